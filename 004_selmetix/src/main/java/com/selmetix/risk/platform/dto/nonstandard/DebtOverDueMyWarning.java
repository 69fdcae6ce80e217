/*
 * Extends the debt overdue record with a map from string keys to lists of scheme constituents,
 * reachable through Lombok getters and setters.
 */
package com.selmetix.risk.platform.dto.nonstandard;

import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;

import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DebtOverDueMyWarning extends DebtOverDue {

    private Map<String, List<TB_SchemeConstituents>> schemeConstituentsMap;
}
