package cn.com.selmetix.security.model;

/**
 * DACS权限说明
 */
public enum DACSRightType {
	/**
	 * 超过授权范围
	 */
	Overrun((byte)0),

	/**
	 * 有权限
	 */
	Allow((byte)1),

	/**
	 * 超次
	 */
	NumOverrun((byte)2),

	/**
	 * 超天
	 */
	DayOverrun((byte)3);

    /**
     * Allow is 1, not 0, so a zero byte means Overrun. Use getValue() for the byte code.
     */
    private final byte value;

    /**
     * 构造函数
     * @param value 枚举值
     */
    DACSRightType(byte value) {
        this.value = value;
    }

    /**
     * 获取：枚举值
     */
    public byte getValue() {
        return value;
    }
}
