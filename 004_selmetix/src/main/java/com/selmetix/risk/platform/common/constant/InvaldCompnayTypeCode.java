/*
 * Fills a fixed static map from eleven nine-digit type codes to Chinese labels for bodies such as
 * party, military, government, courts and procuratorates. The map is mutable and is filled once,
 * at class initialization.
 */
package com.selmetix.risk.platform.common.constant;

import java.util.HashMap;
import java.util.Map;

public class InvaldCompnayTypeCode {

    public static final Map<String, String> DEF_INVALID_TYPECODE = new HashMap<>();

    static {
        DEF_INVALID_TYPECODE.put("160100000", "党");
        DEF_INVALID_TYPECODE.put("160200000", "军");
        DEF_INVALID_TYPECODE.put("160300000","政府机构");
        DEF_INVALID_TYPECODE.put("160400000","人大");
        DEF_INVALID_TYPECODE.put("160500000","政协");
        DEF_INVALID_TYPECODE.put("160600000","法院");
        DEF_INVALID_TYPECODE.put("160700000","检察院");
        DEF_INVALID_TYPECODE.put("160800000","共青团");
        DEF_INVALID_TYPECODE.put("161000000","主席");
        DEF_INVALID_TYPECODE.put("161100000","民主党派");
        DEF_INVALID_TYPECODE.put("161600000","人民团体");
    }


}
