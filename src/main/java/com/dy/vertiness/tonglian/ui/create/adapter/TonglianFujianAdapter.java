/*
 * Binds each attachment item to a row of v_item_tonglianfujian: it picks an icon from the item's
 * stream path, shows the file name, and shows or hides the delete button by the edit flag. Tapping
 * delete opens a confirm dialog, and confirming asks the hosting TLFujianActivity to delete the
 * row. Tapping anywhere else on the row opens the file through FilePreviewUtil with its stream
 * path and name.
 */
package com.dy.vertiness.tonglian.ui.create.adapter;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.alnelix.bizbase.view.dialogfragment.MessageDialog;
import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener;
import com.dy.picvid.lib.preview.FilePreviewUtil;
import com.dy.picvid.lib.preview.FileTypeUtil;
import com.dy.vertiness.R;
import com.dy.vertiness.tonglian.ui.create.activity.TLFujianActivity;
import com.dy.vertiness.tonglian.ui.create.info.TonglianFujianInfo;

import java.util.List;

public class TonglianFujianAdapter extends BaseAdapter<TonglianFujianInfo> {

    /**
     * Fixed at construction and applied to every row, so switching between view and edit mode
     * needs a new adapter.
     */
    private boolean edit;

    public TonglianFujianAdapter(Context context, List<TonglianFujianInfo> dataList, boolean edit) {
        super(context,dataList, R.layout.v_item_tonglianfujian);
        this.edit = edit;
    }


    @Override
    public void convert(final BaseViewHolder holder, final TonglianFujianInfo fujianInfo) {
        // Checks run in order (audio, photo, video), so the first match picks the icon, and a path
        // that matches none gets v_unknow.
        if (FileTypeUtil.isAudio(fujianInfo.getStreamPath())){
            holder.setImageResource(R.id.image,R.drawable.v_video);
        }else if (FileTypeUtil.isPhoto(fujianInfo.getStreamPath())){
            holder.setImageResource(R.id.image,R.drawable.v_image);
        }else if (FileTypeUtil.isVideo(fujianInfo.getStreamPath())){
            holder.setImageResource(R.id.image,R.drawable.v_video);
        }else {
            holder.setImageResource(R.id.image,R.drawable.v_unknow);
        }

        // When the name is null, the title is not set at all here.
        if (fujianInfo.getFileName() != null)
            holder.setText(R.id.tv_title,fujianInfo.getFileName());

        if (edit){
            holder.setVisible(R.id.delete);
        }else{
            holder.setGone(R.id.delete);
        }

        // The listener is attached even when edit is false; the button is then gone and cannot be
        // tapped.
        holder.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageDialog.show((AppCompatActivity) mContext,"提示","确定删除?",
                        "确定","取消").setOkButton(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                        // The position is read when the user confirms, not captured at bind time.
                        // The delete only happens when the context is a TLFujianActivity; in any
                        // other host, confirming does nothing beyond the dialog's own handling.
                        if (mContext instanceof TLFujianActivity){
                            ((TLFujianActivity)mContext).delete(holder.getItemPosition());
                        }
                        return false;
                    }
                }).setButtonOrientation(LinearLayout.HORIZONTAL);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the item captured at bind time, so a rebound view opens the item it was
                // last bound to.
                FilePreviewUtil.open(mContext,fujianInfo.getStreamPath(),fujianInfo.getFileName());
            }
        });
    }
}
