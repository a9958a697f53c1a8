package com.valvivia.app.objects;

import java.io.Serializable;

/**
 * Pairs a description and a guid, each wrapped in a BlogRenderedString that carries its rendered
 * text.
 */
public class BlogLinkFeatured implements Serializable {

  private BlogRenderedString description;
  private BlogRenderedString guid;

  public BlogRenderedString getDescription() {
    return description;
  }

  public BlogRenderedString getGuid() {
    return guid;
  }
}
