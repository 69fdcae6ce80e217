/*
 * Names five string keys, all with a four-underscore prefix, for the session id, user id, login
 * name, user name and user UUID.
 */
package com.selmetix.risk.platform.login.model;

public class WindSessionKey {
    public static final String SESSION = "____windsessionid";
    public static final String USER_ID = "____userid";
    public static final String LOGIN_NAME = "____loginname";
    public static final String USER_NAME = "____username";
    public static final String USER_UUID = "____useruuid";
}
