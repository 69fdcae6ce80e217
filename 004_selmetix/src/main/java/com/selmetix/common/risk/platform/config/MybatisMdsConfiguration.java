/*
 * Declares the JDBC data sources and wires MyBatis and transactions to the routing
 * MybatisMdsDataSource. defaultDataSource is the single primary pool, while dynmicDataSource and
 * localDataSource are prototypes, so each lookup yields a fresh pool bound from properties. The
 * routing source rebinds those fresh pools per key. Both sqlSessionFactory and the
 * localTransDataSource manager receive that same routing source, so MyBatis sessions and
 * transactions resolve connections through one routing choice.
 */
package com.selmetix.common.risk.platform.config;

import javax.sql.DataSource;

import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.SqlSessionFactoryBean;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.jdbc.DataSourceBuilder;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.EnableAspectJAutoProxy;
import org.springframework.context.annotation.Primary;
import org.springframework.context.annotation.Scope;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.EnableTransactionManagement;

/**
 * 项目使用的多数据源配置
 *
 */
@Configuration
@EnableAspectJAutoProxy(exposeProxy = true)
@EnableTransactionManagement
@ConfigurationProperties("mybatis")
@ComponentScan("com.selmetix.common.risk.platform.config")
public class MybatisMdsConfiguration {

	private final static Logger logger = LoggerFactory.getLogger(MybatisMdsConfiguration.class);

	/**
	 * A single resource path, resolved with getResource in sqlSessionFactory.
	 */
	@Value("${mybatis.config-location}")
	private String configLocation;
	
	/**
	 * Treated as a pattern: getResources expands it into every matching mapper file.
	 */
	@Value("${mybatis.mapperLocations}")
	private String mapperLocations;
	
	@Bean(destroyMethod = "close")
	@Primary
	@Qualifier("defaultDataSource")
	@ConfigurationProperties(prefix="spring.datasource")
	public DataSource defaultDataSource() {
		return DataSourceBuilder.create().build();
	}
	
	/**
	 * Prototype: every getBean call builds a new pool pre-filled from spring.datasource.*. Spring
	 * does not run destroy methods for prototype beans, so the container never calls close on
	 * these instances.
	 */
	@Bean(destroyMethod = "close")  
	@Scope("prototype")
	@Qualifier("dynmicDataSource")
	@ConfigurationProperties(prefix="spring.datasource")
	public DataSource dynmicDataSource() {
		return DataSourceBuilder.create().build();
	}
	
	@Bean(destroyMethod = "close")  
	@Scope("prototype")
	@Qualifier("localDataSource")
	@ConfigurationProperties(prefix="spring.mds.local.datasource")
	public DataSource localDataSource() {
		return DataSourceBuilder.create().build();
	}
	
	/**
	 * Transactions run by this manager hold connections from the routing source that
	 * sqlSessionFactory uses.
	 */
	@Bean(name = "localTransDataSource")
	public PlatformTransactionManager dynmicMysqlDataSource(MybatisMdsDataSource mybatisMdsDataSource){
		logger.info("localTransDataSource {}", mybatisMdsDataSource.toString());
		return new DataSourceTransactionManager(mybatisMdsDataSource);
	}
	
	@Bean
	public SqlSessionFactory sqlSessionFactory(MybatisMdsDataSource mybatisDataSource) throws Exception {
		// getObject at the end parses the config file and the mapper XML and returns the built
		// factory. Setting the data source, the config and the mappers must happen before that
		// call.
		SqlSessionFactoryBean sessionFactory = new SqlSessionFactoryBean();  
		sessionFactory.setDataSource(mybatisDataSource);
		PathMatchingResourcePatternResolver resolver = new PathMatchingResourcePatternResolver();  
        sessionFactory.setConfigLocation(resolver.getResource(configLocation));  
        sessionFactory.setMapperLocations(resolver.getResources(mapperLocations));

        logger.info("onSqlSessionFactory {} {}", configLocation,mapperLocations);
		return sessionFactory.getObject();  
	}
	
}
