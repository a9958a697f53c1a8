/*
 * Holds one master record and turns its raw fields into display text: artist credits, genre and
 * style summaries, a decade range, total playing time and per-artist track lists. Most of the
 * summary methods walk the tracklist and count only entries whose type is "track".
 * getTracklistLength relies on the private getTrackLength to parse each duration. The object
 * crosses component boundaries as a Parcelable: writeToParcel and the Parcel constructor must
 * write and read fields in the same order. The artist, image, video and tracklist lists are not
 * parcelled, so they come back null after unparcelling.
 */
package com.valvivia.app.objects.search.release;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.objects.Image;
import com.valvivia.app.objects.Video;

import java.util.ArrayList;
import java.util.List;

public class Master implements Parcelable {

	private List<Artist> artists;
	private String data_quality;
	private Integer year;
	private List<Image> images;
	private List<String> genres;
	private List<String> styles;
	private List<Video> videos;
	private int id;
	private List<Track> tracklist;
	private String title;
	private int main_release;
	private String main_release_url;
	private String versions_url;
	private String resource_url, uri;
	private String notes, notes_html;
	private Integer most_recent_release;
	private String most_recent_release_url;
	private Integer num_for_sale;
	private Double lowest_price;

	public Master() {}

	/**
	 * Turns "s", "m:s" or "h:m:s" into seconds, for example "3:45" gives 45 + 3*60 = 225 and
	 * "1:02:05" gives 5 + 120 + 3600 = 3725. Input with four or more parts gives 0. A part that
	 * fails to parse throws, and the exception is caught, so the method returns whatever it had
	 * summed before that part.
	 */
	private int getTrackLength(String time) {
		int res = 0;
		try {
			String[] arr = time.split(":");
			if (arr.length == 1) {
				res = Integer.parseInt(arr[0]);
			} else if (arr.length == 2) {
				res = res + Integer.parseInt(arr[1]);
				res = res + Integer.parseInt(arr[0]) * 60;
			} else if (arr.length == 3) {
				res = res + Integer.parseInt(arr[2]);
				res = res + Integer.parseInt(arr[1]) * 60;
				res = res + Integer.parseInt(arr[0]) * 3600;
			}
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
		return res;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public List<Artist> getArtists() {
		return artists;
	}

	/**
	 * Joins the credited names, putting each artist's join word between spaces after every artist
	 * except the last, for example "A & B". An artist with no join word adds no separator. When
	 * anv is true, a non-empty name variation replaces the name and is marked with a trailing "*".
	 * An exception on one artist is printed and that artist is skipped.
	 */
	public String getArtistsAsString(boolean anv) {
		StringBuilder builder = new StringBuilder();

		if (this.getArtists() != null) {
			for (int i = 0; i < this.getArtists().size(); i++) {
				try {
					Artist artist = getArtists().get(i);
					String join;

					if (artist.getJoin() == null || i+1 == this.getArtists().size())
						join = null;
					else
						join = " " + artist.getJoin() + " ";

					String artistName = artist.getName();

					if (anv) {
						if (artist.getAnv() != null && artist.getAnv().length() > 0) {
							artistName = artist.getAnv() + "*";
						} else
							artistName = artist.getName();
					}

					builder.append(artistName).append(join != null ? join : "");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return builder.toString().trim();
	}

	public String getData_quality() {
		return data_quality;
	}

	/**
	 * Keeps the first three digits of the year and appends "0", so 1987 gives "1980-1989". A null
	 * year becomes the text "null", which fails to parse, so the method returns "".
	 */
	public String getDecadeString() {
		try {
			return String.valueOf(Integer.valueOf(String.valueOf(this.getYear()).substring(0, 2)
		            + String.valueOf(this.getYear()).substring(2, 3) + "0")) + "-"
		            + String.valueOf(Integer.valueOf(String.valueOf(this.getYear()).substring(0, 2)
		                    + String.valueOf(this.getYear()).substring(2, 3) + "0") + 9);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public List<String> getGenres() {
		return genres;
	}

	/**
	 * Joins genres with " • ". When max is set, the genres beyond it are collapsed into a count.
	 * For example, max 2 with [Rock, Pop, Jazz, Soul] gives "Rock • Pop • 2 more". With no max the
	 * trailing separator is cut off. An empty or null list gives "".
	 */
	public String getGenresReleaseString(Integer max) {
		StringBuilder builder = new StringBuilder();

		if (this.getGenres() != null && this.getGenres().size() > 0) {
			for (int i = 0; i < this.getGenres().size(); i++) {
				if (max == null || i < max) {
					builder.append(this.getGenres().get(i)).append(" • ");
				} else {
					if (this.getGenres().size() > i)
						builder.append(this.getGenres().size() - i).append(" more");
					break;
				}
			}
		}

		return (builder.toString().endsWith(" • ") ? new StringBuilder(builder.substring(0, builder.length() - 3)) : builder).toString();
	}

	/**
	 * Joins genres with "," or ", ", keeping only the first three when representative is true. The
	 * last separator is removed by cutting 1 or 2 characters, so [Rock, Pop] with showComma gives
	 * "Rock, Pop".
	 */
	public String getGenresString(boolean representative, boolean showComma) {
		StringBuilder builder = new StringBuilder();

		if (this.getGenres() != null && this.getGenres().size() > 0) {
			for (int i = 0; i < this.getGenres().size(); i++) {
				if (!representative || i < 3)
					builder.append(this.getGenres().get(i)).append(",").append(showComma ? " " : "");
				else
					break;
			}
			builder = new StringBuilder(builder.substring(0, builder.length() - (!showComma ? 1 : 2)));
		}
		return builder.toString();
	}

	public int getId() {
		return id;
	}

	public List<Image> getImages() {
		return images;
	}

	public Double getLowest_price() {
		return lowest_price;
	}

	public int getMain_release() {
		return main_release;
	}

	public String getMain_release_url() {
		return main_release_url;
	}

	public String getNotes() {
		return notes;
	}

	public String getNotes_html() {
		return notes_html;
	}

	public Integer getNum_for_sale() {
		return num_for_sale;
	}

	/**
	 * Prefers the first image whose type is "primary", falls back to the first image, and returns
	 * null when the list is null or empty.
	 */
	public Image getPrimaryImage() {
		if (this.images != null) {
			for (Image image : this.images) {
				if (image.getType().equals("primary"))
					return image;
			}

			if (this.images.size() > 0)
				return this.images.get(0);
		}

		return null;
	}

	public String getResource_url() {
		return resource_url;
	}

	public List<String> getStyles() {
		return styles;
	}

	public String getStylesReleaseString(Integer max) {
		StringBuilder builder = new StringBuilder();

		if (this.getStyles() != null && this.getStyles().size() > 0) {
			for (int i = 0; i < this.getStyles().size(); i++) {
				if (max == null || i < max) {
					builder.append(this.getStyles().get(i)).append(" • ");
				} else {
					if (this.getStyles().size() > i)
						builder.append(this.getStyles().size() - i).append(" more");
					break;
				}
			}
		}

		return (builder.toString().endsWith(" • ") ? new StringBuilder(builder.substring(0, builder.length() - 3)) : builder).toString();
	}

	public String getStylesString(boolean representative, boolean showComma) {
		StringBuilder builder = new StringBuilder();

		if (this.getStyles() != null && this.getStyles().size() > 0) {
			for (int i = 0; i < this.getStyles().size(); i++) {
				if (!representative || i < 3)
					builder.append(this.getStyles().get(i)).append(",").append(showComma ? " " : "");
				else
					break;
			}
			builder = new StringBuilder(builder.substring(0, builder.length() - (!showComma ? 1 : 2)));
		}
		return builder.toString();
	}

	public String getTitle() {
		return title;
	}

	public List<Track> getTracklist() {
		return tracklist;
	}

	/**
	 * Groups track credits by artist and skips artist ids found in StaticValues.blockedArtistIds.
	 * Matching relies on Artist.equals. The first artist object seen is kept and given the track
	 * line, and each later match appends another line, for example "A1 - Intro\nB2 - Outro". When
	 * the position is empty the line is the title alone.
	 */
	public List<Artist> getTracklistArtists() {
		List<Artist> allTracksArtists = new ArrayList<>();

		if (this.tracklist == null)
			return allTracksArtists;

		for (Track release : this.tracklist) {
			if (release.getArtists() != null) {
				for (Artist resArtist : release.getArtists()) {
					if (!StaticValues.blockedArtistIds.contains(resArtist.getId())) {
						String trackInfo = (release.getPosition() != null && release.getPosition().length() > 0 ? release.getPosition() + " - " : "") + release.getTitle();

						if (allTracksArtists.contains(resArtist)) {
							for (Artist allArtist : allTracksArtists) {
								if (allArtist.equals(resArtist)) {
									allArtist.setTracks(allArtist.getTracks() + "\n" + trackInfo);
									break;
								}
							}
						} else {
							resArtist.setTracks(trackInfo);
							allTracksArtists.add(resArtist);
						}
					}
				}
			}
		}

		return allTracksArtists;
	}

	public boolean getTracklistContainsArtists() {
		if (this.tracklist != null) {
			for (Track res : this.tracklist) {
				if (res.getArtists() != null && res.getArtists().size() > 0)
					return true;
			}
		}

		return false;
	}

	/**
	 * True as soon as any track has a linked music track whose attributes hold at least one
	 * preview.
	 */
	public boolean getTracklistContainsPreviews() {
		if (this.tracklist != null && this.tracklist.size() > 0) {
			for (Track res : this.tracklist) {
				if (res.getAppleMusicTrack() != null && res.getAppleMusicTrack().getAttributes() != null && res.getAppleMusicTrack().getAttributes().getPreviews() != null && res.getAppleMusicTrack().getAttributes().getPreviews().size() > 0)
					return true;
			}
		}
		return false;
	}

	/**
	 * Adds up the durations of "track" entries only; entries with an empty duration are skipped.
	 * Taking the total modulo 86400 drops whole days. For example, 3725 seconds gives 1 hour, 2
	 * minutes and 5 seconds, so "1:02:05", and 245 gives "04:05". The method returns null when
	 * there are no tracks or the total is 0.
	 */
	public String getTracklistLength() {
		if (this.tracklist != null && this.tracklist.size() > 0) {
			int total = 0;
			for (Track release : this.tracklist) {
				if (release.getType_().equals("track")) {
					if (release.getDuration() != null && release.getDuration().length() > 0) {
						try {
							total = total + this.getTrackLength(release.getDuration());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}

			if (total != 0) {
				int hours = (total % 86400) / 3600;
				int minutes = ((total % 86400) % 3600) / 60;
				int seconds = ((total % 86400) % 3600) % 60;
				return (hours > 0 ? hours + ":" : "") + String.format("%02d", minutes) + ":" + String.format("%02d", seconds);
			}
		}
		return null;
	}

	/**
	 * Returns the 1-based index of the track among "track" entries only, matched on both position
	 * and title, or 0 when nothing matches.
	 */
	public int getTracklistRealPosition(Track track) {
		if (this.tracklist != null && this.tracklist.size() > 0) {
			int count = 0;
			for (Track release : this.tracklist) {
				if (release.getType_().equals("track")) {
					count++;

					if (track.getPosition().equals(release.getPosition()) && track.getTitle().equals(release.getTitle()))
						return count;
				}
			}
		}

		return 0;
	}

	/**
	 * Counts only entries typed "track", so it can be smaller than the tracklist size.
	 */
	public int getTracklistRealSize() {
		int count = 0;
		if (this.tracklist != null && this.tracklist.size() > 0) {
			for (Track release : this.tracklist) {
				if (release.getType_().equals("track"))
					count++;
			}
		}
		return count;
	}

	public String getUri() {
		return uri;
	}

	public String getVersions_url() {
		return versions_url;
	}

	public List<Video> getVideos() {
		return videos;
	}

	public Integer getYear() {
		return year;
	}

	public void setVersions_url(String versions_url) {
		this.versions_url = versions_url;
	}

	/**
	 * Each nullable number is preceded by a flag byte, 0 for null and 1 for present. The Parcel
	 * constructor reads them back in exactly this order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
		dest.writeStringList(this.styles);
		dest.writeStringList(this.genres);
		dest.writeString(this.title);
		dest.writeInt(this.main_release);
		dest.writeString(this.main_release_url);
		dest.writeString(this.versions_url);
		if (this.year == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(this.year);
		}
		dest.writeString(this.resource_url);
		dest.writeString(this.data_quality);
		dest.writeString(this.notes);
		dest.writeString(this.notes_html);
		dest.writeString(this.uri);
		if (this.num_for_sale == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(this.num_for_sale);
		}
		if (this.lowest_price == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeDouble(this.lowest_price);
		}
		if (this.most_recent_release == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(this.most_recent_release);
		}
		dest.writeString(this.most_recent_release_url);
	}

	/**
	 * Must mirror writeToParcel field for field, because reading out of order would shift every
	 * later value.
	 */
	protected Master(Parcel in) {
		this.id = in.readInt();
		this.styles = in.createStringArrayList();
		this.genres = in.createStringArrayList();
		this.title = in.readString();
		this.main_release = in.readInt();
		this.main_release_url = in.readString();
		this.versions_url = in.readString();
		if (in.readByte() == 0) {
			this.year = null;
		} else {
			this.year = in.readInt();
		}
		this.resource_url = in.readString();
		this.data_quality = in.readString();
		this.notes = in.readString();
		this.notes_html = in.readString();
		this.uri = in.readString();
		if (in.readByte() == 0) {
			this.num_for_sale = null;
		} else {
			this.num_for_sale = in.readInt();
		}
		if (in.readByte() == 0) {
			this.lowest_price = null;
		} else {
			this.lowest_price = in.readDouble();
		}
		if (in.readByte() == 0) {
			this.most_recent_release = null;
		} else {
			this.most_recent_release = in.readInt();
		}
		this.most_recent_release_url = in.readString();
	}

	public Master(int id, String title, String versions_url) {
		this.id = id;
		this.title = title;
		this.versions_url = versions_url;
	}

	/**
	 * Android uses this creator to rebuild a Master from a Parcel and to allocate typed arrays.
	 */
	public static final Creator<Master> CREATOR = new Creator<Master>() {
		@Override
		public Master createFromParcel(Parcel source) {
			return new Master(source);
		}

		@Override
		public Master[] newArray(int size) {
			return new Master[size];
		}
	};
}
