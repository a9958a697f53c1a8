/*
 * Shows the signed-in user's friends and their recent activity by loading web pages into WebViews,
 * pulling the rendered HTML back through a JavaScript bridge, and handing it to background parsing
 * tasks. onResume starts a load only while the matching result field is still null. Because the
 * instance is retained, results survive a view rebuild and are redrawn rather than fetched again.
 * The bridge posts to the main looper and chooses a task by text found in the HTML. Task callbacks
 * store the result and build rows in the layout containers, and onStop cancels the running tasks
 * and the image loader.
 */
package com.valvivia.app.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.MyWebViewClient;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.imagehandling.ImageLoader;
import com.valvivia.app.objects.account.Friend;
import com.valvivia.app.objects.account.Friends;
import com.valvivia.app.objects.account.Identity;
import com.valvivia.app.objects.account.recentactivity.DiscogsRecentActivities;
import com.valvivia.app.objects.account.recentactivity.DiscogsRecentActivity;
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.tasks.profile.FriendsTask;
import com.valvivia.app.tasks.profile.RecentFriendsActivityTask;
import com.flurry.android.FlurryAgent;

/**
 * Implements both task listener interfaces so the parsing tasks can report back through
 * friendsComplete, friendsError and recentFriendsActivityComplete.
 */
public class FriendsFragment extends Fragment implements FriendsTask.FriendsListener, RecentFriendsActivityTask.RecentFriendsActivityListener {

	private TypefaceService typefaceService;
	private MainActivity mainActivity;
	
	private LinearLayout fragment_friends_container;
	private LinearLayout friends_info;
	private WebView friends_info_progress;
	private ImageView friends_info_image;
	private TextView friends_info_info;

	private LayoutInflater inflater;
	private ViewGroup container;
	private RelativeLayout rootView;
	
	/**
	 * Null until FriendsTask reports a result; onCreateView and onResume treat null as "not loaded
	 * yet".
	 */
	private Friends friends;
	private FriendsTask friendsTask;
	private ImageLoader imageLoader;
	private WebView webViewFriends;
	private WebView webViewRecentFriendsActivity;
	/**
	 * Null until the activity task reports a result; onResume reloads the page while this is null
	 * and redraws the card otherwise.
	 */
	private DiscogsRecentActivities recentFriendsActivities;
	private RecentFriendsActivityTask recentFriendsActivityTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Keeps fields across configuration changes, so the parsed lists outlive the views and are
		// drawn into the new layout without a reload.
		setRetainInstance(true);
		setHasOptionsMenu(true);
		FlurryAgent.logEvent("Friends");
		
		// mainActivity is set in onAttach, which runs before onCreate, so it is non-null here.
		typefaceService = mainActivity.typefaceService;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflater and container are kept because drawFriends and recentFriendsActivityComplete
		// inflate rows outside this method.
		this.inflater = inflater;
		this.container = container;
		rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_friends, container, false);
		fragment_friends_container = (LinearLayout) rootView.findViewById(R.id.fragment_friends_container);
		friends_info = (LinearLayout) rootView.findViewById(R.id.fragment_friends_info);
		friends_info_progress = (WebView) rootView.findViewById(R.id.fragment_friends_info_progress);
		friends_info_progress.getSettings().setJavaScriptEnabled(true);
		// The local loading page acts as a spinner until a result or an error hides it.
		friends_info_progress.loadUrl("file:///android_asset/loading.html");		
		friends_info_image = (ImageView) rootView.findViewById(R.id.fragment_friends_info_image);
		friends_info_info = (TextView) rootView.findViewById(R.id.fragment_friends_info_info);
		// A typeface failure is swallowed and the text keeps its default font.
		try {
			friends_info_info.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
		} catch (Exception e){}
		
		// A retained friends list is drawn straight into the freshly inflated views.
		if (friends != null) 
			drawFriends();

		try {
			((TextView)rootView.findViewById(R.id.fragment_friends_discogs_text)).setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
		} catch (Exception e){}		
		rootView.findViewById(R.id.fragment_friends_discogs).setOnClickListener(new View.OnClickListener() {  
			@Override
			public void onClick(View v) {
				// Opens the friends page in an external browser, with campaign parameters appended
				// to the URL.
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(StaticValues.discogsWebBaseUrl + "users/friends?utm_source=mobile&utm_medium=app&utm_campaign=Android%20App"));
				startActivity(browserIntent);
				FlurryAgent.logEvent("Link_To_Discogs_Tapped");
			}
		});		
		
		
		return rootView;
		
	}	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mainActivity = (MainActivity)activity;
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		mainActivity = null;
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// A task that was never started is null; the resulting exception is caught, so onStop
		// always reaches the other calls.
		try { friendsTask.cancel(true); } catch (Exception e) {}
		try { recentFriendsActivityTask.cancel(true); } catch (Exception e) {}
		try { imageLoader.cancel(); } catch (Exception e) {}
	}
	
	@Override
	public void onResume() {
		super.onResume();
				
		if (isVisible()) mainActivity.generateDrawer();

		mainActivity.setTitles("Friends list"); 	
		
		// Stays false if the network check throws, and the value is passed on to the ImageLoader.
		boolean onWifi = false;
		try {
			onWifi = mainActivity.isOnWifi();
		} catch (Exception e) {
			e.printStackTrace();
		}		
		// A new loader is made on each resume because onStop cancels the previous one.
		imageLoader = new ImageLoader(false, mainActivity, onWifi); 
				
		try {
			if (friends == null) {
				webViewFriends = (WebView) rootView.findViewById(R.id.webViewFriends);
				webViewFriends.getSettings().setJavaScriptEnabled(true);
				webViewFriends.getSettings().setUserAgentString(getActivity().getResources().getString(R.string.user_agent_title) + "/" + mainActivity.tokenGetVersion());
				// The bridge name HtmlViewer must match the name used in the injected script.
				webViewFriends.addJavascriptInterface(new MyJavaScriptInterface(mainActivity), "HtmlViewer");
				webViewFriends.setWebViewClient(new MyWebViewClient());
				webViewFriends.loadUrl(StaticValues.discogsWebBaseUrl + "users/friends");
				
				
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					webViewFriends.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
			} else {
				// Hides the loading panel because retained data is drawn at once.
				friends_info.setVisibility(View.GONE);
				drawFriends();
			}
		} catch (Exception e) { e.printStackTrace(); }
	
		//Recent friends activity
		try {
			if (recentFriendsActivities == null) {
				webViewRecentFriendsActivity = (WebView) rootView.findViewById(R.id.webViewRecentFriendsActivity);
				webViewRecentFriendsActivity.getSettings().setJavaScriptEnabled(true);				
				webViewRecentFriendsActivity.getSettings().setUserAgentString("Android");
				webViewRecentFriendsActivity.addJavascriptInterface(new MyJavaScriptInterface(mainActivity), "HtmlViewer");				
				webViewRecentFriendsActivity.setWebViewClient(new WebViewClient() {
					
					@Override
					public void onPageFinished(WebView view, String url) {
						// Dumps the full document HTML into the bridge once the page loads; the
						// isVisible check stops the dump after the fragment has left the screen.
						if (isVisible() && webViewRecentFriendsActivity != null)
							webViewRecentFriendsActivity.loadUrl("javascript:HtmlViewer.showHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
					}
					
					// Images are not needed for parsing, so return an empty response for them
					@Override
					public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
						// Matches by substring anywhere in the lowercased URL. A response with no
						// stream gives the WebView an empty body, while returning null lets the
						// request load normally.
						try {
							if (url.toLowerCase().contains(".ico") || url.toLowerCase().contains(".png") || url.toLowerCase().contains(".jpg") || url.toLowerCase().contains(".jpeg"))
								try {
									return new WebResourceResponse("image/png", null, null);
								} catch (Exception e) { e.printStackTrace(); }
						} catch (Exception e) {}
						return null;
					}
					
					@Override
					@SuppressLint("NewApi")
					public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
						try {
							if (request.getUrl().toString().contains(".ico") || request.getUrl().toString().contains(".png") || request.getUrl().toString().contains(".jpg") || request.getUrl().toString().contains(".jpeg"))
								try {
									return new WebResourceResponse("image/png", null, null);
								} catch (Exception e) { e.printStackTrace(); }
						} catch (Exception e) {}
						return null;
					}
				});	
				// Requests the friend-activity module for the current username; the page it
				// returns contains the marker text that routes it in showHTML.
				webViewRecentFriendsActivity.loadUrl(StaticValues.discogsWebBaseUrl + "users/dashboard_module?name=friendactivity&username=" + mainActivity.identity.getUsername() + "&locale=en");
				
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					webViewRecentFriendsActivity.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
			} else
				recentFriendsActivityComplete(recentFriendsActivities);
		} catch (Exception e) {}		
		
	}

	private void drawFriends() {		
		// A null list and an empty list both lead to the "no friends" message.
		if (friends != null && friends.getFriends().size() != 0) {
			friends_info.setVisibility(View.GONE);
			// Clearing first stops rows from doubling, since this can run from both onCreateView
			// and onResume.
			fragment_friends_container.removeAllViews();
			for (final Friend friend : friends.getFriends()) {			
				View v = inflater.inflate(R.layout.item_row_1_large, null, false);
				ImageView image = (ImageView)v.findViewById(R.id.fragment_item_row_1_large_image);
				// The placeholder shows until the avatar, if any, finishes loading.
				image.setImageResource(R.drawable.ic_item_person);
				if (friend.getAvatar() != null && !friend.getAvatar().equals("")) {
					imageLoader.DisplayImage(friend.getAvatar(), image);
					image.setColorFilter(Color.argb(0, 255, 255, 255));
				}
				TextView text = ((TextView)v.findViewById(R.id.fragment_item_row_1_large_text));
				text.setText(friend.getUsername());	
				
				try {
 					text.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Bold));
				} catch (Exception e){}
				
				v.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						ProfileFragment profileFragment = new ProfileFragment();																
						Bundle bundle = new Bundle();
						
						// The profile gets an Identity holding only the username, with -1 as the
						// id, under the key "identity".
						bundle.putSerializable("identity", new Identity(-1, friend.getUsername(), null, null, null));
						profileFragment.setArguments(bundle);							
						// Adding the transaction to the back stack lets Back return to this list.
						mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, profileFragment).addToBackStack(MyFragments.Profile.name()).commit();					
					}
				});
				
				fragment_friends_container.addView(v);				
			}	
		} else {
			friends_info.setVisibility(View.VISIBLE);
			friends_info_progress.setVisibility(View.GONE);
			friends_info_image.setVisibility(View.VISIBLE);
			friends_info_image.setImageResource(R.drawable.ic_item_person);
			friends_info_info.setVisibility(View.VISIBLE);
			friends_info_info.setText("Did not find any friends on Discogs. ");
		}
	}
	
	@Override
	public void friendsComplete(Friends friends) {
		this.friends = friends;		
		drawFriends();
	}

	@Override
	public void friendsError() {
		// Posted to the main looper so view changes run on the UI thread; when called from
		// showHTML, which is already on that thread, the post only defers the work.
		new Handler(Looper.getMainLooper()).post(new Runnable() { @Override public void run() {
			friends_info.setVisibility(View.VISIBLE);
			friends_info_progress.setVisibility(View.GONE);
			friends_info_image.setVisibility(View.VISIBLE);
			friends_info_info.setVisibility(View.VISIBLE);
			friends_info_info.setText("Could not fetch friends list from Discogs. \n\nIt should help if you log out and then in again.");
		}});		
	}
	
	class MyJavaScriptInterface {
		 
	    private Context ctx;
	 
	    MyJavaScriptInterface(Context ctx) {
	        this.ctx = ctx;
	    }
	 
	    @JavascriptInterface
	    public void showHTML(final String html) {
	    	// This runs on a WebView background thread, so the tasks are created and started on
	    	// the main looper.
	    	new Handler(Looper.getMainLooper()).post(new Runnable() { @Override public void run() {
	    	// The first matching marker wins, so a page holding several markers goes to the
	    	// earliest branch. HTML with none of them is ignored and the loading view stays.
	    	if (html.contains("valvivia.com/users/friends")) {
				friendsTask = new FriendsTask(FriendsFragment.this);
				// On API 11 and later the thread pool lets the two parsing tasks run in parallel
				// instead of queuing on the serial default executor.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					friendsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, html);
				else 
					friendsTask.execute(html);    
	    	} else if (html.contains("You need to log in to view this page")) {
				friendsError();
	    	} else if (html.contains("Friends' Activity")) {
	    		recentFriendsActivityTask = new RecentFriendsActivityTask(FriendsFragment.this);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					recentFriendsActivityTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, html);
				else 
					recentFriendsActivityTask.execute(html);    
			}
	    	}});
	    }
	}

	@Override
	public void recentFriendsActivityComplete(DiscogsRecentActivities result) {
		// Stored before drawing. A null result is stored too, so the next resume loads the page
		// again.
		recentFriendsActivities = result;
		
		CardView fragment_home_recent_friends_activity = ((CardView)rootView.findViewById(R.id.fragment_home_recent_friends_activity));
		
		try {
			// A null or empty list hides the card, and so does any exception thrown while building
			// it.
			if (recentFriendsActivities == null || recentFriendsActivities.getLists().size() <= 0) {
				fragment_home_recent_friends_activity.setVisibility(View.GONE);
			} else {
				LinearLayout fragment_home_recent_friends_activity_container = (LinearLayout) rootView.findViewById(R.id.fragment_home_recent_friends_activity_container);
				fragment_home_recent_friends_activity_container.removeAllViews();
				
				// i starts each row from 1, so transition names come out unique, as in
				// homeFragmentRecentUserActivity1, homeFragmentRecentUserActivity2.
				int i = 0;
				for (final DiscogsRecentActivity activity : recentFriendsActivities.getLists()) {
					i++;
					// Sets the card header's typeface; this repeats for each row.
					try { ((TextView)rootView.findViewById(R.id.fragment_home_recent_friends_activity_text)).setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light)); } catch (Exception e) {}
					
					try {
						View v = inflater.inflate(R.layout.search_row_light, null, false);
						final ImageView image = (ImageView)v.findViewById(R.id.search_row_light_image);
						image.setImageResource(R.drawable.default_release_small);
						if (activity.getThumb() != null && !activity.getThumb().equals(""))
							imageLoader.DisplayImage(activity.getThumb(), image);
						
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
							image.setTransitionName("homeFragmentRecentUserActivity" + i);
						
						TextView text = ((TextView)v.findViewById(R.id.search_row_light_title));
						text.setText(activity.getTitle());
						text.setMaxLines(1);
						text.setEllipsize(TextUtils.TruncateAt.END);
						TextView text2 = ((TextView)v.findViewById(R.id.search_row_light_artist));
						// Joins action and user; for example, an action "added" by user "x" reads
						// "added by x".
						text2.setText(activity.getAction() + " by " + activity.getUser());
						TextView text3 = ((TextView)v.findViewById(R.id.search_row_light_type));
						text3.setText(activity.getDate());
						
						try {
							text.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Regular));
							text2.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
							text3.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
						} catch (Exception e) {}				
			 			v.findViewById(R.id.search_row_light_click).setOnClickListener(new View.OnClickListener() {					
							
							@Override
							public void onClick(View v) {
								// The API URL is built as base + type + "s/" + id; for example,
								// type "release" with id 5 gives base + "releases/5".
								SearchRow row = new SearchRow(activity.getId(), StaticValues.discogsApiBaseUrl + activity.getType() + "s/" + activity.getId());
								
								// Only release and master types open a detail screen, and a tap on
								// any other type does nothing.
								if (activity.getType().equals("release"))
									mainActivity.onItemSelected(MyFragments.Release, row, image, FriendsFragment.this);
								else if (activity.getType().equals("master"))
									mainActivity.onItemSelected(MyFragments.Master, row, image, FriendsFragment.this);
							}
						});						
						fragment_home_recent_friends_activity_container.addView(v);	
						
						// The card appears once at least one row is added; a row whose setup
						// throws is skipped and the rest still draw.
						fragment_home_recent_friends_activity.setVisibility(View.VISIBLE);
					}catch (Exception e) {}	
				}
			}
		} catch (Exception e) {
			fragment_home_recent_friends_activity.setVisibility(View.GONE);
		}
	}
}
