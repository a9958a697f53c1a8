/*
 * A summary entry of a list, without its items. resource_url is the one value that can be replaced
 * after the entry is read.
 */
package com.valvivia.app.objects.account.lists;

import com.google.gson.annotations.SerializedName;
import com.valvivia.app.objects.account.User;

import java.io.Serializable;
import java.util.Date;

/**
 * One entry of a user's lists, without its items.
 */
public class DiscogsListsItem implements Serializable {

    /**
     * A primitive, so it reads 0 when unset.
     */
    private int id;
    private String name;
    private String description;
    /**
     * A cover image for the entry; the full DiscogsList has no such field.
     */
    private String image_url;
    /**
     * The only field with a setter, so it can be changed after the entry is built.
     */
    private String resource_url;
    private String uri;
    private User user;

    /**
     * The JSON key "public" is a Java keyword, so it is mapped explicitly to madePublic.
     */
    @SerializedName("public")
    private Boolean madePublic;

    private Date date_added;
    private Date date_changed;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getResource_url() {
        return resource_url;
    }

    public void setResource_url(String resource_url) {
        this.resource_url = resource_url;
    }

    public String getUri() {
        return uri;
    }

    public User getUser() {
        return user;
    }

    /**
     * Returns the boxed value, which is null when never set, so unboxing needs a check.
     */
    public Boolean getMadePublic() {
        return madePublic;
    }

    public Date getDate_added() {
        return date_added;
    }

    public Date getDate_changed() {
        return date_changed;
    }
}
