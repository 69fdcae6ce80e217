/*
 * Immutable holder of one reason phrase, fixed at construction and only read afterwards.
 */
package com.selmetix.risk.platform.login.model;

/**
 * A login outcome with its reason phrase (the message of an AuthException).
 */
public class LoginStatus {
    private final String reasonPhrase;

    public LoginStatus(String reasonPhrase) {
        this.reasonPhrase = reasonPhrase;
    }

    public String getReasonPhrase() {
        return reasonPhrase;
    }
}
