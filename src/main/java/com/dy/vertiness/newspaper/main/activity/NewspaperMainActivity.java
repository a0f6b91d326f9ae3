/*
 * Hosts the newspaper module's main screen: a five-page ViewPager of NewspaperMainFragment
 * instances, driven by a CommonTabLayout that shows four tabs, plus a right-hand filter drawer.
 * The static enter methods are the entry points from outside. Each one normalises and stores the
 * server URLs through save() first. It then either opens this screen or goes straight to
 * NewspaperModifyActivity, running NewspaperInit first when NewspaperDataUtil is not yet
 * initialised. Inside the screen, the drawer's keyword and column choices are kept in separate
 * fields for pages 0, 1 and 2. Confirming or clearing data posts an UpdataVertEvent on the default
 * EventBus for listeners to reload.
 */
package com.dy.vertiness.newspaper.main.activity;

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
import com.dy.vertiness.newspaper.db.NewspaperDraftModel;
import com.dy.vertiness.newspaper.main.fragment.NewspaperMainFragment;
import com.dy.vertiness.newspaper.ui.modify.activity.NewspaperModifyActivity;
import com.dy.vertiness.newspaper.ui.modify.api.NewspaperOperateApi;
import com.dy.vertiness.newspaper.ui.search.activity.NewspaperSearchActivity;
import com.dy.vertiness.newspaper.util.NewspaperDataUtil;
import com.dy.vertiness.newspaper.util.NewspaperInit;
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
 * 主页
 *
 */
public class NewspaperMainActivity extends BaseActivity implements View.OnClickListener, BasicListener {

    /**
     * Set to this in onCreate so the anonymous Realm error callback can pass it to ToastUtils as
     * the context.
     */
    NewspaperMainActivity activity;

    ImageView add, sousuo, back, clear;
    TextView title;
    CommonTabLayout ctab;
    ViewPager vp;
    /**
     * Created in onCreate with this activity passed in; used here only to clear the recycle bin
     * from the clear button.
     */
    NewspaperOperateApi operateApi;

    //tab标题
    private String[] mTitles = {"部门稿件", "我的稿件", "审核任务", "• • •", "草稿"};
    //适配器适用
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Parallel to mTitles and mTabEntities: initFragment adds one fragment per title in the same
     * order, so index i in each list is the same page.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * Default Realm instance opened in onCreate and closed in onDestroy; used for the async
     * deletion of drafts.
     */
    private Realm realm;
    /**
     * Holds the last async drafts deletion so onDestroy can cancel it if it is still pending.
     */
    private RealmAsyncTask realmAsyncTask;

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_main;
    }

    /**
     * Left empty without calling super, so the framework's default restoring of the view hierarchy
     * state from the bundle does not run for this activity.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    /**
     * While the end-side filter drawer is open, Back only closes it; the activity finishes only
     * when the drawer is already closed.
     */
    @Override
    public void onBackPressed() {
        if (drawer_layout.isDrawerOpen(Gravity.END)) {
            drawer_layout.closeDrawer(Gravity.END);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * @param appContext
     * @param url        查看信息的地址
     */
    public static void enterNormal(Context appContext, String url) {
        // NewspaperInit is started with a null listener and the activity is launched straight
        // away, without waiting for initialisation to finish or reporting its failure.
        save(appContext, url);
        new NewspaperInit(null).init();
        appContext.startActivity(newTaskIfNeeded(appContext, new Intent(appContext, NewspaperMainActivity.class)));
    }

    /**
     * Opens NewspaperModifyActivity for the given guid, passed as the "guid" extra. If
     * NewspaperDataUtil is not initialised, NewspaperInit runs first and the screen opens only
     * from initSuccess.
     */
    public static void enterGuid(final Context context, String url, final String guid) {
        save(context, url);
        if (NewspaperDataUtil.isInit()) {
            context.startActivity(newTaskIfNeeded(context, new Intent(context, NewspaperModifyActivity.class).putExtra("guid", guid)));
        } else {
            // The wait dialog needs an AppCompatActivity; with any other context no dialog is
            // shown, but WaitDialog.dismiss is still called in both callbacks.
            if (context instanceof AppCompatActivity) {
                WaitDialog.show((AppCompatActivity) context, "加载中");
            }
            new NewspaperInit(new NewspaperInit.GetNewspaperInitListener() {
                @Override
                public void initSuccess() {
                    WaitDialog.dismiss();
                    // Marking the data initialised lets later enter calls skip NewspaperInit and
                    // open the target screen at once.
                    NewspaperDataUtil.setInit(true);
                    context.startActivity(newTaskIfNeeded(context, new Intent(context, NewspaperModifyActivity.class).putExtra("guid", guid)));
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
     * Same flow as enterGuid, but passes a TransmitInfo holding the title and content under the
     * "TransmitInfo" extra. The object is final so the init callback can capture it.
     */
    public static void enterTitleAndContent(final Context context, String url, String title, String content) {
        save(context, url);
        final TransmitInfo transmitInfo = new TransmitInfo();
        transmitInfo.setContent(content);
        transmitInfo.setTitle(title);
        if (NewspaperDataUtil.isInit()) {
            context.startActivity(newTaskIfNeeded(context, new Intent(context, NewspaperModifyActivity.class).putExtra("TransmitInfo", transmitInfo)));
        } else {
            if (context instanceof AppCompatActivity) {
                WaitDialog.show((AppCompatActivity) context, "加载中");
            }
            new NewspaperInit(new NewspaperInit.GetNewspaperInitListener() {
                @Override
                public void initSuccess() {
                    WaitDialog.dismiss();
                    NewspaperDataUtil.setInit(true);
                    context.startActivity(newTaskIfNeeded(context, new Intent(context, NewspaperModifyActivity.class).putExtra("TransmitInfo", transmitInfo)));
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
     * Like enterTitleAndContent, with a folder id and folder name added to the TransmitInfo before
     * it is passed to NewspaperModifyActivity.
     */
    public static void enterFolder(final Context context, String url, String title, String content, String folderID, String folderName) {
        save(context, url);
        final TransmitInfo transmitInfo = new TransmitInfo();
        transmitInfo.setContent(content);
        transmitInfo.setTitle(title);
        transmitInfo.setFolderId(folderID);
        transmitInfo.setFolderNAME(folderName);
        if (NewspaperDataUtil.isInit()) {
            context.startActivity(newTaskIfNeeded(context, new Intent(context, NewspaperModifyActivity.class).putExtra("TransmitInfo", transmitInfo)));
        } else {
            if (context instanceof AppCompatActivity) {
                WaitDialog.show((AppCompatActivity) context, "加载中");
            }
            new NewspaperInit(new NewspaperInit.GetNewspaperInitListener() {
                @Override
                public void initSuccess() {
                    WaitDialog.dismiss();
                    NewspaperDataUtil.setInit(true);
                    context.startActivity(newTaskIfNeeded(context, new Intent(context, NewspaperModifyActivity.class).putExtra("TransmitInfo", transmitInfo)));
                }

                @Override
                public void initFail(String msg) {
                    WaitDialog.dismiss();
                    ToastUtils.showToast(context, msg);
                }
            }).init();

        }
    }

    private static void save(Context context, String url) {
        // With a null or empty URL only a toast is shown and nothing is stored. The calling enter
        // method still goes on with its launch.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToastInCenter(context, "请配置URL");
            return;
        }
        // The trailing slash must be added first, because the two suffix checks below compare
        // against values that end in "/".
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        // String.replace removes every occurrence of "dyportalserver/", not just the trailing one.
        if (url.endsWith("dyportalserver/")) {
            url = url.replace("dyportalserver/", "");
        }
        if (!url.endsWith("gateway/")) {
            url = url + "gateway/";
        }

        NewspaperDataUtil.setUrl(url);
        NewspaperDataUtil.setBaseUrl(url + "dynewspaperserver/");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Adjust-pan makes the window slide up to keep the focused field visible when the keyboard
        // opens, instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        activity = this;
        realm = Realm.getDefaultInstance();
        operateApi = new NewspaperOperateApi(this);


        ctab = (CommonTabLayout) findViewById(R.id.ctab);
        vp = (ViewPager) findViewById(R.id.vp);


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


        //菜单中的控件
        lanmuRG = (FlexRadioGroup) findViewById(R.id.lanmuRG);
        lanmuTv = (TextView) findViewById(R.id.lanmuTV);
        et_search = (EditText) findViewById(R.id.et_search);
        queding = (TextView) findViewById(R.id.queding);
        chongzhi = (TextView) findViewById(R.id.chongzhi);
        chongzhi.setOnClickListener(this);
        queding.setOnClickListener(this);


        this.arrowbottom = getResources().getDrawable(R.drawable.v_arrowbottom);
        arrowbottom.setBounds(0, 0, arrowbottom.getMinimumWidth(), arrowbottom.getMinimumHeight());

        this.arrowtop = getResources().getDrawable(R.drawable.v_arrowtop);
        arrowtop.setBounds(0, 0, arrowtop.getMinimumWidth(), arrowtop.getMinimumHeight());


        // The drawer is locked closed, so a swipe cannot open it; DrawerLayout still allows it to
        // be opened from code while locked.
        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        //禁止侧滑
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // onDrawerSlide runs on every frame of the drawer's movement. Each call rebuilds the
        // column buttons if the data was not ready at the last build, then restores the current
        // page's saved filter.
        drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                if (!initDrawer) {
                    initDrawer();
                }
                refreshDrawerLayout();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Once open, the drawer is unlocked so the user can swipe it closed.
                drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // On close the drawer is locked again and the keyboard, perhaps left up by the
                // keyword field, is hidden.
                drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(NewspaperMainActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        // The drawer is built once here. If NewspaperDataUtil is not yet initialised, initDrawer
        // leaves the flag false so the drawer listener rebuilds it on the next slide.
        initDrawer();
        initFragment();
    }

    private TextView queding, chongzhi;
    /**
     * Public, so the open and close calls on this drawer can be made from outside the activity as
     * well.
     */
    public DrawerLayout drawer_layout;
    private FlexRadioGroup lanmuRG;
    private TextView lanmuTv;
    /**
     * True while the column buttons from index 6 on are shown; toggled by the lanmuTV click.
     */
    private boolean isLanmuExpend;
    private EditText et_search;//关键词

    private Drawable arrowbottom, arrowtop;

    /**
     * Records whether the column buttons were built from initialised data; set at the start of
     * initDrawer.
     */
    private boolean initDrawer;

    /**
     * Builds the column radio buttons: a fixed "全部" first, then each user column name from
     * NewspaperDataUtil. When there are more than six, only the first six stay visible and lanmuTV
     * becomes an expand toggle.
     */
    private void initDrawer() {

        // 数据未初始化时，下次滑出菜单会重新构建栏目
        initDrawer = NewspaperDataUtil.isInit();
        // The list always holds "全部", so addRadioButton never gets an empty list and child 0
        // exists for the check below.
        List<String> columnName = new ArrayList<>();
        columnName.add("全部");
        if (NewspaperDataUtil.getUserColumn() != null && NewspaperDataUtil.getUserColumn().size() != 0) {
            for (MoldInfo column : NewspaperDataUtil.getUserColumn()) {
                columnName.add(column.getName());
            }
        }
        addRadioButton(columnName, lanmuRG);
        isLanmuExpend = false;
        // Example: "全部" plus eight user columns gives nine buttons. Indices 6 to 8 are hidden, and
        // the down arrow marks lanmuTV as expandable.
        if (lanmuRG.getChildCount() > 6) {
            lanmuTv.setCompoundDrawables(null, null, arrowbottom, null);
            lanmuTv.setOnClickListener(this);
            for (int i = 0; i < lanmuRG.getChildCount(); i++) {
                if (i > 5) {
                    lanmuRG.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }

        // Every rebuild resets the selection to "全部" and leaves the list collapsed.
        lanmuRG.check(lanmuRG.getChildAt(0).getId());//select first

    }

    /**
     * Copies the filter saved for the current page back into the drawer. Pages 0, 1 and 2 each
     * have their own keyword and column field, and on pages 3 and 4 the drawer is left unchanged.
     */
    private void refreshDrawerLayout() {

        // Each branch sets the keyword field, then checks the button whose text equals the saved
        // column, or "全部" when no column is saved. If the saved text matches no button, the
        // current check is left alone.
        if (vp.getCurrentItem() == 0) {
            et_search.setText(allSearch != null ? allSearch : "");
            if (lanmuRG == null || lanmuRG.getChildCount() == 0) {
                return;
            }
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

        } else if (vp.getCurrentItem() == 1) {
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

        } else if (vp.getCurrentItem() == 2) {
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
     * Replaces all buttons in the group with one per string. The early return keeps the existing
     * buttons when the list is empty or the group is missing.
     */
    private void addRadioButton(List<String> strings, FlexRadioGroup group) {
        if (strings == null || strings.size() == 0 || group == null)
            return;
        group.removeAllViews();
        // 85dp in pixels, subtracted from the screen width so that three buttons fit in each row.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 85, getResources().getDisplayMetrics());
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidthPixels = metrics.widthPixels;
        for (String s : strings) {
            RadioButton button = (RadioButton) View.inflate(this, R.layout.v_view_radiobutton, null);
            // Longer labels get smaller text so they fit the fixed button width. Fewer than 5
            // characters gives 14sp, 5 gives 12sp, 6 gives 11sp, 7 gives 10sp, and 8 or more gives
            // 8sp.
            if (s.length() < 5) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else if (s.length() == 5) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            } else if (s.length() == 6) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            } else if (s.length() == 7) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else {
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            }
            button.setText(s);
            // Example: a 1080px-wide screen at density 3 gives px = 255, so each button is (1080 -
            // 255) / 3 - 17 = 258px wide. The 17 leaves room for the raw 8px margins on each side.
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams((screenWidthPixels - px) / 3 - 17,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 8, 8, 8);
            button.setLayoutParams(params);
            group.addView(button);
        }
    }

    /**
     * Creates one tab entity and one fragment per title, passing the title as the "mTitle"
     * argument. It then binds tab and page selection in both directions, hides the fifth tab, and
     * makes the fourth tab open a popup menu.
     */
    private void initFragment() {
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

            // The fragments differ only in their "mTitle" argument, which carries one of the
            // mTitles strings.
            NewspaperMainFragment fragment = new NewspaperMainFragment();
            Bundle bundle = new Bundle();
            bundle.putString("mTitle", mTitle);
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }

        // The tab views are created by setTabData, so the child lookups below must come after it.
        ctab.setTabData(mTabEntities);

        // Hides the drafts tab (index 4) in the tab strip, so that page is reachable only through
        // the popup menu.
        if (ctab.getChildAt(0) instanceof LinearLayout) {
            if (((LinearLayout) ctab.getChildAt(0)).getChildAt(4) != null) {
                ((LinearLayout) ctab.getChildAt(0)).getChildAt(4).setVisibility(View.GONE);
            }
        }
        // setOnClickListener replaces the tab's own click listener, so tapping "• • •" shows the
        // recycle-bin/drafts popup instead of selecting a page.
        if (ctab.getChildAt(0) instanceof LinearLayout) {
            if (((LinearLayout) ctab.getChildAt(0)).getChildAt(3) != null) {
                View moreItem = ((LinearLayout) ctab.getChildAt(0)).getChildAt(3);
                moreItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPopu();
                    }
                });
            }
        }

        // BaseViewPagerAdapter receives the same fragment list and titles. The offscreen limit of
        // 5 keeps all five pages alive, so each fragment keeps its state when the user switches
        // pages.
        vp.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(), mFragments, mTitles));
        //关联切换
        vp.setOffscreenPageLimit(5);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 4 has no visible tab, so the "• • •" tab (3) is highlighted for both the
                // recycle bin and the drafts pages.
                if (position == 4) {
                    ctab.setCurrentTab(3);
                } else {
                    ctab.setCurrentTab(position);
                }
                // Page 3 is titled "回收站" instead of showing its "• • •" tab label.
                if (position == 3) {
                    title.setText("回收站");
                } else {
                    title.setText(mTitles[position]);
                }

                // The add button is shown on pages 0 and 1 and the clear button on pages 3 and 4.
                // Page 2 shows neither.
                if (position == 0 || position == 1) {
                    add.setVisibility(View.VISIBLE);
                    clear.setVisibility(View.GONE);
                } else if (position == 2) {
                    add.setVisibility(View.GONE);
                    clear.setVisibility(View.GONE);
                } else if (position == 3 || position == 4) {
                    add.setVisibility(View.GONE);
                    clear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //绑定
        ctab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only indices 0 to 3 can arrive here, because tab 4 is hidden.
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });


    }

    @Override
    public void onClick(View v) {
        // Dismissed first, so picking an item from the popup menu also closes the popup.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        int id = v.getId();
        if (id == R.id.back) {
            NewspaperMainActivity.this.finish();
        } else if (id == R.id.add) {
            // Creating a manuscript requires "PID_CMEDIT_WRITESCRIPTS" in the privilege list;
            // otherwise only a toast is shown.
            if (NewspaperDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS")) {
                startActivity(new Intent(this, NewspaperModifyActivity.class));
            } else {
                ToastUtils.showToastInCenter(NewspaperMainActivity.this, "暂无权限新建稿件");
            }
        } else if (id == R.id.sousuo) {
            startActivity(new Intent(this, NewspaperSearchActivity.class));
        } else if (id == R.id.clear) {
            // What the clear button clears depends on the page. Page 3 clears the server-side
            // recycle bin through operateApi, and page 4 deletes local Realm drafts, each after a
            // confirm dialog.
            if (vp.getCurrentItem() == 3) {
                MessageDialog.show(this, "提示", "清空回收站?", "确定", "取消").setOkButton(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(AbstractDefineDialog dialog, View v) {
                        // The result of this call reaches the success or fail methods below.
                        operateApi.clearManuscriptRecycle(14);
                        return false;
                    }
                }).setButtonOrientation(0);
            } else if (vp.getCurrentItem() == 4) {
                MessageDialog.show(this, "提示", "清空草稿?", "确定", "取消").setOkButton(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(AbstractDefineDialog dialog, View v) {
                        // Runs off the main thread. The task is stored so onDestroy can cancel it,
                        // and its callbacks run back on the thread that started it.
                        realmAsyncTask = realm.executeTransactionAsync(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                // Only drafts whose userId equals the current BizInfos user are
                                // deleted; drafts of other users stay.
                                realm.where(NewspaperDraftModel.class).equalTo("userId", BizInfos.getUserId()).findAll().deleteAllFromRealm();
                            }
                        }, new Realm.Transaction.OnSuccess() {
                            @Override
                            public void onSuccess() {
                                // Tells listeners to reload now that the drafts are gone.
                                EventBus.getDefault().post(new UpdataVertEvent());

                            }
                        }, new Realm.Transaction.OnError() {
                            @Override
                            public void onError(Throwable error) {
                                ToastUtils.showToastInCenter(activity, "清空失败,请重试");
                            }
                        });
                        return false;
                    }
                }).setButtonOrientation(0);
            }
        } else if (id == R.id.huishouzhan) {
            // Both popup entries just switch the pager. onPageSelected then updates the title, the
            // tab highlight and the buttons.
            vp.setCurrentItem(3);
        } else if (id == R.id.caogao) {
            vp.setCurrentItem(4);
        } else if (id == R.id.lanmuTV) {
            // Shows or hides the buttons from index 6 on, depending on the state before the click,
            // and swaps the arrow to match. The flag is flipped only after the loop.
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

        } else if (id == R.id.chongzhi) {
            // Reset only changes the drawer's widgets. The saved per-page filter stays as it is
            // until confirm is pressed.
            et_search.setText("");
            lanmuRG.check(lanmuRG.getChildAt(0).getId());
        } else if (id == R.id.queding) {
            // Confirm saves the trimmed keyword and the checked column's text into the fields for
            // the current page. Pages 3 and 4 save nothing but still post the event.
            if (vp.getCurrentItem() == 0) {
                allSearch = et_search.getText().toString().trim();
                allColunm = ((RadioButton) lanmuRG.findViewById(lanmuRG.getCheckedRadioButtonId())).getText().toString();
            } else if (vp.getCurrentItem() == 1) {
                mySearch = et_search.getText().toString().trim();
                myColumn = ((RadioButton) lanmuRG.findViewById(lanmuRG.getCheckedRadioButtonId())).getText().toString();
            } else if (vp.getCurrentItem() == 2) {
                auditSearch = et_search.getText().toString().trim();
                auditColumn = ((RadioButton) lanmuRG.findViewById(lanmuRG.getCheckedRadioButtonId())).getText().toString();
            }
            // Posts a reload request and closes the drawer; onDrawerClosed then relocks it and
            // hides the keyboard.
            EventBus.getDefault().post(new UpdataVertEvent());
            drawer_layout.closeDrawer(Gravity.END);
        }
    }

    /**
     * The keywords last confirmed in the drawer for pages 0, 1 and 2; null until that page's
     * filter is confirmed once.
     */
    public String allSearch;
    public String mySearch;

    public String auditSearch;

    /**
     * The column button text last confirmed for pages 0, 1 and 2, for example "全部".
     * refreshDrawerLayout matches it against the button labels.
     */
    public String allColunm;
    public String myColumn;
    public String auditColumn;

    /**
     * BasicListener callback: on success it posts UpdataVertEvent so listeners refresh, then shows
     * the message.
     */
    @Override
    public void success(String msg) {
        EventBus.getDefault().post(new UpdataVertEvent());
        ToastUtils.showToastInCenter(this, msg);
    }

    /**
     * On failure only the message is shown; no refresh is posted.
     */
    @Override
    public void fail(String msg) {
        ToastUtils.showToastInCenter(this, msg);
    }

    /**
     * Closes the Realm instance opened in onCreate and cancels a drafts deletion that has not
     * finished.
     */
    @Override
    protected void onDestroy() {
        if (realm != null) {
            realm.close();
        }

        if (realmAsyncTask != null && !realmAsyncTask.isCancelled()) {
            realmAsyncTask.cancel();
        }
        super.onDestroy();
    }


    /**
     * 弹出popmenu
     */
    private PopupWindow popupWindow;

    /**
     * Inflates a fresh menu each time with the recycle bin and drafts entries wired to onClick. It
     * shows the menu anchored to the "• • •" tab view with offsets -50 and -400 passed to
     * PopupWindowUtil.showPopuDown.
     */
    private void showPopu() {
        View popuView = View.inflate(this, R.layout.v_popumenu_weixin, null);
        popuView.findViewById(R.id.huishouzhan).setOnClickListener(this);
        popuView.findViewById(R.id.caogao).setOnClickListener(this);
        // popupWindow is assigned only when the anchor tab is found; otherwise it keeps its
        // earlier value.
        if (ctab.getChildAt(0) instanceof LinearLayout) {
            if (((LinearLayout) ctab.getChildAt(0)).getChildAt(3) != null) {
                popupWindow = PopupWindowUtil.showPopuDown(this,
                        popuView,
                        ((LinearLayout) ctab.getChildAt(0)).getChildAt(3),
                        -50, -400);
            }
        }

    }


}
