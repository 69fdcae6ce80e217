/*
 * Provides one shared DefinitionOperator, created eagerly when the class loads, plus a static
 * initializer that records the definition file path and loads it through Definitions. getInstance
 * returns the same object whether or not initInstance has run, and the operator's lookups read the
 * Definitions data that initInstance loads.
 */
package com.selmetix.mb.client.ext;

import com.selmetix.mb.client.ext.declare.Definitions;

/**
 * 配置操作类，主要用来根据请求参数与服务名称对应.
 */
public class DefinitionOperator extends BaseDefinitionOperator {
    private static DefinitionOperator operator = new DefinitionOperator();
    private static String apiDefineConfig;

    /**
     * 设置配置文件路径并初始化配置信息.
     * @param apiDefinePath 配置文件路径，譬如：conf/apiDefine.xml
     * @throws Exception 运行异常
     */
    public static void initInstance(String apiDefinePath) throws Exception {
        apiDefineConfig = apiDefinePath;
        try {
            Definitions.initDefinitions(apiDefineConfig);
        } catch (Exception e) {
            throw new Exception(" config file apiDefine.xml init instance error! ", e);
        }
    }

    /**
     * getInstance.
     *
     * @return 返回operator
     */
    public static DefinitionOperator getInstance() {
        return operator;
    }
}
