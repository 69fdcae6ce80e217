/*
 * Stand-in for the push server (bus app class 1805), which can't be had here. It delivers what it is sent by logging
 * each delivery, and answers a DispatherResponse with the deliveries made and refused:
 * - 9922 (ruleId, channel, users[], messages[], flag) -> every message to every user;
 * - 9924 (ruleId, channel, messages with their users[]) -> each message to its own user.
 * A delivery is refused when the channel is None (0), the user id is blank or the message has no content.
 */
package com.selmetix.stubs.bus;

import cn.com.selmetix.iwind.gather.client.entity.DispatherResponse;
import cn.com.selmetix.iwind.gather.client.entity.RequestMessage;
import cn.com.selmetix.iwind.gather.client.entity.RequestMessageWithUserInfo;
import cn.com.selmetix.iwind.gather.client.entity.RequestUserInfo;

import com.selmetix.mb.client.comm.bean.CommandHeader;
import com.selmetix.mb.client.comm.intf.IOnNormalCommand;

public class PushServer implements IOnNormalCommand {

    @Override
    public Object[] doCommand(CommandHeader header, Object[] in) {
        DispatherResponse response = new DispatherResponse();
        int channel = (Integer) in[1];
        if (header.getCommandID() == 9922) {
            for (RequestUserInfo user : (RequestUserInfo[]) in[2]) {
                for (RequestMessage message : (RequestMessage[]) in[3]) deliver(response, in[0], channel, user, message);
            }
        } else { // 9924
            for (RequestMessageWithUserInfo message : (RequestMessageWithUserInfo[]) in[2]) {
                deliver(response, in[0], channel, message.getUserInfo(), message.getMessage());
            }
        }
        return new Object[]{response};
    }

    private void deliver(DispatherResponse response, Object ruleId, int channel, RequestUserInfo user, RequestMessage message) {
        String refusal = channel == 0 ? "no channel" : user.getUserId().trim().isEmpty() ? "a user without id"
                : message.getContent().trim().isEmpty() ? "a message without content" : null;
        if (refusal == null) {
            response.setSuccessCount(response.getSuccessCount() + 1);
            System.out.println("push rule " + ruleId + ", channel " + channel + ", to " + user.getUserId() + ": " + message.getTitle());
        } else {
            response.setFailureCount(response.getFailureCount() + 1);
            if (response.getErrorMsg().isEmpty()) response.setErrorMsg(refusal);
        }
    }
}
