/*
 * Shows a list of web links, passed in as a JSON string array, as one tappable row per link.
 * onCreate parses the "links" argument into the links field. onCreateView returns an empty
 * vertical LinearLayout at once, and a Runnable posted on a Handler fills it 400 ms later. Each
 * row gets a site label and an icon glyph, both chosen by substring matching on the URL, plus a
 * content description that gives its position. Tapping a row logs two analytics events and then
 * opens the URL with an ACTION_VIEW intent.
 */
package com.valvivia.app.fragments.items.pagination;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.TypefaceService;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class LinksFragment extends Fragment {

    /**
     * Parsed URLs in argument order. This stays null when there are no arguments, no "links" key,
     * or the JSON decodes to null, and in each of those cases the delayed builder adds no rows.
     */
    private ArrayList<String> links;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is not kept across configuration changes, so each new instance rebuilds
        // links from its arguments here.
        setRetainInstance(false);

        if (getArguments() != null) {
            String linksString = getArguments().getString("links");
            if(linksString != null){
                // The anonymous TypeToken subclass captures ArrayList<String> as a full generic
                // type, so Gson builds a list of strings rather than untyped elements; JSON that
                // is not a string array makes fromJson throw out of onCreate.
                Type type = new TypeToken<ArrayList<String >>(){}.getType();
                links = GsonSingleton.getInstance().fromJson(linksString, type);
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Uses the fragment_version_videos layout only as a container, and the cast requires its
        // root to be a LinearLayout. Passing false leaves attaching to the fragment manager, which
        // adds the returned view itself.
        final LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.fragment_version_videos, container, false);

        // The rows are built 400 ms after onCreateView returns, on the thread that created this
        // Handler (the main thread during view creation), so the empty container is shown first
        // and the rows are appended afterwards.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed work checks this again when it runs: if the activity is gone or
                // finishing by then, no rows are inflated.
                if(getActivity() != null && !getActivity().isFinishing()) {

                    if (links != null && links.size() > 0){

                        // i is the 1-based position used in the content description; with three
                        // links the rows announce 1, 2 and 3 out of 3.
                        int i = 0;

                        for (final String link : links) {

                            i = i + 1;

                            // Inflated against rootView so it gets matching layout params but is
                            // not attached yet; the addView at the end of the loop attaches it
                            // once the row is fully set up.
                            final View theView = inflater.inflate(R.layout.item_row_link, rootView, false);

                            TextView icon = theView.findViewById(R.id.item_row_link_icon);
                            TextView text = theView.findViewById(R.id.item_row_link_text);
                            TextView desc = theView.findViewById(R.id.item_row_link_desc);

                            // The branches are tested in order and the first match wins. The
                            // substring can appear anywhere in the URL, so a link whose path or
                            // query contains the host of an earlier branch takes that earlier
                            // label and glyph. The icon text is a glyph character that renders
                            // only in the Awesome typeface applied below.
                            if (link.contains("google.")) {
                                desc.setText("Google");
                                icon.setText("\uf1a0");
                            } else if (link.contains("facebook.com")) {
                                desc.setText("Facebook");
                                icon.setText("\uf082");
                            } else if (link.contains("twitter.com")) {
                                desc.setText("Twitter");
                                icon.setText("\uf099");
                            } else if (link.contains("instagram.com")) {
                                desc.setText("Instagram");
                                icon.setText("\uf16d");
                            } else if (link.contains("youtube.com")) {
                                desc.setText("YouTube");
                                icon.setText("\uf16a");
                            } else if (link.contains("wikipedia.")) {
                                desc.setText("Wikipedia");
                                icon.setText("\uf266");
                            } else if (link.contains("discogs") || link.contains("disco.gs")) {
                                desc.setText("Discogs");
                            } else if (link.contains("filmogs") || link.contains("filmo.gs")) {
                                desc.setText("Filmogs");
                            } else if (link.contains("bookogs") || link.contains("booko.gs")) {
                                desc.setText("Bookogs");
                            } else if (link.contains("posterogs") || link.contains("postero.gs")) {
                                desc.setText("Posterogs");
                            } else if (link.contains("vine.co")) {
                                desc.setText("Vine");
                                icon.setText("\uf1ca");
                            } else if (link.contains("last.fm")) {
                                desc.setText("Last.fm");
                                icon.setText("\uf202");
                            } else if (link.contains("soundcloud.com")) {
                                desc.setText("SoundCloud");
                                icon.setText("\uf1be");
                            } else if (link.contains("tumblr.com")) {
                                desc.setText("Tumblr");
                                icon.setText("\uf174");
                            } else if (link.contains("pinterest.com")) {
                                desc.setText("Pinterest");
                                icon.setText("\uf0d3");
                            } else if (link.contains("imdb.com")) {
                                desc.setText("Imdb");
                                icon.setText("\uf2d8");
                            } else if (link.contains("vimeo.com")) {
                                desc.setText("Vimeo");
                                icon.setText("\uf194");
                            } else if(link.contains("linkedin.com")){
                                desc.setText("LinkedIn");
                                icon.setText("\uf08c");
                            } else if(link.contains("twitch.com")){
                                desc.setText("Twitch");
                                icon.setText("\uf1e8");
                            } else if(link.contains("wordpress.com")){
                                desc.setText("WordPress");
                                icon.setText("\uf19a");
                            } else if(link.contains("snapchat")){
                                desc.setText("Snapchat");
                                icon.setText("\uf2ab");
                            } else if(link.contains("reddit.com")){
                                desc.setText("Reddit");
                                icon.setText("\uf1a2");
                            } else if(link.contains("amazon.")){
                                desc.setText("Amazon");
                                icon.setText("\uf270");
                            } else if(link.contains("bandcamp.com")){
                                desc.setText("Bandcamp");
                                icon.setText("\uf2d5");
                            } else if(link.contains("flickr.com")){
                                desc.setText("Flickr");
                                icon.setText("\uf16e");
                            } else if(link.contains("mixcloud.com")){
                                desc.setText("Mixcloud");
                                icon.setText("\uf289");
                            } else if(link.contains("myspace.com")){
                                desc.setText("MySpace");
                            } else if(link.contains("allmusic.com")){
                                desc.setText("AllMusic");
                            } else {
                                desc.setVisibility(View.GONE);
                            }

                            // If loading the Awesome typeface throws, the icon is hidden rather
                            // than left showing glyph characters in the default font.
                            try {
                                icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));

                                // Empty text at this point means no branch set a glyph, so the
                                // generic glyph is used. For that reason this check has to come
                                // after the branch chain.
                                if (icon.getText().length() == 0) {
                                    icon.setText("\uf08e");
                                }

                                icon.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                icon.setVisibility(View.GONE);
                            }

                            // The full URL is the row's main text, whatever label it matched.
                            text.setText(link);

                            // A failure here is only logged, and the text stays readable in the
                            // default font.
                            try {
                                text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                                desc.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Screen readers hear the URL, the label and the position; for
                            // example, the second of five links ends with ". 2 out of 5".
                            theView.setContentDescription(text.getText() + " " + desc.getText() + ". " + i + " out of " + links.size());

                            // Each row's handler captures its own final loop variable, so every
                            // click opens the URL of the row that was tapped.
                            theView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Each analytics call sits in its own try, so a failure in one
                                    // still lets the other call and the navigation run.
                                    try {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("source", link);
                                        Analytics.log("links_click_link", bundle);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("source", link);
                                        Analytics.log("view_website", bundle);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        // If no installed activity can handle the intent,
                                        // startActivity throws and the user sees a short toast
                                        // instead.
                                        Intent goToBrowserPage = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(link));
                                        startActivity(goToBrowserPage);
                                    } catch (Exception e) {
                                        // The nested try keeps any failure while showing the toast
                                        // from escaping the click handler.
                                        try {
                                            Toast.makeText(getContext(), "Could not open url", Toast.LENGTH_SHORT).show();
                                        } catch (Exception f) {
                                            f.printStackTrace();
                                        }
                                    }
                                }
                            });

                            rootView.addView(theView);

                        }

                    }
                }
            }
        },400);

        // The returned view starts out empty and gets its rows only when the posted Runnable runs.
        return rootView;
    }
}
