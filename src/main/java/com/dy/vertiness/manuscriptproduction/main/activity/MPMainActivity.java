/*
 * Hosts four manuscript list pages in a ViewPager that stays in sync with a tab bar and the header
 * title, plus an end-side drawer for filtering the lists. The drawer holds a search word, a date
 * range, a type radio group and a column radio group. Applying filters copies them into one of
 * three sets of public fields, chosen by the current page index, then posts an UpdataVertEvent on
 * the default EventBus and closes the drawer. The static entry point normalizes the server URL
 * into MPDataUtil before it starts the activity. The new-manuscript button opens a type chooser
 * for a result, and the chosen type decides which editor activity opens.
 */
package com.dy.vertiness.manuscriptproduction.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.base.BaseViewPagerAdapter;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.datepick.CustomDatePicker;
import com.alnelix.bizbase.view.edittext.EditTextClear;
import com.alnelix.bizbase.view.flexbox.FlexRadioGroup;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.event.UpdataVertEvent;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.douyingao.mian.activity.DouyinMainActivity;
import com.dy.vertiness.manuscriptproduction.main.fragment.MPMaunscriptFragment;
import com.dy.vertiness.manuscriptproduction.util.MPDataUtil;
import com.dy.vertiness.manuscriptproduction.util.MPInit;
import com.dy.vertiness.moremanuscript.main.activity.MoreManuscriptActivity;
import com.dy.vertiness.tonggao.main.activity.TonggaoMainActivity;
import com.dy.vertiness.wailiangao.ui.detail.activity.WaiLiangaoActivity;
import com.dy.vertiness.wangyegao.main.activity.WangyeMainActivity;
import com.dy.vertiness.weibogao.mian.activity.WeiboMainActivity;
import com.dy.vertiness.weixingao.mian.activity.WeixinMainActivity;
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

public class MPMainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Public, and the only reference to the drawer; onBackPressed and the filter-apply branch
     * close it through this field.
     */
    public DrawerLayout drawer_layout;
    TextView tv_unit,title,tv_begin,tv_end;
    Button left, right;
    ImageView iv_back, iv_new, iv_clear;
    EditTextClear et_search;
    FlexRadioGroup f_statu, f_unit;
    LinearLayout unitLL, statuLL;
    /**
     * Arrow icons on the column header. Their bounds are set in onCreate so setCompoundDrawables
     * can draw them.
     */
    private Drawable dropUp, dropDown;
    /**
     * True while column buttons from index 6 onward are shown. It only flips when the column group
     * has more than six children.
     */
    private boolean isUnitExpend;
    CommonTabLayout ctab;
    ViewPager viewPager;
    private BaseViewPagerAdapter mViewPagerAdapter;
    /**
     * Filter set for page 1. It is written when filters are applied on that page and read back by
     * notifyDrawer.
     */
    public String mySeacrchWord;
    public String myStart;
    public String myEnd;
    public String myType;
    public String myColumnName;
    /**
     * Filter set for page 0. Page 3 has no set of its own, so applying filters there stores
     * nothing.
     */
    public String allSearchWord;
    public String allStart;
    public String allEnd;
    public String allType;
    public String allColumnName;
    /**
     * Filter set for page 2.
     */
    public String csSearchWord;
    public String csStart;
    public String csEnd;
    public String csType;
    public String csColumnName;
    /**
     * Holds MPDataUtil.isInit() as it was at the last drawer build. While it is false, every
     * drawer slide rebuilds the radio groups, so columns loaded later still appear.
     */
    private boolean initDrawer;
    /**
     * Request code for the type chooser, matched in onActivityResult.
     */
    private final int MPTYPE_CODE = 0x457;

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_mp_main;
    }

    /**
     * The order matters: the URL is stored before MPInit runs and before the activity starts. If
     * save rejects an empty URL and shows its toast, init and the start still go ahead.
     */
    public static void enterNormal(Context c, String url) {
        save(c, url);
        new MPInit(null).init();
        c.startActivity(new Intent(c, MPMainActivity.class));
    }

    /**
     * Rewrites the URL into two values. Example: "x/dyportalserver" becomes "x/dyportalserver/",
     * then "x/", then "x/gateway/", which is stored as the URL. The base URL becomes
     * "x/gateway/dyeducationeditserver/".
     */
    private static void save(Context c, String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToastInCenter(c, "请配置URL");
            return;
        }
        // The trailing slash is added first so the suffix checks below compare whole path
        // segments.
        if (!url.endsWith("/")) {
            url += "/";
        }
        // replace removes every occurrence of the segment, not only the one at the end.
        if (url.endsWith("dyportalserver/")) {
            url = url.replace("dyportalserver/", "");
        }
        // A URL that already ends in gateway/ is kept unchanged.
        if (!url.endsWith("gateway/")) {
            url += "gateway/";
        }
        MPDataUtil.setUrl(url);
        // The plain gateway URL was stored above; only the base URL gets the service segment.
        // Editors later receive the plain one through getUrl.
        url += "dyeducationeditserver/";
        MPDataUtil.setBaseUrl(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unitLL = findViewById(R.id.unitLL);
        statuLL = findViewById(R.id.statuLL);
        iv_back = findViewById(R.id.iv_back);
        iv_new = findViewById(R.id.iv_new);
        iv_clear = findViewById(R.id.iv_clear);
        f_statu = findViewById(R.id.f_statu);
        f_unit = findViewById(R.id.f_unit);
        tv_unit = findViewById(R.id.tv_unit);
        left = findViewById(R.id.left);
        title = findViewById(R.id.title);
        right = findViewById(R.id.right);
        tv_begin = findViewById(R.id.tv_begin);
        tv_end = findViewById(R.id.tv_end);
        et_search = findViewById(R.id.et_search);
        drawer_layout = findViewById(R.id.drawer_layout);
        // setCompoundDrawables draws nothing for a drawable without bounds, so each icon gets its
        // minimum size here.
        dropDown = getResources().getDrawable(R.drawable.v_arrowbottom);
        dropDown.setBounds(0, 0, dropDown.getMinimumWidth(), dropDown.getMinimumHeight());
        dropUp = getResources().getDrawable(R.drawable.v_arrowtop);
        dropUp.setBounds(0, 0, dropUp.getMinimumWidth(), dropUp.getMinimumHeight());
        // Locked closed, the drawer ignores user swipes and can only be opened from code. The
        // listener below unlocks it once it is open, so it can be swiped shut, and locks it again
        // after it closes.
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {

            // This fires on every slide frame, both opening and closing. Each frame rebuilds the
            // groups if init was not done, then reloads the current page's saved filters.
            // Unapplied edits in the drawer are therefore discarded whenever it moves.
            @Override
            public void onDrawerSlide(View view, float v) {
                if (!initDrawer) {
                    initDrawer();
                }
                notifyDrawer();
            }

            @Override
            public void onDrawerOpened(View view) {
                drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View view) {
                drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int i) {
            }
        });

        iv_back.setOnClickListener(this);
        iv_new.setOnClickListener(this);
        iv_clear.setOnClickListener(this);
        left.setOnClickListener(this);
        right.setOnClickListener(this);
        tv_begin.setOnClickListener(this);
        tv_end.setOnClickListener(this);
        tv_unit.setOnClickListener(this);


        ctab = findViewById(R.id.ctab);
        viewPager = findViewById(R.id.viewPager);
        // initFragment must run first: it sets the title and adapter that notifyDrawer reads
        // through getCurrentItem.
        initFragment();
        initDrawer();
    }

    /**
     * Builds four copies of the same fragment. They differ only in the "title" argument, taken
     * from mTitles. The same array feeds the adapter, the tabs and the header text, so indexes 0
     * to 3 mean the same page everywhere.
     */
    private void initFragment() {
        String[] mTitles = {"稿件", "我的稿件", "审核任务", "回收站"};
        title.setText(mTitles[0]);
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (final String mTitle : mTitles) {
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
        MPMaunscriptFragment fragment1 = new MPMaunscriptFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("title", mTitles[0]);
        fragment1.setArguments(bundle1);
        MPMaunscriptFragment fragment2 = new MPMaunscriptFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("title", mTitles[1]);
        fragment2.setArguments(bundle2);
        MPMaunscriptFragment fragment3 = new MPMaunscriptFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("title", mTitles[2]);
        fragment3.setArguments(bundle3);
        MPMaunscriptFragment fragment4 = new MPMaunscriptFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putString("title", mTitles[3]);
        fragment4.setArguments(bundle4);
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        fragments.add(fragment4);
        mViewPagerAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(), fragments, mTitles);
        //为ViewPager设置适配器
        viewPager.setAdapter(mViewPagerAdapter);
        // A limit of 4 keeps all four pages alive; three would already cover the other pages.
        viewPager.setOffscreenPageLimit(4);
        ctab.setTabData(mTabEntities);
        // The tab selects the page here, and the page-change listener below moves the tab back, so
        // both controls stay in step whichever one the user touches.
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
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                //把当前的页卡条目传递过去，更新选中的标签位置
                ctab.setCurrentTab(position);
                title.setText(mTitles[position]);
                // The new button appears only on pages 0 and 1. The clear icon is hidden on every
                // page.
                if (position == 0 || position == 1) {
                    iv_new.setVisibility(View.VISIBLE);
                    iv_clear.setVisibility(View.GONE);
                } else {
                    iv_new.setVisibility(View.GONE);
                    iv_clear.setVisibility(View.GONE);
                }
            }
        });
        // The title was already set to mTitles[0] above, so the header is right even if selecting
        // the current page fires no callback.
        viewPager.setCurrentItem(0);
    }

    /**
     * The type list is fixed at eight entries. The column list is the "all" entry plus each column
     * name from MPDataUtil. Both lists start with an entry, so each group gets at least one child,
     * which the index-0 lookups elsewhere rely on.
     */
    private void initDrawer() {
        initDrawer = MPDataUtil.isInit();
        List<String> statu = new ArrayList<>();
        statu.add("全部");
        statu.add("通稿");
        statu.add("网页/APP");
        statu.add("视频稿");
        statu.add("微信组合稿");
        statu.add("微信单稿");
        statu.add("微博");
        statu.add("外链稿");
        createRadioButton(statu, f_statu, false );

        List<String> unit = new ArrayList<>();
        unit.add("全部");
        if (MPDataUtil.getUserColumn() != null && MPDataUtil.getUserColumn().size()!=0) {
            for (MoldInfo moldInfo : MPDataUtil.getUserColumn()) {
                unit.add(moldInfo.getName());
            }
        }
        // More than six entries means createRadioButton hides some, so the header shows the down
        // arrow to offer expanding.
        if (unit.size() > 6) {
            tv_unit.setCompoundDrawables(null, null, dropDown, null);
        }
        createRadioButton(unit, f_unit,true);
    }

    /**
     * Clears both groups, then restores the stored set for the current page. An empty word clears
     * the search box. The date range is restored only when both ends are set, otherwise both are
     * blanked. An empty type or column checks the first button. A stored name that matches no
     * button text leaves that group unchecked. On page 3 nothing is restored after the clear.
     */
    private void notifyDrawer() {
        f_unit.clearCheck();
        f_statu.clearCheck();
        if (viewPager.getCurrentItem() == 0) {
            if (!TextUtils.isEmpty(allSearchWord)) {
                et_search.setText(allSearchWord);
            } else {
                et_search.setText("");
            }
            if (!TextUtils.isEmpty(allStart)&&!TextUtils.isEmpty(allEnd)) {
                tv_begin.setText(allStart);
                tv_end.setText(allEnd);
            } else {
                tv_begin.setText("");
                tv_end.setText("");
            }
            if (!TextUtils.isEmpty(allColumnName)) {
                for (int i = 0; i < f_unit.getChildCount(); i++) {
                    String u1 = ((RadioButton) f_unit.getChildAt(i)).getText().toString();
                    if (allColumnName.equals(u1)) {
                        ((RadioButton) f_unit.getChildAt(i)).setChecked(true);
                        break;
                    }
                }
            } else {
                ((RadioButton) f_unit.getChildAt(0)).setChecked(true);
            }
            if (!TextUtils.isEmpty(allType)) {
                for (int i = 0; i < f_statu.getChildCount(); i++) {
                    String s1 = ((RadioButton) f_statu.getChildAt(i)).getText().toString();
                    if (allType.equals(s1)) {
                        ((RadioButton) f_statu.getChildAt(i)).setChecked(true);
                        break;
                    }
                }
            } else {
                ((RadioButton) f_statu.getChildAt(0)).setChecked(true);
            }
        } else if (viewPager.getCurrentItem() == 1) {
            if (!TextUtils.isEmpty(mySeacrchWord)) {
                et_search.setText(mySeacrchWord);
            } else {
                et_search.setText("");
            }
            if (!TextUtils.isEmpty(myStart)&&!TextUtils.isEmpty(myEnd)) {
                tv_begin.setText(myStart);
                tv_end.setText(myEnd);
            } else {
                tv_begin.setText("");
                tv_end.setText("");
            }
            if (!TextUtils.isEmpty(myColumnName)) {
                for (int i = 0; i < f_unit.getChildCount(); i++) {
                    String u1 = ((RadioButton) f_unit.getChildAt(i)).getText().toString();
                    if (myColumnName.equals(u1)) {
                        ((RadioButton) f_unit.getChildAt(i)).setChecked(true);
                        break;
                    }
                }
            } else {
                ((RadioButton) f_unit.getChildAt(0)).setChecked(true);
            }
            if (!TextUtils.isEmpty(myType)) {
                for (int i = 0; i < f_statu.getChildCount(); i++) {
                    String s1 = ((RadioButton) f_statu.getChildAt(i)).getText().toString();
                    if (myType.equals(s1)) {
                        ((RadioButton) f_statu.getChildAt(i)).setChecked(true);
                        break;
                    }
                }
            } else {
                ((RadioButton) f_statu.getChildAt(0)).setChecked(true);
            }
        } else if (viewPager.getCurrentItem() == 2) {
            if (!TextUtils.isEmpty(csSearchWord)) {
                et_search.setText(csSearchWord);
            } else {
                et_search.setText("");
            }
            if (!TextUtils.isEmpty(csStart)&&!TextUtils.isEmpty(csEnd)) {
                tv_begin.setText(csStart);
                tv_end.setText(csEnd);
            } else {
                tv_begin.setText("");
                tv_end.setText("");
            }
            if (!TextUtils.isEmpty(csColumnName)) {
                for (int i = 0; i < f_unit.getChildCount(); i++) {
                    String u1 = ((RadioButton) f_unit.getChildAt(i)).getText().toString();
                    if (csColumnName.equals(u1)) {
                        ((RadioButton) f_unit.getChildAt(i)).setChecked(true);
                        break;
                    }
                }
            } else {
                ((RadioButton) f_unit.getChildAt(0)).setChecked(true);
            }
            if (!TextUtils.isEmpty(csType)) {
                for (int i = 0; i < f_statu.getChildCount(); i++) {
                    String s1 = ((RadioButton) f_statu.getChildAt(i)).getText().toString();
                    if (csType.equals(s1)) {
                        ((RadioButton) f_statu.getChildAt(i)).setChecked(true);
                        break;
                    }
                }
            } else {
                ((RadioButton) f_statu.getChildAt(0)).setChecked(true);
            }
        }
    }

    /**
     * Shared by both groups. The group's change callback sets it and a button's click handler
     * consumes it.
     */
    private boolean mProtectFromCheckedChange = false;

    /**
     * Replaces the group's children with one inflated button per string. Null or empty lists, or a
     * null group, leave the group untouched.
     */
    private void createRadioButton(List<String> strs, final FlexRadioGroup group, final boolean controlUnit) {
        if (strs == null || strs.size() == 0)
            return;
        if (group == null)
            return;
        group.removeAllViews();
        // Width reserved for the drawer's side space, in pixels. Per-button width is (screen width
        // minus this) / 3 - 17 px. Example: 1080 px wide at density 3 gives 85 dp = 255 px, then
        // (1080 - 255) / 3 = 275, minus 17 = 258 px. The cast applies before the division, so it
        // is integer division.
        float leftAndRight = DensityUtils.dp2px(this, 64 + 18 + 3);
        float width = DensityUtils.getWidth(this);

        for (int i = 0; i < strs.size(); i++) {
            RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.v_view_radiobutton, null);
            // Longer labels get smaller text: under 5 characters 14 sp, 5 gives 12, 6 gives 11, 7
            // gives 10, and 8 or more gives 8 sp.
            if (strs.get(i).length() < 5) {
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else if (strs.get(i).length() == 5) {
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            } else if (strs.get(i).length() == 6) {
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            } else if (strs.get(i).length() == 7) {
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            }else{
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            }
            radioButton.setText(strs.get(i));
            // Only the column group folds. Buttons from index 6 on start hidden until tv_unit
            // expands them.
            if(controlUnit){
                if(i>=6){
                    radioButton.setVisibility(View.GONE);
                }
            }
            FlexboxLayout.LayoutParams param = new FlexboxLayout.LayoutParams((int) (width - leftAndRight) / 3 - 17, ViewGroup.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so the 8 px spacing does not scale with density.
            param.setMargins(8, 8, 8, 8);
            radioButton.setLayoutParams(param);
            group.addView(radioButton);
            // Registered again on each pass. Every pass installs an equal listener, so one
            // flag-setting callback stays active.
            group.setOnCheckedChangeListener(new FlexRadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(int checkedId) {
                    mProtectFromCheckedChange = true;
                }
            });
            // This lets a tap on the checked button uncheck it. Tapping an unchecked button
            // changes the selection, which sets the flag before this handler runs, so the handler
            // only resets the flag. Tapping the already-checked button causes no change, so the
            // flag is false and the group is cleared.
            radioButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!mProtectFromCheckedChange) {// click but not checked changed.
                                if (((RadioButton) v).isChecked()) {
                                    group.clearCheck();
                                }
                            } else {
                                mProtectFromCheckedChange = false;
                            }
                        }
                    }

            );
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Clicks from all eight views registered in onCreate arrive here and are told apart by
        // view id.
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_new) {
            // New manuscripts need this privilege string in MPDataUtil's list; without it only a
            // toast appears.
            if (MPDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS")) {
                startActivityForResult(new Intent(this, MPAddTypeActivity.class), MPTYPE_CODE);
            }else{
                ToastUtils.showToastInCenter(this,"暂无权限新建稿件");
            }
        } else if (id == R.id.left) {
            // Resets the drawer controls only. The stored filter fields stay as they are until the
            // right button applies.
            et_search.setText("");
            tv_begin.setText("");
            tv_end.setText("");
            f_statu.check(f_statu.getChildAt(0).getId());
            f_unit.check(f_unit.getChildAt(0).getId());
        } else if (id == R.id.right) {
            // A date range must have both ends or neither. With only one end set, a toast names
            // the missing one and nothing is applied.
            if (!TextUtils.isEmpty(tv_begin.getText().toString()) && TextUtils.isEmpty(tv_end.getText().toString())) {
                ToastUtils.showToastInCenter(this, "请选择结束时间");
            } else if (!TextUtils.isEmpty(tv_end.getText().toString()) && TextUtils.isEmpty(tv_begin.getText().toString())) {
                ToastUtils.showToastInCenter(this, "请选择开始时间");
            } else {
                if (viewPager.getCurrentItem() == 0) {
                    if (et_search.getText() != null) {
                        allSearchWord = et_search.getText().toString().trim();
                    }
                    allStart = tv_begin.getText().toString().trim();
                    allEnd = tv_end.getText().toString().trim();

                    // checkedText returns null when the group has nothing checked, so a stored
                    // type or column can be null. notifyDrawer treats null like empty and checks
                    // the first button.
                    allType = checkedText(f_statu);
                    allColumnName = checkedText(f_unit);

                } else if (viewPager.getCurrentItem() == 1) {
                    if (et_search.getText() != null) {
                        mySeacrchWord = et_search.getText().toString().trim();
                    }
                    myStart = tv_begin.getText().toString().trim();
                    myEnd = tv_end.getText().toString().trim();
                    myType = checkedText(f_statu);
                    myColumnName = checkedText(f_unit);

                } else if (viewPager.getCurrentItem() == 2) {
                    if (et_search.getText() != null) {
                        csSearchWord = et_search.getText().toString().trim();
                    }
                    csStart = tv_begin.getText().toString().trim();
                    csEnd = tv_end.getText().toString().trim();

                    csType = checkedText(f_statu);
                    csColumnName = checkedText(f_unit);

                }
                // Posted for every page, including page 3, which stored nothing.
                EventBus.getDefault().post(new UpdataVertEvent());
                drawer_layout.closeDrawer(Gravity.END);
            }
        } else if (id == R.id.tv_begin) {
            // The picked start date is kept only if it falls strictly before the current end.
            // Picking the same day as the end gives a difference of 0 and is refused. An empty end
            // accepts any start.
            CustomDatePicker.show(this, new CustomDatePicker.Callback() {
                @Override
                public void onTimeSelected(String timeString) {
                    if (timeFit(timeString, tv_end.getText().toString().trim())) {
                        tv_begin.setText(timeString);
                    } else {
                        ToastUtils.showToastInCenter(MPMainActivity.this, "开始时间必须小于结束时间");
                    }
                }
            }, "yyyy-MM-dd");
        } else if (id == R.id.tv_end) {
            // Mirrors the start picker: the end must fall strictly after the current start.
            CustomDatePicker.show(this, new CustomDatePicker.Callback() {
                @Override
                public void onTimeSelected(String timeString) {
                    if (timeFit(tv_begin.getText().toString().trim(), timeString)) {
                        tv_end.setText(timeString);
                    } else {
                        ToastUtils.showToastInCenter(MPMainActivity.this, "结束时间必须大于开始时间");
                    }
                }
            }, "yyyy-MM-dd");
        } else if (id == R.id.tv_unit) {
            // With six or fewer columns nothing is hidden, so the tap does nothing and the arrow
            // is never swapped.
            if (f_unit.getChildCount() > 6) {
                if (isUnitExpend) {
                    tv_unit.setCompoundDrawables(null, null, dropDown, null);
                    for (int i = 6; i < f_unit.getChildCount(); i++) {
                        f_unit.getChildAt(i).setVisibility(View.GONE);
                    }
                } else {
                    tv_unit.setCompoundDrawables(null, null, dropUp, null);
                    for (int i = 6; i < f_unit.getChildCount(); i++) {
                        f_unit.getChildAt(i).setVisibility(View.VISIBLE);
                    }
                }
                isUnitExpend = !isUnitExpend;
            }
        }
    }
    // 任一时间为空时视为合法
    private static boolean timeFit(String start,String end){
        // A parse failure is swallowed and leaves ret true, so unparseable text counts as a valid
        // range.
        boolean ret = true;
        if (!(TextUtils.isEmpty(start) || TextUtils.isEmpty(end))) {
            try {
                // 格式化时间
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                // a为开始时间 b为结束时间
                long a = Objects.requireNonNull(sdf.parse(start)).getTime();
                long b = Objects.requireNonNull(sdf.parse(end)).getTime();
                // Both values are midnight-based millis of the same pattern. A difference of 0
                // means the same day, which fails.
                long value = b - a;
                if (value <= 0) {
                    ret = false;
                }
            } catch (Throwable ignored) {
            }
        }
        return ret;
    }
    // Text of the checked button, or null when the group has nothing checked.
    private static String checkedText(FlexRadioGroup group) {
        // When no view in the group has the returned id, v is null and the method returns null
        // rather than throwing.
        View v = group.findViewById(group.getCheckedRadioButtonId());
        return v == null ? null : ((RadioButton) v).getText().toString();
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press first; only a closed drawer lets back leave the
        // activity.
        if (drawer_layout != null && drawer_layout.isDrawerOpen(Gravity.END)) {
            drawer_layout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, other request codes or a missing extra do nothing. Each editor
        // receives the plain gateway URL, not the base URL.
        if (requestCode == MPTYPE_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                MPAddTypeActivity.MPType mpType = (MPAddTypeActivity.MPType) data.getSerializableExtra("MPTYPE");
                if (mpType == MPAddTypeActivity.MPType.WANGYE) {
                    WangyeMainActivity.create(this,MPDataUtil.getUrl());
                } else if (mpType == MPAddTypeActivity.MPType.TONGGAO) {
                    // The "Caibian" module type decides the editor. The first matching module
                    // opens MoreManuscriptActivity and stops the search; with no match, or no
                    // module list, TonggaoMainActivity opens instead.
                    List<BizInfos.ModuleInfo> infos = BizInfos.getModuleInfos();
                    boolean isCaibian = false;
                    if (infos != null && !infos.isEmpty()) {
                        for (BizInfos.ModuleInfo info : infos) {
                            if ("Caibian".equals(info.getType())) {
                                MoreManuscriptActivity.create(this, MPDataUtil.getUrl());
                                isCaibian = true;
                                break;
                            }
                        }
                    }
                    if (!isCaibian) {
                        TonggaoMainActivity.create(this, MPDataUtil.getUrl());
                    }
                } else if (mpType == MPAddTypeActivity.MPType.WEIBO) {
                    WeiboMainActivity.create(this,MPDataUtil.getUrl());
                } else if (mpType == MPAddTypeActivity.MPType.TOUTIAO) {
                    // TOUTIAO reuses the Weibo activity through its createTop entry.
                    WeiboMainActivity.createTop(this,MPDataUtil.getUrl());
                } else if (mpType == MPAddTypeActivity.MPType.WEIXIN) {
                    WeixinMainActivity.create(this,MPDataUtil.getUrl());
                } else if (mpType == MPAddTypeActivity.MPType.WEIXINCOMB) {
                    // The combined WeChat type uses the combination entry of the same activity as
                    // the single WeChat type.
                    WeixinMainActivity.createCombination(this,MPDataUtil.getUrl());
                } else if (mpType == MPAddTypeActivity.MPType.DOUYIN) {
                    DouyinMainActivity.create(this,MPDataUtil.getUrl());
                }else if (mpType == MPAddTypeActivity.MPType.WAILIAN) {
                    WaiLiangaoActivity.enterCreat(this,MPDataUtil.getUrl());
                }
            }
        }
    }
}
