/*
 * Looks up a YouTube video's snippet through the YouTube Data API. doInBackground builds the
 * request URL from the video id in the first parameter and the key in StaticValues and stores it
 * in the url field, which getObject then reads. getObject sends an HTTPS GET, joins the response
 * body line by line and maps it onto Result with Gson. On success onPostExecute passes the result
 * together with the View given to the constructor.
 */
package com.valvivia.app.tasks;

import android.os.AsyncTask;
import android.view.View;

import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.objects.search.youtube.Result;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class VideoTask extends AsyncTask<String, Integer, Result> {

	private VideoListener listener;
	private String url;
	/**
	 * Carried through only so the listener knows which view the result belongs to.
	 */
	private View v;

	public interface VideoListener {
        void videoComplete(Result data, View v);
    }

	public VideoTask(VideoListener listener, View v) {
		this.listener = listener;
		this.v = v;
	}

    @Override
	protected Result doInBackground(String... url) {
        if (isCancelled())
            return null;
		// The id is appended as given, without URL encoding, so it must already be URL-safe.
		this.url = "https://www.googleapis.com/youtube/v3/videos?part=snippet&id=" + url[0] + "&key=" + StaticValues.youtubeKey;
		return getObject();
	}

	@Override
	protected void onPostExecute(Result object) {
        // A null result or a cancelled task gives no callback at all, so the listener is never
        // told about a failure.
        if (!isCancelled() && object != null)
            listener.videoComplete(object, v);
	}

	/**
	 * Must run after doInBackground has set url; otherwise url.replace throws inside the try and
	 * the method returns null.
	 */
	protected Result getObject() {
        if (isCancelled())
            return null;
		InputStream in = null;
		HttpsURLConnection con = null;
		String decodedString = "";
		try {
			// Forcing https keeps the cast to HttpsURLConnection valid; a plain-http connection
			// would fail that cast, and the catch would return null.
			url = url.replace("http://", "https://");
			URL endpoint = new URL(this.url);
			con = (HttpsURLConnection) endpoint.openConnection();
			con.setReadTimeout(StaticValues.timeout);
			con.setConnectTimeout(StaticValues.timeout);
			con.setRequestMethod("GET");
			con.setDoInput(true);
			con.connect();
            if (isCancelled())
                return null;
			in = con.getInputStream();
			if (in != null) {
				// readLine drops the line breaks, which does not matter for JSON; the reader uses
				// the platform's default charset.
				BufferedReader streamReader = new BufferedReader(new InputStreamReader(in));
				String inputStr;
				while ((inputStr = streamReader.readLine()) != null) {
					decodedString += inputStr;
				}
			}
            if (isCancelled())
                return null;
			Gson gson = new GsonBuilder().create();
			return gson.fromJson(decodedString, Result.class);
		} catch (Exception e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (con != null) {
				con.disconnect();
			}
		}
	}
}
