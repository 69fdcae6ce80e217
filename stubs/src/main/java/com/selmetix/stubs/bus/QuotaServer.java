/*
 * Stand-in for the quota ("fuse") server (bus app class 1002), which can't be had here. Like every quota stand-in it
 * always refuses: 676 and 677 -> false; 634 and 635 -> (false, 0); 678 (userID, indexTypes[]) -> a count of 0 left
 * for each index type asked; 679 (userID, DACSParamInfo[]) -> DACSRightType.Overrun.
 */
package com.selmetix.stubs.bus;

import cn.com.selmetix.security.DACSRightType;
import cn.com.selmetix.security.DacsIndexTypeCountInfo;

import com.selmetix.mb.client.comm.bean.CommandHeader;
import com.selmetix.mb.client.comm.intf.IOnNormalCommand;

public class QuotaServer implements IOnNormalCommand {

    @Override
    public Object[] doCommand(CommandHeader header, Object[] in) {
        switch (header.getCommandID()) {
            case 676:
            case 677:
                return new Object[]{false};
            case 634:
            case 635:
                return new Object[]{false, 0};
            case 678: {
                String[] indexTypes = (String[]) in[1];
                DacsIndexTypeCountInfo[] left = new DacsIndexTypeCountInfo[indexTypes.length];
                for (int i = 0; i < left.length; i++) {
                    left[i] = new DacsIndexTypeCountInfo();
                    left[i].setIndexType(indexTypes[i]);
                    left[i].setIndexTypeDescription("quota used up");
                }
                return new Object[]{left};
            }
            default: // 679
                return new Object[]{DACSRightType.Overrun.getValue()};
        }
    }
}
