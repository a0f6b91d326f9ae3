/*
 * Shows one supply manuscript, picked by the "cpmId" intent extra, and runs the actions a user may
 * take on it. onCreate sends the detail request and the push-progress request. detailSuccess fills
 * the views, stores the manuscript's state fields and, when conditions match, sends the revoke
 * check and the can-audit check, whose callbacks set flags and show the bottom bar. showPopu reads
 * those fields and flags to decide which menu actions to show, and onClick sends each action to an
 * API call behind a confirm or wait dialog. Every API reports back through this activity's
 * listener methods, and the shared success callback posts refresh events and closes the screen.
 */
package com.dy.vertiness.tonglian3.ui.detail.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.BottomMenu;
import com.alnelix.bizbase.view.dialogfragment.FullScreenDialog;
import com.alnelix.bizbase.view.dialogfragment.InputDialog;
import com.alnelix.bizbase.view.dialogfragment.MessageDialog;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnBottomMenuItemClickListener;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener;
import com.alnelix.bizbase.view.dialogfragment.listener.OnInputDialogButtonClickListener;
import com.dy.summernote.GoBlankWebView;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.basic.util.PopupWindowUtil;
import com.dy.vertiness.tonglian3.main.event.UpdateGonggaoEvent3;
import com.dy.vertiness.tonglian3.main.event.UpdateShenheEvent3;
import com.dy.vertiness.tonglian3.ui.create.activity.GonggaoCreateActivity3;
import com.dy.vertiness.tonglian3.ui.create.api.GonggaoDetailApi3;
import com.dy.vertiness.tonglian3.ui.create.api.OperateContributionsApi3;
import com.dy.vertiness.tonglian3.ui.create.api.PushProgressApi3;
import com.dy.vertiness.tonglian3.ui.create.info.GonggaoDetailInfo3;
import com.dy.vertiness.tonglian3.ui.create.info.PushProgressInfo3;
import com.dy.vertiness.tonglian3.ui.create.listener.GonggaoDetailListener3;
import com.dy.vertiness.tonglian3.ui.create.listener.PushProgressListener3;
import com.dy.vertiness.tonglian3.ui.detail.api.GonggaoChooseApi3;
import com.dy.vertiness.tonglian3.ui.detail.api.GonggaoIsCanAuditTaskApi3;
import com.dy.vertiness.tonglian3.ui.detail.api.GonggaoIsRevokeManuscriptApi3;
import com.dy.vertiness.tonglian3.ui.detail.api.GonggaoStrategyApi3;
import com.dy.vertiness.tonglian3.ui.detail.info.GonggaoStartegyInfo3;
import com.dy.vertiness.tonglian3.ui.detail.listener.GonggaoChooseListener3;
import com.dy.vertiness.tonglian3.ui.detail.listener.GonggaoIsCanAuditTaskListener3;
import com.dy.vertiness.tonglian3.ui.detail.listener.GonggaoIsRevokeManuscriptListener3;
import com.dy.vertiness.tonglian3.ui.detail.listener.GonggaoStrategyListener3;
import com.dy.vertiness.tonglian3.util.TLDataUtil3;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Each API created in onCreate gets this activity as its listener, so every network result arrives
 * in one of the callback methods below.
 */
public class GonggaoDetailActivity3 extends BaseActivity implements View.OnClickListener, GonggaoDetailListener3, BasicListener, GonggaoIsRevokeManuscriptListener3, GonggaoIsCanAuditTaskListener3, GonggaoStrategyListener3, GonggaoChooseListener3, PushProgressListener3 {
    ImageView iv_back;
    ImageView iv_more;
    TextView title;
    LinearLayout bottom;

    TextView tv_sub;
    TextView checkall;
    NestedScrollView scrollView;
    GoBlankWebView webview;
    TextView tv_zhaungtai;
    TextView tv_jigou;
    TextView tv_faburen;
    TextView tv_lianxifangshi;
    TextView tv_fabutime;

    LinearLayout unpass;
    LinearLayout pass;

    GonggaoDetailApi3 mGonggaoDetailApi;
    OperateContributionsApi3 mOperateContributionsApi;
    GonggaoChooseApi3 mChooseApi;
    /**
     * HTML body from the latest detail response. It stays null until that response has content,
     * and it is checked before publishing and reloaded by the full-screen view.
     */
    String cmcH5Content;
    /**
     * These state fields are copied from the latest detail response. showPopu and the action
     * branches of onClick read them, so they hold their defaults until detailSuccess runs.
     */
    private String cpmGuid;
    private String cpmCreateUserId;
    private int cpmCensorState;
    private int cpmStatus;
    private int cpmDeleted;
    /**
     * Read from the intent and set to -1 when the extra is absent. The detail, progress, delete,
     * restore, choose and edit paths all use it.
     */
    private long cpmId;
    //本人是否可以撤稿
    boolean isRevoke;
    //判断是否是当前待审核
    boolean isCanAuditTask;
    /**
     * Holds the last shown menu so onClick can dismiss it before acting on a menu item.
     */
    private PopupWindow popu;
    GonggaoIsRevokeManuscriptApi3 mIsRevokeManuscriptApi;
    GonggaoIsCanAuditTaskApi3 mIsCanAuditTaskApi;
    /**
     * Holds 2 for pass or 3 for reject. audit() sets it before the strategy request, and
     * censorStrategyExist reads it later to label the dialog and send the audit.
     */
    private int auditType;
    GonggaoStrategyApi3 mStrategyApi;
    /**
     * Self reference used inside anonymous dialog listeners, where this would refer to the
     * listener rather than the activity.
     */
    GonggaoDetailActivity3 acivity;

    //记者
    TextView tv_jizhe;
    //摄影
    TextView tv_sheying;
    //摄像
    TextView tv_shexiang;
    //供稿范围
    TextView tv_yuegaofanwei;
    private LinearLayout container;

    private TextView tvCount;
    /**
     * Starts false and flips on each click of replyLL, so the first click takes the branch that
     * hides the container and shows the down arrow.
     */
    private boolean isColl;
    private Drawable arrowbottom;
    private Drawable arrowtop;
    private LinearLayout replyLL;
    private LinearLayout replyListLL;
    private PushProgressApi3 mPushProgressApi;
    /**
     * Scope list from the latest detail response. Publishing is refused while it is null or empty.
     */
    private List<GonggaoDetailInfo3.DataBean.CommunicationsScopeListBean> communicationsScopeList;

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_gonggaodetail3;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        acivity = GonggaoDetailActivity3.this;

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        title = (TextView) findViewById(R.id.title);
        title.setText("供稿详情");

        // setCompoundDrawables draws nothing for a drawable without bounds, so bounds are set here
        // once from each drawable's minimum size.
        arrowbottom = getResources().getDrawable(R.drawable.v_arrowbottom);
        arrowbottom.setBounds(0, 0, arrowbottom.getMinimumWidth(), arrowbottom.getMinimumHeight());
        arrowtop = getResources().getDrawable(R.drawable.v_arrowtop);
        arrowtop.setBounds(0, 0, arrowtop.getMinimumWidth(), arrowtop.getMinimumHeight());

        mOperateContributionsApi = new OperateContributionsApi3(this);
        mGonggaoDetailApi = new GonggaoDetailApi3(this);
        mIsRevokeManuscriptApi = new GonggaoIsRevokeManuscriptApi3(this);
        mIsCanAuditTaskApi = new GonggaoIsCanAuditTaskApi3(this);
        mStrategyApi = new GonggaoStrategyApi3(this);
        mChooseApi = new GonggaoChooseApi3(this);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        checkall = (TextView) findViewById(R.id.checkall);
        iv_back.setOnClickListener(this);
        iv_more = (ImageView) findViewById(R.id.iv_more);
        // Stays hidden until detailSuccess runs, so the menu cannot open before the first detail
        // response arrives.
        iv_more.setVisibility(View.GONE);
        iv_more.setOnClickListener(this);
        tv_sub = (TextView) findViewById(R.id.tv_sub);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        webview = (GoBlankWebView) findViewById(R.id.webview);
        tv_zhaungtai = (TextView) findViewById(R.id.tv_zhaungtai);
        tv_jigou = (TextView) findViewById(R.id.tv_jigou);
        tv_faburen = (TextView) findViewById(R.id.tv_faburen);
        tv_lianxifangshi = (TextView) findViewById(R.id.tv_lianxifangshi);
        tv_fabutime = (TextView) findViewById(R.id.tv_fabutime);
        bottom = (LinearLayout) findViewById(R.id.bottom);
        unpass = (LinearLayout) findViewById(R.id.unpass);
        pass = (LinearLayout) findViewById(R.id.pass);


        tv_jizhe = (TextView) findViewById(R.id.tv_jizhe);
        tv_sheying = (TextView) findViewById(R.id.tv_sheying);
        tv_shexiang = (TextView) findViewById(R.id.tv_shexiang);
        tv_yuegaofanwei = (TextView) findViewById(R.id.tv_yuegaofanwei);
        tvCount = (TextView) findViewById(R.id.tv_count);
        container = (LinearLayout) findViewById(R.id.container);
        replyListLL = (LinearLayout) findViewById(R.id.replyListLL);
        replyLL = (LinearLayout) findViewById(R.id.replyLL);
        pass.setOnClickListener(this);
        unpass.setOnClickListener(this);

        if (getIntent() != null) {
            cpmId = getIntent().getLongExtra("cpmId", -1);
        }

        // The detail and push-progress requests go out one after the other without waiting. The
        // wait dialog shown here is closed by detailSuccess or detailFail.
        WaitDialog.show(this, "加载详情...");
        mGonggaoDetailApi.detail(cpmId);

        //查询推送进度
        mPushProgressApi = new PushProgressApi3(this);
        mPushProgressApi.detail(cpmId);
    }

    @Override
    public void onClick(View v) {
        // The popup is closed first so it does not stay on screen while a dialog or a new activity
        // opens.
        if (popu != null && popu.isShowing()) {
            popu.dismiss();
        }
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_more) {
            showPopu();
        } else if (id == R.id.t_bianji) {
            // Editing opens the create screen with the same cpmId and then closes this screen, so
            // this screen does not stay open behind the editor.
            startActivity(new Intent(this, GonggaoCreateActivity3.class).putExtra("cpmId", cpmId));
            finish();
        } else if (id == R.id.t_fabu) {
            // Editor placeholder markup is stripped before the empty check. For example,
            // "<p><br></p>&nbsp; " reduces to "" and is rejected.
            if (TextUtils.isEmpty(cmcH5Content) || TextUtils.isEmpty(cmcH5Content.replace("<p><br></p>", "").replace("&nbsp;", "").trim())) {
                ToastUtils.showToastInCenter(this, "请输入正文内容");
                return;
            }
            // A non-empty scope list is also required, as stored by detailSuccess.
            if (communicationsScopeList == null || communicationsScopeList.size() == 0) {
                ToastUtils.showToastInCenter(this, "供稿范围不能为空");
                return;
            }
            WaitDialog.show(acivity, "请求中...");
            // Publish, revoke and audit are keyed by cpmGuid, while delete, restore and choose use
            // cpmId.
            mOperateContributionsApi.publish(cpmGuid);
        } else if (id == R.id.t_cehui) {
            MessageDialog.show(this, "提示", "是否撤回此稿?", "撤回", "取消")
                    .setOkButton(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(AbstractDefineDialog dialog, View buttonView) {
                            WaitDialog.show(acivity, "请求中...");
                            mOperateContributionsApi.revokeManuscriptMain(cpmGuid);
                            return false;
                        }
                    })
                    .setButtonOrientation(0);
        } else if (id == R.id.t_shanchu) {
            // A cpmDeleted of 0 means the manuscript is not yet deleted, so this branch asks for a
            // logical delete. Any other value asks for a physical delete, which matches the menu
            // label showPopu sets.
            if (cpmDeleted == 0) {
                MessageDialog.show(this, "提示", "是否删除此稿?", "删除", "取消")
                        .setOkButton(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(AbstractDefineDialog dialog, View buttonView) {
                                WaitDialog.show(acivity, "请求中...");
                                mOperateContributionsApi.providelogicDelete(cpmId);
                                return false;
                            }
                        })
                        .setButtonOrientation(0);
            } else {
                MessageDialog.show(this, "提示", "彻底删除后无法还原,是否删除?", "删除", "取消")
                        .setOkButton(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(AbstractDefineDialog dialog, View buttonView) {
                                WaitDialog.show(acivity, "请求中...");
                                mOperateContributionsApi.providephysicalDelete(cpmId);
                                return false;
                            }
                        })
                        .setButtonOrientation(0);
            }
        } else if (id == R.id.t_huifu) {
            MessageDialog.show(this, "提示", "是否还原此稿?", "还原", "取消")
                    .setOkButton(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(AbstractDefineDialog dialog, View buttonView) {
                            WaitDialog.show(acivity, "请求中...");
                            mOperateContributionsApi.providelogicRestore(cpmId);
                            return false;
                        }
                    })
                    .setButtonOrientation(0);
        } else if (id == R.id.pass) {
            // Pass sends audit type 2 and reject sends 3. Both go through the strategy request
            // before the opinion dialog appears.
            audit(2);
        } else if (id == R.id.unpass) {
            audit(3);
        } else if (id == R.id.t_choose) {
            // Each menu label maps to a (cmtType, cmtSubtype) pair. For example, the short weibo
            // item sends (2, 21), and the last two items share type 6 and differ only by subtype 1
            // or 2.
            BottomMenu.show(this, new String[]{
                    "通稿",
                    "短微博",
                    "微信",
                    "网页/APP",
                    "视频",
                    "选题",
                    "报题"
            }, new OnBottomMenuItemClickListener() {
                @Override
                public void onClick(String text, int index) {
                    if (TextUtils.equals("通稿", text)) {
                        choose(cpmId, 4, 0);
                    } else if (TextUtils.equals("短微博", text)) {
                        choose(cpmId, 2, 21);
                    } else if (TextUtils.equals("微信", text)) {
                        choose(cpmId, 1, 0);
                    } else if (TextUtils.equals("网页/APP", text)) {
                        choose(cpmId, 0, 0);
                    } else if (TextUtils.equals("视频", text)) {
                        choose(cpmId, 5, 0);
                    } else if (TextUtils.equals("选题", text)) {
                        choose(cpmId, 6, 1);
                    } else if (TextUtils.equals("报题", text)) {
                        choose(cpmId, 6, 2);
                    }
                }
            });
        }
    }

    /**
     * The result goes to chooseSuccess or chooseFail. Neither of them closes this screen nor posts
     * refresh events.
     */
    private void choose(long id, int cmtType, int cmtSubtype) {
        WaitDialog.show(this, "请求中...");
        mChooseApi.choose(id, cmtType, cmtSubtype);
    }

    /**
     * Stores the chosen type and then asks for the audit strategy. When it exists,
     * censorStrategyExist opens the opinion dialog that actually sends the audit.
     */
    private void audit(int type) {
        //请求策略
        auditType = type;
        WaitDialog.show(this, "请求策略...");
        mStrategyApi.isCanAuditTask(cpmGuid);
    }

    @Override
    public void detailSuccess(GonggaoDetailInfo3 info) {
        // When info or its data is null, all view updates are skipped, but the wait dialog is
        // still dismissed and iv_more is still shown below.
        if (info != null && info.getData() != null) {
            if (info.getData().getCpmHeader() != null) {
                tv_sub.setText(info.getData().getCpmHeader());
            }
            if (info.getData().getCmcH5Content() != null) {
                cmcH5Content = info.getData().getCmcH5Content();
                // The body is wrapped in a page with a device-width viewport and a rule that caps
                // images at the view width.
                webview.getSettings().setDefaultTextEncodingName("UTF-8");
                //设置自适应屏幕
                String s = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> "
                        + "<style>img{max-width:100% !important;height:auto !important;}</style>" +
                        " </head><body>" + cmcH5Content + "</body></html>";

                webview.loadData(s, "text/html", "utf-8");
            }
            // The listener reads cmcH5Content when clicked, not when set. The full-screen copy
            // adds the same width cap for video and iframe elements.
            checkall.setOnClickListener(v -> {
                FullScreenDialog.show(this, R.layout.v_view_webview, new FullScreenDialog.OnBindView() {
                    @Override
                    public void onBind(FullScreenDialog dialog, View rootView) {
                        GoBlankWebView webview = (GoBlankWebView) rootView.findViewById(R.id.webview);
                        webview.getSettings().setDefaultTextEncodingName("UTF-8");
                        webview.loadData("<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> "
                                + "<style>img{max-width:100% !important;height:auto !important;}</style>"
                                + "<style>video{max-width:100% !important;height:auto !important;}</style>"
                                + "<style>iframe{max-width:100% !important;height:auto !important;}</style>"
                                + "</head><body>" + cmcH5Content + "</body></html>", "text/html", "utf-8");
                    }
                })
                        .setCancelButton("关闭");
            });

            cpmCensorState = info.getData().getCpmCensorState();
            cpmCreateUserId = info.getData().getCpmCreateUserId();
            cpmGuid = info.getData().getCpmGuid();
            cpmStatus = info.getData().getCpmStatus();
            cpmDeleted = info.getData().getCpmDeleted();

            // Status 0 to 3 map to fixed labels. Any other value leaves the view's existing text
            // in place.
            if (info.getData().getCpmStatus() == 0) {
                tv_zhaungtai.setText("草稿");
            } else if (info.getData().getCpmStatus() == 1) {
                tv_zhaungtai.setText("已发布");
            } else if (info.getData().getCpmStatus() == 2) {
                tv_zhaungtai.setText("已通过");
            } else if (info.getData().getCpmStatus() == 3) {
                tv_zhaungtai.setText("未通过");
            }
            if (!TextUtils.isEmpty(info.getData().getCpmUserOrganizationName())) {
                // Shows the second-to-last path segment: "A/B/C" splits into three parts and shows
                // "B". A name without a slash, such as "A", shows whole.
                String[] split = info.getData().getCpmUserOrganizationName().split("/");
                if (split.length > 1) {
                    tv_jigou.setText(split[split.length - 2]);
                } else {
                    tv_jigou.setText(split[0]);
                }

            }
            if (info.getData().getCpmCreateUserName() != null) {
                tv_faburen.setText(info.getData().getCpmCreateUserName());
            }
            if (info.getData().getCpmCreateUserPhone() != null) {
                tv_lianxifangshi.setText(info.getData().getCpmCreateUserPhone());
            }
            if (info.getData().getCpmPublishTime() != null) {
                // Keeps only the first 16 characters of longer values. Shorter values are shown
                // unchanged.
                if (info.getData().getCpmPublishTime().length() >= 16) {
                    tv_fabutime.setText(info.getData().getCpmPublishTime().substring(0, 16));
                } else {
                    tv_fabutime.setText(info.getData().getCpmPublishTime());
                }
            }

            // The revoke check is only sent for the current user's own manuscript with status 1.
            // Its answer lands in isRevoke, and until then the revoke menu item stays hidden.
            if (TextUtils.equals(info.getData().getCpmCreateUserId(), BizInfos.getUserId()) && info.getData().getCpmStatus() == 1) {
                //判断是否可以撤稿
                mIsRevokeManuscriptApi.isRevoke(info.getData().getCpmGuid());
            }

            // The can-audit check needs censor state 3 and the audit privilege. The same two
            // conditions are checked again in its callback before the bottom bar is shown.
            if (cpmCensorState == 3) {
                if (TLDataUtil3.getPrivilegeList().contains("PID_TongL_AUDIT")) {
                    mIsCanAuditTaskApi.isCanAuditTask(info.getData().getCpmGuid());
                }
            }

            // Null or empty user lists leave the matching view with its layout text.
            if (info.getData().getReporterUserList() == null || info.getData().getReporterUserList().size() == 0) {

            } else {
                ArrayList<String> arr = new ArrayList<>();
                for (GonggaoDetailInfo3.DataBean.ReporterUserListBean obj :
                        info.getData().getReporterUserList()) {
                    arr.add(obj.getCsPushUserName());
                }
                tv_jizhe.setText(getString(arr));
            }

            if (info.getData().getRecordvideoUserList() == null || info.getData().getRecordvideoUserList().size() == 0) {

            } else {
                ArrayList<String> arr = new ArrayList<>();
                for (GonggaoDetailInfo3.DataBean.RecordvideoUserListBean obj :
                        info.getData().getRecordvideoUserList()) {
                    arr.add(obj.getCsPushUserName());
                }
                tv_shexiang.setText(getString(arr));
            }

            if (info.getData().getPhotographUserList() == null || info.getData().getPhotographUserList().size() == 0) {

            } else {
                ArrayList<String> arr = new ArrayList<>();
                for (GonggaoDetailInfo3.DataBean.PhotographUserListBean obj :
                        info.getData().getPhotographUserList()) {
                    arr.add(obj.getCsPushUserName());
                }
                tv_sheying.setText(getString(arr));
            }

            // The list is stored before the empty check, so an empty list is kept and later blocks
            // publishing. Unlike the user lists above, entries with a null name are skipped here.
            communicationsScopeList = info.getData().getCommunicationsScopeList();
            if (communicationsScopeList == null || communicationsScopeList.size() == 0) {

            } else {
                ArrayList<String> arr = new ArrayList<>();
                for (GonggaoDetailInfo3.DataBean.CommunicationsScopeListBean obj :
                        info.getData().getCommunicationsScopeList()) {
                    if (obj.getCsPushUserName() != null) {
                        arr.add(obj.getCsPushUserName());
                    }
                }
                tv_yuegaofanwei.setText(getString(arr));
            }
        }
        WaitDialog.dismiss();
        // Runs on every detail response, even one without data, which makes the menu available
        // from this point on.
        iv_more.setVisibility(View.VISIBLE);
    }

    /**
     * Joins items with " / ". For example, ["A", "B", "C"] gives "A / B / C", and a null or empty
     * list gives "".
     */
    private String getString(ArrayList<String> arr) {
        StringBuilder builder = new StringBuilder();
        if (arr == null || arr.size() == 0) {

        } else {
            for (int i = 0; i < arr.size(); i++) {
                if (i == 0) {
                    builder.append(arr.get(i));
                } else {
                    builder.append(" / ");
                    builder.append(arr.get(i));
                }
            }
        }
        return builder.toString();
    }

    @Override
    public void detailFail(String fail) {
        WaitDialog.dismiss();
        ToastUtils.showToastInCenter(this, "供稿详情信息查询失败");
        finish();
    }

    /**
     * Only ever switches items to VISIBLE, apart from the delete label. Any item not touched here
     * keeps the visibility it has in the menu layout.
     */
    private void showPopu() {
        View inflate = View.inflate(this, R.layout.v_popumenu_tonglian3, null);
        TextView tv_bianji = (TextView) inflate.findViewById(R.id.t_bianji);
        TextView tv_baocun = (TextView) inflate.findViewById(R.id.t_baocun);
        TextView tv_shanchu = (TextView) inflate.findViewById(R.id.t_shanchu);
        TextView tv_fabu = (TextView) inflate.findViewById(R.id.t_fabu);
        TextView tv_cehui = (TextView) inflate.findViewById(R.id.t_cehui);
        TextView tv_huifu = (TextView) inflate.findViewById(R.id.t_huifu);
        TextView tv_qianfa = (TextView) inflate.findViewById(R.id.t_qianfa);
        TextView tv_shenhe = (TextView) inflate.findViewById(R.id.t_shenhe);
        TextView tv_choose = (TextView) inflate.findViewById(R.id.t_choose);
        tv_bianji.setOnClickListener(this);
        tv_fabu.setOnClickListener(this);
        tv_shanchu.setOnClickListener(this);
        tv_shenhe.setOnClickListener(this);
        tv_qianfa.setOnClickListener(this);
        tv_cehui.setOnClickListener(this);
        tv_choose.setOnClickListener(this);
        tv_huifu.setOnClickListener(this);
        // For a manuscript that is not deleted, each action shows only when its status, ownership
        // or privilege condition holds.
        if (cpmDeleted == 0) {
            // Needs the answer from the revoke check, status 1 and the current user as creator. If
            // the menu opens before the check answers, revoke stays hidden.
            if (isRevoke && cpmStatus == 1 && TextUtils.equals(BizInfos.getUserId(), cpmCreateUserId)) {
                tv_cehui.setVisibility(View.VISIBLE);
            }
            if (cpmStatus == 0) {
                if (TLDataUtil3.getPrivilegeList().contains("PID_TongL_editgong")) {
                    tv_bianji.setVisibility(View.VISIBLE);
                    tv_fabu.setVisibility(View.VISIBLE);
                }
            }
            if (TLDataUtil3.getPrivilegeList().contains("PID_TongL_delyue")) {
                tv_shanchu.setVisibility(View.VISIBLE);
            }
            if (cpmCensorState == 3) {
                if (TLDataUtil3.getPrivilegeList().contains("PID_TongL_Select")) {
                    tv_choose.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // For a deleted manuscript, the menu offers only permanent delete and restore. onClick
            // picks the physical delete by the same cpmDeleted test.
            tv_shanchu.setText("彻底删除");
            tv_shanchu.setVisibility(View.VISIBLE);
            tv_huifu.setVisibility(View.VISIBLE);
        }

        // The shown window is kept so the next onClick can dismiss it.
        popu = PopupWindowUtil.showPopuDown(this, inflate, iv_more);
    }

    /**
     * This is the shared success path for publish, revoke, delete, restore and audit. It posts the
     * update events so the supply and review lists can refresh, and then closes this one.
     */
    @Override
    public void success(String info) {
        EventBus.getDefault().post(new UpdateGonggaoEvent3());
        EventBus.getDefault().post(new UpdateShenheEvent3());
        WaitDialog.success(acivity, info);
        finish();
    }

    @Override
    public void fail(String fail) {
        // Unlike success, a failure only shows the message and leaves the screen open, so the user
        // can try again.
        WaitDialog.fail(acivity, fail);
    }

    @Override
    public void isRevoke(boolean isRevoke) {
        // Only stores the flag. It takes effect the next time showPopu builds the menu.
        this.isRevoke = isRevoke;
    }

    @Override
    public void isCanAuditTask(boolean isCanAuditTask) {
        // Shows the pass/reject bar only when the server allows it and the censor state and audit
        // privilege still match. It never hides the bar.
        this.isCanAuditTask = isCanAuditTask;
        if (cpmCensorState == 3) {
            if (TLDataUtil3.getPrivilegeList().contains("PID_TongL_AUDIT")) {
                if (isCanAuditTask) {
                    bottom.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void censorStrategyExist(GonggaoStartegyInfo3 strategyInfo) {
        WaitDialog.dismiss();
        // The title word comes from auditType, which is 2 for pass and anything else for reject.
        // The OK button sends the typed opinion with the organisation code, and its result returns
        // through success or fail.
        InputDialog.show(this, "提示", (auditType == 2? "通过":"打回") + "意见", "确定", "取消")
                .setHintText("请填写审核意见...")
                .setOkButton(new OnInputDialogButtonClickListener() {
                    @Override
                    public boolean onClick(AbstractDefineDialog dialog, View buttonView, String newText) {
                        mOperateContributionsApi.audit(cpmGuid, auditType, newText, BizInfos.getOrgCode());
                        return false;
                    }
                });
    }


    @Override
    public void censorStrategyFail(String fail) {
        WaitDialog.fail(this, fail);
    }

    @Override
    public void chooseSuccess(String info) {
        // Shows the result only. The screen stays open and no refresh events are posted.
        WaitDialog.success(this, info);
    }

    @Override
    public void chooseFail(String fail) {
        WaitDialog.fail(this, fail);
    }

    @Override
    public void pushProgressSuccess(PushProgressInfo3 info) {
        // hasNotifyPerson starts true and becomes false at the first entry that has a non-empty
        // scope list. Only in that case is the reply list built.
        boolean hasNotifyPerson = true;
        if (info == null || info.getData() == null || info.getData().size() == 0) {

        } else {
            for (PushProgressInfo3.DataBean obj :
                    info.getData()) {
                if (obj.getCommunicationsScopeList() == null || obj.getCommunicationsScopeList().size() == 0) {

                } else {
                    hasNotifyPerson = false;
                    break;
                }
            }
        }
        if (!hasNotifyPerson) {
            // Clears old rows so a repeated progress response does not add the same rows twice.
            container.removeAllViews();
            replyListLL.setVisibility(View.VISIBLE);
            // Each tap flips the arrow and the container visibility based on isColl, and then
            // inverts isColl for the next tap.
            replyLL.setOnClickListener(v -> {
                if (isColl) {
                    tvCount.setCompoundDrawables(null, null, arrowtop, null);
                    container.setVisibility(View.VISIBLE);
                } else {
                    tvCount.setCompoundDrawables(null, null, arrowbottom, null);
                    container.setVisibility(View.GONE);
                }
                isColl = !isColl;
            });


            // Counts one row per scope entry across all entries. For example, entries with 2 and 3
            // scope items give 5 rows and show "5".
            int count = 0;
            for (PushProgressInfo3.DataBean obj :
                    info.getData()) {
                if (obj.getCommunicationsScopeList() == null || obj.getCommunicationsScopeList().size() == 0) {

                } else {
                    for (PushProgressInfo3.DataBean.CommunicationsScopeListBean communicationsScopeListBean :
                            obj.getCommunicationsScopeList()) {
                        count++;
                        View replyItemView = View.inflate(this, R.layout.v_item_yuegao_reply3, null);
                        TextView name = (TextView) replyItemView.findViewById(R.id.name);
                        TextView statu = (TextView) replyItemView.findViewById(R.id.statu);
                        TextView person = (TextView) replyItemView.findViewById(R.id.person);
                        TextView time = (TextView) replyItemView.findViewById(R.id.time);

                        // Concatenating with "" turns a null name into the text "null" rather than
                        // throwing.
                        person.setText("" + communicationsScopeListBean.getCsPushUserName());
                        name.setText("" + communicationsScopeListBean.getCsColumnName());
                        // Issue status 0 and 1 get their own label and colours. Any other value
                        // keeps the row layout's own status text.
                        if (communicationsScopeListBean.getCsIssueStatus() == 0) {
                            statu.setText("待选用");
                            statu.setTextColor(ContextCompat.getColor(this, R.color.color_manuscript0));
                            statu.setBackgroundColor(ContextCompat.getColor(this, R.color.color_manuscript0_bg));
                        } else if (communicationsScopeListBean.getCsIssueStatus() == 1) {
                            statu.setText("已选用");
                            statu.setTextColor(ContextCompat.getColor(this, R.color.color_manuscript1));
                            statu.setBackgroundColor(ContextCompat.getColor(this, R.color.color_manuscript1_bg));
                        }
                        container.addView(replyItemView);
                    }
                }
            }
            tvCount.setText("" + count);
        } else {
            // With no scope entries in any progress item, the whole reply section is hidden.
            replyListLL.setVisibility(View.GONE);
        }
    }
}
