/*
 * Draws each row of the column tree and lets the user toggle its check mark. The base
 * TreeListViewAdapter supplies the nodes, the context and setChecked, and calls getConvertView for
 * each row it shows.
 */
package com.dy.vertiness.wangyegao.ui.xinmeiti.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnelix.bizbase.view.treelist.Node;
import com.alnelix.bizbase.view.treelist.TreeListViewAdapter;
import com.dy.vertiness.R;
import com.dy.vertiness.wangyegao.ui.xinmeiti.info.WangyeXinmeitiInfo;

import java.util.List;

public class WangyeXinmeitiAdpater extends TreeListViewAdapter<WangyeXinmeitiInfo.DataBean> {


    public WangyeXinmeitiAdpater(ListView mTree, List<Node<WangyeXinmeitiInfo.DataBean>> datas, boolean isSelectAll, int defaultExpandLevel) {
        super(mTree, datas, isSelectAll, defaultExpandLevel);
    }

    @Override
    public View getConvertView(Node<WangyeXinmeitiInfo.DataBean> node, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and tags a holder only for fresh rows; recycled rows reuse the holder stored in
        // their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.v_item_tree, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(node.getName());
        // The marker shows only for nodes with children; INVISIBLE rather than GONE keeps its
        // space, so leaf and parent names stay aligned.
        if (node.getChildren() != null && node.getChildren().size() != 0)
            holder.yd.setVisibility(View.VISIBLE);
        else
            holder.yd.setVisibility(View.INVISIBLE);
        if (node.isChecked())
            holder.iv_select.setImageResource(R.drawable.v_select);
        else
            holder.iv_select.setImageResource(R.drawable.v_select_un);
        // Re-set on every bind so a recycled row toggles the node it now shows, not the one it was
        // first made for.
        holder.iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(node, !node.isChecked());
            }
        });
        return convertView;
    }

    class ViewHolder {
        private TextView tvName;
        private ImageView yd;
        private ImageView iv_select;

        ViewHolder(View view) {
            tvName = view.findViewById(R.id.tv_name);
            yd = view.findViewById(R.id.yd);
            iv_select = view.findViewById(R.id.iv_select);
        }
    }
}
