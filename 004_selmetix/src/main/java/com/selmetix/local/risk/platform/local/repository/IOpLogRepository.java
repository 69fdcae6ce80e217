/*
 * Persists and reads operation-log rows in two MySQL tables through MyBatis: risk_serveroplog,
 * keyed by serverId and companyId, and risk_useroplog, keyed by wfcId. Both tables share opType,
 * cDate and a data column. That column passes through JsonStringTypeHandler when written and again
 * when read, so what an insert stores comes back as the same Java type from the matching query.
 */
package com.selmetix.local.risk.platform.local.repository;

import com.selmetix.common.risk.platform.handler.JsonStringTypeHandler;
import com.selmetix.risk.platform.base.oplog.model.TB_SserverOpLog;
import com.selmetix.risk.platform.base.oplog.model.TB_UserOpLog;

import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Result;
import org.apache.ibatis.annotations.Results;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.type.JdbcType;
import org.springframework.stereotype.Repository;

@Repository
@Mapper
public interface IOpLogRepository {

    @Insert({
            "INSERT INTO risk_serveroplog  " ,
            " ( serverId,  " ,
            " companyId,  " ,
            " opType,  " ,
            " cDate,  " ,
            " data  " ,
            " )  VALUES  ( " ,
            " #{item.serverId},  " ,
            " #{item.companyId},  " ,
            " #{item.opType},  " ,
            " #{item.cDate},  " ,
            " #{item.data,  typeHandler=com.selmetix.common.risk.platform.handler.JsonStringTypeHandler}  " ,
            " ); "

    } )
    void insert(@Param("item") TB_SserverOpLog tbServerOpLog);


    @Results(
            id="risk_serveroplog_serverlog",
            value = {
                    @Result(property = "data", column = "data",jdbcType = JdbcType.VARCHAR, typeHandler = JsonStringTypeHandler.class),
            }
    )
    @Select("select * from risk_serveroplog where serverId=#{serverId} limit ${limit}")
    List<TB_SserverOpLog> queryServerLogByServerId(@Param("serverId")String serverId, @Param("limit") int limit);

    /**
     * Writes to risk_useroplog, which carries wfcId in place of serverId and companyId; data again
     * depends on the inline handler.
     */
    @Insert({
            "INSERT INTO risk_useroplog  " ,
            " ( wfcId,  " ,
            " opType,  " ,
            " cDate,  " ,
            " data  " ,
            " )  VALUES  ( " ,
            " #{item.wfcId},  " ,
            " #{item.opType},  " ,
            " #{item.cDate},  " ,
            " #{item.data,  typeHandler=com.selmetix.common.risk.platform.handler.JsonStringTypeHandler}  " ,
            " ); "

    } )
    void insertUserOpLog(@Param("item") TB_UserOpLog tbServerOpLog);

    /**
     * Read counterpart keyed by wfcId, with the same handler mapping and the same unordered
     * ${limit} cap.
     */
    @Results(
            id="risk_useroplog_query_by_wfcid",
            value = {@Result(property = "data", column = "data",jdbcType = JdbcType.VARCHAR, typeHandler = JsonStringTypeHandler.class),}
    )
    @Select("select * from risk_useroplog where wfcId=#{wfcId} limit ${limit}")
    List<TB_UserOpLog> queryUserLogByWfcId(@Param("wfcId")String wfcId, @Param("limit") int limit);
}
