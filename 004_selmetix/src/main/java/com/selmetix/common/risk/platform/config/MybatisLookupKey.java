/*
 * Spring Boot binds spring.mds.lookup.keys from configuration into this component's list. With
 * nothing configured the list stays empty rather than null.
 */
package com.selmetix.common.risk.platform.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

import java.util.ArrayList;
import java.util.List;

/**
 * 多数据源的完整key列表(形如"crm-01")，MybatisMdsDataSource按"<key>-"前缀匹配
 */
@Data
@Component
@ConfigurationProperties(prefix = "spring.mds.lookup")
public class MybatisLookupKey {

	private List<String> keys = new ArrayList<String>();
}
