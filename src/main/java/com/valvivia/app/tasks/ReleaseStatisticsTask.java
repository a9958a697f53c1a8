/*
 * Fetches the statistics page for the release id given as the first task parameter, from the web
 * base URL in StaticValues, and scrapes it with Jsoup on the background thread into a
 * ReleaseStatistics. The page's `.release_stats_group_list` blocks are read by position: the first
 * as user ratings, the second as haves and the third as wants. Each block is parsed inside its own
 * try, so a missing or malformed block leaves only that part unset and does not fail the whole
 * result. onPostExecute then reports to the listener on the UI thread, with the data or with an
 * error when the result is null.
 */
package com.valvivia.app.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.objects.search.release.ReleaseStatistics;
import com.valvivia.app.objects.search.release.UserRating;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ReleaseStatisticsTask extends AsyncTask<Integer, String, ReleaseStatistics> {
	private ReleaseStatisticsListener listener;
	/**
	 * The constructor casts the Context it is given, so it throws ClassCastException unless that
	 * Context is a MainActivity; here the field is used only to build the user-agent string.
	 */
	private MainActivity context;

	public interface ReleaseStatisticsListener {
		void releaseStatisticsComplete(ReleaseStatistics data);
		void releaseStatisticsError();
	}

	public ReleaseStatisticsTask(Context context, ReleaseStatisticsListener listener) {
		this.context = (MainActivity) context;
		this.listener = listener;
	}

	@Override
	protected ReleaseStatistics doInBackground(Integer... params) {
		if (isCancelled())
			return null;
		try {
			if (isCancelled())
				return null;
			// Stays empty if the resource or version lookup throws, so the request is still sent,
			// just with an empty user agent.
			String userAgent = "";
			try {
				userAgent = context.getResources().getString(R.string.user_agent_title) + "/" + context.tokenGetVersion();
			} catch (Exception e) {
			}
			// params[0] becomes the last path segment. Jsoup throws on a 5000 ms timeout or an
			// HTTP error status, and the outer catch turns that into a null result.
			Document doc = Jsoup.connect(StaticValues.discogsWebBaseUrl + "release/stats/" + params[0]).userAgent(userAgent).timeout(5000).get();
			if (isCancelled())
				return null;
			ReleaseStatistics releaseStatistics = new ReleaseStatistics();
			// Ratings
			Elements previewImageElements = null;
			try {
				// get(0) throws IndexOutOfBoundsException when the page has no such list; the
				// catch at the end of this block swallows it and ratings stay unset.
				previewImageElements = doc.select(".release_stats_group_list").get(0).select("li");
				List<UserRating> userRatings = new ArrayList<UserRating>();
				for (Element entry : previewImageElements) {
					if (isCancelled())
						return null;
					// An entry without a username link or rating element, or whose data-value is
					// not an integer, throws here and is skipped; only the avatar is optional.
					try {
						UserRating userRating = new UserRating();
						userRating.setUsername(entry.select(".linked_username").get(0).childNode(0).toString().trim());
						userRating.setRating(Integer.valueOf(entry.select(".rating_read_only").get(0).attr("data-value")));
						userRating.setRelease_id(params[0]);
						try {
							userRating.setAvatar_url(entry.select(".thumbnail_center").select("img").get(0).attr("src").toString().trim());
						} catch (Exception e) {} // no avatar
						userRatings.add(userRating);
					} catch (Exception e) {} // no username or rating

				}
				try {
					// A last list item with exactly one child node is read as a plain-text note,
					// and its trimmed text is stored on the result. An empty list makes get(-1)
					// throw, and that is swallowed.
					if (previewImageElements.get(previewImageElements.size() - 1).childNodes().size() == 1)
						releaseStatistics.setUserWantsPrivate(previewImageElements.get(previewImageElements.size() - 1).childNodes().get(0).toString().trim());
				} catch (Exception e) {}
				releaseStatistics.setUserRatings(userRatings);
			} catch (Exception e) {} // no ratings list

			// Haves
			try {
				// The same scrape on the second list, without a rating, so every entry that has a
				// username is kept.
				previewImageElements = doc.select(".release_stats_group_list").get(1).select("li");
				List<UserRating> userHaves = new ArrayList<UserRating>();
				for (Element entry : previewImageElements) {
					if (isCancelled())
						return null;
					try {
						UserRating userRating = new UserRating();
						userRating.setUsername(entry.select(".linked_username").get(0).childNode(0).toString().trim());
						try {
							userRating.setAvatar_url(entry.select(".thumbnail_center").select("img").get(0).attr("src").toString().trim());
						} catch (Exception e) {} // no avatar
						userHaves.add(userRating);
					} catch (Exception e) {} // no username

				}
				try {
					if (previewImageElements.get(previewImageElements.size() - 1).childNodes().size() == 1)
						releaseStatistics.setUserHavesPrivate(previewImageElements.get(previewImageElements.size() - 1).childNodes().get(0).toString().trim());
				} catch (Exception e) {}
				releaseStatistics.setUserHaves(userHaves);
			} catch (Exception e) {} // no haves list

			// Wants
			try {
				// The third list is handled like the second.
				previewImageElements = doc.select(".release_stats_group_list").get(2).select("li");
				List<UserRating> userWants = new ArrayList<UserRating>();
				for (Element entry : previewImageElements) {
					if (isCancelled())
						return null;
					try {
						UserRating userRating = new UserRating();
						userRating.setUsername(entry.select(".linked_username").get(0).childNode(0).toString().trim());
						// The row is added before its avatar is looked up; because the list holds
						// this same object, an avatar found afterwards still appears in the list.
						userWants.add(userRating);
						try {
							userRating.setAvatar_url(entry.select(".thumbnail_center").select("img").get(0).attr("src").toString().trim());
						} catch (Exception e) {} // no avatar
					} catch (Exception e) {} // no username

				}
				try {
					if (previewImageElements.get(previewImageElements.size() - 1).childNodes().size() == 1)
						releaseStatistics.setUserWantsPrivate(previewImageElements.get(previewImageElements.size() - 1).childNodes().get(0).toString().trim());
				} catch (Exception e) {}
				releaseStatistics.setUserWants(userWants);
			} catch (Exception e) {} // no wants list

			// A cancel that arrives during parsing is honoured here, even though every block has
			// already completed.
			if (isCancelled())
				return null;
			return releaseStatistics;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(ReleaseStatistics data) {
		// Null from doInBackground covers network failure, parse failure and cancellation alike,
		// so the listener cannot tell them apart.
		if (!isCancelled()) {
			if (data != null)
				listener.releaseStatisticsComplete(data);
			else
				listener.releaseStatisticsError();
		} else {
			listener.releaseStatisticsError();
		}
	}

}
