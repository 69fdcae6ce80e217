/*
 * Page-size accessor contract using boxed Integer, so values may be null.
 */
package com.selmetix.risk.platform.bussiness.market.ctr.model;

public interface IntegerPageSize {
    Integer getPageSize();

    void setPageSize(Integer pageSize);
}
