/*
 * A country's code and name; with no setters, values come from deserialization.
 */
package com.valvivia.app.objects;

import java.io.Serializable;

public class Country implements Serializable {

  private String code;
  private String name;

  public String getCode() {
    return code;
  }

  public String getName() {
    return name;
  }
}
