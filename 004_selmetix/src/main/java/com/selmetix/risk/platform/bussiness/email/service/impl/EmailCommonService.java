/*
 * Gathers the data needed to render one email from the team schemes listed in the email's
 * combineSchemeIds. One pass over each scheme's constituents fills several lookups at once: all
 * company codes, the codes per scheme id, the scheme names, constituents grouped by company code
 * per scheme, rendering components per company code, and the wind codes of constituents whose type
 * is not 1. Everything is returned in a new SendContext, and nothing is kept on the service
 * between calls.
 */
package com.selmetix.risk.platform.bussiness.email.service.impl;

import com.google.common.collect.Lists;
import com.selmetix.risk.platform.bussiness.email.dto.Component;
import com.selmetix.risk.platform.bussiness.email.dto.SendContext;
import com.selmetix.risk.platform.bussiness.email.model.Email;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_Scheme;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;
import com.selmetix.risk.platform.bussiness.teamscheme.repository.TeamSchemeDao;
import com.selmetix.risk.platform.bussiness.teamscheme.service.TeamSchemeService;
import com.selmetix.risk.platform.ctr.CompanyCodeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

@Service
public class EmailCommonService {
    private static final Logger log= LoggerFactory.getLogger(EmailCommonService.class);

    @Autowired
    TeamSchemeDao teamSchemeDao;
    @Autowired
    TeamSchemeService teamSchemeService;
    @Autowired
    CompanyCodeUtils companyCodeUtils;
    /**
     * 获取渲染数据
     */
    public SendContext getSendContext(Email email, String internalUserId){
        SendContext sendContext = new SendContext();
        List<String> combineSchemeIds = email.getCombineSchemeIds();
        List<TB_Scheme> schemes = teamSchemeDao.getSchemeByIds(combineSchemeIds);
        Set<String> companiesCodes = new HashSet<>();
        Map<String, Set<String>> schemaContent = new HashMap<>();
        Map<String, Map<String, List<TB_SchemeConstituents>>> map = new HashMap<>();//key=方案id
        Map<String, List<Component>> codeToCompotent = new HashMap<>();//key:组件code
        // Maps scheme id to scheme name and shares its keys with schemaContent and map.
        Map<String, String> nameMap = new HashMap<>();
        Set<String> windCodes = new HashSet<>();
        Set<String> fundCodeSet = new HashSet<>();
        for(TB_Scheme scheme: schemes){
            List<TB_SchemeConstituents> constituentsList = scheme.getConstituentsList();
            //解析企业code
            Set<String> set = constituentsList.stream().map(TB_SchemeConstituents::getCompanyCode).collect(Collectors.toSet());
            // Every scheme gets an entry in schemaContent, with an empty set when it has no
            // constituents. Only non-empty sets are added to the overall company codes.
            if(!ObjectUtils.isEmpty(set)){
                companiesCodes.addAll(set);
            }
            schemaContent.put(scheme.getSchemeId(),set);
            nameMap.put(scheme.getSchemeId(),scheme.getName());
            //按企业code分组成分，名称去重
            Map<String, List<TB_SchemeConstituents>> codeMap = new HashMap<>();
            // nameSet is created anew for each scheme, so a name can be grouped once in each
            // scheme but only once within a single scheme.
            Set<String> nameSet = new HashSet<>();
            for(TB_SchemeConstituents tb_schemeConstituents : constituentsList){
                // One component per company and scheme name; the sender joins these names per company.
                List<Component> components = codeToCompotent.computeIfAbsent(tb_schemeConstituents.getCompanyCode(), k -> new ArrayList<>());
                if(components.stream().noneMatch(c -> java.util.Objects.equals(c.getSchemaName(), scheme.getName()))){
                    components.add(new Component(tb_schemeConstituents, scheme.getName()));
                }
                // Type 1 constituents are named by company name and all others by wind name. Only
                // the others contribute their wind code, and only when it is non-empty.
                String name = (tb_schemeConstituents.getType() == 1 ? tb_schemeConstituents.getCompanyName(): tb_schemeConstituents.getWindName());
                if(tb_schemeConstituents.getType()!=1){
                    if (!StringUtils.isEmpty(tb_schemeConstituents.getWindCode())){
                        windCodes.add(tb_schemeConstituents.getWindCode());
                    }

                }
                // A constituent with no name, or whose name was already seen in this scheme, is
                // left out of codeMap after the component step above has already run for it. For
                // example, two constituents named X under code C1 in one scheme leave only the
                // first one in codeMap under C1.
                if(name == null || !nameSet.add(name)){
                    continue;
                }
                // Groups the kept constituents by company code, creating each list with its first
                // member.
                List<TB_SchemeConstituents> constituents = codeMap.get(tb_schemeConstituents.getCompanyCode());
                if(constituents == null){
                    codeMap.put(tb_schemeConstituents.getCompanyCode(), Lists.newArrayList(tb_schemeConstituents));
                }else{
                    constituents.add(tb_schemeConstituents);
                }
            }
            map.put(scheme.getSchemeId(),codeMap);
        }

        // Sets are copied into lists, so the order of fundCodes, companiesCodes and windCodes
        // follows HashSet iteration and is not stable between calls.
        sendContext.setFundCodes(new ArrayList<>(fundCodeSet));
        sendContext.setSchemes(schemes);
        sendContext.setCompaniesCodes(new ArrayList<>(companiesCodes));
        sendContext.setWindCodes(new ArrayList<>(windCodes));
        sendContext.setSchemaContent(schemaContent);
        sendContext.setMap(map);
        sendContext.setCodeToCompotent(codeToCompotent);
        sendContext.setNameMap(nameMap);
        return sendContext;
    }

}
