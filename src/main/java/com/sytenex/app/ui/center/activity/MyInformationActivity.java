/*
 * Edits the cached Userinfo in a form and saves it. Gender comes from a single-choice dialog and
 * the avatar from SelectPictureDialogFragment plus UploadManager. The fields url and sex hold
 * those pending choices until tv_save builds a RegisterReq and hands it to RegisterPresenter. The
 * presenter answers through the RegisterListener callbacks: on completion, the same request feeds
 * the NIM profile update, an EventBus event is posted and the screen closes. MyHandler moves the
 * avatar preview from the upload callback onto the main thread.
 */
package com.sytenex.app.ui.center.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.alnelix.bizbase.utils.SPUtils;
import com.sytenex.app.R;
import com.sytenex.app.base.AppBaseActivity;
import com.sytenex.app.manager.User.Userinfo;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.manager.uploadManager.UploadManager;
import com.sytenex.app.ui.Login.Model.ErrorBodyResp;
import com.sytenex.app.ui.center.Model.UserInfoChangedEvent;
import com.sytenex.app.ui.pictureselect.SelectPictureDialogFragment;
import com.sytenex.app.ui.userregister.Model.RegisterReq;
import com.sytenex.app.ui.userregister.Model.RegisterResp;
import com.sytenex.app.ui.userregister.Presenter.RegisterListener;
import com.sytenex.app.ui.userregister.Presenter.RegisterPresenter;
import com.sytenex.app.utils.Glide.GlideUtils;
import com.sytenex.app.utils.ToastUtils;
import com.sytenex.app.utils.ValueUtil;
import com.google.gson.Gson;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.netease.nim.uikit.common.util.AvatarUtils;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Edits the signed-in user's name, position, company, gender and avatar. It saves them to the platform
 * first, then mirrors name, avatar and the request JSON into the NIM profile.
 */
public class MyInformationActivity extends AppBaseActivity implements View.OnClickListener, RegisterListener {

    RelativeLayout backButton;
    TextView tv_save;
    CircleImageView headView;
    RelativeLayout rl_headview;
    RelativeLayout rl_sex;
    EditText et_name;
    EditText et_position;
    EditText et_company;
    TextView tv_sex;

    private DialogFragment fragment;
    /**
     * dialog covers the save request and dialog2 the avatar upload; each is shown and dismissed
     * only by its own flow.
     */
    private LoadingDailog dialog;
    private LoadingDailog dialog2;
    private RegisterPresenter presenter;
    private Userinfo userinfo;
    /**
     * Avatar URL sent on save: initView seeds it with the stored picture, and a successful upload
     * replaces it with the rewritten access URL.
     */
    private String url = "";
    private MyHandler mHandler;
    /**
     * Display labels, index-aligned with sexResult, so chooser position 0 sends "male" and 1 sends
     * "female".
     */
    private String[] sexArry = new String[]{"男", "女"};
    private String[] sexResult = new String[]{"male", "female"};
    /**
     * Server gender value picked in this session; it stays null until the chooser fires, even when
     * initView showed a stored gender.
     */
    private String sex;


    /**
     * Starts the screen with no extras; all initial data is read from UserinfoSP in onCreate.
     */
    public static void gotoActivity(Context context) {
        Intent intent = new Intent(context, MyInformationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_myinfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backButton = findViewById(R.id.backButton);
        tv_save = findViewById(R.id.tv_save);
        rl_headview = findViewById(R.id.rl_headview);
        headView = findViewById(R.id.headView);
        rl_sex = findViewById(R.id.rl_sex);
        et_name = findViewById(R.id.et_name);
        et_position = findViewById(R.id.et_position);
        et_company = findViewById(R.id.et_company);
        tv_sex = findViewById(R.id.tv_sex);
        presenter = new RegisterPresenter(this);
        // Created on the main thread, so its messages run on the main looper; it holds the
        // activity only through a WeakReference.
        mHandler = new MyHandler(this, headView);
        rl_sex.setOnClickListener(this);
        backButton.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        rl_headview.setOnClickListener(this);
        // Read once; a null result leaves the form empty and makes the save button return without
        // sending anything.
        userinfo = UserinfoSP.getInstance().getUserinfo();
        initView();
        dialog = new LoadingDailog.Builder(this)
                .setCancelable(true).setMessage("加载中...")
                .setCancelOutside(true).create();
        dialog2 = new LoadingDailog.Builder(this)
                .setCancelable(true).setMessage("加载中...")
                .setCancelOutside(true).create();

    }

    private void initView() {
        if(userinfo == null){
            return;
        }
        et_name.setText(userinfo.getName() == null ? "" : userinfo.getName());
        // Places the cursor after the loaded name, or at 0 when there is none.
        et_name.setSelection(userinfo.getName() == null ? 0 : userinfo.getName().length());
        et_position.setText(userinfo.getTitle() == null ? "" : userinfo.getTitle());
        et_company.setText(userinfo.getOrg_name() == null ? "" : userinfo.getOrg_name());
        // An empty stored gender leaves tv_sex as laid out; an unrecognised value sets it to an
        // empty label.
        if (!ValueUtil.isEmpty(userinfo.getGender())) {
            tv_sex.setText(chageSexToString(userinfo.getGender()));
        }
        setUserHeader(userinfo);
        // Seeding url means a save without a new upload resends the existing picture.
        url = userinfo.getPicture();
    }

    /**
     * Draws a 45dp by 45dp text avatar from the user's name on a background thread, then on the UI
     * thread passes it with the picture URL to GlideUtils for headView; a null userinfo draws
     * nothing.
     */
    public void setUserHeader( Userinfo userinfo){
        List<Userinfo> users = new ArrayList<>();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if(userinfo != null) {
                    Bitmap textPic = AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(userinfo.getName()), AvatarUtils.dp2px(45), AvatarUtils.dp2px(45));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                                GlideUtils.setGlideImage(MyInformationActivity.this, userinfo.getPicture(), textPic, headView);

                        }
                    });
                }
            }
        });
        thread.start();

    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.backButton){
            onBackPressed();
        }else if(v.getId()==R.id.rl_sex){
            // The current label is passed so the chooser opens with that gender preselected.
            showSexChooseDialog(tv_sex.getText().toString());
        }else if(v.getId()==R.id.tv_save){
            if (userinfo == null) {
                return;
            }
            RegisterReq req = new RegisterReq();
            req.setId(userinfo.getSub());
            req.setType("RESET_PSD");
            req.setTitle(et_position.getText().toString().trim());
            req.setSelfDefinedOrgName(et_company.getText().toString().trim());
            req.setPicture(url);
            req.setName(et_name.getText().toString().trim());
            // The gender goes along only once one is picked in the chooser.
            req.setGender(sex);
            // Goes to the base URL cached under "platUrl", or an empty string if unset; the
            // outcome arrives in requestRegisterCompleted or one of the requestRegisterFailed
            // overloads, which dismiss dialog.
            presenter.registerRequest(req, SPUtils.getString(this, "platUrl", ""));
            dialog.show();
        }else if(v.getId()==R.id.rl_headview){
            clickHeadView();
        }
    }

    /**
     * Maps a label to the chooser index: empty gives -1, which checks no item; "男" gives 0; any
     * other text gives 1.
     */
    private int changeSexToInt(String  sexString){
        if(ValueUtil.isEmpty(sexString)){
            return -1;
        }
        if(sexString.equals("男")){
            return 0;
        }else {
            return 1;
        }
    }

    /**
     * Maps server values to labels; anything but "male" or "female", including null or empty,
     * yields an empty string.
     */
    private String chageSexToString(String sexString){
        if(ValueUtil.isEmpty(sexString)){
            return "";
        }
        if(sexString.equals("male")){
            return "男";
        }else if(sexString.equals("female")){
            return "女";
        }
        return "";
    }

    /**
     * Label and sex are set from the same index, so the text shown and the value saved stay in
     * step.
     */
    private void showSexChooseDialog(String sex) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(sexArry, changeSexToInt(sex), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    tv_sex.setText(sexArry[which]);
                    MyInformationActivity.this.sex = sexResult[which];
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void clickHeadView() {
        fragment = SelectPictureDialogFragment.showDialog(getSupportFragmentManager(), new SelectPictureDialogFragment.SelectPictureDialogCallBack() {
            @Override
            public void onSelectedPicture(DialogFragment fragment, final String uriImg) {
                dialog2.show();
                // The object key is a slash, the current time in milliseconds, and ".jpg", so each
                // pick uploads under a new name.
                UploadManager.newInstance(MyInformationActivity.this).imageUpload("/" + System.currentTimeMillis() + ".jpg", uriImg, new CosXmlResultListener() {
                    @Override
                    public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                        String accessUrl = result.accessUrl;
                        try {
                            url = accessUrl.replace("cos.ap-shanghai", "picsh");
                            if(!url.startsWith("http://")){
                                StringBuffer stringBuffer = new StringBuffer("http://" + url);
                                url = stringBuffer.append("/app1").toString();
                            }
                        } catch (Exception e) {
                            dialog2.dismiss();
                            e.printStackTrace();
                        }
                        // The preview uses the local image path rather than the uploaded URL, and
                        // goes through mHandler so Glide is called on the main thread.
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = uriImg;
                        mHandler.sendMessage(msg);
                        dialog2.dismiss();
                        // Dismisses the picker through the field that clickHeadView assigned, not
                        // the callback's own fragment parameter.
                        MyInformationActivity.this.fragment.dismiss();
                    }

                    @Override
                    public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                        dialog2.dismiss();
                        MyInformationActivity.this.fragment.dismiss();
                        ToastUtils.showToast(MyInformationActivity.this, "图片上传失败");
                    }
                });
            }
        });
    }

    //自定义的弱引用Handler
    private static class MyHandler extends Handler {
        private final WeakReference<MyInformationActivity> mActivity;
        private CircleImageView headView;

        public MyHandler(MyInformationActivity activity, CircleImageView headView) {
            this.mActivity = new WeakReference<>(activity);
            this.headView = headView;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MyInformationActivity activity = mActivity.get();
            if (activity == null) {
                //引用的activity已经被回收了，调用该handler的话也就没有意义了
                return;
            }
            switch (msg.what) {
                case 1:
                    String path = (String) msg.obj;
                    // Message 1 carries the local image path; usericon is the drawable handed to
                    // GlideUtils alongside it.
                    GlideUtils.setGlideImage(mActivity.get(), path, R.drawable.usericon, headView);
                    break;
            }
        }
    }


    /**
     * Runs after the platform accepts the request. NIM receives the name and picture, and under
     * EXTEND the whole RegisterReq serialized by Gson, so the IM profile mirrors exactly what was
     * sent.
     */
    @Override
    public void requestRegisterCompleted(RegisterReq registerReq, RegisterResp registerResp) {
        Map<UserInfoFieldEnum, Object> fields = new HashMap<UserInfoFieldEnum, Object>(1);
        fields.put(UserInfoFieldEnum.Name, registerReq.getName());
        fields.put(UserInfoFieldEnum.AVATAR, registerReq.getPicture());
        String json = new Gson().toJson(registerReq);
        fields.put(UserInfoFieldEnum.EXTEND, json);
        NIMClient.getService(UserService.class).updateUserInfo(fields).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                // Subscribers get UserInfoChangedEvent before the toast and finish.
                EventBus.getDefault().post(new UserInfoChangedEvent());
                ToastUtils.showToast(MyInformationActivity.this, "信息修改成功！");
                dialog.dismiss();
                finish();
            }

            @Override
            public void onFailed(int code) {
                super.onFailed(code);
                ToastUtils.showToast(MyInformationActivity.this, "信息修改失败！");
                dialog.dismiss();
            }

            @Override
            public void onException(Throwable exception) {
                super.onException(exception);
                ToastUtils.showToast(MyInformationActivity.this, "信息修改失败！");
                dialog.dismiss();
            }
        });
    }

    @Override
    public void requestRegisterFailed() {
        ToastUtils.showToast(MyInformationActivity.this, "信息修改失败！");
        dialog.dismiss();
    }

    /**
     * Only hides the loading dialog; unlike the no-argument overload it shows no message.
     */
    @Override
    public void requestRegisterFailed(ErrorBodyResp errorBodyResp) {
        dialog.dismiss();
    }

}
