/*
 * Holds one historical judicial-penalty row for an enterprise: a row seqid, the enterprise
 * internal code, the report extraction time and three string fields, the first an enforcement
 * internal code and the other two consistency flags. Accessors store and return values unchanged,
 * and toString prints every field.
 */
package com.selmetix.risk.platform.ocean.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * 
 * @ClassName: TB_OBJECT_6223 
 * @Description: 司法处罚表（历史）
 */
public class TB_OBJECT_6223 implements Serializable {

	/**
	 * Fixed at 1L, so field changes keep the same stream ID.
	 */
	private static final long serialVersionUID = 1L;

	private int seqid;//'seqid',
	private String ob_object_id;//'企业主体内码',
	private Date rp_gen_datetime;//'报告提取时间',
	private String f1_6223;//	'法院执行内码',
	private String f2_6223;//	'是否与被执行人一致',
	private String f3_6223;//	'是否与登记法人、股东、高管、实际控制人一致'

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

	public String getF1_6223() {
		return f1_6223;
	}

	public void setF1_6223(String f1_6223) {
		this.f1_6223 = f1_6223;
	}

	public String getF2_6223() {
		return f2_6223;
	}

	public void setF2_6223(String f2_6223) {
		this.f2_6223 = f2_6223;
	}

	public String getF3_6223() {
		return f3_6223;
	}

	public void setF3_6223(String f3_6223) {
		this.f3_6223 = f3_6223;
	}

	@Override
	public String toString() {
		// Concatenates the fields in declaration order; null fields print as "null", and the Date
		// prints through its own toString.
		return "TB_OBJECT_6223 [seqid=" + seqid + ", ob_object_id=" + ob_object_id + ", rp_gen_datetime="
				+ rp_gen_datetime + ", f1_6223=" + f1_6223 + ", f2_6223=" + f2_6223 + ", f3_6223=" + f3_6223 + "]";
	}

}
