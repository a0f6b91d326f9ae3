/*
 * List adapter that draws each channel as a name with a check icon, highlighted when checked. A
 * right-hand control appears only for channels that have columns, and tapping it hands that
 * channel to the OnClickRightListener.
 */
package com.dy.vertiness.tonggao.ui.channels.adapter;

import android.content.Context;
import android.view.View;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.tonggao.ui.channels.info.ChannelsInfo;

import java.util.List;

public class ChannelsAdapter extends BaseAdapter<ChannelsInfo.DataBean.ChannelListBean> {
    public interface OnClickRightListener {
        void onClickRight(ChannelsInfo.DataBean.ChannelListBean item);
    }

    /**
     * Read at click time, so it may be set after rows are bound; when null, the tap is ignored.
     */
    private OnClickRightListener onClickRightListener;

    public void setOnClickRightListener(OnClickRightListener onClickRightListener) {
        this.onClickRightListener = onClickRightListener;
    }

    public ChannelsAdapter(Context mContext, List<ChannelsInfo.DataBean.ChannelListBean> beans) {
        super(mContext, beans, R.layout.v_item_choice3);
    }

    @Override
    public void convert(BaseViewHolder helper, final ChannelsInfo.DataBean.ChannelListBean channelListBean) {
        helper.setText(R.id.tv, channelListBean.getChannelName())
                .setTextColorRes(R.id.tv, channelListBean.isChecked() ? R.color.color_FF9313 : R.color.color_333333)
                .setImageResource(R.id.iv, channelListBean.isChecked() ? R.drawable.v_select : R.drawable.v_select_un);

        // A null or empty column list hides the control, so onClickRight is only ever called for
        // channels with at least one column.
        if (channelListBean.getColumnList() == null || channelListBean.getColumnList().size() == 0) {
            helper.setGone(R.id.right);
        } else {
            helper.setVisible(R.id.right);
            // A new listener is set on every bind, so a recycled row always reports the channel it
            // now shows.
            helper.getView(R.id.right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickRightListener != null) {
                        onClickRightListener.onClickRight(channelListBean);
                    }
                }
            });
        }
    }
}
