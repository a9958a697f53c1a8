/*
 * Holds the state of a paginated, filterable list of versions: the loaded versions, the pagination
 * and the current sorting and filter values. Sorting and filters are kept as query fragments such
 * as "&sort=..." or "&country=...". The *String methods decode them and strip the prefixes for
 * display. getFilterCount and getFiltersAsString treat a filter as active when its value is
 * non-empty and not "All".
 */
package com.valvivia.app.objects.search.release;

import com.valvivia.app.objects.Filters;
import com.valvivia.app.objects.Pagination;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class MasterReleases implements Serializable {
	private Pagination pagination;
	private String sorting;
	private List<MasterVersion> versions;
	private Filters filters;
	private String country, year, format, label;

	/**
	 * Starts with empty sorting, a Pagination built from 0 and an empty version list. The filter
	 * fields stay null, but their getters return "" instead.
	 */
	public MasterReleases() {
		sorting = "";
		pagination = new Pagination(0);
		versions = new ArrayList<>();
	}

	public String getCountry() {
		return country == null ? "" : country;
	}

	/**
	 * URL-decodes the country fragment as UTF-8 and removes "&country=". A decoding failure gives
	 * "".
	 */
	public String getCountryString() {
		if (this.getCountry() != null && this.getCountry().length() > 0) {
			try {
				return URLDecoder.decode(this.getCountry(), "utf-8").replace("&country=", "");
			} catch (Exception e) {
				e.printStackTrace();
				return "";
			}
		}
		return "";
	}

	/**
	 * Counts the active filters among format, country, year and label, so the result is between 0
	 * and 4.
	 */
	public int getFilterCount() {
		int count = 0;
		if (this.getFormat().length() > 0 && !this.getFormat().equals("All"))
			count += 1;
		if (this.getCountry().length() > 0 && !this.getCountry().equals("All"))
			count += 1;
		if (this.getYear().length() > 0 && !this.getYear().equals("All"))
			count += 1;
		if (this.getLabel().length() > 0 && !this.getLabel().equals("All"))
			count += 1;

		return count;
	}

	public Filters getFilters() {
		return filters;
	}

	/**
	 * Builds a comma list of the active filter names, for example "format,year", and drops the
	 * trailing comma. It returns "" when no filter is active.
	 */
	public String getFiltersAsString() {
		String filters = "";

		if (this.getFormat().length() > 0 && !this.getFormat().equals("All"))
			filters += "format,";
		if (this.getCountry().length() > 0 && !this.getCountry().equals("All"))
			filters += "country,";
		if (this.getYear().length() > 0 && !this.getYear().equals("All"))
			filters += "year,";
		if (this.getLabel().length() > 0 && !this.getLabel().equals("All"))
			filters += "label,";

		if (filters.length() > 0)
			return filters.substring(0, filters.length() - 1);

		return filters;
	}

	public String getFormat() {
		return format == null ? "" : format;
	}

	/**
	 * Decodes the format fragment, turns each "&format=" into ", " and drops the leading ", ",
	 * then turns the remaining commas into line breaks. For example, "&format=Vinyl&format=CD"
	 * becomes "Vinyl\n CD". On a failure, the text built so far is returned.
	 */
	public String getFormatString() {
		String filterString = "";
		if (this.getFormat() != null && this.getFormat().length() > 0) {
			try {
				filterString = URLDecoder.decode(this.getFormat(), "utf-8").replace("&format=", ", ");
				filterString = filterString.substring(2);
				filterString = filterString.replace(",", "\n");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return filterString;
	}

	public String getLabel() {
		return label == null ? "" : label;
	}

	public String getLabelString() {
		if (this.getLabel() != null && this.getLabel().length() > 0) {
			try {
				return URLDecoder.decode(this.getLabel(), "utf-8").replace("&label=", "");
			} catch (Exception e) {
				e.printStackTrace();
				return "";
			}
		}
		return "";
	}

	public Pagination getPagination() {
		return pagination;
	}

	public String getSorting() {
		return sorting == null ? "" : sorting;
	}

	/**
	 * Checks the sort keys in a fixed order, so the first key contained in the sorting text wins.
	 * It returns "Default" when none match.
	 */
	public String getSortingType() {
		try {
			String sort = this.getSorting();

			if (sort.contains("&sort=released"))
				return "Released";
			else if (sort.contains("&sort=format"))
				return "Format";
			else if (sort.contains("&sort=country"))
				return "Country";
			else if (sort.contains("&sort=label"))
				return "Label";
			else if (sort.contains("&sort=catno"))
				return "Catno";
			else if (sort.contains("&sort=title"))
				return "Title";
		} catch (Exception ignored) {
		}

		return "Default";
	}

	public List<MasterVersion> getVersions() {
		return versions;
	}

	public String getYear() {
		return year == null ? "" : year;
	}

	/**
	 * Only removes "&released="; unlike the other filters, the year is not URL-decoded.
	 */
	public String getYearString() {
		if (this.getYear().length() > 0) {
			try {
				return this.getYear().replace("&released=", "");
			} catch (Exception e) {
				e.printStackTrace();
				return "";
			}
		}
		return "";
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setFilters(Filters filters) {
		this.filters = filters;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setPagination(Pagination pagination) {
		this.pagination = pagination;
	}

	public void setSorting(String sorting) {
		this.sorting = sorting;
	}

	public void setVersions(List<MasterVersion> versions) {
		this.versions = versions;
	}

	public void setYear(String year) {
		this.year = year;
	}
}
