/*
 * Carries one review's author, text, release link and counts, filled through setters. The getters
 * hand back the author, avatar, text, release title, rating and release id.
 */
package com.valvivia.app.objects;

import java.io.Serializable;

/**
 * A review read from a release's review page.
 */
public class Review implements Serializable {

  private String username;
  private String avatar;
  private String title;
  /**
   * Kept as the text read, not parsed into a Date.
   */
  private String date;
  private String text;
  private String releaseTitle;
  /**
   * Boxed, so a review without a rating holds null rather than 0, and unboxing needs a check.
   */
  private Integer rating;
  private Integer releaseId;
  /**
   * Boxed like rating, so it is null until set.
   */
  private Integer helpful;
  /**
   * A primitive, so it reads false until setReply is called.
   */
  private boolean reply;

  public String getUsername() {
    return username;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  public String getAvatar() {
    return avatar;
  }

  public void setAvatar(String avatar) {
    this.avatar = avatar;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setDate(String date) {
    this.date = date;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public String getReleaseTitle() {
    return releaseTitle;
  }

  public void setReleaseTitle(String releaseTitle) {
    this.releaseTitle = releaseTitle;
  }

  public Integer getRating() {
    return rating;
  }

  public void setRating(Integer rating) {
    this.rating = rating;
  }

  public Integer getReleaseId() {
    return releaseId;
  }

  public void setReleaseId(Integer releaseId) {
    this.releaseId = releaseId;
  }

  public void setHelpful(Integer helpful) {
    this.helpful = helpful;
  }

  public void setReply(boolean reply) {
    this.reply = reply;
  }
}
