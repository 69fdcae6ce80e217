/*
 * Collects the fields of one news record and serializes them as a list of indicator blocks.
 * getBodyBytes encodes each field through IndicatorItemInt, IndicatorItemString or
 * IndicatorItemList under the fixed ids 2001 to 2021, then prefixes the block count. getBytes
 * wraps one body in a record count of 1, and MBNewsList concatenates many bodies under its own
 * count. Fields are filled through the setters, or by adding to the lists the getters return. They
 * must be complete before encoding, since the publish date is formatted on every call.
 */
package com.selmetix.mb.client.declare;

import com.selmetix.mb.client.common.IntUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Vector;

public class MBNews {
	private int newsId;

	/**
	 * String fields start empty, so an unset field encodes as a zero-length value. A null set
	 * through a setter cannot be encoded, because String.getBytes is called on it.
	 */
	private String snapUrl = "";

	private String title = "";

	private String source = "";

	private String indexType = "";

	private String siteName = "";

	/**
	 * These code lists are created in the constructor and filled by callers through the getters.
	 * Each entry becomes one value in its indicator block.
	 */
	private List<String> windCode;

	private List<String> sectionCode;

	private List<String> industryCode;

	private List<String> areaCode;
	
	private List<String> tagCode;

	private List<String> sectorCode;

	/**
	 * These three lists are parallel. setAttechmentInfo appends to all of them, so index i in each
	 * list describes the same attachment.
	 */
	private List<String> attechmentName;

	private List<String> attechmentUrl;

	private List<String> attechmentSize;
	
	private List<String> rightAlias;

	private String author = "";

	private int lanCode;

	private Date publishDate;
	
	private int selectNess;

	/**
	 * Must equal the number of indicator blocks getBodyBytes writes, which is 21.
	 */
	private final short indicatorCount = 21;

	/**
	 * One formatter is shared by every instance. SimpleDateFormat is not thread-safe, so format
	 * locks on it.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	/**
	 * The method lock is per instance and does not serialize different instances; the inner lock
	 * on the static formatter does.
	 */
	private synchronized String format(Date date) {
		synchronized (dateFormat) {
			return dateFormat.format(date);
		}
	}
	
	/**
	 * areaCode and rightAlias can later be replaced by their setters; the other lists stay the
	 * ones created here.
	 */
	public MBNews(){
		this.windCode = new Vector<String>();
		this.sectionCode = new Vector<String>();
		this.industryCode = new Vector<String>();
		this.tagCode = new Vector<String>();
		this.sectorCode = new Vector<String>();
		this.rightAlias = new Vector<String>();
		this.attechmentName = new Vector<String>();
		this.attechmentUrl = new Vector<String>();
		this.attechmentSize = new Vector<String>();
		this.areaCode = new Vector<String>();
		this.selectNess = 0;
	}
	
	/**
	 * Each call adds one attachment, keeping the three attachment lists the same length.
	 */
	public void setAttechmentInfo(String name, String url, String size){
		this.attechmentName.add(name);
		this.attechmentUrl.add(url);
		this.attechmentSize.add(size);
	}

	public void setNewsId(int newsId) {
		this.newsId = newsId;
	}

	public void setSnapUrl(String snapUrl) {
		this.snapUrl = snapUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setIndexType(String indexType) {
		this.indexType = indexType;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	/**
	 * Replaces the list. A null list cannot be encoded, because getBodyBytes iterates over it.
	 */
	public void setAreaCode(List<String> areaCode) {
		this.areaCode = areaCode;
	}
	
	public List<String> getAreaCode(){
		return areaCode;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setLanCode(int lanCode) {
		this.lanCode = lanCode;
	}
	

	public void setPublishDate(Date publishDate) {
		this.publishDate = publishDate;
	}

	public List<String> getRightAlias() {
		return rightAlias;
	}

	public void setRightAlias(List<String> rightAlias) {
		this.rightAlias = rightAlias;
	}

	public List<String> getWindCode() {
		return windCode;
	}

	public List<String> getSectionCode() {
		return sectionCode;
	}

	public List<String> getIndustryCode() {
		return industryCode;
	}

	public List<String> getTagCode() {
		return tagCode;
	}

	public List<String> getSectorCode() {
		return sectorCode;
	}
	

	public int getSelectNess() {
		return selectNess;
	}

	public void setSelectNess(int selectNess) {
		this.selectNess = selectNess;
	}

	/**
	 * Writes a 2-byte count of 21, then the blocks in id order from 2001 to 2021. Each block is an
	 * id, a value count, then the length-prefixed values.
	 */
	public byte[] getBodyBytes(final String charsetName) {
		// Example: newsId 42 encodes as id 2001, count 1, length 2, then the bytes of "42", which
		// is 8 bytes in all.
		byte[] newsIDBytes = new IndicatorItemInt((short) 2001, newsId)
				.getBytes(charsetName);
		byte[] windCodeBytes = new IndicatorItemList((short) 2002, windCode)
				.getBytes(charsetName);
		byte[] sectionCodeBytes = new IndicatorItemList((short) 2003,
				sectionCode).getBytes(charsetName);
		byte[] industryCodeBytes = new IndicatorItemList((short) 2004,
				industryCode).getBytes(charsetName);
		byte[] tagCodeBytes = new IndicatorItemList((short) 2005,
				tagCode).getBytes(charsetName);
		byte[] sectorCodeBytes = new IndicatorItemList((short) 2006,
				sectorCode).getBytes(charsetName);
		byte[] titleBytes = new IndicatorItemString((short) 2007, title)
				.getBytes(charsetName);
		// publishDate must be set first, because a null date cannot be formatted.
		byte[] publishDateBytes = new IndicatorItemString((short) 2008,
				format(publishDate)).getBytes(charsetName);
		byte[] siteNameBytes = new IndicatorItemString((short) 2009, siteName)
				.getBytes(charsetName);
		byte[] urlBytes = new IndicatorItemString((short) 2010, snapUrl)
				.getBytes(charsetName);
		// indexType is encoded here under 2011 and again under 2020.
		byte[] indexTypeBytes = new IndicatorItemString((short) 2011, this.indexType)
				.getBytes(charsetName);
		byte[] sourceBytes = new IndicatorItemString((short) 2012, source)
				.getBytes(charsetName);
		byte[] areaCodeBytes = new IndicatorItemList((short) 2013, areaCode)
				.getBytes(charsetName);
		byte[] lanCodeBytes = new IndicatorItemInt((short) 2014, lanCode)
				.getBytes(charsetName);
		byte[] attNameBytes = new IndicatorItemList((short) 2015,
				attechmentName).getBytes(charsetName);
		byte[] attUrlBytes = new IndicatorItemList((short) 2016, attechmentUrl)
				.getBytes(charsetName);
		byte[] attSizeBytes = new IndicatorItemList((short) 2017, attechmentSize)
				.getBytes(charsetName);
		byte[] authorBytes = new IndicatorItemString((short) 2018, author)
				.getBytes(charsetName);
		byte[] selectNessBytes = new IndicatorItemInt((short) 2019, this
				.getSelectNess()).getBytes(charsetName);
		// From here on, the name indexType refers to this byte array, not to the string field.
		byte[] indexType = new IndicatorItemString((short) 2020, this.indexType)
				.getBytes(charsetName);
		byte[] rightAliasBytes = new IndicatorItemList((short) 2021, this
				.getRightAlias()).getBytes(charsetName);

		// Sums the exact block lengths, so the result holds the 2-byte count plus every block with
		// no spare bytes.
		int totalLen = newsIDBytes.length + windCodeBytes.length
				+ sectionCodeBytes.length + industryCodeBytes.length
				+ tagCodeBytes.length + sectorCodeBytes.length
				+ titleBytes.length + publishDateBytes.length
				+ siteNameBytes.length + urlBytes.length
				+ indexTypeBytes.length + sourceBytes.length
				+ areaCodeBytes.length + lanCodeBytes.length
				+ attNameBytes.length + attUrlBytes.length + attSizeBytes.length
				+ authorBytes.length + selectNessBytes.length + indexType.length
				+ rightAliasBytes.length;
		
		byte[] result = new byte[2 + totalLen];
		int pos = 0;
		// The count is the fixed constant and is not derived from the blocks copied below. Adding
		// or removing a block needs a matching change to indicatorCount.
		IntUtil.putShort(result, indicatorCount, pos);
		pos += 2;
		
		// Copies follow the id order, with each block placed right after the previous one.
		System.arraycopy(newsIDBytes, 0, result, pos, newsIDBytes.length);
		pos += newsIDBytes.length;
		
		System.arraycopy(windCodeBytes, 0, result, pos, windCodeBytes.length);
		pos += windCodeBytes.length;
		
		System.arraycopy(sectionCodeBytes, 0, result, pos,
				sectionCodeBytes.length);
		pos += sectionCodeBytes.length;
		
		System.arraycopy(industryCodeBytes, 0, result, pos,
				industryCodeBytes.length);
		pos += industryCodeBytes.length;
		
		System.arraycopy(tagCodeBytes, 0, result, pos,
				tagCodeBytes.length);
		pos += tagCodeBytes.length;
		
		System.arraycopy(sectorCodeBytes, 0, result, pos,
				sectorCodeBytes.length);
		pos += sectorCodeBytes.length;
		
		System.arraycopy(titleBytes, 0, result, pos, titleBytes.length);
		pos += titleBytes.length;
		
		System.arraycopy(publishDateBytes, 0, result, pos,
				publishDateBytes.length);
		pos += publishDateBytes.length;
		
		System.arraycopy(siteNameBytes, 0, result, pos, siteNameBytes.length);
		pos += siteNameBytes.length;
		
		System.arraycopy(urlBytes, 0, result, pos, urlBytes.length);
		pos += urlBytes.length;
		
		System.arraycopy(indexTypeBytes, 0, result, pos,
				indexTypeBytes.length);
		pos += indexTypeBytes.length;
		
		System.arraycopy(sourceBytes, 0, result, pos,
				sourceBytes.length);
		pos += sourceBytes.length;
		
		System.arraycopy(areaCodeBytes, 0, result, pos,
				areaCodeBytes.length);
		pos += areaCodeBytes.length;
		
		System.arraycopy(lanCodeBytes, 0, result, pos,
				lanCodeBytes.length);
		pos += lanCodeBytes.length;
		
		System.arraycopy(attNameBytes, 0, result, pos,
				attNameBytes.length);
		pos += attNameBytes.length;
		
		System.arraycopy(attUrlBytes, 0, result, pos,
				attUrlBytes.length);
		pos += attUrlBytes.length;
		
		System.arraycopy(attSizeBytes, 0, result, pos,
				attSizeBytes.length);
		pos += attSizeBytes.length;
		
		System.arraycopy(authorBytes, 0, result, pos,
				authorBytes.length);
		pos += authorBytes.length;
		
		System.arraycopy(selectNessBytes, 0, result, pos,
				selectNessBytes.length);
		pos += selectNessBytes.length;
		
		System.arraycopy(indexType, 0, result, pos,
				indexType.length);
		pos += indexType.length;
		
		// After this last copy, pos equals result.length.
		System.arraycopy(rightAliasBytes, 0, result, pos,
				rightAliasBytes.length);
		pos += rightAliasBytes.length;
		
		return result;
	}

	/**
	 * Prefixes the body with a record count of 1, giving the same layout MBNewsList produces for a
	 * one-item list.
	 */
	public byte[] getBytes(final String charsetName) {
		byte[] bodys = this.getBodyBytes(charsetName);
		short newsCount = 1;
		byte[] result = new byte[2 + bodys.length];
		
		IntUtil.putShort(result, newsCount, 0);
		int pos = 2;
		System.arraycopy(bodys, 0, result, pos, bodys.length);
		return result;
	}
}
