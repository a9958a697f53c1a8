/*
 * A profile screen that lists one user's submissions in a swipe-to-refresh list. It loads them
 * through an authenticated network task and lets the user sort and filter them from dialogs. A
 * single UserSubmissions object is created in onCreate and handed to the adapter. Each completed
 * load clears and refills its release, artist and label lists in place, so the adapter keeps
 * drawing from the same data. A panel above the list shows an empty-state message or an error, and
 * the spinner is switched on before each request and off when it completes, fails or the fragment
 * stops.
 */
package com.valvivia.app.fragments.profile;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.SubmissionsAdapter;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.WrapContentLinearLayoutManager;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.account.submissions.Submissions;
import com.valvivia.app.objects.account.submissions.UserSubmissions;
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.objects.search.release.Artist;
import com.valvivia.app.objects.search.release.Label;
import com.valvivia.app.objects.search.release.Release;
import com.valvivia.app.tasks.profile.UserSubmissionsTask;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

/**
 * Serves as the submissions task's listener, the swipe refresh listener and the adapter's callback
 * for item clicks and for the sort and filter actions.
 */
public class SubmissionsFragment
    extends Fragment
    implements
    UserSubmissionsTask.UserSubmissionsListener,
    SwipeRefreshLayout.OnRefreshListener,
    SubmissionsAdapter.MySubmissionsAdapter {
  private TextView fragment_submissions_about_text;
  /**
   * Taken from the "username" argument, or else from the stored profile, and placed in the path of
   * every request URL.
   */
  private String username;
  private ImageView fragment_submissions_about_image;
  private RelativeLayout fragment_submissions_about;
  private RelativeLayout rootView;
  private SwipeRefreshLayout swipeView;
  private RecyclerView submissions_view;
  private SubmissionsAdapter submissions_adapter;
  /**
   * Shared with the adapter built in onCreate; load results are copied into its lists rather than
   * replacing it, except when it is still null.
   */
  private UserSubmissions userSubmissions;
  /**
   * Kept so onStop can cancel the request still in flight; each new load overwrites it.
   */
  private UserSubmissionsTask userSubmissionsTask;

  /**
   * Inflate layout, set listeners and attach the adapter
   */
  private RelativeLayout getListView(LayoutInflater inflater, ViewGroup container) {

    // Builds the view tree each time onCreateView runs, while the adapter it attaches comes from
    // onCreate and outlives the views.
    rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_submissions,
        container, false);

    swipeView = (SwipeRefreshLayout) rootView
        .findViewById(R.id.fragment_submissions_swipe);
    swipeView.setOnRefreshListener(this);
    // Places the refresh spinner's start and end positions 200 and 250 pixels down, instead of the
    // default spot at the top edge.
    swipeView.setProgressViewOffset(false, 200, 250);
    swipeView.setColorSchemeResources(R.color.myActionSelected,
        R.color.myActionSelected, R.color.myActionSelected);

    submissions_view = (RecyclerView) rootView
        .findViewById(R.id.lists_recycler_view);
    submissions_view.setHasFixedSize(true);
    LinearLayoutManager recyclerViewLayoutManager = new WrapContentLinearLayoutManager(
        getActivity(), LinearLayoutManager.VERTICAL, false);

    submissions_view.setLayoutManager(recyclerViewLayoutManager);
    // The adapter already exists here because onCreate runs before onCreateView.
    submissions_view.setAdapter(submissions_adapter);

    fragment_submissions_about = (RelativeLayout) rootView
        .findViewById(R.id.fragment_submissions_about);
    fragment_submissions_about_image = (ImageView) rootView
        .findViewById(R.id.fragment_submissions_about_image);
    // The about panel starts with the clear icon, and the same panel is reused for both the
    // empty-state message and the error messages.
    fragment_submissions_about_image
        .setImageResource(R.drawable.ic_action_clear);
    fragment_submissions_about_text = (TextView) rootView
        .findViewById(R.id.fragment_submissions_about_text);
    // If the light typeface can't be loaded, the text keeps its default font and the exception is
    // only printed.
    try {
      Typeface font = TypefaceService
          .getTypeface(TypefaceService.myTypeface.Light);
      fragment_submissions_about_text.setTypeface(font);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return rootView;
  }

  /**
   * Shows a list dialog of submission types, where the chosen index selects the type string.
   */
  @Override
  public void filter() {
    // The chosen position in R.array.submissionTypes indexes this array: 0 gives Releases, 1 gives
    // Artists, 2 gives Labels.
    final String[] actions = new String[] { "Releases", "Artists", "Labels" };
    new MaterialDialog.Builder(getActivity())
        .title("Filter by").items(R.array.submissionTypes)
        .itemsCallback(new MaterialDialog.ListCallback() {
          @Override
          public void onSelection(MaterialDialog dialog, View view,
              int which, CharSequence text) {

            // The type is stored on the shared userSubmissions object that the adapter was built
            // with, and then the list reloads; the URL built in onRefresh does not include it.
            userSubmissions.setType(actions[which]);
            onRefresh();
          }
        })
        .theme(Theme.LIGHT)
        .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf").show();
  }

  /**
   * Asks the adapter to redraw and prints any exception instead of letting it propagate; it does
   * nothing before onCreate has built the adapter.
   */
  public void notifyDataSetChanged() {
    if (submissions_adapter != null) {
      try {
        submissions_adapter.notifyDataSetChanged();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The retained instance keeps userSubmissions, the adapter and username across configuration
    // changes, while the views are rebuilt by onCreateView.
    setRetainInstance(true);
    setHasOptionsMenu(true);

    userSubmissions = new UserSubmissions();

    submissions_adapter = new SubmissionsAdapter(getContext(),
        userSubmissions, this, Glide.with(this));

    // The username is chosen in order: the fragment argument first, then the stored profile's
    // username.
    if (getArguments() != null) {
      username = getArguments().getString("username");
    }

    if (username == null) {
      if (RealmService.getProfile() != null) {
        username = RealmService.getProfile().getUsername();
      }
    }

    // Without any username no request URL can be built, so the fragment asks the activity to go
    // back.
    if (username == null) {
      if (getActivity() != null) {
        getActivity().onBackPressed();
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    rootView = getListView(inflater, container);
    return rootView;
  }

  /**
   * Detaches the adapter from the list and stops the spinner, with each step wrapped on its own so
   * a failure in one still lets the other and super.onDestroy run.
   */
  @Override
  public void onDestroy() {
    try {
      if (submissions_view != null) {
        submissions_view.setAdapter(null);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      swipeView.setRefreshing(false);
    } catch (Exception e) {
      e.printStackTrace();
    }
    super.onDestroy();
  }

  /**
   * Opens the detail screen for the first non-null of release, artist and label. Each case builds
   * a SearchRow from the item's id and its API URL and passes it with the tapped image to the
   * hosting MainActivity.
   */
  @Override
  public void onMySubmissionsAdapterClick(Release release, Artist artist,
      Label label, ImageView imageView) {
    try {
      if (release != null) {
        SearchRow row = new SearchRow(release.getId(),
            "https://api.valvivia.com/releases/" + release.getId());

        // Setting the thumbnail is best effort; any failure is printed and navigation still goes
        // ahead.
        try {
          row.setThumb(release.getPrimaryImage().getUri150());
        } catch (Exception e) {
          e.printStackTrace();
        }

        ((MainActivity) getActivity()).onItemSelected(MyFragments.Release,
            row, imageView);
      } else if (artist != null) {
        // The artist id is a boxed number, so it is unboxed to an int for SearchRow while the URL
        // uses its string form.
        SearchRow row = new SearchRow(artist.getId().intValue(),
            "https://api.valvivia.com/artists/" + artist.getId());

        try {
          row.setThumb(release.getPrimaryImage().getUri150());
        } catch (Exception e) {
          e.printStackTrace();
        }

        ((MainActivity) getActivity()).onItemSelected(MyFragments.Artist,
            row, imageView);
      } else if (label != null) {
        SearchRow row = new SearchRow(label.getId(),
            "https://api.valvivia.com/labels/" + label.getId());

        try {
          row.setThumb(release.getPrimaryImage().getUri150());
        } catch (Exception e) {
          e.printStackTrace();
        }

        ((MainActivity) getActivity()).onItemSelected(MyFragments.Label, row,
            imageView);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Every menu item is reported as consumed; only the home button has an action, which is going
   * back.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      getActivity().onBackPressed();
      return true;
    }
    return true;
  }

  /**
   * refresh swipe view and get submissions from worker
   * thread
   */
  @Override
  public void onRefresh() {
    // Always asks for page 1 of submissions with 100 per page plus the current sorting suffix.
    // For example "bob" with "&sort=year&sort_order=desc" gives
    // .../v3/users/bob/submissions?page=1&per_page=100&sort=year&sort_order=desc.
    try {
      swipeView.setRefreshing(true);
      // Replaces any earlier task reference, so onStop cancels only the latest request.
      userSubmissionsTask = new UserSubmissionsTask(this, getContext());
      OkHttpWrapper.runAuthenticated(userSubmissionsTask,
          new String[] {
              "https://api.valvivia.com/v3/users/" + username
                  + "/submissions?page=" + 1
                  + "&per_page=100"
                  + userSubmissions.getSorting() });

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Each time the screen comes back, it sets up the activity's status bar padding, drawer and
   * title, re-links the adapter to this fragment, loads data if none is held yet and logs a screen
   * view.
   */
  @Override
  public void onResume() {
    super.onResume();

    ((MainActivity) getActivity()).setStatusBarPadding(true);

    // The drawer is rebuilt only while the fragment is visible.
    if (isVisible()) {
      ((MainActivity) getActivity()).generateDrawer();
    }

    ((MainActivity) getActivity()).setTitles("Submissions");

    if (submissions_adapter != null) {
      submissions_adapter.setMainActivity(this);
    }

    // Loads only when nothing has been loaded yet: a null holder, null submissions or a size of 0
    // all count as empty. A list that already holds data is kept as it is when the screen resumes.
    if (userSubmissions == null
        || userSubmissions.getSubmissions() == null
        || userSubmissions.getSubmissions().getSize() == 0) {
      userSubmissionsTask = new UserSubmissionsTask(this, getContext());
      // This first load asks for 25 per page, while a pull to refresh or a change of sort or
      // filter asks for 100.
      OkHttpWrapper
          .runAuthenticated(userSubmissionsTask,
              new String[] {
                  "https://api.valvivia.com/v3/users/" + username
                      + "/submissions?page=" + 1
                      + "&per_page=25"
                      + userSubmissions.getSorting() });
      try {
        swipeView.setRefreshing(true);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    // Analytics problems are caught so they can't break resuming the screen.
    try {
      Bundle bundle = new Bundle();
      bundle.putString("screen_name",
          "Contributions");
      bundle.putString("screen_class",
          "ContributionsFragment");
      Analytics.log("screen_view", bundle);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    if (userSubmissionsTask != null) {
      try {
        // Asks the task to cancel, interrupting if possible, and drops the reference so that a
        // later onStop finds nothing to cancel.
        userSubmissionsTask.cancel(true);
        userSubmissionsTask = null;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    try {
      swipeView.setRefreshing(false);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Turns the chosen index of the sort dialog into a query suffix, saves it and reloads.
   */
  @Override
  public void sort() {
    new MaterialDialog.Builder(getActivity())
        .title("Sort by").items(R.array.sortContributions)
        .itemsCallback(new MaterialDialog.ListCallback() {
          @Override
          public void onSelection(MaterialDialog dialog, View view,
              int which, CharSequence text) {
            // An index outside 0 to 13 leaves the suffix empty, so the next request has no sort
            // parameters.
            String sort = "";
            if (which == 0) {
              sort = "&sort=title&sort_order=asc";
            } else if (which == 1) {
              sort = "&sort=title&sort_order=desc";
            } else if (which == 2) {
              sort = "&sort=artist&sort_order=asc";
            } else if (which == 3) {
              sort = "&sort=artist&sort_order=desc";
            } else if (which == 4) {
              sort = "&sort=label&sort_order=asc";
            } else if (which == 5) {
              sort = "&sort=label&sort_order=desc";
            } else if (which == 6) {
              sort = "&sort=catno&sort_order=asc";
            } else if (which == 7) {
              sort = "&sort=catno&sort_order=desc";
            } else if (which == 8) {
              sort = "&sort=format&sort_order=asc";
            } else if (which == 9) {
              sort = "&sort=format&sort_order=desc";
            } else if (which == 10) {
              sort = "&sort=year&sort_order=asc";
            } else if (which == 11) {
              sort = "&sort=year&sort_order=desc";
            } else if (which == 12) {
              // Unlike the pairs above, "added" puts descending first: 12 gives newest first and
              // 13 gives oldest first.
              sort = "&sort=added&sort_order=desc";
            } else if (which == 13) {
              sort = "&sort=added&sort_order=asc";
            }

            // The saved suffix is appended by both onRefresh and the load in onResume; for
            // example, choosing 10 makes later requests end with "&sort=year&sort_order=asc".
            userSubmissions.setSorting(sort);
            onRefresh();
          }
        })
        .theme(Theme.LIGHT)
        .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf").show();
  }

  @Override
  public void userSubmissionsComplete(UserSubmissions result) {
    // Results that arrive after the fragment has been detached don't touch the views, but the
    // spinner is still stopped at the end.
    if (isAdded()) {

      // Three cases follow. A missing result or missing submissions hides the panel and empties
      // the lists. A size of 0 shows the empty-state message and empties the lists. Anything else
      // hides the panel and copies the results.
      if (result == null || result.getSubmissions() == null) {
        try {
          fragment_submissions_about.setVisibility(View.GONE);
        } catch (Exception e) {
          e.printStackTrace();
        }
        // The holder is replaced only while it is null; otherwise it stays the same object the
        // adapter uses.
        if (userSubmissions == null) {
          userSubmissions = result;
          notifyDataSetChanged();
        } else {
          if (userSubmissions.getSubmissions() == null) {
            userSubmissions.setSubmissions(new Submissions());
            userSubmissions.getSubmissions()
                .setReleases(new ArrayList<Release>());
            userSubmissions.getSubmissions()
                .setArtists(new ArrayList<>());
            userSubmissions.getSubmissions().setLabels(new ArrayList<>());
          }
          // Clearing empties the contents while keeping the same list objects that
          // userSubmissions already holds.
          userSubmissions.getSubmissions().getReleases().clear();
          userSubmissions.getSubmissions().getArtists().clear();
          userSubmissions.getSubmissions().getLabels().clear();
          // A result can be non-null with null submissions; its pagination is still kept.
          if (result != null) {
            userSubmissions.setPagination(result.getPagination());
          }
          try {
            notifyDataSetChanged();
          } catch (Exception | Error e) {
            notifyDataSetChanged();
          }
        }
      } else if (result.getSubmissions().getSize() == 0) {
        try {
          fragment_submissions_about.setVisibility(View.VISIBLE);
          fragment_submissions_about_image.setVisibility(View.VISIBLE);
          // Tapping the empty-state text logs a website view and then opens the contributing help
          // page in a browser, showing a snackbar if no activity can open the link.
          fragment_submissions_about_text
              .setText("You don't have any contributions yet. \n\nClick here to learn how to contribute to Discogs.");
          fragment_submissions_about_text
              .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  try {
                    Bundle bundle = new Bundle();
                    bundle.putString("source",
                        StaticValues.discogsWebBaseUrl
                            + "help/doc/contributing");
                    Analytics.log("view_website", bundle);
                  } catch (Exception e1) {
                    e1.printStackTrace();
                  }
                  try {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(StaticValues.discogsWebBaseUrl
                        + "help/doc/contributing"));
                    startActivity(i);
                  } catch (Exception e) {
                    try {
                      Snackbar.make(rootView, "Could not open link",
                          Snackbar.LENGTH_LONG).show();
                    } catch (Exception e1) {
                      e1.printStackTrace();
                    }
                  }
                }
              });
        } catch (Exception e) {
          e.printStackTrace();
        }

        try {
          RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment_submissions_about
              .getLayoutParams();
          // Pushes the panel down by the height of the first list row, so the panel sits below it.
          // If the list has no rows yet, the exception is caught and the margin stays unchanged.
          params.setMargins(0, submissions_view.getChildAt(0).getHeight(), 0,
              0);
          fragment_submissions_about.setLayoutParams(params);
        } catch (Exception e) {
          e.printStackTrace();
        }

        if (userSubmissions == null) {
          userSubmissions = result;
          notifyDataSetChanged();
        } else {

          // As in the other branches, create empty lists first when none exist yet.
          if (userSubmissions.getSubmissions() == null) {
            userSubmissions.setSubmissions(new Submissions());
            userSubmissions.getSubmissions()
                .setReleases(new ArrayList<Release>());
            userSubmissions.getSubmissions()
                .setArtists(new ArrayList<>());
            userSubmissions.getSubmissions().setLabels(new ArrayList<>());
          }
          // Each list is cleared and refilled from the result, so the adapter sees the new
          // contents through the same list objects.
          userSubmissions.getSubmissions().getReleases().clear();
          userSubmissions.getSubmissions().getReleases()
              .addAll(result.getSubmissions().getReleases());
          userSubmissions.getSubmissions().getArtists().clear();
          userSubmissions.getSubmissions().getArtists()
              .addAll(result.getSubmissions().getArtists());
          userSubmissions.getSubmissions().getLabels().clear();
          userSubmissions.getSubmissions().getLabels()
              .addAll(result.getSubmissions().getLabels());
          userSubmissions.setPagination(result.getPagination());

          notifyDataSetChanged();
        }
      } else {
        // Normal case: the panel is hidden and all three lists are replaced with the result's
        // releases, artists and labels, along with its pagination.
        try {
          fragment_submissions_about.setVisibility(View.GONE);
        } catch (Exception e) {
          e.printStackTrace();
        }
        if (userSubmissions == null) {
          userSubmissions = result;
          notifyDataSetChanged();
        } else {
          if (userSubmissions.getSubmissions() == null) {
            userSubmissions.setSubmissions(new Submissions());
            userSubmissions.getSubmissions()
                .setReleases(new ArrayList<Release>());
            userSubmissions.getSubmissions()
                .setArtists(new ArrayList<>());
            userSubmissions.getSubmissions().setLabels(new ArrayList<>());
          }
          userSubmissions.getSubmissions().getReleases().clear();
          userSubmissions.getSubmissions().getArtists().clear();
          userSubmissions.getSubmissions().getLabels().clear();
          userSubmissions.getSubmissions().getReleases()
              .addAll(result.getSubmissions().getReleases());
          userSubmissions.getSubmissions().getArtists()
              .addAll(result.getSubmissions().getArtists());
          userSubmissions.getSubmissions().getLabels()
              .addAll(result.getSubmissions().getLabels());
          userSubmissions.setPagination(result.getPagination());
          try {
            notifyDataSetChanged();
          } catch (Exception | Error e) {
            notifyDataSetChanged();
          }
        }
      }
    }

    // Runs for every result, including those ignored because the fragment was detached, so the
    // spinner never keeps spinning after a reply.
    try {
      swipeView.setRefreshing(false);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Shows the error text in the about panel below the first row and scrolls the list back to the
   * top; the held submissions are left as they were.
   */
  @Override
  public void userSubmissionsError(String error) {
    try {
      fragment_submissions_about.setVisibility(View.VISIBLE);
      fragment_submissions_about_image.setVisibility(View.VISIBLE);
      fragment_submissions_about_text.setText(error);
      try {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment_submissions_about
            .getLayoutParams();
        // Uses the same positioning under the first row as the empty-state case, with the same
        // fallback when the list has no rows.
        params.setMargins(0, submissions_view.getChildAt(0).getHeight(), 0,
            0);
        fragment_submissions_about.setLayoutParams(params);
      } catch (Exception e) {
        e.printStackTrace();
      }

      ((LinearLayoutManager) submissions_view.getLayoutManager())
          .scrollToPositionWithOffset(0, 0);
    } catch (Exception e) {
      // A failure anywhere in the panel update is printed, and the spinner is still stopped below.
      e.printStackTrace();
    }

    try {
      swipeView.setRefreshing(false);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
