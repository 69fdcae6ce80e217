/*
 * Argument check that fails fast on the first null among its parameters.
 */
package cn.com.selmetix.jutils.utils;

/**
 * 参数校验工具
 */
public class ValidateParameterUtil {

    /**
     * 任一参数为null时抛出IllegalArgumentException
     */
    public static void checkParametersNotNull(Object... params) {
        // The index is zero-based, so a null second argument reports "parameter 1". A call with no
        // arguments passes.
        for (int i = 0; i < params.length; i++) {
            if (params[i] == null) {
                throw new IllegalArgumentException("parameter " + i + " must not be null");
            }
        }
    }
}
