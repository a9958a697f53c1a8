/*
 * Lets a seller put one release up for sale. It fetches the release, draws a header for it, builds
 * a listing form, and posts the filled form as a new inventory listing. Control runs through
 * asynchronous callbacks in a fixed order: onCreate starts the release request, then
 * releaseComplete stores the release, redraws, and only then starts the price suggestion request.
 * The submit view starts the listing request, whose result arrives in newListingComplete or
 * newListingError. Both draw methods depend on the release field and return early until it and the
 * inflated view exist, so whichever of onCreateView and releaseComplete runs last does the
 * drawing.
 */
package com.valvivia.app.fragments.marketplace;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.misc.GlideApp;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.TypefaceService.myTypeface;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.account.inventory.Listing;
import com.valvivia.app.objects.account.inventory.NewListing;
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.objects.search.release.Label;
import com.valvivia.app.objects.search.release.PriceSuggestion;
import com.valvivia.app.objects.search.release.Release;
import com.valvivia.app.tasks.items.ReleaseTask;
import com.valvivia.app.tasks.profile.marketplace.PriceSuggestionTask;
import com.valvivia.app.tasks.profile.marketplace.seller.NewListingTask;
import com.google.android.material.snackbar.Snackbar;

import org.apache.commons.lang3.StringEscapeUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import static com.valvivia.app.misc.TypefaceService.getTypeface;

/**
 * Serves as the listener for all three tasks it starts, so every network result comes back into
 * this same instance.
 */
public class NewListingFragment extends Fragment implements NewListingTask.NewListingListener, PriceSuggestionTask.PriceSuggestionListener, ReleaseTask.ReleaseListener {
	/**
	 * Read from the "releaseId" argument. It is used both in the release request path and as the
	 * input to the price suggestion task.
	 */
	private Integer releaseId;

	/**
	 * Null until onCreateView inflates the layout, which is why the draw methods guard on it and
	 * the callbacks wrap their view work in try blocks.
	 */
	private RelativeLayout rootView;

	private PriceSuggestionTask priceSuggestionTask;
	private ReleaseTask releaseTask;

	/**
	 * Null until releaseComplete delivers the release, and set back to null by releaseError. While
	 * it is null nothing is drawn and no submit listener is attached, so no listing can be sent.
	 */
	private Release release;

    @Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// A retained instance keeps the release field and the pending task callbacks on the same
		// object across a configuration change. onCreate is not run again then, so the release is
		// not fetched a second time.
		setRetainInstance(true);
		// Needed so onOptionsItemSelected is called for the Up button.
		setHasOptionsMenu(true);

        if (getArguments() != null) {
            releaseId = getArguments().getInt("releaseId");
        }

        // Starting the request in onCreate means its result may arrive before or after
        // onCreateView. That is why both onCreateView and releaseComplete call the draw methods.
        try {
            releaseTask = new ReleaseTask(this, getContext());
            // The release id is appended to the releases path. Any exception while creating or
            // starting the task is only logged, which leaves the screen without a release.
            OkHttpWrapper.runAuthenticated(releaseTask, "https://api.valvivia.com/releases/" + releaseId);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_marketplace_newlisting, container, false);
		// These do nothing if the release has not arrived yet; releaseComplete calls them again
		// once it has.
		drawRelease();
		drawListing();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

        ((MainActivity)getActivity()).setStatusBarPadding(true);
		// The drawer is regenerated only when the fragment is visible, while the status bar
		// padding is set on every resume.
		if (isVisible()) ((MainActivity)getActivity()).generateDrawer();
        try {
            // A screen view event is logged on each resume. Any exception from the analytics call
            // is caught so it cannot break the screen.
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", "New Inventroy Listing");
            bundle.putString("screen_class", "NewListingFragment");
            Analytics.log("screen_view", bundle);
        } catch (Exception e) {
			e.printStackTrace();
		}

    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// This ID represents the Home or Up button.
		if (item.getItemId() == android.R.id.home) {
			getActivity().onBackPressed();
		}
		// Returns true for every item, so this fragment consumes all menu selections, not only
		// Home.
		return true;
	}

	private void drawRelease() {
		// Called from both onCreateView and releaseComplete. It returns until the release, a live
		// activity and the inflated view are all present.
		if (release == null || getActivity() == null || getActivity().isFinishing() || rootView == null) return;

		// The same options serve both branches below. Disk caching is off, and the small default
		// cover is shown for a null model or a failed load.
		final RequestOptions glideOptionsSmallImage = new RequestOptions().fallback(R.drawable.default_release_small).error(R.drawable.default_release_small).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE);


		ImageView thumb = (ImageView)rootView.findViewById(R.id.release_header_thumb);
		// The header is shown only here, so it stays at its layout visibility until a release has
		// been drawn.
		rootView.findViewById(R.id.release_header).setVisibility(View.VISIBLE);

		rootView.findViewById(R.id.release_header).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Tapping the header opens the full release screen through MainActivity, passing
				// the release id and resource URL.
				SearchRow releaseRow = new SearchRow(release.getId(), release.getResource_url());
				((MainActivity)getActivity()).onItemSelected(MyFragments.Release, releaseRow, null);
			}
		});

		// A null or empty thumb URL falls through to loading the bundled default image directly.
		if (release.getThumb() != null && release.getThumb().length() > 0) {
			GlideApp.with(this)
					.load(release.getThumb())
					.apply(glideOptionsSmallImage)
					.transition(DrawableTransitionOptions.withCrossFade())
					.into(thumb);
		} else {
			if (getActivity() != null) {
				GlideApp.with(this)
						.load(R.drawable.default_release_small)
						.apply(glideOptionsSmallImage)
						.into(thumb);
			}
		}

		TextView textTitle = (TextView)rootView.findViewById(R.id.release_header_title);
		TextView textFormat = (TextView)rootView.findViewById(R.id.release_header_format);
		TextView textReleased = (TextView)rootView.findViewById(R.id.release_header_released);
		TextView textLabel = (TextView)rootView.findViewById(R.id.release_header_label);
		String artist = "";
		if (release.getArtists() != null && release.getArtists().size() > 0) {
			// With at least one artist the title reads "Artists - Title"; otherwise it is the bare
			// title. The same text is used as the thumbnail's content description.
			artist = release.getArtistsAsString(true) +" - ";;
		}
		textTitle.setText(artist + release.getTitle());
		thumb.setContentDescription(artist + release.getTitle());

		if (release.getFormats() != null && release.getFormats().size() > 0) {
			textFormat.setText(release.getFormatsAsString().trim());
			textFormat.setVisibility(View.VISIBLE);
		} else {
			textFormat.setVisibility(View.GONE);
		}
		// The date is chosen by priority: formatted release date, then raw release date, then year
		// if positive. Each choice adds a trailing space. With none of them the string stays
		// "Released ", which is nine characters.
		String released = "";
		if (release.getReleased_formatted() != null && release.getReleased_formatted().length() > 0) {
			released = "Released " + release.getReleased_formatted() + " ";
		} else if (release.getReleased() != null && release.getReleased().length() > 0) {
			released = "Released " + release.getReleased() + " ";
		} else if (release.getYear() > 0) {
			released = "Released " + release.getYear() + " ";
		} else {
			released = "Released ";
		}

		if (release.getCountry() != null && release.getCountry().length() > 0) {
			// A length above nine means a date was appended. For example, year 1979 and country UK
			// give "Released 1979  • UK", while no date and country UK give "Released in UK".
			if (released.length() > 9) {
				released += " • " + release.getCountry();
			} else {
				released += "in " + release.getCountry();
			}
		}

		// Exactly "Released " means neither a date nor a country was found, so the row is cleared
		// and hidden.
		if (!released.equals("Released ")) {
			textReleased.setText(released.trim());
			textReleased.setVisibility(View.VISIBLE);
		} else {
			textReleased.setText("");
			textReleased.setVisibility(View.GONE);
		}

		StringBuilder label_text = new StringBuilder();
		if (release.getLabels() != null) {
			for (Label l : release.getLabels()) {
				String catno = "";
				// A catalogue number of "none" is treated like an empty one. For example, name A
				// with catno B-1 yields the line "Label A • B-1", and name A with catno none
				// yields "Label A".
				if (l.getCatno() != null && l.getCatno().length() > 0 && !l.getCatno().equals("none")) {
					catno = " • " + l.getCatno();
				}
				label_text.append("Label ").append(l.getName()).append(catno).append("\n");
			}
		}

		// Trim drops the newline that follows the last label line; an empty label list hides the
		// row.
		if (release.getLabels() != null && release.getLabels().size() > 0) {
			textLabel.setText(label_text.toString().trim());
			textLabel.setVisibility(View.VISIBLE);
		} else {
			textLabel.setText("");
			textLabel.setVisibility(View.GONE);
		}

		// Typeface failures are only logged, and the texts keep their default font.
		try {
			textTitle.setTypeface(getTypeface(myTypeface.Regular));
			textFormat.setTypeface(getTypeface(myTypeface.Light));
			textReleased.setTypeface(getTypeface(myTypeface.Light));
			textLabel.setTypeface(getTypeface(myTypeface.Light));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Joins the four header texts into one spoken summary for accessibility services.
		rootView.findViewById(R.id.release_header).setContentDescription(textTitle.getText() + ", heading. " + textFormat.getText() + ". " + textReleased.getText() + ". " + textLabel.getText());
	}

	private void drawListing() {
		// Same guard as drawRelease, so the form is built only after the release has arrived.
		if (release == null || getActivity() == null || getActivity().isFinishing()) return;

		if (rootView == null) return;

		final Spinner spinnerMedia = (Spinner)rootView.findViewById(R.id.fragment_newlisting_media_condition);
		// Each condition spinner is filled from a string array resource. Position 0 is rejected at
		// submit time, so the first entry of each array can never be sent as a condition.
		ArrayAdapter<CharSequence> adapterMedia = ArrayAdapter.createFromResource(getActivity(), R.array.conditionsMedia, R.layout.spinner_item);
		adapterMedia.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		try {
			spinnerMedia.setAdapter(adapterMedia);
		} catch (Exception e) {
			e.printStackTrace();
		}
		final Spinner spinnerSleeve = (Spinner)rootView.findViewById(R.id.fragment_newlisting_sleeve_condition);
		ArrayAdapter<CharSequence> adapterSleeve = ArrayAdapter.createFromResource(getActivity(), R.array.conditionsSleeve, R.layout.spinner_item);
		adapterSleeve.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		try {
			spinnerSleeve.setAdapter(adapterSleeve);
		} catch (Exception e) {
			e.printStackTrace();
		}
		final CheckBox allowOffers = (CheckBox)rootView.findViewById(R.id.fragment_newlisting_allow_offers_check);
        // The checkbox label mirrors its state as "Yes" or "No".
        allowOffers.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) allowOffers.setText("Yes");
                else allowOffers.setText("No");
            }
        });
		// Fallback label text. The profile's currency abbreviation is then mapped to a symbol. If
		// reading the abbreviation succeeds but the symbol lookup throws, the label shows the
		// abbreviation; if the first step fails, it keeps the fallback.
		String priceCurr = "In your currency";
		try {
			priceCurr = RealmService.getProfile().getCurr_abbr();
			priceCurr = ((MainActivity)getActivity()).getCurrencies().getCurrencyByAbbr(priceCurr).getSymbol();
		} catch (Exception e) {
			e.printStackTrace();
		}
		((TextView)rootView.findViewById(R.id.fragment_newlisting_price_text)).setText("Price ("+priceCurr+")");
		final EditText price_edit = (EditText)rootView.findViewById(R.id.fragment_newlisting_price_edit);
		final CheckBox weight_check = (CheckBox)rootView.findViewById(R.id.fragment_newlisting_weight_check);
		final EditText weight_edit = (EditText)rootView.findViewById(R.id.fragment_newlisting_weight_edit);
		weight_edit.setHintTextColor(ContextCompat.getColor(getContext(), R.color.myGrayDark));
		// The weight field is prefilled only when the release's estimated weight is positive.
		if (release.getEstimated_weight() > 0) {
			weight_edit.setText(String.valueOf(release.getEstimated_weight()));
		}
        weight_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compbuttonutton, boolean b) {
                // Checking the box locks the field and restores the estimate. Unchecking it
                // focuses the field with the cursor at the end. When the box is checked but there
                // is no positive estimate, the else branch runs and only moves the cursor.
                weight_edit.setEnabled(!b);
                if (b && release.getEstimated_weight() > 0) {
                    weight_edit.setText(String.valueOf(release.getEstimated_weight()));
                } else {
                    weight_edit.requestFocus();
                    weight_edit.setSelection(weight_edit.getText().length());
                }
            }
        });
		final EditText comments_edit = (EditText)rootView.findViewById(R.id.fragment_newlisting_comment_edit);
		final EditText externalId_edit = (EditText)rootView.findViewById(R.id.fragment_newlisting_externalid_edit);
		final EditText location_edit = (EditText)rootView.findViewById(R.id.fragment_newlisting_location_edit);

		try {
            ((TextView)rootView.findViewById(R.id.fragment_newlisting_price_desc)).setTypeface(getTypeface(myTypeface.Light));
            ((TextView)rootView.findViewById(R.id.fragment_newlisting_media_condition_text)).setTypeface(getTypeface(myTypeface.Light));
            ((TextView)rootView.findViewById(R.id.fragment_newlisting_sleeve_condition_text)).setTypeface(getTypeface(myTypeface.Light));
            weight_check.setTypeface(getTypeface(myTypeface.Light));
			((TextView)rootView.findViewById(R.id.fragment_newlisting_allow_offers_text)).setTypeface(getTypeface(myTypeface.Light));
			((TextView)rootView.findViewById(R.id.fragment_newlisting_weight_text)).setTypeface(getTypeface(myTypeface.Light));
			((TextView)rootView.findViewById(R.id.fragment_newlisting_weight_desc)).setTypeface(getTypeface(myTypeface.Light));
			((TextView)rootView.findViewById(R.id.fragment_newlisting_price_text)).setTypeface(getTypeface(myTypeface.Light));
			((TextView)rootView.findViewById(R.id.fragment_newlisting_comment_text)).setTypeface(getTypeface(myTypeface.Light));
			((TextView)rootView.findViewById(R.id.fragment_newlisting_comment_desc)).setTypeface(getTypeface(myTypeface.Light));
			((TextView)rootView.findViewById(R.id.fragment_newlisting_externalid_text)).setTypeface(getTypeface(myTypeface.Light));
			((TextView)rootView.findViewById(R.id.fragment_newlisting_externalid_desc)).setTypeface(getTypeface(myTypeface.Light));
			((TextView)rootView.findViewById(R.id.fragment_newlisting_location_text)).setTypeface(getTypeface(myTypeface.Light));
			((TextView)rootView.findViewById(R.id.fragment_newlisting_location_desc)).setTypeface(getTypeface(myTypeface.Light));
		} catch (Exception e) {
			e.printStackTrace();
		}

		((TextView)rootView.findViewById(R.id.fragment_newlisting_weight_text)).setLabelFor(weight_check.getId());
        ((TextView)rootView.findViewById(R.id.fragment_newlisting_allow_offers_text)).setLabelFor(allowOffers.getId());
        ((TextView)rootView.findViewById(R.id.fragment_newlisting_price_text)).setLabelFor(price_edit.getId());

		// Cancel leaves through a back press, and nothing is sent.
		rootView.findViewById(R.id.fragment_newlisting_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getActivity().onBackPressed();
			}
		});

		final LinearLayout addListLayout = (LinearLayout) rootView.findViewById(R.id.fragment_newlisting_list);

        // Digital-only releases and releases blocked from sale get only an error text. The form,
        // the buttons and the submit listener are set up solely in the last branch, so those
        // releases cannot be submitted.
        if (release.isFormatOnlyFile()) {
			TextView error = (TextView) rootView.findViewById(R.id.fragment_newlisting_error);
			error.setVisibility(View.VISIBLE);
			error.setText("\nDigital content is not available for sale or trade on Discogs.");
			try {
				error.setTypeface(getTypeface(myTypeface.Light));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (release.isBlocked_from_sale()) {
            TextView error = (TextView) rootView.findViewById(R.id.fragment_newlisting_error);
            error.setVisibility(View.VISIBLE);
            error.setText("\nThis release has been blocked from sale in the marketplace. It is not permitted to sell this item on Discogs.");
            try {
                error.setTypeface(getTypeface(myTypeface.Light));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            rootView.findViewById(R.id.fragment_newlisting_content).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.fragment_newlisting_buttons).setVisibility(View.VISIBLE);
            addListLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rebuilt on every tap from the current field values.
                    NewListing newListing = new NewListing();

                    newListing.setReleaseId(release.getId());
                    // Checks run in order: empty price, media condition, then sleeve condition.
                    // The first that fails shows a Snackbar and returns without sending. A
                    // non-empty price that does not parse is caught further down.
                    if (price_edit.getText().length() == 0) {
                        try {
                            Snackbar.make(rootView, "You must set a price", Snackbar.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    } else if (spinnerMedia.getSelectedItemPosition() == 0) {
                        try {
                            Snackbar.make(rootView, "You must set a media condition", Snackbar.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    } else if (spinnerSleeve.getSelectedItemPosition() == 0) {
                        try {
                            Snackbar.make(rootView, "You must set sleeve condition", Snackbar.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    } else {
                        try {
                            // Double.valueOf accepts text like "12.5". Text such as "12,50" throws
                            // NumberFormatException, which shows a message and stops the submit.
                            newListing.setPrice(Double.valueOf(price_edit.getText().toString()));
                        } catch (NumberFormatException nfe) {
                            try {
                                Snackbar.make(rootView, "You must set a valid price", Snackbar.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;
                        }
                        newListing.setCondition(spinnerMedia.getSelectedItem().toString());
                        newListing.setSleeve_condition(spinnerSleeve.getSelectedItem().toString());
						newListing.setAllow_offers(allowOffers.isChecked());
                        // Every listing created here gets the fixed status "For Sale".
                        newListing.setStatus("For Sale");
                        try {
                            // Free text is escaped with escapeJava. If that throws any Exception
                            // or Error, a manual fallback turns each CRLF, CR or LF into a literal
                            // backslash-n and each double quote into backslash-quote. For example,
                            // a line break between a and b becomes the four characters a\nb.
                            newListing.setComments(StringEscapeUtils.escapeJava(comments_edit.getText().toString()));
                        } catch (Exception | Error e) {
                            newListing.setComments(comments_edit.getText().toString().replaceAll("\r\n|\r|\n", "\\\\n").replaceAll("\"", "\\\\\""));
                        }
                        // -1 is the default, replaced only when the weight box is unchecked and
                        // the field parses as an integer. So while the box is checked the listing
                        // carries -1 even though the field shows the estimate, and text like
                        // "12.5" also leaves -1.
                        newListing.setWeight(-1);
                        try {
	                        if (!weight_check.isChecked()) {
		                        newListing.setWeight(Integer.valueOf(weight_edit.getText().toString()));
	                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // Same escaping and fallback as the comments field.
                            newListing.setExternal_id(StringEscapeUtils.escapeJava(externalId_edit.getText().toString()));
                        } catch (Exception | Error e) {
                            newListing.setExternal_id(externalId_edit.getText().toString().replaceAll("\r\n|\r|\n", "\\\\n").replaceAll("\"", "\\\\\""));
                        }

                        try {
                            // Same escaping and fallback as the comments field.
                            newListing.setLocation(StringEscapeUtils.escapeJava(location_edit.getText().toString()));
                        } catch (Exception | Error e) {
                            newListing.setLocation(location_edit.getText().toString().replaceAll("\r\n|\r|\n", "\\\\n").replaceAll("\"", "\\\\\""));
                        }

                        // The format quantity is set to -1 for every listing sent from this
                        // screen.
                        newListing.setFormat_quantity(-1);

                        // Disabling the submit view blocks repeat taps while the request runs.
                        // newListingError enables it again, and on success the screen is closed
                        // instead.
                        addListLayout.setEnabled(false);
                        // The task reports back through newListingComplete or newListingError on
                        // this fragment.
                        OkHttpWrapper.runAuthenticated(new NewListingTask(NewListingFragment.this, getContext()), newListing);

                        try {
                            Snackbar.make(rootView, "Adding item to inventory", Snackbar.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
	}

	@Override
	public void newListingComplete(Listing listingReturned) {
		try {
			Snackbar.make(rootView, "Listing created", Snackbar.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}

        try {
            Bundle bundle = new Bundle();
            bundle.putString("item_id", String.valueOf(listingReturned.getId()));
            Analytics.log("listing_new", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (RealmService.getProfile() != null) {
                // Adds one to the locally held count, so a profile showing 10 items for sale shows
                // 11.
                RealmService.getProfile().setNum_for_sale(RealmService.getProfile().getNum_for_sale()+1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

		try {
			getActivity().onBackPressed();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void newListingError(String error) {
		try {
			rootView.findViewById(R.id.fragment_newlisting_list).setEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// "sellerSettings" gets a three-item dialog. Index 0 opens a help article, index 1 opens
		// the seller settings page under the web base URL, and any other index, the Cancel item,
		// dismisses the dialog.
		if (error != null  && error.equals("sellerSettings")) {
			try {
				String[] buttons = new String[3];
				buttons[0] = "Learn about Selling on Discogs";
				buttons[1] = "Add Seller Settings";
				buttons[2] = "Cancel";
				MaterialDialog dialog = new MaterialDialog.Builder(getContext())
						.content("Before you can add Inventory, please add Seller Settings on Discogs.com")
						.items(buttons)
						.itemsColor(ContextCompat.getColor(getActivity(), R.color.myAction))
						.theme(Theme.LIGHT)
						.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
						.itemsCallback(new MaterialDialog.ListCallback() {
							@Override
							public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
								try {
									String url = "";
									if (i == 0) {
										url = "https://support.valvivia.com/support/solutions/articles/13000014669";
									} else if (i == 1) {
										url = StaticValues.discogsWebBaseUrl+"settings/seller/";
									} else {
										materialDialog.dismiss();
										return;
									}
									try {
										Bundle bundle = new Bundle();
										bundle.putString("source", url);
										Analytics.log("view_website", bundle);
									} catch (Exception e) {
										e.printStackTrace();
									}
									// Tracking query parameters are appended before the browser
									// opens the page; the logged source is the URL without them.
									Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url+"?utm_source=mobile&utm_medium=app&utm_campaign=Android%20App"));
									startActivity(intent);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						})
						.show();
			} catch (Exception e) {
				// If building or showing the dialog throws, the raw error string is shown in a
				// Snackbar instead. The other branches below follow the same pattern.
				try {
					Snackbar.make(rootView, error, Snackbar.LENGTH_LONG).show();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		} else if (error != null  && error.equals("422")) {
			try {
				String[] buttons = new String[2];
				buttons[0] = "Contact us";
				buttons[1] = "Cancel";
				MaterialDialog dialog = new MaterialDialog.Builder(getContext())
						.title("Error")
						.content("Could not add the release to your inventory. Please contact us if the problem persists. ")
						.items(buttons)
						.itemsColor(ContextCompat.getColor(getActivity(), R.color.myAction))
						.theme(Theme.LIGHT)
						.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
						.itemsCallback(new MaterialDialog.ListCallback() {
							@Override
							public void onSelection(MaterialDialog materialDialog, View view, int which, CharSequence charSequence) {
								// Only index 0 is handled here.
								if (which==0) {
									//Send email intent
									try {
										// Builds a send intent addressed to the app's contact
										// string resource, with the subject set to the app name
										// plus " Android App".
										Intent i = new Intent(android.content.Intent.ACTION_SEND);
										i.setType("plain/text");
										i.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {getString(R.string.app_email_contact)});
										i.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " Android App");
										startActivity(i);
									} catch (Exception ex) {
										ex.printStackTrace();
									}
								}
							}
						})
						.show();
			} catch (Exception e) {
				try {
					Snackbar.make(rootView, error, Snackbar.LENGTH_LONG).show();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		} else {
			// Any other error text is shown as-is as the content of a simple error dialog.
			try {
				MaterialDialog dialog = new MaterialDialog.Builder(getContext())
						.title("Error")
						.content(error)
						.positiveText("Ok")
						.positiveColor(ContextCompat.getColor(getActivity(), R.color.myAction))
						.theme(Theme.LIGHT)
						.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
						.show();
			} catch (Exception e) {
				try {
					Snackbar.make(rootView, error, Snackbar.LENGTH_LONG).show();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
	}

    @Override
    public void priceSuggestionComplete(final PriceSuggestion priceSuggestion) {
        try {
			rootView.findViewById(R.id.fragment_newlisting_price_desc).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						View vv = getLayoutInflater().inflate(R.layout.card_collection_value, rootView, false);

						// Groups thousands and forces two decimals. For example, 1234.5 becomes
						// "1,234.50" and 0.5 becomes ".50".
						NumberFormat myFormat = new DecimalFormat("#,###.00");

						// The currency code comes from the first non-null grade among Good, Very
						// Good and Mint. If all three are null, the getMint call throws and the
						// outer catch shows the "Could not get price suggestion" Snackbar.
						String curr = priceSuggestion.getGood() != null ? priceSuggestion.getGood().getCurrency()
								: priceSuggestion.getVeryGood() != null ? priceSuggestion.getVeryGood().getCurrency()
								: priceSuggestion.getMint().getCurrency();
						// True only when the code maps to a symbol. In that case the header is
						// plain and the amounts carry the symbol; otherwise the header names the
						// code and the amounts have none. For example, an unknown code X gives
						// "Price Suggestions in X" with amounts like "12.00".
						boolean hasCurrency = false;
						try  {
							curr = ((MainActivity) getActivity()).getCurrencies().getCurrencyByAbbr(curr).getSymbol();
							hasCurrency = true;
						} catch (Exception e) {
							e.printStackTrace();
						}

						TextView collection_value_text = (TextView) vv.findViewById(R.id.fragment_home_collection_value_text);
						if (hasCurrency)
							collection_value_text.setText("Price Suggestions");
						else
							collection_value_text.setText("Price Suggestions in " + curr);


						TextView collection_value_min_text = (TextView) vv.findViewById(R.id.item_row_collection_value_min_text);
						// A missing grade or a non-positive value is shown as "-". The Very Good
						// and Mint rows below use the same rule.
						if (priceSuggestion.getGood() == null || priceSuggestion.getGood().getValue() <= 0) {
							collection_value_min_text.setText("-");
						} else {
							if (hasCurrency)
								collection_value_min_text.setText(curr + myFormat.format(priceSuggestion.getGood().getValue()));
							else
								collection_value_min_text.setText(myFormat.format(priceSuggestion.getGood().getValue()));
						}
						TextView collection_value_min_text_q = (TextView) vv.findViewById(R.id.item_row_collection_value_min_title);
						collection_value_min_text_q.setText("Good");


						TextView collection_value_med_text = (TextView) vv.findViewById(R.id.item_row_collection_value_med_text);
						if (priceSuggestion.getVeryGood() == null || priceSuggestion.getVeryGood().getValue() <= 0) {
							collection_value_med_text.setText("-");
						} else {
							if (hasCurrency)
								collection_value_med_text.setText(curr + myFormat.format(priceSuggestion.getVeryGood().getValue()));
							else
								collection_value_med_text.setText(myFormat.format(priceSuggestion.getVeryGood().getValue()));
						}
						TextView collection_value_med_text_q = (TextView) vv.findViewById(R.id.item_row_collection_value_med_title);
						collection_value_med_text_q.setText("Very Good");

						TextView collection_value_max_text = (TextView) vv.findViewById(R.id.item_row_collection_value_max_text);
						if (priceSuggestion.getMint() == null || priceSuggestion.getMint().getValue() <= 0) {
							collection_value_max_text.setText("-");
						} else {
							if (hasCurrency)
								collection_value_max_text.setText(curr + myFormat.format(priceSuggestion.getMint().getValue()));
							else
								collection_value_max_text.setText(myFormat.format(priceSuggestion.getMint().getValue()));
						}
						TextView collection_value_max_text_q = (TextView) vv.findViewById(R.id.item_row_collection_value_max_title);
						collection_value_max_text_q.setText("Mint");

						// The card's description row is hidden in this dialog.
						vv.findViewById(R.id.item_row_collection_value_desc).setVisibility(View.GONE);

						try {
							collection_value_text.setTypeface(getTypeface(myTypeface.Light));
							((TextView) vv.findViewById(R.id.fragment_home_collection_value_desc)).setTypeface(getTypeface(myTypeface.Light));
							collection_value_min_text_q.setTypeface(getTypeface(myTypeface.Light));
							collection_value_min_text.setTypeface(getTypeface(myTypeface.Light));
							collection_value_med_text_q.setTypeface(getTypeface(myTypeface.Light));
							collection_value_med_text.setTypeface(getTypeface(myTypeface.Light));
							collection_value_max_text_q.setTypeface(getTypeface(myTypeface.Light));
							collection_value_max_text.setTypeface(getTypeface(myTypeface.Light));
							((TextView) vv.findViewById(R.id.item_row_collection_value_desc)).setTypeface(getTypeface(myTypeface.Light));
						} catch (Exception e) {
							e.printStackTrace();
						}

						// Builds one spoken summary of the three grades, each as title, value and
						// a full stop.
						vv.findViewById(R.id.item_row_collection_value).setContentDescription(collection_value_min_text_q.getText() + " " + collection_value_min_text.getText() + ". " + collection_value_med_text_q.getText() + " " + collection_value_med_text.getText() + ". " + collection_value_max_text_q.getText() + " " + collection_value_max_text.getText() + ". ");

						// Shows the card in a dialog. Its neutral button opens a second dialog
						// explaining the estimates, and that dialog's neutral button logs and
						// opens the grading help page in a browser.
						MaterialDialog dialog = new MaterialDialog.Builder(getContext())
							.customView(vv, false)
							.theme(Theme.LIGHT)
							.positiveText("Ok")
							.positiveColor(ContextCompat.getColor(getActivity(), R.color.myMenuBackground))
							.neutralText("More info")
							.neutralColor(ContextCompat.getColor(getActivity(), R.color.myGrayDarker))
							.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
							.onNeutral(new MaterialDialog.SingleButtonCallback() {
								@Override
								public void onClick(MaterialDialog dialog, DialogAction which) {
									new MaterialDialog.Builder(getActivity())
										.title("Suggested Prices")
										.content("Discogs Suggested Price Estimates are calculated by estimating the value of a release from Discogs Marketplace Sales History and current Marketplace sales listings. ")
										.positiveText("Ok")
										.positiveColor(ContextCompat.getColor(getActivity(), R.color.myAction))
										.neutralText("Read more about the grading")
										.neutralColor(ContextCompat.getColor(getActivity(), R.color.myGray))
										.theme(Theme.LIGHT)
										.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
										.onNeutral(new MaterialDialog.SingleButtonCallback() {
											@Override
											public void onClick(MaterialDialog dialog, DialogAction which) {
												try {
													Bundle bundle = new Bundle();
													bundle.putString("source", StaticValues.discogsWebBaseUrl+"help/doc/mp-grading?utm_source=mobile&utm_medium=app&utm_campaign=Android%20App");
													Analytics.log("view_website", bundle);
												} catch (Exception e) {
													e.printStackTrace();
												}
												try {
													Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StaticValues.discogsWebBaseUrl+"help/doc/mp-grading?utm_source=mobile&utm_medium=app&utm_campaign=Android%20App"));
													startActivity(intent);
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										})
										.show();
								}
							})
							.show();
					} catch (Exception e) {
						try {
							Snackbar.make(rootView, "Could not get price suggestion. ", Snackbar.LENGTH_SHORT).show();
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
				}
			});
			rootView.findViewById(R.id.fragment_newlisting_price_desc).setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    @Override
    public void priceSuggestionError(String error) {
		try {
			rootView.findViewById(R.id.fragment_newlisting_price_desc).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MaterialDialog dialog = new MaterialDialog.Builder(getContext())
						.title("Could not fetch price suggestions")
						.content("In order to view suggested prices, you must first fill out your seller settings.")
						.positiveText("Ok")
						.positiveColor(ContextCompat.getColor(getContext(), R.color.myAction))
						.negativeText("Seller Settings")
						.negativeColor(ContextCompat.getColor(getContext(), R.color.myAction))
						.theme(Theme.LIGHT)
						.typeface("Roboto-Bold.ttf","Roboto-Light.ttf")
						.onNegative(new MaterialDialog.SingleButtonCallback() {
							@Override
							public void onClick(MaterialDialog dialog, DialogAction which) {
								try {
									Bundle bundle = new Bundle();
									bundle.putString("source", "https://www.valvivia.com/settings/seller/?utm_source=mobile&utm_medium=app&utm_campaign=Android%20App");
									Analytics.log("view_website", bundle);
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.valvivia.com/settings/seller/?utm_source=mobile&utm_medium=app&utm_campaign=Android%20App"));
									startActivity(intent);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						})
						.show();
				}
			});
			rootView.findViewById(R.id.fragment_newlisting_price_desc).setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

	@Override
	public void releaseComplete(Release releaseReturned) {
		release = releaseReturned;

		drawRelease();
		drawListing();

        try {
            priceSuggestionTask = new PriceSuggestionTask(this, getContext());
            // Passes the releaseId field, not the id of the returned release.
            OkHttpWrapper.runAuthenticated(priceSuggestionTask, releaseId);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	@Override
	public void releaseError(String error) {
		release = null;
		try {
			Snackbar.make(rootView, "Could not fetch release info. " + error, Snackbar.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
