/*
 * Feeds a RecyclerView with a wantlist. Position 0 is a search header with a filter field. Every
 * later position shows one release, taken at index position minus one from the wantlist's
 * text-filter list when that list is non-empty, and from its full wants list otherwise. Typing in
 * the header calls the activity's filterWantlistByText, and taps, long presses and the more button
 * pass the chosen release back through the MyWantlistAdapterClicks callback. The wantlist's sort
 * code picks each row's second line, the scrollbar initial, and the sticky header id and text, so
 * these methods must all read the same list to stay in step.
 */
package com.valvivia.app.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.holders.LetterHeader;
import com.valvivia.app.adapters.holders.SearchItem;
import com.valvivia.app.adapters.holders.filtering.FilterHeader;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.imagehandling.ImageLoader;
import com.valvivia.app.objects.account.wantlist.Release;
import com.valvivia.app.objects.account.wantlist.Wantlist;
import com.valvivia.app.objects.search.release.Artist;
import com.valvivia.app.objects.search.release.Format;
import com.valvivia.app.objects.search.release.Label;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.turingtechnologies.materialscrollbar.INameableAdapter;

import java.text.Normalizer;
import java.util.regex.Pattern;

/**
 * Acts as the click and long-click listener for every row itself. Each row's click view stores its
 * list index as text in its content description, and onClick and onLongClick parse it back to find
 * the release.
 */
public class WantlistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener,
		INameableAdapter, StickyRecyclerHeadersAdapter, View.OnLongClickListener {

	/**
	 * Supplies the shared wantlist, the image loader and system services; setMainActivity swaps it
	 * for a new activity instance.
	 */
	private MainActivity mainActivity;
	/**
	 * Filter field of the most recently bound header; it is reused to detach the old watcher on
	 * rebind and to hide the keyboard from its window when a row is tapped.
	 */
	private EditText editText;
	/**
	 * The one watcher currently attached to editText, kept so the next header bind can remove it
	 * before adding a fresh one.
	 */
	private TextWatcher textWatcher;
	private Wantlist wantlist;
	/**
	 * Scratch slot overwritten by every row bind, so a listener that needs a row's release must
	 * capture a local copy rather than read this field later.
	 */
	private Release release;
	private ImageLoader imageLoader;
	/**
	 * Format-specific placeholder images decoded once in the constructor; any of them is null if
	 * its decode failed, and binding checks for null before using one.
	 */
	private Bitmap bitmap, bitmapCd, bitmapCass, bitmapFile;

	// position of the last animated item
	private int lastPosition = -1;

	private TypefaceService typefaceService;
	/**
	 * Receives row taps, long presses and more-button taps; onClick, onLongClick and the more
	 * listener all forward through it.
	 */
	private MyWantlistAdapterClicks myAdapterClicks;

	/**
	 * Callback the host implements. The tap variant also gets the row's image view, whose
	 * per-position transition name is set during binding.
	 */
	public interface MyWantlistAdapterClicks {
		void onMyWantlistAdapterClick(Release release, ImageView imageView);
		void onMyWantlistAdapterMoreClick(Release release);
	}

	/**
	 * Copies the wantlist and typeface service from the activity at construction time and decodes
	 * the four placeholder bitmaps up front, so binding a row never decodes resources.
	 */
	public WantlistAdapter(MainActivity context, ImageLoader imageLoader, MyWantlistAdapterClicks myAdapterClicks) {
		this.mainActivity = context;
		this.wantlist = mainActivity.wantlist;
		this.imageLoader = imageLoader;
		this.myAdapterClicks = myAdapterClicks;
		this.typefaceService = mainActivity.typefaceService;

		Resources res = null;

		// If getResources throws, res stays null and is still passed to the decodes below.
		try {
			res = context.getResources();
		} catch (Exception e) {

		}

		// Each decode has its own try, so one failure leaves only that placeholder null. An Error
		// such as running out of memory leads to a garbage-collection request rather than a crash.
		try {
			bitmap = BitmapFactory.decodeResource(res, R.drawable.default_release_small);
		} catch (Error e) {
			try {
				System.gc();
			} catch (Exception e1) {

			}
		} catch (Exception e) {

		}

		try {
			bitmapCd = BitmapFactory.decodeResource(res, R.drawable.default_release_cd_small);
		} catch (Error e) {
			try {
				System.gc();
			} catch (Exception e1) {

			}
		} catch (Exception e) {

		}

		try {
			bitmapCass = BitmapFactory.decodeResource(res, R.drawable.default_release_cass_small);
		} catch (Error e) {
			try {
				System.gc();
			} catch (Exception e1) {

			}
		} catch (Exception e) {

		}

		try {
			bitmapFile = BitmapFactory.decodeResource(res, R.drawable.default_release_file_small);
		} catch (Error e) {
			try {
				System.gc();
			} catch (Exception e1) {

			}
		} catch (Exception e) {

		}
	}

	/**
	 * Rebinds the adapter to a new activity, refreshing the wantlist and image loader references
	 * that the bind and click code read.
	 */
	public void setMainActivity(MainActivity context) {
		this.mainActivity = context;
		this.wantlist = mainActivity.wantlist;
		this.imageLoader = mainActivity.getImageLoader();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		RecyclerView.ViewHolder viewHolderReturn;

		// View type 0 comes only from position 0 (see getItemViewType), so exactly one header row
		// is built.
		if (viewType == 0) {

			// Header view holder
			View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_header, null, false);
			itemLayoutView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
			viewHolderReturn = new FilterHeader(itemLayoutView, typefaceService);

		} else {

			// normal view holder
			View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_row, null, false);
			viewHolderReturn = new SearchItem(itemLayoutView, typefaceService);

		}

		return viewHolderReturn;

	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

		// Binds the search header: wires the filter field, restores earlier filter text, and sets
		// up the clear button and focus behaviour.
		if (viewHolder instanceof FilterHeader) {

			final FilterHeader holder = (FilterHeader) viewHolder;

			holder.filter_field.setHint("Search wantlist");
			// Removing the watcher from the previous field first keeps an older, recycled field
			// from still driving the filter after this one takes over.
			if (editText != null && textWatcher != null) editText.removeTextChangedListener(textWatcher);
			editText = holder.filter_field;

			// A non-null text filter means a filter is active, so the field takes focus again
			// after a rebind.
			if (wantlist.getTextFilter() != null) editText.requestFocus();

			// change in text field
			textWatcher = new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// Every edit reruns the activity's filter, including the restoring append
					// below and the clear button's setText("").
					handleWantlist(s.toString());
					if (s.toString().length() > 0)
						holder.filter_clear.setVisibility(View.VISIBLE);
					else {
						// Emptying the field hides the clear button and also dismisses the soft
						// keyboard.
						holder.filter_clear.setVisibility(View.INVISIBLE);
						// force hide keyboard
						InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(holder.filter_clear.getWindowToken(), 0);
					}
				}
			};
			editText.addTextChangedListener(textWatcher);

			// restore any filter text
			try {
				// Refills the field only when it is empty, so a rebind does not append the saved
				// text twice. Because the watcher is already attached, the append also reapplies
				// the filter.
				if (editText.getText() != null && editText.length() == 0 && mainActivity.wantlistFragment.filtering != null) {
					editText.append(mainActivity.wantlistFragment.filtering);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Shows the clear button when a filter is active even if the field's text did not
			// change during this bind.
			if (wantlist.getTextFilter() != null) holder.filter_clear.setVisibility(View.VISIBLE);

			// clear text box
			holder.filter_clear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Setting empty text fires the watcher, which resets the filter with an empty
					// string and hides the keyboard.
					editText.setText("");
					holder.filter_clear.setVisibility(View.INVISIBLE);
				}
			});

			// When the field gains focus, it waits for the next layout pass via post, then another
			// 250 ms, before acting on it.
			editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {

					if (hasFocus) {
						try {
							editText.post(new Runnable() {
								@Override
								public void run() {
									try {
										new Handler().postDelayed(new Runnable() {
											public void run() {
												try {
													// A synthetic down and up at point (0,0) makes the
													// field handle a tap as if touched. The cursor then
													// moves after the last character.
													editText.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
													editText.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
													editText.setSelection(editText.getText().length());
												} catch (Exception e) {

												}
											}
										}, 250L);
									} catch (Exception e1) {

									}
								}
							});
						} catch (Exception e2) {

						}
					}
				}
			});

		} else {

			final SearchItem holder = (SearchItem) viewHolder;
			// Subtracts one because position 0 is the header; a non-empty text filter then
			// overrides the release with the filtered entry at the same index.
			release = wantlist.getWants().get(position - 1);

			if (wantlist.getTextFilter() != null) {
				if (wantlist.getTextFilter().size() > 0) {
					release = wantlist.getTextFilter().get(position - 1);
				}
			}

			// A name unique per position lets the image act as the shared element that onClick
			// passes on.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				holder.image.setTransitionName("imageTransitionWantlist" + position);
			}

			holder.click.setOnClickListener(this);
			holder.click.setOnLongClickListener(this);
			// Stores the list index, not the adapter position; for example, adapter position 3
			// stores "2".
			holder.click.setContentDescription("" + (position - 1));

			holder.card.setVisibility(View.VISIBLE);

			// Sets a placeholder before any thumbnail load, so a recycled row does not keep the
			// image of the row it showed before. Any exception falls back to the default bitmap.
			try {
				// Only the "lp" test lowercases the string; for example, "Vinyl, LP" becomes
				// "vinyl, lp" and gets the default bitmap. The cass, cd and file tests match the
				// text as it is.
				if (release.getBasic_information().getFormatsAsString() != null && release.getBasic_information().getFormatsAsString().toLowerCase().contains("lp")) {
					if (bitmap != null) holder.image.setImageBitmap(bitmap);
				} else if (release.getBasic_information().getFormatsAsString() != null && release.getBasic_information().getFormatsAsString().contains("cass")) {
					if (bitmapCass != null) holder.image.setImageBitmap(bitmapCass);
					else if (bitmap != null) holder.image.setImageBitmap(bitmap);
				} else if (release.getBasic_information().getFormatsAsString() != null && release.getBasic_information().getFormatsAsString().contains("cd")) {
					if (bitmapCd != null) holder.image.setImageBitmap(bitmapCd);
					else if (bitmap != null) holder.image.setImageBitmap(bitmap);
				} else if (release.getBasic_information().getFormatsAsString() != null && release.getBasic_information().getFormatsAsString().contains("file")) {
					if (bitmapFile != null) holder.image.setImageBitmap(bitmapFile);
					else if (bitmap != null) holder.image.setImageBitmap(bitmap);
				} else {
					if (bitmap != null) holder.image.setImageBitmap(bitmap);
				}
			} catch (Exception e) {
				try {
					if (bitmap != null) holder.image.setImageBitmap(bitmap);
				} catch (Exception e1) {

				}
			}

			if (release != null && release.getBasic_information() != null) {

				holder.title.setText(release.getBasic_information().getTitle());

				String artists = "";

				// Joins artist names with each artist's join word padded by spaces, skipping the
				// join after the last artist. For example, "X" with join "&" followed by "Y" gives
				// "X & Y".
				if (release.getBasic_information().getArtists() != null) {
					int y = 0;
					for (Artist a : release.getBasic_information().getArtists()) {
						y++;
						try {
							String join = "";
							if (a.getJoin() != null) join = a.getJoin();
							// y counts artists seen so far, so for the last artist y equals the
							// list size and no join is appended.
							artists = artists + a.getName() + ((join.equals("") || y >= release.getBasic_information().getArtists().size()) ? "" : (" " + join + " "));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				holder.artist.setText(artists);

				// With a positive year and three formats whose first text format is "Vinyl", the
				// line reads "Vinyl + 2 formats - 1999" for year 1999. A year of 0 or less drops
				// the " - year" suffix.
				if (release.getBasic_information().getYear() > 0) {
					if (release.getBasic_information().getFormats().size() > 1) {
						holder.type.setText(release.getBasic_information().getFormats().get(0).getTextFormat() + " + " + (release.getBasic_information().getFormats().size() - 1) + " formats - " + release.getBasic_information().getYear());
					} else {
						holder.type.setText(release.getBasic_information().getFormatsAsString() + " - " + release.getBasic_information().getYear());
					}
				} else {
					if (release.getBasic_information().getFormats().size() > 1) {
						holder.type.setText(release.getBasic_information().getFormats().get(0).getTextFormat() + " + " + (release.getBasic_information().getFormats().size() - 1) + " formats");
					} else {
						holder.type.setText(release.getBasic_information().getFormatsAsString());
					}
				}

				// override with alternative content depending on sort order
				try {
					// Some sort codes replace the second line: 8 or 9 show label names, 10 or 11
					// show getCatnosAsString, and 12 or 13 show the added date. Any failure keeps
					// the format and year text.
					if (wantlist.getSorting() == 8 || wantlist.getSorting() == 9) {
						holder.type.setText(release.getBasic_information().getLabelNamesAsString());
					} else {
						if (wantlist.getSorting() == 10 || wantlist.getSorting() == 11) {
							holder.type.setText(release.getBasic_information().getCatnosAsString());
						} else {
							if (wantlist.getSorting() == 12 || wantlist.getSorting() == 13) {
								try {
									// Formats as day, full month name, year and 24-hour time in
									// brackets. If formatting throws, it falls back to the date's
									// own toString.
									holder.type.setText("Added: " + DateFormat.format("dd MMMM yyyy (HH:mm)", release.getDate_added()));
								} catch (Exception e) {
									if (release.getDate_added() != null) {
										try {
											holder.type.setText("Added: " + release.getDate_added().toString());
										} catch (Exception s) {
											e.printStackTrace();
										}
									}
								}
							}
						}
					}
				} catch (Exception e) {

				}

			} else {
				holder.title.setText("");
				holder.artist.setText("");
				holder.type.setText("");
			}

			holder.more.setVisibility(View.VISIBLE);

			// Captured because the release field is overwritten by the next bind; without this
			// copy the more button would act on whichever row was bound last.
			final Release finalRelease = release;
			holder.more.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String tag = String.valueOf(v.getContentDescription());
					if (tag != null) {
						// hide keyboard
						if (editText!=null) {
							InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
						}
						myAdapterClicks.onMyWantlistAdapterMoreClick(finalRelease);
					}
				}
			});

			// Uses the list index, so the header row never animates.
			setAnimation(holder.card, position - 1);

			if (release != null && release.getBasic_information() != null) {
				// Loads a thumbnail only for a non-empty URL that is not in
				// StaticValues.ignoredImages; otherwise the placeholder set above stays.
				if (release.getBasic_information().getThumb() != null && !release.getBasic_information().getThumb().equals("") && !StaticValues.ignoredImages.contains(release.getBasic_information().getThumb())) {
					imageLoader.DisplayImage(release.getBasic_information().getThumb(), holder.image);
				}
			}
		}
	}

	/**
	 * Delegates filtering to the activity, which owns updating the wantlist's text filter.
	 */
	private void handleWantlist(String text) {
		mainActivity.filterWantlistByText(text);
	}

	/**
	 * Returns true only when a release was found and passed to the more callback; any parse or
	 * lookup failure is caught and returns false, leaving the long press unconsumed.
	 */
	@Override
	public boolean onLongClick(View v) {

		boolean success = false;

		try {
			String tag = String.valueOf(v.getContentDescription());
			if (tag != null) {

				// The tag holds the list index written during binding, so no header offset is
				// subtracted here. A non-empty text filter again takes priority over the full
				// list.
				Release release = wantlist.getWants().get(Integer.valueOf(tag));

				if (wantlist.getTextFilter() != null) {
					if (wantlist.getTextFilter().size() > 0) {
						release = wantlist.getTextFilter().get(Integer.valueOf(tag));
					}
				}

				// hide keyboard
				if (editText!=null) {
					InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
				}

				if (release != null) {
					myAdapterClicks.onMyWantlistAdapterMoreClick(release);
					success = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return success;
	}

	/**
	 * Resolves the tapped row's release the same way onLongClick does, hides the keyboard, and
	 * hands over the release with its image view for the shared transition.
	 */
	@Override
	public void onClick(View v) {

		String tag = String.valueOf(v.getContentDescription());
		if (tag != null) {
			try {

				Release release = wantlist.getWants().get(Integer.valueOf(tag));

				if (wantlist.getTextFilter() != null) {
					if (wantlist.getTextFilter().size() > 0) {
						release = wantlist.getTextFilter().get(Integer.valueOf(tag));
					}
				}

				// hide keyboard
				if (editText!=null) {
					InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
				}

				if (release != null) {
					// Searches within the tapped click view for the row image that carries the
					// transition name set in onBindViewHolder.
					ImageView iconView = (ImageView) v.findViewById(R.id.search_row_image);
					myAdapterClicks.onMyWantlistAdapterClick(release, iconView);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Getting [item] view type according to position
	 *
	 * @param position : position of the current item
	 * @return : view type
	 */
	@Override
	public int getItemViewType(int position) {

		// Position 0 is always the header and every other position is a release, which is why the
		// rest of the adapter subtracts one.
		final int VIEW_TYPE_HEADER = 0;
		final int VIEW_TYPE_NORMAL = 1;

		return (position == 0) ? VIEW_TYPE_HEADER : VIEW_TYPE_NORMAL;
	}

	/**
	 * Gives the initial used both for scrollbar names and by getHeaderId. It reads the filtered
	 * list when that list is non-empty and the full list otherwise; the header row gives '-'.
	 */
	@Override
	public Character getCharacterForElement(int i) {

		Character name;

		try {
			if (getItemViewType(i) == 0) {
				name = '-';
			} else {
				int offset = i - 1;
				// The three branches below repeat the same per-sort rules: one for a non-empty
				// text filter, one for an empty filter, and one for no filter.
				if (wantlist.getTextFilter() != null) {
					if (wantlist.getTextFilter().size() > 0) {

						if (wantlist.getSorting() == 0 || wantlist.getSorting() == 1) {
							try {
								// Skips a leading "The " so, for example, "The Cure" groups under
								// 'C'. A title shorter than four characters throws in substring,
								// is caught, and falls back to its first character.
								if (wantlist.getTextFilter().get(offset).getBasic_information().getTitle().substring(0, 4).equals("The ")) {
									return wantlist.getTextFilter().get(offset).getBasic_information().getTitle().charAt(4);
								}
							} catch (Exception e) {
							}
							name = wantlist.getTextFilter().get(offset).getBasic_information().getTitle().charAt(0);
						} else if (wantlist.getSorting() == 2 || wantlist.getSorting() == 3) {
							try {
								if (wantlist.getTextFilter().get(offset).getBasic_information().getArtistsAsString().substring(0, 4).equals("The ")) {
									return wantlist.getTextFilter().get(offset).getBasic_information().getArtistsAsString().charAt(4);
								}
							} catch (Exception e) {
							}
							name = wantlist.getTextFilter().get(offset).getBasic_information().getArtists().get(0).getName().charAt(0);
						} else if (wantlist.getSorting() == 4 || wantlist.getSorting() == 5) {
							try {
								// Uses the first digit of the year, so 1987 gives '1'.
								name = ("" + wantlist.getTextFilter().get(offset).getBasic_information().getYear()).charAt(0);
							} catch (Exception e) {
								name = '#';
							}
						} else if (wantlist.getSorting() == 6 || wantlist.getSorting() == 7) {
							try {
								name = wantlist.getTextFilter().get(offset).getBasic_information().getFormats().get(0).getName().charAt(0);
							} catch (Exception e) {
								name = '-';
							}
						} else if (wantlist.getSorting() == 8 || wantlist.getSorting() == 9) {
							try {
								name = wantlist.getTextFilter().get(offset).getBasic_information().getLabels().get(0).getName().charAt(0);
							} catch (Exception e) {
								name = '-';
							}
						} else if (wantlist.getSorting() == 12 || wantlist.getSorting() == 13) {
							// Date sorts use a space, so every row shares one initial.
							name = ' ';
						} else if (wantlist.getSorting() == 14 || wantlist.getSorting() == 15) {
							try {
								// Uses the first character of the rating's text form, so a rating
								// of 4 gives '4'.
								name = ("" + wantlist.getTextFilter().get(offset).getRating()).charAt(0);
							} catch (Exception e) {
								name = '-';
							}
						} else {
							name = wantlist.getTextFilter().get(offset).getBasic_information().getTitle().charAt(0);
						}

					} else {

						// A non-null but empty filter reads the full wants list, matching what
						// onBindViewHolder shows.
						if (wantlist.getSorting() == 0 || wantlist.getSorting() == 1) {
							try {
								if (wantlist.getWants().get(offset).getBasic_information().getTitle().substring(0, 4).equals("The ")) {
									return wantlist.getWants().get(offset).getBasic_information().getTitle().charAt(4);
								}
							} catch (Exception e) {
							}
							name = wantlist.getWants().get(offset).getBasic_information().getTitle().charAt(0);
						} else if (wantlist.getSorting() == 2 || wantlist.getSorting() == 3) {
							try {
								if (wantlist.getWants().get(offset).getBasic_information().getArtistsAsString().substring(0, 4).equals("The ")) {
									return wantlist.getWants().get(offset).getBasic_information().getArtistsAsString().charAt(4);
								}
							} catch (Exception e) {
							}
							name = wantlist.getWants().get(offset).getBasic_information().getArtists().get(0).getName().charAt(0);
						} else if (wantlist.getSorting() == 4 || wantlist.getSorting() == 5) {
							try {
								name = ("" + wantlist.getWants().get(offset).getBasic_information().getYear()).charAt(0);
							} catch (Exception e) {
								name = '#';
							}
						} else if (wantlist.getSorting() == 6 || wantlist.getSorting() == 7) {
							try {
								name = wantlist.getWants().get(offset).getBasic_information().getFormats().get(0).getName().charAt(0);
							} catch (Exception e) {
								name = '-';
							}
						} else if (wantlist.getSorting() == 8 || wantlist.getSorting() == 9) {
							try {
								name = wantlist.getWants().get(offset).getBasic_information().getLabels().get(0).getName().charAt(0);
							} catch (Exception e) {
								name = '-';
							}
						} else if (wantlist.getSorting() == 12 || wantlist.getSorting() == 13) {
							name = ' ';
						} else if (wantlist.getSorting() == 14 || wantlist.getSorting() == 15) {
							try {
								name = ("" + wantlist.getWants().get(offset).getRating()).charAt(0);
							} catch (Exception e) {
								name = '-';
							}
						} else {
							try {
								name = wantlist.getWants().get(offset).getBasic_information().getTitle().charAt(0);
							} catch (Exception e) {
								name = '-';
							}
						}

					}
				} else {

					// No filter at all: same rules, again on the full wants list.
					if (wantlist.getSorting() == 0 || wantlist.getSorting() == 1) {
						try {
							if (wantlist.getWants().get(offset).getBasic_information().getTitle().substring(0, 4).equals("The ")) {
								return wantlist.getWants().get(offset).getBasic_information().getTitle().charAt(4);
							}
						} catch (Exception e) {
						}
						name = wantlist.getWants().get(offset).getBasic_information().getTitle().charAt(0);
					} else if (wantlist.getSorting() == 2 || wantlist.getSorting() == 3) {
						try {
							if (wantlist.getWants().get(offset).getBasic_information().getArtistsAsString().substring(0, 4).equals("The ")) {
								return wantlist.getWants().get(offset).getBasic_information().getArtistsAsString().charAt(4);
							}
						} catch (Exception e) {
						}
						name = wantlist.getWants().get(offset).getBasic_information().getArtists().get(0).getName().charAt(0);
					} else if (wantlist.getSorting() == 4 || wantlist.getSorting() == 5) {
						try {
							name = ("" + wantlist.getWants().get(offset).getBasic_information().getYear()).charAt(0);
						} catch (Exception e) {
							name = '#';
						}
					} else if (wantlist.getSorting() == 6 || wantlist.getSorting() == 7) {
						try {
							name = wantlist.getWants().get(offset).getBasic_information().getFormats().get(0).getName().charAt(0);
						} catch (Exception e) {
							name = '-';
						}
					} else if (wantlist.getSorting() == 8 || wantlist.getSorting() == 9) {
						try {
							name = wantlist.getWants().get(offset).getBasic_information().getLabels().get(0).getName().charAt(0);
						} catch (Exception e) {
							name = '-';
						}
					} else if (wantlist.getSorting() == 12 || wantlist.getSorting() == 13) {
						name = ' ';
					} else if (wantlist.getSorting() == 14 || wantlist.getSorting() == 15) {
						try {
							name = ("" + wantlist.getWants().get(offset).getRating()).charAt(0);
						} catch (Exception e) {
							name = '-';
						}
					} else {
						try {
							name = wantlist.getWants().get(offset).getBasic_information().getTitle().charAt(0);
						} catch (Exception e) {
							name = '-';
						}
					}

				}

			}
		} catch (Exception e) {
			// Any failure in a branch without its own catch, such as a missing title or artist,
			// ends up here as '-'.
			name = '-';
		}

		return name;

	}

	/**
	 * Counts the header plus rows. A non-null empty filter gives 1 (header only), a filter of 3
	 * gives 4, and an empty or null wants list with no filter gives 0, so not even the header
	 * shows.
	 */
	@Override
	public int getItemCount() {
		int size = 0;
		if (wantlist != null) {
			if (wantlist.getTextFilter() != null && wantlist.getTextFilter().size() == 0) size = 1;
			else if (wantlist.getTextFilter() != null && wantlist.getTextFilter().size() > 0) size = wantlist.getTextFilter().size() + 1;
			else {
				if (wantlist.getWants() == null || wantlist.getWants().size() == 0) size = 0;
				else size = wantlist.getWants().size() + 1;
			}
		}
		return size;
	}

	/**
	 * Here is the key method to apply the animation
	 */
	private void setAnimation(View viewToAnimate, int position) {
		// If the bound view wasn't previously displayed on screen, it's animated
		if (position > lastPosition) {
			// Animates only indices beyond the furthest one animated so far. Scrolling down fades
			// each new row in once; with lastPosition 5, binding index 3 does nothing.
			Animation animation = AnimationUtils.loadAnimation(mainActivity, android.R.anim.fade_in);
			viewToAnimate.startAnimation(animation);
			lastPosition = position;
		}
	}

	/**
	 * Builds the sticky header id from the accent-stripped initial. Rows with equal ids share a
	 * header, and -1 is returned for the header row and for sorts grouped without initials.
	 */
	@Override
	public long getHeaderId(int position) {

		long headerId = -1;

		Character headerInitial = getCharacterForElement(position);
		try {
			headerInitial = stripAccents(headerInitial);
		} catch (Exception e) {
		}

		// Year, label, sort codes 10 and 11, and date sorts all get -1, the same value the header
		// row and non-letter, non-digit initials get.
		if (wantlist.getSorting() == 4 || wantlist.getSorting() == 5 || wantlist.getSorting() == 8 || wantlist.getSorting() == 9 || wantlist.getSorting() == 10 || wantlist.getSorting() == 11 || wantlist.getSorting() == 12 || wantlist.getSorting() == 13) {
			headerId = -1;
		} else {
			// Rating sorts use the digit's character code, so a rating of 4 gives 52. The position
			// check sends the header row to the branch below, where its '-' yields -1.
			if (position > 0 && (wantlist.getSorting() == 14 || wantlist.getSorting() == 15)) headerId = headerInitial;
			else {
				// Letters are uppercased, so 'é' stripped to 'e' gives 'E', which is 69. Every
				// digit maps to '#', so all numeric initials share one header.
				if (Character.isLetter(headerInitial)) headerId = Character.toUpperCase(headerInitial);
				else if (Character.isDigit(headerInitial)) headerId = '#';
			}
		}

		return headerId;

	}

	/**
	 * Decomposes the character with NFD, converts the two listed characters, then removes
	 * combining marks and returns the first character left; for example, 'é' becomes 'e' plus a
	 * mark, then 'e'.
	 */
	public static Character stripAccents(Character input) {

		if (input == null) return null;

		Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
		StringBuilder decomposed = new StringBuilder(Normalizer.normalize("" + input, Normalizer.Form.NFD));
		convertRemainingAccentCharacters(decomposed);

		// Throws if nothing is left after removal; getHeaderId catches this and keeps the
		// unstripped initial.
		return pattern.matcher(decomposed).replaceAll("").charAt(0);
	}

	/**
	 * Swaps each of the two listed characters for 'L' or 'l' in place.
	 */
	private static void convertRemainingAccentCharacters(StringBuilder decomposed) {
		for (int i = 0; i < decomposed.length(); i++) {
			if (decomposed.charAt(i) == '\u0141') {
				// Deleting and then inserting at the same index keeps the length, so the loop
				// index stays valid.
				decomposed.deleteCharAt(i);
				decomposed.insert(i, 'L');
			} else if (decomposed.charAt(i) == '\u0142') {
				decomposed.deleteCharAt(i);
				decomposed.insert(i, 'l');
			}
		}
	}

	/**
	 * Builds the sticky letter header. Like the filter header, it is inflated with no parent, so
	 * full-width layout params are set explicitly.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
		View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.letter_header, null, false);
		itemLayoutView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
		return new LetterHeader(itemLayoutView, typefaceService);
	}

	/**
	 * Shows the initial by default. Format sorts show the first format's full name, rating sorts
	 * show a row of symbols, and digit initials show "#".
	 */
	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

		LetterHeader holder = (LetterHeader) viewHolder;

		String letter = "" + getCharacterForElement(position);

		String title;
		// Maps the adapter position to a list index as onBindViewHolder does, preferring the
		// non-empty text filter.
		Release inboxItem = wantlist.getWants().get(position - 1);

		if (wantlist.getTextFilter() != null) {
			if (wantlist.getTextFilter().size() > 0) {
				inboxItem = wantlist.getTextFilter().get(position - 1);
			}
		}

		// A failed lookup leaves an empty title, so the header shows blank text.
		if (wantlist.getSorting() == 6 || wantlist.getSorting() == 7) {
			title = "";
			try {
				title = inboxItem.getBasic_information().getFormats().get(0).getName();
			} catch (Exception e) {
			}
			letter = title;
		} else {
			if (wantlist.getSorting() == 14 || wantlist.getSorting() == 15) {
				title = "";
				try {
					if (inboxItem.getRating() == 0) {
						title = "No rating";
					} else {
						String re = "";
						// Repeats the escaped symbol once per rating point, each padded by a space
						// on both sides, so a rating of 3 gives three padded symbols. A rating of
						// 0 shows "No rating".
						for (int i = 1; i <= inboxItem.getRating(); i++) {
							re = re + " " + "\u2605" + " ";
						}
						title = re;
					}
				} catch (Exception f) {
				}
				letter = title;
			} else {
				// Calls getCharacterForElement again so any digit initial, such as a year's first
				// digit, shows as "#", matching the id getHeaderId gives it.
				if (Character.isDigit(getCharacterForElement(position))) letter = "#";
			}
		}

		holder.header_text.setText(letter);

	}

}
