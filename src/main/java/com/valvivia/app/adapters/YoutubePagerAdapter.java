/*
 * Builds a three-page pager whose middle page (position 1) holds a PlayerFragment given the video
 * id, with blank pages on either side. The adapter keeps the player it last created so callers can
 * reach it through getFragmentPlayer.
 */
package com.valvivia.app.adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.valvivia.app.R;
import com.valvivia.app.fragments.items.PlayerFragment;

public class YoutubePagerAdapter extends FragmentPagerAdapter {

    private String videoId;
    /**
     * Null until getItem is called for position 1, and replaced by each later call for that
     * position.
     */
    private PlayerFragment playerFragment;

    public YoutubePagerAdapter(FragmentManager supportFragmentManager, String id) {
        super(supportFragmentManager);
        videoId = id;
    }

    public PlayerFragment getFragmentPlayer() {
        return playerFragment;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 1 is the middle of the three pages counted by getCount.
        if (position == 1) {
            playerFragment = new PlayerFragment();
            Bundle bundle = new Bundle();
            // The player reads the id from its arguments under the key "videoId".
            bundle.putString("videoId", videoId);
            playerFragment.setArguments(bundle);
            return playerFragment;
        }
        return new FragmentPlayerEmpty();
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every page gets an empty title.
        return "";
    }

    public static class FragmentPlayerEmpty extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            return inflater.inflate(R.layout.youtube_empty, container, false);
        }
    }
}
