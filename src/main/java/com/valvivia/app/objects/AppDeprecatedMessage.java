/*
 * Read-only holder of a title, description, version code and version name; nothing in this class
 * assigns the fields, so every getter returns null until the object is filled from outside.
 */
package com.valvivia.app.objects;

import java.io.Serializable;

public class AppDeprecatedMessage implements Serializable{

    private String description;
    private String title;
    private Integer versionCode;
    private String versionName;


    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public Integer getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }
}
