/*
 * Builds each entry of the app's navigation drawer list from a list of DrawerItem objects,
 * inflating one of four layouts for each position: an empty placeholder, a profile header, a
 * divider or a titled menu row. The header reads a Profile taken from RealmService in the
 * constructor and read again on every notifyDataSetChanged. It loads the avatar through the shared
 * Glide RequestManager, using circle-cropped options built once. Rows choose their glyph, expand
 * arrow and count badge from the item's flags and exact title string. Both the header and the rows
 * cast the context to MainActivity to size the status bar area, so the adapter must be created
 * with that activity.
 */
package com.valvivia.app.drawer;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.database.realm.objects.profile.user.Profile;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.TypefaceService.myTypeface;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.Random;

class NavigationDrawerAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Held by reference, not copied, so changes the caller makes to this list appear after
     * notifyDataSetChanged; it may be null, which getCount reports as zero.
     */
    private final List<DrawerItem> drawerItems;
    private final Typeface typefaceRegular;
    private final Typeface typefaceLight;
    private final Typeface typefaceAwesome;
    private final RequestManager glide;
    private final RequestOptions options;
    /**
     * Cached copy of the stored profile; the header treats a null profile the same as a signed-out
     * user.
     */
    private Profile profile;
    private LayoutInflater li;
    /**
     * Used by the header to choose, on every render, which profile detail to show.
     */
    private Random r;

    public NavigationDrawerAdapter(Context context, List<DrawerItem> drawerItems, RequestManager glide) {
        this.context = context;
        this.drawerItems = drawerItems;
        this.glide = glide;
        this.profile = RealmService.getProfile();
        this.li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.typefaceRegular = TypefaceService.getTypeface(myTypeface.Regular);
        this.typefaceLight = TypefaceService.getTypeface(myTypeface.Light);
        this.typefaceAwesome = TypefaceService.getTypeface(myTypeface.Awesome);
        // One options object shared by every header render: the same round avatar drawable covers
        // loading, a null URL and a failed load, and ALL disk caching keeps both the downloaded
        // image and its circle-cropped result.
        this.options = new RequestOptions()
                .placeholder(R.drawable.avatar_small_round)
                .fallback(R.drawable.avatar_small_round)
                .error(R.drawable.avatar_small_round)
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        this.r = new Random();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows nothing instead of failing.
        return drawerItems == null ? 0 : drawerItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, so click handling has to map a position back to the list the caller passed
        // in.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

        // Runs after the observers are notified; it reloads the profile so the header drawn by
        // getView shows the latest stored profile after a data change.
        this.profile = RealmService.getProfile();
    }

    /**
     * Every call inflates a fresh view and ignores the recycled one. The adapter keeps
     * BaseAdapter's single view type, yet it returns header, divider, row and empty layouts that
     * could not be reused in place of each other.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {

        DrawerItem item = null;
        // Get Drawer Item at Position.
        try {
            // An out-of-range position or a null list throws here; the catch leaves item null, so
            // the empty layout below is returned instead.
            item = drawerItems.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (item == null) {
            return li.inflate(R.layout.empty, parent, false);
        }

        // Handle header.
        if (item.isHeader()) {

            // Get layout.
            View header = li.inflate(R.layout.navigation_header, parent, false);

            // Find UI elements.
            ImageView drawerHeaderAvatar = header.findViewById(R.id.navigation_drawer_header_avatar);
            TextView drawerHeaderUsername = header.findViewById(R.id.navigation_drawer_header_username);
            drawerHeaderUsername.setTypeface(typefaceRegular);
            TextView drawerHeaderName = header.findViewById(R.id.navigation_drawer_header_name);
            drawerHeaderName.setTypeface(typefaceLight);
            TextView drawerHeaderIcon = header.findViewById(R.id.navigation_drawer_header_icon);
            drawerHeaderIcon.setTypeface(typefaceAwesome);
            LinearLayout drawerHeaderIndicator = header.findViewById(R.id.navigation_drawer_header_indicator);

            // Set items active indicator.
            if (item.isActive()) {
                // The view is freshly inflated, so this only ever shows the indicator; otherwise
                // it keeps the visibility set in the layout.
                drawerHeaderIndicator.setVisibility(View.VISIBLE);
            }

            RelativeLayout drawerHeaderContent = header.findViewById(R.id.navigation_drawer_header_content);
            // Top padding equal to the status bar height keeps the header content below the status
            // bar. This cast sits outside any try, so a context that is not a MainActivity throws
            // ClassCastException.
            drawerHeaderContent.setPadding(0, ((MainActivity) context).getStatusBarHeight(), 0, 0);

            // Show signed in or signed out text.
            try {
                // The profile is shown only when a session exists and a profile was loaded. Any
                // exception in either branch is printed and leaves the header partly filled.
                if (context != null && RealmService.isLoggedIn() && profile != null) {

                    // Display avatar.
                    if (profile.getAvatar_url() != null) {

                        // Remote avatar: the shared options show the bundled round avatar while it
                        // loads and if the load fails.
                        glide
                                .load(profile.getAvatar_url())
                                .apply(options)
                                .into(drawerHeaderAvatar);

                    } else {

                        // With no URL, the bundled avatar is loaded with a circle crop so it has
                        // the same shape as a remote avatar.
                        glide
                                .load(R.drawable.avatar_small_round)
                                .apply(RequestOptions.circleCropTransform())
                                .into(drawerHeaderAvatar);
                    }

                    drawerHeaderUsername.setText(profile.getUsername());
                    drawerHeaderAvatar.setContentDescription(profile.getUsername() + " avatar");

                    String name, location, sinceDate;
                    String icon = "";

                    // Empty strings become null, so the selection below only has to tell present
                    // values from absent ones.
                    if (profile.getName() != null && !profile.getName().equals("")) {
                        name = profile.getName();
                    } else {
                        name = null;
                    }

                    if (profile.getLocation() != null && !profile.getLocation().equals("")) {
                        location = profile.getLocation();
                    } else {
                        location = null;
                    }

                    if (profile.getRegistered() != null && !profile.getRegistered().equals("")) {
                        // The registration value is shown after the prefix 'Joined '; an empty
                        // value becomes null rather than a bare 'Joined '.
                        sinceDate = "Joined " + profile.getRegistered();
                    } else {
                        sinceDate = null;
                    }

                    // Randomly pick which detail to show first.
                    int result = r.nextInt(100);

                    // nextInt(100) gives 0 to 99. Values 0 to 49 (50 in 100) lead with location,
                    // 71 to 99 (29 in 100) lead with the join date, and 50 to 70 (21 in 100) lead
                    // with name. Each branch falls back through the other two details in its own
                    // order, so a profile with only a name shows that name on every draw.
                    if (result < 50) {
                        if (location != null && !location.equals("")) {
                            drawerHeaderName.setText(location);
                            // Each detail is paired with its own glyph in the icon typeface; icon
                            // stays empty when all three details are null.
                            icon = "\uf041";
                        } else if (name != null && !name.equals("")) {
                            drawerHeaderName.setText(name);
                            icon = "\uf007";
                        } else if (sinceDate != null && !sinceDate.equals("")) {
                            drawerHeaderName.setText(sinceDate);
                            icon = "\uf017";
                        }
                    } else if (result > 70) {
                        if (sinceDate != null && !sinceDate.equals("")) {
                            drawerHeaderName.setText(sinceDate);
                            icon = "\uf017";
                        } else if (name != null && !name.equals("")) {
                            drawerHeaderName.setText(name);
                            icon = "\uf007";
                        } else if (location != null && !location.equals("")) {
                            drawerHeaderName.setText(location);
                            icon = "\uf041";
                        }
                    } else {
                        if (name != null && !name.equals("")) {
                            drawerHeaderName.setText(name);
                            icon = "\uf007";
                        } else if (location != null && !location.equals("")) {
                            drawerHeaderName.setText(location);
                            icon = "\uf041";
                        } else if (sinceDate != null && !sinceDate.equals("")) {
                            drawerHeaderName.setText(sinceDate);
                            icon = "\uf017";
                        }
                    }
                    drawerHeaderIcon.setText(icon);

                    // An empty icon string means no detail was chosen, so the icon is removed from
                    // the layout.
                    if (icon.length() > 0) {
                        drawerHeaderIcon.setVisibility(View.VISIBLE);
                    } else {
                        drawerHeaderIcon.setVisibility(View.GONE);
                    }

                    // The subtitle is collapsed when nothing was set, leaving the username alone
                    // in the header.
                    if (drawerHeaderName.getText().length() == 0) {
                        drawerHeaderName.setVisibility(View.GONE);
                    } else {
                        drawerHeaderName.setVisibility(View.VISIBLE);
                    }

                    // Screen readers announce the username followed by the header's role as the
                    // profile and home button.
                    header.setContentDescription(profile.getUsername() + ". Profile. Home, button");

                } else {
                    try {
                        RequestOptions loginOptions = new RequestOptions().circleCrop();

                        // Only the local avatar is loaded here. Its own try keeps a Glide failure
                        // from skipping the signed-out text below.
                        glide.load(R.drawable.avatar_small_round).apply(loginOptions).into(drawerHeaderAvatar);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Signed-out state: fixed prompt text, and the detail icon is removed.
                    drawerHeaderUsername.setText("Not logged in");
                    drawerHeaderName.setText("Sign into Discogs");
                    header.setContentDescription("Sign into Discogs");
                    drawerHeaderIcon.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Find the status bar view.
            RelativeLayout t = header.findViewById(R.id.navigation_drawer_header_status);
            // The status bar spacer is sized to the status bar height and shown. This runs outside
            // the try, so it happens for both signed-in and signed-out headers, and it again needs
            // a MainActivity context.
            ViewGroup.LayoutParams params = t.getLayoutParams();
            params.height = ((MainActivity) context).getStatusBarHeight();
            t.setLayoutParams(params);
            t.setVisibility(View.VISIBLE);

            return header;

        } else if (item.isDivider()) {
            // Dividers carry no data; only the layout is returned.
            return li.inflate(R.layout.navigation_divider, parent, false);
        } else {

            // Get view.
            View row = li.inflate(R.layout.navigation_row, parent, false);

            // Find UI elements.
            LinearLayout indicator = row.findViewById(R.id.navigation_drawer_row_indicator);
            ImageView navigationRowIcon = row.findViewById(R.id.navigation_row_icon);
            TextView navigationRowIconText = row.findViewById(R.id.navigation_row_icon_text);
            TextView navigationRowTitleText = row.findViewById(R.id.navigation_row_title);
            LinearLayout navigationRowCount = row.findViewById(R.id.navigation_row_number);
            TextView navigationRowCountText = row.findViewById(R.id.navigation_row_number_value);
            LinearLayout navigationRowSpacer = row.findViewById(R.id.navigation_row_number_spacer);
            RelativeLayout navigationRowIconIndicator = row.findViewById(R.id.navigation_row_icon_indicator);

            // Set typefaces.
            navigationRowTitleText.setTypeface(typefaceLight);
            navigationRowCountText.setTypeface(typefaceLight);
            // The icon text view uses the icon typeface, so the unicode glyph strings set below
            // show as icons.
            navigationRowIconText.setTypeface(typefaceAwesome);

            // Set item title.
            navigationRowTitleText.setText(item.getTitle());

            // Set items active indicator.
            if (item.isActive() || item.isSubBuying() || item.isSubSelling()) {
                // Buying and selling sub-items get the indicator whether or not they are active.
                indicator.setVisibility(View.VISIBLE);
            }

            // Show item count if set.
            if (item.getCount() != null && context != null && RealmService.isLoggedIn()) {
                // Counts are shown only to signed-in users. The format uses English symbols, a
                // space for grouping and at most one decimal, so 12345 reads '12 345' and 1234.56
                // reads '1 234.6'. Otherwise the count text keeps whatever the layout defines.
                DecimalFormatSymbols dFS = new DecimalFormatSymbols(Locale.ENGLISH);
                dFS.setDecimalSeparator('.');
                dFS.setGroupingSeparator(' ');
                DecimalFormat df = new DecimalFormat("###,###.#", dFS);

                navigationRowCountText.setText(df.format(item.getCount()));

                // A count whose intValue is -1 (which includes -1.4, since intValue truncates)
                // makes the badge INVISIBLE, so it still takes up its width. The formatted '-1'
                // stays in the text and in the description built next.
                if (item.getCount().intValue() == -1) {
                    navigationRowCount.setVisibility(View.INVISIBLE);
                } else {
                    navigationRowCount.setVisibility(View.VISIBLE);
                }
            }

            // Reads the title, then the count text, then the position. The position is the
            // zero-based index, and the total from getCount includes header and divider entries.
            // For the Buy and Sell rows, the block below overwrites this description.
            row.setContentDescription(navigationRowTitleText.getText() + ", " + navigationRowCountText.getText() + ". " + position + " out of " + this.getCount());

            // Hide spacer.
            navigationRowSpacer.setVisibility(View.GONE);

            // Makes sure the count text itself is visible; the badge container's visibility, set
            // above, is what hides or shows the count.
            if (navigationRowCountText.getVisibility() != View.VISIBLE) {
                navigationRowCountText.setVisibility(View.VISIBLE);
            }

            // Rotate the expand icon of the buy and sell items.
            if (item.getTitle().equals("Buy Music") || item.getTitle().equals("Sell Music")) {
                // Show 'more' icon.
                ImageView iconMore = row.findViewById(R.id.navigation_row_icon_more);
                iconMore.setVisibility(View.VISIBLE);

                // Rotation shows the state: 270 degrees when expanded, 90 when collapsed. An
                // expanded parent also shows the indicator, and its description becomes the
                // matching double-tap hint.
                if (item.isExpanded()) {
                    iconMore.setRotation(270f);
                    indicator.setVisibility(View.VISIBLE);
                    row.setContentDescription(item.getTitle() + ", Expanded, double-tap to collapse. ");
                } else {
                    iconMore.setRotation(90f);
                    row.setContentDescription(item.getTitle() + ", Collapsed, double-tap to expand. ");
                }
            }

            // Apply icon if present.
            if (item.getTitle().equals("Welcome")) {
                // Titles are compared as exact strings, so renaming a menu entry loses its glyph
                // and its expand arrow. Each matched title shows a glyph in the icon typeface and
                // hides the image view.
                navigationRowIconText.setVisibility(View.VISIBLE);
                navigationRowIcon.setVisibility(View.GONE);
                navigationRowIconText.setText("\uf015");
            } else if (item.getTitle().equals("Lists")) {
                navigationRowIconText.setVisibility(View.VISIBLE);
                navigationRowIcon.setVisibility(View.GONE);
                navigationRowIconText.setText("\uf0ca");
            } else if (item.getTitle().equals("Buy Music")) {
                navigationRowIconText.setVisibility(View.VISIBLE);
                navigationRowIcon.setVisibility(View.GONE);
                navigationRowIconText.setText("\uf155");
            } else if (item.getTitle().equals("Sell Music")) {
                navigationRowIconText.setVisibility(View.VISIBLE);
                navigationRowIcon.setVisibility(View.GONE);
                navigationRowIconText.setText("\uf02b");
            } else if (item.getTitle().equals("Explore")) {
                navigationRowIconText.setVisibility(View.VISIBLE);
                navigationRowIcon.setVisibility(View.GONE);
                navigationRowIconText.setText("\uf002");
            } else if (item.getTitle().equals("Settings")) {
                navigationRowIconText.setVisibility(View.VISIBLE);
                navigationRowIcon.setVisibility(View.GONE);
                navigationRowIconText.setText("\uf013");
            } else if (item.getTitle().equals("Help Is Here")) {
                navigationRowIconText.setVisibility(View.VISIBLE);
                navigationRowIcon.setVisibility(View.GONE);
                navigationRowIconText.setText("\uf059");
            } else if (item.getIcon() != null) {
                // Other items fall back to the item's own drawable; the image view keeps the
                // visibility set in the layout.
                navigationRowIconText.setVisibility(View.GONE);
                navigationRowIcon.setImageDrawable(item.getIcon());
            }

            // A buying or selling sub-item whose group is collapsed returns the empty layout, so
            // the row built above is dropped until the group is expanded.
            if ((item.isSubBuying() || item.isSubSelling()) && !item.isExpanded()) {
                return li.inflate(R.layout.empty, parent, false);
            } else {
                return row;
            }
        }
    }
}
