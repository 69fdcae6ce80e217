/*
 * MyBatis mapper over risk_department, where each department row names its parent through parentId
 * and so forms a tree. It lists the departments a user created, finds the children of one or more
 * parents, and reads, inserts, updates and removes a department by departId. Descendants further
 * down the tree are reached one level per getDepartmentByParentId call.
 */
package com.selmetix.local.risk.platform.local.repository.team_department;

import com.selmetix.local.risk.platform.department.model.DepartmentInfo;

import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.stereotype.Repository;

@MapperScan
@Repository
public interface IDepartmentMysqRepository {
    /**
     * 根据 internalUserId 查询组织
     *
     * @param internalUserId
     * @return
     */
    @Select("select * from risk_department where createUserId=#{internalUserId}")
    List<DepartmentInfo> getDepartmentListByInternalUserId(@Param("internalUserId") int internalUserId);


    /**
     * parentId is pasted through ${} as raw SQL, so the caller passes a list already formatted for
     * IN. For example, '1','2' fetches the children of both parents in one query.
     */
    @Select("select * from risk_department where parentId in (${parentId})")
    List<DepartmentInfo> getDepartmentByParentId(@Param("parentId") String parentId);

    /**
     * limit 1 yields one row even if a departId repeats. MyBatis returns null when none matches.
     */
    @Select("select * from risk_department where departId=#{departId} limit 1")
    DepartmentInfo getDepartmentById(@Param("departId") String departId);

    /**
     * Only the row with this departId is targeted. Child rows whose parentId points at it are left
     * in place.
     */
    @Select("delete from risk_department where departId=#{departId}")
    void delDepartmentById(@Param("departId") String departId);

    /**
     * DESCRIBE is a MySQL keyword, hence the backquotes around that column name. departId and
     * updateTime come from the object rather than from the database.
     */
    @Insert("INSERT INTO risk_department     "
            + "(departId,     "
            + "departName,     "
            + "parentId,     "
            + "`DESCRIBE`,     "
            + "groupLevel,     "
            + "portfolioAuth,     "
            + "portfolioGroups,     "
            + "groupRank,     "
            + "configType,     "
            + "positions,     "
            + "isDel,     "
            + "createUserId,     "
            + "updateTime    "
            + ")    "
            + "VALUES    "
            + "(#{depart.departId},     "
            + "#{depart.departName},     "
            + "#{depart.parentId},     "
            + "#{depart.describe},     "
            + "#{depart.groupLevel},     "
            + "#{depart.portfolioAuth},     "
            + "#{depart.portfolioGroups},     "
            + "#{depart.groupRank},     "
            + "#{depart.configType},     "
            + "#{depart.positions},     "
            + "#{depart.isDel},     "
            + "#{depart.createUserId},     "
            + "#{depart.updateTime}    "
            + ");")
    void addDepartment(@Param("depart") DepartmentInfo depart);

    /**
     * Overwrites every editable column with the object's values, nulls included, so a partly
     * filled object clears the fields it leaves empty. parentId and createUserId are never changed
     * here. updateTime comes from the database clock via now(), not from the object.
     */
    @Update("UPDATE risk_department   "
            + "SET  departName =#{depart.departName},  "
            + "`DESCRIBE` =#{depart.describe},  "
            + "groupLevel =#{depart.groupLevel},  "
            + "portfolioAuth =#{depart.portfolioAuth},  "
            + "portfolioGroups =#{depart.portfolioGroups},  "
            + "groupRank =#{depart.groupRank},  "
            + "configType =#{depart.configType},  "
            + "positions =#{depart.positions},  "
            + "isDel =#{depart.isDel},  "
            + "updateTime = now() "
            + "WHERE  departId =#{depart.departId}")
    void updateDepartment(@Param("depart") DepartmentInfo depart);


}
