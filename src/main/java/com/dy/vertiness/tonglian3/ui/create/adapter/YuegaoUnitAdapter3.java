/*
 * Renders each node of a checkable tree list as a row with its name, an expand indicator and a
 * check icon, reusing row views through a ViewHolder stored as the view's tag. Tapping the check
 * icon only reports the node to the OnSelectListener. The adapter itself never changes a node's
 * checked state, so the listener must update the node and refresh the list for the icon to change.
 * Expansion and the default expand level are handled by TreeListViewAdapter.
 */
package com.dy.vertiness.tonglian3.ui.create.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnelix.bizbase.view.treelist.Node;
import com.alnelix.bizbase.view.treelist.TreeListViewAdapter;
import com.dy.vertiness.R;
import com.dy.vertiness.tonglian3.main.info.TonglianTreeInfo3;

import java.util.List;

public class YuegaoUnitAdapter3 extends TreeListViewAdapter<TonglianTreeInfo3.DataBean> {

    /**
     * Optional; while null, taps on the check icon are ignored.
     */
    private OnSelectListener mOnSelectListener;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    public YuegaoUnitAdapter3(ListView mTree, List<Node<TonglianTreeInfo3.DataBean>> datas, boolean isRoot, int defaultExpandLevel) {
        super(mTree, datas, isRoot, defaultExpandLevel);
    }

    @Override
    public View getConvertView(final Node<TonglianTreeInfo3.DataBean> node, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views looked up once; reused rows get their holder back
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.v_item_tree, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvName.setText(node.getName());

        // The expand indicator shows only for nodes with at least one child; INVISIBLE rather than
        // GONE keeps its space in the row layout for leaf nodes.
        if (node.getChildren() != null && node.getChildren().size() != 0) {
            holder.expandIcon.setVisibility(View.VISIBLE);
        } else {
            holder.expandIcon.setVisibility(View.INVISIBLE);
        }

        //选择-勾选
        if (node.isChecked()) {
            holder.iv_select.setImageResource(R.drawable.v_select);
        } else {
            holder.iv_select.setImageResource(R.drawable.v_select_un);
        }

        // The click listener is set on every bind, so a reused row reports the node it currently
        // shows, not the one it was first built for.
        holder.iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSelectListener != null) {
                    mOnSelectListener.select(node);
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        private TextView tvName;
        private ImageView expandIcon;
        private ImageView iv_select;

        ViewHolder(View convertView) {
            tvName = (TextView) convertView.findViewById(R.id.tv_name);
            expandIcon = (ImageView) convertView.findViewById(R.id.yd);
            iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
        }
    }

    /**
     * Called with the node whose check icon was tapped.
     */
    public interface OnSelectListener {
        void select(Node<TonglianTreeInfo3.DataBean> node);
    }

}
