/*
 * Feeds the user's own topics from QueryMyselfTopicResp into an adapter view, one card per topic.
 * Each card shows the title, creator, target column, relative creation time, place and a colored
 * status badge. getView reuses cards through a ViewHolder kept in the view tag and reads each
 * field straight from the list entry at that position.
 */
package com.sytenex.app.ui.newwork.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dy.vertiness.basic.util.TimeDiffUtils;
import com.sytenex.app.R;
import com.sytenex.app.ui.newwork.model.QueryMyselfTopicResp;

import java.util.List;

public class ReportItemAdapter extends BaseAdapter {
    private Context context;

    private List<QueryMyselfTopicResp.DataBean.ListBean> list;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }


    /**
     * Keeps the list by reference. It must not be null, because getCount calls size on it.
     */
    public ReportItemAdapter(Context context, List<QueryMyselfTopicResp.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        // A new card is inflated once and its children are cached in the holder stored in its tag.
        // Recycled cards only rebind the text and colors below.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tools_baoti, parent, false);
            mHolder.tv_title = convertView.findViewById(R.id.tv_title);
            mHolder.view1 = convertView.findViewById(R.id.view1);
            mHolder.tv_author = convertView.findViewById(R.id.tv_author);//作者
            mHolder.tv_source = convertView.findViewById(R.id.tv_source);//来源
            mHolder.tv_time = convertView.findViewById(R.id.tv_time);//时间
            mHolder.tv_location = convertView.findViewById(R.id.tv_location);//地点
            mHolder.tv_status = convertView.findViewById(R.id.tv_status);//状态

            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        mHolder.tv_title.setText(list.get(position).getTopicTitle());
        mHolder.tv_author.setText(list.get(position).getTopicCreator());
        // With no preset column, the source text and its divider become INVISIBLE rather than
        // GONE. They still take their space, so the row layout does not shift between rows.
        if (!TextUtils.isEmpty(list.get(position).getPrePushColumnStr())){//已配置 栏目
            mHolder.tv_source.setVisibility(View.VISIBLE);
            mHolder.view1.setVisibility(View.VISIBLE);
            mHolder.tv_source.setText(list.get(position).getPrePushColumnStr());
        }else {//没有配置 栏目
            mHolder.tv_source.setVisibility(View.INVISIBLE);
            mHolder.view1.setVisibility(View.INVISIBLE);
        }

        mHolder.tv_time.setText(TimeDiffUtils.getTime(list.get(position).getTopicCreateTime()));

        // A null or empty place shows the fallback text 暂无位置信息.
        if (list.get(position).getTopicHapplace() != null && !list.get(position).getTopicHapplace().isEmpty()) {
            mHolder.tv_location.setText(list.get(position).getTopicHapplace());//地点
        } else {
            mHolder.tv_location.setText("暂无位置信息");//地点
        }
        // Status "2" is 待选择 in orange, "0" is 已选择 in green and "1" is 已保存 in blue. The literal is
        // the receiver of equals, so a null status matches nothing instead of throwing. The
        // background strings parse as #AARRGGBB with alpha 0x10, which is 16 of 255 or about 6%
        // opacity, giving a faint tint of the RGB in each string.
        if ("2".equals(list.get(position).getTopicStatus())) {
            mHolder.tv_status.setText("待选择");
            mHolder.tv_status.setTextColor(context.getResources().getColor(R.color.color_FF9B11));
            mHolder.tv_status.setBackgroundColor(Color.parseColor("#10FF9B11"));
        } else if ("0".equals(list.get(position).getTopicStatus())) {
            mHolder.tv_status.setText("已选择");
            mHolder.tv_status.setTextColor(context.getResources().getColor(R.color.color_46C13A));
            mHolder.tv_status.setBackgroundColor(Color.parseColor("#1046C13A"));
        } else if ("1".equals(list.get(position).getTopicStatus())) {
            mHolder.tv_status.setText("已保存");
            mHolder.tv_status.setTextColor(context.getResources().getColor(R.color.color_4091F6));
            mHolder.tv_status.setBackgroundColor(Color.parseColor("#104091F6"));
        }
        return convertView;
    }

    class ViewHolder {
        View view;
        TextView tv_title, tv_author, tv_source, tv_time, tv_location,tv_status;
        View view1;
    }

}
