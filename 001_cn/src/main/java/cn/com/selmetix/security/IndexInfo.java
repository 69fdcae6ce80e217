/*
 * Serializable pair of an int index ID and its list of string values, which starts empty.
 */
package cn.com.selmetix.security;

import java.io.Serializable;
import java.util.ArrayList;

public class IndexInfo implements Serializable {
    public int IndexID;
    public ArrayList<String> IndexValues = new ArrayList<String>();
}
