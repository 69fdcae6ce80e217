/*
 * Chooses whether a command's request or response parameters are used, each carrying a numeric
 * code.
 */
package com.selmetix.mb.client.comm.intf;

/**
 * 函数参数类型
 */
public enum FunctionArgsType {
	INPUT_ARGS(0),
    OUTPUT_ARGS(1);

    private int value = 0;

    private FunctionArgsType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
