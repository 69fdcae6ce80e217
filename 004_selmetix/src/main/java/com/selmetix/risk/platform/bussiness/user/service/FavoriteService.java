/*
 * Service contract for news favourites: listing by account and tag, resolving id lists into
 * company or main-news records, and adding or deleting favourites. Adding takes the acting
 * TB_PlatformUser along with the Favorite.
 */
package com.selmetix.risk.platform.bussiness.user.service;

import com.selmetix.risk.platform.bussiness.market.ctr.model.RiskMainNewsInfo;
import com.selmetix.risk.platform.bussiness.market.ctr.model.RiskNewsCompanyInfo;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;
import com.selmetix.risk.platform.bussiness.user.ctr.model.Favorite;

import java.util.ArrayList;
import java.util.List;

public interface FavoriteService {

    List<Favorite> getFavoriteList(String wfcId, String newsTagId) ;
    List<RiskNewsCompanyInfo> getRiskNewsCompanyInfo(ArrayList<String> idList, String type);
    List<RiskMainNewsInfo> getRiskMainNewsInfo(ArrayList<String> idList, String group, String type);
    boolean deleteFavorite(String wfcId, String favoriteId);
    boolean insetFavorite(Favorite favorite, TB_PlatformUser user);



}
