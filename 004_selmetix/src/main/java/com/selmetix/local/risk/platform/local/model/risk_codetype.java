/*
 * Getter/setter bean for one code lookup. It has no generated equals, so instances compare by
 * identity.
 */
package com.selmetix.local.risk.platform.local.model;

import lombok.Getter;
import lombok.Setter;

/**
 * A code to look up and its kind (债券, 基金, 股票, 港股); bonds go by windCode, the rest by code.
 */
@Getter
@Setter
public class risk_codetype {
  private String code;
  private String windCode;
  private String type;
}
