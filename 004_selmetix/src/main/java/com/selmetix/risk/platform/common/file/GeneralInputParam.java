/*
 * A Lombok @Data, Cloneable bean that carries the filters of an export or report. clone gives a
 * copy whose scalar fields, such as paging or dates, can take new values without touching the
 * original.
 */
package com.selmetix.risk.platform.common.file;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * Body of an export (and of the report services it reuses): the export type, the user, the scheme
 * or companies, date ranges, paging, filters, and the raw request of the report page
 * (requestDto, a JSON object).
 */
@Data
public class GeneralInputParam implements Cloneable {
    private String exportType;
    private String wfcId;
    private Integer internalUserId;
    private String schemeId;
    private String schemeName;
    private String contentId;
    private List<String> companyCodes;
    private String startDate;
    private String endDate;
    private String startFilingDate;
    private String endFilingDate;
    private Integer dateType;
    private String filterType;
    private List<String> roleTypes;
    private Boolean containHistory;
    /**
     * Paging, dateType and containHistory are boxed, so null means "not sent" rather than 0 or
     * false.
     */
    private Integer pageNum;
    private Integer pageSize;
    private Map<String, Object> params;
    private Object requestDto;

    /**
     * A shallow copy: lists, params and requestDto stay shared with the original.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone() cannot fail here; the checked
            // exception is rethrown unchecked so clone needs no throws clause, and callers must
            // cast the Object it returns.
            throw new IllegalStateException(e);
        }
    }
}
