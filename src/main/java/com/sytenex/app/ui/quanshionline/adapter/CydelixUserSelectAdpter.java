/*
 * Binds user entries to the rows of the pick list: the name, a 50 dp text avatar built from it,
 * hidden address and status views, and a check image.
 */
package com.sytenex.app.ui.quanshionline.adapter;

import android.content.Context;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.sytenex.app.R;
import com.sytenex.app.ui.quanshionline.model.GetCydelixUserInfo;
import com.netease.nim.uikit.common.util.AvatarUtils;

import java.util.List;

public class CydelixUserSelectAdpter extends BaseAdapter<GetCydelixUserInfo.DataBean.ListBean> {

    public CydelixUserSelectAdpter(Context context, List<GetCydelixUserInfo.DataBean.ListBean> items) {
        super(context, items, R.layout.item_select_connect);
    }

    @Override
    public void convert(BaseViewHolder holder, final GetCydelixUserInfo.DataBean.ListBean listBean) {
        holder.setText(R.id.name, listBean.getQsuUserName() != null ? listBean.getQsuUserName() : "");
        holder.setImageBitmap(R.id.head_image, AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(listBean.getQsuUserName() != null ? listBean.getQsuUserName() : ""), AvatarUtils.dp2px(50), AvatarUtils.dp2px(50)));
        holder.setGone(R.id.address);
        holder.setGone(R.id.statu);
        // The check image follows only the entry's isCheck flag, so a flipped flag shows once the
        // list is redrawn; the list screen flips the flag on each tap.
        if (listBean.isCheck()) {
            holder.setImageResource(R.id.imge_check, R.drawable.selected_connect_pressed);
        } else {
            holder.setImageResource(R.id.imge_check, R.drawable.selected_connect_uncheck);
        }
    }
}
