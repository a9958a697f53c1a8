package com.valvivia.app.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Groups four string lists for country, label, released and format, each created empty by the
 * constructor; the getters return the stored lists rather than copies, so additions made by
 * callers change this object.
 */
public class FilterList implements Serializable {

  private List<String> country;
  private List<String> label;
  private List<String> released;
  private List<String> format;

  public FilterList() {
    country = new ArrayList<>();
    label = new ArrayList<>();
    released = new ArrayList<>();
    format = new ArrayList<>();
  }

  public List<String> getCountry() {
    return country;
  }

  public List<String> getFormat() {
    return format;
  }

  public List<String> getLabel() {
    return label;
  }

  public List<String> getReleased() {
    return released;
  }
}
