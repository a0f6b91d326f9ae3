/*
 * Binds locally stored draft manuscripts, read from Realm as MoreManuscriptDraftModel rows, into
 * v_item_manuscript2 list items. Each row shows a generated text avatar, the title with a
 * placeholder hint, the column, the author, a relative edit time and a fixed pending-submission
 * status. Its delete action asks for confirmation, removes the Realm record with the same id and
 * posts UpdataVertEvent. The adapter's own data list is never changed here, so the row only
 * disappears when a subscriber to that event reloads the list.
 */
package com.dy.vertiness.moremanuscript.main.adapter;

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
import com.dy.vertiness.moremanuscript.db.MoreManuscriptDraftModel;
import com.netease.nim.uikit.common.util.AvatarUtils;

import io.realm.Realm;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MoreManuscriptDraftAdpater extends BaseAdapter<MoreManuscriptDraftModel> {

    public MoreManuscriptDraftAdpater(Context context, List<MoreManuscriptDraftModel> datas) {
        super(context, datas, R.layout.v_item_manuscript2);
    }

    @Override
    public void convert(BaseViewHolder holder, final MoreManuscriptDraftModel model) {
        // TextUtils.isEmpty treats null and "" alike, so a draft with no author gets an INVISIBLE
        // avatar. INVISIBLE keeps the 40dp slot, so rows stay aligned. Otherwise a square 40dp by
        // 40dp bitmap is drawn from text derived from the name.
        if (!TextUtils.isEmpty(model.getMainCreateUserName())) {
            ((ImageView) holder.getView(R.id.cimge)).setVisibility(View.VISIBLE);
            ((ImageView) holder.getView(R.id.cimge)).setImageBitmap(AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(model.getMainCreateUserName()), AvatarUtils.dp2px(40), AvatarUtils.dp2px(40)));
        } else
            ((ImageView) holder.getView(R.id.cimge)).setVisibility(View.INVISIBLE);

        ((TextView) holder.getView(R.id.head)).setHint("无题");
        // The hint set just above shows through whenever the header text is empty. The status
        // label is the same for every row because every item here is an unsent draft.
        holder.setText(R.id.head, model.getMainHeader())
                .setText(R.id.column, model.getMainColumnName())
                .setText(R.id.person, model.getMainCreateUserName())
                .setText(R.id.time, TimeDiffUtils.getTime(model.getLastModifTime()))
                .setText(R.id.statu, "待提交")
                .setTextColorRes(R.id.statu, R.color.color_manuscript0)
                .setBackgroundRes(R.id.statu, R.color.color_manuscript0_bg);

        holder.setVisible(R.id.tv_shanchu);
        holder.getView(R.id.tv_shanchu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext is cast to AppCompatActivity to host the dialog, so the adapter must be
                // built with an activity of that type or the click throws ClassCastException.
                MessageDialog.show((AppCompatActivity) mContext, "提示", "是否删除此草稿?", "删除", "取消")
                        .setOkButton(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                                // Opens its own Realm instance on the click thread and closes it
                                // in finally, so the instance is released even if the query or
                                // transaction throws.
                                Realm realm = Realm.getDefaultInstance();
                                try {
                                    // The record is looked up again by id in this instance instead
                                    // of using the bound model. If the draft was already removed,
                                    // findFirst returns null and the delete is skipped.
                                    MoreManuscriptDraftModel result = realm.where(MoreManuscriptDraftModel.class).equalTo("id", model.getId()).findFirst();
                                    if (result != null) {
                                        // deleteFromRealm is only allowed inside a write
                                        // transaction, so the delete is wrapped in begin and
                                        // commit.
                                        realm.beginTransaction();
                                        result.deleteFromRealm();
                                        realm.commitTransaction();
                                    }
                                } finally {
                                    realm.close();
                                }
                                // Posted whether or not a record was found, so listeners always
                                // refresh after confirmation, and it is sent only after the Realm
                                // has been closed.
                                EventBus.getDefault().post(new UpdataVertEvent());
                                return false;
                            }
                        }).setButtonOrientation(LinearLayout.HORIZONTAL);
            }
        });
    }
}
