package com.selmetix.risk.platform.bussiness.financialsignal.dto;

import java.util.HashMap;

/**
 * One filter condition of a calculator request. The callers only carry conditions from the
 * request on to the remote calculator, so a condition keeps every key it was sent.
 */
public class Condition extends HashMap<String, Object> {
}
