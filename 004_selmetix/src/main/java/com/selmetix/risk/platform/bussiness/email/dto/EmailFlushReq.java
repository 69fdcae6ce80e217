/*
 * Holds a flush request: a numeric passWord, a list of wftNames, an optional all value and a kind.
 */
package com.selmetix.risk.platform.bussiness.email.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

/**
 * kind carries Builder.Default, so both the builder and the no-argument constructor start it at 1.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class EmailFlushReq implements Serializable {
    private int passWord;
    private List<String> wftNames;

    /**
     * Boxed, so all may be null.
     */
    private Integer all;
    //默认为1
    @Builder.Default
    private int kind = 1;
}
