/*
 * Lock that spins on an AtomicBoolean, retrying compareAndSet every 100 ms until it claims the
 * flag. lock then always returns true.
 */
package com.selmetix.risk.platform.util;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SpinLock implements Lock {

    private Logger LOGGER = LoggerFactory.getLogger(SpinLock.class);

    private final AtomicBoolean locked = new AtomicBoolean(false);

    @Override
    public boolean lock() {
        while (!locked.compareAndSet(false, true)) {
            try {
                TimeUnit.MILLISECONDS.sleep(100);
            } catch (InterruptedException e) {
                // An interrupt is only logged, and the loop keeps waiting.
                LOGGER.info("fetchLock failed >>> {}", e.getMessage());
            }
        }
        return true;
    }

    @Override
    public void releaseLock() {
        // Clears the flag without checking ownership, so any thread can release the lock.
        this.locked.set(false);
    }

}
