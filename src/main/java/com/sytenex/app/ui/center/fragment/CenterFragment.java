/*
 * Account and settings tab that shows the signed-in user's avatar, name and organisation line, and
 * holds the message-mute, background-location and simple-mode switches. Taps on its rows open
 * other screens, or open confirmation dialogs for clearing the cache, logging out and turning
 * location off. The profile comes from the UserinfoSP cache into the userinfo field; a
 * UserInfoChangedEvent asks GetUserInfoPresenter for fresh data, which is merged back into that
 * cache. EventBus registration and the presenter and bind-search API are set up in onCreate,
 * before onViewCreated looks up the views, fills them and wires the listeners.
 */
package com.sytenex.app.ui.center.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tu.loadingdialog.LoadingDailog;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.MyDiskLruCache;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.view.switchview.SwitchView;
import com.alnelix.contentmanagement.ContentManageConfig;
import com.sytenex.app.DyApplication;
import com.sytenex.app.R;
import com.sytenex.app.manager.User.UserManager;
import com.sytenex.app.manager.User.Userinfo;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.Login.Activity.BindAccountActivity;
import com.sytenex.app.ui.Login.Model.BindSuccessEvent;
import com.sytenex.app.ui.ailogin.FaceLoginSettingActivity;
import com.sytenex.app.ui.center.Api.BindSearchApi;
import com.sytenex.app.ui.center.Model.GetUserInfoResp;
import com.sytenex.app.ui.center.Model.UserInfoChangedEvent;
import com.sytenex.app.ui.center.Presenter.BindSearchListener;
import com.sytenex.app.ui.center.Presenter.GetUserInfoListener;
import com.sytenex.app.ui.center.Presenter.GetUserInfoPresenter;
import com.sytenex.app.ui.center.activity.AboutActivity;
import com.sytenex.app.ui.center.activity.BindInfoActivity;
import com.sytenex.app.ui.center.activity.BindPhoneActivity;
import com.sytenex.app.ui.center.activity.FingerprintActivity;
import com.sytenex.app.ui.center.activity.MyInformationActivity;
import com.sytenex.app.ui.copyright.HtmlActivity;
import com.sytenex.app.ui.dyim.contactlist.activity.ContactListActivityCopy;
import com.sytenex.app.ui.dyim.contactlist.activity.NewContactListActivity;
import com.sytenex.app.ui.logincopy.activity.SwitchWorksActivity;
import com.sytenex.app.ui.logincopy.model.GetAppListsResp;
import com.sytenex.app.ui.mission3.activity.Mission3Activity;
import com.sytenex.app.ui.missionnotification.activity.NoticeSettingActivity;
import com.sytenex.app.ui.mycommunity.activity.MyCoummunityActivity;
import com.sytenex.app.ui.suggest.activity.SuggestActivity;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.app.ui.userregister.activity.GetIdentifyCodeActivity;
import com.sytenex.app.ui.work.Model.LocationSwitchEvent;
import com.sytenex.app.utils.App;
import com.sytenex.app.utils.Glide.GlideUtils;
import com.sytenex.app.utils.ToastUtils;
import com.netease.nim.uikit.business.preference.UserPreferences;
import com.netease.nim.uikit.business.team.CustomizeMsgDialog;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.netease.nim.uikit.common.util.AvatarUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.mixpush.MixPushService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is the click listener for every settings row and the callback target for both the
 * user-info presenter and the bind-search API.
 */
public class CenterFragment extends BaseFragment implements View.OnClickListener, GetUserInfoListener, BindSearchListener {

    RelativeLayout rl_change_psw;
    RelativeLayout rl_head;
    RelativeLayout rl_about;
    RelativeLayout rl_suggest;
    RelativeLayout rl_clear_cache;
    RelativeLayout rl_logout;
    RelativeLayout rl_unbind;
    RelativeLayout rl_switch_multi_tenant;
    RelativeLayout rl_bindphone;
    RelativeLayout rl_fingerprint; // 指纹
    RelativeLayout rl_privacy;
    TextView phone_setting;
    RelativeLayout rl_location;
    private View view_location;
    CircleImageView headView;
    TextView tv_name, tv_info, tv_cache;
    SwitchView messageSwitch, locationSwitch, switch_mode;
    View view2, view3;
    LinearLayout ll_my_community;
    LinearLayout ll_mymisiion;
    LinearLayout ll_tongxunlu;
    /**
     * Each confirmation dialog is built on first use and then reused; its texts and button
     * listeners are set again every time it is shown.
     */
    private CustomizeMsgDialog clearCacheDialog = null;
    private CustomizeMsgDialog locationDialog = null;
    private CustomizeMsgDialog logoutDialog = null;
    private GetUserInfoPresenter presenter;
    private LoadingDailog dialog;
    Userinfo userinfo;

    private RelativeLayout rl_face_recognize;

    RelativeLayout rl_notice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loading dialog is built once and used only by the bind-phone lookup. It is shown
        // before the request and dismissed in both bindSearchSuccess and binSearchFail. The user
        // can also cancel it by tapping outside.
        dialog = new LoadingDailog.Builder(mActivity)
                .setCancelable(true)
                .setMessage("加载中...")
                .setCancelOutside(true)
                .create();
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // onCreate on this instance from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Both helpers get this fragment as their listener, and they are created here so they
        // exist before any click or event can use them.
        presenter = new GetUserInfoPresenter(this);
        bindSearchApi = new BindSearchApi(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so events posted after destroy no longer reach
        // this fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All of these lookups must finish before initView and initListener run, because both use
        // these fields directly.
        phone_setting = (TextView) mRootView.findViewById(R.id.phone_setting);
        rl_bindphone = mRootView.findViewById(R.id.rl_bindphone);
        rl_head = mRootView.findViewById(R.id.rl_head);
        headView = (CircleImageView) mRootView.findViewById(R.id.headView);
        tv_name = mRootView.findViewById(R.id.tv_name);
        tv_info = mRootView.findViewById(R.id.tv_info);
        rl_change_psw = mRootView.findViewById(R.id.rl_change_psw);
        rl_about = mRootView.findViewById(R.id.rl_about);
        rl_suggest = mRootView.findViewById(R.id.rl_suggest);
        rl_clear_cache = mRootView.findViewById(R.id.rl_clear_cache);
        rl_logout = mRootView.findViewById(R.id.rl_logout);
        rl_fingerprint = mRootView.findViewById(R.id.rl_input_fingerprint); // 指纹
        tv_cache = mRootView.findViewById(R.id.tv_cache);
        messageSwitch = mRootView.findViewById(R.id.messageSwitch);
        locationSwitch = mRootView.findViewById(R.id.locationSwitch);
        switch_mode = mRootView.findViewById(R.id.switch_mode);
        rl_unbind = mRootView.findViewById(R.id.rl_unbind);
        ll_my_community = mRootView.findViewById(R.id.ll_my_community);
        view3 = mRootView.findViewById(R.id.view3);
        view2 = mRootView.findViewById(R.id.view2);
        ll_mymisiion = mRootView.findViewById(R.id.ll_mymisiion);
        ll_tongxunlu = mRootView.findViewById(R.id.ll_tongxunlu);
        rl_switch_multi_tenant = mRootView.findViewById(R.id.rl_switch_multi_tenant);
        rl_privacy = mRootView.findViewById(R.id.rl_privacy);
        rl_face_recognize = mRootView.findViewById(R.id.rl_face_recognize);
        rl_location = mRootView.findViewById(R.id.rl_location);
        view_location = mRootView.findViewById(R.id.view_location);
        rl_notice = (RelativeLayout) mRootView.findViewById(R.id.rl_notice);
        // The cached user is read before initView, so the header can be filled. If it is null,
        // initView returns early and the switches keep their layout defaults.
        userinfo = UserinfoSP.getInstance().getUserinfo();
        initView();
        initListener();

        // Scans the cached app list for the module id "ResourceMap". If it is found, the location
        // row and its divider are hidden. For example, items with module ids Mail and ResourceMap
        // hide the row, while an empty or null list shows it.
        List<GetAppListsResp.ItemsBean> itemBeans = UserinfoSP.getInstance().getAppList().getItems();

        boolean hasResourceMap = false;

        if (itemBeans != null && itemBeans.size() > 0) {
            for (GetAppListsResp.ItemsBean i : itemBeans) {
                if ("ResourceMap".equals(i.getModuleId())) {
                    hasResourceMap = true;
                }
            }
        }

        if (hasResourceMap) {
            rl_location.setVisibility(View.GONE);
            view_location.setVisibility(View.GONE);
        } else {
            rl_location.setVisibility(View.VISIBLE);
            view_location.setVisibility(View.VISIBLE);
        }
        // Reads the cached user again, refreshes the views with it and writes the same object back
        // to the cache.
        if (UserinfoSP.getInstance().getUserinfo() != null) {
            userinfo = UserinfoSP.getInstance().getUserinfo();
            initView();
            UserinfoSP.getInstance().setUserinfo(userinfo);
        }
        // Runs even when userinfo is null; in that case the background thread in setUserHeader
        // does nothing.
        setUserHeader(userinfo);
    }

    private void initListener() {
        rl_head.setOnClickListener(this);
        rl_change_psw.setOnClickListener(this);
        rl_about.setOnClickListener(this);
        rl_clear_cache.setOnClickListener(this);
        rl_logout.setOnClickListener(this);
        rl_fingerprint.setOnClickListener(this); // 指纹
        rl_notice.setOnClickListener(this);
        rl_unbind.setOnClickListener(this);
        rl_suggest.setOnClickListener(this);
        ll_my_community.setOnClickListener(this);
        ll_mymisiion.setOnClickListener(this);
        ll_tongxunlu.setOnClickListener(this);
        rl_switch_multi_tenant.setOnClickListener(this);
        rl_bindphone.setOnClickListener(this);
        rl_privacy.setOnClickListener(this);
        rl_face_recognize.setOnClickListener(this);

        // For this switch, "on" means messages are muted. The state goes into imMuteCheckState,
        // and pushMute sends the opposite value to the push service.
        messageSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {

            @Override
            public void toggleToOn(SwitchView view) {
                imMuteCheckState = true;
                messageSwitch.toggleSwitch(true);
                pushMute();
            }

            @Override
            public void toggleToOff(SwitchView view) {
                imMuteCheckState = false;
                messageSwitch.toggleSwitch(false);
                pushMute();
            }
        });
        // Turning location on takes effect at once: the event is posted and the preference is
        // stored. Turning it off only moves the switch, and the confirmation dialog decides the
        // final state.
        locationSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                locationSwitch.toggleSwitch(true);
                EventBus.getDefault().post(new LocationSwitchEvent(true));
                PreferenceUtils.setPrefBoolean(mActivity, "isLocationOpened", true);

            }

            @Override
            public void toggleToOff(SwitchView view) {
                locationSwitch.toggleSwitch(false);
                showLocationocationDialog();
            }
        });
        // Simple mode is stored first and then the host activity is told to switch. The cast
        // requires the fragment to live inside TabActivity, or it throws ClassCastException.
        switch_mode.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                switch_mode.toggleSwitch(true);
                PreferenceUtils.setPrefBoolean(mActivity, "simple_mode", true);
                ((TabActivity) mActivity).swithMode();
                Toast.makeText(mActivity, "您已开启简洁模式", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void toggleToOff(SwitchView view) {
                switch_mode.toggleSwitch(false);
                PreferenceUtils.setPrefBoolean(mActivity, "simple_mode", false);
                ((TabActivity) mActivity).swithMode();
                Toast.makeText(mActivity, "您已关闭简洁模式", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * True while the message switch is on, meaning push notifications should be disabled.
     */
    boolean imMuteCheckState;
    BindSearchApi bindSearchApi;

    /**
     * Calls the NIM MixPushService enable with the negated mute flag. For example, switching on
     * sets the flag to true, so enable(false) runs, and on success the local notification toggle
     * is also set to false. Failure code 2 applies the toggle the same way but shows no toast.
     * Code 416 shows the operation-too-frequent message, and any other failure shows the
     * update-failed message. The switch is not moved back on failure.
     */
    private void pushMute() {
        NIMClient.getService(MixPushService.class).enable(!imMuteCheckState)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        Toast.makeText(mActivity, R.string.user_info_update_success, Toast.LENGTH_SHORT).show();

                        setToggleNotification(!imMuteCheckState);
                    }

                    @Override
                    public void onFailed(int code) {
                        if (code == 2)
                            setToggleNotification(!imMuteCheckState);
                        else if (code == 416)
                            Toast.makeText(mActivity, R.string.operation_too_frequent, Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(mActivity, R.string.user_info_update_failed, Toast.LENGTH_SHORT)
                                    .show();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Toast.makeText(mActivity, R.string.user_info_update_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Holds the location preference last read by initView. It defaults to true when nothing has
     * been stored.
     */
    private boolean isLocationOpened;

    /**
     * Cancel puts the switch back on without posting an event. OK confirms the change: it posts
     * LocationSwitchEvent(false) and stores false under the same key the on branch writes.
     */
    private void showLocationocationDialog() {
        if (locationDialog == null) {
            locationDialog = new CustomizeMsgDialog(mActivity, R.style.MyDialog);
        }
        locationDialog.tv_title.setText("提示");
        locationDialog.tv_msg.setText("关闭后台持续定位，服务器将无法获取当前位置 ");
        locationDialog.cancelButton.setText(R.string.cancel);
        locationDialog.okButton.setText(R.string.ok);
        locationDialog.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationDialog.dismiss();
                locationSwitch.toggleSwitch(true);
            }
        });
        locationDialog.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationDialog.dismiss();
                locationSwitch.toggleSwitch(false);
                EventBus.getDefault().post(new LocationSwitchEvent(false));
                PreferenceUtils.setPrefBoolean(mActivity, "isLocationOpened", false);
            }
        });
        locationDialog.show();
    }

    /**
     * Writes the toggle to both UserPreferences and NIMClient. Any exception is printed and
     * swallowed, so a failure inside the push callback does not crash the screen.
     */
    private void setToggleNotification(boolean checkState) {
        try {
            UserPreferences.setNotificationToggle(checkState);
            NIMClient.toggleNotification(checkState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns without touching any view when no user is cached. The info line appears when either
     * the organisation name or the title is non-empty. It shows both joined by two spaces, so org
     * "Sales" and title "Manager" display as "Sales  Manager".
     */
    private void initView() {
        if (userinfo == null) {
            return;
        }
        GlideUtils.setGlideImage(mActivity, userinfo.getPicture(), R.drawable.usericon, headView);

        tv_name.setText(userinfo.getName());
        if ((userinfo.getOrg_name() != null && !userinfo.getOrg_name().isEmpty()) || (userinfo.getTitle() != null && !userinfo.getTitle().isEmpty())) {
            tv_info.setVisibility(View.VISIBLE);
        } else {
            tv_info.setVisibility(View.GONE);
        }
        tv_info.setText(userinfo.getOrg_name() + "  " + userinfo.getTitle());
        // The switch shows the inverse of the stored notification toggle, which matches the
        // meaning of "on" as muted.
        messageSwitch.toggleSwitch(!UserPreferences.getNotificationToggle());
        // Location defaults to on and simple mode defaults to off when the preferences have never
        // been written.
        isLocationOpened = PreferenceUtils.getPrefBoolean(mActivity, "isLocationOpened", true);
        locationSwitch.toggleSwitch(isLocationOpened);
        switch_mode.toggleSwitch(PreferenceUtils.getPrefBoolean(mActivity, "simple_mode", false));


        // If computing the cache size throws, the label keeps whatever text it already had.
        try {
            tv_cache.setText(App.getTotalCacheSize(mActivity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Each branch either opens a screen or starts an in-place flow such as a dialog or a
        // network lookup. Ids not listed here are ignored.
        switch (view.getId()) {
            case R.id.rl_head:
                MyInformationActivity.gotoActivity(mActivity);
                break;
            case R.id.rl_change_psw:
                // The change-password flow reuses GetIdentifyCodeActivity with isRegister set to
                // false, a title, and the cached user's phone number.
                Intent intent = new Intent(mActivity, GetIdentifyCodeActivity.class);
                intent.putExtra("isRegister", false);
                intent.putExtra("title", getString(R.string.change_password));
                intent.putExtra("phone", userinfo.getPhone_number());
                startActivity(intent);
                break;
            case R.id.rl_about:
                AboutActivity.gotoActivity(mActivity);
                break;
            case R.id.rl_clear_cache:
                showClearDialog();
                break;
            case R.id.rl_logout:
                logout();
                break;
            case R.id.rl_unbind:
                BindAccountActivity.gotoActivity(mActivity, "DEL");
                break;
            case R.id.ll_my_community:
                MyCoummunityActivity.gotoActivity(mActivity);
                break;
            case R.id.rl_suggest:
                intent = new Intent(mActivity, SuggestActivity.class);
                mActivity.startActivity(intent);
                break;
            case R.id.ll_mymisiion:
                Mission3Activity.gotoActivity(mActivity);
                break;
            case R.id.ll_tongxunlu:
                // The addressFunction flag defaults to true and then opens NewContactListActivity.
                // An explicit false opens ContactListActivityCopy.
                if (SPUtils.getBoolean(mActivity, "addressFunction", true)) {
                    intent = new Intent(mActivity, NewContactListActivity.class);
                    mActivity.startActivity(intent);
                } else {
                    intent = new Intent(mActivity, ContactListActivityCopy.class);
                    mActivity.startActivity(intent);
                }
                break;
            case R.id.rl_switch_multi_tenant:
                intent = new Intent(mActivity, SwitchWorksActivity.class);
                // Request code 101 is the one onActivityResult checks to restart the main screen
                // after a tenant switch.
                startActivityForResult(intent, 101);
                break;
            case R.id.rl_bindphone:
                // Looks up the phone binding for the cached user's sub against the stored platUrl,
                // which is an empty string when unset. The result arrives in bindSearchSuccess or
                // binSearchFail, and both close the loading dialog.
                dialog.show();
                bindSearchApi.bindSearch(UserinfoSP.getInstance().getUserinfo().getSub(), SPUtils.getString(mActivity, "platUrl", ""));

                break;

            case R.id.rl_privacy:
                intent = new Intent(mActivity, HtmlActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.rl_face_recognize:
                String MULTIACCOUNT = SPUtils.getString(getActivity(), "mutiaccount", "");
                String mutiaccount = SPUtils.getString(getActivity(), "mutiaccount", "");
                String mutiorg = SPUtils.getString(getActivity(), "mutiorg", "");
                String psw = PreferenceUtils.getPrefString(getActivity(), "psw", "");

                // Face login setup opens only when the stored account, organisation and password
                // values are all non-empty. Otherwise a toast asks the user to log in with an
                // account first.
                if (TextUtils.isEmpty(MULTIACCOUNT) || TextUtils.isEmpty(mutiaccount) || TextUtils.isEmpty(mutiorg) || TextUtils.isEmpty(psw)) {
                    Toast.makeText(getActivity(), "请通过账号登录后，方可以体验人脸登录功能", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent1 = new Intent(mActivity, FaceLoginSettingActivity.class);
                    startActivity(intent1);
                }
                break;
            case R.id.rl_input_fingerprint:
                startActivity(new Intent(getActivity(), FingerprintActivity.class));
                break;
            case R.id.rl_notice:
                startActivity(new Intent(getActivity(), NoticeSettingActivity.class));
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A tenant switch that returns RESULT_OK saves null under the "toolsList" key named from
        // the lowercased sub and the first dot-separated part of org_code. For example, sub "AbC"
        // with org_code "Org1.Dept" gives "abc_org1". The host activity is then finished and
        // TabActivity is started again.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            MyDiskLruCache.save(mActivity, "toolsList", UserinfoSP.getInstance().getUserinfo().getSub().toLowerCase() + "_" + UserinfoSP.getInstance().getUserinfo().getOrg_code().split("\\.")[0].toLowerCase(), null);
            mActivity.finish();
            //重启主界面
            Intent intent1 = new Intent(DyApplication.getInstance(), TabActivity.class);
            // Started from the application context, so it needs a task of its own.
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            DyApplication.getInstance().startActivity(intent1);

        }
    }

    /**
     * The OK action clears the cache on a new background thread. The label is set to "0.00MB" at
     * once and does not wait for that thread to finish.
     */
    private void showClearDialog() {
        if (clearCacheDialog == null) {
            clearCacheDialog = new CustomizeMsgDialog(mActivity, R.style.MyDialog);
        }
        clearCacheDialog.tv_title.setText("提示");
        clearCacheDialog.tv_msg.setText("确定要清除缓存吗？");
        clearCacheDialog.cancelButton.setText(R.string.cancel);
        clearCacheDialog.okButton.setText(R.string.ok);
        clearCacheDialog.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearCacheDialog.dismiss();
            }
        });
        clearCacheDialog.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        App.clearAllCache(mActivity);

                    }
                }).start();
                clearCacheDialog.dismiss();
                tv_cache.setText("0.00MB");

            }
        });
        clearCacheDialog.show();
    }

    /**
     * Confirming closes the dialog, logs out through UserManager, opens the login screen, and then
     * clears the content-management cache.
     */
    private void logout() {
        if (logoutDialog == null) {
            logoutDialog = new CustomizeMsgDialog(mActivity, R.style.MyDialog);
        }
        logoutDialog.tv_title.setText("提示");
        logoutDialog.tv_msg.setText("确定退出登录吗？");
        logoutDialog.cancelButton.setText(R.string.cancel);
        logoutDialog.okButton.setText(R.string.ok);
        logoutDialog.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutDialog.dismiss();
            }
        });
        logoutDialog.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutDialog.dismiss();
                UserManager.getInstance().logout(mActivity);
                UserManager.getInstance().gotoLogin(mActivity);
                ContentManageConfig.INSTANCE.clearCache();
            }
        });
        logoutDialog.show();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.center_fragment_layout_three_v;
    }

    /**
     * Refreshes the profile using the sub from the userinfo field and the org code from the cache.
     * The reply comes back through requestGetUserInfoCompleted or requestGetUserInfoFailed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserInfoChangedEvent messageEvent) {
        presenter.getUserInfoRequest(userinfo.getSub(), 0, UserinfoSP.getInstance().getUserinfo().getOrg_code(), SPUtils.getString(mActivity, "platUrl", ""));
    }

    /**
     * 未绑定时退出登录并进入登录界面
     *
     * @param messageEvent 解绑后 发送这个事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread2(BindSuccessEvent messageEvent) {
        // An event that reports a successful bind is ignored here.
        if (!messageEvent.isBind()) {
            UserManager.getInstance().logout(mActivity);
            UserManager.getInstance().gotoLogin(mActivity);
        }
    }

    @Override
    public void requestGetUserInfoCompleted(GetUserInfoResp userinfo) {
        if (UserinfoSP.getInstance().getUserinfo() != null) {
            Userinfo oldUserinfo = UserinfoSP.getInstance().getUserinfo();
            oldUserinfo.setName(userinfo.getName());
            oldUserinfo.setTitle(userinfo.getTitle());
            oldUserinfo.setPicture(userinfo.getPicture());
            oldUserinfo.setSelf_defined_org_name(userinfo.getSelfDefinedOrgName());
            oldUserinfo.setOrg_name(userinfo.getOrgName());
            this.userinfo = oldUserinfo;
            initView();
            UserinfoSP.getInstance().setUserinfo(this.userinfo);
        }
        setUserHeader(this.userinfo);
    }

    /**
     * A failed refresh is ignored, and the screen keeps showing the previous profile.
     */
    @Override
    public void requestGetUserInfoFailed() {
    }


    /**
     * Builds a 45dp square text avatar from the user's name on a worker thread. Back on the UI
     * thread, it hands that bitmap to GlideUtils together with the picture URL. A null account
     * leaves the head image unchanged.
     */
    public void setUserHeader(final Userinfo account) {
        new ArrayList<>();

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (account != null) {
                    // 先获取文字，生成bitmap，设置头像
                    String account_temp = AvatarUtils.getIMHeadText(account.getName());

                    final Bitmap bitmap = AvatarUtils.getTextPic(account_temp, AvatarUtils.dp2px(45), AvatarUtils.dp2px(45));
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            GlideUtils.setGlideImage(mActivity, account.getPicture(), bitmap, headView);
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void bindSearchSuccess(String phoneNumber) {
        dialog.dismiss();
        if (!TextUtils.isEmpty(phoneNumber)) {
            startActivity(new Intent(mActivity, BindInfoActivity.class).putExtra("phoneNumber", phoneNumber));
        } else {
            startActivity(new Intent(mActivity, BindPhoneActivity.class));
        }
    }

    @Override
    public void binSearchFail(String message) {
        dialog.dismiss();
        ToastUtils.showToastInCenter(mActivity, message);
    }

    public static final int REQUEST_CODE_SCAN = 202;
}
