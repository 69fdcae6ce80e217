/*
 * Holds a subject's rating change, latest rating against the previous one, with Lombok @Data
 * accessors; records sort newest-first by latestAnnouncementDate read as an integer.
 */
package com.selmetix.risk.platform.bussiness.email.model;

import cn.hutool.core.util.NumberUtil;

import lombok.Data;
import org.jetbrains.annotations.NotNull;

/**
 * 主体评级变化
 */
@Data
public class SubjectRantingChange  implements Comparable<SubjectRantingChange> {
    private String publishPerson;
    private String publishPersonCode;
    private String ratingAgencies;
    private String ratingAgenciesCode;
    private String ratingType;
    private String latestRating;
    private String latestRatingExpectation;
    private String ratingChangeType;
    private String latestRatingDate;
    private String latestAnnouncementDate;
    private String lastRating;
    private String lastRatingExpectation;
    private String lastRatingDate;


    @Override
    public int compareTo(@NotNull SubjectRantingChange o) {
        // Any value that NumberUtil.isInteger rejects counts as 0, so those records sort after
        // every positive value.
        int num1 = NumberUtil.isInteger(this.getLatestAnnouncementDate()) ? Integer.parseInt(this.getLatestAnnouncementDate()) : 0;
        int num2 = NumberUtil.isInteger(o.getLatestAnnouncementDate()) ? Integer.parseInt(o.getLatestAnnouncementDate()) : 0;
        // Negated for descending order: for 7 against 9, Integer.compare is negative, and negating
        // it puts 9 first.
        return -Integer.compare(num1, num2);
    }
}
