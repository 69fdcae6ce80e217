/*
 * Strategy bean registered under the name GroupEnterprise, the key EquityPenetrationFactory uses
 * to return it. It extends EquityPenetrationBase and has LockService field-injected by Spring.
 */
package com.selmetix.risk.platform.service.impl.equitypenetration.impl;

import com.selmetix.risk.platform.model.equitypenetration.GroupEnterpriseBeanWrapper;
import com.selmetix.risk.platform.service.LockService;
import com.selmetix.risk.platform.wfcenterp.dto.EquityPenetrationParam;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @Description 查询该企业集团成员信息穿透层级的策略实现
 **/
@Component("GroupEnterprise")
public class GroupEnterprise extends EquityPenetrationBase {

    @Autowired
    LockService lockService;

    private static final Logger logger = LoggerFactory.getLogger(GroupEnterprise.class);

    /**
     * Reached through the factory lookup and the EquityPenetrationStrategy interface. The result
     * is typed Object, so callers cast it themselves.
     */
    @Override
    public Object getEquityPenetrationInfo(EquityPenetrationParam param) {
        GroupEnterpriseBeanWrapper wrapper = new GroupEnterpriseBeanWrapper();
        return null;
    }
}
