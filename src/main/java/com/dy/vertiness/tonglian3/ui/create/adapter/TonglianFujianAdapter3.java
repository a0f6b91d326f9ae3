/*
 * Lists attachments, each row with an icon picked from the file path's type, the file name and a
 * delete button. Tapping a row opens the file with the default previewer. The edit flag, fixed at
 * construction, decides whether the delete button shows. Deleting asks for confirmation and, on
 * OK, passes the row position to TLFujianActivity3.delete, so removal happens only when the
 * adapter's context is that activity.
 */
package com.dy.vertiness.tonglian3.ui.create.adapter;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.alnelix.bizbase.view.dialogfragment.MessageDialog;
import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener;
import com.dy.picvid.lib.preview.FilePreviewUtil;
import com.dy.picvid.lib.preview.FileTypeUtil;
import com.dy.vertiness.R;
import com.dy.vertiness.tonglian3.ui.create.activity.TLFujianActivity3;
import com.dy.vertiness.tonglian3.ui.create.info.TonglianFujianInfo3;

import java.util.List;

public class TonglianFujianAdapter3 extends BaseAdapter<TonglianFujianInfo3> {

    /**
     * When true, rows show the delete button; when false it is gone and takes no space.
     */
    private boolean edit;

    public TonglianFujianAdapter3(Context context, List<TonglianFujianInfo3> infos, boolean edit) {
        super(context, infos, R.layout.v_item_tonglianfujian);
        this.edit = edit;
    }

    @Override
    public void convert(final BaseViewHolder holder, final TonglianFujianInfo3 fujianInfo) {
        // Checks run in the order audio, photo, video, so a path matching more than one type gets
        // the first icon; audio and video share the v_video drawable, and anything else gets
        // v_unknow.
        if (FileTypeUtil.isAudio(fujianInfo.getStreamPath())) {
            holder.setImageResource(R.id.image, R.drawable.v_video);
        } else if (FileTypeUtil.isPhoto(fujianInfo.getStreamPath())) {
            holder.setImageResource(R.id.image, R.drawable.v_image);
        } else if (FileTypeUtil.isVideo(fujianInfo.getStreamPath())) {
            holder.setImageResource(R.id.image, R.drawable.v_video);
        }
        else {
            holder.setImageResource(R.id.image, R.drawable.v_unknow);
        }

        // With a null name the title text is left as it is.
        if (fujianInfo.getFileName() != null) {
            holder.setText(R.id.tv_title, fujianInfo.getFileName());
        }
        if (edit) {
            holder.setVisible(R.id.delete);
        } else {
            holder.setGone(R.id.delete);
        }

        holder.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context is cast to AppCompatActivity to show the dialog, so this adapter
                // must be built with such an activity.
                MessageDialog.show((AppCompatActivity) mContext, "提示", "确定删除?", "确定", "取消")
                        .setOkButton(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                                // The position is read from the holder when OK is pressed; with
                                // any context other than TLFujianActivity3, OK deletes nothing.
                                if (mContext instanceof TLFujianActivity3) {
                                    ((TLFujianActivity3) mContext).delete(holder.getItemPosition());
                                }
                                return false;
                            }
                        }).setButtonOrientation(0);
            }
        });

        //用默认方式打开
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the stored stream path, passing the file name along.
                FilePreviewUtil.open(mContext, fujianInfo.getStreamPath(), fujianInfo.getFileName());
            }
        });
    }
}
