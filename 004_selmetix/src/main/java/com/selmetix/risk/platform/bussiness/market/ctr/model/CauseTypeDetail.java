/*
 * Serializable holder pairing a cause-type detail code with its name; fill it through the
 * two-argument constructor, or through the no-argument constructor followed by the setters.
 */
package com.selmetix.risk.platform.bussiness.market.ctr.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialization runtime computes one from the class
 * structure.
 */
public class CauseTypeDetail implements Serializable {
    private String causeTypeDetailCode;
    private String causeTypeDetailName;

    /**
     * Both fields stay null until the setters run.
     */
    public CauseTypeDetail() {
    }

    public CauseTypeDetail(String causeTypeDetailCode, String causeTypeDetailName) {
        this.causeTypeDetailCode = causeTypeDetailCode;
        this.causeTypeDetailName = causeTypeDetailName;
    }

    public String getCauseTypeDetailCode() {
        return causeTypeDetailCode;
    }

    public void setCauseTypeDetailCode(String causeTypeDetailCode) {
        this.causeTypeDetailCode = causeTypeDetailCode;
    }

    public String getCauseTypeDetailName() {
        return causeTypeDetailName;
    }

    public void setCauseTypeDetailName(String causeTypeDetailName) {
        this.causeTypeDetailName = causeTypeDetailName;
    }
}
