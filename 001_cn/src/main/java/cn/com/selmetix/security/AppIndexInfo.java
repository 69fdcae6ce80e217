/*
 * Serializable holder pairing an integer AppID with a list of IndexInfo entries; the list starts
 * empty rather than null.
 */
package cn.com.selmetix.security;

import java.io.Serializable;
import java.util.ArrayList;

public class AppIndexInfo implements Serializable
{
	public int AppID;
	public ArrayList<IndexInfo> indexs;
	public AppIndexInfo()
	{
		indexs = new ArrayList<IndexInfo>(); 
	}
}
