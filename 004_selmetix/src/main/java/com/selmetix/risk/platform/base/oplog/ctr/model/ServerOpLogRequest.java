package com.selmetix.risk.platform.base.oplog.ctr.model;

import java.util.HashMap;

/**
 * An operation-log query. It is only forwarded to the remote platform, so it keeps every field
 * the client sent, as sent.
 */
public class ServerOpLogRequest extends HashMap<String, Object> {
}
