/*
 * A friend's username and avatar, set by deserialization and read through the two getters.
 */
package com.valvivia.app.objects.account;

import java.io.Serializable;

public class Friend implements Serializable {

    private String username;
    private String avatar;

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }
}
