/*
 * Loads one television manuscript by the GUID passed in its intent, or starts a blank one, shows
 * it in a body fragment and an info fragment, and lets the user act on it from a popup menu built
 * by showPopu. Every server request is made through an API object constructed with this activity
 * as listener, so each action is a chain of callbacks: operate() leads to save(),
 * saveManuscriptSusscese asks for the censor strategy, and getCensorStategySuccess branches on the
 * stored type into tijiao(), qianfa() or shenhe(). Loading follows a similar chain from
 * detailSuccess through isAudit or isWrite to the lock request. Shared fields decide which menu
 * items appear and which checks pass: detailInfo, tvTextState, the isChange, isEdit and isLock
 * flags, and the privilege maps read from TelevisionDataUtil.
 */
package com.dy.vertiness.dianshigao.ui.modify.activity;

import android.app.Activity;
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
import android.util.Log;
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
import com.dy.vertiness.basic.info.TransmitInfo;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.basic.util.PopupWindowUtil;
import com.dy.vertiness.dianshigao.ui.censorperson.activity.TelevisionCensorPersonActivity;
import com.dy.vertiness.dianshigao.ui.modify.adapter.TelevisionSystemAdapter;
import com.dy.vertiness.dianshigao.ui.modify.api.GetTelevisionManuscriptNewsTargetApi;
import com.dy.vertiness.dianshigao.ui.modify.api.GetTodayManuscriptApi;
import com.dy.vertiness.dianshigao.ui.modify.api.TelevisionCensorDetailOpitionApi;
import com.dy.vertiness.dianshigao.ui.modify.api.TelevisionCheckManuscriptWriteApi;
import com.dy.vertiness.dianshigao.ui.modify.api.TelevisionDetailManuscriptApi;
import com.dy.vertiness.dianshigao.ui.modify.api.TelevisionIsRevokeApi;
import com.dy.vertiness.dianshigao.ui.modify.api.TelevisionManuscriptIsAuditApi;
import com.dy.vertiness.dianshigao.ui.modify.api.TelevisionNewsTargetApi;
import com.dy.vertiness.dianshigao.ui.modify.api.TelevisionOperateApi;
import com.dy.vertiness.dianshigao.ui.modify.api.TelevisionSaveNewsManuscriptApi;
import com.dy.vertiness.dianshigao.ui.modify.api.TelevisionUnlockAndGrapApi;
import com.dy.vertiness.dianshigao.ui.modify.api.TelevisonCensorStrategyApi;
import com.dy.vertiness.dianshigao.ui.modify.api.TelevisonLockOrUnlockApi;
import com.dy.vertiness.dianshigao.ui.modify.fragment.TelevisonInfoFragment;
import com.dy.vertiness.dianshigao.ui.modify.fragment.TelevisonMatterFragment;
import com.dy.vertiness.dianshigao.ui.modify.info.GetTelevisionManuscriptNewsTargetInfo;
import com.dy.vertiness.dianshigao.ui.modify.info.TelevisionCensorStrategyInfo;
import com.dy.vertiness.dianshigao.ui.modify.info.TelevisionManuscriptDetailInfo;
import com.dy.vertiness.dianshigao.ui.modify.info.TelevisionManuscriptSaveInfo;
import com.dy.vertiness.dianshigao.ui.modify.info.TelevisionManuscriptSaveReq;
import com.dy.vertiness.dianshigao.ui.modify.info.TelevisonNewsTargetInfo;
import com.dy.vertiness.dianshigao.ui.modify.listener.GetTelevisionManuscriptNewsTargetListener;
import com.dy.vertiness.dianshigao.ui.modify.listener.GetTodayManuscriptListener;
import com.dy.vertiness.dianshigao.ui.modify.listener.TelevisionCensorStategyListener;
import com.dy.vertiness.dianshigao.ui.modify.listener.TelevisionCheckManuscriptWriteListener;
import com.dy.vertiness.dianshigao.ui.modify.listener.TelevisionDetailManuscriptListener;
import com.dy.vertiness.dianshigao.ui.modify.listener.TelevisionIsRevokeListener;
import com.dy.vertiness.dianshigao.ui.modify.listener.TelevisionManuscriptIsAuditListener;
import com.dy.vertiness.dianshigao.ui.modify.listener.TelevisionNewsTargetListener;
import com.dy.vertiness.dianshigao.ui.modify.listener.TelevisionSaveNewsManuscriptListener;
import com.dy.vertiness.dianshigao.util.BackAuditMainType;
import com.dy.vertiness.dianshigao.util.TelevisionDataUtil;
import com.dy.vertiness.tonggao.ui.modify.info.CensorDetailOpitionInfo;
import com.dy.vertiness.tonggao.ui.modify.listener.CensorDetailOpitionListener;
import com.dy.vertiness.tonggao.ui.modify.listener.LockOrUnLockListener;
import com.dy.vertiness.tonggao.ui.modify.listener.UnLockAndGrapListener;
import com.dy.vertiness.tonggao.ui.shenhelishi.activity.ShenheLishiActivity;
import com.dy.vertiness.tonggao.ui.version.activity.VersionManagementActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.netease.nim.uikit.business.custommsg.DefaultCustomAttachment;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.feezu.liuli.timeselector.Utils.TextUtil;
import org.greenrobot.eventbus.EventBus;

public class TelevisionModifyActivity extends BaseActivity implements View.OnClickListener,TelevisionDetailManuscriptListener,CensorDetailOpitionListener,TelevisionManuscriptIsAuditListener,
        GetTodayManuscriptListener, TelevisionSaveNewsManuscriptListener, BasicListener,
        GetTelevisionManuscriptNewsTargetListener, TelevisionCensorStategyListener, TelevisionNewsTargetListener,TelevisionIsRevokeListener, LockOrUnLockListener,UnLockAndGrapListener, TelevisionCheckManuscriptWriteListener {

    /**
     * True once the screen is in editing: a blank manuscript, a bianji tap, or a restored version.
     * No code in this class sets it back to false. While it is true, operate() reads the live
     * editor instead of detailInfo, and the back button asks for confirmation.
     */
    private boolean isChange;

    /**
     * Request code for the share screen. It, SHENHEREN_CODE (1111) and MARK_CODE (2222) must stay
     * distinct, because onActivityResult dispatches on requestCode alone.
     */
    private final int SHARE_CODE = 3333;

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_main2;
    }

    /**
     * Intent extra keys. A caller opens an existing manuscript by putting its GUID under GUID. The
     * parcelable under TRANSMITINFO is handed on unchanged to both fragments.
     */
    public static final String GUID = "guid";
    public static final String TRANSMITINFO = "TransmitInfo";
    /**
     * Server GUID of the manuscript. It is null or empty for a blank manuscript until
     * detailSuccess or saveManuscriptSusscese fills it, and every operateApi and lock request is
     * keyed by it.
     */
    public String mainGuid;
    /**
     * Fixed in onCreate from whether a GUID arrived. It sets the fragments' "preview" argument and
     * whether the no-animation transitions are used.
     */
    private boolean isFromDetail;

    private ViewPager vp;
    private SlidingTabLayout tabLayout;
    private ImageView back;
    /**
     * Anchor view for the popup menu; showPopu drops the popup below it.
     */
    public ImageView more;
    private ImageView add;

    /**
     * The activity reads these fragments' public fields and views directly (summer, biaoti,
     * mainColumnId, the info edit texts). So both must exist, and have their views, before
     * operate() or save() runs.
     */
    TelevisonMatterFragment matterFragment;
    TelevisonInfoFragment infoFragment;
    /**
     * The operation picked in the menu. It is stored in type so that the asynchronous callbacks
     * that come after operate() know which request or dialog to continue with.
     */
    private enum TYPE_OPERATE{SAVE,TIJIAO,QIANFA,SHENHE};

    /**
     * Always the same object as this; it lets anonymous listeners refer to the activity and write
     * activity.html.
     */
    TelevisionModifyActivity activity;
    /**
     * Creator's user id. It is compared with BizInfos.getUserId() for the owner-only right
     * TV_EDIT_OWNER and for the tijiao and chehui menu items.
     */
    private String mainCreateUserId;
    /**
     * Numeric manuscript state, 0 until a detail or save response sets it. A blank manuscript
     * therefore falls into the last branch of isEditPrivilege.
     */
    int tvTextState;
    private TransmitInfo transmitInfo;
    /**
     * Answer of isAuditApi, which is only asked for manuscripts in state 2.
     */
    private boolean isCanAudit;
    /**
     * Answer of mCheckManuscriptWriteApi, which is only asked for state 4 when the column right
     * contains TV_EDIT_ALL.
     */
    private boolean isWrite;
    /**
     * Operation in progress. Read later by saveManuscriptSusscese and getCensorStategySuccess, so
     * it must be set before any request of the chain is sent.
     */
    private TYPE_OPERATE type;

    //新闻接口
    TelevisionNewsTargetApi newsTargetApi;
    //审核策略接口
    TelevisonCensorStrategyApi censorStrategyApi;
    /**
     * Loads targets already attached to the manuscript for the SHENHE dialog. The reply arrives in
     * getNewsTargetInfo.
     */
    GetTelevisionManuscriptNewsTargetApi getTelevisionManuscriptNewsTargetApi;
    /**
     * Reply arrives in isAudit.
     */
    TelevisionManuscriptIsAuditApi isAuditApi;
    //审批接口
    TelevisionOperateApi operateApi;
    /**
     * Reply arrives in isRevokeManuscript and only feeds the chehui menu item.
     */
    TelevisionIsRevokeApi isRevokeApi;
    //保存接口
    TelevisionSaveNewsManuscriptApi saveNewsManuscriptApi;
    /**
     * Same-day duplicate title check used before the first save of a blank manuscript. The reply
     * arrives in getTodayManuscript.
     */
    GetTodayManuscriptApi getTodayManuscriptApi;

    /**
     * Revoke answer from load time; one of the three conditions for showing chehui.
     */
    private boolean isRevokeManuscript;
    /**
     * Last lock result. When true, the menu for a saved manuscript in preview offers only
     * shenhelishi, fenxiang and suo. A successful unLock clears it.
     */
    boolean isLock;

    /**
     * Whether the fragments are in edit mode. yulan clears it; bianji and a restored version set
     * it. It picks the top-level branch of showPopu.
     */
    private boolean isEdit;
    /**
     * Kept so onClick can dismiss the popup before handling any tap.
     */
    private PopupWindow popupWindow;

    /**
     * Targets already attached to the manuscript, listed read-only in the SHENHE dialog.
     */
    private GetTelevisionManuscriptNewsTargetInfo targetInfo;
    /**
     * Editor HTML captured in operate()'s getHtml callback. save() reads it, so save() must only
     * run after that callback has set it, as both of its callers ensure.
     */
    private String html;
    /**
     * TextView of the most recently bound operate dialog. onActivityResult writes the picked
     * reviewer's name into it, so it must be bound before the picker returns; it is, because the
     * picker is opened from this view.
     */
    TextView dialog_shenheren;
    /**
     * Chosen reviewer; null means none and is sent as empty id and name. It is reset on each
     * censor strategy response, so a choice does not carry over into a later operation.
     */
    MoldInfo shenherenMoldInfo;
    private final int SHENHEREN_CODE = 1111;

    private final int MARK_CODE = 2222;

    TelevisionDetailManuscriptApi detailManuscriptApi;
    /**
     * Last detail response, also patched by a restored version. Many checks treat null as a blank
     * manuscript.
     */
    private TelevisionManuscriptDetailInfo detailInfo;

    TelevisionCensorDetailOpitionApi opitionApi;

    /**
     * Review opinion history. When it is present the menu shows shenhelishi, and it is passed on
     * to ShenheLishiActivity.
     */
    private CensorDetailOpitionInfo opitionInfo;

    /**
     * Distribution targets, refilled by every getNewsTargetSuccess; qianfa() branches on their
     * sizes.
     */
    private ArrayList<TelevisonNewsTargetInfo.DataBean.TvTargetListBean> tvTargetListBeans = new ArrayList<>();
    private ArrayList<TelevisonNewsTargetInfo.DataBean.CreTargetListBean> creTargetListBeans = new ArrayList<>();

    /**
     * Taken from the first censor strategy entry, otherwise 0. A nonzero value adds the optional
     * reviewer picker to the dialogs and stops tijiao() from submitting directly.
     */
    private int cstIsNominator;

    /**
     * Decides whether the current user may edit. It backs the SAVE check, the bianji menu item and
     * the "roll" extra for version management. Branches by tvTextState: 2 uses the audit answer or
     * column edit privileges, 4 uses the write check or TV_CMEDIT_EDITFINISHSCRIPTS, and any other
     * state uses TV_EDIT_ALL or TV_EDIT_OWNER from the old or new rights map.
     */
    private boolean isEditPrivilege(){
        // A getMainIsDeleted() of 0 is the value showPopu treats as the deleted state. Editing is
        // refused before any state is looked at.
        if (detailInfo!=null&&detailInfo.getData()!=null&&detailInfo.getData().getMainIsDeleted()==0){
            return false;
        }
        //1编辑2审核3审核退稿4终审5终审退稿6已签发
        if (tvTextState == 2) {//审核
            // This local shadows the isEdit field and only affects this branch.
            boolean isEdit = false;
            if (detailInfo != null && detailInfo.getData() != null && !TextUtils.isEmpty(detailInfo.getData().getMainColumnId())) {
                // Becomes true when the manuscript's column is among the ids returned by
                // TelevisionDataUtil.getUserColumn().
                boolean isHas = false;
                for (MoldInfo moldInfo : TelevisionDataUtil.getUserColumn()) {
                    if (TextUtils.equals(moldInfo.getId(), detailInfo.getData().getMainColumnId())) {
                        isHas = true;
                        break;
                    }
                }
                // Grouped as (EDITCOLUMNSCRIPTS and isHas) or EDITAUDITSCRIPTS. Example: column
                // c1's right contains TV_CMEDIT_EDITAUDITSCRIPTS, so editing is allowed whether or
                // not c1 is in the user's columns. If it only contains
                // TV_CMEDIT_EDITCOLUMNSCRIPTS, isHas must also be true.
                if ((TelevisionDataUtil.getTManuscriptPrivilege().containsKey(detailInfo.getData().getMainColumnId()) && (TelevisionDataUtil.getTManuscriptPrivilege().get(detailInfo.getData().getMainColumnId()).contains("TV_CMEDIT_EDITCOLUMNSCRIPTS") && isHas || TelevisionDataUtil.getTManuscriptPrivilege().get(detailInfo.getData().getMainColumnId()).contains("TV_CMEDIT_EDITAUDITSCRIPTS")))) {
                    isEdit = true;
                }
            }
            // Being allowed to audit grants editing in state 2 on its own, even without any column
            // privilege.
            if (isCanAudit||isEdit){
                return true;
            }
            return false;
        } else if (tvTextState == 4) {
            // isWrite, set by the isWrite callback, allows editing in state 4 before the column
            // right is even consulted.
            if (isWrite){
                return true;
            }else {
                if (detailInfo!=null&&detailInfo.getData()!=null&&!TextUtils.isEmpty(detailInfo.getData().getMainColumnId())&&TelevisionDataUtil.getTManuscriptPrivilege().containsKey(detailInfo.getData().getMainColumnId())&&TelevisionDataUtil.getTManuscriptPrivilege().get(detailInfo.getData().getMainColumnId()).contains("TV_CMEDIT_EDITFINISHSCRIPTS")){
                    return true;
                }else {
                    return false;
                }
            }
        } else {
            if (detailInfo!=null&&detailInfo.getData()!=null&&!TextUtils.isEmpty(detailInfo.getData().getMainColumnId())) {
                String right=null;
                // TelevisionDataUtil.isOld() picks which rights map is read. Both are keyed by
                // column id and hold a string that is searched with contains.
                if (TelevisionDataUtil.isOld()){
                    if (TelevisionDataUtil.getTvUserRightList().containsKey(detailInfo.getData().getMainColumnId()))
                        right = TelevisionDataUtil.getTvUserRightList().get(detailInfo.getData().getMainColumnId());
                }else {
                    if (TelevisionDataUtil.getTManuscriptPrivilege().containsKey(detailInfo.getData().getMainColumnId()))
                        right = TelevisionDataUtil.getTManuscriptPrivilege().get(detailInfo.getData().getMainColumnId());
                }
                // Because && binds tighter than ||, this reads: TV_EDIT_ALL, or (the user is the
                // creator and TV_EDIT_OWNER). Example: right "TV_EDIT_OWNER" gives true for the
                // creator and false for anyone else.
                if (right!=null&&right.contains("TV_EDIT_ALL")||
                        BizInfos.getUserId().equals(mainCreateUserId)&&right!=null&&right.contains("TV_EDIT_OWNER")) {
                            return true;
                }
            }else {
                // With no column id, for example a blank manuscript whose detailInfo is null,
                // editing is allowed. So a new manuscript at state 0 passes the SAVE check here.
                return true;
            }
            return false;
        }
    }

    @Override
    public void isRevokeManuscript(boolean isRevokeManuscript) {
        // Only stores the answer; it is read when the popup is next built.
        this.isRevokeManuscript = isRevokeManuscript;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both extras are optional. A missing GUID means a blank manuscript.
        if (getIntent()!=null){
            mainGuid = getIntent().getStringExtra(GUID);
            transmitInfo = getIntent().getParcelableExtra(TRANSMITINFO);
        }
        isFromDetail = !TextUtils.isEmpty(mainGuid);
        // A blank manuscript opens straight into edit mode with isChange set, so back asks before
        // leaving. Its no-animation transition matches the one in finish().
        if (!isFromDetail) {
            isChange = true;
            isEdit=true;
            overridePendingTransition(R.anim.v_anim_no,R.anim.v_anim_no);
        }

        activity = this;
        // Each API gets this activity as its listener, so every response returns through one of
        // the callback methods below.
        newsTargetApi = new TelevisionNewsTargetApi(this);
        censorStrategyApi = new TelevisonCensorStrategyApi(this);
        getTelevisionManuscriptNewsTargetApi = new GetTelevisionManuscriptNewsTargetApi(this);
        operateApi = new TelevisionOperateApi(this);
        saveNewsManuscriptApi = new TelevisionSaveNewsManuscriptApi(this);
        getTodayManuscriptApi = new GetTodayManuscriptApi(this);
        detailManuscriptApi = new TelevisionDetailManuscriptApi(this);
        opitionApi = new TelevisionCensorDetailOpitionApi(this);
        isAuditApi = new TelevisionManuscriptIsAuditApi(this);
        isRevokeApi = new TelevisionIsRevokeApi(this);
        lockOrUnlockApi = new TelevisonLockOrUnlockApi(this);
        unlockAndGrapApi = new TelevisionUnlockAndGrapApi(this);
        mCheckManuscriptWriteApi = new TelevisionCheckManuscriptWriteApi(this);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        tabLayout = findViewById(R.id.tab_layout);
        more = findViewById(R.id.more);
        // The menu behind this button is where every manuscript action starts.
        more.setVisibility(View.VISIBLE);
        add = findViewById(R.id.add);
        more.setOnClickListener(this);
        add.setOnClickListener(this);

        vp = findViewById(R.id.vp);
        String[] ss = new String[]{"正文", "信息"};
        List<Fragment> fragmentList = new ArrayList<>();

        matterFragment = new TelevisonMatterFragment();
        Bundle bundle = new Bundle();
        // "preview" is true for existing manuscripts, so they open read-only until bianji; blank
        // ones open editable.
        bundle.putBoolean("preview",isFromDetail);
        if (transmitInfo!=null){
            bundle.putParcelable(TRANSMITINFO,transmitInfo);
        }
        matterFragment.setArguments(bundle);
        fragmentList.add(matterFragment);
        infoFragment = new TelevisonInfoFragment();
        bundle = new Bundle();
        bundle.putBoolean("preview",isFromDetail);
        if (transmitInfo!=null){
            bundle.putParcelable(TRANSMITINFO,transmitInfo);
        }
        infoFragment.setArguments(bundle);
        fragmentList.add(infoFragment);

        // The titles in ss are matched to fragmentList by position: body first, info second.
        BaseViewPagerAdapter baseViewPagerAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(), fragmentList, ss);
        vp.setAdapter(baseViewPagerAdapter);
        tabLayout.setViewPager(vp);
        // With only two pages this keeps both fragments attached. save() and operate() can then
        // read infoFragment's fields and views whichever tab is showing.
        vp.setOffscreenPageLimit(2);


        // One wait dialog covers the three requests fired together. The detailSuccess chain or
        // detailFail dismisses it; the opinion and revoke replies only store data.
        if (!TextUtils.isEmpty(mainGuid)){
            WaitDialog.show(this,"加载详情...");
            detailManuscriptApi.detail(mainGuid);
            opitionApi.getCensorDetailOpition(mainGuid);
            isRevokeApi.isRevokeManuscript(mainGuid);
        }


    }

    /**
     * Sends the lock request after loading; the reply arrives in lockOrUnlock.
     * operateApi.lockOrUnlock is a separate call, used after saving and in onDestroy.
     */
    TelevisonLockOrUnlockApi lockOrUnlockApi;


    @Override
    public void finish() {
        // Hides the soft keyboard before the window closes, so it is not left open over the screen
        // underneath.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager!=null)
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),0);
        super.finish();
        // Only screens opened for a blank manuscript use the no-animation transition, mirroring
        // onCreate.
        if (!isFromDetail){
            overridePendingTransition(R.anim.v_anim_no,R.anim.v_anim_no);
        }
    }

    TelevisionUnlockAndGrapApi unlockAndGrapApi;

    @Override
    public void onClick(View v) {
        // Any tap, header button or menu item, closes the popup first; all of them share this
        // handler.
        if (popupWindow!=null&&popupWindow.isShowing()){
            popupWindow.dismiss();
        }
        int id = v.getId();
        if (id==R.id.back){
            onBackPressed();
        }else if (id==R.id.more){
            showPopu();

        }else if (id==R.id.yulan){
            // Switching to preview hides the keyboard and puts both fragments in preview. isChange
            // stays true, so unsaved edits still count for back and operate().
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager!=null)
                inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),0);

            isEdit = false;
            matterFragment.editOrPreview(true);
            infoFragment.editOrPreview(true);
        }else if (id==R.id.bianji){
            // Entering edit mode also marks the screen as changed for the rest of its life.
            isEdit = true;
            isChange = true;
            matterFragment.editOrPreview(false);
            infoFragment.editOrPreview(false);
        }else if (id==R.id.baocun){
            // The four operation items all go through operate(), which validates and starts the
            // matching request chain.
            operate(TYPE_OPERATE.SAVE);
        }else if (id==R.id.tijiao){

            operate(TYPE_OPERATE.TIJIAO);
        }else if (id==R.id.qianfa){

            operate(TYPE_OPERATE.QIANFA);
        }else if (id==R.id.shenhe){

            operate(TYPE_OPERATE.SHENHE);
        }else if (id==R.id.shenhelishi){
            // The menu shows shenhelishi only when opitionInfo is not null, so the history screen
            // gets the loaded opinions.
            startActivity(new Intent(this, ShenheLishiActivity.class).putExtra("opition", opitionInfo));
        }else if (id==R.id.fenxiang){
            // Sharing is refused without loaded H5 content. A blank manuscript has a null
            // detailInfo, so it cannot be shared.
            if (detailInfo==null||detailInfo.getData()==null||TextUtils.isEmpty(detailInfo.getData().getTvContentH5())){
                ToastUtils.showToastInCenter(activity, "内容为空不可分享");
            }else {
                DefaultCustomAttachment defaultCustomAttachment = new DefaultCustomAttachment();
                defaultCustomAttachment.setCustomType(7);
                defaultCustomAttachment.setWorkId(mainGuid);
                defaultCustomAttachment.setTitle(detailInfo.getData().getMainHeader());
                defaultCustomAttachment.setContent("");
                defaultCustomAttachment.setWorkBaseUrl(TelevisionDataUtil.getUrl());
                defaultCustomAttachment.setTime(detailInfo.getData().getMainCreateTime());
                defaultCustomAttachment.setName(detailInfo.getData().getMainCreateUserName());
                defaultCustomAttachment.setWorkType(3);
                // The share screen is reached by an implicit action string. A RESULT_OK under
                // SHARE_CODE produces the success toast in onActivityResult.
                Intent intent = new Intent();
                intent.setAction("multi.activity.ShareBaseActivity.action");
                intent.putExtra("attachment", defaultCustomAttachment);
                startActivityForResult(intent, SHARE_CODE);
            }
        }else if (id==R.id.shanchu){
            // For a manuscript in the deleted state, deletion goes through deleteManuscriptReal;
            // otherwise it goes through deleteManuscript. Both receive a JSON array string with
            // one GUID, e.g. mainGuid a1 becomes ["a1"].
            if (detailInfo!=null&&detailInfo.getData()!=null&&detailInfo.getData().getMainIsDeleted()==0){
                MessageDialog.show(this, "提示", "彻底删除后无法恢复,确定删除?", "删除", "取消").setOkButton(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                        operateApi.deleteManuscriptReal("[\""+mainGuid+"\"]");
                        return false;
                    }
                }).setButtonOrientation(LinearLayout.HORIZONTAL);
            }else {
                MessageDialog.show(this, "提示", "是否删除此稿件?", "删除", "取消").setOkButton(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                        operateApi.deleteManuscript("[\""+mainGuid+"\"]");
                        return false;
                    }
                }).setButtonOrientation(LinearLayout.HORIZONTAL);
            }


        }else if (id==R.id.huifu){

            MessageDialog.show(this, "提示", "是否还原此稿件?", "还原", "取消").setOkButton(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                    // Restore uses the same one-element JSON array format as deletion.
                    operateApi.restoreManuscript("[\""+mainGuid+"\"]");
                    return false;
                }
            }).setButtonOrientation(LinearLayout.HORIZONTAL);
        }else if (id==R.id.chehui){
            MessageDialog.show(this, "提示", "是否撤回?", "撤回", "取消").setOkButton(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                    // Unlike delete and restore, revoking sends the bare GUID.
                    operateApi.revokeManuscriptMain(mainGuid);
                    return false;
                }
            }).setButtonOrientation(LinearLayout.HORIZONTAL);
        }else if (id==R.id.suo){
            // Each tap sends a fresh random UUID together with the fixed "news.tvedit" string. The
            // reply arrives in unLock.
            unlockAndGrapApi.unlockAndGrap(mainGuid, UUID.randomUUID().toString(), "news.tvedit");
        }else if (id==R.id.banben){
            // "roll" carries isEditPrivilege() as it is at tap time. A chosen version's HTML comes
            // back under MARK_CODE.
            startActivityForResult(new Intent(this, VersionManagementActivity.class).putExtra("guid", mainGuid).putExtra("url", TelevisionDataUtil.getBaseUrl()).putExtra("roll", isEditPrivilege()), MARK_CODE);
        }else if (id==R.id.fanshenhe){
            MessageDialog.show(this, "提示", "是否反审核此稿件?", "反审", "取消").setOkButton(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                    // Runs backCensorTask with the TELEVISION main type from BackAuditMainType.
                    operateApi.backCensorTask(mainGuid, BackAuditMainType.Companion.getTELEVISION());
                    return false;
                }
            }).setButtonOrientation(LinearLayout.HORIZONTAL);
        }
    }

    /**
     * Validates the chosen operation and starts its request chain. There are two paths: an
     * unchanged manuscript is checked from detailInfo and goes straight to the censor strategy,
     * while an edited one is read from the fragments, checked, and saved first.
     */
    private void operate(TYPE_OPERATE type){
        // Stored before anything else, because the callbacks that follow this method read it.
        this.type = type;
        if (!isChange){
            // Nothing loaded yet: the tap is ignored without a message.
            if (detailInfo==null||detailInfo.getData()==null)
                return;
            if (TextUtils.isEmpty(detailInfo.getData().getMainHeader().trim())) {
                ToastUtils.showToastInCenter(activity, "请输入标题");
                return;
            }

            if (TextUtils.isEmpty(detailInfo.getData().getMainColumnId())) {
                ToastUtils.showToastInCenter(activity, "请选择栏目");
                return;
            }
            // The editor's empty paragraph and non-breaking spaces do not count as text. For
            // example, "<p><br></p>&nbsp;" strips to "" and is refused.
            if (TextUtils.isEmpty(detailInfo.getData().getTvContentH5())
                    || TextUtils.isEmpty(detailInfo.getData().getTvContentH5().replace("<p><br></p>", "").replace("&nbsp;", "").trim())) {
                ToastUtils.showToastInCenter(activity, "请输入正文内容");
                return;
            }
            //判断栏目稿件权限
            String right="";
            // right starts as "" so the contains tests below simply fail for a column with no
            // entry, giving the permission toast rather than a null dereference.
            if (TelevisionDataUtil.getTManuscriptPrivilege()!=null&&TelevisionDataUtil.getTManuscriptPrivilege().containsKey(detailInfo.getData().getMainColumnId()) && TelevisionDataUtil.getTManuscriptPrivilege().get(detailInfo.getData().getMainColumnId())!=null) {
                right = TelevisionDataUtil.getTManuscriptPrivilege().get(detailInfo.getData().getMainColumnId());
            }if (type == TYPE_OPERATE.TIJIAO) {
                if (!right.contains("TV_COMMIT")) {
                    ToastUtils.showToastInCenter(this, "您没有该栏目提交稿件的权限!");
                    return;
                }
            } else if (type == TYPE_OPERATE.QIANFA) {
                if (!right.contains("TV_DISTRIBUTE")) {
                    ToastUtils.showToastInCenter(this, "您没有该栏目签发稿件的权限!");
                    return;
                }
            } else if (type == TYPE_OPERATE.SHENHE) {
                if (!right.contains("TV_AUDIT")) {
                    ToastUtils.showToastInCenter(this, "您没有该栏目审核稿件的权限!");
                    return;
                }
            }
            WaitDialog.show(activity, "加载中...");

            // No save is needed on this path; getCensorStategySuccess picks up the chain by type.
            if (type==TYPE_OPERATE.TIJIAO||type==TYPE_OPERATE.QIANFA||type==TYPE_OPERATE.SHENHE){
                //获取审核策略
                censorStrategyApi.getCensorStrategy(mainGuid);
            }
            return;

        }



        // The editor's content is fetched asynchronously. All checks and the save run in this
        // callback, after operate() has already returned.
        matterFragment.summer.getHtml(new SummerEdit.GetHtmlListener() {
            @Override
            public void getHtml(String html) {
                activity.html = html;
                if (TextUtils.isEmpty(matterFragment.biaoti.getText().toString().trim())) {
                    ToastUtils.showToastInCenter(activity, "请输入标题");
                    return;
                }
                // SAVE only requires a title; the other operations also need a column and
                // non-empty body text.
                if (type != TYPE_OPERATE.SAVE) {

                    if (TextUtils.isEmpty(infoFragment.mainColumnId)) {
                        ToastUtils.showToastInCenter(activity, "请选择栏目");
                        return;
                    }
                    if (TextUtils.isEmpty(html)||TextUtils.isEmpty(html.replace("<p><br></p>","").replace("&nbsp;","").trim())) {
                        ToastUtils.showToastInCenter(activity, "请输入正文内容");
                        return;
                    }

                }
                //判断栏目稿件权限
                String right="";
                // Rights are looked up for the column currently chosen in infoFragment, which may
                // differ from the column in the loaded detailInfo.
                if (TelevisionDataUtil.getTManuscriptPrivilege()!=null&&TelevisionDataUtil.getTManuscriptPrivilege().containsKey(infoFragment.mainColumnId) && TelevisionDataUtil.getTManuscriptPrivilege().get(infoFragment.mainColumnId)!=null) {
                    right = TelevisionDataUtil.getTManuscriptPrivilege().get(infoFragment.mainColumnId);
                }
                if (type == TYPE_OPERATE.SAVE) {
                    // A blank manuscript takes the current user as creator, so a TV_EDIT_OWNER
                    // right counts for it in isEditPrivilege.
                    if (TextUtil.isEmpty(mainCreateUserId)){
                        mainCreateUserId = BizInfos.getUserId();
                    }
                    // isEditPrivilege judges by detailInfo's column, not by infoFragment's.
                    if (!isEditPrivilege()){
                        ToastUtils.showToastInCenter(activity, "您没有该栏目编写稿件的权限!");
                        return;
                    }
                } else if (type == TYPE_OPERATE.TIJIAO) {
                    if (!right.contains("TV_COMMIT")) {
                        ToastUtils.showToastInCenter(activity, "您没有该栏目提交稿件的权限!");
                        return;
                    }
                } else if (type == TYPE_OPERATE.QIANFA) {
                    if (!right.contains("TV_DISTRIBUTE")) {
                        ToastUtils.showToastInCenter(activity, "您没有该栏目签发稿件的权限!");
                        return;
                    }
                } else if (type == TYPE_OPERATE.SHENHE) {
                    if (!right.contains("TV_AUDIT")) {
                        ToastUtils.showToastInCenter(activity, "您没有该栏目审核稿件的权限!");
                        return;
                    }
                }

                WaitDialog.show(activity, "加载中...");
                // A blank manuscript first goes through the same-day title check;
                // getTodayManuscript calls save() only when no manuscript with that title exists
                // for the day. An existing one is saved at once.
                if (TextUtils.isEmpty(mainGuid)) {
                    getTodayManuscriptApi.getTodayManuscript(matterFragment.biaoti.getText().toString().trim());
                } else {
                    save();
                }
            }
        });
    }

    /**
     * Builds the save request from the fragments' current views and the captured html, and sends
     * it. The result arrives in saveManuscriptSusscese or saveManuscriptFail.
     */
    private void save(){
        TelevisionManuscriptSaveReq req = new TelevisionManuscriptSaveReq();
        req.setIsAuto(0);
        req.setMainColumnId(infoFragment.mainColumnId);
        req.setMainColumnName(infoFragment.mainColumnName);
        // An empty GUID is sent for a manuscript that has never been saved.
        if (!TextUtils.isEmpty(mainGuid)) {
            req.setMainGuid(mainGuid);
        } else {
            req.setMainGuid("");
        }
        req.setTvSubtitle(infoFragment.et_subtitle.getText().toString().trim());
        req.setTvType(infoFragment.tv_type.getText().toString());
        req.setMainHeader(matterFragment.biaoti.getText().toString().trim());
        req.setMainLastModifier(BizInfos.getUserId());
        req.setMainSummary(infoFragment.et_summary.getText().toString().trim());
        req.setMainTextContent(Html2TextUtil.StripHT(html));
        // The word count is the length of the text returned by Html2TextUtil.StripHT, after
        // removing the two-character sequence backslash-n. replace takes it literally, and the
        // replaceAll regex matches the same sequence. Example: a stripped "ab\ncd" written with a
        // literal backslash-n becomes "abcd" and is sent as "4".
        req.setTvWords(Html2TextUtil.StripHT(html).replace("\\n", "").replaceAll("\\\\n", "").length() + "");
        Log.d("MainTextSize", Html2TextUtil.StripHT(html).replace("\\n", "").replaceAll("\\\\n", "").length() + "");
        req.setTvContentH5(html);
        req.setTvLevel(infoFragment.tv_level.getText().toString());
        req.setMainFolderId(infoFragment.mainFolderId);
        req.setMainFolderName(infoFragment.mainFolderName);
        // One organisation code fills separate reporter, source, subcolumn and guest fields; all
        // others send only et_reporter as the reporter.
        if (BizInfos.getOrgCode().equals("hhtv.com")) {
            req.setTvGuestman(infoFragment.et_reporter_out.getText().toString());
            req.setMainSources(infoFragment.et_quxian.getText().toString().trim());
            req.setTvProgramCode(infoFragment.et_subcolumn.getText().toString().trim());
            req.setTvReporter(infoFragment.et_reporter_join.getText().toString().trim());
        } else {
            req.setTvReporter(infoFragment.et_reporter.getText().toString().trim());
        }
        req.setTvEditor(infoFragment.tv_bianji.getText().toString());
        req.setTvCamerist(infoFragment.tv_shexiang.getText().toString());

        saveNewsManuscriptApi.saveManuscript(req);
    }

    @Override
    public void detailSuccess(TelevisionManuscriptDetailInfo info) {
        // The response is stored and given to both fragments even when it is null.
        detailInfo = info;
        if (info!=null&&info.getData()!=null) {
            mainGuid = info.getData().getMainGuid();
            mainCreateUserId = info.getData().getMainCreateUserId();
            tvTextState = info.getData().getTvTextState();
        }

        matterFragment.init(info);
        infoFragment.init(info);

        //1编辑2审核3审核退稿4终审5终审退稿6已签发
        if (info!=null&&info.getData()!=null&&info.getData().getTvTextState()==2){
            isAuditApi.isCanAudit(mainGuid);
        }else if (info!=null&&info.getData()!=null&&info.getData().getTvTextState()==4){
            if(!TextUtils.isEmpty(info.getData().getMainColumnId())&&TelevisionDataUtil.getTManuscriptPrivilege().containsKey(info.getData().getMainColumnId())) {
                String right = TelevisionDataUtil.getTManuscriptPrivilege().get(info.getData().getMainColumnId());
                if (right != null && right.contains("TV_EDIT_ALL")) {
                    mCheckManuscriptWriteApi.checkManuscriptCanWrite(mainGuid);
                } else {
                    WaitDialog.dismiss(500);
                    Snackbar.make(getWindow().getDecorView(),"稿件已通过，不能编写稿件",Snackbar.LENGTH_LONG).show();
                }
            }else {
                WaitDialog.dismiss(500);
            }
        }else if (info!=null&&info.getData()!=null&&!TextUtils.isEmpty(info.getData().getMainColumnId())){//栏目
            String right=null;
            if (TelevisionDataUtil.isOld()){
                if (TelevisionDataUtil.getTvUserRightList().containsKey(detailInfo.getData().getMainColumnId()))
                    right = TelevisionDataUtil.getTvUserRightList().get(detailInfo.getData().getMainColumnId());
            }else {
                if (TelevisionDataUtil.getTManuscriptPrivilege().containsKey(detailInfo.getData().getMainColumnId()))
                    right = TelevisionDataUtil.getTManuscriptPrivilege().get(detailInfo.getData().getMainColumnId());
            }
            if (right!=null&&right.contains("TV_EDIT_ALL")){
                lockOrUnlockApi.lockOrUnlock(mainGuid,true,true);
            }else if (BizInfos.getUserId().equals(mainCreateUserId)&&(right!=null&&right.contains("TV_EDIT_OWNER"))){
                lockOrUnlockApi.lockOrUnlock(mainGuid,true,true);
            }else {
                WaitDialog.dismiss(500);
                Snackbar.make(getWindow().getDecorView(),"该栏目您没有编辑权限，无法编辑",Snackbar.LENGTH_LONG).show();
            }
        }else {
            // A null response also ends here and requests a lock with mainGuid unchanged.
            lockOrUnlockApi.lockOrUnlock(mainGuid,true,true);
        }
    }

    @Override
    public void detailFail(String msg) {
        // Nothing can be shown without the detail, so the screen closes after the message.
        WaitDialog.dismiss();
        ToastUtils.showToastInCenter(this,msg);
        finish();
    }

    @Override
    public void lockOrUnlock(boolean isLock,String msg) {
        // The message is shown only when the lock result is true and the server supplied text.
        this.isLock = isLock;
        WaitDialog.dismiss(500);
        if (isLock) {
            if (msg != null) {
                Snackbar.make(getWindow().getDecorView(),msg,Snackbar.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void unLock(boolean unlock) {
        if (unlock){
            // Clearing isLock lets the next popup offer the full menu.
            isLock = false;
            ToastUtils.showToastInCenter(this,"解锁成功");
        }else {
            ToastUtils.showToastInCenter(this,"解锁失败,请重新操作");
        }
    }

    @Override
    public void isAudit(boolean isCanAudit) {
        // The flag is stored first; isEditPrivilege and showPopu read it later.
        this.isCanAudit = isCanAudit;
        //1编辑2审核3审核退稿4终审5终审退稿6已签发
        if (tvTextState==2&&!isCanAudit){
            WaitDialog.dismiss(500);
            Snackbar.make(getWindow().getDecorView(),"该稿件当前不归您审核，您不能编写该稿件",Snackbar.LENGTH_LONG).show();
        }else {
            if (isCanAudit) {
                lockOrUnlockApi.lockOrUnlock(mainGuid,true,true);
            } else {
                String right=null;
                if (detailInfo!=null&&detailInfo.getData()!=null&&!TextUtils.isEmpty(detailInfo.getData().getMainColumnId())) {//栏目
                    if (TelevisionDataUtil.isOld()){
                        if (TelevisionDataUtil.getTvUserRightList().containsKey(detailInfo.getData().getMainColumnId()))
                            right = TelevisionDataUtil.getTvUserRightList().get(detailInfo.getData().getMainColumnId());
                    }else {
                        if (TelevisionDataUtil.getTManuscriptPrivilege().containsKey(detailInfo.getData().getMainColumnId()))
                            right = TelevisionDataUtil.getTManuscriptPrivilege().get(detailInfo.getData().getMainColumnId());
                    }
                    if (right!=null&&right.contains("TV_EDIT_ALL")){
                        lockOrUnlockApi.lockOrUnlock(mainGuid,true,true);
                        return;
                    }else if (BizInfos.getUserId().equals(mainCreateUserId)&&(right!=null&&right.contains("TV_EDIT_OWNER"))){
                        lockOrUnlockApi.lockOrUnlock(mainGuid,true,true);
                        return;
                    }else {
                        WaitDialog.dismiss(500);
                        Snackbar.make(getWindow().getDecorView(),"该栏目您没有编辑权限，无法编辑",Snackbar.LENGTH_LONG).show();
                    }
                } else {
                    lockOrUnlockApi.lockOrUnlock(mainGuid,true,true);
                }
            }
        }
    }

    @Override
    public void isWrite(boolean isWrite) {
        // Stored for the state 4 branch of isEditPrivilege; a false answer also shows a message.
        this.isWrite = isWrite;
        WaitDialog.dismiss(500);
        if (!isWrite) {
            Snackbar.make(getWindow().getDecorView(),"稿件已通过，不能编写稿件",Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void getCensorDetailOpition(CensorDetailOpitionInfo info) {
        // Does not touch the wait dialog; that is left to the detail chain.
        opitionInfo = info;
        matterFragment.opition(info);
    }

    @Override
    public void getTodayManuscript(boolean hasSameData) {
        // A same-title manuscript that day stops the save and turns the wait dialog into a
        // failure.
        if (hasSameData) {
            WaitDialog.fail(activity, "当天已有同名稿件");
        } else {
            save();
        }
    }

    /**
     * Inflates a fresh menu on every call, so it reflects the flags and detail as they are now.
     * Every item routes back to onClick, and the blocks below decide which items are made visible.
     */
    private void showPopu(){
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
        suo.setOnClickListener(this);
        banben.setOnClickListener(this);
        fanshenhe.setOnClickListener(this);

        //已删除
        if (detailInfo!=null&&detailInfo.getData()!=null&&detailInfo.getData().getMainIsDeleted()==0){//删除状态
            huifu.setVisibility(View.VISIBLE);
            shanchu.setText("彻底删除");
            shanchu.setVisibility(View.VISIBLE);
        }else {
            // Edit mode: yulan and baocun are offered; the rest depend on whether the manuscript
            // is saved.
            if(isEdit){
                yulan.setVisibility(View.VISIBLE);
                baocun.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(mainGuid)){//编辑状态
                    // tijiao needs the creator and a state other than 2 and 4; qianfa needs any
                    // state but 2; shenhe needs state 2 and the audit right.
                    if (tvTextState!=2&&tvTextState!=4&&BizInfos.getUserId().equals(mainCreateUserId)){
                        tijiao.setVisibility(View.VISIBLE);
                    }
                    if (tvTextState!=2){
                        qianfa.setVisibility(View.VISIBLE);
                    }
                    if (tvTextState==2&&isCanAudit){
                        shenhe.setVisibility(View.VISIBLE);
                    }

                    if (opitionInfo!=null){
                        shenhelishi.setVisibility(View.VISIBLE);
                    }


                }else {//新建稿件
                    // For a blank manuscript in edit mode, tijiao and qianfa are offered without a
                    // rights check; operate() checks rights when they are tapped.
                    tijiao.setVisibility(View.VISIBLE);
                    qianfa.setVisibility(View.VISIBLE);
                }
            }else {
                if (!TextUtils.isEmpty(mainGuid)){//稿件详情

                    // A locked manuscript in preview only offers viewing, sharing and the unlock
                    // item.
                    if (isLock){
                        if (opitionInfo!=null){
                            shenhelishi.setVisibility(View.VISIBLE);
                        }
                        fenxiang.setVisibility(View.VISIBLE);
                        suo.setVisibility(View.VISIBLE);
                    }else {
                        // Unlike edit mode, tijiao in preview does not require the user to be the
                        // creator.
                        if (tvTextState!=2&&tvTextState!=4){
                            tijiao.setVisibility(View.VISIBLE);
                        }
                        if (tvTextState!=2){
                            qianfa.setVisibility(View.VISIBLE);
                        }
                        if (tvTextState==2&&isCanAudit){
                            shenhe.setVisibility(View.VISIBLE);
                        }
                        if (isEditPrivilege()){
                            bianji.setVisibility(View.VISIBLE);
                        }

                        if (!isChange) {//编辑状态更换成阅览状态一定是isChange
                            banben.setVisibility(View.VISIBLE);

                            fenxiang.setVisibility(View.VISIBLE);

                            // Deletion is offered only when getTvIsInbill() is 0. Example: state 4
                            // with a right of "TV_EDIT_ALL" but no TV_DELETE keeps it hidden;
                            // state 1 with TV_EDIT_OWNER, viewed by the creator, shows it.
                            if (detailInfo!=null&&detailInfo.getData()!=null&&detailInfo.getData().getTvIsInbill()==0){
                                if (TextUtils.isEmpty(detailInfo.getData().getMainColumnId())){
                                    shanchu.setVisibility(View.VISIBLE);
                                }else {
                                    if (TelevisionDataUtil.isOld()) {
                                        //4终审
                                        if (TextUtils.isEmpty(detailInfo.getData().getMainColumnId()) ||
                                                detailInfo.getData().getTvTextState() != 4 && TelevisionDataUtil.getTvUserRightList().containsKey(detailInfo.getData().getMainColumnId())
                                                        && (TelevisionDataUtil.getTvUserRightList().get(detailInfo.getData().getMainColumnId()).contains("TV_EDIT_ALL") ||
                                                        TelevisionDataUtil.getTvUserRightList().get(detailInfo.getData().getMainColumnId()).contains("TV_EDIT_OWNER") &&
                                                                BizInfos.getUserId().equals(detailInfo.getData().getMainCreateUserId())) ||
                                                detailInfo.getData().getTvTextState() == 4 && TelevisionDataUtil.getTvUserRightList().containsKey(detailInfo.getData().getMainColumnId()) &&
                                                        TelevisionDataUtil.getTvUserRightList().get(detailInfo.getData().getMainColumnId()).contains("TV_DELETE")) {
                                            shanchu.setVisibility(View.VISIBLE);
                                        }
                                    }else {
                                        //4终审
                                        if (TextUtils.isEmpty(detailInfo.getData().getMainColumnId()) ||
                                                detailInfo.getData().getTvTextState() != 4 && TelevisionDataUtil.getTManuscriptPrivilege().containsKey(detailInfo.getData().getMainColumnId())
                                                        && (TelevisionDataUtil.getTManuscriptPrivilege().get(detailInfo.getData().getMainColumnId()).contains("TV_EDIT_ALL") ||
                                                        TelevisionDataUtil.getTManuscriptPrivilege().get(detailInfo.getData().getMainColumnId()).contains("TV_EDIT_OWNER") &&
                                                                BizInfos.getUserId().equals(detailInfo.getData().getMainCreateUserId())) ||
                                                detailInfo.getData().getTvTextState() == 4 && TelevisionDataUtil.getTManuscriptPrivilege().containsKey(detailInfo.getData().getMainColumnId()) &&
                                                        TelevisionDataUtil.getTManuscriptPrivilege().get(detailInfo.getData().getMainColumnId()).contains("TV_DELETE")) {
                                            shanchu.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }

                            // chehui needs the revoke answer, state 2, and the current user as
                            // creator.
                            if (isRevokeManuscript&&tvTextState == 2&&BizInfos.getUserId().equals(mainCreateUserId)) {
                                chehui.setVisibility(View.VISIBLE);
                            }

                            // fanshenhe needs getIsCanBackCensor() of 1, getMainIsDistribute() of
                            // 0, and TV_CMEDIT_REAUDIT in the column's privilege string.
                            if (detailInfo!=null&&detailInfo.getData()!=null&&detailInfo.getData().getIsCanBackCensor()==1&&detailInfo.getData().getMainIsDistribute()==0
                                    &&!TextUtils.isEmpty(detailInfo.getData().getMainColumnId())&&TelevisionDataUtil.getTManuscriptPrivilege().containsKey(detailInfo.getData().getMainColumnId())
                                    &&TelevisionDataUtil.getTManuscriptPrivilege().get(detailInfo.getData().getMainColumnId()).contains("TV_CMEDIT_REAUDIT")){
                                fanshenhe.setVisibility(View.VISIBLE);
                            }
                        }else {//编辑状态
                            // Edited this session but now in preview: baocun is offered so the
                            // edits can still be saved.
                            baocun.setVisibility(View.VISIBLE);
                        }
                        if (opitionInfo!=null){
                            shenhelishi.setVisibility(View.VISIBLE);
                        }
                    }
                }else {//新建状态
                    // A blank manuscript in preview offers bianji to return to editing, plus
                    // tijiao.
                    bianji.setVisibility(View.VISIBLE);
                    tijiao.setVisibility(View.VISIBLE);
                }
            }

        }


        // The popup is kept in a field so the next tap can dismiss it.
        popupWindow = PopupWindowUtil.showPopuDown(this, view, more);
    }

    @Override
    public void saveManuscriptSusscese(TelevisionManuscriptSaveInfo info) {

        // The saved GUID and state are adopted, so the censor strategy and the submit that follow
        // address the saved manuscript. Then the same pair of lock calls as in onDestroy is sent.
        if (info!=null&&info.isStatus()&&info.getData()!=null) {
            mainGuid = info.getData().getMainGuid();
            tvTextState = info.getData().getTvTextState();
            operateApi.lockOrUnlock(mainGuid,false);
            operateApi.lockOrUnlock(mainGuid,true,false);
        }

        // SAVE ends here: posting UpdataVertEvent, then closing the screen. The other operations
        // keep the wait dialog and continue to the censor strategy.
        if (type==TYPE_OPERATE.SAVE){
            WaitDialog.dismiss();
            // The server's message is preferred; the fixed text is used when it is missing.
            ToastUtils.showToastInCenter(activity,info!=null&&!TextUtils.isEmpty(info.getMsg())?info.getMsg():"保存或更新成功!");

            EventBus.getDefault().post(new UpdataVertEvent());
            finish();
        }else {
            //获取审核策略
            censorStrategyApi.getCensorStrategy(mainGuid);
        }

    }

    @Override
    public void saveManuscriptFail(String msg) {
        WaitDialog.fail(activity, msg);
    }

    @Override
    public void getCensorStategySuccess(TelevisionCensorStrategyInfo info) {
        // Both are reset for every operation, so a value from an earlier strategy or reviewer
        // choice cannot leak in.
        cstIsNominator = 0;
        shenherenMoldInfo = null;
        //1编辑2审核3审核退稿4终审5终审退稿6已签发
        if (info!=null&&info.getData()!=null&&info.getData().size()!=0&&(tvTextState!=4)){
            cstIsNominator = info.getData().get(0).getCstIsNominator();
        }

        // Each operation continues separately: TIJIAO opens its dialog now, while QIANFA and
        // SHENHE first fetch targets.
        if (type==TYPE_OPERATE.TIJIAO){
            tijiao();
        }else if (type==TYPE_OPERATE.QIANFA){
            newsTargetApi.getNewsTarget(mainGuid,infoFragment.mainColumnId);
        }else if (type==TYPE_OPERATE.SHENHE){
            getTelevisionManuscriptNewsTargetApi.getNewsTarget(mainGuid,1);
        }
    }

    @Override
    public void getCensorStategyFail(String msg) {
        WaitDialog.fail(this, msg);
    }

    /**
     * With no nominator, submits at once with no targets and no reviewer. Otherwise it opens the
     * dialog with an optional reviewer picker; the wait dialog is closed first and
     * SubmitClickListener shows it again.
     */
    private void tijiao(){
        if (cstIsNominator==0){
            operateApi.submit(new ArrayList<String>(),"","",mainGuid);
        }else {
            WaitDialog.dismiss();
            FullScreenDialog.show(activity, R.layout.v_view_operate, new FullScreenDialog.OnBindView() {
                @Override
                public void onBind(FullScreenDialog dialog, View rootView) {
                    rootView.findViewById(R.id.dialog_l_tijiao_qianfa).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.dialog_l_person).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.view1).setVisibility(View.GONE);
                    rootView.findViewById(R.id.view2).setVisibility(View.VISIBLE);
                    dialog_shenheren = rootView.findViewById(R.id.dialog_shenheren);
                    TextView textView = rootView.findViewById(R.id.dialog_shenheren_title);
                    textView.setText("审核人(选填):");
                    dialog_shenheren.setOnClickListener(new CensorPersonClickListener());

                    rootView.findViewById(R.id.dialog_sure).setOnClickListener(new SubmitClickListener());
                }
            }).setCancelButton("取消").setTitle("提交");
        }
    }

    @Override
    public void getNewsTargetSuccess(TelevisonNewsTargetInfo info) {
        // Both lists are cleared first, so a missing or empty list in the reply leaves that side
        // empty.
        tvTargetListBeans.clear();
        creTargetListBeans.clear();
        if (info != null && info.getData() != null && info.getData().getTvTargetList() != null && info.getData().getTvTargetList().size() != 0) {
            tvTargetListBeans.addAll(info.getData().getTvTargetList());
        }
        if (info != null && info.getData() != null && info.getData().getCreTargetList() != null && info.getData().getCreTargetList().size() != 0) {
            creTargetListBeans.addAll(info.getData().getCreTargetList());
        }

        qianfa();
    }

    @Override
    public void getNewsTargetFail(String msg) {
        WaitDialog.fail(activity, msg);
    }

    /**
     * Decides between refusing, submitting directly, or showing the target dialog. Example: state
     * 4 with no targets gets the configure-targets failure. State 1 with cstIsNominator 0 and no
     * targets submits without a dialog. State 1 with two targets shows the dialog.
     */
    private void qianfa(){
        if ((tvTextState!=1&&tvTextState!=3)&&tvTargetListBeans.size()==0&&creTargetListBeans.size()==0){
            WaitDialog.fail(activity, "请先配置签发目标");
            return;
        }
        if ((tvTextState==1||tvTextState==3)&&cstIsNominator==0&&tvTargetListBeans.size()==0&&creTargetListBeans.size()==0){
            operateApi.submit(new ArrayList<String>(),"","",mainGuid);
            return;
        }

        WaitDialog.dismiss();
        // TV targets come first, then the other targets; each becomes a MoldInfo holding name and
        // id.
        ArrayList<MoldInfo> moldInfos = new ArrayList<>();
        if (tvTargetListBeans.size()!=0){
            for (TelevisonNewsTargetInfo.DataBean.TvTargetListBean tvTargetListBean : tvTargetListBeans) {
                MoldInfo moldInfo = new MoldInfo();
                moldInfo.setName(tvTargetListBean.getTvTargetName());
                moldInfo.setId(tvTargetListBean.getTvTargetGuid());
                moldInfos.add(moldInfo);
            }
        }

        if (creTargetListBeans.size()!=0){
            for (TelevisonNewsTargetInfo.DataBean.CreTargetListBean creTargetListBean : creTargetListBeans) {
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
                // The reviewer picker is shown only in states 1 and 3, and only when the strategy
                // names a nominator.
                if (cstIsNominator!=0&&(tvTextState==1||tvTextState==3)) {
                    rootView.findViewById(R.id.dialog_l_person).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.view1).setVisibility(View.GONE);
                    rootView.findViewById(R.id.view2).setVisibility(View.VISIBLE);
                    dialog_shenheren = rootView.findViewById(R.id.dialog_shenheren);
                    TextView textView = rootView.findViewById(R.id.dialog_shenheren_title);
                    textView.setText("审核人(选填):");

                    dialog_shenheren.setOnClickListener(new CensorPersonClickListener());
                }

                // The list is shown only when there are targets. A tap flips the item's checked
                // flag and redraws the list.
                if (moldInfos.size()!=0) {
                    RecyclerView recycler = rootView.findViewById(R.id.dialog_recycler);
                    recycler.setLayoutManager(new LinearLayoutManager(activity));
                    TelevisionSystemAdapter adapter = new TelevisionSystemAdapter(activity, moldInfos);
                    recycler.setAdapter(adapter);
                    adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<MoldInfo>() {
                        @Override
                        public void onItemClick(ViewGroup parent, View itemView, MoldInfo item, int position) {
                            item.setChecked(!item.isChecked());
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public boolean onItemLongClick(ViewGroup parent, View itemView, MoldInfo item, int position) {
                            return false;
                        }
                    });
                }


                rootView.findViewById(R.id.dialog_sure).setOnClickListener(new QianfaSureClickListener(dialog, moldInfos));
            }
        }).setCancelButton("取消").setTitle("签发");
    }

    @Override
    public void getNewsTargetInfo(GetTelevisionManuscriptNewsTargetInfo info) {
        // The SHENHE chain continues once the attached targets arrive.
        targetInfo = info;
        shenhe();
    }

    private void shenhe(){
        WaitDialog.dismiss();
        FullScreenDialog.show(activity, R.layout.v_view_operate, new FullScreenDialog.OnBindView() {
            @Override
            public void onBind(FullScreenDialog dialog, View rootView) {
                rootView.findViewById(R.id.dialog_l_shenhe).setVisibility(View.VISIBLE);
                EditText dialog_yijian = rootView.findViewById(R.id.dialog_yijian);
                TextView view = rootView.findViewById(R.id.dialog_qfmb);
                StringBuilder builder = new StringBuilder();
                // The HTML built here holds a label, then each target name followed by a line
                // break and five &emsp; entities, which indent the next name. It falls back to a
                // fixed text when there are none, and Html.fromHtml renders it.
                builder.append("<font color='black'>签发目标：</font>");
                if (targetInfo!=null&&targetInfo.getData()!=null&&targetInfo.getData().getList()!=null&&targetInfo.getData().getList().size()!=0){
                    for (GetTelevisionManuscriptNewsTargetInfo.DataBean.ListBean listBean : targetInfo.getData().getList()) {
                        builder.append(listBean.getManuscriptTargetName());
                        builder.append("<br>&emsp;&emsp;&emsp;&emsp;&emsp;");
                    }
                }else {
                    builder.append("未选择");
                }
                view.setText(Html.fromHtml(builder.toString()));

                // The optional reviewer picker appears only when the strategy names a nominator.
                if (cstIsNominator!=0) {
                    rootView.findViewById(R.id.dialog_l_person).setVisibility(View.VISIBLE);
                    dialog_shenheren = rootView.findViewById(R.id.dialog_shenheren);
                    dialog_shenheren.setOnClickListener(new CensorPersonClickListener());
                }

                // Pass and reject both call audit with the trimmed opinion text and the reviewer;
                // they differ only in the code, 2 for pass and 3 for reject.
                rootView.findViewById(R.id.dialog_pass).setOnClickListener(new ShenhePassClickListener(dialog_yijian, dialog));

                rootView.findViewById(R.id.dialog_back).setOnClickListener(new ShenheNoPassClickListener(dialog_yijian, dialog));
            }
        }).setCancelButton("取消").setTitle("审核意见");
    }

    @Override
    public void success(String msg) {
        // Common success callback: clears the wait dialog, shows the message, posts
        // UpdataVertEvent and closes the screen.
        WaitDialog.dismiss();
        ToastUtils.showToastInCenter(activity, msg);
        EventBus.getDefault().post(new UpdataVertEvent());
        finish();
    }

    @Override
    public void fail(String msg) {
        WaitDialog.fail(this,msg);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The picker returns a list under "mold", and only its first item is used; an empty or
        // missing list clears the reviewer.
        if (requestCode== SHENHEREN_CODE&&resultCode== Activity.RESULT_OK&&data!=null){

            ArrayList<MoldInfo> moldInfos = data.getParcelableArrayListExtra("mold");
            if (moldInfos!=null&&moldInfos.size()!=0){
                shenherenMoldInfo = moldInfos.get(0);
                dialog_shenheren.setText(moldInfos.get(0).getName());
            }else {
                shenherenMoldInfo = null;
                dialog_shenheren.setText("");
            }

        }else if (requestCode == SHARE_CODE && resultCode == Activity.RESULT_OK) {
            ToastUtils.showToastInCenter(activity, "分享成功");
        } else if (requestCode == MARK_CODE && resultCode == Activity.RESULT_OK && data != null) {
            String html = data.getStringExtra("result");
            if (detailInfo!=null&&detailInfo.getData()!=null) {
                TelevisionManuscriptDetailInfo.DataBean bean = detailInfo.getData();
                bean.setTvContentH5(html);
                detailInfo.setData(bean);
                matterFragment.init(detailInfo);

                isEdit=true;
                isChange=true;
                matterFragment.editOrPreview(false);
                infoFragment.editOrPreview(false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With changes, a one-item bottom menu must be chosen before the screen finishes; nothing
        // is saved on that path.
        if (isChange) {
            String[] titles = {"退出编辑"};
            BottomMenu.show(activity, titles, new OnBottomMenuItemClickListener() {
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
    protected void onDestroy() {
        super.onDestroy();
        // mainGuid is still null here when the screen was opened without a GUID and nothing was
        // saved.
        operateApi.lockOrUnlock(mainGuid,false);
        operateApi.lockOrUnlock(mainGuid,true,false);
    }

    /**
     * Opens the reviewer picker for the TV_AUDIT privilege, the current column and the GUID,
     * passing the current choice under "mold". The answer comes back under SHENHEREN_CODE.
     */
    class CensorPersonClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            startActivityForResult(new Intent(activity, TelevisionCensorPersonActivity.class)
                    .putExtra("privilegeCode","TV_AUDIT")
                    .putExtra("mainGuid", mainGuid)
                    .putExtra("columnId", infoFragment.mainColumnId)
                    .putExtra("mold", shenherenMoldInfo), SHENHEREN_CODE);
        }
    }

    class SubmitClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            WaitDialog.show(activity, "加载中...");
            // Submits with an empty target list and the chosen reviewer, or empty strings when
            // none is chosen. The dialog is not dismissed here.
            operateApi.submit(new ArrayList<>(), shenherenMoldInfo==null?"":shenherenMoldInfo.getId(),shenherenMoldInfo!=null?shenherenMoldInfo.getName():"", mainGuid);
        }
    }

    /**
     * Collects the checked targets. States 1 and 3 submit them with the reviewer; any other state
     * sends them through batch with a one-element GUID list. Example: in state 4 the user checks
     * only the second of three targets, id t2, so batch([t2], [mainGuid]) is called.
     */
    class QianfaSureClickListener implements View.OnClickListener{
        private FullScreenDialog dialog;
        private ArrayList<MoldInfo> moldInfos;

        public QianfaSureClickListener(FullScreenDialog dialog, ArrayList<MoldInfo> moldInfos) {
            this.dialog = dialog;
            this.moldInfos = moldInfos;
        }

        @Override
        public void onClick(View v) {
            if (tvTextState==1||tvTextState==3){
                ArrayList<String> billids = new ArrayList<>();
                if (moldInfos.size() != 0) {
                    for (MoldInfo moldInfo : moldInfos) {
                        if (moldInfo.isChecked()) {
                            billids.add(moldInfo.getId());
                        }
                    }
                }
                WaitDialog.show(activity, "加载中...");
                operateApi.submit(billids, shenherenMoldInfo==null?"":shenherenMoldInfo.getId(),shenherenMoldInfo!=null?shenherenMoldInfo.getName():"", mainGuid);
            }else {
                ArrayList<String> billids = new ArrayList<>();
                for (MoldInfo moldInfo : moldInfos) {
                    if (moldInfo.isChecked()) {
                        billids.add(moldInfo.getId());
                    }
                }
                ArrayList<String> guids = new ArrayList<>();
                guids.add(mainGuid);
                WaitDialog.show(activity, "加载中...");
                operateApi.batch(billids, guids);
            }

            dialog.doDismiss();
        }
    }

    /**
     * Sends the audit with code 2 and the trimmed opinion, then closes the dialog; the reply comes
     * through success or fail.
     */
    class ShenhePassClickListener implements View.OnClickListener{
        private EditText dialog_yijian;
        private FullScreenDialog dialog;

        public ShenhePassClickListener(EditText dialog_yijian, FullScreenDialog dialog) {
            this.dialog_yijian = dialog_yijian;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            operateApi.audit(mainGuid,2,dialog_yijian.getText().toString().trim(),shenherenMoldInfo==null?"":shenherenMoldInfo.getId(),shenherenMoldInfo==null?"":shenherenMoldInfo.getName());
            dialog.doDismiss();
        }
    }

    /**
     * Same as the pass listener but sends code 3.
     */
    class ShenheNoPassClickListener implements View.OnClickListener{
        private EditText dialog_yijian;
        private FullScreenDialog dialog;

        public ShenheNoPassClickListener(EditText dialog_yijian, FullScreenDialog dialog) {
            this.dialog_yijian = dialog_yijian;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            operateApi.audit(mainGuid,3,dialog_yijian.getText().toString().trim(),shenherenMoldInfo==null?"":shenherenMoldInfo.getId(),shenherenMoldInfo==null?"":shenherenMoldInfo.getName());
            dialog.doDismiss();
        }
    }

    /**
     * Only used from detailSuccess for state 4 with TV_EDIT_ALL; the reply arrives in isWrite.
     */
    TelevisionCheckManuscriptWriteApi mCheckManuscriptWriteApi;
}
