/*
 * Decides whether a user name is in a configured list of administrator ids. The match is exact and
 * case-sensitive, and null input is never an admin.
 */
package com.selmetix.risk.platform.bussiness.user.service;

import com.selmetix.risk.platform.util.ListUtils;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class systemManagerService {
    /**
     * Spring splits the comma-separated property into the array. When the property is absent, the
     * two ids written in the default are used.
     */
    @Value("${system.admin.wftid:W0000001,W0000002}")
    private String[] managers;
    public  boolean checkIsAdmin(String userName){

        if(userName == null || managers == null)
            return  false;

        String fond = ListUtils.firstOrNull(managers, o-> o.equals(userName));
        return fond != null;
    }
}
