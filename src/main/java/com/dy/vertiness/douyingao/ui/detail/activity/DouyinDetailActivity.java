/*
 * Runs one manuscript screen. With no guid extra it creates a new manuscript; with one it loads
 * that manuscript into a two-tab pager of content and info fragments. Loading fires detail,
 * opinion and revoke requests together, and the detail callback chains to an audit check and an
 * edit lock before the wait dialog closes. Menu actions from showPopu reach onClick; the
 * TYPE_OPERATE ones go through operate, which saves edits first, then fetches the censor strategy
 * and opens a per-type dialog. The type, mainGuid, mainStatu and reviewer fields carry state
 * between these asynchronous callbacks.
 */
package com.dy.vertiness.douyingao.ui.detail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewPagerAdapter;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.BottomMenu;
import com.alnelix.bizbase.view.dialogfragment.FullScreenDialog;
import com.alnelix.bizbase.view.dialogfragment.MessageDialog;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnBottomMenuItemClickListener;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener;
import com.dy.picvid.lib.videoplayer.VideoPlayerManager;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.event.UpdataVertEvent;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.basic.info.TransmitInfo;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.basic.util.PopupWindowUtil;
import com.dy.vertiness.dianshigao.util.BackAuditMainType;
import com.dy.vertiness.douyingao.ui.censorperson.activity.DouyinCensorPersonActivity;
import com.dy.vertiness.douyingao.ui.detail.api.DouyinCensorDetailOpitionApi;
import com.dy.vertiness.douyingao.ui.detail.api.DouyinCensorStrategyApi;
import com.dy.vertiness.douyingao.ui.detail.api.DouyinChannelsApi;
import com.dy.vertiness.douyingao.ui.detail.api.DouyinCreTargetSystemArrApi;
import com.dy.vertiness.douyingao.ui.detail.api.DouyinIsCanAuditApi;
import com.dy.vertiness.douyingao.ui.detail.api.DouyinIsRevokeApi;
import com.dy.vertiness.douyingao.ui.detail.api.DouyinLockOrUnlockApi;
import com.dy.vertiness.douyingao.ui.detail.api.DouyinManuscrpitDetailApi;
import com.dy.vertiness.douyingao.ui.detail.api.DouyinNewTargetApi;
import com.dy.vertiness.douyingao.ui.detail.api.DouyinOperateApi;
import com.dy.vertiness.douyingao.ui.detail.api.DouyinSaveApi;
import com.dy.vertiness.douyingao.ui.detail.api.DouyinTargetSystemApi;
import com.dy.vertiness.douyingao.ui.detail.api.DouyinUnlockAndGrapApi;
import com.dy.vertiness.douyingao.ui.detail.fragment.DouyinInfoFragment;
import com.dy.vertiness.douyingao.ui.detail.fragment.DouyinMatterFragment;
import com.dy.vertiness.douyingao.ui.detail.info.DouyinCensorStrategyInfo;
import com.dy.vertiness.douyingao.ui.detail.info.DouyinManuscrpitDetailInfo;
import com.dy.vertiness.douyingao.ui.detail.info.DouyinNewTargetInfo;
import com.dy.vertiness.douyingao.ui.detail.info.DouyinSaveInfo;
import com.dy.vertiness.douyingao.ui.detail.info.DouyinSaveReq;
import com.dy.vertiness.douyingao.ui.detail.info.DouyinTargetSystemInfo;
import com.dy.vertiness.douyingao.ui.detail.listener.DouyinCensorStategyListener;
import com.dy.vertiness.douyingao.ui.detail.listener.DouyinIsCanAuditListener;
import com.dy.vertiness.douyingao.ui.detail.listener.DouyinIsRevokeListener;
import com.dy.vertiness.douyingao.ui.detail.listener.DouyinManuscrpitDetailListener;
import com.dy.vertiness.douyingao.ui.detail.listener.DouyinNewTargetListener;
import com.dy.vertiness.douyingao.ui.detail.listener.DouyinSaveListener;
import com.dy.vertiness.douyingao.ui.detail.listener.DouyinTargetSystemListener;
import com.dy.vertiness.douyingao.util.DouyinDataUtil;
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
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.netease.nim.uikit.business.custommsg.DefaultCustomAttachment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class DouyinDetailActivity extends BaseActivity implements View.OnClickListener, DouyinManuscrpitDetailListener,
        DouyinIsCanAuditListener, DouyinSaveListener, DouyinCensorStategyListener, DouyinIsRevokeListener, CensorDetailOpitionListener, BasicListener, DouyinTargetSystemListener, ChannelsListener, DouyinNewTargetListener, UnLockAndGrapListener, LockOrUnLockListener, CreTargetSystemArrListener {
    /**
     * Intent extra key for the manuscript id. When the value is null or empty, onCreate treats the
     * screen as a new manuscript: editing is switched on and no detail requests are sent.
     */
    public static final String GUID = "guid";
    /**
     * Intent extra key for a parcelable TransmitInfo. When present, it is copied under this same
     * key into the argument bundles of both fragments.
     */
    public static final String TRANSMITINFO = "TransmitInfo";
    private ViewPager vp;
    private SlidingTabLayout tabLayout;
    public ImageView more;
    private ImageView add;
    private PopupWindow popupWindow;
    /**
     * Set only by detailSuccess, so it stays null for a new manuscript. That is why nearly every
     * read is guarded by a null check on it and on its getData().
     */
    private DouyinManuscrpitDetailInfo detailInfo;
    /**
     * Starts as the intent extra and is then replaced by the ids returned from the detail and save
     * responses. It stays null for a new manuscript until the first successful save, and the save
     * request sends "" in its place.
     */
    public String mainGuid;
    public String mbGuid;
    DouyinMatterFragment matterFragment;
    DouyinInfoFragment infoFragment;
    /**
     * Stored only when the opinion response has at least one entry. A non-null value makes the
     * history item show in the menu and is passed whole to ShenheLishiActivity.
     */
    CensorDetailOpitionInfo opitionInfo;
    //是否可编辑
    private boolean isEdit;
    //是否改变
    private boolean isChange;
    /**
     * Reviewer chosen in DouyinCensorPersonActivity. It is cleared on every censor-strategy
     * success, so a choice never carries over from an earlier operation. It is filled or cleared
     * in onActivityResult under SHENHEREN_CODE.
     */
    MoldInfo shenherenMoldInfo;
    /**
     * The four request codes are distinct, which lets onActivityResult route each result: reviewer
     * pick, channel edit, share and version restore.
     */
    private final int SHENHEREN_CODE = 1111;
    private final int CHANNELS_CODE = 2222;
    private final int SHARE_CODE = 3333;
    private final int MARK_CODE = 4444;
    /**
     * Copied from the first strategy entry, but only when mainStatu is not 2. A nonzero value
     * shows the reviewer row in the dialogs, and tijiao will not submit without a chosen reviewer.
     */
    int cstIsNominator;
    /**
     * Taken from the first censor-strategy entry and passed unchanged as "cstIsStepback" in both
     * audit requests built by shenhe().
     */
    private int cstIsStepback;
    /**
     * Rebuilt each time qianfa() opens its dialog. onActivityResult refreshes it after a channel
     * has been edited in ChannelsActivity.
     */
    ChannelsAdapter channelsAdapter;
    private DouyinCreTargetSystemArrApi mCreTargetSystemArrApi;
    private ImageView back;
    /**
     * Requested only when the loaded status is 1, so it stays false otherwise. showPopu needs both
     * status 1 and this flag before it offers the audit action.
     */
    private boolean mIsCanAudit;
    /**
     * Filled asynchronously by the revoke check sent from onCreate. The menu reads whatever value
     * has arrived by the time it opens.
     */
    private boolean mIsRevoke;
    /**
     * Compared with BizInfos.getUserId() to decide creator-only rights. saveSuccess keeps the old
     * value when the response carries an empty one.
     */
    private String mainCreateUserId;
    private TransmitInfo transmitInfo;
    /**
     * Status code taken from the detail and save responses, 0 for a new manuscript. Values 0 to 3
     * choose menu items, edit rights, submit versus batch distribution, and whether a reviewer may
     * be required.
     */
    int mainStatu;
    //true 为稿件预览进入 false为新建
    private boolean isFromDetail;
    DouyinLockOrUnlockApi lockOrUnlockApi;
    DouyinUnlockAndGrapApi unlockAndGrapApi;
    DouyinOperateApi operateApi;
    DouyinManuscrpitDetailApi detailApi;
    DouyinCensorDetailOpitionApi opitionApi;
    DouyinIsRevokeApi isRevokeApi;
    DouyinIsCanAuditApi canAuditApi;
    DouyinSaveApi saveApi;
    DouyinNewTargetApi newTargetApi;
    DouyinCensorStrategyApi censorStrategyApi;
    DouyinTargetSystemApi targetSystemApi;
    DouyinChannelsApi channelsApi;
    /**
     * Set from the lock callback and cleared by a successful unlock-and-grab. While true, the
     * preview menu offers only history, share and the lock item.
     */
    boolean isLock;

    /**
     * One constant per menu operation. operate stores it in type so the save and strategy
     * callbacks, which arrive later, know which dialog to open next.
     */
    private enum TYPE_OPERATE {
        SAVE,
        TIJIAO,
        QIANFA,
        SHENHE,
        TimingQIANFA
    }

    private TYPE_OPERATE type;
    /**
     * Equals this, assigned in onCreate, so anonymous listeners can reach the activity without
     * qualifying this.
     */
    DouyinDetailActivity activity;
    DouyinNewTargetInfo newTargetInfo;

    /**
     * Handles the target list for TimingQIANFA. It prepares a display time for each existing
     * target, sorts the list, and shows a checklist dialog. Confirming turns the checked state
     * into add, update and delete requests for operatorNewTargetTimer.
     */
    @Override
    public void creTargetSystemArrSuccess(CreTargetSystemArrInfo info) {
        WaitDialog.dismiss();
        List<CreTargetSystemArrInfo.DataBean> data = info.getData();
        // Items without a ManuscriptNewTarget keep their default state; they are skipped again
        // when the requests are built.
        for (CreTargetSystemArrInfo.DataBean bean : data) {
            if (bean.getManuscriptNewTarget() != null) {
                // Status 0 targets start checked and show their publish time. A "yyyy-MM-dd
                // HH:mm:ss" value is cut to its first 16 characters and the dashes become slashes,
                // giving "yyyy/MM/dd HH:mm"; shorter values only have their dashes replaced.
                if (bean.getManuscriptNewTarget().getMbtStatus() == 0) {
                    bean.setChecked(true);
                    if (bean.getManuscriptNewTarget().getMbtPublishTime() != null) {
                        if (bean.getManuscriptNewTarget().getMbtPublishTime().length() > 16) {
                            bean.getManuscriptNewTarget().setTime(bean.getManuscriptNewTarget().getMbtPublishTime().substring(0, 16).replace("-", "/"));
                        } else {
                            bean.getManuscriptNewTarget().setTime(bean.getManuscriptNewTarget().getMbtPublishTime().replace("-", "/"));
                        }
                    }
                } else {
                    // Status 99 targets are not pre-checked. They get the same display formatting,
                    // but from the prepare time instead of the publish time.
                    if (bean.getManuscriptNewTarget().getMbtStatus() == 99) {
                        if (bean.getManuscriptNewTarget().getMbtPrepareTime() != null) {
                            if (bean.getManuscriptNewTarget().getMbtPrepareTime().length() > 16) {
                                bean.getManuscriptNewTarget().setTime(bean.getManuscriptNewTarget().getMbtPrepareTime().substring(0, 16).replace("-", "/"));
                            } else {
                                bean.getManuscriptNewTarget().setTime(bean.getManuscriptNewTarget().getMbtPrepareTime().replace("-", "/"));
                            }
                        }
                    }
                }
            }
        }
        // Ordering comes from DataBean.compareTo. The list is sorted before the adapter is built
        // so the dialog shows the sorted order.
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
                    public void onItemClick(ViewGroup parent, View itemView, CreTargetSystemArrInfo.DataBean bean, int position) {
                        if (bean.getManuscriptNewTarget() != null && !TextUtils.isEmpty(bean.getManuscriptNewTarget().getTime())) {
                            bean.setChecked(!bean.isChecked());
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showToastInCenter(activity, "请修改时间后选择");
                        }
                    }

                    @Override
                    public boolean onItemLongClick(ViewGroup parent, View itemView, CreTargetSystemArrInfo.DataBean bean, int position) {
                        return false;
                    }
                });
                // Builds one request list from every target that has a ManuscriptNewTarget, then
                // sends them all in a single operatorNewTargetTimer call.
                contentView.findViewById(R.id.dialog_sure).setOnClickListener((View v) -> {
                    WaitDialog.show(activity, "加载中...");
                    List<OperatorNewTargetTimerReq> list = new ArrayList<>();
                    for (CreTargetSystemArrInfo.DataBean b : data) {
                        if (b.getManuscriptNewTarget() != null) {
                            // Every status 0 target produces exactly one request: "update" if it
                            // is still checked, or "delete" if the user unchecked it.
                            if (b.getManuscriptNewTarget().getMbtStatus() == 0) {
                                //原来有等待签发的目标 删除或者取消目标
                                OperatorNewTargetTimerReq operatorNewTargetTimerReq = new OperatorNewTargetTimerReq();
                                operatorNewTargetTimerReq.setOperator(b.isChecked() ? "update" : "delete");
                                OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean manuscriptNewTargetVO = new OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean();
                                manuscriptNewTargetVO.setMainGuid(mainGuid);
                                manuscriptNewTargetVO.setMbtPrepareTime(b.getManuscriptNewTarget().getMbtPrepareTime());
                                // This reverses the display format, e.g. "yyyy/MM/dd HH:mm"
                                // becomes "yyyy-MM-dd HH:mm:00". Seconds are always sent as zero.
                                // A target with no display time keeps its stored publish time.
                                manuscriptNewTargetVO.setMbtPublishTime(b.getManuscriptNewTarget().getTime() == null ? b.getManuscriptNewTarget().getMbtPublishTime() : b.getManuscriptNewTarget().getTime().replace("/", "-") + ":00");
                                manuscriptNewTargetVO.setMntGuid(b.getManuscriptNewTarget().getMntGuid());
                                OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean.DistributeChannelBean distributeChannelBean = new OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean.DistributeChannelBean();
                                if (b.getManuscriptNewTarget().getDistributeChannel() != null) {
                                    distributeChannelBean.setChannelId(b.getManuscriptNewTarget().getDistributeChannel().getChannelId());
                                    distributeChannelBean.setChannelType(b.getManuscriptNewTarget().getDistributeChannel().getChannelType());
                                    distributeChannelBean.setDistrColumn(b.getManuscriptNewTarget().getDistributeChannel().getDistrColumn());
                                    distributeChannelBean.setDistrColumnName(b.getManuscriptNewTarget().getDistributeChannel().getDistrColumnName());
                                    distributeChannelBean.setDistrMould(b.getManuscriptNewTarget().getDistributeChannel().getDistrMould());
                                }
                                // When the stored channel has no id (0), the id is parsed from
                                // creServiceName after the prefix is removed, so a remainder of 12
                                // gives id 12. Any parse failure is swallowed and the id stays 0.
                                if (distributeChannelBean.getChannelId() == 0) {
                                    try {
                                        distributeChannelBean.setChannelId(Integer.parseInt(b.getCreServiceName().replace("DOUYIN_", "")));
                                    } catch (Exception e) {
                                    }
                                }
                                distributeChannelBean.setChannelName(b.getCreTargetName());
                                manuscriptNewTargetVO.setDistributeChannel(distributeChannelBean);
                                operatorNewTargetTimerReq.setManuscriptNewTargetVO(manuscriptNewTargetVO);
                                list.add(operatorNewTargetTimerReq);
                            } else {
                                // Targets with any other status become an "add" request only when
                                // checked; unchecked ones produce nothing.
                                if (b.isChecked()) {
                                    //添加目标
                                    OperatorNewTargetTimerReq operatorNewTargetTimerReq = new OperatorNewTargetTimerReq();
                                    operatorNewTargetTimerReq.setOperator("add");
                                    OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean manuscriptNewTargetVO = new OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean();
                                    manuscriptNewTargetVO.setMainGuid(mainGuid);
                                    manuscriptNewTargetVO.setMbtPrepareTime(b.getManuscriptNewTarget().getMbtPrepareTime());
                                    manuscriptNewTargetVO.setMbtPublishTime(b.getManuscriptNewTarget().getTime().replace("/", "-") + ":00");
                                    manuscriptNewTargetVO.setMntGuid(b.getManuscriptNewTarget().getMntGuid());
                                    OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean.DistributeChannelBean distributeChannelBean = new OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean.DistributeChannelBean();
                                    if (b.getManuscriptNewTarget().getDistributeChannel() != null) {
                                        distributeChannelBean.setChannelId(b.getManuscriptNewTarget().getDistributeChannel().getChannelId());
                                        distributeChannelBean.setChannelType(b.getManuscriptNewTarget().getDistributeChannel().getChannelType());
                                        distributeChannelBean.setDistrColumn(b.getManuscriptNewTarget().getDistributeChannel().getDistrColumn());
                                        distributeChannelBean.setDistrColumnName(b.getManuscriptNewTarget().getDistributeChannel().getDistrColumnName());
                                        distributeChannelBean.setDistrMould(b.getManuscriptNewTarget().getDistributeChannel().getDistrMould());
                                    }
                                    if (distributeChannelBean.getChannelId() == 0) {
                                        try {
                                            distributeChannelBean.setChannelId(Integer.parseInt(b.getCreServiceName().replace("DOUYIN_", "")));
                                        } catch (Exception e) {
                                        }
                                    }
                                    distributeChannelBean.setChannelName(b.getCreTargetName());
                                    manuscriptNewTargetVO.setDistributeChannel(distributeChannelBean);
                                    operatorNewTargetTimerReq.setManuscriptNewTargetVO(manuscriptNewTargetVO);
                                    list.add(operatorNewTargetTimerReq);
                                }
                            }
                        }
                    }
                    // The list can be empty if nothing qualified, and it is sent anyway. The
                    // dialog closes right away, and the wait dialog is cleared by the success or
                    // fail callback.
                    operateApi.operatorNewTargetTimer(list);
                    dialog.doDismiss();
                });
            }
        }).setCancelButton("取消")
                .setTitle("定时签发");
    }

    @Override
    public void creTargetSystemArrFail(String err) {
        WaitDialog.dismiss();
        ToastUtils.showToastInCenter(DouyinDetailActivity.this, err);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_main2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the extras and sets up both fragments before any request is sent. The detail
        // callbacks call fragment methods, so the fragments must already exist.
        super.onCreate(savedInstanceState);
        activity = this;
        if (getIntent() != null) {
            mainGuid = getIntent().getStringExtra(GUID);
            transmitInfo = getIntent().getParcelableExtra(TRANSMITINFO);
        }
        // A non-empty guid means an existing manuscript opened for preview. Otherwise the screen
        // starts in edit mode with isChange set, which also makes back press ask before leaving.
        isFromDetail = !TextUtils.isEmpty(mainGuid);
        if (!isFromDetail) {
            isChange = true;
            isEdit = true;
            overridePendingTransition(R.anim.v_anim_no, R.anim.v_anim_no);
        }
        lockOrUnlockApi = new DouyinLockOrUnlockApi(this);
        unlockAndGrapApi = new DouyinUnlockAndGrapApi(this);
        detailApi = new DouyinManuscrpitDetailApi(this);
        opitionApi = new DouyinCensorDetailOpitionApi(this);
        operateApi = new DouyinOperateApi(this);
        isRevokeApi = new DouyinIsRevokeApi(this);
        saveApi = new DouyinSaveApi(this);
        newTargetApi = new DouyinNewTargetApi(this);
        canAuditApi = new DouyinIsCanAuditApi(this);
        censorStrategyApi = new DouyinCensorStrategyApi(this);
        targetSystemApi = new DouyinTargetSystemApi(this);
        channelsApi = new DouyinChannelsApi(this);
        mCreTargetSystemArrApi = new DouyinCreTargetSystemArrApi(this);
        back = findViewById(R.id.back);
        back.setOnClickListener(this::onClick);
        tabLayout = findViewById(R.id.tab_layout);
        more = findViewById(R.id.more);
        more.setVisibility(View.VISIBLE);
        add = findViewById(R.id.add);
        more.setOnClickListener(this);
        add.setOnClickListener(this);
        vp = findViewById(R.id.vp);
        // Tab titles match the fragment order: the content fragment is added first and the info
        // fragment second.
        String titles[] = new String[]{"正文", "信息"};
        List<Fragment> fragments = new ArrayList<>();
        matterFragment = new DouyinMatterFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putBoolean("preview", isFromDetail);
        if (transmitInfo != null) {
            bundle1.putParcelable(TRANSMITINFO, transmitInfo);
        }
        // With "fromLocal" set, the path and name extras go only to the content fragment's
        // arguments.
        if (getIntent().getBooleanExtra("fromLocal", false)) {
            bundle1.putString("path", getIntent().getStringExtra("path"));
            bundle1.putString("name", getIntent().getStringExtra("name"));
        }
        matterFragment.setArguments(bundle1);
        fragments.add(matterFragment);
        infoFragment = new DouyinInfoFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putBoolean("preview", isFromDetail);
        if (transmitInfo != null) {
            bundle2.putParcelable(TRANSMITINFO, transmitInfo);
        }
        infoFragment.setArguments(bundle2);
        fragments.add(infoFragment);
        BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        vp.setAdapter(adapter);
        tabLayout.setViewPager(vp);
        // With two pages, a limit of 2 keeps both fragments attached while the user switches tabs.
        vp.setOffscreenPageLimit(2);
        // These three requests run in parallel. Only the detail chain closes the wait dialog; the
        // opinion and revoke callbacks just store their results.
        if (!TextUtils.isEmpty(mainGuid)) {
            WaitDialog.show(this, "加载详情...");
            detailApi.detail(mainGuid);
            opitionApi.getCensorDetailOpition(mainGuid);
            isRevokeApi.isRevokeManuscript(mainGuid);
        }
    }

    @Override
    public void detailSuccess(DouyinManuscrpitDetailInfo info) {
        detailInfo = info;
        if (detailInfo != null && detailInfo.getData() != null) {
            mainGuid = detailInfo.getData().getMainGuid();
            mbGuid = detailInfo.getData().getMbGuid();
            mainStatu = detailInfo.getData().getMainStatus();
            mainCreateUserId = detailInfo.getData().getMainCreateUserId();
        }
        matterFragment.init(detailInfo);
        infoFragment.init(detailInfo);
        // For status 1 the lock request is deferred until isCanAudit returns, so mIsCanAudit is
        // set before the wait dialog closes.
        if (detailInfo != null && detailInfo.getData() != null && detailInfo.getData().getMainStatus() == 1) {
            canAuditApi.isCan(mainGuid);
        } else {
            // The lock is requested only when isWebSocket() holds and the user has edit rights;
            // otherwise the wait dialog is dismissed with an argument of 500.
            if (DouyinDataUtil.isWebSocket() && isEditPrivilege()) {
                lockOrUnlockApi.lockOrUnlock(mainGuid, true, true);
            } else {
                WaitDialog.dismiss(500);
            }
        }
    }

    @Override
    public void detailFail(String err) {
        WaitDialog.dismiss();
        ToastUtils.showToastInCenter(this, err);
        finish();
    }

    @Override
    public void getCensorDetailOpition(CensorDetailOpitionInfo info) {
        if (info != null && info.getData() != null && info.getData().size() != 0) {
            opitionInfo = info;
            matterFragment.opition(opitionInfo);
        }
    }

    @Override
    public void isRevokeManuscript(boolean isCan) {
        mIsRevoke = isCan;
    }

    @Override
    public void isCanAudit(boolean isCan) {
        mIsCanAudit = isCan;
        if (DouyinDataUtil.isWebSocket() && isEditPrivilege()) {
            lockOrUnlockApi.lockOrUnlock(mainGuid, true, true);
        } else {
            WaitDialog.dismiss(500);
        }
    }

    @Override
    public void lockOrUnlock(boolean isLock, String err) {
        this.isLock = isLock;
        WaitDialog.dismiss(500);
        if (isLock && err != null) {
            Snackbar.make(getWindow().getDecorView(), err, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void unLock(boolean isSuccess) {
        if (isSuccess) {
            isLock = false;
            ToastUtils.showToastInCenter(this, "解锁成功");
        } else {
            ToastUtils.showToastInCenter(this, "解锁失败,请重新操作");
        }
    }

    /**
     * Returns true when any of the five privilege rules matches the current status, creator and
     * column. It returns false right away when getMainIsDeleted() is 0. It feeds the lock step,
     * the edit menu item and the version screen's "roll" extra.
     */
    private boolean isEditPrivilege() {
        if (detailInfo != null && detailInfo.getData() != null && detailInfo.getData().getMainIsDeleted() == 0) {
            return false;
        }
        boolean isColumn = false;
        // isColumn is true when the manuscript's column id equals the id of any MoldInfo in the
        // user's column list. An empty or null list, or a missing detail, leaves it false.
        if (DouyinDataUtil.getUserColumn() != null && DouyinDataUtil.getUserColumn().size() != 0 && detailInfo != null && detailInfo.getData() != null) {
            for (MoldInfo m : DouyinDataUtil.getUserColumn()) {
                if (TextUtils.equals(m.getId(), detailInfo.getData().getMainColumnId())) {
                    isColumn = true;
                    break;
                }
            }
        }
        // Rules in order: a creator with write rights on status 0 or 3; edit-all rights; column
        // edit rights on status 1 in one of the user's columns; audit-edit rights; finished-edit
        // rights on status 2.
        return ((mainStatu == 0 || mainStatu == 3) && DouyinDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS") && BizInfos.getUserId().equals(mainCreateUserId)) ||
                DouyinDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITALLSCRIPTS") ||
                (mainStatu == 1 && DouyinDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITCOLUMNSCRIPTS") && isColumn) ||
                DouyinDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITAUDITSCRIPTS") ||
                (mainStatu == 2 && DouyinDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITFINISHSCRIPTS"));
    }

    @Override
    public void onClick(View v) {
        // Any popup is closed first, so the menu disappears whichever item was tapped.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
        int id = v.getId();
        if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.more) {
            showPopu();
        } else if (id == R.id.yulan) {
            // Switching to preview hides the soft keyboard first, then puts both fragments in
            // preview. isChange is left set, so a later operation still saves first.
            InputMethodManager manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
            if (manager != null) {
                manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
            isEdit = false;
            matterFragment.editOrPreview(true);
            infoFragment.editOrPreview(true);
        } else if (id == R.id.bianji) {
            // Entering edit sets isChange, which stays set. From then on operate saves the fields
            // before any other operation, and back press asks for confirmation.
            isEdit = true;
            isChange = true;
            matterFragment.editOrPreview(false);
            infoFragment.editOrPreview(false);
        } else if (id == R.id.baocun) {
            operate(TYPE_OPERATE.SAVE);
        } else if (id == R.id.tijiao) {
            operate(TYPE_OPERATE.TIJIAO);
        } else if (id == R.id.qianfa) {
            operate(TYPE_OPERATE.QIANFA);
        } else if (id == R.id.dingshiqianfa) {
            operate(TYPE_OPERATE.TimingQIANFA);
        } else if (id == R.id.shenhe) {
            operate(TYPE_OPERATE.SHENHE);
        } else if (id == R.id.shenhelishi) {
            startActivity(new Intent(this, ShenheLishiActivity.class)
                    .putExtra("opition", opitionInfo));
        } else if (id == R.id.fenxiang) {
            // Sharing needs non-empty body text. The attachment is sent with an implicit action
            // intent, and a RESULT_OK comes back under SHARE_CODE to show a toast.
            if (detailInfo != null && detailInfo.getData() != null && !TextUtils.isEmpty(detailInfo.getData().getMainTextContent())) {
                DefaultCustomAttachment attachment = new DefaultCustomAttachment();
                attachment.setCustomType(9);
                attachment.setWorkId(mainGuid);
                attachment.setTitle(detailInfo.getData().getMainHeader());
                attachment.setContent(detailInfo.getData().getMainTextContent());
                attachment.setWorkBaseUrl(DouyinDataUtil.getUrl());
                attachment.setTime(detailInfo.getData().getMainCreateTime());
                attachment.setName(detailInfo.getData().getMainCreateUserName());
                attachment.setWorkType(5);
                Intent intent = new Intent();
                intent.setAction("multi.activity.ShareBaseActivity.action");
                intent.putExtra("attachment", attachment);
                startActivityForResult(intent, SHARE_CODE);
            } else {
                ToastUtils.showToastInCenter(activity, "内容为空不可分享");
            }
        } else if (id == R.id.chehui) {
            // Confirmation dialog; revokeManuscriptMain runs only from the OK button, and its
            // result arrives in success or fail.
            MessageDialog.show(this, "提示", "是否撤回?", "撤回", "取消").setOkButton(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(AbstractDefineDialog dialog, View v) {
                    operateApi.revokeManuscriptMain(mainGuid);
                    return false;
                }
            }).setButtonOrientation(0);
        } else if (id == R.id.shanchu) {
            // The id is sent as a one-element JSON array string, so guid g1 becomes ["g1"]. When
            // getMainIsDeleted() is 0, deleteReal is used instead of delete, with a stronger
            // warning.
            if (detailInfo != null && detailInfo.getData() != null && detailInfo.getData().getMainIsDeleted() == 0) {
                MessageDialog.show(this, "提示", "彻底删除后无法恢复,确定删除?", "删除", "取消").setOkButton(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(AbstractDefineDialog dialog, View v) {
                        operateApi.deleteReal("[\"" + mainGuid + "\"]");
                        return false;
                    }
                }).setButtonOrientation(0);
            } else {
                MessageDialog.show(this, "提示", "是否删除此稿件?", "删除", "取消").setOkButton(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(AbstractDefineDialog dialog, View v) {
                        operateApi.delete("[\"" + mainGuid + "\"]");
                        return false;
                    }
                }).setButtonOrientation(0);
            }
        } else if (id == R.id.huifu) {
            MessageDialog.show(this, "提示", "是否还原此稿件?", "还原", "取消").setOkButton(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(AbstractDefineDialog dialog, View v) {
                    operateApi.restore("[\"" + mainGuid + "\"]");
                    return false;
                }
            }).setButtonOrientation(0);
        } else if (id == R.id.fanshenhe) {
            MessageDialog.show(this, "提示", "是否反审核此稿件?", "反审", "取消").setOkButton(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(AbstractDefineDialog dialog, View v) {
                    operateApi.backCensorTask(mainGuid, BackAuditMainType.Companion.getDOUYIN());
                    return false;
                }
            }).setButtonOrientation(0);
        } else if (id == R.id.suo) {
            // Each tap sends a fresh random UUID with "douyin.edit" to unlockAndGrap; the outcome
            // comes back through unLock.
            unlockAndGrapApi.unlockAndGrap(mainGuid, UUID.randomUUID().toString(), "douyin.edit");
        } else if (id == R.id.banben) {
            // The "roll" extra is computed from isEditPrivilege() now. A RESULT_OK under MARK_CODE
            // replaces the body text and switches to edit mode.
            startActivityForResult(new Intent(this, VersionManagementActivity.class)
                    .putExtra("guid", mainGuid)
                    .putExtra("url", DouyinDataUtil.getBaseUrl())
                    .putExtra("roll", isEditPrivilege()), MARK_CODE);
        }
    }

    /**
     * Checks the required fields, then takes one of two paths. If the fields were edited
     * (isChange), the form is saved and saveSuccess continues. Otherwise the loaded detail is
     * checked and the censor strategy is fetched directly.
     */
    private void operate(TYPE_OPERATE typeOpera) {
        type = typeOpera;
        // In the edited path only the title is required for SAVE; column and body are checked
        // further down for the other operations.
        if (isChange) {
            if (TextUtils.isEmpty(matterFragment.editHead.getText().toString().trim())) {
                ToastUtils.showToastInCenter(activity, "请输入标题");
                return;
            }
        } else {
            // Unedited path: title, column and body are read from the loaded detail instead of the
            // fragments. Nothing is saved, and only the four review and distribution types fetch
            // the strategy.
            if (detailInfo != null && detailInfo.getData() != null) {
                if (TextUtils.isEmpty(detailInfo.getData().getMainHeader().trim())) {
                    ToastUtils.showToastInCenter(activity, "请输入标题");
                    return;
                }
                if (TextUtils.isEmpty(detailInfo.getData().getMainColumnId())) {
                    ToastUtils.showToastInCenter(activity, "请选择栏目");
                    return;
                }
                if (TextUtils.isEmpty(detailInfo.getData().getMainTextContent())) {
                    ToastUtils.showToastInCenter(activity, "请输入正文内容");
                    return;
                }
                WaitDialog.show(activity, "加载中...");
                if (typeOpera == TYPE_OPERATE.TIJIAO || typeOpera == TYPE_OPERATE.QIANFA || typeOpera == TYPE_OPERATE.SHENHE || typeOpera == TYPE_OPERATE.TimingQIANFA) {
                    censorStrategyApi.getCensorStrategy(mainGuid);
                }
            }
            return;
        }
        // Column and body are required for every operation except SAVE, so a draft can be saved
        // with only a title.
        if (typeOpera != TYPE_OPERATE.SAVE) {
            if (TextUtils.isEmpty(infoFragment.mainColumnId)) {
                ToastUtils.showToastInCenter(activity, "请选择栏目");
                return;
            }
            if (TextUtils.isEmpty(matterFragment.editContent.getText().toString().trim())) {
                ToastUtils.showToastInCenter(activity, "请输入正文内容");
                return;
            }
        }
        WaitDialog.show(activity, "加载中...");
        // The request is filled from the live fragment fields. Missing guids and an absent image
        // are sent as empty strings, and the original switch is sent as "1" or "0".
        DouyinSaveReq params = new DouyinSaveReq();
        params.setIsAuto("0");
        params.setMainColumnName(infoFragment.mainColumnName);
        params.setMainColumnId(infoFragment.mainColumnId);
        params.setMainFolderId(infoFragment.mainFolderId);
        params.setMainFolderName(infoFragment.mainFolderName);
        params.setMainGuid(mainGuid == null ? "" : mainGuid);
        params.setMainIsOriginal(infoFragment.yuanchuang.isOpened() ? "1" : "0");
        params.setMainHeader(matterFragment.editHead.getText().toString().trim());
        params.setMainTextContent(matterFragment.editContent.getText().toString().trim());
        params.setMbGuid(mbGuid == null ? "" : mbGuid);
        params.setMbLowImage(matterFragment.mbLowImage == null ? "" : matterFragment.mbLowImage);
        params.setUserColumnIds(DouyinDataUtil.getColumnJson());
        params.setMainSummary(infoFragment.zhaiyao.getText().toString().trim());
        saveApi.save(params);
    }

    @Override
    public void saveSuccess(DouyinSaveInfo info) {
        if (info != null && info.getData() != null) {
            mainGuid = info.getData().getMainGuid();
            mainStatu = info.getData().getMainStatus();
            mbGuid = info.getData().getMbGuid();
            // An empty creator id in the response keeps the previous value, so creator-only rules
            // keep working after a save.
            if (!TextUtils.isEmpty(info.getData().getMainCreateUserId())) {
                mainCreateUserId = info.getData().getMainCreateUserId();
            }
        }
        // A plain SAVE ends the flow. It shows the server message or a default text, posts
        // UpdataVertEvent and closes the screen.
        if (type == TYPE_OPERATE.SAVE) {
            WaitDialog.dismiss();
            ToastUtils.showToastInCenter(activity, info != null && !TextUtils.isEmpty(info.getMsg()) ? info.getMsg() : "保存或更新成功!");
            EventBus.getDefault().post(new UpdataVertEvent());
            finish();
        } else {
            if (type == TYPE_OPERATE.TIJIAO || type == TYPE_OPERATE.QIANFA || type == TYPE_OPERATE.SHENHE || type == TYPE_OPERATE.TimingQIANFA) {
                censorStrategyApi.getCensorStrategy(mainGuid);
            }
        }
    }

    @Override
    public void saveFail(String err) {
        if (type == TYPE_OPERATE.SAVE) {
            WaitDialog.fail(activity, err);
        } else {
            WaitDialog.fail(activity, "请求接口失败,请重试");
        }
    }

    @Override
    public void getCensorStategySuccess(DouyinCensorStrategyInfo info) {
        cstIsNominator = 0;
        cstIsStepback = 0;
        shenherenMoldInfo = null;
        if (info != null && info.getData() != null && info.getData().size() != 0) {
            cstIsStepback = info.getData().get(0).getCstIsStepback();
            // For status 2 cstIsNominator stays 0, so no reviewer row or reviewer check appears
            // for it.
            if (mainStatu != 2) {
                cstIsNominator = info.getData().get(0).getCstIsNominator();
            }
        }
        if (type == TYPE_OPERATE.TIJIAO) {
            tijiao();
        } else {
            if (type == TYPE_OPERATE.QIANFA) {
                // Both arguments are one-element JSON array strings, with the manuscript id first
                // and the column id second. getCreTargetSys below takes them in the opposite
                // order.
                targetSystemApi.getTargetSystem("[\"" + mainGuid + "\"]", "[\"" + infoFragment.mainColumnId + "\"]");
            } else {
                if (type == TYPE_OPERATE.SHENHE) {
                    newTargetApi.getNewTarget(mainGuid, mainStatu);
                } else {
                    if (type == TYPE_OPERATE.TimingQIANFA) {
                        mCreTargetSystemArrApi.getCreTargetSys("[\"" + infoFragment.mainColumnId + "\"]", "[\"" + mainGuid + "\"]", "5");
                    }
                }
            }
        }
    }

    @Override
    public void getCensorStategyFail(String err) {
        WaitDialog.fail(activity, err);
    }

    ArrayList<DouyinTargetSystemInfo.DataBean.CreTargetListBean> creTargetListBeans = new ArrayList<>();

    @Override
    public void targetSystemSuccess(DouyinTargetSystemInfo info) {
        creTargetListBeans.clear();
        if (info != null && info.getData() != null && info.getData().getCreTargetList() != null && info.getData().getCreTargetList().size() != 0) {
            creTargetListBeans.addAll(info.getData().getCreTargetList());
        }
        channelsApi.getChannels("1,2,5,10");
    }

    @Override
    public void targetSystemFail(String err) {
        WaitDialog.fail(activity, err);
    }

    ArrayList<ChannelsInfo.DataBean.ChannelListBean> channelListBeans = new ArrayList<>();

    @Override
    public void getChannelsSuccess(ChannelsInfo info) {
        channelListBeans.clear();
        if (creTargetListBeans.size() != 0 && info != null && info.getData() != null && info.getData().getChannelList() != null && info.getData().getChannelList().size() != 0) {
            for (DouyinTargetSystemInfo.DataBean.CreTargetListBean system : creTargetListBeans) {
                for (ChannelsInfo.DataBean.ChannelListBean channel : info.getData().getChannelList()) {
                    if (system.getCreServiceName() != null && (system.getCreServiceName().replace("DOUYIN_", "")).equals(channel.getChannelId() + "")) {
                        channelListBeans.add(channel);
                    }
                }
            }
        }
        // qianfa() runs even when nothing matched; it then reports the failure itself.
        qianfa();
    }

    @Override
    public void getChannelsFail(String err) {
        WaitDialog.fail(activity, err);
    }

    /**
     * Reviewer TextView of the most recently shown dialog. onActivityResult writes the chosen name
     * into it, so it must be set before DouyinCensorPersonActivity can be opened.
     */
    TextView dialog_shenheren;

    /**
     * Submits without a reviewer when none is required. Otherwise it opens a dialog whose confirm
     * button stays blocked until a reviewer has been picked.
     */
    private void tijiao() {
        // Both target lists are sent as "[]" and the reviewer fields as empty strings.
        if (cstIsNominator == 0) {
            Map<String, Object> params = new HashMap<>();
            params.put("targetSystemIds", "[]");
            params.put("targetSystemNames", "[]");
            params.put("censorAuditorId", "");
            params.put("censorAuditor", "");
            params.put("mainGuid", mainGuid);
            params.put("orgCode", BizInfos.getOrgCode());
            params.put("distributeFlag", DouyinDataUtil.getDistributeFlag());
            operateApi.submit(params);
        } else {
            WaitDialog.dismiss();
            // 需指定审核人时，先选择审核人再提交
            FullScreenDialog.show(activity, R.layout.v_view_operate, new FullScreenDialog.OnBindView() {
                @Override
                public void onBind(FullScreenDialog dialog, View contentView) {
                    contentView.findViewById(R.id.dialog_l_tijiao_qianfa).setVisibility(View.VISIBLE);
                    contentView.findViewById(R.id.dialog_l_person).setVisibility(View.VISIBLE);
                    dialog_shenheren = contentView.findViewById(R.id.dialog_shenheren);
                    dialog_shenheren.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResult(new Intent(activity, DouyinCensorPersonActivity.class)
                                    .putExtra("mainGuid", mainGuid)
                                    .putExtra("columnId", infoFragment.mainColumnId)
                                    .putExtra("mold", shenherenMoldInfo), SHENHEREN_CODE);
                        }
                    });
                    contentView.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (shenherenMoldInfo == null) {
                                ToastUtils.showToastInCenter(activity, "请选择审核人");
                                return;
                            }
                            Map<String, Object> params = new HashMap<>();
                            params.put("targetSystemIds", "[]");
                            params.put("targetSystemNames", "[]");
                            params.put("censorAuditorId", shenherenMoldInfo.getId());
                            params.put("censorAuditor", shenherenMoldInfo.getName());
                            params.put("mainGuid", mainGuid);
                            params.put("orgCode", BizInfos.getOrgCode());
                            params.put("distributeFlag", DouyinDataUtil.getDistributeFlag());
                            dialog.doDismiss();
                            WaitDialog.show(activity, "加载中...");
                            operateApi.submit(params);
                        }
                    });
                }
            }).setCancelButton("取消").setTitle("提交");
        }
    }

    /**
     * Opens the dialog titled 签发 for the channels matched in getChannelsSuccess. An empty match
     * fails through the wait dialog. The confirm button turns the checked channels into request
     * beans and either submits them (status 0 or 3) or sends a batch distribution.
     */
    private void qianfa() {
        if (channelListBeans.size() == 0) {
            WaitDialog.fail(activity, "请先配置签发目标");
            return;
        }
        WaitDialog.dismiss();
        FullScreenDialog.show(activity, R.layout.v_view_operate, new FullScreenDialog.OnBindView() {
            @Override
            public void onBind(FullScreenDialog dialog, View contentView) {
                contentView.findViewById(R.id.dialog_l_tijiao_qianfa).setVisibility(View.VISIBLE);
                // The reviewer picker appears only when a reviewer is required and the status is 0
                // or 3; the same statuses go to submit below.
                if (cstIsNominator != 0 && (mainStatu == 0 || mainStatu == 3)) {
                    contentView.findViewById(R.id.dialog_l_person).setVisibility(View.VISIBLE);
                    contentView.findViewById(R.id.view1).setVisibility(View.GONE);
                    contentView.findViewById(R.id.view2).setVisibility(View.VISIBLE);
                    dialog_shenheren = contentView.findViewById(R.id.dialog_shenheren);
                    dialog_shenheren.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResult(new Intent(activity, DouyinCensorPersonActivity.class)
                                    .putExtra("mainGuid", mainGuid)
                                    .putExtra("columnId", infoFragment.mainColumnId)
                                    .putExtra("mold", shenherenMoldInfo), SHENHEREN_CODE);
                        }
                    });
                }
                if (channelListBeans.size() != 0) {
                    RecyclerView recyclerView = contentView.findViewById(R.id.dialog_recycler);
                    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                    channelsAdapter = new ChannelsAdapter(activity, channelListBeans);
                    recyclerView.setAdapter(channelsAdapter);
                    channelsAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<ChannelsInfo.DataBean.ChannelListBean>() {
                        @Override
                        public void onItemClick(ViewGroup parent, View itemView, ChannelsInfo.DataBean.ChannelListBean bean, int position) {
                            bean.setChecked(!bean.isChecked());
                            channelsAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public boolean onItemLongClick(ViewGroup parent, View itemView, ChannelsInfo.DataBean.ChannelListBean bean, int position) {
                            return false;
                        }
                    });
                    // The right-side action opens ChannelsActivity with the channel. The edited
                    // channel returns under CHANNELS_CODE and is merged into channelListBeans by
                    // channel id.
                    channelsAdapter.setOnClickRightListener(new ChannelsAdapter.OnClickRightListener() {
                        @Override
                        public void onClickRight(ChannelsInfo.DataBean.ChannelListBean bean) {
                            startActivityForResult(new Intent(activity, ChannelsActivity.class)
                                    .putExtra("channels", bean)
                                    .putExtra("ADDRESS", DouyinDataUtil.getBaseUrl()), CHANNELS_CODE);
                        }
                    });
                }
                contentView.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each checked channel becomes a request bean. For columns, categories and
                        // moulds, the first checked entry in each list is used.
                        StringBuilder stringBuilder = new StringBuilder();
                        ArrayList<BatchDistributeToPlatformReq.ChannelListBean> channelLists = new ArrayList<>();
                        if (channelListBeans != null && channelListBeans.size() != 0) {
                            for (ChannelsInfo.DataBean.ChannelListBean bean : channelListBeans) {
                                if (bean.isChecked()) {
                                    BatchDistributeToPlatformReq.ChannelListBean channelListBean = new BatchDistributeToPlatformReq.ChannelListBean();
                                    channelListBean.setChannelName(bean.getChannelName());
                                    channelListBean.setChannelId(bean.getChannelId() + "");
                                    channelListBean.setChannelType(bean.getChannelType());
                                    channelListBean.setDistrMould(bean.getDistrMould());
                                    // 有栏目可选但未选择时需要提示
                                    boolean animationEnabled = false;
                                    if (bean.getColumnList() != null && bean.getColumnList().size() != 0) {
                                        animationEnabled = true;
                                        for (ChannelsInfo.DataBean.ChannelListBean.ColumnListBean columnListBean : bean.getColumnList()) {
                                            if (columnListBean.isChecked()) {
                                                channelListBean.setDistrColumn(columnListBean.getColumnId());
                                                channelListBean.setDistrColumnName(columnListBean.getColumnName());
                                                animationEnabled = false;
                                                break;
                                            }
                                        }
                                    }
                                    if (bean.getCategoryList() != null && bean.getCategoryList().size() != 0) {
                                        for (ChannelsInfo.DataBean.ChannelListBean.CategoryListBean categoryListBean : bean.getCategoryList()) {
                                            if (categoryListBean.isChecked()) {
                                                channelListBean.setDistrCategory(categoryListBean.getCategoryId());
                                                break;
                                            }
                                        }
                                    }
                                    // A checked mould replaces the distrMould copied from the
                                    // channel; with no checked mould, the channel's value stays.
                                    if (bean.getMoulds() != null && bean.getMoulds().size() != 0) {
                                        for (ChannelsInfo.DataBean.ChannelListBean.MouldsBean mouldsBean : bean.getMoulds()) {
                                            if (mouldsBean.isChecked()) {
                                                channelListBean.setDistrMould(mouldsBean.getId());
                                                break;
                                            }
                                        }
                                    }
                                    channelLists.add(channelListBean);
                                    if (animationEnabled) {
                                        stringBuilder.append(bean.getChannelName()).append(" ");
                                    }
                                }
                            }
                        }
                        // Nothing is sent unless at least one channel is checked.
                        if (channelLists.size() == 0) {
                            ToastUtils.showToastInCenter(activity, "请选择签发目标");
                            return;
                        }
                        // Statuses 0 and 3 go through submit, with the channels serialized to JSON
                        // by Gson. Other statuses call batchToPlatform with this single manuscript
                        // id.
                        if (mainStatu == 0 || mainStatu == 3) {
                            if (cstIsNominator != 0 && shenherenMoldInfo == null) {
                                ToastUtils.showToastInCenter(activity, "请选择审核人");
                                return;
                            }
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
                            params.put("channelList", new Gson().toJson(channelLists));
                            params.put("mainGuid", mainGuid);
                            params.put("orgCode", BizInfos.getOrgCode());
                            params.put("distributeFlag", DouyinDataUtil.getDistributeFlag());
                            // The collected names are trimmed and their spaces turned into commas,
                            // so "A B " becomes "A,B", shown in red. The dialogs close and the
                            // request is sent only when the user presses continue.
                            if (!TextUtils.isEmpty(stringBuilder.toString().trim())) {
                                MessageDialog.show(activity, "提示", Html.fromHtml("\"<font color='red'>" + stringBuilder.toString().trim().replace(" ", ",") + "</font>\"未选择栏目是否继续签发?"), "继续", "取消").setOkButton(new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(AbstractDefineDialog messageDialog, View v) {
                                        dialog.doDismiss();
                                        WaitDialog.show(activity, "加载中...");
                                        operateApi.submit(params);
                                        return false;
                                    }
                                }).setButtonOrientation(0);
                            } else {
                                dialog.doDismiss();
                                WaitDialog.show(activity, "加载中...");
                                operateApi.submit(params);
                            }
                        } else {
                            BatchDistributeToPlatformReq req = new BatchDistributeToPlatformReq();
                            req.setChannelList(channelLists);
                            ArrayList<String> mainGuids = new ArrayList<>();
                            mainGuids.add(mainGuid);
                            req.setMainGuids(mainGuids);
                            if (!TextUtils.isEmpty(stringBuilder.toString().trim())) {
                                MessageDialog.show(activity, "提示", Html.fromHtml("\"<font color='red'>" + stringBuilder.toString().trim().replace(" ", ",") + "</font>\"未选择栏目是否继续签发?"), "继续", "取消").setOkButton(new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(AbstractDefineDialog messageDialog, View v) {
                                        dialog.doDismiss();
                                        WaitDialog.show(activity, "加载中...");
                                        operateApi.batchToPlatform(req);
                                        return false;
                                    }
                                }).setButtonOrientation(0);
                            } else {
                                dialog.doDismiss();
                                WaitDialog.show(activity, "加载中...");
                                operateApi.batchToPlatform(req);
                            }
                        }
                    }
                });
            }
        }).setCancelButton("取消").setTitle("签发");
    }

    @Override
    public void finish() {
        InputMethodManager manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        if (manager != null) {
            manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
        // New-manuscript screens also close without an animation, matching the transition chosen
        // in onCreate.
        if (!isFromDetail) {
            overridePendingTransition(R.anim.v_anim_no, R.anim.v_anim_no);
        }
    }

    @Override
    public void getNewTarget(DouyinNewTargetInfo info) {
        newTargetInfo = info;
        shenhe();
    }

    /**
     * Review dialog. It lists the targets and offers an optional reviewer picker. Pass sends
     * censorResultType 2 and back sends 3, each with the typed opinion, cstIsStepback and any
     * chosen reviewer.
     */
    private void shenhe() {
        WaitDialog.dismiss();
        FullScreenDialog.show(activity, R.layout.v_view_operate, new FullScreenDialog.OnBindView() {
            @Override
            public void onBind(FullScreenDialog dialog, View contentView) {
                contentView.findViewById(R.id.dialog_l_shenhe).setVisibility(View.VISIBLE);
                EditText dialog_yijian = contentView.findViewById(R.id.dialog_yijian);
                TextView dialog_qfmb = contentView.findViewById(R.id.dialog_qfmb);
                StringBuilder stringBuilder = new StringBuilder();
                // The text is built as HTML: a label, then each target name with its column in
                // brackets when present, or "未选择" when the list is empty.
                stringBuilder.append("<font color='" + "black" + "'>" + "签发目标：" + "</font>");
                if (newTargetInfo != null && newTargetInfo.getData() != null && newTargetInfo.getData().getList() != null && newTargetInfo.getData().getList().size() != 0) {
                    for (DouyinNewTargetInfo.DataBean.ListBean listBean : newTargetInfo.getData().getList()) {
                        stringBuilder.append(listBean.getManuscriptTargetName());
                        if (!TextUtils.isEmpty(listBean.getMainStrReserve2())) {
                            stringBuilder.append("(栏目:").append(listBean.getMainStrReserve2()).append(")");
                        }
                        // After every target comes a line break and five em spaces, so the next
                        // name lines up under the first one instead of under the label.
                        stringBuilder.append("<br>&emsp;&emsp;&emsp;&emsp;&emsp;");
                    }
                } else {
                    stringBuilder.append("未选择");
                }
                dialog_qfmb.setText(Html.fromHtml(stringBuilder.toString()));
                // Unlike tijiao, neither button here checks for a reviewer; an empty nominator is
                // sent when none was picked.
                if (cstIsNominator != 0) {
                    contentView.findViewById(R.id.dialog_l_person).setVisibility(View.VISIBLE);
                    dialog_shenheren = contentView.findViewById(R.id.dialog_shenheren);
                    dialog_shenheren.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResult(new Intent(activity, DouyinCensorPersonActivity.class)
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
                        operateApi.audit(params);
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
                        operateApi.audit(params);
                        dialog.doDismiss();
                    }
                });
            }
        }).setCancelButton("取消").setTitle("审核意见");
    }

    @Override
    public void success(String msg) {
        WaitDialog.dismiss();
        ToastUtils.showToastInCenter(this, msg);
        EventBus.getDefault().post(new UpdataVertEvent());
        finish();
    }

    @Override
    public void fail(String throwable) {
        WaitDialog.fail(this, throwable);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        VideoPlayerManager.instance().resumeVideoPlayer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        VideoPlayerManager.instance().suspendVideoPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VideoPlayerManager.instance().releaseVideoPlayer();
        operateApi.lockOrUnlock(mainGuid, new Gson().toJson(DouyinDataUtil.getPrivilegeList()), false);
        operateApi.lockOrUnlock(mainGuid, true, false);
    }

    @Override
    public void onBackPressed() {
        if (VideoPlayerManager.instance().onBackPressd()) return;
        if (isChange) {
            BottomMenu.show(activity, new String[]{"退出编辑"}, new OnBottomMenuItemClickListener() {
                @Override
                public void onClick(String text, int index) {
                    if ("退出编辑".equals(text)) {
                        finish();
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
        // Only the first returned reviewer is used, and an empty list clears the choice.
        // dialog_shenheren must point at the open dialog's label.
        if (requestCode == SHENHEREN_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                ArrayList<MoldInfo> arrayList = data.getParcelableArrayListExtra("mold");
                if (arrayList != null && arrayList.size() != 0) {
                    shenherenMoldInfo = arrayList.get(0);
                    dialog_shenheren.setText(arrayList.get(0).getName());
                } else {
                    shenherenMoldInfo = null;
                    dialog_shenheren.setText("");
                }
            }
        } else {
            // The edited channel's columns, categories and moulds are copied onto every entry with
            // the same channel id, then the adapter redraws the checklist.
            if (requestCode == CHANNELS_CODE && resultCode == RESULT_OK) {
                if (data != null) {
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
                }
            } else {
                if (requestCode == SHARE_CODE && resultCode == RESULT_OK) {
                    ToastUtils.showToastInCenter(activity, "分享成功");
                } else {
                    // The content returned by the version screen replaces the body text and
                    // reloads the content fragment. It then switches to edit mode with isChange
                    // set, so a later operation saves it.
                    if (requestCode == MARK_CODE && resultCode == RESULT_OK && data != null) {
                        String content = data.getStringExtra("result");
                        if (detailInfo != null && detailInfo.getData() != null) {
                            DouyinManuscrpitDetailInfo.DataBean dataBean = detailInfo.getData();
                            dataBean.setMainTextContent(content);
                            detailInfo.setData(dataBean);
                            matterFragment.init(detailInfo);
                            isEdit = true;
                            isChange = true;
                            matterFragment.editOrPreview(false);
                            infoFragment.editOrPreview(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a fresh popup menu each time, so the shown items reflect the current state: deleted
     * flag, edit mode, guid, lock, status, privileges and the flags fetched so far.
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
        // When getMainIsDeleted() is 0, only restore and permanent delete are shown. onClick then
        // uses deleteReal for the delete item.
        if (detailInfo != null && detailInfo.getData() != null && detailInfo.getData().getMainIsDeleted() == 0) {
            huifu.setVisibility(View.VISIBLE);
            shanchu.setText("彻底删除");
            shanchu.setVisibility(View.VISIBLE);
        } else {
            // Edit mode always offers save. For an existing manuscript, the other items follow
            // status and privilege rules matching the preview branch.
            if (isEdit) {
                baocun.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(mainGuid)) {
                    if (DouyinDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS") && (mainStatu == 0 || mainStatu == 3)) {
                        tijiao.setVisibility(View.VISIBLE);
                    }
                    // With distribute rights, status 2 with a secret flag other than 1 shows the
                    // item to anyone. In every other case it needs the creator and status 0 or 3.
                    if (DouyinDataUtil.getPrivilegeList().contains("PID_CMEDIT_DISTRIBUTE")) {
                        if (mainStatu != 2 || DouyinDataUtil.getDistributeSecretFlag() == 1) {
                            if (BizInfos.getUserId().equals(mainCreateUserId) && ((mainStatu == 0) || (mainStatu == 3))) {
                                qianfa.setVisibility(View.VISIBLE);
                            }
                        } else {
                            qianfa.setVisibility(View.VISIBLE);
                        }
                    }
                    // Timed distribution needs the timing option, distribute rights, status 2 and
                    // a secret flag other than 1.
                    if (DouyinDataUtil.isTimingDistribute() && DouyinDataUtil.getPrivilegeList().contains("PID_CMEDIT_DISTRIBUTE") && mainStatu == 2 && DouyinDataUtil.getDistributeSecretFlag() != 1) {
                        dingshiqianfa.setVisibility(View.VISIBLE);
                    }
                    if (mainStatu == 1 && mIsCanAudit) {
                        shenhe.setVisibility(View.VISIBLE);
                    }
                    if (opitionInfo != null) {
                        shenhelishi.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A new manuscript in edit mode offers save plus the submit and distribute
                    // items, gated only by privileges.
                    if (DouyinDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS")) {
                        tijiao.setVisibility(View.VISIBLE);
                    }
                    if (DouyinDataUtil.getPrivilegeList().contains("PID_CMEDIT_DISTRIBUTE")) {
                        qianfa.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Preview of an existing manuscript: a locked one gets a reduced menu, an unlocked
                // one the full set.
                if (!TextUtils.isEmpty(mainGuid)) {
                    if (isLock) {
                        if (opitionInfo != null) {
                            shenhelishi.setVisibility(View.VISIBLE);
                        }
                        fenxiang.setVisibility(View.VISIBLE);
                        suo.setVisibility(View.VISIBLE);
                    } else {
                        // Edit is offered only with edit rights. The rules for the other items
                        // repeat those of the edit-mode branch.
                        if (isEditPrivilege()) {
                            bianji.setVisibility(View.VISIBLE);
                        }
                        if (DouyinDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS") && (mainStatu == 0 || mainStatu == 3)) {
                            tijiao.setVisibility(View.VISIBLE);
                        }
                        if (DouyinDataUtil.getPrivilegeList().contains("PID_CMEDIT_DISTRIBUTE")) {
                            if (mainStatu != 2 || DouyinDataUtil.getDistributeSecretFlag() == 1) {
                                if (BizInfos.getUserId().equals(mainCreateUserId)) {
                                    if ((mainStatu == 0) || (mainStatu == 3)) {
                                        qianfa.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                qianfa.setVisibility(View.VISIBLE);
                            }
                        }
                        if (DouyinDataUtil.isTimingDistribute() && DouyinDataUtil.getPrivilegeList().contains("PID_CMEDIT_DISTRIBUTE") && mainStatu == 2 && DouyinDataUtil.getDistributeSecretFlag() != 1) {
                            dingshiqianfa.setVisibility(View.VISIBLE);
                        }
                        if (mainStatu == 1 && mIsCanAudit) {
                            shenhe.setVisibility(View.VISIBLE);
                        }
                        // Version, share, delete, revoke and back-audit appear only while nothing
                        // has been edited. Once isChange is set, save is offered instead.
                        if (!isChange) {
                            banben.setVisibility(View.VISIBLE);
                            fenxiang.setVisibility(View.VISIBLE);
                            // Delete needs creator write rights on status 0 or 3, edit-all rights,
                            // or delete-finished rights on status 2.
                            if (((mainStatu == 0 || mainStatu == 3) && DouyinDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS") && BizInfos.getUserId().equals(mainCreateUserId)) || DouyinDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITALLSCRIPTS") || (mainStatu == 2 && DouyinDataUtil.getPrivilegeList().contains("PID_CMEDIT_DELFINISHSCRIPTS"))) {
                                shanchu.setVisibility(View.VISIBLE);
                            }
                            if (mIsRevoke && mainStatu == 1) {
                                chehui.setVisibility(View.VISIBLE);
                            }
                            // Back-audit needs the detail to allow it (isCanBackCensor 1),
                            // mainIsDistribute 0 and the re-audit privilege.
                            if (detailInfo != null && detailInfo.getData() != null && detailInfo.getData().getIsCanBackCensor() == 1 && detailInfo.getData().getMainIsDistribute() == 0 && DouyinDataUtil.getPrivilegeList().contains("PID_CMEDIT_REAUDIT")) {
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
                    // Preview with no guid offers edit plus the submit and distribute items, gated
                    // only by privileges.
                    bianji.setVisibility(View.VISIBLE);
                    if (DouyinDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS")) {
                        tijiao.setVisibility(View.VISIBLE);
                    }
                    if (DouyinDataUtil.getPrivilegeList().contains("PID_CMEDIT_DISTRIBUTE")) {
                        qianfa.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // The popup is anchored under the more button; onClick keeps it in popupWindow so it can
        // close it on the next tap.
        popupWindow = PopupWindowUtil.showPopuDown(this, view, more);
    }
}
