/*
 * Serializable release format holding a name, quantity, description list and free text.
 * getTextFormat joins these into one display line.
 */
package com.valvivia.app.objects.search.release;

import java.io.Serializable;
import java.util.List;

public class Format implements Serializable {

    private List<String> descriptions;
    private String name;
    private int qty;
    private String text;

    public List<String> getDescriptions() {
        return descriptions;
    }

    public String getName() {
        return name;
    }

    public int getQty() {
        return qty;
    }

    public String getText() {
        return text;
    }

    /**
     * Builds "name (details)". The details are the quantity as "Nx" when above one, then each
     * description followed by ", ", then text. With name Vinyl, qty 2, descriptions LP and Album
     * and no text, the result is "Vinyl (2xLP, Album)".
     */
    public String getTextFormat() {
        StringBuilder value = new StringBuilder();

        if (qty > 1) {
            value.append(qty);
            value.append("x");
        }

        if (descriptions != null && descriptions.size() > 0)
            for (String s : descriptions) {
                value.append(s);
                value.append(", ");
            }

        if (text != null && text.length() > 0)
            value.append(text);

        // Drops the separator left after the last description when no text follows. trim removes
        // the space, and cutting to the untrimmed length minus two removes the comma: "2xLP,
        // Album, " becomes "2xLP, Album".
        if (value.toString().endsWith(", ")) {
            StringBuilder temp = new StringBuilder(value.toString().trim().substring(0, value.length() - 2));
            value = temp;
        }

        // With qty of one or less, no descriptions and no text, only the bare name is returned.
        if (value.length() > 0) {
            return name + " (" + value + ")";
        }

        return name;
    }

}
