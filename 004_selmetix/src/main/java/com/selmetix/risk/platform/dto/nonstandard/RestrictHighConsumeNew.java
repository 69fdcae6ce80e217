package com.selmetix.risk.platform.dto.nonstandard;

import com.selmetix.risk.platform.model.legalrisk.HighConsumeInfo;

/**
 * A restriction-of-high-consumption record as the reports hand it out (JSON field names).
 */
public class RestrictHighConsumeNew extends HighConsumeInfo {
}
