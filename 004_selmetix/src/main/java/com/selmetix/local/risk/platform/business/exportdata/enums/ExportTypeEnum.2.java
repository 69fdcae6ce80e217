package com.selmetix.local.risk.platform.business.exportdata.enums;

import com.selmetix.local.risk.platform.business.exportdata.model.ExcelExportDto;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import lombok.extern.slf4j.Slf4j;

@Slf4j
public enum ExportTypeEnum {
    /**
     * The constant list is empty, so this enum has no values; any constant added must implement
     * the three abstract methods below in its own body.
     */
    ;

    /**
     * Each constant supplies its column headers, sheet settings and column widths through these
     * methods.
     */
    public abstract List<String> getColumnNames();

    public abstract List<String> getMySettings();

    public abstract List<String> getColumnNamesWidth();

    private String address;
    private Class aClass;

    private String sheetName;
    private List<String> list;
    private List<String> settings;
    private List<String> nodeList;
    /**
     * Maps each result field key to a positional column name, from column0 to column35; every key
     * and every value appears only once.
     */
    private static final Map<String, String> MAPPING = new HashMap<String, String>() {
        {
            this.put("schemeConstituentsMap","column0");
            this.put("companyName","column1");
            this.put("industryName","column2");
            this.put("deviation_degree_of_inventory_to_totalassets","column3");
            this.put("deviation_degree_of_inventory_turnovor","column4");
            this.put("deviation_degree_of_inventory_turnovor_to_sale","column5");
            this.put("deviation_degree_of_inventory_turnovor_increase","column6");
            this.put("deviation_degree_of_inventory_faillingprice","column7");
            this.put("inventory_turnovor_less_and_acount_available_more","column8");
            this.put("compare_of_fixedassets_and_buildedproject_to_totalassets","column9");
            this.put("compare_of_fixed_assets_turnover","column10");
            this.put("asset_impairment_big","column11");
            this.put("increase_maincustomer_yearly","column12");
            this.put("limited_capital_proportion","column13");
            this.put("capital_mainsource_is_subsidary","column14");
            this.put("capital_to_shortlorn_big_and_capital_increse_quick_to_shortload_increse","column15");
            this.put("shortLoad_to_totalAssets_tooHigh_and_interest_proportion_morethan_10","column16");
            this.put("netProfit_increse_but_industry_decline","column17");
            this.put("net_profit_increse_but_operating_cashflow_decline","column18");
            this.put("net_profit_morethan_zero_but_cachflow_lessthan_zero","column19");
            this.put("net_profit_to_operating_cashflow_too_low","column20");
            this.put("net_profit_morethan_zero_but_tax_lessthan_zero","column21");
            this.put("goodwill_to_netprofit_morethan_10","column22");
            this.put("goodwill_increase_quick_option_investment","column23");
            this.put("compare_of_intangibie_assets","column24");
            this.put("compare_of_cash_return","column25");
            this.put("radio_of_capitalization_rate_of_RD_expenditure","column26");
            this.put("income_increse_when_industry_decrease","column27");
            this.put("income_increse_when_operating_cash_decrease","column28");
            this.put("income_increse_when_sell_cash_decrease","column29");
            this.put("deviation_degree_of_available_to_income","column30");
            this.put("deviation_degree_of_available_turnover","column31");
            this.put("deviation_degree_of_available_provision","column32");
            this.put("available_once_provision","column33");
            this.put("available_change_toodifferent_to_income_change","column34");
            this.put("available_and_income_increse_tooquick_but_available_decrease_tooquick","column35");

        }
    };

    ExportTypeEnum(String address, Class aClass) {
        this.address = address;
        this.aClass = aClass;
    }

    /**
     * The sheet name is the first entry of getMySettings(), so a constant whose settings list is
     * empty throws IndexOutOfBoundsException here.
     */
    public String getSheetName() {
        return getMySettings().get(0);
    }

    public void setSheetName(String sheetName) {
        this.sheetName = sheetName;
    }

    public List<String> getNodeList() {
        return nodeList;
    }

    /**
     * Enum constants are single shared instances, so these setters change state seen by every
     * caller of that constant.
     */
    public void setNodeList(List<String> nodeList) {
        this.nodeList = nodeList;
    }

    public List<String> getMyNodeList() {
        return this.getNodeList();
    }

    /**
     * The base version returns null; a constant that builds export rows has to override this.
     */
    public List<ExcelExportDto> getExcelExportDto(List list) {
        return null;
    }
    /**
     * By default the extra argument is ignored and the call goes to getExcelExportDto; constants
     * that need parameters override this method.
     */
    public List<ExcelExportDto> getExcelExportDtoWithParams(List list,Object object) {
        return getExcelExportDto(list);
    }

    public List<String> getSettings() {
        return settings;
    }

    public void setSettings(List<String> settings) {
        this.settings = settings;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Class getaClass() {
        return aClass;
    }

    public void setaClass(Class aClass) {
        this.aClass = aClass;
    }

}
