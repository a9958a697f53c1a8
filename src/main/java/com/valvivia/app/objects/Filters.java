package com.valvivia.app.objects;

import java.io.Serializable;

/**
 * Pairs the applied filter lists with the available filter maps; both stay null until assigned
 * from outside.
 */
public class Filters implements Serializable {

  private FilterList applied;
  private Filter available;

  public FilterList getApplied() {
    return applied;
  }

  public Filter getAvailable() {
    return available;
  }
}
