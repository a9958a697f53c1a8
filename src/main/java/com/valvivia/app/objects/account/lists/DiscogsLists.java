package com.valvivia.app.objects.account.lists;

import com.valvivia.app.objects.Pagination;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * DiscogsLists holds a sub-object called the Pagination {@link Pagination} object,
 * and a collection of lists called DiscogsListsItem {@link DiscogsListsItem}, which is
 * also a sub-object
 *
 */

@SuppressWarnings({"all"})
public class DiscogsLists implements Serializable {

    // Defaults to 0 until setSorting changes it; no range is checked here.
    private int sorting = 0;

    /**
     * The pagination object {@link Pagination}
     */
    private Pagination pagination;

    /**
     * A collection of custom lists created by a user
     */
    private List<DiscogsListsItem> lists;

    public DiscogsLists() {
        // Only this constructor guarantees a non-null list; pagination stays null here.
        lists = new ArrayList<>();
    }

    /**
     * @return items (Created lists)
     */
    public List<DiscogsListsItem> getLists() {
        return lists;
    }

    /**
     * @return Pagination
     */
    public Pagination getPagination() {
        return pagination;
    }

    /**
     * @return user sorting preference
     */
    public int getSorting() {
        return sorting;
    }

    /**
     * Set a collection of DiscogsListsItem {@link DiscogsListsItem}
     *
     * @param lists {@link List<DiscogsListsItem>}
     *
     */
    public void setLists(List<DiscogsListsItem> lists) {
        // Keeps the caller's list itself, not a copy, so later changes to that list show through
        // getLists, and null is accepted.
        this.lists = lists;
    }

    /**
     * Set pagination
     *
     * @param pagination {@link Pagination}
     *
     */
    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    /**
     * Set user sorting preference
     *
     * @param s (sorting) {@link Integer}
     *
     */
    public void setSorting(int s) {
        sorting = s;
    }

    /**
     * Create a DiscogsLists object {@link DiscogsLists}
     *
     * @param pagination {@link Pagination}
     * @param lists      {@link List<DiscogsListsItem>}
     *
     */
    public DiscogsLists(Pagination pagination, List<DiscogsListsItem> lists) {
        // Both arguments are stored as given, so either may be null.
        this.pagination = pagination;
        this.lists = lists;
    }

}
