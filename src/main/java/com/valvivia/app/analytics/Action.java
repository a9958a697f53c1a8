/*
 * String values for an action parameter: delete, edit, reply and write.
 */
package com.valvivia.app.analytics;

public class Action {

    public static final String DELETE = "delete";
    public static final String EDIT = "edit";
    public static final String REPLY = "reply";
    public static final String WRITE = "write";
}
