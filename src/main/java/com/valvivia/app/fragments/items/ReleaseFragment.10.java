package com.valvivia.app.fragments.items;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.a_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.i0_2;
import androidx.fragment.app.l0_2;

import com.afollestad.materialdialogs.f_2;
import com.afollestad.materialdialogs.p_2;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.ArtworkAdapter;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.database.realm.objects.profile.wantlist.WantlistInstance;
import com.valvivia.app.fragments.ScrobbleFragment;
import com.valvivia.app.fragments.items.pagination.CreditsFragment;
import com.valvivia.app.fragments.items.pagination.NotesFragment;
import com.valvivia.app.fragments.items.pagination.TracklistFragment;
import com.valvivia.app.fragments.items.pagination.VideosFragment;
import com.valvivia.app.fragments.profile.wantlist.WantlistItemFragment;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.media.spotify.SpotifyResult;
import com.valvivia.app.objects.media.spotify.SpotifyTrackItem;
import com.valvivia.app.objects.search.release.Release;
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

import io.realm.p0_2;
import java.util.List;

public class ReleaseFragment extends ScrobbleFragment implements ReleaseTask.ReleaseListener, RatingTask.RatingListener,
		CollectionAddTask.CollectionAddListener, WantlistAddTask.WantlistAddListener,
		WantlistDeleteTask.WantlistDeleteListener, SpotifyTask.SpotifyListener,
		CollectionItemsTask.CollectionItemsListener, WantlistItemsTask.WantlistItemListener,
		RatingDeleteTask.RatingDeleteListener, RatingGetTask.ReleaseRatingListener,
		FieldWantlistTask.FieldWantlistListener, SalesHistoryTask.SalesHistoryListener,
		PriceSuggestionTask.PriceSuggestionListener, ArtworkAdapter.ArtworkAdapterCallback {

	private View rootView;
	private Release release;
	private List<String> releasePages;
	private MainActivity mainActivity;
	private com.valvivia.app.objects.account.wantlist.Release wantlistItem;

	private WantlistItemsTask wantlistItemsTask;
	private CollectionItemsTask collectionItemsTask;

	private Menu menu;
	private SpotifyResult spotifyResult;


	@Override
	public void spotifyResult(SpotifyResult spotifyResult, MyFragments tag) {
		this.spotifyResult = spotifyResult;

		if (tag == MyFragments.Release) {
			try {
				// Nothing is shown or opened unless one of the two Spotify package names is
				// installed, though the result is still stored above.
				if (mainActivity.isPackageInstalled("com.spotify.mobile.android.ui") ||
						mainActivity.isPackageInstalled("com.spotify.music")) {
					// If the options menu has not been set yet, this throws and is caught below,
					// leaving the Spotify item hidden.
					menu.findItem(R.id_2.action_release_spotify).setVisible(true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (tag == MyFragments.Track) {

			try {
				if (mainActivity.isPackageInstalled("com.spotify.mobile.android.ui") ||
						mainActivity.isPackageInstalled("com.spotify.music")) {
					// With several matches the user picks one from a dialog. With exactly one, its
					// URI opens directly. An empty list makes get(0) throw, which the catch below
					// swallows, so nothing opens.
					if (spotifyResult.getTracks().getItems().size() > 1) {
						String[] versions = new String[spotifyResult.getTracks().getItems().size()];
						for (int i = 0; i < spotifyResult.getTracks().getItems().size(); i++) {
							versions[i] = ((SpotifyTrackItem) spotifyResult.getTracks().getItems().get(i)).getName();
						}
						new f_2.d_2(mainActivity)
								.L("These versions are available")
								.p(versions)
								.J(p_2.LIGHT)
								.M("Roboto-Bold.ttf", "Roboto-Light.ttf")
								.q(new f_2.g_2() {
									@Override
									public void onSelection(f_2 dialog, View view, int which, CharSequence text) {
										try {
											// The index of the chosen name matches the index of
											// its track item, because the names were filled in
											// list order.
											Intent intent = new Intent(Intent.ACTION_VIEW,
													Uri.parse(((SpotifyTrackItem) spotifyResult.getTracks().getItems().get(which)).getUri()));
											startActivity(intent);
										} catch (Exception e) {
											Toast.makeText(mainActivity,
													"Could not open Spotify", Toast.LENGTH_LONG).show();
										}
									}
								}).I();
					} else {
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse(((SpotifyTrackItem) spotifyResult.getTracks().getItems().get(0)).getUri()));
							startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void updateCollectionItems() {
		try {
			if (mainActivity != null && RealmService.isLoggedIn()) {
				// The request runs only while attached and logged in. The URL is built from the
				// profile username and this release's id, and the task is kept in a field.
				OkHttpWrapper.runAuthenticated(collectionItemsTask = new CollectionItemsTask(this,
								getContext()),
						"https://api.valvivia.com/users/" + RealmService.getProfile().getUsername() + "/collection/releases/" + release.getId());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void updateWantlistItems() {


		try {
			if (mainActivity != null && RealmService.isLoggedIn()) {
				OkHttpWrapper.runAuthenticated(wantlistItemsTask = new WantlistItemsTask(this,
								getContext()),
						"https://api.valvivia.com/users/" + RealmService.getProfile().getUsername() + "/wants/" + release.getId());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void wantlistAddComplete(final WantlistInstance model) {

		// The local wantlist store is updated first, and the profile count is then raised by one
		// to match. A failure while updating the count is ignored.
		RealmService.addWantlistInstance(model);

		try {
			if (RealmService.getProfile() != null)
				RealmService.getProfile().setNum_wantlist(RealmService.getProfile().getNum_wantlist() + 1);
		} catch (Exception e) {

		}

		// Get wantlist item details
		updateWantlistItems();

		try {
			Snackbar snackbar = Snackbar.c0(rootView, "Added to your wantlist", Snackbar.LENGTH_LONG);
			snackbar.g0(a_2.c(mainActivity, R.color.myMenuBackground));
			snackbar.f0("View", new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					try {
						WantlistItemFragment fragment = new WantlistItemFragment();
						Bundle args = new Bundle();
						args.putInt("releaseId", release.getId());
						fragment.setArguments(args);

						// The first pair of animations is used when the fragment is added, and the
						// second pair when it is popped. The back-stack entry lets Back return to
						// this release.
						l0_2 fragmentTransaction = mainActivity.getSupportFragmentManager().o()
								.u(R.anim.enter_from_right, R.anim.exit_to_left,
										R.anim.enter_from_left, R.anim.exit_to_right);

						fragmentTransaction.t(R.id_2.container, fragment, MyFragments.WantlistItem.name())
								.g(MyFragments.WantlistItem.name())
								.i();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			snackbar.R();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void wantlistAddError(String message) {
		try {
			Snackbar.c0(rootView, "Could not add item to wantlist.\n" + message, Snackbar.LENGTH_LONG).R();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void wantlistDeleteComplete(boolean empty, Integer id) {

		// The cached item is cleared before the refetch, so a later draw does not show the removed
		// entry.
		wantlistItem = null;

		// A Realm instance is opened for this call only and always closed in finally. Any failure
		// in the lookup or delete rolls the transaction back.
		p0_2 realm = p0_2.c0(RealmService.getWantlistConfiguration());

		try {
			realm.beginTransaction();
			WantlistInstance wantlistInstance = (WantlistInstance) realm.p0(WantlistInstance.class)
					.m("id", id)
					.q();
			wantlistInstance.cascadeDelete();
			realm.d();
		} catch (Exception e) {
			realm.a();
			e.printStackTrace();
		} finally {
			realm.close();
		}

		// Get wantlist item details
		updateWantlistItems();


		try {
			Snackbar.c0(rootView, "Removed release from your wantlist", Snackbar.LENGTH_LONG).R();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void wantlistDeleteError(String message, Integer id) {
		try {
			Snackbar.c0(rootView, "Could not remove item from your wantlist: " + message, Snackbar.LENGTH_LONG).R();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The wantlist state is refetched even after a failed delete, so the icon follows the
		// server rather than the attempted change.
		updateWantlistItems();
	}

	@Override
	public void wantlistItemComplete(com.valvivia.app.objects.account.wantlist.Release model) {

		// The model is stored before the guard, so it is kept even when the view cannot be drawn
		// yet.
		wantlistItem = model;

		// The icon is not drawn once the activity is finishing or the view is gone.
		if (mainActivity == null || mainActivity.isFinishing() || rootView == null) {
			return;
		}

		drawWantlistIcon();
	}

	@Override
	public void wantlistItemEmpty() {
		wantlistItem = null;

		if (mainActivity != null && mainActivity.isFinishing() || rootView == null) {
			return;
		}

		drawWantlistIcon();
	}

	@Override
	public void wantlistItemError(String message) {
		try {
			Snackbar.c0(rootView, "Could not fetch wantlist info.", Snackbar.LENGTH_LONG).R();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// When wantlist info cannot be fetched, the add button is hidden, and any failure
			// while hiding it is ignored.
			rootView.findViewById(R.id_2.fragment_release_wantlist_add).setVisibility(View.GONE);
		} catch (Exception e) {
		}
	}

	// Pager adapter for the release pages
	private class ReleaseSlidePagerAdapter extends i0_2 {
		/**
		 * The count starts at 0, so the pager shows no pages until setCount is called.
		 */
		public int items = 0;

		public ReleaseSlidePagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return releasePages.get(position);
		}

		@Override
		public Fragment getItem(int position) {

			// Pages are matched by exact title text. A title other than these four yields null, so
			// titles in releasePages must use exactly these spellings.
			if (releasePages.get(position).equals("Tracks")) {
				return TracklistFragment.newInstance(release);
			} else if (releasePages.get(position).equals("Videos")) {
				VideosFragment piv = new VideosFragment();
				Bundle b = new Bundle();
				// Videos go into the arguments as a JSON string, since the Bundle only carries the
				// serialized form.
				b.putString("videos", GsonSingleton.getInstance().x(release.getVideos()));
				piv.setArguments(b);

				return piv;
			} else if (releasePages.get(position).equals("Notes")) {
				return NotesFragment.newInstance(release);
			} else if (releasePages.get(position).equals("Credits")) {
				return CreditsFragment.newInstance(release);
			}

			return null;
		}

		@Override
		public int getCount() {
			return items;
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			try {
				// A NullPointerException from the base adapter's finishUpdate is logged instead of
				// crashing the pager.
				super.finishUpdate(container);
			} catch (NullPointerException nullPointerException) {
				System.out.println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
			}
		}

		public void setCount(int items) {
			this.items = items;
		}
	}
}
