package com.valvivia.app.objects;

import java.io.Serializable;

/**
 * Holds an instance id and a resource URL; the no-arg constructor leaves the id at 0 and the URL
 * null, while the two-argument constructor sets both.
 */
public class Instance implements Serializable {

  private int instance_id;
  private String resource_url;

  public Instance() {

  }

  public int getInstance_id() {
    return instance_id;
  }

  public String getResource_url() {
    return resource_url;
  }

  public Instance(int instance_id, String resource_url) {
    this.instance_id = instance_id;
    this.resource_url = resource_url;
  }
}
