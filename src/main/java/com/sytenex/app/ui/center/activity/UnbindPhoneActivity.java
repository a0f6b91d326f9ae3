/*
 * Confirms ownership of a bound phone number by SMS code, then asks UnBindPhoneApi to unbind it
 * from the current user. The number arrives as the "phoneNumber" intent extra. Requesting a code
 * starts a 61-second SmsCountDownTimer on tv_get_vcode and calls GetCodePresenter. The next button
 * sends the entered code to CheckCodePresenter, and only its success triggers the unbind, whose
 * result returns through unBindSuccess or unBindFail. Every request uses the base URL stored under
 * "platUrl".
 */
package com.sytenex.app.ui.center.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tu.loadingdialog.LoadingDailog;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.utils.ToastUtils;
import com.sytenex.app.R;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.center.Api.UnBindPhoneApi;
import com.sytenex.app.ui.center.Presenter.UnBindPhoneListener;
import com.sytenex.app.ui.userregister.Model.CheckCodeReq;
import com.sytenex.app.ui.userregister.Model.GetCodeReq;
import com.sytenex.app.ui.userregister.Presenter.CheckCodeListener;
import com.sytenex.app.ui.userregister.Presenter.CheckCodePresenter;
import com.sytenex.app.ui.userregister.Presenter.GetCodeListener;
import com.sytenex.app.ui.userregister.Presenter.GetCodePresenter;
import com.sytenex.app.utils.SmsCountDownTimer;

public class UnbindPhoneActivity extends BaseActivity implements UnBindPhoneListener {
    RelativeLayout backButton;
    private TextView tv_get_vcode;
    String phoneNumber;
    UnBindPhoneApi unBindPhoneApi;
    private LoadingDailog dialog;
    private EditText et_code;
    TextView tv_next;
    private TextView tv_no_bind;
    TextView tv_phone;
    private SmsCountDownTimer smsCountDownTimer;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_unbindphone;
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so it stops ticking on tv_get_vcode after the screen is destroyed.
        if (smsCountDownTimer != null) {
            smsCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = new LoadingDailog.Builder(this)
                .setCancelable(true)
                .setMessage("加载中...")
                .setCancelOutside(true)
                .create();
        unBindPhoneApi = new UnBindPhoneApi(this);
        backButton = findViewById(R.id.backButton);
        et_code = findViewById(R.id.et_code);
        tv_get_vcode = findViewById(R.id.tv_get_vcode);
        tv_next = findViewById(R.id.tv_next);
        tv_phone = findViewById(R.id.tv_phone);
        tv_no_bind = findViewById(R.id.tv_no_bind);
        tv_no_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, R.anim.animation_top_to_bottom);
            }
        });
        // Counts 61,000 ms in 1,000 ms steps on tv_get_vcode and is given the get_code string.
        smsCountDownTimer = new SmsCountDownTimer(61 * 1000, 1000, tv_get_vcode, getString(R.string.get_code));
        tv_get_vcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetCodePresenter getCodePresenter = new GetCodePresenter(new GetCodeListener() {
                    @Override
                    public void requestGetCodeCompleted() {
                        dialog.dismiss();
                        Toast.makeText(UnbindPhoneActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void requestGetCodeFailed() {
                        dialog.dismiss();
                        Toast.makeText(UnbindPhoneActivity.this, "验证码发送失败", Toast.LENGTH_SHORT).show();
                        // cancel() on a CountDownTimer does not run onFinish, so it is called
                        // directly to end the countdown at once.
                        smsCountDownTimer.cancel();
                        smsCountDownTimer.onFinish();
                    }
                });

                // The countdown starts before the code request is sent; requestGetCodeFailed stops
                // it again.
                smsCountDownTimer.start();
                GetCodeReq req = new GetCodeReq();
                req.setPhoneNumber(phoneNumber);
                req.setType("RESET_PSD");
                getCodePresenter.getCodeRequest(req, SPUtils.getString(UnbindPhoneActivity.this, "platUrl", ""));
                dialog.show();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, R.anim.animation_top_to_bottom);
            }
        });
        // Without the extra, phoneNumber stays null and tv_phone keeps its layout text.
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        if (phoneNumber != null) {
            // Masks four digits after the first three, so "12345678901" shows as "123****8901";
            // text without that digit run is shown unchanged.
            tv_phone.setText("手机号: " + phoneNumber.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        }
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
                // Checks the raw text, so an input of only spaces counts as a code and is sent.
                if (et_code.getText().toString().isEmpty()) {
                    dialog.dismiss();
                    Toast.makeText(UnbindPhoneActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                CheckCodeReq req = new CheckCodeReq();
                req.setPhoneNumber(phoneNumber);
                req.setType("RESET_PSD");
                req.setVerifyCode(et_code.getText().toString());

                CheckCodePresenter checkCodePresenter = new CheckCodePresenter(new CheckCodeListener() {
                    @Override
                    public void requestCheckCodeCompleted() {
                        // Unbinding is chained to a passed check and uses the cached user's sub;
                        // dialog stays up until unBindSuccess or unBindFail.
                        unBindPhoneApi.unBind(UserinfoSP.getInstance().getUserinfo().getSub(), phoneNumber, SPUtils.getString(UnbindPhoneActivity.this, "platUrl", ""));
                    }

                    @Override
                    public void requestCheckCodeFailed() {
                        dialog.dismiss();
                        Toast.makeText(UnbindPhoneActivity.this, "验证码验证失败", Toast.LENGTH_SHORT).show();
                    }
                });
                checkCodePresenter.checkCodeRequest(req, SPUtils.getString(UnbindPhoneActivity.this, "platUrl", ""));
            }
        });
    }

    @Override
    public void unBindSuccess(String msg) {
        dialog.dismiss();
        ToastUtils.showToastInCenter(this, msg);
        // RESULT_OK tells the caller the number was unbound; the back and no-bind buttons finish
        // without setting a result.
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(0, R.anim.animation_top_to_bottom);
    }

    @Override
    public void unBindFail(String msg) {
        dialog.dismiss();
        ToastUtils.showToastInCenter(this, msg);
    }
}
