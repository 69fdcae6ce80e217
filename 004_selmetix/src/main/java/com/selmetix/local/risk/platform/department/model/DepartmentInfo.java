/*
 * Lombok bean of a department row, with tableName naming its table. getPortfolioAuths splits the
 * comma-separated portfolioAuth into a new mutable list on every call.
 */
package com.selmetix.local.risk.platform.department.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;

/**
 * A department, a row of risk_department. parentId is "root" for a company's top department.
 * portfolioAuth and portfolioGroups are comma-separated lists.
 */
@Data
public class DepartmentInfo {
    public static final String tableName = "risk_department";
    private String departId;
    private String departName;
    private String parentId;
    private String describe;
    private int groupLevel;
    private String portfolioAuth;
    private String portfolioGroups;
    private int groupRank;
    private int configType;
    private int positions;
    private int isDel;
    private int createUserId;
    private Date updateTime;

    /**
     * The data rights on positions (volume, amount, portfolioWeight, companyWeight) given to the
     * department.
     */
    public List<String> getPortfolioAuths() {
        // Null or blank gives an empty list, never null, so callers can iterate at once.
        // "volume,amount" gives [volume, amount]; values are not trimmed, so "volume, amount"
        // gives " amount" with its space.
        if (StringUtils.isBlank(portfolioAuth)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(portfolioAuth.split(",")));
    }
}
