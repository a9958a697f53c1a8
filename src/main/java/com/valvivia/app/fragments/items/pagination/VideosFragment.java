/*
 * Lists a release's videos as tappable rows with a thumbnail, title, description and length, and
 * each row opens its video's URI. The list arrives as a JSON string in the "videos" argument;
 * onCreate parses it with Gson and clears the arguments, and onSaveInstanceState writes the list
 * back as JSON so a recreated fragment can read it. onCreateView returns the empty layout and
 * builds the rows 400 ms later, skipping the work if the activity is gone or finishing. Clicks are
 * logged through Analytics before the URI is sent in an ACTION_VIEW intent.
 */
package com.valvivia.app.fragments.items.pagination;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.fragments.items.MasterFragment;
import com.valvivia.app.fragments.items.ReleaseFragment;
import com.valvivia.app.misc.GlideApp;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.TypefaceService.myTypeface;
import com.valvivia.app.objects.Video;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import com.google.android.youtube.player.YouTubeIntents;

/**
 * Fragment to show videos as links for the Version
 */

public class VideosFragment extends Fragment {

    private ArrayList<Video> videos;

    public VideosFragment() {
        // Required empty public constructor
    }

    /**
     * Formats a duration in seconds as mm:ss, or as hh:mm:ss once it reaches an hour; the hours
     * take whole 3600-second blocks, so the minutes stay below 60. Example: 3725 gives h=1, m=2,
     * s=5 and "01:02:05", while 125 gives "02:05".
     */
    private String convertLength(int duration) {

        String hms = "";

        int h = duration/3600;
        int m = (duration%3600)/60;
        int s = duration%60;

        if(h>0){
            hms = String.format("%02d:%02d:%02d", h,m,s);
        } else{
            hms = String.format("%02d:%02d", m,s);
        }

        return hms;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRetainInstance(false);

        // The saved state is read only inside this block, so it is used only when arguments exist
        // but no longer hold "videos", as happens after the clear below on an earlier create.
        if (getArguments() != null) {

            String vids = getArguments().getString("videos");
            if (vids == null && savedInstanceState != null) {
                vids = savedInstanceState.getString("videos");
            }
            Type listType = new TypeToken<ArrayList<Video>>(){}.getType();
            // Gson returns null for a null string, which leaves videos null and the list empty.
            videos = GsonSingleton.getInstance().fromJson(vids, listType);
            // The argument bundle is emptied after parsing. If onCreate runs again, "videos" is
            // read from the saved instance state instead.
            getArguments().clear();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        final LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.fragment_version_videos, container, false);

        // Rows are built 400 ms after the view is returned, on the current thread's looper, and
        // only while the activity is alive.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                if (getActivity() != null && !getActivity().isFinishing()) {

                    if(videos != null && videos.size() > 0) {

                        // The 1-based counter feeds each row's spoken position, for example "Intro
                        // 02:05. 1 out of 3".
                        int counter = 0;

                        for (final Video video : videos) {

                            counter++;

                            // Inflated against rootView for its layout params and added by hand at
                            // the end of the loop.
                            final View rowView = inflater.inflate(R.layout.item_row_video, rootView, false);

                            final ImageView videoImage = (ImageView) rowView.findViewById(R.id.item_row_video_image);
                            final TextView videoTitle = (TextView) rowView.findViewById(R.id.item_row_video_title);
                            final TextView videoDesc = (TextView) rowView.findViewById(R.id.item_row_video_desc);
                            final TextView videoLength = (TextView) rowView.findViewById(R.id.item_row_video_length);

                            // Every thumbnail starts on a light gray background. An image replaces
                            // it only when the URI's "v" query parameter is present and non-empty.
                            Uri uri = Uri.parse(video.getUri());

                            videoImage.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.myGrayLighter));

                            if(uri != null) {
                                try{

                                    if(uri.getQueryParameter("v") != null && !uri.getQueryParameter("v").equals("")) {

                                        // Glide builds the thumbnail URL from that parameter and
                                        // loads it without disk caching, showing the video icon
                                        // while loading, for a null model and on error. Any
                                        // exception here is printed, and the gray background
                                        // stays.
                                        GlideApp.with(VideosFragment.this)
                                                .load("https://img.youtube.com/vi/"+ uri.getQueryParameter("v") +"/1.jpg")
                                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                .placeholder(R.drawable.ic_item_video)
                                                .fallback(R.drawable.ic_item_video)
                                                .error(R.drawable.ic_item_video)
                                                .into(videoImage);
                                    }
                                } catch(Exception ex){
                                    ex.printStackTrace();
                                }
                            }

                            videoTitle.setText(video.getTitle().trim());
                            videoImage.setContentDescription(video.getTitle().trim());

                            if(video.getDescription() != null && video.getDescription().length() > 0) {
                                // Line breaks are turned into spaces, so the description reads as
                                // one paragraph.
                                videoDesc.setText(video.getDescription().trim().replace("\n", " "));
                                videoDesc.setVisibility(View.VISIBLE);

                                // These posted checks run after layout, when line counts are
                                // known. A title that wraps onto two or more lines limits the
                                // description to one line, and a description already measured at
                                // one line is fixed at one line.
                                videoTitle.post(new Runnable() {
                                    public void run() {
                                        if(videoTitle.getLineCount() > 1){
                                            videoDesc.setLines(1);
                                        }
                                    }
                                });

                                videoDesc.post(new Runnable() {
                                    public void run() {
                                        if(videoDesc.getLineCount() == 1){
                                            videoDesc.setLines(1);
                                        }
                                    }
                                });

                            } else{
                                videoDesc.setVisibility(View.GONE);
                            }

                            // Uses the formatter above, so 245 seconds shows as "04:05".
                            videoLength.setText(convertLength(video.getDuration()));

                            try{
                                videoTitle.setTypeface(TypefaceService.getTypeface(myTypeface.Regular));
                                videoDesc.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
                                videoLength.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
                            } catch(Exception ex){
                                ex.printStackTrace();
                            }

                            // Embedded videos get a click handler with YouTubeIntents checks. Every outcome of the
                            // YouTubeIntents checks, including an exception from them, ends the same
                            // way: it logs "view_website" and sends ACTION_VIEW for the video URI.
                            if(video.isEmbedded()) {

                                rowView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // The embedded path first logs "videos_click_item" with
                                        // the URI as its source, and then runs the checks below.
                                        try {
                                            Bundle params = new Bundle();
                                            params.putString("source", video.getUri());
                                            Analytics.log("videos_click_item", params);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }

                                        try {

                                            // Each branch has its own try blocks. An analytics
                                            // failure is printed and the intent is still sent, and
                                            // a failed startActivity shows a short "Could not open
                                            // video" snackbar on rootView.
                                            if (YouTubeIntents.isYouTubeInstalled(getActivity())) {

                                                if(YouTubeIntents.canResolvePlayVideoIntent(getActivity())){

                                                    try {
                                                        Bundle params = new Bundle();
                                                        params.putString("source", video.getUri());
                                                        Analytics.log("view_website", params);
                                                    } catch (Exception ex) {
                                                        ex.printStackTrace();
                                                    }

                                                    try {
                                                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(video.getUri()));
                                                        startActivity(intent);
                                                    } catch (Exception ex) {
                                                        try{
                                                            Snackbar.make(rootView, "Could not open video", Snackbar.LENGTH_SHORT).show();
                                                        } catch(Exception ex2){
                                                            ex2.printStackTrace();
                                                        }
                                                    }

                                                } else{

                                                    try {
                                                        Bundle params = new Bundle();
                                                        params.putString("source", video.getUri());
                                                        Analytics.log("view_website", params);
                                                    } catch (Exception ex) {
                                                        ex.printStackTrace();
                                                    }

                                                    try {
                                                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(video.getUri()));
                                                        startActivity(intent);
                                                    } catch (Exception ex) {
                                                        try{
                                                            Snackbar.make(rootView, "Could not open video", Snackbar.LENGTH_SHORT).show();
                                                        } catch(Exception ex2){
                                                            ex2.printStackTrace();
                                                        }
                                                    }
                                                }

                                            } else {

                                                try {
                                                    Bundle params = new Bundle();
                                                    params.putString("source", video.getUri());
                                                    Analytics.log("view_website", params);
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }

                                                try {
                                                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(video.getUri()));
                                                    startActivity(intent);
                                                } catch (Exception ex) {
                                                    try{
                                                        Snackbar.make(rootView, "Could not open video", Snackbar.LENGTH_SHORT).show();
                                                    } catch(Exception ex2){
                                                        ex2.printStackTrace();
                                                    }
                                                }
                                            }

                                        } catch (Exception ex) {

                                            // Reached only when a YouTubeIntents check itself
                                            // throws; it repeats the same log-and-open steps.
                                            try {
                                                Bundle params = new Bundle();
                                                params.putString("source", video.getUri());
                                                Analytics.log("view_website", params);
                                            } catch (Exception ex2) {
                                                ex2.printStackTrace();
                                            }

                                            try {
                                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(video.getUri()));
                                                startActivity(intent);
                                            } catch (Exception ie) {
                                                try{
                                                    Snackbar.make(rootView, "Could not open video", Snackbar.LENGTH_SHORT).show();
                                                } catch(Exception ie2){
                                                    ie2.printStackTrace();
                                                }
                                            }
                                        }

                                        try {

                                            // Reads the parent's release ID or master ID by exact
                                            // class match, after the video has been opened. Any
                                            // other parent class leaves id empty, and an exception
                                            // from a missing parent is printed.
                                            String id = "";

                                            if (getParentFragment().getClass().equals(ReleaseFragment.class)) {
                                                id = String.valueOf(((ReleaseFragment) getParentFragment()).getReleaseId());
                                            } else if (getParentFragment().getClass().equals(MasterFragment.class)) {
                                                id = String.valueOf(((MasterFragment) getParentFragment()).getMasterId());
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }

                            else{

                                // Non-embedded videos skip the YouTubeIntents checks and the
                                // "videos_click_item" event; they log "view_website" and open the
                                // URI directly.
                                rowView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        try {
                                            Bundle params = new Bundle();
                                            params.putString("source", video.getUri());
                                            Analytics.log("view_website", params);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }

                                        try {
                                            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(video.getUri()));
                                            startActivity(intent);
                                        } catch (Exception ex) {
                                            try{
                                                Snackbar.make(rootView, "Could not open video", Snackbar.LENGTH_SHORT).show();
                                            } catch(Exception ex2){
                                                ex2.printStackTrace();
                                            }
                                        }
                                    }
                                });
                            }

                            //accessibility
                            rowView.setContentDescription(videoTitle.getText() + " " + videoLength.getText() + ". " + counter + " out of " + videos.size());

                            rootView.addView(rowView);
                        }
                    }
                }
            }
        },400);

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Serializes the list back to JSON under the "videos" key, which onCreate reads from the
        // saved state once the arguments have been cleared.
        outState.putString("videos", GsonSingleton.getInstance().toJson(videos));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the arguments when the view is destroyed; the list remains in the field and in
        // the saved state.
        getArguments().clear();
    }
}
