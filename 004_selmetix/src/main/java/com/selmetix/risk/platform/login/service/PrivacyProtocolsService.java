/*
 * Checks whether a user has accepted the current privacy protocol version, stored as the user
 * property privacy_protocols_version, and records acceptance by writing the configured version
 * back through the user DAO.
 */
package com.selmetix.risk.platform.login.service;

import com.selmetix.local.risk.platform.login.dao.IPlatformUserDao;
import com.selmetix.risk.platform.bussiness.team.model.dto.TB_PlatformUser;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class PrivacyProtocolsService {
    private static final Logger logger = LoggerFactory.getLogger(PrivacyProtocolsService.class);
    @Value("${privacy_protocols_version:1.0}")
    private String protocolsVersion;
    @Autowired
    IPlatformUserDao userRepository;

    public boolean checkUserProtocolsVersion(TB_PlatformUser user) {
        // A blank configured version disables the check, so every user passes.
        if(StringUtils.isBlank(protocolsVersion))
            return true;
        String version = user.getProperty("privacy_protocols_version");
        // A user with no stored version fails and is logged.
        if ( StringUtils.isBlank(version)){
            logger.error("user {}({}) not check user version.",user.getUserName(), user.getWftAccountName());
            return false;
        }
        // Exact string match: a stored "1.0" against a configured "1.00" fails.
        boolean ret = protocolsVersion.equals(version);
        if (ret == false)
            logger.error("user privacy protocols version not right. {}({}) uv:{} sv:{}",user.getUserName(), user.getWftAccountName(), version, protocolsVersion);
        return ret;
    }

    public void updateUserProtocolsVersion(TB_PlatformUser user) {
        // The property is set on the passed object first; updateUserPropertys then persists it.
        user.setProperty("privacy_protocols_version", protocolsVersion);
        userRepository.updateUserPropertys(user);
    }
}
