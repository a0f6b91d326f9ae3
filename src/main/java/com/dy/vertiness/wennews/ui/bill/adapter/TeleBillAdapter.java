/*
 * Binds manuscript entries to the v_item_manuscript row layout for a list. convert reads every
 * value from the entry's news item. It fills a text avatar for the creator, then the title,
 * column, creator and creation time. Last it sets a status label whose text and colors come from
 * the news state. When the news item is null, nothing on the row is set.
 */
package com.dy.vertiness.wennews.ui.bill.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.util.SecondFormatUtil;
import com.dy.vertiness.wennews.main.info.BillViewInfo;
import com.netease.nim.uikit.common.util.AvatarUtils;

import java.util.List;

public class TeleBillAdapter extends BaseAdapter<BillViewInfo> {
    public TeleBillAdapter(Context context, List<BillViewInfo> items){
        super(context, items, R.layout.v_item_manuscript);
    }

    /**
     * Fills one row. All views are looked up through the holder, and the text setters chain, so
     * each state branch is a single statement.
     */
    @Override
    public void convert(BaseViewHolder viewHolder, BillViewInfo billViewInfo){
        if (billViewInfo.getNewsItem() != null){
            // A non-empty creator gets a 40dp by 40dp bitmap drawn from text that AvatarUtils
            // derives from the name. A null or empty creator hides the avatar with INVISIBLE,
            // which keeps its space so the other views do not shift.
            if (!TextUtils.isEmpty(billViewInfo.getNewsItem().getCreater())){
                ((ImageView)viewHolder.getView(R.id.cimge)).setVisibility(View.VISIBLE);
                ((ImageView)viewHolder.getView(R.id.cimge)).setImageBitmap(AvatarUtils.getTextPic
                        (AvatarUtils.getIMHeadText(billViewInfo.getNewsItem().getCreater()), AvatarUtils.dp2px(40.0F), AvatarUtils.dp2px(40.0F)));
            }else {
                ((ImageView)viewHolder.getView(R.id.cimge)).setVisibility(View.INVISIBLE);
            }
            // The time line is the fixed label 创建时间 (creation time) followed by createTime as
            // formatted by SecondFormatUtil.secondToYMDHM.
            viewHolder.setText(R.id.head,billViewInfo.getNewsItem().getNewsTitle())
                    .setText(R.id.column,billViewInfo.getNewsItem().getOwnColumn())
                    .setText(R.id.person,billViewInfo.getNewsItem().getCreater())
                    .setText(R.id.time,"创建时间: "+ SecondFormatUtil.secondToYMDHM(billViewInfo.getNewsItem().getCreateTime()));
            // Each known state has its own label and its own text and background color pair: 1
            // save, 2 submit, 3 returned, 4 discarded. States 11 to 15 are the first to fifth
            // review levels, and all five share the color_wennews4 pair. Any other value sets
            // nothing on the status view, so it keeps whatever it already showed.
            if(billViewInfo.getNewsItem().getNewsState()==1){
                viewHolder.setText(R.id.statu,"保存")
                        .setTextColorRes(R.id.statu,R.color.color_wennews0)
                        .setBackgroundRes(R.id.statu,R.color.color_wennews0_bg);
            }else if(billViewInfo.getNewsItem().getNewsState()==2){
                viewHolder.setText(R.id.statu,"提交")
                        .setTextColorRes(R.id.statu,R.color.color_wennews1)
                        .setBackgroundRes(R.id.statu,R.color.color_wennews1_bg);
            }else if(billViewInfo.getNewsItem().getNewsState()==3){
                viewHolder.setText(R.id.statu,"退回")
                        .setTextColorRes(R.id.statu,R.color.color_wennews2)
                        .setBackgroundRes(R.id.statu,R.color.color_wennews2_bg);
            }else if(billViewInfo.getNewsItem().getNewsState()==4){
                viewHolder.setText(R.id.statu,"弃用")
                        .setTextColorRes(R.id.statu,R.color.color_wennews3)
                        .setBackgroundRes(R.id.statu,R.color.color_wennews3_bg);
            }else if(billViewInfo.getNewsItem().getNewsState()==11){
                viewHolder.setText(R.id.statu,"一级审核")
                        .setTextColorRes(R.id.statu,R.color.color_wennews4)
                        .setBackgroundRes(R.id.statu,R.color.color_wennews4_bg);
            }else if(billViewInfo.getNewsItem().getNewsState()==12){
                viewHolder.setText(R.id.statu,"二级审核")
                        .setTextColorRes(R.id.statu,R.color.color_wennews4)
                        .setBackgroundRes(R.id.statu,R.color.color_wennews4_bg);
            }else if(billViewInfo.getNewsItem().getNewsState()==13){
                viewHolder.setText(R.id.statu,"三级审核")
                        .setTextColorRes(R.id.statu,R.color.color_wennews4)
                        .setBackgroundRes(R.id.statu,R.color.color_wennews4_bg);
            }else if(billViewInfo.getNewsItem().getNewsState()==14){
                viewHolder.setText(R.id.statu,"四级审核")
                        .setTextColorRes(R.id.statu,R.color.color_wennews4)
                        .setBackgroundRes(R.id.statu,R.color.color_wennews4_bg);
            }else if(billViewInfo.getNewsItem().getNewsState()==15){
                viewHolder.setText(R.id.statu,"五级审核")
                        .setTextColorRes(R.id.statu,R.color.color_wennews4)
                        .setBackgroundRes(R.id.statu,R.color.color_wennews4_bg);
            }
        }
    }
}
