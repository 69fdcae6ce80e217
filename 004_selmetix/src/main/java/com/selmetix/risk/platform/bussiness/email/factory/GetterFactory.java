/*
 * Selects the field converter for each module. A static map, built once when the class loads,
 * links each ModuleEnum name to its getter. Any other module name, including null, falls back to
 * the shared NormalFieldGetter.
 */
package com.selmetix.risk.platform.bussiness.email.factory;

import com.selmetix.risk.platform.bussiness.email.config.ModuleEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * 不同模块的字段获取工厂类
 */
public class GetterFactory {

    /**
     * Holds one shared instance per module, so each getter is reused across all calls and keeps no
     * per-call state.
     */
    private static final Map<String, IFieldGetter> map = new HashMap<>();

    static {
        map.put(ModuleEnum.NEWS.getName(), new NewsFieldGetter());
        map.put(ModuleEnum.EVENTS.getName(), new EventsFieldGetter());
        map.put(ModuleEnum.PUNISHMENT.getName(), new PunishFieldGetter());
        map.put(ModuleEnum.DEBT.getName(), new DebtFieldGetter());
        map.put(ModuleEnum.NOSTANDARD.getName(), new NonStandardFieldGetter());
        map.put(ModuleEnum.DEFAULTBOND.getName(), new DefaultBondFieldGetter());
        /**
         * 非特殊模式
         */
        map.put("Normal", new NormalFieldGetter());
    }

    /**
     * 根据模块名获取具体某个模块的字段获取器。
     *
     * @param moduleName 模块名
     * @return 字段获取器，未匹配时返回通用获取器
     */
    public static IFieldGetter fieldGetter(String moduleName) {

        IFieldGetter iFieldGetter = map.get(moduleName);

        if(iFieldGetter == null){
            // An unmatched name gets the general getter instead of null, so callers of fieldGetter
            // never receive null.
            iFieldGetter = map.get("Normal");
        }

        return iFieldGetter;
    }


}
