// Stand-in for the maker's shared utility library: null-safe emptiness checks.
package com.solnorix.utils.collections;

import java.util.Collection;
import java.util.Map;

public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
