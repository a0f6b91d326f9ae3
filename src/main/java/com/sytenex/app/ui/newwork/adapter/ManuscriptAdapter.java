/*
 * Shows manuscript summaries from HomeManuscriptResp in a RecyclerView. onCreateViewHolder
 * inflates a row, MViewHolder caches its child views, and onBindViewHolder fills in the header,
 * column, user name, a relative time and a type label with an icon. The list starts empty, so no
 * rows appear until setList supplies data and triggers a full refresh. Row taps are passed by
 * position to one optional OnItemClickListener.
 */
package com.sytenex.app.ui.newwork.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dy.vertiness.basic.util.TimeDiffUtils;
import com.sytenex.app.R;
import com.sytenex.app.ui.newwork.model.HomeManuscriptResp;

import java.util.ArrayList;
import java.util.List;

public class ManuscriptAdapter extends RecyclerView.Adapter<ManuscriptAdapter.MViewHolder> {

    private Context mContext;
    /**
     * Starts as an empty list so getItemCount returns 0 before setList is first called.
     */
    private List<HomeManuscriptResp.HomeManuscriptInfo> mList = new ArrayList<>();
    private OnItemClickListener mListener;

    public ManuscriptAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Swaps the list reference and rebinds every row through notifyDataSetChanged. No diffing is
     * done, so even a one-item change redraws all visible rows.
     */
    public void setList(List<HomeManuscriptResp.HomeManuscriptInfo> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_main_gaojian, viewGroup, false);

        return new MViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MViewHolder mViewHolder, final int position) {
        HomeManuscriptResp.HomeManuscriptInfo homeManuscriptInfo = mList.get(position);

        mViewHolder.head.setText(homeManuscriptInfo.getHeader());
        // TextUtils.isEmpty treats null and "" alike, so in both cases the divider is hidden and
        // no separator sits beside an empty column field.
        if (TextUtils.isEmpty(homeManuscriptInfo.getColumnname())) {
            mViewHolder.viewDivider.setVisibility(View.GONE);
        } else {
            mViewHolder.viewDivider.setVisibility(View.VISIBLE);
        }
        mViewHolder.column.setText(homeManuscriptInfo.getColumnname());
        mViewHolder.status.setText(homeManuscriptInfo.getUsername());
        // TimeDiffUtils turns the raw creation time into the display text, so any change to the
        // time format is made there.
        mViewHolder.time.setText(TimeDiffUtils.getTime(homeManuscriptInfo.getCreatetime()));

        // Type codes are 1 WeChat, 0 web, 4 press release, 2 Weibo, 3 TV and 8 broadcast. For any
        // other code this bind clears the label and the icon.
        if (homeManuscriptInfo.getManuscripttype() == 1) {//微信
            mViewHolder.person.setText("微信稿");
            mViewHolder.ivGaojianType.setImageResource(R.drawable.new_weixingao_icon);
        } else if (homeManuscriptInfo.getManuscripttype() == 0) {//网页
            mViewHolder.person.setText("网页稿");
            mViewHolder.ivGaojianType.setImageResource(R.drawable.new_wangyegao_icon);
        } else if (homeManuscriptInfo.getManuscripttype() == 4) {//通稿
            mViewHolder.person.setText("通稿");
            mViewHolder.ivGaojianType.setImageResource(R.drawable.new_tonggao_icon);
        } else if (homeManuscriptInfo.getManuscripttype() == 2) {//微博
            mViewHolder.person.setText("微博稿");
            mViewHolder.ivGaojianType.setImageResource(R.drawable.new_weibogao_icon);
        } else if (homeManuscriptInfo.getManuscripttype() == 3) {//电视
            mViewHolder.person.setText("电视稿");
            mViewHolder.ivGaojianType.setImageResource(R.drawable.new_dianshigao_icon);
        }else if (homeManuscriptInfo.getManuscripttype() == 8) {//广播新闻
            mViewHolder.person.setText("广播稿");
            mViewHolder.ivGaojianType.setImageResource(R.drawable.new_broadcasts_icon);
        } else {
            // Both fields are cleared here because holders are recycled. Otherwise a row with an
            // unknown type would keep the label and icon of whatever row it showed before.
            mViewHolder.person.setText("");
            mViewHolder.ivGaojianType.setImageDrawable(null);
        }

        // The listener captures the position at bind time. It is read again on each tap, and
        // setList rebinds every row, which keeps the captured positions current.
        mViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(position);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MViewHolder extends RecyclerView.ViewHolder {
        private TextView head, column, status, person, time;
        private ImageView ivGaojianType;
        private View viewDivider;

        /**
         * Each child is looked up once per holder rather than on every bind.
         */
        public MViewHolder(View itemView) {
            super(itemView);

            head = (TextView) itemView.findViewById(R.id.head);
            column = (TextView) itemView.findViewById(R.id.coulumn);
            status = (TextView) itemView.findViewById(R.id.statu);
            person = (TextView) itemView.findViewById(R.id.person);
            time = (TextView) itemView.findViewById(R.id.time);

            ivGaojianType = (ImageView)itemView.findViewById(R.id.iv_gaojian_type);
            viewDivider = itemView.findViewById(R.id.view_divider);
        }
    }

}
