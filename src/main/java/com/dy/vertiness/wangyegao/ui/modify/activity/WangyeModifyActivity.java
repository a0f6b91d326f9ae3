/*
 * Edits or previews one web manuscript in two pager tabs: a guid extra loads the server detail in
 * preview, a draft id restores a local Realm draft, and neither starts a blank item. Menu and
 * bottom-bar taps go through onClick to operate(), which saves edited content first, then chains
 * censor-strategy, target, channel or new-target requests through the listener callbacks into a
 * confirm dialog ending in a WangyeOperateApi call. Those callbacks fill shared fields (mainGuid,
 * mainStatu, creator, lock, audit and nominator flags) that showPopu and showBottomOperate read.
 * While editing, a Handler re-posts a Realm autosave every 5 seconds.
 */
package com.dy.vertiness.wangyegao.ui.modify.activity;

import android.content.Context;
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
import com.bumptech.glide.RequestBuilder;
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
import com.alnelix.bizbase.view.switchview.SwitchView;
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
import com.dy.vertiness.tonggao.ui.channels.activity.ChannelsActivity;
import com.dy.vertiness.tonggao.ui.channels.adapter.ChannelsAdapter;
import com.dy.vertiness.tonggao.ui.channels.info.ChannelsInfo;
import com.dy.vertiness.tonggao.ui.channels.listener.ChannelsListener;
import com.dy.vertiness.tonggao.ui.modify.adapter.CreTargetSysytemArrAdapter;
import com.dy.vertiness.tonggao.ui.modify.info.BatchDistributeToPlatformReq;
import com.dy.vertiness.tonggao.ui.modify.info.CensorDetailOpitionInfo;
import com.dy.vertiness.tonggao.ui.modify.info.CreTargetSystemArrInfo;
import com.dy.vertiness.tonggao.ui.modify.info.OperatorNewTargetTimerReq;
import com.dy.vertiness.tonggao.ui.modify.listener.CensorDetailOpitionListener;
import com.dy.vertiness.tonggao.ui.modify.listener.CreTargetSystemArrListener;
import com.dy.vertiness.tonggao.ui.modify.listener.LockOrUnLockListener;
import com.dy.vertiness.tonggao.ui.modify.listener.UnLockAndGrapListener;
import com.dy.vertiness.tonggao.ui.shenhelishi.activity.ShenheLishiActivity;
import com.dy.vertiness.tonggao.ui.version.activity.VersionManagementActivity;
import com.dy.vertiness.wangyegao.db.WangyeDraftModel;
import com.dy.vertiness.wangyegao.ui.censorperson.activity.WangyeCensorPersonActivity;
import com.dy.vertiness.wangyegao.ui.lvfun.activity.WangyeLvFunActivity;
import com.dy.vertiness.wangyegao.ui.modify.adapter.WangyeSystemAdapter;
import com.dy.vertiness.wangyegao.ui.modify.api.WangyeCanAuditTaskApi;
import com.dy.vertiness.wangyegao.ui.modify.api.WangyeCensorDetailOpitionApi;
import com.dy.vertiness.wangyegao.ui.modify.api.WangyeCensorStrategyApi;
import com.dy.vertiness.wangyegao.ui.modify.api.WangyeChannelsApi;
import com.dy.vertiness.wangyegao.ui.modify.api.WangyeCreTargetSystemArrApi;
import com.dy.vertiness.wangyegao.ui.modify.api.WangyeDetailApi;
import com.dy.vertiness.wangyegao.ui.modify.api.WangyeIsRevokeApi;
import com.dy.vertiness.wangyegao.ui.modify.api.WangyeLockOrUnlockApi;
import com.dy.vertiness.wangyegao.ui.modify.api.WangyeNewTargetApi;
import com.dy.vertiness.wangyegao.ui.modify.api.WangyeOperateApi;
import com.dy.vertiness.wangyegao.ui.modify.api.WangyeSaveApi;
import com.dy.vertiness.wangyegao.ui.modify.api.WangyeTargetSystemApi;
import com.dy.vertiness.wangyegao.ui.modify.api.WangyeUnlockAndGrapApi;
import com.dy.vertiness.wangyegao.ui.modify.fragment.WangyeInfoFragment;
import com.dy.vertiness.wangyegao.ui.modify.fragment.WangyeMatterFragment;
import com.dy.vertiness.wangyegao.ui.modify.info.WangyeCensorStrategyInfo;
import com.dy.vertiness.wangyegao.ui.modify.info.WangyeDetailInfo;
import com.dy.vertiness.wangyegao.ui.modify.info.WangyeNewTargetInfo;
import com.dy.vertiness.wangyegao.ui.modify.info.WangyeSaveInfo;
import com.dy.vertiness.wangyegao.ui.modify.info.WangyeSaveReq;
import com.dy.vertiness.wangyegao.ui.modify.info.WangyeTargetSystemInfo;
import com.dy.vertiness.wangyegao.ui.modify.listener.WangyeCanAuditTaskListener;
import com.dy.vertiness.wangyegao.ui.modify.listener.WangyeCensorStrategyListener;
import com.dy.vertiness.wangyegao.ui.modify.listener.WangyeDetailListener;
import com.dy.vertiness.wangyegao.ui.modify.listener.WangyeIsRevokeListener;
import com.dy.vertiness.wangyegao.ui.modify.listener.WangyeNewTargetListener;
import com.dy.vertiness.wangyegao.ui.modify.listener.WangyeSaveListener;
import com.dy.vertiness.wangyegao.ui.modify.listener.WangyeTargetSystemListener;
import com.dy.vertiness.wangyegao.util.WangyeDataUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.netease.nim.uikit.business.custommsg.DefaultCustomAttachment;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.realm.Realm;
import io.realm.RealmAsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.gotev.uploadservice.UploadService;

import org.greenrobot.eventbus.EventBus;

/**
 * Every API object is built in onCreate with this activity as its argument, and results come back
 * through the overridden listener methods below, so most work is split into a request method and a
 * matching success or fail callback. The activity does not hold manuscript fields itself: it reads
 * the public fields of the two fragments and the HTML of the rich-text editor whenever it builds a
 * save request, a draft row or the quick-view dialog.
 */
public class WangyeModifyActivity extends BaseActivity implements WangyeDetailListener, View.OnClickListener, CensorDetailOpitionListener, WangyeCanAuditTaskListener, BasicListener, WangyeSaveListener, WangyeCensorStrategyListener, WangyeTargetSystemListener, ChannelsListener, WangyeNewTargetListener, WangyeIsRevokeListener, LockOrUnLockListener, UnLockAndGrapListener,CreTargetSystemArrListener {
    public ImageView more;
    /**
     * Key sent with nearly every request, often wrapped as a one-item JSON array string. It is
     * null or empty for a new item until a save response or a restored draft supplies one, and
     * saveSuccess overwrites it with the server value.
     */
    public String mainGuid;
    /**
     * Intent extra keys read in onCreate; a non-empty GUID value selects detail mode, otherwise a
     * non-empty DRAFTID value selects draft restore, and TRANSMITINFO is passed on to both
     * fragments.
     */
    public static final String GUID = "guid";
    public static final String DRAFTID = "draftid";
    public static final String TRANSMITINFO = "TransmitInfo";
    /**
     * Reference to this activity for use inside the many anonymous listeners, where a bare this
     * would mean the inner object.
     */
    WangyeModifyActivity activity;
    private ImageView back;
    private SlidingTabLayout tabLayout;
    private ControlScrollViewPager vp;
    private WangyeMatterFragment matterFragment;
    private WangyeInfoFragment infoFragment;
    WangyeDetailApi detailApi;
    private MoldInfo shenherenMoldInfo;
    /**
     * True while the fields are editable; showPopu uses it to choose between the edit menu and the
     * preview menu. onCreate sets it for new and draft items, the edit action sets it, and the
     * preview action clears it.
     */
    private boolean isEdit;
    /**
     * Request codes that onActivityResult uses to route results from the reviewer picker, channel
     * settings, share screen and version screen.
     */
    private final int SHENHEREN_CODE = 1111;
    private final int CHANNELS_CODE = 2222;
    private final int SHARE_CODE = 3333;
    private final int MARK_CODE = 4444;
    private WangyeTargetSystemApi targetSystemApi;
    /**
     * Status number taken from the detail, draft or save response and compared only against 0, 1,
     * 2 and 3; 0 and 3 are handled alike everywhere in this class. It defaults to 0 for a new
     * item.
     */
    private int mainStatu;
    private WangyeCensorStrategyApi censorStrategyApi;
    /**
     * Both come from the first item of the censor strategy result and are reset to 0 before each
     * dispatch. A non-zero cstIsNominator makes the submit and distribute dialogs show the
     * reviewer row and demand a chosen reviewer; cstIsStepback is only passed through to the audit
     * request.
     */
    private int cstIsStepback;
    private int cstIsNominator;
    /**
     * Filled from the target-system response and read by qianfa(); cleared before each refill so
     * targets from an earlier attempt do not carry over.
     */
    private ArrayList<WangyeTargetSystemInfo.DataBean.CmsTargetListBean> cmsTargetListBeans = new ArrayList<>();
    private ArrayList<WangyeTargetSystemInfo.DataBean.CreTargetListBean> creTargetListBeans = new ArrayList<>();
    /**
     * Channels from the channel list whose id matches a cre target, built in getChannelsSuccess;
     * its items keep their checked flags and settings while the distribute dialog is open.
     */
    ArrayList<ChannelsInfo.DataBean.ChannelListBean> channelListBeans = new ArrayList<>();
    private WangyeChannelsApi channelsApi;
    private ChannelsAdapter channelsAdapter;
    WangyeCensorDetailOpitionApi opitionApi;
    WangyeCanAuditTaskApi canAuditTaskApi;
    /**
     * Result of the can-audit check, requested only when the loaded detail has status 1; it
     * enables the shenhe popup item and the right bottom button for that status.
     */
    private boolean isAudit;
    private TransmitInfo transmitInfo;
    WangyeOperateApi operateApi;
    /**
     * Last operation asked for; operate() stores it before any request so saveSuccess, saveFail
     * and getCensorStrategySuccess can decide the next step from it.
     */
    private TYPE_OPERATE type;
    WangyeSaveApi saveApi;
    /**
     * Opened in onCreate and closed in onDestroy. Reads and deletes on it run on the UI thread,
     * while draft writes use executeTransactionAsync.
     */
    private Realm mRealm;
    /**
     * Primary key of the local draft row. It comes from the intent, or the autosave transaction
     * assigns a fresh UUID when it has to create a row, so later ticks update the same row.
     */
    private String draftId;
    /**
     * Handle of the latest async Realm write; onDestroy cancels it if it is still pending.
     */
    private RealmAsyncTask realmAsyncTask;
    /**
     * Created on the first autoSave call and reused; success paths and onDestroy remove the
     * runnable so no autosave tick runs after the draft row is deleted.
     */
    private Handler handler;
    private Runnable runnable;
    /**
     * Set to true for new and draft items and when editing starts; this class never sets it back.
     * It makes operate() read the live fields instead of detailInfo, makes back open the save
     * menu, and swaps the preview menu items.
     */
    private boolean isChange;
    WangyeNewTargetApi newTargetApi;
    WangyeNewTargetInfo newTargetInfo;
    private WangyeIsRevokeApi isRevokeApi;
    /**
     * Result of the revoke check started in detail mode; together with status 1 and the creator
     * check it shows the chehui popup item.
     */
    private boolean isRevokeManuscript;
    WangyeLockOrUnlockApi lockOrUnlockApi;
    /**
     * Set from the lock response; while true every bottom button is disabled and the preview menu
     * offers only history, share and suo. A successful unLock callback clears it.
     */
    boolean isLock;
    private TextView zhengwen;
    private PopupWindow popupWindow;
    private LinearLayout bottomOperate;
    private LinearLayout leftOperate;
    private LinearLayout rightOperate;
    private ImageView leftImage;
    private ImageView rightImage;
    private TextView leftText;
    private TextView rightText;
    private ImageView add;
    WangyeUnlockAndGrapApi unlockAndGrapApi;
    /**
     * Creator of the item, compared with BizInfos.getUserId() in the privilege and menu rules; for
     * a new item it is the current user.
     */
    private String mainCreateUserId;
    private String mainCreateUserName;
    /**
     * Fixed in onCreate as whether a guid extra was given. It selects the fragments' preview flag,
     * the no-animation transitions for other modes and the back-menu labels.
     */
    private boolean isFromDetail;
    /**
     * Last server detail, null in draft and new mode; the deleted-flag, privilege, share and
     * version logic read it.
     */
    private WangyeDetailInfo detailInfo;
    /**
     * Secondary id from the detail or save response, sent back in each save request as an empty
     * string when absent.
     */
    private String cmsGuid;
    /**
     * Stored only when the response has data, so a non-null value means there is audit history to
     * show and pass to ShenheLishiActivity.
     */
    CensorDetailOpitionInfo opitionInfo;
    /**
     * Reviewer label inside whichever operate dialog was bound last; onActivityResult writes the
     * picked reviewer's name into it.
     */
    TextView dialog_shenheren;
    private WangyeCreTargetSystemArrApi mCreTargetSystemArrApi;

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_main2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views looked up below come from the layout id returned by setLayoutId, so the
        // lookups follow super.onCreate.
        super.onCreate(savedInstanceState);
        activity = this;
        // A caller may give any combination of the three extras; a non-empty guid wins over a
        // draft id in the branch further down.
        if (getIntent() != null) {
            mainGuid = getIntent().getStringExtra(GUID);
            draftId = getIntent().getStringExtra(DRAFTID);
            transmitInfo = getIntent().getParcelableExtra(TRANSMITINFO);
        }
        isFromDetail = !TextUtils.isEmpty(mainGuid);
        // New and draft items open straight into editing, so they count as changed and the open
        // transition uses the empty animation; finish() plays the same animation on the way out.
        if (!isFromDetail) {
            isChange = true;
            isEdit = true;
            overridePendingTransition(R.anim.v_anim_no, R.anim.v_anim_no);
        }
        mRealm = Realm.getDefaultInstance();
        // Each API gets this activity so its results return through the listener methods
        // implemented here; they must exist before the detail, draft and autosave paths below call
        // them.
        targetSystemApi = new WangyeTargetSystemApi(this);
        censorStrategyApi = new WangyeCensorStrategyApi(this);
        detailApi = new WangyeDetailApi(this);
        channelsApi = new WangyeChannelsApi(this);
        opitionApi = new WangyeCensorDetailOpitionApi(this);
        canAuditTaskApi = new WangyeCanAuditTaskApi(this);
        operateApi = new WangyeOperateApi(this);
        saveApi = new WangyeSaveApi(this);
        newTargetApi = new WangyeNewTargetApi(this);
        isRevokeApi = new WangyeIsRevokeApi(this);
        lockOrUnlockApi = new WangyeLockOrUnlockApi(this);
        unlockAndGrapApi = new WangyeUnlockAndGrapApi(this);
        mCreTargetSystemArrApi = new WangyeCreTargetSystemArrApi(this);
        bottomOperate = findViewById(R.id.bottomOperate);
        leftOperate = findViewById(R.id.leftOperate);
        rightOperate = findViewById(R.id.rightOperate);
        leftImage = findViewById(R.id.leftImage);
        rightImage = findViewById(R.id.rightImage);
        leftText = findViewById(R.id.leftText);
        rightText = findViewById(R.id.rightText);
        zhengwen = findViewById(R.id.zhengwen);
        back = findViewById(R.id.back);
        // The back arrow and the menu items share onClick, which dispatches on the view id.
        back.setOnClickListener(this::onClick);
        tabLayout = findViewById(R.id.tab_layout);
        more = findViewById(R.id.more);
        more.setVisibility(View.VISIBLE);
        add = findViewById(R.id.add);
        more.setOnClickListener(this);
        add.setOnClickListener(this);
        vp = findViewById(R.id.vp);
        // The titles and the fragment list must keep the same order, because the pager pairs them
        // by index.
        String[] title = {"正文", "附加"};
        List<Fragment> fragments = new ArrayList<>();
        matterFragment = new WangyeMatterFragment();
        // Each fragment gets its own Bundle with the same content: the optional TransmitInfo and a
        // preview flag equal to isFromDetail.
        Bundle bundle = new Bundle();
        if (transmitInfo != null) {
            bundle.putParcelable(TRANSMITINFO, transmitInfo);
        }
        bundle.putBoolean("preview", isFromDetail);
        matterFragment.setArguments(bundle);
        fragments.add(matterFragment);
        infoFragment = new WangyeInfoFragment();
        Bundle bundle2 = new Bundle();
        if (transmitInfo != null) {
            bundle2.putParcelable(TRANSMITINFO, transmitInfo);
        }
        bundle2.putBoolean("preview", isFromDetail);
        infoFragment.setArguments(bundle2);
        fragments.add(infoFragment);
        BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(getSupportFragmentManager(), fragments, title);
        vp.setAdapter(adapter);
        tabLayout.setViewPager(vp);
        // Keeps both pages alive so this activity can read fields of the info fragment while the
        // body tab is shown.
        vp.setOffscreenPageLimit(2);
        // Detail mode: swiping is locked, the tabs are replaced by the single title view, and
        // three requests start at once. The wait dialog stays up until detailSuccess, canAudit or
        // lockOrUnlock dismisses it, or detailFrail closes the screen.
        if (!TextUtils.isEmpty(mainGuid)) {
            vp.setScrollable(false);
            zhengwen.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            WaitDialog.show(this, "加载详情...");
            detailApi.detail(mainGuid);
            opitionApi.getCensorDetailOpition(mainGuid);
            isRevokeApi.isRevokeManuscript(mainGuid);
        } else if (!TextUtils.isEmpty(draftId)) {
            // The draft is looked up by id and by the current user, so a draft id of another user
            // gives null; both fragments still get initDraft with that possibly null model.
            WangyeDraftModel model = mRealm.where(WangyeDraftModel.class).equalTo("id", draftId).equalTo("userId", BizInfos.getUserId()).findFirst();
            matterFragment.initDraft(model);
            infoFragment.initDraft(model);
            if (model != null) {
                // A draft of an item never saved to the server has no guid, so it becomes an empty
                // string here.
                mainGuid = model.getMainGuid() == null ? "" : model.getMainGuid();
                mainStatu = model.getMainStatus();
                mainCreateUserId = model.getMainCreateUserId();
                mainCreateUserName = model.getMainCreateUserName();
            }
            // Starts the repeating 5-second autosave for the restored draft.
            autoSave(true);
        } else {
            // A new item belongs to the current user, which the ownership checks in the menus rely
            // on.
            mainCreateUserId = BizInfos.getUserId();
            mainCreateUserName = BizInfos.getUserName();
            autoSave(true);
        }
        // Builds a read-only quick-view dialog from the info fragment's current values whenever
        // the body fragment asks for it.
        matterFragment.setOnClickInfoListener(new WangyeMatterFragment.OnClickInfoListener() {
            @Override
            public void onClickInfo() {
                FullScreenDialog.show(activity, R.layout.v_view_wangyeinfo, 0.3, new FullScreenDialog.OnBindView() {
                    @Override
                    public void onBind(FullScreenDialog dialog, View contentView) {
                        ImageView image1 = contentView.findViewById(R.id.image1);
                        ImageView image2 = contentView.findViewById(R.id.image2);
                        ImageView image3 = contentView.findViewById(R.id.image3);
                        // Works on a copy so the fragment list is not changed. List.remove(Object)
                        // drops only the first empty string: ["a", "", "b"] becomes ["a", "b"] and
                        // fills two image views.
                        ArrayList<String> images = new ArrayList<>(infoFragment.images);
                        images.remove("");
                        // One, two or three images fill that many views and make the rest
                        // invisible; each click opens the file at the matching index in the
                        // preview utility.
                        if (images.size() != 0) {
                            if (images.size() == 1) {
                                image2.setVisibility(View.INVISIBLE);
                                image3.setVisibility(View.INVISIBLE);
                                Glide.with(activity).load(images.get(0)).transform(new GlideRoundTransform(5)).into(image1);
                            } else if (images.size() == 2) {
                                Glide.with(activity).load(images.get(0)).transform(new GlideRoundTransform(5)).into(image1);
                                Glide.with(activity).load(images.get(1)).transform(new GlideRoundTransform(5)).into(image2);
                                image3.setVisibility(View.INVISIBLE);
                            } else if (images.size() == 3) {
                                Glide.with(activity).load(images.get(0)).transform(new GlideRoundTransform(5)).into(image1);
                                Glide.with(activity).load(images.get(1)).transform(new GlideRoundTransform(5)).into(image2);
                                Glide.with(activity).load(images.get(2)).transform(new GlideRoundTransform(5)).into(image3);
                            }
                            image1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    FilePreviewUtil.open(activity, images.get(0),"");
                                }
                            });
                            image2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    FilePreviewUtil.open(activity, images.get(1),"");
                                }
                            });
                            image3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    FilePreviewUtil.open(activity, images.get(2),"");
                                }
                            });


                        } else {
                            image2.setVisibility(View.INVISIBLE);
                            image3.setVisibility(View.INVISIBLE);
                        }
                        TextView lanmu = contentView.findViewById(R.id.lanmu);
                        TextView fubiaoti = contentView.findViewById(R.id.fubiaoti);
                        TextView zhaiyao = contentView.findViewById(R.id.zhaiyao);
                        TextView xuanti = contentView.findViewById(R.id.xuanti);
                        TextView lianjie = contentView.findViewById(R.id.lianjie);
                        TextView laiyuan = contentView.findViewById(R.id.laiyuan);
                        TextView guanjianci = contentView.findViewById(R.id.guanjianci);
                        TextView zuoze = contentView.findViewById(R.id.zuoze);
                        TextView xinmeiti = contentView.findViewById(R.id.xinmeiti);
                        SwitchView switchView = contentView.findViewById(R.id.pinlun);
                        lanmu.setText(infoFragment.mainColumnName == null ? "" : infoFragment.mainColumnName);
                        fubiaoti.setText(infoFragment.fubiaoti.getText().toString());
                        // The summary line becomes visible only when the trimmed summary is
                        // non-empty.
                        if (!TextUtils.isEmpty(infoFragment.zhaiyao.getText().toString().trim())) {
                            zhaiyao.setVisibility(View.VISIBLE);
                            zhaiyao.setText(infoFragment.zhaiyao.getText().toString().trim());
                        }
                        xuanti.setText(infoFragment.mainFolderName == null ? "" : infoFragment.mainFolderName);
                        lianjie.setText(infoFragment.lianjie.getText().toString());
                        laiyuan.setText(infoFragment.laiyuan.getText().toString());
                        guanjianci.setText(infoFragment.guanjianci.getText().toString());
                        xinmeiti.setText(infoFragment.hjColumnName == null ? "" : infoFragment.hjColumnName);
                        zuoze.setText(infoFragment.mainAuthor == null ? "" : infoFragment.mainAuthor);
                        // The switch only mirrors infoFragment.pinlun; both state listeners hand
                        // the view's own isOpened value to toggleSwitch and never write back to
                        // the fragment.
                        switchView.setOpened(infoFragment.pinlun.isOpened());
                        switchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
                            @Override
                            public void toggleToOn(SwitchView view) {
                                view.toggleSwitch(view.isOpened());
                            }

                            @Override
                            public void toggleToOff(SwitchView view) {
                                view.toggleSwitch(view.isOpened());
                            }
                        });
                    }
                });

            }
        });


    }


    @Override
    public void detailSuccess(WangyeDetailInfo detailInfo) {
        // Stores the detail and copies ids, status and creator, then fills both fragments. For
        // status 1 the can-audit check runs first and canAudit continues the same path; otherwise,
        // without the websocket setting or edit privilege, the bottom bar is shown at once, else a
        // lock is requested and lockOrUnlock shows the bar.
        this.detailInfo = detailInfo;
        if (detailInfo != null && detailInfo.getData() != null) {
            mainGuid = detailInfo.getData().getMainGuid();
            cmsGuid = detailInfo.getData().getCmsGuid();
            mainStatu = detailInfo.getData().getMainStatus();
            mainCreateUserId = detailInfo.getData().getMainCreateUserId();
            mainCreateUserName = detailInfo.getData().getMainCreateUserName();
        }
        // Both fragments get the detail even when it or its data is null.
        matterFragment.init(detailInfo);
        infoFragment.init(detailInfo);
        if (detailInfo != null && detailInfo.getData() != null && detailInfo.getData().getMainStatus() == 1) {
            canAuditTaskApi.isCanAuditTask(mainGuid);
        } else {
            if (!WangyeDataUtil.isWebSocket() || !isEditPrivilege()) {
                showBottomOperate();
                WaitDialog.dismiss(500);
            } else {
                lockOrUnlockApi.lockOrUnlock(mainGuid, true, true);
            }
        }

    }

    @Override
    public void detailFrail(String error) {
        WaitDialog.dismiss();
        ToastUtils.showToastInCenter(this, error);
        finish();
    }

    @Override
    public void isRevokeManuscript(boolean isRevokeManuscript) {
        // Only stored; showPopu reads it the next time the menu opens.
        this.isRevokeManuscript = isRevokeManuscript;
    }

    @Override
    public void canAudit(boolean isCanAudit) {
        // Ends the status-1 path of detailSuccess with the same choice between showing the bar and
        // requesting a lock.
        this.isAudit = isCanAudit;
        if (!WangyeDataUtil.isWebSocket() || !isEditPrivilege()) {
            showBottomOperate();
            WaitDialog.dismiss(500);
        } else {
            lockOrUnlockApi.lockOrUnlock(mainGuid, true, true);
        }
    }

    @Override
    public void lockOrUnlock(boolean isLock, String msg) {
        // The bar is rebuilt with the new lock state, which greys out both buttons when locked;
        // the message is shown only for a lock.
        this.isLock = isLock;
        WaitDialog.dismiss(500);
        showBottomOperate();
        if (isLock && msg != null) {
            Snackbar.make(getWindow().getDecorView().getRootView(), msg, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void unLock(boolean flag) {
        // Reports the unlock-and-grab started from the suo item; on success the bar is rebuilt
        // with both buttons usable again.
        if (flag) {
            isLock = false;
            showBottomOperate();
            ToastUtils.showToastInCenter(this,"解锁成功");
        } else {
            ToastUtils.showToastInCenter(this,"解锁失败,请重新操作");
        }
    }

    /**
     * 编辑权限
     */
    private boolean isEditPrivilege() {
        // A deleted flag of 0 is the same case in which the menu offers restore and hard delete
        // and the bottom bar stays hidden; this method returns false for it.
        if (detailInfo != null && detailInfo.getData() != null && detailInfo.getData().getMainIsDeleted() == 0) {
            return false;
        }
        // Column membership matters only for the EDITCOLUMNSCRIPTS rule; with no detail, as for
        // drafts and new items, it stays false.
        boolean isUserHasCurrentColumn = false;
        if (WangyeDataUtil.getUserColumn() != null && WangyeDataUtil.getUserColumn().size() != 0 && detailInfo != null && detailInfo.getData() != null) {
            for (MoldInfo bean : WangyeDataUtil.getUserColumn()) {
                if (TextUtils.equals(bean.getId(), detailInfo.getData().getMainColumnId())) {
                    isUserHasCurrentColumn = true;
                    break;
                }
            }
        }
        // Any one of five grants is enough: the creator with WRITESCRIPTS at status 0 or 3,
        // EDITALLSCRIPTS or EDITAUDITSCRIPTS at any status, EDITCOLUMNSCRIPTS at status 1 when the
        // item's column is one of the user's, or EDITFINISHSCRIPTS at status 2. Example: status 1
        // with only EDITCOLUMNSCRIPTS and a column outside the user's list returns false.
        return ((mainStatu == 0 || mainStatu == 3) && WangyeDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS") && BizInfos.getUserId().equals(mainCreateUserId)) ||
                (WangyeDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITALLSCRIPTS")) ||
                (mainStatu == 1 && WangyeDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITCOLUMNSCRIPTS") && isUserHasCurrentColumn) ||
                (WangyeDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITAUDITSCRIPTS")) ||
                (mainStatu == 2 && WangyeDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITFINISHSCRIPTS"));
    }

    @Override
    public void onClick(View v) {
        // Closing the popup first means any menu item tap also dismisses the menu.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (v.getId() == R.id.back) {
            onBackPressed();
        } else if (v.getId() == R.id.more) {
            // The keyboard is hidden so it does not cover the popup anchored under the more icon.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
            showPopu();
        } else if (v.getId() == R.id.yulan) {
            // Preview: both fragments switch to read-only, the body fragment getting the column
            // name for display, and the title view replaces the tabs.
            isEdit = false;
            matterFragment.editOrPreview(true, infoFragment.mainColumnName);
            infoFragment.editOrPreview(true);
            zhengwen.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            // When the info tab is selected, a worker thread keeps queuing a tab switch 150 ms
            // later on the view until getCurrentTab reads 0; each queued task moves the tab to 0
            // on the UI thread.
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
                // shutdown lets the one queued task finish and then ends the worker thread.
                executor.shutdown();

            }

            // The bar reflects the current status and lock; for status 0 or 3 autoSave posts the
            // existing runnable once more so the latest preview content reaches the draft.
            vp.setScrollable(false);
            showBottomOperate();
            if (mainStatu == 0 || mainStatu == 3) {
                autoSave(false);
            }
        } else if (v.getId() == R.id.bianji || v.getId() == R.id.leftOperate) {
            // Edit mode: fields become editable, the tabs come back and the bottom bar is hidden.
            // The left bottom button leads here too, and onActivityResult calls this branch after
            // a version is restored.
            isEdit = true;
            isChange = true;
            matterFragment.editOrPreview(false);
            infoFragment.editOrPreview(false);
            vp.setScrollable(true);
            zhengwen.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
            bottomOperate.setVisibility(View.GONE);
            // Only status 0 or 3 gets the running autosave and its hint text.
            if (mainStatu == 0 || mainStatu == 3) {
                autoSave(true);
                matterFragment.auto.setVisibility(View.VISIBLE);
                matterFragment.auto.setText("所写内容会实时保存到草稿");
            }
        } else if (v.getId() == R.id.rightOperate) {
            // The right bottom button runs the action that showBottomOperate labels for the
            // status: 0 or 3 TIJIAO, 1 SHENHE, 2 QIANFA.
            if (mainStatu == 0 || mainStatu == 3) {
                operate(TYPE_OPERATE.TIJIAO);
            } else if (mainStatu == 1) {
                operate(TYPE_OPERATE.SHENHE);
            } else if (mainStatu == 2) {
                operate(TYPE_OPERATE.QIANFA);
            }
        } else if (v.getId() == R.id.baocun) {
            operate(TYPE_OPERATE.SAVE);
        } else if (v.getId() == R.id.tijiao) {
            operate(TYPE_OPERATE.TIJIAO);
        } else if (v.getId() == R.id.qianfa) {
            operate(TYPE_OPERATE.QIANFA);
        } else if (v.getId() == R.id.shenhe) {
            operate(TYPE_OPERATE.SHENHE);
        } else if (v.getId() == R.id.dingshiqianfa) {
            operate(TYPE_OPERATE.TimingQIANFA);
        } else if (v.getId() == R.id.jiaodui) {
            // The editor returns its plain text through a callback, so the screen opens only once
            // the text is ready.
            matterFragment.summer.getText(new SummerEdit.GetTextListener() {
                @Override
                public void getText(String text) {
                    startActivity(new Intent(activity, WangyeLvFunActivity.class)
                            .putExtra(WangyeLvFunActivity.TEXT, text)
                            .putExtra(WangyeLvFunActivity.GUID, mainGuid));
                }
            });
        } else if (v.getId() == R.id.shenhelishi) {
            // The history screen receives the stored audit data, which is present whenever this
            // item is shown.
            startActivity(new Intent(this, ShenheLishiActivity.class).putExtra("opition", opitionInfo));
        } else if (v.getId() == R.id.fenxiang) {
            // Sharing uses the server copy in detailInfo, not unsaved edits, so an item with no
            // stored H5 content cannot be shared.
            if (detailInfo != null && detailInfo.getData() != null && !TextUtils.isEmpty(detailInfo.getData().getCmsH5Content())) {
                DefaultCustomAttachment attachment = new DefaultCustomAttachment();
                attachment.setCustomType(4);
                attachment.setWorkId(mainGuid);
                attachment.setTitle(detailInfo.getData().getMainHeader());
                attachment.setContent("");
                attachment.setWorkBaseUrl(WangyeDataUtil.getUrl());
                attachment.setTime(detailInfo.getData().getMainCreateTime());
                attachment.setName(detailInfo.getData().getMainCreateUserName());
                attachment.setWorkType(0);
                //直接拉起分享好友页面
                Intent intent = new Intent();
                // The share screen is reached by an implicit action string; a RESULT_OK reply only
                // triggers a toast in onActivityResult.
                intent.setAction("multi.activity.ShareBaseActivity.action");
                intent.putExtra("attachment", attachment);
                startActivityForResult(intent, SHARE_CODE);
            } else {
                ToastUtils.showToastInCenter(activity, "内容为空不可分享");
            }
        } else if (v.getId() == R.id.chehui) {
            MessageDialog.show(this, "提示", "是否撤回?", "撤回", "取消")
                    .setOkButton(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(AbstractDefineDialog dialog, View v) {
                            // The confirm handler sends the revoke; the reply returns through
                            // success or fail.
                            operateApi.revokeManuscriptMain(mainGuid);
                            return false;
                        }
                    }).setButtonOrientation(0);
        } else if (v.getId() == R.id.shanchu) {
            // The same deleted flag that shows the hard-delete label picks the permanent delete;
            // otherwise the normal delete runs. Both send the guid as a one-item JSON array, so g1
            // becomes ["g1"].
            if (detailInfo != null && detailInfo.getData() != null && detailInfo.getData().getMainIsDeleted() == 0) {
                MessageDialog.show(this, "提示", "彻底删除后无法恢复,确定删除?", "删除", "取消")
                        .setOkButton(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(AbstractDefineDialog dialog, View v) {
                                operateApi.deleteManuscriptReal("[\"" + mainGuid + "\"]");
                                return false;
                            }
                        }).setButtonOrientation(0);
            } else {
                MessageDialog.show(this, "提示", "是否删除此稿件?", "删除", "取消")
                        .setOkButton(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(AbstractDefineDialog dialog, View v) {
                                operateApi.deleteManuscript("[\"" + mainGuid + "\"]");
                                return false;
                            }
                        }).setButtonOrientation(0);
            }


        } else if (v.getId() == R.id.huifu) {
            MessageDialog.show(this, "提示", "是否还原此稿件?", "还原", "取消")
                    .setOkButton(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(AbstractDefineDialog dialog, View v) {
                            // Restore uses the same one-item array format as delete.
                            operateApi.restoreManuscript("[\"" + mainGuid + "\"]");
                            return false;
                        }
                    }).setButtonOrientation(0);
        } else if (v.getId() == R.id.fanshenhe) {
            MessageDialog.show(this, "提示", "是否反审核此稿件?", "反审", "取消")
                    .setOkButton(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(AbstractDefineDialog dialog, View v) {
                            // Sends the guid with the CMS value of BackAuditMainType.
                            operateApi.backCensorTask(mainGuid,BackAuditMainType.Companion.getCMS());
                            return false;
                        }
                    }).setButtonOrientation(0);
        } else if (v.getId() == R.id.suo) {
            // A fresh random UUID goes with each request; its answer arrives in unLock.
            unlockAndGrapApi.unlockAndGrap(mainGuid, UUID.randomUUID().toString(), "webpage.edit");
        } else if (v.getId() == R.id.banben) {
            // The version screen gets the base URL and, as roll, whether the user may edit; a
            // returned version body is applied in onActivityResult under MARK_CODE.
            startActivityForResult(new Intent(this, VersionManagementActivity.class)
                    .putExtra("guid", mainGuid)
                    .putExtra("url", WangyeDataUtil.getBaseUrl())
                    .putExtra("roll",isEditPrivilege()), MARK_CODE);
        }


    }

    /**
     * Without changes the stored detail is validated and the flow skips saving; with changes the
     * live fields are read, saved first, and saveSuccess continues. The type is stored before any
     * request because the callbacks branch on it.
     */
    private void operate(TYPE_OPERATE type) {
        this.type = type;
        // Unchanged content: title, column and body are checked on the server copy, and TIJIAO,
        // QIANFA, SHENHE and TimingQIANFA go straight to the censor strategy without a save.
        if (!isChange) {
            if (detailInfo != null && detailInfo.getData() != null) {
                if (TextUtils.isEmpty(detailInfo.getData().getMainHeader().trim())) {
                    ToastUtils.showToastInCenter(activity, "请输入标题");
                } else if (TextUtils.isEmpty(detailInfo.getData().getMainColumnId())) {
                    ToastUtils.showToastInCenter(activity, "请选择栏目");
                } else if (TextUtils.isEmpty(detailInfo.getData().getCmsH5Content()) ||
                        TextUtils.isEmpty(detailInfo.getData().getCmsH5Content().replace("<p><br></p>", "").replace("&nbsp;", "").trim())) {
                    ToastUtils.showToastInCenter(activity, "请输入正文内容");
                } else {
                    WaitDialog.show(activity, "加载中...");
                    if (type == TYPE_OPERATE.TIJIAO || type == TYPE_OPERATE.QIANFA || type == TYPE_OPERATE.SHENHE ||
                            type == TYPE_OPERATE.TimingQIANFA) {
                        censorStrategyApi.censorStrategy(mainGuid);
                    }

                }
            }
            return;
        }
        // The editor hands back its HTML asynchronously, so all checks and the request run inside
        // the callback. A title is always required; column and body are required only for types
        // other than SAVE, so a plain save can go out without them.
        matterFragment.summer.getHtml(new SummerEdit.GetHtmlListener() {
            @Override
            public void getHtml(String html) {
                if (TextUtils.isEmpty(matterFragment.biaoti.getText().toString().trim()))
                    ToastUtils.showToastInCenter(activity, "请输入标题");
                else if (type != TYPE_OPERATE.SAVE && TextUtils.isEmpty(infoFragment.mainColumnId)) {
                    ToastUtils.showToastInCenter(activity, "请选择栏目");
                } else if (type != TYPE_OPERATE.SAVE && (TextUtils.isEmpty(html) || TextUtils.isEmpty(html.replace("<p><br></p>", "").replace("&nbsp;", "").trim()))) {
                    ToastUtils.showToastInCenter(activity, "请输入正文内容");
                } else {
                    WaitDialog.show(activity, "加载中...");
                    WangyeSaveReq info = new WangyeSaveReq();
                    info.setMainGuid(mainGuid == null ? "" : mainGuid);
                    info.setCmsH5Content(html);
                    // Non-empty image URLs are joined with spaces, trimmed, then spaces become
                    // commas: ["a", "", "b"] gives "a b " then "a,b". The result is written back
                    // to the fragment field as well as the request.
                    if (infoFragment.images != null && infoFragment.images.size() != 0) {
                        infoFragment.cmsLowImage = "";
                        for (String s : infoFragment.images) {
                            if (!TextUtils.isEmpty(s)) {
                                infoFragment.cmsLowImage += s + " ";
                            }
                        }
                        infoFragment.cmsLowImage = infoFragment.cmsLowImage.trim().replace(" ", ",");
                        info.setMainImgSign(new Gson().toJson(infoFragment.mMainImgSignBeanList));
                        // The multi-picture flag counts empty entries too: ["a"] gives 0, while
                        // ["a", ""] gives 1.
                        info.setMainIsMultiPicture(infoFragment.images.size() == 1 ? 0 : 1);
                    } else {
                        infoFragment.cmsLowImage = "";
                    }
                    info.setCmsLowImage(infoFragment.cmsLowImage);
                    info.setCmsSourceUrl(infoFragment.lianjie.getText().toString().trim());
                    info.setCmsSubtitle(infoFragment.fubiaoti.getText().toString().trim());
                    info.setHjColumnName(infoFragment.hjColumnName == null ? "" : infoFragment.hjColumnName);
                    info.setHjColumnId(infoFragment.hjColumnId == null ? "" : infoFragment.hjColumnId);
                    info.setHjIsComment(infoFragment.pinlun.isOpened() ? 1 : 0);
                    // These two request fields are fixed strings for every save from this screen.
                    info.setIsAuto("0");
                    info.setMainAuthor(infoFragment.mainAuthor == null ? "" : infoFragment.mainAuthor);
                    info.setMainColumnId(infoFragment.mainColumnId == null ? "" : infoFragment.mainColumnId);
                    info.setMainColumnName(infoFragment.mainColumnName == null ? "" : infoFragment.mainColumnName);
                    info.setMainFolderId(infoFragment.mainFolderId == null ? "" : infoFragment.mainFolderId);
                    info.setMainFolderName(infoFragment.mainFolderName == null ? "" : infoFragment.mainFolderName);
                    info.setCmsGuid(cmsGuid != null ? cmsGuid : "");
                    info.setMainKeyWords(infoFragment.guanjianci.getText().toString().trim());
                    info.setMainIsOriginal("1");
                    info.setMainHeader(matterFragment.biaoti.getText().toString().trim());
                    info.setMainSources(infoFragment.laiyuan.getText().toString().trim());
                    // The body is sent twice, as HTML and as text stripped by Html2TextUtil.
                    info.setMainTextContent(Html2TextUtil.StripHT(html));
                    info.setMainSummary(infoFragment.zhaiyao.getText().toString().trim());
                    // Answer arrives in saveSuccess or saveFail, which read the stored type.
                    info.setUserColumnIds(WangyeDataUtil.getColumnJson());
                    saveApi.save(info);
                }
            }
        });
    }

    @Override
    public void finish() {
        // The keyboard is hidden before finishing; the empty exit animation must follow
        // super.finish to apply to this close.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
        if (!isFromDetail) {
            overridePendingTransition(R.anim.v_anim_no, R.anim.v_anim_no);
        }
    }

    @Override
    public void getCensorDetailOpition(CensorDetailOpitionInfo opitionInfo) {
        // Empty or missing data leaves opitionInfo null, which keeps the history item hidden.
        if (opitionInfo == null || opitionInfo.getData() == null || opitionInfo.getData().size() == 0) {
            return;
        }
        this.opitionInfo = opitionInfo;
        matterFragment.opition(opitionInfo);
    }

    @Override
    public void success(String msg) {
        // Generic result of the operate requests. A draft tied to this screen is no longer needed
        // once the server accepted the action, so the autosave tick is stopped first and the row
        // deleted; this lookup goes by id alone, without the user filter.
        if (!TextUtils.isEmpty(draftId)) {
            if (handler != null && runnable != null) {
                handler.removeCallbacks(runnable);
            }
            WangyeDraftModel model = mRealm.where(WangyeDraftModel.class).equalTo("id", draftId).findFirst();
            if (model != null) {
                mRealm.beginTransaction();
                model.deleteFromRealm();
                mRealm.commitTransaction();
            }
        }
        WaitDialog.dismiss();
        ToastUtils.showToastInCenter(this, msg);
        // The event goes out before finish() so listening screens can refresh.
        EventBus.getDefault().post(new UpdataVertEvent());
        finish();
    }

    @Override
    public void fail(String msg) {
        // Failure keeps the screen open so the user can retry.
        WaitDialog.fail(this, msg);
    }

    @Override
    protected void onDestroy() {
        // Realm is closed and any pending async write cancelled before the lock calls and upload
        // and FFmpeg shutdown run.
        if (mRealm != null) {
            mRealm.close();
        }
        if (realmAsyncTask != null && !realmAsyncTask.isCancelled()) {
            realmAsyncTask.cancel();
        }
        // Two lockOrUnlock calls with false as the last argument go out on every destroy, the
        // first carrying the privilege list as JSON; they run even when mainGuid is empty.
        operateApi.lockOrUnlock(mainGuid, new Gson().toJson(WangyeDataUtil.getPrivilegeList()), false);
        operateApi.lockOrUnlock(mainGuid, true, false);
        UploadService.stopAllUploads();
        RxFFmpegInvoke.getInstance().exit();
        // Removing the runnable stops further autosave ticks after the screen is gone.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }

    private void showPopu() {
        // A new menu view is built on each open, so visibility is decided from the current fields
        // and no earlier choice carries over.
        View popuView = View.inflate(this, R.layout.v_popumenu_manuscript, null);
        TextView yulanText = popuView.findViewById(R.id.yulan);
        TextView bianjiText = popuView.findViewById(R.id.bianji);
        TextView baocunText = popuView.findViewById(R.id.baocun);
        TextView jiaoduiText = popuView.findViewById(R.id.jiaodui);
        TextView tijiaoText = popuView.findViewById(R.id.tijiao);
        TextView qianfaText = popuView.findViewById(R.id.qianfa);
        TextView shenheText = popuView.findViewById(R.id.shenhe);
        TextView chehuiText = popuView.findViewById(R.id.chehui);
        TextView shenhelishiText = popuView.findViewById(R.id.shenhelishi);
        TextView fenxiangText = popuView.findViewById(R.id.fenxiang);
        TextView shanchuText = popuView.findViewById(R.id.shanchu);
        TextView huifuText = popuView.findViewById(R.id.huifu);
        TextView fanshenheText = popuView.findViewById(R.id.fanshenhe);
        TextView suoText = popuView.findViewById(R.id.suo);
        TextView banbenText = popuView.findViewById(R.id.banben);
        TextView dingshiqianfaText = popuView.findViewById(R.id.dingshiqianfa);
        // Every item routes to onClick, which dispatches on the view id.
        dingshiqianfaText.setOnClickListener(this);
        fanshenheText.setOnClickListener(this);
        suoText.setOnClickListener(this);
        banbenText.setOnClickListener(this);
        yulanText.setOnClickListener(this);
        jiaoduiText.setOnClickListener(this);
        tijiaoText.setOnClickListener(this);
        bianjiText.setOnClickListener(this);
        chehuiText.setOnClickListener(this);
        shanchuText.setOnClickListener(this);
        baocunText.setOnClickListener(this);
        fenxiangText.setOnClickListener(this);
        huifuText.setOnClickListener(this);
        qianfaText.setOnClickListener(this);
        shenheText.setOnClickListener(this);
        shenhelishiText.setOnClickListener(this);
        // With a deleted flag of 0 the menu offers only restore and a delete labelled as
        // permanent; onClick checks the same flag to call the permanent delete.
        if (detailInfo != null && detailInfo.getData() != null && detailInfo.getData().getMainIsDeleted() == 0) {
            huifuText.setVisibility(View.VISIBLE);
            shanchuText.setText("彻底删除");
            shanchuText.setVisibility(View.VISIBLE);
        } else {
            // Edit mode always offers preview and save; the other items depend on whether the item
            // already has a guid.
            if (isEdit) {
                yulanText.setVisibility(View.VISIBLE);
                baocunText.setVisibility(View.VISIBLE);
                //判断草稿还是已提交
                if (!TextUtils.isEmpty(mainGuid)) {
                    // For a saved item, tijiao needs WRITESCRIPTS, status 0 or 3 and the current
                    // user as creator.
                    if (WangyeDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS")) {
                        if ((mainStatu == 0 || mainStatu == 3) && BizInfos.getUserId().equals(mainCreateUserId)) {
                            tijiaoText.setVisibility(View.VISIBLE);
                        }
                    }
                    // With DISTRIBUTE, qianfa appears at status 2 only when
                    // getDistributeSecretFlag() is not 1, and at status 0 or 3 only for the
                    // creator.
                    if (WangyeDataUtil.getPrivilegeList().contains("PID_CMEDIT_DISTRIBUTE")) {
                        if (mainStatu == 2) {
                            if (WangyeDataUtil.getDistributeSecretFlag() != 1) {
                                qianfaText.setVisibility(View.VISIBLE);
                            } else {
                                if (BizInfos.getUserId().equals(mainCreateUserId)) {
                                    if (mainStatu == 0 || mainStatu == 3) {
                                        qianfaText.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } else {
                            if (BizInfos.getUserId().equals(mainCreateUserId)) {
                                if (mainStatu == 0 || mainStatu == 3) {
                                    qianfaText.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                    }
                    // Timed distribution needs the timing setting, DISTRIBUTE, status 2 and a
                    // secret flag other than 1.
                    if (WangyeDataUtil.isTimingDistribute() && WangyeDataUtil.getPrivilegeList().contains("PID_CMEDIT_DISTRIBUTE") && mainStatu == 2) {
                        if (WangyeDataUtil.getDistributeSecretFlag() != 1) {
                            dingshiqianfaText.setVisibility(View.VISIBLE);
                        }
                    }
                    // The jiaodui check is shown only when getLvFuncFlag() returns 1.
                    if (WangyeDataUtil.getLvFuncFlag() == 1) {
                        jiaoduiText.setVisibility(View.VISIBLE);
                    }
                    // Audit is offered only at status 1 and only after canAudit reported true.
                    if (mainStatu == 1 && isAudit) {
                        shenheText.setVisibility(View.VISIBLE);
                    }
                    if (opitionInfo != null) {
                        shenhelishiText.setVisibility(View.VISIBLE);
                    }
                } else {
                    // An item with no guid gets tijiao and qianfa purely from privileges, since it
                    // has no status or owner yet.
                    if (WangyeDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS")) {
                        tijiaoText.setVisibility(View.VISIBLE);
                    }
                    if (WangyeDataUtil.getPrivilegeList().contains("PID_CMEDIT_DISTRIBUTE")) {
                        qianfaText.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (!TextUtils.isEmpty(mainGuid)) {
                    // A locked item offers only history (when present), share and the suo action
                    // that tries to take the lock.
                    if (isLock) {
                        if (opitionInfo != null) {
                            shenhelishiText.setVisibility(View.VISIBLE);
                        }
                        fenxiangText.setVisibility(View.VISIBLE);
                        suoText.setVisibility(View.VISIBLE);
                    } else {
                        // Unlocked preview repeats the edit-mode rules and adds bianji when
                        // isEditPrivilege allows it.
                        if (isEditPrivilege()) {
                            bianjiText.setVisibility(View.VISIBLE);
                        }
                        if (WangyeDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS")) {
                            if ((mainStatu == 0 || mainStatu == 3) && BizInfos.getUserId().equals(mainCreateUserId)) {
                                tijiaoText.setVisibility(View.VISIBLE);
                            }
                        }
                        if (WangyeDataUtil.getPrivilegeList().contains("PID_CMEDIT_DISTRIBUTE")) {
                            if (mainStatu == 2) {
                                if (WangyeDataUtil.getDistributeSecretFlag() != 1) {
                                    qianfaText.setVisibility(View.VISIBLE);
                                } else {
                                    if (BizInfos.getUserId().equals(mainCreateUserId)) {
                                        if (mainStatu == 0 || mainStatu == 3) {
                                            qianfaText.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            } else {
                                if (BizInfos.getUserId().equals(mainCreateUserId)) {
                                    if (mainStatu == 0 || mainStatu == 3) {
                                        qianfaText.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                        if (WangyeDataUtil.isTimingDistribute() && WangyeDataUtil.getPrivilegeList().contains("PID_CMEDIT_DISTRIBUTE") && mainStatu == 2) {
                            if (WangyeDataUtil.getDistributeSecretFlag() != 1) {
                                dingshiqianfaText.setVisibility(View.VISIBLE);
                            }
                        }
                        if (WangyeDataUtil.getLvFuncFlag() == 1) {
                            jiaoduiText.setVisibility(View.VISIBLE);
                        }
                        if (mainStatu == 1 && isAudit) {
                            shenheText.setVisibility(View.VISIBLE);
                        }
                        // Unchanged content offers version, share, delete, revoke and reverse
                        // audit; once the content has changed, save is offered in their place.
                        if (!isChange) {
                            banbenText.setVisibility(View.VISIBLE);
                            fenxiangText.setVisibility(View.VISIBLE);
                            // Delete needs the creator with WRITESCRIPTS at status 0 or 3,
                            // EDITALLSCRIPTS, or DELFINISHSCRIPTS at status 2.
                            if (((mainStatu == 0 || mainStatu == 3) && (WangyeDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS")) && BizInfos.getUserId().equals(mainCreateUserId)) ||
                                    (WangyeDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITALLSCRIPTS")) ||
                                    (mainStatu == 2 && WangyeDataUtil.getPrivilegeList().contains("PID_CMEDIT_DELFINISHSCRIPTS"))) {
                                shanchuText.setVisibility(View.VISIBLE);
                            }
                            // Revoke needs the revoke check, status 1 and the current user as
                            // creator.
                            if (isRevokeManuscript && mainStatu == 1 && BizInfos.getUserId().equals(mainCreateUserId)) {
                                chehuiText.setVisibility(View.VISIBLE);
                            }
                            // Reverse audit needs the detail to allow it with isCanBackCensor 1,
                            // mainIsDistribute 0, and the REAUDIT privilege.
                            if (detailInfo != null && detailInfo.getData() != null && detailInfo.getData().getIsCanBackCensor() == 1 &&
                                    detailInfo.getData().getMainIsDistribute() == 0 && WangyeDataUtil.getPrivilegeList().contains("PID_CMEDIT_REAUDIT")) {
                                fanshenheText.setVisibility(View.VISIBLE);
                            }
                        } else {

                            baocunText.setVisibility(View.VISIBLE);
                        }
                        if (opitionInfo != null) {
                            shenhelishiText.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Preview of an item with no guid offers editing plus the privilege-based
                    // submit and distribute.
                    bianjiText.setVisibility(View.VISIBLE);
                    if (WangyeDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS")) {
                        tijiaoText.setVisibility(View.VISIBLE);
                    }
                    if (WangyeDataUtil.getPrivilegeList().contains("PID_CMEDIT_DISTRIBUTE")) {
                        qianfaText.setVisibility(View.VISIBLE);
                    }
                }
                // Items that duplicate the bottom bar's buttons for the status are removed.
                // Example: a new item keeps status 0, so bianji and tijiao are hidden and only
                // qianfa can remain.
                if (mainStatu == 0 || mainStatu == 3) {
                    bianjiText.setVisibility(View.GONE);
                    tijiaoText.setVisibility(View.GONE);
                } else if (mainStatu == 1) {
                    bianjiText.setVisibility(View.GONE);
                    shenheText.setVisibility(View.GONE);
                } else if (mainStatu == 2) {
                    bianjiText.setVisibility(View.GONE);
                    qianfaText.setVisibility(View.GONE);
                }
            }
        }
        // Kept so the next onClick can dismiss it.
        popupWindow = PopupWindowUtil.showPopuDown(this, popuView, more);
    }

    @Override
    public void saveSuccess(WangyeSaveInfo info) {
        // Ids, status and secondary id are taken from the response; the creator is replaced only
        // when the response names one, so a blank value does not erase a known creator.
        if (info != null && info.getData() != null) {
            mainGuid = info.getData().getMainGuid();
            mainStatu = info.getData().getMainStatus();
            cmsGuid = info.getData().getCmsGuid();
            if (!TextUtils.isEmpty(info.getData().getMainCreateUserId())) {
                mainCreateUserId = info.getData().getMainCreateUserId();
                mainCreateUserName = info.getData().getMainCreateUserName();
            }
        }
        // A plain save ends the screen: the local draft is removed the same way as in success, and
        // the server message is shown, or a fixed text when none came back.
        if (type == TYPE_OPERATE.SAVE) {
            if (!TextUtils.isEmpty(draftId)) {
                if (handler != null && runnable != null) {
                    handler.removeCallbacks(runnable);
                }
                WangyeDraftModel model = mRealm.where(WangyeDraftModel.class).equalTo("id", draftId).findFirst();
                if (model != null) {
                    mRealm.beginTransaction();
                    model.deleteFromRealm();
                    mRealm.commitTransaction();
                }
            }
            WaitDialog.dismiss();
            ToastUtils.showToastInCenter(activity, info != null && !TextUtils.isEmpty(info.getMsg()) ? info.getMsg() : "保存或更新成功!");
            EventBus.getDefault().post(new UpdataVertEvent());
            finish();
        } else if (type == TYPE_OPERATE.TIJIAO || type == TYPE_OPERATE.QIANFA || type == TYPE_OPERATE.SHENHE ||
                type == TYPE_OPERATE.TimingQIANFA) {
            censorStrategyApi.censorStrategy(mainGuid);
        }
    }

    @Override
    public void saveFail(String msg) {
        // Save failures show the server text, while failures on the way to another action show a
        // fixed retry text.
        if (type == TYPE_OPERATE.SAVE) {
            WaitDialog.fail(activity, msg);
        } else {
            WaitDialog.fail(activity, "请求接口失败,请重试");
        }
    }

    @Override
    public void getCensorStrategySuccess(WangyeCensorStrategyInfo info) {
        // Nominator, stepback and chosen reviewer are reset on every result so a pick from an
        // earlier dialog is not reused; only the first strategy item counts, and at status 2 the
        // nominator flag stays 0.
        cstIsNominator = 0;
        cstIsStepback = 0;
        shenherenMoldInfo = null;
        if (info != null && info.getData() != null && info.getData().size() != 0) {
            cstIsStepback = info.getData().get(0).getCstIsStepback();
            if (mainStatu != 2) {
                cstIsNominator = info.getData().get(0).getCstIsNominator();
            }
        }
        // Dispatch by stored type. QIANFA sends guid and column as one-item JSON arrays; SHENHE
        // asks for the new targets; TimingQIANFA sends column first, guid second and "0".
        if (type == TYPE_OPERATE.TIJIAO) {
            tijiao();
        } else if (type == TYPE_OPERATE.QIANFA) {
            targetSystemApi.getTargetSystem("[\"" + mainGuid + "\"]", "[\"" + infoFragment.mainColumnId + "\"]");
        } else if (type == TYPE_OPERATE.SHENHE) {
            newTargetApi.getNewTarget(mainGuid, mainStatu);
        } else if (type == TYPE_OPERATE.TimingQIANFA) {
            mCreTargetSystemArrApi.getCreTargetSys("[\"" + infoFragment.mainColumnId + "\"]", "[\"" + mainGuid + "\"]", "0");
        }

    }


    @Override
    public void getCensorStrategyFail(String msg) {
        // The wait dialog turns into the error, ending the chain.
        WaitDialog.fail(activity, msg);
    }

    @Override
    public void targetSystemSuccess(WangyeTargetSystemInfo info) {
        // Both lists are rebuilt from the response; null or empty parts leave them empty.
        cmsTargetListBeans.clear();
        creTargetListBeans.clear();
        if (info != null && info.getData() != null && info.getData().getCmsTargetList() != null && info.getData().getCmsTargetList().size() != 0) {
            cmsTargetListBeans.addAll(info.getData().getCmsTargetList());
        }
        if (info != null && info.getData() != null && info.getData().getCreTargetList() != null && info.getData().getCreTargetList().size() != 0) {
            creTargetListBeans.addAll(info.getData().getCreTargetList());
        }
        // Distribute flag 3 uses the channel-based dialog and first fetches channels with "1,2";
        // any other flag goes straight to the target-system dialog.
        if (WangyeDataUtil.getDistributeFlag() != 3) {
            qianfa();
        } else {
            channelsApi.getChannels("1,2");
        }
    }

    @Override
    public void targetSystemFail(String msg) {
        WaitDialog.fail(activity, msg);
    }

    @Override
    public void getChannelsSuccess(ChannelsInfo info) {
        // A channel is kept when its id equals a cre target's service name with "CMS_" removed: a
        // name CMS_12 matches channel id 12 because "12".equals(12 + ""). With no cre targets the
        // list stays empty.
        channelListBeans.clear();
        if (creTargetListBeans.size() != 0) {
            if (info != null && info.getData() != null && info.getData().getChannelList() != null && info.getData().getChannelList().size() != 0) {
                for (WangyeTargetSystemInfo.DataBean.CreTargetListBean bean : creTargetListBeans) {
                    for (ChannelsInfo.DataBean.ChannelListBean bean1 : info.getData().getChannelList()) {
                        if (bean.getCreServiceName() != null && bean.getCreServiceName().replace("CMS_", "").equals(bean1.getChannelId() + "")) {
                            channelListBeans.add(bean1);
                        }
                    }
                }
            }
        }
        // qianfa reports the empty case itself with its configure-targets message.
        qianfa();
    }

    @Override
    public void getChannelsFail(String msg) {
        WaitDialog.fail(activity, msg);
    }

    private void tijiao() {
        // Without a required reviewer the submit goes out at once with empty target arrays;
        // otherwise the wait dialog closes and a dialog asks for a reviewer.
        if (cstIsNominator == 0) {
            Map<String, Object> params = new HashMap<>();
            params.put("targetSystemIds", "[]");
            params.put("targetSystemNames", "[]");
            params.put("censorAuditor", "");
            params.put("mainGuid", mainGuid);
            params.put("orgCode", BizInfos.getOrgCode());
            params.put("distributeFlag", WangyeDataUtil.getDistributeFlag());
            operateApi.submitManuscript(params);
        } else {
            WaitDialog.dismiss();
            FullScreenDialog.show(activity, R.layout.v_view_operate, new FullScreenDialog.OnBindView() {
                @Override
                public void onBind(FullScreenDialog dialog, View contentView) {
                    // Shows the shared submit section and reviewer row; view1 is hidden and view2
                    // shown for this layout.
                    contentView.findViewById(R.id.dialog_l_tijiao_qianfa).setVisibility(View.VISIBLE);
                    contentView.findViewById(R.id.dialog_l_person).setVisibility(View.VISIBLE);
                    contentView.findViewById(R.id.view1).setVisibility(View.GONE);
                    contentView.findViewById(R.id.view2).setVisibility(View.VISIBLE);
                    dialog_shenheren = contentView.findViewById(R.id.dialog_shenheren);
                    dialog_shenheren.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The picker gets the current choice so it can show it; its result
                            // sets shenherenMoldInfo and the label in onActivityResult.
                            startActivityForResult(new Intent(activity, WangyeCensorPersonActivity.class)
                                    .putExtra("mainGuid", mainGuid)
                                    .putExtra("columnId", infoFragment.mainColumnId)
                                    .putExtra("mold", shenherenMoldInfo), SHENHEREN_CODE);
                        }
                    });
                    contentView.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog stays open until a reviewer is picked; it closes only
                            // after the request is sent.
                            if (shenherenMoldInfo == null) {
                                ToastUtils.showToastInCenter(activity, "请选择审核人");
                            } else {
                                WaitDialog.show(activity, "加载中...");
                                Map<String, Object> params = new HashMap<>();
                                params.put("targetSystemIds", "[]");
                                params.put("targetSystemNames", "[]");
                                params.put("censorAuditor", shenherenMoldInfo.getName());
                                params.put("censorAuditorId", shenherenMoldInfo.getId());
                                params.put("mainGuid", mainGuid);
                                params.put("orgCode", BizInfos.getOrgCode());
                                params.put("distributeFlag", WangyeDataUtil.getDistributeFlag());
                                operateApi.submitManuscript(params);
                                dialog.doDismiss();
                            }

                        }
                    });
                }
            }).setCancelButton("取消").setTitle("提交");
        }

    }

    private void qianfa() {
        // Flag 3 builds the channel dialog from channelListBeans; every other flag uses the cms
        // and cre target lists.
        if (WangyeDataUtil.getDistributeFlag() == 3) {
            if (channelListBeans.size() == 0) {
                WaitDialog.fail(activity, "请先配置签发目标");
            } else {
                WaitDialog.dismiss();
                FullScreenDialog.show(activity, R.layout.v_view_operate, new FullScreenDialog.OnBindView() {
                    @Override
                    public void onBind(FullScreenDialog dialog, View contentView) {
                        contentView.findViewById(R.id.dialog_l_tijiao_qianfa).setVisibility(View.VISIBLE);
                        // The reviewer row appears only when a reviewer is required and the item
                        // is at status 0 or 3.
                        if (cstIsNominator != 0) {
                            if (mainStatu == 0 || mainStatu == 3) {
                                contentView.findViewById(R.id.dialog_l_person).setVisibility(View.VISIBLE);
                                contentView.findViewById(R.id.view1).setVisibility(View.GONE);
                                contentView.findViewById(R.id.view2).setVisibility(View.VISIBLE);
                                dialog_shenheren = contentView.findViewById(R.id.dialog_shenheren);
                                dialog_shenheren.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivityForResult(new Intent(activity, WangyeCensorPersonActivity.class)
                                                .putExtra("mainGuid", mainGuid)
                                                .putExtra("columnId", infoFragment.mainColumnId)
                                                .putExtra("mold", shenherenMoldInfo), SHENHEREN_CODE);
                                    }
                                });
                            }
                        }
                        if (channelListBeans.size() != 0) {
                            RecyclerView recyclerView = contentView.findViewById(R.id.dialog_recycler);
                            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                            channelsAdapter = new ChannelsAdapter(activity, channelListBeans);
                            recyclerView.setAdapter(channelsAdapter);
                            // A tap flips the channel's checked flag; the right-side control opens
                            // ChannelsActivity, whose result merges column, category and mould
                            // lists back by channel id.
                            channelsAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<ChannelsInfo.DataBean.ChannelListBean>() {
                                @Override
                                public void onItemClick(ViewGroup parent, View view, ChannelsInfo.DataBean.ChannelListBean data, int position) {
                                    data.setChecked(!data.isChecked());
                                    channelsAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public boolean onItemLongClick(ViewGroup parent, View view, ChannelsInfo.DataBean.ChannelListBean data, int position) {
                                    return false;
                                }
                            });
                            channelsAdapter.setOnClickRightListener(new ChannelsAdapter.OnClickRightListener() {
                                @Override
                                public void onClickRight(ChannelsInfo.DataBean.ChannelListBean info) {
                                    startActivityForResult(new Intent(activity, ChannelsActivity.class)
                                            .putExtra("channels", info)
                                            .putExtra("ADDRESS", WangyeDataUtil.getBaseUrl()), CHANNELS_CODE);
                                }
                            });
                        }
                        contentView.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Collects every checked channel. For each, the first checked
                                // column, category and mould are used, and the mould falls back to
                                // the channel's own distrMould. A channel whose column list is
                                // non-empty but has nothing checked is named in sb for a warning.
                                StringBuilder sb = new StringBuilder();
                                ArrayList<BatchDistributeToPlatformReq.ChannelListBean> channel = new ArrayList<>();
                                if (channelListBeans != null && channelListBeans.size() != 0) {
                                    for (ChannelsInfo.DataBean.ChannelListBean bean : channelListBeans) {
                                        if (bean.isChecked()) {
                                            // 有栏目可选但未选中任何栏目
                                            boolean isEmpty = false;
                                            BatchDistributeToPlatformReq.ChannelListBean base = new BatchDistributeToPlatformReq.ChannelListBean();
                                            base.setChannelName(bean.getChannelName());
                                            base.setChannelId(bean.getChannelId() + "");
                                            base.setChannelType(bean.getChannelType());
                                            base.setDistrMould(bean.getDistrMould());
                                            if (bean.getColumnList() != null && bean.getColumnList().size() != 0) {
                                                isEmpty = true;
                                                for (ChannelsInfo.DataBean.ChannelListBean.ColumnListBean bean1 : bean.getColumnList()) {
                                                    if (bean1.isChecked()) {
                                                        base.setDistrColumn(bean1.getColumnId());
                                                        base.setDistrColumnName(bean1.getColumnName());
                                                        isEmpty = false;
                                                        break;
                                                    }
                                                }
                                            }
                                            if (bean.getCategoryList() != null && bean.getCategoryList().size() != 0) {
                                                for (ChannelsInfo.DataBean.ChannelListBean.CategoryListBean bean1 : bean.getCategoryList()) {
                                                    if (bean1.isChecked()) {
                                                        base.setDistrCategory(bean1.getCategoryId());
                                                        break;
                                                    }
                                                }
                                            }
                                            if (bean.getMoulds() != null && bean.getMoulds().size() != 0) {
                                                for (ChannelsInfo.DataBean.ChannelListBean.MouldsBean bean1 : bean.getMoulds()) {
                                                    if (bean1.isChecked()) {
                                                        base.setDistrMould(bean1.getId());
                                                        break;
                                                    }
                                                }
                                            }
                                            channel.add(base);
                                            if (isEmpty) {
                                                sb.append(bean.getChannelName()).append(" ");
                                            }
                                        }
                                    }
                                }
                                // Nothing checked keeps the dialog open with a prompt.
                                if (channel.size() == 0) {
                                    ToastUtils.showToastInCenter(activity, "请选择签发目标");
                                } else {
                                    // At status 0 or 3 the channels go with the submit request and
                                    // the reviewer, if one is required and picked; other statuses
                                    // send a batch distribute for this one guid.
                                    if (mainStatu == 0 || mainStatu == 3) {
                                        if (cstIsNominator != 0 && shenherenMoldInfo == null) {
                                            ToastUtils.showToastInCenter(activity, "请选择审核人");
                                        } else {
                                            Map<String, Object> params = new HashMap<>();
                                            if (shenherenMoldInfo != null) {
                                                params.put("censorAuditor", shenherenMoldInfo.getName());
                                                params.put("censorAuditorId", shenherenMoldInfo.getId());
                                            } else {
                                                params.put("censorAuditor", "");
                                                params.put("censorAuditorId", "");
                                            }
                                            params.put("targetSystemIds", "[]");
                                            params.put("targetSystemNames", "[]");
                                            params.put("channelList", new Gson().toJson(channel));
                                            params.put("mainGuid", mainGuid);
                                            params.put("orgCode", BizInfos.getOrgCode());
                                            params.put("distributeFlag", WangyeDataUtil.getDistributeFlag());
                                            if (!TextUtils.isEmpty(sb.toString().trim())) {
                                                // Names of channels without a chosen column are
                                                // shown in red, joined with commas, and the user
                                                // must confirm before the request goes out.
                                                MessageDialog.show(activity, "提示", Html.fromHtml("\"" + "<font color='red'>" + sb.toString().trim().replace(" ", ",") + "</font>" + "\"" + "未选择栏目是否继续签发?"), "继续", "取消")
                                                        .setOkButton(new OnDialogButtonClickListener() {
                                                            @Override
                                                            public boolean onClick(AbstractDefineDialog messageDialog, View v) {
                                                                dialog.doDismiss();
                                                                WaitDialog.show(activity, "加载中...");
                                                                operateApi.submitManuscript(params);
                                                                return false;
                                                            }
                                                        }).setButtonOrientation(0);
                                            } else {
                                                dialog.doDismiss();
                                                WaitDialog.show(activity, "加载中...");
                                                operateApi.submitManuscript(params);
                                            }

                                        }
                                    } else {
                                        BatchDistributeToPlatformReq req = new BatchDistributeToPlatformReq();
                                        req.setChannelList(channel);
                                        ArrayList<String> guids = new ArrayList<>();
                                        guids.add(mainGuid);
                                        req.setMainGuids(guids);
                                        if (!TextUtils.isEmpty(sb.toString().trim())) {
                                            MessageDialog.show(activity, "提示", Html.fromHtml("\"" + "<font color='red'>" + sb.toString().trim().replace(" ", ",") + "</font>" + "\"" + "未选择栏目是否继续签发?"), "继续", "取消")
                                                    .setOkButton(new OnDialogButtonClickListener() {
                                                        @Override
                                                        public boolean onClick(AbstractDefineDialog messageDialog, View v) {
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
                            }
                        });
                    }
                }).setCancelButton("取消").setTitle("签发");
            }

        } else {
            // Flag 1 with no targets fails, and so does any status other than 0 or 3 with no
            // targets.
            if (WangyeDataUtil.getDistributeFlag() == 1 && cmsTargetListBeans.size() == 0 && creTargetListBeans.size() == 0) {
                WaitDialog.fail(activity, "请先配置签发目标");
            } else if ((mainStatu != 0 && mainStatu != 3) && cmsTargetListBeans.size() == 0 && creTargetListBeans.size() == 0) {
                WaitDialog.fail(activity, "请先配置签发目标");
            } else if (((mainStatu == 0 || mainStatu == 3) && cstIsNominator == 0) && cmsTargetListBeans.size() == 0 && creTargetListBeans.size() == 0) {
                Map<String, Object> params = new HashMap<>();
                params.put("targetSystemIds", "[]");
                params.put("targetSystemNames", "[]");
                params.put("censorAuditor", "");
                params.put("mainGuid", mainGuid);
                params.put("orgCode", BizInfos.getOrgCode());
                params.put("distributeFlag", WangyeDataUtil.getDistributeFlag());
                operateApi.submitManuscript(params);
            } else {
                WaitDialog.dismiss();
                // Cms targets come first, then cre targets, each as a MoldInfo holding name and
                // guid for the selectable list.
                ArrayList<MoldInfo> qianfaMoldInfo = new ArrayList<>();
                if (cmsTargetListBeans.size() != 0) {
                    for (WangyeTargetSystemInfo.DataBean.CmsTargetListBean bean : cmsTargetListBeans) {
                        MoldInfo moldInfo = new MoldInfo();
                        moldInfo.setName(bean.getCmsTargetName());
                        moldInfo.setId(bean.getCmsTargetGuid());
                        qianfaMoldInfo.add(moldInfo);
                    }
                }
                if (creTargetListBeans.size() != 0) {
                    for (WangyeTargetSystemInfo.DataBean.CreTargetListBean bean : creTargetListBeans) {
                        MoldInfo moldInfo = new MoldInfo();
                        moldInfo.setName(bean.getCreTargetName());
                        moldInfo.setId(bean.getCreTargetGuid());
                        qianfaMoldInfo.add(moldInfo);
                    }
                }
                FullScreenDialog.show(activity, R.layout.v_view_operate, new FullScreenDialog.OnBindView() {
                    @Override
                    public void onBind(FullScreenDialog dialog, View contentView) {
                        contentView.findViewById(R.id.dialog_l_tijiao_qianfa).setVisibility(View.VISIBLE);
                        if (cstIsNominator != 0) {
                            if (mainStatu == 0 || mainStatu == 3) {
                                contentView.findViewById(R.id.dialog_l_person).setVisibility(View.VISIBLE);
                                contentView.findViewById(R.id.view1).setVisibility(View.GONE);
                                contentView.findViewById(R.id.view2).setVisibility(View.VISIBLE);
                                dialog_shenheren = contentView.findViewById(R.id.dialog_shenheren);
                                dialog_shenheren.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivityForResult(new Intent(activity, WangyeCensorPersonActivity.class)
                                                .putExtra("mainGuid", mainGuid)
                                                .putExtra("columnId", infoFragment.mainColumnId)
                                                .putExtra("mold", shenherenMoldInfo), SHENHEREN_CODE);
                                    }
                                });
                            }
                        }
                        if (qianfaMoldInfo.size() != 0) {
                            RecyclerView recyclerView = contentView.findViewById(R.id.dialog_recycler);
                            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                            WangyeSystemAdapter adapter = new WangyeSystemAdapter(activity, qianfaMoldInfo);
                            recyclerView.setAdapter(adapter);
                            adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<MoldInfo>() {
                                @Override
                                public void onItemClick(ViewGroup parent, View view, MoldInfo data, int position) {
                                    data.setChecked(!data.isChecked());
                                    adapter.notifyDataSetChanged();
                                }

                                @Override
                                public boolean onItemLongClick(ViewGroup parent, View view, MoldInfo data, int position) {
                                    return false;
                                }
                            });
                        }
                        contentView.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Status 0 or 3 submits with the checked targets, and a reviewer
                                // when required. When the list has entries at least one must be
                                // checked; an empty list submits with "[]" for both arrays.
                                if (mainStatu == 0 || mainStatu == 3) {
                                    if (cstIsNominator != 0 && shenherenMoldInfo == null) {
                                        ToastUtils.showToastInCenter(activity, "请选择审核人");
                                        return;
                                    } else {
                                        ArrayList<String> ids = new ArrayList<>();
                                        ArrayList<String> names = new ArrayList<>();
                                        if (qianfaMoldInfo.size() != 0) {
                                            for (MoldInfo info : qianfaMoldInfo) {
                                                if (info.isChecked()) {
                                                    ids.add(info.getId());
                                                    names.add(info.getName());
                                                }
                                            }
                                            if (ids.size() == 0) {
                                                ToastUtils.showToastInCenter(activity, "请选择签发目标");
                                                return;
                                            }
                                        }
                                        Map<String, Object> params = new HashMap<>();
                                        params.put("targetSystemIds", new Gson().toJson(ids));
                                        params.put("targetSystemNames", new Gson().toJson(names));
                                        if (shenherenMoldInfo != null) {
                                            params.put("censorAuditor", shenherenMoldInfo.getName());
                                            params.put("censorAuditorId", shenherenMoldInfo.getId());
                                        } else {
                                            params.put("censorAuditor", "");
                                            params.put("censorAuditorId", "");
                                        }
                                        params.put("mainGuid", mainGuid);
                                        params.put("orgCode", BizInfos.getOrgCode());
                                        params.put("distributeFlag", WangyeDataUtil.getDistributeFlag());
                                        WaitDialog.show(activity, "加载中...");
                                        operateApi.submitManuscript(params);
                                    }
                                } else {
                                    // Other statuses always need a checked target and send a batch
                                    // distribute: ids ["t1","t2"] go out as targetIds with the
                                    // names in the same order.
                                    ArrayList<String> ids = new ArrayList<>();
                                    ArrayList<String> names = new ArrayList<>();
                                    for (MoldInfo info : qianfaMoldInfo) {
                                        if (info.isChecked()) {
                                            ids.add(info.getId());
                                            names.add(info.getName());
                                        }
                                    }
                                    if (ids.size() == 0) {
                                        ToastUtils.showToastInCenter(activity, "请选择签发目标");
                                        return;
                                    }
                                    Map<String, Object> params = new HashMap<>();
                                    params.put("mainGuids", new Gson().toJson(new String[]{mainGuid}));
                                    params.put("orgCode", BizInfos.getOrgCode());
                                    params.put("targetIds", new Gson().toJson(ids));
                                    params.put("targetNames", new Gson().toJson(names));
                                    params.put("censorAuditor", "");
                                    params.put("censorAuditorId", "");
                                    WaitDialog.show(activity, "加载中...");
                                    operateApi.batchDistribute(params);
                                }
                                // Reached only when no validation return fired, so the dialog
                                // closes only after a request is sent.
                                dialog.doDismiss();
                            }
                        });
                    }
                }).setCancelButton("取消").setTitle("签发");
            }
        }


    }


    @Override
    public void getNewTarget(WangyeNewTargetInfo info) {
        // Kept for shenhe(), which lists these targets in its dialog.
        this.newTargetInfo = info;
        shenhe();
    }

    private void shenhe() {
        // The audit dialog lists the targets and an opinion box; pass sends censorResultType 2 and
        // back sends 3, each with the opinion, stepback flag and the nominator fields, empty when
        // none is picked.
        WaitDialog.dismiss();
        FullScreenDialog.show(activity, R.layout.v_view_operate, new FullScreenDialog.OnBindView() {
            @Override
            public void onBind(FullScreenDialog dialog, View contentView) {
                contentView.findViewById(R.id.dialog_l_shenhe).setVisibility(View.VISIBLE);
                EditText dialog_yijian = contentView.findViewById(R.id.dialog_yijian);
                TextView dialog_qfmb = contentView.findViewById(R.id.dialog_qfmb);
                StringBuilder targets = new StringBuilder();
                // Each target is followed by a line break and five em spaces so the next name
                // lines up under the first one after the label; with no targets a fixed text is
                // shown instead.
                targets.append("<font color='black'>" + "签发目标：" + "</font>");
                if (newTargetInfo != null && newTargetInfo.getData() != null && newTargetInfo.getData().getList() != null && newTargetInfo.getData().getList().size() != 0) {
                    for (WangyeNewTargetInfo.DataBean.ListBean bean : newTargetInfo.getData().getList()) {
                        targets.append(bean.getManuscriptTargetName());
                        if (!TextUtils.isEmpty(bean.getMainStrReserve2())) {
                            targets.append("(" + "栏目:" + bean.getMainStrReserve2() + ")");
                        }
                        targets.append("<br>" + "&emsp;&emsp;&emsp;&emsp;&emsp;");
                    }
                } else {
                    targets.append("未选择");
                }
                dialog_qfmb.setText(Html.fromHtml(targets.toString()));
                // The reviewer row shows when the strategy requires one, but neither button here
                // blocks when none is picked.
                if (cstIsNominator != 0) {
                    contentView.findViewById(R.id.dialog_l_person).setVisibility(View.VISIBLE);
                    dialog_shenheren = contentView.findViewById(R.id.dialog_shenheren);
                    dialog_shenheren.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResult(new Intent(activity, WangyeCensorPersonActivity.class)
                                    .putExtra("mainGuid", mainGuid)
                                    .putExtra("columnId", infoFragment.mainColumnId)
                                    .putExtra("mold", shenherenMoldInfo), SHENHEREN_CODE);
                        }
                    });
                }
                contentView.findViewById(R.id.dialog_pass).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("mainGuid", mainGuid);
                        params.put("censorResultType", 2);
                        params.put("censorOpinion", dialog_yijian.getText().toString());
                        params.put("cstIsStepback", cstIsStepback);
                        params.put("orgCode", BizInfos.getOrgCode());
                        if (shenherenMoldInfo != null) {
                            params.put("nominator", shenherenMoldInfo.getName());
                            params.put("nominatorId", shenherenMoldInfo.getId());
                        } else {
                            params.put("nominator", "");
                            params.put("nominatorId", "");
                        }
                        operateApi.auditManuscript(params);
                        dialog.doDismiss();
                    }
                });
                contentView.findViewById(R.id.dialog_back).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("mainGuid", mainGuid);
                        params.put("censorResultType", 3);
                        params.put("censorOpinion", dialog_yijian.getText().toString());
                        params.put("cstIsStepback", cstIsStepback);
                        params.put("orgCode", BizInfos.getOrgCode());
                        if (shenherenMoldInfo != null) {
                            params.put("nominator", shenherenMoldInfo.getName());
                            params.put("nominatorId", shenherenMoldInfo.getId());
                        } else {
                            params.put("nominator", "");
                            params.put("nominatorId", "");
                        }
                        operateApi.auditManuscript(params);
                        dialog.doDismiss();
                    }
                });
            }
        }).setCancelButton("取消").setTitle("审核意见");
    }

    @Override
    public void onBackPressed() {
        // Changed content opens a two-item menu: save and exit from detail mode, store-draft and
        // exit otherwise. Unchanged content leaves normally.
        if (isChange) {
            String[] info;
            if (isFromDetail) {
                info = new String[]{"保存", "退出编辑"};
            } else {
                info = new String[]{"存草稿", "退出编辑"};
            }
            BottomMenu.show(activity, info, new OnBottomMenuItemClickListener() {
                @Override
                public void onClick(String text, int index) {
                    // Stops the autosave tick, then writes the draft once in an async transaction
                    // and leaves only after it succeeds, posting the refresh event; on failure the
                    // screen stays open with a toast.
                    if ("存草稿".equals(text)) {
                        if (handler != null && runnable != null) {
                            handler.removeCallbacks(runnable);
                        }
                        matterFragment.summer.getHtml(new SummerEdit.GetHtmlListener() {
                            @Override
                            public void getHtml(String html) {
                                realmAsyncTask = mRealm.executeTransactionAsync(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        WangyeDraftModel model = null;
                                        // The draftId and mainGuid lookups are limited to the
                                        // current userId, the same lookup as the autosave tick.
                                        if (!TextUtils.isEmpty(draftId)) {
                                            model = realm.where(WangyeDraftModel.class).equalTo("id", draftId).equalTo("userId", BizInfos.getUserId()).findFirst();
                                        }
                                        if (model == null && !TextUtils.isEmpty(mainGuid)) {
                                            model = realm.where(WangyeDraftModel.class).equalTo("mainGuid", mainGuid).equalTo("userId", BizInfos.getUserId()).findFirst();
                                        }
                                        // A new row here gets a random id that is not stored in
                                        // draftId, unlike the autosave path.
                                        if (model == null) {

                                            model = realm.createObject(WangyeDraftModel.class, UUID.randomUUID().toString());
                                        }
                                        model.setUserId(BizInfos.getUserId());
                                        if (TextUtils.isEmpty(mainCreateUserId)) {
                                            model.setMainCreateUserId(BizInfos.getUserId());
                                            model.setMainCreateUserName(BizInfos.getUserName());
                                        } else {
                                            model.setMainCreateUserId(mainCreateUserId);
                                            model.setMainCreateUserName(mainCreateUserName);
                                        }
                                        model.setMainGuid(mainGuid);
                                        model.setMainStatus(mainStatu);
                                        model.setMainAuthor(infoFragment.mainAuthor);
                                        model.setMainColumnId(infoFragment.mainColumnId);
                                        model.setMainColumnName(infoFragment.mainColumnName);
                                        model.setMainFolderId(infoFragment.mainFolderId);
                                        model.setMainFolderName(infoFragment.mainFolderName);
                                        model.setMainHeader(matterFragment.biaoti.getText().toString().trim());
                                        model.setMainKeyWords(infoFragment.guanjianci.getText().toString().trim());
                                        model.setMainSources(infoFragment.laiyuan.getText().toString().trim());
                                        model.setCmsH5Content(html);
                                        if (infoFragment.images != null && infoFragment.images.size() != 0) {
                                            infoFragment.cmsLowImage = "";
                                            for (String s : infoFragment.images) {
                                                if (!TextUtils.isEmpty(s)) {
                                                    infoFragment.cmsLowImage += s + " ";
                                                }
                                            }
                                            infoFragment.cmsLowImage = infoFragment.cmsLowImage.trim().replace(" ", ",");
                                        } else {
                                            infoFragment.cmsLowImage = "";
                                        }
                                        model.setCmsLowImage(infoFragment.cmsLowImage);
                                        model.setCmsSourceUrl(infoFragment.lianjie.getText().toString().trim());
                                        model.setMainSummary(infoFragment.zhaiyao.getText().toString());
                                        model.setCmsSubtitle(infoFragment.fubiaoti.getText().toString().trim());
                                        model.setLastModifTime(System.currentTimeMillis());
                                        model.setHjColumnName(infoFragment.hjColumnName == null ? "" : infoFragment.hjColumnName);
                                        model.setHjColumnId(infoFragment.hjColumnId == null ? "" : infoFragment.hjColumnId);
                                        model.setHjIsComment(infoFragment.pinlun.isOpened() ? 1 : 0);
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
                        // Leaves without writing; a draft already written by autosave stays in
                        // Realm.
                        finish();
                    } else if ("保存".endsWith(text)) {
                        // Detail mode saves to the server through the normal save path, which
                        // finishes the screen on success.
                        operate(TYPE_OPERATE.SAVE);
                    }
                }
            });

        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reviewer picker returns a list of which only the first entry is used; an empty list
        // clears the choice. The label belongs to whichever operate dialog was bound last.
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
            // Column, category and mould lists are copied onto the channel with the same id, so
            // the checked choices from the settings screen are what the distribute dialog later
            // reads.
            ChannelsInfo.DataBean.ChannelListBean bean = data.getParcelableExtra("channels");
            if (bean != null && channelListBeans != null && channelListBeans.size() != 0) {
                for (ChannelsInfo.DataBean.ChannelListBean bean1 : channelListBeans) {
                    if (bean1.getChannelId() == bean.getChannelId()) {
                        bean1.setColumnList(bean.getColumnList());
                        bean1.setCategoryList(bean.getCategoryList());
                        bean1.setMoulds(bean.getMoulds());
                    }
                }
            }
            if (channelsAdapter != null) {
                channelsAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == SHARE_CODE && resultCode == RESULT_OK) {
            ToastUtils.showToastInCenter(activity, "分享成功");
        } else if (requestCode == MARK_CODE && resultCode == RESULT_OK && data != null) {
            // A version chosen on the version screen replaces the body in detailInfo; the body
            // fragment is rebuilt from it and the left-button branch of onClick switches to edit
            // mode with isChange set.
            String content = data.getStringExtra("result");
            if (detailInfo != null && detailInfo.getData() != null) {
                WangyeDetailInfo.DataBean bean = detailInfo.getData();
                bean.setCmsH5Content(content);
                detailInfo.setData(bean);
                matterFragment.init(detailInfo);
                onClick(leftOperate);
            }
        }

    }


    private void showBottomOperate() {
        // With a deleted flag of 0 the bar keeps its current visibility and buttons. Otherwise it
        // becomes visible, and each button is either enabled with its active icon, dark text and
        // onClick, or disabled with a grey icon and text and no listener; a lock disables both.
        if (detailInfo != null && detailInfo.getData() != null && detailInfo.getData().getMainIsDeleted() == 0) {
            return;
        }
        bottomOperate.setVisibility(View.VISIBLE);
        // Status 0 or 3: edit for the creator with WRITESCRIPTS or for EDITALLSCRIPTS, submit only
        // for the creator with WRITESCRIPTS.
        if (mainStatu == 0 || mainStatu == 3) {
            if (isLock || !((WangyeDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS") && BizInfos.getUserId().equals(mainCreateUserId))
                    || (WangyeDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITALLSCRIPTS")))) {
                leftImage.setImageResource(R.drawable.v_bianji_disable);
                leftText.setText("编辑");
                leftText.setTextColor(ContextCompat.getColor(activity, R.color.color_BBBBBB));
                leftOperate.setOnClickListener(null);
            } else {
                leftImage.setImageResource(R.drawable.v_bianji3);
                leftText.setText("编辑");
                leftText.setTextColor(ContextCompat.getColor(activity, R.color.color_333333));
                leftOperate.setOnClickListener(this::onClick);
            }
            if (isLock || !(WangyeDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS") && BizInfos.getUserId().equals(mainCreateUserId))) {
                rightImage.setImageResource(R.drawable.v_tijiao_disable);
                rightText.setText("提交");
                rightText.setTextColor(ContextCompat.getColor(activity, R.color.color_BBBBBB));
                rightOperate.setOnClickListener(null);
            } else {
                rightImage.setImageResource(R.drawable.v_tijiao3);
                rightText.setText("提交");
                rightText.setTextColor(ContextCompat.getColor(activity, R.color.color_333333));
                rightOperate.setOnClickListener(this::onClick);
            }
        } else if (mainStatu == 1) {
            // Status 1: edit with EDITALLSCRIPTS, EDITAUDITSCRIPTS, or EDITCOLUMNSCRIPTS for a
            // column the user has; audit needs isAudit. This branch reads detailInfo.getData()
            // directly, so a loaded detail is expected at status 1.
            boolean isUserHasCurrentColumn = false;
            if (WangyeDataUtil.getUserColumn() != null && WangyeDataUtil.getUserColumn().size() != 0) {
                for (MoldInfo bean : WangyeDataUtil.getUserColumn()) {
                    if (TextUtils.equals(bean.getId(), detailInfo.getData().getMainColumnId())) {
                        isUserHasCurrentColumn = true;
                        break;
                    }
                }
            }
            if (isLock || !((WangyeDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITALLSCRIPTS")) ||
                    (WangyeDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITCOLUMNSCRIPTS") && isUserHasCurrentColumn) ||
                    (WangyeDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITAUDITSCRIPTS")))) {
                leftImage.setImageResource(R.drawable.v_bianji_disable);
                leftText.setText("编辑");
                leftText.setTextColor(ContextCompat.getColor(activity, R.color.color_BBBBBB));
                leftOperate.setOnClickListener(null);
            } else {
                leftImage.setImageResource(R.drawable.v_bianji3);
                leftText.setText("编辑");
                leftText.setTextColor(ContextCompat.getColor(activity, R.color.color_333333));
                leftOperate.setOnClickListener(this::onClick);
            }
            if (isLock || !isAudit) {
                rightImage.setImageResource(R.drawable.v_shenhe_disable);
                rightText.setText("审核");
                rightText.setTextColor(ContextCompat.getColor(activity, R.color.color_BBBBBB));
                rightOperate.setOnClickListener(null);
            } else {
                rightImage.setImageResource(R.drawable.v_shenhe3);
                rightText.setText("审核");
                rightText.setTextColor(ContextCompat.getColor(activity, R.color.color_333333));
                rightOperate.setOnClickListener(this::onClick);
            }
        } else if (mainStatu == 2) {
            // Status 2: edit with EDITALLSCRIPTS or EDITFINISHSCRIPTS; distribute with DISTRIBUTE
            // and a secret flag other than 1. Other status values leave the buttons unchanged.
            if (isLock || !((WangyeDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITALLSCRIPTS")) ||
                    (WangyeDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITFINISHSCRIPTS")))) {
                leftImage.setImageResource(R.drawable.v_bianji_disable);
                leftText.setText("编辑");
                leftText.setTextColor(ContextCompat.getColor(activity, R.color.color_BBBBBB));
                leftOperate.setOnClickListener(null);
            } else {
                leftImage.setImageResource(R.drawable.v_bianji3);
                leftText.setText("编辑");
                leftText.setTextColor(ContextCompat.getColor(activity, R.color.color_333333));
                leftOperate.setOnClickListener(this::onClick);
            }

            if (isLock || !(WangyeDataUtil.getPrivilegeList().contains("PID_CMEDIT_DISTRIBUTE") && WangyeDataUtil.getDistributeSecretFlag() != 1)) {
                rightImage.setImageResource(R.drawable.v_qianfa_disable);
                rightText.setText("签发");
                rightText.setTextColor(ContextCompat.getColor(activity, R.color.color_BBBBBB));
                rightOperate.setOnClickListener(null);
            } else {
                rightImage.setImageResource(R.drawable.v_qianfa3);
                rightText.setText("签发");
                rightText.setTextColor(ContextCompat.getColor(activity, R.color.color_333333));
                rightOperate.setOnClickListener(this::onClick);
            }

        }
    }

    /**
     * 自动保存草稿
     *
     * @param loop 是否每5秒循环保存
     */
    private void autoSave(boolean loop) {
        // The Handler is created on the thread of the first call, the UI thread here, so ticks run
        // there.
        if (handler == null) {
            handler = new Handler();
        }
        // The runnable is built only on the first call, so the loop value it checks is the one
        // passed then; later calls just post the existing runnable again.
        if (runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    if (matterFragment != null && matterFragment.summer != null) {
                        matterFragment.summer.getHtml(new SummerEdit.GetHtmlListener() {
                            @Override
                            public void getHtml(String html) {
                                // Each tick reads the editor HTML and writes the whole form into
                                // one draft row. Example: a new item with empty title and body
                                // "<p><br></p>" is skipped; once a title is typed, the next tick
                                // creates a row and stores its UUID in draftId.
                                if (TextUtils.isEmpty(draftId) && TextUtils.isEmpty(mainGuid) && TextUtils.isEmpty(matterFragment.biaoti.getText().toString().trim()) &&
                                        TextUtils.isEmpty(html.replace("<p><br></p>", "").replace("&nbsp;", "").trim())) {
                                    //新稿件且标题和正文都为空时不保存
                                } else {
                                    realmAsyncTask = mRealm.executeTransactionAsync(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                            WangyeDraftModel model = null;
                                            // The row is found by draftId, then by mainGuid, both
                                            // limited to the current user; only when neither
                                            // matches is a new row created.
                                            if (!TextUtils.isEmpty(draftId)) {
                                                model = realm.where(WangyeDraftModel.class).equalTo("id", draftId).equalTo("userId", BizInfos.getUserId()).findFirst();
                                            }
                                            if (model == null && !TextUtils.isEmpty(mainGuid)) {
                                                model = realm.where(WangyeDraftModel.class).equalTo("mainGuid", mainGuid).equalTo("userId", BizInfos.getUserId()).findFirst();
                                            }
                                            if (model == null) {
                                                draftId = UUID.randomUUID().toString();
                                                model = realm.createObject(WangyeDraftModel.class, draftId);
                                            }
                                            model.setUserId(BizInfos.getUserId());
                                            if (TextUtils.isEmpty(mainCreateUserId)) {
                                                model.setMainCreateUserId(BizInfos.getUserId());
                                                model.setMainCreateUserName(BizInfos.getUserName());
                                            } else {
                                                model.setMainCreateUserId(mainCreateUserId);
                                                model.setMainCreateUserName(mainCreateUserName);
                                            }
                                            model.setMainGuid(mainGuid);
                                            model.setMainStatus(mainStatu);
                                            model.setMainAuthor(infoFragment.mainAuthor);
                                            model.setMainColumnId(infoFragment.mainColumnId);
                                            model.setMainColumnName(infoFragment.mainColumnName);
                                            model.setMainFolderId(infoFragment.mainFolderId);
                                            model.setMainFolderName(infoFragment.mainFolderName);
                                            model.setMainHeader(matterFragment.biaoti.getText().toString().trim());
                                            model.setMainKeyWords(infoFragment.guanjianci.getText().toString().trim());
                                            model.setMainSources(infoFragment.laiyuan.getText().toString().trim());
                                            model.setCmsH5Content(html);
                                            if (infoFragment.images != null && infoFragment.images.size() != 0) {
                                                infoFragment.cmsLowImage = "";
                                                for (String s : infoFragment.images) {
                                                    if (!TextUtils.isEmpty(s)) {
                                                        infoFragment.cmsLowImage += s + " ";
                                                    }
                                                }
                                                infoFragment.cmsLowImage = infoFragment.cmsLowImage.trim().replace(" ", ",");
                                            } else {
                                                infoFragment.cmsLowImage = "";
                                            }
                                            model.setCmsLowImage(infoFragment.cmsLowImage);
                                            model.setCmsSourceUrl(infoFragment.lianjie.getText().toString().trim());
                                            model.setMainSummary(infoFragment.zhaiyao.getText().toString());
                                            model.setCmsSubtitle(infoFragment.fubiaoti.getText().toString().trim());
                                            model.setLastModifTime(System.currentTimeMillis());
                                            model.setHjColumnName(infoFragment.hjColumnName == null ? "" : infoFragment.hjColumnName);
                                            model.setHjColumnId(infoFragment.hjColumnId == null ? "" : infoFragment.hjColumnId);
                                            model.setHjIsComment(infoFragment.pinlun.isOpened() ? 1 : 0);
                                        }
                                    }, new Realm.Transaction.OnSuccess() {
                                        @Override
                                        public void onSuccess() {
                                            // Success shows the save time as HH:mm under the
                                            // editor; failures are ignored and the next tick tries
                                            // again.
                                            matterFragment.auto.setVisibility(View.VISIBLE);
                                            matterFragment.auto.setText("实时保存到草稿, 保存时间" + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
                                        }
                                    }, new Realm.Transaction.OnError() {
                                        @Override
                                        public void onError(Throwable error) {

                                        }
                                    });
                                }
                            }
                        });
                    }
                    // Re-posting from inside run keeps one tick every 5000 ms until
                    // removeCallbacks stops it.
                    if (loop) {
                        handler.postDelayed(this, 5000);
                    }
                }
            };
        }
        // The first tick runs 5 seconds after the call.
        handler.postDelayed(runnable, 5000);
    }

    @Override
    public void creTargetSystemArrSuccess(CreTargetSystemArrInfo info) {
        // Prepares each cre target for the timed-distribute dialog: mbtStatus 0 starts checked
        // with its publish time, 99 takes its prepare time. Times longer than 16 characters are
        // cut to 16 and dashes become slashes, so yyyy-MM-dd HH:mm:ss becomes yyyy/MM/dd HH:mm.
        WaitDialog.dismiss();
        List<CreTargetSystemArrInfo.DataBean> data = info.getData();
        for (CreTargetSystemArrInfo.DataBean bean : data) {
            if (bean.getManuscriptNewTarget() != null) {
                if (bean.getManuscriptNewTarget().getMbtStatus() == 0) {
                    bean.setChecked(true);
                    if (bean.getManuscriptNewTarget().getMbtPublishTime() != null) {
                        if (bean.getManuscriptNewTarget().getMbtPublishTime().length() > 16) {
                            bean.getManuscriptNewTarget().setTime((bean.getManuscriptNewTarget().getMbtPublishTime().substring(0, 16).replace("-", "/")));
                        } else {
                            bean.getManuscriptNewTarget().setTime(bean.getManuscriptNewTarget().getMbtPublishTime().replace("-", "/"));
                        }
                    }

                } else if (bean.getManuscriptNewTarget().getMbtStatus() == 99) {
                    if (bean.getManuscriptNewTarget().getMbtPrepareTime() != null) {
                        if (bean.getManuscriptNewTarget().getMbtPrepareTime().length() > 16) {
                            bean.getManuscriptNewTarget().setTime((bean.getManuscriptNewTarget().getMbtPrepareTime().substring(0, 16).replace("-", "/")));
                        } else {
                            bean.getManuscriptNewTarget().setTime(bean.getManuscriptNewTarget().getMbtPrepareTime().replace("-", "/"));
                        }
                    }
                }
            }
        }
        // The list is ordered with DataBean.compareTo before the adapter shows it, and the sure
        // handler walks the same sorted list.
        Collections.sort(data, CreTargetSystemArrInfo.DataBean::compareTo);
        FullScreenDialog.show(activity, R.layout.v_view_operate, new FullScreenDialog.OnBindView() {
            @Override
            public void onBind(FullScreenDialog dialog, View contentView) {

                contentView.findViewById(R.id.dialog_l_tijiao_qianfa).setVisibility(View.VISIBLE);
                RecyclerView recyclerView = contentView.findViewById(R.id.dialog_recycler);
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                CreTargetSysytemArrAdapter adapter = new CreTargetSysytemArrAdapter(activity, info.getData());
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<CreTargetSystemArrInfo.DataBean>() {
                    @Override
                    public void onItemClick(ViewGroup parent, View view, CreTargetSystemArrInfo.DataBean data, int position) {
                        // A row without a display time cannot be toggled, since the request needs
                        // that time.
                        if (data.getManuscriptNewTarget() != null && !TextUtils.isEmpty(data.getManuscriptNewTarget().getTime())) {
                            data.setChecked(!data.isChecked());
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showToastInCenter(activity, "请修改时间后选择");
                        }
                    }

                    @Override
                    public boolean onItemLongClick(ViewGroup parent, View view, CreTargetSystemArrInfo.DataBean data, int position) {
                        return false;
                    }
                });
                contentView.findViewById(R.id.dialog_sure).setOnClickListener(view -> {
                    WaitDialog.show(activity, "加载中...");
                    List<OperatorNewTargetTimerReq> list = new ArrayList<>();
                    // Status-0 targets send update when still checked and delete when unchecked;
                    // every other target sends add only when checked. The time goes back with
                    // slashes turned into dashes plus ":00", giving yyyy-MM-dd HH:mm:00.
                    for (CreTargetSystemArrInfo.DataBean bean : data) {
                        if (bean.getManuscriptNewTarget() != null) {
                            if (bean.getManuscriptNewTarget().getMbtStatus() == 0) {
                                OperatorNewTargetTimerReq req = new OperatorNewTargetTimerReq();
                                req.setOperator(bean.isChecked() ? "update" : "delete");
                                OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean vOBean = new OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean();
                                vOBean.setMainGuid(mainGuid);
                                vOBean.setMbtPrepareTime(bean.getManuscriptNewTarget().getMbtPrepareTime());
                                vOBean.setMbtPublishTime(bean.getManuscriptNewTarget().getTime().replace("/", "-") + ":00");
                                vOBean.setMntGuid(bean.getManuscriptNewTarget().getMntGuid());
                                OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean.DistributeChannelBean chanellBean = new OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean.DistributeChannelBean();
                                if (bean.getManuscriptNewTarget().getDistributeChannel() != null) {
                                    chanellBean.setChannelId(bean.getManuscriptNewTarget().getDistributeChannel().getChannelId());
                                    chanellBean.setChannelType(bean.getManuscriptNewTarget().getDistributeChannel().getChannelType());
                                    chanellBean.setDistrColumn(bean.getManuscriptNewTarget().getDistributeChannel().getDistrColumn());
                                    chanellBean.setDistrColumnName(bean.getManuscriptNewTarget().getDistributeChannel().getDistrColumnName());
                                    chanellBean.setDistrMould(bean.getManuscriptNewTarget().getDistributeChannel().getDistrMould());
                                }
                                // A channel id of 0 falls back to the service name without "CMS_"
                                // parsed as an int; if parsing fails the id stays 0.
                                if (chanellBean.getChannelId()==0){
                                    try{
                                        chanellBean.setChannelId(Integer.parseInt(bean.getCreServiceName().replace("CMS_","")));
                                    }catch (Exception exception){

                                    }
                                }
                                chanellBean.setChannelName(bean.getCreTargetName());
                                vOBean.setDistributeChannel(chanellBean);
                                req.setManuscriptNewTargetVO(vOBean);
                                list.add(req);
                            } else {
                                if (bean.isChecked()) {
                                    OperatorNewTargetTimerReq req = new OperatorNewTargetTimerReq();
                                    req.setOperator("add");
                                    OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean vOBean = new OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean();
                                    vOBean.setMainGuid(mainGuid);
                                    vOBean.setMbtPrepareTime(bean.getManuscriptNewTarget().getMbtPrepareTime());
                                    vOBean.setMbtPublishTime(bean.getManuscriptNewTarget().getTime().replace("/", "-") + ":00");
                                    vOBean.setMntGuid(bean.getManuscriptNewTarget().getMntGuid());
                                    OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean.DistributeChannelBean chanellBean = new OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean.DistributeChannelBean();
                                    if (bean.getManuscriptNewTarget().getDistributeChannel() != null) {
                                        chanellBean.setChannelId(bean.getManuscriptNewTarget().getDistributeChannel().getChannelId());
                                        chanellBean.setChannelType(bean.getManuscriptNewTarget().getDistributeChannel().getChannelType());
                                        chanellBean.setDistrColumn(bean.getManuscriptNewTarget().getDistributeChannel().getDistrColumn());
                                        chanellBean.setDistrColumnName(bean.getManuscriptNewTarget().getDistributeChannel().getDistrColumnName());
                                        chanellBean.setDistrMould(bean.getManuscriptNewTarget().getDistributeChannel().getDistrMould());
                                    }
                                    if (chanellBean.getChannelId()==0){
                                        try{
                                            chanellBean.setChannelId(Integer.parseInt(bean.getCreServiceName().replace("CMS_","")));
                                        }catch (Exception exception){

                                        }
                                    }
                                    chanellBean.setChannelName(bean.getCreTargetName());
                                    vOBean.setDistributeChannel(chanellBean);
                                    req.setManuscriptNewTargetVO(vOBean);
                                    list.add(req);
                                }
                            }

                        }
                    }
                    // The whole list goes out in one request, even if it is empty, and the dialog
                    // closes without waiting for the reply.
                    operateApi.operatorNewTargetTimer(list);
                    dialog.doDismiss();
                });
            }
        }).setCancelButton("取消").setTitle("定时签发");
    }

    @Override
    public void creTargetSystemArrFail(String msg) {
        // The wait dialog from operate() is closed and the message shown as a toast.
        WaitDialog.dismiss();
        ToastUtils.showToastInCenter(this,msg);
    }


    /**
     * Stored in type by operate(); SAVE ends after the save request, while the other four continue
     * through the censor strategy to their own target request and dialog.
     */
    private enum TYPE_OPERATE {
        SAVE, TIJIAO, QIANFA, SHENHE,TimingQIANFA
    }
}
