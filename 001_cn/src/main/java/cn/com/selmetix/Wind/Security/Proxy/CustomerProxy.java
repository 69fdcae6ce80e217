/*
 * Looks up customer, user and product records by sending synchronous commands through the shared
 * SimpleProxy and casting the first reply element to the expected type. Each command header
 * carries _userID, which stays 0 until setUserId is called. A null reply yields null, or 0 for
 * getInternalUserID, and transport exceptions propagate to the caller.
 */
package cn.com.selmetix.Wind.Security.Proxy;

import cn.com.selmetix.Wind.Security.ICommandProxy;
import cn.com.selmetix.Wind.Security.ICustomer;
import cn.com.selmetix.security.AuthBasicUserQueryInfo;
import cn.com.selmetix.security.AuthProductInfo;
import cn.com.selmetix.security.AuthUserDetailInfo;
import cn.com.selmetix.security.AuthUserInfo;
import cn.com.selmetix.security.UserProduct;

import com.selmetix.mb.client.comm.SimpleProxy;
import com.selmetix.mb.client.comm.bean.CommandHeader;

public class CustomerProxy implements ICommandProxy, ICustomer {

    private SimpleProxy _proxy;
    /**
     * Sender identity placed in each CommandHeader; it is separate from any user identifiers
     * passed as payload.
     */
    private int _userID;

    /// <summary>
/// 当前通信用户标识
/// </summary>
    @Override
    public final int getUserId() {
        return _userID;
    }

    @Override
    public final void setUserId(int value){
        _userID=value;
    }

    /// <summary>
/// CustomerProxy
/// </summary>
    public CustomerProxy(){
        _proxy = SimpleProxy.getInstance();
    }

    /// <summary>
/// 获取客户产品信息
/// </summary>
/// <param name="userID">用户Id</param>
/// <returns>产品信息</returns>
    @Override
    public AuthProductInfo[] getUserProducts(int userID) throws Exception {
        // Index 0 must already be an AuthProductInfo array; the cast throws if the service returns
        // another type.
        Object[] retValues=_proxy.doSynCommandProxy
                (new CommandHeader(1078, 4353, _userID),new Object[]{userID});
        if(retValues!=null){
            return (AuthProductInfo[])retValues[0];
        }else {
            return null;
        }
    }

    /// <summary>
/// 获取基础用户信息
/// </summary>
/// <param name="type">类型</param>
/// <param name="value">用户信息唯一标识</param>
/// <returns>用户信息</returns>
    @Override
    public AuthUserInfo getBaseUserInfo(int type, String value) throws Exception {
        // type and value are sent as a pair, and the service alone decides how type selects the
        // lookup.
        Object[] retValues=_proxy.doSynCommandProxy
                (new CommandHeader(1005, 691, _userID),new Object[]{type,value});
        if(retValues!=null){
            return (AuthUserInfo)retValues[0];
        }else {
            return null;
        }
    }

    /// <summary>
/// 获取用户详细信息
/// </summary>
/// <param name="queryInfo">用户查询实体</param>
/// <returns>用户信息</returns>
    public AuthUserDetailInfo getUserDetailInfo(AuthBasicUserQueryInfo queryInfo) throws Exception {
        Object[] retValues=_proxy.doSynCommandProxy
                (new CommandHeader(1005, 696, _userID),new Object[]{queryInfo});
        if(retValues!=null){
            // The details arrive as raw bytes and are rebuilt by AuthUserDetailInfo.FromByteArray.
            // A null or zero-length array yields null, the same as a missing reply.
            byte[] bArray=(byte[])retValues[0];
            if(bArray!=null&&bArray.length>0){
                return new AuthUserDetailInfo().FromByteArray(bArray);
            }else{
                return null;
            }
        }else {
            return null;
        }
    }

    /// <summary>
/// 获取用户产品信息
/// </summary>
/// <param name="terminalType">终端类型</param>
/// <param name="productID">产品Id</param>
/// <param name="beginDate">开始日期</param>
/// <param name="endDate">结束日期</param>
/// <returns>产品信息</returns>
    @Override
    public UserProduct[] getUserProducts(String terminalType , int productID, int beginDate, int endDate) throws Exception {
        // The date range goes to the service as two ints, unchecked, along with terminalType and
        // productID.
        Object[] retValues=_proxy.doSynCommandProxy
                (new CommandHeader(1078, 4354, _userID),new Object[]{terminalType,productID,beginDate,endDate});
        if(retValues!=null){
            return (UserProduct[])retValues[0];
        }else {
            return null;
        }
    }

    public int getInternalUserID(String loginName, String diskID) throws Exception {
        Object[] retValues=_proxy.doSynCommandProxy
                (new CommandHeader(1005, 605, _userID),new Object[]{loginName,diskID});
        if(retValues!=null){
            // Unboxes index 0 as an Integer. A missing reply gives 0, which callers cannot tell
            // apart from a returned 0.
            return (int)retValues[0];
        }else {
            return 0;
        }
    }
}
