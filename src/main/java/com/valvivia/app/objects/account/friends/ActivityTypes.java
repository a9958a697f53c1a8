/*
 * Lists six friend activity kinds as enum constants; valueOf needs the exact lowercase,
 * underscored names.
 */
package com.valvivia.app.objects.account.friends;

public enum ActivityTypes {
    add_release,
    review,
    add_collection,
    add_wantlist,
    purchase,
    new_list;
}
