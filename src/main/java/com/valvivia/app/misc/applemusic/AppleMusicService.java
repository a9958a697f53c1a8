/*
 * Builds and caches the signed developer token for the Apple Music API, picks the catalog album
 * and track that best match local data, and reads storefront settings from shared preferences.
 * getJwtBearer signs an ES256 JWT with a key read from assets and reuses it until its
 * twenty-minute expiry. Both matchers turn each catalog entry into an Article or ArticleTrack,
 * score it with MetricService, min-max normalise some components across all candidates, drop those
 * past a threshold and return the closest. getStorefrontID and shouldPlayExplicit parse the
 * storefront JSON that setStorefrontID stores.
 */
package com.valvivia.app.misc.applemusic;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Build;
import android.util.Base64;

import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.StringUtils;
import com.valvivia.app.misc.metrics.Article;
import com.valvivia.app.misc.metrics.ArticleDistance;
import com.valvivia.app.misc.metrics.ArticleTrack;
import com.valvivia.app.misc.metrics.ArticleTrackDistance;
import com.valvivia.app.misc.metrics.MetricService;
import com.valvivia.app.objects.media.applemusic.AppleMusicData;
import com.valvivia.app.objects.media.applemusic.AppleMusicResponse;
import com.valvivia.app.objects.media.applemusic.AppleMusicTrack;
import com.valvivia.app.objects.media.applemusic.AppleMusicTracks;
import com.valvivia.app.objects.media.applemusic.storefront.AppleMusicStorefront;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Locale;

import okhttp3.OkHttpClient;

public class AppleMusicService extends OkHttpClient {

  /**
   * Shared by all callers; expiration holds the exp claim of the cached jwtBearer, and
   * clearJwtBearer resets both together.
   */
  private static Date expiration;
  private static String jwtBearer = null;

  public static void clearJwtBearer(){
    jwtBearer = null;
    expiration = null;
  }

  public static String getJwtBearer(Context context){
    // Rebuilds only when nothing is cached or the current time is past expiration, so within
    // twenty minutes of a build every call returns the same string.
    if(jwtBearer == null || (expiration != null && new Date().getTime() > expiration.getTime())){
      expiration = new Date();
      // 20 * 60 * 1000 = 1,200,000 ms, so the exp claim and the cache check both use a time twenty
      // minutes after the build.
      expiration.setTime(expiration.getTime() + (20 * 60 * 1000));

      PrivateKey privateKey = getPrivateKey(context);
      SignatureAlgorithm sa = SignatureAlgorithm.ES256;

      jwtBearer = Jwts.builder()
          .signWith(privateKey, sa)
          .setHeaderParam("kid", StringUtils.decode(StaticValues.amkid))
          .setHeaderParam("alg", sa.getValue())
          .setIssuer(StringUtils.decode(StaticValues.ami))
          .setExpiration(expiration)
          .setIssuedAt(new Date())
          .compact();
    }

    return jwtBearer;
  }

  /**
   * Returns the best-scoring album for the local release, or null when no candidate's distance is
   * 0.6 or less.
   */
  public static ArticleDistance getMatchingRelease(AppleMusicResponse response, Article release){
    final ArrayList<ArticleDistance> distances = new ArrayList<>();
    final ArrayList<Double> years = new ArrayList<>();
    final ArrayList<Double> tracks = new ArrayList<>();

    for(AppleMusicData entry : response.getResults().getAlbums().getData()){
      String notes = null;
      if(entry != null && entry.getAttributes() != null && entry.getAttributes().getEditorialNotes() != null){
        notes = entry.getAttributes().getEditorialNotes().getStandard();
      }
      // Entries without attributes are skipped and never get a distance.
      if(entry.getAttributes() == null) continue;
      Article netArticle = new Article(entry.getAttributes().getArtistName(),
          entry.getAttributes().getName(),
          getYear(entry.getAttributes().getReleaseDate()),
          entry.getAttributes().getTrackCount(),
          entry.getAttributes().getContentRating(),
          notes
          );
      ArticleDistance dist = MetricService.getDistanceReleases(entry.getHref(), release, netArticle);

      // Components are collected only when present so the next loop can normalise each against the
      // min and max over all candidates; a candidate's score therefore depends on the other
      // results in the response.
      if(dist.getYear() != null) years.add(dist.getYear());
      if(dist.getTracks() != null) tracks.add(dist.getTracks());
      distances.add(dist);
    }

    for(Iterator<ArticleDistance> iterator = distances.iterator(); iterator.hasNext();){
      ArticleDistance dist = iterator.next();
      if(years.size() > 0) dist.setYear(MetricService.normalise(dist.getYear(), Collections.max(years), Collections.min(years)));
      if(tracks.size() > 0) dist.setTracks(MetricService.normalise(dist.getTracks(), Collections.max(tracks), Collections.min(tracks)));
      // The 0.6 cutoff is applied after normalisation, so getDistance reflects the rescaled
      // components.
      if(dist.getDistance() > 0.6) iterator.remove();
    }

    // Equal distances: explicit versions come first
    Collections.sort(distances, new Comparator<ArticleDistance>() {
      @Override public int compare(ArticleDistance p1, ArticleDistance p2) {
        int comp = Double.compare(p1.getDistance(), p2.getDistance());
        if(comp == 0) {
          try {
            // Both directions are checked so the comparator stays symmetric: only one side being
            // explicit breaks the tie, and two explicit or two non-explicit candidates stay equal.
            if ((p1.getArticle().getContentRating() != null && p1.getArticle().getContentRating().equals("explicit")) && !(p2.getArticle().getContentRating() != null && p2.getArticle().getContentRating().equals("explicit"))) return -1;
            if ((p2.getArticle().getContentRating() != null && p2.getArticle().getContentRating().equals("explicit")) && !(p1.getArticle().getContentRating() != null && p1.getArticle().getContentRating().equals("explicit"))) return 1;
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        return comp;
      }
    });

    if(distances.size() > 0) return distances.get(0);
    else return null;
  }

  /**
   * Works like getMatchingRelease for one track, but with a tighter 0.3 cutoff, only the position
   * component normalised, and the catalog track itself returned.
   */
  public static AppleMusicTrack getMatchingTrack(AppleMusicTracks tracks, ArticleTrack track, boolean allowExplicit){
    final ArrayList<ArticleTrackDistance> distances = new ArrayList<>();
    final ArrayList<Double> positions = new ArrayList<>();

    for(AppleMusicTrack netTrack : tracks.getData()){
      try{
        // Duration is turned into mm:ss text, e.g. 215000 ms gives 3 minutes and 215 - 180 = 35
        // seconds, "03:35". A track that throws here, such as one with null attributes, is left
        // out of the candidates.
        ArticleTrack netArticleTrack = new ArticleTrack(netTrack.getAttributes().getName(),
            Integer.valueOf(netTrack.getAttributes().getTrackNumber()),
            StringUtils.millisToDuration(netTrack.getAttributes().getDurationInMillis()));
        ArticleTrackDistance dist = MetricService.getDistanceTrack(netTrack, track, netArticleTrack);

        if(dist.getPosition() != null) positions.add(dist.getPosition());
        try{
          // When allowExplicit is false, explicit tracks are marked unplayable on the caller's
          // track objects but still compete, so the returned track may be one flagged unplayable.
          if(netTrack.getAttributes() != null && netTrack.getAttributes().getContentRating() != null && netTrack.getAttributes().getContentRating().equals("explicit") && !allowExplicit){
            netTrack.getAttributes().setPlayable(false);
          }
        } catch (Exception e){
          e.printStackTrace();
        }
        distances.add(dist);
      } catch (Exception e){
        e.printStackTrace();
      }
    }

    for(Iterator<ArticleTrackDistance> iterator = distances.iterator(); iterator.hasNext();){
      ArticleTrackDistance dist = iterator.next();
      if(positions.size() > 0) dist.setPosition(MetricService.normalise(dist.getPosition(), Collections.max(positions), Collections.min(positions)));
      if(dist.getDistance() > 0.3) iterator.remove();
    }

    Collections.sort(distances, (p1, p2) -> Double.compare(p1.getDistance(), p2.getDistance()));

    if(distances.size() > 0){
      return distances.get(0).getAppleMusicTrack();
    } else return null;
  }

  /**
   * Reads the asset's bytes as Base64 text of a PKCS#8 EC key and returns the parsed key, or null
   * on any failure.
   */
  private static PrivateKey getPrivateKey(Context context) {
    try {
      byte[] keyBytes;
      AssetManager am = context.getAssets();
      InputStream fin = am.open("tmp_ee5494a473a788337ab478329744d1cc01e514bfb6d6cdf7d7b8243b01a0b910_4959778690716775151-1.p8");
      int length = fin.available();
      keyBytes = new byte[length];
      fin.read(keyBytes);
      fin.close();

      PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decode(keyBytes, Base64.DEFAULT));
      KeyFactory kf = KeyFactory.getInstance("EC");
      return kf.generatePrivate(spec);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Tries, in order, the id of the first entry in the stored storefront JSON, then the lowercased
   * country of the device's primary locale, then "us".
   */
  public static String getStorefrontID(Context context){
    String res = "";
    try{
      SharedPreferences prefs = context.getSharedPreferences("discogs", Context.MODE_PRIVATE);
      String json_storefront = prefs.getString("apple_music_storefront", null);
      if(json_storefront != null){
        AppleMusicStorefront storefront = GsonSingleton.getInstance().fromJson(json_storefront, AppleMusicStorefront.class);
        if(storefront != null && storefront.getData() != null && storefront.getData().size() > 0){
          res = storefront.getData().get(0).getId();
        }
      }
    } catch (Exception e){
      e.printStackTrace();
    }

    try{
      if(res.equals("")){
        int sdk = android.os.Build.VERSION.SDK_INT;
        // getLocales exists only from API 24 (N); older versions read the single locale field.
        if(sdk >= Build.VERSION_CODES.N) {
          res = context.getResources().getConfiguration().getLocales().get(0).getCountry().toLowerCase();
        } else {
          res = context.getResources().getConfiguration().locale.getCountry().toLowerCase();
        }
      }
    } catch (Exception e){
      e.printStackTrace();
    }

    if(res.equals("")) res = "us";

    return res;
  }

  /**
   * Chooses the pattern by length: "1999" uses yyyy, "1999-05" uses yyyy-MM, anything else
   * yyyy-MM-dd, so "1999-05-12" gives 1999. A null or unparsable date returns null.
   */
  private static Integer getYear(String date){
    try{
      DateFormat sdf;
      if(date.length() == 4){
        sdf = new SimpleDateFormat("yyyy", Locale.ENGLISH);
      } else if(date.length() == 7){
        sdf = new SimpleDateFormat("yyyy-MM", Locale.ENGLISH);
      } else{
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
      }
      Date releaseDate = sdf.parse(date);
      Calendar cal = new GregorianCalendar();
      cal.setTime(releaseDate);
      return cal.get(Calendar.YEAR);
    } catch (Exception e){
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Stores id as given under the key that getStorefrontID and shouldPlayExplicit parse as
   * storefront JSON, so anything else makes those readers fall back to their defaults; null
   * removes the key.
   */
  public static void setStorefrontID(Context context, String id){
    try{
      SharedPreferences prefs = context.getSharedPreferences("discogs", Context.MODE_PRIVATE);
      if(id == null){
        prefs.edit().remove("apple_music_storefront").apply();
      } else {
        prefs.edit().putString("apple_music_storefront", id).apply();
      }
    } catch (Exception e){
      e.printStackTrace();
    }
  }

  /**
   * True when the stored storefront's explicit content policy is "allowed"; with nothing stored,
   * or when parsing or a missing part throws, it defaults to true.
   */
  public static boolean shouldPlayExplicit(Context context){
    try{
      SharedPreferences prefs = context.getSharedPreferences("discogs", Context.MODE_PRIVATE);
      String json_storefront = prefs.getString("apple_music_storefront", null);
      if(json_storefront != null){
        AppleMusicStorefront storefront = GsonSingleton.getInstance().fromJson(json_storefront, AppleMusicStorefront.class);
        if(storefront != null && storefront.getData() != null && storefront.getData().size() > 0){
         return storefront.getData().get(0).getAttributes().getExplicitContentPolicy().equals("allowed");
        }
      }
    } catch (Exception e){
      e.printStackTrace();
    }
    return true;
  }

}
