/*
 * Holds a list of InventoryWant items with Pagination, an optional count, and URL fragments for
 * the condition, country, genre and sort filters. It builds display labels from those fragments.
 * The condition, country and sorting getters turn null into "" so string methods can run on them.
 * The label methods fall back to "All", "Anywhere" or the raw text when parsing fails.
 */
package com.valvivia.app.objects.account.inventory;

import com.valvivia.app.objects.Pagination;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class InventoryWants implements Serializable {
    /**
     * An empty filter means none is applied; the label methods show these as "All", "Anywhere" and
     * "All".
     */
    private String condition = "";
    private String country = "";
    private String genre = "";
    private Pagination pagination;
    private List<InventoryWant> items;
    /**
     * The default uses "order=desc", not Inventory's "sort_order=desc"; getSortingText's "order="
     * checks match both forms.
     */
    private String sorting = "&sort=posted&order=desc";
    /**
     * Stays null until setInventoryCount is called.
     */
    private Integer inventoryCount;
    public InventoryWants() {
        pagination = new Pagination(0);
        items = new ArrayList<>();
    }

    public String getCondition() {
        return condition == null ? "" : condition;
    }

    /**
     * A null or empty condition gives "All"; otherwise the value is decoded and the text inside
     * its last parentheses is taken.
     */
    public String getConditionString() {
        String c = null;
        if (condition == null) {
            c = "All";
        } else {
            try {
                String s = getCondition();
                if (s.length() > 0) {
                    try {
                        s = URLDecoder.decode(s, "utf-8");
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                    // Takes the characters after the last "(" and drops the final character, e.g.
                    // "Good (G)" gives "G". With no "(" the index is -1, so this returns the whole
                    // string minus its last character.
                    c = s.substring(s.lastIndexOf("(") + 1, s.length() - 1);
                }
                else c = "All";
            }
            catch(Exception e) {
                e.printStackTrace();
                c = "All";
            }
        }
        return c;
    }

    public String getCountry() {
        return country == null ? "" : country;
    }

    /**
     * Decodes, strips "&seller_ships_from=", upper-cases the first letter and decodes again. An
     * empty country reaches substring(0, 1) on "", throws, and yields "Anywhere".
     */
    public String getCountryString() {
        String c = null;
        if (country == null) {
            c = "Anywhere";
        } else {
            try {
                String s = getCountry();
                try {
                    s = URLDecoder.decode(s, "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                s = s.replace("&seller_ships_from=", "");
                s = s.substring(0, 1).toUpperCase() + s.substring(1);
                try {
                    // The second decode handles double-encoded input, e.g. "%2520" becomes "%20"
                    // after the first pass and " " after this one. If it fails, the once-decoded
                    // text is kept.
                    c = URLDecoder.decode(s, "utf-8");
                } catch (Exception e) {
                    c = s;
                }
            } catch (Exception e) {
                e.printStackTrace();
                c = "Anywhere";
            }
        }
        return c;
    }

    public String getGenre() {
        return genre;
    }

    /**
     * Strips "&genre=" and upper-cases the first character before decoding, e.g. "&genre=rock"
     * gives "Rock". A value that is empty after stripping throws in substring and yields "All".
     */
    public String getGenreString() {
        if (this.genre == null || this.genre.equals("")) {
            return "All";
        }
        String s = "All";
        try {
            String g = getGenre();
            g = g.replace("&genre=", "");
            g = g.substring(0, 1).toUpperCase() + g.substring(1);
            g = URLDecoder.decode(g, "utf-8");
            s = g;
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    public Integer getInventoryCount() {
        return inventoryCount;
    }

    public List<InventoryWant> getItems() {
        return items;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public String getSorting() {
        return sorting == null ? "" : sorting;
    }

    /**
     * Builds the same kind of labels as Inventory.getSortingString, but with a newline between
     * field and direction. It also knows the posted, title, seller and condition fields. An
     * unmatched fragment comes back unchanged.
     */
    public String getSortingText() {
        String s = this.getSorting();
        try {
            if (s.contains("&sort=posted")) {
                if (s.contains("order=desc")) {
                    s = "Newest\nListed";
                } else {
                    s = "Oldest\nListed";
                }
            } else if (s.contains("&sort=artist")) {
                if (s.contains("order=asc")) {
                    s = "Artist\n(A - Z)";
                } else {
                    s = "Artist\n(Z - A)";
                }
            } else if (s.contains("&sort=title")) {
                if (s.contains("order=asc")) {
                    s = "Title\n(A - Z)";
                } else {
                    s = "Title\n(Z - A)";
                }
            } else if (s.contains("&sort=price")) {
                if (s.contains("order=asc")) {
                    s = "Price\n(Low to high)";
                } else {
                    s = "Price\n(High to low)";
                }
            } else if (s.contains("&sort=seller")) {
                if (s.contains("order=asc")) {
                    s = "Seller\n(A - Z)";
                } else {
                    s = "Seller\n(Z - A)";
                }
            } else if (s.contains("&sort=condition")) {
                // For condition, ascending is shown as best first.
                if (s.contains("order=asc")) {
                    s = "Condition\n(Best first)";
                } else {
                    s = "Condition\n(Best last)";
                }
            } else if (s.contains("&sort=label")) {
                if(s.contains("order=asc")) {
                    s = "Label\n(A - Z)";
                } else {
                    s = "Label\n(Z - A)";
                }
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return s;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setInventoryCount(Integer inventoryCount) {
        this.inventoryCount = inventoryCount;
    }

    /**
     * Stores the reference as given, without copying it.
     */
    public void setItems(List<InventoryWant> items) {
        this.items = items;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public void setSorting(String sorting) {
        this.sorting = sorting;
    }
}
