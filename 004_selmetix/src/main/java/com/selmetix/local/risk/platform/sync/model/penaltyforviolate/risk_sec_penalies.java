/*
 * Mutable bean for one penalty record, filled by IPenaltyforviolateRepository.query, whose select
 * * maps each column onto the field of the same name. Every accessor is a plain get or set with no
 * checks or conversion, so values come back exactly as stored. relationid links a record to its
 * penalty_text rows: a caller reads it from the records of one page and passes those ids to
 * getPenaltyText.
 */
package com.selmetix.local.risk.platform.sync.model.penaltyforviolate;

public class risk_sec_penalies {

    /**
     * seqid is a primitive int, so a record whose column is NULL or absent keeps 0 rather than
     * null.
     */
    private int    seqid;
    /**
     * Dates are held as text, so comparing or sorting them as strings follows time order only when
     * every value uses the same fixed-width format.
     */
    private String announcedate;
    private String punishdate;
    private String punishid;
    private String punishtitle;
    private String punishdecisionno;
    private String punishobjectid;
    private String punishobjectname;
    private String companyname;
    private String companycode;
    private String association;
    private String associationname;
    /**
     * Codes and their names come in pairs here (category, reason, organisation type) and are set
     * independently, so nothing in this class keeps a code and its name in step.
     */
    private String punishcategorycode;
    private String punishcategoryname;
    private String punishreasoncode;
    private String punishreason;
    /**
     * punishamount is a primitive double: an unset or NULL amount reads as 0.0, the same as a real
     * zero, and binary floating point may not hold a decimal amount exactly.
     */
    private double punishamount;
    private String punishorg;
    private String punishorgtypecode;
    private String punishorgtypename;
    private String punishbasis;
    /**
     * relationid is the join key to penalty_text.relationid; being a primitive int it is 0 when
     * never set, so such a record would match any text rows stored under 0.
     */
    private int    relationid;

    /**
     * object_id keeps its underscore, unlike the other fields, so its accessors are getObject_id
     * and setObject_id and select * fills it only from a column of that same name.
     */
    private String    object_id;
    public int getSeqid() {
        return seqid;
    }

    public void setSeqid(int seqid) {
        this.seqid = seqid;
    }

    public String getAnnouncedate() {
        return announcedate;
    }

    public void setAnnouncedate(String announcedate) {
        this.announcedate = announcedate;
    }

    public String getPunishdate() {
        return punishdate;
    }

    public void setPunishdate(String punishdate) {
        this.punishdate = punishdate;
    }

    public String getPunishid() {
        return punishid;
    }

    public void setPunishid(String punishid) {
        this.punishid = punishid;
    }

    public String getPunishtitle() {
        return punishtitle;
    }

    public void setPunishtitle(String punishtitle) {
        this.punishtitle = punishtitle;
    }

    public String getPunishdecisionno() {
        return punishdecisionno;
    }

    public void setPunishdecisionno(String punishdecisionno) {
        this.punishdecisionno = punishdecisionno;
    }

    public String getPunishobjectid() {
        return punishobjectid;
    }

    public void setPunishobjectid(String punishobjectid) {
        this.punishobjectid = punishobjectid;
    }

    public String getPunishobjectname() {
        return punishobjectname;
    }

    public void setPunishobjectname(String punishobjectname) {
        this.punishobjectname = punishobjectname;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getCompanycode() {
        return companycode;
    }

    public void setCompanycode(String companycode) {
        this.companycode = companycode;
    }

    public String getAssociation() {
        return association;
    }

    public void setAssociation(String association) {
        this.association = association;
    }

    public String getAssociationname() {
        return associationname;
    }

    public void setAssociationname(String associationname) {
        this.associationname = associationname;
    }

    public String getPunishcategorycode() {
        return punishcategorycode;
    }

    public void setPunishcategorycode(String punishcategorycode) {
        this.punishcategorycode = punishcategorycode;
    }

    public String getPunishcategoryname() {
        return punishcategoryname;
    }

    public void setPunishcategoryname(String punishcategoryname) {
        this.punishcategoryname = punishcategoryname;
    }

    public String getPunishreasoncode() {
        return punishreasoncode;
    }

    public void setPunishreasoncode(String punishreasoncode) {
        this.punishreasoncode = punishreasoncode;
    }

    public String getPunishreason() {
        return punishreason;
    }

    public void setPunishreason(String punishreason) {
        this.punishreason = punishreason;
    }

    public double getPunishamount() {
        return punishamount;
    }

    public void setPunishamount(double punishamount) {
        this.punishamount = punishamount;
    }

    public String getPunishorg() {
        return punishorg;
    }

    public void setPunishorg(String punishorg) {
        this.punishorg = punishorg;
    }

    public String getPunishorgtypecode() {
        return punishorgtypecode;
    }

    public void setPunishorgtypecode(String punishorgtypecode) {
        this.punishorgtypecode = punishorgtypecode;
    }

    public String getPunishorgtypename() {
        return punishorgtypename;
    }

    public void setPunishorgtypename(String punishorgtypename) {
        this.punishorgtypename = punishorgtypename;
    }

    public String getPunishbasis() {
        return punishbasis;
    }

    public void setPunishbasis(String punishbasis) {
        this.punishbasis = punishbasis;
    }

    public int getRelationid() {
        return relationid;
    }

    public void setRelationid(int relationid) {
        this.relationid = relationid;
    }

    public String getObject_id() {
        return object_id;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }
}
