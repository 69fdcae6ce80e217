package com.selmetix.risk.platform.model.legalrisk;

import lombok.Data;

/**
 * An executed-person record (the export reads it as a JSON object).
 */
@Data
public class ExecutedPerson {
}
