package com.alnelix.bizbase.view.treelist;

import java.util.ArrayList;
import java.util.List;

/**
 * Links tree nodes by id / parent id and orders them for display.
 */
public class TreeHelper {

    /**
     * Links the nodes into trees and returns them depth first, each parent before its children.
     * Nodes above defaultExpandLevel (level < defaultExpandLevel) are expanded.
     */
    public static <T> List<Node<T>> getSortedNodes(List<Node<T>> datas, int defaultExpandLevel) {
        List<Node<T>> result = new ArrayList<>();
        List<Node<T>> nodes = convertData2Node(datas);
        for (Node<T> node : getRootNodes(nodes)) {
            addNode(result, node, defaultExpandLevel, 1);
        }
        return result;
    }

    /**
     * The nodes whose parents are all expanded, in order.
     */
    public static <T> List<Node<T>> filterVisibleNode(List<Node<T>> nodes) {
        List<Node<T>> result = new ArrayList<>();
        for (Node<T> node : nodes) {
            if (node.isRootNode() || isParentExpand(node)) {
                result.add(node);
            }
        }
        return result;
    }

    private static <T> boolean isParentExpand(Node<T> node) {
        Node<T> parent = node.getParent();
        while (parent != null) {
            if (!parent.isExpand()) {
                return false;
            }
            parent = parent.getParent();
        }
        return true;
    }

    private static <T> List<Node<T>> convertData2Node(List<Node<T>> nodes) {
        for (Node<T> n : nodes) {
            n.setParent(null);
            n.getChildren().clear();
        }
        for (int i = 0; i < nodes.size(); i++) {
            Node<T> n = nodes.get(i);
            for (int j = i + 1; j < nodes.size(); j++) {
                Node<T> m = nodes.get(j);
                if (m.getpId() != null && m.getpId().equals(n.getId())) {
                    n.getChildren().add(m);
                    m.setParent(n);
                } else if (n.getpId() != null && n.getpId().equals(m.getId())) {
                    m.getChildren().add(n);
                    n.setParent(m);
                }
            }
        }
        return nodes;
    }

    private static <T> List<Node<T>> getRootNodes(List<Node<T>> nodes) {
        List<Node<T>> root = new ArrayList<>();
        for (Node<T> node : nodes) {
            if (node.isRootNode()) {
                root.add(node);
            }
        }
        return root;
    }

    private static <T> void addNode(List<Node<T>> nodes, Node<T> node, int defaultExpandLevel, int currentLevel) {
        nodes.add(node);
        if (defaultExpandLevel >= currentLevel) {
            node.setExpand(true);
        }
        for (Node<T> child : node.getChildren()) {
            addNode(nodes, child, defaultExpandLevel, currentLevel + 1);
        }
    }
}
