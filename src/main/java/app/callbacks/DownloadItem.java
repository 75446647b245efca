package app.callbacks;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm-stored download row. d, a, b, c and h return title, status, progress, downloaded and
 * fileName.
 */
public class DownloadItem extends RealmObject implements io.realm.d0_2 {
    public String title;
    public String downloaded;
    public String progress;
    public String status;
    public long id, size;
    public String fileName;
    public boolean paused;

    public DownloadItem() {
        // A Realm proxy subclass needs its object context injected at construction.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String d() {
        return title;
    }

    @Override
    public String a() {
        return status;
    }

    @Override
    public long f() {
        return id;
    }

    @Override
    public String b() {
        return progress;
    }

    @Override
    public String c() {
        return downloaded;
    }

    @Override
    public long g() {
        return size;
    }

    @Override
    public String h() {
        return fileName;
    }

    @Override
    public boolean i() {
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
