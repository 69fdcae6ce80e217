/*
 * Reads and changes a user's favorites through FavoriteRepository, reshaping some results before
 * they leave the service. getFavoriteList keeps only the newsModules map of each stored favorite.
 * getRiskNewsCompanyInfo copies each repository row field by field into a RiskNewsCompanyInfo
 * object. The main-news, delete and insert methods return the repository's result unchanged, so
 * ordering, filtering and what gets stored are decided there.
 */
package com.selmetix.risk.platform.bussiness.user.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.selmetix.local.risk.platform.sync.model.risk_scen_news_company;
import com.selmetix.risk.platform.bussiness.market.ctr.model.RiskMainNewsInfo;
import com.selmetix.risk.platform.bussiness.market.ctr.model.RiskNewsCompanyInfo;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;
import com.selmetix.risk.platform.bussiness.user.ctr.model.Favorite;
import com.selmetix.risk.platform.bussiness.user.repository.FavoriteRepository;
import com.selmetix.risk.platform.bussiness.user.service.FavoriteService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FavoriteServiceImpl implements FavoriteService {

    private static final Logger log = LoggerFactory.getLogger(FavoriteServiceImpl.class);
    @Autowired
    FavoriteRepository favoriteRepository;

    @Override
    public List getFavoriteList(String wfcId, String type) {
        // Favorites are selected by wfcId and type in the repository.
        List<Favorite> favoriteList= favoriteRepository.getFavoriteList(wfcId,type);
        List<Map<String, JSONObject>> newsList = new ArrayList<>();
        // Each favorite contributes exactly one map, in repository order, and the result is
        // returned as a raw List of those maps.
        for (Favorite obj:favoriteList) {
            newsList.add(obj.getNewsModules());
        }
        return  newsList;
    }

    @Override
    public List<RiskNewsCompanyInfo> getRiskNewsCompanyInfo(ArrayList<String> mediaIds,String status) {
        // The repository rows are risk_scen_news_company objects, and the output has exactly one
        // entry per row.
        List<risk_scen_news_company> companies = favoriteRepository.getRiskNewsCompanyInfo2(mediaIds);
        List<RiskNewsCompanyInfo> rets = new ArrayList<>();
        // Most fields copy across under the same name, but object_id becomes docId and dateTime
        // becomes date.
        companies.forEach(o->{
            RiskNewsCompanyInfo companyInfo = new RiskNewsCompanyInfo();
            companyInfo.setCompanyCode(o.getCompanyCode());
            companyInfo.setCompanyName(o.getCompanyName());
            companyInfo.setMediaId(o.getMediaId());
            companyInfo.setNewsTagId(o.getNewsTagId());
            companyInfo.setNewsTag(o.getNewsTag());
            companyInfo.setEmotion(o.getEmotion());
            companyInfo.setDocId(o.getObject_id());
            companyInfo.setImportanceId(o.getImportanceId());
            companyInfo.setImportance(o.getImportance());
            companyInfo.setDate(o.getDateTime());
            rets.add(companyInfo);
        });
        return rets;
    }

    @Override
    public List<RiskMainNewsInfo> getRiskMainNewsInfo(ArrayList<String> mediaIds,String status,String sortName) {
        // sortName goes straight to the repository, which decides the ordering of the returned
        // news.
        return favoriteRepository.getRiskMainNewsInfo2(mediaIds, sortName);
    }

    @Override
    public boolean deleteFavorite(String wfcId,String mediaId) {
        return favoriteRepository.deleteFavorite(wfcId,mediaId);
    }

    @Override
    public boolean insetFavorite(Favorite favorite, TB_PlatformUser user) {
        // The whole user object goes to the repository along with the favorite, and its boolean
        // result is returned unchanged.
        return favoriteRepository.insetFavorite(favorite,user);
    }

}
