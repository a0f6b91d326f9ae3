/*
 * Binds each contribution item to a list row and connects the row's delete and restore buttons to
 * server calls. convert fills in the headline, a shortened organization name, the author, the
 * issue and review status badges and the update time. It then picks one of two button setups: a
 * logical delete for live items, or a permanent delete plus a restore for items already flagged as
 * deleted. Each action asks for confirmation in a MessageDialog and then calls the shared
 * OperateContributionsApi3, which holds this adapter as its BasicListener. Results come back
 * through success and fail, and success posts UpdateGonggaoEvent3 so that subscribers can reload
 * the list.
 */
package com.dy.vertiness.tonglian3.main.adapter;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.MessageDialog;
import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.basic.util.TimeDiffUtils;
import com.dy.vertiness.tonglian3.main.event.UpdateGonggaoEvent3;
import com.dy.vertiness.tonglian3.main.info.GetContributionsByPageInfo3;
import com.dy.vertiness.tonglian3.ui.create.api.OperateContributionsApi3;
import com.dy.vertiness.tonglian3.util.TLDataUtil3;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GonggaoListAdapter3 extends BaseAdapter<GetContributionsByPageInfo3.DataBean.ListBean> implements BasicListener{
    /**
     * The API is built with the adapter as its listener, so this one instance serves the delete
     * and restore clicks of every row.
     */
    OperateContributionsApi3 mOperateContributionsApi = new OperateContributionsApi3(this);

    public GonggaoListAdapter3(Context context, List<GetContributionsByPageInfo3.DataBean.ListBean> data) {
        // Every row is inflated from v_item_gonggaolist3, and the data list is handed to
        // BaseAdapter as given.
        super(context, data, R.layout.v_item_gonggaolist3);
    }

    @Override
    public void convert(BaseViewHolder holder, final GetContributionsByPageInfo3.DataBean.ListBean listBean) {
        // show the second-to-last segment of the organization path
        String column = listBean.getCpmUserOrganizationName();
        // Null or empty names skip the shortening and go to setText unchanged. For example,
        // "A/B/C" gives "B" and a single segment "A" stays "A". A leading slash, as in "/A",
        // produces an empty first segment, so the column shows an empty string.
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
        // An issue status of 0 hides the statu view, and any other value shows it.
        if (listBean.getCpmIssueStatus()==0){
            holder.setGone(R.id.statu);
        }else {
            holder.setVisible(R.id.statu);
        }
        // The review status picks the label together with its matching text and background colors
        // from the tl0 to tl3 palette. Values outside 0 to 3 set nothing on statu2.
        if (listBean.getCpmStatus() == 0) {//草稿
            holder.setText(R.id.statu2, "草稿")
                    .setTextColorRes(R.id.statu2, R.color.color_tl0)
                    .setBackgroundRes(R.id.statu2, R.color.color_tl0_bg);
        }else if (listBean.getCpmStatus() == 1) {//待审核
            holder.setText(R.id.statu2, "待审核")
                    .setTextColorRes(R.id.statu2, R.color.color_tl1)
                    .setBackgroundRes(R.id.statu2, R.color.color_tl1_bg);
        } else if (listBean.getCpmStatus() == 2) {//已发布
            holder.setText(R.id.statu2, "已发布")
                    .setTextColorRes(R.id.statu2, R.color.color_tl2)
                    .setBackgroundRes(R.id.statu2, R.color.color_tl2_bg);
        } else if (listBean.getCpmStatus() == 3) {//未通过
            holder.setText(R.id.statu2, "未通过")
                    .setTextColorRes(R.id.statu2, R.color.color_tl3)
                    .setBackgroundRes(R.id.statu2, R.color.color_tl3_bg);
        }

        // Times of 16 or more characters are cut to minute precision. For a yyyy-MM-dd HH:mm:ss
        // value in the current year, characters 5 to 15 are kept and give MM/dd HH:mm; for other
        // years, characters 0 to 15 give yyyy/MM/dd HH:mm. Shorter strings only have their dashes
        // swapped for slashes, and an empty time clears the field.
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

            // A deleted flag of 0 marks a live item: restore is hidden and the button performs a
            // logical delete. Any other value offers a permanent delete and a restore instead.
            // Both branches set the button text and its listener.
            if (listBean.getCpmDeleted() == 0) {
                holder.setGone(R.id.tv_huanyuan);
                holder.setVisible(R.id.tv_shanchu)
                        .setText(R.id.tv_shanchu, "删除")
                        .setOnClickListener(R.id.tv_shanchu, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only this logical delete checks the privilege list. Without the
                                // key, a toast appears and no dialog opens.
                                if (TLDataUtil3.getPrivilegeList().contains("PID_TongL_delgong")) {
                                    // The cast requires the adapter to have been built with an
                                    // AppCompatActivity context; otherwise the tap throws a
                                    // ClassCastException.
                                    MessageDialog.show((AppCompatActivity) mContext, "提示", "是否删除此稿?", "删除", "取消")
                                            .setOkButton(new OnDialogButtonClickListener() {
                                                @Override
                                                public boolean onClick(AbstractDefineDialog baseDialog, View v) {

                                                    // The item id comes from the final convert parameter
                                                    // captured at bind time, and the outcome arrives
                                                    // later in success or fail.
                                                    mOperateContributionsApi.providelogicDelete(listBean.getCpmId());
                                                    return false;
                                                }
                                            }).setButtonOrientation(LinearLayout.HORIZONTAL);
                                } else {
                                    ToastUtils.showToastInCenter(mContext, "暂无删除权限");
                                }
                            }
                        });
            } else {
                holder.setVisible(R.id.tv_shanchu)
                        .setText(R.id.tv_shanchu, "彻底删除")
                        .setOnClickListener(R.id.tv_shanchu, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MessageDialog.show((AppCompatActivity) mContext, "提示", "彻底删除后无法还原,是否删除?", "删除", "取消")
                                        .setOkButton(new OnDialogButtonClickListener() {
                                            @Override
                                            public boolean onClick(AbstractDefineDialog baseDialog, View v) {

                                                // A permanent delete is offered only for items whose
                                                // deleted flag is non-zero, and it runs without the
                                                // privilege check.
                                                mOperateContributionsApi.providephysicalDelete(listBean.getCpmId());
                                                return false;
                                            }
                                        }).setButtonOrientation(LinearLayout.HORIZONTAL);
                            }
                        });

                holder.setVisible(R.id.tv_huanyuan)
                        .setVisible(R.id.tv_huanyuan)
                        .setOnClickListener(R.id.tv_huanyuan, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MessageDialog.show((AppCompatActivity) mContext, "提示", "是否还原此稿?", "还原", "取消")
                                        .setOkButton(new OnDialogButtonClickListener() {
                                            @Override
                                            public boolean onClick(AbstractDefineDialog baseDialog, View v) {

                                                // Like the deletes, this call does not change the
                                                // adapter's data. The row changes only if a
                                                // subscriber reloads the list after
                                                // UpdateGonggaoEvent3.
                                                mOperateContributionsApi.providelogicRestore(listBean.getCpmId());
                                                return false;
                                            }
                                        }).setButtonOrientation(LinearLayout.HORIZONTAL);
                            }
                        });
            }
    }

    /**
     * This runs through BasicListener after an operation succeeds. The toast shows the message,
     * and the posted event lets listening screens refresh.
     */
    @Override
    public void success(String msg) {
        ToastUtils.showToastInCenter(mContext, msg);
        EventBus.getDefault().post(new UpdateGonggaoEvent3());
    }

    @Override
    public void fail(String msg) {
        // A failure only shows the message. No event is posted, so the list stays as it was.
        ToastUtils.showToastInCenter(mContext, msg);
    }
}
