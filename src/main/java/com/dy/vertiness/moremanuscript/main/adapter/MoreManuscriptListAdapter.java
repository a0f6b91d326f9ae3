/*
 * Binds manuscript list entries to rows of the v_item_manuscript2 layout. Each row shows a text
 * avatar, header, column, author, relative time and a status badge, plus delete, copy and restore
 * buttons. Button clicks open a confirmation dialog or a bottom menu and then call the shared
 * operate API. The adapter passes itself to that API and implements BasicListener's success and
 * fail callbacks. The isCensor flag, fixed at construction, decides which state field drives the
 * badge and which buttons appear.
 */
package com.dy.vertiness.moremanuscript.main.adapter;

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
import com.dy.vertiness.moremanuscript.main.info.MoreManuscriptListInfo;
import com.dy.vertiness.moremanuscript.ui.modify.api.MoreManuscriptOperateApi;
import com.dy.vertiness.moremanuscript.util.MoreManuscriptDataUtil;
import com.netease.nim.uikit.common.util.AvatarUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MoreManuscriptListAdapter extends BaseAdapter<MoreManuscriptListInfo.DataBean.ListBean> implements BasicListener {
    /**
     * One operate API instance, created in the constructor, serves the click handlers of every
     * row.
     */
    MoreManuscriptOperateApi operateApi;
    /**
     * When true, the badge follows getClbCensorState and only the delete button is shown; when
     * false, the badge follows getMainStatus and the buttons depend on getMainIsDeleted.
     */
    private boolean isCensor;

    public MoreManuscriptListAdapter(Context mContext, List<MoreManuscriptListInfo.DataBean.ListBean> mDataList, boolean isCensor) {

        super(mContext, mDataList, R.layout.v_item_manuscript2);
        this.isCensor = isCensor;
        // The adapter hands itself to the API, so API outcomes arrive at success or fail below.
        operateApi=new MoreManuscriptOperateApi(this);
    }

    /**
     * Called once per bound row. Every visibility and text is set explicitly on each call, so a
     * recycled row does not keep the previous entry's state, except where a status value matches
     * no branch.
     */
    @Override
    public void convert(BaseViewHolder holder, final MoreManuscriptListInfo.DataBean.ListBean listBean) {


        // An empty creator name hides the avatar with INVISIBLE rather than GONE, so the row keeps
        // the avatar's space.
        if (!TextUtils.isEmpty(listBean.getMainCreateUserName())) {
            ImageView image = (ImageView) holder.getView(R.id.cimge);
            image.setVisibility(View.VISIBLE);
            // The avatar is a 40dp by 40dp bitmap drawn from text that AvatarUtils derives from
            // the creator name.
            Bitmap bitmap = AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(listBean.getMainCreateUserName()), AvatarUtils.dp2px(40.0F), AvatarUtils.dp2px(40.0F));
            image.setImageBitmap(bitmap);
        } else {
            ((ImageView) holder.getView(R.id.cimge)).setVisibility(View.INVISIBLE);
        }


        // The column label gets its prefix only when a column name exists, otherwise it is blank.
        // The yiqian marker shows for any nonzero distribute flag.
        holder.setText(R.id.head, listBean.getMainHeader())
                .setText(R.id.column, TextUtils.isEmpty(listBean.getMainColumnName()) ? "" : "栏目:" + listBean.getMainColumnName())
                .setText(R.id.person, listBean.getMainCreateUserName())
                .setText(R.id.time, TimeDiffUtils.getTime(listBean.getMainCreateTime()))
                .setVisible(R.id.yiqian, listBean.getMainIsDistribute() != 0);

        // Censor states map as 1 to pending, 2 to passed, and 3 or 4 to rejected. Any other value
        // sets nothing, so the badge keeps whatever it last showed.
        if (isCensor) {
            if (listBean.getClbCensorState() == 1) {
                holder.setText(R.id.statu, "待审核")
                        .setTextColorRes(R.id.statu, R.color.color_manuscript1)
                        .setBackgroundRes(R.id.statu, R.color.color_manuscript1_bg);
            } else if (listBean.getClbCensorState() == 2) {
                holder.setText(R.id.statu, "已通过")
                        .setTextColorRes(R.id.statu, R.color.color_manuscript2)
                        .setBackgroundRes(R.id.statu, R.color.color_manuscript2_bg);
            } else if (listBean.getClbCensorState() == 3||listBean.getClbCensorState() == 4) {
                holder.setText(R.id.statu, "未通过")
                        .setTextColorRes(R.id.statu, R.color.color_manuscript3)
                        .setBackgroundRes(R.id.statu, R.color.color_manuscript3_bg);
            }
        } else {
            // Outside censor mode the main status maps as 0 to awaiting submission, 1 to pending,
            // 2 to passed and 3 to rejected. Other values again leave the badge untouched.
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
        // A non-empty reserve string replaces only the badge text. The colour and background
        // chosen above stay.
        if (!TextUtils.isEmpty(listBean.getMainStrReserve1())) {
            holder.setText(R.id.statu, listBean.getMainStrReserve1());
        }

        // In censor mode restore and copy are hidden whatever the deleted flag is. The delete
        // button keeps its layout text because no label is set here.
        if (isCensor) {
            holder.setGone(R.id.tv_huanyuan).setVisible(R.id.tv_shanchu).setGone(R.id.tv_fuzhi);
        } else {
            // A deleted flag of 1 offers delete and copy, with the plain delete label. Any other
            // value offers restore and the permanent-delete label.
            if (listBean.getMainIsDeleted() == 1) {

                holder.setGone(R.id.tv_huanyuan).setVisible(R.id.tv_shanchu).setVisible(R.id.tv_fuzhi);
                holder.setText(R.id.tv_shanchu, "删除");
            } else {
                holder.setVisible(R.id.tv_huanyuan).setVisible(R.id.tv_shanchu).setGone(R.id.tv_fuzhi);
                holder.setText(R.id.tv_shanchu, "彻底删除");
            }
        }

        // The branch is picked from getMainIsDeleted at click time and ignores isCensor. A
        // censor-mode row whose flag is not 1 therefore takes the permanent-delete path.
        holder.getView(R.id.tv_shanchu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listBean.getMainIsDeleted()==1) {
                    // Since && binds tighter than ||, deletion is allowed in three cases. The
                    // first is status 0 or 3 with the write privilege, when the current user is
                    // the creator. The second is holding the delete-all privilege. The third is
                    // status 2 with the delete-finished privilege. For example, a creator with
                    // only the write privilege is refused at status 2.
                    if ((listBean.getMainStatus() == 0 || listBean.getMainStatus() == 3)
                            && MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS") && BizInfos.getUserId().equals(listBean.getMainCreateUserId())
                            || MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_DELALLSCRIPTS")//删除全部
                            || listBean.getMainStatus() == 2 && MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_DELFINISHSCRIPTS")) {//删除已完成
                        MessageDialog.show((AppCompatActivity) mContext, "提示", "是否删除此稿件?", "删除", "取消")
                                .setOkButton(new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(AbstractDefineDialog dialog, View v) {
                                        // The guid is sent as a one-element JSON array string, for
                                        // example ["abc"] for guid abc.
                                        operateApi.deleteManuscript("[\"" + listBean.getMainGuid() + "\"]");
                                        return false;
                                    }
                                })
                                .setButtonOrientation(LinearLayout.HORIZONTAL);
                    } else {
                        ToastUtils.showToastInCenter(mContext, "您没有权限删除此稿件");
                    }
                }else{//彻底删除
                    // Permanent deletion asks only for confirmation; no privilege check is made
                    // here.
                    MessageDialog.show((AppCompatActivity) mContext, "提示", "彻底删除后无法恢复,确定删除?", "删除", "取消")
                            .setOkButton(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(AbstractDefineDialog dialog, View v) {
                                    operateApi.deleteManuscriptReal("[\"" + listBean.getMainGuid() + "\"]");
                                    return false;
                                }
                            })
                            .setButtonOrientation(LinearLayout.HORIZONTAL);
                }

            }
        });
        // The copy menu is built at click time from the current module list, so module changes
        // apply without rebinding.
        holder.getView(R.id.tv_fuzhi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //更多稿件的判断
                if (BizInfos.getModuleInfos() == null || BizInfos.getModuleInfos().size() == 0) {
                    return;
                }

                ArrayList<String> moduleList = new ArrayList<>();

                // Each module type adds one or more Chinese menu labels. Sina adds two labels, and
                // unknown types add none. Weibo and Sina both add the same Weibo label, so the
                // list can hold duplicates when both modules exist.
                for (BizInfos.ModuleInfo module : BizInfos.getModuleInfos()) {

                    if (TextUtils.equals("Caibian", module.getType())) {
                        moduleList.add("通稿");
                    } else if (TextUtils.equals("Web", module.getType())) {
                        moduleList.add("网页稿");
                    } else if (TextUtils.equals("Weibo", module.getType())) {
                        moduleList.add("微博稿");
                    } else if (TextUtils.equals("Sina", module.getType())) {
                        moduleList.add("微博稿");
                        moduleList.add("头条文章");
                    } else if (TextUtils.equals("Wechat", module.getType())
                            || TextUtils.equals("Weixin", module.getType())) {
                        moduleList.add("微信稿");
                    } else if (TextUtils.equals("Television", module.getType())
                            || TextUtils.equals("TV", module.getType())) {
                        moduleList.add("电视稿");
                    } else if (TextUtils.equals("Douyin", module.getType())) {
                        moduleList.add("视频稿");
                    }
                }

                // The selection is matched by label text, not index, so duplicate labels trigger
                // the same copy.
                BottomMenu.show((AppCompatActivity) mContext, "复制", moduleList, new OnBottomMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        if ("通稿".equals(text)) {
                            // Each label maps to a fixed code string wrapped as a one-element JSON
                            // array. Unlike the delete calls, the guid is passed bare, as its own
                            // argument.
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
                        }
                    }
                });


            }
        });
        // Restore is only reachable when the restore button is visible, which requires non-censor
        // mode and a deleted flag other than 1.
        holder.getView(R.id.tv_huanyuan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageDialog.show((AppCompatActivity) mContext, "提示", "是否还原此稿件?", "还原", "取消")
                        .setOkButton(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(AbstractDefineDialog dialog, View v) {
                                // The guid uses the same one-element JSON array wrapping as the
                                // delete calls.
                                operateApi.restoreManuscript("[\"" + listBean.getMainGuid() + "\"]");
                                return false;
                            }
                        })
                        .setButtonOrientation(LinearLayout.HORIZONTAL);
            }
        });
    }

    @Override
    public void success(String msg) {
        // The update event goes out before the toast, so EventBus subscribers can reload the list
        // after any successful delete, restore or copy.
        EventBus.getDefault().post(new UpdataVertEvent());
        ToastUtils.showToastInCenter(mContext, msg);
    }

    @Override
    public void fail(String msg) {
        // Failures only show the message; no event is posted, so the list stays as it was.
        ToastUtils.showToastInCenter(mContext, msg);
    }
}
