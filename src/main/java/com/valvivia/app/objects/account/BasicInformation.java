/*
 * Holds one release summary from an account list: images, title, ids, year, and lists of artists,
 * labels and formats. Most methods turn those lists into display strings. Each of them checks for
 * a null list and falls back to an empty string, or to "unknown" in the case of label names. The
 * class assigns none of its own fields, so every value comes from however the instance was built.
 */
package com.valvivia.app.objects.account;

import com.valvivia.app.objects.search.release.Artist;
import com.valvivia.app.objects.search.release.Format;
import com.valvivia.app.objects.search.release.Label;

import java.io.Serializable;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Basic information from user account
 */
@SuppressWarnings({"unused"})
public class BasicInformation implements Serializable
{
	private String cover_image;
	private String thumb;
	private String title;
	private int id;
	private Integer master_id;
	private List<Artist> artists;
	private String resource_url;
	private Integer year;
	private List<Label> labels;
	private List<Format> formats;

	// Artist
	public List<Artist> getArtists() {
		return artists;
	}

	// String of artists
	public String getArtistsAsString(boolean showAnvs) {

		// Builds a line such as "X & Y, Z" by adding each artist's shown name followed by a spaced
		// join.
		StringBuilder sb = new StringBuilder();

		if (this.getArtists() != null) {
			for (int i = 0; i < this.getArtists().size(); i++) {
				try {

					Artist thisArtist = this.getArtists().get(i);

					String join;
					// A join is used only when another artist follows, so the last artist's join
					// never trails. A "," join becomes ", " and any other join gets a space on
					// both sides; for example, X with join "&" followed by Y gives "X & Y".
					if (thisArtist.getJoin() != null && i + 1 < this.getArtists().size()) {
						if (thisArtist.getJoin().equals(","))
							join = ", ";
						else
							join = " " + thisArtist.getJoin() + " ";
					} else
						join = null;

					String anv;
					// The anv replaces the name only when showAnvs is set and the anv is
					// non-empty; otherwise the plain name is shown.
					if (showAnvs && thisArtist.getAnv() != null && thisArtist.getAnv().length() > 0)
						anv = thisArtist.getAnv();
					else
						anv = thisArtist.getName();

					sb.append(anv).append(join == null ? "" : join);

				} catch (Exception e) {
					// A failure on one artist is printed and that artist is skipped, so the rest
					// still appear.
					e.printStackTrace();
				}
			}
		}
		return sb.toString().trim();
	}

	// All catnos joined
	public String getCatnosAsString() {
		StringBuilder sb = new StringBuilder();
		if (labels != null)
			for (Label label : labels) {
				// Each catno is followed by a space, which the final trim removes; a null catno is
				// appended as the text "null".
				sb.append(label.getCatno()).append(" ");
			}
		return sb.toString().trim();
	}

	// Cover image
	public String getCover_image() {
		return cover_image;
	}

	// First catno
	public String getFirstCatnoAsString() {
		String catno = "";

		// String concatenation turns a null first catno into "null" here too, while an absent
		// label list gives "".
		if (labels != null && labels.size() > 0)
			catno += labels.get(0).getCatno();

		return catno.trim();
	}

	// First format
	public String getFirstFormatAsString() {
		if (formats == null || formats.isEmpty())
			return "";
		// Appending ", " and then cutting the last two characters gives back the first text format
		// unchanged whenever that format is non-empty.
		String format = formats.get(0).getTextFormat() + ", ";

		// Sanity check
		if (format.length() > 2) {
			return format.substring(0, format.length() - 2);
		}

		return format.trim();
	}

	// First format description
	public String getFirstFormatDescriptionAsString() {
		String desc = "";
		// Every level is checked for null and emptiness, so a missing format or descriptions list
		// gives "" rather than an exception.
		if (formats != null && formats.size() > 0 && formats.get(0).getDescriptions() != null
				&& formats.get(0).getDescriptions().size() > 0)
			desc = formats.get(0).getDescriptions().get(0);
		return desc;
	}

	// First label
	public String getFirstLabelAsString() {
		String label = "";

		if (labels != null && labels.size() > 0)
			label = labels.get(0).getName();

		return label;
	}

	// Format
	public List<Format> getFormats() {
		return formats;
	}

	public String getFormatsAsString() {
		StringBuilder sb = new StringBuilder();
		if (formats != null)
			for (Format format : formats) {
				// Formats are joined with ", " and the trailing separator is cut off, for example
				// "Vinyl, CD".
				sb.append(format.getTextFormat()).append(", ");
			}

		String formatString = sb.toString();

		if (formatString.length() > 2) {
			return formatString.substring(0, formatString.length() - 2);
		}

		return formatString.trim();
	}

	public int getId() {
		return id;
	}

	// String for label names
	public String getLabelNamesAsString() {
		// The try covers a null list, and also an empty one, where sb.substring(0, -2) throws;
		// both cases return "unknown".
		try {
			StringBuilder sb = new StringBuilder();
			String[] labels = new String[this.getLabels().size()];
			for (int i = 0; i < this.labels.size(); i++) {
				labels[i] = this.labels.get(i).getName();
			}
			// The LinkedHashSet drops repeated names and keeps first-seen order, so labels A, B, A
			// give "A, B".
			Set<String> uniqueValues = new LinkedHashSet<>(Arrays.asList(labels));
			String[] cleanedLabels = uniqueValues.toArray(new String[uniqueValues.size()]);
			for (String label : cleanedLabels) {
				sb.append(label).append(", ");
			}
			return sb.substring(0, sb.length() - 2);
		} catch (Exception exception) {
			return "unknown";
		}
	}

	public List<Label> getLabels() {
		return labels;
	}

	public String getLabelsAsString() {
		StringBuilder sb = new StringBuilder();
		if (labels != null)
			for (Label label : labels) {
				// Each label is written as "name catno, " and the final ", " is stripped below.
				sb.append(label.getName()).append(" ").append(label.getCatno()).append(", ");
			}

		String labelString = sb.toString();

		if (labelString.endsWith(", "))
			labelString = new StringBuilder(labelString.substring(0, labelString.length() - 2)).toString();

		return labelString.trim();
	}

	// Master ID
	public Integer getMaster_id() {
		return master_id;
	}

	public String getResource_url() {
		return resource_url;
	}

	public String getThumb() {
		return thumb;
	}

	public String getTitle() {
		return title;
	}

	// Year
	public Integer getYear() {
		return year;
	}

	// Check whether the only format is a file
	public boolean isFormatOnlyFile() {
		try {
			// True only for exactly one format named "File"; a null name throws inside the try,
			// which is caught and gives false.
			if (this.getFormats() != null && this.getFormats().size() == 1
					&& this.getFormats().get(0).getName().equals("File")) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}
}
