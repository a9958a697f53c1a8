package com.valvivia.app.objects.account.wantlist;

/**
 * The notes filter of the wantlist drawer. The drawer adapter recognises it by its class name.
 */
public class Notes {

    private String notes;

    public Notes(String notes) {
        this.notes = notes;
    }

    public String getNotes() {
        return notes;
    }
}
