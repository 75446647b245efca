// Stand-in (stubs/) for Realm's RealmModel: what Realm stores.
package io.realm;

public interface RealmModel {
}
