/*
 * Backs the homepage risk views. It builds static lookup tables that map news tag ids to display
 * names in negative, positive and neutral groups. It also serves rating changes, defaulted bonds,
 * default history and default-rate snapshots read from injected repositories. The tag maps and id
 * lists are filled once at class load, by static blocks that run in a fixed order, and are shared
 * as static data by every caller. Each service method makes one repository call, wraps the result
 * in a ServiceRetEntity success, and turns any Exception into a logged error entity instead of
 * throwing.
 */
package com.selmetix.risk.platform.bussiness.homepage.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.sync.repository.CodeMapRepository;
import com.selmetix.local.risk.platform.sync.repository.RiskDefaulthistoryMysqlRepository;
import com.selmetix.risk.platform.bussiness.homepage.model.DefaultedStatusTotal;
import com.selmetix.risk.platform.bussiness.homepage.model.dto.TB_default_bond;
import com.selmetix.risk.platform.bussiness.homepage.model.dto.TB_default_history;
import com.selmetix.risk.platform.bussiness.homepage.model.dto.TB_risk_defaultedbondsbyprovince;
import com.selmetix.risk.platform.bussiness.homepage.model.dto.TB_risk_enterpriserating;
import com.selmetix.risk.platform.bussiness.homepage.repository.DefaultBondRepository;
import com.selmetix.risk.platform.bussiness.homepage.repository.DefaultStatusRepository;
import com.selmetix.risk.platform.bussiness.homepage.repository.RiskEnterpriseRatingRepos;
import com.selmetix.risk.platform.bussiness.homepage.service.RiskNewsService;
import com.selmetix.risk.platform.model.legalrisk.BondRatingChange;
import com.selmetix.risk.platform.mongo.service.legalrisk.LegalRiskService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

@Service
public class RiskNewsServiceImpl implements RiskNewsService{
    private static final Logger logger = LoggerFactory.getLogger(RiskNewsServiceImpl.class);

    /**
     * JSON object text whose keys are tag ids with an _RBFC suffix and whose values are display
     * names; it is parsed into BADTAGS_ID_NAME_MAP below, so a new negative tag is added by
     * extending this string.
     */
    public static final String BADTAGS_IDNAME = "{\"2050200068_RBFC\":\"财务风险\",\"2050200069_RBFC\":\"债务风险\",\"2050200070_RBFC\":\"非标意见\",\"2050200071_RBFC\":\"偷税漏税\",\"2050200072_RBFC\":\"延期披露\",\"2050200074_RBFC\":\"业绩预警\",\"2050200077_RBFC\":\"财务造假\",\"2050200078_RBFC\":\"资产冻结\",\"2050200080_RBFC\":\"资产拍卖\",\"2050200081_RBFC\":\"资产减持\",\"2050200082_RBFC\":\"市值缩水\",\"2050200083_RBFC\":\"商誉减值\",\"2050200084_RBFC\":\"计提资产减值\",\"2050200092_RBFC\":\"减资破产\",\"2050200093_RBFC\":\"经营异常\",\"2050200094_RBFC\":\"安全事件\",\"2050200095_RBFC\":\"不正当竞争\",\"2050200096_RBFC\":\"客户投诉\",\"2050200097_RBFC\":\"财务违规\",\"2050200098_RBFC\":\"股票违规\",\"2050200099_RBFC\":\"行贿受贿\",\"2050200100_RBFC\":\"员工违规\",\"2050200101_RBFC\":\"诉讼纠纷\",\"2050200102_RBFC\":\"行政处罚\",\"2050200103_RBFC\":\"环保处罚\",\"2050200104_RBFC\":\"列入失信名单\",\"2050200105_RBFC\":\"信息泄露\",\"2050200106_RBFC\":\"造假欺诈\",\"2050200108_RBFC\":\"私募失联\",\"2050200109_RBFC\":\"项目违约\",\"2050200110_RBFC\":\"担保违约\",\"2050200112_RBFC\":\"评级下调\",\"2050200113_RBFC\":\"高管负面\",\"2050200115_RBFC\":\"裁员\",\"2050200116_RBFC\":\"劳务风险\",\"2050200117_RBFC\":\"内部管理混乱\",\"2050200118_RBFC\":\"产能过剩\",\"2050200119_RBFC\":\"生产停产\",\"2050200129_RBFC\":\"股价下跌\",\"2050200133_RBFC\":\"融资失败\",\"2050200134_RBFC\":\"上市失败\",\"2050200135_RBFC\":\"项目预警\",\"2050200136_RBFC\":\"并购重组失败\",\"2050200137_RBFC\":\"停牌\",\"2050200138_RBFC\":\"债券兑付风险\",\"2050200139_RBFC\":\"投资踩雷\",\"2050200141_RBFC\":\"监管问询\",\"2050200142_RBFC\":\"退市风险\",\"2050200145_RBFC\":\"质量风险\",\"2050200146_RBFC\":\"食品安全\",\"2050200147_RBFC\":\"侵权抄袭\",\"2050200148_RBFC\":\"专利逾期\",\"2050200152_RBFC\":\"拖欠行为\",\"2050200155_RBFC\":\"立案调查\",\"2050200156_RBFC\":\"合同纠纷\",\"2050200157_RBFC\":\"技术违约\",\"2050200079_RBFC\":\"资产出售\",\"2050200085_RBFC\":\"信息变更\",\"2050200089_RBFC\":\"垄断信息\",\"2050200114_RBFC\":\"高管变更\",\"2050200126_RBFC\":\"债券价格波动\",\"2050200130_RBFC\":\"股权变更\",\"2050200131_RBFC\":\"股东变更\",\"2050200132_RBFC\":\"项目控制权变更\",\"2050200153_RBFC\":\"借款信息\",\"2050200154_RBFC\":\"商标到期\"}";

    /**
     * Same id-to-name JSON layout as BADTAGS_IDNAME, parsed into GOODTAGS_ID_NAME_MAP for the
     * positive group.
     */
    public static final String GOODTAGS_IDNAME = "{\"2050200075_RBFC\":\"业绩增长\",\"2050200087_RBFC\":\"环境保护\",\"2050200088_RBFC\":\"合作经营\",\"2050200090_RBFC\":\"成果奖项\",\"2050200111_RBFC\":\"评级上调\",\"2050200122_RBFC\":\"资产解禁\",\"2050200123_RBFC\":\"摘帽\",\"2050200124_RBFC\":\"增持\",\"2050200128_RBFC\":\"股价上涨\",\"2050200150_RBFC\":\"新品升级\"}";

    /**
     * Same id-to-name JSON layout again, parsed into NEUTRALTAGS_ID_NAME_MAP for the neutral
     * group.
     */
    public static final String NEUTRALTAGS_IDNAME = "{\"2050200073_RBFC\":\"财报披露\",\"2050200076_RBFC\":\"费用成本\",\"2050200086_RBFC\":\"澄清辟谣\",\"2050200091_RBFC\":\"关联交易\",\"2050200120_RBFC\":\"投资融资\",\"2050200121_RBFC\":\"收购重组\",\"2050200149_RBFC\":\"产品信息\",\"2050200151_RBFC\":\"产品价格变动\",\"2050200044_RBFC\":\"相关提及\"}";

    public static final Map<String, String> BADTAGS_ID_NAME_MAP;

    static{
        // Static initializers run in source order, so this map and the two below are parsed before
        // the block that copies their keys; moving that block above them would make it read null
        // maps during class loading.
        BADTAGS_ID_NAME_MAP = JSONObject.parseObject(BADTAGS_IDNAME , Map.class);
    }

    public static final Map<String, String> GOODTAGS_ID_NAME_MAP;
    static{
        GOODTAGS_ID_NAME_MAP = JSONObject.parseObject(GOODTAGS_IDNAME , Map.class);
    }

    public static final Map<String, String> NEUTRALTAGS_ID_NAME_MAP;
    static{
        NEUTRALTAGS_ID_NAME_MAP = JSONObject.parseObject(NEUTRALTAGS_IDNAME , Map.class);
    }

    public static final Map<String, String> ALLTAGS_ID_NAME_MAP;

    public static final List<String> BAD_TAGIDS = new ArrayList<>();

    private static final List<String> GOOD_TAGIDS = new ArrayList<>();
    private static final List<String> NEUTRAL_TAGIDS = new ArrayList<>();

    private static final List<String> ALL_TAGIDS = new ArrayList<>();
    static {
        // The id list is copied from the parsed map's key set, so its order is whatever that map's
        // iteration yields.
        for(String key : BADTAGS_ID_NAME_MAP.keySet())
            BAD_TAGIDS.add(key);
        //过滤标签 2050200028
        BAD_TAGIDS.remove("2050200028");
        // The same id is removed from the name map so that the list and the map stay in step for
        // this filtered tag.
        BADTAGS_ID_NAME_MAP.remove("2050200028");

        for(String key : GOODTAGS_ID_NAME_MAP.keySet())
            GOOD_TAGIDS.add(key);
        for(String key : NEUTRALTAGS_ID_NAME_MAP.keySet())
            NEUTRAL_TAGIDS.add(key);
        // ALL_TAGIDS concatenates negative, then positive, then neutral ids; an id present in two
        // groups would appear twice here.
        ALL_TAGIDS.addAll(BAD_TAGIDS);
        ALL_TAGIDS.addAll(GOOD_TAGIDS);
        ALL_TAGIDS.addAll(NEUTRAL_TAGIDS);

        //合并
        Map<String, String> tmpTagMap = new HashMap<>();
        tmpTagMap.putAll(BADTAGS_ID_NAME_MAP);
        tmpTagMap.putAll(GOODTAGS_ID_NAME_MAP);
        tmpTagMap.putAll(NEUTRALTAGS_ID_NAME_MAP);
        // Later putAll calls overwrite earlier ones, so a duplicated id would take its neutral
        // name over its positive name over its negative name; the combined map serves as the
        // single lookup for any tag id.
        ALLTAGS_ID_NAME_MAP = tmpTagMap;
    }

    @Autowired
    RiskEnterpriseRatingRepos riskEnterpriseRatingRepos;

    @Autowired
    DefaultBondRepository defaultBondRepos;

    @Autowired
    DefaultStatusRepository defaultStatusRepos;

    @Autowired
    RiskDefaulthistoryMysqlRepository defaulthistoryMysql;

    @Autowired
    private Environment ev;

    @Autowired
    LegalRiskService legalRiskService;

    @Autowired
    CodeMapRepository codeMapRepository;

    @Override
    public ServiceRetEntity getMainRatingChange() {
        // Same pattern in every method below: any Exception from the repository is logged and
        // returned as ServiceRetEntity.error carrying the exception message, so callers inspect
        // the entity rather than catching.
        try{
            // The fixed arguments 10 and 0 go straight to the repository, which decides what they
            // select; callers cannot change them.
            List<TB_risk_enterpriserating> ret = riskEnterpriseRatingRepos.getLastRating(10,0);
            return ServiceRetEntity.success(ret);
        }catch (Exception ex){
            logger.error("getMainRatingChange fail.", ex);
            return ServiceRetEntity.error(ex.getMessage());
        }
    }

    @Override
    public ServiceRetEntity getBondRatingDown() {
        try{
            // Reads bond-level changes as BondRatingChange rows through the same ratings
            // repository, with the same fixed 10 and 0 arguments.
            List<BondRatingChange> ret = riskEnterpriseRatingRepos.getBondLastRating(10,0);
            return ServiceRetEntity.success(ret);
        }catch (Exception ex){
            logger.error("getMainRatingChange fail.", ex);
            return ServiceRetEntity.error(ex.getMessage());
        }
    }

    @Override
    public ServiceRetEntity getDefaultBond() {
        try{
            // Passes 11, unlike the 10 used by the rating queries; the value is fixed here and not
            // taken from the caller.
            List<TB_default_bond> ret = defaultBondRepos.getDefaultBond(11,0);
            return ServiceRetEntity.success(ret);
        }catch (Exception ex){
            logger.error("getMainRatingChange fail.", ex);
            return ServiceRetEntity.error(ex.getMessage());
        }
    }

    @Override
    public ServiceRetEntity getDefaultHistory(String windCode) {
        try{
            // The caller's windCode reaches the MySQL history repository unchanged; no null or
            // blank check is made here.
            List<TB_default_history> defaultHistory = defaulthistoryMysql.getDefaultHistory(windCode);
            return ServiceRetEntity.success(defaultHistory);
        }catch (Exception ex){
            logger.error("getDefaultHistory fail.", ex);
            return ServiceRetEntity.error(ex.getMessage());
        }
    }

    @Override
    public ServiceRetEntity<List<DefaultedStatusTotal> > getDefaultStatus() {
        try{
            // Only the latest snapshot row is used; its end dates and the three balance and rate
            // arrays are parallel, with index i describing the same period in each.
            TB_risk_defaultedbondsbyprovince ret = defaultStatusRepos.getLastStatus();
            // A missing snapshot becomes an error entity with a not-found message rather than an
            // empty success list.
            if(ret == null)
                return ServiceRetEntity.error("没找到数据");

            List<DefaultedStatusTotal>  list = new ArrayList<>();
            // At most five periods are read; each of the four arrays must hold at least five
            // entries, otherwise the index error is caught below and returned as an error entity.
            for(int i = 0 ; i < 5; i++){
                Date date = ret.getEndDates()[i];
                // Periods with a null end date are skipped without leaving gaps: for endDates [d0,
                // null, d2, null, null] the list holds two items built from indexes 0 and 2.
                if(date != null){
                    DefaultedStatusTotal item = new DefaultedStatusTotal();
                    item.setDate(date);
                    item.setCreditBondBalance(ret.getCreditBondBalances()[i]);
                    item.setDefaultedBondBalance(ret.getDefaultedBondBalances()[i]);
                    item.setDefaultRate(ret.getDefaultRates()[i]);
                    list.add(item);
                }
            }
            // A date array that is null in all five slots still yields a success, carrying an
            // empty list.
            return ServiceRetEntity.success(list);
        }catch (Exception ex){
            logger.error("getDefaultStatus fail.", ex);
            return ServiceRetEntity.error(ex.getMessage());
        }
    }

}
