package com.valvivia.app.objects.search;

import java.io.Serializable;
import java.util.Date;

/**
 * One past search, stored as JSON in the "searchHistoryString" preference. The field names are
 * the stored keys.
 */
public class SearchHistory implements Serializable {

    private String type;
    private String query;
    private Date date;

    public SearchHistory(String type, String query, Date date) {
        this.type = type;
        this.query = query;
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public String getQuery() {
        return query;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
