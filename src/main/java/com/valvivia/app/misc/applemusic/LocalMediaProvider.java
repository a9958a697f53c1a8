/*
 * Holds the media browser root id and a loadMediaItems hook that only calls result.detach(), which
 * defers the reply so the items are sent later through sendResult.
 */
package com.valvivia.app.misc.applemusic;

import android.support.v4.media.MediaBrowserCompat;

import androidx.media.MediaBrowserServiceCompat;

import java.util.List;

public final class LocalMediaProvider {

  public static final String MEDIA_ROOT_ID = "MEDIA_ROOT";


  public void loadMediaItems(String mediaId, MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> result){
        result.detach();
  }


}
