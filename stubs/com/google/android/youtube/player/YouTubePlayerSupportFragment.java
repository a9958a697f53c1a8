// Stand-in for com.google.android.youtube.player.YouTubePlayerSupportFragment (YouTube Android Player API, a jar never published to a registry), over AndroidX's
// Fragment. Its player streams nothing: it keeps the cued video and the play/pause state and shows them (the
// video's address and whether it plays); a tap on the view plays or pauses. initialize() hands the player to
// the listener once the fragment has its view, as the real one does once its service is bound.
package com.google.android.youtube.player;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    private TextView screen;
    private LocalPlayer player;
    private YouTubePlayer.OnInitializedListener pendingListener;

    public YouTubePlayerSupportFragment() {
    }

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        if (developerKey == null || developerKey.isEmpty()) {
            listener.onInitializationFailure(this, YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
            return;
        }
        pendingListener = listener;
        if (screen != null) deliver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screen = new TextView(inflater.getContext());
        screen.setGravity(Gravity.CENTER);
        screen.setBackgroundColor(0xFF000000);
        screen.setTextColor(0xFFFFFFFF);
        screen.setMinHeight((int) (200 * inflater.getContext().getResources().getDisplayMetrics().density));
        screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null || player.released) return;
                if (player.isPlaying()) player.pause();
                else player.play();
            }
        });
        if (player != null) player.show();
        return screen;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (pendingListener != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    deliver();
                }
            });
        }
    }

    private void deliver() {
        YouTubePlayer.OnInitializedListener listener = pendingListener;
        if (listener == null) return;
        pendingListener = null;
        boolean restored = player != null && !player.released;
        if (!restored) player = new LocalPlayer();
        listener.onInitializationSuccess(this, player, restored);
    }

    @Override
    public void onDestroyView() {
        screen = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (player != null) player.release();
        super.onDestroy();
    }

    private final class LocalPlayer implements YouTubePlayer {
        private String videoId;
        private boolean playing;
        private boolean showFullscreenButton = true;
        private boolean released;

        private void checkNotReleased() {
            if (released) throw new IllegalStateException("This YouTubePlayer has been released");
        }

        private void show() {
            if (screen == null) return;
            if (videoId == null) screen.setText("");
            else screen.setText((playing ? "\u25B6 " : "\u275A\u275A ") + "https://www.youtube.com/watch?v=" + videoId);
        }

        @Override
        public void cueVideo(String videoId) {
            checkNotReleased();
            this.videoId = videoId;
            this.playing = false;
            show();
        }

        @Override
        public void play() {
            checkNotReleased();
            if (videoId != null) playing = true;
            show();
        }

        @Override
        public void pause() {
            checkNotReleased();
            playing = false;
            show();
        }

        @Override
        public boolean isPlaying() {
            checkNotReleased();
            return playing;
        }

        @Override
        public void setShowFullscreenButton(boolean show) {
            checkNotReleased();
            // The flag is only stored, and no fullscreen button is drawn or hidden in this stub,
            // unlike the real player, which shows or hides that control.
            showFullscreenButton = show;
        }

        @Override
        public void release() {
            playing = false;
            released = true;
        }
    }
}
