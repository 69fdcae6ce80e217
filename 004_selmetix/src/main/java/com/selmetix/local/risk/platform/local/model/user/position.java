/*
 * Holding record linked to the risk_position table name: a security held by a group on a trade
 * date, with current and original_ copies of its code, name, type, group name, volume, amount and
 * weights. The comma-separated companyCodes string is split on demand by getCompanyCodeList.
 */
package com.selmetix.local.risk.platform.local.model.user;

import lombok.Getter;
import lombok.Setter;

import java.util.ArrayList;
import java.util.List;

public class position {
    public static final String tableName = "risk_position";
    /**
     * Fields set to "" start empty rather than null, unlike groupId, the sec_ fields and
     * entryDate.
     */
    @Setter
    @Getter
    private String trade_date="";
    @Setter
    @Getter
    private String groupId;
    /**
     * Public as well as exposed through Lombok; positionBean hides it with its own field, so on a
     * positionBean a direct field read and getGroupName can disagree.
     */
    @Setter
    @Getter
    public String groupName;

    /**
     * Public lists with no accessors, created empty so callers can add to them without a null
     * check.
     */
    public List<String> fromGroupIds = new ArrayList<>();
    public List<String> fromGroupName = new ArrayList<>();
    @Setter
    @Getter
    private String companyCodes="";
    @Setter
    @Getter
    private String companyNames="";
    @Setter
    @Getter
    private String importCheckStatus="";
    @Setter
    @Getter
    private String sec_code;
    @Setter
    @Getter
    private String sec_name;
    @Setter
    @Getter
    private String sec_type;
    @Setter
    @Getter
    private String original_sec_code = "";
    @Setter
    @Getter
    private String original_sec_name = "";
    @Setter
    @Getter
    private String original_sec_type = "";
    @Setter
    @Getter
    private String original_groupName = "";
    @Setter
    @Getter
    private String exchange="";
    @Setter
    @Getter
    private double volume;
    @Setter
    @Getter
    private double amount;
    @Setter
    @Getter
    private double original_volume;
    @Setter
    @Getter
    private double original_amount;
    @Setter
    @Getter
    private double portfolioWeight;
    @Setter
    @Getter
    private double companyWeight;
    @Setter
    @Getter
    private double original_portfolioWeight;
    @Setter
    @Getter
    private double original_companyWeight;
    @Setter
    @Getter
    private String entryDate;

    /**
     * Returns an empty array for null or empty companyCodes; otherwise String.split drops trailing
     * empties, so "A,B," gives [A, B] while ",A" gives ["", A].
     */
    public String[] getCompanyCodeList()
    {
        if((this.companyCodes != null) && (this.companyCodes.length() >0))
        {
            return this.companyCodes.split(",");
        }
        else
        {
            return new String[]{};
        }
    }
}
