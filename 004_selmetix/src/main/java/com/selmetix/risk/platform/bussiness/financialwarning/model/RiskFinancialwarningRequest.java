/*
 * Bundles one index entry and one warning rule with a warning type and an operation mode; Lombok
 * generates the accessors.
 */
package com.selmetix.risk.platform.bussiness.financialwarning.model;

import lombok.Data;

@Data
public class RiskFinancialwarningRequest {

   private String adminWfcId;

   private RiskFinancialwarningIndexName indexName;

   private RiskFinancialwarningWarningRole warningRole;

   /**  预警类型  */
   private String type;


   /**  操作方式  */
   private String handleType;
}
