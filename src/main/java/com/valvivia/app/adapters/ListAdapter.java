/*
 * Shows a single list in a RecyclerView. Position 0 is a ListHeader built from the list's name,
 * description, author, public flag and dates, and the positions after it are ListsItem rows for
 * the list's items. getItemCount gives 0 while the list is missing or its id is 0; otherwise it
 * gives the item count plus one for the header. getItemViewType marks only position 0 as the
 * header, and onBindViewHolder shifts every later position down by one to index the items. Row
 * taps and author taps go back through MyListAdapter, and setMainActivity replaces the list, the
 * Context and the Glide request manager together.
 */
package com.valvivia.app.adapters;

import android.content.Context;
import android.text.Html;
import android.text.format.DateUtils;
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
import com.valvivia.app.adapters.holders.FetchMore;
import com.valvivia.app.adapters.holders.ListHeader;
import com.valvivia.app.adapters.holders.ListsItem;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.objects.account.Skittles;
import com.valvivia.app.objects.account.lists.DiscogsList;
import com.valvivia.app.objects.account.lists.ListItem;

public class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list being shown. Its id and items decide the item count.
     */
    private DiscogsList list;
    /**
     * Every callback goes through this listener without a null check.
     */
    private MyListAdapter myListsAdapter;
    private Context context;
    private RequestOptions options;
    private RequestManager glide;

    public ListAdapter( Context context, DiscogsList list, MyListAdapter myListsAdapter, RequestManager glide ) {
        this.context = context;
        this.list = list;
        this.myListsAdapter = myListsAdapter;
        this.glide = glide;
    }

    public interface MyListAdapter {
        void onMyListAdapterFetchMore();
        void onMyListAdapterClick( ListItem listItem, ImageView image );
        void onMyListAdapterUserClick( String username );
    }

    /**
     * An id of 0 hides everything, header included. Otherwise the count is the header plus the
     * items, for example 25 items gives 26. A null item list gives 1, so only the header shows.
     */
    @Override
    public int getItemCount() {
        if( list == null || list.getId( ) == 0 ) return 0;
        int size = 1;
        if( list != null && list.getItems( ) != null ) {
            size = size + list.getItems( ).size( );
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header, whatever the item count.
        if( position == 0 ) {
            return 1;
        }

        return 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder_parent, final int position_parent ) {
        if( holder_parent instanceof ListHeader ) {
            ListHeader header =  (ListHeader)holder_parent;
            header.title.setText( list.getName( )  );
            // The author avatar's description uses the list name rather than the author's name.
            header.author_avatar.setContentDescription( list.getName( ) );
            header.title.setContentDescription( header.title.getText( ) + ", heading." );
            // Note html and text description
            if( list.getDescription_html( ) != null && !list.getDescription_html( ).equals( "" ) ) {
                header.desc.setText( Html.fromHtml( list.getDescription_html( ).trim( ) ).toString( ).trim( ) );
            }
            else if( list.getDescription( ) != null && !list.getDescription( ).equals( "" ) ) {
                header.desc.setText( list.getDescription( ) );
            }
            else {
                header.desc.setVisibility( View.GONE );
            }
            try {
                // The author row is filled in only when RealmService.isLoggedIn() is true, the
                // list has a user, and that username differs from the profile's. This keeps the
                // author off the viewer's own lists. Any exception, such as a null username or
                // profile, hides the row.
                if( RealmService.isLoggedIn( ) && list.getUser( ) != null && !list.getUser().getUsername( ).equals( RealmService.getProfile(  ).getUsername( ) ) ) {
                    header.author.setVisibility( View.VISIBLE );
                    header.author_username.setText( list.getUser().getUsername( ) );
                    // The avatar is circle-cropped, and the round default avatar covers loading,
                    // null and failed loads.
                    options = new RequestOptions( )
                        .placeholder( R.drawable.avatar_small_round )
                        .fallback( R.drawable.avatar_small_round )
                        .error( R.drawable.avatar_small_round )
                        .circleCrop( )
                        .diskCacheStrategy( com.bumptech.glide.load.engine.DiskCacheStrategy.NONE );
                    if( list.getUser().getAvatar_url( ) != null && list.getUser().getAvatar_url( ).length( ) > 0 ) {
                        glide.load( list.getUser().getAvatar_url( ) ).apply( options ).into( header.author_avatar );
                    }
                    else {
                        glide.load( R.drawable.avatar_small_round ).into( header.author_avatar );
                    }
                    // The click reads the username again when tapped, not at bind time.
                    header.author.setOnClickListener( new View.OnClickListener( ) {
                        @Override
                        public void onClick(View v) {
                            myListsAdapter.onMyListAdapterUserClick( list.getUser().getUsername( ) );
                        }
                    } );
                }
            }
            catch( Exception e ) {
                e.printStackTrace( );
                header.author.setVisibility( View.GONE );
            }
            // getMadePublic is a Boolean, so a null value is treated the same as false and shows
            // "Private".
            if( list.getMadePublic( ) != null && list.getMadePublic( ) ) {
                header.status_text.setText( "Public" );
                header.status_icon.setText( "\uf06e" );
                // Coloring is wrapped so that a failed color lookup leaves the text in its default
                // color but keeps the label.
                try {
                    header.status_text.setTextColor( androidx.core.content.ContextCompat.getColor( context, R.color.myMain ) );
                    header.status_icon.setTextColor( androidx.core.content.ContextCompat.getColor( context, R.color.myMain ) );
                }
                catch( Exception e ) {
                    e.printStackTrace( );
                }
            }
            else {
                header.status_text.setText( "Private" );
                // An accessibility description is set only in the private case.
                header.status_text.setContentDescription( context.getString( R.string.private_list ) );
                header.status_icon.setText( "\uf070" );
                try {
                    header.status_text.setTextColor( androidx.core.content.ContextCompat.getColor( context, R.color.myGrayDarker ) );
                    header.status_icon.setTextColor( androidx.core.content.ContextCompat.getColor( context, R.color.myGray ) );
                }
                catch( Exception e ) {
                    e.printStackTrace( );
                }
            }
            if( list.getDescription( ) != null && list.getDescription( ).trim( ).length( ) > 0 ) {
                header.desc.setText( list.getDescription( ).trim( ) );
                header.desc.setVisibility( View.VISIBLE );
            }
            else {
                header.desc.setText( "" );
                header.desc.setVisibility( View.GONE );
            }
            // getDate_added is read outside any try block, so it must be non-null. The text is
            // relative, measured from the current time.
            header.created_text.setText( DateUtils.getRelativeTimeSpanString( list.getDate_added( ).getTime( )  ) );
            // The updated row is hidden by default. It is shown only when the change time differs
            // from the added time in milliseconds; an exception leaves it hidden.
            header.updated.setVisibility( View.GONE );
            try {
                if( list.getDate_changed( ) != null ) {
                    if( list.getDate_changed( ).getTime( ) != list.getDate_added( ).getTime( ) ) {
                        header.updated_text.setText( DateUtils.getRelativeTimeSpanString( list.getDate_changed( ).getTime( )  ) );
                        header.updated.setVisibility( View.VISIBLE );
                    }
                }
            }
            catch( Exception e ) {
                e.printStackTrace( );
            }
        }
        else if( holder_parent instanceof FetchMore ) {
            myListsAdapter.onMyListAdapterFetchMore();
        }
        else {
            // Adapter positions start after the header, so adapter position 5 reads item index 4
            // and displays the number "5".
            final int position = position_parent - 1;
            final ListsItem holder = (ListsItem)holder_parent;
            final ListItem listItem = list.getItems( ).get( position );
            // position + 1 equals the adapter position, so each row's transition name is unique.
            holder.image.setTransitionName( "imageTransitionList" + (position + 1) );
            holder.number.setText( String.valueOf( position + 1 ) );
            // The placeholder is chosen by type substring: "master" keeps the release default, and
            // "artist" and "label" get their own drawables. Any other type, or a null type (caught
            // below), uses the release default.
            int corRes = R.drawable.default_release_small;
            try {
                if( listItem.getType( ).toLowerCase( ).contains( "master" ) ) {
                    corRes = R.drawable.default_release_small;
                }
                else if( listItem.getType( ).toLowerCase( ).contains( "artist" ) ) {
                    corRes = R.drawable.default_artist_small;
                }
                else if( listItem.getType( ).toLowerCase( ).contains( "label" ) ) {
                    corRes = R.drawable.default_label_small;
                }
            }
            catch( Exception e ) {
                e.printStackTrace( );
            }
            options = new RequestOptions( ).placeholder( corRes ).fallback( corRes ).error( corRes ).centerCrop( ).diskCacheStrategy( com.bumptech.glide.load.engine.DiskCacheStrategy.NONE );
            // A null or empty image URL loads the placeholder drawable itself, without options.
            if( listItem.getImage_url( ) != null && listItem.getImage_url( ).length( ) > 0 ) {
                glide.load( listItem.getImage_url( ) ).apply( options ).into( holder.image );
            }
            else {
                glide.load( corRes ).into( holder.image );
            }

            holder.click.setOnClickListener(new View.OnClickListener( ) {
                @Override
                public void onClick(View v) {
                    myListsAdapter.onMyListAdapterClick( listItem, holder.image );
                }
            } );
            holder.title.setText( listItem.getDisplay_title( ) );
            // Blank is tested on the trimmed comment, but the untrimmed comment is what is
            // displayed.
            if( listItem.getComment( ) != null && listItem.getComment( ).trim( ).length( ) > 0 ) {
                holder.desc.setText( listItem.getComment( ) );
                holder.desc.setVisibility( View.VISIBLE );
            }
            else {
                holder.desc.setText( "" );
                holder.desc.setVisibility( View.GONE );
            }
            try {
                // The first letter is capitalized, so "release" becomes "Release". An empty or
                // null type throws, and the raw type is shown instead.
                holder.type.setText( listItem.getType().substring( 0, 1 ).toUpperCase( ) + listItem.getType( ).substring( 1 )  );
            }
            catch( Exception e ) {
                holder.type.setText( listItem.getType( ) );
            }
            // Builds an accessibility text such as "Release. 3 of 20", using the 1-based number
            // and the full item count.
            holder.type.setContentDescription( holder.type.getText( ) + ". " + (position + 1) + " of " + list.getItems( ).size( ) );
            // The row layout is shared with list overviews, so the list-level fields are hidden
            // here.
            holder.created.setVisibility( View.GONE );
            holder.updated.setVisibility( View.GONE );
            holder.private_text.setVisibility( View.GONE );
            holder.private_icon.setVisibility( View.GONE );

            // Skittles.
            if( RealmService.isLoggedIn( ) ) {
                // Unlike the label list, the lookup passes the item's own type along with its id.
                Skittles skittles = RealmService.getSkittles( listItem.getId( ), listItem.getType( ) );
                if( skittles.isInCollection( ) || skittles.isInWantlist( ) ) {
                    Animation animation = AnimationUtils.loadAnimation( context, R.anim.fade_in );
                    holder.skittles.startAnimation( animation );
                    holder.skittles.setVisibility( View.VISIBLE );
                    if( skittles.isInCollection( ) ) {
                        holder.skittles_collection.setVisibility( View.VISIBLE );
                    }
                    else {
                        holder.skittles_collection.setVisibility( View.GONE );
                    }
                    if( skittles.isInWantlist( ) ) {
                        holder.skittles_wantlist.setVisibility( View.VISIBLE );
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
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;

        // Type 1 is the header and type 2 inflates fetch_more. Any other type builds a list item
        // row.
        if( viewType == 1 ) {
            view = LayoutInflater.from( parent.getContext( ) ).inflate( R.layout.list_header, parent, false );
            holder = new ListHeader( view );
        }
        else if( viewType == 2 ) {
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
     * Swaps the shown list along with the Context and request manager. No notify call is made
     * here.
     */
    public void setMainActivity( DiscogsList list, Fragment fragment ) {
        this.list = list;
        this.context = fragment.getActivity( );
        this.glide = Glide.with( fragment );
    }
}
