/*
 * Fills one row of the report list with submitter name, relative update time, content, location, a
 * source label, an optional reply block and an avatar. Every view is set on each bind, so a
 * recycled row keeps nothing from its previous report.
 */
package com.alnelix.newhotspot.baoliao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.alnelix.newhotspot.R;
import com.alnelix.newhotspot.baoliao.model.BaoliaoListInfo;
import com.alnelix.newhotspot.utils.TimeDiffUtils;

import java.util.List;

public class BaoliaoListAdapter extends BaseAdapter<BaoliaoListInfo.ResultBean.ListBean> {
    public BaoliaoListAdapter(Context context, List<BaoliaoListInfo.ResultBean.ListBean> datas) {
        super(context, datas, R.layout.hot_item_baoliao);
    }

    @Override
    public void convert(BaseViewHolder holder, BaoliaoListInfo.ResultBean.ListBean bean) {
        holder.setText(R.id.name, bean.getSubmit_name())
                .setText(R.id.time, TimeDiffUtils.getTime(bean.getLastest_update_time()))
                .setText(R.id.neirong, bean.getContent())
                .setText(R.id.tv_loaction, bean.getOrigin_location());
        // Three known source values map to fixed labels; any other value, including null since
        // TextUtils.equals accepts null, sets an empty label so a reused row does not show an old
        // source.
        if (TextUtils.equals("WECHAT_ACCOUNT", bean.getFrom())) {
            holder.setText(R.id.laiyuan, "来自微信爆料");
        } else if (TextUtils.equals("WECHAT_MINI_PROGRAM", bean.getFrom())) {
            holder.setText(R.id.laiyuan, "来自小程序爆料");
        } else if (TextUtils.equals("BS", bean.getFrom())) {
            holder.setText(R.id.laiyuan, "来自BS爆料");
        } else {
            holder.setText(R.id.laiyuan, "");
        }

        // The divider and reply text are hidden together when the reply is null or empty, and
        // shown together otherwise.
        if (TextUtils.isEmpty(bean.getReply())) {
            holder.setGone(R.id.view).setGone(R.id.tv_pinlun);
        } else {
            holder.setVisible(R.id.view).setVisible(R.id.tv_pinlun).setText(R.id.tv_pinlun, bean.getReply());
        }
        // A missing avatar URL falls back to the bundled default drawable instead of leaving the
        // previous row's picture in the view.
        if (TextUtils.isEmpty(bean.getSubmit_head_img_url())) {
            holder.setImageResource(R.id.touxiang, R.drawable.hot_person);
        } else {
            Glide.with(mContext).load(bean.getSubmit_head_img_url()).into((ImageView) holder.getView(R.id.touxiang));
        }
    }
}
