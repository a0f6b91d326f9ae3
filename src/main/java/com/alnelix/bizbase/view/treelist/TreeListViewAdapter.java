/*
 * Flattens a tree of Node items into a ListView. mAllNodes keeps every node in the order
 * TreeHelper.getSortedNodes returns, and mNodes keeps the subset TreeHelper.filterVisibleNode
 * reports as visible, which is the only list the rows index into. Tapping a row toggles that
 * node's expand flag and rebuilds mNodes from mAllNodes, while the addData family merges new nodes
 * into mAllNodes and re-sorts before rebuilding. Check state lives on the nodes themselves:
 * setChecked clears other checks or cascades to descendants, then walks up the parents. Subclasses
 * supply row views through getConvertView, and getView indents each row by its depth.
 */
package com.alnelix.bizbase.view.treelist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class TreeListViewAdapter<T> extends BaseAdapter {

    /**
     * Depth handed to TreeHelper.getSortedNodes on every rebuild; the addData overloads that take
     * a level overwrite it, so later calls without a level reuse the last one given.
     */
    private int defaultExpandLevel = 0;
    private int iconExpand = -1;
    private int iconNoExpand = -1;
    /**
     * 存储的所有Node
     */
    protected List<Node<T>> mAllNodes = new ArrayList<>();

    /**
     * When true, setChecked unchecks every node in mAllNodes before checking the target, and
     * getSelectedNode reports only checked nodes without children.
     */
    protected boolean singleCheck = false;

    /**
     * 需要展示的节点集合
     */
    protected List<Node<T>> mNodes = new ArrayList<>();
    protected Context mContext;


    public TreeListViewAdapter(ListView mTree, List<Node<T>> mAllNodes, boolean singleCheck, int defaultExpandLevel) {
        // With no list or no nodes the adapter is never attached to the ListView, mContext stays
        // null and both node lists stay empty.
        if (mTree == null || mAllNodes == null || mAllNodes.size() == 0) {
            return;
        }
        mContext = mTree.getContext();
        this.defaultExpandLevel = defaultExpandLevel;
        this.iconExpand = iconExpand;
        this.iconNoExpand = iconNoExpand;
        this.singleCheck = singleCheck;
        // Every incoming node's children list is emptied before getSortedNodes runs, so no child
        // entries from an earlier use of these nodes remain.
        for (Node<T> tNode : mAllNodes) {
            tNode.getChildren().clear();
        }
        this.mAllNodes = TreeHelper.getSortedNodes(mAllNodes, defaultExpandLevel);
        this.mNodes = TreeHelper.filterVisibleNode(this.mAllNodes);
        // Each row tap goes to expandOrCollapse with the visible position, so subclasses don't
        // wire expansion themselves.
        mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                expandOrCollapse(position);
            }
        });
        mTree.setAdapter(this);
    }

    /**
     * position indexes mNodes, the visible rows, not mAllNodes; tapping a leaf changes nothing,
     * and after a toggle the visible list is recomputed from the full list before the ListView is
     * told to redraw.
     */
    public void expandOrCollapse(int position) {
        Node<T> n = mNodes.get(position);
        //Node判断是否为空
        if (n != null) {
            //父节点点击，进行判断是伸展还是收缩
            if (!n.isLeaf()) {
                n.setExpand(!n.isExpand());
                mNodes = TreeHelper.filterVisibleNode(mAllNodes);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getCount() {
        return mNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the visible position, so the same node gets a different id once rows
        // above it expand or collapse.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Node<T> node = mNodes.get(position);
        convertView = getConvertView(node, position, convertView, parent);
        // Indents by 50 pixels per level, e.g. a level 2 node gets 100 px of left padding; this
        // replaces any padding the subclass set, including setting the other three sides to 0.
        convertView.setPadding(node.getLevel() * 50, 0, 0, 0);
        return convertView;
    }

    /**
     * 获取所有数据
     *
     * @return
     */
    public List<Node<T>> getAllNodes() {
        // Replaces a null list with an empty one, so callers never receive null.
        if (mAllNodes == null) {
            mAllNodes = new ArrayList<>();
        }
        return mAllNodes;
    }

    /**
     * 获取选择的节点；
     *
     * @return
     */
    public List<Node<T>> getSelectedNode() {
        List<Node<T>> selectedNodes = new ArrayList<>();
        // Single mode returns only checked nodes with no children; multi mode returns every
        // checked node in mAllNodes order.
        if (singleCheck) {
            selectedNodes.addAll(getSelectedChildNode());
        } else {
            for (Node<T> node : mAllNodes) {
                if (node.isChecked()) {
                    selectedNodes.add(node);
                }
            }
        }
        return selectedNodes;
    }

    /**
     * 单选时，获取选中的子节点
     *
     * @return
     */
    public List<Node<T>> getSelectedChildNode() {
        List<Node<T>> selectChildNodes = new ArrayList<>();
        for (Node<T> node : mAllNodes) {
            if (node.isChecked() && node.getChildren().size() == 0) {
                selectChildNodes.add(node);
            }
        }
        return selectChildNodes;
    }

    /**
     * 设置选中节点
     *
     * @param checkNode
     * @param checked
     */
    public void setChecked(Node<T> checkNode, boolean checked) {
        // Single mode: every checked node is cleared first, so the target ends up the only node
        // this call leaves checked.
        if (singleCheck) {
            for (Node<T> checkedNode : mAllNodes) {
                if (checkedNode.isChecked()) {
                    checkedNode.setChecked(false);
                }
            }
            // The ternary yields checked itself.
            checkNode.setChecked(!checked ? false : true);
        } else {
            checkNode.setChecked(!checked ? false : true);
            // Multi mode also applies the same state to every descendant.
            setChildChecked(checkNode, checked);
        }
        if (checkNode.getParent() != null)
            setNodeParentChecked(checkNode.getParent(), checked);
        notifyDataSetChanged();
    }

    /**
     * 设置子节点选择
     *
     * @param node    节点
     * @param checked 选择状态
     */
    public <T> void setChildChecked(Node<T> node, boolean checked) {
        if (!node.isLeaf()) {
            node.setChecked(!checked ? false : true);
            for (Node<T> childNode : node.getChildren()) {
                setChildChecked(childNode, checked);
            }
        } else {
            node.setChecked(!checked ? false : true);
        }
    }

    /**
     * 设置父节点选择
     *
     * @param node    checkNode 节点
     * @param checked 选择状态
     */
    private void setNodeParentChecked(Node<T> node, boolean checked) {
        // Only an uncheck changes ancestors: a parent with at least one unchecked child is
        // unchecked and the walk continues to the root, e.g. unchecking leaf C under B under A
        // unchecks B, then A; a check leaves ancestors as they are.
        boolean allChecked = true;
        for (Node<T> n : node.getChildren()) {
            if (!n.isChecked()) {
                allChecked = false;
                break;
            }
        }
        if (!checked) {
            if (!allChecked) {
                node.setChecked(!checked ? false : true);
            }
            if (node.getParent() != null) {
                setNodeParentChecked(node.getParent(), checked);
            }
        }
    }


    /**
     * @param nodes              需要更新的集合
     * @param defaultExpandLevel 展开深度
     */
    public void addDataAll(List<Node<T>> nodes, int defaultExpandLevel) {
        // Replaces the content: the full list is cleared, then the new nodes are appended through
        // the -1 path.
        mAllNodes.clear();
        addData(-1, nodes, defaultExpandLevel);
    }


    /**
     * @param index              需要添加的位置，-1为最后一个位置
     * @param nodes              需要添加的集合
     * @param defaultExpandLevel 展开深度
     */

    public void addData(int index, List<Node<T>> nodes, int defaultExpandLevel) {
        this.defaultExpandLevel = defaultExpandLevel;
        notifyData(index, nodes);

    }

    /**
     * @param index              需要添加的位置，-1为最后一个位置
     * @param nodes              需要添加的集合
     */
    public void addData(int index, List<Node<T>> nodes) {
        notifyData(index, nodes);
    }

    /**
     * 添加节点
     *
     * @param nodes 需要添加的集合
     */
    public void addData(List<Node<T>> nodes) {
        addData(nodes, defaultExpandLevel);
    }

    /**
     * @param nodes              需要添加的节点
     * @param defaultExpandLevel 展开深度
     */
    public void addData(List<Node<T>> nodes, int defaultExpandLevel) {
        this.defaultExpandLevel = defaultExpandLevel;
        notifyData(-1, nodes);
    }

    /**
     * 添加节点
     *
     * @param node 需要添加的节点
     */
    public void addData(Node<T> node) {
        addData(node, defaultExpandLevel);
    }

    /**
     * @param node               需要添加的节点
     * @param defaultExpandLevel 展开深度
     */
    public void addData(Node<T> node, int defaultExpandLevel) {
        List<Node<T>> nodes = new ArrayList<>();
        nodes.add(node);
        this.defaultExpandLevel = defaultExpandLevel;
        notifyData(-1, nodes);
    }

    /**
     * 刷新数据
     *
     * @param index 位置
     * @param nodes 刷新集合
     */

    public void notifyData(int index, List<Node<T>> nodes) {
        // Both incoming and existing nodes lose their children lists before the merge and re-sort.
        for (int i = 0; i < nodes.size(); i++) {
            nodes.get(i).getChildren().clear();
        }
        for (int i = 0; i < mAllNodes.size(); i++) {
            mAllNodes.get(i).getChildren().clear();
        }
        // -1 appends; any other index goes to List.addAll(index, ...), which throws
        // IndexOutOfBoundsException outside 0 to size.
        if (index != -1) {
            this.mAllNodes.addAll(index, nodes);
        } else {
            this.mAllNodes.addAll(nodes);
        }
        this.mAllNodes = TreeHelper.getSortedNodes(mAllNodes, defaultExpandLevel);
        this.mNodes = TreeHelper.filterVisibleNode(mAllNodes);
        notifyDataSetChanged();
    }

    /**
     * Subclasses build or reuse the row view for node; getView then overwrites its padding.
     */
    public abstract View getConvertView(Node<T> node, int position, View convertView, ViewGroup parent);
}
