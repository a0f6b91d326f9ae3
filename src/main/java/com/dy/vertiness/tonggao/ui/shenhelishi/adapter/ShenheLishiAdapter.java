/*
 * Binds one submission record to a recycled card view. The card's container is filled with rows
 * inflated from a single layout. Each row shows either its ll1 part, as a review opinion, or its
 * ll2 part, as a comment. Numeric review type and state codes are turned into fixed labels and
 * color pairs, and times are formatted with TimeDiffUtils.getTime.
 */
package com.dy.vertiness.tonggao.ui.shenhelishi.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.util.TimeDiffUtils;
import com.dy.vertiness.tonggao.ui.modify.info.CensorDetailOpitionInfo;

import java.util.List;

/**
 * Renders one card per submission. Each card gets one appended row per review opinion, and a
 * comment row per comment after any opinion that has comments.
 */
public class ShenheLishiAdapter extends BaseAdapter<CensorDetailOpitionInfo.DataBean> {
    public ShenheLishiAdapter(Context context, List<CensorDetailOpitionInfo.DataBean> data) {
        super(context, data, R.layout.v_item_shenhelishi);
    }

    @Override
    public void convert(BaseViewHolder holder, CensorDetailOpitionInfo.DataBean item) {
        // The submission number is placed inside the label, so a value of 2 gives "第2次提交".
        holder.setText(R.id.tv_count,"第"+item.getTsnSubmitNum()+"次提交");
        // When the opinion list is null or empty, the container is only hidden and is not cleared
        // of rows, because it is not displayed.
        if (item.getCensorDetailOpition()==null||item.getCensorDetailOpition().size()==0){
            holder.setGone(R.id.container);
        }else{
            holder.setVisible(R.id.container);
            LinearLayout container=holder.getView(R.id.container);
            // The holder's views are reused across items, so without this clear the rows from an
            // earlier binding would pile up under the new ones.
            container.removeAllViews();
            for (CensorDetailOpitionInfo.DataBean.CensorDetailOpitionBean bean : item.getCensorDetailOpition()) {
                // The row is inflated with a null parent and attached later by container.addView,
                // so the attributes from the layout's root are not applied as layout params.
                View upItem = View.inflate(mContext, R.layout.v_item_shenhelishi_more, null);
                // Both row kinds come from the same layout; showing ll1 and hiding ll2 makes this
                // an opinion row.
                upItem.findViewById(R.id.ll1).setVisibility(View.VISIBLE);
                upItem.findViewById(R.id.ll2).setVisibility(View.GONE);
                TextView tvsh=upItem.findViewById(R.id.tv_sh);//审核类型
                TextView tvzt=upItem.findViewById(R.id.tv_zt);//审核状态描述
                TextView tvtime=upItem.findViewById(R.id.tv_time);//提交时间
                TextView user=upItem.findViewById(R.id.tv_name);//审核人
                TextView status=upItem.findViewById(R.id.tv_status);//审核状态
                TextView content=upItem.findViewById(R.id.tv_content);//审核内容


                // Each row is freshly inflated, so skipping a null field leaves the text the
                // layout defines rather than text from an earlier item.
                if (bean.getClbName()!=null){
                    tvsh.setText(bean.getClbName());
                }
                // Only review types 0 and 1 have labels; any other value leaves tvzt untouched.
                if (bean.getClbCensorType()==0){
                    tvzt.setText("单审即过");
                }else if (bean.getClbCensorType()==1){
                    tvzt.setText("全审即过");
                }
                if (bean.getClbUserName()!=null){
                    user.setText(bean.getClbUserName());
                }
                // The time is formatted only when the string is non-empty, so both null and ""
                // leave the field as inflated.
                if (!TextUtils.isEmpty(bean.getClbCensorTime())){
                    tvtime.setText(TimeDiffUtils.getTime(bean.getClbCensorTime()));
                }
                // States 1 to 4 each set a label, a text color and a background; states 3 and 4
                // share the color_manuscript3 pair and differ only in label. Any other state
                // leaves the status view unstyled.
                if (bean.getClbCensorState()==1){
                    status.setText("待审核");
                    status.setTextColor(ContextCompat.getColor(mContext,R.color.color_manuscript1));
                    status.setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_manuscript1_bg));
                }else if (bean.getClbCensorState()==2){
                    status.setText("已通过");
                    status.setTextColor(ContextCompat.getColor(mContext,R.color.color_manuscript2));
                    status.setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_manuscript2_bg));
                }else if (bean.getClbCensorState()==3){
                    status.setText("未通过");
                    status.setTextColor(ContextCompat.getColor(mContext,R.color.color_manuscript3));
                    status.setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_manuscript3_bg));
                }else if (bean.getClbCensorState()==4){
                    status.setText("逐级打回");
                    status.setTextColor(ContextCompat.getColor(mContext,R.color.color_manuscript3));
                    status.setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_manuscript3_bg));
                }

                // A null or empty opinion shows the fixed placeholder text, so this field is never
                // left blank.
                if (!TextUtils.isEmpty(bean.getClbCensorOpinion())){
                    content.setText(bean.getClbCensorOpinion());
                }else{
                    content.setText("暂无审核意见");
                }


                // The opinion row is added before its comment rows, so the comments appear directly
                // under the opinion they belong to.
                container.addView(upItem);

                //评论
                if (bean.getCommentList()==null||bean.getCommentList().size()==0){

                }else{
                    // A comment row is inflated for each comment, only when the list is non-empty.
                    // An opinion without comments adds just one row.
                   for (CensorDetailOpitionInfo.DataBean.CensorDetailOpitionBean.CommentListBean commentListBean : bean.getCommentList()) {
                       View upItem2 = View.inflate(mContext, R.layout.v_item_shenhelishi_more, null);
                       // The reverse of the opinion row: hiding ll1 and showing ll2 turns the same
                       // layout into a comment row.
                       upItem2.findViewById(R.id.ll1).setVisibility(View.GONE);
                       upItem2.findViewById(R.id.ll2).setVisibility(View.VISIBLE);
                       TextView tv_name2=upItem2.findViewById(R.id.tv_name2);//评论人名
                       TextView tvtime2=upItem2.findViewById(R.id.tv_time2);//评论时间
                       TextView tv_comment=upItem2.findViewById(R.id.tv_comment);//评论内容
                       if (commentListBean.getCommentUserName()!=null){
                           // The name has a fixed suffix appended, so a name A shows as "A添加了评论";
                           // a null name leaves the field as inflated.
                           tv_name2.setText(commentListBean.getCommentUserName()+"添加了评论");
                       }

                       if (!TextUtils.isEmpty(commentListBean.getCommentTime())){
                           tvtime2.setText(TimeDiffUtils.getTime(commentListBean.getCommentTime()));
                       }
                       // Only null is skipped here; an empty string is still set and shows as an
                       // empty comment.
                       if (commentListBean.getCommentTextContent()!=null){
                           tv_comment.setText(commentListBean.getCommentTextContent());
                       }
                       container.addView(upItem2);
                   }
                }
            }

        }


    }
}
