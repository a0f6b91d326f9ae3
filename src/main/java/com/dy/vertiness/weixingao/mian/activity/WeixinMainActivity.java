/*
 * Hosts the WeChat-manuscript home screen and the static entry points other screens use to reach
 * it or its editors. Each static entry normalises and stores the server URL through save(), then
 * either opens the target screen at once when WeixinDataUtil reports initialisation done, or runs
 * WeixinInit first behind a wait dialog and opens it from the success callback. The activity pairs
 * a six-title tab strip with a ViewPager of WeixinMainFragment pages and keeps a right-hand filter
 * drawer whose search text and column choice are stored separately for pages 0 to 3. Applying a
 * filter, clearing a recycle bin or clearing drafts posts UpdataVertEvent on EventBus.
 */
package com.dy.vertiness.weixingao.mian.activity;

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
import com.dy.vertiness.weixingao.db.WeixinDraftModel;
import com.dy.vertiness.weixingao.mian.fragment.WeixinMainFragment;
import com.dy.vertiness.weixingao.ui.combination.activity.WeixinCombinationActivity;
import com.dy.vertiness.weixingao.ui.combination.activity.WeixinCombinationCreateActivity;
import com.dy.vertiness.weixingao.ui.modify.activity.WeixinModifyActivity;
import com.dy.vertiness.weixingao.ui.modify.api.WeixinOperateApi;
import com.dy.vertiness.weixingao.ui.search.activity.WeixinSearchActivity;
import com.dy.vertiness.weixingao.util.WeixinDataUtil;
import com.dy.vertiness.weixingao.util.WeixinInit;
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

public class WeixinMainActivity extends BaseActivity implements View.OnClickListener , BasicListener{


    /**
     * Intent extra key for the page to show on open; onCreate reads it and ignores 0 and
     * out-of-range values.
     */
    public static final String BOTTOM_INDEX = "bottom_index";
    /**
     * Intent extra key whose value is passed unchanged as the "index" argument to every page
     * fragment.
     */
    public static final String TOP_INDEX = "TOP_INDEX";

    ImageView back;
    TextView title;
    ImageView add;
    ImageView sousuo;
    CommonTabLayout ctab;
    ViewPager vp;
    ImageView clear;

    /**
     * Tab and page order is fixed: 0 department, 1 mine, 2 combination, 3 audit, 4 the "more" tab
     * that opens a popup and doubles as the recycle bin page, 5 drafts, whose tab is hidden. Index
     * checks throughout this class depend on this order.
     */
    private String[] mTitles = {"部门稿件", "我的稿件", "组合发布", "审核任务", "• • •","草稿"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private BaseViewPagerAdapter adapter;

    /**
     * Starts WeixinInit with no listener and launches the activity straight away without waiting
     * for it, so the screen can open before initialisation has finished.
     */
    public static void enterNormal(Context context, String url){
        save(context,url);
        WeixinInit weixinInit = new WeixinInit(null);
        weixinInit.init();
        Intent intent = new Intent(context, WeixinMainActivity.class);
        context.startActivity(intent);
    }


    /**
     * Same as enterNormal but also passes the page index and the fragment index as extras.
     */
    public static void enter2AppointNormal(Context context,String url,int bottom_index,int top_index){
        save(context,url);
        WeixinInit weixinInit = new WeixinInit(null);
        weixinInit.init();
        Intent intent = new Intent(context, WeixinMainActivity.class);
        intent.putExtra(BOTTOM_INDEX,bottom_index);
        intent.putExtra(TOP_INDEX,top_index);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_main;
    }

    //添加编辑
    public static void create(final Context context, String url){
        save(context,url);
        // Fast path: once initialisation has succeeded, the editor opens with no network wait;
        // newTaskIfNeeded is applied to the intent so a non-activity context can also start it.
        if(WeixinDataUtil.isInit()){
            context.startActivity(newTaskIfNeeded(context, new Intent(context, WeixinModifyActivity.class)));
        }else {
            // The wait dialog needs an AppCompatActivity, so other contexts get no progress
            // indicator while initialising, although dismiss is still called on both outcomes.
            if (context instanceof AppCompatActivity) {
                WaitDialog.show((AppCompatActivity) context, "加载中");
            }

            new WeixinInit(new WeixinInit.GetWeixinInitListener() {
                @Override
                public void initSuccess() {
                    WaitDialog.dismiss();
                    // Marks initialisation done before launching, so later entry calls take the
                    // fast path.
                    WeixinDataUtil.setInit(true);
                    context.startActivity(newTaskIfNeeded(context, new Intent(context, WeixinModifyActivity.class)));

                }

                @Override
                public void initFail(String msg) {
                    WaitDialog.dismiss();
                    ToastUtils.showToast(context, msg);
                }
            }).init();
        }
    }

    //组合发布添加编辑
    public static void createCombination(final Context context, String url){
        save(context,url);
        if(WeixinDataUtil.isInit()){
            context.startActivity(newTaskIfNeeded(context, new Intent(context, WeixinCombinationCreateActivity.class)));
        }else {
            if (context instanceof AppCompatActivity) {
                WaitDialog.show((AppCompatActivity) context, "加载中");
            }

            new WeixinInit(new WeixinInit.GetWeixinInitListener() {
                @Override
                public void initSuccess() {
                    WaitDialog.dismiss();
                    WeixinDataUtil.setInit(true);
                    context.startActivity(newTaskIfNeeded(context, new Intent(context, WeixinCombinationCreateActivity.class)));

                }

                @Override
                public void initFail(String msg) {
                    WaitDialog.dismiss();
                    ToastUtils.showToast(context, msg);
                }
            }).init();
        }
    }

    //组合发布进入编辑
    public static void enterCombinationGuid(final Context context, String url, final String guid){
        save(context,url);
        if(WeixinDataUtil.isInit()){
            context.startActivity(newTaskIfNeeded(context, new Intent(context, WeixinCombinationActivity.class).putExtra("guid",guid)));
        }else {
            if (context instanceof AppCompatActivity) {
                WaitDialog.show((AppCompatActivity) context, "加载中");
            }
            new WeixinInit(new WeixinInit.GetWeixinInitListener() {
                @Override
                public void initSuccess() {
                    WaitDialog.dismiss();
                    WeixinDataUtil.setInit(true);
                    context.startActivity(newTaskIfNeeded(context, new Intent(context, WeixinCombinationActivity.class).putExtra("guid",guid)));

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
     * Bundles title, content and folder into one TransmitInfo before branching, so the immediate
     * and the post-init launch carry identical data.
     */
    public static void enterFolder(final Context context, String url, final String title, final String content, String folderId, String folderName){
        save(context,url);
        final TransmitInfo transmitInfo = new TransmitInfo();
        transmitInfo.setContent(content);
        transmitInfo.setTitle(title);
        transmitInfo.setFolderId(folderId);
        transmitInfo.setFolderNAME(folderName);
        if(WeixinDataUtil.isInit()){
            context.startActivity(newTaskIfNeeded(context, new Intent(context, WeixinModifyActivity.class).putExtra("TransmitInfo",transmitInfo)));
        }else {
            if (context instanceof AppCompatActivity) {
                WaitDialog.show((AppCompatActivity) context, "加载中");
            }
            new WeixinInit(new WeixinInit.GetWeixinInitListener() {
                @Override
                public void initSuccess() {
                    WaitDialog.dismiss();
                    WeixinDataUtil.setInit(true);
                    context.startActivity(newTaskIfNeeded(context, new Intent(context, WeixinModifyActivity.class).putExtra("TransmitInfo",transmitInfo)));

                }

                @Override
                public void initFail(String msg) {
                    WaitDialog.dismiss();
                    ToastUtils.showToast(context, msg);
                }
            }).init();

        }
    }



    //带标题和内容进入编辑
    public static void enterTitleAndContent(final Context context, String url, final String title, final String content){
        save(context,url);
        final TransmitInfo transmitInfo = new TransmitInfo();
        transmitInfo.setContent(content);
        transmitInfo.setTitle(title);
        if(WeixinDataUtil.isInit()){
            context.startActivity(newTaskIfNeeded(context, new Intent(context, WeixinModifyActivity.class).putExtra("TransmitInfo",transmitInfo)));
        }else {
            if (context instanceof AppCompatActivity) {
                WaitDialog.show((AppCompatActivity) context, "加载中");
            }
            new WeixinInit(new WeixinInit.GetWeixinInitListener() {
                @Override
                public void initSuccess() {
                    WaitDialog.dismiss();
                    WeixinDataUtil.setInit(true);
                    context.startActivity(newTaskIfNeeded(context, new Intent(context, WeixinModifyActivity.class).putExtra("TransmitInfo",transmitInfo)));

                }

                @Override
                public void initFail(String msg) {
                    WaitDialog.dismiss();
                    ToastUtils.showToast(context, msg);
                }
            }).init();

        }
    }

    //进入编辑
    public static void enterGuid(final Context context, String url, final String guid){
       save(context,url);
        if(WeixinDataUtil.isInit()){
            context.startActivity(newTaskIfNeeded(context, new Intent(context, WeixinModifyActivity.class).putExtra("guid",guid)));
        }else {
            if (context instanceof AppCompatActivity) {
                WaitDialog.show((AppCompatActivity) context, "加载中");
            }
            new WeixinInit(new WeixinInit.GetWeixinInitListener() {
                @Override
                public void initSuccess() {
                    WaitDialog.dismiss();
                    WeixinDataUtil.setInit(true);
                    context.startActivity(newTaskIfNeeded(context, new Intent(context, WeixinModifyActivity.class).putExtra("guid",guid)));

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
     * Normalises the URL to end in "gateway/" and derives the WeChat service base from it. For
     * example "x/dyportalserver" gains a slash, becomes "x/dyportalserver/", has "dyportalserver/"
     * removed to give "x/", then gets "gateway/" for "x/gateway/", and the base URL is
     * "x/gateway/dywechatserver/". On an empty or null URL it shows a toast and leaves the stored
     * URLs untouched.
     */
    private static void save(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToastInCenter(context, "请配置URL");
            return;
        }
        if (!url.endsWith("/")){url = url + "/";}
        // replace removes every occurrence of "dyportalserver/", not just the trailing one.
        if (url.endsWith("dyportalserver/")) {url = url.replace("dyportalserver/","");}
        if (!url.endsWith("gateway/")) {url = url + "gateway/";}
        WeixinDataUtil.setUrl(url);
        WeixinDataUtil.setBaseUrl(url+"dywechatserver/");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode keeps the focused search box visible in the drawer without resizing the pager
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // This Realm instance is used for the draft delete and is closed in onDestroy.
        realm = Realm.getDefaultInstance();
        operateApi = new WeixinOperateApi(this);
        // Kept so anonymous callbacks, such as the draft-delete error handler, can reach the
        // activity for toasts.
        activity = this;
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
        // Initial toolbar state matches page 0: add shown, search and clear hidden.
        sousuo.setVisibility(View.GONE);
        add.setVisibility(View.VISIBLE);
        clear.setVisibility(View.GONE);
        lanmuRG=findViewById(R.id.lanmuRG);
        lanmuTv = findViewById(R.id.lanmuTV);
        et_search=findViewById(R.id.et_search);
        queding=findViewById(R.id.queding);
        chongzhi = findViewById(R.id.chongzhi);
        chongzhi.setOnClickListener(this::onClick);
        queding.setOnClickListener(this::onClick);
        arrowbottom = getResources().getDrawable(R.drawable.v_arrowbottom);
        arrowbottom.setBounds(0, 0, arrowbottom.getMinimumWidth(), arrowbottom.getMinimumHeight());
        arrowtop = getResources().getDrawable(R.drawable.v_arrowtop);
        arrowtop.setBounds(0, 0, arrowtop.getMinimumWidth(), arrowtop.getMinimumHeight());
        drawer_layout = findViewById(R.id.drawer_layout);
        // Locked closed so the drawer can't be swiped open from the edge; it is opened only from
        // elsewhere, and the listener below unlocks it while open.
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // If the first initDrawer ran before initialisation finished, the user's column
                // list may have been empty; rebuilding on the next slide picks up the loaded
                // columns.
                if(!initDrawer){
                    initDrawer();
                }
                // Loads the current page's saved filter into the drawer on every slide, so
                // switching pages then opening shows that page's own values.
                refreshDrawerLayout();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Unlocking while open lets the user swipe the drawer shut.
                drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Relocks and hides the keyboard, which the search field may have opened, using
                // the decor view's window token.
                drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                if(imm != null){
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        // Must run after lanmuRG, lanmuTv and the arrow drawables are assigned above, since it
        // uses all of them.
        initDrawer();
        initFragment(getIntent().getIntExtra(TOP_INDEX,0));
        int bottom_index = getIntent().getIntExtra(BOTTOM_INDEX,0);
        // Only indices 1 up to tab count minus 2 are applied; with the six titles that is 1 to 4,
        // so 0 keeps the default page and the hidden drafts page 5 cannot be chosen this way.
        if(bottom_index != 0 && bottom_index < ctab.getTabCount() -1){
            ctab.setCurrentTab(bottom_index);
            // Both the tab strip and the pager are set, the pager without animation, so they agree
            // from the first frame.
            ctab.notifyDataSetChanged();
            vp.setCurrentItem(bottom_index, false);
        }
    }

    /**
     * Builds the column radio buttons: "全部" first, then each user column name. With more than six
     * buttons, those from index 6 on start hidden and the label becomes a toggle. The first button
     * is checked, which is safe because "全部" always gives at least one child.
     */
    private void initDrawer(){
        // Remembers whether data was ready at build time; the drawer listener rebuilds while this
        // is false.
        initDrawer = WeixinDataUtil.isInit();
        ArrayList<String> LanmuList = new ArrayList<>();
        LanmuList.add("全部");
        if(WeixinDataUtil.getUserColumn() != null && WeixinDataUtil.getUserColumn().size() != 0){
            for (MoldInfo moldInfo : WeixinDataUtil.getUserColumn()) {
                LanmuList.add(moldInfo.getName());
            }
        }

        addRadioButton(LanmuList,lanmuRG);

        if (lanmuRG.getChildCount()>6){

            lanmuTv.setCompoundDrawables(null,null,arrowbottom,null);
            lanmuTv.setOnClickListener(this::onClick);
            for (int i = 0; i < lanmuRG.getChildCount(); i++) {
                if (i>5){
                    lanmuRG.getChildAt(i).setVisibility(View.GONE);
                }
            }

        }
        lanmuRG.check(lanmuRG.getChildAt(0).getId());
    }

    /**
     * Copies the saved search text and column for the current page into the drawer widgets. An
     * empty saved column checks "全部". A saved name with no matching button leaves the current
     * check as it is. Pages 4 and 5 have no filter state, so the drawer is left unchanged there.
     */
    private void refreshDrawerLayout(){
        if(vp.getCurrentItem() == 0){
            et_search.setText(allSearch != null ? allSearch : "");
            if(lanmuRG != null && lanmuRG.getChildCount() != 0){
                if(!TextUtils.isEmpty(allColunm)){
                    for (int i = 0; i < lanmuRG.getChildCount(); i++) {
                        RadioButton lanmeRadioButton = (RadioButton)lanmuRG.getChildAt(i);
                        if(lanmeRadioButton.getText().equals(allColunm)){
                            lanmeRadioButton.setChecked(true);
                            break;
                        }
                    }
                }else {
                    lanmuRG.check(lanmuRG.getChildAt(0).getId());
                }
            }

        }else if(vp.getCurrentItem() == 1){
            et_search.setText(mySearch != null ? mySearch : "");
            if(lanmuRG != null && lanmuRG.getChildCount() != 0){
                if(!TextUtils.isEmpty(myColumn)){
                    for (int i = 0; i < lanmuRG.getChildCount(); i++) {
                        RadioButton lanmeRadioButton = (RadioButton)lanmuRG.getChildAt(i);
                        if(lanmeRadioButton.getText().equals(myColumn)){
                            lanmeRadioButton.setChecked(true);
                            break;
                        }
                    }
                }else {
                    lanmuRG.check(lanmuRG.getChildAt(0).getId());
                }
            }
        } else if(vp.getCurrentItem() == 2){
            et_search.setText(combSearch != null ? combSearch : "");
            if(lanmuRG != null && lanmuRG.getChildCount() != 0){
                if(!TextUtils.isEmpty(combColumn)){
                    for (int i = 0; i < lanmuRG.getChildCount(); i++) {
                        RadioButton lanmeRadioButton = (RadioButton)lanmuRG.getChildAt(i);
                        if(lanmeRadioButton.getText().equals(combColumn)){
                            lanmeRadioButton.setChecked(true);
                            break;
                        }
                    }
                }else {
                    lanmuRG.check(lanmuRG.getChildAt(0).getId());
                }
            }
        }else if(vp.getCurrentItem() == 3){
            et_search.setText(auditSearch != null ? auditSearch : "");
            if(lanmuRG != null && lanmuRG.getChildCount() != 0){
                if(!TextUtils.isEmpty(auditColumn)){
                    for (int i = 0; i < lanmuRG.getChildCount(); i++) {
                        RadioButton lanmeRadioButton = (RadioButton)lanmuRG.getChildAt(i);
                        if(lanmeRadioButton.getText().equals(auditColumn)){
                            lanmeRadioButton.setChecked(true);
                            break;
                        }
                    }
                }else {
                    lanmuRG.check(lanmuRG.getChildAt(0).getId());
                }
            }
        }
    }

    /**
     * Replaces all buttons in rG with one per string. Each is sized so three fit per row in the
     * width left after 85dp. Example: a 1080 px screen at density 3 gives 85dp = 255 px, so each
     * button is (1080 − 255) / 3 − 17 = 258 px wide. Does nothing for a null or empty list or a
     * null group.
     */
    private void addRadioButton(List<String> strs, FlexRadioGroup rG) {
        if (strs == null || strs.size() == 0 || rG == null) {
            return;
        }
        rG.removeAllViews();
        int mDefaultDim = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 85, getResources().getDisplayMetrics());
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;

        for (String str : strs) {
            RadioButton rb = (RadioButton) View.inflate(this, R.layout.v_view_radiobutton, null);

            // Longer labels get smaller text so they fit the fixed width: up to 4 characters 14sp,
            // 5 → 12sp, 6 → 11sp, 7 → 10sp, longer 8sp.
            if (str.length() < 5) {
                rb.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            } else if (str.length() == 5) {
                rb.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            } else if (str.length() == 6) {
                rb.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
            } else if (str.length() == 7) {
                rb.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
            } else {
                rb.setTextSize(TypedValue.COMPLEX_UNIT_SP,8);
            }

            rb.setText(str);
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams((screenWidth-mDefaultDim)/3-17, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels, not dp; the 17 px subtracted from each width leaves room for
            // them.
            layoutParams.setMargins(8, 8, 8, 8);
            rb.setLayoutParams(layoutParams);
            rG.addView(rb);
        }

    }




    /**
     * Creates one tab entry and one WeixinMainFragment per title, each with its title and the same
     * index argument. It then hides the drafts tab, makes the "more" tab open the popup, and links
     * pager and tab strip in both directions.
     */
    private void initFragment(int index) {
        for (String title:mTitles) {
            // Icons return 0, so the tabs show text only.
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
            WeixinMainFragment  mainFragment = new WeixinMainFragment();
            Bundle bundle = new Bundle();
            bundle.putString("mTitle",title);
            bundle.putInt("index",index);
            mainFragment.setArguments(bundle);
            mFragments.add(mainFragment);
        }

        ctab.setTabData(mTabEntities);
        // Child 0 of the tab layout is expected to be the LinearLayout holding the tab views;
        // index 5 is the drafts tab, hidden so drafts are reached only through the popup.
        if(ctab.getChildAt(0) instanceof LinearLayout){
            if(((LinearLayout)ctab.getChildAt(0)).getChildAt(5) != null){
                ((LinearLayout)ctab.getChildAt(0)).getChildAt(5).setVisibility(View.GONE);
            }
        }
        if(ctab.getChildAt(0) instanceof LinearLayout){
            if(((LinearLayout)ctab.getChildAt(0)).getChildAt(4) != null){
                ((LinearLayout)ctab.getChildAt(0)).getChildAt(4).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPopu();
                    }
                });
            }
        }

        adapter = new BaseViewPagerAdapter(getSupportFragmentManager(), mFragments, mTitles);
        vp.setAdapter(adapter);
        // A limit of 6 keeps all six pages alive, so each fragment's state survives switching.
        vp.setOffscreenPageLimit(6);

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Page 5's tab is hidden, so the "more" tab is highlighted for the drafts page.
                if(i == 5){
                    ctab.setCurrentTab(4);
                }else {
                    ctab.setCurrentTab(i);
                }
                if(i == 4){
                    // Page 4's tab text is the dots, so the toolbar shows the recycle bin title
                    // instead.
                    title.setText("回收站");
                }else {
                    title.setText(mTitles[i]);
                }
                // The add button is shown where new items can be created (pages 0–2), and clear
                // only on the recycle bin and drafts pages.
                if(i == 0 || i == 1 || i == 2){
                    add.setVisibility(View.VISIBLE);
                    clear.setVisibility(View.GONE);
                }else if(i == 3){
                    add.setVisibility(View.GONE);
                    clear.setVisibility(View.GONE);
                }else  if(i == 4 || i == 5){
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
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Any click first dismisses the popup, so choosing a popup item also closes it.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.add) {
            // Creating requires the "PID_CMEDIT_WRITESCRIPTS" privilege. Pages 0 and 1 open the
            // manuscript editor and page 2 the combination creator; other pages do nothing.
            if(WeixinDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS")){
                if(vp.getCurrentItem() == 0 || vp.getCurrentItem() == 1){
                    startActivity(new Intent(this, WeixinModifyActivity.class));
                }else if(vp.getCurrentItem() == 2){
                    startActivity(new Intent(this, WeixinCombinationCreateActivity.class));
                }
            }else {
                ToastUtils.showToastInCenter(this, "暂无权限新建");
            }
        } else if (id == R.id.sousuo) {
            // Tells the search screen whether the combination page is current.
            startActivity(new Intent(this, WeixinSearchActivity.class).putExtra("isCommbination",vp.getCurrentItem() == 2));
        } else if (id == R.id.huishouzhan) {
            vp.setCurrentItem(4);
        } else if (id == R.id.caogao) {
            vp.setCurrentItem(5);
        } else if (id == R.id.clear) {
            if(vp.getCurrentItem() == 4){
                // On the recycle bin page, the inner pager of that page's fragment decides which
                // bin to clear: inner page 0 is manuscripts, any other is combinations.
                if(((WeixinMainFragment)adapter.getItem(vp.getCurrentItem())).vp.getCurrentItem() == 0){
                    MessageDialog.show(this,"提示","清空稿件回收站?","确定","取消").setOkButton(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(AbstractDefineDialog dialog, View v) {
                            // The manuscript bin is cleared for the current user and tenant;
                            // success() and fail() below show the outcome when operateApi reports
                            // back.
                            operateApi.clearManuscriptRecycle(1, BizInfos.getUserId(),BizInfos.getTenantId());
                            return false;
                        }
                    }).setButtonOrientation(LinearLayout.HORIZONTAL);
                }else {
                    MessageDialog.show(this,"提示","清空组合图文回收站?","确定","取消").setOkButton(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(AbstractDefineDialog dialog, View v) {
                            operateApi.clearCombinationRecycle();
                            return false;
                        }
                    }).setButtonOrientation(LinearLayout.HORIZONTAL);
                }
            }else if(vp.getCurrentItem() == 5){
                MessageDialog.show(this,"提示","清空草稿?","确定","取消").setOkButton(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(AbstractDefineDialog dialog, View v) {
                        // The delete runs on a background Realm thread and is kept in
                        // realmAsyncTask so onDestroy can cancel it; only drafts whose userId
                        // matches the current user are removed.
                        realmAsyncTask = realm.executeTransactionAsync(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                RealmResults<WeixinDraftModel> list = realm.where(WeixinDraftModel.class).equalTo("userId", BizInfos.getUserId()).findAll();
                                list.deleteAllFromRealm();
                            }
                        }, new Realm.Transaction.OnSuccess() {
                            @Override
                            public void onSuccess() {
                                // Tells the pages to reload after the drafts are gone.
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
                }).setButtonOrientation(LinearLayout.HORIZONTAL);
            }
        } else if (id == R.id.lanmuTV) {
            // Toggles buttons from index 6 on between hidden and shown, swapping the arrow icon,
            // then flips the flag; buttons 0 to 5 always stay visible.
            for (int i = 0; i < lanmuRG.getChildCount(); i++) {
                if (i>5){
                    if (isLanmuExpend){
                        //隐藏
                        lanmuRG.getChildAt(i).setVisibility(View.GONE);
                        lanmuTv.setCompoundDrawables(null,null,arrowbottom,null);
                    }else {
                        //显示
                        lanmuRG.getChildAt(i).setVisibility(View.VISIBLE);
                        lanmuTv.setCompoundDrawables(null,null,arrowtop,null);
                    }
                }

            }
            isLanmuExpend =!isLanmuExpend;
        } else if (id == R.id.chongzhi) {
            // Resets only the widgets; the saved per-page filter is not changed until 确定 is
            // pressed.
            et_search.setText("");
            lanmuRG.check(lanmuRG.getChildAt(0).getId());
        } else if (id == R.id.queding) {
            // Saves the drawer's text and checked column into the fields for the current page
            // (0–3), then posts UpdataVertEvent and closes the drawer. On pages 4 and 5 nothing is
            // saved but the event is still posted.
            if(vp.getCurrentItem() == 0){
                allSearch = et_search.getText().toString().trim();
                allColunm = ((RadioButton)lanmuRG.findViewById(lanmuRG.getCheckedRadioButtonId())).getText().toString();
            }else if(vp.getCurrentItem() == 1){
                mySearch = et_search.getText().toString().trim();
                myColumn = ((RadioButton)lanmuRG.findViewById(lanmuRG.getCheckedRadioButtonId())).getText().toString();
            }else if(vp.getCurrentItem() == 2){
                combSearch = et_search.getText().toString().trim();
                combColumn = ((RadioButton)lanmuRG.findViewById(lanmuRG.getCheckedRadioButtonId())).getText().toString();
            }else if(vp.getCurrentItem() == 3){
                auditSearch = et_search.getText().toString().trim();
                auditColumn = ((RadioButton)lanmuRG.findViewById(lanmuRG.getCheckedRadioButtonId())).getText().toString();
            }
            EventBus.getDefault().post(new UpdataVertEvent());
            drawer_layout.closeDrawer(GravityCompat.END);
        }
    }
    /**
     * True while the extra column buttons are shown; toggled only by the column label.
     */
    private boolean isLanmuExpend =false;
    private RealmAsyncTask realmAsyncTask;
    private Realm realm;
    /**
     * Set by initDrawer from WeixinDataUtil.isInit(); false means the column list should be
     * rebuilt when the drawer next slides.
     */
    private boolean initDrawer;

    /**
     * An open drawer takes the back press first; only a second press leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (drawer_layout.isDrawerOpen(GravityCompat.END)) {
            drawer_layout.closeDrawer(GravityCompat.END);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Inflates the menu with the recycle bin and drafts entries, both routed to onClick, and shows
     * it below the "more" tab with fixed offsets. The window is kept so onClick can dismiss it.
     */
    private void showPopu() {
        View inflate = View.inflate(this, R.layout.v_popumenu_weixin, null);
        inflate.findViewById(R.id.huishouzhan).setOnClickListener(this::onClick);
        inflate.findViewById(R.id.caogao).setOnClickListener(this::onClick);

        if(ctab.getChildAt(0) instanceof LinearLayout){
            if(((LinearLayout)ctab.getChildAt(0)).getChildAt(4) != null) {
                popupWindow = PopupWindowUtil.showPopuDown(this, inflate,((LinearLayout)ctab.getChildAt(0)).getChildAt(4), -50, -400);
            }
        }



    }

    private PopupWindow popupWindow;
    private  Drawable arrowbottom;
    private  Drawable arrowtop;
    private TextView lanmuTv;
    private FlexRadioGroup lanmuRG;
    /**
     * Saved filter values per page: all* for page 0, my* for 1, comb* for 2, audit* for 3. queding
     * fills them and refreshDrawerLayout reads them back.
     */
    public String allSearch,allColunm,mySearch,myColumn,combSearch,combColumn,auditSearch,auditColumn;
    private EditText et_search;
    private TextView chongzhi;
    private TextView queding;
    WeixinMainActivity activity;
    WeixinOperateApi operateApi;
    public DrawerLayout drawer_layout;
    @Override
    public void success(String result) {
        EventBus.getDefault().post(new UpdataVertEvent());
        ToastUtils.showToastInCenter(this,result);
    }
    @Override
    public void fail(String result) {
        ToastUtils.showToastInCenter(this,result);
    }


    /**
     * Not calling super skips the framework's restore of the saved view hierarchy state, so
     * widgets start from what onCreate sets.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        //放弃恢复
    }

    @Override
    protected void onDestroy() {
        // Closes the Realm opened in onCreate and cancels a draft delete that has not finished
        // yet.
        if(realm != null){
            realm.close();
        }
        if(realmAsyncTask != null && !realmAsyncTask.isCancelled()){
            realmAsyncTask.cancel();
        }
        super.onDestroy();
    }
}
