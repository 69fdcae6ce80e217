/*
 * Pairs a scheme constituent entry with a scheme name in a Lombok value object built through its
 * all-args constructor.
 */
package com.selmetix.risk.platform.bussiness.email.dto;

import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TB_SchemeConstituents;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode
@AllArgsConstructor
public class Component {

    private TB_SchemeConstituents constituents;

    private String schemaName;
}
