/*
 * Runs a two-tab screen, with 约稿 at page index 0 and 供稿 at index 1, plus one right-side filter
 * drawer whose views both tabs share. The static entry point normalizes the server URL into
 * TLDataUtil, runs TLInit and starts the activity. onCreate binds the views, builds the pager and
 * tabs, then fills the drawer from TLDataUtil's organization list. Every drawer slide refills the
 * shared radio groups, search box and time fields from the current tab's stored strings. The
 * confirm button writes them back into that tab's public fields and posts an update event, while
 * the time pickers store their tab's time as soon as a time is picked.
 */
package com.dy.vertiness.tonglian.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.base.BaseViewPagerAdapter;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.datepick.CustomDatePicker;
import com.alnelix.bizbase.view.edittext.EditTextClear;
import com.alnelix.bizbase.view.flexbox.FlexRadioGroup;
import com.dy.vertiness.R;
import com.dy.vertiness.tonglian.main.event.UpdateGonggaoEvent;
import com.dy.vertiness.tonglian.main.event.UpdateYuegaoEvent;
import com.dy.vertiness.tonglian.main.fragment.GonggaoFragment;
import com.dy.vertiness.tonglian.main.fragment.YuegaoFragment;
import com.dy.vertiness.tonglian.main.info.GetCreOrganization;
import com.dy.vertiness.tonglian.ui.create.activity.GonggaoCreateActivity;
import com.dy.vertiness.tonglian.ui.create.activity.YuegaoCreateActivity;
import com.dy.vertiness.tonglian.util.TLDataUtil;
import com.dy.vertiness.tonglian.util.TLInit;
import com.dy.vertiness.xuanguan.utils.DensityUtils;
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

/**
 * desc: 同联首页
 */
public class TonglianMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * View references bound in onCreate. The drawer widgets (both radio groups, search box, time
     * fields and unit label) are a single set used by both tabs, so notifyDrawer reloads their
     * content for whichever tab is current.
     */
    ImageView iv_back;
    TextView title;
    ImageView iv_new;
    /**
     * Shown for tab 0 and set INVISIBLE for tab 1 by notifyDrawer, so it keeps its space in the
     * layout either way.
     */
    private LinearLayout l_fabutime;
    FlexRadioGroup f_sort;
    //重置点击事件
    Button left;
    //确认筛选点击事件
    Button right;
    EditTextClear et_search;
    CommonTabLayout ctab;
    ViewPager viewPager;
    TextView tv_unit;
    FlexRadioGroup f_unit;
    TextView tv_begin;
    TextView tv_end;
    /**
     * Kept in LOCK_MODE_LOCKED_CLOSED except while open; see the listener set up in onCreate.
     */
    public DrawerLayout drawer_layout;
    /**
     * True while the unit buttons past the sixth are visible; flipped by each tap on tv_unit, but
     * only when f_unit has more than six children.
     */
    private boolean isUnitExpend;
    // 约稿筛选数据
    public String keyWord = "";
    /**
     * Labels for f_unit: "全部组织" first, then the name of each organization in
     * organizationListBeans, in list order.
     */
    private List<String> units;
    private List<String> sort;
    /**
     * Assigned from TLDataUtil.isInit() in notifyDrawer; while it is false, each drawer slide
     * rebuilds both radio groups from fresh data before reloading them.
     */
    private boolean initDrawer;
    /**
     * Loaded on first use, with bounds set, because setCompoundDrawables draws nothing for a
     * drawable whose bounds are empty.
     */
    private Drawable dropUp;
    private Drawable dropDown;
    /**
     * Tab 0 filters as last confirmed: the label text of the checked unit and sort buttons, or ""
     * when none is checked. The two times are written by the picker callbacks, and the right
     * button clears them only when their field is empty.
     */
    public String sortStr;
    public String unitStr;
    public String endTimeStr;
    public String startTimeStr;

    // 供稿筛选数据
    public String keyWordGG = "";
    /**
     * The 供稿 counterparts of the fields above, filled the same way while page 1 is current.
     */
    public String sortStrGG;
    public String unitStrGG;
    public String endTimeStrGG;
    public String startTimeStrGG;

    /**
     * Organizations from TLDataUtil whose parent id is not "-1", refilled by initDrawer; from
     * index 1 on, units holds their names in the same order.
     */
    public List<GetCreOrganization.DataBean.OrganizationListBean> organizationListBeans = new ArrayList<>();

    /**
     * save runs before the emptiness check but returns early on empty input, so an empty value
     * leads only to its toast. Otherwise TLInit, built with null, runs before the activity is
     * started.
     */
    public static void enterNormal(Context context, String data) {
        save(context, data);
        if (TextUtils.isEmpty(data)) {
            return;
        }
        new TLInit(null).init();
        context.startActivity(new Intent(context, TonglianMainActivity.class));
    }

    private static void save(Context context, String url) {
        // On an empty URL only a toast is shown. Neither URL is stored, and enterNormal stops
        // without running init or starting the activity.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToastInCenter(context, "请配置URL");
            return;
        } else {
            if (!url.endsWith("/")) {
                url = url + "/";
            }
            if (url.endsWith("dyportalserver/")) {
                url = url.replace("dyportalserver/", "");
            }
            if (!url.endsWith("gateway/")) {
                url = url + "gateway/";
            }
        }
        TLDataUtil.setUrl(url);
        TLDataUtil.setBaseUrl(url + "dycommunicationserver/");
    }

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_tonglian_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iv_back = findViewById(R.id.iv_back);
        iv_new = findViewById(R.id.iv_new);
        f_sort = findViewById(R.id.f_sort);
        f_unit = findViewById(R.id.f_unit);
        tv_unit = findViewById(R.id.tv_unit);
        left = findViewById(R.id.left);
        title = findViewById(R.id.title);
        right = findViewById(R.id.right);
        tv_begin = findViewById(R.id.tv_begin);
        tv_end = findViewById(R.id.tv_end);
        et_search = findViewById(R.id.et_search);
        drawer_layout = findViewById(R.id.drawer_layout);
        l_fabutime = findViewById(R.id.l_fabutime);
        // Locked closed so edge swipes cannot open the drawer. The listener unlocks it once it is
        // open, so it can be swiped shut, and locks it again when it closes.
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // onDrawerSlide fires on every frame of opening and closing, so this
                // rebuild-and-reload runs many times per gesture. Radio and keyword edits not
                // confirmed with the right button are overwritten by the stored values on the next
                // slide.
                if (!initDrawer) {
                    initDrawer();
                }
                notifyDrawer();
                // notifyDrawer's programmatic setChecked calls raise the flag. Left raised, the
                // user's first tap on an already checked button would only lower it instead of
                // unchecking.
                mProtectFromCheckedChange = false;
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                // 当关闭侧滑的时候，如果输入框有键盘要关闭，防止下次打开侧滑的时候，键盘还是开着的
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        iv_back.setOnClickListener(this);
        iv_new.setOnClickListener(this);
        left.setOnClickListener(this);
        right.setOnClickListener(this);
        tv_begin.setOnClickListener(this);
        tv_end.setOnClickListener(this);
        tv_unit.setOnClickListener(this);
        ctab = findViewById(R.id.ctab);
        viewPager = findViewById(R.id.viewPager);
        initFragment();
        initDrawer();
    }

    private void initFragment() {
        // The order must match the fragments list below. onClick, notifyDrawer and the picker
        // callbacks all treat index 0 as 约稿 and index 1 as 供稿.
        final String[] mTitles = {"约稿", "供稿",};
        title.setText(mTitles[0]);
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (final String mTitle : mTitles) {
            // Text-only tabs: both icon ids are 0.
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
        }
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new YuegaoFragment());
        fragments.add(new GonggaoFragment());
        BaseViewPagerAdapter mPagerAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(), fragments, mTitles);
        viewPager.setAdapter(mPagerAdapter);
        ctab.setTabData(mTabEntities);
        // Tab bar and pager drive each other. Selecting a tab moves the pager, and a page change,
        // including a swipe, updates the tab, the toolbar title and the unit label text.
        ctab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ctab.setCurrentTab(position);
                title.setText(mTitles[position]);
                if (position == 0) {
                    tv_unit.setText("发布机构");
                } else {
                    tv_unit.setText("供稿机构");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(0);
    }

    private void initDrawer() {
        // 重新构建时先清空，避免机构重复
        organizationListBeans.clear();
        for (GetCreOrganization.DataBean.OrganizationListBean organizationListBean : TLDataUtil.getOrganizationList()) {
            // Top-level entries, whose parent id is "-1", are left out. equals is called on the
            // parent id, so the id must not be null.
            if (!organizationListBean.getParentId().equals("-1")) {
                organizationListBeans.add(organizationListBean);
            }
        }
        units = new ArrayList<>();
        units.add("全部组织");
        if (organizationListBeans.size() != 0) {
            for (GetCreOrganization.DataBean.OrganizationListBean organizationListBean : organizationListBeans) {
                units.add(organizationListBean.getName());
            }
        }
        // Above six labels, createRadioButton hides some buttons, so the label gets the down arrow
        // that tv_unit's tap handler flips. Five organizations plus "全部组织" make six labels and no
        // arrow; seven labels show the arrow.
        if (units.size() > 6) {
            if (dropDown == null) {
                dropDown = getResources().getDrawable(R.drawable.v_arrowbottom);
                dropDown.setBounds(0, 0, dropDown.getMinimumWidth(), dropDown.getMinimumHeight());
            }
            tv_unit.setCompoundDrawables(null, null, dropDown, null);
        }
        createRadioButton(units, f_unit);
        sort = new ArrayList<>();
        sort.add("更新时间");
        sort.add("发布时间");
        sort.add("截止时间");
        // Exactly three sort buttons are built; notifyDrawer relabels children 0 to 2 for each tab
        // and so depends on this count.
        createRadioButton(sort, f_sort);
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();
        } else if (i == R.id.iv_new) {
            // Each page needs its own privilege string in TLDataUtil's list before its create
            // screen opens; otherwise only a toast is shown.
            if (viewPager.getCurrentItem() == 0) {
                if (TLDataUtil.getPrivilegeList().contains("PID_TONGL_Write")) {
                    startActivity(new Intent(this, YuegaoCreateActivity.class));
                } else {
                    ToastUtils.showToastInCenter(this, "暂无约稿权限");
                }
            } else if (viewPager.getCurrentItem() == 1) {
                if (TLDataUtil.getPrivilegeList().contains("PID_TONGL_Contribute")) {
                    startActivity(new Intent(this, GonggaoCreateActivity.class));
                } else {
                    ToastUtils.showToastInCenter(this, "暂无供稿权限");
                }
            }
        } else if (i == R.id.tv_unit) {
            // Applies only with more than six buttons. Children from index 6 onward are hidden or
            // shown, matching the ones createRadioButton hid, and the arrow switches between down
            // and up.
            if (f_unit.getChildCount() > 6) {
                if (isUnitExpend) {
                    if (dropDown == null) {
                        dropDown = getResources().getDrawable(R.drawable.v_arrowbottom);
                        dropDown.setBounds(0, 0, dropDown.getMinimumWidth(), dropDown.getMinimumHeight());
                    }
                    tv_unit.setCompoundDrawables(null, null, dropDown, null);
                    for (int j = 6; j < f_unit.getChildCount(); j++) {
                        f_unit.getChildAt(j).setVisibility(View.GONE);
                    }
                } else {
                    if (dropUp == null) {
                        dropUp = getResources().getDrawable(R.drawable.v_arrowtop);
                        dropUp.setBounds(0, 0, dropUp.getMinimumWidth(), dropUp.getMinimumHeight());
                    }
                    tv_unit.setCompoundDrawables(null, null, dropUp, null);
                    for (int j = 6; j < f_unit.getChildCount(); j++) {
                        f_unit.getChildAt(j).setVisibility(View.VISIBLE);
                    }
                }
                isUnitExpend = !isUnitExpend;
            }
        } else if (i == R.id.left) {
            // Reset clears only the drawer's views, the same way for both tabs. The stored fields
            // keep their values until the right button confirms, and a drawer slide before that
            // reloads them.
            if (viewPager.getCurrentItem() == 0) {
                f_unit.clearCheck();
                f_sort.clearCheck();
                et_search.setText("");
                tv_begin.setText("");
                tv_end.setText("");
            } else if (viewPager.getCurrentItem() == 1) {
                f_unit.clearCheck();
                f_sort.clearCheck();
                et_search.setText("");
                tv_begin.setText("");
                tv_end.setText("");
            }
        } else if (i == R.id.right) {
            if (viewPager.getCurrentItem() == 0) {
                // Times must be given as a pair. One without the other shows a toast and keeps the
                // drawer open with nothing stored.
                if (!TextUtils.isEmpty(tv_begin.getText().toString()) && TextUtils.isEmpty(tv_end.getText().toString())) {
                    ToastUtils.showToastInCenter(this, "请选择结束时间");
                    return;
                }
                if (!TextUtils.isEmpty(tv_end.getText().toString()) && TextUtils.isEmpty(tv_begin.getText().toString())) {
                    ToastUtils.showToastInCenter(this, "请选择开始时间");
                    return;
                }
                drawer_layout.closeDrawers();
                RadioButton RbUnit = null;
                RadioButton RbSort = null;
                // getCheckedRadioButtonId returns -1 when nothing is checked. That yields an empty
                // unit or sort string, which notifyDrawer treats as no stored choice.
                if (f_unit.getCheckedRadioButtonId() != -1) {
                    RbUnit = f_unit.findViewById(f_unit.getCheckedRadioButtonId());
                }
                if (f_sort.getCheckedRadioButtonId() != -1) {
                    RbSort = f_sort.findViewById(f_sort.getCheckedRadioButtonId());
                }
                unitStr = RbUnit != null ? RbUnit.getText().toString() : "";
                sortStr = RbSort != null ? RbSort.getText().toString() : "";
                keyWord = !TextUtils.isEmpty(et_search.getText().toString().trim()) ? et_search.getText().toString().trim() : "";
                // Picked times were already stored by the picker callbacks, so only emptied fields
                // need clearing here; this is how a reset reaches the stored times.
                if (TextUtils.isEmpty(tv_end.getText().toString())) {
                    endTimeStr = "";
                }
                if (TextUtils.isEmpty(tv_begin.getText().toString())) {
                    startTimeStr = "";
                }
                // The event is built with no arguments; the new filter values are left in the
                // public fields set just above.
                EventBus.getDefault().post(new UpdateYuegaoEvent());
            } else if (viewPager.getCurrentItem() == 1) {
                // Same steps as the page 0 branch, writing the GG fields and posting the 供稿 update
                // event.
                if (!TextUtils.isEmpty(tv_begin.getText().toString()) && TextUtils.isEmpty(tv_end.getText().toString())) {
                    ToastUtils.showToastInCenter(this, "请选择结束时间");
                    return;
                }
                if (!TextUtils.isEmpty(tv_end.getText().toString()) && TextUtils.isEmpty(tv_begin.getText().toString())) {
                    ToastUtils.showToastInCenter(this, "请选择开始时间");
                    return;
                }
                drawer_layout.closeDrawers();
                RadioButton RbUnit = null;
                RadioButton RbSort = null;
                if (f_unit.getCheckedRadioButtonId() != -1) {
                    RbUnit = f_unit.findViewById(f_unit.getCheckedRadioButtonId());
                }
                if (f_sort.getCheckedRadioButtonId() != -1) {
                    RbSort = f_sort.findViewById(f_sort.getCheckedRadioButtonId());
                }
                unitStrGG = RbUnit != null ? RbUnit.getText().toString() : "";
                sortStrGG = RbSort != null ? RbSort.getText().toString() : "";
                keyWordGG = !TextUtils.isEmpty(et_search.getText().toString().trim()) ? et_search.getText().toString().trim() : "";
                if (TextUtils.isEmpty(tv_end.getText().toString())) {
                    endTimeStrGG = "";
                }
                if (TextUtils.isEmpty(tv_begin.getText().toString())) {
                    startTimeStrGG = "";
                }
                EventBus.getDefault().post(new UpdateGonggaoEvent());
            }
        } else if (i == R.id.tv_begin) {
            // The picked time is checked against the current end field. If accepted, it is stored
            // in the current tab's start field at once, without waiting for the right button, and
            // displayed.
            CustomDatePicker.show(TonglianMainActivity.this, new CustomDatePicker.Callback() {
                @Override
                public void onTimeSelected(String timestamp) {
                    boolean timeFit = timeFit(timestamp, tv_end.getText().toString().trim());
                    if (timeFit) {
                        if (viewPager.getCurrentItem() == 0) {
                            startTimeStr = timestamp;
                            tv_begin.setText(startTimeStr);
                        } else if (viewPager.getCurrentItem() == 1) {
                            startTimeStrGG = timestamp;
                            tv_begin.setText(startTimeStrGG);
                        }
                    } else {
                        ToastUtils.showToastInCenter(TonglianMainActivity.this, "开始时间必须小于结束时间");
                    }
                }
            }, "yyyy-MM-dd HH:mm");
        } else if (i == R.id.tv_end) {
            // Mirror of the start picker: the pick is checked against the current start field and
            // stored in the current tab's end field at once.
            CustomDatePicker.show(TonglianMainActivity.this, new CustomDatePicker.Callback() {
                @Override
                public void onTimeSelected(String timestamp) {
                    boolean timeFit = timeFit(tv_begin.getText().toString().trim(), timestamp);
                    if (timeFit) {
                        if (viewPager.getCurrentItem() == 0) {
                            endTimeStr = timestamp;
                            tv_end.setText(endTimeStr);
                        } else if (viewPager.getCurrentItem() == 1) {
                            endTimeStrGG = timestamp;
                            tv_end.setText(endTimeStrGG);
                        }
                    } else {
                        ToastUtils.showToastInCenter(TonglianMainActivity.this, "结束时间必须大于开始时间");
                    }
                }
            }, "yyyy-MM-dd HH:mm");
        }
    }

    /**
     * 检验时间段是否合理
     */
    private static boolean timeFit(String startTime, String endTime) {
        // Returns true when either side is empty or cannot be parsed, so only two valid times can
        // be rejected. The start must be strictly earlier: 10:00 to 10:00 on the same day gives l
        // = 0 and false, while 09:00 to 10:00 gives l = -3600000 and true. The pattern matches the
        // one passed to the pickers.
        boolean flag = true;
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return true;
        }
        try {
            SimpleDateFormat sj1 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            long l = Objects.requireNonNull(sj1.parse(startTime)).getTime() - Objects.requireNonNull(sj1.parse(endTime)).getTime();
            if (l >= 0) {
                flag = false;
            }
        } catch (Throwable throwable) {
            flag = true;
        }
        return flag;
    }

    /**
     * Raised by every check change in a radio group and read by each button's click handler in
     * createRadioButton, which lowers it again.
     */
    private boolean mProtectFromCheckedChange = false;

    @Override
    public void onBackPressed() {
        // With the drawer open at the END edge, back only closes it; otherwise the inherited back
        // handling runs.
        if (drawer_layout != null && drawer_layout.isDrawerOpen(GravityCompat.END)) {
            drawer_layout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    private void createRadioButton(final List<String> data, final FlexRadioGroup group) {
        // On null or empty data the group is left untouched. Otherwise its old buttons are removed
        // first, so a rebuild replaces them instead of appending.
        if (data == null || data.size() == 0 || group == null) {
            return;
        }
        group.removeAllViews();
        float left = DensityUtils.dp2px(this, 85);
        float screenWidth = DensityUtils.getWidth(this);
        for (int i = 0; i < data.size(); i++) {
            // Inflated without a parent, so the root's XML layout params are not applied; the
            // params set below are the only ones the button gets.
            RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.v_view_radiobutton, null);
            // Font size shrinks with label length: under 5 characters 14sp, 5 gives 12sp, 6 gives
            // 11sp, 7 gives 10sp, and anything longer 8sp.
            if (data.get(i).length() < 5) {
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            } else if (data.get(i).length() == 5) {
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            } else if (data.get(i).length() == 6) {
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
            } else if (data.get(i).length() == 7) {
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
            } else {
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f);
            }
            radioButton.setText
                    (
                            data.get(i)
                    );
            // Buttons from index 6 on start GONE, leaving six visible, two rows of three;
            // tv_unit's handler reveals the rest.
            if (i >= 6) {
                radioButton.setVisibility(View.GONE);
            }
            // Sized for three buttons per row. If dp2px gives 255 and the screen width is 1080,
            // then (1080 - 255) / 3 = 275, minus 17 gives 258 px; the 8 px margins apply on each
            // side.
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(((int) ((screenWidth - left) / 3)) - 17, FlexboxLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(8, 8, 8, 8);
            radioButton.setLayoutParams(layoutParams);
            group.addView(radioButton);
            group.setOnCheckedChangeListener(new FlexRadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(@IdRes int checkedId) {
                    mProtectFromCheckedChange = true;
                }
            });
            // Tapping an unchecked button checks it, and the group's change callback raises the
            // flag before this handler runs, so the handler only lowers it. Tapping an already
            // checked button changes nothing, the flag stays low, and the group is cleared. A
            // second tap therefore unselects.
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!mProtectFromCheckedChange) {
                        if (((RadioButton) view).isChecked()) {
                            group.clearCheck();
                        }
                    } else {
                        mProtectFromCheckedChange = false;
                    }
                }
            });
        }
    }

    private void notifyDrawer() {
        // Besides reloading the views, this decides through initDrawer whether the next slide
        // rebuilds the radio groups first.
        initDrawer = TLDataUtil.isInit();
        if (viewPager.getCurrentItem() == 0) {
            // Clearing first leaves the restore below as the only source of the checked state; it
            // also raises mProtectFromCheckedChange, which the slide listener lowers afterwards.
            f_unit.clearCheck();
            f_sort.clearCheck();
            l_fabutime.setVisibility(View.VISIBLE);
            ((RadioButton) f_sort.getChildAt(0)).setText("更新时间");
            ((RadioButton) f_sort.getChildAt(1)).setText("发布时间");
            ((RadioButton) f_sort.getChildAt(2)).setText("截止时间");
            // Matching is by label text, so the sort labels must be set first; for units the first
            // button whose label equals the stored name is checked. With nothing stored, index 0
            // is checked, which is "全部组织" for units and "更新时间" for sort.
            if (!TextUtils.isEmpty(unitStr)) {
                for (int i = 0; i < f_unit.getChildCount(); i++) {
                    RadioButton rb = (RadioButton) f_unit.getChildAt(i);
                    if (unitStr.equals(rb.getText().toString())) {
                        rb.setChecked(true);
                        break;
                    }
                }
            } else {
                ((RadioButton) f_unit.getChildAt(0)).setChecked(true);
            }
            if (!TextUtils.isEmpty(sortStr)) {
                for (int i = 0; i < f_sort.getChildCount(); i++) {
                    RadioButton rb = (RadioButton) f_sort.getChildAt(i);
                    if (sortStr.equals(rb.getText().toString())) {
                        rb.setChecked(true);
                        break;
                    }
                }
            } else {
                ((RadioButton) f_sort.getChildAt(0)).setChecked(true);
            }
            // Each tab puts its own stored times back into the fields.
            tv_begin.setText(startTimeStr);
            tv_end.setText(endTimeStr);
            et_search.setText(keyWord);
        } else if (viewPager.getCurrentItem() == 1) {
            f_unit.clearCheck();
            f_sort.clearCheck();
            // Tab 1 relabels the sort buttons so stored values such as "近三天" can match. Unlike tab
            // 0, it checks nothing by default when no choice is stored.
            l_fabutime.setVisibility(View.INVISIBLE);
            tv_begin.setText(startTimeStrGG);
            tv_end.setText(endTimeStrGG);
            ((RadioButton) f_sort.getChildAt(0)).setText("今日");
            ((RadioButton) f_sort.getChildAt(1)).setText("近三天");
            ((RadioButton) f_sort.getChildAt(2)).setText("近一周");
            if (!TextUtils.isEmpty(unitStrGG)) {
                for (int i = 0; i < f_unit.getChildCount(); i++) {
                    RadioButton rb = (RadioButton) f_unit.getChildAt(i);
                    if (unitStrGG.equals(rb.getText().toString())) {
                        rb.setChecked(true);
                        break;
                    }
                }
            }
            if (!TextUtils.isEmpty(sortStrGG)) {
                for (int i = 0; i < f_sort.getChildCount(); i++) {
                    RadioButton rb = (RadioButton) f_sort.getChildAt(i);
                    if (sortStrGG.equals(rb.getText().toString())) {
                        rb.setChecked(true);
                        break;
                    }
                }
            }
            et_search.setText(keyWordGG);
        }
    }

}
