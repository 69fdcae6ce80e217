/*
 * Models a company entity as eighteen string fields numbered f1_0001 to f18_0001, covering codes,
 * legal-person details, registered and paid-in capital, counts of intermediaries and bank
 * accounts, listing and change status, province, entity kind, founding date, name and credit code.
 * It can be filled either through the no-argument constructor followed by setters or through the
 * all-field constructor in one call. No accessor converts or validates anything, and unlike
 * TB_OBJECT_0088 and TB_OBJECT_6223 it does not implement Serializable.
 */
package com.selmetix.risk.platform.ocean.dto;

/**
 * 
 * @ClassName: TB_OBJECT_0001 
 * @Description: 公司实体（暂定）
 */
public class TB_OBJECT_0001 {
	
	private String f1_0001;//公司标准代码
	private String f2_0001;//法人代码
	private String f3_0001;//法人名称
	private String f4_0001;//注册地址
	/**
	 * Capital amounts are kept as text, so summing or comparing them needs a parse step outside
	 * this class.
	 */
	private String f5_0001;//注册资本
	private String f6_0001;//注册资本单位
	private String f7_0001;//注册资本币种
	private String f8_0001;//实收资本
	private String f9_0001;//中介机构数量
	private String f10_0001;//银行账户数量
	private String f11_0001;//股权变更状态
	private String f12_0001;//是否上市
	private String f13_0001;//法人性质
	private String f14_0001;//注册地址所属省
	/**
	 * The kind code is stored as a string, and its setter accepts any value, not just the listed
	 * codes.
	 */
	private String f15_0001;//1: 企业 2：个人 3：事业单位4：社会团体
	private String f16_0001;//成立日期
	private String f17_0001;//公司实体名称
	private String f18_0001;//统一社会信用代码
	
	/**
	 * Leaves every field null until its setter is called.
	 */
	public TB_OBJECT_0001(){}

	/**
	 * Assigns the arguments to fields in numeric order. Because all eighteen are Strings, swapping
	 * two arguments still compiles and silently puts data into the wrong field, so call sites must
	 * follow this exact order.
	 */
	public TB_OBJECT_0001(String f1_0001, String f2_0001, String f3_0001, String f4_0001, String f5_0001,
			String f6_0001, String f7_0001, String f8_0001, String f9_0001, String f10_0001, String f11_0001,
			String f12_0001, String f13_0001, String f14_0001, String f15_0001, String f16_0001, String f17_0001,
			String f18_0001) {
		// Calls Object's constructor explicitly, which the compiler would also do without this
		// line.
		super();
		this.f1_0001 = f1_0001;
		this.f2_0001 = f2_0001;
		this.f3_0001 = f3_0001;
		this.f4_0001 = f4_0001;
		this.f5_0001 = f5_0001;
		this.f6_0001 = f6_0001;
		this.f7_0001 = f7_0001;
		this.f8_0001 = f8_0001;
		this.f9_0001 = f9_0001;
		this.f10_0001 = f10_0001;
		this.f11_0001 = f11_0001;
		this.f12_0001 = f12_0001;
		this.f13_0001 = f13_0001;
		this.f14_0001 = f14_0001;
		this.f15_0001 = f15_0001;
		this.f16_0001 = f16_0001;
		this.f17_0001 = f17_0001;
		this.f18_0001 = f18_0001;
	}

	public String getF1_0001() {
		return f1_0001;
	}

	public void setF1_0001(String f1_0001) {
		this.f1_0001 = f1_0001;
	}

	public String getF2_0001() {
		return f2_0001;
	}

	public void setF2_0001(String f2_0001) {
		this.f2_0001 = f2_0001;
	}

	public String getF3_0001() {
		return f3_0001;
	}

	public void setF3_0001(String f3_0001) {
		this.f3_0001 = f3_0001;
	}

	public String getF4_0001() {
		return f4_0001;
	}

	public void setF4_0001(String f4_0001) {
		this.f4_0001 = f4_0001;
	}

	public String getF5_0001() {
		return f5_0001;
	}

	public void setF5_0001(String f5_0001) {
		this.f5_0001 = f5_0001;
	}

	public String getF6_0001() {
		return f6_0001;
	}

	public void setF6_0001(String f6_0001) {
		this.f6_0001 = f6_0001;
	}

	public String getF7_0001() {
		return f7_0001;
	}

	public void setF7_0001(String f7_0001) {
		this.f7_0001 = f7_0001;
	}

	public String getF8_0001() {
		return f8_0001;
	}

	public void setF8_0001(String f8_0001) {
		this.f8_0001 = f8_0001;
	}

	public String getF9_0001() {
		return f9_0001;
	}

	public void setF9_0001(String f9_0001) {
		this.f9_0001 = f9_0001;
	}

	public String getF10_0001() {
		return f10_0001;
	}

	public void setF10_0001(String f10_0001) {
		this.f10_0001 = f10_0001;
	}

	public String getF11_0001() {
		return f11_0001;
	}

	public void setF11_0001(String f11_0001) {
		this.f11_0001 = f11_0001;
	}

	public String getF12_0001() {
		return f12_0001;
	}

	public void setF12_0001(String f12_0001) {
		this.f12_0001 = f12_0001;
	}

	public String getF13_0001() {
		return f13_0001;
	}

	public void setF13_0001(String f13_0001) {
		this.f13_0001 = f13_0001;
	}

	public String getF14_0001() {
		return f14_0001;
	}

	public void setF14_0001(String f14_0001) {
		this.f14_0001 = f14_0001;
	}

	public String getF15_0001() {
		return f15_0001;
	}

	public void setF15_0001(String f15_0001) {
		this.f15_0001 = f15_0001;
	}

	public String getF16_0001() {
		return f16_0001;
	}

	public void setF16_0001(String f16_0001) {
		this.f16_0001 = f16_0001;
	}

	public String getF17_0001() {
		return f17_0001;
	}

	public void setF17_0001(String f17_0001) {
		this.f17_0001 = f17_0001;
	}

	public String getF18_0001() {
		return f18_0001;
	}

	public void setF18_0001(String f18_0001) {
		this.f18_0001 = f18_0001;
	}
}
