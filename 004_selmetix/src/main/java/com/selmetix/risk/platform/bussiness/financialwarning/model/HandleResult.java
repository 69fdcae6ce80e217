/*
 * A hand-written bean with two fields; the getter is getIsOK rather than isOK(), so the property
 * name keeps its "is" prefix.
 */
package com.selmetix.risk.platform.bussiness.financialwarning.model;

/**
 * Outcome of a financial warning index or rule change: isOK and, on success, the new settings as
 * JSON, else the error text.
 */
public class HandleResult {
    private boolean isOK;
    /**
     * Holds JSON on success and error text on failure, so readers must check isOK before parsing
     * it.
     */
    private String result;

    public boolean getIsOK() {
        return isOK;
    }

    public void setIsOK(boolean isOK) {
        this.isOK = isOK;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
