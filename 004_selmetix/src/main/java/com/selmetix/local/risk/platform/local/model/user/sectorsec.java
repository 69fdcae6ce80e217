/*
 * Record of six public string fields that also get Lombok getters and setters, so values can be
 * read either way.
 */
package com.selmetix.local.risk.platform.local.model.user;

import lombok.Getter;
import lombok.Setter;

public class sectorsec {
    @Getter
    @Setter
    public String s_info_windcode;
    @Getter
    @Setter
    public String s_info_name;
    @Getter
    @Setter
    public String s_info_code;
    @Getter
    @Setter
    public String s_info_compcode;
    @Getter
    @Setter
    public String comp_name;
    @Getter
    @Setter
    public String zqlx;
}
