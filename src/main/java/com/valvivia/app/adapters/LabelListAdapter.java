/*
 * Shows the rows of a SearchResult in a RecyclerView, one ExploreListItem per row. While fewer
 * results are loaded than the pagination's item total, it adds one trailing FetchMore row.
 * getItemCount and getItemViewType apply the same loaded-versus-total test, so the extra position
 * gets view type 1, for which onCreateViewHolder inflates fetch_more. Binding that row asks the
 * listener for more through onMyLabelListFetchMore. Binding an ordinary row fills its image, texts
 * and collection/wantlist badges, and sends taps back to the listener with the row, its image view
 * and its position.
 */
package com.valvivia.app.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.valvivia.app.R;
import com.valvivia.app.adapters.holders.ExploreListItem;
import com.valvivia.app.adapters.holders.FetchMore;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.objects.account.Skittles;
import com.valvivia.app.objects.search.SearchResult;
import com.valvivia.app.objects.search.SearchRow;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class LabelListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives the fetch-more requests and row taps; it is called directly, so it must be non-null
     * before any row is bound.
     */
    private MyLabelListAdapter myLabelListAdapter;
    /**
     * The data source; it may be null, and in that case getItemCount reports 0.
     */
    private SearchResult labelVersions;
    private Context context;
    /**
     * Rebuilt on every bind of a normal row, so it only holds the options of the most recent bind.
     */
    private RequestOptions options;
    private RequestManager glide;

    public interface MyLabelListAdapter {
        void onMyLabelListFetchMore();
        void onMyLabelListAdapterClick(SearchRow searchRow, ImageView image, int position );
    }

    public LabelListAdapter(Context context, SearchResult searchResult, MyLabelListAdapter myLabelListAdapter, RequestManager glide ) {
        this.context = context;
        this.labelVersions = searchResult;
        this.myLabelListAdapter = myLabelListAdapter;
        this.glide = glide;
    }

    /**
     * Returns the result count, plus one for the fetch-more row when pagination reports more items
     * than are loaded. For example, 50 loaded of 120 gives 51, and 120 of 120 gives 120. A null
     * result or result list counts 0, and a null pagination adds no extra row.
     */
    @Override
    public int getItemCount() {
        int size = 0;
        if( labelVersions != null && labelVersions.getResults() != null ) {
            size = labelVersions.getResults().size();
        }
        if( labelVersions != null && labelVersions.getResults() != null && labelVersions.getPagination() != null ) {
            // Any exception from the pagination lookup is printed, and the plain result count is
            // returned.
            try {
                if( labelVersions.getResults().size() < labelVersions.getPagination().getItems(  ) ) {
                    return size + 1;
                }
            }
            catch( Exception e ) {
                e.printStackTrace();
            }
        }
        return size;
    }

    /**
     * Returns 1 only for the position just past the last result while more remain, such as
     * position 50 with 50 of 120 loaded. Every other position, or any exception such as a null
     * pagination, gives 0. This test must stay in step with getItemCount so the extra position is
     * the one built as FetchMore.
     */
    @Override
    public int getItemViewType(int position) {
        try {
            if( position == labelVersions.getResults().size() && labelVersions.getResults().size() < labelVersions.getPagination().getItems( ) ) {
                return 1;
            }
        }
        catch( Exception e ) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder_parent, final int position ) {

        // Binding the trailing row is what triggers the next page, and it happens every time that
        // row is bound, so the listener can receive the call more than once.
        if( holder_parent instanceof FetchMore ) {
            myLabelListAdapter.onMyLabelListFetchMore();
        }
        else {
            final ExploreListItem holder = (ExploreListItem)holder_parent;
            final SearchRow searchRow = labelVersions.getResults( ).get( position );
            // The placeholder is chosen by a case-insensitive substring match on the format text,
            // tested in this order: "cass", then "cd", then "file". For example, "CD, Album"
            // lowercases to "cd, album" and gets the CD drawable. A format matching none of them,
            // a null format or any exception keeps the generic default.
            int corRes = R.drawable.default_release_small;
            try {
                if( searchRow.getFormat( ) != null && searchRow.getFormat( ).toString( ).toLowerCase( ).contains( "cass" ) ) {
                    corRes = R.drawable.default_release_cass_small;
                }
                else if( searchRow.getFormat( ) != null && searchRow.getFormat( ).toString( ).toLowerCase( ).contains( "cd" ) ) {
                    corRes = R.drawable.default_release_cd_small;
                }
                else if( searchRow.getFormat( ) != null && searchRow.getFormat( ).toString( ).toLowerCase( ).contains( "file" ) ) {
                    corRes = R.drawable.default_release_file_small;
                }
            }
            catch( Exception e ) {
                e.printStackTrace( );
            }
            // One drawable serves as placeholder, fallback and error image. DiskCacheStrategy.NONE
            // keeps Glide from writing these thumbnails to its disk cache.
            options = new RequestOptions( ).placeholder( corRes ).fallback( corRes ).error( corRes ).centerCrop( ).diskCacheStrategy( com.bumptech.glide.load.engine.DiskCacheStrategy.NONE );
            // Without a thumb, the drawable is loaded directly, with no options and no crossfade.
            if( searchRow.getThumb( ) != null ) {
                glide.load( searchRow.getThumb( ) ).transition( DrawableTransitionOptions.withCrossFade( ) ).apply( options ).into( holder.image );
            }
            else {
                glide.load( corRes ).into( holder.image );
            }

            // Each position gets its own transition name, so a shared-element transition can find
            // the tapped image, which the click callback passes along.
            holder.image.setTransitionName( "imageTransitionLabelList" + position );
            holder.image.setContentDescription( searchRow.getTitle( ) );

            holder.title.setText( searchRow.getTitle( ) );
            holder.title.setMaxLines( 3 );
            holder.title.setEllipsize( TextUtils.TruncateAt.END );
            holder.artist.setVisibility( View.GONE );
            // getFormat is checked for null before getFormatAsString is called. An empty string
            // also hides the format view.
            if( searchRow.getFormat( ) != null && searchRow.getFormatAsString( ).length( ) > 0 ) {
                holder.format_text.setText( searchRow.getFormatAsString( ) );
                holder.format.setVisibility( View.VISIBLE );
            }
            else {
                holder.format_text.setText( "" );
                holder.format.setVisibility( View.GONE );
            }
            // A null or empty year shows "Unknown release date" and clears the year field.
            if( searchRow.getYear( ) != null && searchRow.getYear( ).length( ) > 0 ) {
                holder.released_country_title.setText( "Released in " );
                holder.released_year_text.setText( searchRow.getYear( ) );
            }
            else {
                holder.released_country_title.setText( "Unknown release date" );
                holder.released_year_text.setText( "" );
            }
            holder.label_title.setText( "Cat# " );
            if( searchRow.getCatno( ) != null && !searchRow.getCatno( ).equals( "" ) ) {
                holder.label.setVisibility( View.VISIBLE );
                holder.label_text.setText( searchRow.getCatno( ) );
            }
            else {
                holder.label.setVisibility( View.GONE );
                holder.label_text.setText( "" );
            }

            if( searchRow.getType( ).equals( "release" ) ) {

            }
            else if( searchRow.getType( ).equals( "master" ) ) {

            }
            else if( searchRow.getType( ).equals( "artist" ) ) {

            }
            else if( searchRow.getType( ).equals( "label" ) ) {

            }
            else {

            }

            // Holders are recycled, so both badge descriptions are cleared first and only set
            // again when that badge applies.
            holder.skittles_collection.setContentDescription( "" );
            holder.skittles_wantlist.setContentDescription( "" );
            // Skittles.
            if( RealmService.isLoggedIn( ) ) {
                // The lookup always uses the type "release", whatever the row's own type is.
                Skittles skittles = RealmService.getSkittles( searchRow.getId( ), "release" );
                if( skittles.isInCollection( ) || skittles.isInWantlist( ) ) {
                    // The fade-in replays on every bind that shows a badge, including rebinds
                    // while scrolling.
                    Animation animation = AnimationUtils.loadAnimation( context, R.anim.fade_in );
                    holder.skittles.startAnimation( animation );
                    holder.skittles.setVisibility( View.VISIBLE );
                    if( skittles.isInCollection( ) ) {
                        holder.skittles_collection.setVisibility( View.VISIBLE );
                        holder.skittles_collection.setContentDescription( "In collection. " );
                    }
                    else {
                        holder.skittles_collection.setVisibility( View.GONE );
                    }
                    if( skittles.isInWantlist( ) ) {
                        holder.skittles_wantlist.setVisibility( View.VISIBLE );
                        holder.skittles_wantlist.setContentDescription( "In wantlist. " );
                    }
                    else {
                        holder.skittles_wantlist.setVisibility( View.GONE );
                    }
                }
                else {
                    holder.skittles.setVisibility( View.GONE );
                    holder.skittles_collection.setVisibility( View.GONE );
                    holder.skittles_wantlist.setVisibility( View.GONE );
                }
            }

            holder.more.setVisibility( View.GONE );

            // The listener captures the row and position as they were at bind time.
            holder.click.setOnClickListener( new View.OnClickListener( ) {
                @Override
                public void onClick(View v) {
                    myLabelListAdapter.onMyLabelListAdapterClick( searchRow, holder.image, position );
                }
            } );

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;

        // View type 1 comes only from getItemViewType's trailing-row case.
        if( viewType == 1 ) {
            view = LayoutInflater.from( parent.getContext( ) ).inflate( R.layout.fetch_more, parent, false );
            holder = new FetchMore( view );
        }
        else {
            view = LayoutInflater.from( parent.getContext(  ) ).inflate( R.layout.item_explore_row, parent, false );
            holder = new ExploreListItem( view );
        }
        return holder;
    }

    /**
     * Replaces the Context with the fragment's activity, which is null while the fragment is
     * detached. It also replaces the request manager with Glide.with(fragment), so image loads
     * follow that fragment's lifecycle.
     */
    public void setMainActivity(Fragment fragment ) {
        this.context = fragment.getActivity( );
        this.glide = Glide.with( fragment );
    }
}
