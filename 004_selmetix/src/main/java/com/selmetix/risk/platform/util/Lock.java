/*
 * Minimal lock contract: a blocking acquire that reports success, and a matching release.
 */
package com.selmetix.risk.platform.util;

public interface Lock {

    /**
     * 阻塞锁方法
     */
    public boolean lock();

    /**
     * 释放锁资源
     */
    public void releaseLock();

}
