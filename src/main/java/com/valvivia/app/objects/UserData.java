package com.valvivia.app.objects;

import java.io.Serializable;

/**
 * Two flags, in_collection and in_wantlist, both false until set; the getters and setters read and
 * write them directly.
 */
public class UserData implements Serializable {

  private boolean in_collection = false;
  private boolean in_wantlist = false;

  public boolean isIn_collection() {
    return in_collection;
  }

  public boolean isIn_wantlist() {
    return in_wantlist;
  }

  public void setIn_collection(boolean in_collection) {
    this.in_collection = in_collection;
  }

  public void setIn_wantlist(boolean in_wantlist) {
    this.in_wantlist = in_wantlist;
  }
}
