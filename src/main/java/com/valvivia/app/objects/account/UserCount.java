/*
 * Groups the inventory, collection and wantlist counts, each held as a UserCountInstance that may
 * itself be null, so callers check both the instance and its count.
 */
package com.valvivia.app.objects.account;

import java.io.Serializable;

/**
 * User count
 */
public class UserCount implements Serializable
{
    private UserCountInstance inventory;
    private UserCountInstance collection;
    private UserCountInstance wantlist;

    // Inventory
    public UserCountInstance getInventory() {
        return inventory;
    }

    // Collection
    public UserCountInstance getCollection() {
        return collection;
    }

    // Wantlist
    public UserCountInstance getWantlist() {
        return wantlist;
    }
}
