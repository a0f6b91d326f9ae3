/*
 * Screen that takes a new password for the phone number handed over by the code-check screen and
 * sends it as a RESET_PSD request through ResetPswPresenter. Complete is enabled only while the
 * password field has text. On success it reports RESULT_OK, which makes the calling screen close
 * too, and finishes; on failure it shows a toast and hides the loading dialog.
 */
package com.sytenex.app.ui.userregister.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.sytenex.app.R;
import com.sytenex.app.base.AppBaseActivity;
import com.sytenex.app.ui.userregister.Model.ResetPswReq;
import com.sytenex.app.ui.userregister.Presenter.ResetPswListener;
import com.sytenex.app.ui.userregister.Presenter.ResetPswPresenter;
import com.sytenex.app.utils.ToastUtils;

public class ResetPswActivity extends AppBaseActivity implements View.OnClickListener, ResetPswListener {


    RelativeLayout backButton;

    EditText et_psw;

    TextView tv_complete;

    View view_edit1;

    private String phoneNumber;
    private ResetPswPresenter presenter;
    LoadingDailog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backButton=(RelativeLayout) findViewById(R.id.backButton);
        et_psw=(EditText) findViewById(R.id.et_psw);
        tv_complete=(TextView) findViewById(R.id.tv_complete);
        view_edit1=findViewById(R.id.view_edit1);
        // Only a non-empty phoneNumber extra is stored; otherwise the field keeps its default
        // null, and that null is what the request carries.
        if(getIntent().getStringExtra("phoneNumber")!=null&&!getIntent().getStringExtra("phoneNumber").isEmpty()){
            phoneNumber=getIntent().getStringExtra("phoneNumber");
        }
        presenter=new ResetPswPresenter(this);
        dialog = new LoadingDailog.Builder(this)
                .setCancelable(true)
                .setMessage("加载中...")
                .setCancelOutside(true)
                .create();
        backButton.setOnClickListener(this);
        tv_complete.setOnClickListener(this);
        // Complete starts disabled until the watcher sees at least one character.
        tv_complete.setClickable(false);

        et_psw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // No length or content rule applies: one character is enough to enable complete.
                if(s!=null&&s.toString().length()>0){
                    tv_complete.setBackgroundResource(R.drawable.qxdq);
                    tv_complete.setClickable(true);
                }else {
                    tv_complete.setBackgroundResource(R.drawable.weidtlu);
                    tv_complete.setClickable(false);
                }
            }
        });
        // Focus only recolours the line view under the password field.
        et_psw.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    view_edit1.setBackgroundColor(getResources().getColor(R.color.color_151515));
                } else {
                    view_edit1.setBackgroundColor(getResources().getColor(R.color.color_CCCCCC));
                }
            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_resetpsw;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                onBackPressed();
                break;
            case R.id.tv_complete:
                // A new request is built on each tap, with the same RESET_PSD type the code-check
                // screen used in this flow.
                ResetPswReq req=new ResetPswReq();
                req.setPhoneNumber(phoneNumber);
                req.setPassword(et_psw.getText().toString());
                req.setType("RESET_PSD");
                presenter.resetPswRequest(req);
                dialog.show();
                break;
        }
    }


    @Override
    public void requestResetPswCompleted() {
        ToastUtils.showToast(this,"密码重置成功");
        // RESULT_OK is set before finish so GetIdentifyCodeActivity gets it in onActivityResult
        // and finishes too; the dialog is then dismissed, guarded by isShowing.
        setResult(RESULT_OK);
        finish();
        if(dialog.isShowing()){
            dialog.dismiss();
        }
    }


    @Override
    public void requestResetPswFailed() {
        // The screen stays open with the typed password, so complete can be tapped again.
        ToastUtils.showToast(this,"密码重置失败");
        if(dialog.isShowing()){
            dialog.dismiss();
        }
    }

}
