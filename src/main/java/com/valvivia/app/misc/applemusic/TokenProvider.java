/*
 * Supplies tokens to the Apple Music SDK: the developer token is AppleMusicService's cached JWT,
 * and the user token is read from shared preferences, where resetUserToken removes it.
 */
package com.valvivia.app.misc.applemusic;

import android.content.Context;
import android.content.SharedPreferences;


public class TokenProvider implements com.apple.android.sdk.authentication.TokenProvider {

  private Context context;

  public TokenProvider(Context context){
    this.context = context;
  }

  @Override
  public String getDeveloperToken() {
    return AppleMusicService.getJwtBearer(context);
  }

  /**
   * Returns null when no token is stored or reading preferences throws.
   */
  @Override
  public String getUserToken() {
    String utoken = null;
    try{
      SharedPreferences prefs = context.getSharedPreferences("discogs", Context.MODE_PRIVATE);
      utoken = prefs.getString("apple_music_token", null);
    }catch (Exception e){
      e.printStackTrace();
    }
    return utoken;
  }

  public void resetUserToken(){
    try{
      context.getSharedPreferences("discogs", Context.MODE_PRIVATE).edit().remove("apple_music_token").apply();
    } catch (Exception e){
      e.printStackTrace();
    }
  }
}
