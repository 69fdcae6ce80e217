/*
 * Manages local user accounts in risk_local_user through MyBatis annotated SQL. Rows are keyed by
 * userId: insert, full update, status update and delete all address it, while list queries filter
 * by the creating user or by department. The status property is written to the backquoted STATUS
 * column and type to TYPE; two list queries keep only rows with status 0.
 */
package com.selmetix.local.risk.platform.local.repository.user;

import com.selmetix.local.risk.platform.user.model.UserInfo;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.stereotype.Repository;

@Repository
@MapperScan
public interface IUserInfoMysqlRepository {

    /**
     * Writes every column, pwd included, exactly as held in the UserInfo object; nothing here
     * transforms the values.
     */
    @Insert(
            "INSERT INTO risk_local_user "+
                "    (userId, "+
                "    userName, " +
                "    loginName, " +
                "    pwd, " +
                "    eMail, " +
                "    tel, " +
                "    departId, " +
                "    positionGroupId, " +
                "    positionAuth, " +
                "    entryDate, " +
                "    createDate, " +
                "    expirationDate, " +
                "    sex, " +
                "    `STATUS`, " +
                "    role, " +
                "    ptfAuth, " +
                "    `TYPE`, " +
                "    ipAmount, " +
                "    failTimes, " +
                "    userStatus, " +
                "    createUserId " +
        "   )  "+
                "  VALUES "+
                "   (#{userInfo.userId}, "+
                "    #{userInfo.userName}, " +
                "    #{userInfo.loginName}, " +
                "    #{userInfo.pwd}, " +
                "    #{userInfo.eMail}, " +
                "    #{userInfo.tel}, " +
                "    #{userInfo.departId}, " +
                "    #{userInfo.positionGroupId}, " +
                "    #{userInfo.positionAuth}, " +
                "    #{userInfo.entryDate}, " +
                "    #{userInfo.createDate}, " +
                "    #{userInfo.expirationDate}, " +
                "    #{userInfo.sex}, " +
                "    #{userInfo.status}, " +
                "    #{userInfo.role}, " +
                "    #{userInfo.ptfAuth}, " +
                "    #{userInfo.type}, " +
                "    #{userInfo.ipAmount}, " +
                "    #{userInfo.failTimes}, " +
                "    #{userInfo.userStatus}, " +
                "    #{userInfo.createUserId} " +
        "   );")
    void addLocalUser(@Param("userInfo") UserInfo userInfo);

    /**
     * MyBatis binds a single unannotated parameter to #{internalUserId} whatever its name. Returns
     * all users created by that id, ordered by createDate and then by loginName.
     */
    @Select("select * from risk_local_user where createUserId=#{internalUserId} order by createDate,loginName")
    List<UserInfo> getUserList(int internalUserId);

    /**
     * Uses the same creator filter, applies no ordering, and keeps only rows whose status is 0.
     */
    @Select("select * from risk_local_user where createUserId=#{internalUserId} and status=0")
    List<UserInfo> getUserListForCreateUserId(int internalUserId);

    /**
     * Returns the first row for userId, or null; the single unannotated parameter binds as in
     * getUserList.
     */
    @Select("select * from risk_local_user where userId=#{userId} limit 1")
    UserInfo getUser(String userId);

    /**
     * Returns the first row with this loginName, or null; limit 1 keeps duplicate names from
     * raising an error.
     */
    @Select("select * from risk_local_user where loginName=#{loginName} limit 1")
    UserInfo getUserByLoginName(@Param("loginName") String loginName);

    /**
     * userIds is pasted into IN (...) as is, so the caller supplies the full comma-separated list,
     * quoted if the ids are strings; an empty string gives in (), which MySQL rejects.
     */
    @Select("select * from risk_local_user where userId in (${userIds})")
    List<UserInfo> getUsers(@Param("userIds") String userIds);

    /**
     * Overwrites every column of the row with this userId, so null fields clear stored values.
     * MyBatis turns the affected-row count into the boolean, true when the count is above zero.
     */
    @Update("UPDATE risk_local_user "+
            "    SET "+
            "   userName = #{userInfo.userName}, " +
            "    loginName = #{userInfo.loginName}, " +
            "    pwd = #{userInfo.pwd}, " +
            "    eMail = #{userInfo.eMail}, "+
            "    tel = #{userInfo.tel}, " +
            "    departId = #{userInfo.departId}, "+
            "    positionGroupId = #{userInfo.positionGroupId}, "+
            "    positionAuth = #{userInfo.positionAuth}, "+
            "    entryDate = #{userInfo.entryDate}, " +
            "    createDate = #{userInfo.createDate}, " +
            "    expirationDate = #{userInfo.expirationDate}, " +
            "    sex = #{userInfo.sex}, "+
            "    `STATUS` = #{userInfo.status}, "+
            "    role = #{userInfo.role}, "+
            "    ptfAuth = #{userInfo.ptfAuth}, "+
            "    `TYPE` = #{userInfo.type}, "+
            "    ipAmount = #{userInfo.ipAmount}, "+
            "    failTimes = #{userInfo.failTimes}, "+
            "    userStatus = #{userInfo.userStatus}, "+
            "    createUserId = #{userInfo.createUserId} " +
            "       WHERE "+
            "   userId = #{userInfo.userId}")
    boolean updateUserInfo(@Param("userInfo") UserInfo userInfo);

    /**
     * Returns users of one department with status 0, in no set order.
     */
    @Select("select * from risk_local_user where departId=#{departId} and status=0")
    List<UserInfo> getUserListForDepart(@Param("departId") String departId);

    /**
     * departmentId is pasted into IN (...) as is, e.g. several ids separated by commas. Unlike
     * getUserListForDepart, it keeps all statuses and sorts by createDate, then loginName.
     */
    @Select("select * from risk_local_user where departId in (${departmentId}) order by createDate,loginName")
    List<UserInfo> getUserListForDeparts(@Param("departmentId") String departmentId);

    /**
     * Changes only the STATUS column of one user.
     */
    @Update("UPDATE risk_local_user "+
            "    SET "+
            "   `STATUS` = #{status}  "+
            "   WHERE "+
            "   userId = #{userId}")
    void updateUserStatus(@Param("userId") String userId, @Param("status") int status);

    /**
     * Deletes the row outright by userId.
     */
    @Delete("delete from risk_local_user where userId=#{userId}")
    void removeUser(@Param("userId") String userId);
}
