/*
 * Flat record of company identity and registration fields, kept as snake_case strings behind
 * Lombok getters and setters, with no logic of its own.
 */
package com.selmetix.local.risk.platform.local.model;

import lombok.Getter;
import lombok.Setter;

public class risk_businessinformation {
  @Setter
  @Getter
  private String wind_id;
  @Setter
  @Getter
  private String company_name;
  @Setter
  @Getter
  private String unified_social_credit_id;
  @Setter
  @Getter
  private String company_type;

  @Setter
  @Getter
  private String company_id;
  @Setter
  @Getter
  private String area_code;
  @Setter
  @Getter
  private String registration_status;
  @Setter
  @Getter
  private String wi;
  @Setter
  @Getter
  private String csrci;
}
