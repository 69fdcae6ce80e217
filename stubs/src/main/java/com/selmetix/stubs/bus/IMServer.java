/*
 * Stand-in for the IM server (bus app class 0x454), which can't be had here. It numbers IM users itself: each CRM user
 * id it is asked about gets an IM id (from 10000001, in the order first asked), kept for the process's life.
 * - 0x64C (header, imUserId, crmUserIds[]) -> (header, the IM ids of those CRM users, in the same order);
 * - 0x650 (header, UserInfoReqEntity) -> (header, UserInfoComboEntity): the user's IM and CRM ids and, for each
 *   property asked, its value: IM_USER_ID (34) and CRM_USERID (37) are known, the others empty. The user is named by
 *   a CRM id (userIdType 0) or an IM id this server gave (1).
 * A header whose start tag is not 0xFA, an IM id it never gave and any other id type get an error reply.
 */
package com.selmetix.stubs.bus;

import cn.com.windim.imentity.IMHeader;
import cn.com.windim.imprtclentity.UserInfoComboEntity;
import cn.com.windim.imprtclentity.UserInfoReqEntity;

import com.selmetix.mb.client.comm.bean.CommandHeader;
import com.selmetix.mb.client.comm.intf.IOnNormalCommand;
import com.selmetix.mb.client.ext.declare.lang.UInt;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class IMServer implements IOnNormalCommand {
    private final Map<Long, Long> imIds = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(10_000_001L);

    @Override
    public Object[] doCommand(CommandHeader header, Object[] in) {
        IMHeader imHeader = (IMHeader) in[0];
        if (imHeader.getIMStartTag() != (byte) 0xFA) {
            throw new IllegalArgumentException("not an IM header: start tag " + imHeader.getIMStartTag());
        }
        if (header.getCommandID() == 0x64C) {
            UInt[] crmIds = (UInt[]) in[2];
            UInt[] ids = new UInt[crmIds.length];
            for (int i = 0; i < ids.length; i++) ids[i] = new UInt(imId(crmIds[i].getValue()));
            return new Object[]{imHeader, ids};
        }
        UserInfoReqEntity request = (UserInfoReqEntity) in[1];
        long id = request.getUserId().getValue();
        long crmId = request.getUserIdType() == 0 ? id : imIds.entrySet().stream().filter(e -> e.getValue() == id)
                .findFirst().orElseThrow(() -> new IllegalArgumentException("no IM user " + id + " of id type "
                        + request.getUserIdType())).getKey();
        UserInfoComboEntity info = new UserInfoComboEntity();
        info.setCrmUserId(new UInt(crmId));
        info.setImUserId(new UInt(imId(crmId)));
        info.setPropIds(request.getPropIds());
        info.setPropValues(new String[request.getPropIds().length]);
        for (int i = 0; i < request.getPropIds().length; i++) {
            byte prop = request.getPropIds()[i];
            info.getPropValues()[i] = prop == 34 ? String.valueOf(imId(crmId)) : prop == 37 ? String.valueOf(crmId) : "";
        }
        return new Object[]{imHeader, info};
    }

    private long imId(long crmId) {
        return imIds.computeIfAbsent(crmId, k -> nextId.getAndIncrement());
    }
}
