/*
 * Shows one intro slide. onCreate copies the text, image resource id and slide number from the
 * arguments bundle into fields. onCreateView puts the text into a light-typeface TextView and
 * either sets the image resource or, for the value -1, shows the alternative logo view instead.
 * onResume logs a screen view each time the slide becomes visible.
 */
package com.valvivia.app.fragments.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.misc.TypefaceService;

public class IntroFragment extends Fragment {
	private String text;
	private Integer image, slide;

	/**
	 * @return the slide
	 */
	public Integer getSlide() {
		return slide;
	}

	/**
	 * @return the image resource id
	 */
	public Integer getImage() {
		return image;
	}

	/**
	 * @return the text
	 */
	public String getText() {
		return text;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Because the instance is retained, onCreate is not rerun after a configuration change, so
		// the fields read from the arguments stay set.
		setRetainInstance(true);
		text = getArguments().getString("text");
		// getArguments() must be set before creation; getInt returns 0 for a missing key, so a
		// bundle without "image" or "slide" gives 0, not null.
		image = getArguments().getInt("image");
		slide = getArguments().getInt("slide");
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_intro, container,
				false);

		final TextView introText = (TextView) rootView
				.findViewById(R.id.fragment_intro_text);
				
		final ImageView introImageDiscogs = (ImageView) rootView
				.findViewById(R.id.fragment_intro_image_discogs);
			final ImageView introImageImage = (ImageView) rootView
							.findViewById(R.id.fragment_intro_image);

		introText.setText(text);
		// -1 means the Discogs logo is shown instead of an image resource
		if (image == -1) {
			introImageDiscogs.setVisibility(View.VISIBLE);
			introImageImage.setVisibility(View.GONE);
		} else {
			try {
				// A failure setting the resource is only printed, and the image view keeps
				// whatever the layout inflated.
				introImageImage.setImageResource(image);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			introText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		try {
			Bundle params = new Bundle();
			params.putString("screen_name", "Intro");
			params.putString("screen_class", "IntroFragment");
			Analytics.log("screen_view", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
