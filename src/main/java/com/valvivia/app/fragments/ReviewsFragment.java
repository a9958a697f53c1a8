/*
 * Shows the reviews of one release as a vertical stack of inflated rows. onCreate reads the
 * release id and title from the arguments and builds an image loader. If the id is positive,
 * onCreateView inflates the layout and starts a ReviewsTask with this fragment as its listener.
 * reviewsComplete then fills the content list, or reviewsError replaces the status area with a
 * message. Both callbacks reuse the rootView and inflater stored by onCreateView, so they rely on
 * the view having been created first.
 */
package com.valvivia.app.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.TypefaceService.myTypeface;
import com.valvivia.app.misc.imagehandling.ImageLoader;
import com.valvivia.app.objects.Review;
import com.valvivia.app.objects.Reviews;
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.tasks.ReviewsTask;
import com.valvivia.app.tasks.ReviewsTask.ReviewsListener;

/**
 * Implements ReviewsListener so the ReviewsTask started in onCreateView can report back through
 * reviewsComplete or reviewsError.
 */
public class ReviewsFragment extends Fragment implements ReviewsListener {
	
	// Objects
	private View rootView;
	/**
	 * Kept from onCreateView so that reviewsComplete can inflate one row per review after the task
	 * returns.
	 */
	private LayoutInflater inflater;
	private ReviewsTask reviewsTask;
	/**
	 * A releaseId of -1 marks "no release"; onCreateView starts a fetch only for ids above zero.
	 */
	private int releaseId = -1; private String releaseTitle = null;
	private TypefaceService typefaceService;
	private ImageLoader imageLoader;
	private TextView fragment_reviews_about_text;
	
	// Lifecycle methods
	@Override public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); setRetainInstance(true); setHasOptionsMenu(true);
		// Both casts in this method assume the hosting activity is a MainActivity.
		typefaceService = ((MainActivity)getActivity()).typefaceService;
		if ( getArguments() != null ) {
			// A missing "releaseId" key falls back to -1, which leads onCreateView to show the
			// "Could not fetch" message instead of fetching.
			this.releaseId = getArguments().getInt("releaseId",-1);
			this.releaseTitle = getArguments().getString("releaseTitle");
		}
		// If the wifi check throws, the trace is printed and onWifi stays false before it is
		// handed to the ImageLoader.
		boolean onWifi = false; try { onWifi = ((MainActivity)getActivity()).isOnWifi(); } catch ( Exception e0 ) { e0.printStackTrace(); }
		imageLoader = new ImageLoader(false,getActivity(),onWifi);
	}
	/**
	 * reviewsTask stays null when no fetch was started, and the empty catch absorbs that case.
	 */
	@Override public void onDestroyView() { super.onDestroyView(); try { reviewsTask.cancel(true); } catch ( Exception e0 ) { } }
	/**
	 * Image loading is cancelled both here and in onDestroy; failures in either call are ignored.
	 */
	@Override public void onStop() { super.onStop(); try { imageLoader.cancel(); } catch ( Exception e1 ) { } }
	@Override public void onDestroy() { super.onDestroy(); try { imageLoader.cancel(); } catch ( Exception e1 ) { } }
		
	// Layout creation code
	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { this.inflater = inflater;
		rootView = inflater.inflate(R.layout.fragment_reviews, container, false);
		// Status text
		fragment_reviews_about_text = (TextView) rootView.findViewById(R.id.fragment_reviews_about_text); try { fragment_reviews_about_text.setTypeface(typefaceService.getTypeface(myTypeface.Light)); } catch (Exception e0) { }
		
		// Start the HTTP request to Discogs for the reviews of the release
		if ( releaseId > 0 ) {
			// The request URL carries a limit of 250 and the release id; for example, id 123
			// appends "reviews?limit=250&release=123" to the base URL.
			reviewsTask = new ReviewsTask(getActivity(), this, StaticValues.discogsWebBaseUrl + "reviews?limit=250&release=" + releaseId);
			// From Honeycomb on, execute() runs tasks one after another, so executeOnExecutor puts
			// this task on the shared thread pool instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { reviewsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR); } else { reviewsTask.execute(); }
		} else {
			// Shows the status block with only its text, hiding the image and the progress
			// indicator; both callbacks use the same three-view pattern.
			rootView.findViewById(R.id.fragment_reviews_about).setVisibility(View.VISIBLE); rootView.findViewById(R.id.fragment_reviews_about_image).setVisibility(View.GONE); rootView.findViewById(R.id.fragment_reviews_about_progress).setVisibility(View.GONE);
			fragment_reviews_about_text.setText("Could not fetch reviews for this item");
		}
		
		// Discogs credits link
		try{ ((TextView)rootView.findViewById(R.id.fragment_reviews_discogs_text)).setTypeface(typefaceService.getTypeface(myTypeface.Light)); }catch(Exception e){}
		// The credits link opens the same reviews URL as the fetch, built from releaseId at click
		// time, in a browser through an ACTION_VIEW intent.
		rootView.findViewById(R.id.fragment_reviews_discogs).setOnClickListener(new View.OnClickListener() { public void onClick(View v) { Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(StaticValues.discogsWebBaseUrl + "reviews?limit=250&release=" + releaseId)); startActivity(browserIntent); } });
		
		return rootView;
	}

	
	// Resume fragment
	@Override public void onResume() { super.onResume();
		// The drawer is rebuilt only while the fragment is visible, but the activity title is set
		// on every resume.
		if (this.isVisible()) { ((MainActivity) getActivity()).generateDrawer(); }
		((MainActivity)getActivity()).setTitles(releaseTitle+" reviews");
	}
	
	
	/** CALLBACKS **/
	
	// Reviews loaded
	@Override public void reviewsComplete(Reviews reviews) {
		// A null result or an empty list goes to the else branch, which shows "There are no
		// reviews for this item".
		if ( reviews != null && reviews.getReviews().size() > 0 ) { rootView.findViewById(R.id.fragment_reviews_about).setVisibility(View.GONE);
		
			LinearLayout fragment_reviews_content = (LinearLayout) rootView.findViewById(R.id.fragment_reviews_content);
			// Each row has its own try, so a review that throws (for example, one with a null
			// username reaching equals below) is logged and skipped while the other rows are still
			// added.
			for ( final Review review : reviews.getReviews() ) { try {
				// Inflate layout
				View view = inflater.inflate(R.layout.item_row_review, null, false);
				
				// Get stars rating
				LinearLayout item_row_review_stars = (LinearLayout) view.findViewById(R.id.item_row_review_stars);
				// A null rating, or one at or below zero, hides the whole star strip. Ratings 1 to
				// 5 fill that many stars from the left, so a rating of 3 gives stars 1 to 3 full
				// and stars 4 and 5 empty. Any other value leaves the stars as inflated.
				if (review.getRating() != null  ) {
					ImageView item_row_review_star_1 = (ImageView) view.findViewById(R.id.item_row_review_star_1); ImageView item_row_review_star_2 = (ImageView) view.findViewById(R.id.item_row_review_star_2); ImageView item_row_review_star_3 = (ImageView) view.findViewById(R.id.item_row_review_star_3); ImageView item_row_review_star_4 = (ImageView) view.findViewById(R.id.item_row_review_star_4); ImageView item_row_review_star_5 = (ImageView) view.findViewById(R.id.item_row_review_star_5);
					if ( review.getRating() != null && review.getRating() > 0 ) {
						if (review.getRating() == 0) { item_row_review_star_1.setImageResource(R.drawable.ic_star); item_row_review_star_2.setImageResource(R.drawable.ic_star); item_row_review_star_3.setImageResource(R.drawable.ic_star); item_row_review_star_4.setImageResource(R.drawable.ic_star); item_row_review_star_5.setImageResource(R.drawable.ic_star); }
						else if (review.getRating() == 1) { item_row_review_star_1.setImageResource(R.drawable.ic_star_full); item_row_review_star_2.setImageResource(R.drawable.ic_star); item_row_review_star_3.setImageResource(R.drawable.ic_star); item_row_review_star_4.setImageResource(R.drawable.ic_star); item_row_review_star_5.setImageResource(R.drawable.ic_star); }
						else if (review.getRating() == 2) { item_row_review_star_1.setImageResource(R.drawable.ic_star_full); item_row_review_star_2.setImageResource(R.drawable.ic_star_full); item_row_review_star_3.setImageResource(R.drawable.ic_star); item_row_review_star_4.setImageResource(R.drawable.ic_star); item_row_review_star_5.setImageResource(R.drawable.ic_star); }
						else if (review.getRating() == 3) { item_row_review_star_1.setImageResource(R.drawable.ic_star_full); item_row_review_star_2.setImageResource(R.drawable.ic_star_full); item_row_review_star_3.setImageResource(R.drawable.ic_star_full); item_row_review_star_4.setImageResource(R.drawable.ic_star); item_row_review_star_5.setImageResource(R.drawable.ic_star); }
						else if (review.getRating() == 4) { item_row_review_star_1.setImageResource(R.drawable.ic_star_full); item_row_review_star_2.setImageResource(R.drawable.ic_star_full); item_row_review_star_3.setImageResource(R.drawable.ic_star_full); item_row_review_star_4.setImageResource(R.drawable.ic_star_full); item_row_review_star_5.setImageResource(R.drawable.ic_star); }
						else if (review.getRating() == 5) { item_row_review_star_1.setImageResource(R.drawable.ic_star_full); item_row_review_star_2.setImageResource(R.drawable.ic_star_full); item_row_review_star_3.setImageResource(R.drawable.ic_star_full); item_row_review_star_4.setImageResource(R.drawable.ic_star_full); item_row_review_star_5.setImageResource(R.drawable.ic_star_full); }
					} else { item_row_review_stars.setVisibility(View.GONE); }
				} else { item_row_review_stars.setVisibility(View.GONE); }
				
				// Get review text
				TextView item_row_review_text = (TextView) view.findViewById(R.id.item_row_review_text); try { item_row_review_text.setTypeface(typefaceService.getTypeface(myTypeface.Light)); } catch ( Exception e ) { }
				// Empty or null text hides the text view. Otherwise the HTML is parsed, and when
				// the rating is null a newline is put in front: "<b>Hi</b>" with no rating is
				// shown as "\nHi". The string concatenation turns the parsed result into a plain
				// String.
				if ( review.getText() == null || review.getText().equals("") ) { item_row_review_text.setVisibility(View.GONE); } else { item_row_review_text.setText((review.getRating() == null ? ("\n") : ("")) + Html.fromHtml(review.getText())); }
				
				// Get the review username
				TextView item_row_review_username = (TextView) view.findViewById(R.id.item_row_review_username); try { item_row_review_username.setTypeface(typefaceService.getTypeface(myTypeface.Light)); } catch ( Exception e ) { }
				// The username is shown as returned, with no fallback text.
				item_row_review_username.setText(review.getUsername());
				
				// Get the users avatar
				ImageView item_row_review_avatar = (ImageView) view.findViewById(R.id.item_row_review_avatar); 
				// The avatar is loaded and made clickable only for a named user with a non-empty
				// avatar URL. Otherwise the image view keeps its layout default and gets no click
				// listener.
				if ( review.getUsername().equals("Unknown user") || review.getAvatar() == null || review.getAvatar().equals("") ) { } else {
					imageLoader.DisplayImage(review.getAvatar(), item_row_review_avatar);
					// A tap opens that user's profile through the activity; any exception here,
					// such as a detached fragment, is swallowed.
					item_row_review_avatar.setOnClickListener(new View.OnClickListener() { public void onClick(View view) { try{((MainActivity)getActivity()).onItemSelectedOthers(MyFragments.Profile, review.getUsername()); }catch(Exception e){} } });
				}
				
				// Get release reference
				LinearLayout item_row_review_ref = (LinearLayout) view.findViewById(R.id.item_row_review_ref);
				// The release reference block is shown only when the review carries a non-empty
				// release title, and is hidden otherwise.
				if ( review.getReleaseTitle() != null && ! review.getReleaseTitle().equals("") ) {
					item_row_review_ref.setVisibility(View.VISIBLE);
					TextView text = (TextView) view.findViewById(R.id.item_row_review_ref_title); try { text.setTypeface(typefaceService.getTypeface(myTypeface.Light)); } catch ( Exception e ) { }
					TextView text2 = (TextView) view.findViewById(R.id.item_row_review_ref_text); text2.setText(review.getReleaseTitle()); try { text2.setTypeface(typefaceService.getTypeface(myTypeface.Light)); } catch ( Exception e ) { }
					// A tap builds a SearchRow from the review's release id and the path
					// "releases/" plus that id (for example "releases/42"), then asks the activity
					// to open the Release fragment, passing this fragment along.
					item_row_review_ref.setOnClickListener(new View.OnClickListener() { public void onClick(View view) { SearchRow row = new SearchRow(review.getReleaseId(), "releases/"+review.getReleaseId()); ((MainActivity)getActivity()).onItemSelected(MyFragments.Release, row, null, ReviewsFragment.this); } });
				} else { item_row_review_ref.setVisibility(View.GONE); }
				
				// Add view to interface
				fragment_reviews_content.addView(view);
			} catch ( Exception e ) { e.printStackTrace(); } }
		} else { try { rootView.findViewById(R.id.fragment_reviews_about).setVisibility(View.VISIBLE); rootView.findViewById(R.id.fragment_reviews_about_image).setVisibility(View.GONE); rootView.findViewById(R.id.fragment_reviews_about_progress).setVisibility(View.GONE); fragment_reviews_about_text.setText("There are no reviews for this item"); } catch ( Exception e ) { e.printStackTrace(); } }
	}

	// Error fetching reviews
	@Override public void reviewsError(String error) {
		// Shows the status block in its text-only state, the same as for an invalid release id.
		rootView.findViewById(R.id.fragment_reviews_about).setVisibility(View.VISIBLE); rootView.findViewById(R.id.fragment_reviews_about_image).setVisibility(View.GONE); rootView.findViewById(R.id.fragment_reviews_about_progress).setVisibility(View.GONE);
		// The task's error string follows a fixed sentence and a blank line.
		fragment_reviews_about_text.setText("Could not fetch the reviews for this item. \n\n" + error);
	}

}
