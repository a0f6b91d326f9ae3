/*
 * Binds each manuscript row into a list item and wires its copy, restore and delete buttons to a
 * bottom menu or confirmation dialogs, with the TYPE given at construction deciding which buttons
 * appear and which delete path runs. The adapter registers itself as the listener of its own
 * DouyinOperateApi, so every operation it starts reports back here. A success posts an
 * UpdataVertEvent on the default EventBus, and a failure shows the error as a centred toast. The
 * adapter never changes its own data after an operation, so any list refresh depends on whoever
 * handles that event.
 */
package com.dy.vertiness.douyingao.mian.adapter;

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
import com.dy.vertiness.douyingao.mian.info.DouYinManuscriptByPageInfo;
import com.dy.vertiness.douyingao.ui.detail.api.DouyinOperateApi;
import com.dy.vertiness.douyingao.util.DouyinDataUtil;
import com.netease.nim.uikit.common.util.AvatarUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DouyinMaunscriptListAdapter extends BaseAdapter<DouYinManuscriptByPageInfo.DataBean.ListBean> implements BasicListener {

    /**
     * Fixed at construction and shared by every row; it picks button visibility in convert and
     * which branch the delete button takes.
     */
    private TYPE type;
    /**
     * Created once per adapter with this adapter as its callback, so results of copy, restore,
     * delete and deleteReal all arrive at success or fail below.
     */
    private DouyinOperateApi operateApi;

    /**
     * Screen the adapter serves: CENSOR shows delete, LIST shows delete and copy, and RECYCLE
     * shows restore and permanent delete.
     */
    public enum TYPE {
        CENSOR,
        RECYCLE,
        LIST
    }

    /**
     * Passes the row layout to BaseAdapter before the type and API are set; mDatas is handed
     * straight to the base class.
     */
    public DouyinMaunscriptListAdapter(Context context, List<DouYinManuscriptByPageInfo.DataBean.ListBean> mDatas, TYPE type) {
        super(context, mDatas, R.layout.v_item_manuscript);
        this.type = type;
        operateApi = new DouyinOperateApi(this);
    }

    /**
     * Rows are reused, so each field is set on every bind, including an explicit empty text when a
     * value is null; otherwise a recycled row would keep the previous item's text. A null listBean
     * leaves the row exactly as it was last bound.
     */
    @Override
    public void convert(final BaseViewHolder holder, final DouYinManuscriptByPageInfo.DataBean.ListBean listBean) {
        if (listBean != null) {
            // The badge shows for any non-zero distribute flag, not only for 1.
            holder.setVisible(R.id.yiqian, listBean.getMainIsDistribute() != 0);
            if (listBean.getMainHeader() != null) {
                holder.setText(R.id.head, listBean.getMainHeader());
            } else {
                holder.setText(R.id.head, "");
            }

            if (listBean.getMainColumnName() != null) {
                holder.setText(R.id.column, listBean.getMainColumnName());
            } else {
                holder.setText(R.id.column, "");
            }

            // Status codes 0 to 3 each map to a label plus matching text and background colours;
            // any other code clears the label but leaves whatever colours the row had from its
            // previous binding.
            if (listBean.getMainStatus() == 0) {
                holder.setText(R.id.statu, "待提交").setTextColorRes(R.id.statu, R.color.color_manuscript0).setBackgroundRes(R.id.statu, R.color.color_manuscript0_bg);
            } else if (listBean.getMainStatus() == 1) {
                holder.setText(R.id.statu, "待审核").setTextColorRes(R.id.statu, R.color.color_manuscript1).setBackgroundRes(R.id.statu, R.color.color_manuscript1_bg);
            } else if (listBean.getMainStatus() == 2) {
                holder.setText(R.id.statu, "已通过").setTextColorRes(R.id.statu, R.color.color_manuscript2).setBackgroundRes(R.id.statu, R.color.color_manuscript2_bg);
            } else if (listBean.getMainStatus() == 3) {
                holder.setText(R.id.statu, "未通过").setTextColorRes(R.id.statu, R.color.color_manuscript3).setBackgroundRes(R.id.statu, R.color.color_manuscript3_bg);
            } else {
                holder.setText(R.id.statu, "");
            }
            // A non-empty reserve string overrides only the label text and keeps the colours
            // chosen above; for example status 2 with a reserve value shows that value in the
            // passed-status colours.
            if (!TextUtils.isEmpty(listBean.getMainStrReserve1())) {
                holder.setText(R.id.statu, listBean.getMainStrReserve1());
            }


            // The avatar is a 40dp by 40dp text picture built from the creator name; with no name
            // the image is made INVISIBLE rather than GONE, so it keeps its space.
            if (listBean.getMainCreateUserName() != null) {

                ((ImageView) holder.getView(R.id.cimge)).setVisibility(View.VISIBLE);
                ((ImageView) holder.getView(R.id.cimge)).setImageBitmap(AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(listBean.getMainCreateUserName()), AvatarUtils.dp2px(40), AvatarUtils.dp2px(40)));
                holder.setText(R.id.person, listBean.getMainCreateUserName());
            } else {
                ((ImageView) holder.getView(R.id.cimge)).setVisibility(View.INVISIBLE);
                holder.setText(R.id.person, "");
            }

            if (listBean.getMainCreateTime() != null) {
                holder.setText(R.id.time, TimeDiffUtils.getTime(listBean.getMainCreateTime()));
            } else {
                holder.setText(R.id.time, "");
            }

            if (type == TYPE.CENSOR) {
                holder.setGone(R.id.tv_huanyuan)
                        .setVisible(R.id.tv_shanchu)
                        .setGone(R.id.tv_fuzhi);
            } else if (type == TYPE.LIST) {
                holder.setGone(R.id.tv_huanyuan)
                        .setVisible(R.id.tv_shanchu)
                        .setVisible(R.id.tv_fuzhi);
            } else if (type == TYPE.RECYCLE) {
                holder.setVisible(R.id.tv_huanyuan)
                        .setVisible(R.id.tv_shanchu)
                        .setGone(R.id.tv_fuzhi);
                holder.setText(R.id.tv_shanchu, "彻底删除");
            }

            //复制
            holder.getView(R.id.tv_fuzhi).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // With no module info the tap does nothing and no menu opens.
                    if (BizInfos.getModuleInfos() == null || BizInfos.getModuleInfos().size() == 0) {
                        return;
                    }

                    // Menu entries follow the order of the configured module types; one type can
                    // add two entries and two different types can add the same label, so the list
                    // may hold duplicates.
                    final ArrayList<String> strings = new ArrayList<>();
                    for (BizInfos.ModuleInfo moduleInfo : BizInfos.getModuleInfos()) {
                        if (TextUtils.equals("Web", moduleInfo.getType())) {
                            strings.add("网页稿");
                        } else if (TextUtils.equals("Weibo", moduleInfo.getType())) {
                            strings.add("微博稿");
                        } else if (TextUtils.equals("Sina", moduleInfo.getType())) {
                            strings.add("微博稿");
                            strings.add("头条文章");
                        } else if (TextUtils.equals("Wechat", moduleInfo.getType())
                                || TextUtils.equals("Weixin", moduleInfo.getType())
                                ) {

                            strings.add("微信稿");
                        } else if (TextUtils.equals("Television", moduleInfo.getType())
                                || TextUtils.equals("TV", moduleInfo.getType())) {
                            strings.add("电视稿");
                        } else if (TextUtils.equals("Douyin", moduleInfo.getType())) {
                            strings.add("视频稿");
                        }
                    }

                    // Assumes mContext is an AppCompatActivity; the cast throws for any other
                    // Context.
                    BottomMenu.show((AppCompatActivity) mContext, "复制", strings, new OnBottomMenuItemClickListener() {
                        @Override
                        public void onClick(String text, int i) {

                            // The chosen label, not its index, picks the copy target, so duplicate
                            // entries act the same; each label sends a fixed JSON-array string as
                            // the target list along with the item's guid.
                            if ("网页稿".equals(text)) {
                                operateApi.copy(listBean.getMainGuid(), "[\"0\"]");
                            } else if ("微博稿".equals(text)) {
                                operateApi.copy(listBean.getMainGuid(), "[\"2-0\"]");
                            } else if ("头条文章".equals(text)) {
                                operateApi.copy(listBean.getMainGuid(), "[\"2-1\"]");
                            } else if ("微信稿".equals(text)) {
                                operateApi.copy(listBean.getMainGuid(), "[\"1\"]");
                            } else if ("电视稿".equals(text)) {
                                operateApi.copy(listBean.getMainGuid(), "[\"3\"]");
                            } else if ("视频稿".equals(text)) {
                                operateApi.copy(listBean.getMainGuid(), "[\"5\"]");
                            }
                        }
                    });
                }
            });

            //还原
            holder.getView(R.id.tv_huanyuan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // On confirmation the guid is wrapped as a one-element JSON array string, e.g.
                    // guid abc becomes ["abc"], the same form delete and deleteReal receive.
                    MessageDialog.show((AppCompatActivity) mContext, "提示", "是否还原此稿件?", "还原", "取消")
                            .setOkButton(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                                    operateApi.restore("[\"" + listBean.getMainGuid() + "\"]");
                                    return false;
                                }
                            }).setButtonOrientation(LinearLayout.HORIZONTAL);
                }
            });

            //删除
            holder.getView(R.id.tv_shanchu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Permission is checked at tap time against the current privilege list and
                    // user, in order: own item in status 0 or 3 with the write privilege, then the
                    // delete-all privilege for any item, then a status 2 item with the
                    // delete-finished privilege; anything else shows a no-permission toast.
                    if (type == TYPE.CENSOR || type == TYPE.LIST) {
                        // For example a status 3 item created by another user passes only with the
                        // delete-all privilege, while a status 2 item also passes with the
                        // delete-finished privilege alone.
                        if ((listBean.getMainStatus() == 0 || listBean.getMainStatus() == 3) && DouyinDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS") && BizInfos.getUserId().equals(listBean.getMainCreateUserId())) {
                            MessageDialog.show((AppCompatActivity) mContext, "提示", "是否删除此稿件?", "删除", "取消")
                                    .setOkButton(new OnDialogButtonClickListener() {
                                        @Override
                                        public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                                            operateApi.delete("[\"" + listBean.getMainGuid() + "\"]");
                                            return false;
                                        }
                                    }).setButtonOrientation(LinearLayout.HORIZONTAL);
                        } else if (DouyinDataUtil.getPrivilegeList().contains("PID_CMEDIT_DELALLSCRIPTS")) {
                            MessageDialog.show((AppCompatActivity) mContext, "提示", "是否删除此稿件?", "删除", "取消")
                                    .setOkButton(new OnDialogButtonClickListener() {
                                        @Override
                                        public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                                            operateApi.delete("[\"" + listBean.getMainGuid() + "\"]");
                                            return false;
                                        }
                                    }).setButtonOrientation(LinearLayout.HORIZONTAL);
                        } else if (listBean.getMainStatus() == 2) {
                            if (DouyinDataUtil.getPrivilegeList().contains("PID_CMEDIT_DELFINISHSCRIPTS")) {
                                MessageDialog.show((AppCompatActivity) mContext, "提示", "是否删除此稿件?", "删除", "取消")
                                        .setOkButton(new OnDialogButtonClickListener() {
                                            @Override
                                            public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                                                operateApi.delete("[\"" + listBean.getMainGuid() + "\"]");
                                                return false;
                                            }
                                        }).setButtonOrientation(LinearLayout.HORIZONTAL);
                            } else {
                                ToastUtils.showToastInCenter(mContext, "您没有权限删除此稿件");
                            }

                        } else {
                            ToastUtils.showToastInCenter(mContext, "您没有权限删除此稿件");
                        }
                    } else if (type == TYPE.RECYCLE) {
                        // Deletion from the recycle list skips all privilege checks and calls
                        // deleteReal instead of delete.
                        MessageDialog.show((AppCompatActivity) mContext, "提示", "彻底删除后无法恢复,确定删除?", "删除", "取消")
                                .setOkButton(new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                                        operateApi.deleteReal("[\"" + listBean.getMainGuid() + "\"]");
                                        return false;
                                    }
                                }).setButtonOrientation(LinearLayout.HORIZONTAL);
                    }
                }
            });
        }

    }

    /**
     * Called by operateApi after a successful operation; message is ignored and the posted event
     * alone tells subscribers to reload.
     */
    @Override
    public void success(String message) {
        EventBus.getDefault().post(new UpdataVertEvent());
    }

    @Override
    public void fail(String error) {
        // The server or network error text is shown verbatim.
        ToastUtils.showToastInCenter(mContext, error);
    }
}
