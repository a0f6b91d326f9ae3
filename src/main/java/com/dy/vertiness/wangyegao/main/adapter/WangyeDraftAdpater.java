/*
 * Binds locally stored web-manuscript drafts, kept in Realm, to list rows. Each row shows an
 * author avatar, title, column, author, formatted last-modified time and a fixed pending-submit
 * status. Each row's delete button opens a confirmation dialog. Confirming deletes the matching
 * draft by id inside a Realm transaction and then posts an UpdataVertEvent on the default
 * EventBus.
 */
package com.dy.vertiness.wangyegao.main.adapter;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.alnelix.bizbase.view.dialogfragment.MessageDialog;
import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.event.UpdataVertEvent;
import com.dy.vertiness.basic.util.TimeDiffUtils;
import com.dy.vertiness.wangyegao.db.WangyeDraftModel;
import com.netease.nim.uikit.common.util.AvatarUtils;

import io.realm.Realm;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WangyeDraftAdpater extends BaseAdapter<WangyeDraftModel> {

    public WangyeDraftAdpater(Context context, List<WangyeDraftModel> dataList) {
        // Every row is inflated from R.layout.v_item_manuscript2.
        super(context, dataList, R.layout.v_item_manuscript2);
    }

    @Override
    public void convert(BaseViewHolder holder, final WangyeDraftModel dataItem) {

        // Without a creator name the avatar is made INVISIBLE rather than GONE, so it keeps its
        // space and the rest of the row layout does not shift.
        if (!TextUtils.isEmpty(dataItem.getMainCreateUserName())) {
            //设置文字视图大小
            ((ImageView) holder.getView(R.id.cimge)).setImageBitmap(AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(dataItem.getMainCreateUserName()), AvatarUtils.dp2px(40), AvatarUtils.dp2px(40)));
            ((ImageView) holder.getView(R.id.cimge)).setVisibility(View.VISIBLE);
        } else {
            ((ImageView) holder.getView(R.id.cimge)).setVisibility(View.INVISIBLE);
        }

        holder.setText(R.id.head, dataItem.getMainHeader());
        holder.setText(R.id.column, dataItem.getMainColumnName());
        holder.setText(R.id.person, dataItem.getMainCreateUserName());
        holder.setText(R.id.time, TimeDiffUtils.getTime(dataItem.getLastModifTime()));
        // The status text and its colours are fixed for every row and do not depend on any field
        // of the draft.
        holder.setText(R.id.statu, "待提交");
        holder.setTextColorRes(R.id.statu, R.color.color_manuscript0)
                .setBackgroundRes(R.id.statu, R.color.color_manuscript0_bg);
        ((TextView) holder.getView(R.id.head)).setHint("无题");
        holder.setVisible(R.id.tv_shanchu);

        // A new listener is set each time a row binds and captures that row's dataItem. A recycled
        // view therefore deletes the draft it currently shows, not one it showed before.
        holder.getView(R.id.tv_shanchu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // mContext is cast to AppCompatActivity, so the adapter must be built with such an
                // activity. Any other Context throws ClassCastException when delete is tapped.
                MessageDialog.show((AppCompatActivity) mContext, "提示", "是否删除此草稿?", "删除", "取消")
                        .setOkButton(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(AbstractDefineDialog baseDialog, View v) {

                                // The draft is looked up again by id, so a draft that is already
                                // gone gives null instead of a stale object.
                                // A Realm instance works only on the thread that opened it, so
                                // this one is opened and closed within this handler.
                                Realm realm = Realm.getDefaultInstance();
                                try {
                                    WangyeDraftModel realmResults = realm.where(WangyeDraftModel.class)
                                            .equalTo("id", dataItem.getId())
                                            .findFirst();

                                    // A draft already removed elsewhere gives null here and is
                                    // skipped, but the event below is still posted.
                                    if (realmResults != null) {
                                        // deleteFromRealm must run inside a write transaction, so
                                        // begin and commit surround it.
                                        realm.beginTransaction();
                                        realmResults.deleteFromRealm();
                                        realm.commitTransaction();
                                    }
                                } finally {
                                    realm.close();
                                }
                                // The adapter's own dataList is not changed here, so the row
                                // disappears only if a subscriber to this event reloads the data.
                                EventBus.getDefault().post(new UpdataVertEvent());
                                return false;
                            }
                        }).setButtonOrientation(LinearLayout.HORIZONTAL);

            }
        });

    }


}
