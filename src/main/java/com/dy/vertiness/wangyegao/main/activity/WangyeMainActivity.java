/*
 * Runs the manuscript screen: a ViewPager with five WangyeMainFragment pages under a
 * CommonTabLayout, an end-side drawer for a search keyword and a column filter, and a popup that
 * reaches the two hidden pages. Tab clicks move the pager, and page changes update the highlighted
 * tab, the title and the add and clear icons. Pages 0 to 2 each keep their own keyword and column
 * in public fields; confirming the drawer sets them and posts UpdataVertEvent. The clear icon
 * empties the recycle page through WangyeOperateApi or deletes the user's drafts in Realm. Static
 * entry methods first store a normalized server URL, then open this activity or
 * WangyeModifyActivity, running WangyeInit first when it has not finished.
 */
package com.dy.vertiness.wangyegao.main.activity;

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
import com.dy.vertiness.wangyegao.db.WangyeDraftModel;
import com.dy.vertiness.wangyegao.main.fragment.WangyeMainFragment;
import com.dy.vertiness.wangyegao.ui.modify.activity.WangyeModifyActivity;
import com.dy.vertiness.wangyegao.ui.modify.api.WangyeOperateApi;
import com.dy.vertiness.wangyegao.ui.search.activity.WangyeSearchActivity;
import com.dy.vertiness.wangyegao.util.WangyeDataUtil;
import com.dy.vertiness.wangyegao.util.WangyeInit;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.flexbox.FlexboxLayout;

import io.realm.Realm;
import io.realm.RealmAsyncTask;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import static com.dy.vertiness.basic.util.IntentUtil.newTaskIfNeeded;

public class WangyeMainActivity extends BaseActivity implements View.OnClickListener, BasicListener {

    /**
     * Intent extra whose int value is passed, unchanged, as the "index" argument to every
     * fragment.
     */
    public static final String TOP_INDEX = "TOP_INDEX";     //要进入的是哪个页面


    /**
     * Intent extra choosing the starting page; onCreate applies only values 1 to 3.
     */
    public static final String BOTTOM_INDEX = "bottom_index";



    ViewPager vp;
    CommonTabLayout ctab;
    ImageView add;    //添加
    ImageView back;     //返回
    ImageView sousuo;    //搜索
    ImageView clear;   //垃圾桶    清空

    TextView title;           //标题

    /**
     * Array positions are page indices 0 to 4. Position 3 is the menu tab that opens the popup,
     * and position 4's tab is hidden, so page 4 shows position 3 as its highlighted tab.
     */
    private String[] mTitles = {"部门稿件", "我的稿件", "审核任务", "• • •", "草稿"};

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();    //ctab的数据源

    private ArrayList<Fragment> mFragments = new ArrayList<>();              //pager的数据源

    /**
     * Kept so anonymous callbacks, where this means the callback, can still reach the activity.
     */
    WangyeMainActivity activity;

    /**
     * Pending draft-deletion transaction, cancelled in onDestroy if it is still running.
     */
    private RealmAsyncTask realmAsyncTask;
    private Realm realm;

    private WangyeOperateApi operateApi;


    public DrawerLayout drawer_layout;
    private FlexRadioGroup lanmuRG;
    private TextView lanmuTv;


    private boolean isLanmuExpend;       //是否展开了栏目列表  默认否
    private Drawable arrowbottom;
    private Drawable arrowtop;
    /**
     * False until initDrawer runs while WangyeDataUtil.isInit() is true; while false, every drawer
     * slide rebuilds the column list.
     */
    private boolean initDrawer;

    private EditText et_search;
    private TextView chongzhi;
    private TextView queding;

    /**
     * Kept so onClick can dismiss the menu once one of its items is tapped.
     */
    private PopupWindow popupWindow;


    //全部中所选择的搜索和栏目
    public String allSearch;
    /**
     * Filter confirmed for page 0. The column is stored as button text, not as an id.
     */
    public String allColunm;

    /**
     * Same pair for page 1; pages 3 and 4 have no filter fields.
     */
    public String myColumn;
    public String mySearch;

    public String auditSearch;
    public String auditColumn;

    /**
     * The body is empty and does not call super, so the framework never passes the saved view
     * hierarchy state back to the views.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_main;
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press, and only a closed drawer lets the activity finish.
        if (drawer_layout.isDrawerOpen(Gravity.END)) {
            drawer_layout.closeDrawer(Gravity.END);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pan rather than resize when the keyboard opens for the drawer's search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        activity = this;

        realm = Realm.getDefaultInstance();

        operateApi = new WangyeOperateApi(this);
        //绑定布局View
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


        arrowbottom = getResources().getDrawable(R.drawable.v_arrowbottom);
        arrowbottom.setBounds(0, 0, arrowbottom.getMinimumWidth(), arrowbottom.getMinimumHeight());
        arrowtop = getResources().getDrawable(R.drawable.v_arrowtop);
        arrowtop.setBounds(0, 0, arrowtop.getMinimumWidth(), arrowtop.getMinimumHeight());


        drawer_layout = findViewById(R.id.drawer_layout);
        // Locked closed so a swipe cannot open it; only a call in code can open it.
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // onDrawerSlide fires on every frame of a slide. The column list is rebuilt on
                // each frame until the user data is ready, and the fields are reloaded on every
                // frame.
                if (!initDrawer) {
                    initDrawer();                    //第一次打开侧滑栏
                }
                // Loads the current page's stored keyword and column into the drawer before it is
                // seen.
                refreshDrawerLayout();   //每次打开都要刷新
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Unlocking once open lets the user swipe it shut; onDrawerClosed locks it again.
                drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                //关闭软键盘
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // Uses the decor view's token, so the keyboard is hidden whichever field had
                    // focus.
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        // Builds the column buttons at startup, so the drawer has content even if data isn't ready
        // yet.
        initDrawer();

        int index = getIntent().getIntExtra(TOP_INDEX, 0);
        initFragment(index);

        int ctabIndex = getIntent().getIntExtra(BOTTOM_INDEX, 0);
        // With five tabs, getTabCount() - 1 is 4. A value of 0 is already shown, and 4 or more is
        // ignored, so only 1, 2 and 3 change the page.
        if (ctabIndex == 0 || ctabIndex >= ctab.getTabCount() - 1) return;

        ctab.setCurrentTab(ctabIndex);
        ctab.notifyDataSetChanged();
        vp.setCurrentItem(ctabIndex);


    }

    private void initDrawer() {
        // Read before building. If the data isn't ready, the flag stays false and the next slide
        // retries.
        initDrawer = WangyeDataUtil.isInit();
        List<String> strings = new ArrayList<>();
        strings.add("全部");
        // A null or empty column list leaves only the leading all entry, so the group always has
        // at least one button.
        if (WangyeDataUtil.getUserColumn() != null && WangyeDataUtil.getUserColumn().size() != 0) {
            for (MoldInfo moldInfo : WangyeDataUtil.getUserColumn()) {
                strings.add(moldInfo.getName());
            }
        }
        // Rebuilding clears the old buttons first, so repeated calls do not stack duplicates.
        addRadioButton(strings, lanmuRG);

        // Only the first six buttons show. For example, 9 user columns plus the all entry make 10
        // buttons; indices 6 to 9 are hidden, and lanmuTV becomes an expand toggle with a down
        // arrow.
        if (lanmuRG.getChildCount() > 6) {
            lanmuTv.setCompoundDrawables(null, null, arrowbottom, null);

            lanmuTv.setOnClickListener(this::onClick);
            for (int i = 0; i < lanmuRG.getChildCount(); i++) {
                if (i > 5) {
                    lanmuRG.getChildAt(i).setVisibility(View.GONE);   //大于6个栏目的都要隐藏掉
                }
            }
        }

        // Child 0 is always the all entry added first.
        lanmuRG.check(lanmuRG.getChildAt(0).getId());                   //默认选择第一个
    }

    /**
     * Pages 0, 1 and 2 each restore their own keyword and column, matched by button text. If the
     * text matches no button, the old check stays. An empty stored column falls back to child 0.
     * Pages 3 and 4 leave the drawer as it was.
     */
    private void refreshDrawerLayout() {

        if (vp.getCurrentItem() == 0) {
            et_search.setText(allSearch != null ? allSearch : "");
            if (lanmuRG != null && lanmuRG.getChildCount() != 0) {
                if (!TextUtils.isEmpty(allColunm)) {
                    for (int i1 = 0; i1 < lanmuRG.getChildCount(); i1++) {
                        // The first button whose text equals the stored column wins, so duplicate
                        // column names resolve to the earlier one.
                        if (((RadioButton) lanmuRG.getChildAt(i1)).getText().equals(allColunm)) {
                            ((RadioButton) lanmuRG.getChildAt(i1)).setChecked(true);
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
                    for (int i1 = 0; i1 < lanmuRG.getChildCount(); i1++) {
                        if (((RadioButton) lanmuRG.getChildAt(i1)).getText().equals(myColumn)) {
                            ((RadioButton) lanmuRG.getChildAt(i1)).setChecked(true);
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
                    for (int i1 = 0; i1 < lanmuRG.getChildCount(); i1++) {
                        if (((RadioButton) lanmuRG.getChildAt(i1)).getText().equals(auditColumn)) {
                            ((RadioButton) lanmuRG.getChildAt(i1)).setChecked(true);
                            break;
                        }
                    }
                } else {
                    lanmuRG.check(lanmuRG.getChildAt(0).getId());
                }
            }
        }
    }

    private void addRadioButton(List<String> strings, FlexRadioGroup flexboxLayout) {
        // Null or empty input, or a null group, returns before removeAllViews, so existing buttons
        // stay.
        if (strings == null || strings.size() == 0 || flexboxLayout == null) {
            return;
        }
        flexboxLayout.removeAllViews();

        // 85dp converted to pixels, taken off the screen width before splitting it into three
        // columns.
        int i = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 85f, getResources().getDisplayMetrics());
        DisplayMetrics dm = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;


        for (String s : strings) {
            RadioButton radioButton = (RadioButton) View.inflate(this, R.layout.v_view_radiobutton, null);

            // Longer names get a smaller font so they fit the fixed width: under 5 chars 14sp, 5
            // chars 12sp, 6 chars 11sp, 7 chars 10sp, and 8 or more 8sp.
            if (s.length() < 5) {
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else if (s.length() == 5) {
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            } else if (s.length() == 6) {
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            } else if (s.length() == 7) {
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else {
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            }
            radioButton.setText(s);


            // Three buttons per row. For example, at 1080px wide and density 3, 85dp is 255px, so
            // (1080 - 255) / 3 - 17 = 258px wide, with 8px margins on every side.
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams((screenWidth - i) / 3 - 17, FlexboxLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(8, 8, 8, 8);
            radioButton.setLayoutParams(layoutParams);
            flexboxLayout.addView(radioButton);
        }
    }


    private void initFragment(int index) {

        // One tab entity and one fragment per title, so tab positions and page positions stay
        // aligned.
        for (String title : mTitles) {
            mTabEntities.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    // Each entity keeps its own loop value, since the enhanced-for variable is a
                    // fresh effectively final local on each pass.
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

            WangyeMainFragment fragment = new WangyeMainFragment();
            Bundle bundle = new Bundle();
            // The fragment receives its title under "mTitle"; the same TOP_INDEX value goes to all
            // five.
            bundle.putString("mTitle", title);
            bundle.putInt("index", index);
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }

        // Tabs are reached as children of the tab layout's first LinearLayout. Child 4 is hidden,
        // and child 3 gets a click listener that shows the popup. The instanceof and null checks
        // skip both steps if that structure differs.
        ctab.setTabData(mTabEntities);

        //隐藏草稿标签
        if (ctab.getChildAt(0) instanceof LinearLayout && ((LinearLayout) ctab.getChildAt(0)).getChildAt(4) != null)
            ((LinearLayout) ctab.getChildAt(0)).getChildAt(4).setVisibility(View.GONE);

        //点击显示回收站，草稿
        if (ctab.getChildAt(0) instanceof LinearLayout && ((LinearLayout) ctab.getChildAt(0)).getChildAt(3) != null)
            ((LinearLayout) ctab.getChildAt(0)).getChildAt(3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup offers the recycle page (3) and the draft page (4).
                    showPopu();
                }
            });

        // A limit of 5 keeps all five fragments alive, so switching pages does not recreate them.
        vp.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(), mFragments, mTitles));
        vp.setOffscreenPageLimit(5);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int currentTab) {
                // Page 4 has no visible tab, so the menu tab at 3 is highlighted for it.
                if (currentTab == 4) ctab.setCurrentTab(3);
                else ctab.setCurrentTab(currentTab);

                // Page 3 takes its title here instead of from mTitles, because its tab label is
                // only the menu dots.
                if (currentTab == 3)
                    title.setText("回收站");
                else
                    title.setText(mTitles[currentTab]);

                // New manuscripts can be added from pages 0 and 1. The clear icon appears only on
                // the recycle and draft pages, matching the two cases in onClick.
                if (currentTab == 0 || currentTab == 1) {
                    add.setVisibility(View.VISIBLE);
                    clear.setVisibility(View.GONE);
                } else if (currentTab == 2) {
                    add.setVisibility(View.GONE);
                    clear.setVisibility(View.GONE);
                } else if (currentTab == 3 || currentTab == 4) {
                    add.setVisibility(View.GONE);
                    clear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        //ctab点击监听
        ctab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Drives the pager, and onPageSelected then updates the title and icons.
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Runs first, so tapping a popup item both navigates and closes the menu.
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
        int id = v.getId();
        if (id == R.id.back) {              //退出Activity
            finish();
        } else if (id == R.id.add) {              //新建稿件
            // Opening the editor requires this privilege string in the user's list; otherwise only
            // a toast is shown.
            if (WangyeDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS")) {
                startActivity(new Intent(this, WangyeModifyActivity.class));
            } else
                ToastUtils.showToastInCenter(this, "暂无权限新建稿件");
        } else if (id == R.id.sousuo) {      //搜索
            startActivity(new Intent(this, WangyeSearchActivity.class));
        } else if (id == R.id.clear) {
            // Clearing depends on the page: 3 empties the recycle list on the server, and 4
            // deletes local drafts.
            if (vp.getCurrentItem() == 3)
                MessageDialog.show(this, "提示", "清空回收站?", "确定", "取消").setOkButton(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                        // operateApi was built with this activity in onCreate; success and fail
                        // below are this activity's BasicListener callbacks.
                        operateApi.clearManuscriptRecycle(0);
                        return false;
                    }
                }).setButtonOrientation(LinearLayout.HORIZONTAL);
            else if (vp.getCurrentItem() == 4) {
                MessageDialog.show(this, "提示", "清空草稿?", "确定", "取消").setOkButton(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                        // Runs on a Realm background thread. The task is kept so onDestroy can
                        // cancel it if the activity goes first.
                        realmAsyncTask = realm.executeTransactionAsync(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                //删除当前用户的全部草稿
                                RealmResults<WangyeDraftModel> results = realm.where(WangyeDraftModel.class).equalTo("userId", BizInfos.getUserId()).findAll();
                                // Only drafts whose userId equals the current user are deleted.
                                results.deleteAllFromRealm();
                            }
                        }, new Realm.Transaction.OnSuccess() {
                            @Override
                            public void onSuccess() {
                                // Tells listeners of UpdataVertEvent to reload now that the drafts
                                // are gone.
                                EventBus.getDefault().post(new UpdataVertEvent());
                            }
                        }, new Realm.Transaction.OnError() {
                            @Override
                            public void onError(Throwable error) {
                                // Uses the activity field because this here is the OnError
                                // callback.
                                ToastUtils.showToastInCenter(activity, "清空失败,请重试");
                            }
                        });
                        return false;
                    }
                }).setButtonOrientation(LinearLayout.HORIZONTAL);
            }
        } else if (id == R.id.huishouzhan) {
            vp.setCurrentItem(3);
        } else if (id == R.id.caogao) {
            vp.setCurrentItem(4);
        } else if (id == R.id.lanmuTV) {
            // Toggles indices 6 and up between hidden and shown and flips the arrow. The toggle is
            // clickable only when initDrawer found more than six buttons.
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
            // Flipped once after the loop, so every hidden button follows the same state.
            isLanmuExpend = !isLanmuExpend;
        } else if (id == R.id.chongzhi) {
            //重置
            et_search.setText("");
            // Reset puts the UI back to the all entry and an empty keyword; the stored fields
            // change only when the user confirms.
            lanmuRG.check(lanmuRG.getChildAt(0).getId());
        } else if (id == R.id.queding) {
            //确定 收起侧滑栏 发送eventbus
            if (vp.getCurrentItem() == 0) {
                // Each page saves its trimmed keyword and the checked button's text; pages 3 and 4
                // save nothing but still post the event.
                allSearch = et_search.getText().toString().trim();
                allColunm = ((RadioButton) lanmuRG.findViewById(lanmuRG.getCheckedRadioButtonId())).getText().toString();
            } else if (vp.getCurrentItem() == 1) {
                mySearch = et_search.getText().toString().trim();
                myColumn = ((RadioButton) lanmuRG.findViewById(lanmuRG.getCheckedRadioButtonId())).getText().toString();
            } else if (vp.getCurrentItem() == 2) {
                auditSearch = et_search.getText().toString().trim();
                auditColumn = ((RadioButton) lanmuRG.findViewById(lanmuRG.getCheckedRadioButtonId())).getText().toString();
            }
            // Posted after the fields are set, so handlers see the new values.
            EventBus.getDefault().post(new UpdataVertEvent());
            drawer_layout.closeDrawer(Gravity.END);
        }
    }

    @Override
    public void success(String msg) {
        // Operation succeeded (for example the recycle clear), so the lists are told to reload
        // before the message shows.
        EventBus.getDefault().post(new UpdataVertEvent());
        ToastUtils.showToastInCenter(this, msg);
    }

    @Override
    public void fail(String error) {
        ToastUtils.showToastInCenter(this, error);
    }

    @Override
    protected void onDestroy() {
        // Closes the Realm opened in onCreate and cancels any running draft deletion.
        if (realm != null) realm.close();
        if (realmAsyncTask != null && !realmAsyncTask.isCancelled())
            realmAsyncTask.cancel();
        super.onDestroy();
    }


    private void showPopu() {
        // Menu items route back to onClick through their ids, huishouzhan and caogao.
        View view = View.inflate(this, R.layout.v_popumenu_weixin, null);
        view.findViewById(R.id.huishouzhan).setOnClickListener(this::onClick);
        view.findViewById(R.id.caogao).setOnClickListener(this::onClick);

        // Anchored under tab 3 with the same child lookup as initFragment; without that tab no
        // popup is shown.
        if (ctab.getChildAt(0) instanceof LinearLayout && ((LinearLayout) ctab.getChildAt(0)).getChildAt(3) != null)
            popupWindow = PopupWindowUtil.showPopuDown(this, view, ((LinearLayout) ctab.getChildAt(0)).getChildAt(3), -50, -400);
    }


    //  启动方式
    public static void enter2AppointNormal(Context context, String url, int bottomIndex, int topIndex) {
        //进入主页面的指定页
        save(context, url);
        // Starts WangyeInit with no listener and opens the activity at once, without waiting for
        // it to finish.
        new WangyeInit(null).init();

        Intent intent = new Intent(context, WangyeMainActivity.class);
        intent.putExtra(BOTTOM_INDEX, bottomIndex);
        intent.putExtra(TOP_INDEX, topIndex);
        context.startActivity(intent);
    }

    /**
     * Same as enter2AppointNormal, but with no extras, so the activity opens on page 0.
     */
    public static void enterNormal(Context context, String url) { //1. 直接进入主页面
        save(context, url);
        new WangyeInit(null).init();

        Intent intent = new Intent(context, WangyeMainActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the editor with a TransmitInfo holding the given title and content, running WangyeInit
     * first if it has not finished.
     */
    public static void enterTitleAndContent(Context context, String url, String title, String content) {
        //2. 有标题和内容的启动方式
        save(context, url);
        TransmitInfo info = new TransmitInfo();
        info.setContent(content);
        info.setTitle(title);

        // When already initialized, the editor opens straight away; otherwise it opens only after
        // initSuccess.
        if (WangyeDataUtil.isInit()) {
            Intent intent = new Intent(context, WangyeModifyActivity.class);
            intent.putExtra("TransmitInfo", info);
            context.startActivity(newTaskIfNeeded(context, intent));
        } else {
            // The wait dialog needs an AppCompatActivity; other contexts get no dialog but still
            // run init.
            if (context instanceof AppCompatActivity)
                WaitDialog.show((AppCompatActivity) context, "加载中");

            new WangyeInit(new WangyeInit.GetWangyeInitListener() {
                @Override
                public void initSuccess() {
                    WaitDialog.dismiss();
                    // Marks init done, so later entry calls take the direct branch.
                    WangyeDataUtil.setInit(true);
                    Intent intent = new Intent(context, WangyeModifyActivity.class);
                    intent.putExtra("TransmitInfo", info);
                    context.startActivity(newTaskIfNeeded(context, intent));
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
     * Same flow as enterTitleAndContent, but the editor receives only the "guid" extra.
     */
    public static void enterGuid(Context context, String url, String guid) {
        //3. 有guid的启动方式
        save(context, url);

        // Same init gate as the other entry methods.
        if (WangyeDataUtil.isInit()) {
            Intent intent = new Intent(context, WangyeModifyActivity.class);
            intent.putExtra("guid", guid);
            context.startActivity(newTaskIfNeeded(context, intent));
        } else {
            if (context instanceof AppCompatActivity)
                WaitDialog.show((AppCompatActivity) context, "加载中");

            new WangyeInit(new WangyeInit.GetWangyeInitListener() {
                @Override
                public void initSuccess() {
                    WaitDialog.dismiss();
                    WangyeDataUtil.setInit(true);
                    Intent intent = new Intent(context, WangyeModifyActivity.class);
                    intent.putExtra("guid", guid);
                    context.startActivity(newTaskIfNeeded(context, intent));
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
     * Same flow, but the editor is started with no extras.
     */
    public static void create(Context context, String url) {
        //4. 简简单单的创建一个新文档
        save(context, url);

        if (WangyeDataUtil.isInit()) {
            Intent intent = new Intent(context, WangyeModifyActivity.class);
            context.startActivity(newTaskIfNeeded(context, intent));
        } else {
            if (context instanceof AppCompatActivity)
                WaitDialog.show((AppCompatActivity) context, "加载中");

            new WangyeInit(new WangyeInit.GetWangyeInitListener() {
                @Override
                public void initSuccess() {
                    WaitDialog.dismiss();
                    WangyeDataUtil.setInit(true);
                    Intent intent = new Intent(context, WangyeModifyActivity.class);
                    context.startActivity(newTaskIfNeeded(context, intent));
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
     * Like enterTitleAndContent, with folderId and folderName also set on the TransmitInfo.
     */
    public static void enterFolder(Context context, String url, String title, String content, String folderId, String folderName) {
        save(context, url);
        TransmitInfo info = new TransmitInfo();
        info.setContent(content);
        info.setTitle(title);
        info.setFolderId(folderId);
        info.setFolderNAME(folderName);

        if (WangyeDataUtil.isInit()) {
            Intent intent = new Intent(context, WangyeModifyActivity.class);
            intent.putExtra("TransmitInfo", info);
            context.startActivity(newTaskIfNeeded(context, intent));
        } else {
            if (context instanceof AppCompatActivity)
                WaitDialog.show((AppCompatActivity) context, "加载中");

            new WangyeInit(new WangyeInit.GetWangyeInitListener() {
                @Override
                public void initSuccess() {
                    WaitDialog.dismiss();
                    WangyeDataUtil.setInit(true);
                    Intent intent = new Intent(context, WangyeModifyActivity.class);
                    intent.putExtra("TransmitInfo", info);
                    context.startActivity(newTaskIfNeeded(context, intent));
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
     * Normalizes the URL so it ends in gateway/, and derives the base URL from it.
     */
    private static void save(Context context, String url) {
        // An empty URL shows a toast and stores nothing; the caller still goes on with whatever
        // URL was stored before.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToastInCenter(context, "请配置URL");
            return;
        }
        // Adds the trailing slash first, so the suffix checks below match.
        if (!url.endsWith("/"))
            url = url + "/";
        // String.replace removes every occurrence of dyportalserver/, not only the trailing one.
        if (url.endsWith("dyportalserver/"))
            url = url.replace("dyportalserver/", "");
        if (!url.endsWith("gateway/"))
            url = url + "gateway/";

        WangyeDataUtil.setUrl(url);
        WangyeDataUtil.setBaseUrl(url + "dywebpageserver/");
    }

}
