/*
 * Starts a passive app server from AppConfig.xml and binds SimpleProxy to it with apiDefine.xml,
 * both taken from the working directory, then runs three test classes in turn. All setup happens
 * in initExpo, which main calls first, and an exception thrown by any test propagates out of main.
 */
package cn.com.selmetix.Wind.Security;

import com.selmetix.mb.client.comm.BasePassiveAppServer;
import com.selmetix.mb.client.comm.CommandManager;
import com.selmetix.mb.client.comm.SimpleProxy;

import java.io.File;

import testcase.AuthProxyTest;
import testcase.CustomerProxyTest;
import testcase.Itest;
import testcase.SessionTest;

/**
 * Runs the tests (AuthProxyTest, CustomerProxyTest, SessionTest) only after initExpo succeeds; on
 * failure main returns without running them and without an error exit code.
 */
public class App 
{
	/**
	 * Read once when the class loads, so later changes to user.dir are not seen.
	 */
	private static String basePath = System.getProperty("user.dir");
	
    public static void main( String[] args ) throws Exception
    {
        System.out.println( "Hello World!" );
        
        if(!initExpo())
        	return;
        
        Itest authProxyTest=new AuthProxyTest();
		authProxyTest.Test();
		new CustomerProxyTest().Test();
		new SessionTest().Test();
    }
    

    /**
	 * 初始化一些预成参数
	 */
	private static boolean initExpo()
	{
		try
		{
			System.out.println("准备初始化expo");
            
            //第一步，初始化PassiveApp相关的一些信息，如mq, appid, 接受消息的command handler等
			String appConfig = getBasePath() + "AppConfig.xml";
			//第二步，装载接口定义信息
			String apiDefine = getBasePath() + "apiDefine.xml";
			
			//***************初始化PassiveAppServer***************
			BasePassiveAppServer appServer = new BasePassiveAppServer(appConfig);
			
			//***************初始化CommandHandler***************
			CommandManager mgr = new CommandManager();
			
			// The handler is set first, then the server is started, then the proxy is initialised
			// with that started server; keep this order.
			appServer.setCommandHandler(mgr); 
			appServer.start();
			SimpleProxy.initInstanceByServer(appServer, apiDefine);
		}catch(Exception e)
		{
			System.out.println("Expo init FAILED.");
			System.out.println(e.getMessage());
			return false;
		}
		System.out.println("Expo init success.");

		return true;
	}
	
	public static String getBasePath(){
		// Ends with the separator, so a file name can be appended directly.
		return basePath + File.separator;
	}
    
}
