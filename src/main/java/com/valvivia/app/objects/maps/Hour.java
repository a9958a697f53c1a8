/*
 * One day's opening entry with open and close strings, notes and an optional opened flag, readable
 * and writable through Lombok accessors.
 */
package com.valvivia.app.objects.maps;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Hour implements Serializable {
    private String close;
    private String day;
    private String notes;
    private String open;

    /**
     * Ignores day, so an entry with only day "Mon" set counts as empty; any non-empty open, close
     * or notes, or any non-null opened, makes it non-empty.
     */
    public boolean isEmpty() {
        if ((open == null || open.isEmpty()) && (close == null || close.isEmpty()) &&
                (notes == null || notes.isEmpty()) && opened == null)
            return true;

        return false;
    }

    /**
     * Suppresses Lombok's getter so isOpened below returns the nullable Boolean, while Lombok
     * still generates setOpened.
     */
    @Getter(AccessLevel.NONE)
    private Boolean opened;

    public Boolean isOpened() {
        return opened;
    }
}
