/*
 * Holds one rating agency's latest rating and outlook for a subject, with Lombok @Data generating
 * the accessors, and sorts instances by announcement date, newest first.
 */
package com.selmetix.risk.platform.bussiness.email.model;

import cn.hutool.core.util.NumberUtil;

import lombok.Data;

import org.jetbrains.annotations.NotNull;

/**
 * 机构评级和展望
 *
 */
@Data
public class SubjectRantingExpectation implements Comparable<SubjectRantingExpectation> {

    /**
     * 评级委员会发起人
     */
    public String publishPerson;

    /**
     * 发起人代码
     */
    public String publishPersonCode;

    /**
     * 评级机构
     */
    public String ratingAgencies;

    /**
     * 评级机构代码
     */
    public String ratingAgenciesCode;

    /**
     * 评级类型
     */
    public String ratingType;

    /**
     * 最新评级结果
     */
    public String latestRating;

    /**
     * 最新展望
     */
    public String latestRatingExpectation;

    /**
     * 最新评级日期
     */
    public String latestRatingDate;

    /**
     * 最新评级公告日
     */
    public String latestAnnouncementDate;

    /**
     * A null or non-integer announcement date counts as 0, so such entries sort after every entry
     * with a positive numeric date.
     */
    @Override
    public int compareTo(@NotNull SubjectRantingExpectation o) {
        int num1 = NumberUtil.isInteger(this.getLatestAnnouncementDate()) ? Integer.parseInt(this.getLatestAnnouncementDate()) : 0;
        int num2 = NumberUtil.isInteger(o.getLatestAnnouncementDate()) ? Integer.parseInt(o.getLatestAnnouncementDate()) : 0;
        // Negating the comparison reverses ascending order, so a date value of 300 sorts before
        // 200.
        return -Integer.compare(num1, num2);
    }
}
