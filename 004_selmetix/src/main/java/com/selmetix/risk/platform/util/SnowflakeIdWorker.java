/*
 * Delegates to hutool's shared snowflake generator, answering its next id on every call.
 */
package com.selmetix.risk.platform.util;

import cn.hutool.core.util.IdUtil;

/**
 * Unique, time-ordered 64-bit ids (snowflake).
 */
public class SnowflakeIdWorker {

    public static long nextId() {
        return IdUtil.getSnowflakeNextId();
    }
}
