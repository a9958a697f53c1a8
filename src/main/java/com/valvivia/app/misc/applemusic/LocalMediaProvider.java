package com.valvivia.app.misc.applemusic;

import android.support.v4.media.MediaBrowserCompat;

import androidx.media.b_2;

import java.util.List;

public final class LocalMediaProvider {

  public static final String MEDIA_ROOT_ID = "MEDIA_ROOT";


  /**
   * mediaId is ignored, and every request gets the same result.a() call.
   */
  public void loadMediaItems(String mediaId, b_2.l_2<List<MediaBrowserCompat.MediaItem>> result){
        result.a();
  }


}
