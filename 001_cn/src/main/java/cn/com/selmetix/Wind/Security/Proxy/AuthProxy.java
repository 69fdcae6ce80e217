/*
 * Turns authentication and data-rights queries into synchronous commands sent through the shared
 * SimpleProxy, then unpacks each reply array into a typed result. Every command carries a
 * CommandHeader built from two fixed codes and the _userID field, so setUserId should be called
 * before any request. The userID arguments travel separately in the payload. Most methods fall
 * back to a denying or empty value when the reply is null, and many short-circuit on userID 0
 * without sending anything. Exceptions from the transport itself propagate to the caller.
 */
package cn.com.selmetix.Wind.Security.Proxy;

import cn.com.selmetix.Wind.Security.IAuth;
import cn.com.selmetix.Wind.Security.ICommandProxy;
import cn.com.selmetix.Wind.Security.IPassport;
import cn.com.selmetix.security.AppIndexInfo;
import cn.com.selmetix.security.DACSParamInfo;
import cn.com.selmetix.security.DACSRightType;
import cn.com.selmetix.security.DacsIndexTypeCountInfo;
import cn.com.selmetix.security.LoginInfo;
import cn.com.selmetix.security.StringHelper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.primitives.Bytes;
import com.selmetix.mb.client.comm.SimpleProxy;
import com.selmetix.mb.client.comm.bean.CommandHeader;

import java.util.List;
import java.util.stream.Collectors;

/**
 * 鉴权子服务代理类
 *
 */

public class AuthProxy implements IPassport, IAuth, ICommandProxy {
    //region 字段*************************************************************************************
    private SimpleProxy _proxy;
    /**
     * Sender identity placed in every CommandHeader. It stays 0 until setUserId is called and is
     * independent of the userID values sent as payload.
     */
    private int _userID;

    //endregion

    //region 属性*************************************************************************************
    @Override
    public final int getUserId() {
        return _userID;
    }

    @Override
    public final void setUserId(int value) {
        _userID = value;
    }

    //endregion

    //region 构造********************************************************************************
    public AuthProxy() {
        // Every proxy object shares whatever client getInstance returns; only _userID is held per
        // object.
        _proxy = SimpleProxy.getInstance();
    }

    //endregion

    //region Public*************************************************************************************

    /**
     * 提交MAC地址
     *
     * @param userid 用户id
     * @param mac    mac地址
     * @return 服务返回的结果码,无返回时为 -1
     */
    public final int submitMacAddress(int userid, String mac) throws Exception {
        // The first reply element is parsed through its string form, so either a number or numeric
        // text yields an int, and non-numeric text throws NumberFormatException.
        Object[] retValues =
                _proxy.doSynCommandProxy(new CommandHeader(1005, 607, _userID),
                        new Object[]{userid, mac});
        if (retValues != null) {
            int returnValue = Integer.parseInt(retValues[0].toString());
            return returnValue;
        } else {
            return -1;
        }
    }


    @Override
    public final Object[] login(LoginInfo loginInfo) throws Exception {
        // The whole LoginInfo is the only payload element, and the raw reply array goes back to
        // the caller to interpret.
        Object[] retValues = _proxy.doSynCommandProxy
                (new CommandHeader(1005, 604, _userID), new Object[]{loginInfo});
        if (retValues != null) {
            return retValues;
        } else {
            // With no reply, a two-element array of 20 and null keeps the same shape as a real
            // reply, so callers can read index 0 and 1 either way.
            return new Object[]{20, null};
        }
    }

    @Override
    public final Object[] isAuthorizedWithInfo(int userID, String moduleName, String windCode) throws Exception {
        // A zero userID or a null or empty moduleName is refused locally with the same
        // three-element shape as the no-reply fallback.
        if (userID == 0 || StringHelper.isNullOrEmpty(moduleName)) {
            return new Object[]{false, null, null};
        }
        Object[] retValues = _proxy.doSynCommandProxy
                (new CommandHeader(1078, 4347, _userID), new Object[]{userID, moduleName, windCode});
        if (retValues != null) {
            return retValues;
        } else {
            return new Object[]{false, null, null};
        }
    }

    @Override
    public final boolean isAuthorized(int userID, String moduleName, String windCode) throws Exception {
        if (userID == 0 || StringHelper.isNullOrEmpty(moduleName))
            return false;
        // Uses the same guard as isAuthorizedWithInfo but a different command code, whose reply
        // carries only a Boolean at index 0.
        Object[] retValues = _proxy.doSynCommandProxy
                (new CommandHeader(1078, 4348, _userID), new Object[]{
                        userID, moduleName, windCode});
        if (retValues != null)
            return (boolean) retValues[0];
        else
            return false;
    }

    public final boolean isAuthorized(int userID, String moduleName, int timeOutSencond) throws Exception  {
        if (userID == 0 || StringHelper.isNullOrEmpty(moduleName))
            return false;
        // Sends the same command as the windCode overload, with an empty string in the windCode
        // slot.
        Object[] retValues = _proxy.doSynCommandProxy
                (new CommandHeader(1078, 4348, _userID), new Object[]{
                        userID, moduleName, ""});
        if (retValues != null)
            return (boolean) retValues[0];
        else
            return false;
    }

    /**
     * Checks many module names in one command. A zero userID, a null or empty list, a null reply
     * or a non-byte-array index 0 all yield null.
     */
    public final byte[] isAuthorized(int userID, String[] moduleNameList) throws Exception {
        if (userID == 0 || moduleNameList == null || moduleNameList.length == 0)
            return null;
        Object[] retValues = _proxy.doSynCommandProxy
                (new CommandHeader(1078, 4349, _userID), new Object[]{userID, moduleNameList});
        if (retValues != null) {
            return retValues[0] instanceof byte[] ? (byte[]) retValues[0] : null;
        } else {
            return null;
        }
    }

    @Override
    public final Object[] checkDataRights(int userID, String[] indexList, String[] windCodeList) throws Exception {
        // Both lists are sent unchecked and the reply is returned as is, so it is null when the
        // service gives no reply; no userID guard applies.
        Object[] retValues = _proxy.doSynCommandProxy
                (new CommandHeader(1078, 4350, _userID), new Object[]{userID, indexList, windCodeList});
        return retValues;
    }

    @Override
    public byte[] checkProductRights(int userID, String[] productList) throws Exception {
        // productList is wrapped in a JSON object, and its text becomes the single element of the
        // third payload array.
        JSONObject reqParam = new JSONObject();
        reqParam.put("productList", productList);
        // Calls getInstance directly instead of using _proxy, and the last argument caps the wait
        // at 5000 ms.
        Object[] retValues =
                SimpleProxy.getInstance()
                        .doSynCommandProxy(new CommandHeader(1583, 22231, _userID),
                                new Object[]{userID, new String[]{"01"}, new String[]{reqParam.toJSONString()}, ""}, 5000);//5s
        // Index 0 must be a Short equal to 1. Index 1 is then JSON array text whose first element
        // holds a result string that is itself JSON.
        if (retValues != null && 1 == (Short) retValues[0]) {
            JSONArray getWayResult = JSONObject.parseArray((String)retValues[1]);
            if (0 != getWayResult.size()) {
                JSONObject object = JSONObject.parseObject(getWayResult.getJSONObject(0).getString("result"));
                // Each retvalue entry is cast to Integer and Bytes.toArray narrows it to a byte,
                // so [1, 0, 1] becomes {1, 0, 1}, while 300 would become 44.
                List<Integer> rep = object.getJSONArray("retvalue").stream().map(b -> (int) b).collect(Collectors.toList());
                return Bytes.toArray(rep);
            }
        }
        // Reached when the reply is missing, index 0 is not 1, or the outer array is empty.
        return null;
    }

    @Override
    public AppIndexInfo[] getProductIndex(int userID, int appID) throws Exception {
        // Returns an empty array rather than null, for both userID 0 and a missing reply, so
        // callers can iterate without a null check.
        if (userID == 0)
            return new AppIndexInfo[0];
        Object[] retValues = _proxy.doSynCommandProxy
                (new CommandHeader(1078, 4352, _userID), new Object[]{userID, appID});
        if (retValues != null) {
            return ((AppIndexInfo[]) retValues[0]);
        } else {
            return new AppIndexInfo[0];
        }
    }

    public DacsIndexTypeCountInfo[] getDacsIndexTypeCountInfo(int userID, String[] indexTypeList) throws Exception {
        // Unlike getProductIndex, a zero userID or a missing reply yields null here.
        if (userID == 0)
            return null;
        Object[] retValues = _proxy.doSynCommandProxy
                (new CommandHeader(1002, 678, _userID), new Object[]{userID, indexTypeList});
        if (retValues != null) {
            return (DacsIndexTypeCountInfo[]) retValues[0];
        } else {
            return null;
        }
    }

    /**
     * 判断是否通过DACS单指标个数限制
     *
     * @param userID    用户标识
     * @param indexType 指标大类名称
     * @param count     数量
     * @return true 通过  false不通过
     */
    @Override
    public boolean isAllowed(int userID, String indexType, int count) throws Exception {
        if (userID == 0)
            return false;
        Object[] retValues = _proxy.doSynCommandProxy
                (new CommandHeader(1002, 676, _userID), new Object[]{userID, indexType, count});
        if (retValues != null) {
            return (boolean) retValues[0];
        } else {
            return false;
        }
    }

    public boolean isAllowed(int userID, String indexType, int count, int timeOutSencond) throws Exception {
        if (userID == 0)
            return false;
        CommandHeader header = new CommandHeader(1002, 676, _userID);
        Object[] inputValues = {userID, indexType, count};
        // Same command as the three-argument isAllowed, but the timeout arrives in seconds, so 3
        // becomes 3000 ms.
        Object[] retValues = _proxy.doSynCommandProxy(header, inputValues, timeOutSencond * 1000);
        if (retValues != null) {
            return (boolean) retValues[0];
        } else {
            return false;
        }
    }

    public Object[] isAllowedReturnTime(int userID, String indexType, int count)
            throws Exception {
        // The default of false and -1 is returned only for userID 0. A sent command's reply
        // replaces it, so a missing reply comes back as null.
        Object[] retValues = new Object[]{false, -1};
        if (userID == 0)
            return retValues;
        retValues = _proxy.doSynCommandProxy
                (new CommandHeader(1002, 634, _userID), new Object[]{userID, indexType, count});
        return retValues;
    }


    @Override
    public boolean isAllowed(int userID, String indexType, String[] indexList) throws Exception {
        if (userID == 0)
            return false;
        Object[] retValues = _proxy.doSynCommandProxy
                (new CommandHeader(1002, 677, _userID), new Object[]{userID, indexType, indexList});
        if (retValues != null) {
            return (boolean) retValues[0];
        } else {
            return false;
        }
    }


    public Object[] isAllowedReturnThreshold(int userID, String indexType, String[] indexList)
            throws Exception {
        Object[] retValues = new Object[]{false, -1};
        if (userID == 0)
            return retValues;
        // The length of indexList is sent as a fourth element, so indexList must not be null. As
        // in isAllowedReturnTime, a missing reply is returned as null.
        retValues = _proxy.doSynCommandProxy
                (new CommandHeader(1002, 635, _userID),
                        new Object[]{userID, indexType, indexList, indexList.length});
        return retValues;
    }


    @Override
    public byte isAllowed(int userID, DACSParamInfo[] dacsParamInfos) throws Exception {
        if (userID == 0) {
            // A zero userID, like a missing reply, is reported as the ordinal of
            // DACSRightType.Overrun cast to byte.
            return (byte) DACSRightType.Overrun.ordinal();
        }
        Object[] retValues = _proxy.doSynCommandProxy
                (new CommandHeader(1002, 679, _userID), new Object[]{userID, dacsParamInfos});
        if (retValues != null) {
            // Index 0 must already be a Byte; any other boxed type makes this cast throw
            // ClassCastException.
            return (byte) retValues[0];
        } else {
            return (byte) DACSRightType.Overrun.ordinal();
        }
    }


    //endregion
}
