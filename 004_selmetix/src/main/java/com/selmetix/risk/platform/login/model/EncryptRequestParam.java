/*
 * Lombok bean whose all-args constructor takes data, publicKey, timestamp and sign in that order.
 */
package com.selmetix.risk.platform.login.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * An encrypted request. The sign is HmacSHA1(getUnEncryptSignString(), publicKey).
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class EncryptRequestParam {
    private String data;
    private String publicKey;
    private Long timestamp;
    private String sign;

    /**
     * The signed text: "data=...&publicKey=...&timestamp=...".
     */
    public String getUnEncryptSignString() {
        // Values are joined unescaped, and null fields print as "null", e.g. "&timestamp=null".
        return "data=" + data + "&publicKey=" + publicKey + "&timestamp=" + timestamp;
    }
}
