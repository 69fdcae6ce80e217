/*
 * Holds one lifecycle-node event for an enterprise, covering bankruptcy, hearing, seizure and
 * freezing, unfreezing, liquidation and restructuring details, along with seqid and ob_object_id.
 * Most fields pass through plain String accessors. Several date fields also have a getter ending
 * in Date that parses the stored string through ParseDateUtils.parseForDate, and the frozen amount
 * is parsed from text into a double when it is set. Instances are Serializable.
 */
package com.selmetix.risk.platform.ocean.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * 
 * @ClassName: TB_OBJECT_0088
 * @Description: 生命周期节点表
 * 
 */
public class TB_OBJECT_0088 implements Serializable {

	/**
	 * Fixed at 1L, so adding or removing fields does not change the stream ID. Objects serialized
	 * before such a change still deserialize, with absent fields left at their defaults.
	 */
	private static final long serialVersionUID = 1L;
	private int seqid;// 'seqid', 数据内码(用于抽取更新)
	private String ob_object_id;// '企业主体内码'
	/**
	 * The setter stores the caller's Date object itself and the getter returns that same object,
	 * so later changes to it show through here.
	 */
	private Date rp_gen_datetime;// '报告提取时间',
	private String f1_0088;// '事件关联主体标准代码'
	private String f2_0088;// '事件内码'
	private String f3_0088;// '拟破产申请日'
	private String f4_0088;// '庭审日期'
	private String f5_0088;// '法庭审理意见'
	private String f6_0088;// '资产类型'
	private String f7_0088;// '查封数'
	private String f8_0088;// '冻结数'
	private String f9_0088;// '冻结法院'
	/**
	 * A primitive double defaulting to 0.0, so a missing amount cannot be told apart from a real
	 * zero.
	 */
	private double f10_0088;// '冻结金额'
	private String f11_0088;// '冻结金额货币'
	private String f12_0088;// '解封日期'
	private String f13_0088;// '解封法院'
	private String f14_0088;// '申请方'
	private String f15_0088;// '破产申请日'
	private String f16_0088;// '申请受理/管辖法院'
	private String f17_0088;// '清算人'
	private String f18_0088;// '裁定日'
	private String f19_0088;// '管理人'
	private String f20_0088;// '重整计划截止日'
	private String f21_0088;// '重整申请方'
	private String f22_0088;// '破产宣告/解散结论'
	private String f23_0088;// '终止原因'
	private String f24_0088;// '阶段'
	/**
	 * Also primitive, so a provider site ID that was never set reads as 0.
	 */
	private long f25_0088;// '数据提供方站点ID'

	public int getSeqid() {
		return seqid;
	}

	public void setSeqid(int seqid) {
		this.seqid = seqid;
	}

	public String getOb_object_id() {
		return ob_object_id;
	}

	public void setOb_object_id(String ob_object_id) {
		this.ob_object_id = ob_object_id;
	}

	public Date getRp_gen_datetime() {
		return rp_gen_datetime;
	}

	public void setRp_gen_datetime(Date rp_gen_datetime) {
		this.rp_gen_datetime = rp_gen_datetime;
	}

	public String getF1_0088() {
		return f1_0088;
	}

	public void setF1_0088(String f1_0088) {
		this.f1_0088 = f1_0088;
	}

	public String getF2_0088() {
		return f2_0088;
	}

	public void setF2_0088(String f2_0088) {
		this.f2_0088 = f2_0088;
	}

	/**
	 * Calls ParseDateUtils.parseForDate on the current f3_0088 each time and keeps no parsed copy,
	 * so the result follows the latest setF3_0088 value. The other getters ending in Date work the
	 * same way on their own fields.
	 */
	public Date getF3_0088Date() {
		return ParseDateUtils.parseForDate(f3_0088);
	}
	
	public Date getF4_0088Date() {
		return ParseDateUtils.parseForDate(f4_0088);
	}

	public String getF5_0088() {
		return f5_0088;
	}

	public void setF5_0088(String f5_0088) {
		this.f5_0088 = f5_0088;
	}

	public String getF6_0088() {
		return f6_0088;
	}

	public void setF6_0088(String f6_0088) {
		this.f6_0088 = f6_0088;
	}

	public String getF7_0088() {
		return f7_0088;
	}

	public void setF7_0088(String f7_0088) {
		this.f7_0088 = f7_0088;
	}

	public String getF8_0088() {
		return f8_0088;
	}

	public void setF8_0088(String f8_0088) {
		this.f8_0088 = f8_0088;
	}

	public String getF9_0088() {
		return f9_0088;
	}

	public void setF9_0088(String f9_0088) {
		this.f9_0088 = f9_0088;
	}

	public double getF10_0088() {
		return f10_0088;
	}

	/**
	 * Takes text even though the getter returns double, and Double.parseDouble trims surrounding
	 * whitespace, so " 12.5 " stores 12.5. A null argument (NullPointerException) or text such as
	 * "abc" (NumberFormatException) is caught and ignored, which keeps the earlier value, 0.0 on a
	 * new object.
	 */
	public void setF10_0088(String f10_0088) {
		try {
			this.f10_0088 = Double.parseDouble(f10_0088);
		} catch (Exception e) {
		}
	}

	public String getF11_0088() {
		return f11_0088;
	}

	public void setF11_0088(String f11_0088) {
		this.f11_0088 = f11_0088;
	}

	public Date getF12_0088Date() {
		return ParseDateUtils.parseForDate(f12_0088);
	}

	public String getF13_0088() {
		return f13_0088;
	}

	public void setF13_0088(String f13_0088) {
		this.f13_0088 = f13_0088;
	}

	public Date getF14_0088Date() {
		return ParseDateUtils.parseForDate(f14_0088);
	}

	public Date getF15_0088Date() {
		return ParseDateUtils.parseForDate(f15_0088);
	}

	public String getF16_0088() {
		return f16_0088;
	}

	public void setF16_0088(String f16_0088) {
		this.f16_0088 = f16_0088;
	}

	public String getF17_0088() {
		return f17_0088;
	}

	public void setF17_0088(String f17_0088) {
		this.f17_0088 = f17_0088;
	}

	public Date getF18_0088Date() {
		return ParseDateUtils.parseForDate(f18_0088);
	}

	public String getF19_0088() {
		return f19_0088;
	}

	public void setF19_0088(String f19_0088) {
		this.f19_0088 = f19_0088;
	}

	public Date getF20_0088Date() {
		return ParseDateUtils.parseForDate(f20_0088);
	}

	public String getF21_0088() {
		return f21_0088;
	}

	public void setF21_0088(String f21_0088) {
		this.f21_0088 = f21_0088;
	}

	public String getF22_0088() {
		return f22_0088;
	}

	public void setF22_0088(String f22_0088) {
		this.f22_0088 = f22_0088;
	}

	public String getF23_0088() {
		return f23_0088;
	}

	public void setF23_0088(String f23_0088) {
		this.f23_0088 = f23_0088;
	}

	public String getF24_0088() {
		return f24_0088;
	}

	public void setF24_0088(String f24_0088) {
		this.f24_0088 = f24_0088;
	}

	public long getF25_0088() {
		return f25_0088;
	}

	public void setF25_0088(long f25_0088) {
		this.f25_0088 = f25_0088;
	}

	/**
	 * Plain string accessors for the date fields follow; setting one of these is what changes the
	 * value its Date getter parses.
	 */
	public String getF3_0088() {
		return f3_0088;
	}

	public void setF3_0088(String f3_0088) {
		this.f3_0088 = f3_0088;
	}

	public String getF4_0088() {
		return f4_0088;
	}

	public void setF4_0088(String f4_0088) {
		this.f4_0088 = f4_0088;
	}

	public String getF12_0088() {
		return f12_0088;
	}

	public void setF12_0088(String f12_0088) {
		this.f12_0088 = f12_0088;
	}

	public String getF14_0088() {
		return f14_0088;
	}

	public void setF14_0088(String f14_0088) {
		this.f14_0088 = f14_0088;
	}

	public String getF15_0088() {
		return f15_0088;
	}

	public void setF15_0088(String f15_0088) {
		this.f15_0088 = f15_0088;
	}

	public String getF18_0088() {
		return f18_0088;
	}

	public void setF18_0088(String f18_0088) {
		this.f18_0088 = f18_0088;
	}

	public String getF20_0088() {
		return f20_0088;
	}

	public void setF20_0088(String f20_0088) {
		this.f20_0088 = f20_0088;
	}

}
