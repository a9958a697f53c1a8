// Stand-in for io.realm.annotations.RealmClass (Realm Java 10.x): name is the class's name in the
// Realm schema. The in-memory store keys its tables by Java class and does not need it.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RealmClass {
    String name() default "";
}
