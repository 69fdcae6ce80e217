/*
 * Keeps two process-wide lookup tables of BindingItem keyed by string, one for base and one for
 * complex types. The getters return the live Hashtable objects, so entries are added and read
 * directly on them, as bindingOneArgument does with the complex table.
 */
package com.selmetix.mb.client.ext.declare;

import java.util.Hashtable;

public class BindingItems {

    private static Hashtable<String, BindingItem> baseItem = new Hashtable<String, BindingItem>();
    private static Hashtable<String, BindingItem> complexItem = new Hashtable<String, BindingItem>();

    /**
     * getBaseItem.
     *
     * @return baseItem
     */
    public static Hashtable<String, BindingItem> getBaseItem() {
        return BindingItems.baseItem;
    }

    /**
     * getComplexItem.
     *
     * @return complexItem
     */
    public static Hashtable<String, BindingItem> getComplexItem() {
        return BindingItems.complexItem;
    }
}
