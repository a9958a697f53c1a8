/*
 * Builds a detail screen for one music style from five network fetches: the style's description
 * and related data, two statistics series (release history and top submitters), and two release
 * searches (most collected and trending). Each fetch is started in onResume only while its cache
 * field is still null, and otherwise the matching draw method runs again from the cache. Task
 * callbacks (styleInfoComplete, statsComplete, exploreComplete and their error twins) store
 * results in those fields and then redraw the section they feed. onStop cancels pending tasks but
 * keeps the caches, and the retained instance keeps them across configuration changes. Taps either
 * push ExploreFragment, GenreFragment or StyleFragment onto the back stack or go through the host
 * MainActivity's onItemSelected methods.
 */
package com.valvivia.app.fragments.search.explore;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import org.commonmark.node.Node;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.misc.GlideApp;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.MyLinkMovementMethod;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.account.Skittles;
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.objects.search.artist.Artist;
import com.valvivia.app.objects.search.explore.Example;
import com.valvivia.app.objects.search.explore.ExploreResult;
import com.valvivia.app.objects.search.explore.Genre;
import com.valvivia.app.objects.search.explore.Genres;
import com.valvivia.app.objects.search.explore.Link;
import com.valvivia.app.objects.search.explore.Stats;
import com.valvivia.app.objects.search.explore.StyleInfo;
import com.valvivia.app.objects.search.explore.StyleInfoName;
import com.valvivia.app.tasks.ExploreTask;
import com.valvivia.app.tasks.explore.StatsTask;
import com.valvivia.app.tasks.explore.StyleInfoTask;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Collections;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import org.commonmark.parser.Parser;

import ru.noties.markwon.SpannableConfiguration;

import ru.noties.markwon.renderer.SpannableRenderer;

/**
 * Listener for three task types; each task reports back through the matching complete or error
 * method below, so the section it feeds is drawn only after its data arrives.
 */
public class StyleFragment extends Fragment implements ExploreTask.ExploreListener, StyleInfoTask.StyleInfoListener, StatsTask.StatsListener {

  /**
   * Host activity, set in onAttach and cleared to null in onDetach; navigation, resources, dialogs
   * and toasts all go through it.
   */
  private MainActivity mainActivity;
  private View rootView;

  /**
   * Views bound in onCreateView; the releases text view is later filled by drawTrendingItems with
   * the trending search's total item count.
   */
  private TextView fragment_explore_style_title;
  private TextView fragment_explore_style_desc;
  private TextView fragment_explore_style_releases_title;
  private TextView fragment_explore_style_releases_text;
  private TextView fragment_explore_style_marketplace_title;
  private TextView fragment_explore_style_marketplace_text;
  private TextView fragment_explore_style_collectionitems_title;
  private TextView fragment_explore_style_collectionitems_text;

  /**
   * Display name taken from the "style" argument; used raw for titles and navigation extras, with
   * spaces as %20 in web paths, and URL-encoded in search queries.
   */
  private String style;
  /**
   * Lowercased slug derived from style in onCreate through formatName and the hiphop rewrite.
   */
  private String styleUrl;

  /**
   * Cached fetch results; null means no result has arrived yet, which is exactly what onResume
   * tests to choose between starting a task and redrawing.
   */
  private StyleInfo styleFetched;
  private Stats statsHistory;
  private Stats statsSubmitters;
  /**
   * Tags passed into each StatsTask and handed back as the from argument of statsComplete, so one
   * callback can tell the two series apart.
   */
  private String staticStatsHistory = "history";
  private String staticStatsSubmitters = "submitters";

  /**
   * The cast requires the host to be MainActivity; any other activity makes it throw
   * ClassCastException here.
   */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    mainActivity = (MainActivity) activity;
  }

  /**
   * Runs after onCreate, so style is already set when the title is filled; only static text,
   * typefaces and the releases tile listener are set here, and data-driven sections are drawn
   * later from onResume and the task callbacks.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_explore_style, parent, false);

    fragment_explore_style_title = (TextView) rootView.findViewById(R.id.fragment_explore_style_title);
    fragment_explore_style_desc = (TextView) rootView.findViewById(R.id.fragment_explore_style_desc);

    fragment_explore_style_releases_title = (TextView) rootView.findViewById(R.id.fragment_explore_style_releases_title);
    fragment_explore_style_releases_text = (TextView) rootView.findViewById(R.id.fragment_explore_style_releases_text);
    // The releases tile opens ExploreFragment filtered by style alone, with no sorting or type
    // extras, and adds it to the back stack under "Explore" so Back returns to this screen.
    rootView.findViewById(R.id.fragment_explore_style_releases).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        try {
          Analytics.log("style_click_trending_all", null);
        } catch (Exception e) {
          e.printStackTrace();
        }
        try {
          Fragment newFragment = new ExploreFragment();
          Bundle extras = new Bundle();
          extras.putString("style", style);
          newFragment.setArguments(extras);
          FragmentTransaction transaction = mainActivity.getSupportFragmentManager().beginTransaction();
          transaction.replace(R.id.container, newFragment, MyFragments.Explore.name()).addToBackStack("Explore").commit();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    fragment_explore_style_marketplace_title = (TextView) rootView.findViewById(R.id.fragment_explore_style_marketplace_title);
    fragment_explore_style_marketplace_text = (TextView) rootView.findViewById(R.id.fragment_explore_style_marketplace_text);
    fragment_explore_style_collectionitems_title = (TextView) rootView.findViewById(R.id.fragment_explore_style_collectionitems_title);
    fragment_explore_style_collectionitems_text = (TextView) rootView.findViewById(R.id.fragment_explore_style_collectionitems_text);

    fragment_explore_style_title.setText(style);
    // Screen readers announce the style followed by "heading. ", for example "Techno heading. "
    // when style is "Techno".
    fragment_explore_style_title.setContentDescription(style + " heading. ");

    // One try covers every typeface call, so a failure part way leaves the remaining views in
    // their default font without aborting view creation.
    try {
      fragment_explore_style_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));

      fragment_explore_style_desc.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
      fragment_explore_style_releases_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
      fragment_explore_style_releases_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
      fragment_explore_style_marketplace_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
      fragment_explore_style_marketplace_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
      fragment_explore_style_collectionitems_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
      fragment_explore_style_collectionitems_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));

      ((TextView) rootView.findViewById(R.id.fragment_explore_style_stats_history_text)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
      ((TextView) rootView.findViewById(R.id.fragment_explore_style_stats_submitters_text)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
      ((TextView) rootView.findViewById(R.id.fragment_explore_style_stats_styles_text)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));

    } catch (Exception e) {
      e.printStackTrace();
    }

    return rootView;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Retaining the instance keeps the cache fields across configuration changes, which lets
    // onResume redraw from them instead of fetching again.
    this.setRetainInstance(true);
    setHasOptionsMenu(true);

    // Groups thousands with commas, for example 1234567 becomes "1,234,567"; the stats dialogs and
    // the trending count depend on it being created here.
    formatter = new DecimalFormat("#,###");

    // A "style" argument is required: without arguments style stays null and the toLowerCase call
    // below throws.
    Bundle args = getArguments();
    if (args != null) {
      style = getArguments().getString("style");
    }
    styleUrl = style.toLowerCase();
    // Worked example: "Rock, Pop" lowercases to "rock, pop", the comma becomes "rock- pop", the
    // space becomes "rock--pop", and the double hyphen collapses to "rock-pop".
    styleUrl = formatName(styleUrl, true);
    // Any "hiphop" run left in the slug is rewritten to "hip-hop".
    if (styleUrl.contains("hiphop")) {
      styleUrl = styleUrl.replace("hiphop", "hip-hop");
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Asks the host for status-bar padding on every resume; the drawer is rebuilt only while this
    // fragment is visible.
    mainActivity.setStatusBarPadding(true);

    if (isVisible()) {
      mainActivity.generateDrawer();
    }

    // Style info is fetched from the web base path "style/" plus the name with spaces as %20, so
    // "Deep House" becomes "style/Deep%20House".
    if (styleFetched == null) {
      styleTask = new StyleInfoTask(this, getContext());
      OkHttpWrapper.runAuthenticated(styleTask, new String[]{StaticValues.discogsWebBaseUrl + "style/" + style.replace(" ", "%20")});

    } else {
      styleInfoComplete(styleFetched);
    }

    // History statistics come from the same style path with "/_graphs/history" appended; the
    // StatsTask carries the history tag back to statsComplete.
    if (statsHistory == null) {
      statsTask = new StatsTask(this, getContext(), staticStatsHistory);
      OkHttpWrapper.runAuthenticated(statsTask, new String[]{StaticValues.discogsWebBaseUrl + "style/" + style.replace(" ", "%20") + "/_graphs/history"});

    } else {
      // Cached history is redrawn directly rather than through statsComplete, because that method
      // reverses the stored lists in place and a second pass would flip them back.
      drawstatsHistory();
    }

    if (statsSubmitters == null) {
      statsTaskSubmitters = new StatsTask(this, getContext(), staticStatsSubmitters);
      OkHttpWrapper.runAuthenticated(statsTaskSubmitters, new String[]{StaticValues.discogsWebBaseUrl + "style/" + style.replace(" ", "%20") + "/_graphs/submitters"});

    } else {
      // Submitters can safely go back through statsComplete, since that branch only stores and
      // draws without altering the lists.
      statsComplete(statsSubmitters, staticStatsSubmitters);
    }

    // Both searches ask for 15 releases of this style, one sorted by have and one by hot;
    // URLEncoder turns spaces into plus signs, so "Deep House" is sent as "Deep+House". They share
    // one try, so an encoding failure in the first also skips the second.
    try {
      if (exploreResult == null) {
        // The "explore" tag routes these results to the most-collected row in exploreComplete,
        // while the "searchHot" tag below routes to the trending row.
        exploreTask = new ExploreTask(this, getContext(), false, false, null, "explore");
        OkHttpWrapper.runAuthenticated(exploreTask, new String[]{"https://api.valvivia.com/database/search?per_page=15&sort=have&type=release&style=" + URLEncoder.encode(style, "utf-8")});
      } else {
        // false marks a redraw from cache, which changes how drawCollectionItems loads the cover
        // images.
        drawCollectionItems(false);
      }

      if (exploreResultHot == null) {
        exploreTaskHot = new ExploreTask(this, getContext(), false, false, null, "searchHot");
        OkHttpWrapper.runAuthenticated(exploreTaskHot, new String[]{"https://api.valvivia.com/database/search?per_page=15&page=0&sort=hot&type=release&style=" + URLEncoder.encode(style, "utf-8")});
      } else {
        drawTrendingItems(false);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Section headers and their "View all" links are drawn on every resume, independent of whether
    // any data has arrived.
    drawCollection();
    drawTrending();

    try {
      // Logs a screen_view event with the screen name and class on each resume; analytics failures
      // are printed and ignored.
      Bundle eventValue = new Bundle();
      eventValue.putString("screen_name", "Style");
      eventValue.putString("screen_class", "StyleFragment");
      Analytics.log("screen_view", eventValue);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Replaces commas and slashes with hyphens, drops apostrophes and turns " & " into a hyphen;
   * with useHyphen spaces become hyphens, otherwise spaces and hyphens are stripped. Example
   * without hyphens: "Drum & Bass" becomes "Drum-Bass", then "DrumBass". A null input throws
   * inside the try and is returned unchanged as null.
   */
  private String formatName(String string, boolean useHyphen) {
    try {
      string = string.replace(",", "-");
      string = string.replace("/", "-");
      string = string.replace("'", "");
      string = string.replace(" & ", "-");
      if (useHyphen) {
        string = string.replace(" ", "-");
      } else {
        string = string.replace(" ", "");
        string = string.replace("-", "");
      }
      string = string.replace("--", "-");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return string;
  }

  /**
   * Looks up a drawable named "genre_" plus the given name in the host's package; getIdentifier
   * returns 0 when no such drawable exists.
   */
  private int getImageResource(String name) {
    return mainActivity.getResources().getIdentifier("drawable/genre_" + name, "drawable", mainActivity.getPackageName());
  }

  @Override
  public void onDetach() {
    super.onDetach();
    mainActivity = null;
  }

  /**
   * Tasks in flight; each is set when onResume starts it and set back to null in onStop after
   * cancellation.
   */
  private StyleInfoTask styleTask;
  private StatsTask statsTask;
  private StatsTask statsTaskSubmitters;
  private ExploreTask exploreTask;
  private ExploreTask exploreTaskHot;

  /**
   * Cancels pending fetches when the screen stops. Cache fields are left alone, so the next
   * onResume restarts only the fetches whose results never arrived. Each cancel has its own try so
   * one failure does not leave the others running.
   */
  @Override
  public void onStop() {
    super.onStop();
    if (styleTask != null) {
      try {
        styleTask.cancel(true);
        styleTask = null;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    if (statsTask != null) {
      try {
        statsTask.cancel(true);
        statsTask = null;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    if (statsTaskSubmitters != null) {
      try {
        statsTaskSubmitters.cancel(true);
        statsTaskSubmitters = null;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    if (exploreTask != null) {
      try {
        exploreTask.cancel(true);
        exploreTask = null;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    if (exploreTaskHot != null) {
      try {
        exploreTaskHot.cancel(true);
        exploreTaskHot = null;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Draws the most-collected row header and wires its "View all" link; the glyph typeface must be
   * set before the icon characters are assigned for them to render as icons.
   */
  private void drawCollection() {
    TextView exploreArtistsIcon = (TextView) rootView.findViewById(R.id.fragment_explore_style_collection_icon);
    TextView exploreArtistsTitle = (TextView) rootView.findViewById(R.id.fragment_explore_style_collection_title);
    TextView exploreArtistsOpen = (TextView) rootView.findViewById(R.id.fragment_explore_style_collection_more);
    TextView exploreArtistsArrow = (TextView) rootView.findViewById(R.id.fragment_explore_style_collection_chevron);

    exploreArtistsOpen.setText("View all");

    try {
      exploreArtistsIcon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
      exploreArtistsIcon.setText("\ue606");
      exploreArtistsTitle.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
      exploreArtistsOpen.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
      exploreArtistsArrow.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
      exploreArtistsArrow.setText("\uf105");
    } catch (Exception e) {
      e.printStackTrace();
    }
    exploreArtistsOpen.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        try {
          Analytics.log("style_click_collected_all", null);
        } catch (Exception e) {
          e.printStackTrace();
        }
        try {
          Fragment newFragment = new ExploreFragment();
          Bundle extras = new Bundle();
          extras.putString("style", style);
          // The sorting extra is a ready-made query fragment ordering by have descending, and type
          // restricts the list to releases.
          extras.putString("sorting", "&sort=have&sort_order=desc");
          extras.putString("type", "release");
          newFragment.setArguments(extras);
          FragmentTransaction transaction = mainActivity.getSupportFragmentManager().beginTransaction();
          transaction.replace(R.id.container, newFragment, MyFragments.Explore.name()).addToBackStack("Explore").commit();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }


  /**
   * Shared thousands formatter, created in onCreate and read by the stats dialogs and
   * drawTrendingItems.
   */
  private DecimalFormat formatter;

  /**
   * Same header setup as drawCollection, but "View all" opens ExploreFragment sorted by hot
   * descending and logs the trending event.
   */
  private void drawTrending() {
    TextView exploreArtistsIcon = (TextView) rootView.findViewById(R.id.fragment_explore_style_trending_icon);
    TextView exploreArtistsTitle = (TextView) rootView.findViewById(R.id.fragment_explore_style_trending_title);
    TextView exploreArtistsOpen = (TextView) rootView.findViewById(R.id.fragment_explore_style_trending_more);
    TextView exploreArtistsArrow = (TextView) rootView.findViewById(R.id.fragment_explore_style_trending_chevron);

    exploreArtistsOpen.setText("View all");

    try {
      exploreArtistsIcon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
      exploreArtistsIcon.setText("\uf017");
      exploreArtistsTitle.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
      exploreArtistsOpen.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
      exploreArtistsArrow.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
      exploreArtistsArrow.setText("\uf105");
    } catch (Exception e) {
      e.printStackTrace();
    }
    exploreArtistsOpen.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        try {
          Analytics.log("style_click_trending_all", null);
        } catch (Exception e) {
          e.printStackTrace();
        }
        try {
          Fragment newFragment = new ExploreFragment();
          Bundle extras = new Bundle();
          extras.putString("style", style);
          extras.putString("sorting", "&sort=hot&sort_order=desc");
          extras.putString("type", "release");
          newFragment.setArguments(extras);
          FragmentTransaction transaction = mainActivity.getSupportFragmentManager().beginTransaction();
          transaction.replace(R.id.container, newFragment, MyFragments.Explore.name()).addToBackStack("Explore").commit();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }


  /**
   * Stores the info first so later resumes redraw from it, then fills the description and the four
   * related sections. Every step sits in one outer try, so an exception stops the remaining
   * sections from drawing.
   */
  @Override
  public void styleInfoComplete(StyleInfo styleInfo) {
    this.styleFetched = styleInfo;

    try {
      final RelativeLayout fragment_explore_style_desc_gradient = (RelativeLayout) rootView.findViewById(R.id.fragment_explore_style_desc_gradient);

      // Only non-empty content is parsed as Markdown with commonmark and rendered to styled text;
      // empty or missing content shows the placeholder text instead.
      if (this.styleFetched.getContent() != null && this.styleFetched.getContent().length() > 0) {

        Parser parser = Parser.builder().build();
        try {
          Node document = parser.parse(this.styleFetched.getContent());
          SpannableRenderer renderer = new SpannableRenderer();
          SpannableConfiguration renderContext = SpannableConfiguration.create(mainActivity);

          // The movement method records link taps, and the click listener checks it first, so a
          // tap on a link opens that URL and returns before the expand toggle runs.
          final MyLinkMovementMethod method = new MyLinkMovementMethod();
          fragment_explore_style_desc.setMovementMethod(method);
          fragment_explore_style_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              if (method.isLinkClicked() && method.getClickedLink() != null) {
                try {
                  mainActivity.openUrl(Uri.parse(method.getClickedLink()));
                  return;
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }
              // Toggle between the collapsed and the full description
              if (fragment_explore_style_desc.getLineCount() > 5) {
                // Five lines marks the collapsed state and 999 is effectively unlimited; for a
                // 12-line description a tap moves between five lines with the gradient shown and
                // the full text with the gradient hidden, while text of five lines or fewer
                // ignores taps.
                if (fragment_explore_style_desc.getMaxLines() == 5) {
                  fragment_explore_style_desc.setMaxLines(999);
                  fragment_explore_style_desc_gradient.setVisibility(View.GONE);
                } else {
                  fragment_explore_style_desc.setMaxLines(5);
                  fragment_explore_style_desc_gradient.setVisibility(View.VISIBLE);
                }
              }
            }
          });

          // Renders the parsed document with the default configuration for the host activity.
          fragment_explore_style_desc.setText(renderer.render(renderContext, document));

        } catch (Exception | Error e) {
          // Catching Error as well as Exception covers failures thrown by the parser or renderer;
          // the raw Markdown is then shown unrendered.
          fragment_explore_style_desc.setText(this.styleFetched.getContent());
        }

        // Appends the alternative names after a blank line; with two names A and B the text
        // becomes "Alternative style names: A, B", and a single name uses the singular label.
        if (styleInfo.getAlternative_style_name() != null && styleInfo.getAlternative_style_name().size() > 0) {
          StringBuilder altNames = new StringBuilder("\n\nAlternative style name: ");
          if (styleInfo.getAlternative_style_name().size() > 1) {
            altNames = new StringBuilder("\n\nAlternative style names: ");
          }
          for (StyleInfoName alt : styleInfo.getAlternative_style_name()) {
            altNames.append(alt.getName());
            altNames.append(", ");
          }
          // Every name is followed by ", ", so the final separator is cut off here.
          if (altNames.toString().endsWith(", ")) {
            altNames = new StringBuilder(altNames.substring(0, altNames.length() - 2));
          }
          fragment_explore_style_desc.append(altNames.toString());
        }

        // Collapses to five lines before layout; the posted check runs after layout, when
        // getLineCount reflects the wrapped text and the gradient can be shown only if there is
        // more to reveal.
        fragment_explore_style_desc.setMaxLines(5);
        fragment_explore_style_desc.post(new Runnable() {
          @Override
          public void run() {
            if (fragment_explore_style_desc.getLineCount() > 5) {
              fragment_explore_style_desc_gradient.setVisibility(View.VISIBLE);
            } else {
              fragment_explore_style_desc_gradient.setVisibility(View.GONE);
            }
          }
        });

      } else {
        fragment_explore_style_desc.setText("(No description yet)");
        fragment_explore_style_desc_gradient.setVisibility(View.GONE);
      }

      // drawStyles and drawRelatedStyles share the same row view; drawRelatedStyles runs later, so
      // when it has data its click listener replaces the earlier one and the row and divider are
      // made visible even if drawStyles hid them.
      drawStyles();
      drawGenres();
      drawRelatedStyles();
      drawRelatedArtists();

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Leaves styleFetched null, so the next onResume fetches the style info again.
   */
  @Override
  public void styleInfoError() {
    try {
      fragment_explore_style_desc.setText("(No description yet)");
      rootView.findViewById(R.id.fragment_explore_style_desc_gradient).setVisibility(View.GONE);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Lists the style's examples, labelling each with the second path segment of its URL plus its
   * type, so a path "/artist/42-Name" yields "42-Name". A URL with fewer than two segments throws,
   * and the per-item try skips only that example. Each row shows the small round avatar and
   * ignores taps.
   */
  private void drawExamples() {
    if (styleFetched != null && styleFetched.getExample() != null && styleFetched.getExample().size() > 0) {
      rootView.findViewById(R.id.fragment_explore_style_examples).setVisibility(View.VISIBLE);

      final ViewGroup mLinearLayoutItems = (LinearLayout) rootView.findViewById(R.id.fragment_explore_style_examples_content);
      mLinearLayoutItems.removeAllViews();

      TextView fragment_explore_style_examples_icon = (TextView) rootView.findViewById(R.id.fragment_explore_style_examples_icon);
      TextView fragment_explore_style_examples_title = (TextView) rootView.findViewById(R.id.fragment_explore_style_examples_title);

      if (styleFetched.getExample().size() == 1) {
        fragment_explore_style_examples_title.setText("Example");
      } else {
        fragment_explore_style_examples_title.setText("Examples");
      }

      try {
        fragment_explore_style_examples_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
        fragment_explore_style_examples_icon.setText("\uf0c0");
        fragment_explore_style_examples_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
      } catch (Exception e) {
        e.printStackTrace();
      }

      RequestOptions myOptions = new RequestOptions()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .skipMemoryCache(false);

      for (Example example : styleFetched.getExample()) {
        try {
          RelativeLayout container = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_friend_placeholder, mLinearLayoutItems, false);

          ImageView eImg = (ImageView) container.findViewById(R.id.item_friend_placeholder_image);
          GlideApp
            .with(this)
            .load(R.drawable.avatar_small_round)
            .apply(RequestOptions.circleCropTransform())
            .into(eImg);

          Uri uri = Uri.parse(example.getUrl());
          TextView eName = (TextView) container.findViewById(R.id.item_friend_placeholder_name);
          eName.setText(uri.getPathSegments().get(1) + "\n" + example.getType());
          eName.setMaxLines(5);

          try {
            eName.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
          } catch (Exception e) {
            e.printStackTrace();
          }

          container.findViewById(R.id.item_friend_placeholder_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // No action on click
            }
          });

          mLinearLayoutItems.addView(container);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    } else {
      rootView.findViewById(R.id.fragment_explore_style_examples).setVisibility(View.GONE);
    }
  }

  /**
   * Reads styleFetched without a null check, relying on styleInfoComplete having just assigned it.
   * With no related styles it leaves the row exactly as drawStyles set it.
   */
  private void drawRelatedStyles() {
    if (styleFetched.getRelatedStyles() != null && styleFetched.getRelatedStyles().size() > 0) {
      rootView.findViewById(R.id.fragment_explore_style_stats_styles).setVisibility(View.VISIBLE);
      rootView.findViewById(R.id.fragment_explore_style_stats_styles_divider).setVisibility(View.VISIBLE);
      rootView.findViewById(R.id.fragment_explore_style_stats_styles).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          try {
            Analytics.log("style_click_related_styles", null);
          } catch (Exception e) {
            e.printStackTrace();
          }
          // The related styles are copied into an array because the dialog takes its items that
          // way; the selection index maps back into the same list.
          final String[] styles = new String[styleFetched.getRelatedStyles().size()];
          for (int i = 0; i < styleFetched.getRelatedStyles().size(); i++) {
            styles[i] = styleFetched.getRelatedStyles().get(i);
          }
          new MaterialDialog
            .Builder(mainActivity)
            .title("Related Styles")
            .items(styles)
            .itemsCallback(new MaterialDialog.ListCallback() {
              @Override
              public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                try {
                  // Opens another StyleFragment for the chosen name, tagged and stacked as Style,
                  // so Back returns to this style.
                  Fragment newFragment = new StyleFragment();
                  Bundle extras = new Bundle();
                  extras.putString("style", styleFetched.getRelatedStyles().get(position));
                  newFragment.setArguments(extras);
                  FragmentTransaction transaction = mainActivity.getSupportFragmentManager().beginTransaction();
                  transaction.replace(R.id.container, newFragment, MyFragments.Style.name()).addToBackStack(MyFragments.Style.name()).commit();
                } catch (Exception e) {
                  try {
                    // The snackbar is anchored on the currently focused view; any failure showing
                    // it is caught and printed.
                    Snackbar snackbar = Snackbar.make(mainActivity.getCurrentFocus(), "Could not open item", Snackbar.LENGTH_SHORT);
                    snackbar.show();
                  } catch (Exception e1) {
                    e1.printStackTrace();
                  }
                }
              }
            })
            .theme(Theme.LIGHT)
            .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
            .show();
        }
      });

    }
  }

  /**
   * Shows the related-styles row only when the info has style links, labelled "Related Style" for
   * one and "Related Styles" for more; otherwise the row is hidden.
   */
  private void drawStyles() {
    if (styleFetched != null && styleFetched.getStyle() != null && styleFetched.getStyle().size() > 0) {
      rootView.findViewById(R.id.fragment_explore_style_stats_styles).setVisibility(View.VISIBLE);
      TextView releasesByYearText = (TextView) rootView.findViewById(R.id.fragment_explore_style_stats_styles_text);
      if (styleFetched.getStyle().size() == 1) {
        releasesByYearText.setText("Related Style");
      } else {
        releasesByYearText.setText("Related Styles");
      }
      rootView.findViewById(R.id.fragment_explore_style_stats_styles).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          try {
            Analytics.log("style_click_related_styles", null);
          } catch (Exception e) {
            e.printStackTrace();
          }
          // The dialog items are the links' titles, and selection reads the same array, so the
          // chosen text becomes the new fragment's style argument directly.
          final String[] releasesByYearDisplay = new String[styleFetched.getStyle().size()];
          for (int i = 0; i < styleFetched.getStyle().size(); i++) {
            releasesByYearDisplay[i] = styleFetched.getStyle().get(i).getName().getTitle();
          }
          new MaterialDialog
            .Builder(mainActivity)
            .title("Related Styles")
            .items(releasesByYearDisplay)
            .itemsCallback(new MaterialDialog.ListCallback() {
              @Override
              public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                try {
                  Fragment newFragment = new StyleFragment();
                  Bundle extras = new Bundle();
                  extras.putString("style", releasesByYearDisplay[position]);
                  newFragment.setArguments(extras);
                  FragmentTransaction transaction = mainActivity.getSupportFragmentManager().beginTransaction();
                  transaction.replace(R.id.container, newFragment, MyFragments.Style.name()).addToBackStack(MyFragments.Style.name()).commit();
                } catch (Exception e) {
                  try {
                    Snackbar snackbar = Snackbar.make(mainActivity.getCurrentFocus(), "Could not open item", Snackbar.LENGTH_SHORT);
                    snackbar.show();
                  } catch (Exception e1) {
                    e1.printStackTrace();
                  }
                }
              }
            })
            .theme(Theme.LIGHT)
            .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
            .show();
        }
      });

    } else {
      rootView.findViewById(R.id.fragment_explore_style_stats_styles).setVisibility(View.GONE);
    }
  }

  /**
   * Builds one card per related genre link, or hides the genres section when the list is missing
   * or empty.
   */
  private void drawGenres() {
    if (styleFetched != null && styleFetched.getGenre() != null && styleFetched.getGenre().size() > 0) {

      rootView.findViewById(R.id.fragment_explore_style_genres).setVisibility(View.VISIBLE);

      final ViewGroup mLinearLayoutItems = (LinearLayout) rootView.findViewById(R.id.fragment_explore_style_genres_content);
      mLinearLayoutItems.removeAllViews();

      TextView fragment_explore_style_genres_icon = (TextView) rootView.findViewById(R.id.fragment_explore_style_genres_icon);
      TextView fragment_explore_style_genres_title = (TextView) rootView.findViewById(R.id.fragment_explore_style_genres_title);

      if (styleFetched.getGenre().size() == 1) {
        fragment_explore_style_genres_title.setText("Related Genre");
      } else {
        fragment_explore_style_genres_title.setText("Related Genres");
      }

      try {
        fragment_explore_style_genres_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
        fragment_explore_style_genres_icon.setText("\uf0ca");
        fragment_explore_style_genres_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
      } catch (Exception e) {
        e.printStackTrace();
      }

      RequestOptions myOptions = new RequestOptions()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .skipMemoryCache(false);
      // A local formatter with the same pattern shadows the field inside this method.
      DecimalFormat formatter = new DecimalFormat("#,###");

      for (final Link genre : styleFetched.getGenre()) {
        try {
          RelativeLayout container = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_explore_genre, mLinearLayoutItems, false);

          ImageView eImg = (ImageView) container.findViewById(R.id.item_explore_genre_artwork);
          ImageView eImgIcon = (ImageView) container.findViewById(R.id.item_explore_genre_icon);
          TextView eTitle = (TextView) container.findViewById(R.id.item_explore_genre_title);
          TextView eCount = (TextView) container.findViewById(R.id.item_explore_genre_desc);

          // The remote config "genres" JSON is parsed with Gson again for each genre in the loop,
          // and the entry is looked up by the link's title; a parse or lookup failure skips that
          // card through the per-item catch.
          FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
          String json = mFirebaseRemoteConfig.getString("genres");
          Genre marr = GsonSingleton.getInstance().fromJson(json, Genres.class).getGenreByName(genre.getName().getTitle());

          // Glide is bound to this fragment, so images load only while it is attached to an
          // activity; icon and first image each need a non-empty value in the config entry.
          if (getActivity() != null && marr != null && marr.getIcon() != null && marr.getIcon().length() > 0) {
            Glide
              .with(this)
              .load(marr.getIcon())
              .apply(myOptions)
              .transition(DrawableTransitionOptions.withCrossFade())
              .into(eImgIcon);
          }
          if (getActivity() != null && marr != null && marr.getImages() != null && marr.getImages().size() > 0) {
            Glide
              .with(this)
              .load(marr.getImages().get(0))
              .apply(myOptions)
              .transition(DrawableTransitionOptions.withCrossFade())
              .into(eImg);
          }

          // With a config entry that has a count, its name and grouped count are shown, e.g. 12345
          // as "12,345"; otherwise the link title is used and the count view is hidden.
          if (marr != null && marr.getCount() != null) {
            eTitle.setText(marr.getName());
            eCount.setText(formatter.format(marr.getCount()));
          } else {
            eTitle.setText(genre.getName().getTitle());
            eCount.setVisibility(View.GONE);
          }

          container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              try {
                // Opens GenreFragment for the link's title, stacked under the Genre tag.
                Fragment newFragment = new GenreFragment();
                Bundle extras = new Bundle();
                extras.putString("genre", genre.getName().getTitle());
                newFragment.setArguments(extras);
                FragmentTransaction transaction = mainActivity.getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container, newFragment, MyFragments.Genre.name()).addToBackStack(MyFragments.Genre.name()).commit();
              } catch (Exception e) {
                try {
                  Snackbar snackbar = Snackbar.make(mainActivity.getCurrentFocus(), "Could not open item", Snackbar.LENGTH_SHORT);
                  snackbar.show();
                } catch (Exception e1) {
                  e1.printStackTrace();
                }
              }
            }
          });

          mLinearLayoutItems.addView(container);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    } else {
      rootView.findViewById(R.id.fragment_explore_style_genres).setVisibility(View.GONE);
    }
  }

  /**
   * Draws the related artists only while the fragment is visible and its view exists; otherwise
   * the section is hidden. A positive saved offset is restored on the horizontal scroller before
   * the row is rebuilt.
   */
  private void drawRelatedArtists() {
    if (styleFetched.getRelatedArtists() != null && styleFetched.getRelatedArtists().size() > 0 && isVisible() && rootView != null) {
      rootView.findViewById(R.id.fragment_explore_style_artists).setVisibility(View.VISIBLE);

      TextView exploreRecommendedTitle = (TextView) rootView.findViewById(R.id.fragment_explore_style_artists_title);
      exploreRecommendedTitle.setText(style + " Artists");
      exploreRecommendedTitle.setContentDescription(style + " Artists, heading");
      TextView exploreRecommendedIcon = (TextView) rootView.findViewById(R.id.fragment_explore_style_artists_icon);

      try {
        exploreRecommendedTitle.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        exploreRecommendedIcon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
        exploreRecommendedIcon.setText("\uf007");
      } catch (Exception e) {
        e.printStackTrace();
      }

      try {
        if (artistsScroll != null && artistsScroll > 0) {
          HorizontalScrollView hs = (HorizontalScrollView) rootView.findViewById(R.id.fragment_explore_style_artists_scroll);
          hs.scrollTo(artistsScroll, 0);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

      final ViewGroup linearLayoutTrending = (LinearLayout) rootView.findViewById(R.id.fragment_explore_style_artists_content);
      linearLayoutTrending.removeAllViews();

      // Counts from 1 so each image gets a transition name unique within the row, such as
      // "imageTransitionWantlist3" for the third artist, used as the shared element when the
      // artist opens.
      int itemCount = 0;
      for (final Artist artist : styleFetched.getRelatedArtists()) {
        itemCount++;
        try {
          View trendContainer = getLayoutInflater().inflate(R.layout.item_cover_placeholder, linearLayoutTrending, false);
          trendContainer.setBackground(null);
          final ImageView trendDetailImage = (ImageView) trendContainer.findViewById(R.id.item_cover_placeholder_image);

          ViewCompat.setTransitionName(trendDetailImage, "imageTransitionWantlist" + itemCount);

          // Loads the first image only when its URI is non-empty, with disk caching off and a
          // cropped default artist image on error or null; otherwise the default is loaded
          // directly.
          if (artist.getImages() != null && artist.getImages().size() > 0 && artist.getImages().get(0).getUri() != null && artist.getImages().get(0).getUri().length() > 0) {
            GlideApp
              .with(this)
              .load(artist.getImages().get(0).getUri())
              .diskCacheStrategy(DiskCacheStrategy.NONE)
              .error(R.drawable.default_artist_small)
              .fallback(R.drawable.default_artist_small)
              .circleCrop()
              .transition(DrawableTransitionOptions.withCrossFade())
              .into(trendDetailImage);
          } else {
            GlideApp
              .with(this)
              .load(R.drawable.default_artist_small)
              .circleCrop()
              .into(trendDetailImage);
          }

          TextView trendDetailTitle = (TextView) trendContainer.findViewById(R.id.item_cover_placeholder_title);
          trendDetailTitle.setText(artist.getName());
          trendDetailTitle.setSingleLine(true);
          trendDetailTitle.setGravity(Gravity.CENTER_HORIZONTAL);
          // Weight 1 with horizontal centering lets the single-line name fill the card width
          // centred under the image; the secondary text line is hidden for artists.
          LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
          lparams.weight = 1;
          lparams.gravity = Gravity.CENTER_HORIZONTAL;
          trendDetailTitle.setLayoutParams(lparams);
          TextView trendDetailAlt = (TextView) trendContainer.findViewById(R.id.item_cover_placeholder_artist);
          trendDetailAlt.setVisibility(View.GONE);

          View trendDetailClick = trendContainer.findViewById(R.id.item_cover_placeholder_click);
          trendDetailClick.setBackground(null);
          trendDetailClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              try {
                Bundle eventValue = new Bundle();
                eventValue.putString("item_id", String.valueOf(artist.getId()));
                Analytics.log("style_click_artists_click", eventValue);
              } catch (Exception e) {
                e.printStackTrace();
              }
              // The selected row carries id and resource URL; an artist without images throws on
              // get(0), which is caught, so the row is passed on without a thumbnail.
              SearchRow searchRow = new SearchRow(artist.getId(), artist.getResource_url());
              try {
                searchRow.setThumb(artist.getImages().get(0).getUri());
              } catch (Exception e) {
                e.printStackTrace();
              }
              mainActivity.onItemSelected(MyFragments.Artist, searchRow, trendDetailImage);
            }
          });

          try {
            trendDetailTitle.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
          } catch (Exception e) {
            e.printStackTrace();
          }

          linearLayoutTrending.addView(trendContainer);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    } else {
      rootView.findViewById(R.id.fragment_explore_style_artists).setVisibility(View.GONE);
    }
  }

  /**
   * Routes a finished statistics series by its tag; a series with any other tag is ignored.
   */
  @Override
  public void statsComplete(Stats stats, String from) {
    if (from.equals(staticStatsHistory)) {
      try {
        // Reverses the history labels, the first point series and the attributes in place, keeping
        // them index-aligned, so labels [A, B, C] become [C, B, A]. A failure is printed and the
        // series is still stored and drawn.
        Collections.reverse(stats.getLabels());
        Collections.reverse(stats.getPoints().get(0));
        Collections.reverse(stats.getAttributes());
      } catch (Exception e) {
        e.printStackTrace();
      }
      this.statsHistory = stats;
      drawstatsHistory();

    } else if (from.equals(staticStatsSubmitters)) {
      this.statsSubmitters = stats;
      drawstatsSubmitters();
    }
  }

  /**
   * Shows the top-submitters row and its divider only when labels exist; there is no else branch,
   * so with no labels the row keeps its layout default.
   */
  private void drawstatsSubmitters() {
    if (statsSubmitters != null && statsSubmitters.getLabels() != null && statsSubmitters.getLabels().size() > 0) {
      rootView.findViewById(R.id.fragment_explore_style_stats_submitters).setVisibility(View.VISIBLE);
      rootView.findViewById(R.id.fragment_explore_style_stats_submitters_divider).setVisibility(View.VISIBLE);
      rootView.findViewById(R.id.fragment_explore_style_stats_submitters).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          try {
            Analytics.log("style_click_top_submitters", null);
          } catch (Exception e) {
            e.printStackTrace();
          }

          // Pairs each label with the value at the same index in the first point series, so a
          // label "x" with 1500 reads "x (1,500 submissions)"; both lists must be at least as long
          // as the label list.
          final String[] histDisplay = new String[statsSubmitters.getLabels().size()];
          for (int i = 0; i < statsSubmitters.getLabels().size(); i++) {
            histDisplay[i] = statsSubmitters.getLabels().get(i) + " (" + formatter.format(statsSubmitters.getPoints().get(0).get(i)) + " submissions)";
          }
          new MaterialDialog
            .Builder(mainActivity)
            .title("Top Submitters")
            .items(histDisplay)
            .itemsCallback(new MaterialDialog.ListCallback() {
              @Override
              public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                try {
                  // Opens the profile named by the chosen label through the host.
                  mainActivity.onItemSelectedOthers(MyFragments.Profile, statsSubmitters.getLabels().get(position));

                } catch (Exception e) {
                  e.printStackTrace();
                }
              }
            })
            .theme(Theme.LIGHT)
            .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
            .show();
        }
      });

    }
  }

  /**
   * Shows the releases-by-year row when labels exist; tapping lists each label with its count, and
   * choosing one opens ExploreFragment limited to that span of years.
   */
  private void drawstatsHistory() {
    if (statsHistory != null && statsHistory.getLabels() != null && statsHistory.getLabels().size() > 0) {
      rootView.findViewById(R.id.fragment_explore_style_stats_history).setVisibility(View.VISIBLE);
      rootView.findViewById(R.id.fragment_explore_style_stats_history).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          try {
            Analytics.log("style_click_releases_by_year", null);
          } catch (Exception e) {
            e.printStackTrace();
          }

          final String[] histDisplay = new String[statsHistory.getLabels().size()];
          for (int i = 0; i < statsHistory.getLabels().size(); i++) {
            histDisplay[i] = statsHistory.getLabels().get(i) + " (" + formatter.format(statsHistory.getPoints().get(0).get(i)) + " releases)";
          }
          new MaterialDialog
            .Builder(mainActivity)
            .title("Releases By Year")
            .items(histDisplay)
            .itemsCallback(new MaterialDialog.ListCallback() {
              @Override
              public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                try {
                  Fragment newFragment = new ExploreFragment();
                  Bundle extras = new Bundle();
                  extras.putString("style", style);
                  // Takes the first four characters as the start year and adds nine, so "1990s"
                  // gives "1990-1999"; a label shorter than four characters or not numeric throws,
                  // and the catch means nothing opens.
                  String label = statsHistory.getLabels().get(position).substring(0, 4);
                  Integer labelNext = (Integer.valueOf(label)) + 9;
                  extras.putString("year", label + "-" + labelNext);
                  newFragment.setArguments(extras);
                  FragmentTransaction transaction = mainActivity.getSupportFragmentManager().beginTransaction();
                  transaction.replace(R.id.container, newFragment, MyFragments.Explore.name()).addToBackStack("Explore").commit();
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }
            })
            .theme(Theme.LIGHT)
            .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
            .show();
        }
      });

    }
  }

  /**
   * Cached search results plus saved horizontal offsets; the draw methods restore an offset only
   * when it is positive.
   */
  private ExploreResult exploreResult;
  private Integer trendingScroll = null;
  private Integer collectionScroll = null;
  private Integer artistsScroll = null;

  private ExploreResult exploreResultHot;

  /**
   * Fresh results are stored before drawing with true, so a later resume can redraw them from
   * cache with false; the tag set in onResume decides which row receives them.
   */
  @Override
  public void exploreComplete(ExploreResult exploreResult, boolean paged, boolean isSeller, String from) {
    if (from == "searchHot") {
      this.exploreResultHot = exploreResult;
      drawTrendingItems(true);
    } else {
      this.exploreResult = exploreResult;
      drawCollectionItems(true);
    }
  }

  /**
   * Only a most-collected failure hides its row; a trending failure leaves that row as it is. In
   * both cases the cache stays null, so the next onResume retries.
   */
  @Override
  public void exploreError(String message, boolean paged, String from) {
    if (!"searchHot".equals(from)) {
      rootView.findViewById(R.id.fragment_explore_style_collection).setVisibility(View.GONE);
    }
  }

  /**
   * Draws nothing while the fragment is hidden or the cache is empty; a result that arrives then
   * stays cached and is drawn by the next onResume. The releases count shows the pagination total,
   * not the 15 rows shown.
   */
  public void drawTrendingItems(boolean scroll) {
    if (exploreResultHot != null && isVisible() && rootView != null) {
      try {
        if (trendingScroll != null && trendingScroll > 0) {
          HorizontalScrollView hs = (HorizontalScrollView) rootView.findViewById(R.id.fragment_explore_style_trending_scroll);
          hs.scrollTo(trendingScroll, 0);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

      final ViewGroup mLinearLayoutItems = (LinearLayout) rootView.findViewById(R.id.fragment_explore_style_trending_content);
      fragment_explore_style_releases_text.setText(formatter.format(exploreResultHot.getPagination().getItems()));
      mLinearLayoutItems.removeAllViews();

      int itemCount = 0;
      for (final SearchRow release : exploreResultHot.getResults()) {

        itemCount++;
        try {
          View trendContainer = getLayoutInflater().inflate(R.layout.item_cover_placeholder, mLinearLayoutItems, false);
          final ImageView trendDetailImage = (ImageView) trendContainer.findViewById(R.id.item_cover_placeholder_image);

          ViewCompat.setTransitionName(trendDetailImage, "imageTransitionCollection" + itemCount);

          // The default cover is swapped by format text, checked in order cassette, CD, file; "CD,
          // Album" picks the CD cover and "Cassette, CD" the cassette one.
          Integer placeholder = R.drawable.default_release_small;

          try {
            if (release.getFormatAsString() != null && release.getFormatAsString().toLowerCase().contains("cass")) {
              placeholder = R.drawable.default_release_cass_small;
            } else if (release.getFormatAsString() != null && release.getFormatAsString().toLowerCase().contains("cd")) {
              placeholder = R.drawable.default_release_cd_small;
            } else if (release.getFormatAsString() != null && release.getFormatAsString().toLowerCase().contains("file")) {
              placeholder = R.drawable.default_release_file_small;
            }
          } catch (Exception e) {
            e.printStackTrace();
          }

          // A fresh result shows the placeholder while the thumb loads, with no crossfade; a cache
          // redraw crossfades without one.
          if (release.getThumb() != null && release.getThumb().length() > 0) {
            if (scroll) {
              GlideApp
                .with(this)
                .load(release.getThumb())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(placeholder)
                .fallback(placeholder)
                .placeholder(placeholder)
                .centerCrop()
                .into(trendDetailImage);
            } else {
              GlideApp
                .with(this)
                .load(release.getThumb())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(placeholder)
                .fallback(placeholder)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(trendDetailImage);
            }
          } else {
            // With no thumb, the chosen default cover is drawn directly.
            GlideApp
              .with(this)
              .load(placeholder)
              .centerCrop()
              .into(trendDetailImage);
          }

          TextView trendDetailTitle = (TextView) trendContainer.findViewById(R.id.item_cover_placeholder_title);
          trendDetailTitle.setSingleLine(true);
          TextView trendDetailAlt = (TextView) trendContainer.findViewById(R.id.item_cover_placeholder_artist);
          trendDetailAlt.setSingleLine(true);

          // Titles are split at the first " - " only when it starts after index 2: "Artist -
          // Title" gives title "Title" over "Artist", while "AB - X" or a title without the
          // separator is shown whole with the artist line hidden.
          int pos = release.getTitle().indexOf(" - ");
          if (pos > 2) {
            trendDetailTitle.setText(release.getTitle().substring(pos + 3));
            trendDetailAlt.setText(release.getTitle().substring(0, pos));
          } else {
            trendDetailTitle.setText(release.getTitle());
            trendDetailAlt.setText("");
            trendDetailAlt.setVisibility(View.GONE);
          }

          trendContainer.findViewById(R.id.item_cover_placeholder_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              SearchRow searchRow = new SearchRow(release.getId(), release.getResource_url());
              try {
                searchRow.setThumb(release.getThumb());
              } catch (Exception e) {
                e.printStackTrace();
              }

              try {
                Bundle eventValue = new Bundle();
                eventValue.putString("item_id", String.valueOf(searchRow.getId()));
                Analytics.log("style_click_trending_item", eventValue);
              } catch (Exception e) {
                e.printStackTrace();
              }

              // Masters and releases open their own detail screens with the cover as shared
              // element; any other type only toasts the type name.
              if (release.getType().equals("master")) {
                mainActivity.onItemSelected(MyFragments.Master, searchRow, trendDetailImage);
              } else if (release.getType().equals("release")) {
                mainActivity.onItemSelected(MyFragments.Release, searchRow, trendDetailImage);
              } else {
                Toast.makeText(mainActivity, release.getType(), Toast.LENGTH_SHORT).show();
              }
            }

          });

          try {
            trendDetailTitle.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
            trendDetailAlt.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
          } catch (Exception e) {
            e.printStackTrace();
          }

          // For a signed-in user, local collection and wantlist state for the release id reveals
          // the badges with a fade-in; the two flags feed the spoken description below.
          boolean isInColl = false;
          boolean isInWantlist = false;
          if (RealmService.isLoggedIn()) {
            final Skittles skittles = RealmService.getSkittles(release.getId(), "release");
            if (skittles.isInCollection() || skittles.isInWantlist()) {
              final RelativeLayout skittlesContainer = (RelativeLayout) trendContainer.findViewById(R.id.item_cover_placeholder_image_skittles);
              skittlesContainer.setVisibility(View.VISIBLE);
              final TextView skittleCollection = (TextView) trendContainer.findViewById(R.id.item_cover_placeholder_image_skittles_collection);
              final TextView skittleWantlist = (TextView) trendContainer.findViewById(R.id.item_cover_placeholder_image_skittles_wantlist);
              skittlesContainer.startAnimation(AnimationUtils.loadAnimation(mainActivity, R.anim.fade_in));
              skittlesContainer.setVisibility(View.VISIBLE);
              if (skittles.isInCollection()) {
                skittleCollection.setVisibility(View.VISIBLE);
                isInColl = true;
              }
              if (skittles.isInWantlist()) {
                skittleWantlist.setVisibility(View.VISIBLE);
                isInWantlist = true;
              }

              try {
                skittleCollection.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
                skittleCollection.setText("\ue606");
                skittleWantlist.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
                skittleWantlist.setText("\ue607");
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          }
          // Example: the third of 15 results, in the collection only, reads "In Collection. Title
          // Artist 3 out of 15".
          trendContainer.findViewById(R.id.item_cover_placeholder_click)
            .setContentDescription((isInColl ? "In Collection. " : "")
              + (isInWantlist ? "In Wantlist. " : "")
              + trendDetailTitle.getText() + " " + trendDetailAlt.getText() + " "
              + itemCount + " out of " + exploreResultHot.getResults().size());

          mLinearLayoutItems.addView(trendContainer);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Mirror of drawTrendingItems for the most-collected row; it does not touch the releases count,
   * uses "imageTransitionTrending" names, and a fresh result shows both placeholder and crossfade
   * while a cache redraw shows neither.
   */
  public void drawCollectionItems(boolean scroll) {
    if (exploreResult != null && isVisible() && rootView != null) {
      try {
        if (collectionScroll != null && collectionScroll > 0) {
          HorizontalScrollView hs = (HorizontalScrollView) rootView.findViewById(R.id.fragment_explore_style_collection_scroll);
          hs.scrollTo(collectionScroll, 0);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

      final ViewGroup linearLayoutTrending = (LinearLayout) rootView.findViewById(R.id.fragment_explore_style_collection_content);
      linearLayoutTrending.removeAllViews();

      int itemCount = 0;
      for (final SearchRow release : exploreResult.getResults()) {
        itemCount++;
        try {
          View trendContainer = getLayoutInflater().inflate(R.layout.item_cover_placeholder, linearLayoutTrending, false);
          final ImageView trendDetailImage = (ImageView) trendContainer.findViewById(R.id.item_cover_placeholder_image);
          ViewCompat.setTransitionName(trendDetailImage, "imageTransitionTrending" + itemCount);

          // Same format check as the trending row: cassette first, then CD, then file, else the
          // generic cover.
          Integer placeholder = R.drawable.default_release_small;

          try {
            if (release.getFormatAsString() != null && release.getFormatAsString().toLowerCase().contains("cass")) {
              placeholder = R.drawable.default_release_cass_small;
            } else if (release.getFormatAsString() != null && release.getFormatAsString().toLowerCase().contains("cd")) {
              placeholder = R.drawable.default_release_cd_small;
            } else if (release.getFormatAsString() != null && release.getFormatAsString().toLowerCase().contains("file")) {
              placeholder = R.drawable.default_release_file_small;
            }
          } catch (Exception e) {
            e.printStackTrace();
          }

          if (release.getThumb() != null && release.getThumb().length() > 0) {
            if (scroll) {
              GlideApp
                .with(this)
                .load(release.getThumb())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(placeholder)
                .fallback(placeholder)
                .placeholder(placeholder)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(trendDetailImage);
            } else {
              GlideApp
                .with(this)
                .load(release.getThumb())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(placeholder)
                .fallback(placeholder)
                .centerCrop()
                .into(trendDetailImage);
            }
          } else {
            GlideApp
              .with(this)
              .load(placeholder)
              .centerCrop()
              .into(trendDetailImage);
          }

          TextView trendDetailTitle = (TextView) trendContainer.findViewById(R.id.item_cover_placeholder_title);
          trendDetailTitle.setSingleLine(true);
          TextView trendDetailAlt = (TextView) trendContainer.findViewById(R.id.item_cover_placeholder_artist);
          trendDetailAlt.setSingleLine(true);

          // Same split rule as the trending row: a " - " after index 2 separates the artist from
          // the title.
          int pos = release.getTitle().indexOf(" - ");
          if (pos > 2) {
            trendDetailTitle.setText(release.getTitle().substring(pos + 3));
            trendDetailAlt.setText(release.getTitle().substring(0, pos));
          } else {
            trendDetailTitle.setText(release.getTitle());
            trendDetailAlt.setText("");
            trendDetailAlt.setVisibility(View.GONE);
          }

          View trendDetailClick = trendContainer.findViewById(R.id.item_cover_placeholder_click);
          trendDetailClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              SearchRow searchRow = new SearchRow(release.getId(), release.getResource_url());
              try {
                searchRow.setThumb(release.getThumb());
              } catch (Exception e) {
                e.printStackTrace();
              }

              try {
                Bundle eventValue = new Bundle();
                eventValue.putString("item_id", String.valueOf(searchRow.getId()));
                Analytics.log("style_click_collected_item", eventValue);
              } catch (Exception e) {
                e.printStackTrace();
              }

              // Type routing matches the trending row, but the click is logged as a collected-item
              // event.
              if (release.getType().equals("master")) {
                mainActivity.onItemSelected(MyFragments.Master, searchRow, trendDetailImage);
              } else if (release.getType().equals("release")) {
                mainActivity.onItemSelected(MyFragments.Release, searchRow, trendDetailImage);
              } else {
                Toast.makeText(mainActivity, release.getType(), Toast.LENGTH_SHORT).show();
              }
            }

          });

          try {
            trendDetailTitle.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
            trendDetailAlt.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
          } catch (Exception e) {
            e.printStackTrace();
          }

          boolean isInColl = false;
          boolean isInWantlist = false;

          // Badge lookup matches the trending row and needs a signed-in user; the flags feed the
          // spoken description.
          if (RealmService.isLoggedIn()) {
            final Skittles skittles = RealmService.getSkittles(release.getId(), "release");
            if (skittles.isInCollection() || skittles.isInWantlist()) {
              final RelativeLayout skittlesContainer = (RelativeLayout) trendContainer.findViewById(R.id.item_cover_placeholder_image_skittles);
              skittlesContainer.setVisibility(View.VISIBLE);
              final TextView skittleCollection = (TextView) trendContainer.findViewById(R.id.item_cover_placeholder_image_skittles_collection);
              final TextView skittleWantlist = (TextView) trendContainer.findViewById(R.id.item_cover_placeholder_image_skittles_wantlist);
              skittlesContainer.startAnimation(AnimationUtils.loadAnimation(mainActivity, R.anim.fade_in));
              skittlesContainer.setVisibility(View.VISIBLE);
              if (skittles.isInCollection()) {
                skittleCollection.setVisibility(View.VISIBLE);
                isInColl = true;
              }
              if (skittles.isInWantlist()) {
                skittleWantlist.setVisibility(View.VISIBLE);
                isInWantlist = true;
              }

              try {
                skittleCollection.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
                skittleCollection.setText("\ue606");
                skittleWantlist.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
                skittleWantlist.setText("\ue607");
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          }

          // Built after the badge check so the collection and wantlist prefixes lead, followed by
          // title, artist and the item's position out of the result count.
          trendDetailClick.setContentDescription((isInColl ? "In Collection. " : "")
            + (isInWantlist ? "In Wantlist. " : "") + trendDetailTitle.getText() + " "
            + trendDetailAlt.getText() + " "
            + itemCount + " out of " + exploreResult.getResults().size());

          linearLayoutTrending.addView(trendContainer);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }
}
