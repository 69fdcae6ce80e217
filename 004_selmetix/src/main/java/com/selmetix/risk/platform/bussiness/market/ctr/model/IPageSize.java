/*
 * Page-size accessor contract using primitive int, so values are never null.
 */
package com.selmetix.risk.platform.bussiness.market.ctr.model;

public interface IPageSize {
    int getPageSize();

    void setPageSize(int pageSize);
}
