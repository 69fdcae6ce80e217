/*
 * At startup it scans classes under com.selmetix.ent for methods carrying the two tag-code
 * annotations and records each one in a static map keyed by the annotation's value. Callers pass a
 * tag code and arguments. The factory finds the method, fetches the Spring bean of the declaring
 * class and invokes the method reflectively, returning the result as a string. Lookups only find
 * methods after afterPropertiesSet has filled the maps.
 */
package com.selmetix.risk.platform.annotation.config;

import com.selmetix.risk.platform.annotation.TagCodeCompanyNameAnnotation;
import com.selmetix.risk.platform.annotation.TagCodeEventAbstractAnnotation;
import com.selmetix.risk.platform.ocean.dto.RiskTrendCard;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.reflections.Reflections;
import org.reflections.scanners.MethodAnnotationsScanner;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

/**
 * 
 * Description:
 * 自定义注解的工厂类
 * 
 * 
 * <p>TagCodeAnnotationFactory.java
 */
@Component
public class TagCodeAnnotationFactory implements InitializingBean {

	private static final Logger logger = LoggerFactory.getLogger(TagCodeAnnotationFactory.class);

	/**
	 * Static, so shared by every instance; when two methods carry the same value, the one scanned
	 * last wins because put overwrites.
	 */
	private static ConcurrentHashMap<String, Method> eventAbstractMap = new ConcurrentHashMap<String, Method>();

	private static ConcurrentHashMap<String, Method> companyNameMap = new ConcurrentHashMap<String, Method>();

	private TagCodeAnnotationFactory() {
	}

	@Autowired
	private ApplicationContext applicationContext;

	/**
	 * 
	 * Description: 通过反射，调用有标签的 方法
	 * 
	 * @param tagCode,args
	 */
	public String invokeEventAbstractMethod(String tagCode, Object... args) {
		// An empty tag code or a null args array returns null without a lookup.
		if (StringUtils.isEmpty(tagCode) || null == args) {
			logger.info("TagCodeAnnotationFactory invokeMethod：bean 或args参数为空: {}", tagCode);
			return null;
		}
		Method method = eventAbstractMap.get(tagCode);
		if (null == method) {
			// An unknown tag code yields null here, unlike invokeCompanyNameMethod, which falls
			// back to the card's name.
			return null;
		}
		Object resultData = null;
		try {
			// Looks up the bean by its declaring class, so the call goes to the container-managed
			// instance. getBean throws if no bean, or more than one, matches, and that exception
			// is not caught here.
			Object bean = applicationContext.getBean(Class.forName(method.getDeclaringClass().getName()));
			logger.debug("bean<><>" + bean.getClass().getName());
			// args must match the method's parameters. The three caught reflection failures are
			// logged and leave resultData null.
			resultData = method.invoke(bean, args);
		} catch (ClassNotFoundException e) {
			logger.error("error:", e);
		} catch (IllegalAccessException e) {
			logger.error("error:", e);
		} catch (InvocationTargetException e) {
			logger.error("error:", e);
		}
		// String.valueOf turns a null result, including one left by a caught exception, into the
		// text "null" rather than null.
		return String.valueOf(resultData);
	}

	public String invokeCompanyNameMethod(String tagCode, Object... args) {
        if (StringUtils.isEmpty(tagCode) || null == args) {
            logger.info("TagCodeAnnotationFactory invokeMethod：bean 或args参数为空: {}", tagCode);
            return null;
        }
        Method method = companyNameMap.get(tagCode);
        if (null == method) {
            // Without a registered method, the first argument is cast to RiskTrendCard and its
            // company name is returned directly. An empty args array or another type in that
            // position throws.
            RiskTrendCard param = (RiskTrendCard) args[0];
            return param.getCompanyName();
        }
        Object resultData = null;
        try {
            Object bean = applicationContext.getBean(Class.forName(method.getDeclaringClass().getName()));
            resultData = method.invoke(bean, args);
        } catch (ClassNotFoundException e) {
            logger.error("error:", e);
        } catch (IllegalAccessException e) {
            logger.error("error:", e);
        } catch (InvocationTargetException e) {
            logger.error("error:", e);
        }
        return String.valueOf(resultData);
    }

	@Override
	public void afterPropertiesSet() {
		long start = System.currentTimeMillis();
		// The event-abstract map is filled before the company-name map; the two scans are
		// independent of each other.
		initEventAbstractMethod();
		initCompanyNameMethod();
		long end = System.currentTimeMillis();
		logger.info("OwnAnnotationFactory初始化耗时：[{}]ms", (end - start));
	}

	/**
	 * 
	 * Description:
	 * 初始化带有TagCodeEventAbstractAnnotation自定义注解的 method对应的bean
	 * 
	 */
	private void initEventAbstractMethod() {
		// Each init method builds its own Reflections scan, so the package is scanned twice at
		// startup.
		Reflections reflections = new Reflections("com.selmetix.ent", new MethodAnnotationsScanner());
		Set<Method> methods = reflections.getMethodsAnnotatedWith(TagCodeEventAbstractAnnotation.class);
		for (Method method : methods) {
			TagCodeEventAbstractAnnotation ownAnno = method.getAnnotation(TagCodeEventAbstractAnnotation.class);
			if (null != ownAnno) {
				logger.info("[{}.{}] value:[{}]", method.getDeclaringClass().getName(), method.getName(),
						ownAnno.value());
				eventAbstractMap.put(ownAnno.value(), method);
			}
		}
		logger.info("初始化EventAbstract接口map中接口数量[{}]", eventAbstractMap.size());
	}

	private void initCompanyNameMethod() {
	    Reflections reflections = new Reflections("com.selmetix.ent", new MethodAnnotationsScanner());
        Set<Method> methods = reflections.getMethodsAnnotatedWith(TagCodeCompanyNameAnnotation.class);
        for (Method method : methods) {
            TagCodeCompanyNameAnnotation ownAnno = method.getAnnotation(TagCodeCompanyNameAnnotation.class);
            if (null != ownAnno) {
                logger.info("[{}.{}] value:[{}]", method.getDeclaringClass().getName(), method.getName(),
                        ownAnno.value());
                // A duplicate tag value replaces the method registered earlier under it.
                companyNameMap.put(ownAnno.value(), method);
            }
        }
        logger.info("初始化CompanyName接口map中接口数量[{}]", companyNameMap.size());
    }

}
