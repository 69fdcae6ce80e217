/*
 * Holds two fixed lookup tables built once when the class loads: a base score for each event tag
 * code, and a readable name for each relation type code. The getters return the live maps
 * themselves, so any change a caller makes is seen by every other caller. A code absent from a map
 * comes back as null from get.
 */
package com.selmetix.risk.platform.config.riskevent.config;

import java.util.HashMap;
import java.util.Map;

public class TagCodeConfig {
	/**
	 * Static fields initialize in source order, so both scores are set before the static block
	 * below copies them into the map; reassigning them later would not change entries already
	 * stored.
	 */
	private static Integer lowScore=100;
	private static Integer intermediateScore=1000;
	/**
	 * 采用硬编码的方式人为设置各事件标签的基础分
	 */
	private static final Map<String,Integer> TAGCODEMAP=new HashMap<>();

	/**
	 * 关联类型代码与关联类型名称的对应关系
	 */
	private static final Map<String,String> RELATION_TYPE=new HashMap<>();

	static {
		// Scores follow the code blocks: 10100001 and 10100003 codes get 100, while 10100002,
		// 10100005, 204 and 10200001 codes get 1000; in the 10100004 block only 10100004001 gets
		// 1000 and the rest get 100.
		TAGCODEMAP.put("10100001002",lowScore);
		TAGCODEMAP.put("10100001003",lowScore);
		TAGCODEMAP.put("10100001004",lowScore);
		TAGCODEMAP.put("10100001005",lowScore);
		TAGCODEMAP.put("10100001006",lowScore);
		TAGCODEMAP.put("10100001007",lowScore);
		TAGCODEMAP.put("10100001008",lowScore);
		TAGCODEMAP.put("10100001009",lowScore);
		TAGCODEMAP.put("10100001010",lowScore);
		TAGCODEMAP.put("10100001011",lowScore);
		TAGCODEMAP.put("10100001012",lowScore);
		TAGCODEMAP.put("10100002001",intermediateScore);
		TAGCODEMAP.put("10100002002",intermediateScore);
		TAGCODEMAP.put("10100002003",intermediateScore);
		TAGCODEMAP.put("10100002004",intermediateScore);
		TAGCODEMAP.put("10100002005",intermediateScore);
		TAGCODEMAP.put("10100002006",intermediateScore);
		TAGCODEMAP.put("10100002007",intermediateScore);
		TAGCODEMAP.put("10100002008",intermediateScore);
		TAGCODEMAP.put("10100002009",intermediateScore);
		TAGCODEMAP.put("10100002010",intermediateScore);
		TAGCODEMAP.put("10100002011",intermediateScore);
		TAGCODEMAP.put("10100002012",intermediateScore);
		TAGCODEMAP.put("10100002013",intermediateScore);
		TAGCODEMAP.put("10100003001",lowScore);
		TAGCODEMAP.put("10100003002",lowScore);
		TAGCODEMAP.put("10100003003",lowScore);
		TAGCODEMAP.put("10100003004",lowScore);
		TAGCODEMAP.put("10100003005",lowScore);
		TAGCODEMAP.put("10100003006",lowScore);
		TAGCODEMAP.put("10100003007",lowScore);
		TAGCODEMAP.put("10100003008",lowScore);
		TAGCODEMAP.put("10100004001",intermediateScore);
		TAGCODEMAP.put("10100004002",lowScore);
		TAGCODEMAP.put("10100004003",lowScore);
		TAGCODEMAP.put("10100004004",lowScore);
		TAGCODEMAP.put("10100004005",lowScore);
		TAGCODEMAP.put("10100004006",lowScore);
		TAGCODEMAP.put("10100005001",intermediateScore);
		TAGCODEMAP.put("10100005002",intermediateScore);
		TAGCODEMAP.put("10100005003",intermediateScore);
		TAGCODEMAP.put("10100005006",intermediateScore);
		// These nine-digit codes share the map with the eleven-digit ones; lookups match whole
		// strings, so no prefix rule applies.
		TAGCODEMAP.put("204001001",intermediateScore);
		TAGCODEMAP.put("204001003",intermediateScore);
		TAGCODEMAP.put("204001005",intermediateScore);
		TAGCODEMAP.put("204001011",intermediateScore);
		TAGCODEMAP.put("204003005",intermediateScore);
		TAGCODEMAP.put("204004005",intermediateScore);
		TAGCODEMAP.put("10200001001",intermediateScore);
		TAGCODEMAP.put("10200001002",intermediateScore);
		TAGCODEMAP.put("10200001003",intermediateScore);
		TAGCODEMAP.put("10200001004",intermediateScore);
		TAGCODEMAP.put("10200001005",intermediateScore);

		// Relation names are stored in Chinese and returned exactly as stored.
		RELATION_TYPE.put("20100001001","公司股东");
		RELATION_TYPE.put("20100001002","对外控股");
		RELATION_TYPE.put("20100001003","同一最终受益人");
		RELATION_TYPE.put("20100001004","疑似同一实际控制人");
		RELATION_TYPE.put("20100001005","供应商");
		RELATION_TYPE.put("20100001006","客户");
		RELATION_TYPE.put("20100001007","参股企业");
		RELATION_TYPE.put("20100001008","对外担保");
	}

	public static Map<String, Integer> getTAGCODEMAP() {
		return TAGCODEMAP;
	}

	public static Map<String, String> getRelationType() {
		return RELATION_TYPE;
	}
}
