/*
 * Hosts the manuscript home screen: five list pages in a ViewPager, a tab bar, a right-side filter
 * drawer and a popup menu. The static entry methods first normalise and store the server address
 * through save(). They then either open this screen or open the editor, running the shared
 * initialisation first when it has not completed. Inside the screen, the drawer's search text and
 * selected column are kept separately for pages 0–2 and are restored when the drawer slides.
 * Confirming the drawer saves them and posts an UpdataVertEvent. The clear button empties the
 * recycle bin through the operate API, or deletes the user's local drafts through an async Realm
 * transaction that onDestroy cancels.
 */
package com.dy.vertiness.moremanuscript.main.activity;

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
import com.dy.vertiness.moremanuscript.db.MoreManuscriptDraftModel;
import com.dy.vertiness.moremanuscript.main.fragment.MoreManuscriptFragment;
import com.dy.vertiness.moremanuscript.ui.modify.activity.MoreManuscriptModifyActivity;
import com.dy.vertiness.moremanuscript.ui.modify.api.MoreManuscriptOperateApi;
import com.dy.vertiness.moremanuscript.ui.search.activity.MoreManuscriptSearchActivity;
import com.dy.vertiness.moremanuscript.util.MoreManuscriptDataUtil;
import com.dy.vertiness.moremanuscript.util.MoreManuscriptInit;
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
 * 稿件主界面
 */
public class MoreManuscriptActivity extends BaseActivity implements View.OnClickListener, BasicListener {

    /**
     * Tab bar; it shows four of the five titles, because initFragment hides the fifth tab's view.
     */
    CommonTabLayout ctab;
    ViewPager vp;
    TextView title;
    ImageView back;
    ImageView add;
    ImageView sousuo;
    ImageView clear;
    MoreManuscriptActivity activity;
    /**
     * Index order matches the ViewPager pages: 0 department, 1 mine, 2 audit, 3 the "• • •" tab
     * that opens the recycle-bin/draft menu, 4 drafts.
     */
    private String[] mTitles = {"部门稿件", "我的稿件", "审核任务", "• • •", "草稿"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private FlexRadioGroup lanmuRG;
    private TextView lanmuTv;
    private EditText et_search;
    private android.widget.TextView chongzhi;
    private android.widget.TextView queding;
    private Drawable arrowbottom;
    private Drawable arrowtop;
    /**
     * True while column buttons beyond the sixth are shown; it is flipped on every click of
     * lanmuTV.
     */
    private boolean isLanmuExpend;
    //realm
    private Realm realm;
    /**
     * Kept so onDestroy can cancel a draft-clearing transaction that is still running.
     */
    private RealmAsyncTask realmAsyncTask;
    /**
     * Records whether the drawer was built with initialised data; while false, each drawer slide
     * rebuilds the column buttons.
     */
    private boolean initDrawer;
    /**
     * Last menu opened by showPopu; onClick dismisses it before handling any click.
     */
    private PopupWindow popupWindow;
    /**
     * Column name and search text confirmed in the drawer for page 0; empty means the first button
     * ("全部") is checked.
     */
    public String allColunm;
    public String allSearch;
    /**
     * Confirmed column and search text for page 1, kept apart from the other pages so switching
     * pages keeps each filter.
     */
    public String myColumn;
    public String mySearch;
    /**
     * Confirmed column and search text for page 2; pages 3 and 4 have no stored filter.
     */
    public String auditColumn;
    public String auditSearch;
    public DrawerLayout drawer_layout;

    /**
     * Created in onCreate with this activity as its BasicListener, so clear results arrive in
     * success or fail.
     */
    MoreManuscriptOperateApi operateApi;

    //不恢复保存的状态
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    protected int setLayoutId() {
        // Layout must contain every view id looked up in onCreate; findViewById results are cast
        // without null checks.
        return R.layout.v_activity_main;
    }

    @Override
    public void onBackPressed() {
        // An open filter drawer takes the back press first; only a second press leaves the screen.
        if (drawer_layout.isDrawerOpen(GravityCompat.END)) {
            drawer_layout.closeDrawer(GravityCompat.END);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 入口:加载稿件列表时调用
     * @param mContext
     * @param basicUrl
     */
    public static void enterNormal(Context mContext,String basicUrl){
        // Stores the URL, then starts initialisation without a listener and opens the list screen
        // immediately, without waiting for the result.
        save(mContext,basicUrl);
        new MoreManuscriptInit(null).init();
        mContext.startActivity(newTaskIfNeeded(mContext, new Intent(mContext, MoreManuscriptActivity.class)));
    }

    /**
     * 入口:通知稿件需要打开的稿件Guid和稿件跳转页面时调用
     * @param mContext
     * @param basicUrl
     * @param target_id
     */
    public static void enterGuid(Context mContext, String basicUrl, String target_id){
        save(mContext,basicUrl);
        // When data is already initialised, the editor opens straight away with the manuscript
        // guid as the "guid" extra.
        if(MoreManuscriptDataUtil.isInit()){
            mContext.startActivity(newTaskIfNeeded(mContext, new Intent(mContext, MoreManuscriptModifyActivity.class).putExtra("guid", target_id)));
        }else {
            // The wait dialog needs an AppCompatActivity; from any other Context, loading proceeds
            // without a visible indicator.
            if(mContext instanceof AppCompatActivity) {
                WaitDialog.show((AppCompatActivity)mContext, "加载中");
            }
            new MoreManuscriptInit(new MoreManuscriptInit.GetMoreMaunscriptInitListener() {
                @Override
                public void initSuccess() {
                    WaitDialog.dismiss();
                    // Marks initialisation done so later entries skip this branch, then opens the
                    // requested manuscript.
                    MoreManuscriptDataUtil.setInit(true);
                    mContext.startActivity(newTaskIfNeeded(mContext, new Intent(mContext, MoreManuscriptModifyActivity.class).putExtra("guid", target_id)));
                }

                @Override
                public void initFail(String message) {
                    // On failure, the dialog is closed and the message is shown; no screen is
                    // opened.
                    WaitDialog.dismiss();
                    ToastUtils.showToast(mContext,message);
                }
            }).init();

        }

    }

    /**
     * 入口:通知稿件需要创建稿件跳转页面
     * @param mContext
     * @param basicUrl
     */
    public static void create(Context mContext,String basicUrl){
        save(mContext,basicUrl);
        // Same flow as enterGuid, but the editor intent has no extra, so it starts a new
        // manuscript.
        if(MoreManuscriptDataUtil.isInit()){
            mContext.startActivity(newTaskIfNeeded(mContext, new Intent(mContext, MoreManuscriptModifyActivity.class)));
        }else {
            if(mContext instanceof AppCompatActivity) {
                WaitDialog.show((AppCompatActivity)mContext, "加载中");
            }
            new MoreManuscriptInit(new MoreManuscriptInit.GetMoreMaunscriptInitListener() {
                @Override
                public void initSuccess() {
                    WaitDialog.dismiss();
                    MoreManuscriptDataUtil.setInit(true);
                    mContext.startActivity(newTaskIfNeeded(mContext, new Intent(mContext, MoreManuscriptModifyActivity.class)));
                }

                @Override
                public void initFail(String message) {
                    WaitDialog.dismiss();
                    ToastUtils.showToast(mContext,message);
                }
            }).init();

        }
    }

    /**
     * 入口:带标题和内容新建稿件
     * @param mContext
     * @param basicUrl
     * @param title
     * @param Content
     */
    public static void enterTitleAndContent(Context mContext, String basicUrl, String title, String Content){
        save(mContext,basicUrl);
        // Title and content travel as one TransmitInfo extra under the key "TransmitInfo", which
        // is built before the branch so both paths send the same object.
        TransmitInfo transmitInfo = new TransmitInfo();
        transmitInfo.setContent(Content);
        transmitInfo.setTitle(title);
        if(MoreManuscriptDataUtil.isInit()){
            mContext.startActivity(newTaskIfNeeded(mContext, new Intent(mContext, MoreManuscriptModifyActivity.class).putExtra("TransmitInfo", transmitInfo)));
        }else {
            if(mContext instanceof AppCompatActivity) {
                WaitDialog.show((AppCompatActivity)mContext, "加载中");
            }
            new MoreManuscriptInit(new MoreManuscriptInit.GetMoreMaunscriptInitListener() {
                @Override
                public void initSuccess() {
                    WaitDialog.dismiss();
                    MoreManuscriptDataUtil.setInit(true);
                    mContext.startActivity(newTaskIfNeeded(mContext, new Intent(mContext, MoreManuscriptModifyActivity.class).putExtra("TransmitInfo", transmitInfo)));
                }

                @Override
                public void initFail(String message) {
                    WaitDialog.dismiss();
                    ToastUtils.showToast(mContext,message);
                }
            }).init();

        }
    }

    /**
     * 入口:带标题、内容和文件夹新建稿件
     * @param mContext
     * @param basicUrl
     * @param title
     * @param Content
     * @param folderId
     * @param folderName
     */
    public static void enterFolder(Context mContext, String basicUrl, String title, String Content, String folderId, String folderName){
        save(mContext,basicUrl);
        // Like enterTitleAndContent, with the target folder id and name also placed in the
        // TransmitInfo.
        TransmitInfo transmitInfo = new TransmitInfo();
        transmitInfo.setContent(Content);
        transmitInfo.setTitle(title);
        transmitInfo.setFolderId(folderId);
        transmitInfo.setFolderNAME(folderName);
        if(MoreManuscriptDataUtil.isInit()){
            mContext.startActivity(newTaskIfNeeded(mContext, new Intent(mContext, MoreManuscriptModifyActivity.class).putExtra("TransmitInfo", transmitInfo)));
        }else {
            if(mContext instanceof AppCompatActivity) {
                WaitDialog.show((AppCompatActivity)mContext, "加载中");
            }
            new MoreManuscriptInit(new MoreManuscriptInit.GetMoreMaunscriptInitListener() {
                @Override
                public void initSuccess() {
                    WaitDialog.dismiss();
                    MoreManuscriptDataUtil.setInit(true);
                    mContext.startActivity(newTaskIfNeeded(mContext, new Intent(mContext, MoreManuscriptModifyActivity.class).putExtra("TransmitInfo", transmitInfo)));
                }

                @Override
                public void initFail(String message) {
                    WaitDialog.dismiss();
                    ToastUtils.showToast(mContext,message);
                }
            }).init();

        }
    }

    /**
     * 得到域名,并保存到MoreManuscriptDataUtil的静态类中
     * @param context
     * @param basicUrl
     */
    private static void  save(Context context, String basicUrl){
        String baseURL=basicUrl;
        // With an empty URL, only a toast is shown and neither stored URL is changed.
        if(TextUtils.isEmpty(baseURL)){
            ToastUtils.showToastInCenter(context,"请配置URL");
            return;
        }
        // Traced example: "host/dyportalserver" becomes "host/dyportalserver/", then "host/", then
        // "host/gateway/". The release base stored below is then "host/gateway/dyreleaseserver/".
        if(!baseURL.endsWith("/")){
            baseURL=baseURL+"/";
        }
        if(baseURL.endsWith("dyportalserver/")){
            // replace removes every occurrence of "dyportalserver/", not only the trailing one.
            baseURL=baseURL.replace("dyportalserver/","");
        }
        // Appending is skipped when the address already ends with "gateway/", so repeated calls do
        // not stack the segment.
        if(!baseURL.endsWith("gateway/")){
            baseURL=baseURL+"gateway/";
        }
        MoreManuscriptDataUtil.setUrl(baseURL);
        // Two addresses are kept: the gateway root and the release-server path under it.
        MoreManuscriptDataUtil.setBaseUrl(baseURL+"dyreleaseserver/");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode keeps the drawer's search field visible above the keyboard instead of resizing
        // the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        activity = this;
        // This Realm instance belongs to the UI thread and is closed in onDestroy.
        realm = Realm.getDefaultInstance();
        operateApi = new MoreManuscriptOperateApi(this);
        ctab = (CommonTabLayout) findViewById(R.id.ctab);
        vp = (ViewPager) findViewById(R.id.vp);
        title = (TextView) findViewById(R.id.title);
        title.setText(mTitles[0]);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        add = (ImageView) findViewById(R.id.add);
        add.setOnClickListener(this);
        sousuo = (ImageView) findViewById(R.id.sousuo);
        sousuo.setOnClickListener(this);
        clear = (ImageView) findViewById(R.id.clear);
        clear.setOnClickListener(this);
        // The initial visibility matches page 0: add button shown, clear hidden. onPageSelected
        // updates it on later page changes.
        sousuo.setVisibility(View.GONE);
        add.setVisibility(View.VISIBLE);
        clear.setVisibility(View.GONE);

        lanmuRG = (FlexRadioGroup) findViewById(R.id.lanmuRG);
        lanmuTv = (TextView) findViewById(R.id.lanmuTV);
        et_search = (EditText) findViewById(R.id.et_search);
        chongzhi = (android.widget.TextView) findViewById(R.id.chongzhi);
        chongzhi.setOnClickListener(this);
        queding = (android.widget.TextView) findViewById(R.id.queding);
        queding.setOnClickListener(this);
        // setBounds is required because setCompoundDrawables, used with these arrows, does not
        // size the drawable by itself.
        arrowbottom = getResources().getDrawable(R.drawable.v_arrowbottom);// 获取资源图片
        arrowbottom.setBounds(0, 0, arrowbottom.getMinimumWidth(), arrowbottom.getMinimumHeight());
        arrowtop = getResources().getDrawable(R.drawable.v_arrowtop);// 获取资源图片
        arrowtop.setBounds(0, 0, arrowtop.getMinimumWidth(), arrowtop.getMinimumHeight());
        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Locked closed so it cannot be swiped open. The unlock in onDrawerOpened lets the user
        // drag it shut once it is open.
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // When the columns were built before initialisation finished, they are rebuilt on
                // the first slide after data is ready.
                if(!initDrawer){
                    initDrawer();
                }
                // Runs on every slide frame and reloads the current page's saved filter into the
                // drawer, discarding unconfirmed edits.
                refreshDrawerLayout();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Relocking on close restores the no-swipe state. Hiding the keyboard clears any
                // input left over from the search field.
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
        // Built once here; onDrawerSlide may build it again. initFragment follows, so vp has its
        // adapter before any drawer refresh reads the current page.
        initDrawer();
        initFragment();

    }

    private void initDrawer() {
        try {
            // Set first, so a failure later in this method still leaves the flag reflecting the
            // initialisation state.
            initDrawer = MoreManuscriptDataUtil.isInit();
            List<String> list = new ArrayList<>();
            // "全部" is always child 0, which is the default and reset choice used elsewhere.
            list.add("全部");
            if(MoreManuscriptDataUtil.getUserColumn()!=null&&MoreManuscriptDataUtil.getUserColumn().size()!=0){
                for(MoldInfo info : MoreManuscriptDataUtil.getUserColumn()){
                    list.add(info.getName());
                }
            }
            addRadioButton(list,lanmuRG);
            // More than six buttons collapses the list: children at index 6 and above are hidden,
            // and lanmuTV becomes a toggle with a down arrow. For example, 9 buttons leaves
            // indices 6–8 hidden.
            if (lanmuRG.getChildCount() > 6) {
                lanmuTv.setCompoundDrawables(null, null, arrowbottom, null);
                lanmuTv.setOnClickListener(this);
                for (int i = 0; i < lanmuRG.getChildCount(); i++) {
                    if (i > 5) {
                        lanmuRG.getChildAt(i).setVisibility(View.GONE);
                    }
                }
            }

            //默认选中第一项
            lanmuRG.check(lanmuRG.getChildAt(0).getId());
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void refreshDrawerLayout(){
        // Only pages 0–2 have filters; on pages 3 and 4 the drawer keeps whatever it last showed.
        if(vp.getCurrentItem()==0){
            et_search.setText(allSearch!=null?allSearch:"");
            if(lanmuRG==null||lanmuRG.getChildCount()==0){
                return;
            }
            if(!TextUtils.isEmpty(allColunm)){
                for(int i=0;i<lanmuRG.getChildCount();i++){
                    // Matching is by visible button text. If the saved column is no longer in the
                    // list, no button is rechecked and the previous check stays.
                    if(((RadioButton)lanmuRG.getChildAt(i)).getText().equals(allColunm)){
                        ((RadioButton)lanmuRG.getChildAt(i)).setChecked(true);
                        break;
                    }
                }
            }else{
                lanmuRG.check(lanmuRG.getChildAt(0).getId());
            }
        }else if(vp.getCurrentItem()==1){

            et_search.setText(mySearch!=null?mySearch:"");
            if(lanmuRG==null||lanmuRG.getChildCount()==0){
                return;
            }
            if(!TextUtils.isEmpty(myColumn)){
                for(int i=0;i<lanmuRG.getChildCount();i++){
                    if(((RadioButton)lanmuRG.getChildAt(i)).getText().equals(myColumn)){
                        ((RadioButton)lanmuRG.getChildAt(i)).setChecked(true);
                        break;
                    }
                }
            }else{
                lanmuRG.check(lanmuRG.getChildAt(0).getId());
            }

        }else if(vp.getCurrentItem()==2){
            et_search.setText(auditSearch!=null?auditSearch:"");
            if(lanmuRG==null||lanmuRG.getChildCount()==0){
                return;
            }
            if(!TextUtils.isEmpty(auditColumn)){
                for(int i=0;i<lanmuRG.getChildCount();i++){
                    if(((RadioButton)lanmuRG.getChildAt(i)).getText().equals(auditColumn)){
                        ((RadioButton)lanmuRG.getChildAt(i)).setChecked(true);
                        break;
                    }
                }
            }else{
                lanmuRG.check(lanmuRG.getChildAt(0).getId());
            }
        }

    }

    /**
     * 添加RadioButton
     * @param list
     * @param lanmuRG
     */
    private void addRadioButton(List<String> list, FlexRadioGroup lanmuRG) {
        // An empty list or missing group leaves the existing buttons untouched; otherwise all old
        // buttons are removed before the rebuild.
        if(list==null||list.size()==0){
            return ;
        }

        if(lanmuRG==null){
            return ;
        }
        lanmuRG.removeAllViews();
        // The 85dp reserved width is converted to pixels so the button width below is computed in
        // one unit.
        int dp85=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,85,this.getResources().getDisplayMetrics());

        DisplayMetrics dm = new DisplayMetrics();
        //获取窗口对象
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //获取到屏幕的宽度
        int widthPixels = dm.widthPixels;

        for (String orderAttribute : list) {
            RadioButton radioButton = (RadioButton) View.inflate(this, R.layout.v_view_radiobutton, null);
            // Longer names get smaller text so they fit the fixed width: under 5 characters 14sp,
            // 5 gives 12sp, 6 gives 11sp, 7 gives 10sp, 8 or more gives 8sp.
            if (orderAttribute.length()<5){
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }else if(orderAttribute.length()==5){
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            }else if(orderAttribute.length()==6){
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            }else if(orderAttribute.length()==7){
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            }else{
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            }
            radioButton.setText(orderAttribute);
            // Width is a third of the screen minus 85dp, less 17 px. For example, a 1080 px screen
            // at density 3 gives dp85 = 255, then (1080 − 255) / 3 = 275, and 275 − 17 = 258 px.
            FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams((widthPixels-dp85)/3-17, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels, 8 on each side, which are not scaled by density.
            lp.setMargins(8,8,8,8);
            radioButton.setLayoutParams(lp);

            lanmuRG.addView(radioButton);
        }
    }

    /**
     * Creates one tab entry and one MoreManuscriptFragment per title, in the same order. Each
     * fragment receives its title under "mTitle".
     */
    private void initFragment() {
        for (String title : mTitles) {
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
            MoreManuscriptFragment fragment = new MoreManuscriptFragment();
            Bundle bundle = new Bundle();
            bundle.putString("mTitle", title);
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }
        ctab.setTabData(mTabEntities);
        // The fifth tab view (drafts) is hidden, so drafts are reached only through the popup
        // menu; the page itself still exists.
        if (ctab.getChildAt(0) instanceof LinearLayout&&((LinearLayout)(ctab.getChildAt(0))).getChildAt(4)!=null) {
            ((LinearLayout) (ctab.getChildAt(0))).getChildAt(4).setVisibility(View.GONE);
        }
        if (ctab.getChildAt(0) instanceof LinearLayout&&((LinearLayout)(ctab.getChildAt(0))).getChildAt(3)!=null) {
            ((LinearLayout) (ctab.getChildAt(0))).getChildAt(3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopu();

                }
            });
        }
        vp.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(), mFragments, mTitles));
        // A limit of 5 with five pages keeps every fragment alive while switching.
        vp.setOffscreenPageLimit(5);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The drafts page has no visible tab, so the "• • •" tab is highlighted for both
                // page 3 and page 4.
                if (i == 4) {
                    ctab.setCurrentTab(3);
                } else {
                    ctab.setCurrentTab(i);
                }
                if (i == 3) {
                    // Page 3 is titled 回收站 instead of its tab text "• • •". Page 4 uses 草稿 from
                    // mTitles.
                    title.setText("回收站");
                } else {
                    title.setText(mTitles[i]);
                }
                //控制page切换时,是否显示顶部+按钮,部门稿件,我的稿件显示,审核不显示
                if (i == 0 || i == 1) {
                    add.setVisibility(View.VISIBLE);
                    clear.setVisibility(View.GONE);
                } else if (i == 2) {
                    add.setVisibility(View.GONE);
                    clear.setVisibility(View.GONE);
                } else if (i == 3||i==4) {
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
                // Selecting a tab only moves the pager; onPageSelected then updates the title and
                // buttons.
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }


    @Override
    public void onClick(View v) {

        // Every click first closes the popup menu, so choosing 回收站 or 草稿 also closes it.
        if(popupWindow!=null&&popupWindow.isShowing()){
            popupWindow.dismiss();
        }

        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.add) {
            //点击新建稿件按钮,跳转编辑稿件页面
            //判断权限
            if (MoreManuscriptDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS"))
                startActivity(new Intent(MoreManuscriptActivity.this, MoreManuscriptModifyActivity.class));
            else ToastUtils.showToastInCenter(this, "暂无权限新建稿件");
        } else if (v.getId() == R.id.sousuo) {
            //搜索稿件跳转搜索页面
            startActivity(new Intent(MoreManuscriptActivity.this, MoreManuscriptSearchActivity.class));
        } else if (v.getId() == R.id.clear) {
            //回收站和草稿清空
            if(vp.getCurrentItem()==3) {
                MessageDialog.show(MoreManuscriptActivity.this, "提示", "清空回收站?", "确定", "取消")
                        .setOkButton(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                                // The recycle bin is cleared on the server. The outcome arrives
                                // through success, which also triggers a refresh, or through fail.
                                operateApi.clearManuscriptRecycle(4);
                                return false;
                            }
                        })
                        .setButtonOrientation(LinearLayout.HORIZONTAL);
            }else if(vp.getCurrentItem()==4){
                MessageDialog.show(MoreManuscriptActivity.this, "提示", "清空草稿?", "确定", "取消")
                        .setOkButton(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                                // Deletes all of the current user's drafts on a Realm background
                                // thread. Success posts a refresh event; failure shows a retry
                                // toast.
                                realmAsyncTask = realm.executeTransactionAsync(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        realm.where(MoreManuscriptDraftModel.class).equalTo("userId", BizInfos.getUserId()).findAll().deleteAllFromRealm();
                                    }
                                }, new Realm.Transaction.OnSuccess() {
                                    @Override
                                    public void onSuccess() {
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
                        })
                        .setButtonOrientation(LinearLayout.HORIZONTAL);
            }
        } else if (v.getId() == R.id.huishouzhan) {
            //跳转回收站页面
           vp.setCurrentItem(3);
        } else if (v.getId() == R.id.caogao) {
            //跳转草稿页面
            vp.setCurrentItem(4);
        } else if (v.getId() == R.id.lanmuTV) {
            // Only children at index 6 and above are toggled. Each toggled child resets the arrow,
            // and with six or fewer buttons this loop changes nothing.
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
        }  else if (v.getId() == R.id.chongzhi) {
            //重置
            et_search.setText("");
            // Reset clears only the drawer inputs. The stored page filter changes only when 确定 is
            // pressed.
            lanmuRG.check(lanmuRG.getChildAt(0).getId());
        } else if (v.getId() == R.id.queding) {
            //条件搜索的确定
            if(vp.getCurrentItem()==0){
                // Confirm stores the trimmed text and the checked column for the current page
                // only, so other pages keep their filters.
                allSearch=et_search.getText().toString().trim();
                // getCheckedRadioButtonId is read directly, so a checked button is expected here;
                // initDrawer and reset check child 0.
                allColunm=((RadioButton) lanmuRG.findViewById(lanmuRG.getCheckedRadioButtonId())).getText().toString();
            }else if(vp.getCurrentItem()==1){
                mySearch=et_search.getText().toString().trim();
                myColumn=((RadioButton) lanmuRG.findViewById(lanmuRG.getCheckedRadioButtonId())).getText().toString();
            }else if(vp.getCurrentItem()==2){
                auditSearch=et_search.getText().toString().trim();
                auditColumn=((RadioButton) lanmuRG.findViewById(lanmuRG.getCheckedRadioButtonId())).getText().toString();
            }
            //通知刷新
            EventBus.getDefault().post(new UpdataVertEvent());
            drawer_layout.closeDrawer(GravityCompat.END);
        }
    }

    /**
     * Callback from operateApi. A successful operation posts a refresh for the lists and shows the
     * server message.
     */
    @Override
    public void success(String message) {
        //通知刷新
        EventBus.getDefault().post(new UpdataVertEvent());
        //提示信息
        ToastUtils.showToastInCenter(this,message);
    }

    @Override
    public void fail(String message) {
        //提示信息
        ToastUtils.showToastInCenter(this,message);
    }

    /**
     * Closes the UI-thread Realm, then cancels an unfinished async delete so its callbacks do not
     * reach a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        if(realm!=null){
            realm.close();
        }
        if(realmAsyncTask!=null&&!realmAsyncTask.isCancelled()){
            realmAsyncTask.cancel();
        }
        super.onDestroy();
    }

    private void showPopu() {
        // Both menu items use this activity as their click handler. onClick switches to page 3 or
        // 4 and dismisses the menu.
        View view = View.inflate(this, R.layout.v_popumenu_weixin, null);
        view.findViewById(R.id.huishouzhan).setOnClickListener(this);
        view.findViewById(R.id.caogao).setOnClickListener(this);
        if (ctab.getChildAt(0) instanceof LinearLayout&&((LinearLayout)(ctab.getChildAt(0))).getChildAt(3)!=null) {
            // The menu is anchored below the "• • •" tab with the fixed offsets shown. If that tab
            // view is missing, popupWindow keeps its previous value.
            popupWindow = PopupWindowUtil.showPopuDown(this, view, ((LinearLayout) (ctab.getChildAt(0))).getChildAt(3), -50, -400);
        }
    }
}
