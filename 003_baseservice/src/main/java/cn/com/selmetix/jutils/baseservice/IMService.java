package cn.com.selmetix.jutils.baseservice;

import cn.com.selmetix.jutils.utils.ValidateParameterUtil;
import cn.com.windim.imentity.IMHeader;
import cn.com.windim.imprtclentity.UserInfoComboEntity;
import cn.com.windim.imprtclentity.UserInfoReqEntity;

import com.selmetix.mb.client.comm.SimpleProxy;
import com.selmetix.mb.client.comm.bean.CommandHeader;
import com.selmetix.mb.client.ext.declare.lang.UInt;

/**
 * iWindIM业务类
 */
public class IMService {
    /**
     * MB客户端
     */
    private static SimpleProxy commandProxy = SimpleProxy.getInstance();
    /**
     * Every method in this class sends one of these two commands; the deprecated and the newer
     * methods send identical requests.
     */
    private static final short IMAPPCLASS = 0x454;
    private static final int QUERY_USERID_LIST_COMMANDID = 0x64C;
    private static final int QUERY_USERINFO_COMMANDID = 0x650;


    /**==========以下方法是旧接口，已由新接口替代====================**/

    /**
     * 获取对应关系
     *
     * @param header           IM头
     * @param imUserId         发起人(多终端标识，必须是统一身份体id，不要传子账号和crmuserid)
     * @param crmUserIds       crmUserId 集合
     * @param millisecondTimeout 超时时间（单位 ms）
     * @return IM 用户id 集合
     * @throws Exception
     */
    @Deprecated
    public static UInt[] queryUserIdList(IMHeader header, UInt imUserId,
                                         UInt[] crmUserIds, int millisecondTimeout) throws Exception {
        // Only these three objects are checked here; the timeout is not validated.
        ValidateParameterUtil.checkParametersNotNull(header,
                imUserId, crmUserIds);
        CommandHeader commandHeader = new CommandHeader();
        // Both commands are sent with command version 0x12.
        commandHeader.setCommandVersion((byte) 0x12);
        commandHeader.setAppClassID(IMAPPCLASS);
        commandHeader.setCommandID(QUERY_USERID_LIST_COMMANDID);
        // These objects are passed to the proxy in this order as the command's input values.
        Object[] requests = {header, imUserId, crmUserIds};
        Object[] response;
        // A timeout of zero or less selects the proxy overload without a timeout.
        if (millisecondTimeout > 0) {
            response = commandProxy.doSynCommandProxy(commandHeader, requests,
                    millisecondTimeout);
        } else {
            response = commandProxy.doSynCommandProxy(commandHeader, requests);
        }
        // Only a two-element response is accepted. The second element holds the result and the
        // first is ignored. A null or differently sized response returns null.
        if (response != null && response.length == 2) {
            UInt[] result = (UInt[]) response[1];
            return result;
        } else {
            return null;
        }
    }

    /**
     * 获取对应关系
     *
     * @param imUserId         发起人(多终端标识，必须是统一身份体id，不要传子账号和crmuserid)
     * @param crmUserIds crmUserId 集合
     * @return IM 用户id 集合
     * @throws Exception
     */
    @Deprecated
    public static UInt[] queryUserIdList(UInt imUserId,
                                         UInt[] crmUserIds) throws Exception {
        // User id queries use header protocol version 0; -1 means no timeout.
        IMHeader imHeader = getNewIMHeader(0);
        return queryUserIdList(imHeader, imUserId, crmUserIds, -1);
    }

    /**
     * 获取对应关系
     *
     * @param imUserId           发起人(多终端标识，必须是统一身份体id，不要传子账号和crmuserid)
     * @param crmUserIds         crmUserId 集合
     * @param millisecondTimeout 超时时间（单位：毫秒）
     * @return IM 用户id 集合
     * @throws Exception
     */
    @Deprecated
    public static UInt[] queryUserIdList(UInt imUserId,
                                         UInt[] crmUserIds, int millisecondTimeout) throws Exception {
        IMHeader imHeader = getNewIMHeader(0);
        return queryUserIdList(imHeader, imUserId, crmUserIds, millisecondTimeout);
    }

    /**
     * 获取用户详细信息
     *
     * @param header         IM头
     * @param reqInfo        UserInfoReqEntity对象实例
     * @param millisecondTimeout 超时时间（单位 ：毫秒）
     * @return UserInfoComboEntity Pb公共对象
     * @throws Exception
     */
    @Deprecated
    public static UserInfoComboEntity queryUserInfo(IMHeader header,
                                                    UserInfoReqEntity reqInfo, int millisecondTimeout) throws Exception {
        ValidateParameterUtil.checkParametersNotNull(header, reqInfo);
        CommandHeader commandHeader = new CommandHeader();
        commandHeader.setAppClassID(IMAPPCLASS);
        commandHeader.setCommandID(QUERY_USERINFO_COMMANDID);
        commandHeader.setCommandVersion((byte) 0x12);
        Object[] requests = {header, reqInfo};
        Object[] response;
        if (millisecondTimeout > 0) {
            response = commandProxy.doSynCommandProxy(commandHeader, requests,
                    millisecondTimeout);
        } else {
            response = commandProxy.doSynCommandProxy(commandHeader, requests);
        }
        if (response != null && response.length == 2) {
            UserInfoComboEntity result = (UserInfoComboEntity) response[1];
            return result;
        } else {
            return null;
        }

    }

    /**
     * 获取用户详细信息
     *
     * @param reqInfo UserInfoReqEntity对象实例
     * @return UserInfoComboEntity Pb公共对象
     * @throws Exception
     */
    @Deprecated
    public static UserInfoComboEntity queryUserInfo(
            UserInfoReqEntity reqInfo) throws Exception {
        // User info queries use header protocol version 1, unlike the id queries.
        return queryUserInfo(getNewIMHeader(1), reqInfo, -1);
    }

    /**
     * 获取用户详细信息
     *
     * @param reqInfo            UserInfoReqEntity对象实例
     * @param millisecondTimeout 超时时间（单位 ：毫秒）
     * @return UserInfoComboEntity Pb公共对象
     * @throws Exception
     */
    @Deprecated
    public static UserInfoComboEntity queryUserInfo(
            UserInfoReqEntity reqInfo, int millisecondTimeout) throws Exception {
        return queryUserInfo(getNewIMHeader(1), reqInfo, millisecondTimeout);
    }

    /**
     * 创建新的IMHeader头
     *
     * @param ptrclVer 协议版本
     * @return IMHeader
     */
    public static IMHeader getNewIMHeader(int ptrclVer) {
        // The version is split into a low and a high byte. For example, 0x0102 gives low 0x02 and
        // high 0x01. Bits above 16 are lost: 0x10203 also gives high 0x02.
        IMHeader h = new IMHeader();
        h.setIMStartTag((byte) 0xFA);
        h.setIMPtrclVerLow((byte) (ptrclVer & 0xff));
        h.setIMPtrclVerHigh((byte) (ptrclVer >> 8));
        return h;
    }

    /**===下面为新接口,去掉了需要创建IMHeader的参数===**/

    /**
     * 查询 CRM 系统用户 ID 集合对应的 IM 系统用户唯一身份体 Id 集合。
     * 返回数据和集合 ID 顺序对应
     *
     * @param header             IM头
     * @param imUserId           iWindIM系统用户唯一身份体ID
     * @param crmUserIds         CRM系统用户ID集合
     * @param millisecondTimeout 超时（毫秒）
     * @return IM系统用户唯一身份体Id集合
     */
    public static UInt[] queryIMUserIdsByCRMUserIds(IMHeader header, UInt imUserId,
                                                    UInt[] crmUserIds, int millisecondTimeout) throws Exception {
        // Same command, version and response handling as the deprecated queryUserIdList; only the
        // name differs.
        ValidateParameterUtil.checkParametersNotNull(header,
                imUserId, crmUserIds);
        CommandHeader commandHeader = new CommandHeader();
        commandHeader.setCommandVersion((byte) 0x12);
        commandHeader.setAppClassID(IMAPPCLASS);
        commandHeader.setCommandID(QUERY_USERID_LIST_COMMANDID);
        Object[] requests = {header, imUserId, crmUserIds};
        Object[] response;
        if (millisecondTimeout > 0) {
            response = commandProxy.doSynCommandProxy(commandHeader, requests,
                    millisecondTimeout);
        } else {
            response = commandProxy.doSynCommandProxy(commandHeader, requests);
        }
        if (response != null && response.length == 2) {
            UInt[] result = (UInt[]) response[1];
            return result;
        } else {
            return null;
        }
    }

    /**
     * 查询 CRM 系统用户 ID 集合对应的 IM 系统用户唯一身份体 Id 集合。
     * 返回数据和集合 ID 顺序对应
     *
     * @param imUserId   iWindIM系统用户唯一身份体ID
     * @param crmUserIds CRM系统用户ID集合
     * @return IM系统用户唯一身份体Id集合
     */
    public static UInt[] queryIMUserIdsByCRMUserIds(UInt imUserId,
                                                    UInt[] crmUserIds) throws Exception {
        // Builds a version 0 header and waits without a timeout.
        IMHeader imHeader = getNewIMHeader(0);
        return queryIMUserIdsByCRMUserIds(imHeader, imUserId, crmUserIds, -1);
    }

    /**
     * 查询 CRM 系统用户 ID 集合对应的 IM 系统用户唯一身份体 Id 集合。
     * 返回数据和集合 ID 顺序对应
     *
     * @param imUserId           iWindIM系统用户唯一身份体ID
     * @param crmUserIds         CRM系统用户ID集合
     * @param millisecondTimeout 超时（毫秒）
     * @return IM系统用户唯一身份体Id集合
     */
    public static UInt[] queryIMUserIdsByCRMUserIds(UInt imUserId,
                                                    UInt[] crmUserIds, int millisecondTimeout) throws Exception {
        IMHeader imHeader = getNewIMHeader(0);
        return queryIMUserIdsByCRMUserIds(imHeader, imUserId, crmUserIds, millisecondTimeout);
    }


    /**
     * 查询 CRM 系统用户 ID 对应的 IM 系统用户唯一身份体 Id。
     *
     * @param imUserId           iWindIM系统用户唯一身份体ID
     * @param crmUserId         CRM系统用户ID
     * @return IM系统用户唯一身份体Id
     */
    public static UInt queryIMUserIdByCRMUserId(UInt imUserId, UInt crmUserId) throws Exception {
        // The single id is wrapped in a one-element array and the first result is returned. A null
        // response surfaces here as NullPointerException, not null, and an empty result array as
        // ArrayIndexOutOfBoundsException.
        IMHeader imHeader = getNewIMHeader(0);
        UInt[] crmUserIds=new UInt[1];
        crmUserIds[0]=crmUserId;
        return queryIMUserIdsByCRMUserIds(imHeader, imUserId, crmUserIds, -1)[0];
    }

    /**
     * 查询 CRM 系统用户 ID 对应的 IM 系统用户唯一身份体 Id。
     *
     * @param imUserId           iWindIM系统用户唯一身份体ID
     * @param crmUserId         CRM系统用户ID
     * @param millisecondTimeout 超时（毫秒）
     * @return IM系统用户唯一身份体Id
     */
    public static UInt queryIMUserIdByCRMUserId(UInt imUserId,
                                                    UInt crmUserId, int millisecondTimeout) throws Exception {
        // Same as above but passes the caller's timeout; zero or less means none.
        IMHeader imHeader = getNewIMHeader(0);
        UInt[] crmUserIds=new UInt[1];
        crmUserIds[0]=crmUserId;
        return queryIMUserIdsByCRMUserIds(imHeader, imUserId, crmUserIds, millisecondTimeout)[0];
    }

    /**
     * 获取IM用户信息
     *
     * @param header             IM头
     * @param reqInfo            UserInfoReqEntity对象实例
     * @param millisecondTimeout 超时时间（单位 ：毫秒）
     * @return UserInfoComboEntity Pb公共对象
     * @throws Exception
     */
    public static UserInfoComboEntity queryIMUserInfo(IMHeader header,
                                                      UserInfoReqEntity reqInfo, int millisecondTimeout) throws Exception {
        // Same command, version and response handling as the deprecated queryUserInfo.
        ValidateParameterUtil.checkParametersNotNull(header, reqInfo);
        CommandHeader commandHeader = new CommandHeader();
        commandHeader.setAppClassID(IMAPPCLASS);
        commandHeader.setCommandID(QUERY_USERINFO_COMMANDID);
        commandHeader.setCommandVersion((byte) 0x12);
        Object[] requests = {header, reqInfo};
        Object[] response;
        if (millisecondTimeout > 0) {
            response = commandProxy.doSynCommandProxy(commandHeader, requests,
                    millisecondTimeout);
        } else {
            response = commandProxy.doSynCommandProxy(commandHeader, requests);
        }
        if (response != null && response.length == 2) {
            UserInfoComboEntity result = (UserInfoComboEntity) response[1];
            return result;
        } else {
            return null;
        }

    }

    /**
     * 获取IM用户信息
     *
     * @param reqInfo UserInfoReqEntity对象实例
     * @return UserInfoComboEntity Pb公共对象
     * @throws Exception
     */
    public static UserInfoComboEntity queryIMUserInfo(
            UserInfoReqEntity reqInfo) throws Exception {
        // Version 1 header, matching the deprecated queryUserInfo wrapper.
        return queryIMUserInfo(getNewIMHeader(1), reqInfo, -1);
    }

    /**
     * 获取IM用户信息
     *
     * @param reqInfo            UserInfoReqEntity对象实例
     * @param millisecondTimeout 超时时间（单位 ：毫秒）
     * @return UserInfoComboEntity Pb公共对象
     * @throws Exception
     */
    public static UserInfoComboEntity queryIMUserInfo(
            UserInfoReqEntity reqInfo, int millisecondTimeout) throws Exception {
        return queryIMUserInfo(getNewIMHeader(1), reqInfo, millisecondTimeout);
    }
}
