package com.alnelix.bizbase.view.treelist;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of a tree list: its id, its parent's id, a name, the checked and expanded state and
 * the caller's data. Parent and children are linked by TreeHelper.
 */
public class Node<T> {
    private Object id;
    private Object pId;
    private String name;
    private boolean isChecked;
    private boolean isExpand = false;
    private T data;
    private Node<T> parent;
    private List<Node<T>> children = new ArrayList<>();

    public Node(Object id, Object pId, String name, boolean checked, T data) {
        this.id = id;
        this.pId = pId;
        this.name = name;
        this.isChecked = checked;
        this.data = data;
    }

    public Object getId() {
        return id;
    }

    public Object getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    public T getData() {
        return data;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * Collapsing a node collapses its whole subtree too.
     */
    public void setExpand(boolean expand) {
        isExpand = expand;
        if (!expand) {
            for (Node<T> child : children) {
                child.setExpand(false);
            }
        }
    }

    public List<Node<T>> getChildren() {
        return children;
    }

    public Node<T> getParent() {
        return parent;
    }

    public void setParent(Node<T> parent) {
        this.parent = parent;
    }

    public boolean isRootNode() {
        return parent == null;
    }

    public boolean isLeaf() {
        return children.size() == 0;
    }

    /**
     * Depth in the tree: 0 for a root, one more per ancestor.
     */
    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }
}
