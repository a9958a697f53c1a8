/*
 * Shows one review of a release together with its replies and a header describing the release, and
 * lets the user edit or delete the review and add, edit or delete replies. The review, release and
 * reply data come from network tasks run through OkHttpWrapper. Each task's completion callback
 * stores its result in a field and then either redraws the header or updates the adapter behind
 * the RecyclerView. onResume decides what to fetch by checking which of those fields are still
 * empty. onStop cancels the three fetch tasks and clears their fields, so a later resume can start
 * them again. Review edits and reply changes end by refetching the review or its replies, while
 * deleting the review leaves the screen.
 */
package com.valvivia.app.fragments.items;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.ReleaseReviewAdapter;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.fragments.profile.ProfileFragment;
import com.valvivia.app.misc.GlideApp;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.WrapContentLinearLayoutManager;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.objects.search.release.Label;
import com.valvivia.app.objects.search.release.Release;
import com.valvivia.app.objects.search.reviews.Review;
import com.valvivia.app.objects.search.reviews.Reviews;
import com.valvivia.app.tasks.items.ReleaseTask;
import com.valvivia.app.tasks.items.reviews.ReleaseReviewDeleteTask;
import com.valvivia.app.tasks.items.reviews.ReleaseReviewEditTask;
import com.valvivia.app.tasks.items.reviews.ReleaseReviewRepliesTask;
import com.valvivia.app.tasks.items.reviews.ReleaseReviewReplyAddTask;
import com.valvivia.app.tasks.items.reviews.ReleaseReviewReplyDeleteTask;
import com.valvivia.app.tasks.items.reviews.ReleaseReviewReplyEditTask;
import com.valvivia.app.tasks.items.reviews.ReleaseReviewTask;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

/**
 * Implements a listener for each task it starts, so every network result comes back through a
 * method on this fragment, plus the adapter callback interface for taps on review rows.
 */
public class ReleaseReviewFragment extends Fragment implements ReleaseTask.ReleaseListener,
		ReleaseReviewTask.ReleaseReviewListener, ReleaseReviewRepliesTask.ReleaseReviewRepliesListener, ReleaseReviewAdapter.MyReleaseReviewAdapter,
		ReleaseReviewDeleteTask.ReleaseReviewListener, ReleaseReviewEditTask.ReleaseReviewListener, ReleaseReviewReplyAddTask.ReleaseReviewListener,
		ReleaseReviewReplyEditTask.ReleaseReviewListener, ReleaseReviewReplyDeleteTask.ReleaseReviewListener  {

	/**
	 * Host activity, set in onAttach and cleared in onDetach, so callbacks that arrive between
	 * those points can see null.
	 */
	private MainActivity mainActivity;
	/**
	 * Release shown in the header, read from the arguments; it stays null when the fragment was
	 * created without arguments, and then no release is fetched or drawn.
	 */
	private Integer releaseId = null;
	private ReleaseReviewAdapter release_review_adapter;
	private RelativeLayout fragment_release_review_about;
	private TextView fragment_release_review_about_text;
	private ImageView fragment_release_review_about_image;
	/**
	 * The fetched review; null until releaseReviewComplete stores a non-null result, and its null
	 * state tells onResume to fetch it.
	 */
	private Review review;
	/**
	 * Review to load, or null when the arguments lack a non-negative id; the edit and delete
	 * requests for the main review also use this id.
	 */
	private Integer reviewId;
	/**
	 * Reply page data; it starts as the same object handed to the adapter in onCreate, and
	 * releaseReviewRepliesComplete usually edits its results list in place before notifying the
	 * adapter.
	 */
	private Reviews replies;
	private View rootView;
	private Release release;
	/**
	 * Task references are kept so onStop and fetchReplies can cancel them and so status checks can
	 * tell whether one is still running.
	 */
	private ReleaseTask releaseTask;
	private ReleaseReviewTask releaseReviewTask;
	private ReleaseReviewRepliesTask releaseReviewRepliesTask;
	private ReleaseReviewDeleteTask releaseReviewDeleteTask;
	private ReleaseReviewEditTask releaseReviewEditTask;
	private ReleaseReviewReplyAddTask releaseReviewReplyAddTask;
	private ReleaseReviewReplyEditTask releaseReviewReplyEditTask;
	private ReleaseReviewReplyDeleteTask releaseReviewReplyDeleteTask;

	/**
	 * Dialog references let the cancel buttons, the completion handlers and onDetach dismiss the
	 * matching editor.
	 */
	private MaterialDialog review_edit_dialog;
	private MaterialDialog review_reply_add_dialog;
	private MaterialDialog review_reply_edit_dialog;

	private RecyclerView reviews_list_view;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host is any activity other than MainActivity.
		mainActivity = (MainActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Instance retention keeps review, release and replies across a configuration change.
		// onResume then redraws from them rather than fetching again, apart from replies still
		// missing because onStop dropped their request; the views are rebuilt.
		setRetainInstance(true);
		setHasOptionsMenu(true);

		if (getArguments() != null) {
			// A missing key reads as -1 for both ids.
			releaseId = getArguments().getInt("releaseId", -1);
			reviewId = getArguments().getInt("reviewId", -1);
			// Any negative review id, including the -1 default, is treated as no review at all.
			if (reviewId < 0) {
				reviewId = null;
			}
		}
		replies = new Reviews();
		// The adapter is built before any review exists; releaseReviewComplete later hands it the
		// review through setReview.
		release_review_adapter = new ReleaseReviewAdapter(getContext(), this, review, replies, Glide.with(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_release_review, container, false);

		// These three views form the status panel used to report a failed review fetch.
		fragment_release_review_about = (RelativeLayout) rootView.findViewById(R.id.fragment_release_review_about);
		fragment_release_review_about_text = (TextView) rootView.findViewById(R.id.fragment_release_review_about_text);
		fragment_release_review_about_image = (ImageView) rootView.findViewById(R.id.fragment_release_review_about_image);

		// A failure to load the typeface is printed and the default font is kept.
		try {
			fragment_release_review_about_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
		} catch (Exception e) {
			e.printStackTrace();
		}

		reviews_list_view = (RecyclerView) rootView.findViewById(R.id.fragment_release_review_recycler_view);
		// Fixed size lets the RecyclerView skip relayout of itself when the adapter's contents
		// change.
		reviews_list_view.setHasFixedSize(true);
		final WrapContentLinearLayoutManager llm = new WrapContentLinearLayoutManager(mainActivity, LinearLayoutManager.VERTICAL, false);
		reviews_list_view.setLayoutManager(llm);
		reviews_list_view.setAdapter(release_review_adapter);

		return rootView;
	}

	/**
	 * Fills the release header from the release field; it does nothing when no release is loaded
	 * or when the activity is gone or finishing, so it can be called from onResume and from the
	 * fetch callback alike.
	 */
	private void drawRelease() {

		if (release != null && mainActivity != null && !mainActivity.isFinishing()) {

			// The status panel is hidden once the release can be shown.
			rootView.findViewById(R.id.fragment_release_review_about).setVisibility(View.GONE);


			// Thumbnails are not written to Glide's disk cache, and both a null source and a
			// failed load fall back to the default artwork.
			RequestOptions requestOptions = new RequestOptions()
					.fallback(R.drawable.default_release_small)
					.error(R.drawable.default_release_small)
					.centerCrop()
					.diskCacheStrategy(DiskCacheStrategy.NONE);

			ImageView release_thumb = ((ImageView) rootView.findViewById(R.id.release_header_thumb));

			rootView.findViewById(R.id.release_header).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.release_header).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Tapping the header opens the full release screen, built from the release's
					// id and resource URL.
					SearchRow item = new SearchRow(release.getId(), release.getResource_url());
					mainActivity.onItemSelected(MyFragments.Release, item, null);
				}
			});

			// An empty or missing thumb URL loads the bundled default image instead of making a
			// request.
			if (release.getThumb() != null && release.getThumb().length() > 0) {

				GlideApp
						.with(this)
						.load(release.getThumb())
						.apply(requestOptions)
						.transition(DrawableTransitionOptions.withCrossFade())
						.into(release_thumb);

			} else {
				if (getActivity() != null) {
					GlideApp
							.with(this)
							.load(R.drawable.default_release_small)
							.apply(requestOptions)
							.into(release_thumb);
				}
			}

			TextView release_header_title = ((TextView) rootView.findViewById(R.id.release_header_title));
			TextView release_header_format = ((TextView) rootView.findViewById(R.id.release_header_format));
			TextView release_header_released = ((TextView) rootView.findViewById(R.id.release_header_released));
			TextView release_header_label = ((TextView) rootView.findViewById(R.id.release_header_label));

			String artist = "";
			// With artists present the title reads "Artists - Title"; otherwise it is the title
			// alone.
			if (release.getArtists() != null && release.getArtists().size() > 0) {
				artist = release.getArtistsAsString(true) + " - ";
			}
			release_header_title.setText(artist + release.getTitle());
			release_thumb.setContentDescription(artist + release.getTitle());

			// The format line is hidden when the release lists no formats.
			if (release.getFormats() != null && release.getFormats().size() > 0) {
				String formatText = release.getFormatsAsString().trim();
				release_header_format.setText(formatText);
				release_header_format.setVisibility(View.VISIBLE);
			} else {
				release_header_format.setText("");
				release_header_format.setVisibility(View.GONE);
			}

			String released = "";

			// The date source is chosen in order: formatted date, then raw release string, then
			// year when positive; for example, year 1999 with no other date gives "Released 1999
			// ".
			if (release.getReleased_formatted() != null && release.getReleased_formatted().length() > 0) {
				released = "Released " + release.getReleased_formatted() + " ";
			} else if (release.getReleased() != null && release.getReleased().length() > 0) {
				released = "Released " + release.getReleased() + " ";
			} else if (release.getYear() > 0) {
				released = "Released " + release.getYear() + " ";
			} else {
				released = "Released ";
			}

			// With no date and country UK the result is "Released in UK"; with a date, the country
			// follows a bullet separator.
			if (release.getCountry() != null && release.getCountry().length() > 0) {
				// Longer than the bare "Released " prefix means a date is already present
				if (released.length() > 9) {
					released = released + " \u2022 " + release.getCountry();
				} else {
					released = released + "in " + release.getCountry();
				}
			}

			// Neither a date nor a country leaves the bare prefix, and the line is then hidden
			// rather than showing "Released".
			if (!released.equals("Released ")) {
				release_header_released.setText(released.trim());
				release_header_released.setVisibility(View.VISIBLE);
			} else {
				release_header_released.setText("");
				release_header_released.setVisibility(View.GONE);
			}


			StringBuilder labelBuilder = new StringBuilder();
			String catno = "";

			if (release.getLabels() != null) {
				// Each label adds a line "Label Name • catno"; the catalogue number is left out
				// when it is empty or the literal "none".
				for (Label label : release.getLabels()) {
					catno = "";
					if (label.getCatno() != null && label.getCatno().length() > 0 && label.getCatno().equals("none") == false) {
						catno = " \u2022 " + label.getCatno();
					}
					labelBuilder.append("Label ").append(label.getName()).append(catno).append("\n");
				}
			}

			if (release.getLabels() != null && release.getLabels().size() > 0) {
				// Trim drops the newline left after the last label.
				release_header_label.setText(labelBuilder.toString().trim());
				release_header_label.setVisibility(View.VISIBLE);
			} else {
				release_header_label.setText("");
				release_header_label.setVisibility(View.GONE);
			}

			// The whole header is read as one item by accessibility services, built from the texts
			// just set; hidden lines contribute empty text.
			rootView.findViewById(R.id.release_header).setContentDescription(release_header_title.getText() + ", heading. " +
					release_header_format.getText() + ". " + release_header_released.getText() + ". " + release_header_label.getText() + ". ");

			try {
				release_header_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
				release_header_format.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
				release_header_released.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
				release_header_label.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the home button has an action, which goes back through the host activity; true is
		// returned for every item, so no selection passes on to other handlers.
		switch (item.getItemId()) {
			case android.R.id.home:
				if (mainActivity != null) {
					mainActivity.onBackPressed();
				} else {
					if (getActivity() != null) {
						getActivity().onBackPressed();
					}
				}
				break;
		}
		return true;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// The retained fragment outlives the activity, so its open dialogs go with the activity.
		for (MaterialDialog dialog : new MaterialDialog[]{review_edit_dialog, review_reply_add_dialog, review_reply_edit_dialog}) {
			if (dialog != null) dialog.dismiss();
		}
		mainActivity = null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		try {
			if (reviews_list_view != null) {
				// Detaching the adapter releases the RecyclerView's hold on it when the retained
				// fragment is destroyed.
				reviews_list_view.setAdapter(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// mainActivity is used without a null check here, which relies on onAttach having run
		// before resume.
		mainActivity.setStatusBarPadding(true);

		// The drawer is rebuilt only when this fragment is actually on screen.
		if (isVisible()) {
			mainActivity.generateDrawer();
		}

		// Fetch order on resume: the review if it is missing; otherwise its replies, but only when
		// no replies task is pending, the list is empty and the review reports at least one reply
		// with a URL to load them from.
		if (review == null && reviewId != null) {
			OkHttpWrapper.runAuthenticated(releaseReviewTask = new ReleaseReviewTask(this, getContext()), new String[]{"https://api.valvivia.com/reviews/" + reviewId});
		} else if (review != null && releaseReviewRepliesTask == null && replies.getResults().isEmpty() && review.getReplies_url() != null && review.getNum_replies() != null && review.getNum_replies() > 0) {
			fetchReplies();
		}

		// The release is fetched once and only redrawn on later resumes, because drawRelease needs
		// the views created afresh by onCreateView.
		if (releaseId != null) {
			if (release == null) {
				OkHttpWrapper.runAuthenticated(releaseTask = new ReleaseTask(this, getContext()), new String[]{"https://api.valvivia.com/releases/" + releaseId});
			} else {
				drawRelease();
			}
		}

		try {
			// Screen view analytics; any failure to log is printed and ignored.
			Bundle bundle = new Bundle();
			bundle.putString("screen_name", "Review");
			bundle.putString("screen_class", "ReleaseReviewFragment");
			Analytics.log("screen_view", bundle);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onStop() {
		// Only the three fetch tasks are cancelled; clearing their fields is what lets onResume's
		// null checks start them again.
		super.onStop();

		if (releaseTask != null) {
			try {
				releaseTask.cancel(true);
				releaseTask = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (releaseReviewTask != null) {
			try {
				releaseReviewTask.cancel(true);
				releaseReviewTask = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Clearing this field is required for the replies branch in onResume, which runs only when
		// the field is null.
		if (releaseReviewRepliesTask != null) {
			try {
				releaseReviewRepliesTask.cancel(true);
				releaseReviewRepliesTask = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void releaseComplete(Release data) {
		// The result is stored before drawing, since drawRelease reads only the field.
		release = data;
		drawRelease();
	}

	@Override
	public void releaseError(String string) {

	}

	@Override
	public void releaseReviewComplete(Review data) {
		// A null result is ignored and leaves the screen as it was.
		if (data != null) {
			review = data;

			// The adapter is given the new review and redrawn in full, because the review appears
			// as a row in the list.
			if (release_review_adapter != null) {
				release_review_adapter.setReview(review);
				release_review_adapter.notifyDataSetChanged();
			}

			// Replies are loaded only when the review reports a positive count and a URL for them;
			// a review with zero replies never starts a replies request.
			if (data.getReplies_url() != null && data.getNum_replies() != null && data.getNum_replies() > 0) {
				fetchReplies();
			}

			try {
				// Hides any error panel left by an earlier failed fetch.
				fragment_release_review_about.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Reloads replies from the review's replies URL, replacing the list; precondition: review is
	 * non-null with a replies URL.
	 */
	private void fetchReplies() {
		// An in-flight request is cancelled first, so an older page cannot be applied after this
		// one.
		if (releaseReviewRepliesTask != null) {
			try {
				releaseReviewRepliesTask.cancel(true);
				releaseReviewRepliesTask = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The false flag marks a fresh load, which tells releaseReviewRepliesComplete to clear the
		// list before adding results.
		OkHttpWrapper.runAuthenticated(releaseReviewRepliesTask = new ReleaseReviewRepliesTask(this, getContext(), false), new String[]{review.getReplies_url()});
	}

	@Override
	public void releaseReviewError(String string) {
		// On failure the status panel appears with its image hidden and the error text appended to
		// the message.
		rootView.findViewById(R.id.fragment_release_review_about).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.fragment_release_review_about_image).setVisibility(View.GONE);
		fragment_release_review_about_text.setText("Could not fetch the reviews for this item. \n\n" + string);
	}

	@Override
	public void releaseReviewRepliesComplete(Reviews data, boolean fetchMore) {
		// An empty page clears the shown replies but still copies its pagination, creating the
		// holder object if it is missing.
		if (data != null && data.getResults() != null && data.getResults().size() == 0) {
			if (replies == null || replies.getResults() == null) {
				replies = new Reviews();
				replies.setResults(new ArrayList<Review>());
			}
			replies.getResults().clear();
			replies.setPagination(data.getPagination());
			if (release_review_adapter != null) {
				release_review_adapter.notifyDataSetChanged();
			}
		} else if (replies == null) {
			replies = data;
			if (release_review_adapter != null) {
				release_review_adapter.notifyDataSetChanged();
			}
		} else {

			// A fresh load replaces the list while a fetch-more appends to it; with 5 shown and 3
			// received, a fresh load leaves 3 rows and a fetch-more leaves 8.
			if (fetchMore == false) {
				replies.getResults().clear();
			}

			// Pagination always comes from the latest page, so the next fetch-more follows on from
			// it.
			replies.setPagination(data.getPagination());
			replies.getResults().addAll(data.getResults());
			if (release_review_adapter != null) {
				release_review_adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void releaseReviewRepliesError(String string) {
		// Reply errors are only logged; the screen keeps whatever replies it already shows.
		if (string != null) {
			Log.e("Reviews replies error", string);
		}
	}

	@Override
	public void onReleaseReviewFetchMore() {
		try {
			// Ignored while a replies request is running, so fast scrolling does not queue
			// duplicate page loads; a finished task is cancelled and replaced.
			if (releaseReviewRepliesTask == null || (releaseReviewRepliesTask != null && releaseReviewRepliesTask.getStatus() != AsyncTask.Status.RUNNING)) {
				if (releaseReviewRepliesTask != null) {
					try {
						releaseReviewRepliesTask.cancel(true);
						releaseReviewRepliesTask = null;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Loads the page after the current one with the fetch-more flag, so results are
				// appended; any exception, such as missing pagination, is printed and ignored.
				OkHttpWrapper.runAuthenticated(releaseReviewRepliesTask = new ReleaseReviewRepliesTask(this, getContext(), true), new String[]{replies.getPagination().getUrls().getNext()});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onReleaseReviewUserClick(String username) {
		try {
			// Opens the tapped user's profile in the main container and adds it to the back stack,
			// so back returns to this review.
			Fragment fragment = new ProfileFragment();
			Bundle args = new Bundle();
			args.putString("username", username);
			fragment.setArguments(args);
			FragmentTransaction fragmentTransaction = mainActivity.getSupportFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.container, fragment);
			fragmentTransaction.addToBackStack(MyFragments.Profile.name());
			fragmentTransaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onReleaseReviewClickMore() {

		// Choice indexes map as 0 Edit, 1 Delete, 2 Cancel; Cancel has no branch and only closes
		// the list.
		final String[] items = new String[] { "Edit", "Delete", "Cancel" };

		MaterialDialog.Builder dialog_more_builder = new MaterialDialog.Builder(mainActivity);
		dialog_more_builder.title("Review");
		dialog_more_builder.items(items);
		dialog_more_builder.itemsCallback(new MaterialDialog.ListCallback() {
			@Override
			public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
				// The choice list is closed before any action so the editor or request does not
				// open on top of it.
				dialog.dismiss();

				if (which == 0) {

					View new_review_layout = getLayoutInflater().inflate(R.layout.card_new_review, null, false);
					TextView new_review_title = ((TextView) new_review_layout.findViewById(R.id.card_new_review_title));
					new_review_title.setText("Edit review");
					TextView new_review_cancel = ((TextView) new_review_layout.findViewById(R.id.card_new_review_cancel));
					new_review_cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (review_edit_dialog != null) {
								review_edit_dialog.dismiss();
							}
						}
					});
					TextView new_review_submit = ((TextView) new_review_layout.findViewById(R.id.card_new_review_submit));
					final EditText card_new_message_edittext =  (EditText)new_review_layout.findViewById(R.id.card_new_review_edittext);

					// The editor starts filled with the review's current plain text.
					card_new_message_edittext.setText(review.getReview_plaintext());

					new_review_submit.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							String new_message_text = card_new_message_edittext.getText().toString();
							// Text shorter than ten characters is refused with a snackbar and
							// nothing is sent; the snackbar is anchored to the dialog when it
							// exists so it shows above it.
							if (new_message_text.length() < 10) {
								Snackbar.make(review_edit_dialog != null ? review_edit_dialog.getView() : rootView, "Comment / Review must contain 10 words or more.", Snackbar.LENGTH_LONG).show();
								return;
							}

							// The edit targets reviewId from the arguments, and the dialog stays
							// open until releaseReviewEditComplete dismisses it, so a failed edit
							// keeps the typed text.
							releaseReviewEditTask = new ReleaseReviewEditTask(ReleaseReviewFragment.this, mainActivity);
							OkHttpWrapper.runAuthenticated(releaseReviewEditTask, new String[] {"https://api.valvivia.com/reviews/" + String.valueOf(reviewId),
									new_message_text});
							// The analytics event is logged as soon as the request starts,
							// whatever its outcome.
							try {
								Bundle bundle = new Bundle();
								bundle.putString("item_id", String.valueOf(releaseId));
								bundle.putString("content_type", "release");
								bundle.putString("action", "edit");
								Analytics.log("review_action", bundle);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

					try {
						new_review_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
						card_new_message_edittext.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
						new_review_cancel.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
						new_review_submit.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
					} catch (Exception e) {
						e.printStackTrace();
					}

					MaterialDialog.Builder dialog_edit_review_builder = new MaterialDialog.Builder(mainActivity);
					dialog_edit_review_builder.customView(new_review_layout, false);
					dialog_edit_review_builder.theme(Theme.LIGHT);

					// The shown dialog is stored so the cancel button, the completion handler and
					// onDetach can close it.
					review_edit_dialog = dialog_edit_review_builder.show();
				} else if (which == 1) {
					// Delete is sent at once, with no confirmation step beyond the list choice.
					releaseReviewDeleteTask = new ReleaseReviewDeleteTask(ReleaseReviewFragment.this, mainActivity);
					OkHttpWrapper.runAuthenticated(releaseReviewDeleteTask, new String[]{"https://api.valvivia.com/reviews/" + String.valueOf(reviewId)});
					try {
						Bundle bundle = new Bundle();
						bundle.putString("item_id", String.valueOf(releaseId));
						bundle.putString("content_type", "release");
						bundle.putString("action", "delete");
						Analytics.log("review_action", bundle);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		dialog_more_builder.theme(Theme.LIGHT);
		// The list dialog's title and body fonts are given by asset file name.
		dialog_more_builder.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf");
		dialog_more_builder.show();
	}

	@Override
	public void releaseReviewDeleteComplete() {
		try {
			// After a delete the screen is left, since the review no longer exists; the snackbar
			// is then shown on this fragment's old root view.
			mainActivity.onBackPressed();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			Snackbar.make(rootView, "Review deleted.", Snackbar.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void releaseReviewDeleteError(String string) {

		try {
			// Failure text from the delete task is shown as is.
			Snackbar.make(rootView, string, Snackbar.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void releaseReviewEditComplete() {
		if (review_edit_dialog != null) {
			// After a successful edit the review is fetched again, which updates the adapter
			// through releaseReviewComplete and, when the review has replies, reloads them too.
			review_edit_dialog.dismiss();
		}
		OkHttpWrapper.runAuthenticated(releaseReviewTask = new ReleaseReviewTask(this, getContext()), new String[]{"https://api.valvivia.com/reviews/" + reviewId});
		try {
			Snackbar.make(rootView, "Review updated.", Snackbar.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void releaseReviewEditError(String string) {
		try {
			// Anchored to the open editor when there is one, so the message is visible above the
			// dialog.
			Snackbar.make(review_edit_dialog != null ? review_edit_dialog.getView() : rootView, string, Snackbar.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onReleaseReviewClickReply() {
		// Builds a blank editor from the same layout as review editing, retitled for a reply.
		View new_review_layout = getLayoutInflater().inflate(R.layout.card_new_review, null, false);
		TextView new_review_title = ((TextView) new_review_layout.findViewById(R.id.card_new_review_title));
		new_review_title.setText("Reply");
		TextView new_review_cancel = ((TextView) new_review_layout.findViewById(R.id.card_new_review_cancel));
		new_review_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (review_reply_add_dialog != null) {
					review_reply_add_dialog.dismiss();
				}
			}
		});
		TextView new_review_submit = ((TextView) new_review_layout.findViewById(R.id.card_new_review_submit));
		final EditText card_new_message_edittext = (EditText) new_review_layout.findViewById(R.id.card_new_review_edittext);

		new_review_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String new_message_text = card_new_message_edittext.getText().toString();
				// Same ten-character minimum as review editing; short text is not sent.
				if (new_message_text.length() < 10) {
					Snackbar.make(review_reply_add_dialog != null ? review_reply_add_dialog.getView() : rootView, "Comment / Review must contain 10 words or more.", Snackbar.LENGTH_LONG).show();
					return;
				}

				// A second tap while the reply is being sent posts nothing more.
				if (releaseReviewReplyAddTask != null && releaseReviewReplyAddTask.getStatus() == AsyncTask.Status.RUNNING) return;
				releaseReviewReplyAddTask = new ReleaseReviewReplyAddTask(ReleaseReviewFragment.this, mainActivity);
				// The reply is posted under the main review's id, not the id of any reply.
				OkHttpWrapper.runAuthenticated(releaseReviewReplyAddTask, new String[] {"https://api.valvivia.com/reviews/" + String.valueOf(reviewId) +
						"/replies", new_message_text});
				try {
					Bundle bundle = new Bundle();
					bundle.putString("item_id", String.valueOf(releaseId));
					bundle.putString("content_type", "release");
					bundle.putString("action", "reply");
					Analytics.log("review_action", bundle);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		try {
			new_review_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
			card_new_message_edittext.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
			new_review_cancel.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
			new_review_submit.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
		} catch (Exception e) {
			e.printStackTrace();
		}

		MaterialDialog.Builder dialog_add_reply_builder = new MaterialDialog.Builder(mainActivity);
		dialog_add_reply_builder.customView(new_review_layout, false);
		dialog_add_reply_builder.theme(Theme.LIGHT);

		// Stored so the completion handler can close the dialog only after the reply succeeds.
		review_reply_add_dialog = dialog_add_reply_builder.show();
	}

	@Override
	public void releaseReviewReplyAddComplete() {
		if (review_reply_add_dialog != null) {
			review_reply_add_dialog.dismiss();
		}
		// The list is reloaded from the first page rather than adding the new reply locally.
		fetchReplies();
		try {
			Snackbar.make(rootView, "Reply added.", Snackbar.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void releaseReviewReplyAddError(String string) {
		try {
			// The dialog remains open on failure, keeping the typed reply for another try.
			Snackbar.make(review_reply_add_dialog != null ? review_reply_add_dialog.getView() : rootView, string, Snackbar.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onReleaseReviewReplyClickMore(final Review reply) {
		// Same Edit, Delete, Cancel layout as the review menu, but each action targets the tapped
		// reply's own id.
		final String[] items = new String[] { "Edit", "Delete", "Cancel" };

		MaterialDialog.Builder dialog_more_builder = new MaterialDialog.Builder(mainActivity);
		dialog_more_builder.title("Reply");
		dialog_more_builder.items(items);
		dialog_more_builder.itemsCallback(new MaterialDialog.ListCallback() {
			@Override
			public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
				dialog.dismiss();

				if (which == 0) {

					View new_review_layout = getLayoutInflater().inflate(R.layout.card_new_review, null, false);
					TextView new_review_title = ((TextView) new_review_layout.findViewById(R.id.card_new_review_title));
					new_review_title.setText("Edit reply");
					TextView new_review_cancel = ((TextView) new_review_layout.findViewById(R.id.card_new_review_cancel));
					new_review_cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (review_reply_edit_dialog != null) {
								review_reply_edit_dialog.dismiss();
							}
						}
					});
					TextView new_review_submit = ((TextView) new_review_layout.findViewById(R.id.card_new_review_submit));
					final EditText card_new_message_edittext =  (EditText)new_review_layout.findViewById(R.id.card_new_review_edittext);

					// The editor starts with the selected reply's current text.
					card_new_message_edittext.setText(reply.getReview_plaintext());

					new_review_submit.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							String new_message_text = card_new_message_edittext.getText().toString();
							if (new_message_text.length() < 10) {
								Snackbar.make(review_reply_edit_dialog != null ? review_reply_edit_dialog.getView() : rootView, "Comment / Review must contain 10 words or more.", Snackbar.LENGTH_LONG).show();
								return;
							}

							// The edit request addresses the reply by its own id; the dialog
							// remains open until the edit completes.
							releaseReviewReplyEditTask = new ReleaseReviewReplyEditTask(ReleaseReviewFragment.this, mainActivity);
							OkHttpWrapper.runAuthenticated(releaseReviewReplyEditTask, new String[] {"https://api.valvivia.com/reviews/" + reply.getId(),
									new_message_text});
							try {
								Bundle bundle = new Bundle();
								bundle.putString("item_id", String.valueOf(releaseId));
								bundle.putString("content_type", "release");
								bundle.putString("action", "edit");
								Analytics.log("review_action", bundle);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

					try {
						new_review_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
						card_new_message_edittext.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
						new_review_cancel.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
						new_review_submit.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
					} catch (Exception e) {
						e.printStackTrace();
					}

					MaterialDialog.Builder dialog_edit_review_builder = new MaterialDialog.Builder(mainActivity);
					dialog_edit_review_builder.customView(new_review_layout, false);
					dialog_edit_review_builder.theme(Theme.LIGHT);

					// Stored so the completion handler and onDetach can dismiss it.
					review_reply_edit_dialog = dialog_edit_review_builder.show();
				} else if (which == 1) {
					// Deletes the tapped reply right away, with no further confirmation.
					releaseReviewReplyDeleteTask = new ReleaseReviewReplyDeleteTask(ReleaseReviewFragment.this, mainActivity);
					OkHttpWrapper.runAuthenticated(releaseReviewReplyDeleteTask, new String[]{"https://api.valvivia.com/reviews/" + reply.getId()});
					try {
						Bundle bundle = new Bundle();
						bundle.putString("item_id", String.valueOf(releaseId));
						bundle.putString("content_type", "release");
						bundle.putString("action", "delete");
						Analytics.log("review_action", bundle);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		dialog_more_builder.theme(Theme.LIGHT);
		dialog_more_builder.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf");
		dialog_more_builder.show();
	}

	@Override
	public void releaseReviewReplyEditComplete() {
		if (review_reply_edit_dialog != null) {
			review_reply_edit_dialog.dismiss();
		}
		// Replies are reloaded from the first page so the edited text comes from the server.
		fetchReplies();
		try {
			Snackbar.make(rootView, "Reply edited.", Snackbar.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void releaseReviewReplyEditError(String string) {
		try {
			// Anchored to the reply editor when present so the error shows above it.
			Snackbar.make(review_reply_edit_dialog != null ? review_reply_edit_dialog.getView() : rootView, string, Snackbar.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void releaseReviewReplyDeleteComplete() {
		// The full reply list is reloaded so the deleted reply disappears from it.
		fetchReplies();
		try {
			Snackbar.make(rootView, "Reply deleted.", Snackbar.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void releaseReviewReplyDeleteError(String string) {
		try {
			// Failure text from the reply delete task is shown as is on the root view.
			Snackbar.make(rootView, string, Snackbar.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
