/*
 * Binds a phone number and password to the current user in three chained asynchronous steps.
 * Tapping get-code checks the phone, starts the resend countdown and asks the server to send an
 * SMS code. Tapping next validates every field and checks the code; only when that check succeeds
 * does requestCheckCodeCompleted build and send the bind request. The loading dialog is shown when
 * each request starts and dismissed in the callbacks. When the screen was opened from login
 * (isLogin), a successful bind or the skip button logs the user in, and the IMLoginEvent result
 * then opens TabActivity or shows a failure toast.
 */
package com.sytenex.app.ui.center.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tu.loadingdialog.LoadingDailog;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.SPUtils;
import com.sytenex.app.R;
import com.sytenex.app.manager.IM.WY.IMLoginEvent;
import com.sytenex.app.manager.User.UserManager;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.center.Api.BindPhoneApi;
import com.sytenex.app.ui.center.Model.BindPhoneReq;
import com.sytenex.app.ui.center.Presenter.BindPhoneListener;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.app.ui.userregister.Model.CheckCodeReq;
import com.sytenex.app.ui.userregister.Model.GetCodeReq;
import com.sytenex.app.ui.userregister.Presenter.CheckCodeListener;
import com.sytenex.app.ui.userregister.Presenter.CheckCodePresenter;
import com.sytenex.app.ui.userregister.Presenter.GetCodeListener;
import com.sytenex.app.ui.userregister.Presenter.GetCodePresenter;
import com.sytenex.app.utils.L;
import com.sytenex.app.utils.SmsCountDownTimer;
import com.sytenex.app.utils.ToastUtils;
import com.sytenex.app.utils.ValueUtil;

import org.feezu.liuli.timeselector.Utils.TextUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This class is itself the listener for all three request types, so every presenter and api is
 * built with this.
 */
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener, GetCodeListener, CheckCodeListener, BindPhoneListener {
    RelativeLayout backButton;
    EditText et_phone;
    TextView tv_get_vode;
    EditText et_code;
    EditText et_password;
    EditText et_password2;
    TextView tv_next;
    View view_edit1;
    View view_edit2;
    View view_edit3;
    View view_edit4;
    ImageView iv_psw_visible;
    ImageView iv_psw2_visible;
    TextView tv_no_bind;
    /**
     * Built in onCreate and cancelled in onDestroy; a failed code request also cancels it early.
     */
    SmsCountDownTimer smsCountDownTimer = null;
    //是否登录跳转过来
    boolean isLogin;
    private boolean isPswVisible = false;
    private boolean isPsw2Visible = false;
    BindPhoneApi api;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode shifts the window rather than resizing it, so the focused field stays visible
        // above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The flag defaults to false when there is no intent or no "isLogin" extra.
        if(getIntent()!=null){
            isLogin = getIntent().getBooleanExtra("isLogin",false);
        }
        api = new BindPhoneApi(this);
        backButton = (RelativeLayout) findViewById(R.id.backButton);
        et_phone = (EditText) findViewById(R.id.et_phone);
        tv_get_vode = (TextView) findViewById(R.id.tv_get_vode);
        et_code = (EditText) findViewById(R.id.et_code);
        et_password = (EditText) findViewById(R.id.et_password);
        // Both password fields start hidden; the eye toggles below switch them between hidden and
        // visible.
        et_password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        et_password2 = (EditText) findViewById(R.id.et_password2);
        et_password2.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        tv_next = (TextView) findViewById(R.id.tv_next);
        view_edit1 = findViewById(R.id.view_edit1);
        view_edit2= findViewById(R.id.view_edit2);
        view_edit3= findViewById(R.id.view_edit3);
        view_edit4= findViewById(R.id.view_edit4);
        iv_psw_visible = (ImageView)findViewById(R.id.iv_psw_visible);
        iv_psw2_visible = (ImageView)findViewById(R.id.iv_psw2_visible);
        tv_no_bind = (TextView) findViewById(R.id.tv_no_bind);
        // From login there is no back button, so the user leaves only by binding or by the skip
        // button.
        if(isLogin){
            backButton.setVisibility(View.INVISIBLE);
        } else {
            backButton.setVisibility(View.VISIBLE);
        }
        getCodePresenter = new GetCodePresenter(this);
        getCodeReq = new GetCodeReq();
        checkCodePresenter = new CheckCodePresenter(this);
        checkCodeReq = new CheckCodeReq();
        // The countdown is tied to the get-code label, which it takes along with the string
        // resource passed here.
        smsCountDownTimer = new SmsCountDownTimer(61000, 1000, tv_get_vode, getString(
                R.string.get_code));
        // The dialog can be dismissed by back or an outside tap, and the request keeps running
        // when it is.
        dialog = new LoadingDailog.Builder(this)
                .setCancelable(true)
                .setMessage("加载中...")
                .setCancelOutside(true)
                .create();
        backButton.setOnClickListener(this);
        tv_get_vode.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        tv_no_bind.setOnClickListener(this);
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher sets only its own flag; together the four flags record whether
                // every field currently holds text.
                isPasswordHasData = s != null && s.toString().length() > 0;

                if (isAccountHasData && isCodeHasData && isPasswordHasData && isPassword2HasData) {

                } else {

                }
            }
        });


        et_password2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isPassword2HasData = s != null && s.toString().length() > 0;

                if (isAccountHasData && isCodeHasData && isPasswordHasData && isPassword2HasData) {

                } else {

                }
            }
        });

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isAccountHasData = s != null && s.toString().length() > 0;

                if (isAccountHasData && isCodeHasData && isPasswordHasData && isPassword2HasData) {

                } else {

                }
            }
        });

        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isCodeHasData = s != null && s.toString().length() > 0;
                if (isAccountHasData && isCodeHasData && isPasswordHasData && isPassword2HasData) {

                } else {

                }
            }
        });
        // The icon and input type are chosen from the old flag, which is then flipped. Starting
        // from false, the first tap shows the biyan icon and visible text, and the flag becomes
        // true.
        iv_psw_visible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_psw_visible.setImageResource(isPswVisible ? R.drawable.zhengyan : R.drawable.biyan);
                et_password.setInputType(isPswVisible ?
                        (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT) : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                // Puts the cursor back at the end after the input type change, but only when there
                // is text, so an empty field is left as it is.
                if (et_password.getText() != null && et_password.getText().toString().length() != 0)
                    et_password.setSelection(et_password.getText().toString().length());
                isPswVisible = !isPswVisible;
            }
        });
        iv_psw2_visible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_psw2_visible.setImageResource(isPsw2Visible ? R.drawable.zhengyan : R.drawable.biyan);
                et_password2.setInputType(isPsw2Visible ?
                        (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT) : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                if (et_password2.getText() != null && et_password2.getText().toString().length() != 0)
                    et_password2.setSelection(et_password2.getText().toString().length());
                isPsw2Visible = !isPsw2Visible;
            }
        });
    }
    /**
     * Declared below onCreate but set at construction, so all four flags are false before any
     * watcher runs.
     */
    private boolean isAccountHasData = false;
    private boolean isCodeHasData = false;
    private boolean isPasswordHasData = false;
    private boolean isPassword2HasData = false;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.backButton) {
            onBackPressed();
        } else if (id == R.id.tv_get_vode) {
            // The empty check trims, but the format check below does not, so a number with
            // surrounding spaces passes here and fails there.
            if (et_phone.getText().toString().trim().isEmpty()) {
                ToastUtils.showToast(this, R.string.toast_input_phone_empty);
                return;
            }
            // The raw text must be exactly 11 characters and pass ValueUtil.isNumeric1; for
            // example, a 10-digit entry is rejected before any request is sent.
            if (et_phone.getText().toString().length() != 11 || !ValueUtil.isNumeric1(et_phone.getText().toString())) {
                ToastUtils.showToast(this, R.string.toast_input_right_phone);
                return;
            }
            // The countdown starts before the request is sent; requestGetCodeFailed cancels it if
            // the send fails.
            smsCountDownTimer.start();
            getCodeReq.setPhoneNumber(et_phone.getText().toString());
            getCodeReq.setType(REGISTER);
            // The server base comes from the "platUrl" preference, defaulting to an empty string
            // when none is stored.
            getCodePresenter.getCodeRequest(getCodeReq,SPUtils.getString(this,"platUrl",""));
            dialog.show();
        } else if (id == R.id.tv_next) {
            // Checks run in a fixed order (phone empty, code empty, either password empty,
            // passwords unequal, phone format), and the first failure shows its toast and stops.
            if (et_phone.getText().toString().trim().isEmpty()) {
                ToastUtils.showToast(this, R.string.toast_input_phone_empty);
                return;
            }
            if (et_code.getText().toString().trim().isEmpty()) {
                ToastUtils.showToast(this, "验证码不能为空");
                return;
            }
            if (TextUtil.isEmpty(et_password.getText().toString().trim())
                    || TextUtil.isEmpty(et_password2.getText().toString().trim())) {
                ToastUtils.showToastInCenter(this
                        , "密码不能为空");
                return;
            }
            // Compared after trimming, so passwords that differ only in outer spaces count as
            // equal; the trimmed value is also what gets sent.
            if (!et_password.getText().toString().trim().equals(et_password2.getText().toString().trim())) {
                ToastUtils.showToastInCenter(this
                        , "两次密码不一致");
                return;
            }
            if (et_phone.getText().toString().length() != 11 || !ValueUtil.isNumeric1(et_phone.getText().toString())) {
                ToastUtils.showToast(this, R.string.toast_input_right_phone);
                return;
            }
            checkCodeReq.setPhoneNumber(et_phone.getText().toString());
            checkCodeReq.setType(REGISTER);
            checkCodeReq.setVerifyCode(et_code.getText().toString());
            // Binding does not happen here; it starts only from requestCheckCodeCompleted, after
            // the code is accepted.
            checkCodePresenter.checkCodeRequest(checkCodeReq,SPUtils.getString(this,"platUrl",""));
            dialog.show();
        } else if (id == R.id.tv_no_bind) {
            // Skip: from login it logs in with the stored user info without binding; otherwise it
            // just closes the screen.
            if(isLogin){
                UserManager.getInstance().login(this, UserinfoSP.getInstance().getUserinfo());
            }else {
                this.finish();
            }
        }
    }

    private GetCodePresenter getCodePresenter;
    private GetCodeReq getCodeReq;
    @Override
    public void requestGetCodeCompleted() {
        dialog.dismiss();
        Toast.makeText(this, "验证码发送成功", Toast.LENGTH_LONG).show();
    }

    @Override
    public void requestGetCodeFailed() {
        dialog.dismiss();
        Toast.makeText(this, "验证码发送失败", Toast.LENGTH_LONG).show();
        // onFinish is called directly after cancel, so whatever the countdown does at its natural
        // end also runs now, ahead of time.
        smsCountDownTimer.cancel();
        smsCountDownTimer.onFinish();
    }

    private CheckCodePresenter checkCodePresenter;
    private CheckCodeReq checkCodeReq;
    /**
     * The same REGISTER type is used for both sending and checking the code.
     */
    private static final String REGISTER = "REGISTER";
    private LoadingDailog dialog;
    @Override
    public void requestCheckCodeCompleted() {
        // The dialog shown by tv_next stays up through this step and is dismissed only by
        // bindSuccess or bindFail.
        BindPhoneReq bindPhoneReq = new BindPhoneReq();
        bindPhoneReq.setAccountType("DUCP_USER_ID");
        bindPhoneReq.setPassword(et_password.getText().toString().trim());
        bindPhoneReq.setPhoneNumber(et_phone.getText().toString().trim());
        // Reads the stored user info twice, taking the user id from getSub and the username from
        // getName.
        bindPhoneReq.setUserId(UserinfoSP.getInstance().getUserinfo().getSub());
        bindPhoneReq.setUsername(UserinfoSP.getInstance().getUserinfo().getName());
        // Reads the phone and passwords from the fields again, so edits made while the code was
        // being checked are what get bound.
        api.bind(bindPhoneReq,SPUtils.getString(this,"platUrl",""));
    }

    @Override
    public void requestCheckCodeFailed() {
        dialog.dismiss();
        Toast.makeText(this, "验证码验证失败", Toast.LENGTH_LONG).show();
    }

    @Override
    public void bindSuccess(String msg) {
        dialog.dismiss();
        ToastUtils.showToastInCenter(this,msg);
        // From login, the dialog is already dismissed here, and onEventMainThread later finishes
        // this screen when login succeeds.
        if(isLogin){
            UserManager.getInstance().login(this,UserinfoSP.getInstance().getUserinfo());
        }else {
            this.finish();
        }
    }

    @Override
    public void bindFail(String msg) {
        dialog.dismiss();
        ToastUtils.showToastInCenter(this,msg);
    }

    //im登录状态回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IMLoginEvent event) {
        super.onEventMainThread(event);
        // Only code 1 counts as success; every other code dismisses the dialog and shows the
        // failure toast.
        if(event.getCode()==1){
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            L.i("登录成功");
            // Opens TabActivity and then finishes this screen, so back does not return to binding.
            startActivity(new Intent(this,TabActivity.class));
            this.finish();
        }else {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so the countdown stops updating the label of a
        // destroyed screen.
        if (smsCountDownTimer != null) {
            smsCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_bindphone;
    }
}
