/*
 * The constructor starts the list empty, and getFriends hands out that same list, not a copy.
 */
package com.valvivia.app.objects.account;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Friends implements Serializable {

    private List<Friend> friends;

    public Friends() {
        friends = new ArrayList<>();
    }

    public List<Friend> getFriends() {
        return friends;
    }
}
