/*
 * A list of scheme constituents with linear lookups by company code or wind code and a helper that
 * collects company codes. A scheme's whole constituent set lives in one instance, which the DAO
 * parses from a single JSON column and serializes back to it. Every search returns the first match
 * in list order.
 */
package com.selmetix.risk.platform.bussiness.teamscheme.model.dto;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SchemeConstituentsList extends ArrayList<TB_SchemeConstituents> {

    /**
     * Matches the argument against getCompanyCode, whatever the parameter is called. A blank
     * argument returns null without scanning.
     */
    public TB_SchemeConstituents findByWindId(String windId) {

        if (StringUtils.isBlank(windId))
            return null;


        for (TB_SchemeConstituents sb : this) {

            if (sb.getCompanyCode() != null && sb.getCompanyCode().equals(windId)) {
                return sb;
            }

        }

        return null;
    }

    public TB_SchemeConstituents findByWindCode(String windCode) {

        if (StringUtils.isBlank(windCode))
            return null;

        for (TB_SchemeConstituents sb : this) {

            if (sb.getWindCode() != null && sb.getWindCode().equals(windCode)) {
                return sb;
            }

        }

        return null;
    }

    /**
     * Type 1 searches by company code and ignores windCode. Type 0 always returns null. Any other
     * type searches by wind code and ignores companyCode.
     */
    public TB_SchemeConstituents find(int type, String companyCode, String windCode) {

        if (type == 1) {
            for (TB_SchemeConstituents sb : this) {

                if (sb.getCompanyCode() != null && sb.getCompanyCode().equals(companyCode)) {
                    return sb;
                }
            }
        } else if (type != 0) {
            for (TB_SchemeConstituents sb : this) {

                if (sb.getWindCode() != null && sb.getWindCode().equals(windCode)) {
                    return sb;
                }
            }
        }
        return null;
    }

    /**
     * Entries with a null company code are skipped, so the result can be shorter than the list.
     * Duplicate codes are kept.
     */
    public List<String> getCompanyCodes() {
        List<String> codes = new ArrayList<>();
        for (TB_SchemeConstituents sb : this) {

            if (sb.getCompanyCode() != null ){
                codes.add(sb.getCompanyCode());
            }
        }

        return codes;
    }


}
