/*
 * Declares the position service interface, which has no methods of its own.
 */
package com.selmetix.local.risk.platform.department.service;

public interface IPositionService {
}
