/*
 * MyBatis mapper over the sector_code table. It reads the windCode column, as plain strings, for
 * every row whose first-level code codel1 equals the given sector id. Levels codel2 to codel4 are
 * not searched. It also inserts a full sector_code row.
 */
package com.selmetix.local.risk.platform.local.repository.market;

import com.selmetix.local.risk.platform.support.model.sector_code;

import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

@Repository
@Mapper
public interface ISectorCodeRepository {
    /**
     * 根据sectionId获取发行人公司的列表
     *
     * @param sectorId
     * @param e111
     * @return
     */
    @Select("SELECT windCode FROM sector_code WHERE codel1 = #{sectorId}")
    List<String> queryBySectorId(@Param("sectorId") String sectorId, String e111);

    /**
     * All ten columns come from the object, id included. No value is generated by this statement.
     */
    @Insert("INSERT INTO sector_code "
            + "  (id,   windCode,   flCode,   codel1,   codel2,   codel3,   codel4,   opDate,   opMode,   mOpDate "
            + " ) "
            + " VALUES "
            + " (#{info.id},  "
            + " #{info.windCode},  "
            + " #{info.flCode},  "
            + " #{info.codel1},  "
            + " #{info.codel2},  "
            + " #{info.codel3},  "
            + " #{info.codel4},  "
            + " #{info.opDate},  "
            + " #{info.opMode},  "
            + " #{info.mOpDate} "
            + " );")
    public void insert(@Param("info") sector_code info);
}
