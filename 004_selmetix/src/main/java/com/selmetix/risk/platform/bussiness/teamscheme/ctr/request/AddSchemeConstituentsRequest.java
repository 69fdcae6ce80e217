/*
 * Extends BaseSchemeRequest, which supplies the scheme, with a list of constituents; the list
 * starts empty, so a body without the key gives an empty list, not null.
 */
package com.selmetix.risk.platform.bussiness.teamscheme.ctr.request;

import java.util.ArrayList;
import java.util.List;

/**
 * A scheme and the constituents to add to or remove from it.
 */
public class AddSchemeConstituentsRequest extends BaseSchemeRequest {
    private List<Constituent> constituents = new ArrayList<>();

    public List<Constituent> getConstituents() {
        return constituents;
    }

    public void setConstituents(List<Constituent> constituents) {
        this.constituents = constituents;
    }
}
