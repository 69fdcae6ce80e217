/*
 * Declares account operations for the login module: a password check with the client IP, an
 * authorized-product lookup by user id, sending a reset verification code and setting a new
 * password, an account search by keyword, and S25 account creation.
 */
package com.selmetix.risk.platform.login.service;

import com.selmetix.common.risk.platform.model.ServiceRetEntity;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;
import com.selmetix.risk.platform.ctr.base.RiskResponseEntity;
import com.selmetix.risk.platform.login.model.AccountResponseBase;
import com.selmetix.risk.platform.login.model.FindMatchAccountResponse;

public interface VisaService {
    ServiceRetEntity<TB_PlatformUser> checkPWD(String account, String password, String ip);

    String getAuthorizedProduct(int userId);

    AccountResponseBase sendResetPwdVerifyCode(int accountType, String account);

    AccountResponseBase resetNewPassword(int accountType, String account, String newPassword);

    FindMatchAccountResponse findMatchAccount(String keyword);

    RiskResponseEntity createS25Account(int accountType, int aid, boolean isChinese);

}
