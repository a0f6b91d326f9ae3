/*
 * RecyclerView form of the topic card list. It inflates the same item_tools_baoti layout and binds
 * the title, creator, target column, relative creation time and status badge. It also draws a 40
 * dp text avatar built from the creator's name. Row taps go by position to an optional
 * OnItemClickListener, and setList swaps the data and refreshes every row.
 */
package com.sytenex.app.ui.newwork.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dy.vertiness.basic.util.TimeDiffUtils;
import com.sytenex.app.R;
import com.sytenex.app.ui.newwork.model.QueryMyselfTopicResp;
import com.netease.nim.uikit.common.util.AvatarUtils;

import java.util.List;

public class ReportItemAdapter2 extends RecyclerView.Adapter<ReportItemAdapter2.MViewHolder> {


    private List<QueryMyselfTopicResp.DataBean.ListBean> list;
    private Context context;


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }


    /**
     * The list must be non-null before the first layout pass, since getItemCount calls size on it.
     */
    public ReportItemAdapter2(Context context, List<QueryMyselfTopicResp.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the list reference and rebinds all rows; no diffing is done.
     */
    public void setList(List<QueryMyselfTopicResp.DataBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tools_baoti, viewGroup, false);

        return new MViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MViewHolder mViewHolder, final int position) {
        Log.e("Data", list.get(position).toString());
        // Prefixing an empty string gives setText a String whatever type the getter returns.
        mViewHolder.tv_title.setText("" + list.get(position).getTopicTitle());
        mViewHolder.person.setText("" + list.get(position).getTopicCreator());

        // INVISIBLE keeps the source text's space when no column is preset, so rows with and
        // without a column line up the same.
        if (!TextUtils.isEmpty(list.get(position).getPrePushColumnStr())){//已配置 栏目
            mViewHolder.tv_source.setVisibility(View.VISIBLE);
            mViewHolder.tv_source.setText(list.get(position).getPrePushColumnStr());
        }else {//没有配置 栏目
            mViewHolder.tv_source.setVisibility(View.INVISIBLE);
        }

        mViewHolder.tv_time.setText(TimeDiffUtils.getTime(list.get(position).getTopicCreateTime()));
        // The avatar is drawn locally from getIMHeadText of the creator's name at 40 dp by 40 dp
        // converted to pixels, so no image is fetched. Every bind builds a new bitmap.
        mViewHolder.cimge.setImageBitmap(AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(list.get(position).getTopicCreator()),
                AvatarUtils.dp2px(40.0F), AvatarUtils.dp2px(40.0F)));


        // Uses the same status codes and colors as ReportItemAdapter. The literal is the receiver
        // of equals, so a null status matches none of them.
        if ("2".equals(list.get(position).getTopicStatus())) {
            mViewHolder.tv_status.setText("待选择");
            mViewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.color_FF9B11));
            mViewHolder.tv_status.setBackgroundColor(Color.parseColor("#10FF9B11"));
        } else if ("0".equals(list.get(position).getTopicStatus())) {
            mViewHolder.tv_status.setText("已选择");
            mViewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.color_46C13A));
            mViewHolder.tv_status.setBackgroundColor(Color.parseColor("#1046C13A"));
        } else if ("1".equals(list.get(position).getTopicStatus())) {
            mViewHolder.tv_status.setText("已保存");
            mViewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.color_4091F6));
            mViewHolder.tv_status.setBackgroundColor(Color.parseColor("#104091F6"));
        }

        // The listener is set on every bind so a recycled row reports the position it now shows.
        // mItemClickListener is read at tap time, so a listener set after binding still takes
        // effect.
        mViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns the position as the id, which matters only if stable ids are turned on for this
     * adapter.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    class MViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView tv_title, tv_author, tv_source, tv_time, tv_location, tv_status, person;
        View view1;
        ImageView cimge;

        /**
         * Each child is looked up once when the holder is created rather than on every bind.
         */
        public MViewHolder(View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(R.id.tv_title);
            view1 = itemView.findViewById(R.id.view1);
            tv_author = itemView.findViewById(R.id.tv_author);//作者
            tv_source = itemView.findViewById(R.id.tv_source);//来源
            tv_time = itemView.findViewById(R.id.tv_time);//时间
            tv_location = itemView.findViewById(R.id.tv_location);//地点
            tv_status = itemView.findViewById(R.id.tv_status);//状态
            person = itemView.findViewById(R.id.person);
            cimge = itemView.findViewById(R.id.cimge);

        }
    }

}
