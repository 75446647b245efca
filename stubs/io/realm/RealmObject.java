// Stand-in (stubs/) for Realm's RealmObject: the base class of stored models.
package io.realm;

/**
 * Empty, lacking RealmObject's instance methods such as isValid().
 */
public abstract class RealmObject implements RealmModel {
}
