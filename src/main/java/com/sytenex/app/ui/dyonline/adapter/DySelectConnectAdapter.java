package com.sytenex.app.ui.dyonline.adapter;

import android.content.Context;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.netease.nim.uikit.common.util.AvatarUtils;
import com.sytenex.app.R;
import com.sytenex.app.ui.dyonline.model.DyOnlinePersonInfo;

import java.util.List;

/**
 * People to pick for a video call: avatar, name, where they are and a check mark for the picked.
 */
public class DySelectConnectAdapter extends BaseAdapter<DyOnlinePersonInfo> {

    public DySelectConnectAdapter(Context context, List<DyOnlinePersonInfo> items) {
        super(context, items, R.layout.item_select_connect);
    }

    @Override
    public void convert(BaseViewHolder holder, DyOnlinePersonInfo item) {
        String name = item.getName() != null ? item.getName() : "";
        holder.setText(R.id.name, name);
        holder.setImageBitmap(R.id.head_image, AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(name), AvatarUtils.dp2px(50), AvatarUtils.dp2px(50)));
        holder.setText(R.id.address, item.getAddress() != null ? item.getAddress() : "");
        holder.setGone(R.id.statu);
        holder.setImageResource(R.id.imge_check, item.isCheck() ? R.drawable.selected_connect_pressed : R.drawable.selected_connect_uncheck);
    }
}
