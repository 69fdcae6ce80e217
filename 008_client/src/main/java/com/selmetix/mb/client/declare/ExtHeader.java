/*
 * Contract for extension headers that read and write their own byte form.
 */
package com.selmetix.mb.client.declare;

/**
 * mb包扩展头类
 */
public abstract class ExtHeader {
    public abstract void setExtHeaderBody(byte[] headerBody) throws Exception;

    public abstract byte[] getExtHeaderBody();
}
