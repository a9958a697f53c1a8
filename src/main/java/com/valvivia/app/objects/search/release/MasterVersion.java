/*
 * Describes one version in a version list and builds newline-separated display text from its
 * labels and formats. Each builder trims its result, so an empty or null list gives "".
 */
package com.valvivia.app.objects.search.release;

import com.valvivia.app.objects.search.stats.Stats;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MasterVersion implements Serializable {
	private String catno;
	private String country;
	private List<Format> formats;
	private int id;
	private String released;
	private String resource_url;
	private String status;
	private String title;
	private List<Label> labels;
	private Stats stats;
	private String thumb;

	public MasterVersion() {}

	public String getCatno() {
		return this.catno;
	}

	/**
	 * Lists every non-empty catalogue number as "#value", one per line, for example
	 * "#ABC1\n#ABC2". Repeated numbers are kept.
	 */
	public String getCatnosAsString() {
		StringBuilder builder = new StringBuilder();
		if (this.labels != null && this.labels.size() > 0) {
			for (Label lab : this.labels) {
				if (lab.getCatno() != null && lab.getCatno().length() > 0)
					builder.append("#").append(lab.getCatno()).append("\n");
			}
		}
		return builder.toString().trim();
	}

	/**
	 * Counts the same non-empty catalogue numbers that getCatnosAsString prints.
	 */
	public int getCatnosSize() {
		int count = 0;
		if (this.labels != null && this.labels.size() > 0) {
			for (Label lab : this.labels) {
				if (lab.getCatno() != null && lab.getCatno().length() > 0)
					count++;
			}
		}
		return count;
	}

	public String getCountry() {
		return this.country;
	}

	public List<Format> getFormats() {
		return this.formats;
	}

	/**
	 * Writes one format text per line, in list order.
	 */
	public String getFormatsAsString() {
		StringBuilder builder = new StringBuilder();
		if (this.formats != null && this.formats.size() > 0) {
			for (Format format : this.formats) {
				builder.append(format.getTextFormat()).append("\n");
			}
		}
		return builder.toString().trim();
	}

	public int getId() {
		return this.id;
	}

	public List<Label> getLabels() {
		return this.labels;
	}

	/**
	 * Lists label names one per line, skipping any label whose id was already seen. The first name
	 * for each id is the one kept.
	 */
	public String getLabelsAsString() {
		StringBuilder builder = new StringBuilder();
		List<Integer> ids = new ArrayList<>();

		if (this.labels != null && this.labels.size() > 0) {
			for (Label lab : this.labels) {
				if (!ids.contains(lab.getId())) {
					builder.append(lab.getName()).append("\n");
					ids.add(lab.getId());
				}
			}
		}
		return builder.toString().trim();
	}

	/**
	 * Writes every label, with no de-duplication, as "Name (#catno)", or just the name when the
	 * catalogue number is empty.
	 */
	public String getLabelsWithCatnoAsString() {
		StringBuilder builder = new StringBuilder();
		if (this.labels != null && this.labels.size() > 0) {
			for (Label lab : this.labels) {
				builder.append(lab.getName());
				if (lab.getCatno() != null && lab.getCatno().length() > 0)
					builder.append(" (#").append(lab.getCatno()).append(")");
				builder.append("\n");
			}
		}
		return builder.toString().trim();
	}

	public String getReleased() {
		return this.released;
	}

	public String getResource_url() {
		return this.resource_url;
	}

	public Stats getStats() {
		return this.stats;
	}

	public String getStatus() {
		return this.status;
	}

	public String getThumb() {
		return this.thumb;
	}

	public String getTitle() {
		return this.title;
	}

	public void setStats(Stats stats) {
		this.stats = stats;
	}
}
