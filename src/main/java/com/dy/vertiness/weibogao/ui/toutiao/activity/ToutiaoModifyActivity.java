/*
 * Drives one manuscript screen: a ViewPager holding a body fragment and an info fragment, opened
 * in preview for a server guid, or in edit for a Realm draft or a new manuscript. Loading chains
 * through callbacks from detailSuccess, through canAudit when the status is 1, to lockOrUnlock
 * when locking applies, and the wait dialog closes where the chain ends. Menu actions go through
 * operate(), which saves first when isChange is set, then fetches the censor strategy and branches
 * on the stored type into submit, target, channel, audit or scheduled-target dialogs. These steps
 * share mainGuid, mainStatus, type, cstIsNominator and shenherenMoldInfo, and picker activities
 * return their choices through onActivityResult.
 */
package com.dy.vertiness.weibogao.ui.toutiao.activity;

import android.content.Context;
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
import com.alnelix.bizbase.utils.Html2TextUtil;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.BottomMenu;
import com.alnelix.bizbase.view.dialogfragment.FullScreenDialog;
import com.alnelix.bizbase.view.dialogfragment.MessageDialog;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnBottomMenuItemClickListener;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener;
import com.dy.summernote.SummerEdit;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.event.UpdataVertEvent;
import com.dy.vertiness.basic.info.MoldInfo;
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
import com.dy.vertiness.weibogao.db.WeiboDraftModel;
import com.dy.vertiness.weibogao.ui.censorperson.activity.WeiboCensorPersonActivity;
import com.dy.vertiness.weibogao.ui.lvfun.activity.WeiboLvFunActivity;
import com.dy.vertiness.weibogao.ui.modify.api.WeiboCanAuditTaskApi;
import com.dy.vertiness.weibogao.ui.modify.api.WeiboCensorDetailOpitionApi;
import com.dy.vertiness.weibogao.ui.modify.api.WeiboCensorStrategyApi;
import com.dy.vertiness.weibogao.ui.modify.api.WeiboChannelsApi;
import com.dy.vertiness.weibogao.ui.modify.api.WeiboCreTargetSystemArrApi;
import com.dy.vertiness.weibogao.ui.modify.api.WeiboDetailApi;
import com.dy.vertiness.weibogao.ui.modify.api.WeiboIsRevokeApi;
import com.dy.vertiness.weibogao.ui.modify.api.WeiboLockOrUnlockApi;
import com.dy.vertiness.weibogao.ui.modify.api.WeiboNewTargetApi;
import com.dy.vertiness.weibogao.ui.modify.api.WeiboOperateApi;
import com.dy.vertiness.weibogao.ui.modify.api.WeiboSaveApi;
import com.dy.vertiness.weibogao.ui.modify.api.WeiboTargetSystemApi;
import com.dy.vertiness.weibogao.ui.modify.api.WeiboUnlockAndGrapApi;
import com.dy.vertiness.weibogao.ui.modify.info.WeiboCensorStrategyInfo;
import com.dy.vertiness.weibogao.ui.modify.info.WeiboDetailInfo;
import com.dy.vertiness.weibogao.ui.modify.info.WeiboNewTargetInfo;
import com.dy.vertiness.weibogao.ui.modify.info.WeiboSaveInfo;
import com.dy.vertiness.weibogao.ui.modify.info.WeiboSaveReq;
import com.dy.vertiness.weibogao.ui.modify.info.WeiboTargetSystemInfo;
import com.dy.vertiness.weibogao.ui.modify.listener.WeiboCanAuditTaskListener;
import com.dy.vertiness.weibogao.ui.modify.listener.WeiboCensorStrategyListener;
import com.dy.vertiness.weibogao.ui.modify.listener.WeiboDetailListener;
import com.dy.vertiness.weibogao.ui.modify.listener.WeiboIsRevokeListener;
import com.dy.vertiness.weibogao.ui.modify.listener.WeiboNewTargetListener;
import com.dy.vertiness.weibogao.ui.modify.listener.WeiboSaveListener;
import com.dy.vertiness.weibogao.ui.modify.listener.WeiboTargetSystemListener;
import com.dy.vertiness.weibogao.ui.toutiao.fragment.ToutiaoInfoFragment;
import com.dy.vertiness.weibogao.ui.toutiao.fragment.ToutiaoMatterFragment;
import com.dy.vertiness.weibogao.util.WeiboDataUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.netease.nim.uikit.business.custommsg.DefaultCustomAttachment;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.realm.Realm;
import io.realm.RealmAsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.gotev.uploadservice.UploadService;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the listener of every API object it creates; each API is built in onCreate with this
 * activity as its listener, so network results arrive on the callback methods below rather than as
 * return values.
 */
public class ToutiaoModifyActivity extends BaseActivity implements WeiboDetailListener, View.OnClickListener, CensorDetailOpitionListener, WeiboCanAuditTaskListener, BasicListener, WeiboSaveListener, WeiboCensorStrategyListener, WeiboTargetSystemListener, ChannelsListener, WeiboNewTargetListener, WeiboIsRevokeListener,UnLockAndGrapListener, LockOrUnLockListener,CreTargetSystemArrListener {


    private ImageView back;
    private SlidingTabLayout tabLayout;
    private ViewPager vp;
    /**
     * Both fragments are created in onCreate and read directly by operate(), onBackPressed and
     * onActivityResult, for example matterFragment.biaoti and infoFragment.mainColumnId.
     */
    ToutiaoMatterFragment matterFragment;
    ToutiaoInfoFragment infoFragment;
    /**
     * Public, and used as the anchor under which showPopu() drops the menu.
     */
    public ImageView more;
    private ImageView add;
    /**
     * Holds the menu from the latest showPopu() call so onClick can dismiss it before handling any
     * item.
     */
    private PopupWindow popupWindow;

    /**
     * Each API object below is created once in onCreate and reused for every request of its kind.
     */
    WeiboDetailApi detailApi;
    WeiboCanAuditTaskApi canAuditTaskApi;
    WeiboLockOrUnlockApi lockOrUnlockApi;
    WeiboCensorDetailOpitionApi opitionApi;
    WeiboNewTargetApi newTargetApi;
    private WeiboCensorStrategyApi censorStrategyApi;
    private WeiboTargetSystemApi targetSystemApi;
    private WeiboChannelsApi channelsApi;
    private WeiboIsRevokeApi isRevokeApi;
    WeiboOperateApi operateApi;
    private WeiboCreTargetSystemArrApi mCreTargetSystemArrApi;
    WeiboSaveApi saveApi;
    WeiboUnlockAndGrapApi unlockAndGrapApi;


    /**
     * Empty for a new manuscript or a draft until the first save; detailSuccess and saveSuccess
     * then set it from the server response, and later requests such as strategy, targets, submit,
     * audit and unlock read it from here.
     */
    public String mainGuid;
    /**
     * Sent back in every save request, as an empty string while still null.
     */
    private String mbGuid;
    /**
     * Compared with the current user id in isEditPrivilege and showPopu; set to the current user
     * for a new manuscript, taken from the detail otherwise, and replaced after a save only when
     * the response carries a non-empty value.
     */
    private String mainCreateUserId;
    //true:编辑   false:预览
    private boolean isEdit;
    //判断内容是否做过修改
    private boolean isChange;
    /**
     * Result of isRevokeApi; showPopu offers chehui when this is true, mainStatus is 1 and the
     * current user created the manuscript.
     */
    private boolean isRevokeManuscript;
    //审核按钮的出现
    private boolean isAudit;
    //锁的状态,true:只读模式, false:可编辑模式
    boolean isLock;

    /**
     * Copied from the first censor strategy entry and forwarded unchanged in both audit maps built
     * by shenhe().
     */
    private int cstIsStepback;
    /**
     * Non-zero makes the tijiao, qianfa and shenhe dialogs show a person picker; the tijiao and
     * qianfa confirm buttons refuse to continue without a choice, while shenhe accepts none. Reset
     * to 0 before each strategy is applied and kept at 0 when mainStatus is 2.
     */
    int cstIsNominator;

    /**
     * The action chosen from the menu. operate() stores it in type before any request, because
     * saveSuccess, saveFail and getCensorStrategySuccess decide the next step from it.
     */
    private enum TYPE_OPERATE {
        SAVE, TIJIAO, QIANFA, SHENHE,TimingQIANFA
    }

    private TYPE_OPERATE type;

    private WeiboDetailInfo detailInfo;
    int mainStatus;
    /**
     * Request codes that onActivityResult uses to tell the person picker, channel editor, share
     * screen and version screen results apart.
     */
    private final int SHENHEREN_CODE = 1111;
    private final int CHANNELS_CODE = 2222;
    private final int SHARE_CODE = 3333;
    private final int MARK_CODE = 4444;
    /**
     * Target lists from the last targetSystemSuccess; both are cleared before being refilled so
     * targets from an earlier attempt do not linger.
     */
    private ArrayList<WeiboTargetSystemInfo.DataBean.MicroblogTargetListBean> microblogTargetListBeans = new ArrayList<>();
    private ArrayList<WeiboTargetSystemInfo.DataBean.CreTargetListBean> creTargetListBeans = new ArrayList<>();
    /**
     * Channels kept after matching against creTargetListBeans in getChannelsSuccess; the channel
     * dialog toggles isChecked on these same objects, and onActivityResult writes column, category
     * and mould lists into them.
     */
    ArrayList<ChannelsInfo.DataBean.ChannelListBean> channelListBeans = new ArrayList<>();
    private ChannelsAdapter channelsAdapter;
    /**
     * Person text view of the dialog most recently shown with a picker; onActivityResult writes
     * the chosen name into it, so each dialog reassigns it when it binds.
     */
    TextView dialog_shenheren;
    /**
     * Person chosen in the picker. Cleared at each censor strategy success so a choice from a
     * previous action does not carry into the next one.
     */
    MoldInfo shenherenMoldInfo;
    CensorDetailOpitionInfo opitionInfo;
    WeiboNewTargetInfo newTargetInfo;
    /**
     * Self reference used as the Context inside anonymous listeners.
     */
    ToutiaoModifyActivity activity;

    /**
     * Pending draft-save transaction started in onBackPressed; onDestroy cancels it if it has not
     * already been cancelled.
     */
    private RealmAsyncTask realmAsyncTask;
    /**
     * Opened in onCreate and closed in onDestroy; used on the main thread for draft lookup and
     * deletion.
     */
    private Realm mRealm;
    public static final String GUID = "guid";
    public static final String DRAFTID = "draftid";
    //区分草稿点击的item还是草稿,传过来的草稿ID.如果是草稿点击进来的mainGuid是空
    String draftId;

    /**
     * Fixed in onCreate from whether a guid arrived. It decides the fragments' preview flag, the
     * no-animation transitions in onCreate and finish, and whether the back menu offers a draft
     * save.
     */
    private boolean isFromDetail;

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_main2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Either extra may be absent; with neither present the screen opens on a new manuscript.
        if (getIntent() != null) {
            mainGuid = getIntent().getStringExtra(GUID);
            draftId = getIntent().getStringExtra(DRAFTID);
        }
        //有mainGuid的情况下,进入该页面是预览,没有mainGuid的情况下,进入编辑页面
        isFromDetail = !TextUtils.isEmpty(mainGuid);
        // New and draft entries start in edit mode with isChange set, so back opens the
        // save-or-exit menu and operate() saves before any other action.
        if (!isFromDetail) {
            isChange = true;
            isEdit = true;
            //无动画,为关闭软件盘做处理
            overridePendingTransition(R.anim.v_anim_no, R.anim.v_anim_no);
        }
        // Closed in onDestroy; the draft branch below queries it right away.
        mRealm = Realm.getDefaultInstance();
        unlockAndGrapApi = new WeiboUnlockAndGrapApi(this);
        lockOrUnlockApi = new WeiboLockOrUnlockApi(this);
        targetSystemApi = new WeiboTargetSystemApi(this);
        censorStrategyApi = new WeiboCensorStrategyApi(this);
        detailApi = new WeiboDetailApi(this);
        channelsApi = new WeiboChannelsApi(this);
        opitionApi = new WeiboCensorDetailOpitionApi(this);
        canAuditTaskApi = new WeiboCanAuditTaskApi(this);
        operateApi = new WeiboOperateApi(this);
        saveApi = new WeiboSaveApi(this);
        newTargetApi = new WeiboNewTargetApi(this);
        isRevokeApi = new WeiboIsRevokeApi(this);
        mCreTargetSystemArrApi = new WeiboCreTargetSystemArrApi(this);

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this::onClick);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        more = (ImageView) findViewById(R.id.more);
        more.setVisibility(View.VISIBLE);
        add = (ImageView) findViewById(R.id.add);
        more.setOnClickListener(this);
        add.setOnClickListener(this);
        vp = (ViewPager) findViewById(R.id.vp);
        // Titles are paired by position with the fragment list built below, body first, info
        // second.
        String[] titles = {"正文", "信息"};
        ArrayList<Fragment> list = new ArrayList<>();
        matterFragment = new ToutiaoMatterFragment();
        Bundle bundle = new Bundle();
        // Both fragments receive the same preview flag, true only when a guid was passed.
        bundle.putBoolean("preview", isFromDetail);
        matterFragment.setArguments(bundle);
        list.add(matterFragment);
        infoFragment = new ToutiaoInfoFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putBoolean("preview", isFromDetail);
        infoFragment.setArguments(bundle1);
        list.add(infoFragment);
        BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(getSupportFragmentManager(), list, titles);
        vp.setAdapter(adapter);
        tabLayout.setViewPager(vp);
        // Keeps both fragments alive whichever tab is showing, since operate() and the draft save
        // read views and fields from both.
        vp.setOffscreenPageLimit(2);

        //有mainGuid->预览
        if (!TextUtils.isEmpty(mainGuid)) {
            // Three requests start together. The opinion and revoke callbacks just store their
            // results, which showPopu reads later; the detail chain is what closes the wait
            // dialog.
            WaitDialog.show(this, "加载详情...");
            detailApi.detail(mainGuid);
            opitionApi.getCensorDetailOpition(mainGuid);
            isRevokeApi.isRevokeManuscript(mainGuid);
            //没有mainGuid有draftId->编辑草稿
        } else if (!TextUtils.isEmpty(draftId)) {
            // Looks up the draft by id and the current user; findFirst returns null when none
            // matches, and that result is handed to both fragments as it is.
            WeiboDraftModel draftModel = mRealm.where(WeiboDraftModel.class).equalTo("id", draftId).equalTo("userId", BizInfos.getUserId()).findFirst();
            matterFragment.initDraft(draftModel);
            infoFragment.initDraft(draftModel);
            //新稿
        } else {
            // A new manuscript is owned by the current user, which makes the creator checks in
            // showPopu and isEditPrivilege pass.
            mainCreateUserId = BizInfos.getUserId();
        }
    }

    /**
     * Stores the detail and copies its ids and status into fields that later requests and menu
     * checks use; the fragments are initialised even when the response is null or has no data.
     */
    @Override
    public void detailSuccess(WeiboDetailInfo info) {
        this.detailInfo = info;
        if (info != null && info.getData() != null) {
            mainGuid = info.getData().getMainGuid();
            mainStatus = info.getData().getMainStatus();
            mbGuid = info.getData().getMbGuid();
            mainCreateUserId = info.getData().getMainCreateUserId();
        }
        matterFragment.init(info);
        infoFragment.init(info);


        // Status 1 first asks whether the user may audit, and canAudit then continues to the lock
        // step; any other status goes to the lock step here. Locking is requested when the
        // websocket flag is on and the user has edit privilege, otherwise the wait dialog closes
        // after 500 ms.
        if (info != null && info.getData() != null && info.getData().getMainStatus() == 1) {
            canAuditTaskApi.isCanAuditTask(mainGuid);
        } else {
            if (WeiboDataUtil.isWebSocket() && isEditPrivilege()) {
                lockOrUnlockApi.lockOrUnlock(mainGuid, true, true);
            } else {
                WaitDialog.dismiss(500);
            }
        }
    }

    /**
     * The screen has nothing to show without a detail, so the error is displayed and the activity
     * closes.
     */
    @Override
    public void detailFrail(String msg) {
        WaitDialog.dismiss();
        ToastUtils.showToastInCenter(this, msg);
        finish();
    }

    @Override
    public void isRevokeManuscript(boolean isRevoke) {
        isRevokeManuscript = isRevoke;
    }

    /**
     * Records whether the shenhe item may appear, then takes the same lock-or-dismiss decision as
     * the non-audit path of detailSuccess, so both paths end the loading chain the same way.
     */
    @Override
    public void canAudit(boolean isCan) {
        isAudit = isCan;
        if (WeiboDataUtil.isWebSocket() && isEditPrivilege()) {
            lockOrUnlockApi.lockOrUnlock(mainGuid, true, true);
        } else {
            WaitDialog.dismiss(500);
        }
    }

    /**
     * Ends the loading chain. When isCanUse is true, isLock becomes true and showPopu limits the
     * menu to shenhelishi, fenxiang and suo; a non-null message is then shown in a Snackbar.
     */
    @Override
    public void lockOrUnlock(boolean isCanUse, String msg) {
        isLock = isCanUse;
        WaitDialog.dismiss(500);
        if (isCanUse) {
            if (msg != null) {
                Snackbar.make(getWindow().getDecorView(), msg, Snackbar.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Result of the suo item. Success clears isLock so the next menu offers editing again; failure
     * leaves the lock state unchanged.
     */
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
     * Returns false first when the manuscript's mainIsDeleted is 0. Otherwise isColumn becomes
     * true if the manuscript's column id is one of the user's columns, and the result is true if
     * any of five privilege rules matches. For a new manuscript detailInfo is null, mainStatus is
     * 0 and the creator is the current user, so WRITESCRIPTS alone suffices.
     */
    private boolean isEditPrivilege() {
        //逻辑删除的情况下只读
        if (detailInfo != null && detailInfo.getData() != null && detailInfo.getData().getMainIsDeleted() == 0) {
            return false;
        }
        boolean isColumn = false;
        if (WeiboDataUtil.getUserColumn() != null && WeiboDataUtil.getUserColumn().size() != 0 && detailInfo != null && detailInfo.getData() != null) {
            for (MoldInfo info : WeiboDataUtil.getUserColumn()) {
                if (TextUtils.equals(info.getId(), detailInfo.getData().getMainColumnId())) {
                    isColumn = true;
                    break;
                }
            }
        }
        // The five alternatives: own manuscript in status 0 or 3 with WRITESCRIPTS; EDITALLSCRIPTS
        // in any status; status 1 in one of the user's columns with EDITCOLUMNSCRIPTS;
        // EDITAUDITSCRIPTS in any status; status 2 with EDITFINISHSCRIPTS. For example, status 1
        // without a column match needs EDITALLSCRIPTS or EDITAUDITSCRIPTS.
        return ((mainStatus == 0 || mainStatus == 3) && WeiboDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS") && BizInfos.getUserId().equals(mainCreateUserId)) || WeiboDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITALLSCRIPTS") || (mainStatus == 1 && WeiboDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITCOLUMNSCRIPTS") && isColumn) || WeiboDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITAUDITSCRIPTS") || (mainStatus == 2 && WeiboDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITFINISHSCRIPTS"));
    }

    /**
     * Handles the back and menu buttons and every popup item; the popup is dismissed first so any
     * item closes it before its action runs.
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
            showPopu();
        } else if (id == R.id.yulan) {
            // The keyboard is hidden before both fragments switch to preview.
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
            isEdit = false;
            // editOrPreview takes true for preview and false for edit, the inverse of isEdit.
            matterFragment.editOrPreview(true);
            infoFragment.editOrPreview(true);
        } else if (id == R.id.bianji) {
            isEdit = true;
            // Entering edit marks the content as changed, so later actions save first and back
            // asks before leaving.
            isChange = true;
            matterFragment.editOrPreview(false);
            infoFragment.editOrPreview(false);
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
            // summer returns its text through a callback, so the check screen starts only once the
            // text is available.
            matterFragment.summer.getText(new SummerEdit.GetTextListener() {
                @Override
                public void getText(String html) {
                    startActivity(new Intent(activity, WeiboLvFunActivity.class).putExtra(WeiboLvFunActivity.TEXT, html).putExtra(WeiboLvFunActivity.GUID, mainGuid));
                }
            });
        } else if (id == R.id.shenhelishi) {
            startActivity(new Intent(this, ShenheLishiActivity.class).putExtra("opition",opitionInfo));
        } else if (id == R.id.fenxiang) {
            // Sharing uses the loaded detail, not the editor, so new and draft manuscripts, where
            // detailInfo is null, and details with empty mbH5Content are refused.
            if (detailInfo == null || detailInfo.getData() == null || TextUtils.isEmpty(detailInfo.getData().getMbH5Content())) {
                ToastUtils.showToastInCenter(activity, "内容为空不可分享");
                return;
            }
            // The attachment carries the guid, header, creation time, creator name and base url,
            // with the content left empty. The share screen's OK result is reported in
            // onActivityResult under SHARE_CODE.
            DefaultCustomAttachment attachment = new DefaultCustomAttachment();
            attachment.setCustomType(8);
            attachment.setWorkId(mainGuid);
            attachment.setTitle(detailInfo.getData().getMainHeader());
            attachment.setContent("");
            attachment.setTime(detailInfo.getData().getMainCreateTime());
            attachment.setName(detailInfo.getData().getMainCreateUserName());
            attachment.setWorkBaseUrl(WeiboDataUtil.getUrl());
            attachment.setWorkType(0);
            Intent shareBaseIntent = new Intent();
            shareBaseIntent.setAction("multi.activity.ShareBaseActivity.action");
            shareBaseIntent.putExtra("attachment", attachment);
            startActivityForResult(shareBaseIntent, SHARE_CODE);
        } else if (id == R.id.chehui) {
            // Each confirmation here just sends its request; the outcome arrives at success, which
            // closes the screen, or at fail.
            MessageDialog.show(this, "提示", "是否撤回?", "撤回", "取消").setOkButton(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(AbstractDefineDialog abstractDefineDialog, View v) {
                    operateApi.revokeManuscriptMain(mainGuid);
                    return false;
                }
            }).setButtonOrientation(0);
        } else if (id == R.id.shanchu) {
            // A manuscript whose mainIsDeleted is 0 gets the permanent delete call, any other the
            // plain delete. Both pass the guid as a one-element JSON array, so guid g is sent as
            // ["g"].
            if (detailInfo != null && detailInfo.getData() != null && detailInfo.getData().getMainIsDeleted() == 0) {
                MessageDialog.show(this, "提示", "彻底删除后无法恢复,确定删除?", "删除", "取消").setOkButton(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(AbstractDefineDialog abstractDefineDialog, View v) {
                        operateApi.deleteManuscriptReal("[\"" + mainGuid + "\"]");
                        return false;
                    }
                }).setButtonOrientation(0);
            } else {
                MessageDialog.show(this, "提示", "是否删除此稿件?", "删除", "取消").setOkButton(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(AbstractDefineDialog abstractDefineDialog, View v) {
                        operateApi.deleteManuscript("[\"" + mainGuid + "\"]");
                        return false;
                    }
                }).setButtonOrientation(0);
            }
        } else if (id == R.id.huifu) {
            MessageDialog.show(this, "提示", "是否还原此稿件?", "还原", "取消").setOkButton(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(AbstractDefineDialog abstractDefineDialog, View v) {
                    operateApi.restoreManuscript("[\"" + mainGuid + "\"]");
                    return false;
                }
            }).setButtonOrientation(0);
        } else if (id == R.id.fanshenhe) {
            MessageDialog.show(this, "提示", "是否反审核此稿件?", "反审", "取消").setOkButton(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(AbstractDefineDialog abstractDefineDialog, View v) {
                    operateApi.backCensorTask(mainGuid,BackAuditMainType.Companion.getWEIBO());
                    return false;
                }
            }).setButtonOrientation(0);
        } else if (id == R.id.suo) {
            // Each press sends a new random UUID along with the guid; the result arrives in
            // unLock.
            unlockAndGrapApi.unlockAndGrap(mainGuid, UUID.randomUUID().toString(),"microblo.toutiao");
        } else if (id == R.id.banben) {
            // Passes isEditPrivilege as the roll extra; an OK result under MARK_CODE loads the
            // returned content into the body in onActivityResult.
            startActivityForResult(new Intent(this, VersionManagementActivity.class).putExtra("guid", mainGuid).putExtra("url", WeiboDataUtil.getBaseUrl()).putExtra("roll", isEditPrivilege()), MARK_CODE);
        }

    }

    /**
     * Validates and starts one menu action. When nothing changed, the stored detail is validated
     * and, for the four non-SAVE types, the censor strategy is requested directly since the server
     * copy is current. When something changed, the editor content is read asynchronously,
     * validated and saved, and saveSuccess continues with the stored type.
     */
    private void operate(TYPE_OPERATE clickType) {
        type = clickType;
        if (!isChange) {
            if (detailInfo != null && detailInfo.getData() != null) {
                // Checks run on the server copy here: header, column id, then body, stopping with
                // a toast at the first that fails.
                if (TextUtils.isEmpty(detailInfo.getData().getMainHeader().trim())) {
                    ToastUtils.showToastInCenter(activity, "请输入标题");
                    return;
                }
                if (TextUtils.isEmpty(detailInfo.getData().getMainColumnId())) {
                    ToastUtils.showToastInCenter(activity, "请选择栏目");
                    return;
                }

                // Markup that only looks blank counts as empty. For example, "<p><br></p>&nbsp;"
                // becomes "" after the two replacements and is rejected.
                if (TextUtils.isEmpty(detailInfo.getData().getMbH5Content()) || TextUtils.isEmpty(detailInfo.getData().getMbH5Content().replace("<p><br></p>", "").replace("&nbsp;", "").trim())) {
                    ToastUtils.showToastInCenter(activity, "请输入正文内容");
                    return;
                }
                WaitDialog.show(activity, "加载中...");
                if (clickType == TYPE_OPERATE.TIJIAO || clickType == TYPE_OPERATE.QIANFA || clickType == TYPE_OPERATE.SHENHE || clickType == TYPE_OPERATE.TimingQIANFA) {
                    censorStrategyApi.censorStrategy(mainGuid);
                }
            }
        } else {
            // The save request is built inside the callback because getHtml delivers the editor
            // content asynchronously.
            matterFragment.summer.getHtml(new SummerEdit.GetHtmlListener() {
                @Override
                public void getHtml(String html) {
                    if (TextUtils.isEmpty(matterFragment.biaoti.getText().toString().trim())) {
                        ToastUtils.showToastInCenter(activity, "请输入标题");
                        return;
                    }
                    // SAVE needs only a title; every other action also needs a column and a body
                    // that is not blank under the same markup rule used for the server copy.
                    if (type != TYPE_OPERATE.SAVE) {
                        if (TextUtils.isEmpty(infoFragment.mainColumnId)) {
                            ToastUtils.showToastInCenter(activity, "请选择栏目");
                            return;
                        }
                        if (TextUtils.isEmpty(html) || TextUtils.isEmpty(html.replace("<p><br></p>", "").replace("&nbsp;", "").trim())) {
                            ToastUtils.showToastInCenter(activity, "请输入正文内容");
                            return;
                        }
                    }
                    WaitDialog.show(activity, "加载中...");
                    WeiboSaveReq req = new WeiboSaveReq();
                    // Null fields become empty strings throughout this request.
                    req.setIsAuto("0");
                    req.setMainGuid(mainGuid == null ? "" : mainGuid);
                    // mainTextContent is derived from the same html with tags stripped, so both
                    // fields describe one editor snapshot.
                    req.setMainTextContent(Html2TextUtil.StripHT(html));
                    req.setMainHeader(matterFragment.biaoti.getText().toString().trim());
                    req.setMainColumnId(infoFragment.mainColumnId == null ? "" : infoFragment.mainColumnId);
                    req.setMainColumnName(infoFragment.mainColumnName == null ? "" : infoFragment.mainColumnName);
                    req.setMainFolderId(infoFragment.mainFolderId == null ? "" : infoFragment.mainFolderId);
                    req.setMainFolderName(infoFragment.mainFolderName == null ? "" : infoFragment.mainFolderName);
                    req.setMbGuid(mbGuid == null ? "" : mbGuid);
                    req.setMainIsOriginal("1");
                    req.setUserColumnIds(WeiboDataUtil.getColumnJson());
                    req.setMbLowImage(infoFragment.mbLowImage != null ? infoFragment.mbLowImage : "");
                    // Only the first image sign is sent, as its id and icon url joined by a colon;
                    // for example id 5 and url u give 5:u.
                    if (infoFragment.mMainImgSignBeanList != null && infoFragment.mMainImgSignBeanList.size() != 0) {
                        req.setMainImgSign(infoFragment.mMainImgSignBeanList.get(0).getId() + ":" + infoFragment.mMainImgSignBeanList.get(0).getIconUrl());
                    }
                    req.setMainSummary(infoFragment.zhaiyao.getText().toString().trim());
                    req.setMbIntroduction(infoFragment.daoyu.getText().toString().trim());
                    req.setMbType("1");
                    req.setMbH5Content(html);
                    saveApi.save(req);
                }
            });
        }
    }

    /**
     * Hides the keyboard before closing and, for new or draft entries, suppresses the closing
     * animation as onCreate did for the opening one.
     */
    @Override
    public void finish() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
        if (!isFromDetail) {
            //无动画,为关闭软件盘做处理
            overridePendingTransition(R.anim.v_anim_no, R.anim.v_anim_no);
        }
    }

    /**
     * An empty result leaves opitionInfo null, which keeps shenhelishi out of the menu; otherwise
     * the body fragment is given the opinions too.
     */
    @Override
    public void getCensorDetailOpition(CensorDetailOpitionInfo info) {
        if (info == null || info.getData() == null || info.getData().size() == 0) {
            return;
        }
        opitionInfo = info;
        matterFragment.opition(info);
    }

    /**
     * Posts UpdataVertEvent so EventBus subscribers can refresh, then closes the screen.
     */
    @Override
    public void success(String msg) {
        WaitDialog.dismiss();
        ToastUtils.showToastInCenter(this, msg);
        EventBus.getDefault().post(new UpdataVertEvent());
        finish();
    }

    @Override
    public void fail(String msg) {
        WaitDialog.fail(this, msg);
    }

    /**
     * Closes Realm, cancels a running draft save, sends two lock calls with false as the last
     * argument for the current guid, stops uploads and exits the FFmpeg invoker before the base
     * teardown.
     */
    @Override
    protected void onDestroy() {
        if (mRealm != null) {
            mRealm.close();
        }
        if (realmAsyncTask != null && !realmAsyncTask.isCancelled()) {
            realmAsyncTask.cancel();
        }
        operateApi.lockOrUnlock(mainGuid, new Gson().toJson(WeiboDataUtil.getPrivilegeList()), false);
        operateApi.lockOrUnlock(mainGuid, true, false);
        UploadService.stopAllUploads();
        RxFFmpegInvoke.getInstance().exit();
        super.onDestroy();
    }

    /**
     * Builds a fresh menu on each call and sets items VISIBLE according to the current state;
     * items not set here keep the layout's visibility. A manuscript with mainIsDeleted 0 gets
     * huifu and permanent shanchu; edit mode gets yulan and baocun plus actions; preview with a
     * guid depends on isLock and privileges; preview without a guid gets bianji, with tijiao and
     * qianfa by privilege.
     */
    private void showPopu() {
        View view = View.inflate(this, R.layout.v_popumenu_manuscript, null);
        TextView yulan = (TextView) view.findViewById(R.id.yulan);
        TextView bianji = (TextView) view.findViewById(R.id.bianji);
        TextView baocun = (TextView) view.findViewById(R.id.baocun);
        TextView jiaodui = (TextView) view.findViewById(R.id.jiaodui);
        TextView tijiao = (TextView) view.findViewById(R.id.tijiao);
        TextView qianfa = (TextView) view.findViewById(R.id.qianfa);
        TextView shenhe = (TextView) view.findViewById(R.id.shenhe);
        TextView chehui = (TextView) view.findViewById(R.id.chehui);
        TextView shenhelishi = (TextView) view.findViewById(R.id.shenhelishi);
        TextView fenxiang = (TextView) view.findViewById(R.id.fenxiang);
        TextView shanchu = (TextView) view.findViewById(R.id.shanchu);
        TextView huifu = (TextView) view.findViewById(R.id.huifu);
        TextView fanshenhe = (TextView) view.findViewById(R.id.fanshenhe);
        TextView suo = (TextView) view.findViewById(R.id.suo);
        TextView banben = (TextView) view.findViewById(R.id.banben);
        TextView dingshiqianfa = (TextView) view.findViewById(R.id.dingshiqianfa);
        // Every item routes to onClick, which dismisses the popup and dispatches on the view id.
        dingshiqianfa.setOnClickListener(this::onClick);
        yulan.setOnClickListener(this::onClick);
        jiaodui.setOnClickListener(this::onClick);
        tijiao.setOnClickListener(this::onClick);
        bianji.setOnClickListener(this::onClick);
        chehui.setOnClickListener(this::onClick);
        shanchu.setOnClickListener(this::onClick);
        baocun.setOnClickListener(this::onClick);
        fenxiang.setOnClickListener(this::onClick);
        huifu.setOnClickListener(this::onClick);
        qianfa.setOnClickListener(this::onClick);
        shenhe.setOnClickListener(this::onClick);
        shenhelishi.setOnClickListener(this::onClick);
        fanshenhe.setOnClickListener(this::onClick);
        suo.setOnClickListener(this::onClick);
        banben.setOnClickListener(this::onClick);

        //逻辑删除的情况下可恢复或彻底删除
        if (detailInfo != null && detailInfo.getData() != null && detailInfo.getData().getMainIsDeleted() == 0) {
            huifu.setVisibility(View.VISIBLE);
            // Relabels shanchu so its text matches the permanent delete that onClick chooses for
            // this state.
            shanchu.setText("彻底删除");
            shanchu.setVisibility(View.VISIBLE);
        } else {
            if (isEdit) {
                yulan.setVisibility(View.VISIBLE);
                baocun.setVisibility(View.VISIBLE);
                // A saved manuscript gets status-based actions; an unsaved one gets tijiao and
                // qianfa by privilege alone.
                if (!TextUtils.isEmpty(mainGuid)) {
                    if (WeiboDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS") && (mainStatus == 0 || mainStatus == 3) && BizInfos.getUserId().equals(mainCreateUserId)) {
                        tijiao.setVisibility(View.VISIBLE);
                    }
                    if (WeiboDataUtil.getPrivilegeList().contains("PID_CMEDIT_DISTRIBUTE")) {
                        // qianfa needs DISTRIBUTE and either status 2 with a secret flag other
                        // than 1, or an own manuscript in status 0 or 3; for example status 2 with
                        // secret flag 1 hides it, since the creator branch needs status 0 or 3.
                        if (mainStatus == 2 && WeiboDataUtil.getDistributeSecretFlag() != 1) {
                            qianfa.setVisibility(View.VISIBLE);
                        } else if (BizInfos.getUserId().equals(mainCreateUserId) && (mainStatus == 0 || mainStatus == 3)) {
                            qianfa.setVisibility(View.VISIBLE);
                        }
                    }
                    // dingshiqianfa also needs the timing switch and has no creator branch.
                    if (WeiboDataUtil.isTimingDistribute()){
                       if (WeiboDataUtil.getPrivilegeList().contains("PID_CMEDIT_DISTRIBUTE") && mainStatus == 2 && WeiboDataUtil.getDistributeSecretFlag() != 1) {
                           dingshiqianfa.setVisibility(View.VISIBLE);
                       }
                    }
                    if (WeiboDataUtil.getLvFuncFlag() == 1) {
                        jiaodui.setVisibility(View.VISIBLE);
                    }
                    // isAudit is set only by canAudit, which is called for status 1.
                    if (mainStatus == 1 && isAudit) {
                        shenhe.setVisibility(View.VISIBLE);
                    }
                    if (opitionInfo != null) {
                        shenhelishi.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (WeiboDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS")) {
                        tijiao.setVisibility(View.VISIBLE);
                    }
                    if (WeiboDataUtil.getPrivilegeList().contains("PID_CMEDIT_DISTRIBUTE")) {
                        qianfa.setVisibility(View.VISIBLE);
                    }
                }


            } else {
                if (!TextUtils.isEmpty(mainGuid)) {
                    //判断锁的时候如果被锁了,隐藏掉所有除了解锁的所有功能
                    if (isLock) {
                        if (opitionInfo != null) {
                            shenhelishi.setVisibility(View.VISIBLE);
                        }
                        fenxiang.setVisibility(View.VISIBLE);
                        suo.setVisibility(View.VISIBLE);
                    } else {
                        // Unlocked preview: bianji follows isEditPrivilege and the other status
                        // rules match those of the edit branch.
                        if (isEditPrivilege()) {
                            bianji.setVisibility(View.VISIBLE);
                        }
                        if (WeiboDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS") && (mainStatus == 0 || mainStatus == 3) && BizInfos.getUserId().equals(mainCreateUserId)) {
                            tijiao.setVisibility(View.VISIBLE);
                        }
                        if (WeiboDataUtil.getPrivilegeList().contains("PID_CMEDIT_DISTRIBUTE")) {
                            if (mainStatus == 2 && WeiboDataUtil.getDistributeSecretFlag() != 1) {
                                qianfa.setVisibility(View.VISIBLE);
                            } else if (BizInfos.getUserId().equals(mainCreateUserId) && (mainStatus == 0 || mainStatus == 3)) {
                                qianfa.setVisibility(View.VISIBLE);
                            }
                        }
                        if (WeiboDataUtil.isTimingDistribute()){
                            if (WeiboDataUtil.getPrivilegeList().contains("PID_CMEDIT_DISTRIBUTE") && mainStatus == 2 && WeiboDataUtil.getDistributeSecretFlag() != 1) {
                                dingshiqianfa.setVisibility(View.VISIBLE);
                            }
                        }
                        if (WeiboDataUtil.getLvFuncFlag() == 1) {
                            jiaodui.setVisibility(View.VISIBLE);
                        }
                        if (mainStatus == 1 && isAudit) {
                            shenhe.setVisibility(View.VISIBLE);
                        }
                        // With no unsaved changes, version, share, delete, revoke and re-audit
                        // items may appear; with changes pending the else branch adds baocun
                        // instead.
                        if (!isChange) {
                            banben.setVisibility(View.VISIBLE);
                            fenxiang.setVisibility(View.VISIBLE);
                            // This delete rule differs from isEditPrivilege: status 2 needs
                            // DELFINISHSCRIPTS here, and there is no column or audit rule.
                            if (((mainStatus == 0 || mainStatus == 3) && WeiboDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS") && BizInfos.getUserId().equals(mainCreateUserId)) || WeiboDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITALLSCRIPTS") || (mainStatus == 2 && WeiboDataUtil.getPrivilegeList().contains("PID_CMEDIT_DELFINISHSCRIPTS"))) {
                                shanchu.setVisibility(View.VISIBLE);
                            }
                            if (isRevokeManuscript && mainStatus == 1 && BizInfos.getUserId().equals(mainCreateUserId)) {
                                chehui.setVisibility(View.VISIBLE);
                            }
                            if (detailInfo != null && detailInfo.getData() != null) {
                                // fanshenhe needs isCanBackCensor 1 and mainIsDistribute 0 from
                                // the detail, plus REAUDIT.
                                if (detailInfo.getData().getIsCanBackCensor() == 1 && detailInfo.getData().getMainIsDistribute() == 0 && WeiboDataUtil.getPrivilegeList().contains("PID_CMEDIT_REAUDIT")) {
                                    fanshenhe.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            baocun.setVisibility(View.VISIBLE);
                        }
                        if (opitionInfo != null) {
                            shenhelishi.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Preview without a guid happens for new or draft content after yulan.
                    bianji.setVisibility(View.VISIBLE);
                    if (WeiboDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS")) {
                        tijiao.setVisibility(View.VISIBLE);
                    }
                    if (WeiboDataUtil.getPrivilegeList().contains("PID_CMEDIT_DISTRIBUTE")) {
                        qianfa.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // Shown below the menu button and kept so onClick can dismiss it.
        popupWindow = PopupWindowUtil.showPopuDown(this, view, more);

    }

    /**
     * Copies the server ids and status so later requests target the saved record; the creator id
     * is replaced only when the response has one.
     */
    @Override
    public void saveSuccess(WeiboSaveInfo info) {
        if (info != null && info.getData() != null) {
            mainGuid = info.getData().getMainGuid();
            mainStatus = info.getData().getMainStatus();
            mbGuid = info.getData().getMbGuid();
            if (!TextUtils.isEmpty(info.getData().getMainCreateUserId())) {
                mainCreateUserId = info.getData().getMainCreateUserId();
            }
        }
        // Once the server holds the content, the local draft is deleted on the main thread inside
        // a transaction.
        if (!TextUtils.isEmpty(draftId)) {
            WeiboDraftModel draftModel = mRealm.where(WeiboDraftModel.class).equalTo("id", draftId).findFirst();
            if (draftModel != null) {
                mRealm.beginTransaction();
                draftModel.deleteFromRealm();
                mRealm.commitTransaction();
            }
        }
        // SAVE ends here and closes the screen; the other four types continue with the censor
        // strategy for the saved guid.
        if (type == TYPE_OPERATE.SAVE) {
            WaitDialog.dismiss();
            ToastUtils.showToastInCenter(activity, (info != null && !TextUtils.isEmpty(info.getMsg())) ? info.getMsg() : "保存或更新成功!");
            EventBus.getDefault().post(new UpdataVertEvent());
            finish();
        } else if (type == TYPE_OPERATE.TIJIAO || type == TYPE_OPERATE.QIANFA || type == TYPE_OPERATE.SHENHE || type == TYPE_OPERATE.TimingQIANFA) {
            censorStrategyApi.censorStrategy(mainGuid);
        }
    }

    /**
     * SAVE shows the server message; other types show a fixed retry text.
     */
    @Override
    public void saveFail(String msg) {
        if (type == TYPE_OPERATE.SAVE) {
            WaitDialog.fail(activity, msg);
        } else {
            WaitDialog.fail(activity, "请求接口失败,请重试");
        }
    }

    /**
     * Resets the strategy fields and the person choice, reads stepback from the first entry and
     * the nominator flag from it unless mainStatus is 2, then dispatches on type. An empty
     * strategy list leaves both at 0, which for TIJIAO means an immediate submit without a dialog.
     */
    @Override
    public void getCensorStrategySuccess(WeiboCensorStrategyInfo info) {
        cstIsNominator = 0;
        cstIsStepback = 0;
        shenherenMoldInfo = null;
        if (info != null && info.getData() != null && info.getData().size() != 0) {
            cstIsStepback = info.getData().get(0).getCstIsStepback();
            if (mainStatus != 2) {
                cstIsNominator = info.getData().get(0).getCstIsNominator();
            }
        }
        if (type == TYPE_OPERATE.TIJIAO) {
            tijiao();
        } else if (type == TYPE_OPERATE.QIANFA) {
            // Guid and column id are each wrapped as one-element JSON arrays; for example guid g
            // and column c give ["g"] and ["c"].
            targetSystemApi.getTargetSystem("[\"" + mainGuid + "\"]", "[\"" + infoFragment.mainColumnId + "\"]");
        } else if (type == TYPE_OPERATE.SHENHE) {
            newTargetApi.getNewTarget(mainGuid,mainStatus);
        } else if (type== TYPE_OPERATE.TimingQIANFA){
            // Here the column array comes first and the guid array second, followed by a fixed 2.
            mCreTargetSystemArrApi.getCreTargetSys("[\""+infoFragment.mainColumnId+"\"]","[\""+mainGuid+"\"]","2");
        }
    }

    @Override
    public void getCensorStrategyFail(String msg) {
        WaitDialog.fail(activity, msg);
    }

    /**
     * Refills both target lists from the response. When the distribute flag is not 3 the qianfa
     * dialog opens directly; with 3 the channels are fetched first and getChannelsSuccess calls
     * qianfa after filtering.
     */
    @Override
    public void targetSystemSuccess(WeiboTargetSystemInfo info) {
        microblogTargetListBeans.clear();
        creTargetListBeans.clear();
        if (info != null && info.getData() != null && info.getData().getMicroblogTargetList() != null && info.getData().getMicroblogTargetList().size() != 0) {
            microblogTargetListBeans.addAll(info.getData().getMicroblogTargetList());
        }
        if (info != null && info.getData() != null && info.getData().getCreTargetList() != null && info.getData().getCreTargetList().size() != 0) {
            creTargetListBeans.addAll(info.getData().getCreTargetList());
        }

        if (WeiboDataUtil.getDistributeFlag() != 3) {
            qianfa();
        } else {
            channelsApi.getChannels("3");
        }
    }

    @Override
    public void targetSystemFail(String msg) {
        WaitDialog.fail(activity, msg);
    }

    /**
     * Keeps a channel when a cre target's service name, with the WEIBO_ prefix removed, equals the
     * channel id as text; for example WEIBO_12 matches channel 12. With no cre targets nothing is
     * kept and qianfa reports missing targets. A channel matched by several targets is added once
     * per match.
     */
    @Override
    public void getChannelsSuccess(ChannelsInfo info) {
        channelListBeans.clear();
        if (creTargetListBeans.size() != 0 &&info != null && info.getData() != null && info.getData().getChannelList() != null && info.getData().getChannelList().size() != 0) {
            for (WeiboTargetSystemInfo.DataBean.CreTargetListBean creTargetListBean : creTargetListBeans) {
                for (ChannelsInfo.DataBean.ChannelListBean channelListBean : info.getData().getChannelList()) {
                    if (creTargetListBean.getCreServiceName() != null&&creTargetListBean.getCreServiceName().replace("WEIBO_","").equals(channelListBean.getChannelId()+"")) {
                        channelListBeans.add(channelListBean);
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
     * Prepares scheduled targets before showing them: entries with status 0 are checked and take
     * their time from mbtPublishTime, entries with status 99 take it from mbtPrepareTime without
     * changing checked. A value of the form yyyy-MM-dd HH:mm:ss is cut to 16 characters and
     * becomes yyyy/MM/dd HH:mm. The list is then sorted with DataBean.compareTo.
     */
    @Override
    public void creTargetSystemArrSuccess(CreTargetSystemArrInfo info) {
        WaitDialog.dismiss();
        List<CreTargetSystemArrInfo.DataBean> data = info.getData();
        for (CreTargetSystemArrInfo.DataBean datum : data) {
            if (datum.getManuscriptNewTarget() != null){
                if (datum.getManuscriptNewTarget().getMbtStatus() == 0){
                    datum.setChecked(true);
                    if (datum.getManuscriptNewTarget().getMbtPublishTime() != null){
                        if (datum.getManuscriptNewTarget().getMbtPublishTime().length() > 16){
                            datum.getManuscriptNewTarget().setTime(datum.getManuscriptNewTarget().getMbtPublishTime().substring(0,16).replace("-","/"));
                        } else {
                            datum.getManuscriptNewTarget().setTime(datum.getManuscriptNewTarget().getMbtPublishTime().replace("-","/"));
                        }
                    }
                }else if (datum.getManuscriptNewTarget().getMbtStatus() == 99){
                    if (datum.getManuscriptNewTarget().getMbtPrepareTime() != null){
                        if (datum.getManuscriptNewTarget().getMbtPrepareTime().length() > 16){
                            datum.getManuscriptNewTarget().setTime(datum.getManuscriptNewTarget().getMbtPrepareTime().substring(0,16).replace("-","/"));
                        } else {
                            datum.getManuscriptNewTarget().setTime(datum.getManuscriptNewTarget().getMbtPrepareTime().replace("-","/"));
                        }
                    }
                }
            }
        }
        Collections.sort(data, CreTargetSystemArrInfo.DataBean::compareTo);
        FullScreenDialog.show(activity, R.layout.v_view_operate, new FullScreenDialog.OnBindView() {
            @Override
            public void onBind(FullScreenDialog dialog, View rootView) {
                rootView.findViewById(R.id.dialog_l_tijiao_qianfa).setVisibility(View.VISIBLE);
                RecyclerView recycler = (RecyclerView) rootView.findViewById(R.id.dialog_recycler);
                recycler.setLayoutManager(new LinearLayoutManager(activity));
                CreTargetSysytemArrAdapter adapter = new CreTargetSysytemArrAdapter(activity, info.getData());
                recycler.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<CreTargetSystemArrInfo.DataBean>() {
                    @Override
                    public void onItemClick(ViewGroup parent, View view, CreTargetSystemArrInfo.DataBean bean, int position) {
                        // An entry can be toggled only once it has a time; otherwise a toast asks
                        // for a time change first.
                        if (bean.getManuscriptNewTarget() != null && !TextUtils.isEmpty(bean.getManuscriptNewTarget().getTime())){
                            bean.setChecked(!bean.isChecked());
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showToastInCenter(activity,"请修改时间后选择");
                        }
                    }

                    @Override
                    public boolean onItemLongClick(ViewGroup parent, View view, CreTargetSystemArrInfo.DataBean bean, int position) {
                        return false;
                    }
                });
                // Builds one request per relevant entry: a status 0 entry yields update when
                // checked or delete when unchecked, any other entry yields add only when checked.
                // Times are converted back, so yyyy/MM/dd HH:mm becomes yyyy-MM-dd HH:mm:00.
                rootView.findViewById(R.id.dialog_sure).setOnClickListener((v)->{
                    WaitDialog.show(activity,"加载中...");
                    List<OperatorNewTargetTimerReq> reqs = new ArrayList<>();
                    for (CreTargetSystemArrInfo.DataBean datum : data) {
                        if (datum.getManuscriptNewTarget() != null){
                            if (datum.getManuscriptNewTarget().getMbtStatus() == 0){
                                OperatorNewTargetTimerReq req = new OperatorNewTargetTimerReq();
                                req.setOperator(datum.isChecked()?"update":"delete");
                                OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean vo = new OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean();
                                vo.setMainGuid(mainGuid);
                                vo.setMbtPrepareTime(datum.getManuscriptNewTarget().getMbtPrepareTime());
                                // A status 0 entry without a display time falls back to its
                                // original publish time.
                                vo.setMbtPublishTime(datum.getManuscriptNewTarget().getTime() == null ? datum.getManuscriptNewTarget().getMbtPublishTime() : datum.getManuscriptNewTarget().getTime().replace("/","-")+":00");
                                vo.setMntGuid(datum.getManuscriptNewTarget().getMntGuid());
                                OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean.DistributeChannelBean bean = new OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean.DistributeChannelBean();
                                if (datum.getManuscriptNewTarget().getDistributeChannel() != null){
                                    bean.setChannelId(datum.getManuscriptNewTarget().getDistributeChannel().getChannelId());
                                    bean.setChannelType(datum.getManuscriptNewTarget().getDistributeChannel().getChannelType());
                                    bean.setDistrColumn(datum.getManuscriptNewTarget().getDistributeChannel().getDistrColumn());
                                    bean.setDistrColumnName(datum.getManuscriptNewTarget().getDistributeChannel().getDistrColumnName());
                                    bean.setDistrMould(datum.getManuscriptNewTarget().getDistributeChannel().getDistrMould());
                                }
                                // When the stored channel has no id, it is taken from the service
                                // name after removing WEIBO_; a name that is not a number leaves
                                // it at 0.
                                if (bean.getChannelId() == 0 ){
                                    try {
                                        bean.setChannelId(Integer.parseInt(datum.getCreServiceName().replace("WEIBO_","")));
                                    } catch (Exception e){}
                                }
                                bean.setChannelName(datum.getCreTargetName());
                                vo.setDistributeChannel(bean);
                                req.setManuscriptNewTargetVO(vo);
                                reqs.add(req);
                            } else if (datum.isChecked()){
                                OperatorNewTargetTimerReq req = new OperatorNewTargetTimerReq();
                                req.setOperator("add");
                                OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean vo = new OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean();
                                vo.setMainGuid(mainGuid);
                                vo.setMbtPrepareTime(datum.getManuscriptNewTarget().getMbtPrepareTime());
                                vo.setMbtPublishTime(datum.getManuscriptNewTarget().getTime().replace("/","-")+":00");
                                vo.setMntGuid(datum.getManuscriptNewTarget().getMntGuid());
                                OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean.DistributeChannelBean bean = new OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean.DistributeChannelBean();
                                if (datum.getManuscriptNewTarget().getDistributeChannel() != null){
                                    bean.setChannelId(datum.getManuscriptNewTarget().getDistributeChannel().getChannelId());
                                    bean.setChannelType(datum.getManuscriptNewTarget().getDistributeChannel().getChannelType());
                                    bean.setDistrColumn(datum.getManuscriptNewTarget().getDistributeChannel().getDistrColumn());
                                    bean.setDistrColumnName(datum.getManuscriptNewTarget().getDistributeChannel().getDistrColumnName());
                                    bean.setDistrMould(datum.getManuscriptNewTarget().getDistributeChannel().getDistrMould());
                                }
                                if (bean.getChannelId() == 0 ){
                                    try {
                                        bean.setChannelId(Integer.parseInt(datum.getCreServiceName().replace("WEIBO_","")));
                                    } catch (Exception e){}
                                }
                                bean.setChannelName(datum.getCreTargetName());
                                vo.setDistributeChannel(bean);
                                req.setManuscriptNewTargetVO(vo);
                                reqs.add(req);
                            }
                        }
                    }
                    // The dialog closes after sending; the result arrives at success or fail.
                    operateApi.operatorNewTargetTimer(reqs);
                    dialog.doDismiss();
                });
            }
        }).setCancelButton("取消").setTitle("定时签发");
    }

    /**
     * Closes the wait dialog and shows the error without opening the scheduling dialog.
     */
    @Override
    public void creTargetSystemArrFail(String msg) {
        WaitDialog.dismiss();
        ToastUtils.showToastInCenter(this,msg);
    }

    /**
     * Submits the manuscript. Without a nominator requirement it submits at once with empty target
     * arrays and no auditor; otherwise it opens a dialog whose confirm button refuses to submit
     * until a person is picked.
     */
    private void tijiao() {
        if (cstIsNominator == 0) {
            Map<String, Object> map = new HashMap<>();
            map.put("targetSystemIds", "[]");
            map.put("targetSystemNames", "[]");
            map.put("censorAuditor", "");
            map.put("mainGuid", mainGuid);
            map.put("orgCode", BizInfos.getOrgCode());
            map.put("distributeFlag", WeiboDataUtil.getDistributeFlag());
            operateApi.submitManuscript(map);
        } else {
            WaitDialog.dismiss();
            FullScreenDialog.show(activity, R.layout.v_view_operate, new FullScreenDialog.OnBindView() {
                @Override
                public void onBind(FullScreenDialog dialog, View rootView) {
                    rootView.findViewById(R.id.dialog_l_tijiao_qianfa).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.dialog_l_person).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.view1).setVisibility(View.GONE);
                    rootView.findViewById(R.id.view2).setVisibility(View.VISIBLE);
                    dialog_shenheren = (TextView) rootView.findViewById(R.id.dialog_shenheren);
                    dialog_shenheren.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the person picker with the current choice; its result sets
                            // shenherenMoldInfo and the name shown in dialog_shenheren.
                            startActivityForResult(new Intent(activity, WeiboCensorPersonActivity.class).putExtra("mainGuid", mainGuid).putExtra("columnId", infoFragment.mainColumnId).putExtra("mold", shenherenMoldInfo), SHENHEREN_CODE);
                        }
                    });
                    rootView.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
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
                            map.put("distributeFlag", WeiboDataUtil.getDistributeFlag());
                            operateApi.submitManuscript(map);
                            dialog.doDismiss();

                        }
                    });
                }
            }).setCancelButton("取消").setTitle("提交");
        }
    }

    /**
     * Offers submission to targets: a distribute flag other than 3 uses the target-system lists, 3
     * uses the filtered channel list. In the first mode the checks run in order: flag 1 with no
     * targets fails; a status other than 0 or 3 with no targets fails; status 0 or 3 with no
     * nominator and no targets submits at once; anything else opens the dialog. For example flag
     * 2, status 0, nominator 0 and empty lists submits directly, while flag 1 fails at the first
     * check.
     */
    private void qianfa() {
        if (WeiboDataUtil.getDistributeFlag() != 3) {
            if (WeiboDataUtil.getDistributeFlag() == 1 && microblogTargetListBeans.size() == 0 && creTargetListBeans.size() == 0) {
                WaitDialog.fail(activity, "请先配置签发目标");
                return;
            }
            if ((mainStatus != 0 && mainStatus != 3) && microblogTargetListBeans.size() == 0 && creTargetListBeans.size() == 0) {
                WaitDialog.fail(activity, "请先配置签发目标");
                return;
            }
            if ((mainStatus == 0 || mainStatus == 3) && cstIsNominator == 0 && microblogTargetListBeans.size() == 0 && creTargetListBeans.size() == 0) {
                Map<String, Object> map = new HashMap<>();
                map.put("targetSystemIds", "[]");
                map.put("targetSystemNames", "[]");
                map.put("censorAuditor", "");
                map.put("mainGuid", mainGuid);
                map.put("orgCode", BizInfos.getOrgCode());
                map.put("distributeFlag", WeiboDataUtil.getDistributeFlag());
                operateApi.submitManuscript(map);
            } else {
                WaitDialog.dismiss();
                // Microblog targets come first, then cre targets, each turned into a name and id
                // pair.
                ArrayList<MoldInfo> infos = new ArrayList<>();
                if (microblogTargetListBeans.size() != 0) {
                    for (WeiboTargetSystemInfo.DataBean.MicroblogTargetListBean microblogTargetListBean : microblogTargetListBeans) {
                        MoldInfo info = new MoldInfo();
                        info.setName(microblogTargetListBean.getMbTargetName());
                        info.setId(microblogTargetListBean.getMbTargetGuid());
                        infos.add(info);
                    }
                }
                if (creTargetListBeans.size() != 0) {
                    for (WeiboTargetSystemInfo.DataBean.CreTargetListBean creTargetListBean : creTargetListBeans) {
                        MoldInfo info = new MoldInfo();
                        info.setName(creTargetListBean.getCreTargetName());
                        info.setId(creTargetListBean.getCreTargetGuid());
                        infos.add(info);
                    }
                }

                FullScreenDialog.show(activity, R.layout.v_view_operate, new FullScreenDialog.OnBindView() {
                    @Override
                    public void onBind(FullScreenDialog dialog, View rootView) {
                        rootView.findViewById(R.id.dialog_l_tijiao_qianfa).setVisibility(View.VISIBLE);
                        // The person row appears for status 0 or 3 with a nominator, and the
                        // confirm check below uses the same condition.
                        if (cstIsNominator != 0 && (mainStatus == 0 || mainStatus == 3)) {
                            rootView.findViewById(R.id.dialog_l_person).setVisibility(View.VISIBLE);
                            rootView.findViewById(R.id.view1).setVisibility(View.GONE);
                            rootView.findViewById(R.id.view2).setVisibility(View.VISIBLE);
                            dialog_shenheren = (TextView) rootView.findViewById(R.id.dialog_shenheren);
                            dialog_shenheren.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startActivityForResult(new Intent(activity, WeiboCensorPersonActivity.class).putExtra("mainGuid", mainGuid).putExtra("columnId", infoFragment.mainColumnId).putExtra("mold", shenherenMoldInfo), SHENHEREN_CODE);
                                }
                            });
                        }

                        rootView.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (cstIsNominator != 0 && (mainStatus == 0 || mainStatus == 3) && shenherenMoldInfo == null) {
                                    ToastUtils.showToastInCenter(activity, "请选择审核人");
                                    return;
                                }
                                //签发到全部目标系统
                                ArrayList<String> targetSystemIds = new ArrayList<>();
                                ArrayList<String> targetSystemNames = new ArrayList<>();
                                for (MoldInfo info : infos) {
                                    targetSystemIds.add(info.getId());
                                    targetSystemNames.add(info.getName());
                                }
                                // Ids and names are serialized with Gson as JSON arrays in
                                // matching order; the auditor fields are empty strings when no
                                // person was picked.
                                Map<String, Object> map = new HashMap<>();
                                if (shenherenMoldInfo != null) {
                                    map.put("censorAuditor", shenherenMoldInfo.getName());
                                    map.put("censorAuditorId", shenherenMoldInfo.getId());
                                } else {
                                    map.put("censorAuditor", "");
                                    map.put("censorAuditorId", "");
                                }
                                map.put("targetSystemIds", new Gson().toJson(targetSystemIds));
                                map.put("targetSystemNames", new Gson().toJson(targetSystemNames));
                                map.put("mainGuid", mainGuid);
                                map.put("orgCode", BizInfos.getOrgCode());
                                map.put("distributeFlag", WeiboDataUtil.getDistributeFlag());
                                dialog.doDismiss();
                                WaitDialog.show(activity, "加载中...");
                                operateApi.submitManuscript(map);
                            }
                        });
                    }
                }).setCancelButton("取消").setTitle("签发");
            }
        } else {
            // Channel mode needs at least one matched channel before the dialog opens.
            if (channelListBeans.size() == 0) {
                WaitDialog.fail(activity, "请先配置签发目标");
                return;
            }
            WaitDialog.dismiss();
            FullScreenDialog.show(activity, R.layout.v_view_operate, new FullScreenDialog.OnBindView() {
                @Override
                public void onBind(FullScreenDialog dialog, View rootView) {
                    rootView.findViewById(R.id.dialog_l_tijiao_qianfa).setVisibility(View.VISIBLE);
                    if (cstIsNominator != 0 && (mainStatus == 0 || mainStatus == 3)) {
                        rootView.findViewById(R.id.dialog_l_person).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.view1).setVisibility(View.GONE);
                        rootView.findViewById(R.id.view2).setVisibility(View.VISIBLE);
                        dialog_shenheren = (TextView) rootView.findViewById(R.id.dialog_shenheren);
                        dialog_shenheren.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startActivityForResult(new Intent(activity, WeiboCensorPersonActivity.class).putExtra("mainGuid", mainGuid).putExtra("columnId", infoFragment.mainColumnId).putExtra("mold", shenherenMoldInfo), SHENHEREN_CODE);
                            }
                        });
                    }
                    if (channelListBeans.size() != 0) {
                        RecyclerView recycler_dialog_operate = (RecyclerView) rootView.findViewById(R.id.dialog_recycler);
                        recycler_dialog_operate.setLayoutManager(new LinearLayoutManager(activity));
                        channelsAdapter = new ChannelsAdapter(activity, channelListBeans);
                        recycler_dialog_operate.setAdapter(channelsAdapter);
                        // Tapping a row toggles isChecked on the shared channel object, so the
                        // confirm handler sees the choice.
                        channelsAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<ChannelsInfo.DataBean.ChannelListBean>() {
                            @Override
                            public void onItemClick(ViewGroup parent, View view, ChannelsInfo.DataBean.ChannelListBean bean, int position) {
                                bean.setChecked(!bean.isChecked());
                                channelsAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public boolean onItemLongClick(ViewGroup parent, View view, ChannelsInfo.DataBean.ChannelListBean bean, int position) {
                                return false;
                            }
                        });

                        // The right-side button opens the channel editor for that channel; its OK
                        // result merges column, category and mould lists back into the matching
                        // entry.
                        channelsAdapter.setOnClickRightListener(new ChannelsAdapter.OnClickRightListener() {
                            @Override
                            public void onClickRight(ChannelsInfo.DataBean.ChannelListBean bean) {
                                startActivityForResult(new Intent(activity, ChannelsActivity.class).putExtra("channels", bean).putExtra("ADDRESS", WeiboDataUtil.getBaseUrl()), CHANNELS_CODE);
                            }
                        });
                    }

                    rootView.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //有栏目但未选择栏目的渠道名
                            StringBuilder sb = new StringBuilder();
                            // Local list of request beans; it shadows the field, which is reached
                            // through ToutiaoModifyActivity.this.
                            ArrayList<BatchDistributeToPlatformReq.ChannelListBean> channelListBeans = new ArrayList<>();
                            if (ToutiaoModifyActivity.this.channelListBeans != null && ToutiaoModifyActivity.this.channelListBeans.size() != 0) {
                                for (ChannelsInfo.DataBean.ChannelListBean channelListBean : ToutiaoModifyActivity.this.channelListBeans) {
                                    if (channelListBean.isChecked()) {
                                        boolean isColumnUnselected = false;
                                        BatchDistributeToPlatformReq.ChannelListBean bean = new BatchDistributeToPlatformReq.ChannelListBean();
                                        bean.setChannelName(channelListBean.getChannelName());
                                        bean.setChannelId(channelListBean.getChannelId() + "");
                                        bean.setChannelType(channelListBean.getChannelType());
                                        bean.setDistrMould(channelListBean.getDistrMould());
                                        // A channel with columns counts as unselected until a
                                        // checked column is found; the first checked column,
                                        // category and mould are the ones used.
                                        if (channelListBean.getColumnList() != null && channelListBean.getColumnList().size() != 0) {
                                            isColumnUnselected = true;
                                            for (ChannelsInfo.DataBean.ChannelListBean.ColumnListBean columnListBean : channelListBean.getColumnList()) {
                                                if (columnListBean.isChecked()) {
                                                    isColumnUnselected = false;
                                                    bean.setDistrColumn(columnListBean.getColumnId());
                                                    bean.setDistrColumnName(columnListBean.getColumnName());
                                                    break;
                                                }
                                            }
                                        }
                                        if (channelListBean.getCategoryList() != null && channelListBean.getCategoryList().size() != 0) {
                                            for (ChannelsInfo.DataBean.ChannelListBean.CategoryListBean categoryListBean : channelListBean.getCategoryList()) {
                                                if (categoryListBean.isChecked()) {
                                                    bean.setDistrCategory(categoryListBean.getCategoryId());
                                                    break;
                                                }
                                            }
                                        }
                                        if (channelListBean.getMoulds() != null && channelListBean.getMoulds().size() != 0) {
                                            for (ChannelsInfo.DataBean.ChannelListBean.MouldsBean mouldsBean : channelListBean.getMoulds()) {
                                                if (mouldsBean.isChecked()) {
                                                    bean.setDistrMould(mouldsBean.getId());
                                                    break;
                                                }
                                            }
                                        }
                                        // The bean is added even when its column is unselected;
                                        // such channel names are collected in sb, separated by
                                        // spaces.
                                        channelListBeans.add(bean);
                                        if (isColumnUnselected) {
                                            sb.append(channelListBean.getChannelName()).append(" ");
                                        }
                                    }
                                }
                            }
                            if (channelListBeans.size() == 0) {
                                ToastUtils.showToastInCenter(activity, "请选择签发目标");
                                return;
                            }
                            // Status 0 or 3 submits the manuscript with the channel list as JSON
                            // and the auditor; other statuses send a batch distribute request for
                            // this single guid.
                            if (mainStatus == 0 || mainStatus == 3) {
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
                                map.put("channelList", new Gson().toJson(channelListBeans));
                                map.put("mainGuid", mainGuid);
                                map.put("orgCode", BizInfos.getOrgCode());
                                map.put("distributeFlag", WeiboDataUtil.getDistributeFlag());
                                if (!TextUtils.isEmpty(sb.toString().trim())) {
                                    // Flagged names are joined with commas and shown in red, for
                                    // example channels A and B without a column give A,B;
                                    // submission waits for the confirm button.
                                    MessageDialog.show(activity, "提示", Html.fromHtml("\"<font color='red'>" + sb.toString().trim().replace(" ", ",") + "</font>\"未选择栏目是否继续签发?"), "继续", "取消").setOkButton(new OnDialogButtonClickListener() {
                                        @Override
                                        public boolean onClick(AbstractDefineDialog abstractDefineDialog, View v) {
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
                                // The batch request carries the chosen channels and a list holding
                                // just this guid.
                                BatchDistributeToPlatformReq req = new BatchDistributeToPlatformReq();
                                req.setChannelList(channelListBeans);
                                ArrayList<String> ids = new ArrayList<>();
                                ids.add(mainGuid);
                                req.setMainGuids(ids);
                                if (!TextUtils.isEmpty(sb.toString().trim())) {
                                    MessageDialog.show(activity, "提示", Html.fromHtml("\"<font color='red'>" + sb.toString().trim().replace(" ", ",") + "</font>\"未选择栏目是否继续签发?"), "继续", "取消").setOkButton(new OnDialogButtonClickListener() {
                                        @Override
                                        public boolean onClick(AbstractDefineDialog abstractDefineDialog, View v) {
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

    /**
     * Stores the target list read by shenhe() and opens the audit dialog.
     */
    @Override
    public void getNewTarget(WeiboNewTargetInfo newTargetInfo) {
        this.newTargetInfo = newTargetInfo;
        shenhe();
    }

    /**
     * Audit dialog: lists the current targets, offers the person picker when required, and sends
     * the opinion through dialog_pass or dialog_back.
     */
    private void shenhe() {
        WaitDialog.dismiss();
        FullScreenDialog.show(activity, R.layout.v_view_operate, new FullScreenDialog.OnBindView() {
            @Override
            public void onBind(FullScreenDialog dialog, View rootView) {
                rootView.findViewById(R.id.dialog_l_shenhe).setVisibility(View.VISIBLE);
                EditText dialog_yijian = (EditText) rootView.findViewById(R.id.dialog_yijian);
                TextView dialog_qfmb = (TextView) rootView.findViewById(R.id.dialog_qfmb);
                StringBuilder qfmbs = new StringBuilder();
                // Built as HTML so the label can be styled; each target name is followed by its
                // column in brackets when mainStrReserve2 is not empty, and with no targets the
                // label is followed by a fixed placeholder.
                qfmbs.append("<font color='black'>签发目标：</font>");
                if (newTargetInfo != null && newTargetInfo.getData() != null && newTargetInfo.getData().getList() != null && newTargetInfo.getData().getList().size() != 0) {
                    for (WeiboNewTargetInfo.DataBean.ListBean listBean : newTargetInfo.getData().getList()) {
                        qfmbs.append(listBean.getManuscriptTargetName());
                        if (!TextUtils.isEmpty(listBean.getMainStrReserve2())) {
                            qfmbs.append("(栏目:").append(listBean.getMainStrReserve2()).append(")");
                        }
                        // Each target after the first lands on a new line, indented by the &emsp;
                        // entities.
                        qfmbs.append("<br>&emsp;&emsp;&emsp;&emsp;&emsp;");
                    }
                } else {
                    qfmbs.append("未选择");
                }
                dialog_qfmb.setText(Html.fromHtml(qfmbs.toString()));
                // The picker appears when the strategy requires a nominator; the buttons below do
                // not check that a person was picked.
                if (cstIsNominator != 0) {
                    rootView.findViewById(R.id.dialog_l_person).setVisibility(View.VISIBLE);
                    dialog_shenheren = (TextView) rootView.findViewById(R.id.dialog_shenheren);
                    dialog_shenheren.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivityForResult(new Intent(activity, WeiboCensorPersonActivity.class).putExtra("mainGuid", mainGuid).putExtra("columnId", infoFragment.mainColumnId).putExtra("mold", shenherenMoldInfo), SHENHEREN_CODE);
                        }
                    });
                }
                // dialog_pass sends censorResultType 2 and dialog_back sends 3; the rest of the
                // two maps is identical, including the opinion text, stepback flag and person,
                // with empty strings when no person was picked.
                rootView.findViewById(R.id.dialog_pass).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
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
                rootView.findViewById(R.id.dialog_back).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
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
     * With changes pending, a bottom menu replaces the default back. Detail entries get just the
     * exit option; new and draft entries can also save a draft.
     */
    @Override
    public void onBackPressed() {

        if (isChange) {
            String[] strings;
            if (isFromDetail) {
                strings = new String[]{"退出编辑"};
            } else {
                strings = new String[]{"存草稿", "退出编辑"};
            }

            BottomMenu.show(activity, strings, new OnBottomMenuItemClickListener() {
                @Override
                public void onClick(String text, int index) {
                    if ("存草稿".equals(text)) {
                        matterFragment.summer.getHtml(new SummerEdit.GetHtmlListener() {
                            @Override
                            public void getHtml(String html) {
                                // Field values are read here on the main thread because
                                // executeTransactionAsync runs its transaction on a background
                                // thread.
                                final String mainHeader = matterFragment.biaoti.getText().toString().trim();
                                final String mainSummary = infoFragment.zhaiyao.getText().toString().trim();
                                final String mbIntroduction = infoFragment.daoyu.getText().toString().trim();
                                realmAsyncTask = mRealm.executeTransactionAsync(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        WeiboDraftModel draftModel = null;
                                        // An existing draft of this user is updated in place;
                                        // otherwise a new one is created with a random UUID as its
                                        // key.
                                        if (!TextUtils.isEmpty(draftId)) {
                                            draftModel = realm.where(WeiboDraftModel.class).equalTo("id", draftId).equalTo("userId",BizInfos.getUserId()).findFirst();
                                        }
                                        if (draftModel == null) {
                                            draftModel = realm.createObject(WeiboDraftModel.class, UUID.randomUUID().toString());
                                        }
                                        draftModel.setUserId(BizInfos.getUserId());
                                        draftModel.setLastModifTime(System.currentTimeMillis());
                                        draftModel.setMainHeader(mainHeader);
                                        draftModel.setMainColumnId(infoFragment.mainColumnId == null ? "" : infoFragment.mainColumnId);
                                        draftModel.setMainColumnName(infoFragment.mainColumnName == null ? "" : infoFragment.mainColumnName);
                                        draftModel.setMainFolderId(infoFragment.mainFolderId == null ? "" : infoFragment.mainFolderId);
                                        draftModel.setMainFolderName(infoFragment.mainFolderName == null ? "" : infoFragment.mainFolderName);
                                        draftModel.setMbLowImage(infoFragment.mbLowImage != null ? infoFragment.mbLowImage : "");
                                        draftModel.setMainSummary(mainSummary);
                                        draftModel.setMbIntroduction(mbIntroduction);
                                        draftModel.setMbType("1");
                                        draftModel.setMbH5Content(html);
                                    }
                                }, new Realm.Transaction.OnSuccess() {
                                    @Override
                                    public void onSuccess() {
                                        // After a successful draft save the change is broadcast
                                        // and the screen closes; on error the screen stays open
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

                    } else if ("退出编辑".equals(text)) {
                        finish();
                    }
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Applies results from the picker and share activities, matched by request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns a list and its first entry is used; an empty list clears both the
        // choice and the displayed name.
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
                for (ChannelsInfo.DataBean.ChannelListBean listBean : channelListBeans) {
                    // Channels are matched by id, and the edited column, category and mould lists
                    // replace those of the dialog's entry before the adapter refreshes.
                    if (listBean.getChannelId() == channelListBean.getChannelId()) {
                        listBean.setColumnList(channelListBean.getColumnList());
                        listBean.setCategoryList(channelListBean.getCategoryList());
                        listBean.setMoulds(channelListBean.getMoulds());
                    }
                }
            }
            if (channelsAdapter != null) {
                channelsAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == SHARE_CODE && resultCode == RESULT_OK) {
            ToastUtils.showToastInCenter(activity, "分享成功");
        } else if (requestCode == MARK_CODE && resultCode == RESULT_OK && data != null) {
            // A version result replaces the body content of the stored detail and switches both
            // fragments to edit with isChange set, so the restored text is saved before any
            // further action.
            String result = data.getStringExtra("result");
            if (detailInfo != null && detailInfo.getData() != null) {
                WeiboDetailInfo.DataBean bean = detailInfo.getData();
                bean.setMbH5Content(result);
                detailInfo.setData(bean);
                matterFragment.init(detailInfo);
                isEdit = true;
                isChange = true;
                matterFragment.editOrPreview(false);
                infoFragment.editOrPreview(false);
            }

        }
    }
}
