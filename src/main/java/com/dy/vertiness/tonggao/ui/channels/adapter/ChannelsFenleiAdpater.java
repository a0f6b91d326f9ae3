/*
 * Tree-list adapter that renders category nodes with a name, a marker for nodes that have
 * children, and a check box. The check box toggles the node through the base class's setChecked.
 * Rows reuse a ViewHolder stored in the view tag.
 */
package com.dy.vertiness.tonggao.ui.channels.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnelix.bizbase.view.treelist.Node;
import com.alnelix.bizbase.view.treelist.TreeListViewAdapter;
import com.dy.vertiness.R;
import com.dy.vertiness.tonggao.ui.channels.info.ChannelsInfo;

import java.util.List;

public class ChannelsFenleiAdpater extends TreeListViewAdapter<ChannelsInfo.DataBean.ChannelListBean.CategoryListBean> {
    public ChannelsFenleiAdpater(ListView mTree, List<Node<ChannelsInfo.DataBean.ChannelListBean.CategoryListBean>> datas,  boolean isShowSelectBox, int defaultExpandLevel) {
        super(mTree,datas, isShowSelectBox, defaultExpandLevel);

    }

    @Override
    public View getConvertView(final Node<ChannelsInfo.DataBean.ChannelListBean.CategoryListBean> node, final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // A holder is inflated and tagged only for new rows; recycled rows fetch it back from the
        // tag, so every view state below must be set on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.v_item_tree, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvName.setText(node.getName());
        if(node.getChildren()!=null&&node.getChildren().size()!=0){
            viewHolder.yd.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the marker's space, so names line up whether or not
            // a node has children.
            viewHolder.yd.setVisibility(View.INVISIBLE);
        }
        if (node.isChecked()) {
            viewHolder.iv_select.setImageResource(R.drawable.v_select);
        } else {
            viewHolder.iv_select.setImageResource(R.drawable.v_select_un);
        }
        // Rebound each time, so a recycled row toggles the node it currently shows; each tap flips
        // that node's current state.
        viewHolder.iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(node, !node.isChecked());
            }
        });
        return convertView;


    }


    class ViewHolder {
        private ImageView yd;
        private TextView tvName;
        private ImageView iv_select;

        ViewHolder(View view) {
            tvName = (TextView) view.findViewById(R.id.tv_name);
            yd = (ImageView) view.findViewById(R.id.yd);
            iv_select = (ImageView) view.findViewById(R.id.iv_select);
        }

    }
}
