/*
 * Mutable holder collecting schemes, code lists and lookup maps for a send; with only @Data it
 * gets a no-args constructor, getters and setters, every field starts null, and fields are
 * package-private.
 */
package com.selmetix.risk.platform.bussiness.email.dto;

import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_Scheme;
import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;
import lombok.Data;

import java.util.List;
import java.util.Map;
import java.util.Set;

@Data

public class SendContext {

    List<TB_Scheme> schemes;

    List<String> companiesCodes;

    List<String> windCodes;

    List<String> companyIds;

    List<String> fundCodes;

    Map<String, Set<String>> schemaContent;


    Map<String, Map<String, List<TB_SchemeConstituents>>> map;

    Map<String, List<Component>> codeToCompotent;

    Map<String, String> nameMap;


}
