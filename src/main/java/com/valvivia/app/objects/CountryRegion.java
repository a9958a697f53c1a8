package com.valvivia.app.objects;

import java.io.Serializable;

/**
 * A region of a country, with the same shape as Country.
 */
public class CountryRegion implements Serializable {

  private String code;
  private String name;

  public String getCode() {
    return code;
  }

  public String getName() {
    return name;
  }
}
