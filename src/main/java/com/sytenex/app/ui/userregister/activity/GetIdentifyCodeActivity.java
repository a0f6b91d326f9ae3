/*
 * Screen that collects a phone number and a verification code, shared by registration and password
 * reset. The Intent's isRegister flag picks the title and the type string sent with both requests.
 * Tapping the get-code text checks for an 11-character numeric number, starts the countdown and
 * asks GetCodePresenter for a code; tapping next sends the number and code to CheckCodePresenter.
 * Both presenters report back through this activity's listener methods. A successful check opens
 * UserRegisterActivity or ResetPswActivity for a result, and this screen finishes when that screen
 * returns RESULT_OK.
 */
package com.sytenex.app.ui.userregister.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tu.loadingdialog.LoadingDailog;
import com.alnelix.bizbase.utils.SPUtils;
import com.sytenex.app.R;
import com.sytenex.app.base.AppBaseActivity;
import com.sytenex.app.ui.userregister.Model.CheckCodeReq;
import com.sytenex.app.ui.userregister.Model.GetCodeReq;
import com.sytenex.app.ui.userregister.Presenter.CheckCodeListener;
import com.sytenex.app.ui.userregister.Presenter.CheckCodePresenter;
import com.sytenex.app.ui.userregister.Presenter.GetCodeListener;
import com.sytenex.app.ui.userregister.Presenter.GetCodePresenter;
import com.sytenex.app.utils.SmsCountDownTimer;
import com.sytenex.app.utils.ToastUtils;
import com.sytenex.app.utils.ValueUtil;

/**
 * 描述：获取验证码
 */
public class GetIdentifyCodeActivity extends AppBaseActivity implements View.OnClickListener, GetCodeListener, CheckCodeListener {
    /**
     * Type strings sent with both the get-code and the check-code request; isRegister chooses
     * between them.
     */
    private static final String REGISTER = "REGISTER";
    private static final String RESET_PSD = "RESET_PSD";
    /**
     * Request codes for startActivityForResult, matched again in onActivityResult to tell which
     * flow returned.
     */
    private static final int REGISTER_CODE = 0x65;
    private static final int FORGET_PSW_CODE = 0x66;

    RelativeLayout backButton;

    TextView title;

    EditText et_phone;

    TextView tv_get_vode;

    EditText et_code;

    View view_edit1;

    View view_edit2;

    TextView tv_next;

    SmsCountDownTimer smsCountDownTimer = null;
    private String phoneNumber;

    /**
     * Kept up to date by the two TextWatchers; next is clickable only while both are true.
     */
    private boolean isAccountHasData;
    private boolean isCodeHasData;
    private GetCodePresenter getCodePresenter;
    private LoadingDailog dialog;
    private GetCodeReq getCodeReq;
    private CheckCodePresenter checkCodePresenter;
    private CheckCodeReq checkCodeReq;

    /**
     * Defaults to false, so a missing extra or a null Intent runs the password-reset flow and
     * sends RESET_PSD.
     */
    private boolean isRegister=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backButton=(RelativeLayout) findViewById(R.id.backButton);
        title=(TextView) findViewById(R.id.title);
        et_phone=(EditText) findViewById(R.id.et_phone);
        tv_get_vode=(TextView) findViewById(R.id.tv_get_vode);
        et_code=(EditText) findViewById(R.id.et_code);
        tv_next=(TextView) findViewById(R.id.tv_next);
        view_edit1=findViewById(R.id.view_edit1);
        view_edit2=findViewById(R.id.view_edit2);
        getCodePresenter=new GetCodePresenter(this);
        getCodeReq=new GetCodeReq();
        checkCodePresenter=new CheckCodePresenter(this);
        checkCodeReq=new CheckCodeReq();
        // One timer is built here and reused: it starts on each valid get-code tap and is
        // cancelled on a failed send and in onDestroy; it runs 61000 ms in 1000 ms ticks on
        // tv_get_vode, with the get_code label.
        smsCountDownTimer = new SmsCountDownTimer(61000, 1000, tv_get_vode, getString(R.string.get_code));

        if(getIntent()!=null){
            isRegister=getIntent().getBooleanExtra("isRegister",false);
            if(isRegister){
                title.setText(R.string.register);
            }else {
                // Outside registration, any non-empty title extra changes the heading from
                // forget-password to change-password; the extra's value is not used.
                if(ValueUtil.isEmpty(getIntent().getStringExtra("title"))){
                    title.setText(R.string.forget_password);
                }else {
                    title.setText(R.string.change_password);
                }
            }
            // A passed-in phone number fills the field and locks it against focus. The flag is set
            // by hand because the TextWatcher is only added further down, so this setText does not
            // reach it.
            if(!ValueUtil.isEmpty(getIntent().getStringExtra("phone"))){
                String phone=getIntent().getStringExtra("phone");
                et_phone.setText(phone);
                isAccountHasData=true;
                et_phone.setFocusable(false);
            }else {
                et_phone.setFocusable(true);
            }

        }
        // Shown while a request runs and dismissed in every callback; because it can be cancelled,
        // including by a touch outside it, the user may close it before the reply arrives.
        dialog = new LoadingDailog.Builder(this)
                .setCancelable(true)
                .setMessage("加载中...")
                .setCancelOutside(true)
                .create();
        backButton.setOnClickListener(this);
        tv_get_vode.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        // Next starts disabled; only the watchers below turn it on, once both fields have text.
        tv_next.setClickable(false);
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text counts and nothing is trimmed, so a single space in the phone
                // field already sets the flag.
                if(s!=null&&s.toString().length()>0){
                    isAccountHasData=true;
                }else {
                    isAccountHasData=false;
                }
                // Both watchers repeat this check, so whichever field changed last decides the
                // button: with the phone filled and the code cleared, next gets the weidtlu
                // background and stops taking clicks.
                if(isAccountHasData&&isCodeHasData){
                    tv_next.setBackgroundResource(R.drawable.qxdq);
                    tv_next.setClickable(true);
                }else {
                    tv_next.setBackgroundResource(R.drawable.weidtlu);
                    tv_next.setClickable(false);
                }
            }
        });
        // Focus only recolours the line view under each field: dark while focused, grey otherwise.
        et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    view_edit1.setBackgroundColor(getResources().getColor(R.color.color_151515));
                } else {
                    view_edit1.setBackgroundColor(getResources().getColor(R.color.color_CCCCCC));
                }
            }
        });
        et_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    view_edit2.setBackgroundColor(getResources().getColor(R.color.color_151515));
                } else {
                    view_edit2.setBackgroundColor(getResources().getColor(R.color.color_CCCCCC));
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
                // Same non-empty rule as the phone watcher, applied to the code field.
                if(s!=null&&s.toString().length()>0){
                    isCodeHasData=true;
                }else {
                    isCodeHasData=false;
                }
                if(isAccountHasData&&isCodeHasData){
                    tv_next.setBackgroundResource(R.drawable.qxdq);
                    tv_next.setClickable(true);

                }else {
                    tv_next.setBackgroundResource(R.drawable.weidtlu);
                    tv_next.setClickable(false);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stop the countdown so it does not keep running after the activity is destroyed.
        if (smsCountDownTimer != null) {
            smsCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_get_identify_code;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                onBackPressed();
                break;
            case R.id.tv_get_vode:
                // An empty or blank number gets its own toast before the format check; otherwise
                // the number must be exactly 11 characters and pass ValueUtil.isNumeric1, so
                // "1380013800" (10 digits) gets the wrong-format toast.
                if(et_phone.getText().toString().trim().isEmpty()) {
                    ToastUtils.showToast(this, R.string.toast_input_phone_empty);
                    return;
                }
                //手机号格式验证
                if ((et_phone.getText().toString().length() == 11) && (ValueUtil.isNumeric1(et_phone.getText().toString()))) {
                    //请求验证码
                    smsCountDownTimer.start();
                    // The countdown has already started above. The single getCodeReq is reused
                    // with its phone and type overwritten, and platUrl is read through SPUtils,
                    // with an empty string when nothing is stored.
                    getCodeReq.setPhoneNumber(et_phone.getText().toString());
                    getCodeReq.setType(isRegister?REGISTER:RESET_PSD);
                    getCodePresenter.getCodeRequest(getCodeReq,SPUtils.getString(this,"platUrl",""));
                    dialog.show();
                }else {
                    ToastUtils.showToast(this,R.string.toast_input_right_phone);
                }
                break;
            case R.id.tv_next:
                //手机号格式验证
                if ((et_phone.getText().toString().length() == 11)&& (ValueUtil.isNumeric1(et_phone.getText().toString()))) {
                    // The number is saved so the next screen gets the same one that was checked.
                    // The code itself is only checked by the server, since the watcher's non-empty
                    // rule is all that applies locally.
                    phoneNumber=et_phone.getText().toString();
                    checkCodeReq.setPhoneNumber(et_phone.getText().toString());
                    checkCodeReq.setType(isRegister?REGISTER:RESET_PSD);
                    checkCodeReq.setVerifyCode(et_code.getText().toString());
                    // Same reuse as for get-code: one checkCodeReq whose fields are overwritten on
                    // each tap, and the same stored platUrl.
                    checkCodePresenter.checkCodeRequest(checkCodeReq,SPUtils.getString(this,"platUrl",""));
                    dialog.show();
                }else {
                    ToastUtils.showToast(this,R.string.toast_input_right_phone);
                }
                break;
        }
    }

    @Override
    public void requestGetCodeCompleted() {
        // The countdown keeps running after a successful send, so the get-code control stays in
        // its countdown state.
        dialog.dismiss();
        Toast.makeText(this,"验证码发送成功",Toast.LENGTH_LONG).show();
    }


    @Override
    public void requestGetCodeFailed() {
        dialog.dismiss();
        Toast.makeText(this,"验证码发送失败",Toast.LENGTH_LONG).show();
        // The countdown is cancelled and its onFinish run directly, ending the wait early so a new
        // code can be asked for after a failed send.
        smsCountDownTimer.cancel();
        smsCountDownTimer.onFinish();
    }

    @Override
    public void requestCheckCodeCompleted() {
        // The request code chosen here tells onActivityResult which flow came back; both screens
        // get the checked phoneNumber extra.
        dialog.dismiss();
        if(isRegister){
            Intent intent=new Intent(this,UserRegisterActivity.class);
            intent.putExtra("phoneNumber",phoneNumber);
            startActivityForResult(intent,REGISTER_CODE);
        }else {
            Intent intent=new Intent(this,ResetPswActivity.class);
            intent.putExtra("phoneNumber",phoneNumber);
            startActivityForResult(intent,FORGET_PSW_CODE);
        }

    }

    @Override
    public void requestCheckCodeFailed() {
        // Both fields keep their text, so the user can correct the code and tap next again.
        dialog.dismiss();
        Toast.makeText(this,"验证码验证失败",Toast.LENGTH_LONG).show();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Either flow returning RESULT_OK closes this screen as well; any other result, such as
        // backing out, leaves it open for another try.
        if (resultCode == RESULT_OK) {
            if (requestCode == REGISTER_CODE) {
                finish();
            } else if (requestCode == FORGET_PSW_CODE) {
                finish();
            }
        }
    }
}
