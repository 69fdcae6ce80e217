/*
 * A hand-written paging bean whose two getter/setter name pairs both read and write the single
 * pageNo field; a new instance is on page 1 with 10 rows.
 */
package com.selmetix.risk.platform.bussiness.warning.ctr;

/**
 * Paging of a report query. pageNo and pageNum are two names of the same page number (callers and
 * JSON bodies use either); it starts at page 1 with 10 rows a page.
 */
public class PageInfo {
    private int pageNo = 1;
    private int pageSize = 10;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageNum() {
        return pageNo;
    }

    /**
     * Writes pageNo, so JSON with "pageNum": 3 makes getPageNo() return 3; if both keys arrive,
     * whichever is bound last wins.
     */
    public void setPageNum(int pageNum) {
        this.pageNo = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public String toString() {
        // Only the pageNo name is printed; a new instance prints PageInfo{pageNo=1, pageSize=10}.
        return "PageInfo{pageNo=" + pageNo + ", pageSize=" + pageSize + '}';
    }
}
