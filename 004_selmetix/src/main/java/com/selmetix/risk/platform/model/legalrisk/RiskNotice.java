package com.selmetix.risk.platform.model.legalrisk;

import lombok.Data;

/**
 * A risk notice (the export reads it as a JSON object).
 */
@Data
public class RiskNotice {
}
