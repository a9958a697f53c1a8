/*
 * Extends Inventory with a want count and a flag for whether wants filtering is on. Both are
 * nullable and start as null.
 */
package com.valvivia.app.objects.account.inventory;

import com.valvivia.app.objects.Pagination;

import java.io.Serializable;
import java.util.ArrayList;

public class OtherInventory extends Inventory implements Serializable {
    private Integer wantCount;
    private Boolean filteringWants;
    /**
     * The implicit super() already sets pagination and listings to these same kinds of values;
     * these lines assign them again.
     */
    public OtherInventory() {
        this.pagination = new Pagination(-1);
        this.listings = new ArrayList<>();
    }

    public Integer getWantCount() {
        return wantCount;
    }

    /**
     * A null flag reads as false.
     */
    public Boolean isFilteringWants() {
        return filteringWants == null ? false : filteringWants;
    }

    public void setFilteringWants(Boolean filteringWants) {
        this.filteringWants = filteringWants;
    }

    public void setWantCount(Integer wantCount) {
        this.wantCount = wantCount;
    }
}
