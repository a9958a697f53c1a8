package com.valvivia.app.objects;

import java.io.Serializable;
import java.util.List;

/**
 * Pairs a list of Review items with a url; the no-arg constructor leaves both null, and getReviews
 * returns the stored list itself.
 */
public class Reviews implements Serializable {

  private List<Review> reviews;
  private String url;

  public Reviews() {

  }

  public List<Review> getReviews() {
    return reviews;
  }

  public String getUrl() {
    return url;
  }

  public Reviews(List<Review> reviews, String url) {
    this.reviews = reviews;
    this.url = url;
  }
}
