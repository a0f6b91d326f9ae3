/*
 * Resets the password for a phone number passed in the intent, using an SMS verification code. The
 * user requests a code with GetCodePresenter, which also starts a countdown on the send button.
 * The next button becomes clickable only while the code and both password fields hold non-blank
 * text. Tapping next first checks the code with CheckCodePresenter; only when that succeeds are
 * the two passwords compared and the new one sent through ModPswApi. The activity passes itself to
 * ModPswApi, and modSuccess and modFail close the shared loading dialog. Every request goes to the
 * URL stored under "platUrl".
 */
package com.sytenex.app.ui.center.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tu.loadingdialog.LoadingDailog;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.utils.ToastUtils;
import com.sytenex.app.R;
import com.sytenex.app.ui.center.Api.ModPswApi;
import com.sytenex.app.ui.center.Model.ModPswReq;
import com.sytenex.app.ui.center.Presenter.ModPswListener;
import com.sytenex.app.ui.userregister.Model.CheckCodeReq;
import com.sytenex.app.ui.userregister.Model.GetCodeReq;
import com.sytenex.app.ui.userregister.Presenter.CheckCodeListener;
import com.sytenex.app.ui.userregister.Presenter.CheckCodePresenter;
import com.sytenex.app.ui.userregister.Presenter.GetCodeListener;
import com.sytenex.app.ui.userregister.Presenter.GetCodePresenter;
import com.sytenex.app.utils.SmsCountDownTimer;

public class ModPswActivity extends BaseActivity implements ModPswListener{
    RelativeLayout backButton;
    TextView tv_phone;
    TextView tv_next;
    EditText et_password2;
    EditText et_password3;
    View view_edit2;
    View view_edit3;
    ModPswApi modPswApi;
    LoadingDailog dialog;
    /**
     * Read from the "phoneNumber" intent extra and may be null; requests still carry it as it is.
     */
    String phoneNumber;
    ImageView iv_psw2_visible;
    ImageView iv_psw3_visible;
    /**
     * Whether each password field currently shows plain text; both start hidden, and the click
     * handlers flip them.
     */
    private boolean isPsw2Visible = false;
    private boolean isPsw3Visible = false;

    private EditText et_code;
    private TextView tv_get_vcode;
    private SmsCountDownTimer smsCountDownTimer = null;
    private TextView tv_no_bind;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_modpsw;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One loading dialog is shared by the code request and the password change, and it can be
        // cancelled by back or by touching outside.
        dialog = new LoadingDailog.Builder(this)
                .setCancelable(true)
                .setMessage("加载中...")
                .setCancelOutside(true)
                .create();

        modPswApi = new ModPswApi(this);
        backButton = findViewById(R.id.backButton);
        tv_phone = findViewById(R.id.tv_phone);
        tv_next = findViewById(R.id.tv_next);
        et_password2 = findViewById(R.id.et_password2);
        et_password3 = findViewById(R.id.et_password3);
        view_edit2 = findViewById(R.id.view_edit2);
        view_edit3 = findViewById(R.id.view_edit3);
        iv_psw2_visible = (ImageView) findViewById(R.id.iv_psw2_visible);
        iv_psw3_visible = (ImageView) findViewById(R.id.iv_psw3_visible);

        et_code = findViewById(R.id.et_code);
        tv_get_vcode = findViewById(R.id.tv_get_vcode);
        tv_no_bind = (TextView) findViewById(R.id.tv_no_bind);
        tv_no_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, R.anim.animation_top_to_bottom);
            }
        });
        // Runs 61000 ms with 1000 ms ticks on tv_get_vcode, and the get_code string is passed
        // along with it.
        smsCountDownTimer = new SmsCountDownTimer(61000L, 1000L, tv_get_vcode, getString(R.string.get_code));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, R.anim.animation_top_to_bottom);
            }
        });
        phoneNumber = getIntent().getStringExtra("phoneNumber");

        if (phoneNumber != null) {
            // Masks the middle four digits of an 11-digit number, for example 13812345678 becomes
            // 138****5678; text that does not match the pattern is shown unchanged.
            tv_phone.setText("手机号: " + phoneNumber.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        }

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // One watcher serves all three fields, so any edit rechecks all of them; text is
                // trimmed, so a field holding only spaces still counts as empty.
                if (et_code.getText().toString().trim().isEmpty() || et_password2.getText().toString().trim().isEmpty() || et_password3.getText().toString().trim().isEmpty()) {
                    tv_next.setBackgroundResource(R.drawable.weidtlu);
                    tv_next.setClickable(false);
                } else {
                    tv_next.setBackgroundResource(R.drawable.bg_qxdq2);
                    tv_next.setClickable(true);
                }
            }
        };


        et_code.addTextChangedListener(watcher);
        et_password2.addTextChangedListener(watcher);
        et_password3.addTextChangedListener(watcher);
        et_password2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    view_edit2.setBackgroundColor(getResources().getColor(R.color.color_151515));
                } else {
                    view_edit2.setBackgroundColor(getResources().getColor(R.color.color_CCCCCC));
                }
            }
        });

        et_password3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    view_edit3.setBackgroundColor(getResources().getColor(R.color.color_151515));
                } else {
                    view_edit3.setBackgroundColor(getResources().getColor(R.color.color_CCCCCC));
                }
            }
        });
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //先验证验证码然后修改密码

                if (et_code.getText().toString().isEmpty()){
                    Toast.makeText(ModPswActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The type "RESET_PSD" matches the one used when the code was requested, so the
                // check runs against that same request.
                CheckCodeReq req = new CheckCodeReq();
                req.setPhoneNumber(phoneNumber);
                req.setType("RESET_PSD");
                req.setVerifyCode(et_code.getText().toString());
                new CheckCodePresenter(new CheckCodeListener() {
                    @Override
                    public void requestCheckCodeCompleted() {
                        // The passwords are compared only after the code is accepted, so a
                        // mismatch shows its message only after the verification round trip.
                        if (et_password2.getText().toString().trim().equals(et_password3.getText().toString().trim())){
                            // This dialog is dismissed by modSuccess or modFail when ModPswApi
                            // reports back.
                            dialog.show();
                            ModPswReq req = new ModPswReq();
                            req.setXinPassword(et_password2.getText().toString().trim());
                            req.setPhoneNumber(phoneNumber);
                            modPswApi.mod(req, SPUtils.getString(ModPswActivity.this, "platUrl", ""));
                        }else {
                            ToastUtils.showToastInCenter(ModPswActivity.this, "两次密码不一致");
                        }
                    }
                    @Override
                    public void requestCheckCodeFailed() {
                        Toast.makeText(ModPswActivity.this, "验证码验证失败", Toast.LENGTH_SHORT).show();
                    }

                }).checkCodeRequest(req, SPUtils.getString(ModPswActivity.this, "platUrl", ""));


            }
        });



        // This must come after setOnClickListener, because that call makes the view clickable
        // again; next stays disabled until the watcher sees all three fields filled.
        tv_next.setClickable(false);
        //显示隐藏密码
        iv_psw2_visible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon and input type are chosen from the old flag, which is flipped only at
                // the end; with isPsw2Visible false, the field switches to the visible-password
                // type. Changing the type can move the cursor, so it is put back at the end of any
                // text.
                iv_psw2_visible.setImageResource(isPsw2Visible ? R.drawable.zhengyan : R.drawable.biyan);
                et_password2.setInputType(isPsw2Visible ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                if (et_password2.getText() != null && et_password2.getText().toString().length() != 0) {
                    et_password2.setSelection(et_password2.getText().toString().length());
                }
                isPsw2Visible = !isPsw2Visible;
            }
        });

        iv_psw3_visible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same toggle as for the first password field, with its own flag.
                iv_psw3_visible.setImageResource(isPsw3Visible ? R.drawable.zhengyan : R.drawable.biyan);
                et_password3.setInputType(isPsw3Visible ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                if (et_password3.getText() != null && et_password3.getText().toString().length() != 0) {
                    et_password3.setSelection(et_password3.getText().toString().length());
                }
                isPsw3Visible = !isPsw3Visible;
            }
        });

        tv_get_vcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetCodePresenter presenter = new GetCodePresenter(new GetCodeListener() {
                    @Override
                    public void requestGetCodeCompleted() {
                        dialog.dismiss();
                        Toast.makeText(ModPswActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void requestGetCodeFailed() {
                        dialog.dismiss();
                        Toast.makeText(ModPswActivity.this, "验证码发送失败", Toast.LENGTH_SHORT).show();
                        //让验证码恢复初始状态
                        smsCountDownTimer.cancel();
                        // The timer is cancelled before onFinish is called directly, so no later
                        // tick overwrites the reset button.
                        smsCountDownTimer.onFinish();
                    }
                });
                // The countdown starts as soon as the request is sent, not when it succeeds;
                // requestGetCodeFailed undoes it.
                smsCountDownTimer.start();

                GetCodeReq req = new GetCodeReq();
                req.setPhoneNumber(phoneNumber);
                req.setType("RESET_PSD");
                presenter.getCodeRequest(req, SPUtils.getString(ModPswActivity.this, "platUrl", ""));
                // The dialog is shown after the request is issued, and both callbacks dismiss it.
                dialog.show();

            }
        });

    }

    @Override
    protected void onDestroy() {
        if (smsCountDownTimer != null) {
            // This stops further ticks from updating tv_get_vcode after the activity is destroyed.
            smsCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void modSuccess(String obj) {
        dialog.dismiss();
        ToastUtils.showToastInCenter(ModPswActivity.this, obj);
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(0, R.anim.animation_top_to_bottom);
    }

    @Override
    public void modFail(String obj) {
        // The screen stays open so the user can try again; mod is only called after the code check
        // has already succeeded.
        dialog.dismiss();
        ToastUtils.showToastInCenter(ModPswActivity.this, obj);
    }
}
