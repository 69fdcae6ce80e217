/*
 * Creates, checks, refreshes and ends sessions by sending synchronous commands through the shared
 * SimpleProxy, each header carrying _userID. Session ids returned by createSession or
 * createSessionV3 are what inSession, updateSession and quitSession expect. Most methods pass
 * transport exceptions on, while updateSession absorbs them.
 */
package cn.com.selmetix.Wind.Security.Proxy;

import cn.com.selmetix.Wind.Security.ICommandProxy;
import cn.com.selmetix.Wind.Security.ISession;
import cn.com.selmetix.security.SessionAddInfoV3;
import cn.com.selmetix.security.SessionInfo;

import com.selmetix.mb.client.comm.SimpleProxy;
import com.selmetix.mb.client.comm.bean.CommandHeader;

/**
 * 会话子服务代理类
 *
 */
public class SessionProxy implements ICommandProxy, ISession {
    //region 字段***********************************************************

    private SimpleProxy _proxy;
    private int _userID;

    //endregion

    //region 属性*************************************************************************************
    @Override
    public final int getUserId() {
        return _userID;
    }

    @Override
    public final void setUserId(int value){
        _userID=value;
    }

    //endregion

    //region 构造********************************************************************************
    public SessionProxy() {
        _proxy = SimpleProxy.getInstance();
    }

    //endregion

    //region 方法区*********************************************************
    @Override
    public String createSession(SessionInfo sessionInfo) throws Exception {
        // Index 0 is cast to String as the new session id; a missing reply yields null.
        Object[] retValues=_proxy.doSynCommandProxy
                (new CommandHeader(1003, 200, _userID),new Object[]{sessionInfo});
        if(retValues!=null){
            return (String) retValues[0];
        }else {
            return null;
        }
    }

    @Override
    public Object[] inSession(String sessionId,String ip) throws Exception {
        // The raw reply array is returned unexamined, so callers must handle null and its layout
        // themselves.
        Object[] retValues=_proxy.doSynCommandProxy
                (new CommandHeader(1003, 201, _userID),new Object[]{sessionId,ip});
        return retValues;
    }

    public Object[] inSessionV3(String sessionId, String ip) throws Exception {
        Object[] retValues=_proxy.doSynCommandProxy
                (new CommandHeader(1003, 207, _userID),new Object[]{sessionId,ip});
        return retValues;
    }

    @Override
    public boolean updateSession(String sessionId,String ip) {
        Object[] retValues;
        // An exception from the call returns true, whereas a missing, empty or non-Boolean reply
        // returns false.
        try {
            retValues=_proxy.doSynCommandProxy
                    (new CommandHeader(1003, 202, _userID),new Object[]{sessionId,ip});
        } catch (Exception e) {
            return true;
        }
        if(retValues!=null&&retValues.length>0&&retValues[0] instanceof Boolean){
            return (boolean)retValues[0];
        }else {
            return false;
        }
    }

    @Override
    public void quitSession(String sessionId) throws Exception {
        // The reply is discarded, so only an exception signals failure.
        _proxy.doSynCommandProxy (new CommandHeader(1003, 203, _userID),new Object[]{sessionId});
    }

    public String createSessionV3(SessionAddInfoV3 sessionAddInfo) throws Exception {
        // Same handling as createSession, but a separate command code carries the SessionAddInfoV3
        // payload.
        Object[] retValues=_proxy.doSynCommandProxy
                (new CommandHeader(1003, 206, _userID),new Object[]{sessionAddInfo});
        if(retValues!=null){
            return (String) retValues[0];
        }else {
            return null;
        }
    }

    //endregion
}
