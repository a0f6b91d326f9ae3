// Stand-in for cn.okayj.util's NodeFlatIndex (not served by Maven Central): called members only.
package cn.okayj.util;

import java.util.ArrayList;
import java.util.List;

/** Flat, pre-order positions of a tree's nodes, optionally without the root. */
public class NodeFlatIndex {

    private final DataNode<?> root;
    private boolean ignoreRoot;
    private VisibleFlatIndex visibleIndex;

    NodeFlatIndex(DataNode<?> root) {
        this.root = root;
    }

    public void ignoreRoot(boolean ignore) {
        this.ignoreRoot = ignore;
    }

    public VisibleFlatIndex getVisibleIndex() {
        if (visibleIndex == null) {
            visibleIndex = new VisibleFlatIndex();
        }
        return visibleIndex;
    }

    /** Only nodes whose ancestors are all unfolded; read afresh on every call, so folding shows at once. */
    public class VisibleFlatIndex {

        public int size() {
            return visibleNodes().size();
        }

        public DataNode get(int position) {
            return visibleNodes().get(position);
        }

        private List<DataNode<?>> visibleNodes() {
            List<DataNode<?>> out = new ArrayList<>();
            if (ignoreRoot) {
                if (!root.isFold()) {
                    for (DataNode<?> child : root.getChildren()) {
                        collect(child, out);
                    }
                }
            } else {
                collect(root, out);
            }
            return out;
        }

        private void collect(DataNode<?> node, List<DataNode<?>> out) {
            out.add(node);
            if (!node.isFold()) {
                for (DataNode<?> child : node.getChildren()) {
                    collect(child, out);
                }
            }
        }
    }
}
