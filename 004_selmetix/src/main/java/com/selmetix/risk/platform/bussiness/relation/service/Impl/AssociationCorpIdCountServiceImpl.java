/*
 * Collects, for one company id, the sets of related company ids, grouped by association-type code,
 * using the relation repository and the statistics service. The public entry point either runs the
 * single lookup chosen by the first requested code or, when no code is given, runs seven lookups
 * in parallel on a shared static thread pool and merges their single-key maps into one result.
 * Outside the test and dev profiles, that merged result is cached in Redis under a key built from
 * the configured prefix, the id and the current day. Every lookup always returns its own code as
 * key, with an empty set when nothing qualifies, so merged maps have a predictable shape.
 */
package com.selmetix.risk.platform.bussiness.relation.service.Impl;

import cn.hutool.core.date.DateUtil;

import com.selmetix.risk.platform.bussiness.relation.service.AssociationCorpIdCountService;
import com.selmetix.risk.platform.model.Beneficiary;
import com.selmetix.risk.platform.model.CompanyInfo;
import com.selmetix.risk.platform.model.ControlInfo;
import com.selmetix.risk.platform.model.RelationRiskMap;
import com.selmetix.risk.platform.ocean.repository.RelationRiskRepository;
import com.selmetix.risk.platform.service.StatisticsService;
import com.selmetix.risk.platform.wfcenterp.dto.CuppAndCustRisk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.env.Environment;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

/**
 * 企业关联关系查询
 */
@Service
public class AssociationCorpIdCountServiceImpl implements AssociationCorpIdCountService {
    private static final Logger logger = LoggerFactory.getLogger(AssociationCorpIdCountServiceImpl.class);
    /**
     * Read once at class load and used to set the pool's core size to twice this count; for
     * example, 8 processors give 16 core threads.
     */
    private static final Integer CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Serves as the pool's maximum thread count and, multiplied by 4, as the work-queue capacity
     * of 4096 slots. A ThreadPoolExecutor only adds threads beyond its core size once that queue
     * is full.
     */
    private static final Integer MAX_THREAD_NUM = 1024;
    /**
     * Keep-alive time in seconds for pool threads above the core size.
     */
    private static final Integer TIME_UTILS = 10;
    /**
     * Association-type codes. Each one is matched against the first requested code and is also the
     * map key under which the matching lookup stores its id set.
     */
    private static final String SHARE_HOLDER = "20100001001";
    private static final String FOREIGN_INVESTS = "20100001002";
    private static final String BENEFICIARY_RISKS = "20100001003";
    private static final String CONTROL_ENTERPRISE = "20100001004";
    private static final String SUPPLIER_LIST = "20100001005";
    private static final String CUSTOMER_LIST = "20100001006";
    private static final String FOREIGN_INVEST = "20100001007";
    private static final String GUARANTEE = "20100001008";
    /**
     * Passed unchanged with every customer and supplier query.
     */
    private static final String REPORT_DATE = "20180101";

    /**
     * Related ids are kept only when exactly this long. The foreign-control lookup also skips any
     * queried id longer than this.
     */
    private static final Integer LENGTH = 10;
    /**
     * Static, so one pool is shared by every instance and every call. Under CallerRunsPolicy, a
     * task that finds both the queue full and the thread limit reached runs on the submitting
     * thread instead of being rejected.
     */
    private static ThreadPoolExecutor threadPoolExecutor = null;
    /**
     * Counts entries into the all-types path; the value is only logged.
     */
    private static Integer ROUNDS_COUNT = 0;

    static {
        // 加载线程池
        threadPoolExecutor = new ThreadPoolExecutor(CPU_COUNT * 2, MAX_THREAD_NUM, TIME_UTILS,
                TimeUnit.SECONDS, new LinkedBlockingQueue<>(MAX_THREAD_NUM * 4), Executors.defaultThreadFactory(),
                new ThreadPoolExecutor.CallerRunsPolicy());

    }

    /**
     * Source for the customer, supplier, actual-controller and beneficiary lookups.
     */
    @Autowired
    private StatisticsService statisticsService;

    /**
     * Source for the shareholder, foreign-control, equity-stake and guarantee lookups. Each query
     * receives the id wrapped in single quotes.
     */
    @Autowired
    private RelationRiskRepository relationRiskRepository;

    /**
     * Read for the active profile, which decides whether Redis caching is used.
     */
    @Autowired
    private Environment environment;

    /**
     * Prefix of the daily relation cache key.
     */
    @Value("${redis.cache.key}")
    private String redisCacheKey;

    /**
     * The named template bean used to read and write the cached merged map.
     */
    @Resource(name = "redisTemplateRisk")
    private RedisTemplate redisTemplate;

    /**
     * 按关联类型编码查询关联企业ID集合，未指定类型时并发查询各类关联
     */
    @Override
    public Map<String, Set<String>> getAssociationCorpIdCountService(String windId, Integer pageIndex, Integer pageSize,
                                                                     List<String> associationArray) {
        logger.info("getRelationInfos is start -> windId:{}", windId);
        Map<String, Set<String>> mapInfos = null;
        List<Callable<String>> callableList = new ArrayList<>();
        try {
            // A null or empty code list selects the all-types path, which uses the cache and the
            // pool. Single-code requests bypass both the cache and the pool and run on the calling
            // thread.
            if (CollectionUtils.isEmpty(associationArray)) {
                mapInfos = getAllAssociationInfos(callableList, windId);
            } else {
                // Only the first code is consulted; any later entries are ignored.
                String associationCode = associationArray.get(0);
                switch (associationCode) {
                    case SHARE_HOLDER:
                        mapInfos = getSingleAssociationInfosByShareHolder(windId);
                        break;
                    case FOREIGN_INVESTS:
                        mapInfos = getSingleAssociationInfosByForeignInvests(windId);
                        break;
                    case BENEFICIARY_RISKS:
                        mapInfos = getSingleAssociationInfosByBeneficiaryRisks(windId);
                        break;
                    case CONTROL_ENTERPRISE:
                        mapInfos = getSingleAssociationInfosByControlEnterprise(windId);
                        break;
                    case SUPPLIER_LIST:
                        mapInfos = getSingleAssociationInfosBySupplierList(windId);
                        break;
                    case CUSTOMER_LIST:
                        mapInfos = getSingleAssociationInfosByCustomerList(windId);
                        break;
                    case FOREIGN_INVEST:
                        mapInfos = getSingleAssociationInfosByForeignInvest(windId);
                        break;
                    case GUARANTEE:
                        mapInfos = getSingleAssociationInfosByGuarantee(windId);
                        break;
                    // An unrecognised code leaves mapInfos null, so the caller receives null
                    // rather than an empty map.
                    default:
                        break;
                }
            }
            return mapInfos;
        } catch (Exception ex) {
            logger.error("getRelationInfos.error:", ex);
            return new HashMap<>();
        }
    }

    private Map<String, Set<String>> getAllAssociationInfos(List<Callable<String>> callableList, String windId) throws Exception {
        ++ROUNDS_COUNT;
        logger.info("getAllAssociationInfos is start -> windId:{}", windId);
        // 多个任务并发写入，需线程安全
        Map<String, Set<String>> resultMap = new ConcurrentHashMap<>();

        // getProperty returns the raw property text, so caching is disabled only when the whole
        // value equals "test" or "dev". For example, "dev" turns caching off, while "dev,local"
        // leaves it on.
        String env = environment.getProperty("spring.profiles.active");
        Boolean useRedis = true;
        if ("test".equals(env) || "dev".equals(env)) {
            logger.info("Setting useRedis to false");
            useRedis = false;
        }

        Date d = DateUtil.date();
        String date = DateUtil.format(d, "yyyyMMdd");
        // The key ends with the current day in yyyyMMdd form, so a cached result is reused only on
        // the day it was written. The next day builds a new key and recomputes.
        String redisCompanyRelationKey = redisCacheKey + ".Platform.companyRelation_" + windId + "_" + date;

        // The template's serializer must turn the stored value back into this map type. A key
        // whose value reads as null falls through, and the relations are recomputed and stored
        // again.
        if (useRedis && this.redisTemplate.hasKey(redisCompanyRelationKey)) {
            logger.info("redisCompanyRelationKey found: " + redisCompanyRelationKey);

            Map<String, Set<String>> info = (Map<String, Set<String>>) this.redisTemplate.opsForValue().get(redisCompanyRelationKey);
            if (info != null) {
                logger.debug("redisSchemaStatsKey found not null");
                return info;
            } else {
                logger.debug("getAssociationByRiskInfos RedisKey found but Value is null");
            }
        }

        try {
            //1.股东信息 关联
            callableList.add(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    Map<String, Set<String>> shareMap = getSingleAssociationInfosByShareHolder(windId);
                    resultMap.putAll(shareMap);
                    logger.info("股东信息 关联 done");
                    return null;
                }
            });

            //2.对外控股 关联
            callableList.add(new Callable<String>() {
                @Override
                public String call() throws Exception {

                    Map<String, Set<String>> foreignInvestsMap = getSingleAssociationInfosByForeignInvests(windId);
                    resultMap.putAll(foreignInvestsMap);
                    logger.info("对外控股 关联 done");
                    return null;
                }
            });

            //3.同一实际控制人 关联
            callableList.add(new Callable<String>() {
                @Override
                public String call() throws Exception {

                    Map<String, Set<String>> controlEnterprise = getSingleAssociationInfosByControlEnterprise(windId);
                    resultMap.putAll(controlEnterprise);
                    logger.info("同一实际控制人 关联 done");
                    return null;
                }
            });

            //4.供应商 关联
            callableList.add(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    Map<String, Set<String>> supplierList = getSingleAssociationInfosBySupplierList(windId);
                    resultMap.putAll(supplierList);
                    logger.info("供应商 关联 done");
                    return null;
                }
            });

            //5.客户 关联
            callableList.add(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    Map<String, Set<String>> supplierList = getSingleAssociationInfosByCustomerList(windId);
                    resultMap.putAll(supplierList);
                    logger.info("客户 关联 done");
                    return null;
                }
            });


            //6.参股企业 关联
            callableList.add(new Callable<String>() {
                @Override
                public String call() throws Exception {

                    Map<String, Set<String>> foreignInvest = getSingleAssociationInfosByForeignInvest(windId);
                    resultMap.putAll(foreignInvest);
                    logger.info("参股企业 关联 done");
                    return null;
                }
            });

            //7.担保 关联
            callableList.add(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    Map<String, Set<String>> guarantee = getSingleAssociationInfosByGuarantee(windId);
                    resultMap.putAll(guarantee);
                    logger.info("对外担保 关联 done");
                    return null;
                }
            });
            if (!threadPoolExecutor.isShutdown()) {
                // invokeAll blocks until every task finishes or ten minutes pass, then cancels any
                // task still unfinished. Under CallerRunsPolicy, this thread may itself run some
                // tasks before the call returns.
                List<Future<String>> futures = threadPoolExecutor.invokeAll(callableList, 10, TimeUnit.MINUTES);
                boolean complete = true;
                for (Future<String> future : futures) {
                    try {
                        // get rethrows a task's failure wrapped in ExecutionException, or throws
                        // CancellationException for a task cut off by the timeout. Either case
                        // only marks the round incomplete; the entries written by the other tasks
                        // are still returned.
                        future.get();
                    } catch (Exception e) {
                        complete = false;
                        logger.error("getRelationInfos.task.error:", e);
                    }
                }
                logger.info("getRelationInfos.rounds_count:{}", ROUNDS_COUNT);
                // Only complete rounds are cached, for 24 hours. A partial result is therefore
                // recomputed on the next call instead of being served for the rest of the day.
                if (useRedis && complete) {
                    this.redisTemplate.opsForValue().set(redisCompanyRelationKey, resultMap, 24, TimeUnit.HOURS);
                }
                return resultMap;
            } else {
                if (useRedis) {
                    this.redisTemplate.opsForValue().set(redisCompanyRelationKey, resultMap, 24, TimeUnit.HOURS);
                }
                return resultMap;
            }
        } catch (Exception ex) {
            logger.error("getRelationInfos.error:", ex);
            // Returns whatever keys the tasks wrote before the failure, which may be none.
            return resultMap;

        }
    }

    /**
     * 7.担保 关联
     *
     * @param windId
     * @return
     */
    private Map<String, Set<String>> getSingleAssociationInfosByGuarantee(String windId) {
        logger.info("getSingleAssociationInfosByGuarantee.windId:{}", windId);
        // The result always holds the GUARANTEE key. Its value is the set of qualifying guarantee
        // ids, or the shared immutable empty set when the query returns nothing or no id
        // qualifies.
        Map<String, Set<String>> mapInfos = new HashMap<>();

        //查询担保信息
        List<RelationRiskMap> guarantees = relationRiskRepository.getGuarantee("'" + windId + "'");
        if (CollectionUtils.isNotEmpty(guarantees)) {
            logger.info("guarantees.size:{}", guarantees.size());
            Set<String> windCodes = new HashSet<>();
            for (RelationRiskMap relationRiskMap : guarantees) {
                // Only ids exactly LENGTH characters long are kept, and duplicates collapse in the
                // set. For example, a 10-character id is added and a 12-character one is dropped.
                if (relationRiskMap.getId().length() == LENGTH) {
                    windCodes.add(relationRiskMap.getId());
                }
            }
            if (CollectionUtils.isNotEmpty(windCodes)) {
                logger.info("getSingleAssociationInfosByGuarantee windCodes.size:{}", windCodes.size());
                mapInfos.put(GUARANTEE, windCodes);
            } else
                mapInfos.put(GUARANTEE, Collections.EMPTY_SET);
        } else {
            mapInfos.put(GUARANTEE, Collections.EMPTY_SET);
        }
        logger.info("getSingleAssociationInfosByGuarantee is end");
        return mapInfos;
    }

    /**
     * 6.参股企业 关联
     *
     * @param windId
     * @return
     */
    private Map<String, Set<String>> getSingleAssociationInfosByForeignInvest(String windId) {
        logger.info("getSingleAssociationInfosByForeignInvest.windId:{}", windId);
        // Follows the same pattern as the guarantee lookup, but uses the equity-stake query and
        // the FOREIGN_INVEST key.
        Map<String, Set<String>> mapInfos = new HashMap<>();

        //查询参股企业信息
        List<RelationRiskMap> foreignInvests = relationRiskRepository.getForeignInvest("'" + windId + "'");
        if (CollectionUtils.isNotEmpty(foreignInvests)) {
            logger.info("foreignInvests.size:{}", foreignInvests.size());
            Set<String> windCodes = new HashSet<>();
            for (RelationRiskMap relationRiskMap : foreignInvests) {
                // Applies the same exact-length filter as the other repository lookups.
                if (relationRiskMap.getId().length() == LENGTH) {
                    windCodes.add(relationRiskMap.getId());
                }
            }
            if (CollectionUtils.isNotEmpty(windCodes)) {
                logger.info("getSingleAssociationInfosByForeignInvest windCodes.size:{}", windCodes.size());
                mapInfos.put(FOREIGN_INVEST, windCodes);
            } else
                mapInfos.put(FOREIGN_INVEST, Collections.EMPTY_SET);
        } else
            mapInfos.put(FOREIGN_INVEST, Collections.EMPTY_SET);
        logger.info("getSingleAssociationInfosByForeignInvest is end");
        return mapInfos;
    }

    /**
     * 5.客户 关联
     *
     * @param windId
     * @return
     */
    private Map<String, Set<String>> getSingleAssociationInfosByCustomerList(String windId) {
        logger.info("getSingleAssociationInfosByCustomerList.windId:{}", windId);
        // The result holds the CUSTOMER_LIST key, with the distinct company codes of the returned
        // rows, or the empty set when no rows come back.
        Map<String, Set<String>> mapInfos = new HashMap<>();
        // Sends the same fixed arguments on every call (REPORT_DATE, 0 and 500), regardless of the
        // caller's pageIndex and pageSize.
        List<CuppAndCustRisk> customerList = statisticsService.findCustomerList("'" + windId + "'", REPORT_DATE, 0, 500);

        if (CollectionUtils.isNotEmpty(customerList)) {
            logger.info("customerList.size:{}", customerList.size());
            Set<String> windCodes = new HashSet<>();
            for (CuppAndCustRisk cuppAndCustRisk : customerList) {
                // Unlike the repository lookups, company codes here are added without the length
                // filter.
                windCodes.add(cuppAndCustRisk.getCompanyCode());
            }
            if (CollectionUtils.isNotEmpty(windCodes)) {
                logger.info("getSingleAssociationInfosByCustomerList windCodes.size:{}", windCodes.size());
                mapInfos.put(CUSTOMER_LIST, windCodes);
            } else
                mapInfos.put(CUSTOMER_LIST, Collections.EMPTY_SET);
        } else
            mapInfos.put(CUSTOMER_LIST, Collections.EMPTY_SET);
        logger.info("getSingleAssociationInfosByCustomerList is end");
        return mapInfos;
    }

    /**
     * 4.供应商 关联
     *
     * @param windId
     * @return
     */
    private Map<String, Set<String>> getSingleAssociationInfosBySupplierList(String windId) {
        logger.info("getSingleAssociationInfosBySupplierList.windId:{}", windId);
        // Mirrors the customer lookup, using findSupplierList and the SUPPLIER_LIST key, with the
        // same fixed arguments and no length filter.
        Map<String, Set<String>> mapInfos = new HashMap<>();
        List<CuppAndCustRisk> supplierList = statisticsService.findSupplierList("'" + windId + "'", REPORT_DATE, 0, 500);

        if (CollectionUtils.isNotEmpty(supplierList)) {
            logger.info("supplierList.size:{}", supplierList.size());
            Set<String> windCodes = new HashSet<>();
            for (CuppAndCustRisk cuppAndCustRisk : supplierList) {
                windCodes.add(cuppAndCustRisk.getCompanyCode());
            }
            if (CollectionUtils.isNotEmpty(windCodes)) {
                logger.info("getSingleAssociationInfosBySupplierList windCodes.size:{}", windCodes.size());
                mapInfos.put(SUPPLIER_LIST, windCodes);
            } else
                mapInfos.put(SUPPLIER_LIST, Collections.EMPTY_SET);
        } else
            mapInfos.put(SUPPLIER_LIST, Collections.EMPTY_SET);
        logger.info("getSingleAssociationInfosBySupplierList is end");
        return mapInfos;
    }

    /**
     * 3.同一实际控制人 关联
     *
     * @param windId
     * @return
     */
    private Map<String, Set<String>> getSingleAssociationInfosByControlEnterprise(String windId) {
        logger.info("getSingleAssociationInfosByControlEnterprise.windId:{}", windId);
        Map<String, Set<String>> mapInfos = new HashMap<>();
        // Only pageNum drives the paging; each request passes 100 as the page size directly.
        int pageSize = 100, pageNum = 1;

        List<CompanyInfo> companyInfos = null;
        // A null answer is treated as having no controllers, which yields an empty
        // CONTROL_ENTERPRISE set.
        List<ControlInfo> controlInfos = statisticsService.findControl(windId); //取实际控制人
        if (controlInfos == null) {
            controlInfos = Collections.EMPTY_LIST;
        }
        Set<String> windCodes = new HashSet<>(); // 同一实际控制人控制的企业
        if (controlInfos.size() > 0) {
            for (ControlInfo controlInfo : controlInfos) {
                // For each controller, pages 1, 2, 3 and so on are requested until one comes back
                // null or empty. For example, 230 controlled companies take four calls, returning
                // 100, 100, 30 and none. Ids from all controllers merge into one set.
                do {
                    companyInfos = statisticsService.getControledCompanys(windId, controlInfo, pageNum, 100);
                    if (!CollectionUtils.isEmpty(companyInfos)) {
                        for (CompanyInfo companyInfo : companyInfos) {
                            String corpId = companyInfo.getWindId();
                            windCodes.add(corpId);
                        }
                        pageNum++;
                    }
                } while (CollectionUtils.isNotEmpty(companyInfos));
                // Resetting to page 1 is needed so the next controller's paging does not start
                // where the previous controller's stopped.
                pageNum = 1;
            }
            //封装数据
            if (CollectionUtils.isNotEmpty(windCodes)) {
                logger.info("getSingleAssociationInfosByControlEnterprise windCodes.size:{}", windCodes.size());
                mapInfos.put(CONTROL_ENTERPRISE, windCodes);
            } else
                mapInfos.put(CONTROL_ENTERPRISE, Collections.EMPTY_SET);
        } else
            mapInfos.put(CONTROL_ENTERPRISE, Collections.EMPTY_SET);
        logger.info("getSingleAssociationInfosByControlEnterprise is end");
        return mapInfos;
    }

    /**
     * 受益人风险 关联
     *
     * @param windId
     * @return
     */
    private Map<String, Set<String>> getSingleAssociationInfosByBeneficiaryRisks(String windId) {
        logger.info("getSingleAssociationInfosByBeneficiaryRisks.windId:{}", windId);
        // Uses the same paging scheme as the actual-controller lookup, run per beneficiary and
        // keyed by BENEFICIARY_RISKS. It is reached only through an explicit BENEFICIARY_RISKS
        // request.
        Map<String, Set<String>> mapInfos = new HashMap<>();
        int pageSize = 100, pageNum = 1;

        List<CompanyInfo> companyInfos = null;
        List<Beneficiary> beneficiaries = statisticsService.getBeneficary(windId); //取受益人
        if (beneficiaries == null) {
            beneficiaries = Collections.EMPTY_LIST;
        }
        Set<String> windCodes = new HashSet<>(); // 受益人关联的企业
        if (beneficiaries.size() > 0) {
            for (Beneficiary beneficiary : beneficiaries) {
                do {
                    // Pages are fetched by beneficiary id and queried company id, 100 at a time,
                    // until a page comes back empty or null.
                    companyInfos = statisticsService.getBeneficaryById(beneficiary.getId(), pageNum, 100, windId);
                    if (!CollectionUtils.isEmpty(companyInfos)) {
                        for (CompanyInfo companyInfo : companyInfos) {
                            String corpId = companyInfo.getWindId();
                            windCodes.add(corpId);
                        }
                        pageNum++;
                    }
                } while (CollectionUtils.isNotEmpty(companyInfos));
                // Resetting to page 1 is needed so the next beneficiary starts from the first
                // page.
                pageNum = 1;
            }
            //封装数据
            if (CollectionUtils.isNotEmpty(windCodes)) {
                logger.info("getSingleAssociationInfosByBeneficiaryRisks windCodes.size:{}", windCodes.size());
                mapInfos.put(BENEFICIARY_RISKS, windCodes);
            } else
                mapInfos.put(BENEFICIARY_RISKS, Collections.EMPTY_SET);
        } else
            mapInfos.put(BENEFICIARY_RISKS, Collections.EMPTY_SET);
        logger.info("getSingleAssociationInfosByBeneficiaryRisks is end");
        return mapInfos;
    }


    /**
     * 2.对外控股 关联
     *
     * @param windId
     * @return
     */
    private Map<String, Set<String>> getSingleAssociationInfosByForeignInvests(String windId) {
        logger.info("getSingleAssociationInfosByForeignInvests.windId:{}", windId);
        Map<String, Set<String>> mapInfos = new HashMap<>();
        // A queried id longer than LENGTH gets an empty FOREIGN_INVESTS set without any query. For
        // example, a 12-character id returns at once, while a 10-character id is looked up.
        if (windId.length() > LENGTH) {
            mapInfos.put(FOREIGN_INVESTS, Collections.EMPTY_SET);
            return mapInfos; //自然人直接返回
        }

        //查询对外控股信息
        List<RelationRiskMap> foreignInvests = relationRiskRepository.getForeignControl("'" + windId + "'");
        if (CollectionUtils.isNotEmpty(foreignInvests)) {
            logger.info("foreignInvests.size:{}", foreignInvests.size());
            Set<String> windCodes = new HashSet<>();
            for (RelationRiskMap relationRiskMap : foreignInvests) {
                // Keeps only controlled-company ids exactly LENGTH characters long.
                if (relationRiskMap.getId().length() == LENGTH) {
                    windCodes.add(relationRiskMap.getId());
                }
            }
            if (CollectionUtils.isNotEmpty(windCodes)) {
                logger.info("getSingleAssociationInfosByForeignInvests windCodes.size:{}", windCodes.size());
                mapInfos.put(FOREIGN_INVESTS, windCodes);
            } else
                mapInfos.put(FOREIGN_INVESTS, Collections.EMPTY_SET);
        } else
            mapInfos.put(FOREIGN_INVESTS, Collections.EMPTY_SET);
        logger.info("getSingleAssociationInfosByForeignInvests is end");
        return mapInfos;
    }

    /**
     * 1.股东信息 关联
     *
     * @param windId
     * @return
     */
    private Map<String, Set<String>> getSingleAssociationInfosByShareHolder(String windId) {
        logger.info("getSingleAssociationInfosByShareHolder.windId:{}", windId);
        // The result always holds the SHARE_HOLDER key, with the shareholder ids that are exactly
        // LENGTH characters long, or the empty set.
        Map<String, Set<String>> mapInfos = new HashMap<>();

        //查询股东信息
        List<RelationRiskMap> shareHolders = relationRiskRepository.getShareholder("'" + windId + "'");

        Set<String> windCodes = new HashSet<>();
        if (CollectionUtils.isNotEmpty(shareHolders)) {
            logger.info("shareHolders.size:{}", shareHolders.size());
            for (RelationRiskMap relationRiskMap : shareHolders) {
                if (relationRiskMap.getId().length() == LENGTH) {
                    windCodes.add(relationRiskMap.getId());

                }
            }
            if (CollectionUtils.isNotEmpty(windCodes)) {
                logger.info("getSingleAssociationInfosByShareHolder windCodes.size:{}", windCodes.size());
                mapInfos.put(SHARE_HOLDER, windCodes);

            } else
                mapInfos.put(SHARE_HOLDER, Collections.EMPTY_SET);
        } else
            mapInfos.put(SHARE_HOLDER, Collections.EMPTY_SET);
        logger.info("getSingleAssociationInfosByShareHolder is end");
        return mapInfos;
    }

    /**
     * Removes the queried id from a set of related ids; a set that does not contain it is left
     * unchanged.
     */
    private void removeSameWindId(Set<String> windCodes, String windId) {
        windCodes.remove(windId);
    }

}
