/*
 * Pages through blog posts, one page per post, each showing a cover image and an HTML-parsed
 * title, and reports the clicked post's id to the MySpotlightAdapter callback. The post list,
 * Glide manager and fallback image URL are fixed at construction. getCount returns zero for a null
 * list, and instantiateItem indexes the list by page position, using the fallback URL when a post
 * has no cover.
 */
package com.valvivia.app.adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.RequestManager;
import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.objects.blog.BlogPost;
import com.valvivia.app.objects.blog.BlogPosts;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

/**
 * Adapter class to handle the spotlight blog post fragment
 */
public class SpotlightAdapter extends PagerAdapter
{
	/**
	 * Receives the id of the tapped post.
	 */
	private MySpotlightAdapter callbacks;

	/**
	 * Blog posts to show
	 */
	private BlogPosts blogPosts;

	private RequestManager glide;
	/**
	 * Image URL used when a post's cover is null or empty.
	 */
	private String spotlight_fallback;

	/**
	 * Spotlight adapter.
	 *
	 * @param callbacks the callbacks
	 * @param blogPosts the posts
	 */
	public SpotlightAdapter(MySpotlightAdapter callbacks, BlogPosts blogPosts, RequestManager glide, String spotlight_fallback)
	{
		this.callbacks = callbacks;
		this.blogPosts = blogPosts;
		this.glide = glide;
		this.spotlight_fallback = spotlight_fallback;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		try
		{
			container.removeView((View) object);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void finishUpdate(ViewGroup container)
	{
		try
		{
			super.finishUpdate(container);
		}
		catch (NullPointerException nullPointerException)
		{
			System.out.println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
		}
	}

	@Override
	public int getCount()
	{
		// A null BlogPosts gives an empty pager, so instantiateItem is not asked for any page.
		return blogPosts != null ? blogPosts.getPosts().size() : 0;
	}

	@Override
	public int getItemPosition(Object object)
	{
		// POSITION_NONE: pages are always recreated
		return -2;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		ImageView imageView;
		TextView textView;

		View itemView = (RelativeLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.item_blogitem,
				container, false);

		imageView = itemView.findViewById(R.id.item_blogitem_image);

		// Starts from the fallback and switches to the post's cover only when it is non-null and
		// non-empty.
		String url = spotlight_fallback;

		if(blogPosts.getPosts().get(position).getMedia().getCover() != null && blogPosts.getPosts().get(position).getMedia().getCover().length() > 0){
			url = blogPosts.getPosts().get(position).getMedia().getCover();
		}

		// Caches on disk with DiskCacheStrategy.ALL, keeps the memory cache on, center-crops into
		// the view and cross-fades in.
		glide.load(url).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).skipMemoryCache(false).centerCrop().transition(DrawableTransitionOptions.withCrossFade())
				.into(imageView);

		textView = itemView.findViewById(R.id.item_blogitem_title);
		// The title is parsed as HTML, so entities and tags in it render as formatted text.
		textView.setText(Html.fromHtml(blogPosts.getPosts().get(position).getTitle()));
		textView.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));

		itemView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The post id is looked up from the list at click time, using the position
				// captured when the page was built.
				callbacks.onMySpotlightAdapterClick(blogPosts.getPosts().get(position).getId());
			}
		});

		// The page is announced by its rendered title followed by ". ".
		itemView.setContentDescription(textView.getText() + ". ");

		container.addView(itemView);

		return itemView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	/**
	 * Callback set
	 */
	public interface MySpotlightAdapter
	{
		void onMySpotlightAdapterClick(int blogPostId);
	}
}
