/*
 * Narrows each email's report data to items not sent before, then records what was sent, keeping
 * that state in ContentRecordDao by email id and module name. Some modules compare each item's
 * seqId against the largest seqId stored for that module; others compare an MD5 of each item's
 * JSON text against hashes saved earlier. The filter methods replace module entries in the
 * caller's dataMap, and the record methods read those entries afterwards. The filter must run
 * before the record step, because hash recording saves only the "md5" keys the filter writes onto
 * each item.
 */
package com.selmetix.risk.platform.bussiness.email.service.impl;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Sets;
import com.selmetix.risk.platform.bussiness.email.config.ModuleEnum;
import com.selmetix.risk.platform.bussiness.email.config.ModuleEnumNew;
import com.selmetix.risk.platform.bussiness.email.dao.ContentRecordDao;
import com.selmetix.risk.platform.bussiness.email.model.ContentHashRecord;
import com.selmetix.risk.platform.bussiness.email.model.ContentRecord;
import com.selmetix.risk.platform.bussiness.email.service.ContentRecordService;
import com.selmetix.risk.platform.common.utils.Md5Util;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

/**
 * 内容过滤
 *
 */
@Slf4j
@Service
public class ContentRecordServiceImpl implements ContentRecordService {

    /**
     * The only persistence dependency: it supplies the stored seqIds and hashes and receives the
     * new ones.
     */
    @Autowired
    ContentRecordDao contentRecordDao;

    /**
     * Module names, taken from ModuleEnumNew, that doFilterNew and doRecordNew handle by content
     * hash; every other listed module takes the seqId path.
     */
    private static final Set<String> HASHRECORDNEW = Sets.newHashSet(ModuleEnumNew.BONDABNORMAL.getName(),
            ModuleEnumNew.BONDRATING.getName(), ModuleEnumNew.CORERATING.getName(),
            ModuleEnumNew.NONSTANDARDAUDITOPINION.getName(), ModuleEnumNew.FUNDHOLDVALUE.getName(),
            ModuleEnumNew.DEFAULTBOND.getName(), ModuleEnumNew.EVENTS.getName(), ModuleEnumNew.SHAREFROZEN.getName());


    /**
     * Walks every ModuleEnum value except DEFAULTBOND, whose data is left untouched. Any
     * exception, such as a non-numeric seqId, is logged and swallowed, so modules already handled
     * stay filtered and the remaining ones keep their unfiltered data.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void doFilter(Map<String, Object> dataMap, String emailId) {
        try {
            List<ContentRecord> contentRecords = contentRecordDao.listContentRecord(emailId);
            Map<String, Long> seqMap = new HashMap<>();
            // Maps module name to stored seqId; if the DAO returns two rows for one module, the
            // later row wins.
            contentRecords.forEach(contentRecord -> seqMap.put(contentRecord.getModuleName(), contentRecord.getSeqId()));

            for (ModuleEnum moduleEnum : ModuleEnum.values()) {
                String name = moduleEnum.getName();
                if (Objects.equals(name, ModuleEnum.DEFAULTBOND.getName())) {
                    continue;
                }
                // These nine modules are filtered by content hash rather than by seqId.
                if (Objects.equals(name, ModuleEnum.NEWS.getName())
                        || Objects.equals(name, ModuleEnum.EVENTS.getName())
                        || Objects.equals(name, ModuleEnum.DISCREDITINFO.getName())
                        || Objects.equals(name, ModuleEnum.EQUITYPLEDGE.getName())
                        || Objects.equals(name, ModuleEnum.BONDRATING.getName())
                        || Objects.equals(name, ModuleEnum.CORERATING.getName())
                        || Objects.equals(name, ModuleEnum.NONSTANDARDAUDITOPINION.getName())
                        || Objects.equals(name, ModuleEnum.RANKINGEXPECTATION.getName())
                        || Objects.equals(name, ModuleEnum.FUNDHOLDVALUE.getName())) {
                    doHashFilter(emailId, name, dataMap);
                    continue;
                }

                Long seqId;
                JSONArray data;
                // Filtering needs both a stored seqId and data, so a module seen for the first
                // time passes through whole.
                if ((seqId = seqMap.get(name)) != null && (data = (JSONArray) dataMap.get(name)) != null) {
                    JSONArray newData = new JSONArray();
                    int size = data.size();
                    for (int i = 0; i < size; i++) {
                        JSONObject jsonObject = data.getJSONObject(i);
                        Object id = jsonObject.get("seqId");
                        if (id != null) {
                            long itemSeqId = Long.parseLong("" + id);
                            // Items without a seqId are dropped, and the test is strictly greater:
                            // with a stored 100, items 99, 100 and 101 leave only 101.
                            if (itemSeqId > seqId) {
                                newData.add(jsonObject);
                            }
                        }
                    }
                    // Puts a new array into the caller's map rather than editing the old one.
                    dataMap.put(name, newData);
                }
            }

        } catch (Exception e) {
            log.error("doFilter error:", e);
        }
    }

    /**
     * Keeps only the items whose MD5 is not among the hashes saved for this email and module; null
     * or empty data returns at once.
     */
    private void doHashFilter(String emailId, String name, Map<String, Object> dataMap) {
        // A JSONArray (old handlers) or a List<JSONObject> (the <module>_content handlers).
        List<JSONObject> data = (List<JSONObject>) dataMap.get(name);
        if (data == null || data.size() <= 0) {
            return;
        }
        int size = data.size();
        List<String> md5s = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            JSONObject jsonObject = data.get(i);
            // The hash is taken before "md5" is put, so an item that already carries an "md5" key
            // has that key hashed too.
            String fileMD5 = Md5Util.getFileMD5(jsonObject.toJSONString().getBytes(StandardCharsets.UTF_8));
            // Written onto the shared item so that doHashRecord later saves the same hash.
            jsonObject.put("md5", fileMD5);
            md5s.add(fileMD5);
        }
        // A single DAO call for the whole batch, returning the subset of these hashes already
        // recorded.
        Set<String> md5 = contentRecordDao.listContentHash(emailId, name, md5s);
        // When none were seen before, the original list stays in place, now carrying the md5 keys.
        if (ObjectUtils.isEmpty(md5)) {
            return;
        }
        JSONArray newData = new JSONArray();
        for (int i = 0; i < size; i++) {
            JSONObject jsonObject = data.get(i);
            String md51 = jsonObject.getString("md5");
            // Items with a blank hash are dropped along with repeats; identical items within one
            // batch are all kept.
            if (StrUtil.isBlank(md51) || md5.contains(md51)) {
                continue;
            }
            newData.add(jsonObject);
        }
        dataMap.put(name, newData);
    }


    /**
     * Uses the same module selection as doFilter, so each module is recorded the way it was
     * filtered. It records whatever the map holds, so calling it after doFilter saves only the new
     * items.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void doRecord(Map<String, Object> dataMap, String emailId) {
        try {
            for (ModuleEnum moduleEnum : ModuleEnum.values()) {
                String name = moduleEnum.getName();
                if (Objects.equals(name, ModuleEnum.DEFAULTBOND.getName())) {
                    continue;
                }
                if (Objects.equals(name, ModuleEnum.NEWS.getName())
                        || Objects.equals(name, ModuleEnum.EVENTS.getName())
                        || Objects.equals(name, ModuleEnum.DISCREDITINFO.getName())
                        || Objects.equals(name, ModuleEnum.EQUITYPLEDGE.getName())
                        || Objects.equals(name, ModuleEnum.BONDRATING.getName())
                        || Objects.equals(name, ModuleEnum.CORERATING.getName())
                        || Objects.equals(name, ModuleEnum.NONSTANDARDAUDITOPINION.getName())
                        || Objects.equals(name, ModuleEnum.RANKINGEXPECTATION.getName())
                        || Objects.equals(name, ModuleEnum.FUNDHOLDVALUE.getName())) {
                    doHashRecord(emailId, name, dataMap);
                    continue;
                }

                JSONArray jsonArray = (JSONArray) dataMap.get(name);
                if (jsonArray == null) {
                    continue;
                }

                // Starts at 0, so only a positive seqId can ever be recorded.
                long seqId = 0;
                int size = jsonArray.size();
                for (int i = 0; i < size; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    Object value = jsonObject.get("seqId");
                    Long id = null;
                    if (value != null) {
                        id = Long.valueOf("" + value);
                    }
                    // Items with seqIds 5, none and 12 give 12.
                    if (id != null && id > seqId) {
                        seqId = id;
                    }
                }
                // An empty array, or one with no positive seqId, writes nothing and leaves the
                // stored value as it was.
                if (seqId != 0) {
                    // Upserted for each email and module, stamped with the current local time as
                    // yyyyMMddHHmmss.
                    ContentRecord contentRecord = ContentRecord.builder().emailId(emailId).moduleName(name).seqId(seqId)
                            .lastUpdateTime(DateUtil.format(LocalDateTime.now(), "yyyyMMddHHmmss")).build();
                    contentRecordDao.upsetRecord(contentRecord);
                }
            }
        } catch (Exception e) {
            log.error("doRecord error:", e);
        }
    }

    /**
     * Saves one hash row for each item left in the list.
     */
    private void doHashRecord(String emailId, String name, Map<String, Object> dataMap) {
        List<JSONObject> data = (List<JSONObject>) dataMap.get(name);
        if (data == null || data.size() <= 0) {
            return;
        }
        int size = data.size();
        List<ContentHashRecord> records = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            JSONObject jsonObject = data.get(i);
            //获取此次数据的md5
            String md5 = jsonObject.getString("md5");
            // Items that never went through doHashFilter have no md5 and are skipped; if every
            // item is skipped, saveHashRecord still receives an empty list.
            if (StrUtil.isBlank(md5)) {
                continue;
            }
            records.add(ContentHashRecord.builder().emailId(emailId).moduleName(name).md5(md5).build());
        }
        contentRecordDao.saveHashRecord(records);
    }



    /**
     * Applies the same two filters as doFilter, but takes module names from the "moduleList" entry
     * of dataMap and picks hash handling by HASHRECORDNEW. A missing moduleList throws inside the
     * try, so nothing is filtered and the error is only logged.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void doFilterNew(Map<String, Object> dataMap, String emailId) {
        try {
            List<ContentRecord> contentRecords = contentRecordDao.listContentRecord(emailId);
            Map<String, Long> seqMap = new HashMap<>();
            contentRecords.forEach(contentRecord -> seqMap.put(contentRecord.getModuleName(), contentRecord.getSeqId()));
            List<String> moduleList = (List<String>) dataMap.get("moduleList");
            for (String name : moduleList) {

                if (HASHRECORDNEW.contains(name)) {
                    doHashFilter(emailId, name, dataMap);
                    continue;
                }

                Long seqId;
                List<JSONObject> data;
                // Reads the data as List<JSONObject> instead of JSONArray, though the replacement
                // it stores is still a JSONArray.
                if ((seqId = seqMap.get(name)) != null && (data = (List<JSONObject>) dataMap.get(name)) != null) {
                    JSONArray newData = new JSONArray();
                    int size = data.size();
                    for (int i = 0; i < size; i++) {
                        JSONObject jsonObject = data.get(i);
                        Object id = jsonObject.get("seqId");
                        if (id != null) {
                            long itemSeqId = Long.parseLong("" + id);
                            if (itemSeqId > seqId) {
                                newData.add(jsonObject);
                            }
                        }
                    }
                    dataMap.put(name, newData);
                }
            }

        } catch (Exception e) {
            log.error("doFilterNew error:", e);
        }
    }

    /**
     * Records what doFilterNew left in dataMap, walking the same moduleList in order; an exception
     * stops the remaining modules.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void doRecordNew(Map<String, Object> dataMap, String emailId) {
        try {
            List<String> moduleList = (List<String>) dataMap.get("moduleList");
            for (String name : moduleList) {

                if (HASHRECORDNEW.contains(name)) {
                    doHashRecord(emailId, name, dataMap);
                    continue;
                }

                List<JSONObject> jsonArray = (List<JSONObject>) dataMap.get(name);
                if (jsonArray == null) {
                    continue;
                }

                long seqId = 0;
                int size = jsonArray.size();
                for (int i = 0; i < size; i++) {
                    JSONObject jsonObject = jsonArray.get(i);
                    Object value = jsonObject.get("seqId");
                    Long id = null;
                    if (value != null) {
                        id = Long.valueOf("" + value);
                    }
                    if (id != null && id > seqId) {
                        seqId = id;
                    }
                }
                // As in doRecord, nothing is written unless some item has a positive seqId.
                if (seqId != 0) {
                    ContentRecord contentRecord = ContentRecord.builder().emailId(emailId).moduleName(name).seqId(seqId)
                            .lastUpdateTime(DateUtil.format(LocalDateTime.now(), "yyyyMMddHHmmss")).build();
                    contentRecordDao.upsetRecord(contentRecord);
                }
            }
        } catch (Exception e) {
            log.error("doRecordNew error:", e);
        }
    }
}
