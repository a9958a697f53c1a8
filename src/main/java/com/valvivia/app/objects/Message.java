package com.valvivia.app.objects;

import java.io.Serializable;

/**
 * The error body {"message": ...} of the API. Serializable, as it is also sent in an Intent.
 */
public class Message implements Serializable {

    private String message;

    public String getMessage() {
        return message;
    }
}
