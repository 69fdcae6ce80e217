/*
 * A Lombok @Data bean for one download task; the nested FileState enum has only BUILDING, and
 * fileStream holds the file's bytes in memory.
 */
package com.selmetix.risk.platform.bussiness.user.ctr.model;

import lombok.Data;

/**
 * One download task of a user, a row of risk_user_download.
 */
@Data
public class Download {
    private String id;
    private String content;
    private String time;
    private FileState fileState;
    private int internalUserId;
    private String fileId;
    private byte[] fileStream;

    public enum FileState {
        BUILDING
    }
}
