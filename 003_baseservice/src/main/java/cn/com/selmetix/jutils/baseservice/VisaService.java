/*
 * Looks up a user's authentication record for a session id and client IP by sending one
 * synchronous command through a static SimpleProxy. The older getSession and the newer
 * getSessionV3 follow the same steps. They differ only in the command id and in the type the
 * response is cast to. Each two-argument overload delegates with a timeout of -1, which picks the
 * proxy call that takes no explicit timeout. A false success flag, a null response or a response
 * of the wrong length yields null rather than an exception.
 */
package cn.com.selmetix.jutils.baseservice;

import cn.com.selmetix.jutils.utils.ValidateParameterUtil;
import cn.com.selmetix.security.SessionInfo;
import cn.com.selmetix.security.SessionInfoV3;

import com.selmetix.mb.client.comm.SimpleProxy;
import com.selmetix.mb.client.comm.bean.CommandHeader;

public class VisaService
{
    /**
     * Both protocol versions address application class 1003 and differ only in command id: 201
     * here, 207 for V3.
     */
    private static final short VISAAPPCLASS = 1003;
    private static final int INSEESIONCOMMANDID = 201;
    // 3.0版本
    private static final short VISAAPPCLASSV3 = 1003;
    private static final int INSEESIONCOMMANDIDV3 = 207;

    /**
     * One proxy instance held statically and used by every call in this class.
     */
    private static SimpleProxy commandProxy = SimpleProxy.getInstance();

    /**
     * 获取用户的鉴权信息。 账号跟客户端IP结合生成的sessionid如果校验不成功，则会返回null值.
     *
     * @param sessionid
     *            用户的sessionid.
     * @param ip
     *            客户机IP地址
     * @param milliSeconds
     *            设置超时时间(毫秒).
     * @return SessionInfo 返回产生sessionid时结合session参数组合生成的一个完整VISA证书。
     * @Deprecated 使用{@link #getSessionV3(String, String)} 代替
     */
    @Deprecated
    public static SessionInfo getSession(String sessionid, String ip, int milliSeconds) throws Exception
    {
        SessionInfo sessionInfo = null;
        ValidateParameterUtil.checkParametersNotNull(sessionid, ip);
        CommandHeader cHeader = new CommandHeader();
        cHeader.setAppClassID(VISAAPPCLASS);
        cHeader.setCommandID(INSEESIONCOMMANDID);
        Object[] response = null;
        // A zero or negative timeout picks the proxy overload without a timeout; a positive value
        // such as 3000 is passed on as milliseconds.
        if (milliSeconds <= 0)
        {
            response = commandProxy.doSynCommandProxy(cHeader, new Object[] { sessionid, ip });
        }
        else
        {
            response = commandProxy.doSynCommandProxy(cHeader, new Object[] { sessionid, ip }, milliSeconds);
        }
        // The response must be exactly [Boolean success, SessionInfo record]; a null array, any
        // other length or a false flag leaves the result null.
        if (response != null && response.length == 2 && (Boolean) response[0])
        {
            sessionInfo = (SessionInfo) response[1];
        }
        return sessionInfo;
    }

    /**
     * 获取用户的鉴权信息。 账号跟客户端IP结合生成的sessionid如果校验不成功，则会返回null值.
     *
     * @param sessionid
     *            用户的sessionid.
     * @param ip
     *            客户机IP地址
     * @return SessionInfo 返回产生sessionid时结合session参数组合生成的一个完整VISA证书。
     * @Deprecated 使用{@link #getSessionV3(String, String)} 代替
     */
    @Deprecated
    public static SessionInfo getSession(String sessionid, String ip) throws Exception
    {
        // -1 falls into the no-timeout branch of the three-argument method.
        return VisaService.getSession(sessionid, ip, -1);
    }

    /**
     * 获取用户的鉴权信息
     *
     * @param sessionId
     *            Visa返回的SESSION
     * @param ip
     *            IP地址
     * @param milliSeconds
     *            超时时间
     * @return 返回用户的鉴权信息
     * @throws Exception
     */
    public static SessionInfoV3 getSessionV3(String sessionId, String ip, int milliSeconds) throws Exception
    {
        SessionInfoV3 sessionInfo = null;
        ValidateParameterUtil.checkParametersNotNull(sessionId, ip);
        CommandHeader cHeader = new CommandHeader();
        cHeader.setAppClassID(VISAAPPCLASSV3);
        cHeader.setCommandID(INSEESIONCOMMANDIDV3);
        Object[] response = null;
        if (milliSeconds <= 0)
        {
            response = commandProxy.doSynCommandProxy(cHeader, new Object[] { sessionId, ip });
        }
        else
        {
            response = commandProxy.doSynCommandProxy(cHeader, new Object[] { sessionId, ip }, milliSeconds);
        }
        // Same shape check as the older call, but the second element must be a SessionInfoV3 or
        // the cast throws ClassCastException.
        if (response != null && response.length == 2 && (Boolean) response[0])
        {
            sessionInfo = (SessionInfoV3) response[1];
        }
        return sessionInfo;
    }

    /**
     * 获取用户的鉴权信息
     *
     * @param sessionId
     *            Visa返回的SESSION
     * @param ip
     *            IP地址
     * @return 返回用户的鉴权信息
     * @throws Exception
     */
    public static SessionInfoV3 getSessionV3(String sessionId, String ip) throws Exception
    {
        // -1 selects the proxy call without an explicit timeout, as in the older overload.
        return VisaService.getSessionV3(sessionId, ip, -1);
    }
}
