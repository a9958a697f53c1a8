package com.valvivia.app.objects;

import java.io.Serializable;

/**
 * Holds an image's height and width and four strings: type, resource URL, uri and uri150. The
 * no-arg constructor leaves the sizes at 0 and the strings null.
 */
public class Image implements Serializable {

  private int height;
  private int width;
  private String resource_url;
  private String type;
  private String uri;
  private String uri150;

  public Image() {

  }

  public int getHeight() {
    return height;
  }

  public String getResource_url() {
    return resource_url;
  }

  public String getType() {
    return type;
  }

  public String getUri() {
    return uri;
  }

  public String getUri150() {
    return uri150;
  }

  public int getWidth() {
    return width;
  }

  /**
   * Sets only uri; height and width stay 0 and the other three strings stay null.
   */
  public Image(String uri) {
    this.uri = uri;
  }

  public Image(int height, int width, String type, String resource_url, String uri,
      String uri150) {
    this.height = height;
    this.width = width;
    this.type = type;
    this.resource_url = resource_url;
    this.uri = uri;
    this.uri150 = uri150;
  }
}
