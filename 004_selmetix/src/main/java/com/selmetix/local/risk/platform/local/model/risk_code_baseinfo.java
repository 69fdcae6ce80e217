/*
 * Getter/setter bean for one security with its issuing company and market, each as id and name.
 * Unlike the @Data beans it has no generated equals, hashCode or toString, so instances compare by
 * identity.
 */
package com.selmetix.local.risk.platform.local.model;

import lombok.Getter;
import lombok.Setter;

/**
 * A security (bond, fund, stock, HK stock) with its issuing company, as the code tables give it;
 * code_type is the kind the caller looked it up as.
 */
@Getter
@Setter
public class risk_code_baseinfo {
  private String company_id;
  private String company_name;
  private String seccode;
  private String secname;
  private String windCode;
  private String security_market;
  private String security_market_name;
  private String code_type;
}
