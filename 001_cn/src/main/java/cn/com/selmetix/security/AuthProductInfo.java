/*
 * Serializable product entitlement: a numeric id, English and Chinese names, and begin and end
 * dates held as ints. It has only the implicit no-argument constructor, so instances are filled
 * through the setters.
 */
package cn.com.selmetix.security;

import java.io.Serializable;

public class AuthProductInfo implements Serializable
{
	private int ProductID;
	public final int getProductID()
	{
		return ProductID;
	}
	public final void setProductID(int value)
	{
		ProductID = value;
	}
	private String ProductNameEN;
	public final String getProductNameEN()
	{
		return ProductNameEN;
	}
	public final void setProductNameEN(String value)
	{
		ProductNameEN = value;
	}
	private String ProductNameCN;
	public final String getProductNameCN()
	{
		return ProductNameCN;
	}
	public final void setProductNameCN(String value)
	{
		ProductNameCN = value;
	}
	/**
	 * Dates are plain ints, and nothing here checks their range or that the begin date comes
	 * before the end date.
	 */
	private int BeginDate;
	public final int getBeginDate()
	{
		return BeginDate;
	}
	public final void setBeginDate(int value)
	{
		BeginDate = value;
	}
	private int EndDate;
	public final int getEndDate()
	{
		return EndDate;
	}
	public final void setEndDate(int value)
	{
		EndDate = value;
	}
}
