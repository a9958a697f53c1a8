/*
 * One list with its owner, dates, public flag and items, read through getters only; the item list
 * is created in the constructor.
 */
package com.valvivia.app.objects.account.lists;

import com.google.gson.annotations.SerializedName;
import com.valvivia.app.objects.account.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One custom list with its items.
 */
public class DiscogsList implements Serializable {

    private int id;
    private String name;
    private String description;
    /**
     * The description in a second, HTML form beside the plain description.
     */
    private String description_html;
    private String uri;
    private User user;

    /**
     * The JSON key "public" is a Java keyword, so it is mapped explicitly to madePublic.
     */
    @SerializedName("public")
    private Boolean madePublic;

    /**
     * Both dates are held as Date objects rather than text.
     */
    private Date date_added;
    private Date date_changed;
    /**
     * Started empty by the constructor; getItems returns this list itself, not a copy.
     */
    private List<ListItem> items;

    public DiscogsList() {
        items = new ArrayList<>();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getDescription_html() {
        return description_html;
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

    public List<ListItem> getItems() {
        return items;
    }
}
