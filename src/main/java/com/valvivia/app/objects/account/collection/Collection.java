/*
 * Holds one view of a user's collection: the full list of releases, an optional filtered subset,
 * pagination, folder, view layout and a numeric sort code. The sort methods turn that code into a
 * comparator and sort both `releases` and, when present, `filter` in place. Codes 0 to 15 select
 * the static comparators below, and 999 selects `SortCustomField`. `SortCustomField` is an inner
 * class that reads the enclosing object's `customSorting` and `asc`, so `sortCustom` stores those
 * two first and then sorts. Any sort with a code other than 999 clears both back to null.
 * `getSortingString` maps the same codes to the labels shown to the user.
 */
package com.valvivia.app.objects.account.collection;

import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.objects.Pagination;
import com.valvivia.app.objects.account.Note;

import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class Collection implements Serializable {

	private Pagination pagination;
	private List<Release> releases;
	/**
	 * Optional subset of releases; it stays null until set and, when non-null, is re-sorted with
	 * the same comparator as `releases`.
	 */
	private List<Release> filter;
	/**
	 * Text-search result list; neither sort method reorders it.
	 */
	private List<Release> textFilter;
	private List<Release> labelFilter;
	/**
	 * Sort code shared by `sort`, `sort(int)` and `getSortingString`; the default 2 means artist A
	 * to Z.
	 */
	private int sorting = 2;
	private String filterType;
	private int folder = 0;
	/**
	 * Field id of the note used by the 999 sort; it is reset to null after any non-custom sort,
	 * which is why the getter guards against null.
	 */
	private Integer customSorting = 0;
	/**
	 * Direction flag for the custom-field sort only; it is unboxed in `SortCustomField.compare`,
	 * so it must be set before sorting with code 999.
	 */
	private Boolean asc;
	/**
	 * Layout key; a null or empty value is treated as the list layout by `getViewType`.
	 */
	private String viewType;

	/**
	 * Starts with page 0 pagination, an empty mutable list and the list layout, so `sort` can run
	 * straight away on an empty collection.
	 */
	public Collection() {
		this.pagination = new Pagination(0);
		this.releases = new ArrayList<Release>();
		this.filter = null;
		this.textFilter = null;
		this.viewType = StaticValues.layout_list;
	}

	/**
	 * Returns 0 rather than null once a non-custom sort has cleared the field.
	 */
	public int getCustomSorting() {
		return customSorting == null ? 0 : customSorting;
	}

	public List<Release> getFilter() {
		return filter;
	}

	public String getFilterType() {
		return filterType;
	}

	public int getFolder() {
		return folder;
	}

	public Pagination getPagination() {
		return pagination;
	}

	/**
	 * Linear scan that returns the first release whose id matches, or null when none does; a null
	 * `releases` list makes the loop throw, which is printed, and null is returned.
	 */
	public Release getRelease(int release_id) {

		try {
			for (Release release : releases) {
				if (release_id == release.getId()) {
					return release;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public List<Release> getReleases() {
		return releases;
	}

	public int getSorting() {
		return sorting;
	}

	/**
	 * Labels follow the code the comparators actually implement; for example, code 4 uses
	 * `SortYearAsc`, which puts later years first, hence "Year (Newest)". Any other code, apart
	 * from 999, yields an empty string.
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
			return "Year (Newest)";
		} else if (sorting == 5) {
			return "Year (Oldest)";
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
		} else if (sorting == 999) {
			return "Custom Field";
		} else
			return "";
	}

	public List<Release> getTextFilter() {
		return textFilter;
	}

	/**
	 * Falls back to the list layout so callers always get a usable key even when the second
	 * constructor left `viewType` unset.
	 */
	public String getViewType() {

		if (this.viewType != null && !this.viewType.equals(""))
			return this.viewType;
		else
			return StaticValues.layout_list;
	}

	/**
	 * True only for the three cover layouts; every other key, including the list fallback, counts
	 * as not a grid.
	 */
	public boolean getViewTypeIsGrid() {
		return (getViewType().equals(StaticValues.layout_covers_small) || getViewType().equals(StaticValues.layout_covers_medium) || getViewType().equals(StaticValues.layout_covers_large));
	}

	public void setFilter(List<Release> filter) {
		this.filter = filter;
	}

	public void setFilterType(String s) {
		this.filterType = s;
	}

	public void setFolder(int folder) {
		this.folder = folder;
	}

	public void setPagination(Pagination pagination) {
		this.pagination = pagination;
	}

	public void setReleases(List<Release> releases) {
		this.releases = releases;
	}

	public void setSorting(int sortingPref) {
		this.sorting = sortingPref;
	}

	public void setTextFilter(ArrayList<Release> releases) {
		this.textFilter = releases;
	}

	public void setViewType(String viewType) {
		this.viewType = viewType;
	}

	/**
	 * Stores the code first so the dispatch below and any later call to the no-argument `sort()`
	 * use it. The body is otherwise the same as `sort()`.
	 */
	public void sort(int sortingPref) {
		try {

			// Set the sorting
			setSorting(sortingPref);

			// Each branch builds a new comparator and sorts `releases` and then `filter` with it.
			// `Collections.sort` is stable, so releases that compare equal keep their previous
			// relative order. An unknown code sorts nothing but still reaches the reset below.
			if (sorting == 0) {
				Collections.sort(releases, new SortTitleAsc());
				if (filter != null) {
					Collections.sort(filter, new SortTitleAsc());
				}
			} else if (sorting == 1) {
				Collections.sort(releases, new SortTitleDesc());
				if (filter != null) {
					Collections.sort(filter, new SortTitleDesc());
				}
			} else if (sorting == 2) {
				Collections.sort(releases, new SortArtistAsc());
				if (filter != null) {
					Collections.sort(filter, new SortArtistAsc());
				}
			} else if (sorting == 3) {
				Collections.sort(releases, new SortArtistDesc());
				if (filter != null) {
					Collections.sort(filter, new SortArtistDesc());
				}
			} else if (sorting == 4) {
				Collections.sort(releases, new SortYearAsc());
				if (filter != null) {
					Collections.sort(filter, new SortYearAsc());
				}
			} else if (sorting == 5) {
				Collections.sort(releases, new SortYearDesc());
				if (filter != null) {
					Collections.sort(filter, new SortYearDesc());
				}
			} else if (sorting == 6) {
				Collections.sort(releases, new SortFormatAsc());
				if (filter != null) {
					Collections.sort(filter, new SortFormatAsc());
				}
			} else if (sorting == 7) {
				Collections.sort(releases, new SortFormatDesc());
				if (filter != null) {
					Collections.sort(filter, new SortFormatDesc());
				}
			} else if (sorting == 8) {
				Collections.sort(releases, new SortLabelAsc());
				if (filter != null) {
					Collections.sort(filter, new SortLabelAsc());
				}
			} else if (sorting == 9) {
				Collections.sort(releases, new SortLabelDesc());
				if (filter != null) {
					Collections.sort(filter, new SortLabelDesc());
				}
			} else if (sorting == 10) {
				Collections.sort(releases, new SortCatnoAsc());
				if (filter != null) {
					Collections.sort(filter, new SortCatnoAsc());
				}
			} else if (sorting == 11) {
				Collections.sort(releases, new SortCatnoDesc());
				if (filter != null) {
					Collections.sort(filter, new SortCatnoDesc());
				}
			} else if (sorting == 12) {
				// The date, rating and custom branches have their own catch, so a failure there is
				// printed, and the reset of the custom fields after the chain still runs.
				try {
					Collections.sort(releases, new SortAddedAsc());
					if (filter != null) {
						Collections.sort(filter, new SortAddedAsc());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (sorting == 13) {
				try {
					Collections.sort(releases, new SortAddedDesc());
					if (filter != null) {
						Collections.sort(filter, new SortAddedDesc());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (sorting == 14) {
				try {
					Collections.sort(releases, new SortStarsAsc());
					if (filter != null) {
						Collections.sort(filter, new SortStarsAsc());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (sorting == 15) {
				try {
					Collections.sort(releases, new SortStarsDesc());
					if (filter != null) {
						Collections.sort(filter, new SortStarsDesc());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (sorting == 999) {
				try {
					Collections.sort(releases, new SortCustomField());
					if (filter != null) {
						Collections.sort(filter, new SortCustomField());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Clearing here means a later `sort(999)` without `sortCustom` finds `customSorting`
			// null. In that case, no note matches and every value compares as empty.
			if (this.sorting != 999) {
				customSorting = null;
				asc = null;
			}
		} catch (Exception e) {
			// Both Exceptions and Errors are printed and swallowed, so callers get no signal that
			// the lists may be left unsorted or only partly sorted.
			e.printStackTrace();
		} catch (Error error) {
			error.printStackTrace();
		}
	}

	// Sorts a custom field, set the field_id and the sort order bool
	public void sortCustom(int field_id, boolean sort_asc) {
		this.customSorting = field_id;
		this.asc = sort_asc;
		// The comparator reads `customSorting` and `asc` at comparison time, so they must be
		// assigned before this call. `sort(999)` skips the reset, so they stay set for later calls
		// to `sort()`.
		sort(999);
	}

	/**
	 * Leaves `viewType` null, so `getViewType` reports the list layout until one is set.
	 */
	public Collection(Pagination pagination, List<Release> releases) {
		this.pagination = pagination;
		this.releases = releases;
		this.filter = null;
		this.textFilter = null;
	}

	/**
	 * Re-applies the stored code, for example after the list changes. With code 999, it reuses the
	 * field id and direction kept from the last `sortCustom`.
	 */
	public void sort() {
		try {

			if (sorting == 0) {
				Collections.sort(releases, new SortTitleAsc());
				if (filter != null) {
					Collections.sort(filter, new SortTitleAsc());
				}
			} else if (sorting == 1) {
				Collections.sort(releases, new SortTitleDesc());
				if (filter != null) {
					Collections.sort(filter, new SortTitleDesc());
				}
			} else if (sorting == 2) {
				Collections.sort(releases, new SortArtistAsc());
				if (filter != null) {
					Collections.sort(filter, new SortArtistAsc());
				}
			} else if (sorting == 3) {
				Collections.sort(releases, new SortArtistDesc());
				if (filter != null) {
					Collections.sort(filter, new SortArtistDesc());
				}
			} else if (sorting == 4) {
				Collections.sort(releases, new SortYearAsc());
				if (filter != null) {
					Collections.sort(filter, new SortYearAsc());
				}
			} else if (sorting == 5) {
				Collections.sort(releases, new SortYearDesc());
				if (filter != null) {
					Collections.sort(filter, new SortYearDesc());
				}
			} else if (sorting == 6) {
				Collections.sort(releases, new SortFormatAsc());
				if (filter != null) {
					Collections.sort(filter, new SortFormatAsc());
				}
			} else if (sorting == 7) {
				Collections.sort(releases, new SortFormatDesc());
				if (filter != null) {
					Collections.sort(filter, new SortFormatDesc());
				}
			} else if (sorting == 8) {
				Collections.sort(releases, new SortLabelAsc());
				if (filter != null) {
					Collections.sort(filter, new SortLabelAsc());
				}
			} else if (sorting == 9) {
				Collections.sort(releases, new SortLabelDesc());
				if (filter != null) {
					Collections.sort(filter, new SortLabelDesc());
				}
			} else if (sorting == 10) {
				Collections.sort(releases, new SortCatnoAsc());
				if (filter != null) {
					Collections.sort(filter, new SortCatnoAsc());
				}
			} else if (sorting == 11) {
				Collections.sort(releases, new SortCatnoDesc());
				if (filter != null) {
					Collections.sort(filter, new SortCatnoDesc());
				}
			} else if (sorting == 12) {
				try {
					Collections.sort(releases, new SortAddedAsc());
					if (filter != null) {
						Collections.sort(filter, new SortAddedAsc());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (sorting == 13) {
				try {
					Collections.sort(releases, new SortAddedDesc());
					if (filter != null) {
						Collections.sort(filter, new SortAddedDesc());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (sorting == 14) {
				try {
					Collections.sort(releases, new SortStarsAsc());
					if (filter != null) {
						Collections.sort(filter, new SortStarsAsc());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (sorting == 15) {
				try {
					Collections.sort(releases, new SortStarsDesc());
					if (filter != null) {
						Collections.sort(filter, new SortStarsDesc());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (sorting == 999) {
				try {
					Collections.sort(releases, new SortCustomField());
					if (filter != null) {
						Collections.sort(filter, new SortCustomField());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			if (this.sorting != 999) {
				customSorting = null;
				asc = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error error) {
			error.printStackTrace();
		}
	}

	// Title asc sorting
	private static class SortTitleAsc implements Comparator<Release> {

		public int compare(Release release1, Release release2) {

			// A null title becomes "" so the prefix check and collator always get a string.
			String one = release1.getBasic_information().getTitle();
			String two = release2.getBasic_information().getTitle();
			if (one == null) {
				one = "";
			}
			if (two == null) {
				two = "";
			}

			// Remove "The " from the string
			try {
				// Drops a leading "The " so "The Wall" sorts as "Wall". Strings shorter than four
				// characters make `substring` throw, which is printed, and the title is kept
				// unchanged.
				if (one.substring(0, 4).equals("The ")) {
					one = one.substring(4);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				if (two.substring(0, 4).equals("The ")) {
					two = two.substring(4);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A US collator at primary strength ignores case and accents, so "Été" and "ete"
			// compare equal and fall through to the artist tie-break.
			Collator usCollator = Collator.getInstance(Locale.US);
			usCollator.setStrength(Collator.PRIMARY);

			int compare = usCollator.compare(one.toLowerCase(), two.toLowerCase());

			// If these are equal, sort by artist string
			if (compare == 0) {
				// Ties on title are broken by the artist string, ascending, using the same
				// collator.
				one = release1.getBasic_information().getArtistsAsString(false);
				two = release2.getBasic_information().getArtistsAsString(false);

				compare = usCollator.compare(one, two);
			}

			return compare;
		}

	}

	// Title desc sorting
	private static class SortTitleDesc implements Comparator<Release> {

		public int compare(Release release1, Release release2) {

			String one = release1.getBasic_information().getTitle();
			String two = release2.getBasic_information().getTitle();
			if (one == null) {
				one = "";
			}
			if (two == null) {
				two = "";
			}

			// Remove "The " from the string
			try {
				if (one.substring(0, 4).equals("The ")) {
					one = one.substring(4);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				if (two.substring(0, 4).equals("The ")) {
					two = two.substring(4);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			Collator usCollator = Collator.getInstance(Locale.US);
			usCollator.setStrength(Collator.PRIMARY);
			// The arguments are swapped for descending titles, but the artist tie-break below
			// still compares in ascending order.
			int compare = usCollator.compare(two.toLowerCase(), one.toLowerCase());

			// If these are equal, sort by artist string
			if (compare == 0) {
				one = release1.getBasic_information().getArtistsAsString(false);
				two = release2.getBasic_information().getArtistsAsString(false);

				compare = usCollator.compare(one, two);
			}

			return compare;
		}

	}

	// Artist asc sorting
	private static class SortArtistAsc implements Comparator<Release> {

		public int compare(Release release1, Release release2) {

			// Remove "The " from the string
			String one = release1.getBasic_information().getArtistsAsString(false);
			// Artist strings get the same "The " stripping as titles, and short strings are kept
			// as they are.
			String two = release2.getBasic_information().getArtistsAsString(false);

			try {
				if (one.substring(0, 4).equals("The ")) {
					one = one.substring(4);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				if (two.substring(0, 4).equals("The ")) {
					two = two.substring(4);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// Ties on artist fall back to title under the same primary-strength collator.
				Collator usCollator = Collator.getInstance(Locale.US);
				usCollator.setStrength(Collator.PRIMARY);

				int compare = usCollator.compare(one.toLowerCase(), two.toLowerCase());

				// If these are equal, sort by title
				if (compare == 0) {
					one = release1.getBasic_information().getTitle();
					two = release2.getBasic_information().getTitle();

					compare = usCollator.compare(one, two);
				}
				return compare;
			} catch (Exception e) {
				// If the tie-break throws, for example on a null title, the result is the artist
				// comparison alone.
				e.printStackTrace();
				Collator usCollator = Collator.getInstance(Locale.US);
				usCollator.setStrength(Collator.PRIMARY);

				return usCollator.compare(one.toLowerCase(), two.toLowerCase());
			}
		}

	}

	// Artist desc sorting
	private static class SortArtistDesc implements Comparator<Release> {

		public int compare(Release release1, Release release2) {

			// Remove "The " from the string
			String one = release1.getBasic_information().getArtistsAsString(false);
			// Same as the ascending artist comparator except that the main comparison is reversed;
			// the title tie-break is still ascending.
			String two = release2.getBasic_information().getArtistsAsString(false);

			try {
				if (one.substring(0, 4).equals("The ")) {
					one = one.substring(4);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				if (two.substring(0, 4).equals("The ")) {
					two = two.substring(4);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				Collator usCollator = Collator.getInstance(Locale.US);
				usCollator.setStrength(Collator.PRIMARY);

				int compare = usCollator.compare(two.toLowerCase(), one.toLowerCase());

				// If these are equal, sort by title
				if (compare == 0) {
					one = release1.getBasic_information().getTitle();
					two = release2.getBasic_information().getTitle();

					compare = usCollator.compare(one, two);
				}
				return compare;
			} catch (Exception e) {
				e.printStackTrace();
				Collator usCollator = Collator.getInstance(Locale.US);
				usCollator.setStrength(Collator.PRIMARY);

				return usCollator.compare(two.toLowerCase(), one.toLowerCase());
			}
		}

	}

	// Year desc sorting
	private static class SortYearDesc implements Comparator<Release> {

		public int compare(Release release1, Release release2) {

			// Ascending years. A missing year, null or below 1, becomes 20000, so it sorts after
			// every real year; for example, 1999, null and 1975 order as 1975, 1999, null.
			Integer one = release1.getBasic_information().getYear();
			Integer two = release2.getBasic_information().getYear();
			Integer small_number = 20000;

			if (one == null || one < 1) {
				one = small_number;
			}
			if (two == null || two < 1) {
				two = small_number;
			}

			try {
				// Sort by year
				int compare = one.compareTo(two);

				// If the years are equal, sort by title
				if (compare == 0) {
					// The title tie-break uses `String.compareTo`, which is case-sensitive and not
					// collated. A null title throws here, and the catch returns the year order
					// alone.
					compare = release1.getBasic_information().getTitle().compareTo(release2.getBasic_information().getTitle());
				}
				return compare;
			} catch (Exception e) {
				e.printStackTrace();

				// Sort by year
				return one.compareTo(two);
			}
		}

	}

	// Year asc sorting
	private static class SortYearAsc implements Comparator<Release> {

		public int compare(Release release1, Release release2) {

			// Ordered later years first, because `two` is compared to `one`. A null year becomes
			// 0, so it lands after all positive years; for example, 1975, null and 1999 order as
			// 1999, 1975, null.
			Integer one = release1.getBasic_information().getYear();
			Integer two = release2.getBasic_information().getYear();
			Integer small_number = 0;

			if (one == null) {
				one = small_number;
			}
			if (two == null) {
				two = small_number;
			}

			try {
				// Sort by year
				int compare = two.compareTo(one);

				// If the years are equal, sort by title
				if (compare == 0) {
					compare = release1.getBasic_information().getTitle().compareTo(release2.getBasic_information().getTitle());
				}
				return compare;
			} catch (Exception e) {
				e.printStackTrace();
				return two.compareTo(one);
			}
		}

	}

	// Format asc sorting
	private static class SortFormatAsc implements Comparator<Release> {

		public int compare(Release release1, Release release2) {
			try {
				// Compares the first format description with `String.compareTo`, which is
				// case-sensitive and follows UTF-16 code unit order.
				String one = release1.getBasic_information().getFirstFormatDescriptionAsString();
				String two = release2.getBasic_information().getFirstFormatDescriptionAsString();

				// Replace empty fields to large char to send to bottom
				// of the list
				if (one == null || one.length() == 0) {
					// The substitute character has a code point above the ASCII range, so in this
					// ascending order it ranks after formats made of ASCII text.
					one = "\u04ff";
				}
				if (two == null || two.length() == 0) {
					two = "\u04ff";
				}

				int compare = one.compareTo(two);

				// If formats are equal, sort by artist
				if (compare == 0) {
					// On equal formats the artist string decides, and then the title, both
					// ascending and case-sensitive.
					compare = release1.getBasic_information().getArtistsAsString(false).compareTo(release2.getBasic_information().getArtistsAsString(false));
				}

				// If artist is equal, sort by title
				if (compare == 0) {
					compare = release1.getBasic_information().getTitle().compareTo(release2.getBasic_information().getTitle());
				}

				return compare;

			} catch (Exception e) {
				e.printStackTrace();

				// The fallback compares the raw format strings, so it throws again if either is
				// null.
				return release1.getBasic_information().getFirstFormatDescriptionAsString().compareTo(release2.getBasic_information().getFirstFormatDescriptionAsString());
			}
		}

	}

	// Format desc sorting
	private static class SortFormatDesc implements Comparator<Release> {

		public int compare(Release release1, Release release2) {
			try {
				String one = release1.getBasic_information().getFirstFormatDescriptionAsString();
				String two = release2.getBasic_information().getFirstFormatDescriptionAsString();

				// Replace empty fields to large char to send to bottom
				// of the list
				if (one == null || one.length() == 0) {
					one = "\u04ff";
				}
				if (two == null || two.length() == 0) {
					two = "\u04ff";
				}

				// The primary comparison is reversed, while the artist and title tie-breaks below
				// remain ascending.
				int compare = two.compareTo(one);

				// If formats are equal, sort by artist
				if (compare == 0) {
					compare = release1.getBasic_information().getArtistsAsString(false).compareTo(release2.getBasic_information().getArtistsAsString(false));
				}

				// If artist is equal, sort by title
				if (compare == 0) {
					compare = release1.getBasic_information().getTitle().compareTo(release2.getBasic_information().getTitle());
				}

				return compare;
			} catch (Exception e) {
				e.printStackTrace();

				return release2.getBasic_information().getFirstFormatDescriptionAsString().compareTo(release1.getBasic_information().getFirstFormatDescriptionAsString());
			}
		}

	}

	// Label asc sorting
	private static class SortLabelAsc implements Comparator<Release> {

		public int compare(Release release1, Release release2) {

			// Orders by the first label with `String.compareTo` and uses the same placeholder for
			// missing labels as the format sort.
			String one = release1.getBasic_information().getFirstLabelAsString();
			String two = release2.getBasic_information().getFirstLabelAsString();

			// Replace empty fields to large char to send to bottom of the list
			if (one == null || one.length() == 0) {
				one = "\u04ff";
			}
			if (two == null || two.length() == 0) {
				two = "\u04ff";
			}

			try {
				int compare = one.compareTo(two);

				// If labels are equal, sort by catno
				if (compare == 0) {
					// Equal labels are ordered by the first catalogue number, ascending. If that
					// comparison throws, the catch returns the label order alone.
					compare = release1.getBasic_information().getFirstCatnoAsString().compareTo(release2.getBasic_information().getFirstCatnoAsString());
				}

				return compare;
			} catch (Exception e) {
				e.printStackTrace();
				return one.compareTo(two);
			}
		}

	}

	// Label desc sorting
	private static class SortLabelDesc implements Comparator<Release> {

		public int compare(Release release1, Release release2) {

			String one = release1.getBasic_information().getFirstLabelAsString();
			String two = release2.getBasic_information().getFirstLabelAsString();

			// Replace empty fields to large char to send to bottom of the list
			if (one == null || one.length() == 0) {
				one = "\u04ff";
			}
			if (two == null || two.length() == 0) {
				two = "\u04ff";
			}

			try {
				int compare = two.compareTo(one);

				// If labels are equal, sort by catno
				if (compare == 0) {
					// The catalogue number tie-break stays ascending even though labels are
					// compared in reverse.
					compare = release1.getBasic_information().getFirstCatnoAsString().compareTo(release2.getBasic_information().getFirstCatnoAsString());
				}

				return compare;
			} catch (Exception e) {
				e.printStackTrace();
				return two.compareTo(one);
			}
		}

	}

	// Catno asc sorting
	private static class SortCatnoAsc implements Comparator<Release> {

		public int compare(Release release1, Release release2) {

			// The joined catalogue numbers are lowercased, so "ABC-1" and "abc-1" tie and go on to
			// the title. A null from `getCatnosAsString` is not guarded and makes the sort fail.
			String one = release1.getBasic_information().getCatnosAsString().toLowerCase();
			String two = release2.getBasic_information().getCatnosAsString().toLowerCase();
			int compare = one.compareTo(two);

			// If numbers are equal, sort by title
			if (compare == 0) {

				// The title tie-break is case-sensitive, unlike the lowercased catalogue number
				// comparison above.
				compare = release1.getBasic_information().getTitle().compareTo(release2.getBasic_information().getTitle());
			}
			return compare;
		}

	}

	// Catno desc sorting
	private static class SortCatnoDesc implements Comparator<Release> {

		public int compare(Release release1, Release release2) {

			String one = release1.getBasic_information().getCatnosAsString().toLowerCase();
			// Reversed catalogue number order with the same ascending title tie-break.
			String two = release2.getBasic_information().getCatnosAsString().toLowerCase();
			int compare = two.compareTo(one);

			// If numbers are equal, sort by title
			if (compare == 0) {

				compare = release1.getBasic_information().getTitle().compareTo(release2.getBasic_information().getTitle());
			}
			return compare;
		}

	}

	// Date added asc sorting
	private static class SortAddedAsc implements Comparator<Release> {

		public int compare(Release release1, Release release2) {

			// A missing date becomes 0 ms since the epoch. Because `two` is compared to `one`, the
			// newest additions come first and undated releases go last.
			Long one;
			if (release1.getDate_added() != null) {
				one = release1.getDate_added().getTime();
			} else {
				one = null;
			}

			if (one == null) {
				one = (long) 0;
			}

			Long two;
			if (release2.getDate_added() != null) {
				two = release2.getDate_added().getTime();
			} else {
				two = null;
			}

			if (two == null) {
				two = (long) 0;
			}

			// The date order is decided before the try, so if a tie-break below throws, the date
			// comparison is still returned.
			int compare = two.compareTo(one);

			try {
				// If date added are equal, sort by artist
				if (one.equals(two)) {
					compare = release1.getBasic_information().getArtistsAsString(false).toLowerCase().compareTo(release2.getBasic_information().getArtistsAsString(false).toLowerCase());
				}

				// If date added and artist are equal, sort by title
				if (compare == 0) {
					compare = release1.getBasic_information().getTitle().toLowerCase().compareTo(release2.getBasic_information().getTitle().toLowerCase());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return compare;
		}

	}

	// Date added desc sorting
	private static class SortAddedDesc implements Comparator<Release> {

		public int compare(Release release1, Release release2) {

			// Ascending by time added, so the oldest come first. A missing date is treated as
			// 200000 ms after the epoch, which places it before any later timestamp.
			Long one;
			if (release1.getDate_added() != null) {
				one = release1.getDate_added().getTime();
			} else {
				one = null;
			}

			if (one == null) {
				one = (long) 200000;
			}

			Long two;
			if (release2.getDate_added() != null) {
				two = release2.getDate_added().getTime();
			} else {
				two = null;
			}

			if (two == null) {
				two = (long) 200000;
			}

			// `Long.compareTo` on the raw millisecond values; the tie-break below matches the
			// newest-first comparator.
			int compare = one.compareTo(two);

			try {
				// If date added are equal, sort by artist
				if (one.equals(two)) {
					compare = release1.getBasic_information().getArtistsAsString(false).toLowerCase().compareTo(release2.getBasic_information().getArtistsAsString(false).toLowerCase());
				}

				// If date added and artist are equal, sort by title
				if (compare == 0) {
					compare = release1.getBasic_information().getTitle().toLowerCase().compareTo(release2.getBasic_information().getTitle().toLowerCase());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return compare;
		}

	}

	// Stars asc sorting
	private static class SortStarsAsc implements Comparator<Release> {

		public int compare(Release release1, Release release2) {

			// Higher ratings first, because `two` is compared to `one`; for example, 5, 2 and 4
			// order as 5, 4, 2. Ratings are used as they are, with no remapping of 0.
			Integer one = release1.getRating();
			Integer two = release2.getRating();

			// Sort by stars
			return two.compareTo(one);
		}

	}

	// Stars desc sorting
	private static class SortStarsDesc implements Comparator<Release> {

		public int compare(Release release1, Release release2) {

			// Ascending ratings. A rating below 1 becomes 20000 so unrated releases go last; for
			// example, 3, 0 and 1 order as 1, 3, then the unrated one.
			Integer one = release1.getRating();
			Integer two = release2.getRating();
			Integer small_number = 20000;

			// A null rating fails when it is unboxed here, and that failure is caught by the
			// branch in `sort`.
			if (one < 1) {
				one = small_number;
			}
			if (two < 1) {
				two = small_number;
			}

			// Sort by stars
			return one.compareTo(two);
		}

	}

	// Custom field sorting
	private class SortCustomField implements Comparator<Release> {

		/**
		 * Each side takes the lowercased value of the first note whose field id equals
		 * `customSorting`. A release without that note, or whose notes or value throw, keeps "".
		 */
		public int compare(Release release1, Release release2) {

			// Get the String value of the field selected
			String one = "";
			try {
				for (Note note : release1.getNotes()) {
					// Comparing with `intValue()` throws when `customSorting` is null; the catch
					// leaves the value as "", so all releases tie.
					if (note.getField_id() == customSorting.intValue()) {
						one = note.getValue().toLowerCase();
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Get the String value of the field selected
			String two = "";
			try {
				for (Note note : release2.getNotes()) {
					if (note.getField_id() == customSorting.intValue()) {
						two = note.getValue().toLowerCase();
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Replace empty values with a large string to send them to the bottom
			if (asc) {
				// In ascending order, empty values are replaced with tildes, which rank above
				// other printable ASCII, so they go last; for example, "b", "" and "a" order as
				// "a", "b", "".
				if (one.equals("")) {
					one = "~~~~~";
				}
				if (two.equals("")) {
					two = "~~~~~";
				}

				return one.compareTo(two);
			} else {
				// In descending order, empty values stay "", the smallest string, so reversing the
				// comparison also puts them last; "b", "" and "a" order as "b", "a", "".
				return two.compareTo(one);
			}
		}

	}
}
