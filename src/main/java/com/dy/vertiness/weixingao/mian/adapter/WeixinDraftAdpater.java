/*
 * Binds saved draft records to list rows using one of two row layouts, chosen by
 * WeixinDataUtil.isOld(). The same check in convert picks the matching binding code, so the choice
 * made in the constructor and the one made on each bind must agree. Each row shows a text avatar
 * built from the creator name, the header, the creator, the relative modification time and a fixed
 * pending-submission status label. Its delete button asks for confirmation, removes the draft from
 * the default Realm by id, then posts UpdataVertEvent so that subscribers can reload the list; the
 * adapter never removes the item from its own data.
 */
package com.dy.vertiness.weixingao.mian.adapter;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.alnelix.bizbase.utils.GlideRoundTransform;
import com.alnelix.bizbase.view.dialogfragment.MessageDialog;
import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.event.UpdataVertEvent;
import com.dy.vertiness.basic.util.TimeDiffUtils;
import com.dy.vertiness.weixingao.db.WeixinDraftModel;
import com.dy.vertiness.weixingao.util.WeixinDataUtil;
import com.netease.nim.uikit.common.util.AvatarUtils;

import io.realm.Realm;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信草稿adpater
 */
public class WeixinDraftAdpater extends BaseAdapter<WeixinDraftModel> {

    public WeixinDraftAdpater(Context context, List<WeixinDraftModel> datas) {
        // The layout is fixed here for the adapter's whole lifetime, while convert calls isOld()
        // again on every bind.
        super(context, datas, WeixinDataUtil.isOld() ? R.layout.v_item_manuscript : R.layout.v_item_weixin);
    }

    @Override
    public void convert(BaseViewHolder holder, final WeixinDraftModel item) {
        // The first branch binds a column name and no cover image. The second branch binds a cover
        // image and no column name.
        if (WeixinDataUtil.isOld()) {
            // With no creator name the avatar is set INVISIBLE rather than GONE, so it keeps its
            // space and the row's text stays aligned with rows that have an avatar.
            if (!TextUtils.isEmpty(item.getMainCreateUserName())) {
                ((ImageView) holder.getView(R.id.cimge)).setImageBitmap(AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(item.getMainCreateUserName()), AvatarUtils.dp2px(40), AvatarUtils.dp2px(40)));
                ((ImageView) holder.getView(R.id.cimge)).setVisibility(View.VISIBLE);
            } else {
                ((ImageView) holder.getView(R.id.cimge)).setVisibility(View.INVISIBLE);
            }
            // Every draft gets the same status text and colours, because anything shown in this
            // list has not been submitted yet.
            holder.setText(R.id.head, item.getMainHeader())
                    .setText(R.id.column, item.getMainColumnName())
                    .setText(R.id.person, item.getMainCreateUserName())
                    .setText(R.id.time, TimeDiffUtils.getTime(item.getLastModifTime()))
                    .setText(R.id.statu, "待提交")
                    .setTextColorRes(R.id.statu, R.color.color_manuscript0)
                    .setBackgroundRes(R.id.statu, R.color.color_manuscript0_bg);

            ((TextView)holder.getView(R.id.head)).setHint("无题");

            holder.setVisible(R.id.tv_shanchu);

            // The listener is set again on every bind because row views are recycled; this way a
            // click always refers to the item bound last, which the inner classes capture through
            // the final parameter.
            holder.getView(R.id.tv_shanchu).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The cast requires the adapter to be built with an AppCompatActivity context;
                    // any other Context throws ClassCastException when the button is tapped.
                    com.alnelix.bizbase.view.dialogfragment.MessageDialog.show((AppCompatActivity) mContext,
                            "提示", "是否删除此草稿?", "删除", "取消").setOkButton(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(AbstractDefineDialog baseDialog, View v) {

                            // The draft is looked up again by id instead of deleting item
                            // directly, because it may already be gone. findFirst then returns
                            // null.
                            // Realm instances are confined to their thread, so this one is
                            // opened and closed within this handler.
                            Realm realm = Realm.getDefaultInstance();
                            try {
                                WeixinDraftModel model = realm.where(WeixinDraftModel.class).equalTo("id", item.getId()).findFirst();
                                if (model != null) {
                                    // Realm allows changes to managed objects only inside a write
                                    // transaction, so the begin and commit calls must wrap the
                                    // delete.
                                    realm.beginTransaction();
                                    model.deleteFromRealm();
                                    realm.commitTransaction();
                                }
                            } finally {
                                // Closing in finally releases this Realm instance even when the
                                // query or the delete throws.
                                realm.close();
                            }
                            // The event is posted whether or not a matching draft was found. The
                            // list itself is refreshed by whoever handles UpdataVertEvent.
                            EventBus.getDefault().post(new UpdataVertEvent());
                            return false;
                        }
                    }).setButtonOrientation(LinearLayout.HORIZONTAL);
                }
            });

        } else {
            if (!TextUtils.isEmpty(item.getMainCreateUserName())) {
                ((ImageView) holder.getView(R.id.cimge)).setImageBitmap(AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(item.getMainCreateUserName()), AvatarUtils.dp2px(40), AvatarUtils.dp2px(40)));
                ((ImageView) holder.getView(R.id.cimge)).setVisibility(View.VISIBLE);
            } else {
                ((ImageView) holder.getView(R.id.cimge)).setVisibility(View.INVISIBLE);
            }

            holder.setText(R.id.head, item.getMainHeader())
                    .setText(R.id.person, item.getMainCreateUserName())
                    .setText(R.id.time, TimeDiffUtils.getTime(item.getLastModifTime()))
                    .setText(R.id.statu, "待提交")
                    .setTextColorRes(R.id.statu, R.color.color_manuscript0)
                    .setBackgroundRes(R.id.statu, R.color.color_manuscript0_bg);

            // For a draft with no image, clearing Glide cancels any load still running for this
            // recycled view, and resource 0 empties it, so the previous row's picture never shows
            // up here.
            if (TextUtils.isEmpty(item.getWcLowImage())) {
                Glide.with(mContext).clear((ImageView) holder.getView(R.id.image));
                holder.setImageResource(R.id.image, 0);
            } else {
                // The image field holds a comma-separated list, and only the first entry is shown.
                // For "a.jpg,b.jpg" only a.jpg is loaded.
                Glide.with(mContext)
                        .load(item.getWcLowImage().split(",")[0])
                        .transform(new GlideRoundTransform(5))
                        .into((ImageView) holder.getView(R.id.image));
            }

            ((TextView)holder.getView(R.id.head)).setHint("无题");

            holder.setVisible(R.id.tv_shanchu);

            holder.getView(R.id.tv_shanchu).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    com.alnelix.bizbase.view.dialogfragment.MessageDialog.show((AppCompatActivity) mContext,
                            "提示", "是否删除此草稿?", "删除", "取消").setOkButton(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(AbstractDefineDialog baseDialog, View v) {

                            // This delete flow matches the one in the first branch: look up by id,
                            // delete only if found, close, then post the event.
                            Realm realm = Realm.getDefaultInstance();
                            try {
                                WeixinDraftModel model = realm.where(WeixinDraftModel.class).equalTo("id", item.getId()).findFirst();
                                if (model != null) {
                                    realm.beginTransaction();
                                    model.deleteFromRealm();
                                    realm.commitTransaction();
                                }
                            } finally {
                                realm.close();
                            }
                            EventBus.getDefault().post(new UpdataVertEvent());
                            return false;
                        }
                    }).setButtonOrientation(LinearLayout.HORIZONTAL);
                }
            });
        }
    }


}
