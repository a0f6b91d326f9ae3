/*
 * Hosts the list screen of the manuscript module: a five-tab pager of WeiboMainFragment pages, a
 * right-hand filter drawer, and static entry points that other screens use to open this list or
 * the two editors. Each entry point first runs save to store the server URLs in WeiboDataUtil, and
 * most then run WeiboInit before opening an editor. The drawer keeps a separate search text and
 * column for each of the first three tabs in public fields. Applying a filter, clearing drafts or
 * a successful api call all post UpdataVertEvent on EventBus, and the list refreshes from that
 * event. The Realm instance is opened in onCreate and closed in onDestroy.
 */
package com.dy.vertiness.weibogao.mian.activity;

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
import com.dy.vertiness.weibogao.db.WeiboDraftModel;
import com.dy.vertiness.weibogao.mian.fragment.WeiboMainFragment;
import com.dy.vertiness.weibogao.ui.modify.acitivity.WeiboModifyActivity;
import com.dy.vertiness.weibogao.ui.modify.api.WeiboOperateApi;
import com.dy.vertiness.weibogao.ui.search.activity.WeiboSearchActivity;
import com.dy.vertiness.weibogao.ui.toutiao.activity.ToutiaoModifyActivity;
import com.dy.vertiness.weibogao.util.WeiboDataUtil;
import com.dy.vertiness.weibogao.util.WeiboInit;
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
 * Handles its own clicks and also gets success and fail callbacks; operateApi is built with this
 * activity as its argument.
 */
public class WeiboMainActivity extends BaseActivity implements View.OnClickListener, BasicListener {

    /**
     * Intent extra read in onCreate and passed unchanged as the "index" argument to every
     * fragment.
     */
    public static final String TOP_INDEX = "TOP_INDEX";
    /**
     * Intent extra naming which of the five tabs to show first; 0 or an out-of-range value leaves
     * tab 0.
     */
    public static final String BOTTOM_INDEX = "bottom_index";
    ImageView back;
    ImageView add;
    ImageView sousuo;
    TextView title;
    CommonTabLayout ctab;
    ViewPager vp;
    /**
     * Tab order matters: indices 0 to 4 decide the title, which toolbar buttons show, which filter
     * fields the drawer reads and writes, and what the clear button deletes.
     */
    private String[] mTitles = {"部门稿件", "我的稿件", "审核任务", "回收站", "草稿"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private PopupWindow popupWindow;
    /**
     * Pending draft-clearing transaction, kept so onDestroy can cancel it if it is still running.
     */
    private RealmAsyncTask realmAsyncTask;
    private Realm realm;
    /**
     * Filter state for tabs 0, 1 and 2, as a search text and a column name each; null or empty
     * means no filter, and the drawer shows its first button "全部".
     */
    public String allSearch, allColunm, mySearch, myColumn, auditSearch, auditColumn;
    public DrawerLayout drawer_layout;
    private FlexRadioGroup lanmuRG;
    private TextView lanmuTv;
    /**
     * True while the column buttons past the sixth are shown; toggled by taps on lanmuTv.
     */
    private boolean isLanmuExpend;
    private Drawable arrowtop, arrowbottom;
    private EditText et_search;
    private TextView queding, chongzhi;
    /**
     * Holds the WeiboDataUtil.isInit() value from the last initDrawer run; while false, each
     * drawer slide rebuilds the column buttons so columns loaded later still appear.
     */
    private boolean initDrawer;
    WeiboOperateApi operateApi;
    ImageView clear;
    /**
     * Holds this activity for anonymous listeners, where "this" refers to the listener object.
     */
    WeiboMainActivity activity;


    /**
     * 正常进入微博高首页入口
     */
    public static void enterNormal(Context context, String path) {
        // Runs init with no listener and does not wait for it, so the list screen opens at once
        // whether or not init succeeds.
        save(context, path);
        new WeiboInit(null).init();
        context.startActivity(new Intent(context, WeiboMainActivity.class));
    }

    /**
     * 进入微博高首页并定位到指定tab
     */
    public static void enter2AppointNormal(Context context, String path, int bottomId, int topId) {
        // Same as enterNormal, but onCreate reads the two extras to choose the first tab and the
        // fragments' index argument.
        save(context, path);
        new WeiboInit(null).init();
        Intent intent = new Intent(context, WeiboMainActivity.class);
        intent.putExtra(BOTTOM_INDEX, bottomId);
        intent.putExtra(TOP_INDEX, topId);
        context.startActivity(intent);
    }

    /**
     * 传入标题,内容入口
     */
    public static void enterTitleAndContent(Context context, String path, String title, String content) {
        // Opens the editor with a title and body in a TransmitInfo extra, not the list screen.
        save(context, path);
        TransmitInfo transmitInfo = new TransmitInfo();
        transmitInfo.setContent(content);
        transmitInfo.setTitle(title);
        // When data is already loaded the editor opens at once; otherwise init runs first and the
        // editor opens only in initSuccess.
        if (WeiboDataUtil.isInit()) {
            context.startActivity(newTaskIfNeeded(context, new Intent(context, WeiboModifyActivity.class).putExtra("TransmitInfo", transmitInfo)));
        } else {
            // The wait dialog needs an AppCompatActivity, so other contexts run init with no
            // dialog; dismiss is still called in both callbacks.
            if (context instanceof AppCompatActivity) {
                WaitDialog.show((AppCompatActivity) context, "加载中");
            }
            new WeiboInit(new WeiboInit.GetWeiboInitListener() {
                @Override
                public void initSuccess() {
                    WaitDialog.dismiss();
                    // Marks the data as loaded so later entry calls skip init and open the editor
                    // directly.
                    WeiboDataUtil.setInit(true);
                    context.startActivity(newTaskIfNeeded(context, new Intent(context, WeiboModifyActivity.class).putExtra("TransmitInfo", transmitInfo)));
                }

                @Override
                public void initFail(String msg) {
                    WaitDialog.dismiss();
                    // On failure no screen opens; the user only sees the message.
                    ToastUtils.showToast(context, msg);
                }
            }).init();
        }
    }

    /**
     * 稿目guid入口
     */
    public static void enterGuid(Context context, String path, String guid) {
        save(context, path);
        if (WeiboDataUtil.isInit()) {
            // Same pattern as enterTitleAndContent, but the editor gets only the manuscript guid
            // as its "guid" extra.
            context.startActivity(newTaskIfNeeded(context, new Intent(context, WeiboModifyActivity.class).putExtra("guid", guid)));
        } else {
            if (context instanceof AppCompatActivity) {
                WaitDialog.show((AppCompatActivity) context, "加载中");
            }
            new WeiboInit(new WeiboInit.GetWeiboInitListener() {
                @Override
                public void initSuccess() {
                    WaitDialog.dismiss();
                    WeiboDataUtil.setInit(true);
                    context.startActivity(newTaskIfNeeded(context, new Intent(context, WeiboModifyActivity.class).putExtra("guid", guid)));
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
     * 空白创建入口
     */
    public static void create(Context context, String path) {
        save(context, path);
        if (WeiboDataUtil.isInit()) {
            // Opens an empty editor with no extras.
            context.startActivity(newTaskIfNeeded(context, new Intent(context, WeiboModifyActivity.class)));
        } else {
            if (context instanceof AppCompatActivity) {
                WaitDialog.show((AppCompatActivity) context, "加载中");
            }
            new WeiboInit(new WeiboInit.GetWeiboInitListener() {
                @Override
                public void initSuccess() {
                    WaitDialog.dismiss();
                    WeiboDataUtil.setInit(true);
                    context.startActivity(newTaskIfNeeded(context, new Intent(context, WeiboModifyActivity.class)));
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
     * 传入标题,内容,文件夹        标题  正文  文件夹id 文件夹名称
     */
    public static void enterFolder(Context context, String path, String title, String content, String folderId, String folderName) {
        save(context, path);
        // Like enterTitleAndContent, but the TransmitInfo also carries the target folder id and
        // name.
        TransmitInfo transmitInfo = new TransmitInfo();
        transmitInfo.setContent(content);
        transmitInfo.setTitle(title);
        transmitInfo.setFolderId(folderId);
        transmitInfo.setFolderNAME(folderName);
        if (WeiboDataUtil.isInit()) {
            context.startActivity(newTaskIfNeeded(context, new Intent(context, WeiboModifyActivity.class).putExtra("TransmitInfo", transmitInfo)));
        } else {
            if (context instanceof AppCompatActivity) {
                WaitDialog.show((AppCompatActivity) context, "加载中");
            }
            new WeiboInit(new WeiboInit.GetWeiboInitListener() {
                @Override
                public void initSuccess() {
                    WaitDialog.dismiss();
                    WeiboDataUtil.setInit(true);
                    context.startActivity(newTaskIfNeeded(context, new Intent(context, WeiboModifyActivity.class).putExtra("TransmitInfo", transmitInfo)));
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
     * 头条稿件guid进入
     */
    public static void enterTopGuid(Context context, String path, String guid) {
        save(context, path);
        if (WeiboDataUtil.isInit()) {
            // Same flow as enterGuid, but it opens the headline editor ToutiaoModifyActivity.
            context.startActivity(newTaskIfNeeded(context, new Intent(context, ToutiaoModifyActivity.class).putExtra("guid", guid)));
        } else {
            if (context instanceof AppCompatActivity) {
                WaitDialog.show((AppCompatActivity) context, "加载中");
            }
            new WeiboInit(new WeiboInit.GetWeiboInitListener() {
                @Override
                public void initSuccess() {
                    WaitDialog.dismiss();
                    WeiboDataUtil.setInit(true);
                    context.startActivity(newTaskIfNeeded(context, new Intent(context, ToutiaoModifyActivity.class).putExtra("guid", guid)));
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
     * 头条创建稿件
     */
    public static void createTop(Context context, String path) {
        save(context, path);
        if (WeiboDataUtil.isInit()) {
            // Opens an empty headline editor, with the same init-then-open flow as create.
            context.startActivity(newTaskIfNeeded(context, new Intent(context, ToutiaoModifyActivity.class)));
        } else {
            if (context instanceof AppCompatActivity) {
                WaitDialog.show((AppCompatActivity) context, "加载中");
            }
            new WeiboInit(new WeiboInit.GetWeiboInitListener() {
                @Override
                public void initSuccess() {
                    WaitDialog.dismiss();
                    WeiboDataUtil.setInit(true);
                    context.startActivity(newTaskIfNeeded(context, new Intent(context, ToutiaoModifyActivity.class)));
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
     * Turns a portal address into the gateway URL and the microblog base URL. For example
     * "srv/dyportalserver" gains "/", the "dyportalserver/" part is removed to give "srv/", then
     * "gateway/" is added, so the URL is "srv/gateway/" and the base URL is
     * "srv/gateway/dymicroblogserver/".
     */
    private static void save(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            // An empty or null path shows a toast and returns, leaving any stored URLs as they
            // were.
            ToastUtils.showToastInCenter(context, "请配置URL");
            return;
        }
        if (!path.endsWith("/")) {
            path = path + "/";
        }
        if (path.endsWith("dyportalserver/")) {
            // String.replace removes every occurrence of the segment, not just the trailing one.
            path = path.replace("dyportalserver/", "");
        }
        // Stops "gateway/" being added twice when the caller already passed a gateway URL.
        if (!path.endsWith("gateway/")) {
            path = path + "gateway/";
        }
        WeiboDataUtil.setUrl(path);
        WeiboDataUtil.setBaseUrl(path + "dymicroblogserver/");
    }


    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_main;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode keeps the drawer's search field visible above the keyboard without resizing the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Opened here and closed in onDestroy; the draft-clearing transaction runs against this
        // instance.
        realm = Realm.getDefaultInstance();
        operateApi = new WeiboOperateApi(this);
        activity = this;
        ctab = (CommonTabLayout) findViewById(R.id.ctab);
        vp = (ViewPager) findViewById(R.id.vp);
        title = ((TextView) findViewById(R.id.title));
        title.setText(mTitles[0]);
        back =  findViewById(R.id.back);
        back.setOnClickListener(this);
        add =  findViewById(R.id.add);
        add.setOnClickListener(this);
        sousuo = (ImageView) findViewById(R.id.sousuo);
        sousuo.setOnClickListener(this);
        clear =  findViewById(R.id.clear);
        clear.setOnClickListener(this);
        // These visibilities match what onPageSelected sets for tab 0, the tab shown first.
        sousuo.setVisibility(View.GONE);
        add.setVisibility(View.VISIBLE);
        clear.setVisibility(View.GONE);

        lanmuRG = this.findViewById(R.id.lanmuRG);
        lanmuTv = this.findViewById(R.id.lanmuTV);
        et_search = this.findViewById(R.id.et_search);
        queding = this.findViewById(R.id.queding);
        chongzhi = this.findViewById(R.id.chongzhi);
        // The reset and confirm buttons sit inside the drawer and share onClick with the toolbar
        // buttons.
        chongzhi.setOnClickListener(this::onClick);
        queding.setOnClickListener(this::onClick);

        arrowbottom = getResources().getDrawable(R.drawable.v_arrowbottom);
        // setCompoundDrawables draws nothing unless bounds are set, so each arrow gets its own
        // intrinsic size.
        arrowbottom.setBounds(0, 0, arrowbottom.getMinimumWidth(), arrowbottom.getMinimumHeight());
        arrowtop = getResources().getDrawable(R.drawable.v_arrowtop);
        arrowtop.setBounds(0, 0, arrowtop.getMinimumWidth(), arrowtop.getMinimumHeight());

        drawer_layout = (DrawerLayout) this.findViewById(R.id.drawer_layout);
        // Locked closed so a swipe cannot open the drawer; it is unlocked only while open, so the
        // user can swipe it shut.
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Rebuilds the column buttons on each slide until the loaded data is available,
                // then stops.
                if (!initDrawer) {
                    initDrawer();
                }
                // Runs on every slide frame so the drawer shows the saved filter of the current
                // tab before it is fully open.
                refreshDrawerLayout();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Unlocking while open lets a swipe or outside tap close the drawer.
                drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                //DrawerLayout关闭时，让其不可点击
                drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                //强制隐藏InputMethodManager
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // getSystemService can return null, so the keyboard is hidden only when the
                // manager exists.
                if (inputManager != null) {
                    inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        // Builds the buttons now so the drawer is filled before its first slide; if data is not
        // loaded yet, initDrawer stays false and the build repeats on slide.
        initDrawer();//初始化侧边栏内容

        // Must run before the bottomId check, because getTabCount is 0 until setTabData has been
        // called here.
        initFragment(getIntent().getIntExtra(TOP_INDEX, 0));//初始化
        int bottomId = getIntent().getIntExtra(BOTTOM_INDEX, 0);//底部tab id，走到指定tab
        // Only tabs 1 to count-1 are honoured. With the five tabs, bottomId 1 to 4 selects a
        // tab, while 0 is already the default.
        if (bottomId != 0 && bottomId < ctab.getTabCount()) {
            // The pager and the tab strip are moved one after the other; onPageSelected also
            // updates the title and buttons for that tab.
            vp.setCurrentItem(bottomId);
            ctab.setCurrentTab(bottomId);
            ctab.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open end-side drawer first and leaves the screen only when the drawer is
        // closed.
        if (drawer_layout.isDrawerOpen(Gravity.END)) {
            drawer_layout.closeDrawer(Gravity.END);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 初始化栏目搜索侧边栏，默认显示全部
     */
    private void initDrawer() {
        // Saves the load state so onDrawerSlide can tell whether the user columns were available
        // for this build.
        initDrawer = WeiboDataUtil.isInit();
        List<String> columnList = new ArrayList<>();
        // The "all" button always comes first at index 0, and the reset and default-select code
        // relies on that.
        columnList.add("全部");//手动添加全部按钮
        // A null or empty column list still leaves one button, so lanmuRG always has a child to
        // check.
        if (WeiboDataUtil.getUserColumn() != null && WeiboDataUtil.getUserColumn().size() != 0) {
            for (MoldInfo moldInfo : WeiboDataUtil.getUserColumn()) {
                columnList.add(moldInfo.getName());
            }
        }
        addRadioButton(columnList, lanmuRG);
        // With 7 or more buttons, those at index 6 and up are hidden and lanmuTv becomes a toggle;
        // with 6 or fewer, lanmuTv gets no click listener.
        if (lanmuRG.getChildCount() > 6) {//超出6个栏目时折叠多余栏目
            lanmuTv.setCompoundDrawables(null, null, arrowbottom, null);
            lanmuTv.setOnClickListener(this::onClick);
            for (int i = 0; i < lanmuRG.getChildCount(); i++) {
                if (i > 5) {
                    lanmuRG.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }
        // Selects the "all" button after each rebuild.
        lanmuRG.check(lanmuRG.getChildAt(0).getId());
    }

    /**
     * 打开drawer时刷新内容显示
     */
    private void refreshDrawerLayout() {
        // Each branch restores one tab's saved text and column. Tabs 3 and 4 have no filter, so
        // the drawer keeps whatever it showed before.
        if (vp.getCurrentItem() == 0) {//部门稿件
            et_search.setText(allSearch != null ? allSearch : "");
            if (lanmuRG == null || lanmuRG.getChildCount() == 0) {
                return;
            }
            // Checks the first button whose label equals the saved column; if none matches, the
            // loop ends and the checked button stays as it was.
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
        } else if (vp.getCurrentItem() == 1) {//我的稿件
            et_search.setText(mySearch != null ? mySearch : "");
            if (lanmuRG == null || lanmuRG.getChildCount() == 0) {
                return;
            }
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
        } else if (vp.getCurrentItem() == 2) {//审核任务
            et_search.setText(auditSearch != null ? auditSearch : "");
            if (lanmuRG == null || lanmuRG.getChildCount() == 0) {
                return;
            }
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

    /**
     * 添加栏目标签
     */
    private void addRadioButton(List<String> list, FlexRadioGroup radioGroup) {
        // Returns without removing the old buttons when there is nothing to add.
        if (list == null || list.size() == 0 || radioGroup == null) {
            return;
        }
        // Clears old buttons first so repeated initDrawer runs do not add duplicates.
        radioGroup.removeAllViews();
        // 85dp converted to pixels stands for the drawer's outer margin and padding, and is taken
        // off the screen width before sizing the buttons.
        int drawerMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 85, getResources().getDisplayMetrics());//最外层的margin+padding等
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int screenWidth = metric.widthPixels;//拿到屏幕宽度
        for (String str : list) {
            RadioButton radioButton = (RadioButton) View.inflate(this, R.layout.v_view_radiobutton, null);
            // Longer labels get smaller text so they fit the fixed width: up to 4 characters 14sp,
            // 5 gives 12sp, 6 gives 11sp, 7 gives 10sp, and 8 or more 8sp.
            if (str.length() < 5) {
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else if (str.length() == 5) {
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            } else if (str.length() == 6) {
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            } else if (str.length() == 7) {
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else {
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            }
            radioButton.setText(str);
            //设radiobutton 宽度
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams((screenWidth - drawerMargin) / 3 - 17, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(8, 8, 8, 8);
            radioButton.setLayoutParams(layoutParams);
            radioGroup.addView(radioButton);
        }
    }


    /**
     * 初始化ctab和fragment
     */
    private void initFragment(int index) {
        // Makes one tab entry and one fragment per title, in the same order, so tab, page and
        // title indices line up. Lists are appended, so a second call would duplicate them.
        for (final String mTitle : mTitles) {
            mTabEntities.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return mTitle;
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
            WeiboMainFragment fragment = new WeiboMainFragment();
            Bundle bundle = new Bundle();
            bundle.putString("mTitle", mTitle);
            // Every fragment gets the same index value, from TOP_INDEX; only mTitle tells them
            // apart.
            bundle.putInt("index", index);
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }
        ctab.setTabData(mTabEntities);
        vp.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(), mFragments, mTitles));
        // A limit of 5 covers the other four pages, so no fragment is destroyed when switching
        // tabs and each keeps its loaded list.
        vp.setOffscreenPageLimit(5);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip, title and toolbar buttons matched to the page, whether the
                // change came from a swipe or from the tabs.
                ctab.setCurrentTab(position);
                title.setText(mTitles[position]);
                // New items can be added only on tabs 0 and 1; the clear button shows only on the
                // recycle bin and draft tabs, matching the two cases in the clear handler.
                if (position == 0 || position == 1) {//部门稿件，我的稿件
                    add.setVisibility(View.VISIBLE);
                    clear.setVisibility(View.GONE);
                } else if (position == 2) {//审核任务
                    add.setVisibility(View.GONE);
                    clear.setVisibility(View.GONE);
                } else if (position == 3 || position == 4) {//回收站 草稿
                    add.setVisibility(View.GONE);
                    clear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        ctab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab taps drive the pager, and the pager's onPageSelected updates the tab strip
                // in turn, so the two stay in step.
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        // Closes the new-item popup first, so choosing either entry in it also closes it.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.add) {
            // Creating items needs the "PID_CMEDIT_WRITESCRIPTS" privilege; without it only a
            // toast is shown.
            if (WeiboDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS")) {//判断新建稿件的权限
                // When isOld() is true the plain editor opens directly; otherwise a popup offers
                // the plain and headline editors.
                if (WeiboDataUtil.isOld()) {
                    startActivity(new Intent(this, WeiboModifyActivity.class));
                } else {
                    showPopu();
                }
            } else {
                ToastUtils.showToastInCenter(this, "暂无权限新建稿件");
            }
        } else if (id == R.id.sousuo) {
            startActivity(new Intent(this, WeiboSearchActivity.class));
        } else if (id == R.id.weibo) {
            startActivity(new Intent(this, WeiboModifyActivity.class));
        } else if (id == R.id.toutiao) {
            startActivity(new Intent(this, ToutiaoModifyActivity.class));
        } else if (id == R.id.clear) {
            // The button only shows on tabs 3 and 4, and each asks for confirmation before
            // deleting anything.
            if (vp.getCurrentItem() == 3) {//回收站清空
                MessageDialog.show(this, "提示", "清空回收站?", "确定", "取消").setOkButton(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                        // The recycle bin is cleared on the server through operateApi with
                        // argument 2; this activity's success method reports the result and posts
                        // the refresh event.
                        operateApi.clearManuscriptRecycle(2);
                        return false;
                    }
                }).setButtonOrientation(LinearLayout.HORIZONTAL);
            } else if (vp.getCurrentItem() == 4) {//草稿清空
                MessageDialog.show(this, "提示", "清空草稿?", "确定", "取消").setOkButton(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                        // Runs on Realm's background thread and deletes only the drafts whose
                        // userId matches the current user.
                        realmAsyncTask = realm.executeTransactionAsync(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                realm.where(WeiboDraftModel.class).equalTo("userId", BizInfos.getUserId()).findAll().deleteAllFromRealm();
                            }
                        }, new Realm.Transaction.OnSuccess() {
                            @Override
                            public void onSuccess() {
                                // The success callback posts UpdataVertEvent so the draft list
                                // reloads.
                                EventBus.getDefault().post(new UpdataVertEvent());
                            }
                        }, new Realm.Transaction.OnError() {
                            @Override
                            public void onError(Throwable error) {
                                // Uses the activity field, because "this" here is the OnError
                                // listener.
                                ToastUtils.showToastInCenter(activity, "清空失败,请重试");
                            }
                        });
                        return false;
                    }
                }).setButtonOrientation(LinearLayout.HORIZONTAL);
            }

        } else if (id == R.id.lanmuTV) {
            // Only buttons at index 6 and up change; the arrow shows down while they are hidden
            // and up while they are shown.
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
            // Flipped after the loop, so the loop acts on the state from before the tap.
            isLanmuExpend = !isLanmuExpend;
        } else if (id == R.id.chongzhi) {
            et_search.setText("");
            // Reset only changes the drawer controls; nothing is saved or posted until confirm is
            // tapped.
            lanmuRG.check(lanmuRG.getChildAt(0).getId());
        } else if (id == R.id.queding) {
            // Saves the trimmed text and the checked column label into the current tab's fields.
            // On tabs 3 and 4 nothing is saved, but the event is still posted and the drawer still
            // closes.
            if (vp.getCurrentItem() == 0) {//部门稿件
                allSearch = et_search.getText().toString().trim();
                allColunm = ((RadioButton) lanmuRG.findViewById(lanmuRG.getCheckedRadioButtonId())).getText().toString();
            } else if (vp.getCurrentItem() == 1) {//我的稿件
                mySearch = et_search.getText().toString().trim();
                myColumn = ((RadioButton) lanmuRG.findViewById(lanmuRG.getCheckedRadioButtonId())).getText().toString();
            } else if (vp.getCurrentItem() == 2) {//审核任务
                auditSearch = et_search.getText().toString().trim();
                auditColumn = ((RadioButton) lanmuRG.findViewById(lanmuRG.getCheckedRadioButtonId())).getText().toString();
            }
            // Subscribers reload on this event and can read the public filter fields.
            EventBus.getDefault().post(new UpdataVertEvent());
            drawer_layout.closeDrawer(Gravity.END);
        }
    }

    private void showPopu() {
        View inflate = View.inflate(this, R.layout.v_popumenu_weibo, null);
        // Both popup entries send clicks back to onClick, which closes the popup and opens the
        // chosen editor.
        inflate.findViewById(R.id.weibo).setOnClickListener(this::onClick);
        inflate.findViewById(R.id.toutiao).setOnClickListener(this::onClick);
        // Kept in a field so onClick can close it on the next tap.
        popupWindow = PopupWindowUtil.showPopuDown(this, inflate, add);
    }


    @Override
    public void success(String msg) {
        // Tells the lists to reload after an operation succeeds, then shows the server message.
        EventBus.getDefault().post(new UpdataVertEvent());
        ToastUtils.showToastInCenter(this, msg);
    }

    @Override
    public void fail(String msg) {
        // On failure only the message is shown; no refresh event is posted.
        ToastUtils.showToastInCenter(this, msg);
    }

    /**
     * super is not called, so the framework does not restore the saved view state of this screen.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        // Closes the instance opened in onCreate; every transaction started from this screen ran
        // against it.
        if (realm != null) {
            realm.close();
        }
        // Cancels a draft-clearing transaction that has not finished yet, so it cannot call back
        // into a destroyed activity.
        if (realmAsyncTask != null && !realmAsyncTask.isCancelled()) {
            realmAsyncTask.cancel();
        }
        super.onDestroy();
    }
}
