/*
 * Shows one image slide: it loads "url" through ImageLoaderWithProgress and hides the progress bar
 * when loading completes, or at once when "first" is set. When "clickable" is set, taps are
 * forwarded to MainActivity.onImageSelected. Unlike the long-press variant, it builds no dialogs,
 * forwards no palette and overrides no teardown.
 */
package com.valvivia.app.fragments.items;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.palette.graphics.Palette;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.misc.imagehandling.ImageLoaderWithProgress;

public class ImageStoreSlideFragment extends Fragment implements ImageLoaderWithProgress.ImageLoadListener {

	private ImageLoaderWithProgress imageLoader;

	private ImageView imageView;
	private String url;
	private boolean first = false, clickable = false;
	private ProgressBar progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No default is given here, so url is null when the argument is missing.
		url = getArguments().getString("url");
		first = getArguments().getBoolean("first");
		clickable = getArguments().getBoolean("clickable");

		boolean onWifi = false;
		try {
			onWifi = ((MainActivity) getActivity()).isOnWifi();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// onWifi stays false if the host is not a MainActivity or isOnWifi throws.
		imageLoader = new ImageLoaderWithProgress(true, getActivity(), onWifi);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView  = inflater.inflate(R.layout.fragment_store_image_slide, container, false);
		
		progressBar = (ProgressBar) rootView.findViewById(R.id.fragment_image_slide_progress);
		if (first) {
			progressBar.setVisibility(View.GONE);
		}
		
		imageView = (ImageView) rootView.findViewById(R.id.fragment_image_slide_image);
		if (clickable) {
			// The host cast is not guarded here; a host other than MainActivity throws when the
			// image is tapped.
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((MainActivity) getActivity()).onImageSelected(imageView, url, ImageStoreSlideFragment.this);
				}
			});
		} else {
			imageView.setClickable(false);
		}
		imageLoader.DisplayImage(url, imageView, this);
		return rootView;
	}
	
	@Override
	public void imageLoadedComplete(Palette palette) {
		// Only the progress bar reacts to completion; the palette is ignored.
		progressBar.setVisibility(View.GONE);
	}
	
}
