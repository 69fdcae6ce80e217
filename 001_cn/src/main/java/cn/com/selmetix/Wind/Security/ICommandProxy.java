package cn.com.selmetix.Wind.Security;

// 指令代理, API如果不实现结构体封装的远程调用，则实现这个接口
public interface ICommandProxy
{
	/**
	 用户ID
	*/
	int _userID = 0;

	/**
	 用户ID
	*/
	void setUserId(int userId);

	/**
	 用户ID
	*/
	int getUserId();
}
