/*
 * Reads and changes users' favorites in MySQL and looks up the news behind favorite media ids
 * through the News5 risk repository. Listing, deleting and inserting favorites go to the favorite
 * mapper. The numbered "2" news lookups join the media ids into one string and query news by those
 * ids.
 */
package com.selmetix.local.risk.platform.bussiness.user.repository.impl;

import com.selmetix.local.risk.platform.local.repository.RiskUserFavoriteMysql;
import com.selmetix.local.risk.platform.sync.model.risk_scen_news_company;
import com.selmetix.local.risk.platform.sync.repository.INews5RiskRepository;
import com.selmetix.risk.platform.bussiness.market.ctr.model.RiskMainNewsInfo;
import com.selmetix.risk.platform.bussiness.market.ctr.model.RiskNewsCompanyInfo;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;
import com.selmetix.risk.platform.bussiness.user.ctr.model.Favorite;
import com.selmetix.risk.platform.bussiness.user.repository.FavoriteRepository;
import com.selmetix.risk.platform.common.DataDealUtilitis;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class FavoriteRepositoryMysqlImpl implements FavoriteRepository {
    @Autowired
    RiskUserFavoriteMysql mysql;

    @Autowired
    INews5RiskRepository news5RiskRepository;

    /**
     * 查询用户收藏列表
     * @param wfcId
     * @param type
     * @return
     */
    @Override
    public List<Favorite> getFavoriteList(String wfcId,  String type) {
        // Passes wfcId and type through unchanged, so any filtering by type is done by the mapper
        // query.
        return mysql.getFavoriteList(wfcId,type);
    }

    /**
     * 查询用户收藏列表新闻详情
     * @param mediaIds
     * @param status
     * @return
     */
    @Override
    public List<RiskNewsCompanyInfo> getRiskNewsCompanyInfo(ArrayList<String> mediaIds, String status) {
        DataDealUtilitis.listConvertToStr(mediaIds);
        return null;
    }

    @Override
    public List<risk_scen_news_company> getRiskNewsCompanyInfo2(ArrayList<String> mediaIds) {
        // The media ids are joined into a single string, which the repository receives as its id
        // filter.
        String mediaIdStr = DataDealUtilitis.listConvertToStr(mediaIds);
        return news5RiskRepository.getNewsCompanyByIds(mediaIdStr);
    }

    /**
     * 查询用户收藏列表新闻详情
     * @param mediaIds
     * @param status
     * @param sortName
     * @return
     */
    @Override
    public List<RiskMainNewsInfo> getRiskMainNewsInfo( ArrayList<String> mediaIds, String status, String sortName) {
        DataDealUtilitis.listConvertToStr(mediaIds);
        return null;
    }

    /**
     * 查询用户收藏列表新闻详情
     * @param mediaIds
     * @param sortName
     * @return
     */
    @Override
    public List<RiskMainNewsInfo> getRiskMainNewsInfo2(ArrayList<String> mediaIds, String sortName) {
        String mediaIdStr = DataDealUtilitis.listConvertToStr(mediaIds);
        // Results are capped at 1000 rows from offset 0, and sortName is not passed on, so the
        // repository decides the order.
        return news5RiskRepository.getNewsByIds(mediaIdStr,0,1000);
    }

    /**
     * 删除用户收藏接口
     * @param wfcId
     * @param mediaId
     * @return
     */
    @Override
    public boolean deleteFavorite(String wfcId, String mediaId) {
        // True only when the mapper reports a removed row, so a favorite that does not exist
        // yields false.
        if(mysql.deleteFavorite(wfcId,mediaId)>0){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 添加用户收藏接口
     * @param favorite
     * @return
     */
    @Override
    public boolean insetFavorite(Favorite favorite, TB_PlatformUser user) {
        // Returns true whenever the mapper call returns without throwing; the user argument is not
        // used here.
        mysql.insetFavorite(favorite);
        return true;
    }

}
