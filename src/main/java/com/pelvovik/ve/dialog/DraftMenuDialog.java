/*
 * Bottom-anchored dialog offering four draft actions (export, edit, delete, rename), each
 * forwarded to an OnClickMenuListener. The Builder inflates the layout and wires the buttons in
 * its constructor. The listener is read at click time, so setListener may come before or after
 * create(). The buttons do not dismiss the dialog; the listener has to.
 */
package com.pelvovik.ve.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.pelvovik.R;

public class DraftMenuDialog extends Dialog {

    /**
     * Private, so instances come only from Builder.create().
     */
    private DraftMenuDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public interface OnClickMenuListener {

        void onExport();

        void onEdit();

        void onDelete();

        void onRename();
    }

    public static class Builder {

        private OnClickMenuListener mListener;

        private final View mView;

        private final Context mContext;

        public Builder(Context context) {
            mContext = context;
            // Inflated once per Builder and reused by create(), so create() should run once per
            // Builder; a second dialog would receive a view that already has a parent.
            mView = LayoutInflater.from(context).inflate(R.layout.dialog_draft, null);
            initView();
        }

        private void initView() {
            mView.findViewById(R.id.btn_export).setOnClickListener(v -> {
                // Clicks made before setListener do nothing.
                if(mListener != null) {
                    mListener.onExport();
                }
            });
            mView.findViewById(R.id.btn_edit).setOnClickListener(v -> {
                if(mListener != null) {
                    mListener.onEdit();
                }
            });
            mView.findViewById(R.id.btn_delete).setOnClickListener(v -> {
                if(mListener != null) {
                    mListener.onDelete();
                }
            });
            mView.findViewById(R.id.btn_rename).setOnClickListener(v -> {
                if(mListener != null) {
                    mListener.onRename();
                }
            });
        }

        public Builder setListener(OnClickMenuListener l) {
            mListener = l;
            return this;
        }

        public DraftMenuDialog create() {
            DraftMenuDialog dialog = new DraftMenuDialog(mContext, R.style.dialog_style);
            dialog.setContentView(mView);
            Window window = dialog.getWindow();
            if(window != null) {
                // Transparent window background lets the layout's own drawing show; the dialog
                // spans the full width, wraps its height, sits at the bottom and uses the
                // draft_menu_anim animations.
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.draft_menu_anim);
            }
            // Back and outside touches close it, unlike the button clicks.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            return dialog;
        }
    }
}
