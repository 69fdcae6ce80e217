/*
 * Routes MyBatis database calls to one of several configured data sources, chosen per thread from
 * the package of the repository or DAO being called. The before advice matches the caller's
 * package against keys read from spring.mds.datasources and stores the match in a thread-local.
 * determineCurrentLookupKey, which AbstractRoutingDataSource calls when a connection is requested,
 * reads that key and may swap it for a key from the MybatisLookupKey bean. afterPropertiesSet
 * builds the target pools and relies on setApplicationContext having run first, which Spring's
 * Aware callbacks ensure.
 */
package com.selmetix.common.risk.platform.config;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.MutablePropertyValues;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.boot.bind.RelaxedDataBinder;
import org.springframework.boot.bind.RelaxedPropertyResolver;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;
import org.springframework.stereotype.Component;
import org.springframework.util.StopWatch;
import org.springframework.util.StringUtils;

/**
 * 动态切换数据源<br>
 * 切面切入Repository/Dao的方法调用时,根据声明类的包路径,<br>
 * 查看是否匹配设置的多数据源切换key<br>
 * 从Service的applicationContext中,取得MybatisLookupKey bean,<br>
 * 判断是否存在此对应的多数据源,再进行切换操作<br>
 *
 */
@Component  
@Aspect
@ConfigurationProperties(prefix = "spring.mds")
public class MybatisMdsDataSource extends AbstractRoutingDataSource implements  
        ApplicationContextAware, InitializingBean {  
	
	/**
	 * Logs under the MybatisMdsConfiguration category, so both classes share one logger name.
	 */
	private final static Logger logger = LoggerFactory.getLogger(MybatisMdsConfiguration.class);
	/**
	 * Set only in before(), which clears it first, so a thread does not keep a key from an earlier
	 * call.
	 */
	private final static ThreadLocal<String> local = new ThreadLocal<String>();
	
	private ApplicationContext applicationContext;
	
	/**
	 * Keys from the comma-split spring.mds.datasources value, kept in configured order and not
	 * trimmed, so "a, b" yields the key " b".
	 */
	private String[] lookupKeys;
	
	public MybatisMdsDataSource() {
		logger.info("MybatisMdsDataSource create()");
	}

	/**
	 * Matches public methods of any type under com whose simple name ends in Repository or Dao.
	 * The three advices below all use this pointcut.
	 */
	@Pointcut("execution(public * com..*.*Repository.*(..)) || execution(public * com..*.*Dao.*(..))")
    public void repository() {
        // Nothing to do here
    }
	
	@Around("repository()")
    public Object repository(ProceedingJoinPoint pjp) throws Throwable {
        Object result;

        // The finally block stops the watch and logs even when the call throws, and the exception
        // still propagates.
        StopWatch sw = new StopWatch();

		Signature signature = pjp.getSignature();

        try {
            sw.start();
            result = pjp.proceed();
        } finally {
            sw.stop();
            logger.debug(signature.getDeclaringTypeName() + "." + signature.getName() + "(" +
                StringUtils.arrayToCommaDelimitedString(pjp.getArgs()) + "): \n" + sw.prettyPrint());
        }

        return result;
    }
	
	/**
	 * The first configured key wins. For example, key "crm" matches
	 * com.selmetix.crm.repository.UserRepository. When no key matches, the thread's value is
	 * cleared, so the default target is used.
	 */
	@Before("repository()")
	public void before(JoinPoint pjp) {
		logger.debug("repository lookup key before aspect executing");
		// With no keys configured, nothing is ever stored, so the routing key stays null and the
		// default target is used.
		if(lookupKeys == null || lookupKeys.length ==0) return;

		String fullName = pjp.getSignature().getDeclaringTypeName();
		//path must be looks like com.company.modulename.*.repository/dao.*,
		//so get lookupkey easy
		local.remove();
		for(String lookupKey:lookupKeys) {
			// The key must sit directly before the repository or dao segment. For
			// com.selmetix.local.risk.platform.rule.repository.RuleDao, key "rule" matches while
			// "risk" does not.
			if(fullName.contains("." + lookupKey + ".repository.") || fullName.contains("." + lookupKey + ".dao.")) {
				local.set(lookupKey);
				logger.info("MybatisMdsDataSource before {} fullName {}", lookupKeys,fullName);
				break;
			}
		}
	}
	
	@After("repository()")
	public void after(JoinPoint pjp) {
		// Does not clear the thread-local, so the key stays on the thread until the next before
		// call replaces or removes it.
		logger.debug("repository lookup key after aspect executed:" + determineCurrentLookupKey());
	}
	
	@Override 
	protected Object determineCurrentLookupKey() {  
		// Null when before stored nothing, in which case the prefix test below looks for keys
		// starting with "null-".
		String appuuid = local.get();
		try {
			// getBean throws when no MybatisLookupKey bean exists, and the catch then falls back
			// to the raw key.
			MybatisLookupKey mybatisLookupKey = (MybatisLookupKey) applicationContext  
	                .getBean(MybatisLookupKey.class);
			if(mybatisLookupKey != null) {
				for(String key: mybatisLookupKey.getKeys()) {
					// Example: a stored key "crm" with bean keys ["crm-01", "hr-02"] returns
					// "crm-01". With no such prefix, "crm" itself is returned. A key absent from
					// the target map falls back to the default target under
					// AbstractRoutingDataSource's lenient default.
					if(key.startsWith(appuuid + "-")) {
						logger.info("determineCurrentLookupKey2  {}", key);
						return key;
					}
				}
			}
		} catch(Exception e) {
			logger.info("determineCurrentLookupKey ex:{} {}", appuuid, e);
		}
		return appuuid;
	}

	@Override  
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {  
		this.applicationContext = applicationContext;
    } 
	
	@Override
	public void afterPropertiesSet() {
		logger.info("MybatisMdsDataSource is initializing");
		//build the target data sources from spring.mds.datasources and spring.mds.<key>.datasource.*
		RelaxedPropertyResolver mdsResolver = new RelaxedPropertyResolver(applicationContext.getEnvironment(), "spring.mds.");
		
		// A present but blank value sets no targets, and the superclass check at the end then
		// rejects startup because targetDataSources is required.
		if(mdsResolver.containsProperty("datasources")) {
			String dsPrefixs = mdsResolver.getRequiredProperty("datasources");
			if(StringUtils.hasText(dsPrefixs)) {
				setLookupKeys(dsPrefixs.split(","));
				
				Object defaultDataSource = applicationContext.getBean("defaultDataSource");  
		        Map<Object, Object> dynamicDataSources = new HashMap<Object, Object>();
		        
		        for (String lookupKey : lookupKeys) {  
		            // For key "crm", this collects spring.mds.crm.datasource.* with the prefix
		            // stripped, such as url and username. Keys without such properties get no
		            // target and route to the default.
		            Map<String, Object> map = mdsResolver.getSubProperties(lookupKey + ".datasource.");
		            if (map != null && !map.isEmpty()) {  
		                // This bean is a prototype, so each key gets its own pool. Binding the
		                // key's properties overrides the spring.datasource values the pool was
		                // built with.
		                Object dynmicDataSource = applicationContext.getBean("dynmicDataSource");  
		                if (dynmicDataSource != null) {  
		                	RelaxedDataBinder dynmicBinder = new RelaxedDataBinder(dynmicDataSource);
		                	dynmicBinder.setIgnoreNestedProperties(false);
		                	// Wrong-typed values fail startup, while property names the pool lacks
		                	// are skipped.
		                	dynmicBinder.setIgnoreInvalidFields(false);
		                	dynmicBinder.setIgnoreUnknownFields(true);
		                	dynmicBinder.bind(new MutablePropertyValues(map));
		                	
		                	dynamicDataSources.put(lookupKey, dynmicDataSource); 
		                	logger.info("lookupKey {} {}", lookupKey,dynmicDataSource);
		                }  
		            }   
		        }
		        
		        setDefaultTargetDataSource(defaultDataSource);
		        setTargetDataSources(dynamicDataSources); 
			}
		} else {
			// Without spring.mds.datasources, the only target is the default pool under the key
			// "default". lookupKeys stays null, so before never stores a key.
			Object defaultDataSource = applicationContext.getBean("defaultDataSource");
			Map<Object, Object> dynamicDataSources = new HashMap<Object, Object>();
			dynamicDataSources.put("default",  defaultDataSource);
			
			setDefaultTargetDataSource(defaultDataSource);
			setTargetDataSources(dynamicDataSources); 
		}
					        
        // Must follow the setters: the superclass resolves the target map into the pools it routes
        // to and fails if none was set.
        super.afterPropertiesSet();  
        logger.info("MybatisMdsDataSource is initialized");
	}

	public void setLookupKeys(String[] lookupKeys) {
		this.lookupKeys = lookupKeys;
	}
	
}
