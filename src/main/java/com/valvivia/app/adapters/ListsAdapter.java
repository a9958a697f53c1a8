/*
 * Shows a DiscogsLists collection in a RecyclerView, one ListsItem row per entry. While fewer
 * entries are loaded than the pagination's item total, it adds a trailing FetchMore row.
 * getItemCount and getItemViewType share that loaded-versus-total test. Binding the trailing row
 * calls onMyListsFetchMore, and tapping a row passes its entry to onMyListsAdapterClick. Rows use
 * the item_lists_row layout with the type field hidden, and they show a public/private status only
 * for lists whose user matches the logged-in profile.
 */
package com.valvivia.app.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.valvivia.app.R;
import com.valvivia.app.adapters.holders.FetchMore;
import com.valvivia.app.adapters.holders.ListsItem;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.objects.account.lists.DiscogsLists;
import com.valvivia.app.objects.account.lists.DiscogsListsItem;

public class ListsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private DiscogsLists lists;
    private MyListsAdapter myListsAdapter;
    private Context context;
    private RequestOptions options;
    private RequestManager glide;

    public interface MyListsAdapter {
        void onMyListsFetchMore();
        void onMyListsAdapterClick( DiscogsListsItem discogsListsItem );
    }

    public ListsAdapter( Context context, DiscogsLists lists, MyListsAdapter myListsAdapter, RequestManager glide ) {
        this.context = context;
        this.lists = lists;
        this.myListsAdapter = myListsAdapter;
        this.glide = glide;
    }

    /**
     * Returns the loaded count, plus one when pagination reports more. For example, 20 of 57 gives
     * 21. Any exception, including a missing lists object or pagination, is printed, and the plain
     * count is returned, which is 0 when nothing is loaded.
     */
    @Override
    public int getItemCount() {
        int size = 0;
        if( lists != null && lists.getLists( ) != null ) {
            size = lists.getLists( ).size( );
        }
        try {
            if( lists.getLists( ).size( ) < lists.getPagination( ).getItems( ) ) {
                return size + 1;
            }
        }
        catch( Exception e ) {
            e.printStackTrace( );
        }
        return size;
    }

    /**
     * Returns 1 only for the position just past the last loaded entry while more remain, and 0
     * otherwise or on any exception.
     */
    @Override
    public int getItemViewType(int position) {
        try {
            if( position == lists.getLists( ).size( ) && lists.getLists( ).size( ) < lists.getPagination( ).getItems( ) ) {
                return 1;
            }
        }
        catch( Exception e ) {
            e.printStackTrace( );
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder_parent, final int position ) {
        // The next page is requested each time the trailing row is bound.
        if( holder_parent instanceof FetchMore ) {
            myListsAdapter.onMyListsFetchMore();
        }
        else {
            final ListsItem holder = (ListsItem)holder_parent;
            final DiscogsListsItem listItem = lists.getLists( ).get( position );
            // Every row builds a fresh set of options, and the default release drawable covers
            // placeholder, fallback and error.
            options = new RequestOptions( )
                .placeholder( R.drawable.default_release_small )
                .fallback( R.drawable.default_release_small )
                .error( R.drawable.default_release_small )
                .diskCacheStrategy( com.bumptech.glide.load.engine.DiskCacheStrategy.NONE )
                .centerCrop( );

            if( listItem.getImage_url( ) != null && !listItem.getImage_url( ).equals( "" ) ) {
                glide.load( listItem.getImage_url( ) ).apply( options ).into( holder.image );
            }
            else {
                // With no URL, the default drawable is loaded through the same center-crop
                // options.
                glide.load( R.drawable.default_release_small ).apply( options ).into( holder.image );
            }

            holder.click.setOnClickListener(new View.OnClickListener( ) {
                @Override
                public void onClick(View v) {
                    myListsAdapter.onMyListsAdapterClick( listItem );
                }
            } );
            // An empty name is shown as "(No name)"; a null name is not equal to "", so it passes
            // through unchanged.
            holder.title.setText( !"".equals( listItem.getName( ) ) ? listItem.getName( ) : "(No name)" );
            holder.image.setContentDescription( !"".equals( listItem.getName( ) ) ? listItem.getName( ) : "(No name)" );
            holder.type.setVisibility( View.GONE );
            try {
                // Status is shown only when RealmService.isLoggedIn() is true and the list's
                // username equals the profile's; otherwise the status block is hidden. Exceptions
                // in this check are printed.
                if( RealmService.isLoggedIn( ) && listItem.getUser( ) != null && listItem.getUser().getUsername( ).equals( RealmService.getProfile(  ).getUsername( ) ) ) {
                    holder.private_parent.setVisibility( View.VISIBLE );
                    // A null getMadePublic counts as private.
                    if( listItem.getMadePublic( ) != null && listItem.getMadePublic( ) ) {
                        holder.private_text.setText( "Public" );
                        holder.private_icon.setText( "\uf06e" );
                        try {
                            holder.private_text.setTextColor( androidx.core.content.ContextCompat.getColor( context, R.color.myMain ) );
                            holder.private_icon.setTextColor( androidx.core.content.ContextCompat.getColor( context, R.color.myMain ) );
                        }
                        catch( Exception e ) {
                            e.printStackTrace( );
                        }
                    }
                    else {
                        holder.private_text.setText( "Private" );
                        holder.private_icon.setText( "\uf070" );
                        try {
                            holder.private_text.setTextColor( androidx.core.content.ContextCompat.getColor( context, R.color.myGrayDark ) );
                            holder.private_icon.setTextColor( androidx.core.content.ContextCompat.getColor( context, R.color.myGray ) );
                        }
                        catch( Exception e ) {
                            e.printStackTrace( );
                        }
                    }
                }
                else {
                    holder.private_parent.setVisibility( View.GONE );
                }
            }
            catch( Exception e ) {
                e.printStackTrace( );
            }
            // Descriptions are capped at three lines and end with an ellipsis.
            holder.desc.setMaxLines( 3 );
            holder.desc.setEllipsize( TextUtils.TruncateAt.END );
            if( listItem.getDescription( ) != null && listItem.getDescription( ).trim( ).length( ) > 0 ) {
                holder.desc.setText( listItem.getDescription( ) );
                holder.desc.setVisibility( View.VISIBLE );
            }
            else {
                holder.desc.setText( "" );
                holder.desc.setVisibility( View.GONE );
            }
            // getDate_added must be non-null, since nothing here catches a failure.
            holder.created_text.setText( DateUtils.getRelativeTimeSpanString( listItem.getDate_added( ).getTime( ) ) );
            holder.updated.setVisibility( View.GONE );
            // The updated time shows only when a change time exists and differs from the added
            // time.
            if( listItem.getDate_changed( ) != null ) {
                if( listItem.getDate_changed( ).getTime( ) != listItem.getDate_added( ).getTime( ) ) {
                    holder.updated_text.setText( DateUtils.getRelativeTimeSpanString( listItem.getDate_changed( ).getTime( ) ) );
                    holder.updated.setVisibility( View.VISIBLE );
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;

        // Type 1 comes only from the trailing-row case in getItemViewType.
        if( viewType == 1 ) {
            view = LayoutInflater.from( parent.getContext( ) ).inflate( R.layout.fetch_more, parent, false );
            holder = new FetchMore( view );
        }
        else {
            view = LayoutInflater.from( parent.getContext(  ) ).inflate( R.layout.item_lists_row, parent, false );
            holder = new ListsItem( view );
        }
        return holder;
    }

    /**
     * Only the Context is replaced; the request manager and lists passed to the constructor stay
     * as they were.
     */
    public void setMainActivity( Fragment fragment ) {
        this.context = fragment.getActivity( );
    }
}
