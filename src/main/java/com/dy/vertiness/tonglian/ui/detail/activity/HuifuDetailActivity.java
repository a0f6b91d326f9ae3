/*
 * Shows the details of one reply, identified by the mainGuid and replyGuid intent extras, and
 * offers actions on it from a settings popup. onCreate binds the views, sets up the WebView,
 * creates the detail, delete and audit APIs with this activity as their listener, and requests the
 * reply detail. replyDetailSuccess fills the screen and caches the subtitle, reserve text,
 * attachment list, status and creator id. The popup actions use those cached fields: issuing the
 * reply to a module screen, deleting, auditing, viewing audit history and opening attachments. A
 * successful delete or audit posts UpdateDetailEvent and closes the screen.
 */
package com.dy.vertiness.tonglian.ui.detail.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.BottomMenu;
import com.alnelix.bizbase.view.dialogfragment.FullScreenDialog;
import com.alnelix.bizbase.view.dialogfragment.MiniDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnBottomMenuItemClickListener;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.basic.util.PopupWindowUtil;
import com.dy.vertiness.dianshigao.mian.activity.TelevisionMainActivity;
import com.dy.vertiness.moremanuscript.main.activity.MoreManuscriptActivity;
import com.dy.vertiness.report.main.activity.ReportMainActivity;
import com.dy.vertiness.tonggao.main.activity.TonggaoMainActivity;
import com.dy.vertiness.tonglian.main.event.UpdateDetailEvent;
import com.dy.vertiness.tonglian.ui.create.activity.TLFujianActivity;
import com.dy.vertiness.tonglian.ui.create.info.TonglianFujianInfo;
import com.dy.vertiness.tonglian.ui.detail.api.AuditReplyApi;
import com.dy.vertiness.tonglian.ui.detail.api.DeleteReplyApi;
import com.dy.vertiness.tonglian.ui.detail.api.HuifuDetailApi;
import com.dy.vertiness.tonglian.ui.detail.info.HuifuDetailInfo;
import com.dy.vertiness.tonglian.ui.detail.listener.AuditReplyListener;
import com.dy.vertiness.tonglian.ui.detail.listener.DeleteReplyListener;
import com.dy.vertiness.tonglian.ui.detail.listener.HuifuListener;
import com.dy.vertiness.tonglian.util.TLDataUtil;
import com.dy.vertiness.topic.main.activity.TopicMainActivity;
import com.dy.vertiness.wangyegao.main.activity.WangyeMainActivity;
import com.dy.vertiness.weibogao.mian.activity.WeiboMainActivity;
import com.dy.vertiness.weixingao.mian.activity.WeixinMainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives the callbacks of all three API objects created in onCreate, and handles the clicks of
 * the header icons, the attachment row and every popup menu item in one onClick.
 */
public class HuifuDetailActivity extends BaseActivity implements HuifuListener, View.OnClickListener, DeleteReplyListener, AuditReplyListener {
    ImageView iv_back;
    ImageView iv_setting;
    TextView tv_header;
    TextView tv_fujian;
    TextView tv_lianxiren;
    TextView tv_lianxifangshi;
    TextView tv_jiezhitime;
    WebView webview;
    TextView title;
    TextView tv_shenhe_statu;
    RelativeLayout rl_fujian;


    HuifuDetailApi huifuDetailApi;
    DeleteReplyApi deleteReplyApi;
    AuditReplyApi auditReplyApi;


    /**
     * Defaults to an empty string, so the request maps hold "" rather than null when the extra is
     * missing; mainGuid has no default and stays null in that case.
     */
    String replyGuid = "";
    String mainGuid;
    /**
     * Attachment count from the detail response, shown in tv_fujian; while it is zero, tapping the
     * attachment row does nothing.
     */
    int replyAttachment;
    /**
     * Read by showPopu: the audit item appears only when this equals 1 and the user holds the
     * audit privilege.
     */
    private int replyStatus;

    /**
     * Filled from the detail response's attachment list and passed as a parcelable list to
     * TLFujianActivity.
     */
    private ArrayList<TonglianFujianInfo> fujianInfos = new ArrayList<>();
    /**
     * replySubtitle and replyStrReserve1 are passed as title and content to every module entry
     * screen when issuing; if the user issues before the detail arrives, empty strings are sent.
     */
    private String replySubtitle = "";
    private String replyContent = "";
    private String replyStrReserve1 = "";
    /**
     * Compared with the current user id before deleting; it stays empty until the detail loads,
     * and a load without a creator id leaves it empty.
     */
    private String mainCreateUserId = "";

    /**
     * Loading indicator shown when an audit request is sent and dismissed in auditSuccess or
     * auditFail.
     */
    MiniDialog rotateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rotateDialog = MiniDialog.build(this);

        iv_back = findViewById(R.id.iv_back);
        iv_setting = findViewById(R.id.iv_setting);
        tv_shenhe_statu = findViewById(R.id.tv_shenhe_statu);
        title = findViewById(R.id.title);
        title.setText("回复详情");
        tv_header = findViewById(R.id.tv_header);
        tv_fujian = findViewById(R.id.tv_fujian);
        tv_lianxiren = findViewById(R.id.tv_lianxiren);
        tv_lianxifangshi = findViewById(R.id.tv_lianxifangshi);
        tv_jiezhitime = findViewById(R.id.tv_jiezhitime);
        webview = findViewById(R.id.webview);
        //处理webView显示不全不自适应屏幕大小的问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        // setMixedContentMode exists only from Lollipop, hence the guard; it lets the reply HTML
        // load http resources in any page context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        rl_fujian = findViewById(R.id.rl_fujian);
        iv_back.setOnClickListener(this);
        iv_setting.setOnClickListener(this);
        // The popup items are registered to this same handler later, in showPopu.
        rl_fujian.setOnClickListener(this);
        // Each API gets this activity as its listener, so results return through
        // replyDetailSuccess/Fail, deleteReplySuccess/Fail and auditSuccess/Fail.
        huifuDetailApi = new HuifuDetailApi(this);
        deleteReplyApi = new DeleteReplyApi(this);
        auditReplyApi = new AuditReplyApi(this);
        // Each extra is copied only when present, so a missing one keeps the field's default.
        if (getIntent() != null) {
            if (getIntent().getStringExtra("mainGuid") != null) {
                mainGuid = getIntent().getStringExtra("mainGuid");
            }
            if (getIntent().getStringExtra("replyGuid") != null) {
                replyGuid = getIntent().getStringExtra("replyGuid");
            }
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("mainGuid", mainGuid);
        map.put("replyGuid", replyGuid);
        // The only request made at startup; every later action depends on the fields this response
        // fills.
        huifuDetailApi.replyDetail(map);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.v_acitivity_huifu_detail;
    }

    @Override
    public void replyDetailSuccess(HuifuDetailInfo info) {
        // When data or the reply block is missing, nothing is filled and the views keep their
        // layout defaults.
        if (info.getData() != null && info.getData().getReplyCommunications() != null) {
            replyStatus = info.getData().getReplyCommunications().getReplyStatus();
            if (info.getData().getReplyCommunications().getReplySubtitle() != null) {
                replySubtitle = info.getData().getReplyCommunications().getReplySubtitle();
                tv_header.setText(replySubtitle);
            }
            if (info.getData() != null && info.getData().getMainCreateUserId() != null) {
                mainCreateUserId = info.getData().getMainCreateUserId();
            }
            if (info.getData().getReplyCommunications().getReplyContent() != null) {
                replyContent = info.getData().getReplyCommunications().getReplyContent();
                // The content is wrapped in a minimal HTML page with a device-width viewport and
                // CSS that caps img, video and iframe at 100% width with auto height, so rich
                // content fits the screen instead of overflowing.
                webview.getSettings().setDefaultTextEncodingName("UTF-8");
                String mHtmlString = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width:100% !important;height:auto !important;}</style><style>video{max-width:100% !important;height:auto !important;}</style><style>iframe{max-width:100% !important;height:auto !important;}</style></head><body>" + replyContent + "</body></html>";
                webview.loadDataWithBaseURL(null, mHtmlString, "text/html; charset=UTF-8", null, null);
            }
            if (info.getData().getReplyCommunications().getReplyStrReserve1() != null) {
                replyStrReserve1 = info.getData().getReplyCommunications().getReplyStrReserve1();
            }
            if (info.getData().getReplyCommunications() != null) {
                // The displayed count comes from the replyAttachment field, not from the size of
                // the attachment list converted below, so the two can differ.
                replyAttachment = info.getData().getReplyCommunications().getReplyAttachment();
                tv_fujian.setText(replyAttachment + "");
            }
            // Each attachment bean is mapped to a TonglianFujianInfo: reserve1 becomes the nuc
            // path, the attachment path the stream path and reserve2 the file name, and the file
            // size is fixed at 0. Entries are appended to fujianInfos, which is never cleared.
            if (info.getData().getReplyCommunications().getPageResultReplyAttachment() != null && info.getData().getReplyCommunications().getPageResultReplyAttachment().getList() != null && info.getData().getReplyCommunications().getPageResultReplyAttachment().getList().size() != 0) {
                for (HuifuDetailInfo.DataBean.ReplyCommunicationsBean.PageResultReplyAttachmentBean.ListBean bean : info.getData().getReplyCommunications().getPageResultReplyAttachment().getList()) {
                    TonglianFujianInfo info1 = new TonglianFujianInfo();
                    info1.setNucPath(bean.getAttachmentStrReserve1());
                    info1.setStreamPath(bean.getAttachmentPath());
                    info1.setFileName(bean.getAttachmentStrReserve2());
                    info1.setFromType(bean.getFormType());
                    info1.setFileSize(0L);
                    info1.setMainId(bean.getAttachmentGuid());
                    fujianInfos.add(info1);
                }
            }
            // Status label priority: a non-empty reserve2 text wins; otherwise status 1 gives the
            // pending label; otherwise status 2 with censor state 1 gives the passed label. Any
            // other combination, for example status 2 with censor state 0 and an empty reserve2,
            // leaves the label as laid out.
            if (!TextUtils.isEmpty(info.getData().getReplyCommunications().getReplyStrReserve2())) {
                tv_shenhe_statu.setText(info.getData().getReplyCommunications().getReplyStrReserve2());
            } else if (info.getData().getReplyCommunications().getReplyStatus() == 1) {
                tv_shenhe_statu.setText("待审核");
            } else if (info.getData().getReplyCommunications().getReplyStatus() == 2 && info.getData().getReplyCommunications().getReplyCensorState() == 1) {
                tv_shenhe_statu.setText("已通过");
            }
            if (info.getData().getMainCreateUserName() != null) {
                tv_lianxiren.setText(info.getData().getMainCreateUserName());
            }
            if (info.getData().getMainCreateUserPhone() != null) {
                tv_lianxifangshi.setText(info.getData().getMainCreateUserPhone());
            }
            if (info.getData().getMainFinalDeadline() != null) {
                tv_jiezhitime.setText(info.getData().getMainFinalDeadline());
            }
        }
    }

    @Override
    public void replyDetailFail() {
        // With no detail there is nothing to show or act on, so the screen closes after the toast.
        ToastUtils.showToastInCenter(this, "获取回复详情失败");
        finish();
    }

    /**
     * The most recently shown popup; kept so any click can dismiss it before acting.
     */
    private PopupWindow popu;

    @Override
    public void onClick(View v) {
        // Every click closes an open popup first, so a chosen menu action runs with the menu gone.
        if (popu != null && popu.isShowing()) {
            popu.dismiss();
        }
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_setting) {
            showPopu();
        } else if (id == R.id.t_qianfa) {
            if (popu != null) {
                popu.dismiss();
            }
            // Without configured modules there is nowhere to issue to, so the action silently does
            // nothing.
            if (BizInfos.getModuleInfos() == null || BizInfos.getModuleInfos().size() == 0) {
                return;
            }
            // Menu labels are added in module order, one per matching module. If two modules fall
            // into the same category, such as both Tonggao and Caibian, the label appears twice
            // and the later module's URL overwrites the earlier one.
            ArrayList<String> list = new ArrayList<>();
            // The final copies let the anonymous menu listener capture the URLs; the tmp variables
            // can't be captured because the loop reassigns them.
            final String finalTonggaoUrl;
            final String finalWebUrl;
            final String finalWeiboUrl;
            final String finalWechatUrl;
            final String finalTelevisionUrl;
            final String finalReportUrl;
            final String finalTopicUrl;
            String tmp1 = "";
            String tmp2 = "";
            String tmp3 = "";
            String tmp4 = "";
            String tmpt5 = "";
            String tmp6 = "";
            String tmp7 = "";
            for (BizInfos.ModuleInfo info : BizInfos.getModuleInfos()) {
                if (TextUtils.equals("Report", info.getType())) {
                    tmp6 = info.getUrl();
                    list.add("报题");
                } else if (TextUtils.equals("Topic", info.getType())) {
                    tmp7 = info.getUrl();
                    list.add("选题");
                } else if (TextUtils.equals("Tonggao", info.getType()) || TextUtils.equals("Caibian", info.getType())) {
                    tmp1 = info.getUrl();
                    list.add("通稿");
                } else if (TextUtils.equals("Web", info.getType())) {
                    tmp2 = info.getUrl();
                    list.add("网页稿");
                } else if (TextUtils.equals("Weibo", info.getType()) || TextUtils.equals("Sina", info.getType())) {
                    tmp3 = info.getUrl();
                    list.add("微博稿");
                } else if (TextUtils.equals("Wechat", info.getType()) || TextUtils.equals("Weixin", info.getType())) {
                    tmp4 = info.getUrl();
                    list.add("微信稿");
                } else if (TextUtils.equals("Television", info.getType()) || TextUtils.equals("TV", info.getType())) {
                    tmpt5 = info.getUrl();
                    list.add("电视稿");
                }
            }
            finalTonggaoUrl = tmp1;
            finalWebUrl = tmp2;
            finalWeiboUrl = tmp3;
            finalWechatUrl = tmp4;
            finalTelevisionUrl = tmpt5;
            finalReportUrl = tmp6;
            finalTopicUrl = tmp7;
            // The callback gets the chosen label text and matches it against the same labels built
            // above, then opens that module's screen with its URL, the reply subtitle and
            // replyStrReserve1.
            BottomMenu.show(this, "签发至", list, new OnBottomMenuItemClickListener() {
                @Override
                public void onClick(String module, int position) {
                    if ("报题".equals(module)) {
                        ReportMainActivity.enterTitleAndContent(HuifuDetailActivity.this, finalReportUrl, replySubtitle, replyStrReserve1);
                    } else if ("选题".equals(module)) {
                        TopicMainActivity.enterTitleAndContent(HuifuDetailActivity.this, finalTopicUrl, replySubtitle, replyStrReserve1);
                    } else if ("通稿".equals(module)) {
                        // Open the first matching module; fall back to Tonggao when none matches
                        boolean entered = false;
                        // A Tonggao module opens TonggaoMainActivity and a Caibian module opens
                        // MoreManuscriptActivity. Both pass finalTonggaoUrl, which holds the URL
                        // of the last such module in the list, not necessarily the one matched
                        // here.
                        if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
                            for (BizInfos.ModuleInfo info : BizInfos.getModuleInfos()) {
                                if (TextUtils.equals("Tonggao", info.getType())) {
                                    TonggaoMainActivity.enterTitleAndContent(HuifuDetailActivity.this, finalTonggaoUrl, replySubtitle, replyStrReserve1);
                                    entered = true;
                                    break;
                                } else if (TextUtils.equals("Caibian", info.getType())) {
                                    MoreManuscriptActivity.enterTitleAndContent(HuifuDetailActivity.this, finalTonggaoUrl, replySubtitle, replyStrReserve1);
                                    entered = true;
                                    break;
                                }
                            }
                        }
                        if (!entered) {
                            TonggaoMainActivity.enterTitleAndContent(HuifuDetailActivity.this, finalTonggaoUrl, replySubtitle, replyStrReserve1);
                        }
                    } else if ("网页稿".equals(module)) {
                        WangyeMainActivity.enterTitleAndContent(HuifuDetailActivity.this, finalWebUrl, replySubtitle, replyStrReserve1);
                    } else if ("微博稿".equals(module)) {
                        WeiboMainActivity.enterTitleAndContent(HuifuDetailActivity.this, finalWeiboUrl, replySubtitle, replyStrReserve1);
                    } else if ("微信稿".equals(module)) {
                        WeixinMainActivity.enterTitleAndContent(HuifuDetailActivity.this, finalWechatUrl, replySubtitle, replyStrReserve1);
                    } else if ("电视稿".equals(module)) {
                        TelevisionMainActivity.enterTitleAndContent(HuifuDetailActivity.this, finalTelevisionUrl, replySubtitle, replyStrReserve1);
                    }
                }
            });
        } else if (id == R.id.t_shanchu) {
            // Deletion is refused unless the current user id equals the creator id from the
            // detail; the delete item itself is shown to everyone.
            if (BizInfos.getUserId().equals(mainCreateUserId)) {
                HashMap<String, Object> map = new HashMap<>();
                // The reply id is sent as a one-element JSON array string under the key mainGuid;
                // for an id abc the value is ["abc"].
                map.put("mainGuid", "[\"" + replyGuid + "\"]");
                deleteReplyApi.deleteReply(map);
            } else {
                ToastUtils.showToastInCenter(this, "您不是回复约稿创建人,不能回复删除该回复");
            }
        } else if (id == R.id.rl_fujian) {
            // Attachments open read-only (edit=false) and only when the count is non-zero.
            if (replyAttachment != 0) {
                Intent intent = new Intent(this, TLFujianActivity.class);
                intent.putParcelableArrayListExtra("fujianInfos", fujianInfos);
                intent.putExtra("edit", false);
                startActivity(intent);
            }
        } else if (id == R.id.t_shenhe) {
            // Opens a full-screen dialog with the audit section made visible. Its two buttons each
            // send an audit request with the trimmed opinion text, empty nominator fields and the
            // reply id under mainGuid. They differ only in censorResultType: 2 for dialog_pass and
            // 3 for dialog_back.
            FullScreenDialog.show(this, R.layout.v_view_operate, new FullScreenDialog.OnBindView() {
                @Override
                public void onBind(final FullScreenDialog dialog, View contentView) {
                    contentView.findViewById(R.id.dialog_l_shenhe).setVisibility(View.VISIBLE);
                    final EditText dialog_yijian = (EditText) contentView.findViewById(R.id.dialog_yijian);
                    contentView.findViewById(R.id.dialog_pass).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The loading indicator is shown before the request, and the dialog
                            // closes at once without waiting for the result; the callbacks dismiss
                            // the indicator.
                            if (rotateDialog != null) {
                                rotateDialog.show();
                            }
                            Map<String, Object> map = new HashMap<>();
                            map.put("tenantId", BizInfos.getTenantId());
                            map.put("censorOpinion", dialog_yijian.getText().toString().trim());
                            map.put("censorResultType", 2);
                            map.put("nominatorId", "");
                            map.put("nominator", "");
                            map.put("mainGuid", replyGuid);
                            auditReplyApi.audit(map);
                            dialog.doDismiss();
                        }
                    });
                    contentView.findViewById(R.id.dialog_back).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (rotateDialog != null) {
                                rotateDialog.show();
                            }
                            Map<String, Object> map = new HashMap<>();
                            map.put("tenantId", BizInfos.getTenantId());
                            map.put("censorOpinion", dialog_yijian.getText().toString().trim());
                            map.put("censorResultType", 3);
                            map.put("nominatorId", "");
                            map.put("nominator", "");
                            map.put("mainGuid", replyGuid);
                            auditReplyApi.audit(map);
                            dialog.doDismiss();
                        }
                    });
                }
            }).setCancelButton("取消").setTitle("审核意见");
        } else if (id == R.id.t_shenhelishi) {
            // The history screen receives the reply id, not the main id, under the key mainGuid.
            startActivity(new Intent(this, HuiFuHistoryAcitivity.class).putExtra("mainGuid", replyGuid));
        }
    }

    /**
     * Issue appears only with the PID_TONGL_Send privilege, and audit only with
     * PID_TONGL_AUDITSCRIPTS while replyStatus is 1. History and delete are always made visible.
     * All four items get this activity as click listener whether shown or not, and each call
     * inflates a fresh menu view.
     */
    private void showPopu() {
        View view = View.inflate(this, R.layout.v_popumenu_tonglian, null);
        TextView t_qianfa = view.findViewById(R.id.t_qianfa);
        TextView t_shenhe = view.findViewById(R.id.t_shenhe);
        TextView t_shenhelishi = view.findViewById(R.id.t_shenhelishi);
        TextView t_shanchu = view.findViewById(R.id.t_shanchu);
        if (TLDataUtil.getPrivilegeList().contains("PID_TONGL_Send")) {
            t_qianfa.setVisibility(View.VISIBLE);
        }
        if (TLDataUtil.getPrivilegeList().contains("PID_TONGL_AUDITSCRIPTS") && replyStatus == 1) {
            t_shenhe.setVisibility(View.VISIBLE);
        }
        t_shenhelishi.setVisibility(View.VISIBLE);
        t_shanchu.setVisibility(View.VISIBLE);
        t_qianfa.setOnClickListener(this);
        t_shanchu.setOnClickListener(this);
        t_shenhe.setOnClickListener(this);
        t_shenhelishi.setOnClickListener(this);
        // Anchored below the settings icon; the returned window is stored so onClick can dismiss
        // it.
        popu = PopupWindowUtil.showPopuDown(this, view, iv_setting);
    }

    @Override
    public void deleteReplySuccess(BaseResultInfo info) {
        ToastUtils.showToastInCenter(this, "删除成功");
        EventBus.getDefault().post(new UpdateDetailEvent());
        finish();
    }

    @Override
    public void deleteReplyFail() {
        // The screen stays open so the user can try again.
        ToastUtils.showToastInCenter(this, "删除失败");
    }

    @Override
    public void auditSuccess(String s) {
        if (rotateDialog != null) {
            rotateDialog.doDismiss();
        }
        ToastUtils.showToastInCenter(this, s);
        EventBus.getDefault().post(new UpdateDetailEvent());
        finish();
    }

    @Override
    public void auditFail(String s) {
        // The indicator is dismissed and the API's message shown, but the screen stays open so the
        // audit can be retried.
        if (rotateDialog != null) {
            rotateDialog.doDismiss();
        }
        ToastUtils.showToastInCenter(this, s);
    }
}
