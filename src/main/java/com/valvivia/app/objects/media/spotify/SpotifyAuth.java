/*
 * Holds a token's three values behind getters that keep the same snake_case names. Because
 * expires_in is an int, an unset value reads 0.
 */
package com.valvivia.app.objects.media.spotify;

import java.io.Serializable;

/**
 * A client credentials token.
 */
public class SpotifyAuth implements Serializable {

    private String access_token;
    private String token_type;
    private int expires_in;

    public String getAccess_token() {
        return access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public int getExpires_in() {
        return expires_in;
    }
}
