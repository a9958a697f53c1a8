/*
 * Shows one marketplace inventory listing, fetched by id, and lets the seller change its fields,
 * status or presence through dialogs. onCreate reads the id from the arguments, and onCreateView
 * inflates the layout and a banner used for loading and error text. onResume either redraws a
 * listing already held or starts GetListingTask, whose result is stored and drawn by
 * getListingComplete. Each edit dialog sends a NewListing carrying the id plus the changed value
 * through UpdateListingTask, and updateListingComplete swaps in the returned listing and rebuilds
 * the whole screen. Delete runs DeleteListingTask after a confirmation, and onStop cancels a
 * pending fetch.
 */
package com.valvivia.app.fragments.marketplace;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.misc.GlideApp;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.account.inventory.Listing;
import com.valvivia.app.objects.account.inventory.NewListing;
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.tasks.profile.marketplace.GetListingTask;
import com.valvivia.app.tasks.profile.marketplace.seller.DeleteListingTask;
import com.valvivia.app.tasks.profile.marketplace.seller.UpdateListingTask;
import com.google.android.material.snackbar.Snackbar;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Fragment that is also the listener for its three network tasks, so every fetch, update and
 * delete result arrives in one of the six callback methods at the end of this class. The fields
 * listing, editable and rootView are shared by drawListing, all the dialog callbacks built inside
 * it and those task callbacks.
 */
public class InventoryListingFragment extends Fragment implements DeleteListingTask.DeleteListingListener, UpdateListingTask.UpdateListingListener, GetListingTask.GetListingListener {

    /**
     * Value views of the edit rows. They are reassigned on every drawListing call, because the
     * rows are inflated anew each time, so they point at the rows currently on screen.
     */
    private TextView priceText;
    private TextView mediaText;
    private TextView sleeveText;
    private TextView allowOffersText;
    private TextView weightText;
    private TextView locationText;
    private TextView pubCommentText;
    private TextView priCommentText;

    /**
     * Banner shown while the listing is being fetched or after a fetch error, and hidden once a
     * listing is drawn; found once in onCreateView.
     */
    private RelativeLayout fragment_marketplace_listing_info;
    private TextView fragment_marketplace_listing_info_text;

    /**
     * Recomputed from the listing status at the start of every draw; it decides whether edit icons
     * and the status button are shown.
     */
    private boolean editable = false;
    private RelativeLayout rootView;

    /**
     * Read from the fragment arguments in onCreate; it forms the fetch URL and is the item_id in
     * most analytics events.
     */
    private Long listingId;

    /**
     * Null until the first fetch returns; afterwards replaced by each successful update response.
     * onResume uses null to decide between fetching and redrawing.
     */
    private Listing listing;
    /**
     * Pending fetch task, kept so onStop can cancel it; set back to null there.
     */
    private GetListingTask getListingTask;

    /**
     * Rebuilds the whole screen from the current listing: header, read-only info rows, the list of
     * editable rows and the remove and status buttons. It is called after every fetch, every
     * update and on each resume, so it must stay repeatable; the edit list is emptied before rows
     * are added again.
     */
    private void drawListing() {
        // Network callbacks can land after the fragment is detached or its view is gone, and this
        // method needs views, resources and the layout inflater. It skips drawing in that case.
        // Callers store the new `listing` first, so onResume can draw it later.
        if (!isAdded() || getView() == null || getActivity() == null) return;
        // A listing is about to be drawn, so the loading or error banner is no longer needed.
        fragment_marketplace_listing_info.setVisibility(View.GONE);

        // Exact, case-sensitive comparison against four status strings; any other status string
        // makes the screen read-only for this draw, and a null status would throw here.
        if (listing.getStatus().equals("For Sale") || listing.getStatus().equals("Draft") || listing.getStatus().equals("Expired") || listing.getStatus().equals("Sold")) {
            editable = true;
        } else {
            editable = false;
        }

        // Placeholder artwork is chosen first; the Glide calls below then load the real thumbnail
        // or the default image into the same view.
        final ImageView image = rootView.findViewById(R.id.fragment_marketplace_listing_cover);

        // Chooses the placeholder by substring of the lowercased description, tested in the order
        // lp, cass, cd, file, so the first match wins. A description "Night Songs on CD" contains
        // "cd" and gets the CD image, while "Help (Band)" contains "lp" and gets the first image.
        // A null description falls through to the default.
        if (listing.getRelease().getDescription() != null && listing.getRelease().getDescription().toLowerCase().contains("lp")) {
            image.setImageResource(R.drawable.default_release_small);
        } else if (listing.getRelease().getDescription() != null && listing.getRelease().getDescription().toLowerCase().contains("cass")) {
            image.setImageResource(R.drawable.default_release_cass_small);
        } else if (listing.getRelease().getDescription() != null && listing.getRelease().getDescription().toLowerCase().contains("cd")) {
            image.setImageResource(R.drawable.default_release_cd_small);
        } else if (listing.getRelease().getDescription() != null && listing.getRelease().getDescription().toLowerCase().contains("file")) {
            image.setImageResource(R.drawable.default_release_file_small);
        } else {
            image.setImageResource(R.drawable.default_release_small);
        }

        // Transition name for the shared-element animation; this same view is passed to
        // MainActivity.onItemSelected when the header is tapped.
        image.setTransitionName("imageTransitionListing");

        // With a thumbnail URL, Glide loads it cropped to fill the view, caching the transformed
        // image on disk; placeholder, fallback and error all use the default release image.
        if (getActivity() != null && listing.getRelease().getThumbnail() != null) {
            GlideApp.with(this)
                    .load(listing.getRelease().getThumbnail())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.default_release_small)
                    .fallback(R.drawable.default_release_small)
                    .error(R.drawable.default_release_small)
                    .into(image);
        } else if (getActivity() != null) {
            // Without a thumbnail, Glide loads the default release drawable into the view, which
            // takes the place of the format-specific image set above once it is delivered.
            GlideApp.with(this)
                    .load(R.drawable.default_release_small)
                    .into(image);
        }

        String tmpArtist, tmpTitle;

        // Description has the form "Title (Artist)"
        try {
            // Split at the last "(". For "Night Songs (The Example Band)" x is 12, the title is
            // substring(0, 11) = "Night Songs", dropping the space before the bracket, and the
            // artist is everything from index 13 up to but not including the final character, "The
            // Example Band". No "(" gives x = -1, and "(" at the start gives a negative end, so
            // substring throws; a null description throws too. Every such case lands in the catch
            // and leaves both parts null.
            int x = listing.getRelease().getDescription().lastIndexOf("(");
            tmpTitle = listing.getRelease().getDescription().substring(0, x - 1);
            tmpArtist = listing.getRelease().getDescription().substring(x + 1, listing.getRelease().getDescription().length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
            tmpTitle = null;
            tmpArtist = null;
        }

        final TextView fragment_marketplace_listing_title = rootView.findViewById(R.id.fragment_marketplace_listing_title);
        final TextView fragment_marketplace_listing_artist = rootView.findViewById(R.id.fragment_marketplace_listing_artist);
        // Long titles wrap to at most three lines.
        fragment_marketplace_listing_title.setMaxLines(3);

        // When the description cannot be split, the artist view is hidden and the whole
        // description goes into the title view.
        if (tmpArtist != null && tmpTitle != null) {
            fragment_marketplace_listing_title.setText(tmpTitle);
            // The cover gets a spoken description only when a title could be split out.
            image.setContentDescription(tmpTitle);
            fragment_marketplace_listing_artist.setText(tmpArtist);
        } else {
            fragment_marketplace_listing_title.setText(listing.getRelease().getDescription());
            fragment_marketplace_listing_artist.setVisibility(View.GONE);
        }

        final TextView fragment_marketplace_listing_catno = rootView.findViewById(R.id.fragment_marketplace_listing_catno);

        String catno, year;

        // A year of zero or below is shown as "-", as is a null or empty catalog number below.
        if (listing.getRelease().getYear() > 0) {
            year = "Year: " + listing.getRelease().getYear();
        } else {
            year = "Year: " + "-";
        }

        if (listing.getRelease().getCatalog_number() != null && !listing.getRelease().getCatalog_number().equals("")) {
            catno = "Catno: " + listing.getRelease().getCatalog_number();
        } else {
            catno = "Catno: " + "-";
        }

        // Catalog number and year share one view on two lines, for example "Catno: ABC 123\nYear:
        // 1999"; trim only removes whitespace at the outer ends.
        fragment_marketplace_listing_catno.setText((catno + "\n" + year).trim());
        fragment_marketplace_listing_catno.setMaxLines(2);
        fragment_marketplace_listing_catno.setVisibility(View.VISIBLE);

        // A failure while setting fonts is printed and ignored, so styling never stops the draw;
        // the same pattern is used throughout this class.
        try {
            fragment_marketplace_listing_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
            fragment_marketplace_listing_artist.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            fragment_marketplace_listing_catno.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Tapping the header opens the release screen for this listing's release.
        rootView.findViewById(R.id.fragment_marketplace_listing_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    Bundle bundleLocal = new Bundle();
                    // Analytics failures are caught separately so they never block navigation.
                    bundleLocal.putString("content", String.valueOf(listing.getRelease().getId()));
                    Analytics.log("inventory_listing_click_item", bundleLocal);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The row carries the release id and the release URL built from that id, plus the
                // thumbnail; the host activity must be MainActivity for the cast in the next line
                // to succeed.
                SearchRow row = new SearchRow(listing.getRelease().getId(), "https://api.valvivia.com/releases/" + listing.getRelease().getId());
                row.setThumb(listing.getRelease().getThumbnail());

                ((MainActivity) getActivity()).onItemSelected(MyFragments.Release, row, image);
            }
        });

        // Spoken description for the header button, built from the texts set above so it reads
        // title, artist and catalog lines together.
        rootView.findViewById(R.id.fragment_marketplace_listing_button).setContentDescription(fragment_marketplace_listing_title.getText() + ", heading. " + fragment_marketplace_listing_artist.getText() + ". " + fragment_marketplace_listing_catno.getText() + ". ");

        final View posted = rootView.findViewById(R.id.fragment_marketplace_listing_posted);
        final TextView posted_title = rootView.findViewById(R.id.fragment_marketplace_listing_posted_title);
        final TextView posted_text = rootView.findViewById(R.id.fragment_marketplace_listing_posted_text);

        // The posted row is hidden when the posted value is null or empty.
        if (listing.getPosted() != null && !listing.getPosted().equals("")) {
            try {
                // Parses the timestamp with a numeric zone offset and shows it relative to now,
                // for example "3 days ago". If the value does not match the pattern, parse throws
                // and the raw string is shown instead.
                posted_text.setText(DateUtils.getRelativeTimeSpanString(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH).parse(listing.getPosted()).getTime()));
                posted.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                posted_text.setText(listing.getPosted());
            }
            posted.setContentDescription(posted_title.getText() + " " + posted_text.getText());
        } else {
            posted.setVisibility(View.GONE);
        }

        final TextView status_title = rootView.findViewById(R.id.fragment_marketplace_listing_status_title);
        final TextView status_text = rootView.findViewById(R.id.fragment_marketplace_listing_status_text);
        // Status text is shown as received, whether or not the screen is editable.
        status_text.setText(listing.getStatus());
        rootView.findViewById(R.id.fragment_marketplace_listing_status).setContentDescription(status_title.getText() + " " + status_text.getText());

        final View method = rootView.findViewById(R.id.fragment_marketplace_listing_method);
        final TextView method_title = rootView.findViewById(R.id.fragment_marketplace_listing_method_title);
        final TextView method_text = rootView.findViewById(R.id.fragment_marketplace_listing_method_text);
        // The method row appears only when the price carries a non-empty method string.
        if (listing.getPrice().getMethod() != null && !listing.getPrice().getMethod().equals("")) {
            method.setVisibility(View.VISIBLE);
            method_text.setText(listing.getPrice().getMethod());
            rootView.findViewById(R.id.fragment_marketplace_listing_method).setContentDescription(method_title.getText() + " " + method_text.getText());
        } else {
            method.setVisibility(View.GONE);
        }

        final TextView audio_title = rootView.findViewById(R.id.fragment_marketplace_listing_audio_title);
        final TextView audio_text = rootView.findViewById(R.id.fragment_marketplace_listing_audio_text);
        // The audio flag is shown as Yes or No.
        if (listing.isAudio()) {
            audio_text.setText("Yes");
        } else {
            audio_text.setText("No");
        }
        rootView.findViewById(R.id.fragment_marketplace_listing_audio).setContentDescription(audio_title.getText() + " " + audio_text.getText());

        final View desc = rootView.findViewById(R.id.fragment_marketplace_listing_desc);
        final TextView desc_title = rootView.findViewById(R.id.fragment_marketplace_listing_desc_title);
        final TextView desc_text = rootView.findViewById(R.id.fragment_marketplace_listing_desc_text);
        // This row shows the ships-from value and is hidden when that value is null or empty.
        if (listing.getShips_from() != null && !listing.getShips_from().equals("")) {
            desc.setVisibility(View.VISIBLE);
            desc_text.setText(listing.getShips_from());
            desc.setContentDescription(desc_title.getText() + " " + desc_text.getText());
        } else {
            desc.setVisibility(View.GONE);
        }

        final TextView fragment_marketplace_listing_edit_title = rootView.findViewById(R.id.fragment_marketplace_listing_edit_title);
        LinearLayout fragment_marketplace_listing_content = rootView.findViewById(R.id.fragment_marketplace_listing_edit_content);
        // drawListing runs again after every update and on every resume; without clearing, each
        // redraw would append a second copy of every edit row.
        fragment_marketplace_listing_content.removeAllViews();

        // The heading doubles as the explanation when editing is not allowed.
        if (!editable) {
            fragment_marketplace_listing_edit_title.setText("It's not possible to edit listings that are not in status For Sale, Draft or Expired");
        } else {
            fragment_marketplace_listing_edit_title.setText("Edit Listing");
        }

        // Inflated with the list as parent only for layout parameters and not attached; the row is
        // added explicitly after its listener is set.
        final View item_row_2 = getLayoutInflater().inflate(R.layout.item_row_2_light, fragment_marketplace_listing_content, false);
        final TextView text1 = item_row_2.findViewById(R.id.fragment_item_row_2_light_sub_text);
        text1.setText("Price");
        priceText = item_row_2.findViewById(R.id.fragment_item_row_2_light_text);
        // Shows the original price already formatted by the listing, including its currency.
        priceText.setText(listing.getOriginal_price().getFormatted());

        ImageView edit = item_row_2.findViewById(R.id.fragment_item_row_2_light_edit);

        // INVISIBLE keeps the icon's space in the row, so values line up whether or not editing is
        // allowed; an invisible view receives no taps, so the listener below only reacts while
        // editable.
        if (editable) {
            edit.setVisibility(View.VISIBLE);
        } else {
            edit.setVisibility(View.INVISIBLE);
        }

        item_row_2.setContentDescription(text1.getText() + " " + priceText.getText());
        edit.setContentDescription("Edit " + text1.getText());

        // Opens a dialog to change the price and the allow-offers flag together; nothing is sent
        // until Save is pressed.
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dialog content has no parent in the fragment layout, so it is inflated without
                // one.
                final View card_editText = getLayoutInflater().inflate(R.layout.card_inventory_update_price, null, false);
                final TextView text = card_editText.findViewById(R.id.card_inventory_update_price_text);
                text.setText("Set the price for this listing (In " + listing.getOriginal_price().getCurr_abbr() + ")");

                final EditText card_inventory_update_price_price_edit = card_editText.findViewById(R.id.card_inventory_update_price_price_edit);
                // append puts the current numeric value, for example 12.5 as "12.5", into the
                // empty field and leaves the cursor after it.
                card_inventory_update_price_price_edit.append("" + listing.getOriginal_price().getValue());

                final TextView card_inventory_update_price_price_text = card_editText.findViewById(R.id.card_inventory_update_price_price_text);
                card_inventory_update_price_price_text.setText("Price in " + listing.getOriginal_price().getCurr_abbr());

                final TextView card_inventory_update_price_allow_offers_text = card_editText.findViewById(R.id.card_inventory_update_price_allow_offers_text);
                final CheckBox card_inventory_update_price_allow_offers_check = card_editText.findViewById(R.id.card_inventory_update_price_allow_offers_check);
                // The checkbox starts at the listing's current allow-offers value, so saving
                // unchanged keeps it.
                card_inventory_update_price_allow_offers_check.setChecked(listing.isAllow_offers());
                card_inventory_update_price_allow_offers_check.setContentDescription("Allow offers");

                try {
                    text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                    card_inventory_update_price_allow_offers_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    card_inventory_update_price_price_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    card_inventory_update_price_price_edit.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Save builds the update; Cancel just closes the dialog.
                new MaterialDialog.Builder(getActivity()).customView(card_editText, false).positiveText("Save").negativeText("Cancel").positiveColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.myAction)).callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {

                        try {
                            Bundle bundleLocal = new Bundle();
                            bundleLocal.putString("item_id", String.valueOf(listingId));
                            bundleLocal.putString("content_type", "price");
                            Analytics.log("inventory_listing_update", bundleLocal);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The local NewListing shadows the field of the same name, which is why
                        // the id is read through InventoryListingFragment.this.listing.
                        try {
                            NewListing listing = new NewListing();
                            listing.setId(InventoryListingFragment.this.listing.getId());
                            listing.setAllow_offers(card_inventory_update_price_allow_offers_check.isChecked());
                            // Parsing happens before the request starts, so an empty field or text
                            // such as "12,50" throws NumberFormatException, skips the request and
                            // shows the parse message in the snackbar.
                            listing.setPrice(Double.parseDouble(card_inventory_update_price_price_edit.getText().toString()));

                            // Only the id, allow-offers and price are set; the task reports back
                            // to this fragment through updateListingComplete or
                            // updateListingError.
                            OkHttpWrapper.runAuthenticated(new UpdateListingTask(InventoryListingFragment.this, getContext()), listing);
                            // This message appears as soon as the request starts, before any
                            // result.
                            Snackbar.make(rootView, "Setting price", Snackbar.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            try {
                                Snackbar.make(rootView, "Could not set price.\n" + e.getMessage(), Snackbar.LENGTH_SHORT).show();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }).theme(Theme.LIGHT).typeface("Roboto-Bold.ttf", "Roboto-Light.ttf").show();
            }
        });

        fragment_marketplace_listing_content.addView(item_row_2);

        // Media condition row; its value comes from the listing's condition field.
        final View item_row__mediaCon = getLayoutInflater().inflate(R.layout.item_row_2_light, fragment_marketplace_listing_content, false);
        final TextView text_mediaCon = item_row__mediaCon.findViewById(R.id.fragment_item_row_2_light_sub_text);
        text_mediaCon.setText("Media condition");
        mediaText = item_row__mediaCon.findViewById(R.id.fragment_item_row_2_light_text);
        // An empty condition is shown as "-".
        mediaText.setText((listing.getCondition().equals("") ? "-" : listing.getCondition()));

        // The row and its dialog are built only while a host activity exists, since the choices
        // come from its resources; otherwise the row is left out of the list.
        if (getActivity() != null) {
            // The dialog list and the value sent both come from this array, so the chosen index
            // maps straight to the condition string stored on the listing.
            final String[] mediaConditions = getActivity().getResources().getStringArray(R.array.conditionsMedia);

            ImageView item_row__mediaCon_edit = item_row__mediaCon.findViewById(R.id.fragment_item_row_2_light_edit);
            if (editable) {
                item_row__mediaCon_edit.setVisibility(View.VISIBLE);
            } else {
                item_row__mediaCon_edit.setVisibility(View.INVISIBLE);
            }

            item_row__mediaCon.setContentDescription(text_mediaCon.getText() + " " + mediaText.getText());

            item_row__mediaCon_edit.setContentDescription("Edit " + text_mediaCon.getText());

            item_row__mediaCon_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing an entry sends the update at once; this list dialog has no Save
                    // step.
                    new MaterialDialog.Builder(getActivity()).title("Set the media condition").items(mediaConditions).itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {

                            try {
                                Bundle bundleLocal = new Bundle();
                                bundleLocal.putString("item_id", String.valueOf(listingId));
                                bundleLocal.putString("content_type", "media_condition");
                                Analytics.log("inventory_listing_update", bundleLocal);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Only the id and the chosen media condition are set on the update.
                            NewListing listingX = new NewListing();
                            listingX.setId(listing.getId());
                            listingX.setCondition(mediaConditions[which]);

                            OkHttpWrapper.runAuthenticated(new UpdateListingTask(InventoryListingFragment.this, getContext()), listingX);

                            try {
                                Snackbar.make(rootView, "Setting media condition to " + mediaConditions[which], Snackbar.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).theme(Theme.LIGHT).typeface("Roboto-Bold.ttf", "Roboto-Light.ttf").show();
                }
            });

            fragment_marketplace_listing_content.addView(item_row__mediaCon);
        }

        // Sleeve condition row, built like the media condition row.
        final View item_row_sleeveCon = getLayoutInflater().inflate(R.layout.item_row_2_light, fragment_marketplace_listing_content, false);
        final TextView text_sleeveCon = item_row_sleeveCon.findViewById(R.id.fragment_item_row_2_light_sub_text);
        text_sleeveCon.setText("Sleeve condition");
        sleeveText = item_row_sleeveCon.findViewById(R.id.fragment_item_row_2_light_text);
        // An empty sleeve condition is shown as "-".
        sleeveText.setText((listing.getSleeve_condition().equals("") ? "-" : listing.getSleeve_condition()));

        final String[] sleeveConditions;
        try {
            // Reading the array needs the fragment's resources; if this or anything else in the
            // block throws, the exception is printed and the sleeve row is not added at all.
            sleeveConditions = this.getResources().getStringArray(R.array.conditionsSleeve);

            ImageView item_row_sleeveCon_edit = item_row_sleeveCon.findViewById(R.id.fragment_item_row_2_light_edit);

            if (editable) {
                item_row_sleeveCon_edit.setVisibility(View.VISIBLE);
            } else {
                item_row_sleeveCon_edit.setVisibility(View.INVISIBLE);
            }

            item_row_sleeveCon.setContentDescription(text_sleeveCon.getText() + " " + sleeveText.getText());
            item_row_sleeveCon_edit.setContentDescription("Edit " + text_sleeveCon.getText());

            item_row_sleeveCon_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // As with media condition, choosing an entry sends the update immediately.
                    new MaterialDialog.Builder(getActivity()).title("Set the sleeve condition").items(sleeveConditions).itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {

                            try {
                                Bundle bundleLocal = new Bundle();
                                bundleLocal.putString("item_id", String.valueOf(listingId));
                                bundleLocal.putString("content_type", "sleeve_condition");
                                Analytics.log("inventory_listing_update", bundleLocal);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            NewListing listingX = new NewListing();
                            listingX.setId(listing.getId());
                            // Only the id and the chosen sleeve condition are set on the update.
                            listingX.setSleeve_condition(sleeveConditions[which]);

                            OkHttpWrapper.runAuthenticated(new UpdateListingTask(InventoryListingFragment.this, getContext()), listingX);
                            try {
                                Snackbar.make(rootView, "Setting sleeve condition to " + sleeveConditions[which], Snackbar.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).theme(Theme.LIGHT).typeface("Roboto-Bold.ttf", "Roboto-Light.ttf").show();
                }
            });

            fragment_marketplace_listing_content.addView(item_row_sleeveCon);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Inflated with no parent, so layout attributes on the row's root element are not applied
        // when it is added to the list.
        final View item_row_offers = getLayoutInflater().inflate(R.layout.item_row_2_light, null, false);
        final TextView text_offers = item_row_offers.findViewById(R.id.fragment_item_row_2_light_sub_text);
        text_offers.setText("Allow offers");
        allowOffersText = item_row_offers.findViewById(R.id.fragment_item_row_2_light_text);
        // The flag is shown as Yes or No.
        allowOffersText.setText((listing.isAllow_offers() ? "Yes" : "No"));

        ImageView item_row_offers_edit = item_row_offers.findViewById(R.id.fragment_item_row_2_light_edit);

        if (editable) {
            item_row_offers_edit.setVisibility(View.VISIBLE);
        } else {
            item_row_offers_edit.setVisibility(View.INVISIBLE);
        }

        item_row_offers.setContentDescription(text_offers.getText() + " " + allowOffersText.getText());
        item_row_offers_edit.setContentDescription("Edit " + text_offers.getText());

        item_row_offers_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checkbox card is used here for a single yes/no choice; its text input stays
                // hidden.
                final View card_editText = getLayoutInflater().inflate(R.layout.card_checkbox, fragment_marketplace_listing_content, false);
                final TextView text = card_editText.findViewById(R.id.card_checkbox_text);
                final CheckBox card_checkbox_check = card_editText.findViewById(R.id.card_checkbox_check);

                text.setText("Allow offers?");
                card_checkbox_check.setContentDescription("Allow offers");

                // The checkbox label mirrors its state, starting from the listing's current value.
                if (listing.isAllow_offers()) {
                    card_checkbox_check.setText("Yes");
                    card_checkbox_check.setChecked(true);
                } else {
                    card_checkbox_check.setText("No");
                    card_checkbox_check.setChecked(false);
                }

                // Keeps the label in step with the box while the user toggles it.
                card_checkbox_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            card_checkbox_check.setText("Yes");
                        } else {
                            card_checkbox_check.setText("No");
                        }
                    }
                });

                try {
                    text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                    card_checkbox_check.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                new MaterialDialog.Builder(getActivity()).customView(card_editText, false).positiveText("Save").negativeText("Cancel").positiveColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.myAction)).callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {

                        try {
                            Bundle bundleLocal = new Bundle();
                            bundleLocal.putString("item_id", String.valueOf(listingId));
                            bundleLocal.putString("content_type", "allow_offers");
                            Analytics.log("inventory_listing_update", bundleLocal);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Only the id and the allow-offers flag are set on the update.
                        NewListing listingX = new NewListing();
                        listingX.setId(listing.getId());
                        listingX.setAllow_offers(card_checkbox_check.isChecked());

                        OkHttpWrapper.runAuthenticated(new UpdateListingTask(InventoryListingFragment.this, getContext()), listingX);

                        try {
                            Snackbar.make(rootView, "Setting allow offers to " + card_checkbox_check.isChecked(), Snackbar.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).theme(Theme.LIGHT).typeface("Roboto-Bold.ttf", "Roboto-Light.ttf").show();
            }
        });

        fragment_marketplace_listing_content.addView(item_row_offers);

        // Weight row; a null or negative weight means automatic.
        final View item_row_weight = getLayoutInflater().inflate(R.layout.item_row_2_light, null, false);
        final TextView text_weight = item_row_weight.findViewById(R.id.fragment_item_row_2_light_sub_text);
        text_weight.setText("Weight");
        weightText = item_row_weight.findViewById(R.id.fragment_item_row_2_light_text);

        // A weight of 250.7 shows as "250 grams" because intValue truncates; null or -1 shows
        // "Automatic".
        if (listing.getWeight() != null && listing.getWeight() >= 0) {
            weightText.setText(listing.getWeight().intValue() + " grams");
        } else {
            weightText.setText("Automatic");
        }

        item_row_weight.setContentDescription(text_weight.getText() + " " + weightText.getText());

        ImageView item_row_weight_edit = item_row_weight.findViewById(R.id.fragment_item_row_2_light_edit);

        if (editable) {
            item_row_weight_edit.setVisibility(View.VISIBLE);
            item_row_weight_edit.setContentDescription("Edit " + text_weight.getText());
        } else {
            item_row_weight_edit.setVisibility(View.INVISIBLE);
        }

        item_row_weight_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same checkbox card as for offers, but with its number input shown; the checkbox
                // here means automatic weight.
                final View card_editText = getLayoutInflater().inflate(R.layout.card_checkbox, fragment_marketplace_listing_content, false);
                final TextView text = card_editText.findViewById(R.id.card_checkbox_text);
                text.setText("Set weight (In grams)");
                final EditText card_checkbox_input = card_editText.findViewById(R.id.card_checkbox_input);
                card_checkbox_input.setVisibility(View.VISIBLE);
                // Any stored weight, including a negative one, is copied into the input; a stored
                // -1 fills "-1" while the box starts checked and the input disabled.
                if (listing.getWeight() != null) {
                    card_checkbox_input.setText(String.valueOf(listing.getWeight().intValue()));
                }

                final CheckBox autoWeightCheckBox = card_editText.findViewById(R.id.card_checkbox_check);

                // A known non-negative weight starts in manual mode with the cursor after the
                // number; otherwise automatic mode starts checked with the input disabled.
                if (listing.getWeight() != null && listing.getWeight() >= 0) {
                    autoWeightCheckBox.setChecked(false);
                    card_checkbox_input.setEnabled(true);
                    card_checkbox_input.requestFocus();
                    card_checkbox_input.setSelection(card_checkbox_input.getText().length());
                } else {
                    card_checkbox_input.setEnabled(false);
                    autoWeightCheckBox.setChecked(true);
                }

                // When an estimate exists, the Auto label shows it; an estimate of 230.0 reads
                // "Auto" followed by "(230 g)" on a second line.
                if (listing.getEstimated_weight() != null && listing.getEstimated_weight() > 0) {
                    autoWeightCheckBox.setText("Auto\n(" + listing.getEstimated_weight().intValue() + " g)");
                } else {
                    autoWeightCheckBox.setText("Auto");
                }

                // Checking Auto disables and clears the input, which makes Save send -1;
                // unchecking re-enables it and moves the cursor to its end.
                autoWeightCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        card_checkbox_input.setEnabled(!isChecked);

                        if (isChecked) {
                            card_checkbox_input.setText("");
                        } else {
                            card_checkbox_input.requestFocus();
                            card_checkbox_input.setSelection(card_checkbox_input.getText().length());
                        }
                    }
                });

                try {
                    text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                new MaterialDialog.Builder(getActivity()).customView(card_editText, false).positiveText("Save").negativeText("Cancel").positiveColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.myAction)).callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {

                        try {
                            Bundle bundleLocal = new Bundle();
                            bundleLocal.putString("item_id", String.valueOf(listingId));
                            bundleLocal.putString("content_type", "weight");
                            Analytics.log("inventory_listing_update", bundleLocal);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        NewListing listingX = new NewListing();
                        listingX.setId(listing.getId());

                        // An empty input means automatic weight
                        if (card_checkbox_input.getText() != null && card_checkbox_input.getText().length() != 0) {
                            // The input text is read as a whole number, so "300" sends 300 and a
                            // leftover "-1" sends -1.
                            listingX.setWeight(Integer.valueOf(card_checkbox_input.getText().toString()));
                        } else {
                            // -1 is the value sent for automatic weight.
                            listingX.setWeight(-1);
                        }

                        OkHttpWrapper.runAuthenticated(new UpdateListingTask(InventoryListingFragment.this, getContext()), listingX);

                        try {
                            String weight = "auto";
                            // The confirmation says "auto" when the input is empty, otherwise the
                            // typed text.
                            if (card_checkbox_input != null && card_checkbox_input.getText().length() > 0) {
                                weight = card_checkbox_input.getText().toString();
                            }
                            Snackbar.make(rootView, "Setting weight to " + weight, Snackbar.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).theme(Theme.LIGHT).typeface("Roboto-Bold.ttf", "Roboto-Light.ttf").show();
            }
        });

        fragment_marketplace_listing_content.addView(item_row_weight);

        // Public comment row, backed by the listing's comments field.
        final View item_row_pub = getLayoutInflater().inflate(R.layout.item_row_2_light, null, false);
        final TextView text_pub = item_row_pub.findViewById(R.id.fragment_item_row_2_light_sub_text);
        text_pub.setText("Public Comment");
        pubCommentText = item_row_pub.findViewById(R.id.fragment_item_row_2_light_text);
        // An empty comment is shown as "-".
        pubCommentText.setText((listing.getComments().equals("") ? "-" : listing.getComments()));

        item_row_pub.setContentDescription(text_pub.getText() + " " + pubCommentText.getText());

        ImageView item_row_pub_edit = item_row_pub.findViewById(R.id.fragment_item_row_2_light_edit);

        if (editable) {
            item_row_pub_edit.setContentDescription("Edit " + text_pub.getText());
            item_row_pub_edit.setVisibility(View.VISIBLE);
        } else {
            item_row_pub_edit.setVisibility(View.INVISIBLE);
        }

        item_row_pub_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final View card_editText = getLayoutInflater().inflate(R.layout.card_new_message, fragment_marketplace_listing_content, false);
                final TextView text = card_editText.findViewById(R.id.card_new_message_text);
                text.setText("Set the public comment");

                final EditText card_new_message_edittext = card_editText.findViewById(R.id.card_new_message_edittext);
                // The current comment is placed in the editor so it can be changed rather than
                // retyped.
                card_new_message_edittext.append(listing.getComments());
                card_new_message_edittext.setHint("Edit public comment");

                try {
                    text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                    card_new_message_edittext.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                new MaterialDialog.Builder(getActivity()).customView(card_editText, false).positiveText("Save").negativeText("Cancel").positiveColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.myAction)).callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {

                        try {
                            Bundle bundleLocal = new Bundle();
                            bundleLocal.putString("item_id", String.valueOf(listingId));
                            bundleLocal.putString("content_type", "public_comment");
                            Analytics.log("inventory_listing_update", bundleLocal);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        NewListing listingX = new NewListing();
                        listingX.setId(listing.getId());
                        // The full editor text is sent, so saving an empty editor sends an empty
                        // comment.
                        listingX.setComments(card_new_message_edittext.getText().toString());

                        OkHttpWrapper.runAuthenticated(new UpdateListingTask(InventoryListingFragment.this, getContext()), listingX);

                        try {
                            Snackbar.make(rootView, "Setting public comment to to " + card_new_message_edittext.getText().toString(), Snackbar.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).theme(Theme.LIGHT).typeface("Roboto-Bold.ttf", "Roboto-Light.ttf").show();
            }
        });

        fragment_marketplace_listing_content.addView(item_row_pub);

        // Private comment row; it reads and writes the listing's external_id field.
        final View item_row_pri = getLayoutInflater().inflate(R.layout.item_row_2_light, null, false);
        final TextView text_pri = item_row_pri.findViewById(R.id.fragment_item_row_2_light_sub_text);
        text_pri.setText("Private Comment");
        priCommentText = item_row_pri.findViewById(R.id.fragment_item_row_2_light_text);

        // A null or empty external_id is shown as "-".
        if (listing.getExternal_id() != null && !listing.getExternal_id().equals("")) {
            priCommentText.setText(listing.getExternal_id());
        } else {
            priCommentText.setText("-");
        }

        item_row_pri.setContentDescription(text_pri.getText() + " " + priCommentText.getText());

        ImageView item_row_pri_edit = item_row_pri.findViewById(R.id.fragment_item_row_2_light_edit);

        if (editable) {
            item_row_pri_edit.setContentDescription("Edit " + text_pri.getText());
            item_row_pri_edit.setVisibility(View.VISIBLE);
        } else {
            item_row_pri_edit.setVisibility(View.INVISIBLE);
        }

        item_row_pri_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final View card_editText = getLayoutInflater().inflate(R.layout.card_new_message, fragment_marketplace_listing_content, false);
                final TextView text = card_editText.findViewById(R.id.card_new_message_text);
                text.setText("Set the private comment");

                final EditText card_new_message_edittext = card_editText.findViewById(R.id.card_new_message_edittext);
                // The editor is pre-filled only when an external_id exists.
                if (listing.getExternal_id() != null) {
                    card_new_message_edittext.append(listing.getExternal_id());
                }
                card_new_message_edittext.setHint("Edit private comment");

                try {
                    text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                    card_new_message_edittext.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                new MaterialDialog.Builder(getActivity()).customView(card_editText, false).positiveText("Save").negativeText("Cancel").positiveColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.myAction)).callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {

                        try {
                            Bundle bundleLocal = new Bundle();
                            bundleLocal.putString("item_id", String.valueOf(listingId));
                            bundleLocal.putString("content_type", "private_comment");
                            Analytics.log("inventory_listing_update", bundleLocal);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        NewListing listingX = new NewListing();
                        listingX.setId(listing.getId());
                        // The editor text is sent as the new external_id, empty text included.
                        listingX.setExternal_id(card_new_message_edittext.getText().toString());

                        OkHttpWrapper.runAuthenticated(new UpdateListingTask(InventoryListingFragment.this, getContext()), listingX);

                        try {
                            Snackbar.make(rootView, "Setting private comment to to " + card_new_message_edittext.getText().toString(), Snackbar.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).theme(Theme.LIGHT).typeface("Roboto-Bold.ttf", "Roboto-Light.ttf").show();
            }
        });

        fragment_marketplace_listing_content.addView(item_row_pri);

        // Location row, backed by the listing's location field.
        final View item_row_location = getLayoutInflater().inflate(R.layout.item_row_2_light, fragment_marketplace_listing_content, false);
        final TextView text_location = item_row_location.findViewById(R.id.fragment_item_row_2_light_sub_text);
        text_location.setText("Location");
        locationText = item_row_location.findViewById(R.id.fragment_item_row_2_light_text);

        // A null location throws on equals and is caught, so both null and empty show "-".
        try {
            locationText.setText((listing.getLocation().equals("") ? "-" : listing.getLocation()));
        } catch (Exception e) {
            locationText.setText("-");
        }

        item_row_location.setContentDescription(text_location.getText() + " " + locationText.getText());

        ImageView item_row_location_edit = item_row_location.findViewById(R.id.fragment_item_row_2_light_edit);

        if (editable) {
            item_row_location_edit.setContentDescription("Edit " + text_location.getText());
            item_row_location_edit.setVisibility(View.VISIBLE);
        } else {
            item_row_location_edit.setVisibility(View.INVISIBLE);
        }

        item_row_location_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dialog content inflated without a parent, like the price dialog.
                final View card_editText = getLayoutInflater().inflate(R.layout.card_new_message, null, false);
                final TextView text = card_editText.findViewById(R.id.card_new_message_text);
                text.setText("Set the location");

                final EditText card_new_message_edittext = card_editText.findViewById(R.id.card_new_message_edittext);
                card_new_message_edittext.setHint("Enter Location");

                // The editor is pre-filled only when a location exists.
                if (listing.getLocation() != null) {
                    card_new_message_edittext.append(listing.getLocation());
                }

                try {
                    text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                    card_new_message_edittext.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                new MaterialDialog.Builder(getActivity()).customView(card_editText, false).positiveText("Save").negativeText("Cancel").positiveColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.myAction)).callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {

                        try {
                            Bundle bundleLocal = new Bundle();
                            bundleLocal.putString("item_id", String.valueOf(listingId));
                            bundleLocal.putString("content_type", "location");
                            Analytics.log("inventory_listing_update", bundleLocal);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        NewListing listingX = new NewListing();
                        listingX.setId(listing.getId());
                        // The editor text is sent as the new location, empty text included.
                        listingX.setLocation(card_new_message_edittext.getText().toString());

                        OkHttpWrapper.runAuthenticated(new UpdateListingTask(InventoryListingFragment.this, getContext()), listingX);

                        try {
                            Snackbar.make(rootView, "Setting location to to " + card_new_message_edittext.getText().toString(), Snackbar.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).theme(Theme.LIGHT).typeface("Roboto-Bold.ttf", "Roboto-Light.ttf").show();
            }
        });

        fragment_marketplace_listing_content.addView(item_row_location);

        // The remove button is wired on every draw, whatever the editable flag.
        rootView.findViewById(R.id.fragment_marketplace_inventory_listing_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Bundle bundleLocal = new Bundle();
                    bundleLocal.putString("item_id", String.valueOf(listing.getId()));
                    Analytics.log("inventory_listing_unlist", bundleLocal);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A Sold listing is not removed from here; only a message is shown and no dialog
                // opens.
                if (listing.getStatus().equals("Sold")) {
                    try {
                        Snackbar.make(rootView, "Sold items may only be deleted or re-listed for sale. ", Snackbar.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (getActivity() != null && !getActivity().isFinishing()) {
                    new MaterialDialog.Builder(getActivity()).title("Are you sure?").content("This will remove this listing from your inventory").positiveText("Yes").negativeText("No").positiveColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.myAction)).callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            // The listing to delete is given to the task's constructor and the
                            // parameter array is empty; the result comes back through
                            // deleteListingComplete or deleteListingError.
                            OkHttpWrapper.runAuthenticated(new DeleteListingTask(InventoryListingFragment.this, getContext(), listing), new Listing[0]);
                            try {
                                Bundle bundleLocal = new Bundle();
                                bundleLocal.putString("item_id", String.valueOf(listingId));
                                Analytics.log("listing_remove", bundleLocal);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).theme(Theme.LIGHT).typeface("Roboto-Bold.ttf", "Roboto-Light.ttf").show();
                }
            }
        });

        // Status button; when not editable, the branch below hides its parent container, which
        // must be a LinearLayout for the cast there to succeed.
        View update = rootView.findViewById(R.id.fragment_marketplace_inventory_listing_update);

        if (editable) {
            update.setVisibility(View.VISIBLE);
            update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Only these two statuses can be chosen here; the chosen index selects the
                    // string sent.
                    final String[] editableStatus = {"For Sale", "Draft"};

                    new MaterialDialog.Builder(getActivity()).title("Set status").items(editableStatus).negativeText("Cancel").positiveColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.myAction)).itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                            // Only the id and the new status are set on the update, and choosing
                            // an entry sends it at once.
                            NewListing listingX = new NewListing();
                            listingX.setId(listing.getId());
                            listingX.setStatus(editableStatus[which]);
                            OkHttpWrapper.runAuthenticated(new UpdateListingTask(InventoryListingFragment.this, getContext()), listingX);
                            try {
                                Snackbar.make(rootView, "Setting status to " + editableStatus[which], Snackbar.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                Bundle bundleLocal = new Bundle();
                                bundleLocal.putString("item_id", String.valueOf(listingId));
                                bundleLocal.putString("content_type", "status");
                                Analytics.log("inventory_listing_update", bundleLocal);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).theme(Theme.LIGHT).typeface("Roboto-Bold.ttf", "Roboto-Light.ttf").show();
                }
            });
        } else {
            ((LinearLayout) update.getParent()).setVisibility(View.GONE);
        }

        // Fonts for the info rows and all edit rows, applied after the rows exist; a failure stops
        // the remaining calls in this block but not the draw.
        try {
            status_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            status_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            method_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            method_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            posted_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            posted_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            audio_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            audio_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            desc_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            desc_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            fragment_marketplace_listing_edit_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            text1.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            priceText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            text_mediaCon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            mediaText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            text_sleeveCon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            sleeveText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            text_location.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            locationText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            text_offers.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            allowOffersText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            text_weight.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            weightText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            text_pub.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            pubCommentText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            text_pri.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            priCommentText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when the delete request succeeds. Each step sits in its own try so one failure does
     * not skip the rest.
     */
    @Override
    public void deleteListingComplete(Listing response) {
        // The snackbar needs rootView; if it cannot be shown, a toast is tried instead.
        try {
            Snackbar.make(rootView, "This listing has successfully been removed", Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {
            try {
                Toast.makeText(getActivity(), "This listing has successfully been removed", Toast.LENGTH_SHORT).show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        try {
            // Tells the inventory list, if the host has one, that its data changed.
            if (getActivity() != null && ((MainActivity) getActivity()).inventoryFragment != null) {
                ((MainActivity) getActivity()).inventoryFragment.setPurchaseUpdated();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Lowers the stored profile's for-sale count by one, for example from 10 to 9, when a
            // stored profile exists.
            if (RealmService.getProfile() != null) {
                RealmService.getProfile().setNum_for_sale(RealmService.getProfile().getNum_for_sale() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Leaves this screen, since the listing it shows no longer exists.
            getActivity().onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when the delete request fails; the message from the task is appended to the text,
     * with a toast as fallback.
     */
    @Override
    public void deleteListingError(String message) {
        try {
            Snackbar.make(rootView, "Could not remove this listing. \n" + message, Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {
            try {
                Toast.makeText(getActivity(), "Could not remove this listing. \n" + message, Toast.LENGTH_SHORT).show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Called with the fetched listing.
     */
    @Override
    public void getListingComplete(Listing response) {
        // The banner is hidden here too, because drawListing returns early when there is no view.
        fragment_marketplace_listing_info.setVisibility(View.GONE);
        // The response is stored before drawing so that a skipped draw (no view yet)
        // is not lost. onResume sees a non-null listing and redraws instead of fetching again.
        this.listing = response;
        drawListing();
    }

    /**
     * Called when the fetch fails; the banner is shown with the error text and the screen stays
     * without a listing, so the next onResume fetches again.
     */
    @Override
    public void getListingError(String error) {
        try {
            fragment_marketplace_listing_info.setVisibility(View.VISIBLE);
            fragment_marketplace_listing_info_text.setText("Could not fetch inventory listing. \n\n" + error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Retained instance: the fragment object, and with it the fetched listing, survives
     * configuration changes, so onResume redraws instead of fetching again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRetainInstance(true);
        // Lets onOptionsItemSelected receive the toolbar home button.
        this.setHasOptionsMenu(true);

        // The arguments must be present; a missing "listingId" key gives 0, which is then used in
        // the fetch URL.
        listingId = getArguments().getLong("listingId");
    }

    /**
     * Inflates the layout, whose root must be a RelativeLayout for this cast, and caches the
     * banner views the fetch callbacks need. Content is drawn later, in onResume or a callback.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_marketplace_inventory_listing, container, false);

        fragment_marketplace_listing_info = rootView.findViewById(R.id.fragment_marketplace_listing_info);

        fragment_marketplace_listing_info_text = rootView.findViewById(R.id.fragment_marketplace_listing_info_text);

        try {
            fragment_marketplace_listing_info_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    /**
     * Home goes back; every item, handled or not, is reported as consumed by returning true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().onBackPressed();
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * Sets up host chrome, then draws or fetches the listing, then logs a screen view.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).setStatusBarPadding(true);

        // The host drawer is regenerated only while this fragment is visible.
        if (isVisible()) {
            ((MainActivity) getActivity()).generateDrawer();
        }

        // A listing already held is redrawn; otherwise a fetch is started and the banner stays up
        // until it answers.
        if (listing != null) {
            drawListing();
            fragment_marketplace_listing_info.setVisibility(View.GONE);
        } else {
            getListingTask = new GetListingTask(this, getContext());
            // The fetch URL ends in the listing id, so an id of 42 requests the listing path
            // ending in /42.
            OkHttpWrapper.runAuthenticated(getListingTask, "https://api.valvivia.com/marketplace/listings/" + listingId);
            fragment_marketplace_listing_info.setVisibility(View.VISIBLE);
        }

        try {
            Bundle bundleLocal = new Bundle();
            bundleLocal.putString("screen_name", "Edit Inventory Listing");
            bundleLocal.putString("screen_class", "InventoryListingFragment");
            Analytics.log("screen_view", bundleLocal);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels a fetch still running when the screen stops. The reference is cleared, and because
     * listing is still null, the next onResume starts a new fetch.
     */
    @Override
    public void onStop() {
        super.onStop();

        if (getListingTask != null) {
            try {
                getListingTask.cancel(true);
                getListingTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called with the server's copy after any edit, so the screen redraws from what the server
     * returned rather than from what was typed.
     */
    @Override
    public void updateListingComplete(Listing response) {
        // Replacing the field before drawing also keeps the new values for later resumes.
        this.listing = response;
        drawListing();

        try {
            Bundle bundleLocal = new Bundle();
            // The analytics id comes from the response, while the edit dialogs log listingId.
            bundleLocal.putString("item_id", String.valueOf(response.getId()));
            Analytics.log("listing_update", bundleLocal);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Confirmation with a toast as fallback when the snackbar cannot be shown.
            Snackbar.make(rootView, "Listing updated", Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {
            try {
                Toast.makeText(getActivity(), "Listing updated", Toast.LENGTH_SHORT).show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        try {
            // Flags the inventory list as changed, if the host has one.
            if (getActivity() != null && ((MainActivity) getActivity()).inventoryFragment != null) {
                ((MainActivity) getActivity()).inventoryFragment.setPurchaseUpdated();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Asks the host to reload the profile after the change.
        try {
            ((MainActivity) getActivity()).getProfile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when an update fails; the failed edit is not applied and the screen keeps the old
     * values.
     */
    @Override
    public void updateListingError(String message) {
        try {
            Snackbar snackbar = Snackbar.make(rootView, "Could not update this listing. \n" + message, Snackbar.LENGTH_SHORT);
            TextView snackTextView = snackbar.getView().findViewById(R.id.snackbar_text);
            // Raises the snackbar text's line limit to four so a longer server message can be
            // read; if the snackbar fails, a toast is tried.
            snackTextView.setMaxLines(4);
            snackbar.show();
        } catch (Exception e) {
            try {
                Toast.makeText(getActivity(), "Could not update this listing. \n" + message, Toast.LENGTH_SHORT).show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
