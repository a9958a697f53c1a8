/*
 * Binds the views of the fragment_item_master layout to typed, final fields so callers can reach
 * each child without doing their own id lookups. Either inflate overload produces the root view
 * and passes it to bind, which looks up each child under that root in a fixed order and stops at
 * the first one that is absent. Only when all of them are found does bind call the private
 * constructor, so every instance it returns holds non-null references in all its fields. getRoot
 * returns the same RelativeLayout the fields were found under. Instances share no state, and each
 * call to bind or inflate builds a new object.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;
import com.valvivia.app.adapters.WrapContentViewPager;
import com.valvivia.app.misc.MyImageView;
import com.valvivia.app.misc.MyViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.nirhart.parallaxscroll.views.ParallaxScrollView;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds one final reference per view in the layout and implements ViewBinding, so generic code can
 * ask any binding for its root through getRoot.
 */
public final class FragmentItemMasterBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot; it is the view passed to bind, cast to
     * RelativeLayout, so a layout whose top element is another class fails in bind with
     * ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Fields are public and final: callers read views straight from them and cannot reassign them
     * after construction, though the views themselves stay mutable.
     */
    @NonNull
    public final BottomNavigationView bottomNavigation;

    @NonNull
    public final LinearLayout bottomNavigationContainer;

    @NonNull
    public final LinearLayout fragmentMasterArtist;

    @NonNull
    public final ImageView fragmentMasterArtistAvatar;

    @NonNull
    public final TextView fragmentMasterArtistText;

    @NonNull
    public final LinearLayout fragmentMasterCollectionAdd;

    @NonNull
    public final ImageView fragmentMasterCollectionAddIcon;

    @NonNull
    public final LinearLayout fragmentMasterGenre;

    @NonNull
    public final TextView fragmentMasterGenreIcon;

    @NonNull
    public final TextView fragmentMasterGenreText;

    /**
     * Typed as the app's MyImageView, so the layout entry with this id must be that class or a
     * subclass, otherwise the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final MyImageView fragmentMasterImage;

    @NonNull
    public final MyViewPager fragmentMasterImagePager;

    @NonNull
    public final RelativeLayout fragmentMasterImg;

    @NonNull
    public final LinearLayout fragmentMasterInfo;

    @NonNull
    public final LinearLayout fragmentMasterInfoContent;

    @NonNull
    public final LinearLayout fragmentMasterMarketplaceBuy;

    @NonNull
    public final TextView fragmentMasterMarketplaceBuyChevron;

    @NonNull
    public final RelativeLayout fragmentMasterMarketplaceBuyDivider;

    @NonNull
    public final TextView fragmentMasterMarketplaceBuyIcon;

    @NonNull
    public final TextView fragmentMasterMarketplaceBuyMore;

    @NonNull
    public final TextView fragmentMasterMarketplaceBuyTitle;

    @NonNull
    public final WrapContentViewPager fragmentMasterPager;

    @NonNull
    public final TextView fragmentMasterPlayingIcon;

    @NonNull
    public final TextView fragmentMasterPlayingIconLoading;

    @NonNull
    public final LinearLayout fragmentMasterReleased;

    @NonNull
    public final TextView fragmentMasterReleasedIcon;

    @NonNull
    public final TextView fragmentMasterReleasedText;

    /**
     * Third-party view types such as this ParallaxScrollView and the WormDotsIndicator below
     * follow the same rule: the layout must declare exactly these classes or subclasses under the
     * matching ids.
     */
    @NonNull
    public final ParallaxScrollView fragmentMasterScroll;

    @NonNull
    public final RelativeLayout fragmentMasterShade;

    @NonNull
    public final LinearLayout fragmentMasterStyle;

    @NonNull
    public final TextView fragmentMasterStyleIcon;

    @NonNull
    public final TextView fragmentMasterStyleText;

    @NonNull
    public final TextView fragmentMasterTitle;

    @NonNull
    public final LinearLayout fragmentMasterVersions;

    @NonNull
    public final TextView fragmentMasterVersionsIcon;

    @NonNull
    public final TextView fragmentMasterVersionsText;

    @NonNull
    public final LinearLayout fragmentMasterWantlistAdd;

    @NonNull
    public final ImageView fragmentMasterWantlistAddIcon;

    @NonNull
    public final WormDotsIndicator wormDotsIndicator;

    /**
     * Private, so bind is the only way to build an instance; it stores each argument unchanged and
     * checks nothing itself, relying on bind having rejected every null first. Many parameters
     * share a type (LinearLayout, TextView), so a reordered argument list would still compile but
     * would wire the wrong view to a field.
     */
    private FragmentItemMasterBinding(@NonNull RelativeLayout rootView,
            @NonNull BottomNavigationView bottomNavigation,
            @NonNull LinearLayout bottomNavigationContainer,
            @NonNull LinearLayout fragmentMasterArtist,
            @NonNull ImageView fragmentMasterArtistAvatar,
            @NonNull TextView fragmentMasterArtistText,
            @NonNull LinearLayout fragmentMasterCollectionAdd,
            @NonNull ImageView fragmentMasterCollectionAddIcon,
            @NonNull LinearLayout fragmentMasterGenre, @NonNull TextView fragmentMasterGenreIcon,
            @NonNull TextView fragmentMasterGenreText,
            @NonNull MyImageView fragmentMasterImage,
            @NonNull MyViewPager fragmentMasterImagePager,
            @NonNull RelativeLayout fragmentMasterImg, @NonNull LinearLayout fragmentMasterInfo,
            @NonNull LinearLayout fragmentMasterInfoContent,
            @NonNull LinearLayout fragmentMasterMarketplaceBuy,
            @NonNull TextView fragmentMasterMarketplaceBuyChevron,
            @NonNull RelativeLayout fragmentMasterMarketplaceBuyDivider,
            @NonNull TextView fragmentMasterMarketplaceBuyIcon,
            @NonNull TextView fragmentMasterMarketplaceBuyMore,
            @NonNull TextView fragmentMasterMarketplaceBuyTitle,
            @NonNull WrapContentViewPager fragmentMasterPager,
            @NonNull TextView fragmentMasterPlayingIcon,
            @NonNull TextView fragmentMasterPlayingIconLoading,
            @NonNull LinearLayout fragmentMasterReleased,
            @NonNull TextView fragmentMasterReleasedIcon,
            @NonNull TextView fragmentMasterReleasedText,
            @NonNull ParallaxScrollView fragmentMasterScroll,
            @NonNull RelativeLayout fragmentMasterShade,
            @NonNull LinearLayout fragmentMasterStyle, @NonNull TextView fragmentMasterStyleIcon,
            @NonNull TextView fragmentMasterStyleText, @NonNull TextView fragmentMasterTitle,
            @NonNull LinearLayout fragmentMasterVersions,
            @NonNull TextView fragmentMasterVersionsIcon,
            @NonNull TextView fragmentMasterVersionsText,
            @NonNull LinearLayout fragmentMasterWantlistAdd,
            @NonNull ImageView fragmentMasterWantlistAddIcon,
            @NonNull WormDotsIndicator wormDotsIndicator) {
        this.rootView = rootView;
        this.bottomNavigation = bottomNavigation;
        this.bottomNavigationContainer = bottomNavigationContainer;
        this.fragmentMasterArtist = fragmentMasterArtist;
        this.fragmentMasterArtistAvatar = fragmentMasterArtistAvatar;
        this.fragmentMasterArtistText = fragmentMasterArtistText;
        this.fragmentMasterCollectionAdd = fragmentMasterCollectionAdd;
        this.fragmentMasterCollectionAddIcon = fragmentMasterCollectionAddIcon;
        this.fragmentMasterGenre = fragmentMasterGenre;
        this.fragmentMasterGenreIcon = fragmentMasterGenreIcon;
        this.fragmentMasterGenreText = fragmentMasterGenreText;
        this.fragmentMasterImage = fragmentMasterImage;
        this.fragmentMasterImagePager = fragmentMasterImagePager;
        this.fragmentMasterImg = fragmentMasterImg;
        this.fragmentMasterInfo = fragmentMasterInfo;
        this.fragmentMasterInfoContent = fragmentMasterInfoContent;
        this.fragmentMasterMarketplaceBuy = fragmentMasterMarketplaceBuy;
        this.fragmentMasterMarketplaceBuyChevron = fragmentMasterMarketplaceBuyChevron;
        this.fragmentMasterMarketplaceBuyDivider = fragmentMasterMarketplaceBuyDivider;
        this.fragmentMasterMarketplaceBuyIcon = fragmentMasterMarketplaceBuyIcon;
        this.fragmentMasterMarketplaceBuyMore = fragmentMasterMarketplaceBuyMore;
        this.fragmentMasterMarketplaceBuyTitle = fragmentMasterMarketplaceBuyTitle;
        this.fragmentMasterPager = fragmentMasterPager;
        this.fragmentMasterPlayingIcon = fragmentMasterPlayingIcon;
        this.fragmentMasterPlayingIconLoading = fragmentMasterPlayingIconLoading;
        this.fragmentMasterReleased = fragmentMasterReleased;
        this.fragmentMasterReleasedIcon = fragmentMasterReleasedIcon;
        this.fragmentMasterReleasedText = fragmentMasterReleasedText;
        this.fragmentMasterScroll = fragmentMasterScroll;
        this.fragmentMasterShade = fragmentMasterShade;
        this.fragmentMasterStyle = fragmentMasterStyle;
        this.fragmentMasterStyleIcon = fragmentMasterStyleIcon;
        this.fragmentMasterStyleText = fragmentMasterStyleText;
        this.fragmentMasterTitle = fragmentMasterTitle;
        this.fragmentMasterVersions = fragmentMasterVersions;
        this.fragmentMasterVersionsIcon = fragmentMasterVersionsIcon;
        this.fragmentMasterVersionsText = fragmentMasterVersionsText;
        this.fragmentMasterWantlistAdd = fragmentMasterWantlistAdd;
        this.fragmentMasterWantlistAddIcon = fragmentMasterWantlistAddIcon;
        this.wormDotsIndicator = wormDotsIndicator;
    }

    /**
     * Narrows the ViewBinding return type to RelativeLayout and returns the exact view that bind
     * received, which after inflate is the freshly inflated layout root.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so LayoutInflater cannot turn the root's own layout_ attributes
     * into layout params until the view is added somewhere; use the three-argument overload when
     * parent-derived params matter.
     */
    @NonNull
    public static FragmentItemMasterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentItemMasterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false for attachment, even when attachToParent is true, because with true
        // LayoutInflater returns the parent instead of the inflated view, and bind needs the
        // layout's own root. The parent is still passed so the root gets layout params generated
        // by that parent.
        View root = inflater.inflate(R.layout.fragment_item_master, parent, false);
        // Attaching by hand keeps the returned view the inflated root; with attachToParent true
        // and a null parent, addView throws NullPointerException, so such callers must supply a
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attachment, so if bind throws, the inflated root is left already
        // added to parent.
        return bind(root);
    }

    @NonNull
    public static FragmentItemMasterBinding bind(@NonNull View rootView) {
        // Looks up every required child; the first missing one is reported by its resource name.
        int id;
        // The labeled block is a single failure exit: each missing view breaks out past the return
        // to the code after the block, and id still holds the id just tried. For example, if
        // fragment_master_genre is absent, the first seven lookups succeed, id is set to
        // R.id.fragment_master_genre, the null check breaks out, and the thrown message names that
        // entry.
        missingId: {
            // The order of these lookups decides which id is reported when several are missing,
            // because only the first absent one in the sequence is named and later ones are never
            // checked.
            id = R.id.bottom_navigation;
            // findChildViewById is generic, so its result is cast to the declared variable type at
            // this assignment; a view with this id but of another class throws ClassCastException
            // here instead of being reported as missing.
            BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigation == null) {
                break missingId;
            }

            id = R.id.bottom_navigation_container;
            LinearLayout bottomNavigationContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigationContainer == null) {
                break missingId;
            }

            id = R.id.fragment_master_artist;
            LinearLayout fragmentMasterArtist = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMasterArtist == null) {
                break missingId;
            }

            id = R.id.fragment_master_artist_avatar;
            ImageView fragmentMasterArtistAvatar = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMasterArtistAvatar == null) {
                break missingId;
            }

            id = R.id.fragment_master_artist_text;
            TextView fragmentMasterArtistText = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMasterArtistText == null) {
                break missingId;
            }

            id = R.id.fragment_master_collection_add;
            LinearLayout fragmentMasterCollectionAdd = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMasterCollectionAdd == null) {
                break missingId;
            }

            id = R.id.fragment_master_collection_add_icon;
            ImageView fragmentMasterCollectionAddIcon = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMasterCollectionAddIcon == null) {
                break missingId;
            }

            id = R.id.fragment_master_genre;
            LinearLayout fragmentMasterGenre = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMasterGenre == null) {
                break missingId;
            }

            id = R.id.fragment_master_genre_icon;
            TextView fragmentMasterGenreIcon = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMasterGenreIcon == null) {
                break missingId;
            }

            id = R.id.fragment_master_genre_text;
            TextView fragmentMasterGenreText = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMasterGenreText == null) {
                break missingId;
            }

            id = R.id.fragment_master_image;
            MyImageView fragmentMasterImage = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMasterImage == null) {
                break missingId;
            }

            id = R.id.fragment_master_image_pager;
            MyViewPager fragmentMasterImagePager = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMasterImagePager == null) {
                break missingId;
            }

            // fragment_master_img and fragment_master_image are separate ids bound to different
            // types, RelativeLayout here and MyImageView above, so each must point at a view of
            // its own declared class.
            id = R.id.fragment_master_img;
            RelativeLayout fragmentMasterImg = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMasterImg == null) {
                break missingId;
            }

            id = R.id.fragment_master_info;
            LinearLayout fragmentMasterInfo = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMasterInfo == null) {
                break missingId;
            }

            id = R.id.fragment_master_info_content;
            LinearLayout fragmentMasterInfoContent = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMasterInfoContent == null) {
                break missingId;
            }

            // The marketplace-buy group has no nested binding; its container, chevron, divider,
            // icon, more and title are each looked up and required on their own.
            id = R.id.fragment_master_marketplace_buy;
            LinearLayout fragmentMasterMarketplaceBuy = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMasterMarketplaceBuy == null) {
                break missingId;
            }

            id = R.id.fragment_master_marketplace_buy_chevron;
            TextView fragmentMasterMarketplaceBuyChevron = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMasterMarketplaceBuyChevron == null) {
                break missingId;
            }

            id = R.id.fragment_master_marketplace_buy_divider;
            RelativeLayout fragmentMasterMarketplaceBuyDivider = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMasterMarketplaceBuyDivider == null) {
                break missingId;
            }

            id = R.id.fragment_master_marketplace_buy_icon;
            TextView fragmentMasterMarketplaceBuyIcon = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMasterMarketplaceBuyIcon == null) {
                break missingId;
            }

            id = R.id.fragment_master_marketplace_buy_more;
            TextView fragmentMasterMarketplaceBuyMore = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMasterMarketplaceBuyMore == null) {
                break missingId;
            }

            id = R.id.fragment_master_marketplace_buy_title;
            TextView fragmentMasterMarketplaceBuyTitle = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMasterMarketplaceBuyTitle == null) {
                break missingId;
            }

            id = R.id.fragment_master_pager;
            WrapContentViewPager fragmentMasterPager = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMasterPager == null) {
                break missingId;
            }

            id = R.id.fragment_master_playing_icon;
            TextView fragmentMasterPlayingIcon = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMasterPlayingIcon == null) {
                break missingId;
            }

            // playing_icon and playing_icon_loading are both required, so a layout that holds only
            // one of them fails the binding here.
            id = R.id.fragment_master_playing_icon_loading;
            TextView fragmentMasterPlayingIconLoading = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMasterPlayingIconLoading == null) {
                break missingId;
            }

            id = R.id.fragment_master_released;
            LinearLayout fragmentMasterReleased = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMasterReleased == null) {
                break missingId;
            }

            id = R.id.fragment_master_released_icon;
            TextView fragmentMasterReleasedIcon = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMasterReleasedIcon == null) {
                break missingId;
            }

            id = R.id.fragment_master_released_text;
            TextView fragmentMasterReleasedText = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMasterReleasedText == null) {
                break missingId;
            }

            id = R.id.fragment_master_scroll;
            ParallaxScrollView fragmentMasterScroll = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMasterScroll == null) {
                break missingId;
            }

            id = R.id.fragment_master_shade;
            RelativeLayout fragmentMasterShade = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMasterShade == null) {
                break missingId;
            }

            id = R.id.fragment_master_style;
            LinearLayout fragmentMasterStyle = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMasterStyle == null) {
                break missingId;
            }

            id = R.id.fragment_master_style_icon;
            TextView fragmentMasterStyleIcon = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMasterStyleIcon == null) {
                break missingId;
            }

            id = R.id.fragment_master_style_text;
            TextView fragmentMasterStyleText = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMasterStyleText == null) {
                break missingId;
            }

            id = R.id.fragment_master_title;
            TextView fragmentMasterTitle = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMasterTitle == null) {
                break missingId;
            }

            id = R.id.fragment_master_versions;
            LinearLayout fragmentMasterVersions = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMasterVersions == null) {
                break missingId;
            }

            id = R.id.fragment_master_versions_icon;
            TextView fragmentMasterVersionsIcon = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMasterVersionsIcon == null) {
                break missingId;
            }

            id = R.id.fragment_master_versions_text;
            TextView fragmentMasterVersionsText = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMasterVersionsText == null) {
                break missingId;
            }

            id = R.id.fragment_master_wantlist_add;
            LinearLayout fragmentMasterWantlistAdd = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMasterWantlistAdd == null) {
                break missingId;
            }

            id = R.id.fragment_master_wantlist_add_icon;
            ImageView fragmentMasterWantlistAddIcon = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMasterWantlistAddIcon == null) {
                break missingId;
            }

            // This is the last required lookup; getting past it means every id in the sequence
            // resolved to a non-null view.
            id = R.id.worm_dots_indicator;
            WormDotsIndicator wormDotsIndicator = ViewBindings.findChildViewById(rootView, id);
            if (wormDotsIndicator == null) {
                break missingId;
            }

            // The RelativeLayout cast runs only after all lookups succeed, so a root of the wrong
            // class surfaces as ClassCastException and never as a missing-id message. These
            // arguments must stay in the same order as the constructor's parameters.
            return new FragmentItemMasterBinding((RelativeLayout) rootView, bottomNavigation,
                    bottomNavigationContainer, fragmentMasterArtist, fragmentMasterArtistAvatar,
                    fragmentMasterArtistText, fragmentMasterCollectionAdd,
                    fragmentMasterCollectionAddIcon, fragmentMasterGenre, fragmentMasterGenreIcon,
                    fragmentMasterGenreText, fragmentMasterImage, fragmentMasterImagePager,
                    fragmentMasterImg, fragmentMasterInfo, fragmentMasterInfoContent,
                    fragmentMasterMarketplaceBuy, fragmentMasterMarketplaceBuyChevron,
                    fragmentMasterMarketplaceBuyDivider, fragmentMasterMarketplaceBuyIcon,
                    fragmentMasterMarketplaceBuyMore, fragmentMasterMarketplaceBuyTitle,
                    fragmentMasterPager, fragmentMasterPlayingIcon, fragmentMasterPlayingIconLoading,
                    fragmentMasterReleased, fragmentMasterReleasedIcon, fragmentMasterReleasedText,
                    fragmentMasterScroll, fragmentMasterShade, fragmentMasterStyle,
                    fragmentMasterStyleIcon, fragmentMasterStyleText, fragmentMasterTitle,
                    fragmentMasterVersions, fragmentMasterVersionsIcon, fragmentMasterVersionsText,
                    fragmentMasterWantlistAdd, fragmentMasterWantlistAddIcon, wormDotsIndicator);
        }
        // This gives the full resource name in "package:type/entry" form, for example
        // "com.valvivia.app:id/fragment_master_title". That makes the message point at the exact
        // view entry rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only through a break out of the block above. The exception is a
        // NullPointerException even though nothing was dereferenced, so callers that catch other
        // exception types will not intercept it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
