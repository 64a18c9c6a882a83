package com.dn.drivenow.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Utils for lists and other collections.
 */
public class CollectionUtils {

    /**
     * @return {@code true} if the collection is {@code null} or has no elements
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Adds all elements of the source to the target, unless the source is {@code null}.
     */
    public static <T> void addAllIfNotNull(Collection<T> target, Collection<? extends T> source) {
        if (target == null || source == null) {
            return;
        }
        target.addAll(source);
    }

    /**
     * Splits the list into consecutive chunks of chunkSize elements (the last chunk may be smaller).
     *
     * @return the chunks, an empty list if the list is {@code null} or empty
     */
    public static <T> List<List<T>> splitList(List<T> list, int chunkSize) {
        List<List<T>> chunks = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            return chunks;
        }
        int size = Math.max(1, chunkSize);
        for (int start = 0; start < list.size(); start += size) {
            chunks.add(new ArrayList<>(list.subList(start, Math.min(list.size(), start + size))));
        }
        return chunks;
    }

    /**
     * @return the given classes as a list (the triggers of a {@link com.dn.drivenow.event.PendingEvent})
     */
    public static List<Class<?>> getListOfClassNames(Class<?>... classes) {
        List<Class<?>> classList = new ArrayList<>();
        if (classes != null) {
            classList.addAll(Arrays.asList(classes));
        }
        return classList;
    }
}
