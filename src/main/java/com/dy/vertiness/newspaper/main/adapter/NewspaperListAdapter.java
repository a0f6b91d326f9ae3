/*
 * Binds server manuscript list items into the manuscript row layout and turns the row buttons into
 * remote operations. Each row shows a text avatar, header, column, creator, creation time, a
 * distribution marker and a status label, with the label and the button set chosen by isCensor.
 * Delete, restore and copy open a confirm dialog or a bottom menu, then call NewspaperOperateApi
 * with the manuscript guid. The adapter is that API's BasicListener. On success it posts
 * UpdataVertEvent and toasts the returned text, and on failure it only toasts.
 */
package com.dy.vertiness.newspaper.main.adapter;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.BottomMenu;
import com.alnelix.bizbase.view.dialogfragment.MessageDialog;
import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnBottomMenuItemClickListener;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.event.UpdataVertEvent;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.basic.util.TimeDiffUtils;
import com.dy.vertiness.newspaper.main.info.NewspaperListInfo;
import com.dy.vertiness.newspaper.ui.modify.api.NewspaperOperateApi;
import com.dy.vertiness.newspaper.util.NewspaperDataUtil;
import com.netease.nim.uikit.common.util.AvatarUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewspaperListAdapter extends BaseAdapter<NewspaperListInfo.DataBean.ListBean> implements BasicListener {
    /**
     * Built once in the constructor with this adapter as its listener and shared by all rows.
     * Results from any row's operation come back to success or fail with no record of which row
     * started it.
     */
    NewspaperOperateApi operateApi;
    /**
     * Fixed at construction. It selects which status field drives the label and which buttons a
     * row shows.
     */
    private boolean isCensor;

    public NewspaperListAdapter(Context context, List<NewspaperListInfo.DataBean.ListBean> datas, boolean isCensor) {
        super(context, datas, R.layout.v_item_manuscript2);
        this.isCensor = isCensor;
        operateApi = new NewspaperOperateApi(this);
    }

    @Override
    public void convert(BaseViewHolder holder, final NewspaperListInfo.DataBean.ListBean listBean) {
        if (!TextUtils.isEmpty(listBean.getMainCreateUserName())) {
            ImageView imageView = (ImageView) holder.getView(R.id.cimge);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageBitmap(AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(listBean.getMainCreateUserName()), AvatarUtils.dp2px(40), AvatarUtils.dp2px(40)));
        } else {
            ImageView imageView = (ImageView) holder.getView(R.id.cimge);
            imageView.setVisibility(View.INVISIBLE);
        }

        // The column text gets its prefix only when the name is non-empty, otherwise the view is
        // set to an empty string. The yiqian view is visible for any non-zero mainIsDistribute.
        holder.setText(R.id.head, listBean.getMainHeader())
                .setText(R.id.column, !TextUtils.isEmpty(listBean.getMainColumnName()) ? "栏目:" + listBean.getMainColumnName() : "")
                .setText(R.id.person, listBean.getMainCreateUserName())
                .setText(R.id.time, TimeDiffUtils.getTime(listBean.getMainCreateTime()))
                .setVisible(R.id.yiqian, listBean.getMainIsDistribute() == 0 ? false : true);

        // In censor mode the label comes from clbCensorState. 1 is pending review, 2 is passed,
        // and 3 and 4 both count as failed. Any other value clears the label here.
        if (isCensor) {
            if (listBean.getClbCensorState() == 1) {
                holder.setText(R.id.statu, "待审核")
                        .setTextColorRes(R.id.statu, R.color.color_manuscript1)
                        .setBackgroundRes(R.id.statu, R.color.color_manuscript1_bg);
            } else if (listBean.getClbCensorState() == 2) {
                holder.setText(R.id.statu, "已通过")
                        .setTextColorRes(R.id.statu, R.color.color_manuscript2)
                        .setBackgroundRes(R.id.statu, R.color.color_manuscript2_bg);
            } else if (listBean.getClbCensorState() == 3 || listBean.getClbCensorState() == 4) {
                holder.setText(R.id.statu, "未通过")
                        .setTextColorRes(R.id.statu, R.color.color_manuscript3)
                        .setBackgroundRes(R.id.statu, R.color.color_manuscript3_bg);
            } else {
                holder.setText(R.id.statu, "")
                        .setBackgroundRes(R.id.statu, android.R.color.transparent);
            }
        } else {
            // Outside censor mode, mainStatus 0 to 3 maps to the four labels. Other values clear
            // the label.
            if (listBean.getMainStatus() == 0) {
                holder.setText(R.id.statu, "待提交")
                        .setTextColorRes(R.id.statu, R.color.color_manuscript0)
                        .setBackgroundRes(R.id.statu, R.color.color_manuscript0_bg);
            } else if (listBean.getMainStatus() == 1) {
                holder.setText(R.id.statu, "待审核")
                        .setTextColorRes(R.id.statu, R.color.color_manuscript1)
                        .setBackgroundRes(R.id.statu, R.color.color_manuscript1_bg);
            } else if (listBean.getMainStatus() == 2) {
                holder.setText(R.id.statu, "已通过")
                        .setTextColorRes(R.id.statu, R.color.color_manuscript2)
                        .setBackgroundRes(R.id.statu, R.color.color_manuscript2_bg);
            } else if (listBean.getMainStatus() == 3) {
                holder.setText(R.id.statu, "未通过")
                        .setTextColorRes(R.id.statu, R.color.color_manuscript3)
                        .setBackgroundRes(R.id.statu, R.color.color_manuscript3_bg);
            } else {
                holder.setText(R.id.statu, "")
                        .setBackgroundRes(R.id.statu, android.R.color.transparent);
            }
        }
        // A non-empty mainStrReserve1 replaces only the label text. The colors and background set
        // by the branch above stay. For example, censor state 2 with reserve text X shows X in the
        // passed colors.
        if (!TextUtils.isEmpty(listBean.getMainStrReserve1())) {
            holder.setText(R.id.statu, listBean.getMainStrReserve1());
        }


        // In censor mode only the delete button shows, with the plain caption. setGone hides the
        // others so they take no space in the row.
        if (isCensor) {
            holder.setGone(R.id.tv_huanyuan)
                    .setVisible(R.id.tv_shanchu)
                    .setGone(R.id.tv_fuzhi)
                    .setText(R.id.tv_shanchu, "删除");
        } else {
            // When mainIsDeleted is 1 the row shows copy and delete. For any other value it shows
            // restore and delete.
            if (listBean.getMainIsDeleted() == 1) {
                holder.setGone(R.id.tv_huanyuan)
                        .setVisible(R.id.tv_shanchu)
                        .setVisible(R.id.tv_fuzhi)
                        .setText(R.id.tv_shanchu, "删除");
            } else {
                holder.setVisible(R.id.tv_huanyuan)
                        .setVisible(R.id.tv_shanchu)
                        .setGone(R.id.tv_fuzhi);
                // The permanent-delete caption is set only in this branch. Other branches set
                // the plain delete caption.
                holder.setText(R.id.tv_shanchu, "彻底删除");
            }
        }

        // Which delete runs depends only on mainIsDeleted, not on isCensor. A value of 1 goes
        // through the permission check and deleteManuscript, and any other value goes to the
        // deleteManuscriptReal dialog.
        holder.getView(R.id.tv_shanchu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listBean.getMainIsDeleted() == 1) {
                    // Deletion is allowed in three cases. The first is status 0 or 3 when the user
                    // holds PID_CMEDIT_WRITESCRIPTS and is the creator. The second is holding
                    // PID_CMEDIT_DELALLSCRIPTS. The third is status 2 together with
                    // PID_CMEDIT_DELFINISHSCRIPTS. For example, status 1 without
                    // PID_CMEDIT_DELALLSCRIPTS ends in the no-permission toast and no dialog.
                    if (((listBean.getMainStatus() == 0 || listBean.getMainStatus() == 3) && NewspaperDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS") && BizInfos.getUserId().equals(listBean.getMainCreateUserId())) || NewspaperDataUtil.getPrivilegeList().contains("PID_CMEDIT_DELALLSCRIPTS") || (listBean.getMainStatus() == 2 && NewspaperDataUtil.getPrivilegeList().contains("PID_CMEDIT_DELFINISHSCRIPTS"))) {
                        MessageDialog.show((AppCompatActivity) mContext, "提示", "是否删除此稿件?", "删除", "取消")
                                .setOkButton(new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                                        // The guid is wrapped by string concatenation into a
                                        // one-element JSON array with no escaping. A guid abc is
                                        // sent as ["abc"].
                                        operateApi.deleteManuscript("[\"" + listBean.getMainGuid() + "\"]");
                                        return false;
                                    }
                                })
                                .setButtonOrientation(LinearLayout.HORIZONTAL);
                    } else {
                        ToastUtils.showToastInCenter(mContext, "您没有权限删除此稿件");
                    }
                } else {
                    // This path opens the confirm dialog without any permission check in this
                    // code.
                    MessageDialog.show((AppCompatActivity) mContext, "提示", "彻底删除后无法恢复,确定删除?", "删除", "取消")
                            .setOkButton(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                                    operateApi.deleteManuscriptReal("[\"" + listBean.getMainGuid() + "\"]");
                                    return false;
                                }
                            })
                            .setButtonOrientation(LinearLayout.HORIZONTAL);
                }
            }
        });
        holder.getView(R.id.tv_fuzhi).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With no module list, or an empty one, the click returns without showing
                        // a menu.
                        if (BizInfos.getModuleInfos() == null || BizInfos.getModuleInfos().size() == 0) {
                            return;
                        }
                        // Menu labels are built from the module types in list order. Some pairs of
                        // types add the same label (Weibo and Sina, Wechat and Weixin, Television
                        // and TV), so the menu can contain duplicates. Sina adds two entries.
                        // Unknown types add nothing, so if none match, an empty menu is shown.
                        ArrayList<String> list = new ArrayList<>();
                        for (BizInfos.ModuleInfo module : BizInfos.getModuleInfos()) {
                            if (TextUtils.equals("Tonggao", module.getType())) {
                                list.add("通稿");
                            } else if (TextUtils.equals("Web", module.getType())) {
                                list.add("网页稿");
                            } else if (TextUtils.equals("Weibo", module.getType())) {
                                list.add("微博稿");
                            } else if (TextUtils.equals("Sina", module.getType())) {
                                list.add("微博稿");
                                list.add("头条文章");
                            } else if (TextUtils.equals("Wechat", module.getType())) {
                                list.add("微信稿");
                            } else if (TextUtils.equals("Weixin", module.getType())) {
                                list.add("微信稿");
                            } else if (TextUtils.equals("Television", module.getType())) {
                                list.add("电视稿");
                            } else if (TextUtils.equals("TV", module.getType())) {
                                list.add("电视稿");
                            } else if (TextUtils.equals("Douyin", module.getType())) {
                                list.add("视频稿");
                            } else if (TextUtils.equals("Baozhi", module.getType())) {
                                list.add("报纸稿");
                            }
                        }
                        // The handler matches on the label text, not the index, so duplicate
                        // labels run the same branch. Each label sends its own fixed code, wrapped
                        // in a one-element JSON array, as the second argument alongside the plain
                        // guid.
                        BottomMenu.show((AppCompatActivity) mContext, "复制", list, new OnBottomMenuItemClickListener() {
                            @Override
                            public void onClick(String text, int index) {
                                if ("通稿".equals(text)) {
                                    operateApi.copyManuscriptBatch(listBean.getMainGuid(), "[\"4\"]");
                                } else if ("网页稿".equals(text)) {
                                    operateApi.copyManuscriptBatch(listBean.getMainGuid(), "[\"0\"]");
                                } else if ("微博稿".equals(text)) {
                                    operateApi.copyManuscriptBatch(listBean.getMainGuid(), "[\"2-0\"]");
                                } else if ("头条文章".equals(text)) {
                                    operateApi.copyManuscriptBatch(listBean.getMainGuid(), "[\"2-1\"]");
                                } else if ("微信稿".equals(text)) {
                                    operateApi.copyManuscriptBatch(listBean.getMainGuid(), "[\"1\"]");
                                } else if ("电视稿".equals(text)) {
                                    operateApi.copyManuscriptBatch(listBean.getMainGuid(), "[\"3\"]");
                                } else if ("视频稿".equals(text)) {
                                    operateApi.copyManuscriptBatch(listBean.getMainGuid(), "[\"5\"]");
                                } else if ("报纸稿".equals(text)) {
                                    operateApi.copyManuscriptBatch(listBean.getMainGuid(), "[\"14\"]");

                                }
                            }
                        });
                    }
                });

        holder.getView(R.id.tv_huanyuan).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Restore asks for confirmation first. It then sends the guid in the same
                        // one-element JSON array form as the delete calls.
                        MessageDialog.show((AppCompatActivity) mContext, "提示", "是否还原此稿件?", "还原", "取消")
                                .setOkButton(new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                                        operateApi.restoreManuscript("[\"" + listBean.getMainGuid() + "\"]");
                                        return false;
                                    }
                                })
                                .setButtonOrientation(LinearLayout.HORIZONTAL);
                    }
                });
    }

    @Override
    public void success(String s) {
        // The event is posted before the toast so that listening lists can refresh, and s, the
        // text the API passed back, is shown as is.
        EventBus.getDefault().post(new UpdataVertEvent());
        ToastUtils.showToastInCenter(mContext, s);
    }

    @Override
    public void fail(String s) {
        // Failure only shows the API's message. No event is posted, so lists are not refreshed.
        ToastUtils.showToastInCenter(mContext, s);
    }
}
