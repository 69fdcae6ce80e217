/*
 * Lombok-generated data bean pairing a user id with that user's login count.
 */
package cn.com.selmetix.security;

import lombok.Data;

import java.io.Serializable;

@Data
public class AuthUserLoginCountInfo implements Serializable {
	//用户信息表的UserID
	private int userID;

	//近一周平均每天/每周使用次数
	private int loginCount;
}
