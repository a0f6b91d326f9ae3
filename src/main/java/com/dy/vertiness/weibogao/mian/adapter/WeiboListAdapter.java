/*
 * Binds draft items into list rows and handles the per-row delete, copy and restore actions.
 * WeiboDataUtil.isOld() is read in the constructor to pick the row layout and again in convert to
 * pick the matching binding branch: the older branch has inline action views, the newer one puts
 * the actions in a menu behind an arrow. Every action goes through one WeiboOperateApi that was
 * built with this adapter as its listener. Its results come back to success or fail, and success
 * posts an UpdataVertEvent so other code can react.
 */
package com.dy.vertiness.weibogao.mian.adapter;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.Html2TextUtil;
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
import com.dy.vertiness.weibogao.mian.info.WeiboListInfo;
import com.dy.vertiness.weibogao.ui.modify.api.WeiboOperateApi;
import com.dy.vertiness.weibogao.util.WeiboDataUtil;
import com.netease.nim.uikit.common.util.AvatarUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Each list element is a WeiboListInfo.DataBean.ListBean. The adapter also serves as the
 * BasicListener that receives the results of its own network operations.
 */
public class WeiboListAdapter extends BaseAdapter<WeiboListInfo.DataBean.ListBean> implements BasicListener {

    /**
     * Fixed at construction. When true, the status label comes from getClbCensorState() and the
     * only action offered is delete. When false, the label comes from getMainStatus() and the
     * actions depend on getMainIsDeleted().
     */
    private boolean isCensor;
    /**
     * Shared by every row; each delete, permanent delete, restore and copy request in this adapter
     * is sent through this one instance.
     */
    WeiboOperateApi operateApi;

    public WeiboListAdapter(Context context, List<WeiboListInfo.DataBean.ListBean> data, boolean isCensor) {
        // The layout is chosen once, here. convert calls WeiboDataUtil.isOld() again and looks up
        // view ids that belong to one layout only, so both calls must agree for the id lookups to
        // find their views.
        super(context, data, WeiboDataUtil.isOld() ? R.layout.v_item_manuscript : R.layout.v_item_weibo);
        this.isCensor = isCensor;
        // Passing this means the API's outcomes are delivered to success and fail further down
        // this class.
        operateApi = new WeiboOperateApi(this);
    }

    /**
     * Called per row. Every click listener is reattached on each call and captures the listBean
     * passed in, so a recycled holder always acts on the item it currently shows.
     */
    @Override
    public void convert(final BaseViewHolder holder, final WeiboListInfo.DataBean.ListBean listBean) {
        // Same flag the constructor used to choose the layout; the true branch binds the layout
        // with the inline tv_shanchu, tv_fuzhi and tv_huanyuan views.
        if (WeiboDataUtil.isOld()) {
            // Builds a 40dp text avatar from the creator name. With no name the view is made
            // INVISIBLE, not GONE, so the row keeps its layout space.
            if (!TextUtils.isEmpty(listBean.getMainCreateUserName())) {
                ((ImageView) holder.getView(R.id.cimge)).setImageBitmap(AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(listBean.getMainCreateUserName()), AvatarUtils.dp2px(40), AvatarUtils.dp2px(40)));
                ((ImageView) holder.getView(R.id.cimge)).setVisibility(View.VISIBLE);
            } else {
                ((ImageView) holder.getView(R.id.cimge)).setVisibility(View.INVISIBLE);
            }
            // yiqian is visible for any nonzero getMainIsDistribute(); only 0 hides it.
            holder.setText(R.id.head, listBean.getMainHeader()).setText(R.id.column, listBean.getMainColumnName()).setText(R.id.person, listBean.getMainCreateUserName())
                    .setText(R.id.time, TimeDiffUtils.getTime(listBean.getMainCreateTime()))
                    .setVisible(R.id.yiqian, listBean.getMainIsDistribute() != 0);
            // In censor mode, state 1 is shown as pending review, 2 as approved, and both 3 and 4
            // as rejected. Any other value leaves the statu view unchanged by this block.
            if (isCensor) {
                if (listBean.getClbCensorState() == 1) {
                    holder.setText(R.id.statu, "待审核").setTextColorRes(R.id.statu, R.color.color_manuscript1).setBackgroundRes(R.id.statu, R.color.color_manuscript1_bg);
                } else if (listBean.getClbCensorState() == 2) {
                    holder.setText(R.id.statu, "已通过").setTextColorRes(R.id.statu, R.color.color_manuscript2).setBackgroundRes(R.id.statu, R.color.color_manuscript2_bg);
                } else if (listBean.getClbCensorState() == 3 || listBean.getClbCensorState() == 4) {
                    holder.setText(R.id.statu, "未通过").setTextColorRes(R.id.statu, R.color.color_manuscript3).setBackgroundRes(R.id.statu, R.color.color_manuscript3_bg);
                }
            } else {
                // Outside censor mode, main status 0 is shown as not yet submitted, 1 as pending
                // review, 2 as approved and 3 as rejected. The colour pairs are the same ones the
                // censor branch uses for the same labels.
                if (listBean.getMainStatus() == 0) {
                    holder.setText(R.id.statu, "待提交").setTextColorRes(R.id.statu, R.color.color_manuscript0).setBackgroundRes(R.id.statu, R.color.color_manuscript0_bg);
                } else if (listBean.getMainStatus() == 1) {
                    holder.setText(R.id.statu, "待审核").setTextColorRes(R.id.statu, R.color.color_manuscript1).setBackgroundRes(R.id.statu, R.color.color_manuscript1_bg);
                } else if (listBean.getMainStatus() == 2) {
                    holder.setText(R.id.statu, "已通过").setTextColorRes(R.id.statu, R.color.color_manuscript2).setBackgroundRes(R.id.statu, R.color.color_manuscript2_bg);
                } else if (listBean.getMainStatus() == 3) {
                    holder.setText(R.id.statu, "未通过").setTextColorRes(R.id.statu, R.color.color_manuscript3).setBackgroundRes(R.id.statu, R.color.color_manuscript3_bg);
                }
            }
            // A non-empty getMainStrReserve1() replaces the label text chosen above but keeps its
            // text and background colours.
            if (!TextUtils.isEmpty(listBean.getMainStrReserve1())) {
                holder.setText(R.id.statu, listBean.getMainStrReserve1());
            }
            // In censor mode only the delete view is visible. Otherwise getMainIsDeleted() == 1
            // shows delete plus copy, and any other value shows restore plus permanent delete. The
            // button text is switched to match.
            if (isCensor) {
                holder.setGone(R.id.tv_huanyuan).setVisible(R.id.tv_shanchu).setGone(R.id.tv_fuzhi);
            } else {
                if (listBean.getMainIsDeleted() == 1) {
                    holder.setGone(R.id.tv_huanyuan).setVisible(R.id.tv_shanchu).setVisible(R.id.tv_fuzhi);
                    holder.setText(R.id.tv_shanchu, "删除");
                } else {
                    holder.setVisible(R.id.tv_huanyuan).setVisible(R.id.tv_shanchu).setGone(R.id.tv_fuzhi);
                    holder.setText(R.id.tv_shanchu, "彻底删除");
                }
            }
            // The click decides again, from getMainIsDeleted(), which delete path to take. It does
            // not read the button text.
            holder.getView(R.id.tv_shanchu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listBean.getMainIsDeleted() == 1) {
                        // Delete is allowed in three cases: status 0 or 3 with the write privilege
                        // when the current user created the draft; any status with the delete-all
                        // privilege; or status 2 with the delete-finished privilege. For example,
                        // status 1 without delete-all always falls through to the no-permission
                        // toast.
                        if (((listBean.getMainStatus() == 0 || listBean.getMainStatus() == 3) && WeiboDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS") && BizInfos.getUserId().equals(listBean.getMainCreateUserId()))
                                || WeiboDataUtil.getPrivilegeList().contains("PID_CMEDIT_DELALLSCRIPTS") || (listBean.getMainStatus() == 2 && WeiboDataUtil.getPrivilegeList().contains("PID_CMEDIT_DELFINISHSCRIPTS"))) {
                            MessageDialog.show(((AppCompatActivity) mContext), "提示", "是否删除此稿件?", "删除", "取消").setOkButton(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(AbstractDefineDialog dialog, View v) {
                                    // The id is wrapped as a one-element JSON array string, so
                                    // guid abc is sent as ["abc"]. The request is sent only after
                                    // the dialog's OK button is pressed.
                                    operateApi.deleteManuscript("[\"" + listBean.getMainGuid() + "\"]");
                                    return false;
                                }
                            }).setButtonOrientation(0);
                        } else {
                            ToastUtils.showToastInCenter(mContext, "您没有权限删除此稿件");
                        }
                    } else {
                        // The permanent-delete path has no privilege check before its confirmation
                        // dialog.
                        MessageDialog.show(((AppCompatActivity) mContext), "提示", "彻底删除后无法恢复,确定删除?", "删除", "取消").setOkButton(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(AbstractDefineDialog dialog, View v) {
                                operateApi.deleteManuscriptReal("[\"" + listBean.getMainGuid() + "\"]");
                                return false;
                            }
                        }).setButtonOrientation(0);
                    }
                }
            });
            // The copy view is only made visible when getMainIsDeleted() is 1 and isCensor is
            // false, and only this click builds the target menu.
            holder.getView(R.id.tv_fuzhi).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no module info loaded, no menu is shown and nothing is sent.
                    if (null == BizInfos.getModuleInfos() || BizInfos.getModuleInfos().size() == 0) {
                        return;
                    }
                    // Menu entries follow the order of the module list; unknown module types add
                    // nothing. If the list holds both Weibo and Sina, the Weibo-draft entry
                    // appears twice, and both copies map to the same code below.
                    ArrayList<String> list = new ArrayList<>();
                    for (BizInfos.ModuleInfo module : BizInfos.getModuleInfos()) {
                        if (TextUtils.equals("Web", module.getType())) {
                            list.add("网页稿");
                        } else if (TextUtils.equals("Weibo", module.getType())) {
                            list.add("微博稿");
                        } else if (TextUtils.equals("Sina", module.getType())) {
                            // A Sina module contributes two entries, a Weibo draft and a headline
                            // article, which are sent with different codes.
                            list.add("微博稿");
                            list.add("头条文章");
                        } else if (TextUtils.equals("Wechat", module.getType()) || TextUtils.equals("Weixin", module.getType())) {
                            list.add("微信稿");
                        } else if (TextUtils.equals("Television", module.getType()) || TextUtils.equals("TV", module.getType())) {
                            list.add("电视稿");
                        } else if (TextUtils.equals("Douyin", module.getType())) {
                            list.add("视频稿");
                        }
                    }
                    // The chosen entry is matched by its label text and turned into a one-element
                    // code array string for copyManuscriptBatch, together with the item's guid.
                    BottomMenu.show(((AppCompatActivity) mContext), "复制", list, new OnBottomMenuItemClickListener() {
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
            });
            // Restore sends the same one-element guid array format as delete, and only after
            // confirmation.
            holder.getView(R.id.tv_huanyuan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MessageDialog.show(((AppCompatActivity) mContext), "提示", "是否还原此稿件?", "还原", "取消").setOkButton(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(AbstractDefineDialog dialog, View v) {
                            operateApi.restoreManuscript("[\"" + listBean.getMainGuid() + "\"]");
                            return false;
                        }
                    }).setButtonOrientation(0);
                }
            });
        } else {
            // Newer layout. getMbType() == 0 builds the headline from the plain text content and
            // hides toutiao; any other type strips HTML from the H5 content and shows toutiao.
            if (listBean.getMbType() == 0) {
                holder.setGone(R.id.toutiao);
                // The text is built as 【header】 plus content. Above 70 characters it is cut to the
                // first 70 characters, followed by "..." and a coloured full-text marker. Example:
                // 100 characters become 70 plus the suffix.
                if (("【" + listBean.getMainHeader() + "】" + listBean.getMainTextContent()).length() > 70) {
                    // Only the cut text goes through Html.fromHtml, so markup inside header or
                    // content is interpreted when the text is truncated and shown literally
                    // otherwise.
                    holder.setText(R.id.head, Html.fromHtml((("【" + listBean.getMainHeader() + "】" + listBean.getMainTextContent()).substring(0, 70) + "...<font color='#7280B1'>全文</font>")));
                } else {
                    holder.setText(R.id.head, "【" + listBean.getMainHeader() + "】" + listBean.getMainTextContent());
                }
            } else {
                holder.setVisible(R.id.toutiao);
                // Html2TextUtil.StripHT is applied to the H5 content before measuring, so the
                // 70-character limit counts the stripped text, not the raw HTML.
                if (("【" + listBean.getMainHeader() + "】" + Html2TextUtil.StripHT(listBean.getMbH5Content())).length() > 70) {
                    holder.setText(R.id.head, Html.fromHtml((("【" + listBean.getMainHeader() + "】" + Html2TextUtil.StripHT(listBean.getMbH5Content())).substring(0, 70) + "...<font color='#7280B1'>全文</font>")));
                } else {
                    holder.setText(R.id.head, "【" + listBean.getMainHeader() + "】" + Html2TextUtil.StripHT(listBean.getMbH5Content()));
                }
            }
            // An empty column name gives an empty string; otherwise the name is prefixed with the
            // word for "from".
            holder.setText(R.id.column, TextUtils.isEmpty(listBean.getMainColumnName()) ? "" : ("来自" + listBean.getMainColumnName()))
                    .setText(R.id.person, listBean.getMainCreateUserName())
                    .setText(R.id.time, TimeDiffUtils.getTime(listBean.getMainCreateTime()))
                    .setVisible(R.id.yiqian, listBean.getMainIsDistribute() != 0);
            // The image view is hidden when there is no low-res image URL. Otherwise Glide loads
            // that URL into it, using mContext.
            if (TextUtils.isEmpty(listBean.getMbLowImage())) {
                holder.setGone(R.id.image);
            } else {
                holder.setVisible(R.id.image);
                Glide.with(mContext).load(listBean.getMbLowImage()).into(((ImageView) holder.getView(R.id.image)));
            }
            // Same status mapping and colours as the older layout's branch.
            if (isCensor) {
                if (listBean.getClbCensorState() == 1) {
                    holder.setText(R.id.statu, "待审核").setTextColorRes(R.id.statu, R.color.color_manuscript1).setBackgroundRes(R.id.statu, R.color.color_manuscript1_bg);
                } else if (listBean.getClbCensorState() == 2) {
                    holder.setText(R.id.statu, "已通过").setTextColorRes(R.id.statu, R.color.color_manuscript2).setBackgroundRes(R.id.statu, R.color.color_manuscript2_bg);
                } else if (listBean.getClbCensorState() == 3 || listBean.getClbCensorState() == 4) {
                    holder.setText(R.id.statu, "未通过").setTextColorRes(R.id.statu, R.color.color_manuscript3).setBackgroundRes(R.id.statu, R.color.color_manuscript3_bg);
                }
            } else {
                if (listBean.getMainStatus() == 0) {
                    holder.setText(R.id.statu, "待提交").setTextColorRes(R.id.statu, R.color.color_manuscript0).setBackgroundRes(R.id.statu, R.color.color_manuscript0_bg);
                } else if (listBean.getMainStatus() == 1) {
                    holder.setText(R.id.statu, "待审核").setTextColorRes(R.id.statu, R.color.color_manuscript1).setBackgroundRes(R.id.statu, R.color.color_manuscript1_bg);
                } else if (listBean.getMainStatus() == 2) {
                    holder.setText(R.id.statu, "已通过").setTextColorRes(R.id.statu, R.color.color_manuscript2).setBackgroundRes(R.id.statu, R.color.color_manuscript2_bg);
                } else if (listBean.getMainStatus() == 3) {
                    holder.setText(R.id.statu, "未通过").setTextColorRes(R.id.statu, R.color.color_manuscript3).setBackgroundRes(R.id.statu, R.color.color_manuscript3_bg);
                }
            }
            // As in the older branch, a non-empty getMainStrReserve1() overrides only the label
            // text.
            if (!TextUtils.isEmpty(listBean.getMainStrReserve1())) {
                holder.setText(R.id.statu, listBean.getMainStrReserve1());
            }
            // In the newer layout every action goes through this arrow view's bottom menu, not
            // through inline views.
            holder.getView(R.id.arrow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Censor mode offers only delete. Otherwise getMainIsDeleted() == 1 offers
                    // copy and delete, and any other value offers restore and permanent delete.
                    ArrayList<String> list = new ArrayList<>();
                    if (isCensor) {
                        list.add("删除");
                    } else {
                        if (listBean.getMainIsDeleted() == 1) {
                            list.add("复制");
                            list.add("删除");
                        } else {
                            list.add("还原");
                            list.add("彻底删除");
                        }
                    }
                    // Selections are dispatched by label text, so each string here must match the
                    // list entries above exactly.
                    BottomMenu.show(((AppCompatActivity) mContext), list, new OnBottomMenuItemClickListener() {
                        @Override
                        public void onClick(String text, int index) {
                            if ("删除".equals(text)) {
                                // Same three-way privilege rule as the older branch's delete view.
                                if (((listBean.getMainStatus() == 0 || listBean.getMainStatus() == 3) && WeiboDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS") && BizInfos.getUserId().equals(listBean.getMainCreateUserId()))
                                        || WeiboDataUtil.getPrivilegeList().contains("PID_CMEDIT_DELALLSCRIPTS") || (listBean.getMainStatus() == 2 && WeiboDataUtil.getPrivilegeList().contains("PID_CMEDIT_DELFINISHSCRIPTS"))) {
                                    MessageDialog.show(((AppCompatActivity) mContext), "提示", "是否删除此稿件?", "删除", "取消").setOkButton(new OnDialogButtonClickListener() {
                                        @Override
                                        public boolean onClick(AbstractDefineDialog dialog, View v) {
                                            operateApi.deleteManuscript("[\"" + listBean.getMainGuid() + "\"]");
                                            return false;
                                        }
                                    }).setButtonOrientation(0);
                                } else {
                                    ToastUtils.showToastInCenter(mContext, "您没有权限删除此稿件");
                                }
                            } else if ("复制".equals(text)) {
                                // Copy opens a second bottom menu from here. It is skipped when no
                                // module info is loaded.
                                if (null == BizInfos.getModuleInfos() || BizInfos.getModuleInfos().size() == 0) {
                                    return;
                                }
                                // Built the same way as the older branch's copy list, including
                                // the duplicate Weibo-draft entry when both Weibo and Sina modules
                                // are present.
                                ArrayList<String> list = new ArrayList<>();
                                for (BizInfos.ModuleInfo module : BizInfos.getModuleInfos()) {
                                    if (TextUtils.equals("Web", module.getType())) {
                                        list.add("网页稿");
                                    } else if (TextUtils.equals("Weibo", module.getType())) {
                                        list.add("微博稿");
                                    } else if (TextUtils.equals("Sina", module.getType())) {
                                        list.add("微博稿");
                                        list.add("头条文章");
                                    } else if (TextUtils.equals("Wechat", module.getType()) || TextUtils.equals("Weixin", module.getType())) {
                                        list.add("微信稿");
                                    } else if (TextUtils.equals("Television", module.getType()) || TextUtils.equals("TV", module.getType())) {
                                        list.add("电视稿");
                                    } else if (TextUtils.equals("Douyin", module.getType())) {
                                        list.add("视频稿");
                                    }
                                }
                                // Unlike the older branch, this copy menu is shown without a
                                // title. The label-to-code mapping is identical.
                                BottomMenu.show(((AppCompatActivity) mContext), list, new OnBottomMenuItemClickListener() {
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
                            } else if ("还原".equals(text)) {
                                // Restore needs no privilege check here; it only asks for
                                // confirmation.
                                MessageDialog.show(((AppCompatActivity) mContext), "提示", "是否还原此稿件?", "还原", "取消").setOkButton(new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(AbstractDefineDialog dialog, View v) {
                                        operateApi.restoreManuscript("[\"" + listBean.getMainGuid() + "\"]");
                                        return false;
                                    }
                                }).setButtonOrientation(0);
                            } else if ("彻底删除".equals(text)) {
                                // Permanent delete uses deleteManuscriptReal, not
                                // deleteManuscript, with the same one-element guid array.
                                MessageDialog.show(((AppCompatActivity) mContext), "提示", "彻底删除后无法恢复,确定删除?", "删除", "取消").setOkButton(new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(AbstractDefineDialog dialog, View v) {
                                        operateApi.deleteManuscriptReal("[\"" + listBean.getMainGuid() + "\"]");
                                        return false;
                                    }
                                }).setButtonOrientation(0);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Shared callback for every operation started through operateApi. The message text comes from
     * the API and is shown as given.
     */
    @Override
    public void success(String str) {
        // The event is posted before the toast. This adapter does not change its own data here.
        EventBus.getDefault().post(new UpdataVertEvent());
        ToastUtils.showToastInCenter(mContext, str);
    }

    /**
     * Shows the failure reason as a centred toast. No event is posted, so nothing listening for
     * UpdataVertEvent is notified on failure.
     */
    @Override
    public void fail(String reason) {
        ToastUtils.showToastInCenter(mContext, reason);
    }
}
