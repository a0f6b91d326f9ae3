/*
 * Screen that either binds or unbinds an account, chosen by the "type" extra. Tapping the action
 * button shows a loading dialog and sends the typed login id and password to
 * CheckPhoneBindPresenter. A status-0 check result is kept in mResp, and its id goes to
 * UserBindingPresenter with the same type. When binding completes, ADD saves a Userinfo built from
 * mResp and posts BindSuccessEvent(true), while DEL posts BindSuccessEvent(false); both then close
 * the screen. Text watchers keep the button's background and clickability in step with whether
 * both fields hold text.
 */
package com.sytenex.app.ui.Login.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tu.loadingdialog.LoadingDailog;
import com.sytenex.app.R;
import com.sytenex.app.base.AppBaseActivity;
import com.sytenex.app.manager.User.Userinfo;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.Login.Model.BindSuccessEvent;
import com.sytenex.app.ui.Login.Model.CheckPhoneBindReq;
import com.sytenex.app.ui.Login.Model.CheckPhoneBindResp;
import com.sytenex.app.ui.Login.Model.ErrorBodyResp;
import com.sytenex.app.ui.Login.Model.UserBindingReq;
import com.sytenex.app.ui.Login.Model.UserBindingResp;
import com.sytenex.app.ui.Login.Presenter.CheckPhoneBindListener;
import com.sytenex.app.ui.Login.Presenter.CheckPhoneBindPresenter;
import com.sytenex.app.ui.Login.Presenter.UserBindingListener;
import com.sytenex.app.ui.Login.Presenter.UserBindingPresenter;
import com.sytenex.app.ui.userregister.activity.GetIdentifyCodeActivity;
import com.sytenex.app.utils.ValueUtil;

import org.greenrobot.eventbus.EventBus;

public class BindAccountActivity extends AppBaseActivity implements View.OnClickListener,CheckPhoneBindListener,UserBindingListener {

    /**
     * Values for the "type" extra. initView treats ADD as binding and any other value as
     * unbinding, and the same string is passed on to userBinding.
     */
    public static final String TYPE_ADD = "ADD";
    public static final String TYPE_DEL = "DEL";
    RelativeLayout backButton;
    TextView tv_bind;
    TextView tv_register;
    TextView title;
    LoadingDailog dialog;
    ImageView iv_delete_account;
    ImageView iv_psw_visible;
    EditText et_account;
    EditText et_password;
    LinearLayout ll_notice;
    LinearLayout ll_bottom;
    View view_edit1;
    View view_edit2;
    /**
     * Set by the text watchers. Both must be true for the action button to get the active
     * background and be clickable.
     */
    private boolean isAccountHasData;
    private boolean isPswHasData;
    /**
     * True while the password is shown as plain text; the eye icon flips it.
     */
    private boolean isPswVisible;
    String type;  // 跳转类型 绑定/解绑
    private CheckPhoneBindPresenter checkPhoneBindPresenter;
    private UserBindingPresenter userBindingPresenter;
    /**
     * Check result kept between checkPhoneBindCompleted and userBindingCompleted. If it is still
     * null when binding completes, that callback only dismisses the dialog.
     */
    private CheckPhoneBindResp mResp;
    /**
     * type must be non-null, because initView and userBindingCompleted call equals on it.
     */
    public static void gotoActivity(Context context,String type){
        Intent  intent = new Intent(context,BindAccountActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backButton = findViewById(R.id.backButton);
        ll_notice = findViewById(R.id.ll_notice);
        title = findViewById(R.id.title);
        tv_bind = findViewById(R.id.tv_bind);
        et_account = findViewById(R.id.et_account);
        et_password = findViewById(R.id.et_password);
        tv_register = findViewById(R.id.tv_register);
        iv_delete_account = findViewById(R.id.iv_delete_account);
        iv_psw_visible = findViewById(R.id.iv_psw_visible);
        ll_bottom = findViewById(R.id.ll_bottom);
        view_edit1 = findViewById(R.id.view_edit1);
        view_edit2 = findViewById(R.id.view_edit2);
        // Read before initView, which branches on it.
        type =  getIntent().getStringExtra("type");
        initView();
        tv_bind.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        iv_delete_account.setOnClickListener(this);
        iv_psw_visible.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // Both presenters get this activity as their listener, so results come back through the
        // callbacks below.
        checkPhoneBindPresenter = new CheckPhoneBindPresenter(this);
        userBindingPresenter = new UserBindingPresenter(this);
        // The user can cancel the dialog with Back or an outside tap, so it can close before a
        // request finishes.
        dialog = new LoadingDailog.Builder(this)
                .setCancelable(true)
                .setMessage("加载中...")
                .setCancelOutside(true)
                .create();

        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Any non-empty text counts, including a lone space.
                if (s != null && s.toString().length() > 0) {
                    isAccountHasData = true;
                } else {
                    isAccountHasData = false;
                }
                if (isAccountHasData && isPswHasData) {
                    tv_bind.setBackgroundResource(R.drawable.qxdq);
                    tv_bind.setClickable(true);
                } else {
                    tv_bind.setBackgroundResource(R.drawable.weidtlu);
                    tv_bind.setClickable(false);
                }
            }
        });

        // The underline under each field turns dark while its field has focus and light otherwise.
        et_account.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    view_edit1.setBackgroundColor(getResources().getColor(R.color.color_151515));
                } else {
                    view_edit1.setBackgroundColor(getResources().getColor(R.color.color_CCCCCC));
                }
            }
        });

        et_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    view_edit2.setBackgroundColor(getResources().getColor(R.color.color_151515));
                } else {
                    view_edit2.setBackgroundColor(getResources().getColor(R.color.color_CCCCCC));
                }
            }
        });

        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s != null && s.toString().length() > 0) {
                    isPswHasData = true;
                } else {
                    isPswHasData = false;
                }
                // Instead of trusting the flag, the account state is re-read from the field
                // through ValueUtil.isEmpty, so the two watchers can judge the account field by
                // different tests.
                if (!ValueUtil.isEmpty(et_account.getText().toString())) {
                    isAccountHasData = true;
                } else {
                    isAccountHasData = false;
                }
                if (isAccountHasData && isPswHasData) {
                    tv_bind.setBackgroundResource(R.drawable.qxdq);
                    tv_bind.setClickable(true);
                } else {
                    tv_bind.setBackgroundResource(R.drawable.weidtlu);
                    tv_bind.setClickable(false);
                }
            }
        });
    }

    private void initView() {
        // ADD shows the notice and bottom areas with binding labels. Any other type hides them
        // (INVISIBLE, so they keep their space) and shows unbind labels.
        if(type.equals(TYPE_ADD)){
            ll_notice.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.VISIBLE);
            title.setText("绑定");
            tv_bind.setText(getString(R.string.bind_immediately));

        }else {
            ll_notice.setVisibility(View.INVISIBLE);
            ll_bottom.setVisibility(View.INVISIBLE);
            title.setText("解绑");
            tv_bind.setText("立即解绑");
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_bind_account;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_bind) {
            // The dialog stays up until one of the callbacks below dismisses it.
            dialog.show();
            CheckPhoneBindReq req = new CheckPhoneBindReq();
            // The raw field text is sent without trimming.
            req.setLoginId(et_account.getText().toString());
            req.setPassword(et_password.getText().toString());
            checkPhoneBindPresenter.checkPhoneBind(req);

        } else if (id == R.id.tv_register) {
            Intent intent = new Intent(this, GetIdentifyCodeActivity.class);
            // Opens the verification-code screen in registration mode.
            intent.putExtra("isRegister", true);
            startActivity(intent);

        } else if (id == R.id.iv_delete_account) {
            et_account.setText("");

        } else if (id == R.id.iv_psw_visible) {

            // When the password is currently visible, the tap masks it again and swaps the icon;
            // otherwise it unmasks it.
            if (isPswVisible){
                iv_psw_visible.setImageResource(R.drawable.zhengyan);
                et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // An empty field is skipped, so setSelection is only called with a length of at
                // least 1, placing the cursor after the last character.
                if(et_password.getText() != null && et_password.getText().toString() != null && et_password.getText().toString().length() != 0){
                    et_password.setSelection(et_password.getText().toString().length());
                }
                isPswVisible = false;
            }else {
                iv_psw_visible.setImageResource(R.drawable.biyan);
                et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                if(et_password.getText() != null && et_password.getText().toString() != null && et_password.getText().toString().length() != 0){
                    et_password.setSelection(et_password.getText().toString().length());
                }
                isPswVisible = true;
            }

        }else if (id == R.id.backButton) {
            onBackPressed();
        }
    }

    @Override
    public void checkPhoneBindCompleted(CheckPhoneBindResp mResp) {
        // Only status 0 moves on to the binding request. Any other status just closes the dialog,
        // with no message.
        if(mResp.getStatus() == 0){
            try {
                this.mResp =mResp;
                String id = mResp.getId();
                UserBindingReq req = new UserBindingReq();
                // A fixed account type string is sent with every binding request.
                req.setAccountType("ALNELIX_CRE");
                req.setUserId(id);
                // Passing type through makes this one request either bind or unbind.
                userBindingPresenter.userBinding(type, req);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            dialog.dismiss();
        }
    }

    @Override
    public void userBindingCompleted(UserBindingResp resp) {
        dialog.dismiss();
        // The check result is read here, not from resp, which this method does not use.
        if(this.mResp != null){
            if(type.equals(TYPE_ADD)){
                // Fields from the check response are copied into a fresh Userinfo and stored
                // through UserinfoSP as the current user.
                Userinfo userinfo = new Userinfo();
                userinfo.setSub(mResp.getId());
                userinfo.setSelf_defined_org_name(mResp.getSelfDefinedOrgName());
                userinfo.setTitle(mResp.getTitle());
                userinfo.setName(mResp.getName());
                userinfo.setIm_user_id(mResp.getImUserID());
                userinfo.setIm_token(mResp.getImToken());
                userinfo.setPhone_number(mResp.getPhoneNumber());
                userinfo.setPicture(mResp.getPicture());
                UserinfoSP.getInstance().setUserinfo(userinfo);
                // The event is posted before finish so that subscribers learn whether the account
                // is now bound (true) or unbound (false).
                EventBus.getDefault().post(new BindSuccessEvent(true));
                finish();
            }else if(type.equals(TYPE_DEL)){
                EventBus.getDefault().post(new BindSuccessEvent(false));
                finish();
            }
        }
    }

    @Override
    public void userBindingFailed() {
        dialog.dismiss();
        Toast.makeText(this, "绑定失败", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void checkPhoneBindFailed() {
        dialog.dismiss();
        Toast.makeText(this, "绑定失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void checkPhoneBindFailed(ErrorBodyResp resp){
        dialog.dismiss();
        try {
            // A 400 error with details shows its first detail. A 400 error with an empty or null
            // details list shows nothing. A 404 error shows an account-missing message. Anything
            // else, including a null resp, shows the generic failure message.
            if(resp != null && resp.getError() !=null && resp.getError().getCode() == 400){
                if(resp.getError().getDetails() != null && resp.getError().getDetails().size() > 0){
                    // If the first detail is not a CharSequence, the cast throws and the catch
                    // below swallows it, so no toast appears.
                    Toast.makeText(this, (CharSequence) resp.getError().getDetails().get(0) , Toast.LENGTH_SHORT).show();
                }
            }else if(resp != null && resp.getError() !=null && resp.getError().getCode() == 404){
                Toast.makeText(this, "账号不存在", Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(this, "绑定失败", Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
