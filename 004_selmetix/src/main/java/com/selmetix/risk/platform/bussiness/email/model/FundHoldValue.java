/*
 * Holds one fund holding change record whose natural order puts the latest announceDate first, for
 * sorting lists of them.
 */
package com.selmetix.risk.platform.bussiness.email.model;

import cn.hutool.core.util.NumberUtil;

import java.io.Serializable;

import lombok.Data;
import org.jetbrains.annotations.NotNull;

/**
 * @description 基金持仓实体类 用于排序
 **/
@Data
public class FundHoldValue implements Comparable<FundHoldValue>, Serializable {

    public String secID;
    public String secCode;
    public String secName;
    public String publishPerson;
    public String publishPersonCode;
    public String companyCode;
    public String fundCompany;
    public String fundCompanyCode;
    public String startDate;
    public String endDate;
    public String changeWay;
    public Double changePrice;
    public String changeDirection;
    public Double closingPrice;
    public String announceDate;

    @Override
    public int compareTo(@NotNull FundHoldValue o) {
        // An announceDate that is not an integer string counts as 0, so such records sort after
        // any positive announceDate.
        int n1 = NumberUtil.isInteger(announceDate) ? Integer.parseInt(announceDate) : 0;
        int n2 = NumberUtil.isInteger(o.getAnnounceDate()) ? Integer.parseInt(o.getAnnounceDate()) : 0;
        // The negation makes the order descending: with n1 = 5 and n2 = 3, compare gives 1,
        // negated to -1, so this record sorts first.
        return -Integer.compare(n1, n2);
    }
}
