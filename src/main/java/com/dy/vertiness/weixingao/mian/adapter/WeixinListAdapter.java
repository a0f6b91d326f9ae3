/*
 * Binds manuscript list rows into one of two row layouts and turns the row buttons into delete,
 * permanent-delete, restore and copy requests sent through a WeixinOperateApi. The layout is
 * chosen once in the constructor from WeixinDataUtil.isOld(), and convert branches on the same
 * check. The isCensor flag is fixed at construction. It decides whether the status badge follows
 * the review state or the manuscript status, and it hides restore and copy. Replies come back to
 * success and fail because the adapter passes itself to the api as its BasicListener.
 */
package com.dy.vertiness.weixingao.mian.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.GlideRoundTransform;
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
import com.dy.vertiness.weixingao.mian.info.WeixinListInfo;
import com.dy.vertiness.weixingao.ui.modify.api.WeixinOperateApi;
import com.dy.vertiness.weixingao.util.WeixinDataUtil;
import com.netease.nim.uikit.common.util.AvatarUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WeixinListAdapter extends BaseAdapter<WeixinListInfo.DataBean.ListBean> implements BasicListener {
    /**
     * Fixed per adapter: true makes the badge read getClbCensorState and leaves only the delete
     * button visible on every row.
     */
    private boolean isCensor;
    /**
     * Created in the constructor with this adapter as its listener, so every request sent from a
     * row's dialog or menu reports back through success or fail below.
     */
    WeixinOperateApi operateApi;

    public WeixinListAdapter(Context ctx, List<WeixinListInfo.DataBean.ListBean> dataSets, boolean isCensor) {
        // The layout id is picked before super runs, using the same isOld check that convert
        // branches on. Both branches look up cimge, head, statu, person, time and the three action
        // buttons, so whichever layout is picked must hold those ids.
        super(ctx, dataSets, WeixinDataUtil.isOld() ? R.layout.v_item_manuscript : R.layout.v_item_weixin);
        this.isCensor = isCensor;
        operateApi = new WeixinOperateApi(this);
    }

    /**
     * Runs on every bind of a row, including a recycled holder, so it sets text, visibility and
     * click listeners each time. The listeners close over this call's listBean, which is how a
     * reused view acts on the item it now shows.
     */
    @Override
    public void convert(BaseViewHolder holder, WeixinListInfo.DataBean.ListBean listBean) {

        // The two branches share the badge, button and listener logic. The isOld layout also shows
        // the column name and gives the copy menu a title. The other layout instead shows a
        // distribution marker and a cover image.
        if (WeixinDataUtil.isOld()) {
            // A blank creator name hides the avatar with INVISIBLE rather than GONE, so the row
            // keeps its space. Otherwise a 40dp square text avatar is drawn from the name.
            if (!TextUtils.isEmpty(listBean.getMainCreateUserName())) {
                ImageView userHeadImg = (ImageView) holder.getView(R.id.cimge);
                Bitmap iconBitmap = AvatarUtils.getTextPic(
                        AvatarUtils.getIMHeadText(listBean.getMainCreateUserName()),
                        AvatarUtils.dp2px(40), AvatarUtils.dp2px(40));
                userHeadImg.setImageBitmap(iconBitmap);
                userHeadImg.setVisibility(View.VISIBLE);
            } else {
                ((ImageView) holder.getView(R.id.cimge)).setVisibility(View.INVISIBLE);
            }

            holder.setText(R.id.head, listBean.getMainHeader())
                    .setText(R.id.column, listBean.getMainColumnName())
                    .setText(R.id.person, listBean.getMainCreateUserName())
                    .setText(R.id.time, TimeDiffUtils.getTime(listBean.getMainCreateTime()))
            ;
            // Review mode reads the review state: 1 shows pending, 2 shows passed, and 3 and 4
            // share the failed badge. No branch sets the badge for any other value.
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
                }
            } else {
                // Outside review mode the manuscript status drives the badge, with 0 through 3
                // each getting its own text and colour pair. For example, status 3 gives the
                // failed text with color_manuscript3 on color_manuscript3_bg.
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
                }
            }

            // A non-empty getMainStrReserve1 replaces only the badge text after the status pick,
            // so the colours chosen above stay. For example, state 2 with a reserve text shows
            // that text in the passed colours.
            if (!TextUtils.isEmpty(listBean.getMainStrReserve1())) {
                holder.setText(R.id.statu, listBean.getMainStrReserve1());
            }


            // The label is reset to the plain delete text on every bind because the last else
            // below may have relabelled this holder's button for an earlier item.
            holder.setText(R.id.tv_shanchu, "删除");
            // In review mode only delete is shown. Otherwise getMainIsDeleted decides: 1 shows
            // delete and copy, while any other value shows restore and relabels delete as
            // permanent delete. This matches the two paths in the delete listener.
            if (isCensor) {
                holder.setGone(R.id.tv_huanyuan)
                        .setVisible(R.id.tv_shanchu)
                        .setGone(R.id.tv_fuzhi)
                ;
            } else {
                if (listBean.getMainIsDeleted() == 1) {
                    holder.setGone(R.id.tv_huanyuan)
                            .setVisible(R.id.tv_shanchu)
                            .setVisible(R.id.tv_fuzhi);
                } else {
                    holder.setVisible(R.id.tv_huanyuan)
                            .setVisible(R.id.tv_shanchu)
                            .setGone(R.id.tv_fuzhi)
                    ;
                    holder.setText(R.id.tv_shanchu, "彻底删除");
                }
            }


            holder.getView(R.id.tv_shanchu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click follows the same getMainIsDeleted split as the button visibility.
                    // Value 1 goes through the permission check and deleteManuscript. Any other
                    // value only asks for confirmation and calls deleteManuscriptReal, with no
                    // permission check.
                    if (listBean.getMainIsDeleted() == 1) {
                        // Allowed when any of three holds: status 0 or 3 with
                        // PID_CMEDIT_WRITESCRIPTS and the current user being the creator;
                        // PID_CMEDIT_DELALLSCRIPTS; or status 2 with PID_CMEDIT_DELFINISHSCRIPTS.
                        // For example, a status 1 item and a user holding only
                        // PID_CMEDIT_WRITESCRIPTS fail all three and get the no-permission toast.
                        if (((listBean.getMainStatus() == 0 || listBean.getMainStatus() == 3) && (WeixinDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS") && BizInfos.getUserId().equals(listBean.getMainCreateUserId())))
                                || WeixinDataUtil.getPrivilegeList().contains("PID_CMEDIT_DELALLSCRIPTS")
                                ||(listBean.getMainStatus()==2&&WeixinDataUtil.getPrivilegeList().contains("PID_CMEDIT_DELFINISHSCRIPTS"))
                        ) {
                            // mContext is cast to AppCompatActivity to host the dialog, so the
                            // adapter must be built with such an activity or this click throws
                            // ClassCastException.
                            MessageDialog.show((AppCompatActivity) mContext, "提示", "是否删除此稿件?", "删除", "取消").setOkButton(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(AbstractDefineDialog baseDialog, View v) {

                                    // The id is wrapped as a one-element JSON array string, so
                                    // guid abc becomes ["abc"]. The api is called only after the
                                    // user confirms, and its result returns through success or
                                    // fail.
                                    operateApi.deleteManuscript("[\"" + listBean.getMainGuid() + "\"]");

                                    return false;
                                }
                            }).setButtonOrientation(LinearLayout.HORIZONTAL);
                        } else {
                            ToastUtils.showToastInCenter(mContext, "您没有权限删除此稿件");
                        }
                    } else {
                        MessageDialog.show((AppCompatActivity) mContext, "提示", "彻底删除后无法恢复,确定删除?", "删除", "取消").setOkButton(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(AbstractDefineDialog baseDialog, View v) {

                                // Same one-element array form as the delete above, sent to the
                                // permanent-delete request.
                                operateApi.deleteManuscriptReal("[\"" + listBean.getMainGuid() + "\"]");

                                return false;
                            }
                        }).setButtonOrientation(LinearLayout.HORIZONTAL);
                    }

                }
            });

            holder.getView(R.id.tv_fuzhi).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no module list, or an empty one, the click does nothing. Each module
                    // type adds its menu labels, and types that match no branch add none.
                    if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {

                        ArrayList<String> typeList = new ArrayList<>();
                        for (BizInfos.ModuleInfo moduleInfo : BizInfos.getModuleInfos()) {
                            if (TextUtils.equals("Web", moduleInfo.getType())) {
                                typeList.add("网页稿");
                            } else if (TextUtils.equals("Weibo", moduleInfo.getType())) {
                                typeList.add("微博稿");
                            } else if (TextUtils.equals("Sina", moduleInfo.getType())) {
                                // Sina contributes both the weibo label and the headline-article
                                // label. A module list holding both Weibo and Sina therefore shows
                                // the weibo label twice.
                                typeList.add("微博稿");
                                typeList.add("头条文章");
                            } else if (TextUtils.equals("Wechat", moduleInfo.getType()) || TextUtils.equals("Weixin", moduleInfo.getType())) {
                                typeList.add("微信稿");
                            } else if (TextUtils.equals("Television", moduleInfo.getType()) || TextUtils.equals("TV", moduleInfo.getType())) {
                                typeList.add("电视稿");
                            } else if (TextUtils.equals("Douyin", moduleInfo.getType())) {
                                typeList.add("视频稿");
                            }
                        }

                        // The chosen item's text, not its index, picks the copy target, so every
                        // label added above needs a matching branch below. The second argument is
                        // a one-element array string holding a target code. For example, the
                        // WeChat label sends ["1"] and the headline-article label sends ["2-1"].
                        BottomMenu.show((AppCompatActivity) mContext, "复制", typeList, new OnBottomMenuItemClickListener() {
                            @Override
                            public void onClick(String text, int index) {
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
                                }
                            }
                        });
                    }
                }
            });

            // Restore is visible only outside review mode, on rows whose getMainIsDeleted is not
            // 1. After confirmation it sends the same one-element id array to restoreManuscript.
            holder.getView(R.id.tv_huanyuan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageDialog.show((AppCompatActivity) mContext, "提示", "是否还原此稿件?", "还原", "取消").setOkButton(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(AbstractDefineDialog baseDialog, View v) {

                            operateApi.restoreManuscript("[\"" + listBean.getMainGuid() + "\"]");

                            return false;
                        }
                    }).setButtonOrientation(LinearLayout.HORIZONTAL);
                }
            });


        } else {
            //设置头像信息
            if (!TextUtils.isEmpty(listBean.getMainCreateUserName())) {
                ImageView userHeadImg = (ImageView) holder.getView(R.id.cimge);
                //通过工具类传入名字获取头像图片
                Bitmap iconBitmap = AvatarUtils.getTextPic(
                        AvatarUtils.getIMHeadText(listBean.getMainCreateUserName()),
                        AvatarUtils.dp2px(40), AvatarUtils.dp2px(40));
                userHeadImg.setImageBitmap(iconBitmap);
                userHeadImg.setVisibility(View.VISIBLE);
            } else {
                ((ImageView) holder.getView(R.id.cimge)).setVisibility(View.INVISIBLE);
            }
            //设置文本信息
            holder.setText(R.id.head, listBean.getMainHeader())
                    .setText(R.id.person, listBean.getMainCreateUserName())
                    .setText(R.id.time, TimeDiffUtils.getTime(listBean.getMainCreateTime()))
                    .setVisible(R.id.yiqian, listBean.getMainIsDistribute() != 0)
            ;

            //显示左侧图片,取第一张
            if (TextUtils.isEmpty(listBean.getWcLowImage())) {
                // An empty image field cancels any pending Glide load into this recycled ImageView
                // and clears its drawable. Without this, the row would keep the previous item's
                // cover.
                Glide.with(mContext).clear((ImageView) holder.getView(R.id.image));
                holder.setImageResource(R.id.image, 0);
            } else {

                // The field is a comma-separated list, and only the first entry is loaded:
                // "a.jpg,b.jpg" loads a.jpg. split drops trailing empty strings, so a value of
                // only commas such as "," yields a zero-length array and the guard below skips
                // loading.
                String[] imgArr = listBean.getWcLowImage().split(",");

                if (imgArr.length != 0) {
                    // The first URL is loaded asynchronously through GlideRoundTransform with
                    // argument 5.
                    Glide.with(mContext).load(imgArr[0]).transform(new GlideRoundTransform(5)).into((ImageView) holder.getView(R.id.image));
                }
            }


            // Same badge rules as the isOld branch: the review state in review mode, the
            // manuscript status otherwise, with no badge set for unmatched values.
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
                }
            } else {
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
                }
            }


            // As in the isOld branch, reserve text overrides only the badge text and keeps the
            // status colours.
            if (!TextUtils.isEmpty(listBean.getMainStrReserve1())) {
                holder.setText(R.id.statu, listBean.getMainStrReserve1());
            }

            // The label reset and visibility rules mirror the isOld branch, so both layouts offer
            // the same actions for the same item.
            holder.setText(R.id.tv_shanchu, "删除");
            if (isCensor) {
                holder.setGone(R.id.tv_huanyuan)
                        .setVisible(R.id.tv_shanchu)
                        .setGone(R.id.tv_fuzhi)
                ;
            } else {
                if (listBean.getMainIsDeleted() == 1) {
                    holder.setGone(R.id.tv_huanyuan)
                            .setVisible(R.id.tv_shanchu)
                            .setVisible(R.id.tv_fuzhi);
                } else {
                    holder.setVisible(R.id.tv_huanyuan)
                            .setVisible(R.id.tv_shanchu)
                            .setGone(R.id.tv_fuzhi)
                    ;
                    holder.setText(R.id.tv_shanchu, "彻底删除");
                }
            }


            //设置删除按钮监听
            holder.getView(R.id.tv_shanchu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same getMainIsDeleted split and three-way permission rule as the isOld
                    // branch's delete listener.
                    if (listBean.getMainIsDeleted() == 1) {
                        if (((listBean.getMainStatus() == 0 || listBean.getMainStatus() == 3) && (WeixinDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS") && BizInfos.getUserId().equals(listBean.getMainCreateUserId())))
                                || WeixinDataUtil.getPrivilegeList().contains("PID_CMEDIT_DELALLSCRIPTS")
                                ||(listBean.getMainStatus()==2&&WeixinDataUtil.getPrivilegeList().contains("PID_CMEDIT_DELFINISHSCRIPTS"))
                        ) {
                            MessageDialog.show((AppCompatActivity) mContext, "提示", "是否删除此稿件?", "删除", "取消").setOkButton(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(AbstractDefineDialog baseDialog, View v) {

                                    operateApi.deleteManuscript("[\"" + listBean.getMainGuid() + "\"]");

                                    return false;
                                }
                            }).setButtonOrientation(LinearLayout.HORIZONTAL);
                        } else {
                            ToastUtils.showToastInCenter(mContext, "您没有权限删除此稿件");
                        }

                    } else {
                        MessageDialog.show((AppCompatActivity) mContext, "提示", "彻底删除后无法恢复,确定删除?", "删除", "取消").setOkButton(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(AbstractDefineDialog baseDialog, View v) {

                                operateApi.deleteManuscriptReal("[\"" + listBean.getMainGuid() + "\"]");

                                return false;
                            }
                        }).setButtonOrientation(LinearLayout.HORIZONTAL);
                    }

                }
            });

            //设置复制按钮监听
            holder.getView(R.id.tv_fuzhi).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds the same label list as the isOld branch, but this menu is shown
                    // without a title.
                    if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
                        ArrayList<String> typeList = new ArrayList<>();
                        for (BizInfos.ModuleInfo moduleInfo : BizInfos.getModuleInfos()) {
                            if (TextUtils.equals("Web", moduleInfo.getType())) {
                                typeList.add("网页稿");
                            } else if (TextUtils.equals("Weibo", moduleInfo.getType())) {
                                typeList.add("微博稿");
                            } else if (TextUtils.equals("Sina", moduleInfo.getType())) {
                                typeList.add("微博稿");
                                typeList.add("头条文章");
                            } else if (TextUtils.equals("Wechat", moduleInfo.getType()) || TextUtils.equals("Weixin", moduleInfo.getType())) {
                                typeList.add("微信稿");
                            } else if (TextUtils.equals("Television", moduleInfo.getType()) || TextUtils.equals("TV", moduleInfo.getType())) {
                                typeList.add("电视稿");
                            } else if (TextUtils.equals("Douyin", moduleInfo.getType())) {
                                typeList.add("视频稿");
                            }
                        }
                        BottomMenu.show((AppCompatActivity) mContext, typeList, new OnBottomMenuItemClickListener() {
                            @Override
                            public void onClick(String text, int index) {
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
                                }
                            }
                        });
                    }
                }
            });

            //设置还原按钮监听
            holder.getView(R.id.tv_huanyuan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirmation first, then the one-element id array goes to restoreManuscript,
                    // whose result returns through success or fail.
                    MessageDialog.show((AppCompatActivity) mContext, "提示", "是否还原此稿件?", "还原", "取消").setOkButton(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(AbstractDefineDialog baseDialog, View v) {

                            operateApi.restoreManuscript("[\"" + listBean.getMainGuid() + "\"]");

                            return false;
                        }
                    }).setButtonOrientation(LinearLayout.HORIZONTAL);
                }
            });
        }


    }

    /**
     * BasicListener callback, reached because the adapter registered itself with operateApi in the
     * constructor.
     */
    @Override
    public void success(String msg) {
        // The event is posted to the default EventBus before the toast. This reaches subscribers
        // of UpdataVertEvent after any of the four requests succeeds.
        EventBus.getDefault().post(new UpdataVertEvent());
        ToastUtils.showToastInCenter(mContext, msg);
    }

    @Override
    public void fail(String msg) {
        // Failure only shows the message. No UpdataVertEvent is posted, so subscribers hear
        // nothing of it.
        ToastUtils.showToastInCenter(mContext, msg);
    }
}
