/*
 * Manages a user's favorites over HTTP, keyed by the wfcId of the user that BaseController.getUser
 * returns. get_list filters by a type parameter, delete removes by mediaId, and insert builds a
 * Favorite from a JSON map, including the nested record map. getNewsList joins favorites to
 * company and news data from FavoriteService. It keeps only company rows whose mediaId and
 * newsTagId both match a favorite, then attaches them to the news documents with the same mediaId.
 * Endpoint errors are caught, logged and answered with code -1 and the exception message.
 */
package com.selmetix.risk.platform.bussiness.user.ctr;

import cn.hutool.core.util.StrUtil;

import com.selmetix.risk.platform.bussiness.market.ctr.model.RiskMainNewsInfo;
import com.selmetix.risk.platform.bussiness.market.ctr.model.RiskNewsCompanyInfo;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;
import com.selmetix.risk.platform.bussiness.user.ctr.model.Favorite;
import com.selmetix.risk.platform.bussiness.user.service.FavoriteService;
import com.selmetix.risk.platform.ctr.base.BaseController;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/user/favorite")
public class FavoriteController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(FavoriteController.class);

    private static final String favoriteCollection = "risk_user_favorite";
    @Autowired
    FavoriteService favoriteService;

    /**
     * Matching uses nested loops, so 3 favorites against 10 company rows make 30 comparisons. A
     * company that matches two favorites is added twice, since no duplicate check is made.
     */
    private List<RiskMainNewsInfo> getNewsList(List<Favorite> list) {
        ArrayList<String> idList = new ArrayList<>();
        list.forEach(item -> idList.add(item.getMediaId()));
        List<RiskNewsCompanyInfo> companyList = favoriteService.getRiskNewsCompanyInfo(idList, "1");

        ArrayList<RiskNewsCompanyInfo> arrayList = new ArrayList<>();
        companyList.forEach(company -> {
            list.forEach(favorite -> {
                if (favorite.getMediaId().equals(company.getMediaId()) && favorite.getNewsTagId().equals(company.getNewsTagId()) ) {
                    arrayList.add(company);
                    // The sentence list is cleared on the same object that was just added, so
                    // company entries later attached to news carry no sentences.
                    company.setSentenceList(null);
                }
            });

        });

        List<RiskMainNewsInfo> docList = favoriteService.getRiskMainNewsInfo(idList, "1","date");
        docList.forEach(news -> {
            String mId = news.getMediaId();
            // News with a blank or null mediaId are returned as they are, with no companies
            // attached.
            if (!StrUtil.isBlank(mId)) {
                arrayList.forEach(company -> {
                    if(mId.equals(company.getMediaId())) {
                        news.getCompanyList().add(company);
                    }

                });
            }
        });
        return docList;
    }

    @RequestMapping(value = {"/get_list"}, method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity get_list(@RequestParam String type) {
        try {
            List list = favoriteService.getFavoriteList(getUser().getWfcId(),type);
            return RiskResponseEntity.success(list);
        } catch (Exception ex) {
            log.error("get_list fail.", ex);
            return RiskResponseEntity.error(-1, ex.getMessage());
        }
    }

    @RequestMapping(value = {"/delete"}, method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity delete(@RequestParam String mediaId) {
        try {
            return RiskResponseEntity.success(favoriteService.deleteFavorite(getUser().getWfcId(), mediaId));
        } catch (Exception ex) {
            log.error("get_list fail.", ex);
            return RiskResponseEntity.error(-1, ex.getMessage());
        }
    }

    @RequestMapping(value = {"/insert"}, method = {RequestMethod.POST, RequestMethod.GET})
    public RiskResponseEntity insert(@RequestBody Map<String,Object> map) {
        try {
            TB_PlatformUser user = getUser();
            Favorite favorite = new Favorite();
            favorite.setWfcId(getUser().getWfcId());
            // A missing type, mediaId or newsTagId key makes toString throw NullPointerException,
            // which the catch turns into an error -1 response.
            favorite.setType(map.get("type").toString());
            favorite.setMediaId(map.get("mediaId").toString());
            favorite.setNewsTagId(map.get("newsTagId").toString());
            // The record value is cast to a Map without a check; any other JSON value throws
            // ClassCastException and also ends in the -1 response.
            favorite.setNewsModules((Map) map.get("record"));

            return RiskResponseEntity.success(favoriteService.insetFavorite(favorite, user));
        } catch (Exception ex) {
            log.error("get_list fail.", ex);
            return RiskResponseEntity.error(-1, ex.getMessage());
        }
    }
}
