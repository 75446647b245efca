// Stand-in (stubs/) for Realm's internal Util: toSet() turns import flags into a set.
package io.realm.internal;

import io.realm.ImportFlag;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

public final class Util {
    private Util() {
    }

    public static Set<ImportFlag> toSet(ImportFlag... flags) {
        EnumSet<ImportFlag> set = EnumSet.noneOf(ImportFlag.class);
        set.addAll(Arrays.asList(flags));
        return set;
    }
}
