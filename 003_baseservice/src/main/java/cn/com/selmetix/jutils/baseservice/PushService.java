/*
 * Sends push messages as synchronous commands through the shared SimpleProxy under one class id.
 * Each public method checks its reference arguments, packs them into a positional Object array and
 * sends that array with the source user id in the command header. A timeout of zero or less
 * selects the proxy call without a timeout, and the overloads that take no timeout pass -1. The
 * first response element is cast to DispatherResponse, and a null response yields a new empty
 * DispatherResponse.
 */
package cn.com.selmetix.jutils.baseservice;

import cn.com.selmetix.iwind.gather.client.entity.DispatherResponse;
import cn.com.selmetix.iwind.gather.client.entity.RequestMessage;
import cn.com.selmetix.iwind.gather.client.entity.RequestMessageWithUserInfo;
import cn.com.selmetix.iwind.gather.client.entity.RequestUserInfo;
import cn.com.selmetix.jutils.utils.ValidateParameterUtil;

import com.selmetix.mb.client.comm.SimpleProxy;
import com.selmetix.mb.client.comm.bean.CommandHeader;

public class PushService {
    private static final short PUSH_CLASS_ID = 1805;
    /**
     * 9922 serves both sendMessage2Users and sendMultiMessages2User, which differ in their array
     * shapes and in the trailing flag; 9924 serves sendBatchMessage2User.
     */
    private static final int SEND_MSG_COMMAND_ID = 9922;
    private static final int SEND_GROUP_MSG_COMMAND_ID = 9924;
    private static SimpleProxy commandProxy = SimpleProxy.getInstance();

    public static DispatherResponse sendMessage2Users(long sourceUserId, String ruleId,
                                                      PushChannelType pushChannelType, final RequestUserInfo[] users, RequestMessage message,
                                                      int millisecondTimeout) throws Exception {

        // sourceUserId is a primitive long and travels in the command header instead of the input
        // array.
        ValidateParameterUtil.checkParametersNotNull(ruleId, pushChannelType,
                users, message);
        Object[] input = new Object[5];
        input[0] = ruleId;
        input[1] = pushChannelType.getValue();
        input[2] = users;
        // The single message is wrapped in a one-element array so that input[3] has the same array
        // shape as in sendMultiMessages2User.
        RequestMessage[] lst = {message};
        input[3] = lst;
        // Sent as 1 here with many users and one message, and as 0 in sendMultiMessages2User with
        // one user and many messages.
        input[4] = 1;
        Object[] outputValues = null;
        if (millisecondTimeout <= 0) {
            outputValues = commandProxy.doSynCommandProxy(
                    new CommandHeader(PUSH_CLASS_ID, SEND_MSG_COMMAND_ID, sourceUserId), input);
        } else {
            outputValues = commandProxy.doSynCommandProxy(
                    new CommandHeader(PUSH_CLASS_ID, SEND_MSG_COMMAND_ID, sourceUserId), input,
                    millisecondTimeout);
        }
        DispatherResponse result = null;
        // A non-null but empty response returns null here, while a null response returns an empty
        // DispatherResponse; the other two senders return an empty DispatherResponse in both
        // cases.
        if (outputValues != null) {
            if (outputValues != null) {
                if (outputValues.length > 0) {
                    result = (DispatherResponse) outputValues[0];
                }
            }
            return result;
        } else {
            return new DispatherResponse();

        }
    }

    public static DispatherResponse sendMessage2Users(long sourceUserId, String ruleId,
                                                      PushChannelType pushChannelType, final RequestUserInfo[] users,
                                                      RequestMessage message) throws Exception {
        // Passing -1 selects the branch without a timeout.
        return sendMessage2Users(sourceUserId, ruleId, pushChannelType, users, message,
                -1);
    }

    public static DispatherResponse sendMultiMessages2User(long sourceUserId, String ruleId,
                                                           PushChannelType pushChannelType, final RequestUserInfo user,
                                                           RequestMessage[] messages, int millisecondTimeout) throws Exception {

        ValidateParameterUtil.checkParametersNotNull(ruleId, pushChannelType,
                user, messages);
        Object[] input = new Object[5];
        input[0] = ruleId;
        input[1] = pushChannelType.getValue();
        // The single user is wrapped in a one-element array so that input[2] matches the array
        // shape used by sendMessage2Users.
        input[2] = new RequestUserInfo[]{user};
        input[3] = messages;
        input[4] = 0;
        Object[] outputValues = null;
        if (millisecondTimeout <= 0) {
            outputValues = commandProxy.doSynCommandProxy(
                    new CommandHeader(PUSH_CLASS_ID, SEND_MSG_COMMAND_ID, sourceUserId), input);
        } else {
            outputValues = commandProxy.doSynCommandProxy(
                    new CommandHeader(PUSH_CLASS_ID, SEND_MSG_COMMAND_ID, sourceUserId), input,
                    millisecondTimeout);
        }

        // A null response and an empty one both give a new empty DispatherResponse.
        if (outputValues != null && outputValues.length > 0) {
            return (DispatherResponse) outputValues[0];
        }
        return new DispatherResponse();
    }

    public static DispatherResponse sendMultiMessages2User(long sourceUserId, String ruleId,
                                                           PushChannelType pushChannelType, final RequestUserInfo user,
                                                           RequestMessage[] messages) throws Exception {
        return sendMultiMessages2User(sourceUserId, ruleId, pushChannelType, user, messages,
                -1);
    }

    public static DispatherResponse sendBatchMessage2User(long sourceUserId, String ruleId,
                                                          PushChannelType pushChannelType, final RequestMessageWithUserInfo[] messageWithUserInfos,
                                                          int millisecondTimeout) throws Exception {

        ValidateParameterUtil.checkParametersNotNull(ruleId, pushChannelType,
                messageWithUserInfos);
        // The request has three slots: there is no separate user array and no trailing flag as in
        // the 9922 requests.
        Object[] input = new Object[3];
        input[0] = ruleId;
        input[1] = pushChannelType.getValue();
        input[2] = messageWithUserInfos;
        Object[] outputValues = null;
        if (millisecondTimeout <= 0) {
            outputValues = commandProxy.doSynCommandProxy(
                    new CommandHeader(PUSH_CLASS_ID, SEND_GROUP_MSG_COMMAND_ID, sourceUserId), input);
        } else {
            outputValues = commandProxy.doSynCommandProxy(
                    new CommandHeader(PUSH_CLASS_ID, SEND_GROUP_MSG_COMMAND_ID, sourceUserId), input,
                    millisecondTimeout);
        }

        // Any response that is null or empty ends in a new empty DispatherResponse.
        if (outputValues != null) {
            if (outputValues != null) {
                if (outputValues.length > 0) {
                    return (DispatherResponse) outputValues[0];
                } else {
                    return new DispatherResponse();
                }
            }
        }
        return new DispatherResponse();
    }

}
