/*
 * Binds appointmanuscript list entries to rows of v_item_yuegaolist. Subtitle, organization,
 * shortened publish time, creator name and reply count come from each entry, while mainStatus and
 * isYijiezi decide which controls are visible. Tapping the row opens YuegaoDetailActivity, and
 * tapping the reply button opens HuifuCreateActivity; both receive the entry's Guid under
 * "mainGuid".
 */
package com.dy.vertiness.tonglian.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.tonglian.main.info.GetAppointmanuscriptByPageInfo;
import com.dy.vertiness.tonglian.ui.create.activity.HuifuCreateActivity;
import com.dy.vertiness.tonglian.ui.detail.activity.YuegaoDetailActivity;

import java.util.List;

public class YuegaoListAdapter extends BaseAdapter<GetAppointmanuscriptByPageInfo.DataBean.ListBean> {

    public YuegaoListAdapter(Context mContext, List<GetAppointmanuscriptByPageInfo.DataBean.ListBean> mDatas) {
        super(mContext, mDatas, R.layout.v_item_yuegaolist);
    }

    @Override
    public void convert(BaseViewHolder holder, GetAppointmanuscriptByPageInfo.DataBean.ListBean listBean) {
        if (!TextUtils.isEmpty(listBean.getMainSubtitle())) {
            holder.setText(R.id.tv_title, listBean.getMainSubtitle());
        } else {
            holder.setText(R.id.tv_title, "");
        }
        if (!TextUtils.isEmpty(listBean.getMainUserOrganizationName())) {
            holder.setText(R.id.tv_jigou, "发布机构: " + listBean.getMainUserOrganizationName());
        } else {
            holder.setText(R.id.tv_jigou, "");
        }
        if (!TextUtils.isEmpty(listBean.getMainPublishTime())) {
            String time = listBean.getMainPublishTime();
            // Keeps characters 5 through 15, so a "yyyy-MM-dd HH:mm:ss" value becomes "MM-dd
            // HH:mm". A string shorter than 16 characters makes substring throw, the exception is
            // swallowed, and the untrimmed text is shown instead.
            try {
                time = time.substring(5, 16);
            } catch (Exception e) {
            }
            holder.setText(R.id.tv_time, time);
        } else {
            holder.setText(R.id.tv_time, "");
        }
        if (!TextUtils.isEmpty(listBean.getMainCreateUserName())) {
            holder.setText(R.id.tv_name, listBean.getMainCreateUserName());
        } else {
            holder.setText(R.id.tv_name, "");
        }
        // 状态为1或2且isYijiezi为false时才显示回复按钮
        if ((listBean.getMainStatus() == 1 || listBean.getMainStatus() == 2)&&!listBean.isYijiezi()) {
            // The reply button is shown for status 1 or 2 without isYijiezi and hidden in every
            // other case, including when isYijiezi is true.
            holder.setVisible(R.id.tv_huifu);
        } else {
            holder.setGone(R.id.tv_huifu);
        }
        // Only status 0 without isYijiezi hides the divider and bottom bar. Status 0 with
        // isYijiezi true still shows the bottom bar, while the reply button stays hidden by the
        // check above.
        if (listBean.getMainStatus() == 0&&!listBean.isYijiezi()) {
            holder.setGone(R.id.view_line);
            holder.setGone(R.id.l_bottom);
        } else {
            holder.setVisible(R.id.view_line);
            holder.setVisible(R.id.l_bottom);
        }
        // The reply count is concatenated into the label, so a count of 3 reads 已有3条回复.
        holder.setText(R.id.tv_reply, "已有" + listBean.getReplyCount() + "条回复");
        // As in the contribution list, only the final position shows the extra view.
        if (mDatas.size() - 1 == holder.getItemPosition()) {
            holder.setVisible(R.id.view);
        } else {
            holder.setGone(R.id.view);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, YuegaoDetailActivity.class);
                intent.putExtra("mainGuid", listBean.getMainGuid());
                mContext.startActivity(intent);
            }
        });
        // This listener is attached even while the button is gone, and it passes the same mainGuid
        // extra as the row click does.
        holder.getView(R.id.tv_huifu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, HuifuCreateActivity.class);
                intent.putExtra("mainGuid", listBean.getMainGuid());
                mContext.startActivity(intent);
            }
        });
    }
}
