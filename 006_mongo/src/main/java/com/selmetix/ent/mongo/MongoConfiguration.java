package com.selmetix.ent.mongo;

import org.springframework.context.annotation.Configuration;

/**
 * The module's auto-configuration (registered in META-INF/spring.factories). An application that
 * configures Mongo itself excludes it.
 */
@Configuration
public class MongoConfiguration {
}
