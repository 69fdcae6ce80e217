/*
 * Strategy bean registered under the name ExecutivePost, the factory key that selects it. It reads
 * an expire setting from Spring properties.
 */
package com.selmetix.risk.platform.service.impl.equitypenetration.impl.executive;

import com.selmetix.risk.platform.service.impl.equitypenetration.impl.EquityPenetrationBase;
import com.selmetix.risk.platform.wfcenterp.dto.EquityPenetrationParam;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * @Description 查询该企业高管任职信息穿透层级的策略实现
 **/
@Component("ExecutivePost")
public class ExecutivePost extends EquityPenetrationBase {

    private static final Logger logger = LoggerFactory.getLogger(ExecutivePost.class);

    /**
     * Bound from mongodb.data.expire. The :3 suffix makes 3 the value when the property is absent.
     */
    @Value("${mongodb.data.expire:3}")
    Integer expire;

    @Override
    public Object getEquityPenetrationInfo(EquityPenetrationParam param) {
        return null;
    }

}
