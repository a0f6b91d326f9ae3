/*
 * Shows one combination manuscript, identified by the GUID passed in the intent, and runs the
 * save, submit, distribute, audit, timed-distribution, delete and restore actions on it through a
 * popup menu. onCreate loads the detail, the censor opinions and the revoke flag. Every menu
 * action except delete and restore first goes through operate(), which validates and saves.
 * saveSuccess then asks for the column's censor strategy, and censorStrategySuccess uses the
 * remembered type to pick the next request chain and its dialog. The status, deleted flag,
 * strategy flags, chosen auditor and target lists are shared fields that these callbacks fill in
 * and later dialogs read. A finished operation posts UpdataVertEvent. This activity also
 * subscribes to that event and reloads its detail when it arrives.
 */
package com.dy.vertiness.weixingao.ui.combination.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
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
import com.alnelix.bizbase.view.dialogfragment.FullScreenDialog;
import com.alnelix.bizbase.view.dialogfragment.MessageDialog;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener;
import com.alnelix.bizbase.view.viewpager.ControlScrollViewPager;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.event.UpdataVertEvent;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.basic.ui.single.activity.SingleMoldInfoActivity;
import com.dy.vertiness.basic.util.PopupWindowUtil;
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
import com.dy.vertiness.tonggao.ui.shenhelishi.activity.ShenheLishiActivity;
import com.dy.vertiness.weixingao.ui.censorperson.activity.WeixinCensorPersonActivity;
import com.dy.vertiness.weixingao.ui.combination.api.WeixinCombinationCensorStrategyApi;
import com.dy.vertiness.weixingao.ui.combination.api.WeixinCombinationDetailApi;
import com.dy.vertiness.weixingao.ui.combination.api.WeixinCombinationOperateApi;
import com.dy.vertiness.weixingao.ui.combination.api.WeixinCombinationSaveApi;
import com.dy.vertiness.weixingao.ui.combination.fragment.WeixinCombinationInfoFragment;
import com.dy.vertiness.weixingao.ui.combination.fragment.WeixinCombinationMatterFragment;
import com.dy.vertiness.weixingao.ui.combination.info.WeixinCombinationCensorStrategyInfo;
import com.dy.vertiness.weixingao.ui.combination.info.WeixinCombinationDetailInfo;
import com.dy.vertiness.weixingao.ui.combination.info.WeixinCombinationSaveReq;
import com.dy.vertiness.weixingao.ui.combination.listener.WeixinCombinationCensorStrategyLinstener;
import com.dy.vertiness.weixingao.ui.combination.listener.WeixinCombinationDetailListener;
import com.dy.vertiness.weixingao.ui.combination.listener.WeixinCombinationSaveLinstener;
import com.dy.vertiness.weixingao.ui.folder.activity.WeixinFolderActivity;
import com.dy.vertiness.weixingao.ui.folder.info.WeixinFolderInfo;
import com.dy.vertiness.weixingao.ui.modify.adapter.WeixinSystemAdapter;
import com.dy.vertiness.weixingao.ui.modify.api.WeixinCanAuditTaskApi;
import com.dy.vertiness.weixingao.ui.modify.api.WeixinCensorDetailOpitionApi;
import com.dy.vertiness.weixingao.ui.modify.api.WeixinChannelsApi;
import com.dy.vertiness.weixingao.ui.modify.api.WeixinCreTargetSystemArrApi;
import com.dy.vertiness.weixingao.ui.modify.api.WeixinIsRevokeApi;
import com.dy.vertiness.weixingao.ui.modify.api.WeixinNewTargetApi;
import com.dy.vertiness.weixingao.ui.modify.api.WeixinOperateApi;
import com.dy.vertiness.weixingao.ui.modify.api.WeixinTargetSystemApi;
import com.dy.vertiness.weixingao.ui.modify.info.WeixinNewTargetInfo;
import com.dy.vertiness.weixingao.ui.modify.info.WeixinTargetSystemInfo;
import com.dy.vertiness.weixingao.ui.modify.listener.WeixinCanAuditTaskListener;
import com.dy.vertiness.weixingao.ui.modify.listener.WeixinIsRevokeListener;
import com.dy.vertiness.weixingao.ui.modify.listener.WeixinNewTargetListener;
import com.dy.vertiness.weixingao.ui.modify.listener.WeixinTargetSystemListener;
import com.dy.vertiness.weixingao.util.WeixinDataUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is handed to every Api built in onCreate and implements the matching listener
 * interfaces, so all network results come back as callbacks on this one object and continue the
 * flow from there.
 */
public class WeixinCombinationActivity extends BaseActivity implements View.OnClickListener, WeixinCombinationDetailListener, CensorDetailOpitionListener
        , WeixinCanAuditTaskListener, WeixinIsRevokeListener, BasicListener, WeixinCombinationCensorStrategyLinstener, WeixinCombinationSaveLinstener
        , WeixinTargetSystemListener, ChannelsListener, WeixinNewTargetListener, CreTargetSystemArrListener {


    /**
     * Request codes for startActivityForResult. onActivityResult tells the four pickers apart only
     * by these values, so they must stay distinct.
     */
    private final int SHENHEREN_CODE = 1111;
    private final int CHANNELS_CODE = 2222;
    private final int LANMU_CODE = 244;
    private final int FLODER_CODE = 255;
    /**
     * Kept so anonymous listeners and dialog binders can pass the activity where a plain this
     * would refer to the inner class.
     */
    WeixinCombinationActivity activity;
    WeixinCombinationDetailApi detailApi;
    /**
     * The last detail loaded. operate() checks its relation list before any action other than
     * SAVE, so it stays null until the first detail call succeeds.
     */
    WeixinCombinationDetailInfo detailInfo;
    WeixinCombinationCensorStrategyApi censorStrategyApi;
    WeixinCombinationOperateApi operateApi;
    WeixinCombinationSaveApi saveApi;
    private WeixinChannelsApi channelsApi;
    WeixinCensorDetailOpitionApi opitionApi;
    /**
     * Set only when the first data entry has a non-empty opinion list, otherwise the previous
     * value is kept. It controls whether the history menu item is shown and is passed to
     * ShenheLishiActivity.
     */
    CensorDetailOpitionInfo opitionInfo;
    WeixinCanAuditTaskApi canAuditTaskApi;
    WeixinOperateApi weixinOperateApi;
    WeixinNewTargetApi newTargetApi;
    WeixinNewTargetInfo newTargetInfo;
    private WeixinCreTargetSystemArrApi mCreTargetSystemArrApi;

    private ImageView more;
    /**
     * Remembered by operate() so the asynchronous saveSuccess and censorStrategySuccess callbacks
     * know which flow to continue after the save finishes.
     */
    private TYPE_OPERATE type;
    /**
     * Created only in the distributeFlag 3 distribution dialog. onActivityResult refreshes it when
     * a channel edit returns, and skips that when it is still null.
     */
    private ChannelsAdapter channelsAdapter;
    /**
     * GUID of the combination, read from the GUID extra. It is sent in every request, often
     * wrapped as a one-element JSON array string.
     */
    public String ctGuid;
    /**
     * Copied from the detail. With value 1 the menu offers normal actions and the info dialog
     * allows edits. With value 0 only restore and permanent delete are offered. It defaults to 0
     * until a detail arrives.
     */
    public int wcIsDeleted;
    public int wcCtrOrder;
    /**
     * Result of isCanAuditTask, which is only requested when the status is 1. Together with status
     * 1 it shows the audit menu item.
     */
    private boolean isAudit;
    private boolean isRevokeManuscript;
    /**
     * Status from the detail. Status 0 and 3 are handled together throughout: submit-style
     * requests carrying an optional auditor. Status 1 allows auditing. Status 2 stops the
     * nominator flag from being taken and changes which distribution items show.
     */
    private int wcStatus;
    /**
     * Both are reset to 0 on every censorStrategySuccess. A non-zero cstIsNominator makes the
     * submit and distribute dialogs show an auditor row, and for status 0 or 3 they require a
     * choice. cstIsStepback is sent unchanged with audit results.
     */
    private int cstIsNominator;
    private int cstIsStepback;
    private String ctCreateUserId;
    private PopupWindow popupWindow;
    private SlidingTabLayout tabLayout;
    private ImageView back;
    private TextView zhengwen;
    private ControlScrollViewPager vp;
    public static final String GUID = "guid";
    /**
     * Auditor chosen in WeixinCensorPersonActivity. It is cleared at the start of every strategy
     * result so a choice from an earlier operation is not reused, and it is sent as censorAuditor
     * or nominator.
     */
    private MoldInfo shenherenMoldInfo;
    /**
     * Rebound each time a dialog with an auditor row opens. onActivityResult writes the chosen
     * name into whichever row was bound last.
     */
    TextView dialog_shenheren;
    /**
     * Both fragments live for the whole activity. infoFragment holds the editable title, column
     * and folder that operate() sends to the save request.
     */
    WeixinCombinationMatterFragment matterFragment;
    WeixinCombinationInfoFragment infoFragment;
    /**
     * Assigned only when the info dialog is bound. The LANMU and FLODER results can only come from
     * click handlers set inside that dialog, so these are set before onActivityResult reads them.
     */
    private TextView lanmu;
    private TextView xuanti;
    private WeixinTargetSystemApi targetSystemApi;

    /**
     * Pending action chosen from the popup menu. SAVE ends after saving. Each other value selects
     * a follow-up request chain in censorStrategySuccess.
     */
    private enum TYPE_OPERATE {
        SAVE,
        TIJIAO,
        QIANFA,
        SHENHE,
        TimingQIANFA
    }

    /**
     * Target lists filled by targetSystemSuccess and read by qianfa(). channelListBeans holds only
     * the channels that match a cre target, filtered in getChannelsSuccess. They are final-like
     * instances that are cleared and refilled, never replaced.
     */
    private ArrayList<WeixinTargetSystemInfo.DataBean.WechatTargetListBean> wechatTargetListBeans= new ArrayList<>();
    private ArrayList<WeixinTargetSystemInfo.DataBean.CreTargetListBean> creTargetListBeans= new ArrayList<>();
    ArrayList<ChannelsInfo.DataBean.ChannelListBean> channelListBeans = new ArrayList<>();
    private WeixinIsRevokeApi isRevokeApi;

    @Override
    protected int setLayoutId() {
        // The layout must provide back, zhengwen, tab_layout, more and vp, which onCreate looks up
        // by id.
        return R.layout.v_activity_main2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        // The guard avoids registering twice, which EventBus rejects with an exception. onDestroy
        // holds the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // If the extra is missing, ctGuid stays null and the loading requests below are skipped.
        if (getIntent() != null) {

            ctGuid = getIntent().getStringExtra(GUID);
        }
        // All Apis are created before any view can be clicked, so operate() and the callbacks can
        // always use them.
        newTargetApi = new WeixinNewTargetApi(this);
        weixinOperateApi = new WeixinOperateApi(this);
        targetSystemApi = new WeixinTargetSystemApi(this);
        saveApi = new WeixinCombinationSaveApi(this);
        detailApi = new WeixinCombinationDetailApi(this);
        opitionApi = new WeixinCensorDetailOpitionApi(this);
        canAuditTaskApi = new WeixinCanAuditTaskApi(this);
        isRevokeApi = new WeixinIsRevokeApi(this);
        channelsApi = new WeixinChannelsApi(this);
        operateApi = new WeixinCombinationOperateApi(this);
        censorStrategyApi = new WeixinCombinationCensorStrategyApi(this);
        mCreTargetSystemArrApi = new WeixinCreTargetSystemArrApi(this);

        back = findViewById(R.id.back);
        zhengwen = findViewById(R.id.zhengwen);
        tabLayout = findViewById(R.id.tab_layout);
        // The tab strip is hidden and paging is disabled, so the pager shows its first page,
        // matterFragment. The info fields are edited through the full-screen dialog opened from
        // that page.
        tabLayout.setVisibility(View.GONE);
        zhengwen.setVisibility(View.VISIBLE);
        zhengwen.setText("组合稿详情");
        more = findViewById(R.id.more);
        more.setVisibility(View.VISIBLE);
        vp = findViewById(R.id.vp);
        vp.setScrollable(false);


        back.setOnClickListener(this);
        more.setOnClickListener(this);
        // Tab titles are passed to the adapter even though the tab strip is hidden.
        String[] titleStr = {"正文", "信息"};
        List<Fragment> fragments = new ArrayList<>();
        matterFragment = new WeixinCombinationMatterFragment();
        infoFragment = new WeixinCombinationInfoFragment();
        fragments.add(matterFragment);
        fragments.add(infoFragment);
        BaseViewPagerAdapter viewPagerAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(), fragments, titleStr);
        vp.setAdapter(viewPagerAdapter);
        tabLayout.setViewPager(vp);
        // Keeps both fragments created, so infoFragment.biaoti and its fields exist when operate()
        // and the info dialog read them.
        vp.setOffscreenPageLimit(2);
        // Three independent requests start together. The wait dialog is closed by the detail
        // callback, or by canAudit when the status is 1, or by getCombinationDetailFail, which
        // also finishes the activity.
        if (!TextUtils.isEmpty(ctGuid)) {
            WaitDialog.show(this, "加载详情...");
            detailApi.detail(ctGuid);
            opitionApi.getCensorDetailOpition(ctGuid);
            isRevokeApi.isRevokeManuscript(ctGuid);
        }

        // The info dialog is a copy of infoFragment's fields. Title edits are mirrored into
        // infoFragment.biaoti as they are typed, and column and folder picks are written back in
        // onActivityResult, so the fragment always holds what operate() will send.
        matterFragment.setOnClickInfoListener(new WeixinCombinationMatterFragment.OnClickInfoListener() {
            @Override
            public void onClickInfo() {
                FullScreenDialog.show(activity, R.layout.v_fragment_combinationinfo, 0.3, new FullScreenDialog.OnBindView() {
                    @Override
                    public void onBind(FullScreenDialog dialog, View v) {

                        EditText biaoti = v.findViewById(R.id.biaoti);
                        // Starts from the fragment's current title, so closing and reopening the
                        // dialog keeps earlier edits.
                        biaoti.setText(infoFragment.biaoti.getText());
                        biaoti.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // Copied on every change, not just on dismiss, because the dialog
                                // has no confirm step for the title.
                                infoFragment.biaoti.setText(s);

                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                        lanmu = v.findViewById(R.id.lanmu);
                        xuanti = v.findViewById(R.id.xuanti);
                        // Shows the fragment's current names, which may already hold picks made
                        // earlier in the session.
                        lanmu.setText(infoFragment.wcColumnName);
                        xuanti.setText(infoFragment.wcFolderName);
                            // Only a non-deleted combination gets pickers. A deleted one shows
                            // read-only values: the title loses focusability and the trailing
                            // drawables are removed.
                            if (wcIsDeleted == 1) {
                                lanmu.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {


                                        // Marks the currently selected column as checked in the
                                        // list before handing it over, so the picker can preselect
                                        // it. Only the first entry with a matching id is marked.
                                        ArrayList<MoldInfo> userColumn = (ArrayList<MoldInfo>) WeixinDataUtil.getUserColumn();
                                        if (!TextUtils.isEmpty(infoFragment.wcColumnId) && userColumn != null && userColumn.size() != 0) {
                                            for (MoldInfo moldInfo : userColumn) {
                                                if (infoFragment.wcColumnId.equals(moldInfo.getId())) {
                                                    moldInfo.setChecked(true);
                                                    break;
                                                }
                                            }
                                        }
                                        // SingleMoldInfoActivity returns the choice under
                                        // "single_mold", which the LANMU_CODE branch of
                                        // onActivityResult reads.
                                        startActivityForResult(new Intent(activity, SingleMoldInfoActivity.class).putParcelableArrayListExtra("single_mold", userColumn).putExtra("title", "选择栏目"), LANMU_CODE);
                                    }
                                });
                                xuanti.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Passes the current folder id so the folder screen can
                                        // show it. The pick comes back under "FOLDER".
                                        startActivityForResult(new Intent(activity, WeixinFolderActivity.class).putExtra("FOLDER", infoFragment.wcFolderId), FLODER_CODE);
                                    }
                                });
                            } else {
                                biaoti.setFocusable(false);
                                lanmu.setCompoundDrawables(null, null, null, null);
                                xuanti.setCompoundDrawables(null, null, null, null);
                            }


                    }


                });
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch requires RESULT_OK and non-null data, so a cancelled picker leaves all state
        // unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LANMU_CODE && resultCode == RESULT_OK && data != null) {
            MoldInfo moldInfo = data.getParcelableExtra("single_mold");
            // A missing mold clears the column to an empty id. operate() then rejects the next
            // action until a column is chosen again.
            infoFragment.wcColumnId = moldInfo != null ? moldInfo.getId() : "";
            infoFragment.wcColumnName = moldInfo != null ? moldInfo.getName() : "";
            lanmu.setText(infoFragment.wcColumnName);
        } else if (requestCode == FLODER_CODE && resultCode == RESULT_OK && data != null) {
            WeixinFolderInfo.DataBean.ListBean folder = data.getParcelableExtra("FOLDER");
            // A null folder clears both folder fields, so the save request is sent without a
            // folder.
            if (folder != null) {
                infoFragment.wcFolderName = folder.getTitle();
                infoFragment.wcFolderId = folder.getId();
            } else {
                infoFragment.wcFolderName = "";
                infoFragment.wcFolderId = "";
            }
            xuanti.setText(infoFragment.wcFolderName != null ? infoFragment.wcFolderName : "");

        } else if (requestCode == CHANNELS_CODE && resultCode == RESULT_OK && data != null) {
            // The edited channel comes back from ChannelsActivity. Its column, category and mould
            // lists replace those of the entry with the same channelId, so the checked states made
            // there are read when the distribute dialog confirms.
            ChannelsInfo.DataBean.ChannelListBean channels = data.getParcelableExtra("channels");
            if (channels != null && channelListBeans != null && channelListBeans.size() != 0) {
                for (ChannelsInfo.DataBean.ChannelListBean channelListBean : channelListBeans) {
                    if (channelListBean.getChannelId() == channels.getChannelId()) {
                        channelListBean.setColumnList(channels.getColumnList());
                        channelListBean.setCategoryList(channels.getCategoryList());
                        channelListBean.setMoulds(channels.getMoulds());
                    }
                }
            }
            // channelsAdapter only exists once the channel dialog has been shown, so the refresh
            // is skipped before that.
            if (channelsAdapter != null) {
                channelsAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == SHENHEREN_CODE && resultCode == RESULT_OK && data != null) {
            // Only the first returned mold is used as the auditor. An empty result clears both the
            // field and the dialog text.
            ArrayList<MoldInfo> moldInfos = data.getParcelableArrayListExtra("mold");
            if (moldInfos != null && moldInfos.size() != 0) {
                shenherenMoldInfo = moldInfos.get(0);
                dialog_shenheren.setText(moldInfos.get(0).getName());
            } else {
                shenherenMoldInfo = null;
                dialog_shenheren.setText("");
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Closes the popup first so any menu item click also closes the menu.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (v.getId() == R.id.back) {
            onBackPressed();
        } else if (v.getId() == R.id.more) {
            // The menu is rebuilt on each open so it reflects the current status, flags and
            // privileges.
            showPopu();
        } else if (v.getId() == R.id.baocun) {
            // Each action type goes through operate(), which validates and saves before the
            // type-specific step runs.
            operate(TYPE_OPERATE.SAVE);
        } else if (v.getId() == R.id.tijiao) {
            operate(TYPE_OPERATE.TIJIAO);
        } else if (v.getId() == R.id.qianfa) {
            operate(TYPE_OPERATE.QIANFA);
        } else if (v.getId() == R.id.shenhe) {
            operate(TYPE_OPERATE.SHENHE);
        } else if (v.getId() == R.id.dingshiqianfa) {
            operate(TYPE_OPERATE.TimingQIANFA);
        } else if (v.getId() == R.id.shenhelishi) {
            // The history item is only visible when opitionInfo is non-null, so the screen always
            // receives loaded opinions.
            startActivity(new Intent(this, ShenheLishiActivity.class)
                    .putExtra("opition", opitionInfo));
        } else if (v.getId() == R.id.shanchu) {
            // A live combination is soft-deleted through deleteOrRestoreCombination with flag 0.
            // An already deleted one (value 0) is removed with deleteWechatCombinationReal. The id
            // is wrapped as a JSON array string: ctGuid abc becomes ["abc"].
            if (wcIsDeleted == 1) {
                MessageDialog.show(this, "提示", "是否删除此组合图文?", "删除", "取消")
                        .setOkButton(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(AbstractDefineDialog dialog, View v) {
                                operateApi.deleteOrRestoreCombination("[\"" + ctGuid + "\"]", 0);
                                return false;
                            }
                        })
                        .setButtonOrientation(LinearLayout.HORIZONTAL);
            } else {
                MessageDialog.show(this, "提示", "彻底删除后无法恢复,确定删除?", "删除", "取消")
                        .setOkButton(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(AbstractDefineDialog dialog, View v) {
                                operateApi.deleteWechatCombinationReal("[\"" + ctGuid + "\"]");
                                return false;
                            }
                        }).setButtonOrientation(LinearLayout.HORIZONTAL);
            }
        } else if (v.getId() == R.id.huifu) {
            MessageDialog.show(this, "提示", "是否还原此组合图文?", "还原", "取消")
                    .setOkButton(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(AbstractDefineDialog dialog, View v) {
                            // Restore uses the same endpoint as the soft delete, with flag 1
                            // instead of 0.
                            operateApi.deleteOrRestoreCombination("[\"" + ctGuid + "\"]", 1);
                            return false;
                        }
                    }).setButtonOrientation(LinearLayout.HORIZONTAL);

        }
    }

    /**
     * Stores the type for the later callbacks, checks the input, then always saves first. For any
     * type other than SAVE, every relation entry must have both H5 content and a low image. The
     * first entry missing either stops the action with a toast.
     */
    private void operate(TYPE_OPERATE type) {
        this.type = type;
        // The trimmed title must be non-empty, so whitespace alone is rejected.
        if (TextUtils.isEmpty(infoFragment.biaoti.getText().toString().trim())) {
            ToastUtils.showToastInCenter(activity, "请输入标题");
            return;
        }
        if (TextUtils.isEmpty(infoFragment.wcColumnId)) {
            ToastUtils.showToastInCenter(activity, "请选择栏目");
            return;
        }
        if (type != TYPE_OPERATE.SAVE) {
            // A detail with no relation entries cannot be submitted, distributed, audited or
            // timed, but it can still be saved.
            if (detailInfo == null || detailInfo.getData() == null || detailInfo.getData().getRelationList() == null || detailInfo.getData().getRelationList().size() == 0) {
                ToastUtils.showToastInCenter(activity, "稿件为空不可操作");
                return;
            }
            for (WeixinCombinationDetailInfo.DataBean.RelationListBean relationListBean : detailInfo.getData().getRelationList()) {
                if (relationListBean.getWechatManuscript() == null || TextUtils.isEmpty(relationListBean.getWechatManuscript().getWcH5Content())) {
                    ToastUtils.showToastInCenter(activity, "存在稿件内容为空不可操作");
                    return;
                }
                if (relationListBean.getWechatManuscript() == null || TextUtils.isEmpty(relationListBean.getWechatManuscript().getWcLowImage())) {
                    ToastUtils.showToastInCenter(activity, "存在稿件缩略图为空不可操作");
                    return;
                }
            }

        }
        // The wait dialog stays up across the follow-up request chain. Each later step either
        // dismisses it or replaces it with a dialog.
        WaitDialog.show(activity, "加载中...");
        WeixinCombinationSaveReq req = new WeixinCombinationSaveReq();
        req.setWcColumnId(infoFragment.wcColumnId);
        req.setWcColumnName(infoFragment.wcColumnName);
        req.setWcCtGuid(ctGuid);
        req.setWcCtName(infoFragment.biaoti.getText().toString().trim());
        req.setWcFolderId(infoFragment.wcFolderId);
        req.setWcFolderName(infoFragment.wcFolderName);
        // The save always sends the not-deleted value 1. The current status goes along as a
        // string, so status 3 is sent as "3".
        req.setWcIsDeleted(1);
        req.setWcStatus(wcStatus + "");
        saveApi.save(req);
    }


    @Override
    public void getCombinationDetailSuccess(WeixinCombinationDetailInfo info) {
        this.detailInfo = info;
        if (info != null && info.getData() != null) {
            wcIsDeleted = info.getData().getWcIsDeleted();
            wcStatus = info.getData().getWcStatus();
            ctCreateUserId = info.getData().getCtCreateUserId();
            if (info.getData().getRelationList() != null && info.getData().getRelationList().size() != 0) {

                // Takes the order of the last relation entry. With three entries it reads index 2.
                // With an empty list the previous value is kept.
                wcCtrOrder = info.getData().getRelationList().get(info.getData().getRelationList().size() - 1).getWcCtrOrder();

            }
            matterFragment.init(info);
            infoFragment.init(info);
        }
        // For status 1 the wait dialog stays open until canAudit reports whether the user may
        // audit. Otherwise it closes here.
        if (info != null && info.getData() != null && info.getData().getWcStatus() == 1) {
            canAuditTaskApi.isCanAuditTask(ctGuid);
        } else {
            WaitDialog.dismiss(500);
        }
    }

    @Override
    public void getCombinationDetailFail(String msg) {
        WaitDialog.dismiss();
        ToastUtils.showToastInCenter(this, msg);
        finish();
    }

    @Override
    public void getCensorDetailOpition(CensorDetailOpitionInfo info) {
        if (info == null || info.getData() == null || info.getData().size() == 0
                || info.getData().get(0).getCensorDetailOpition() == null
                || info.getData().get(0).getCensorDetailOpition().size() == 0) {
        } else {
            this.opitionInfo = info;
        }
    }

    @Override
    public void canAudit(boolean isHas) {
        // Closes the wait dialog left open by getCombinationDetailSuccess for status 1.
        this.isAudit = isHas;
        WaitDialog.dismiss(500);
    }

    @Override
    public void isRevokeManuscript(boolean isRevokeManuscript) {
        // Stored as reported by WeixinIsRevokeApi.
        this.isRevokeManuscript = isRevokeManuscript;
    }


    /**
     * Inflates a new menu view each time and routes every item with a listener to onClick. Items
     * are made visible here as the state allows, and any item not set VISIBLE keeps the visibility
     * given in the layout.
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
        // Value 0 marks a deleted combination. It offers only restore and a permanent delete, with
        // the delete label changed.
        if (wcIsDeleted == 0) {
            huifu.setVisibility(View.VISIBLE);
            shanchu.setVisibility(View.VISIBLE);
            shanchu.setText("彻底删除");
        } else {
            baocun.setVisibility(View.VISIBLE);
            // Submit needs the write privilege, status 0 or 3, and the current user must be the
            // creator.
            if (WeixinDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS") && ((wcStatus == 0 || wcStatus == 3) && BizInfos.getUserId().equals(ctCreateUserId))) {
                tijiao.setVisibility(View.VISIBLE);
            }
            // With the distribute privilege there are two cases. When the status is 2 and the
            // secret flag is not 1, distribution is always offered. Otherwise only the creator may
            // distribute, and only at status 0 or 3. For example, status 1 with any flag hides it.
            if (WeixinDataUtil.getPrivilegeList().contains("PID_CMEDIT_DISTRIBUTE")) {
                if (wcStatus != 2 || WeixinDataUtil.getDistributeSecretFlag() == 1) {
                    if (BizInfos.getUserId().equals(ctCreateUserId) && (wcStatus == 0 || wcStatus == 3)) {
                        qianfa.setVisibility(View.VISIBLE);
                    }
                } else {
                    qianfa.setVisibility(View.VISIBLE);
                }
            }

            // Timed distribution needs timing enabled, the distribute privilege, status 2 and a
            // secret flag other than 1. These are the same conditions that make the plain
            // distribution item unconditional.
            if (WeixinDataUtil.isTimingDistribute() && WeixinDataUtil.getPrivilegeList().contains("PID_CMEDIT_DISTRIBUTE") && wcStatus == 2 && WeixinDataUtil.getDistributeSecretFlag() != 1) {
                dingshiqianfa.setVisibility(View.VISIBLE);
            }
            // isAudit is only fetched for status 1, and it stays false until canAudit runs.
            if (wcStatus == 1 && isAudit) {
                shenhe.setVisibility(View.VISIBLE);
            }
            if (opitionInfo != null) {
                shenhelishi.setVisibility(View.VISIBLE);
            }

            // Delete is offered to the creator with the write privilege at status 0 or 3, or to
            // anyone holding the edit-all privilege, whatever the status.
            if (((wcStatus == 0 || wcStatus == 3) && WeixinDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS") && BizInfos.getUserId().equals(ctCreateUserId))
                    || WeixinDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITALLSCRIPTS")) {
                shanchu.setVisibility(View.VISIBLE);

            }


        }
        // Kept in a field so the next onClick can dismiss it.
        popupWindow = PopupWindowUtil.showPopuDown(this, view, more);

    }


    /**
     * Without a nominator strategy, the submit request goes out at once with empty target arrays
     * and no auditor, and the wait dialog from operate() stays up until success or fail. With a
     * nominator strategy, a dialog first requires an auditor.
     */
    private void tijiao() {
        if (cstIsNominator == 0) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("targetSystemIds", "[]");
            paramsMap.put("targetSystemNames", "[]");
            paramsMap.put("censorAuditor", "");
            paramsMap.put("wcCtGuid", ctGuid);
            paramsMap.put("orgCode", BizInfos.getOrgCode());
            paramsMap.put("distributeFlag", WeixinDataUtil.getDistributeFlag());
            operateApi.submitConbination(paramsMap);
        } else {

            // The wait dialog from operate() is closed before the auditor dialog takes over.
            WaitDialog.dismiss();
            FullScreenDialog.show(activity, R.layout.v_view_operate, new FullScreenDialog.OnBindView() {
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
                            // The picker gets the column and current auditor so it can list and
                            // preselect. Its result lands in the SHENHEREN_CODE branch and updates
                            // dialog_shenheren.
                            startActivityForResult(new Intent(activity, WeixinCensorPersonActivity.class)
                                    .putExtra("combination", true)
                                    .putExtra("mainGuid", ctGuid)
                                    .putExtra("columnId", infoFragment.wcColumnId)
                                    .putExtra("mold", shenherenMoldInfo), SHENHEREN_CODE);
                        }
                    });
                    v.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            // The nominator strategy makes an auditor mandatory, so confirming
                            // without one only shows a toast and keeps the dialog open.
                            if (shenherenMoldInfo == null) {
                                ToastUtils.showToastInCenter(activity, "请选择审核人");
                                return;
                            }
                            WaitDialog.show(activity, "加载中...");
                            Map<String, Object> paramsMap = new HashMap<>();
                            paramsMap.put("targetSystemIds", "[]");
                            paramsMap.put("targetSystemNames", "[]");
                            paramsMap.put("censorAuditor", shenherenMoldInfo.getName());
                            paramsMap.put("censorAuditorId", shenherenMoldInfo.getId());
                            paramsMap.put("wcCtGuid", ctGuid);
                            paramsMap.put("orgCode", BizInfos.getOrgCode());
                            paramsMap.put("distributeFlag", WeixinDataUtil.getDistributeFlag());
                            operateApi.submitConbination(paramsMap);

                            dialog.doDismiss();
                        }
                    });

                }
            }).setCancelButton("取消").setTitle("提交");
        }
    }


    /**
     * Two modes, chosen by the distribute flag. Any flag other than 3 uses the wechat and cre
     * target systems, sending submitConbination for status 0 or 3 and batchDistribute otherwise.
     * Flag 3 uses the matched channel list, sending submitConbination with a channelList for
     * status 0 or 3 and batchDistributeToPlatform otherwise.
     */
    private void qianfa() {
        if (WeixinDataUtil.getDistributeFlag() != 3) {
            // Flag 1 always needs at least one target. Any status other than 0 or 3 also needs
            // one. Otherwise, with no targets and no nominator, the request is submitted directly.
            // For example, flag 2, status 0, nominator 0 and no targets goes straight to
            // submitConbination with empty arrays.
            if (WeixinDataUtil.getDistributeFlag() == 1 && ((wechatTargetListBeans == null || wechatTargetListBeans.size() == 0) && (creTargetListBeans == null || creTargetListBeans.size() == 0))) {
                WaitDialog.fail(activity, "请先配置签发目标");
                return;
            }
            if ((wcStatus != 0 && wcStatus != 3) && ((wechatTargetListBeans == null || wechatTargetListBeans.size() == 0) && (creTargetListBeans == null || creTargetListBeans.size() == 0))) {
                WaitDialog.fail(activity, "请先配置签发目标");
                return;
            }
            if ((wcStatus == 0 || wcStatus == 3) && (cstIsNominator == 0 && (wechatTargetListBeans == null || wechatTargetListBeans.size() == 0) && (creTargetListBeans == null || creTargetListBeans.size() == 0))) {
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("targetSystemIds", "[]");
                paramsMap.put("targetSystemNames", "[]");
                paramsMap.put("censorAuditor", "");
                paramsMap.put("wcCtGuid", ctGuid);
                paramsMap.put("orgCode", BizInfos.getOrgCode());
                paramsMap.put("distributeFlag", WeixinDataUtil.getDistributeFlag());
                operateApi.submitConbination(paramsMap);
                return;
            }

            // Reaching this point means a dialog will be shown. Flag 2, status 0, nominator 1 and
            // no targets still reaches here and shows only the auditor row.
            WaitDialog.dismiss();
            // Wechat targets are listed first, then cre targets. All of them start unchecked and
            // are toggled by tapping. The list is final so the dialog callbacks can capture it.
            final ArrayList<MoldInfo> qianfaMoldInfo = new ArrayList<>();
            if (wechatTargetListBeans != null && wechatTargetListBeans.size() != 0) {

                for (WeixinTargetSystemInfo.DataBean.WechatTargetListBean wechatTargetListBean : wechatTargetListBeans) {
                    MoldInfo moldInfo = new MoldInfo();
                    moldInfo.setName(wechatTargetListBean.getWcTargetName());
                    moldInfo.setId(wechatTargetListBean.getWcTargetGuid());
                    qianfaMoldInfo.add(moldInfo);

                }
            }
            if (creTargetListBeans != null && creTargetListBeans.size() != 0) {

                for (WeixinTargetSystemInfo.DataBean.CreTargetListBean wechatTargetListBean : creTargetListBeans) {
                    MoldInfo moldInfo = new MoldInfo();
                    moldInfo.setName(wechatTargetListBean.getCreTargetName());
                    moldInfo.setId(wechatTargetListBean.getCreTargetGuid());
                    qianfaMoldInfo.add(moldInfo);
                }
            }


            FullScreenDialog.show(activity, R.layout.v_view_operate, new FullScreenDialog.OnBindView() {
                @Override
                public void onBind(FullScreenDialog dialog, View v) {

                    v.findViewById(R.id.dialog_l_tijiao_qianfa).setVisibility(View.VISIBLE);
                    // The auditor row is shown only when the strategy needs a nominator and the
                    // status still allows submitting.
                    if (cstIsNominator != 0 && (wcStatus == 0 || wcStatus == 3)) {
                        v.findViewById(R.id.dialog_l_person).setVisibility(View.VISIBLE);
                        v.findViewById(R.id.view1).setVisibility(View.GONE);
                        v.findViewById(R.id.view2).setVisibility(View.VISIBLE);
                        dialog_shenheren = v.findViewById(R.id.dialog_shenheren);
                        dialog_shenheren.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivityForResult(new Intent(activity, WeixinCensorPersonActivity.class)
                                                .putExtra("combination", true)
                                                .putExtra("mainGuid", ctGuid)
                                                .putExtra("columnId", infoFragment.wcColumnId)
                                                .putExtra("mold", shenherenMoldInfo)
                                        , SHENHEREN_CODE);
                            }
                        });
                    }
                    // The list and its toggle handler exist only when there are targets. Each tap
                    // flips the item's checked flag and redraws the list.
                    if (qianfaMoldInfo.size() != 0) {
                        RecyclerView recyclerView = v.findViewById(R.id.dialog_recycler);
                        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                        WeixinSystemAdapter adapter = new WeixinSystemAdapter(activity, qianfaMoldInfo);
                        recyclerView.setAdapter(adapter);
                        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<MoldInfo>() {
                            @Override
                            public void onItemClick(ViewGroup parent, View v, MoldInfo moldInfo, int position) {
                                moldInfo.setChecked(!moldInfo.isChecked());
                                adapter.notifyDataSetChanged();

                            }

                            @Override
                            public boolean onItemLongClick(ViewGroup parent, View v, MoldInfo moldInfo, int position) {
                                return false;
                            }
                        });
                    }

                    v.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // For status 0 or 3, the ids and names of checked targets are sent as
                            // JSON arrays. If targets were listed, at least one must be checked.
                            // If none were listed, the arrays serialise to [] and the submit still
                            // proceeds.
                            if (wcStatus == 0 || wcStatus == 3) {
                                if (cstIsNominator != 0 && shenherenMoldInfo == null) {
                                    ToastUtils.showToastInCenter(activity, "请选择审核人");
                                    return;
                                }
                                ArrayList<String> ids = new ArrayList<>();
                                ArrayList<String> names = new ArrayList<>();
                                if (qianfaMoldInfo != null && qianfaMoldInfo.size() != 0) {
                                    for (MoldInfo moldInfo : qianfaMoldInfo) {
                                        if (moldInfo.isChecked()) {
                                            ids.add(moldInfo.getId());
                                            names.add(moldInfo.getName());
                                        }

                                    }
                                    if (ids.size() == 0) {
                                        ToastUtils.showToastInCenter(activity, "请选择签发目标");
                                        return;
                                    }
                                }
                                Map<String, Object> paramsMap = new HashMap<>();
                                paramsMap.put("targetSystemIds", new Gson().toJson(ids));
                                paramsMap.put("targetSystemNames", new Gson().toJson(names));
                                // Empty strings are sent when no auditor was chosen, which is
                                // allowed when the strategy has no nominator.
                                if (shenherenMoldInfo != null) {
                                    paramsMap.put("censorAuditor", shenherenMoldInfo.getName());
                                    paramsMap.put("censorAuditorId", shenherenMoldInfo.getId());
                                } else {
                                    paramsMap.put("censorAuditor", "");
                                    paramsMap.put("censorAuditorId", "");
                                }
                                paramsMap.put("wcCtGuid", ctGuid);
                                paramsMap.put("orgCode", BizInfos.getOrgCode());
                                paramsMap.put("distributeFlag", WeixinDataUtil.getDistributeFlag());
                                WaitDialog.show(activity, "加载中...");
                                operateApi.submitConbination(paramsMap);
                            } else {
                                // Any other status distributes directly, so at least one checked
                                // target is always required. With no targets listed, the toast
                                // always fires.
                                ArrayList<String> ids = new ArrayList<>();
                                ArrayList<String> names = new ArrayList<>();
                                if (qianfaMoldInfo != null && qianfaMoldInfo.size() != 0) {
                                    for (MoldInfo moldInfo : qianfaMoldInfo) {
                                        if (moldInfo.isChecked()) {
                                            ids.add(moldInfo.getId());
                                            names.add(moldInfo.getName());
                                        }
                                    }
                                }
                                    if (ids.size() == 0) {
                                        ToastUtils.showToastInCenter(activity, "请选择签发目标");
                                        return;
                                    }

                                Map<String, Object> paramsMap = new HashMap<>();
                                // Gson serialises the one-element array, so ctGuid abc is sent as
                                // ["abc"].
                                paramsMap.put("mainGuids", new Gson().toJson(new String[]{ctGuid}));
                                paramsMap.put("orgCode", BizInfos.getOrgCode());
                                paramsMap.put("targetIds", new Gson().toJson(ids));
                                paramsMap.put("targetNames", new Gson().toJson(names));
                                paramsMap.put("censorAuditor", "");
                                paramsMap.put("censorAuditorId", "");
                                WaitDialog.show(activity, "加载中...");
                                weixinOperateApi.batchDistribute(paramsMap);
                            }

                            dialog.doDismiss();
                        }
                    });


                }
            }).setCancelButton("取消").setTitle("签发");
        } else {
            // In channel mode, only channels matched to cre targets count, so an empty match list
            // stops here.
            if (channelListBeans.size() == 0) {
                WaitDialog.fail(activity, "请先配置签发目标");
                return;
            }

            WaitDialog.dismiss();
            FullScreenDialog.show(activity, R.layout.v_view_operate, new FullScreenDialog.OnBindView() {
                @Override
                public void onBind(FullScreenDialog dialog, View v) {

                    v.findViewById(R.id.dialog_l_tijiao_qianfa).setVisibility(View.VISIBLE);
                    if (cstIsNominator != 0 && (wcStatus == 0 || wcStatus == 3)) {
                        v.findViewById(R.id.dialog_l_person).setVisibility(View.VISIBLE);
                        v.findViewById(R.id.view1).setVisibility(View.GONE);
                        v.findViewById(R.id.view2).setVisibility(View.VISIBLE);
                        dialog_shenheren = v.findViewById(R.id.dialog_shenheren);
                        dialog_shenheren.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivityForResult(new Intent(activity, WeixinCensorPersonActivity.class)
                                        .putExtra("combination", true)
                                        .putExtra("mainGuid", ctGuid)
                                        .putExtra("columnId", infoFragment.wcColumnId)
                                        .putExtra("mold", shenherenMoldInfo), SHENHEREN_CODE);
                            }
                        });
                    }
                    if (channelListBeans.size() != 0) {
                        RecyclerView recyclerView = v.findViewById(R.id.dialog_recycler);
                        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                        // Stored in the field so onActivityResult can redraw it after
                        // ChannelsActivity edits a channel's columns, categories or moulds.
                        channelsAdapter = new ChannelsAdapter(activity, channelListBeans);
                        recyclerView.setAdapter(channelsAdapter);
                        channelsAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<ChannelsInfo.DataBean.ChannelListBean>() {
                            @Override
                            public void onItemClick(ViewGroup parent, View v, ChannelsInfo.DataBean.ChannelListBean channelListBean, int position) {
                                channelListBean.setChecked(!channelListBean.isChecked());
                                channelsAdapter.notifyDataSetChanged();

                            }

                            @Override
                            public boolean onItemLongClick(ViewGroup parent, View v, ChannelsInfo.DataBean.ChannelListBean channelListBean, int position) {
                                return false;
                            }
                        });
                        channelsAdapter.setOnClickRightListener(new ChannelsAdapter.OnClickRightListener() {
                            @Override
                            public void onClickRight(ChannelsInfo.DataBean.ChannelListBean channelListBean) {
                                // Opens the per-channel editor with the base URL. Its result
                                // replaces this channel's lists in the CHANNELS_CODE branch.
                                startActivityForResult(new Intent(activity, ChannelsActivity.class)
                                        .putExtra("channels", channelListBean)
                                        .putExtra("ADDRESS", WeixinDataUtil.getBaseUrl()), CHANNELS_CODE);
                            }
                        });


                    }

                    v.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // sb collects the names of checked channels that have columns but none
                            // of them checked. They are shown in a confirmation prompt before
                            // sending.
                            StringBuilder sb = new StringBuilder();
                            final ArrayList<BatchDistributeToPlatformReq.ChannelListBean> channeLists = new ArrayList<>();
                            if (channelListBeans != null && channelListBeans.size() != 0) {

                                for (ChannelsInfo.DataBean.ChannelListBean channelListBean : channelListBeans) {
                                    // One request bean is built per checked channel. The mould
                                    // starts as the channel's default and is replaced by the first
                                    // checked mould. Only the first checked column and the first
                                    // checked category are taken.
                                    BatchDistributeToPlatformReq.ChannelListBean channelListBean1 = new BatchDistributeToPlatformReq.ChannelListBean();
                                    if (channelListBean.isChecked()) {
                                        channelListBean1.setChannelName(channelListBean.getChannelName());
                                        channelListBean1.setChannelId(channelListBean.getChannelId() + "");
                                        channelListBean1.setChannelType(channelListBean.getChannelType());
                                        channelListBean1.setDistrMould(channelListBean.getDistrMould());
                                        // only a non-empty column list without a checked column counts as missing
                                        boolean isColumn = true;

                                        if (channelListBean.getColumnList() != null && channelListBean.getColumnList().size() != 0) {
                                            isColumn = false;
                                            for (ChannelsInfo.DataBean.ChannelListBean.ColumnListBean columnListBean : channelListBean.getColumnList()) {
                                                if (columnListBean.isChecked()) {
                                                    channelListBean1.setDistrColumn(columnListBean.getColumnId());
                                                    channelListBean1.setDistrColumnName(columnListBean.getColumnName());
                                                    isColumn = true;
                                                    break;
                                                }
                                            }
                                        }
                                        if (channelListBean.getCategoryList() != null && channelListBean.getCategoryList().size() != 0) {
                                            for (ChannelsInfo.DataBean.ChannelListBean.CategoryListBean categoryListBean : channelListBean.getCategoryList()) {
                                                if (categoryListBean.isChecked()) {
                                                    channelListBean1.setDistrCategory(categoryListBean.getCategoryId());
                                                    break;
                                                }
                                            }
                                        }
                                        if (channelListBean.getMoulds() != null && channelListBean.getMoulds().size() != 0) {
                                            for (ChannelsInfo.DataBean.ChannelListBean.MouldsBean categoryListBean : channelListBean.getMoulds()) {
                                                if (categoryListBean.isChecked()) {
                                                    channelListBean1.setDistrMould(categoryListBean.getId());
                                                    break;
                                                }
                                            }
                                        }
                                        channeLists.add(channelListBean1);
                                        // The trailing space separates names. Before display the
                                        // list is trimmed and spaces become commas, so "A B " is
                                        // shown as "A,B".
                                        if (!isColumn) {
                                            sb.append(channelListBean.getChannelName());
                                            sb.append(" ");
                                        }

                                    }
                                }
                            }

                            // At least one channel must be checked, whatever the status.
                            if (channeLists.size() == 0) {
                                ToastUtils.showToastInCenter(activity, "请选择签发目标");
                                return;
                            }
                            // At status 0 or 3 the auditor rule applies as in the target-system
                            // mode. Channels go as JSON under channelList, while the target arrays
                            // stay empty.
                            if (wcStatus == 0 || wcStatus == 3) {
                                if (cstIsNominator != 0 && shenherenMoldInfo == null) {
                                    ToastUtils.showToastInCenter(activity, "请选择审核人");
                                    return;
                                }
                                Map<String, Object> paramsMap = new HashMap<>();
                                if (shenherenMoldInfo != null) {
                                    paramsMap.put("censorAuditor", shenherenMoldInfo.getName());
                                    paramsMap.put("censorAuditorId", shenherenMoldInfo.getId());
                                } else {
                                    paramsMap.put("censorAuditor", "");
                                    paramsMap.put("censorAuditorId", "");

                                }
                                paramsMap.put("targetSystemIds", "[]");
                                paramsMap.put("targetSystemNames", "[]");
                                paramsMap.put("channelList", new Gson().toJson(channeLists));
                                paramsMap.put("wcCtGuid", ctGuid);
                                paramsMap.put("orgCode", BizInfos.getOrgCode());
                                paramsMap.put("distributeFlag", WeixinDataUtil.getDistributeFlag());
                                // When some channels lack a column, the user must confirm first.
                                // The distribute dialog is dismissed only on confirm, so
                                // cancelling leaves the selection open for changes.
                                if (!TextUtils.isEmpty(sb.toString().trim())) {
                                    MessageDialog.show(activity, "提示", Html.fromHtml("\"<font color='red'>" + sb.toString().trim().replace(" ", ",") + "</font>\"未选择栏目是否继续签发?"), "继续", "取消")
                                            .setOkButton(new OnDialogButtonClickListener() {
                                                @Override
                                                public boolean onClick(AbstractDefineDialog messageDialog, View v) {
                                                    dialog.doDismiss();
                                                    WaitDialog.show(activity, "加载中...");
                                                    operateApi.submitConbination(paramsMap);
                                                    return false;
                                                }
                                            }).setButtonOrientation(LinearLayout.HORIZONTAL);
                                } else {
                                    dialog.doDismiss();
                                    WaitDialog.show(activity, "加载中...");
                                    operateApi.submitConbination(paramsMap);
                                }
                            } else {
                                // Other statuses distribute directly to the platform with a
                                // combinate flag and the GUID as the only main id.
                                BatchDistributeToPlatformReq req = new BatchDistributeToPlatformReq();
                                req.setCombinate(true);
                                req.setChannelList(channeLists);
                                ArrayList<String> ctGuids = new ArrayList<>();
                                ctGuids.add(ctGuid);
                                req.setMainGuids(ctGuids);
                                if (!TextUtils.isEmpty(sb.toString().trim())) {
                                    MessageDialog.show(activity, "提示", Html.fromHtml("\"<font color='red'>" + sb.toString().trim().replace(" ", ",") + "</font>\"未选择栏目是否继续签发?"), "继续", "取消")
                                            .setOkButton(new OnDialogButtonClickListener() {
                                                @Override
                                                public boolean onClick(AbstractDefineDialog messageDialog, View v) {
                                                    dialog.doDismiss();
                                                    WaitDialog.show(activity, "加载中...");
                                                    weixinOperateApi.batchDistributeToPlatform(req);
                                                    return false;
                                                }
                                            }).setButtonOrientation(LinearLayout.HORIZONTAL);
                                } else {
                                    dialog.doDismiss();
                                    WaitDialog.show(activity, "加载中...");
                                    weixinOperateApi.batchDistributeToPlatform(req);
                                }

                            }

                        }
                    });


                }
            }).setCancelButton("取消").setTitle("签发");
        }
    }




    @Override
    public void getNewTarget(WeixinNewTargetInfo info) {
        this.newTargetInfo = info;
        shenhe();
    }

    /**
     * Shows the targets as HTML: each target name, an optional column in brackets, then a line
     * break indented with em spaces to align under the label. An empty list shows the unselected
     * text. Pass sends censorResultType 2 and back sends 3. Both include the typed opinion,
     * cstIsStepback and the optional nominator.
     */
    private void shenhe() {
        WaitDialog.dismiss();
        FullScreenDialog.show(activity, R.layout.v_view_operate, new FullScreenDialog.OnBindView() {
            @Override
            public void onBind(FullScreenDialog dialog, View v) {

                v.findViewById(R.id.dialog_l_shenhe).setVisibility(View.VISIBLE);
                EditText dialog_yijian = v.findViewById(R.id.dialog_yijian);
                TextView qianfamubiao = v.findViewById(R.id.dialog_qfmb);
                StringBuilder sb = new StringBuilder();
                sb.append("<font color='black'>签发目标：</font>");
                if (newTargetInfo != null && newTargetInfo.getData() != null && newTargetInfo.getData().getList() != null && newTargetInfo.getData().getList().size() != 0) {
                    for (WeixinNewTargetInfo.DataBean.ListBean listBean : newTargetInfo.getData().getList()) {
                        sb.append(listBean.getManuscriptTargetName());
                        if (!TextUtils.isEmpty(listBean.getMainStrReserve2())) {
                            sb.append("(栏目:").append(listBean.getMainStrReserve2()).append(")");
                        }
                        sb.append("<br>&emsp;&emsp;&emsp;&emsp;&emsp;");
                    }
                } else {
                    sb.append("未选择");
                }
                qianfamubiao.setText(Html.fromHtml(sb.toString()));
                // Here the auditor row is optional. Pass and back both accept a missing nominator
                // and send empty strings instead.
                if (cstIsNominator != 0) {
                    v.findViewById(R.id.dialog_l_person).setVisibility(View.VISIBLE);
                    dialog_shenheren = v.findViewById(R.id.dialog_shenheren);
                    dialog_shenheren.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResult(new Intent(activity, WeixinCensorPersonActivity.class)
                                    .putExtra("combination", true)
                                    .putExtra("mainGuid", ctGuid)
                                    .putExtra("columnId", infoFragment.wcColumnId)
                                    .putExtra("mold", shenherenMoldInfo), SHENHEREN_CODE);
                        }
                    });
                }
                v.findViewById(R.id.dialog_pass).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> paramsMap = new HashMap<>();
                        paramsMap.put("wcCtGuid", ctGuid);
                        paramsMap.put("censorResultType", 2);
                        paramsMap.put("censorOpinion", dialog_yijian.getText().toString());
                        paramsMap.put("cstIsStepback", cstIsStepback);
                        paramsMap.put("orgCode", BizInfos.getOrgCode());
                        if (shenherenMoldInfo != null) {
                            paramsMap.put("nominator", shenherenMoldInfo.getName());
                            paramsMap.put("nominatorId", shenherenMoldInfo.getId());
                        } else {
                            paramsMap.put("nominator", "");
                            paramsMap.put("nominatorId", "");

                        }
                        // Nothing is checked before sending, so an empty opinion is sent as an
                        // empty string.
                        operateApi.auditConbination(paramsMap);
                        dialog.doDismiss();
                    }
                });
                v.findViewById(R.id.dialog_back).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> paramsMap = new HashMap<>();
                        paramsMap.put("wcCtGuid", ctGuid);
                        paramsMap.put("censorResultType", 3);
                        paramsMap.put("censorOpinion", dialog_yijian.getText().toString());
                        paramsMap.put("cstIsStepback", cstIsStepback);
                        paramsMap.put("orgCode", BizInfos.getOrgCode());
                        if (shenherenMoldInfo != null) {
                            paramsMap.put("nominator", shenherenMoldInfo.getName());
                            paramsMap.put("nominatorId", shenherenMoldInfo.getId());
                        } else {
                            paramsMap.put("nominator", "");
                            paramsMap.put("nominatorId", "");

                        }
                        operateApi.auditConbination(paramsMap);
                        dialog.doDismiss();
                    }
                });

            }
        }).setCancelButton("取消").setTitle("审核意见");
    }

    /**
     * Shared by every operate request. It posts UpdataVertEvent, which this activity also receives
     * and uses to reload before finishing. It then closes the wait dialog and the screen.
     */
    @Override
    public void success(String msg) {
        EventBus.getDefault().post(new UpdataVertEvent());
        WaitDialog.dismiss();
        ToastUtils.showToastInCenter(this, msg);
        finish();
    }

    @Override
    public void fail(String msg) {
        // On failure the activity stays open, so the user can retry from the menu.
        WaitDialog.fail(activity, msg);
    }

    /**
     * Delivered on the main thread, so it can call detailApi, whose callback updates views. Any
     * UpdataVertEvent, including one this activity posts itself, reloads the detail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdataVertEvent event) {
        if (detailApi != null) {
            detailApi.detail(ctGuid);
        }
    }

    @Override
    protected void onDestroy() {

        // Unregistering before super.onDestroy stops the bus from delivering events to a destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void saveSuccess(String str) {
        // A plain save stays on the screen. The posted event makes this activity reload its
        // detail. Every other type continues by checking the censor strategy for the selected
        // column.
        if (type == TYPE_OPERATE.SAVE) {
            EventBus.getDefault().post(new UpdataVertEvent());
            WaitDialog.success(activity, str);
        } else {
            censorStrategyApi.censorStrategyExist(ctGuid, infoFragment.wcColumnId);
        }
    }

    @Override
    public void saveFail(String str) {
        WaitDialog.fail(activity, str);

    }

    /**
     * Resets the strategy flags and the auditor before each operation, then reads the first
     * strategy entry. The nominator flag is ignored for status 2, so those dialogs never ask for
     * an auditor. The stored type then picks the next request.
     */
    @Override
    public void censorStrategySuccess(WeixinCombinationCensorStrategyInfo info) {
        cstIsNominator = 0;
        cstIsStepback = 0;
        shenherenMoldInfo = null;
        if (info != null && info.getData() != null && info.getData().size() != 0) {
            cstIsStepback = info.getData().get(0).getCstIsStepback();
            if (wcStatus != 2) {
                cstIsNominator = info.getData().get(0).getCstIsNominator();
            }
        }
        if (type == TYPE_OPERATE.TIJIAO) {
            tijiao();
        } else if (type == TYPE_OPERATE.QIANFA) {
            // Distribution first loads the target systems for this GUID and column, and
            // targetSystemSuccess continues it. Timed distribution sends the column and GUID in
            // the opposite order, and creTargetSystemArrSuccess continues it.
            targetSystemApi.getTargetSystem("[\"" + ctGuid + "\"]", "[\"" + infoFragment.wcColumnId + "\"]");
        } else if (type == TYPE_OPERATE.SHENHE) {
            newTargetApi.getNewTarget(ctGuid, wcStatus);
        } else if (type == TYPE_OPERATE.TimingQIANFA) {
            mCreTargetSystemArrApi.getCreTargetSys("[\"" + infoFragment.wcColumnId + "\"]", "[\"" + ctGuid + "\"]", "13");
        }
    }

    @Override
    public void censorStrategyFail(String str) {
        WaitDialog.fail(activity, str);
    }


    /**
     * Replaces both target lists with the response. In flag-3 mode it also fetches channels before
     * qianfa() runs, because that mode needs the channel list filtered against the cre targets.
     */
    @Override
    public void targetSystemSuccess(WeixinTargetSystemInfo info) {
        wechatTargetListBeans.clear();
        creTargetListBeans.clear();
        if (info != null && info.getData() != null && info.getData().getWechatTargetList() != null && info.getData().getWechatTargetList().size() != 0) {
           wechatTargetListBeans.addAll(info.getData().getWechatTargetList());
        }
        if (info != null && info.getData() != null && info.getData().getCreTargetList() != null && info.getData().getCreTargetList().size() != 0) {
           creTargetListBeans.addAll(info.getData().getCreTargetList());
        }
        if (WeixinDataUtil.getDistributeFlag() != 3) {
            qianfa();
        } else {
            channelsApi.getChannels("4");
        }


    }

    @Override
    public void targetSystemFail(String msg) {
        WaitDialog.fail(activity, msg);
    }


    /**
     * Keeps only the channels whose id equals a cre target's service name without its WEIXIN_
     * prefix. For example, service WEIXIN_12 matches channelId 12. A channel matched by more than
     * one target is added once per match.
     */
    @Override
    public void getChannelsSuccess(ChannelsInfo info) {
        channelListBeans.clear();
        if (creTargetListBeans.size() != 0 && info != null && info.getData() != null && info.getData().getChannelList() != null && info.getData().getChannelList().size() != 0) {
            for (WeixinTargetSystemInfo.DataBean.CreTargetListBean wechatTargetListBean : creTargetListBeans) {
                for (ChannelsInfo.DataBean.ChannelListBean channelListBean : info.getData().getChannelList()) {
                    if (wechatTargetListBean.getCreServiceName() != null && wechatTargetListBean.getCreServiceName().replace("WEIXIN_", "").equals(channelListBean.getChannelId() + "")) {
                        channelListBeans.add(channelListBean);
                    }
                }
            }
        }
        // qianfa() runs even when nothing matched, so the user sees its configure-targets failure
        // instead of an empty dialog.
        qianfa();
    }

    @Override
    public void getChannelsFail(String msg) {
        WaitDialog.fail(activity, msg);
    }

    /**
     * Prepares a display time for each entry with a new-target record. Status 0 entries start
     * checked and use the publish time. Status 99 entries start unchecked and use the prepare
     * time. Times are cut to 16 characters and dashes become slashes, so a yyyy-MM-dd HH:mm:ss
     * value shows as yyyy/MM/dd HH:mm.
     */
    @Override
    public void creTargetSystemArrSuccess(CreTargetSystemArrInfo info) {
        WaitDialog.dismiss();
        List<CreTargetSystemArrInfo.DataBean> data = info.getData();
        for (CreTargetSystemArrInfo.DataBean datum : data) {
            if (datum.getManuscriptNewTarget() != null) {
                if (datum.getManuscriptNewTarget().getMbtStatus() == 0) {
                    datum.setChecked(true);
                    if (datum.getManuscriptNewTarget().getMbtPublishTime() != null) {
                        if (datum.getManuscriptNewTarget().getMbtPublishTime().length() > 16) {
                            datum.getManuscriptNewTarget().setTime(datum.getManuscriptNewTarget().getMbtPublishTime().substring(0, 16).replace("-", "/"));
                        } else {
                            datum.getManuscriptNewTarget().setTime(datum.getManuscriptNewTarget().getMbtPublishTime().replace("-", "/"));

                        }
                    }
                } else if (datum.getManuscriptNewTarget().getMbtStatus() == 99) {
                    if (datum.getManuscriptNewTarget().getMbtPrepareTime() != null) {
                        if (datum.getManuscriptNewTarget().getMbtPrepareTime().length() > 16) {
                            datum.getManuscriptNewTarget().setTime(datum.getManuscriptNewTarget().getMbtPrepareTime().substring(0, 16).replace("-", "/"));
                        } else {
                            datum.getManuscriptNewTarget().setTime(datum.getManuscriptNewTarget().getMbtPrepareTime().replace("-", "/"));

                        }
                    }
                }

            }
        }
        // Sorts in place. info.getData() returns the same list, so the adapter below shows the
        // sorted order.
        Collections.sort(data, CreTargetSystemArrInfo.DataBean::compareTo);
        FullScreenDialog.show(activity, R.layout.v_view_operate, new FullScreenDialog.OnBindView() {
            @Override
            public void onBind(FullScreenDialog dialog, View v) {

                v.findViewById(R.id.dialog_l_tijiao_qianfa).setVisibility(View.VISIBLE);
                RecyclerView recyclerView = v.findViewById(R.id.dialog_recycler);
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                final CreTargetSysytemArrAdapter adapter = new CreTargetSysytemArrAdapter(activity, info.getData());
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<CreTargetSystemArrInfo.DataBean>() {
                    @Override
                    public void onItemClick(ViewGroup parent, View v, CreTargetSystemArrInfo.DataBean dataBean, int position) {
                        // An entry without a display time cannot be toggled, because confirming
                        // would have no publish time to send for it.
                        if (dataBean.getManuscriptNewTarget() == null || TextUtils.isEmpty(dataBean.getManuscriptNewTarget().getTime())) {
                            ToastUtils.showToastInCenter(activity, "请修改时间后选择");
                            return;
                        }
                        dataBean.setChecked(!dataBean.isChecked());
                        adapter.notifyDataSetChanged();

                    }

                    @Override
                    public boolean onItemLongClick(ViewGroup parent, View v, CreTargetSystemArrInfo.DataBean dataBean, int position) {
                        return false;
                    }
                });


                // Builds one request per relevant entry. Existing status 0 schedules are sent as
                // update when still checked and as delete when unchecked. Other entries are sent
                // as add only when checked. The display time is turned back into the request
                // format, so yyyy/MM/dd HH:mm becomes yyyy-MM-dd HH:mm:00. Entries without a
                // new-target record are skipped.
                v.findViewById(R.id.dialog_sure).setOnClickListener(view -> {
                    WaitDialog.show(activity, "加载中...");
                    List<OperatorNewTargetTimerReq> reqs = new ArrayList<>();
                    for (CreTargetSystemArrInfo.DataBean datum : data) {

                        if (datum.getManuscriptNewTarget() != null) {
                            if (datum.getManuscriptNewTarget().getMbtStatus() == 0) {
                                OperatorNewTargetTimerReq req = new OperatorNewTargetTimerReq();
                                req.setOperator(datum.isChecked() ? "update" : "delete");
                                req.setIsCombinate("1");

                                OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean manuscriptNewTargetVOBean = new OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean();
                                manuscriptNewTargetVOBean.setMainGuid(ctGuid);
                                manuscriptNewTargetVOBean.setMbtPrepareTime(datum.getManuscriptNewTarget().getMbtPrepareTime());
                                // When no display time was prepared, the original publish time is
                                // sent unchanged.
                                manuscriptNewTargetVOBean.setMbtPublishTime(datum.getManuscriptNewTarget().getTime() == null ? datum.getManuscriptNewTarget().getMbtPublishTime() : datum.getManuscriptNewTarget().getTime().replace("/", "-") + ":00");
                                manuscriptNewTargetVOBean.setMntGuid(datum.getManuscriptNewTarget().getMntGuid());
                                OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean.DistributeChannelBean distributeChannelBean = new OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean.DistributeChannelBean();
                                if (datum.getManuscriptNewTarget().getDistributeChannel() != null) {
                                    distributeChannelBean.setChannelId(datum.getManuscriptNewTarget().getDistributeChannel().getChannelId());
                                    distributeChannelBean.setChannelType(datum.getManuscriptNewTarget().getDistributeChannel().getChannelType());
                                    distributeChannelBean.setDistrColumn(datum.getManuscriptNewTarget().getDistributeChannel().getDistrColumn());
                                    distributeChannelBean.setDistrColumnName(datum.getManuscriptNewTarget().getDistributeChannel().getDistrColumnName());
                                    distributeChannelBean.setDistrMould(datum.getManuscriptNewTarget().getDistributeChannel().getDistrMould());

                                }
                                // A channel id of 0 means no id was copied from the record, so it
                                // is parsed from the service name without its WEIXIN_ prefix. If
                                // parsing fails, the id stays 0.
                                if (distributeChannelBean.getChannelId() == 0) {
                                    try {
                                        distributeChannelBean.setChannelId(Integer.parseInt(datum.getCreServiceName().replace("WEIXIN_", "")));
                                    } catch (Exception e) {

                                    }
                                }
                                distributeChannelBean.setChannelName(datum.getCreTargetName());
                                manuscriptNewTargetVOBean.setDistributeChannel(distributeChannelBean);
                                req.setManuscriptNewTargetVO(manuscriptNewTargetVOBean);
                                reqs.add(req);
                            } else {
                                if (datum.isChecked()) {
                                    OperatorNewTargetTimerReq req = new OperatorNewTargetTimerReq();
                                    req.setOperator("add");
                                    req.setIsCombinate("1");

                                    OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean manuscriptNewTargetVOBean = new OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean();
                                    manuscriptNewTargetVOBean.setMainGuid(ctGuid);
                                    manuscriptNewTargetVOBean.setMbtPrepareTime(datum.getManuscriptNewTarget().getMbtPrepareTime());
                                    manuscriptNewTargetVOBean.setMbtPublishTime(datum.getManuscriptNewTarget().getTime().replace("/", "-") + ":00");
                                    manuscriptNewTargetVOBean.setMntGuid(datum.getManuscriptNewTarget().getMntGuid());
                                    OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean.DistributeChannelBean distributeChannelBean = new OperatorNewTargetTimerReq.ManuscriptNewTargetVOBean.DistributeChannelBean();
                                    if (datum.getManuscriptNewTarget().getDistributeChannel() != null) {
                                        distributeChannelBean.setChannelId(datum.getManuscriptNewTarget().getDistributeChannel().getChannelId());
                                        distributeChannelBean.setChannelType(datum.getManuscriptNewTarget().getDistributeChannel().getChannelType());
                                        distributeChannelBean.setDistrColumn(datum.getManuscriptNewTarget().getDistributeChannel().getDistrColumn());
                                        distributeChannelBean.setDistrColumnName(datum.getManuscriptNewTarget().getDistributeChannel().getDistrColumnName());
                                        distributeChannelBean.setDistrMould(datum.getManuscriptNewTarget().getDistributeChannel().getDistrMould());

                                    }
                                    if (distributeChannelBean.getChannelId() == 0) {
                                        try {
                                            distributeChannelBean.setChannelId(Integer.parseInt(datum.getCreServiceName().replace("WEIXIN_", "")));
                                        } catch (Exception e) {

                                        }
                                    }
                                    distributeChannelBean.setChannelName(datum.getCreTargetName());
                                    manuscriptNewTargetVOBean.setDistributeChannel(distributeChannelBean);
                                    req.setManuscriptNewTargetVO(manuscriptNewTargetVOBean);
                                    reqs.add(req);
                                }
                            }


                        }

                    }
                    // The list is sent even if no entry produced a request. The result arrives
                    // through success or fail.
                    operateApi.operatorNewTargetTimer(reqs);
                    dialog.doDismiss();
                });

            }
        }).setCancelButton("取消").setTitle("定时签发");
    }

    @Override
    public void creTargetSystemArrFail(String msg) {
        // Unlike fail, this closes the wait dialog with a toast, and no timed-distribution dialog
        // is shown.
        WaitDialog.dismiss();
        ToastUtils.showToastInCenter(this, msg);

    }
}
