/*
 * MyBatis mapper for risk_user_download, where each row is one download task holding a user's
 * report file stream. Rows are created by insertDownload, have their stream replaced, and are
 * listed, read and deleted per user; every statement except the insert also filters on
 * internalUserId, so a user reaches only their own rows.
 */
package com.selmetix.local.risk.platform.local.repository;

import com.selmetix.risk.platform.bussiness.user.ctr.model.Download;

import java.io.InputStream;
import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;
import org.springframework.stereotype.Repository;

/**
 * 将用户生成的报表文件存入mysql的risk_user_download中，数据库中每条记录代表一个下载任务，
 * internalUserId为用户的id.
 */
@Repository
@Mapper
public interface RiskUserDownloadMysql {
    /**
     * The fileId column is filled from #{id}, so it equals the row id; later methods take a fileId
     * and match it against id.
     */
    @Insert("INSERT INTO risk_user_download\n" +
            "(\n" +
            "id,\n" +
            "content,\n" +
            "time,\n" +
            "fileState,\n" +
            "internalUserId,\n" +
            "fileId,\n" +
            "fileStream\n" +
            ")\n" +
            "VALUES\n" +
            "(\n" +
            "#{id},\n" +
            "#{content},\n" +
            "#{time},\n" +
            "#{fileState},\n" +
            "#{internalUserId},\n" +
            "#{id},\n" +
            "#{fileStream}\n" +
            ")")
    void insertDownload(Download download );
    /**
     * Only the stream changes; if id and user match no row, nothing is updated.
     */
    @Update("UPDATE risk_user_download \n" +
            "SET fileStream = #{fileStream} \n" +
            "WHERE id = #{id} AND internalUserId = #{internalUserId}")
    void updateDownload(@Param("fileStream") InputStream fileStream,@Param("id")String fileId,@Param("internalUserId")int internalUserId);
    /**
     * Returns the number of deleted rows, 0 when the id does not belong to that user.
     */
    @Delete("DELETE FROM risk_user_download \n" +
            "WHERE id = #{id} AND internalUserId = #{internalUserId}")
    int delDownload(@Param("id")String fileId,@Param("internalUserId")int internalUserId);
    /**
     * Newest tasks come first because of the descending time order.
     */
    @Select("SELECT * FROM risk_user_download \n" +
            "WHERE internalUserId = #{internalUserId} \n" +
            "ORDER BY time DESC")
    List<Download> getDownload(@Param("internalUserId")int internalUserId);
    @Select("SELECT fileStream FROM risk_user_download WHERE id =#{id} AND internalUserId = #{internalUserId}")
    InputStream getFileStream(@Param("id")String fileId,@Param("internalUserId")int internalUserId);
}
