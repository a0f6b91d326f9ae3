/*
 * Binds each saved draft to a list row and lets the user delete it. Each row shows a text avatar
 * and the current user's name, along with the draft's header, column and last-modified time and a
 * fixed draft status label. Tapping the delete control opens a confirmation dialog. Confirming
 * removes the matching record from Realm and then posts an UpdataVertEvent so that listeners can
 * refresh.
 */
package com.dy.vertiness.weibogao.mian.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.view.dialogfragment.MessageDialog;
import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.event.UpdataVertEvent;
import com.dy.vertiness.basic.util.TimeDiffUtils;
import com.dy.vertiness.weibogao.db.WeiboDraftModel;
import com.netease.nim.uikit.common.util.AvatarUtils;

import io.realm.Realm;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WeiboDraftAdpater extends BaseAdapter<WeiboDraftModel> {

    public WeiboDraftAdpater(Context context, List<WeiboDraftModel> mData) {
        // Every row is inflated from the same manuscript item layout.
        super(context, mData, R.layout.v_item_manuscript);
    }

    @Override
    public void convert(BaseViewHolder holder, final WeiboDraftModel model) {
        ImageView imageView = holder.getView(R.id.cimge);
        // The avatar comes from the logged-in user's name rather than from the draft, so every row
        // shows the same 40dp image, rebuilt on each bind.
        Bitmap bitmap = AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(BizInfos.getUserName()), AvatarUtils.dp2px(40), AvatarUtils.dp2px(40));
        imageView.setImageBitmap(bitmap);
        // The time is formatted by TimeDiffUtils from the draft's last-modified timestamp.
        holder.setText(R.id.head, model.getMainHeader())
                .setText(R.id.column, model.getMainColumnName())
                .setText(R.id.person, BizInfos.getUserName())
                .setText(R.id.time, TimeDiffUtils.getTime(model.getLastModifTime()))
                .setText(R.id.statu, "草稿")
                .setTextColorRes(R.id.statu, R.color.color_draft)
                .setBackgroundRes(R.id.statu, R.color.color_draft_bg);
        TextView headtext = holder.getView(R.id.head);
        // The hint shows only when the header text is empty, so untitled drafts still show a
        // placeholder.
        headtext.setHint("无题");
        holder.setVisible(R.id.tv_shanchu);

        // The listener is set again on every bind, so a recycled row always deletes the draft it
        // currently shows.
        holder.getView(R.id.tv_shanchu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context must be an AppCompatActivity or this cast throws; only the OK button
                // has a handler.
                MessageDialog.show((AppCompatActivity) mContext, "提示", "是否删除此草稿?", "删除", "取消").setOkButton(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                        // Looks the row up again by id. If it is already gone, the transaction is
                        // skipped but the refresh event below is still posted.
                        // Realm instances are confined to their thread, so this one is opened
                        // and closed within this handler.
                        Realm realm = Realm.getDefaultInstance();
                        try {
                            WeiboDraftModel model1 = realm.where(WeiboDraftModel.class).equalTo("id", model.getId()).findFirst();
                            if (model1 != null) {
                                // Realm allows deletes only inside a write transaction.
                                realm.beginTransaction();
                                model1.deleteFromRealm();
                                realm.commitTransaction();
                            }
                        } finally {
                            realm.close();
                        }
                        // The event is posted after the commit and close, so listeners that query
                        // Realm no longer see the deleted draft.
                        EventBus.getDefault().post(new UpdataVertEvent());
                        return false;
                    }
                }).setButtonOrientation(LinearLayout.HORIZONTAL);
            }
        });
    }
}
