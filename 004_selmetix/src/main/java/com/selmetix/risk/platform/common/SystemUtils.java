/*
 * Reports which Spring profiles are active through static flags, so code without injection can
 * query them. When the class runs as a bean, the injected Environment is copied to a static field
 * after construction and the flags are filled from its active profiles. Otherwise the first getter
 * call fetches the Environment from the application context holder and fills them then. Until an
 * Environment is found, every getter returns false.
 */
package com.selmetix.risk.platform.common;

import com.selmetix.risk.platform.login.config.CustomApplicationContextAware;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;

public class SystemUtils {

    /**
     * The flags are set only by initData, and it only ever switches them to true.
     */
    private static boolean isDevActive = false;
    private static boolean isTestActive = false;
    private static boolean isLocalActive = true;
    private static boolean isMysqlActive = false;

    /**
     * Static copy of the Environment; once it is non-null the flags have already been filled, so
     * later getter calls skip the lookup.
     */
    private static Environment s_environmentImport = null;

    @Autowired
    private Environment environmentImport;

    /**
     * Runs after injection, so environmentImport is already set when it is copied.
     */
    @PostConstruct
    private void initEnvironment() {
        Logger logger = LoggerFactory.getLogger(SystemUtils.class);
        logger.info("SystemUtils.init()");
        s_environmentImport = environmentImport;

        initData();
    }

    /**
     * Matches each active profile name exactly; for example, profiles "dev" and "mysql" set those
     * two flags and leave the test flag as it was.
     */
    private static void initData() {
        for (String profile : s_environmentImport.getActiveProfiles()) {
            if ("dev".equals(profile)) {
                isDevActive = true;
            }

            if ("local".equals(profile)) {
                isLocalActive = true;
            }

            if ("mysql".equals(profile)) {
                isMysqlActive = true;
            }

            if ("test".equals(profile)) {
                isTestActive = true;
            }
        }
    }

    public static boolean isDevActive() {
        if (s_environmentImport == null) {
            // Lazy path for when no bean initialization has filled the static field yet.
            s_environmentImport = CustomApplicationContextAware.getBean(Environment.class);
            if (s_environmentImport == null) {
                // Returns without filling the flags, so the next call retries the lookup.
                return false;
            }

            initData();
        }

        return isDevActive;
    }

    public static boolean isTestActive() {
        if (s_environmentImport == null) {
            s_environmentImport = CustomApplicationContextAware.getBean(Environment.class);
            if (s_environmentImport == null) {
                return false;
            }

            initData();
        }

        return isTestActive;
    }

    public static boolean isLocalActive() {
        if (s_environmentImport == null) {
            s_environmentImport = CustomApplicationContextAware.getBean(Environment.class);
            if (s_environmentImport == null) {
                return false;
            }

            initData();
        }

        return isLocalActive;
    }

    public static boolean isMySqlActive() {
        if (s_environmentImport == null) {
            s_environmentImport = CustomApplicationContextAware.getBean(Environment.class);
            if (s_environmentImport == null) {
                return false;
            }

            initData();
        }

        return isMysqlActive;
    }
}
