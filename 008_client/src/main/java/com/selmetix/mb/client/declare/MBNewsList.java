/*
 * Serializes a list of news records as a 2-byte record count followed by each record's body, in
 * insertion order. An empty list gives just the 2-byte count of zero.
 */
package com.selmetix.mb.client.declare;

import com.selmetix.mb.client.common.IntUtil;

import java.util.Vector;

public class MBNewsList {
    private Vector<MBNews> newsList = new Vector<MBNews>();

    public void addMBNews(MBNews news) {
        newsList.add(news);
    }

    public byte[] getBytes(final String charsetName) {
        //新闻记录个数
        short newsCount = (short) newsList.size();
        byte[] temp;
        Vector<byte[]> bytes = new Vector<byte[]>();
        int totalLen = 0;

        // Bodies are encoded once and kept, so their lengths size the result exactly before any
        // copying.
        for (MBNews news : newsList) {
            temp = news.getBodyBytes(charsetName);
            totalLen += temp.length;
            bytes.add(temp);
        }

        byte[] result = new byte[2 + totalLen];
        IntUtil.putShort(result, newsCount, 0);
        int pos = 2;
        for (byte[] bodybytes : bytes) {
            System.arraycopy(bodybytes, 0, result, pos, bodybytes.length);
            pos += bodybytes.length;
        }
        return result;
    }
}
