/*
 * Carries one discredit record for a company as a mutable bean. Every field is a String, including
 * the two times and the status pair, and each is read and written through an unchecked getter and
 * setter. Spring Data's @Id marks id as the stored identifier. The only behavior beyond the
 * accessors is toString, which renders a fixed list of fields in declaration order.
 */
package com.selmetix.risk.platform.model.legalrisk;

import org.springframework.data.annotation.Id;

public class DiscreditInfo {
    /**
     * Spring Data treats this as the record identifier, and toString leaves it out.
     */
    @Id
    private String id;

    private String referenceNumber;

    private String executionBasisNumber;

    /**
     * time and filingTime are separate free-text values, and nothing here parses them, compares
     * them or keeps them in step.
     */
    private String time;

    private String filingTime;

    private String companyName;

    /**
     * companyCode sits beside companyName as a second key for the company, and the class does not
     * check that the two match. toString omits it.
     */
    private String companyCode;

    private String courtOfExecution;

    private String executionCompany;

    private String effectiveLegalInstruments;

    private String implementExecutedPerson;

    private String specificCircumstances;

    /**
     * statusType and statusTypeId are set independently, so a caller that changes one must update
     * the other itself if the two are to stay consistent.
     */
    private String statusType;

    private String statusTypeId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public String getExecutionBasisNumber() {
        return executionBasisNumber;
    }

    public void setExecutionBasisNumber(String executionBasisNumber) {
        this.executionBasisNumber = executionBasisNumber;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCourtOfExecution() {
        return courtOfExecution;
    }

    public void setCourtOfExecution(String courtOfExecution) {
        this.courtOfExecution = courtOfExecution;
    }

    public String getExecutionCompany() {
        return executionCompany;
    }

    public void setExecutionCompany(String executionCompany) {
        this.executionCompany = executionCompany;
    }

    public String getEffectiveLegalInstruments() {
        return effectiveLegalInstruments;
    }

    public void setEffectiveLegalInstruments(String effectiveLegalInstruments) {
        this.effectiveLegalInstruments = effectiveLegalInstruments;
    }

    public String getImplementExecutedPerson() {
        return implementExecutedPerson;
    }

    public void setImplementExecutedPerson(String implementExecutedPerson) {
        this.implementExecutedPerson = implementExecutedPerson;
    }

    public String getSpecificCircumstances() {
        return specificCircumstances;
    }

    public void setSpecificCircumstances(String specificCircumstances) {
        this.specificCircumstances = specificCircumstances;
    }

    public String getStatusType() {
        return statusType;
    }

    public void setStatusType(String statusType) {
        this.statusType = statusType;
    }

    public String getFilingTime() {
        return filingTime;
    }

    public void setFilingTime(String filingTime) {
        this.filingTime = filingTime;
    }

    public String getStatusTypeId() {
        return statusTypeId;
    }

    public void setStatusTypeId(String statusTypeId) {
        this.statusTypeId = statusTypeId;
    }

    /**
     * Lists every field except id and companyCode, each wrapped in single quotes. String
     * concatenation prints an unset field as null, so an unset courtOfExecution appears as
     * courtOfExecution='null', which reads the same as the literal text null.
     */
    @Override
    public String toString() {
        return "DiscreditInfo{" +
                "referenceNumber='" + referenceNumber + '\'' +
                ", executionBasisNumber='" + executionBasisNumber + '\'' +
                ", time='" + time + '\'' +
                ", filingTime='" + filingTime + '\'' +
                ", companyName='" + companyName + '\'' +
                ", courtOfExecution='" + courtOfExecution + '\'' +
                ", executionCompany='" + executionCompany + '\'' +
                ", effectiveLegalInstruments='" + effectiveLegalInstruments + '\'' +
                ", implementExecutedPerson='" + implementExecutedPerson + '\'' +
                ", specificCircumstances='" + specificCircumstances + '\'' +
                ", statusType='" + statusType + '\'' +
                ", statusTypeId='" + statusTypeId + '\'' +
                '}';
    }
}
