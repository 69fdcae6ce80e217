/*
 * Reads, adds and deletes news favourites for an account. It also resolves lists of ids into
 * company and main-news records. Some calls are filtered by a type or a group string. The methods
 * ending in 2 take the same id lists without the type filter. The first of these returns the raw
 * risk_scen_news_company rows instead of RiskNewsCompanyInfo.
 */
package com.selmetix.risk.platform.bussiness.user.repository;

import com.selmetix.local.risk.platform.sync.model.risk_scen_news_company;
import com.selmetix.risk.platform.bussiness.market.ctr.model.RiskMainNewsInfo;
import com.selmetix.risk.platform.bussiness.market.ctr.model.RiskNewsCompanyInfo;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;
import com.selmetix.risk.platform.bussiness.user.ctr.model.Favorite;

import java.util.ArrayList;
import java.util.List;

public interface FavoriteRepository {

    List<Favorite> getFavoriteList(String wfcId, String newsTagId) ;
    List<RiskNewsCompanyInfo> getRiskNewsCompanyInfo(ArrayList<String> idList, String type);
    List<RiskMainNewsInfo> getRiskMainNewsInfo(ArrayList<String> idList, String group, String type);
    boolean deleteFavorite(String wfcId, String favoriteId);
    boolean insetFavorite(Favorite favorite, TB_PlatformUser user);



    List<risk_scen_news_company> getRiskNewsCompanyInfo2(ArrayList<String> s) ;

    List<RiskMainNewsInfo> getRiskMainNewsInfo2(ArrayList<String> s, String group);
}
