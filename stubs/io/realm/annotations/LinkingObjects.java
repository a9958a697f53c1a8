// Stand-in for io.realm.annotations.LinkingObjects (Realm Java 10.x). Kept at run time, where the
// in-memory store reads it: value names the field of the source class that links here.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface LinkingObjects {
    String value() default "";
}
