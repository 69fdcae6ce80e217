/*
 * Holds the Spring application context in a static field so code created outside injection, such
 * as JwtAuthenticationFilter's static initialiser, can fetch beans. Spring fills the field when it
 * creates this component, so lookups made before that see null.
 */
package com.selmetix.risk.platform.login.config;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

@Component
public class CustomApplicationContextAware implements ApplicationContextAware {
    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    public static ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    /**
     * Returns null while no context is set; the unchecked cast means a wrong target type fails
     * with ClassCastException at the caller's assignment.
     */
    public static <T> T getBean(Class aClass) {
        if (applicationContext == null) {
            return null;
        }
        Object ret = applicationContext.getBean(aClass);
        if (ret != null) {
            return (T) ret;
        }
        return null;
    }

    public static <T> T getBeanByName(String name){
        return (T) applicationContext.getBean(name);
    }
}
