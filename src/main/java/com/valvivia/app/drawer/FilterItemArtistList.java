package com.valvivia.app.drawer;

/**
 * Read-only record for one artist-list filter entry: type and sub-type strings, a description, a
 * count and a total count that may be null, and a flag marking it as the current choice. Values
 * come only from the full constructor; the empty one leaves the references null and current false.
 */
public class FilterItemArtistList {

    private String type;
    private String subType;
    private String desc;
    private Integer count;
    private Integer totalCount;
    private boolean current;

    public FilterItemArtistList() {
    }

    public FilterItemArtistList(String type, String subType, String desc, Integer count, Integer totalCount, boolean current) {
        this.type = type;
        this.subType = subType;
        this.desc = desc;
        this.count = count;
        this.totalCount = totalCount;
        this.current = current;
    }

    public Integer getCount() {
        return count;
    }

    public String getDesc() {
        return desc;
    }

    public String getSubType() {
        return subType;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public String getType() {
        return type;
    }

    public boolean isCurrent() {
        return current;
    }
}
