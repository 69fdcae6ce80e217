/*
 * Holds one row of sector code data in ten private fields and has no behavior beyond access. Each
 * field has a getter and a setter that read or assign it directly, with no validation, defaults or
 * copying, so any field stays null until it is set. toString joins all ten fields into one line,
 * which is useful for logging.
 */
package com.selmetix.local.risk.platform.support.model;

import java.util.Date;

public class sector_code {
    private String id;
    private String windCode;
    private String flCode;
    private String codel1;
    private String codel2;
    private String codel3;
    private String codel4;
    /**
     * The two Date fields are kept by reference: the setter stores the caller's object and the
     * getter returns that same object, so changing that Date elsewhere also changes this record.
     */
    private Date opDate;
    private String opMode;
    private Date mOpDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWindCode() {
        return windCode;
    }

    public void setWindCode(String windCode) {
        this.windCode = windCode;
    }

    public String getFlCode() {
        return flCode;
    }

    public void setFlCode(String flCode) {
        this.flCode = flCode;
    }

    public String getCodel1() {
        return codel1;
    }

    public void setCodel1(String codel1) {
        this.codel1 = codel1;
    }

    public String getCodel2() {
        return codel2;
    }

    public void setCodel2(String codel2) {
        this.codel2 = codel2;
    }

    public String getCodel3() {
        return codel3;
    }

    public void setCodel3(String codel3) {
        this.codel3 = codel3;
    }

    public String getCodel4() {
        return codel4;
    }

    public void setCodel4(String codel4) {
        this.codel4 = codel4;
    }

    public Date getOpDate() {
        return opDate;
    }

    public void setOpDate(Date opDate) {
        this.opDate = opDate;
    }

    public String getOpMode() {
        return opMode;
    }

    public void setOpMode(String opMode) {
        this.opMode = opMode;
    }

    public Date getmOpDate() {
        return mOpDate;
    }

    public void setmOpDate(Date mOpDate) {
        this.mOpDate = mOpDate;
    }

    /**
     * String fields appear in single quotes and the two Dates do not. A null String prints as the
     * text null inside the quotes, so an unset id gives id='null', while an unset opDate gives
     * opDate=null.
     */
    @Override
    public String toString() {
        return "sector_code{" +
                "id='" + id + '\'' +
                ", windCode='" + windCode + '\'' +
                ", flCode='" + flCode + '\'' +
                ", codel1='" + codel1 + '\'' +
                ", codel2='" + codel2 + '\'' +
                ", codel3='" + codel3 + '\'' +
                ", codel4='" + codel4 + '\'' +
                ", opDate=" + opDate +
                ", opMode='" + opMode + '\'' +
                ", mOpDate=" + mOpDate +
                '}';
    }
}
