/*
 * Binds each bill entry to the v_item_manuscript row it shares with the manuscript list. Each row
 * shows a 40dp letter avatar for the creator, the title, column, creator and planned air date,
 * plus a status badge whose label and colours come from the bill state. Bill rows never offer
 * deletion, so the row's delete view is always hidden.
 */
package com.dy.vertiness.wennews.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.util.SecondFormatUtil;
import com.dy.vertiness.wennews.main.info.BillListInfo;
import com.netease.nim.uikit.common.util.AvatarUtils;

import java.util.List;

public class TeleBillListAdapter extends BaseAdapter<BillListInfo.ResultBean> {
	public TeleBillListAdapter(Context context,List<BillListInfo.ResultBean> list){
		super(context,list,R.layout.v_item_manuscript);
	}
	@Override
	public void convert(BaseViewHolder holder, BillListInfo.ResultBean data) {
		if(!TextUtils.isEmpty(data.getCreater())){
			// The avatar is rendered rather than loaded: getIMHeadText derives text from the
			// creator, and getTextPic draws it into a bitmap 40dp square, converted to pixels.
			ImageView view  = (ImageView) holder.getView(R.id.cimge);
			int w= AvatarUtils.dp2px(40);
			int h=AvatarUtils.dp2px(40);
			String txt=AvatarUtils.getIMHeadText(data.getCreater());
			Bitmap bm=AvatarUtils.getTextPic(txt,w,h);
			view.setImageBitmap(bm);
			view.setVisibility(View.VISIBLE);
		}else{
			ImageView view   = (ImageView) holder.getView(R.id.cimge);
			// INVISIBLE rather than GONE keeps the avatar's space, so rows without a creator stay
			// aligned with the others.
			view.setVisibility(View.INVISIBLE);
		}
        // The planned air time comes from the column date, formatted as year, month and day only.
        holder.setText(R.id.head,data.getBillTitle())
                .setText(R.id.column,data.getColumnName())
                .setText(R.id.person,data.getCreater())
                .setText(R.id.time,"拟播时间: "+ SecondFormatUtil.secondToYMD(data.getColumnDate()));
        // These state codes differ from the manuscript list: returned is 4 rather than 3, and the
        // three review levels use much larger codes. Any other value leaves the badge text and
        // colours untouched.
        if (data.getBillState() == 1){
            holder.setText(R.id.statu,"保存")
                    .setTextColorRes(R.id.statu, R.color.color_wennews0)
                    .setBackgroundRes(R.id.statu, R.color.color_wennews0_bg);
        }else if (data.getBillState() == 2){
            holder.setText(R.id.statu,"提交")
                    .setTextColorRes(R.id.statu, R.color.color_wennews1)
                    .setBackgroundRes(R.id.statu, R.color.color_wennews1_bg);
        }else if (data.getBillState() == 4){
            holder.setText(R.id.statu,"退回")
                    .setTextColorRes(R.id.statu, R.color.color_wennews2)
                    .setBackgroundRes(R.id.statu, R.color.color_wennews2_bg);
        }else if (data.getBillState() == 1048576){
            holder.setText(R.id.statu,"一级审核")
                    .setTextColorRes(R.id.statu, R.color.color_wennews4)
                    .setBackgroundRes(R.id.statu, R.color.color_wennews4_bg);
        }else if (data.getBillState() == 2097152){
            holder.setText(R.id.statu,"二级审核")
                    .setTextColorRes(R.id.statu, R.color.color_wennews4)
                    .setBackgroundRes(R.id.statu, R.color.color_wennews4_bg);
        }else if (data.getBillState() == 4194304){
            holder.setText(R.id.statu,"三级审核")
                    .setTextColorRes(R.id.statu, R.color.color_wennews4)
                    .setBackgroundRes(R.id.statu, R.color.color_wennews4_bg);
        }


		// The layout also carries the manuscript list's delete button, and this list hides it for
		// every row.
		holder.setGone(R.id.tv_shanchu);
	}
}
