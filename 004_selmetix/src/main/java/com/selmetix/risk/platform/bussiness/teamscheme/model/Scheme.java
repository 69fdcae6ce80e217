/*
 * Model of one scheme: id, name, creation date, creator and user name, composition type and data,
 * mail settings and a list of Constituent entries. The three lists start empty, so a new Scheme
 * returns non-null lists from their getters until a setter stores null. Getters return the stored
 * references, so a caller that changes a returned list or Date changes the Scheme.
 */
package com.selmetix.risk.platform.bussiness.teamscheme.model;

import com.selmetix.risk.platform.bussiness.teamscheme.ctr.request.Constituent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Scheme {
    private String schemeId;
    private String schemeName;
    private Date CeateDate;
    private String createWfcId;
    private String userName;

    /**
     * 方案类型
     */
    private int compositionType;


    /**
     * Held as an unparsed string, as in the request classes.
     */
    private String compositionSchemeData;

    private List<Constituent> consitituents = new ArrayList<>();
    private List<String> sendMails = new ArrayList<>();
    private List<String> sendTimes = new ArrayList<>();

    /**
     * Unlike SetSchemeRequest, only the isSendEmail/setSendEmail pair reaches this field; there is
     * no getIsSendEmail.
     */
    private boolean isSendEmail;

    public Scheme(){

    }

    /**
     * Sets only id, name and date. Creator, user name and composition data stay null and
     * compositionType stays 0, while the lists keep their empty defaults.
     */
    public Scheme(String schemeId, String schemeName, Date ceateDate) {
        this.schemeId = schemeId;
        this.schemeName = schemeName;
        CeateDate = ceateDate;
    }


    public String getSchemeId() {
        return schemeId;
    }

    public void setSchemeId(String schemeId) {
        this.schemeId = schemeId;
    }


    public String getSchemeName() {
        return schemeName;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public Date getCeateDate() {
        return CeateDate;
    }

    public void setCeateDate(Date ceateDate) {
        CeateDate = ceateDate;
    }


    public List<Constituent> getConsitituents() {
        return consitituents;
    }

    /**
     * Stores the caller's list as is, with no copy, so null is accepted and later getters return
     * that same reference.
     */
    public void setConsitituents(List<Constituent> consitituents) {
        this.consitituents = consitituents;
    }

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

    public String getCreateWfcId() {
        return createWfcId;
    }

    public void setCreateWfcId(String createWfcId) {
        this.createWfcId = createWfcId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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
