/*
 * MyBatis mapper over the risk_user_favorite table, exposed as a Spring repository. It lists a
 * user's favorites of one type, adds a favorite row, and removes favorites by user and media id.
 */
package com.selmetix.local.risk.platform.local.repository;

import com.selmetix.risk.platform.bussiness.user.ctr.model.Favorite;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

@Repository
@Mapper
public interface RiskUserFavoriteMysql {
    /**
     * Both wfcId and type must match. When nothing matches, MyBatis returns an empty list rather
     * than null.
     */
    @Select("SELECT * FROM risk_user_favorite "
            + " WHERE wfcId = #{wfcId} "
            + " AND type = #{type}")
    List<Favorite> getFavoriteList(@Param("wfcId") String wfcId, @Param("type") String type);

    /**
     * Returns the number of rows deleted. Every row with this wfcId and mediaId goes, whatever its
     * type, so 0 means nothing was stored.
     */
    @Delete("DELETE FROM risk_user_favorite "
            + " WHERE wfcId = #{wfcId} "
            + " AND mediaId = #{mediaId}")
    int deleteFavorite(@Param("wfcId") String wfcId, @Param("mediaId") String mediaId);

    @Insert("INSERT INTO risk_user_favorite ( wfcId, type, mediaId, newsTagId, newsJson )"
            + " VALUES ( #{favorite.wfcId}, #{favorite.type}, #{favorite.mediaId}, #{favorite.newsTagId}, #{favorite.newsJson} )")
    int insetFavorite(@Param("favorite") Favorite favorite);

}
