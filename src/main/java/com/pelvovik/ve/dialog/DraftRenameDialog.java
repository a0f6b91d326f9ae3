/*
 * Centered dialog with a text field for renaming a draft. Confirm passes the current non-empty
 * text to changeName, and close calls cancel. The Builder inflates and wires the view in its
 * constructor, so setName can prefill the field before or after create(). Neither button dismisses
 * the dialog; the listener must.
 */
package com.pelvovik.ve.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.pelvovik.R;
import com.alvaza.base.lib.utils.CoreUtils;

public class DraftRenameDialog extends Dialog {

    private DraftRenameDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public interface OnClickRenameListener {
        void changeName(String name);

        void cancel();
    }

    public static class Builder {

        private final Context mContext;
        private final View mView;

        /**
         * Kept as a field so the confirm handler reads the text at click time and setName can
         * write to it.
         */
        private EditText mEtName;

        private OnClickRenameListener mListener;

        public Builder(Context context) {
            mContext = context;
            mView = LayoutInflater.from(context).inflate(R.layout.dialog_draft_rename, null);
            initView();
        }

        private void initView() {
            mEtName = mView.findViewById(R.id.etName);

            Button btn = mView.findViewById(R.id.btnSure);
            btn.setOnClickListener(v -> {
                String name = mEtName.getText().toString();
                // Empty input is ignored and the dialog stays open; whitespace such as " " still
                // passes, since TextUtils.isEmpty only rejects null or zero length.
                if(TextUtils.isEmpty(name))
                    return;
                if(mListener != null) {
                    mListener.changeName(name);
                }
            });
            mView.findViewById(R.id.btnClose).setOnClickListener(v -> {
                if(mListener != null) {
                    mListener.cancel();
                }
            });
        }

        /**
         * Works before create() because the field was found in the constructor.
         */
        public Builder setName(String name) {
            mEtName.setText(name);
            return this;
        }

        public Builder setListener(OnClickRenameListener l) {
            mListener = l;
            return this;
        }

        public DraftRenameDialog create() {
            DraftRenameDialog dialog = new DraftRenameDialog(mContext, R.style.dialog_style);
            dialog.setContentView(mView);
            Window window = dialog.getWindow();
            if(window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                // Width is 80% of the screen width, truncated to an int: 1080 px gives 864 px, and
                // 1081 px gives 864 from 864.8.
                window.setLayout((int) (CoreUtils.getMetrics().widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER_VERTICAL);
                window.setWindowAnimations(R.style.draft_rename_anim);
            }
            // Back and outside touches close it without calling the listener's cancel.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            return dialog;
        }

    }

}
