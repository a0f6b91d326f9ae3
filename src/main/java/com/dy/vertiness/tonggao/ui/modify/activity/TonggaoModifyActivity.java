/*
 * Hosts a two-page editor, TonggaoMatterFragment and TonggaoInfoFragment in a view pager, for one
 * manuscript. The manuscript is opened by a mainGuid from the intent, by a local Realm draft id,
 * or empty. With a mainGuid it loads detail, review opinions and revoke state from the server; it
 * may then ask whether the user can audit and lock the record, and finally builds the bottom
 * action bar from mainStatu, privileges and the lock. Every click goes through onClick, which
 * sends save and workflow actions into operate(). operate() validates and saves through
 * TonggaoSaveApi, and saveSuccess chains into the censor strategy request, whose result picks
 * tijiao(), the target-system lookup behind qianfa(), the new-target lookup behind shenhe(), or
 * the timed-target list. The stored TYPE_OPERATE, mainGuid, releaseGuid, mainStatu and the chosen
 * reviewer are shared by these asynchronous callbacks, and while editing autoSave writes the
 * fields to a Realm draft every 5 seconds.
 */
package com.dy.vertiness.tonggao.ui.modify.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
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
import com.dy.vertiness.tonggao.db.TonggaoDraftModel;
import com.dy.vertiness.tonggao.ui.censorperson.activity.TonggaCensorPersonActivity;
import com.dy.vertiness.tonggao.ui.channels.activity.ChannelsActivity;
import com.dy.vertiness.tonggao.ui.channels.adapter.ChannelsAdapter;
import com.dy.vertiness.tonggao.ui.channels.api.TonggaoChannelsApi;
import com.dy.vertiness.tonggao.ui.channels.info.ChannelsInfo;
import com.dy.vertiness.tonggao.ui.channels.listener.ChannelsListener;
import com.dy.vertiness.tonggao.ui.lvfun.activity.TonggaoLvFunActivity;
import com.dy.vertiness.tonggao.ui.modify.adapter.CreTargetSysytemArrAdapter;
import com.dy.vertiness.tonggao.ui.modify.adapter.OperateAdapter;
import com.dy.vertiness.tonggao.ui.modify.api.TonggaoCanAuditTaskApi;
import com.dy.vertiness.tonggao.ui.modify.api.TonggaoCensorDetailOpitionApi;
import com.dy.vertiness.tonggao.ui.modify.api.TonggaoCensorStrategyApi;
import com.dy.vertiness.tonggao.ui.modify.api.TonggaoCreTargetSystemArrApi;
import com.dy.vertiness.tonggao.ui.modify.api.TonggaoDetailApi;
import com.dy.vertiness.tonggao.ui.modify.api.TonggaoIsRevokeApi;
import com.dy.vertiness.tonggao.ui.modify.api.TonggaoLockOrUnlockApi;
import com.dy.vertiness.tonggao.ui.modify.api.TonggaoNewTargetApi;
import com.dy.vertiness.tonggao.ui.modify.api.TonggaoOperateApi;
import com.dy.vertiness.tonggao.ui.modify.api.TonggaoSaveApi;
import com.dy.vertiness.tonggao.ui.modify.api.TonggaoTargetSystemApi;
import com.dy.vertiness.tonggao.ui.modify.api.TonggaoUnlockAndGrapApi;
import com.dy.vertiness.tonggao.ui.modify.fragment.TonggaoInfoFragment;
import com.dy.vertiness.tonggao.ui.modify.fragment.TonggaoMatterFragment;
import com.dy.vertiness.tonggao.ui.modify.info.BatchDistributeToPlatformReq;
import com.dy.vertiness.tonggao.ui.modify.info.CensorDetailOpitionInfo;
import com.dy.vertiness.tonggao.ui.modify.info.CreTargetSystemArrInfo;
import com.dy.vertiness.tonggao.ui.modify.info.OperatorNewTargetTimerReq;
import com.dy.vertiness.tonggao.ui.modify.info.TonggaoCensorStrategyInfo;
import com.dy.vertiness.tonggao.ui.modify.info.TonggaoDetailInfo;
import com.dy.vertiness.tonggao.ui.modify.info.TonggaoNewTargetInfo;
import com.dy.vertiness.tonggao.ui.modify.info.TonggaoSaveInfo;
import com.dy.vertiness.tonggao.ui.modify.info.TonggaoSaveReq;
import com.dy.vertiness.tonggao.ui.modify.info.TonggaoTargetSystemInfo;
import com.dy.vertiness.tonggao.ui.modify.listener.CensorDetailOpitionListener;
import com.dy.vertiness.tonggao.ui.modify.listener.CreTargetSystemArrListener;
import com.dy.vertiness.tonggao.ui.modify.listener.LockOrUnLockListener;
import com.dy.vertiness.tonggao.ui.modify.listener.TonggaoCanAuditTaskListener;
import com.dy.vertiness.tonggao.ui.modify.listener.TonggaoCensorStrategyListener;
import com.dy.vertiness.tonggao.ui.modify.listener.TonggaoDetailListener;
import com.dy.vertiness.tonggao.ui.modify.listener.TonggaoIsRevokeListener;
import com.dy.vertiness.tonggao.ui.modify.listener.TonggaoNewTargetListener;
import com.dy.vertiness.tonggao.ui.modify.listener.TonggaoSaveListener;
import com.dy.vertiness.tonggao.ui.modify.listener.TonggaoTargetSystemListener;
import com.dy.vertiness.tonggao.ui.modify.listener.UnLockAndGrapListener;
import com.dy.vertiness.tonggao.ui.shenhelishi.activity.ShenheLishiActivity;
import com.dy.vertiness.tonggao.ui.version.activity.VersionManagementActivity;
import com.dy.vertiness.tonggao.util.TonggaoDataUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.netease.nim.uikit.business.custommsg.DefaultCustomAttachment;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.realm.Realm;
import io.realm.RealmAsyncTask;
import io.realm.RealmQuery;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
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

public class TonggaoModifyActivity extends BaseActivity implements TonggaoDetailListener, View.OnClickListener,
        CensorDetailOpitionListener, TonggaoCanAuditTaskListener, BasicListener, TonggaoSaveListener
        , TonggaoCensorStrategyListener, TonggaoTargetSystemListener, ChannelsListener
        , TonggaoNewTargetListener, TonggaoIsRevokeListener, LockOrUnLockListener, UnLockAndGrapListener
        , CreTargetSystemArrListener {


    /**
     * The action the user started. operate() stores it in type, so saveSuccess, saveFail and
     * getCensorStrategySuccess, which arrive later, know which path to continue. SAVE ends once
     * the save succeeds; the other four values always go on to the censor strategy request.
     */
    private enum TYPE_OPERATE {SAVE, TIJIAO, QIANFA, SHENHE , TimingQIANFA}

    /**
     * Used only on the QIANFA path; its reply arrives in targetSystemSuccess and fills systemBean.
     */
    private TonggaoTargetSystemApi targetSystemApi;

    /**
     * Intent extra keys. GUID selects a manuscript that exists on the server, DRAFTID a local
     * Realm draft, and TRANSMITINFO is a Parcelable that is passed on unchanged to both fragments.
     */
    public static final String GUID = "guid";
    public static final String DRAFTID = "draftid";

    public static final String TRANSMITINFO = "TransmitInfo";
    /**
     * Paging is switched off in preview mode and on in edit mode through setScrollable.
     */
    private ControlScrollViewPager vp;
    private SlidingTabLayout tabLayout;

    /**
     * matterFragment holds the title field biaoti, the SummerEdit body summer and the auto label.
     * infoFragment holds column, folder, author, images and the remaining text fields. operate,
     * autoSave, the draft writer and the info sheet all read these fields directly.
     */
    TonggaoMatterFragment matterFragment;
    TonggaoInfoFragment infoFragment;
    TonggaoDetailApi detailApi;
    TonggaoCensorDetailOpitionApi opitionApi;
    TonggaoSaveApi saveApi;
    /**
     * Empty or null until the manuscript exists on the server. detailSuccess and saveSuccess
     * overwrite it, and most requests and menu entries depend on whether it is empty.
     */
    public String mainGuid;
    private TextView zhengwen;
    public ImageView more;

    /**
     * Set only when the opinion reply has a non-empty list; while it is null the shenhelishi menu
     * entry stays hidden.
     */
    CensorDetailOpitionInfo opitionInfo;
    private ImageView add;
    /**
     * Holds this for use as a Context inside the many anonymous listeners.
     */
    TonggaoModifyActivity activity;
    private ImageView back;
    /**
     * The menu built by showPopu. onClick dismisses it first, so choosing any entry closes the
     * menu.
     */
    private PopupWindow popupWindow;
    /**
     * True once editing began, and from the start for new or draft screens. It decides whether
     * operate() first saves the editor contents or only checks the cached detail, whether back
     * offers to save, and which entries preview mode shows.
     */
    private boolean isChange;
    /**
     * Edit mode versus preview mode; showPopu builds a different set of entries for each.
     */
    private boolean isEdit;
    /**
     * True when opened with a mainGuid. It never changes afterwards and fixes the fragments'
     * preview argument, the labels of the back menu and whether the no-animation transition is
     * used.
     */
    private boolean isFromDetail;
    /**
     * The reviewer picked in TonggaCensorPersonActivity and returned through onActivityResult.
     * getCensorStrategySuccess resets it to null, so a choice made during an earlier action does
     * not carry over.
     */
    MoldInfo shenherenMoldInfo;
    /**
     * Reviewer label of whichever operate dialog is open; onActivityResult writes the chosen name
     * into it.
     */
    TextView dialog_shenheren;
    /**
     * Drive the autosave. success, saveSuccess, the local-draft branch of onBackPressed and
     * onDestroy remove the pending runnable.
     */
    private Handler handler;
    private Runnable runnable;
    private TransmitInfo transmitInfo;
    /**
     * Server status of the manuscript. The code only tests 0, 1, 2 and 3, and the value picks the
     * bottom buttons, menu entries and operate branches. It stays at the default 0 until a detail
     * reply, a draft or a save reply sets it.
     */
    int mainStatu;
    /**
     * Last detail reply. It is null for new and draft screens, and then isEditPrivilege and
     * showBottomOperate skip their getMainIsDeleted() check.
     */
    private TonggaoDetailInfo detailInfo;
    /**
     * Set by lockOrUnlock and cleared by a successful unLock. While it is true all bottom buttons
     * are disabled and preview mode offers suo.
     */
    boolean isLock;
    TonggaoOperateApi operateApi;
    /**
     * Set by canAudit, which only runs when the status is 1. It enables the right-hand button and
     * the shenhe entry at status 1.
     */
    private boolean isAudit;
    /**
     * Bottom bar. The left button is always the edit action; the label and action of the right
     * button follow mainStatu.
     */
    private LinearLayout leftOperate, rightOperate, bottomOperate;
    private TextView leftText, rightText;
    private ImageView leftImage, rightImage;
    /**
     * Default Realm, opened in onCreate and closed in onDestroy. The main thread uses it to look
     * up and delete drafts, and it starts the asynchronous draft writes.
     */
    private Realm mRealm;
    /**
     * Last asynchronous draft write; onDestroy cancels it if it has not finished.
     */
    private RealmAsyncTask realmAsyncTask;
    TonggaoCanAuditTaskApi canAuditTaskApi;
    /**
     * Taken from the first censor strategy entry, except at status 2, where it stays 0. A non-zero
     * value makes the dialogs show a reviewer row, and the tijiao and status 0/3 confirm steps
     * then refuse to continue without a reviewer.
     */
    int cstIsNominator;
    /**
     * Copied from the first censor strategy entry and passed unchanged to auditManuscript.
     */
    private int cstIsStepback;
    private TonggaoChannelsApi channelsApi;
    /**
     * Adapter of the channel dialog, kept so that onActivityResult can refresh it after a channel
     * was edited.
     */
    private ChannelsAdapter channelsAdapter;
    TonggaoLockOrUnlockApi lockOrUnlockApi;
    /**
     * Creator of the manuscript. It is compared with BizInfos.getUserId() for the write and submit
     * rules, and it is the current user for a brand-new manuscript.
     */
    String mainCreateUserId, mainCreateUserName;
    private TonggaoIsRevokeApi isRevokeApi;
    /**
     * Set from the isRevokeApi reply. It is one of the conditions for the chehui entry and is read
     * only when the menu is built.
     */
    private boolean isRevokeManuscript;
    TonggaoUnlockAndGrapApi unlockAndGrapApi;
    private TonggaoCreTargetSystemArrApi mCreTargetSystemArrApi;

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_main2;
    }

    /**
     * Reads the extras and creates every API with this activity as listener. It then builds the
     * two tabs and takes one of three paths: a mainGuid starts three server requests in preview
     * mode; a draft id loads the Realm draft into both fragments and starts looping autosave;
     * otherwise the current user becomes the creator and looping autosave starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        if (getIntent() != null) {
            mainGuid = getIntent().getStringExtra(GUID);
            draftId = getIntent().getStringExtra(DRAFTID);
            transmitInfo = getIntent().getParcelableExtra(TRANSMITINFO);
        }
        // A non-empty guid means an existing manuscript; this is the only place isFromDetail is
        // set.
        isFromDetail = !TextUtils.isEmpty(mainGuid);

        // New and draft screens open straight into edit mode, so isChange and isEdit start true
        // and back offers to store a draft.
        if (!isFromDetail) {
            isChange = true;
            isEdit = true;
            overridePendingTransition(R.anim.v_anim_no, R.anim.v_anim_no);
        }

        // Needed before the draft lookup below and before autoSave, which both use mRealm.
        mRealm = Realm.getDefaultInstance();

        lockOrUnlockApi = new TonggaoLockOrUnlockApi(this);
        unlockAndGrapApi=new TonggaoUnlockAndGrapApi(this);
        targetSystemApi = new TonggaoTargetSystemApi(this);
        censorStrategyApi = new TonggaoCensorStrategyApi(this);
        detailApi = new TonggaoDetailApi(this);
        channelsApi = new TonggaoChannelsApi(this);
        opitionApi = new TonggaoCensorDetailOpitionApi(this);
        canAuditTaskApi = new TonggaoCanAuditTaskApi(this);
        operateApi = new TonggaoOperateApi(this);
        saveApi = new TonggaoSaveApi(this);
        newTargetApi = new TonggaoNewTargetApi(this);
        isRevokeApi = new TonggaoIsRevokeApi(this);
        mCreTargetSystemArrApi = new TonggaoCreTargetSystemArrApi(this);

        bottomOperate = findViewById(R.id.bottomOperate);
        leftOperate = findViewById(R.id.leftOperate);
        rightOperate = findViewById(R.id.rightOperate);
        leftImage = findViewById(R.id.leftImage);
        rightImage = findViewById(R.id.rightImage);
        leftText = findViewById(R.id.leftText);
        rightText = findViewById(R.id.rightText);
        back = findViewById(R.id.back);
        back.setOnClickListener(this::onClick);
        tabLayout = findViewById(R.id.tab_layout);
        zhengwen = findViewById(R.id.zhengwen);
        more = findViewById(R.id.more);
        more.setVisibility(View.VISIBLE);
        add = findViewById(R.id.add);
        more.setOnClickListener(this);
        add.setOnClickListener(this);
        vp = findViewById(R.id.vp);
        String[] tabNames = {"正文", "附加"};
        List<Fragment> data = new ArrayList<>();
        matterFragment = new TonggaoMatterFragment();
        Bundle bundle = new Bundle();
        if (transmitInfo != null) {
            bundle.putParcelable(TRANSMITINFO, transmitInfo);
        }
        // preview is true only for an existing manuscript, so both fragments start read-only in
        // that case and editable otherwise.
        bundle.putBoolean("preview", isFromDetail);
        matterFragment.setArguments(bundle);
        data.add(matterFragment);
        infoFragment = new TonggaoInfoFragment();
        Bundle bundle1 = new Bundle();
        if (transmitInfo != null) {
            bundle1.putParcelable(TRANSMITINFO, transmitInfo);
        }
        bundle1.putBoolean("preview", isFromDetail);
        infoFragment.setArguments(bundle1);
        data.add(infoFragment);
        BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(getSupportFragmentManager(),
                data, tabNames);
        vp.setAdapter(adapter);
        tabLayout.setViewPager(vp);
        // With two pages, a limit of 2 keeps both fragments alive. operate, autoSave and the info
        // sheet read infoFragment's views even while the first tab is shown.
        vp.setOffscreenPageLimit(2);

        // Existing manuscript: the tab strip gives way to the title label and paging stops for
        // preview. Detail, opinions and revoke state are then requested in parallel, and the wait
        // dialog is closed at the end of the detail chain or in detailFrail.
        if (!TextUtils.isEmpty(mainGuid)) {
            WaitDialog.show(this, "加载详情...");
            zhengwen.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            vp.setScrollable(false);
            detailApi.detail(mainGuid);
            opitionApi.getCensorDetailOpition(mainGuid);
            isRevokeApi.isRevokeManuscript(mainGuid);

        } else if (!TextUtils.isEmpty(draftId)) {
            // The lookup matches both the id and the current user. When nothing matches, model
            // stays null, null is passed to both fragments, and mainGuid, mainStatu and the
            // creator keep their defaults.
            TonggaoDraftModel model = mRealm.where(TonggaoDraftModel.class)
                    .equalTo("id", draftId).equalTo("userId", BizInfos.getUserId())
                    .findFirst();
            if (model != null) {
                // A draft of a manuscript never sent to the server has no mainGuid; it is kept as
                // an empty string, which TextUtils.isEmpty treats as new.
                mainGuid = model.getMainGuid() == null ? "" : model.getMainGuid();
                mainStatu=model.getMainStatus();
                mainCreateUserId=model.getMainCreateUserId();
                mainCreateUserName=model.getMainCreateUserName();
            }
            matterFragment.initDraft(model);
            infoFragment.initDraft(model);
            // Looping autosave, so the draft is rewritten every 5 seconds while the screen is
            // open.
            autoSave(true);
        }else {
            // A brand-new manuscript belongs to the current user, and this is the id that
            // showPopu, showBottomOperate and the draft writer compare against.
            mainCreateUserId=BizInfos.getUserId();
            mainCreateUserName=BizInfos.getUserName();

            autoSave(true);

        }

        // Shows a read-only sheet with the current values of infoFragment, read from its live
        // fields and not from the server reply.
        matterFragment.setOnClickInfoListener(new TonggaoMatterFragment.OnClickInfoListener() {
            @Override
            public void onClickInfo() {
                FullScreenDialog.show(activity, R.layout.v_view_tonggaoinfo, 0.3, new FullScreenDialog.OnBindView() {
                    @Override
                    public void onBind(FullScreenDialog dialog, View rootView) {
                        ImageView image1 = rootView.findViewById(R.id.image1);
                        ImageView image2 = rootView.findViewById(R.id.image2);
                        ImageView image3 = rootView.findViewById(R.id.image3);

                        // Copied so that removing "" leaves infoFragment.images untouched.
                        // removeAll drops every empty entry.
                        List<String> images = new ArrayList<>(infoFragment.images);
                        images.removeAll(Collections.singleton(""));

                        // Up to three non-empty images fill image1 to image3 in order, and the
                        // unused slots are made invisible. For example, two images load into
                        // image1 and image2 and hide image3.
                        if (images.size() == 0) {
                            image2.setVisibility(View.INVISIBLE);
                            image3.setVisibility(View.INVISIBLE);
                        } else {
                            if (images.size() == 1) {
                                image2.setVisibility(View.INVISIBLE);
                                image3.setVisibility(View.INVISIBLE);
                                Glide.with(activity)
                                        .load(images.get(0))
                                        .transform(new GlideRoundTransform(5)).into(image1);

                            } else if (images.size() == 2) {
                                Glide.with(activity)
                                        .load(images.get(0))
                                        .transform(new GlideRoundTransform(5)).into(image1);
                                Glide.with(activity)
                                        .load(images.get(1))
                                        .transform(new GlideRoundTransform(5)).into(image2);
                                image3.setVisibility(View.INVISIBLE);

                            } else if (images.size() == 3) {
                                Glide.with(activity)
                                        .load(images.get(0))
                                        .transform(new GlideRoundTransform(5)).into(image1);
                                Glide.with(activity)
                                        .load(images.get(1))
                                        .transform(new GlideRoundTransform(5)).into(image2);
                                Glide.with(activity)
                                        .load(images.get(2))
                                        .transform(new GlideRoundTransform(5)).into(image3);
                            }

                            // Invisible views take no clicks, so only filled slots react, and each
                            // filled slot has an entry at its index in the filtered list.
                            image1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    FilePreviewUtil.open(activity, images.get(0), "");
                                }
                            });
                            image2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    FilePreviewUtil.open(activity, images.get(1), "");
                                }
                            });
                            image3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    FilePreviewUtil.open(activity, images.get(2), "");
                                }
                            });
                        }

                        TextView lanmu = rootView.findViewById(R.id.lanmu);
                        TextView fubiaoti = rootView.findViewById(R.id.fubiaoti);
                        TextView zhaiyao = rootView.findViewById(R.id.zhaiyao);
                        TextView yinti = rootView.findViewById(R.id.yinti);
                        TextView xuanti = rootView.findViewById(R.id.xuanti);
                        TextView lianjie = rootView.findViewById(R.id.lianjie);
                        TextView laiyuan = rootView.findViewById(R.id.laiyuan);
                        TextView guanjianci = rootView.findViewById(R.id.guanjianci);
                        TextView zuoze = rootView.findViewById(R.id.zuoze);

                        lanmu.setText(infoFragment.mainColumnName == null ? "" : infoFragment.mainColumnName);
                        fubiaoti.setText(infoFragment.fubiaoti.getText().toString());
                        // The summary row is made visible only when its text is non-empty after
                        // trimming.
                        if (!TextUtils.isEmpty(infoFragment.zhaiyao.getText().toString().trim())) {
                            zhaiyao.setVisibility(View.VISIBLE);
                            zhaiyao.setText(infoFragment.zhaiyao.getText().toString().trim());
                        }
                        yinti.setText(infoFragment.yinti.getText().toString());
                        xuanti.setText(infoFragment.mainFolderName == null
                                ? "" : infoFragment.mainFolderName);
                        lianjie.setText(infoFragment.lianjie.getText().toString());
                        laiyuan.setText(infoFragment.laiyuan.getText().toString());
                        guanjianci.setText(infoFragment.guanjianci.getText().toString());
                        zuoze.setText(infoFragment.mainAuthor == null ? "" : infoFragment.mainAuthor);
                    }
                });
            }
        });
    }

    /**
     * Copies the guids, status and creator from the reply and fills both fragments, even with a
     * null reply. At status 1 it first asks canAuditTaskApi, and canAudit then continues the same
     * way. Otherwise it locks the record when isWebSocket and isEditPrivilege both hold, or builds
     * the bottom bar and closes the wait dialog after 500 ms.
     */
    @Override
    public void detailSuccess(TonggaoDetailInfo info) {
        detailInfo = info;
        if (info != null && info.getData() != null) {
            mainGuid = info.getData().getMainGuid();
            releaseGuid=info.getData().getReleaseGuid();
            mainStatu = info.getData().getMainStatus();
            mainCreateUserId=info.getData().getMainCreateUserId();
            mainCreateUserName=info.getData().getMainCreateUserName();
        }
        matterFragment.init(info);
        infoFragment.init(info);
        if (info != null && info.getData() != null && (info.getData().getMainStatus() == 1)) {
            canAuditTaskApi.isCanAuditTask(mainGuid);
        } else {
            if (TonggaoDataUtil.isWebSocket() && isEditPrivilege()) {
                lockOrUnlockApi.lockOrUnlock(mainGuid, true, true);
            } else {
                showBottomOperate();
                WaitDialog.dismiss(500);
            }
        }


    }

    /**
     * Without detail the screen has nothing to show, so the error is shown and the activity
     * closes.
     */
    @Override
    public void detailFrail(String errorMessage) {
        WaitDialog.dismiss();
        ToastUtils.showToastInCenter(this, errorMessage);
        finish();
    }

    /**
     * Only stored here; showPopu reads it the next time the menu opens, so a late reply changes
     * only later menus.
     */
    @Override
    public void isRevokeManuscript(boolean isRevoke) {
        isRevokeManuscript = isRevoke;
    }

    /**
     * Second step for status 1. It takes the same branch as detailSuccess, but with isAudit set
     * first, so showBottomOperate can enable the right-hand button.
     */
    @Override
    public void canAudit(boolean isCanAudit) {
        isAudit = isCanAudit;
        if (TonggaoDataUtil.isWebSocket() && isEditPrivilege()) {
            lockOrUnlockApi.lockOrUnlock(mainGuid, true, true);
        } else {
            showBottomOperate();
            WaitDialog.dismiss(500);
        }

    }

    /**
     * Returns false for any record whose getMainIsDeleted() is 0. Otherwise five rules, joined by
     * OR, grant editing: creator with WRITESCRIPTS at status 0 or 3; EDITALLSCRIPTS at any status;
     * EDITCOLUMNSCRIPTS at status 1 when the manuscript's column belongs to the user;
     * EDITAUDITSCRIPTS at any status; EDITFINISHSCRIPTS at status 2.
     */
    private boolean isEditPrivilege() {
        if (detailInfo != null && detailInfo.getData() != null && detailInfo.getData().getMainIsDeleted() == 0) {
            return false;
        }
        boolean isBls = false;
        // isBls is true only when the manuscript's column id equals one of the user's columns.
        // Without detail it stays false, so the column rule cannot pass.
        if (TonggaoDataUtil.getUserColumn() != null && TonggaoDataUtil.getUserColumn().size() != 0
                && detailInfo != null && detailInfo.getData() != null) {
            for (MoldInfo moldInfo : TonggaoDataUtil.getUserColumn()) {
                if (TextUtils.equals(moldInfo.getId(), detailInfo.getData().getMainColumnId())) {
                    isBls = true;
                    break;
                }
            }
        }

        // && binds tighter than ||, so each rule is one && group. Example: a user at status 1 with
        // only EDITCOLUMNSCRIPTS and no matching column fails all five rules and gets false. The
        // same user at status 0 who is the creator but lacks WRITESCRIPTS also gets false.
        boolean isEditPrivilege = (mainStatu == 0 || mainStatu == 3)
                && TonggaoDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS") &&
                BizInfos.getUserId().equals(mainCreateUserId)
                ||
                TonggaoDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITALLSCRIPTS")
                ||
                (mainStatu == 1 && TonggaoDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITCOLUMNSCRIPTS") && isBls)
                ||
                TonggaoDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITAUDITSCRIPTS")
                ||
                (mainStatu == 2 && TonggaoDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITFINISHSCRIPTS"));

        return isEditPrivilege;
    }

    /**
     * Reply to the lock request. Whatever the outcome, the bottom bar is built and the wait dialog
     * closes after 500 ms. When the record is locked and a message came back, it is shown in a
     * Snackbar; duration 0 is Snackbar.LENGTH_LONG.
     */
    @Override
    public void lockOrUnlock(boolean isLock, String message) {
        this.isLock = isLock;
        showBottomOperate();
        WaitDialog.dismiss(500);
        if (isLock) {
            if (message != null) {
                Snackbar.make(getWindow().getDecorView(), message, 0).show();
            }
        }

    }

    /**
     * Reply to the suo entry's unlockAndGrap. On success the lock flag clears and the bar is
     * rebuilt, so the buttons enable as the rights allow; on failure the flag keeps its value.
     */
    @Override
    public void unLock(boolean success) {
        if (success){
            isLock=false;
            showBottomOperate();
            ToastUtils.showToastInCenter(this,"解锁成功");
        }else {
            ToastUtils.showToastInCenter(this, "解锁失败,请重新操作");
        }
    }

    /**
     * Sets each of the two bottom buttons to its enabled form (normal icon, dark text, click
     * listener) or its disabled form (grey icon, grey text, null listener) from mainStatu,
     * privileges and isLock. A record whose getMainIsDeleted() is 0 gets no bar at all. A status
     * other than 0 to 3 shows the bar but leaves the buttons as they were.
     */
    private void showBottomOperate() {
        if (detailInfo != null && detailInfo.getData() != null && detailInfo.getData().getMainIsDeleted() == 0) {
            return;
        }

        bottomOperate.setVisibility(View.VISIBLE);
        if (mainStatu == 0 || mainStatu == 3) {
            // The left edit button needs no lock and either the creator with WRITESCRIPTS or
            // EDITALLSCRIPTS.
            if (!isLock && (TonggaoDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS") &&
                    BizInfos.getUserId().equals(mainCreateUserId)
                    || TonggaoDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITALLSCRIPTS"))) {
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

            // The right button needs the creator with WRITESCRIPTS, so a user with only
            // EDITALLSCRIPTS can edit here but sees this button disabled.
            if (!isLock && TonggaoDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS")
                    && BizInfos.getUserId().equals(mainCreateUserId)) {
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
            // Same column check as in isEditPrivilege; it decides the EDITCOLUMNSCRIPTS rule for
            // the left button at status 1.
            boolean isBls = false;
            if (TonggaoDataUtil.getUserColumn() != null && TonggaoDataUtil.getUserColumn().size() != 0) {
                for (MoldInfo moldInfo : TonggaoDataUtil.getUserColumn()) {
                    if (TextUtils.equals(moldInfo.getId(), detailInfo.getData().getMainColumnId())) {
                        isBls = true;
                        break;
                    }
                }
            }
            // At status 1 editing is allowed by EDITALLSCRIPTS, by EDITCOLUMNSCRIPTS with a
            // matching column, or by EDITAUDITSCRIPTS.
            if (!isLock && (TonggaoDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITALLSCRIPTS")
                    || (TonggaoDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITCOLUMNSCRIPTS") && isBls)
                    || TonggaoDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITAUDITSCRIPTS"))) {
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

            // The right button at status 1 depends only on the lock and isAudit, which canAudit
            // set from the server reply.
            if (!isLock && isAudit) {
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
        } else if (mainStatu==2){
            // At status 2 editing needs EDITALLSCRIPTS or EDITFINISHSCRIPTS.
            if (!isLock && (TonggaoDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITALLSCRIPTS")
                    || TonggaoDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITFINISHSCRIPTS"))) {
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

            // The right button at status 2 needs DISTRIBUTE and a distribute secret flag other
            // than 1. Example: with the flag at 1, even a user with DISTRIBUTE sees it disabled.
            if (!isLock && TonggaoDataUtil.getPrivilegeList().contains("PID_CMEDIT_DISTRIBUTE")
                    && TonggaoDataUtil.getDistributeSecretFlag() != 1) {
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

    /**
     * One handler for the toolbar, the bottom bar and every popup entry, dispatched by view id. An
     * open popup is always dismissed first, so each entry runs with the menu closed.
     */
    @Override
    public void onClick(View view) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        int id = view.getId();
        if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.more) {
            // The keyboard is hidden first so it does not cover the popup anchored under more.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
            showPopu();
        } else if (id == R.id.yulan) {
            isEdit = false;
            matterFragment.editOrPreview(true, infoFragment.mainColumnName);
            infoFragment.editOrPreview(true);
            zhengwen.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            if (tabLayout.getCurrentTab() != 0) {
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new Runnable() {
                    @Override
                    public void run() {

                        while (tabLayout.getCurrentTab() != 0) {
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
                executor.shutdown();
            }
            vp.setScrollable(false);
            // Rebuilding the bar brings it back after edit mode hid it, with buttons matching the
            // current status and lock.
            showBottomOperate();
            if (mainStatu == 0 || mainStatu == 3) {
                autoSave(false);
            }
        } else if (id == R.id.bianji || id == R.id.leftOperate) {
            isEdit = true;
            isChange = true;
            matterFragment.editOrPreview(false);
            infoFragment.editOrPreview(false);
            vp.setScrollable(true);
            zhengwen.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
            bottomOperate.setVisibility(View.GONE);

            // Only status 0 or 3 autosaves in edit mode, and the label tells the user that changes
            // are kept as a draft.
            if (mainStatu == 0 || mainStatu == 3) {
                autoSave(true);
                matterFragment.auto.setVisibility(View.VISIBLE);
                matterFragment.auto.setText("所写内容会实时保存到草稿");
            }
        } else if (id == R.id.rightOperate) {
            if (mainStatu == 0 || mainStatu == 3) {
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
        } else if (id == R.id.dingshiqianfa) {
            operate(TYPE_OPERATE.TimingQIANFA);
        } else if (id == R.id.jiaodui) {
            matterFragment.summer.getText(new SummerEdit.GetTextListener() {
                @Override
                public void getText(String text) {
                    startActivity(new Intent(activity, TonggaoLvFunActivity.class)
                            .putExtra(TonggaoLvFunActivity.TEXT, text)
                            .putExtra(TonggaoLvFunActivity.GUID, mainGuid));
                }
            });

        } else if (id == R.id.shenhelishi) {
            startActivity(new Intent(this, ShenheLishiActivity.class)
                    .putExtra("opition", opitionInfo));
        } else if (id == R.id.fenxiang) {
            if (detailInfo != null && detailInfo.getData() != null &&
                    !TextUtils.isEmpty(detailInfo.getData().getReleaseH5Content())) {
                DefaultCustomAttachment attachment = new DefaultCustomAttachment();
                attachment.setCustomType(3);
                attachment.setWorkId(mainGuid);
                attachment.setTitle(detailInfo.getData().getMainHeader());
                attachment.setContent("");
                attachment.setWorkBaseUrl(TonggaoDataUtil.getUrl());
                attachment.setTime(detailInfo.getData().getMainCreateTime());
                attachment.setName(detailInfo.getData().getMainCreateUserName());
                attachment.setWorkType(4);
                Intent intent = new Intent();
                intent.setAction("multi.activity.ShareBaseActivity.action");
                intent.putExtra("attachment", attachment);
                startActivityForResult(intent, SHARE_CODE);
            } else {
                ToastUtils.showToastInCenter(activity, "内容为空不可分享");
            }
        } else if (id == R.id.chehui) {
            MessageDialog.show(this, "提示", "是否撤回?", "撤回", "取消")
                    .setOkButton(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                            operateApi.revokeManuscriptMain(mainGuid);
                            return false;
                        }
                    }).setButtonOrientation(0);
        } else if (id == R.id.shanchu) {
            if (detailInfo != null && detailInfo.getData() != null &&
                    detailInfo.getData().getMainIsDeleted() == 0) {
                MessageDialog.show(this, "提示", "彻底删除后无法恢复,确定删除?", "删除", "取消")
                        .setOkButton(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                                operateApi.deleteManuscriptReal("[\"" + mainGuid + "\"]");
                                return false;
                            }
                        }).setButtonOrientation(0);
            } else {
                MessageDialog.show(this, "提示", "是否删除此稿件?", "删除", "取消")
                        .setOkButton(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                                operateApi.deleteManuscript("[\"" + mainGuid + "\"]");
                                return false;
                            }
                        }).setButtonOrientation(0);
            }
        } else if (id == R.id.huifu) {
            MessageDialog.show(this, "提示", "是否还原此稿件?", "还原", "取消")
                    .setOkButton(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                            operateApi.restoreManuscript("[\"" + mainGuid + "\"]");
                            return false;
                        }
                    }).setButtonOrientation(0);
        } else if (id == R.id.fanshenhe) {
            MessageDialog.show(this, "提示", "是否反审核此稿件?", "反审", "取消")
                    .setOkButton(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                            operateApi.backCensorTask(mainGuid, BackAuditMainType.Companion.getTONGGAO());
                            return false;
                        }
                    }).setButtonOrientation(0);
        } else if (id == R.id.suo) {
            unlockAndGrapApi.unlockAndGrap(mainGuid, UUID.randomUUID().toString(), "release.edit");
        } else if (id == R.id.banben) {
            startActivityForResult(new Intent(this, VersionManagementActivity.class)
                    .putExtra("guid", mainGuid)
                    .putExtra("url", TonggaoDataUtil.getBaseUrl())
                    .putExtra("roll", isEditPrivilege()), MARK_CODE);
        }
    }

    /**
     * Entry point for every workflow action; it stores the action in type. Without edits (isChange
     * false) it checks the cached detail's title, column and body and, for the four non-SAVE
     * actions, goes straight to the censor strategy without saving. With edits it reads the editor
     * HTML, validates it, and saves through saveApi, after which saveSuccess continues.
     */
    private void operate(TYPE_OPERATE typeOperate) {
        type = typeOperate;
        // Nothing is re-sent for an unchanged manuscript, because the server copy already matches
        // the cached detail being checked.
        if (!isChange) {
            if (detailInfo != null && detailInfo.getData() != null) {
                if (TextUtils.isEmpty(detailInfo.getData().getMainHeader().trim())) {
                    ToastUtils.showToastInCenter(activity, "请输入标题");
                    return;
                } else if (TextUtils.isEmpty(detailInfo.getData().getMainColumnId())) {
                    ToastUtils.showToastInCenter(activity, "请选择栏目");
                    return;
                } else {
                    // A body made only of empty paragraphs and non-breaking spaces counts as
                    // empty. For example, "<p><br></p>&nbsp;" reduces to "" and is rejected.
                    if (TextUtils.isEmpty(detailInfo.getData().getReleaseH5Content()) ||
                            TextUtils.isEmpty(detailInfo.getData().getReleaseH5Content().replace("<p><br></p>", "")
                                    .replace("&nbsp;", "").trim())) {
                        ToastUtils.showToastInCenter(activity, "请输入正文内容");
                        return;
                    }
                    WaitDialog.show(activity, "加载中...");
                    if (typeOperate == TYPE_OPERATE.TIJIAO ||
                            typeOperate == TYPE_OPERATE.QIANFA || typeOperate == TYPE_OPERATE.SHENHE
                     || typeOperate == TYPE_OPERATE.TimingQIANFA ) {
                        censorStrategyApi.censorStrategy(mainGuid);

                    }
                    return;
                }
            }
            return;
        }

        // The HTML arrives asynchronously, so validation and the request happen in the callback.
        // type is already set for the save reply.
        matterFragment.summer.getHtml(new SummerEdit.GetHtmlListener() {
            @Override
            public void getHtml(String html) {

                if (TextUtils.isEmpty(matterFragment.biaoti.getText().toString().trim())) {
                    ToastUtils.showToastInCenter(activity, "请输入标题");
                    return;
                }
                // SAVE needs only a title. Every other action also needs a column and a body with
                // real content, checked the same way as the cached detail above.
                if (typeOperate != TYPE_OPERATE.SAVE) {
                    if (TextUtils.isEmpty(infoFragment.mainColumnId)) {
                        ToastUtils.showToastInCenter(activity, "请选择栏目");
                        return;
                    }
                    if (TextUtils.isEmpty(html) ||
                            TextUtils.isEmpty(html.replace("<p><br></p>", "").replace("&nbsp;", "").trim())) {
                        ToastUtils.showToastInCenter(activity, "请输入正文内容");
                        return;
                    }
                }

                WaitDialog.show(activity, "加载中...");
                TonggaoSaveReq saveReq = new TonggaoSaveReq();
                // Null guids and optional strings are sent as empty strings, never as null.
                saveReq.setMainGuid(mainGuid == null ? "" : mainGuid);
                saveReq.setReleaseGuid(releaseGuid==null?"":releaseGuid);
                saveReq.setReleaseSubtitle(infoFragment.fubiaoti.getText().toString().trim());
                saveReq.setMainSummary(infoFragment.zhaiyao.getText().toString().trim());
                saveReq.setMainHeader(matterFragment.biaoti.getText().toString().trim());
                saveReq.setMainColumnId(infoFragment.mainColumnId == null ? "" : infoFragment.mainColumnId);
                saveReq.setMainColumnName(infoFragment.mainColumnName == null ? "" : infoFragment.mainColumnName);
                saveReq.setMainAuthor(infoFragment.mainAuthor == null ? "" : infoFragment.mainAuthor);
                saveReq.setMainSources(infoFragment.laiyuan.getText().toString().trim());
                saveReq.setMainFolderId(infoFragment.mainFolderId == null ? "" : infoFragment.mainFolderId);
                saveReq.setMainFolderName(infoFragment.mainFolderName == null ? "" : infoFragment.mainFolderName);
                saveReq.setReleaseEyebrowHead(infoFragment.yinti.getText().toString().trim());
                saveReq.setReleaseH5Content(html);
                // A plain-text copy of the same HTML is sent as mainTextContent next to the HTML
                // itself.
                saveReq.setMainTextContent(Html2TextUtil.StripHT(html));
                saveReq.setMainKeyWords(infoFragment.guanjianci.getText().toString().trim());
                saveReq.setReleaseSourceUrl(infoFragment.lianjie.getText().toString().trim());
                saveReq.setMainIsOriginal("1");
                saveReq.setUserColumnIds(TonggaoDataUtil.getColumnJson());
                saveReq.setIsAuto("0");
                // Non-empty image entries are joined with commas and also stored back on
                // infoFragment. Example: ["a", "", "b"] builds "a b ", which trimming and swapping
                // spaces for commas turns into "a,b".
                if (infoFragment.images == null || infoFragment.images.size() == 0) {
                    infoFragment.releaseLowImage = "";
                } else {
                    infoFragment.releaseLowImage = "";
                    for (String string : infoFragment.images) {
                        if (!TextUtils.isEmpty(string)) {
                            infoFragment.releaseLowImage += string + " ";
                        }
                    }

                    infoFragment.releaseLowImage = infoFragment.releaseLowImage.trim().replace(" ", ",");

                    // Image sign data and the multi-picture flag are sent only for a non-empty
                    // list. The flag counts every entry, empty ones included: ["a"] gives 0 and
                    // ["a", ""] gives 1.
                    saveReq.setMainImgSign(new Gson().toJson(infoFragment.mMainImgSignBeanList));
                    saveReq.setMainIsMultiPicture(infoFragment.images.size() == 1 ? 0 : 1);
                }
                saveReq.setReleaseLowImage(infoFragment.releaseLowImage);
                saveApi.saveTonggao(saveReq);
            }
        });


    }

    /**
     * Hides the keyboard before closing. New and draft screens leave with the same no-animation
     * transition they opened with.
     */
    @Override
    public void finish() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }

        super.finish();
        if (!isFromDetail) {
            overridePendingTransition(R.anim.v_anim_no, R.anim.v_anim_no);
        }
    }

    /**
     * An empty opinion list is ignored, so opitionInfo stays null and the review-history entry
     * stays hidden.
     */
    @Override
    public void getCensorDetailOpition(CensorDetailOpitionInfo info) {
        if (info != null && info.getData() != null && info.getData().size() != 0) {
            opitionInfo = info;
            matterFragment.opition(info);
        }
    }

    /**
     * Final step after an operation succeeds. When a draft id exists, autosave is stopped first so
     * that a pending run cannot write a new draft after the old one is deleted; the draft matched
     * by id alone is then removed. Afterwards the message is shown, an UpdataVertEvent is posted
     * and the screen closes.
     */
    @Override
    public void success(String message) {
        if (!TextUtils.isEmpty(draftId)) {
            if (handler!=null&&runnable!=null){
                handler.removeCallbacks(runnable);
            }
            TonggaoDraftModel model = mRealm.where(TonggaoDraftModel.class)
                    .equalTo("id", draftId).findFirst();
            if (model != null) {
                mRealm.beginTransaction();
                model.deleteFromRealm();
                mRealm.commitTransaction();
            }
        }
        WaitDialog.dismiss();
        ToastUtils.showToastInCenter(activity, message);
        EventBus.getDefault().post(new UpdataVertEvent());
        finish();
    }

    /**
     * The failure is shown in the wait dialog and the screen stays open, so the user can retry.
     */
    @Override
    public void fail(String message) {
        WaitDialog.fail(this, message);
    }

    /**
     * Request codes for onActivityResult: reviewer picker, channel editor, share and version
     * management.
     */
    private final int SHENHEREN_CODE = 1111;
    private final int CHANNELS_CODE = 2222;
    private final int SHARE_CODE = 3333;
    private final int MARK_CODE = 4444;
    /**
     * Server release id paired with mainGuid. It is taken from detail and save replies and sent
     * back with every save.
     */
    private String releaseGuid;
    /**
     * Target systems from the latest targetSystemSuccess, cleared on each reply; qianfa and
     * getChannelsSuccess read it.
     */
    private ArrayList<TonggaoTargetSystemInfo.DataBean> systemBean = new ArrayList<>();
    /**
     * Channels that match a target system by id, rebuilt on each getChannelsSuccess. The channel
     * dialog and onActivityResult change these same objects.
     */
    ArrayList<ChannelsInfo.DataBean.ChannelListBean> channelListBeans = new ArrayList<>();
    /**
     * Realm id of the local draft. It comes from the intent or is created by the first autosave
     * run that finds no draft.
     */
    String draftId;
    TonggaoNewTargetApi newTargetApi;
    /**
     * Targets from the latest getNewTarget reply; shenhe lists them.
     */
    TonggaoNewTargetInfo newTargetInfo;


    /**
     * Closes Realm, cancels a pending draft write, sends two lockOrUnlock calls for mainGuid,
     * stops every upload and the FFmpeg runner, and removes the autosave callback before the
     * superclass teardown.
     */
    @Override
    protected void onDestroy() {
        if (mRealm != null) {
            mRealm.close();
        }

        if (realmAsyncTask != null && !realmAsyncTask.isCancelled()) {
            realmAsyncTask.cancel();
        }
        operateApi.lockOrUnlock(mainGuid, new Gson().toJson(TonggaoDataUtil.getPrivilegeList()), false);
        operateApi.lockOrUnlock(mainGuid,true, false);
        UploadService.stopAllUploads();
        RxFFmpegInvoke.getInstance().exit();
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }

    /**
     * Wires every entry to onClick, then sets entries visible by mode. A record whose
     * getMainIsDeleted() is 0 gets restore and delete. Edit mode gets preview and save plus
     * workflow entries allowed by status and rights. Preview mode depends on the lock, rights and
     * isChange, and finally hides the actions that the bottom bar already offers for the status.
     */
    private void showPopu() {
        View view = View.inflate(this, R.layout.v_popumenu_manuscript, null);
        TextView yulan = view.findViewById(R.id.yulan);
        TextView bianji = view.findViewById(R.id.bianji);
        TextView baocun = view.findViewById(R.id.baocun);
        TextView jiaodui = view.findViewById(R.id.jiaodui);
        TextView tijiao = view.findViewById(R.id.tijiao);
        TextView qianfa = view.findViewById(R.id.qianfa);
        TextView shenhe = view.findViewById(R.id.shenhe);
        TextView chehui = view.findViewById(R.id.chehui);
        TextView shenhelishi = view.findViewById(R.id.shenhelishi);
        TextView fenxiang = view.findViewById(R.id.fenxiang);
        TextView shanchu = view.findViewById(R.id.shanchu);
        TextView huifu = view.findViewById(R.id.huifu);
        TextView fanshenhe = view.findViewById(R.id.fanshenhe);
        TextView suo = view.findViewById(R.id.suo);
        TextView banben = view.findViewById(R.id.banben);
        TextView dingshiqianfa = view.findViewById(R.id.dingshiqianfa);
        dingshiqianfa.setOnClickListener(this);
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


        // For such a record only huifu and shanchu are shown, and shanchu is relabelled; onClick
        // then sends the real-delete request for it.
        if (detailInfo != null && detailInfo.getData() != null
                && detailInfo.getData().getMainIsDeleted() == 0) {//回收站
            huifu.setVisibility(View.VISIBLE);
            shanchu.setText("彻底删除");
            shanchu.setVisibility(View.VISIBLE);

        } else {
            if (isEdit) {
                yulan.setVisibility(View.VISIBLE);
                baocun.setVisibility(View.VISIBLE);
                // Edit mode for a manuscript that exists on the server: entries follow status,
                // privileges and whether the user is the creator.
                if (!TextUtils.isEmpty(mainGuid)) {
                    if (TonggaoDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS")) {
                        if ((mainStatu == 0 || mainStatu == 3) && BizInfos.getUserId().equals(mainCreateUserId)) {
                            tijiao.setVisibility(View.VISIBLE);
                        }

                    }

                    if (TonggaoDataUtil.getPrivilegeList().contains("PID_CMEDIT_DISTRIBUTE")) {
                        // qianfa visibility: at status 2 with a secret flag other than 1, anyone
                        // with DISTRIBUTE sees it; otherwise only the creator at status 0 or 3
                        // does. Example: the creator at status 1 with DISTRIBUTE does not see it.
                        if (mainStatu != 2 || TonggaoDataUtil.getDistributeSecretFlag() == 1) {
                            if (BizInfos.getUserId().equals(mainCreateUserId)) {
                                if (mainStatu == 0 || mainStatu == 3) {
                                    qianfa.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            qianfa.setVisibility(View.VISIBLE);
                        }
                    }

                    // dingshiqianfa appears only when timed distribution is on, the user has
                    // DISTRIBUTE, the status is 2 and the secret flag is not 1.
                    if (TonggaoDataUtil.isTimingDistribute() && TonggaoDataUtil.getPrivilegeList().contains("PID_CMEDIT_DISTRIBUTE")) {
                        if (mainStatu == 2 && TonggaoDataUtil.getDistributeSecretFlag() != 1) {
                            dingshiqianfa.setVisibility(View.VISIBLE);
                        }
                    }

                    if (TonggaoDataUtil.getLvFuncFlag() == 1) {
                        jiaodui.setVisibility(View.VISIBLE);
                    }
                    if (mainStatu == 1 && isAudit) {
                        shenhe.setVisibility(View.VISIBLE);
                    }
                    if (opitionInfo != null) {
                        shenhelishi.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (TonggaoDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS")) {
                        tijiao.setVisibility(View.VISIBLE);
                    }

                    if (TonggaoDataUtil.getPrivilegeList().contains("PID_CMEDIT_DISTRIBUTE")) {
                        qianfa.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (!TextUtils.isEmpty(mainGuid)) {
                    // Locked: only review history, share and suo appear, and suo asks the server
                    // to release the lock.
                    if (isLock) {
                        if (opitionInfo != null) {
                            shenhelishi.setVisibility(View.VISIBLE);
                        }
                        fenxiang.setVisibility(View.VISIBLE);
                        suo.setVisibility(View.VISIBLE);

                    } else {

                        // Unlocked preview: bianji follows the same five rules as isEditPrivilege.
                        if (isEditPrivilege()) {
                            bianji.setVisibility(View.VISIBLE);
                        }
                        if (TonggaoDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS")) {
                            if ((mainStatu == 0 || mainStatu == 3) && BizInfos.getUserId().equals(mainCreateUserId)) {
                                tijiao.setVisibility(View.VISIBLE);
                            }

                        }

                        if (TonggaoDataUtil.getPrivilegeList().contains("PID_CMEDIT_DISTRIBUTE")) {
                            if (mainStatu != 2 || TonggaoDataUtil.getDistributeSecretFlag() == 1) {
                                if (BizInfos.getUserId().equals(mainCreateUserId)) {
                                    if (mainStatu == 0 || mainStatu == 3) {
                                        qianfa.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                qianfa.setVisibility(View.VISIBLE);
                            }
                        }

                        if (TonggaoDataUtil.isTimingDistribute() && TonggaoDataUtil.getPrivilegeList().contains("PID_CMEDIT_DISTRIBUTE")) {
                            if (mainStatu == 2 && TonggaoDataUtil.getDistributeSecretFlag() != 1) {
                                dingshiqianfa.setVisibility(View.VISIBLE);
                            }
                        }

                        if (TonggaoDataUtil.getLvFuncFlag() == 1) {
                            jiaodui.setVisibility(View.VISIBLE);
                        }
                        if (mainStatu == 1 && isAudit) {
                            shenhe.setVisibility(View.VISIBLE);
                        }
                        // With no unsaved edits, the entries that act on the stored record
                        // (versions, share, delete, revoke, reverse review) appear; after edits
                        // only save is offered in their place.
                        if (!isChange) {
                            banben.setVisibility(View.VISIBLE);
                            fenxiang.setVisibility(View.VISIBLE);
                            // Delete needs the creator with WRITESCRIPTS at status 0 or 3,
                            // EDITALLSCRIPTS, or DELFINISHSCRIPTS at status 2.
                            if (((mainStatu == 0 || mainStatu == 3) && TonggaoDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS")
                                    && BizInfos.getUserId().equals(mainCreateUserId))
                                    || TonggaoDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITALLSCRIPTS")
                                    || (mainStatu == 2 && TonggaoDataUtil.getPrivilegeList().contains("PID_CMEDIT_DELFINISHSCRIPTS"))) {
                                shanchu.setVisibility(View.VISIBLE);
                            }
                            // chehui needs the server's revoke flag, status 1 and the creator.
                            if (isRevokeManuscript && mainStatu == 1 && BizInfos.getUserId().equals(mainCreateUserId)) {
                                chehui.setVisibility(View.VISIBLE);
                            }
                            // fanshenhe needs the server to allow reverse review, an undistributed
                            // manuscript and the REAUDIT privilege.
                            if (detailInfo != null && detailInfo.getData() != null
                                    && detailInfo.getData().getIsCanBackCensor()==1
                                    &&detailInfo.getData().getMainIsDistribute()==0

                                    &&  TonggaoDataUtil.getPrivilegeList().contains("PID_CMEDIT_REAUDIT")) {
                                fanshenhe.setVisibility(View.VISIBLE);
                            }

                        } else {
                            baocun.setVisibility(View.VISIBLE);

                        }
                        if (opitionInfo != null) {
                            shenhelishi.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    bianji.setVisibility(View.VISIBLE);
                    if (TonggaoDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS")) {
                        tijiao.setVisibility(View.VISIBLE);
                    }

                    if (TonggaoDataUtil.getPrivilegeList().contains("PID_CMEDIT_DISTRIBUTE")) {
                        qianfa.setVisibility(View.VISIBLE);
                    }
                }
                // Drops the entries that the bottom bar already offers for this status, so each
                // appears once: bianji at every listed status, plus tijiao at 0 or 3, shenhe at 1
                // and qianfa at 2.
                if (mainStatu == 0 || mainStatu == 3) {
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
        popupWindow = PopupWindowUtil.showPopuDown(this, view, more);
    }

    /**
     * Adopts the guids and status from the reply and keeps the creator unless the reply names one.
     * SAVE then ends as success does. The other actions request the censor strategy for the
     * now-saved guid, so the new mainGuid has to be taken before that call.
     */
    @Override
    public void saveSuccess(TonggaoSaveInfo info) {
        if (info != null && info.getData() != null) {
            mainGuid = info.getData().getMainGuid();
            mainStatu = info.getData().getMainStatus();
            releaseGuid = info.getData().getReleaseGuid();
            if (!TextUtils.isEmpty(info.getData().getMainCreateUserId())) {
                mainCreateUserId=info.getData().getMainCreateUserId();
                mainCreateUserName=info.getData().getMainCreateUserName();
            }
        }

        // SAVE deletes the draft, notifies listeners and closes; autosave is stopped first so it
        // cannot recreate the draft.
        if (type == TYPE_OPERATE.SAVE) {
            if (!TextUtils.isEmpty(draftId)) {
                if (handler!=null&&runnable!=null){
                    handler.removeCallbacks(runnable);
                }
                TonggaoDraftModel model = mRealm.where(TonggaoDraftModel.class)
                        .equalTo("id", draftId)
                        .findFirst();
                if (model != null) {
                    mRealm.beginTransaction();
                    model.deleteFromRealm();
                    mRealm.commitTransaction();
                }
            }
            WaitDialog.dismiss();
            ToastUtils.showToastInCenter(activity, info != null && !TextUtils.isEmpty(info.getMsg()) ? info.getMsg()
                    : "保存或更新成功!");
            EventBus.getDefault().post(new UpdataVertEvent());
            finish();
        } else if (type == TYPE_OPERATE.TIJIAO || type == TYPE_OPERATE.QIANFA
                 || type == TYPE_OPERATE.SHENHE || type == TYPE_OPERATE.TimingQIANFA ) {
            censorStrategyApi.censorStrategy(mainGuid);
        }
    }

    /**
     * SAVE shows the server message; the other actions show a fixed retry message instead.
     */
    @Override
    public void saveFail(String errorMessage) {
        if (type == TYPE_OPERATE.SAVE) {
            WaitDialog.fail(activity, errorMessage);
        } else {
            WaitDialog.fail(activity, "请求接口失败,请重试");
        }
    }

    private TonggaoCensorStrategyApi censorStrategyApi;


    /**
     * Written by operate and read by the save and strategy callbacks.
     */
    private TYPE_OPERATE type;

    /**
     * Resets the reviewer state, then branches on type. TIJIAO goes to tijiao(); QIANFA asks for
     * target systems for this guid and infoFragment's column; SHENHE asks for new targets with the
     * current status; TimingQIANFA asks for the timed target list. Ids are passed as one-element
     * JSON array strings.
     */
    @Override
    public void getCensorStrategySuccess(TonggaoCensorStrategyInfo info) {
        cstIsNominator = 0;
        cstIsStepback = 0;
        shenherenMoldInfo = null;
        // An empty strategy leaves both values 0, so no reviewer is requested and stepback is sent
        // as 0.
        if (info != null && info.getData() != null && info.getData().size() != 0) {
            cstIsStepback = info.getData().get(0).getCstIsStepback();
            // At status 2 the nominator value is ignored and stays 0, so that status never asks
            // for a reviewer.
            if (mainStatu != 2) {
                cstIsNominator = info.getData().get(0).getCstIsNominator();
            }
        }
        if (type == TYPE_OPERATE.TIJIAO) {
            tijiao();
        } else if (type == TYPE_OPERATE.QIANFA) {
            targetSystemApi.getTargetSystem("[\"" + mainGuid + "\"]", "[\"" + infoFragment.mainColumnId + "\"]");
        } else if (type == TYPE_OPERATE.SHENHE) {
            newTargetApi.getNewTarget(mainGuid, mainStatu);
        } else  if (type == TYPE_OPERATE.TimingQIANFA ) {
            mCreTargetSystemArrApi.getCreTargetSys("[\"" + infoFragment.mainColumnId + "\"]","[\""+mainGuid+"\"]","4");
        }

    }


    @Override
    public void getCensorStrategyFail(String errorMessage) {
        WaitDialog.fail(activity, errorMessage);
    }


    /**
     * With a distribute flag other than 3 the dialog opens directly. With 3, an empty target list
     * stops here with a message, and otherwise channels are fetched and matched first.
     */
    @Override
    public void targetSystemSuccess(TonggaoTargetSystemInfo info) {
        systemBean.clear();
        if (info != null && info.getData() != null && info.getData().size() != 0) {
            systemBean.addAll(info.getData());
        }
        if (TonggaoDataUtil.getDistributeFlag() != 3) {
            qianfa();
        } else {
            if (systemBean.size() == 0) {
                WaitDialog.fail(activity, "请先同步签发目标");
            } else {
                channelsApi.getChannels("1,2");
            }
        }
    }

    @Override
    public void targetSystemFail(String errorMessage) {
        WaitDialog.fail(activity, errorMessage);
    }

    /**
     * Keeps only channels whose id equals a target system's creServiceName with RELEASE_ removed;
     * RELEASE_12 matches channel id 12. qianfa runs even when nothing matched and then reports the
     * missing target.
     */
    @Override
    public void getChannelsSuccess(ChannelsInfo info) {
        channelListBeans.clear();
        if (systemBean.size() != 0) {
            if (info != null && info.getData() != null && info.getData().getChannelList() != null
                    && info.getData().getChannelList().size() != 0) {
                for (TonggaoTargetSystemInfo.DataBean bean : systemBean) {
                    for (ChannelsInfo.DataBean.ChannelListBean bean1 : info.getData().getChannelList()) {
                        if (bean.getCreServiceName() != null &&
                                bean.getCreServiceName().replace("RELEASE_", "")
                                        .equals(bean1.getChannelId()+"")) {
                            channelListBeans.add(bean1);
                        }
                    }
                }
            }
        }
        // Continues in channel mode, because only flag 3 reaches this callback from
        // targetSystemSuccess.
        qianfa();
    }

    @Override
    public void getChannelsFail(String errorMessage) {
        WaitDialog.fail(activity, errorMessage);
    }

    /**
     * Without a required reviewer the manuscript is submitted at once with empty target arrays and
     * an empty censorAuditor. Otherwise a dialog asks for a reviewer, and its confirm button
     * refuses to send until onActivityResult has set shenherenMoldInfo.
     */
    private void tijiao() {

        if (cstIsNominator == 0) {
            Map<String, Object> map = new HashMap<>();
            map.put("targetSystemIds", "[]");
            map.put("targetSystemNames", "[]");
            map.put("censorAuditor", "");
            map.put("mainGuid", mainGuid);
            map.put("orgCode", BizInfos.getOrgCode());
            map.put("distributeFlag", TonggaoDataUtil.getDistributeFlag());
            operateApi.submitManuscript(map);
        } else {
            // The wait dialog from operate closes before the reviewer dialog opens; confirming
            // opens a new one for the request.
            WaitDialog.dismiss();
            FullScreenDialog.show(activity, R.layout.v_view_operate, new FullScreenDialog.OnBindView() {
                @Override
                public void onBind(FullScreenDialog dialog, View rootView) {
                    rootView.findViewById(R.id.dialog_l_tijiao_qianfa).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.dialog_l_person).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.view1).setVisibility(View.GONE);
                    rootView.findViewById(R.id.view2).setVisibility(View.VISIBLE);

                    dialog_shenheren = rootView.findViewById(R.id.dialog_shenheren);
                    dialog_shenheren.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResult(new Intent(activity, TonggaCensorPersonActivity.class)
                                    .putExtra("mainGuid", mainGuid)
                                    .putExtra("columnId", infoFragment.mainColumnId)
                                    .putExtra("mold", shenherenMoldInfo), SHENHEREN_CODE);
                        }
                    });
                    rootView.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The reviewer comes only from onActivityResult, so confirming before
                            // picking shows a toast and keeps the dialog open.
                            if (shenherenMoldInfo == null) {
                                ToastUtils.showToastInCenter(activity, "请选择审核人");
                                return;
                            }
                            WaitDialog.show(activity, "加载中...");
                            Map<String, Object> map = new HashMap<>();
                            map.put("targetSystemIds", "[]");
                            map.put("targetSystemNames", "[]");
                            map.put("censorAuditor", shenherenMoldInfo.getName());
                            map.put("censorAuditorId", shenherenMoldInfo.getId());
                            map.put("mainGuid", mainGuid);
                            map.put("orgCode", BizInfos.getOrgCode());
                            map.put("distributeFlag", TonggaoDataUtil.getDistributeFlag());
                            operateApi.submitManuscript(map);
                            dialog.doDismiss();
                        }
                    });
                }
            }).setCancelButton("取消").setTitle("提交");
        }
    }


    /**
     * Two modes, chosen by TonggaoDataUtil.getDistributeFlag(). A flag other than 3 works on the
     * systemBean targets: flag 1 always needs a target, any other flag needs one only outside
     * status 0 and 3. Flag 3 works on channelListBeans and needs at least one matched channel.
     */
    private void qianfa() {
        if (TonggaoDataUtil.getDistributeFlag() != 3) {
            if (TonggaoDataUtil.getDistributeFlag() == 1) {
                if (systemBean.size() == 0) {
                    WaitDialog.fail(activity, "请先配置签发目标");
                    return;
                }
            } else {
                if (mainStatu != 0 && mainStatu != 3) {
                    if (systemBean.size() == 0) {
                        WaitDialog.fail(activity, "请先配置签发目标");
                        return;
                    }
                }
            }

            // && binds tighter than ||, so the dialog opens when the status is not 0 or 3, a
            // reviewer is required, or targets exist. Example: status 0, no required reviewer and
            // no targets (possible for any flag but 1) skips the dialog and submits directly.
            if (mainStatu != 0 && mainStatu != 3 || cstIsNominator != 0 || systemBean.size() != 0) {
                WaitDialog.dismiss();
                List<MoldInfo> systemlist = new ArrayList<>();
                if (systemBean.size() != 0) {
                    for (TonggaoTargetSystemInfo.DataBean bean : systemBean) {
                        MoldInfo moldInfo = new MoldInfo();
                        moldInfo.setName(bean.getCreTargetName());
                        moldInfo.setId(bean.getCreTargetGuid());
                        systemlist.add(moldInfo);
                    }
                }

                FullScreenDialog.show(activity, R.layout.v_view_operate, new FullScreenDialog.OnBindView() {
                    @Override
                    public void onBind(FullScreenDialog dialog, View rootView) {
                        rootView.findViewById(R.id.dialog_l_target).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.dialog_l_tijiao_qianfa).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.view3).setVisibility(View.GONE);
                        RecyclerView recyclerView = rootView.findViewById(R.id.dialog_recycler);
                        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                        OperateAdapter adapter = new OperateAdapter(activity, systemlist);
                        recyclerView.setAdapter(adapter);
                        // Tapping a checked item unchecks it. With flag 0 outside status 0 and 3
                        // the list is single-choice and the reviewer row is hidden; otherwise the
                        // item joins the selection and, when a reviewer is required, the reviewer
                        // row is shown.
                        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<MoldInfo>() {
                            @Override
                            public void onItemClick(ViewGroup parent, View view, MoldInfo data, int pos) {
                                if (data.isChecked()) {
                                    data.setChecked(false);
                                } else {
                                    if (TonggaoDataUtil.getDistributeFlag() == 0 && mainStatu != 0 && mainStatu != 3) {
                                        for (MoldInfo d : systemlist) {
                                            d.setChecked(false);
                                        }
                                        data.setChecked(true);
                                        if (cstIsNominator != 0) {
                                            rootView.findViewById(R.id.dialog_l_person).setVisibility(View.GONE);
                                            rootView.findViewById(R.id.view2).setVisibility(View.GONE);
                                        }
                                    } else {
                                        data.setChecked(true);
                                        if (cstIsNominator != 0) {
                                            rootView.findViewById(R.id.dialog_l_person).setVisibility(View.VISIBLE);
                                            rootView.findViewById(R.id.view2).setVisibility(View.VISIBLE);
                                            if (systemlist.size() > 0) {
                                                rootView.findViewById(R.id.view3).setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                }

                                adapter.notifyDataSetChanged();


                            }

                            @Override
                            public boolean onItemLongClick(ViewGroup parent, View view, MoldInfo data, int pos) {
                                return false;
                            }
                        });

                        // When a reviewer is required the row starts visible, and its label opens
                        // the picker with the current choice preselected.
                        if (cstIsNominator != 0) {
                            rootView.findViewById(R.id.dialog_l_person).setVisibility(View.VISIBLE);
                            rootView.findViewById(R.id.view2).setVisibility(View.VISIBLE);
                            if (systemlist.size() > 0) {
                                rootView.findViewById(R.id.view3).setVisibility(View.VISIBLE);
                            }
                            dialog_shenheren = rootView.findViewById(R.id.dialog_shenheren);
                            dialog_shenheren.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivityForResult(new Intent(activity, TonggaCensorPersonActivity.class)
                                            .putExtra("mainGuid", mainGuid)
                                            .putExtra("columnId", infoFragment.mainColumnId)
                                            .putExtra("mold", shenherenMoldInfo), SHENHEREN_CODE);
                                }
                            });
                        }
                        rootView.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                List<MoldInfo> list = new ArrayList<>();
                                for (MoldInfo moldInfo : systemlist) {
                                    if (moldInfo.isChecked()) {
                                        list.add(moldInfo);
                                    }
                                }
                                // Status 0 or 3 with any flag but 1 sends qianfaSystem after
                                // confirmation; every other case sends tijiaoSystem. Both demand
                                // exactly one checked target, so multiple selection is allowed in
                                // the list but rejected here.
                                if (TonggaoDataUtil.getDistributeFlag() != 1 && (mainStatu == 0 || mainStatu == 3)) {
                                    if (list.size() == 0) {
                                        ToastUtils.showToastInCenter(activity, "请选择签发目标");
                                        return;
                                    } else if (list.size() > 1) {
                                        ToastUtils.showToastInCenter(activity, "请只选择一个签发目标");
                                        return;
                                    }

                                    Map<String, Object> map = new HashMap<>();
                                    // Id and name are wrapped as one-element JSON arrays, so
                                    // target t1 is sent as ["t1"]. The list cannot be empty at
                                    // this point because of the checks above.
                                    map.put("targetSystemIds", "[" + (list.size() == 0 ? "" : "\"" + list.get(0).getId() + "\"") + "]");
                                    map.put("targetSystemNames", "[" + (list.size() == 0 ? "" : "\"" + list.get(0).getName() + "\"") + "]");
                                    if (cstIsNominator == 0) {
                                        map.put("censorAuditor", "");
                                    } else {
                                        if (shenherenMoldInfo == null) {
                                            ToastUtils.showToastInCenter(activity, "请选择审核人");
                                            return;
                                        }
                                        map.put("censorAuditor", shenherenMoldInfo.getName());
                                        map.put("censorAuditorId", shenherenMoldInfo.getId());
                                    }
                                    map.put("mainGuid", mainGuid);
                                    map.put("orgCode", BizInfos.getOrgCode());
                                    map.put("distributeFlag", TonggaoDataUtil.getDistributeFlag());

                                    MessageDialog.show(activity, "提示", "是否签发到" + (list.size() == 0 ? "" : list.get(0).getName()) + "?", "签发", "取消")
                                            .setOkButton(new OnDialogButtonClickListener() {
                                                @Override
                                                public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                                                    dialog.doDismiss();
                                                    WaitDialog.show(activity, "加载中...");
                                                    operateApi.qianfaSystem(map);
                                                    return false;
                                                }
                                            });
                                } else {
                                    if (list.size() == 0) {
                                        ToastUtils.showToastInCenter(activity, "请选择提交目标");
                                        return;
                                    } else if (list.size() > 1) {
                                        ToastUtils.showToastInCenter(activity, "请只选择一个提交目标");
                                        return;
                                    }

                                    Map<String, Object> map = new HashMap<>();
                                    map.put("targetSystemIds", "[" + (list.size() == 0 ? "" : "\"" + list.get(0).getId() + "\"") + "]");
                                    map.put("targetSystemNames", "[" + (list.size() == 0 ? "" : "\"" + list.get(0).getName() + "\"") + "]");
                                    if (cstIsNominator == 0) {
                                        map.put("censorAuditor", "");
                                    } else {
                                        if (shenherenMoldInfo == null) {
                                            ToastUtils.showToastInCenter(activity, "请选择审核人");
                                            return;
                                        }
                                        map.put("censorAuditor", shenherenMoldInfo.getName());
                                        map.put("censorAuditorId", shenherenMoldInfo.getId());
                                    }
                                    map.put("mainGuid", mainGuid);
                                    map.put("orgCode", BizInfos.getOrgCode());
                                    map.put("distributeFlag", TonggaoDataUtil.getDistributeFlag());

                                    MessageDialog.show(activity, "提示", "是否提交到" + (list.size() == 0 ? "" : list.get(0).getName()) + "?", "提交", "取消")
                                            .setOkButton(new OnDialogButtonClickListener() {
                                                @Override
                                                public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                                                    dialog.doDismiss();
                                                    WaitDialog.show(activity, "加载中...");
                                                    operateApi.tijiaoSystem(map);
                                                    return false;
                                                }
                                            });

                                }
                            }
                        });
                    }
                }).setCancelButton("取消").setTitle("签发");
            } else {
                Map<String, Object> map = new HashMap<>();
                map.put("targetSystemIds", "[]");
                map.put("targetSystemNames", "[]");
                map.put("censorAuditor", "");
                map.put("mainGuid", mainGuid);
                map.put("orgCode", BizInfos.getOrgCode());
                map.put("distributeFlag", TonggaoDataUtil.getDistributeFlag());
                operateApi.submitManuscript(map);

            }
        } else {
            // Channel mode. With no matched channel the wait dialog fails with a message;
            // otherwise the channel dialog opens.
            if (channelListBeans.size() == 0) {
                WaitDialog.fail(activity, "请先配置签发目标");
            } else {
                WaitDialog.dismiss();
                FullScreenDialog.show(activity, R.layout.v_view_operate, new FullScreenDialog.OnBindView() {
                    @Override
                    public void onBind(FullScreenDialog dialog, View rootView) {
                        rootView.findViewById(R.id.dialog_l_tijiao_qianfa).setVisibility(View.VISIBLE);
                        // The reviewer row appears only for status 0 or 3 with a required
                        // reviewer, because only that path submits through review.
                        if (cstIsNominator != 0 && (mainStatu == 0 || mainStatu == 3)) {
                            rootView.findViewById(R.id.dialog_l_person).setVisibility(View.VISIBLE);
                            rootView.findViewById(R.id.view1).setVisibility(View.GONE);
                            rootView.findViewById(R.id.view2).setVisibility(View.VISIBLE);
                            dialog_shenheren = rootView.findViewById(R.id.dialog_shenheren);
                            dialog_shenheren.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivityForResult(new Intent(activity, TonggaCensorPersonActivity.class)
                                            .putExtra("mainGuid", mainGuid)
                                            .putExtra("columnId", infoFragment.mainColumnId)
                                            .putExtra("mold", shenherenMoldInfo), SHENHEREN_CODE);
                                }
                            });
                        }
                        if (channelListBeans.size() != 0) {
                            RecyclerView recyclerView = rootView.findViewById(R.id.dialog_recycler);
                            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                            channelsAdapter = new ChannelsAdapter(activity, channelListBeans);
                            recyclerView.setAdapter(channelsAdapter);
                            channelsAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<ChannelsInfo.DataBean.ChannelListBean>() {
                                @Override
                                public void onItemClick(ViewGroup parent, View view, ChannelsInfo.DataBean.ChannelListBean data, int pos) {
                                    // Channels are multi-choice here. Columns, categories and
                                    // moulds are chosen in ChannelsActivity and copied back in
                                    // onActivityResult.
                                    data.setChecked(!data.isChecked());
                                    channelsAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public boolean onItemLongClick(ViewGroup parent, View view, ChannelsInfo.DataBean.ChannelListBean data, int pos) {
                                    return false;
                                }
                            });
                            // The right-hand control of a row opens ChannelsActivity for that
                            // channel; the result returns under CHANNELS_CODE.
                            channelsAdapter.setOnClickRightListener(new ChannelsAdapter.OnClickRightListener() {
                                @Override
                                public void onClickRight(ChannelsInfo.DataBean.ChannelListBean bean) {
                                    startActivityForResult(new Intent(activity, ChannelsActivity.class)
                                            .putExtra("channels", bean)
                                            .putExtra("ADDRESS", TonggaoDataUtil.getBaseUrl()), CHANNELS_CODE);
                                }
                            });
                        }
                        rootView.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Collects the names of checked channels that offer columns but
                                // have none checked, separated by spaces. If any exist they are
                                // listed in red, separated by commas, in a confirm dialog before
                                // anything is sent; for example "A B " is shown as A,B.
                                StringBuilder mianCron = new StringBuilder();
                                ArrayList<BatchDistributeToPlatformReq.ChannelListBean> list = new ArrayList<>();
                                if (channelListBeans != null && channelListBeans.size() != 0) {
                                    for (ChannelsInfo.DataBean.ChannelListBean channel : channelListBeans) {
                                        if (channel.isChecked()) {
                                            // true when the channel has columns but none of them is checked
                                            boolean isLanmU = true;
                                            BatchDistributeToPlatformReq.ChannelListBean bean = new BatchDistributeToPlatformReq.ChannelListBean();
                                            bean.setChannelName(channel.getChannelName());
                                            bean.setChannelId(channel.getChannelId() + "");
                                            bean.setChannelType(channel.getChannelType());
                                            bean.setDistrMould(channel.getDistrMould());
                                            // Each checked channel takes its first checked column.
                                            // A channel with no column list counts as complete.
                                            if (channel.getColumnList() != null && channel.getColumnList().size() != 0) {
                                                for (ChannelsInfo.DataBean.ChannelListBean.ColumnListBean columnListBean : channel.getColumnList()) {
                                                    if (columnListBean.isChecked()) {
                                                        bean.setDistrColumn(columnListBean.getColumnId());
                                                        bean.setDistrColumnName(columnListBean.getColumnName());
                                                        isLanmU = false;
                                                        break;
                                                    }
                                                }
                                            } else {
                                                isLanmU = false;
                                            }

                                            // The category and mould likewise take the first
                                            // checked entry, and the mould defaults to the
                                            // channel's own mould when none is checked.
                                            if (channel.getCategoryList() != null && channel.getCategoryList().size() != 0) {
                                                for (ChannelsInfo.DataBean.ChannelListBean.CategoryListBean categoryListBean : channel.getCategoryList()) {
                                                    if (categoryListBean.isChecked()) {
                                                        bean.setDistrCategory(categoryListBean.getCategoryId());
                                                        break;
                                                    }
                                                }
                                            }
                                            if (channel.getMoulds() != null && channel.getMoulds().size() != 0) {
                                                for (ChannelsInfo.DataBean.ChannelListBean.MouldsBean mouldsBean : channel.getMoulds()) {
                                                    if (mouldsBean.isChecked()) {
                                                        bean.setDistrMould(mouldsBean.getId());
                                                        break;
                                                    }
                                                }
                                            }
                                            list.add(bean);
                                            // Unchecked channels are skipped entirely, so the
                                            // warning lists only checked channels missing a
                                            // column.
                                            if (isLanmU) {
                                                mianCron.append(channel.getChannelName()).append(" ");
                                            }
                                        }
                                    }

                                }
                                if (list.size() == 0) {
                                    ToastUtils.showToastInCenter(activity, "请选择签发目标");
                                    return;
                                }

                                // Status 0 or 3 submits the manuscript with the channel list as
                                // JSON and optional reviewer fields. Any other status distributes
                                // it at once with batchDistributeToPlatform for this single guid.
                                if (mainStatu == 0 || mainStatu == 3) {
                                    if (cstIsNominator != 0 && shenherenMoldInfo == null) {
                                        ToastUtils.showToastInCenter(activity, "请选择审核人");
                                        return;
                                    }
                                    Map<String, Object> map = new HashMap<>();
                                    if (shenherenMoldInfo != null) {
                                        map.put("censorAuditor", shenherenMoldInfo.getName());
                                        map.put("censorAuditorId", shenherenMoldInfo.getId());
                                    } else {
                                        map.put("censorAuditor", "");
                                        map.put("censorAuditorId", "");
                                    }
                                    map.put("targetSystemIds", "[]");
                                    map.put("targetSystemNames", "[]");
                                    map.put("channelList", new Gson().toJson(list));
                                    map.put("mainGuid", mainGuid);
                                    map.put("orgCode", BizInfos.getOrgCode());
                                    map.put("distributeFlag", TonggaoDataUtil.getDistributeFlag());
                                    // The warning dialog appears only when some checked channel
                                    // lacks a column; otherwise the request goes straight out.
                                    if (!TextUtils.isEmpty(mianCron.toString().trim())) {
                                        MessageDialog.show(activity, "提示",
                                                Html.fromHtml("\"<font color='red'>" + mianCron.toString().trim().replace(" ", ",")
                                                        + "</font>\"未选择栏目是否继续签发?"), "继续", "取消")
                                                .setOkButton(new OnDialogButtonClickListener() {
                                                    @Override
                                                    public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                                                        dialog.doDismiss();
                                                        WaitDialog.show(activity, "加载中...");
                                                        operateApi.submitManuscript(map);
                                                        return false;
                                                    }
                                                }).setButtonOrientation(0);
                                    } else {
                                        dialog.doDismiss();
                                        WaitDialog.show(activity, "加载中...");
                                        operateApi.submitManuscript(map);
                                    }
                                } else {
                                    // The batch request carries the channel list and a one-element
                                    // guid list.
                                    BatchDistributeToPlatformReq req = new BatchDistributeToPlatformReq();
                                    req.setChannelList(list);
                                    ArrayList<String> guidList = new ArrayList<>();
                                    guidList.add(mainGuid);
                                    req.setMainGuids(guidList);
                                    if (!TextUtils.isEmpty(mianCron.toString().trim())) {
                                        MessageDialog.show(activity, "提示",
                                                Html.fromHtml("\"<font color='red'>" + mianCron.toString().trim().replace(" ", ",")
                                                        + "</font>\"未选择栏目是否继续签发?"), "继续", "取消")
                                                .setOkButton(new OnDialogButtonClickListener() {
                                                    @Override
                                                    public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                                                        dialog.doDismiss();
                                                        WaitDialog.show(activity, "加载中...");
                                                        operateApi.batchDistributeToPlatform(req);
                                                        return false;
                                                    }
                                                }).setButtonOrientation(0);
                                    } else {
                                        dialog.doDismiss();
                                        WaitDialog.show(activity, "加载中...");
                                        operateApi.batchDistributeToPlatform(req);
                                    }

                                }
                            }
                        });
                    }
                }).setCancelButton("取消").setTitle("签发");
            }
        }
    }


    /**
     * Stores the targets and opens the review dialog; a null reply still opens it, with the text
     * for no target.
     */
    @Override
    public void getNewTarget(TonggaoNewTargetInfo info) {
        newTargetInfo = info;
        shenhe();
    }

    /**
     * Review dialog listing the targets, with an opinion box and an optional reviewer. Pass and
     * back send the same map to auditManuscript and differ only in censorResultType, 2 or 3. A
     * missing reviewer is sent as empty strings rather than blocking the request.
     */
    private void shenhe() {
        WaitDialog.dismiss();
        FullScreenDialog.show(activity, R.layout.v_view_operate, new FullScreenDialog.OnBindView() {
            @Override
            public void onBind(FullScreenDialog dialog, View rootView) {
                rootView.findViewById(R.id.dialog_l_shenhe).setVisibility(View.VISIBLE);
                EditText dialog_yijian = rootView.findViewById(R.id.dialog_yijian);
                TextView qfmb = rootView.findViewById(R.id.dialog_qfmb);
                // Builds HTML for Html.fromHtml: a black label followed by each target name, with
                // its column in brackets when mainStrReserve2 is non-empty.
                StringBuilder builder = new StringBuilder();
                builder.append("<font color='black'>签发目标：</font>");
                if (newTargetInfo != null && newTargetInfo.getData() != null &&
                        newTargetInfo.getData().getList() != null && newTargetInfo.getData().getList().size() != 0) {
                    for (TonggaoNewTargetInfo.DataBean.ListBean bean : newTargetInfo.getData().getList()) {
                        builder.append(bean.getManuscriptTargetName());
                        if (!TextUtils.isEmpty(bean.getMainStrReserve2())) {
                            builder.append("(栏目:").append(bean.getMainStrReserve2()).append(")");
                        }
                        builder.append("<br>&emsp;&emsp;&emsp;&emsp;&emsp;");
                    }
                } else {
                    builder.append("未选择");
                }

                qfmb.setText(Html.fromHtml(builder.toString()));
                // The reviewer row appears only when the strategy requires a reviewer, yet the
                // choice is optional in both buttons below.
                if (cstIsNominator != 0) {
                    rootView.findViewById(R.id.dialog_l_person).setVisibility(View.VISIBLE);
                    dialog_shenheren = rootView.findViewById(R.id.dialog_shenheren);
                    dialog_shenheren.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResult(new Intent(activity, TonggaCensorPersonActivity.class)
                                    .putExtra("mainGuid", mainGuid)
                                    .putExtra("columnId", infoFragment.mainColumnId)
                                    .putExtra("mold", shenherenMoldInfo), SHENHEREN_CODE);
                        }
                    });
                }
                // The opinion is sent untrimmed and may be empty.
                rootView.findViewById(R.id.dialog_pass).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("mainGuid", mainGuid);
                        map.put("censorResultType", 2);
                        map.put("censorOpinion", dialog_yijian.getText().toString());
                        map.put("cstIsStepback", cstIsStepback);
                        map.put("orgCode", BizInfos.getOrgCode());
                        if (shenherenMoldInfo != null) {
                            map.put("nominator", shenherenMoldInfo.getName());
                            map.put("nominatorId", shenherenMoldInfo.getId());
                        } else {
                            map.put("nominator", "");
                            map.put("nominatorId", "");
                        }
                        operateApi.auditManuscript(map);
                        dialog.doDismiss();
                    }
                });
                // Identical to pass except for censorResultType 3.
                rootView.findViewById(R.id.dialog_back).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("mainGuid", mainGuid);
                        map.put("censorResultType", 3);
                        map.put("censorOpinion", dialog_yijian.getText().toString());
                        map.put("cstIsStepback", cstIsStepback);
                        map.put("orgCode", BizInfos.getOrgCode());
                        if (shenherenMoldInfo != null) {
                            map.put("nominator", shenherenMoldInfo.getName());
                            map.put("nominatorId", shenherenMoldInfo.getId());
                        } else {
                            map.put("nominator", "");
                            map.put("nominatorId", "");
                        }
                        operateApi.auditManuscript(map);
                        dialog.doDismiss();
                    }
                });
            }
        }).setCancelButton("取消").setTitle("审核意见");
    }

    /**
     * With changes, a bottom menu offers to keep them (a server save for an existing manuscript, a
     * local draft otherwise) or to leave without saving. Without changes, back behaves normally.
     */
    @Override
    public void onBackPressed() {
        if (isChange) {
            String[] strings = null;
            if (isFromDetail) {
                strings = new String[]{"保存", "退出编辑"};
            } else {
                strings = new String[]{"存草稿", "退出编辑"};
            }

            BottomMenu.show(activity, strings, new OnBottomMenuItemClickListener() {
                @Override
                public void onClick(String text, int index) {
                    // Local draft: autosave is stopped so it cannot write after this save. The
                    // HTML is then fetched and written in an asynchronous Realm transaction, and
                    // the screen closes only after the write succeeds; on failure it stays open
                    // with a toast.
                    if ("存草稿".equals(text)) {
                        if (handler!=null&&runnable!=null){
                            handler.removeCallbacks(runnable);
                        }
                        matterFragment.summer.getHtml(new SummerEdit.GetHtmlListener() {
                            @Override
                            public void getHtml(String html) {
                                realmAsyncTask = mRealm.executeTransactionAsync(new Realm.Transaction() {
                                    @Override
                                    public void execute(@NonNull Realm realm) {
                                       TonggaoDraftModel model = null;
                                        // An existing draft is reused by its id, or by mainGuid
                                        // for the same user, so one manuscript keeps one draft.
                                        if (!TextUtils.isEmpty(draftId) || !TextUtils.isEmpty(mainGuid)) {
                                            RealmQuery<TonggaoDraftModel> query = realm.where(TonggaoDraftModel.class)
                                                    .equalTo("id", draftId)
                                                    .equalTo("userId", BizInfos.getUserId());
                                            // Without a mainGuid only the id is matched: other unsent drafts have no mainGuid either.
                                            if (!TextUtils.isEmpty(mainGuid)) {
                                                query.or()
                                                        .equalTo("mainGuid", mainGuid)
                                                        .equalTo("userId", BizInfos.getUserId());
                                            }
                                            model = query.findFirst();
                                        }
                                        // Without a match a draft with a new random id is created.
                                        // This id is not stored in draftId, because the screen
                                        // closes after the write.
                                        if (model == null) {
                                            model = realm.createObject(TonggaoDraftModel.class,
                                                    UUID.randomUUID().toString());
                                        }

                                        // Falls back to the current user as creator when none is
                                        // known, matching onCreate's rule for new manuscripts.
                                        model.setUserId(BizInfos.getUserId());
                                        if (TextUtils.isEmpty(mainCreateUserId)){
                                            model.setMainCreateUserId(BizInfos.getUserId());
                                            model.setMainCreateUserName(BizInfos.getUserName());
                                        }else {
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
                                        model.setReleaseH5Content(html);
                                        model.setMainGuid(mainGuid);
                                        model.setMainStatus(mainStatu);
                                        // Same comma join of non-empty images as in operate, for
                                        // example "a,b", also stored back on infoFragment.
                                        if (infoFragment.images == null || infoFragment.images.size() == 0) {
                                            infoFragment.releaseLowImage = "";
                                        } else {
                                            infoFragment.releaseLowImage = "";
                                            for (String string : infoFragment.images) {
                                                if (!TextUtils.isEmpty(string)) {
                                                    infoFragment.releaseLowImage += string + " ";
                                                }
                                            }

                                        infoFragment.releaseLowImage = infoFragment.releaseLowImage.trim().replace(" ", ",");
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
                } else if ("保存".endsWith(text)) {
                    operate(TYPE_OPERATE.SAVE);
                }

            }
        })

        ;
    } else {
        super.onBackPressed();
    }
}

    /**
     * Handles four request codes. The reviewer result takes the first MoldInfo, or clears the
     * choice for an empty list. The channel result copies columns, categories and moulds onto the
     * channel with the same id. The share result only confirms. The version result replaces the
     * body and enters edit mode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the field and the open dialog's label are updated, so the confirm step and the user
        // see the same reviewer.
        if (requestCode == SHENHEREN_CODE && resultCode == RESULT_OK && data != null) {
            ArrayList<MoldInfo> moldInfos = data.getParcelableArrayListExtra("mold");
            if (moldInfos != null && moldInfos.size() != 0) {
                shenherenMoldInfo = moldInfos.get(0);
                dialog_shenheren.setText(moldInfos.get(0).getName());
            } else {
                shenherenMoldInfo = null;
                dialog_shenheren.setText("");
            }

        } else if (requestCode == CHANNELS_CODE && resultCode == RESULT_OK && data != null) {
            ChannelsInfo.DataBean.ChannelListBean channelListBean = data.getParcelableExtra("channels");
            if (channelListBean != null && channelListBeans != null && channelListBeans.size() != 0) {
                for (ChannelsInfo.DataBean.ChannelListBean bean : channelListBeans) {
                    if (bean.getChannelId() == channelListBean.getChannelId()) {
                        bean.setColumnList(channelListBean.getColumnList());
                        bean.setCategoryList(channelListBean.getCategoryList());
                        bean.setMoulds(channelListBean.getMoulds());
                    }
                }
            }
            if (channelsAdapter != null) {
                channelsAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == SHARE_CODE && resultCode == RESULT_OK) {
            ToastUtils.showToastInCenter(activity, "分享成功");
        } else if (requestCode == MARK_CODE && resultCode == RESULT_OK && data != null) {
            String result = data.getStringExtra("result");
            if (detailInfo != null && detailInfo.getData() != null) {
                TonggaoDetailInfo.DataBean dataBean = detailInfo.getData();
                dataBean.setReleaseH5Content(result);
                detailInfo.setData(dataBean);
                matterFragment.init(detailInfo);
                // onClick(leftOperate) runs the edit branch, so the restored body is then handled
                // like any other edit: saved by operate or autosaved at status 0 or 3.
                onClick(leftOperate);
            }
        }
    }

    /**
     * Creates the handler and the runnable on first use and schedules one run 5000 ms later.
     * Because the runnable is built only once, the isloop of the first call decides whether each
     * run reposts itself. Each run reads the editor HTML and upserts the Realm draft
     * asynchronously.
     */
    private void autoSave(boolean isloop) {
        if (handler == null) {
            handler = new Handler();
        }

        // Each run also checks that the fragment and its editor exist before reading the HTML.
        if (runnable==null){
            runnable=new Runnable() {
                @Override
                public void run() {
                    if (matterFragment != null && matterFragment.summer!=null) {

                        matterFragment.summer.getHtml(new SummerEdit.GetHtmlListener() {
                            @Override
                            public void getHtml(String html) {
                                // Nothing is stored for an untouched new screen: no draft id, no
                                // guid, an empty title and a body of only empty paragraphs and
                                // spaces. Opening and leaving therefore leaves no empty draft
                                // behind.
                                if (TextUtils.isEmpty(draftId)&&
                                        TextUtils.isEmpty(mainGuid)&&
                                        TextUtils.isEmpty(matterFragment.biaoti.getText()
                                                .toString().trim())&&
                                        TextUtils.isEmpty(html.replace("<p><br></p>", "")
                                                .replace("&nbsp;", "").trim())){
                                    return;
                                }

                                realmAsyncTask = mRealm.executeTransactionAsync(new Realm.Transaction() {
                                    @Override
                                    public void execute(@NonNull Realm realm) {
                                        TonggaoDraftModel model = null;
                                        // Same lookup as the draft save in onBackPressed, by id or
                                        // by mainGuid for the current user.
                                        if (!TextUtils.isEmpty(draftId)||!TextUtils.isEmpty(mainGuid)) {
                                            RealmQuery<TonggaoDraftModel> query = realm.where(TonggaoDraftModel.class)
                                                    .equalTo("id", draftId)
                                                    .equalTo("userId", BizInfos.getUserId());
                                            // Without a mainGuid only the id is matched: other unsent drafts have no mainGuid either.
                                            if (!TextUtils.isEmpty(mainGuid)) {
                                                query.or()
                                                        .equalTo("mainGuid", mainGuid)
                                                        .equalTo("userId", BizInfos.getUserId());
                                            }
                                            model = query.findFirst();
                                        }


                                        // First write for a new screen: the new random id is
                                        // stored in draftId, so later runs, success and
                                        // saveSuccess find this same draft.
                                        if (model == null) {
                                            draftId=UUID.randomUUID().toString();
                                            model = realm.createObject(TonggaoDraftModel.class,
                                                    draftId);
                                        }

                                        // The creator falls back to the current user when unknown,
                                        // as in the draft save above.
                                        model.setUserId(BizInfos.getUserId());
                                        if (TextUtils.isEmpty(mainCreateUserId)){
                                            model.setMainCreateUserId(BizInfos.getUserId());
                                            model.setMainCreateUserName(BizInfos.getUserName());
                                        }else {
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
                                        model.setReleaseH5Content(html);
                                        model.setMainGuid(mainGuid);
                                        model.setMainStatus(mainStatu);
                                        if (infoFragment.images == null || infoFragment.images.size() == 0) {
                                            infoFragment.releaseLowImage = "";
                                        } else {
                                            infoFragment.releaseLowImage = "";
                                            for (String string : infoFragment.images) {
                                                if (!TextUtils.isEmpty(string)) {
                                                    infoFragment.releaseLowImage += string + " ";
                                                }
                                            }

                                        infoFragment.releaseLowImage = infoFragment.releaseLowImage.trim().replace(" ", ",");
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
                                    // Shows the local time of the write as hours and minutes, for
                                    // example 14:05.
                                    matterFragment.auto.setVisibility(View.VISIBLE);
                                    matterFragment.auto.setText("实时保存到草稿, 保存时间"+new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));

                                }
                            }, new Realm.Transaction.OnError() {
                                // A failed write shows nothing; when looping, the next run writes
                                // the draft again.
                                @Override
                                public void onError(Throwable error) {

                                }
                            });
                        }
                    });
                }
                // Reposting from inside run gives a write every 5 seconds until removeCallbacks is
                // called.
                if (isloop){
                    handler.postDelayed(this,5000);
                }

                }
            };
        }

        // Schedules the first run; later calls schedule further runs of the same runnable.
        handler.postDelayed(runnable,5000);

    }

    /**
     * Prepares the timed distribution dialog. Targets that already have a timed entry get a
     * display time. Entries at status 0 start checked and use the publish time, entries at status
     * 99 use the prepare time; either is cut to its first 16 characters with dashes turned to
     * slashes. The list is then sorted with DataBean.compareTo.
     */
    @Override
    public void creTargetSystemArrSuccess(CreTargetSystemArrInfo info) {
        WaitDialog.dismiss();
        List<CreTargetSystemArrInfo.DataBean> data = info.getData();
        for (CreTargetSystemArrInfo.DataBean dataBean : data) {
            // Targets without a new-target entry get no time and, below, cannot be toggled or
            // sent.
            if (dataBean.getManuscriptNewTarget() != null){
                if (dataBean.getManuscriptNewTarget().getMbtStatus()==0){
                    dataBean.setChecked(true);
                    if (dataBean.getManuscriptNewTarget().getMbtPublishTime()!=null){
                        if (dataBean.getManuscriptNewTarget().getMbtPublishTime().length()>16){
                            dataBean.getManuscriptNewTarget().setTime(dataBean.getManuscriptNewTarget().getMbtPublishTime().substring(0,16).replace("-","/"));
                        }else {
                            dataBean.getManuscriptNewTarget().setTime(dataBean.getManuscriptNewTarget().getMbtPublishTime().replace("-","/"));
                        }
                    }
                }else if (dataBean.getManuscriptNewTarget().getMbtStatus()==99){
                    if (dataBean.getManuscriptNewTarget().getMbtPrepareTime()!=null){
                        if (dataBean.getManuscriptNewTarget().getMbtPrepareTime().length()>16){
                            dataBean.getManuscriptNewTarget().setTime(dataBean.getManuscriptNewTarget().getMbtPrepareTime().substring(0,16).replace("-","/"));
                        }else {
                            dataBean.getManuscriptNewTarget().setTime(dataBean.getManuscriptNewTarget().getMbtPrepareTime().replace("-","/"));
                        }
                    }
                }

            }
        }

        // The same sorted list is given to the adapter and walked when confirming, so both see the
        // same order and checked flags.
        Collections.sort(data, CreTargetSystemArrInfo.DataBean::compareTo);

        FullScreenDialog.show(activity, R.layout.v_view_operate, new FullScreenDialog.OnBindView() {
            @Override
            public void onBind(FullScreenDialog dialog, View rootView) {
                rootView.findViewById(R.id.dialog_l_tijiao_qianfa).setVisibility(View.VISIBLE);
                RecyclerView recyclerView = rootView.findViewById(R.id.dialog_recycler);
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                CreTargetSysytemArrAdapter adapter = new CreTargetSysytemArrAdapter(activity, info.getData());
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<CreTargetSystemArrInfo.DataBean>() {
                    @Override
                    public void onItemClick(ViewGroup parent, View view, CreTargetSystemArrInfo.DataBean data, int pos) {

                        // Only targets with a display time can be toggled; the others show a toast
                        // asking for a time first.
                        if (data.getManuscriptNewTarget() == null || TextUtils.isEmpty(data.getManuscriptNewTarget().getTime())){
                            ToastUtils.showToastInCenter(activity,"请修改时间后选择");
                            return;
                        }
                        data.setChecked(!data.isChecked());
                        adapter.notifyDataSetChanged();

                    }

                    @Override
                    public boolean onItemLongClick(ViewGroup parent, View view, CreTargetSystemArrInfo.DataBean data, int pos) {
                        return false;
                    }
                });



                // Builds one request per target. Entries already at status 0 become update when
                // still checked and delete when unchecked; other entries become add only when
                // checked. The display time returns to server form by swapping slashes for dashes
                // and appending :00 seconds.
                rootView.findViewById(R.id.dialog_sure).setOnClickListener(v->{
                    WaitDialog.show(activity,"加载中...");
                    List<OperatorNewTargetTimerReq> mOperatorREQList = new ArrayList<>();
                    for (CreTargetSystemArrInfo.DataBean dataBean : data) {
                        if (dataBean.getManuscriptNewTarget() != null){
                            // Existing status 0 entries are always sent, with operator update or
                            // delete depending on the checkbox.
                            if (dataBean.getManuscriptNewTarget().getMbtStatus()==0){

                                OperatorNewTargetTimerReq req=new OperatorNewTargetTimerReq();
                                req.setOperator(dataBean.isChecked()?"update":"delete");

                                OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean manuscriptNewTargetVO = new OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean();
                                manuscriptNewTargetVO.setMainGuid(mainGuid);
                                manuscriptNewTargetVO.setMbtPrepareTime(dataBean.getManuscriptNewTarget().getMbtPrepareTime());
                                manuscriptNewTargetVO.setMbtPublishTime(dataBean.getManuscriptNewTarget().getTime().replace("/","-")+":00");
                                manuscriptNewTargetVO.setMntGuid(dataBean.getManuscriptNewTarget().getMntGuid());

                                OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean.DistributeChannelBean distributeChannel = new OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean.DistributeChannelBean();
                                if (dataBean.getManuscriptNewTarget().getDistributeChannel()!= null) {
                                    distributeChannel.setChannelId(dataBean.getManuscriptNewTarget().getDistributeChannel().getChannelId());
                                    distributeChannel.setChannelType(dataBean.getManuscriptNewTarget().getDistributeChannel().getChannelType());
                                    distributeChannel.setDistrColumn(dataBean.getManuscriptNewTarget().getDistributeChannel().getDistrColumn());
                                    distributeChannel.setDistrColumnName(dataBean.getManuscriptNewTarget().getDistributeChannel().getDistrColumnName());
                                    distributeChannel.setDistrMould(dataBean.getManuscriptNewTarget().getDistributeChannel().getDistrMould());
                                }

                                // Without a channel id from the entry, it is parsed from
                                // creServiceName with RELEASE_ removed; a non-numeric name leaves
                                // it 0.
                                if (distributeChannel.getChannelId()==0){
                                    try {
                                        distributeChannel.setChannelId(Integer.parseInt(dataBean.getCreServiceName().replace("RELEASE_", "")));
                                    }catch (Exception e){

                                    }
                                }

                                distributeChannel.setChannelName(dataBean.getCreTargetName());
                                manuscriptNewTargetVO.setDistributeChannel(distributeChannel);
                                req.setManuscriptNewTargetVO(manuscriptNewTargetVO);

                                mOperatorREQList.add(req);

                            }else {
                                if (dataBean.isChecked()){
                                    OperatorNewTargetTimerReq req=new OperatorNewTargetTimerReq();
                                    req.setOperator("add");

                                    OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean manuscriptNewTargetVO = new OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean();
                                    manuscriptNewTargetVO.setMainGuid(mainGuid);
                                    manuscriptNewTargetVO.setMbtPrepareTime(dataBean.getManuscriptNewTarget().getMbtPrepareTime());
                                    manuscriptNewTargetVO.setMbtPublishTime(dataBean.getManuscriptNewTarget().getTime().replace("/","-")+":00");
                                    manuscriptNewTargetVO.setMntGuid(dataBean.getManuscriptNewTarget().getMntGuid());
                                    OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean.DistributeChannelBean distributeChannel = new OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean.DistributeChannelBean();
                                    if (dataBean.getManuscriptNewTarget().getDistributeChannel()!= null) {
                                         distributeChannel.setChannelId(dataBean.getManuscriptNewTarget().getDistributeChannel().getChannelId());
                                         distributeChannel.setChannelType(dataBean.getManuscriptNewTarget().getDistributeChannel().getChannelType());
                                         distributeChannel.setDistrColumn(dataBean.getManuscriptNewTarget().getDistributeChannel().getDistrColumn());
                                         distributeChannel.setDistrColumnName(dataBean.getManuscriptNewTarget().getDistributeChannel().getDistrColumnName());
                                         distributeChannel.setDistrMould(dataBean.getManuscriptNewTarget().getDistributeChannel().getDistrMould());
                                    }
                                    if (distributeChannel.getChannelId()==0){
                                        try {
                                            distributeChannel.setChannelId(Integer.parseInt(dataBean.getCreServiceName().replace("RELEASE_", "")));
                                        }catch (Exception e){

                                        }
                                    }

                                    distributeChannel.setChannelName(dataBean.getCreTargetName());
                                    manuscriptNewTargetVO.setDistributeChannel(distributeChannel);
                                    req.setManuscriptNewTargetVO(manuscriptNewTargetVO);
                                    mOperatorREQList.add(req);

                                }

                            }
                        }
                    }
                    // All changes go out in one request, even when the list is empty, and the
                    // dialog closes.
                    operateApi.operatorNewTargetTimer(mOperatorREQList);
                    dialog.doDismiss();
                });
            }
        }).setCancelButton("取消").setTitle("定时签发");
    }

    /**
     * Closes the wait dialog and shows the error; nothing else changes.
     */
    @Override
    public void creTargetSystemArrFail(String errorMessage) {
        WaitDialog.dismiss();
        ToastUtils.showToastInCenter(this,errorMessage);
    }
}
