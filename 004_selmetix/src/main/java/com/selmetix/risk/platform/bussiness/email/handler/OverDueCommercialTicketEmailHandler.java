/*
 * Builds the overdue commercial ticket section of a shared email data map. getEmailData reads this
 * module's settings and the watched company codes from dataMap, then queries overdue tickets for a
 * date window. It keeps tickets whose acceptor is a watched company and, when tip is 1, also keeps
 * other tickets that share a group system with them. Kept tickets get their dates rewritten from
 * yyyyMMdd to yyyy-MM-dd and are stored under the module's name. Their acceptor codes are looked
 * up for province and industry data, which is merged into the map's shared provinceIndustry entry.
 */
package com.selmetix.risk.platform.bussiness.email.handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.local.risk.platform.local.model.GroupSystemDto;
import com.selmetix.local.risk.platform.local.model.OverDueCommercialTicket;
import com.selmetix.local.risk.platform.service.OverDueCommercialTicketService;
import com.selmetix.risk.platform.bussiness.email.config.ModuleEnum;
import com.selmetix.risk.platform.bussiness.email.dto.ProvinceIndustryDto;
import com.selmetix.risk.platform.bussiness.warning.ctr.GetReportRequest;
import com.selmetix.risk.platform.bussiness.warning.ctr.PageInfo;
import com.selmetix.risk.platform.bussiness.warning.ctr.SortInfo;
import com.selmetix.risk.platform.common.utils.Md5Util;
import com.selmetix.risk.platform.service.impl.equitypenetration.EquitySearchService;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

@Component("overDueCommercialTicket")
public class OverDueCommercialTicketEmailHandler implements EmailDataHandler {

    private static final Logger log = LoggerFactory.getLogger(OverDueCommercialTicketEmailHandler.class);

    @Resource(name = "redisTemplateRisk")
    private RedisTemplate redisClient;

    @Autowired
    EquitySearchService equitySearchService;

    @Autowired
    OverDueCommercialTicketService overDueCommercialTicketService;

    @Override
    public void getEmailData(ModuleEnum moduleEnum, Map<String, Object> dataMap) {

        Map<String, JSONObject> params = (Map<String, JSONObject>) dataMap.get("params");
        JSONObject param = params.get(moduleEnum.getName());
        if (null == param) {
            return;
        }

        List<String> companiesCodes = (List<String>) dataMap.get("companiesCodes");
        Integer tip = param.getInteger("tip");
        // A missing happenTime reads as 0.
        int happenTime = param.getIntValue("happenTime");
        //取近3天
        String endDate = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        String startDate = "";
        // happenTime 1 starts two days back, so the window spans three calendar days counting
        // today; 2 spans one week; 0, a missing value or any other number spans one month.
        if (happenTime == 1) {
            startDate = LocalDate.now().minusDays(2).format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        } else if (happenTime == 2) {
            //取近1周
            startDate = LocalDate.now().minusWeeks(1).format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        } else {
            //取近1月
            startDate = LocalDate.now().minusMonths(1).format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        }

        PageInfo pageInfo = new PageInfo();
        pageInfo.setPageNo(1);
        SortInfo sortInfo = new SortInfo();
        sortInfo.setDirection("DESC");
        sortInfo.setSortType("announcementDate");

        GetReportRequest query = new GetReportRequest();
        Map<String, Object> params2 = new HashMap<>();

        // 设置页码信息
        pageInfo = new PageInfo();
        pageInfo.setPageNo(1);
        // Only the first 500 rows, ordered by time descending, are requested, and both passes
        // below see only those rows.
        pageInfo.setPageSize(500);
        query.setPageInfo(pageInfo);
        // 设置排序信息
        sortInfo = new SortInfo();
        sortInfo.setSortType("time");
        sortInfo.setDirection("DESC");
        query.setSortInfo(sortInfo);

        params2 = new HashMap<>();
        // Both dates are yyyyMMdd strings, and endDate is today.
        params2.put("startDate", startDate);
        params2.put("endDate", endDate);
        params2.put("companyCodes", companiesCodes);
        query.setParams(params2);

        ServiceRetEntity report = null;
        try {
            report = overDueCommercialTicketService.getOverDueCommercialTicket(query);
        } catch (Exception ex) {
            log.error("overDueCommercialTicket getEmailData error", ex);
            // On failure the method returns before anything is written, so the module has no entry
            // in dataMap.
            return;
        }

        // The report data is serialized to JSON and parsed back so that whatever object the
        // service returns becomes a typed ticket list.
        List<OverDueCommercialTicket> tickets = JSONArray.parseArray(JSON.toJSONString(report.getData()), OverDueCommercialTicket.class);
        List<OverDueCommercialTicket> res = new ArrayList<>();
        List<String> industryCompCodes = new ArrayList<>();
        //exclude all the dup data
        Set<String> set = new HashSet<>();
        // groupIds collects the group system ids of directly matched tickets; the tip pass uses it
        // to find related tickets.
        Set<String> groupIds = new HashSet<>();
        for (OverDueCommercialTicket ticket : tickets) {
            String acceptorCode = ticket.getAcceptorCode();
            // A ticket without an acceptor code is skipped in this pass but can still be picked up
            // by the group pass.
            if (acceptorCode == null) {
                continue;
            }
            if (companiesCodes.contains(acceptorCode)) {
                industryCompCodes.add(acceptorCode);
                res.add(ticket);
                // The MD5 of the ticket's JSON marks it as taken. The result of add is ignored
                // here, so identical directly matched tickets are all kept.
                set.add(Md5Util.getFileMD5(JSON.toJSONString(ticket).getBytes(StandardCharsets.UTF_8)));
                List<GroupSystemDto> groupSystems = ticket.getGroupSystem();
                for (GroupSystemDto groupSystem : Optional.ofNullable(groupSystems).orElse(Lists.newArrayList())) {
                    groupIds.add(groupSystem.getGroupSystemId());
                }
            }
        }

        //穿透
        if (Objects.equals(tip, 1)) {
            // Objects.equals handles a null tip, which, like any value other than 1, skips this
            // pass. set.add returns false for a ticket already kept above or already seen in this
            // pass, so no ticket is added twice here.
            for (OverDueCommercialTicket ticket : tickets) {
                if (!set.add(Md5Util.getFileMD5(JSON.toJSONString(ticket).getBytes(StandardCharsets.UTF_8)))) {
                    continue;
                }
                // A ticket with no group systems cannot be linked to a watched company's group.
                if (ObjectUtils.isEmpty(ticket.getGroupSystem())) {
                    continue;
                }
                // One shared id is enough: for example, a ticket with groups A and B is kept when
                // a directly matched ticket carried B.
                boolean contain = false;
                for (GroupSystemDto groupSystemDto : ticket.getGroupSystem()) {
                    if (groupIds.contains(groupSystemDto.getGroupSystemId())) {
                        contain = true;
                        break;
                    }
                }
                if (contain) {
                    // The acceptor here need not be a watched company, yet its code still joins
                    // the lookup list, so province and industry data covers related acceptors too.
                    industryCompCodes.add(ticket.getAcceptorCode());
                    res.add(ticket);
                }
            }
        }

        // Dates are rewritten in place on the ticket objects after both passes, so the hashes
        // above were computed from the raw yyyyMMdd values.
        res.stream().forEach(x -> {
            String announcementDate = x.getAnnouncementDate();
            String closingDate = x.getClosingDate();
            if (!StringUtils.isEmpty(announcementDate)) {
                try {
                    Date format = null;
                    // An empty or null date is left alone. A parse error logs both raw dates and
                    // leaves that field unchanged.
                    format = new SimpleDateFormat("yyyyMMdd").parse(announcementDate);
                    String formatString = new SimpleDateFormat("yyyy-MM-dd").format(format);
                    x.setAnnouncementDate(formatString);
                } catch (Exception ex) {
                    log.error("parse Date error originDate= " + announcementDate + ";" + closingDate + " :", ex);
                }
            }
            if (!StringUtils.isEmpty(closingDate)) {
                try {
                    Date format = null;
                    format = new SimpleDateFormat("yyyyMMdd").parse(closingDate);
                    String formatString = new SimpleDateFormat("yyyy-MM-dd").format(format);
                    x.setClosingDate(formatString);
                } catch (Exception ex) {
                    log.error("parse Date error originDate= " + announcementDate + ";" + closingDate + " :", ex);
                }
            }
        });
        // The module key is written only when at least one ticket is kept; otherwise readers find
        // no entry rather than an empty list.
        if (!ObjectUtils.isEmpty(res)) {
            dataMap.put(moduleEnum.getName(), JSONArray.parseArray(JSON.toJSONString(res)));
        }
        if (!ObjectUtils.isEmpty(industryCompCodes)) {
            // industryCompCodes has one entry per kept ticket, so codes may repeat.
            Map<String, ProvinceIndustryDto> provinceIndustry = equitySearchService.getProvinceIndustry(new ArrayList<>(industryCompCodes), 0);
            Map<String, ProvinceIndustryDto> exsits = (Map<String, ProvinceIndustryDto>) dataMap.get("provinceIndustry");
            // A provinceIndustry map already in dataMap is extended in place, and this lookup's
            // value replaces any entry with the same code.
            if (exsits == null) {
                dataMap.put("provinceIndustry", provinceIndustry);
            } else {
                exsits.putAll(provinceIndustry);
            }
        }
    }
}
