/*
 * Binds combination-article list items, where each item groups several WeChat manuscripts, in one
 * of two layouts chosen by WeixinDataUtil.isOld(). The old layout shows a summary row with inline
 * edit, delete and restore buttons. The new layout shows the first related manuscript as a header
 * with a collapsible container for the rest, and a "more" button that opens a bottom menu. Delete,
 * restore and permanent-delete actions check privileges, ask for confirmation in a dialog, then go
 * through the shared operateApi, whose outcomes come back through success and fail.
 */
package com.dy.vertiness.weixingao.mian.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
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
import com.dy.vertiness.weixingao.mian.info.WeixinCombinationListInfo;
import com.dy.vertiness.weixingao.ui.combination.activity.WeixinCombinationCreateActivity;
import com.dy.vertiness.weixingao.ui.combination.api.WeixinCombinationOperateApi;
import com.dy.vertiness.weixingao.util.WeixinDataUtil;
import com.netease.nim.uikit.common.util.AvatarUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * List adapter over ListBean rows that also serves as the BasicListener for its own operateApi, so
 * every delete or restore started from any row reports back to this one instance.
 */
public class WeixinCombinationListAdapter extends BaseAdapter<WeixinCombinationListInfo.DataBean.ListBean> implements BasicListener {

    /**
     * One API instance shared by all rows, built with this adapter as its listener; success and
     * fail below are the methods of that interface.
     */
    WeixinCombinationOperateApi operateApi = new WeixinCombinationOperateApi(this);
    public WeixinCombinationListAdapter(Context context, List<WeixinCombinationListInfo.DataBean.ListBean> weixinCombinationListInfos) {
        // The layout is picked once here, while convert re-reads isOld() on every bind, so isOld()
        // must keep returning the same value for the adapter's lifetime or the view ids looked up
        // in convert will not exist in the inflated layout.
        super(context, weixinCombinationListInfos, WeixinDataUtil.isOld() ? R.layout.v_item_weixin_combination_old : R.layout.v_item_weixin_combination);
    }

    @Override
    public void convert(BaseViewHolder holder, final WeixinCombinationListInfo.DataBean.ListBean listBean) {

        // Old layout: flat summary row with the combination name, creator, relative time and
        // relation count, plus separate edit, delete and restore buttons.
        if (WeixinDataUtil.isOld()) {
            holder.setText(R.id.head, listBean.getWcCtName())
                    .setText(R.id.person, listBean.getCtCreateUserName())
                    .setText(R.id.time, TimeDiffUtils.getTime(listBean.getCtCreateTime()))
                    .setText(R.id.count, listBean.getRelationCount() + "");

            // Status codes map to labels and colour pairs: 0 is awaiting submission, 1 awaiting
            // review, 2 approved, 3 rejected.
            if (listBean.getWcStatus() == 0) {
                holder.setText(R.id.statu, "待提交")
                        .setTextColorRes(R.id.statu, R.color.color_manuscript0)
                        .setBackgroundRes(R.id.statu, R.color.color_manuscript0_bg);
            } else if (listBean.getWcStatus() == 1) {
                holder.setText(R.id.statu, "待审核")
                        .setTextColorRes(R.id.statu, R.color.color_manuscript1)
                        .setBackgroundRes(R.id.statu, R.color.color_manuscript1_bg);
            } else if (listBean.getWcStatus() == 2) {
                holder.setText(R.id.statu, "已通过")
                        .setTextColorRes(R.id.statu, R.color.color_manuscript2)
                        .setBackgroundRes(R.id.statu, R.color.color_manuscript2_bg);
            } else if (listBean.getWcStatus() == 3) {
                holder.setText(R.id.statu, "未通过")
                        .setTextColorRes(R.id.statu, R.color.color_manuscript3)
                        .setBackgroundRes(R.id.statu, R.color.color_manuscript3_bg);
            }

            // A wcIsDeleted of 1 is handled as a live item, matching the existing comment below,
            // and any other value as a recycle-bin item. Live items get edit and delete; recycled
            // items get restore and permanent delete, with the delete button relabelled.
            if (listBean.getWcIsDeleted() == 1) {
                holder.setVisible(R.id.tv_bianji)
                        .setVisible(R.id.tv_shanchu)
                        .setGone(R.id.tv_huanyuan);
                holder.setText(R.id.tv_shanchu, "删除");
            } else {
                holder.setGone(R.id.tv_bianji)
                        .setVisible(R.id.tv_shanchu)
                        .setVisible(R.id.tv_huanyuan);
                holder.setText(R.id.tv_shanchu, "彻底删除");
            }

            //编辑
            holder.getView(R.id.tv_bianji).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the create/edit screen for this combination, passing its guid, column,
                    // folder and name as extras so the screen can load and show them.
                    Intent intent = new Intent(mContext, WeixinCombinationCreateActivity.class);
                    intent.putExtra("wcCtGuid", listBean.getWcCtGuid());
                    intent.putExtra("wcColumnId", listBean.getWcColumnId());
                    intent.putExtra("wcColumnName", listBean.getWcColumnName());
                    intent.putExtra("wcFolderId", listBean.getWcFolderId());
                    intent.putExtra("wcFolderName", listBean.getWcFolderName());
                    intent.putExtra("wcCtName", listBean.getWcCtName());
                    mContext.startActivity(intent);
                }
            });
            //删除
            holder.getView(R.id.tv_shanchu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    //是否是回收站
                    if (listBean.getWcIsDeleted() == 1) {
                        //不是回收站
                        //是不是待提交或者未通过的。如果是  需要有编辑权限。而且创建者是本人
                        // 不是前两种。需要编辑组合稿 的 删除权限
                        if ((listBean.getWcStatus() == 0 || listBean.getWcStatus() == 3)) {
                            // Items awaiting submission (0) or rejected (3) may be deleted either
                            // by their creator holding PID_CMEDIT_WRITESCRIPTS or by anyone
                            // holding PID_CMEDIT_DELALLSCRIPTS. For example, a user with only
                            // WRITESCRIPTS who did not create the item is stopped here, while that
                            // same user deleting their own draft passes.
                            if ((!WeixinDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS") || !BizInfos.getUserId().equals(listBean.getCtCreateUserId()))
                                    && !WeixinDataUtil.getPrivilegeList().contains("PID_CMEDIT_DELALLSCRIPTS")) {
                                ToastUtils.showToastInCenter(mContext, "您没有权限删除此稿件");
                                return;
                            }
                        } else {
                            // Items in any other status, such as those awaiting review or
                            // approved, require PID_CMEDIT_DELALLSCRIPTS, whoever created them.
                            if (!WeixinDataUtil.getPrivilegeList().contains("PID_CMEDIT_DELALLSCRIPTS")) {
                                ToastUtils.showToastInCenter(mContext, "您没有权限删除此稿件");
                                return;
                            }
                        }

                        // mContext is cast to AppCompatActivity for the dialog, so the adapter
                        // must be built with an AppCompatActivity as its context or this click
                        // throws ClassCastException.
                        MessageDialog.show((AppCompatActivity) mContext, "提示", "是否删除此组合图文?", "删除", "取消")
                                .setOkButton(new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(AbstractDefineDialog dialog, View v) {
                                        // The guid is wrapped as a one-element JSON array string,
                                        // so guid abc becomes ["abc"]; the second argument 0 asks
                                        // for a soft delete into the recycle bin.
                                        operateApi.deleteOrRestoreCombination("[\"" + listBean.getWcCtGuid() + "\"]", 0);
                                        return false;
                                    }
                                }).setButtonOrientation(LinearLayout.HORIZONTAL);
                    } else {
                        //回收站
                        MessageDialog.show((AppCompatActivity) mContext, "提示", "彻底删除后无法恢复,确定删除?", "删除", "取消")
                                .setOkButton(new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(AbstractDefineDialog dialog, View v) {
                                        // Permanent delete for recycle-bin items takes the same
                                        // one-element JSON array form and no flag, and it has no
                                        // privilege check in this branch.
                                        operateApi.deleteWechatCombinationReal("[\"" + listBean.getWcCtGuid() + "\"]");
                                        return false;
                                    }

                                }).setButtonOrientation(LinearLayout.HORIZONTAL);
                    }
                }
            });
            //还原
            holder.getView(R.id.tv_huanyuan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Restore needs no privilege check here, only confirmation.
                    MessageDialog.show((AppCompatActivity) mContext, "提示", "是否还原此组合图文?", "还原", "取消")
                            .setOkButton(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(AbstractDefineDialog dialog, View v) {
                                    // Flag 1 on the same call used for deletion restores the item;
                                    // success then triggers a list refresh through the event
                                    // posted in success.
                                    operateApi.deleteOrRestoreCombination("[\"" + listBean.getWcCtGuid() + "\"]", 1);
                                    return false;
                                }
                            }).setButtonOrientation(LinearLayout.HORIZONTAL);
                }
            });
        } else {

            // New layout: the container holds rows for every related manuscript after the first.
            LinearLayout llContainer = ((LinearLayout) holder.getView(R.id.container));
            // Rows are recycled, so extra views added during an earlier bind must be removed
            // first; without this, rows would keep piling up each time the view is reused.
            llContainer.removeAllViews();

            // 显示组合稿作者名字
            if (!TextUtils.isEmpty(listBean.getCtCreateUserName())) {
                // The avatar is a 40dp square bitmap drawn from text derived from the creator's
                // name, not a loaded photo.
                holder.getView(R.id.cimge).setVisibility(View.VISIBLE);
                ((ImageView)holder.getView(R.id.cimge)).setImageBitmap(AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(listBean.getCtCreateUserName()), AvatarUtils.dp2px(40), AvatarUtils.dp2px(40)));
            }else {
                // 因为列表是复用的， 要判断是否展示此 View
                ((ImageView) holder.getView(R.id.cimge)).setVisibility(View.INVISIBLE);
            }
            // Header text for the combination itself; the same fields are later filled again for
            // the first related manuscript under different ids.
            holder.setText(R.id.head_combination,listBean.getWcCtName())
                    .setText(R.id.person_combination,listBean.getCtCreateUserName())
                    .setText(R.id.time_combination,TimeDiffUtils.getTime(listBean.getCtCreateTime()));

            // Same status-code mapping as the old layout, applied to the combination-specific
            // status view.
            if (listBean.getWcStatus()==0){
                holder.setText(R.id.statu_combination,"待提交")
                        .setTextColorRes(R.id.statu_combination, R.color.color_manuscript0)
                        .setBackgroundRes(R.id.statu_combination,R.color.color_manuscript0_bg);
            }else if (listBean.getWcStatus()==1){
                holder.setText(R.id.statu_combination,"待审核")
                        .setTextColorRes(R.id.statu_combination, R.color.color_manuscript1)
                        .setBackgroundRes(R.id.statu_combination,R.color.color_manuscript1_bg);
            }else if (listBean.getWcStatus()==2){
                holder.setText(R.id.statu_combination,"已通过")
                        .setTextColorRes(R.id.statu_combination, R.color.color_manuscript2)
                        .setBackgroundRes(R.id.statu_combination,R.color.color_manuscript2_bg);
            }else if (listBean.getWcStatus()==3){
                holder.setText(R.id.statu_combination,"未通过")
                        .setTextColorRes(R.id.statu_combination, R.color.color_manuscript3)
                        .setBackgroundRes(R.id.statu_combination,R.color.color_manuscript3_bg);
            }

            // A single relation with no manuscript or an empty manuscript mainGuid is treated the
            // same as an empty list. This branch expects getRelationList() to be non-null.
            if (listBean.getRelationList().size() == 0 ||
                    (listBean.getRelationList().size() == 1 && (listBean.getRelationList().get(0).getWechatManuscript() == null || TextUtils.isEmpty(listBean.getRelationList().get(0).getWechatManuscript().getMainGuid())))) {
                // Empty combination: both dividers, the first-manuscript block, the
                // remaining-count label and the container are all hidden, leaving only the
                // combination header.
                holder.setGone(R.id.view)
                        .setGone(R.id.view2)
                        .setGone(R.id.first)
                        .setGone(R.id.count)
                        .setGone(R.id.container);
            } else {
                // The container starts collapsed on every bind, even if the recycled view had been
                // expanded, and is opened only through the count label's click.
                holder.setVisible(R.id.view)
                        .setVisible(R.id.view2)
                        .setVisible(R.id.first)
                        .setGone(R.id.container);

                // Relation entry 0 fills the first-manuscript block; entries 1 onward go into the
                // container rows built below.
                holder.setText(R.id.head, listBean.getRelationList().get(0).getWechatManuscript().getMainHeader())
                        .setText(R.id.person, listBean.getRelationList().get(0).getWechatManuscript().getMainCreateUserName())
                        .setText(R.id.time, TimeDiffUtils.getTime(listBean.getRelationList().get(0).getWechatManuscript().getMainCreateTime()));

                // The pending Glide request is cleared before the image is blanked, so a load
                // started for an earlier item on this recycled view cannot finish later and put a
                // stale picture back.
                if(TextUtils.isEmpty(listBean.getRelationList().get(0).getWechatManuscript().getWcLowImage())){
                    Glide.with(mContext).clear((ImageView) holder.getView(R.id.image));
                    holder.setImageResource(R.id.image,0);
                }else {
                    // wcLowImage holds a comma-separated list and only the first entry is shown;
                    // for example, "a.jpg,b.jpg" loads a.jpg.
                    Glide.with(mContext)
                            .load(listBean.getRelationList().get(0).getWechatManuscript().getWcLowImage().split(",")[0])
                            .transform(new GlideRoundTransform(5))
                            .into((ImageView) holder.getView(R.id.image));
                }
                // relations.size() 大于 1 显示大于零的数字， 而且加载其他内容
                if (listBean.getRelationList().size() == 1) {

                    // With exactly one relation there is nothing to expand, so the count label is
                    // hidden and its click handler is not set.
                    holder.setGone(R.id.count);
                } else {
                    // The label counts the manuscripts not shown in the header; for example, 4
                    // relations give "余下3篇", meaning 3 remaining.
                    holder.setVisible(R.id.count)
                            .setText(R.id.count, "余下" + (listBean.getRelationList().size() - 1) + "篇");

                    // Starts at 1 because entry 0 is already shown in the header block; each pass
                    // inflates a fresh row and appends it to the container.
                    for (int i = 1; i < listBean.getRelationList().size(); i++) {
                        //加载其他item
                        //一个个加入view
                        View addView = View.inflate(mContext, R.layout.v_item_weixin_combination_more, null);
                        ((TextView) addView.findViewById(R.id.head)).setText(listBean.getRelationList().get(i).getWechatManuscript().getMainHeader());
                        ((TextView) addView.findViewById(R.id.person)).setText(listBean.getRelationList().get(i).getWechatManuscript().getMainCreateUserName());
                        ((TextView) addView.findViewById(R.id.time)).setText(TimeDiffUtils.getTime(listBean.getRelationList().get(i).getWechatManuscript().getMainCreateTime()));
                        // Each container row is a freshly inflated view, so unlike the header
                        // image it holds no earlier Glide request; an empty image field only needs
                        // its image cleared.
                        ImageView image = (ImageView)addView.findViewById(R.id.image);

                        // The divider under the last row is made INVISIBLE rather than GONE, so it
                        // keeps its space but is not drawn; every other row shows its divider.
                        if (i == listBean.getRelationList().size()-1){
                            addView.findViewById(R.id.view).setVisibility(View.INVISIBLE);
                        }else {
                            addView.findViewById(R.id.view).setVisibility(View.VISIBLE);
                        }

                        if(TextUtils.isEmpty(listBean.getRelationList().get(i).getWechatManuscript().getWcLowImage())){
                            image.setImageResource(0);
                        }else {
                            Glide.with(mContext)
                                    .load(listBean.getRelationList().get(i).getWechatManuscript().getWcLowImage().split(",")[0])
                                    .transform(new GlideRoundTransform(5))
                                    .into(image);
                        }

                        // Rows are added in relation order, so the container lists manuscripts 1
                        // through size-1 top to bottom.
                        llContainer.addView(addView);
                    }
                    //点击展开容器，显示其余稿件
                    holder.getView(R.id.count).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.setGone(R.id.count)
                                    .setVisible(R.id.container);

                        }
                    });
                }
            }
            //更多点击
            holder.getView(R.id.more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The two menu labels depend on the deleted state, mirroring the old layout's
                    // buttons: edit and delete for live items, restore and permanent delete for
                    // recycled ones.
                    String t,b;
                    if (listBean.getWcIsDeleted()==1){
                        t = "编辑";
                        b = "删除";
                    }else {
                        t = "还原";
                        b = "彻底删除";
                    }
                    // The menu reports the chosen label text, and the branches below dispatch on
                    // that text, so these labels and the compared strings must stay identical or
                    // the choice does nothing.
                    BottomMenu.show((AppCompatActivity) mContext, new String[]{t,b}, new OnBottomMenuItemClickListener() {
                        @Override
                        public void onClick(String text, int index) {
                            // Same navigation and extras as the old layout's edit button.
                            if ("编辑".equals(text)){
                                Intent intent = new Intent(mContext, WeixinCombinationCreateActivity.class);
                                intent.putExtra("wcCtGuid", listBean.getWcCtGuid());
                                intent.putExtra("wcColumnId", listBean.getWcColumnId());
                                intent.putExtra("wcColumnName", listBean.getWcColumnName());
                                intent.putExtra("wcFolderId", listBean.getWcFolderId());
                                intent.putExtra("wcFolderName", listBean.getWcFolderName());
                                intent.putExtra("wcCtName", listBean.getWcCtName());
                                mContext.startActivity(intent);
                            }else if ("还原".equals(text)){
                                // Same restore confirmation and call as the old layout, with flag
                                // 1.
                                MessageDialog.show((AppCompatActivity) mContext, "提示", "是否还原此组合图文?", "还原", "取消")
                                        .setOkButton(new OnDialogButtonClickListener() {
                                            @Override
                                            public boolean onClick(AbstractDefineDialog dialog, View v) {
                                                operateApi.deleteOrRestoreCombination("[\"" + listBean.getWcCtGuid() + "\"]", 1);
                                                return false;
                                            }
                                        }).setButtonOrientation(LinearLayout.HORIZONTAL);
                            }else if ("删除".equals(text)){
                                //是不是待提交或者未通过的。如果是  需要有编辑权限。而且创建者是本人
                                // 不是前两种。需要编辑组合稿 的 删除权限
                                if ((listBean.getWcStatus() == 0 || listBean.getWcStatus() == 3)) {
                                    // Same privilege rule as the old layout's delete button:
                                    // creator plus WRITESCRIPTS for statuses 0 and 3, or
                                    // DELALLSCRIPTS in every case.
                                    if ((!WeixinDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS") || !BizInfos.getUserId().equals(listBean.getCtCreateUserId()))
                                            && !WeixinDataUtil.getPrivilegeList().contains("PID_CMEDIT_DELALLSCRIPTS")) {
                                        ToastUtils.showToastInCenter(mContext, "您没有权限删除此稿件");
                                        return;
                                    }
                                } else {
                                    if (!WeixinDataUtil.getPrivilegeList().contains("PID_CMEDIT_DELALLSCRIPTS")) {
                                        ToastUtils.showToastInCenter(mContext, "您没有权限删除此稿件");
                                        return;
                                    }
                                }

                                // Reached only after the privilege checks pass; the confirmed
                                // action is a soft delete with flag 0.
                                MessageDialog.show((AppCompatActivity) mContext, "提示", "是否删除此组合图文?", "删除", "取消")
                                        .setOkButton(new OnDialogButtonClickListener() {
                                            @Override
                                            public boolean onClick(AbstractDefineDialog dialog, View v) {
                                                operateApi.deleteOrRestoreCombination("[\"" + listBean.getWcCtGuid() + "\"]", 0);
                                                return false;
                                            }
                                        }).setButtonOrientation(LinearLayout.HORIZONTAL);
                            }else if ("彻底删除".equals(text)){
                                // Permanent delete of a recycled item, confirmed with a warning
                                // that it cannot be undone.
                                MessageDialog.show((AppCompatActivity) mContext, "提示", "彻底删除后无法恢复,确定删除?", "删除", "取消")
                                        .setOkButton(new OnDialogButtonClickListener() {
                                            @Override
                                            public boolean onClick(AbstractDefineDialog dialog, View v) {
                                                operateApi.deleteWechatCombinationReal("[\"" + listBean.getWcCtGuid() + "\"]");
                                                return false;
                                            }

                                        }).setButtonOrientation(LinearLayout.HORIZONTAL);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Called on a successful operateApi request from any row; it does not know which item changed.
     */
    @Override
    public void success(String msg) {
        // Posting UpdataVertEvent lets whichever screen subscribes reload the list; the adapter
        // itself does not remove or update the row.
        EventBus.getDefault().post(new UpdataVertEvent());
        ToastUtils.showToastInCenter(mContext,msg);
    }

    @Override
    public void fail(String msg) {
        // On failure only the message is shown and no refresh event is posted, so the list stays
        // as it was.
        ToastUtils.showToastInCenter(mContext,msg);
    }
}
