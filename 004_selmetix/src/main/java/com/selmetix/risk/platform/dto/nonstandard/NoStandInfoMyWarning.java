/*
 * Adds to NoStandInfo a map from string keys to lists of scheme constituents, with a
 * Lombok-generated getter and setter. The map stays null until it is set.
 */
package com.selmetix.risk.platform.dto.nonstandard;

import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;
import com.selmetix.risk.platform.bussiness.warning.model.NoStandInfo;

import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class NoStandInfoMyWarning extends NoStandInfo {

    private Map<String, List<TB_SchemeConstituents>> schemeConstituentsMap;

}
