/*
 * Shows the locally saved drafts, each a TonggaoDraftModel record in the default Realm, in the
 * shared manuscript item layout, and every row carries the fixed status "待提交". Tapping the delete
 * button opens a confirmation dialog. Confirming looks the record up again by id, deletes it
 * inside a Realm write transaction and closes the Realm. An UpdataVertEvent is then posted. This
 * adapter's own data list is never changed here, so any refresh of the rows depends on subscribers
 * to that event.
 */
package com.dy.vertiness.tonggao.main.adapter;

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
import com.dy.vertiness.tonggao.db.TonggaoDraftModel;
import com.netease.nim.uikit.common.util.AvatarUtils;

import io.realm.Realm;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TonggaoDraftAdpater extends BaseAdapter<TonggaoDraftModel> {

    public TonggaoDraftAdpater(Context context, List<TonggaoDraftModel> data) {
        super(context, data, R.layout.v_item_manuscript2);
    }

    @Override
    public void convert(BaseViewHolder holder, final TonggaoDraftModel model) {
        // The avatar is a 40dp square bitmap drawn from the author name's head text; with no name
        // the view stays INVISIBLE rather than GONE, so the row layout does not shift.
        if (!TextUtils.isEmpty(model.getMainCreateUserName())){
            //设置文字头像
            ((ImageView)holder.getView(R.id.cimge)).setVisibility(View.VISIBLE);
            ((ImageView)holder.getView(R.id.cimge)).setImageBitmap(AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(model.getMainCreateUserName()), AvatarUtils.dp2px(40), AvatarUtils.dp2px(40)));
        }else {
            //无作者时隐藏头像
            ((ImageView)holder.getView(R.id.cimge)).setVisibility(View.INVISIBLE);
        }
        // The status badge is always "待提交" with the colour-0 pair, because a local draft has not
        // reached the server.
        holder.setText(R.id.head,model.getMainHeader())
                .setText(R.id.column,model.getMainColumnName())
                .setText(R.id.person,model.getMainCreateUserName())
                .setText(R.id.time, TimeDiffUtils.getTime(model.getLastModifTime()))
                .setText(R.id.statu,"待提交")
                .setTextColorRes(R.id.statu,R.color.color_manuscript0)
                .setBackgroundRes(R.id.statu,R.color.color_manuscript0_bg);
        ((TextView)holder.getView(R.id.head)).setHint("无题");

        // The layout is shared with TonggaoListAdapter, which toggles this button per row, so it
        // is made visible explicitly here.
        holder.setVisible(R.id.tv_shanchu);

        holder.getView(R.id.tv_shanchu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageDialog.show((AppCompatActivity) mContext,"提示","是否删除此草稿?","删除","取消").setOkButton(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                        //删除
                        // The default Realm instance is opened and closed within this handler.
                        Realm realm = Realm.getDefaultInstance();
                        // The Realm is opened inside the handler and released in finally, so each
                        // confirmed delete uses its own short-lived instance.
                        try {
                            // The record is queried by id in this fresh Realm; findFirst yields
                            // null when no record has that id, for example after an earlier
                            // delete.
                            TonggaoDraftModel tonggaoDraftModel = realm.where(TonggaoDraftModel.class).equalTo("id", model.getId()).findFirst();
                            if (tonggaoDraftModel!=null) {
                                // deleteFromRealm must run inside a write transaction, otherwise
                                // Realm throws.
                                realm.beginTransaction();
                                tonggaoDraftModel.deleteFromRealm();
                                realm.commitTransaction();
                            }
                        } finally {
                            // This runs even if the query or delete throws; in that case the
                            // exception propagates and the event below is not posted.
                            realm.close();
                        }
                        // This is posted even when no record matched, so listeners reload either
                        // way.
                        EventBus.getDefault().post(new UpdataVertEvent());
                        return false;
                    }
                    //按钮横向排列
                }).setButtonOrientation(LinearLayout.HORIZONTAL);
            }
        });
    }
}
