package com.valvivia.app.objects;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Holds lists of author and featured-media links, but the getters expose only the first of each
 * and return null when a list is absent or empty.
 */
public class BlogLinks implements Serializable {

  private ArrayList<BlogLink> author;
  /**
   * Gson fills this field from the JSON key wp:featuredmedia instead of the field name.
   */
  private @Expose @SerializedName("wp:featuredmedia") ArrayList<BlogLink> featured;

  public BlogLink getAuthor() {
    if (author != null && author.size() > 0) {
      return author.get(0);
    }
    return null;
  }

  public BlogLink getFeatured() {
    if (featured != null && featured.size() > 0) {
      return featured.get(0);
    }
    return null;
  }
}
