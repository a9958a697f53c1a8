// Stand-in for io.realm.internal.RealmObjectProxy (Realm Java 10.x), the interface of the
// generated proxy classes. The in-memory store keeps plain model objects and has no proxies, so
// no class implements it.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
