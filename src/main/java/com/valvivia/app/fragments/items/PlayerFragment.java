/*
 * Embeds a YouTube player through a child player fragment declared in the inflated layout.
 * onCreateView reads the "videoId" argument and starts initialization once, and the success
 * callback stores the player and cues that video. loadYouTubeVideo and stopYouTubePlayer act only
 * on that stored player. Until initialization succeeds, and again after a stop, the player is
 * null, so loading returns false.
 */
package com.valvivia.app.fragments.items;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.valvivia.app.R;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.StringUtils;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

public class PlayerFragment extends Fragment {

    /**
     * Set only by the success callback and cleared by stopYouTubePlayer; null means no usable
     * player.
     */
    private YouTubePlayer youTubePlayer;
    private String videoId;

    public YouTubePlayer getYouTubePlayer() {
        return youTubePlayer;
    }

    /**
     * Returns true only for a non-empty id with a player present; it returns false before
     * initialization completes, after a stop, or when a player call throws.
     */
    public boolean loadYouTubeVideo(String id) {
        try {
            if (id != null && id.length() > 0) {
                if (youTubePlayer != null) {
                    // Playback is paused before the new video is cued and played.
                    if (youTubePlayer.isPlaying()) {
                        youTubePlayer.pause();
                    }
                    youTubePlayer.cueVideo(id);
                    youTubePlayer.play();
                    return true;
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.youtube_player, container, false);

        if (getArguments() != null) {
            videoId = getArguments().getString("videoId");
        }

        try {

            // The player fragment comes from the inflated layout, so it is looked up through the
            // child fragment manager.
            YouTubePlayerSupportFragment youTubePlayerFragment = (YouTubePlayerSupportFragment) getChildFragmentManager().findFragmentById(R.id.youtubeFragment);

            // Initialization is skipped while a player is still held, for example when the view is
            // recreated without a prior stop.
            if (youTubePlayerFragment != null && youTubePlayer == null) {

                YouTubePlayer.OnInitializedListener cb = new YouTubePlayer.OnInitializedListener()
                {

                    @Override
                    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result)
                    {
                        try {
                            // All three service problems share one message; any other result shows
                            // its enum name in parentheses.
                            if (result == YouTubeInitializationResult.SERVICE_DISABLED || result == YouTubeInitializationResult.SERVICE_INVALID || result == YouTubeInitializationResult.SERVICE_MISSING) {
                                Snackbar.make(getActivity().findViewById(android.R.id.content), "YouTube app is required to video YouTube videos", Snackbar.LENGTH_SHORT).show();
                            }
                            else if (result == YouTubeInitializationResult.SERVICE_VERSION_UPDATE_REQUIRED) {
                                Snackbar.make(getActivity().findViewById(android.R.id.content), "YouTube app requires update", Snackbar.LENGTH_SHORT).show();
                            }
                            else {
                                Snackbar.make(getActivity().findViewById(android.R.id.content), "Could not open video (" + result.name() + ")", Snackbar.LENGTH_SHORT).show();
                            }
                            // Hides the host activity's player container after any failure; the
                            // catch also covers a null activity.
                            getActivity().findViewById(R.id.youtubeContainer).setVisibility(View.GONE);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored)
                    {
                        player.setShowFullscreenButton(false);

                        // Stored before cueing so later loadYouTubeVideo calls reuse this player.
                        youTubePlayer = player;

                        // Plays the id read from the arguments, if one was given.
                        if (player != null && videoId != null && videoId.length() > 0) {
                            player.cueVideo(videoId);
                            player.play();
                        }
                    }

                };

                // Initialization is asynchronous; one of the two callbacks above runs later.
                youTubePlayerFragment.initialize(StringUtils.decode(StaticValues.yP), cb);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return v;
    }

    public void stopYouTubePlayer() {
        try {
            if (youTubePlayer != null) {
                youTubePlayer.pause();
                // The player is released and then nulled, so the next onCreateView initializes a
                // fresh one.
                youTubePlayer.release();
                youTubePlayer = null;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

}
