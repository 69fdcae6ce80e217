/*
 * One entry of GetAdviceBean.repeatValueList: site name, media id and release time, all kept as
 * strings.
 */
package com.selmetix.risk.platform.model;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the runtime derives one from the class shape,
 * and field changes alter it.
 */
public class NewsRepeatValue implements Serializable {
    private String siteName;
    private String mediaID;
    private String releaseTime;

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getMediaID() {
        return mediaID;
    }

    public void setMediaID(String mediaID) {
        this.mediaID = mediaID;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    @Override
    public String toString() {
        // Every value is quoted, so a null field prints as, for example, siteName='null'.
        return "NewsRepeatValue{" +
                "siteName='" + siteName + '\'' +
                ", mediaID='" + mediaID + '\'' +
                ", releaseTime='" + releaseTime + '\'' +
                '}';
    }
}
