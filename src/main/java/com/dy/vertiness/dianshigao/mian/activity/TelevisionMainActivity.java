/*
 * Hosts a tabbed main screen: a ViewPager of TelevisionMainFragment pages kept in step with a
 * CommonTabLayout, a toolbar whose buttons change per page, and an end-side filter drawer. The
 * static entry methods first normalise the server URL through save(). They then either open this
 * screen, or make sure TelevisionInit has run and open TelevisionModifyActivity.
 * TelevisionDataUtil.isOld() picks between a five-tab layout with icons and a four-tab text
 * layout, and that choice drives the titles, toolbar buttons and tab data. Filter choices
 * confirmed in the drawer are stored in public fields per page and announced with an
 * UpdataVertEvent on the default EventBus. The same event follows a successful recycle-bin clear
 * reported through BasicListener.
 */
package com.dy.vertiness.dianshigao.mian.activity;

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
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.base.BaseViewPagerAdapter;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.datepick.CustomDatePicker;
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
import com.dy.vertiness.dianshigao.mian.fragment.TelevisionMainFragment;
import com.dy.vertiness.dianshigao.ui.modify.activity.TelevisionModifyActivity;
import com.dy.vertiness.dianshigao.ui.modify.api.TelevisionOperateApi;
import com.dy.vertiness.dianshigao.ui.search.activity.TelevisionSearchActivity;
import com.dy.vertiness.dianshigao.util.TelevisionDataUtil;
import com.dy.vertiness.dianshigao.util.TelevisionInit;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.flexbox.FlexboxLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import static com.dy.vertiness.basic.util.IntentUtil.newTaskIfNeeded;

/**
 * Acts as its own click listener for the toolbar, drawer and header views. It is also the
 * BasicListener handed to TelevisionOperateApi, so recycle-bin results come back to success() and
 * fail().
 */
public class TelevisionMainActivity extends BaseActivity implements View.OnClickListener, BasicListener {
    /**
     * Intent extra keys read in onCreate. enter2AppointNormal writes the same literal strings
     * rather than these constants, so both places must change together.
     */
    public static final String BOTTOM_INDEX = "bottom_index";
    public static final String TOP_INDEX = "TOP_INDEX";

    /**
     * Tab titles for the new layout (isOld() false). There are four pages, so ViewPager positions
     * 0 to 3 map to these entries in onPageSelected.
     */
    private String[] mTitles = {"稿件", "串联单", "审核任务", "回收站"};
    /**
     * Tab titles for the old layout, with five pages. normalIcons and selectlIcons run parallel to
     * this array by index, so adding a title needs an icon in both.
     */
    private String[] mTitles2 = {"我的稿件", "全部稿件", "串联单", "审核任务", "回收站"};
    private int[] normalIcons = {R.drawable.v_wodegaojian_normal, R.drawable.v_quanbugaojian_normal, R.drawable.v_chuanliandan_normal, R.drawable.v_shenherenwu_normal, R.drawable.v_huishouzhan_normal};
    private int[] selectlIcons = {R.drawable.v_wodegaojian_selected, R.drawable.v_quanbugaojian_selected, R.drawable.v_chuanliandan_selected, R.drawable.v_shenherenwu_selected, R.drawable.v_huishouzhan_selected};
    /**
     * Filled by initFragment and handed to ctab and the pager adapter. Nothing clears these lists,
     * so another initFragment call would append duplicate tabs and pages.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    TextView title;
    CommonTabLayout ctab;
    ViewPager vp;
    ImageView back;
    ImageView clear;
    ImageView add;
    ImageView sousuo; //搜索
    ImageView shaixuan; //筛选
    DrawerLayout drawer_layout;
    private LinearLayout l_manuscript;
    private LinearLayout l_mlanmu;
    private LinearLayout l_bLanmu;
    private LinearLayout l_bill;
    TextView tv_confirm;//确认
    TextView tv_reset;
    EditText et_search;
    private TextView mLanmuTv;
    private TextView gaojianTv;
    private TextView bLanmuTv;
    private TextView billTv;
    private TextView tv_start;
    private TextView tv_end;
    /**
     * Drawer option groups: gaojianRG and mLanmuRG serve the manuscript page, and billRG and
     * bLanmuRG serve the bill page. initDrawer fills all four from fixed first entries plus config
     * lists.
     */
    private FlexRadioGroup mLanmuRG;
    private FlexRadioGroup gaojianRG;
    private FlexRadioGroup bLanmuRG; //搜索框下面单选框
    private FlexRadioGroup billRG; //搜索框下面单选框
    /**
     * Arrow drawables for collapsed and expanded group headers. Their bounds are set in onCreate
     * before initDrawer first uses them.
     */
    private Drawable arrowbottom;
    private Drawable arrowtop;
    /**
     * Expand flags for the four option groups, one per header. Each starts false (collapsed) and
     * is flipped after every header tap in onClick.
     */
    private boolean ismFilterExpend;
    private boolean ismLanmuExpend;
    private boolean isbLanmuExpend;
    private boolean isbFilterExpend;

    /**
     * Saved yyyy-MM-dd date ranges per page. Only the confirm button writes them, and
     * refreshDrawerLayout reads them back into tv_start and tv_end.
     */
    public String billStartStr;
    public String billEndStr;
    public String manuscriptStartStr;
    public String manuscriptEndStr;

    /**
     * True once the drawer lists were built after TelevisionDataUtil reported init done. While
     * false, every drawer slide rebuilds the option groups through initDrawer.
     */
    private boolean initDrawer;
    /***稿件栏目*/
    public String manuscriptLanmu;
    /***稿件筛选条件*/
    public String manuscriptFilterWord;
    /***串联单栏目*/
    public String billLanmu;
    /***串联单筛选条件*/
    public String billFilterWord;
    /***稿件搜索内容*/
    public String manuscriptSearchWord;
    /***串联单搜索内容*/
    public String billSearchWord;
    /**
     * 回收站类型 0:稿件 其他:串联单
     */
    public int recyclerFragmentType;

    /**
     * Built in onCreate with this activity as its listener, and used for the two recycle-bin clear
     * calls.
     */
    TelevisionOperateApi operateApi;


    /**
     * Because super is not called, the framework does not restore the saved view hierarchy. Drawer
     * text and radio checks therefore start from what onCreate and initDrawer set.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // 不恢复保存的状态
    }

    /**
     * Layout resource for this screen. onCreate looks up every view by id, so each id used there
     * must exist in this layout.
     */
    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_television;
    }

    /**
     * @param context     上下文
     * @param URL         接口前缀
     * @param bottomIndex 底部选中的标签
     * @param topIndex    顶部选中的标签
     */
    public static void enter2AppointNormal(Context context, String URL, int bottomIndex, int topIndex) {
        // Starts TelevisionInit with no listener and does not wait for it, so the activity starts
        // straight after. The two extras pick the bottom tab and the index passed to each
        // fragment.
        save(context, URL);
        new TelevisionInit(null).init();
        Intent intent = new Intent(context, TelevisionMainActivity.class);
        intent.putExtra("bottom_index", bottomIndex);
        intent.putExtra("TOP_INDEX", topIndex);
        context.startActivity(intent);
    }

    /**
     * @param context 上下文
     * @param URL     接口前缀
     */
    public static void enterNormal(Context context, String URL) {
        // Same as enter2AppointNormal without tab extras, so onCreate falls back to 0 for both
        // indices.
        save(context, URL);
        new TelevisionInit(null).init();
        context.startActivity(new Intent(context, TelevisionMainActivity.class));
    }

    /**
     * 摘要跳转
     *
     * @param context 上下文
     * @param URL     接口前缀
     */
    public static void enterTitleAndContent(Context context, String URL, String title, String content) {
        // Both branches open TelevisionModifyActivity with a TransmitInfo carrying the title and
        // content. Only the path differs, depending on whether TelevisionDataUtil reports init
        // done.
        save(context, URL);
        TransmitInfo transmitInfo = new TransmitInfo();
        transmitInfo.setContent(content);
        transmitInfo.setTitle(title);
        boolean init = TelevisionDataUtil.isInit();
        if (init) {
            context.startActivity(newTaskIfNeeded(context, new Intent(context, TelevisionModifyActivity.class).putExtra("TransmitInfo", transmitInfo)));
        } else {
            // The wait dialog needs an AppCompatActivity. With any other Context the init still
            // runs, but no dialog shows.
            if (context instanceof AppCompatActivity) {
                WaitDialog.show(((AppCompatActivity) context), "加载中");
            }
            new TelevisionInit(new TelevisionInit.GetTelevisionInitListener() {
                @Override
                public void initSuccess() {
                    // Setting the shared init flag makes later calls to any of these entry methods
                    // take the direct branch.
                    WaitDialog.dismiss();
                    TelevisionDataUtil.setInit(true);
                    context.startActivity(newTaskIfNeeded(context, new Intent(context, TelevisionModifyActivity.class).putExtra("TransmitInfo", transmitInfo)));
                }

                @Override
                public void initFail(String msg) {
                    // On failure nothing is opened; the message from TelevisionInit is toasted.
                    WaitDialog.dismiss();
                    ToastUtils.showToast(context, msg);
                }
            }).init();

        }
    }

    /**
     * Same init-or-wait flow as enterTitleAndContent, but only the guid extra is passed to the
     * editor.
     */
    public static void enterGuid(Context context, String URL, String guid) {
        save(context, URL);
        boolean init = TelevisionDataUtil.isInit();
        if (init) {
            context.startActivity(newTaskIfNeeded(context, new Intent(context, TelevisionModifyActivity.class).putExtra("guid", guid)));
        } else {
            if (context instanceof AppCompatActivity) {
                WaitDialog.show(((AppCompatActivity) context), "加载中");
            }
            new TelevisionInit(new TelevisionInit.GetTelevisionInitListener() {
                @Override
                public void initSuccess() {
                    WaitDialog.dismiss();
                    TelevisionDataUtil.setInit(true);
                    context.startActivity(newTaskIfNeeded(context, new Intent(context, TelevisionModifyActivity.class).putExtra("guid", guid)));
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
     * Same flow again with no extras, so the editor opens without a TransmitInfo or guid.
     */
    public static void create(Context context, String URL) {
        save(context, URL);
        boolean init = TelevisionDataUtil.isInit();
        if (init) {
            context.startActivity(newTaskIfNeeded(context, new Intent(context, TelevisionModifyActivity.class)));
        } else {
            if (context instanceof AppCompatActivity) {
                WaitDialog.show(((AppCompatActivity) context), "加载中");
            }
            new TelevisionInit(new TelevisionInit.GetTelevisionInitListener() {
                @Override
                public void initSuccess() {
                    WaitDialog.dismiss();
                    TelevisionDataUtil.setInit(true);
                    context.startActivity(newTaskIfNeeded(context, new Intent(context, TelevisionModifyActivity.class)));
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
     * Like enterTitleAndContent, but the TransmitInfo also carries the folder id and name.
     */
    public static void enterFolder(Context context, String URL, String title, String content, String folderId, String folderNAME) {
        save(context, URL);
        TransmitInfo transmitInfo = new TransmitInfo();
        transmitInfo.setContent(content);
        transmitInfo.setTitle(title);
        transmitInfo.setFolderId(folderId);
        transmitInfo.setFolderNAME(folderNAME);

        boolean init = TelevisionDataUtil.isInit();
        if (init) {
            context.startActivity(newTaskIfNeeded(context, new Intent(context, TelevisionModifyActivity.class).putExtra("TransmitInfo", transmitInfo)));
        } else {
            if (context instanceof AppCompatActivity) {
                WaitDialog.show(((AppCompatActivity) context), "加载中");
            }
            new TelevisionInit(new TelevisionInit.GetTelevisionInitListener() {
                @Override
                public void initSuccess() {
                    WaitDialog.dismiss();
                    TelevisionDataUtil.setInit(true);
                    context.startActivity(newTaskIfNeeded(context, new Intent(context, TelevisionModifyActivity.class).putExtra("TransmitInfo", transmitInfo)));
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
     * Sets the old-or-new flag from the configured module list, then stores the normalised gateway
     * URL and its dynewsserver base in TelevisionDataUtil. Example: X/dyportalserver gains a
     * slash, loses dyportalserver/ to become X/, then gains gateway/. That gives X/gateway/ and
     * X/gateway/dynewsserver/.
     */
    private static void save(Context context, String URL) {

        // 判断是新版还是旧版
        if (null != BizInfos.getModuleInfos() && BizInfos.getModuleInfos().size() != 0) {
            // The first module whose type is Television or TV decides the flag and ends the loop.
            // If none matches, or the list is null or empty, the earlier flag value stays.
            for (BizInfos.ModuleInfo moduleInfo : BizInfos.getModuleInfos()) {
                if (TextUtils.equals("Television", moduleInfo.getType())) {
                    TelevisionDataUtil.setIsOld(false);
                    break;
                } else if (TextUtils.equals("TV", moduleInfo.getType())) {
                    TelevisionDataUtil.setIsOld(true);
                    break;
                }
            }
        }

        // An empty or null URL only shows a toast. The module flag above is already set, and the
        // stored URLs keep their earlier values.
        if (TextUtils.isEmpty(URL)) {
            ToastUtils.showToastInCenter(context, "请配置URL");
            return;
        } else {
            if (!URL.endsWith("/")) {
                URL = URL + "/";
            }
            // String.replace removes every occurrence of dyportalserver/ in the URL, not only the
            // trailing one.
            if (URL.endsWith("dyportalserver/")) {
                URL = URL.replace("dyportalserver/", "");
            }
            // A URL already ending in gateway/ is kept as is, so passing the stored value through
            // save again does not add a second gateway/.
            if (!URL.endsWith("gateway/")) {
                String s = URL + "gateway/";
                URL = s;
            }
            TelevisionDataUtil.setUrl(URL);
            TelevisionDataUtil.setBaseUrl(URL + "dynewsserver/");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode keeps the window size fixed when the keyboard opens for et_search in the
        // drawer.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        operateApi = new TelevisionOperateApi(this);

        ctab = findViewById(R.id.ctab);
        vp = findViewById(R.id.vp);
        title = findViewById(R.id.title);
        // The initial title is page 0's title for the active layout; onPageSelected keeps it in
        // sync afterwards.
        if (TelevisionDataUtil.isOld()) {
            title.setText(mTitles2[0]);
        } else {
            title.setText(mTitles[0]);
        }
        back = findViewById(R.id.back);
        sousuo = findViewById(R.id.sousuo);

        back.setOnClickListener(this);
        sousuo.setOnClickListener(this);

        add = findViewById(R.id.add);
        add.setOnClickListener(this);
        shaixuan = findViewById(R.id.shaixuan);
        shaixuan.setOnClickListener(this);
        clear = findViewById(R.id.clear);
        clear.setOnClickListener(this);
        add.setVisibility(View.VISIBLE);
        clear.setVisibility(View.GONE);
        // The old layout starts with search and no filter button, and the new layout the reverse,
        // matching what onPageSelected sets for page 0.
        if (TelevisionDataUtil.isOld()) {
            shaixuan.setVisibility(View.GONE);
            sousuo.setVisibility(View.VISIBLE);
        } else {
            shaixuan.setVisibility(View.VISIBLE);
            sousuo.setVisibility(View.GONE);
        }

        l_manuscript = findViewById(R.id.l_manuscript);
        l_mlanmu = findViewById(R.id.l_mLanmu);
        l_bLanmu = findViewById(R.id.l_bLanmu);
        l_bill = findViewById(R.id.l_bill);

        mLanmuTv = findViewById(R.id.mLanmuTv);
        gaojianTv = findViewById(R.id.gaojianTv);
        bLanmuTv = findViewById(R.id.bLanmuTv);
        billTv = findViewById(R.id.billTv);

        mLanmuRG = findViewById(R.id.mLanmuRG);
        gaojianRG = findViewById(R.id.gaojianRG);
        bLanmuRG = findViewById(R.id.bLanmuRG);
        billRG = findViewById(R.id.billRG);

        // Bounds must be set because setCompoundDrawables, unlike its WithIntrinsicBounds variant,
        // draws with the bounds already on the drawable.
        arrowbottom = getResources().getDrawable(R.drawable.v_arrowbottom);
        arrowbottom.setBounds(0, 0, arrowbottom.getMinimumWidth(), arrowbottom.getMinimumHeight());

        arrowtop = getResources().getDrawable(R.drawable.v_arrowtop);
        arrowtop.setBounds(0, 0, arrowtop.getMinimumWidth(), arrowtop.getMinimumHeight());


        tv_start = findViewById(R.id.tv_start);
        tv_end = findViewById(R.id.tv_end);
        // this::onClick lands in the same onClick as passing this directly.
        tv_start.setOnClickListener(this::onClick);
        tv_end.setOnClickListener(this::onClick);

        et_search = findViewById(R.id.et_search);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action hides the keyboard. Returning false lets the EditText run
                // its default handling, and the typed query is not applied until confirm.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    }
                }
                return false;
            }
        });

        tv_reset = findViewById(R.id.tv_reset);
        tv_reset.setOnClickListener(this);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);
        drawer_layout = findViewById(R.id.drawer_layout);
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED); //禁止用手势滑动侧滑布局
        // The drawer opens only through the filter button. It is unlocked while open so a swipe
        // can close it, and locked again once closed.
        drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {

            /**
             * 滑动
             */
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // onDrawerSlide fires on each step of a slide, so the saved values are reloaded
                // each time. initDrawer runs only while the groups were built before init data was
                // ready.
                if (!initDrawer) {
                    initDrawer();
                }
                refreshDrawerLayout();
            }

            /**
             * 打开
             */
            @Override
            public void onDrawerOpened(View drawerView) {
                // Unlocking lets the user swipe the open drawer shut as well as use back or
                // confirm.
                drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            /**
             * 关闭
             */
            @Override
            public void onDrawerClosed(View drawerView) {
                // Relocks the drawer and hides any keyboard still open from et_search.
                drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
            }

            /**
             * 状态改变
             */
            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });


        // Drawer groups are built before the pages, and ctab gets its tab data inside initFragment
        // before setCurrentTab below uses it.
        initDrawer();
        // TOP_INDEX defaults to 0 and is forwarded into each fragment's arguments only in the old
        // layout.
        initFragment(getIntent().getIntExtra("TOP_INDEX", 0));
        int current = getIntent().getIntExtra("bottom_index", 0);
        // Only bottom indices from 1 to the tab count minus two are applied. 0, the last tab and
        // out-of-range values leave the first tab selected. With five tabs, 3 is applied but 4 is
        // not.
        if (current != 0 && current < ctab.getTabCount() - 1) {
            ctab.setCurrentTab(current);
            ctab.notifyDataSetChanged();
        }
    }

    /**
     * Returns false only when both strings parse as yyyy-MM-dd and the end is earlier than the
     * start. Equal days give a difference of 0 and pass. An empty side or a parse error counts as
     * fitting, so a date is accepted whenever the other field is blank.
     */
    private static boolean timeFit(String timeStart, String timeEnd) {
        boolean isFit = true;
        if (!TextUtils.isEmpty(timeStart) && !TextUtils.isEmpty(timeEnd)) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                long start = Objects.requireNonNull(sdf.parse(timeStart)).getTime();
                long end = Objects.requireNonNull(sdf.parse(timeEnd)).getTime();
                if (end - start < 0) {
                    isFit = false;
                }
            } catch (Throwable throwable) {
            }
        }
        return isFit;
    }


    /**
     * Builds the four option groups and collapses any group with more than six buttons. It then
     * checks the first button of each group. Calling it again replaces each group's buttons,
     * because addRadioButton clears them first.
     */
    private void initDrawer() {
        // Recorded first so the drawer listener knows whether a rebuild is still needed once init
        // data is available.
        initDrawer = TelevisionDataUtil.isInit();

        List<String> moudleList = new ArrayList<>();
        moudleList.add("全部稿件");
        moudleList.add("我的稿件");
        if (null != TelevisionDataUtil.getTelevisionManuscriptSysConfig() && TelevisionDataUtil.getTelevisionManuscriptSysConfig().size() > 0) {
            for (MoldInfo programMold : TelevisionDataUtil.getTelevisionManuscriptSysConfig()) {
                moudleList.add(programMold.getName());
            }
        }
        addRadioButton(moudleList, gaojianRG);
        // With seven or more buttons, indices 6 and up are hidden. The header then gets a down
        // arrow and a tap handler that expands the group in onClick.
        if (gaojianRG.getChildCount() > 6) {
            gaojianTv.setCompoundDrawables(null, null, arrowbottom, null);
            gaojianTv.setOnClickListener(this::onClick);
            for (int i = 0; i < gaojianRG.getChildCount(); i++) {
                if (i > 5) {
                    gaojianRG.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }

        List<String> manuscriptLanmu = new ArrayList<>();
        manuscriptLanmu.add("全部");
        if (null != TelevisionDataUtil.getManuscriptCloumn() && TelevisionDataUtil.getManuscriptCloumn().size() != 0) {
            for (MoldInfo info : TelevisionDataUtil.getManuscriptCloumn()) {
                manuscriptLanmu.add(info.getName());
            }
        }
        addRadioButton(manuscriptLanmu, mLanmuRG);
        if (mLanmuRG.getChildCount() > 6) {
            mLanmuTv.setCompoundDrawables(null, null, arrowbottom, null);
            mLanmuTv.setOnClickListener(this::onClick);
            for (int i = 0; i < mLanmuRG.getChildCount(); i++) {
                if (i > 5) {
                    mLanmuRG.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }

        List<String> billMoudleList = new ArrayList<>();
        billMoudleList.add("全部串联单");
        if (null != TelevisionDataUtil.getTelevisionBillSysConfig() && TelevisionDataUtil.getTelevisionBillSysConfig().size() > 0) {
            for (MoldInfo programMold : TelevisionDataUtil.getTelevisionBillSysConfig()) {
                billMoudleList.add(programMold.getName());
            }
        }
        addRadioButton(billMoudleList, billRG);
        if (billRG.getChildCount() > 6) {
            billTv.setCompoundDrawables(null, null, arrowbottom, null);
            billTv.setOnClickListener(this::onClick);
            for (int i = 0; i < billRG.getChildCount(); i++) {
                if (i > 5) {
                    billRG.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }

        List<String> billLanmu = new ArrayList<>();
        billLanmu.add("全部");
        if (null != TelevisionDataUtil.getBillCloumn() && TelevisionDataUtil.getBillCloumn().size() != 0) {
            for (MoldInfo info : TelevisionDataUtil.getBillCloumn()) {
                billLanmu.add(info.getName());
            }
        }
        addRadioButton(billLanmu, bLanmuRG);
        if (bLanmuRG.getChildCount() > 6) {
            bLanmuTv.setCompoundDrawables(null, null, arrowbottom, null);
            bLanmuTv.setOnClickListener(this::onClick);
            for (int i = 0; i < bLanmuRG.getChildCount(); i++) {
                if (i > 5) {
                    bLanmuRG.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }

        //默认选中第一个
        gaojianRG.check(gaojianRG.getChildAt(0).getId());
        // Each list begins with a fixed entry, so every group has a child 0 to check here.
        mLanmuRG.check(mLanmuRG.getChildAt(0).getId());
        billRG.check(billRG.getChildAt(0).getId());
        bLanmuRG.check(bLanmuRG.getChildAt(0).getId());
    }


    /**
     * Replaces rg's buttons with one per string. A null or empty list, or a null group, returns
     * before clearing, which leaves the old buttons in place.
     */
    private void addRadioButton(List<String> list, FlexRadioGroup rg) {
        if (null == list || list.size() == 0 || null == rg) {
            return;
        }
        rg.removeAllViews();
        int margin = 17; //button的间隔
        // 85 dp of horizontal padding is taken off the screen width, and the rest is split three
        // ways; each button then loses 17 px more. Example: a 1080 px screen at density 3 gives
        // 255 px of padding, and (1080 - 255) / 3 = 275, so buttons are 258 px wide.
        int dpMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42 + 43, getResources().getDisplayMetrics());
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int maxWidth = metric.widthPixels;
        int buttonWidth = (maxWidth - dpMargin) / 3;
        for (String s : list) {
            RadioButton rb = (RadioButton) View.inflate(this, R.layout.v_view_radiobutton, null);
            // Longer labels get smaller text to fit the fixed width. Labels under 5 characters get
            // 14 sp; 5, 6 and 7 characters get 12, 11 and 10 sp; 8 or more get 8 sp.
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
            FlexboxLayout.LayoutParams flp = new FlexboxLayout.LayoutParams(buttonWidth - margin, ViewGroup.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so this gap does not scale with screen density.
            flp.setMargins(8, 8, 8, 8); //设置左、上、右、下的 间隔
            rb.setLayoutParams(flp);
            rg.addView(rb);
        }
    }

    /**
     * Copies the saved filter state of the current page into the shared drawer controls; positions
     * other than 0 and 1 change nothing. A saved word is matched against button text, and if no
     * button has that text the current check stays.
     */
    private void refreshDrawerLayout() {
        if (vp.getCurrentItem() == 0) {
            if (null != gaojianRG && gaojianRG.getChildCount() != 0) {
                if (!TextUtils.isEmpty(manuscriptFilterWord)) {
                    for (int i = 0; i < gaojianRG.getChildCount(); i++) {
                        RadioButton rb = (RadioButton) gaojianRG.getChildAt(i);
                        if (rb.getText().equals(manuscriptFilterWord)) {
                            rb.setChecked(true);
                            break;
                        }
                    }
                } else {
                    gaojianRG.check(gaojianRG.getChildAt(0).getId());
                }
            }
            if (null != mLanmuRG && mLanmuRG.getChildCount() != 0) {
                if (!TextUtils.isEmpty(this.manuscriptLanmu)) {
                    for (int i = 0; i < mLanmuRG.getChildCount(); i++) {
                        RadioButton rb = (RadioButton) mLanmuRG.getChildAt(i);
                        if (rb.getText().equals(this.manuscriptLanmu)) {
                            rb.setChecked(true);
                            break;
                        }
                    }
                } else {
                    mLanmuRG.check(mLanmuRG.getChildAt(0).getId());
                }
            }
            // A null word and an empty saved word both leave the box empty.
            if (null != this.manuscriptSearchWord) {
                et_search.setText(this.manuscriptSearchWord);
            } else {
                et_search.setText("");
            }

            // Dates are shown only as a pair, and a half-filled pair is shown as blank. This
            // matches the confirm check, which refuses half ranges.
            if (!TextUtils.isEmpty(manuscriptStartStr) && !TextUtils.isEmpty(manuscriptEndStr)) {
                tv_start.setText(manuscriptStartStr);
                tv_end.setText(manuscriptEndStr);
            } else {
                tv_start.setText("");
                tv_end.setText("");
            }
        } else if (vp.getCurrentItem() == 1) {
            // This branch also loads the saved bill date range into tv_start and tv_end.
            if (null != billRG && billRG.getChildCount() != 0) {
                if (!TextUtils.isEmpty(billFilterWord)) {
                    for (int i = 0; i < billRG.getChildCount(); i++) {
                        RadioButton rb = (RadioButton) billRG.getChildAt(i);
                        if (rb.getText().equals(billFilterWord)) {
                            rb.setChecked(true);
                            break;
                        }
                    }
                } else {
                    billRG.check(billRG.getChildAt(0).getId());
                }
            }
            if (null != bLanmuRG && bLanmuRG.getChildCount() != 0) {
                if (!TextUtils.isEmpty(billLanmu)) {
                    for (int i = 0; i < bLanmuRG.getChildCount(); i++) {
                        RadioButton rb = (RadioButton) bLanmuRG.getChildAt(i);
                        if (rb.getText().equals(billLanmu)) {
                            rb.setChecked(true);
                            break;
                        }
                    }
                } else {
                    bLanmuRG.check(bLanmuRG.getChildAt(0).getId());
                }
            }
            if (null != this.billSearchWord) {
                et_search.setText(this.billSearchWord);
            } else {
                et_search.setText("");
            }

            if (!TextUtils.isEmpty(billStartStr) && !TextUtils.isEmpty(billEndStr)) {
                tv_start.setText(billStartStr);
                tv_end.setText(billEndStr);
            } else {
                tv_start.setText("");
                tv_end.setText("");
            }
        }
    }

    /**
     * Creates one TelevisionMainFragment per title with an mTitle argument, then binds pager and
     * tabs. In the old layout each fragment also gets index set to currenTab.
     */
    private void initFragment(int currenTab) {
        //添加按钮
        if (TelevisionDataUtil.isOld()) {
            ctab.setIconVisible(true);
            ctab.setTextsize(12);
            ctab.setDividerColor(getResources().getColor(android.R.color.white));
            for (int i = 0; i < mTitles2.length; i++) {
                // Copied into a final local so each anonymous tab entity keeps its own index into
                // the title and icon arrays.
                final int finalI = i;
                CustomTabEntity customTabEntity = new CustomTabEntity() {
                    @Override
                    public String getTabTitle() {
                        return mTitles2[finalI];
                    }

                    @Override
                    public int getTabSelectedIcon() {
                        return selectlIcons[finalI];
                    }

                    @Override
                    public int getTabUnselectedIcon() {
                        return normalIcons[finalI];
                    }
                };
                mTabEntities.add(customTabEntity);
                TelevisionMainFragment telemissFragment = new TelevisionMainFragment();
                Bundle bundle = new Bundle();
                bundle.putString("mTitle", mTitles2[i]);
                bundle.putInt("index", currenTab);
                telemissFragment.setArguments(bundle);
                mFragments.add(telemissFragment);
            }
            vp.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(), mFragments, mTitles2));
        } else {
            for (String str : mTitles) {
                CustomTabEntity customTabEntity = new CustomTabEntity() {
                    @Override
                    public String getTabTitle() {
                        return str;
                    }

                    @Override
                    public int getTabSelectedIcon() {
                        // The new layout returns 0 for both icons and never calls
                        // setIconVisible(true).
                        return 0;
                    }

                    @Override
                    public int getTabUnselectedIcon() {
                        return 0;
                    }
                };
                mTabEntities.add(customTabEntity);
                TelevisionMainFragment telemissFragment = new TelevisionMainFragment();
                Bundle bundle = new Bundle();
                bundle.putString("mTitle", str);
                telemissFragment.setArguments(bundle);
                mFragments.add(telemissFragment);
            }
            vp.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(), mFragments, mTitles));
        }

        ctab.setTabData(mTabEntities);

        //界面变动时候调用的
        vp.setOffscreenPageLimit(5);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step when the page changes by swipe. Tab taps go the
                // other way, through setCurrentItem in the tab listener below.
                ctab.setCurrentTab(position);
                if (TelevisionDataUtil.isOld()) {
                    title.setText(mTitles2[position]);
                    // In the old layout, add shows only on pages 0 and 1, search on pages 0 to 2,
                    // and clear only on page 4. The filter button stays hidden on every page.
                    if (position == 0 || position == 1) {
                        shaixuan.setVisibility(View.GONE);
                        add.setVisibility(View.VISIBLE);
                        clear.setVisibility(View.GONE);
                        sousuo.setVisibility(View.VISIBLE);
                    } else if (position == 2) {
                        shaixuan.setVisibility(View.GONE);
                        add.setVisibility(View.GONE);
                        clear.setVisibility(View.GONE);
                        sousuo.setVisibility(View.VISIBLE);
                    } else if (position == 3) {
                        shaixuan.setVisibility(View.GONE);
                        add.setVisibility(View.GONE);
                        clear.setVisibility(View.GONE);
                        sousuo.setVisibility(View.GONE);
                    } else if (position == 4) {
                        shaixuan.setVisibility(View.GONE);
                        add.setVisibility(View.GONE);
                        clear.setVisibility(View.VISIBLE);
                        sousuo.setVisibility(View.GONE);
                    }
                } else {
                    title.setText(mTitles[position]);
                    // In the new layout, filter shows on pages 0 and 1, add only on 0, and clear
                    // only on 3. sousuo is not touched here and stays as onCreate left it.
                    if (position == 0) {
                        shaixuan.setVisibility(View.VISIBLE);
                        add.setVisibility(View.VISIBLE);
                        clear.setVisibility(View.GONE);
                    } else if (position == 1) {
                        shaixuan.setVisibility(View.VISIBLE);
                        add.setVisibility(View.GONE);
                        clear.setVisibility(View.GONE);
                    } else if (position == 2) {
                        shaixuan.setVisibility(View.GONE);
                        add.setVisibility(View.GONE);
                        clear.setVisibility(View.GONE);
                    } else if (position == 3) {
                        shaixuan.setVisibility(View.GONE);
                        add.setVisibility(View.GONE);
                        clear.setVisibility(View.VISIBLE);

                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A tab tap moves the pager, which fires onPageSelected above to update the title and
        // buttons. Reselecting a tab does nothing.
        ctab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // back finishes the activity directly and skips onBackPressed and its drawer check.
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.back) {
            onBackPressed();
        } else if (v.getId() == R.id.shaixuan) {
            // Shows only the sections for the current page type before opening. On other pages the
            // sections keep their last visibility, and the drawer still opens.
            if (vp.getCurrentItem() == 0) {
                if (null != manuscriptSearchWord) {
                    et_search.setText(manuscriptSearchWord);
                } else {
                    et_search.setText("");
                }
                l_bill.setVisibility(View.GONE);
                l_bLanmu.setVisibility(View.GONE);
                l_mlanmu.setVisibility(View.VISIBLE);
                l_manuscript.setVisibility(View.VISIBLE);
            } else if (vp.getCurrentItem() == 1) {
                if (null != billSearchWord) {
                    et_search.setText(billSearchWord);
                } else {
                    et_search.setText("");
                }
                l_bill.setVisibility(View.VISIBLE);
                l_bLanmu.setVisibility(View.VISIBLE);
                l_mlanmu.setVisibility(View.GONE);
                l_manuscript.setVisibility(View.GONE);
            }
            //打开右侧侧滑布局
            drawer_layout.openDrawer(Gravity.END);
        } else if (v.getId() == R.id.tv_reset) {
            //重置
            gaojianRG.check(gaojianRG.getChildAt(0).getId());
            // Reset changes only the controls, not the saved fields, so nothing takes effect until
            // confirm. All four groups are reset whichever page is shown.
            mLanmuRG.check(mLanmuRG.getChildAt(0).getId());
            bLanmuRG.check(bLanmuRG.getChildAt(0).getId());
            billRG.check(billRG.getChildAt(0).getId());
            et_search.setText("");
            tv_start.setText("");
            tv_end.setText("");
        } else if (v.getId() == R.id.tv_confirm) {
            //确认
            if ((TextUtils.isEmpty(tv_start.getText().toString().trim()) && !TextUtils.isEmpty(tv_end.getText().toString().trim())) ||
                    (!TextUtils.isEmpty(tv_start.getText().toString().trim()) && TextUtils.isEmpty(tv_end.getText().toString().trim()))
            ) {
                // Refuses a range with only one end filled; both empty or both filled pass.
                ToastUtils.showToastInCenter(this, "请选择完整时间段");
                return;
            }
            // Saves the drawer values into the current page's fields and posts an UpdataVertEvent.
            // On other pages nothing is saved, but the drawer still closes.
            if (vp.getCurrentItem() == 0) {
                this.manuscriptSearchWord = et_search.getText().toString().trim();
                // initDrawer and reset leave one button checked in each group, and the user can
                // only move the check. The lookup therefore returns a RadioButton, and its label
                // is stored as the filter value.
                manuscriptFilterWord = ((RadioButton) gaojianRG.findViewById(gaojianRG.getCheckedRadioButtonId())).getText().toString();
                manuscriptLanmu = ((RadioButton) mLanmuRG.findViewById(mLanmuRG.getCheckedRadioButtonId())).getText().toString();
                manuscriptStartStr = tv_start.getText().toString().trim();
                manuscriptEndStr = tv_end.getText().toString().trim();
                EventBus.getDefault().post(new UpdataVertEvent());
            } else if (vp.getCurrentItem() == 1) {
                this.billSearchWord = et_search.getText().toString().trim();
                billFilterWord = ((RadioButton) billRG.findViewById(billRG.getCheckedRadioButtonId())).getText().toString();
                billLanmu = ((RadioButton) bLanmuRG.findViewById(bLanmuRG.getCheckedRadioButtonId())).getText().toString();
                billStartStr = tv_start.getText().toString().trim();
                billEndStr = tv_end.getText().toString().trim();
                EventBus.getDefault().post(new UpdataVertEvent());
            }
            drawer_layout.closeDrawer(Gravity.END);
        } else if (v.getId() == R.id.clear) {
            //清空回收站
            if (recyclerFragmentType == 0) {
                MessageDialog.show(this, "提示", "清空稿件回收站?", "确定", "取消")
                        .setOkButton(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                                operateApi.clearManuscriptRecycle(3);
                                return false;
                            }
                        }).setButtonOrientation(LinearLayout.HORIZONTAL);
            } else {
                //清空串联单
                MessageDialog.show(this, "提示", "清空串联单回收站?", "确定", "取消")
                        .setOkButton(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                                operateApi.clearBillRecycle();
                                return false;
                            }
                        }).setButtonOrientation(LinearLayout.HORIZONTAL);
            }
        } else if (v.getId() == R.id.add) {
            startActivity(new Intent(this, TelevisionModifyActivity.class));
        } else if (v.getId() == R.id.sousuo) {
            startActivity(new Intent(this, TelevisionSearchActivity.class));
        } else if (v.getId() == R.id.mLanmuTv) { //稿件搜索框下面
            // Reached only when the group has more than six buttons, since the header listener is
            // set only then. Buttons 6 and up toggle together, and the flag flips after the loop.
            for (int i = 0; i < mLanmuRG.getChildCount(); i++) {
                if (i > 5) {
                    if (ismLanmuExpend) {
                        mLanmuRG.getChildAt(i).setVisibility(View.GONE);
                        mLanmuTv.setCompoundDrawables(null, null, arrowbottom, null);
                    } else {
                        mLanmuRG.getChildAt(i).setVisibility(View.VISIBLE);
                        mLanmuTv.setCompoundDrawables(null, null, arrowtop, null);
                    }
                }
            }
            ismLanmuExpend = !ismLanmuExpend;

        } else if (v.getId() == R.id.bLanmuTv) {
            // Same toggle for the bill column group, driven by isbLanmuExpend.
            for (int i = 0; i < bLanmuRG.getChildCount(); i++) {
                if (i > 5) {
                    if (isbLanmuExpend) {
                        bLanmuRG.getChildAt(i).setVisibility(View.GONE);
                        bLanmuTv.setCompoundDrawables(null, null, arrowbottom, null);
                    } else {
                        bLanmuRG.getChildAt(i).setVisibility(View.VISIBLE);
                        bLanmuTv.setCompoundDrawables(null, null, arrowtop, null);
                    }
                }
            }
            isbLanmuExpend = !isbLanmuExpend;
        } else if (v.getId() == R.id.gaojianTv) {
            // Same toggle for the manuscript filter group, driven by ismFilterExpend.
            for (int i = 0; i < gaojianRG.getChildCount(); i++) {
                if (i > 5) {
                    if (ismFilterExpend) {
                        gaojianRG.getChildAt(i).setVisibility(View.GONE);
                        gaojianTv.setCompoundDrawables(null, null, arrowbottom, null);
                    } else {
                        gaojianRG.getChildAt(i).setVisibility(View.VISIBLE);
                        gaojianTv.setCompoundDrawables(null, null, arrowtop, null);
                    }
                }
            }
            ismFilterExpend = !ismFilterExpend;
        } else if (v.getId() == R.id.billTv) {
            // Same toggle for the bill filter group, driven by isbFilterExpend.
            for (int i = 0; i < billRG.getChildCount(); i++) {
                if (i > 5) {
                    if (isbFilterExpend) {
                        billRG.getChildAt(i).setVisibility(View.GONE);
                        billTv.setCompoundDrawables(null, null, arrowbottom, null);
                    } else {
                        billRG.getChildAt(i).setVisibility(View.VISIBLE);
                        billTv.setCompoundDrawables(null, null, arrowtop, null);
                    }
                }
            }
            isbFilterExpend = !isbFilterExpend;
        } else if (v.getId() == R.id.tv_start) {
            // The picked start is checked against whatever tv_end shows; a blank end accepts any
            // start.
            CustomDatePicker.show(this, new CustomDatePicker.Callback() {
                @Override
                public void onTimeSelected(String dateTime) {
                    if (timeFit(dateTime, tv_end.getText().toString())) {
                        tv_start.setText(dateTime);
                    } else {
                        ToastUtils.showToastInCenter(TelevisionMainActivity.this, "开始时间必须小于结束时间");
                    }
                }
            }, "yyyy-MM-dd", false);
        } else if (v.getId() == R.id.tv_end) {
            CustomDatePicker.show(this, new CustomDatePicker.Callback() {
                @Override
                public void onTimeSelected(String dateTime) {
                    // Mirror check for the end date against the current tv_start text.
                    if (timeFit(tv_start.getText().toString(), dateTime)) {
                        tv_end.setText(dateTime);
                    } else {
                        ToastUtils.showToastInCenter(TelevisionMainActivity.this, "结束时间必须大于开始时间");
                    }
                }
            }, "yyyy-MM-dd", false);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, and leaves the screen only when the drawer is already
        // closed.
        if (drawer_layout.isDrawerOpen(Gravity.END)) {
            drawer_layout.closeDrawer(Gravity.END);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void success(String str) {
        EventBus.getDefault().post(new UpdataVertEvent());
        ToastUtils.showToastInCenter(TelevisionMainActivity.this, str);
    }

    @Override
    public void fail(String str) {
        // The failure callback only toasts str; no event is posted, so nothing is told to refresh.
        ToastUtils.showToastInCenter(TelevisionMainActivity.this, str);
    }
}
