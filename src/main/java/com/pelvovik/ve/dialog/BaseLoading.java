/*
 * Plain Dialog used as a loading indicator, configured through a Builder that stores the message,
 * message visibility and cancel flags and applies them only in create(). By default the message is
 * shown, and the dialog cannot be dismissed by back or by an outside touch.
 */
package com.pelvovik.ve.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelvovik.R;

public class BaseLoading extends Dialog {
    public BaseLoading(Context context) {
        super(context);
    }

    public BaseLoading(Context context, int themeResId) {
        super(context,themeResId);
    }

    /**
     * Setters return the Builder for chaining. Each create() call inflates a new view and a new
     * dialog, so one Builder can produce several independent dialogs.
     */
    public static class Builder {
        private boolean isShowMessage = true;
        private String message;
        private Context context;
        private boolean isCancelable = false;
        private boolean isCancelOutside = false;

        public Builder(Context context) {
            this.context = context;
        }


        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }
        public Builder setShowMessage(boolean showMessage){
            isShowMessage=showMessage;
            return this;
        }
        public Builder setCancelable(boolean cancelable) {
            isCancelable = cancelable;
            return this;
        }
        public Builder setCancelOutside(boolean cancelOutside) {
            isCancelOutside = cancelOutside;
            return this;
        }

        public BaseLoading create() {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
            BaseLoading dialog = new BaseLoading(context, R.style.my_dialog_style);
            TextView tipTextView =  view.findViewById(R.id.tipTextView);
            // If the message is shown but was never set, setText receives null and the TextView
            // displays empty text.
            if (isShowMessage){
                tipTextView.setText(message);
            } else {
                tipTextView.setVisibility(View.GONE);
            }
            dialog.setContentView(view);
            // isCancelable governs the back key and isCancelOutside governs touches outside the
            // window; both default to false.
            dialog.setCancelable(isCancelable);
            dialog.setCanceledOnTouchOutside(isCancelOutside);
            return dialog;
        }
    }
}
