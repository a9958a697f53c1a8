/*
 * Holds one page of marketplace items with its pagination, filter facets, a sort index, and an
 * optional filtered subset along with the filter text that produced it. getFilterCount walks every
 * facet to count the selected values across all of them.
 */
package com.valvivia.app.objects.marketplace;

import com.valvivia.app.objects.Pagination;
import com.valvivia.app.objects.facets.FilterFacet;
import com.valvivia.app.objects.facets.FilterFacetValue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Items implements Serializable {

    private List<Item> items;
    private List<FilterFacet> filter_facets;
    private Pagination pagination;
    /**
     * Starts at 0, and its only setter is private, so outside code reads 0 unless the field is set
     * reflectively.
     */
    private int sorting = 0;
    /**
     * The items that match filter, or null when no filter is applied.
     */
    private List<Item> itemsFiltered;
    private String filter;

    /**
     * Stores the three references as given, while filter facets and pagination stay null.
     */
    public Items(List<Item> items, List<Item> filteredItems, String currentFilter) {
        this.items = items;
        this.itemsFiltered = filteredItems;
        this.filter = currentFilter;
    }

    /**
     * Starts with an empty items list so getItems is non-null, while itemsFiltered and filter stay
     * null, meaning no filter is applied.
     */
    public Items() {

        items = new ArrayList<>();
    }


    private void setSorting(int sorting) {
        this.sorting = sorting;
    }

    /**
     * Counts selected values over every facet, so two facets with 1 and 2 selected values give 3.
     * A null facet list gives 0, but a facet whose getValues returns null throws
     * NullPointerException here.
     */
    public int getFilterCount() {
        int filterCount=0;

        if (filter_facets != null) {
            for (FilterFacet filterFacet : filter_facets) {
                for (FilterFacetValue filterFacetValue: filterFacet.getValues()){
                    if (filterFacetValue.isSelected()){
                        filterCount++;
                    }
                }
            }
        }
        return filterCount;
    }

    public List<FilterFacet> getFilter_facets() {
        return filter_facets;
    }

    public List<Item> getItems() {
        return items;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public int getSorting() {
        return sorting;
    }

    public void setFilter_facets(List<FilterFacet> filter_facets) {
        this.filter_facets = filter_facets;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public List<Item> getItemsFiltered() {
        return itemsFiltered;
    }

    public void setItemsFiltered(List<Item> itemsFiltered) {
        this.itemsFiltered = itemsFiltered;
    }

    public String getFilter() {
        return filter;
    }
}
