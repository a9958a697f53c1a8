/*
 * Lists a user's friends, one row per entry in the Friends object given at construction; without
 * that object or its list the count is zero. Each row loads the friend's avatar as a circle
 * through the shared Glide RequestManager. It shows the username, an optional display name and how
 * long ago the friend was added. The row and its "more" button both send the username to the
 * listener.
 */
package com.valvivia.app.adapters;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.valvivia.app.R;
import com.valvivia.app.adapters.holders.FriendListItem;
import com.valvivia.app.database.realm.objects.profile.user.Friend;
import com.valvivia.app.database.realm.objects.profile.user.Friends;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class FriendsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private Friends friends;
    private RequestManager glide;
    private RequestOptions options;

    private MyFriendsListAdapter myAdapter;
    public interface MyFriendsListAdapter {
        void onMyFriendsListAdapterClick(String username);
        void onMyFriendsListAdapterClickMore(String username);
    }

    public FriendsListAdapter(Context context, Friends friends, MyFriendsListAdapter myAdapter, RequestManager glide) {
        this.context = context;
        this.friends = friends;
        this.myAdapter = myAdapter;
        this.glide = glide;

        // Avatars are cached on disk and cropped to a circle; placeholder, fallback and error all
        // use the default avatar.
        this.options = new RequestOptions()
                .placeholder(R.drawable.avatar_small_round)
                .fallback(R.drawable.avatar_small_round)
                .error(R.drawable.avatar_small_round)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .circleCrop();
    }

    @Override
    public int getItemCount() {
        if (friends != null && friends.getFriends() != null) {
            return friends.getFriends().size();
        } else
            return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holderBase, int position) {

        FriendListItem holder = (FriendListItem) holderBase;
        final Friend next = friends.getFriends().get(position);

        // A null or empty URL loads the bundled default, so a recycled row never keeps the
        // previous friend's picture.
        if (next.getUser().getAvatar_url() != null && !next.getUser().getAvatar_url().equals("")) {
            glide.load(next.getUser().getAvatar_url()).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(holder.avatar);
        } else {
            glide.load(R.drawable.avatar_small_round).apply(options).into(holder.avatar);
        }

        holder.click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myAdapter.onMyFriendsListAdapterClick(next.getUser().getUsername());
            }
        });

        // The tint is applied on every bind, resolved from the adapter's context.
        holder.more_icon.setColorFilter(androidx.core.content.ContextCompat.getColor(
                context, R.color.myGrayLighter));

        // Including the username lets screen readers tell each row's menu button apart.
        holder.more.setContentDescription(next.getUser().getUsername() + ", action menu");
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myAdapter.onMyFriendsListAdapterClickMore(next.getUser().getUsername());
            }
        });

        holder.username.setText(next.getUser().getUsername());

        // An absent or empty name hides the line with GONE so the row collapses, and clears the
        // text left by a recycled row.
        if (next.getUser().getName() != null && next.getUser().getName().length() > 0) {
            holder.name.setText(next.getUser().getName());
            holder.name.setVisibility(View.VISIBLE);
        } else {
            holder.name.setText("");
            holder.name.setVisibility(View.GONE);
        }

        // The added date is shown relative to now, for example "Added 3 days ago".
        holder.added.setText("Added " + DateUtils.getRelativeTimeSpanString(next.getAdded().getTime()));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_row_friend, viewGroup, false);
        return new FriendListItem(itemView);
    }
}
