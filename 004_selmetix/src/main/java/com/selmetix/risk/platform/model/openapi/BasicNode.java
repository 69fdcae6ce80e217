/*
 * Generic tree node that holds an integer level, a payload, a parent link and a list of children.
 * addChild appends a child and points the child's parent at this node, so trees built only through
 * addChild keep parent and child links in step. getLastChild, isLeaf and isRoot give the
 * navigation that tree-building code needs.
 */
package com.selmetix.risk.platform.model.openapi;

import java.util.ArrayList;
import java.util.List;

import org.springframework.util.CollectionUtils;

public class BasicNode<T> {

    private int level;
    private T data;

    private BasicNode<T> parent;
    private List<BasicNode<T>> children;

    public BasicNode(int level) {
        this.level = level;
    }

    public BasicNode(int level, T data) {
        this.level = level;
        this.data = data;
    }

    public int getLevel() {
        return level;
    }

    public T getData() {
        return data;
    }

    public BasicNode<T> getParent() {
        return parent;
    }

    public void setParent(BasicNode basicNode) {
        this.parent = basicNode;
    }

    public void addChild(BasicNode basicNode) {
        // The child list is created on the first add, so getChildren returns null for a node that
        // never had a child.
        if (children == null ) {
            children = new ArrayList<BasicNode<T>>();
        }
        children.add(basicNode);
        basicNode.setParent(this);
    }

    public List<BasicNode<T>> getChildren() {
        return children;
    }

    /**
     *
     * @return 如果不存在子节点返回null
     */
    public BasicNode<T> getLastChild() {
        // isLeaf treats a null or empty list as no children, so the get below only runs when at
        // least one child exists.
        return isLeaf() ? null : children.get(children.size() - 1);
    }

    public boolean isLeaf() {
        return CollectionUtils.isEmpty(children);
    }

    public boolean isRoot() {
        return parent == null;
    }

}
