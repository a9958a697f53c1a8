/*
 * Holds an error code string and its description, each read through its own getter.
 */
package com.valvivia.app.objects.media.spotify;

import java.io.Serializable;

public class SpotifyError implements Serializable {

    private String error;
    private String error_description;

    public String getError() {
        return error;
    }

    public String getError_description() {
        return error_description;
    }
}
