/*
 * Realm model for one entry of the download list, with public fields returned unchanged by the
 * realmGet$ accessors of the generated proxy interface and by plain getters and setters for
 * status, size and file name.
 */
package app.callbacks;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm-stored download row.
 */
public class DownloadItem extends RealmObject implements io.realm.app_callbacks_DownloadItemRealmProxyInterface {
    public String title;
    public String downloaded;
    /**
     * Kept as text, but DownloadAdapter passes it to Integer.parseInt for the progress bar, so it
     * must hold a decimal integer such as "45".
     */
    public String progress;
    public String status;
    public long id, size;
    public String fileName;
    public boolean paused;

    public DownloadItem() {
        // Realm-managed objects are generated proxy subclasses that need their object context
        // injected at construction; plain unmanaged instances skip this.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$progress() {
        return progress;
    }

    @Override
    public String realmGet$downloaded() {
        return downloaded;
    }

    @Override
    public long realmGet$size() {
        return size;
    }

    @Override
    public String realmGet$fileName() {
        return fileName;
    }

    @Override
    public boolean realmGet$paused() {
        return paused;
    }

    public String getStatus() {
        return status;
    }

    public long getSize() {
        return size;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
