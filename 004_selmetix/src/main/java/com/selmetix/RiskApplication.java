/*
 * Boots the Spring application with MyBatis mapper scanning, scheduling, async execution, caching
 * and transaction support. It records server start and end entries through ServerOpLogService.
 * main starts the context, exit logs the jar location and closes a given context, and run only
 * logs the arguments once startup is complete.
 */
package com.selmetix;

import com.selmetix.ent.mongo.MongoConfiguration;
import com.selmetix.ent.util.JarUtil;
import com.selmetix.risk.platform.base.oplog.service.ServerOpLogService;

import java.io.File;

import org.mybatis.spring.annotation.MapperScan;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.data.mongodb.repository.config.EnableMongoRepositories;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.transaction.annotation.EnableTransactionManagement;

/**
 * Registers MyBatis mapper interfaces found under these package patterns, which contain wildcards.
 */
@MapperScan(basePackages = {"com.selmetix.local.risk.platform.*.repository",
    "com.selmetix.local.risk.platform.*.repository.*",
    "com.selmetix.risk.platform.schedule.*.repository",
    "com.selmetix.risk.platform.bussiness.market.repository",
    "com.selmetix.risk.platform.*.repository"})
@EnableMongoRepositories(basePackages = {})
@SpringBootApplication(exclude=MongoConfiguration.class)
@EnableScheduling //Scheduler
@EnableTransactionManagement //enable mybatis transaction
@EnableAsync //asynch
@EnableCaching
public class RiskApplication implements ApplicationRunner {
	private static final Logger log = LoggerFactory.getLogger(RiskApplication.class);
	public static void main(String[] args) {
		// Set before SpringApplication.run so that devtools reads it and does not start its
		// restart classloader.
		System.setProperty("spring.devtools.restart.enabled", "false");
		ConfigurableApplicationContext context = null;
		try {
			context = SpringApplication.run(RiskApplication.class, args);
			
		} catch(Exception ex) {
			log.error("RISKCONTROL APPLICATION FAILED TO START", ex);
			if(context != null) {
				exit(context);
			}
		}
		// Writes the server.start operation-log entry. The catch block does not return, so this
		// line also runs after a failed start.
		ServerOpLogService.s_addServerOpLog("", "server.start", "wind.risk.platform");
	}

	// Records server.end first, then logs the jar path and a usage line, and finally closes the
	// context through SpringApplication.exit, which also runs its shutdown callbacks.
	private static void exit(ApplicationContext context) {
		ServerOpLogService.s_addServerOpLog("", "server.end", "wind.risk.platform");
		JarUtil jar = new JarUtil(RiskApplication.class);
        log.error("err");
        log.error("Jar: "+jar.getJarPath()+File.separator+jar.getJarName());
        log.error("Usage: java -jar "+"-Dfile.encoding=UTF-8"+jar.getJarName());
		SpringApplication.exit(context);
	}

	// Spring Boot calls this once the context has been refreshed, and it only logs the arguments
	// object.
	@Override
	public void run(ApplicationArguments applicationArguments) throws Exception {
		log.info(applicationArguments.toString());
	}
}
