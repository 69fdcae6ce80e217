/*
 * Builds one company's equity tree from a flat list of nodes given in depth-first order, where
 * each node's level is one more than its parent's. A synthetic level-0 root carries the company
 * id. While building, the constructor counts attached nodes, tracks the deepest level, and
 * collects the non-empty ids of the company and every attached node. After the loop it gathers the
 * leaves once.
 */
package com.selmetix.risk.platform.model.openapi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 对应一家公司的数据
 *
 */
public class EquityTree {

    /**
     * 根节点即本公司
     */
    private BasicNode<EquityNode> root;

    /**
     * 所有机构的本部id 包括本公司机构的id
     */
    private Collection<String> equityNodeIds;

    /**
     * 树的深度 层级
     */
    private int depth;

    /**
     * 树的大小 全部节点的数量 不包含根节点
     */
    private int size;

    /**
     * 所有的叶节点
     */
    private List<BasicNode<EquityNode>> leaves;

    /**
     * Root-only tree. findAllLeaves is not called here, so the leaves list stays empty.
     */
    public EquityTree(String windId) {
        // The root record gives level "0", type code 1 (enterprise) and the company id as the id.
        String[] rootData = {"0", "1", windId};
        root = new BasicNode<EquityNode>(0, new EquityNode(rootData));
        leaves = new ArrayList<BasicNode<EquityNode>>();
        equityNodeIds = new HashSet<String>();
        equityNodeIds.add(windId);
        depth = 0;
        size = 0;
    }

    public EquityTree(String windId, List<EquityNode> equityNodes) {
        String[] rootData = {"0", "1", windId};
        root = new BasicNode<EquityNode>(0, new EquityNode(rootData));
        leaves = new ArrayList<BasicNode<EquityNode>>();
        equityNodeIds = new HashSet<String>();
        equityNodeIds.add(windId);
        depth = 0;
        size = 0;
        // The search for each node's parent starts from the parent used for the previous node.
        BasicNode<EquityNode> parent = root;
        int nodeLevel = 0;
        for (EquityNode node : equityNodes) {
            try {
                // A node whose level does not parse is skipped and never counted.
                nodeLevel = Integer.parseInt(node.getLevel());
            } catch (Exception e) {
                // level给错一律抛弃
                continue;
            }
            BasicNode<EquityNode> basicNode = new BasicNode<EquityNode>(nodeLevel, node);
            // basicNode的父节点一定是parent或者parent的另一子树的深度为basicNode.depth - 1的节点
            BasicNode<EquityNode> found = findClosestParent(parent, basicNode);
            if (found != null) {
                // parent becomes the node just attached to, not the new node. The next search
                // reaches the new node by going down through getLastChild.
                parent = found;
                parent.addChild(basicNode);
                size++;
                if (basicNode.getLevel() > depth) {
                    depth = basicNode.getLevel();
                }
                // Only nodes that have an id add to the set, so name-only nodes (codes 2 and 4)
                // add nothing. The HashSet removes repeated ids.
                if (!StringUtils.isEmpty(node.getId())) {
                    equityNodeIds.add(node.getId());
                }
            }
        }
        findAllLeaves(root);
    }

    public BasicNode<EquityNode> getRoot() {
        return root;
    }

    public Collection<String> getEquityNodeIds() {
        return equityNodeIds;
    }

    public int getDepth() {
        return depth;
    }

    public int getSize() {
        return size;
    }

    public List<BasicNode<EquityNode>> getLeaves() {
        return leaves;
    }

    /**
     * Recursive depth-first walk that adds leaves in child order, left to right.
     */
    private void findAllLeaves(BasicNode<EquityNode> root) {
        if (root.isLeaf()) {
            this.leaves.add(root);
        } else {
            for (BasicNode<EquityNode> basicNode : root.getChildren()) {
                findAllLeaves(basicNode);
            }
        }
    }

    /**
     * @param parent 上一节点 层级低于目标时沿最后一个子节点向下 高于目标时沿父节点向上
     * @param arrived
     * @return 找到arrived的最近的父节点
     *         找不到为null
     */
    private BasicNode<EquityNode> findClosestParent(BasicNode<EquityNode> parent, BasicNode<EquityNode> arrived) {
        // Walks down through last children when too shallow and up through parents when too deep.
        // Trace for levels 1, 2, 2, 1 starting at root (level 0): first node, the root matches
        // level 0. Second node, the root is below level 1, so step to its last child, the first
        // node, which matches. Third node, that same node matches directly. Fourth node, it is
        // above level 0, so step up to the root, which matches.
        BasicNode<EquityNode> searchRoot = parent;
        int parentLevel = arrived.getLevel() - 1;
        while (searchRoot != null) {
            int searchRootLevel = searchRoot.getLevel();
            if (searchRootLevel == parentLevel){
                return searchRoot;
            } else if (searchRootLevel < parentLevel){
                searchRoot = searchRoot.getLastChild();
            } else {
                searchRoot = searchRoot.getParent();
            }
        }
        // Reached when going down from a leaf (getLastChild gives null) or going up past the root.
        return null;
    }
}
