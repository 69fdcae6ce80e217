package com.selmetix.local.risk.platform.sync.model.penaltyforviolate;

/**
 * A row of the penalty type code table (no caller reads its columns yet).
 */
public class PenaltyforviolateCode {
}
