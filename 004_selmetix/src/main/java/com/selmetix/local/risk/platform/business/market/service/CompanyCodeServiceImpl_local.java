/*
 * Resolves sector ids to lists of company wind ids for the local profile, either by a dated
 * repository query or, for arrays of sectors, through a per-sector Redis cache backed by
 * CommonService. getCompanyCodeFromSectorId guards against empty input, then calls
 * getWindIdFromSectorId to build one SectorConstituentInfo per sector, and flattens their id lists
 * in sector order. Cache entries are keyed by the caller's prefix, the sector id and today's date,
 * and they expire after 24 hours. The first lookup of a sector on a given day fills the cache and
 * later ones that day read it.
 */
package com.selmetix.local.risk.platform.business.market.service;

import cn.hutool.core.date.DateUtil;

import com.selmetix.local.risk.platform.local.repository.market.ISectorCodeRepository;
import com.selmetix.risk.platform.bussiness.common.service.CommonService;
import com.selmetix.risk.platform.bussiness.market.service.CompanyCodeService;
import com.selmetix.risk.platform.wfcenterp.dto.SectorConstituentInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;
import javax.validation.constraints.NotNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Profile;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

/**
 * @Description:
 * 接口公司主体服务接口
 */

@Service
@Profile("local")
public class CompanyCodeServiceImpl_local implements CompanyCodeService {

    private static final Logger logger = LoggerFactory.getLogger(CompanyCodeServiceImpl_local.class);
    
    @Autowired
    ISectorCodeRepository sectorCodeRepository;

    @Resource(name = "redisTemplateRisk")
    private RedisTemplate redisTemplate;
    
    @Autowired
    CommonService commonService;
    /**
     * 根据公司板块id，查询出板块下的公司wind_id
     * @param sectorId
     * @param date
     * @return
     */
    @Override
    public @NotNull List<String> getWindCodeFromSectorId(String sectorId, String date, String internalUserId) {
        // Delegates straight to the repository with the given sector and date; internalUserId is
        // not passed on.
        List<String> windCodeList = sectorCodeRepository.queryBySectorId(sectorId, date);
        return windCodeList;
    }

    /**
     * 根据题材id,查询出板块下的公司wind_id
     * @param sectorId
     * @param date
     * @return
     */
    private SectorConstituentInfo getWindIdFromOneSectorId(String sectorId, String date){
        // Fetches the current constituent list through CommonService; the date argument does not
        // reach this call, so only the cache key carries the day.
        List<String> windIds = commonService.getSectorWindIds(sectorId);
        return new SectorConstituentInfo(sectorId, windIds);
    }

    /**
     * 根据一个题材id数组，从缓存中或者平台接口获取公司主体的windId集合
     * @param redisCacheKey
     * @param sectorIdList
     * @param userid
     * @param useRedis
     * @return
     */
    @Override
    public @NotNull List<String> getCompanyCodeFromSectorId(@NotNull String redisCacheKey, String[] sectorIdList, String userid, @NotNull boolean useRedis) {
    	logger.info("getCompanyCodeFromSectorId start");
        List<String> windIdList =  new ArrayList<>();
        // A null or empty array skips all lookups and returns an empty, mutable list rather than
        // null.
        if (sectorIdList != null && sectorIdList.length > 0 ) {
            List<SectorConstituentInfo> list = getWindIdFromSectorId(redisCacheKey, sectorIdList, userid, useRedis);
            // Ids are appended in sector order without de-duplication, so a company in two sectors
            // appears twice.
            list.forEach(item -> windIdList.addAll(item.getWindIdList()));
        }
        logger.info("getCompanyCodeFromSectorId CompanyCodes.length:" + windIdList.size());
        logger.info("getCompanyCodeFromSectorId end");
        return windIdList;
    }

    /**
     * 根据题材数组，从缓存中或者平台接口获取各题材的成分信息
     * @param redisCacheKey
     * @param sectorIdList
     * @param internalUserId
     * @param useRedis
     * @return
     */
    private @NotNull List<SectorConstituentInfo> getWindIdFromSectorId(@NotNull String redisCacheKey,
                                                                       @NotNull String[] sectorIdList,
                                                                       String internalUserId,
                                                                       @NotNull boolean useRedis) {
        Date d = DateUtil.date();
        // The yyyyMMdd pattern gives an eight-digit day stamp that scopes every cache key to the
        // current date, so entries written before midnight are not read after it.
        String date = DateUtil.format(d, "yyyyMMdd");
        List<SectorConstituentInfo> infoList =  new ArrayList<>();
        for (String sectorId : sectorIdList) {
            // For example, prefix "risk" and sector "S1" give
            // "risk.Platform.SectorConstituent_S1_" followed by the day stamp.
            String redisSectorConstituentKey = redisCacheKey + ".Platform.SectorConstituent_" + sectorId + "_" + date;
            // With useRedis false the cache is neither read nor written, and every sector is
            // fetched through CommonService.
            if(useRedis && redisTemplate.hasKey(redisSectorConstituentKey)) {
                logger.info("redisSectorConstituentKey found: " + redisSectorConstituentKey);
                SectorConstituentInfo info = (SectorConstituentInfo) redisTemplate.opsForValue().get(redisSectorConstituentKey);
                // A key that exists but holds null adds nothing for this sector and does not fall
                // back to a fresh fetch.
                if(info != null) {
                    logger.info("redisSectorConstituentKey found windIdList.size: "  + info.getWindIdList().size()) ;
                	infoList.add(info);
                }
            } else {
            	SectorConstituentInfo info = getWindIdFromOneSectorId(sectorId, date);
                if ( info != null ) {
                	infoList.add(info);
                	if(useRedis) {
                		// Entries expire after 24 hours, though the date in the key already keeps
                		// them from being read on a later day.
                		redisTemplate.opsForValue().set(redisSectorConstituentKey, info, 24, TimeUnit.HOURS);
                	}
                }
            }
        }
        return infoList;
    }
}
