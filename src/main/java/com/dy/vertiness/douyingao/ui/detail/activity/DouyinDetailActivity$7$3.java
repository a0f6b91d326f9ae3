/*
 * Right-side tap handler for a channel row in ChannelsAdapter. It starts ChannelsActivity for
 * result with request code 2222, passing the tapped channel item as channels and the base URL from
 * DouyinDataUtil as ADDRESS.
 */
package com.dy.vertiness.douyingao.ui.detail.activity;

import android.content.Intent;

import com.dy.vertiness.douyingao.util.DouyinDataUtil;
import com.dy.vertiness.tonggao.ui.channels.activity.ChannelsActivity;
import com.dy.vertiness.tonggao.ui.channels.adapter.ChannelsAdapter;
import com.dy.vertiness.tonggao.ui.channels.info.ChannelsInfo;

class DouyinDetailActivity$7$3 implements ChannelsAdapter.OnClickRightListener {
    final DouyinDetailActivity$7 outer;

    DouyinDetailActivity$7$3(DouyinDetailActivity$7 outer) {
        this.outer = outer;
    }

    public void onClickRight(ChannelsInfo.DataBean.ChannelListBean item) {
        this.outer.detail.startActivityForResult((new Intent(this.outer.detail.activity, ChannelsActivity.class)).putExtra("channels", item).putExtra("ADDRESS", DouyinDataUtil.getBaseUrl()), 2222);
    }
}
