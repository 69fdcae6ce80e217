/*
 * Declares two 24-hour hot news calls, one for hot items and one for a list, each filtered by two
 * strings and a keyword type.
 */
package com.selmetix.risk.platform.bussiness.homepage.service;

import com.selmetix.risk.platform.common.file.ResponseEntity;

public interface RiskNewsService_OldService {

    /**
     * 24小时热点新闻
     */
    public ResponseEntity gethotnewsby24H(String first, String second, int KeywordType);


    /**
     * 列表
     */
    public ResponseEntity getTwentyFourHoursHotNews(String first, String second, int KeywordType);
}
