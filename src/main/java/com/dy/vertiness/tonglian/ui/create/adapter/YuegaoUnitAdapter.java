/*
 * Renders organization tree nodes into rows of v_item_tree. Each row shows the node name, an
 * indicator that is visible only for nodes with children, and a select icon that reflects the
 * node's checked state. Tapping the select icon toggles the checked state through the base
 * adapter's setChecked. Views are inflated with the base class's mContext and reused through a
 * holder kept in the view's tag.
 */
package com.dy.vertiness.tonglian.ui.create.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnelix.bizbase.view.treelist.Node;
import com.alnelix.bizbase.view.treelist.TreeListViewAdapter;
import com.dy.vertiness.R;
import com.dy.vertiness.tonglian.main.info.GetCreOrganization;

import java.util.List;

public class YuegaoUnitAdapter extends TreeListViewAdapter<GetCreOrganization.DataBean.OrganizationListBean> {
    public YuegaoUnitAdapter(ListView tree, Context context, List<Node<GetCreOrganization.DataBean.OrganizationListBean>> datas, boolean showRoot, int level) {
        super(tree, datas, showRoot, level);
    }

    @Override
    public View getConvertView(final Node<GetCreOrganization.DataBean.OrganizationListBean> node, int position, View convertView, ViewGroup parent) {

        ViewHolder vh;
        // A fresh row is inflated and tagged with its holder; a recycled row reuses the holder
        // from its tag, so findViewById runs once per inflated row.
        if (convertView == null){

            convertView = LayoutInflater.from(mContext).inflate(R.layout.v_item_tree,parent,false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);

        }else {
            vh = (ViewHolder) convertView.getTag();
        }

        vh.tvName.setText(node.getName());

        // Null and empty child lists are treated alike. INVISIBLE rather than GONE keeps the
        // indicator's space in the layout.
        if (node.getChildren() == null||node.getChildren().size() == 0){
            vh.yd.setVisibility(View.INVISIBLE);
        }else {
            vh.yd.setVisibility(View.VISIBLE);
        }


        // The icon is set on every bind, because a recycled row may still show the previous node's
        // state.
        if (node.isChecked()){
            vh.iv_select.setImageResource(R.drawable.v_select);
        }else {
            vh.iv_select.setImageResource(R.drawable.v_select_un);
        }

        // The listener is replaced on each bind so that a recycled view toggles the node it is
        // bound to now, not an earlier one.
        vh.iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(node,!node.isChecked());
            }
        });


        return convertView;

    }

    /**
     * Caches the three child views of one row.
     */
    class ViewHolder{
        private ImageView yd;
        private ImageView iv_select;
        private TextView tvName;

        ViewHolder(View root){
            tvName = (TextView) root.findViewById(R.id.tv_name);
            yd = (ImageView) root.findViewById(R.id.yd);
            iv_select = (ImageView) root.findViewById(R.id.iv_select);
        }
    }
}
