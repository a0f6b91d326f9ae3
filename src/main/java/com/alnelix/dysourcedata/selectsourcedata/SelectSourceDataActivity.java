/*
 * Hosts a screen for picking resource items and hands them back to the caller as a serializable
 * "chooseList" result extra. Startup takes one of two paths. The remote path looks up user info by
 * team token and app id, logs in with the first non-public entry, then loads applications. The
 * native path treats the passed userId as both token and user id and loads applications directly.
 * Either way, the application result decides whether a "group" source is offered, and only then is
 * the list fragment attached and isInit set. The title and type popups, the back handling and the
 * confirm button all work on that fragment's shared fields.
 */
package com.alnelix.dysourcedata.selectsourcedata;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tu.loadingdialog.LoadingDailog;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.dysourcedata.R;
import com.alnelix.dysourcedata.sourcedata.listener.IsCloudLibraryListener;
import com.alnelix.dysourcedata.sourcedata.listener.LoadAppListener;
import com.alnelix.dysourcedata.sourcedata.listener.QueryUserInfoByTokenListener;
import com.alnelix.dysourcedata.sourcedata.listener.SourceDataLoginListener;
import com.alnelix.dysourcedata.sourcedata.model.IsCloudResp;
import com.alnelix.dysourcedata.sourcedata.model.LoadAppReq;
import com.alnelix.dysourcedata.sourcedata.model.LoadAppResp;
import com.alnelix.dysourcedata.sourcedata.model.QueryUserInfoReq;
import com.alnelix.dysourcedata.sourcedata.model.QueryUserInfoResp;
import com.alnelix.dysourcedata.sourcedata.model.SourceDataLoginReq;
import com.alnelix.dysourcedata.sourcedata.model.SourceDataLoginResp;
import com.alnelix.dysourcedata.sourcedata.presenter.IsCloudLibraryPresenter;
import com.alnelix.dysourcedata.sourcedata.presenter.LoadAppPresenter;
import com.alnelix.dysourcedata.sourcedata.presenter.QueryUserInfoPresenter;
import com.alnelix.dysourcedata.sourcedata.presenter.SourceDataLoginPresenter;
import com.alnelix.newhotspot.utils.AnimationUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

/**
 * Implements the login, user-info and load-app listeners, so the presenters built in onCreate call
 * back into this activity to drive the startup chain one step at a time.
 */
public class SelectSourceDataActivity extends BaseActivity implements View.OnClickListener, SourceDataLoginListener
        , QueryUserInfoByTokenListener, LoadAppListener {


    @Override
    protected int setLayoutId() {
        // Layout that must contain every id looked up in initView, including rl_fragment, which is
        // the container the list fragment is added to.
        return R.layout.select_dyactivity_sourcedata;
    }

    public TextView tv_select_num;
    /**
     * Type filter read from the "type" extra, default -1. Any value other than 0, 1, 3 or 4
     * selects the combined filter in initDefaultSelectedType.
     */
    public int type;
    /**
     * Read from the "count" extra with a default of 9. It is public so other code can read it.
     */
    public int count;
    /**
     * Overlay made visible while the type popup is open and hidden again on every path that closes
     * that popup.
     */
    public View mGrayLayout;
    RelativeLayout backButton;
    LinearLayout topbar;
    public TextView tv_cancel;
    private TextView tv_confirm;
    private ImageView iv_title_kuozhan;
    private TextView tv_type;
    public TextView title;
    private RelativeLayout rl_title;
    private RelativeLayout rl_fragment;
    private SelectSourceDataListFragment sourcedataFragment;
    private PopupWindow mPopupWindow;
    private PopupWindow mTitlePopupWindow;
    /**
     * The six icon views of the type popup, rebuilt on each opening in the order all, pic, doc,
     * audio, video, other. That index order must match selectedType and both drawable lists.
     */
    private ArrayList<ImageView> imgsList;
    /**
     * Index 0..5 of the option last tapped in the type popup, used by refreshData to look up
     * selectedType and the icon lists.
     */
    private int selectedPos;
    /**
     * Highlighted icons, parallel by index to defaultPicResource and imgsList. Both lists hold six
     * entries, filled in initListData.
     */
    private ArrayList<Integer> selectedPicResource;
    private ArrayList<Integer> defaultPicResource;
    private SourceDataLoginPresenter sourceDataLoginPresenter;
    /**
     * Filled from the login response on the remote path, or from userId on the native path.
     */
    private String sourceUserId;
    private String sourceToken;
    /**
     * Base URL passed to the login and load-app presenters. When the caller gives no
     * "searchBaseUrl" extra, onCreate falls back to a built-in default.
     */
    private String searchBaseUrl;
    /**
     * True only when the caller passes "isNative" as true. It chooses the startup path in
     * onCreate.
     */
    public boolean isNative;
    private QueryUserInfoPresenter queryUserInfoPresenter;
    /**
     * Stays empty unless the native launch supplies a "userId" extra. On that path it is used as
     * both the token and the user id.
     */
    public String userId = "";
    private String psw = "";
    private LoadingDailog dialog;
    private LoadAppPresenter loadAppPresenter;
    /**
     * Set once initBottomBar has attached the fragment. Until then both popups do nothing and back
     * presses get the default behaviour, so no code touches the fragment before it exists.
     */
    private boolean isInit;
    /**
     * Starts false. It becomes true only when the cloud check finds a matching service entry, and
     * nothing here sets it back.
     */
    private boolean isCould;

    /**
     * @param context
     * @param TeamToken 团队token
     * @param appId     团队id
     */
    public static void gotoActivity(Context context, String TeamToken, String appId, String boxSearchUrl) {
        // Team launch: isNative is not set, so onCreate takes the remote user-info path using
        // teamToken and appId.
        Intent intent = new Intent(context, SelectSourceDataActivity.class);
        intent.putExtra("teamToken", TeamToken);
        intent.putExtra("appId", appId);
        intent.putExtra("searchBaseUrl", boxSearchUrl);
        // NEW_TASK lets this launcher start the activity from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 本地界面跳转，取得userId，psw
     *
     * @param context
     * @param userId
     * @param psw
     * @param boxSearchUrl
     * @param isnative
     */
    public static void gotoActivity(Context context, String userId, String psw, String boxSearchUrl, boolean isnative) {
        Intent intent = new Intent(context, SelectSourceDataActivity.class);
        // Native launch with credentials: onCreate skips the user-info query and sends userId
        // directly as the load-app token.
        intent.putExtra("isNative", isnative);
        intent.putExtra("searchBaseUrl", boxSearchUrl);
        intent.putExtra("userId", userId);
        intent.putExtra("psw", psw);
        context.startActivity(intent);
    }

    /**
     * 本地界面跳转
     *
     * @param context
     */
    public static void gotoActivity(Context context, boolean isNative) {
        // Minimal native launch: with no userId, searchBaseUrl or type extras, onCreate uses an
        // empty userId, the default URL and the combined type filter.
        Intent intent = new Intent(context, SelectSourceDataActivity.class);
        intent.putExtra("isNative", isNative);
        context.startActivity(intent);
    }

    public void showSoftKeyboards(boolean keyboard) {
        showSoftKeyboard(keyboard);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode keeps the focused input visible by shifting the window instead of resizing the
        // layout when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Progress dialog, shown only on the remote path and dismissed in both user-info
        // callbacks.
        dialog = new LoadingDailog.Builder(this)
                .setCancelable(true)
                .setMessage("加载中...")
                .setCancelOutside(true).create();
        // Views are bound first so later callbacks, such as initBottomBar reaching tv_type through
        // the popups, never see null views.
        initView();
        String token = getIntent().getStringExtra("teamToken");
        String appId = getIntent().getStringExtra("appId");
        isNative = getIntent().getBooleanExtra("isNative", false);
        // A null extra falls back to the built-in base URL, so getSearchBaseUrl is never null
        // after this block.
        if (getIntent().getStringExtra("searchBaseUrl") == null) {
            setSearchBaseUrl("https://203.0.113.10:30080/");
        } else {
            setSearchBaseUrl(getIntent().getStringExtra("searchBaseUrl"));
        }
        type = getIntent().getIntExtra("type", -1);
        count = getIntent().getIntExtra("count", 9);
        // Icon lists must exist before initPopupWindow indexes them by position 0..5.
        initListData();
        sourceDataLoginPresenter = new SourceDataLoginPresenter(this);
        queryUserInfoPresenter = new QueryUserInfoPresenter(this);
        loadAppPresenter = new LoadAppPresenter(this);
        // Remote chain: queryUserInfo leads to queryUserInfoByTokenCompleted, then sourceDataLogin
        // leads to sourceDataLoginCompleted, then addFolder leads to loadAppCompleted and finally
        // initBottomBar.
        if (!isNative) {
            QueryUserInfoReq queryUserInfoReq = new QueryUserInfoReq();
            queryUserInfoReq.setTeamToken(token);
            queryUserInfoReq.setAppId(appId);
            queryUserInfoPresenter.queryUserInfo(queryUserInfoReq);
            dialog.show();
        } else {
            SourceDataLoginReq sourceDataLoginReq = new SourceDataLoginReq();
            // Each extra is copied only when present, so absent values leave userId and psw as
            // empty strings rather than null.
            if (getIntent() != null && getIntent().getStringExtra("userId") != null) {
                userId = getIntent().getStringExtra("userId");
            }
            if (getIntent() != null && getIntent().getStringExtra("psw") != null) {
                psw = getIntent().getStringExtra("psw");
            }
            // On this path the userId doubles as token and user id, so no login call is made.
            setSourceToken(userId);
            setSourceUserId(userId);
            LoadAppReq loadAppReq = new LoadAppReq();
            loadAppReq.setToken(userId);
            // Tenant id comes from stored preferences with "" as the fallback. The remote login
            // path builds its load-app request without one.
            loadAppReq.setTenantId(SPUtils.getString(this, "tenantid", ""));
            LoadAppReq.ApplicationParasBean parasBean = new LoadAppReq.ApplicationParasBean();
            // Both startup paths send the same application parameters, id "GROUP" and status 1. A
            // non-empty application list in the reply turns on the group source.
            parasBean.setId("GROUP");
            parasBean.setStatus(1);
            loadAppReq.setApplicationParas(parasBean);
            loadAppPresenter.addFolder(loadAppReq, getSearchBaseUrl());
        }

        // The image loader is a process-wide singleton, so it is configured only when no earlier
        // screen has already initialised it. The same placeholder covers loading, empty URI and
        // failure.
        if (!ImageLoader.getInstance().isInited()) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheOnDisk(true)
                    .showImageOnLoading(R.drawable.fast_default_image)
                    .showImageForEmptyUri(R.drawable.fast_default_image)
                    .showImageOnFail(R.drawable.fast_default_image)
                    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this)
                    .defaultDisplayImageOptions(options)
                    .build();
            ImageLoader.getInstance().init(configuration);
        }

        //判断是否私有化部署
        IsCloudLibraryPresenter isCloudLibraryPresenter = new IsCloudLibraryPresenter(new IsCloudLibraryListener() {
            @Override
            public void isCloudLibraryCompleted(IsCloudResp resp) {
                // The flag turns true when at least one item has serviceId exactly "CotentLibrary"
                // and location exactly "cloud". Null items and null fields are skipped.
                if (resp != null && resp.getItems() != null && resp.getItems().size() > 0) {
                    for (IsCloudResp.ItemsBean itemsBean : resp.getItems()) {
                        if (itemsBean != null && itemsBean.getServiceId() != null && itemsBean.getServiceId().equals("CotentLibrary") && itemsBean.getLocation() != null && itemsBean.getLocation().equals("cloud")) {
                            setCould(true);
                        }
                    }
                }

            }

            @Override
            public void isCloudLibraryFailed() {

            }
        });

        // Tenant id and platform URL come from stored preferences, each defaulting to an empty
        // string.
        isCloudLibraryPresenter.isCloudLibrary(SPUtils.getString(this, "tenantid", ""), SPUtils.getString(this, "platUrl", ""));
    }

    /**
     * 根据选择类型初始默认选中类型
     *
     * @param type
     */
    private void initDefaultSelectedType(int type) {
        // Maps the launch type to the fragment's filter. For example, type 3 gives value "3" with
        // operator "0", while the default -1 falls through to value "0,1,3,4,7" with operator "5".
        if (type == 1) {
            sourcedataFragment.setType_value("1");
            sourcedataFragment.type_operator = "0";
        } else if (type == 0) {
            sourcedataFragment.setType_value("0");
            sourcedataFragment.type_operator = "0";
        } else if (type == 4) {
            sourcedataFragment.setType_value("4");
            sourcedataFragment.type_operator = "0";
        } else if (type == 3) {
            sourcedataFragment.setType_value("3");
            sourcedataFragment.type_operator = "0";
        } else {
            // Same value and operator pair that refreshData sets when position 0, the all option,
            // is chosen.
            sourcedataFragment.setType_value("0,1,3,4,7");
            sourcedataFragment.type_operator = "5";
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        topbar = (LinearLayout) findViewById(R.id.topbar);
        mGrayLayout = findViewById(R.id.gray_layout);
        backButton = (RelativeLayout) findViewById(R.id.backButton);
        title = (TextView) findViewById(R.id.title);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        iv_title_kuozhan = (ImageView) findViewById(R.id.iv_title_kuozhan);
        tv_type = (TextView) findViewById(R.id.tv_type);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        rl_fragment = (RelativeLayout) findViewById(R.id.rl_fragment);
        tv_select_num = (TextView) findViewById(R.id.tv_select_num);
        // All five views share this activity's onClick, which tells them apart by view id.
        tv_type.setOnClickListener(this);
        rl_title.setOnClickListener(this);
        backButton.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    /**
     * 初始化列表数据
     */
    private void initListData() {
        // Entries are added in the order all, pic, doc, audio, video, other. Changing that order
        // would shift the highlighted icon in both popup routines.
        imgsList = new ArrayList<>();
        selectedPicResource = new ArrayList<>();
        defaultPicResource = new ArrayList<>();
        selectedPicResource.add(R.drawable.icon_all_selected);
        selectedPicResource.add(R.drawable.icon_pic_selected);
        selectedPicResource.add(R.drawable.icon_doc_selected);
        selectedPicResource.add(R.drawable.icon_audio_selected);
        selectedPicResource.add(R.drawable.icon_video_selected);
        selectedPicResource.add(R.drawable.other2);

        defaultPicResource.add(R.drawable.icon_all);
        defaultPicResource.add(R.drawable.icon_pic);
        defaultPicResource.add(R.drawable.icon_doc);
        defaultPicResource.add(R.drawable.icon_audio);
        defaultPicResource.add(R.drawable.icon_video);
        defaultPicResource.add(R.drawable.other);
    }

    /**
     * 初始化pop全部条件筛选
     */
    private void initPopupWindow() {
        // Does nothing until the fragment is attached, because the loop and the click handlers
        // below read its selectedType, type_value and isLoadingData.
        if (isInit) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.dypopup_sourcedata_type, null);
            LinearLayout ll_all = (LinearLayout) contentView.findViewById(R.id.ll_all);
            LinearLayout ll_pic = (LinearLayout) contentView.findViewById(R.id.ll_pic);
            LinearLayout ll_doc = (LinearLayout) contentView.findViewById(R.id.ll_doc);
            LinearLayout ll_audio = (LinearLayout) contentView.findViewById(R.id.ll_audio);
            LinearLayout ll_video = (LinearLayout) contentView.findViewById(R.id.ll_video);
            LinearLayout ll_other = (LinearLayout) contentView.findViewById(R.id.ll_other);

            ImageView iv_all = (ImageView) contentView.findViewById(R.id.iv_all);
            ImageView iv_pic = (ImageView) contentView.findViewById(R.id.iv_pic);
            ImageView iv_doc = (ImageView) contentView.findViewById(R.id.iv_doc);
            ImageView iv_audio = (ImageView) contentView.findViewById(R.id.iv_audio);
            ImageView iv_video = (ImageView) contentView.findViewById(R.id.iv_video);
            ImageView iv_other = (ImageView) contentView.findViewById(R.id.iv_other);

            // Cleared on each opening so indexes 0..5 refer to this popup's freshly inflated
            // views, not to those of an earlier popup.
            imgsList.clear();
            imgsList.add(iv_all);
            imgsList.add(iv_pic);
            imgsList.add(iv_doc);
            imgsList.add(iv_audio);
            imgsList.add(iv_video);
            imgsList.add(iv_other);

            //创建并显示popWindow
            mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background drawable is set so that outside touches and back presses can dismiss
            // the popup on platform versions that need one.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setFocusable(true);
            mGrayLayout.setVisibility(View.VISIBLE);
            // Anchored below the top bar at zero offset, with the gray overlay shown first to dim
            // the content behind it.
            mPopupWindow.showAsDropDown(topbar, 0, 0);
            /**
             * 给popupwindow 的contentview 添加一个动画
             */
            mPopupWindow.getContentView().startAnimation(AnimationUtil.createInAnimation(this, -200));

            // Highlights the option whose selectedType entry equals the fragment's current
            // type_value. With the default combined filter, only index 0 matches if its entry is
            // "0,1,3,4,7". Needs at least six selectedType entries.
            for (int i = 0; i < 6; i++) {
                if (sourcedataFragment.selectedType.get(i).equals(sourcedataFragment.type_value)) {
                    imgsList.get(i).setBackgroundResource(selectedPicResource.get(i));
                } else {
                    imgsList.get(i).setBackgroundResource(defaultPicResource.get(i));
                }
            }
            // Any dismissal, including outside touches, hides the overlay and plays the slide-out
            // animation.
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mGrayLayout.setVisibility(View.GONE);
                    mPopupWindow.dismiss();
                    mPopupWindow.getContentView().startAnimation(AnimationUtil.createOutAnimation(SelectSourceDataActivity.this, -200));
                }
            });
            ll_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps are ignored while the fragment is loading, so the filter cannot change
                    // in the middle of a load. The same guard is repeated for each of the six
                    // options.
                    if (!sourcedataFragment.isLoadingData) {
                        selectedPos = 0;
                        refreshData();
                    }
                }

            });
            ll_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!sourcedataFragment.isLoadingData) {
                        selectedPos = 1;
                        refreshData();
                    }
                }
            });
            ll_doc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!sourcedataFragment.isLoadingData) {
                        selectedPos = 2;
                        refreshData();
                    }
                }
            });
            ll_audio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!sourcedataFragment.isLoadingData) {
                        selectedPos = 3;
                        refreshData();
                    }
                }
            });
            ll_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!sourcedataFragment.isLoadingData) {
                        selectedPos = 4;
                        refreshData();
                    }
                }
            });
            ll_other.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!sourcedataFragment.isLoadingData) {
                        selectedPos = 5;
                        refreshData();
                    }
                }
            });
        }
    }

    /**
     * 刷新列表
     */
    private void refreshData() {
        // Choosing the option that is already active just closes the popup without reloading.
        if (sourcedataFragment.type_value.equals(sourcedataFragment.selectedType.get(selectedPos))) {
            mGrayLayout.setVisibility(View.GONE);
            mPopupWindow.dismiss();
            mPopupWindow.getContentView().startAnimation(AnimationUtil.createOutAnimation(SelectSourceDataActivity.this, -200));
        } else {
            // The operator follows the position: "5" for the all option at index 0, and "0" for
            // any single type.
            if (selectedPos == 0) {
                sourcedataFragment.type_operator = "5";
            } else {
                sourcedataFragment.type_operator = "0";
            }
            // Example: selectedPos 2 sets type_value to selectedType.get(2). The loop then gives
            // icon 2 the highlighted drawable and every other icon its default drawable.
            sourcedataFragment.type_value = sourcedataFragment.selectedType.get(selectedPos);
            for (int i = 0; i < selectedPicResource.size(); i++) {
                if (i == selectedPos) {
                    imgsList.get(i).setBackgroundResource(selectedPicResource.get(selectedPos));
                } else {
                    imgsList.get(i).setBackgroundResource(defaultPicResource.get(i));
                }
            }
            mGrayLayout.setVisibility(View.GONE);
            mPopupWindow.dismiss();
            mPopupWindow.getContentView().startAnimation(AnimationUtil.createOutAnimation(SelectSourceDataActivity.this, -200));
            // The fragment reloads only after type_value and type_operator are both updated and
            // the popup is closed.
            sourcedataFragment.classifyRefresh();
        }
    }

    /**
     * 初始化fragment
     */
    private void initBottomBar(boolean isLoadGroup) {
        // Set before the fragment work, so it is already true when initDefaultSelectedType runs.
        isInit = true;
        // The fragment is created only once, with "public" as its initial id. A repeated call
        // reuses it.
        if (sourcedataFragment == null) {
            sourcedataFragment = new SelectSourceDataListFragment();
            Bundle args = new Bundle();
            args.putString("id", "public");
            sourcedataFragment.setArguments(args);
        }
        // The source list is rebuilt on every call: always public and personal, plus group only
        // when loadAppCompleted found applications. The title popup tells the cases apart by a
        // size of 3 versus 2.
        sourcedataFragment.sourceList.clear();
        sourcedataFragment.sourceList.add("public");
        sourcedataFragment.sourceList.add("personal");
        if (isLoadGroup) {
            sourcedataFragment.sourceList.add("group");
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // State-loss-tolerant commit, because this runs from asynchronous callbacks that may
        // arrive after the state has been saved. The isAdded check prevents adding the fragment
        // twice.
        if (!sourcedataFragment.isAdded()) {
            ft.add(R.id.rl_fragment, sourcedataFragment).commitAllowingStateLoss();
        }
        // The type filter is applied after the fragment is attached, using the type read in
        // onCreate.
        initDefaultSelectedType(type);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.backButton) {//左上角返回按钮
            // Before initialisation there is no fragment, so the button simply goes back.
            if (!isInit) {
                onBackPressed();
            } else {
                // While data is loading, taps do nothing. Otherwise, when the folder stack is
                // deeper than one level, one level is popped and the fragment is told, for example
                // a size of 3 drops to 2 before onKeyBack. At the root level, the activity goes
                // back.
                if (!sourcedataFragment.isLoadingData) {
                    if (sourcedataFragment.folderManagerList.size() > 1) {
                        sourcedataFragment.folderManagerList.remove(sourcedataFragment.folderManagerList.size() - 1);
                        sourcedataFragment.onKeyBack();
                    } else {
                        onBackPressed();
                    }
                }
            }
        } else if (view.getId() == R.id.rl_title) {//标题的点击事件
            initSourceListChoosePopup();
        } else if (view.getId() == R.id.tv_type) {//全部的点击事件
            initPopupWindow();
        } else if (view.getId() == R.id.tv_cancel) {//取消按钮
            // Cancel empties the fragment's selection and restores the normal top-bar controls.
            sourcedataFragment.chooseList.clear();
            tv_cancel.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
            tv_type.setVisibility(View.VISIBLE);

        } else if (view.getId() == R.id.tv_confirm) {//确定按钮
            // The selected items go back to the caller under "chooseList" with RESULT_OK, and the
            // screen closes.
            Intent intent = new Intent();
            Bundle args = new Bundle();
            args.putSerializable("chooseList", sourcedataFragment.chooseList);
            intent.putExtras(args);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * title点击事件
     */
    private void initSourceListChoosePopup() {
        // Like the type popup, this does nothing before the fragment is attached.
        if (isInit) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.dypopup_sourcedata_title, null);
            LinearLayout ll_source_choose = (LinearLayout) contentView.findViewById(R.id.ll_source_choose);
            TextView tv_public = (TextView) contentView.findViewById(R.id.tv_public);
            TextView tv_personal = (TextView) contentView.findViewById(R.id.tv_personal);
            TextView tv_group = (TextView) contentView.findViewById(R.id.tv_group);
            View view_line2 = contentView.findViewById(R.id.view_line2);
            mTitlePopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (null != sourcedataFragment) {
                // A source list of size 3 means initBottomBar added the group source, so the group
                // entry and its divider are shown with the matching background.
                if (sourcedataFragment.sourceList.size() == 3) {
                    ll_source_choose.setBackgroundResource(R.drawable.fenzu_bg1);
                    tv_group.setVisibility(View.VISIBLE);
                    view_line2.setVisibility(View.VISIBLE);
                } else {
                    ll_source_choose.setBackgroundResource(R.drawable.fenzu_bg2);
                    tv_group.setVisibility(View.GONE);
                    view_line2.setVisibility(View.GONE);
                }
            }
            //创建并显示popWindow
            mTitlePopupWindow.setOutsideTouchable(true);
            mTitlePopupWindow.setFocusable(true);
            // The arrow icon swaps while the popup is open, and the dismiss listener swaps it
            // back.
            iv_title_kuozhan.setImageResource(R.drawable.shouqi);
            mTitlePopupWindow.showAsDropDown(rl_title, 0, 0);
            /**
             * 给popupwindow 的contentview 添加一个动画
             */
            mTitlePopupWindow.getContentView().startAnimation(AnimationUtil.createInAnimation(this, -200));
            mTitlePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    iv_title_kuozhan.setImageResource(R.drawable.zhankai);
                    mTitlePopupWindow.dismiss();
                    mTitlePopupWindow.getContentView().startAnimation(AnimationUtil.createOutAnimation(SelectSourceDataActivity.this, -200));
                }
            });
            tv_public.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each option refreshes only when the fragment is not already on that
                    // position: 0 for public, 1 for personal, 2 for group.
                    if (sourcedataFragment.currentItem != 0) {
                        sourcedataFragment.refreshFragment("public");
                    }
                    tv_type.setVisibility(View.VISIBLE);
                    mTitlePopupWindow.dismiss();
                }
            });
            tv_personal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sourcedataFragment.currentItem != 1) {
                        sourcedataFragment.refreshFragment("person");
                    }
                    tv_type.setVisibility(View.VISIBLE);
                    mTitlePopupWindow.dismiss();
                }
            });
            tv_group.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sourcedataFragment.currentItem != 2) {
                        sourcedataFragment.refreshFragment("group");
                    }
                    // The type filter button is hidden for the group source and shown again for
                    // public and personal.
                    tv_type.setVisibility(View.GONE);
                    mTitlePopupWindow.dismiss();
                }
            });
        }

    }

    @Override
    public void sourceDataLoginCompleted(SourceDataLoginResp result) {
        // A null response does nothing, so the chain stops and the fragment is never attached.
        if (null != result) {
            setSourceToken(result.getToken());
            setSourceUserId(result.getUserId());
            LoadAppReq loadAppReq = new LoadAppReq();
            loadAppReq.setToken(result.getToken());
            LoadAppReq.ApplicationParasBean parasBean = new LoadAppReq.ApplicationParasBean();
            parasBean.setId("GROUP");
            parasBean.setStatus(1);
            loadAppReq.setApplicationParas(parasBean);
            // Same load-app request as the native path, with the login token. Its result leads to
            // initBottomBar through the load-app callbacks.
            loadAppPresenter.addFolder(loadAppReq, getSearchBaseUrl());
        }
    }

    public String getSearchBaseUrl() {
        return searchBaseUrl;
    }

    public void setSearchBaseUrl(String searchBaseUrl) {
        this.searchBaseUrl = searchBaseUrl;
    }

    public String getSourceUserId() {
        return sourceUserId;
    }

    public void setSourceUserId(String sourceUserId) {
        this.sourceUserId = sourceUserId;
    }

    public String getSourceToken() {
        return sourceToken;
    }

    public void setSourceToken(String sourceToken) {
        this.sourceToken = sourceToken;
    }

    @Override
    public void sourceDataLoginFailed() {
        // Only shows a toast, so the fragment is never attached and isInit stays false.
        Toast.makeText(this, "获取资源库数据失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * 物理返回键
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before initialisation, every key, back included, gets the default handling.
        if (!isInit) {
            return super.onKeyDown(keyCode, event);
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Same folder-stack pop as the back button, but at the root level this finishes
                // directly.
                if (!sourcedataFragment.isLoadingData) {
                    if (sourcedataFragment.folderManagerList.size() > 1) {
                        sourcedataFragment.folderManagerList.remove(sourcedataFragment.folderManagerList.size() - 1);
                        sourcedataFragment.onKeyBack();
                    } else {
                        finish();
                    }
                }
                // Back is always consumed once initialised, even while loading, when it does
                // nothing at all.
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
    }

    @Override
    public void queryUserInfoByTokenCompleted(QueryUserInfoResp result) {
        // The dialog is dismissed first on every outcome of the query.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (null != result && result.isStatus()) {
            if (result.getData() != null && result.getData().size() > 0) {
                for (int i = 0; i < result.getData().size(); i++) {
                    // Only the first entry with ispublic 0 is used. Its first user supplies the
                    // work number and password, and the method returns at once, so later entries
                    // are ignored.
                    if (result.getData().get(i).getIspublic() == 0) {
                        SourceDataLoginReq sourceDataLoginReq = new SourceDataLoginReq();
                        sourceDataLoginReq.setFrom("");
                        // When that entry has no users, the login request is still sent without
                        // credentials.
                        if (result.getData().get(i).getUserInfo() != null && result.getData().get(i).getUserInfo().getUserList() != null && result.getData().get(i).getUserInfo().getUserList().size() > 0) {
                            sourceDataLoginReq.setLoginUser(result.getData().get(i).getUserInfo().getUserList().get(0).getWorkNo());
                            sourceDataLoginReq.setPwd(result.getData().get(i).getUserInfo().getUserList().get(0).getPassword());
                        }
                        sourceDataLoginPresenter.sourceDataLogin(sourceDataLoginReq, getSearchBaseUrl());
                        return;
                    }
                }
            } else {
                // An empty data list, a null result or a false status all give the same toast, and
                // the chain stops there.
                Toast.makeText(this, "获取列表信息失败", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "获取列表信息失败", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void queryUserInfoByTokenFailed() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        Toast.makeText(this, "获取列表信息失败", Toast.LENGTH_LONG).show();
    }

    @Override
    public void loadAppCompleted(LoadAppResp result) {
        // Any non-empty application list adds the group source. A null result or an empty list
        // gives the public and personal sources only.
        if (result != null && result.getApplicationList() != null && result.getApplicationList().size() > 0) {
            initBottomBar(true);
        } else {
            initBottomBar(false);
        }
    }

    @Override
    public void loadAppFailed() {
        // A failed application load still attaches the fragment, just without the group source.
        initBottomBar(false);
    }

    /**
     * Stays false until the asynchronous cloud check succeeds, so early callers see false.
     */
    public boolean isCould() {
        return isCould;
    }

    public void setCould(boolean could) {
        isCould = could;
    }
}
