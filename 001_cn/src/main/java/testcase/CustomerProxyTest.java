/*
 * Calls customer lookups on a single CustomerProxy created in the constructor, using a fixed user
 * ID. Test runs two user-detail queries in order, one keyed by user ID and one by login name. Each
 * method discards the proxy result and prints success once the call returns without throwing.
 */
package testcase;

import cn.com.selmetix.Wind.Security.Proxy.CustomerProxy;
import cn.com.selmetix.security.AuthBasicUserQueryFieldType;
import cn.com.selmetix.security.AuthBasicUserQueryInfo;
import cn.com.selmetix.security.AuthDataSourceType;

public class CustomerProxyTest implements Itest {
    int userId = 1179475;
    CustomerProxy proxy;

    public CustomerProxyTest() {
        super();
        proxy = new CustomerProxy();
    }

    @Override
    public void Test() throws Exception {
        getUserDetailInfo696();
        getUserDetailInfo696v2();
    }

    // 4353
    private void getUserProductsWith4353() throws Exception {
        proxy.getUserProducts(userId);
        System.out.println("getUserProductsWith4353 success");
    }

    private void getBaseUserInfo() throws Exception {
        // The query field type is sent as the enum ordinal, so reordering the constants of
        // AuthBasicUserQueryFieldType changes the number sent.
        proxy.getBaseUserInfo(AuthBasicUserQueryFieldType.UserID.ordinal(),
                String.valueOf(userId));
        System.out.println("getBaseUserInfo success");
    }

    // 696
    private void getUserDetailInfo696() throws Exception {
        AuthBasicUserQueryInfo info = new AuthBasicUserQueryInfo();
        info.setQueryFieldType(AuthBasicUserQueryFieldType.UserID);
        info.setUserSourceType(AuthDataSourceType.All);
        // The numeric user ID is sent as its decimal string form.
        info.setQueryFiledValue(String.valueOf(userId));

        proxy.getUserDetailInfo(info);
        System.out.println("getUserDetailInfo success");
    }

    // 696
    private void getUserDetailInfo696v2() throws Exception {
        AuthBasicUserQueryInfo info = new AuthBasicUserQueryInfo();
        // Only the query value is set; the field type and source type keep whatever defaults
        // AuthBasicUserQueryInfo gives them.
        info.setQueryFiledValue("testuser02");

        proxy.getUserDetailInfo(info);
        System.out.println("getUserDetailInfo success");
    }

    private void getUserProductsWith4354() throws Exception {
        proxy.getUserProducts("", 0, 0, 0);
        System.out.println("getUserProductsWith4354 success");
    }

    private void getInternalUserId() throws Exception {
        String loginName = "testuser03";
        String diskId = "";
        proxy.getInternalUserID(loginName, diskId);
        System.out.println("getInternalUserId success");
    }

}
