/*
 * Request body that adds nothing of its own and carries exactly the fields it inherits from
 * SettingItem.
 */
package com.selmetix.risk.platform.bussiness.user.ctr.model;

import com.selmetix.risk.platform.bussiness.user.model.SettingItem;

public class DefaultSettingRequest extends SettingItem {
}
