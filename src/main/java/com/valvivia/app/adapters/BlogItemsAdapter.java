/*
 * Lists blog posts in a RecyclerView with exactly one extra row after them: a fetch-more row while
 * the pagination total exceeds the loaded posts, or a footer once all are in. View types are 0 for
 * a post, 1 for fetch-more and 2 for the footer. Binding the fetch-more row asks the host for the
 * next page through MyBlogItemsAdapter, and taps on posts or the footer are reported there too.
 */
package com.valvivia.app.adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valvivia.app.R;
import com.valvivia.app.adapters.holders.BlogItem;
import com.valvivia.app.adapters.holders.BlogItemFooter;
import com.valvivia.app.adapters.holders.FetchMore;
import com.valvivia.app.objects.blog.BlogPost;
import com.valvivia.app.objects.blog.BlogPosts;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class BlogItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Host callbacks: load the next page, open a post by its id, and the footer's action.
     */
    public interface MyBlogItemsAdapter {
        void onFetchMore();
        void onMyBlogItemsAdapterClick(int id);
        void onMyBlogItemsAdapterClickMore();
    }
    /**
     * Rebuilt on each post bind. Covers are cached on disk with DiskCacheStrategy.ALL.
     */
    private RequestOptions options;
    private RequestManager glide;

    private BlogItemsAdapter.MyBlogItemsAdapter myAdapter;

    private BlogPosts blogPosts;

    public BlogItemsAdapter(BlogPosts blogPosts, BlogItemsAdapter.MyBlogItemsAdapter myActivity, RequestManager glide) {
        this.blogPosts = blogPosts;
        this.myAdapter = myActivity;
        this.glide = glide;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // Type 0 is a post and 1 is fetch-more; any other type, such as 2, becomes the footer.
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blogitem, parent, false);
            return new BlogItem(v);
        }
        else if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fetch_more, parent, false);
            return new FetchMore(v);
        }
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blogitem_footer, parent, false);
            return new BlogItemFooter(v);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        if (holder instanceof BlogItem) {
            final BlogItem item = (BlogItem) holder;
            final BlogPost listItem = blogPosts.getPosts().get(pos);

            options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop();

            if (listItem.getMedia() != null && listItem.getMedia().getCover() != null && listItem.getMedia().getCover().length() > 0) {
                // Rewrites http to https in the post object itself, so later binds of the same
                // post already have the https URL. A post with no cover loads nothing into the
                // image view.
                if (listItem.getMedia().getCover().contains("http://"))
                    listItem.getMedia().setCover(listItem.getMedia().getCover().replace("http://", "https://"));
                glide.load(listItem.getMedia().getCover())
                        .apply(options)
                        .transition(DrawableTransitionOptions.withCrossFade()).into(item.image);
            }

            // The title is parsed as HTML, so entities and tags in post titles render as text.
            item.title.setText(Html.fromHtml(listItem.getTitle()));

            item.click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myAdapter.onMyBlogItemsAdapterClick(listItem.getId());
                }
            });
            // getItemCount() - 1 is the number of loaded posts. For example, with 20 loaded, the
            // third row reads "Title. 3 out of 20".
            item.click.setContentDescription(item.title.getText() + ". " + (pos + 1) + " out of "+ (getItemCount() - 1));

        }
        else if (holder instanceof FetchMore) {
            // Every bind of this row, each time it scrolls into view, asks the host for the next
            // page.
            myAdapter.onFetchMore();
        }
        else if (holder instanceof BlogItemFooter) {
            BlogItemFooter footer = (BlogItemFooter) holder;
            footer.click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myAdapter.onMyBlogItemsAdapterClickMore();
                }
            });
        }
    }

    /**
     * Fetch-more sits at position == loaded count while fewer posts are loaded than the pagination
     * total. The footer sits at position == total, which is reached only once all posts are
     * loaded, e.g. position 25 with 25 of 25 loaded. Any other trailing row is the footer, and
     * everything else, including any exception, is a post row.
     */
    @Override
    public int getItemViewType(int position) {
        // An exception here, such as missing pagination, falls through to the footer checks below.
        try {
            if (blogPosts != null && blogPosts.getPosts() != null && blogPosts.getPosts().size() > 0 && position ==  blogPosts.getPosts().size() && blogPosts.getPosts().size() < blogPosts.getPagination().getItems())
                return 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (position == blogPosts.getPagination().getItems())
                return 2;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fallback for the last row. With a null or empty list the only row is position 0, so it
        // becomes the footer.
        if (position == getItemCount() - 1)
            return 2;
        return 0;
    }

    @Override
    public int getItemCount() {
        // Always one row beyond the posts, fetch-more or footer. For example, 20 posts give 21
        // rows, and no posts give a single footer row.
        if (blogPosts != null && blogPosts.getPosts() != null && blogPosts.getPosts().size() > 0)
            return 1 + blogPosts.getPosts().size();
        else
            return 1;
    }
}
