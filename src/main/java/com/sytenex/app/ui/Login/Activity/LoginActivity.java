/*
 * Runs the login screen. It reads a stored, comma-separated list of login types and two server
 * addresses from SPUtils, then shows up to four credential panels: account with organization,
 * phone with password, phone with password and SMS code, and phone with SMS code. QR scanning,
 * face capture and fingerprint also lead to the same token request. Every path goes through the
 * one GetOauthTokenPresenter. Its callback decodes the returned id_token, stores the user in
 * UserinfoSP, then chains tenant, app-list and phone-binding lookups. The screen finishes only
 * when an IMLoginEvent with code 1 arrives; otherwise it hands off to TenantsListActivity or
 * BindPhoneActivity. Preference keys such as authUrl, platUrl, mutiaccount, mutiorg and loginType
 * carry state between these steps and across launches.
 */
package com.sytenex.app.ui.Login.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tu.loadingdialog.LoadingDailog;
import com.alnelix.ailogin.face.FaceLoginManager;
import com.alnelix.ailogin.face.ui.FaceCaptureActivity;
import com.alnelix.ailogin.fingerprint.BiometricPromptManager;
import com.alnelix.ailogin.fingerprint.FingerStateSP;
import com.alnelix.ailogin.fingerprint.FingerprintSettingGuideUtils;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.listener.PermissionListener;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.view.dialogfragment.MiniDialog;
import com.alnelix.bizbase.view.pinyin.PinyinIndexInfo;
import com.alnelix.newhotspot.utils.AnimationUtil;
import com.sytenex.app.R;
import com.sytenex.app.manager.IM.WY.IMLoginEvent;
import com.sytenex.app.manager.User.UserManager;
import com.sytenex.app.manager.User.Userinfo;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.Login.Api.GetOrgsApi;
import com.sytenex.app.ui.Login.Model.GetOrgsResp;
import com.sytenex.app.ui.Login.Presenter.GetOrgsListener;
import com.sytenex.app.ui.Login.utils.AesEncrptionUtil;
import com.sytenex.app.ui.center.Api.BindSearchApi;
import com.sytenex.app.ui.center.Model.GetUserInfoResp;
import com.sytenex.app.ui.center.Presenter.BindSearchListener;
import com.sytenex.app.ui.center.Presenter.GetUserInfoListener;
import com.sytenex.app.ui.center.Presenter.GetUserInfoPresenter;
import com.sytenex.app.ui.center.activity.BindPhoneActivity;
import com.sytenex.app.ui.logincopy.activity.TenantsListActivity;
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
import com.sytenex.app.ui.zxing.CustomCaptureActivity;
import com.sytenex.app.utils.L;
import com.sytenex.app.utils.SmsCountDownTimer;
import com.sytenex.app.utils.ToastUtils;
import com.sytenex.app.utils.ValueUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.netease.nim.uikit.business.team.CustomizeMsgDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One onClick method dispatches on view id for every control wired in initListener. As the
 * GetOauthTokenListener, the activity also receives the token result of every login path: the four
 * panels, fingerprint and face.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,
        GetOauthTokenListener {

    /**
     * smsCountDownTimer drives tv_get_vcode3 in the password-plus-code panel. smsCountDownTimer2
     * drives tv_get_vcode4 in the code-only panel. Both are built in onCreate, restarted on each
     * valid code request, and cancelled in onDestroy.
     */
    private SmsCountDownTimer smsCountDownTimer = null;
    private SmsCountDownTimer smsCountDownTimer2 = null;

    private ImageView iv_psw_visible1;
    ImageView iv_saoyisao;
    private ImageView iv_remember_psw1;
    private ImageView iv_remember_psw2;
    private ImageView iv_remember_psw3;
    private TextView tv_org1;
    private ImageView iv_zhankai1;
    private ImageView iv_delete1;
    private TextView tv_login1;
    private TextView tv_login2;
    private TextView tv_login3;
    private TextView tv_login4;
    private ImageView iv_psw2_visible;
    private ImageView iv_psw3_visible;

    private GetTenantsPresenter getTenantsPresenter;
    private GetAppListsPresenter getAppListsPresenter;
    private GetCodePresenter getCodePresenter;
    private GetCodeReq getCodeReq;
    private GetOauthTokenPresenter getOauthTokenPresenter;
    BiometricPromptManager mManager;
    private LinearLayout ll_method;
    private LinearLayout ll_account;
    private LinearLayout ll_code;
    private LinearLayout ll_phone;
    private LinearLayout ll_double;
    private LinearLayout ll_face;
    private LinearLayout ll_finger;

    /**
     * Each flag records whether its password field currently shows plain text. Each click on the
     * matching eye icon flips it and swaps the icon and input type together.
     */
    private boolean isPswVisible = false;
    private boolean isPsw2Visible = false;
    private boolean isPsw3Visible = false;

    /**
     * Rebuilt on every call to initOrgsPopup. Its item click handler and dismiss listener both
     * refer to this field, so they act on the newest popup.
     */
    PopupWindow typePopupWindow;

    /**
     * Raw allowed-type list read in initView from the loginType preference, such as "1,2,4". It
     * falls back to "1" when the preference is missing or empty.
     */
    private String loginType = "1";

    /**
     * The panel currently shown: "1" account, "2" phone and password, "3" phone, password and
     * code, "4" code only. The tab clicks and initView set it. After a tenant lookup succeeds, it
     * decides which password field is saved as otherPsw.
     */
    private String currentLoginType = "1";

    private LinearLayout ll_login_type;
    private LinearLayout ll_loginbyaccount;
    private LinearLayout ll_loginbycode;
    private LinearLayout ll_loginbyphone;
    private LinearLayout ll_loginbydouble;
    private ImageView iv_loginbyaccount;
    private ImageView iv_loginbycode;
    private ImageView iv_loginbyphone;
    private ImageView iv_loginbydouble;
    private TextView tv_loginbyaccount;
    private TextView tv_loginbycode;
    private TextView tv_loginbyphone;
    private TextView tv_loginbydouble;


    private EditText et_account1;
    private EditText et_password1;
    private EditText et_account2;
    private EditText et_password2;
    private EditText et_account3;
    private EditText et_password3;
    private EditText et_code3;
    private EditText et_account4;
    private EditText et_code4;
    private TextView tv_get_vcode3;
    private TextView tv_get_vcode4;

    private TextView tv_msg;
    private TextView tv_notice;
    /**
     * Progress dialog shown while the organization list loads. Its isShow flag is checked before
     * showing and before dismissing, so repeated taps on the organization field do not stack or
     * over-dismiss it.
     */
    private MiniDialog mDialog;

    private TextView tvHello;

    /**
     * Loading dialog shown on each login submission, code request and face search. It is dismissed
     * on failures, when several tenants send the user to the tenant list, or when the IM login
     * event arrives. It is cancelable, including by touching outside it.
     */
    LoadingDailog dialog;
    /**
     * Request code that sends the scanner result to the QR branch of onActivityResult.
     * RC_FACE_RECOGNIZE (135) is the other branch.
     */
    private static final int REQUEST_CODE_SCAN = 1001;


    /**
     * Builds the screen. It seeds default server settings on first use, finds every view, creates
     * the timers, presenters and dialogs, applies the allowed login types, then refills fields
     * from the values saved by the last login. Views must be found before initListener and
     * initView run, because both use them directly.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 不让软键盘将底部控件顶起来
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // The null check makes creation idempotent, so the dialog is only built when this field is
        // still empty.
        if (mDialog == null) {
            mDialog = MiniDialog.build(this);
        }

        // Runs only while authUrl is empty, which is the first launch before any scan or reset. It
        // seeds both addresses and the type list "1,2,4". initView turns that into three tabs
        // (account, phone, code) with account preselected. Values already stored, including those
        // written by a QR scan, are never overwritten here.
        if (SPUtils.getString(this, "authUrl", "").isEmpty()) {
            SPUtils.putString(this, "authUrl", "https://api.platform.example/");
            SPUtils.putString(this, "platUrl", "https://api.platform.example:82/");
            SPUtils.putString(this, "loginType", "1,2,4");
        }

        getCodeReq = new GetCodeReq();
        et_account1 = findViewById(R.id.et_account1);
        tv_notice = findViewById(R.id.tv_notice);
        et_password1 = findViewById(R.id.et_password1);
        tv_org1 = findViewById(R.id.tv_org1);
        iv_zhankai1 = findViewById(R.id.iv_zhankai1);
        iv_delete1 = findViewById(R.id.iv_delete1);
        tv_login1 = findViewById(R.id.tv_login1);
        tv_login2 = findViewById(R.id.tv_login2);
        tv_login3 = findViewById(R.id.tv_login3);
        tv_login4 = findViewById(R.id.tv_login4);

        tv_msg = findViewById(R.id.tv_msg);
        tvHello = (TextView) findViewById(R.id.tv_hello);
        // A hidden reset: the fifth tap within the 500 ms spacing rule restores the default
        // addresses, greeting text and platform name, and switches password encryption off. It
        // leaves loginType alone and does not call initView, so the visible tabs stay as they are
        // until the next initView.
        tvHello.setOnClickListener(new ContinutyClickListener(5) {
            @Override
            public void onClick(int clickCount) {
                Log.e("CLICK", "" + clickCount);
                if (clickCount == 5) {
                    ToastUtils.showToast(LoginActivity.this, "地址重置成功");
                    SPUtils.putString(LoginActivity.this, "authUrl", "https://api.platform.example/");
                    SPUtils.putString(LoginActivity.this, "platUrl", "https://api.platform.example:82/");
                    if (tv_msg != null) {
                        tv_msg.setText("欢迎使用蜂鸟采编·租户版");
                    }
                    SPUtils.putString(LoginActivity.this, "platName", "蜂鸟采编·租户版");
                    SPUtils.putBoolean(LoginActivity.this, "PassordEncryption", false);
                }
            }
        });

        et_account2 = findViewById(R.id.et_account2);
        et_password2 = findViewById(R.id.et_password2);
        et_account3 = findViewById(R.id.et_account3);
        et_password3 = findViewById(R.id.et_password3);
        et_code3 = findViewById(R.id.et_code3);
        et_account4 = findViewById(R.id.et_account4);
        et_code4 = findViewById(R.id.et_code4);
        iv_psw2_visible = findViewById(R.id.iv_psw_visible2);
        iv_psw3_visible = findViewById(R.id.iv_psw_visible3);
        iv_remember_psw1 = findViewById(R.id.iv_remember_psw1);
        iv_remember_psw2 = findViewById(R.id.iv_remember_psw2);
        iv_remember_psw3 = findViewById(R.id.iv_remember_psw3);
        iv_saoyisao = findViewById(R.id.iv_saoyisao);
        iv_psw_visible1 = findViewById(R.id.iv_psw_visible1);
        ll_login_type = findViewById(R.id.ll_login_type);
        ll_method = findViewById(R.id.ll_method);

        ll_loginbyaccount = findViewById(R.id.ll_loginbyaccount);
        ll_loginbycode = findViewById(R.id.ll_loginbycode);
        ll_loginbyphone = findViewById(R.id.ll_loginbyphone);
        ll_loginbydouble = findViewById(R.id.ll_loginbydouble);
        iv_loginbyaccount = findViewById(R.id.iv_loginbyaccount);
        iv_loginbycode = findViewById(R.id.iv_loginbycode);
        iv_loginbyphone = findViewById(R.id.iv_loginbyphone);
        iv_loginbydouble = findViewById(R.id.iv_loginbydouble);
        tv_loginbyaccount = findViewById(R.id.tv_loginbyaccount);
        tv_loginbycode = findViewById(R.id.tv_loginbycode);
        tv_loginbyphone = findViewById(R.id.tv_loginbyphone);
        tv_loginbydouble = findViewById(R.id.tv_loginbydouble);

        tv_get_vcode3 = findViewById(R.id.tv_get_vcode3);
        tv_get_vcode4 = findViewById(R.id.tv_get_vcode4);

        ll_account = findViewById(R.id.ll_account);
        ll_code = findViewById(R.id.ll_code);
        ll_phone = findViewById(R.id.ll_phone);
        ll_double = findViewById(R.id.ll_double);
        ll_face = findViewById(R.id.ll_face);
        ll_finger = findViewById(R.id.ll_finger);

        // 61 * 1000 gives a 61000 ms run with a tick every 1000 ms. Each timer is given its own
        // button and the get_code label, so the two code panels count down independently.
        smsCountDownTimer = new SmsCountDownTimer(61 * 1000, 1000, tv_get_vcode3,
                getString(R.string.get_code));
        smsCountDownTimer2 = new SmsCountDownTimer(61 * 1000, 1000, tv_get_vcode4,
                getString(R.string.get_code));

        // Built from this activity. It is consulted only when the fingerprint entry is tapped.
        mManager = BiometricPromptManager.from(this);

        // Must follow the findViewById calls, since it attaches listeners to those fields. It also
        // registers the account watcher before the account text is restored further down.
        initListener();
        // The remember flag defaults to true. When set, panel 1 gets the saved psw value, and
        // panels 2 and 3 both get the one shared otherPsw value. The icons are refreshed here too,
        // so they match the flag that onClick later toggles.
        if (PreferenceUtils.getPrefBoolean(this, "isRememberPsw", true)) {
            iv_remember_psw1.setImageResource(R.drawable.btn_rememberpassword1_selected);
            iv_remember_psw2.setImageResource(R.drawable.btn_rememberpassword2_selected);
            iv_remember_psw3.setImageResource(R.drawable.btn_rememberpassword1_selected);
            et_password1.setText(PreferenceUtils.getPrefString(this, "psw", ""));
            et_password2.setText(PreferenceUtils.getPrefString(this, "otherPsw", ""));
            et_password3.setText(PreferenceUtils.getPrefString(this, "otherPsw", ""));
        } else {
            iv_remember_psw1.setImageResource(R.drawable.btn_rememberpassword_defaul);
            iv_remember_psw2.setImageResource(R.drawable.btn_rememberpassword_defaul);
            iv_remember_psw3.setImageResource(R.drawable.btn_rememberpassword_defaul);
        }

        // One presenter serves every login path, so all token results come back to
        // getOauthTokenComplete or getOauthTokenFailed on this activity.
        getOauthTokenPresenter = new GetOauthTokenPresenter(this);


        dialog = new LoadingDailog.Builder(this)
                .setCancelable(true)
                .setMessage("加载中...")
                .setCancelOutside(true)
                .create();

        // Asks for the runtime permission list once per creation. Its callbacks only log, so a
        // denial does not block login.
        initPermission();

        // Must run before the kickOut check below, because logoutDialog is only created inside
        // initLogoutDialog.
        initLogoutDialog();


        // Callers that start this screen with the boolean extra kickOut set to true get the
        // signed-in-elsewhere notice on top of the login form.
        if (getIntent() != null && getIntent().getBooleanExtra("kickOut", false)) {
            logoutDialog.show();
        }

        // Applies the allowed login types and picks the starting panel before the saved values are
        // filled in.
        initView();
        // Setting the text fires the account watcher. The text equals mutiaccount, so the
        // organization is not cleared, and the next line can then fill in the saved organization
        // name.
        et_account1.setText(SPUtils.getString(this, "mutiaccount", ""));
        tv_org1.setText(SPUtils.getString(this, "mutiorgname", ""));
        // The phone number saved by any phone-based login refills all three phone fields,
        // whichever panel was used last.
        et_account2.setText(SPUtils.getString(this, "phoneNumber", ""));
        et_account3.setText(SPUtils.getString(this, "phoneNumber", ""));
        et_account4.setText(SPUtils.getString(this, "phoneNumber", ""));
        tv_msg.setText("欢迎使用" + SPUtils.getString(this, "platName", "蜂鸟采编·租户版"));

    }

    /**
     * Attaches this activity as click handler for every interactive view, and adds a watcher that
     * ties the organization choice to the account text.
     */
    private void initListener() {
        iv_psw_visible1.setOnClickListener(this);
        iv_saoyisao.setOnClickListener(this);

        ll_account.setOnClickListener(this);
        ll_code.setOnClickListener(this);
        ll_phone.setOnClickListener(this);
        ll_double.setOnClickListener(this);
        ll_face.setOnClickListener(this);
        ll_finger.setOnClickListener(this);
        tv_get_vcode3.setOnClickListener(this);
        tv_get_vcode4.setOnClickListener(this);

        iv_remember_psw1.setOnClickListener(this);
        iv_remember_psw2.setOnClickListener(this);
        iv_remember_psw3.setOnClickListener(this);
        tv_org1.setOnClickListener(this);
        tv_login1.setOnClickListener(this);
        tv_login2.setOnClickListener(this);
        tv_login3.setOnClickListener(this);
        tv_login4.setOnClickListener(this);
        iv_psw2_visible.setOnClickListener(this);
        iv_psw3_visible.setOnClickListener(this);
        iv_delete1.setOnClickListener(this);
        et_account1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clears the shown organization whenever the account text differs from the account
                // last submitted (mutiaccount). The user must then fetch and pick again before the
                // non-empty check in the tv_login1 branch passes. The mutiorg preference itself is
                // not cleared here; it only changes when a new organization is chosen.
                if (!et_account1.getText().toString().equals(SPUtils.getString(LoginActivity.this, "mutiaccount", ""))) {
                    tv_org1.setText("");
                }
            }
        });
    }

    /**
     * Single dispatcher for all wired views, branching on the view id. The login buttons check
     * their fields, save values for the next launch, show the loading dialog and call
     * getOauthToken. Each login type puts together its username and password string in its own
     * way.
     */
    @Override
    public void onClick(View view) {
        // Toggles panel 1 between masked and visible text. Changing the input type resets the
        // cursor, so the cursor is moved back to the end of any existing text.
        if (view.getId() == R.id.iv_psw_visible1) {
            if (isPswVisible) {
                iv_psw_visible1.setImageResource(R.drawable.zhengyan);
                et_password1.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD |
                        InputType.TYPE_CLASS_TEXT);
                if (et_password1.getText() != null && et_password1.getText().toString() != null
                        && et_password1.getText().toString().length() != 0) {
                    et_password1.setSelection(et_password1.getText().toString().length());
                }
                isPswVisible = false;
            } else {
                iv_psw_visible1.setImageResource(R.drawable.biyan);
                et_password1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                if (et_password1.getText() != null && et_password1.getText().toString() != null
                        && et_password1.getText().toString().length() != 0) {
                    et_password1.setSelection(et_password1.getText().toString().length());
                }
                isPswVisible = true;
            }
        } else if (view.getId() == R.id.tv_login1) {
            // The checks run in on-screen order and stop at the first empty field, so only one
            // prompt appears per tap. Whitespace-only input counts as empty.
            if (et_account1.getText().toString().trim().isEmpty()) {
                Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
                return;
            }
            if (tv_org1.getText().toString().trim().isEmpty()) {
                Toast.makeText(this, "请选择机构", Toast.LENGTH_SHORT).show();
                return;
            }
            if (et_password1.getText().toString().trim().isEmpty()) {
                Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                return;
            }

            if (!et_account1.getText().toString().isEmpty()
                    && !tv_org1.getText().toString().isEmpty()
                    && !et_password1.getText().toString().isEmpty()) {


                // The account is saved before the request, so the watcher, the fingerprint path
                // and the next launch all see the last account tried, even if the login then
                // fails.
                SPUtils.putString(this, "mutiaccount", et_account1.getText().toString());
                dialog.show();
                // Without a configured authUrl there is nowhere to send the token request, so the
                // user is told to configure one by scanning.
                if (!SPUtils.getString(this, "authUrl", "").isEmpty()) {
                    // Keeps the raw password so that, after the tenant lookup succeeds, it can be
                    // saved as psw. psw is what onCreate restores and what fingerprint login
                    // sends.
                    etPassword1 = et_password1.getText().toString();
                    // The encryption flag is set to true only by the version-function lookup after
                    // a QR scan. The scan and the five-tap reset set it back to false. The
                    // organization code is read from the mutiorg preference, not from the text
                    // field. For example, account u100 with code A01 is sent as "u100@@A01". With
                    // encryption on, the password becomes the AES output followed by the
                    // "$$PWD_AES_ENCRYPTION" marker.
                    if (SPUtils.getBoolean(this, "PassordEncryption", false)) {
                        try {
                            String encryPassword = AesEncrptionUtil.aesEncode(etPassword1, "YOUR_AES_KEY_16B");
                            getOauthTokenPresenter.getOauthToken(et_account1.getText().toString() + "@@" + SPUtils.getString(this, "mutiorg", ""),
                                    encryPassword + "$$PWD_AES_ENCRYPTION", SPUtils.getString(this, "authUrl", ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        getOauthTokenPresenter.getOauthToken(et_account1.getText().toString() + "@@" + SPUtils.getString(this, "mutiorg", ""),
                                etPassword1, SPUtils.getString(this, "authUrl", ""));
                    }

                } else {
                    Toast.makeText(this, "请通过扫一扫配置地址", Toast.LENGTH_SHORT).show();
                }
            }

        } else if (view.getId() == R.id.tv_login2) {
            // Phone-and-password login. The username is the phone number with "##LOGIN_TYPE_CLOUD"
            // appended, such as "13800000000##LOGIN_TYPE_CLOUD". etPassword1 is not set on this
            // path, so the later save of psw writes whatever value that field already holds.
            if (et_account2.getText().toString().trim().isEmpty()) {
                Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            if (et_password2.getText().toString().trim().isEmpty()) {
                Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                return;
            }

            if (!et_account2.getText().toString().isEmpty() && !et_password2.getText().toString().isEmpty()) {
                SPUtils.putString(this, "mutiphone", et_account2.getText().toString());
                dialog.show();
                // phoneNumber is the key onCreate reads to refill all three phone fields;
                // mutiphone is saved alongside it.
                SPUtils.putString(this, "phoneNumber", et_account2.getText().toString());
                if (!SPUtils.getString(this, "authUrl", "").isEmpty()) {
                    if (SPUtils.getBoolean(this, "PassordEncryption", false)) {
                        try {
                            String encryPassword = AesEncrptionUtil.aesEncode(et_password2.getText().toString(), "YOUR_AES_KEY_16B");
                            getOauthTokenPresenter.getOauthToken(et_account2.getText().toString() + "##LOGIN_TYPE_CLOUD",
                                    encryPassword + "$$PWD_AES_ENCRYPTION", SPUtils.getString(this, "authUrl", ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        getOauthTokenPresenter.getOauthToken(et_account2.getText().toString() + "##LOGIN_TYPE_CLOUD",
                                et_password2.getText().toString(), SPUtils.getString(this, "authUrl", ""));
                    }
                } else {
                    Toast.makeText(this, "请通过扫一扫配置地址", Toast.LENGTH_SHORT).show();
                }


            }

        } else if (view.getId() == R.id.tv_login3) {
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

            if (!et_account3.getText().toString().isEmpty()
                    && !et_code3.getText().toString().isEmpty()
                    && !et_password3.getText().toString().isEmpty()) {
                SPUtils.putString(this, "mutiphone", et_account3.getText().toString());
                dialog.show();
                SPUtils.putString(this, "phoneNumber", et_account3.getText().toString());
                if (!SPUtils.getString(this, "authUrl", "").isEmpty()) {
                    if (SPUtils.getBoolean(this, "PassordEncryption", false)) {
                        try {
                            // The password and the SMS code are joined into one string, such as
                            // "pw@@123456##PWD_AND_VERIFYCODE". With encryption on, that whole
                            // string is AES-encoded and then given the encryption marker.
                            String pswEnc = et_password3.getText().toString() + "@@" + et_code3.getText().toString() + "##PWD_AND_VERIFYCODE";
                            String encryPassword = AesEncrptionUtil.aesEncode(pswEnc, "YOUR_AES_KEY_16B");
                            getOauthTokenPresenter.getOauthToken(et_account3.getText().toString() + "##LOGIN_TYPE_CLOUD",
                                    encryPassword + "$$PWD_AES_ENCRYPTION", SPUtils.getString(this, "authUrl", ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        getOauthTokenPresenter.getOauthToken(et_account3.getText().toString() + "##LOGIN_TYPE_CLOUD",
                                et_password3.getText().toString() + "@@" + et_code3.getText().toString() + "##PWD_AND_VERIFYCODE", SPUtils.getString(this, "authUrl", ""));
                    }
                } else {
                    Toast.makeText(this, "请通过扫一扫配置地址", Toast.LENGTH_SHORT).show();
                }


            }

        } else if (view.getId() == R.id.tv_login4) {
            if (et_account4.getText().toString().trim().isEmpty()) {
                Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            if (et_code4.getText().toString().trim().isEmpty()) {
                Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                return;
            }

            if (!et_account4.getText().toString().isEmpty() && !et_code4.getText().toString().isEmpty()) {
                SPUtils.putString(this, "mutiphone", et_account4.getText().toString());
                dialog.show();
                SPUtils.putString(this, "phoneNumber", et_account4.getText().toString());
                if (!SPUtils.getString(this, "authUrl", "").isEmpty()) {
                    if (SPUtils.getBoolean(this, "PassordEncryption", false)) {
                        try {
                            // Code-only login sends the code with a marker, such as
                            // "123456##VERIFYCODE", as the password part. Encryption, when on,
                            // wraps that whole string.
                            String pswEnc = et_code4.getText().toString() + "##VERIFYCODE";
                            String encryPassword = AesEncrptionUtil.aesEncode(pswEnc, "YOUR_AES_KEY_16B");
                            getOauthTokenPresenter.getOauthToken(et_account4.getText().toString() + "##LOGIN_TYPE_CLOUD",
                                    encryPassword + "$$PWD_AES_ENCRYPTION", SPUtils.getString(this, "authUrl", ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        getOauthTokenPresenter.getOauthToken(et_account4.getText().toString() + "##LOGIN_TYPE_CLOUD",
                                et_code4.getText().toString() + "##VERIFYCODE", SPUtils.getString(this, "authUrl", ""));
                    }
                } else {
                    Toast.makeText(this, "请通过扫一扫配置地址", Toast.LENGTH_SHORT).show();
                }


            }


        } else if (view.getId() == R.id.iv_saoyisao) {
            // The scanner result comes back through onActivityResult under REQUEST_CODE_SCAN,
            // where the server addresses and login types are replaced.
            startActivityForResult(new Intent(this, CustomCaptureActivity.class), REQUEST_CODE_SCAN);
        } else if (view.getId() == R.id.iv_psw_visible2) {
            // Same masking toggle as panel 1, applied to et_password2.
            if (isPsw2Visible) {
                iv_psw2_visible.setImageResource(R.drawable.zhengyan);
                et_password2.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD |
                        InputType.TYPE_CLASS_TEXT);
                if (et_password2.getText() != null && et_password2.getText().toString() != null
                        && et_password2.getText().toString().length() != 0) {
                    et_password2.setSelection(et_password2.getText().toString().length());
                }
                isPsw2Visible = false;
            } else {
                iv_psw2_visible.setImageResource(R.drawable.biyan);
                et_password2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                if (et_password2.getText() != null && et_password2.getText().toString() != null
                        && et_password2.getText().toString().length() != 0) {
                    et_password2.setSelection(et_password2.getText().toString().length());
                }
                isPsw2Visible = true;
            }
        } else if (view.getId() == R.id.iv_psw_visible3) {
            // Same masking toggle as panel 1, applied to et_password3.
            if (isPsw3Visible) {
                iv_psw3_visible.setImageResource(R.drawable.zhengyan);
                et_password3.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD |
                        InputType.TYPE_CLASS_TEXT);
                if (et_password3.getText() != null && et_password3.getText().toString() != null
                        && et_password3.getText().toString().length() != 0) {
                    et_password3.setSelection(et_password3.getText().toString().length());
                }
                isPsw3Visible = false;
            } else {
                iv_psw3_visible.setImageResource(R.drawable.biyan);
                et_password3.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                if (et_password3.getText() != null && et_password3.getText().toString() != null
                        && et_password3.getText().toString().length() != 0) {
                    et_password3.setSelection(et_password3.getText().toString().length());
                }
                isPsw3Visible = true;
            }
        } else if (view.getId() == R.id.ll_account) {
            // Each tab branch shows exactly one of the four credential panels, highlights its own
            // label and icon, and sets currentLoginType to match. tv_notice is visible only for
            // the phone-and-password and code-only panels. These branches must stay in step with
            // the matching blocks at the end of initView.
            ll_loginbyaccount.setVisibility(View.VISIBLE);
            ll_loginbycode.setVisibility(View.GONE);
            tv_notice.setVisibility(View.GONE);
            ll_loginbyphone.setVisibility(View.GONE);
            ll_loginbydouble.setVisibility(View.GONE);
            tv_loginbyaccount.setTextColor(getResources().getColor(R.color.color_333333));
            tv_loginbyphone.setTextColor(getResources().getColor(R.color.color_999999));
            tv_loginbydouble.setTextColor(getResources().getColor(R.color.color_999999));
            tv_loginbycode.setTextColor(getResources().getColor(R.color.color_999999));
            iv_loginbyaccount.setImageResource(R.drawable.btn_login_zhanghao_selected);
            iv_loginbyphone.setImageResource(R.drawable.btn_login_phonenumber_defaul);
            iv_loginbydouble.setImageResource(R.drawable.btn_login_shuangchong_defaul);
            iv_loginbycode.setImageResource(R.drawable.btn_login_yanzhengma_defaul);
            currentLoginType = "1";

        } else if (view.getId() == R.id.ll_phone) {
            ll_loginbyaccount.setVisibility(View.GONE);
            ll_loginbycode.setVisibility(View.GONE);
            ll_loginbyphone.setVisibility(View.VISIBLE);
            tv_notice.setVisibility(View.VISIBLE);
            ll_loginbydouble.setVisibility(View.GONE);
            tv_loginbyphone.setTextColor(getResources().getColor(R.color.color_333333));
            tv_loginbyaccount.setTextColor(getResources().getColor(R.color.color_999999));
            tv_loginbydouble.setTextColor(getResources().getColor(R.color.color_999999));
            tv_loginbycode.setTextColor(getResources().getColor(R.color.color_999999));
            iv_loginbyaccount.setImageResource(R.drawable.btn_login_zhanghao_defaul);
            iv_loginbyphone.setImageResource(R.drawable.btn_login_phonenumber_selected);
            iv_loginbydouble.setImageResource(R.drawable.btn_login_shuangchong_defaul);
            iv_loginbycode.setImageResource(R.drawable.btn_login_yanzhengma_defaul);
            currentLoginType = "2";

        } else if (view.getId() == R.id.ll_double) {
            ll_loginbyaccount.setVisibility(View.GONE);
            ll_loginbycode.setVisibility(View.GONE);
            tv_notice.setVisibility(View.GONE);
            ll_loginbyphone.setVisibility(View.GONE);
            ll_loginbydouble.setVisibility(View.VISIBLE);
            tv_loginbydouble.setTextColor(getResources().getColor(R.color.color_333333));
            tv_loginbyaccount.setTextColor(getResources().getColor(R.color.color_999999));
            tv_loginbyphone.setTextColor(getResources().getColor(R.color.color_999999));
            tv_loginbycode.setTextColor(getResources().getColor(R.color.color_999999));
            iv_loginbyaccount.setImageResource(R.drawable.btn_login_zhanghao_defaul);
            iv_loginbyphone.setImageResource(R.drawable.btn_login_phonenumber_defaul);
            iv_loginbydouble.setImageResource(R.drawable.btn_login_shuangchong_selected);
            iv_loginbycode.setImageResource(R.drawable.btn_login_yanzhengma_defaul);
            currentLoginType = "3";

        } else if (view.getId() == R.id.ll_code) {
            ll_loginbyaccount.setVisibility(View.GONE);
            ll_loginbycode.setVisibility(View.VISIBLE);
            tv_notice.setVisibility(View.VISIBLE);
            ll_loginbyphone.setVisibility(View.GONE);
            ll_loginbydouble.setVisibility(View.GONE);
            tv_loginbycode.setTextColor(getResources().getColor(R.color.color_333333));
            tv_loginbyaccount.setTextColor(getResources().getColor(R.color.color_999999));
            tv_loginbyphone.setTextColor(getResources().getColor(R.color.color_999999));
            tv_loginbydouble.setTextColor(getResources().getColor(R.color.color_999999));
            iv_loginbyaccount.setImageResource(R.drawable.btn_login_zhanghao_defaul);
            iv_loginbyphone.setImageResource(R.drawable.btn_login_phonenumber_defaul);
            iv_loginbydouble.setImageResource(R.drawable.btn_login_shuangchong_defaul);
            iv_loginbycode.setImageResource(R.drawable.btn_login_yanzhengma_selected);
            currentLoginType = "4";
        } else if (view.getId() == R.id.tv_get_vcode3) {
            // A new presenter is built on every tap. On failure it cancels the countdown and calls
            // onFinish directly, so the button returns to its finished state at once instead of
            // after 61 seconds.
            getCodePresenter = new GetCodePresenter(new GetCodeListener() {
                @Override
                public void requestGetCodeCompleted() {
                    dialog.dismiss();
                    Toast.makeText(LoginActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void requestGetCodeFailed() {
                    dialog.dismiss();
                    Toast.makeText(LoginActivity.this, "验证码发送失败", Toast.LENGTH_SHORT).show();
                    smsCountDownTimer.cancel();
                    smsCountDownTimer.onFinish();
                }
            });

            //校验手机号
            if (et_account3.getText().toString().trim().isEmpty()) {
                ToastUtils.showToast(this, R.string.toast_input_phone_empty);
                return;
            }

            // Only 11-character numeric input is accepted. A 10-digit number gets the
            // correct-number prompt, and no request or countdown starts. The timer starts before
            // the request is sent, which blocks repeat taps while it is in flight. Code requests
            // go to platUrl, not authUrl.
            if (et_account3.getText().toString().length() == 11 && ValueUtil.isNumeric1(et_account3.getText().toString())) {
                smsCountDownTimer.start();
                // getCodeReq is one shared object for both code buttons. Each tap overwrites its
                // phone number and type before sending.
                getCodeReq.setPhoneNumber(et_account3.getText().toString());
                getCodeReq.setType("LOGIN");
                getCodePresenter.getCodeRequest(getCodeReq, SPUtils.getString(this, "platUrl", ""));
                dialog.show();
            } else {
                ToastUtils.showToast(this, R.string.toast_input_right_phone);
            }
        } else if (view.getId() == R.id.tv_get_vcode4) {
            // Same flow as the tv_get_vcode3 branch, but for the code-only panel, using
            // et_account4 and smsCountDownTimer2.
            getCodePresenter = new GetCodePresenter(new GetCodeListener() {
                @Override
                public void requestGetCodeCompleted() {
                    dialog.dismiss();
                    Toast.makeText(LoginActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void requestGetCodeFailed() {
                    dialog.dismiss();
                    Toast.makeText(LoginActivity.this, "验证码发送失败", Toast.LENGTH_SHORT).show();
                    smsCountDownTimer2.cancel();
                    smsCountDownTimer2.onFinish();
                }
            });

            //校验手机号
            if (et_account4.getText().toString().trim().isEmpty()) {
                ToastUtils.showToast(this, R.string.toast_input_phone_empty);
                return;
            }

            if (et_account4.getText().toString().length() == 11 && ValueUtil.isNumeric1(et_account4.getText().toString())) {
                smsCountDownTimer2.start();
                getCodeReq.setPhoneNumber(et_account4.getText().toString());
                getCodeReq.setType("LOGIN");
                getCodePresenter.getCodeRequest(getCodeReq, SPUtils.getString(this, "platUrl", ""));
                dialog.show();
            } else {
                ToastUtils.showToast(this, R.string.toast_input_right_phone);
            }
        } else if (view.getId() == R.id.iv_remember_psw1) {
            // All three remember icons toggle the one isRememberPsw preference and redraw all
            // three icons so they stay in step. The flag only affects the restoring done in
            // onCreate. The tenant-success callback saves psw and otherPsw whatever the flag is.
            if (PreferenceUtils.getPrefBoolean(this, "isRememberPsw", true)) {
                PreferenceUtils.setPrefBoolean(this, "isRememberPsw", false);
                iv_remember_psw1.setImageResource(R.drawable.btn_rememberpassword_defaul);
                iv_remember_psw3.setImageResource(R.drawable.btn_rememberpassword_defaul);
                iv_remember_psw2.setImageResource(R.drawable.btn_rememberpassword_defaul);
            } else {
                PreferenceUtils.setPrefBoolean(this, "isRememberPsw", true);
                iv_remember_psw1.setImageResource(R.drawable.btn_rememberpassword1_selected);
                iv_remember_psw3.setImageResource(R.drawable.btn_rememberpassword1_selected);
                iv_remember_psw2.setImageResource(R.drawable.btn_rememberpassword2_selected);
            }
        } else if (view.getId() == R.id.iv_remember_psw2) {
            if (PreferenceUtils.getPrefBoolean(this, "isRememberPsw", true)) {
                PreferenceUtils.setPrefBoolean(this, "isRememberPsw", false);
                iv_remember_psw1.setImageResource(R.drawable.btn_rememberpassword_defaul);
                iv_remember_psw3.setImageResource(R.drawable.btn_rememberpassword_defaul);
                iv_remember_psw2.setImageResource(R.drawable.btn_rememberpassword_defaul);
            } else {
                PreferenceUtils.setPrefBoolean(this, "isRememberPsw", true);
                iv_remember_psw1.setImageResource(R.drawable.btn_rememberpassword1_selected);
                iv_remember_psw3.setImageResource(R.drawable.btn_rememberpassword1_selected);
                iv_remember_psw2.setImageResource(R.drawable.btn_rememberpassword2_selected);
            }
        } else if (view.getId() == R.id.iv_remember_psw3) {
            if (PreferenceUtils.getPrefBoolean(this, "isRememberPsw", true)) {
                PreferenceUtils.setPrefBoolean(this, "isRememberPsw", false);
                iv_remember_psw1.setImageResource(R.drawable.btn_rememberpassword_defaul);
                iv_remember_psw3.setImageResource(R.drawable.btn_rememberpassword_defaul);
                iv_remember_psw2.setImageResource(R.drawable.btn_rememberpassword_defaul);
            } else {
                PreferenceUtils.setPrefBoolean(this, "isRememberPsw", true);
                iv_remember_psw1.setImageResource(R.drawable.btn_rememberpassword1_selected);
                iv_remember_psw3.setImageResource(R.drawable.btn_rememberpassword1_selected);
                iv_remember_psw2.setImageResource(R.drawable.btn_rememberpassword2_selected);
            }
        } else if (view.getId() == R.id.tv_org1) {
            // Hides the keyboard before the drop-down opens, so the list is not covered. It uses
            // the tapped view's window token.
            if (getCurrentFocus() != null){
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
            }
            if (mDialog != null) {
                if (!mDialog.isShow) {
                    mDialog.show();
                }
            }
            // Organizations are looked up by the trimmed account text at platUrl. An empty list
            // and a failed request both show the same centered message. Only a non-empty list
            // reaches initOrgsPopup.
            new GetOrgsApi(new GetOrgsListener() {
                @Override
                public void getOrgsCompleted(GetOrgsResp orgsResp) {
                    if (mDialog != null) {
                        if (mDialog.isShow) {
                            mDialog.doDismiss();
                        }
                    }
                    if (orgsResp != null && orgsResp.getItems() != null && orgsResp.getItems().size() > 0) {
                        initOrgsPopup(orgsResp);
                    } else {
                        com.alnelix.bizbase.utils.ToastUtils.showToastInCenter(LoginActivity.this, "账号不正确，无法匹配到相关机构");
                    }

                }

                @Override
                public void getOrgsFailed() {
                    if (mDialog != null) {
                        if (mDialog.isShow) {
                            mDialog.doDismiss();
                        }
                    }
                    com.alnelix.bizbase.utils.ToastUtils.showToastInCenter(LoginActivity.this, "账号不正确，无法匹配到相关机构");
                }
            }).getOrgs(et_account1.getText().toString().trim(), SPUtils.getString(this, "platUrl"));
        } else if (view.getId() == R.id.iv_delete1) {
            // Clearing the text fires the account watcher. That clears the organization unless
            // mutiaccount is also empty.
            et_account1.setText("");
        } else if (view.getId() == R.id.ll_face) {
            // The capture screen returns a FILE_PATH extra, which onActivityResult uses for a face
            // search under RC_FACE_RECOGNIZE.
            startActivityForResult(new Intent(this, FaceCaptureActivity.class), RC_FACE_RECOGNIZE);
        } else if (view.getId() == R.id.ll_finger) {
            // When biometric prompting is available, a match logs in with the account,
            // organization code and psw value saved by the last account login. When it is not
            // available, the user is sent to the fingerprint settings page chosen for the device
            // brand. Failure, error and cancel only show a toast.
            if(mManager.isBiometricPromptEnable()){
                mManager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
                    @Override
                    public void onUsePassword() {
                        Toast.makeText(LoginActivity.this, "账号密码登录", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSucceeded() {
                        if (dialog != null) {
                            dialog.show();
                        }
                        // With no earlier account login, these reads come back empty, and a
                        // request is still sent with "@@" as the username. The password goes out
                        // exactly as stored; the PassordEncryption flag is not checked here.
                        String account = SPUtils.getString(LoginActivity.this, "mutiaccount", "");
                        String org = SPUtils.getString(LoginActivity.this, "mutiorg", "");
                        String psw = PreferenceUtils.getPrefString(LoginActivity.this, "psw", "");
                        // Setting etPassword1 makes the tenant-success callback save the same psw
                        // value back unchanged.
                        etPassword1 = psw;
                        getOauthTokenPresenter.getOauthToken(account + "@@" + org,
                                psw, SPUtils.getString(LoginActivity.this, "authUrl", ""));
                    }

                    @Override
                    public void onFailed() {
                        Toast.makeText(LoginActivity.this, "指纹识别未通过", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(int code, String reason) {
                        Toast.makeText(LoginActivity.this, "指纹识别失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel() {
                        Toast.makeText(LoginActivity.this, "已取消指纹识别", Toast.LENGTH_SHORT).show();
                    }
                });
            }else
                FingerprintSettingGuideUtils.getInstance(this, Build.BRAND).gotoSettingPages();
        }
    }

    /**
     * Counts rapid taps and reports the running count to onClick(int). Each tap within 500 ms of
     * the previous one adds one. A longer gap starts a new run at 1. When the count reaches limit
     * it resets to 0. For example, with limit 5, five quick taps report 1, 2, 3, 4, 5; a sixth
     * quick tap reports 1 again.
     */
    public abstract class ContinutyClickListener implements View.OnClickListener {
        // 两次点击按钮之间的点击间隔不能少于500毫秒
        private final int INTERVAL_TIME = 500;
        /**
         * Count of taps in the current run. Between runs it is either 1 (after a gap) or 0 (after
         * reaching limit).
         */
        private int num = 0;
        /**
         * Starting at -1 makes the first tap's gap larger than 500 ms, so the first tap always
         * opens a new run with count 1.
         */
        private long lastClickTime = -1;
        // 一共需要点击的次数
        private int limit = 0;

        /**
         * limit is the tap count at which the run resets. The greeting listener passes 5.
         */
        ContinutyClickListener(int count) {
            limit = count;
        }

        @Override
        public void onClick(View v) {
            // When the gap exceeds INTERVAL_TIME the run restarts at 1 and returns without the
            // limit check. So, for example, with a limit of 1 the count would only reset on the
            // next quick tap.
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastClickTime > INTERVAL_TIME) {
                lastClickTime = currentTime;
                num = 1;
                onClick(num);
                return;
            }
            lastClickTime = currentTime;
            onClick(++num);
            // Resetting to 0 means the next quick tap reports 1, so the fifth-tap action cannot
            // fire again until five more quick taps are made.
            if (num >= limit) {
                num = 0;
            }
        }

        /**
         ** 方法描述：回调点击次数
         */
        public abstract void onClick(int clickCount);
    }


    /**
     * Sorts the fetched organizations by the PinyinIndexInfo ordering of their names and shows
     * them in a drop-down under the organization field. Picking one saves its code and name as
     * mutiorg and mutiorgname and shows the name. A single organization is chosen at once without
     * showing the popup.
     */
    private void initOrgsPopup(GetOrgsResp orgsResp) {
        View popView = LayoutInflater.from(this).inflate(R.layout.popup_orgs_list, null);
        typePopupWindow = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        final ListView listView = (ListView) popView.findViewById(R.id.listView);
        final List<GetOrgsResp.ItemsBean> items = orgsResp.getItems();
        // Each organization is wrapped with its name for sorting. getT returns the original item,
        // so the sorted order can be copied back.
        List<PinyinIndexInfo> persons = new ArrayList<>();
        for (GetOrgsResp.ItemsBean itemsBean : items) {
            persons.add(new PinyinIndexInfo(itemsBean.getName(), itemsBean));
        }
        Collections.sort(persons, PinyinIndexInfo::compareTo);
        // The response's own list is refilled in sorted order. The adapter and the click handler
        // both index this same list, so a clicked position maps to the item shown at that row.
        items.clear();
        for (PinyinIndexInfo person : persons) {
            items.add((GetOrgsResp.ItemsBean) person.getT());
        }
        listView.setAdapter(new OrgItemAdapter(items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both code and name are saved. The adapter highlights the row whose code and name
                // match these saved values the next time the list opens.
                GetOrgsResp.ItemsBean itemsBean = items.get(position);

                SPUtils.putString(LoginActivity.this, "mutiorg", itemsBean.getOrgCode());
                SPUtils.putString(LoginActivity.this, "mutiorgname", itemsBean.getName());
                tv_org1.setText(itemsBean.getName());
                typePopupWindow.dismiss();
            }
        });

        typePopupWindow.setOutsideTouchable(true);
        typePopupWindow.setFocusable(true);
        // With exactly one organization the popup is built but never shown; the only choice is
        // saved straight away. For example, an account that belongs to one organization gets it
        // filled in with no list.
        if (items.size() == 1) {
            GetOrgsResp.ItemsBean itemsBean = items.get(0);
            SPUtils.putString(LoginActivity.this, "mutiorg", itemsBean.getOrgCode());
            SPUtils.putString(LoginActivity.this, "mutiorgname", itemsBean.getName());
            tv_org1.setText(itemsBean.getName());
        } else {
            // Opens below the organization field, flips the arrow icon and slides the list in. The
            // dismiss listener slides it out and restores the arrow, whether the popup closes from
            // a pick or from an outside touch.
            typePopupWindow.showAsDropDown(tv_org1, 0, 0);
            iv_zhankai1.setImageResource(R.drawable.btn_login_shouqi);
            typePopupWindow.getContentView().startAnimation(AnimationUtil.createInAnimation(this, -200));
            typePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    typePopupWindow.getContentView().startAnimation(AnimationUtil.createOutAnimation(LoginActivity.this, -200));
                    iv_zhankai1.setImageResource(R.drawable.btn_login_zhankai);
                }
            });
        }
    }

    /**
     * Stops both code countdowns so they no longer tick and update their buttons after the screen
     * is gone.
     */
    @Override
    protected void onDestroy() {
        if (smsCountDownTimer != null) {
            smsCountDownTimer.cancel();
        }
        if (smsCountDownTimer2 != null) {
            smsCountDownTimer2.cancel();
        }
        super.onDestroy();
    }

    /**
     * Returns the layout resource for this screen.
     */
    @Override
    protected int setLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Handles two results. A QR scan replaces the server configuration and login types. A face
     * capture runs a face search whose stored credentials are sent into the normal token request.
     * Any other request code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 扫描二维码/条码回传
        if (requestCode == REQUEST_CODE_SCAN) {
            // A missing intent or missing extras ends here quietly. result_type 1 carries the
            // decoded text, 2 signals a failed decode, and other values do nothing.
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt("result_type") == 1) {
                    try {
                        String content = bundle.getString("result_string");
                        Log.i("LoginScan", "content = " + content);
                        Gson gson = new Gson();
                        // The scanned text must be JSON with non-empty authorization and platform
                        // URLs. Otherwise nothing is saved and no message appears.
                        BaseUrlResp baseUrlResp = gson.fromJson(content,
                                BaseUrlResp.class);
                        if (baseUrlResp != null && baseUrlResp.getAuthorizationUrl() != null
                                && !baseUrlResp.getAuthorizationUrl().isEmpty()
                                && baseUrlResp.getPlatformUrl() != null
                                && !baseUrlResp.getPlatformUrl().isEmpty()) {
                            // Both addresses are saved with exactly one trailing slash added when
                            // missing, so later code can append paths directly.
                            SPUtils.putString(this, "authUrl", baseUrlResp.getAuthorizationUrl().endsWith("/")
                                    ? baseUrlResp.getAuthorizationUrl() : baseUrlResp.getAuthorizationUrl() + "/");
                            SPUtils.putString(this, "platUrl", baseUrlResp.getPlatformUrl().endsWith("/") ?
                                    baseUrlResp.getPlatformUrl() : baseUrlResp.getPlatformUrl() + "/");
                            // Both feature flags go back to false before the asynchronous version
                            // lookup. They become true again only if the new server reports the
                            // matching functions.
                            SPUtils.putBoolean(this, "addressFunction", false);
                            SPUtils.putBoolean(this, "PassordEncryption", false);
                            // A missing loginType in the JSON is saved as is. initView then falls
                            // back to the single account panel.
                            SPUtils.putString(this, "loginType", baseUrlResp.getLoginType());
                            initView();

                            if (baseUrlResp.getVersion() != null && !baseUrlResp.getVersion().isEmpty()) {
                                // The parsed value is discarded; this only checks the format. A
                                // non-numeric version throws NumberFormatException into the catch
                                // below. By then the addresses and login types above are already
                                // saved, but the platform name and the success toast are skipped.
                                Double.parseDouble(baseUrlResp.getVersion());
                                new GetVersionFunctionApi(new GetVersionFunctionListener() {
                                    @Override
                                    public void getVersionFunctionComplete(GetVersionFunctionResp getVersionFunction) {
                                        if (getVersionFunction != null && getVersionFunction.getFunction() != null
                                                && getVersionFunction.getFunction().size() > 0) {
                                            for (GetVersionFunctionResp.FunctionBean functionBean : getVersionFunction.getFunction()) {
                                                if (functionBean.getFunctionId().equals("address")) {
                                                    // The address function is switched on only for a
                                                    // version above 1.0. For example, "1.5" sets it and
                                                    // "1.0" does not.
                                                    if (Double.parseDouble(functionBean.getFunctionVersion()) > 1.0) {
                                                        SPUtils.putBoolean(LoginActivity.this, "addressFunction", true);
                                                    }
                                                } else if (functionBean.getFunctionId().equals("PassordEncryption")) {
                                                    // Password encryption is switched on only for a
                                                    // version of exactly 1.0. For example, "1.0" sets it
                                                    // and "2.0" does not. From then on, every login
                                                    // panel sends AES-encoded passwords with the
                                                    // encryption marker.
                                                    if (Double.parseDouble(functionBean.getFunctionVersion()) == 1.0) {
                                                        SPUtils.putBoolean(LoginActivity.this, "PassordEncryption", true);
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void getVersionFunctionFailed() {

                                    }
                                }).getVersionFunction(SPUtils.getString(this, "platUrl"));
                            }

                            // The platform name is saved only when present. onCreate then shows it
                            // in the greeting on later launches.
                            if (baseUrlResp.getPlatformName() != null) {
                                SPUtils.putString(this, "platName", baseUrlResp.getPlatformName());
                                tv_msg.setText("欢迎使用" + baseUrlResp.getPlatformName());
                            }
                            // Runs again after the version request has been sent, so the tabs
                            // reflect the new loginType. The flags the lookup may change later are
                            // only read at login time.
                            initView();
                            Toast.makeText(this, "服务信息设置成功", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JsonSyntaxException | NumberFormatException e) {
                        Toast.makeText(this, "数据解析错误", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        } else if (requestCode == RC_FACE_RECOGNIZE) {
            // Only RESULT_OK is handled, so a cancelled capture leaves the screen unchanged.
            if (resultCode == RESULT_OK) {
                String path = data.getStringExtra("FILE_PATH");
                Log.i("FaceRecognize", path);
                dialog.show();

                // The face manager is initialised before each search.
                FaceLoginManager.getInstance(this).init();

                FaceLoginManager.getInstance(this).faceSearch(path, new FaceLoginManager.Callback() {
                    @Override
                    public void success(String data) {
                        try {
                            Gson gson = new Gson();
                            // The search result must be JSON with string values under userid,
                            // org_code and psw. They are joined as userid@@org_code, the same
                            // username format the account panel uses.
                            Map map = gson.fromJson(data, Map.class);
                            String userid = (String) map.get("userid");
                            String org_code = (String) map.get("org_code");
                            String psw = (String) map.get("psw");
                            if (!SPUtils.getString(LoginActivity.this, "authUrl", "").isEmpty()) {
                                getOauthTokenPresenter.getOauthToken(userid + "@@" + org_code, psw, SPUtils.getString(LoginActivity.this, "authUrl", ""));
                            } else {
                                Toast.makeText(LoginActivity.this, "请通过扫一扫配置地址", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            dialog.dismiss();
                            Toast.makeText(LoginActivity.this, "人脸登录失败，请录入人脸后再试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void fail(String stringResponse) {
                        dialog.dismiss();
                        Toast.makeText(LoginActivity.this, stringResponse, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * Resets the tab bar from the loginType preference and shows the starting panel. With more
     * than one type, every listed type gets a tab and a default is chosen. With one type, the tab
     * bar stays hidden and that type's panel is shown. It runs from onCreate and twice after a
     * successful scan.
     */
    private void initView() {
        ll_login_type.setVisibility(View.GONE);
        ll_method.setVisibility(View.GONE);
        ll_account.setVisibility(View.GONE);
        ll_phone.setVisibility(View.GONE);
        ll_code.setVisibility(View.GONE);
        ll_double.setVisibility(View.GONE);
        // The fingerprint entry appears only when fingerprint login is on for the account last
        // submitted (mutiaccount).
        if (!judgeCanLoginByFinger()) {
            ll_finger.setVisibility(View.GONE);
        } else
            ll_finger.setVisibility(View.VISIBLE);

        loginType = SPUtils.getString(this, "loginType", "1");
        if (loginType == null || loginType.isEmpty()) {
            loginType = "1";
        }
        if (loginType.contains(",")) {
            ll_login_type.setVisibility(View.VISIBLE);
            ll_method.setVisibility(View.VISIBLE);
            //有两种以上登录方式
            String[] split = loginType.split(",");
            // Two types pick account if listed, else phone, else the password-and-code type. For
            // example, "3,4" starts on "3" and "2,4" starts on "2". Three types start on phone
            // only when account is missing, as in "2,3,4"; otherwise they start on account. Four
            // types start on account.
            if (split.length == 2) {
                if (loginType.contains("1")) {
                    currentLoginType = "1";
                } else if (loginType.contains("2")) {
                    currentLoginType = "2";
                } else {
                    currentLoginType = "3";
                }
            } else if (split.length == 3) {
                if (!loginType.contains("1")) {
                    currentLoginType = "2";
                } else if (!loginType.contains("2")) {
                    currentLoginType = "1";
                } else {
                    currentLoginType = "1";
                }
            } else if (split.length == 4) {
                currentLoginType = "1";
            }

            // The membership checks are substring tests on the raw list, so each digit present
            // turns on its tab.
            if (loginType.contains("1")) {
                ll_account.setVisibility(View.VISIBLE);
            }

            if (loginType.contains("2")) {
                ll_phone.setVisibility(View.VISIBLE);
            }

            if (loginType.contains("3")) {
                ll_double.setVisibility(View.VISIBLE);
            }

            if (loginType.contains("4")) {
                ll_code.setVisibility(View.VISIBLE);
            }
        } else {
            ll_login_type.setVisibility(View.GONE);
            ll_method.setVisibility(View.GONE);
            // A single type becomes the current type as is. With the default "1", only the account
            // panel shows.
            currentLoginType = loginType;
        }

        // Any current type that does not contain 1, 2 or 3 falls through to the code-only panel.
        // For example, "4" shows that panel.
        if (currentLoginType.contains("1")) {
            ll_loginbyaccount.setVisibility(View.VISIBLE);
            ll_loginbycode.setVisibility(View.GONE);
            tv_notice.setVisibility(View.GONE);
            ll_loginbyphone.setVisibility(View.GONE);
            ll_loginbydouble.setVisibility(View.GONE);
            tv_loginbyaccount.setTextColor(getResources().getColor(R.color.color_333333));
            tv_loginbyphone.setTextColor(getResources().getColor(R.color.color_999999));
            tv_loginbydouble.setTextColor(getResources().getColor(R.color.color_999999));
            tv_loginbycode.setTextColor(getResources().getColor(R.color.color_999999));
            iv_loginbyaccount.setImageResource(R.drawable.btn_login_zhanghao_selected);
            iv_loginbyphone.setImageResource(R.drawable.btn_login_phonenumber_defaul);
            iv_loginbydouble.setImageResource(R.drawable.btn_login_shuangchong_defaul);
            iv_loginbycode.setImageResource(R.drawable.btn_login_yanzhengma_defaul);
        } else if (currentLoginType.contains("2")) {
            ll_loginbyaccount.setVisibility(View.GONE);
            ll_loginbyphone.setVisibility(View.VISIBLE);
            tv_notice.setVisibility(View.VISIBLE);
            ll_loginbycode.setVisibility(View.GONE);
            ll_loginbydouble.setVisibility(View.GONE);
            tv_loginbyaccount.setTextColor(getResources().getColor(R.color.color_999999));
            tv_loginbyphone.setTextColor(getResources().getColor(R.color.color_333333));
            tv_loginbydouble.setTextColor(getResources().getColor(R.color.color_999999));
            tv_loginbycode.setTextColor(getResources().getColor(R.color.color_999999));
            iv_loginbyaccount.setImageResource(R.drawable.btn_login_zhanghao_defaul);
            iv_loginbyphone.setImageResource(R.drawable.btn_login_phonenumber_selected);
            iv_loginbydouble.setImageResource(R.drawable.btn_login_shuangchong_defaul);
            iv_loginbycode.setImageResource(R.drawable.btn_login_yanzhengma_defaul);
        } else if (currentLoginType.contains("3")) {
            ll_loginbyaccount.setVisibility(View.GONE);
            ll_loginbycode.setVisibility(View.GONE);
            ll_loginbyphone.setVisibility(View.GONE);
            tv_notice.setVisibility(View.GONE);
            ll_loginbydouble.setVisibility(View.VISIBLE);
            tv_loginbyaccount.setTextColor(getResources().getColor(R.color.color_999999));
            tv_loginbyphone.setTextColor(getResources().getColor(R.color.color_999999));
            tv_loginbydouble.setTextColor(getResources().getColor(R.color.color_333333));
            tv_loginbycode.setTextColor(getResources().getColor(R.color.color_999999));
            iv_loginbyaccount.setImageResource(R.drawable.btn_login_zhanghao_defaul);
            iv_loginbyphone.setImageResource(R.drawable.btn_login_phonenumber_defaul);
            iv_loginbydouble.setImageResource(R.drawable.btn_login_shuangchong_selected);
            iv_loginbycode.setImageResource(R.drawable.btn_login_yanzhengma_defaul);
        } else {
            ll_loginbyaccount.setVisibility(View.GONE);
            ll_loginbycode.setVisibility(View.VISIBLE);
            tv_notice.setVisibility(View.VISIBLE);
            ll_loginbyphone.setVisibility(View.GONE);
            ll_loginbydouble.setVisibility(View.GONE);
            tv_loginbyaccount.setTextColor(getResources().getColor(R.color.color_999999));
            tv_loginbyphone.setTextColor(getResources().getColor(R.color.color_999999));
            tv_loginbydouble.setTextColor(getResources().getColor(R.color.color_999999));
            tv_loginbycode.setTextColor(getResources().getColor(R.color.color_333333));
            iv_loginbyaccount.setImageResource(R.drawable.btn_login_zhanghao_defaul);
            iv_loginbyphone.setImageResource(R.drawable.btn_login_phonenumber_defaul);
            iv_loginbydouble.setImageResource(R.drawable.btn_login_shuangchong_defaul);
            iv_loginbycode.setImageResource(R.drawable.btn_login_yanzhengma_selected);
        }
    }


    /**
     * Runs after any login path gets a token. The second dot-separated part of id_token is decoded
     * into the user JSON. The user is stored, then tenants and the user's organization name are
     * requested in parallel. A null response or missing id_token only closes the loading dialog
     * and shows a failure toast.
     */
    @Override
    public void getOauthTokenComplete(GetOauthTokenResp getOauthToken) {
        if (getOauthToken != null && getOauthToken.getId_token() != null) {
            String[] str = getOauthToken.getId_token().split("\\.");
            String json = "";
            Userinfo userinfo = null;
            try {
                // The payload is decoded with the flag false first, then retried with true. If
                // both attempts throw, the user sees a parse error, the dialog closes and the
                // method returns before any user is stored. A token with no dot also ends up here,
                // because str[1] throws.
                try {
                    json = str[1];
                    json = ValueUtil.getUidFromBase64(json, false);
                } catch (Exception e) {
                    try {
                        json = ValueUtil.getUidFromBase64(json, true);
                    } catch (Exception e1) {
                        ToastUtils.showToast(LoginActivity.this, "登录信息解析错误");
                        e.printStackTrace();
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        json = "";
                        return;
                    }
                }
            } catch (Throwable e) {
                userinfo = new Gson().fromJson("", Userinfo.class);
                UserinfoSP.getInstance().setUserinfo(userinfo);
                PreferenceUtils.setPrefString(LoginActivity.this, "userid", userinfo.getSub());
                Log.i("LoginUser", userinfo.getSub());
                getTenantsPresenter = new GetTenantsPresenter(new GetTenantsListener() {
                    @Override
                    public void getTenantsComplete(GetTenantsResp getTenants) {
                        UserinfoSP.getInstance().setTenantsList(getTenants);
                        PreferenceUtils.setPrefString(LoginActivity.this, "psw", etPassword1);
                        if (currentLoginType.equals("2")) {
                            PreferenceUtils.setPrefString(LoginActivity.this, "otherPsw", et_password2.getText().toString());
                        }
                        if (currentLoginType.equals("3")) {
                            PreferenceUtils.setPrefString(LoginActivity.this, "otherPsw", et_password3.getText().toString());
                        }
                        if (getTenants != null && getTenants.getTotalItems() == 1) {
                            getAppListsPresenter = new GetAppListsPresenter(new GetAppListsListener() {
                                @Override
                                public void getAppListsComplete(GetAppListsResp getAppLists) {
                                    SPUtils.putString(LoginActivity.this, "tenantid", getTenants.getItems().get(0).getId());
                                    if (getAppLists != null && getAppLists.getItems() != null) {
                                        for (GetAppListsResp.ItemsBean itemsBean : getAppLists.getItems()) {
                                            if (itemsBean != null && itemsBean.getAppServiceUrl() != null
                                                    && !itemsBean.getAppServiceUrl().isEmpty()) {
                                                if (!itemsBean.getAppServiceUrl().endsWith("/")) {
                                                    itemsBean.setAppServiceUrl(itemsBean.getAppServiceUrl() + "/");
                                                }
                                            }
                                        }
                                        UserinfoSP.getInstance().setAppList(getAppLists);
                                        new BindSearchApi(new BindSearchListener() {
                                            @Override
                                            public void bindSearchSuccess(String phone) {
                                                if (!TextUtils.isEmpty(phone)) {
                                                    UserManager.getInstance().login(LoginActivity.this, UserinfoSP.getInstance().getUserinfo());
                                                } else {
                                                    Intent intent = new Intent(LoginActivity.this, BindPhoneActivity.class);
                                                    intent.putExtra("isLogin", true);
                                                    startActivity(intent);
                                                }
                                            }

                                            @Override
                                            public void binSearchFail(String msg) {
                                                UserManager.getInstance().login(LoginActivity.this, UserinfoSP.getInstance().getUserinfo());
                                            }
                                        }).bindSearch(UserinfoSP.getInstance().getUserinfo().getSub(), SPUtils.getString(LoginActivity.this, "platUrl", ""));
                                    }
                                }

                                @Override
                                public void getAppListsFailed() {
                                }
                            });
                            getAppListsPresenter.getAppLists(getTenants.getItems().get(0).getId(), SPUtils.getString(LoginActivity.this, "platUrl", ""));

                        } else if (getTenants != null && getTenants.getTotalItems() > 1) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            Intent intent = new Intent(LoginActivity.this, TenantsListActivity.class);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void getTenantsFailed() {
                    }
                });
                getTenantsPresenter.getTenants(userinfo.getSub(), SPUtils.getString(LoginActivity.this, "platUrl", ""));
                Userinfo finalUserinfo = userinfo;
                GetUserInfoPresenter getUserInfoPresenter = new GetUserInfoPresenter(new GetUserInfoListener() {
                    @Override
                    public void requestGetUserInfoCompleted(GetUserInfoResp getUserInfo) {
                        if (getUserInfo != null) {
                            finalUserinfo.setOrg_name(getUserInfo.getOrgName());
                            UserinfoSP.getInstance().setUserinfo(finalUserinfo);
                        }
                    }

                    @Override
                    public void requestGetUserInfoFailed() {

                    }
                });
                getUserInfoPresenter.getUserInfoRequest(userinfo.getSub(), 0,
                        UserinfoSP.getInstance().getUserinfo().getOrg_code(), SPUtils.getString(LoginActivity.this, "platUrl", ""));
                throw e;
            }
            // The decoded payload becomes the Userinfo saved in UserinfoSP. Its sub field is saved
            // as userid and used as the key for the tenant and user-info requests.
            userinfo = new Gson().fromJson(json, Userinfo.class);
            UserinfoSP.getInstance().setUserinfo(userinfo);
            PreferenceUtils.setPrefString(LoginActivity.this, "userid", userinfo.getSub());
            Log.i("LoginUser", userinfo.getSub());
            getTenantsPresenter = new GetTenantsPresenter(new GetTenantsListener() {
                @Override
                public void getTenantsComplete(GetTenantsResp getTenants) {
                    UserinfoSP.getInstance().setTenantsList(getTenants);
                    // Saved on every successful tenant lookup, whatever the remember flag is. For
                    // a phone-and-password login the phone password becomes otherPsw; for a
                    // password-and-code login et_password3 becomes otherPsw. onCreate later
                    // restores these values.
                    PreferenceUtils.setPrefString(LoginActivity.this, "psw", etPassword1);
                    if (currentLoginType.equals("2")) {
                        PreferenceUtils.setPrefString(LoginActivity.this, "otherPsw", et_password2.getText().toString());
                    }
                    if (currentLoginType.equals("3")) {
                        PreferenceUtils.setPrefString(LoginActivity.this, "otherPsw", et_password3.getText().toString());
                    }
                    // Exactly one tenant continues automatically with that tenant's app list. For
                    // example, a response with totalItems 1 uses getItems().get(0) as the tenant.
                    if (getTenants != null && getTenants.getTotalItems() == 1) {
                        getAppListsPresenter = new GetAppListsPresenter(new GetAppListsListener() {
                            @Override
                            public void getAppListsComplete(GetAppListsResp getAppLists) {
                                // The single tenant's id is saved as tenantid.
                                SPUtils.putString(LoginActivity.this, "tenantid", getTenants.getItems().get(0).getId());
                                if (getAppLists != null && getAppLists.getItems() != null) {
                                    // Each non-empty service URL gets a trailing slash before the
                                    // list is stored, matching how the scanned addresses are
                                    // normalised.
                                    for (GetAppListsResp.ItemsBean itemsBean : getAppLists.getItems()) {
                                        if (itemsBean != null && itemsBean.getAppServiceUrl() != null
                                                && !itemsBean.getAppServiceUrl().isEmpty()) {
                                            if (!itemsBean.getAppServiceUrl().endsWith("/")) {
                                                itemsBean.setAppServiceUrl(itemsBean.getAppServiceUrl() + "/");
                                            }
                                        }
                                    }
                                    UserinfoSP.getInstance().setAppList(getAppLists);
                                    // Checks whether the user has a bound phone. A non-empty phone
                                    // goes on to UserManager.login. An empty one opens
                                    // BindPhoneActivity flagged as part of login. A failed check
                                    // still goes on to UserManager.login.
                                    new BindSearchApi(new BindSearchListener() {
                                        @Override
                                        public void bindSearchSuccess(String phone) {
                                            if (!TextUtils.isEmpty(phone)) {
                                                UserManager.getInstance().login(LoginActivity.this, UserinfoSP.getInstance().getUserinfo());
                                            } else {
                                                Intent intent = new Intent(LoginActivity.this, BindPhoneActivity.class);
                                                intent.putExtra("isLogin", true);
                                                startActivity(intent);
                                            }
                                        }

                                        @Override
                                        public void binSearchFail(String msg) {
                                            UserManager.getInstance().login(LoginActivity.this, UserinfoSP.getInstance().getUserinfo());
                                        }
                                    }).bindSearch(UserinfoSP.getInstance().getUserinfo().getSub(), SPUtils.getString(LoginActivity.this, "platUrl", ""));
                                }
                            }

                            @Override
                            public void getAppListsFailed() {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                        getAppListsPresenter.getAppLists(getTenants.getItems().get(0).getId(), SPUtils.getString(LoginActivity.this, "platUrl", ""));

                    } else if (getTenants != null && getTenants.getTotalItems() > 1) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        Intent intent = new Intent(LoginActivity.this, TenantsListActivity.class);
                        startActivity(intent);
                    } else {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void getTenantsFailed() {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                }
            });
            getTenantsPresenter.getTenants(userinfo.getSub(), SPUtils.getString(this, "platUrl", ""));
            // Copied into an effectively final local, so the listener below can set the
            // organization name on the same user object when the reply comes back.
            Userinfo finalUserinfo = userinfo;
            // The organization name request runs alongside the tenant chain. On success it sets
            // the name on the stored user and saves it again; a failure is ignored.
            GetUserInfoPresenter getUserInfoPresenter = new GetUserInfoPresenter(new GetUserInfoListener() {
                @Override
                public void requestGetUserInfoCompleted(GetUserInfoResp getUserInfo) {
                    if (getUserInfo != null) {
                        finalUserinfo.setOrg_name(getUserInfo.getOrgName());
                        UserinfoSP.getInstance().setUserinfo(finalUserinfo);
                    }
                }

                @Override
                public void requestGetUserInfoFailed() {

                }
            });
            getUserInfoPresenter.getUserInfoRequest(userinfo.getSub(), 0,
                    UserinfoSP.getInstance().getUserinfo().getOrg_code(), SPUtils.getString(LoginActivity.this, "platUrl", ""));
        } else {
            dialog.dismiss();
            Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Completion point for every successful login. On code 1 it closes the loading dialog, opens
     * TabActivity and finishes this screen. Other codes leave the screen as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IMLoginEvent event) {
        super.onEventMainThread(event);
        if (event.getCode() == 1) {
            if(dialog.isShowing())
                dialog.dismiss();
            L.i( "登录成功");
            Intent intent = new Intent(this, TabActivity.class);
            startActivity(intent);
            finish();
        }
    }



    /**
     * Shows the server's error text after closing the loading dialog, so the user can try again.
     */
    @Override
    public void getOauthTokenFailed(String errMsg) {
        dialog.dismiss();
        Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Requests the whole permission set in one call. The listener only logs, one line for each
     * denied permission.
     */
    public void initPermission() {
        requestRuntimePermission(new String[]{
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
        }, new PermissionListener() {
            @Override
            public void onGranted() {
                L.d("允许了权限");
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                for (String permission : deniedPermission) {
                    L.d("没有允许了权限");
                }
            }


        });
    }

    /**
     * Created in initLogoutDialog and shown by onCreate for a kickOut start.
     */
    private CustomizeMsgDialog logoutDialog;

    /**
     * Sets up a one-button notice, with the cancel button and divider hidden. OK only dismisses
     * it, so the user stays on the login form.
     */
    private void initLogoutDialog() {
        if (logoutDialog == null) {
            logoutDialog = new CustomizeMsgDialog(LoginActivity.this, R.style.MyDialog);
        }
        logoutDialog.tv_title.setText("账号在其他设备登录");
        logoutDialog.tv_msg.setText("检测到您的账号在其他设备登录，当前设备将退出登录状态。");
        logoutDialog.okButton.setText(R.string.ok);
        logoutDialog.okButton.setTextColor(getResources().getColor(R.color.color_title_right));
        logoutDialog.cancelButton.setVisibility(View.GONE);
        logoutDialog.view_line.setVisibility(View.GONE);

        logoutDialog.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logoutDialog.dismiss();
            }
        });
    }

    /**
     * Looks up fingerprint state for the account last submitted. An empty mutiaccount is passed
     * through as the empty string.
     */
    private boolean judgeCanLoginByFinger() {
        return FingerStateSP.isFingerprintOn(LoginActivity.this, SPUtils.getString(LoginActivity.this, "mutiaccount", ""));
    }

    /**
     * Request code for the face capture screen, kept different from REQUEST_CODE_SCAN so
     * onActivityResult can route each result.
     */
    public static final int RC_FACE_RECOGNIZE = 135;
    /**
     * Last plain password from an account or fingerprint login. The tenant callback saves it as
     * psw.
     */
    private String etPassword1;
    private boolean isAccountHasData;
    private boolean isPswHasData;
    private boolean isAccount2HasData;
    private boolean isPsw2HasData;
    private boolean isOrgHasData;

    /**
     * Holds an organization row's text view, stored as the row's tag, so recycled rows skip the
     * lookup.
     */
    private class ViewHolder {
        private TextView tv;
    }

    /**
     * Lists organizations in the order of the list it is given, which initOrgsPopup has already
     * sorted. Positions are used directly as item ids.
     */
    public class OrgItemAdapter extends BaseAdapter {
        private List<GetOrgsResp.ItemsBean> orgList;

        //构造函数
        public OrgItemAdapter(List<GetOrgsResp.ItemsBean> orgList) {
            this.orgList = orgList;
        }

        @Override
        public int getCount() {
            return this.orgList.size();
        }

        @Override
        public Object getItem(int position) {
            return this.orgList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A recycled row reuses the holder from its tag. A new row inflates item_orgs and stores a
         * new holder.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(LoginActivity.this).inflate(R.layout.item_orgs, null, false);
                viewHolder.tv = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (LoginActivity.ViewHolder) convertView.getTag();
            }

            viewHolder.tv.setText(orgList.get(position).getName());
            // The row is highlighted only when both its code and its name match the saved mutiorg
            // and mutiorgname. Other rows are redrawn in the default color, which also clears the
            // highlight left on recycled rows.
            if (orgList.get(position).getOrgCode().equals(SPUtils.getString(LoginActivity.this, "mutiorg", ""))
                    && orgList.get(position).getName().equals(SPUtils.getString(LoginActivity.this, "mutiorgname", ""))) {
                viewHolder.tv.setTextColor(getResources().getColor(R.color.color_title_right));
            } else {
                viewHolder.tv.setTextColor(getResources().getColor(R.color.color_333333));
            }

            return convertView;
        }
    }
}
