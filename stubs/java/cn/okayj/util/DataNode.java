// Stand-in for cn.okayj.util's DataNode tree (not served by Maven Central): called members only.
package cn.okayj.util;

import java.util.ArrayList;
import java.util.List;

/** A tree node carrying a source object; a folded node hides its children from the visible index. */
public class DataNode<S> {

    private S source;
    private DataNode<?> parent;
    private final List<DataNode<?>> children = new ArrayList<>();
    private boolean folded;
    private NodeFlatIndex flatIndex;

    public S getSource() {
        return source;
    }

    public void setSource(S source) {
        this.source = source;
    }

    public void addChildNode(DataNode<?> child) {
        if (child.parent != null) {
            child.parent.children.remove(child);
        }
        child.parent = this;
        children.add(child);
    }

    List<DataNode<?>> getChildren() {
        return children;
    }

    public boolean isFold() {
        return folded;
    }

    public void setIsFolded(boolean folded) {
        this.folded = folded;
    }

    /** The flat index of the tree under this node (this node first, then its children in order). */
    public NodeFlatIndex getFlatIndex() {
        if (flatIndex == null) {
            flatIndex = new NodeFlatIndex(this);
        }
        return flatIndex;
    }
}
