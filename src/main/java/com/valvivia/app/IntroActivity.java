/*
 * Builds the intro screen entirely in code: a full-size ViewPager with a text button pinned to the
 * bottom-right corner, both inside one FrameLayout that becomes the content view. The pager's
 * adapter creates one IntroFragment per entry of TEXTS and passes it the text, an image code and
 * the slide index as arguments. A page-change listener keeps the button's label in step with the
 * visible page, and the click handler either moves one page on or finishes the activity.
 */
package com.valvivia.app;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valvivia.app.fragments.intro.IntroFragment;
import com.valvivia.app.misc.TypefaceService;

/**
 * The intro slides, opened from Settings ("viewintro"). Each slide is an IntroFragment; the first
 * shows the logo (image -1). The button pages on and closes the screen after the last slide.
 */
public class IntroActivity extends AppCompatActivity {

    /**
     * The length of this array is the only slide count: getCount, the button label and the click
     * handler all compare against it, so adding a string adds a slide with no other change.
     */
    private static final String[] TEXTS = {
            "Welcome! Search the catalogue of releases, masters, artists and labels, or scan a barcode.",
            "Keep your collection and wantlist with you, also when you are offline.",
            "Buy and sell in the marketplace, and make and answer offers.",
    };

    private ViewPager viewPager;
    private TextView button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No layout file: a pager with a button over its bottom edge.
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(ContextCompat.getColor(this, R.color.myMain));

        viewPager = new ViewPager(this);
        // FragmentPagerAdapter files its fragments under the pager's view id, so a pager built in
        // code needs an id before the adapter is set.
        viewPager.setId(View.generateViewId());
        root.addView(viewPager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // Converts 16 dp to pixels for the current screen density, e.g. 32 px at a density of 2.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        button = new TextView(this);
        button.setPadding(padding, padding, padding, padding);
        button.setTextColor(ContextCompat.getColor(this, android.R.color.white));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // A failure to load the typeface is only logged, and the button keeps the default
        // typeface.
        try {
            button.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
        } catch (Exception e) {
            e.printStackTrace();
        }
        root.addView(button, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));

        setContentView(root);

        viewPager.setAdapter(new IntroPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setButtonText(position);
            }
        });
        // The listener fires only on later page changes, so the first label is set here; page 0 of
        // three gives "Next".
        setButtonText(viewPager.getCurrentItem());

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With three texts, pages 0 and 1 move one page on, and page 2 closes the screen.
                if (viewPager.getCurrentItem() < TEXTS.length - 1) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                } else {
                    finish();
                }
            }
        });
    }

    private void setButtonText(int position) {
        button.setText(position < TEXTS.length - 1 ? "Next" : "Done");
    }

    private static class IntroPagerAdapter extends FragmentPagerAdapter {

        IntroPagerAdapter(FragmentManager fm) {
            // Only the visible slide is moved to the resumed state; the others stay started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            IntroFragment fragment = new IntroFragment();
            Bundle args = new Bundle();
            args.putString("text", TEXTS[position]);
            // -1 shows the logo; 0 leaves the image empty
            args.putInt("image", position == 0 ? -1 : 0);
            args.putInt("slide", position);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return TEXTS.length;
        }
    }
}
