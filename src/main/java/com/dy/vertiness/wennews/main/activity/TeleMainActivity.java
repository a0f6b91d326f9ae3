/*
 * Hosts a filterable list screen with three tabbed pages and a right-hand filter drawer. Control
 * flow: `entery` stores the server base URL and user id in `TeleData`. `onCreate` then posts a
 * login request. The reply either starts setup at once or first asks the user to pick one of
 * several business domains in `popFrame`. Setup runs `TeleInit`, builds the drawer's radio groups
 * from `TeleData` lists in `initDrawerLayout`, and builds the pages in `initFragment`. Each page
 * opens the drawer through `openDraw` with its `DRAWTYPE`. Confirming copies the chosen filters
 * into the public per-mode string fields and posts an `UpdataVertEvent` on the default EventBus.
 */
package com.dy.vertiness.wennews.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewPagerAdapter;
import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.datepick.CustomDatePicker;
import com.alnelix.bizbase.view.dialogfragment.FullScreenDialog;
import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener;
import com.alnelix.bizbase.view.flexbox.FlexRadioGroup;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.event.UpdataVertEvent;
import com.dy.vertiness.wennews.http.TeleApiInterf;
import com.dy.vertiness.wennews.main.adapter.TeleDomainsAdapter;
import com.dy.vertiness.wennews.main.fragment.TeleMainFramgment;
import com.dy.vertiness.wennews.main.info.WnDomainInfo;
import com.dy.vertiness.wennews.util.TeleData;
import com.dy.vertiness.wennews.util.TeleInit;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.flexbox.FlexboxLayout;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements `View.OnClickListener` so that one `onClick` serves every drawer header, the reset
 * and confirm buttons and the two date fields, dispatching on view id.
 */
public class TeleMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tab titles, unselected icons and selected icons are parallel arrays read by the same index
     * in `initFragment`, so all three must keep the same length and order.
     */
    private String[] mTitles = {"稿件", "串联单", "我的审核"};
    private int[] normalIcons = {R.drawable.v_quanbugaojian_normal, R.drawable.v_chuanliandan_normal,
            R.drawable.v_shenherenwu_normal};
    private int[] selectlIcons = {R.drawable.v_quanbugaojian_selected, R.drawable.v_chuanliandan_selected,
            R.drawable.v_shenherenwu_selected};
    /**
     * Both lists are only appended to, in `initFragment`, one entry per title.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Each expand flag is true while its radio group shows all its buttons; `onClick` flips it
     * after showing or hiding the buttons past the sixth.
     */
    private boolean isLanmuExpend;//栏目
    private boolean isLeibieExpend;//稿件类别
    private boolean isLevelExpend;//拟播栏目
    private boolean isStatuExpend;//审核状态
    private boolean ismLanmuExpend;//栏目
    CommonTabLayout ctab;
    ViewPager vp;
    EditText et_search;
    /**
     * Kept so that anonymous callbacks (network, dialog, adapter) can pass the activity as a
     * `Context` without writing `TeleMainActivity.this`.
     */
    private TeleMainActivity mainActivity;
    /**
     * Both arrows get their bounds in `onCreate`, because `setCompoundDrawables` draws nothing for
     * a drawable with empty bounds.
     */
    Drawable arrowbottom;
    Drawable arrowtop;
    /**
     * Mirrors `TeleData.isInit()` at the time `initDrawerLayout` last ran; while false, each
     * drawer slide rebuilds the groups so that data arriving later is picked up.
     */
    private boolean initDrawer;

    /**
     * Records the mode that `onClick` (confirm) and `refreshDrawerLayout` use to decide which
     * filter fields to read and restore. It then shows only the sections that apply:
     * manuscript-style modes use the column group, type and level sections; the review mode also
     * shows status; every other mode shows the bill-column group and the date range.
     */
    public void openDraw(DRAWTYPE drawtype) {
        this.drawtype = drawtype;
        // `QUANBU` and `WODE` share one layout; they differ only in which stored fields confirm
        // and refresh use.
        if (drawtype == DRAWTYPE.QUANBU || drawtype == DRAWTYPE.WODE) {
            mLanmuLL.setVisibility(View.VISIBLE);
            lanmuLL.setVisibility(View.GONE);
            //稿件类别
            leibieLL.setVisibility(View.VISIBLE);
            //稿件时间
            llTime.setVisibility(View.GONE);
            //拟播栏目
            levelLL.setVisibility(View.VISIBLE);
            //审核状态
            statuLL.setVisibility(View.GONE);
        } else if (drawtype == DRAWTYPE.GJSHENHE) {
            // Same as the branch above, plus the review-status section.
            mLanmuLL.setVisibility(View.VISIBLE);
            lanmuLL.setVisibility(View.GONE);
            //稿件类别
            leibieLL.setVisibility(View.VISIBLE);
            //稿件时间
            llTime.setVisibility(View.GONE);
            //拟播栏目
            levelLL.setVisibility(View.VISIBLE);
            //审核状态
            statuLL.setVisibility(View.VISIBLE);

        } else {
            // Reached by `CHUANLIAND` and `CLDSHENHE`: the second column group and the start/end
            // dates replace type, level and status.
            mLanmuLL.setVisibility(View.GONE);
            lanmuLL.setVisibility(View.VISIBLE);
            //稿件类别
            leibieLL.setVisibility(View.GONE);
            //稿件时间
            llTime.setVisibility(View.VISIBLE);
            //拟播栏目
            levelLL.setVisibility(View.GONE);
            //审核状态
            statuLL.setVisibility(View.GONE);
        }
        // Opening the drawer fires `onDrawerSlide`, which restores the saved selection for the
        // mode just set.
        drawer_layout.openDrawer(Gravity.END);
    }

    /**
     * Shows a full-screen list of the domains stored in `TeleData`. Picking one finishes the setup
     * that `onCreate` skipped for an array reply. Cancelling leaves the screen entirely, since
     * nothing can be shown without a domain.
     */
    private void popFrame() {
        FullScreenDialog.show(mainActivity, R.layout.v_view_recyclerview, new FullScreenDialog.OnBindView() {
            @Override
            public void onBind(FullScreenDialog dialog, View contentView) {
                RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
                LinearLayoutManager layoutManager = new LinearLayoutManager(mainActivity);
                recyclerView.setLayoutManager(layoutManager);
                // The domain list comes from the raw JSON array text that `onCreate` saved with
                // `setBizDomains`.
                TeleDomainsAdapter adapter = new TeleDomainsAdapter(mainActivity, TeleData.getBizDomains());
                recyclerView.setAdapter(adapter);

                adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<WnDomainInfo>() {
                    @Override
                    public void onItemClick(ViewGroup parent, View view, WnDomainInfo bean, int position) {
                        // Clears the init flag only when the picked domain differs from the stored
                        // one, so that `TeleInit` reloads data for the new domain.
                        if (!TextUtils.equals(TeleData.getBizGuid(), bean.getGuidBizDomain())) {
                            TeleData.setInit(false);
                        }
                        // The guid must be set before `TeleInit` runs and before the drawer and
                        // pages are built from `TeleData`.
                        TeleData.setBizGuid(bean.getGuidBizDomain());
                        //初始化审核流程
                        new TeleInit(null).init();
                        // The drawer is built first, then the pages, then the dialog is dismissed,
                        // matching the order used for a single-domain reply in `onCreate`.
                        initDrawerLayout();
                        initFragment();
                        dialog.doDismiss();
                    }

                    @Override
                    public boolean onItemLongClick(ViewGroup parent, View view, WnDomainInfo bean, int position) {
                        return false;
                    }
                });

            }
        }).setCancelButton("取消", new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(AbstractDefineDialog abstractDefineDialog, View view) {
                // Without a chosen domain there is nothing to show, so cancel closes the activity.
                finish();
                return false;
            }
        }).setTitle("选择栏目");


    }

    /**
     * Entry point for starting this screen. The URL and user id go into `TeleData` before the
     * activity starts, because `onCreate` reads them immediately.
     */
    public static void entery(Context context, String url, String userId) {
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        TeleData.setBaseUrl(url);
        TeleData.setWorkNo(userId);
        Intent intent = new Intent(context, TeleMainActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_tele;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = this;

        arrowbottom = getResources().getDrawable(R.drawable.v_arrowbottom);
        // 这一步必须要做,否则不会显示.
        arrowbottom.setBounds(0, 0, arrowbottom.getMinimumWidth(), arrowbottom.getMinimumHeight());
        arrowtop = getResources().getDrawable(R.drawable.v_arrowtop);
        // 这一步必须要做,否则不会显示.
        arrowtop.setBounds(0, 0, arrowtop.getMinimumWidth(), arrowtop.getMinimumHeight());

        // The tab bar shows icons with 12-size text, and white dividers.
        ctab = (CommonTabLayout) findViewById(R.id.ctab);
        ctab.setIconVisible(true);
        ctab.setTextsize(12f);
        ctab.setDividerColor(getResources().getColor(android.R.color.white));

        vp = (ViewPager) findViewById(R.id.vp);
        et_search = (EditText) findViewById(R.id.et_search);
        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);

        mLanmuTV = (TextView) findViewById(R.id.mLanmuTV);
        mLanmuRG = (FlexRadioGroup) findViewById(R.id.mLanmuRG);
        mLanmuLL = (LinearLayout) findViewById(R.id.mLanmuLL);

        lanmuTV = (TextView) findViewById(R.id.lanmuTV);
        lanmuRG = (FlexRadioGroup) findViewById(R.id.lanmuRG);
        lanmuLL = (LinearLayout) findViewById(R.id.lanmuLL);

        leibieTV = (TextView) findViewById(R.id.leibieTV);
        leibieRG = (FlexRadioGroup) findViewById(R.id.leibieRG);
        leibieLL = (LinearLayout) findViewById(R.id.leibieLL);

        tvTime = (TextView) findViewById(R.id.tv_time);
        tvStart = (TextView) findViewById(R.id.tv_start);
        tvEnd = (TextView) findViewById(R.id.tv_end);
        llTime = (LinearLayout) findViewById(R.id.ll_time);

        tvReset = (TextView) findViewById(R.id.tv_reset);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);


        levelTV = (TextView) findViewById(R.id.levelTV);
        // For one specific organization code, the level section's header text is replaced.
        if ("jxrtv.com".equals(BizInfos.getOrgCode())) {
            levelTV.setText("拟播栏目");
        }
        levelRG = (FlexRadioGroup) findViewById(R.id.levelRG);
        levelLL = (LinearLayout) findViewById(R.id.levelLL);

        statuTV = (TextView) findViewById(R.id.statuTV);
        statuRG = (FlexRadioGroup) findViewById(R.id.statuRG);
        statuLL = (LinearLayout) findViewById(R.id.statuLL);

        // Locked closed, so the drawer cannot be swiped open and only `openDraw` opens it.
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        //desactiva gesto sobre el drawer
        drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Rebuilds the radio groups if the data was not ready when they were last built.
                if (!initDrawer) {
                    initDrawerLayout();
                }
                // Called on every slide step, so the checked buttons and text fields always
                // reflect the stored values of the current mode.
                refreshDrawerLayout();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Unlocked once open so the user can swipe it shut.
                drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Relocked on close so the next opening again needs `openDraw`; the soft keyboard
                // from the search box is hidden as well.
                drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        // Builds the API client on the stored base URL and asks the "DLogin" endpoint which
        // domains the stored user id may use.
        TeleApiInterf teleApi = NetClient.getInstance().initLocationManager(TeleApiInterf.class, TeleData.getBaseUrl());
        Map<String, Object> params = new HashMap<>();
        params.put("userId", TeleData.getWorkNo());
        Call<ResponseBody> businessCall = teleApi.dloginChoose("DLogin", params);
        businessCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The body is read as text once, and its first JSON value decides the path. An
                    // object means a single domain, so setup runs directly. An array means a
                    // choice is needed. Empty text ends the screen.
                    String trim = response.body().string();
                    if (!TextUtils.isEmpty(trim)) {
                        // `JSONTokener.nextValue()` parses only the first value, so a type check
                        // is enough to tell an object from an array.
                        Object nextValue = new JSONTokener(trim).nextValue();
                        if (nextValue instanceof JSONObject) {
                            // For a single-domain reply, any domain guid left from an earlier
                            // choice is cleared along with the init flag, so that `TeleInit`
                            // starts fresh.
                            if (!TextUtils.isEmpty(TeleData.getBizGuid())) {
                                //清空上一次选择的流程
                                TeleData.setInit(false);
                                TeleData.setBizGuid("");
                            }
                            //初始化审核流程
                            new TeleInit(null).init();
                            initDrawerLayout();
                            initFragment();
                        } else if (nextValue instanceof JSONArray) {
                            // The raw array text is stored as is; `popFrame` hands
                            // `TeleData.getBizDomains()` to the adapter.
                            TeleData.setBizDomains(trim);
                            popFrame();
                        }
                    } else {
                        // An empty reply gives no user information, so the screen shows a message
                        // and closes.
                        ToastUtils.showToast(mainActivity, "未获取用户信息，请重新尝试");
                        finish();
                    }
                } catch (Exception e) {
                    // Any parsing or setup failure, including a null body, ends here: its message
                    // is shown and the screen closes.
                    ToastUtils.showToast(mainActivity, e.getMessage());
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                // Timeouts and refused connections get a network message; any other failure shows
                // its own message, and the screen closes in both cases.
                if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {
                    ToastUtils.showToast(mainActivity, "网络中断,请检查您的网络状态");
                } else {
                    ToastUtils.showToast(mainActivity, throwable.getMessage());
                }
                finish();
            }
        });

    }

    /**
     * Fills the five radio groups, in the same way each time. Every list starts with an "all"
     * entry, followed by the matching `TeleData` list when it is not null. Any group with more
     * than six buttons shows only the first six, and its header gets a down arrow and a click
     * handler for expanding. Finally it wires the reset, confirm and date views to `onClick`.
     */
    private void initDrawerLayout() {
        // Captured first, so a drawer slide calls this method again until `TeleData` reports
        // initialised data.
        initDrawer = TeleData.isInit();
        List<String> mlanmus = new ArrayList<>();
        // Because this leading entry is always added, every group has at least one child, which
        // `onClick` relies on when it checks child 0 on reset.
        mlanmus.add("全部");
        if (TeleData.getColumns() != null) {
            mlanmus.addAll(TeleData.getColumns());
        }
        addRadioButton(mlanmus, mLanmuRG);
        // Example: 9 columns give 10 buttons; indices 6 to 9 are hidden, leaving 6 visible until
        // the header is tapped.
        if (mLanmuRG.getChildCount() > 6) {
            mLanmuTV.setCompoundDrawables(null, null, arrowbottom, null);
            mLanmuTV.setOnClickListener(this);
            for (int i = 0; i < mLanmuRG.getChildCount(); i++) {
                // Indices 0 to 5 stay visible, six buttons, which fill two rows of the
                // three-per-row width set in `addRadioButton`.
                if (i > 5) {
                    mLanmuRG.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }
        List<String> lanmus = new ArrayList<>();
        lanmus.add("全部");
        if (TeleData.getBillColumns() != null) {
            lanmus.addAll(TeleData.getBillColumns());
        }
        addRadioButton(lanmus, lanmuRG);

        if (lanmuRG.getChildCount() > 6) {
            lanmuTV.setCompoundDrawables(null, null, arrowbottom, null);
            lanmuTV.setOnClickListener(this);
            for (int i = 0; i < lanmuRG.getChildCount(); i++) {
                if (i > 5) {
                    lanmuRG.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }
        List<String> leibies = new ArrayList<>();
        leibies.add("全部");
        if (TeleData.getNewsTypes() != null) {
            leibies.addAll(TeleData.getNewsTypes());
        }
        addRadioButton(leibies, leibieRG);

        if (leibieRG.getChildCount() > 6) {
            leibieTV.setCompoundDrawables(null, null, arrowbottom, null);
            leibieTV.setOnClickListener(this);
            for (int i = 0; i < leibieRG.getChildCount(); i++) {
                if (i > 5) {
                    leibieRG.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }
        List<String> levels = new ArrayList<>();
        levels.add("全部");
        if (TeleData.getNewsLevel() != null) {
            levels.addAll(TeleData.getNewsLevel());
        }
        addRadioButton(levels, levelRG);

        if (levelRG.getChildCount() > 6) {
            levelTV.setCompoundDrawables(null, null, arrowbottom, null);
            levelTV.setOnClickListener(this);
            for (int i = 0; i < levelRG.getChildCount(); i++) {
                if (i > 5) {
                    levelRG.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }
        // The status list is fixed at eight entries, so it always exceeds six. Its header
        // therefore always gets the arrow and click handler, without the size check the other
        // groups use.
        List<String> statuStrs = new ArrayList<>();
        statuStrs.add("全部");
        statuStrs.add("未审核");
        statuStrs.add("已审核");
        statuStrs.add("一审通过");
        statuStrs.add("二审通过");
        statuStrs.add("三审通过");
        statuStrs.add("四审通过");
        statuStrs.add("五审通过");
        addRadioButton(statuStrs, statuRG);

        statuTV.setCompoundDrawables(null, null, arrowbottom, null);
        statuTV.setOnClickListener(this);
        for (int i = 0; i < statuRG.getChildCount(); i++) {
            if (i > 5) {
                statuRG.getChildAt(i).setVisibility(View.GONE);
            }
        }

        tvReset.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvStart.setOnClickListener(this);
        tvEnd.setOnClickListener(this);
    }

    /**
     * Replaces every button in the group with one inflated button per string. Each button is sized
     * so that three fit across the screen, and its font shrinks as the text grows longer. A null
     * or empty list, or a null group, leaves the group's existing buttons untouched.
     */
    public void addRadioButton(List<String> list, FlexRadioGroup radioGroup) {
        if (list == null || list.size() == 0 || radioGroup == null)
            return;
        // Clearing first makes repeated calls, from domain changes or drawer slides, rebuild the
        // group rather than append duplicates.
        radioGroup.removeAllViews();
        // 85 dp converted to pixels, subtracted from the screen width as horizontal space not
        // available to the buttons.
        int marog = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 85, getResources().getDisplayMetrics());
        //获取屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;

        for (String leibie : list) {
            //创建RadioButton
            RadioButton radioButton = (RadioButton) View.inflate(this, R.layout.v_view_radiobutton, null);
            // Font size by character count: under 5 gives 14 sp, 5 gives 12, 6 gives 11, 7 gives
            // 10, and anything longer 8.
            if (leibie.length() < 5) {
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else if (leibie.length() == 5) {
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            } else if (leibie.length() == 6) {
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            } else if (leibie.length() == 7) {
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else {
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            }

            radioButton.setText(leibie);
            // Width example: a 1080 px screen at density 3 makes 85 dp equal 255 px, so (1080 -
            // 255) / 3 - 17 = 275 - 17 = 258 px per button, with 8 px margins on each side.
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                    (screenWidth - marog) / 3 - 17, FlexboxLayout.LayoutParams.WRAP_CONTENT
            );
            layoutParams.setMargins(8, 8, 8, 8);
            radioButton.setLayoutParams(layoutParams);
            radioGroup.addView(radioButton);
        }

    }


    /**
     * Creates one tab entry and one page per title. Each page is told its title through the
     * "mTitle" argument. The pager and the tab bar are bound to each other, so swiping and tapping
     * stay in step.
     */
    private void initFragment() {
        for (int i = 0; i < mTitles.length; i++) {
            // A final copy of the loop index is needed because the anonymous tab entry reads it
            // later, after the loop has moved on.
            final int finalI = i;
            mTabEntities.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return mTitles[finalI];
                }

                @Override
                public int getTabSelectedIcon() {
                    return selectlIcons[finalI];
                }

                @Override
                public int getTabUnselectedIcon() {
                    return normalIcons[finalI];
                }
            });
            TeleMainFramgment framgment = new TeleMainFramgment();
            Bundle args = new Bundle();
            args.putString("mTitle", mTitles[i]);
            framgment.setArguments(args);
            mFragments.add(framgment);
        }
        vp.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(), mFragments, mTitles));
        ctab.setTabData(mTabEntities);
        // A limit of 3 keeps all three pages alive, so switching tabs does not recreate them.
        vp.setOffscreenPageLimit(3);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                       @Override
                                       public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                       }

                                       @Override
                                       public void onPageSelected(int position) {
                                           // Swiping the pager moves the tab highlight.
                                           ctab.setCurrentTab(position);
                                       }

                                       @Override
                                       public void onPageScrollStateChanged(int state) {

                                       }
                                   }
        );
        ctab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tapping a tab moves the pager; together with the page listener above, this keeps
                // both in step in each direction.
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });


    }

    /**
     * Skips the superclass call, so the base class's saved-state restore is not applied to this
     * screen.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        //don't update the fragments
    }

    @Override
    public void onClick(View view) {
        // The five header branches share one pattern. Buttons after the sixth are shown or hidden
        // according to the group's flag, and the arrow is flipped while they are. The flag is then
        // inverted. Headers get this listener only when their group has more than six buttons.
        int id = view.getId();
        if (id == R.id.mLanmuTV) {
            // The arrow is set inside the loop, so it changes only when at least one index above 5
            // exists.
            for (int i = 0; i < mLanmuRG.getChildCount(); i++) {
                if (i > 5) {
                    if (ismLanmuExpend) {
                        mLanmuRG.getChildAt(i).setVisibility(View.GONE);
                        mLanmuTV.setCompoundDrawables(null, null, arrowbottom, null);
                    } else {
                        mLanmuRG.getChildAt(i).setVisibility(View.VISIBLE);
                        mLanmuTV.setCompoundDrawables(null, null, arrowtop, null);
                    }
                }
            }
            // Inverted after the loop, so the check inside the loop sees the state from before the
            // tap.
            ismLanmuExpend = !ismLanmuExpend;
        } else if (id == R.id.lanmuTV) {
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
        } else if (id == R.id.leibieTV) {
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
        } else if (id == R.id.levelTV) {
            for (int i = 0; i < levelRG.getChildCount(); i++) {
                if (i > 5) {
                    if (isLevelExpend) {
                        levelRG.getChildAt(i).setVisibility(View.GONE);
                        levelTV.setCompoundDrawables(null, null, arrowbottom, null);
                    } else {
                        levelRG.getChildAt(i).setVisibility(View.VISIBLE);
                        levelTV.setCompoundDrawables(null, null, arrowtop, null);
                    }
                }
            }
            isLevelExpend = !isLevelExpend;
        } else if (id == R.id.statuTV) {
            for (int i = 0; i < statuRG.getChildCount(); i++) {
                if (i > 5) {
                    if (isStatuExpend) {
                        statuRG.getChildAt(i).setVisibility(View.GONE);
                        statuTV.setCompoundDrawables(null, null, arrowbottom, null);
                    } else {
                        statuRG.getChildAt(i).setVisibility(View.VISIBLE);
                        statuTV.setCompoundDrawables(null, null, arrowtop, null);
                    }
                }
            }
            isStatuExpend = !isStatuExpend;
        } else if (id == R.id.tv_reset) {
            // Checks the leading "all" button in every group and clears both dates. The stored
            // filter fields keep their values until confirm is pressed.
            lanmuRG.check(lanmuRG.getChildAt(0).getId());
            mLanmuRG.check(mLanmuRG.getChildAt(0).getId());
            leibieRG.check(leibieRG.getChildAt(0).getId());
            levelRG.check(levelRG.getChildAt(0).getId());
            statuRG.check(statuRG.getChildAt(0).getId());
            tvStart.setText("");
            tvEnd.setText("");
        } else if (id == R.id.tv_confirm) {
            // Copies only the sections that `openDraw` made visible for the current mode into that
            // mode's fields. For each radio group, the text of its checked button is taken, so
            // each group needs a checked button at this point.
            if (drawtype == DRAWTYPE.QUANBU) {
                allLanmuStr = ((RadioButton) mLanmuRG.findViewById(mLanmuRG.getCheckedRadioButtonId())).getText().toString();
                allLeibieStr = ((RadioButton) leibieRG.findViewById(leibieRG.getCheckedRadioButtonId())).getText().toString();
                allLevelStr = ((RadioButton) levelRG.findViewById(levelRG.getCheckedRadioButtonId())).getText().toString();
                allKey = et_search.getText().toString().trim();
            } else if (drawtype == DRAWTYPE.WODE) {
                mylanmuStr = ((RadioButton) mLanmuRG.findViewById(mLanmuRG.getCheckedRadioButtonId())).getText().toString();
                myLibieStr = ((RadioButton) leibieRG.findViewById(leibieRG.getCheckedRadioButtonId())).getText().toString();
                myLevelStr = ((RadioButton) levelRG.findViewById(levelRG.getCheckedRadioButtonId())).getText().toString();
                myKey = et_search.getText().toString().trim();
            } else if (drawtype == DRAWTYPE.CHUANLIAND) {
                cLanmuStr = ((RadioButton) lanmuRG.findViewById(lanmuRG.getCheckedRadioButtonId())).getText().toString();
                cStar = tvStart.getText().toString().trim();
                cEnd = tvEnd.getText().toString().trim();
                cKey = et_search.getText().toString().trim();

            } else if (drawtype == DRAWTYPE.GJSHENHE) {
                gsLanmuStr = ((RadioButton) mLanmuRG.findViewById(mLanmuRG.getCheckedRadioButtonId())).getText().toString();
                gsLeibieStr = ((RadioButton) leibieRG.findViewById(leibieRG.getCheckedRadioButtonId())).getText().toString();
                gsLevelStr = ((RadioButton) levelRG.findViewById(levelRG.getCheckedRadioButtonId())).getText().toString();
                gsStatuStr = ((RadioButton) statuRG.findViewById(statuRG.getCheckedRadioButtonId())).getText().toString();
                gsKey = et_search.getText().toString().trim();

            } else if (drawtype == DRAWTYPE.CLDSHENHE) {
                csLanmuStr = ((RadioButton) lanmuRG.findViewById(lanmuRG.getCheckedRadioButtonId())).getText().toString();
                csStar = tvStart.getText().toString().trim();
                csEnd = tvEnd.getText().toString().trim();
                csKey = et_search.getText().toString().trim();
            }
            // Posted after the fields are updated, so any listener reading the activity's public
            // fields sees the new filter.
            EventBus.getDefault().post(new UpdataVertEvent());
            drawer_layout.closeDrawer(Gravity.END);
        } else if (id == R.id.tv_start) {
            CustomDatePicker.show(this, new CustomDatePicker.Callback() {
                @Override
                public void onTimeSelected(String dateTime) {
                    // The new start date is kept only if it is not on or after the end date; when
                    // either side is empty, it is accepted.
                    if (timeFit(dateTime, tvEnd.getText().toString())) {
                        tvStart.setText(dateTime);
                    } else {
                        Toast.makeText(getApplicationContext(), "开始时间必须小于结束时间", Toast.LENGTH_SHORT).show();
                    }


                }
            }, "yyyy-MM-dd");
        } else if (id == R.id.tv_end) {
            CustomDatePicker.show(this, new CustomDatePicker.Callback() {
                @Override
                public void onTimeSelected(String dateTime) {
                    // Mirrors the start check, with the picked date as the end date.
                    if (timeFit(tvStart.getText().toString(), dateTime)) {
                        tvEnd.setText(dateTime);
                    } else {
                        Toast.makeText(getApplicationContext(), "结束时间必须大于开始时间", Toast.LENGTH_SHORT).show();
                    }
                }
            }, "yyyy-MM-dd");
        }
    }

    /**
     * Returns true when the end day is strictly later than the start day, both in "yyyy-MM-dd"
     * form. Two equal days give a difference of zero and are rejected.
     */
    private static boolean timeFit(String startTime, String endTime) {
        // An empty side means no range to compare yet, so the pick is allowed.
        if (TextUtils.isEmpty(startTime)
                || TextUtils.isEmpty(endTime))
            return true;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            long start = Objects.requireNonNull(format.parse(startTime)).getTime();
            //毫秒
            long end = Objects.requireNonNull(format.parse(endTime)).getTime();
            long minus = end - start;// 时间差：毫秒
            // Midnight times of whole days are compared, so any later day gives a positive
            // difference.
            return minus > 0;
        } catch (Throwable e) {
            // An unparsable date or a null parse result counts as acceptable, rather than blocking
            // the pick.
            return true;
        }
    }


    /**
     * Selects the drawer layout in `openDraw` and the set of stored fields used by confirm and
     * `refreshDrawerLayout`.
     */
    public enum DRAWTYPE {QUANBU, WODE, CHUANLIAND, GJSHENHE, CLDSHENHE}

    /**
     * Null until `openDraw` first runs; in that state, confirm and refresh match no branch and
     * change no fields.
     */
    private DRAWTYPE drawtype;

    /**
     * Prefixes tie fields to modes: all for `QUANBU`, my for `WODE`, c for `CHUANLIAND`, gs for
     * `GJSHENHE`, cs for `CLDSHENHE`. Only this field starts as "" and the rest start as null;
     * `TextUtils.isEmpty` treats both alike.
     */
    public String gsStatuStr = "";
    public String myLibieStr;
    public String myLevelStr;
    public String mylanmuStr;
    public String gsLanmuStr;
    DrawerLayout drawer_layout;
    private LinearLayout lanmuLL, leibieLL, llTime, levelLL, statuLL, mLanmuLL;
    private TextView lanmuTV, leibieTV, tvTime, tvStart, tvEnd, tvReset, tvConfirm, levelTV, statuTV, mLanmuTV;
    private FlexRadioGroup lanmuRG, leibieRG, levelRG, statuRG, mLanmuRG;
    /**
     * In the c and cs groups, Star and End hold the start and end date text exactly as shown in
     * the date fields.
     */
    public String cLanmuStr, cStar, cEnd, cKey;
    public String allLanmuStr, allLeibieStr, allLevelStr, allKey;
    public String gsLeibieStr, gsLevelStr, gsKey;
    public String csLanmuStr, csStar, csEnd, csKey;
    public String myKey;

    /**
     * Back first closes an open filter drawer, and only leaves the screen when the drawer is
     * already closed.
     */
    @Override
    public void onBackPressed() {
        if (drawer_layout.isDrawerOpen(Gravity.END)) {
            drawer_layout.closeDrawer(Gravity.END);
        } else
            super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
    }


    /**
     * Puts the drawer back to the last confirmed values of the current mode. Each visible group
     * checks the button whose text equals the stored string, or checks its first "all" button when
     * the stored string is empty. The date and search text are restored as well. Groups that are
     * null or empty are skipped.
     */
    private void refreshDrawerLayout() {
        if (drawtype == DRAWTYPE.QUANBU) {
            if (mLanmuRG != null && mLanmuRG.getChildCount() != 0) {
                if (!TextUtils.isEmpty(allLanmuStr)) {
                    for (int i = 0; i < mLanmuRG.getChildCount(); i++) {
                        // Matches on visible text. If the stored value no longer appears after a
                        // rebuild, nothing is checked in this loop.
                        if (((RadioButton) mLanmuRG.getChildAt(i)).getText().equals(allLanmuStr)) {
                            ((RadioButton) mLanmuRG.getChildAt(i)).setChecked(true);
                            break;
                        }
                    }
                } else {
                    // An unset filter falls back to the leading "all" button.
                    mLanmuRG.check(mLanmuRG.getChildAt(0).getId());
                }
            }
            if (leibieRG != null && leibieRG.getChildCount() != 0) {
                if (!TextUtils.isEmpty(allLeibieStr)) {
                    for (int i = 0; i < leibieRG.getChildCount(); i++) {
                        if (((RadioButton) leibieRG.getChildAt(i)).getText().equals(allLeibieStr)) {
                            ((RadioButton) leibieRG.getChildAt(i)).setChecked(true);
                            break;
                        }
                    }
                } else {
                    leibieRG.check(leibieRG.getChildAt(0).getId());
                }
            }
            if (levelRG != null && levelRG.getChildCount() != 0) {
                if (!TextUtils.isEmpty(allLevelStr)) {
                    for (int i = 0; i < levelRG.getChildCount(); i++) {
                        if (((RadioButton) levelRG.getChildAt(i)).getText().equals(allLevelStr)) {
                            ((RadioButton) levelRG.getChildAt(i)).setChecked(true);
                            break;
                        }
                    }
                } else {
                    levelRG.check(levelRG.getChildAt(0).getId());
                }
            }
            // The search box is shared by all modes, so each branch writes back its own mode's
            // keyword.
            et_search.setText(allKey);
        } else if (drawtype == DRAWTYPE.WODE) {
            if (mLanmuRG != null && mLanmuRG.getChildCount() != 0) {
                if (!TextUtils.isEmpty(mylanmuStr)) {
                    for (int i = 0; i < mLanmuRG.getChildCount(); i++) {
                        if (((RadioButton) mLanmuRG.getChildAt(i)).getText().equals(mylanmuStr)) {
                            ((RadioButton) mLanmuRG.getChildAt(i)).setChecked(true);
                            break;
                        }
                    }
                } else {
                    mLanmuRG.check(mLanmuRG.getChildAt(0).getId());
                }
            }
            if (leibieRG != null && leibieRG.getChildCount() != 0) {
                if (!TextUtils.isEmpty(myLibieStr)) {
                    for (int i = 0; i < leibieRG.getChildCount(); i++) {
                        if (((RadioButton) leibieRG.getChildAt(i)).getText().equals(myLibieStr)) {
                            ((RadioButton) leibieRG.getChildAt(i)).setChecked(true);
                            break;
                        }
                    }
                } else {
                    leibieRG.check(leibieRG.getChildAt(0).getId());
                }
            }
            if (levelRG != null && levelRG.getChildCount() != 0) {
                if (!TextUtils.isEmpty(myLevelStr)) {
                    for (int i = 0; i < levelRG.getChildCount(); i++) {
                        if (((RadioButton) levelRG.getChildAt(i)).getText().equals(myLevelStr)) {
                            ((RadioButton) levelRG.getChildAt(i)).setChecked(true);
                            break;
                        }
                    }
                } else {
                    levelRG.check(levelRG.getChildAt(0).getId());
                }
            }
            et_search.setText(myKey);
        } else if (drawtype == DRAWTYPE.CHUANLIAND) {
            if (lanmuRG != null && lanmuRG.getChildCount() != 0) {
                if (!TextUtils.isEmpty(cLanmuStr)) {
                    for (int i = 0; i < lanmuRG.getChildCount(); i++) {
                        if (((RadioButton) lanmuRG.getChildAt(i)).getText().equals(cLanmuStr)) {
                            ((RadioButton) lanmuRG.getChildAt(i)).setChecked(true);
                            break;
                        }
                    }
                } else {
                    lanmuRG.check(lanmuRG.getChildAt(0).getId());
                }
            }

            // Date-based modes restore the date range along with the bill-column choice.
            tvStart.setText(cStar);
            tvEnd.setText(cEnd);
            et_search.setText(cKey);

        } else if (drawtype == DRAWTYPE.GJSHENHE) {
            if (mLanmuRG != null && mLanmuRG.getChildCount() != 0) {
                if (!TextUtils.isEmpty(gsLanmuStr)) {
                    for (int i = 0; i < mLanmuRG.getChildCount(); i++) {
                        if (((RadioButton) mLanmuRG.getChildAt(i)).getText().equals(gsLanmuStr)) {
                            ((RadioButton) mLanmuRG.getChildAt(i)).setChecked(true);
                            break;
                        }
                    }
                } else {
                    mLanmuRG.check(mLanmuRG.getChildAt(0).getId());
                }
            }
            if (leibieRG != null && leibieRG.getChildCount() != 0) {
                if (!TextUtils.isEmpty(gsLeibieStr)) {
                    for (int i = 0; i < leibieRG.getChildCount(); i++) {
                        if (((RadioButton) leibieRG.getChildAt(i)).getText().equals(gsLeibieStr)) {
                            ((RadioButton) leibieRG.getChildAt(i)).setChecked(true);
                            break;
                        }
                    }
                } else {
                    leibieRG.check(leibieRG.getChildAt(0).getId());
                }
            }
            if (levelRG != null && levelRG.getChildCount() != 0) {
                if (!TextUtils.isEmpty(gsLevelStr)) {
                    for (int i = 0; i < levelRG.getChildCount(); i++) {
                        if (((RadioButton) levelRG.getChildAt(i)).getText().equals(gsLevelStr)) {
                            ((RadioButton) levelRG.getChildAt(i)).setChecked(true);
                            break;
                        }
                    }
                } else {
                    levelRG.check(levelRG.getChildAt(0).getId());
                }
            }
            // Only the review mode restores the status group, the one section `openDraw` shows for
            // it alone.
            if (statuRG != null && statuRG.getChildCount() != 0) {
                if (!TextUtils.isEmpty(gsStatuStr)) {
                    for (int i = 0; i < statuRG.getChildCount(); i++) {
                        if (((RadioButton) statuRG.getChildAt(i)).getText().equals(gsStatuStr)) {
                            ((RadioButton) statuRG.getChildAt(i)).setChecked(true);
                            break;
                        }
                    }
                } else {
                    statuRG.check(statuRG.getChildAt(0).getId());
                }
            }
            et_search.setText(gsKey);

        } else if (drawtype == DRAWTYPE.CLDSHENHE) {
            if (lanmuRG != null && lanmuRG.getChildCount() != 0) {
                if (!TextUtils.isEmpty(csLanmuStr)) {
                    for (int i = 0; i < lanmuRG.getChildCount(); i++) {
                        if (((RadioButton) lanmuRG.getChildAt(i)).getText().equals(csLanmuStr)) {
                            ((RadioButton) lanmuRG.getChildAt(i)).setChecked(true);
                            break;
                        }
                    }
                } else {
                    lanmuRG.check(lanmuRG.getChildAt(0).getId());
                }
            }
            tvStart.setText(csStar);
            tvEnd.setText(csEnd);
            // Same restore as the `CHUANLIAND` branch, using the cs fields instead of the c
            // fields.
            et_search.setText(csKey);
        }
    }
}
