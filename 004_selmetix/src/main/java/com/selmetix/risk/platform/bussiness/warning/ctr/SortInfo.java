/*
 * A plain bean with no defaults, so sortType and direction stay null until set; there is no
 * setSortDirection, so only setDirection writes the direction.
 */
package com.selmetix.risk.platform.bussiness.warning.ctr;

/**
 * Sorting of a report query: the column (sortType) and its direction (ASC/DESC).
 * getSortDirection is another name of getDirection.
 */
public class SortInfo {
    private String sortType;
    private String direction;

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    /**
     * Reads the same field as getDirection, so serializing writes the direction under both names.
     */
    public String getSortDirection() {
        return direction;
    }

    @Override
    public String toString() {
        return "SortInfo{sortType='" + sortType + "', direction='" + direction + "'}";
    }
}
