/*
 * Runs a sign-in screen that supports up to four credential modes plus a face capture entry. On
 * start it seeds default server URLs and a comma-separated list of allowed modes in preferences,
 * then initView shows the tabs and input panels for those modes. A login click checks the fields
 * of the selected panel and builds a composite username and password for the OAuth token request.
 * On success it decodes the ID token payload into a Userinfo, then starts the tenant and user-info
 * requests side by side. A single tenant leads on to the app list and UserManager login; several
 * open the tenant list screen. A QR scan can replace the server URLs and the mode list, after
 * which initView runs again.
 */
package com.sytenex.app.ui.logincopy.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tu.loadingdialog.LoadingDailog;
import com.alnelix.ailogin.face.FaceLoginManager;
import com.alnelix.ailogin.face.ui.FaceCaptureActivity;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.listener.PermissionListener;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.utils.SPUtils;
import com.sytenex.app.R;
import com.sytenex.app.manager.IM.WY.IMLoginEvent;
import com.sytenex.app.manager.User.UserManager;
import com.sytenex.app.manager.User.Userinfo;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.center.Model.GetUserInfoResp;
import com.sytenex.app.ui.center.Presenter.GetUserInfoListener;
import com.sytenex.app.ui.center.Presenter.GetUserInfoPresenter;
import com.sytenex.app.ui.logincopy.api.GetVersionFunctionApi;
import com.sytenex.app.ui.logincopy.listener.GetAppListsListener;
import com.sytenex.app.ui.logincopy.listener.GetOauthTokenListener;
import com.sytenex.app.ui.logincopy.listener.GetTenantsListener;
import com.sytenex.app.ui.logincopy.listener.GetVersionFunctionListener;
import com.sytenex.app.ui.logincopy.model.BaseUrlResp;
import com.sytenex.app.ui.logincopy.model.GetAppListsResp;
import com.sytenex.app.ui.logincopy.model.GetOauthTokenResp;
import com.sytenex.app.ui.logincopy.model.GetTenantsResp;
import com.sytenex.app.ui.logincopy.model.GetVersionFunctionResp;
import com.sytenex.app.ui.logincopy.presenter.GetAppListsPresenter;
import com.sytenex.app.ui.logincopy.presenter.GetOauthTokenPresenter;
import com.sytenex.app.ui.logincopy.presenter.GetTenantsPresenter;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.app.ui.userregister.Model.GetCodeReq;
import com.sytenex.app.ui.userregister.Presenter.GetCodeListener;
import com.sytenex.app.ui.userregister.Presenter.GetCodePresenter;
import com.sytenex.app.utils.L;
import com.sytenex.app.utils.SmsCountDownTimer;
import com.sytenex.app.utils.ToastUtils;
import com.sytenex.app.utils.ValueUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.netease.nim.uikit.business.team.CustomizeMsgDialog;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click handler for every tappable view and as the callback target of
 * GetOauthTokenPresenter, which reports the token result through getOauthTokenComplete or
 * getOauthTokenFailed.
 */
public class LogincopyActivity extends BaseActivity implements View.OnClickListener, GetOauthTokenListener {
    /**
     * One loading dialog is shared by every network flow. It is shown before a request and
     * dismissed in failure callbacks, on the tenant-list branch, or when the IM login event
     * arrives.
     */
    LoadingDailog dialog;
    /**
     * Field sets per mode: et_account, et_org and et_password belong to mode 1; et_account2 and
     * et_password2 to mode 2; et_account3, et_password3 and et_code3 to mode 3; et_account4 and
     * et_code4 to mode 4.
     */
    private EditText et_account, et_account2, et_org, et_password, et_password2,et_account3, et_account4,
    et_password3,et_code3,et_code4;
    /**
     * tv_way_org1 to tv_way_org4 are the tabs that select modes 1 to 4, and tv_way_org5 opens face
     * capture. tv_get_vcode3 and tv_get_vcode4 request SMS codes for panels 3 and 4.
     */
    private TextView tv_way_org1,tv_way_org2,tv_way_org3,tv_way_org4,tv_way_org5,tv_login,
            tv_get_vcode3, tv_get_vcode4;
    private ImageView iv_psw_visible, iv_psw2_visible,iv_psw3_visible,
            iv_saoyisao,iv_checked;
    /**
     * ll1 to ll4 are the input panels for modes 1 to 4. Only one is visible at a time.
     * ll_login_type is the tab row, shown only when more than one mode is allowed.
     */
    private LinearLayout ll1,ll2,ll3,ll4,ll_login_type;
    /**
     * Which of these three views is visible depends on how many modes the stored mode list holds
     * (see initView).
     */
    private View view_way1,view_way2,view_way3;
    /**
     * The three *Visible flags track whether the matching password field is currently shown as
     * plain text. Each eye-icon click flips its flag.
     */
    private boolean isPswVisible, isPsw2Visible,isPsw3Visible,isPswHasData,isPsw2HasData;
    private boolean isOrgHasData, isAccountHasData, isAccount2HasData;
    private TextView tv_msg;
    /**
     * One countdown per code button, so panels 3 and 4 keep separate cooldowns.
     */
    private SmsCountDownTimer smsCountDownTimer = null;
    private SmsCountDownTimer smsCountDownTimer2 = null;
    private GetCodePresenter getCodePresenter;
    /**
     * A single request object, created in onCreate, is reused by both code buttons. Each click
     * overwrites its phone number and type before sending.
     */
    private GetCodeReq getCodeReq;
    private CustomizeMsgDialog logoutDialog;
    /**
     * Holds "1" to "4". It decides which panel the login click checks and submits. initView sets
     * it, and each tab click overwrites it.
     */
    private  String currentLoginType = "1";//当前选中的登录类型
    /**
     * Request code that tells the face capture result apart from the QR scan result in
     * onActivityResult.
     */
    public static final int RC_FACE_RECOGNIZE = 135;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Seeds the default mode list "1,2,4" before super.onCreate runs, so it is present the
        // first time the screen opens.
        if (TextUtils.isEmpty(SPUtils.getString(this, "loginType", ""))) {
            SPUtils.putString(this, "loginType", "1,2,4");
        }
        super.onCreate(savedInstanceState);
        // With no stored auth URL, default auth and platform URLs are written and the mode list is
        // reset to "1,2,4". A later QR scan overwrites all three.
        if(SPUtils.getString(this,"authUrl","").isEmpty())
        {
            SPUtils.putString(this,"authUrl","https://api.platform.example/");
            SPUtils.putString(this,"platUrl","https://api.platform.example:82/");
            SPUtils.putString(this, "loginType", "1,2,4");
        }
        getCodeReq = new GetCodeReq();
        ll1 = findViewById(R.id.ll1);
        ll2 = findViewById(R.id.ll2);
        ll3 = findViewById(R.id.ll3);
        ll4 = findViewById(R.id.ll4);
        ll_login_type = findViewById(R.id.ll_login_type);
        et_account2 = findViewById(R.id.et_account2);
        et_password2 = findViewById(R.id.et_password2);
        iv_psw2_visible = findViewById(R.id.iv_psw_visible2);
        iv_psw3_visible = findViewById(R.id.iv_psw_visible3);
        et_account = findViewById(R.id.et_account);
        tv_msg = findViewById(R.id.tv_msg);
        iv_saoyisao = findViewById(R.id.iv_saoyisao);
        et_org = findViewById(R.id.et_org);
        et_password = findViewById(R.id.et_password);
        iv_psw_visible = findViewById(R.id.iv_psw_visible);
        view_way1 = findViewById(R.id.view_way1);
        view_way2 = findViewById(R.id.view_way2);
        view_way3 = findViewById(R.id.view_way3);
        tv_way_org1 = findViewById(R.id.tv_way_org1);
        tv_way_org2 = findViewById(R.id.tv_way_org2);
        tv_way_org3 = findViewById(R.id.tv_way_org3);
        tv_way_org4 = findViewById(R.id.tv_way_org4);
        tv_way_org5 = findViewById(R.id.tv_way_org5);
        et_account3 = findViewById(R.id.et_account3);
        et_password3 = findViewById(R.id.et_password3);
        et_code3 = findViewById(R.id.et_code3);
        et_account4 = findViewById(R.id.et_account4);
        et_code4 = findViewById(R.id.et_code4);
        tv_get_vcode3 = findViewById(R.id.tv_get_vcode3);
        tv_get_vcode4 = findViewById(R.id.tv_get_vcode4);
        iv_checked = findViewById(R.id.iv_checked);
        iv_checked.setOnClickListener(this);
        // 61000 ms with a 1000 ms tick gives a countdown of about a minute on the panel 3 code
        // button. The get_code text is the label to put back when it ends.
        smsCountDownTimer = new SmsCountDownTimer(61000, 1000, tv_get_vcode3, getString(R.string.get_code));
        smsCountDownTimer2 = new SmsCountDownTimer(61000, 1000, tv_get_vcode4, getString(R.string.get_code));
        tv_login = findViewById(R.id.tv_login);

        // Must come after every findViewById above, because initListener dereferences those views.
        initListener();

        // The presenter is bound to this activity, so its token results come back through the
        // listener methods below.
        getOauthTokenPresenter = new GetOauthTokenPresenter(this);
        // The loading dialog can be dismissed by back or by tapping outside, so a request may
        // still be running after the user has closed it.
        dialog = new LoadingDailog.Builder(this)
                .setCancelable(true)
                .setMessage("加载中...")
                .setCancelOutside(true)
                .create();

        initPermission();
        // The logout dialog has to be built here, before the kickOut check just below shows it.
        initLogoutDialog();
        //强制推出
        if (getIntent() != null && getIntent().getBooleanExtra("kickOut",false)) {
            logoutDialog.show();
        }

        // initView decides which panel is visible before the fields are prefilled below.
        initView();
        // "Remember password" defaults to true. When it is on, the saved passwords are put back.
        // Panels 2 and 3 both read the single "otherPsw" key.
        if(PreferenceUtils.getPrefBoolean(this, "isRememberPsw", true))
        {
            iv_checked.setImageResource(R.drawable.login_xuanzhong);
            et_password.setText(PreferenceUtils.getPrefString(this, "psw", ""));
            et_password2.setText(PreferenceUtils.getPrefString(this, "otherPsw", ""));
            et_password3.setText(PreferenceUtils.getPrefString(this, "otherPsw", ""));
        }else {
            iv_checked.setImageResource(R.drawable.login_weixuanzhong);
        }
        // Accounts are prefilled whatever the remember flag says. Panels 2, 3 and 4 share the
        // "phoneNumber" value written at login.
        et_account.setText(SPUtils.getString(this,"mutiaccount",""));
        et_org.setText(SPUtils.getString(this,"mutiorg",""));
        et_account2.setText(SPUtils.getString(this,"phoneNumber",""));
        et_account3.setText(SPUtils.getString(this,"phoneNumber",""));
        et_account4.setText(SPUtils.getString(this,"phoneNumber",""));
        // The welcome text uses the platform name stored by a QR scan, or the built-in default
        // when none is stored.
        tv_msg.setText("欢迎使用" + SPUtils.getString(this, "platName", "蜂鸟采编·租户版"));
    }

    @Override
    protected int setLayoutId() {
        // Layout resource that the base class inflates for this screen.
        return R.layout.activity_logincopy;
    }
    /**
     * Raw comma-separated mode list as read from preferences, for example "1,2,4".
     */
    private String loginType = "1";
    /**
     * Rebuilds the tabs and panels from the stored mode list. Example: "1,2,4" contains a comma
     * and splits into 3 parts, both "1" and "2" are present, so view_way1 and view_way2 show, tabs
     * 1, 2 and 4 show, the mode becomes "1", and panel ll1 is displayed.
     */
    private void initView() {
        // Everything is hidden first, so running this again after a QR scan does not leave tabs
        // from the previous mode list visible. tv_way_org5 is not touched here.
        ll_login_type.setVisibility(View.GONE);
        view_way1.setVisibility(View.GONE);
        view_way2.setVisibility(View.GONE);
        view_way3.setVisibility(View.GONE);
        tv_way_org1.setVisibility(View.GONE);
        tv_way_org2.setVisibility(View.GONE);
        tv_way_org3.setVisibility(View.GONE);
        tv_way_org4.setVisibility(View.GONE);
        loginType = SPUtils.getString(this, "loginType", "1");
        Log.i("LogincopyActivity", loginType);
        // A null or empty stored value falls back to the single mode "1".
        if(loginType == null || loginType.isEmpty())
        {
            loginType = "1";
        }
        // Multi-mode path: the tab row appears and the number of parts decides which view_way
        // views show.
        if (loginType.contains(",")) {
            ll_login_type.setVisibility(View.VISIBLE);
            String[] strings = loginType.split(",");
            // Two modes: the first of "1", "2" found picks the view and the default mode.
            // Otherwise view_way3 and mode "3" are used. Example: "2,4" leads to view_way2 and
            // mode "2"; "3,4" leads to view_way3 and mode "3".
            if(strings.length == 2)
            {
                if (loginType.contains("1"))
                {
                    view_way1.setVisibility(View.VISIBLE);
                    view_way2.setVisibility(View.GONE);
                    view_way3.setVisibility(View.GONE);
                    currentLoginType = "1";
                }else if (loginType.contains("2"))
                {
                    view_way1.setVisibility(View.GONE);
                    view_way2.setVisibility(View.VISIBLE);
                    view_way3.setVisibility(View.GONE);
                    currentLoginType = "2";
                }else {
                    view_way1.setVisibility(View.GONE);
                    view_way2.setVisibility(View.GONE);
                    view_way3.setVisibility(View.VISIBLE);
                    currentLoginType = "3";
                }
            }else if(strings.length == 3)
            {
                if (!loginType.contains("1"))
                {
                    view_way1.setVisibility(View.GONE);
                    view_way2.setVisibility(View.VISIBLE);
                    view_way3.setVisibility(View.VISIBLE);
                    currentLoginType = "2";
                }else if (!loginType.contains("2"))
                {
                    view_way1.setVisibility(View.VISIBLE);
                    view_way2.setVisibility(View.GONE);
                    view_way3.setVisibility(View.VISIBLE);
                    currentLoginType = "1";
                }else {
                    view_way1.setVisibility(View.VISIBLE);
                    view_way2.setVisibility(View.VISIBLE);
                    view_way3.setVisibility(View.GONE);
                    currentLoginType = "1";
                }
            }else if (strings.length == 4)
            {
                // Four modes: all three views show and mode "1" is preselected.
                view_way1.setVisibility(View.VISIBLE);
                view_way2.setVisibility(View.VISIBLE);
                view_way3.setVisibility(View.VISIBLE);
                currentLoginType = "1";
            }

            // Each tab shows when its digit appears anywhere in the raw string. The checks are
            // plain substring tests, not comparisons against the split parts.
            if (loginType.contains("1")) {
                tv_way_org1.setVisibility(View.VISIBLE);
            }
            if (loginType.contains("2")) {
                tv_way_org2.setVisibility(View.VISIBLE);
            }
            if (loginType.contains("3")) {
                tv_way_org3.setVisibility(View.VISIBLE);
            }
            if (loginType.contains("4")) {
                tv_way_org4.setVisibility(View.VISIBLE);
            }
        }else {
            ll_login_type.setVisibility(View.GONE);
            // Single mode: the whole stored string becomes the selected mode. For example "4"
            // shows only panel ll4, with no tab row.
            currentLoginType = loginType;
        }

        // The first digit matched wins. Any value containing none of "1", "2" or "3" falls through
        // to panel 4. The selected tab is drawn in color_333333 and the rest in color_999999.
        if (currentLoginType.contains("1")) {
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.GONE);
            ll3.setVisibility(View.GONE);
            ll4.setVisibility(View.GONE);
            tv_way_org1.setTextColor(getResources().getColor(R.color.color_333333));
            tv_way_org2.setTextColor(getResources().getColor(R.color.color_999999));
            tv_way_org3.setTextColor(getResources().getColor(R.color.color_999999));
            tv_way_org4.setTextColor(getResources().getColor(R.color.color_999999));
        } else if (currentLoginType.contains("2")) {
            ll1.setVisibility(View.GONE);
            ll2.setVisibility(View.VISIBLE);
            ll3.setVisibility(View.GONE);
            ll4.setVisibility(View.GONE);
            tv_way_org1.setTextColor(getResources().getColor(R.color.color_999999));
            tv_way_org2.setTextColor(getResources().getColor(R.color.color_333333));
            tv_way_org3.setTextColor(getResources().getColor(R.color.color_999999));
            tv_way_org4.setTextColor(getResources().getColor(R.color.color_999999));
        }else if (currentLoginType.contains("3")){
            ll1.setVisibility(View.GONE);
            ll2.setVisibility(View.GONE);
            ll3.setVisibility(View.VISIBLE);
            ll4.setVisibility(View.GONE);
            tv_way_org1.setTextColor(getResources().getColor(R.color.color_999999));
            tv_way_org2.setTextColor(getResources().getColor(R.color.color_999999));
            tv_way_org3.setTextColor(getResources().getColor(R.color.color_333333));
            tv_way_org4.setTextColor(getResources().getColor(R.color.color_999999));
        }else {
            ll1.setVisibility(View.GONE);
            ll2.setVisibility(View.GONE);
            ll3.setVisibility(View.GONE);
            ll4.setVisibility(View.VISIBLE);
            tv_way_org1.setTextColor(getResources().getColor(R.color.color_999999));
            tv_way_org2.setTextColor(getResources().getColor(R.color.color_999999));
            tv_way_org3.setTextColor(getResources().getColor(R.color.color_999999));
            tv_way_org4.setTextColor(getResources().getColor(R.color.color_333333));
        }
    }

    private void initListener() {
        // iv_checked is not registered here because onCreate already does it, right after finding
        // that view.
        tv_login.setOnClickListener(this);
        iv_psw_visible.setOnClickListener(this);
        iv_saoyisao.setOnClickListener(this);
        tv_way_org1.setOnClickListener(this);
        tv_way_org2.setOnClickListener(this);
        tv_way_org3.setOnClickListener(this);
        tv_way_org4.setOnClickListener(this);
        tv_way_org5.setOnClickListener(this);
        tv_get_vcode3.setOnClickListener(this);
        tv_get_vcode4.setOnClickListener(this);
        iv_psw2_visible.setOnClickListener(this);
        iv_psw3_visible.setOnClickListener(this);
    }

    private GetOauthTokenPresenter getOauthTokenPresenter;
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_psw_visible) {
            // Switching back to masked text means setting the text class together with the
            // password variation. The cursor is then moved to the end so typing continues after
            // the existing characters.
            if (isPswVisible) {
                iv_psw_visible.setImageResource(R.drawable.zhengyan);
                et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                if (et_password.getText() != null && et_password.getText().toString() != null && et_password.getText().toString().length() != 0) {
                    et_password.setSelection(et_password.getText().toString().length());
                }
                isPswVisible = false;
            } else {
                //否则则给它设置成可见状态，并把图片设置成“可见”的图标
                iv_psw_visible.setImageResource(R.drawable.biyan);
                // Shows the password as readable text. The same cursor-to-end step follows, as in
                // the masked branch.
                et_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                if (et_password.getText() != null && et_password.getText().toString() != null && et_password.getText().toString().length() != 0) {
                    et_password.setSelection(et_password.getText().toString().length());
                }
                isPswVisible = true;
            }
        } else if (v.getId() == R.id.tv_login) {
            // Mode 1 needs account, organization and password. Each field is checked after
            // trimming, and the first empty one stops the click with a toast.
            if(currentLoginType.equals("1"))
            {
                if (et_account.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (et_org.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, "请输入机构", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (et_password.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (et_account.getText().toString().isEmpty() || et_org.getText().toString().isEmpty()
                        ||et_password.getText().toString().isEmpty())
                {
                    return;
                }
                // Account and organization are saved before the request is sent, so they prefill
                // on the next launch even if this login fails.
                SPUtils.putString(this,"mutiaccount", et_account.getText().toString());
                SPUtils.putString(this,"mutiorg", et_org.getText().toString());
                dialog.show();
                if(!SPUtils.getString(this,"authUrl","").isEmpty())
                {
                    // The username sent is account, "@@", organization. Example: account "u1" and
                    // organization "org1" become "u1@@org1", with the raw password.
                    getOauthTokenPresenter.getOauthToken(et_account.getText().toString() + "@@" + et_org.getText().toString(), et_password.getText().toString(), SPUtils.getString(this, "authUrl", ""));
                }else{
                    Toast.makeText(this,"请通过扫一扫配置地址",Toast.LENGTH_SHORT).show();
                }

            }else if(currentLoginType.equals("2"))
            {
                if (et_account2.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (et_password2.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (et_account2.getText().toString().isEmpty()||et_password2.getText().toString().isEmpty())
                {return;}

                // Mode 2 saves the phone under both "mutiphone" and "phoneNumber". The latter is
                // what onCreate uses to prefill panels 2 to 4.
                SPUtils.putString(this,"mutiphone", et_account2.getText().toString());
                dialog.show();
                SPUtils.putString(this, "phoneNumber", et_account2.getText().toString());
                if(!SPUtils.getString(this,"authUrl","").isEmpty())
                {
                    // The phone number gets the "##LOGIN_TYPE_CLOUD" suffix, and the password is
                    // sent unchanged.
                    getOauthTokenPresenter.getOauthToken(et_account2.getText().toString() + "##LOGIN_TYPE_CLOUD", et_password2.getText().toString(), SPUtils.getString(this, "authUrl", ""));
                }else{
                    Toast.makeText(this, "请通过扫一扫配置地址", Toast.LENGTH_SHORT).show();
                }
            }else if(currentLoginType.equals("3"))
            {
                // Mode 3 needs phone, SMS code and password. They are checked in that order, and
                // the first empty one is reported.
                if (et_account3.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (et_code3.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (et_password3.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (et_account3.getText().toString().isEmpty()||et_code3.getText().toString().isEmpty()||
                        et_password3.getText().toString().isEmpty())
                {return;}

                SPUtils.putString(this,"mutiphone", et_account3.getText().toString());
                dialog.show();
                SPUtils.putString(this, "phoneNumber", et_account3.getText().toString());
                if(!SPUtils.getString(this,"authUrl","").isEmpty())
                {
                    // The password field carries password, "@@", code and a mode suffix. Example:
                    // "pw" with code "123456" becomes "pw@@123456##PWD_AND_VERIFYCODE".
                    getOauthTokenPresenter.getOauthToken(et_account3.getText().toString() + "##LOGIN_TYPE_CLOUD", et_password3.getText().toString() + "@@" + et_code3.getText().toString() + "##PWD_AND_VERIFYCODE", SPUtils.getString(this, "authUrl", ""));
                }else{
                    Toast.makeText(this, "请通过扫一扫配置地址", Toast.LENGTH_SHORT).show();
                }

            }else if(currentLoginType.equals("4"))
            {
                // Mode 4 uses only phone and SMS code. No password is read.
                if (et_account4.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (et_code4.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (et_account4.getText().toString().isEmpty()||et_code4.getText().toString().isEmpty())
                {return;}

                SPUtils.putString(this,"mutiphone", et_account4.getText().toString());
                dialog.show();
                SPUtils.putString(this, "phoneNumber", et_account4.getText().toString());
                if(!SPUtils.getString(this,"authUrl","").isEmpty())
                {
                    // The code alone stands in for the password, with a suffix. Example: "123456"
                    // becomes "123456##VERIFYCODE".
                    getOauthTokenPresenter.getOauthToken(et_account4.getText().toString() + "##LOGIN_TYPE_CLOUD", et_code4.getText().toString() + "##VERIFYCODE", SPUtils.getString(this, "authUrl", ""));
                }else{
                    Toast.makeText(this, "请通过扫一扫配置地址", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (v.getId() == R.id.iv_saoyisao) {
            // Opens the QR scanner. Its result comes back to onActivityResult under
            // REQUEST_CODE_SCAN.
            Intent intent = new Intent(LogincopyActivity.this, CaptureActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SCAN);
        } else if (v.getId() == R.id.iv_psw_visible2) {
            // Same visibility toggle as for the mode 1 password, applied to the panel 2 field and
            // its own flag.
            if (isPsw2Visible) {
                iv_psw2_visible.setImageResource(R.drawable.zhengyan);
                et_password2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                if (et_password2.getText() != null && et_password2.getText().toString() != null && et_password2.getText().toString().length() != 0) {
                    et_password2.setSelection(et_password2.getText().toString().length());
                }
                isPsw2Visible = false;
            } else {
                //否则则给它设置成可见状态，并把图片设置成“可见”的图标
                iv_psw2_visible.setImageResource(R.drawable.biyan);
                et_password2.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                if (et_password2.getText() != null && et_password2.getText().toString() != null && et_password2.getText().toString().length() != 0) {
                    et_password2.setSelection(et_password2.getText().toString().length());
                }
                isPsw2Visible = true;
            }
        }else if (v.getId() == R.id.iv_psw_visible3) {
            // Same visibility toggle again, applied to the panel 3 field and its own flag.
            if (isPsw3Visible) {
                iv_psw3_visible.setImageResource(R.drawable.zhengyan);
                et_password3.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                if (et_password3.getText() != null && et_password3.getText().toString() != null && et_password3.getText().toString().length() != 0) {
                    et_password3.setSelection(et_password3.getText().toString().length());
                }
                isPsw3Visible = false;
            } else {
                //否则则给它设置成可见状态，并把图片设置成“可见”的图标
                iv_psw3_visible.setImageResource(R.drawable.biyan);
                et_password3.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                if (et_password3.getText() != null && et_password3.getText().toString() != null && et_password3.getText().toString().length() != 0) {
                    et_password3.setSelection(et_password3.getText().toString().length());
                }
                isPsw3Visible = true;
            }
        }else if (v.getId() == R.id.tv_way_org1) {
            // A tab click repeats the panel and color switch that initView does for its mode. It
            // also sets currentLoginType, so the next login click submits this panel.
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.GONE);
            ll3.setVisibility(View.GONE);
            ll4.setVisibility(View.GONE);
            tv_way_org1.setTextColor(getResources().getColor(R.color.color_333333));
            tv_way_org2.setTextColor(getResources().getColor(R.color.color_999999));
            tv_way_org3.setTextColor(getResources().getColor(R.color.color_999999));
            tv_way_org4.setTextColor(getResources().getColor(R.color.color_999999));
            currentLoginType = "1";

        }else if (v.getId() == R.id.tv_way_org2) {
            ll1.setVisibility(View.GONE);
            ll2.setVisibility(View.VISIBLE);
            ll3.setVisibility(View.GONE);
            ll4.setVisibility(View.GONE);
            tv_way_org1.setTextColor(getResources().getColor(R.color.color_999999));
            tv_way_org2.setTextColor(getResources().getColor(R.color.color_333333));
            tv_way_org3.setTextColor(getResources().getColor(R.color.color_999999));
            tv_way_org4.setTextColor(getResources().getColor(R.color.color_999999));
            currentLoginType = "2";
        }else if (v.getId() == R.id.tv_way_org3) {
            ll1.setVisibility(View.GONE);
            ll2.setVisibility(View.GONE);
            ll3.setVisibility(View.VISIBLE);
            ll4.setVisibility(View.GONE);
            tv_way_org1.setTextColor(getResources().getColor(R.color.color_999999));
            tv_way_org2.setTextColor(getResources().getColor(R.color.color_999999));
            tv_way_org3.setTextColor(getResources().getColor(R.color.color_333333));
            tv_way_org4.setTextColor(getResources().getColor(R.color.color_999999));
            currentLoginType = "3";
        }else if (v.getId() == R.id.tv_way_org4) {
            ll1.setVisibility(View.GONE);
            ll2.setVisibility(View.GONE);
            ll3.setVisibility(View.GONE);
            ll4.setVisibility(View.VISIBLE);
            tv_way_org1.setTextColor(getResources().getColor(R.color.color_999999));
            tv_way_org2.setTextColor(getResources().getColor(R.color.color_999999));
            tv_way_org3.setTextColor(getResources().getColor(R.color.color_999999));
            tv_way_org4.setTextColor(getResources().getColor(R.color.color_333333));
            currentLoginType = "4";
        }else if (v.getId() == R.id.tv_get_vcode3)
        {
            // A new presenter is created on every click, with a listener tied to panel 3's timer.
            // On failure the timer is cancelled and onFinish is called by hand, so the button
            // label comes back at once.
            getCodePresenter = new GetCodePresenter(new GetCodeListener() {
                @Override
                public void requestGetCodeCompleted() {
                    dialog.dismiss();
                    Toast.makeText(LogincopyActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void requestGetCodeFailed() {
                    dialog.dismiss();
                    Toast.makeText(LogincopyActivity.this, "验证码发送失败", Toast.LENGTH_SHORT).show();
                    smsCountDownTimer.cancel();
                    smsCountDownTimer.onFinish();
                }
            });
            // An empty phone only shows a toast. No timer is started and no request is sent.
            if (et_account3.getText().toString().trim().isEmpty()) {
                ToastUtils.showToast(this, R.string.toast_input_phone_empty);
                return;
            }
            // The phone must be exactly 11 characters and pass ValueUtil.isNumeric1. Example:
            // "1380013800" (10 characters) gets the invalid-phone toast. The countdown starts
            // before the request, and the request goes to the platform URL with type "LOGIN".
            if(et_account3.getText().toString().length() == 11 && ValueUtil.isNumeric1(et_account3.getText().toString())){
                smsCountDownTimer.start();
                getCodeReq.setPhoneNumber(et_account3.getText().toString());
                getCodeReq.setType("LOGIN");
                getCodePresenter.getCodeRequest(getCodeReq,SPUtils.getString(this, "platUrl", ""));
                dialog.show();
            }else {
                ToastUtils.showToast(this, R.string.toast_input_right_phone);
            }
        }else if (v.getId() == R.id.tv_get_vcode4)
        {
            // Mirror of the panel 3 code flow, using et_account4 and smsCountDownTimer2.
            getCodePresenter = new GetCodePresenter(new GetCodeListener() {
                @Override
                public void requestGetCodeCompleted() {
                    dialog.dismiss();
                    Toast.makeText(LogincopyActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void requestGetCodeFailed() {
                    dialog.dismiss();
                    Toast.makeText(LogincopyActivity.this, "验证码发送失败", Toast.LENGTH_SHORT).show();
                    smsCountDownTimer2.cancel();
                    smsCountDownTimer2.onFinish();
                }
            });

            if (et_account4.getText().toString().trim().isEmpty()) {
                ToastUtils.showToast(this, R.string.toast_input_phone_empty);
                return;
            }
            if(et_account4.getText().toString().length() == 11 && ValueUtil.isNumeric1(et_account4.getText().toString())){
                smsCountDownTimer2.start();
                getCodeReq.setPhoneNumber(et_account4.getText().toString());
                getCodeReq.setType("LOGIN");
                getCodePresenter.getCodeRequest(getCodeReq,SPUtils.getString(this, "platUrl", ""));
                dialog.show();
            }else {
                ToastUtils.showToast(this, R.string.toast_input_right_phone);
            }
        }
        else if (v.getId() == R.id.iv_checked) {
             // Flips the stored "remember password" flag, which defaults to true, and swaps the
             // checkbox image. The flag is read only in onCreate, where it decides whether saved
             // passwords refill the fields.
             if(PreferenceUtils.getPrefBoolean(this, "isRememberPsw",true))
             {
                 PreferenceUtils.setPrefBoolean(this, "isRememberPsw",false);
                 iv_checked.setImageResource(R.drawable.login_weixuanzhong);
             }else {
                 PreferenceUtils.setPrefBoolean(this, "isRememberPsw",true);
                 iv_checked.setImageResource(R.drawable.login_xuanzhong);
             }

        }else if(v.getId() == R.id.tv_way_org5)
        {
            //人脸登录
            startActivityForResult(new Intent(this, FaceCaptureActivity.class), RC_FACE_RECOGNIZE);
        }
    }

    /**
     * Request code for the QR scanner, kept apart from RC_FACE_RECOGNIZE.
     */
    private static final int REQUEST_CODE_SCAN = 1001;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SCAN) {
            //处理扫描结果（在界面上显示）
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // The scanner reports result_type 1 with the decoded text in "result_string", or
                // result_type 2 when decoding failed.
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    try {
                        Log.i("vicent", "content = " + result);
                        // The QR text must be JSON matching BaseUrlResp: authorization URL,
                        // platform URL, mode list, and optional version and platform name.
                        BaseUrlResp baseUrlResp = new Gson().fromJson(result, BaseUrlResp.class);
                        // Both URLs must be non-empty. If either is missing, nothing is stored and
                        // no message is shown.
                        if (baseUrlResp != null && baseUrlResp.getAuthorizationUrl() != null && !baseUrlResp.getAuthorizationUrl().isEmpty() &&
                                baseUrlResp.getPlatformUrl() != null && !baseUrlResp.getPlatformUrl().isEmpty()) {
                            // A trailing slash is added when missing, so request paths can be
                            // appended directly. Example: "x/api" is stored as "x/api/", while
                            // "x/api/" is kept as is.
                            SPUtils.putString(this, "authUrl", baseUrlResp.getAuthorizationUrl().endsWith("/") ? baseUrlResp.getAuthorizationUrl() : baseUrlResp.getAuthorizationUrl() + "/");
                            SPUtils.putString(this, "platUrl", baseUrlResp.getPlatformUrl().endsWith("/") ? baseUrlResp.getPlatformUrl() : baseUrlResp.getPlatformUrl() + "/");
                            // addressFunction is reset to false before the version check, so a
                            // server that never reports the feature leaves it off.
                            SPUtils.putBoolean(this, "addressFunction", false);
                            // The scanned mode list replaces the stored one, and initView reads it
                            // a few steps later.
                            SPUtils.putString(this, "loginType", baseUrlResp.getLoginType());
                            // The version is parsed as a double. "1.8" or higher queries the
                            // server's function list, and "1.7" skips the query. Text that is not
                            // a number throws NumberFormatException into the catch below, after
                            // both URLs and the mode list have already been saved.
                            if (baseUrlResp.getVersion() != null && !baseUrlResp.getVersion().isEmpty() && Double.parseDouble(baseUrlResp.getVersion())>= 1.8) {
                                GetVersionFunctionApi getVersionFunctionApi = new GetVersionFunctionApi(new GetVersionFunctionListener() {
                                    @Override
                                    public void getVersionFunctionComplete(GetVersionFunctionResp getVersionFunctionResp) {
                                        // The flag turns true only for an entry with id "address"
                                        // and a functionVersion above 1. For example "2" sets it
                                        // and "1" does not. This callback is asynchronous, so the
                                        // flag can change after the screen has been rebuilt.
                                        if (getVersionFunctionResp != null && getVersionFunctionResp.getFunction() != null && getVersionFunctionResp.getFunction().size() > 0) {
                                            for (GetVersionFunctionResp.FunctionBean bean : getVersionFunctionResp.getFunction()) {
                                                if (bean.getFunctionId().equals("address") && Double.parseDouble(bean.getFunctionVersion()) > 1) {
                                                    SPUtils.putBoolean(LogincopyActivity.this, "addressFunction", true);
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void getVersionFunctionFailed() {

                                    }
                                });
                                // Queries the platform URL that was just stored, including the
                                // added trailing slash.
                                getVersionFunctionApi.getVersionFunction(SPUtils.getString(this, "platUrl"));
                            }
                            // The platform name is saved for the welcome text on later launches
                            // and also shown at once.
                            if (baseUrlResp.getPlatformName() != null) {
                                SPUtils.putString(this, "platName", baseUrlResp.getPlatformName());
                                tv_msg.setText("欢迎使用" + baseUrlResp.getPlatformName());
                            }
                            // Rebuilds the tabs and panels so they match the mode list from the
                            // scan.
                            initView();
                            Toast.makeText(this,"服务信息设置成功",Toast.LENGTH_SHORT).show();
                        }
                    } catch (JsonSyntaxException | NumberFormatException e) {
                        // Reached on malformed JSON or an unparsable version number. Values
                        // written before the failure stay stored.
                        Toast.makeText(this, "数据解析错误", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(LogincopyActivity.this, "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        } else if (requestCode == RC_FACE_RECOGNIZE) {
            // Only a RESULT_OK capture is processed. FaceCaptureActivity returns the image path in
            // the "FILE_PATH" extra.
            if (resultCode == RESULT_OK) {
                String file = data.getStringExtra("FILE_PATH");
                Log.i("FaceRecognize", file);
                // The singleton is initialized before faceSearch. Both callbacks only show a
                // toast, with the matched user id or the failure message.
                FaceLoginManager.getInstance(this).init();
                FaceLoginManager.getInstance(this).faceSearch(file, new FaceLoginManager.Callback() {
                    @Override
                    public void success(String userId) {
                        Toast.makeText(LogincopyActivity.this, userId, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void fail(String msg) {
                        Toast.makeText(LogincopyActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }



    @Override
    public void getOauthTokenComplete(GetOauthTokenResp getOauthTokenResp) {
        if (getOauthTokenResp != null && getOauthTokenResp.getId_token() != null) {
            String content = "";
            try {
                String base64 = getOauthTokenResp.getId_token();
                String[] split = base64.split("\\.");
                content = split[1];
                content = ValueUtil.getUidFromBase64(content, false);
            } catch (Exception e) {
                try {
                    content = ValueUtil.getUidFromBase64(content, true);
                } catch (Exception ex) {
                    ToastUtils.showToast(LogincopyActivity.this, "登录信息解析错误");
                    e.printStackTrace();
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    return;
                }
            }
            // The decoded payload is JSON parsed into Userinfo. It is stored in the UserinfoSP
            // singleton, and its sub value is saved as "userid", which keys the tenant and
            // user-info requests below.
            Userinfo userinfo = new Gson().fromJson(content, Userinfo.class);
            UserinfoSP.getInstance().setUserinfo(userinfo);
            PreferenceUtils.setPrefString(LogincopyActivity.this, "userid", userinfo.getSub());
            Log.i("vicentt", userinfo.getSub());
            //获取租户信息
            GetTenantsPresenter getTenantsPresenter = new GetTenantsPresenter(new GetTenantsListener() {
                @Override
                public void getTenantsComplete(GetTenantsResp getTenantsResp) {
                    // The tenant response is stored before any checks, so a null response is
                    // stored too before the failure branch runs.
                    UserinfoSP.getInstance().setTenantsList(getTenantsResp);
                    // "psw" is always saved from panel 1's field, whatever the mode. "otherPsw" is
                    // saved from panel 2 or 3 only when that mode is active. Mode 4 saves no other
                    // password.
                    PreferenceUtils.setPrefString(LogincopyActivity.this,"psw", et_password.getText().toString());
                    if(currentLoginType.equals("2"))
                    {
                        PreferenceUtils.setPrefString(LogincopyActivity.this,"otherPsw", et_password2.getText().toString());
                    }
                    if(currentLoginType.equals("3"))
                    {
                        PreferenceUtils.setPrefString(LogincopyActivity.this,"otherPsw", et_password3.getText().toString());
                    }
                    // Branches on the tenant count: exactly 1 fetches that tenant's apps; more
                    // than 1 opens TenantsListActivity so the user can choose; 0 or a null
                    // response counts as login failure.
                    if (getTenantsResp != null && getTenantsResp.getTotalItems() == 1) {
                        GetAppListsListener getAppListsListener = new GetAppListsListener() {
                            @Override
                            public void getAppListsComplete(GetAppListsResp getAppListsResp) {
                                // The single tenant's id is stored once its app list returns.
                                SPUtils.putString(LogincopyActivity.this, "tenantid", getTenantsResp.getItems().get(0).getId());
                                // Login goes on only when the app list has items. This screen then
                                // waits for the IMLoginEvent handled below before it closes.
                                if (getAppListsResp != null && getAppListsResp.getItems() != null) {
                                    UserinfoSP.getInstance().setAppList(getAppListsResp);
                                    UserManager.getInstance().login(LogincopyActivity.this, UserinfoSP.getInstance().getUserinfo());

                                }
                            }
                            @Override
                            public void getAppListsFailed() {
                                dialog.dismiss();
                                Toast.makeText(LogincopyActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                            }
                        };
                        GetAppListsPresenter getAppListsPresenter = new GetAppListsPresenter(getAppListsListener);
                        getAppListsPresenter.getAppLists(getTenantsResp.getItems().get(0).getId(), SPUtils.getString(LogincopyActivity.this, "platUrl", ""));
                    } else if (getTenantsResp != null && getTenantsResp.getTotalItems() > 1) {
                        // The dialog is closed before the tenant list opens. This activity stays
                        // underneath it and is not finished.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        Intent intent = new Intent(LogincopyActivity.this, TenantsListActivity.class);
                        startActivity(intent);
                    } else {
                        dialog.dismiss();
                        Toast.makeText(LogincopyActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void getTenantsFailed() {
                    dialog.dismiss();
                    Toast.makeText(LogincopyActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                }
            });
            // The tenant request starts first, and the user-info request below runs alongside it.
            // Neither callback waits for the other.
            getTenantsPresenter.getTenants(userinfo.getSub(), SPUtils.getString(this, "platUrl", ""));
            //获取用户信息
            GetUserInfoPresenter getUserInfoPresenter = new GetUserInfoPresenter(new GetUserInfoListener() {
                @Override
                public void requestGetUserInfoCompleted(GetUserInfoResp getUserInfoResp) {
                    if (getUserInfoResp != null) {
                        // Adds the organization name to the same Userinfo object and stores it
                        // again. It can land before or after the tenant flow reads the stored
                        // user.
                        userinfo.setOrg_name(getUserInfoResp.getOrgName());
                        UserinfoSP.getInstance().setUserinfo(userinfo);
                    }
                }

                @Override
                public void requestGetUserInfoFailed() {

                }
            });
            // Arguments are the user's sub, 0, the org code from the stored Userinfo, and the
            // platform URL.
            getUserInfoPresenter.getUserInfoRequest(userinfo.getSub(), 0, UserinfoSP.getInstance().getUserinfo().getOrg_code(),SPUtils.getString(this,"platUrl",""));
        } else {
            // A null response or one without an ID token counts as failure.
            dialog.dismiss();
            Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IMLoginEvent event) {
        super.onEventMainThread(event);
        if (event.getCode() == 1) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            L.i("登录成功");
            startActivity(new Intent(this, TabActivity.class));
            finish();
        }
    }

    @Override
    public void getOauthTokenFailed(String errMsg) {
        // Shows the message passed in by the presenter as it stands.
        dialog.dismiss();
        Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks for network, storage, phone state, camera, microphone and location permissions through
     * the base class helper. Both outcomes only write log lines, and nothing here waits on them.
     */
    public void initPermission() {
        String[] permissions = {
                Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,

        };
        requestRuntimePermission(permissions, new PermissionListener() {
            @Override
            public void onGranted() {
                L.d("允许了权限");
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                // Writes one identical log line per denied permission, without the permission's
                // name.
                for (String permission : deniedPermission) {
                    L.d("没有允许了权限");
                }
            }
        });
    }

    /**
     * Builds the forced-logout dialog once and fills in its title, message and OK button. OK only
     * dismisses the dialog. onCreate shows it when the launching intent carries kickOut set to
     * true.
     */
    private void initLogoutDialog() {
        if (logoutDialog == null)
            logoutDialog = new CustomizeMsgDialog(this, R.style.MyDialog);
        logoutDialog.tv_title.setText("账号在其他设备登录");
        logoutDialog.tv_msg.setText("检测到您的账号在其他设备登录，当前设备将退出登录状态。");
        logoutDialog.okButton.setText(R.string.ok);
        logoutDialog.okButton.setTextColor(getResources().getColor(R.color.color_title_right));
        // The cancel button is made visible here, but this method sets no click handler on it.
        logoutDialog.cancelButton.setVisibility(View.VISIBLE);
        logoutDialog.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutDialog.dismiss();
            }
        });
    }

}
