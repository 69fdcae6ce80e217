package com.selmetix.risk.platform.common.file;

/**
 * Answer of the old hot-news services (they answer none yet, so it carries nothing).
 */
public class ResponseEntity {
}
