/*
 * Screen for writing, viewing and acting on one manuscript, built from a body tab
 * (WeixinMatterFragment) and an extra-info tab (WeixinInfoFragment) whose public fields it reads
 * and writes directly. Opened with a guid, it loads the server copy in preview mode and chains
 * async callbacks before building the bottom bar: detailSuccess, then canAudit for status 1, then
 * the lock result. Opened without a guid, it starts in edit mode, may restore a Realm draft, and
 * autosaves to Realm every 5 seconds. Every action goes through operate(), which records the
 * requested type, saves edited content when isChange is set, then fetches the censor strategy and
 * branches into the submit, issue, audit or timed-issue dialogs that call WeixinOperateApi.
 * Because mainGuid, mainStatu, type, cstIsNominator and shenherenMoldInfo are shared by those
 * callbacks, each step relies on the previous one having set them; a successful server write
 * deletes the matching draft row, posts UpdataVertEvent and closes the screen.
 */
package com.dy.vertiness.weixingao.ui.modify.activity;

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
import com.dy.vertiness.weixingao.db.WeixinDraftModel;
import com.dy.vertiness.weixingao.ui.censorperson.activity.WeixinCensorPersonActivity;
import com.dy.vertiness.weixingao.ui.lvfun.activity.WeixinLvFunActivity;
import com.dy.vertiness.weixingao.ui.modify.adapter.WeixinSendTargetListAdapter;
import com.dy.vertiness.weixingao.ui.modify.api.WeixinCanAuditTaskApi;
import com.dy.vertiness.weixingao.ui.modify.api.WeixinCensorDetailOpitionApi;
import com.dy.vertiness.weixingao.ui.modify.api.WeixinCensorStrategyApi;
import com.dy.vertiness.weixingao.ui.modify.api.WeixinChannelsApi;
import com.dy.vertiness.weixingao.ui.modify.api.WeixinCreTargetSystemArrApi;
import com.dy.vertiness.weixingao.ui.modify.api.WeixinDetailApi;
import com.dy.vertiness.weixingao.ui.modify.api.WeixinIsRevokeApi;
import com.dy.vertiness.weixingao.ui.modify.api.WeixinLockOrUnlockApi;
import com.dy.vertiness.weixingao.ui.modify.api.WeixinNewTargetApi;
import com.dy.vertiness.weixingao.ui.modify.api.WeixinOperateApi;
import com.dy.vertiness.weixingao.ui.modify.api.WeixinSaveApi;
import com.dy.vertiness.weixingao.ui.modify.api.WeixinTargetSystemApi;
import com.dy.vertiness.weixingao.ui.modify.api.WeixinUnlockAndGrapApi;
import com.dy.vertiness.weixingao.ui.modify.fragment.WeixinInfoFragment;
import com.dy.vertiness.weixingao.ui.modify.fragment.WeixinMatterFragment;
import com.dy.vertiness.weixingao.ui.modify.info.WeixinCensorStrategyInfo;
import com.dy.vertiness.weixingao.ui.modify.info.WeixinDetailInfo;
import com.dy.vertiness.weixingao.ui.modify.info.WeixinNewTargetInfo;
import com.dy.vertiness.weixingao.ui.modify.info.WeixinSaveInfo;
import com.dy.vertiness.weixingao.ui.modify.info.WeixinSaveReq;
import com.dy.vertiness.weixingao.ui.modify.info.WeixinTargetSystemInfo;
import com.dy.vertiness.weixingao.ui.modify.listener.WeixinCanAuditTaskListener;
import com.dy.vertiness.weixingao.ui.modify.listener.WeixinCensorStrategyListener;
import com.dy.vertiness.weixingao.ui.modify.listener.WeixinDetailListener;
import com.dy.vertiness.weixingao.ui.modify.listener.WeixinIsRevokeListener;
import com.dy.vertiness.weixingao.ui.modify.listener.WeixinNewTargetListener;
import com.dy.vertiness.weixingao.ui.modify.listener.WeixinSaveListener;
import com.dy.vertiness.weixingao.ui.modify.listener.WeixinTargetSystemListener;
import com.dy.vertiness.weixingao.util.WeixinDataUtil;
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
import java.util.concurrent.Executors;

import net.gotev.uploadservice.UploadService;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信建立稿
 */
public class WeixinModifyActivity extends BaseActivity implements WeixinDetailListener, View.OnClickListener
        , CensorDetailOpitionListener, WeixinCanAuditTaskListener, BasicListener, WeixinSaveListener
        , WeixinCensorStrategyListener, WeixinTargetSystemListener, ChannelsListener, WeixinNewTargetListener
        , WeixinIsRevokeListener, LockOrUnLockListener, UnLockAndGrapListener, CreTargetSystemArrListener {

    /**
     * Holds this activity so the many anonymous listeners and dialog binders below can pass it as
     * a Context without writing WeixinModifyActivity.this.
     */
    WeixinModifyActivity activity;
    WeixinDetailApi detailApi;
    WeixinOperateApi operateApi;
    WeixinSaveApi saveApi;
    WeixinMatterFragment matterFragment;
    WeixinInfoFragment infoFragment;
    /**
     * Server id of the manuscript. It is empty or null for a page that has never been saved, and
     * is replaced by detailSuccess, saveSuccess and the draft restore in onCreate. Every operate
     * request, lock call and draft lookup is keyed on it, and it is often sent wrapped as a
     * one-element JSON array string.
     */
    public String mainGuid;
    /**
     * Status code of the manuscript. The code treats 0 and 3 the same way (submit path,
     * creator-only edits), 1 as the audit path and 2 as the issue path. The same value chooses the
     * right-hand bottom button, the popup entries, and whether the censor strategy's nominator
     * flag is honoured.
     */
    int mainStatu;
    /**
     * Primary key of the local WeixinDraftModel row. It comes from the DRAFTID extra or is
     * generated by the first autosave that writes. success() and saveSuccess() use it to delete
     * the row once the server copy is written.
     */
    String draftId;
    /**
     * Creator id that the privilege checks compare with BizInfos.getUserId(). It is set to the
     * current user for a new page, restored from the draft, or replaced by server responses only
     * when they carry a non-empty id.
     */
    String mainCreateUserId;
    String mainCreateUserName;
    /**
     * Text view inside whichever operate dialog is currently open that shows the chosen person.
     * Each dialog rebinds it on open, and onActivityResult writes the picked name into it, so it
     * always points at the most recently bound dialog.
     */
    TextView dialog_shenheren;
    private WeixinCensorStrategyApi censorStrategyApi;
    private WeixinTargetSystemApi targetSystemApi;
    private WeixinDetailInfo detailInfo;
    /**
     * Person picked in WeixinCensorPersonActivity. getCensorStrategySuccess clears it at the start
     * of every operation so an earlier choice is not reused. The submit and issue dialogs require
     * it when cstIsNominator is non-zero; the audit dialog sends empty strings when it is null.
     */
    MoldInfo shenherenMoldInfo;
    WeixinNewTargetApi newTargetApi;
    WeixinNewTargetInfo newTargetInfo;
    WeixinCensorDetailOpitionApi opitionApi;
    CensorDetailOpitionInfo opitionInfo;
    WeixinCanAuditTaskApi canAuditTaskApi;
    private WeixinIsRevokeApi isRevokeApi;
    /**
     * Nominator flag copied from the first censor strategy entry. Non-zero makes the dialogs show
     * the person picker. It stays 0 whenever mainStatu is 2, whatever the server returns.
     */
    int cstIsNominator;
    /**
     * Value copied from the first censor strategy entry and sent unchanged as cstIsStepback in
     * both audit requests built in shenhe().
     */
    private int cstIsStepback;

    private TransmitInfo transmitInfo;
    private Realm mRealm;
    /**
     * Result of canAudit. Only when it is true for status 1 do the audit popup entry and the
     * enabled audit bottom button appear.
     */
    private boolean isAudit;
    /**
     * Result of isRevokeManuscript. The popup shows the revoke entry only when this is true, the
     * status is 1, the current user is the creator and nothing has been changed.
     */
    private boolean isRevokeManuscript;
    /**
     * True once editing has started, either from creation without a guid or from tapping edit. It
     * makes operate() read and save the editor content instead of the server copy, makes back ask
     * before leaving, and hides the share, version and delete entries in the popup.
     */
    private boolean isChange;
    /**
     * Current mode: true while editing, false while previewing. showPopu picks its whole menu set
     * from this flag.
     */
    private boolean isEdit;
    private LinearLayout bottomOperate;
    private String wcGuid;

    private LinearLayout leftOperate;
    private LinearLayout rightOperate;
    private ImageView leftImage;
    private ImageView rightImage;
    private TextView leftText;
    private TextView rightText;
    private TextView zhengwen;
    private View line;

    private ImageView back;
    private SlidingTabLayout tabLayout;
    public ImageView more;
    private ImageView add;
    private ControlScrollViewPager vp;
    private Handler handler;
    private Runnable runnable;
    /**
     * Last async Realm write started by autosave or by saving a draft; onDestroy cancels it if it
     * is still running.
     */
    private RealmAsyncTask realmAsyncTask;
    private WeixinChannelsApi channelsApi;
    private ChannelsAdapter channelsAdapter;
    private PopupWindow popupWindow;
    WeixinLockOrUnlockApi lockOrUnlockApi;
    /**
     * Lock state reported by lockOrUnlock and cleared by a successful unLock. While it is true,
     * every bottom button is drawn disabled and the popup only offers history, share and the lock
     * item.
     */
    boolean isLock;
    WeixinUnlockAndGrapApi unlockAndGrapApi;
    private WeixinCreTargetSystemArrApi mCreTargetSystemArrApi;

    /**
     * Intent extra keys, shared with callers that open this screen and with the fragment argument
     * bundles built in onCreate.
     */
    public static final String TRANSMITINFO = "TransmitInfo";
    public static final String DRAFTID = "draftid";
    public static final String GUID = "guid";
    public static final String COMBINATION = "combination";
    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    /**
     * Fixed in onCreate from whether a guid was passed. It decides the fragments' preview flag,
     * the back menu wording (server save versus draft), and whether finish() suppresses the exit
     * animation.
     */
    private boolean isFromDetail;
    /**
     * Set by the COMBINATION extra. When true the column row, the right bottom button and the
     * submit, issue, audit, revoke, reaudit, delete and share popup entries are hidden.
     */
    private boolean isFromCombination;


    /**
     * Request codes that let onActivityResult tell apart results from the person picker, the
     * channel editor, the share screen and the version screen.
     */
    private final int SHENHEREN_CODE = 1111;
    private final int CHANNELS_CODE = 2222;
    private final int SHARE_CODE = 3333;
    private final int MARK_CODE = 4444;

    /**
     * Operation last requested through operate(). saveSuccess, saveFail and
     * getCensorStrategySuccess arrive later and read it to decide the next step, so starting
     * another operation before the chain ends redirects the earlier one.
     */
    private TYPE_OPERATE type;

    /**
     * The five operations operate() accepts. SAVE stops after the save request; the other four
     * continue through the censor strategy into their own dialogs.
     */
    private enum TYPE_OPERATE {SAVE, TIJIAO, QIANFA, SHENHE,TimingQIANFA}

    /**
     * Builds and shows the timed-issue dialog from the list of target systems. Each bean's
     * editable time is prepared first, the list is sorted, and confirming turns every relevant
     * bean into an add, update or delete request sent in one operatorNewTargetTimer call.
     */
    @Override
    public void creTargetSystemArrSuccess(CreTargetSystemArrInfo info) {
        WaitDialog.dismiss();
        List<CreTargetSystemArrInfo.DataBean> data = info.getData();
        for (CreTargetSystemArrInfo.DataBean bean : data) {
            if (bean.getManuscriptNewTarget() != null) {
                if (bean.getManuscriptNewTarget().getMbtStatus() == 0) {//已有定时签发, 默认选中
                    bean.setChecked(true);
                    // A target that already has a timer (status 0) starts checked and shows its
                    // publish time. A value in the form "yyyy-MM-dd HH:mm:ss" keeps its first 16
                    // characters and becomes "yyyy/MM/dd HH:mm"; a shorter value only has its
                    // dashes replaced.
                    if (bean.getManuscriptNewTarget().getMbtPublishTime() != null) {
                        if (bean.getManuscriptNewTarget().getMbtPublishTime().length() > 16) {
                            bean.getManuscriptNewTarget().setTime(bean.getManuscriptNewTarget().getMbtPublishTime().substring(0, 16).replace("-", "/"));
                        } else {
                            bean.getManuscriptNewTarget().setTime(bean.getManuscriptNewTarget().getMbtPublishTime().replace("-", "/"));
                        }
                    }
                } else if (bean.getManuscriptNewTarget().getMbtStatus() == 99
                        && bean.getManuscriptNewTarget().getMbtPrepareTime() != null) {
                    // Status 99 with a prepare time fills the time field the same way, but the
                    // bean is not pre-checked, so the user must tick it to schedule it.
                    if (bean.getManuscriptNewTarget().getMbtPrepareTime().length() > 16) {
                        bean.getManuscriptNewTarget().setTime(bean.getManuscriptNewTarget().getMbtPrepareTime().substring(0, 16).replace("-", "/"));
                    } else {
                        bean.getManuscriptNewTarget().setTime(bean.getManuscriptNewTarget().getMbtPrepareTime().replace("-", "/"));
                    }
                }
            }
        }
        // Sorted with DataBean.compareTo before the dialog is bound. The confirm handler walks
        // this same data list.
        Collections.sort(data, CreTargetSystemArrInfo.DataBean::compareTo);

        FullScreenDialog
                .show(activity, R.layout.v_view_operate, new FullScreenDialog.OnBindView() {
                    @Override
                    public void onBind(final FullScreenDialog dialog, View contentView) {

                        contentView.findViewById(R.id.dialog_l_tijiao_qianfa).setVisibility(View.VISIBLE);

                        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.dialog_recycler);
                        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                        CreTargetSysytemArrAdapter adapter = new CreTargetSysytemArrAdapter(activity, info.getData());
                        recyclerView.setAdapter(adapter);

                        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<CreTargetSystemArrInfo.DataBean>() {
                            @Override
                            public void onItemClick(ViewGroup viewGroup, View view, CreTargetSystemArrInfo.DataBean bean, int i) {
                                // A row can be ticked only after it has a time. Rows with no
                                // target object or an empty time show a toast instead, so every
                                // checked bean that reaches the request loop carries a time.
                                if (bean.getManuscriptNewTarget() != null && !TextUtils.isEmpty(bean.getManuscriptNewTarget().getTime())) {
                                    bean.setChecked(!bean.isChecked());
                                    adapter.notifyDataSetChanged();
                                } else {
                                    ToastUtils.showToastInCenter(activity, "请修改时间后选择");
                                }
                            }

                            @Override
                            public boolean onItemLongClick(ViewGroup viewGroup, View view, CreTargetSystemArrInfo.DataBean bean, int i) {
                                return false;
                            }
                        });

                        contentView.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WaitDialog.show(activity, "加载中...");
                                // One request per target. Beans without a target object are
                                // skipped. An existing timer (status 0) becomes "update" if still
                                // checked and "delete" if unchecked. Any other bean becomes "add"
                                // when checked and is skipped when unchecked. For example, three
                                // rows with states (0 checked, 0 unchecked, 99 unchecked) produce
                                // [update, delete].
                                List<OperatorNewTargetTimerReq> reqList = new ArrayList<>();
                                for (CreTargetSystemArrInfo.DataBean bean : data) {
                                    if (bean.getManuscriptNewTarget() == null) {
                                        continue;
                                    }
                                    String operator;
                                    if (bean.getManuscriptNewTarget().getMbtStatus() == 0) {//已有定时签发: 选中则更新, 取消则删除
                                        operator = bean.isChecked() ? "update" : "delete";
                                    } else if (bean.isChecked()) {
                                        operator = "add";
                                    } else {
                                        continue;
                                    }

                                    OperatorNewTargetTimerReq req = new OperatorNewTargetTimerReq();
                                    req.setOperator(operator);
                                    req.setIsCombinate("0");
                                    OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean targetVO = new OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean();
                                    targetVO.setMainGuid(mainGuid);
                                    targetVO.setMbtPrepareTime(bean.getManuscriptNewTarget().getMbtPrepareTime());
                                    // Reverses the display format made above: "yyyy/MM/dd HH:mm"
                                    // becomes "yyyy-MM-dd HH:mm:00". When no time was set, the
                                    // original publish time is sent unchanged.
                                    targetVO.setMbtPublishTime(bean.getManuscriptNewTarget().getTime() == null ? bean.getManuscriptNewTarget().getMbtPublishTime() : bean.getManuscriptNewTarget().getTime().replace("/", "-") + ":00");
                                    targetVO.setMntGuid(bean.getManuscriptNewTarget().getMntGuid());

                                    OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean.DistributeChannelBean channel = new OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean.DistributeChannelBean();
                                    if (bean.getManuscriptNewTarget().getDistributeChannel() != null) {
                                        channel.setChannelId(bean.getManuscriptNewTarget().getDistributeChannel().getChannelId());
                                        channel.setChannelType(bean.getManuscriptNewTarget().getDistributeChannel().getChannelType());
                                        channel.setDistrColumn(bean.getManuscriptNewTarget().getDistributeChannel().getDistrColumn());
                                        channel.setDistrColumnName(bean.getManuscriptNewTarget().getDistributeChannel().getDistrColumnName());
                                        channel.setDistrMould(bean.getManuscriptNewTarget().getDistributeChannel().getDistrMould());
                                    }
                                    // If the existing channel carries no id (0), the id is taken
                                    // from the service name after removing "WEIXIN_". For example
                                    // "WEIXIN_12" gives 12. A non-numeric remainder makes parseInt
                                    // throw, and the id stays 0.
                                    if (channel.getChannelId() == 0) {
                                        try {
                                            channel.setChannelId(Integer.parseInt(bean.getCreServiceName().replace("WEIXIN_", "")));
                                        } catch (Exception e) {
                                            //服务名不是数字时保持原值
                                        }
                                    }
                                    // The channel name always comes from the target's own name,
                                    // even when the other channel fields were copied from the
                                    // existing timer.
                                    channel.setChannelName(bean.getCreTargetName());
                                    targetVO.setDistributeChannel(channel);
                                    req.setManuscriptNewTargetVO(targetVO);
                                    reqList.add(req);
                                }
                                // The request list may be empty, for example when nothing is
                                // checked and no timers exist; it is sent either way. The wait
                                // dialog shown above stays until a later callback dismisses it.
                                operateApi.operatorNewTargetTimer(reqList);
                                dialog.doDismiss();
                            }
                        });
                    }
                }).setCancelButton("取消").setTitle("定时签发");
    }

    /**
     * Failure of the target-system list: closes the wait dialog opened for the timed-issue flow
     * and shows the server message.
     */
    @Override
    public void creTargetSystemArrFail(String error) {
        WaitDialog.dismiss();
        ToastUtils.showToastInCenter(this, error);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_main2;
    }

    /**
     * Reads the extras, chooses the mode, creates every API with this activity as its listener,
     * builds the two tabs, and starts one of three flows: detail load when a guid is present,
     * draft restore when only a draft id is present, or a blank new page.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        if (getIntent() != null) {
            isFromCombination = getIntent().getBooleanExtra(COMBINATION, false);
            mainGuid = getIntent().getStringExtra(GUID);
            draftId = getIntent().getStringExtra(DRAFTID);
            transmitInfo = getIntent().getParcelableExtra(TRANSMITINFO);
        }
        // The presence of a guid alone decides detail mode. Without one, the screen opens already
        // changed and in edit mode, so back asks before leaving and the popup offers edit-mode
        // actions.
        isFromDetail = !TextUtils.isEmpty(mainGuid);
        if (!isFromDetail) {
            isChange = true;
            isEdit = true;
            overridePendingTransition(R.anim.v_anim_no, R.anim.v_anim_no);
        }

        // The Realm instance used for all draft reads and writes on this screen; onDestroy closes
        // it.
        mRealm = Realm.getDefaultInstance();

        // Each API receives this activity as its listener, so results come back through the
        // interface methods declared on the class rather than through return values.
        unlockAndGrapApi = new WeixinUnlockAndGrapApi(this);
        lockOrUnlockApi = new WeixinLockOrUnlockApi(this);
        targetSystemApi = new WeixinTargetSystemApi(this);
        censorStrategyApi = new WeixinCensorStrategyApi(this);
        detailApi = new WeixinDetailApi(this);
        channelsApi = new WeixinChannelsApi(this);
        opitionApi = new WeixinCensorDetailOpitionApi(this);
        canAuditTaskApi = new WeixinCanAuditTaskApi(this);
        operateApi = new WeixinOperateApi(this);
        saveApi = new WeixinSaveApi(this);
        newTargetApi = new WeixinNewTargetApi(this);
        isRevokeApi = new WeixinIsRevokeApi(this);
        mCreTargetSystemArrApi = new WeixinCreTargetSystemArrApi(this);

        bottomOperate = (LinearLayout) findViewById(R.id.bottomOperate);
        leftOperate = (LinearLayout) findViewById(R.id.leftOperate);
        rightOperate = (LinearLayout) findViewById(R.id.rightOperate);
        leftImage = (ImageView) findViewById(R.id.leftImage);
        rightImage = (ImageView) findViewById(R.id.rightImage);
        leftText = (TextView) findViewById(R.id.leftText);
        rightText = (TextView) findViewById(R.id.rightText);
        zhengwen = (TextView) findViewById(R.id.zhengwen);
        line = findViewById(R.id.line);

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        more = (ImageView) findViewById(R.id.more);
        more.setVisibility(View.VISIBLE);
        add = (ImageView) findViewById(R.id.add);
        more.setOnClickListener(this);
        add.setOnClickListener(this);
        vp = (ControlScrollViewPager) findViewById(R.id.vp);

        String[] mTitles = {"正文", "附加"};
        List<Fragment> mFragments = new ArrayList<>();

        matterFragment = new WeixinMatterFragment();
        Bundle matterBundle = new Bundle();
        if (transmitInfo != null) {
            matterBundle.putParcelable(TRANSMITINFO, transmitInfo);
        }
        // Both fragments start in preview when a guid was passed, matching the hidden tabs and
        // disabled paging below.
        matterBundle.putBoolean("preview", isFromDetail);
        matterFragment.setArguments(matterBundle);
        mFragments.add(matterFragment);

        infoFragment = new WeixinInfoFragment();
        Bundle infoBundle = new Bundle();
        if (transmitInfo != null) {
            infoBundle.putParcelable(TRANSMITINFO, transmitInfo);
        }
        infoBundle.putBoolean("preview", isFromDetail);
        infoBundle.putBoolean("isFromCombination", isFromCombination);
        infoFragment.setArguments(infoBundle);
        mFragments.add(infoFragment);

        BaseViewPagerAdapter mAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(), mFragments, mTitles);
        vp.setAdapter(mAdapter);
        tabLayout.setViewPager(vp);
        // Keeps both pages alive so the activity can read infoFragment fields (images, column,
        // summary) and the editor in matterFragment whichever tab is showing.
        vp.setOffscreenPageLimit(2);

        // Detail mode starts three requests together. Only the detail request continues the chain
        // that builds the bottom bar and dismisses the wait dialog; the option and revoke results
        // just fill fields used later by the popup.
        if (!TextUtils.isEmpty(mainGuid)) {//详情
            vp.setScrollable(false);
            zhengwen.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);

            WaitDialog.show(this, "加载详情...");
            detailApi.detail(mainGuid);
            opitionApi.getCensorDetailOpition(mainGuid);
            isRevokeApi.isRevokeManuscript(mainGuid);
        } else if (!TextUtils.isEmpty(draftId)) {//草稿
            // The draft is looked up by both its id and the current user, so another user's row
            // with the same id gives null. The fragments are initialised even when the model is
            // null.
            WeixinDraftModel model = mRealm.where(WeixinDraftModel.class).equalTo("id", draftId).equalTo("userId", BizInfos.getUserId()).findFirst();
            matterFragment.initDraft(model);
            infoFragment.initDraft(model);
            if (model != null) {
                // A draft that was never synced has no guid; it is stored as "" so later isEmpty
                // checks treat it as new.
                mainGuid = model.getMainGuid() == null ? "" : model.getMainGuid();
                mainStatu = model.getMainStatus();
                mainCreateUserId = model.getMainCreateUserId();
                mainCreateUserName = model.getMainCreateUserName();
            }
            // Draft and new pages both start the repeating 5-second autosave.
            autoSave(true);
        } else {
            // A new page is owned by the current user, which the submit and issue privilege checks
            // rely on.
            mainCreateUserId = BizInfos.getUserId();
            mainCreateUserName = BizInfos.getUserName();
            autoSave(true);
        }

        // Tapping the info area of the body tab opens a read-only summary of the extra-info tab,
        // built from infoFragment's current fields rather than from the server copy.
        matterFragment.setOnClickInfoListener(new WeixinMatterFragment.OnClickInfoListener() {
            @Override
            public void onClickInfo() {
                //稿件信息
                FullScreenDialog
                        .show(activity, R.layout.v_view_weixininfo, 0.3, new FullScreenDialog.OnBindView() {
                            @Override
                            public void onBind(final FullScreenDialog dialog, View contentView) {
                                ImageView image1 = (ImageView) contentView.findViewById(R.id.image1);
                                ImageView image2 = (ImageView) contentView.findViewById(R.id.image2);
                                ImageView image3 = (ImageView) contentView.findViewById(R.id.image3);
                                // Works on a copy of the images list and removes one empty entry,
                                // so the fragment's own list is untouched. One image hides slots 2
                                // and 3, two images hide slot 3, and an empty list hides slots 2
                                // and 3 and leaves slot 1 unloaded.
                                ArrayList<String> images = new ArrayList<>(infoFragment.images);
                                images.remove("");
                                if (images.size() != 0){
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

                                    // Each slot opens its image in the file preview. The listener
                                    // reads from the filtered copy, so slot indexes match what is
                                    // drawn.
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

                                }else {
                                    image2.setVisibility(View.INVISIBLE);
                                    image3.setVisibility(View.INVISIBLE);
                                }

                                // Pages opened from a combination have no column row in the
                                // summary.
                                if (isFromCombination) {
                                    contentView.findViewById(R.id.lanmuLL).setVisibility(View.GONE);
                                }

                                TextView lanmu = (TextView) contentView.findViewById(R.id.lanmu);
                                TextView zhaiyao = (TextView) contentView.findViewById(R.id.zhaiyao);
                                TextView xuanti = (TextView) contentView.findViewById(R.id.xuanti);
                                TextView lianjie = (TextView) contentView.findViewById(R.id.lianjie);
                                TextView laiyuan = (TextView) contentView.findViewById(R.id.laiyuan);
                                TextView nicheng = (TextView) contentView.findViewById(R.id.nicheng);
                                SwitchView fabuzhengwen = (SwitchView) contentView.findViewById(R.id.fabuzhengwen);
                                lanmu.setText(infoFragment.mainColumnName == null ? "" : infoFragment.mainColumnName);
                                // The summary text view is shown only when the trimmed summary is
                                // not blank.
                                if (!TextUtils.isEmpty(infoFragment.zhaiyao.getText().toString().trim())) {
                                    zhaiyao.setVisibility(View.VISIBLE);
                                    zhaiyao.setText(infoFragment.zhaiyao.getText().toString().trim());
                                }
                                xuanti.setText(infoFragment.mainFolderName != null ? infoFragment.mainFolderName : "");
                                lianjie.setText(infoFragment.lianjie.getText().toString());
                                laiyuan.setText(infoFragment.laiyuan.getText().toString());
                                nicheng.setText(infoFragment.nicheng.getText().toString());
                                fabuzhengwen.setOpened(infoFragment.fabuzhengwen.isOpened());
                                fabuzhengwen.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
                                    @Override
                                    public void toggleToOn(SwitchView switchView) {
                                        switchView.toggleSwitch(switchView.isOpened());
                                    }

                                    @Override
                                    public void toggleToOff(SwitchView switchView) {
                                        switchView.toggleSwitch(switchView.isOpened());
                                    }
                                });
                            }
                        });
            }
        });

    }

    @Override
    public void detailSuccess(WeixinDetailInfo info) {
        detailInfo = info;

        if (info != null && info.getData() != null) {
            mainGuid = info.getData().getMainGuid();
            mainStatu = info.getData().getMainStatus();
            wcGuid = info.getData().getWcGuid();
            if (!TextUtils.isEmpty(info.getData().getMainCreateUserId())) {
                mainCreateUserId = info.getData().getMainCreateUserId();
                mainCreateUserName = info.getData().getMainCreateUserName();
            }
        }

        matterFragment.init(info);
        infoFragment.init(info);
        // Status 1 defers the lock and the bottom bar to canAudit, so isAudit is known before the
        // audit button is drawn.
        if (info != null && info.getData() != null && info.getData().getMainStatus() == 1) {
            canAuditTaskApi.isCanAuditTask(mainGuid);
        } else {
            // With the lock feature on, a user who may edit first requests the lock, and
            // lockOrUnlock draws the bar. Everyone else gets the bar at once, and the wait dialog
            // closes after a 500 ms delay.
            if (WeixinDataUtil.isWebSocket()) {//开启锁功能
                if (isEditPrivilege()) {
                    lockOrUnlockApi.lockOrUnlock(mainGuid, true, true);
                } else {
                    showBottomOperate();
                    WaitDialog.dismiss(500);
                }
            } else {
                showBottomOperate();
                WaitDialog.dismiss(500);
            }
        }
    }

    @Override
    public void detailFrail(String errorMsg) {
        WaitDialog.dismiss();
        ToastUtils.showToastInCenter(this, errorMsg);
        finish();
    }

    @Override
    public void isRevokeManuscript(boolean success) {
        isRevokeManuscript = success;
    }

    @Override
    public void canAudit(boolean success) {
        isAudit = success;

        if (WeixinDataUtil.isWebSocket()) {//开启锁功能
            if (isEditPrivilege()) {
                lockOrUnlockApi.lockOrUnlock(mainGuid, true, true);
            } else {
                showBottomOperate();
                WaitDialog.dismiss(500);
            }
        } else {
            showBottomOperate();
            WaitDialog.dismiss(500);
        }
    }

    @Override
    public void lockOrUnlock(boolean isLock, String msg) {
        this.isLock = isLock;

        showBottomOperate();
        WaitDialog.dismiss(500);
        if (isLock && msg != null) {
            Snackbar.make(getWindow().getDecorView(), msg, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void unLock(boolean success) {
        if (success) {
            isLock = false;
            showBottomOperate();
            ToastUtils.showToastInCenter(this, "解锁成功");
        } else {
            ToastUtils.showToastInCenter(this, "解锁失败,请重新操作");
        }
    }

    /**
     * Decides whether the current user may edit this manuscript. It feeds the lock request, the
     * popup's edit entry and the version screen's flag. Any of five rules grants it: status 0/3
     * with WRITESCRIPTS as creator; EDITALLSCRIPTS; status 1 with EDITCOLUMNSCRIPTS when the
     * manuscript column is one of the user's; EDITAUDITSCRIPTS; status 2 with EDITFINISHSCRIPTS.
     * For example, a non-creator with only WRITESCRIPTS on status 0 gets false.
     */
    private boolean isEditPrivilege(){
        // getMainIsDeleted() == 0 is the same test showPopu and showBottomOperate use for the
        // deleted state, and it rules out editing before any privilege is checked.
        if (detailInfo != null && detailInfo.getData() != null && detailInfo.getData().getMainIsDeleted() == 0) {//删除的不能编辑
            return false;
        }

        // True when the manuscript's column id equals the id of any column in the user's list. A
        // missing detail leaves it false.
        boolean isColumnSelected = false;
        if (WeixinDataUtil.getUserColumn() != null && WeixinDataUtil.getUserColumn().size() != 0) {
            for (MoldInfo moldInfo : WeixinDataUtil.getUserColumn()) {
                if (detailInfo != null && detailInfo.getData() != null
                        && TextUtils.equals(moldInfo.getId(), detailInfo.getData().getMainColumnId())) {
                    isColumnSelected = true;
                    break;
                }
            }
        }
        return (
                (
                        mainStatu == 0 || mainStatu == 3
                ) && WeixinDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS"
                        ) && BizInfos.getUserId().equals(mainCreateUserId)
        ) || (
                WeixinDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITALLSCRIPTS")
        ) || (
                mainStatu == 1 && WeixinDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITCOLUMNSCRIPTS") && isColumnSelected
        ) || (
                WeixinDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITAUDITSCRIPTS")
        ) || (
                mainStatu == 2 && WeixinDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITFINISHSCRIPTS")
        );
    }

    @Override
    public void onClick(View v) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        int i = v.getId();
        if (i == R.id.back) {
            onBackPressed();
        } else if (i == R.id.more) {
            // The keyboard is hidden before the popup so it does not cover the menu anchored under
            // the more icon.
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
            }
            showPopu();
        } else if (i == R.id.yulan) {
            // Switches to preview: both fragments go read-only, the tabs are replaced by the body
            // label, paging stops and the bottom bar is drawn. For status 0/3 an autosave is
            // scheduled as well.
            isEdit = false;

            matterFragment.editOrPreview(true, infoFragment.mainColumnName);
            infoFragment.editOrPreview(true);
            zhengwen.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            if (tabLayout.getCurrentTab() != 0) {
                Executors.newSingleThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        while (true) {
                            if (tabLayout.getCurrentTab() != 0) {
                                tabLayout.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                tabLayout.setCurrentTab(0);
                                                tabLayout.onPageSelected(0);
                                            }
                                        });
                                    }
                                }, 150);
                            } else {
                                return;
                            }
                        }
                    }
                });
            }
            vp.setScrollable(false);
            showBottomOperate();
            if (mainStatu == 0 || mainStatu == 3) {
                autoSave(false);
            }
        } else if (i == R.id.bianji || i == R.id.leftOperate) {
            // Switches to edit and marks the page changed. From now on operate() saves the editor
            // content and back asks before leaving. The bottom bar hides; for status 0/3 the
            // autosave restarts and its label appears.
            isEdit = true;
            isChange = true;

            matterFragment.editOrPreview(false);
            infoFragment.editOrPreview(false);
            vp.setScrollable(true);
            zhengwen.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
            bottomOperate.setVisibility(View.GONE);
            if (mainStatu == 0 || mainStatu == 3) {
                autoSave(true);
                matterFragment.auto.setVisibility(View.VISIBLE);
                matterFragment.auto.setText("所写内容会实时保存到草稿");
            }
        } else if (i == R.id.rightOperate) {
            if (mainStatu == 0 || mainStatu == 3) {
                operate(TYPE_OPERATE.TIJIAO);
            } else if (mainStatu == 1) {
                operate(TYPE_OPERATE.SHENHE);
            } else if (mainStatu == 2) {
                operate(TYPE_OPERATE.QIANFA);
            }
        } else if (i == R.id.baocun) {
            operate(TYPE_OPERATE.SAVE);
        } else if (i == R.id.tijiao) {
            operate(TYPE_OPERATE.TIJIAO);
        } else if (i == R.id.qianfa) {
            operate(TYPE_OPERATE.QIANFA);
        } else if (i == R.id.shenhe) {
            operate(TYPE_OPERATE.SHENHE);
        } else if(i == R.id.dingshiqianfa){
            operate(TYPE_OPERATE.TimingQIANFA);
        } else if (i == R.id.jiaodui) {
            // The editor returns its text asynchronously, so the activity is started inside the
            // callback with that text and the guid.
            matterFragment.summer.getText(new SummerEdit.GetTextListener() {
                @Override
                public void getText(String text) {
                    startActivity(new Intent(activity, WeixinLvFunActivity.class)
                            .putExtra(WeixinLvFunActivity.TEXT, text)
                            .putExtra(WeixinLvFunActivity.GUID, mainGuid));
                }
            });
        } else if (i == R.id.shenhelishi) {
            startActivity(new Intent(this, ShenheLishiActivity.class)
                    .putExtra("opition", opitionInfo));
        } else if (i == R.id.fenxiang) {
            // Sharing uses the server copy's H5 content, not the editor, so an empty body on the
            // server blocks sharing even if the editor has text.
            if (detailInfo == null || detailInfo.getData() == null || TextUtils.isEmpty(detailInfo.getData().getWcH5Content())) {
                ToastUtils.showToastInCenter(activity, "内容为空不可分享");
            } else {
                // The attachment is filled from the server copy's title, create time and creator
                // name, plus the base URL and the guid.
                DefaultCustomAttachment attachment = new DefaultCustomAttachment();
                attachment.setCustomType(6);
                attachment.setWorkId(mainGuid);
                attachment.setTitle(detailInfo.getData().getMainHeader());
                attachment.setContent("");
                attachment.setWorkBaseUrl(WeixinDataUtil.getUrl());
                attachment.setTime(detailInfo.getData().getMainCreateTime());
                attachment.setName(detailInfo.getData().getMainCreateUserName());
                attachment.setWorkType(1);

                Intent intent = new Intent();
                // Opened through an implicit action string; the result comes back as SHARE_CODE
                // and only produces a toast.
                intent.setAction("multi.activity.ShareBaseActivity.action");
                intent.putExtra("attachment", attachment);
                startActivityForResult(intent, SHARE_CODE);
            }
        } else if (i == R.id.chehui) {
            MessageDialog.show(this, "提示", "是否撤回?", "撤回", "取消")
                    .setOkButton(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                            operateApi.revokeManuscriptMain(mainGuid);
                            return false;
                        }
                    }).setButtonOrientation(LinearLayout.HORIZONTAL);
        } else if (i == R.id.shanchu) {
            // When the deleted test matches, deletion is permanent; otherwise it is a normal
            // delete. Both send the guid as a JSON array string: guid abc becomes ["abc"].
            if (detailInfo != null && detailInfo.getData() != null && detailInfo.getData().getMainIsDeleted() == 0) {
                //彻底删除
                MessageDialog.show(this, "提示", "彻底删除后无法恢复,确定删除?", "删除", "取消")
                        .setOkButton(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                                operateApi.deleteManuscriptReal("[\"" + mainGuid + "\"]");
                                return false;
                            }
                        }).setButtonOrientation(LinearLayout.HORIZONTAL);
            } else {
                MessageDialog.show(this, "提示", "是否删除此稿件?", "删除", "取消")
                        .setOkButton(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                                operateApi.deleteManuscript("[\"" + mainGuid + "\"]");
                                return false;
                            }
                        }).setButtonOrientation(LinearLayout.HORIZONTAL);
            }
        } else if (i == R.id.huifu) {
            MessageDialog.show(this, "提示", "是否还原此稿件?", "还原", "取消")
                    .setOkButton(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                            operateApi.restoreManuscript("[\"" + mainGuid + "\"]");
                            return false;
                        }
                    }).setButtonOrientation(LinearLayout.HORIZONTAL);
        } else if (i == R.id.fanshenhe) {
            MessageDialog.show(this, "提示", "是否反审核此稿件?", "反审", "取消")
                    .setOkButton(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                            operateApi.backCensorTask(mainGuid, BackAuditMainType.Companion.getWECHAT());
                            return false;
                        }
                    }).setButtonOrientation(LinearLayout.HORIZONTAL);
        } else if (i == R.id.suo) {
            // Each tap sends a freshly generated random UUID along with the guid and a fixed key;
            // the result returns through unLock.
            unlockAndGrapApi.unlockAndGrap(mainGuid, UUID.randomUUID().toString(), "wechat.edit");
        } else if (i == R.id.banben) {
            // The version screen gets the guid, the base URL and the edit privilege. Its result
            // arrives as MARK_CODE and replaces the body.
            startActivityForResult(new Intent(this, VersionManagementActivity.class)
                    .putExtra("guid", mainGuid)
                    .putExtra("url", WeixinDataUtil.getBaseUrl())
                    .putExtra("roll",isEditPrivilege())
                    , MARK_CODE);
        }
    }

    /**
     * Entry point for all five operations. The type is stored first because every later callback
     * reads it. With isChange set, the editor HTML is read asynchronously, validated and saved,
     * and saveSuccess continues. Without changes the server copy is validated instead and, for the
     * four non-save types, the flow jumps straight to the censor strategy.
     */
    private void operate(TYPE_OPERATE type) {
        this.type = type;

        if (isChange) {
            matterFragment.summer.getHtml(new SummerEdit.GetHtmlListener() {
                @Override
                public void getHtml(String content) {
                    // A title is required for every type, including SAVE. Column, body and
                    // thumbnail are required only for the operations that go on to review or
                    // issue.
                    if (TextUtils.isEmpty(matterFragment.biaoti.getText().toString().trim())) {
                        ToastUtils.showToastInCenter(activity, "请输入标题");
                    } else {
                        if (type != TYPE_OPERATE.SAVE) {
                            if (TextUtils.isEmpty(infoFragment.mainColumnId)) {
                                ToastUtils.showToastInCenter(activity, "请选择栏目");
                                return;
                            }

                            // A body that is only empty paragraphs and non-breaking spaces counts
                            // as missing. For example, "<p><br></p>&nbsp;" reduces to "".
                            if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.replace("<p><br></p>", "").replace("&nbsp;", "").trim())) {
                                ToastUtils.showToastInCenter(activity, "请输入正文内容");
                                return;
                            }

                            // The thumbnail check reads the fragment's current wcLowImage, before
                            // the value is rebuilt from the images list further down.
                            if (TextUtils.isEmpty(infoFragment.wcLowImage)) {
                                ToastUtils.showToastInCenter(activity, "此操作缩略图不能为空");
                                return;
                            }
                        }

                        WaitDialog.show(activity, "加载中...");

                        WeixinSaveReq info = new WeixinSaveReq();
                        info.setIsAuto("0");
                        info.setMainColumnId(infoFragment.mainColumnId == null ? "" : infoFragment.mainColumnId);
                        info.setMainColumnName(infoFragment.mainColumnName == null ? "" : infoFragment.mainColumnName);
                        info.setMainFolderId(infoFragment.mainFolderId == null ? "" : infoFragment.mainFolderId);
                        info.setMainFolderName(infoFragment.mainFolderName == null ? "" : infoFragment.mainFolderName);
                        info.setMainGuid(mainGuid == null ? "" : mainGuid);
                        info.setMainHeader(matterFragment.biaoti.getText().toString().trim());
                        info.setMainIsOriginal("1");
                        info.setMainSources(infoFragment.laiyuan.getText().toString().trim());
                        info.setMainSummary(infoFragment.zhaiyao.getText().toString().trim());
                        // Two body forms are sent: the tag-stripped plain text and the raw editor
                        // HTML.
                        info.setMainTextContent(Html2TextUtil.StripHT(content));
                        info.setWcH5Content(content);
                        // The thumbnail list becomes a comma-separated string of the non-empty
                        // entries, and is written back to the fragment as well. For example ["a",
                        // "", "b"] builds "a b ", which trims to "a b" and becomes "a,b".
                        if (infoFragment.images != null && infoFragment.images.size() != 0) {
                            infoFragment.wcLowImage = "";
                            for (String s : infoFragment.images) {
                                if (!TextUtils.isEmpty(s)) {
                                    infoFragment.wcLowImage = infoFragment.wcLowImage + s + " ";
                                }
                            }
                            infoFragment.wcLowImage = infoFragment.wcLowImage.trim().replace(" ", ",");

                            // Image signs become "id:url" pairs joined by commas with no trailing
                            // comma. Two entries give "1:u1,2:u2".
                            if (infoFragment.mMainImgSignBeanList != null && infoFragment.mMainImgSignBeanList.size() != 0) {
                                String imgSignStr = "";
                                for (int mInt = 0; mInt < infoFragment.mMainImgSignBeanList.size(); mInt++) {
                                    if (mInt != infoFragment.mMainImgSignBeanList.size() - 1) {
                                        imgSignStr = imgSignStr + infoFragment.mMainImgSignBeanList.get(mInt).getId()
                                                + ":" + infoFragment.mMainImgSignBeanList.get(mInt).getIconUrl() + ",";
                                    } else {
                                        imgSignStr = imgSignStr + infoFragment.mMainImgSignBeanList.get(mInt).getId()
                                                + ":" + infoFragment.mMainImgSignBeanList.get(mInt).getIconUrl();
                                    }
                                }
                                info.setMainImgSign(imgSignStr.trim());
                            }

                            // The multi-picture flag is 0 when the list has exactly one entry and
                            // 1 otherwise. The count includes empty entries, so ["a", ""] gives 1.
                            info.setMainIsMultiPicture(infoFragment.images.size() == 1 ? 0 : 1);
                        } else {
                            // No images means an empty thumbnail string is sent, and the fragment
                            // field is cleared as well.
                            infoFragment.wcLowImage = "";
                        }

                        info.setWcLowImage(infoFragment.wcLowImage);
                        info.setWcGuid(wcGuid != null ? wcGuid : "");
                        // The switch on the extra-info tab is sent as 1 when open and 0 when
                        // closed; the draft writers below store it the same way.
                        info.setWcLowImageH5(infoFragment.fabuzhengwen.isOpened() ? 1 : 0);
                        info.setUserColumnIds(WeixinDataUtil.getColumnJson());
                        info.setWcNickname(infoFragment.nicheng.getText().toString().trim());
                        info.setWcSourceUrl(infoFragment.lianjie.getText().toString());

                        saveApi.save(info);
                    }
                }
            });
        } else {
            // Unchanged path: the same four checks run against the server copy. Nothing is saved,
            // so the existing guid and status are used as they are.
            if (detailInfo != null && detailInfo.getData() != null) {
                if (TextUtils.isEmpty(detailInfo.getData().getMainHeader().trim())) {
                    ToastUtils.showToastInCenter(activity, "请输入标题");
                    return;
                }

                if (TextUtils.isEmpty(detailInfo.getData().getMainColumnId())) {
                    ToastUtils.showToastInCenter(activity, "请选择栏目");
                    return;
                }

                if (TextUtils.isEmpty(detailInfo.getData().getWcH5Content()) || TextUtils.isEmpty(detailInfo.getData().getWcH5Content().replace("<p><br></p>", "").replace("&nbsp;", "").trim())) {
                    ToastUtils.showToastInCenter(activity, "请输入正文内容");
                    return;
                }

                if (TextUtils.isEmpty(detailInfo.getData().getWcLowImage())) {
                    ToastUtils.showToastInCenter(activity, "此操作缩略图不能为空");
                    return;
                }

                WaitDialog.show(activity, "加载中...");

                // Only the four review or issue types continue here. saveSuccess makes the same
                // call after a changed save.
                if (type == TYPE_OPERATE.TIJIAO || type == TYPE_OPERATE.QIANFA || type == TYPE_OPERATE.SHENHE || type==TYPE_OPERATE.TimingQIANFA) {
                    censorStrategyApi.censorStrategy(mainGuid);
                }
            }
        }
    }

    @Override
    public void finish() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
        if (!isFromDetail) {
            overridePendingTransition(R.anim.v_anim_no, R.anim.v_anim_no);
        }
    }

    @Override
    public void getCensorDetailOpition(CensorDetailOpitionInfo info) {
        if (info != null && info.getData() != null && info.getData().size() != 0) {
            opitionInfo = info;
            matterFragment.opition(info);
        }
    }

    @Override
    public void success(String msg) {
        if (!TextUtils.isEmpty(draftId)) {
            if (handler != null && runnable != null) {
                handler.removeCallbacks(runnable);
            }

            WeixinDraftModel model = mRealm.where(WeixinDraftModel.class).equalTo("id", draftId).findFirst();
            if (model != null) {
                mRealm.beginTransaction();
                model.deleteFromRealm();
                mRealm.commitTransaction();
            }
        }

        WaitDialog.dismiss();
        ToastUtils.showToastInCenter(this, msg);
        EventBus.getDefault().post(new UpdataVertEvent());
        finish();
    }

    @Override
    public void fail(String error) {
        WaitDialog.fail(this, error);
    }

    @Override
    protected void onDestroy() {
        if (mRealm != null) {
            mRealm.close();
        }

        if(realmAsyncTask!=null && !realmAsyncTask.isCancelled()){
            realmAsyncTask.cancel();
        }

        operateApi.lockOrUnlock(mainGuid, new Gson().toJson(WeixinDataUtil.getPrivilegeList()), false);

        operateApi.lockOrUnlock(mainGuid, true, false);
        UploadService.stopAllUploads();

        RxFFmpegInvoke.getInstance().exit();

        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }

    /**
     * Builds the more-menu from one layout and routes every item to onClick. It chooses visibility
     * from the deleted test, the mode (isEdit), whether a guid exists, the lock flag, privileges,
     * status and isChange; combination pages then lose their review and issue items.
     */
    private void showPopu() {
        View contentView = View.inflate(this, R.layout.v_popumenu_manuscript, null);

        TextView yulan = (TextView) contentView.findViewById(R.id.yulan);
        TextView bianji = (TextView) contentView.findViewById(R.id.bianji);
        TextView baocun = (TextView) contentView.findViewById(R.id.baocun);
        TextView jiaodui = (TextView) contentView.findViewById(R.id.jiaodui);
        TextView tijiao = (TextView) contentView.findViewById(R.id.tijiao);
        TextView qianfa = (TextView) contentView.findViewById(R.id.qianfa);
        TextView shenhe = (TextView) contentView.findViewById(R.id.shenhe);
        TextView chehui = (TextView) contentView.findViewById(R.id.chehui);
        TextView shenhelishi = (TextView) contentView.findViewById(R.id.shenhelishi);
        TextView fenxiang = (TextView) contentView.findViewById(R.id.fenxiang);
        TextView shanchu = (TextView) contentView.findViewById(R.id.shanchu);
        TextView huifu = (TextView) contentView.findViewById(R.id.huifu);
        TextView fanshenhe = (TextView) contentView.findViewById(R.id.fanshenhe);
        TextView suo = (TextView) contentView.findViewById(R.id.suo);
        TextView banben = (TextView) contentView.findViewById(R.id.banben);
        TextView qianfa_dingshi=(TextView)contentView.findViewById(R.id.dingshiqianfa);

        qianfa_dingshi.setOnClickListener(this);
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

        // A deleted manuscript shows only restore and the permanent-delete label.
        if (detailInfo != null && detailInfo.getData() != null && detailInfo.getData().getMainIsDeleted() == 0) {//已删除
            huifu.setVisibility(View.VISIBLE);
            shanchu.setText("彻底删除");
            shanchu.setVisibility(View.VISIBLE);
        } else {
            // Edit mode always offers preview and save. The other entries depend on whether the
            // page already has a guid.
            if (isEdit) {
                yulan.setVisibility(View.VISIBLE);
                baocun.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(mainGuid)) {
                    if (WeixinDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS")
                            && (mainStatu == 0 || mainStatu == 3) && BizInfos.getUserId().equals(mainCreateUserId)) {
                        tijiao.setVisibility(View.VISIBLE);
                    }

                    if (WeixinDataUtil.getPrivilegeList().contains("PID_CMEDIT_DISTRIBUTE")) {
                        // Issue is shown to DISTRIBUTE holders as follows. For status 2 with the
                        // secret flag not equal to 1, anyone with the privilege gets it. For any
                        // other case, only the creator with status 0/3 gets it. For example,
                        // status 1 with flag 0 shows nothing; status 2 with flag 0 shows it to
                        // every privileged user.
                        if (mainStatu != 2 || WeixinDataUtil.getDistributeSecretFlag() == 1) {
                            if (BizInfos.getUserId().equals(mainCreateUserId) && (mainStatu == 0 || mainStatu == 3)) {
                                qianfa.setVisibility(View.VISIBLE);
                            }
                        } else {
                            qianfa.setVisibility(View.VISIBLE);
                        }
                    }

                    // Timed issue needs the timing feature, DISTRIBUTE, status 2 and a secret flag
                    // other than 1. The same combination enables the right button on status 2
                    // pages.
                    if(WeixinDataUtil.isTimingDistribute() && WeixinDataUtil.getPrivilegeList().contains("PID_CMEDIT_DISTRIBUTE") && mainStatu==2 && WeixinDataUtil.getDistributeSecretFlag() != 1){
                        qianfa_dingshi.setVisibility(View.VISIBLE);
                    }

                    if (WeixinDataUtil.getLvFuncFlag() == 1) {
                        jiaodui.setVisibility(View.VISIBLE);
                    }

                    if (mainStatu == 1&& isAudit) {
                        shenhe.setVisibility(View.VISIBLE);
                    }

                    if(opitionInfo != null){
                        shenhelishi.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (WeixinDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS")) {
                        tijiao.setVisibility(View.VISIBLE);
                    }
                    if (WeixinDataUtil.getPrivilegeList().contains("PID_CMEDIT_DISTRIBUTE")) {
                        qianfa.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (!TextUtils.isEmpty(mainGuid)) {
                    // A locked page in preview shows only history (when loaded), share and the
                    // lock item.
                    if (isLock) {
                        if(opitionInfo != null){
                            shenhelishi.setVisibility(View.VISIBLE);
                        }

                        fenxiang.setVisibility(View.VISIBLE);
                        suo.setVisibility(View.VISIBLE);
                    } else {
                        if (isEditPrivilege()) {
                            bianji.setVisibility(View.VISIBLE);
                        }

                        if (WeixinDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS")
                                && (mainStatu == 0 || mainStatu == 3) && BizInfos.getUserId().equals(mainCreateUserId)) {
                            tijiao.setVisibility(View.VISIBLE);
                        }

                        if (WeixinDataUtil.getPrivilegeList().contains("PID_CMEDIT_DISTRIBUTE")) {
                            if (mainStatu != 2 || WeixinDataUtil.getDistributeSecretFlag() == 1) {
                                if (BizInfos.getUserId().equals(mainCreateUserId) && (mainStatu == 0 || mainStatu == 3)) {
                                    qianfa.setVisibility(View.VISIBLE);
                                }
                            } else {
                                qianfa.setVisibility(View.VISIBLE);
                            }
                        }

                        if (WeixinDataUtil.isTimingDistribute() && WeixinDataUtil.getPrivilegeList().contains("PID_CMEDIT_DISTRIBUTE") && mainStatu == 2 && WeixinDataUtil.getDistributeSecretFlag() != 1) {
                            qianfa_dingshi.setVisibility(View.VISIBLE);
                        }

                        if (WeixinDataUtil.getLvFuncFlag() == 1) {
                            jiaodui.setVisibility(View.VISIBLE);
                        }

                        if (mainStatu == 1&& isAudit) {
                            shenhe.setVisibility(View.VISIBLE);
                        }

                        // Share, versions, delete, revoke and reaudit are offered only while the
                        // page is unchanged. A changed page gets save instead.
                        if (!isChange) {//未修改过才显示
                            fenxiang.setVisibility(View.VISIBLE);
                            banben.setVisibility(View.VISIBLE);
                            // Delete requires one of: creator with WRITESCRIPTS on status 0/3,
                            // EDITALLSCRIPTS, or status 2 with DELFINISHSCRIPTS.
                            if (((mainStatu == 0 || mainStatu == 3) && WeixinDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS") && BizInfos.getUserId().equals(mainCreateUserId)) ||
                                    WeixinDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITALLSCRIPTS") ||
                                    (mainStatu == 2 && WeixinDataUtil.getPrivilegeList().contains("PID_CMEDIT_DELFINISHSCRIPTS"))) {
                                shanchu.setVisibility(View.VISIBLE);
                            }
                            if(isRevokeManuscript && mainStatu == 1 && BizInfos.getUserId().equals(mainCreateUserId)){
                                chehui.setVisibility(View.VISIBLE);
                            }

                            // Reaudit needs the server's back-censor flag 1, a distribute flag 0
                            // on the manuscript and the REAUDIT privilege.
                            if (detailInfo != null && detailInfo.getData() != null
                                    && detailInfo.getData().getIsCanBackCensor() == 1
                                    && detailInfo.getData().getMainIsDistribute() == 0
                                    && WeixinDataUtil.getPrivilegeList().contains("PID_CMEDIT_REAUDIT")) {
                                fanshenhe.setVisibility(View.VISIBLE);
                            }
                        } else {
                            baocun.setVisibility(View.VISIBLE);
                        }

                        if(opitionInfo != null){
                            shenhelishi.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    bianji.setVisibility(View.VISIBLE);

                    if (WeixinDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS")) {
                        tijiao.setVisibility(View.VISIBLE);
                    }

                    if (WeixinDataUtil.getPrivilegeList().contains("PID_CMEDIT_DISTRIBUTE")) {
                        qianfa.setVisibility(View.VISIBLE);
                    }
                }

                // In preview, the entries that duplicate the bottom bar are removed: edit always,
                // plus submit for 0/3, audit for 1 and issue for 2.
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

            if (isFromCombination) {
                shenhe.setVisibility(View.GONE);
                qianfa.setVisibility(View.GONE);
                tijiao.setVisibility(View.GONE);
                chehui.setVisibility(View.GONE);
                fanshenhe.setVisibility(View.GONE);
                shanchu.setVisibility(View.GONE);
                fenxiang.setVisibility(View.GONE);
            }
        }

        // The popup is kept in a field so the next onClick can dismiss it before handling the
        // tapped item.
        popupWindow = PopupWindowUtil.showPopuDown(this, contentView, more);
    }

    @Override
    public void saveSuccess(WeixinSaveInfo info) {
        if (info != null && info.getData() != null) {
            mainGuid = info.getData().getMainGuid();
            mainStatu = info.getData().getMainStatus();
            wcGuid = info.getData().getWcGuid();
            if (!TextUtils.isEmpty(info.getData().getMainCreateUserId())) {
                mainCreateUserId = info.getData().getMainCreateUserId();
                mainCreateUserName = info.getData().getMainCreateUserName();
            }
        }
        if (type == TYPE_OPERATE.SAVE) {
            if (!TextUtils.isEmpty(draftId)) {
                if (handler != null && runnable != null) {
                    handler.removeCallbacks(runnable);
                }

                WeixinDraftModel model = mRealm.where(WeixinDraftModel.class).equalTo("id", draftId).findFirst();
                if (model != null) {
                    mRealm.beginTransaction();
                    model.deleteFromRealm();
                    mRealm.commitTransaction();
                }
            }

            WaitDialog.dismiss();
            // The server message is shown when present; otherwise a fixed success text.
            ToastUtils.showToastInCenter(activity, info != null && !TextUtils.isEmpty(info.getMsg()) ? info.getMsg() : "保存或更新成功!");
            EventBus.getDefault().post(new UpdataVertEvent());
            finish();
        } else if (type == TYPE_OPERATE.TIJIAO || type == TYPE_OPERATE.QIANFA || type == TYPE_OPERATE.SHENHE || type==TYPE_OPERATE.TimingQIANFA) {
            censorStrategyApi.censorStrategy(mainGuid);
        }
    }

    @Override
    public void saveFail(String error) {
        if (type == TYPE_OPERATE.SAVE){
            WaitDialog.fail(activity, error);
        }else {
            WaitDialog.fail(activity, "请求接口失败,请重试");
        }
    }

    @Override
    public void getCensorStrategySuccess(WeixinCensorStrategyInfo info) {
        cstIsNominator = 0;
        cstIsStepback = 0;
        shenherenMoldInfo = null;
        if (info != null && info.getData() != null && info.getData().size() != 0) {
            cstIsStepback = info.getData().get(0).getCstIsStepback();
            if (mainStatu != 2)
                cstIsNominator = info.getData().get(0).getCstIsNominator();
        }
        if (type == TYPE_OPERATE.TIJIAO) {
            tijiao();
        } else if (type == TYPE_OPERATE.QIANFA) {
            // Guid and column id are each sent as a one-element JSON array string, for example
            // ["g"] and ["c"].
            targetSystemApi.getTargetSystem("[\"" + mainGuid + "\"]", "[\"" + infoFragment.mainColumnId + "\"]");
        } else if (type == TYPE_OPERATE.SHENHE) {
            newTargetApi.getNewTarget(mainGuid, mainStatu);
        } else if(type == TYPE_OPERATE.TimingQIANFA){
            mCreTargetSystemArrApi.getCreTargetSys("["+"\""+infoFragment.mainColumnId+"\""+"]", "["+"\""+mainGuid+"\"]","1");
        }
    }

    @Override
    public void getCensorStrategyFail(String error) {
        WaitDialog.fail(activity, error);
    }

    private ArrayList<WeixinTargetSystemInfo.DataBean.WechatTargetListBean> wechatTargetListBeans = new ArrayList<>();
    private ArrayList<WeixinTargetSystemInfo.DataBean.CreTargetListBean> creTargetListBeans = new ArrayList<>();

    @Override
    public void targetSystemSuccess(WeixinTargetSystemInfo info) {
        wechatTargetListBeans.clear();
        creTargetListBeans.clear();
        if (info != null && info.getData() != null
                && info.getData().getWechatTargetList() != null
                && info.getData().getWechatTargetList().size() != 0) {
            wechatTargetListBeans.addAll(info.getData().getWechatTargetList());
        }

        if (info != null && info.getData() != null
                && info.getData().getCreTargetList() != null
                && info.getData().getCreTargetList().size() != 0) {
            creTargetListBeans.addAll(info.getData().getCreTargetList());
        }

        if (WeixinDataUtil.getDistributeFlag() != 3) {
            qianfa();
        } else {
            channelsApi.getChannels("4");
        }
    }

    @Override
    public void targetSystemFail(String error) {
        WaitDialog.fail(activity, error);
    }

    ArrayList<ChannelsInfo.DataBean.ChannelListBean> channelListBeans = new ArrayList<>();

    @Override
    public void getChannelsSuccess(ChannelsInfo info) {
        channelListBeans.clear();
        if (creTargetListBeans.size() != 0 && info != null && info.getData() != null
                && info.getData().getChannelList() != null && info.getData().getChannelList().size() != 0) {

            for (WeixinTargetSystemInfo.DataBean.CreTargetListBean bean : creTargetListBeans) {
                for (ChannelsInfo.DataBean.ChannelListBean channelListBean : info.getData().getChannelList()) {
                    if (bean.getCreServiceName() != null && bean.getCreServiceName().replace("WEIXIN_", "").equals(channelListBean.getChannelId() + "")) {
                        channelListBeans.add(channelListBean);
                    }
                }
            }
        }
        qianfa();
    }

    @Override
    public void getChannelsFail(String error) {
        WaitDialog.fail(activity, error);
    }

    /**
     * Submit flow. Without a nominator requirement, it submits at once with empty target arrays.
     * Otherwise it closes the wait dialog and shows a dialog that refuses to submit until a person
     * is picked.
     */
    private void tijiao() {
        if (cstIsNominator == 0) {//不需要提名审核人
            Map<String, Object> map = new HashMap<>();
            map.put("targetSystemIds", "[]");
            map.put("targetSystemNames", "[]");
            map.put("censorAuditor", "");
            map.put("mainGuid", mainGuid);
            map.put("orgCode", BizInfos.getOrgCode());
            map.put("distributeFlag", WeixinDataUtil.getDistributeFlag());
            operateApi.submitManuscript(map);
        } else {
            WaitDialog.dismiss();
            FullScreenDialog
                    .show(activity, R.layout.v_view_operate, new FullScreenDialog.OnBindView() {
                        @Override
                        public void onBind(final FullScreenDialog dialog, View contentView) {

                            contentView.findViewById(R.id.dialog_l_tijiao_qianfa).setVisibility(View.VISIBLE);
                            contentView.findViewById(R.id.dialog_l_person).setVisibility(View.VISIBLE);
                            contentView.findViewById(R.id.view1).setVisibility(View.GONE);
                            contentView.findViewById(R.id.view2).setVisibility(View.VISIBLE);

                            dialog_shenheren = (TextView) contentView.findViewById(R.id.dialog_shenheren);
                            dialog_shenheren.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivityForResult(new Intent(activity, WeixinCensorPersonActivity.class)
                                            .putExtra("mainGuid", mainGuid)
                                            .putExtra("columnId",infoFragment.mainColumnId)
                                            .putExtra("mold", shenherenMoldInfo), SHENHEREN_CODE);
                                }
                            });
                            contentView.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (shenherenMoldInfo == null) {
                                        ToastUtils.showToastInCenter(activity, "请选择审核人");
                                    } else {
                                        WaitDialog.show(activity, "加载中...");
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("targetSystemIds", "[]");
                                        map.put("targetSystemNames", "[]");
                                        map.put("censorAuditor", shenherenMoldInfo.getName());
                                        map.put("censorAuditorId", shenherenMoldInfo.getId());
                                        map.put("mainGuid", mainGuid);
                                        map.put("orgCode", BizInfos.getOrgCode());
                                        map.put("distributeFlag", WeixinDataUtil.getDistributeFlag());
                                        operateApi.submitManuscript(map);
                                        dialog.doDismiss();
                                    }
                                }
                            });
                        }
                    }).setCancelButton("取消").setTitle("提交");
        }
    }

    /**
     * Issue flow for all distribute flags except 3. Flag 1 with no targets fails, and any status
     * outside 0/3 with no targets fails. Status 0/3 with no nominator and no targets submits
     * directly. Everything else shows a target list built from the wechat targets and then the cre
     * targets.
     */
    private void qianfa() {
        if (WeixinDataUtil.getDistributeFlag() != 3) {
            // For example, flag 2 with status 0 and no targets skips both failures and submits
            // directly when no nominator is required.
            if (WeixinDataUtil.getDistributeFlag() == 1 && wechatTargetListBeans.size() == 0 && creTargetListBeans.size() == 0) {
                WaitDialog.fail(activity, "请先配置签发目标");
            } else if ((mainStatu != 0 && mainStatu != 3) && (wechatTargetListBeans.size() == 0 && creTargetListBeans.size() == 0)) {
                WaitDialog.fail(activity, "请先配置签发目标");
            } else {
                if (((mainStatu == 0 || mainStatu == 3) && cstIsNominator == 0 && wechatTargetListBeans.size() == 0 && creTargetListBeans.size() == 0)) {
                    //保存后直接签发
                    Map<String, Object> map = new HashMap<>();
                    map.put("targetSystemIds", "[]");
                    map.put("targetSystemNames", "[]");
                    map.put("censorAuditor", "");
                    map.put("mainGuid", mainGuid);
                    map.put("orgCode", BizInfos.getOrgCode());
                    map.put("distributeFlag", WeixinDataUtil.getDistributeFlag());
                    operateApi.submitManuscript(map);
                } else {
                    WaitDialog.dismiss();

                    ArrayList<MoldInfo> arrayList = new ArrayList<>();

                    if (wechatTargetListBeans.size() != 0) {
                        for (WeixinTargetSystemInfo.DataBean.WechatTargetListBean bean : wechatTargetListBeans) {
                            MoldInfo moldInfo = new MoldInfo();
                            moldInfo.setName(bean.getWcTargetName());
                            moldInfo.setId(bean.getWcTargetGuid());
                            arrayList.add(moldInfo);
                        }
                    }

                    if (creTargetListBeans.size() != 0) {
                        for (WeixinTargetSystemInfo.DataBean.CreTargetListBean bean : creTargetListBeans) {
                            MoldInfo moldInfo = new MoldInfo();
                            moldInfo.setName(bean.getCreTargetName());
                            moldInfo.setId(bean.getCreTargetGuid());
                            arrayList.add(moldInfo);
                        }
                    }

                    FullScreenDialog
                            .show(activity, R.layout.v_view_operate, new FullScreenDialog.OnBindView() {
                                @Override
                                public void onBind(final FullScreenDialog dialog, View contentView) {

                                    contentView.findViewById(R.id.dialog_l_manuscript).setVisibility(View.VISIBLE);
                                    contentView.findViewById(R.id.dialog_l_target).setVisibility(View.VISIBLE);
                                    contentView.findViewById(R.id.dialog_l_tijiao_qianfa).setVisibility(View.VISIBLE);
                                    if (cstIsNominator != 0 && (mainStatu == 0 || mainStatu == 3)) {//需要提名审核人
                                        contentView.findViewById(R.id.dialog_l_person).setVisibility(View.VISIBLE);
                                        contentView.findViewById(R.id.view1).setVisibility(View.GONE);
                                        contentView.findViewById(R.id.view2).setVisibility(View.VISIBLE);

                                        dialog_shenheren = (TextView) contentView.findViewById(R.id.dialog_shenheren);
                                        dialog_shenheren.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                startActivityForResult(new Intent(activity, WeixinCensorPersonActivity.class)
                                                        .putExtra("mainGuid", mainGuid)
                                                        .putExtra("columnId",infoFragment.mainColumnId)
                                                        .putExtra("mold", shenherenMoldInfo), SHENHEREN_CODE);
                                            }
                                        });
                                    }

                                    RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.dialog_target);

                                    WeixinSendTargetListAdapter adapter = new WeixinSendTargetListAdapter(activity, arrayList);
                                    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                                    recyclerView.setAdapter(adapter);

                                    adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<MoldInfo>() {
                                        @Override
                                        public void onItemClick(ViewGroup viewGroup, View view, MoldInfo moldInfo, int i) {
                                            // Tapping a row toggles its chosen flag; only chosen
                                            // rows are collected on confirm.
                                            moldInfo.setChoosed(!moldInfo.isChoosed());
                                            adapter.notifyDataSetChanged();
                                        }

                                        @Override
                                        public boolean onItemLongClick(ViewGroup viewGroup, View view, MoldInfo moldInfo, int i) {
                                            return false;
                                        }
                                    });

                                    contentView.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            StringBuilder targetSystemIds = new StringBuilder();
                                            ArrayList<String> ids = new ArrayList<>();
                                            StringBuilder targetSystemNames = new StringBuilder();
                                            ArrayList<String> names = new ArrayList<>();

                                            // Collects the chosen ids and names. The names are
                                            // also joined with commas, and the trailing comma is
                                            // cut: "A,B," becomes "A,B".
                                            if (arrayList != null && arrayList.size() != 0) {
                                                for (MoldInfo info : arrayList) {
                                                    if (info.isChoosed()) {
                                                        targetSystemIds.append(info.getId());
                                                        ids.add(info.getId());
                                                        targetSystemNames.append(info.getName()).append(",");
                                                        names.add(info.getName());
                                                    }
                                                }
                                            }

                                            if (targetSystemNames.toString().length() != 0) {
                                                targetSystemNames = new StringBuilder(targetSystemNames.toString().substring(0, targetSystemNames.toString().length() - 1));
                                            }

                                            if (TextUtils.isEmpty(targetSystemIds.toString())) {
                                                ToastUtils.showToastInCenter(activity, "请选择签发目标");
                                            } else {
                                                // A person is required only when the strategy asked
                                                // for a nominator; otherwise empty auditor fields
                                                // are sent.
                                                if (cstIsNominator != 0 && shenherenMoldInfo == null) {
                                                    ToastUtils.showToastInCenter(activity, "请选择审核人");
                                                } else {
                                                    Map<String, Object> map = new HashMap<>();
                                                    if (shenherenMoldInfo != null) {
                                                        map.put("censorAuditor", shenherenMoldInfo.getName());
                                                        map.put("censorAuditorId", shenherenMoldInfo.getId());
                                                    } else {
                                                        map.put("censorAuditor", "");
                                                        map.put("censorAuditorId", "");
                                                    }
                                                    // Ids and names are sent as JSON arrays made by
                                                    // Gson, for example ["g1","g2"].
                                                    map.put("targetSystemIds", new Gson().toJson(ids));
                                                    map.put("targetSystemNames", new Gson().toJson(names));
                                                    map.put("mainGuid", mainGuid);
                                                    map.put("orgCode", BizInfos.getOrgCode());
                                                    map.put("distributeFlag", WeixinDataUtil.getDistributeFlag());

                                                    if (!TextUtils.isEmpty(targetSystemIds.toString().trim())) {
                                                        MessageDialog
                                                                .show(activity, "提示", Html.fromHtml("\"<font color='red'>" + targetSystemNames.toString().trim() + "</font>\"未选择栏目是否继续签发?")
                                                                        , "继续", "取消")
                                                                .setOkButton(new OnDialogButtonClickListener() {
                                                                    @Override
                                                                    public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                                                                        dialog.doDismiss();
                                                                        WaitDialog.show(activity, "加载中...");
                                                                        operateApi.submitManuscript(map);
                                                                        return false;
                                                                    }
                                                                }).setButtonOrientation(LinearLayout.HORIZONTAL);
                                                    } else {
                                                        dialog.doDismiss();
                                                        WaitDialog.show(activity, "加载中...");
                                                        operateApi.submitManuscript(map);
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }
                            }).setCancelButton("取消").setTitle("签发");
                }
            }
        } else {//媒立方
            // Flag 3 path: the choice is made among the filtered channels instead of target
            // systems. An empty filtered list fails with the configuration message.
            if (channelListBeans.size() == 0) {
                WaitDialog.fail(activity, "请先配置签发目标");
            } else {
                WaitDialog.dismiss();
                FullScreenDialog
                        .show(activity, R.layout.v_view_operate, new FullScreenDialog.OnBindView() {
                            @Override
                            public void onBind(final FullScreenDialog dialog, View contentView) {

                                contentView.findViewById(R.id.dialog_l_tijiao_qianfa).setVisibility(View.VISIBLE);

                                if (cstIsNominator != 0 && (mainStatu == 0 || mainStatu == 3)) {//需要提名审核人
                                    contentView.findViewById(R.id.dialog_l_person).setVisibility(View.VISIBLE);
                                    contentView.findViewById(R.id.view1).setVisibility(View.GONE);
                                    contentView.findViewById(R.id.view2).setVisibility(View.VISIBLE);

                                    dialog_shenheren = (TextView) contentView.findViewById(R.id.dialog_shenheren);
                                    dialog_shenheren.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            startActivityForResult(new Intent(activity, WeixinCensorPersonActivity.class)
                                                    .putExtra("mainGuid", mainGuid)
                                                    .putExtra("columnId",infoFragment.mainColumnId)
                                                    .putExtra("mold", shenherenMoldInfo), SHENHEREN_CODE);
                                        }
                                    });
                                }

                                if (channelListBeans.size() != 0) {
                                    RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.dialog_recycler);

                                    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                                    channelsAdapter = new ChannelsAdapter(activity, channelListBeans);
                                    recyclerView.setAdapter(channelsAdapter);

                                    channelsAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<ChannelsInfo.DataBean.ChannelListBean>() {
                                        @Override
                                        public void onItemClick(ViewGroup viewGroup, View view, ChannelsInfo.DataBean.ChannelListBean info, int i) {
                                            info.setChecked(!info.isChecked());
                                            channelsAdapter.notifyDataSetChanged();
                                        }

                                        @Override
                                        public boolean onItemLongClick(ViewGroup viewGroup, View view, ChannelsInfo.DataBean.ChannelListBean info, int i) {
                                            return false;
                                        }
                                    });

                                    // The row's right action opens the channel editor. Its result
                                    // merges columns, categories and moulds into the matching
                                    // channel in onActivityResult, and the adapter is refreshed
                                    // there.
                                    channelsAdapter.setOnClickRightListener(new ChannelsAdapter.OnClickRightListener() {
                                        @Override
                                        public void onClickRight(ChannelsInfo.DataBean.ChannelListBean info) {
                                            startActivityForResult(new Intent(activity, ChannelsActivity.class)
                                                    .putExtra("channels", info)
                                                    .putExtra("ADDRESS", WeixinDataUtil.getBaseUrl())
                                                    , CHANNELS_CODE);
                                        }
                                    });
                                }

                                contentView.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // This local list holds the request beans. The field with
                                        // the same name is reached through
                                        // WeixinModifyActivity.this.
                                        StringBuilder columnNames = new StringBuilder();
                                        ArrayList<BatchDistributeToPlatformReq.ChannelListBean> channelListBeans = new ArrayList<>();
                                        if (WeixinModifyActivity.this.channelListBeans != null && WeixinModifyActivity.this.channelListBeans.size() != 0) {
                                            for (ChannelsInfo.DataBean.ChannelListBean bean : WeixinModifyActivity.this.channelListBeans) {
                                                if (bean.isChecked()) {
                                                    BatchDistributeToPlatformReq.ChannelListBean channelListBean = new BatchDistributeToPlatformReq.ChannelListBean();
                                                    channelListBean.setChannelName(bean.getChannelName());
                                                    channelListBean.setChannelId(bean.getChannelId() + "");
                                                    channelListBean.setChannelType(bean.getChannelType());
                                                    channelListBean.setDistrMould(bean.getDistrMould());

                                                    //有栏目但未选中时才提示
                                                    boolean isColumnNull = true;
                                                    if (bean.getColumnList() != null && bean.getColumnList().size() != 0) {
                                                        for (ChannelsInfo.DataBean.ChannelListBean.ColumnListBean columnListBean : bean.getColumnList()) {
                                                            if (columnListBean.isChecked()) {
                                                                channelListBean.setDistrColumn(columnListBean.getColumnId());
                                                                channelListBean.setDistrColumnName(columnListBean.getColumnName());

                                                                isColumnNull = false;
                                                                break;
                                                            }
                                                        }
                                                    } else {
                                                        isColumnNull = false;
                                                    }

                                                    if (bean.getCategoryList() != null && bean.getCategoryList().size() != 0) {
                                                        for (ChannelsInfo.DataBean.ChannelListBean.CategoryListBean categoryListBean : bean.getCategoryList()) {
                                                            if (categoryListBean.isChecked()) {
                                                                channelListBean.setDistrCategory(categoryListBean.getCategoryId());
                                                                break;
                                                            }
                                                        }
                                                    }

                                                    if (bean.getMoulds() != null && bean.getMoulds().size() != 0) {
                                                        for (ChannelsInfo.DataBean.ChannelListBean.MouldsBean mouldsBean : bean.getMoulds()) {
                                                            if (mouldsBean.isChecked()) {
                                                                channelListBean.setDistrMould(mouldsBean.getId());
                                                                break;
                                                            }
                                                        }
                                                    }

                                                    channelListBeans.add(channelListBean);

                                                    if (isColumnNull) {
                                                        // Flagged channel names are joined with spaces here,
                                                        // then trimmed and turned into commas for the
                                                        // prompt: "A B " becomes "A,B".
                                                        columnNames.append(bean.getChannelName()).append(" ");
                                                    }
                                                }
                                            }
                                        }

                                        if (channelListBeans.size() == 0) {
                                            ToastUtils.showToastInCenter(activity, "请选择签发目标");
                                        } else {
                                            // Status 0/3 submits the manuscript with the channel
                                            // list as JSON. Any other status distributes the
                                            // existing manuscript through a batch request holding
                                            // only this guid.
                                            if (mainStatu == 0 || mainStatu == 3) {
                                                if (cstIsNominator != 0 && shenherenMoldInfo == null) {
                                                    ToastUtils.showToastInCenter(activity, "请选择审核人");
                                                } else {//保存后直接签发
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
                                                    map.put("channelList", new Gson().toJson(channelListBeans));
                                                    map.put("mainGuid", mainGuid);
                                                    map.put("orgCode", BizInfos.getOrgCode());
                                                    map.put("distributeFlag", WeixinDataUtil.getDistributeFlag());

                                                    if (!TextUtils.isEmpty(columnNames.toString().trim())) {
                                                        MessageDialog
                                                                .show(activity, "提示", Html.fromHtml("\"<font color='red'>" + columnNames.toString().trim().replace(" ", ",") + "</font>\"未选择栏目是否继续签发?")
                                                                        , "继续", "取消")
                                                                .setOkButton(new OnDialogButtonClickListener() {
                                                                    @Override
                                                                    public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                                                                        dialog.doDismiss();
                                                                        WaitDialog.show(activity, "加载中...");
                                                                        operateApi.submitManuscript(map);
                                                                        return false;
                                                                    }
                                                                }).setButtonOrientation(LinearLayout.HORIZONTAL);
                                                    } else {
                                                        dialog.doDismiss();
                                                        WaitDialog.show(activity, "加载中...");
                                                        operateApi.submitManuscript(map);
                                                    }
                                                }
                                            } else {
                                                //签发已有稿
                                                BatchDistributeToPlatformReq infoReq = new BatchDistributeToPlatformReq();
                                                infoReq.setChannelList(channelListBeans);
                                                ArrayList<String> mainGuids = new ArrayList<>();
                                                mainGuids.add(mainGuid);
                                                infoReq.setMainGuids(mainGuids);

                                                if (!TextUtils.isEmpty(columnNames.toString().trim())) {
                                                    MessageDialog
                                                            .show(activity, "提示", Html.fromHtml("\"<font color='red'>" + columnNames.toString().trim().replace(" ", ",") + "</font>\"未选择栏目是否继续签发?")
                                                                    , "继续", "取消")
                                                            .setOkButton(new OnDialogButtonClickListener() {
                                                                @Override
                                                                public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                                                                    dialog.doDismiss();
                                                                    WaitDialog.show(activity, "加载中...");
                                                                    operateApi.batchDistributeToPlatform(infoReq);
                                                                    return false;
                                                                }
                                                            }).setButtonOrientation(LinearLayout.HORIZONTAL);
                                                } else {
                                                    dialog.doDismiss();
                                                    WaitDialog.show(activity, "加载中...");
                                                    operateApi.batchDistributeToPlatform(infoReq);
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        }).setCancelButton("取消").setTitle("签发");
            }
        }
    }

    @Override
    public void getNewTarget(WeixinNewTargetInfo info) {
        newTargetInfo = info;
        shenhe();
    }

    /**
     * Audit dialog. It shows the manuscript's targets and an opinion box, plus the person picker
     * when a nominator is required. Pass and reject send the same fields except censorResultType,
     * which is 2 for pass and 3 for reject. Unlike the submit dialogs, nothing here requires a
     * person; empty strings are sent when none was picked.
     */
    private void shenhe() {
        WaitDialog.dismiss();
        FullScreenDialog
                .show(activity, R.layout.v_view_operate, new FullScreenDialog.OnBindView() {
                    @Override
                    public void onBind(final FullScreenDialog dialog, View contentView) {

                        contentView.findViewById(R.id.dialog_l_shenhe).setVisibility(View.VISIBLE);

                        final EditText dialog_yijian = (EditText) contentView.findViewById(R.id.dialog_yijian);
                        TextView dialog_qfmb = (TextView) contentView.findViewById(R.id.dialog_qfmb);

                        StringBuilder sb = new StringBuilder();
                        sb.append("<font color='black'>签发目标：</font>");
                        if (newTargetInfo != null && newTargetInfo.getData() != null
                                && newTargetInfo.getData().getList() != null
                                && newTargetInfo.getData().getList().size() != 0) {
                            for (WeixinNewTargetInfo.DataBean.ListBean listBean : newTargetInfo.getData().getList()) {
                                sb.append(listBean.getManuscriptTargetName());
                                if(!TextUtils.isEmpty(listBean.getMainStrReserve2())){
                                    sb.append("(栏目:");
                                    sb.append(listBean.getMainStrReserve2());
                                    sb.append(")");
                                }
                                // Each target ends with a line break and five em spaces, so
                                // following names line up under the "签发目标：" label. For example:
                                // "A(栏目:X)<br>&emsp;&emsp;&emsp;&emsp;&emsp;B".
                                sb.append("<br>&emsp;&emsp;&emsp;&emsp;&emsp;");
                            }
                        } else {
                            // An empty or missing target list shows the not-selected text after
                            // the label instead.
                            sb.append("未选择");
                        }

                        dialog_qfmb.setText(Html.fromHtml(sb.toString()));

                        if (cstIsNominator != 0) {//需要提名审核人
                            contentView.findViewById(R.id.dialog_l_person).setVisibility(View.VISIBLE);
                            dialog_shenheren = (TextView) contentView.findViewById(R.id.dialog_shenheren);
                            dialog_shenheren.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivityForResult(new Intent(activity, WeixinCensorPersonActivity.class)
                                            .putExtra("mainGuid", mainGuid)
                                            .putExtra("columnId",infoFragment.mainColumnId)
                                            .putExtra("mold", shenherenMoldInfo), SHENHEREN_CODE);
                                }
                            });
                        }

                        contentView.findViewById(R.id.dialog_pass).setOnClickListener(new View.OnClickListener() {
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

                        contentView.findViewById(R.id.dialog_back).setOnClickListener(new View.OnClickListener() {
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

    @Override
    public void onBackPressed() {
        if (!isChange) {
            super.onBackPressed();
        } else {
            String[] menu;
            if (isFromDetail) {
                menu = new String[]{"保存", "退出编辑"};
            } else {
                menu = new String[]{"存草稿", "退出编辑"};
            }
            BottomMenu.show(activity, menu, new
                    OnBottomMenuItemClickListener() {
                        @Override
                        public void onClick(String item, int index) {
                            if ("存草稿".equals(item)) {
                                // The autosave callbacks are removed first so no scheduled tick
                                // writes the row while this final draft is being stored.
                                if (handler != null && runnable != null) {
                                    handler.removeCallbacks(runnable);
                                }

                                matterFragment.summer.getHtml(new SummerEdit.GetHtmlListener() {
                                    @Override
                                    public void getHtml(final String content) {
                                        realmAsyncTask = mRealm.executeTransactionAsync(new Realm.Transaction() {
                                            @Override
                                            public void execute(Realm realm) {
                                                WeixinDraftModel model = null;
                                                // Updates the row found by draft id or by guid, each
                                                // paired with the current user. When both are empty,
                                                // or nothing matches, a new row is created under a
                                                // random id.
                                                if (!TextUtils.isEmpty(draftId) || !TextUtils.isEmpty(mainGuid)) { //更新
                                                    RealmQuery<WeixinDraftModel> query = realm.where(WeixinDraftModel.class).equalTo("id", draftId).equalTo("userId", BizInfos.getUserId());
                                                    if (!TextUtils.isEmpty(mainGuid)) {
                                                        query.or().equalTo("mainGuid", mainGuid).equalTo("userId", BizInfos.getUserId());
                                                    }
                                                    model = query.findFirst();
                                                }
                                                if (model == null) {//草稿
                                                    model = realm.createObject(WeixinDraftModel.class, UUID.randomUUID().toString());
                                                }

                                                model.setUserId(BizInfos.getUserId());
                                                // A page with no known creator is stored as owned by
                                                // the current user.
                                                if (TextUtils.isEmpty(mainCreateUserId)) {
                                                    model.setMainCreateUserId(BizInfos.getUserId());
                                                    model.setMainCreateUserName(BizInfos.getUserName());
                                                } else {
                                                    model.setMainCreateUserId(mainCreateUserId);
                                                    model.setMainCreateUserName(mainCreateUserName);
                                                }
                                                model.setMainGuid(mainGuid);
                                                model.setMainStatus(mainStatu);
                                                model.setLastModifTime(System.currentTimeMillis());

                                                model.setMainColumnId(infoFragment.mainColumnId == null ? "" : infoFragment.mainColumnId);
                                                model.setMainColumnName(infoFragment.mainColumnName == null ? "" : infoFragment.mainColumnName);
                                                model.setMainFolderId(infoFragment.mainFolderId == null ? "" : infoFragment.mainFolderId);
                                                model.setMainFolderName(infoFragment.mainFolderName == null ? "" : infoFragment.mainFolderName);
                                                model.setMainHeader(matterFragment.biaoti.getText().toString().trim());
                                                model.setMainSources(infoFragment.laiyuan.getText().toString().trim());
                                                model.setMainSummary(infoFragment.zhaiyao.getText().toString().trim());
                                                model.setMainTextContent(Html2TextUtil.StripHT(content));
                                                model.setWcH5Content(content);
                                                // Same comma-joined thumbnail rule as in operate(),
                                                // here done inside the transaction.
                                                if (infoFragment.images != null && infoFragment.images.size() != 0) {
                                                    infoFragment.wcLowImage = "";
                                                    for (String s : infoFragment.images) {
                                                        if (!TextUtils.isEmpty(s)) {
                                                            infoFragment.wcLowImage = infoFragment.wcLowImage + s + " ";
                                                        }
                                                    }

                                                    infoFragment.wcLowImage = infoFragment.wcLowImage.trim().replace(" ", ",");
                                                } else {
                                                    infoFragment.wcLowImage = "";
                                                }


                                                model.setWcLowImage(infoFragment.wcLowImage);
                                                model.setWcLowImageH5(infoFragment.fabuzhengwen.isOpened() ? 1 : 0);
                                                model.setUserColumnIds(WeixinDataUtil.getColumnJson());
                                                model.setWcNickname(infoFragment.nicheng.getText().toString().trim());
                                                model.setWcSourceUrl(infoFragment.lianjie.getText().toString());
                                            }
                                        }, new Realm.Transaction.OnSuccess() {
                                            @Override
                                            public void onSuccess() {
                                                // The list screens are told to refresh before this
                                                // one closes; a failed write keeps the screen open
                                                // with a toast.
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
                            } else if ("退出编辑".equals(item)) {
                                finish();
                            } else if ("保存".endsWith(item)) {
                                operate(TYPE_OPERATE.SAVE);
                            }
                        }
                    }
            );
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SHENHEREN_CODE && resultCode == RESULT_OK && data != null) {
            final ArrayList<MoldInfo> shnheren = data.getParcelableArrayListExtra("mold");
            if (shnheren != null && shnheren.size() != 0) {
                shenherenMoldInfo = shnheren.get(0);
                dialog_shenheren.setText(shnheren.get(0).getName());
            } else {
                shenherenMoldInfo = null;
                dialog_shenheren.setText("");
            }
        } else if (requestCode == CHANNELS_CODE && resultCode == RESULT_OK && data != null) {
            ChannelsInfo.DataBean.ChannelListBean bean = data.getParcelableExtra("channels");
            if (bean != null && channelListBeans != null && channelListBeans.size() != 0) {
                for (ChannelsInfo.DataBean.ChannelListBean channelListBean : channelListBeans) {
                    // Every channel with the same id receives the returned column, category and
                    // mould lists, which keeps their checked states for the confirm handler.
                    if (channelListBean.getChannelId() == bean.getChannelId()) {
                        channelListBean.setColumnList(bean.getColumnList());
                        channelListBean.setCategoryList(bean.getCategoryList());
                        channelListBean.setMoulds(bean.getMoulds());
                    }
                }
            }

            if (channelsAdapter != null) {
                channelsAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == SHARE_CODE && resultCode == RESULT_OK) {
            ToastUtils.showToastInCenter(activity, "分享成功");
        } else if (requestCode == MARK_CODE && resultCode == RESULT_OK && data != null) {
            String mark = data.getStringExtra("result");
            if (detailInfo != null && detailInfo.getData() != null) {
                WeixinDetailInfo.DataBean d = detailInfo.getData();
                d.setWcH5Content(mark);
                detailInfo.setData(d);

                // The fragment is rebuilt from the updated server copy so the editor shows the
                // returned body.
                matterFragment.init(detailInfo);

                // Reuses the edit branch of onClick, so the restored body is treated as a change
                // and must be saved.
                onClick(leftOperate);
            }
        }
    }

    /**
     * Draws the two bottom buttons. For the deleted state it does nothing. Otherwise the bar
     * shows, and each button is either enabled with this activity as its listener or grey with no
     * listener, depending on the lock, privileges and status. For example, status 2, unlocked,
     * DISTRIBUTE held and secret flag 0: the right button is enabled as issue.
     */
    private void showBottomOperate() {
        if (detailInfo != null && detailInfo.getData() != null && detailInfo.getData().getMainIsDeleted() == 0) {
        } else {
            bottomOperate.setVisibility(View.VISIBLE);
            if (mainStatu == 0 || mainStatu == 3) {
                // Status 0/3 edit needs WRITESCRIPTS as creator, or EDITALLSCRIPTS. Submit needs
                // WRITESCRIPTS as creator. A lock disables both.
                if (isLock || !((WeixinDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS") && BizInfos.getUserId().equals(mainCreateUserId))
                        || WeixinDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITALLSCRIPTS"))) {//草稿, 无编辑权限
                    leftImage.setImageResource(R.drawable.v_bianji_disable);
                    leftText.setText("编辑");
                    leftText.setTextColor(ContextCompat.getColor(activity, R.color.color_BBBBBB));
                    leftOperate.setOnClickListener(null);
                } else {
                    leftImage.setImageResource(R.drawable.v_bianji3);
                    leftText.setText("编辑");
                    leftText.setTextColor(ContextCompat.getColor(activity, R.color.color_333333));
                    leftOperate.setOnClickListener(this);
                }

                if (isLock || !(WeixinDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS") && BizInfos.getUserId().equals(mainCreateUserId))) {
                    rightImage.setImageResource(R.drawable.v_tijiao_disable);
                    rightText.setText("提交");
                    rightText.setTextColor(ContextCompat.getColor(activity, R.color.color_BBBBBB));
                    rightOperate.setOnClickListener(null);
                } else {
                    rightImage.setImageResource(R.drawable.v_tijiao3);
                    rightText.setText("提交");
                    rightText.setTextColor(ContextCompat.getColor(activity, R.color.color_333333));
                    rightOperate.setOnClickListener(this);
                }
            } else if (mainStatu == 1) {//审核任务
                // Status 1 edit is granted by EDITALLSCRIPTS, by EDITAUDITSCRIPTS, or by
                // EDITCOLUMNSCRIPTS when the manuscript column is among the user's columns; audit
                // needs isAudit.
                boolean isColumnSelected = false;
                if (WeixinDataUtil.getUserColumn() != null && WeixinDataUtil.getUserColumn().size() != 0) {
                    for (MoldInfo moldInfo : WeixinDataUtil.getUserColumn()) {
                        if (TextUtils.equals(moldInfo.getId(), detailInfo.getData().getMainColumnId())) {
                            isColumnSelected = true;
                            break;
                        }
                    }
                }

                if (isLock || !(WeixinDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITALLSCRIPTS")
                        || (WeixinDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITCOLUMNSCRIPTS") && isColumnSelected)||
                        WeixinDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITAUDITSCRIPTS"))) {//审核, 无编辑权限

                    leftImage.setImageResource(R.drawable.v_bianji_disable);
                    leftText.setText("编辑");
                    leftText.setTextColor(ContextCompat.getColor(activity, R.color.color_BBBBBB));
                    leftOperate.setOnClickListener(null);
                } else {
                    leftImage.setImageResource(R.drawable.v_bianji3);
                    leftText.setText("编辑");
                    leftText.setTextColor(ContextCompat.getColor(activity, R.color.color_333333));
                    leftOperate.setOnClickListener(this);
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
                    rightOperate.setOnClickListener(this);
                }
            } else if (mainStatu == 2) {
                // Status 2 edit needs EDITALLSCRIPTS or EDITFINISHSCRIPTS. Issue needs DISTRIBUTE
                // and a secret flag other than 1.
                if (isLock || !((WeixinDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITALLSCRIPTS") || WeixinDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITFINISHSCRIPTS")))) {
                    leftImage.setImageResource(R.drawable.v_bianji_disable);
                    leftText.setText("编辑");
                    leftText.setTextColor(ContextCompat.getColor(activity, R.color.color_BBBBBB));
                    leftOperate.setOnClickListener(null);
                } else {
                    leftImage.setImageResource(R.drawable.v_bianji3);
                    leftText.setText("编辑");
                    leftText.setTextColor(ContextCompat.getColor(activity, R.color.color_333333));
                    leftOperate.setOnClickListener(this);
                }

                if (isLock || !(WeixinDataUtil.getPrivilegeList().contains("PID_CMEDIT_DISTRIBUTE") && WeixinDataUtil.getDistributeSecretFlag() != 1)) {
                    rightImage.setImageResource(R.drawable.v_qianfa_disable);
                    rightText.setText("签发");
                    rightText.setTextColor(ContextCompat.getColor(activity, R.color.color_BBBBBB));
                    rightOperate.setOnClickListener(null);
                } else {
                    rightImage.setImageResource(R.drawable.v_qianfa3);
                    rightText.setText("签发");
                    rightText.setTextColor(ContextCompat.getColor(activity, R.color.color_333333));
                    rightOperate.setOnClickListener(this);
                }
            }
            // Combination pages keep only the edit button; the right button and its divider are
            // removed.
            if (isFromCombination) {
                rightOperate.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Creates the handler and a single runnable once, then schedules that runnable 5000 ms later,
     * so nothing is written immediately. Each tick reads the editor HTML, skips an untouched blank
     * page, and otherwise writes a draft row asynchronously keyed by draftId or guid.
     */
    private void autoSave(boolean loop) {
        if (handler == null) {
            handler = new Handler();
        }
        if (runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    if (matterFragment != null && matterFragment.summer != null) {
                        matterFragment.summer.getHtml(new SummerEdit.GetHtmlListener() {
                            @Override
                            public void getHtml(final String content) {
                                // Nothing is written for a brand-new, untouched page: no draft id,
                                // no guid, blank title and a blank body. A body of
                                // "<p><br></p>&nbsp;" reduces to "" and counts as blank, so
                                // opening and leaving an empty editor leaves no draft behind.
                                if (TextUtils.isEmpty(draftId) && TextUtils.isEmpty(mainGuid)
                                        && TextUtils.isEmpty(matterFragment.biaoti.getText().toString().trim())
                                        && TextUtils.isEmpty(content.replace("<p><br></p>", "").replace("&nbsp;", "").trim())) {
                                } else {
                                    // The thumbnail list and the draft id are settled here on the
                                    // UI thread; the transaction below only reads the copies.
                                    if (infoFragment.images != null && infoFragment.images.size() != 0) {
                                        infoFragment.wcLowImage = "";
                                        for (String s : infoFragment.images) {
                                            if (!TextUtils.isEmpty(s)) {
                                                infoFragment.wcLowImage = infoFragment.wcLowImage + s + " ";
                                            }
                                        }

                                        infoFragment.wcLowImage = infoFragment.wcLowImage.trim().replace(" ", ",");
                                    } else {
                                        infoFragment.wcLowImage = "";
                                    }
                                    final String lowImage = infoFragment.wcLowImage;
                                    if (TextUtils.isEmpty(draftId)) {
                                        draftId = UUID.randomUUID().toString();
                                    }
                                    final String currentDraftId = draftId;
                                    realmAsyncTask = mRealm.executeTransactionAsync(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                            WeixinDraftModel model = null;
                                            // Looks up the row by draftId or by mainGuid, each
                                            // paired with the current user's id. This lets a
                                            // draft of a server piece be found again by its guid
                                            // even when the screen was opened from the detail
                                            // list without a draft id. An empty guid is not
                                            // matched, so other unsynced drafts are not picked.
                                            RealmQuery<WeixinDraftModel> query = realm.where(WeixinDraftModel.class).equalTo("id", currentDraftId).equalTo("userId", BizInfos.getUserId());
                                            if (!TextUtils.isEmpty(mainGuid)) {
                                                query.or().equalTo("mainGuid", mainGuid).equalTo("userId", BizInfos.getUserId());
                                            }
                                            model = query.findFirst();
                                            if (model == null) {//草稿
                                                // The row is created under draftId, assigned before
                                                // this transaction, so the next tick's lookup finds
                                                // this row and updates it instead of creating
                                                // another. success() and saveSuccess() also use
                                                // draftId to delete the row after a server save.
                                                model = realm.createObject(WeixinDraftModel.class, currentDraftId);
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
                                            model.setLastModifTime(System.currentTimeMillis());

                                            model.setMainColumnId(infoFragment.mainColumnId == null ? "" : infoFragment.mainColumnId);
                                            model.setMainColumnName(infoFragment.mainColumnName == null ? "" : infoFragment.mainColumnName);
                                            model.setMainFolderId(infoFragment.mainFolderId == null ? "" : infoFragment.mainFolderId);
                                            model.setMainFolderName(infoFragment.mainFolderName == null ? "" : infoFragment.mainFolderName);
                                            model.setMainHeader(matterFragment.biaoti.getText().toString().trim());
                                            model.setMainSources(infoFragment.laiyuan.getText().toString().trim());
                                            model.setMainSummary(infoFragment.zhaiyao.getText().toString().trim());
                                            model.setMainTextContent(Html2TextUtil.StripHT(content));
                                            model.setWcH5Content(content);
                                            model.setWcLowImage(lowImage);
                                            model.setWcLowImageH5(infoFragment.fabuzhengwen.isOpened() ? 1 : 0);
                                            model.setUserColumnIds(WeixinDataUtil.getColumnJson());
                                            model.setWcNickname(infoFragment.nicheng.getText().toString().trim());
                                            model.setWcSourceUrl(infoFragment.lianjie.getText().toString());
                                        }
                                    }, new Realm.Transaction.OnSuccess() {
                                        @Override
                                        public void onSuccess() {
                                            // After a successful write the body tab shows the save
                                            // time in 24-hour HH:mm form.
                                            matterFragment.auto.setVisibility(View.VISIBLE);
                                            matterFragment.auto.setText("实时保存到草稿, 保存时间" + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
                                        }
                                    }, new Realm.Transaction.OnError() {
                                        // A failed write is ignored; a looping runnable tries
                                        // again on its next tick.
                                        @Override
                                        public void onError(Throwable error) {
                                        }
                                    });
                                }
                            }
                        });
                    }

                    // A looping runnable reschedules itself, so a draft is written about every 5
                    // seconds while the page stays open.
                    if (loop) {
                        handler.postDelayed(this, 5000);
                    }
                }
            };
        }
        // The first tick runs 5000 ms after the call.
        handler.postDelayed(runnable, 5000);
    }

}
