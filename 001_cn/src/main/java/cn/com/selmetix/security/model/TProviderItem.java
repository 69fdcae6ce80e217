/*
 * Describes a module provider by id, name, description, provider class name and handler, each
 * stored as given by a plain setter. Nothing here checks the values, so a new object has an id of
 * 0 and every string is null until set.
 */
package cn.com.selmetix.security.model;

import java.io.Serializable;

/**
 * 模块提供者元数据对象。
 *
 */
public final class TProviderItem implements Serializable {
	/**
	 * 提供者Id
	 */
	public int getProviderId() {
		return ProviderId;
	}

	public void setProviderId(int value) {
		ProviderId = value;
	}

	private int ProviderId;

	/**
	 * 提供者名称
	 */
	public String getProviderName() {
		return ProviderName;
	}

	public void setProviderName(String value) {
		ProviderName = value;
	}

	private String ProviderName;

	/**
	 * 提供者描述
	 */
	public String getDescription() {
		return Description;
	}

	public void setDescription(String value) {
		Description = value;
	}

	private String Description;

	/**
	 * 提供者类型
	 */
	public String getProviderClassName() {
		return ProviderClassName;
	}

	public void setProviderClassName(String value) {
		ProviderClassName = value;
	}

	private String ProviderClassName;

	/**
	 * 模块处理器
	 */
	public String getHandler() {
		return Handler;
	}

	public void setHandler(String value) {
		Handler = value;
	}

	private String Handler;

}
