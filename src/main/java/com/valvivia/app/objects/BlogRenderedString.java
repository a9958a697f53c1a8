/*
 * Wraps one rendered string, read through its only getter.
 */
package com.valvivia.app.objects;

import java.io.Serializable;

public class BlogRenderedString implements Serializable {

  private String rendered;

  public String getRendered() {
    return rendered;
  }
}
