/*
 * Hosts the screen for creating a broadcast manuscript or working on an existing one, with a body
 * fragment and an info fragment paged under two tabs. A guid extra opens an existing manuscript in
 * preview: its detail, review records and revoke eligibility are fetched, and the detail callback
 * chains into an audit check and then a lock request. The more button builds a popup menu whose
 * items depend on the shared flags isChange, isEdit, isLock, isCanAudit and tvTextState. Save and
 * the three workflow actions run through operate, save, the review strategy and an action dialog,
 * and a success callback posts an update event and closes.
 */
package com.dy.vertiness.broadcasts.ui.modify.activity;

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
import com.dy.vertiness.broadcasts.ui.censorperson.activity.BroadcastsCensorPersonActivity;
import com.dy.vertiness.broadcasts.ui.modify.adapter.BroadcastsSystemAdapter;
import com.dy.vertiness.broadcasts.ui.modify.api.BroadcastsCensorDetailOpitionApi;
import com.dy.vertiness.broadcasts.ui.modify.api.BroadcastsCensorStrategyApi;
import com.dy.vertiness.broadcasts.ui.modify.api.BroadcastsDetailManuscriptApi;
import com.dy.vertiness.broadcasts.ui.modify.api.BroadcastsIsRevokeApi;
import com.dy.vertiness.broadcasts.ui.modify.api.BroadcastsLockOrUnlockApi;
import com.dy.vertiness.broadcasts.ui.modify.api.BroadcastsManuscriptIsAuditApi;
import com.dy.vertiness.broadcasts.ui.modify.api.BroadcastsNewsTargetApi;
import com.dy.vertiness.broadcasts.ui.modify.api.BroadcastsOperateApi;
import com.dy.vertiness.broadcasts.ui.modify.api.BroadcastsSaveNewsManuscriptApi;
import com.dy.vertiness.broadcasts.ui.modify.api.BroadcastsUnlockAndGrapApi;
import com.dy.vertiness.broadcasts.ui.modify.api.GetBroadcastsManuscriptNewsTargetApi;
import com.dy.vertiness.broadcasts.ui.modify.api.GetBroadcastsTodayManuscriptApi;
import com.dy.vertiness.broadcasts.ui.modify.fragment.BroadcastsInfoFragment;
import com.dy.vertiness.broadcasts.ui.modify.fragment.BroadcastsMatterFragment;
import com.dy.vertiness.broadcasts.ui.modify.info.BroadcastsCensorStrategyInfo;
import com.dy.vertiness.broadcasts.ui.modify.info.BroadcastsManuscriptDetailInfo;
import com.dy.vertiness.broadcasts.ui.modify.info.BroadcastsManuscriptSaveInfo;
import com.dy.vertiness.broadcasts.ui.modify.info.BroadcastsManuscriptSaveReq;
import com.dy.vertiness.broadcasts.ui.modify.info.BroadcastsNewsTargetInfo;
import com.dy.vertiness.broadcasts.ui.modify.info.GetBroadcastsManuscriptNewsTargetInfo;
import com.dy.vertiness.broadcasts.ui.modify.listener.BroadcastsCensorStategyListener;
import com.dy.vertiness.broadcasts.ui.modify.listener.BroadcastsDetailManuscriptListener;
import com.dy.vertiness.broadcasts.ui.modify.listener.BroadcastsIsRevokeListener;
import com.dy.vertiness.broadcasts.ui.modify.listener.BroadcastsManuscriptIsAuditListener;
import com.dy.vertiness.broadcasts.ui.modify.listener.BroadcastsNewsTargetListener;
import com.dy.vertiness.broadcasts.ui.modify.listener.BroadcastsSaveNewsManuscriptListener;
import com.dy.vertiness.broadcasts.ui.modify.listener.GetBroadcastsManuscriptNewsTargetListener;
import com.dy.vertiness.broadcasts.ui.modify.listener.GetBroadcastsTodayManuscriptListener;
import com.dy.vertiness.broadcasts.util.BroadcastsDataUtil;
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

/**
 * The activity implements the API listener interfaces itself, so each Api object built in onCreate
 * reports back into the callback methods below. A save or workflow action is therefore a chain of
 * callbacks, not sequential code. The field type carries the chosen action across those callbacks.
 */
public class BroadcastsModifyActivity extends BaseActivity implements View.OnClickListener,
        BroadcastsDetailManuscriptListener, CensorDetailOpitionListener,
        BroadcastsManuscriptIsAuditListener, GetBroadcastsTodayManuscriptListener,
        BroadcastsSaveNewsManuscriptListener, BasicListener, GetBroadcastsManuscriptNewsTargetListener,
        BroadcastsCensorStategyListener, BroadcastsNewsTargetListener,BroadcastsIsRevokeListener,
        LockOrUnLockListener,UnLockAndGrapListener {

    /**
     * Intent extra key for the manuscript id. A non-empty value opens an existing manuscript in
     * preview, and a missing or empty value starts a new one in edit mode.
     */
    public static final String GUID = "guid";
    /**
     * Intent extra key for a parcelable that is forwarded to both fragments under the same key
     * when present.
     */
    public static final String TRANSMITINFO = "TransmitInfo";
    /**
     * Stays empty for a new manuscript until a save reply supplies the server id. detailSuccess
     * and saveManuscriptSusscese both overwrite it, and every later request, picker intent and
     * one-element id array uses the current value.
     */
    public String mainGuid;//guid
    /**
     * Self reference used inside the anonymous listeners, where this would mean the listener
     * object.
     */
    BroadcastsModifyActivity activity;
    public ImageView more;
    private ImageView add;
    private TransmitInfo transmitInfo;
    BroadcastsMatterFragment matterFragment;
    BroadcastsInfoFragment infoFragment;
    private BroadcastsManuscriptDetailInfo detailInfo;
    /**
     * HTML last read from the rich editor inside operate. save sends it both raw and stripped to
     * plain text, so save must only run after that editor callback has set it.
     */
    private String html;
    /**
     * Request codes used to tell results apart in onActivityResult. The values 1111, 2222 and 3333
     * must stay distinct.
     */
    private final int SHARE_CODE = 3333;
    /**
     * A nonzero value makes the tijiao, qianfa and shenhe dialogs show a reviewer picker. It is
     * reset to 0 at each strategy reply and read only from the first strategy entry.
     */
    private int cstIsNominator;//是否可以点名审核人
    BroadcastsDetailManuscriptApi detailManuscriptApi;
    BroadcastsManuscriptIsAuditApi isAuditApi;
    BroadcastsLockOrUnlockApi lockOrUnlockApi;
    BroadcastsUnlockAndGrapApi unlockAndGrapApi;
    /**
     * True while the user edits. It decides whether operate reads the live editor or the loaded
     * detail, and whether back asks before leaving. This class sets it to true in several places
     * and never sets it back to false.
     */
    private boolean isChange;//是否改变
    /**
     * State code of the manuscript, taken from the detail or from the save reply. The menu and
     * qianfa test it against 1, 2, 3 and 4, and the code's own notes call 2 the pending-review
     * state.
     */
    private int tvTextState;//稿件状态
    /**
     * Selects the edit-mode branch of the popup menu. Preview clears it, while bianji and a
     * version result set it.
     */
    private boolean isEdit;//是否进入修改页面
    BroadcastsOperateApi operateApi;
    GetBroadcastsTodayManuscriptApi getBroadcastsTodayManuscriptApi;
    BroadcastsSaveNewsManuscriptApi saveNewsManuscriptApi;
    private final int SHENHEREN_CODE = 1111;
    BroadcastsNewsTargetApi newsTargetApi;
    /**
     * Both target lists are cleared and refilled on every news-target reply, so targets from an
     * earlier request never carry over into qianfa.
     */
    private ArrayList<BroadcastsNewsTargetInfo.DataBean.TvTargetListBean> tvTargetListBeans = new ArrayList<>();
    private ArrayList<BroadcastsNewsTargetInfo.DataBean.CreTargetListBean> creTargetListBeans = new ArrayList<>();
    BroadcastsCensorStrategyApi censorStrategyApi;
    /**
     * Reviewer text view of the operate dialog bound most recently. onActivityResult writes the
     * chosen name into it, so it is only assigned once a dialog with the picker has been shown.
     */
    TextView dialog_shenheren;
    /**
     * Reviewer chosen in the picker. Null sends an empty id and an empty name. It is cleared at
     * each strategy reply, so a pick from an earlier dialog is not reused.
     */
    private MoldInfo shenherenMoldInfo;
    GetBroadcastsManuscriptNewsTargetApi getBroadcastsManuscriptNewsTargetApi;
    private GetBroadcastsManuscriptNewsTargetInfo targetInfo;
    /**
     * Action currently in progress. It survives the asynchronous steps, and saveManuscriptSusscese
     * and getCensorStategySuccess branch on it.
     */
    private TYPE_OPERATE type;
    /**
     * Result of the audit check. It gates the shenhe menu item and lets isEditPrivilege skip the
     * column check.
     */
    private boolean isCanAudit;
    private final int MARK_CODE = 2222;
    /**
     * Stored from the revoke check. chehui appears only when it is true, the state is 2 and the
     * current user created the manuscript.
     */
    private boolean isRevokeManuscript;
    BroadcastsIsRevokeApi isRevokeApi;
    BroadcastsCensorDetailOpitionApi opitionApi;
    private CensorDetailOpitionInfo opitionInfo;
    private SlidingTabLayout tabLayout;
    private ImageView back;
    private ViewPager vp;
    /**
     * Takes the success flag of the last lock request. showPopu treats true as locked and offers
     * only history, share and suo. A successful unLock clears it.
     */
    boolean isLock;
    /**
     * Kept so that any click can dismiss the menu before acting.
     */
    private PopupWindow popupWindow;
    /**
     * Compared with the current user wherever TV_EDIT_OWNER is enough. The first SAVE of a new
     * manuscript fills it with the current user.
     */
    private String mainCreateUserId;//创建人guid;
    /**
     * Fixed in onCreate. It sets the fragments' initial preview flag and whether finish suppresses
     * the exit animation.
     */
    private boolean isFromDetail;//是否从详情进入修改页面
    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_main2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            mainGuid = getIntent().getStringExtra(GUID);
            transmitInfo = getIntent().getParcelableExtra(TRANSMITINFO);
        }
        // A non-empty guid means an existing manuscript opened in preview. Otherwise the screen
        // starts with isChange and isEdit set, so operate reads the live editor and back asks
        // before leaving.
        isFromDetail=!TextUtils.isEmpty(mainGuid);
        if(!isFromDetail) {
            isChange = true;
            isEdit = true;
            overridePendingTransition(R.anim.v_anim_no, R.anim.v_anim_no);//入场动画设置为无
        }

        activity = this;
        // Each Api gets this activity as its listener. They must all be built before the detail
        // requests at the end of onCreate are fired.
        newsTargetApi = new BroadcastsNewsTargetApi(this);
        censorStrategyApi = new BroadcastsCensorStrategyApi(this);
        getBroadcastsManuscriptNewsTargetApi = new GetBroadcastsManuscriptNewsTargetApi(this);
        operateApi = new BroadcastsOperateApi(this);
        saveNewsManuscriptApi = new BroadcastsSaveNewsManuscriptApi(this);
        getBroadcastsTodayManuscriptApi = new GetBroadcastsTodayManuscriptApi(this);
        detailManuscriptApi = new BroadcastsDetailManuscriptApi(this);
        opitionApi = new BroadcastsCensorDetailOpitionApi(this);
        isAuditApi = new BroadcastsManuscriptIsAuditApi(this);
        isRevokeApi=new BroadcastsIsRevokeApi(this);
        lockOrUnlockApi=new BroadcastsLockOrUnlockApi(this);
        unlockAndGrapApi=new BroadcastsUnlockAndGrapApi(this);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        tabLayout = findViewById(R.id.tab_layout);
        more = findViewById(R.id.more);
        more.setVisibility(View.VISIBLE);
        add = findViewById(R.id.add);
        more.setOnClickListener(this);
        add.setOnClickListener(this);
        vp = findViewById(R.id.vp);
        // The titles pair by index with the fragments list: body first, then info.
        String[] mTitles = {"正文", "信息"};
        List<Fragment> fragments = new ArrayList<>();
        matterFragment = new BroadcastsMatterFragment();
        Bundle matterBundle = new Bundle();
        // Both fragments start read-only when an existing manuscript is being loaded.
        matterBundle.putBoolean("preview",isFromDetail);
        if(transmitInfo!=null)matterBundle.putParcelable("TransmitInfo",transmitInfo);
        matterFragment.setArguments(matterBundle);
        fragments.add(matterFragment);
        infoFragment = new BroadcastsInfoFragment();
        Bundle infoBundle = new Bundle();
        infoBundle.putBoolean("preview",isFromDetail);
        if(transmitInfo!=null)infoBundle.putParcelable("TransmitInfo",transmitInfo);
        infoFragment.setArguments(infoBundle);
        fragments.add(infoFragment);
        BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(getSupportFragmentManager(), fragments, mTitles);
        vp.setAdapter(adapter);
        tabLayout.setViewPager(vp);
        // Keeps both pages alive, because operate and save read views of both fragments whichever
        // tab is visible.
        vp.setOffscreenPageLimit(2);
        // The three requests run side by side. The wait dialog is closed later on the lock or
        // permission path reached from detailSuccess or isAudit, or by detailFail.
        if (!TextUtils.isEmpty(mainGuid)) {
            WaitDialog.show(this, "加载详情...");
            detailManuscriptApi.detail(mainGuid);//获取详情
            opitionApi.getCensorDetailOpition(mainGuid);//审核记录
            isRevokeApi.isRevokeManuscript(mainGuid);//是否可撤回
        }

    }

    /**
     * Only stores the result, which takes effect the next time showPopu builds the menu.
     */
    @Override
    public void isRevokeManuscript(boolean isRevokeManuscript) {
        this.isRevokeManuscript=isRevokeManuscript;
    }

    @Override
    public void finish() {
        // Hides the soft keyboard before closing. For a new manuscript the exit uses the same
        // no-animation transition as the entry.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
        if(!isFromDetail) overridePendingTransition(R.anim.v_anim_no, R.anim.v_anim_no);
    }

    @Override
    public void onClick(View view) {
        // The toolbar buttons and every popup item share this handler, so an open popup is closed
        // before any action runs.
        if(popupWindow!=null&&popupWindow.isShowing())popupWindow.dismiss();
        int id = view.getId();
        if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.more) {
            showPopu();
        } else if (id == R.id.yulan) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
            // Preview clears isEdit so the next menu uses a non-edit branch. isChange stays true,
            // so operate still reads the live editor.
            isEdit = false;
            matterFragment.editOrPreview(true);
            infoFragment.editOrPreview(true);
        } else if (id == R.id.bianji) {
            // Editing sets isChange, which makes back ask for confirmation and makes operate read
            // the fragments instead of the loaded detail.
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
        } else if (id == R.id.shenhe) {
            operate(TYPE_OPERATE.SHENHE);
        }else if(id==R.id.shenhelishi){
            // Passes the stored review records. The menu only offers this item once they have
            // arrived.
            startActivity(new Intent(this, ShenheLishiActivity.class).putExtra("opition",opitionInfo));
        }else if(id==R.id.fenxiang){
            // Sharing needs loaded detail with non-empty HTML content. Otherwise a toast is shown
            // and nothing is started.
            if(detailInfo==null||detailInfo.getData()==null||TextUtils.isEmpty(detailInfo.getData().getTvContentH5())) {
                ToastUtils.showToastInCenter(activity,"内容为空不可分享");
                return;
            }
            // The attachment carries the id, title, creator, creation time and base URL from the
            // loaded detail, with empty content. The result comes back under SHARE_CODE.
            DefaultCustomAttachment defaultCustomAttachment = new DefaultCustomAttachment();
            defaultCustomAttachment.setCustomType(12);
            defaultCustomAttachment.setWorkId(mainGuid);
            defaultCustomAttachment.setTitle(detailInfo.getData().getMainHeader());
            defaultCustomAttachment.setContent("");
            defaultCustomAttachment.setWorkBaseUrl(BroadcastsDataUtil.getUrl());
            defaultCustomAttachment.setTime(detailInfo.getData().getMainCreateTime());
            defaultCustomAttachment.setName(detailInfo.getData().getMainCreateUserName());
            defaultCustomAttachment.setWorkType(8);
            Intent intent = new Intent();
            // The share screen is started through an implicit action string, so whichever activity
            // is registered for that action handles it.
            intent.setAction("multi.activity.ShareBaseActivity.action");
            intent.putExtra("attachment", defaultCustomAttachment);
            startActivityForResult(intent, SHARE_CODE);
        }else if(id==R.id.shanchu){
            // A getMainIsDeleted value of 0 selects permanent deletion, matching the menu branch
            // that offers huifu. Any other value, or missing detail, takes the plain delete path.
            if(detailInfo!=null&&detailInfo.getData()!=null&&detailInfo.getData().getMainIsDeleted()==0) {
                MessageDialog.show(BroadcastsModifyActivity.this, "提示", "彻底删除后无法恢复,确定删除?", "删除", "取消").setOkButton(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                        // The id is sent as a one-element JSON array. For example, guid abc
                        // becomes ["abc"]. The same form is used for delete and restore.
                        operateApi.deleteManuscriptReal("[\"" + mainGuid + "\"]");
                        return false;
                    }
                }).setButtonOrientation(LinearLayout.HORIZONTAL);
            }else{
                MessageDialog.show(BroadcastsModifyActivity.this, "提示", "是否删除此稿件?", "删除", "取消").setOkButton(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                        operateApi.deleteManuscript("[\""+mainGuid+"\"]");//删除
                        return false;
                    }
                }).setButtonOrientation(LinearLayout.HORIZONTAL);
            }
        }else if(id==R.id.huifu){
            MessageDialog.show(BroadcastsModifyActivity.this, "提示", "是否还原此稿件?", "还原", "取消").setOkButton(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                    operateApi.restoreManuscript("[\""+mainGuid+"\"]");//还原
                    return false;
                }
            }).setButtonOrientation(LinearLayout.HORIZONTAL);

        }else if (id == R.id.chehui) {
            MessageDialog.show(BroadcastsModifyActivity.this, "提示", "是否撤回?", "撤回", "取消").setOkButton(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                    operateApi.revokeManuscriptMain(mainGuid);//撤回
                    return false;
                }
            }).setButtonOrientation(LinearLayout.HORIZONTAL);
        }else if(id==R.id.suo){
            // Each tap sends a fresh random UUID along with the fixed string news.tvedit. The
            // outcome arrives in unLock.
            unlockAndGrapApi.unlockAndGrap(mainGuid, UUID.randomUUID().toString(),"news.tvedit");//解锁并加锁
        }else if(id==R.id.banben){
            // The version screen gets the id, the base URL and the current edit privilege. A
            // result under MARK_CODE brings back replacement HTML.
            startActivityForResult(new Intent(this,VersionManagementActivity.class).putExtra("guid",mainGuid).putExtra("url", BroadcastsDataUtil.getBaseUrl()).putExtra("roll",isEditPrivilege()),MARK_CODE);
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    //发布操作
    private void operate(TYPE_OPERATE type) {
        // The type is stored first because every later callback in the chain branches on it. There
        // are two paths. If isChange is false, the data is validated from the loaded detail and
        // the workflow actions go straight to the review strategy without saving. Otherwise the
        // editor HTML is fetched and validated from the fragments, and then saved.
        this.type=type;
        if(!isChange){//非编辑模式进入保存
            // Nothing happens when no detail has loaded yet.
            if(detailInfo!=null&&detailInfo.getData()!=null){
                //判断输入信息合法性
                if (TextUtils.isEmpty(detailInfo.getData().getMainHeader().trim())) {
                    ToastUtils.showToastInCenter(activity, "请输入标题");
                    return;
                }
                if (TextUtils.isEmpty(detailInfo.getData().getMainColumnId())) {
                    ToastUtils.showToastInCenter(activity, "请选择栏目");
                    return;
                }
                if(!TextUtils.isEmpty(detailInfo.getData().getTvContentH5())){
                    String html = detailInfo.getData().getTvContentH5();
                    // Blank editor markup is removed so that content made only of empty paragraphs
                    // and non-breaking spaces counts as empty. Example: "<p><br></p>&nbsp;"
                    // becomes "" and gets the content prompt.
                    html = html.replace("<p><br></p>", "").replace("&nbsp;", "").trim();
                    if(!TextUtils.isEmpty(html)) {
                        // request stays empty when the privilege map is null, lacks the column or
                        // maps it to null. Every contains check below then fails, and the action
                        // is refused.
                        String request = "";
                        if (BroadcastsDataUtil.getTManuscriptPrivilege() != null && BroadcastsDataUtil.getTManuscriptPrivilege().containsKey(detailInfo.getData().getMainColumnId())) {
                            if (BroadcastsDataUtil.getTManuscriptPrivilege().get(detailInfo.getData().getMainColumnId()) != null) {
                                request = BroadcastsDataUtil.getTManuscriptPrivilege().get(detailInfo.getData().getMainColumnId());
                            }
                        }
                        // Each workflow action needs its own privilege code in the column's
                        // privilege string: TIJIAO needs TV_COMMIT, QIANFA needs TV_DISTRIBUTE and
                        // SHENHE needs TV_AUDIT.
                        if (type == TYPE_OPERATE.TIJIAO) {
                            if (!request.contains("TV_COMMIT")) {
                                ToastUtils.showToastInCenter(this, "您没有该栏目提交稿件的权限!");
                                return;
                            }
                        } else if (type == TYPE_OPERATE.QIANFA) {
                            if (!request.contains("TV_DISTRIBUTE")) {
                                ToastUtils.showToastInCenter(this, "您没有该栏目签发稿件的权限!");
                                return;
                            }
                        }else if(type == TYPE_OPERATE.SHENHE){
                            if (!request.contains("TV_AUDIT")) {
                                ToastUtils.showToastInCenter(this, "您没有该栏目审核稿件的权限!");
                                return;
                            }
                        }
                        // For the three workflow actions the wait dialog stays up until the
                        // strategy reply arrives in getCensorStategySuccess.
                        WaitDialog.show(activity, "加载中...");
                        if(type == TYPE_OPERATE.TIJIAO||type == TYPE_OPERATE.QIANFA||type == TYPE_OPERATE.SHENHE)censorStrategyApi.getCensorStrategy(mainGuid);//审核策略
                        return;
                    }
                }
                // Reached when the loaded content is empty, or when nothing is left after the
                // blank markup is stripped.
                ToastUtils.showToastInCenter(activity, "请输入正文内容");
            }
            return;
        }
        // getHtml is asynchronous. All validation and the save happen inside its callback, which
        // is why the HTML is stored on the activity for save to read.
        matterFragment.summer.getHtml(new SummerEdit.GetHtmlListener() {
            @Override
            public void getHtml(final String html) {
                activity.html = html;
                //判断输入信息合法性
                if (TextUtils.isEmpty(matterFragment.biaoti.getText().toString().trim())) {
                    ToastUtils.showToastInCenter(activity, "请输入标题");
                    return;
                }
                // SAVE may leave out both the column and the body. Only the workflow actions
                // require them.
                if (type != TYPE_OPERATE.SAVE &&  TextUtils.isEmpty(infoFragment.mainColumnId)) {
                    ToastUtils.showToastInCenter(activity, "请选择栏目");
                    return;
                }
                // Uses the same blank-markup stripping as the loaded-detail path, so a body made
                // only of empty paragraphs is rejected.
                if (type != TYPE_OPERATE.SAVE &&  (TextUtils.isEmpty(html)||TextUtils.isEmpty(html.replace("<p><br></p>","").replace("&nbsp;","").trim()))) {
                    ToastUtils.showToastInCenter(activity, "请输入正文内容");
                    return;
                }
                String request="";
                if(BroadcastsDataUtil.getTManuscriptPrivilege()!=null&&BroadcastsDataUtil.getTManuscriptPrivilege().containsKey(infoFragment.mainColumnId)){
                    if(BroadcastsDataUtil.getTManuscriptPrivilege().get(infoFragment.mainColumnId)!=null) {
                        request=BroadcastsDataUtil.getTManuscriptPrivilege().get(infoFragment.mainColumnId);
                    }
                }
                // For SAVE with a column chosen, the user needs TV_EDIT_ALL, or TV_EDIT_OWNER
                // while being the creator. A new manuscript takes the current user as its creator,
                // so TV_EDIT_OWNER alone is enough for it. A save without a column is not checked.
                if(type==TYPE_OPERATE.SAVE){
                    if (TextUtil.isEmpty(mainCreateUserId)) {
                        mainCreateUserId = BizInfos.getUserId();
                    }
                    if(!TextUtils.isEmpty(infoFragment.mainColumnId)) {
                        if((!request.contains("TV_EDIT_ALL"))&&!(BizInfos.getUserId().equals(mainCreateUserId)&&request.contains("TV_EDIT_OWNER"))){
                            ToastUtils.showToastInCenter(activity,"您没有该栏目编写稿件的权限!");
                            return;
                        }
                    }
                }else if(type==TYPE_OPERATE.TIJIAO){
                    if(!request.contains("TV_COMMIT")){
                        ToastUtils.showToastInCenter(activity,"您没有该栏目提交稿件的权限!");
                        return;
                    }
                } else if(type==TYPE_OPERATE.QIANFA){
                    if(!request.contains("TV_DISTRIBUTE")){
                        ToastUtils.showToastInCenter(activity,"您没有该栏目签发稿件的权限!");
                        return;
                    }
                }else if(type==TYPE_OPERATE.SHENHE){
                    if(!request.contains("TV_AUDIT")){
                        ToastUtils.showToastInCenter(activity,"您没有该栏目审核稿件的权限!");
                        return;
                    }
                }
                WaitDialog.show(activity, "加载中...");
                if (TextUtils.isEmpty(mainGuid)) {//新建稿件需要判重
                    // A new manuscript first checks for a same-titled manuscript today.
                    // getTodayManuscript calls save only when none exists.
                    getBroadcastsTodayManuscriptApi.getTodayManuscript(matterFragment.biaoti.getText().toString().trim());
                } else {
                    save();
                }
            }
        });
    }

    //保存
    private void save() {
        // Builds the save request from the current views of both fragments plus the stored HTML,
        // with isAuto set to 0 and an empty id for a new manuscript. The reply arrives in
        // saveManuscriptSusscese or saveManuscriptFail.
        BroadcastsManuscriptSaveReq req = new BroadcastsManuscriptSaveReq();
        req.setIsAuto(0);
        req.setMainColumnId(infoFragment.mainColumnId);
        req.setMainColumnName(infoFragment.mainColumnName);
        if (!TextUtils.isEmpty(mainGuid)){
            req.setMainGuid(mainGuid);
        }else{
            req.setMainGuid("");
        }
        req.setTvSubtitle(infoFragment.et_subtitle.getText().toString().trim());
        req.setTvType(infoFragment.tv_type.getText().toString());
        req.setMainHeader(matterFragment.biaoti.getText().toString().trim());
        req.setMainLastModifier(BizInfos.getUserId());
        req.setMainSummary(infoFragment.et_summary.getText().toString().trim());
        // The plain-text field is derived by stripping tags from the same HTML, so both fields
        // describe the same content.
        req.setMainTextContent(Html2TextUtil.StripHT(html));
        req.setTvContentH5(html);
        req.setTvLevel(infoFragment.tv_level.getText().toString());
        req.setMainFolderId(infoFragment.mainFolderId);
        req.setMainFolderName(infoFragment.mainFolderName);
        // One organisation code fills the outside reporter, source, sub-column and joined-reporter
        // fields. Every other code sends only the single reporter field.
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
        // A non-empty date text gets a midnight time appended. For example, D becomes "D
        // 00:00:00". An empty field sends an empty string.
        req.setTvEstimateTime(!TextUtils.isEmpty(infoFragment.tv_nibodate.getText().toString()) ? infoFragment.tv_nibodate.getText().toString() + " 00:00:00" : "");
        saveNewsManuscriptApi.saveManuscript(req);
    }

    /**
     * Stores the id, creator and state, and fills both fragments. It then decides editing rights.
     * State 2 waits for the audit check. A column present in the privilege map needs TV_EDIT_ALL,
     * or TV_EDIT_OWNER with the user as creator, before the lock is requested. Any other case
     * requests the lock directly. A denial only closes the wait dialog and shows a snackbar, so
     * isLock stays false.
     */
    @Override//详情
    public void detailSuccess(BroadcastsManuscriptDetailInfo detailInfo) {
        this.detailInfo = detailInfo;
        if (detailInfo != null && detailInfo.getData() != null) {
            this.mainGuid = detailInfo.getData().getMainGuid();
            mainCreateUserId=detailInfo.getData().getMainCreateUserId();
            tvTextState = detailInfo.getData().getTvTextState();
        }
        matterFragment.init(detailInfo);
        infoFragment.init(detailInfo);
        if (detailInfo != null && detailInfo.getData() != null && detailInfo.getData().getTvTextState() == 2) {//待审稿件需判断是否通过审核
            isAuditApi.isCanAudit(mainGuid);
        }else if(detailInfo != null && detailInfo.getData() != null &&!TextUtils.isEmpty(detailInfo.getData().getMainColumnId())
                &&BroadcastsDataUtil.getTManuscriptPrivilege().containsKey(detailInfo.getData().getMainColumnId())){//正常数据判断栏目编写权限
            String request = BroadcastsDataUtil.getTManuscriptPrivilege().get(detailInfo.getData().getMainColumnId());
            if((request!=null&&request.contains("TV_EDIT_ALL"))||(BizInfos.getUserId().equals(mainCreateUserId)&&request!=null&&request.contains("TV_EDIT_OWNER"))){
                lockOrUnlockApi.lockOrUnlock(mainGuid,true,true);//加锁
            }else{
                WaitDialog.dismiss(500);
                Snackbar.make(getWindow().getDecorView(), "该栏目您没有编辑权限，无法编辑", Snackbar.LENGTH_SHORT).show();
            }
        } else {
            lockOrUnlockApi.lockOrUnlock(mainGuid,true,true);//加锁
        }
    }

    /**
     * Nothing can be shown without the detail, so the screen closes after the message.
     */
    @Override
    public void detailFail(String msg) {
        WaitDialog.dismiss();
        ToastUtils.showToastInCenter(this, msg);
        finish();
    }


    /**
     * Closes the loading dialog left over from the detail chain. A message is shown only when the
     * lock call succeeded and returned one.
     */
    @Override//加锁或解锁
    public void lockOrUnlock(boolean success, String msg) {
        isLock=success;
        WaitDialog.dismiss(500);
        if(success&&msg!=null){
            Snackbar.make(getWindow().getDecorView(), msg, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Success clears isLock, so the next menu offers the edit actions again. Failure leaves the
     * flag unchanged.
     */
    @Override//解锁并获取加锁
    public void unLock(boolean success) {
        if(success){
            isLock=false;
            ToastUtils.showToastInCenter(this, "解锁成功");
        }else{
            ToastUtils.showToastInCenter(this, "解锁失败,请重新操作");
        }
    }



    /**
     * Requested only from detailSuccess for state 2. If the user cannot audit a state-2
     * manuscript, no lock is taken and a snackbar explains why. If the user can audit, the lock is
     * requested. The column-privilege branch covers a negative result outside state 2.
     */
    @Override//是否可以审核此稿件
    public void isAudit(boolean success) {
        isCanAudit=success;
        if(tvTextState==2&&(!isCanAudit)){//待审状态且不能审核不能编辑
            WaitDialog.dismiss(500);
            Snackbar.make(getWindow().getDecorView(), "该稿件当前不归您审核，您不能编写该稿件", Snackbar.LENGTH_SHORT).show();
        }else if(!isCanAudit&&(detailInfo != null && detailInfo.getData() != null &&!TextUtils.isEmpty(detailInfo.getData().getMainColumnId()))
                &&BroadcastsDataUtil.getTManuscriptPrivilege().containsKey(detailInfo.getData().getMainColumnId())){//不能审核时判断栏目编辑权限
            String request = BroadcastsDataUtil.getTManuscriptPrivilege().get(detailInfo.getData().getMainColumnId());
            if((request!=null&&request.contains("TV_EDIT_ALL"))||(BizInfos.getUserId().equals(mainCreateUserId)&&request!=null&&request.contains("TV_EDIT_OWNER"))){
                lockOrUnlockApi.lockOrUnlock(mainGuid,true,true);//加锁
            }else{
                WaitDialog.dismiss(500);
                Snackbar.make(getWindow().getDecorView(), "该栏目您没有编辑权限，无法编辑", Snackbar.LENGTH_SHORT).show();
            }
        }else{
            lockOrUnlockApi.lockOrUnlock(mainGuid,true,true);//加锁
        }
    }
    /**
     * Stored for the history item and the history screen, and also handed to the body fragment.
     */
    @Override
    public void getCensorDetailOpition(CensorDetailOpitionInfo info) {
        opitionInfo=info;
        matterFragment.opition(info);
    }
    /**
     * A duplicate is reported in the wait dialog without saving, so the unsaved edits stay on
     * screen.
     */
    @Override
    public void getTodayManuscript(boolean isExist) {
        if (isExist) {
            WaitDialog.fail(activity, "当天已有同名稿件");
        } else {
            save();
        }
    }

    //菜单栏
    private void showPopu() {
        // Inflates a fresh menu on every tap and wires all items to onClick before deciding
        // visibility. A manuscript with getMainIsDeleted 0 gets restore and permanent delete. Edit
        // mode gets preview, save and the state-gated actions. An existing manuscript in preview
        // depends on isLock. The last branch covers the remaining case.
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
        if(detailInfo!=null&&detailInfo.getData()!=null&&detailInfo.getData().getMainIsDeleted()==0){//删除项
            huifu.setVisibility(View.VISIBLE);
            shanchu.setText("彻底删除");
            shanchu.setVisibility(View.VISIBLE);
        }else if (isEdit) {//编辑模式
            yulan.setVisibility(View.VISIBLE);
            baocun.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mainGuid)) {
                // For an existing manuscript, tijiao appears outside states 2 and 4, qianfa
                // outside state 2, and shenhe only in state 2 when the audit check passed. For
                // example, state 4 shows qianfa but not tijiao.
                if (tvTextState != 2 &&tvTextState != 4) tijiao.setVisibility(View.VISIBLE);
                if (tvTextState != 2) qianfa.setVisibility(View.VISIBLE);
                if (tvTextState == 2&&isCanAudit) shenhe.setVisibility(View.VISIBLE);
                if (opitionInfo != null) shenhelishi.setVisibility(View.VISIBLE);
            } else {
                // A manuscript that has never been saved has no state yet, so both actions are
                // offered.
                tijiao.setVisibility(View.VISIBLE);
                qianfa.setVisibility(View.VISIBLE);
            }
        } else if (!TextUtils.isEmpty(mainGuid)) {
            if(isLock){//锁定状态，不可编辑
                if (opitionInfo != null) shenhelishi.setVisibility(View.VISIBLE);//审核历史
                fenxiang.setVisibility(View.VISIBLE);//分享
                suo.setVisibility(View.VISIBLE);//解锁并加锁
            }else {//非锁定状态
                if (tvTextState != 2 &&tvTextState != 4) tijiao.setVisibility(View.VISIBLE);
                if (tvTextState != 2) qianfa.setVisibility(View.VISIBLE);
                if (tvTextState == 2&&isCanAudit) shenhe.setVisibility(View.VISIBLE);
                // bianji follows isEditPrivilege, so a state-2 manuscript the user cannot audit
                // gets no edit item.
                if(isEditPrivilege()) bianji.setVisibility(View.VISIBLE);//编辑权限
                if (!isChange) {//非修改模式
                    banben.setVisibility(View.VISIBLE);//版本
                    fenxiang.setVisibility(View.VISIBLE);//分享
                    // Delete is offered only when getTvIsInbill is 0, and then only when there is
                    // no column, or the user holds TV_EDIT_ALL, or holds TV_EDIT_OWNER as the
                    // creator.
                    if (detailInfo!=null&&detailInfo.getData()!=null&&detailInfo.getData().getTvIsInbill()==0){
                        if(TextUtils.isEmpty(detailInfo.getData().getMainColumnId())){
                            shanchu.setVisibility(View.VISIBLE);
                        }else if(BroadcastsDataUtil.getTManuscriptPrivilege().containsKey(detailInfo.getData().getMainColumnId())){
                            if(BroadcastsDataUtil.getTManuscriptPrivilege().get(detailInfo.getData().getMainColumnId()).contains("TV_EDIT_ALL")||(BroadcastsDataUtil.getTManuscriptPrivilege().get(detailInfo.getData().getMainColumnId()).contains("TV_EDIT_OWNER")&&BizInfos.getUserId().equals(detailInfo.getData().getMainCreateUserId()))){
                                shanchu.setVisibility(View.VISIBLE);//删除
                            }
                        }
                    }
                    if(isRevokeManuscript&&tvTextState == 2&&BizInfos.getUserId().equals(mainCreateUserId)){//可撤回且自己创建
                        chehui.setVisibility(View.VISIBLE);
                    }
                } else {//编辑模式
                    baocun.setVisibility(View.VISIBLE);
                }
                if (opitionInfo != null) shenhelishi.setVisibility(View.VISIBLE);
            }
        } else {
            // Reached only when isEdit is false and there is no guid, for example after tapping
            // yulan on a manuscript that has never been saved.
            bianji.setVisibility(View.VISIBLE);
            tijiao.setVisibility(View.VISIBLE);
        }
        //隐藏签发
        qianfa.setVisibility(View.GONE);
        // Anchored below the more button and kept in the field so that onClick can dismiss it.
        popupWindow = PopupWindowUtil.showPopuDown(this, view, more);
    }

    //编辑权限
    private boolean isEditPrivilege() {
        // Returns false for the getMainIsDeleted 0 case and for state 2 without audit rights. It
        // returns true when the user can audit or the detail has no column. Otherwise the column
        // privilege must contain TV_EDIT_ALL, or TV_EDIT_OWNER with the user as creator. For
        // example, a column mapped to TV_EDIT_OWNER gives true for the creator and false for
        // anyone else.
        if(detailInfo!=null&&detailInfo.getData()!=null&&detailInfo.getData().getMainIsDeleted()==0){
            return false;
        }else if (tvTextState == 2&&!isCanAudit){//待审且无审核权限 不能编辑
            return false;
        }else{
            if(isCanAudit||detailInfo==null||detailInfo.getData()==null||TextUtils.isEmpty(detailInfo.getData().getMainColumnId())){//有审核权限或无栏目信息直接编辑
                return true;
            }else{
                String request=null;
                if(BroadcastsDataUtil.getTManuscriptPrivilege().containsKey(detailInfo.getData().getMainColumnId())){
                    request = BroadcastsDataUtil.getTManuscriptPrivilege().get(detailInfo.getData().getMainColumnId());
                }
                if((request!=null&&request.contains("TV_EDIT_ALL"))||(BizInfos.getUserId().equals(mainCreateUserId)&&request!=null&&request.contains("TV_EDIT_OWNER"))){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A valid reply updates the id and state, so a new manuscript has an id for the later steps.
     * The lock is then released and requested again for that id, in that order. SAVE ends here,
     * while the workflow actions keep the wait dialog open and continue to the strategy request.
     */
    @Override//保存
    public void saveManuscriptSusscese(BroadcastsManuscriptSaveInfo info) {
        if (info != null&&info.isStatus()&&info.getData()!=null) {
            mainGuid=info.getData().getMainGuid();
            tvTextState=info.getData().getTvTextState();


            operateApi.lockOrUnlock(mainGuid,false);//解锁
            operateApi.lockOrUnlock(mainGuid,true,false);//加锁
        }

        if (type == TYPE_OPERATE.SAVE) {
            WaitDialog.dismiss();
            // Uses the server message when one is present, and the fixed success text otherwise.
            ToastUtils.showToastInCenter(activity, (info!=null&&!TextUtils.isEmpty(info.getMsg()))?info.getMsg():"保存或更新成功!");
            // EventBus subscribers of UpdataVertEvent are notified before the screen closes.
            EventBus.getDefault().post(new UpdataVertEvent());
            finish();
        } else {//查询审核策略
            censorStrategyApi.getCensorStrategy(mainGuid);
        }
    }

    @Override
    public void saveManuscriptFail(String msg) {
        WaitDialog.fail(activity, msg);
    }

    /**
     * cstIsNominator is read from the first strategy entry only. It stays 0 for a null or empty
     * list, or when the state is 4. The action then continues: TIJIAO goes to tijiao, QIANFA
     * fetches column targets, and SHENHE fetches this manuscript's targets.
     */
    @Override
    public void getCensorStategySuccess(BroadcastsCensorStrategyInfo info) {//审核策略成功回调
        cstIsNominator = 0;
        shenherenMoldInfo = null;
        if(info != null&&info.getData()!=null&&info.getData().size()!=0&&tvTextState!=4){
            cstIsNominator = info.getData().get(0).getCstIsNominator();
        }
        if (type == TYPE_OPERATE.TIJIAO) {//提交
            tijiao();
        } else if (type == TYPE_OPERATE.QIANFA) {//签发
            newsTargetApi.getNewsTarget(mainGuid, infoFragment.mainColumnId);
        } else if (type == TYPE_OPERATE.SHENHE) {//审核
            getBroadcastsManuscriptNewsTargetApi.getNewsTarget(mainGuid, 1);
        }
    }

    @Override
    public void getCensorStategyFail(String msg) {
        WaitDialog.fail(this, msg);
    }

    //提交
    private void tijiao() {
        // With no reviewer nomination, the manuscript is submitted at once with no targets and no
        // reviewer. Otherwise a dialog with an optional reviewer picker is shown, and confirming
        // submits with the chosen reviewer or with empty values.
        if (cstIsNominator == 0) {
            operateApi.submit(new ArrayList<String>(), "","", mainGuid);
        } else {
            WaitDialog.dismiss();
            FullScreenDialog.show(activity, R.layout.v_view_operate, new FullScreenDialog.OnBindView() {
                @Override
                public void onBind(FullScreenDialog dialog, View v) {
                    v.findViewById(R.id.dialog_l_tijiao_qianfa).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.dialog_l_person).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.view1).setVisibility(View.GONE);
                    v.findViewById(R.id.view2).setVisibility(View.VISIBLE);
                    dialog_shenheren = v.findViewById(R.id.dialog_shenheren);
                    TextView dialog_shenheren_title = v.findViewById(R.id.dialog_shenheren_title);
                    dialog_shenheren_title.setText("审核人(选填):");
                    dialog_shenheren.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The current choice is passed as mold so the picker can show it. The
                            // selection returns under SHENHEREN_CODE.
                            startActivityForResult(new Intent(activity, BroadcastsCensorPersonActivity.class).putExtra("privilegeCode", "TV_AUDIT").putExtra("mainGuid", mainGuid).putExtra("columnId", infoFragment.mainColumnId).putExtra("mold",shenherenMoldInfo), SHENHEREN_CODE);
                        }
                    });
                    v.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WaitDialog.show(activity, "加载中...");
                            operateApi.submit(new ArrayList<String>(), shenherenMoldInfo==null?"":shenherenMoldInfo.getId(),shenherenMoldInfo==null?"":shenherenMoldInfo.getName(), mainGuid);
                        }
                    });
                }
            }).setCancelButton("取消").setTitle("提交");
        }
    }

    /**
     * A null reply or null lists leave both lists empty, and qianfa then decides what that means
     * for the current state.
     */
    @Override
    public void getNewsTargetSuccess(BroadcastsNewsTargetInfo info) {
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

    //签发
    private void qianfa() {
        // Chooses between an error, a dialog and a direct submit. For example, state 1 with no
        // targets and cstIsNominator 0 submits directly. State 2 with no targets fails with the
        // configure-targets message. State 2 with targets shows the dialog, whose confirm calls
        // batch.
        if (tvTextState != 1 && tvTextState != 3 && tvTargetListBeans.size() == 0 && creTargetListBeans.size() == 0) {
            WaitDialog.fail(activity, "请先配置签发目标");
            return;
        }
        if (!(tvTextState == 1 || tvTextState == 3) || (cstIsNominator != 0 || tvTargetListBeans.size() != 0 || creTargetListBeans.size() != 0)) {
            WaitDialog.dismiss();
            // Both target kinds are merged into one list, television targets first. Each item's
            // checked flag holds the user's choice.
            final ArrayList<MoldInfo> qianfaMoldInfo = new ArrayList<>();
            if (tvTargetListBeans.size() != 0) {
                for (BroadcastsNewsTargetInfo.DataBean.TvTargetListBean targetListBean : tvTargetListBeans) {
                    MoldInfo moldInfo = new MoldInfo();
                    moldInfo.setName(targetListBean.getTvTargetName());
                    moldInfo.setId(targetListBean.getTvTargetGuid());
                    qianfaMoldInfo.add(moldInfo);
                }
            }
            if (creTargetListBeans.size() != 0) {
                for (BroadcastsNewsTargetInfo.DataBean.CreTargetListBean targetListBean : creTargetListBeans) {
                    MoldInfo moldInfo = new MoldInfo();
                    moldInfo.setName(targetListBean.getCreTargetName());
                    moldInfo.setId(targetListBean.getCreTargetGuid());
                    qianfaMoldInfo.add(moldInfo);
                }
            }
            FullScreenDialog.show(activity, R.layout.v_view_operate, new FullScreenDialog.OnBindView() {
                @Override
                public void onBind(FullScreenDialog dialog, View v) {
                    v.findViewById(R.id.dialog_l_tijiao_qianfa).setVisibility(View.VISIBLE);
                    // The reviewer picker is shown only for states 1 and 3, and only when the
                    // strategy allows nomination.
                    if ((tvTextState == 1 || tvTextState == 3) && cstIsNominator != 0) {
                        v.findViewById(R.id.dialog_l_person).setVisibility(View.VISIBLE);
                        v.findViewById(R.id.view1).setVisibility(View.GONE);
                        v.findViewById(R.id.view2).setVisibility(View.VISIBLE);
                        dialog_shenheren = v.findViewById(R.id.dialog_shenheren);
                        TextView dialog_shenheren_title = v.findViewById(R.id.dialog_shenheren_title);
                        dialog_shenheren_title.setText("审核人(选填):");
                        dialog_shenheren.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivityForResult(new Intent(activity, BroadcastsCensorPersonActivity.class).putExtra("privilegeCode", "TV_AUDIT").putExtra("mainGuid", mainGuid).putExtra("columnId", infoFragment.mainColumnId).putExtra("mold",shenherenMoldInfo), SHENHEREN_CODE);
                            }
                        });
                    }
                    if (qianfaMoldInfo.size() != 0) {
                        RecyclerView recyclerView = v.findViewById(R.id.dialog_recycler);
                        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                        final BroadcastsSystemAdapter adapter = new BroadcastsSystemAdapter(activity, qianfaMoldInfo);
                        recyclerView.setAdapter(adapter);
                        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<MoldInfo>() {
                            @Override
                            public void onItemClick(ViewGroup parent, View view, MoldInfo data, int position) {
                                // Toggles the tapped target and redraws every row.
                                data.setChecked(!data.isChecked());
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public boolean onItemLongClick(ViewGroup parent, View view, MoldInfo data, int position) {
                                return false;
                            }
                        });
                    }
                    v.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // States 1 and 3 submit with the checked targets and the reviewer. Any
                            // other state sends the checked targets and this single manuscript to
                            // batch. An empty selection is sent as an empty list.
                            if (tvTextState == 1 || tvTextState == 3) {
                                ArrayList<String> targetList = new ArrayList<>();
                                if (qianfaMoldInfo.size() != 0)
                                    for (MoldInfo moldInfo : qianfaMoldInfo) {
                                        if (moldInfo.isChecked()) {
                                            targetList.add(moldInfo.getId());
                                        }
                                    }
                                WaitDialog.show(activity, "加载中...");
                                operateApi.submit(targetList,shenherenMoldInfo==null?"":shenherenMoldInfo.getId(),shenherenMoldInfo==null?"":shenherenMoldInfo.getName(), mainGuid);
                            } else {//批量签发
                                ArrayList<String> targetList = new ArrayList<>();
                                for (MoldInfo moldInfo : qianfaMoldInfo) {
                                    if (moldInfo.isChecked()) {
                                        targetList.add(moldInfo.getId());
                                    }
                                }
                                ArrayList<String> manuscriptList = new ArrayList<>();
                                manuscriptList.add(mainGuid);
                                WaitDialog.show(activity, "加载中...");
                                operateApi.batch(targetList, manuscriptList);
                            }
                            // The dialog closes once the request is sent. The result arrives in
                            // success or fail.
                            dialog.doDismiss();
                        }
                    });
                }
            }).setCancelButton("取消").setTitle("签发");
        } else {
            operateApi.submit(new ArrayList<String>(), "","", mainGuid);
        }
    }

    /**
     * Stores this manuscript's targets and opens the audit dialog, which reads them.
     */
    @Override
    public void getNewsTargetInfo(GetBroadcastsManuscriptNewsTargetInfo info) {
        targetInfo=info;
        shenhe();
    }

    //审核
    private void shenhe() {
        // The targets are shown read-only as HTML lines, with a reviewer picker when nomination is
        // allowed. Both buttons send the trimmed opinion and the chosen reviewer, and differ only
        // in the state value.
        WaitDialog.dismiss();
        FullScreenDialog.show(activity, R.layout.v_view_operate, new FullScreenDialog.OnBindView() {
            @Override
            public void onBind(FullScreenDialog dialog, final View v) {
                v.findViewById(R.id.dialog_l_shenhe).setVisibility(View.VISIBLE);
                final EditText dialog_yijian = v.findViewById(R.id.dialog_yijian);
                TextView dialog_qfmb = v.findViewById(R.id.dialog_qfmb);
                StringBuilder sb = new StringBuilder();
                sb.append("<font color='black'>签发目标：</font>");
                if(targetInfo!=null&&targetInfo.getData()!=null&&targetInfo.getData().getList()!=null&&targetInfo.getData().getList().size()!=0){
                    for (GetBroadcastsManuscriptNewsTargetInfo.DataBean.ListBean listBean : targetInfo.getData().getList()) {
                        sb.append(listBean.getManuscriptTargetName());
                        // Each name is followed by a line break and five em spaces, which places
                        // later names under the first one, after the label.
                        sb.append("<br>&emsp;&emsp;&emsp;&emsp;&emsp;");
                    }
                }else{
                    // A null or empty target list shows a placeholder instead.
                    sb.append("未选择");
                }
                dialog_qfmb.setText(Html.fromHtml(sb.toString()));
                if(cstIsNominator!=0){
                    v.findViewById(R.id.dialog_l_person).setVisibility(View.VISIBLE);
                    dialog_shenheren = v.findViewById(R.id.dialog_shenheren);
                    dialog_shenheren.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResult(new Intent(activity, BroadcastsCensorPersonActivity.class).putExtra("privilegeCode", "TV_AUDIT").putExtra("mainGuid", mainGuid).putExtra("columnId", infoFragment.mainColumnId).putExtra("mold",shenherenMoldInfo), SHENHEREN_CODE);
                        }
                    });
                }
                v.findViewById(R.id.dialog_pass).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // state 2 意味着“通过” 3 意味着“驳回”
                        operateApi.audit(mainGuid, 2, dialog_yijian.getText().toString().trim(), shenherenMoldInfo==null?"":shenherenMoldInfo.getId(),shenherenMoldInfo==null?"":shenherenMoldInfo.getName());
                        dialog.doDismiss();
                    }
                });
                v.findViewById(R.id.dialog_back).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // state 2 意味着“通过” 3 意味着“驳回”
                        operateApi.audit(mainGuid, 3, dialog_yijian.getText().toString().trim(), shenherenMoldInfo==null?"":shenherenMoldInfo.getId(),shenherenMoldInfo==null?"":shenherenMoldInfo.getName());
                        dialog.doDismiss();
                    }
                });
            }
        }).setCancelButton("取消").setTitle("审核意见");
    }

    /**
     * Shared success path for the operate requests. It closes the wait dialog, shows the server
     * message, notifies subscribers and closes the screen.
     */
    @Override
    public void success(String msg) {
        WaitDialog.dismiss();
        ToastUtils.showToastInCenter(activity, msg);
        EventBus.getDefault().post(new UpdataVertEvent());
        finish();
    }

    @Override
    public void fail(String msg) {
        WaitDialog.fail(this, msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first chosen reviewer is kept, and an empty list clears the choice.
        // dialog_shenheren is written directly, so it must have been bound by the dialog that
        // launched the picker.
        if (requestCode == SHENHEREN_CODE && resultCode == RESULT_OK && data != null) {
            ArrayList<MoldInfo> moldInfos = data.getParcelableArrayListExtra("mold");
            if (moldInfos != null && moldInfos.size() != 0) {
                shenherenMoldInfo = moldInfos.get(0);
                dialog_shenheren.setText(moldInfos.get(0).getName());
            } else {
                shenherenMoldInfo=null;
                dialog_shenheren.setText("");
            }
        } else if (requestCode == SHARE_CODE && resultCode == RESULT_OK) {
            ToastUtils.showToastInCenter(activity, "分享成功");
        } else if (requestCode == MARK_CODE && resultCode == RESULT_OK&&data!=null) {
            String result = data.getStringExtra("result");
            if(detailInfo!=null&&detailInfo.getData()!=null){
                BroadcastsManuscriptDetailInfo.DataBean dataBean=detailInfo.getData();
                dataBean.setTvContentH5(result);
                detailInfo.setData(dataBean);
                matterFragment.init(detailInfo);
                isEdit = true;
                isChange = true;
                matterFragment.editOrPreview(false);
                infoFragment.editOrPreview(false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While isChange is true, back opens a one-item bottom menu, and only that item closes the
        // screen. Otherwise back behaves as usual.
        if (isChange) {
            final String[] buttons = {"退出编辑"};
            BottomMenu.show(activity, buttons, new OnBottomMenuItemClickListener() {
                @Override
                public void onClick(String text, int index) {
                    if ("退出编辑".equals(text)) {
                        BroadcastsModifyActivity.this.finish();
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
        // Every destroy releases the lock for the current id and then requests it again, the same
        // pair used after a successful save.
        operateApi.lockOrUnlock(mainGuid,false);//解锁
        operateApi.lockOrUnlock(mainGuid,true,false);//加锁
    }

    /**
     * Stored in type across the callbacks. SAVE stops after the save reply, and the other three
     * continue through the review strategy.
     */
    private enum TYPE_OPERATE {
        SAVE, TIJIAO, QIANFA, SHENHE
    }
}
