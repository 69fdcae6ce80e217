/*
 * Describes one shareholder of a company, with the percentages and register capital kept as text,
 * a level, details of the shareholder one step up, and the path of ShareholderEquityPath steps.
 * Its natural ordering sorts by level ascending with missing levels last, then by total percent
 * descending, then by break-through percent descending. The percentage strings are only parsed
 * inside compareTo, so badly formed values surface there and not when set.
 */
package com.selmetix.risk.platform.model.equitypenetration;

import cn.hutool.core.util.StrUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ShareholderEquityBean implements Comparable<ShareholderEquityBean> {

    private String windId;

    private String windName;

    private String shareholderId;

    private String shareholderName;

    private String registerCapital;

    private String type;

    /**
     * Must be blank or parseable by Double.parseDouble, such as "35.5", because compareTo parses
     * it; text like "35.5%" throws NumberFormatException during sorting.
     */
    private String totalPercent;

    private String percent;

    /**
     * The same parsing rule applies: blank counts as 0, and other text must be a plain number.
     */
    private String breakThroughPercent;

    /**
     * A boxed Integer; compareTo treats null as Integer.MAX_VALUE, so a shareholder without a
     * level sorts after every numbered one.
     */
    private Integer level;

    // 上级信息
    private String upperLevelId;

    /**
     * Set through its own setter, separately from upperLevelId, so the three upper-level fields
     * are only as consistent as the caller keeps them.
     */
    private String upperLevelType;

    private String upperLevelName;

    /**
     * Printed by toString through the list's own toString, so each step's output depends on
     * ShareholderEquityPath.toString.
     */
    private List<ShareholderEquityPath> path;

    public String getWindId() {
        return windId;
    }

    public void setWindId(String windId) {
        this.windId = windId;
    }

    public String getShareholderId() {
        return shareholderId;
    }

    public void setShareholderId(String shareholderId) {
        this.shareholderId = shareholderId;
    }

    public String getShareholderName() {
        return shareholderName;
    }

    public void setShareholderName(String shareholderName) {
        this.shareholderName = shareholderName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTotalPercent() {
        return totalPercent;
    }

    public void setTotalPercent(String totalPercent) {
        this.totalPercent = totalPercent;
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

    public String getUpperLevelId() {
        return upperLevelId;
    }

    public void setUpperLevelId(String upperLevelId) {
        this.upperLevelId = upperLevelId;
    }

    public String getUpperLevelType() {
        return upperLevelType;
    }

    public void setUpperLevelType(String upperLevelType) {
        this.upperLevelType = upperLevelType;
    }

    public String getUpperLevelName() {
        return upperLevelName;
    }

    public void setUpperLevelName(String upperLevelName) {
        this.upperLevelName = upperLevelName;
    }

    public List<ShareholderEquityPath> getPath() {
        return path;
    }

    public void setPath(List<ShareholderEquityPath> path) {
        this.path = path;
    }

    public String getWindName() {
        return windName;
    }

    public void setWindName(String windName) {
        this.windName = windName;
    }

    public String getRegisterCapital() {
        return registerCapital;
    }

    public void setRegisterCapital(String registerCapital) {
        this.registerCapital = registerCapital;
    }

    @Override
    public String toString() {
        return "ShareholderEquityBean{" +
                "windId='" + windId + '\'' +
                ", windName='" + windName + '\'' +
                ", shareholderId='" + shareholderId + '\'' +
                ", shareholderName='" + shareholderName + '\'' +
                ", type='" + type + '\'' +
                ", totalPercent='" + totalPercent + '\'' +
                ", percent='" + percent + '\'' +
                ", breakThroughPercent='" + breakThroughPercent + '\'' +
                ", level=" + level +
                ", upperLevelId='" + upperLevelId + '\'' +
                ", upperLevelType='" + upperLevelType + '\'' +
                ", upperLevelName='" + upperLevelName + '\'' +
                ", path=" + path +
                '}';
    }

    @Override
    public int compareTo(@NotNull ShareholderEquityBean o) {
        // Mapping null to Integer.MAX_VALUE makes a holder with a real level of Integer.MAX_VALUE
        // tie with a holder that has no level.
        int thisLevel = this.getLevel() == null ? Integer.MAX_VALUE : this.getLevel();
        int oLevel = o.getLevel() == null ? Integer.MAX_VALUE : o.getLevel();
        if (thisLevel == oLevel) {
            Double val = StrUtil.isBlank(this.getTotalPercent()) ? 0 : Double.parseDouble(this.getTotalPercent());
            Double cVal = StrUtil.isBlank(o.getTotalPercent()) ? 0 : Double.parseDouble(o.getTotalPercent());
            // Double.equals compares exact values, so "50" and "50.0" tie here and move on to the
            // break-through step.
            if (val.equals(cVal)) {
                Double p = StrUtil.isBlank(this.getBreakThroughPercent()) ? 0 : Double.parseDouble(this.getBreakThroughPercent());
                Double p1 = StrUtil.isBlank(o.getBreakThroughPercent()) ? 0 : Double.parseDouble(o.getBreakThroughPercent());
                return -Double.compare(p, p1);
            } else {
                return -Double.compare(val, cVal);
            }
        } else {
            return Integer.compare(thisLevel, oLevel);
        }
    }
}
