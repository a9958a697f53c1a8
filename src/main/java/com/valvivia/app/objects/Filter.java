/*
 * Groups four FilterMap objects for country, label, released and format; a Filter made with the
 * constructor starts with four empty maps, and each getter returns the stored map itself, so
 * callers edit it in place.
 */
package com.valvivia.app.objects;

import java.io.Serializable;

public class Filter implements Serializable {

  private FilterMap country;
  private FilterMap label;
  private FilterMap released;
  private FilterMap format;

  public Filter() {
    country = new FilterMap();
    label = new FilterMap();
    released = new FilterMap();
    format = new FilterMap();
  }

  public FilterMap getCountry() {
    return country;
  }

  public FilterMap getFormat() {
    return format;
  }

  public FilterMap getLabel() {
    return label;
  }

  public FilterMap getReleased() {
    return released;
  }
}
