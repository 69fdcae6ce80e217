/*
 * Generic list helpers that take hutool's Filter: a null-safe emptiness check, a bean-copying
 * loop, a predicate filter, and first-match lookups for lists and arrays. Only copyList is an
 * instance method, so it needs a ListUtils<T> whose T matches the target class.
 */
package com.selmetix.risk.platform.util;

import cn.hutool.core.lang.Filter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.BeanUtils;

public  class ListUtils<T> {
    public static  <T>boolean isEmpty(List<T> items) {
        return items == null || items.size()==0;

    }

    /**
     * 使用循环逐个复制属性到新的对象
     * @param obj 原始数据
     * @param targetList    新的数据
     * @param classObj  类
     * T必须要实现无参构造器
     */
    public void copyList(Object obj, List<T> targetList, Class<T> classObj) {
        // A null source or target does nothing. Otherwise obj is cast to a raw List, and a
        // non-list throws ClassCastException.
        if (Objects.isNull(obj) || Objects.isNull(targetList)) {
            return;
        }
        List<T> sourceList = (List) obj;
        sourceList.forEach(t -> {
            try {
                // Each element becomes a fresh T from its no-arg constructor, with properties
                // copied by name through Spring BeanUtils. If instantiation fails, that element is
                // skipped, while exceptions from the copy propagate.
                T data = classObj.newInstance();
                BeanUtils.copyProperties(t, data);
                targetList.add(data);
            } catch (InstantiationException | IllegalAccessException e) {

            }
        });
    }

    public static <T> List<T> filter(List<T> list, Filter<? super T> editor) {
        // A null filter throws NullPointerException here, and a null list is returned as null.
        Objects.requireNonNull(editor);
        if (null == list || null == editor) {
            return list;
        } else {
            // The result keeps the source's order. It is a LinkedList for a LinkedList source and
            // otherwise an ArrayList sized to the input, and it is a new list even when every
            // element passes.
            List<T> result = list instanceof LinkedList ? new LinkedList<>() : new ArrayList<>(list.size());
            Iterator<T> iterator = list.iterator();

            while(iterator.hasNext()) {
                T t = iterator.next();
                if (editor.accept(t)) {
                    result.add(t);
                }
            }

            return result;
        }
    }
    /**
     * Returns the first accepted element in iteration order. A null result means no match, or that
     * the match was itself a null element.
     */
    public static <T> T firstOrNull(List<T> list, Filter<? super T> action) {
        Objects.requireNonNull(action);
        if (null != list && null != action) {
            Iterator<T> iterator = list.iterator();

            while(iterator.hasNext()) {
                T t = iterator.next();
                if (action.accept(t)) {
                    return t;
                }
            }

            return null;
        } else {
            return null;
        }
    }
    /**
     * Array form with the same rules: a null array returns null and a null action throws.
     */
    public  static <T> T firstOrNull(T[] list, Filter<? super T> action) {
        Objects.requireNonNull(action);
        if (null != list && null != action) {
            for (T t : list) {
                if (action.accept(t)) {
                    return t;
                }
            }

            return null;
        } else {
            return null;
        }
    }


}
