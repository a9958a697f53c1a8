/*
 * Renders a feed of friends' activities, preceded by a banner row when the Activities object
 * carries a non-empty message. The count, view-type and index code each repeat that message check,
 * so the banner shifts every activity down one position. Each activity row shows the acting user's
 * avatar, username, relative date and a verb for the activity type. It then shows the subject: a
 * release with collection and wantlist markers from RealmService when logged in, else an artist,
 * else a label. Taps on the user area and on the item go to the two listener methods.
 */
package com.valvivia.app.adapters;

import android.content.Context;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.valvivia.app.R;
import com.valvivia.app.adapters.holders.FriendActivityItem;
import com.valvivia.app.adapters.holders.FriendActivityMessageItem;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.objects.account.Skittles;
import com.valvivia.app.objects.account.friends.Activities;
import com.valvivia.app.objects.account.friends.Activity;

import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class FriendsActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private Activities activities;
    private RequestManager glide;
    /**
     * options is for release and label thumbnails: centre crop with no disk cache. optionsUser is
     * for avatars and artist images: circle crop with full disk caching.
     */
    private RequestOptions options, optionsUser;

    private MyFriendsActivityAdapter myAdapter;
    public interface MyFriendsActivityAdapter {
        void onMyFriendsActivityAdapterItemClick(Activity activity);
        void onMyFriendsActivityAdapterUserClick(String username);
    }

    public FriendsActivityAdapter(Context context, Activities activities, MyFriendsActivityAdapter myAdapter, RequestManager glide) {
        this.context = context;
        this.activities = activities;
        this.myAdapter = myAdapter;
        this.glide = glide;

        // Placeholder, fallback and error all use the same default image, so an empty, loading or
        // failed thumbnail looks the same.
        this.options = new RequestOptions()
                .placeholder(R.drawable.default_release_small)
                .fallback(R.drawable.default_release_small)
                .error(R.drawable.default_release_small)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop();

        this.optionsUser = new RequestOptions()
                .placeholder(R.drawable.avatar_small_round)
                .fallback(R.drawable.avatar_small_round)
                .error(R.drawable.avatar_small_round)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .circleCrop();
    }

    @Override
    public int getItemCount() {
        int itemCount = 0;

        if (activities != null && activities.getActivity() != null) {
            itemCount = activities.getActivity().size();
        }

        // Extra leading row for the message banner
        if (activities != null && activities.getMessage() != null && !activities.getMessage().isEmpty()) {
            itemCount ++;
        }

        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 (banner) only at position 0 and only when a message exists; every other position
        // is type 0.
        if (position == 0) {
            if (activities != null && activities.getMessage() != null && !activities.getMessage().isEmpty()) {
                return 1;
            }
        } else
            return 0;

        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holderBase, int position) {

        if (holderBase instanceof FriendActivityMessageItem) {
            FriendActivityMessageItem holder = (FriendActivityMessageItem) holderBase;
            // The message is joined into an HTML string and parsed, so any markup it contains is
            // rendered as well.
            String text = "<strong>Heads up!</strong> " + activities.getMessage();
            holder.message.setText(Html.fromHtml(text));
        }
        else {
            FriendActivityItem holder = (FriendActivityItem) holderBase;
            // With a banner, position 1 maps to activity 0; without one, positions map directly.
            final Activity activity = activities.getActivity().get((activities != null && activities.getMessage() != null && !activities.getMessage().isEmpty()) ? position-1 : position);
            // A missing avatar URL still loads the bundled default through Glide, so a recycled
            // row's old image is replaced.
            if (activity.getUser().getAvatar_url() != null && !activity.getUser().getAvatar_url().equals("")) {
                glide.load(activity.getUser().getAvatar_url()).apply(optionsUser).transition(DrawableTransitionOptions.withCrossFade()).into(holder.user_avatar);
            } else {
                glide.load(R.drawable.avatar_small_round).apply(optionsUser).into(holder.user_avatar);
            }

            // getRelease() can be null for artist or label activities; the resulting exception is
            // caught and printed.
            try {
                holder.item_thumb.setContentDescription(activity.getRelease().getTitle() + " - " + activity.getRelease().getArtist());
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.user_username.setText(activity.getUser().getUsername());
            holder.user_date.setText(DateUtils.getRelativeTimeSpanString (activity.getDate().getTime()));

            // Known type codes become readable verbs with a trailing space; any other code is
            // shown as is.
            if (activity.getType().equals("add_collection")) {
                holder.user_action.setText("Added to Collection ");
            } else if (activity.getType().equals("add_wantlist")) {
                holder.user_action.setText("Added to Wantlist ");
            } else if (activity.getType().equals("add_release")) {
                holder.user_action.setText("Submitted ");
            } else if (activity.getType().equals("review")) {
                holder.user_action.setText("Reviewed ");
            } else {
                holder.user_action.setText(activity.getType());
            }

            holder.user_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myAdapter.onMyFriendsActivityAdapterUserClick(activity.getUser().getUsername());
                }
            });

            // The subject is chosen in order: release, then artist, then label.
            if (activity.getRelease() != null) {

                if (activity.getRelease().getThumb() != null && !activity.getRelease().getThumb().equals("")) {
                    glide.load(activity.getRelease().getThumb()).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(holder.item_thumb);
                } else {
                    glide.load(R.drawable.default_release_small).apply(options).into(holder.item_thumb);
                }

                if (RealmService.isLoggedIn()) {
                    // Markers come from the local database by release id and type "release", and
                    // are refreshed only when someone is logged in.
                    Skittles skittles = RealmService.getSkittles(activity.getRelease().getId(), "release");
                    // The marker container is shown only if at least one marker applies; each
                    // marker is then switched on or off on its own.
                    if (skittles.isInCollection() || skittles.isInWantlist()) {
                        holder.skittles.setVisibility(View.VISIBLE);
                        if (skittles.isInCollection()) {
                            holder.skittles_collection.setVisibility(View.VISIBLE);
                        } else {
                            holder.skittles_collection.setVisibility(View.GONE);
                        }
                        if (skittles.isInWantlist()) {
                            holder.skittles_wantlist.setVisibility(View.VISIBLE);
                        } else {
                            holder.skittles_wantlist.setVisibility(View.GONE);
                        }
                    } else {
                        holder.skittles.setVisibility(View.GONE);
                        holder.skittles_collection.setVisibility(View.GONE);
                        holder.skittles_wantlist.setVisibility(View.GONE);
                    }
                }

                holder.item_title.setText(activity.getRelease().getTitle());
                holder.item_desc.setText(activity.getRelease().getArtist());
                holder.item_desc.setVisibility(View.VISIBLE);
            } else if (activity.getArtist() != null) {
                if (activity.getArtist().getThumb() != null && !activity.getArtist().getThumb().equals("")) {
                    glide.load(activity.getArtist().getThumb()).apply(optionsUser).transition(DrawableTransitionOptions.withCrossFade()).into(holder.item_thumb);
                } else {
                    glide.load(R.drawable.avatar_small_round).apply(optionsUser).into(holder.item_thumb);
                }
                // Artists and labels have no markers and no description line, so both are hidden.
                holder.skittles.setVisibility(View.GONE);
                holder.item_title.setText(activity.getArtist().getName());
                holder.item_desc.setText("");
                holder.item_desc.setVisibility(View.GONE);
            } else if (activity.getLabel() != null) {
                if (activity.getLabel().getThumb() != null && !activity.getLabel().getThumb().equals("")) {
                    glide.load(activity.getLabel().getThumb()).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(holder.item_thumb);
                } else {
                    glide.load(R.drawable.default_release_small).apply(options).into(holder.item_thumb);
                }
                holder.skittles.setVisibility(View.GONE);
                holder.item_title.setText(activity.getLabel().getName());
                holder.item_desc.setText("");
                holder.item_desc.setVisibility(View.GONE);
            }

            holder.item_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myAdapter.onMyFriendsActivityAdapterItemClick(activity);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // getItemViewType only yields 0 and 1, so the null return below is not reached by the
        // shown code.
        if (viewType == 0) {
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_row_friend_activity, viewGroup, false);
            return new FriendActivityItem(itemView);
        } else if (viewType == 1) {
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_row_friend_activity_message, viewGroup, false);
            return new FriendActivityMessageItem(itemView);
        }

        return null;
    }
}
