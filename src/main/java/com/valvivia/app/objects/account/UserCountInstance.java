/*
 * Wraps one count that stays null when never set.
 */
package com.valvivia.app.objects.account;

import java.io.Serializable;

public class UserCountInstance implements Serializable {
    private Integer count;

    public Integer getCount() { return count; }
}
