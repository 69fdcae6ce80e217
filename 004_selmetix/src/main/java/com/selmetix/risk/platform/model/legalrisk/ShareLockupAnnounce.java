/*
 * Lombok bean; the locked share count is a boxed Double that stays null when absent, while both
 * dates are text.
 */
package com.selmetix.risk.platform.model.legalrisk;

import lombok.Data;

/**
 * A share freeze announced for a shareholder of a company.
 */
@Data
public class ShareLockupAnnounce {
    private String companyCode;
    private String name;
    private String shareHolderId;
    private String shareHolderName;
    private String shareLockedUpStartDate;
    private String shareLockedUpEndDate;
    private Double shareLockedUpNumber;
}
