/*
 * Runs the manuscript-management screen and the static entry points that lead into it. Each entry
 * point first normalizes a server URL into TonggaoDataUtil. It then either opens this screen or
 * runs TonggaoInit before opening TonggaoModifyActivity. The screen pairs a CommonTabLayout with a
 * ViewPager of five TonggaoMainFragment pages, where tab 4 is hidden and tab 3 opens a popup
 * leading to page 3 or page 4. A right-side drawer edits a search text and column filter per page,
 * stores them in public fields and posts UpdataVertEvent. A Realm instance is opened in onCreate
 * and closed in onDestroy.
 */
package com.dy.vertiness.tonggao.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.base.BaseViewPagerAdapter;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.MessageDialog;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener;
import com.alnelix.bizbase.view.flexbox.FlexRadioGroup;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.event.UpdataVertEvent;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.basic.info.TransmitInfo;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.basic.util.PopupWindowUtil;
import com.dy.vertiness.tonggao.db.TonggaoDraftModel;
import com.dy.vertiness.tonggao.main.fragment.TonggaoMainFragment;
import com.dy.vertiness.tonggao.ui.modify.activity.TonggaoModifyActivity;
import com.dy.vertiness.tonggao.ui.modify.api.TonggaoOperateApi;
import com.dy.vertiness.tonggao.ui.search.activity.TonggaoSearchActivity;
import com.dy.vertiness.tonggao.util.TonggaoDataUtil;
import com.dy.vertiness.tonggao.util.TonggaoInit;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.flexbox.FlexboxLayout;

import io.realm.Realm;
import io.realm.RealmAsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import static com.dy.vertiness.basic.util.IntentUtil.newTaskIfNeeded;

/**
 * 稿件管理主界面
 */
public class TonggaoMainActivity extends BaseActivity implements View.OnClickListener, BasicListener {

    /**
     * Intent extra keys written by enter2AppointNormal and read in onCreate; TOP_INDEX is passed
     * to every fragment, BOTTOM_INDEX selects the starting page.
     */
    public static final String TOP_INDEX = "TOP_INDEX";
    public static final String BOTTOM_INDEX = "bottom_index";

    ImageView back, sousuo, add, clear;
    TextView title;
    CommonTabLayout ctab;
    ViewPager vp;
    /**
     * Positions here match page and tab indices. Index 3 is the tab that opens the popup, and its
     * page is titled "回收站"; index 4 is the draft page, whose tab is hidden.
     */
    private String[] mTitles = {"部门稿件", "我的稿件", "审核任务", "• • •", "草稿"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * One fragment per title, filled in initFragment in the same order as mTabEntities.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /* 侧滑菜单 */
    public DrawerLayout drawer_layout;
    private FlexRadioGroup lanmuRG;
    private TextView lanmuTv, chongzhi, queding;
    private EditText et_search;
    private Drawable arrowbottom, arrowtop;
    /**
     * isLanmuExpend tracks whether column buttons past the sixth are shown. initDrawer records
     * whether TonggaoDataUtil was initialized when the column list was built, so a later drawer
     * slide can rebuild it.
     */
    private boolean isLanmuExpend, initDrawer;
    /**
     * Saved filters for pages 0, 1 and 2, written only when queding is tapped and restored into
     * the drawer by refreshDrawerLayout; null until the first confirm.
     */
    public String allSearch, mySearch, auditSearch, allColunm, myColumn, auditColumn;
    /**
     * Default Realm opened in onCreate, used for clearing drafts, closed in onDestroy.
     */
    private Realm realm;
    TonggaoMainActivity activity;
    TonggaoOperateApi operateApi;
    private PopupWindow popupWindow;
    /**
     * Pending draft-clearing transaction, kept so onDestroy can cancel it.
     */
    private RealmAsyncTask realmAsyncTask;

    /**
     * 正常进入
     */
    public static void enterNormal(Context mContext, String url) {
        // If url is empty, save only shows a toast, and this method still runs init and starts the
        // screen.
        save(mContext, url);

        // The listener is null, so the screen starts without waiting for init to succeed or fail.
        new TonggaoInit(null).init();

        mContext.startActivity(new Intent(mContext, TonggaoMainActivity.class));

    }

    /**
     * 进入并指定底部和顶部索引
     */
    public static void enter2AppointNormal(Context mContext, String url, int bottomIndex, int topIndex) {
        save(mContext, url);

        new TonggaoInit(null).init();

        // The extras are read in onCreate: BOTTOM_INDEX picks the starting page and TOP_INDEX
        // becomes each fragment's "index" argument.
        Intent intent = new Intent(mContext, TonggaoMainActivity.class);
        intent.putExtra(BOTTOM_INDEX, bottomIndex);
        intent.putExtra(TOP_INDEX, topIndex);

        mContext.startActivity(intent);

    }

    /**
     * 根据guid进入修改界面
     */
    public static void enterGuid(Context mContext, String url, String guid) {
        save(mContext, url);
        // Once TonggaoDataUtil reports it is initialized, the editor opens at once; otherwise init
        // runs first and the editor opens only in initSuccess.
        if (TonggaoDataUtil.isInit()) {//已经初始化

            // The modify screen reads the manuscript id from the "guid" extra; the intent passes
            // through newTaskIfNeeded before it is started.
            mContext.startActivity(newTaskIfNeeded(mContext, new Intent(mContext, TonggaoModifyActivity.class).putExtra("guid", guid)));

        } else {
            // The wait dialog needs an AppCompatActivity, so for other contexts init runs with no
            // visible progress, although dismiss is still called.
            if (mContext instanceof AppCompatActivity) {
                WaitDialog.show(((AppCompatActivity) mContext), "加载中");
            }
            new TonggaoInit(new TonggaoInit.GetTonggaoInitListener() {

                @Override
                public void initSuccess() {
                    WaitDialog.dismiss();
                    // Marking init done makes later entry calls skip TonggaoInit and open the
                    // editor directly.
                    TonggaoDataUtil.setInit(true);

                    mContext.startActivity(newTaskIfNeeded(mContext, new Intent(mContext, TonggaoModifyActivity.class).putExtra("guid", guid)));

                }

                @Override
                public void initFail(String msg) {
                    WaitDialog.dismiss();
                    // On failure the editor is not opened and only the message from init is shown.
                    ToastUtils.showToast(mContext, msg);
                }
            }).init();
        }

    }


    /**
     * 新建
     */
    public static void create(Context mContext, String url) {

        save(mContext, url);
        // Opens the editor without extras, following the same init-then-open pattern as enterGuid.
        if (TonggaoDataUtil.isInit()) {//已经初始化

            mContext.startActivity(newTaskIfNeeded(mContext, new Intent(mContext, TonggaoModifyActivity.class)));

        } else {
            if (mContext instanceof AppCompatActivity) {
                WaitDialog.show(((AppCompatActivity) mContext), "加载中");
            }
            new TonggaoInit(new TonggaoInit.GetTonggaoInitListener() {

                @Override
                public void initSuccess() {
                    WaitDialog.dismiss();
                    TonggaoDataUtil.setInit(true);

                    mContext.startActivity(newTaskIfNeeded(mContext, new Intent(mContext, TonggaoModifyActivity.class)));

                }

                @Override
                public void initFail(String msg) {
                    WaitDialog.dismiss();
                    ToastUtils.showToast(mContext, msg);
                }
            }).init();
        }

    }

    /**
     * 标题和内容
     */
    public static void enterTitleAndContent(Context mContext, String url, String title, String content) {

        save(mContext, url);
        // Title and content travel to TonggaoModifyActivity as a single "TransmitInfo" extra.
        TransmitInfo transmitInfo = new TransmitInfo();
        transmitInfo.setContent(content);
        transmitInfo.setTitle(title);

        if (TonggaoDataUtil.isInit()) {//已经初始化
            mContext.startActivity(newTaskIfNeeded(mContext, new Intent(mContext, TonggaoModifyActivity.class).putExtra("TransmitInfo", transmitInfo)));

        } else {
            if (mContext instanceof AppCompatActivity) {
                WaitDialog.show(((AppCompatActivity) mContext), "加载中");
            }
            new TonggaoInit(new TonggaoInit.GetTonggaoInitListener() {

                @Override
                public void initSuccess() {
                    WaitDialog.dismiss();
                    TonggaoDataUtil.setInit(true);

                    mContext.startActivity(newTaskIfNeeded(mContext, new Intent(mContext, TonggaoModifyActivity.class).putExtra("TransmitInfo", transmitInfo)));

                }

                @Override
                public void initFail(String msg) {
                    WaitDialog.dismiss();
                    ToastUtils.showToast(mContext, msg);
                }
            }).init();
        }
    }

    /**
     * 新建并指定文件夹
     */
    public static void enterFolder(Context mContext, String url, String title, String content, String folderId, String folderName) {

        save(mContext, url);
        // Same as enterTitleAndContent, with the target folder id and name added to the
        // TransmitInfo extra.
        TransmitInfo transmitInfo = new TransmitInfo();
        transmitInfo.setContent(content);
        transmitInfo.setTitle(title);
        transmitInfo.setFolderId(folderId);
        transmitInfo.setFolderNAME(folderName);

        if (TonggaoDataUtil.isInit()) {//已经初始化

            mContext.startActivity(newTaskIfNeeded(mContext, new Intent(mContext, TonggaoModifyActivity.class).putExtra("TransmitInfo", transmitInfo)));

        } else {
            if (mContext instanceof AppCompatActivity) {
                WaitDialog.show(((AppCompatActivity) mContext), "加载中");
            }
            new TonggaoInit(new TonggaoInit.GetTonggaoInitListener() {

                @Override
                public void initSuccess() {
                    WaitDialog.dismiss();
                    TonggaoDataUtil.setInit(true);

                    mContext.startActivity(newTaskIfNeeded(mContext, new Intent(mContext, TonggaoModifyActivity.class).putExtra("TransmitInfo", transmitInfo)));

                }

                @Override
                public void initFail(String msg) {
                    WaitDialog.dismiss();
                    ToastUtils.showToast(mContext, msg);
                }
            }).init();
        }

    }


    /**
     * Normalizes url into a gateway root. For example, "a/dyportalserver" becomes
     * "a/dyportalserver/", then "a/", then "a/gateway/". The base URL then becomes
     * "a/gateway/dyreleaseserver/". An empty url leaves both stored values unchanged.
     */
    private static void save(Context mContext, String url) {

        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToastInCenter(mContext, "请配置URL");
            return;
        }

        if (!url.endsWith("/")) {
            url = url + "/";
        }

        // replace removes every occurrence of "dyportalserver/", not only the trailing one.
        if (url.endsWith("dyportalserver/")) {
            url = url.replace("dyportalserver/", "");
        }

        // A url already ending in "gateway/" (after the slash is added) is kept as is, so
        // "a/gateway" becomes "a/gateway/".
        if (!url.endsWith("gateway/")) {
            url += "gateway/";
        }

        TonggaoDataUtil.setUrl(url);
        TonggaoDataUtil.setBaseUrl(url + "dyreleaseserver/");
    }

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_main;
    }

    @Override
    public void onBackPressed() {
        // Back closes the end-side filter drawer first and only leaves the screen when the drawer
        // is already closed.
        if (drawer_layout.isDrawerOpen(Gravity.END)) {
            drawer_layout.closeDrawer(Gravity.END);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //弹出输入法时平移窗口
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        activity = this;
        // getDefaultInstance must be balanced by close, which onDestroy does.
        realm = Realm.getDefaultInstance();
        operateApi = new TonggaoOperateApi(this);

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

        // Initial button state matches the page 0 rule in onPageSelected: add visible, clear
        // hidden.
        sousuo.setVisibility(View.GONE);
        add.setVisibility(View.VISIBLE);
        clear.setVisibility(View.GONE);

        /*  侧滑菜单  */
        lanmuRG = (FlexRadioGroup) findViewById(R.id.lanmuRG);
        lanmuTv = (TextView) findViewById(R.id.lanmuTV);
        et_search = (EditText) findViewById(R.id.et_search);
        queding = (TextView) findViewById(R.id.queding);
        chongzhi = (TextView) findViewById(R.id.chongzhi);
        // Drawer buttons share this activity's onClick, which branches on view id.
        chongzhi.setOnClickListener(this::onClick);
        queding.setOnClickListener(this::onClick);
        // setCompoundDrawables draws with the drawable's own bounds, so bounds must be set here or
        // the arrows would not show on lanmuTv.
        arrowbottom = getResources().getDrawable(R.drawable.v_arrowbottom);
        arrowbottom.setBounds(0, 0, arrowbottom.getMinimumWidth(), arrowbottom.getMinimumHeight());
        arrowtop = getResources().getDrawable(R.drawable.v_arrowtop);
        arrowtop.setBounds(0, 0, arrowtop.getMinimumWidth(), arrowtop.getMinimumHeight());
        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Locked closed so a swipe cannot open the drawer. onDrawerOpened unlocks it so it can be
        // swiped shut, and onDrawerClosed locks it again.
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        //创建DrawerLayout的滑动事件监听器
        drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // If the columns were built before init finished, the list is rebuilt on the next
                // slide. The filter is then restored on every slide event for the current page.
                if (!initDrawer) {
                    initDrawer();
                }
                //按当前页恢复筛选条件
                refreshDrawerLayout();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                //侧滑菜单打开
                //调整DrawerLayout的锁定模式，可以滑动
                drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                // The keyboard may still be up from et_search, so it is hidden once the drawer
                // closes.
                InputMethodManager manager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                if (null != manager) {
                    manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        /* 侧滑菜单 */
        initDrawer();

        // Both extras default to 0, which selects the first page for callers such as enterNormal
        // that set no index.
        int topIndex = getIntent().getIntExtra(TOP_INDEX, 0);
        initFragment(topIndex);
        int index = getIntent().getIntExtra(BOTTOM_INDEX, 0);
        // Index 0 is already the default. With five tabs, getTabCount() - 1 is 4, so only indices
        // 1 to 3 are applied. The hidden draft tab (4) and anything out of range are ignored. The
        // pager is moved here too, and its page listener updates the title and buttons.
        if (index == 0 || index >= ctab.getTabCount() - 1) return;
        vp.setCurrentItem(index);
        ctab.setCurrentTab(index);
        ctab.notifyDataSetChanged();
    }

    private void initDrawer() {
        // Records init state before building, so onDrawerSlide knows whether the user columns
        // could have been missing.
        initDrawer = TonggaoDataUtil.isInit();
        List<String> lanmuList = new ArrayList<>();
        lanmuList.add("全部");
        // The list always starts with "全部", followed by the user's column names when
        // TonggaoDataUtil has any.
        if (TonggaoDataUtil.getUserColumn() != null && TonggaoDataUtil.getUserColumn().size() != 0) {
            for (MoldInfo info : TonggaoDataUtil.getUserColumn()) {
                lanmuList.add(info.getName());
            }
        }
        addRadioButton(lanmuList, lanmuRG);
        //格式化显示的栏目区间为6个
        if (lanmuRG.getChildCount() > 6) {
            lanmuTv.setCompoundDrawables(null, null, arrowbottom, null);
            lanmuTv.setOnClickListener(this::onClick);
            for (int i = 0; i < lanmuRG.getChildCount(); i++) {
                if (i > 5) lanmuRG.getChildAt(i).setVisibility(View.GONE);
            }
        }
        // Child 0 always exists because "全部" is always added, so the default check is "全部".
        lanmuRG.check(lanmuRG.getChildAt(0).getId());
    }

    /**
     * Restores the drawer for pages 0 to 2 from their saved fields. If a saved column is not among
     * the buttons, the current check is left as it is; on pages 3 and 4 nothing changes.
     */
    private void refreshDrawerLayout() {
        if (vp.getCurrentItem() == 0) {
            et_search.setText(allSearch != null ? allSearch : "");
            if (null != lanmuRG && lanmuRG.getChildCount() != 0) {
                if (!TextUtils.isEmpty(allColunm)) {
                    for (int i = 0; i < lanmuRG.getChildCount(); i++) {
                        if (((RadioButton) lanmuRG.getChildAt(i)).getText().equals(allColunm)) {
                            ((RadioButton) lanmuRG.getChildAt(i)).setChecked(true);
                            return;
                        }
                    }
                } else {
                    lanmuRG.check(lanmuRG.getChildAt(0).getId());
                }
            }
        } else if (vp.getCurrentItem() == 1) {
            et_search.setText(mySearch != null ? mySearch : "");
            if (null != lanmuRG && lanmuRG.getChildCount() != 0) {
                if (!TextUtils.isEmpty(myColumn)) {
                    for (int i = 0; i < lanmuRG.getChildCount(); i++) {
                        if (((RadioButton) lanmuRG.getChildAt(i)).getText().equals(myColumn)) {
                            ((RadioButton) lanmuRG.getChildAt(i)).setChecked(true);
                            return;
                        }
                    }
                } else {
                    lanmuRG.check(lanmuRG.getChildAt(0).getId());
                }
            }
        } else if (vp.getCurrentItem() == 2) {
            et_search.setText(auditSearch != null ? auditSearch : "");
            if (null != lanmuRG && lanmuRG.getChildCount() != 0) {
                if (!TextUtils.isEmpty(auditColumn)) {
                    for (int i = 0; i < lanmuRG.getChildCount(); i++) {
                        if (((RadioButton) lanmuRG.getChildAt(i)).getText().equals(auditColumn)) {
                            ((RadioButton) lanmuRG.getChildAt(i)).setChecked(true);
                            return;
                        }
                    }
                } else {
                    lanmuRG.check(lanmuRG.getChildAt(0).getId());
                }
            }
        }
    }

    //动态生成RadioButton
    private void addRadioButton(List<String> lanmuList, FlexRadioGroup radioGroup) {
        // Existing buttons are removed first, so rebuilding from onDrawerSlide does not add
        // duplicates.
        if (lanmuList == null || lanmuList.size() == 0 || radioGroup == null) return;
        radioGroup.removeAllViews();
        //两边边距总数
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 85, getResources().getDisplayMetrics());
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        for (String s : lanmuList) {
            RadioButton rb = (RadioButton) View.inflate(this, R.layout.v_view_radiobutton, null);
            //按字数调整字号,避免字数过多按钮大小不一致
            if (s.length() < 5) {
                rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else if (s.length() == 5) {
                rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            } else if (s.length() == 6) {
                rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            } else if (s.length() == 7) {
                rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else {
                rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            }
            rb.setText(s);
            // Three buttons per row. For example, a 1080px screen at density 3 gives margin 255,
            // so (1080 - 255) / 3 - 17 = 258px. With the 8px margins added, three buttons take
            // 822px of the 825px available.
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(((screenWidth - margin) / 3) - 17, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(8, 8, 8, 8);
            rb.setLayoutParams(layoutParams);
            radioGroup.addView(rb);
        }
    }

    /**
     * Builds one tab entry and one fragment per title. Every fragment receives the same "index"
     * argument, which is the TOP_INDEX value, together with its own title.
     */
    private void initFragment(int index) {
        for (String title : mTitles) {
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

            TonggaoMainFragment oneFragment = new TonggaoMainFragment();
            Bundle bundle = new Bundle();
            bundle.putString("mTitle", title);
            bundle.putInt("index", index);
            oneFragment.setArguments(bundle);
            mFragments.add(oneFragment);
        }

        ctab.setTabData(mTabEntities);

        // Relies on the tab strip being the layout's first LinearLayout child. Tab 4 is hidden, so
        // the draft page is reachable only through the popup; if that structure differs, the
        // instanceof and null checks skip this.
        if (ctab.getChildAt(0) instanceof LinearLayout && ((LinearLayout) ctab.getChildAt(0)).getChildAt(4) != null) {
            ((LinearLayout) ctab.getChildAt(0)).getChildAt(4).setVisibility(View.GONE);
        }
        // Replaces tab 3's click listener, so tapping "• • •" opens the popup instead of switching
        // to page 3.
        if (ctab.getChildAt(0) instanceof LinearLayout && ((LinearLayout) ctab.getChildAt(0)).getChildAt(3) != null) {
            ((LinearLayout) ctab.getChildAt(0)).getChildAt(3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopu();
                }
            });
        }

        vp.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(), mFragments, mTitles));
        // A limit of 5 covers all four neighbours of any page, so no fragment view is destroyed
        // while swiping.
        vp.setOffscreenPageLimit(5);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Tab 4 is hidden, so the draft page highlights tab 3, grouping both popup pages
                // under "• • •".
                if (position == 4) {
                    ctab.setCurrentTab(3);
                } else {
                    ctab.setCurrentTab(position);
                }

                if (position == 3) {
                    title.setText("回收站");
                } else {
                    title.setText(mTitles[position]);
                }

                // Add shows on pages 0 and 1 only; clear shows only on pages 3 and 4, where
                // onClick knows what to empty.
                if (position == 0 || position == 1) {
                    add.setVisibility(View.VISIBLE);
                    clear.setVisibility(View.GONE);
                } else if (position == 2) {
                    add.setVisibility(View.GONE);
                    clear.setVisibility(View.GONE);
                } else if (position == 3 || position == 4) {
                    add.setVisibility(View.GONE);
                    clear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ctab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab selection only moves the pager; the page listener above then updates the
                // title and buttons.
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Any click closes an open popup first, so choosing a popup entry also dismisses the menu.
        if (popupWindow != null && popupWindow.isShowing()) {

            popupWindow.dismiss();
        }
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.add) {
            // Creating a manuscript requires the PID_CMEDIT_WRITESCRIPTS privilege in
            // TonggaoDataUtil's list.
            if (TonggaoDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS")) {
                startActivity(new Intent(TonggaoMainActivity.this, TonggaoModifyActivity.class));
            } else {
                ToastUtils.showToastInCenter(this, "暂无权限新建稿件");
            }
        } else if (id == R.id.sousuo) {
            startActivity(new Intent(TonggaoMainActivity.this, TonggaoSearchActivity.class));
        } else if (id == R.id.clear) {
            // The action depends on the page: page 3 clears the recycle bin through the API and
            // page 4 deletes local drafts. On other pages clear is hidden.
            if (vp.getCurrentItem() == 3) {
                MessageDialog.show(this, "提示", "清空回收站?", "确定", "取消").setOkButton(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                        // operateApi was built with this activity, which implements
                        // BasicListener's success and fail.
                        operateApi.clearManuscriptRecycle(4);
                        return false;
                    }
                }).setButtonOrientation(LinearLayout.HORIZONTAL);
            } else if (vp.getCurrentItem() == 4) {
                MessageDialog.show(this, "提示", "清空草稿?", "确定", "取消").setOkButton(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(AbstractDefineDialog baseDialog, View v) {

                        // Runs on Realm's background thread. On success UpdataVertEvent is posted
                        // so lists reload; on error a toast is shown.
                        realmAsyncTask = realm.executeTransactionAsync(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                // Uses the transaction's own Realm parameter, which shadows the
                                // field, and deletes only drafts whose userId matches the current
                                // user.
                                realm.where(TonggaoDraftModel.class).equalTo("userId", BizInfos.getUserId()).findAll().deleteAllFromRealm();
                            }
                        }, new Realm.Transaction.OnSuccess() {
                            @Override
                            public void onSuccess() {
                                EventBus.getDefault().post(new UpdataVertEvent());

                            }
                        }, new Realm.Transaction.OnError() {
                            @Override
                            public void onError(Throwable error) {
                                ToastUtils.showToastInCenter(activity, "清空失败,请重试");
                            }
                        });
                        return false;
                    }
                }).setButtonOrientation(LinearLayout.HORIZONTAL);
            }
        } else if (id == R.id.huishouzhan) {
            // Popup entries jump straight to the pager pages, bypassing the tabs.
            vp.setCurrentItem(3);
        } else if (id == R.id.caogao) {
            vp.setCurrentItem(4);
        } else if (id == R.id.lanmuTV) {
            // Flips visibility of every column button from index 6 on and swaps the arrow. lanmuTv
            // only gets this listener when there are more than six buttons.
            for (int i = 0; i < lanmuRG.getChildCount(); i++) {
                if (i > 5) {
                    if (isLanmuExpend) {
                        lanmuRG.getChildAt(i).setVisibility(View.GONE);
                        lanmuTv.setCompoundDrawables(null, null, arrowbottom, null);
                    } else {
                        lanmuRG.getChildAt(i).setVisibility(View.VISIBLE);
                        lanmuTv.setCompoundDrawables(null, null, arrowtop, null);
                    }
                }
            }
            isLanmuExpend = !isLanmuExpend;
        } else if (id == R.id.chongzhi) {
            // Reset changes only the drawer controls; the saved per-page filter stays unchanged
            // until queding.
            et_search.setText("");
            lanmuRG.check(lanmuRG.getChildAt(0).getId());
        } else if (id == R.id.queding) {
            // Saves the trimmed text and the checked column label for the current page, then posts
            // UpdataVertEvent and closes the drawer. On pages 3 and 4 nothing is saved, but the
            // event is still posted.
            if (vp.getCurrentItem() == 0) {
                allSearch = et_search.getText().toString().trim();
                // A button is always checked, because initDrawer checks child 0 and reset
                // re-checks it.
                allColunm = ((RadioButton) lanmuRG.findViewById(lanmuRG.getCheckedRadioButtonId())).getText().toString();
            } else if (vp.getCurrentItem() == 1) {
                mySearch = et_search.getText().toString().trim();
                myColumn = ((RadioButton) lanmuRG.findViewById(lanmuRG.getCheckedRadioButtonId())).getText().toString();
            } else if (vp.getCurrentItem() == 2) {
                auditSearch = et_search.getText().toString().trim();
                auditColumn = ((RadioButton) lanmuRG.findViewById(lanmuRG.getCheckedRadioButtonId())).getText().toString();
            }
            EventBus.getDefault().post(new UpdataVertEvent());
            drawer_layout.closeDrawer(Gravity.END);
        }
    }


    @Override
    public void success(String message) {
        // On a successful API call the lists reload through the event before the message is shown.
        EventBus.getDefault().post(new UpdataVertEvent());
        ToastUtils.showToastInCenter(this, message);
    }

    @Override
    public void fail(String message) {
        ToastUtils.showToastInCenter(this, message);
    }

    @Override
    protected void onDestroy() {
        // Closes the Realm opened in onCreate and cancels a draft-clearing transaction that is
        // still pending.
        if (null != realm) {
            realm.close();
        }
        if (realmAsyncTask != null && !realmAsyncTask.isCancelled()) {
            realmAsyncTask.cancel();
        }
        super.onDestroy();
    }

    /**
     * Without a super call, the view state saved by the framework, such as pager position or field
     * text, is not restored here.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    /**
     * Builds the "• • •" menu. Both entries route into onClick, and the menu is shown anchored to
     * tab 3 through PopupWindowUtil with the given offsets. If the tab view is not found, nothing
     * is shown and popupWindow keeps its previous value.
     */
    private void showPopu() {
        View vertView = View.inflate(this, R.layout.v_popumenu_weixin, null);
        vertView.findViewById(R.id.huishouzhan).setOnClickListener(this::onClick);
        vertView.findViewById(R.id.caogao).setOnClickListener(this::onClick);

        if (ctab.getChildAt(0) instanceof LinearLayout && ((LinearLayout) ctab.getChildAt(0)).getChildAt(3) != null) {
            popupWindow = PopupWindowUtil.showPopuDown(this, vertView, ((LinearLayout) ctab.getChildAt(0)).getChildAt(3), -50, -400);
        }
    }

}
