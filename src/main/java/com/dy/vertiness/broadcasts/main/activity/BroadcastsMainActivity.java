/*
 * Hosts the broadcasts module's main screen: four tab pages, each a BroadcastsMainFragment, plus a
 * right-side filter drawer, along with static entry points that other screens use to open the
 * module. Each entry point first normalises the server URL through save. Most then run
 * BroadcastsInit once, guarded by BroadcastsDataUtil's init flag, before launching
 * BroadcastsModifyActivity. The drawer's radio groups are built from BroadcastsDataUtil lists. On
 * confirm, its choices are copied into one of three sets of public fields, chosen by the current
 * page and the inner sub-page, and an UpdataVertEvent is posted on the default EventBus;
 * refreshDrawerLayout copies the matching set back into the drawer whenever it slides. Recycle-bin
 * clearing goes through BroadcastsOperateApi, which reports back through the BasicListener methods
 * success and fail.
 */
package com.dy.vertiness.broadcasts.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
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
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.datepick.CustomDatePicker;
import com.alnelix.bizbase.view.dialogfragment.MessageDialog;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener;
import com.alnelix.bizbase.view.flexbox.FlexRadioGroup;
import com.alnelix.bizbase.view.viewpager.ControlScrollViewPager;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.event.UpdataVertEvent;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.basic.info.TransmitInfo;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.broadcasts.main.fragment.BroadcastsMainFragment;
import com.dy.vertiness.broadcasts.ui.modify.activity.BroadcastsModifyActivity;
import com.dy.vertiness.broadcasts.ui.modify.api.BroadcastsOperateApi;
import com.dy.vertiness.broadcasts.ui.search.activity.BroadcastsSearchActivity;
import com.dy.vertiness.broadcasts.util.BroadcastsDataUtil;
import com.dy.vertiness.broadcasts.util.BroadcastsInit;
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
 * Implements BasicListener so that operateApi, constructed with this activity, can deliver its
 * result messages to success and fail.
 */
public class BroadcastsMainActivity extends BaseActivity implements View.OnClickListener, BasicListener {
    CommonTabLayout ctab;
    ControlScrollViewPager vp;
    ImageView back;
    ImageView clear;
    ImageView add;
    ImageView sousuo;
    TextView tv_start;
    TextView tv_end;
    TextView tv_reset;
    TextView tv_confirm;
    TextView title;
    private BaseViewPagerAdapter mAdapter;
    /**
     * Array order fixes the page indices: index 0 and 1 select different drawer sections, and
     * index 3 is the only page that shows the clear icon. Each title is also passed to its
     * fragment as the "mTitle" argument.
     */
    private String[] mTitles = {"稿件", "串联单", "审核任务", "回收站"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Filled with one fragment per title in initFragment, in the same order as mTitles and
     * mTabEntities.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    DrawerLayout drawer_layout;


    /**
     * Overridden without calling super, so view state saved in the bundle is not reapplied here;
     * the drawer's selections come only from the filter fields below.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    FlexRadioGroup gaojianRG;
    FlexRadioGroup pinlvRG;
    FlexRadioGroup lanmuRG;
    TextView lanmuTv;
    TextView pinlvTv;
    FlexRadioGroup zhuangtaiRG;
    EditText et_search;

    LinearLayout l_manuscript;
    LinearLayout l_pinlv;
    LinearLayout l_lanmu;
    LinearLayout l_zhuangtai;

    /**
     * Stores the URLs, then starts BroadcastsInit with no listener and opens this activity at
     * once, without waiting for init to finish and without setting the init flag itself.
     */
    public static void enterNormal(Context context, String url) {
        save(context, url);

        new BroadcastsInit(null).init();

        context.startActivity(new Intent(context, BroadcastsMainActivity.class));
    }

    /**
     * Same pattern as enterGuid, create and enterFolder: if init has already succeeded, the modify
     * screen opens at once with the title and content packed into a TransmitInfo; otherwise init
     * runs first and the screen opens only from its success callback.
     */
    public static void enterTitleAndContent(Context context, String url, String title, String content) {
        save(context, url);

        TransmitInfo info = new TransmitInfo();
        info.setContent(content);
        info.setTitle(title);

        // The flag is set only in the success callbacks below, so after the first successful init,
        // later entries skip the network step.
        if (BroadcastsDataUtil.isInit()) {
            context.startActivity(newTaskIfNeeded(context, new Intent(context, BroadcastsModifyActivity.class).putExtra("TransmitInfo", info)));
        } else {
            // WaitDialog.show needs an AppCompatActivity; for other contexts, init runs with no
            // dialog, and the later dismiss calls are still made.
            if (context instanceof AppCompatActivity) {
                WaitDialog.show((AppCompatActivity) context, "加载中");
            }
            new BroadcastsInit(new BroadcastsInit.GetBroadcastsInitListener() {
                @Override
                public void initSuccess() {
                    WaitDialog.dismiss();
                    // Marked before starting the next screen, so any entry made afterwards takes
                    // the fast path. initDrawer also reads this flag to decide whether the drawer
                    // must be rebuilt.
                    BroadcastsDataUtil.setInit(true);
                    context.startActivity(newTaskIfNeeded(context, new Intent(context, BroadcastsModifyActivity.class).putExtra("TransmitInfo", info)));
                }

                @Override
                public void initFail(String errorMsg) {
                    WaitDialog.dismiss();
                    ToastUtils.showToast(context, errorMsg);
                }
            }).init();

        }
    }

    /**
     * Opens the modify screen for an existing item identified by the "guid" extra, using the same
     * init-then-launch sequence as enterTitleAndContent.
     */
    public static void enterGuid(Context context, String url, String guid) {
        save(context, url);

        if (BroadcastsDataUtil.isInit()) {
            context.startActivity(newTaskIfNeeded(context, new Intent(context, BroadcastsModifyActivity.class).putExtra("guid", guid)));
        } else {
            if (context instanceof AppCompatActivity) {
                WaitDialog.show((AppCompatActivity) context, "加载中");
            }
            new BroadcastsInit(new BroadcastsInit.GetBroadcastsInitListener() {
                @Override
                public void initSuccess() {
                    WaitDialog.dismiss();
                    BroadcastsDataUtil.setInit(true);
                    context.startActivity(newTaskIfNeeded(context, new Intent(context, BroadcastsModifyActivity.class).putExtra("guid", guid)));
                }

                @Override
                public void initFail(String errorMsg) {
                    WaitDialog.dismiss();
                    ToastUtils.showToast(context, errorMsg);
                }
            }).init();

        }
    }

    /**
     * Opens the modify screen with no extras, after the same one-time init check.
     */
    public static void create(Context context, String url) {
        save(context, url);

        if (BroadcastsDataUtil.isInit()) {
            context.startActivity(newTaskIfNeeded(context, new Intent(context, BroadcastsModifyActivity.class)));
        } else {
            if (context instanceof AppCompatActivity) {
                WaitDialog.show((AppCompatActivity) context, "加载中");
            }
            new BroadcastsInit(new BroadcastsInit.GetBroadcastsInitListener() {
                @Override
                public void initSuccess() {
                    WaitDialog.dismiss();
                    BroadcastsDataUtil.setInit(true);
                    context.startActivity(newTaskIfNeeded(context, new Intent(context, BroadcastsModifyActivity.class)));
                }

                @Override
                public void initFail(String errorMsg) {
                    WaitDialog.dismiss();
                    ToastUtils.showToast(context, errorMsg);
                }
            }).init();

        }
    }

    /**
     * Like enterTitleAndContent, but the TransmitInfo also carries the target folder's id and
     * name.
     */
    public static void enterFolder(Context context, String url, String title, String content, String folderGUID, String folderName) {
        save(context, url);

        TransmitInfo info = new TransmitInfo();
        info.setContent(content);
        info.setTitle(title);
        info.setFolderId(folderGUID);
        info.setFolderNAME(folderName);

        if (BroadcastsDataUtil.isInit()) {
            context.startActivity(newTaskIfNeeded(context, new Intent(context, BroadcastsModifyActivity.class).putExtra("TransmitInfo", info)));
        } else {
            if (context instanceof AppCompatActivity) {
                WaitDialog.show((AppCompatActivity) context, "加载中");
            }
            new BroadcastsInit(new BroadcastsInit.GetBroadcastsInitListener() {
                @Override
                public void initSuccess() {
                    WaitDialog.dismiss();
                    BroadcastsDataUtil.setInit(true);
                    context.startActivity(newTaskIfNeeded(context, new Intent(context, BroadcastsModifyActivity.class).putExtra("TransmitInfo", info)));
                }

                @Override
                public void initFail(String errorMsg) {
                    WaitDialog.dismiss();
                    ToastUtils.showToast(context, errorMsg);
                }
            }).init();

        }
    }

    /**
     * 整理URL并保存网关地址与串联单服务地址
     */
    private static void save(Context context, String url) {
        // An empty URL only shows a toast and stores nothing; save returns no status, so the
        // calling entry method still goes on to init and launch.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToastInCenter(context, "请配置URL");
            return;
        }
        // The trailing slash is added first so that both suffix checks below compare against a
        // slash-terminated value.
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        // String.replace removes every occurrence of the segment, not only the final one. Example:
        // "A/dyportalserver" becomes "A/dyportalserver/", then "A/", then "A/gateway/".
        if (url.endsWith("dyportalserver/")) {
            url = url.replace("dyportalserver/", "");
        }
        if (!url.endsWith("gateway/")) {
            url = url + "gateway/";
        }
        // The gateway URL is kept as is, and the service base is derived from it. For the example
        // above, the base becomes "A/gateway/dybroadcastserver/".
        BroadcastsDataUtil.setUrl(url);
        BroadcastsDataUtil.setBaseUrl(url + "dybroadcastserver/");
    }

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_broadcasts;
    }

    BroadcastsOperateApi operateApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is resized instead of panned when the soft keyboard opens, which matters for
        // the drawer's search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Bounds must be set explicitly because setCompoundDrawables, unlike the
        // WithIntrinsicBounds variant, draws using the drawable's current bounds; without them the
        // arrows would have zero size.
        arrowbottom = getResources().getDrawable(R.drawable.v_arrowbottom);// 向下的箭头
        arrowbottom.setBounds(0, 0, arrowbottom.getMinimumWidth(), arrowbottom.getMinimumHeight());
        arrowtop = getResources().getDrawable(R.drawable.v_arrowtop);// 向上的箭头
        arrowtop.setBounds(0, 0, arrowtop.getMinimumWidth(), arrowtop.getMinimumHeight());

        // Created once per activity; its clear calls report back through this activity's success
        // and fail.
        operateApi = new BroadcastsOperateApi(this);

        ctab = findViewById(R.id.ctab);
        vp = findViewById(R.id.vp);
        // With swiping turned off, page changes are expected to come from the tab bar through
        // onTabSelect.
        vp.setScrollable(false);


        title = findViewById(R.id.title);
        // The initial title and the icon visibilities set below match what onPageSelected would
        // set for page 0, because no page-change event fires for the starting page.
        title.setText(mTitles[0]);
        back = findViewById(R.id.back);
        sousuo = findViewById(R.id.sousuo);
        back.setOnClickListener(this);
        sousuo.setOnClickListener(this);
        add = findViewById(R.id.add);
        add.setOnClickListener(this);
        clear = findViewById(R.id.clear);
        clear.setOnClickListener(this);

        add.setVisibility(View.VISIBLE);
        clear.setVisibility(View.GONE);
        sousuo.setVisibility(View.GONE);


        l_manuscript = findViewById(R.id.l_manuscript);
        l_pinlv = findViewById(R.id.l_pinlv);
        l_lanmu = findViewById(R.id.l_lanmu);
        gaojianRG = findViewById(R.id.gaojianRG);
        pinlvRG = findViewById(R.id.pinlvRG);
        lanmuRG = findViewById(R.id.lanmuRG);
        lanmuTv = findViewById(R.id.lanmuTv);
        pinlvTv = findViewById(R.id.pinlvTv);

        tv_start = findViewById(R.id.tv_start);
        tv_end = findViewById(R.id.tv_end);

        zhuangtaiRG = findViewById(R.id.zhuangtaiRG);

        l_zhuangtai = findViewById(R.id.l_zhuangtai);

        // The method references route the clicks to the same onClick dispatcher used by the views
        // registered with this.
        tv_start.setOnClickListener(this::onClick);
        tv_end.setOnClickListener(this::onClick);

        et_search = findViewById(R.id.et_search);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action only hides the keyboard; the typed text is stored only when
                // tv_confirm is pressed. Returning false leaves the editor's default handling in
                // place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    //隐藏键盘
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
        // Locked closed, so an edge swipe cannot open the drawer and only code calling openDrawer
        // can. It is unlocked while open, so it can be swiped shut, and relocked in
        // onDrawerClosed.
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // If the lists were built before init succeeded, initDrawer stored false, so each
                // slide rebuilds the drawer until BroadcastsDataUtil reports init complete.
                if (!initDrawer) {
                    initDrawer();
                }
                // Runs on every slide step, whether opening or closing. It reloads the stored
                // selection for the current page, so edits left unconfirmed are overwritten when
                // the drawer slides shut.
                refreshDrawerLayout();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        // Called before initFragment; refreshDrawerLayout returns early while mAdapter is still
        // null, so drawer slides cannot reach the fragment casts before the pager exists.
        initDrawer();
        initFragment();
    }

    /**
     * Chooses which drawer sections to show from the outer page index and preloads the stored
     * search word. Pages 2 and 3 change nothing here and reuse whatever layout was last set.
     */
    public void openDrawer() {
        if (vp.getCurrentItem() == 0) {
            if (manuscriptSearchWord != null) {
                et_search.setText(manuscriptSearchWord);
            } else {
                et_search.setText("");
            }
            l_manuscript.setVisibility(View.VISIBLE);
            l_lanmu.setVisibility(View.VISIBLE);
            // Follows the same flag that showOrHideCtab1 uses to hide the second tab.
            if (BroadcastsDataUtil.isShowTab1()) {
                l_pinlv.setVisibility(View.VISIBLE);
            } else {
                l_pinlv.setVisibility(View.GONE);
            }
            l_zhuangtai.setVisibility(View.GONE);

        } else if (vp.getCurrentItem() == 1) {
            if (billSearchWord != null) {
                et_search.setText(billSearchWord);
            } else {
                et_search.setText("");
            }
            l_manuscript.setVisibility(View.GONE);
            l_lanmu.setVisibility(View.GONE);
            l_pinlv.setVisibility(View.VISIBLE);
            l_zhuangtai.setVisibility(View.VISIBLE);
        }

        drawer_layout.openDrawer(GravityCompat.END);
    }

    /**
     * True once the drawer has been built while BroadcastsDataUtil reported init complete.
     */
    private boolean initDrawer;

    /**
     * 初始化抽屉内容
     */
    private void initDrawer() {
        // Recorded before building, so a build from data that is not yet initialised is repeated
        // on the next slide.
        initDrawer = BroadcastsDataUtil.isInit();

        List<String> list = new ArrayList<>();
        list.add("全部稿件");
        list.add("我的稿件");
        list.add("七天内稿件");

        addRadioButton(list, gaojianRG);

        // Choosing the third fixed option clears any manual date range. The date callbacks in
        // onClick do the reverse, switching back to the first option when a date is picked, so the
        // two kinds of range never coexist.
        gaojianRG.setOnCheckedChangeListener(new FlexRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int checkedId) {
                RadioButton radioButton = gaojianRG.findViewById(checkedId);
                CharSequence text = radioButton.getText();
                if (TextUtils.equals(text, "七天内稿件")) {
                    tv_start.setText("");
                    tv_end.setText("");
                }
            }
        });

        list = new ArrayList<>();
        // The placeholder sits at index 0, so selecting the first child, on build and on reset,
        // means no frequency filter.
        list.add("未选择");

        if (BroadcastsDataUtil.getFrequency() != null && BroadcastsDataUtil.getFrequency().size() != 0) {

            for (MoldInfo bean :
                    BroadcastsDataUtil.getFrequency()) {
                list.add(bean.getName());
            }
        }
        addRadioButton(list, pinlvRG);
        // Collapses long lists to their first six buttons, which is two rows at three per row, and
        // turns the header into a toggle. Example: 10 buttons leave indices 6 to 9 hidden, with a
        // down arrow.
        if (pinlvRG.getChildCount() > 6) {
            pinlvTv.setCompoundDrawables(null, null, arrowbottom, null);
            pinlvTv.setOnClickListener(this::onClick);
            for (int i = 0; i < pinlvRG.getChildCount(); i++) {
                if (i > 5) {
                    pinlvRG.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }

        list = new ArrayList<>();
        list.add("全部");

        if (BroadcastsDataUtil.getManuscriptCloumn() != null && BroadcastsDataUtil.getManuscriptCloumn().size() != 0) {

            for (MoldInfo bean : BroadcastsDataUtil.getManuscriptCloumn()) {
                list.add(bean.getName());
            }
        }
        addRadioButton(list, lanmuRG);

        // Same collapse rule as the frequency group, using the column list from BroadcastsDataUtil
        // after a leading first entry.
        if (lanmuRG.getChildCount() > 6) {
            lanmuTv.setCompoundDrawables(null, null, arrowbottom, null);
            lanmuTv.setOnClickListener(this::onClick);
            for (int i = 0; i < lanmuRG.getChildCount(); i++) {
                if (i > 5) {
                    lanmuRG.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }


        list = new ArrayList<>();
        list.add("全部");
        list.add("待提交");
        list.add("待审核");
        list.add("已通过");
        list.add("未通过");

        addRadioButton(list, zhuangtaiRG);

        // Each group always ends with a checked button. onClick reads getCheckedRadioButtonId and
        // calls getText on the result without a null check, so an unchecked group would fail
        // there. Index 0 always exists because every list starts with a fixed entry.
        gaojianRG.check(gaojianRG.getChildAt(0).getId());
        pinlvRG.check(pinlvRG.getChildAt(0).getId());
        lanmuRG.check(lanmuRG.getChildAt(0).getId());
        zhuangtaiRG.check(zhuangtaiRG.getChildAt(0).getId());

    }

    Drawable arrowbottom;
    Drawable arrowtop;
    /**
     * Expansion states for the collapsed groups, flipped by each header click and used to decide
     * whether hidden buttons are shown or hidden again.
     */
    private boolean isPinlvExpend;
    private boolean isLanmuExpend;

    /**
     * Rebuilds a group from scratch, one inflated RadioButton per label. A null or empty list, or
     * a null group, returns before removeAllViews, so the existing buttons stay.
     */
    private void addRadioButton(List<String> list, FlexRadioGroup radioGroup) {
        if (list == null || list.size() == 0 || radioGroup == null) return;
        radioGroup.removeAllViews();

        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 85, getResources().getDisplayMetrics());// 手机屏幕padding


        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;


        for (String bean : list) {
            RadioButton radioButton = (RadioButton) View.inflate(this, R.layout.v_view_radiobutton, null);
            // Font size shrinks with label length so that longer labels fit the fixed width: under
            // 5 characters 14sp, 5 gives 12sp, 6 gives 11sp, 7 gives 10sp, and 8 or more 8sp.
            if (bean.length() < 5) {
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else if (bean.length() == 5) {
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            } else if (bean.length() == 6) {
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            } else if (bean.length() == 7) {
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else{
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            }
            radioButton.setText(bean);
            // Three buttons share a row. Example: 1080 px wide at density 3 gives padding 255, so
            // (1080 − 255) / 3 − 17 = 275 − 17 = 258 px. setMargins takes pixels, so the 8s are
            // not scaled.
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams((screenWidth - padding) / 3 - 17, FlexboxLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(8, 8, 8, 8);
            radioButton.setLayoutParams(layoutParams);
            radioGroup.addView(radioButton);
        }
    }


    /**
     * Copies the stored filter set for the current page back into the drawer. Page 0 uses the
     * manuscript set; page 1 uses the bill set or the temp set, depending on the inner pager of
     * that page's fragment.
     */
    private void refreshDrawerLayout() {
        if (mAdapter == null) {
            return;
        }
        if (vp.getCurrentItem() == 0) {
            if (gaojianRG != null && gaojianRG.getChildCount() != 0) {
                if (!TextUtils.isEmpty(manuscriptFilterWord)) {
                    for (int i = 0; i < gaojianRG.getChildCount(); i++) {
                        // Matches by label text. If the stored label is missing from the rebuilt
                        // list, the loop ends without changing the current check; an empty stored
                        // value selects the first button instead.
                        if (((RadioButton) gaojianRG.getChildAt(i)).getText().equals(manuscriptFilterWord)) {
                            ((RadioButton) gaojianRG.getChildAt(i)).setChecked(true);
                            break;
                        }
                    }
                } else {
                    gaojianRG.check(gaojianRG.getChildAt(0).getId());
                }
            }

            if (pinlvRG != null && pinlvRG.getChildCount() != 0) {
                if (!TextUtils.isEmpty(manuscriptPinlvStr)) {
                    for (int i = 0; i < pinlvRG.getChildCount(); i++) {
                        if (((RadioButton) pinlvRG.getChildAt(i)).getText().equals(manuscriptPinlvStr)) {
                            ((RadioButton) pinlvRG.getChildAt(i)).setChecked(true);
                            break;
                        }
                    }
                } else {
                    pinlvRG.check(pinlvRG.getChildAt(0).getId());
                }
            }

            if (lanmuRG != null && lanmuRG.getChildCount() != 0) {
                if (!TextUtils.isEmpty(manuscriptLanmuStr)) {
                    for (int i = 0; i < lanmuRG.getChildCount(); i++) {
                        if (((RadioButton) lanmuRG.getChildAt(i)).getText().equals(manuscriptLanmuStr)) {
                            ((RadioButton) lanmuRG.getChildAt(i)).setChecked(true);
                            break;
                        }
                    }
                } else {
                    lanmuRG.check(lanmuRG.getChildAt(0).getId());
                }
            }

            if (manuscriptSearchWord != null) {
                et_search.setText(manuscriptSearchWord);
            } else {
                et_search.setText("");
            }

            // Dates are restored only as a pair. tv_confirm rejects half-filled ranges, so a
            // stored set holds either both dates or neither.
            if (!TextUtils.isEmpty(manuscriptStartStr) && !TextUtils.isEmpty(manuscriptEndStr)) {
                tv_start.setText(manuscriptStartStr);
                tv_end.setText(manuscriptEndStr);
            } else {
                tv_start.setText("");
                tv_end.setText("");
            }
        } else if (vp.getCurrentItem() == 1) {
            // Reads the fragment's public inner pager: sub-page 0 maps to the bill fields and
            // sub-page 1 to the temp fields. tv_confirm uses the same mapping when saving.
            if (((BroadcastsMainFragment) mAdapter.getItem(vp.getCurrentItem())).vp.getCurrentItem() == 0) {
                if (pinlvRG != null && pinlvRG.getChildCount() != 0) {
                    if (!TextUtils.isEmpty(billPinlvStr)) {
                        for (int i = 0; i < pinlvRG.getChildCount(); i++) {
                            if (((RadioButton) pinlvRG.getChildAt(i)).getText().equals(billPinlvStr)) {
                                ((RadioButton) pinlvRG.getChildAt(i)).setChecked(true);
                                break;
                            }
                        }
                    } else {
                        pinlvRG.check(pinlvRG.getChildAt(0).getId());
                    }
                }

                if (zhuangtaiRG != null && zhuangtaiRG.getChildCount() != 0) {
                    if (!TextUtils.isEmpty(billStatuStr)) {
                        for (int i = 0; i < zhuangtaiRG.getChildCount(); i++) {
                            if (((RadioButton) zhuangtaiRG.getChildAt(i)).getText().equals(billStatuStr)) {
                                ((RadioButton) zhuangtaiRG.getChildAt(i)).setChecked(true);
                                break;
                            }
                        }
                    } else {
                        zhuangtaiRG.check(zhuangtaiRG.getChildAt(0).getId());
                    }
                }

                if (billSearchWord != null) {
                    et_search.setText(billSearchWord);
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
            } else if (((BroadcastsMainFragment) mAdapter.getItem(vp.getCurrentItem())).vp.getCurrentItem() == 1) {
                if (pinlvRG != null && pinlvRG.getChildCount() != 0) {
                    if (!TextUtils.isEmpty(tempPinlvStr)) {
                        for (int i = 0; i < pinlvRG.getChildCount(); i++) {
                            if (((RadioButton) pinlvRG.getChildAt(i)).getText().equals(tempPinlvStr)) {
                                ((RadioButton) pinlvRG.getChildAt(i)).setChecked(true);
                                break;
                            }
                        }
                    } else {
                        pinlvRG.check(pinlvRG.getChildAt(0).getId());
                    }
                }

                if (zhuangtaiRG != null && zhuangtaiRG.getChildCount() != 0) {
                    if (!TextUtils.isEmpty(tempStatuStr)) {
                        for (int i = 0; i < zhuangtaiRG.getChildCount(); i++) {
                            if (((RadioButton) zhuangtaiRG.getChildAt(i)).getText().equals(tempStatuStr)) {
                                ((RadioButton) zhuangtaiRG.getChildAt(i)).setChecked(true);
                                break;
                            }
                        }
                    } else {
                        zhuangtaiRG.check(zhuangtaiRG.getChildAt(0).getId());
                    }
                }

                if (tempSearchWord != null) {
                    et_search.setText(tempSearchWord);
                } else {
                    et_search.setText("");
                }

                if (!TextUtils.isEmpty(tempStartStr) && !TextUtils.isEmpty(tempEndStr)) {
                    tv_start.setText(tempStartStr);
                    tv_end.setText(tempEndStr);
                } else {
                    tv_start.setText("");
                    tv_end.setText("");
                }
            }
        }
    }

    /**
     * Builds one tab entry and one fragment per title, all sharing index order. Returning 0 for
     * both icon ids gives the tab layout no icon resources.
     */
    private void initFragment() {
        for (final String title : mTitles) {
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
            BroadcastsMainFragment fragment = new BroadcastsMainFragment();
            Bundle bundle = new Bundle();
            bundle.putString("mTitle", title);
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }
        mAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(), mFragments, mTitles);
        vp.setAdapter(mAdapter);
        ctab.setTabData(mTabEntities);
        // The second tab is hidden or shown after setTabData, because showOrHideCtab1 looks for
        // the tab views that setTabData creates.
        showOrHideCtab1(BroadcastsDataUtil.isShowTab1());
        // A limit of 5 covers the other three pages, so once created, all four fragments stay
        // alive while switching tabs.
        vp.setOffscreenPageLimit(5);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab indicator, title and toolbar icons in step with the pager: the add
                // icon shows only on page 0 and the clear icon only on page 3.
                ctab.setCurrentTab(position);
                title.setText(mTitles[position]);
                if (position == 0) {
                    add.setVisibility(View.VISIBLE);
                    clear.setVisibility(View.GONE);
                } else if (position == 1) {
                    add.setVisibility(View.GONE);
                    add.setVisibility(View.GONE);
                    clear.setVisibility(View.GONE);
                } else if (position == 2) {
                    add.setVisibility(View.GONE);
                    clear.setVisibility(View.GONE);
                } else if (position == 3) {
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
                // With pager swiping disabled, this is the path by which pages change.
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * Relies on the tab layout's first child being a LinearLayout of tab views and toggles the
     * view at index 1. If that structure is absent, the call does nothing; the page itself stays
     * in the pager either way.
     */
    public void showOrHideCtab1(boolean show) {
        if (ctab.getChildAt(0) instanceof LinearLayout
                && ((LinearLayout) ctab.getChildAt(0)).getChildAt(1) != null) {
            ((LinearLayout) ctab.getChildAt(0)).getChildAt(1).setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }


    // 暂存抽屉中的筛选条件
    public String manuscriptFilterWord;   // 搜索类别
    /**
     * Each selection field holds the label of the checked button, not its id, because
     * refreshDrawerLayout restores by matching text in groups that may have been rebuilt.
     */
    public String manuscriptPinlvStr;
    public String manuscriptLanmuStr;
    public String manuscriptStartStr;   // 开始时间
    public String manuscriptEndStr;     // 结束时间
    public String manuscriptSearchWord; // 搜索词
    /**
     * Set for page 1 when its inner pager is on sub-page 0.
     */
    public String billPinlvStr;
    public String billStatuStr;
    public String billStartStr;
    public String billEndStr;
    public String billSearchWord;
    /**
     * Set for page 1 when its inner pager is on sub-page 1.
     */
    public String tempPinlvStr;
    public String tempStatuStr;
    public String tempStartStr;
    public String tempEndStr;
    public String tempSearchWord;

    /**
     * Read only by the clear branch of onClick. The default of 0 selects the manuscript recycle
     * bin.
     */
    public int recyclerFragmentType; // 0-稿件回收站，其他-串联单回收站

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back icon finishes the activity directly, bypassing onBackPressed, so an open drawer
        // does not intercept it.
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.tv_reset) {
            gaojianRG.check(gaojianRG.getChildAt(0).getId());
            pinlvRG.check(pinlvRG.getChildAt(0).getId());
            lanmuRG.check(lanmuRG.getChildAt(0).getId());
            zhuangtaiRG.check(zhuangtaiRG.getChildAt(0).getId());

            et_search.setText("");
            tv_start.setText("");
            tv_end.setText("");
        } else if (id == R.id.tv_confirm) {
            // Rejects a range with exactly one end filled; the drawer stays open. An empty or a
            // complete range passes.
            if ((TextUtils.isEmpty(tv_start.getText().toString().trim()) && !TextUtils.isEmpty(tv_end.getText().toString().trim())) || (!TextUtils.isEmpty(tv_start.getText().toString().trim()) && TextUtils.isEmpty(tv_end.getText().toString().trim()))) {
                ToastUtils.showToastInCenter(this, "请选择完整时间段");
                return;
            }
            // Pages 2 and 3 store nothing, but still post the event and close the drawer.
            if (vp.getCurrentItem() == 0) {
                manuscriptSearchWord = et_search.getText().toString().trim();
                manuscriptFilterWord = ((RadioButton) gaojianRG.findViewById(gaojianRG.getCheckedRadioButtonId())).getText().toString();
                manuscriptPinlvStr = ((RadioButton) pinlvRG.findViewById(pinlvRG.getCheckedRadioButtonId())).getText().toString();
                manuscriptLanmuStr = ((RadioButton) lanmuRG.findViewById(lanmuRG.getCheckedRadioButtonId())).getText().toString();
                manuscriptStartStr = tv_start.getText().toString().trim();
                manuscriptEndStr = tv_end.getText().toString().trim();
            } else if (vp.getCurrentItem() == 1) {
                if (((BroadcastsMainFragment) mAdapter.getItem(vp.getCurrentItem())).vp.getCurrentItem() == 0) {
                    billSearchWord = et_search.getText().toString().trim();
                    billPinlvStr = ((RadioButton) pinlvRG.findViewById(pinlvRG.getCheckedRadioButtonId())).getText().toString();
                    billStatuStr = ((RadioButton) zhuangtaiRG.findViewById(zhuangtaiRG.getCheckedRadioButtonId())).getText().toString();
                    billStartStr = tv_start.getText().toString().trim();
                    billEndStr = tv_end.getText().toString().trim();
                } else if (((BroadcastsMainFragment) mAdapter.getItem(vp.getCurrentItem())).vp.getCurrentItem() == 1) {
                    tempSearchWord = et_search.getText().toString().trim();
                    tempPinlvStr = ((RadioButton) pinlvRG.findViewById(pinlvRG.getCheckedRadioButtonId())).getText().toString();
                    tempStatuStr = ((RadioButton) zhuangtaiRG.findViewById(zhuangtaiRG.getCheckedRadioButtonId())).getText().toString();
                    tempStartStr = tv_start.getText().toString().trim();
                    tempEndStr = tv_end.getText().toString().trim();
                }
            }
            // Posted after the fields are stored.
            EventBus.getDefault().post(new UpdataVertEvent());
            drawer_layout.closeDrawer(GravityCompat.END);
        } else if (id == R.id.clear) {
            // The OK button calls the matching API. Its result then arrives in success, which
            // posts the update event, or in fail.
            if (recyclerFragmentType == 0)
                MessageDialog.show(this, "提示", "清空稿件回收站?", "确定", "取消")
                        .setOkButton(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(AbstractDefineDialog dialog, View v) {
                                operateApi.clearManuscriptRecycle(8);
                                return false;
                            }
                        }).setButtonOrientation(0);
            else
                MessageDialog.show(this, "提示", "清空串联单回收站?", "确定", "取消")
                        .setOkButton(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(AbstractDefineDialog dialog, View v) {
                                operateApi.clearBillRecycle();
                                return false;
                            }
                        }).setButtonOrientation(0);
        } else if (id == R.id.add) {
            startActivity(new Intent(this, BroadcastsModifyActivity.class));
        } else if (id == R.id.sousuo) {
            this.startActivity(new Intent(this, BroadcastsSearchActivity.class));
        } else if (id == R.id.pinlvTv) {
            // Only children at index 6 and above are toggled; the arrow is set inside the loop,
            // and the flag flips once afterwards. Example: 9 children toggle indices 6, 7 and 8.
            for (int i = 0; i < pinlvRG.getChildCount(); i++) {
                if (i > 5) {
                    if (isPinlvExpend) {
                        pinlvRG.getChildAt(i).setVisibility(View.GONE);
                        pinlvTv.setCompoundDrawables(null, null, arrowbottom, null);
                    } else {
                        pinlvRG.getChildAt(i).setVisibility(View.VISIBLE);
                        pinlvTv.setCompoundDrawables(null, null, arrowtop, null);

                    }
                }
            }
            isPinlvExpend = !isPinlvExpend;
        } else if (id == R.id.lanmuTv) {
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
        } else if (id == R.id.tv_start) {
            // A picked start date is accepted only if timeFit allows it against the current end.
            // Picking a date also moves the manuscript group off its third fixed option, which
            // exists at index 2 because that list always has three entries.
            CustomDatePicker.show(this, new CustomDatePicker.Callback() {
                @Override
                public void onTimeSelected(String time) {
                    if (timeFit(time, tv_end.getText().toString())) {
                        if (((RadioButton) gaojianRG.getChildAt(2)).isChecked())
                            gaojianRG.check(gaojianRG.getChildAt(0).getId());
                        tv_start.setText(time);
                    } else {
                        ToastUtils.showToastInCenter(BroadcastsMainActivity.this, "开始时间必须小于结束时间");
                    }
                }
            }, "yyyy-MM-dd", false);
        } else if (id == R.id.tv_end) {
            // Mirror of the start picker, checking the new end against the current start.
            CustomDatePicker.show(this, new CustomDatePicker.Callback() {
                @Override
                public void onTimeSelected(String time) {
                    if (timeFit(tv_start.getText().toString(), time)) {
                        if (((RadioButton) gaojianRG.getChildAt(2)).isChecked())
                            gaojianRG.check(gaojianRG.getChildAt(0).getId());
                        tv_end.setText(time);
                    } else {
                        ToastUtils.showToastInCenter(BroadcastsMainActivity.this, "结束时间必须大于开始时间");
                    }
                }
            }, "yyyy-MM-dd", false);
        }
    }

    /**
     * Returns false only when both dates parse and the end is before the start. Equal dates pass;
     * an empty side passes; any parse failure is swallowed and passes. Example: a start one day
     * after the end gives a negative difference, so false.
     */
    private static boolean timeFit(String s, String e) {
        if (TextUtils.isEmpty(s) || TextUtils.isEmpty(e)) return true;
        boolean fit = true;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            long l_s = Objects.requireNonNull(sdf.parse(s)).getTime();// 毫秒
            long l_e = Objects.requireNonNull(sdf.parse(e)).getTime();// 毫秒
            if (l_e - l_s < 0) fit = false;
        } catch (Throwable ignored) {
        }
        return fit;
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first; a second back press then leaves the activity.
        if (drawer_layout.isDrawerOpen(GravityCompat.END)) {
            drawer_layout.closeDrawer(GravityCompat.END);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * After a successful operation, posts the same update event as tv_confirm, then shows the
     * message.
     */
    @Override
    public void success(String msg) {
        EventBus.getDefault().post(new UpdataVertEvent());
        ToastUtils.showToastInCenter(this, msg);
    }

    @Override
    public void fail(String msg) {
        ToastUtils.showToastInCenter(this, msg);
    }
}
