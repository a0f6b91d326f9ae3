/*
 * A bottom-anchored comment input dialog that passes non-blank text to a SendListener. The public
 * constructor stores the activity, hint and listener, and onCreate, which runs when the dialog is
 * shown, builds the window and focuses the input. The text watcher enables the send button only
 * while the field has text. A tap on send trims the text, refuses blank input with a toast, and
 * otherwise calls the listener and dismisses. dismiss() always hides the soft keyboard before
 * closing.
 */
package com.dy.vertiness.basic.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alnelix.bizbase.base.BaseDialog;
import com.dy.vertiness.R;

public class CommentDialog extends BaseDialog implements TextWatcher, View.OnClickListener {


    private EditText et_content;
    private TextView tv_send;
    private Activity activity;
    private String hintText;
    /**
     * This must be non-null by the time send is tapped, because checkContent calls it without a
     * check.
     */
    public SendListener sendListener;

    public CommentDialog(Activity activity, String hintText, SendListener sendListener) {
        // Fields are assigned after the chained constructor returns. hintText is first read in
        // onCreate, which runs later, on show().
        this(activity, R.style.Comment_Dialog);
        this.activity = activity;
        this.hintText = hintText;
        this.sendListener = sendListener;
    }

    private CommentDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.v_dialog_comment);


        //Dialog Window
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // This asks for the soft keyboard to show when the dialog window takes focus, together
        // with the requestFocus() call below.
        lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
        lp.gravity = Gravity.BOTTOM;
        lp.alpha = 1.0f;//透明度
        // FLAG_DIM_BEHIND is added below, but with a dim amount of 0 the content behind is not
        // darkened.
        lp.dimAmount = 0.0f; //灰度透明度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        et_content = findViewById(R.id.dialog_comment_content);
        et_content.setHint(hintText);
        tv_send = findViewById(R.id.dialog_comment_send);
        et_content.setFocusable(true);
        et_content.setFocusableInTouchMode(true);
        et_content.requestFocus();
        et_content.addTextChangedListener(this);
        tv_send.setOnClickListener(this);
    }

    /**
     * This works only after onCreate has run, since et_content is null before that.
     */
    public void cleanText() {
        et_content.setText("");
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace counts as length here, so the button can be enabled for text that
        // checkContent later rejects after trimming.
        if (s.length() > 0) {
            tv_send.setEnabled(true);
            // This uses a fixed accent colour while enabled and grey while disabled. The state
            // before the first edit comes from the layout.
            tv_send.setTextColor(Color.parseColor("#FF9B11"));
        } else {
            tv_send.setEnabled(false);
            tv_send.setTextColor(Color.GRAY);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_comment_send) {
            checkContent();
        }
    }

    private void checkContent() {
        // Surrounding spaces are trimmed both for the emptiness check and for the text passed to
        // the listener.
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(getContext(), "评论内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        sendListener.sendComment(content);
        dismiss();
    }


    public interface SendListener {
        public void sendComment(String content);
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden first, while the focused view is still attached to the dialog
        // window whose token it uses.
        hideSoftInput();
        super.dismiss();
    }

    private void hideSoftInput() {
        // With no focused view, nothing is hidden.
        View v = getCurrentFocus();
        if (v != null) {
            InputMethodManager im = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (im != null)
                im.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
