/*
 * MyBatis mapper for the links between departments and schemes in risk_department_Scheme. Links
 * are soft-deleted by setting isDel to 1, and getDepartmentSchemes returns only rows with isDel =
 * 0. delSchemes instead removes all of a department's rows outright, active or not.
 */
package com.selmetix.local.risk.platform.local.repository.team_department;

import com.selmetix.local.risk.platform.department.model.DepartmentScheme;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.stereotype.Repository;

@MapperScan
@Repository
public interface IDepartmentSchemeMysqRepository {

    @Select("select * from risk_department_Scheme where departId=#{departId} and isDel = 0")
    List<DepartmentScheme> getDepartmentSchemes(String departId);

    /**
     * updateTime is set by the database with now(), while isDel comes from the object. A new link
     * needs isDel 0 to be returned by getDepartmentSchemes.
     */
    @Insert("INSERT INTO risk_department_Scheme   "
            + "(id,   "
            + "departId,   "
            + "schemeId,   "
            + "isDel,   updateTime  "
            + ")  VALUES  (#{info.id},   #{info.departId},   #{info.schemeId},   #{info.isDel},   now()  )")
    void addDepartmentScheme(@Param("info") DepartmentScheme info);

    /**
     * The json argument is inserted via ${} as raw SQL, so it must already be a comma-separated
     * list of scheme ids, e.g. 3,5. Only this department's matching links are marked deleted.
     */
    @Update("UPDATE risk_department_Scheme   "
            + "SET  isDel = 1 , "
            + "  updateTime = NOW() "
            + " WHERE  departId = #{departId} AND schemeId IN (${json}) ")
    void logicDel(String departId, String json);

    @Delete("delete from risk_department_Scheme where departId=#{departId}")
    void delSchemes(String departId);
}
