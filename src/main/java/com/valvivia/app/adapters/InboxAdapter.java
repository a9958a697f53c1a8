/*
 * RecyclerView adapter that lists inbox messages, grouped under date headings, with an optional
 * trash-link row and a fetch-more row. The filter string on the shared Messages object decides the
 * layout: when it is the trash filter, the trash link takes position 0 and every message shifts
 * down one slot. A fetch-more row follows the messages while fewer are loaded than the pagination
 * total, and binding it asks the host for the next page. getItemViewType, getItemId and
 * onBindViewHolder must all apply the same position shift, or rows bind to the wrong message.
 */
package com.valvivia.app.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.valvivia.app.R;
import com.valvivia.app.adapters.holders.FetchMore;
import com.valvivia.app.adapters.holders.InboxItem;
import com.valvivia.app.adapters.holders.InboxItemTrash;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.objects.account.inbox.Message;
import com.valvivia.app.objects.account.inbox.Messages;

import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.Locale;

public class InboxAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private RequestManager glide;
    /**
     * Messages owned by the caller and read live on every count, type and bind call, so the
     * adapter follows changes to its item list and pagination after notify calls.
     */
    private Messages messages;

    /**
     * Rebuilt on each message bind and used only for avatar loads.
     */
    private RequestOptions options;
    private MyInboxAdapter myInboxAdapter;

    public InboxAdapter(Context context, Messages messages, MyInboxAdapter myInboxAdapter, RequestManager glide) {
        this.context = context;
        this.messages = messages;
        this.myInboxAdapter = myInboxAdapter;
        this.glide = glide;
        // Stable ids let RecyclerView keep and animate rows by identity, so getItemId must return
        // the same value for the same message across refreshes.
        setHasStableIds(true);
    }

    /**
     * Buckets a message by date so consecutive messages in one bucket share a heading: 1 for
     * today, 3 for the current week, 4 for the current month, otherwise (month + 1) * 100 plus the
     * java.util.Date year, which counts from 1900; for example March 2021 gives 300 + 121 = 421.
     */
    public long getHeaderId(Message message) {

        try {
            if (android.text.format.DateUtils.isToday(message.getTimestamp().getTime())) {
                return 1;
            } else if (com.valvivia.app.misc.DateUtils.isDateInCurrentWeek(message.getTimestamp())) {
                return 3;
            } else if (com.valvivia.app.misc.DateUtils.isDateInCurrentMonth(message.getTimestamp())) {
                return 4;
            } else if (message.getTimestamp().getMonth() == 0) {
                return 100 + message.getTimestamp().getYear();
            } else if (message.getTimestamp().getMonth() == 1) {
                return 200 + message.getTimestamp().getYear();
            } else if (message.getTimestamp().getMonth() == 2) {
                return 300 + message.getTimestamp().getYear();
            } else if (message.getTimestamp().getMonth() == 3) {
                return 400 + message.getTimestamp().getYear();
            } else if (message.getTimestamp().getMonth() == 4) {
                return 500 + message.getTimestamp().getYear();
            } else if (message.getTimestamp().getMonth() == 5) {
                return 600 + message.getTimestamp().getYear();
            } else if (message.getTimestamp().getMonth() == 6) {
                return 700 + message.getTimestamp().getYear();
            } else if (message.getTimestamp().getMonth() == 7) {
                return 800 + message.getTimestamp().getYear();
            } else if (message.getTimestamp().getMonth() == 8) {
                return 900 + message.getTimestamp().getYear();
            } else if (message.getTimestamp().getMonth() == 9) {
                return 1000 + message.getTimestamp().getYear();
            } else if (message.getTimestamp().getMonth() == 10) {
                return 1100 + message.getTimestamp().getYear();
            } else if (message.getTimestamp().getMonth() == 11) {
                return 1200 + message.getTimestamp().getYear();
            } else
                return -1;
        } catch(Exception e) {
            e.printStackTrace();
        }

        // Reached only when reading the timestamp throws; 0 then maps to no heading text.
        return 0;
    }

    /**
     * Turns a bucket id into a heading; ids -1 and 0 fall through every branch and return null,
     * which callers treat as no heading.
     */
    public String getHeaderText(Message message) {

        String text = null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(message.getTimestamp());

        if (getHeaderId(message) == 1) {
            text = "Today";
        } else if (getHeaderId(message) == 2) {
            text = "Yesterday";
        } else if (getHeaderId(message) == 3) {
            text = "This week";
        } else if (getHeaderId(message) == 4) {
            text = "This month";
        } else if (getHeaderId(message) > 10) {
            String displayYear = "";
            // Year is shown only for past years, so a month in the current year reads "March" and
            // one from 2020 reads "March 2020"; the month name always uses US English.
            if (calendar.get(Calendar.YEAR) != Calendar.getInstance().get(Calendar.YEAR)) {
                displayYear = " " + calendar.get((Calendar.YEAR));
            }
            text = calendar.getDisplayName (Calendar.MONTH, Calendar.LONG, Locale.US) + displayYear;
        }

        return text;
    }

    /**
     * Total rows: one trash link when the filter is the trash filter, plus one per loaded message,
     * plus one fetch-more row while the loaded count is below the pagination total.
     */
    @Override
    public int getItemCount() {
        int count = 0;

        if (messages != null && messages.getFilter() != null && messages.getFilter().equals("?folder=trash")) {
            count++;
        }

        if (messages != null && messages.getItems() != null) {
            count += messages.getItems().size();
        }

        // With 20 of 45 messages loaded this adds the fetch-more row, and once all 45 are loaded
        // it stops.
        if (messages != null && messages.getItems() != null && messages.getItems().size() < messages.getPagination().getItems())
            count++;

        return count;
    }

    /**
     * Special rows get fixed ids; message rows read the first 8 bytes of the message id string as
     * a long.
     */
    @Override
    public long getItemId(int position) {
        try {
            if (getItemViewType(position) == 1)
                return 123; // Fetch More
            else if (getItemViewType(position) == 2)
                return 456; // Trash Link
            else {
                // Undo the trash-link shift so the row position maps to a message index.
                if (messages.getFilter() != null && messages.getFilter().equals("?folder=trash"))
                    position--;
                Message item = messages.getItems().get(position);
                // ByteBuffer.getLong needs at least 8 bytes, so ids shorter than that throw and
                // fall back to the catch below.
                return ByteBuffer.wrap(item.getId().getBytes()).getLong();
            }
        } catch (Exception e) {
            // The base adapter's default is RecyclerView.NO_ID.
            return super.getItemId(position);
        }
    }

    /**
     * Returns 2 for the trash link, 1 for fetch more and 0 for a message row; onCreateViewHolder
     * maps these to layouts.
     */
    @Override
    public int getItemViewType(int position) {

        // Trash folder: trash link first, fetch more after the shifted items
        try {
            if (messages.getFilter() != null && messages.getFilter().equals("?folder=trash")) {
                // With 10 messages in the trash view, positions 1 to 10 are messages and position
                // 11 (greater than the size) is fetch more.
                if (position == 0) {
                    return 2;
                } else if (position > messages.getItems().size() && messages.getItems().size() < messages.getPagination().getItems()) {
                    return 1;
                }
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Without the trash shift, fetch more sits right after the last message, at the index
            // equal to the list size.
            if (position == messages.getItems().size() && messages.getItems().size() < messages.getPagination().getItems())
                return 1;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int viewPos) {

        // The trash-link row has nothing to bind.
        if (viewHolder instanceof InboxItemTrash) {
        } else if (viewHolder instanceof FetchMore) {

            // Binding happens when the row is about to show, so scrolling to the end triggers the
            // next page load through the host.
            myInboxAdapter.onMyInboxFetchMore();

        } else {

            final InboxItem holder = (InboxItem) viewHolder;

            int position = viewPos;
            // This shift tests with contains rather than equals, so any filter containing "trash"
            // moves positions back by one.
            if (messages.getFilter() != null && messages.getFilter().contains("trash"))
                position--;

            final Message message = messages.getItems().get(position);

            // Unique per message, so the host can run a shared-element transition from this row.
            String transitionName = "message_root_" + message.getId();
            holder.root.setTransitionName(transitionName);

            // Holders are recycled, so the heading is cleared first and shown below only where
            // needed.
            holder.header.setVisibility(View.GONE);
            holder.header.setText("");
            holder.header.setContentDescription("");

            // setup section / header
            try {
                // A heading appears only where the date bucket changes from the previous message,
                // e.g. the first "This week" message after several "Today" ones.
                if (position != 0)
                    if (getHeaderId(message) != getHeaderId(messages.getItems().get(position - 1))) {
                        String header = getHeaderText(message);
                        if (header != null && header.length() > 0) {
                            holder.header.setVisibility(View.VISIBLE);
                            holder.header.setText(header);
                            holder.header.setContentDescription(header + ", heading. ");
                        }
                    }
                // The first message always gets the heading of its bucket.
                if (position == 0) {
                    String header = getHeaderText(message);
                    if (header != null && header.length() > 0) {
                        holder.header.setVisibility(View.VISIBLE);
                        holder.header.setText(header);
                        holder.header.setContentDescription(header + ", heading. ");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Selected rows show a check icon on a round background in place of the avatar, plus
            // the action background.
            if (message.getSelected()) {
                holder.marked_indicator.setVisibility(View.VISIBLE);
                holder.image.setImageResource(R.drawable.ic_item_check);
                holder.image.setBackground(context.getResources().getDrawable(R.drawable.round_black));
                holder.root.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.myActionBackground));
            } else {
                holder.marked_indicator.setVisibility(View.INVISIBLE);
                holder.image.setBackground(null);
                holder.root.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, android.R.color.white));
            }

            options = new RequestOptions()
                    .placeholder(R.drawable.avatar_small_round)
                    .fallback(R.drawable.avatar_small_round)
                    .error(R.drawable.avatar_small_round)
                    .circleCrop()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);

            // sent folder shows the recipient's avatar
            if (messages.getFilter() != null && messages.getFilter().equals("?folder=sent") && !message.getSelected()) {
                // In the sent folder the avatar is the recipient's; for selected rows no load
                // runs, so the check icon stays.
                if (message.getTo_user().getAvatar_url() != null) {
                    glide.load(message.getTo_user().getAvatar_url())
                            .apply(options)
                            .into(holder.image);
                } else {
                    glide.load(R.drawable.avatar_small_round)
                            .apply(RequestOptions.circleCropTransform())
                            .into(holder.image);
                }
            } else {
                // Every other folder shows the sender's avatar.
                if (!message.getSelected()) {
                    if (message.getFrom_user().getAvatar_url() != null) {
                        glide.load(message.getFrom_user().getAvatar_url())
                                .apply(options)
                                .into(holder.image);
                    } else {
                        glide.load(R.drawable.avatar_small_round)
                                .apply(RequestOptions.circleCropTransform())
                                .into(holder.image);
                    }
                }
            }

            // Read state sets the background only for unselected rows so it does not overwrite the
            // selection color; unread rows get the tinted background.
            if (!message.getSelected()) {
                try {
                    if (message.getRead()) {
                        holder.root.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, android.R.color.white));
                    } else {
                        holder.root.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.myBackground));
                    }
                } catch (Exception e) {
                    try {
                        holder.root.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, android.R.color.white));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }

            // Subjects that are empty after trimming display as "(No subject)".
            holder.title.setText(message.getSubject().trim().length() > 0 ? message.getSubject().trim() : "(No subject)");

            holder.title.setMaxLines(3);
            holder.title.setEllipsize(TextUtils.TruncateAt.END);
            // Unread messages show the indicator dot and a heavier title typeface.
            if (message.getRead()) {
                holder.indicator.setVisibility(View.INVISIBLE);
                holder.title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
            } else {
                holder.indicator.setVisibility(View.VISIBLE);
                holder.title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Black));
            }

            // The sent folder labels the row with the recipient and send time; every other folder
            // uses the sender and receive time.
            if (messages.getFilter() != null && messages.getFilter().equals("?folder=sent")) {
                holder.author.setText(message.getTo_user().getUsername());
                holder.author_from.setText("To");
                holder.date.setText("Sent " + android.text.format.DateUtils.getRelativeTimeSpanString(message.getTimestamp().getTime()));

                // The staff badge reads "Official" for one specific username and "Staff" for other
                // staff accounts.
                if (message.getTo_user().getIs_staff() != null && message.getTo_user().getIs_staff()) {
                    holder.staff.setVisibility(View.VISIBLE);
                    if (message.getTo_user().getUsername().equals("Discogs"))
                        holder.staff_text.setText("Official");
                    else
                        holder.staff_text.setText("Staff");
                } else {
                    holder.staff.setVisibility(View.GONE);
                }
            } else {
                holder.author_from.setText("From");
                holder.author.setText(message.getFrom_user().getUsername());
                holder.date.setText("Received " + android.text.format.DateUtils.getRelativeTimeSpanString(message.getTimestamp().getTime()));

                if (message.getFrom_user().getIs_staff() != null && message.getFrom_user().getIs_staff()) {
                    holder.staff.setVisibility(View.VISIBLE);
                    if (message.getFrom_user().getUsername().equals("Discogs"))
                        holder.staff_text.setText("Official");
                    else
                        holder.staff_text.setText("Staff");
                } else {
                    holder.staff.setVisibility(View.GONE);
                }
            }

            // Compares the message index with the pagination total, so the extra bottom space
            // shows only under the very last message once every page is loaded.
            if (position == (messages.getPagination().getItems() - 1))
                holder.space.setVisibility(View.VISIBLE);
            else
                holder.space.setVisibility(View.GONE);

            // Handlers capture this bind's message, and rebinding replaces them, so a recycled row
            // never reports a stale message.
            holder.click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myInboxAdapter.onMyInboxAdapterClick(message, holder.root, transitionName);
                }
            });

            holder.more.setVisibility(View.VISIBLE);
            holder.more.setContentDescription("Actions menu, " + message.getSubject());
            holder.more_icon.setColorFilter(androidx.core.content.ContextCompat.getColor(context, R.color.myGrayLighter));
            holder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myInboxAdapter.onMyInboxAdapterClickMore(message);
                }
            });

            holder.click.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    myInboxAdapter.onMyInboxAdapterClickLong(message);
                    return true;
                }
            });

            holder.image.setContentDescription("Checkbox " + (message.getSelected() ? "selected " : "") + "for " + message.getSubject() + ". ");
            // Tapping the avatar calls the same callback as a long press on the row.
            holder.image_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myInboxAdapter.onMyInboxAdapterClickLong(message);
                }
            });
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;

        // View type 1 is fetch more, 2 the trash link, and anything else a message row.
        if (viewType == 1) {
            // Fetch more
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fetch_more, parent, false);
            viewHolder = new FetchMore(view);
        } else if (viewType == 2) {
            // Trash link
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.messages_row_trash, parent, false);
            viewHolder = new InboxItemTrash(view);
        } else {
            // Message row
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.messages_row, parent, false);
            viewHolder = new InboxItem(view);
        }

        return viewHolder;
    }

    /**
     * Replaces the context and image loader with ones from the given fragment, so image requests
     * follow that fragment's lifecycle.
     */
    public void setMainActivity(Fragment mainActivity) {
        context = mainActivity.getActivity();
        glide = Glide.with(mainActivity);
    }

    /**
     * Callbacks the host implements for row taps, the actions menu, long presses or avatar taps,
     * and page loading.
     */
    public interface MyInboxAdapter {
        void onMyInboxAdapterClick(Message message, View view, String transition);

        void onMyInboxAdapterClickMore(Message message);

        void onMyInboxAdapterClickLong(Message message);

        void onMyInboxFetchMore();

        /**
         * Not called anywhere in this adapter.
         */
        void filter(String value);
    }
}
