// Stand-in (stubs/) for Realm's generated-proxy interface; the in-process store makes no proxies.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
