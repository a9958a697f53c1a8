/*
 * Holds typed references to the child views of the fragment_item_release layout, so callers reach
 * each one without doing their own lookups. A caller gets an instance through either inflate
 * overload, which inflates the layout, may add it to a parent and then calls bind, or through bind
 * directly on a tree that was inflated elsewhere. bind resolves each required child by resource id
 * in a fixed alphabetical order. It then either builds the object through the private constructor
 * with every reference filled, or throws a NullPointerException naming the first id it could not
 * find. After construction the references never change, because every field is final.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvivia.app.R;
import com.valvivia.app.adapters.WrapContentViewPager;
import com.valvivia.app.misc.MyImageView;
import com.valvivia.app.misc.MyViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.nirhart.parallaxscroll.views.ParallaxScrollView;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot without knowing the
 * concrete layout; instances come only from bind, because the constructor is private and bind is
 * its only caller.
 */
public final class FragmentItemReleaseBinding implements ViewBinding {

    /**
     * Root of the inflated tree, typed RelativeLayout because bind casts the view it receives to
     * that type before handing it to the constructor; it is private and reached only through
     * getRoot.
     */
    private final RelativeLayout rootView;
    /**
     * Every public field below is final and set once in the constructor, which bind calls only
     * after all of its null checks have passed, so on any instance from this class none of these
     * references is null.
     */
    public final BottomNavigationView bottomNavigation ;
    /**
     * Found by its own id through rootView, like every other field, so this reference does not
     * depend on bottomNavigation and either one can be used without the other.
     */
    public final LinearLayout bottomNavigationContainer ;
    /**
     * The artist row container and its avatar and text children are three separate lookups, so
     * code can change the avatar or text directly without going through the row view.
     */
    public final LinearLayout fragmentReleaseArtist ;
    public final ImageView fragmentReleaseArtistAvatar ;
    public final TextView fragmentReleaseArtistText ;
    /**
     * The collection-add row pairs a LinearLayout with an ImageView icon, while most other icon
     * fields in this class are TextViews, so only ImageView methods apply here without a cast.
     */
    public final LinearLayout fragmentReleaseCollectionAdd ;
    public final ImageView fragmentReleaseCollectionAddIcon ;
    public final LinearLayout fragmentReleaseCommunity ;
    /**
     * The have count and its icon are both typed TextView, unlike the ImageView icons of the
     * collection and wantlist rows, so only TextView methods are available on the icon without a
     * cast.
     */
    public final TextView fragmentReleaseCommunityHave ;
    public final TextView fragmentReleaseCommunityHaveIcon ;
    /**
     * Parent container of the have count and icon, looked up separately, so hiding it is the
     * single step that covers both children in the visible tree while their own references stay
     * valid.
     */
    public final LinearLayout fragmentReleaseCommunityHaveParent ;
    /**
     * The five star views are separate fields rather than an array, so code that shows a rating
     * must address star1 through star5 one by one; bind requires all five, so removing any one
     * from the layout makes bind throw.
     */
    public final ImageView fragmentReleaseCommunityRatingStar1 ;
    public final ImageView fragmentReleaseCommunityRatingStar2 ;
    public final ImageView fragmentReleaseCommunityRatingStar3 ;
    public final ImageView fragmentReleaseCommunityRatingStar4 ;
    public final ImageView fragmentReleaseCommunityRatingStar5 ;
    /**
     * Container of the five stars; its id sorts after the individual star ids because the
     * underscore in rating_star_ comes before the letter s, so it is looked up after them.
     */
    public final LinearLayout fragmentReleaseCommunityRatingStars ;
    public final TextView fragmentReleaseCommunityRatingTitle ;
    /**
     * The want count, its icon and its parent repeat the have group's shape: a TextView count, a
     * TextView icon and a LinearLayout parent.
     */
    public final TextView fragmentReleaseCommunityWant ;
    public final TextView fragmentReleaseCommunityWantIcon ;
    public final LinearLayout fragmentReleaseCommunityWantParent ;
    /**
     * Format, genre, label, released and style each follow the same pattern: a LinearLayout row
     * with an Icon TextView and a Text TextView, each found by its own id.
     */
    public final LinearLayout fragmentReleaseFormat ;
    public final TextView fragmentReleaseFormatIcon ;
    public final TextView fragmentReleaseFormatText ;
    public final LinearLayout fragmentReleaseGenre ;
    public final TextView fragmentReleaseGenreIcon ;
    public final TextView fragmentReleaseGenreText ;
    /**
     * Typed with the app's MyImageView class, so the view that carries this id in the layout must
     * be that class or a subclass for bind to succeed.
     */
    public final MyImageView fragmentReleaseImage ;
    /**
     * Typed MyViewPager, a different class from the WrapContentViewPager held in
     * fragmentReleasePager, so the two pagers expose different types even though both are pagers
     * by name.
     */
    public final MyViewPager fragmentReleaseImagePager ;
    /**
     * RelativeLayout holder whose id differs from fragmentReleaseImage only in spelling; the two
     * are distinct lookups and may refer to different views.
     */
    public final RelativeLayout fragmentReleaseImg ;
    public final LinearLayout fragmentReleaseInfo ;
    public final LinearLayout fragmentReleaseInfoContent ;
    public final LinearLayout fragmentReleaseLabel ;
    public final TextView fragmentReleaseLabelIcon ;
    public final TextView fragmentReleaseLabelText ;
    /**
     * The marketplace buy group has a LinearLayout row, chevron, icon, more and title TextViews,
     * and a divider typed RelativeLayout rather than a plain View.
     */
    public final LinearLayout fragmentReleaseMarketplaceBuy ;
    public final TextView fragmentReleaseMarketplaceBuyChevron ;
    public final RelativeLayout fragmentReleaseMarketplaceBuyDivider ;
    public final TextView fragmentReleaseMarketplaceBuyIcon ;
    public final TextView fragmentReleaseMarketplaceBuyMore ;
    public final TextView fragmentReleaseMarketplaceBuyTitle ;
    /**
     * The sales history block holds three sub-rows, average, highest and lowest, each a
     * LinearLayout with Text and Title TextViews, plus two divider RelativeLayouts, a lastsale
     * TextView and a title TextView.
     */
    public final LinearLayout fragmentReleaseMarketplaceSaleshistory ;
    public final LinearLayout fragmentReleaseMarketplaceSaleshistoryAverage ;
    public final TextView fragmentReleaseMarketplaceSaleshistoryAverageText ;
    public final TextView fragmentReleaseMarketplaceSaleshistoryAverageTitle ;
    public final RelativeLayout fragmentReleaseMarketplaceSaleshistoryDivider1 ;
    public final RelativeLayout fragmentReleaseMarketplaceSaleshistoryDivider2 ;
    public final LinearLayout fragmentReleaseMarketplaceSaleshistoryHighest ;
    public final TextView fragmentReleaseMarketplaceSaleshistoryHighestText ;
    public final TextView fragmentReleaseMarketplaceSaleshistoryHighestTitle ;
    public final TextView fragmentReleaseMarketplaceSaleshistoryLastsale ;
    public final LinearLayout fragmentReleaseMarketplaceSaleshistoryLowest ;
    public final TextView fragmentReleaseMarketplaceSaleshistoryLowestText ;
    public final TextView fragmentReleaseMarketplaceSaleshistoryLowestTitle ;
    public final TextView fragmentReleaseMarketplaceSaleshistoryTitle ;
    /**
     * The sell group mirrors the buy group without a more view: a row, chevron, divider, icon and
     * title.
     */
    public final LinearLayout fragmentReleaseMarketplaceSell ;
    public final TextView fragmentReleaseMarketplaceSellChevron ;
    public final RelativeLayout fragmentReleaseMarketplaceSellDivider ;
    public final TextView fragmentReleaseMarketplaceSellIcon ;
    public final TextView fragmentReleaseMarketplaceSellTitle ;
    /**
     * Pager typed with the adapters package's WrapContentViewPager; bind's lookup casts to this
     * class, so the layout must declare it or a subclass under fragment_release_pager.
     */
    public final WrapContentViewPager fragmentReleasePager ;
    /**
     * The playing icon and its loading variant are both required TextViews, so both must exist in
     * the layout for bind to succeed, whatever the caller later shows.
     */
    public final TextView fragmentReleasePlayingIcon ;
    public final TextView fragmentReleasePlayingIconLoading ;
    public final LinearLayout fragmentReleaseReleased ;
    public final TextView fragmentReleaseReleasedIcon ;
    public final TextView fragmentReleaseReleasedText ;
    /**
     * Scroll container typed with the ParallaxScrollView from the nirhart parallaxscroll library,
     * so scroll-specific calls on it need no cast.
     */
    public final ParallaxScrollView fragmentReleaseScroll ;
    /**
     * Shade overlay typed RelativeLayout; like the dividers, it is required, and a different view
     * class under this id fails bind.
     */
    public final RelativeLayout fragmentReleaseShade ;
    public final LinearLayout fragmentReleaseStyle ;
    public final TextView fragmentReleaseStyleIcon ;
    public final TextView fragmentReleaseStyleText ;
    /**
     * Single title TextView; in bind it is the 72nd of the 75 lookups.
     */
    public final TextView fragmentReleaseTitle ;
    /**
     * The wantlist-add row pairs a LinearLayout with an ImageView icon, the same shape as the
     * collection-add row.
     */
    public final LinearLayout fragmentReleaseWantlistAdd ;
    public final ImageView fragmentReleaseWantlistAddIcon ;
    /**
     * Dots indicator from the tbuonomo viewpagerdotsindicator library; nothing in this class
     * attaches it to either pager, so linking it is left to callers.
     */
    public final WormDotsIndicator wormDotsIndicator ;

    /**
     * Only stores references and performs no checks itself, so the non-null guarantee rests
     * entirely on bind. The parameter order must match bind's argument list exactly: many
     * neighbouring parameters share a type, such as consecutive TextViews, so swapping two would
     * compile and silently cross the fields.
     */
    private FragmentItemReleaseBinding(RelativeLayout rootView,
            BottomNavigationView bottomNavigation ,
            LinearLayout bottomNavigationContainer ,
            LinearLayout fragmentReleaseArtist ,
            ImageView fragmentReleaseArtistAvatar ,
            TextView fragmentReleaseArtistText ,
            LinearLayout fragmentReleaseCollectionAdd ,
            ImageView fragmentReleaseCollectionAddIcon ,
            LinearLayout fragmentReleaseCommunity ,
            TextView fragmentReleaseCommunityHave ,
            TextView fragmentReleaseCommunityHaveIcon ,
            LinearLayout fragmentReleaseCommunityHaveParent ,
            ImageView fragmentReleaseCommunityRatingStar1 ,
            ImageView fragmentReleaseCommunityRatingStar2 ,
            ImageView fragmentReleaseCommunityRatingStar3 ,
            ImageView fragmentReleaseCommunityRatingStar4 ,
            ImageView fragmentReleaseCommunityRatingStar5 ,
            LinearLayout fragmentReleaseCommunityRatingStars ,
            TextView fragmentReleaseCommunityRatingTitle ,
            TextView fragmentReleaseCommunityWant ,
            TextView fragmentReleaseCommunityWantIcon ,
            LinearLayout fragmentReleaseCommunityWantParent ,
            LinearLayout fragmentReleaseFormat ,
            TextView fragmentReleaseFormatIcon ,
            TextView fragmentReleaseFormatText ,
            LinearLayout fragmentReleaseGenre ,
            TextView fragmentReleaseGenreIcon ,
            TextView fragmentReleaseGenreText ,
            MyImageView fragmentReleaseImage ,
            MyViewPager fragmentReleaseImagePager ,
            RelativeLayout fragmentReleaseImg ,
            LinearLayout fragmentReleaseInfo ,
            LinearLayout fragmentReleaseInfoContent ,
            LinearLayout fragmentReleaseLabel ,
            TextView fragmentReleaseLabelIcon ,
            TextView fragmentReleaseLabelText ,
            LinearLayout fragmentReleaseMarketplaceBuy ,
            TextView fragmentReleaseMarketplaceBuyChevron ,
            RelativeLayout fragmentReleaseMarketplaceBuyDivider ,
            TextView fragmentReleaseMarketplaceBuyIcon ,
            TextView fragmentReleaseMarketplaceBuyMore ,
            TextView fragmentReleaseMarketplaceBuyTitle ,
            LinearLayout fragmentReleaseMarketplaceSaleshistory ,
            LinearLayout fragmentReleaseMarketplaceSaleshistoryAverage ,
            TextView fragmentReleaseMarketplaceSaleshistoryAverageText ,
            TextView fragmentReleaseMarketplaceSaleshistoryAverageTitle ,
            RelativeLayout fragmentReleaseMarketplaceSaleshistoryDivider1 ,
            RelativeLayout fragmentReleaseMarketplaceSaleshistoryDivider2 ,
            LinearLayout fragmentReleaseMarketplaceSaleshistoryHighest ,
            TextView fragmentReleaseMarketplaceSaleshistoryHighestText ,
            TextView fragmentReleaseMarketplaceSaleshistoryHighestTitle ,
            TextView fragmentReleaseMarketplaceSaleshistoryLastsale ,
            LinearLayout fragmentReleaseMarketplaceSaleshistoryLowest ,
            TextView fragmentReleaseMarketplaceSaleshistoryLowestText ,
            TextView fragmentReleaseMarketplaceSaleshistoryLowestTitle ,
            TextView fragmentReleaseMarketplaceSaleshistoryTitle ,
            LinearLayout fragmentReleaseMarketplaceSell ,
            TextView fragmentReleaseMarketplaceSellChevron ,
            RelativeLayout fragmentReleaseMarketplaceSellDivider ,
            TextView fragmentReleaseMarketplaceSellIcon ,
            TextView fragmentReleaseMarketplaceSellTitle ,
            WrapContentViewPager fragmentReleasePager ,
            TextView fragmentReleasePlayingIcon ,
            TextView fragmentReleasePlayingIconLoading ,
            LinearLayout fragmentReleaseReleased ,
            TextView fragmentReleaseReleasedIcon ,
            TextView fragmentReleaseReleasedText ,
            ParallaxScrollView fragmentReleaseScroll ,
            RelativeLayout fragmentReleaseShade ,
            LinearLayout fragmentReleaseStyle ,
            TextView fragmentReleaseStyleIcon ,
            TextView fragmentReleaseStyleText ,
            TextView fragmentReleaseTitle ,
            LinearLayout fragmentReleaseWantlistAdd ,
            ImageView fragmentReleaseWantlistAddIcon ,
            WormDotsIndicator wormDotsIndicator  ) {
        // Each assignment stores the same view object that lives in the tree under rootView, with
        // no wrapping, so changes made through a field show up in the displayed layout.
        this.rootView = rootView;
        this.bottomNavigation = bottomNavigation;
        this.bottomNavigationContainer = bottomNavigationContainer;
        this.fragmentReleaseArtist = fragmentReleaseArtist;
        this.fragmentReleaseArtistAvatar = fragmentReleaseArtistAvatar;
        this.fragmentReleaseArtistText = fragmentReleaseArtistText;
        this.fragmentReleaseCollectionAdd = fragmentReleaseCollectionAdd;
        this.fragmentReleaseCollectionAddIcon = fragmentReleaseCollectionAddIcon;
        this.fragmentReleaseCommunity = fragmentReleaseCommunity;
        this.fragmentReleaseCommunityHave = fragmentReleaseCommunityHave;
        this.fragmentReleaseCommunityHaveIcon = fragmentReleaseCommunityHaveIcon;
        this.fragmentReleaseCommunityHaveParent = fragmentReleaseCommunityHaveParent;
        // Stars 1 to 5 are assigned in the same order bind passes them, so star1 holds the view
        // found under rating_star_1, and so on.
        this.fragmentReleaseCommunityRatingStar1 = fragmentReleaseCommunityRatingStar1;
        this.fragmentReleaseCommunityRatingStar2 = fragmentReleaseCommunityRatingStar2;
        this.fragmentReleaseCommunityRatingStar3 = fragmentReleaseCommunityRatingStar3;
        this.fragmentReleaseCommunityRatingStar4 = fragmentReleaseCommunityRatingStar4;
        this.fragmentReleaseCommunityRatingStar5 = fragmentReleaseCommunityRatingStar5;
        this.fragmentReleaseCommunityRatingStars = fragmentReleaseCommunityRatingStars;
        this.fragmentReleaseCommunityRatingTitle = fragmentReleaseCommunityRatingTitle;
        this.fragmentReleaseCommunityWant = fragmentReleaseCommunityWant;
        this.fragmentReleaseCommunityWantIcon = fragmentReleaseCommunityWantIcon;
        this.fragmentReleaseCommunityWantParent = fragmentReleaseCommunityWantParent;
        this.fragmentReleaseFormat = fragmentReleaseFormat;
        this.fragmentReleaseFormatIcon = fragmentReleaseFormatIcon;
        this.fragmentReleaseFormatText = fragmentReleaseFormatText;
        this.fragmentReleaseGenre = fragmentReleaseGenre;
        this.fragmentReleaseGenreIcon = fragmentReleaseGenreIcon;
        this.fragmentReleaseGenreText = fragmentReleaseGenreText;
        this.fragmentReleaseImage = fragmentReleaseImage;
        // fragmentReleaseImagePager and fragmentReleasePager, assigned further below, come from
        // separate lookups with different ids and types.
        this.fragmentReleaseImagePager = fragmentReleaseImagePager;
        this.fragmentReleaseImg = fragmentReleaseImg;
        this.fragmentReleaseInfo = fragmentReleaseInfo;
        this.fragmentReleaseInfoContent = fragmentReleaseInfoContent;
        this.fragmentReleaseLabel = fragmentReleaseLabel;
        this.fragmentReleaseLabelIcon = fragmentReleaseLabelIcon;
        this.fragmentReleaseLabelText = fragmentReleaseLabelText;
        this.fragmentReleaseMarketplaceBuy = fragmentReleaseMarketplaceBuy;
        this.fragmentReleaseMarketplaceBuyChevron = fragmentReleaseMarketplaceBuyChevron;
        this.fragmentReleaseMarketplaceBuyDivider = fragmentReleaseMarketplaceBuyDivider;
        this.fragmentReleaseMarketplaceBuyIcon = fragmentReleaseMarketplaceBuyIcon;
        this.fragmentReleaseMarketplaceBuyMore = fragmentReleaseMarketplaceBuyMore;
        this.fragmentReleaseMarketplaceBuyTitle = fragmentReleaseMarketplaceBuyTitle;
        this.fragmentReleaseMarketplaceSaleshistory = fragmentReleaseMarketplaceSaleshistory;
        this.fragmentReleaseMarketplaceSaleshistoryAverage = fragmentReleaseMarketplaceSaleshistoryAverage;
        this.fragmentReleaseMarketplaceSaleshistoryAverageText = fragmentReleaseMarketplaceSaleshistoryAverageText;
        this.fragmentReleaseMarketplaceSaleshistoryAverageTitle = fragmentReleaseMarketplaceSaleshistoryAverageTitle;
        this.fragmentReleaseMarketplaceSaleshistoryDivider1 = fragmentReleaseMarketplaceSaleshistoryDivider1;
        this.fragmentReleaseMarketplaceSaleshistoryDivider2 = fragmentReleaseMarketplaceSaleshistoryDivider2;
        this.fragmentReleaseMarketplaceSaleshistoryHighest = fragmentReleaseMarketplaceSaleshistoryHighest;
        this.fragmentReleaseMarketplaceSaleshistoryHighestText = fragmentReleaseMarketplaceSaleshistoryHighestText;
        this.fragmentReleaseMarketplaceSaleshistoryHighestTitle = fragmentReleaseMarketplaceSaleshistoryHighestTitle;
        this.fragmentReleaseMarketplaceSaleshistoryLastsale = fragmentReleaseMarketplaceSaleshistoryLastsale;
        this.fragmentReleaseMarketplaceSaleshistoryLowest = fragmentReleaseMarketplaceSaleshistoryLowest;
        this.fragmentReleaseMarketplaceSaleshistoryLowestText = fragmentReleaseMarketplaceSaleshistoryLowestText;
        this.fragmentReleaseMarketplaceSaleshistoryLowestTitle = fragmentReleaseMarketplaceSaleshistoryLowestTitle;
        this.fragmentReleaseMarketplaceSaleshistoryTitle = fragmentReleaseMarketplaceSaleshistoryTitle;
        this.fragmentReleaseMarketplaceSell = fragmentReleaseMarketplaceSell;
        this.fragmentReleaseMarketplaceSellChevron = fragmentReleaseMarketplaceSellChevron;
        this.fragmentReleaseMarketplaceSellDivider = fragmentReleaseMarketplaceSellDivider;
        this.fragmentReleaseMarketplaceSellIcon = fragmentReleaseMarketplaceSellIcon;
        this.fragmentReleaseMarketplaceSellTitle = fragmentReleaseMarketplaceSellTitle;
        this.fragmentReleasePager = fragmentReleasePager;
        this.fragmentReleasePlayingIcon = fragmentReleasePlayingIcon;
        this.fragmentReleasePlayingIconLoading = fragmentReleasePlayingIconLoading;
        this.fragmentReleaseReleased = fragmentReleaseReleased;
        this.fragmentReleaseReleasedIcon = fragmentReleaseReleasedIcon;
        this.fragmentReleaseReleasedText = fragmentReleaseReleasedText;
        this.fragmentReleaseScroll = fragmentReleaseScroll;
        this.fragmentReleaseShade = fragmentReleaseShade;
        this.fragmentReleaseStyle = fragmentReleaseStyle;
        this.fragmentReleaseStyleIcon = fragmentReleaseStyleIcon;
        this.fragmentReleaseStyleText = fragmentReleaseStyleText;
        this.fragmentReleaseTitle = fragmentReleaseTitle;
        this.fragmentReleaseWantlistAdd = fragmentReleaseWantlistAdd;
        this.fragmentReleaseWantlistAddIcon = fragmentReleaseWantlistAddIcon;
        // The last parameter is stored here; together with rootView that gives 76 assignments, one
        // for each field.
        this.wormDotsIndicator = wormDotsIndicator;
    }

    /**
     * Non-null holds because the root was passed to bind as a non-null View and cast successfully
     * before construction.
     */
    @NonNull
    @Override
    public RelativeLayout getRoot() {
        // Returns the same RelativeLayout on every call, and the covariant return type narrows
        // ViewBinding's View, so callers need no cast for RelativeLayout methods.
        return rootView;
    }

    /**
     * Builds a detached tree: there is no parent, so the inflater has no container to build the
     * root's layout parameters from, and the caller must attach the returned root itself.
     */
    @NonNull
    public static FragmentItemReleaseBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so the addView branch in the
        // three-argument overload is never taken from here.
        return inflate(inflater, null, false);
    }

    /**
     * parent is nullable only when attachToParent is false; when it is true, parent must be
     * non-null, because addView is called on it directly.
     */
    @NonNull
    public static FragmentItemReleaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false even when attachToParent is true. With attach set, LayoutInflater.inflate
        // returns the parent rather than the new root, and bind needs the layout's own root.
        // Parent is still supplied so the inflater can build the root's layout parameters from it.
        View root = inflater.inflate(R.layout.fragment_item_release, parent, false);
        // Attaching by hand after inflation gives the same end state as attaching during
        // inflation, while keeping root pointing at the layout's own RelativeLayout.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so when attachToParent is true the root is already inside
        // parent by the time bind could throw.
        return bind(root);
    }

    /**
     * Works on any already inflated root. rootView must be a RelativeLayout, because the success
     * path casts it; a root of another type passes every lookup and then fails with
     * ClassCastException at the constructor call.
     */
    @NonNull
    public static FragmentItemReleaseBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first missing one ends the block and is reported below.
        int id;
        // Labeled block: each failed lookup breaks out of it, skipping the constructor call, and
        // control lands after the block with id holding the id that failed. The label shares its
        // name with the String declared after the block, which Java allows because labels live in
        // their own namespace.
        missingId: {
            // id is set before each lookup, so at any break it names the lookup that just failed.
            // The 75 lookups follow the alphabetical order of the id names, and only the first
            // missing one is reported. For example, if bottom_navigation and worm_dots_indicator
            // are both absent, only bottom_navigation appears in the message.
            id = R.id.bottom_navigation;
            // findChildViewById searches the views below rootView, not rootView itself, and
            // returns null when none carries the id; if rootView is not a ViewGroup it returns
            // null at once, so this first check fails. The result is cast to the local's declared
            // type, so a view with the right id but an unrelated class fails here with
            // ClassCastException instead of the missing-id exception.
            BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigation == null) {
                break missingId;
            }

            // Every lookup starts again from rootView rather than from a previously found view, so
            // a child is found wherever it sits in the tree, even outside the container its name
            // suggests.
            id = R.id.bottom_navigation_container;
            LinearLayout bottomNavigationContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigationContainer == null) {
                break missingId;
            }

            id = R.id.fragment_release_artist;
            LinearLayout fragmentReleaseArtist = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseArtist == null) {
                break missingId;
            }

            // Checked after its row at the previous step only because of alphabetical order; the
            // row is not used to find it, so moving the avatar elsewhere in the layout does not
            // affect this lookup.
            id = R.id.fragment_release_artist_avatar;
            ImageView fragmentReleaseArtistAvatar = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseArtistAvatar == null) {
                break missingId;
            }

            id = R.id.fragment_release_artist_text;
            TextView fragmentReleaseArtistText = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseArtistText == null) {
                break missingId;
            }

            id = R.id.fragment_release_collection_add;
            LinearLayout fragmentReleaseCollectionAdd = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseCollectionAdd == null) {
                break missingId;
            }

            id = R.id.fragment_release_collection_add_icon;
            ImageView fragmentReleaseCollectionAddIcon = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseCollectionAddIcon == null) {
                break missingId;
            }

            // If an id is used more than once in the layout, each lookup returns the first match
            // found in the search, so a duplicated id resolves to one view and the other copy has
            // no field.
            id = R.id.fragment_release_community;
            LinearLayout fragmentReleaseCommunity = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseCommunity == null) {
                break missingId;
            }

            id = R.id.fragment_release_community_have;
            TextView fragmentReleaseCommunityHave = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseCommunityHave == null) {
                break missingId;
            }

            id = R.id.fragment_release_community_have_icon;
            TextView fragmentReleaseCommunityHaveIcon = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseCommunityHaveIcon == null) {
                break missingId;
            }

            id = R.id.fragment_release_community_have_parent;
            LinearLayout fragmentReleaseCommunityHaveParent = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseCommunityHaveParent == null) {
                break missingId;
            }

            // The five star lookups run in ascending order; if only rating_star_4 is missing,
            // stars 1 to 3 are found, id equals R.id.fragment_release_community_rating_star_4 at
            // the break, and star 5 is never looked up.
            id = R.id.fragment_release_community_rating_star_1;
            ImageView fragmentReleaseCommunityRatingStar1 = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseCommunityRatingStar1 == null) {
                break missingId;
            }

            id = R.id.fragment_release_community_rating_star_2;
            ImageView fragmentReleaseCommunityRatingStar2 = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseCommunityRatingStar2 == null) {
                break missingId;
            }

            id = R.id.fragment_release_community_rating_star_3;
            ImageView fragmentReleaseCommunityRatingStar3 = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseCommunityRatingStar3 == null) {
                break missingId;
            }

            id = R.id.fragment_release_community_rating_star_4;
            ImageView fragmentReleaseCommunityRatingStar4 = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseCommunityRatingStar4 == null) {
                break missingId;
            }

            id = R.id.fragment_release_community_rating_star_5;
            ImageView fragmentReleaseCommunityRatingStar5 = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseCommunityRatingStar5 == null) {
                break missingId;
            }

            // Reached only after all five stars are found, because rating_stars sorts after
            // rating_star_5.
            id = R.id.fragment_release_community_rating_stars;
            LinearLayout fragmentReleaseCommunityRatingStars = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseCommunityRatingStars == null) {
                break missingId;
            }

            id = R.id.fragment_release_community_rating_title;
            TextView fragmentReleaseCommunityRatingTitle = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseCommunityRatingTitle == null) {
                break missingId;
            }

            id = R.id.fragment_release_community_want;
            TextView fragmentReleaseCommunityWant = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseCommunityWant == null) {
                break missingId;
            }

            id = R.id.fragment_release_community_want_icon;
            TextView fragmentReleaseCommunityWantIcon = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseCommunityWantIcon == null) {
                break missingId;
            }

            id = R.id.fragment_release_community_want_parent;
            LinearLayout fragmentReleaseCommunityWantParent = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseCommunityWantParent == null) {
                break missingId;
            }

            // Start of the first icon-and-text row group; each row view, its icon and its text are
            // three independent required lookups, so a layout missing only the text still makes
            // bind throw.
            id = R.id.fragment_release_format;
            LinearLayout fragmentReleaseFormat = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseFormat == null) {
                break missingId;
            }

            id = R.id.fragment_release_format_icon;
            TextView fragmentReleaseFormatIcon = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseFormatIcon == null) {
                break missingId;
            }

            id = R.id.fragment_release_format_text;
            TextView fragmentReleaseFormatText = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseFormatText == null) {
                break missingId;
            }

            id = R.id.fragment_release_genre;
            LinearLayout fragmentReleaseGenre = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseGenre == null) {
                break missingId;
            }

            id = R.id.fragment_release_genre_icon;
            TextView fragmentReleaseGenreIcon = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseGenreIcon == null) {
                break missingId;
            }

            id = R.id.fragment_release_genre_text;
            TextView fragmentReleaseGenreText = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseGenreText == null) {
                break missingId;
            }

            // The view under fragment_release_image must be a MyImageView or a subclass; a plain
            // ImageView here throws ClassCastException at this assignment instead of reaching the
            // missing-id path.
            id = R.id.fragment_release_image;
            MyImageView fragmentReleaseImage = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseImage == null) {
                break missingId;
            }

            // Same cast rule for MyViewPager; since image_pager sorts before img, a missing img is
            // only reported if this lookup succeeded.
            id = R.id.fragment_release_image_pager;
            MyViewPager fragmentReleaseImagePager = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseImagePager == null) {
                break missingId;
            }

            // The RelativeLayout under fragment_release_img is looked up separately from the
            // MyImageView under fragment_release_image; the similar names are distinct ids.
            id = R.id.fragment_release_img;
            RelativeLayout fragmentReleaseImg = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseImg == null) {
                break missingId;
            }

            id = R.id.fragment_release_info;
            LinearLayout fragmentReleaseInfo = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseInfo == null) {
                break missingId;
            }

            id = R.id.fragment_release_info_content;
            LinearLayout fragmentReleaseInfoContent = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseInfoContent == null) {
                break missingId;
            }

            id = R.id.fragment_release_label;
            LinearLayout fragmentReleaseLabel = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseLabel == null) {
                break missingId;
            }

            id = R.id.fragment_release_label_icon;
            TextView fragmentReleaseLabelIcon = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseLabelIcon == null) {
                break missingId;
            }

            id = R.id.fragment_release_label_text;
            TextView fragmentReleaseLabelText = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseLabelText == null) {
                break missingId;
            }

            // Start of the buy group: row, chevron, divider, icon, more and title are checked in
            // that alphabetical order, six required lookups.
            id = R.id.fragment_release_marketplace_buy;
            LinearLayout fragmentReleaseMarketplaceBuy = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseMarketplaceBuy == null) {
                break missingId;
            }

            id = R.id.fragment_release_marketplace_buy_chevron;
            TextView fragmentReleaseMarketplaceBuyChevron = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseMarketplaceBuyChevron == null) {
                break missingId;
            }

            // Dividers are looked up as RelativeLayout, so a divider declared in the layout with
            // another view class fails the cast at this line.
            id = R.id.fragment_release_marketplace_buy_divider;
            RelativeLayout fragmentReleaseMarketplaceBuyDivider = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseMarketplaceBuyDivider == null) {
                break missingId;
            }

            id = R.id.fragment_release_marketplace_buy_icon;
            TextView fragmentReleaseMarketplaceBuyIcon = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseMarketplaceBuyIcon == null) {
                break missingId;
            }

            id = R.id.fragment_release_marketplace_buy_more;
            TextView fragmentReleaseMarketplaceBuyMore = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseMarketplaceBuyMore == null) {
                break missingId;
            }

            id = R.id.fragment_release_marketplace_buy_title;
            TextView fragmentReleaseMarketplaceBuyTitle = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseMarketplaceBuyTitle == null) {
                break missingId;
            }

            // Start of the sales history block; the parent id sorts before all of its children
            // because each child id extends it with an underscore suffix.
            id = R.id.fragment_release_marketplace_saleshistory;
            LinearLayout fragmentReleaseMarketplaceSaleshistory = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseMarketplaceSaleshistory == null) {
                break missingId;
            }

            id = R.id.fragment_release_marketplace_saleshistory_average;
            LinearLayout fragmentReleaseMarketplaceSaleshistoryAverage = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseMarketplaceSaleshistoryAverage == null) {
                break missingId;
            }

            id = R.id.fragment_release_marketplace_saleshistory_average_text;
            TextView fragmentReleaseMarketplaceSaleshistoryAverageText = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseMarketplaceSaleshistoryAverageText == null) {
                break missingId;
            }

            id = R.id.fragment_release_marketplace_saleshistory_average_title;
            TextView fragmentReleaseMarketplaceSaleshistoryAverageTitle = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseMarketplaceSaleshistoryAverageTitle == null) {
                break missingId;
            }

            // The two divider ids differ only in their final digit and are checked 1 then 2, so if
            // both are absent only divider1 is reported.
            id = R.id.fragment_release_marketplace_saleshistory_divider1;
            RelativeLayout fragmentReleaseMarketplaceSaleshistoryDivider1 = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseMarketplaceSaleshistoryDivider1 == null) {
                break missingId;
            }

            id = R.id.fragment_release_marketplace_saleshistory_divider2;
            RelativeLayout fragmentReleaseMarketplaceSaleshistoryDivider2 = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseMarketplaceSaleshistoryDivider2 == null) {
                break missingId;
            }

            id = R.id.fragment_release_marketplace_saleshistory_highest;
            LinearLayout fragmentReleaseMarketplaceSaleshistoryHighest = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseMarketplaceSaleshistoryHighest == null) {
                break missingId;
            }

            id = R.id.fragment_release_marketplace_saleshistory_highest_text;
            TextView fragmentReleaseMarketplaceSaleshistoryHighestText = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseMarketplaceSaleshistoryHighestText == null) {
                break missingId;
            }

            id = R.id.fragment_release_marketplace_saleshistory_highest_title;
            TextView fragmentReleaseMarketplaceSaleshistoryHighestTitle = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseMarketplaceSaleshistoryHighestTitle == null) {
                break missingId;
            }

            // The lastsale view sits between the highest and lowest groups only because of
            // alphabetical order, not because of any link between them.
            id = R.id.fragment_release_marketplace_saleshistory_lastsale;
            TextView fragmentReleaseMarketplaceSaleshistoryLastsale = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseMarketplaceSaleshistoryLastsale == null) {
                break missingId;
            }

            id = R.id.fragment_release_marketplace_saleshistory_lowest;
            LinearLayout fragmentReleaseMarketplaceSaleshistoryLowest = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseMarketplaceSaleshistoryLowest == null) {
                break missingId;
            }

            id = R.id.fragment_release_marketplace_saleshistory_lowest_text;
            TextView fragmentReleaseMarketplaceSaleshistoryLowestText = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseMarketplaceSaleshistoryLowestText == null) {
                break missingId;
            }

            id = R.id.fragment_release_marketplace_saleshistory_lowest_title;
            TextView fragmentReleaseMarketplaceSaleshistoryLowestTitle = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseMarketplaceSaleshistoryLowestTitle == null) {
                break missingId;
            }

            id = R.id.fragment_release_marketplace_saleshistory_title;
            TextView fragmentReleaseMarketplaceSaleshistoryTitle = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseMarketplaceSaleshistoryTitle == null) {
                break missingId;
            }

            // Start of the sell group; it has one lookup fewer than the buy group because there is
            // no more view.
            id = R.id.fragment_release_marketplace_sell;
            LinearLayout fragmentReleaseMarketplaceSell = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseMarketplaceSell == null) {
                break missingId;
            }

            id = R.id.fragment_release_marketplace_sell_chevron;
            TextView fragmentReleaseMarketplaceSellChevron = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseMarketplaceSellChevron == null) {
                break missingId;
            }

            id = R.id.fragment_release_marketplace_sell_divider;
            RelativeLayout fragmentReleaseMarketplaceSellDivider = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseMarketplaceSellDivider == null) {
                break missingId;
            }

            id = R.id.fragment_release_marketplace_sell_icon;
            TextView fragmentReleaseMarketplaceSellIcon = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseMarketplaceSellIcon == null) {
                break missingId;
            }

            id = R.id.fragment_release_marketplace_sell_title;
            TextView fragmentReleaseMarketplaceSellTitle = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseMarketplaceSellTitle == null) {
                break missingId;
            }

            // Cast to WrapContentViewPager from the app's adapters package; a view of another
            // pager class under this id fails here.
            id = R.id.fragment_release_pager;
            WrapContentViewPager fragmentReleasePager = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleasePager == null) {
                break missingId;
            }

            // The playing icon and its loading variant are both required, so neither may be
            // removed from the layout even if only one is ever shown.
            id = R.id.fragment_release_playing_icon;
            TextView fragmentReleasePlayingIcon = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleasePlayingIcon == null) {
                break missingId;
            }

            id = R.id.fragment_release_playing_icon_loading;
            TextView fragmentReleasePlayingIconLoading = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleasePlayingIconLoading == null) {
                break missingId;
            }

            id = R.id.fragment_release_released;
            LinearLayout fragmentReleaseReleased = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseReleased == null) {
                break missingId;
            }

            id = R.id.fragment_release_released_icon;
            TextView fragmentReleaseReleasedIcon = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseReleasedIcon == null) {
                break missingId;
            }

            id = R.id.fragment_release_released_text;
            TextView fragmentReleaseReleasedText = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseReleasedText == null) {
                break missingId;
            }

            // Cast to the parallaxscroll library's ParallaxScrollView; a plain ScrollView under
            // this id would throw ClassCastException here.
            id = R.id.fragment_release_scroll;
            ParallaxScrollView fragmentReleaseScroll = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseScroll == null) {
                break missingId;
            }

            id = R.id.fragment_release_shade;
            RelativeLayout fragmentReleaseShade = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseShade == null) {
                break missingId;
            }

            id = R.id.fragment_release_style;
            LinearLayout fragmentReleaseStyle = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseStyle == null) {
                break missingId;
            }

            id = R.id.fragment_release_style_icon;
            TextView fragmentReleaseStyleIcon = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseStyleIcon == null) {
                break missingId;
            }

            id = R.id.fragment_release_style_text;
            TextView fragmentReleaseStyleText = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseStyleText == null) {
                break missingId;
            }

            // 72nd lookup; if only this id is missing, the 71 checks before it pass and the error
            // names fragment_release_title.
            id = R.id.fragment_release_title;
            TextView fragmentReleaseTitle = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseTitle == null) {
                break missingId;
            }

            id = R.id.fragment_release_wantlist_add;
            LinearLayout fragmentReleaseWantlistAdd = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseWantlistAdd == null) {
                break missingId;
            }

            id = R.id.fragment_release_wantlist_add_icon;
            ImageView fragmentReleaseWantlistAddIcon = ViewBindings.findChildViewById(rootView, id);
            if (fragmentReleaseWantlistAddIcon == null) {
                break missingId;
            }

            // Final lookup; passing it means all 75 children were found and the constructor call
            // below will run.
            id = R.id.worm_dots_indicator;
            WormDotsIndicator wormDotsIndicator = ViewBindings.findChildViewById(rootView, id);
            if (wormDotsIndicator == null) {
                break missingId;
            }

            // The argument order must line up with the constructor's parameter order; rootView's
            // cast to RelativeLayout happens here, after every lookup has succeeded.
            return new FragmentItemReleaseBinding((RelativeLayout) rootView, bottomNavigation,
                    bottomNavigationContainer, fragmentReleaseArtist, fragmentReleaseArtistAvatar,
                    fragmentReleaseArtistText, fragmentReleaseCollectionAdd,
                    fragmentReleaseCollectionAddIcon, fragmentReleaseCommunity,
                    fragmentReleaseCommunityHave, fragmentReleaseCommunityHaveIcon,
                    fragmentReleaseCommunityHaveParent, fragmentReleaseCommunityRatingStar1,
                    fragmentReleaseCommunityRatingStar2, fragmentReleaseCommunityRatingStar3,
                    fragmentReleaseCommunityRatingStar4, fragmentReleaseCommunityRatingStar5,
                    fragmentReleaseCommunityRatingStars, fragmentReleaseCommunityRatingTitle,
                    fragmentReleaseCommunityWant, fragmentReleaseCommunityWantIcon,
                    fragmentReleaseCommunityWantParent, fragmentReleaseFormat,
                    fragmentReleaseFormatIcon, fragmentReleaseFormatText, fragmentReleaseGenre,
                    fragmentReleaseGenreIcon, fragmentReleaseGenreText, fragmentReleaseImage,
                    fragmentReleaseImagePager, fragmentReleaseImg, fragmentReleaseInfo,
                    fragmentReleaseInfoContent, fragmentReleaseLabel, fragmentReleaseLabelIcon,
                    fragmentReleaseLabelText, fragmentReleaseMarketplaceBuy,
                    fragmentReleaseMarketplaceBuyChevron, fragmentReleaseMarketplaceBuyDivider,
                    fragmentReleaseMarketplaceBuyIcon, fragmentReleaseMarketplaceBuyMore,
                    fragmentReleaseMarketplaceBuyTitle, fragmentReleaseMarketplaceSaleshistory,
                    fragmentReleaseMarketplaceSaleshistoryAverage,
                    fragmentReleaseMarketplaceSaleshistoryAverageText,
                    fragmentReleaseMarketplaceSaleshistoryAverageTitle,
                    fragmentReleaseMarketplaceSaleshistoryDivider1,
                    fragmentReleaseMarketplaceSaleshistoryDivider2,
                    fragmentReleaseMarketplaceSaleshistoryHighest,
                    fragmentReleaseMarketplaceSaleshistoryHighestText,
                    fragmentReleaseMarketplaceSaleshistoryHighestTitle,
                    fragmentReleaseMarketplaceSaleshistoryLastsale,
                    fragmentReleaseMarketplaceSaleshistoryLowest,
                    fragmentReleaseMarketplaceSaleshistoryLowestText,
                    fragmentReleaseMarketplaceSaleshistoryLowestTitle,
                    fragmentReleaseMarketplaceSaleshistoryTitle, fragmentReleaseMarketplaceSell,
                    fragmentReleaseMarketplaceSellChevron, fragmentReleaseMarketplaceSellDivider,
                    fragmentReleaseMarketplaceSellIcon, fragmentReleaseMarketplaceSellTitle,
                    fragmentReleasePager, fragmentReleasePlayingIcon,
                    fragmentReleasePlayingIconLoading, fragmentReleaseReleased,
                    fragmentReleaseReleasedIcon, fragmentReleaseReleasedText,
                    fragmentReleaseScroll, fragmentReleaseShade, fragmentReleaseStyle,
                    fragmentReleaseStyleIcon, fragmentReleaseStyleText, fragmentReleaseTitle,
                    fragmentReleaseWantlistAdd, fragmentReleaseWantlistAddIcon, wormDotsIndicator);
        }
        // Only reached through a break; getResourceName turns the numeric id into its full name of
        // the form package:type/entry, so a missing title yields a name ending in
        // id/fragment_release_title; it throws Resources.NotFoundException if the id has no name
        // in rootView's resources.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked exception, so bind and both inflate overloads need no throws clause; since
        // it names only the first missing view, fixing one id can reveal the next on the following
        // run.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
