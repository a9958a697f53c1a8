package com.valvivia.app.fragments.items;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.ArtworkAdapter;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.database.realm.objects.profile.collection.CollectionInstance;
import com.valvivia.app.fragments.ScrobbleFragment;
import com.valvivia.app.fragments.profile.collection.CollectionItemsFragment;
import com.valvivia.app.fragments.search.explore.GenreFragment;
import com.valvivia.app.fragments.search.explore.StyleFragment;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.account.collection.Collection;
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.objects.search.release.Label;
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
import java.util.ArrayList;
import java.util.List;

/**
 * Release detail screen. It receives results from the release, rating, collection, wantlist,
 * Spotify, sales history and price suggestion tasks through the listener interfaces below.
 */
public class ReleaseFragment extends ScrobbleFragment implements ReleaseTask.ReleaseListener,
        RatingTask.RatingListener, CollectionAddTask.CollectionAddListener, WantlistAddTask.WantlistAddListener,
        WantlistDeleteTask.WantlistDeleteListener, SpotifyTask.SpotifyListener, CollectionItemsTask.CollectionItemsListener, WantlistItemsTask.WantlistItemListener,
        RatingDeleteTask.RatingDeleteListener, RatingGetTask.ReleaseRatingListener, FieldWantlistTask.FieldWantlistListener, SalesHistoryTask.SalesHistoryListener,
        PriceSuggestionTask.PriceSuggestionListener, ArtworkAdapter.ArtworkAdapterCallback {

    private MainActivity mainActivity;

    private View rootView;

    private Release release;

    private Integer release_id;

    /**
     * Null when the user holds no copy of this release.
     */
    private Collection collectionItems;

    /**
     * The five community rating stars. Rating changes fade all of them out together.
     */
    private ImageView fragment_release_community_rating_star_1;
    private ImageView fragment_release_community_rating_star_2;
    private ImageView fragment_release_community_rating_star_3;
    private ImageView fragment_release_community_rating_star_4;
    private ImageView fragment_release_community_rating_star_5;

    /**
     * A dialog shown on a finishing or unfocused activity, or from a hidden fragment, can fail to
     * attach its window. So the prompt is skipped in those states.
     */
    private void promptGenreStyle() {
        if (getActivity() == null
                || getActivity().isFinishing()
                || !getActivity().hasWindowFocus()
                || !isVisible())
            return;

        final List<String> options = new ArrayList<>();

        // The title is built from whichever lists are non-empty. One genre plus two styles gives
        // "Genre & Styles". Styles alone gives "Styles". With neither, it stays empty and no
        // dialog is shown.
        String theTitle = "";
        if(release != null && release.getGenres() != null && release.getGenres().size() > 0) {
            if(release.getGenres().size() == 1) {
                theTitle += "Genre";
                options.add("Genre " + release.getGenresString(false, true));
            } else {
                theTitle += "Genres";
                options.add("Genres " + release.getGenresString(false, true));
            }
        }

        if(release != null && release.getStyles() != null && release.getStyles().size() > 0) {
            if(release.getStyles().size() == 1) {
                theTitle += theTitle.length() > 0 ? " & Style" : "Style";
                options.add("Style " + release.getStylesString(false, true));
            } else {
                theTitle += theTitle.length() > 0 ? " & Styles" : "Styles";
                options.add("Styles " + release.getStylesString(false, true));
            }
        }

        if (options.size() > 0) {
            new MaterialDialog.Builder(getActivity())
                    .title(theTitle)
                    .items(options)
                    .negativeText("Cancel")
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                            // Routing relies on the option text prefixes built above. "Genres"
                            // also starts with "Genre", so one check covers both forms. Renaming
                            // those labels without updating these checks silently breaks
                            // navigation.
                            if (options.get(which).startsWith("Genre")) {
                                if (getActivity() == null)
                                    return;
                                if (release.getGenres().size() == 1) {
                                    // Analytics sits in its own try so a logging failure can't
                                    // stop the navigation that follows.
                                    try {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("item_id", String.valueOf(release.getId()));
                                        bundle.putString("content", release.getGenres().get(0));
                                        Analytics.log("release_click_genre", bundle);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        Fragment next = new GenreFragment();
                                        Bundle args = new Bundle();
                                        args.putString("genre", release.getGenres().get(0));
                                        next.setArguments(args);
                                        // The fragment is tagged and pushed under the same name,
                                        // so Back returns to this release.
                                        mainActivity
                                                .getSupportFragmentManager()
                                                .beginTransaction()
                                                .replace(R.id.container, next, MyFragments.Genre.name())
                                                .addToBackStack(MyFragments.Genre.name())
                                                .commit();
                                    } catch (Exception e1) {
                                        // getCurrentFocus() can be null when no view has focus,
                                        // and Snackbar.make then throws. So the fallback message
                                        // sits in its own try and only prints the stack trace.
                                        try {
                                            Snackbar.make(mainActivity.getCurrentFocus(), "Could not open item", Snackbar.LENGTH_SHORT).show();
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                        }
                                    }
                                } else if (release.getGenres().size() > 1) {
                                    // The picker's items are release.getGenres() itself, so the
                                    // selected index i indexes straight back into that same list.
                                    new MaterialDialog.Builder(getActivity())
                                            .title("Select genre")
                                            .items(release.getGenres())
                                            .itemsCallback(new MaterialDialog.ListCallback() {
                                                @Override
                                                public void onSelection(MaterialDialog dialog, View itemView, int i, CharSequence text) {
                                                    try {
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("item_id", String.valueOf(release.getId()));
                                                        bundle.putString("content", release.getGenres().get(i));
                                                        Analytics.log("release_click_genre", bundle);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    try {
                                                        Fragment next = new GenreFragment();
                                                        Bundle args = new Bundle();
                                                        args.putString("genre", release.getGenres().get(i));
                                                        next.setArguments(args);
                                                        mainActivity
                                                                .getSupportFragmentManager()
                                                                .beginTransaction()
                                                                .replace(R.id.container, next, MyFragments.Genre.name())
                                                                .addToBackStack(MyFragments.Genre.name())
                                                                .commit();
                                                    } catch (Exception e1) {
                                                        try {
                                                            Snackbar.make(mainActivity.getCurrentFocus(), "Could not open item", Snackbar.LENGTH_SHORT).show();
                                                        } catch (Exception e2) {
                                                            e2.printStackTrace();
                                                        }
                                                    }
                                                }
                                            })
                                            .theme(Theme.LIGHT)
                                            .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                            .show();
                                }
                            } else if (options.get(which).startsWith("Style")) {
                                if (getActivity() == null)
                                    return;
                                // Same flow as the genre branch. One style opens directly, and
                                // several show a picker first.
                                if (release.getStyles().size() == 1) {
                                    try {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("item_id", String.valueOf(release.getId()));
                                        bundle.putString("content", release.getStyles().get(0));
                                        Analytics.log("release_click_style", bundle);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        Fragment next = new StyleFragment();
                                        Bundle args = new Bundle();
                                        args.putString("style", release.getStyles().get(0));
                                        next.setArguments(args);
                                        mainActivity
                                                .getSupportFragmentManager()
                                                .beginTransaction()
                                                .replace(R.id.container, next, MyFragments.Style.name())
                                                .addToBackStack(MyFragments.Style.name())
                                                .commit();
                                    } catch (Exception e1) {
                                        try {
                                            Snackbar.make(mainActivity.getCurrentFocus(), "Could not open item", Snackbar.LENGTH_SHORT).show();
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                        }
                                    }
                                } else if (release.getStyles().size() > 1) {
                                    new MaterialDialog.Builder(getActivity())
                                            .title("Select style")
                                            .items(release.getStyles())
                                            .itemsCallback(new MaterialDialog.ListCallback() {
                                                @Override
                                                public void onSelection(MaterialDialog dialog, View itemView, int i, CharSequence text) {
                                                    try {
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("item_id", String.valueOf(release.getId()));
                                                        bundle.putString("content", release.getStyles().get(i));
                                                        Analytics.log("release_click_style", bundle);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    try {
                                                        Fragment next = new StyleFragment();
                                                        Bundle args = new Bundle();
                                                        args.putString("style", release.getStyles().get(i));
                                                        next.setArguments(args);
                                                        mainActivity
                                                                .getSupportFragmentManager()
                                                                .beginTransaction()
                                                                .replace(R.id.container, next, MyFragments.Style.name())
                                                                .addToBackStack(MyFragments.Style.name())
                                                                .commit();
                                                    } catch (Exception e1) {
                                                        try {
                                                            Snackbar.make(mainActivity.getCurrentFocus(), "Could not open item", Snackbar.LENGTH_SHORT).show();
                                                        } catch (Exception e2) {
                                                            e2.printStackTrace();
                                                        }
                                                    }
                                                }
                                            })
                                            .theme(Theme.LIGHT)
                                            .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                            .show();
                                }
                            }
                        }
                    })
                    .theme(Theme.LIGHT)
                    .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                    .show();
        }
    }

    /**
     * Logs the click, then lists the release's labels. Picking one opens that label's page.
     */
    private void promptLabels() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("item_id", String.valueOf(release.getId()));
            Analytics.log("release_click_label", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The displayed list is built in the same order as release.getLabels(). The click
            // handler below relies on that to map "which" back to a Label, so don't filter or sort
            // here.
            List<String> theLabels = new ArrayList<>();
            for (Label l : release.getLabels()) {
                // A label with a non-empty catalogue number shows it on a second line, e.g.
                // "Name\nCatno: 123". A null or empty catno shows the name alone.
                if(l.getCatno() != null && l.getCatno().length() > 0) {
                    theLabels.add(l.getName() + "\nCatno: " + l.getCatno());
                } else {
                    theLabels.add(l.getName());
                }
            }
            new MaterialDialog.Builder(mainActivity)
                    .items(theLabels)
                    .title(release.getLabels().size() == 1 ? "Label" : "Labels")
                    .negativeText("Cancel")
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                            try {
                                // The row is built from the chosen label's id and resource URL.
                                SearchRow button = new SearchRow(release.getLabels().get(which).getId(), release.getLabels().get(which).getResource_url());
                                mainActivity.onItemSelected(MyFragments.Label, button, null);
                            } catch (Exception e) {
                                try {
                                    Toast.makeText(mainActivity, "Could not open link, please try again later. Sorry for the inconvenience", Toast.LENGTH_LONG).show();
                                } catch (Exception e2) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    })
                    .theme(Theme.LIGHT)
                    .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fades the stars out as soon as the request is sent, without waiting for its result.
     */
    private void removeRating() {
        try {
            Snackbar.make(rootView, "Removing rating", Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Needs a non-null profile, since the username is part of the URL. Release 123 gives
        // ".../releases/123/rating/<username>". The task takes no extra arguments, hence the empty
        // array.
        OkHttpWrapper.runAuthenticated(new RatingDeleteTask(this, getContext(), "https://api.valvivia.com/releases/" + release.getId() + "/rating/" + RealmService.getProfile().getUsername()), new Integer[0]);
        try {
            Bundle bundle = new Bundle();
            bundle.putString("item_id", String.valueOf(release_id));
            Analytics.log("rating_delete", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // One Animation instance drives all five stars so they fade together. It starts right
            // away, before the request reports back.
            Animation animation = AnimationUtils.loadAnimation(mainActivity, R.anim.fade_out);
            fragment_release_community_rating_star_1.startAnimation(animation);
            fragment_release_community_rating_star_2.startAnimation(animation);
            fragment_release_community_rating_star_3.startAnimation(animation);
            fragment_release_community_rating_star_4.startAnimation(animation);
            fragment_release_community_rating_star_5.startAnimation(animation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the given rating for this release.
     */
    private void sendRating(Integer rating) {
        // Rating requires both a host activity and a logged-in user. Otherwise only the notice is
        // shown and no request is made.
        if (mainActivity == null || !RealmService.isLoggedIn()) {
            try {
                Snackbar.make(rootView, "You must be logged in to rate items.", Snackbar.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        try {
            Snackbar.make(rootView, "Updating rating", Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The chosen rating is passed as the task's only argument. The URL has the same shape as
        // in removeRating().
        OkHttpWrapper.runAuthenticated(new RatingTask(this, getContext(), "https://api.valvivia.com/releases/" + release.getId() + "/rating/" + RealmService.getProfile().getUsername()), new Integer[]{rating});
        try {
            Bundle bundle = new Bundle();
            bundle.putString("item_id", String.valueOf(release_id));
            bundle.putString("value", String.valueOf(rating));
            Analytics.log("rating_set", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Animation animation = AnimationUtils.loadAnimation(mainActivity, R.anim.fade_out);
            fragment_release_community_rating_star_1.startAnimation(animation);
            fragment_release_community_rating_star_2.startAnimation(animation);
            fragment_release_community_rating_star_3.startAnimation(animation);
            fragment_release_community_rating_star_4.startAnimation(animation);
            fragment_release_community_rating_star_5.startAnimation(animation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void collectionAddComplete(CollectionInstance collectionInstance) {
        // The new instance is stored before the icon is refreshed, so the refresh sees the added
        // copy.
        RealmService.addCollectionInstance(collectionInstance);
        updateCollectionItems();
        // The cached collection count is bumped by one locally. A missing profile or any failure
        // here is ignored, and the add still counts as done.
        try {
            if (RealmService.getProfile() != null)
                RealmService.getProfile().setNum_collection(RealmService.getProfile().getNum_collection() + 1);
        } catch (Exception e) {

        }

        try {
            // Shown only after a successful add, with a long duration so the action stays
            // reachable.
            Snackbar snackbar = Snackbar.make(rootView, "Added to your " + "collection", Snackbar.LENGTH_LONG);
            snackbar.setActionTextColor(ContextCompat.getColor(mainActivity, R.color.myMenuBackground));
            // "View" opens the collection items screen for this release's id.
            snackbar.setAction("View", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Fragment next = new CollectionItemsFragment();
                        Bundle args = new Bundle();
                        args.putInt("releaseId", release.getId());
                        next.setArguments(args);
                        mainActivity
                            .getSupportFragmentManager()
                            .beginTransaction()
                            .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                            .replace(R.id.container, next, MyFragments.CollectionItems.name())
                            .addToBackStack(MyFragments.CollectionItems.name())
                            .commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void collectionAddError(String message, Integer errorCode) {
        try {
            Snackbar.make(rootView, "There was an error adding the release: " + message, Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void collectionItemsComplete(Collection collection) {
        // The result is stored even when it can't be drawn now. Drawing needs the fragment visible
        // and its view created.
        collectionItems = collection;
        if (isVisible() && rootView != null)
            drawCollectionIcon();
    }

    @Override
    public void collectionItemsEmpty() {
        // No copies in the collection clears the cached result before the icon is redrawn.
        collectionItems = null;

        // Redrawing is skipped once the activity is finishing or before the view exists. The
        // cleared value stays set either way.
        if (mainActivity == null || mainActivity.isFinishing() || rootView == null)
            return;

        drawCollectionIcon();
    }

    @Override
    public void collectionItemsError(String message) {
        // On failure only a toast is shown. Any previously fetched collection stays as it was.
        try {
            Toast.makeText(mainActivity, "Could not fetch collection item(s)", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
