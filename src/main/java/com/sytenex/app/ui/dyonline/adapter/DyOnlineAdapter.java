package com.sytenex.app.ui.dyonline.adapter;

import android.content.Context;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.netease.nim.uikit.common.util.AvatarUtils;
import com.sytenex.app.R;
import com.sytenex.app.ui.dyonline.model.DyOnlinePersonInfo;

import java.util.List;

/**
 * The people of a video call: avatar from the name, name and where they are.
 */
public class DyOnlineAdapter extends BaseAdapter<DyOnlinePersonInfo> {

    public DyOnlineAdapter(Context context, List<DyOnlinePersonInfo> items) {
        super(context, items, R.layout.item_select_connect);
    }

    @Override
    public void convert(BaseViewHolder holder, DyOnlinePersonInfo item) {
        String name = item.getName() != null ? item.getName() : "";
        holder.setText(R.id.name, name);
        holder.setImageBitmap(R.id.head_image, AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(name), AvatarUtils.dp2px(50), AvatarUtils.dp2px(50)));
        holder.setText(R.id.address, item.getAddress() != null ? item.getAddress() : "");
        holder.setGone(R.id.statu);
        holder.setGone(R.id.imge_check);
    }
}
