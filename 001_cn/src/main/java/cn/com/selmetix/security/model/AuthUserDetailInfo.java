/*
 * Holds a user's detailed profile and serializes it to and from a byte array using the message
 * builder and reader helpers. ToByteArray writes the user ID as an int followed by eight strings
 * in a fixed order. FromByteArray reads them back in exactly that order into the current object.
 * The two methods form a pair: a field added, removed or reordered in one must be changed the same
 * way in the other, or every later value is read into the wrong property.
 */
package cn.com.selmetix.security.model;

import com.selmetix.mb.client.declare.v3.MessageV2BuilderHelper;
import com.selmetix.mb.client.declare.v3.MessageV2ReaderHelper;

import java.io.Serializable;

/**
 * 详细用户信息
 */
public class AuthUserDetailInfo implements Serializable {
	/**
	 * 编码格式
	 */
	private final String Encoding = "UTF-8";
    /**
	 * 用户ID
	 */
    private int UserID;
    /**
     * 获取：用户ID
     */
    public final int getUserID() {
        return UserID;
    }
    /**
     * 设置：用户ID
     */
    public final void setUserID(int value) {
        UserID = value;
    }

	/**
	 * 登录名
	 */
	private String LoginName;
    /**
     * 获取：登录名
     */
    public final String getLoginName() {
        return LoginName;
    }
    /**
     * 设置：登录名
     */
    public final void setLoginName(String value) {
        LoginName = value;
    }

	/**
	 * 用户姓名
	 */
	private String UserName;
    /**
     * 获取：用户姓名
     */
    public final String getUserName() {
        return UserName;
    }
    /**
     * 设置：用户姓名
     */
    public final void setUserName(String value) {
        UserName = value;
    }

    /**
     * 用户邮箱
     */
    private String UserEmail;
    /**
     * 获取：用户邮箱
     */
    public final String getUserEmail() {
        return UserEmail;
    }
    /**
     * 设置：用户邮箱
     */
    public final void setUserEmail(String value) {
        UserEmail = value;
    }

	/**
	 * 用户电话
	 */
	private String UserPhone;
    /**
     * 获取：用户电话
     */
    public final String getUserPhone() {
        return UserPhone;
    }
    /**
     * 设置：用户电话
     */
    public final void setUserPhone(String value) {
        UserPhone = value;
    }

	/**
	 * 用户手机号码
	 */
	private String UserMP;
    /**
     * 获取：用户手机号码
     */
    public final String getUserMP() {
        return UserMP;
    }
    /**
     * 设置：用户手机号码
     */
    public final void setUserMP(String value) {
        UserMP = value;
    }

	/**
	 * 公司名称
	 */
	private String CompanyName;
    /**
     * 获取：公司名称
     */
    public final String getCompanyName() {
        return CompanyName;
    }
    /**
     * 设置：公司名称
     */
    public final void setCompanyName(String value) {
        CompanyName = value;
    }

	/**
	 * 金融城公司ID
	 */
	private String CompanyID;
    /**
     * 获取：金融城公司ID
     */
    public final String getCompanyID() {
        return CompanyID;
    }
    /**
     * 设置：金融城公司ID
     */
    public final void setCompanyID(String value) {
        CompanyID = value;
    }

	/**
	 * 终端类型
	 */
	private String TerminalType;
    /**
     * 获取：终端类型
     */
    public final String getTerminalType() {
        return TerminalType;
    }
    /**
     * 设置：终端类型
     */
    public final void setTerminalType(String value) {
        TerminalType = value;
    }
  
    /**
     * 转换成字节数组
     * 返回：字节数组，失败时返回null
     */
   public final byte[] ToByteArray()
   {
	   // The builder is created outside the try; exceptions from writing or from getMsgBody are
	   // caught and turned into a null result.
	   final MessageV2BuilderHelper builder = new MessageV2BuilderHelper();
       try
       {

           // Field order is the wire format: int user ID, then login name, user name, email,
           // phone, mobile, company name, company ID and terminal type.
           builder.writeInt(this.getUserID());
           builder.writeStr(this.getLoginName());
           builder.writeStr(this.getUserName());
           builder.writeStr(this.getUserEmail());
           builder.writeStr(this.getUserPhone());
           builder.writeStr(this.getUserMP());
           builder.writeStr(this.getCompanyName());
           builder.writeStr(this.getCompanyID());
           builder.writeStr(this.getTerminalType());
           return builder.getMsgBody();
       }
       catch (Exception ex)
       {
           return null;
       }
   }
   
   /**
    * 从字节数组读取用户信息
    * 参数：data：字节数组。
    * 返回：当前对象，失败时返回null
    */
   public final AuthUserDetailInfo FromByteArray(byte[] data)
   {
	   // The reader is built outside the try, so an exception raised by its constructor reaches
	   // the caller instead of producing null.
	   final MessageV2ReaderHelper reader = new MessageV2ReaderHelper(data);
       try
       {

           // Fields are assigned as they are read. A failure partway leaves the earlier fields
           // overwritten and the later ones unchanged while the method returns null.
           this.setUserID(reader.readInt());
           this.setLoginName(reader.readStr());
           this.setUserName(reader.readStr());
           this.setUserEmail(reader.readStr());
           this.setUserPhone(reader.readStr());
           this.setUserMP(reader.readStr());
           this.setCompanyName(reader.readStr());
           this.setCompanyID(reader.readStr());
           this.setTerminalType(reader.readStr());
           // Returns this rather than a new instance, which allows new
           // AuthUserDetailInfo().FromByteArray(data) in one expression.
           return this;
       }
       catch (Exception ex)
       {
           return null;
       }
   }
}
