/*
 * Draws one node of a tree list per row: its name, an icon shown only when the node has children,
 * and a check icon whose click flips the node's checked state. The constructor hands the nodes and
 * the expansion settings to TreeListViewAdapter. getConvertView only draws the node it is given.
 * The toggle goes back through the inherited setChecked, and mContext also comes from the base
 * class.
 */
package com.dy.vertiness.xuanguan.annou.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnelix.bizbase.view.treelist.Node;
import com.alnelix.bizbase.view.treelist.TreeListViewAdapter;
import com.dy.vertiness.R;
import com.dy.vertiness.xuanguan.annou.model.AnnouOrgResp;

import java.util.List;

public class AnnouOrgViewAdapter extends TreeListViewAdapter<AnnouOrgResp.OrganizationListBean> {
    public AnnouOrgViewAdapter(ListView mTree, List<Node<AnnouOrgResp.OrganizationListBean>> datas, boolean expandAll, int defaultExpandLevel) {
        super(mTree, datas, expandAll, defaultExpandLevel);
    }

    @Override
    public View getConvertView(final Node<AnnouOrgResp.OrganizationListBean>  node, int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        // A new row gets a holder stored in its tag; a recycled row reuses the one it carries, so
        // the lookups run once per view.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.v_item_tree, parent, false);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvName.setText(node.getName());
            // 有子节点时显示展开图标
        if (node.getChildren()!=null&&node.getChildren().size()!=0) {
            viewHolder.yd.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the icon's space, so the names of leaf nodes line
            // up with those of nodes that have children.
            viewHolder.yd.setVisibility(View.INVISIBLE);
        }
        // 根据选中状态设置勾选图标，点击切换选中状态
         if (node.isChecked()){
                    viewHolder.iv_select.setImageResource(R.drawable.v_select);
                }else {
                    viewHolder.iv_select.setImageResource(R.drawable.v_select_un);
                }

                // The listener is replaced on every bind so that it acts on the node now shown in
                // this recycled row; the icon image itself is only set by the binding step above.
                viewHolder.iv_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setChecked(node,!node.isChecked());

                    }
                });

        return convertView;
    }
    /**
     * Holds the row's three views, found once when the row is inflated.
     */
    class ViewHolder{
        private TextView tvName;
        private ImageView yd;
        private ImageView iv_select;

        ViewHolder(View convertView){
            tvName = (TextView) convertView.findViewById(R.id.tv_name);
            yd = (ImageView) convertView.findViewById(R.id.yd);
            iv_select = (ImageView) convertView.findViewById(R.id.iv_select);

        }

    }
}
