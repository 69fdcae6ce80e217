package com.selmetix.risk.platform.util;

/**
 * Unique, time-ordered 64-bit ids (snowflake layout: 41 bits of milliseconds since 2020-01-01,
 * 10 bits of worker id, 12 bits of sequence within the millisecond). This process is worker 0.
 */
public class SnowflakeIdWorker {
    private static final long EPOCH = 1577836800000L;
    private static final long WORKER_ID = 0L;
    private static final long SEQUENCE_MASK = (1L << 12) - 1;

    private static long lastTimestamp = -1L;
    private static long sequence = 0L;

    public static synchronized long nextId() {
        long timestamp = System.currentTimeMillis();
        if (timestamp < lastTimestamp) {
            // The clock went back: keep counting on the last timestamp.
            timestamp = lastTimestamp;
        }
        if (timestamp == lastTimestamp) {
            sequence = (sequence + 1) & SEQUENCE_MASK;
            if (sequence == 0) {
                while (timestamp <= lastTimestamp) {
                    timestamp = System.currentTimeMillis();
                }
            }
        } else {
            sequence = 0L;
        }
        lastTimestamp = timestamp;
        return ((timestamp - EPOCH) << 22) | (WORKER_ID << 12) | sequence;
    }
}
