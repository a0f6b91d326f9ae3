/*
 * Drives the screen for one newspaper manuscript. It loads the manuscript from the server when a
 * guid arrives, from a local Realm draft when only a draft id arrives, or starts blank, and shows
 * it through a body fragment and an extra-info fragment on two tabs. Server work runs as chains of
 * callbacks on this activity: detail, then audit right or lock state, then the bottom buttons; and
 * for submit, distribute or audit, an optional save, then the censor strategy, then targets or
 * channels, then a dialog and the final request. Fields such as mainGuid, mainStatu, type, isLock,
 * cstIsNominator and the chosen reviewer carry state between those steps. While editing, a Handler
 * copies the editor into a Realm draft every 5 seconds, and a successful server save or finished
 * operation deletes that draft.
 */
package com.dy.vertiness.newspaper.ui.modify.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewPagerAdapter;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.GlideRoundTransform;
import com.alnelix.bizbase.utils.Html2TextUtil;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.BottomMenu;
import com.alnelix.bizbase.view.dialogfragment.FullScreenDialog;
import com.alnelix.bizbase.view.dialogfragment.MessageDialog;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnBottomMenuItemClickListener;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener;
import com.alnelix.bizbase.view.viewpager.ControlScrollViewPager;
import com.dy.picvid.lib.preview.FilePreviewUtil;
import com.dy.summernote.SummerEdit;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.event.UpdataVertEvent;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.basic.info.TransmitInfo;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.basic.util.PopupWindowUtil;
import com.dy.vertiness.dianshigao.util.BackAuditMainType;
import com.dy.vertiness.newspaper.db.NewspaperDraftModel;
import com.dy.vertiness.newspaper.ui.censorperson.activity.NewspaperCensorPersonActivity;
import com.dy.vertiness.newspaper.ui.channels.api.NewspaperChannelsApi;
import com.dy.vertiness.newspaper.ui.lvfun.activity.NewspaperLvFunActivity;
import com.dy.vertiness.newspaper.ui.modify.adapter.NewspaperSystemAdapter;
import com.dy.vertiness.newspaper.ui.modify.api.NewspaperCanAuditTaskApi;
import com.dy.vertiness.newspaper.ui.modify.api.NewspaperCensorDetailOpitionApi;
import com.dy.vertiness.newspaper.ui.modify.api.NewspaperCensorStrategyApi;
import com.dy.vertiness.newspaper.ui.modify.api.NewspaperDetailApi;
import com.dy.vertiness.newspaper.ui.modify.api.NewspaperIsRevokeApi;
import com.dy.vertiness.newspaper.ui.modify.api.NewspaperLockOrUnlockApi;
import com.dy.vertiness.newspaper.ui.modify.api.NewspaperNewTargetApi;
import com.dy.vertiness.newspaper.ui.modify.api.NewspaperOperateApi;
import com.dy.vertiness.newspaper.ui.modify.api.NewspaperSaveApi;
import com.dy.vertiness.newspaper.ui.modify.api.NewspaperTargetSystemApi;
import com.dy.vertiness.newspaper.ui.modify.api.NewspaperUnlockAndGrapApi;
import com.dy.vertiness.newspaper.ui.modify.fragment.NewspaperInfoFragment;
import com.dy.vertiness.newspaper.ui.modify.fragment.NewspaperMatterFragment;
import com.dy.vertiness.newspaper.ui.modify.info.NewspaperCensorStrategyInfo;
import com.dy.vertiness.newspaper.ui.modify.info.NewspaperDetailInfo;
import com.dy.vertiness.newspaper.ui.modify.info.NewspaperNewTargetInfo;
import com.dy.vertiness.newspaper.ui.modify.info.NewspaperSaveInfo;
import com.dy.vertiness.newspaper.ui.modify.info.NewspaperSaveReq;
import com.dy.vertiness.newspaper.ui.modify.info.NewspaperTargetSystemInfo;
import com.dy.vertiness.newspaper.ui.modify.listener.NewspaperCanAuditTaskListener;
import com.dy.vertiness.newspaper.ui.modify.listener.NewspaperCensorStrategyListener;
import com.dy.vertiness.newspaper.ui.modify.listener.NewspaperDetailListener;
import com.dy.vertiness.newspaper.ui.modify.listener.NewspaperIsRevokeListener;
import com.dy.vertiness.newspaper.ui.modify.listener.NewspaperNewTargetListener;
import com.dy.vertiness.newspaper.ui.modify.listener.NewspaperSaveListener;
import com.dy.vertiness.newspaper.ui.modify.listener.NewspaperTargetSystemListener;
import com.dy.vertiness.newspaper.util.NewspaperDataUtil;
import com.dy.vertiness.tonggao.ui.channels.activity.ChannelsActivity;
import com.dy.vertiness.tonggao.ui.channels.adapter.ChannelsAdapter;
import com.dy.vertiness.tonggao.ui.channels.info.ChannelsInfo;
import com.dy.vertiness.tonggao.ui.channels.listener.ChannelsListener;
import com.dy.vertiness.tonggao.ui.modify.info.BatchDistributeToPlatformReq;
import com.dy.vertiness.tonggao.ui.modify.info.CensorDetailOpitionInfo;
import com.dy.vertiness.tonggao.ui.modify.listener.CensorDetailOpitionListener;
import com.dy.vertiness.tonggao.ui.modify.listener.LockOrUnLockListener;
import com.dy.vertiness.tonggao.ui.modify.listener.UnLockAndGrapListener;
import com.dy.vertiness.tonggao.ui.shenhelishi.activity.ShenheLishiActivity;
import com.dy.vertiness.tonggao.ui.version.activity.VersionManagementActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.netease.nim.uikit.business.custommsg.DefaultCustomAttachment;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.realm.Realm;
import io.realm.RealmAsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.gotev.uploadservice.UploadService;

import org.greenrobot.eventbus.EventBus;

public class NewspaperModifyActivity extends BaseActivity implements NewspaperDetailListener, View.OnClickListener,
        CensorDetailOpitionListener, NewspaperCanAuditTaskListener, BasicListener,
        NewspaperSaveListener, NewspaperCensorStrategyListener, NewspaperTargetSystemListener,
        ChannelsListener, NewspaperNewTargetListener,NewspaperIsRevokeListener,LockOrUnLockListener, UnLockAndGrapListener {

    /**
     * Fetches the manuscript detail; the answer comes back through detailSuccess or detailFrail,
     * because this activity is passed in as the listener.
     */
    NewspaperDetailApi detailApi;
    /**
     * Last detail from the server. It stays null for a new or draft-only manuscript, and
     * showBottomOperate, operate, showPopu, isEditPrivilege, sharing and the version result all
     * check it before reading.
     */
    private NewspaperDetailInfo detailInfo;
    /**
     * Server id of the manuscript. It comes from the intent, a draft, detailSuccess or
     * saveSuccess. When empty, the manuscript has never reached the server, and the popup and
     * autosave branch on that.
     */
    public String mainGuid;
    /**
     * Intent extra keys. The caller passes a guid to open a server manuscript, a draft id to
     * reopen a local draft, and an optional TransmitInfo that is forwarded to both fragments.
     */
    public static final String GUID = "guid";
    public static final String DRAFTID = "draftid";
    public static final String TRANSMITINFO = "TransmitInfo";
    private ImageView back;
    public ImageView more;
    private TextView zhengwen;
    private ImageView add;
    private ControlScrollViewPager vp;
    private SlidingTabLayout tabLayout;
    private NewspaperMatterFragment matterFragment;
    private NewspaperInfoFragment infoFragment;

    /**
     * Status code of the manuscript, which picks the button set. 0 and 3 get edit and submit, 1
     * gets edit and audit, 2 gets edit and distribute. It stays 0 for a blank manuscript until a
     * save answer replaces it.
     */
    private int mainStatu;
    /**
     * Fixed once in onCreate: true when a guid was passed. It starts the fragments in preview
     * mode, picks the back-menu labels and decides whether finish skips the transition animation.
     */
    private boolean isFromDetail;
    /**
     * Result of the audit-right check. It is only requested when the detail has status 1, so for
     * other statuses it stays false.
     */
    private boolean isAudit;
    /**
     * Set by the revoke check started in onCreate. It only shows the revoke menu item, so a popup
     * opened before the answer arrives hides that item.
     */
    private boolean isRevokeManuscript;
    /**
     * True while the fragments are in edit mode. showPopu uses it to choose between the editing
     * menu and the reading menu.
     */
    private boolean isEdit;
    /**
     * Marks that the fields may differ from the stored detail. This class never sets it back to
     * false. When false, operate validates detailInfo and skips the save; when true, it rebuilds a
     * save request from the views and back press asks before leaving.
     */
    private boolean isChange;
    private String mainCreateUserId;
    private String mainCreateUserName;
    private LinearLayout bottomOperate, leftOperate, rightOperate;
    private ImageView leftImage, rightImage;
    private TextView leftText, rightText;
    private PopupWindow popupWindow;
    NewspaperCanAuditTaskApi canAuditTaskApi;
    NewspaperSaveApi saveApi;
    private String draftId;
    private Realm mRealm;
    private String releaseGuid;
    /**
     * The operation in progress. It is stored before any request so the later callbacks
     * (saveSuccess, saveFail, getCensorStrategySuccess) know which path to continue.
     */
    private TYPE_OPERATE type;
    NewspaperNewTargetApi newTargetApi;
    NewspaperCensorDetailOpitionApi opitionApi;
    NewspaperOperateApi operateApi;

    private TransmitInfo transmitInfo;

    //草稿修改,手动保存、自动保存
    private RealmAsyncTask realmAsyncTask;
    /**
     * Created on the main thread by the first autoSave call, so the autosave runnable runs on the
     * UI thread where the editor and views can be read.
     */
    private Handler handler;
    /**
     * Single autosave task, created once and re-posted. onBackPressed, success and saveSuccess
     * remove it before deleting or writing a draft, so no autosave lands after that.
     */
    private Runnable runnable;
    /**
     * Whether the autosave runnable posts itself again after each run; autoSave(false) turns the
     * periodic save into one last run.
     */
    private boolean isAutoSave;

    /**
     * Reference to this activity, used by the anonymous listeners and dialogs below, where this
     * would mean the listener object.
     */
    NewspaperModifyActivity activity;
    //审核人
    TextView dialog_shenheren;

    private NewspaperCensorStrategyApi censorStrategyApi;
    private NewspaperTargetSystemApi targetSystemApi;
    /**
     * Reset to 0 and then read from the first strategy entry on each strategy answer, except when
     * mainStatu is 2. When non-zero, the submit and distribute dialogs show the reviewer chooser
     * and refuse to confirm without a pick.
     */
    private int cstIsNominator;//是否选择审核人
    private int cstIsStepback;//是否退回
    /**
     * Reviewer picked in NewspaperCensorPersonActivity. It is set or cleared only by the
     * SHENHEREN_CODE result and cleared again at each strategy answer, so a pick never carries
     * over to a later operation.
     */
    private MoldInfo shenherenMoldInfo;//审核人
    /**
     * Request codes for startActivityForResult. onActivityResult tells the four results apart by
     * these values, so they must stay distinct.
     */
    private final int SHENHEREN_CODE=1111;
    private NewspaperChannelsApi channelsApi;
    private final int CHANNELS_CODE=2222;//集群
    /**
     * Targets already attached to the manuscript, fetched before the audit dialog and listed in it
     * as text.
     */
    private NewspaperNewTargetInfo newTargetInfo;//审核界面获取已选目标
    NewspaperLockOrUnlockApi lockOrUnlockApi;
    /**
     * True when the lock answer reports the manuscript as locked. It turns every bottom button
     * grey with no listener and reduces the reading popup to history, share and the unlock item.
     */
    boolean isLock;//锁定
    NewspaperUnlockAndGrapApi unlockAndGrapApi;//抓取
    private final int SHARE_CODE=3333;
    /**
     * Adapter of the channel list in the channel distribute dialog. It is kept so a CHANNELS_CODE
     * result can refresh the list after a channel's columns change.
     */
    private ChannelsAdapter channelsAdapter;
    private final int MARK_CODE=4444;//版本管理
    private NewspaperIsRevokeApi isRevokeApi;
    @Override
    protected int setLayoutId() {
        // Layout holding the back and more icons, the tab strip, the view pager and the two-button
        // bottom bar found below.
        return R.layout.v_activity_main2;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class is expected to inflate setLayoutId here, since the findViewById calls
        // below need the views.
        super.onCreate(savedInstanceState);
        activity=this;
        // Reads the three extras. mainGuid and draftId may both be null, which leads to the
        // blank-manuscript branch further down.
        if (getIntent() != null) {
            mainGuid = getIntent().getStringExtra(GUID);
            draftId = getIntent().getStringExtra(DRAFTID);
            transmitInfo = getIntent().getParcelableExtra(TRANSMITINFO);
        }
        isFromDetail = !TextUtils.isEmpty(mainGuid);
        // A draft or blank manuscript opens straight into editing with changes flagged, so back
        // press offers to keep the work and operate builds its request from the views. The no-op
        // animation here matches the one in finish.
        if(!isFromDetail){
            isChange = true;
            isEdit = true;
            overridePendingTransition(R.anim.v_anim_no,R.anim.v_anim_no);
        }
        // One Realm instance for this screen. It is used on the main thread for draft lookups and
        // deletes, and closed in onDestroy.
        mRealm = Realm.getDefaultInstance();
        // Each API gets this activity as its listener, so every server answer arrives in one of
        // this class's callback methods.
        lockOrUnlockApi=new NewspaperLockOrUnlockApi(this);
        unlockAndGrapApi=new NewspaperUnlockAndGrapApi(this);
        targetSystemApi=new NewspaperTargetSystemApi(this);
        censorStrategyApi=new NewspaperCensorStrategyApi(this);
        detailApi = new NewspaperDetailApi(this);
        channelsApi=new NewspaperChannelsApi(this);
        opitionApi=new NewspaperCensorDetailOpitionApi(this);
        canAuditTaskApi=new NewspaperCanAuditTaskApi(this);
        operateApi=new NewspaperOperateApi(this);
        saveApi=new NewspaperSaveApi(this);
        newTargetApi=new NewspaperNewTargetApi(this);
        isRevokeApi =new NewspaperIsRevokeApi(this);
        bottomOperate = findViewById(R.id.bottomOperate);
        leftOperate = findViewById(R.id.leftOperate);
        rightOperate = findViewById(R.id.rightOperate);
        leftImage = findViewById(R.id.leftImage);
        rightImage = findViewById(R.id.rightImage);
        leftText = findViewById(R.id.leftText);
        rightText = findViewById(R.id.rightText);
        back=(ImageView) findViewById(R.id.back);
        back.setOnClickListener(this::onClick);
        tabLayout = findViewById(R.id.tab_layout);
        zhengwen =  findViewById(R.id.zhengwen);
        more= (ImageView) findViewById(R.id.more);
        // The more icon is always shown; its popup is rebuilt from the current state each time by
        // showPopu.
        more.setVisibility(View.VISIBLE);
        add= (ImageView) findViewById(R.id.add);
        more.setOnClickListener(this);
        add.setOnClickListener(this);
        vp = (ControlScrollViewPager) findViewById(R.id.vp);

        // Two tabs: the body fragment and the extra-info fragment. Both get the same TransmitInfo
        // and a preview flag equal to isFromDetail.
        String[]titles=new String[]{"正文","附加"};
        List<Fragment>fragments=new ArrayList<>();
        matterFragment = new NewspaperMatterFragment();
        Bundle bundle=new Bundle();
        if(transmitInfo!=null){
            bundle.putParcelable(TRANSMITINFO,transmitInfo);
        }
        bundle.putBoolean("preview",isFromDetail);
        matterFragment.setArguments(bundle);
        fragments.add(matterFragment);
        infoFragment = new NewspaperInfoFragment();
        Bundle bundle1=new Bundle();
        if(transmitInfo!=null){
            bundle1.putParcelable(TRANSMITINFO,transmitInfo);
        }
        bundle1.putBoolean("preview",isFromDetail);
        infoFragment.setArguments(bundle1);
        fragments.add(infoFragment);
        BaseViewPagerAdapter adapter=new BaseViewPagerAdapter(getSupportFragmentManager(),fragments,titles);
        vp.setAdapter(adapter);
        tabLayout.setViewPager(vp);
        // With two pages and a limit of 2, both fragments stay alive. operate, the drafts and the
        // info dialog read views of infoFragment even while the body tab is shown.
        vp.setOffscreenPageLimit(2);

        // Server branch. Detail, review history and revoke check are requested at once and answer
        // in any order. The tab strip is hidden and paging locked, which keeps the screen on the
        // body in preview until edit mode is entered. The wait dialog is closed later by the
        // detail chain.
        if(!TextUtils.isEmpty(mainGuid)){
            WaitDialog.show(this,"加载详情...");
            zhengwen.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            vp.setScrollable(false);
            detailApi.detail(mainGuid);
            opitionApi.getCensorDetailOpition(mainGuid);
            isRevokeApi.isRevokeManuscript(mainGuid);
        }else if(!TextUtils.isEmpty(draftId)){
            // Draft branch. The draft is looked up by id and current user. When found, its server
            // guid, status and creator are copied so later saves target the same manuscript.
            NewspaperDraftModel model=mRealm.where(NewspaperDraftModel.class)
                    .equalTo("id", draftId).equalTo("userId", BizInfos.getUserId())
                    .findFirst();

            if(model!=null){
                // An empty stored guid becomes "", so TextUtils.isEmpty checks treat it as never
                // uploaded.
                mainGuid=TextUtils.isEmpty(model.getMainGuid())?"":model.getMainGuid();
                mainStatu=model.getMainStatus();
                mainCreateUserId=model.getMainCreateUserId();
                mainCreateUserName= model.getMainCreateUserName();
            }
            // initDraft also receives a null model when no draft matches. Periodic autosave starts
            // afterwards, so the reopened draft keeps saving under the same draftId.
            matterFragment.initDraft(model);
            infoFragment.initDraft(model);
            autoSave(true);
        }else{
            // Blank branch: the current user becomes the creator, which the submit privilege
            // checks compare against, and autosave starts right away.
            mainCreateUserId= BizInfos.getUserId();
            mainCreateUserName=BizInfos.getUserName();
            autoSave(true);
        }

        // The body fragment's info action opens a full-screen summary of the extra-info fields,
        // read live from infoFragment.
        matterFragment.setOnClickInfoListener(new NewspaperMatterFragment.OnClickInfoListener() {
            @Override
            public void onClickInfo() {
                FullScreenDialog.show(activity, R.layout.v_view_tonggaoinfo, 0.3, new FullScreenDialog.OnBindView() {
                    @Override
                    public void onBind(FullScreenDialog dialog, View v) {
                        ImageView image1 = v.findViewById(R.id.image1);
                        ImageView image2 = v.findViewById(R.id.image2);
                        ImageView image3 =v.findViewById(R.id.image3);
                        // Works on a copy so the fragment's list stays unchanged. remove("") drops
                        // only the first empty entry, so ["a","","b"] becomes ["a","b"] and fills
                        // two slots. Counts of 1 to 3 fill the matching image views and make the
                        // unused ones INVISIBLE.
                        List<String>images = new ArrayList<>(infoFragment.images);
                        images.remove("");
                        if (images.size() != 0) {
                            if (images.size()==1){
                                image2.setVisibility(View.INVISIBLE);
                                image3.setVisibility(View.INVISIBLE);
                                Glide.with(activity)
                                        .load(images.get(0))
                                        .transform(new GlideRoundTransform(5))
                                        .into(image1);
                            }else if (images.size()==2){
                                Glide.with(activity)
                                        .load(images.get(0))
                                        .transform(new GlideRoundTransform(5))
                                        .into(image1);
                                Glide.with(activity)
                                        .load(images.get(1))
                                        .transform(new GlideRoundTransform(5))
                                        .into(image2);
                                image3.setVisibility(View.INVISIBLE);
                            }else if (images.size()==3){
                                Glide.with(activity)
                                        .load(images.get(0))
                                        .transform(new GlideRoundTransform(5))
                                        .into(image1);
                                Glide.with(activity)
                                        .load(images.get(1))
                                        .transform(new GlideRoundTransform(5))
                                        .into(image2);
                                Glide.with(activity)
                                        .load(images.get(2))
                                        .transform(new GlideRoundTransform(5))
                                        .into(image3);
                            }
                            // Each image opens a full preview of the URL at the same index of the
                            // filtered copy.
                            image1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    FilePreviewUtil.open(activity,images.get(0),"");
                                }
                            });
                            image2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    FilePreviewUtil.open(activity,images.get(1),"");
                                }
                            });
                            image3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    FilePreviewUtil.open(activity,images.get(2),"");
                                }
                            });
                        } else {
                            image2.setVisibility(View.INVISIBLE);
                            image3.setVisibility(View.INVISIBLE);
                        }
                        TextView lanmu = v.findViewById(R.id.lanmu);
                        TextView fubiaoti = v.findViewById(R.id.fubiaoti);
                        TextView zhaiyao = v.findViewById(R.id.zhaiyao);
                        TextView yinti = v.findViewById(R.id.yinti);
                        TextView xuanti = v.findViewById(R.id.xuanti);
                        TextView lianjie =v.findViewById(R.id.lianjie);
                        TextView laiyuan = v.findViewById(R.id.laiyuan);
                        TextView guanjianci = v.findViewById(R.id.guanjianci);
                        TextView zuoze = v.findViewById(R.id.zuoze);
                        // Names held as fields may be null and are shown as empty text; EditText
                        // contents are copied as they are.
                        lanmu.setText(infoFragment.mainColumnName == null ? "" : infoFragment.mainColumnName);
                        fubiaoti.setText(infoFragment.fubiaoti.getText().toString());
                        // The summary view is only made visible when the summary is not blank
                        // after trimming.
                        if (!TextUtils.isEmpty(infoFragment.zhaiyao.getText().toString().trim())) {
                            zhaiyao.setVisibility(View.VISIBLE);
                            zhaiyao.setText(infoFragment.zhaiyao.getText().toString().trim());
                        }
                        yinti.setText(infoFragment.yinti.getText().toString());
                        xuanti.setText(infoFragment.mainFolderName == null ? "" : infoFragment.mainFolderName);
                        lianjie.setText(infoFragment.lianjie.getText().toString());
                        laiyuan.setText(infoFragment.laiyuan.getText().toString());
                        guanjianci.setText(infoFragment.guanjianci.getText().toString());
                        zuoze.setText(infoFragment.mainAuthor == null ? "" : infoFragment.mainAuthor);
                    }
                });
            }
        });
    }

    @Override
    public void detailSuccess(NewspaperDetailInfo i) {
        detailInfo = i;
        if(i!=null&&i.getData()!=null){
            mainGuid = i.getData().getMainGuid();
            releaseGuid=i.getData().getReleaseGuid();
            mainStatu = i.getData().getMainStatus();
            mainCreateUserId = i.getData().getMainCreateUserId();
            mainCreateUserName = i.getData().getMainCreateUserName();
        }

        matterFragment.init(i);
        infoFragment.init(i);
        if(i!=null&&i.getData()!=null&&i.getData().getMainStatus()==1){
            canAuditTaskApi.isCanAuditTask(mainGuid);
        } else {
            if(NewspaperDataUtil.isWebSocket()&&isEditPrivilege()){
                lockOrUnlockApi.lockOrUnlock(mainGuid,true,true);
            }else{
                showBottomOperate();
                WaitDialog.dismiss(500);
            }
        }
    }

    @Override
    public void detailFrail(String s) {
        WaitDialog.dismiss();
        ToastUtils.showToastInCenter(this, s);
        finish();
    }

    @Override
    public void isRevokeManuscript(boolean isRevoke) {
        this.isRevokeManuscript=isRevoke;
    }

    @Override
    public void canAudit(boolean audit) {
        isAudit = audit;
        if(NewspaperDataUtil.isWebSocket()&&isEditPrivilege()){
            lockOrUnlockApi.lockOrUnlock(mainGuid,true,true);
        }else{
            showBottomOperate();
            WaitDialog.dismiss(500);
        }
    }

    @Override
    public void lockOrUnlock(boolean isLock,String username) {
        this.isLock=isLock;
        showBottomOperate();
        WaitDialog.dismiss(500);
        if(isLock&&username!=null){
            Snackbar.make(getWindow().getDecorView(), username, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void unLock(boolean isSuccess) {

        if(isSuccess){
            isLock=false;
            showBottomOperate();
            ToastUtils.showToastInCenter(this,"解锁成功");
        }else{
            ToastUtils.showToastInCenter(this,"解锁失败,请重新操作");
        }
    }

    /**
     * Recomputes the two bottom buttons from mainStatu, lock state and privileges. An enabled
     * button gets dark text and this::onClick; a disabled one gets grey text and a null listener,
     * so taps do nothing. For a status outside 0 to 3, the bar is shown with the buttons left as
     * the layout has them.
     */
    private void showBottomOperate() {

        // When getMainIsDeleted() returns 0, the bar is left alone; that branch is handled only by
        // the restore and permanent-delete items in showPopu.
        if(detailInfo!=null&&detailInfo.getData()!=null&&detailInfo.getData().getMainIsDeleted()==0){
            return;
        }
        bottomOperate.setVisibility(View.VISIBLE);
        if (mainStatu == 0||mainStatu==3) {
            // && binds tighter than ||, so this is (write right and creator) or edit-all right. A
            // user who has only the write right can edit only their own manuscripts.
            boolean isPrivilege= NewspaperDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS") && BizInfos.getUserId().equals
                    (mainCreateUserId)|| NewspaperDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITALLSCRIPTS");
            if (!isLock&&isPrivilege) {
                leftImage.setImageResource(R.drawable.v_bianji3);
                leftText.setText("编辑");
                leftText.setTextColor(ContextCompat.getColor(activity, R.color.color_333333));
                leftOperate.setOnClickListener(this::onClick);
            } else {
                leftImage.setImageResource(R.drawable.v_bianji_disable);
                leftText.setText("编辑");
                leftText.setTextColor(ContextCompat.getColor(activity, R.color.color_BBBBBB));
                leftOperate.setOnClickListener(null);
            }
            // Submit is limited to the creator holding the write right. Edit-all alone does not
            // allow submitting someone else's manuscript.
            if (!isLock&& NewspaperDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS") && BizInfos.getUserId()
                    .equals(mainCreateUserId)) {
                rightImage.setImageResource(R.drawable.v_tijiao3);
                rightText.setText("提交");
                rightText.setTextColor(ContextCompat.getColor(activity, R.color.color_333333));
                rightOperate.setOnClickListener(this::onClick);
            } else {
                rightImage.setImageResource(R.drawable.v_tijiao_disable);
                rightText.setText("提交");
                rightText.setTextColor(ContextCompat.getColor(activity, R.color.color_BBBBBB));
                rightOperate.setOnClickListener(null);
            }
        } else if (mainStatu == 1) {
            boolean isColumn = false;
            // Status 1 allows column editors to edit when the manuscript's column is one of the
            // user's columns. The loop stops at the first id match.
            if (NewspaperDataUtil.getUserColumn() != null && NewspaperDataUtil.getUserColumn().size() != 0) {
                for (MoldInfo m : NewspaperDataUtil.getUserColumn()) {
                    if (TextUtils.equals(m.getId(), detailInfo.getData().getMainColumnId())) {
                        isColumn = true;
                        break;
                    }
                }
            }

            if (!isLock&&( NewspaperDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITALLSCRIPTS") ||
                    (NewspaperDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITCOLUMNSCRIPTS") &&isColumn) ||
                    (NewspaperDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITAUDITSCRIPTS")))) {
                leftImage.setImageResource(R.drawable.v_bianji3);
                leftText.setText("编辑");
                leftText.setTextColor(ContextCompat.getColor(activity, R.color.color_333333));
                leftOperate.setOnClickListener(this::onClick);
            } else {
                leftImage.setImageResource(R.drawable.v_bianji_disable);
                leftText.setText("编辑");
                leftText.setTextColor(ContextCompat.getColor(activity, R.color.color_BBBBBB));
                leftOperate.setOnClickListener(null);
            }
            // Audit needs the server's audit answer, which canAudit stored before this ran.
            if (!isLock&&isAudit) {
                rightImage.setImageResource(R.drawable.v_shenhe3);
                rightText.setText("审核");
                rightText.setTextColor(ContextCompat.getColor(activity, R.color.color_333333));
                rightOperate.setOnClickListener(this::onClick);
            } else {
                rightImage.setImageResource(R.drawable.v_shenhe_disable);
                rightText.setText("审核");
                rightText.setTextColor(ContextCompat.getColor(activity, R.color.color_BBBBBB));
                rightOperate.setOnClickListener(null);
            }
        } else if (mainStatu == 2) {
            if (!isLock&&(NewspaperDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITALLSCRIPTS")
                    ||NewspaperDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITFINISHSCRIPTS"))) {
                leftImage.setImageResource(R.drawable.v_bianji3);
                leftText.setText("编辑");
                leftText.setTextColor(ContextCompat.getColor(activity, R.color.color_333333));
                leftOperate.setOnClickListener(this::onClick);
            } else {
                leftImage.setImageResource(R.drawable.v_bianji_disable);
                leftText.setText("编辑");
                leftText.setTextColor(ContextCompat.getColor(activity, R.color.color_BBBBBB));
                leftOperate.setOnClickListener(null);
            }
            // Distribute needs the distribute right and a distribute-secret flag other than 1.
            if (!isLock&&NewspaperDataUtil.getPrivilegeList().contains("PID_CMEDIT_DISTRIBUTE")&&NewspaperDataUtil.getDistributeSecretFlag()!=1) {
                rightImage.setImageResource(R.drawable.v_qianfa3);
                rightText.setText("签发");
                rightText.setTextColor(ContextCompat.getColor(activity, R.color.color_333333));
                rightOperate.setOnClickListener(this::onClick);
            } else {
                rightImage.setImageResource(R.drawable.v_qianfa_disable);
                rightText.setText("签发");
                rightText.setTextColor(ContextCompat.getColor(activity, R.color.color_BBBBBB));
                rightOperate.setOnClickListener(null);
            }
        }
    }


    @Override
    public void onClick(View view) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        int id = view.getId();
        if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.more) {
            // The soft keyboard is hidden before the popup appears.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if(imm != null) imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            showPopu();
        } else if (id == R.id.yulan) {
            isEdit=false;
            matterFragment.editOrPreview(true,infoFragment.mainColumnName);
            infoFragment.editOrPreview(true);
            zhengwen.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            if(tabLayout.getCurrentTab()!=0){
                ExecutorService tabExecutor=Executors.newSingleThreadExecutor();
                tabExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        while(tabLayout.getCurrentTab()!=0){
                            tabLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            tabLayout.setCurrentTab(0);
                                            tabLayout.onPageSelected(0);
                                        }
                                    });
                                }
                            }, 150);
                        }
                    }
                });
                tabExecutor.shutdown();
            }
            vp.setScrollable(false);
            showBottomOperate();
            // For statuses 0 and 3, autoSave(false) still runs one more draft save 5 seconds later
            // and then stops rescheduling.
            if(mainStatu==0||mainStatu==3) autoSave(false);

        } else if (id == R.id.leftOperate || id == R.id.bianji) {
            isEdit=true;
            isChange=true;
            matterFragment.editOrPreview(false);
            infoFragment.editOrPreview(false);
            vp.setScrollable(true);
            zhengwen.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
            bottomOperate.setVisibility(View.GONE);
            if(mainStatu==0||mainStatu==3){
                autoSave(true);
                matterFragment.auto.setVisibility(View.VISIBLE);
                matterFragment.auto.setText("所写内容会实时保存到草稿");
            }
        } else if (id == R.id.rightOperate) {
            // The right bottom button runs the operation that showBottomOperate labelled for the
            // current status.
            if (mainStatu == 0||mainStatu==3) {
                operate(TYPE_OPERATE.TIJIAO);
            } else if (mainStatu == 1) {
                operate(TYPE_OPERATE.SHENHE);
            } else if (mainStatu == 2) {
                operate(TYPE_OPERATE.QIANFA);
            }
        } else if (id == R.id.baocun) {
            operate(TYPE_OPERATE.SAVE);
        } else if (id == R.id.tijiao) {
            operate(TYPE_OPERATE.TIJIAO);
        } else if (id == R.id.qianfa) {
            operate(TYPE_OPERATE.QIANFA);
        } else if (id == R.id.shenhe) {
            operate(TYPE_OPERATE.SHENHE);
        } else if (id == R.id.jiaodui) {
            // The editor hands over its text through a callback, so the LvFun screen starts only
            // once the text has arrived, together with the guid.
            matterFragment.summer.getText(new SummerEdit.GetTextListener() {
                @Override
                public void getText(String s) {
                    startActivity(new Intent(activity, NewspaperLvFunActivity.class)
                            .putExtra(NewspaperLvFunActivity.TEXT,s)
                            .putExtra(NewspaperLvFunActivity.GUID,mainGuid));
                }
            });
        } else if (id == R.id.shenhelishi) {
            // The history screen gets the stored review history. The menu item is only shown when
            // it is non-null.
            startActivity(new Intent(this, ShenheLishiActivity.class).putExtra("opition",opitionInfo));
        } else if (id == R.id.fenxiang) {

            // Sharing uses the last server detail, not unsaved edits, and needs non-empty stored
            // H5 content. The attachment is sent by intent action, and a RESULT_OK comes back as
            // SHARE_CODE.
            if(detailInfo!=null&&detailInfo.getData()!=null&& !TextUtils.isEmpty(detailInfo.getData().getReleaseH5Content())){
                DefaultCustomAttachment attachment = new DefaultCustomAttachment();
                attachment.setCustomType(13);
                attachment.setWorkId(mainGuid);
                attachment.setTitle(detailInfo.getData().getMainHeader());
                attachment.setContent("");
                attachment.setWorkBaseUrl(NewspaperDataUtil.getUrl());//url
                attachment.setTime(detailInfo.getData().getMainCreateTime());
                attachment.setName(detailInfo.getData().getMainCreateUserName());


                attachment.setWorkType(14);
                Intent intent = new Intent();
                intent.setAction("multi.activity.ShareBaseActivity.action");
                intent.putExtra("attachment", attachment);
                startActivityForResult(intent,SHARE_CODE);
            }else{
                ToastUtils.showToastInCenter(activity,"内容为空不可分享");
            }
        } else if (id == R.id.chehui) {
            // After confirmation, the revoke request runs. Its answer goes through success or
            // fail.
            MessageDialog.show(this, "提示", "是否撤回?", "撤回", "取消")
            .setOkButton(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                    operateApi.revokeManuscriptMain(mainGuid);
                    return false;
                }
            })
                    .setButtonOrientation(0);
        } else if (id == R.id.shanchu) {
            // When getMainIsDeleted() returns 0, the item is labelled as a permanent delete and
            // calls deleteManuscriptReal; otherwise it calls deleteManuscript. Both send the guid
            // as a one-element JSON array string, so guid abc is sent as ["abc"].
            if(detailInfo!=null&&detailInfo.getData()!=null&&detailInfo.getData().getMainIsDeleted()==0){
                MessageDialog.show(this, "提示", "彻底删除后无法恢复,确定删除?", "删除", "取消")
                        .setOkButton(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                                String id="[\""+mainGuid+"\"]";
                                operateApi.deleteManuscriptReal(id);
                                return false;
                            }
                        })
                        .setButtonOrientation(0);
            }else{
                MessageDialog.show(this, "提示", "是否删除此稿件?", "删除", "取消")
                        .setOkButton(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                                String id="[\""+mainGuid+"\"]";
                                operateApi.deleteManuscript(id);
                                return false;
                            }
                        })
                        .setButtonOrientation(0);
            }
        } else if (id == R.id.huifu) {
            // Restore sends the same one-element JSON array form as delete.
            MessageDialog.show(this, "提示", "是否还原此稿件?", "还原", "取消")
                    .setOkButton(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                            String id="[\""+mainGuid+"\"]";
                            operateApi.restoreManuscript(id);
                            return false;
                        }
                    })
                    .setButtonOrientation(0);
        } else if (id == R.id.fanshenhe) {
            // Reverse audit sends the guid with the newspaper type constant from
            // BackAuditMainType.
            MessageDialog.show(this, "提示", "是否反审核此稿件?", "反审", "取消")
                    .setOkButton(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                            operateApi.backCensorTask(mainGuid, BackAuditMainType.Companion.getNEWSPAPER());
                            return false;
                        }
                    })
                    .setButtonOrientation(0);
        } else if (id == R.id.suo) {
            // Unlocks and takes over the manuscript with a fresh random id and the fixed
            // "release.edit" scope. The answer arrives in unLock.
            unlockAndGrapApi.unlockAndGrap(mainGuid,UUID.randomUUID().toString(),"release.edit");
        } else if (id == R.id.banben) {
            // Opens version management. The "roll" extra carries isEditPrivilege, and a RESULT_OK
            // with a chosen version comes back as MARK_CODE.
            startActivityForResult(new Intent(this, VersionManagementActivity.class)
                    .putExtra("guid",mainGuid)
                    .putExtra("url",NewspaperDataUtil.getBaseUrl())
                    .putExtra("roll",isEditPrivilege()),MARK_CODE);
        }
    }

    /**
     * Entry point for save, submit, distribute and audit. type is stored first because every later
     * callback branches on it.
     */
    private void operate(TYPE_OPERATE type) {
        this.type=type;
        // Not-changed path: the manuscript was opened from the server and never put into edit
        // mode, so it is validated from detailInfo and not saved again. Only submit, distribute
        // and audit go on to the censor strategy; if detailInfo is null, nothing happens.
        if(!isChange){
            if(detailInfo!=null&&detailInfo.getData()!=null) {
                if (TextUtils.isEmpty(detailInfo.getData().getMainHeader().trim())) {
                    ToastUtils.showToastInCenter(activity,"请输入标题");
                    return;
                }
                if(TextUtils.isEmpty(detailInfo.getData().getMainColumnId())){
                    ToastUtils.showToastInCenter(activity,"请选择栏目");
                    return;
                }
                // Only the exact text <p><br></p> and the &nbsp; entity are stripped, so
                // "<p><br></p>&nbsp;" counts as empty while "<p>&nbsp;</p>" leaves "<p></p>" and
                // passes.
                if (TextUtils.isEmpty(detailInfo.getData().getReleaseH5Content())
                        ||TextUtils.isEmpty(detailInfo.getData().getReleaseH5Content()
                        .replace("<p><br></p>","").replace("&nbsp;","").trim())) {
                    ToastUtils.showToastInCenter(activity,"请输入正文内容");
                    return;
                }
                WaitDialog.show(activity,"加载中...");
                if(type==TYPE_OPERATE.TIJIAO||type==TYPE_OPERATE.QIANFA||type==TYPE_OPERATE.SHENHE){
                    censorStrategyApi.censorStrategy(mainGuid);
                }

            }
            return;
        }
        // Changed path. The editor's HTML arrives in a callback, so validation and the request
        // happen there. The title is always required, while column and body are only required for
        // operations other than save.
        matterFragment.summer.getHtml(new SummerEdit.GetHtmlListener() {
            @Override
            public void getHtml(String html) {
                if(TextUtils.isEmpty(matterFragment.biaoti.getText().toString().trim())){
                    ToastUtils.showToastInCenter(activity,"请输入标题");
                    return;
                }
                if(type!=TYPE_OPERATE.SAVE){//保存不校验
                    if(TextUtils.isEmpty(infoFragment.mainColumnId)){
                        ToastUtils.showToastInCenter(activity,"请选择栏目");
                        return;
                    }
                    // Editor output with only blank paragraphs or &nbsp; counts as empty.
                    if (TextUtils.isEmpty(html)
                            ||TextUtils.isEmpty(html.replace("<p><br></p>","")
                            .replace("&nbsp;","").trim())) {
                        ToastUtils.showToastInCenter(activity,"请输入正文内容");
                        return;
                    }
                }
                // Builds a full save request from the current views. Null text fields become "",
                // and the trimmed EditText contents are sent as they are.
                WaitDialog.show(activity,"加载中...");
                NewspaperSaveReq req=new NewspaperSaveReq();
                req.setMainGuid(mainGuid==null?"":mainGuid);
                req.setReleaseGuid(releaseGuid==null?"":releaseGuid);
                req.setReleaseSubtitle(infoFragment.fubiaoti.getText().toString().trim());
                req.setMainSummary(infoFragment.zhaiyao.getText().toString().trim());
                req.setMainHeader(matterFragment.biaoti.getText().toString().trim());
                req.setMainColumnId(infoFragment.mainColumnId==null?"":infoFragment.mainColumnId);
                req.setMainColumnName(infoFragment.mainColumnName==null?"":infoFragment.mainColumnName);
                req.setMainAuthor(infoFragment.mainAuthor==null?"":infoFragment.mainAuthor);
                req.setMainSources(infoFragment.laiyuan.getText().toString().trim());
                req.setMainFolderId(infoFragment.mainFolderId==null?"":infoFragment.mainFolderId);
                req.setMainFolderName(infoFragment.mainFolderName==null?"":infoFragment.mainFolderName);
                req.setReleaseEyebrowHead(infoFragment.yinti.getText().toString().trim());
                req.setReleaseH5Content(html);
                // The plain-text field is the same HTML with its markup stripped by Html2TextUtil.
                req.setMainTextContent(Html2TextUtil.StripHT(html));
                req.setMainKeyWords(infoFragment.guanjianci.getText().toString().trim());
                req.setReleaseSourceUrl(infoFragment.lianjie.getText().toString().trim());
                req.setMainIsOriginal("1");
                req.setUserColumnIds(NewspaperDataUtil.getColumnJson());
                req.setIsAuto("0");//是否自动保存 0是非自动

                // Non-empty image URLs are joined with spaces, trimmed, and the spaces then become
                // commas: ["a","","b"] gives "a,b". One piece marks a single picture with 0 and
                // several with 1. The image-sign JSON is only set when the list has entries.
                if(infoFragment.images!=null&&infoFragment.images.size()!=0){
                    infoFragment.releaseLowImage="";
                    for(String s:infoFragment.images){
                        if(!TextUtils.isEmpty(s)) {
                            infoFragment.releaseLowImage += s + " ";
                        }
                    }
                    req.setMainImgSign(new Gson().toJson(infoFragment.mMainImgSignBeanList));
                    infoFragment.releaseLowImage=infoFragment.releaseLowImage.trim().replace(" ",",");
                    req.setMainIsMultiPicture(infoFragment.releaseLowImage.split(",").length==1?0:1);
                }else{
                    infoFragment.releaseLowImage="";
                }
                req.setReleaseLowImage(infoFragment.releaseLowImage);


                // The answer comes back as saveSuccess or saveFail. Save finishes there, while the
                // other operations continue to the censor strategy.
                saveApi.saveNewspaper(req);
            }
        });

    }

    @Override
    public void finish() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if(imm != null) imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        super.finish();
        if(!isFromDetail){
            overridePendingTransition(R.anim.v_anim_no,R.anim.v_anim_no);
        }
    }

    /**
     * Review history, kept only when it has entries. showPopu shows the history item only when
     * this is set.
     */
    CensorDetailOpitionInfo opitionInfo;
    @Override
    public void getCensorDetailOpition(CensorDetailOpitionInfo d) {
        if(d!=null&&d.getData()!=null&&d.getData().size()!=0){
            this.opitionInfo=d;
            matterFragment.opition(d);
        }

    }

    @Override
    public void success(String mgs) {
        if(!TextUtils.isEmpty(draftId)){
            if(handler!=null&&runnable!=null){
                handler.removeCallbacks(runnable);
            }
            NewspaperDraftModel model=mRealm.where(NewspaperDraftModel.class)
                    .equalTo("id",draftId)
                    .findFirst();
            if(model!=null){
                mRealm.beginTransaction();
                model.deleteFromRealm();
                mRealm.commitTransaction();
            }
        }
        WaitDialog.dismiss();
        ToastUtils.showToastInCenter(activity, mgs);
        EventBus.getDefault().post(new UpdataVertEvent());
        finish();
    }

    @Override
    public void fail(String msg) {
        WaitDialog.fail(this, msg);
    }

    @Override
    protected void onDestroy() {

        if(mRealm!=null){
            mRealm.close();
        }
        if(realmAsyncTask!=null&&!realmAsyncTask.isCancelled()){
            realmAsyncTask.cancel();
        }
        operateApi.lockOrUnlock(mainGuid,new Gson().toJson(NewspaperDataUtil.getPrivilegeList()),false);
        operateApi.lockOrUnlock(mainGuid,true,false);
        UploadService.stopAllUploads();
        RxFFmpegInvoke.getInstance().exit();
        if(handler!=null&&runnable!=null){
            handler.removeCallbacks(runnable);
        }

        super.onDestroy();
    }

    /**
     * Rebuilds the more menu each time from the current state. Every item is wired to onClick, and
     * only visibility differs. This method only ever sets items to VISIBLE, apart from the final
     * read-mode block, so the layout's own visibility applies to the rest.
     */
    private void showPopu() {
        View v = View.inflate(this, R.layout.v_popumenu_manuscript, null);
        TextView yulan = v.findViewById(R.id.yulan);
        TextView bianji = v.findViewById(R.id.bianji);
        TextView baocun =v.findViewById(R.id.baocun);
        TextView jiaodui = v.findViewById(R.id.jiaodui);
        TextView tijiao =  v.findViewById(R.id.tijiao);
        TextView qianfa = v.findViewById(R.id.qianfa);
        TextView shenhe = v.findViewById(R.id.shenhe);
        TextView chehui = v.findViewById(R.id.chehui);
        TextView shenhelishi = v.findViewById(R.id.shenhelishi);
        TextView fenxiang = v.findViewById(R.id.fenxiang);
        TextView shanchu = v.findViewById(R.id.shanchu);
        TextView huifu = v.findViewById(R.id.huifu);
        TextView fanshenhe = v.findViewById(R.id.fanshenhe);
        TextView suo = v.findViewById(R.id.suo);
        TextView banben = v.findViewById(R.id.banben);
        yulan.setOnClickListener(this);
        jiaodui.setOnClickListener(this);
        tijiao.setOnClickListener(this);
        bianji.setOnClickListener(this);
        chehui.setOnClickListener(this);
        shanchu.setOnClickListener(this);
        baocun.setOnClickListener(this);
        fenxiang.setOnClickListener(this);
        huifu.setOnClickListener(this);
        qianfa.setOnClickListener(this);
        shenhe.setOnClickListener(this);
        shenhelishi.setOnClickListener(this);
        fanshenhe.setOnClickListener(this);
        suo.setOnClickListener(this);
        banben.setOnClickListener(this);
        // When getMainIsDeleted() returns 0, only restore and permanent delete are offered,
        // whatever the edit state.
        if(detailInfo!=null&&detailInfo.getData()!=null&&detailInfo.getData().getMainIsDeleted()==0){
            huifu.setVisibility(View.VISIBLE);
            shanchu.setText("彻底删除");
            shanchu.setVisibility(View.VISIBLE);
        }else {
            // Edit-mode menu: save and read-only switch always, and for an uploaded manuscript
            // also submit, distribute, LvFun check, audit and history, by the same rights as the
            // bottom bar.
            if (isEdit) {
                yulan.setVisibility(View.VISIBLE);
                baocun.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(mainGuid)) {
                    if (NewspaperDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS")) {
                        if ((mainStatu == 0 || mainStatu == 3) && BizInfos.getUserId().equals(mainCreateUserId)) {
                            tijiao.setVisibility(View.VISIBLE);
                        }
                    }
                    // Distribute appears for status 2 when the secret flag is not 1, or for the
                    // creator at status 0 or 3, where distributing goes through submitManuscript
                    // in qianfa.
                    if (NewspaperDataUtil.getPrivilegeList().contains("PID_CMEDIT_DISTRIBUTE")) {
                        if (mainStatu == 2 && NewspaperDataUtil.getDistributeSecretFlag() != 1) {
                            qianfa.setVisibility(View.VISIBLE);
                        } else if (BizInfos.getUserId().equals(mainCreateUserId) && (mainStatu == 0 || mainStatu == 3)) {
                            qianfa.setVisibility(View.VISIBLE);
                        }
                    }
                    if (NewspaperDataUtil.getLvFuncFlag() == 1) {
                        jiaodui.setVisibility(View.VISIBLE);
                    }
                    if (mainStatu == 1 && isAudit) {
                        shenhe.setVisibility(View.VISIBLE);
                    }
                    if(opitionInfo!=null){
                        shenhelishi.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (NewspaperDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS")) {
                        tijiao.setVisibility(View.VISIBLE);
                    }
                    if (NewspaperDataUtil.getPrivilegeList().contains("PID_CMEDIT_DISTRIBUTE")) {
                        qianfa.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (!TextUtils.isEmpty(mainGuid)) {
                    // A locked manuscript only offers history, share and the lock item, which
                    // calls unlockAndGrap.
                    if(isLock){
                        if(opitionInfo!=null){
                            shenhelishi.setVisibility(View.VISIBLE);
                        }
                        fenxiang.setVisibility(View.VISIBLE);
                        suo.setVisibility(View.VISIBLE);
                    }else{
                        if(isEditPrivilege()){
                            bianji.setVisibility(View.VISIBLE);
                        }
                        if (NewspaperDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS")) {
                            if ((mainStatu == 0 || mainStatu == 3) && BizInfos.getUserId().equals(mainCreateUserId)) {
                                tijiao.setVisibility(View.VISIBLE);
                            }
                        }
                        if (NewspaperDataUtil.getPrivilegeList().contains("PID_CMEDIT_DISTRIBUTE")) {
                            if (mainStatu == 2 && NewspaperDataUtil.getDistributeSecretFlag() != 1) {
                                qianfa.setVisibility(View.VISIBLE);
                            } else if (BizInfos.getUserId().equals(mainCreateUserId) && (mainStatu == 0 || mainStatu == 3)) {
                                qianfa.setVisibility(View.VISIBLE);
                            }
                        }
                        if (NewspaperDataUtil.getLvFuncFlag() == 1) {
                            jiaodui.setVisibility(View.VISIBLE);
                        }
                        if (mainStatu == 1 && isAudit) {
                            shenhe.setVisibility(View.VISIBLE);
                        }
                        // While nothing has been changed, the menu adds version management,
                        // sharing, delete, revoke and reverse audit. Once isChange is set, it
                        // offers save instead, because those actions work on the stored server
                        // copy.
                        if (!isChange) {
                            banben.setVisibility(View.VISIBLE);
                            fenxiang.setVisibility(View.VISIBLE);
                            // Delete needs (status 0 or 3, write right and creator) or edit-all,
                            // or status 2 with the finished-delete right.
                            if ((mainStatu == 0 || mainStatu == 3)&&NewspaperDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS")&&BizInfos.getUserId().equals(mainCreateUserId) ||
                                    NewspaperDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITALLSCRIPTS") || (mainStatu == 2&&NewspaperDataUtil.getPrivilegeList().contains("PID_CMEDIT_DELFINISHSCRIPTS"))) {
                                shanchu.setVisibility(View.VISIBLE);
                            }
                            // Revoke is only for the creator, at status 1, and only after the
                            // server's revoke check said yes.
                            if (isRevokeManuscript&&mainStatu == 1&&BizInfos.getUserId().equals(mainCreateUserId)) {
                                chehui.setVisibility(View.VISIBLE);
                            }
                            // Reverse audit needs isCanBackCensor 1, mainIsDistribute 0 and the
                            // re-audit right.
                            if(detailInfo!=null&&detailInfo.getData()!=null&&detailInfo.getData().getIsCanBackCensor()==1&&detailInfo.getData().getMainIsDistribute()==0&&NewspaperDataUtil.getPrivilegeList().contains("PID_CMEDIT_REAUDIT")){
                                fanshenhe.setVisibility(View.VISIBLE);
                            }
                        } else {
                            baocun.setVisibility(View.VISIBLE);
                        }
                        if(opitionInfo!=null){
                            shenhelishi.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    bianji.setVisibility(View.VISIBLE);
                    if (NewspaperDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS")) {
                        tijiao.setVisibility(View.VISIBLE);
                    }
                    if (NewspaperDataUtil.getPrivilegeList().contains("PID_CMEDIT_DISTRIBUTE")) {
                        qianfa.setVisibility(View.VISIBLE);
                    }
                }

                // In read mode, the item that duplicates a bottom button for the current status is
                // hidden, because the bar already shows it. At statuses 0 and 3 that is edit and
                // submit, at 1 edit and audit, at 2 edit and distribute.
                if (mainStatu == 0||mainStatu==3) {
                    bianji.setVisibility(View.GONE);
                    tijiao.setVisibility(View.GONE);
                } else if (mainStatu == 1) {
                    bianji.setVisibility(View.GONE);
                    shenhe.setVisibility(View.GONE);
                } else if (mainStatu == 2) {
                    bianji.setVisibility(View.GONE);
                    qianfa.setVisibility(View.GONE);
                }
            }
        }
        // Shown under the more icon and kept in popupWindow, so onClick can dismiss it.
        popupWindow = PopupWindowUtil.showPopuDown(this, v, more);
    }

    /**
     * 是否有编辑权限
     */
    private boolean isEditPrivilege(){
        // When getMainIsDeleted() returns 0, nothing may be edited.
        if(detailInfo!=null&&detailInfo.getData()!=null&&detailInfo.getData().getMainIsDeleted()==0){
            return false;
        }

        // isColumn stays false without detail data, so a draft or blank manuscript never gets the
        // column-editor right.
        boolean isColumn = false;
        if (NewspaperDataUtil.getUserColumn() != null && NewspaperDataUtil.getUserColumn().size() != 0&&detailInfo!=null&&detailInfo.getData()!=null) {
            for (MoldInfo m : NewspaperDataUtil.getUserColumn()) {
                if (TextUtils.equals(m.getId(), detailInfo.getData().getMainColumnId())) {
                    isColumn = true;
                    break;
                }
            }
        }

        // Any one of five rights is enough. Own manuscript at status 0 or 3 with the write right;
        // edit-all at any status; column editor at status 1 in one of the user's columns;
        // audit-script edit at any status; finished-script edit at status 2. A user who has only
        // the audit-script right therefore passes for every status.
        return ((mainStatu == 0||mainStatu==3)&& NewspaperDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS")&&BizInfos.getUserId().equals(mainCreateUserId))||
                NewspaperDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITALLSCRIPTS")||
                (mainStatu==1&&NewspaperDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITCOLUMNSCRIPTS")&&isColumn)||
                (NewspaperDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITAUDITSCRIPTS"))||
                (mainStatu==2&&NewspaperDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITFINISHSCRIPTS"));


    }
    @Override
    public void saveSuccess(NewspaperSaveInfo info) {
        if(info!=null&&info.getData()!=null){
            mainGuid=info.getData().getMainGuid();
            mainStatu=info.getData().getMainStatus();
            releaseGuid=info.getData().getReleaseGuid();
            if(!TextUtils.isEmpty(info.getData().getMainCreateUserId())){
                mainCreateUserId=info.getData().getMainCreateUserId();
                mainCreateUserName=info.getData().getMainCreateUserName();
            }
        }
        // A plain save ends the screen. The local draft is deleted after the autosave callback is
        // removed, the list is told to refresh, and the server's message is shown, with a fixed
        // success text as fallback.
        if (type == TYPE_OPERATE.SAVE) {
            if(!TextUtils.isEmpty(draftId)){
                if(handler!=null&&runnable!=null){
                    handler.removeCallbacks(runnable);
                }
                NewspaperDraftModel model=mRealm.where(NewspaperDraftModel.class)
                        .equalTo("id",draftId)
                        .findFirst();
                if(model!=null){
                    mRealm.beginTransaction();
                    model.deleteFromRealm();
                    mRealm.commitTransaction();
                }
            }
            WaitDialog.dismiss();
            ToastUtils.showToastInCenter(activity, info!=null&&!TextUtils.isEmpty(info.getMsg())?info.getMsg():"保存或更新成功!");
            EventBus.getDefault().post(new UpdataVertEvent());
            finish();
        } else if (type == TYPE_OPERATE.TIJIAO || type == TYPE_OPERATE.QIANFA || type == TYPE_OPERATE.SHENHE) {
            censorStrategyApi.censorStrategy(mainGuid);
        }
    }

    @Override
    public void saveFail(String msg) {
        // Save failures show the server message. Saves started for another operation show a fixed
        // retry text instead.
        if (type == TYPE_OPERATE.SAVE) {
            WaitDialog.fail(activity, msg);
        } else {
            WaitDialog.fail(activity, "请求接口失败,请重试");
        }
    }

    @Override
    public void getCensorStrategySuccess(NewspaperCensorStrategyInfo info) {
        cstIsNominator=0;
        cstIsStepback=0;
        shenherenMoldInfo=null;
        if(info!=null&&info.getData()!=null&&info.getData().size()!=0){
            cstIsStepback=info.getData().get(0).getCstIsStepback();
            if(mainStatu!=2){
                cstIsNominator=info.getData().get(0).getCstIsNominator();
            }
        }
        if(type==TYPE_OPERATE.TIJIAO){
            tijiao();
        }else if(type==TYPE_OPERATE.QIANFA){
            // Guid and column are each sent as a one-element JSON array string, such as ["g1"] and
            // ["c1"].
            targetSystemApi.getTargetSystem("[\""+mainGuid+"\"]","[\""+infoFragment.mainColumnId+"\"]");
        }else if(type==TYPE_OPERATE.SHENHE){
            newTargetApi.getNewTarget(mainGuid,mainStatu);
        }
    }

    @Override
    public void getCensorStrategyFail(String msg) {
        WaitDialog.fail(activity, msg);
    }

    /**
     * Target systems for distributing, cleared and refilled on each answer. qianfa and the channel
     * filter read it afterwards.
     */
    private ArrayList<NewspaperTargetSystemInfo.DataBean>systemBean=new ArrayList<>();

    @Override
    public void targetSystemSuccess(NewspaperTargetSystemInfo info) {
        systemBean.clear();
        if(info!=null&&info.getData()!=null&&info.getData().size()!=0){
            systemBean.addAll(info.getData());
        }

        if(NewspaperDataUtil.getDistributeFlag()!=3){
            qianfa();
        }else{
            if(systemBean.size()==0){
                WaitDialog.fail(activity, "请先同步签发目标");
             }else{
                channelsApi.getChannels("1,2");
            }
        }
    }
    /**
     * Channels offered in the flag-3 distribute dialog. Their checked states and column lists are
     * changed in place by the dialog and by the ChannelsActivity result.
     */
    ArrayList<ChannelsInfo.DataBean.ChannelListBean>channelListBeans=new ArrayList<>();
    @Override
    public void targetSystemFail(String msg) {
        WaitDialog.fail(activity, msg);
    }

    @Override
    public void getChannelsSuccess(ChannelsInfo info) {
        channelListBeans.clear();
        if(systemBean.size()!=0){
            if(info!=null&&info.getData()!=null){
                if(info.getData().getChannelList()!=null&& info.getData().getChannelList().size()!=0){
                    for(NewspaperTargetSystemInfo.DataBean bean:systemBean){
                        for(ChannelsInfo.DataBean.ChannelListBean channel:info.getData().getChannelList()){
                            if(bean.getCreServiceName()!=null&&bean.getCreServiceName().replace("NEWSPAPER_","").equals((channel.getChannelId()+""))){
                                channelListBeans.add(channel);
                            }
                        }
                    }
                }
            }
        }
        qianfa();
    }

    @Override
    public void getChannelsFail(String msg) {
        WaitDialog.fail(activity, msg);
    }


    /**
     * Submit without a reviewer choice sends empty target arrays at once. With one, the wait
     * dialog is closed and a dialog requires a reviewer before it sends the same request, this
     * time with the reviewer's name and id.
     */
    private void tijiao() {
        if (cstIsNominator == 0) {
                Map<String,Object> map=new HashMap<>();
                map.put("targetSystemIds","[]");
                map.put("targetSystemNames","[]");
                map.put("censorAuditor","");
                map.put("mainGuid",mainGuid);
                map.put("orgCode", BizInfos.getOrgCode());
                map.put("distributeFlag",NewspaperDataUtil.getDistributeFlag());
                operateApi.submitManuscript(map);

        } else {
            WaitDialog.dismiss();
            // v_view_operate is shared by the submit, distribute and audit dialogs. Each one turns
            // on its own sections and swaps view1 for view2 when the reviewer row is shown.
            FullScreenDialog.show(activity, R.layout.v_view_operate, new FullScreenDialog
                    .OnBindView() {
                @Override
                public void onBind(FullScreenDialog dialog, View v) {
                    v.findViewById(R.id.dialog_l_tijiao_qianfa).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.dialog_l_person).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.view1).setVisibility(View.GONE);
                    v.findViewById(R.id.view2).setVisibility(View.VISIBLE);
                    dialog_shenheren = v.findViewById(R.id.dialog_shenheren);
                    dialog_shenheren.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The picker gets the current choice. Its RESULT_OK sets
                            // shenherenMoldInfo and writes the name into dialog_shenheren, which
                            // points at the row of the dialog bound most recently.
                            startActivityForResult(new Intent(activity, NewspaperCensorPersonActivity.class)
                                    .putExtra("mainGuid",mainGuid)
                                    .putExtra("columnId",infoFragment.mainColumnId)
                                    .putExtra("mold", shenherenMoldInfo),SHENHEREN_CODE);
                        }
                    });
                    v.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(shenherenMoldInfo==null){
                                ToastUtils.showToastInCenter(activity,"请选择审核人");
                                return;
                            }
                            WaitDialog.show(activity,"加载中...");
                            Map<String,Object>map=new HashMap<>();
                            map.put("targetSystemIds","[]");
                            map.put("targetSystemNames","[]");
                            map.put("censorAuditor",shenherenMoldInfo.getName());
                            map.put("censorAuditorId",shenherenMoldInfo.getId());
                            map.put("mainGuid",mainGuid);
                            map.put("orgCode", BizInfos.getOrgCode());
                            map.put("distributeFlag",NewspaperDataUtil.getDistributeFlag());
                            operateApi.submitManuscript(map);
                            dialog.doDismiss();
                        }
                    });
                }
            })
                    .setCancelButton("取消")
                    .setTitle("提交");
        }
    }

    /**
     * Distribute flow. For a flag other than 3, it works with target systems and sends either a
     * submit (status 0 or 3) or a batch distribute. For flag 3, it works with channels and sends
     * either a submit with a channel list or a batch distribute to platforms.
     */
    private void qianfa() {
        if(NewspaperDataUtil.getDistributeFlag()!=3){
            // Flag 1 needs at least one target even at status 0 or 3. For other flags, only
            // statuses other than 0 and 3 need one, as checked next.
            if(NewspaperDataUtil.getDistributeFlag()==1){
                if(systemBean.size()==0){//目标
                    WaitDialog.fail(activity, "请先配置签发目标");
                    return;
                }
            }
            if(!(mainStatu==0||mainStatu==3)&&systemBean.size()==0){
                WaitDialog.fail(activity, "请先配置签发目标");
                return;
            }
            // A dialog is needed when distributing from statuses other than 0 and 3, when a
            // reviewer must be chosen, or when there are targets to tick. For example, status 0,
            // no nominator and no targets skips it and submits directly below.
            if(!(mainStatu==0||mainStatu==3)||cstIsNominator!=0||systemBean.size()!=0){
                WaitDialog.dismiss();
                final ArrayList<MoldInfo> data=new ArrayList<>();
                // Each target becomes a MoldInfo holding its name and guid, which are sent back as
                // the chosen ids and names.
                if(systemBean.size()!=0){
                    for(NewspaperTargetSystemInfo.DataBean bean:systemBean){
                        MoldInfo mold=new MoldInfo();
                        mold.setName(bean.getCreTargetName());
                        mold.setId(bean.getCreTargetGuid());
                        data.add(mold);
                    }
                }
                FullScreenDialog.show(activity, R.layout.v_view_operate, new FullScreenDialog
                        .OnBindView() {
                    @Override
                    public void onBind(FullScreenDialog dialog1, View v) {
                        v.findViewById(R.id.dialog_l_tijiao_qianfa).setVisibility(View.VISIBLE);
                        if(cstIsNominator!=0&&(mainStatu==0||mainStatu==3)){
                            v.findViewById(R.id.dialog_l_person).setVisibility(View.VISIBLE);
                            v.findViewById(R.id.view1).setVisibility(View.GONE);
                            v.findViewById(R.id.view2).setVisibility(View.VISIBLE);
                            dialog_shenheren = v.findViewById(R.id.dialog_shenheren);
                            dialog_shenheren.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivityForResult(new Intent(activity, NewspaperCensorPersonActivity.class)
                                            .putExtra("mainGuid",mainGuid)
                                            .putExtra("columnId",infoFragment.mainColumnId)
                                            .putExtra("mold", shenherenMoldInfo),SHENHEREN_CODE);
                                }
                            });
                        }
                        if(data.size()!=0){
                            RecyclerView recycler = v.findViewById(R.id.dialog_recycler);
                            recycler.setLayoutManager(new LinearLayoutManager(activity));
                            final NewspaperSystemAdapter adapter = new NewspaperSystemAdapter(activity, data);
                            recycler.setAdapter(adapter);
                            adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<MoldInfo>() {
                                @Override
                                public void onItemClick(ViewGroup parent, View view, MoldInfo moldInfo, int
                                        position) {
                                    // Tapping a row toggles its checked flag in place, and the
                                    // confirm handler later collects the checked entries.
                                    moldInfo.setChecked(!moldInfo.isChecked());
                                    adapter.notifyDataSetChanged();
                                }

                                @Override
                                public boolean onItemLongClick(ViewGroup parent, View view, MoldInfo moldInfo,
                                                               int
                                                                       position) {

                                    return false;
                                }
                            });
                        }
                        v.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // At status 0 or 3, distributing is a submit carrying the ticked
                                // targets as JSON arrays. Ticking is required only when targets
                                // were offered, and the reviewer is required only when the
                                // nominator flag is set.
                                if (mainStatu == 0 || mainStatu == 3) {
                                    if(cstIsNominator!=0){//有选人
                                        if(shenherenMoldInfo==null){
                                            ToastUtils.showToastInCenter(activity,"请选择审核人");
                                            return;
                                        }
                                    }
                                    ArrayList<String>systemIds=new ArrayList<>();
                                    ArrayList<String>systemNames=new ArrayList<>();
                                    if(data.size()!=0){
                                        for(MoldInfo m:data){
                                            if(m.isChecked()){
                                                systemIds.add(m.getId());
                                                systemNames.add(m.getName());
                                            }
                                        }
                                        if(systemIds.size()==0){
                                            ToastUtils.showToastInCenter(activity,"请选择签发目标");
                                            return;
                                        }
                                    }
                                    Map<String,Object>map=new HashMap<>();
                                    map.put("targetSystemIds",new Gson().toJson(systemIds));
                                    map.put("targetSystemNames",new Gson().toJson(systemNames));
                                    if(shenherenMoldInfo!=null){
                                        map.put("censorAuditor",shenherenMoldInfo.getName());
                                        map.put("censorAuditorId",shenherenMoldInfo.getId());
                                    }else{
                                        map.put("censorAuditor","");
                                        map.put("censorAuditorId","");
                                    }
                                    map.put("mainGuid",mainGuid);
                                    map.put("orgCode", BizInfos.getOrgCode());
                                    map.put("distributeFlag",NewspaperDataUtil.getDistributeFlag());
                                    WaitDialog.show(activity,"加载中...");
                                    operateApi.submitManuscript(map);
                                } else {
                                    ArrayList<String>systemIds=new ArrayList<>();
                                    ArrayList<String>systemNames=new ArrayList<>();
                                    for(MoldInfo m:data){
                                        if(m.isChecked()){
                                            systemIds.add(m.getId());
                                            systemNames.add(m.getName());
                                        }
                                    }
                                    if(systemIds.size()==0){
                                        ToastUtils.showToastInCenter(activity,"请选择签发目标");
                                        return;
                                    }
                                    Map<String,Object>map=new HashMap<>();
                                    map.put("mainGuids",new Gson().toJson(new String[]{mainGuid}));
                                    map.put("orgCode", BizInfos.getOrgCode());
                                    map.put("targetIds",new Gson().toJson(systemIds));
                                    map.put("targetNames",new Gson().toJson(systemNames));
                                    map.put("censorAuditor","");
                                    map.put("censorAuditorId","");
                                    WaitDialog.show(activity,"加载中...");
                                    operateApi.batchDistribute(map);
                                }
                                dialog1.doDismiss();
                            }
                        });
                    }
                })
                        .setCancelButton("取消")
                        .setTitle("签发");
            }else{//签发且无目标
                // With nothing to choose, the manuscript is submitted with empty target arrays and
                // no reviewer, the same as a plain submit.
                Map<String,Object> map=new HashMap<>();
                map.put("targetSystemIds","[]");
                map.put("targetSystemNames","[]");
                map.put("censorAuditor","");
                map.put("mainGuid",mainGuid);
                map.put("orgCode", BizInfos.getOrgCode());
                map.put("distributeFlag",NewspaperDataUtil.getDistributeFlag());
                operateApi.submitManuscript(map);
            }
        }else{
            // Flag 3 needs at least one channel that matched a target, otherwise the wait dialog
            // shows the failure.
            if(channelListBeans.size()==0){
                WaitDialog.fail(activity, "请先配置签发目标");
                return;
            }
            WaitDialog.dismiss();
            FullScreenDialog.show(activity, R.layout.v_view_operate, new FullScreenDialog
                    .OnBindView() {
                @Override
                public void onBind(FullScreenDialog dialog1, View v) {
                    v.findViewById(R.id.dialog_l_tijiao_qianfa).setVisibility(View.VISIBLE);
                    if(cstIsNominator!=0&&(mainStatu==0||mainStatu==3)){
                        v.findViewById(R.id.dialog_l_person).setVisibility(View.VISIBLE);
                        v.findViewById(R.id.view1).setVisibility(View.GONE);
                        v.findViewById(R.id.view2).setVisibility(View.VISIBLE);
                        dialog_shenheren = v.findViewById(R.id.dialog_shenheren);
                        dialog_shenheren.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivityForResult(new Intent(activity, NewspaperCensorPersonActivity.class)
                                        .putExtra("mainGuid",mainGuid)
                                        .putExtra("columnId",infoFragment.mainColumnId)
                                        .putExtra("mold", shenherenMoldInfo),SHENHEREN_CODE);
                            }
                        });
                    }
                    if(channelListBeans.size()!=0){
                        RecyclerView dialog_recycler = v.findViewById(R.id.dialog_recycler);
                        dialog_recycler.setLayoutManager(new LinearLayoutManager(activity));
                        channelsAdapter = new ChannelsAdapter(activity,channelListBeans);
                        dialog_recycler.setAdapter(channelsAdapter);
                        channelsAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<ChannelsInfo.DataBean.ChannelListBean>() {
                            @Override
                            public void onItemClick(ViewGroup parent, View view, ChannelsInfo.DataBean.ChannelListBean bean, int
                                    position) {
                                bean.setChecked(!bean.isChecked());
                                channelsAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public boolean onItemLongClick(ViewGroup parent, View view, ChannelsInfo.DataBean.ChannelListBean bean,
                                                           int
                                                                   position) {

                                return false;
                            }
                        });
                        // The right-hand action of a channel opens ChannelsActivity for its
                        // columns, categories and templates. The result comes back as
                        // CHANNELS_CODE and is merged into channelListBeans.
                        channelsAdapter.setOnClickRightListener(new ChannelsAdapter.OnClickRightListener() {
                            @Override
                            public void onClickRight(ChannelsInfo.DataBean.ChannelListBean conversationModel) {
                                startActivityForResult(new Intent(activity, ChannelsActivity.class).
                                        putExtra("channels",conversationModel)
                                        .putExtra("ADDRESS",NewspaperDataUtil.getBaseUrl()),CHANNELS_CODE);
                            }
                        });
                    }
                    v.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // For each ticked channel, the request takes the first ticked column,
                            // category and template. The channel's own template stays when none is
                            // ticked, and channels with columns but none ticked are collected by
                            // name for a warning.
                            StringBuilder stringBuilder = new StringBuilder();
                            ArrayList<BatchDistributeToPlatformReq.ChannelListBean> list = new ArrayList<>();
                            if(channelListBeans!=null&&channelListBeans.size()!=0){
                                for(ChannelsInfo.DataBean.ChannelListBean b:channelListBeans){
                                    if(b.isChecked()){
                                        BatchDistributeToPlatformReq.ChannelListBean channelListBean =
                                                new
                                                BatchDistributeToPlatformReq.ChannelListBean();
                                        // Ends true only when the channel has columns and none is
                                        // ticked. For columns [not ticked, ticked], it goes true,
                                        // then false and stops. With no column list, it stays
                                        // false.
                                        boolean isNotice=false;
                                        channelListBean.setChannelName(b.getChannelName());//渠道名称
                                        channelListBean.setChannelId(b.getChannelId()+"");//平台id
                                        channelListBean.setChannelType(b.getChannelType());//渠道类型
                                        channelListBean.setDistrMould(b.getDistrMould());
                                        if(b.getColumnList()!=null&&b.getColumnList().size()!=0){
                                            for(ChannelsInfo.DataBean.ChannelListBean.ColumnListBean
                                                        columnBean:b.getColumnList()){
                                                if(columnBean.isChecked()){
                                                    isNotice=false;
                                                    channelListBean.setDistrColumn(columnBean.getColumnId());
                                                    channelListBean.setDistrColumnName(columnBean
                                                            .getColumnName());
                                                    break;
                                                }else{
                                                    isNotice=true;
                                                }
                                            }
                                        }
                                        if(b.getCategoryList()!=null&&b.getCategoryList().size()!=0){
                                            for(ChannelsInfo.DataBean.ChannelListBean.CategoryListBean
                                                        categoryListBean:b.getCategoryList()){
                                                if(categoryListBean.isChecked()){
                                                    channelListBean.setDistrCategory
                                                            (categoryListBean.getCategoryId());
                                                    break;
                                                }
                                            }
                                        }
                                        if(b.getMoulds()!=null&&b.getMoulds().size()!=0){
                                            for(ChannelsInfo.DataBean.ChannelListBean.MouldsBean
                                                        moulds:b.getMoulds()){
                                                if(moulds.isChecked()){
                                                    channelListBean.setDistrMould(moulds.getId());
                                                    break;
                                                }
                                            }
                                        }
                                        list.add(channelListBean);
                                        if(isNotice){
                                            stringBuilder.append(b.getChannelName()).append(" ");
                                        }
                                    }
                                }
                            }

                            if(list.size()==0){
                                ToastUtils.showToastInCenter(activity,"请选择签发目标");
                                return;
                            }
                            // At status 0 or 3, the channels travel inside a submit, with reviewer
                            // fields filled only when one was picked. A set nominator flag makes
                            // the pick required.
                            if (mainStatu == 0 || mainStatu == 3) {
                                if(cstIsNominator!=0){//有选人
                                    if(shenherenMoldInfo==null){
                                        ToastUtils.showToastInCenter(activity,"请选择审核人");
                                        return;
                                    }
                                }
                                Map<String,Object>map=new HashMap<>();
                                if(shenherenMoldInfo!=null){
                                    map.put("censorAuditor",shenherenMoldInfo.getName());
                                    map.put("censorAuditorId",shenherenMoldInfo.getId());
                                }else{
                                    map.put("censorAuditor","");
                                    map.put("censorAuditorId","");
                                }
                                map.put("targetSystemIds","[]");
                                map.put("targetSystemNames","[]");
                                map.put("channelList",new Gson().toJson(list));
                                map.put("mainGuid",mainGuid);
                                map.put("orgCode", BizInfos.getOrgCode());
                                map.put("distributeFlag",NewspaperDataUtil.getDistributeFlag());
                                // Channel names collected with spaces are shown comma-separated in
                                // red, so "A B" shows as "A,B". The dialog stays open until the
                                // user confirms, and then the same request is sent.
                                if(!TextUtils.isEmpty(stringBuilder.toString().trim())){
                                    MessageDialog.show(activity,"提示",Html.fromHtml("\"<font color='red'>"+stringBuilder.toString().trim().replace(" ",",")+"</font>\"未选择栏目是否继续签发?"),"继续","取消").setOkButton(new OnDialogButtonClickListener() {
                                        @Override
                                        public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                                            dialog1.doDismiss();
                                            WaitDialog.show(activity,"加载中...");
                                            operateApi.submitManuscript(map);
                                            return false;
                                        }
                                    }).setButtonOrientation(0);
                                }else{
                                    dialog1.doDismiss();
                                    WaitDialog.show(activity,"加载中...");
                                    operateApi.submitManuscript(map);
                                }

                            }else{
                                // Other statuses send one BatchDistributeToPlatformReq for this
                                // guid, after the same unticked-column warning.
                                BatchDistributeToPlatformReq req=new BatchDistributeToPlatformReq();
                                req.setChannelList(list);
                                ArrayList<String>mainGuids=new ArrayList<>();
                                mainGuids.add(mainGuid);
                                req.setMainGuids(mainGuids);
                                if(!TextUtils.isEmpty(stringBuilder.toString().trim())){
                                    MessageDialog.show(activity,"提示",Html.fromHtml("\"<font color='red'>"+stringBuilder.toString().trim().replace(" ",",")+"</font>\"未选择栏目是否继续签发?"),"继续","取消").setOkButton(new OnDialogButtonClickListener() {
                                        @Override
                                        public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                                            dialog1.doDismiss();
                                            WaitDialog.show(activity,"加载中...");
                                            operateApi.batchDistributeToPlatform(req);
                                            return false;
                                        }
                                    }).setButtonOrientation(0);
                                }else{
                                    dialog1.doDismiss();
                                    WaitDialog.show(activity,"加载中...");
                                    operateApi.batchDistributeToPlatform(req);
                                }
                            }
                        }
                    });
                }
            })
                    .setCancelButton("取消")
                    .setTitle("签发");
        }

    }

    @Override
    public void getNewTarget(NewspaperNewTargetInfo info) {
        newTargetInfo=info;
        shenhe();
    }

    /**
     * Audit dialog. It lists the stored targets as HTML, one per line with their column in
     * brackets, or shows "未选择" when there are none. The reviewer row appears only when the
     * nominator flag is set, and neither button requires a pick.
     */
    private void shenhe() {
        WaitDialog.dismiss();
        FullScreenDialog.show(activity, R.layout.v_view_operate, new FullScreenDialog
                .OnBindView() {
            @Override
            public void onBind(FullScreenDialog dialog, View v) {
                v.findViewById(R.id.dialog_l_shenhe).setVisibility(View.VISIBLE);
                EditText dialog_yijian = v.findViewById(R.id.dialog_yijian);
                TextView dialog_qfmb =  v.findViewById(R.id.dialog_qfmb);
                StringBuilder stringBuilder=new StringBuilder();
                stringBuilder.append("<font color='black'>签发目标：</font>");
                if(newTargetInfo!=null&&newTargetInfo.getData()!=null&&newTargetInfo.getData().getList()!=null&&newTargetInfo.getData().getList().size()!=0){
                    for(NewspaperNewTargetInfo.DataBean.ListBean b:newTargetInfo.getData().getList()){
                        stringBuilder.append(b.getManuscriptTargetName());
                        if(!TextUtils.isEmpty(b.getMainStrReserve2())){
                            stringBuilder.append("(栏目:").append(b.getMainStrReserve2()).append(")");
                        }
                        stringBuilder.append("<br>&emsp;&emsp;&emsp;&emsp;&emsp;");
                    }
                }else{
                    stringBuilder.append("未选择");
                }
                dialog_qfmb.setText(Html.fromHtml(stringBuilder.toString()));
                if (cstIsNominator != 0) {
                    v.findViewById(R.id.dialog_l_person).setVisibility(View.VISIBLE);
                    dialog_shenheren = v.findViewById(R.id.dialog_shenheren);
                    dialog_shenheren.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResult(new Intent(activity, NewspaperCensorPersonActivity.class)
                                    .putExtra("mainGuid",mainGuid)
                                    .putExtra("columnId",infoFragment.mainColumnId)
                                    .putExtra("mold", shenherenMoldInfo),SHENHEREN_CODE);
                        }
                    });
                }
                // Both buttons send the same map and differ only in censorResultType: the pass
                // button sends 2 and the back button sends 3. The opinion text may be empty, and
                // missing reviewer fields are sent as "".
                v.findViewById(R.id.dialog_pass).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String,Object> map = new HashMap<>();
                        map.put("mainGuid", mainGuid);
                        map.put("censorResultType", 2);
                        map.put("censorOpinion", dialog_yijian.getText().toString());
                        map.put("cstIsStepback", cstIsStepback);
                        map.put("orgCode", BizInfos.getOrgCode());
                        if(shenherenMoldInfo!=null){
                            map.put("nominator",shenherenMoldInfo.getName());//审核人姓名
                            map.put("nominatorId",shenherenMoldInfo.getId());
                        }else{
                            map.put("nominator","");//审核人姓名
                            map.put("nominatorId","");
                        }
                        operateApi.auditManuscript(map);
                        dialog.doDismiss();
                    }
                });
                v.findViewById(R.id.dialog_back).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String,Object> map = new HashMap<>();
                        map.put("mainGuid", mainGuid);
                        map.put("censorResultType", 3);
                        map.put("censorOpinion", dialog_yijian.getText().toString());
                        map.put("cstIsStepback", cstIsStepback);
                        map.put("orgCode", BizInfos.getOrgCode());
                        if(shenherenMoldInfo!=null){
                            map.put("nominator",shenherenMoldInfo.getName());//审核人姓名
                            map.put("nominatorId",shenherenMoldInfo.getId());
                        }else{
                            map.put("nominator","");//审核人姓名
                            map.put("nominatorId","");
                        }
                        operateApi.auditManuscript(map);
                        dialog.doDismiss();
                    }
                });
            }
        })
                .setCancelButton("取消")
                .setTitle("审核意见");
    }

    @Override
    public void onBackPressed() {
        if (isChange) {
            String[] items;
            if(isFromDetail){
                items=new String[]{"保存","退出编辑"};
            }else{
                items=new String[]{"存草稿", "退出编辑"};
            }
            BottomMenu.show(activity, items, new OnBottomMenuItemClickListener() {
                @Override
                public void onClick(String text, int index) {
                    if ("存草稿".equals(text)) {
                        // The autosave is stopped first, so it cannot write the draft after this
                        // save or after the screen closes.
                        if(handler!=null&&runnable!=null){
                            handler.removeCallbacks(runnable);
                        }
                        matterFragment.summer.getHtml(new SummerEdit.GetHtmlListener() {
                            @Override
                            public void getHtml(String content) {
                                realmAsyncTask=mRealm.executeTransactionAsync(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        NewspaperDraftModel model = null;
                                        // Updates the draft found for this user by draft id or by
                                        // manuscript guid, which is the record autosave has been
                                        // writing. Only when none matches is a new draft created
                                        // with a random id.
                                        if (!TextUtils.isEmpty(draftId)||!TextUtils.isEmpty(mainGuid)) {
                                            model = realm.where(NewspaperDraftModel.class)
                                                    .equalTo("id", draftId).equalTo("userId", BizInfos.getUserId())
                                                    .or()
                                                    .equalTo("mainGuid",mainGuid).equalTo("userId", BizInfos.getUserId())
                                                    .findFirst();
                                        }
                                        if (model == null) {
                                            model = realm.createObject(NewspaperDraftModel.class, UUID.randomUUID()
                                                    .toString());
                                        }
                                        model.setUserId(BizInfos.getUserId());
                                        // Without a known creator, the draft records the current
                                        // user, as onCreate does for a blank manuscript.
                                        if(TextUtils.isEmpty(mainCreateUserId)){
                                            model.setMainCreateUserId(BizInfos.getUserId());
                                            model.setMainCreateUserName(BizInfos.getUserName());
                                        }else{
                                            model.setMainCreateUserId(mainCreateUserId);
                                            model.setMainCreateUserName(mainCreateUserName);
                                        }
                                        model.setMainAuthor(infoFragment.mainAuthor);
                                        model.setMainColumnId(infoFragment.mainColumnId);
                                        model.setMainColumnName(infoFragment.mainColumnName);
                                        model.setMainFolderId(infoFragment.mainFolderId);
                                        model.setMainFolderName(infoFragment.mainFolderName);
                                        model.setMainHeader(matterFragment.biaoti.getText().toString().trim());
                                        model.setMainKeyWords(infoFragment.guanjianci.getText().toString().trim());
                                        model.setMainSources(infoFragment.laiyuan.getText().toString().trim());
                                        model.setReleaseH5Content(content);
                                        model.setMainGuid(mainGuid);
                                        model.setMainStatus(mainStatu);

                                        // Image URLs are joined the same way as in operate, but
                                        // the draft stores only the comma list, without the
                                        // multi-picture flag or image signs.
                                        if(infoFragment.images!=null&&infoFragment.images.size()!=0){
                                            infoFragment.releaseLowImage="";
                                            for(String s:infoFragment.images){
                                                if(!TextUtils.isEmpty(s)) {
                                                    infoFragment.releaseLowImage += s + " ";
                                                }
                                            }
                                            infoFragment.releaseLowImage=infoFragment.releaseLowImage.trim().replace(" ",",");
                                        }else{
                                            infoFragment.releaseLowImage="";
                                        }
                                        model.setReleaseLowImage(infoFragment.releaseLowImage);

                                        model.setReleaseSourceUrl(infoFragment.lianjie.getText().toString().trim());
                                        model.setMainSummary(infoFragment.zhaiyao.getText().toString());
                                        model.setReleaseEyebrowHead(infoFragment.yinti.getText().toString().trim());
                                        model.setReleaseSubtitle(infoFragment.fubiaoti.getText().toString().trim());
                                        model.setLastModifTime(System.currentTimeMillis());
                                    }
                                }, new Realm.Transaction.OnSuccess() {
                                    @Override
                                    public void onSuccess() {
                                        EventBus.getDefault().post(new UpdataVertEvent());
                                        finish();
                                    }
                                }, new Realm.Transaction.OnError() {
                                    @Override
                                    public void onError(Throwable error) {
                                        ToastUtils.showToastInCenter(activity, "保存失败,请重试");
                                    }
                                });
                            }
                        });
                    } else if ("退出编辑".equals(text)) {
                        finish();
                    }else if("保存".endsWith(text)){
                        operate(TYPE_OPERATE.SAVE);
                    }
                }
            });
        } else {
            super.onBackPressed();
        }
    }


    /**
     * The operation kinds that operate stores in type: save, submit, distribute and audit.
     */
    private enum TYPE_OPERATE {
        SAVE, TIJIAO, QIANFA, SHENHE
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reviewer picker returns a list, and only the first entry is used. An empty list
        // clears the choice and the dialog row.
        if(requestCode==SHENHEREN_CODE&&resultCode== Activity.RESULT_OK){
            if(data!=null){
                ArrayList<MoldInfo>mold=data.getParcelableArrayListExtra("mold");
                if(mold==null||mold.size()==0){
                    shenherenMoldInfo=null;
                    dialog_shenheren.setText("");
                }else{
                    shenherenMoldInfo=mold.get(0);
                    dialog_shenheren.setText(mold.get(0).getName());
                }
            }

        }else if(requestCode==CHANNELS_CODE&&resultCode== Activity.RESULT_OK){
            // The edited channel replaces the column, category and template lists of every entry
            // with the same channel id. The adapter is refreshed so the open dialog shows the new
            // choices.
            if(data!=null){
                ChannelsInfo.DataBean.ChannelListBean channel = data.getParcelableExtra
                        ("channels");
                if(channel!=null&&channelListBeans!=null&&channelListBeans.size()!=0){
                    for(ChannelsInfo.DataBean.ChannelListBean b:channelListBeans){
                        if(b.getChannelId()==channel.getChannelId()){
                            b.setColumnList(channel.getColumnList());
                            b.setCategoryList(channel.getCategoryList());
                            b.setMoulds(channel.getMoulds());
                        }
                    }
                }
                if(channelsAdapter!=null){
                    channelsAdapter.notifyDataSetChanged();
                }
            }
        }else if(requestCode==SHARE_CODE&&resultCode== Activity.RESULT_OK){
            ToastUtils.showToastInCenter(activity,"分享成功");
        }else if(requestCode==MARK_CODE&&resultCode== Activity.RESULT_OK){
            // The chosen version's HTML replaces the body of the stored detail, the body fragment
            // is re-initialised, and the edit button's handler runs so the restored content can be
            // edited and saved.
            if(data!=null){
                String data1 = data.getStringExtra("result");
                if(detailInfo!=null&&detailInfo.getData()!=null){
                    NewspaperDetailInfo.DataBean d=detailInfo.getData();
                    d.setReleaseH5Content(data1);
                    detailInfo.setData(d);
                    matterFragment.init(detailInfo);
                    onClick(leftOperate);
                }
            }
        }
    }

    /**
     * Starts or stops periodic draft saving. Every call cancels the pending run and schedules one
     * in 5000 ms, so autoSave(true) at t=0 saves at 5 s, 10 s and so on, while autoSave(false)
     * saves once at 5 s and stops. The handler and runnable are created only once and shared by
     * later calls.
     */
    private void autoSave(boolean isAuto) {
        isAutoSave=isAuto;
        if(handler==null){
            handler=new Handler();
        }
        if(runnable==null){
            runnable=new Runnable() {
                @Override
                public void run() {
                    if(matterFragment!=null&&matterFragment.summer!=null){
                        matterFragment.summer.getHtml(new SummerEdit.GetHtmlListener() {
                            @Override
                            public void getHtml(String content) {
                                // Nothing is written when there is no draft, no manuscript guid, a
                                // blank title, and a body that is empty once blank paragraphs and
                                // &nbsp; are removed. For example, "<p><br></p>&nbsp;" with no
                                // title is skipped.
                                if(TextUtils.isEmpty(draftId)
                                        &&TextUtils.isEmpty(mainGuid)
                                        &&TextUtils.isEmpty(matterFragment.biaoti.getText().toString().trim())
                                        &&TextUtils.isEmpty(content.replace("<p><br></p>","").replace("&nbsp;","").trim())){
                                    return;
                                }
                                // draftId is set here on the main thread so later runs update the
                                // same record, and so success() and saveSuccess can delete it
                                // after a server save.
                                final String lookupId=draftId;
                                if(TextUtils.isEmpty(draftId)){
                                    draftId=UUID.randomUUID().toString();
                                }
                                final String newId=draftId;
                                final String header=matterFragment.biaoti.getText().toString().trim();
                                final String keyWords=infoFragment.guanjianci.getText().toString().trim();
                                final String sources=infoFragment.laiyuan.getText().toString().trim();
                                final String sourceUrl=infoFragment.lianjie.getText().toString().trim();
                                final String summary=infoFragment.zhaiyao.getText().toString();
                                final String eyebrowHead=infoFragment.yinti.getText().toString().trim();
                                final String subtitle=infoFragment.fubiaoti.getText().toString().trim();
                                realmAsyncTask=mRealm.executeTransactionAsync(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        NewspaperDraftModel model=null;
                                        // A lookup runs only when a draft id existed or the
                                        // manuscript has a guid; a brand-new draft is created
                                        // straight away with newId as its key.
                                        if (!TextUtils.isEmpty(lookupId)||!TextUtils.isEmpty(mainGuid)) {
                                            model = realm.where(NewspaperDraftModel.class)
                                                    .equalTo("id", newId).equalTo("userId", BizInfos.getUserId())
                                                    .or()
                                                    .equalTo("mainGuid",mainGuid).equalTo("userId", BizInfos.getUserId())
                                                    .findFirst();
                                        }
                                        if(model==null){
                                            model=realm.createObject(NewspaperDraftModel.class,newId);
                                        }
                                        model.setUserId(BizInfos.getUserId());
                                        if(TextUtils.isEmpty(mainCreateUserId)){
                                            model.setMainCreateUserId(BizInfos.getUserId());
                                            model.setMainCreateUserName(BizInfos.getUserName());
                                        }else{
                                            model.setMainCreateUserId(mainCreateUserId);
                                            model.setMainCreateUserName(mainCreateUserName);
                                        }
                                        model.setMainAuthor(infoFragment.mainAuthor);
                                        model.setMainColumnId(infoFragment.mainColumnId);
                                        model.setMainColumnName(infoFragment.mainColumnName);
                                        model.setMainFolderId(infoFragment.mainFolderId);
                                        model.setMainFolderName(infoFragment.mainFolderName);
                                        model.setMainHeader(header);
                                        model.setMainKeyWords(keyWords);
                                        model.setMainSources(sources);
                                        model.setReleaseH5Content(content);
                                        model.setMainGuid(mainGuid);
                                        model.setMainStatus(mainStatu);

                                        // Same comma-joined image list as the manual draft and the
                                        // save request.
                                        if(infoFragment.images!=null&&infoFragment.images.size()!=0){
                                            infoFragment.releaseLowImage="";
                                            for(String s:infoFragment.images){
                                                if(!TextUtils.isEmpty(s)) {
                                                    infoFragment.releaseLowImage += s + " ";
                                                }
                                            }
                                            infoFragment.releaseLowImage=infoFragment.releaseLowImage.trim().replace(" ",",");
                                        }else{
                                            infoFragment.releaseLowImage="";
                                        }
                                        model.setReleaseLowImage(infoFragment.releaseLowImage);
                                        model.setReleaseSourceUrl(sourceUrl);
                                        model.setMainSummary(summary);
                                        model.setReleaseEyebrowHead(eyebrowHead);
                                        model.setReleaseSubtitle(subtitle);
                                        model.setLastModifTime(System.currentTimeMillis());
                                    }
                                }, new Realm.Transaction.OnSuccess() {
                                    @Override
                                    public void onSuccess() {
                                        // The body fragment's notice shows the last successful
                                        // draft time in HH:mm.
                                        matterFragment.auto.setVisibility(View.VISIBLE);
                                        matterFragment.auto.setText("实时保存到草稿"+", 保存时间"+new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
                                    }
                                }, new Realm.Transaction.OnError() {
                                    @Override
                                    public void onError(Throwable error) {
                                    }
                                });
                            }
                        });
                    }

                    // this is the runnable itself, so it re-posts itself every 5 seconds only
                    // while isAutoSave stays true. The rescheduling does not depend on whether
                    // this run wrote anything.
                    if(isAutoSave){
                        handler.postDelayed(this,5000);
                    }
                }
            };
        }
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable,5000);
    }
}
