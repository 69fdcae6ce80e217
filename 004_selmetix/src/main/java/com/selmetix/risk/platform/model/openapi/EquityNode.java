/*
 * Turns one pipe-separated record into a node: level, a type code mapped to enterprise or person,
 * an id or a name, a direct share percent and a penetration percent. getEquityNodeList splits
 * multi-line text into such nodes, one per non-blank line. Fields missing from a short record keep
 * their defaults, null for strings and 0 for percents.
 */
package com.selmetix.risk.platform.model.openapi;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class EquityNode {
    /**
     * 层级
     */
    private String level;

    /**
     * 机构类型  企业或个人
     */
    private String type;

    /**
     * 名称
     */
    private String name;

    /**
     * 股权穿透机构对应的windId
     */
    @JsonIgnore
    private String id;

    /**
     * 股权比例
     */
    private double directPercent;

    /**
     * 穿透比例
     */
    private double parentStockPercent;

    public EquityNode() {}

    /**
     * Fields are read by position. For example, "2|2|X|30|15" gives level "2", type enterprise,
     * name "X", directPercent 30.0 and parentStockPercent 15.0.
     */
    public EquityNode(String[] data) {
        int len = data.length;
        if (len >= 1){
            this.level = data[0];
        }
        if (len >= 2){
            String type = data[1];
            // Codes 1 and 2 mean enterprise, 3 and 4 mean person; any other code leaves type null.
            if ("1".equals(type) || "2".equals(type)) {
                this.type = "企业";
            }
            if ("3".equals(type) || "4".equals(type)) {
                this.type = "个人";
            }
        }

        if (len >= 3) {
            String type = data[1];
            // The same code decides how the third field is used: codes 1 and 3 store it as the id,
            // codes 2 and 4 as the name, and any other code drops it.
            if ("1".equals(type) || "3".equals(type)) {
                this.id = data[2];
            }
            if ("2".equals(type) || "4".equals(type)) {
                this.name = data[2];
            }
        }
        if (len >= 4) {
            // A percent that does not parse becomes 0 instead of failing the whole record.
            try {
                this.directPercent = Double.parseDouble(data[3]);
            } catch (Exception e) {
                this.directPercent = 0;
            }
        }
        if (data.length >= 5) {
            try {
                this.parentStockPercent = Double.parseDouble(data[4]);
            } catch (Exception e) {
                this.parentStockPercent = 0;
            }
        }
    }

    public static List<EquityNode> getEquityNodeList(String route) {
        // A null or empty route returns a new, empty, mutable list.
        if (StringUtils.isEmpty(route)) {
            return Lists.newArrayList();
        }
        String[] items = route.split("\n");
        List<EquityNode> routeList = new ArrayList<EquityNode>();
        for (String item : items) {
            item = item.trim();
            // Lines are trimmed first, so blank and whitespace-only lines produce no node.
            if (StringUtils.isEmpty(item)) {
                continue;
            }
            // The bar is escaped because split takes a regex. split also drops trailing empty
            // fields, so "1|2|X||" yields three fields and both percents stay 0.
            routeList.add(new EquityNode(item.split("\\|")));
        }
        return routeList;
    }



    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public double getDirectPercent() {
        return directPercent;
    }

    public void setDirectPercent(double directPercent) {
        this.directPercent = directPercent;
    }

    public double getParentStockPercent() {
        return parentStockPercent;
    }

    public void setParentStockPercent(double parentStockPercent) {
        this.parentStockPercent = parentStockPercent;
    }

}
