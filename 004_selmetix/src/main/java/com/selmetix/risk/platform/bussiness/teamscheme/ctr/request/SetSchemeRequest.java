/*
 * Input for updating an existing scheme: its id, name, notes, mail recipients, send times, notify
 * types, composition type and data, and whether to send email. Fields hold only what the caller
 * set. Only notifyTypes starts non-null, as an empty list, so the other lists and strings stay
 * null until set.
 */
package com.selmetix.risk.platform.bussiness.teamscheme.ctr.request;

import java.util.ArrayList;
import java.util.List;

public class SetSchemeRequest {
    /**
     * Package-private, unlike the private fields below, so same-package code can read it without
     * the getter.
     */
    String schemeId;
    List<String> sendMails;
    List<String> sendTimes;
    /**
     * Starts as an empty list, but setNotifyTypes can replace it with null.
     */
    private List<Integer> notifyTypes = new ArrayList<>();
    String noties;

    String name;

    /**
     * 方案类型
     */
    private int compositionType;


    private String compositionSchemeData;

    /**
     * Read and written through two accessor pairs, isSendEmail/setSendEmail and
     * getIsSendEmail/setIsSendEmail. Both pairs share this field, so whichever setter runs last
     * decides the value.
     */
    boolean isSendEmail;

    public List<String> getSendMails() {
        return sendMails;
    }

    public void setSendMails(List<String> sendMails) {
        this.sendMails = sendMails;
    }

    public List<String> getSendTimes() {
        return sendTimes;
    }

    public void setSendTimes(List<String> sendTimes) {
        this.sendTimes = sendTimes;
    }

    public boolean isSendEmail() {
        return isSendEmail;
    }

    public void setSendEmail(boolean sendEmail) {
        isSendEmail = sendEmail;
    }

    public String getNoties() {
        return noties;
    }

    public void setNoties(String noties) {
        this.noties = noties;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSchemeId() {
        return schemeId;
    }

    public void setSchemeId(String schemeId) {
        this.schemeId = schemeId;
    }

    public boolean getIsSendEmail() {
        return isSendEmail;
    }

    public void setIsSendEmail(boolean sendEmail) {
        isSendEmail = sendEmail;
    }

    public List<Integer> getNotifyTypes() {
        return notifyTypes;
    }

    public void setNotifyTypes(List<Integer> notifyTypes) {
        this.notifyTypes = notifyTypes;
    }

    public int getCompositionType() {
        return compositionType;
    }

    public void setCompositionType(int compositionType) {
        this.compositionType = compositionType;
    }

    public String getCompositionSchemeData() {
        return compositionSchemeData;
    }

    public void setCompositionSchemeData(String compositionSchemeData) {
        this.compositionSchemeData = compositionSchemeData;
    }
}
