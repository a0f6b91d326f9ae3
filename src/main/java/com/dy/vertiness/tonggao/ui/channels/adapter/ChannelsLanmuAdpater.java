/*
 * Tree-list adapter for column nodes, where each row shows a name, a left-hand indicator and a
 * check box. A root node flagged hasChild 1 gets a plus or minus indicator. Tapping it expands or
 * collapses the node when it already has children, or reports the node id to OnAddClickListener
 * when it has none yet. Other root nodes and all non-root nodes each get their own fixed icon with
 * no tap action.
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

public class ChannelsLanmuAdpater extends TreeListViewAdapter<ChannelsInfo.DataBean.ChannelListBean.ColumnListBean> {
    public ChannelsLanmuAdpater(ListView mTree,   List<Node<ChannelsInfo.DataBean.ChannelListBean.ColumnListBean>> datas, boolean isShowSelectBox, int defaultExpandLevel) {
        super(mTree ,datas, isShowSelectBox, defaultExpandLevel);

    }

    @Override
    public View getConvertView(final Node<ChannelsInfo.DataBean.ChannelListBean.ColumnListBean> node, final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.v_item_tree, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvName.setText(node.getName());
        // Clears any listener left from a previous node on a recycled row; only the hasChild
        // branch below sets a new one, and setting it makes the view clickable again.
        viewHolder.yd.setOnClickListener(null);
        viewHolder.yd.setClickable(false);
        //加号
        if (node.isRootNode()) {//是根
            if (node.getData().getHasChild() == 1) {
                // Shows minus only when the node is expanded and actually has children; a root
                // flagged as having children but with none loaded shows plus.
                if (node.isExpand()&&!node.isLeaf()) {
                    viewHolder.yd.setImageResource(R.drawable.v_jianhao2);
                } else {
                    viewHolder.yd.setImageResource(R.drawable.v_jiahao2);
                }
                viewHolder.yd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For example, a root with hasChild 1 and two child nodes toggles open or
                        // shut via expandOrCollapse(position), while the same root with no child
                        // nodes calls mAddClickListener with its id instead.
                        if (!node.isLeaf()) {
                            expandOrCollapse(position);
                        }    else {
                            if(mAddClickListener!=null){
                                // The id is cast to String, so nodes reaching this branch must
                                // carry String ids.
                                mAddClickListener.clicklistener((String) node.getId());
                            }
                        }
                    }
                });

            } else {
                viewHolder.yd.setImageResource(R.drawable.v_fk);
            }

        } else {
            viewHolder.yd.setImageResource(R.drawable.v_yd);
        }


        if (node.isChecked()) {
            viewHolder.iv_select.setImageResource(R.drawable.v_select);
        } else {
            viewHolder.iv_select.setImageResource(R.drawable.v_select_un);
        }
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

    public interface OnAddClickListener {
        void clicklistener(String id);
    }


    /**
     * Optional; when null, taps on a childless root do nothing.
     */
    public ChannelsLanmuAdpater.OnAddClickListener mAddClickListener;

    public void setAddClickListener(ChannelsLanmuAdpater.OnAddClickListener addClickListener) {
        this.mAddClickListener = addClickListener;
    }

}
