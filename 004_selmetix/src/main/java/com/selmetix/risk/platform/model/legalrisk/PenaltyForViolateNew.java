/*
 * Plain data holder for one record keyed by a Spring Data identifier, with Lombok generating
 * getters, setters, equals, hashCode, toString and both constructors. It has no behaviour of its
 * own: callers fill it field by field or through the all-arguments constructor, whose parameters
 * follow field declaration order.
 */
package com.selmetix.risk.platform.model.legalrisk;

import com.selmetix.risk.platform.bussiness.market.ctr.StockMapping;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;
import org.springframework.data.annotation.Id;

@Data
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class PenaltyForViolateNew {
    /**
     * Marks id as the persistence identifier for Spring Data mapping.
     */
    @Id
    private String id;
    private String companyName;
    private String companyCode;
    private List<String> industryCode;
    private List<String> industryName;
    private List<String> regionName;
    private List<String> areaCode;
    private String time;
    /**
     * Field initializers, such as this "0" and the empty strings below, apply only through the
     * no-arguments constructor. The all-arguments constructor overwrites every field with its
     * arguments, possibly null.
     */
    private String financialCorp = "0";
    private String createTime;
    private String dataId;
    private long seqId;
    private List<String> companyInfoList;
    private int entityType;
    private String announceDate = "";

    private String punishObjectId = "";

    private String punishObjectName = "";
    private String association;
    private String associationCode;
    private String punishOrg = "";
    private String punishOrgTypeCode;
    private String punishOrgType;
    private String punishDate = "";
    private List<String> punishCategoryCode;
    private Map<String, String> punishCategory;
    private String illegalBehavior = "";
    private List<String> punishReasonCode;
    private Map<String,String> punishReason;
    private String illegalResult = "";
    private String punishAmount = "";
    private String punishDecisionNo = "";
    private String punishBasis = "";
    private String punishTitle = "";
    private String punishOriginal = "";
    private List<String> esgTag;
    private String punishId;
    private String relationId;
    private String punishFileType;
    private Double confiscatedAmount;
    private String punishObjectType;
    private String cancelDate;
    private String cancelReaSon;
    private String marketAccessRestrictionPeriod;
    private String currentStatus;
    private Integer totalCount;
    /**
     * Starts as an empty list so a no-arguments instance can be appended to without a null check.
     */
    private List<List<StockMapping>> listOfListStockMapping = new ArrayList<>();
    private int punishBasisFlag = 0;
    private int illegalResultFlag = 0;
    private int illegalBehaviorFlag = 0;
}
