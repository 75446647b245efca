// Stand-in (stubs/) for the accessor interface that Realm generates for the download model.
package io.realm;

/**
 * Getters only; Realm also generates realmSet$ setters.
 */
public interface app_callbacks_DownloadItemRealmProxyInterface {
    String realmGet$title();

    String realmGet$status();

    long realmGet$id();

    String realmGet$progress();

    String realmGet$downloaded();

    long realmGet$size();

    String realmGet$fileName();

    boolean realmGet$paused();
}
