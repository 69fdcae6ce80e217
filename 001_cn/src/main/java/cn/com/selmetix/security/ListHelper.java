/*
 * Linear search helper. It returns the first element the predicate accepts, scanning in list
 * order, so among duplicates the earliest match wins.
 */
package cn.com.selmetix.security;

import java.util.List;
import java.util.function.Predicate;

public class ListHelper {

    /**
     * 返回第一个满足条件的元素，没有时返回null
     */
    public static <T> T find(List<T> list, Predicate<T> match) {
        // A null list gives null, the same result as no match, so a caller cannot tell the two
        // apart.
        if (list == null) {
            return null;
        }
        for (T item : list) {
            if (match.test(item)) {
                return item;
            }
        }
        return null;
    }
}
