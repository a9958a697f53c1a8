package com.valvivia.app.objects;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Wraps a map from string keys to Double values, created empty; getMap returns the map itself, so
 * callers edit it directly.
 */
public class FilterMap implements Serializable {

  private Map<String, Double> map;

  public FilterMap() {
    map = new HashMap<>();
  }

  public Map<String, Double> getMap() {
    return map;
  }
}
