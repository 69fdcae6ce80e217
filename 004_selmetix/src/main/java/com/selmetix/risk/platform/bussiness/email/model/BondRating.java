/*
 * Bond credit-rating record whose fields are all kept as strings, with Lombok generating
 * accessors, equals and hashCode. Its natural ordering sorts records by latest announcement date,
 * newest first.
 */
package com.selmetix.risk.platform.bussiness.email.model;

import cn.hutool.core.util.NumberUtil;

import lombok.Data;

import org.jetbrains.annotations.NotNull;

/**
 * @description 信用评级
 */
@Data
public class BondRating implements Comparable<BondRating> {

    private String secID;

    private String secCode;

    private String secName;

    private String publishPerson;

    private String publishPersonCode;

    private String ratingAgencies;

    private String ratingAgenciesCode;

    private String latestRating;

    private String ratingChangeType;

    private String latestRatingDate;

    private String latestAnnouncementDate;

    private String lastRating;

    private String lastRatingDate;

    private String bondType;

    private String guarantee;

    private String guaranteeID;

    @Override
    public int compareTo(@NotNull BondRating o) {
        // A value that NumberUtil.isInteger rejects counts as 0, so such records sort after any
        // record with a positive integer.
        int num1 = NumberUtil.isInteger(getLatestAnnouncementDate()) ? Integer.parseInt(getLatestAnnouncementDate()) : 0;
        int num2 = NumberUtil.isInteger(o.getLatestAnnouncementDate()) ? Integer.parseInt(o.getLatestAnnouncementDate()) : 0;
        // Negating reverses ascending order; for 5 versus 3, Integer.compare gives 1 and the
        // negation gives -1, so 5 sorts first.
        return -Integer.compare(num1, num2);
    }
}
