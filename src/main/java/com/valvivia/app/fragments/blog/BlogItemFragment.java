/*
 * Shows one blog post in a fragment: the post id from the arguments or saved state drives an
 * authenticated network task, and its result fills a header image, title, relative date and a
 * WebView that renders the post HTML. onCreateView and onStart start the request and onStop
 * cancels it, so a post that had not arrived before the fragment stopped is fetched again on the
 * next start. A scroll listener fades the activity's action bar from transparent to the main color
 * as the title scrolls under it. onStop and onDestroy restore the opaque bar for whatever screen
 * comes next.
 */
package com.valvivia.app.fragments.blog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.misc.GlideApp;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.blog.BlogPostDetail;
import com.valvivia.app.tasks.blog.BlogPostTask;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.nirhart.parallaxscroll.views.ParallaxScrollView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BlogItemFragment extends Fragment implements BlogPostTask.BlogPostListener {
	/**
	 * Main brand color, resolved once in onCreate and used as the fully opaque action bar
	 * background.
	 */
	private int myMain;
	/**
	 * Pending request; null means none is running, which onStart uses to decide whether to fetch
	 * again.
	 */
	private BlogPostTask blogPostTask;
	private int blogPostId;
	private WebView webView;
	private MainActivity mainActivity;
	private String type;
	/**
	 * Null until blogPostComplete runs; sharing and the refetch in onStart both check it.
	 */
	private BlogPostDetail blogPostDetail;
	private ParallaxScrollView fragment_blog_item_scroll;
	private View rootView;
	private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;
	
	public BlogItemFragment() {
	}

	/**
	 * Lets a caller route the back button into the WebView's own history first. Returns true only
	 * when the WebView had a page to go back to; any exception, such as a null webView before the
	 * view exists, yields false.
	 */
	public boolean back() {
		try {
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	@Override
	public void blogPostComplete(BlogPostDetail detail) {
		// Kept for the share action and the title set at the end of this method.
		blogPostDetail = detail;
		
		ImageView fragment_blog_item_image = (ImageView) rootView.findViewById(R.id.fragment_blog_item_image);
		TextView fragment_blog_item_title = (TextView) rootView.findViewById(R.id.fragment_blog_item_title);
		TextView fragment_blog_item_date = (TextView) rootView.findViewById(R.id.fragment_blog_item_date);
		try {
			fragment_blog_item_date.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
		} catch (Exception d) {
			d.printStackTrace();
		}
		
		// The post's featured image is used only while the activity is attached and the URL is
		// non-empty. Otherwise the image comes from a remote-config string.
		if (mainActivity != null && detail.getDiscogs_featured_image_url() != null && detail.getDiscogs_featured_image_url().length() > 0) {
			GlideApp
			.with(this)
			.load(detail.getDiscogs_featured_image_url())
			.diskCacheStrategy(DiskCacheStrategy.ALL)          
			.centerCrop()
			.transition(DrawableTransitionOptions.withCrossFade())
			.into(fragment_blog_item_image); 
		} else {
			
			FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
			String url = mFirebaseRemoteConfig.getString("spotlight_fallback");
			
			GlideApp
			.with(this)
			.load(url)
			.diskCacheStrategy(DiskCacheStrategy.ALL)
			.centerCrop()
			.transition(DrawableTransitionOptions.withCrossFade())
			.into(fragment_blog_item_image); 
		}
		
		fragment_blog_item_title.setText(detail.getTitle().getRendered());
		fragment_blog_item_title.setContentDescription(detail.getTitle().getRendered() + ", heading.");
		try {
			fragment_blog_item_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
		} catch (Exception d) {
			d.printStackTrace();
		}
		
		// The date string is parsed without a zone and shown relative to now, for example "3 days
		// ago". Any parse failure, or a null date, hides the date view instead.
		try {
	        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
	        Date date = sdf.parse(detail.getDate());
			long millis = date.getTime();
			fragment_blog_item_date.setText(DateUtils.getRelativeTimeSpanString(millis));
			fragment_blog_item_date.setContentDescription("Posted " + fragment_blog_item_date.getText());
	    } catch (Exception e) {
	        fragment_blog_item_date.setVisibility(View.GONE);
	    }
		
		try {
			// The progress view is hidden before the HTML is built, so it is gone even when
			// building the page fails.
			rootView.findViewById(R.id.fragment_blog_item_progress).setVisibility(View.GONE);
			
			String css_file = "discogs-blog.style.css";
			
			// Wraps the rendered post body in a minimal HTML page whose stylesheet link is
			// relative. It resolves against the asset base URL passed to loadDataWithBaseURL
			// below.
			String css = "\n" +
				"<!DOCTYPE html>\n" +
				"   <head>\n" +
				"       <link rel=\"stylesheet\" type=\"text/css\" href=\""+css_file+"\" />" +
				"   </head>\n" +
				"   <body>\n";

			css = css + blogPostDetail.getContent().getRendered() + "\n" +
				"   </body>\n" +
				"</html>\n";

			// Rewrites the blog host's plain-http links to https before loading.
			css = css.replace("http://blog.discogs.", "https://blog.discogs.");

			// the stylesheet is resolved from the app's assets
			String baseUrl = "file:///android_asset/";
			String mimeType = "text/html";
			String encoding = "UTF-8";

			webView.loadDataWithBaseURL(baseUrl, css, mimeType, encoding, null);
		    
		} catch (Exception d) {
			d.printStackTrace();
			try {
				Snackbar.make(rootView, "Could not fetch blog post", Snackbar.LENGTH_SHORT).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if (mainActivity != null) {
			try {
				// Html.fromHtml turns entities in the rendered title into plain text. If that
				// throws, the raw title is used.
				mainActivity.setTitles("Blog: " + Html.fromHtml(blogPostDetail.getTitle().getRendered()).toString());
			} catch (Exception f) {
				mainActivity.setTitles("Blog: " + blogPostDetail.getTitle().getRendered());
			}
		}
	}

	@Override
	public void blogPostError(String error) {
		try {
			rootView.findViewById(R.id.fragment_blog_item_progress).setVisibility(View.GONE);
			Snackbar.make(rootView, "Could not fetch blog post." + error, Snackbar.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		 super.onAttach(activity);
		 // The cast assumes the host is always MainActivity; every action bar call below depends
		 // on it.
		 mainActivity = (MainActivity)activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retained instance, so fields such as blogPostDetail survive configuration changes
		// instead of being rebuilt.
		setRetainInstance(true);
		setHasOptionsMenu(true);
		
		// After the process is recreated, the values saved in onSaveInstanceState are used.
		Bundle args = savedInstanceState != null && savedInstanceState.containsKey("blogPostId") ? savedInstanceState : getArguments();
		type = args.getString("type");
		blogPostId = args.getInt("blogPostId");
		
		// Needs an attached activity; the color is read once here.
		myMain = ContextCompat.getColor(getActivity(), R.color.myMain);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	    super.onCreateOptionsMenu(menu, inflater);
	    inflater.inflate(R.menu.blog, menu);
	    
	    try {
			MenuItem toolsItem = menu.findItem(R.id.overflow);
			Drawable tools = toolsItem.getIcon();
			// Tints the overflow icon white.
			tools.setColorFilter(ContextCompat.getColor(mainActivity, android.R.color.white), PorterDuff.Mode.SRC_ATOP);
		} catch (Exception e) {
			e.printStackTrace();
		}
	    
	    try {
			// Converts dp to pixels. At density 2.0 this gives 24 px top and bottom and 20 px on
			// the left.
			float scale = getResources().getDisplayMetrics().density;
			int padding_12dp = (int) (12 * scale);
			int padding_10dp = (int) (10 * scale);
			MenuItem searchItem = menu.findItem(R.id.action_search);
			View searchManu = searchItem.getActionView();
			View icon = searchManu.findViewById(R.id.menuitem_search_icon);
			icon.setPadding (padding_10dp, padding_12dp, 0, padding_12dp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_blog_item, container, false);
		
		webView = (WebView) rootView.findViewById(R.id.fragment_blog_item_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(false);
		webView.getSettings().setAllowContentAccess(false);
		webView.getSettings().setAllowFileAccessFromFileURLs(false);
		webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
		
		// Starts with a hidden, transparent action bar; the scroll listener takes over from here.
		mainActivity.getSupportActionBar().getCustomView().setAlpha(0);
		mainActivity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mainActivity, android.R.color.transparent)));
		
		fragment_blog_item_scroll = (ParallaxScrollView) rootView.findViewById(R.id.fragment_blog_item_scroll);
		
		final TextView fragment_blog_item_title = (TextView) rootView.findViewById(R.id.fragment_blog_item_title);
		
	    // fade the action bar in as the title scrolls up under it
	    scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
	        @Override
	        public void onScrollChanged()
	        {
        		if (isAdded() && isVisible()) {
        			
        			int top = fragment_blog_item_title.getTop();

	        		int scrollY = fragment_blog_item_scroll.getScrollY();
	        		
	        		// Fading starts 255 pixels above the title's top. That makes the fade band
	        		// exactly 256 positions wide, so amountToScroll always stays between 0 and
	        		// 255.
	        		int gone = top - 255;
	        		
	            	// Above the band the bar is transparent; past the title's top it is opaque in
	            	// the main color.
	            	if (scrollY < gone) {

	                	mainActivity.getSupportActionBar().getCustomView().setAlpha(0);
	                	mainActivity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mainActivity, android.R.color.transparent)));	        		
	            	} else if (scrollY > top) {        		

	                	mainActivity.getSupportActionBar().getCustomView().setAlpha(1);
	                	mainActivity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(myMain));
	                	
	            	} else {     			
	            		// Example: title top 400 gives gone 145. At scrollY 200, amountToScroll is
	            		// 55, hex "37", background "#37333333" and custom view alpha 55/255, about
	            		// 0.22.
	            		int amountToScroll = scrollY - gone;
	            		String alpha = Integer.toHexString(amountToScroll);
	            		// Pads single-digit hex, such as "0" at the band's start, to two digits so
	            		// parseColor gets a valid #AARRGGBB string.
	            		if (alpha.length() == 1) {
	            			alpha = "0" + alpha;
	            		}
	            		
	                	mainActivity.getSupportActionBar().getCustomView().setAlpha((float)amountToScroll / 255);
	                	mainActivity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable((Color.parseColor("#"+alpha+"333333"))));
	            	}
        		}
	        }
	    };
	    fragment_blog_item_scroll.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
		
		// First fetch of the post. Because blogPostTask is then non-null, the following onStart
		// does not start a second one.
		blogPostTask = new BlogPostTask(getContext(), this);
		OkHttpWrapper.runAuthenticated(blogPostTask, new String[] {"https://content.valvivia.com/digs/wp-json/wp/v2/posts/" + blogPostId});
	    
		return rootView;
	}
	
    @Override
    public void onDestroy() { 
        super.onDestroy();
		try {
			// Leaves the action bar opaque for the screen shown after this one.
			mainActivity.getSupportActionBar().getCustomView().setAlpha(1);
	        mainActivity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(myMain));
		} catch (Exception e) {
			e.printStackTrace();
		}
        fragment_blog_item_scroll = null;
    }
    
    @Override
    public void onDestroyView() {
    	super.onDestroyView();
    	if (scrollChangedListener != null) {
    		// Unregisters the listener and nulls it.
    		mainActivity.getWindow().getDecorView().getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
    		scrollChangedListener = null;
    	}
       	// Clears the arguments bundle in place, so later reads of getArguments find no values.
       	getArguments().clear();
    }
	
	@Override
	public void onDetach() {
	    super.onDetach();
	    mainActivity = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		try {
			if (item.getItemId() == android.R.id.home) {
				// Home acts like the back button and consumes the event.
				if (mainActivity != null) {
					if (mainActivity != null) {
						mainActivity.onBackPressed();
					} else if (getActivity() != null) {
						getActivity().onBackPressed();
					}
					return true;
				}
			}
			
			if (item.getItemId() == R.id.action_blog_share) {			
				// Sharing does nothing until the post has loaded, since subject and text come from
				// blogPostDetail. The event is logged to analytics first; a logging failure does
				// not stop the share.
				if (blogPostDetail != null) {
					try {
						Bundle bundle = new Bundle();
						bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "blog");
						Analytics.log(FirebaseAnalytics.Event.SHARE, bundle);
					} catch (Exception s) {
						s.printStackTrace();
					}
					Intent sendIntent = new Intent();
					sendIntent.setAction(Intent.ACTION_SEND);
					sendIntent.putExtra(Intent.EXTRA_SUBJECT,  blogPostDetail.getTitle().getRendered());
					sendIntent.putExtra(Intent.EXTRA_TEXT, "Discogs blog post: " + blogPostDetail.getTitle().getRendered() + "\n\n" + "Url: " + blogPostDetail.getLink() + "\n\n" + "Shared from the Discogs App");
					sendIntent.setType("text/plain");
					startActivity(Intent.createChooser(sendIntent, "Share using:"));
				}
			}
        } catch (Exception e) {
			e.printStackTrace();
		}
		// Always delegates to the superclass, including after a share, so the share item is not
		// reported as consumed.
		return super.onOptionsItemSelected(item);
	}
	
	@Override
    public void onResume() {
		super.onResume();
	
		mainActivity.setStatusBarPadding(false);
		
		if (fragment_blog_item_scroll != null) {
			try {
		        // Nudges the scroll by one pixel so the scroll listener runs and re-applies the
		        // action bar fade for the current position.
		        fragment_blog_item_scroll.scrollBy(0, 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		try {

			RelativeLayout fragment_blog_item_shade = (RelativeLayout) rootView.findViewById(R.id.fragment_blog_item_shade);

			RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)fragment_blog_item_shade.getLayoutParams();

			// The shade behind the bar covers the action bar height plus twice the status bar
			// height.
			params.height = mainActivity.getActionBarHeight() + mainActivity.getStatusBarHeight() + mainActivity.getStatusBarHeight();
			fragment_blog_item_shade.setLayoutParams(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			Bundle bundle = new Bundle();
			bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Blog Item");
			bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "BlogItemFragment");
			Analytics.log(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
		} catch (Exception s) {
			s.printStackTrace();
		}
    }
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("type", type);
		outState.putInt("blogPostId", blogPostId);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// A request dropped in onStop is started again if the post has not loaded yet.
		if (blogPostTask == null && blogPostDetail == null && rootView != null) {
			// The spinner is shown again because blogPostComplete or blogPostError hides it.
			rootView.findViewById(R.id.fragment_blog_item_progress).setVisibility(View.VISIBLE);
			blogPostTask = new BlogPostTask(getContext(), this);
			OkHttpWrapper.runAuthenticated(blogPostTask, new String[] {"https://content.valvivia.com/digs/wp-json/wp/v2/posts/" + blogPostId});
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// cancel the pending request
		if (blogPostTask != null) {
			try {
				// Nulled after cancelling so onStart can tell the request needs restarting.
				blogPostTask.cancel(true);
				blogPostTask = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		try {
			// Restores the opaque bar while the fragment is not visible. The listener's isVisible
			// check stops it from fading the bar during this time.
			mainActivity.getSupportActionBar().getCustomView().setAlpha(1);
			mainActivity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(myMain));
			if (fragment_blog_item_scroll != null) {
				try {
			        fragment_blog_item_scroll.scrollBy(0, 1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
