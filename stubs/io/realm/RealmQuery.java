// Stand-in (stubs/) for Realm's RealmQuery over the in-process store.
package io.realm;

import java.util.List;

public class RealmQuery<E extends RealmModel> {
    private final List<E> rows;

    RealmQuery(List<? extends RealmModel> rows) {
        @SuppressWarnings("unchecked")
        List<E> typed = (List<E>) rows;
        this.rows = typed;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(rows);
    }

    // The largest value of a numeric field, or null when there are no objects.
    public Number max(String fieldName) {
        Number max = null;
        for (E row : rows) {
            Number value = (Number) field(row, fieldName);
            if (max == null || value.doubleValue() > max.doubleValue()) {
                max = value;
            }
        }
        return max;
    }

    /**
     * Reads public fields only, where Realm reads any persisted field; any other name throws
     * IllegalArgumentException.
     */
    static Object field(Object object, String fieldName) {
        try {
            return object.getClass().getField(fieldName).get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No field " + fieldName + " in " + object.getClass(), e);
        }
    }
}
