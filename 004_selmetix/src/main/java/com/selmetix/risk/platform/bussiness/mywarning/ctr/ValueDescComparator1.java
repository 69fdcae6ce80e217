/*
 * Orders map entries largest first by the Integer at index 1 of each value list; a shorter list or
 * another type there makes compare throw.
 */
package com.selmetix.risk.platform.bussiness.mywarning.ctr;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

class ValueDescComparator1 implements Comparator<Map.Entry<String, List<Object>>> {

    @Override
    public int compare(Map.Entry<String, List<Object>> o1, Map.Entry<String, List<Object>> o2) {
        Integer v1 = (Integer) o1.getValue().get(1);
        Integer v2 = (Integer) o2.getValue().get(1);

        return v2.compareTo(v1);
    }
}
