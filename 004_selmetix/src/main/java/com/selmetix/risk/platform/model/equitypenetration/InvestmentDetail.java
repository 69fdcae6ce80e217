/*
 * Holds one investment path with its percentages as text and its level, and orders details by
 * break-through percent first, then by level.
 */
package com.selmetix.risk.platform.model.equitypenetration;

import cn.hutool.core.util.StrUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class InvestmentDetail implements Comparable<InvestmentDetail> {

    private String percent;

    private String breakThroughPercent;

    private Integer level;

    private List<InvestmentPath> path;

    public List<InvestmentPath> getPath() {
        return path;
    }

    public void setPath(List<InvestmentPath> path) {
        this.path = path;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getBreakThroughPercent() {
        return breakThroughPercent;
    }

    public void setBreakThroughPercent(String breakThroughPercent) {
        this.breakThroughPercent = breakThroughPercent;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    @Override
    public int compareTo(@NotNull InvestmentDetail o) {
        Double val = StrUtil.isBlank(this.getBreakThroughPercent()) ? 0 : Double.parseDouble(this.getBreakThroughPercent());
        Double cVal = StrUtil.isBlank(o.getBreakThroughPercent()) ? 0 : Double.parseDouble(o.getBreakThroughPercent());
        // Double.equals compares the boxed values exactly, so only identical parsed numbers fall
        // through to the level comparison.
        if (val.equals(cVal)) {
            int level = this.getLevel() == null ? 0 : this.getLevel();
            int clevel = o.getLevel() == null ? 0 : o.getLevel();
            return Integer.compare(level, clevel);
        } else {
            return -Double.compare(val, cVal);
        }
    }
}
