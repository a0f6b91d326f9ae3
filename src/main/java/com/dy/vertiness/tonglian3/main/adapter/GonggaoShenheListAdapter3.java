/*
 * Binds contribution items to a read-only review list; unlike the editable list, it wires no
 * clicks and makes no server calls. convert shows the headline, the shortened organization name
 * and the author. It chooses a status badge from the censor state and formats the update time.
 */
package com.dy.vertiness.tonglian3.main.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.util.TimeDiffUtils;
import com.dy.vertiness.tonglian3.main.info.GetContributionsByPageInfo3;

import java.util.List;

public class GonggaoShenheListAdapter3 extends BaseAdapter<GetContributionsByPageInfo3.DataBean.ListBean> {
    public GonggaoShenheListAdapter3(Context context, List<GetContributionsByPageInfo3.DataBean.ListBean> data) {
        super(context, data, R.layout.v_item_gonggaoshenhelist3);
    }

    @Override
    public void convert(BaseViewHolder holder, final GetContributionsByPageInfo3.DataBean.ListBean listBean) {
        // show the second-to-last segment of the organization path
        String column = listBean.getCpmUserOrganizationName();
        // This uses the same shortening as the other contribution list, keeping the segment before
        // the last, so "A/B/C" shows "B".
        if (!TextUtils.isEmpty(column)) {
            String[] split = column.split("/");
            if (split.length > 1) {
                column = split[split.length - 2];
            } else {
                column = split[0];
            }
        }

        holder.setText(R.id.head, listBean.getCpmHeader())
                .setText(R.id.column, column)
                .setText(R.id.person, listBean.getCpmCreateUserName());
        // Censor state 1 shows the reserve text when it is present and the default pending label
        // otherwise. States other than 1 to 3 leave statu untouched.
        if (listBean.getClbCensorState() == 1) {//审核中
            holder.setText(R.id.statu, TextUtils.isEmpty(listBean.getCpmStrReserve1()) ? "待审核" : listBean.getCpmStrReserve1())
                    .setTextColorRes(R.id.statu, R.color.color_tl0)
                    .setBackgroundRes(R.id.statu, R.color.color_tl0_bg);
        }else if (listBean.getClbCensorState() == 2) {//已通过
            // For an approved item, a cpmStatus of 2 takes priority over the reserve text, and the
            // reserve text in turn takes priority over the default approved label.
            String text = "已通过";
            if (listBean.getCpmStatus()==2){
                text = "已发布";
            }else if (!TextUtils.isEmpty(listBean.getCpmStrReserve1())){
                text = listBean.getCpmStrReserve1();
            }
            holder.setText(R.id.statu,text)
                    .setTextColorRes(R.id.statu, R.color.color_tl2)
                    .setBackgroundRes(R.id.statu, R.color.color_tl2_bg);
        }else if (listBean.getClbCensorState() == 3) {//未通过
            holder.setText(R.id.statu, "未通过")
                    .setTextColorRes(R.id.statu, R.color.color_tl3)
                    .setBackgroundRes(R.id.statu, R.color.color_tl3_bg);
        }

        // This is the same time trimming: 16 or more characters become MM/dd HH:mm in the current
        // year and yyyy/MM/dd HH:mm otherwise. Shorter values just have dashes swapped for
        // slashes.
        if (!TextUtils.isEmpty(listBean.getCpmUpdateTime())) {
            if (listBean.getCpmUpdateTime().length()>=16){
                if (TimeDiffUtils.isThisYear(listBean.getCpmUpdateTime())){
                    holder.setText(R.id.time, listBean.getCpmUpdateTime().substring(5,16).replace("-", "/"));
                }else {
                    holder.setText(R.id.time, listBean.getCpmUpdateTime().substring(0,16).replace("-", "/"));
                }
            }else {
                holder.setText(R.id.time, listBean.getCpmUpdateTime().replace("-", "/"));
            }
        } else {
            holder.setText(R.id.time, "");
        }

    }
}
