/*
 * Supplies notification messages to an XMarqueeView. onCreateView inflates one item layout, and
 * onBindView fills it with the message content and a short category tag taken from the message's
 * targetItemId. Tapping any item asks the hosting TabActivity to switch to its message fragment,
 * so the context passed in must be a TabActivity.
 */
package com.sytenex.app.ui.newwork.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sytenex.app.R;
import com.sytenex.app.ui.missionnotification.model.QueryNotificationResp;
import com.sytenex.app.ui.newwork.utils.XMarqueeView;
import com.sytenex.app.ui.newwork.utils.XMarqueeViewAdapter;
import com.sytenex.app.ui.tabbar.TabActivity;

import java.util.List;

public class MarqueeViewAdapter extends XMarqueeViewAdapter<QueryNotificationResp.MessageListBean> {
    private Context mContext;
    public MarqueeViewAdapter(List<QueryNotificationResp.MessageListBean> mDatas, Context context) {
        super(mDatas);
        mContext = context;
    }
    @Override
    public View onCreateView(XMarqueeView parent) {
        // Inflating with a null parent means the root layout params from the item layout are not
        // applied.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_viewflipper, null);
    }

    @Override
    public void onBindView(View convertView, View itemView, final int position) {
        TextView tv_content = itemView.findViewById(R.id.tv_content1);
        TextView tv_flag = itemView.findViewById(R.id.tv_flag1);
        tv_content.setText(mDatas.get(position).getContent());

        // The tag comes from substring tests in a fixed order, and the first match wins. For
        // example, an id holding both COMMAND_XUANTI and CMS shows 选题 because that test runs
        // first. An id that matches none of the keys shows 通知.
        if (mDatas!=null && mDatas.get(position)!=null && mDatas.get(position).getTargetItemId() != null){
            if (mDatas.get(position).getTargetItemId().contains("COMMAND_XUANTI")){
                tv_flag.setText("选题");
            }else if (mDatas.get(position).getTargetItemId().contains("COMMAND_BAOTI")){
                tv_flag.setText("报题");
            }else if (mDatas.get(position).getTargetItemId().contains("COMMAND_RENWU")){
                tv_flag.setText("任务");
            }else if (mDatas.get(position).getTargetItemId().contains("COMMAND_ONLINE")){
                tv_flag.setText("连线");
            }
            else if (mDatas.get(position).getTargetItemId().contains("CMS")){
                tv_flag.setText("网页");
            }else if (mDatas.get(position).getTargetItemId().contains("MICROBLOG")){
                tv_flag.setText("微博");
            }else if (mDatas.get(position).getTargetItemId().contains("TV")){
                tv_flag.setText("电视");
            }else if (mDatas.get(position).getTargetItemId().contains("RELEASE")){
                tv_flag.setText("通稿");
            }else if (mDatas.get(position).getTargetItemId().contains("WECHAT")){
                tv_flag.setText("微信");
            }else if (mDatas.get(position).getTargetItemId().contains("DOUYIN")){
                tv_flag.setText("视频稿");
            }else {
                tv_flag.setText("通知");
            }
        }
        // The stored context is cast on every tap. A context that is not a TabActivity throws
        // ClassCastException here.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TabActivity)mContext).switchMessageFragment();
            }
        });
    }
}
