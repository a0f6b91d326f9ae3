/*
 * Binds each manuscript row to the v_item_manuscript2 layout and wires the actions on that row.
 * convert fills in the avatar, the text fields and a status badge. The badge wording and colors
 * come from the censor state when the adapter is built for censoring, and from the main status
 * otherwise. convert then shows or hides the restore, delete and copy buttons. Clicks open
 * confirmation dialogs or a bottom menu and call the shared WangyeOperateApi, which was created
 * with this adapter as its BasicListener, so every operation result comes back through success or
 * fail.
 */
package com.dy.vertiness.wangyegao.main.adapter;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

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
import com.dy.vertiness.wangyegao.main.info.WangyeListInfo;
import com.dy.vertiness.wangyegao.ui.modify.api.WangyeOperateApi;
import com.dy.vertiness.wangyegao.util.WangyeDataUtil;
import com.netease.nim.uikit.common.util.AvatarUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WangyeListAdapter extends BaseAdapter<WangyeListInfo.DataBean.ListBean> implements BasicListener {

    /**
     * Set once at construction; it picks both the status source (censor state or main status) and
     * the button set for every row.
     */
    private boolean isCensor;

    public WangyeListAdapter(Context context, List<WangyeListInfo.DataBean.ListBean> data, boolean isCensor) {
        super(context, data, R.layout.v_item_manuscript2);
        this.isCensor = isCensor;
        // The adapter passes itself as the listener, so results of delete, restore and copy
        // requests are reported to success and fail below.
        operateApi = new WangyeOperateApi(this);
    }

    /**
     * Shared by all rows and assigned in the constructor, so it is ready before any row is bound.
     */
    WangyeOperateApi operateApi;

    @Override
    public void convert(BaseViewHolder helper, WangyeListInfo.DataBean.ListBean listBean) {

        // A letter avatar is drawn from the creator name as a 40dp square bitmap. With no name the
        // view is made INVISIBLE rather than GONE, so the row keeps its space.
        if (!TextUtils.isEmpty(listBean.getMainCreateUserName())) {
            String text = AvatarUtils.getIMHeadText(listBean.getMainCreateUserName());
            ((ImageView) helper.getView(R.id.cimge)).setImageBitmap(AvatarUtils.getTextPic(text, AvatarUtils.dp2px(40), AvatarUtils.dp2px(40)));
            ((ImageView) helper.getView(R.id.cimge)).setVisibility(View.VISIBLE);
        } else {
            ((ImageView) helper.getView(R.id.cimge)).setVisibility(View.INVISIBLE);
        }
        // The yiqian marker shows for any nonzero distribute value, such as 1 or 2, and hides only
        // for 0.
        helper.setText(R.id.head, listBean.getMainHeader())
                .setText(R.id.column, listBean.getMainColumnName())
                .setText(R.id.person, listBean.getMainCreateUserName())
                .setText(R.id.time, TimeDiffUtils.getTime(listBean.getMainCreateTime()))
                .setVisible(R.id.yiqian, listBean.getMainIsDistribute() != 0);

        // In censor mode, states 1, 2 and 3 or 4 map to the pending, passed and rejected badges;
        // any other value sets no badge text or color here.
        if (isCensor) {
            if (listBean.getClbCensorState() == 1) {
                helper.setText(R.id.statu, "待审核")
                        .setTextColorRes(R.id.statu, R.color.color_manuscript1)
                        .setBackgroundRes(R.id.statu, R.color.color_manuscript1_bg);
            } else if (listBean.getClbCensorState() == 2) {
                helper.setText(R.id.statu, "已通过")
                        .setTextColorRes(R.id.statu, R.color.color_manuscript2)
                        .setBackgroundRes(R.id.statu, R.color.color_manuscript2_bg);
            } else if (listBean.getClbCensorState() == 3 || listBean.getClbCensorState() == 4) {
                helper.setText(R.id.statu, "未通过")
                        .setTextColorRes(R.id.statu, R.color.color_manuscript3)
                        .setBackgroundRes(R.id.statu, R.color.color_manuscript3_bg);
            }
        } else {
            // Outside censor mode the main status adds a 0 case (not yet submitted) and treats
            // only 3 as rejected.
            if (listBean.getMainStatus() == 0) {
                helper.setText(R.id.statu, "待提交")
                        .setTextColorRes(R.id.statu, R.color.color_manuscript0)
                        .setBackgroundRes(R.id.statu, R.color.color_manuscript0_bg);
            } else if (listBean.getMainStatus() == 1) {
                helper.setText(R.id.statu, "待审核")
                        .setTextColorRes(R.id.statu, R.color.color_manuscript1)
                        .setBackgroundRes(R.id.statu, R.color.color_manuscript1_bg);
            } else if (listBean.getMainStatus() == 2) {
                helper.setText(R.id.statu, "已通过")
                        .setTextColorRes(R.id.statu, R.color.color_manuscript2)
                        .setBackgroundRes(R.id.statu, R.color.color_manuscript2_bg);
            } else if (listBean.getMainStatus() == 3) {
                helper.setText(R.id.statu, "未通过")
                        .setTextColorRes(R.id.statu, R.color.color_manuscript3)
                        .setBackgroundRes(R.id.statu, R.color.color_manuscript3_bg);
            }
        }

        // A non-empty reserve string replaces the badge text chosen above but keeps its colors.
        if (!TextUtils.isEmpty(listBean.getMainStrReserve1())) {
            helper.setText(R.id.statu, listBean.getMainStrReserve1());
        }

        // Censor rows offer only the delete button. Elsewhere, a row with deleted flag 1 gets
        // delete and copy, while any other flag value gets restore and delete, with the delete
        // label changed to the permanent-deletion wording.
        if (isCensor) {
            helper
                    .setGone(R.id.tv_huanyuan)
                    .setVisible(R.id.tv_shanchu)
                    .setGone(R.id.tv_fuzhi);
        } else {
            if (listBean.getMainIsDeleted() == 1) {
                helper.setGone(R.id.tv_huanyuan)
                        .setVisible(R.id.tv_shanchu)
                        .setVisible(R.id.tv_fuzhi);
            } else {
                helper.setVisible(R.id.tv_huanyuan)
                        .setVisible(R.id.tv_shanchu)
                        .setGone(R.id.tv_fuzhi);

                helper.setText(R.id.tv_shanchu, "彻底删除");
            }
        }

        // The listeners capture this row's listBean and are replaced each time the row is bound,
        // so a click acts on the item most recently bound to that view.
        helper.getView(R.id.tv_shanchu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button leads to two operations: flag 1 asks for an ordinary delete
                // after a privilege check, and any other value asks for a permanent delete with no
                // privilege check here.
                if (listBean.getMainIsDeleted() == 1) {
                    // Delete is allowed in three cases: the creator holds the write privilege on a
                    // status 0 or 3 manuscript, the user holds the delete-all privilege, or a
                    // status 2 manuscript meets the finished-delete privilege. For example, a
                    // status 1 manuscript whose user has only the write privilege falls through to
                    // the no-permission toast.
                    if (((listBean.getMainStatus() == 0 || listBean.getMainStatus() == 3) &&
                            WangyeDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS") &&
                            BizInfos.getUserId().equals(listBean.getMainCreateUserId())) ||
                            WangyeDataUtil.getPrivilegeList().contains("PID_CMEDIT_DELALLSCRIPTS") ||
                            (listBean.getMainStatus() == 2 && WangyeDataUtil.getPrivilegeList().contains("PID_CMEDIT_DELFINISHSCRIPTS"))) {

                        MessageDialog
                                .show((AppCompatActivity) mContext,
                                        "提示",
                                        "是否删除此稿件?",
                                        "删除", "取消")
                                .setOkButton(new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(AbstractDefineDialog a, View v) {
                                        // The guid is wrapped as a one-element JSON string array,
                                        // so abc becomes ["abc"].
                                        operateApi.deleteManuscript("[" + "\"" + listBean.getMainGuid() + "\"]");
                                        return false;
                                    }
                                }).setButtonOrientation(0);
                    } else {
                        ToastUtils.showToastInCenter(mContext, "您没有权限删除此稿件");
                    }
                } else {
                    MessageDialog
                            .show((AppCompatActivity) mContext,
                                    "提示",
                                    "彻底删除后无法恢复,确定删除?",
                                    "删除", "取消")
                            .setOkButton(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(AbstractDefineDialog a, View v) {
                                    // Same array format as the ordinary delete, but sent to the
                                    // permanent delete call.
                                    operateApi.deleteManuscriptReal("[" + "\"" + listBean.getMainGuid() + "\"]");
                                    return false;
                                }
                            }).setButtonOrientation(0);
                }
            }
        });
        helper.getView(R.id.tv_fuzhi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<BizInfos.ModuleInfo> moduleInfos = BizInfos.getModuleInfos();
                // With no module info the click does nothing and no menu opens.
                if (moduleInfos == null || moduleInfos.size() == 0) {
                    return;
                }

                ArrayList<String> copys = new ArrayList<>();
                // Menu entries follow the configured module types in order, and unknown types add
                // nothing. Sina adds two entries and Weibo also adds the 微博稿 entry, so when both
                // are present that label appears twice and either copy runs the same request.
                for (BizInfos.ModuleInfo moduleInfo : moduleInfos) {
                    if (TextUtils.equals("Web", moduleInfo.getType())) {
                        copys.add("网页稿");
                    } else if (TextUtils.equals("Weibo", moduleInfo.getType())) {
                        copys.add("微博稿");
                    } else if (TextUtils.equals("Sina", moduleInfo.getType())) {
                        copys.add("微博稿");
                        copys.add("头条文章");
                    } else if (TextUtils.equals("Wechat", moduleInfo.getType()) ||
                            TextUtils.equals("Weixin", moduleInfo.getType())) {
                        copys.add("微信稿");
                    } else if (TextUtils.equals("Television", moduleInfo.getType()) ||
                            TextUtils.equals("TV", moduleInfo.getType())) {
                        copys.add("电视稿");
                    } else if (TextUtils.equals("Douyin", moduleInfo.getType())) {
                        copys.add("视频稿");
                    }
                }

                BottomMenu.show((AppCompatActivity) mContext, "复制", copys, new OnBottomMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        // Dispatch goes by label text, not index. Each label sends a fixed
                        // one-element target array, together with the manuscript guid, to
                        // copyManuscriptBatch.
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
        });
        helper.getView(R.id.tv_huanyuan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MessageDialog
                        .show((AppCompatActivity) mContext,
                                "提示",
                                "是否还原此稿件?",
                                "还原", "取消")
                        .setOkButton(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(AbstractDefineDialog a, View v) {
                                // Restore uses the same one-element guid array format as delete.
                                operateApi.restoreManuscript("[" + "\"" + listBean.getMainGuid() + "\"]");
                                return false;
                            }
                        }).setButtonOrientation(0);
            }
        });
    }

    @Override
    public void success(String tag) {
        // Any successful operation first posts an UpdataVertEvent for subscribers, then shows the
        // tag text from the API as a centered toast.
        EventBus.getDefault().post(new UpdataVertEvent());
        ToastUtils.showToastInCenter(mContext, tag);
    }

    @Override
    public void fail(String tag) {
        // Failures only show the tag as a toast; no event is posted, so subscribers to
        // UpdataVertEvent are not told.
        ToastUtils.showToastInCenter(mContext, tag);
    }
}
