/*
 * Binds manuscript list rows, showing header, column, a review-status badge, a creator avatar and
 * the time, plus action buttons whose set depends on the adapter's TYPE. The copy, restore and
 * delete buttons all use the single BroadcastsOperateApi built in the constructor with this
 * adapter as its listener. Every operation's result therefore returns through success or fail,
 * which show the message as a toast; success also posts an UpdataVertEvent on EventBus. In list
 * and review modes, delete is blocked for manuscripts in a rundown and checked against per-column
 * privileges. Recycle-bin mode offers restore and permanent delete instead.
 */
package com.dy.vertiness.broadcasts.ui.manuscript.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.dy.vertiness.broadcasts.ui.manuscript.info.BroadcastsManuscriptListInfo;
import com.dy.vertiness.broadcasts.ui.modify.api.BroadcastsOperateApi;
import com.dy.vertiness.broadcasts.util.BroadcastsDataUtil;
import com.netease.nim.uikit.common.util.AvatarUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GetBroadcastsManuscriptByPageAdapter extends BaseAdapter<BroadcastsManuscriptListInfo.DataBean.ListBean> implements BasicListener {
    /**
     * Fixed for the adapter's lifetime; decides which buttons each row shows and how delete
     * behaves.
     */
    private TYPE type;
    private BroadcastsOperateApi operateApi;

    public GetBroadcastsManuscriptByPageAdapter(Context context, List<BroadcastsManuscriptListInfo.DataBean.ListBean> mList, TYPE type) {
        super(context, mList, R.layout.v_item_manuscript);
        this.type = type;
        // Passing this adapter as the listener routes the results of copy, restore and delete to
        // success and fail below.
        operateApi = new BroadcastsOperateApi(this);
    }

    @Override
    public void convert(BaseViewHolder viewHolder, final BroadcastsManuscriptListInfo.DataBean.ListBean listBean) {
        if (listBean != null) {

            // The yiqian marker shows for any non-zero MainIsDistribute value and is hidden only
            // for 0.
            viewHolder.setVisible(R.id.yiqian, listBean.getMainIsDistribute() != 0);
            if (listBean.getMainHeader() != null)
                viewHolder.setText(R.id.head, listBean.getMainHeader());
            else
                viewHolder.setText(R.id.head, "");
            if (listBean.getMainColumnName() != null)
                viewHolder.setText(R.id.column, listBean.getMainColumnName());
            else viewHolder.setText(R.id.column, "");

            //审核状态：
            if (listBean.getTvTextState() == 1) { //待提交
                viewHolder.setText(R.id.statu, "待提交")
                        .setTextColorRes(R.id.statu, R.color.color_manuscript0)
                        .setBackgroundRes(R.id.statu, R.color.color_manuscript0_bg);
            } else if (listBean.getTvTextState() == 2) { //待审核
                viewHolder.setText(R.id.statu, "待审核")
                        .setTextColorRes(R.id.statu, R.color.color_manuscript1)
                        .setBackgroundRes(R.id.statu, R.color.color_manuscript1_bg);
            } else if (listBean.getTvTextState() == 4) { //已通过
                viewHolder.setText(R.id.statu, "已通过")
                        .setTextColorRes(R.id.statu, R.color.color_manuscript2)
                        .setBackgroundRes(R.id.statu, R.color.color_manuscript2_bg);
            } else if (listBean.getTvTextState() == 3) { //未通过
                viewHolder.setText(R.id.statu, "未通过")
                        .setTextColorRes(R.id.statu, R.color.color_manuscript3)
                        .setBackgroundRes(R.id.statu, R.color.color_manuscript3_bg);
            } else {
                viewHolder.setText(R.id.statu, "");
            }

            // A non-empty MainStrReserve1 replaces only the badge text; the colours chosen from
            // the state code stay.
            if (!TextUtils.isEmpty(listBean.getMainStrReserve1())) {
                viewHolder.setText(R.id.statu, listBean.getMainStrReserve1());
            }

            // The avatar is a 40dp by 40dp bitmap drawn from the creator name's head text. With no
            // name it is made INVISIBLE rather than gone, so the row layout keeps its space.
            if (listBean.getMainCreateUserName() != null) {
                ImageView cimage = (ImageView) viewHolder.getView(R.id.cimge);
                Bitmap bitmap = AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(listBean.getMainCreateUserName()),
                        AvatarUtils.dp2px(40), AvatarUtils.dp2px(40));
                cimage.setImageBitmap(bitmap);
                cimage.setVisibility(View.VISIBLE);
                viewHolder.setText(R.id.person, listBean.getMainCreateUserName());
            } else {
                viewHolder.setText(R.id.person, "");
                ImageView cimage = (ImageView) viewHolder.getView(R.id.cimge);
                cimage.setVisibility(View.INVISIBLE);
            }

            if (listBean.getMainCreateTime() != null)
                viewHolder.setText(R.id.time, TimeDiffUtils.getTime(listBean.getMainCreateTime()));
            else viewHolder.setText(R.id.time, "");


            // CENSOR shows delete only, LIST shows delete and copy, and RECYCLE shows restore and
            // delete, with delete relabelled "permanently delete".
            if (type == TYPE.CENSOR) { //审核
                viewHolder.setGone(R.id.tv_huanyuan)
                        .setVisible(R.id.tv_shanchu)
                        .setGone(R.id.tv_fuzhi);
            } else if (type == TYPE.LIST) { //列表
                viewHolder.setGone(R.id.tv_huanyuan)
                        .setVisible(R.id.tv_shanchu)
                        .setVisible(R.id.tv_fuzhi);
            } else if (type == TYPE.RECYCLE) { //回收站
                viewHolder.setVisible(R.id.tv_huanyuan)
                        .setVisible(R.id.tv_shanchu)
                        .setGone(R.id.tv_fuzhi);
                viewHolder.setText(R.id.tv_shanchu, "彻底删除");
            }


            // Listeners are set again on every bind and capture this row's listBean, so a reused
            // view always acts on the item it currently shows.
            viewHolder.getView(R.id.tv_fuzhi).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without module infos the copy button does nothing.
                    if (BizInfos.getModuleInfos() == null || BizInfos.getModuleInfos().size() == 0)
                        return;
                    // The menu is built from the module types in order, and unknown types are
                    // skipped. Sina adds two entries. Weibo and Sina both add the Weibo label, so
                    // it can appear twice; Wechat/Weixin and Television/TV are aliases.
                    ArrayList<String> list = new ArrayList<>(); //Web Weibo Sina Television Broadcasts
                    for (BizInfos.ModuleInfo info : BizInfos.getModuleInfos()) {
                        if (TextUtils.equals("Web", info.getType())) {
                            list.add("网页稿");
                        } else if (TextUtils.equals("Weibo", info.getType())) {
                            list.add("微博稿");
                        } else if (TextUtils.equals("Sina", info.getType())) {
                            list.add("微博稿");
                            list.add("头条文章");
                        } else if (TextUtils.equals("Wechat", info.getType()) || TextUtils.equals("Weixin", info.getType())) {
                            list.add("微信稿");
                        } else if (TextUtils.equals("Television", info.getType()) || TextUtils.equals("TV", info.getType())) {
                            list.add("电视稿");
                        } else if (TextUtils.equals("Douyin", info.getType())) {
                            list.add("视频稿");
                        } else if (TextUtils.equals("Broadcasts", info.getType())) {
                            list.add("广播稿");
                        }
                    }
                    // mContext must be an AppCompatActivity here, or the cast throws
                    // ClassCastException.
                    BottomMenu.show((AppCompatActivity) mContext, "复制", list, new OnBottomMenuItemClickListener() {
                        @Override
                        public void onClick(String text, int index) {
                            // The chosen label, not its index, selects the target code, so
                            // duplicate Weibo entries send the same code. The code goes as a
                            // one-element JSON array string together with the manuscript guid.
                            if ("网页稿".equals(text)) {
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
                            } else if ("广播稿".equals(text)) {
                                operateApi.copyManuscriptBatch(listBean.getMainGuid(), "[\"8\"]");
                            }
                        }
                    });
                }
            });
            viewHolder.getView(R.id.tv_huanyuan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageDialog.show((AppCompatActivity) mContext, "提示", "是否还原此稿件?", "还原", "取消")
                            .setOkButton(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                                    // The guid is wrapped as a one-element JSON string array, e.g.
                                    // guid abc becomes ["abc"].
                                    operateApi.restoreManuscript("[\"" + listBean.getMainGuid() + "\"]");
                                    return false;
                                }
                            }).setButtonOrientation(LinearLayout.HORIZONTAL);
                }
            });

            viewHolder.getView(R.id.tv_shanchu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // List and review modes perform an ordinary delete guarded by the rundown flag
                    // and privileges; recycle mode skips both checks.
                    if (type == TYPE.LIST || type == TYPE.CENSOR) {

                        // Only TvIsInbill equal to 0 may be deleted; any other value means the
                        // manuscript is in a rundown and triggers the refusal toast.
                        if (listBean.getTvIsInbill() == 0) {
                            // Denied when the column id is non-empty and the privilege map either
                            // has no entry for it, or its entry lacks TV_EDIT_ALL and also fails
                            // TV_EDIT_OWNER with the current user as creator (&& binds tighter
                            // than ||). For example, an entry holding only TV_EDIT_OWNER with a
                            // different creator id is denied. An empty column id skips the check
                            // entirely.
                            if (!TextUtils.isEmpty(listBean.getMainColumnId()) && (
                                    !BroadcastsDataUtil.getTManuscriptPrivilege().containsKey(listBean.getMainColumnId()) || !(
                                            BroadcastsDataUtil.getTManuscriptPrivilege().get(listBean.getMainColumnId()).contains("TV_EDIT_ALL") || BroadcastsDataUtil.getTManuscriptPrivilege().get(listBean.getMainColumnId()).contains("TV_EDIT_OWNER") && BizInfos.getUserId().equals(listBean.getMainCreateUserId()))
                            )) {
                                ToastUtils.showToastInCenter(mContext, "您没有权限删除此稿件");
                                return;
                            }
                            MessageDialog.show((AppCompatActivity) mContext, "提示", "是否删除此稿件?", "删除", "取消")
                                    .setOkButton(new OnDialogButtonClickListener() {
                                        @Override
                                        public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                                            operateApi.deleteManuscript("[\"" + listBean.getMainGuid() + "\"]");
                                            return false;
                                        }
                                    }).setButtonOrientation(LinearLayout.HORIZONTAL);
                        } else {
                            ToastUtils.showToastInCenter(mContext, "该稿件已加入串联单，不能删除");
                        }

                    } else if (type == TYPE.RECYCLE) {
                        // Recycle-bin deletion asks for confirmation with a cannot-be-undone
                        // warning, then calls deleteManuscriptReal instead of deleteManuscript.
                        MessageDialog.show((AppCompatActivity) mContext, "提示", "彻底删除后无法恢复,确定删除?", "删除", "取消")
                                .setOkButton(new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                                        operateApi.deleteManuscriptReal("[\"" + listBean.getMainGuid() + "\"]");
                                        return false;
                                    }
                                }).setButtonOrientation(LinearLayout.HORIZONTAL);
                    }
                }
            });

        }


    }

    public enum TYPE {
        CENSOR, RECYCLE, LIST
    }

    /**
     * Shared by copy, restore and both deletes; the event lets subscribers reload the list after
     * any successful operation.
     */
    @Override
    public void success(String msg) {
        EventBus.getDefault().post(new UpdataVertEvent());
        ToastUtils.showToastInCenter(mContext, msg);
    }

    @Override
    public void fail(String msg) {
        ToastUtils.showToastInCenter(mContext, msg);
    }

}
