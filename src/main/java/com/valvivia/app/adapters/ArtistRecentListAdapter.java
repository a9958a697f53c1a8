/*
 * Binds an artist's release list to RecyclerView rows and reports row taps to a callback. The
 * constructor decodes four small default cover bitmaps once. onBindViewHolder picks one of them by
 * the release's format text as a placeholder, then hands any usable remote image to the image
 * loader. Each row's click area carries its adapter position as content description, and onClick
 * parses it back to look up the release and pass it, with the row's image view, to the
 * MyArtistListAdapter callback. A row fades in only when its position is higher than any bound
 * before.
 */
package com.valvivia.app.adapters;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.holders.SearchItem;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.imagehandling.ImageLoader;
import com.valvivia.app.objects.search.artist.ArtistDiscogsRelease;
import com.valvivia.app.objects.search.artist.ArtistDiscogsReleases;
import com.turingtechnologies.materialscrollbar.INameableAdapter;

public class ArtistRecentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, INameableAdapter {
	
	private MainActivity mainActivity;
	private ArtistDiscogsReleases artistReleases;
	private ImageLoader imageLoader;

    private Bitmap bitmap;
    private Bitmap bitmapCd;
    private Bitmap bitmapCass;
    private Bitmap bitmapFile;

    /**
     * Receives the tapped release together with the row's image view.
     */
    private MyArtistListAdapter myArtistListAdapter;

    public interface MyArtistListAdapter {
        public void onArtistListClick(ArtistDiscogsRelease release, ImageView image);
    }

	public ArtistRecentListAdapter(MainActivity ctx, ArtistDiscogsReleases artistReleases, ImageLoader imageLoader, MyArtistListAdapter myArtistListAdapter) {
		
		this.mainActivity = ctx;
		this.artistReleases = artistReleases;
		this.imageLoader = imageLoader;
		this.myArtistListAdapter = myArtistListAdapter;

        // Any failure below is swallowed, so each default bitmap field ends up either decoded or
        // null; onBindViewHolder checks every one for null before use.
        Resources res = null;

        try {
            res = ctx.getResources();
        } catch (Exception e) {

        }

        // Catching Error covers decode failures such as running out of memory; the code then
        // requests a garbage collection and leaves the field null rather than letting construction
        // fail.
        try {
            bitmap = BitmapFactory.decodeResource(res, R.drawable.default_release_small);
        } catch (Error e) {
            try {
                System.gc();
            } catch (Exception e1) {

            }
        } catch (Exception e) {

        }

        try {
            bitmapCd = BitmapFactory.decodeResource(res, R.drawable.default_release_cd_small);
        } catch (Error e) {
            try {
                System.gc();
            } catch (Exception e1) {

            }
        } catch (Exception e) {

        }

        try {
            bitmapCass = BitmapFactory.decodeResource(res, R.drawable.default_release_cass_small);
        } catch (Error e) {
            try {
                System.gc();
            } catch (Exception e1) {

            }
        } catch (Exception e) {

        }

        try {
            bitmapFile = BitmapFactory.decodeResource(res, R.drawable.default_release_file_small);
        } catch (Error e) {
            try {
                System.gc();
            } catch (Exception e1) {

            }
        } catch (Exception e) {

        }

	}
	
	/**
	 * Replaces the activity and re-reads the image loader from it; later calls take the typeface
	 * service and the fade animation from this new activity.
	 */
	public void setMainActivity(MainActivity ctx) {
		this.mainActivity = ctx;
		this.imageLoader = mainActivity.getImageLoader();
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        TypefaceService ts = mainActivity.typefaceService;
        View v;

        // With a null parent the layout's root layout_* attributes are not applied against the
        // RecyclerView.
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_row, null, false);
        return new SearchItem(v, ts);

	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		SearchItem item = (SearchItem) holder;
		// The position indexes getReleases directly, so the list must not change without notifying
		// the adapter.
		ArtistDiscogsRelease r = artistReleases.getReleases().get(position);

        // The checks run in order as substrings of the lower-cased format, so the first match
        // wins: "CD, LP" contains "lp" and gets the vinyl default, and a null or unmatched format
        // also gets it. Each specific default falls back to the vinyl one when it failed to
        // decode.
        if (r.getFormat() != null && r.getFormat().toLowerCase().contains("lp")) {
            if (bitmap != null) item.image.setImageBitmap(bitmap);
        }
        else if (r.getFormat() != null && r.getFormat().toLowerCase().contains("cass")) {
            if (bitmapCass != null) item.image.setImageBitmap(bitmapCass);
            else if (bitmap != null) item.image.setImageBitmap(bitmap);
        }
        else if (r.getFormat() != null && r.getFormat().toLowerCase().contains("cd")) {
            if (bitmapCd != null) item.image.setImageBitmap(bitmapCd);
            else if (bitmap != null) item.image.setImageBitmap(bitmap);
        }
        else if (r.getFormat() != null && r.getFormat().toLowerCase().contains("file")) {
            if (bitmapFile != null) item.image.setImageBitmap(bitmapFile);
            else if (bitmap != null) item.image.setImageBitmap(bitmap);
        }
        else if (bitmap != null) item.image.setImageBitmap(bitmap);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) item.image.setTransitionName("imageTransitionArtistList" + (position - 1));

        // The position stored as content description is what onClick parses to find the release,
        // so the two must stay in step.
        item.click.setOnClickListener(this);
        item.click.setContentDescription(""+position);

		item.card.setVisibility(View.VISIBLE);

        item.title.setText(r.getTitle());
        item.title.setMaxLines(3);
        item.title.setEllipsize(TextUtils.TruncateAt.END);
        if (r.getType().equals("release") && r.getFormat() != null) item.title.append(" " + r.getFormat());
        if (r.getLabels() == null || r.getLabels().size() == 0) {
            item.artist.setVisibility(View.GONE);
            item.artist.setText("");
        } else {
            item.artist.setVisibility(View.VISIBLE);
            item.artist.setText(r.getLabelNamesAsString());
            item.artist.setMaxLines(1);
            item.artist.setEllipsize(TextUtils.TruncateAt.END);
        }
        // A year of zero or below shows "Unknown year"; non-empty credits and versions are each
        // appended after four spaces, e.g. 1999 with credits "Producer" gives "1999    Producer".
        item.type.setText((r.getYear() > 0)?r.getYear()+"":"Unknown year");
        if (r.getCredits() != null && r.getCredits().length() > 0) item.type.append("    " + r.getCredits());
        if (r.getVersions() != null && r.getVersions().length() > 0) item.type.append("    " + r.getVersions());

        // The placeholder set above stays unless the release has a non-empty image URL outside the
        // ignored set, in which case that URL and the row's image view go to the image loader.
        if (r.getImage() != null && !r.getImage().equals("") && !StaticValues.ignoredImages.contains(r.getImage())) imageLoader.DisplayImage(r.getImage(), item.image);

        // Every branch sets all three badges explicitly because a recycled holder keeps the state
        // of the row it last showed; any exception while reading a count hides that badge.
        if (r.getType().equals("release")) {
            try {
                if (r.getSkittles() != null && r.getSkittles().getInCollection() != null && r.getSkittles().getInCollection() > 0) item.in_collection.setVisibility(View.VISIBLE);
                else item.in_collection.setVisibility(View.GONE);
            } catch (Exception e) {
                item.in_collection.setVisibility(View.GONE);
            }
            try {
                if (r.getSkittles() != null && r.getSkittles().getInWantlist() != null && r.getSkittles().getInWantlist() > 0) item.in_wantlist.setVisibility(View.VISIBLE);
                else item.in_wantlist.setVisibility(View.GONE);
            } catch (Exception e) {
                item.in_wantlist.setVisibility(View.GONE);
            }
            try {
                if (r.getSkittles() != null && r.getSkittles().getInInventory() != null && r.getSkittles().getInInventory() > 0) item.in_inventory.setVisibility(View.VISIBLE);
                else item.in_inventory.setVisibility(View.GONE);
            } catch (Exception e) {
                item.in_inventory.setVisibility(View.GONE);
            }
        } else {
            item.in_collection.setVisibility(View.GONE);
            item.in_wantlist.setVisibility(View.GONE);
            item.in_inventory.setVisibility(View.GONE);
        }

		setAnimation(item.card, position);

	}

    @Override
    public void onClick(View view) {

        // String.valueOf turns a missing description into the text "null", which Integer.valueOf
        // rejects; that, like an out-of-range position, lands in the catch block and only prints a
        // stack trace.
        String sPosition = String.valueOf(view.getContentDescription());

        if (sPosition != null) {
            try {
                int position = Integer.valueOf(sPosition);

                ArtistDiscogsRelease r = artistReleases.getReleases().get(position);

                if (r != null) {
                    // findViewById searches the tapped view and its descendants for the image
                    // handed to the callback.
                    ImageView image = (ImageView) view.findViewById(R.id.search_row_image);
                    myArtistListAdapter.onArtistListClick(r, image);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
	
	@Override
	public int getItemCount() {
		// A null release holder or a null list counts as zero rows.
		int l = 0;
		if (artistReleases != null && artistReleases.getReleases() != null)
			l = l + artistReleases.getReleases().size();
		return l;
	}

    @Override
    public int getItemViewType(int position) {
        // All rows share one layout, so every position reports view type 0.
        return 0;
    }

    /**
     * Highest position animated so far; starting at -1 lets position 0 animate on its first bind.
     */
    private int lastPosition = -1;
    
	/**
	 * Because lastPosition only grows, scrolling back does not replay the fade: after binding 0 to
	 * 9, rebinding 4 is skipped, while binding 10 fades in and moves lastPosition to 10.
	 */
	private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mainActivity, android.R.anim.fade_in);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }
	
	@Override
	public Character getCharacterForElement(int element) {
		// Every element maps to a space, so the scrollbar's index label shows no letter.
		return ' ';
	}

}
