/*
 * Lists a fixed set of products, each pairing a numeric product id with a string code, and builds
 * at class load a static array holding every constant's code in declaration order.
 * getProductCodeList hands out that same array object, not a copy, so a write into it by one
 * caller is seen by every later caller.
 */
package com.selmetix.risk.platform.model;

public enum ProductEnum {
    RM_APL_RISK_TEST(226652, "RM_APL_RISK_TEST"),
    RM_FRM(222967, "RM_FRM"),
    RM_APL_RISK(226383, "RM_APL_RISK"),
    RM_APL_ERM_COM20(223065, "RM_APL_ERM_COM20"),
    RM_APL_ERM_COM50(222723, "RM_APL_ERM_COM50"),
    RM_APL_ERM_COM100(217261, "RM_APL_ERM_COM100"),
    RM_APL_ERM_COM200(217262, "RM_APL_ERM_COM200"),
    RM_APL_ERM_COM300(217263, "RM_APL_ERM_COM300"),
    RM_APL_ERM_COM400(217264, "RM_APL_ERM_COM400"),
    RM_APL_ERM_COM500(217265, "RM_APL_ERM_COM500"),
    RM_APL_ERM_COM1000(223186, "RM_APL_ERM_COM1000"),
    RM_APL_ERM_COM1500(224001, "RM_APL_ERM_COM1500"),
    RM_APL_ERM_COM2000(224002, "RM_APL_ERM_COM2000"),
    ;

    private final int productId;
    private final String productCode;
    /**
     * Static field initializers in an enum run after the constants are created, so values() is
     * already filled here and the array gets one slot per constant, thirteen as declared.
     */
    private static String[] productCodeList = new String[ProductEnum.values().length];

    ProductEnum(int productId, String productCode) {
        this.productId = productId;
        this.productCode = productCode;
    }

    public int getProductId() {
        return productId;
    }

    public String getProductCode() {
        return productCode;
    }

    static {
        // Slot i receives the code of the i-th constant, so the array's order follows the
        // declaration order above.
        for (int i = 0; i < ProductEnum.values().length; i++) {
            productCodeList[i] = ProductEnum.values()[i].getProductCode();
        }
    }

    public static String[] getProductCodeList() {
        return productCodeList;
    }

}
