/*
 * MyBatis mapper for imported positions, spread over four tables. risk_position holds securities
 * per group, risk_position_group holds the groups with their parent_groupId,
 * risk_department_positionGroup links departments to groups, and risk_position_import_log records
 * each import. The two table-wide deletes empty positions and groups with no filter, so running
 * them before the inserts replaces the previous data entirely. A department's groups and positions
 * are reached through the link table.
 */
package com.selmetix.local.risk.platform.local.repository.team_department;

import com.selmetix.local.risk.platform.local.model.user.position;
import com.selmetix.local.risk.platform.local.model.user.position_group;
import com.selmetix.local.risk.platform.local.model.user.position_group_department;
import com.selmetix.local.risk.platform.local.model.user.risk_position_import_log;

import java.util.HashMap;
import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.stereotype.Repository;

@MapperScan
@Repository
public interface IPositionRepository {
    /**
     * Each row keeps the original_* values next to their current counterparts, plus
     * importCheckStatus. This lets the stored position be compared with what was imported.
     */
    @Insert("INSERT INTO  risk_position  "
            + "(trade_date,   groupId,   companyCodes,   companyNames,"
            + "   sec_code,   sec_name,   sec_type,   original_sec_code,"
            + "   original_sec_name,   original_sec_type,   original_groupName,   "
            + "importCheckStatus,   exchange,   volume,   amount,   original_volume,   "
            + "original_amount,   original_portfolioWeight,   original_companyWeight,   "
            + "portfolioWeight,   companyWeight   "
            + ")  VALUES  (#{position.trade_date},  #{position.groupId},  "
            + "#{position.companyCodes},  #{position.companyNames},  #{position.sec_code},  "
            + "#{position.sec_name},  #{position.sec_type},  #{position.original_sec_code},  "
            + "#{position.original_sec_name},  #{position.original_sec_type},  "
            + "#{position.original_groupName},  #{position.importCheckStatus},  "
            + "#{position.exchange},  #{position.volume},  #{position.amount},  "
            + "#{position.original_volume},  #{position.original_amount},  #{position.original_portfolioWeight},  "
            + "#{position.original_companyWeight},  #{position.portfolioWeight},  #{position.companyWeight}  );")
    void insertUserPosition(@Param("position") position pos);

    /**
     * positionCount is stored as the caller gives it and is not counted from risk_position.
     * parent_groupId is what builds the group hierarchy.
     */
    @Insert("INSERT INTO  risk_position_group  "
            + "(trade_date,   groupId,   group_name,   group_fullname,"
            + "   positionCount,   parent_groupId   )  VALUES  (#{group.trade_date},  #{group.groupId},"
            + "  #{group.group_name},  #{group.group_fullname},  #{group.positionCount},  "
            + "#{group.parent_groupId}  );")
    void insertUserPositionGroup(@Param("group") position_group group);

    /**
     * No WHERE clause, so every position row is removed, whatever its trade_date or group.
     */
    @Delete("delete from risk_position")
    void delCurrentPosition();

    /**
     * Empties all groups. Rows in risk_department_positionGroup are not touched, so links can name
     * groupIds that no longer exist until the groups are inserted again.
     */
    @Delete("delete from risk_position_group")
    void delCurrentPositionGroup();

    /**
     * Implicit inner join through the link table. Only groups that are both linked to this
     * department and present in risk_position_group are returned, and a link whose group is
     * missing yields nothing.
     */
    @Select("SELECT risk_position_group.* FROM risk_position_group, risk_department_positionGroup "
            + "WHERE risk_department_positionGroup.departId = #{departId} AND  risk_position_group.groupId = risk_department_positionGroup.groupId ")
    List<position_group> getGroupByDepartId(@Param("departId") String departId);

    /**
     * No limit here, so more than one row with this groupId makes MyBatis throw. It returns null
     * when the groupId is absent.
     */
    @Select("SELECT * FROM risk_position_group where groupId = #{groupId}")
    position_group getGroupById(@Param("groupId") String groupId);

    @Select("select * from risk_position_group")
    List<position_group> getAllGroups();

    @Select("select * from risk_position where groupId = #{groupId}")
    List<position> getUserPosition(@Param("groupId") String groupId);

    /**
     * groupId is pasted via ${} as raw SQL. Pass a ready list such as 'g1','g2' to fetch the
     * positions of several groups at once.
     */
    @Select("select * from risk_position where groupId in (${groupId})")
    List<position> getUserPositions(@Param("groupId") String groupId);

    /**
     * Adds a single department-group link. Nothing here checks for an existing identical link.
     */
    @Insert("INSERT INTO risk_department_positionGroup (departId,  "
            + " groupId )"
            + "  VALUES  (#{item.departId}, "
            + " #{item.groupId}  );")
    void insertDGLink(@Param("item") position_group_department item);

    /**
     * departId is bound as a parameter, but groupIds is pasted raw. For example, 'g1','g2' removes
     * those two links for this department only.
     */
    @Delete("delete from risk_department_positionGroup " + "where departId=#{departId} and groupId in (${groupIds})")
    void delDGLink(@Param("departId") String departId, @Param("groupIds") String groupIds);

    @Select("select * from risk_department_positionGroup where departId=#{departId}")
    List<position_group_department> getDGLinkByDapperId(@Param("departId") String departId);

    /**
     * Updates the group in place, leaving positionCount unchanged. An unknown groupId changes no
     * row.
     */
    @Insert("UPDATE risk_position_group   "
            + "SET  trade_date = #{group.trade_date} , "
            + "  group_name = #{group.group_name} ,"
            + "   group_fullname =#{group.group_fullname} , "
            + "  parent_groupId = #{group.parent_groupId}   "
            + " WHERE  groupId = #{group.groupId}; ")
    void updateGroup(@Param("group") position_group group);

    /**
     * opUser holds the user id that getImportViewLogs matches against risk_local_user.userId.
     * `status` is backquoted like the keyword it shares its name with.
     */
    @Insert("INSERT INTO  risk_position_import_log  "
            + "(trade_date,   opUser,   `status`,   positionCount,   "
            + "groupCount,   checkSuccessCount,   opDate   "
            + ")  VALUES  (#{log.trade_date},  #{log.opUser},  "
            + "#{log.status},  #{log.positionCount},  #{log.groupCount},  "
            + "#{log.checkSuccessCount},  #{log.opDate}  );")
    void insertImportLog(@Param("log") risk_position_import_log log);

    /**
     * Returns each row as a map keyed by column name, not as a risk_position_import_log object.
     */
    @Select("select * from risk_position_import_log where  `status`=#{status}")
    List<HashMap<String, Object>> getImportLogByStatus(@Param("status") String status);

    @Delete("delete from risk_position_import_log where id=#{id} ")
    void removeImportLogById(@Param("id") int id);

    /**
     * Newest first by opDate.
     */
    @Select("select * from risk_position_import_log order by opDate desc")
    List<risk_position_import_log> getImportLogs();

    /**
     * Inner join with risk_local_user, so a log whose opUser has no matching userId is left out.
     * userName is selected under the alias opUser so the log can show a name. Results are newest
     * first by opDate.
     */
    @Select("SELECT risk_local_user.userName  AS opUser, risk_position_import_log.* FROM "
            + "risk_position_import_log,risk_local_user WHERE risk_local_user.userId = "
            + "risk_position_import_log.opUser ORDER BY risk_position_import_log.opDate desc")
    List<risk_position_import_log> getImportViewLogs();
}
