/*
 * Binds manuscript rows, showing header, column, review-state badge, creator avatar and name,
 * creation time, and action buttons picked by the TYPE mode given at construction. Copy opens a
 * menu of targets built from the module list, restore opens a confirmation dialog, and delete in
 * LIST or CENSOR mode first checks rundown membership and column rights. Every action goes through
 * one TelevisionOperateApi that reports back to this adapter as its BasicListener; success posts
 * UpdataVertEvent and shows the message.
 */
package com.dy.vertiness.dianshigao.ui.manuscript.adapter;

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
import com.dy.vertiness.dianshigao.ui.manuscript.info.TelevisionManuscriptListInfo;
import com.dy.vertiness.dianshigao.ui.modify.api.TelevisionOperateApi;
import com.dy.vertiness.dianshigao.util.TelevisionDataUtil;
import com.netease.nim.uikit.common.util.AvatarUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GetNewsManuscriptByPageAdapter extends BaseAdapter<TelevisionManuscriptListInfo.DataBean.ListBean> implements BasicListener {
    /**
     * One operations client per adapter, shared by every row's copy, restore and delete buttons;
     * all replies come back to success or fail below.
     */
    private TelevisionOperateApi operateApi;
    /**
     * Fixed at construction; picks which action buttons a row shows and how delete behaves.
     */
    private TYPE type;

    public GetNewsManuscriptByPageAdapter(Context context, List<TelevisionManuscriptListInfo.DataBean.ListBean> items, TYPE type) {
        super(context, items, R.layout.v_item_manuscript);
        this.type = type;
        operateApi = new TelevisionOperateApi(this);
    }

    @Override
    public void convert(BaseViewHolder holder, TelevisionManuscriptListInfo.DataBean.ListBean listBean) {
        // A null item leaves the row's views as they were.
        if (listBean != null) {
            // yiqian shows for any nonzero getMainIsDistribute value and hides for 0.
            holder.setVisible(R.id.yiqian, listBean.getMainIsDistribute() != 0 ? true : false);
//          头条
            if (listBean.getMainHeader() != null) {
                holder.setText(R.id.head, listBean.getMainHeader());
            } else {
                holder.setText(R.id.head, "");
            }
//            栏目
            if (listBean.getMainColumnName() != null) {
                holder.setText(R.id.column, listBean.getMainColumnName());
            } else {
                holder.setText(R.id.column, "");
            }
            // Review-state badge: 1, 2, 4 and 3 each get their own text and colour pair (to be
            // submitted, pending review, approved, rejected); any other value only blanks the
            // text.
            if (listBean.getTvTextState() == 1) {
                holder.setText(R.id.statu, "待提交").setTextColorRes(R.id.statu, R.color.color_manuscript0).setBackgroundRes(R.id.statu, R.color.color_manuscript0_bg);
            } else if (listBean.getTvTextState() == 2) {
                holder.setText(R.id.statu, "待审核").setTextColorRes(R.id.statu, R.color.color_manuscript1).setBackgroundRes(R.id.statu, R.color.color_manuscript1_bg);
            } else if (listBean.getTvTextState() == 4) {
                holder.setText(R.id.statu, "已通过").setTextColorRes(R.id.statu, R.color.color_manuscript2).setBackgroundRes(R.id.statu, R.color.color_manuscript2_bg);
            } else if (listBean.getTvTextState() == 3) {
                holder.setText(R.id.statu, "未通过").setTextColorRes(R.id.statu, R.color.color_manuscript3).setBackgroundRes(R.id.statu, R.color.color_manuscript3_bg);
            } else {
                holder.setText(R.id.statu, "");
            }

            // A non-empty getMainStrReserve1 replaces the badge text but keeps the colours chosen
            // above, e.g. state 2 with a reserve value shows that value in the pending-review
            // colours.
            if (!TextUtils.isEmpty(listBean.getMainStrReserve1())) {
                holder.setText(R.id.statu, listBean.getMainStrReserve1());
            }

            //创建人
            if (listBean.getMainCreateUserName() != null) {
                // The avatar is a 40dp square text image generated from the creator's name; with
                // no name it turns INVISIBLE, so the row keeps its layout space.
                ImageView imageView = (ImageView) holder.getView(R.id.cimge);
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageBitmap(AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(listBean.getMainCreateUserName()), AvatarUtils.dp2px(40), AvatarUtils.dp2px(40)));
                holder.setText(R.id.person, listBean.getMainCreateUserName());

            } else {
                holder.setText(R.id.person, "");
                ImageView imageView = (ImageView) holder.getView(R.id.cimge);
                imageView.setVisibility(View.INVISIBLE);
            }
            // Creation time is formatted through TimeDiffUtils; a null time gives an empty field.
            if (listBean.getMainCreateTime() != null) {
                holder.setText(R.id.time, TimeDiffUtils.getTime(listBean.getMainCreateTime()));
            } else {
                holder.setText(R.id.time, "");
            }

            // Mode decides the buttons: CENSOR shows only tv_shanchu, LIST adds tv_fuzhi, RECYCLE
            // adds tv_huanyuan instead.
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
                // Only the RECYCLE branch relabels tv_shanchu, to the permanent-deletion text,
                // matching its real-delete click handler below.
                holder.setText(R.id.tv_shanchu, "彻底删除");
            }
            // Listeners are attached on every bind, replacing the earlier ones, so each click
            // closes over this bind's listBean.
            holder.getView(R.id.tv_fuzhi).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no module infos nothing happens, so no empty menu is opened.
                    if (BizInfos.getModuleInfos() == null || BizInfos.getModuleInfos().size() == 0)
                        return;
                    // Menu labels come from the module types in order; Sina adds two labels, and
                    // Weibo and Sina both add the same Weibo label, so modules Web and Sina give
                    // three options while Weibo plus Sina lists that label twice. Unmatched types
                    // add nothing.
                    ArrayList<String> datas = new ArrayList<>();
                    for (BizInfos.ModuleInfo mt : BizInfos.getModuleInfos()) {
                        if (TextUtils.equals("Web", mt.getType())) {
                            datas.add("网页稿");
                        } else if (TextUtils.equals("Weibo", mt.getType())) {
                            datas.add("微博稿");
                        } else if (TextUtils.equals("Sina", mt.getType())) {
                            datas.add("微博稿");
                            datas.add("头条文章");
                        } else if (TextUtils.equals("Wechat", mt.getType()) || TextUtils.equals("Weixin", mt.getType())) {
                            datas.add("微信稿");
                        } else if (TextUtils.equals("Television", mt.getType()) || TextUtils.equals("TV", mt.getType())) {
                            datas.add("电视稿");
                        }else if (TextUtils.equals("Douyin", mt.getType())){
                            datas.add("视频稿");
                        }
                    }
                    // mContext must be an AppCompatActivity, or this cast throws when the menu
                    // opens.
                    BottomMenu.show(((AppCompatActivity) mContext), "复制", datas, new OnBottomMenuItemClickListener() {
                        @Override
                        public void onClick(String text, int index) {
                            // The chosen label is matched back by text to a fixed one-element JSON
                            // array target code, sent with the row's guid to copyManuscriptBatch;
                            // an unmatched label sends nothing.
                            if ("网页稿".equals(text)) {
                                operateApi.copyManuscriptBatch(listBean.getMainGuid(), "[\"0\"]");
                            } else if ("微博稿".equals(text)) {
                                operateApi.copyManuscriptBatch(listBean.getMainGuid(), "[\"2-0\"]");
                            } else if ("头条文章".equals(text)) {
                                operateApi.copyManuscriptBatch(listBean.getMainGuid(), "[\"2-1\"]");
                            } else if ("微信稿".equals(text)) {
                                operateApi.copyManuscriptBatch(listBean.getMainGuid(), "[\"1\"]");
                            }else if ("电视稿".equals(text)){
                                operateApi.copyManuscriptBatch(listBean.getMainGuid(), "[\"3\"]");
                            }else if ("视频稿".equals(text)){
                                operateApi.copyManuscriptBatch(listBean.getMainGuid(), "[\"5\"]");
                            }
                        }
                    });
                }
            });
            holder.getView(R.id.tv_huanyuan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restore only runs after the user confirms in the dialog.
                    MessageDialog.show(((AppCompatActivity) mContext), "提示", "是否还原此稿件?", "还原", "取消")
                            .setOkButton(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                                    // The guid is wrapped as a one-element JSON array string, so
                                    // guid abc is sent as ["abc"]; delete calls below use the same
                                    // form.
                                    operateApi.restoreManuscript("[\"" + listBean.getMainGuid() + "\"]");
                                    return false;
                                }
                            })
                            .setButtonOrientation(LinearLayout.HORIZONTAL);
                }
            });
            holder.getView(R.id.tv_shanchu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // LIST and CENSOR do a checked delete; RECYCLE asks once more and deletes for
                    // good with no rights check.
                    if (type == TYPE.LIST || type == TYPE.CENSOR) {
                        // getTvIsInbill must be 0; a manuscript already in a rundown cannot be
                        // deleted and only a toast is shown.
                        if (listBean.getTvIsInbill() == 0) {
                            // isOld chooses the rights map: getTvUserRightList here,
                            // getTManuscriptPrivilege in the other branch; both are looked up by
                            // column id.
                            if(TelevisionDataUtil.isOld()){
                                // With && binding tighter than ||, deletion is allowed when the
                                // column id is empty, or the state is not 4 and the column grants
                                // TV_EDIT_ALL, or TV_EDIT_OWNER to the creator, or the state is 4
                                // and the column grants TV_DELETE. Example: state 2 with only
                                // TV_EDIT_OWNER passes for the creator, but the same rights at
                                // state 4 fail. containsKey is checked before each get.
                                if (TextUtils.isEmpty(listBean.getMainColumnId())
                                        || (listBean.getTvTextState() !=4)
                                        && TelevisionDataUtil.getTvUserRightList().containsKey(listBean.getMainColumnId())
                                        && (TelevisionDataUtil.getTvUserRightList().get(listBean.getMainColumnId()).contains("TV_EDIT_ALL")
                                        || (TelevisionDataUtil.getTvUserRightList().get(listBean.getMainColumnId()).contains("TV_EDIT_OWNER")
                                            && BizInfos.getUserId().equals(listBean.getMainCreateUserId())))
                                        || (listBean.getTvTextState() == 4) && (TelevisionDataUtil.getTvUserRightList().containsKey(listBean.getMainColumnId())
                                        && TelevisionDataUtil.getTvUserRightList().get(listBean.getMainColumnId()).contains("TV_DELETE"))) {
                                    MessageDialog.show(((AppCompatActivity) mContext), "提示", "是否删除此稿件?", "删除", "取消")
                                            .setOkButton(new OnDialogButtonClickListener() {
                                                @Override
                                                public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                                                    operateApi.deleteManuscript("[\"" + listBean.getMainGuid() + "\"]");
                                                    return false;
                                                }
                                            })
                                            .setButtonOrientation(LinearLayout.HORIZONTAL);
                                } else {
                                    ToastUtils.showToastInCenter(mContext, "您没有权限删除此稿件");
                                }

                            }else {
                                // Same rule as the branch above, plus TV_CMEDIT_DELALLSCRIPTS on
                                // the column, which allows deletion in any state and for any
                                // creator.
                                if (TextUtils.isEmpty(listBean.getMainColumnId())
                                        || (listBean.getTvTextState() !=4)
                                        && TelevisionDataUtil.getTManuscriptPrivilege().containsKey(listBean.getMainColumnId())
                                        && (TelevisionDataUtil.getTManuscriptPrivilege().get(listBean.getMainColumnId()).contains("TV_EDIT_ALL")
                                        || (TelevisionDataUtil.getTManuscriptPrivilege().get(listBean.getMainColumnId()).contains("TV_EDIT_OWNER")
                                            && BizInfos.getUserId().equals(listBean.getMainCreateUserId())))
                                        || (listBean.getTvTextState() == 4) && (TelevisionDataUtil.getTManuscriptPrivilege().containsKey(listBean.getMainColumnId())
                                        && TelevisionDataUtil.getTManuscriptPrivilege().get(listBean.getMainColumnId()).contains("TV_DELETE"))
                                        || (TelevisionDataUtil.getTManuscriptPrivilege().containsKey(listBean.getMainColumnId()) && TelevisionDataUtil.getTManuscriptPrivilege().get(listBean.getMainColumnId()).contains("TV_CMEDIT_DELALLSCRIPTS"))) {
                                    MessageDialog.show(((AppCompatActivity) mContext), "提示", "是否删除此稿件?", "删除", "取消")
                                            .setOkButton(new OnDialogButtonClickListener() {
                                                @Override
                                                public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                                                    operateApi.deleteManuscript("[\"" + listBean.getMainGuid() + "\"]");
                                                    return false;
                                                }
                                            })
                                            .setButtonOrientation(LinearLayout.HORIZONTAL);
                                } else {
                                    ToastUtils.showToastInCenter(mContext, "您没有权限删除此稿件");
                                }

                            }



                        } else {
                            ToastUtils.showToastInCenter(mContext, "该稿件已加入串联单，不能删除");
                        }

                    } else if (type == TYPE.RECYCLE) {
                        // Recycle-bin deletion warns that it cannot be undone and calls
                        // deleteManuscriptReal instead of deleteManuscript.
                        MessageDialog.show(((AppCompatActivity) mContext), "提示", "彻底删除后无法恢复,确定删除?", "删除", "取消")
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
        }
    }

    @Override
    public void success(String msg) {
        // Any successful copy, restore or delete posts UpdataVertEvent so subscribers can refresh,
        // then shows the server message; the adapter itself does not change its items.
        EventBus.getDefault().post(new UpdataVertEvent());
        ToastUtils.showToastInCenter(mContext, msg);
    }

    @Override
    public void fail(String msg) {
        // Failures only show the message; nothing is posted or reloaded.
        ToastUtils.showToastInCenter(mContext, msg);
    }

    /**
     * Screen mode passed to the constructor; it drives button visibility and the delete path.
     */
    public enum TYPE {
        CENSOR, RECYCLE, LIST
    }
}
