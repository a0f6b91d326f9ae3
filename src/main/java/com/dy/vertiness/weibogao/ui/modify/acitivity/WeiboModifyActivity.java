/*
 * Hosts the screen for creating, editing and acting on one microblog manuscript, with a body tab
 * and an info tab backed by two fragments. The manuscript is loaded from the server by guid, from
 * a local Realm draft by id, or starts blank, and a chain of API callbacks then decides audit
 * rights and lock state. Actions from the overflow popup go through operate(), which saves the
 * form when it has changed, fetches the censor strategy, and then branches on the stored operation
 * type into submit, distribution, audit or timed-distribution dialogs. Fields such as mainGuid,
 * mainStatu, type, cstIsNominator and the chosen reviewer are shared between these steps, and each
 * must be set before the next callback reads it.
 */
package com.dy.vertiness.weibogao.ui.modify.acitivity;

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
import android.widget.LinearLayout;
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
import com.dy.vertiness.weibogao.ui.modify.fragment.WeiboInfoFragment;
import com.dy.vertiness.weibogao.ui.modify.fragment.WeiboMatterFragment;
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
 * Each Api built in onCreate receives this activity, which implements the listener interfaces
 * those Apis report to; the overridden callbacks below are therefore the second half of each
 * request, and the order in which they fire drives the flows on this screen.
 */
public class WeiboModifyActivity extends BaseActivity implements WeiboDetailListener, View.OnClickListener, CensorDetailOpitionListener, WeiboCanAuditTaskListener, BasicListener, WeiboSaveListener, WeiboCensorStrategyListener, WeiboTargetSystemListener, ChannelsListener, WeiboNewTargetListener, WeiboIsRevokeListener, UnLockAndGrapListener, LockOrUnLockListener, CreTargetSystemArrListener {
    /**
     * Kept so anonymous listeners and dialog callbacks can pass the activity where this would mean
     * the inner class.
     */
    WeiboModifyActivity activity;
    private SlidingTabLayout tabLayout;
    public ImageView more;
    private ImageView add, back;
    private ViewPager vp;
    /**
     * Its fields biaoti, neirong, mMainImgSignBeanList and mbLowImage are read directly when
     * saving to the server and when storing a draft.
     */
    private WeiboMatterFragment matterFragment;
    /**
     * Its mainColumnId, mainColumnName, mainFolderId, mainFolderName, zhaiyao and yuanchuang are
     * read directly; mainColumnId is also sent as the column for target lookups and for the
     * reviewer picker.
     */
    WeiboInfoFragment infoFragment;
    WeiboDetailApi detailApi;
    WeiboLockOrUnlockApi lockOrUnlockApi;
    WeiboUnlockAndGrapApi unlockAndGrapApi;
    private WeiboIsRevokeApi isRevokeApi;
    WeiboCanAuditTaskApi canAuditTaskApi;
    /**
     * Set only by canAudit, which runs only for status 1 manuscripts; the popup shows shenhe only
     * when this is true and mainStatu is 1.
     */
    private boolean isAudit;
    /**
     * Filled by the isRevokeApi request fired in onCreate; combined with status 1 and creator
     * ownership it decides whether chehui appears.
     */
    private boolean isRevokeManuscript;
    private WeiboChannelsApi channelsApi;
    WeiboNewTargetApi newTargetApi;

    /**
     * Null or empty for a manuscript that has never been saved; the intent value is replaced by
     * detailSuccess and saveSuccess, so every later request uses the server's guid. Its emptiness
     * selects the load path in onCreate and the branches of showPopu.
     */
    public String mainGuid;
    private String mbGuid;
    /**
     * Status code from the server; the code distinguishes 0 and 3, which it treats alike, from 1
     * and 2. It stays 0 for a new manuscript until saveSuccess sets it.
     */
    int mainStatu;
    /**
     * Compared with BizInfos.getUserId() in every ownership check; a blank new manuscript starts
     * with the current user so its creator checks pass.
     */
    private String mainCreateUserId;

    private WeiboTargetSystemApi targetSystemApi;
    private WeiboCensorStrategyApi censorStrategyApi;
    /**
     * Copied from the first censor strategy entry and passed unchanged to auditManuscript by both
     * buttons of the shenhe dialog.
     */
    private int cstIsStepback;
    /**
     * Last popup shown by showPopu; onClick dismisses it before handling any id, so choosing an
     * item closes the menu.
     */
    private PopupWindow popupWindow;

    /**
     * Request codes that onActivityResult uses to tell the reviewer picker, channel editor, share
     * screen and version screen apart.
     */
    private final int SHENHEREN_CODE = 1111;
    private final int CHANNELS_CODE = 2222;
    private final int SHARE_CODE = 3333;
    private final int MARK_CODE = 4444;

    WeiboCensorDetailOpitionApi opitionApi;
    /**
     * Stays null unless the opinion response has at least one entry; non-null makes shenhelishi
     * visible and is passed whole to ShenheLishiActivity.
     */
    CensorDetailOpitionInfo opitionInfo;
    /**
     * True while the fragments are in edit mode, switched by yulan and bianji; it picks the main
     * branch of showPopu.
     */
    private boolean isEdit;
    /**
     * Set to true for a new or draft manuscript, by bianji and by a version result, and never set
     * back to false in this class. When true, operate saves the form first and back press asks
     * before leaving; when false, operate validates the server copy instead.
     */
    private boolean isChange;
    WeiboOperateApi operateApi;
    /**
     * The operation the user picked, stored by operate and read later by saveSuccess, saveFail and
     * getCensorStrategySuccess to know which step comes next; a second action started before the
     * first chain finishes overwrites it.
     */
    private TYPE_OPERATE type;
    WeiboSaveApi saveApi;
    /**
     * Pending async draft write from onBackPressed; onDestroy cancels it if it has not finished.
     */
    private RealmAsyncTask realmAsyncTask;
    /**
     * True when launched with a guid. It is passed to both fragments as the preview argument,
     * limits the back menu to leaving, and skips the no-animation transitions used for new and
     * draft screens.
     */
    private boolean isFromDetail;
    private String draftId;
    /**
     * Intent extra keys read in onCreate; callers use them to open a server manuscript, a local
     * draft, or to pass a TransmitInfo to both fragments.
     */
    public static final String DRAFTID = "draftid";
    public static final String GUID = "guid";
    public static final String TRANSMITINFO = "TransmitInfo";
    private Realm mRealm;
    private TransmitInfo transmitInfo;

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_main2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        if (getIntent() != null) {
            mainGuid = getIntent().getStringExtra(GUID);
            draftId = getIntent().getStringExtra(DRAFTID);
            transmitInfo = getIntent().getParcelableExtra(TRANSMITINFO);
        }
        // A non-empty guid means the server copy is shown in preview first; anything else starts
        // in edit mode.
        isFromDetail = !TextUtils.isEmpty(mainGuid);
        if (!isFromDetail) {
            // New and draft manuscripts begin as changed and editable, so operate always saves the
            // form for them and back press offers to keep a draft.
            isChange = true;
            isEdit = true;
            overridePendingTransition(R.anim.v_anim_no, R.anim.v_anim_no);
        }
        // Held for the activity's lifetime and closed in onDestroy; draft reads and deletes run on
        // it synchronously on the main thread.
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
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        tabLayout = findViewById(R.id.tab_layout);
        more = findViewById(R.id.more);
        more.setVisibility(View.VISIBLE);
        add = findViewById(R.id.add);
        more.setOnClickListener(this);
        add.setOnClickListener(this);
        vp = findViewById(R.id.vp);
        // Tab titles, matched by position to viewlist: the matter fragment first, the info
        // fragment second.
        String[] str = {"正文", "信息"};
        List<Fragment> viewlist = new ArrayList<>();
        matterFragment = new WeiboMatterFragment();
        Bundle bundle = new Bundle();
        // Both fragments get the same TransmitInfo and the same preview flag so they start in the
        // same mode.
        if (transmitInfo != null) {
            bundle.putParcelable(TRANSMITINFO, transmitInfo);
        }
        bundle.putBoolean("preview", isFromDetail);
        matterFragment.setArguments(bundle);
        viewlist.add(matterFragment);
        infoFragment = new WeiboInfoFragment();
        Bundle bundle1 = new Bundle();
        if (transmitInfo != null) {
            bundle1.putParcelable(TRANSMITINFO, transmitInfo);
        }
        bundle1.putBoolean("preview", isFromDetail);
        infoFragment.setArguments(bundle1);
        viewlist.add(infoFragment);

        BaseViewPagerAdapter myAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(), viewlist, str);
        vp.setAdapter(myAdapter);
        tabLayout.setViewPager(vp);
        // With a limit of 2 neither page is torn down, so operate, showPopu and the draft save can
        // read views of either fragment whatever tab is showing.
        vp.setOffscreenPageLimit(2);
        // Three load paths: by guid, three requests go out at once and the wait dialog stays until
        // the detailSuccess chain ends or detailFrail closes the screen; by draft id, fields are
        // filled from the local Realm copy owned by the current user; otherwise the form stays
        // blank.
        if (!TextUtils.isEmpty(mainGuid)) {
            WaitDialog.show(this, "加载详情...");
            detailApi.detail(mainGuid);
            opitionApi.getCensorDetailOpition(mainGuid);
            isRevokeApi.isRevokeManuscript(mainGuid);
        } else if (!TextUtils.isEmpty(draftId)) {
            WeiboDraftModel result = mRealm.where(WeiboDraftModel.class).equalTo("id", draftId).equalTo("userId", BizInfos.getUserId()).findFirst();
            matterFragment.initDraft(result);
            infoFragment.initDraft(result);
        } else {
            // A blank manuscript is owned by the current user until the server returns a creator
            // after the first save.
            mainCreateUserId = BizInfos.getUserId();
        }
    }


    /**
     * Last server copy of the manuscript; null for new and draft screens. operate validates it
     * when nothing has changed, and showPopu, isEditPrivilege, fenxiang and the version result all
     * read it.
     */
    private WeiboDetailInfo detailInfo;

    /**
     * First step of the loading chain. After copying identifiers and filling both fragments,
     * status 1 goes to canAudit, which then does the lock step; other statuses do the lock step
     * directly when WeiboDataUtil.isWebSocket() is true and the user may edit; otherwise the wait
     * dialog closes after 500 ms. For example, status 2 without edit rights ends here with no lock
     * request.
     */
    @Override
    public void detailSuccess(WeiboDetailInfo detailInfo) {
        this.detailInfo = detailInfo;
        if (detailInfo != null && detailInfo.getData() != null) {
            mainGuid = detailInfo.getData().getMainGuid();
            mainStatu = detailInfo.getData().getMainStatus();
            mbGuid = detailInfo.getData().getMbGuid();
            mainCreateUserId = detailInfo.getData().getMainCreateUserId();
        }
        matterFragment.init(detailInfo);
        infoFragment.init(detailInfo);
        if (detailInfo != null && detailInfo.getData() != null && detailInfo.getData().getMainStatus() == 1) {
            canAuditTaskApi.isCanAuditTask(mainGuid);
        } else if (WeiboDataUtil.isWebSocket() && isEditPrivilege()) {
            lockOrUnlockApi.lockOrUnlock(mainGuid, true, true);
        } else {
            WaitDialog.dismiss(500);
        }
    }

    /**
     * Without a server copy there is nothing to show, so the message is toasted and the screen
     * closes.
     */
    @Override
    public void detailFrail(String message) {
        WaitDialog.dismiss();
        ToastUtils.showToastInCenter(this, message);
        finish();
    }

    /**
     * Only stored; it takes effect the next time showPopu builds the menu, so an answer arriving
     * after the detail still counts.
     */
    @Override
    public void isRevokeManuscript(boolean result) {
        isRevokeManuscript = result;
    }

    /**
     * Second step for status 1 manuscripts; the lock decision repeats the one in detailSuccess so
     * both paths end the same way.
     */
    @Override
    public void canAudit(boolean result) {
        isAudit = result;
        if (WeiboDataUtil.isWebSocket() && isEditPrivilege()) {
            lockOrUnlockApi.lockOrUnlock(mainGuid, true, true);
        } else {
            WaitDialog.dismiss(500);
        }
    }

    /**
     * True when the lock response reports the manuscript locked; the preview popup then offers
     * only shenhelishi, fenxiang and suo.
     */
    boolean isLock;

    /**
     * The message is shown only for a locked result, as a long Snackbar over the whole window; the
     * wait dialog from onCreate closes here in both cases.
     */
    @Override
    public void lockOrUnlock(boolean data, String message) {
        isLock = data;
        WaitDialog.dismiss(500);
        if (isLock && message != null) {
            Snackbar.make(getWindow().getDecorView(), message, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Answer to the suo item's unlockAndGrap request; on success isLock is cleared so the next
     * popup shows the full preview menu.
     */
    @Override
    public void unLock(boolean data) {
        if (data) {
            isLock = false;
            ToastUtils.showToastInCenter(this, "解锁成功");
        } else {
            ToastUtils.showToastInCenter(this, "解锁失败,请重新操作");
        }
    }

    /**
     * Returns false outright when getMainIsDeleted() is 0. Otherwise the result is the OR of five
     * privilege checks, one of which needs the manuscript's column among
     * WeiboDataUtil.getUserColumn(). For example, status 1 with only PID_CMEDIT_EDITCOLUMNSCRIPTS
     * and a column the user does not hold gives false, while PID_CMEDIT_EDITALLSCRIPTS or
     * PID_CMEDIT_EDITAUDITSCRIPTS gives true for any status.
     */
    private boolean isEditPrivilege() {
        if (detailInfo != null && detailInfo.getData() != null && detailInfo.getData().getMainIsDeleted() == 0) {
            return false;
        } else {
            boolean contains = false;
            // Without user columns or a server copy, contains stays false, so the column-based
            // rule cannot grant edit rights on new or draft screens.
            if (WeiboDataUtil.getUserColumn() != null && WeiboDataUtil.getUserColumn().size() != 0 && detailInfo != null && detailInfo.getData() != null) {
                for (MoldInfo moldInfo : WeiboDataUtil.getUserColumn()) {
                    if (TextUtils.equals(moldInfo.getId(), detailInfo.getData().getMainColumnId())) {
                        contains = true;
                        break;
                    }
                }
            }
            return (((mainStatu == 0 || mainStatu == 3) && WeiboDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS") && BizInfos.getUserId().equals(mainCreateUserId))//稿件编辑权限-草稿稿件状态下，若该用户是稿件创建人，或具有【修改全部状态的权限】，可以编辑稿件
                    || (WeiboDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITALLSCRIPTS"))
                    || ((mainStatu == 1) && (WeiboDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITCOLUMNSCRIPTS") && contains))//稿件编辑权限-终审稿件状态下，若该用户具有“栏目稿件权限”且该稿件为该用户在角色绑定栏目的稿件
                    || (WeiboDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITAUDITSCRIPTS"))//编辑待审核稿件，若当前用户具有【修改待审核稿件】权限，可以编辑稿件
                    || ((mainStatu == 2) && WeiboDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITFINISHSCRIPTS"))//编辑已发布稿件，若当前用户具有【修改已发布稿件】权限，可以编辑稿件
            );
        }
    }

    /**
     * Handles back and more from the layout and every item of the popup inflated in showPopu,
     * since showPopu registers this activity as each item's listener.
     */
    @Override
    public void onClick(View v) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        int i = v.getId();
        if (i == R.id.back) {
            onBackPressed();
        } else if (i == R.id.more) {
            showPopu();
        } else if (i == R.id.yulan) {
            // The keyboard is hidden before switching to preview so it does not stay over
            // read-only views.
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
            // Preview leaves isChange as it was, so a later save still sends the edited form.
            isEdit = false;
            matterFragment.editOrPreview(true);
            infoFragment.editOrPreview(true);
        } else if (i == R.id.bianji) {
            // Entering edit mode marks the manuscript changed for the rest of this screen's life.
            isEdit = true;
            isChange = true;
            matterFragment.editOrPreview(false);
            infoFragment.editOrPreview(false);
        } else if (i == R.id.baocun) {
            // Each of these items only records its type through operate; what actually runs
            // depends on the later callbacks.
            operate(TYPE_OPERATE.SAVE);
        } else if (i == R.id.tijiao) {
            operate(TYPE_OPERATE.TIJIAO);
        } else if (i == R.id.qianfa) {
            operate(TYPE_OPERATE.QIANFA);
        } else if (i == R.id.shenhe) {
            operate(TYPE_OPERATE.SHENHE);
        } else if (i == R.id.dingshiqianfa) {
            operate(TYPE_OPERATE.TimingQIANFA);
        } else if (i == R.id.jiaodui) {
            // Sends the title currently typed in the body tab, not the saved one, along with the
            // guid.
            startActivity(new Intent(activity, WeiboLvFunActivity.class).putExtra(WeiboLvFunActivity.TEXT, matterFragment.biaoti.getText().toString()).putExtra(WeiboLvFunActivity.GUID, mainGuid));
        } else if (i == R.id.shenhelishi) {
            startActivity(new Intent(this, ShenheLishiActivity.class).putExtra("opition", opitionInfo));
        } else if (i == R.id.fenxiang) {
            // Sharing uses the server copy in detailInfo, so unsaved edits are not shared and new
            // or draft screens cannot share.
            if (detailInfo != null && detailInfo.getData() != null && !TextUtils.isEmpty(detailInfo.getData().getMainTextContent())) {
                DefaultCustomAttachment defaultCustomAttachment = new DefaultCustomAttachment();
                defaultCustomAttachment.setCustomType(5);
                defaultCustomAttachment.setWorkId(mainGuid);
                defaultCustomAttachment.setTitle(detailInfo.getData().getMainHeader());
                defaultCustomAttachment.setContent(detailInfo.getData().getMainTextContent());
                defaultCustomAttachment.setWorkBaseUrl(WeiboDataUtil.getUrl());
                defaultCustomAttachment.setTime(detailInfo.getData().getMainCreateTime());
                defaultCustomAttachment.setName(detailInfo.getData().getMainCreateUserName());
                defaultCustomAttachment.setWorkType(2);
                // The attachment goes to whatever activity answers this action; its RESULT_OK
                // answer produces the toast in onActivityResult.
                Intent intent = new Intent();
                intent.setAction("multi.activity.ShareBaseActivity.action");
                intent.putExtra("attachment", defaultCustomAttachment);
                startActivityForResult(intent, SHARE_CODE);
            } else {
                ToastUtils.showToastInCenter(activity, "内容为空不可分享");
            }
        } else if (i == R.id.chehui) {
            // Each confirm dialog sends its request only from the OK button; the Api callbacks
            // then report the outcome.
            MessageDialog.show(this, "提示", "是否撤回?", "撤回", "取消").setOkButton(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(AbstractDefineDialog dialog, View v) {
                    operateApi.revokeManuscriptMain(mainGuid);
                    return false;
                }
            }).setButtonOrientation(LinearLayout.HORIZONTAL);
        } else if (i == R.id.shanchu) {
            // The getMainIsDeleted() value picks between deleteManuscriptReal and deleteManuscript
            // and changes the prompt; the same test in showPopu relabels the item.
            if (detailInfo != null && detailInfo.getData() != null && detailInfo.getData().getMainIsDeleted() == 0) {
                MessageDialog.show(this, "提示", "彻底删除后无法恢复,确定删除?", "删除", "取消").setOkButton(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(AbstractDefineDialog dialog, View v) {
                        // The guid is wrapped into a one-element JSON array string, so guid abc is
                        // sent as ["abc"].
                        operateApi.deleteManuscriptReal("[\"" + mainGuid + "\"]");
                        return false;
                    }
                }).setButtonOrientation(LinearLayout.HORIZONTAL);
            } else {
                MessageDialog.show(this, "提示", "是否删除此稿件?", "删除", "取消").setOkButton(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(AbstractDefineDialog dialog, View v) {
                        operateApi.deleteManuscript("[\"" + mainGuid + "\"]");
                        return false;
                    }
                }).setButtonOrientation(LinearLayout.HORIZONTAL);
            }
        } else if (i == R.id.huifu) {
            MessageDialog.show(this, "提示", "是否还原此稿件?", "还原", "取消").setOkButton(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(AbstractDefineDialog dialog, View v) {
                    operateApi.restoreManuscript("[\"" + mainGuid + "\"]");
                    return false;
                }
            }).setButtonOrientation(LinearLayout.HORIZONTAL);
        } else if (i == R.id.fanshenhe) {
            MessageDialog.show(this, "提示", "是否反审核此稿件?", "反审", "取消").setOkButton(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(AbstractDefineDialog dialog, View v) {
                    operateApi.backCensorTask(mainGuid, BackAuditMainType.Companion.getWEIBO());
                    return false;
                }
            }).setButtonOrientation(LinearLayout.HORIZONTAL);
        } else if (i == R.id.suo) {
            // A new random UUID accompanies each request; the answer arrives in unLock.
            unlockAndGrapApi.unlockAndGrap(mainGuid, UUID.randomUUID().toString(), "microblo.edit");
        } else if (i == R.id.banben) {
            // The version screen gets the current edit right as roll; a text it returns under
            // MARK_CODE replaces the body in onActivityResult.
            startActivityForResult(new Intent(this, VersionManagementActivity.class).putExtra("guid", mainGuid).putExtra("url", WeiboDataUtil.getBaseUrl()).putExtra("roll", isEditPrivilege()), MARK_CODE);
        }
    }

    /**
     * Two paths. If nothing changed, the server copy must have a title, column and body, and then
     * only TIJIAO, QIANFA, SHENHE and TimingQIANFA go straight to the censor strategy without a
     * save. If something changed, the form is checked and saved first, and saveSuccess continues
     * the chain for the non-SAVE types.
     */
    private void operate(TYPE_OPERATE type) {
        this.type = type;
        if (!isChange) {
            // With no server copy there is nothing to validate, so the action is dropped silently.
            if (detailInfo == null || detailInfo.getData() == null) {
                return;
            }
            if (TextUtils.isEmpty(detailInfo.getData().getMainHeader().trim())) {
                ToastUtils.showToastInCenter(activity, "请输入标题");
                return;
            }
            if (TextUtils.isEmpty(detailInfo.getData().getMainColumnId())) {
                ToastUtils.showToastInCenter(activity, "请选择栏目");
                return;
            }
            if (TextUtils.isEmpty(detailInfo.getData().getMainTextContent().trim())) {
                ToastUtils.showToastInCenter(activity, "请输入正文内容");
                return;
            }
            WaitDialog.show(activity, "加载中...");
            if (type == TYPE_OPERATE.TIJIAO || type == TYPE_OPERATE.QIANFA || type == TYPE_OPERATE.SHENHE || type == TYPE_OPERATE.TimingQIANFA) {
                censorStrategyApi.censorStrategy(mainGuid);
            }
            return;
        }
        // The title is required for every type; column and body are only required when the save
        // will be followed by submit, distribution or audit. For example, SAVE with an empty body
        // goes through, while TIJIAO without a column stops here.
        if (TextUtils.isEmpty(matterFragment.biaoti.getText().toString().trim())) {
            ToastUtils.showToastInCenter(activity, "请输入标题");
            return;
        }
        if (type != TYPE_OPERATE.SAVE) {
            if (TextUtils.isEmpty(infoFragment.mainColumnId)) {
                ToastUtils.showToastInCenter(activity, "请选择栏目");
                return;
            }
            if (TextUtils.isEmpty(matterFragment.neirong.getText().toString().trim())) {
                ToastUtils.showToastInCenter(activity, "请输入正文内容");
                return;
            }

        }
        // Stays open until saveSuccess, saveFail or a later callback in the chain closes it.
        WaitDialog.show(activity, "加载中...");
        WeiboSaveReq req = new WeiboSaveReq();
        req.setIsAuto("0");//是否自动存稿：0否，1是
        // An empty guid asks the server to create a manuscript; saveSuccess then adopts the guid
        // it returns.
        req.setMainGuid(mainGuid == null ? "" : mainGuid);
        req.setMainTextContent(matterFragment.neirong.getText().toString().trim());
        req.setMainHeader(matterFragment.biaoti.getText().toString().trim());
        // Null fragment fields become empty strings so the request carries no nulls for them.
        req.setMainColumnId(infoFragment.mainColumnId == null ? "" : infoFragment.mainColumnId);
        req.setMainColumnName(infoFragment.mainColumnName == null ? "" : infoFragment.mainColumnName);
        req.setMainFolderId(infoFragment.mainFolderId == null ? "" : infoFragment.mainFolderId);
        req.setMainFolderName(infoFragment.mainFolderName == null ? "" : infoFragment.mainFolderName);
        req.setMbGuid(mbGuid == null ? "" : mbGuid);
        //默认原创 是否原创：0否，1是
        req.setMainIsOriginal("1");
        // Only the first marker image is sent, as id:iconUrl; an id 7 with url u gives 7:u.
        if (matterFragment.mMainImgSignBeanList != null && matterFragment.mMainImgSignBeanList.size() != 0) {
            req.setMainImgSign(matterFragment.mMainImgSignBeanList.get(0).getId() + ":" + matterFragment.mMainImgSignBeanList.get(0).getIconUrl());
        }
        req.setUserColumnIds(WeiboDataUtil.getColumnJson());
        req.setMbLowImage(matterFragment.mbLowImage != null ? matterFragment.mbLowImage : "");
        req.setMainSummary(infoFragment.zhaiyao.getText().toString().trim());
        // This replaces the default of 1 set above with the state of the yuanchuang switch.
        req.setMainIsOriginal(infoFragment.yuanchuang.isOpened() ? "1" : "0");
        saveApi.save(req);
    }

    /**
     * Hides the keyboard first so it does not linger over the previous screen, and matches the
     * no-animation entry used for new and draft screens.
     */
    @Override
    public void finish() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null)
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        super.finish();
        if (!isFromDetail) {
            overridePendingTransition(R.anim.v_anim_no, R.anim.v_anim_no);
        }
    }

    /**
     * Ignored when empty, so opitionInfo stays null and shenhelishi stays hidden.
     */
    @Override
    public void getCensorDetailOpition(CensorDetailOpitionInfo info) {
        if (info != null && info.getData() != null && info.getData().size() != 0) {
            opitionInfo = info;
            matterFragment.opition(info);
        }
    }

    /**
     * Shared completion of BasicListener: closes the wait dialog, shows the server text, posts
     * UpdataVertEvent for any subscribers to refresh, and closes the screen.
     */
    @Override
    public void success(String data) {
        WaitDialog.dismiss();
        ToastUtils.showToastInCenter(this, data);
        EventBus.getDefault().post(new UpdataVertEvent());
        finish();
    }

    /**
     * The screen stays open so the user can retry.
     */
    @Override
    public void fail(String msg) {
        WaitDialog.fail(this, msg);

    }

    @Override
    protected void onDestroy() {
        // The Realm is closed and an unfinished async draft task is cancelled so it does not keep
        // running after the screen ends.
        if (mRealm != null) {
            mRealm.close();
        }
        if (realmAsyncTask != null && !realmAsyncTask.isCancelled()) {
            realmAsyncTask.cancel();
        }
        // Both lockOrUnlock calls pass false as the last argument, pairing with
        // lockOrUnlock(mainGuid, true, true) from loading; they are sent even when mainGuid is
        // null for a manuscript never saved.
        operateApi.lockOrUnlock(mainGuid, new Gson().toJson(WeiboDataUtil.getPrivilegeList()), false);
        operateApi.lockOrUnlock(mainGuid, true, false);
        // stopAllUploads acts on the whole upload service and exit acts on the shared
        // RxFFmpegInvoke instance, not only on work started by this screen.
        UploadService.stopAllUploads();
        RxFFmpegInvoke.getInstance().exit();
        super.onDestroy();
    }

    /**
     * Built anew on every tap of more, so it reflects the latest status, lock, audit and opinion
     * values. Only VISIBLE is ever set, so items not enabled here keep the visibility the layout
     * gives them.
     */
    private void showPopu() {
        View popView = View.inflate(this, R.layout.v_popumenu_manuscript, null);
        TextView yulan = popView.findViewById(R.id.yulan);
        TextView bianji = popView.findViewById(R.id.bianji);
        TextView baocun = popView.findViewById(R.id.baocun);
        TextView jiaodui = popView.findViewById(R.id.jiaodui);
        TextView tijiao = popView.findViewById(R.id.tijiao);
        TextView qianfa = popView.findViewById(R.id.qianfa);
        TextView shenhe = popView.findViewById(R.id.shenhe);
        TextView chehui = popView.findViewById(R.id.chehui);
        TextView shenhelishi = popView.findViewById(R.id.shenhelishi);
        TextView fenxiang = popView.findViewById(R.id.fenxiang);
        TextView shanchu = popView.findViewById(R.id.shanchu);
        TextView huifu = popView.findViewById(R.id.huifu);
        TextView fanshenhe = popView.findViewById(R.id.fanshenhe);
        TextView suo = popView.findViewById(R.id.suo);
        TextView banben = popView.findViewById(R.id.banben);
        TextView dingshiqianfa = popView.findViewById(R.id.dingshiqianfa);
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

        // When getMainIsDeleted() is 0 the menu offers only huifu and shanchu, the latter
        // relabelled; no other branch runs.
        if (detailInfo != null && detailInfo.getData() != null && detailInfo.getData().getMainIsDeleted() == 0) {
            huifu.setVisibility(View.VISIBLE);
            shanchu.setText("彻底删除");
            shanchu.setVisibility(View.VISIBLE);
        } else {
            // Edit mode always offers yulan and baocun. For a saved manuscript, qianfa needs
            // PID_CMEDIT_DISTRIBUTE and either status 2 with getDistributeSecretFlag() not 1, or
            // ownership in status 0 or 3; for example, status 2 with the secret flag at 1 hides
            // qianfa, because the owner branch needs status 0 or 3.
            if (isEdit) {
                yulan.setVisibility(View.VISIBLE);
                baocun.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(mainGuid)) {
                    if (WeiboDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS") &&
                            (mainStatu == 0 || mainStatu == 3) && BizInfos.getUserId().equals(mainCreateUserId)) {
                        tijiao.setVisibility(View.VISIBLE);
                    }
                    if (WeiboDataUtil.getPrivilegeList().contains("PID_CMEDIT_DISTRIBUTE")) {
                        if (mainStatu == 2 && WeiboDataUtil.getDistributeSecretFlag() != 1) {
                            qianfa.setVisibility(View.VISIBLE);
                        } else if (BizInfos.getUserId().equals(mainCreateUserId) && (mainStatu == 0 || mainStatu == 3)) {
                            qianfa.setVisibility(View.VISIBLE);
                        }
                    }
                    // dingshiqianfa appears only for status 2, needing the timing feature, the
                    // distribute privilege and a secret flag other than 1.
                    if (WeiboDataUtil.isTimingDistribute()) {
                        if (WeiboDataUtil.getPrivilegeList().contains("PID_CMEDIT_DISTRIBUTE")) {
                            if (mainStatu == 2 && WeiboDataUtil.getDistributeSecretFlag() != 1) {
                                dingshiqianfa.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    if (WeiboDataUtil.getLvFuncFlag() == 1) {
                        jiaodui.setVisibility(View.VISIBLE);
                    }
                    if (mainStatu == 1 && isAudit) {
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
                    if (isLock) {
                        if (opitionInfo != null) {
                            shenhelishi.setVisibility(View.VISIBLE);
                        }
                        fenxiang.setVisibility(View.VISIBLE);
                        suo.setVisibility(View.VISIBLE);
                    } else {
                        // Unlocked preview repeats the edit-mode rules for tijiao, qianfa,
                        // dingshiqianfa, jiaodui and shenhe, and adds bianji when isEditPrivilege
                        // allows.
                        if (isEditPrivilege()) {
                            bianji.setVisibility(View.VISIBLE);
                        }
                        if (WeiboDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS") &&
                                (mainStatu == 0 || mainStatu == 3) && BizInfos.getUserId().equals(mainCreateUserId)) {
                            tijiao.setVisibility(View.VISIBLE);
                        }
                        if (WeiboDataUtil.getPrivilegeList().contains("PID_CMEDIT_DISTRIBUTE")) {
                            if (mainStatu == 2 && WeiboDataUtil.getDistributeSecretFlag() != 1) {
                                qianfa.setVisibility(View.VISIBLE);
                            } else if (BizInfos.getUserId().equals(mainCreateUserId) && (mainStatu == 0 || mainStatu == 3)) {
                                qianfa.setVisibility(View.VISIBLE);
                            }
                        }
                        if (WeiboDataUtil.isTimingDistribute()) {
                            if (WeiboDataUtil.getPrivilegeList().contains("PID_CMEDIT_DISTRIBUTE")) {
                                if (mainStatu == 2 && WeiboDataUtil.getDistributeSecretFlag() != 1) {
                                    dingshiqianfa.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        if (WeiboDataUtil.getLvFuncFlag() == 1) {
                            jiaodui.setVisibility(View.VISIBLE);
                        }
                        if (mainStatu == 1 && isAudit) {
                            shenhe.setVisibility(View.VISIBLE);
                        }
                        // Actions on the server copy, namely banben, fenxiang, shanchu, chehui and
                        // fanshenhe, appear only while nothing was edited here; once isChange is
                        // set, baocun takes their place.
                        if (!isChange) {
                            banben.setVisibility(View.VISIBLE);
                            fenxiang.setVisibility(View.VISIBLE);
                            // shanchu appears for the owner of a status 0 or 3 manuscript with
                            // WRITESCRIPTS, for any status with EDITALLSCRIPTS, or for status 2
                            // with DELFINISHSCRIPTS.
                            if ((((mainStatu == 0 || mainStatu == 3) && WeiboDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS") &&
                                    BizInfos.getUserId().equals(mainCreateUserId)) ||
                                    (WeiboDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITALLSCRIPTS")) || (mainStatu == 2 && WeiboDataUtil.getPrivilegeList().contains("PID_CMEDIT_DELFINISHSCRIPTS")))) {
                                shanchu.setVisibility(View.VISIBLE);
                            }
                            if (isRevokeManuscript && mainStatu == 1 && BizInfos.getUserId().equals(mainCreateUserId)) {
                                chehui.setVisibility(View.VISIBLE);
                            }
                            // fanshenhe needs getIsCanBackCensor() at 1, getMainIsDistribute() at
                            // 0 and the PID_CMEDIT_REAUDIT privilege.
                            if (detailInfo != null && detailInfo.getData() != null && detailInfo.getData().getIsCanBackCensor() == 1 && detailInfo.getData().getMainIsDistribute() == 0) {
                                if (WeiboDataUtil.getPrivilegeList().contains("PID_CMEDIT_REAUDIT")) {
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
        // The menu is anchored below the more icon; the returned window is kept so onClick can
        // dismiss it.
        popupWindow = PopupWindowUtil.showPopuDown(this, popView, more);
    }


    /**
     * Adopts the server's guid, status and mb guid so the strategy request and any later dialog
     * use the saved manuscript. The creator id is only replaced when the server sends one, so the
     * default from onCreate survives an empty value.
     */
    @Override
    public void saveSuccess(WeiboSaveInfo info) {
        if (info != null && info.getData() != null) {
            mainGuid = info.getData().getMainGuid();
            mainStatu = info.getData().getMainStatus();
            mbGuid = info.getData().getMbGuid();
            if (!TextUtils.isEmpty(info.getData().getMainCreateUserId())) {
                mainCreateUserId = info.getData().getMainCreateUserId();
            }
        }
        // Once saved on the server, the local draft it came from is deleted in a synchronous
        // transaction; unlike the load query, this lookup does not filter by user.
        if (!TextUtils.isEmpty(draftId)) {
            WeiboDraftModel result = mRealm.where(WeiboDraftModel.class).equalTo("id", draftId).findFirst();
            if (result != null) {
                mRealm.beginTransaction();
                result.deleteFromRealm();
                mRealm.commitTransaction();
            }
        }
        // SAVE ends here like a BasicListener success; the other four types go on to the censor
        // strategy with the possibly new guid.
        if (type == TYPE_OPERATE.SAVE) {
            WaitDialog.dismiss();
            ToastUtils.showToastInCenter(activity, info != null && !TextUtils.isEmpty(info.getMsg()) ? info.getMsg() : "保存或更新成功!");
            EventBus.getDefault().post(new UpdataVertEvent());
            finish();
        } else if (type == TYPE_OPERATE.TIJIAO || type == TYPE_OPERATE.QIANFA || type == TYPE_OPERATE.SHENHE || type == TYPE_OPERATE.TimingQIANFA) {
            censorStrategyApi.censorStrategy(mainGuid);
        }
    }

    /**
     * Only a plain save shows the server message; the longer flows show a generic retry text.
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
     * Non-zero means a reviewer must be chosen in the submit and distribution dialogs, and the
     * shenhe dialog shows a reviewer row.
     */
    int cstIsNominator;

    /**
     * Resets nominator, step-back and the chosen reviewer on every run so values from a previous
     * action do not carry over. Only the first strategy entry is read, and for status 2 the
     * nominator flag stays 0. The stored type then picks the next request: TIJIAO submits, QIANFA
     * looks up targets, SHENHE loads new targets, and TimingQIANFA loads targets for timed
     * distribution.
     */
    @Override
    public void getCensorStrategySuccess(WeiboCensorStrategyInfo info) {
        cstIsNominator = 0;
        cstIsStepback = 0;
        shenherenMoldInfo = null;
        if (info != null && info.getData() != null && info.getData().size() != 0) {
            cstIsStepback = info.getData().get(0).getCstIsStepback();
            if (mainStatu != 2) {
                cstIsNominator = info.getData().get(0).getCstIsNominator();
            }
        }
        if (type == TYPE_OPERATE.TIJIAO) {
            tijiao();
        } else if (type == TYPE_OPERATE.QIANFA) {
            // Both ids are wrapped as one-element JSON arrays, guid g and column c giving ["g"]
            // and ["c"]; the column comes from the info fragment, not from detailInfo.
            targetSystemApi.getTargetSystem("[\"" + mainGuid + "\"]", "[\"" + infoFragment.mainColumnId + "\"]");
        } else if (type == TYPE_OPERATE.SHENHE) {
            newTargetApi.getNewTarget(mainGuid, mainStatu);
        } else if (type == TYPE_OPERATE.TimingQIANFA) {
            // The argument order differs from the QIANFA call: column array first, guid array
            // second, then the literal 2.
            mCreTargetSystemArrApi.getCreTargetSys("[\"" + infoFragment.mainColumnId + "\"]", "[\"" + mainGuid + "\"]", "2");
        }
    }

    @Override
    public void getCensorStrategyFail(String msg) {
        WaitDialog.fail(activity, msg);
    }

    /**
     * Targets from the last targetSystemSuccess; both lists are cleared and refilled on each
     * response and read by qianfa and getChannelsSuccess.
     */
    private ArrayList<WeiboTargetSystemInfo.DataBean.MicroblogTargetListBean> microblogTargetListBeans = new ArrayList<>();
    private ArrayList<WeiboTargetSystemInfo.DataBean.CreTargetListBean> creTargetListBeans = new ArrayList<>();

    /**
     * With getDistributeFlag() other than 3 the dialog is built from these targets right away;
     * with 3 the channel list is fetched first and matched against creTargetListBeans.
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
     * Keeps each channel whose id equals a cre target's service name with WEIBO_ removed, so
     * WEIBO_12 matches channel 12. A channel is added once per matching target, so two targets
     * naming the same channel add it twice. With no cre targets the list stays empty and qianfa
     * reports missing targets.
     */
    @Override
    public void getChannelsSuccess(ChannelsInfo info) {
        channelListBeans.clear();
        if (creTargetListBeans.size() != 0 && info != null && info.getData() != null && info.getData().getChannelList() != null && info.getData().getChannelList().size() != 0) {
            for (WeiboTargetSystemInfo.DataBean.CreTargetListBean creTargetListBean : creTargetListBeans) {
                for (ChannelsInfo.DataBean.ChannelListBean channelListBean : info.getData().getChannelList()) {
                    if (creTargetListBean.getCreServiceName() != null && creTargetListBean.getCreServiceName().replace("WEIBO_", "").equals(channelListBean.getChannelId() + "")) {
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
     * Without a nominator requirement the manuscript is submitted at once with empty target
     * arrays, and the wait dialog is left for the Api callback to close. Otherwise a dialog asks
     * for a reviewer, picked in WeiboCensorPersonActivity and stored by onActivityResult;
     * confirming without one only shows a toast.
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
                    // The field is reassigned on each bind so onActivityResult writes the chosen
                    // name into the dialog currently open.
                    dialog_shenheren = rootView.findViewById(R.id.dialog_shenheren);
                    dialog_shenheren.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResult(new Intent(activity, WeiboCensorPersonActivity.class).putExtra("mainGuid", mainGuid).putExtra("columnId", infoFragment.mainColumnId).putExtra("mold", shenherenMoldInfo), SHENHEREN_CODE);
                        }
                    });
                    rootView.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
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
     * Reviewer chosen in WeiboCensorPersonActivity; only the first of the returned list is kept,
     * and it is sent back as the preselected value when the picker reopens.
     */
    MoldInfo shenherenMoldInfo;
    TextView dialog_shenheren;
    /**
     * Adapter of the latest channel dialog, refreshed by onActivityResult after a channel is
     * edited.
     */
    private ChannelsAdapter channelsAdapter;

    /**
     * Two modes chosen by getDistributeFlag(). Modes other than 3 use the target lists: they fail
     * when flag 1 has no targets or when a status other than 0 or 3 has none, and a status 0 or 3
     * manuscript with no targets and no nominator is submitted directly. Anything else opens a
     * dialog that sends every listed target. Mode 3 instead opens a channel dialog where the user
     * checks channels and may set column, category and mould.
     */
    private void qianfa() {
        if (WeiboDataUtil.getDistributeFlag() != 3) {
            if (WeiboDataUtil.getDistributeFlag() == 1 && microblogTargetListBeans.size() == 0 && creTargetListBeans.size() == 0) {
                WaitDialog.fail(activity, "请先配置签发目标");
                return;
            } else if (mainStatu != 0 && mainStatu != 3 && microblogTargetListBeans.size() == 0 && creTargetListBeans.size() == 0) {
                WaitDialog.fail(activity, "请先配置签发目标");
                return;
            } else if ((mainStatu == 0 || mainStatu == 3) && cstIsNominator == 0 && microblogTargetListBeans.size() == 0 && creTargetListBeans.size() == 0) {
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
                // Both target kinds are merged into one list; the dialog sends all of them, since
                // nothing here lets the user deselect one.
                ArrayList<MoldInfo> moldInfos = new ArrayList<>();
                if (microblogTargetListBeans.size() != 0) {
                    for (WeiboTargetSystemInfo.DataBean.MicroblogTargetListBean microblogTargetListBean : microblogTargetListBeans) {
                        MoldInfo moldInfo = new MoldInfo();
                        moldInfo.setName(microblogTargetListBean.getMbTargetName());
                        moldInfo.setId(microblogTargetListBean.getMbTargetGuid());
                        moldInfos.add(moldInfo);
                    }
                }
                if (creTargetListBeans.size() != 0) {
                    for (WeiboTargetSystemInfo.DataBean.CreTargetListBean creTargetListBean : creTargetListBeans) {
                        MoldInfo moldInfo = new MoldInfo();
                        moldInfo.setName(creTargetListBean.getCreTargetName());
                        moldInfo.setId(creTargetListBean.getCreTargetGuid());
                        moldInfos.add(moldInfo);
                    }
                }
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
                                startActivityForResult(new Intent(activity, WeiboCensorPersonActivity.class).putExtra("mainGuid", mainGuid).putExtra("columnId", infoFragment.mainColumnId).putExtra("mold", shenherenMoldInfo), SHENHEREN_CODE);
                            }
                        });
                        rootView.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This can be empty: with flag not 1, status 0 or 3, a nominator
                                // required and no targets, the dialog still opens and this toast
                                // stops confirmation.
                                if (moldInfos == null || moldInfos.size() == 0) {
                                    ToastUtils.showToastInCenter(activity, "请选择签发目标");
                                    return;
                                }
                                // Ids and names are joined with commas and the trailing comma is
                                // cut below, so ids a and b become [a,b] without quotes.
                                StringBuilder ids = new StringBuilder();
                                StringBuilder names = new StringBuilder();
                                for (MoldInfo moldInfo : moldInfos) {
                                    ids.append(moldInfo.getId());
                                    ids.append(",");
                                    names.append(moldInfo.getName());
                                    names.append(",");
                                }
                                // Since cstIsNominator is forced to 0 for status 2, this check can
                                // only block status 0, 1 or 3.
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
                                map.put("targetSystemIds", "[" + ids.substring(0, ids.length() - 1) + "]");
                                map.put("targetSystemNames", "[" + names.substring(0, names.length() - 1) + "]");
                                map.put("mainGuid", mainGuid);
                                map.put("orgCode", BizInfos.getOrgCode());
                                map.put("distributeFlag", WeiboDataUtil.getDistributeFlag());
                                WaitDialog.show(activity, "加载中...");
                                // Status 0 and 3 manuscripts are submitted with their targets;
                                // other statuses are distributed directly.
                                if (mainStatu != 0 && mainStatu != 3) {
                                    operateApi.qianfaManuscript(map);
                                } else {
                                    operateApi.submitManuscript(map);
                                }
                                dialog.doDismiss();
                            }
                        });
                    }
                }).setCancelButton("取消").setTitle("签发");
            }
        } else {
            // Channel mode: with no matched channel there is nothing to offer.
            if (channelListBeans.size() == 0) {
                WaitDialog.fail(activity, "请先配置签发目标");
                return;
            }
            WaitDialog.dismiss();
            FullScreenDialog.show(activity, R.layout.v_view_operate, new FullScreenDialog.OnBindView() {
                @Override
                public void onBind(FullScreenDialog dialog, View rootView) {

                    rootView.findViewById(R.id.dialog_l_tijiao_qianfa).setVisibility(View.VISIBLE);
                    // The reviewer row appears only when a nominator is required for a status 0 or
                    // 3 manuscript; other statuses go straight to distribution.
                    if (cstIsNominator != 0 && (mainStatu == 0 || mainStatu == 3)) {
                        rootView.findViewById(R.id.dialog_l_person).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.view1).setVisibility(View.GONE);
                        rootView.findViewById(R.id.view2).setVisibility(View.VISIBLE);
                        dialog_shenheren = rootView.findViewById(R.id.dialog_shenheren);
                        dialog_shenheren.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivityForResult(new Intent(activity, WeiboCensorPersonActivity.class).putExtra("mainGuid", mainGuid).putExtra("columnId", infoFragment.mainColumnId).putExtra("mold", shenherenMoldInfo), SHENHEREN_CODE);
                            }
                        });
                    }
                    if (channelListBeans.size() != 0) {
                        RecyclerView recyclerView = rootView.findViewById(R.id.dialog_recycler);
                        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                        channelsAdapter = new ChannelsAdapter(activity, channelListBeans);
                        recyclerView.setAdapter(channelsAdapter);
                        // Tapping a row toggles the checked flag on the shared bean, which the
                        // confirm handler reads.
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
                        // The right-hand control opens ChannelsActivity for that channel; its
                        // result is merged back by channel id in onActivityResult.
                        channelsAdapter.setOnClickRightListener(new ChannelsAdapter.OnClickRightListener() {
                            @Override
                            public void onClickRight(ChannelsInfo.DataBean.ChannelListBean data) {
                                startActivityForResult(new Intent(activity, ChannelsActivity.class).putExtra("channels", data).putExtra("ADDRESS", WeiboDataUtil.getBaseUrl()), CHANNELS_CODE);
                            }
                        });
                    }
                    rootView.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // name collects checked channels that have columns but none chosen,
                            // separated by spaces, for the warning dialog.
                            StringBuilder name = new StringBuilder();
                            ArrayList<BatchDistributeToPlatformReq.ChannelListBean> list = new ArrayList<>();
                            if (channelListBeans != null && channelListBeans.size() != 0) {
                                for (ChannelsInfo.DataBean.ChannelListBean channelListBean : channelListBeans) {
                                    if (channelListBean.isChecked()) {
                                        BatchDistributeToPlatformReq.ChannelListBean channel = new BatchDistributeToPlatformReq.ChannelListBean();
                                        channel.setChannelName(channelListBean.getChannelName());
                                        channel.setChannelId(channelListBean.getChannelId() + "");
                                        channel.setChannelType(channelListBean.getChannelType());
                                        channel.setDistrMould(channelListBean.getDistrMould());
                                        // a channel without a column list needs no column choice
                                        boolean isChecked = true;
                                        if (channelListBean.getColumnList() != null && channelListBean.getColumnList().size() != 0) {
                                            isChecked = false;
                                            for (ChannelsInfo.DataBean.ChannelListBean.ColumnListBean columnListBean : channelListBean.getColumnList()) {
                                                if (columnListBean.isChecked()) {
                                                    isChecked = true;
                                                    channel.setDistrColumn(columnListBean.getColumnId());
                                                    channel.setDistrColumnName(columnListBean.getColumnName());
                                                    break;
                                                }
                                            }
                                        }
                                        // The first checked category and mould are used; a checked
                                        // mould replaces the channel's default mould set above.
                                        if (channelListBean.getCategoryList() != null && channelListBean.getCategoryList().size() != 0) {
                                            for (ChannelsInfo.DataBean.ChannelListBean.CategoryListBean categoryListBean : channelListBean.getCategoryList()) {
                                                if (categoryListBean.isChecked()) {
                                                    channel.setDistrCategory(categoryListBean.getCategoryId());
                                                    break;
                                                }
                                            }
                                        }
                                        if (channelListBean.getMoulds() != null && channelListBean.getMoulds().size() != 0) {
                                            for (ChannelsInfo.DataBean.ChannelListBean.MouldsBean mouldsBean : channelListBean.getMoulds()) {
                                                if (mouldsBean.isChecked()) {
                                                    channel.setDistrMould(mouldsBean.getId());
                                                    break;
                                                }
                                            }
                                        }
                                        list.add(channel);
                                        if (!isChecked) {
                                            name.append(channelListBean.getChannelName());
                                            name.append(" ");
                                        }
                                    }
                                }
                            }
                            // No checked channel means nothing to send.
                            if (list.size() == 0) {
                                ToastUtils.showToastInCenter(activity, "请选择签发目标");
                                return;
                            }
                            // Other statuses send a batch distribution for this one guid; status 0
                            // and 3 submit with the channel list as JSON and empty target arrays.
                            if (mainStatu != 0 && mainStatu != 3) {
                                BatchDistributeToPlatformReq req = new BatchDistributeToPlatformReq();
                                req.setChannelList(list);
                                ArrayList<String> arrayList = new ArrayList<>();
                                arrayList.add(mainGuid);
                                req.setMainGuids(arrayList);
                                // Missing columns only warn: names A and B are shown as A,B in
                                // red, and continuing sends the same request.
                                if (!TextUtils.isEmpty(name.toString().trim())) {
                                    MessageDialog.show(activity, "提示", Html.fromHtml("\"<font color='red'>" + name.toString().trim().replace(" ", ",") + "</font>\"未选择栏目是否继续签发?"), "继续", "取消").setOkButton(new OnDialogButtonClickListener() {
                                        @Override
                                        public boolean onClick(AbstractDefineDialog messageDialog, View v) {
                                            dialog.doDismiss();
                                            WaitDialog.show(activity, "加载中...");
                                            operateApi.batchDistributeToPlatform(req);
                                            return false;
                                        }
                                    }).setButtonOrientation(LinearLayout.HORIZONTAL);
                                } else {
                                    dialog.doDismiss();
                                    WaitDialog.show(activity, "加载中...");
                                    operateApi.batchDistributeToPlatform(req);
                                }
                            } else {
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
                                map.put("distributeFlag", WeiboDataUtil.getDistributeFlag());
                                if (!TextUtils.isEmpty(name.toString().trim())) {
                                    MessageDialog.show(activity, "提示", Html.fromHtml("\"<font color='red'>" + name.toString().trim().replace(" ", ",") + "</font>\"未选择栏目是否继续签发?"), "继续", "取消").setOkButton(new OnDialogButtonClickListener() {
                                        @Override
                                        public boolean onClick(AbstractDefineDialog messageDialog, View v) {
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
                    });
                }
            }).setCancelButton("取消").setTitle("签发");
        }
    }

    /**
     * Channels offered in the mode 3 dialog; rebuilt on every getChannelsSuccess, while the
     * adapter and onActivityResult edit these same objects in place.
     */
    ArrayList<ChannelsInfo.DataBean.ChannelListBean> channelListBeans = new ArrayList<>();

    /**
     * Targets returned for the SHENHE flow; read only when the shenhe dialog is bound.
     */
    WeiboNewTargetInfo newTargetInfo;

    /**
     * Last request of the SHENHE flow; the dialog opens as soon as the targets arrive.
     */
    @Override
    public void getNewTarget(WeiboNewTargetInfo data) {
        newTargetInfo = data;
        shenhe();
    }

    /**
     * Shows the distribution targets and an opinion box; pass sends censorResultType 2 and back
     * sends 3, both with the opinion text, cstIsStepback and the reviewer as nominator, or empty
     * strings when none was picked.
     */
    private void shenhe() {
        WaitDialog.dismiss();
        FullScreenDialog.show(activity, R.layout.v_view_operate, new FullScreenDialog.OnBindView() {
            @Override
            public void onBind(FullScreenDialog dialog, View rootView) {
                rootView.findViewById(R.id.dialog_l_shenhe).setVisibility(View.VISIBLE);
                EditText dialog_yijian = rootView.findViewById(R.id.dialog_yijian);
                TextView dialog_qfmb = rootView.findViewById(R.id.dialog_qfmb);
                StringBuilder mbnames = new StringBuilder();
                // Built as HTML: a black label, then each target name with its column in brackets
                // when present, each followed by a line break and five em spaces that indent the
                // next name under the first; with no targets the label is followed by a
                // not-selected text.
                mbnames.append("<font color='black'>签发目标：</font>");
                if (newTargetInfo == null || newTargetInfo.getData() == null || newTargetInfo.getData().getList() == null || newTargetInfo.getData().getList().size() == 0) {
                    mbnames.append("未选择");
                } else {
                    for (WeiboNewTargetInfo.DataBean.ListBean listBean : newTargetInfo.getData().getList()) {
                        mbnames.append(listBean.getManuscriptTargetName());
                        if (!TextUtils.isEmpty(listBean.getMainStrReserve2())) {
                            mbnames.append("(栏目:");
                            mbnames.append(listBean.getMainStrReserve2());
                            mbnames.append(")");
                        }
                        mbnames.append("<br>&emsp;&emsp;&emsp;&emsp;&emsp;");
                    }
                }
                dialog_qfmb.setText(Html.fromHtml(mbnames.toString()));
                // The reviewer row only appears when the strategy asks for a nominator.
                if (cstIsNominator != 0) {
                    rootView.findViewById(R.id.dialog_l_person).setVisibility(View.VISIBLE);
                    dialog_shenheren = rootView.findViewById(R.id.dialog_shenheren);
                    dialog_shenheren.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResult(new Intent(activity, WeiboCensorPersonActivity.class).putExtra("mainGuid", mainGuid).putExtra("columnId", infoFragment.mainColumnId).putExtra("mold", shenherenMoldInfo), SHENHEREN_CODE);
                        }
                    });
                }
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
     * Pending operation: SAVE ends after saving, while the other four continue through the censor
     * strategy into their own dialog or request.
     */
    private enum TYPE_OPERATE {
        SAVE, TIJIAO, QIANFA, SHENHE, TimingQIANFA
    }

    /**
     * With changes, a bottom menu asks what to do: new and draft screens can store a draft,
     * screens opened from the server can only leave. Without changes the normal back behaviour
     * applies.
     */
    @Override
    public void onBackPressed() {
        if (isChange) {
            String[] items = !isFromDetail ? new String[]{"存草稿", "退出编辑"} : new String[]{"退出编辑"};
            BottomMenu.show(activity, items, new OnBottomMenuItemClickListener() {
                @Override
                public void onClick(String text, int index) {
                    if ("存草稿".equals(text)) {
                        // Text is read here on the main thread because execute runs on Realm's
                        // background thread for async transactions.
                        final String mainTextContent = matterFragment.neirong.getText().toString().trim();
                        final String mainHeader = matterFragment.biaoti.getText().toString().trim();
                        realmAsyncTask = mRealm.executeTransactionAsync(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                WeiboDraftModel result = null;
                                // An existing draft of this user is updated; otherwise a new one
                                // is created with a random UUID as its key.
                                if (!TextUtils.isEmpty(draftId)) {
                                    result = realm.where(WeiboDraftModel.class).equalTo("id", draftId).equalTo("userId", BizInfos.getUserId()).findFirst();
                                }
                                if (result == null) {
                                    result = realm.createObject(WeiboDraftModel.class, UUID.randomUUID().toString());
                                }
                                // Only these fields are stored, so the summary, original flag and
                                // marker images are not kept in the draft.
                                result.setUserId(BizInfos.getUserId());
                                result.setLastModifTime(System.currentTimeMillis());
                                result.setMainTextContent(mainTextContent);
                                result.setMainHeader(mainHeader);
                                result.setMainColumnId(infoFragment.mainColumnId == null ? "" : infoFragment.mainColumnId);
                                result.setMainColumnName(infoFragment.mainColumnName == null ? "" : infoFragment.mainColumnName);
                                result.setMainFolderId(infoFragment.mainFolderId == null ? "" : infoFragment.mainFolderId);
                                result.setMainFolderName(infoFragment.mainFolderName == null ? "" : infoFragment.mainFolderName);
                                result.setMbLowImage(matterFragment.mbLowImage != null ? matterFragment.mbLowImage : "");
                            }
                        }, new Realm.Transaction.OnSuccess() {
                            @Override
                            public void onSuccess() {
                                // The event lets subscribers refresh before the screen closes; on
                                // error the user stays on the screen and can retry.
                                EventBus.getDefault().post(new UpdataVertEvent());
                                finish();
                            }
                        }, new Realm.Transaction.OnError() {
                            @Override
                            public void onError(Throwable error) {
                                ToastUtils.showToastInCenter(activity, "保存失败,请重试");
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns a list; its first entry becomes the reviewer and an empty list clears
        // the choice, shown in the reviewer view of the last bound dialog.
        if (requestCode == SHENHEREN_CODE && resultCode == RESULT_OK && data != null) {
            ArrayList<MoldInfo> mold = data.getParcelableArrayListExtra("mold");
            if (mold == null || mold.size() == 0) {
                shenherenMoldInfo = null;
                dialog_shenheren.setText("");
            } else {
                shenherenMoldInfo = mold.get(0);
                dialog_shenheren.setText(mold.get(0).getName());
            }
        } else if (requestCode == CHANNELS_CODE && resultCode == RESULT_OK && data != null) {
            // Edited column, category and mould lists are copied onto the channel with the same
            // id, and the adapter refresh shows the change before confirming.
            ChannelsInfo.DataBean.ChannelListBean channel = data.getParcelableExtra("channels");
            if (channel != null && channelListBeans != null && channelListBeans.size() != 0) {
                for (ChannelsInfo.DataBean.ChannelListBean channelListBean : channelListBeans) {
                    if (channelListBean.getChannelId() == channel.getChannelId()) {
                        channelListBean.setColumnList(channel.getColumnList());
                        channelListBean.setCategoryList(channel.getCategoryList());
                        channelListBean.setMoulds(channel.getMoulds());
                    }
                }
            }
            if (channelsAdapter != null) {
                channelsAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == MARK_CODE && resultCode == RESULT_OK && data != null) {
            // A version chosen on that screen replaces the body in the server copy and switches
            // straight into editing; with isChange set, the next action saves this text.
            String extra = data.getStringExtra("result");
            if (detailInfo != null && detailInfo.getData() != null) {
                WeiboDetailInfo.DataBean mData = detailInfo.getData();
                mData.setMainTextContent(extra);
                detailInfo.setData(mData);
                matterFragment.init(detailInfo);
                //直接编辑
                isEdit = true;
                isChange = true;
                matterFragment.editOrPreview(false);
                infoFragment.editOrPreview(false);
            }
        } else if (requestCode == SHARE_CODE && resultCode == RESULT_OK) {
            ToastUtils.showToastInCenter(activity, "分享成功");
        }

    }

    /**
     * Api for the TimingQIANFA flow, created in onCreate.
     */
    private WeiboCreTargetSystemArrApi mCreTargetSystemArrApi;

    /**
     * Prepares a timed distribution list: entries whose target is in status 0 start checked with
     * their publish time, entries in status 99 show their prepare time unchecked, and the rest get
     * no time. Times are cut to 16 characters and dashes turned into slashes, so yyyy-MM-dd
     * HH:mm:ss shows as yyyy/MM/dd HH:mm. The list is then sorted with DataBean.compareTo.
     */
    @Override
    public void creTargetSystemArrSuccess(final CreTargetSystemArrInfo info) {
        WaitDialog.dismiss();
        List<CreTargetSystemArrInfo.DataBean> data = info.getData();
        for (CreTargetSystemArrInfo.DataBean bean : data) {
            if (bean.getManuscriptNewTarget() != null) {
                if (bean.getManuscriptNewTarget().getMbtStatus() == 0) {
                    bean.setChecked(true);
                    if (bean.getManuscriptNewTarget().getMbtPublishTime() != null) {
                        if (bean.getManuscriptNewTarget().getMbtPublishTime().length() > 16) {
                            bean.getManuscriptNewTarget().setTime(bean.getManuscriptNewTarget().getMbtPublishTime().substring(0, 16).replace("-", "/"));
                        } else {
                            bean.getManuscriptNewTarget().setTime(bean.getManuscriptNewTarget().getMbtPublishTime().replace("-", "/"));
                        }
                    }
                } else if (bean.getManuscriptNewTarget().getMbtStatus() == 99) {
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
        Collections.sort(data, CreTargetSystemArrInfo.DataBean::compareTo);
        FullScreenDialog.show(activity, R.layout.v_view_operate, new FullScreenDialog.OnBindView() {
            @Override
            public void onBind(final FullScreenDialog dialog, View rootView) {
                rootView.findViewById(R.id.dialog_l_tijiao_qianfa).setVisibility(View.VISIBLE);
                RecyclerView dialog_recycler = rootView.findViewById(R.id.dialog_recycler);
                dialog_recycler.setLayoutManager(new LinearLayoutManager(activity));
                final CreTargetSysytemArrAdapter adapter = new CreTargetSysytemArrAdapter(activity, info.getData());
                dialog_recycler.setAdapter(adapter);

                adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<CreTargetSystemArrInfo.DataBean>() {
                    @Override
                    public void onItemClick(ViewGroup parent, View view, CreTargetSystemArrInfo.DataBean data, int position) {
                        // A row without a time cannot be toggled, which also means getTime() is
                        // set for any row checked by a click.
                        if (data.getManuscriptNewTarget() == null || TextUtils.isEmpty(data.getManuscriptNewTarget().getTime())) {
                            ToastUtils.showToastInCenter(activity, "请修改时间后选择");
                        } else {
                            data.setChecked(!data.isChecked());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public boolean onItemLongClick(ViewGroup parent, View view, CreTargetSystemArrInfo.DataBean data, int position) {
                        return false;
                    }
                });
                rootView.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WaitDialog.show(activity, "加载中...");
                        List<OperatorNewTargetTimerReq> list = new ArrayList<>();
                        // Each status 0 target yields update when still checked or delete when
                        // unchecked; other rows yield add only when checked. Times go back to
                        // server form, yyyy/MM/dd HH:mm becoming yyyy-MM-dd HH:mm:00.
                        for (CreTargetSystemArrInfo.DataBean dataBean : data) {
                            if (dataBean.getManuscriptNewTarget() != null) {
                                if (dataBean.getManuscriptNewTarget().getMbtStatus() == 0) {
                                    OperatorNewTargetTimerReq source = new OperatorNewTargetTimerReq();
                                    source.setOperator(dataBean.isChecked() ? "update" : "delete");
                                    OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean target = new OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean();
                                    target.setMainGuid(mainGuid);
                                    target.setMbtPrepareTime(dataBean.getManuscriptNewTarget().getMbtPrepareTime());
                                    // If no time was derived for a status 0 target, its raw
                                    // publish time is sent unchanged.
                                    target.setMbtPublishTime(dataBean.getManuscriptNewTarget().getTime() == null ? dataBean.getManuscriptNewTarget().getMbtPublishTime() : dataBean.getManuscriptNewTarget().getTime().replace("/", "-") + ":00");
                                    target.setMntGuid(dataBean.getManuscriptNewTarget().getMntGuid());
                                    OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean.DistributeChannelBean channel = new OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean.DistributeChannelBean();
                                    if (dataBean.getManuscriptNewTarget().getDistributeChannel() != null) {
                                        channel.setChannelId(dataBean.getManuscriptNewTarget().getDistributeChannel().getChannelId());
                                        channel.setChannelType(dataBean.getManuscriptNewTarget().getDistributeChannel().getChannelType());
                                        channel.setDistrColumn(dataBean.getManuscriptNewTarget().getDistributeChannel().getDistrColumn());
                                        channel.setDistrColumnName(dataBean.getManuscriptNewTarget().getDistributeChannel().getDistrColumnName());
                                        channel.setDistrMould(dataBean.getManuscriptNewTarget().getDistributeChannel().getDistrMould());
                                    }
                                    // With no channel id in the existing target, the id is taken
                                    // from the service name with WEIBO_ removed; a name that does
                                    // not parse leaves it at 0.
                                    if (channel.getChannelId() == 0) {
                                        try {
                                            channel.setChannelId(Integer.parseInt(dataBean.getCreServiceName().replace("WEIBO_", "")));
                                        } catch (Exception e) {
                                        }
                                    }
                                    channel.setChannelName(dataBean.getCreTargetName());
                                    target.setDistributeChannel(channel);
                                    source.setManuscriptNewTargetVO(target);
                                    list.add(source);
                                } else {
                                    // Unchecked rows outside status 0 produce no entry.
                                    if (dataBean.isChecked()) {
                                        OperatorNewTargetTimerReq source = new OperatorNewTargetTimerReq();
                                        source.setOperator("add");
                                        OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean target = new OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean();
                                        target.setMainGuid(mainGuid);
                                        target.setMbtPrepareTime(dataBean.getManuscriptNewTarget().getMbtPrepareTime());
                                        target.setMbtPublishTime(dataBean.getManuscriptNewTarget().getTime().replace("/", "-") + ":00");
                                        target.setMntGuid(dataBean.getManuscriptNewTarget().getMntGuid());
                                        OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean.DistributeChannelBean channel = new OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean.DistributeChannelBean();
                                        if (dataBean.getManuscriptNewTarget().getDistributeChannel() != null) {
                                            channel.setChannelId(dataBean.getManuscriptNewTarget().getDistributeChannel().getChannelId());
                                            channel.setChannelType(dataBean.getManuscriptNewTarget().getDistributeChannel().getChannelType());
                                            channel.setDistrColumn(dataBean.getManuscriptNewTarget().getDistributeChannel().getDistrColumn());
                                            channel.setDistrColumnName(dataBean.getManuscriptNewTarget().getDistributeChannel().getDistrColumnName());
                                            channel.setDistrMould(dataBean.getManuscriptNewTarget().getDistributeChannel().getDistrMould());
                                        }
                                        if (channel.getChannelId() == 0) {
                                            try {
                                                channel.setChannelId(Integer.parseInt(dataBean.getCreServiceName().replace("WEIBO_", "")));
                                            } catch (Exception e) {
                                            }
                                        }
                                        channel.setChannelName(dataBean.getCreTargetName());
                                        target.setDistributeChannel(channel);
                                        source.setManuscriptNewTargetVO(target);
                                        list.add(source);
                                    }
                                }
                            }
                        }
                        // The list is sent even when no row qualified and it is empty.
                        operateApi.operatorNewTargetTimer(list);
                        dialog.doDismiss();
                    }
                });
            }
        }).setCancelButton("取消").setTitle("定时签发");
    }

    /**
     * Failure closes the wait dialog and toasts the message; the screen stays open.
     */
    @Override
    public void creTargetSystemArrFail(String msg) {
        WaitDialog.dismiss();
        ToastUtils.showToastInCenter(activity, msg);
    }

}
