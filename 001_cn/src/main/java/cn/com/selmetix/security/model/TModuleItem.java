/*
 * Describes a module by its id, the id of the provider it belongs to, its alias, and whether it is
 * zipped or encrypted. It holds state only: the setters store values as given. On a new object the
 * ints are 0, the alias is null and both flags are false.
 */
package cn.com.selmetix.security.model;

import java.io.Serializable;

/**
 * 模块元数据对象。
 *
 */
public final class TModuleItem implements Serializable {

	/**
	 * 模块Id
	 */
	public int getModuleId() {
		return ModuleId;
	}

	public void setModuleId(int value) {
		ModuleId = value;
	}

	private int ModuleId;

	/**
	 * 所属提供者编号。
	 */
	public int getProviderId() {
		return ProviderId;
	}

	public void setProviderId(int value) {
		ProviderId = value;
	}

	private int ProviderId;

	/**
	 * 模块名称。
	 */
	public String getModuleAlias() {
		return ModuleAlias;
	}

	public void setModuleAlias(String value) {
		ModuleAlias = value;
	}

	private String ModuleAlias;

	/**
	 * 模块是否被压缩。
	 */
	public boolean getIsZipped() {
		return IsZipped;
	}

	public void setIsZipped(boolean value) {
		IsZipped = value;
	}

	private boolean IsZipped;

	/**
	 * 模块是否被加密。
	 */
	public boolean getIsEncrypt() {
		return IsEncrypt;
	}

	public void setIsEncrypt(boolean value) {
		IsEncrypt = value;
	}

	private boolean IsEncrypt;
}
