/*
 * Describes how one API type maps to Java: its binding ID, the Java class to build or read, a
 * parameter class, a struct flag, and an ordered map from property names to their APIParam
 * definitions. The definition operator walks that map in insertion order to pair properties with
 * child parameters by position, and uses its "array" entry as an array's element definition.
 */
package com.selmetix.mb.client.ext.declare;

import com.selmetix.mb.client.declare.v3.apiconfig.APIParam;

import java.util.Collections;
import java.util.LinkedHashMap;

public class BindingItem {
    private String bindingID;
    private Class bindingType;
    private Class paramType;
    /**
     * Insertion order is what the positional pairing relies on; getProperties hands out this map
     * itself, so entries are added directly to it.
     */
    private LinkedHashMap<String, APIParam> properties;
    private boolean isStruct = false;

    public BindingItem() {
        properties = new LinkedHashMap<String, APIParam>();
        Collections.synchronizedMap(properties);
    }

    public BindingItem(String bindingID, Class bindingType,
                       Class paramType) {

        this.bindingID = bindingID;
        this.bindingType = bindingType;
        this.paramType = paramType;
        properties = new LinkedHashMap<String, APIParam>();
        Collections.synchronizedMap(properties);
    }

    public String getBindingID() {
        return bindingID;
    }

    public void setBindingID(String bindingID) {
        this.bindingID = bindingID;
    }

    public Class getBindingType() {
        return bindingType;
    }

    public void setBindingType(Class bindingType) {
        this.bindingType = bindingType;
    }

    public Class getParamType() {
        return paramType;
    }

    public void setParamType(Class paramType) {
        this.paramType = paramType;
    }

    public LinkedHashMap<String, APIParam> getProperties() {
        return properties;
    }

    public boolean isStruct() {
        return isStruct;
    }

    public void setStruct(boolean isStruct) {
        this.isStruct = isStruct;
    }
}
