/*
 * Serializable data holder for one overdue commercial ticket; Lombok @Data generates its getters,
 * setters, equals, hashCode and toString. It carries the ticket's own and per-acceptor amounts,
 * bank, group system entries, and industry and location names with codes.
 */
package com.selmetix.local.risk.platform.local.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class OverDueCommercialTicket implements Serializable {
     private Long seqId;
     private String acceptor;
     private String acceptorCode;
     private String companyCode;
     private String announcementDate;
     private String closingDate;
     private Double dueAmount;
     //总金额
     private Double totalDueAmount;
     private  String bank;
     private  String bankId;



     //相同承兑人的逾期数量&金额
     private Double dueAmountAcceptor;
     private Double totalDueAmountAcceptor;

     private List<GroupSystemDto> groupSystem;


     /**
      * With the underscore kept, Lombok generates getIndustry_GB and setIndustry_GB for this
      * field.
      */
     private  String industry_GB;
     private  String industryCode;

     private  String city;
     private  String cityCode;

     private  String region;
     private  String regionCode;

     private  String province;
     private  String provinceCode;



}
