package com.selmetix.local.risk.platform.positiondetails.model;

import java.util.HashMap;

/**
 * One position detail document of risk_detail (keyed by ptfCode and entryDate). It is kept as the
 * stored document's fields, so every field stored is read, answered and copied whole.
 */
public class Details extends HashMap<String, Object> {
}
