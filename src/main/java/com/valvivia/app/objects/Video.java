package com.valvivia.app.objects;

import java.io.Serializable;

/**
 * Holds a video's duration, description, embed flag, uri and title; the no-arg constructor leaves
 * duration at 0, embed false and the strings null.
 */
public class Video implements Serializable {

  private int duration;
  private String description;
  private boolean embed;
  private String uri;
  private String title;

  public Video() {

  }

  public String getDescription() {
    return description;
  }

  public int getDuration() {
    return duration;
  }

  public String getTitle() {
    return title;
  }

  public String getUri() {
    return uri;
  }

  /**
   * Returns the embed field, which has no getter named after it.
   */
  public boolean isEmbedded() {
    return embed;
  }

  public Video(int duration, String description, boolean embed, String uri, String title) {
    this.duration = duration;
    this.description = description;
    this.embed = embed;
    this.uri = uri;
    this.title = title;
  }
}
