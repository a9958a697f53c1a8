/*
 * Moves an item into a folder by POSTing a folder_id JSON body to a URL fixed at construction,
 * using the folder id passed to execute. doInBackground leaves a message in a field for
 * onPostExecute. onPostExecute sends true to collectionMoveComplete, with the constructor's
 * instanceId and the folderId, and sends false or null to collectionMoveError.
 */
package com.valvivia.app.tasks.profile;

import android.content.Context;
import android.os.AsyncTask;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.valvivia.app.R;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.EOFException;
import java.lang.ref.WeakReference;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLException;

import org.json.JSONObject;

public class CollectionMoveTask extends AsyncTask<Integer, Integer, Boolean> {
	private WeakReference<Context> context;
	
	private String message;

	private CollectionMoveListener listener;
	private String url;
	private Integer instanceId;
	/**
	 * Set from the first execute argument in doInBackground and read again in onPostExecute, so it
	 * only holds a value after the background step.
	 */
	private Integer folderId;

    public interface CollectionMoveListener {
		void collectionMoveComplete(Integer instanceId, Integer folderId);
        void collectionMoveError(String message);
    }
	
	public CollectionMoveTask(CollectionMoveListener listener, Context context, String url, Integer instanceId) {
		this.listener = listener;
		this.context = new WeakReference<>(context);
		this.url = url;
		this.instanceId = instanceId;
	}

	@Override
	protected Boolean doInBackground(Integer[] params) {
		folderId = params[0];

		try {
			Map<String,String> headers = new HashMap<>();
			headers.put("Content-Type", "application/x-www-form-urlencoded");
            headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");

			// Builds a body such as {"folder_id":12}; because folderId is an Integer, the Object
			// overload of put is used.
			JSONObject json = new JSONObject()
					.put("folder_id", folderId);

			Request request = new Request.Builder()
					.url(url)
					.headers(Headers.of(headers))
					.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString()))
					.build();
            Response response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));
			// The status is read and the response closed at once, since the body is never used, so
			// no later path leaves it open.
			int status = response.code();
			response.close();

			// Only 204 counts as success; any other status returns false with a status message.
			if (status == 204) {
				return true;
			}
			// Any status but 204 becomes a message carrying the code; for example, 404 gives
			// "Unable to move the item (server status 404). Please try again."
			message = "Unable to move the item (server status " + status + "). Please try again.";
		} catch (EOFException | SocketException | UnknownHostException ex) {
			message = "No network found. Please make sure you're connected to the internet and try again.";
		} catch (SSLException ex) {
			ex.printStackTrace();
			Context ctx = context.get();
			if ("Connection closed by peer".equals(ex.getMessage()) && ctx != null) {
				message = ctx.getString(R.string.message_tls);
			} else {
				message = "No network found. Please make sure you're connected to the internet and try again.";
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			message = ex.getMessage();
			return null;
		}
		return false;
	}

	@Override
	protected void onPostExecute(Boolean complete) {
		if(!isCancelled()) {
			// false and null are treated alike, so the listener cannot tell a network failure from
			// an unexpected exception.
			if (complete == null || !complete) {
				listener.collectionMoveError(message);
			 } else {
				listener.collectionMoveComplete(instanceId, folderId);
			}
		}
		context = null;
	}
}
