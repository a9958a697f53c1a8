/*
 * Holds String elements for a managed list. c screens each incoming value and lets null through.
 * d, a and both b overloads cast to String and pass the index or value to calls on the inherited
 * field b. b() returns false.
 */
package io.realm;

import io.realm.internal.OsList;

import java.util.Locale;

final class StringListOperator extends ManagedListOperator<String>
{
  StringListOperator(final BaseRealm baseRealm, final OsList list, final Class<String> clazz) {
    super(baseRealm, list, clazz);
  }
  
  // Rejects non-null values that are not strings.
  protected void c(final Object o) {
    // Null passes this check, so a null element reaches the list's setters unchanged.
    if (o == null) {
      return;
    }
    
    if (!(o instanceof String)) {
      throw new IllegalArgumentException(String.format(Locale.ENGLISH, "Unacceptable value type. Acceptable: %1$s, actual: %2$s .", String.class.getName(), o.getClass().getName()));
    }
  }
  
  protected void d(final int n, final Object o) {
    this.b.b(n, (String)o);
  }
  
  public String a(final int n) {
    return (String)this.b.f(n);
  }
  
  public void b(final int n, final Object o) {
    this.b.a(n, (String)o);
  }
  
  public void b(final Object o) {
    this.b.a((String)o);
  }
  
  public boolean b() {
    return false;
  }
  

}
