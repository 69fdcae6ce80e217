package com.selmetix.risk.platform.wfcenterp.dto;

import lombok.Data;

/**
 * A monitored enterprise handed to the risk trend service (no caller reads a field of it yet).
 */
@Data
public class MonitorEnterprise {
}
