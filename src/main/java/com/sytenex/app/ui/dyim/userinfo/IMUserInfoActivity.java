/*
 * Shows the profile of another instant-messaging account and lets the current user open a
 * one-to-one chat with it or add or remove it as a friend. onCreate shows a loading dialog, asks
 * GetUserOrgnizationPresenter for the contact's organization record and checks the friend list.
 * The presenter answers through getUserOrgnizationCompleted, which fills the text fields and hands
 * the avatar to setUserHeader. setUserHeader builds a placeholder on a worker thread and passes it
 * through mHandler back to the main thread for GlideUtils. The account field is shared state: it
 * starts as the intent extra, can be replaced by the server's IM user id, and is then used by the
 * chat and friend actions.
 */
package com.sytenex.app.ui.dyim.userinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tu.loadingdialog.LoadingDailog;
import com.alnelix.bizbase.utils.SPUtils;
import com.sytenex.app.R;
import com.sytenex.app.base.AppBaseActivity;
import com.sytenex.app.manager.IM.WY.DemoCache;
import com.sytenex.app.manager.IM.WY.SessionHelper;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.center.Model.GetUserInfoResp;
import com.sytenex.app.ui.center.Presenter.GetUserInfoListener;
import com.sytenex.app.ui.center.Presenter.GetUserInfoPresenter;
import com.sytenex.app.ui.dyim.contactlist.domain.GetUserOrgnizationResp;
import com.sytenex.app.ui.dyim.contactlist.presenter.GetUserOrgnizationListener;
import com.sytenex.app.ui.dyim.contactlist.presenter.GetUserOrgnizationPresenter;
import com.sytenex.app.utils.Glide.GlideUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.netease.nim.uikit.common.util.AvatarUtils;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class IMUserInfoActivity extends AppBaseActivity implements View.OnClickListener,GetUserInfoListener,GetUserOrgnizationListener {
    /**
     * Intent extra keys written by gotoActivity and read back in onCreate; both sides must use
     * these same constants.
     */
    private static final String EXT_ACCOUNT = "EXT_ACCOUNT";
    private static final String BOOL_IM_ENTER = "BOOL_IM_ENTER";

    private String userId = "";
    private String account = "";
    private GetUserInfoPresenter presenter;

    RelativeLayout backButton;
    CircleImageView headView;
    TextView tv_name;
    TextView tv_info;
    TextView tv_company;
    TextView tv_name1;
    TextView tv_phone;
    TextView tv_mail;
    TextView tv_part;
    TextView tv_position;
    TextView tv_connect;
    TextView tv_addfriend;
    LoadingDailog dialog;
    private boolean isImEnter;
    GetUserOrgnizationPresenter getUserOrgnizationPresenter;
    /**
     * Set once in onCreate from the SDK's friend check and read by onClick to choose between
     * deleteFriend and doAddFriend; nothing else in this class changes it.
     */
    boolean isFriend;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_im_userinfo;
    }


    /**
     * The account passed here goes straight into the friend check and the organization lookup in
     * onCreate, so it must be the identifier the IM SDK knows.
     */
    public static void gotoActivity(Context mContext, String account,boolean isImEnter) {
        Intent intent = new Intent(mContext, IMUserInfoActivity.class);
        intent.putExtra(EXT_ACCOUNT, account);
        intent.putExtra(BOOL_IM_ENTER, isImEnter);
        mContext.startActivity(intent);
    }

    /**
     * Message code that setUserHeader's worker thread sends and mHandler matches before it unpacks
     * the icon data map.
     */
    public static final int SET_ICON = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The dialog can be closed by back or by a touch outside it; otherwise it stays up until a
        // completion callback or initView's result calls dismiss.
        dialog = new LoadingDailog.Builder(this)
                .setCancelable(true)
                .setMessage("加载中...")
                .setCancelOutside(true)
                .create();
        dialog.show();

        backButton = (RelativeLayout) findViewById(R.id.backButton);
        headView = (CircleImageView) findViewById(R.id.headView);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_info = (TextView) findViewById(R.id.tv_info);
        tv_connect = (TextView) findViewById(R.id.tv_connect);
        tv_addfriend = (TextView) findViewById(R.id.tv_addfriend);
        tv_company = (TextView) findViewById(R.id.tv_company);
        tv_name1 = (TextView) findViewById(R.id.tv_name1);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_mail = (TextView) findViewById(R.id.tv_mail);
        tv_part = (TextView) findViewById(R.id.tv_part);
        tv_position = (TextView) findViewById(R.id.tv_position);
        getUserOrgnizationPresenter = new GetUserOrgnizationPresenter(this);

        // The views above are bound before the lookup below starts, so a completion callback finds
        // them non-null whenever it fires.
        account = getIntent().getStringExtra(EXT_ACCOUNT);
        isImEnter = getIntent().getBooleanExtra(BOOL_IM_ENTER,false);

        // The lookup is keyed by the target account plus the logged-in user's organization code
        // and the stored platUrl setting, which falls back to an empty string when unset.
        getUserOrgnizationPresenter.getUserOrgnization(account, UserinfoSP.getInstance().getUserinfo().getOrg_code(), SPUtils.getString(this, "platUrl", ""));
        // Both company lines show the logged-in user's organization name, not one taken from the
        // looked-up contact.
        tv_info.setText(UserinfoSP.getInstance().getUserinfo().getOrg_name());
        tv_company.setText(UserinfoSP.getInstance().getUserinfo().getOrg_name());

        initListener();

        //判断是否好友
        if (NIMClient.getService(FriendService.class).isMyFriend(account)) {
            // The button label is chosen once from this check and is not refreshed while the
            // screen stays open.
            isFriend = true;
            tv_addfriend.setText("删除好友");
        } else {
            isFriend = false;
            tv_addfriend.setText("添加好友");
        }

    }

    /**
     * Fallback profile loader that reads the IM SDK's own user data instead of the organization
     * service; only requestGetUserInfoFailed calls it.
     */
    private void initView() {
        String account = this.account;
        NimUIKit.getUserInfoProvider().getUserInfoAsync(account, new SimpleCallback() {
            @Override
            public void onResult(boolean success, Object result, int code) {
                dialog.dismiss();
                if (success && result != null) {
                    // The provider result itself is not used; the cached NimUserInfo is read from
                    // UserService for the current value of the account field.
                    NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(IMUserInfoActivity.this.account);
                    Map<String, Object> extensionMap = userInfo.getExtensionMap();
                    tv_name.setText(userInfo.getName());
                    tv_name1.setText(userInfo.getName());
                    final String pic=userInfo.getAvatar();
                    // With no avatar URL, a 50dp text bitmap built from the user's name is drawn
                    // at once instead.
                    if (pic == null || pic.isEmpty()) {
                        Bitmap bitmap=AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(userInfo.getName()),AvatarUtils.dp2px(50),AvatarUtils.dp2px(50));
                        headView.setImageBitmap(bitmap);
                    } else {
                        // Picasso's get() loads synchronously, so it runs on a new thread; on an
                        // IOException the bitmap stays null and the current image is kept.
                        new Thread(new Runnable(){
                            @Override
                            public void run() {
                                Bitmap b = null;
                                try {
                                    b=Picasso.with(IMUserInfoActivity.this).load(pic).get();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                final Bitmap finalB = b;
                                // View changes must happen on the main thread, so the loaded
                                // bitmap is posted back with runOnUiThread.
                                runOnUiThread(new Runnable(){
                                    @Override
                                    public void run() {
                                        if(finalB!=null)
                                            headView.setImageBitmap(finalB);
                                    }
                                });
                            }
                        }).start();
                    }

                    // Only the "title" extension entry is used, for the position line; an empty or
                    // missing map leaves that line unchanged.
                    if (extensionMap != null && extensionMap.size() > 0) {
                        String title = (String) extensionMap.get("title");
                        tv_position.setText(title);
                    }
                }
            }
        });
    }

    private void initListener() {
        backButton.setOnClickListener(this);
        tv_connect.setOnClickListener(this);
        tv_addfriend.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; the three ids handled are the ones initListener registers.
        int id = view.getId();
        if (id == R.id.backButton) {
            onBackPressed();
        } else if (id == R.id.tv_connect) {
            // Opens the one-to-one chat for the current account, which may already be the IM user
            // id returned by the organization lookup.
            SessionHelper.startP2PSession(this, account);
        } else if (id == R.id.tv_addfriend) {
            if(isFriend){
                deleteFriend();
            }else{
                doAddFriend();
            }
        }
    }

    /**
     * On success the recent-contact entry and the whole P2P chat history with this account are
     * removed as well, a result intent is set and the screen closes.
     */
    private void deleteFriend() {
        DialogMaker.showProgressDialog(this, "", true);
        NIMClient.getService(FriendService.class).deleteFriend(account).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                DialogMaker.dismissProgressDialog();
                NIMClient.getService(MsgService.class).deleteRecentContact2(account, SessionTypeEnum.P2P);
                NIMClient.getService(MsgService.class).clearChattingHistory(account, SessionTypeEnum.P2P);
                // A caller that started this screen with startActivityForResult receives RESULT_OK
                // together with this reason extra.
                setResult(Activity.RESULT_OK, new Intent().putExtra("RESULT_EXTRA_REASON", "RESULT_EXTRA_REASON_QUIT"));
                Toast.makeText(IMUserInfoActivity.this, R.string.remove_friend_success, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFailed(int code) {
                DialogMaker.dismissProgressDialog();
                // 408: request timed out
                if (code == 408) {
                    Toast.makeText(IMUserInfoActivity.this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                } else {
                    // Any other failure code is shown raw as "on failed:" followed by the number.
                    Toast.makeText(IMUserInfoActivity.this, "on failed:" + code, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onException(Throwable exception) {
                // An exception only closes the progress dialog; no message is shown and the screen
                // stays open.
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    /**
     * 发送好友请求
     */
    private void doAddFriend() {
        // Two guards run before any request: with no network a toast is shown, and a target equal
        // to the logged-in account from DemoCache is refused with a message. An empty account
        // skips the self check.
        if (!NetworkUtil.isNetAvailable(this)) {
            Toast.makeText(this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!TextUtils.isEmpty(account) && account.equals(DemoCache.getAccount())) {
            Toast.makeText(this, "不能加自己为好友", Toast.LENGTH_SHORT).show();
            return;
        }
        DialogMaker.showProgressDialog(this, "", true);
            // isFriend and the button label are not changed on success; only a toast reports that
            // the request was sent.
            NIMClient.getService(FriendService.class).addFriend(new AddFriendData(account, VerifyType.VERIFY_REQUEST))
                    .setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            DialogMaker.dismissProgressDialog();
                            Toast.makeText(IMUserInfoActivity.this, "添加好友请求发送成功", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailed(int code) {
                            DialogMaker.dismissProgressDialog();
                            // 408: request timed out
                            if (code == 408) {
                                Toast.makeText(IMUserInfoActivity.this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(IMUserInfoActivity.this, "on failed:" + code, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onException(Throwable exception) {
                            DialogMaker.dismissProgressDialog();
                            Toast.makeText(IMUserInfoActivity.this, "添加好友请求发送失败", Toast.LENGTH_SHORT).show();
                        }
                    });
    }

    /**
     * Fills the profile from the user-info presenter response, field for field like
     * getUserOrgnizationCompleted. A null response still closes the loading dialog but leaves the
     * screen as it was.
     */
    @Override
    public void requestGetUserInfoCompleted(GetUserInfoResp userInfo) {
        dialog.dismiss();
        if (userInfo != null) {
            // Replaces the account that the chat and friend actions use with the server's IM user
            // id.
            account = userInfo.getImUserID();
            if (userInfo.getName() != null) {
                tv_name.setText(userInfo.getName());
                tv_name1.setText(userInfo.getName());
            }
            if (userInfo.getPhoneNumber() != null) {
                tv_phone.setText(userInfo.getPhoneNumber());
            }
            if (userInfo.getEmail() != null) {
                tv_mail.setText(userInfo.getEmail());
            }
            // Only the first department is shown, and a first entry of "-" is replaced by the
            // logged-in user's organization name. An empty list leaves the field unchanged.
            if(userInfo.getDepartmentList() != null) {
                if (userInfo.getDepartmentList().size() > 0) {
                    if (userInfo.getDepartmentList().get(0).equals("-")) {
                        tv_part.setText(UserinfoSP.getInstance().getUserinfo().getOrg_name());
                    } else {
                        tv_part.setText(userInfo.getDepartmentList().get(0));
                    }
                }
            }
            if (userInfo.getTitle() != null) {
                tv_position.setText(userInfo.getTitle());
            }
            setUserHeader(userInfo.getPicture(), userInfo.getName(),headView);
        }
    }

    /**
     * Builds the placeholder on a worker thread, then packs URL, placeholder and target view into
     * a map and sends it as a SET_ICON message, so the image call runs on mHandler's thread. A
     * null URL is stored as an empty string.
     */
    public void setUserHeader(final String pic, final String userName, final ImageView headView) {

        new Thread(new Runnable(){
            @Override
            public void run() {
                Bitmap b = AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(userName),AvatarUtils.dp2px(50),AvatarUtils.dp2px(50));
                Map<String, Object> iconData;
                (iconData = new HashMap<String, Object>()).put("imageUrl", pic == null ? "" : pic);
                iconData.put("imageBitmap", b);
                iconData.put("imageView", headView);
                mHandler.obtainMessage(SET_ICON, iconData).sendToTarget();
            }
        }).start();
    }

    /**
     * The no-argument Handler constructor binds it to the looper of the thread that constructs the
     * activity, which for an Android activity is the main thread. handleMessage therefore runs
     * where views may be touched.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == SET_ICON) {
                Map<String, Object> iconData = (Map<String, Object>) msg.obj;
                String url = (String) iconData.get("imageUrl");
                Bitmap iconBitmap = (Bitmap) iconData.get("imageBitmap");
                ImageView image = (ImageView) iconData.get("imageView");
                // GlideUtils receives both the URL and the text placeholder; what it shows for an
                // empty URL is decided there.
                GlideUtils.setGlideImage(IMUserInfoActivity.this, url, iconBitmap, image);
            }
        }
    };
    /**
     * When the user-info request fails, the screen falls back to the IM SDK's profile data through
     * initView.
     */
    @Override
    public void requestGetUserInfoFailed() {
        initView();
    }

    /**
     * Callback for the lookup started in onCreate. It uses the same field mapping as
     * requestGetUserInfoCompleted, including replacing account with the returned IM user id and
     * the "-" department fallback.
     */
    @Override
    public void getUserOrgnizationCompleted(GetUserOrgnizationResp userInfo) {
        dialog.dismiss();
        if (userInfo != null) {
            account = userInfo.getImUserID();
            if (userInfo.getName() != null) {
                tv_name.setText(userInfo.getName());
                tv_name1.setText(userInfo.getName());
            }
            if (userInfo.getPhoneNumber() != null) {
                tv_phone.setText(userInfo.getPhoneNumber());
            }
            if (userInfo.getEmail() != null) {
                tv_mail.setText(userInfo.getEmail());
            }
            if(userInfo.getDepartmentList() != null) {
                if (userInfo.getDepartmentList().size() > 0) {
                    if (userInfo.getDepartmentList().get(0).equals("-")) {
                        tv_part.setText(UserinfoSP.getInstance().getUserinfo().getOrg_name());
                    } else {
                        tv_part.setText(userInfo.getDepartmentList().get(0));
                    }
                }
            }
            if (userInfo.getTitle() != null) {
                tv_position.setText(userInfo.getTitle());
            }
            setUserHeader(userInfo.getPicture(), userInfo.getName(),headView);
        }
    }

    /**
     * Nothing happens on failure, so the loading dialog stays until the user cancels it and the
     * fields keep their layout defaults.
     */
    @Override
    public void getUserOrgnizationFailed() {

    }
}
