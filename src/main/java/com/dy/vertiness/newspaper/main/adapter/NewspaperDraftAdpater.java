/*
 * Binds locally stored draft rows into the shared manuscript row layout and lets the user delete a
 * draft. Each row shows a text avatar built from the creator name, then the header, column,
 * creator, last-modified time and one fixed status label with its colors. The delete button opens
 * a confirm dialog. On OK the matching row is removed from the default Realm, and an
 * UpdataVertEvent is posted on the default EventBus so that subscribers can reload their lists.
 */
package com.dy.vertiness.newspaper.main.adapter;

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
import com.dy.vertiness.newspaper.db.NewspaperDraftModel;
import com.netease.nim.uikit.common.util.AvatarUtils;

import io.realm.Realm;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Uses the same row layout as NewspaperListAdapter, so draft rows and server rows share the same
 * view ids and look alike.
 */
public class NewspaperDraftAdpater extends BaseAdapter<NewspaperDraftModel> {

    public NewspaperDraftAdpater(Context context, List<NewspaperDraftModel> datas) {
        super(context, datas, R.layout.v_item_manuscript2);
    }

    @Override
    public void convert(BaseViewHolder holder, final NewspaperDraftModel newspaperDraftModel) {
        // Both branches set the avatar visibility, so the result never depends on what the view
        // showed before. INVISIBLE keeps the avatar's space, so the row text stays in place when
        // there is no creator name. The bitmap is 40dp square, converted to pixels with dp2px.
        if (!TextUtils.isEmpty(newspaperDraftModel.getMainCreateUserName())) {
            ImageView imageView = (ImageView) holder.getView(R.id.cimge);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageBitmap(AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(newspaperDraftModel.getMainCreateUserName()), AvatarUtils.dp2px(40), AvatarUtils.dp2px(40)));
        } else {
            ImageView imageView = (ImageView) holder.getView(R.id.cimge);
            imageView.setVisibility(View.INVISIBLE);
        }

        // Every draft gets the same status label and colors, and the time comes from lastModifTime
        // rather than a creation time.
        holder.setText(R.id.head, newspaperDraftModel.getMainHeader())
                .setText(R.id.column, newspaperDraftModel.getMainColumnName())
                .setText(R.id.person, newspaperDraftModel.getMainCreateUserName())
                .setText(R.id.time, TimeDiffUtils.getTime(newspaperDraftModel.getLastModifTime()))
                .setText(R.id.statu, "待提交")
                .setTextColorRes(R.id.statu, R.color.color_manuscript0).setBackgroundRes(R.id.statu, R.color.color_manuscript0_bg);
        ((TextView) holder.getView(R.id.head)).setHint("无题");

        // Only the delete button is made visible here, and the restore and copy buttons of the
        // layout are not touched by this adapter.
        holder.setVisible(R.id.tv_shanchu);

        // The listener is attached on every bind and captures the model bound now, so a click
        // always acts on the draft currently shown in that row.
        holder.getView(R.id.tv_shanchu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mContext is cast to AppCompatActivity, so the adapter must be built with such an
                // activity as its context or the click throws ClassCastException.
                MessageDialog.show((AppCompatActivity) mContext, "提示", "是否删除此草稿?", "删除", "取消")
                        .setOkButton(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                                // The row is looked up again by id instead of deleting the bound
                                // object. A draft that is already gone gives null and is skipped.
                                // The default Realm instance is opened and closed within this
                                // handler.
                                Realm realm = Realm.getDefaultInstance();
                                try {
                                    NewspaperDraftModel dbMode = realm.where(NewspaperDraftModel.class).equalTo("id", newspaperDraftModel.getId()).findFirst();
                                    if (dbMode != null) {
                                        realm.beginTransaction();
                                        dbMode.deleteFromRealm();
                                        realm.commitTransaction();
                                    }
                                } finally {
                                    realm.close();
                                }
                                // The event is posted after the Realm is closed, and it is posted
                                // even when no row matched the id.
                                EventBus.getDefault().post(new UpdataVertEvent());
                                return false;
                            }
                        })
                        .setButtonOrientation(LinearLayout.HORIZONTAL);
            }
        });
    }
}
