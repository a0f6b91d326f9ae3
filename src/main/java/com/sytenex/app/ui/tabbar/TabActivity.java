package com.sytenex.app.ui.tabbar;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.solvito.hotspot.fragment.HotspotOutFragment;
import com.sytenex.app.R;
import com.sytenex.app.service.LocationUploadService;
import com.sytenex.app.ui.newwork.api.FrequencyApi;
import com.sytenex.app.ui.newwork.utils.DataBackupUtil;
import com.sytenex.app.base.AppBaseActivity;
import com.sytenex.app.ui.center.fragment.CenterFragment;
import com.sytenex.app.ui.discovery.fragment.DiscoveryFragment;
import com.sytenex.app.ui.discovery.fragment.DiscoveryOutFragment;
import com.sytenex.app.ui.home.fragment.NewMessageFragment;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.missionnotification.listener.GetUnreadNotificationListener;
import com.sytenex.app.ui.missionnotification.model.UnreadNotificationReq;
import com.sytenex.app.ui.missionnotification.model.UnreadNotificationResp;
import com.sytenex.app.ui.missionnotification.model.UpdateUnreadCountEvent;
import com.sytenex.app.ui.missionnotification.presenter.GetUnreadNotificationPresenter;
import com.sytenex.app.ui.newwork.fragment.NewWorkFragmentFour;
import com.sytenex.app.ui.newwork.fragment.SimpleModeFragment;
import com.sytenex.app.ui.newwork.model.ShowHotspotEvent;
import com.sytenex.app.ui.work.Model.LocationSwitchEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen after login: the work, news (the channels), discovery (the community feed),
 * message and "me" tabs,
 * the "new" entry that creates a manuscript, the unread-notification badge on the message tab, the first-use guide over the
 * workbench and the right-hand filter drawer that the hotspot tabs open.
 */
public class TabActivity extends AppBaseActivity implements View.OnClickListener, GetUnreadNotificationListener {

    public static final int TAB_WORK = 0;
    public static final int TAB_MESSAGE = 1;
    public static final int TAB_ME = 2;
    public static final int TAB_DISCOVERY = 3;
    public static final int TAB_NEWS = 4;

    private static final String[] TAGS = {"tab_work", "tab_message", "tab_me", "tab_discovery", "tab_news"};
    private static final String TAG_HOTSPOT = "tab_hotspot";

    /**
     * Unread notifications of the user, as the message service last counted them.
     */
    public int unreadNotificationCount;

    private DrawerLayout drawer_layout;
    private LinearLayout[] tabs;
    private ImageView[] tabIcons;
    private TextView[] tabTexts;
    private TextView tv_message_badge;
    private RelativeLayout rl_guide;
    private ImageView iv_guide_mark;
    private TextView tv_guide_tip;

    private Fragment[] fragments = new Fragment[5];
    private Fragment hotspot;
    /** The hotspot was asked for while the tools editor covered this screen: shown on resume. */
    private boolean hotspotOnResume;
    private int currentTab = -1;
    private TabDrawers drawers;
    private GetUnreadNotificationPresenter unreadPresenter;

    /**
     * Window positions of the workbench's notice entry (0) and card manager (1) for the guide;
     * null until the workbench reports them.
     */
    private int[][] guidePositions = new int[2][];
    private int guideStep = -1;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_tab;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The workbench reads the user and the module list from BizInfos.
        DataBackupUtil.backup(this);
        // The tools' access log is on when the module server's PUB_COLLECTION_FLAG says so.
        FrequencyApi.getInstance().isFrequency();
        super.onCreate(savedInstanceState);
        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        tabs = new LinearLayout[]{(LinearLayout) findViewById(R.id.ll_tab_work),
                (LinearLayout) findViewById(R.id.ll_tab_message), (LinearLayout) findViewById(R.id.ll_tab_me),
                (LinearLayout) findViewById(R.id.ll_tab_discovery), (LinearLayout) findViewById(R.id.ll_tab_news)};
        tabIcons = new ImageView[]{(ImageView) findViewById(R.id.iv_tab_work),
                (ImageView) findViewById(R.id.iv_tab_message), (ImageView) findViewById(R.id.iv_tab_me),
                (ImageView) findViewById(R.id.iv_tab_discovery), (ImageView) findViewById(R.id.iv_tab_news)};
        tabTexts = new TextView[]{(TextView) findViewById(R.id.tv_tab_work),
                (TextView) findViewById(R.id.tv_tab_message), (TextView) findViewById(R.id.tv_tab_me),
                (TextView) findViewById(R.id.tv_tab_discovery), (TextView) findViewById(R.id.tv_tab_news)};
        for (LinearLayout tab : tabs) {
            tab.setOnClickListener(this);
        }
        View ll_tab_new = findViewById(R.id.ll_tab_new);
        ll_tab_new.setOnClickListener(new TabNewMenu(this));
        tv_message_badge = (TextView) findViewById(R.id.tv_message_badge);
        rl_guide = (RelativeLayout) findViewById(R.id.rl_guide);
        iv_guide_mark = (ImageView) findViewById(R.id.iv_guide_mark);
        tv_guide_tip = (TextView) findViewById(R.id.tv_guide_tip);
        rl_guide.setOnClickListener(this);

        // Pages kept by the fragment manager across a re-creation are taken back, not added twice.
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < TAGS.length; i++) {
            fragments[i] = fm.findFragmentByTag(TAGS[i]);
        }
        unreadPresenter = new GetUnreadNotificationPresenter(this);
        drawers = new TabDrawers(this);
        EventBus.getDefault().register(drawers);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        selectTab(TAB_WORK);
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestUnreadCount();
        if (hotspotOnResume) {
            hotspotOnResume = false;
            showHotspot();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (drawers != null && EventBus.getDefault().isRegistered(drawers)) {
            EventBus.getDefault().unregister(drawers);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_tab_work) {
            selectTab(TAB_WORK);
        } else if (id == R.id.ll_tab_message) {
            selectTab(TAB_MESSAGE);
        } else if (id == R.id.ll_tab_me) {
            selectTab(TAB_ME);
        } else if (id == R.id.ll_tab_discovery) {
            selectTab(TAB_DISCOVERY);
        } else if (id == R.id.ll_tab_news) {
            selectTab(TAB_NEWS);
        } else if (id == R.id.rl_guide) {
            showGuideStep(guideStep + 1);
        }
    }

    @Override
    public void onBackPressed() {
        if (drawer_layout.isDrawerOpen(Gravity.END)) {
            drawer_layout.closeDrawer(Gravity.END);
            return;
        }
        if (hotspot != null && !hotspot.isHidden()) {
            selectTab(currentTab);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Shows the page of the tab, building it the first time, and marks the tab as current.
     */
    private void selectTab(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            transaction.add(R.id.fl_tab_content, fragments[index], TAGS[index]);
        }
        if (hotspot != null) {
            transaction.hide(hotspot);
        }
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] == null) {
                continue;
            }
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commitAllowingStateLoss();
        currentTab = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
            tabIcons[i].setSelected(i == index);
            tabTexts[i].setTextColor(getResources().getColor(i == index ? R.color.tab_text_selected : R.color.tab_text_normal));
        }
    }

    private Fragment createFragment(int index) {
        if (index == TAB_WORK) {
            return PreferenceUtils.getPrefBoolean(this, "simple_mode", false) ? new SimpleModeFragment() : new NewWorkFragmentFour();
        } else if (index == TAB_MESSAGE) {
            return new NewMessageFragment();
        } else if (index == TAB_DISCOVERY) {
            return new DiscoveryOutFragment();
        } else if (index == TAB_NEWS) {
            return new DiscoveryFragment();
        } else {
            return new CenterFragment();
        }
    }

    /**
     * Called after the "simple_mode" preference changed: the work page is rebuilt in the chosen
     * mode. The current tab stays where it is.
     */
    public void swithMode() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragments[TAB_WORK] != null) {
            transaction.remove(fragments[TAB_WORK]);
        }
        fragments[TAB_WORK] = createFragment(TAB_WORK);
        transaction.add(R.id.fl_tab_content, fragments[TAB_WORK], TAGS[TAB_WORK]);
        if (currentTab != TAB_WORK) {
            transaction.hide(fragments[TAB_WORK]);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Shows the hotspot monitor over the tab pages, for the signed-in user: the hotspot home
     * (NewHotspotFragment) under the title bar of HotspotOutFragment, whose switch leads to the
     * clues and whose menu to the clue subscription. The home's tabs open their filters in this
     * screen's drawer. Back or a tab returns to the tab pages.
     */
    public void showHotspot() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (hotspot == null) {
            hotspot = fm.findFragmentByTag(TAG_HOTSPOT);
        }
        if (hotspot == null) {
            Bundle args = new Bundle();
            args.putString("userId", BizInfos.getUserId());
            hotspot = new HotspotOutFragment();
            hotspot.setArguments(args);
            transaction.add(R.id.fl_tab_content, hotspot, TAG_HOTSPOT);
        }
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        transaction.show(hotspot);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Opens the message tab (from the workbench's scrolling notices).
     */
    public void switchMessageFragment() {
        selectTab(TAB_MESSAGE);
    }

    /**
     * Opens the message tab, where the notices are (from the workbench's notice entry).
     */
    public void gotoNotice() {
        selectTab(TAB_MESSAGE);
    }

    /**
     * The workbench reports where its notice entry (type 0) and card manager (type 1) are; once
     * both are known the first-use guide points at them, one after the other, a single time.
     */
    public void noticePosition(int type, int x, int y) {
        if (type < 0 || type >= guidePositions.length) {
            return;
        }
        guidePositions[type] = new int[]{x, y};
        if (guideStep == -1 && guidePositions[0] != null && guidePositions[1] != null
                && !PreferenceUtils.getPrefBoolean(this, "tab_guide_shown", false)) {
            showGuideStep(0);
        }
    }

    private void showGuideStep(int step) {
        guideStep = step;
        if (step >= guidePositions.length || guidePositions[step] == null) {
            rl_guide.setVisibility(View.GONE);
            PreferenceUtils.setPrefBoolean(this, "tab_guide_shown", true);
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_guide_mark.getLayoutParams();
        lp.leftMargin = guidePositions[step][0];
        lp.topMargin = guidePositions[step][1];
        iv_guide_mark.setLayoutParams(lp);
        tv_guide_tip.setText(step == 0 ? R.string.tab_guide_notice : R.string.tab_guide_card);
        rl_guide.setVisibility(View.VISIBLE);
    }

    private void requestUnreadCount() {
        if (UserinfoSP.getInstance().getAppList() == null) {
            return;
        }
        String url = UserinfoSP.getInstance().getAppList().getMessageServiceUrl();
        if (url == null || url.isEmpty()) {
            return;
        }
        UnreadNotificationReq req = new UnreadNotificationReq();
        req.setUserId(BizInfos.getSub());
        req.setTenantId(BizInfos.getTenantId());
        unreadPresenter.getUnreadNotification(req, url.endsWith("/") ? url : url + "/");
    }

    @Override
    public void getUnreadNotificationCompleted(UnreadNotificationResp response) {
        if ("true".equals(response.getSuccess())) {
            unreadNotificationCount = response.getUnreadAllCount();
        } else {
            unreadNotificationCount = 0;
        }
        showBadge();
    }

    @Override
    public void getUnreadNotificationFailed() {
        unreadNotificationCount = 0;
        showBadge();
    }

    private void showBadge() {
        if (unreadNotificationCount > 0) {
            tv_message_badge.setText(unreadNotificationCount > 99 ? "99+" : String.valueOf(unreadNotificationCount));
            tv_message_badge.setVisibility(View.VISIBLE);
        } else {
            tv_message_badge.setVisibility(View.GONE);
        }
    }

    /**
     * The hotspot tool tapped in the full tool list, over this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShowHotspotEvent event) {
        // Stopped under the editor, its state saved: the hotspot home's own commit would fail now.
        if (getSupportFragmentManager().isStateSaved()) {
            hotspotOnResume = true;
        } else {
            showHotspot();
        }
    }

    /**
     * Reading or clearing notices elsewhere asks for a fresh count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateUnreadCountEvent event) {
        requestUnreadCount();
    }

    /**
     * 后台定位 turned on (我的, the map's 在线) starts the location upload, as the map's permission
     * grant does; off stops it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LocationSwitchEvent event) {
        Intent intent = new Intent(this, LocationUploadService.class);
        if (!event.isOpen()) {
            stopService(intent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }
}
