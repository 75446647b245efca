// Stand-in (stubs/) for Realm, whose native library does not load on a desktop JVM: an in-process
// store of the app's objects. init() starts it empty, as after a fresh install; every instance of
// the process shares it, so what one screen stores the next one finds. Objects are kept as they
// are given (copies are not made), which stands in for Realm's live objects.
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.realm.internal.Util;

public class Realm {
    private static Map<Class<?>, List<RealmModel>> tables;
    private boolean inTransaction;
    private boolean closed;

    public interface Transaction {
        void execute(Realm realm);
    }

    public static synchronized void init(Context context) {
        tables = new HashMap<>();
    }

    public static synchronized Realm getDefaultInstance() {
        if (tables == null) {
            throw new IllegalStateException("Call Realm.init(Context) before using Realm.");
        }
        return new Realm();
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        synchronized (Realm.class) {
            // A copy taken now, so later writes don't show in it, unlike Realm's live results.
            return new RealmQuery<>(new ArrayList<>(table(clazz)));
        }
    }

    public void beginTransaction() {
        checkOpen();
        // A second begin is let through, where Realm throws on a nested transaction.
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
    }

    public void cancelTransaction() {
        // Rolls nothing back, since writes went straight into the shared store; Realm would drop
        // them.
        checkInTransaction();
        inTransaction = false;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        return copyOrUpdate(object, false, new HashMap<>(), Util.toSet(new ImportFlag[0]));
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return copyOrUpdate(object, true, new HashMap<>(), Util.toSet(new ImportFlag[0]));
    }

    // Stores the object; with update, it takes the place of the stored object with the same id.
    public <E extends RealmModel> E copyOrUpdate(E object, boolean update, Map<RealmModel, RealmModel> cache,
                                                 Set<ImportFlag> flags) {
        checkInTransaction();
        synchronized (Realm.class) {
            List<RealmModel> rows = table(object.getClass());
            // Every stored class needs a public id field here, while Realm's copyToRealm needs no
            // primary key.
            Object id = RealmQuery.field(object, "id");
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i) == object || id.equals(RealmQuery.field(rows.get(i), "id"))) {
                    if (!update && rows.get(i) != object) {
                        throw new IllegalArgumentException("Primary key value already exists: " + id);
                    }
                    rows.set(i, object);
                    return object;
                }
            }
            rows.add(object);
            return object;
        }
    }

    private static List<RealmModel> table(Class<?> clazz) {
        return tables.computeIfAbsent(clazz, key -> new ArrayList<>());
    }

    // A closed instance can't be used again.
    public void close() {
        closed = true;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }

    private void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Not in a transaction.");
        }
    }
}
