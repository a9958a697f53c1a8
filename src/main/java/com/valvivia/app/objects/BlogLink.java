/*
 * Holds a blog link's description, embeddable flag, guid and href; only description and guid have
 * setters, and the Boolean embeddable is null when never set.
 */
package com.valvivia.app.objects;

import java.io.Serializable;

public class BlogLink implements Serializable {

  private String description;
  private Boolean embeddable;
  private String guid;
  private String href;

  public String getDescription() {
    return description;
  }

  public Boolean getEmbeddable() {
    return embeddable;
  }

  public String getGuid() {
    return guid;
  }

  public String getHref() {
    return href;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setGuid(String guid) {
    this.guid = guid;
  }
}
