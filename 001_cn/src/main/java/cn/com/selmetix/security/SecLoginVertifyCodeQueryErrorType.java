/*
 * Lists the outcomes of looking up a stored verification code for an IM user, from missing inputs
 * to a bad password or no record, each bound to a short code that forValue maps back to the
 * constant.
 */
package cn.com.selmetix.security;

/**
 * 从IM用户查询验证码的结果
 * 
 */
public enum SecLoginVertifyCodeQueryErrorType
{
        /// <summary>
        /// 没有错误
        /// </summary>
        None((short)0),

        /// <summary>
        /// 未处理异常
        /// </summary>
        UnHandleError((short)1),

        /// <summary>
        /// 验证码ID为空
        /// </summary>
        EmptyVertifyCodeID((short)2),

        /// <summary>
        /// 手机号码为空
        /// </summary>
        EmptyIMUserMP((short)3),

        /// <summary>
        /// 登录名为空
        /// </summary>
        EmptyLoginName((short)4),

        /// <summary>
        /// IM登录名为空
        /// </summary>
        EmptyIMLoginName((short)5),

        /// <summary>
        /// IM登录密码为空
        /// </summary>
        EmptyIMLoginPassword((short)6),

        /// <summary>
        /// IM登录密码无效
        /// </summary>
        InvalidIMLoginPassword((short)7),

        /// <summary>
        /// 没有找到验证码信息
        /// </summary>
        NoVertifyCodeInfo((short)8),
	;

    /**
	 * The size in bits of the underlying short value
	 */
	public static final int SIZE = java.lang.Short.SIZE;

        private short shortValue;
        private static java.util.HashMap<Short, SecLoginVertifyCodeQueryErrorType> mappings;

        /**
         * The map must stay without a field initializer: the constants are constructed, and
         * register themselves through this method, before the enum's other static fields are
         * initialized, so an initializer would discard all nine entries.
         */
        private static java.util.HashMap<Short, SecLoginVertifyCodeQueryErrorType> getMappings() {
            if (mappings == null) {
                synchronized (SecLoginVertifyCodeQueryErrorType.class) {
                    if (mappings == null) {
                        mappings = new java.util.HashMap<Short, SecLoginVertifyCodeQueryErrorType>();
                    }
                }
            }
            return mappings;
        }

        /**
         * Each constant adds its own code to the shared map; two constants with the same code
         * would leave only the later one reachable through forValue.
         */
        private SecLoginVertifyCodeQueryErrorType(short value) {
            shortValue = value;
            SecLoginVertifyCodeQueryErrorType.getMappings().put(value, this);
        }

        public short getValue() {
            return shortValue;
        }

        /**
         * Returns null for a code outside 0 to 8.
         */
        public static SecLoginVertifyCodeQueryErrorType forValue(short value) {
            return getMappings().get(value);
        }
    }
