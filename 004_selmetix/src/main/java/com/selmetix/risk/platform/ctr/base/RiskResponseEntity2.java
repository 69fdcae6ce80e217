/*
 * Extends the shared response shape with one untyped extra payload, built through a static
 * factory.
 */
package com.selmetix.risk.platform.ctr.base;

/**
 * RiskResponseEntity with a second data field (login answers the JWT in data and the stored
 * session id in data2).
 */
public class RiskResponseEntity2<T> extends RiskResponseEntity<T> {
    private Object data2;

    public Object getData2() {
        return data2;
    }

    public void setData2(Object data2) {
        this.data2 = data2;
    }

    /**
     * Raw types here leave the generic data type unchecked for callers.
     */
    public static RiskResponseEntity2 successWithSecData(Object data, Object data2) {
        RiskResponseEntity2 response = new RiskResponseEntity2();
        response.setData(data);
        response.setData2(data2);
        return response;
    }
}
