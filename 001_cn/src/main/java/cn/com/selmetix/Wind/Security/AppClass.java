package cn.com.selmetix.Wind.Security;

/**
 * 蓝控中心常量
 *
 */
public class AppClass {

    /**
     * These are compile-time constants, so callers inline them and must be recompiled after a
     * change.
     */
    public static final int AUTHAPPCLASS = 1005;       // 蓝控中心 认证模块
    public static final int FUSEAPPCLASS = 1002;       // 蓝控中心 聚合模块
    public static final int VERIFYPPCLASS = 1078;      // 蓝控中心 中军二分名称验证类
    public static final int SESSIONPPCLASS = 1003;     // 蓝控中心 SessionServer
}
