/*
 * Hosts the manuscript list screen and the static entry points that open it or its detail screen.
 * Each entry point first normalizes a server URL into DouyinDataUtil, then runs DouyinInit and
 * launches an activity. Some entry points wait for init to finish behind a wait dialog;
 * enterNormal and enter2AppointNormal start the activity at once. Inside the activity, a
 * CommonTabLayout and a ViewPager of four DouyinMainFragment pages are kept in step by listeners,
 * and the toolbar buttons change with the page. An end-side drawer holds a search box and a column
 * radio group; confirming it stores the criteria for the current page in public fields and posts
 * an UpdataVertEvent on EventBus.
 */
package com.dy.vertiness.douyingao.mian.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.base.BaseViewPagerAdapter;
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
import com.dy.vertiness.douyingao.mian.fragment.DouyinMainFragment;
import com.dy.vertiness.douyingao.ui.detail.activity.DouyinDetailActivity;
import com.dy.vertiness.douyingao.ui.detail.api.DouyinOperateApi;
import com.dy.vertiness.douyingao.ui.search.activity.DouyinSearchActivity;
import com.dy.vertiness.douyingao.util.DouyinDataUtil;
import com.dy.vertiness.douyingao.util.DouyinInit;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import static com.dy.vertiness.basic.util.IntentUtil.newTaskIfNeeded;

/**
 * 主页
 */
public class DouyinMainActivity extends BaseActivity implements View.OnClickListener, BasicListener {



    /**
     * Stores the URL, then opens the detail screen with the given guid in the "guid" extra. If
     * DouyinDataUtil is not yet initialized, it shows a wait dialog and starts the detail screen
     * only from initSuccess. The dialog is shown only when the context is an AppCompatActivity. On
     * initFail the dialog is dismissed and the error message is toasted instead.
     */
    public static void enterGuid(final Context context, String url, String guid) {
        save(context, url);
        if (!DouyinDataUtil.isInit()) {
            if (context instanceof AppCompatActivity) {
                WaitDialog.show((AppCompatActivity) context, "加载中");
            }
            new DouyinInit(new DouyinInit.GetDouyinInitListener() {
                @Override
                public void initSuccess() {
                    WaitDialog.dismiss();
                    context.startActivity(newTaskIfNeeded(context, new Intent(context, DouyinDetailActivity.class).putExtra("guid", guid)));
                }

                @Override
                public void initFail(String errorMsg) {
                    WaitDialog.dismiss();
                    ToastUtils.showToast(context, errorMsg);
                }
            }).init();
        } else {
            context.startActivity(newTaskIfNeeded(context, new Intent(context, DouyinDetailActivity.class).putExtra("guid", guid)));
        }
    }

    /**
     * Follows the same init-then-launch flow as enterGuid, but the detail intent carries no
     * extras.
     */
    public static void create(final Context context, String url) {
        save(context, url);
        if (!DouyinDataUtil.isInit()) {
            if (context instanceof AppCompatActivity) {
                WaitDialog.show((AppCompatActivity) context, "加载中");
            }
            new DouyinInit(new DouyinInit.GetDouyinInitListener() {
                @Override
                public void initSuccess() {
                    WaitDialog.dismiss();
                    context.startActivity(newTaskIfNeeded(context, new Intent(context, DouyinDetailActivity.class)));
                }

                @Override
                public void initFail(String errorMsg) {
                    WaitDialog.dismiss();
                    ToastUtils.showToast(context, errorMsg);
                }
            }).init();
        } else {
            context.startActivity(newTaskIfNeeded(context, new Intent(context, DouyinDetailActivity.class)));
        }
    }

    /**
     * Init is fired with a null listener and not awaited, so the main activity starts while
     * initialization may still be running. The drawer listener's lazy rebuild in onCreate covers
     * the case where column data arrives later.
     */
    public static void enterNormal(Context context, String url) {
        save(context, url);
        new DouyinInit(null).init();
        context.startActivity(new Intent(context, DouyinMainActivity.class));
    }

    /**
     * Packs title, content, folder id and folder name into one TransmitInfo. It is passed under
     * the "TransmitInfo" extra, and it is final so the anonymous init listener can capture it.
     */
    public static void enterFolder(final Context context, String url, String title, String content, String folderId, String folderName) {
        save(context, url);
        final TransmitInfo transmitInfo = new TransmitInfo();
        transmitInfo.setContent(content);
        transmitInfo.setTitle(title);
        transmitInfo.setFolderId(folderId);
        transmitInfo.setFolderNAME(folderName);

        if (!DouyinDataUtil.isInit()) {
            if (context instanceof AppCompatActivity) {
                WaitDialog.show((AppCompatActivity) context, "加载中");
            }
            new DouyinInit(new DouyinInit.GetDouyinInitListener() {
                @Override
                public void initSuccess() {
                    WaitDialog.dismiss();
                    // Here the success path also marks the data as initialized explicitly before
                    // launching.
                    DouyinDataUtil.setInit(true);
                    context.startActivity(newTaskIfNeeded(context, new Intent(context, DouyinDetailActivity.class).
                            putExtra("TransmitInfo", transmitInfo)));
                }

                @Override
                public void initFail(String errorMsg) {
                    WaitDialog.dismiss();
                    ToastUtils.showToast(context, errorMsg);
                }
            }).init();
        } else {
            context.startActivity(newTaskIfNeeded(context, new Intent(context, DouyinDetailActivity.class).
                    putExtra("TransmitInfo", transmitInfo)));
        }
    }

    /**
     * Normalizes the URL to end in "gateway/" and derives the base URL from it. Worked example:
     * "x/dyportalserver" gains "/", becomes "x/dyportalserver/", loses that segment to give "x/",
     * then gains "gateway/" to give "x/gateway/". The base URL is then
     * "x/gateway/dydouyinserver/". An empty or null URL only shows a centered toast and leaves
     * both stored URLs unchanged.
     */
    private static void save(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToastInCenter(context, "请配置URL");
            return;
        }
        /**
         * 检查url是否完整：补全结尾的"/"，去掉"dyportalserver/"，补全"gateway/"
         */
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        if(url.endsWith("dyportalserver/")){
            // String.replace removes every occurrence of "dyportalserver/", not only the trailing
            // one.
            url = url.replace("dyportalserver/","");
        }
        if (!url.endsWith("gateway/")) {
            url = url + "gateway/";
        }
        DouyinDataUtil.setUrl(url);
        DouyinDataUtil.setBaseUrl(url + "dydouyinserver/");
    }

    /**
     * Intent extra keys read in onCreate. BOTTOM_INDEX picks the initial pager page; TOP_INDEX is
     * forwarded unchanged to every fragment.
     */
    public static final String BOTTOM_INDEX = "bottom_index";
    public static final String TOP_INDEX = "TOP_INDEX";

    /**
     * 直接进入指定上下页面
     */
    public static void enter2AppointNormal(Context context, String url, int bottomIndex, int topIndex) {
        // Works like enterNormal, but also places both page indices on the intent for onCreate to
        // apply.
        save(context, url);
        new DouyinInit(null).init();
        Intent intent = new Intent(context, DouyinMainActivity.class);
        intent.putExtra(BOTTOM_INDEX, bottomIndex);
        intent.putExtra(TOP_INDEX, topIndex);
        context.startActivity(intent);
    }

    CommonTabLayout ctab;
    ViewPager vp;
    /**
     * The array order fixes the page order. Index 0 to 3 decide the toolbar buttons in
     * onPageSelected and which criteria fields the drawer reads and writes.
     */
    private String[] mTitles = {"部门稿件", "我的稿件", "审核任务", "回收站"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<CustomTabEntity>();
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    TextView title;
    public DrawerLayout drawer_layout;
    ImageView back, add, sousuo,clear;
    //筛选
    private FlexRadioGroup lanmuRG;//栏目
    private TextView lanmuTv;//栏目收起
    private TextView chongzhi, queding;
    private Drawable arrowtop, arrowbottom;
    /**
     * Tracks whether the columns past the sixth are shown; flipped on every click of lanmuTV.
     */
    private boolean isLanmuExpend;//栏目是否展开
    private EditText et_search;//搜索
    //为了判断栏目是否刷新
    private boolean initDrawer;
    //检索栏目
    public String allSearch, mySearch, auditSearch;
    /**
     * These are the confirmed search text and column title for pages 0, 1 and 2; page 3 has none.
     * They are written only when the drawer's confirm button is pressed.
     */
    public String allColunm, myColumn, auditColumn;

    /**
     * Handles the recycle-bin clear request. This activity's success and fail methods implement
     * BasicListener.
     */
    DouyinOperateApi operateApi;

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_main;
    }

    /**
     * The empty body skips the framework's default restoration of view state after recreation,
     * such as EditText text and checked buttons.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onBackPressed() {
        // An open drawer absorbs the back press; only a closed drawer lets the activity handle it.
        if (drawer_layout.isDrawerOpen(GravityCompat.END)) {
            drawer_layout.closeDrawer(GravityCompat.END);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views are bound first, then the drawer is built, then the fragments
        // and tabs are created, and only after that is the bottom index applied to the pager.
        super.onCreate(savedInstanceState);
        operateApi = new DouyinOperateApi(this);
        ctab = findViewById(R.id.ctab);
        vp = findViewById(R.id.vp);
        title = findViewById(R.id.title);
        title.setText(mTitles[0]);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        add = findViewById(R.id.add);
        add.setOnClickListener(this);
        sousuo = findViewById(R.id.sousuo);
        sousuo.setOnClickListener(this);
        clear = findViewById(R.id.clear);
        clear.setOnClickListener(this);
        // The starting button state matches page 0: add is shown, while search and clear stay
        // hidden.
        sousuo.setVisibility(View.GONE);
        add.setVisibility(View.VISIBLE);
        clear.setVisibility(View.GONE);

        lanmuRG = findViewById(R.id.lanmuRG);
        lanmuTv = findViewById(R.id.lanmuTV);
        et_search = findViewById(R.id.et_search);
        queding = findViewById(R.id.queding);
        chongzhi = findViewById(R.id.chongzhi);
        chongzhi.setOnClickListener(this::onClick);
        queding.setOnClickListener(this::onClick);

        // setCompoundDrawables draws using the drawable's own bounds. Without setBounds, the arrow
        // would be drawn with empty bounds and not appear.
        arrowbottom = getResources().getDrawable(R.drawable.v_arrowbottom);
        arrowbottom.setBounds(0, 0, arrowbottom.getMinimumWidth(), arrowbottom.getMinimumHeight());
        arrowtop = getResources().getDrawable(R.drawable.v_arrowtop);
        arrowtop.setBounds(0, 0, arrowtop.getMinimumWidth(), arrowtop.getMinimumHeight());
        drawer_layout = findViewById(R.id.drawer_layout);
        // Locked closed, the drawer cannot be opened by a swipe. It unlocks once opened and locks
        // again on close.
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                // If data init finished after onCreate, the first slide rebuilds the column
                // buttons from the user columns. Each slide event then restores the current page's
                // saved criteria.
                if (!initDrawer) {
                    initDrawer();
                }
                refreshDrawerLayout();
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                // 隐藏输入法软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // The soft keyboard opened for the search box is hidden when the drawer
                    // closes.
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        // At this point, uninitialized data yields only the default first button, and initDrawer
        // stays false.
        initDrawer();

        // Every fragment receives this same topIndex, whichever page it is.
        int topIndex = getIntent().getIntExtra(TOP_INDEX, 0);
        initFragment(topIndex);

        int bottomIndex = getIntent().getIntExtra(BOTTOM_INDEX, 0);
        // The bottom index is applied only when it is non-zero and less than the tab count minus
        // one. With four tabs, 1 or 2 switch pages, while 0 or 3 leave page 0 selected.
        if (bottomIndex != 0 && bottomIndex < ctab.getTabCount() - 1) {
            ctab.setCurrentTab(bottomIndex);
            ctab.notifyDataSetChanged();
            vp.setCurrentItem(bottomIndex);
        }
    }

    private void initDrawer() {
        /**
         * 初始化侧面板
         * 1. 记录栏目是否已按初始化后的数据刷新
         * 2. 添加默认栏目 和 用户栏目
         * 3. 多于6个栏目时初始化栏目收放功能
         * 4. 默认选中第一个选项
         * */
        this.initDrawer = DouyinDataUtil.isInit();
        // The first entry is always the fixed default option, so the group is never empty and
        // child 0 exists for the check below.
        List<String> lanmutv = new ArrayList<>();
        lanmutv.add("全部");
        if (null != DouyinDataUtil.getUserColumn() && DouyinDataUtil.getUserColumn().size() != 0) {
            for (MoldInfo info : DouyinDataUtil.getUserColumn()) {
                lanmutv.add(info.getName());
            }
        }
        // addRadioButton clears the group before adding, so calling initDrawer again replaces the
        // buttons rather than appending duplicates.
        addRadioButton(lanmutv, lanmuRG);
        // With, say, nine columns, children 0 to 5 stay visible and 6 to 8 are hidden until
        // lanmuTV is clicked.
        if (lanmuRG.getChildCount() > 6) {//多于6个显示收起
            lanmuTv.setCompoundDrawables(null, null, arrowbottom, null);
            lanmuTv.setOnClickListener(this::onClick);
            for (int r = 0; r < lanmuRG.getChildCount(); r++) {
                if (r > 5) {
                    lanmuRG.getChildAt(r).setVisibility(View.GONE);
                }
            }
        }
        lanmuRG.check(lanmuRG.getChildAt(0).getId());
    }

    /**
     * 刷新侧面板
     * 根据当前切换的页面，恢复该页面的检索条件
     * */
    private void refreshDrawerLayout() {
        // Runs on every slide event and restores only the current page's criteria. Page 3 leaves
        // the search box and selection as they were. A saved column title is matched by text; if
        // no button has that text, the selection is left unchanged.
        if (vp.getCurrentItem() == 0) {
            et_search.setText(allSearch != null ? allSearch : "");
            if (lanmuRG != null && lanmuRG.getChildCount() != 0) {
                if (!TextUtils.isEmpty(allColunm)) {
                    for (int i = 0; i < lanmuRG.getChildCount(); i++) {
                        RadioButton rb = (RadioButton) lanmuRG.getChildAt(i);
                        if (rb.getText().equals(allColunm)) {
                            rb.setChecked(true);
                            break;
                        }
                    }
                } else {
                    lanmuRG.check(lanmuRG.getChildAt(0).getId());
                }
            }
        } else if (vp.getCurrentItem() == 1) {
            et_search.setText(mySearch != null ? mySearch : "");
            if (lanmuRG != null && lanmuRG.getChildCount() != 0) {
                if (!TextUtils.isEmpty(myColumn)) {
                    for (int i = 0; i < lanmuRG.getChildCount(); i++) {
                        RadioButton rb = (RadioButton) lanmuRG.getChildAt(i);
                        if (rb.getText().equals(myColumn)) {
                            rb.setChecked(true);
                            break;
                        }
                    }
                } else {
                    lanmuRG.check(lanmuRG.getChildAt(0).getId());
                }
            }
        } else if (vp.getCurrentItem() == 2) {
            et_search.setText(auditSearch != null ? auditSearch : "");
            if (lanmuRG != null && lanmuRG.getChildCount() != 0) {
                if (!TextUtils.isEmpty(auditColumn)) {
                    for (int i = 0; i < lanmuRG.getChildCount(); i++) {
                        RadioButton rb = (RadioButton) lanmuRG.getChildAt(i);
                        if (rb.getText().equals(auditColumn)) {
                            rb.setChecked(true);
                            break;
                        }
                    }
                } else {
                    lanmuRG.check(lanmuRG.getChildAt(0).getId());
                }
            }
        }
    }


    // 添加FlexRadioGroup的RadioButton
    private void addRadioButton(List<String> titles, FlexRadioGroup mRadioGroup) {
        // On an empty list or a null group, it returns early and keeps whatever buttons exist.
        if (titles == null || titles.size() == 0 || mRadioGroup == null) {
            return;
        }

        mRadioGroup.removeAllViews();

        //根据dp得到px
        int ddd = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 85, getResources().getDisplayMetrics());

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);  //获取窗体的宽高
        int width = (dm.widthPixels - ddd) / 3;

        for (String title : titles) {
            RadioButton radioButton = (RadioButton) View.inflate(DouyinMainActivity.this, R.layout.v_view_radiobutton, null);
            // Longer titles get smaller text to fit the fixed width: under 5 characters use 14sp,
            // 5 use 12sp, 6 use 11sp, 7 use 10sp, and 8 or more use 8sp.
            if (title.length() < 5) {
                //设置字体大小
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else if (title.length() == 5) {
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            } else if (title.length() == 6) {
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            } else if (title.length() == 7) {
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else {
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            }

            radioButton.setText(title);
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(width - 17, FlexboxLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 8, 8, 8);
            radioButton.setLayoutParams(params);
            mRadioGroup.addView(radioButton);
        }
    }


    private void initFragment(int topIndex) {
        // Each title yields one icon-less tab entry and one fragment, given its title under
        // "mTitle" and the shared topIndex under "index".
        for (String mTitle : mTitles) {
            mTabEntities.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return mTitle;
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
            DouyinMainFragment fragment = new DouyinMainFragment();
            Bundle bundle = new Bundle();
            bundle.putString("mTitle", mTitle);
            bundle.putInt("index", topIndex);
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }
        ctab.setTabData(mTabEntities);
        vp.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(), mFragments, mTitles));
        // A limit of 4 keeps all four pages in memory instead of recreating them when the user
        // moves away.
        vp.setOffscreenPageLimit(4);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the tab strip and header title in step with swipes. Add is shown on pages
                // 0 and 1, no action on page 2, and clear on page 3.
                ctab.setCurrentTab(i);
                title.setText(mTitles[i]);
                if (i == 0 || i == 1) {
                    add.setVisibility(View.VISIBLE);
                    clear.setVisibility(View.GONE);
                } else if (i == 2) {
                    add.setVisibility(View.GONE);
                    clear.setVisibility(View.GONE);
                } else if(i == 3){
                    add.setVisibility(View.GONE);
                    clear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        ctab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab taps drive the pager; onPageSelected then updates the tab, so both stay in
                // step.
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.sousuo) {
            startActivity(new Intent(this, DouyinSearchActivity.class));
        } else if (id == R.id.add) {
            // Creating a manuscript needs a specific privilege string in DouyinDataUtil's
            // privilege list; otherwise a centered toast is shown.
            if(DouyinDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS")){
                startActivity(new Intent(this, DouyinDetailActivity.class));
            } else {
                ToastUtils.showToastInCenter(this,"暂无权限新建稿件");
            }
        } else if (id == R.id.clear) {
            //清空回收站
            MessageDialog.show(this, "提示", "清空回收站?", "确定", "取消")
                    .setOkButton(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                            // The clear request goes through operateApi only after the confirm
                            // button is pressed in the dialog.
                            operateApi.clear(5);
                            return false;
                        }
                    }).setButtonOrientation(LinearLayout.HORIZONTAL);
        } else if (id == R.id.lanmuTV) {
            //栏目收放
            for (int r = 0; r < lanmuRG.getChildCount(); r++) {
                // Only children from index 6 on are toggled. The arrow flips to show the next
                // action, and the flag is inverted once after the loop.
                if (r > 5) {
                    if (isLanmuExpend) {
                        lanmuRG.getChildAt(r).setVisibility(View.GONE);
                        lanmuTv.setCompoundDrawables(null, null, arrowbottom, null);
                    } else {
                        lanmuRG.getChildAt(r).setVisibility(View.VISIBLE);
                        lanmuTv.setCompoundDrawables(null, null, arrowtop, null);
                    }
                }
            }
            isLanmuExpend = !isLanmuExpend;
        } else if (id == R.id.chongzhi) {
            //重置检索栏目
            et_search.setText("");
            lanmuRG.check(lanmuRG.getChildAt(0).getId());
        } else if (id == R.id.queding) {
            //检索条件确定
            if (vp.getCurrentItem() == 0) {
                // The criteria are saved for the visible page only, with the search text trimmed.
                // On page 3 nothing is stored, but the refresh event is still posted and the
                // drawer closes.
                allSearch = et_search.getText().toString().trim();
                RadioButton rb = (RadioButton) lanmuRG.findViewById(lanmuRG.getCheckedRadioButtonId());
                allColunm = rb.getText().toString();
            } else if (vp.getCurrentItem() == 1) {
                mySearch = et_search.getText().toString().trim();
                RadioButton rb = (RadioButton) lanmuRG.findViewById(lanmuRG.getCheckedRadioButtonId());
                myColumn = rb.getText().toString();
            } else if (vp.getCurrentItem() == 2) {
                auditSearch = et_search.getText().toString().trim();
                RadioButton rb = (RadioButton) lanmuRG.findViewById(lanmuRG.getCheckedRadioButtonId());
                auditColumn = rb.getText().toString();
            }
            EventBus.getDefault().post(new UpdataVertEvent());
            drawer_layout.closeDrawer(GravityCompat.END);
        }
    }

    @Override
    public void success(String s) {
        // A successful operation shows its message and posts the same refresh event used by the
        // drawer's confirm button.
        ToastUtils.showToastInCenter(this,s);
        EventBus.getDefault().post(new UpdataVertEvent());
    }

    @Override
    public void fail(String error) {
        ToastUtils.showToastInCenter(this,error);
    }

}
