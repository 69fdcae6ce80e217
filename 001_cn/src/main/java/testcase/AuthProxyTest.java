/*
 * Exercises an authorization proxy by building hard-coded requests and printing a line after each
 * call returns. The constructor creates one AuthProxy that every method shares, along with the
 * fixed user ID, module name and index type fields. Test, the Itest entry point, runs only Login.
 * Each other public method makes one proxy call, discards its result and prints success once the
 * call returns, so an exception from the proxy is their only way to report a failure.
 */
package testcase;

import cn.com.selmetix.Wind.Security.Proxy.AuthProxy;
import cn.com.selmetix.security.AuthData;
import cn.com.selmetix.security.DACSParamInfo;
import cn.com.selmetix.security.LoginInfo;

public class AuthProxyTest implements Itest {
    int userID = 1417562;
    String moduleName = "Web.Winsights";
    String indexType = "CLOUD.WSS";
    AuthProxy proxy;

    public AuthProxyTest() {
        super();
        proxy = new AuthProxy();
    }

    @Override
    public void Test() throws Exception {
        Login();
    }

    public void SubmitMacAddress() throws Exception {
        String mac = "";
        proxy.submitMacAddress(userID, mac);
        System.out.println("SubmitMacAddress success");
    }



    public void Login() throws Exception {

        LoginInfo loginInfo = new LoginInfo();

        loginInfo.setComputerName("testpc");
        loginInfo.setCPUID("BFEBFBFF000306C3"); // CPU虚拟ID，多个ID之间使用逗号分离。使用
        loginInfo.setDiskID("TESTPC_TESTPC_7FE05FA28D7DB0970E690BA85E68C9AF"); // 绑定到的硬盘卷标ID。使用
        loginInfo.setDiskSN("ST1000DM003-1ER162CC61\\5&742E30B&0&1.0.0"); // 硬盘序列号
        loginInfo.setFromIP("127.0.0.1");
        loginInfo.setISPType(8);
        loginInfo.setLoginMode(0);
        loginInfo.setLoginName("testuser01");
        loginInfo.setOSUserName("osuser");
        // Builds a pipe-separated list of key:value pairs, one pair appended per line. The first
        // pair has no leading pipe and each later pair adds its own, so no separator is left at
        // either end.
        String otherinfo = "";
        otherinfo = otherinfo + "UnifiedVersion:loginname:testuser01";
        otherinfo = otherinfo + "|pwdflag:4";
        otherinfo = otherinfo + "|loginlogversion:1";
        otherinfo = otherinfo + "|loginstrategy:3";
        otherinfo = otherinfo + "|iwindid:0";
        otherinfo = otherinfo + "|ismainpc:0";
        otherinfo = otherinfo + "|isunifiedpassword:1";
        otherinfo = otherinfo + "|loginstrategy:3";
        otherinfo = otherinfo + "|loginuuid:E410EDC4-682A-468A-870E-BD052BEBBAB1s";
        otherinfo = otherinfo + "|getproducts:0";

        loginInfo.setOtherInfo(otherinfo);
        loginInfo.setPasswordMD5("000000");
        loginInfo.setTerminalType("S");
        loginInfo.setVersion("29.1.2.57635");
        // The result is read by position: element zero must be an Integer status code and element
        // one an AuthData, otherwise the casts throw ClassCastException. A null AuthData would
        // make the toString call throw NullPointerException.
        Object[] retValue = proxy.login(loginInfo);
        int result = (Integer) retValue[0];
        AuthData authData = (AuthData) retValue[1];
        System.out.println("code:" + result);
        System.out.println(authData.toString());
        System.out.println("Login success");
    }

    public void IsAuthorized() throws Exception {
        // Passes an empty second argument, unlike the isAuthorized checks below, which pass
        // moduleName.
        proxy.isAuthorizedWithInfo(userID, "", "600001.SH");
        System.out.println("IsAuthorized success");
    }

    // 4348
    public void IsAuthorizedwithWindCode4348() throws Exception {
        proxy.isAuthorized(userID, moduleName, "600001.SH");
        System.out.println("IsAuthorizedwithWindCode4348 success");
    }

    // 4348
    public void IsAuthorized4348() throws Exception {
        proxy.isAuthorized(userID, moduleName, 10);
        System.out.println("IsAuthorized4348 success");
    }

    // 4349
    public void IsAuthorized4349() throws Exception {
        // Wraps the single module name in an array, the multi-module form of the check.
        proxy.isAuthorized(userID, new String[] { moduleName });
        System.out.println("IsAuthorized4349 success");
    }

    // 4350
    public void CheckDataRights4350() throws Exception {
        // Both arrays are empty, so the call is made with no data items at all.
        proxy.checkDataRights(userID, new String[] {}, new String[] {});
        System.out.println("CheckDataRights4350 success");
    }

    // 4351
    public void CheckProductRights4351() throws Exception {
        proxy.checkProductRights(userID, new String[] { "F_BASE" });
        System.out.println("CheckProductRights4351 success");
    }

    // 4352
    public void GetProductIndex4352() throws Exception {
        proxy.getProductIndex(userID, 1003);
        System.out.println("GetProductIndex4352 success");
    }

    // 678
    public void GetDacsIndexTypeCountInfo678() throws Exception {
        String[] indexTypeList = {};
        proxy.getDacsIndexTypeCountInfo(userID, indexTypeList);
        System.out.println("GetDacsIndexTypeCountInfo678 success");
    }

    // 676
    public void IsAllowed676() throws Exception {
        proxy.isAllowed(userID, indexType, 1);
        System.out.println("IsAllowed676 success");
    }

    // 676
    public void IsAllowedWithTime676() throws Exception {
        // Same as IsAllowed676 but with an extra trailing integer argument; both integers are 1.
        proxy.isAllowed(userID, indexType, 1, 1);
        System.out.println("IsAllowedWithTime676 success");
    }

    // 634
    public void IsAllowed634() throws Exception {
        proxy.isAllowedReturnTime(userID, indexType, 1);
        System.out.println("IsAllowed634 success");
    }

    // 677
    public void IsAllowed677() throws Exception {
        String[] indexList = {};
        proxy.isAllowed(userID, indexType, indexList);
        System.out.println("IsAllowed677 success");
    }

    // 635
    public void IsAllowed635() throws Exception {
        String[] indexList = {};
        proxy.isAllowedReturnThreshold(userID, indexType, indexList);
        System.out.println("IsAllowed635 success");
    }

    // 679
    public void IsAllowed679() throws Exception {
        // Sends a single default-constructed DACSParamInfo, with none of its fields set, as the
        // parameter array.
        DACSParamInfo[] info = { new DACSParamInfo() };
        proxy.isAllowed(userID, info);
        System.out.println("IsAllowed679 success");
    }
}
