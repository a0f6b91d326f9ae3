/*
 * Lists file paths for renaming, showing each path's last segment and an icon chosen by media
 * kind. convert fills a row from its path and attaches a rename button. That button reports the
 * row position to the OnRenameClick set through setRenameClick.
 */
package com.alnelix.dysourcedata.sourcedata.adapter;

import android.content.Context;
import android.view.View;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.alnelix.dysourcedata.R;
import com.dy.picvid.lib.preview.FileTypeUtil;

import java.util.List;

public class RenameAdapter extends BaseAdapter<String> {
    private OnRenameClick renameClick;

    public void setRenameClick(OnRenameClick renameClick) {
        this.renameClick = renameClick;
    }

    public RenameAdapter(Context context, List<String> list) {
        super(context, list, R.layout.dyitem_rename);
    }

    @Override
    public void convert(final BaseViewHolder holder, String str) {
        holder.setText(R.id.tv, getName(str));
        // Checked in the order audio, photo, video. A path matching none of them clears the
        // icon here.
        if (FileTypeUtil.isAudio(str)){
            holder.setImageResource(R.id.iv,R.drawable.source_music);
        }else if (FileTypeUtil.isPhoto(str)){
            holder.setImageResource(R.id.iv,R.drawable.source_img);
        }else if (FileTypeUtil.isVideo(str)){
            holder.setImageResource(R.id.iv,R.drawable.source_video);
        }else {
            holder.setImageResource(R.id.iv,0);
        }
        // Without a listener set, the rename tap does nothing.
        holder.setOnClickListener(R.id.rename, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (renameClick != null) {
                    renameClick.rename(holder.getItemPosition());
                }
            }
        });
    }

    /**
     * Returns the text after the last slash, so a/b/c.mp3 gives c.mp3 and a path ending in a slash
     * gives an empty name. Null gives an empty string, and a path without a slash is returned
     * whole.
     */
    private String getName(String str) {
        if (str == null) return "";
        return str.contains("/") ? (str.substring(str.lastIndexOf("/") + 1)) : str;
    }

    public interface OnRenameClick {
        void rename(int position);
    }
}
