/*
 * Contract each module handler implements to add its module's data into the shared email map.
 */
package com.selmetix.risk.platform.bussiness.email.handler;

import com.selmetix.risk.platform.bussiness.email.config.ModuleEnum;

import java.util.Map;

public abstract interface EmailDataHandler {
    public abstract void getEmailData(ModuleEnum moduleEnum, Map<String, Object> dataMap);
}
