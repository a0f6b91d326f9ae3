/*
 * Hosts the topic screens: a tab bar bound to a ViewPager of TopicMainFragment pages, plus an
 * end-side filter drawer. The static enter/entry methods first normalize and store the server URL
 * through save, then open a target screen at once if ReportDataUtil reports init, or run
 * ReportInit behind a wait dialog and open it on success. onCreate builds the drawer's radio
 * groups and then the tabs; when not yet initialized, the tabs wait for a parameter request that
 * may set the audit toggle, which picks four tabs or three. Confirming the drawer stores the
 * chosen texts per tab in public fields and posts an UpdataVertEvent.
 */
package com.dy.vertiness.topic.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.base.BaseViewPagerAdapter;
import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.alnelix.bizbase.view.flexbox.FlexRadioGroup;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.event.UpdataVertEvent;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.basic.info.TransmitInfo;
import com.dy.vertiness.report.http.ReportApiInterf;
import com.dy.vertiness.report.main.info.ParameterInfo;
import com.dy.vertiness.report.ui.resourcemap.activity.ResourceTopicActivity;
import com.dy.vertiness.report.util.ReportDataUtil;
import com.dy.vertiness.report.util.ReportInit;
import com.dy.vertiness.topic.main.fragment.TopicMainFragment;
import com.dy.vertiness.topic.ui.create.activity.CreateTopicActivity;
import com.dy.vertiness.topic.ui.detail.activity.DetailTopicActivity;
import com.dy.vertiness.topic.ui.search.activity.TopicSearchActivity;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import static com.dy.vertiness.basic.util.IntentUtil.newTaskIfNeeded;

/**
 * Tab positions 0 and 1 each keep their own committed filter choice; other positions have no
 * filter state.
 */
public class TopicMainActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Public so other classes can open or close the filter drawer; it is locked closed until it
     * opens.
     */
    public DrawerLayout drawerLayout;
    ImageView back, add, sousuo, clear;
    /**
     * Shown on the column and category headers to mark them collapsed (bottom) or expanded (top);
     * they need bounds set before setCompoundDrawables can draw them.
     */
    Drawable arrowbottom, arrowtop;
    TextView title;
    /**
     * Titles used when the audit toggle is "1"; the index of each entry is its tab and page
     * position, and onPageSelected reads the header title from it by position.
     */
    private String[] mTitles = {"我的选题", "全部选题", "审核任务", "回收站"};
    /**
     * Titles used when the audit toggle is anything else; it drops the third entry, so here
     * position 2 is the recycle bin.
     */
    private String[] mTitles2 = {"我的选题", "全部选题", "回收站"};
    /**
     * Filled by initFragment in step with mFragments, one entry per title, and handed to the tab
     * bar.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    CommonTabLayout ctab;
    ViewPager vp;
    private TextView xiangguanTV, lanmuTV, leibieTV, paixuTV, chongzhi, queding;
    private LinearLayout xiangguanLL, lanmuLL, leibieLL, paixuLL;
    private FlexRadioGroup xiangguanRG, lanmuRG, leibieRG, paixuRG;
    /**
     * True while the column or category group shows its buttons beyond the sixth; flipped on each
     * header click.
     */
    private boolean isLanmuExpend, isLeibieExpend;
    /**
     * Same object as this; refreshDrawerLayout reads the stored filter strings through it.
     */
    private TopicMainActivity activity;
    /**
     * Set from ReportDataUtil.isInit() each time initDrawerLayout runs; while false, every drawer
     * slide rebuilds the groups, so user columns and categories loaded later still appear.
     */
    private boolean initDrawer;
    /**
     * Committed filter texts: the my* set belongs to tab 0 and the all* set to tab 1. queding
     * writes them and refreshDrawerLayout reads them back; they stay null until the first confirm,
     * and a null value makes the drawer show the first option.
     */
    public String myxiangguanStr, mylanmuStr, myleibieStr, mypaixuStr, allxiangguanStr, alllanmuStr, allleibieStr, allpaixuStr;
    RecyclerView recyclerView;

    /**
     * Unlike the other entry points, this one never waits for ReportInit: it starts init with no
     * listener and opens this screen right away, and onCreate then fetches the audit parameter
     * itself if init is not yet set.
     */
    public static void enterNormal(Context context, String url) {
        save(context, url);
        // With no url stored there is nothing to init or open.
        if (!ReportDataUtil.hasUrl()) {
            return;
        }
        new ReportInit(null).init();
        context.startActivity(new Intent(context, TopicMainActivity.class));
    }


    /**
     * Opens CreateTopicActivity with the location passed in a TransmitInfo under "transmit". The
     * context is an Activity, so the plain startActivity call needs no new-task flag.
     */
    public static void entryLat(Activity context, String url, String latitude, String longitude, String address) {
        save(context, url);
        Intent intent;
        TransmitInfo transmitInfo = new TransmitInfo();
        transmitInfo.setAddress(address);
        transmitInfo.setLatitude(latitude);
        transmitInfo.setLongitude(longitude);
        // Already initialized: open directly. Otherwise run ReportInit first and open the screen
        // only in initSuccess.
        if (ReportDataUtil.isInit()) {
            intent = new Intent(context, CreateTopicActivity.class).putExtra("transmit", transmitInfo);
            context.startActivity(intent);
        } else {
            // The wait dialog needs an AppCompatActivity; with any other context init still runs,
            // only without the dialog.
            if (context instanceof AppCompatActivity) {
                WaitDialog.show((AppCompatActivity) context, "加载中");
            }
            new ReportInit(new ReportInit.GetReportInitListener() {
                @Override
                public void initSuccess() {
                    WaitDialog.dismiss();
                    // Marks init done so later entries skip ReportInit and go straight to the
                    // target screen.
                    ReportDataUtil.setInit(true);
                    Intent intent = new Intent(context, CreateTopicActivity.class).putExtra("transmit", transmitInfo);
                    context.startActivity(intent);
                }

                @Override
                public void initFail(String msg) {
                    WaitDialog.dismiss();
                    ToastUtils.showToast(context, msg);
                }
            }).init();
        }

    }

    /**
     * Same init-then-open flow, but the target is ResourceTopicActivity, which receives the raw
     * url, not the normalized one save stored.
     */
    public static void entryMapTopic(Activity context, String url, String latitude, String longitude, String status, String searchContent) {
        save(context, url);
        if (ReportDataUtil.isInit()) {
            ResourceTopicActivity.gotoActivity(context, url, latitude, longitude, status, searchContent);
        } else {
            if (context instanceof AppCompatActivity) {
                WaitDialog.show((AppCompatActivity) context, "加载中");
            }
            new ReportInit(new ReportInit.GetReportInitListener() {
                @Override
                public void initSuccess() {
                    WaitDialog.dismiss();
                    ReportDataUtil.setInit(true);
                    ResourceTopicActivity.gotoActivity(context, url, latitude, longitude, status, searchContent);
                }

                @Override
                public void initFail(String msg) {
                    WaitDialog.dismiss();
                    ToastUtils.showToast(context, msg);
                }
            }).init();
        }
    }

    /**
     * Opens CreateTopicActivity prefilled with a title and content. The context may be a
     * non-activity Context, so the intent goes through newTaskIfNeeded before starting.
     */
    public static void enterTitleAndContent(Context context, String url, String title, String content) {
        save(context, url);
        Intent intent;
        TransmitInfo transmitInfo = new TransmitInfo();
        transmitInfo.setTitle(title);
        transmitInfo.setContent(content);
        if (ReportDataUtil.isInit()) {
            intent = new Intent(context, CreateTopicActivity.class).putExtra("transmit", transmitInfo);
            context.startActivity(newTaskIfNeeded(context, intent));
        } else {
            if (context instanceof AppCompatActivity) {
                WaitDialog.show((AppCompatActivity) context, "加载中");
            }
            new ReportInit(new ReportInit.GetReportInitListener() {
                @Override
                public void initSuccess() {
                    WaitDialog.dismiss();
                    ReportDataUtil.setInit(true);
                    Intent intent = new Intent(context, CreateTopicActivity.class).putExtra("transmit", transmitInfo);
                    context.startActivity(newTaskIfNeeded(context, intent));
                }

                @Override
                public void initFail(String msg) {
                    WaitDialog.dismiss();
                    ToastUtils.showToast(context, msg);
                }
            }).init();
        }
    }

    /**
     * Opens DetailTopicActivity for one topic, passing its guid under "guid".
     */
    public static void enterGuid(Context context, String url, String guid) {
        save(context, url);
        Intent intent;
        if (ReportDataUtil.isInit()) {
            intent = new Intent(context, DetailTopicActivity.class).putExtra("guid", guid);
            context.startActivity(newTaskIfNeeded(context, intent));
        } else {
            if (context instanceof AppCompatActivity) {
                WaitDialog.show((AppCompatActivity) context, "加载中");
            }
            new ReportInit(new ReportInit.GetReportInitListener() {
                @Override
                public void initSuccess() {
                    WaitDialog.dismiss();
                    ReportDataUtil.setInit(true);
                    Intent intent = new Intent(context, DetailTopicActivity.class).putExtra("guid", guid);
                    context.startActivity(newTaskIfNeeded(context, intent));
                }

                @Override
                public void initFail(String msg) {
                    WaitDialog.dismiss();
                    ToastUtils.showToast(context, msg);
                }
            }).init();
        }
    }

    /**
     * Same as the guid-only overload, with the privilege value also passed under "privilege".
     */
    public static void enterGuid(Context context, String url, String guid, int privilege) {
        save(context, url);
        Intent intent;
        if (ReportDataUtil.isInit()) {
            intent = new Intent(context, DetailTopicActivity.class).putExtra("guid", guid).putExtra("privilege", privilege);
            context.startActivity(newTaskIfNeeded(context, intent));
        } else {
            if (context instanceof AppCompatActivity) {
                WaitDialog.show((AppCompatActivity) context, "加载中");
            }
            new ReportInit(new ReportInit.GetReportInitListener() {
                @Override
                public void initSuccess() {
                    WaitDialog.dismiss();
                    ReportDataUtil.setInit(true);
                    Intent intent = new Intent(context, DetailTopicActivity.class).putExtra("guid", guid).putExtra("privilege", privilege);
                    context.startActivity(newTaskIfNeeded(context, intent));
                }

                @Override
                public void initFail(String msg) {
                    WaitDialog.dismiss();
                    ToastUtils.showToast(context, msg);
                }
            }).init();
        }
    }


    public static void save(Context context, String newsurl) {
        // Empty or null: only a centered toast is shown and the stored URLs keep whatever values
        // they held before.
        if (TextUtils.isEmpty(newsurl)) {
            ToastUtils.showToastInCenter(context, "请配置URL");
            return;
        }
        //url不以/结尾时，添加
        if (!newsurl.endsWith("/")) {
            newsurl += "/";
        }
        // String.replace removes every occurrence of this segment, not only the trailing one that
        // the check matched.
        if (newsurl.endsWith("dyportalserver/")) {
            newsurl = newsurl.replace("dyportalserver/", "");
        }
        // An address that already ends in "gateway/" is kept as is, so repeated calls with a
        // stored URL do not stack the suffix.
        if (!newsurl.endsWith("gateway/")) {
            newsurl += "gateway/";
        }
        ReportDataUtil.setUrl(newsurl);
        ReportDataUtil.setBaseUrl(newsurl + "newscommand/");
    }

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_main_topic;
    }


    /**
     * Skipping super means the framework does not reapply saved view state, such as radio checks
     * or the pager position, to the freshly built groups and tabs.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        //不恢复保存的状态
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan the window when the keyboard opens instead of resizing it, so the drawer and pager
        // keep their layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        activity = this;
        ctab = (CommonTabLayout) findViewById(R.id.ctab);
        vp = (ViewPager) findViewById(R.id.vp);
        title = (TextView) findViewById(R.id.title);
        title.setText(mTitles[0]);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        add = (ImageView) findViewById(R.id.add);
        add.setOnClickListener(this);
        sousuo = (ImageView) findViewById(R.id.sousuo);
        sousuo.setOnClickListener(this);
        clear = (ImageView) findViewById(R.id.clear);
        clear.setOnClickListener(this);
        sousuo.setVisibility(View.VISIBLE);
        add.setVisibility(View.VISIBLE);
        clear.setVisibility(View.GONE);
        // setCompoundDrawables draws a drawable only within its bounds, so each arrow gets bounds
        // equal to its minimum size here.
        arrowbottom = getResources().getDrawable(R.drawable.v_arrowbottom);
        arrowbottom.setBounds(0, 0, arrowbottom.getMinimumWidth(), arrowbottom.getMinimumHeight());
        arrowtop = getResources().getDrawable(R.drawable.v_arrowtop);
        arrowtop.setBounds(0, 0, arrowtop.getMinimumWidth(), arrowtop.getMinimumHeight());
        xiangguanTV = (TextView) findViewById(R.id.xiangguanTV);
        xiangguanRG = (FlexRadioGroup) findViewById(R.id.xiangguanRG);
        xiangguanLL = (LinearLayout) findViewById(R.id.xiangguanLL);
        lanmuTV = (TextView) findViewById(R.id.lanmuTV);
        lanmuRG = (FlexRadioGroup) findViewById(R.id.lanmuRG);
        lanmuLL = (LinearLayout) findViewById(R.id.lanmuLL);
        leibieTV = (TextView) findViewById(R.id.leibieTV);
        leibieRG = (FlexRadioGroup) findViewById(R.id.leibieRG);
        leibieLL = (LinearLayout) findViewById(R.id.leibieLL);
        paixuTV = (TextView) findViewById(R.id.paixuTV);
        paixuRG = (FlexRadioGroup) findViewById(R.id.paixuRG);
        paixuLL = (LinearLayout) findViewById(R.id.paixuLL);
        chongzhi = (TextView) findViewById(R.id.chongzhi);
        queding = (TextView) findViewById(R.id.queding);
        // The reset and confirm buttons share the activity's onClick dispatch.
        chongzhi.setOnClickListener(this::onClick);
        queding.setOnClickListener(this::onClick);
        //默认关
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Locked closed, the drawer cannot be swiped open by the user.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Called repeatedly while the drawer moves, so each slide re-syncs the radio
                // checks to the current tab's stored choice; the groups are rebuilt first only if
                // init was missing last time.
                if (!initDrawer) {
                    initDrawerLayout();
                }
                refreshDrawerLayout();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Unlocking once open lets the user swipe the drawer shut; closing locks it again.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        // Built before the tabs exist, so the groups hold at least their "all" or fixed entries
        // and a first child can be checked.
        initDrawerLayout();

        // When init is already set, the stored audit toggle is used as is; otherwise the
        // TENANT_NC_CENSOR parameter is fetched from the stored URL plus "dyportalserver/" before
        // tabs are built.
        if (ReportDataUtil.isInit()) {
            initFragment();
        } else {
            NetClient.getInstance().initLocationManager(ReportApiInterf.class, new VertinessHeader1(), ReportDataUtil.getUrl() + "dyportalserver/")
                    .getParameter("TENANT_NC_CENSOR"
                    ).enqueue(new retrofit2.Callback<ParameterInfo>() {
                @Override
                public void onResponse(Call<ParameterInfo> call, Response<ParameterInfo> response) {
                    // Only a 200 reply with a true status, a non-empty data list and a non-empty
                    // first value changes the toggle; every other reply leaves the stored value
                    // and still builds the tabs.
                    if (response.code() == 200) {
                        if (response.body() != null && response.body().isStatus() && response.body().getData() != null && response.body().getData().size() != 0) {
                            if (!TextUtils.isEmpty  (response.body().getData().get(0).getParameterValue())) {
                                ReportDataUtil.setAuditToggle(response.body().getData().get(0).getParameterValue());
                            }
                        }
                    }
                    initFragment();
                }

                @Override
                public void onFailure(Call<ParameterInfo> call, Throwable t) {
                    //失败时默认关
                    initFragment();
                }
            });
        }





    }

    /**
     * Builds one tab entry and one TopicMainFragment per title, each fragment given its title
     * under "mTitle", then wires the tab bar and pager to follow each other. It appends to the
     * lists, so it is meant to run once per onCreate.
     */
    private void initFragment() {
        // Only the exact string "1" selects the four-tab set; null or any other value selects
        // three tabs.
        if ("1".equals(ReportDataUtil.getAuditToggle())) {
            //开
            for (String title : mTitles) {
                mTabEntities.add(new CustomTabEntity() {
                    @Override
                    public String getTabTitle() {
                        // Captures this loop's title, so each tab entry returns its own text.
                        return title;
                    }

                    @Override
                    public int getTabSelectedIcon() {
                        // Zero icons give text-only tabs.
                        return 0;
                    }

                    @Override
                    public int getTabUnselectedIcon() {
                        return 0;
                    }
                });
                TopicMainFragment mainFragment = new TopicMainFragment();
                Bundle mBundle = new Bundle();
                mBundle.putString("mTitle", title);
                mainFragment.setArguments(mBundle);
                mFragments.add(mainFragment);

            }

            vp.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(), mFragments, mTitles));
        } else {
            //关
            for (String title : mTitles2) {
                mTabEntities.add(new CustomTabEntity() {
                    @Override
                    public String getTabTitle() {
                        return title;
                    }

                    @Override
                    public int getTabSelectedIcon() {
                        return 0;
                    }

                    @Override
                    public int getTabUnselectedIcon() {
                        return 0;
                    }
                });
                TopicMainFragment mainFragment = new TopicMainFragment();
                Bundle mBundle = new Bundle();
                mBundle.putString("mTitle", title);
                mainFragment.setArguments(mBundle);
                mFragments.add(mainFragment);
            }

            vp.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(), mFragments, mTitles2));
        }

        ctab.setTabData(mTabEntities);
        // With at most four pages, a limit of three keeps every page alive, so switching tabs does
        // not recreate fragments or lose their lists.
        vp.setOffscreenPageLimit(3);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar in step when the user swipes pages; onTabSelect does the
                // reverse.
                ctab.setCurrentTab(position);
                if ("1".equals(ReportDataUtil.getAuditToggle())) {
                    // The toggle is read again here, so it must not change after initFragment, or
                    // the title array would no longer match the pages.
                    title.setText(mTitles[position]);
                } else {
                    title.setText(mTitles2[position]);
                }

                // Search and add show only on the first two tabs. Every later index hides them,
                // whichever set is active.
                if (position == 0 || position == 1) {
                    sousuo.setVisibility(View.VISIBLE);
                    add.setVisibility(View.VISIBLE);
                    clear.setVisibility(View.GONE);
                } else {
                    sousuo.setVisibility(View.GONE);
                    add.setVisibility(View.GONE);
                    clear.setVisibility(View.GONE);
                }
            }
        });
        ctab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab taps move the pager, which then fires onPageSelected to update the title and
                // buttons.
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // One dispatcher for the header buttons, the two expandable group headers, and the
        // drawer's reset and confirm buttons.
        int id = view.getId();
        if (id == R.id.sousuo) {
            startActivity(new Intent(activity, TopicSearchActivity.class));
        } else if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.add) {
            // Creating a topic needs the PID_NEWSCOMMANDv2_ADDSELECTED privilege in the stored
            // privilege list; without it only a toast appears.
            if (ReportDataUtil.getPrivileges().contains("PID_NEWSCOMMANDv2_ADDSELECTED")) {
                startActivity(new Intent(activity, CreateTopicActivity.class));
            } else {
                ToastUtils.showToastInCenter(activity, "暂无新建权限");
            }
        } else if (id == R.id.lanmuTV) {//栏目高度控制
            // Only buttons at index 6 and up are toggled, so the first six stay visible. Example:
            // nine user columns plus "all" give ten buttons, and indices 6 to 9 hide or show; the
            // flag flips after the loop.
            for (int i = 0; i < lanmuRG.getChildCount(); i++) {
                if (i > 5) {
                    if (isLanmuExpend) {
                        lanmuRG.getChildAt(i).setVisibility(View.GONE);
                        lanmuTV.setCompoundDrawables(null, null, arrowbottom, null);
                    } else {
                        lanmuRG.getChildAt(i).setVisibility(View.VISIBLE);
                        lanmuTV.setCompoundDrawables(null, null, arrowtop, null);
                    }
                }
            }
            isLanmuExpend = !isLanmuExpend;
        } else if (id == R.id.leibieTV) {//类别高度控制
            for (int i = 0; i < leibieRG.getChildCount(); i++) {
                if (i > 5) {
                    if (isLeibieExpend) {
                        leibieRG.getChildAt(i).setVisibility(View.GONE);
                        leibieTV.setCompoundDrawables(null, null, arrowbottom, null);
                    } else {
                        leibieRG.getChildAt(i).setVisibility(View.VISIBLE);
                        leibieTV.setCompoundDrawables(null, null, arrowtop, null);
                    }
                }
            }
            isLeibieExpend = !isLeibieExpend;
        } else if (id == R.id.chongzhi) {
            // Reset only moves the checks back to each group's first button; the stored per-tab
            // strings stay until confirm.
            lanmuRG.check(lanmuRG.getChildAt(0).getId());
            xiangguanRG.check(xiangguanRG.getChildAt(0).getId());
            leibieRG.check(leibieRG.getChildAt(0).getId());
            paixuRG.check(paixuRG.getChildAt(0).getId());
        } else if (id == R.id.queding) {
            // Reads the text of each group's checked button into the set for the current tab,
            // which relies on each group having a check, as initDrawerLayout and refresh set. On
            // tabs 2 and 3 nothing is stored, but the event is still posted and the drawer closed.
            if (ctab.getCurrentTab() == 0) {
                myxiangguanStr = ((RadioButton) xiangguanRG.findViewById(xiangguanRG.getCheckedRadioButtonId())).getText().toString();
                mylanmuStr = ((RadioButton) lanmuRG.findViewById(lanmuRG.getCheckedRadioButtonId())).getText().toString();
                myleibieStr = ((RadioButton) leibieRG.findViewById(leibieRG.getCheckedRadioButtonId())).getText().toString();
                mypaixuStr = ((RadioButton) paixuRG.findViewById(paixuRG.getCheckedRadioButtonId())).getText().toString();
            } else if (ctab.getCurrentTab() == 1) {
                allxiangguanStr = ((RadioButton) xiangguanRG.findViewById(xiangguanRG.getCheckedRadioButtonId())).getText().toString();
                alllanmuStr = ((RadioButton) lanmuRG.findViewById(lanmuRG.getCheckedRadioButtonId())).getText().toString();
                allleibieStr = ((RadioButton) leibieRG.findViewById(leibieRG.getCheckedRadioButtonId())).getText().toString();
                allpaixuStr = ((RadioButton) paixuRG.findViewById(paixuRG.getCheckedRadioButtonId())).getText().toString();
            }
            // Posted after the fields are written, so anyone handling the event can read the new
            // public filter strings.
            EventBus.getDefault().post(new UpdataVertEvent());
            drawerLayout.closeDrawer(GravityCompat.END);
        }
    }

    /**
     * Fills the four radio groups: fixed relation and sort options, plus columns and categories
     * from ReportDataUtil, each led by an "all" entry. Groups longer than six collapse to six with
     * a clickable header. It ends by checking each group's first button.
     */
    private void initDrawerLayout() {

        // Recorded before building, so when init is not yet set, the next drawer slide calls this
        // again with fresh column and category data.
        initDrawer = ReportDataUtil.isInit();
        //相关 0-3
        List<String> xiangguanlist = new ArrayList<>();
        xiangguanlist.add("全部");
        xiangguanlist.add("我参与");
        xiangguanlist.add("我创建");
        xiangguanlist.add("我负责");

        addRadioButton(xiangguanlist, xiangguanRG);
        //栏目
        List<String> lanmulist = new ArrayList<>();
        //先添加全部栏目
        lanmulist.add("全部");
        //若无栏目，只显示全部
        if (null != ReportDataUtil.getUserColumn() && ReportDataUtil.getUserColumn().size() != 0) {
            for (MoldInfo info : ReportDataUtil.getUserColumn()) {
                lanmulist.add(info.getName());
            }
        }
        addRadioButton(lanmulist, lanmuRG);
        // The header click is registered only when there is something to collapse; with six or
        // fewer buttons the header has no listener or arrow.
        if (lanmuRG.getChildCount() > 6) {
            lanmuTV.setCompoundDrawables(null, null, arrowbottom, null);
            lanmuTV.setOnClickListener(this::onClick);
            for (int i = 0; i < lanmuRG.getChildCount(); i++) {
                if (i > 5) {
                    // Starts collapsed, matching the default false of isLanmuExpend and the bottom
                    // arrow.
                    lanmuRG.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }
        //类型
        List<String> leibielist = new ArrayList<>();
        //先添加全部类型
        leibielist.add("全部");
        //若无类型，只显示全部
        if (null != ReportDataUtil.getNewClass() && ReportDataUtil.getNewClass().size() != 0) {
            for (MoldInfo info : ReportDataUtil.getNewClass()) {
                leibielist.add(info.getName());
            }
        }
        addRadioButton(leibielist, leibieRG);

        if (leibieRG.getChildCount() > 6) {
            leibieTV.setCompoundDrawables(null, null, arrowbottom, null);
            leibieTV.setOnClickListener(this::onClick);
            for (int i = 0; i < leibieRG.getChildCount(); i++) {
                if (i > 5) {
                    leibieRG.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }
        //排序
        List<String> paixulist = new ArrayList<>();
        paixulist.add("创建时间");
        paixulist.add("开始时间");
        paixulist.add("更新时间");
        addRadioButton(paixulist, paixuRG);

        // addRadioButton clears each group, so any earlier checks are gone; this picks the first
        // entry of each group again.
        lanmuRG.check(lanmuRG.getChildAt(0).getId());
        xiangguanRG.check(xiangguanRG.getChildAt(0).getId());
        leibieRG.check(leibieRG.getChildAt(0).getId());
        paixuRG.check(paixuRG.getChildAt(0).getId());

    }

    /**
     * Replaces the group's buttons with one button per name, sized so three fit across a row. An
     * empty or null list, or a null group, returns before clearing, so the old buttons remain.
     */
    public void addRadioButton(List<String> list, FlexRadioGroup rg) {
        if (list == null || list.size() == 0 || rg == null) {
            return;
        }
        rg.removeAllViews();

        // Width per button is (screen width minus 85dp in pixels) / 3 minus 17, using integer
        // division. Example: a 1080 px screen at density 3 gives padding 255, (1080 - 255) / 3 =
        // 275, less 17 = 258 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 85, getResources().getDisplayMetrics());
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;  // 屏幕宽度（像素）

        for (String name : list) {
            RadioButton rb = (RadioButton) View.inflate(this, R.layout.v_view_radiobutton, null);
            // Longer names get smaller text to fit the fixed width: under five characters 14sp,
            // five 12sp, six 11sp, seven 10sp, eight or more 8sp.
            if (name.length() < 5) {
                rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else if (name.length() == 5) {
                rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            } else if (name.length() == 6) {
                rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            } else if (name.length() == 7) {
                rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else {
                rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            }
            rb.setText(name);
            FlexboxLayout.LayoutParams rl = new FlexboxLayout.LayoutParams((width - padding) / 3 - 17, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels, not dp, so the gap does not scale with density.
            rl.setMargins(8, 8, 8, 8);
            rb.setLayoutParams(rl);
            rg.addView(rb);
        }
    }


    /**
     * Copies the current tab's stored filter texts back into the radio checks. For each group, a
     * null or empty stored text checks the first button; otherwise the button whose text equals it
     * is checked, and if none matches the group is left as it was. Tabs other than 0 and 1 are
     * left unchanged.
     */
    private void refreshDrawerLayout() {
        if (ctab.getCurrentTab() == 0) {
            if (!TextUtils.isEmpty(activity.myxiangguanStr)) {
                for (int i = 0; i < xiangguanRG.getChildCount(); i++) {
                    CharSequence str = ((RadioButton) xiangguanRG.getChildAt(i)).getText();
                    if (str.equals(activity.myxiangguanStr)) {
                        ((RadioButton) xiangguanRG.getChildAt(i)).setChecked(true);
                        break;
                    }
                }
            } else {
                xiangguanRG.check(xiangguanRG.getChildAt(0).getId());
            }
            if (!TextUtils.isEmpty(activity.mylanmuStr)) {
                for (int i = 0; i < lanmuRG.getChildCount(); i++) {
                    CharSequence str = ((RadioButton) lanmuRG.getChildAt(i)).getText();
                    if (str.equals(activity.mylanmuStr)) {
                        ((RadioButton) lanmuRG.getChildAt(i)).setChecked(true);
                        break;
                    }
                }
            } else {
                lanmuRG.check(lanmuRG.getChildAt(0).getId());
            }
            if (!TextUtils.isEmpty(activity.myleibieStr)) {
                for (int i = 0; i < leibieRG.getChildCount(); i++) {
                    CharSequence str = ((RadioButton) leibieRG.getChildAt(i)).getText();
                    if (str.equals(activity.myleibieStr)) {
                        ((RadioButton) leibieRG.getChildAt(i)).setChecked(true);
                        break;
                    }
                }
            } else {
                leibieRG.check(leibieRG.getChildAt(0).getId());
            }
            if (!TextUtils.isEmpty(activity.mypaixuStr)) {
                for (int i = 0; i < paixuRG.getChildCount(); i++) {
                    CharSequence str = ((RadioButton) paixuRG.getChildAt(i)).getText();
                    if (str.equals(activity.mypaixuStr)) {
                        ((RadioButton) paixuRG.getChildAt(i)).setChecked(true);
                        break;
                    }
                }
            } else {
                paixuRG.check(paixuRG.getChildAt(0).getId());
            }
        } else if (ctab.getCurrentTab() == 1) {
            if (!TextUtils.isEmpty(activity.allxiangguanStr)) {
                for (int i = 0; i < xiangguanRG.getChildCount(); i++) {
                    CharSequence str = ((RadioButton) xiangguanRG.getChildAt(i)).getText();
                    if (str.equals(activity.allxiangguanStr)) {
                        ((RadioButton) xiangguanRG.getChildAt(i)).setChecked(true);
                        break;
                    }
                }
            } else {
                xiangguanRG.check(xiangguanRG.getChildAt(0).getId());
            }
            if (!TextUtils.isEmpty(activity.alllanmuStr)) {
                for (int i = 0; i < lanmuRG.getChildCount(); i++) {
                    CharSequence str = ((RadioButton) lanmuRG.getChildAt(i)).getText();
                    if (str.equals(activity.alllanmuStr)) {
                        ((RadioButton) lanmuRG.getChildAt(i)).setChecked(true);
                        break;
                    }
                }
            } else {
                lanmuRG.check(lanmuRG.getChildAt(0).getId());
            }
            if (!TextUtils.isEmpty(activity.allleibieStr)) {
                for (int i = 0; i < leibieRG.getChildCount(); i++) {
                    CharSequence str = ((RadioButton) leibieRG.getChildAt(i)).getText();
                    if (str.equals(activity.allleibieStr)) {
                        ((RadioButton) leibieRG.getChildAt(i)).setChecked(true);
                        break;
                    }
                }
            } else {
                leibieRG.check(leibieRG.getChildAt(0).getId());
            }
            if (!TextUtils.isEmpty(activity.allpaixuStr)) {
                for (int i = 0; i < paixuRG.getChildCount(); i++) {
                    CharSequence str = ((RadioButton) paixuRG.getChildAt(i)).getText();
                    if (str.equals(activity.allpaixuStr)) {
                        ((RadioButton) paixuRG.getChildAt(i)).setChecked(true);
                        break;
                    }
                }
            } else {
                paixuRG.check(paixuRG.getChildAt(0).getId());
            }
        }

    }


    @Override
    public void onBackPressed() {
        // Back first closes an open filter drawer and only leaves the screen when the drawer is
        // already shut.
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
        } else {
            super.onBackPressed();
        }
    }

}
