package io.realm;

public abstract class r implements Comparable<r>
{
  r() {}

  // Returns the current value, or null.
  public abstract Long a();
  
  public final int compareTo(final r longKeyedObject) {
    final Long key = this.a();
    final Long key2 = longKeyedObject.a();
    if (key == null) {
      if (key2 == null) {
        return 0;
      }
      return -1;
    }
    else {
      if (key2 == null) {
        return 1;
      }
      return key.compareTo(key2);
    }
  }
  
  public final boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof r)) {
      return false;
    }
    final Long key = this.a();
    final Long key2 = ((r)o).a();
    if (key == null) {
      return key2 == null;
    }
    return key.equals(key2);
  }
  
  public final int hashCode() {
    final Long key = this.a();
    if (key == null) {
      return 0;
    }
    return key.hashCode();
  }
}
