/*
 * Spring configuration for the web layer. It registers two servlet filters on their URL patterns,
 * opens CORS on all paths, and defines two bounded thread pools and two Redis templates as named
 * beans. Both Redis templates share the one injected connection factory and differ only in how
 * values are serialized.
 */
package com.selmetix.risk.platform;

import com.selmetix.risk.platform.config.redis.RedisProperties;
import com.selmetix.risk.platform.filter.ApiCallAnalysisFilter;
import com.selmetix.risk.platform.filter.OpenApiWindSessionFilter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.StringRedisSerializer;
import org.springframework.web.servlet.config.annotation.CorsRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurerAdapter;

/**
 * 配置过滤器
 */
@Configuration
public class WebConfiguration extends WebMvcConfigurerAdapter {

    private static final Logger logger = LoggerFactory.getLogger(WebConfiguration.class);

    @Bean
    public FilterRegistrationBean setOpenApiWindSessionFilter() {
        logger.info("setOpenApiWindSessionFilter.init");
        FilterRegistrationBean registration = new FilterRegistrationBean();
        // The filter is created with new here, so it is not a Spring-managed bean and gets no
        // injection from the container.
        registration.setFilter(new OpenApiWindSessionFilter());
        registration.addUrlPatterns("/wind.ent.risk/openapi/searchcorplist");
        registration.addUrlPatterns("/wind.ent.risk/openapi/verifyCorpInfo/*");
        registration.addUrlPatterns("/wind.ent.risk/openapi/corpinfo/*");
        registration.setName("openApiWindSessionFilter");
        registration.setOrder(1); //值越小，Filter链越靠前，越优先执行
        return registration;
    }

    @Bean
    public FilterRegistrationBean setApiCall() {
        logger.info("setApiCall.init");
        FilterRegistrationBean registration = new FilterRegistrationBean();
        registration.setFilter(new ApiCallAnalysisFilter());
        // Covers every path under the platform prefix.
        registration.addUrlPatterns("/wind.risk.platform/*");
        registration.setName("setApiCall");
        registration.setOrder(1); //值越小，Filter链越靠前，越优先执行
        return registration;
    }

    @Override
    public void addCorsMappings(CorsRegistry registry) {
        // Applies to every path: any origin, no credentials, the four listed methods, and browsers
        // may cache the preflight answer for 3600 seconds.
        registry.addMapping("/**")
                .allowedOrigins("*")
                .allowCredentials(false)
                .allowedMethods("GET", "POST", "DELETE", "PUT")
                .maxAge(3600);
    }

    /**
     * 线程池
     */
    @Bean(name = "threadPoolExecutor")
    public ExecutorService getPool() {

        // Tasks first go to the 8 core threads, then queue up to 230. Only when the queue is full
        // are threads added, up to 40. With 40 busy threads and a full queue, the submitting
        // thread runs the task itself instead of it being rejected. A keep-alive of 0 means
        // threads above 8 stop as soon as they go idle.
        ExecutorService pool = new ThreadPoolExecutor(
                8, 40, 0, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(230),
                new ThreadPoolExecutor.CallerRunsPolicy());

        logger.info("Load ExecutorServiceHolder.threadPoolExecutor......");
        return pool;
    }

    /**
     * 第二个线程池
     */
    @Bean(name = "threadPoolExecutorSec")
    public ExecutorService getPoolSec() {

        // Same policy at double the size: 16 core threads, a queue of 460, up to 80 threads, and
        // then the caller runs the task.
        ExecutorService pool = new ThreadPoolExecutor(
                16, 80, 0, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(460),
                new ThreadPoolExecutor.CallerRunsPolicy());
        logger.info("Load ExecutorServiceHolder.threadPoolExecutorSec......");
        return pool;
    }

    @Autowired
    private RedisConnectionFactory redisConnectionFactory;

    @Bean("redisTemplateRisk")
    public RedisTemplate<?, ?> redisTemplate(RedisProperties redisProperties) {

        // A double-brace anonymous subclass sets the connection factory in its initializer. Spring
        // still initializes the returned template as a bean, so its remaining defaults are filled
        // in after this method returns.
        RedisTemplate<String, String> template = new RedisTemplate<String, String>() {{
            setConnectionFactory(redisConnectionFactory);
        }};
        logger.info("redisTemplate set: {}", redisProperties);
        // Only keys are written as plain strings; values keep RedisTemplate's default JDK
        // serialization.
        template.setKeySerializer(new StringRedisSerializer());
        return template;
    }

    @Bean("redisTemplateRiskToken")
    public RedisTemplate<?, ?> redisTemplateToken(RedisProperties redisProperties) {

        RedisTemplate<String, String> template = new RedisTemplate<String, String>() {{
            setConnectionFactory(redisConnectionFactory);
        }};
        template.setKeySerializer(new StringRedisSerializer());
        // Unlike redisTemplateRisk, values here are stored as plain strings as well.
        template.setValueSerializer(new StringRedisSerializer());
        return template;
    }


}
