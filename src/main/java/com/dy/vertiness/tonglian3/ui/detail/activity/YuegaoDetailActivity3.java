/*
 * Shows one appointment record, loaded by the id passed in the intent, and lets the user act on
 * it. onCreate binds the views, reads camId and requests the detail while a wait dialog is shown.
 * detailAppointmanuscriptSuccess fills the views and stores the guid, status, deleted flag and
 * creator id. showPopu uses those stored values to decide which menu items to show. Menu clicks
 * come back through onClick, which runs the chosen operation on OperateAppointmentApi3; success
 * and fail handle the outcome. Reply screens are opened with REPLY_CODE, and an OK result reloads
 * the detail.
 */
package com.dy.vertiness.tonglian3.ui.detail.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.FullScreenDialog;
import com.alnelix.bizbase.view.dialogfragment.MessageDialog;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener;
import com.dy.summernote.GoBlankWebView;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.basic.util.PopupWindowUtil;
import com.dy.vertiness.basic.util.TimeDiffUtils;
import com.dy.vertiness.tonglian3.main.event.UpdateYuegaoEvent3;
import com.dy.vertiness.tonglian3.ui.create.activity.ReplyCreatActivity3;
import com.dy.vertiness.tonglian3.ui.create.activity.YuegaoCreateActivity3;
import com.dy.vertiness.tonglian3.ui.create.api.DetailAppointmanuscriptApi3;
import com.dy.vertiness.tonglian3.ui.create.api.OperateAppointmentApi3;
import com.dy.vertiness.tonglian3.ui.create.info.DetailAppointmanuscriptInfo3;
import com.dy.vertiness.tonglian3.ui.create.listener.DetailAppointmanuscriptListener3;
import com.dy.vertiness.tonglian3.util.TLDataUtil3;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.feezu.liuli.timeselector.Utils.TextUtil;
import org.greenrobot.eventbus.EventBus;

/**
 * 约稿详情
 */
public class YuegaoDetailActivity3 extends BaseActivity implements DetailAppointmanuscriptListener3, View.OnClickListener, BasicListener {

    /**
     * iv_more starts hidden and is shown only for some statuses; it is also the anchor for the
     * action popup.
     */
    private ImageView iv_back, iv_more;
    private TextView title;
    private TextView tv_sub, tv_phone, tv_yuegaofanwei, tv_zhaungtai, tv_jigou, tv_faburen, tv_fabutime, tv_jiezhitime, tv_yuegaoren, tv_sucai, checkall;
    private GoBlankWebView webview;
    private OperateAppointmentApi3 mOperateAppointmentApi;
    private DetailAppointmanuscriptApi3 detailAppointmanuscriptApi;
    /**
     * Holds the popup that is currently shown, so onClick can dismiss it before handling any
     * click, including clicks on its own items.
     */
    private PopupWindow popu;
    /**
     * Every operation request and the edit screen use this id; it stays -1 when the intent has no
     * "camId" extra.
     */
    private long camId;
    /**
     * Both values are copied from the last successful load and drive showPopu. camDeleted 0 means
     * the record is not deleted, and any other value switches delete to the permanent path. For
     * camStatus the code labels 0, 1 and 3 and branches on them.
     */
    private int camDeleted, camStatus;
    /**
     * camCreateUserId is compared with the current user to allow withdrawal; camGuid is passed to
     * the reply creation screen.
     */
    private String camCreateUserId, camGuid;
    private LinearLayout container, replyLL, replyListLL;
    /**
     * The two arrows are swapped on tv_count when the reply list is expanded or collapsed.
     */
    private Drawable arrowbottom, arrowtop;
    private TextView tv_count;
    /**
     * Raw HTML body from the server. The inline web view, the full-screen dialog and the
     * empty-content check before publishing all read it, and it stays null until a load supplies
     * content.
     */
    String cmcH5Content;
    /**
     * Lets the dialog button lambdas pass this activity to WaitDialog.
     */
    private YuegaoDetailActivity3 acivity;

    @Override
    protected int setLayoutId() {
        // The findViewById calls in onCreate run after super.onCreate, so they rely on this layout
        // already being in place by then.
        return R.layout.v_activity_yuegaodetail3;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        acivity = this;
        title = findViewById(R.id.title);
        title.setText("约稿详情");
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_more = findViewById(R.id.iv_more);
        // Kept hidden until the loaded status decides whether the menu is offered.
        iv_more.setVisibility(View.GONE);
        iv_more.setOnClickListener(this);
        tv_sub = findViewById(R.id.tv_sub);
        tv_phone = findViewById(R.id.tv_phone);
        webview = findViewById(R.id.webview);
        tv_yuegaofanwei = findViewById(R.id.tv_yuegaofanwei);
        // The activity passes itself to the API, so this screen is the target for its callbacks.
        mOperateAppointmentApi = new OperateAppointmentApi3(this);
        tv_zhaungtai = findViewById(R.id.tv_zhaungtai);
        tv_jigou = findViewById(R.id.tv_jigou);
        tv_faburen = findViewById(R.id.tv_faburen);
        tv_fabutime = findViewById(R.id.tv_fabutime);
        tv_jiezhitime = findViewById(R.id.tv_jiezhitime);
        tv_yuegaoren = findViewById(R.id.tv_yuegaoren);
        tv_sucai = findViewById(R.id.tv_sucai);
        checkall = findViewById(R.id.checkall);
        tv_count = findViewById(R.id.tv_count);
        container = findViewById(R.id.container);
        replyListLL = findViewById(R.id.replyListLL);
        replyLL = findViewById(R.id.replyLL);
        // setCompoundDrawables uses the drawable's own bounds, so both arrows get bounds equal to
        // their intrinsic size before first use.
        arrowbottom = getResources().getDrawable(R.drawable.v_arrowbottom);
        // 这一步必须要做,否则不会显示.
        arrowbottom.setBounds(0, 0, arrowbottom.getMinimumWidth(), arrowbottom.getMinimumHeight());

        arrowtop = getResources().getDrawable(R.drawable.v_arrowtop);
        // 这一步必须要做,否则不会显示.
        arrowtop.setBounds(0, 0, arrowtop.getMinimumWidth(), arrowtop.getMinimumHeight());


        detailAppointmanuscriptApi = new DetailAppointmanuscriptApi3(this);
        // When the extra is missing, camId stays -1 and the request below is still sent with that
        // value.
        if (getIntent() != null) {
            camId = getIntent().getLongExtra("camId", -1);
        }
        // Both detailAppointmanuscriptSuccess and detailAppointmanuscriptFail dismiss this dialog.
        WaitDialog.show(this, "加载详情...");
        detailAppointmanuscriptApi.detailAppointmanuscript(camId);
    }

    @Override
    public void detailAppointmanuscriptSuccess(DetailAppointmanuscriptInfo3 info) {
        // When data is null, no view is filled, but the wait dialog is still dismissed at the end.
        if (info.getData() != null) {
            if (info.getData().getCamHeader() != null) {
                tv_sub.setText(info.getData().getCamHeader());
            }

            // Stored even if null; it is only read later when a reply is created.
            camGuid = info.getData().getCamGuid();

            if (info.getData().getCmcH5Content() != null) {
                cmcH5Content = info.getData().getCmcH5Content();
                webview.getSettings().setDefaultTextEncodingName("UTF-8");
                // Wraps the body fragment in a full page with a viewport tag and CSS that caps
                // images, videos and iframes at screen width, so wide media does not scroll
                // sideways.
                String newContent = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width:100% !important;height:auto !important;}</style><style>video{max-width:100% !important;height:auto !important;}</style><style>iframe{max-width:100% !important;height:auto !important;}</style></head><body>" + cmcH5Content + "</body></html>";
                webview.loadData(newContent, "text/html", "utf-8");
            }

            // These three values are saved for showPopu, which runs only after this method has
            // filled them.
            camCreateUserId = info.getData().getCamCreateUserId();
            camStatus = info.getData().getCamStatus();
            camDeleted = info.getData().getCamDeleted();

            // Status 0 and 1 show the menu button. For 3 it is made visible and then hidden, so it
            // ends up GONE. Any other value leaves the status label unchanged and the button
            // hidden.
            if (info.getData().getCamStatus() == 0) {
                //草稿
                iv_more.setVisibility(View.VISIBLE);
                tv_zhaungtai.setText("草稿");
            } else if (info.getData().getCamStatus() == 1) {
                //已发布
                iv_more.setVisibility(View.VISIBLE);
                tv_zhaungtai.setText("已发布");
            } else if (info.getData().getCamStatus() == 3) {
                //已截止
                iv_more.setVisibility(View.VISIBLE);
                tv_zhaungtai.setText("已截止");
                iv_more.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(info.getData().getCamUserOrganizationName())) {
                // The organisation path is split on "/", and the second-to-last segment is shown.
                // For example, "A/B/C" shows "B", "A" shows "A", and "A/B/" splits to ["A","B"]
                // because trailing empty parts are dropped, so it shows "A".
                String[] ss = info.getData().getCamUserOrganizationName().split("/");
                if (ss.length > 1) {
                    tv_jigou.setText(ss[ss.length - 2]);
                } else {
                    tv_jigou.setText(ss[0]);
                }
            }

            if (info.getData().getCamCreateUserName() != null) {
                tv_faburen.setText(info.getData().getCamCreateUserName());
            }
            if (info.getData().getCamPublishTime() != null) {
                // Keeps the first 16 characters, so a "yyyy-MM-dd HH:mm:ss" value becomes
                // "yyyy-MM-dd HH:mm". That is the pattern the publish check later parses back from
                // tv_jiezhitime.
                if (info.getData().getCamPublishTime().length() >= 16) {
                    tv_fabutime.setText(info.getData().getCamPublishTime().substring(0, 16));
                } else {
                    tv_fabutime.setText(info.getData().getCamPublishTime());
                }
            }
            if (info.getData().getCamFinalDeadline() != null) {
                if (info.getData().getCamFinalDeadline().length() >= 16) {
                    tv_jiezhitime.setText(info.getData().getCamFinalDeadline().substring(0, 16));
                } else {
                    tv_jiezhitime.setText(info.getData().getCamFinalDeadline());
                }
            }
            if (info.getData().getCamCreateUserPhone() != null) {
                tv_phone.setText(info.getData().getCamCreateUserPhone());
            }

            if (info.getData().getCamRelationUserList() != null && info.getData().getCamRelationUserList().size() != 0) {
                ArrayList<String> userNames = new ArrayList<>();
                for (DetailAppointmanuscriptInfo3.DataBean.CamRelationUserListBean bean : info.getData().getCamRelationUserList()) {
                    userNames.add(bean.getCsPushUserName());
                }
                tv_yuegaoren.setText(getString(userNames));
            }

            // Null names are skipped here. The resulting text is what the publish check requires
            // to be non-empty.
            if (info.getData().getCommunicationsScopeList() != null && info.getData().getCommunicationsScopeList().size() != 0) {
                ArrayList<String> needPeoples = new ArrayList<>();
                for (DetailAppointmanuscriptInfo3.DataBean.CommunicationsScopeListBean bean : info.getData().getCommunicationsScopeList()) {
                    if (bean.getCsPushUserName() != null) {
                        needPeoples.add(bean.getCsPushUserName());
                    }
                }
                tv_yuegaofanwei.setText(getString(needPeoples));
            }

            // The file-type string is scanned with contains, so separators and digit order do not
            // matter. For example, "1,3" or "31" both build "文字 视频 ", which trim and replace turn
            // into "文字 / 视频". A string with none of the three digits sets empty text.
            if (TextUtils.isEmpty(info.getData().getCamFileType()) || TextUtils.isEmpty(info.getData().getCamFileType().trim())) {
            } else {
                StringBuilder fileTypes = new StringBuilder();
                if (info.getData().getCamFileType().contains("1")) {
                    fileTypes.append("文字").append(" ");
                }
                if (info.getData().getCamFileType().contains("2")) {
                    fileTypes.append("图片").append(" ");
                }
                if (info.getData().getCamFileType().contains("3")) {
                    fileTypes.append("视频").append(" ");
                }

                tv_sucai.setText(fileTypes.toString().trim().replace(" ", " / "));
            }

            // The lambda reads the cmcH5Content field when it is clicked, so the dialog always
            // shows the body from the latest load, using the same page wrapper as the inline view.
            checkall.setOnClickListener(v -> {
                FullScreenDialog.show(this, R.layout.v_view_webview, new FullScreenDialog.OnBindView() {
                    @Override
                    public void onBind(FullScreenDialog dialog, View v) {
                        GoBlankWebView webview2 = v.findViewById(R.id.webview);
                        webview2.getSettings().setDefaultTextEncodingName("UTF-8");
                        String newContent = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width:100% !important;height:auto !important;}</style><style>video{max-width:100% !important;height:auto !important;}</style><style>iframe{max-width:100% !important;height:auto !important;}</style></head><body>" + cmcH5Content + "</body></html>";
                        webview2.loadData(newContent, "text/html", "utf-8");
                    }
                }).setCancelButton("关闭");
            });


            // Cleared first, because a reload after a reply result calls this method again and
            // would otherwise append duplicate rows.
            container.removeAllViews();
            //稿件回复列表
            if (info.getData().getReplyList() == null || info.getData().getReplyList().size() == 0) {
                replyListLL.setVisibility(View.GONE);
            } else {
                replyListLL.setVisibility(View.VISIBLE);
                // isColl starts false, so the first tap hides the list and shows the down arrow,
                // and the next tap shows it again. The flag is not reset on reload, so a reloaded
                // list keeps the last toggle state.
                replyLL.setOnClickListener(v -> {
                    if (isColl) {
                        // 左、上、右、下
                        tv_count.setCompoundDrawables(null, null, arrowtop, null);
                        container.setVisibility(View.VISIBLE);
                    } else {
                        tv_count.setCompoundDrawables(null, null, arrowbottom, null);
                        container.setVisibility(View.GONE);
                    }
                    isColl = !isColl;
                });
                // The count text comes from getReplyCount, not from the size of the list being
                // rendered.
                tv_count.setText("已有" + info.getData().getReplyCount() + "条回复");

                for (DetailAppointmanuscriptInfo3.DataBean.ReplyListBean bean : info.getData().getReplyList()) {
                    View v = View.inflate(this, R.layout.v_item_yuegao_reply3, null);
                    TextView name = v.findViewById(R.id.name);
                    TextView status = v.findViewById(R.id.statu);
                    TextView person = v.findViewById(R.id.person);
                    TextView time = v.findViewById(R.id.time);
                    person.setText("" + bean.getCreplyCreateUserName());
                    name.setText("" + bean.getCreplyHeader());
                    time.setText(TimeDiffUtils.getTime(bean.getCreplyUpdateTime()));
                    // Only issue statuses 0 and 1 get a label and colours; any other value keeps
                    // the item layout's defaults.
                    if (bean.getCreplyIssueStatus() == 0) {
                        status.setText("已发布");
                        status.setTextColor(ContextCompat.getColor(this, R.color.color_manuscript0));
                        status.setBackgroundColor(ContextCompat.getColor(this, R.color.color_manuscript0_bg));
                    } else if (bean.getCreplyIssueStatus() == 1) {
                        status.setText("已选用");
                        status.setTextColor(ContextCompat.getColor(this, R.color.color_manuscript1));
                        status.setBackgroundColor(ContextCompat.getColor(this, R.color.color_manuscript1_bg));
                    }
                    View item = v.findViewById(R.id.item);
                    item.setOnClickListener(v1 -> {
                        // Opens the reply with its id, its guid and the parent guid under
                        // REPLY_CODE. A RESULT_OK return makes onActivityResult reload this
                        // detail.
                        startActivityForResult(new Intent(this, ReplyDetailActivity3.class).putExtra("id", bean.getCreplyId()).putExtra("guid", bean.getCreplyGuid()).putExtra("CamGuid", bean.getCamGuid()), REPLY_CODE);
                    });
                    container.addView(v);
                }
            }
        }
        WaitDialog.dismiss();
    }


    @Override
    public void detailAppointmanuscriptFail(String reason) {
        // Dismisses the wait dialog, shows the reason and closes the screen, since there is no
        // record to display.
        WaitDialog.dismiss();
        ToastUtils.showToastInCenter(this, reason);
        finish();
    }

    /**
     * Collapse toggle state for the reply list, flipped on each tap of replyLL.
     */
    private boolean isColl;
    /**
     * Shared request code for both the reply detail and reply creation screens, so a RESULT_OK
     * from either one triggers a reload.
     */
    private final int REPLY_CODE = 111;

    /**
     * Joins the entries with " / " and no trailing separator. For example, ["A","B","C"] gives "A
     * / B / C", and a null or empty list gives "".
     */
    private String getString(ArrayList<String> list) {
        StringBuilder sb = new StringBuilder();
        if (list == null || list.size() == 0) {
            return sb.toString();
        }
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                sb.append(list.get(i));
            } else {
                sb.append(" / ").append(list.get(i));
            }
        }
        return sb.toString();
    }

    @Override
    public void onClick(View v) {
        // The popup is closed first, so choosing any menu item also dismisses the menu.
        if (popu != null && popu.isShowing()) {
            popu.dismiss();
        }
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_more) {
            showPopu();
        } else if (id == R.id.t_bianji) {
            // Editing hands the same camId to the create screen and closes this one; no reload
            // happens here.
            startActivity(new Intent(this, YuegaoCreateActivity3.class).putExtra("camId", camId));
            finish();
        } else if (id == R.id.t_shanchu) {
            // A record not yet deleted gets a logical delete. An already deleted one is removed
            // permanently after a stronger warning.
            if (camDeleted == 0) {
                MessageDialog.show(this, "提示", "是否删除此稿?", "删除", "取消")
                        .setOkButton((baseDialog, v1) -> {
                            WaitDialog.show(acivity, "请求中...");
                            mOperateAppointmentApi.logicDelete(camId);
                            return false;
                        }).setButtonOrientation(LinearLayout.HORIZONTAL);
            } else {
                MessageDialog.show(this, "提示", "彻底删除后无法还原,是否删除?", "删除", "取消")
                        .setOkButton((baseDialog, v1) -> {
                            WaitDialog.show(acivity, "请求中...");
                            mOperateAppointmentApi.physicalDelete(camId);
                            return false;
                        }).setButtonOrientation(LinearLayout.HORIZONTAL);
            }
        } else if (id == R.id.t_fabu) {
            // Editor output such as "<p><br></p>" or "&nbsp;" on its own counts as empty content,
            // so a body holding only those cannot be published.
            if (TextUtils.isEmpty(cmcH5Content) || TextUtils.isEmpty(cmcH5Content.replace("<p><br></p>", "").replace("&nbsp;", "").trim())) {
                // The checks run in order: body, then deadline, then scope. Each one stops at the
                // first missing value with its own toast.
                ToastUtils.showToastInCenter(this, "请输入正文内容");
            } else if (TextUtil.isEmpty(tv_jiezhitime.getText().toString().trim())) {
                ToastUtils.showToastInCenter(this, "请选择截止时间");
            } else if (TextUtil.isEmpty(tv_yuegaofanwei.getText().toString().trim())) {
                ToastUtils.showToastInCenter(this, "请选择约稿范围");
            } else {
                try {
                    // Parses the deadline text that was shown, already truncated to minutes. A
                    // parse failure shows the same toast as a missing deadline, and a deadline
                    // already past blocks the publish request.
                    Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(tv_jiezhitime.getText().toString().trim());
                    if (date != null && date.before(new Date())) {
                        ToastUtils.showToastInCenter(this, "该约稿已经截止，不能发布！");
                        return;
                    }
                    WaitDialog.show(acivity, "请求中...");
                    mOperateAppointmentApi.publish(camId);
                } catch (ParseException e) {
                    ToastUtils.showToastInCenter(this, "请选择截止时间");
                }
            }
        } else if (id == R.id.t_cehui) {
            // Withdrawal asks for confirmation and then calls unPublish with the current camId.
            MessageDialog.show(this, "提示", "是否撤回此稿?", "撤回", "取消")
                    .setOkButton((baseDialog, v1) -> {
                        WaitDialog.show(acivity, "请求中...");
                        mOperateAppointmentApi.unPublish(camId);
                        return false;
                    }).setButtonOrientation(LinearLayout.HORIZONTAL);
        } else if (id == R.id.t_huifu) {
            // Restore is only offered for deleted records and calls logicRestore after
            // confirmation.
            MessageDialog.show(this, "提示", "是否还原此稿?", "还原", "取消")
                    .setOkButton((baseDialog, v1) -> {
                        WaitDialog.show(acivity, "请求中...");
                        mOperateAppointmentApi.logicRestore(camId);
                        return false;
                    }).setButtonOrientation(LinearLayout.HORIZONTAL);
        } else if (id == R.id.t_reply) {
            // A new reply is linked to this record through camGuid; its result comes back under
            // REPLY_CODE.
            startActivityForResult(new Intent(this, ReplyCreatActivity3.class).putExtra("CamGuid", camGuid), REPLY_CODE);
        }
    }

    private void showPopu() {
        // The menu is inflated anew on each open. t_baocun is looked up but gets no listener and
        // no visibility change here.
        View popuView = View.inflate(this, R.layout.v_popumenu_tonglian3, null);
        TextView t_bianji = popuView.findViewById(R.id.t_bianji);
        TextView t_baocun = popuView.findViewById(R.id.t_baocun);
        TextView t_shanchu = popuView.findViewById(R.id.t_shanchu);
        TextView t_fabu = popuView.findViewById(R.id.t_fabu);
        TextView t_cehui = popuView.findViewById(R.id.t_cehui);
        TextView t_huifu = popuView.findViewById(R.id.t_huifu);
        TextView t_reply = popuView.findViewById(R.id.t_reply);

        t_bianji.setOnClickListener(this);
        t_shanchu.setOnClickListener(this);
        t_fabu.setOnClickListener(this);
        t_cehui.setOnClickListener(this);
        t_huifu.setOnClickListener(this);
        t_reply.setOnClickListener(this);

        // For a record not deleted: a draft plus the edit privilege shows edit and publish; a
        // published record shows reply; a non-draft record plus the edit privilege, created by the
        // current user, shows withdraw; and the delete privilege shows delete. Items this code
        // does not touch keep the layout's visibility.
        if (camDeleted == 0) {
            if (camStatus == 0 && TLDataUtil3.getPrivilegeList().contains("PID_TongL_edityue")) {
                t_bianji.setVisibility(View.VISIBLE);
                t_fabu.setVisibility(View.VISIBLE);
            }
            if (camStatus == 1) {
                t_reply.setVisibility(View.VISIBLE);
            }
            if (camStatus != 0 && TLDataUtil3.getPrivilegeList().contains("PID_TongL_edityue") && TextUtils.equals(BizInfos.getUserId(), camCreateUserId)) {
                t_cehui.setVisibility(View.VISIBLE);
            }
            if (TLDataUtil3.getPrivilegeList().contains("PID_TongL_delyue")) {
                t_shanchu.setVisibility(View.VISIBLE);
            }
        } else {
            // Deleted records get permanent delete and restore with no privilege check.
            t_shanchu.setText("彻底删除");
            t_shanchu.setVisibility(View.VISIBLE);
            t_huifu.setVisibility(View.VISIBLE);
        }
        // The popup is shown below the menu button and stored so onClick can dismiss it.
        popu = PopupWindowUtil.showPopuDown(this, popuView, iv_more);
    }


    @Override
    public void success(String info) {
        // Shows the message, posts UpdateYuegaoEvent3 so subscribers can refresh, and closes this
        // screen.
        WaitDialog.success(this, info);
        EventBus.getDefault().post(new UpdateYuegaoEvent3());
        finish();
    }

    @Override
    public void fail(String fail) {
        // Only the message is shown; the screen stays open so the user can try again.
        WaitDialog.fail(this, fail);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only reply screens that return RESULT_OK trigger a reload, and no wait dialog is shown
        // for it. The success callback then rebuilds the reply rows.
        if (requestCode == REPLY_CODE && resultCode == RESULT_OK) {
            if (detailAppointmanuscriptApi != null)
                detailAppointmanuscriptApi.detailAppointmanuscript(camId);
        }
    }
}
