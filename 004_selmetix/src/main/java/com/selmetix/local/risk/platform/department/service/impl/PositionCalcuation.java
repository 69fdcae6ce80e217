/*
 * Declares an empty public class in the department service package.
 */
package com.selmetix.local.risk.platform.department.service.impl;

public class PositionCalcuation {
}
