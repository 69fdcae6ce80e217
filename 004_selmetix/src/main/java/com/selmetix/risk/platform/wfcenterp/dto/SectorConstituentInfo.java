/*
 * Pairs a sector id with the list of ids belonging to it, as a Serializable holder.
 */
package com.selmetix.risk.platform.wfcenterp.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 板块和基础id
 */
public class SectorConstituentInfo implements Serializable{
    private String sectorId;

    private List<String> windIdList;

    
    /**
     * Keeps the passed list reference rather than copying it. There is no no-argument constructor,
     * so each instance starts with both values.
     */
    public SectorConstituentInfo(String sectorId, List<String> windList){
        this.sectorId = sectorId;
        this.windIdList = windList;
    }
    
    public List<String> getWindIdList() {
        return windIdList;
    }

    public void setWindIdList(List<String> windIdList) {
        this.windIdList = windIdList;
    }

    public String getSectorId() {
        return sectorId;
    }

    public void setSectorId(String sectorId) {
        this.sectorId = sectorId;
    }

}
