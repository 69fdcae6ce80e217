/*
 * Maps each user property to a string name and a one-byte numeric id, and converts between the
 * two. The constructor narrows the int id to a byte. getNameByValue scans the constants in
 * declaration order for a matching id. toValueArray turns a chosen set of constants into their
 * byte ids. getAllProps returns every constant in declaration order. The ids have gaps (27 is
 * followed by 29), so callers must look a property up by its value and not by its ordinal.
 */
package cn.com.selmetix.jutils.baseservice.IMBean;

public enum EIMUserPropIdType
{
    IM_PASSWORD("imPassword", 1),// 密码(保留字段)
    SIGNATURE("signature", 2), // 个性签名
    HEAD_POTRAIT_ID("headPotraitId", 3), // 头像ID
    HEAD_PORTRAIT("headPortrait", 4),// 头像URL(保留字段)
    SEX("sex", 5), // 性别
    AGE("age", 6), // 年龄
    COUNTRY("country", 7), // 国家
    PROVINCE("province", 8), // 省份
    EDUCATION("education", 9),// 学历
    SCHOLL("scholl", 10),// 学校
    PROFESSION("profession", 11),// 职业
    INTEREST("interest", 12), // 兴趣爱好
    COMPANYID("companyid", 13), // 公司id
    COMPANY("company", 14), // 工作单位
    DEPARTMENT("department", 15), // 工作单位所在部门
    POSITION("position", 16), // 工作单位职位
    TELEPHONE("telephone", 17),// 电话
    MSN("msn", 18),// MSN
    WORK_REGION("workRegion", 19), // 工作单位所在国家
    WORK_PROVINCE("workProvince", 20), // 工作单位所在省份
    USER_LEVEL("userLevel", 21),// 用户等级
    USER_TYPE("userType", 22),// 用户类型：个人、机构
    MOBILE("mobile", 23), // 手机号
    USER_RANK("userRank", 24), // 用户邮箱级别，个人默认免费，企业默认VIP
    LAST_LOGIN_TIME("lastLoginTime", 25), // 最后一次登录时间
    LAST_LOGOUT_TIME("lastLogoutTime", 26),// 最近一次登出时间
    REGIST_DATE("registDate", 27),// 注册时间
    IM_USER_INFO_REVISION_ID("imUserInfoRevisionId", 29),// 存储用户的联系人基本信息的revisionid
    IM_FRIEND_GROUP_REVISION_ID("imFriendGroupRevisionId", 30),// 存储用户的好友组revisionid
    IM_CONTACT_GROUP_REVISION_ID("imContactGroupRevisionId", 31),// 存储用户的联系人组revisionid
    IM_USER_BLACK_REVISION_ID("imUserBlackRevisionId", 32),// 存储用户的黑名单revisionid
    IM_GROUP_REVISION_ID("imGroupRevisionId", 33),// 存储用户的联系人组的联系人的revisionid
    IM_USER_ID("imUserId", 34), // 用户在im内部使用的id
    IM_USER_MAIL_ALIAS("imUserMailAlias", 35), // 用户在邮箱的别名信息
    CRM_USERID("crmUserId", 37), //crmUserId
    NAME("name", 38), // 真实名字
    USER_STATUS("userStatus", 39), // 用户在正常、禁用、未激活状態
    COMPANY_TYPE("companyType", 40),// 企业用户类型
    USER_ID_CARD("userIdCard", 41), // 用户的身份证号码
    IM_ACCOUNT("imAccount", 42), // IM用户 ACCOUNT
    PERSON_ID("personId", 43), // 用户id
    IM_USER_MAIL("imUserMail", 44), // 用户邮箱地址
    IM_USER_HEAD_POTRIT("imUserHeadPotrit", 46), // 头像id（new）
    IM_MOBILE_ACTIVATE_DATE("imMobileActiveDate", 47), // 客户手机激活时间
    IM_V_ACTIVATE_DATE("imVActivateDate", 48), // 客户邮箱激活时间
    USER_MEMO1("userMemo1", 49), // 客户信息备注1字段
    USER_MEMO2("userMemo2", 50), // 客户信息备注2字段
    USER_MOBILE_TM_STATUS("userMobileTmStatus", 51),// 0.没有移动 1.增加移动 2.停止移动
    LAST_MOBILE_LOGIN_TIME("lastMobileLoginTime", 52), //最后一次登录移动端时间
    LAST_MOBILE_LOGOUT_TIME("lastMobileLogoutTime", 53),//最后一次登出移动端时间
    USER_PROP_MASK("userPropMask", 54), // 用户属性Mask信息(针对b_users表中的msk字段进行使用)
    IS_BLACK("isBlack", 57), // 是否在firend_type表黑名单
    IS_FRIEND("isFriend", 58);// 是否在firend_type表好友

    /**
     * String form returned by getName and getNameByValue; it is separate from the constant's own
     * name(), e.g. SEX carries "sex".
     */
    private String name;
    /**
     * Numeric id as a byte; every id declared above lies between 1 and 58.
     */
    private byte value;

    private EIMUserPropIdType(String name, int value)
    {
        this.name = name;

        // The cast keeps ids 0 to 127 unchanged; an id of 128 or more would wrap to a negative
        // byte and no longer match on lookup.
        this.value = (byte) value;
    }

    public String getName()
    {
        return this.name;
    }

    public byte getValue()
    {
        return this.value;
    }

    /**
     * 根据value获取name值
     *
     * @param value
     * @return
     */
    public static String getNameByValue(byte value)
    {
        // Stays the empty string when no constant has the given id, e.g. 28 or 36, so unknown ids
        // give "" and not null.
        String name = "";
        for (EIMUserPropIdType imUserPropIdType : EIMUserPropIdType.values())
        {
            if (imUserPropIdType.getValue() == value)
            {
                name = imUserPropIdType.getName();
                // Ids are unique among the constants, so the first match is the only one; e.g.
                // value 5 returns "sex".
                break;
            }
        }
        return name;
    }

    /**
     * 将多个值转换为byte数组
     *
     * @param imUserPropIds
     * @return
     */
    public static byte[] toValueArray(EIMUserPropIdType[] imUserPropIds)
    {
        // Keeps the input order and length, one byte per element; e.g. {SEX, AGE} becomes {5, 6}.
        // A null array, or a null element reached by getValue, throws NullPointerException.
        byte[] userPropIds = new byte[imUserPropIds.length];
        int count = 0;
        for (EIMUserPropIdType type : imUserPropIds)
        {
            userPropIds[count++] = type.getValue();
        }
        return userPropIds;
    }

    /**
     * 获取所有的属性信息
     * @return
     */
    public static EIMUserPropIdType[] getAllProps(){
        // Goes through the raw Class reflection API, which yields the constants in the same
        // declaration order as values(); the loop copies them into a new array on each call, so a
        // caller may modify the result.
        Class clz = EIMUserPropIdType.class;
        EIMUserPropIdType[] imUserPropIds = new EIMUserPropIdType[clz.getEnumConstants().length];
        int count = 0;
        for (Object obj: clz.getEnumConstants()){
            imUserPropIds[count++] = (EIMUserPropIdType) obj;
        }
        return imUserPropIds;
    }

}
