// Stand-in (stubs/) for Realm's RealmResults: the objects a query found.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A fixed list, unlike Realm's auto-updating results.
 */
public class RealmResults<E> extends ArrayList<E> {
    RealmResults(Collection<? extends E> rows) {
        super(rows);
    }
}
