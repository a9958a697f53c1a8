/*
 * Lists the track artists of a release or master. onCreate reads the two ids from the arguments,
 * onResume starts an authenticated request for each one not yet loaded, and the ReleaseTask and
 * MasterTask callbacks store the result and redraw. drawRelease and drawMaster fill the shared
 * header views, hide the loading container and then call drawArtists, which rebuilds the artist
 * rows; each row opens the artist screen through the host activity. Because the instance is
 * retained, the loaded items survive configuration changes. mainActivity is set in onAttach and
 * cleared in onDetach, and the draw methods do nothing while it is null.
 */
package com.valvivia.app.fragments.items;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.misc.GlideApp;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.objects.search.release.Artist;
import com.valvivia.app.objects.search.release.Master;
import com.valvivia.app.objects.search.release.Release;
import com.valvivia.app.tasks.items.MasterTask;
import com.valvivia.app.tasks.items.ReleaseTask;

import java.util.ArrayList;
import java.util.List;

public class ArtistSelectFragment extends Fragment implements ReleaseTask.ReleaseListener, MasterTask.MasterListener{
	private MainActivity mainActivity;
	
	/**
	 * Read from the arguments; an id of 0 (getInt's default for a missing key) or less means that
	 * kind of item is never fetched.
	 */
	private Integer releaseId, masterId;
	private Release release;
	private Master master;
	
	private ReleaseTask releaseTask;
	private MasterTask masterTask;
	
	private View rootView;
	private LinearLayout fragment_artists_select_loading;
	private ImageView fragment_artists_select_image, fragment_artists_select_progress;
	private TextView fragment_artists_select_info;

	/**
	 * Rebuilds the list from scratch. The views are removed before any check because both
	 * drawRelease and drawMaster end here; without this, rows would be appended twice when both
	 * items load. Release artists win whenever a release is loaded, so a master arriving later
	 * still leaves the release's artists on screen. An empty artist list leaves the content empty.
	 */
	private void drawArtists(){
		if ( (release == null && master == null) || mainActivity == null || mainActivity.isFinishing()){
			return;
		}
		final LinearLayout contentLayout = (LinearLayout) rootView.findViewById(R.id.fragment_artists_select_content);
		contentLayout.removeAllViews();
		if (
			(release != null && release.getTracklistArtists() != null && release.getTracklistArtists().size() > 0) || 
			(master != null && master.getTracklistArtists() != null && master.getTracklistArtists().size() > 0)
			){
			final RequestManager glide = Glide.with(this);
			// Shared by every row: the same round avatar serves as placeholder, fallback and error
			// image, results are circle-cropped, and only the memory cache is used.
			final RequestOptions artistImageOptions = new RequestOptions()
					.placeholder(R.drawable.avatar_small_round)
					.fallback(R.drawable.avatar_small_round)
					.error(R.drawable.avatar_small_round)
					.circleCrop()
					.diskCacheStrategy(DiskCacheStrategy.NONE)
					.skipMemoryCache(false);
			
			// release artists take precedence over master artists
			List<Artist> artists = new ArrayList<>();
			if (release != null){
				artists = release.getTracklistArtists();
			} else if (master != null){
				artists = master.getTracklistArtists();
			}
			
			for (final Artist artist : artists ){
				View newCredit = getLayoutInflater().inflate(R.layout.item_row_credit, contentLayout, false);
				
				final ImageView image = (ImageView) newCredit.findViewById(R.id.item_row_credit_image);
				// The artist id names this image for the shared-element transition, and the same
				// view is handed to onItemSelected on click.
				ViewCompat.setTransitionName(image, String.valueOf(artist.getId()));
				if (artist.getThumbnail_url() != null && artist.getThumbnail_url().length() > 0){
					
					glide.load(artist.getThumbnail_url())
							.apply(artistImageOptions)
							.into(image);
				} else {
					glide.load(R.drawable.avatar_small_round)
					.apply(artistImageOptions)
					.into(image);
				}

				TextView title = (TextView) newCredit.findViewById(R.id.item_row_credit_title);
				// A non-empty anv is shown with an asterisk, e.g. "Foo" becomes "Foo*"; otherwise
				// the plain name is used.
				title.setText(
						artist.getAnv() != null && artist.getAnv().length() > 0 
						? artist.getAnv() +"*"
						: artist.getName());
				
				TextView desc = (TextView) newCredit.findViewById(R.id.item_row_credit_desc);
				desc.setText("Artist");
				
				// When track info exists, the label becomes two lines: "Artist:" followed by the
				// tracks text.
				if (artist.getTracks() != null) {
					desc.setText("Artist:\n" + artist.getTracks());
				}
				
				try {
					title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
					desc.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				newCredit.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						try {
							// If building the row or navigating throws, for example after detach
							// when mainActivity is null, a toast is attempted. If that also fails,
							// only the first exception is printed.
							SearchRow searchRow = new SearchRow(artist.getId().intValue(), artist.getResource_url());
							mainActivity.onItemSelected(MyFragments.Artist, searchRow, image);
						} catch (Exception e) {
							try {
								Toast.makeText(mainActivity, "Could not open link, please try again later. Sorry for the inconvenience", Toast.LENGTH_LONG).show();
							} catch (Exception t) {
								e.printStackTrace();
							}
						}
					}
				});
				
				contentLayout.addView(newCredit);
			}
		}
	}
	
	/**
	 * Fills the header from the master using the primary image's uri150 when it is non-empty,
	 * shows the artist count, hides the format and label lines, and then draws the artist list.
	 */
	private void drawMaster(){
		if (master == null || mainActivity == null || mainActivity.isFinishing()){
			return;
		}
		fragment_artists_select_loading.setVisibility(View.GONE);

		final RequestOptions requestOptions = new RequestOptions()
				.fallback(R.drawable.default_release_small)
				.error(R.drawable.default_release_small)
				.centerCrop()
				.diskCacheStrategy(DiskCacheStrategy.NONE);

		final ImageView releaseImage = (ImageView) rootView.findViewById(R.id.release_header_thumb);
		rootView.findViewById(R.id.release_header).setVisibility(View.VISIBLE);
		
		if (master.getPrimaryImage() != null && master.getPrimaryImage().getUri150() != null && master.getPrimaryImage().getUri150().length() > 0){
			final String image = master.getPrimaryImage().getUri150();
			GlideApp.with(this)
					.load(image)
					.apply(requestOptions)
					.transition(DrawableTransitionOptions.withCrossFade())
					.into(releaseImage);
		} else {
			// The default cover is loaded only while a host activity exists.
			if (getActivity() != null){
		    GlideApp.with(this)
			    	.load(R.drawable.default_release_small)
			    	.apply(requestOptions)
			    	.into(releaseImage);
			}
		}

		final TextView mainLine = (TextView) rootView.findViewById(R.id.release_header_title);
		final TextView subLine = (TextView) rootView.findViewById(R.id.release_header_format);
		final TextView info = (TextView) rootView.findViewById(R.id.release_header_released);
		final TextView info2 = (TextView) rootView.findViewById(R.id.release_header_label);

		String artist = "";
		if (master.getArtists() != null && master.getArtists().size() > 0){
			// The "Artists - " prefix is added only when the master lists artists, so an empty
			// list gives just the title.
			artist = master.getArtistsAsString(true) + " - ";
		}
		mainLine.setText(artist + master.getTitle());
		releaseImage.setContentDescription(artist + master.getTitle());
		
		subLine.setVisibility(View.GONE);		
		// Expects a non-null list. Only exactly one artist reads singular: 1 gives "1 artist",
		// while 0 or 3 give "0 artists" and "3 artists".
		if (master.getTracklistArtists().size() == 1){
			info.setText("1 artist");
		} else {
			info.setText(master.getTracklistArtists().size() + " artists");
		}
		info.setVisibility(View.VISIBLE);

		info2.setVisibility(View.GONE);

		try {
			mainLine.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
			TypefaceService.myTypeface light = TypefaceService.myTypeface.Light;
			subLine.setTypeface(TypefaceService.getTypeface(light));
			info.setTypeface(TypefaceService.getTypeface(light));
			info2.setTypeface(TypefaceService.getTypeface(light));
		} catch (Exception e) {
			e.printStackTrace();
		}

		drawArtists();
	}

	/**
	 * Builds the same header as drawMaster, but from the release: it uses the thumb image, shows
	 * the format line only when formats exist, and adds one accessibility description for the
	 * whole header.
	 */
	private void drawRelease(){
		if (release == null || mainActivity == null || mainActivity.isFinishing()){
			return;
		}
		fragment_artists_select_loading.setVisibility(View.GONE);

		final RequestOptions requestOptions = new RequestOptions()
				.fallback(R.drawable.default_release_small)
				.error(R.drawable.default_release_small)
				.centerCrop()
				.diskCacheStrategy(DiskCacheStrategy.NONE);

		final ImageView releaseImage = (ImageView) rootView.findViewById(R.id.release_header_thumb);
		rootView.findViewById(R.id.release_header).setVisibility(View.VISIBLE);
		if (release.getThumb() != null && release.getThumb().length() > 0){
			final String image = release.getThumb();
			GlideApp.with(this)
					.load(image)
					.apply(requestOptions)
					.transition(DrawableTransitionOptions.withCrossFade())
					.into(releaseImage);
		} else {
			if (getActivity() != null){
		    GlideApp.with(this)
			    	.load(R.drawable.default_release_small)
			    	.apply(requestOptions)
			    	.into(releaseImage);
			}
		}

		final TextView mainLine = (TextView) rootView.findViewById(R.id.release_header_title);
		final TextView subLine = (TextView) rootView.findViewById(R.id.release_header_format);
		final TextView info = (TextView) rootView.findViewById(R.id.release_header_released);
		final TextView info2 = (TextView) rootView.findViewById(R.id.release_header_label);

		String artist = "";
		if (release.getArtists() != null && release.getArtists().size() > 0){
			artist = release.getArtistsAsString(true) + " - ";
		}
		mainLine.setText(artist + release.getTitle());

		if (release.getFormats() != null && release.getFormats().size() > 0){
			subLine.setText(release.getFormatsAsString().trim());
			subLine.setVisibility(View.VISIBLE);
		} else {
			subLine.setText("");
			subLine.setVisibility(View.GONE);
		}

		if (release.getTracklistArtists().size() == 1){
			info.setText("1 artist");
		} else {
			info.setText(release.getTracklistArtists().size() + " artists");
		}
		info.setVisibility(View.VISIBLE);

		info2.setText("");
		info2.setVisibility(View.GONE);


		// Joins the visible lines into one spoken description, e.g. "Artist - Title, heading.
		// Vinyl, LP. 2 artists". With no formats the middle part is empty, giving "..., heading. .
		// 2 artists".
		String infoString = mainLine.getText()
				+ ", heading. "
				+ subLine.getText()
				+ ". " + info.getText();
		rootView.findViewById(R.id.release_header).setContentDescription(infoString);

		try {
			mainLine.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
			TypefaceService.myTypeface light = TypefaceService.myTypeface.Light;
			subLine.setTypeface(TypefaceService.getTypeface(light));
			info.setTypeface(TypefaceService.getTypeface(light));
			info2.setTypeface(TypefaceService.getTypeface(light));
		} catch (Exception e) {
			e.printStackTrace();
		}

		drawArtists();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException unless the host is MainActivity; the draw methods, click
		// handlers and onResume all rely on this reference.
		mainActivity = (MainActivity) activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retaining the instance keeps the loaded release and master across configuration changes,
		// so onResume redraws them instead of fetching again.
		setRetainInstance(true);
		setHasOptionsMenu(true);
		
		releaseId = getArguments().getInt("releaseId");
		masterId = getArguments().getInt("masterId");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		

		rootView = inflater.inflate(R.layout.fragment_artists_select, container, false);
		fragment_artists_select_loading = (LinearLayout) rootView.findViewById(R.id.fragment_artists_select_loading);
		fragment_artists_select_progress = (ImageView) rootView.findViewById(R.id.fragment_artists_select_progress);
		// Plays the animated loading gif from the app assets until a draw method hides the loading
		// container.
		Glide.with(this)
			.asGif()
			.load(Uri.parse("file:///android_asset/loading.gif"))
				.into(fragment_artists_select_progress);
		fragment_artists_select_image = (ImageView) rootView.findViewById(R.id.fragment_artists_select_image);
		fragment_artists_select_info = (TextView) rootView.findViewById(R.id.fragment_artists_select_info);
		
		
		try {
			fragment_artists_select_info.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		release = null;
		super.onDestroy();
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so that callbacks arriving after detach find null and skip drawing.
		mainActivity = null;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Only the home/up item triggers back navigation, yet true is returned for every item,
		// marking each one as handled here.
		if (id == android.R.id.home) {
			if (mainActivity != null){
				mainActivity.onBackPressed();
			} else {
				if (getActivity() != null){
					getActivity().onBackPressed();	
				}
			}
		}
		return true;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// mainActivity is dereferenced directly here, so this assumes the fragment is still
		// attached.
		mainActivity.setStatusBarPadding(true);
		// Fetches only when nothing is loaded yet and the id is positive. A retained, already
		// loaded release is redrawn into the new view instead.
		if (release == null
				&& releaseId != null
				&& releaseId > 0){
			releaseTask = new ReleaseTask(this, getContext());
			// The request runs asynchronously, and its outcome returns through releaseComplete or
			// releaseError.
			OkHttpWrapper.runAuthenticated(releaseTask, new String[]{"https://api.valvivia.com/releases/" + releaseId});
		} else if (release != null){
			drawRelease();
		}

		// Follows the same rule as the release: fetch when missing and the id is positive,
		// otherwise redraw whatever master is already held.
		if (master == null
				&& masterId != null
				&& masterId > 0){
			masterTask = new MasterTask(this, getContext());
			OkHttpWrapper.runAuthenticated(masterTask, new String[]{"https://api.valvivia.com/masters/" + masterId});		
		} else if (master != null){
			drawMaster();
		}
		try {
			Bundle params = new Bundle();
			params.putString("screen_name", "Artist Select");
			params.putString("screen_class", "ArtistSelectFragment");
			Analytics.log("screen_view", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Cancels an in-flight release request and drops the reference to it, so the next onResume
		// can start a fresh one if the release is still missing.
		if (releaseTask != null){
			try {
				releaseTask.cancel(true);
				releaseTask = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void releaseComplete(Release release) {
		this.release = release;
		drawRelease();
	}
	
	@Override
	public void releaseError(String errorMessage) {
		try {
			fragment_artists_select_progress.setVisibility(View.GONE);
			fragment_artists_select_image.setVisibility(View.VISIBLE);
			fragment_artists_select_info.setText("Could not fetch release artists");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void masterComplete(Master master) {
		this.master = master;
		drawMaster();
	}

	@Override
	public void masterError(String errorMessage) {
		try {
			fragment_artists_select_progress.setVisibility(View.GONE);
			fragment_artists_select_image.setVisibility(View.VISIBLE);
			fragment_artists_select_info.setText("Could not fetch master artists");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
