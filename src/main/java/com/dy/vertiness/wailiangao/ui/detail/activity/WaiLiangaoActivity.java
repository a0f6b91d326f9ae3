/*
 * A screen for creating, viewing, editing, submitting and auditing one external-link manuscript (a
 * title, a link, a unit column and publish accounts) against a remote service. The static entry
 * points first normalize and store the gateway URL and run WailianInit once, then open the
 * activity with or without a mainGuid. Without a guid, onCreate goes straight into edit mode; with
 * a guid, it loads the detail, the revoke flag and the audit history in parallel, and initView
 * builds the buttons from status, privileges and isAudit. Save posts an update; submit and audit
 * first fetch the censor strategy, whose callback opens the submit or audit dialog. Every
 * successful write closes the screen and posts an EventBus event.
 */
package com.dy.vertiness.wailiangao.ui.detail.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.FullScreenDialog;
import com.alnelix.bizbase.view.dialogfragment.MessageDialog;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.basic.ui.multiple.activity.MultipleMoldActivity;
import com.dy.vertiness.basic.ui.single.activity.SingleMoldInfoActivity;
import com.dy.vertiness.basic.util.PopupWindowUtil;
import com.dy.vertiness.dianshigao.util.BackAuditMainType;
import com.dy.vertiness.tonggao.ui.censorperson.activity.TonggaCensorPersonActivity;
import com.dy.vertiness.tonggao.ui.channels.info.ChannelsInfo;
import com.dy.vertiness.tonggao.ui.channels.listener.ChannelsListener;
import com.dy.vertiness.tonggao.ui.modify.info.CensorDetailOpitionInfo;
import com.dy.vertiness.tonggao.ui.modify.info.TonggaoCensorStrategyInfo;
import com.dy.vertiness.tonggao.ui.modify.listener.CensorDetailOpitionListener;
import com.dy.vertiness.tonggao.ui.modify.listener.TonggaoIsRevokeListener;
import com.dy.vertiness.tonggao.ui.shenhelishi.activity.ShenheLishiActivity;
import com.dy.vertiness.wailiangao.adapter.GaojianHistoryItemAdapter;
import com.dy.vertiness.wailiangao.api.GetManusrciptOperateApi;
import com.dy.vertiness.wailiangao.info.GetManuscriptOperateResp;
import com.dy.vertiness.wailiangao.listener.GetManuscriptOperateListener;
import com.dy.vertiness.wailiangao.ui.detail.api.DeleteManuscriptEduApi;
import com.dy.vertiness.wailiangao.ui.detail.api.GetLinkDetailApi;
import com.dy.vertiness.wailiangao.ui.detail.api.UpdateLinkDetailApi;
import com.dy.vertiness.wailiangao.ui.detail.api.WailianCanAuditTaskApi;
import com.dy.vertiness.wailiangao.ui.detail.api.WailianCensorDetailOpitionApi;
import com.dy.vertiness.wailiangao.ui.detail.api.WailianCensorStrategyApi;
import com.dy.vertiness.wailiangao.ui.detail.api.WailianChannelsApi;
import com.dy.vertiness.wailiangao.ui.detail.api.WailianIsRevokeApi;
import com.dy.vertiness.wailiangao.ui.detail.api.WailianOperateApi;
import com.dy.vertiness.wailiangao.ui.detail.listener.DeleteManuscriptEduListener;
import com.dy.vertiness.wailiangao.ui.detail.listener.GetLinkDetailListener;
import com.dy.vertiness.wailiangao.ui.detail.listener.UpdateLinkDetailListener;
import com.dy.vertiness.wailiangao.ui.detail.listener.WailianCanAuditTaskListener;
import com.dy.vertiness.wailiangao.ui.detail.listener.WailianCensorStrategyListener;
import com.dy.vertiness.wailiangao.ui.detail.model.GetLinkDetailResp;
import com.dy.vertiness.wailiangao.ui.detail.model.UpdateInfoCollectEvent;
import com.dy.vertiness.wailiangao.ui.detail.model.UpdateLinkDetail;
import com.dy.vertiness.wailiangao.ui.detail.model.UpdateLinkDetailReq;
import com.dy.vertiness.wailiangao.ui.detail.model.UpdatePublishEvent;
import com.dy.vertiness.wailiangao.util.GaojianShowHistoryDialog;
import com.dy.vertiness.wailiangao.util.WailianInit;
import com.dy.vertiness.wailiangao.util.WailiangaoDataUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import static com.dy.vertiness.basic.util.IntentUtil.newTaskIfNeeded;

/**
 * The activity is the listener for almost every API it creates, so results come back through the
 * overridden callback methods. Several fields (type, status, dataBean, cstIsNominator,
 * shenherenMoldInfo) are written by one callback and read by a later one, which makes the order of
 * the calls matter.
 */
public class WaiLiangaoActivity extends BaseActivity implements View.OnClickListener,
        GetLinkDetailListener, WailianCanAuditTaskListener, UpdateLinkDetailListener, BasicListener, WailianCensorStrategyListener, TonggaoIsRevokeListener, CensorDetailOpitionListener {
    /**
     * 栏目Code
     */
    private final int LANMU_CODE = 244;
    /**
     * 账号Code
     */
    private final int ZHANGHAO_CODE = 245;
    /**
     * 审核人Code
     */
    private final int SHENHEREN_CODE = 1111;
    /**
     * Kept so the delete handler can dismiss the menu before finishing; it is replaced by each
     * call to showPopu.
     */
    private PopupWindow popupWindow;
    private ImageView more;
    private RelativeLayout backButton;
    private EditText et_title;
    private EditText et_link;
    private TextView tv_goto_link;
    private LinearLayout ll_baocun, ll_bianji, ll_shenhe;
    private TextView tv_baocun, tv_bianji, tv_shenhe;
    private ImageView iv_baocun, iv_bianji, iv_shenhe;
    private LinearLayout ll_tijiao;
    private ImageView iv_tijiao;
    private TextView tv_tijiao;
    /**
     * Read from the intent in onCreate, so it is null or empty for a new link and is then sent as
     * is by save, submit and delete.
     */
    String mainGuid = "";
    /**
     * Set by onClick just before operate and read again later in getCensorStrategySuccess and
     * updateLinkDetailFailed, so it must not change while a request is in flight.
     */
    private TYPE_OPERATE type;
    //(0未提交, 1待审核, 2已审核, 3被打回)
    private int status;
    /**
     * 显示账号,分割开
     */
    private TextView fabuzhanghao, danwei, tijiaoren, shijian;
    /**
     * Holds both the accounts parsed from the loaded detail and the user's later picks from the
     * account picker; the picker uses it to pre-check entries.
     */
    private List<GetLinkDetailResp.DataBean.MainAccountBean> mainAccounts = new ArrayList<>();
    /**
     * JSON text of the selected accounts, sent unchanged by save; it is rebuilt only in
     * onActivityResult, so an untouched detail keeps the server's string.
     */
    private String mainAccountList;
    /**
     * Required by operate; it is set from the detail, from the unit picker, or left empty for a
     * new link until a unit is chosen.
     */
    private String mainColumnId;
    private String mainColumnName;
    /**
     * 获取单条详细稿件信息
     */
    private GetLinkDetailApi getLinkDetailApi;
    /**
     * isCanAuditTask 当前操作人是否有权限审核稿件
     * true 有权限审核
     * false 无权限审核
     */
    private boolean isAudit;
    private boolean isEdit;

    private WailianCanAuditTaskApi canAuditTaskApi;
    private WailianIsRevokeApi isRevokeApi;
    /**
     * Filled in asynchronously by isRevokeApi; showPopu shows the revoke item only when this is
     * true.
     */
    private boolean isRevokeManuscript;

    /**
     * Callback for isRevokeApi, fired once per detail load; it only stores the flag, which takes
     * effect the next time the menu is opened.
     */
    @Override
    public void isRevokeManuscript(boolean isRevokeManuscript) {
        this.isRevokeManuscript = isRevokeManuscript;
    }

    private UpdateLinkDetailApi updateLinkDetailApi;
    private WailianCensorDetailOpitionApi opitionApi;
    /**
     * Stays null until a non-empty history arrives, and showPopu hides the audit-history item
     * while it is null.
     */
    CensorDetailOpitionInfo opitionInfo;
    private WailianCensorStrategyApi censorStrategyApi;
    private WailianOperateApi operateApi;

    /**
     * Both values come from the first entry of the censor strategy and are reset to 0 before each
     * strategy result is applied; a non-zero cstIsNominator makes tijiao and shenhe ask for a
     * reviewer.
     */
    private int cstIsNominator;
    private int cstIsStepback;

    /**
     * Opens the screen for one guid directly, without the URL setup and init check that enterGuid
     * performs first.
     */
    public static void gotoActivity(Context context, String mainGuid) {
        Intent intent = new Intent(context, WaiLiangaoActivity.class);
        intent.putExtra("mainGuid", mainGuid);
        context.startActivity(intent);
    }

    /**
     * Normalizes the gateway URL in a fixed order before storing it. For example
     * "a/dyportalserver" becomes "a/dyportalserver/", then "a/", then "a/gateway/", and the base
     * URL becomes "a/gateway/dyeducationeditserver/". An empty URL only shows a toast and leaves
     * the stored URLs unchanged.
     */
    private static void save(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToastInCenter(context, "请配置URL");
            return;
        }
        // The trailing slash must be added first, because both suffix checks below compare against
        // strings ending in "/".
        if (!url.endsWith("/")) {
            url += "/";
        }
        // The replace call removes every occurrence of the segment, not only the trailing one.
        if (url.endsWith("dyportalserver/")) {
            url = url.replace("dyportalserver/", "");
        }
        // A URL that already ends in "gateway/" is kept, so calling save twice with the same input
        // gives the same result.
        if (!url.endsWith("gateway/")) {
            url += "gateway/";
        }
        WailiangaoDataUtil.setUrl(url);
        WailiangaoDataUtil.setBaseUrl(url + "dyeducationeditserver/");
    }

    /**
     * Opens an empty screen for a new link. The init runs only while the isInit flag is false; the
     * flag is set only on success, so a failed init is tried again on the next call.
     */
    public static void enterCreat(final Context context, String url) {
        save(context, url);
        if (WailiangaoDataUtil.isInit()) {
            context.startActivity(newTaskIfNeeded(context, new Intent(context, WaiLiangaoActivity.class)));
        } else {
            // The wait dialog needs an AppCompatActivity; from any other context the init runs
            // with no progress shown, and initSuccess still calls dismiss.
            if (context instanceof AppCompatActivity) {
                WaitDialog.show((AppCompatActivity) context, "加载中");
            }
            WailianInit.GetWLInitListener listener = new WailianInit.GetWLInitListener() {
                @Override
                public void initSuccess() {
                    WaitDialog.dismiss();
                    // The flag is set before the activity is started, so the new screen and any
                    // later entry calls skip the init.
                    WailiangaoDataUtil.setInit(true);
                    context.startActivity(newTaskIfNeeded(context, new Intent(context, WaiLiangaoActivity.class)));
                }

                @Override
                public void initFail(String msg) {
                    WaitDialog.dismiss();
                    ToastUtils.showToast(context, msg);
                }
            };
            new WailianInit(listener).init();
        }
    }

    /**
     * The same flow as enterCreat, but the guid is put on the intent in both branches, so the
     * opened screen loads that manuscript's detail.
     */
    public static void enterGuid(final Context context, String url, final String mainGuid) {
        save(context, url);
        if (WailiangaoDataUtil.isInit()) {
            context.startActivity(newTaskIfNeeded(context, new Intent(context, WaiLiangaoActivity.class).putExtra("mainGuid", mainGuid)));
        } else {
            if (context instanceof AppCompatActivity) {
                WaitDialog.show((AppCompatActivity) context, "加载中");
            }
            WailianInit.GetWLInitListener listener = new WailianInit.GetWLInitListener() {
                @Override
                public void initSuccess() {
                    WaitDialog.dismiss();
                    WailiangaoDataUtil.setInit(true);
                    context.startActivity(newTaskIfNeeded(context, new Intent(context, WaiLiangaoActivity.class).putExtra("mainGuid", mainGuid)));
                }

                @Override
                public void initFail(String msg) {
                    WaitDialog.dismiss();
                    ToastUtils.showToast(context, msg);
                }
            };
            new WailianInit(listener).init();
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_wailiangao;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode moves the window above the keyboard instead of resizing it while the title or
        // link is being typed.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        getLinkDetailApi = new GetLinkDetailApi(this);
        canAuditTaskApi = new WailianCanAuditTaskApi(this);
        isRevokeApi = new WailianIsRevokeApi(this);
        updateLinkDetailApi = new UpdateLinkDetailApi(this);
        operateApi = new WailianOperateApi(this);
        // This separate listener does the same non-empty check as the activity's own
        // getCensorDetailOpition, so an empty history leaves opitionInfo null.
        opitionApi = new WailianCensorDetailOpitionApi(new CensorDetailOpitionListener() {
            @Override
            public void getCensorDetailOpition(CensorDetailOpitionInfo info) {
                if (info != null && info.getData() != null && info.getData().size() != 0) {
                    opitionInfo = info;
                }
            }
        });
        censorStrategyApi = new WailianCensorStrategyApi(this);

        backButton = (RelativeLayout) findViewById(R.id.backButton);
        more = findViewById(R.id.more);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopu();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        et_title = (EditText) findViewById(R.id.tv_title);
        et_link = (EditText) findViewById(R.id.tv_link);
        tv_goto_link = (TextView) findViewById(R.id.tv_goto_link);
        // Opens the current link text through an implicit intent with a custom action, so it works
        // only if an activity is registered for that action; in edit mode the label reads "预览".
        tv_goto_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("educationmedia.activity.HtmlActivity.action");
                intent.putExtra("url", et_link.getText().toString().trim());
                startActivity(intent);
            }
        });

        ll_baocun = (LinearLayout) findViewById(R.id.ll_baocun);
        ll_bianji = (LinearLayout) findViewById(R.id.ll_bianji);
        ll_shenhe = (LinearLayout) findViewById(R.id.ll_shenhe);

        tv_baocun = (TextView) findViewById(R.id.tv_baocun);
        tv_bianji = (TextView) findViewById(R.id.tv_bianji);
        tv_shenhe = (TextView) findViewById(R.id.tv_shenhe);

        iv_baocun = (ImageView) findViewById(R.id.iv_baocun);
        iv_bianji = (ImageView) findViewById(R.id.iv_bianji);
        iv_shenhe = (ImageView) findViewById(R.id.iv_shenhe);

        ll_tijiao = (LinearLayout) findViewById(R.id.ll_tijiao);
        iv_tijiao = (ImageView) findViewById(R.id.iv_tijiao);
        tv_tijiao = (TextView) findViewById(R.id.tv_tijiao);

        // The action buttons share the activity's onClick, which tells them apart by view id.
        ll_bianji.setOnClickListener(this);
        ll_shenhe.setOnClickListener(this);
        ll_baocun.setOnClickListener(this);
        ll_tijiao.setOnClickListener(this);

        // setOnClickListener makes a view clickable, so these calls must come after the listeners;
        // the buttons stay disabled until initView or edit mode enables them.
        ll_bianji.setClickable(false);
        ll_shenhe.setClickable(false);
        ll_tijiao.setClickable(false);

        fabuzhanghao = (TextView) findViewById(R.id.fabuzhanghao);
        danwei = (TextView) findViewById(R.id.danwei);
        tijiaoren = (TextView) findViewById(R.id.tijiaoren);
        shijian = (TextView) findViewById(R.id.shijian);

        // The unit and account rows also go through onClick, but stay unclickable until the edit
        // button turns them on.
        danwei.setOnClickListener(this::onClick);
        fabuzhanghao.setOnClickListener(this::onClick);

        danwei.setClickable(false);
        fabuzhanghao.setClickable(false);

        if (getIntent() != null) {
            mainGuid = getIntent().getStringExtra("mainGuid");
            // A missing or empty guid means a new link: the screen opens straight into edit mode,
            // and the submitter shows the current user.
            if (mainGuid == null || mainGuid.isEmpty()) {
                onClick(ll_bianji);
                tijiaoren.setText(BizInfos.getUserName());
            } else {
                // Three independent requests run at once; only the detail callback, or canAudit
                // for status 1, dismisses the wait dialog and builds the view.
                getLinkDetailApi.getLinkDetail(mainGuid);
                isRevokeApi.isRevokeManuscript(mainGuid);
                opitionApi.getCensorDetailOpition(mainGuid);
                WaitDialog.show(this, "加载详情...");
            }
        }
    }

    /**
     * Copies dataBean into the fields and views, then sets the visibility and clickable state of
     * edit, submit and audit from status. It must run after dataBean is set, and for status 1
     * after canAudit has stored isAudit.
     */
    private void initView() {
        if (dataBean != null) {
            status = dataBean.getMainStatus();
            mainColumnId = dataBean.getMainColumnId();
            mainColumnName = dataBean.getMainColumnName();
            et_title.setText(dataBean.getMainHeader());
            et_link.setText(dataBean.getMainSources());
            tijiaoren.setText(dataBean.getMainCreateUserName());
            danwei.setText(mainColumnName);
            shijian.setText(dataBean.getMainCreateTime());
            // Account names are joined with commas, e.g. accounts A and B show as "A,B". If the
            // JSON is malformed, the label stays empty and mainAccounts keeps its previous
            // content, because clear runs only after a successful parse.
            String account = "";
            mainAccountList = dataBean.getMainAccountList();
            if (mainAccountList != null && mainAccountList.length() > 0) {
                Gson gson = new Gson();
                try {
                    List<GetLinkDetailResp.DataBean.MainAccountBean> list = gson.fromJson(mainAccountList, new TypeToken<List<GetLinkDetailResp.DataBean.MainAccountBean>>() {
                    }.getType());
                    mainAccounts.clear();
                    mainAccounts.addAll(list);
                    for (GetLinkDetailResp.DataBean.MainAccountBean mainAccountBean : mainAccounts) {
                        if (!account.isEmpty()) {
                            account += "," + mainAccountBean.getAccountName();
                        } else {
                            account = mainAccountBean.getAccountName();
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
            fabuzhanghao.setText(account);

            // Save only shows in edit mode. For status 2 or any other value neither branch runs,
            // so edit, submit and audit keep the state set in onCreate, which is unclickable.
            ll_baocun.setVisibility(View.GONE);
            if (status == 0 || status == 3) {
                //0 未提交, 显示编辑和提交
                //3 被打回 显示提交
                ll_bianji.setVisibility(View.VISIBLE);
                ll_tijiao.setVisibility(View.VISIBLE);
                ll_shenhe.setVisibility(View.GONE);
                // Edit and submit are enabled when the user holds PID_CMEDIT_WRITESCRIPTS and
                // created the manuscript, or holds PID_CMEDIT_EDITALLSCRIPTS. A non-creator with
                // only the write privilege therefore gets both buttons disabled.
                if (!WailiangaoDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS") || !BizInfos.getUserId().equals(dataBean.getMainCreateUserId())) {
                    if (!WailiangaoDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITALLSCRIPTS")) {
                        ll_bianji.setClickable(false);
                        iv_bianji.setImageResource(R.drawable.v_bianji_disable);
                        tv_bianji.setTextColor(getResources().getColor(R.color.color_BBBBBB));

                        ll_tijiao.setClickable(false);
                        iv_tijiao.setImageResource(R.drawable.v_tijiao_disable);
                        tv_tijiao.setTextColor(getResources().getColor(R.color.color_BBBBBB));
                    } else {
                        ll_bianji.setClickable(true);
                        iv_bianji.setImageResource(R.drawable.v_bianji3);
                        tv_bianji.setTextColor(getResources().getColor(R.color.color_333333));
                        ll_tijiao.setClickable(true);
                        iv_tijiao.setImageResource(R.drawable.v_tijiao3);
                        tv_tijiao.setTextColor(getResources().getColor(R.color.color_333333));
                    }
                } else {
                    ll_bianji.setClickable(true);
                    iv_bianji.setImageResource(R.drawable.v_bianji3);
                    tv_bianji.setTextColor(getResources().getColor(R.color.color_333333));
                    ll_tijiao.setClickable(true);
                    iv_tijiao.setImageResource(R.drawable.v_tijiao3);
                    tv_tijiao.setTextColor(getResources().getColor(R.color.color_333333));
                }
            } else if (status == 1) {
                //待审核时 显示编辑和审核
                ll_bianji.setVisibility(View.VISIBLE);
                ll_tijiao.setVisibility(View.GONE);
                ll_shenhe.setVisibility(View.VISIBLE);
                // The same edit rule as for statuses 0 and 3, but submit is hidden here, and audit
                // depends only on isAudit from canAudit.
                if (!WailiangaoDataUtil.getPrivilegeList().contains("PID_CMEDIT_WRITESCRIPTS") || !BizInfos.getUserId().equals(dataBean.getMainCreateUserId())) {
                    if (!WailiangaoDataUtil.getPrivilegeList().contains("PID_CMEDIT_EDITALLSCRIPTS")) {
                        ll_bianji.setClickable(false);
                        iv_bianji.setImageResource(R.drawable.v_bianji_disable);
                        tv_bianji.setTextColor(getResources().getColor(R.color.color_BBBBBB));
                    } else {
                        ll_bianji.setClickable(true);
                        iv_bianji.setImageResource(R.drawable.v_bianji3);
                        tv_bianji.setTextColor(getResources().getColor(R.color.color_333333));
                    }
                } else {
                    ll_bianji.setClickable(true);
                    iv_bianji.setImageResource(R.drawable.v_bianji3);
                    tv_bianji.setTextColor(getResources().getColor(R.color.color_333333));
                }
                if (isAudit) {
                    ll_shenhe.setClickable(true);
                    iv_shenhe.setImageResource(R.drawable.v_shenhe3);
                    tv_shenhe.setTextColor(getResources().getColor(R.color.color_333333));
                } else {
                    ll_shenhe.setClickable(false);
                    iv_shenhe.setImageResource(R.drawable.v_shenhe_disable);
                    tv_shenhe.setTextColor(getResources().getColor(R.color.color_BBBBBB));
                }
            }
        }
    }

    /**
     * 界面操作 保存\提交\审核
     */
    private void operate() {
        // Checks the title, then the unit, then the link; the first missing value shows a toast
        // and returns before the wait dialog opens, so nothing has to be dismissed.
        if (TextUtils.isEmpty(et_title.getText().toString().trim())) {
            ToastUtils.showToastInCenter(this, "请输入标题");
            return;
        }
        if (TextUtils.isEmpty(mainColumnId)) {
            ToastUtils.showToastInCenter(this, "请选择单位");
            return;
        }
        if (TextUtils.isEmpty(et_link.getText().toString().trim())) {
            ToastUtils.showToastInCenter(this, "请输入链接");
            return;
        }
        // The dialog stays open until a callback of the chosen request dismisses it or shows a
        // failure.
        WaitDialog.show(this, "加载中...");
        // Save sends the trimmed link both as the link address and as the source, together with
        // the current unit and the account JSON.
        if (type == TYPE_OPERATE.SAVE) {//保存
            UpdateLinkDetailReq req = new UpdateLinkDetailReq();
            req.setLinkLinkAddress(et_link.getText().toString().trim());
            req.setMainSources(et_link.getText().toString().trim());
            req.setMainGuid(mainGuid);
            req.setMainHeader(et_title.getText().toString().trim());
            req.setMainColumnId(mainColumnId);
            req.setMainColumnName(mainColumnName);
            req.setMainAccountList(mainAccountList);
            updateLinkDetailApi.updateLinkDetail(req);
        }
        // Submit and audit do not send anything here; they first fetch the censor strategy, and
        // getCensorStrategySuccess continues using type.
        if (type == TYPE_OPERATE.TIJIAO || type == TYPE_OPERATE.SHENHE) {//提交审核
            censorStrategyApi.censorStrategy(mainGuid);
        }
    }

    /**
     * 显示右上角PopuMenu
     */
    private void showPopu() {
        // A new menu view is inflated on every open, so each item's visibility is recomputed from
        // the current state. Copy stays hidden, the record item always shows, and delete shows
        // only when the rule below is met.
        View view = View.inflate(this, R.layout.popumenu_wailian, null);
        TextView cheqian = view.findViewById(R.id.cheqian);
        TextView jilu = view.findViewById(R.id.jilu);
        TextView shanchu = view.findViewById(R.id.shanchu);
        TextView chehui = view.findViewById(R.id.chehui);
        TextView shenhelishi = view.findViewById(R.id.shenhelishi);
        TextView fanshenhe = view.findViewById(R.id.fanshenhe);
        cheqian.setVisibility(View.GONE);
        jilu.setVisibility(View.VISIBLE);
        shanchu.setVisibility(View.GONE);
        chehui.setOnClickListener(this::onClick);
        shenhelishi.setOnClickListener(this::onClick);
        fanshenhe.setOnClickListener(this::onClick);
        // Revoke shows only for a manuscript awaiting audit (status 1) that the current user
        // created, and only after the revoke check has returned true.
        if (isRevokeManuscript
                && status == 1
                && dataBean != null
                && BizInfos.getUserId().equals(dataBean.getMainCreateUserId())) {
            chehui.setVisibility(View.VISIBLE);
        } else {
            chehui.setVisibility(View.GONE);
        }
        if (opitionInfo != null) {
            shenhelishi.setVisibility(View.VISIBLE);
        } else {
            shenhelishi.setVisibility(View.GONE);
        }
        // Reverse audit shows only when the detail allows it (isCanBackCensor 1), the manuscript
        // is not distributed (mainIsDistribute 0), and the user holds PID_CMEDIT_REAUDIT.
        if (dataBean != null && dataBean.getIsCanBackCensor() == 1 && dataBean.getMainIsDistribute() == 0
                && WailiangaoDataUtil.getPrivilegeList().contains("PID_CMEDIT_REAUDIT")) {
            fanshenhe.setVisibility(View.VISIBLE);
        } else {
            fanshenhe.setVisibility(View.GONE);
        }
        // Delete shows for the creator while the status is 0 or 3, or for anyone holding
        // PID_CMEDIT_DELALLSCRIPTS once the status is 2.
        if (((status == 0 || status == 3) && dataBean != null && BizInfos.getUserId().equals(dataBean.getMainCreateUserId()))
                || (status == 2 && WailiangaoDataUtil.getPrivilegeList().contains("PID_CMEDIT_DELALLSCRIPTS"))) {
            shanchu.setVisibility(View.VISIBLE);
        }
        // The menu is shown before the delete and record listeners are attached; they are in place
        // before any tap can reach them.
        popupWindow = PopupWindowUtil.showPopuDown(this, view, more);

        shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeleteManuscriptEduApi deleteManuscriptEduApi = new DeleteManuscriptEduApi(new DeleteManuscriptEduListener() {
                    @Override
                    public void deleteManuscriptForEduCompleted(BaseResultInfo baseResultInfo) {
                        // Only a result whose status is true counts as deleted; a null or false
                        // result shows the same failure toast as a failed request.
                        if (baseResultInfo != null && baseResultInfo.isStatus()) {
                            Toast.makeText(WaiLiangaoActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                            if (popupWindow != null && popupWindow.isShowing()) {
                                popupWindow.dismiss();
                            }
                            // Finishes first, then posts UpdatePublishEvent so that any EventBus
                            // subscriber can refresh after the manuscript is gone.
                            finish();
                            EventBus.getDefault().post(new UpdatePublishEvent());
                        } else {
                            Toast.makeText(WaiLiangaoActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void deleteManuscriptForEduFailed() {
                        Toast.makeText(WaiLiangaoActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                });
                // The delete and record requests both pass the "ContentControl" preference string,
                // with an empty default when it is absent.
                deleteManuscriptEduApi.deleteManuscript(mainGuid, SPUtils.getString(WaiLiangaoActivity.this, "ContentControl", ""));
            }
        });
        jilu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> params = new HashMap<>();
                params.put("mainGuid", mainGuid);
                // Sends the operation types as a JSON array string of three labels, not as a list.
                params.put("operateTypes", "[\"复制\", \"签发\", \"复制稿件自\"]");
                GetManusrciptOperateApi api = new GetManusrciptOperateApi(new GetManuscriptOperateListener() {
                    @Override
                    public void getManuscriptOperateSuccess(GetManuscriptOperateResp resp) {
                        // The history dialog opens only for a successful, non-empty result; an
                        // empty result and a failed request show the same "暂无记录" toast.
                        if (resp != null && resp.isStatus() && resp.getData() != null && resp.getData().size() > 0) {
                            GaojianShowHistoryDialog gaojianShowHistoryDialog = new GaojianShowHistoryDialog(WaiLiangaoActivity.this, R.style.MyDialog);
                            gaojianShowHistoryDialog.recyclerView.setLayoutManager(new LinearLayoutManager(WaiLiangaoActivity.this));
                            gaojianShowHistoryDialog.recyclerView.setAdapter(
                                    new GaojianHistoryItemAdapter(WaiLiangaoActivity.this, resp.getData()));
                            gaojianShowHistoryDialog.show();
                        } else {
                            Toast.makeText(WaiLiangaoActivity.this, "暂无记录", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void getManuscriptOperateFail() {
                        Toast.makeText(WaiLiangaoActivity.this, "暂无记录", Toast.LENGTH_SHORT).show();
                    }
                });
                api.getManuscriptOperateList(params, SPUtils.getString(WaiLiangaoActivity.this, "ContentControl", ""));

            }
        });
    }

    /**
     * Detail of the loaded manuscript; it stays null for a new link, so every use of it checks for
     * null first.
     */
    GetLinkDetailResp.DataBean dataBean = null;

    /**
     * A null response or one without data only dismisses the wait dialog, so the screen keeps its
     * blank fields.
     */
    @Override
    public void getLinkDetailCompleted(GetLinkDetailResp resp) {
        if (resp == null || resp.getData() == null) {
            WaitDialog.dismiss();
            return;
        }
        dataBean = resp.getData();
        // For status 1 the view is built later, in canAudit, so the audit button can use the
        // permission result. Other statuses build the view at once.
        if (resp.getData().getMainStatus() == 1) {
            //待审核时,查询可以审核权限
            canAuditTaskApi.isCanAuditTask(mainGuid);
        } else {
            WaitDialog.dismiss(500);
            initView();
        }
    }

    /**
     * Only informs the user; the screen stays open with empty fields.
     */
    @Override
    public void getLinkDetailFailed() {
        Toast.makeText(this, "获取详情失败", Toast.LENGTH_SHORT).show();
        WaitDialog.dismiss();
    }

    /**
     * Shared click handler for the bottom buttons, the unit and account rows, and the popup items,
     * told apart by view id.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_bianji) {//编辑按钮
            // Edit mode replaces all action buttons with save, hides the menu, and unlocks the
            // inputs and pickers. Nothing switches it back, because a successful save finishes the
            // screen.
            isEdit = true;
            ll_bianji.setVisibility(View.GONE);
            ll_shenhe.setVisibility(View.GONE);
            ll_tijiao.setVisibility(View.GONE);
            ll_baocun.setVisibility(View.VISIBLE);
            more.setVisibility(View.GONE);

            et_title.setEnabled(true);
            et_link.setEnabled(true);
            danwei.setClickable(true);
            fabuzhanghao.setClickable(true);

            tv_goto_link.setText("预览");
            et_title.setHint("请输入标题");
            et_link.setHint("请输入http://开头链接");
            fabuzhanghao.setHint("请选择发布账号");
            danwei.setHint("请选择单位");
            // The same drawable is given bounds once and set on both rows, so both show the same
            // arrow size.
            Drawable rightIcon = getResources().getDrawable(R.drawable.v_arrowright);
            rightIcon.setBounds(0, 0, rightIcon.getMinimumWidth(), rightIcon.getMinimumHeight());
            fabuzhanghao.setCompoundDrawables(null, null, rightIcon, null);

            danwei.setCompoundDrawables(null, null, rightIcon, null);
        } else if (v.getId() == R.id.danwei) {//单位按钮
            // Pre-checks the entry whose id matches mainColumnId, stopping at the first match,
            // before the list goes to the single-choice picker; the pick comes back in
            // onActivityResult under LANMU_CODE.
            ArrayList<MoldInfo> mInfo = (ArrayList<MoldInfo>) WailiangaoDataUtil.getUserColumn();
            if (!TextUtils.isEmpty(mainColumnId) && mInfo != null && mInfo.size() != 0) {
                for (MoldInfo moldInfo : mInfo) {
                    if (mainColumnId.equals(moldInfo.getId())) {
                        moldInfo.setChecked(true);
                        break;
                    }
                }
            }
            Intent intent = new Intent(WaiLiangaoActivity.this, SingleMoldInfoActivity.class);
            intent.putParcelableArrayListExtra("single_mold", mInfo);
            intent.putExtra("title", "选择单位");
            startActivityForResult(intent, LANMU_CODE);
        } else if (v.getId() == R.id.fabuzhanghao) {//发布账号按钮
            // The account list is fetched fresh on each tap. An empty result or a failed request
            // opens nothing and shows no message.
            WailianChannelsApi api = new WailianChannelsApi(new ChannelsListener() {
                @Override
                public void getChannelsSuccess(ChannelsInfo info) {
                    if (info == null || info.getData() == null || info.getData().getChannelList() == null || info.getData().getChannelList().size() <= 0) {
                        return;
                    }
                    List<ChannelsInfo.DataBean.ChannelListBean> channelList = info.getData().getChannelList();
                    ArrayList<MoldInfo> mInfos = new ArrayList<>();
                    for (ChannelsInfo.DataBean.ChannelListBean bean : channelList) {
                        MoldInfo moldInfo = new MoldInfo();
                        moldInfo.setName(bean.getChannelName());
                        // Channel ids are stored as strings here; onActivityResult parses them
                        // back to int for MainAccountBean.
                        moldInfo.setId(bean.getChannelId() + "");
                        mInfos.add(moldInfo);
                    }
                    // Marks as checked each channel whose id string equals a selected account's
                    // id, so the multi-choice picker opens with the current selection.
                    for (GetLinkDetailResp.DataBean.MainAccountBean bean : mainAccounts) {
                        for (MoldInfo mi : mInfos) {
                            if (mi.getId().equals(bean.getAccountId() + "")) {
                                mi.setChecked(true);
                            }
                        }
                    }
                    Intent intent = new Intent(WaiLiangaoActivity.this, MultipleMoldActivity.class);
                    intent.putParcelableArrayListExtra("multiple_mold", mInfos);
                    intent.putExtra("title", "选择发布账号");
                    startActivityForResult(intent, ZHANGHAO_CODE);

                }

                @Override
                public void getChannelsFail(String message) {
                }
            });
            api.getChannels();
        } else if (v.getId() == R.id.ll_baocun) {//保存
            type = TYPE_OPERATE.SAVE;
            operate();
        } else if (v.getId() == R.id.ll_tijiao) {//提交
            type = TYPE_OPERATE.TIJIAO;
            operate();
        } else if (v.getId() == R.id.ll_shenhe) {//审核按钮
            type = TYPE_OPERATE.SHENHE;
            operate();
        } else if (v.getId() == R.id.chehui) {// 撤回
            // Revoke runs only after the user confirms; returning false from the OK handler is
            // left to the dialog library to interpret.
            MessageDialog messageDialog = MessageDialog.show(this, "提示", "是否撤回?", "撤回", "取消");
            messageDialog.setOkButton(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(AbstractDefineDialog abstractDefineDialog, View view) {
                            operateApi.revokeManuscriptMain(mainGuid);
                            return false;
                        }
                    })
                    .setButtonOrientation(LinearLayout.HORIZONTAL);
        } else if (v.getId() == R.id.shenhelishi) {//审核历史
            // Passes opitionInfo to the history screen; the item is shown only when it is
            // non-null.
            startActivity(new Intent(this, ShenheLishiActivity.class).putExtra("opition", opitionInfo));
        } else if (v.getId() == R.id.fanshenhe) {//反审核
            MessageDialog messageDialog = MessageDialog.show(this, "提示", "是否反审核此稿件?", "反审", "取消");
            messageDialog.setOkButton(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(AbstractDefineDialog abstractDefineDialog, View view) {
                            // The reverse audit sends the guid and the WAILIAN type from
                            // BackAuditMainType.
                            operateApi.backCensorTask(mainGuid, BackAuditMainType.Companion.getWAILIAN());
                            return false;
                        }
                    })
                    .setButtonOrientation(LinearLayout.HORIZONTAL);
        }
    }

    /**
     * Callback for the censor history: an empty or null result is ignored, so an earlier non-empty
     * one is never overwritten.
     */
    @Override
    public void getCensorDetailOpition(CensorDetailOpitionInfo info) {
        if (info != null && info.getData() != null && info.getData().size() != 0) {
            opitionInfo = info;
        }
    }

    /**
     * 判断是否能提交
     */
    private void tijiao() {
        // Runs after the strategy result. When a reviewer must be chosen (cstIsNominator
        // non-zero), a full-screen dialog collects the reviewer before submitting; otherwise the
        // submission is sent at once with an empty censorAuditor and no censorAuditorId.
        if (cstIsNominator != 0) {
            WaitDialog.dismiss();
            FullScreenDialog.show(WaiLiangaoActivity.this, R.layout.v_view_operate, new FullScreenDialog.OnBindView() {
                @Override
                public void onBind(FullScreenDialog dialog, View rootView) {
                    //提交
                    rootView.findViewById(R.id.dialog_l_tijiao_qianfa).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.dialog_l_person).setVisibility(View.VISIBLE);
                    // The field is pointed at this dialog's reviewer view so onActivityResult can
                    // write the chosen name into it when the picker returns under SHENHEREN_CODE.
                    dialog_shenheren = rootView.findViewById(R.id.dialog_shenheren);
                    dialog_shenheren.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResult(new Intent(WaiLiangaoActivity.this, TonggaCensorPersonActivity.class)
                                    .putExtra("mainGuid", mainGuid)
                                    .putExtra("columnId", mainColumnId)
                                    .putExtra("mold", shenherenMoldInfo)
                                    .putExtra("baseUrl", WailiangaoDataUtil.getBaseUrl()), SHENHEREN_CODE);
                        }
                    });
                    rootView.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming is blocked until a reviewer is chosen; shenherenMoldInfo
                            // was reset to null in getCensorStrategySuccess, so an earlier pick is
                            // never reused.
                            if (shenherenMoldInfo == null) {
                                ToastUtils.showToastInCenter(WaiLiangaoActivity.this, "请选择审核人");
                                return;
                            }
                            WaitDialog.show(WaiLiangaoActivity.this, "加载中...");
                            Map<String, Object> params = new HashMap<>();
                            // Target system ids and names are sent as empty JSON array strings;
                            // distributeFlag and orgCode come from shared utilities.
                            params.put("targetSystemIds", "[]");
                            params.put("targetSystemNames", "[]");
                            params.put("censorAuditor", shenherenMoldInfo.getName());
                            params.put("censorAuditorId", shenherenMoldInfo.getId());
                            params.put("mainGuid", mainGuid);
                            params.put("orgCode", BizInfos.getOrgCode());
                            params.put("distributeFlag", WailiangaoDataUtil.getDistributeFlag());
                            operateApi.submitManuscript(params);
                            dialog.doDismiss();
                        }
                    });
                }
            }).setCancelButton("取消").setTitle("提交");
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("targetSystemIds", "[]");
            params.put("targetSystemNames", "[]");
            params.put("censorAuditor", "");
            params.put("mainGuid", mainGuid);
            params.put("orgCode", BizInfos.getOrgCode());
            params.put("distributeFlag", WailiangaoDataUtil.getDistributeFlag());
            operateApi.submitManuscript(params);
        }
    }

    /**
     * Called only for status 1, after getLinkDetailCompleted has stored dataBean, so initView can
     * use both the status and the audit permission.
     */
    @Override
    public void canAudit(boolean b) {
        this.isAudit = b;
        initView();
        WaitDialog.dismiss(500);
    }

    /**
     * Request codes pick the branch; a cancelled picker or missing data leaves every field
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LANMU_CODE && resultCode == RESULT_OK && data != null) {
            MoldInfo moldInfo = data.getParcelableExtra("single_mold");
            // A missing pick clears the unit id and name, which makes operate reject the next save
            // with "请选择单位".
            String id = moldInfo != null ? moldInfo.getId() : "";
            mainColumnId = id;
            String name = moldInfo != null ? moldInfo.getName() : "";
            mainColumnName = name;
            danwei.setText(name);
        } else if (requestCode == ZHANGHAO_CODE && resultCode == RESULT_OK && data != null) {
            List<MoldInfo> multiple_mold = data.getParcelableArrayListExtra("multiple_mold");
            mainAccounts.clear();
            if (multiple_mold != null && multiple_mold.size() != 0) {
                for (MoldInfo moldInfo : multiple_mold) {
                    GetLinkDetailResp.DataBean.MainAccountBean bean = new GetLinkDetailResp.DataBean.MainAccountBean();
                    // The parse succeeds because the ids were built from numeric channel ids in
                    // the account handler.
                    bean.setAccountId(Integer.parseInt(moldInfo.getId()));
                    bean.setAccountName(moldInfo.getName());
                    mainAccounts.add(bean);
                }
            }
            // mainAccountList is stored as the JSON of mainAccounts. For example, accounts A(1)
            // and B(2) give a two-element array and the label "A,B". An empty selection stores
            // "[]", the same as a new link.
            if (mainAccounts != null && mainAccounts.size() != 0) {
                Gson gson = new Gson();
                mainAccountList = gson.toJson(mainAccounts);
                String mainAccount = "";
                for (GetLinkDetailResp.DataBean.MainAccountBean bean : mainAccounts) {
                    mainAccount = mainAccount.isEmpty() ? bean.getAccountName() : mainAccount + "," + bean.getAccountName();
                }
                fabuzhanghao.setText(mainAccount);
            } else {
                fabuzhanghao.setText("");
                mainAccountList = "[]";
            }
        } else if (requestCode == SHENHEREN_CODE && resultCode == RESULT_OK && data != null) {
            // The reviewer picker returns a list, and only its first entry is used; an empty list
            // clears the choice.
            List<MoldInfo> multiple_mold = data.getParcelableArrayListExtra("mold");
            if (multiple_mold == null || multiple_mold.size() == 0) {
                shenherenMoldInfo = null;
                // dialog_shenheren is set only while a submit or audit dialog is bound, and that
                // dialog is what launches this picker.
                dialog_shenheren.setText("");
            } else {
                shenherenMoldInfo = multiple_mold.get(0);
                dialog_shenheren.setText(multiple_mold.get(0).getName());
            }
        }
    }

    /**
     * A missing message falls back to a default success text. On success it posts
     * UpdateInfoCollectEvent and closes the screen.
     */
    @Override
    public void updateLinkDetailCompleted(UpdateLinkDetail resp) {
        WaitDialog.dismiss();
        ToastUtils.showToastInCenter(this, (resp == null || TextUtils.isEmpty(resp.getMsg())) ? "保存或更新成功!" : resp.getMsg());
        EventBus.getDefault().post(new UpdateInfoCollectEvent());
        finish();
    }

    /**
     * The failure message depends on type; the wait dialog switches to a failure state instead of
     * closing.
     */
    @Override
    public void updateLinkDetailFailed() {
        if (type == TYPE_OPERATE.SAVE) {
            WaitDialog.fail(this, "保存或更新失败");
        } else {
            WaitDialog.fail(this, "请求接口失败,请重试");
        }
    }

    /**
     * Shows the returned message, posts UpdateInfoCollectEvent for any EventBus subscriber, and
     * closes the screen.
     */
    @Override
    public void success(String msg) {
        WaitDialog.dismiss();
        ToastUtils.showToast(WaiLiangaoActivity.this, msg);
        EventBus.getDefault().post(new UpdateInfoCollectEvent());
        finish();
    }

    /**
     * Keeps the screen open so the user can try again.
     */
    @Override
    public void fail(String msg) {
        WaitDialog.fail(WaiLiangaoActivity.this, msg);
    }

    /**
     * Applies a fresh strategy result before continuing the operation stored in type.
     */
    @Override
    public void getCensorStrategySuccess(TonggaoCensorStrategyInfo info) {
        // These resets make every submit or audit start from defaults, even when the strategy list
        // comes back empty.
        cstIsNominator = 0;
        cstIsStepback = 0;
        shenherenMoldInfo = null;

        if (info != null
                && info.getData() != null
                && info.getData().size() != 0) {
            // Only the first strategy entry is read; any others are ignored.
            cstIsStepback = info.getData().get(0).getCstIsStepback();
            // When the status is 2, cstIsNominator stays 0 while cstIsStepback is still read, so
            // no reviewer is asked for.
            if (status != 2)//不是反审
                cstIsNominator = info.getData().get(0).getCstIsNominator(); //是否遴选 0 不遴选 1 遴选
        }
        if (type == TYPE_OPERATE.TIJIAO) {
            tijiao();
        } else if (type == TYPE_OPERATE.SHENHE) {
            shenhe();
        }
    }

    /**
     * Only closes the wait dialog; no message is shown and type is left as it was.
     */
    @Override
    public void getCensorStrategyFail(String errorMsg) {
        WaitDialog.dismiss();
    }

    /**
     * 选择的审核人员
     */
    private MoldInfo shenherenMoldInfo;
    /**
     * Points at the reviewer label of whichever submit or audit dialog was bound last.
     */
    TextView dialog_shenheren;

    /**
     * Opens the audit dialog with an opinion field, plus a reviewer row when cstIsNominator is
     * non-zero. Unlike submit, choosing a reviewer is optional here; without one, empty nominator
     * fields are sent.
     */
    private void shenhe() {
        WaitDialog.dismiss();
        FullScreenDialog.show(WaiLiangaoActivity.this, R.layout.v_view_operate, new FullScreenDialog.OnBindView() {
            @Override
            public void onBind(FullScreenDialog dialog, View rootView) {
                //审核
                rootView.findViewById(R.id.dialog_l_shenhe).setVisibility(View.VISIBLE);
                EditText dialog_yijian = rootView.findViewById(R.id.dialog_yijian);
                if (cstIsNominator != 0) {
                    rootView.findViewById(R.id.dialog_l_person).setVisibility(View.VISIBLE);
                    dialog_shenheren = rootView.findViewById(R.id.dialog_shenheren);
                    dialog_shenheren.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResult(new Intent(WaiLiangaoActivity.this, TonggaCensorPersonActivity.class)
                                    .putExtra("mainGuid", mainGuid)
                                    .putExtra("columnId", mainColumnId)
                                    .putExtra("mold", shenherenMoldInfo)
                                    .putExtra("baseUrl", WailiangaoDataUtil.getBaseUrl()), SHENHEREN_CODE);
                        }
                    });
                }
                rootView.findViewById(R.id.dialog_pass).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("mainGuid", mainGuid);
                        // Pass and return send the same fields and differ only in
                        // censorResultType, 2 here and 3 in the return handler; the opinion text
                        // may be empty.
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
                        // The dialog closes right after the request is sent; the result arrives
                        // later through the activity's callbacks.
                        dialog.doDismiss();
                    }
                });
                rootView.findViewById(R.id.dialog_back).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("mainGuid", mainGuid);
                        // The return request reuses cstIsStepback and the optional nominator, just
                        // as pass does.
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
        }).setCancelButton("取消").setTitle("审核");
    }

    /**
     * 操作类型
     * SAVE 保存
     * TIJIAO 提交
     * SHENHE 审核
     */
    private enum TYPE_OPERATE {
        /**
         * Only SAVE goes straight to the update request; TIJIAO and SHENHE first fetch the censor
         * strategy.
         */
        SAVE,//保存
        TIJIAO,//提交
        SHENHE//审核
    }
}
