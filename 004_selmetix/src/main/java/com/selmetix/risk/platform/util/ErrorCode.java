/*
 * String code constants used in replies. Each value is a numeric string rather than an int, so
 * callers compare them with equals. Being interface fields, they are implicitly public static
 * final. @SuppressWarnings("all") suppresses every warning for the interface. Despite the
 * interface name, some constants name successes or labels, such as
 * Add_Monitoring_Company_Successfully or Recycle_Bin. No two constants share a value, and new
 * entries should keep it that way.
 */
package com.selmetix.risk.platform.util;

/**
 * 错误码
 *
 */
@SuppressWarnings("all")
public interface ErrorCode {

    /**
     * Codes 208507 to 208530 form one block that mostly rises by one. 208521 and 208526 have no
     * constant here.
     */
    String Failed_to_Delete = "208507";
    String Parameter_cannot_be_empty = "208508";
    String Failed_to_Inquiry = "208509";
    String The_current_group_does_not_exist = "208510";
    String The_current_user_does_not_have_any_gourp = "208511";
    String Group_name_cannot_exceed_8_characters = "208512";
    String Group_name_cannot_be_empty = "208513";
    String The_group_name_already_exists = "208514";
    String Failed_to_Change = "208515";
    String Failed_to_Restore = "208516";
    String Failed_to_Restore_the_company_does_not_exist = "208517";
    String Failed_to_Restore_exceed_the_maximum_number = "208518";
    String Failed_to_get_the_maximum_number_of_monitoring_companies = "208519";
    String Recycle_Bin = "208520";
    String Your_recycle_bin_is_empty = "208522";
    String Match_Failure = "208523";
    String Cancel_Time = "208524";

    String All_Companies = "208525";

    String Failed_to_add_to_current_group = "208527";
    String Failed_to_add_the_maximum_number_of_monitoring_groups_is_10 = "208528";

    String Failed_to_Change_Group = "208529";
    String Move_out = "208530";

    /**
     * This value stands apart from the surrounding 2085xx and 1452xx blocks.
     */
    String No_Financing_Map_Data = "207682";

    /**
     * The 1452xx values are not declared in ascending order, so look codes up by name, not by
     * position.
     */
    String Please_enter_a_company_name = "145277";
    String The_company_does_not_exist = "145282";
    String The_company_has_been_monitored = "145276";
    /**
     * The 20 in the name is not enforced here, and Exceed_Monitoring_Limit_10 below is a separate
     * code.
     */
    String Exceed_Monitoring_Limit_20 = "145284";
    String Add_Monitoring_Company_Successfully = "145280";
    String Add_Monitoring_Company_Failed = "145283";
    String Cancel_Monitoring_Successfully = "145286";
    String Cancel_Monitoring_Failed = "145287";

    String Failed_to_Add = "205080";
    String The_user_does_not_exist = "25536";
    String Failed_to_download = "95920";

    String File_Generation_Failed = "206522";
    String File_does_not_exist = "14856";
    String The_account_does_not_have_access_permission = "214286";

    String Please_monitor_this_company_first_then_you_can_download_the_monthly_risk_report = "214102";

    String Upload_failed = "135043";

    String Failed = "32116";

    /**
     * Each code from 224382 to 224394 appears exactly once, interleaved with codes from other
     * ranges.
     */
    String Registration_Failed = "224382";
    String Phone_number_cannot_be_empty = "212419";
    String Password_resets_failed = "224383";
    String Login_failed = "19452";
    String Log_out_failed = "224384";

    String No_Access = "26485";
    String You_have_submitted_application = "224385";
    String You_have_created_account_please_do_not_submit_repeatedly = "224386";
    String Please_Reset_Password = "224387";
    String User_Name_or_Password_Error = "224388";
    String User_name_or_password_cannot_be_empty = "224389";
    String You_session_has_expired_please_login_again = "224390";
    String You_account_has_been_logged_in_on_another_device = "224391";
    String The_request_is_not_recognized_and_access_is_denied = "224392";

    String Exceed_Monitoring_Limit_10 = "224393";

    String Please_monitor_this_company_first_then_you_can_export_data = "224394";

}
