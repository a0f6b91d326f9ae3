/*
 * Hosts the report-topic screen, with three pager tabs and a right-side filter drawer, and also
 * holds the static entry points that other code uses to open the report module. Each tab's
 * fragment gets its title as an argument. Tab strip and pager move each other when one changes.
 * The drawer's radio groups are built from ReportDataUtil data, and their choices are restored for
 * the current tab each time the drawer slides. Pressing confirm stores the chosen labels in the
 * public fields for the first two tabs and posts an UpdataVertEvent. The static methods first
 * normalize and store the server URL through save, then run ReportInit if needed before opening
 * the target screen.
 */
package com.dy.vertiness.report.main.activity;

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
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.alnelix.bizbase.view.flexbox.FlexRadioGroup;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.event.UpdataVertEvent;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.basic.info.TransmitInfo;
import com.dy.vertiness.report.main.fragment.ReportMainFragment;
import com.dy.vertiness.report.ui.create.activity.CreateReportActivity;
import com.dy.vertiness.report.ui.detail.activity.DetailReportActivity;
import com.dy.vertiness.report.ui.resourcemap.activity.ResourceReportActivity;
import com.dy.vertiness.report.ui.search.activity.ReportSearchActivity;
import com.dy.vertiness.report.util.ReportDataUtil;
import com.dy.vertiness.report.util.ReportInit;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import static com.dy.vertiness.basic.util.IntentUtil.newTaskIfNeeded;

/**
 * Also acts as the single click listener for the toolbar icons, the drawer buttons and the
 * expandable section headers. Views are found in onCreate, so none of the view fields can be used
 * before it runs.
 */
public class ReportMainActivity extends BaseActivity implements View.OnClickListener {

    /* 标签标题 */
    private String mTitles[] = new String[]{"我的报题", "全部报题", "回收站"};


    /**
     * One entry per title, built in initFragment; indexes match mTitles and mFragments.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * Public, and starts locked closed. The listener in onCreate unlocks it only while it is open.
     */
    public DrawerLayout drawerLayout;
    RecyclerView recyclerView;

    ImageView back;
    TextView title;
    ImageView sousuo;
    ImageView add;
    ImageView clear;

    /**
     * Labels confirmed for the first tab (index 0), one per filter group. They are written only by
     * the confirm button and read back by refreshDrawerLayout; null or empty means the first
     * option of that group.
     */
    public String myzhengliStr, mylanmuStr, myleibieStr, mypaixuStr;
    /**
     * Same as the fields above but for the second tab (index 1); the third tab keeps no filter
     * labels.
     */
    public String allzhengliStr, alllanmuStr, allleibieStr, allpaixuStr;

    private TextView zhengliTV;
    private FlexRadioGroup zhengliRG;
    private LinearLayout zhengliLL;

    private TextView lanmuTV;
    private FlexRadioGroup lanmuRG;
    private LinearLayout lanmuLL;

    private TextView leibieTV;
    private FlexRadioGroup leibieRG;
    private LinearLayout leibieLL;

    private TextView paixuTV;
    private FlexRadioGroup paixuRG;
    private LinearLayout paixuLL;


    private TextView chongzhi, queding;


    /**
     * Holds the value of ReportDataUtil.isInit() from the last drawer build. While it is false,
     * every drawer slide rebuilds the option lists, so column and class data that arrives after
     * onCreate still shows up.
     */
    private boolean initDrawer;

    /**
     * False means the options after the sixth are hidden and the header shows the down arrow; each
     * header click flips it.
     */
    private boolean isLanmuExpend;//栏目是否展开
    private boolean isLeibieExpend;

    /**
     * Kept as an explicit reference so the anonymous listeners and refreshDrawerLayout can use the
     * activity as Context and read its label fields.
     */
    private ReportMainActivity activity;

    /**
     * Both arrows get bounds in onCreate because setCompoundDrawables draws a drawable only within
     * its own bounds.
     */
    Drawable arrowbottom;
    Drawable arrowtop;

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_main_report;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 让键盘不顶起布局
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        activity = this;
        // ctab and vp are declared near the end of the class but must be assigned here, before
        // initFragment uses them.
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

        sousuo.setVisibility(View.VISIBLE);
        add.setVisibility(View.VISIBLE);
        clear.setVisibility(View.GONE);

        // getDrawable returns a drawable without bounds set for setCompoundDrawables; setBounds
        // gives each arrow its own minimum size.
        arrowbottom = getResources().getDrawable(R.drawable.v_arrowbottom);
        arrowbottom.setBounds(0, 0, arrowbottom.getMinimumWidth(), arrowbottom.getMinimumHeight());

        arrowtop = getResources().getDrawable(R.drawable.v_arrowtop);
        arrowtop.setBounds(0, 0, arrowtop.getMinimumWidth(), arrowtop.getMinimumHeight());

        //整理
        zhengliTV = findViewById(R.id.zhengliTV);
        zhengliRG = findViewById(R.id.zhengliRG);
        zhengliLL = findViewById(R.id.zhengliLL);
        // The tidy section is shown only when getTidy() returns exactly "1". The null check comes
        // first so that equals is never called on null.
        if (ReportDataUtil.getTidy() != null && ReportDataUtil.getTidy().equals("1")) {
            zhengliLL.setVisibility(View.VISIBLE);
        } else {
            zhengliLL.setVisibility(View.GONE);
        }

        //栏目
        lanmuTV = findViewById(R.id.lanmuTV);
        lanmuRG = findViewById(R.id.lanmuRG);
        lanmuLL = findViewById(R.id.lanmuLL);

        //类别
        leibieTV = findViewById(R.id.leibieTV);
        leibieRG = findViewById(R.id.leibieRG);
        leibieLL = findViewById(R.id.leibieLL);
        //排序
        paixuTV = findViewById(R.id.paixuTV);
        paixuRG = findViewById(R.id.paixuRG);
        paixuLL = findViewById(R.id.paixuLL);

        chongzhi = findViewById(R.id.chongzhi);
        queding = findViewById(R.id.queding);

        chongzhi.setOnClickListener(this);
        queding.setOnClickListener(this);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Locked closed means the user cannot swipe the drawer open; it has to be opened in code.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Rebuilds only while the data was not yet initialized at the last build, then
                // restores the current tab's saved choices on every slide callback.
                if (!initDrawer) {
                    initDrawerLayout();
                }
                refreshDrawerLayout();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Unlocking once open lets the user swipe the drawer closed again.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Relocks so the drawer cannot be swiped open, and hides any keyboard left open
                // from inside the drawer.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // Builds the drawer options once up front. A later slide rebuilds them only if initDrawer
        // came back false.
        initDrawerLayout();
        initFragment();
    }

    /*描述：初始化Fragment*/
    private void initFragment() {
        // For each title, adds one tab entry and one fragment in the same order, so position i
        // means the same page in ctab, vp and mTitles.
        for (final String mTitle : mTitles) {
            mTabEntities.add(new CustomTabEntity() {
                @Override
                public int getTabSelectedIcon() {
                    // Icon ids of 0 mean these tabs carry text only.
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }

                @Override
                public String getTabTitle() {
                    return mTitle;
                }
            });

            ReportMainFragment fragment = new ReportMainFragment();
            Bundle bundle = new Bundle();
            // The fragment receives its own tab title under the key "mTitle".
            bundle.putString("mTitle", mTitle);
            fragment.setArguments(bundle);

            mFragments.add(fragment);
        }

        ctab.setTabData(mTabEntities);

        // Pager titles come from the same mTitles array as the tab strip.
        vp.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(), mFragments, mTitles));

        //设置viewpager保留页面不被回收的个数
        vp.setOffscreenPageLimit(3);
        //viewpager加载的监听
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //页面选中
            @Override
            public void onPageSelected(int i) {
                //设置当前的页面
                ctab.setCurrentTab(i);

                //设置title以及顶部按钮的显示
                title.setText(mTitles[i]);
                // The first two tabs show search and add. The third tab hides both. Clear stays
                // hidden in every branch.
                if (i == 0 || i == 1) {
                    sousuo.setVisibility(View.VISIBLE);
                    add.setVisibility(View.VISIBLE);
                    clear.setVisibility(View.GONE);
                } else if (i == 2) {
                    sousuo.setVisibility(View.GONE);
                    add.setVisibility(View.GONE);
                    clear.setVisibility(View.GONE);
                } else if (i == 3) {
                    sousuo.setVisibility(View.GONE);
                    add.setVisibility(View.GONE);
                    clear.setVisibility(View.GONE);
                }

            }

            //页面滑动时触发
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            //页面滑动状态改变时触发
            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        //设置tablayout的点击事件监听
        ctab.setOnTabSelectListener(new OnTabSelectListener() {
            //页面点击被选中的时触发
            @Override
            public void onTabSelect(int position) {
                // Moving the pager makes onPageSelected fire, which then updates the title and the
                // toolbar icons, so a tab tap and a swipe end up in the same state.
                vp.setCurrentItem(position);
            }

            //已选中的页面被再次点击时触发
            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Dispatches by view id. The section headers reach here only when initDrawerLayout registered
     * them, which it does only for groups with more than six options.
     */
    public void onClick(View v) {
        //以下为点击功能控件的流程
        //点击搜索，进入搜索界面
        if (v.getId() == R.id.sousuo) {
            startActivity(new Intent(activity, ReportSearchActivity.class));
        } else if (v.getId() == R.id.back) {//点击返回按钮，关闭当前的activity
            onBackPressed();
        } else if (v.getId() == R.id.add) {//点击新建按钮,进入新建
            // Opens the create screen only when ReportDataUtil's privileges contain this privilege
            // code; otherwise shows a centered toast.
            if (ReportDataUtil.getPrivileges().contains("PID_NEWSCOMMANDv2_ADDUNSELECTED")) {
                startActivity(new Intent(activity, CreateReportActivity.class));
            } else {
                ToastUtils.showToastInCenter(activity, "暂无新建权限");
            }
        } else if (v.getId() == R.id.lanmuTV) {//点击栏目时筛选栏

            // Only children from index 6 on are toggled, so the first six options are always
            // visible. With 9 children, indices 6, 7 and 8 flip between GONE and VISIBLE, and the
            // arrow flips with them.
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

        } else if (v.getId() == R.id.leibieTV) {//点击类别筛选
            // Same expand and collapse rule as the column group, with its own state flag.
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
        } else if (v.getId() == R.id.chongzhi) {//点击重置，重置所有的筛选条件
            // Checks only the first option in each group on screen. The saved label fields stay as
            // they were until confirm is pressed.
            lanmuRG.check(lanmuRG.getChildAt(0).getId());
            zhengliRG.check(zhengliRG.getChildAt(0).getId());
            leibieRG.check(leibieRG.getChildAt(0).getId());
            paixuRG.check(paixuRG.getChildAt(0).getId());
        } else if (v.getId() == R.id.queding) {//点击确定，生效事件
            //记录当前界面的筛选数据
            if (ctab.getCurrentTab() == 0) {
                myzhengliStr = ((RadioButton) zhengliRG.findViewById(zhengliRG.getCheckedRadioButtonId())).getText().toString();
                mylanmuStr = ((RadioButton) lanmuRG.findViewById(lanmuRG.getCheckedRadioButtonId())).getText().toString();
                myleibieStr = ((RadioButton) leibieRG.findViewById(leibieRG.getCheckedRadioButtonId())).getText().toString();
                mypaixuStr = ((RadioButton) paixuRG.findViewById(paixuRG.getCheckedRadioButtonId())).getText().toString();
            } else if (ctab.getCurrentTab() == 1) {
                allzhengliStr = ((RadioButton) zhengliRG.findViewById(zhengliRG.getCheckedRadioButtonId())).getText().toString();
                alllanmuStr = ((RadioButton) lanmuRG.findViewById(lanmuRG.getCheckedRadioButtonId())).getText().toString();
                allleibieStr = ((RadioButton) leibieRG.findViewById(leibieRG.getCheckedRadioButtonId())).getText().toString();
                allpaixuStr = ((RadioButton) paixuRG.findViewById(paixuRG.getCheckedRadioButtonId())).getText().toString();
            }
            // EventBus subscribers for UpdataVertEvent are notified even when the third tab is
            // current, though no labels are stored for it.
            EventBus.getDefault().post(new UpdataVertEvent());
            drawerLayout.closeDrawer(GravityCompat.END);

        }
    }


    /**
     * 初始化侧滑菜单
     */
    private void initDrawerLayout() {
        // Stores the current init flag first, so a later slide knows whether this build used
        // initialized data.
        initDrawer = ReportDataUtil.isInit();

        List<String> zhengli = new ArrayList<>();
        zhengli.add("全部");
        zhengli.add("已整理");
        zhengli.add("未整理");
        addRadioButton(zhengli, zhengliRG);

        List<String> lanmu = new ArrayList<>();
        lanmu.add("全部");
        // With no user columns, the column group holds only the "all" option.
        if (ReportDataUtil.getUserColumn() == null || ReportDataUtil.getUserColumn().size() == 0) {
        } else {
            for (MoldInfo info : ReportDataUtil.getUserColumn()) {
                lanmu.add(info.getName());
            }
        }
        addRadioButton(lanmu, lanmuRG);

        // More than six children means a collapse is needed. For example, "all" plus 6 columns
        // gives 7 children, and index 6 starts hidden behind the down arrow.
        if (lanmuRG.getChildCount() > 6) {

            lanmuTV.setCompoundDrawables(null, null, arrowbottom, null);

            // The header click listener is registered only here, so groups with six or fewer
            // options cannot be toggled.
            lanmuTV.setOnClickListener(this::onClick);

            for (int i = 0; i < lanmuRG.getChildCount(); i++) {
                if (i > 5) {
                    lanmuRG.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }


        List<String> leibie = new ArrayList<>();
        leibie.add("全部");
        if (ReportDataUtil.getNewClass() == null || ReportDataUtil.getNewClass().size() == 0) {
        } else {
            for (MoldInfo info : ReportDataUtil.getNewClass()) {
                leibie.add(info.getName());
            }
        }
        addRadioButton(leibie, leibieRG);

        // Same collapse setup for the class group, built from ReportDataUtil.getNewClass().
        if (leibieRG.getChildCount() > 6) {
            leibieTV.setCompoundDrawables(null, null, arrowbottom, null);

            leibieTV.setOnClickListener(this::onClick);

            for (int i = 0; i < leibieRG.getChildCount(); i++) {
                if (i > 5) {

                    leibieRG.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }

        List<String> paixu = new ArrayList<>();
        paixu.add("创建时间");
        paixu.add("开始时间");
        paixu.add("更新时间");
        addRadioButton(paixu, paixuRG);
        // Every list passed above has at least one entry, so each group has a child 0, and the
        // first option becomes the default choice.
        lanmuRG.check(lanmuRG.getChildAt(0).getId());
        zhengliRG.check(zhengliRG.getChildAt(0).getId());
        leibieRG.check(leibieRG.getChildAt(0).getId());
        paixuRG.check(paixuRG.getChildAt(0).getId());
    }

    /**
     * 动态添加筛栏的控件
     *
     * @param strList    选项文字
     * @param radioGroup 添加到的分组
     */
    public void addRadioButton(List<String> strList, FlexRadioGroup radioGroup) {
        // Returns without change on a null or empty list or a null group, so a group keeps its old
        // buttons in that case.
        if (strList == null || strList.size() == 0 || radioGroup == null) {
            return;
        }
        // Clears existing buttons so a rebuild from onDrawerSlide replaces the options rather than
        // adding duplicates.
        radioGroup.removeAllViews();
        //侧滑布局以外留出的宽度
        int pading = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 85, getResources().getDisplayMetrics());
        DisplayMetrics outMetrics = new DisplayMetrics();
        // 获取屏幕信息
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        //获取屏幕宽度的像素值
        int Width = outMetrics.widthPixels;

        View viewRadioButton;
        for (String str : strList) {
            // The inflated layout root must itself be a RadioButton, because it is cast directly.
            viewRadioButton = View.inflate(this, R.layout.v_view_radiobutton, null);
            RadioButton radioButton = (RadioButton) viewRadioButton;
            // Font size falls as the label grows: 1–4 characters get 14sp, 5 get 12sp, 6 get 11sp,
            // 7 get 10sp, and 8 or more get 8sp.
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
            // Fixed width for three buttons per row. For example, on a 1080 px wide screen at
            // density 3, the padding is 255 px, and (1080 − 255) / 3 − 17 = 258 px per button.
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams((Width - pading) / 3 - 17, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(8, 8, 8, 8);

            radioButton.setLayoutParams(layoutParams);

            radioGroup.addView(radioButton);
        }
    }

    /*描述：刷新侧滑布局*/
    private void refreshDrawerLayout() {
        // Restores the first tab's saved labels by matching button text. An empty label checks the
        // first option. A label with no matching button leaves the current check unchanged.
        if (ctab.getCurrentTab() == 0) {
            if (zhengliRG != null && zhengliRG.getChildCount() != 0) {
                if (!TextUtils.isEmpty(activity.myzhengliStr)) {
                    for (int i = 0; i < zhengliRG.getChildCount(); i++) {
                        RadioButton radioButton = (RadioButton) zhengliRG.getChildAt(i);
                        if (radioButton.getText().equals(activity.myzhengliStr)) {
                            radioButton.setChecked(true);
                            break;
                        }
                    }
                } else {
                    zhengliRG.check(zhengliRG.getChildAt(0).getId());
                }
            }

            if (lanmuRG != null && lanmuRG.getChildCount() != 0) {
                if (!TextUtils.isEmpty(activity.mylanmuStr)) {
                    for (int i = 0; i < lanmuRG.getChildCount(); i++) {
                        RadioButton radioButton = (RadioButton) lanmuRG.getChildAt(i);
                        if (radioButton.getText().equals(activity.mylanmuStr)) {
                            radioButton.setChecked(true);
                            break;
                        }
                    }
                } else {
                    lanmuRG.check(lanmuRG.getChildAt(0).getId());
                }
            }

            if (leibieRG != null && leibieRG.getChildCount() != 0) {
                if (!TextUtils.isEmpty(activity.myleibieStr)) {
                    for (int i = 0; i < leibieRG.getChildCount(); i++) {
                        RadioButton radioButton = (RadioButton) leibieRG.getChildAt(i);
                        if (radioButton.getText().equals(activity.myleibieStr)) {
                            radioButton.setChecked(true);
                            break;
                        }
                    }
                } else {
                    leibieRG.check(leibieRG.getChildAt(0).getId());
                }
            }


            // The sort group is read here without the null and child-count check the other groups
            // get.
            if (!TextUtils.isEmpty(activity.mypaixuStr)) {
                for (int i = 0; i < paixuRG.getChildCount(); i++) {
                    RadioButton radioButton = (RadioButton) paixuRG.getChildAt(i);
                    if (radioButton.getText().equals(activity.mypaixuStr)) {
                        radioButton.setChecked(true);
                        break;
                    }
                }
            } else {
                paixuRG.check(paixuRG.getChildAt(0).getId());
            }
        } else if (ctab.getCurrentTab() == 1) {
            if (zhengliRG != null && zhengliRG.getChildCount() != 0) {
                if (!TextUtils.isEmpty(activity.allzhengliStr)) {
                    for (int i = 0; i < zhengliRG.getChildCount(); i++) {
                        RadioButton radioButton = (RadioButton) zhengliRG.getChildAt(i);
                        if (radioButton.getText().equals(activity.allzhengliStr)) {
                            radioButton.setChecked(true);
                            break;
                        }
                    }
                } else {
                    zhengliRG.check(zhengliRG.getChildAt(0).getId());
                }
            }

            if (lanmuRG != null && lanmuRG.getChildCount() != 0) {
                if (!TextUtils.isEmpty(activity.alllanmuStr)) {
                    for (int i = 0; i < lanmuRG.getChildCount(); i++) {
                        RadioButton radioButton = (RadioButton) lanmuRG.getChildAt(i);
                        if (radioButton.getText().equals(activity.alllanmuStr)) {
                            radioButton.setChecked(true);
                            break;
                        }
                    }
                } else {
                    lanmuRG.check(lanmuRG.getChildAt(0).getId());
                }
            }

            if (leibieRG != null && leibieRG.getChildCount() != 0) {
                if (!TextUtils.isEmpty(activity.allleibieStr)) {
                    for (int i = 0; i < leibieRG.getChildCount(); i++) {
                        RadioButton radioButton = (RadioButton) leibieRG.getChildAt(i);
                        if (radioButton.getText().equals(activity.allleibieStr)) {
                            radioButton.setChecked(true);
                            break;
                        }
                    }
                } else {
                    leibieRG.check(leibieRG.getChildAt(0).getId());
                }
            }


            if (paixuRG != null && paixuRG.getChildCount() != 0) {
                if (!TextUtils.isEmpty(activity.allpaixuStr)) {
                    for (int i = 0; i < paixuRG.getChildCount(); i++) {
                        RadioButton radioButton = (RadioButton) paixuRG.getChildAt(i);
                        if (radioButton.getText().equals(activity.allpaixuStr)) {
                            radioButton.setChecked(true);
                            break;
                        }
                    }
                } else {
                    paixuRG.check(paixuRG.getChildAt(0).getId());
                }
            }
        }


    }

    @Override
    public void onBackPressed() {
        // Back first closes the drawer if it is open, and leaves the activity only on a second
        // press.
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    CommonTabLayout ctab;
    ViewPager vp;

    /**
     * Stores the URL, then starts ReportInit without a listener and opens this activity at once,
     * without waiting for init to finish. It returns early if save stored nothing.
     */
    public static void enterNormal(Context context, String bassUrl) {
        save(context, bassUrl);
        // With no url stored there is nothing to init or open.
        if (!ReportDataUtil.hasUrl()) {
            return;
        }
        new ReportInit(null).init();
        context.startActivity(new Intent(context, ReportMainActivity.class));
    }

    /**
     * Opens the create screen with a location passed as a TransmitInfo extra. If init has not run
     * yet, it first runs ReportInit and navigates only on success.
     */
    public static void entryLat(Activity context, String baseUrl, String latitude, String longitude, String address) {
        save(context, baseUrl);
        TransmitInfo transmitInfo = new TransmitInfo();
        transmitInfo.setAddress(address);
        transmitInfo.setLatitude(latitude);
        transmitInfo.setLongitude(longitude);

        // When init is already done, it skips the network init and opens the screen directly.
        if (ReportDataUtil.isInit()) {
            context.startActivity(new Intent(context, CreateReportActivity.class)
                    .putExtra("transmit", transmitInfo));
        } else {
            // The wait dialog is shown only for AppCompatActivity contexts, while dismiss is
            // called in both callbacks regardless.
            if (context instanceof AppCompatActivity) {
                WaitDialog.show((AppCompatActivity) context, "加载中");
            }
            new ReportInit(new ReportInit.GetReportInitListener() {
                @Override
                public void initSuccess() {
                    WaitDialog.dismiss();
                    // Marks init done so later entry calls take the direct path.
                    ReportDataUtil.setInit(true);
                    context.startActivity(new Intent(context, CreateReportActivity.class)
                            .putExtra("transmit", transmitInfo));
                }

                @Override
                public void initFail(String message) {
                    WaitDialog.dismiss();
                    // On failure, the user sees the init message and no screen is opened.
                    ToastUtils.showToast(context, message);
                }
            }).init();
        }
    }

    /**
     * Same init-then-navigate pattern as the other entry points, delegating to
     * ResourceReportActivity.gotoActivity with the map parameters.
     */
    public static void entryMapTopic(Activity context, String url, String latitude, String longitude, String status, String searchContent) {
        save(context, url);
        if (ReportDataUtil.isInit()) {
            ResourceReportActivity.gotoActivity(context, url, latitude, longitude, status, searchContent);
        } else {
            if (context instanceof AppCompatActivity) {
                WaitDialog.show((AppCompatActivity) context, "加载中");
            }
            new ReportInit(new ReportInit.GetReportInitListener() {
                @Override
                public void initSuccess() {
                    WaitDialog.dismiss();
                    ReportDataUtil.setInit(true);
                    ResourceReportActivity.gotoActivity(context, url, latitude, longitude, status, searchContent);
                }

                @Override
                public void initFail(String message) {
                    WaitDialog.dismiss();
                    ToastUtils.showToast(context, message);
                }
            }).init();
        }
    }

    /**
     * Opens the create screen prefilled with a title and content. The intent passes through
     * newTaskIfNeeded because the caller may pass any Context.
     */
    public static void enterTitleAndContent(Context context, String aaa, String map_title, String map_content) {
        save(context, aaa);
        TransmitInfo transmitInfo = new TransmitInfo();
        transmitInfo.setTitle(map_title);
        transmitInfo.setContent(map_content);
        if (ReportDataUtil.isInit()) {
            context.startActivity(newTaskIfNeeded(context, new Intent(context, CreateReportActivity.class)
                    .putExtra("transmit", transmitInfo)));
        } else {
            if (context instanceof AppCompatActivity) {
                WaitDialog.show((AppCompatActivity) context, "加载中");
            }
            new ReportInit(new ReportInit.GetReportInitListener() {
                @Override
                public void initSuccess() {
                    WaitDialog.dismiss();
                    ReportDataUtil.setInit(true);
                    context.startActivity(newTaskIfNeeded(context, new Intent(context, CreateReportActivity.class)
                            .putExtra("transmit", transmitInfo)));
                }

                @Override
                public void initFail(String message) {
                    WaitDialog.dismiss();
                    ToastUtils.showToast(context, message);
                }
            }).init();
        }
    }

    /**
     * Opens the detail screen for one report, passing its guid as the "guid" extra, after init if
     * needed.
     */
    public static void enterGuid(Context context, String aaa, String item_guid) {
        save(context, aaa);
        if (ReportDataUtil.isInit()) {
            context.startActivity(newTaskIfNeeded(context, new Intent(context, DetailReportActivity.class)
                    .putExtra("guid", item_guid)));
        } else {
            if (context instanceof AppCompatActivity) {
                WaitDialog.show((AppCompatActivity) context, "加载中");
            }
            new ReportInit(new ReportInit.GetReportInitListener() {
                @Override
                public void initSuccess() {
                    WaitDialog.dismiss();
                    ReportDataUtil.setInit(true);
                    context.startActivity(newTaskIfNeeded(context, new Intent(context, DetailReportActivity.class)
                            .putExtra("guid", item_guid)));
                }

                @Override
                public void initFail(String message) {
                    WaitDialog.dismiss();
                    ToastUtils.showToast(context, message);
                }
            }).init();
        }
    }

    /**
     * Normalizes the URL into a gateway root and a newscommand base. For example,
     * "x/dyportalserver" becomes "x/dyportalserver/", then "x/", then "x/gateway/", which is
     * stored as the url, and "x/gateway/newscommand/" is stored as the base URL.
     */
    private static void save(Context context, String aaa) {
        // Empty or null input shows a toast and stores nothing; callers still continue, and only
        // enterNormal checks hasUrl afterwards.
        if (TextUtils.isEmpty(aaa)) {
            ToastUtils.showToastInCenter(context, "请配置URL");
            return;
        }
        String baseUrl = aaa;

        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        if (baseUrl.endsWith("dyportalserver/")) {
            // String.replace removes every occurrence of the segment, not only the one at the end.
            baseUrl = baseUrl.replace("dyportalserver/", "");
        }
        // A URL that already ends with "gateway/" keeps it, so the segment is not doubled.
        if (!baseUrl.endsWith("gateway/")) {
            baseUrl = baseUrl + "gateway/";
        }
        ReportDataUtil.setUrl(baseUrl);
        baseUrl = baseUrl + "newscommand/";
        ReportDataUtil.setBaseUrl(baseUrl);
    }

}
