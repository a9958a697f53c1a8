/*
 * Holds a paged list of Release entries and reorders it in place by one of sixteen numbered sort
 * codes, 0 to 15, each mapped to a private Comparator and to a display label in getSortingString.
 * The sorting field is shared state: sort() reapplies the stored code, while sort(int) stores a
 * new code before sorting, and both print and swallow whatever the comparators throw. Most
 * comparators read each release's BasicInformation, map missing values to placeholders so those
 * entries gather at one end, and break ties on a second field that mostly stays ascending even in
 * the Z-A orders. The view type falls back to the list layout when unset, and getViewTypeIsGrid
 * reports whether it is one of the cover layouts.
 */
package com.valvivia.app.objects.account.wantlist;

import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.objects.Pagination;

import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class Wantlist implements Serializable {

    /**
     * Raw value; read it through getViewType, which substitutes the list layout when it is null or
     * empty.
     */
    private String viewType;
    private Pagination pagination;
    /**
     * The list every sort reorders in place and getWantPosition scans.
     */
    private List<Release> wants;
    /**
     * Held apart from wants and never touched by the sorts; the two shorter constructors start it
     * null.
     */
    private List<Release> textFilter;
    /**
     * Current sort code, read by sort() and getSortingString. It stays 2 (artist A-Z) unless the
     * four-argument constructor or setSorting changes it.
     */
    private int sorting = 2;


    /**
     * Stores the given lists without copying, so sort() reorders the caller's own wants list.
     */
    public Wantlist(Pagination pagination, List<Release> wants, List<Release> textFilter, int sorting) {
        this.pagination = pagination;
        this.wants = wants;
        this.textFilter = textFilter;
        this.sorting = sorting;
    }

    /**
     * Keeps the default sort code 2.
     */
    public Wantlist(Pagination pagination, List<Release> wants) {
        this.pagination = pagination;
        this.wants = wants;
        this.textFilter = null;
    }

    /**
     * Starts with an empty ArrayList, so sort() and getWantPosition can run immediately; the
     * Pagination is built from 0.
     */
    public Wantlist() {
        this.pagination = new Pagination(0);
        this.wants = new ArrayList<>();
        this.textFilter = null;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public List<Release> getWants() {
        return wants;
    }

    public void setWants(List<Release> wants) {
        this.wants = wants;
    }

    /**
     * Returns the position of the want with the given release id, or null if it is not in the list.
     */
    public Integer getWantPosition(int id) {
        // Linear scan comparing Release ids; when ids repeat, the first position wins.
        for (int position = 0; position < wants.size(); position++) {
            if (id == wants.get(position).getId()) {
                return position;
            }
        }
        return null;
    }

    public List<Release> getTextFilter() {
        return textFilter;
    }

    public void setTextFilter(ArrayList<Release> textFilter) {
        this.textFilter = textFilter;
    }

    /**
     * Reapplies the stored code, for example after setWants or setSorting. A code outside 0 to 15
     * leaves the list as it is.
     */
    public void sort() {
        // Any Exception or Error from a comparator, such as a NullPointerException from a missing
        // BasicInformation, is printed by the catches below rather than thrown to the caller.
        try {
            if (sorting == 0) {
                Collections.sort(wants, new SortTitleAsc());
            } else if (sorting == 1) {
                Collections.sort(wants, new SortTitleDesc());
            } else if (sorting == 2) {
                Collections.sort(wants, new SortArtistAsc());
            } else if (sorting == 3) {
                Collections.sort(wants, new SortArtistDesc());
            } else if (sorting == 4) {
                Collections.sort(wants, new SortYearAsc());
            } else if (sorting == 5) {
                Collections.sort(wants, new SortYearDesc());
            } else if (sorting == 6) {
                Collections.sort(wants, new SortFormatAsc());
            } else if (sorting == 7) {
                Collections.sort(wants, new SortFormatDesc());
            } else if (sorting == 8) {
                Collections.sort(wants, new SortLabelAsc());
            } else if (sorting == 9) {
                Collections.sort(wants, new SortLabelDesc());
            } else if (sorting == 10) {
                Collections.sort(wants, new SortCatnoAsc());
            } else if (sorting == 11) {
                Collections.sort(wants, new SortCatnoDesc());
            } else if (sorting == 12) {
                // The date and rating codes have their own inner catch, which handles an Exception
                // before the outer catch would; an Error still reaches the outer one.
                try {
                    Collections.sort(wants, new SortAddedAsc());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (sorting == 13) {
                try {
                    Collections.sort(wants, new SortAddedDesc());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (sorting == 14) {
                try {
                    Collections.sort(wants, new SortStarsAsc());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (sorting == 15) {
                try {
                    Collections.sort(wants, new SortStarsDesc());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    public int getSorting() {
        return sorting;
    }


    /**
     * The labels describe what each comparator actually does, not its class name. For example,
     * code 4 uses SortYearAsc, which puts the newest year first.
     */
    public String getSortingString() {
        if (sorting == 0) {
            return "Title (A - Z)";
        } else if (sorting == 1) {
            return "Title (Z - A)";
        } else if (sorting == 2) {
            return "Artist (A - Z)";
        } else if (sorting == 3) {
            return "Artist (Z - A)";
        } else if (sorting == 4) {
            return "Year (9 - 0)";
        } else if (sorting == 5) {
            return "Year (0 - 9)";
        } else if (sorting == 6) {
            return "Format (A - Z)";
        } else if (sorting == 7) {
            return "Format (Z - A)";
        } else if (sorting == 8) {
            return "Label (A - Z)";
        } else if (sorting == 9) {
            return "Label (Z - A)";
        } else if (sorting == 10) {
            return "Cat No. (A - Z)";
        } else if (sorting == 11) {
            return "Cat No. (Z - A)";
        } else if (sorting == 12) {
            return "Newest Added";
        } else if (sorting == 13) {
            return "Oldest Added";
        } else if (sorting == 14) {
            return "Rating (5 - 0)";
        } else if (sorting == 15) {
            return "Rating (0 - 5)";
        } else {
            // Any code outside 0 to 15, including a negative one, yields an empty label.
            return "";
        }
    }

    /**
     * Only stores the code; call sort() afterwards to apply it.
     */
    public void setSorting(int sorting) {
        this.sorting = sorting;
    }

    public void sort(int sorting) {
            try {
                // The code is stored before sorting, so getSorting and getSortingString report it
                // even when the sort that follows fails.
                setSorting(sorting);

                // This chain repeats sort()'s mapping, so both chains and getSortingString must
                // give each code the same meaning.
                if (this.sorting == 0) {
                    Collections.sort(wants, new SortTitleAsc());
                } else if (this.sorting == 1) {
                    Collections.sort(wants, new SortTitleDesc());
                } else if (this.sorting == 2) {
                    Collections.sort(wants, new SortArtistAsc());
                } else if (this.sorting == 3) {
                    Collections.sort(wants, new SortArtistDesc());
                } else if (this.sorting == 4) {
                    Collections.sort(wants, new SortYearAsc());
                } else if (this.sorting == 5) {
                    Collections.sort(wants, new SortYearDesc());
                } else if (this.sorting == 6) {
                    Collections.sort(wants, new SortFormatAsc());
                } else if (this.sorting == 7) {
                    Collections.sort(wants, new SortFormatDesc());
                } else if (this.sorting == 8) {
                    Collections.sort(wants, new SortLabelAsc());
                } else if (this.sorting == 9) {
                    Collections.sort(wants, new SortLabelDesc());
                } else if (this.sorting == 10) {
                    Collections.sort(wants, new SortCatnoAsc());
                } else if (this.sorting == 11) {
                    Collections.sort(wants, new SortCatnoDesc());
                } else if (this.sorting == 12) {
                    try {
                        Collections.sort(wants, new SortAddedAsc());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (this.sorting == 13) {
                    try {
                        Collections.sort(wants, new SortAddedDesc());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (this.sorting == 14) {
                    try {
                        Collections.sort(wants, new SortStarsAsc());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (this.sorting == 15) {
                    try {
                        Collections.sort(wants, new SortStarsDesc());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public String getViewType() {
        // A null or empty view type reads as the list layout constant.
        if(viewType == null || viewType.equals(""))
            return StaticValues.layout_list;

        return viewType;
    }

    public boolean getViewTypeIsGrid() {
        // True only for the three cover layouts; the list layout and any other string give false.
        return getViewType().equals(StaticValues.layout_covers_small) || getViewType().equals(StaticValues.layout_covers_medium) || getViewType().equals(StaticValues.layout_covers_large);
    }

    /**
     * Orders by title A-Z, ignoring a leading The and, through a primary-strength US collator,
     * case and accents. Equal titles fall back to the artist string in ascending order.
     */
    private static class SortTitleAsc implements Comparator<Release> {
        public int compare(Release left, Release right) {
            String firstTitle = left.getBasic_information().getTitle(),
                    secondTitle = right.getBasic_information().getTitle();
            // Null titles become empty and therefore sort before titles that have letters.
            if (firstTitle == null) {
                firstTitle = "";
            }
            if (secondTitle == null) {
                secondTitle = "";
            }
            try {
                // Strips only an exact, case-sensitive The plus space: The Wall becomes Wall, but
                // Thelma and the Wall are kept. Titles shorter than four characters, such as Up,
                // make substring throw; the catch prints it and keeps the title unchanged.
                if (firstTitle.substring(0, 4).equals("The ")) {
                    firstTitle = firstTitle.substring(4);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (secondTitle.substring(0, 4).equals("The ")) {
                    secondTitle = secondTitle.substring(4);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Collator collator = Collator.getInstance(Locale.US);
            // Primary strength compares base letters only, so Édith and edith count as equal
            // titles and go to the artist tie-break.
            collator.setStrength(Collator.PRIMARY);
            int result = collator.compare(firstTitle.toLowerCase(), secondTitle.toLowerCase());
            if (result == 0) {
                // Artist strings are compared without the null guard or The stripping applied to
                // titles.
                return collator.compare(left.getBasic_information().getArtistsAsString(false), right.getBasic_information().getArtistsAsString(false));
            }
            return result;
        }
    }

    /**
     * Same steps as SortTitleAsc with the title arguments swapped for Z-A; the artist tie-break
     * stays ascending.
     */
    private static class SortTitleDesc implements Comparator<Release> {
        public int compare(Release left, Release right) {
            String firstTitle = left.getBasic_information().getTitle(),
                    secondTitle = right.getBasic_information().getTitle();
            if (firstTitle == null) {
                firstTitle = "";
            }
            if (secondTitle == null) {
                secondTitle = "";
            }
            try {
                if (firstTitle.substring(0, 4).equals("The ")) {
                    firstTitle = firstTitle.substring(4);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (secondTitle.substring(0, 4).equals("The ")) {
                    secondTitle = secondTitle.substring(4);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Collator collator = Collator.getInstance(Locale.US);
            collator.setStrength(Collator.PRIMARY);
            int result = collator.compare(secondTitle.toLowerCase(), firstTitle.toLowerCase());
            if (result == 0) {
                return collator.compare(left.getBasic_information().getArtistsAsString(false), right.getBasic_information().getArtistsAsString(false));
            }
            return result;
        }
    }

    /**
     * Orders by the artist string from getArtistsAsString(false), A-Z with the same collator, and
     * breaks ties on title.
     */
    private static class SortArtistAsc implements Comparator<Release> {
        public int compare(Release left, Release right) {
            String firstTitle = left.getBasic_information().getArtistsAsString(false),
                    secondTitle = right.getBasic_information().getArtistsAsString(false);

            // Same The stripping as the title sorts: The Beatles is ordered as Beatles.
            try {
                if (firstTitle.substring(0, 4).equals("The ")) {
                    firstTitle = firstTitle.substring(4);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (secondTitle.substring(0, 4).equals("The ")) {
                    secondTitle = secondTitle.substring(4);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Collator collator = Collator.getInstance(Locale.US);
                collator.setStrength(Collator.PRIMARY);
                int result = collator.compare(firstTitle.toLowerCase(), secondTitle.toLowerCase());
                if (result == 0) {
                    return collator.compare(left.getBasic_information().getTitle(), right.getBasic_information().getTitle());
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached only when the try above throws. If it was the title tie-break that failed,
            // the artists were equal, so this recomputation returns 0 and the pair counts as
            // equal.
            Collator collator = Collator.getInstance(Locale.US);
            collator.setStrength(Collator.PRIMARY);
            return collator.compare(firstTitle.toLowerCase(), secondTitle.toLowerCase());
        }
    }

    /**
     * Mirror of SortArtistAsc with artists compared Z-A. Title ties stay A-Z, and the fallback
     * below repeats the reversed artist comparison.
     */
    private static class SortArtistDesc implements Comparator<Release> {
        public int compare(Release left, Release right) {
            String firstTitle = left.getBasic_information().getArtistsAsString(false),
                    secondTitle = right.getBasic_information().getArtistsAsString(false);

            try {
                if (firstTitle.substring(0, 4).equals("The ")) {
                    firstTitle = firstTitle.substring(4);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (secondTitle.substring(0, 4).equals("The ")) {
                    secondTitle = secondTitle.substring(4);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Collator collator = Collator.getInstance(Locale.US);
                collator.setStrength(Collator.PRIMARY);
                int result = collator.compare(secondTitle.toLowerCase(), firstTitle.toLowerCase());
                if (result == 0) {
                    return collator.compare(left.getBasic_information().getTitle(), right.getBasic_information().getTitle());
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
            Collator collator = Collator.getInstance(Locale.US);
            collator.setStrength(Collator.PRIMARY);
            return collator.compare(secondTitle.toLowerCase(), firstTitle.toLowerCase());
        }
    }

    /**
     * Used for code 5: orders by year, oldest first. A missing or non-positive year is mapped to
     * 20000, above any four-digit year, so those releases fall after every real year; for example
     * 1969, null, 1957 become 1957, 1969, null.
     */
    private static class SortYearDesc implements Comparator<Release> {
        public int compare(Release left, Release right) {
            Integer firstTitle = left.getBasic_information().getYear(),
                    secondTitle = right.getBasic_information().getYear();

            if (firstTitle == null || firstTitle < 1) {
                firstTitle = 20000;
            }
            if (secondTitle == null || secondTitle < 1) {
                secondTitle = 20000;
            }
            try {
                int result = firstTitle.compareTo(secondTitle);
                if (result == 0) {
                    // Equal years tie-break on title with plain String.compareTo, which is
                    // case-sensitive and ranks uppercase before lowercase. A null title throws
                    // here, and the fallback below recomputes the year comparison, which is 0.
                    return left.getBasic_information().getTitle().compareTo(right.getBasic_information().getTitle());
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return firstTitle.compareTo(secondTitle);
        }
    }

    /**
     * A null year becomes 0 and, with the reversed comparison below, lands after every positive
     * year. Unlike SortYearDesc, values below 1 are not remapped.
     */
    private static class SortYearAsc implements Comparator<Release> {
        public int compare(Release left, Release right) {
            Integer firstTitle = left.getBasic_information().getYear(),
                    secondTitle = right.getBasic_information().getYear();

            if (firstTitle == null) {
                firstTitle = 0;
            }
            if (secondTitle == null) {
                secondTitle = 0;
            }
            try {
                int result = secondTitle.compareTo(firstTitle);
                if (result == 0) {
                    // Title ties stay A-Z and case-sensitive, as in SortYearDesc.
                    return left.getBasic_information().getTitle().compareTo(right.getBasic_information().getTitle());
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return secondTitle.compareTo(firstTitle);
        }
    }

    /**
     * Orders by the first format description A-Z with case-sensitive String.compareTo, then by
     * artist string, then by title.
     */
    private static class SortFormatAsc implements Comparator<Release> {
        public int compare(Release left, Release right) {
            try {
                String firstTitle = left.getBasic_information().getFirstFormatDescriptionAsString(),
                        secondTitle = right.getBasic_information().getFirstFormatDescriptionAsString();
                // Missing or empty descriptions become a fixed non-ASCII character that
                // String.compareTo ranks above any ASCII text, so those releases follow every
                // format that starts with an ASCII character.
                if (firstTitle == null || firstTitle.length() == 0) {
                    firstTitle = "\u04FF";
                }
                if (secondTitle == null || secondTitle.length() == 0) {
                    secondTitle = "\u04FF";
                }
                int result = firstTitle.compareTo(secondTitle);
                if (result == 0) {
                    result = left.getBasic_information().getArtistsAsString(false).compareTo(right.getBasic_information().getArtistsAsString(false));
                }
                if (result == 0) {
                    return left.getBasic_information().getTitle().compareTo(right.getBasic_information().getTitle());
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Fallback after any exception above, such as a null artist or title during
            // tie-breaking: compares the full strings from getFormatsAsString instead.
            return left.getBasic_information().getFormatsAsString().compareTo(right.getBasic_information().getFormatsAsString());
        }
    }

    /**
     * Format Z-A with the same placeholder, so releases without a format come first. Artist and
     * title ties stay ascending, and the fallback compares the full formats strings right to left.
     */
    private static class SortFormatDesc implements Comparator<Release> {
        public int compare(Release left, Release right) {
            try {
                String firstTitle = left.getBasic_information().getFirstFormatDescriptionAsString(),
                        secondTitle = right.getBasic_information().getFirstFormatDescriptionAsString();
                if (firstTitle == null || firstTitle.length() == 0) {
                    firstTitle = "\u04FF";
                }
                if (secondTitle == null || secondTitle.length() == 0) {
                    secondTitle = "\u04FF";
                }
                int result = secondTitle.compareTo(firstTitle);
                if (result == 0) {
                    result = left.getBasic_information().getArtistsAsString(false).compareTo(right.getBasic_information().getArtistsAsString(false));
                }
                if (result == 0) {
                    return left.getBasic_information().getTitle().compareTo(right.getBasic_information().getTitle());
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return right.getBasic_information().getFormatsAsString().compareTo(left.getBasic_information().getFormatsAsString());
        }
    }

    /**
     * Orders by first label A-Z with case-sensitive String.compareTo, then by
     * getFirstCatnoAsString. Missing labels go last through the same placeholder used by the
     * format sorts.
     */
    private static class SortLabelAsc implements Comparator<Release> {
        public int compare(Release left, Release right) {
            String firstTitle = left.getBasic_information().getFirstLabelAsString(),
                    secondTitle = right.getBasic_information().getFirstLabelAsString();
            if (firstTitle == null || firstTitle.length() == 0) {
                firstTitle = "\u04FF";
            }
            if (secondTitle == null || secondTitle.length() == 0) {
                secondTitle = "\u04FF";
            }
            try {
                int result = firstTitle.compareTo(secondTitle);
                if (result == 0) {
                    return left.getBasic_information().getFirstCatnoAsString().compareTo(right.getBasic_information().getFirstCatnoAsString());
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached when the tie-break throws, for example on a null catno string; the labels
            // were equal then, so this returns 0.
            return firstTitle.compareTo(secondTitle);
        }
    }

    /**
     * Label Z-A, so unlabelled releases come first; catno ties stay ascending.
     */
    private static class SortLabelDesc implements Comparator<Release> {
        public int compare(Release left, Release right) {
            String firstTitle = left.getBasic_information().getFirstLabelAsString(),
                    secondTitle = right.getBasic_information().getFirstLabelAsString();
            if (firstTitle == null || firstTitle.length() == 0) {
                firstTitle = "\u04FF";
            }
            if (secondTitle == null || secondTitle.length() == 0) {
                secondTitle = "\u04FF";
            }
            try {
                int result = secondTitle.compareTo(firstTitle);
                if (result == 0) {
                    return left.getBasic_information().getFirstCatnoAsString().compareTo(right.getBasic_information().getFirstCatnoAsString());
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return secondTitle.compareTo(firstTitle);
        }
    }

    /**
     * Compares the combined catno strings, lowercased, A-Z, then title with case-sensitive
     * String.compareTo. There is no catch here, so any exception reaches the catch in sort().
     */
    private static class SortCatnoAsc implements Comparator<Release> {
        public int compare(Release left, Release right) {
            int result = left.getBasic_information().getCatnosAsString().toLowerCase().compareTo(right.getBasic_information().getCatnosAsString().toLowerCase());
            if (result == 0) {
                return left.getBasic_information().getTitle().compareTo(right.getBasic_information().getTitle());
            }
            return result;
        }
    }

    /**
     * Catno Z-A by swapping the sides of the first comparison; the title tie-break stays A-Z.
     */
    private static class SortCatnoDesc implements Comparator<Release> {
        public int compare(Release left, Release right) {
            int result = right.getBasic_information().getCatnosAsString().toLowerCase().compareTo(left.getBasic_information().getCatnosAsString().toLowerCase());
            if (result == 0) {
                return left.getBasic_information().getTitle().compareTo(right.getBasic_information().getTitle());
            }
            return result;
        }
    }

    /**
     * Used for code 12, Newest Added: compares right to left on epoch milliseconds, so later dates
     * come first. A missing date becomes 0, the epoch start, and sorts after every later date; for
     * example 1000 ms, null and 5000 ms become 5000, 1000, null.
     */
    private static class SortAddedAsc implements Comparator<Release> {

        public int compare(Release left, Release right) {
            Long firstTitle = null;
            if (left.getDate_added() != null)
                firstTitle = left.getDate_added().getTime();

            if (firstTitle == null)
                firstTitle = (long) 0;

            Long secondTitle = null;
            if (right.getDate_added() != null)
                secondTitle = right.getDate_added().getTime();

            if (secondTitle == null)
                secondTitle = (long) 0;

            return secondTitle.compareTo(firstTitle);
        }
    }

    /**
     * Used for code 13, Oldest Added: ascending on epoch milliseconds. A missing date becomes
     * 200000 ms, 200 seconds after the epoch start, so it sorts before any later date; for example
     * 5000000 ms, null and 1000000 ms become null, 1000000, 5000000.
     */
    private static class SortAddedDesc implements Comparator<Release> {

        public int compare(Release left, Release right) {
            Long firstTitle = null;
            if (left.getDate_added() != null)
                firstTitle = left.getDate_added().getTime();

            if (firstTitle == null)
                firstTitle = (long) 200000;

            Long secondTitle = null;
            if (right.getDate_added() != null)
                secondTitle = right.getDate_added().getTime();

            if (secondTitle == null)
                secondTitle = (long) 200000;

            return firstTitle.compareTo(secondTitle);
        }
    }

    /**
     * Used for code 14: boxes both int ratings and compares right to left, so 5 comes first and
     * unrated entries at 0 come last. There is no tie-break, so equal ratings keep their current
     * relative order because Collections.sort is stable.
     */
    private static class SortStarsAsc implements Comparator<Release> {
        public int compare(Release left, Release right) {
            Integer firstTitle = left.getRating(),
                    secondTitle = right.getRating();
            return secondTitle.compareTo(firstTitle);
        }
    }

    /**
     * Used for code 15: ascending, but any rating below 1 first becomes 20000. Ratings 1 to 5
     * therefore run upward and unrated entries follow them; for example 3, 0, 1 become 1, 3, 0.
     */
    private static class SortStarsDesc implements Comparator<Release> {
        public int compare(Release left, Release right) {
            Integer firstTitle = left.getRating(),
                    secondTitle = right.getRating();

            if(firstTitle<1)
                firstTitle = 20000;

            if(secondTitle<1)
                secondTitle = 20000;

            return firstTitle.compareTo(secondTitle);
        }
    }
}
