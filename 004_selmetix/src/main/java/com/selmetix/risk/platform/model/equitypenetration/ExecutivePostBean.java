package com.selmetix.risk.platform.model.equitypenetration;

import java.io.Serializable;

/**
 * Element type of ExecutivePostBeanWrapper; no caller reads its members.
 */
public class ExecutivePostBean implements Serializable {
}
