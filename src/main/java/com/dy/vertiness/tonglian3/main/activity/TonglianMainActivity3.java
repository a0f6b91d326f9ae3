/*
 * Hosts a four-page screen whose ViewPager of fragments stays in step with a CommonTabLayout, plus
 * a right-side filter drawer that serves the first three pages. The static enter methods normalise
 * a server URL into TLDataUtil3. enterNormal then opens this screen directly, while the other
 * three open a detail screen, first running TLInit3 behind a wait dialog when initialisation has
 * not yet happened. The drawer's confirm button copies its inputs into public per-page fields and
 * posts an EventBus update event. notifyDrawer writes those same fields back into the drawer while
 * it slides. The two operate APIs report back through success and fail, which refresh both lists
 * or show the error.
 */
package com.dy.vertiness.tonglian3.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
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
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.datepick.CustomDatePicker;
import com.alnelix.bizbase.view.dialogfragment.MessageDialog;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener;
import com.alnelix.bizbase.view.edittext.EditTextClear;
import com.alnelix.bizbase.view.flexbox.FlexRadioGroup;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.tonglian3.main.event.UpdateGonggaoEvent3;
import com.dy.vertiness.tonglian3.main.event.UpdateShenheEvent3;
import com.dy.vertiness.tonglian3.main.event.UpdateYuegaoEvent3;
import com.dy.vertiness.tonglian3.main.fragment.GonggaoFragment3;
import com.dy.vertiness.tonglian3.main.fragment.GonggaoShenheFragment3;
import com.dy.vertiness.tonglian3.main.fragment.TonglianRecyclerFragment3;
import com.dy.vertiness.tonglian3.main.fragment.YuegaoFragment3;
import com.dy.vertiness.tonglian3.ui.create.activity.GonggaoCreateActivity3;
import com.dy.vertiness.tonglian3.ui.create.activity.YuegaoCreateActivity3;
import com.dy.vertiness.tonglian3.ui.create.api.OperateAppointmentApi3;
import com.dy.vertiness.tonglian3.ui.create.api.OperateContributionsApi3;
import com.dy.vertiness.tonglian3.ui.detail.activity.GonggaoDetailActivity3;
import com.dy.vertiness.tonglian3.ui.detail.activity.ReplyDetailActivity3;
import com.dy.vertiness.tonglian3.ui.detail.activity.YuegaoDetailActivity3;
import com.dy.vertiness.tonglian3.util.TLDataUtil3;
import com.dy.vertiness.tonglian3.util.TLInit3;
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

import static com.dy.vertiness.basic.util.IntentUtil.newTaskIfNeeded;

/**
 * Acts as the shared click handler for the toolbar and drawer views, and as the BasicListener that
 * receives results from both operate APIs.
 */
public class TonglianMainActivity3 extends BaseActivity
        implements View.OnClickListener , BasicListener {

    CommonTabLayout ctab;
    ViewPager viewPager;
    OperateAppointmentApi3 mAppointmentApi;
    OperateContributionsApi3 mContributionsApi;
    ImageView iv_back,iv_new,iv_clear;
    Button left,right;
    TextView title;
    FlexRadioGroup f_statu;
    TextView tv_begin,tv_end;
    EditTextClear et_search;

    /**
     * Filter state of the first page: search word, start and end date, and the checked text of the
     * f_yq and f_zt groups. Written only by the confirm branch of onClick and read back by
     * notifyDrawer.
     */
    public String ySearchWord, yStartStr,yEndStr,yYQStr,yZTStr;
    /**
     * Filter state of the second page. gStatuStr holds the checked f_statu text, or null when
     * nothing is checked.
     */
    public String gSearchWord,gStartStr,gEndStr,gStatuStr;
    /**
     * Date range of the review page, which has no search box or radio groups.
     */
    public String sStartStr,sEndStr;
    public DrawerLayout drawer_layout;
    LinearLayout statuLL;
    FlexRadioGroup f_yq,f_zt;
    LinearLayout yuegaoYQLL,yuegaoZTLL;

    /**
     * Kept so the clear action can fetch the current page's fragment and check whether it is the
     * recycle bin fragment.
     */
    private BaseViewPagerAdapter mViewPagerAdapter;

    /**
     * Set by a group's checked-change callback and consumed by the next button click. This lets a
     * click that just checked a button be told apart from a click on a button that was already
     * checked.
     */
    private boolean mProtectFromCheckedChange = false;

    /**
     * Starts TLInit3 with no listener and opens this screen right away, without waiting for the
     * init to finish.
     */
    public static void enterNormal(Context context, String url) {
        save(context, url);
        new TLInit3(null).init();
        context.startActivity(new Intent(context, TonglianMainActivity3.class));
    }

    /**
     * Normalises the URL before storing it. Example: "base/dyportalserver" gains "/", then loses
     * "dyportalserver/" to become "base/", then gains "gateway/", giving url "base/gateway/" and
     * baseUrl "base/gateway/dycommunicationserver/".
     */
    private static void save(Context context, String url) {
        // An empty or null URL only shows a toast and leaves TLDataUtil3 as it was. Callers do not
        // check for this and carry on with init and navigation.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToastInCenter(context, "请配置URL");
            return;
        }

        if (!url.endsWith("/")) {
            url = url + "/";
        }
        if (url.endsWith("dyportalserver/")) {
            url = url.replace("dyportalserver/", "");
        }
        if (!url.endsWith("gateway/")) {
            url += "gateway/";
        }
        String baseUrl=url+"dycommunicationserver/";

        TLDataUtil3.setUrl(url);
        TLDataUtil3.setBaseUrl(baseUrl);
    }

    /**
     * Opens the detail screen for camId at once if TLDataUtil3 is already initialised. Otherwise
     * it runs TLInit3 first, and only on success marks init done and navigates. On failure it
     * shows the error and opens nothing.
     */
    public static void enterYG(Context context, String url,long camId) {
        save(context, url);
        if (TLDataUtil3.isInit()){
            context.startActivity(newTaskIfNeeded(context, new Intent(context, YuegaoDetailActivity3.class).putExtra("camId",camId)));
        }else {
            // A wait dialog can only be shown from an AppCompatActivity. With any other Context
            // the init runs with no visible progress.
            if (context instanceof AppCompatActivity){
                WaitDialog.show((AppCompatActivity)context,"加载中");
            }
            new TLInit3(new TLInit3.GetTLInitListener() {
                @Override
                public void initSuccess() {
                    WaitDialog.dismiss();
                    TLDataUtil3.setInit(true);
                    context.startActivity(newTaskIfNeeded(context, new Intent(context,YuegaoDetailActivity3.class).putExtra("camId",camId)));
                }

                @Override
                public void initFail(String errMsg) {
                    WaitDialog.dismiss();
                    ToastUtils.showToast(context,errMsg);
                }
            }).init();
        }
    }

    /**
     * Same init-then-navigate pattern as enterYG, but opens the reply detail screen with id and
     * the guid extra.
     */
    public static void enterGG(Context context, String url,long id, String mainGuid) {
        save(context, url);
        if (TLDataUtil3.isInit()){
            context.startActivity(newTaskIfNeeded(context, new Intent(context, ReplyDetailActivity3.class).putExtra("id",id).putExtra("guid",mainGuid)));
        }else {
            if (context instanceof AppCompatActivity){
                WaitDialog.show((AppCompatActivity)context,"加载中");
            }
            new TLInit3(new TLInit3.GetTLInitListener() {
                @Override
                public void initSuccess() {
                    WaitDialog.dismiss();
                    TLDataUtil3.setInit(true);
                    context.startActivity(newTaskIfNeeded(context, new Intent(context, ReplyDetailActivity3.class).putExtra("id",id).putExtra("guid",mainGuid)));
                }

                @Override
                public void initFail(String errMsg) {
                    WaitDialog.dismiss();
                    ToastUtils.showToast(context,errMsg);
                }
            }).init();
        }
    }

    /**
     * Same init-then-navigate pattern, opening the contribution detail screen with cpmId.
     */
    public static void enterGG2(Context context, String url,long cpmId) {
        save(context, url);
        if (TLDataUtil3.isInit()){
            context.startActivity(newTaskIfNeeded(context, new Intent(context, GonggaoDetailActivity3.class).putExtra("cpmId",cpmId)));
        }else {
            if (context instanceof AppCompatActivity){
                WaitDialog.show((AppCompatActivity)context,"加载中");
            }
            new TLInit3(new TLInit3.GetTLInitListener() {
                @Override
                public void initSuccess() {
                    WaitDialog.dismiss();
                    TLDataUtil3.setInit(true);
                    context.startActivity(newTaskIfNeeded(context, new Intent(context,GonggaoDetailActivity3.class).putExtra("cpmId",cpmId)));
                }

                @Override
                public void initFail(String errMsg) {
                    WaitDialog.dismiss();
                    ToastUtils.showToast(context,errMsg);
                }
            }).init();
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_tonglian_main3;
    }

    /**
     * Left empty without calling super, so the framework's view-state restore through this method
     * is skipped.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both APIs receive this activity, and their results arrive in success and fail below.
        mAppointmentApi = new OperateAppointmentApi3(this);
        mContributionsApi = new OperateContributionsApi3(this);


        statuLL = findViewById(R.id.statuLL);
        iv_back = findViewById(R.id.iv_back);
        iv_new = findViewById(R.id.iv_new);
        iv_clear = findViewById(R.id.iv_clear);
        f_statu = findViewById(R.id.f_statu);
        left = findViewById(R.id.left);
        title = findViewById(R.id.title);
        right = findViewById(R.id.right);
        tv_begin = findViewById(R.id.tv_begin);
        tv_end = findViewById(R.id.tv_end);
        et_search = findViewById(R.id.et_search);
        drawer_layout = findViewById(R.id.drawer_layout);
        f_yq = findViewById(R.id.f_yq);
        f_zt = findViewById(R.id.f_zt);
        yuegaoZTLL = findViewById(R.id.yuegaoZTLL);
        yuegaoYQLL = findViewById(R.id.yuegaoYQLL);

        dropDown = getResources().getDrawable(R.drawable.v_arrowbottom);
        dropDown.setBounds(0, 0, dropDown.getMinimumWidth(), dropDown.getMinimumHeight());

        dropUp = getResources().getDrawable(R.drawable.v_arrowtop);
        dropUp.setBounds(0, 0, dropUp.getMinimumWidth(), dropUp.getMinimumHeight());


        // Locked closed so an edge swipe cannot open the drawer. Once open it is unlocked so it
        // can be swiped shut, and closing locks it again.
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // If TLDataUtil3 was not initialised when the radio groups were last built, they
                // are rebuilt here. notifyDrawer then runs on every slide callback, so the drawer
                // always shows the current page's saved filters.
                if (!initDrawer) {
                    initDrawer();
                }
                notifyDrawer();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });


        iv_back.setOnClickListener(this);
        iv_new.setOnClickListener(this);
        iv_clear.setOnClickListener(this);
        left.setOnClickListener(this);
        right.setOnClickListener(this);
        tv_begin.setOnClickListener(this);
        tv_end.setOnClickListener(this);



        ctab = findViewById(R.id.ctab);
        viewPager = findViewById(R.id.viewPager);

        // Pages and tabs are set up before the drawer, because notifyDrawer and the confirm button
        // read viewPager's current item.
        initFragment();

        initDrawer();
    }

    private void initFragment() {
        // These titles feed the tabs, the pager adapter and the toolbar title, so their order must
        // match the fragment order below.
        final String[] mTitles = new String[]{"约稿", "供稿", "审核任务", "回收站"};
        // Set directly because setCurrentItem(0) on a new pager is not a page change, so
        // onPageSelected does not run for the first page.
        title.setText(mTitles[0]);
        final ArrayList<CustomTabEntity> list = new ArrayList<>();
        for (int i = 0, len = mTitles.length; i < len; i++) {
            String mTitle = mTitles[i];
            list.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return mTitle;
                }

                @Override
                public int getTabSelectedIcon() {
                    // Zero icon resources: the tabs show text only.
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });
        }

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new YuegaoFragment3());
        fragments.add(new GonggaoFragment3());
        fragments.add(new GonggaoShenheFragment3());
        fragments.add(new TonglianRecyclerFragment3());

        mViewPagerAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(), fragments, mTitles);
        viewPager.setAdapter(mViewPagerAdapter);
        // Four is more than the other three pages, so every fragment stays alive. The clear action
        // relies on this when it fetches the recycle bin fragment.
        viewPager.setOffscreenPageLimit(4);
        ctab.setTabData(list);
        // Tab taps drive the pager, and the page listener below drives the tab back, keeping both
        // on the same index.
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
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                ctab.setCurrentTab(position);
                // The review page is titled "供稿审核" in the toolbar while its tab still reads
                // "审核任务".
                title.setText(mTitles[position].replace("审核任务","供稿审核"));
                // The create button shows only on the first two pages, and the clear button only
                // on the recycle bin page (index 3).
                if (position == 0 || position == 1) {
                    iv_new.setVisibility(View.VISIBLE);
                    iv_clear.setVisibility(View.GONE);
                } else if (position == 2) {
                    iv_new.setVisibility(View.GONE);
                    iv_clear.setVisibility(View.GONE);
                } else if (position == 3) {
                    iv_new.setVisibility(View.GONE);
                    iv_clear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        viewPager.setCurrentItem(0);
    }

    private Drawable dropDown;
    private Drawable dropUp;

    private boolean initDrawer;

    /**
     * Records whether TLDataUtil3 was initialised at build time, so onDrawerSlide can rebuild the
     * groups later if it was not. Each rebuild removes the old buttons, which drops any current
     * selection.
     */
    private void initDrawer() {
        initDrawer = TLDataUtil3.isInit();

        List<String> statuList = new ArrayList<>();
        statuList.add("全部");
        statuList.add("未选用");
        statuList.add("已选用");
        createRadioButton(statuList, f_statu);

        List<String> yqList = new ArrayList<>();
        yqList.add("全部");
        yqList.add("文字");
        yqList.add("图片");
        yqList.add("视频");
        createRadioButton(yqList, f_yq);

        List<String> ztList = new ArrayList<>();
        ztList.add("我发布的");
        ztList.add("我回复的");
        createRadioButton(ztList, f_zt);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_new) {
            // Creating an item needs a privilege code from TLDataUtil3's list. Without it the user
            // only gets a toast.
            if (viewPager.getCurrentItem() == 0) {
                if (TLDataUtil3.getPrivilegeList().contains("PID_TongL_edityue")) {
                    startActivity(new Intent(this, YuegaoCreateActivity3.class));
                } else {
                    ToastUtils.showToastInCenter(this, "暂无新建约稿权限");
                }
            } else if (viewPager.getCurrentItem() == 1) {
                if (TLDataUtil3.getPrivilegeList().contains("PID_TongL_editgong")) {
                    startActivity(new Intent(this, GonggaoCreateActivity3.class));
                } else {
                    ToastUtils.showToastInCenter(this, "暂无新建供稿权限");
                }
            }
        } else if (id == R.id.iv_clear) {
            // The guards stop the action unless the current page is the recycle bin fragment and
            // its inner pager exists. That inner pager's index chooses which bin to empty: 0 for
            // 约稿, 1 for 供稿, anything else does nothing.
            if (mViewPagerAdapter == null) return;
            Fragment fragment = mViewPagerAdapter.getItem(viewPager.getCurrentItem());
            if (!(fragment instanceof TonglianRecyclerFragment3)) return;
            if (((TonglianRecyclerFragment3) fragment).viewPager == null) return;
            int currentItem = ((TonglianRecyclerFragment3) fragment).viewPager.getCurrentItem();
            if (currentItem==0){
                MessageDialog.show(this, "提示", "是否清空约稿回收站?", "清空", "取消").setOkButton(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                        // The result of the clear call comes back through success or fail on this
                        // activity.
                        mAppointmentApi.appointmentCeanRecycleBin();
                        return false;
                    }
                }).setButtonOrientation(LinearLayout.HORIZONTAL);
            }else if (currentItem==1){
                MessageDialog.show(this, "提示", "是否清空供稿回收站?", "清空", "取消").setOkButton(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                        mContributionsApi.provideCleanRecycleBin();
                        return false;
                    }
                }).setButtonOrientation(LinearLayout.HORIZONTAL);
            }
        } else if (id == R.id.left) {
            // Resets the drawer by checking the first button of each group. This needs initDrawer
            // to have filled the groups, because getChildAt(0) on an empty group returns null.
            et_search.setText("");
            tv_begin.setText("");
            tv_end.setText("");
            f_statu.check(f_statu.getChildAt(0).getId());
            f_yq.check(f_yq.getChildAt(0).getId());
            f_zt.check(f_zt.getChildAt(0).getId());
        } else if (id == R.id.right) {
            // A date range must be given with both ends or neither. A lone start or end date stops
            // the confirm with a toast and leaves the saved filters unchanged.
            if (!TextUtils.isEmpty(tv_begin.getText().toString()) && TextUtils.isEmpty(tv_end.getText().toString())) {
                ToastUtils.showToastInCenter(this, "请选择结束时间");
                return;
            }else if (!TextUtils.isEmpty(tv_end.getText().toString()) && TextUtils.isEmpty(tv_begin.getText().toString())){
                ToastUtils.showToastInCenter(this, "请选择开始时间");
                return;
            }

            // Only the current page's fields are overwritten, so each page keeps its own filters.
            // On the recycle bin page nothing is saved or posted, and the drawer still closes.
            if (viewPager.getCurrentItem() == 0) {
                if (et_search.getText() != null) ySearchWord = et_search.getText().toString().trim();
                yStartStr = tv_begin.getText().toString().trim();
                yEndStr = tv_end.getText().toString().trim();
                RadioButton radioButton = f_yq.findViewById(f_yq.getCheckedRadioButtonId());
                // Stores the visible text of the checked button, or null if none is checked.
                // notifyDrawer later matches that text to restore the selection.
                yYQStr = radioButton == null ? null : radioButton.getText().toString();
                RadioButton radioButton2 = f_zt.findViewById(f_zt.getCheckedRadioButtonId());
                yZTStr = radioButton2 == null ? null : radioButton2.getText().toString();
                EventBus.getDefault().post(new UpdateYuegaoEvent3());
            } else if (viewPager.getCurrentItem() == 1) {
                if (et_search.getText() != null) gSearchWord = et_search.getText().toString().trim();
                RadioButton radioButton3 = f_statu.findViewById(f_statu.getCheckedRadioButtonId());
                gStatuStr = radioButton3 == null ? null : radioButton3.getText().toString();
                gStartStr = tv_begin.getText().toString().trim();
                gEndStr = tv_end.getText().toString().trim();
                EventBus.getDefault().post(new UpdateGonggaoEvent3());
            } else if (viewPager.getCurrentItem() == 2) {
                sStartStr = tv_begin.getText().toString().trim();
                sEndStr = tv_end.getText().toString().trim();
                EventBus.getDefault().post(new UpdateShenheEvent3());
            }
            drawer_layout.closeDrawer(Gravity.END);
        } else if (id == R.id.tv_begin) {
            CustomDatePicker.show(this, new CustomDatePicker.Callback() {
                @Override
                public void onTimeSelected(String timestamp) {
                    // Accepts the picked start only if timeFit agrees with the current end date.
                    // An empty end date always passes.
                    boolean b = timeFit(timestamp, tv_end.getText().toString().trim());
                    if (b) {
                        tv_begin.setText(timestamp);
                    } else {
                        ToastUtils.showToastInCenter(TonglianMainActivity3.this, "开始时间必须小于结束时间");
                    }
                }
            }, "yyyy-MM-dd");

        } else if (id == R.id.tv_end) {
            CustomDatePicker.show(this, new CustomDatePicker.Callback() {
                @Override
                public void onTimeSelected(String timestamp) {
                    if (timeFit(tv_begin.getText().toString().trim(), timestamp)) {
                        tv_end.setText(timestamp);
                    } else {
                        ToastUtils.showToastInCenter(TonglianMainActivity3.this, "结束时间必须大于开始时间");
                    }
                }
            }, "yyyy-MM-dd");
        }
    }

    /**
     * Returns true when either string is empty, so a half-filled range can still be picked.
     * Otherwise the end must be strictly later, so the same day for both gives a gap of 0 and
     * returns false. A parse failure, including a null from parse hitting requireNonNull, is
     * swallowed and leaves true.
     */
    private static boolean timeFit(String start, String end) {
        boolean flag = true;
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) return flag;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            long s = Objects.requireNonNull(dateFormat.parse(start)).getTime();
            long e = Objects.requireNonNull(dateFormat.parse(end)).getTime();
            long gap = e - s;
            flag = gap > 0;
        }catch (Throwable t){
        }
        return flag;
    }

    /**
     * Back closes the open filter drawer first, and only leaves the screen when the drawer is
     * shut.
     */
    @Override
    public void onBackPressed() {
        if (drawer_layout != null && drawer_layout.isDrawerOpen(Gravity.END)) {
            drawer_layout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Rebuilds the group from scratch for the given labels. A null or empty list, or a null group,
     * leaves the group untouched.
     */
    private void createRadioButton(List<String> name, FlexRadioGroup group) {
        if (name == null || name.size() == 0 || group == null) return;

        group.removeAllViews();

        // Button width is (screen width from DensityUtils minus 85dp) / 3 - 17 px, which fits
        // three per row. Example: 1080 px at density 3 gives (1080 - 255) / 3 - 17 = 258 px.
        float dp = DensityUtils.dp2px(this, 85f);
        float width = DensityUtils.getWidth(this);

        FlexboxLayout.LayoutParams params;

        for (int i = 0; i < name.size(); i++) {

            final RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.v_view_radiobutton, null);

            // Font size shrinks with label length: under 5 characters 14sp, 5 gives 12sp, 6 gives
            // 11sp, 7 gives 10sp, and longer labels 8sp.
            if (name.get(i).length() < 5) {
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            } else if (name.get(i).length() == 5) {
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            } else if (name.get(i).length() == 6) {
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
            } else if (name.get(i).length() == 7) {
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
            } else {
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f);
            }

            radioButton.setText(name.get(i));

            // Buttons from the seventh onward are added but hidden, so at most six show.
            if (i >= 6) {
                radioButton.setVisibility(View.GONE);
            }

            params = new FlexboxLayout.LayoutParams((int) ((width - dp) / 3) - 17, ViewGroup.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so this is 8 px on each side, not 8dp.
            params.setMargins(8, 8, 8, 8);

            radioButton.setLayoutParams(params);
            group.addView(radioButton);

            // Set again on every pass with the same body, so only the last assignment stays on the
            // group.
            group.setOnCheckedChangeListener(new FlexRadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(int checkId) {
                    mProtectFromCheckedChange = true;
                }
            });

            // Tapping the already checked button clears the selection
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Relies on the group's change callback running before this click listener. A
                    // click that newly checks the button sets the flag first, and this branch just
                    // resets it. A click on an already checked button fires no change, so the flag
                    // is still false and the group is cleared.
                    if (!mProtectFromCheckedChange) {
                        if (((RadioButton) v).isChecked()) {
                            group.clearCheck();
                        }
                    } else {
                        mProtectFromCheckedChange = false;
                    }
                }
            });

        }
    }

    /**
     * f_statu is cleared at the start for every page, so on the first page it stays empty. Each
     * branch then shows only the controls that page uses and writes back its saved fields. Dates
     * are restored only when both ends were saved.
     */
    private void notifyDrawer() {
        f_statu.clearCheck();
        if (viewPager.getCurrentItem() == 0) {
            et_search.setVisibility(View.VISIBLE);
            yuegaoYQLL.setVisibility(View.VISIBLE);
            yuegaoZTLL.setVisibility(View.VISIBLE);
            statuLL.setVisibility(View.GONE);

            et_search.setHint("搜索发布人");
            if (!TextUtils.isEmpty(ySearchWord)) {
                et_search.setText(ySearchWord);
            } else {
                et_search.setText("");
            }
            if (TextUtils.isEmpty(yStartStr) || TextUtils.isEmpty(yEndStr)) {
                tv_begin.setText("");
                tv_end.setText("");
            } else {
                tv_begin.setText(yStartStr);
                tv_end.setText(yEndStr);
            }

            // Restores the saved choice by matching button text. With no saved text the first
            // button ("全部") is checked instead.
            if (!TextUtils.isEmpty(yYQStr)) {
                for (int i = 0; i < f_yq.getChildCount(); i++) {
                    if (yYQStr.equals(((RadioButton)f_yq.getChildAt(i)).getText().toString())) {
                        ((RadioButton)f_yq.getChildAt(i)).setChecked(true);
                        break;
                    }
                }
            } else {
                ((RadioButton)f_yq.getChildAt(0)).setChecked(true);
            }

            if (!TextUtils.isEmpty(yZTStr)) {
                for (int i = 0; i < f_zt.getChildCount(); i++) {
                    if (yZTStr.equals(((RadioButton)f_zt.getChildAt(i)).getText().toString())) {
                        ((RadioButton)f_zt.getChildAt(i)).setChecked(true);
                        break;
                    }
                }
            } else {
                ((RadioButton)f_zt.getChildAt(0)).setChecked(true);
            }

        } else if (viewPager.getCurrentItem() == 1) {
            et_search.setVisibility(View.VISIBLE);
            statuLL.setVisibility(View.VISIBLE);

            et_search.setHint("搜索供稿人");
            if (!TextUtils.isEmpty(gSearchWord)) {
                et_search.setText(gSearchWord);
            } else {
                et_search.setText("");
            }
            yuegaoYQLL.setVisibility(View.GONE);
            yuegaoZTLL.setVisibility(View.GONE);

            if (TextUtils.isEmpty(gStartStr) || TextUtils.isEmpty(gEndStr)) {
                tv_begin.setText("");
                tv_end.setText("");
            } else {
                tv_begin.setText(gStartStr);
                tv_end.setText(gEndStr);
            }

            if (!TextUtils.isEmpty(gStatuStr)) {
                for (int i = 0; i < f_statu.getChildCount(); i++) {
                    if (gStatuStr.equals(((RadioButton)f_statu.getChildAt(i)).getText().toString())) {
                        ((RadioButton)f_statu.getChildAt(i)).setChecked(true);
                        break;
                    }
                }
            } else {
                ((RadioButton)f_statu.getChildAt(0)).setChecked(true);
            }

        } else if (viewPager.getCurrentItem() == 2) {
            yuegaoYQLL.setVisibility(View.GONE);
            yuegaoZTLL.setVisibility(View.GONE);

            et_search.setVisibility(View.GONE);
            statuLL.setVisibility(View.GONE);

            if (TextUtils.isEmpty(sStartStr) || TextUtils.isEmpty(sEndStr)) {
                tv_begin.setText("");
                tv_end.setText("");
            } else {
                tv_begin.setText(sStartStr);
                tv_end.setText(sEndStr);
            }
        }
    }

    /**
     * Any successful operation refreshes both the 约稿 and 供稿 lists, since this callback does not
     * say which one changed.
     */
    @Override
    public void success(String message) {
        EventBus.getDefault().post(new UpdateGonggaoEvent3());
        EventBus.getDefault().post(new UpdateYuegaoEvent3());
        ToastUtils.showToast(this,message);
    }

    @Override
    public void fail(String errMsg) {
        ToastUtils.showToast(this,errMsg);
    }

}
