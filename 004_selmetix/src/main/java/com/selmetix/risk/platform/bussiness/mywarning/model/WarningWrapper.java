/*
 * Pairs a list of warning records of any type with an int total, as a mutable bean with
 * value-based equals, hashCode and toString.
 */
package com.selmetix.risk.platform.bussiness.mywarning.model;

import java.util.List;

public class WarningWrapper<T> {

    /**
     * total is set on its own and is never derived from warningData, so the two can differ.
     */
    private int total;
    private List<T> warningData;

    public int getTotal() {
        return this.total;
    }
    public List<T> getWarningData() {
        return this.warningData;
    }
    public void setTotal(final int total) {
        this.total = total;
    }
    public void setWarningData(final List<T> warningData) {
        this.warningData = warningData;
    }
    /**
     * Generic type arguments are erased at runtime. So a WarningWrapper<String> and a
     * WarningWrapper<Integer> with the same total and both lists null compare equal.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof WarningWrapper)) return false;
        final WarningWrapper<?> other = (WarningWrapper<?>) o;
        if (!other.canEqual((Object) this)) return false;
        if (this.getTotal() != other.getTotal()) return false;
        final Object this$warningData = this.getWarningData();
        final Object other$warningData = other.getWarningData();
        if (this$warningData == null ? other$warningData != null : !this$warningData.equals(other$warningData))
            return false;
        return true;
    }
    protected boolean canEqual(final Object other) {
        return other instanceof WarningWrapper;
    }
    /**
     * With total 0 and warningData null, the result is (1*59+0)*59+43 = 3524.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getTotal();
        final Object $warningData = this.getWarningData();
        result = result * PRIME + ($warningData == null ? 43 : $warningData.hashCode());
        return result;
    }
    public String toString() {
        return "WarningWrapper(total=" + this.getTotal() + ", warningData=" + this.getWarningData() + ")";
    }
}
