package com.dy.picvid.lib.preview.pic;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * The picture viewer's long-press menu: 取消 (0) or 保存图片 (1), the tapped index handed to the
 * listener.
 */
public class PicDownSelectedDialog extends DialogFragment {

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    private OnItemClickListener listener;

    public static PicDownSelectedDialog newInstance() {
        return new PicDownSelectedDialog();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setItems(new String[]{"取消", "保存图片"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) listener.onItemClick(which);
                    }
                })
                .create();
    }
}
