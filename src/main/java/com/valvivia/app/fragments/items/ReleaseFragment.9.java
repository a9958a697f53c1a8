package com.valvivia.app.fragments.items;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.ArtworkAdapter;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.fragments.ScrobbleFragment;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.AppActivity;
import com.valvivia.app.objects.Image;
import com.valvivia.app.objects.account.wantlist.ReleaseRating;
import com.valvivia.app.objects.media.applemusic.MusicPlaylist;
import com.valvivia.app.objects.search.Images;
import com.valvivia.app.objects.search.release.PriceSuggestion;
import com.valvivia.app.objects.search.release.Release;
import com.valvivia.app.objects.search.release.SalesHistory;
import com.valvivia.app.objects.search.release.Track;
import com.valvivia.app.tasks.SpotifyTask;
import com.valvivia.app.tasks.items.ReleaseTask;
import com.valvivia.app.tasks.profile.CollectionAddTask;
import com.valvivia.app.tasks.profile.CollectionItemsTask;
import com.valvivia.app.tasks.profile.FieldWantlistTask;
import com.valvivia.app.tasks.profile.RatingDeleteTask;
import com.valvivia.app.tasks.profile.RatingGetTask;
import com.valvivia.app.tasks.profile.RatingTask;
import com.valvivia.app.tasks.profile.SalesHistoryTask;
import com.valvivia.app.tasks.profile.WantlistAddTask;
import com.valvivia.app.tasks.profile.WantlistDeleteTask;
import com.valvivia.app.tasks.profile.WantlistItemsTask;
import com.valvivia.app.tasks.profile.marketplace.PriceSuggestionTask;
import com.google.android.material.snackbar.Snackbar;
import com.nirhart.parallaxscroll.views.ParallaxScrollView;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Release detail screen. It loads the release from release_url and receives the results of the
 * collection, wantlist, rating, Spotify, sales history and price suggestion tasks.
 */
public class ReleaseFragment extends ScrobbleFragment
        implements ReleaseTask.ReleaseListener, RatingTask.RatingListener, CollectionAddTask.CollectionAddListener,
        WantlistAddTask.WantlistAddListener, WantlistDeleteTask.WantlistDeleteListener, SpotifyTask.SpotifyListener,
        CollectionItemsTask.CollectionItemsListener, WantlistItemsTask.WantlistItemListener,
        RatingDeleteTask.RatingDeleteListener, RatingGetTask.ReleaseRatingListener, FieldWantlistTask.FieldWantlistListener,
        SalesHistoryTask.SalesHistoryListener, PriceSuggestionTask.PriceSuggestionListener, ArtworkAdapter.ArtworkAdapterCallback
{
	private View rootView;
	private ParallaxScrollView fragment_release_scroll;
	private ReleaseSlidePagerAdapter releaseSlidePagerAdapter;
	private ArtworkAdapter artworkAdapter;
	private MainActivity mainActivity;
	
	private int myMain;
	
	private int tries = 0;
	private ViewPager mPager;
	private int prevImage = 0;
	
	private Release release;
	
	private String release_url;
	private Menu menu;
	
	private ReleaseTask releaseTask;
	private CollectionAddTask collectionAddTask;
	private WantlistAddTask wantlistAddTask;
	private WantlistDeleteTask wantlistDeleteTask;
	private WantlistItemsTask wantlistItemsTask;
	private SpotifyTask spotifyTask;
	private CollectionItemsTask collectionItemsTask;
	private RatingGetTask ratingGetTask;
	
	private ReleaseRating releaseRating;
	private SalesHistory salesHistory;
	private PriceSuggestion priceSuggestion;
	
	
	@Override
	public void onPause()
	{
		super.onPause();
		
		// The current page is kept in prevImage and both adapters are emptied. onResume refills
		// them through drawRelease only when release is non-null.
		if (mPager != null) prevImage = mPager.getCurrentItem();
		if (releaseSlidePagerAdapter != null) { releaseSlidePagerAdapter.setCount(0); releaseSlidePagerAdapter.notifyDataSetChanged(); }
		if (artworkAdapter != null) { artworkAdapter.setImages(new Images()); artworkAdapter.notifyDataSetChanged(); }
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		mainActivity.setStatusBarPadding(false);
		
		// Fetch only when a URL is known and nothing is loaded yet. Otherwise redraw the release
		// already held.
		if (release_url != null && release == null)
		{
			releaseTask = new ReleaseTask(ReleaseFragment.this, this.getContext());
			OkHttpWrapper.runAuthenticated(releaseTask, release_url); 
		} else
		{
			if (release != null)
				drawRelease(release, true);
		}
				
		if (fragment_release_scroll != null)
			try { fragment_release_scroll.scrollBy(0, 1); } catch (Exception e) { e.printStackTrace(); }
		
		try
		{
			final RelativeLayout fragment_release_overlay = rootView.findViewById(R.id.fragment_release_shade);
			RelativeLayout.LayoutParams paramsOverlay = (RelativeLayout.LayoutParams) fragment_release_overlay.getLayoutParams();
            // The overlay height is the action bar plus the status bar counted twice, e.g. 56 + 24
            // + 24 = 104 px.
            paramsOverlay.height = mainActivity.getActionBarHeight() + mainActivity.getStatusBarHeight() + mainActivity.getStatusBarHeight();
            fragment_release_overlay.setLayoutParams(paramsOverlay);
		} catch (Exception e) { e.printStackTrace(); }
		
		if (release != null && release.getTracklist() != null && release.getTracklist().size() > 0 && release.getTracklistContainsPreviews())
			showPlay();
		
		try {
			Bundle bundle = new Bundle();
			bundle.putString("screen_name", "Release");
			bundle.putString("screen_class", "ReleaseFragment");
			Analytics.log("screen_view", bundle);
		} catch (Exception e) { e.printStackTrace(); }
	}
	
	/**
	 * Restore the opaque action bar, the myMain color and white titles, then cancel and clear
	 * every tracked task before super.onStop.
	 */
	@Override
	public void onStop()
	{
		try
		{
			mPager.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		} catch (Exception e) { e.printStackTrace(); }
		
		try
		{
			mainActivity.getSupportActionBar().j().setAlpha(1f);
			mainActivity.getSupportActionBar().s(new ColorDrawable(myMain));
			mainActivity.setTitlesColor(ContextCompat.c(mainActivity, android.R.color.white));
		} catch (Exception e) { e.printStackTrace(); }
		
		if (releaseTask != null) 
		{ 
			try { releaseTask.cancel(true); releaseTask = null; } catch (Exception e) { e.printStackTrace(); }
		}
		
		if (collectionAddTask != null) 
		{ 
			try { collectionAddTask.cancel(true); collectionAddTask = null; } catch (Exception e) { e.printStackTrace(); }
		}
		
		if (wantlistDeleteTask != null) 
		{ 
			try { wantlistDeleteTask.cancel(true); wantlistDeleteTask = null; } catch (Exception e) { e.printStackTrace(); }
		}
		
		if (wantlistAddTask != null) 
		{ 
			try { wantlistAddTask.cancel(true); wantlistAddTask = null; } catch (Exception e) { e.printStackTrace(); }
		}
		
		if (spotifyTask != null) 
		{ 
			try { spotifyTask.cancel(true); spotifyTask = null; } catch (Exception e) { e.printStackTrace(); }
		}
		
		if (ratingGetTask != null) 
		{ 
			try { ratingGetTask.cancel(true); ratingGetTask = null; } catch (Exception e) { e.printStackTrace(); }
		}
		
		if (wantlistItemsTask != null) 
		{ 
			try { wantlistItemsTask.cancel(true); wantlistItemsTask = null; } catch (Exception e) { e.printStackTrace(); }
		}
		
		if (collectionItemsTask != null) 
		{ 
			try { collectionItemsTask.cancel(true); collectionItemsTask = null; } catch (Exception e) { e.printStackTrace(); }
		}
		
		if (fragment_release_scroll != null) try { fragment_release_scroll.scrollBy(0, 1); } catch (Exception e) { e.printStackTrace(); }
		
		super.onStop();
	}
	
	@Override
	public void releaseComplete(final Release release)
    {
		// Results that arrive after the fragment is hidden or its view is gone are dropped.
		if (!isVisible()) return;
		if (rootView == null) return; 
        drawRelease(release, false);
        	
		if (mainActivity != null && RealmService.isLoggedIn())
		{
			try
			{
				updateCollectionItems();
				updateWantlistItems();
				
				// The rating is requested 150 ms later. The activity and profile are checked again
				// when it runs because either may be gone by then.
				final Handler handler = new Handler();
				handler.postDelayed(new Runnable() 
				{
					@Override
					public void run() 
					{
						if (mainActivity == null || mainActivity.isFinishing() || RealmService.getProfile() == null) return;
						ratingGetTask = new RatingGetTask(ReleaseFragment.this, getContext());
						OkHttpWrapper.runAuthenticated(ratingGetTask, "https://api.valvivia.com/releases/" + release.getId() + "/rating/" + RealmService.getProfile().getUsername());
					}
				}, 150);
			} catch (Exception e) { e.printStackTrace(); }
		}
		
		try
        {
			SharedPreferences settings = mainActivity.getSharedPreferences("discogs", Context.MODE_PRIVATE);
	        SharedPreferences.Editor editor = settings.edit();
	        
			// The set returned by getStringSet must not be modified, so its entries are copied
			// into a new set before adding.
			Set<String> recents = settings.getStringSet("recentactivity", null);
			Set<String> set = new HashSet<String>();
			
			if (recents != null)
			{
				for (String s : recents) 
				{
					set.add(s);
				}
			}
			
			// The entry includes a Date, so each view adds a new element rather than replacing an
			// old one. An empty artist list throws here and nothing is saved.
			set.add(GsonSingleton.getInstance().x(new AppActivity(release.getId(), release.getTitle() + " (" + release.getArtists().get(0).getName() + " )", new Date(), AppActivity.ActivityType.VIEW_RELEASE, null)));
			editor.putStringSet("recentactivity", set);
        
			editor.apply();
        } catch (Exception e) { e.printStackTrace(); }
    }

	@Override
	public void releaseError(String error)
	{
		// The first three failures (tries 0, 1 and 2) retry silently. The fourth (tries == 3)
		// shows the dialog instead. tries is incremented after either path.
		if (tries > 2)
		{
			boolean hasNetwork = true;
			
			// Defaults to true, so if the network check itself throws, the error text is shown
			// rather than the offline text.
			try { hasNetwork = mainActivity.hasNetworkAccess(); } catch (Exception e1) { e1.printStackTrace(); }
			
			try
			{
				String message = "";
				
				if (hasNetwork) message = "There was an error fetching the release\n\n" + error;
				else message = "You appear to be offline. \n\nPlease check your connection and try again.";
				
				new MaterialDialog.Builder(mainActivity)
				.i(message)
				.H("Ok")
				.E(ContextCompat.c(getActivity(), R.color.myMenuBackground))
				.v("Cancel")
				.s(ContextCompat.c(getActivity(), R.color.myMenuBackground))
				.z("Try again")
				.w(ContextCompat.c(getActivity(), R.color.myMenuBackground))
				.e(false)
				.J(Theme.LIGHT)
				.M("Roboto-Bold.ttf", "Roboto-Light.ttf")
				.c(new MaterialDialog.ButtonCallback()
				{
					@Override
					public void onNegative(MaterialDialog dialog)
					{
						super.onPositive(dialog);
						try 
						{
							if (mainActivity != null)
							{
								mainActivity.onBackPressed();
							} else if (getActivity() != null)
							{
								getActivity().onBackPressed();
							}
						} catch (Exception e) { e.printStackTrace(); }
					}
					
					@Override
					public void onNeutral(MaterialDialog dialog)
					{
						try
						{
							releaseTask = new ReleaseTask(ReleaseFragment.this, getContext());
							OkHttpWrapper.runAuthenticated(releaseTask, release_url);
							// This runs when the button is pressed, after tries++ has already
							// executed, so the next three failures retry silently again before the
							// dialog returns.
							tries = 0;
						} catch (Exception e) { e.printStackTrace(); }
					}
				}).I();
			} catch (Exception e) { e.printStackTrace(); }
		} else 
		{
			try
			{
				releaseTask = new ReleaseTask(ReleaseFragment.this, getContext());
				OkHttpWrapper.runAuthenticated(releaseTask, release_url);
			} catch (Exception e1) { 
				// Only a failure to start the retry reaches this toast. Later network errors come
				// back through releaseError.
				try { Toast.makeText(mainActivity, "Could not fetch release", Toast.LENGTH_LONG).show(); } catch (Exception e2) { e2.printStackTrace(); }  
			}
		}
		tries++;
	}
	
	/**
	 * prevImage changes only when uri matches one of the release images. With no release or no
	 * match it keeps its value.
	 */
	public void setPrevImage(int num, String uri)
	{
		try
		{
			if (release != null && release.getImages() != null) 
			{
				for (Image image : release.getImages())
				{
					if (image.getUri().equals(uri)) 
					{
						prevImage = num;
						return;
					}
				}
			}
		} catch (Exception e) { e.printStackTrace(); }
	}
	
	@Override
	public void ratingComplete(Integer rating)
	{
		try
		{
			// After a rating is set, it is fetched again so the stars reflect the server value.
			ratingGetTask = new RatingGetTask(ReleaseFragment.this, getContext());
			OkHttpWrapper.runAuthenticated(ratingGetTask, "https://api.valvivia.com/releases/" + release.getId() + "/rating/" + RealmService.getProfile().getUsername());
			
			try
			{
				Snackbar.c0(rootView, "The rating (" + rating + ") has been set", Snackbar.LENGTH_SHORT).R();
			} catch (Exception e) { e.printStackTrace(); }
		} catch (Exception e) { e.printStackTrace(); }
	}
	
	@Override
	public void ratingError(String error) 
	{
		try
		{
			Snackbar.c0(rootView, "There was an error sending the rating\nPlease try again later.", Snackbar.LENGTH_LONG).R();
		} catch (Exception e) { e.printStackTrace(); }
		
		drawCollectionStars();
	}
	
	@Override
	public void spotifyError(MyFragments frag)
	{
		try
		{
			// For the release, the Spotify menu entry is hidden. For a track, a snackbar is shown.
			// A null menu throws and is only logged.
			if (frag == MyFragments.Release)
			{
				menu.findItem(R.id.action_release_spotify).setVisible(false);
			} else if (frag == MyFragments.Track) 
			{
				Snackbar.c0(rootView, "Could not find any Spotify items", Snackbar.LENGTH_SHORT).R();
			}
		} catch (Exception e) { e.printStackTrace(); }
	}
	
	@Override
	public void releaseRatingComplete(ReleaseRating rating)
	{
		// A null rating or a rating of 0 or less is ignored, and the stars already drawn stay.
		if (rating != null && rating.getRating() > 0)
		{
			releaseRating = rating;
			drawCollectionStars();
		}
	}
	
	@Override
	public void releaseRatingError(String error)
	{
	}
	
	@Override
	public void releaseRatingEmpty()
	{
	}
	
	@Override
	public void ratingDeleteComplete()
	{
		try
		{
			// The rating is reset to 0 rather than cleared, so drawCollectionStars redraws empty
			// stars.
			if (releaseRating != null) releaseRating.setRating(0);
			drawCollectionStars();
			
			Snackbar.c0(rootView, "The rating was removed", Snackbar.LENGTH_SHORT).R();
		} catch (Exception e) { e.printStackTrace(); }
	}
	
	@Override
	public void ratingDeleteError(String error)
	{
		try
		{
			Snackbar.c0(rootView, "There was an error removing the rating.\nPlease try again later.", Snackbar.LENGTH_LONG).R();
		} catch (Exception e) { e.printStackTrace(); }
		drawCollectionStars();
	}
	
	@Override
	public void salesHistoryComplete(SalesHistory salesHistory)
	{
		this.salesHistory = salesHistory;
		drawSalesHistory();
	}

	@Override
	public void salesHistoryError(String string)
	{
		// On failure, the sales history section is hidden.
		if (rootView == null) return;
		rootView.findViewById(R.id.fragment_release_marketplace_saleshistory).setVisibility(View.GONE);
	}

	@Override
	public void priceSuggestionComplete(PriceSuggestion priceSuggestion)
	{
		// The suggestion is only stored here and nothing is drawn.
		this.priceSuggestion = priceSuggestion;
	}

	@Override
	public void priceSuggestionError(String error)
	{
		this.priceSuggestion = null;
	}
	
	public void showPlay()
	{
		// The play button needs the view and release.getTitle(), so it is shown only after a
		// release is loaded.
		if (rootView == null) return;
		
		final TextView fragment_release_playing_icon_loading = rootView.findViewById(R.id.fragment_release_playing_icon_loading);
		fragment_release_playing_icon_loading.setVisibility(View.INVISIBLE);
		fragment_release_playing_icon_loading.clearAnimation();
		fragment_release_playing_icon_loading.setRotation(0);
		final TextView fragment_release_playing_icon = rootView.findViewById(R.id.fragment_release_playing_icon);
		fragment_release_playing_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome5Solid));
		fragment_release_playing_icon.setText("\uf144");
		fragment_release_playing_icon.setVisibility(View.VISIBLE);
		fragment_release_playing_icon.startAnimation(AnimationUtils.loadAnimation(mainActivity, R.anim.fade_in));
		fragment_release_playing_icon.setContentDescription("Play " + release.getTitle() + ", button");
		fragment_release_playing_icon.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				try
				{
					if (fragment_release_playing_icon.getText().equals("\uf28d"))
					{
						mainActivity.playerClose();
						fragment_release_playing_icon.setContentDescription("Play " + release.getTitle() + ", button");
					} else 
					{
						// queue every playable preview of the tracklist
						MusicPlaylist musicPlaylist = new MusicPlaylist();
						// Only tracks with a playable Apple Music track are queued. If none
						// qualify, the playlist is opened empty.
						for (Track track : release.getTracklist()) if (track.getAppleMusicTrack() != null && track.getAppleMusicTrack().getAttributes().isPlayable()) musicPlaylist.getItems().add(track.getAppleMusicTrack());
						musicPlaylist.setRelease(release);
						mainActivity.playerOpen(musicPlaylist);
						fragment_release_playing_icon.setContentDescription("Stop playing " + release.getTitle() + ",mastf button");
					}
				} catch (Exception e) { e.printStackTrace(); }
			}
		});
	}
	
}
