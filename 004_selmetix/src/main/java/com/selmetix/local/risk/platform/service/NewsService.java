/*
 * getNews maps a NewsQueryRequest to a RiskResponseEntity; getRepeatedNews returns a plain Object
 * for a ptfCode, so callers must check its runtime type.
 */
package com.selmetix.local.risk.platform.service;

import com.selmetix.risk.platform.bussiness.market.ctr.model.NewsQueryRequest;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;

import org.springframework.stereotype.Service;

/**
 *  Desp 舆情提醒
 */
@Service
public interface NewsService {

    RiskResponseEntity getNews(NewsQueryRequest requests) throws Exception;
    Object getRepeatedNews(String ptfCode) throws Exception;
}
