/*
 * Shows one record label's screen: a cover image with a shared-element transition, a toolbar that
 * fades in on scroll, the profile text, a tab pager of companies, links and contact pages, an
 * artwork pager, collection and wantlist shortcuts, and a horizontal strip of recent releases.
 * Launch arguments read in onCreate give the label id, API url and images. onResume starts
 * LabelTask, whose labelComplete callback calls drawLabel; drawLabel then starts LabelReleasesTask
 * unless releases are already cached, and labelReleasesComplete feeds drawLabelReleasesResult. The
 * fetched Label and LabelReleaseResult are kept in fields and the instance is retained, so a later
 * onResume redraws from them without refetching. onPause empties both pager adapters and saves the
 * artwork page and strip scroll offset, which the draw methods restore, while onStop cancels
 * pending tasks and resets the shared action bar.
 */
package com.valvivia.app.fragments.items;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.transition.TransitionInflater;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.commonmark.node.Node;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.ArtworkAdapter;
import com.valvivia.app.adapters.WrapContentViewPager;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.fragments.items.pagination.CompaniesFragment;
import com.valvivia.app.fragments.items.pagination.ContactFragment;
import com.valvivia.app.fragments.items.pagination.LinksFragment;
import com.valvivia.app.misc.GlideApp;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.MyLinkMovementMethod;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.AppActivity;
import com.valvivia.app.objects.Image;
import com.valvivia.app.objects.account.Skittles;
import com.valvivia.app.objects.search.Images;
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.objects.search.label.Label;
import com.valvivia.app.objects.search.label.LabelRelease;
import com.valvivia.app.objects.search.label.LabelReleaseResult;
import com.valvivia.app.tasks.items.LabelReleasesTask;
import com.valvivia.app.tasks.items.LabelTask;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nirhart.parallaxscroll.views.ParallaxScrollView;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import org.commonmark.parser.Parser;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ru.noties.markwon.SpannableConfiguration;

import ru.noties.markwon.renderer.SpannableRenderer;

/**
 * Implements both task listeners so network results come back here, and the artwork adapter
 * callback so taps on cover images open the full-screen viewer.
 */
public class LabelFragment extends Fragment implements LabelTask.LabelListener,
        LabelReleasesTask.LabelReleasesListener, ArtworkAdapter.ArtworkAdapterCallback {
    /**
     * Host activity, set in onAttach and nulled in onDetach; several callbacks check it for null
     * because task results and clicks can arrive after detach.
     */
    private MainActivity mainActivity;
    private View rootView;
    /**
     * Read from arguments in onCreate; getInt yields 0 when the key is absent. Only used to build
     * the releases request URL, while drawLabel's click handlers use the fetched label's own id.
     */
    private Integer label_id;
    /**
     * Endpoint handed to LabelTask; when it is null onResume starts no label fetch at all.
     */
    private String label_url;
    /**
     * Header image source only when label_cover_image is null.
     */
    private String label_thumb;
    private String label_cover_image;
    /**
     * Applied to the header image so it pairs with the shared element of the screen that opened
     * this one.
     */
    private String transitionName;
    /**
     * Fetched label, null until labelComplete; while it is set, onResume redraws from it instead
     * of fetching again.
     */
    private Label label;
    /**
     * Cached first page of releases; when present, drawLabel redraws from it rather than starting
     * LabelReleasesTask.
     */
    private LabelReleaseResult labelReleaseResult;
    /**
     * Resolved once in onCreate; the opaque toolbar color used once the header has scrolled away
     * and when leaving the screen.
     */
    private int myMain;

    /**
     * Views bound in onCreateView or drawLabel and read by the listeners created there.
     */
    private TextView fragment_label_info_title;
    private TextView fragment_label_info_desc;
    private ImageView fragment_label_info_thumb;
    private ImageView fragment_label_image;
    private ParallaxScrollView fragment_label_scroll;
    private LinearLayout fragment_label_info;
    private LinearLayout fragment_label_info_content;
    private WrapContentViewPager fragment_label_pager;
    /**
     * Artwork pager, separate from fragment_label_pager, which hosts the companies, links and
     * contact pages.
     */
    private ViewPager mPager;

    /**
     * Held so onStop can cancel them and so labelError and the retry dialog can replace labelTask.
     */
    private LabelTask labelTask;
    private LabelReleasesTask labelReleasesTask;
    private ArtworkAdapter artworkAdapter;

    /**
     * Artwork page index saved in onPause or set by setPrevImage, reapplied when drawLabel
     * rebuilds the artwork pager.
     */
    private int prevImage = 0;
    /**
     * Horizontal offset of the releases strip saved in onPause; null until the first pause, and
     * restored only when greater than zero.
     */
    private Integer releasesScroll = null;

    private BottomNavigationView bottom_navigation;
    /**
     * Titles of the visible tab pages in pager order; each title's index is also stored as the
     * condensed title of its bottom navigation item.
     */
    private List<String> labelPages;
    /**
     * Recreated on each drawLabel; onPause sets its count to zero.
     */
    private LabelSlidePagerAdapter labelSlidePagerAdapter;
    /**
     * Kept so onDestroyView can remove it from the tree observer.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener;
    /**
     * Kept so drawLabel can remove the previous listener before adding a new one; without that
     * each redraw would stack another listener on the pager.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Count of failed label fetches; labelError retries silently while it is 2 or less and shows a
     * dialog after that.
     */
    private int tries = 0;

    public LabelFragment() {
    }

    /**
     * Casts the host; any activity other than MainActivity throws ClassCastException here.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mainActivity = (MainActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps label, labelReleaseResult and the saved page and scroll
        // positions across configuration changes, which is what lets onResume redraw without a
        // fetch.
        setRetainInstance(true);
        setHasOptionsMenu(true);

        // Arguments are copied into fields and the bundle is then cleared, so the launch values
        // live only in these fields afterwards.
        if (getArguments() != null) {
            this.label_id = getArguments().getInt("label_id");
            this.label_url = getArguments().getString("label_url");
            this.label_thumb = getArguments().getString("label_thumb");
            this.label_cover_image = getArguments().getString("label_cover_image");
            this.transitionName = getArguments().getString("transitionName");

            getArguments().clear();
        }
        // Resolved here because the scroll listener and the teardown methods need it without a
        // context lookup.
        myMain = ContextCompat.getColor(getActivity(), R.color.myMain);

        // The entry transition waits for the header image load in onCreateView, whose listener
        // calls startPostponedEnterTransition on success and on failure.
        postponeEnterTransition();
        // Inflate the transition and set them
        setSharedElementEnterTransition(TransitionInflater.from(getContext()).inflateTransition(R.transition.change_image_transform));
        setSharedElementReturnTransition(TransitionInflater.from(getContext()).inflateTransition(R.transition.change_image_transform));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.label, menu);
        // Tints the overflow icon white; a missing item or icon is caught and only logged.
        try {
            menu.findItem(R.id.overflow).getIcon().setColorFilter(ContextCompat.getColor(mainActivity, android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Converts dp to pixels: with density 2.0, padding is 24 px and paddingRound 20 px,
            // applied to the search icon inside the search item's custom action view.
            float scale = getResources().getDisplayMetrics().density;
            int padding = (int) (12 * scale);
            int paddingRound = (int) (10 * scale);

            View search = menu.findItem(R.id.action_search).getActionView();
            View searchIcon = search.findViewById(R.id.menuitem_search_icon);
            searchIcon.setPadding(paddingRound, padding, 0, padding);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the view tree, a placeholder thumbnail, the toolbar-fading scroll listener, the
        // header image and the bottom navigation; label data itself is drawn later by drawLabel.
        rootView = inflater.inflate(R.layout.fragment_item_label, container, false);
        fragment_label_info_title = rootView.findViewById(R.id.fragment_label_info_title);
        fragment_label_info_desc = rootView.findViewById(R.id.fragment_label_info_desc);
        fragment_label_info_thumb = rootView.findViewById(R.id.fragment_label_info_thumb);
        fragment_label_info = rootView.findViewById(R.id.fragment_label_info);
        fragment_label_info_content = rootView.findViewById(R.id.fragment_label_info_content);

        // Placeholder thumbnail shown until drawLabel loads the label's first image; the disk
        // cache is skipped for it.
        GlideApp.with(this).load(R.drawable.default_label_small).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().into(fragment_label_info_thumb);

        try {
            fragment_label_info_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
            fragment_label_info_desc.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ON SCROLL LISTENER FOR SHOWING TOOLBAR
        fragment_label_scroll = rootView.findViewById(R.id.fragment_label_scroll);
        // Fades the shared action bar in as the header scrolls away: below startColor it is
        // transparent, above height it is opaque, and in the 255-pixel band between the two its
        // alpha follows the scroll offset.
        fragment_label_scroll.getViewTreeObserver().addOnScrollChangedListener(scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Skipped while the fragment is detached or hidden, so another screen's toolbar is
                // not altered by this listener.
                if (isAdded() && isVisible()) {
                    // height is the top of the info block's parent less the status bar height, the
                    // scroll offset at which the bar becomes fully opaque.
                    int height = (((LinearLayout) fragment_label_info.getParent()).getTop()) - mainActivity.getStatusBarHeight();
                    int scrolled = fragment_label_scroll.getScrollY();
                    int startColor = height - 255;

                    if (scrolled < startColor) {
                        mainActivity.getSupportActionBar().getCustomView().setAlpha(0);
                        mainActivity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mainActivity, android.R.color.transparent)));

                    } else if (scrolled > height) {

                        mainActivity.getSupportActionBar().getCustomView().setAlpha(1);
                        mainActivity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(myMain));

                    } else {

                        // Worked example: height 600 gives startColor 345; scrolled 400 gives
                        // shift 55, hex "37", view alpha 55/255 ≈ 0.22 and background "#37333333".
                        // Inside this band shift stays between 0 and 255, so the hex has one or
                        // two digits.
                        int shift = (scrolled - startColor);

                        String hex = Integer.toHexString(shift);
                        // Pads a single hex digit so the ARGB string keeps eight digits; shift 9
                        // gives "09".
                        if (hex.length() == 1) {
                            hex = "0" + hex;
                        }

                        float alpha = ((float) shift) / 255;
                        mainActivity.getSupportActionBar().getCustomView().setAlpha(alpha);
                        mainActivity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#" + hex + "333333")));
                    }
                }
            }
        });

        fragment_label_image = rootView.findViewById(R.id.fragment_label_image);

        // Zeroes any margins the layout gives the header image.
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) fragment_label_image.getLayoutParams();
        marginParams.setMargins(0, 0, 0, 0);
        fragment_label_image.setLayoutParams(marginParams);

        // Only set when the caller passed one; otherwise the layout's own transition name stays.
        if (transitionName != null) {
            fragment_label_image.setTransitionName(transitionName);
        }

        setSharedElementEnterTransition(TransitionInflater.from(getContext()).inflateTransition(R.transition.change_image_transform));
        setSharedElementReturnTransition(TransitionInflater.from(getContext()).inflateTransition(R.transition.change_image_transform));

        // Header source: the cover image wins over the thumbnail, and with neither the bundled
        // default drawable is loaded instead.
        String url = null;
        if (label_cover_image != null)
            url = label_cover_image;
        else if (label_thumb != null)
            url = label_thumb;

        if (url != null) {
            // Errors and null models fall back to the default drawable, and no animation is
            // applied when the image is set.
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.default_label_small)
                    .fallback(R.drawable.default_label_small)
                    .dontAnimate();

            // Both listener methods restart the postponed transition and return false so Glide
            // still puts the resource or error drawable on the view; without the failure path the
            // screen would stay waiting on its entry transition.
            Glide.with(this).applyDefaultRequestOptions(options).load(url).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    startPostponedEnterTransition();
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    startPostponedEnterTransition();
                    return false;
                }
            }).into(fragment_label_image);
        } else {
            // No URL: the bundled default is loaded, still through a listener so the postponed
            // transition gets started.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .dontAnimate();
            Glide.with(this).applyDefaultRequestOptions(options).load(R.drawable.default_label_small).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    startPostponedEnterTransition();
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    startPostponedEnterTransition();
                    return false;
                }
            }).into(fragment_label_image);
        }

        bottom_navigation = rootView.findViewById(R.id.bottom_navigation);
        // Each item's condensed title holds the pager index written by drawLabel, and selecting
        // the item scrolls the pager there. An item without a numeric index throws, is logged, and
        // returns false so the selection is not shown.
        bottom_navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull final MenuItem item) {
                try {
                    fragment_label_pager.setCurrentItem(Integer.valueOf(item.getTitleCondensed().toString()), true);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

        try {
            // Sends a focus accessibility event for the new screen; failures are only logged.
            rootView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mainActivity.setStatusBarPadding(false);

        // The first show fetches the label; afterwards the cached label is redrawn with resume
        // true, which keeps the current scroll position.
        if (label_url != null && label == null) {
            labelTask = new LabelTask(this, getContext());
            OkHttpWrapper.runAuthenticated(labelTask, label_url);
        } else if (label != null) {
            drawLabel(label, true);
        }

        if (fragment_label_scroll != null) {
            try {
                // A one-pixel scroll makes the scroll listener run, so the toolbar alpha matches
                // the current position after resuming.
                fragment_label_scroll.scrollBy(0, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // Sizes the top shade to the action bar plus twice the status bar height, e.g. 56 + 24
            // + 24 = 104 px.
            RelativeLayout shade = rootView.findViewById(R.id.fragment_label_shade);
            RelativeLayout.LayoutParams shadeParms = (RelativeLayout.LayoutParams) shade.getLayoutParams();
            shadeParms.height = mainActivity.getActionBarHeight() + mainActivity.getStatusBarHeight() + mainActivity.getStatusBarHeight();
            shade.setLayoutParams(shadeParms);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Logs a screen view on every resume, not only the first.
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Label");
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "LabelFragment");
            Analytics.log(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the whole screen from label; called by labelComplete with resume false and by onResume
     * with resume true. It does nothing without a view, rebuilds the tab pager and artwork pager
     * on every call because onPause empties them, and ends by fetching or redrawing the releases.
     */
    private void drawLabel(Label label, boolean resume) {
        // Stored before the null check, so a null argument clears the cached label.
        this.label = label;

        if (label != null && rootView != null) {
            // Falls back to getActivity when mainActivity is null, as it is after onDetach.
            if (mainActivity != null)
                mainActivity.setTitles(label.getName());
            else if (getActivity() != null)
                ((MainActivity) getActivity()).setTitles(label.getName());


            // Only a fresh load jumps to the top; a resume keeps the user's scroll.
            if (!resume) {
                // Scroll to top
                try {
                    if (fragment_label_scroll != null) {
                        fragment_label_scroll.fullScroll(ScrollView.FOCUS_UP);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            fragment_label_info.setVisibility(View.VISIBLE);

            // Uses the first image's 150 URI for the small thumbnail, and only when it is
            // non-empty; otherwise the placeholder from onCreateView stays.
            if (this.label.getImages() != null && this.label.getImages().size() > 0) {
                if (this.label.getImages().get(0).getUri150() != null && this.label.getImages().get(0).getUri150().length() > 0) {
                    GlideApp.with(this).load(this.label.getImages().get(0).getUri150()).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().transition(DrawableTransitionOptions.withCrossFade()).into(fragment_label_info_thumb);
                }
            }
            fragment_label_info_title.setText(this.label.getName());

            // Joins title and description text with a heading suffix for screen readers.
            rootView.findViewById(R.id.fragment_label_desc).setContentDescription(fragment_label_info_title.getText() + ", " + fragment_label_info_desc.getText() + " heading");

            RelativeLayout fragment_label_info_notes = rootView.findViewById(R.id.fragment_label_info_notes);
            final TextView fragment_label_info_notes_text = rootView.findViewById(R.id.fragment_label_info_notes_text);

            // The notes section appears when either the HTML or the plain profile is non-empty;
            // the HTML one is preferred whenever both exist.
            if ((this.label.getProfile_html() != null && this.label.getProfile_html().length() > 0 ||
                    (this.label.getProfile() != null && this.label.getProfile().length() > 0))) {

                final RelativeLayout fragment_label_info_notes_gradient = rootView.findViewById(R.id.fragment_label_info_notes_gradient);

                try {
                    // The profile is parsed as Markdown with commonmark and rendered to spans with
                    // Markwon; any Exception or Error in this block falls back to setting the raw
                    // text.
                    Parser parser = Parser.builder().build();
                    Node document = null;
                    if (this.label.getProfile_html() != null && this.label.getProfile_html().length() > 0) {
                        document = parser.parse(this.label.getProfile_html());
                    } else {
                        document = parser.parse(this.label.getProfile());
                    }

                    SpannableRenderer renderer = new SpannableRenderer();

                    SpannableConfiguration config = SpannableConfiguration.create(mainActivity);
                    // MyLinkMovementMethod records which link was touched; the click listener
                    // reads it to decide between opening that link and toggling expansion.
                    final MyLinkMovementMethod method = new MyLinkMovementMethod();
                    fragment_label_info_notes_text.setMovementMethod(method);
                    fragment_label_info_notes_text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tapped link is opened and ends the click; if opening throws, the
                            // click falls through to the expand toggle.
                            if (method.isLinkClicked() && method.getClickedLink() != null) {
                                try {
                                    mainActivity.openUrl(Uri.parse(method.getClickedLink()));
                                    return;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Texts of six lines or fewer never toggle. Longer ones switch between
                            // 6 max lines with the gradient shown and 999 max lines with the
                            // gradient hidden.
                            if (fragment_label_info_notes_text.getLineCount() > 6) {
                                if (fragment_label_info_notes_text.getMaxLines() == 6) {
                                    fragment_label_info_notes_text.setMaxLines(999);
                                    fragment_label_info_notes_gradient.setVisibility(View.GONE);
                                } else {
                                    fragment_label_info_notes_text.setMaxLines(6);
                                    fragment_label_info_notes_gradient.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });

                    // Rendering runs after the listener is attached, so a failure here still
                    // leaves the click behaviour in place while the catch blocks set plain text.
                    fragment_label_info_notes_text.setText(renderer.render(config, document));
                } catch (Exception e) {
                    if (this.label.getProfile_html() != null && this.label.getProfile_html().length() > 0) {
                        fragment_label_info_notes_text.setText(this.label.getProfile_html());
                    } else {
                        fragment_label_info_notes_text.setText(this.label.getProfile());
                    }
                } catch (Error e) {
                    if (this.label.getProfile_html() != null && this.label.getProfile_html().length() > 0) {
                        fragment_label_info_notes_text.setText(this.label.getProfile_html());
                    } else {
                        fragment_label_info_notes_text.setText(this.label.getProfile());
                    }
                }

                // Starts collapsed. The line count is only known after layout, so the gradient
                // check is posted to run once the text has been measured.
                fragment_label_info_notes_text.setMaxLines(6);
                fragment_label_info_notes_text.post(new Runnable() {
                    @Override
                    public void run() {
                        if (fragment_label_info_notes_text.getLineCount() > 6) {
                            fragment_label_info_notes_gradient.setVisibility(View.VISIBLE);
                        } else
                            fragment_label_info_notes_gradient.setVisibility(View.GONE);
                    }
                });
                try {
                    fragment_label_info_notes_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                fragment_label_info_notes.setVisibility(View.GONE);
            }

            // Opens LabelListFragment for this label's full release list, replacing the container
            // with a slide animation and adding a back stack entry.
            rootView.findViewById(R.id.fragment_label_versions).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Fragment fragment = new LabelListFragment();
                        Bundle args = new Bundle();
                        // Passes the fetched label's id as a long rather than label_id.
                        args.putLong("labelId", LabelFragment.this.label.getId());
                        fragment.setArguments(args);

                        mainActivity.getSupportFragmentManager().beginTransaction().setCustomAnimations(
                                R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right
                        ).replace(R.id.container, fragment).addToBackStack(MyFragments.LabelList.name()).commit();
                    } catch (Exception e) {
                        try {
                            // getCurrentFocus can return null, which makes Snackbar.make throw;
                            // that is caught and logged.
                            Snackbar.make(getActivity().getCurrentFocus(), "Could not open url", Snackbar.LENGTH_LONG).show();
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                    }
                }
            });


            TextView fragment_label_versions_icon = rootView.findViewById(R.id.fragment_label_versions_icon);
            TextView fragment_label_versions_text = rootView.findViewById(R.id.fragment_label_versions_text);

            try {
                // labelReleaseResult is usually still null on the first draw, so
                // drawLabelReleasesResult sets this text again later. One item reads "Show release
                // >"; more use DecimalFormat grouping, so 1234 gives "Show all 1,234 releases >".
                if (labelReleaseResult != null && labelReleaseResult.getPagination() != null && labelReleaseResult.getPagination().getItems() > 0)
                    if (labelReleaseResult.getPagination().getItems() == 1) {
                        fragment_label_versions_text.setText("Show release >");
                        fragment_label_versions_text.setContentDescription("Show release");
                    } else {
                        DecimalFormat formatter = new DecimalFormat("#,###");
                        fragment_label_versions_text.setText("Show all " + formatter.format(labelReleaseResult.getPagination().getItems()) + " releases >");
                        fragment_label_versions_text.setContentDescription("Show all " + formatter.format(labelReleaseResult.getPagination().getItems()) + " releases");
                    }
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                fragment_label_versions_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
                fragment_label_versions_icon.setText("\uf03a");
                fragment_label_versions_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // VIEW PAGER STUFF
            fragment_label_pager = rootView.findViewById(R.id.fragment_label_pager);
            // A new adapter on each draw, built on the child fragment manager so the page
            // fragments belong to this fragment.
            labelSlidePagerAdapter = new LabelSlidePagerAdapter(getChildFragmentManager());

            // A fresh list each draw, so the contains checks below always see it empty and each
            // page type is added at most once.
            labelPages = new ArrayList<>();
            // Pages are appended in a fixed order: companies, links, contact. Each added page
            // writes its index into its menu item's condensed title so the bottom navigation and
            // the pager can map to each other.
            if (!labelPages.contains(" compan") && ((this.label.getSublabels() != null && this.label.getSublabels().size() > 0) || (this.label.getParent_label() != null))) {
                String title = "";
                // counter is the parent label, if any, plus all sublabels; a parent and 3
                // sublabels give "4 Companies", a single one gives "1 Company".
                int counter = 0;

                if (this.label.getParent_label() != null) {
                    counter++;
                }

                if (this.label.getSublabels() != null) {
                    counter += this.label.getSublabels().size();
                }

                if (counter == 1)
                    title = "1 Company";
                else
                    title = counter + " Companies";

                labelPages.add(title);

                // The title shows the count, while the condensed title holds the page index.
                bottom_navigation.getMenu().findItem(R.id.bottom_navigation_menu_companies).setTitle(title);
                bottom_navigation.getMenu().findItem(R.id.bottom_navigation_menu_companies).setVisible(true);
                // The index is the position just appended, e.g. 0 when companies is the first
                // page.
                bottom_navigation.getMenu().findItem(R.id.bottom_navigation_menu_companies).setTitleCondensed(String.valueOf(labelPages.size() - 1));
            }
            // Example: no companies but links and contact info give labelPages ["Links",
            // "Contact"], so Links maps to index 0 and Contact to 1.
            if (!labelPages.contains("Links") && (this.label.getUrls() != null && this.label.getUrls().size() > 0)) {
                labelPages.add("Links");
                bottom_navigation.getMenu().findItem(R.id.bottom_navigation_menu_links).setVisible(true);
                bottom_navigation.getMenu().findItem(R.id.bottom_navigation_menu_links).setTitleCondensed(String.valueOf(labelPages.size() - 1));
            }
            if (!labelPages.contains("Contact") && (this.label.getContact_info() != null && this.label.getContact_info().length() > 0)) {
                labelPages.add("Contact");
                bottom_navigation.getMenu().findItem(R.id.bottom_navigation_menu_contact).setVisible(true);
                bottom_navigation.getMenu().findItem(R.id.bottom_navigation_menu_contact).setTitleCondensed(String.valueOf(labelPages.size() - 1));
            }

            // The adapter's count comes from setCount rather than from labelPages, so it must be
            // set before notifying.
            labelSlidePagerAdapter.setCount(labelPages.size());
            labelSlidePagerAdapter.notifyDataSetChanged();

            // With no pages the whole bottom navigation block is hidden.
            if (labelSlidePagerAdapter.getCount() == 0) {
                rootView.findViewById(R.id.bottom_navigation_container).setVisibility(View.GONE);
            }

            fragment_label_pager.setAdapter(labelSlidePagerAdapter);
            // Keeps as many pages on each side as there are pages, so every tab page stays alive
            // while switching.
            fragment_label_pager.setOffscreenPageLimit(labelPages.size());
            if (pageChangeListener != null) {
                fragment_label_pager.removeOnPageChangeListener(pageChangeListener);
            }
            fragment_label_pager.addOnPageChangeListener(pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Defaults to the menu item at the same position, then prefers the visible
                    // item whose condensed title equals the position, because hidden items make
                    // menu order differ from page order.
                    Menu menu = bottom_navigation.getMenu();
                    MenuItem selected = menu.getItem(position);
                    for (int i = 0; i < menu.size(); i++) {
                        if (menu.getItem(i).isVisible() && String.valueOf(position).equals(String.valueOf(menu.getItem(i).getTitleCondensed()))) {
                            selected = menu.getItem(i);
                        }
                    }
                    selected.setChecked(true);

                    // LOG NAV BAR
                    try {
                        String pageSelected = selected.getTitle().toString();
                        // Strips a leading count for analytics, so "4 Companies" is logged as
                        // "Companies".
                        if (Character.isDigit(pageSelected.charAt(0)))
                            pageSelected = pageSelected.substring(pageSelected.indexOf(" ") + 1);
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(LabelFragment.this.label.getId()));
                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, pageSelected);
                        Analytics.log("label_click_nav", bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            // LABEL IMAGE PAGER
            mPager = rootView.findViewById(R.id.fragment_label_image_pager);
            try {
                // The artwork pager is filled only when the label has images and image downloads
                // are allowed; otherwise it stays empty.
                Boolean isDownloadAllowed = mainActivity.downloadImages();

                if (this.label != null && this.label.getImages() != null && this.label.getImages().size() > 0 && isDownloadAllowed) {
                    // A fresh adapter each draw, since onPause empties the images of the previous
                    // one.
                    artworkAdapter = new ArtworkAdapter(this, Glide.with(this), label.getName(), ContextCompat.getColor(getContext(), R.color.myBackground));
                    Images images = new Images(label.getImages());
                    artworkAdapter.setImages(images);
                    artworkAdapter.notifyDataSetChanged();

                    // SET ADAPTER AND OTHER THINGS
                    mPager.setOffscreenPageLimit(2);
                    mPager.setAdapter(artworkAdapter);
                    try {
                        // Restores the page saved in onPause or set through setPrevImage.
                        mPager.setCurrentItem(prevImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // DOTS INDICATOR
                    if (this.label.getImages().size() > 1) {
                        WormDotsIndicator dotsIndicator = rootView.findViewById(R.id.worm_dots_indicator);
                        dotsIndicator.setViewPager(mPager);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Margins are zeroed again once the label is drawn.
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) fragment_label_image.getLayoutParams();
            marginParams.setMargins(0, 0, 0, 0);
            fragment_label_image.setLayoutParams(marginParams);

            fragment_label_info.setVisibility(View.VISIBLE);
            fragment_label_info_content.setVisibility(View.VISIBLE);

            // Starts with a transparent bar; the scroll listener takes over from here.
            try {
                mainActivity.getSupportActionBar().getCustomView().setAlpha(0);
                mainActivity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mainActivity, android.R.color.transparent)));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Collection and wantlist badges need the label's id, so they are drawn after it is
            // set.
            drawUserCount();

            // Requests the first 15 releases for label_id sorted by year, newest first; a cached
            // result is redrawn without the cross-fade.
            if (labelReleaseResult == null) {
                labelReleasesTask = new LabelReleasesTask(this, getContext(), false);
                String url_string = "https://api.valvivia.com/labels/" + label_id + "/releases?per_page=15&sort=year&sort_order=desc";
                OkHttpWrapper.runAuthenticated(labelReleasesTask, url_string);
            } else {
                drawLabelReleasesResult(false);
            }

            if (resume) {
                // The pager was rebuilt above, so re-applying the current bottom navigation
                // selection runs its listener, which moves the pager back to that item's page.
                bottom_navigation.setSelectedItemId(bottom_navigation.getSelectedItemId());
            }
        }
    }

    /**
     * Both badges are skipped once the activity is finishing.
     */
    private void drawUserCount() {
        if (mainActivity != null && !mainActivity.isFinishing()) {
            drawCollectionIcon();
            drawWantlistIcon();
        }
    }

    /**
     * Shows the collection shortcut for signed-in users, styled by whether the local collection
     * database has a Label row with this label's id; for signed-out users it is hidden.
     */
    private void drawCollectionIcon() {
        LinearLayout fragment_label_collection_add = rootView.findViewById(R.id.fragment_label_collection_add);
        ImageView fragment_label_collection_add_icon = rootView.findViewById(R.id.fragment_label_collection_add_icon);

        if (mainActivity != null && RealmService.isLoggedIn()) {
            int padding = fragment_label_collection_add.getPaddingTop();
            Animation animationOut = AnimationUtils.loadAnimation(mainActivity, R.anim.fade_out);
            Animation animationIn = AnimationUtils.loadAnimation(mainActivity, R.anim.fade_in);

            // Stays -1 if the query throws, which leads into the not-in-collection branch. The
            // Realm instance is closed in finally before the count is used.
            Integer count = -1;
            Realm realm = Realm.getInstance(RealmService.getCollectionConfiguration());
            try {
                RealmResults<com.valvivia.app.database.realm.objects.profile.Label> realmResults = realm.where(com.valvivia.app.database.realm.objects.profile.Label.class).equalTo("id", label.getId()).findAll();
                count = realmResults.size();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                realm.close();
            }

            if (count > 0) {
                // The view's tag records its current style, "yes" or "no", so the fade and restyle
                // only run when the state changes; the layout must set one of these tags, since a
                // null tag throws here.
                if (fragment_label_collection_add.getTag().equals("no")) {
                    fragment_label_collection_add.startAnimation(animationOut);
                    fragment_label_collection_add.setBackgroundResource(R.drawable.rounded_collection);
                    fragment_label_collection_add.startAnimation(animationIn);
                    fragment_label_collection_add.setTag("yes");
                    fragment_label_collection_add_icon.setColorFilter(ContextCompat.getColor(mainActivity, android.R.color.white));
                }
            } else {
                if (fragment_label_collection_add.getTag().equals("yes")) {
                    fragment_label_collection_add.startAnimation(animationOut);
                    fragment_label_collection_add.setBackgroundResource(R.drawable.rounded_gray);
                    fragment_label_collection_add.startAnimation(animationIn);
                    fragment_label_collection_add.setTag("no");
                    fragment_label_collection_add_icon.setColorFilter(ContextCompat.getColor(mainActivity, android.R.color.black));
                }
            }

            fragment_label_collection_add.setVisibility(View.VISIBLE);
            // Reapplies the padding read before setBackgroundResource, which can replace it with
            // the new drawable's padding.
            fragment_label_collection_add.setPadding(padding, padding, padding, padding);
            fragment_label_collection_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Analytics.log("label_click_collection_items", null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Ids above zero switch to the collection screen and, 100 ms later on this
                        // thread's looper, filter it by this label, so the filter runs after the
                        // switch has been requested.
                        if (label.getId() > 0) {
                            mainActivity.onItemSelected(MyFragments.Collection);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        mainActivity.collectionFragment.filterCollectionByLabel(label.getId());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 100);
                        } else {
                            Snackbar.make(rootView, "Label not in your collection", Snackbar.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Announces the count, e.g. "2 releases in your collection from this label.".
            fragment_label_collection_add.setContentDescription(count + " releases in your collection from this label. ");
        } else {
            fragment_label_collection_add.setVisibility(View.GONE);
        }
    }

    /**
     * Same flow as drawCollectionIcon, but against the wantlist database, with the wantlist style,
     * screen and filter.
     */
    private void drawWantlistIcon() {
        LinearLayout fragment_label_wantlist_add = rootView.findViewById(R.id.fragment_label_wantlist_add);
        ImageView fragment_label_wantlist_add_icon = rootView.findViewById(R.id.fragment_label_wantlist_add_icon);

        if (mainActivity != null && RealmService.isLoggedIn()) {
            int padding = fragment_label_wantlist_add.getPaddingTop();
            Animation animationOut = AnimationUtils.loadAnimation(mainActivity, R.anim.fade_out);
            Animation animationIn = AnimationUtils.loadAnimation(mainActivity, R.anim.fade_in);

            // Stays -1 on a failed query, taking the not-in-wantlist branch.
            Integer count = -1;
            Realm realm = Realm.getInstance(RealmService.getWantlistConfiguration());
            try {
                RealmResults<com.valvivia.app.database.realm.objects.profile.Label> realmResults = realm.where(com.valvivia.app.database.realm.objects.profile.Label.class).equalTo("id", label.getId()).findAll();
                count = realmResults.size();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                realm.close();
            }

            if (count > 0) {
                if (fragment_label_wantlist_add.getTag().equals("no")) {
                    fragment_label_wantlist_add.startAnimation(animationOut);
                    fragment_label_wantlist_add.setBackgroundResource(R.drawable.rounded_wantlist);
                    fragment_label_wantlist_add.startAnimation(animationIn);
                    fragment_label_wantlist_add.setTag("yes");
                    fragment_label_wantlist_add_icon.setColorFilter(ContextCompat.getColor(mainActivity, android.R.color.white));
                }
            } else {
                if (fragment_label_wantlist_add.getTag().equals("yes")) {
                    fragment_label_wantlist_add.startAnimation(animationOut);
                    fragment_label_wantlist_add.setBackgroundResource(R.drawable.rounded_gray);
                    fragment_label_wantlist_add.startAnimation(animationIn);
                    fragment_label_wantlist_add.setTag("no");
                    fragment_label_wantlist_add_icon.setColorFilter(ContextCompat.getColor(mainActivity, android.R.color.black));
                }
            }

            fragment_label_wantlist_add.setVisibility(View.VISIBLE);
            // Padding is reapplied because the background change may have replaced it.
            fragment_label_wantlist_add.setPadding(padding, padding, padding, padding);
            fragment_label_wantlist_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Analytics.log("label_click_wantlist_items", null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (label.getId() > 0) {
                            mainActivity.onItemSelected(MyFragments.Wantlist);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        mainActivity.wantlistFragment.filterWantlistByLabel(label.getId());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 100);
                        } else {
                            Snackbar.make(rootView, "Label not in your wantlist", Snackbar.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            fragment_label_wantlist_add.setContentDescription(count + " releases in your wantlist from this label. ");
        } else {
            fragment_label_wantlist_add.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the scroll listener from the window's tree observer before the view tree goes away.
     */
    @Override
    public void onDestroyView() {
        if (fragment_label_scroll != null && scrollListener != null) {
            mainActivity.getWindow().getDecorView().getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        }
        super.onDestroyView();
    }

    /**
     * Returns the shared action bar to opaque with white titles, since this screen leaves it
     * transparent, and drops view and label references.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            mainActivity.getSupportActionBar().getCustomView().setAlpha(1);
            mainActivity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(myMain));
            mainActivity.setTitlesColor(ContextCompat.getColor(mainActivity, android.R.color.white));
        } catch (Exception e) {
            e.printStackTrace();
        }

        mPager = null;
        rootView = null;
        label = null;
        fragment_label_scroll = null;
    }

    /**
     * Restores the toolbar for the next screen, cancels pending fetches so their callbacks stop,
     * and nudges the scroll.
     */
    @Override
    public void onStop() {
        try {
            mPager.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            mainActivity.getSupportActionBar().getCustomView().setAlpha(1);
            mainActivity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(myMain));
            mainActivity.setTitlesColor(ContextCompat.getColor(mainActivity, android.R.color.white));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Nulling the tasks lets later code start new ones; onResume only restarts labelTask while
        // label is still null.
        if (labelTask != null) {
            try {
                labelTask.cancel(true);
                labelTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (labelReleasesTask != null) {
            try {
                labelReleasesTask.cancel(true);
                labelReleasesTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (fragment_label_scroll != null) {
            try {
                fragment_label_scroll.scrollBy(0, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onStop();
    }

    /**
     * Saves the artwork page and the releases-strip offset, then empties both pagers; drawLabel
     * rebuilds them on the next resume.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (mPager != null) {
            prevImage = mPager.getCurrentItem();
        }

        try {
            // If the strip view is missing this throws, is logged, and the earlier offset is kept.
            releasesScroll = rootView.findViewById(R.id.fragment_label_releases_scroll).getScrollX();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (labelSlidePagerAdapter != null) {
            // A count of 0 tears down the tab pages until drawLabel sets the count again.
            labelSlidePagerAdapter.setCount(0);
            labelSlidePagerAdapter.notifyDataSetChanged();
        }

        if (artworkAdapter != null) {
            // An empty Images set drops the artwork pages.
            Images images = new Images();
            artworkAdapter.setImages(images);
            artworkAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Draws the releases strip from labelReleaseResult, or hides it when there are no releases.
     * animate is true for a network result, which cross-fades thumbnails over a placeholder, and
     * false for a cached redraw. It needs a view and an activity that is not finishing.
     */
    private void drawLabelReleasesResult(boolean animate) {
        if (rootView != null && mainActivity != null && !mainActivity.isFinishing()) {
            if (labelReleaseResult != null && labelReleaseResult.getReleases() != null && labelReleaseResult.getReleases().size() > 0) {
                // Set release count
                try {
                    TextView fragment_label_versions_text = rootView.findViewById(R.id.fragment_label_versions_text);
                    if (fragment_label_versions_text != null) {
                        if (labelReleaseResult != null && labelReleaseResult.getPagination() != null && labelReleaseResult.getPagination().getItems() > 0)
                            if (labelReleaseResult.getPagination().getItems() == 1) {
                                fragment_label_versions_text.setText("Show release >");
                                fragment_label_versions_text.setContentDescription("Show release");
                            } else {
                                DecimalFormat formatter = new DecimalFormat("#,###");
                                fragment_label_versions_text.setText("Show all " + formatter.format(labelReleaseResult.getPagination().getItems()) + " releases >");
                                fragment_label_versions_text.setContentDescription("Show all " + formatter.format(labelReleaseResult.getPagination().getItems()) + " releases");
                            }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                TextView fragment_label_releases_icon = rootView.findViewById(R.id.fragment_label_releases_icon);
                TextView fragment_label_releases_title = rootView.findViewById(R.id.fragment_label_releases_title);
                TextView fragment_label_releases_more = rootView.findViewById(R.id.fragment_label_releases_more);
                TextView fragment_label_releases_chevron = rootView.findViewById(R.id.fragment_label_releases_chevron);

                try {
                    fragment_label_releases_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
                    fragment_label_releases_icon.setText("\uf03a");
                    fragment_label_releases_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                    fragment_label_releases_more.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    fragment_label_releases_chevron.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
                    fragment_label_releases_chevron.setText("\uf105");
                } catch (Exception ed) {
                    ed.printStackTrace();
                }

                // ONCLICK LISTENER
                rootView.findViewById(R.id.fragment_home_releases_click).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(label.getId()));
                            Analytics.log("label_click_all_releases", bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            Fragment fragment = new LabelListFragment();
                            Bundle args = new Bundle();
                            args.putLong("labelId", label.getId());
                            fragment.setArguments(args);

                            mainActivity.getSupportFragmentManager().beginTransaction().setCustomAnimations(
                                    R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right
                            ).replace(R.id.container, fragment).addToBackStack(MyFragments.LabelList.name()).commit();
                        } catch (Exception e) {
                            try {
                                Snackbar.make(getActivity().getCurrentFocus(), "Could not open url", Snackbar.LENGTH_LONG).show();
                            } catch (Exception ee) {
                                ee.printStackTrace();
                            }
                        }

                    }
                });

                // Reset scroll
                try {
                    // Restores the offset saved in onPause; zero or unset leaves the strip at its
                    // start.
                    if (releasesScroll != null && releasesScroll > 0) {
                        HorizontalScrollView horizontalScroll = rootView.findViewById(R.id.fragment_label_releases_scroll);
                        horizontalScroll.scrollTo(releasesScroll, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Draw label releases
                LinearLayout fragment_label_releases_content = rootView.findViewById(R.id.fragment_label_releases_content);

                // Only draw if we need to
                if (fragment_label_releases_content != null) {
                    try {
                        // Skips the rebuild when more than one child is present and the first
                        // child's content description equals the first release id as text. Any
                        // exception there, such as a missing description, is logged and falls
                        // through to a full redraw.
                        if (fragment_label_releases_content.getChildCount() > 1) {
                            RelativeLayout rl = (RelativeLayout) fragment_label_releases_content.getChildAt(0);
                            if (rl.getContentDescription().equals(String.valueOf(labelReleaseResult.getReleases().get(0).getId()))) {
                                // Returning here keeps the existing strip; the count text, click
                                // listener and scroll above have already been applied.
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                rootView.findViewById(R.id.fragment_label_releases).setVisibility(View.VISIBLE);
                // Clears earlier covers so a redraw does not append duplicates.
                fragment_label_releases_content.removeAllViews();
                // x is a 1-based position giving each cover a unique transition name, e.g.
                // imageTransitionCollection1.
                int x = 0;
                for (final LabelRelease r : labelReleaseResult.getReleases()) {
                    x++;
                    try {
                        View view1 = getLayoutInflater().inflate(R.layout.item_cover_placeholder, fragment_label_releases_content, false);
                        final ImageView image = view1.findViewById(R.id.item_cover_placeholder_image);

                        ViewCompat.setTransitionName(image, "imageTransitionCollection" + x);

                        Integer thumbnail = R.drawable.default_release_small;

                        try {
                            // The format picks the default artwork. Checks run cass, cd, file in
                            // that order on the lower-cased format, so "File, CD" gets the CD
                            // image and an unknown format keeps the generic one.
                            if (r.getFormat() != null && r.getFormat().toLowerCase().contains("cass")) {
                                thumbnail = R.drawable.default_release_cass_small;
                            } else if (r.getFormat() != null && r.getFormat().toLowerCase().contains("cd")) {
                                thumbnail = R.drawable.default_release_cd_small;
                            } else if (r.getFormat() != null && r.getFormat().toLowerCase().contains("file")) {
                                thumbnail = R.drawable.default_release_file_small;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // A null or empty thumb loads the default directly; otherwise the default
                        // covers error and null results.
                        if (r.getThumb() != null && r.getThumb().length() > 0) {
                            if (animate)
                                GlideApp.with(this).load(r.getThumb()).diskCacheStrategy(DiskCacheStrategy.ALL).error(thumbnail).fallback(thumbnail).placeholder(thumbnail).transition(DrawableTransitionOptions.withCrossFade()).centerCrop().into(image);
                            else
                                GlideApp.with(this).load(r.getThumb()).diskCacheStrategy(DiskCacheStrategy.ALL).error(thumbnail).fallback(thumbnail).centerCrop().into(image);
                        } else {
                            GlideApp.with(this).load(thumbnail).centerCrop().into(image);
                        }

                        TextView title = view1.findViewById(R.id.item_cover_placeholder_title);
                        title.setText(r.getTitle());
                        title.setSingleLine(true);
                        TextView artist = view1.findViewById(R.id.item_cover_placeholder_artist);
                        artist.setSingleLine(true);

                        title.setText(r.getTitle());
                        artist.setText(r.getArtist());

                        view1.findViewById(R.id.item_cover_placeholder_click).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                try {
                                    Bundle bundle = new Bundle();
                                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(r.getId()));
                                    Analytics.log("label_click_release", bundle);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Opening a release passes its id, resource URL, thumb and this
                                // cover view, which MainActivity receives as the shared element.
                                SearchRow searchRow = new SearchRow(r.getId(), r.getResource_url());
                                try {
                                    searchRow.setThumb(r.getThumb());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                mainActivity.onItemSelected(MyFragments.Release, searchRow, image);
                            }
                        });

                        try {
                            title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                            artist.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // SKITTLE
                        if (RealmService.isLoggedIn()) {
                            Skittles s = RealmService.getSkittles(r.getId(), "release");

                            if (s.isInCollection() || s.isInWantlist()) {
                                final RelativeLayout fragment_collection_item_image_skittles = (RelativeLayout) view1.findViewById(R.id.item_cover_placeholder_image_skittles);
                                fragment_collection_item_image_skittles.setVisibility(View.VISIBLE);
                                final TextView fragment_collection_item_image_skittles_collection = (TextView) view1.findViewById(R.id.item_cover_placeholder_image_skittles_collection);
                                final TextView fragment_collection_item_image_skittles_wantlist = (TextView) view1.findViewById(R.id.item_cover_placeholder_image_skittles_wantlist);

                                Animation animation = AnimationUtils.loadAnimation(mainActivity, R.anim.fade_in);
                                fragment_collection_item_image_skittles.startAnimation(animation);

                                fragment_collection_item_image_skittles.setVisibility(View.VISIBLE);

                                // Each badge is shown on its own, so a release in both lists shows
                                // both.
                                if (s.isInCollection()) {
                                    fragment_collection_item_image_skittles_collection.setVisibility(View.VISIBLE);
                                    fragment_collection_item_image_skittles_collection.setContentDescription("In collection. ");
                                }
                                if (s.isInWantlist()) {
                                    fragment_collection_item_image_skittles_wantlist.setVisibility(View.VISIBLE);
                                    fragment_collection_item_image_skittles_wantlist.setContentDescription("In wantlist. ");
                                }

                                try {
                                    fragment_collection_item_image_skittles_collection.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
                                    fragment_collection_item_image_skittles_collection.setText("\ue606");
                                    fragment_collection_item_image_skittles_wantlist.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
                                    fragment_collection_item_image_skittles_wantlist.setText("\ue607");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        fragment_label_releases_content.addView(view1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                rootView.findViewById(R.id.fragment_label_releases).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // Shares the label name and URI as plain text through the system chooser.
            if (item.getItemId() == R.id.action_label_share) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "label");
                    Analytics.log(FirebaseAnalytics.Event.SHARE, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, label.getName());
                sharingIntent.putExtra(Intent.EXTRA_TEXT, label.getName() + "\n\nUrl: " + label.getUri() + "\n\nShared from the Discogs App");
                sharingIntent.setType("text/plain");
                startActivity(Intent.createChooser(sharingIntent, "Share using:"));
            } else if (item.getItemId() == R.id.action_label_discogs) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("source", StaticValues.discogsWebBaseUrl + "label/" + label.getId() + "?utm_source=mobile&utm_medium=app&utm_campaign=Android%20App");
                    Analytics.log("view_website", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StaticValues.discogsWebBaseUrl + "label/" + label.getId() + "?utm_source=mobile&utm_medium=app&utm_campaign=Android%20App"));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Defers to super and returns its result, including for items handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.mainActivity = null;
    }

    /**
     * Opens the full-screen viewer at the tapped position, passing the label's images serialized
     * to JSON and the label name as title.
     */
    @Override
    public void onArtworkClicked(int position) {

        try {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(label.getId()));
            Analytics.log("label_click_image", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ImageArtworkFragment imageArtworkFragment = new ImageArtworkFragment();
            Bundle args = new Bundle();
            args.putString("images", GsonSingleton.getInstance().toJson(new Images(label.getImages())));
            args.putInt("current", position);
            args.putString("title", label.getName());
            imageArtworkFragment.setArguments(args);
            mainActivity.getSupportFragmentManager().beginTransaction().setCustomAnimations(
                    R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right
            ).replace(R.id.container, imageArtworkFragment).
                    addToBackStack(MyFragments.Image.name()).
                    commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Draws only when the fragment is visible and has a view; a result arriving otherwise is
     * dropped, and because label stays null the next onResume fetches again.
     */
    @Override
    public void labelComplete(Label label) {
        if (isVisible() && rootView != null) {
            drawLabel(label, false);

            try {
                // Adds a recent-activity entry as JSON. A new HashSet is filled because the set
                // returned by getStringSet must not be modified in place, and identical JSON
                // strings collapse into one entry.
                SharedPreferences prefs = mainActivity.getSharedPreferences("discogs", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                Set<String> recents = prefs.getStringSet("recentactivity", null);
                Set<String> cleanedSet = new HashSet<String>();

                if (recents != null) {
                    cleanedSet.addAll(recents);
                }

                // The entry records the label id, name, current time and the VIEW_LABEL type.
                cleanedSet.add(GsonSingleton.getInstance().toJson(new AppActivity(label.getId(), label.getName(), new Date(), AppActivity.ActivityType.VIEW_LABEL, null)));
                editor.putStringSet("recentactivity", cleanedSet);
                editor.apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The first three failures (tries 0, 1, 2) retry at once without UI; the fourth shows a
     * dialog. tries is incremented after either branch, so a retry started here runs with the
     * count already bumped.
     */
    @Override
    public void labelError(String message) {
        if (tries > 2) {
            // If the network check throws, the error is treated as online and the server message
            // is shown.
            boolean isNetworkAvailable = false;
            try {
                isNetworkAvailable = mainActivity.hasNetworkAccess();
            } catch (Exception e) {
                isNetworkAvailable = true;
                e.printStackTrace();
            }

            try {
                String errorMessage = "You appear to be offline. \n\nPlease check your connection and try again.";
                if (isNetworkAvailable) {
                    errorMessage = "There was an error fetching the label" + "\n\n" + message;
                }

                // Non-cancelable dialog: Ok only closes it, Cancel leaves the screen via back, and
                // Try again refetches.
                new MaterialDialog.Builder(mainActivity)
                        .content(errorMessage)
                        .positiveText("Ok")
                        .positiveColor(ContextCompat.getColor(getActivity(), R.color.myAction))
                        .negativeText("Cancel")
                        .negativeColor(ContextCompat.getColor(getActivity(), R.color.myAction))
                        .neutralText("Try again")
                        .neutralColor(ContextCompat.getColor(getActivity(), R.color.myAction))
                        .cancelable(false)
                        .theme(Theme.LIGHT)
                        .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                super.onPositive(dialog);

                                try {
                                    if (mainActivity != null) {
                                        mainActivity.onBackPressed();
                                    } else if (getActivity() != null) {
                                        getActivity().onBackPressed();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onNeutral(MaterialDialog dialog) {
                                try {
                                    labelTask = new LabelTask(LabelFragment.this, getContext());
                                    OkHttpWrapper.runAuthenticated(labelTask, label_url);
                                    tries = 0;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                labelTask = new LabelTask(this, getContext());
                OkHttpWrapper.runAuthenticated(labelTask, label_url);
            } catch (Exception e) {
                try {
                    // When even starting a retry throws, a toast is shown instead.
                    Toast.makeText(mainActivity, "Could not fetch label", Toast.LENGTH_LONG).show();
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
        }
        tries++;
    }

    /**
     * Caches the result so later redraws skip the request, then draws with the cross-fade.
     */
    @Override
    public void labelReleasesComplete(LabelReleaseResult result, boolean fromCache) {
        labelReleaseResult = result;
        drawLabelReleasesResult(true);
    }

    @Override
    public void labelReleasesError(String message) {
        // Release errors are only logged; the strip is left as it was.
        if (message != null)
            Log.e("LabelFragment", message);
    }

    /**
     * Records prev as the artwork page to restore only when image matches the URI of one of this
     * label's images, so an index for some other item's images is ignored. A null URI throws and
     * is logged.
     */
    public void setPrevImage(int prev, String image) {
        try {
            if (label != null && label.getImages() != null) {
                for (Image i : label.getImages()) {
                    if (i.getUri().equals(image)) {
                        prevImage = prev;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tab page adapter whose count is set explicitly rather than derived from labelPages; getItem
     * picks the page type from the title.
     */
    private class LabelSlidePagerAdapter extends FragmentPagerAdapter {
        public int items = 0;

        public LabelSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setCount(int count) {
            items = count;
        }

        /**
         * A NullPointerException from the superclass is caught and printed instead of propagating.
         */
        @Override
        public void finishUpdate(ViewGroup arg0) {
            try {
                super.finishUpdate(arg0);
            } catch (NullPointerException nullPointerException) {
                System.out.println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
            }
        }

        @Override
        public int getCount() {
            return items;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return labelPages.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Matches titles such as "1 Company" and "4 Companies" by the substring " Compan";
            // sublabels and parent label are passed as JSON.
            if (labelPages.get(position).contains(" Compan")) {
                Fragment fragment = new CompaniesFragment();
                Bundle bundle = new Bundle();
                bundle.putString("sublabels", GsonSingleton.getInstance().toJson(label.getSublabels()));
                bundle.putString("parentlabel", GsonSingleton.getInstance().toJson(label.getParent_label()));
                fragment.setArguments(bundle);
                return fragment;
            } else if (labelPages.get(position).equals("Links")) {
                Fragment fragment = new LinksFragment();
                Bundle bundle = new Bundle();
                bundle.putString("links", GsonSingleton.getInstance().toJson(label.getUrls()));
                fragment.setArguments(bundle);
                return fragment;
            } else if (labelPages.get(position).equals("Contact")) {
                Fragment fragment = new ContactFragment();
                Bundle bundle = new Bundle();
                // Both the plain and HTML contact texts are passed; either may be null.
                bundle.putString("contact", label.getContact_info());
                bundle.putString("contact_html", label.getContact_info_html());
                fragment.setArguments(bundle);
                return fragment;
            }
            // Unrecognised titles yield null.
            return null;
        }
    }
}
