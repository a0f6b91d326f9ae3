/*
 * Shows a registration form for name, organisation, position, password and an optional avatar,
 * sends it through RegisterPresenter, and on success copies the profile into the NIM user info.
 * The phone number comes from the launching intent. A picked avatar is uploaded to COS at once,
 * and its rewritten access URL is kept in finalPicUrl for the request, while MyHandler shows the
 * local picture in headView. Four TextWatchers share boolean flags that set the complete button's
 * background and clickability, and checkInputInfo re-checks emptiness and lengths on tap. The
 * loading dialog is shown once the request is sent and dismissed in each RegisterListener
 * callback.
 */
package com.sytenex.app.ui.userregister.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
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
import com.sytenex.app.manager.uploadManager.UploadManager;
import com.sytenex.app.ui.Login.Model.ErrorBodyResp;
import com.sytenex.app.ui.pictureselect.SelectPictureDialogFragment;
import com.sytenex.app.ui.userregister.Model.RegisterReq;
import com.sytenex.app.ui.userregister.Model.RegisterResp;
import com.sytenex.app.ui.userregister.Presenter.RegisterListener;
import com.sytenex.app.ui.userregister.Presenter.RegisterPresenter;
import com.sytenex.app.utils.Glide.GlideUtils;
import com.sytenex.app.utils.ToastUtils;
import com.google.gson.Gson;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own click listener for the back, avatar and complete views, and as the
 * RegisterListener that the presenter reports results to.
 */
public class UserRegisterActivity extends AppBaseActivity implements View.OnClickListener, RegisterListener {
    RelativeLayout backButton;

    CircleImageView headView;
    EditText et_name;
    EditText et_company;
    EditText et_position;
    EditText et_psw;
    TextView tv_complete;
    View view_edit1;
    View view_edit2;
    View view_edit3;
    View view_edit4;
    /**
     * Created in onCreate with this activity as its listener, so its results arrive in
     * requestRegisterCompleted or one of the requestRegisterFailed overloads.
     */
    private RegisterPresenter registerPresenter;
    /**
     * One request object reused across taps; each tap on complete overwrites every field before
     * sending.
     */
    private RegisterReq registerReq;
    private String phoneNumber;
    private LoadingDailog dialog;
    /**
     * Holds the picture dialog so the upload callbacks can dismiss it after success or failure.
     */
    private DialogFragment fragment;
    private MyHandler mHandler;


    /**
     * Each flag is true while its field's text is non-empty, and all four must be true for
     * tv_complete to become clickable. They start false, so the button keeps its layout state
     * until the first edit.
     */
    private boolean isNameHasData;
    private boolean isCompanyHasData;
    private boolean isPositionHasData;
    private boolean isPswHasData;

    /**
     * Local path of the last picked picture; it is what headView displays, not the uploaded URL.
     */
    String imgUrl = "";
    /**
     * Sent as the picture in the request; it stays empty when no avatar was uploaded, and
     * registration still goes ahead.
     */
    private String finalPicUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backButton = findViewById(R.id.backButton);
        headView = findViewById(R.id.headView);
        et_name = findViewById(R.id.et_name);
        et_company = findViewById(R.id.et_company);
        et_position = findViewById(R.id.et_position);
        et_psw = findViewById(R.id.et_psw);
        tv_complete = findViewById(R.id.tv_complete);
        view_edit1 = findViewById(R.id.view_edit1);
        view_edit2 = findViewById(R.id.view_edit2);
        view_edit3 = findViewById(R.id.view_edit3);
        view_edit4 = findViewById(R.id.view_edit4);

        // The extra is used only when present and non-empty; otherwise phoneNumber stays null and
        // is sent as null.
        if (getIntent().getStringExtra("phoneNumber") != null && !getIntent().getStringExtra("phoneNumber").isEmpty()) {
            this.phoneNumber = getIntent().getStringExtra("phoneNumber");
        }

        this.registerPresenter = new RegisterPresenter(this);
        this.registerReq = new RegisterReq();
        // Created after headView is found, because the handler keeps that view and draws into it.
        mHandler = new MyHandler(this, headView);
        backButton.setOnClickListener(this);
        headView.setOnClickListener(this);
        tv_complete.setOnClickListener(this);

        this.dialog = new LoadingDailog.Builder(this)
                .setCancelable(true)
                .setMessage("加载中...")
                .setCancelOutside(true)
                .create();

        addTextChangedListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                onBackPressed();
                break;
            case R.id.headView:
                clickHeadView();
                break;
            case R.id.tv_complete:
                // The check reads untrimmed text while the values sent below are trimmed, so a
                // field of only spaces passes and is sent as an empty string.
                boolean allInputOK = checkInputInfo();
                if (allInputOK) {
                    this.registerReq.setPhoneNumber(this.phoneNumber);
                    this.registerReq.setName(this.et_name.getText().toString().trim());
                    this.registerReq.setPicture(this.finalPicUrl);
                    this.registerReq.setPassword(this.et_psw.getText().toString().trim());
                    this.registerReq.setSelfDefinedOrgName(this.et_company.getText().toString().trim());
                    this.registerReq.setTitle(this.et_position.getText().toString().trim());
                    this.registerReq.setType("REGISTER");
                    // The base URL comes from shared preferences under "platUrl", defaulting to
                    // empty; the dialog is shown only after the request has been handed to the
                    // presenter.
                    this.registerPresenter.registerRequest(registerReq, SPUtils.getString(this, "platUrl", ""));
                    dialog.show();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Checks run in order: any empty field first, then name over 20, company over 12, position
     * over 12 characters. The first one that fails shows its toast and returns false. For example,
     * a 21-character name with every field filled stops at the second branch. The password has no
     * length limit here.
     */
    private boolean checkInputInfo() {
        if (this.et_name.getText().toString().isEmpty() || this.et_company.getText().toString().isEmpty()
                || this.et_position.getText().toString().isEmpty() || this.et_psw.getText().toString().isEmpty()) {
            ToastUtils.showToast(this, "请填写完整的信息");
            return false;
        } else if (this.et_name.getText().toString().length() > 20) {
            ToastUtils.showToast(this, "昵称最多为20位");
            return false;
        } else if (this.et_company.getText().toString().length() > 12) {
            ToastUtils.showToast(this, "单位最多为12位");
            return false;
        } else if (this.et_position.getText().toString().length() > 12) {
            ToastUtils.showToast(this, "职位最多为12位");
            return false;
        }
        return true;
    }

    private void clickHeadView() {

        fragment = SelectPictureDialogFragment.showDialog(getSupportFragmentManager(), new SelectPictureDialogFragment.SelectPictureDialogCallBack() {
            @Override
            public void onSelectedPicture(DialogFragment dialogFragment, String url) {
                imgUrl = url;

                // The object key is a slash, the current millisecond time and ".jpg". The picture
                // dialog stays open while the upload runs.
                UploadManager.newInstance(UserRegisterActivity.this).imageUpload("/" + System.currentTimeMillis() + ".jpg", imgUrl, new CosXmlResultListener() {
                    @Override
                    public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                        String accessUrl = result.accessUrl;
                        try {
                            // 将COS访问地址换成图片域名，并补全协议和后缀
                            finalPicUrl = accessUrl.replace("cos.ap-shanghai", "picsh");
                            if (!finalPicUrl.startsWith("http://")) {
                                StringBuffer sb = new StringBuffer("http://" + finalPicUrl);
                                finalPicUrl = sb.append("/app1").toString();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The image is drawn through MyHandler, which was built with no Looper
                        // argument in onCreate and so handles messages on the main thread,
                        // whatever thread this callback runs on.
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = imgUrl;
                        mHandler.sendMessage(msg);
                        fragment.dismiss();
                    }

                    @Override
                    public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                        // On failure finalPicUrl keeps its earlier value, so an earlier successful
                        // upload is still what gets registered.
                        fragment.dismiss();
                        ToastUtils.showToast(UserRegisterActivity.this, "图片上传失败");
                    }
                });
            }
        });
    }

    /**
     * Static, with only a weak reference to the activity, so queued messages do not keep a
     * destroyed activity reachable through an implicit outer reference.
     */
    static private class MyHandler extends Handler {
        private final WeakReference<UserRegisterActivity> mActivity;
        private CircleImageView headView;

        public MyHandler(UserRegisterActivity activity, CircleImageView headView) {
            mActivity = new WeakReference<UserRegisterActivity>(activity);
            this.headView = headView;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the activity has already been collected, the message is dropped and no image is
            // loaded.
            if (mActivity.get() == null) {
                return;
            }
            // Only what == 1 is handled; obj must be a String path or the cast throws.
            if (msg.what == 1) {
                String url = (String) msg.obj;
                GlideUtils.setGlideImage(mActivity.get(), url, R.drawable.usericon, headView);
            }
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_userregister;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears queued image messages so none is handled after the activity is gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }


    @Override
    public void requestRegisterCompleted(RegisterReq registerReq, RegisterResp registerResp) {
        this.dialog.dismiss();
        // Builds the NIM profile from the submitted request rather than from the response: the
        // name, the avatar URL and an extension field.
        Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
        fields.put(UserInfoFieldEnum.Name, registerReq.getName());
        fields.put(UserInfoFieldEnum.AVATAR, registerReq.getPicture());
        // 将注册信息（不含密码）作为json添加为扩展字段
        registerReq.setPassword(null);
        String extra = new Gson().toJson(registerReq);
        fields.put(UserInfoFieldEnum.EXTEND, extra);
        NIMClient.getService(UserService.class).updateUserInfo(fields).setCallback(new RequestCallbackWrapper<Void>() {

            @Override
            public void onResult(int code, Void result, Throwable exception) {

                // onResult shows success and closes with RESULT_OK whatever code it receives, so
                // the caller sees success once the server registration has completed.
                ToastUtils.showToast(UserRegisterActivity.this, R.string.register_success);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailed(int code) {
                super.onFailed(code);
                ToastUtils.showToast(UserRegisterActivity.this, R.string.register_failed);
                dialog.dismiss();
            }

            @Override
            public void onException(Throwable exception) {
                super.onException(exception);
                ToastUtils.showToast(UserRegisterActivity.this, R.string.register_failed);
                dialog.dismiss();
            }
        });

    }

    @Override
    public void requestRegisterFailed() {
        this.dialog.dismiss();
        ToastUtils.showToast(this, R.string.register_failed);
    }

    @Override
    public void requestRegisterFailed(ErrorBodyResp error) {
        this.dialog.dismiss();
        if (error != null) {
            try {
                // Only a 409 with status "ALREADY_EXISTS" (case-insensitive) shows a toast. Other
                // errors just close the dialog, and a null status throws inside the try and is
                // only logged.
                if (error.getError() != null && error.getError().getCode() == 409 && error.getError().getStatus().equalsIgnoreCase("ALREADY_EXISTS")) {
                    Toast.makeText(this, "用户已注册", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each field's underline view darkens while the field has focus and turns light grey when it
     * loses focus. The watchers below keep the four flags and the button state in step with the
     * text.
     */
    private void addTextChangedListener() {
        et_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    view_edit1.setBackgroundColor(getResources().getColor(R.color.color_151515));
                } else {
                    view_edit1.setBackgroundColor(getResources().getColor(R.color.color_CCCCCC));
                }
            }
        });

        et_company.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    view_edit2.setBackgroundColor(getResources().getColor(R.color.color_151515));
                } else {
                    view_edit2.setBackgroundColor(getResources().getColor(R.color.color_CCCCCC));
                }
            }
        });

        et_position.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    view_edit3.setBackgroundColor(getResources().getColor(R.color.color_151515));
                } else {
                    view_edit3.setBackgroundColor(getResources().getColor(R.color.color_CCCCCC));
                }
            }
        });

        et_psw.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    view_edit4.setBackgroundColor(getResources().getColor(R.color.color_151515));
                } else {
                    view_edit4.setBackgroundColor(getResources().getColor(R.color.color_CCCCCC));
                }
            }
        });

        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A null or empty Editable clears the flag, so deleting the last character
                // disables the button again.
                if (s != null && s.toString().length() > 0) {
                    isNameHasData = true;
                } else {
                    isNameHasData = false;
                }
                // The same four-flag test is repeated in every watcher, so the button state is
                // correct whichever field changed last.
                if (isNameHasData && isCompanyHasData && isPositionHasData && isPswHasData) {
                    tv_complete.setBackgroundResource(R.drawable.qxdq);
                    // When all four flags are true, the button takes the R.drawable.qxdq
                    // background and accepts clicks; otherwise it takes R.drawable.weidtlu and
                    // stops accepting them.
                    tv_complete.setClickable(true);
                } else {

                    tv_complete.setBackgroundResource(R.drawable.weidtlu);
                    tv_complete.setClickable(false);
                }
            }
        });

        et_company.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule for the organisation field: only non-empty text sets the flag.
                if (s != null && s.toString().length() > 0) {
                    isCompanyHasData = true;
                } else {
                    isCompanyHasData = false;
                }
                if (isNameHasData && isCompanyHasData && isPositionHasData && isPswHasData) {
                    tv_complete.setBackgroundResource(R.drawable.qxdq);
                    tv_complete.setClickable(true);
                } else {

                    tv_complete.setBackgroundResource(R.drawable.weidtlu);
                    tv_complete.setClickable(false);
                }
            }
        });

        et_position.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule for the position field, which feeds the same combined test.
                if (s != null && s.toString().length() > 0) {
                    isPositionHasData = true;
                } else {
                    isPositionHasData = false;
                }
                if (isNameHasData && isCompanyHasData && isPositionHasData && isPswHasData) {
                    tv_complete.setBackgroundResource(R.drawable.qxdq);
                    tv_complete.setClickable(true);
                } else {

                    tv_complete.setBackgroundResource(R.drawable.weidtlu);
                    tv_complete.setClickable(false);
                }
            }
        });

        et_psw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule for the password field; its content is checked only for emptiness,
                // here and in checkInputInfo.
                if (s != null && s.toString().length() > 0) {
                    isPswHasData = true;
                } else {
                    isPswHasData = false;
                }
                // Re-evaluated after each password edit, so clearing the password turns off clicks
                // even if the other three fields are filled.
                if (isNameHasData && isCompanyHasData && isPositionHasData && isPswHasData) {
                    tv_complete.setBackgroundResource(R.drawable.qxdq);
                    tv_complete.setClickable(true);
                } else {

                    tv_complete.setBackgroundResource(R.drawable.weidtlu);
                    tv_complete.setClickable(false);
                }
            }
        });

    }
}
