/*
 * Downloads the reviews page at the URL passed to the constructor and scrapes each
 * `.row_with_actions` element under `#page_content` into a Review, collecting them into a Reviews
 * object that also carries that URL. Fields split into required and optional: a missing title,
 * date or review text drops the entry. A missing username falls back to a placeholder, while
 * avatar, rating, release id and release title may stay unset. A failure of the whole fetch is
 * kept as a message in error, which onPostExecute hands to the listener when no result was
 * produced.
 */
package com.valvivia.app.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.objects.Review;
import com.valvivia.app.objects.Reviews;

import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ReviewsTask extends AsyncTask<String, String, Reviews> {
	private ReviewsListener listener;
	private MainActivity context;
	/**
	 * Holds the message of the exception that aborted the fetch; it is read only when
	 * doInBackground returned null, and it can itself be null if the exception carried no message.
	 */
	private String error = null;
	private String url;

	public interface ReviewsListener {
		void reviewsComplete(Reviews data);
		void reviewsError(String message);
	}

	public ReviewsTask(Context context, ReviewsListener listener, String url) {
		this.context = (MainActivity) context;
		this.listener = listener;
		this.url = url;
	}

	@Override
	protected Reviews doInBackground(String... nothing) {
		try {
			if (isCancelled())
				return null;
			String userAgent = "";
			try {
				userAgent = context.getResources().getString(R.string.user_agent_title) + "/" + context.tokenGetVersion();
			} catch (Exception e) {
			}
			Document doc = Jsoup.connect(url).userAgent(userAgent).timeout(5000).get();
			if (isCancelled())
				return null;

			Elements previewImageElements = doc.select("#page_content").select(".row_with_actions");
			List<Review> reviewsList = new ArrayList<Review>();
			for (Element entry : previewImageElements) {
				try {
					if (isCancelled())
						return null;
					Review review = new Review();
					try {
						review.setUsername(entry.select(".user").get(0).childNode(0).toString().trim());
					} catch (Exception e) {
						review.setUsername("Unknown user");
					}
					try {
						// Jsoup's attr on an empty selection returns an empty string and does not
						// throw, so the avatar may be set to empty.
						review.setAvatar(entry.select("img").attr("data-src"));
					} catch (Exception e) {}
					// Title and date are required: if either is missing, continue drops the whole
					// entry.
					try {
						review.setTitle(entry.select("h4").select("a").get(0).childNode(0).toString().trim());
						review.setDate(entry.select(".date").get(0).childNode(0).toString().trim());
					} catch (Exception e) {
						e.printStackTrace();
						continue;
					}
					try {
						review.setRating(Integer.valueOf(entry.select(".rating_read_only").get(0).attr("data-value").toString()));
					} catch (Exception e) {}
					// Review text is required in the same way.
					try {
						review.setText(entry.select(".review_comment").get(0).childNode(0).toString().trim());
					} catch (Exception e) {
						e.printStackTrace();
						continue;
					}
					try {
						// The part of the href after the last slash is parsed as the id, so a link
						// ending in /12345 gives 12345; a tail that is not numeric throws and
						// leaves the id unset.
						String reviewReleaseId = entry.select("em").select("a").get(0).attr("href");
						review.setReleaseId((Integer.valueOf(reviewReleaseId.substring(reviewReleaseId.lastIndexOf("/") + 1))));
					} catch (Exception e) {

					}
					try {
						review.setReleaseTitle(entry.select("em").select("a").get(0).childNode(0).toString().trim());
					} catch (Exception e) {
					}

					try {
						if (isCancelled())
							return null;
						reviewsList.add(review);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return new Reviews(reviewsList, url);
		} catch (InterruptedIOException e) {
			error = e.getMessage();
		} catch (Exception e) {
			error = e.getMessage();
			e.printStackTrace();
		} catch (Error e) {
			error = e.getMessage();
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Reviews data) {
		if (!isCancelled()) {
			// A cancelled task reports nothing; otherwise exactly one of the two callbacks runs.
			if (data != null)
				listener.reviewsComplete(data);
			else
				listener.reviewsError(error);
		}
	}

}
