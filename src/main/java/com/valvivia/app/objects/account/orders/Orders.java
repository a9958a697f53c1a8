package com.valvivia.app.objects.account.orders;

import com.valvivia.app.objects.Pagination;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of the seller's orders, with the filter and sorting they were fetched with.
 */
public class Orders implements Serializable {
    /**
     * status is kept URL-encoded ("All" for no filter). sorting and archived hold query fragments
     * that begin with "&", or "" for none, and are appended to the request as they are.
     */
    private String status;
    private String sorting;
    private String archived;
    private Pagination pagination;
    private List<Order> orders;

    /**
     * Defaults to all statuses, newest first and no archived filter.
     */
    public Orders() {
        status = "All";
        sorting = "&sort=created&sort_order=desc";
        archived = "";
        pagination = new Pagination(0);
        orders = new ArrayList<>();
    }

    public List<Order> getOrders() {
        return orders;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * For example "Payment+Pending" gives "Payment Pending". If decoding fails the encoded value is
     * returned.
     */
    public String getStatusString() {
        try {
            return URLDecoder.decode(status, "utf-8");
        } catch(Exception e) {
            e.printStackTrace();
        }

        return status;
    }

    public String getSorting() {
        return sorting;
    }

    public void setSorting(String sorting) {
        this.sorting = sorting;
    }

    public String getArchived() {
        return archived;
    }

    public void setArchived(String archived) {
        this.archived = archived;
    }

    /**
     * "&archived=true" reads "Archived", "&archived=false" "Not Archived", anything else "All".
     */
    public String getArchivedString() {
        if (archived != null && archived.contains("true")) {
            return "Archived";
        } else if (archived != null && archived.contains("false")) {
            return "Not Archived";
        }
        return "All";
    }

    /**
     * Dates read " (Newest)" or " (Oldest)", the buyer " (A - Z)" or " (Z - A)". With no match
     * the result is "".
     */
    public String getSortingOrder() {
        String order = "";
        try {
            if (sorting.contains("&sort=buyer")) {
                order = sorting.contains("sort_order=asc") ? " (A - Z)" : " (Z - A)";
            } else if (sorting.contains("sort_order=desc")) {
                order = " (Newest)";
            } else if (sorting.contains("sort_order=asc")) {
                order = " (Oldest)";
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return order;
    }

    /**
     * Falls back to the raw fragment when no key matches.
     */
    public String getSortingType() {
        String sort = this.getSorting();
        try {
            if (sort.contains("&sort=created")) {
                sort = "Created";
            } else if (sort.contains("&sort=last_activity")) {
                sort = "Last Activity";
            } else if (sort.contains("&sort=buyer")) {
                sort = "Buyer";
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return sort;
    }
}
