/*
 * Shows one topic's detail form and runs its workflow actions: loading, editing, saving,
 * submitting, auditing, finishing, terminating, deleting, restoring, sharing and toggling a group
 * chat. onViewCreated binds the views and requests the detail and the calendar list. detailSuccess
 * fills the form and the shared selection fields (topicGuid, topicStatus, the chosen users,
 * columns and channels), then may call edit() to unlock fields according to privileges. Clicks on
 * fields and on the popup menu built by showPopu all go through onClick. Picker screens report
 * back in onActivityResult. Actions that need a save first record a DOTYPE, call setSaveOrCommit,
 * and success() then starts the pending operation once the save returns.
 */
package com.dy.vertiness.topic.ui.detail.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.alnelix.baidumap.seleclocation.activity.BDSelectLocationActivity;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.datepick.CustomDatePicker;
import com.alnelix.bizbase.view.dialogfragment.BottomMenu;
import com.alnelix.bizbase.view.dialogfragment.InputDialog;
import com.alnelix.bizbase.view.dialogfragment.MessageDialog;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnBottomMenuItemClickListener;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener;
import com.alnelix.bizbase.view.dialogfragment.listener.OnInputDialogButtonClickListener;
import com.alnelix.bizbase.view.switchview.SwitchView;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.event.UpdataVertEvent;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.basic.ui.multiple.activity.MultipleMoldActivity;
import com.dy.vertiness.basic.ui.pinyin.activity.PinyinMoldActivity;
import com.dy.vertiness.basic.ui.single.activity.SingleMoldInfoActivity;
import com.dy.vertiness.basic.util.PopupWindowUtil;
import com.dy.vertiness.dianshigao.mian.activity.TelevisionMainActivity;
import com.dy.vertiness.moremanuscript.main.activity.MoreManuscriptActivity;
import com.dy.vertiness.report.ui.annex.activity.ReportAnnexActivity;
import com.dy.vertiness.report.ui.create.activity.ReportEditActivity;
import com.dy.vertiness.report.ui.create.info.SaveOrCommitReportReq;
import com.dy.vertiness.report.ui.detail.api.DetailReportApi;
import com.dy.vertiness.report.ui.detail.info.DetailReportInfo;
import com.dy.vertiness.report.ui.detail.listener.DetailReportListener;
import com.dy.vertiness.report.util.ReportDataUtil;
import com.dy.vertiness.tonggao.main.activity.TonggaoMainActivity;
import com.dy.vertiness.topic.ui.detail.activity.DetailTopicActivity;
import com.dy.vertiness.topic.ui.detail.api.TopicCalendarListApi;
import com.dy.vertiness.topic.ui.detail.api.TopicCanAuditApi;
import com.dy.vertiness.topic.ui.detail.api.TopicGroupChatApi;
import com.dy.vertiness.topic.ui.detail.api.TopicGroupSwitchApi;
import com.dy.vertiness.topic.ui.detail.api.TopicOperateApi;
import com.dy.vertiness.topic.ui.detail.event.UpdataTopicEvent;
import com.dy.vertiness.topic.ui.detail.info.TopicCalendarListInfo;
import com.dy.vertiness.topic.ui.detail.listener.TopicCalendarListListener;
import com.dy.vertiness.topic.ui.detail.listener.TopicCanAuditListener;
import com.dy.vertiness.topic.ui.detail.listener.TopicGroupChatListener;
import com.dy.vertiness.topic.ui.detail.listener.TopicGroupSwitchListener;
import com.dy.vertiness.topic.ui.detail.mission.model.eventmodel.UpdateMissionListEvent;
import com.dy.vertiness.wangyegao.main.activity.WangyeMainActivity;
import com.dy.vertiness.weibogao.mian.activity.WeiboMainActivity;
import com.dy.vertiness.weixingao.mian.activity.WeixinMainActivity;
import com.netease.nim.uikit.business.custommsg.DefaultCustomAttachment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each API object below gets this fragment as its callback target, so their results arrive in the
 * listener overrides further down: detailSuccess/detailFail, success/fail and canAudit.
 */
public class DetailTopicFragment extends BaseFragment implements BasicListener, View.OnClickListener, DetailReportListener, TopicCanAuditListener {
    private DetailTopicActivity activity;
    /**
     * Request codes for startActivityForResult; onActivityResult tells the picker screens apart by
     * them, so every value must stay distinct from the others.
     */
    private static final int CANYUREN_CODE = 888;
    private static final int FUZEREN_CODE = 777;
    private static final int BDMAP_CODE = 666;
    private static final int NEIRONG_CODE = 1111;
    private static final int QUDAO_CODE = 444;
    /**
     * Set to true only by edit() and never reset here. showPopu reads it to show the save item,
     * the finish and terminate dialogs read it to force a save, and the annex screen receives it.
     */
    public boolean isEdit;
    private static final int ANNEX_CODE = 555;
    TextView zhuangtai, fujian, fuzeren, canyuren, nifashijian, baotilaiyuan, fabuqudao, checkall;
    ImageView iv_gengduo;
    RelativeLayout gengduo;
    RadioGroup zhongyaoxing;
    LinearLayout qunliao;
    LinearLayout qunliaoLL;
    LinearLayout bottom;
    SwitchView qunliaoSV;
    /**
     * biaotiStr and neirongStr hold the title and content as they were loaded in detailSuccess.
     * Several actions compare them with the current text to decide whether a save must run first.
     */
    public EditText biaoti, neirong;
    public String biaotiStr, neirongStr;

    /**
     * Group chat id, taken from the detail's reserved field or fetched through TopicGroupChatApi.
     * It is cleared when the group is dissolved, and an empty value makes the chat row fetch it
     * again.
     */
    private String chatId;

    TextView dizhi;
    ImageView    dizhi_cha;
    /**
     * Attachment resources sent with every save. detailSuccess appends to this list, and the annex
     * result and the UpdataTopicEvent handler replace its contents. The instance itself is never
     * swapped, so the reference handed to the annex screen and to the request stays the same list.
     */
    private ArrayList<SaveOrCommitReportReq.ResourcesBean> items = new ArrayList<>();
    /**
     * These id strings start as "" and are overwritten by detailSuccess or by the pickers.
     * setSaveOrCommit sends them as they stand, so a field that was never chosen goes out as an
     * empty string, not as null.
     */
    private String topicSource = "";
    private String topicImportant = "";
    private String topicLongitude = "";
    private String topicLatitude = "";
    private String topicHapplace = "";
    /**
     * The chosen column(s). setSaveOrCommit refuses to save while this is null or empty. The
     * column picker result holds at most one entry, but a loaded detail can hold several.
     */
    private ArrayList<MoldInfo> nifalanmuList;
    private static final int NIFALANMU_CODE = 111;
    TextView nifalanmu;
    public EditText lianxiren, lianxifangshi;
    private static final int SHARE_CODE = 999;
    private static final int SOURCE_CODE = 333;
    private String topicNewsClass = "";
    private static final int NEWCLASS_CODE = 222;
    private String topicPlanChannel = "";
    TextView xinwenleibie;
    TextView kaishishijian, jieshushijian;
    public EditText xiaoxilaiyuan;
    private LinearLayout rcLL;
    private LinearLayout rcItem;
    private ImageView ivStatu;
    private TextView tvStatu;
    private LinearLayout statuLL;

    /**
     * Filled only in detailSuccess; the first detail request uses activity.topicGuid instead.
     * Every operation, chat call and share uses this field.
     */
    private String topicGuid = "";
    /**
     * Null until detailSuccess runs. showPopu returns early while it is null, and editPermissions
     * dereferences it directly, so that method must only run after the detail has loaded.
     */
    public DetailReportInfo.DataBean dataBean;
    /**
     * Status code string from the detail, "" when absent. It chooses the status badge, the menu
     * items in showPopu and whether edit() runs automatically.
     */
    private String topicStatus = "";
    /**
     * Set by the canAudit callback. That check is requested only for status "4", so for other
     * statuses this stays false and the pass and return items never show.
     */
    private boolean isCanAudit;
    private String topicNewsSource = "";
    private String columnName = "";
    private String columnId = "";
    /**
     * When this equals "1", the menu offers only permanent delete and restore, and detailSuccess
     * skips entering edit mode.
     */
    private String topicIsdelete = "";
    private String topicCreatorId;
    private String topicCreateTime = "";
    /**
     * The single chosen principal and the list of participants. onActivityResult keeps the two
     * disjoint: a participant can't become principal, and the principal is removed from a
     * participant selection.
     */
    private MoldInfo fuzerenMold;
    private ArrayList<MoldInfo> canyurenList;
    private DetailReportApi detailReportApi;
    /**
     * Right-arrow indicator shown on editable fields. Its bounds are set once in onViewCreated
     * because setCompoundDrawables, unlike the intrinsic-bounds variant, draws nothing for a
     * drawable without bounds.
     */
    private Drawable arrowright;
    /**
     * Remark typed in the pass or return dialog. It is kept here so that success() can still send
     * it when a save had to run before the audit call.
     */
    private String inputStr;
    private NestedScrollView nestedScrollView;
    /**
     * The action menu from showPopu. onClick dismisses it first, so tapping any menu item closes
     * the menu.
     */
    private PopupWindow popupWindow;
    TopicOperateApi operateApi;
    TopicCanAuditApi canAuditApi;
    /**
     * Start and end times as "yyyy-MM-dd HH:mm" strings. timeFit checks them against each other,
     * and a null or empty side always passes.
     */
    private String starTime;
    private String endTime;

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_topic_detail;
    }

    /**
     * Sets up the whole screen in order: EventBus registration, API objects, view binding,
     * read-only defaults, listeners, and finally the detail and calendar requests that fill the
     * form.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard avoids registering twice when the view is created again for the same fragment
        // instance, which EventBus rejects with an exception. onDestroy undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The cast requires the host to be DetailTopicActivity; the fields topicGuid and more are
        // read from it later.
        activity = (DetailTopicActivity) mActivity;
        operateApi = new TopicOperateApi(this);
        detailReportApi = new DetailReportApi(this);
        canAuditApi = new TopicCanAuditApi(this);
        // getMinimumWidth/Height give the drawable's intrinsic size, so the arrow is drawn at its
        // natural size wherever it is attached.
        arrowright = getResources().getDrawable(R.drawable.v_arrowright);
        arrowright.setBounds(0, 0, arrowright.getMinimumWidth(), arrowright.getMinimumHeight());
        biaoti = view.findViewById(R.id.biaoti);
        neirong = view.findViewById(R.id.neirong);
        dizhi = view.findViewById(R.id.dizhi);
        dizhi_cha = view.findViewById(R.id.dizhi_cha);
        nestedScrollView = view.findViewById(R.id.nestedScrollView);
        zhuangtai = view.findViewById(R.id.zhuangtai);
        fujian = view.findViewById(R.id.fujian);
        nifalanmu = view.findViewById(R.id.nifalanmu);
        qunliao = view.findViewById(R.id.qunliao);
        qunliao.setOnClickListener(this::onClick);
        fuzeren = view.findViewById(R.id.fuzeren);
        canyuren = view.findViewById(R.id.canyuren);
        nifashijian = view.findViewById(R.id.nifashijian);
        iv_gengduo = view.findViewById(R.id.iv_gengduo);
        gengduo = view.findViewById(R.id.gengduo);
        zhongyaoxing = view.findViewById(R.id.zhongyaoxing);
        ivStatu = view.findViewById(R.id.iv_statu);
        tvStatu = view.findViewById(R.id.tv_statu);
        statuLL = view.findViewById(R.id.statuLL);
        qunliaoSV = view.findViewById(R.id.qunliaoSV);
        qunliaoLL = view.findViewById(R.id.qunliaoLL);
        // Both group chat rows start hidden. detailSuccess decides from the status and the stored
        // chat id whether to show them.
        qunliao.setVisibility(View.GONE);
        qunliaoLL.setVisibility(View.GONE);
        qunliaoSV.setOnClickListener(this::onClick);
        // Importance radios start disabled. Only edit(), with the EDITADDITION privilege, enables
        // them, so read-only users can see the value but can't change it.
        for (int i = 0; i < zhongyaoxing.getChildCount(); i++) {
            zhongyaoxing.getChildAt(i).setEnabled(false);
        }
        // Maps the checked radio to an importance id. radio1 clears it. radio2, radio3 and radio4
        // look up the mold named "低", "中" and "高" in ReportDataUtil.getImportant(). For example,
        // checking radio3 when that list holds a mold named "中" with id X sets topicImportant to
        // X. detailSuccess also triggers this listener when it calls check().
        zhongyaoxing.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio1) {
                    topicImportant = "";
                } else {
                    // With no importance list loaded, the previous topicImportant is kept instead
                    // of being cleared.
                    if (ReportDataUtil.getImportant() == null || ReportDataUtil.getImportant().size() == 0) {
                        return;
                    }
                    for (MoldInfo mold : ReportDataUtil.getImportant()) {
                        if (checkedId == R.id.radio2 && "低".equals(mold.getName())) {
                            topicImportant = mold.getId();
                            break;
                        } else if (checkedId == R.id.radio3 && "中".equals(mold.getName())) {
                            topicImportant = mold.getId();
                            break;
                        } else if (checkedId == R.id.radio4 && "高".equals(mold.getName())) {
                            topicImportant = mold.getId();
                            break;
                        }
                    }
                }
            }
        });
        xinwenleibie = view.findViewById(R.id.xinwenleibie);
        kaishishijian = view.findViewById(R.id.kaishishijian);
        jieshushijian = view.findViewById(R.id.jieshushijian);
        lianxiren = view.findViewById(R.id.lianxiren);
        lianxifangshi = view.findViewById(R.id.lianxifangshi);
        baotilaiyuan = view.findViewById(R.id.baotilaiyuan);
        xiaoxilaiyuan = view.findViewById(R.id.xiaoxilaiyuan);
        fabuqudao = view.findViewById(R.id.fabuqudao);
        bottom = view.findViewById(R.id.bottom);
        checkall = view.findViewById(R.id.checkall);
        // Shows the checkall link only when the content field has grown past its minimum height,
        // meaning there is more text than the collapsed field shows by default.
        neirong.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The height is read in a posted runnable because the field has not been measured
                // again yet when afterTextChanged runs. Reading it directly would compare the old
                // height.
                neirong.post(new Runnable() {
                    @Override
                    public void run() {
                        if (neirong.getHeight() > neirong.getMinHeight()) {
                            checkall.setVisibility(View.VISIBLE);
                        } else {
                            checkall.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
        // Only these three views react in read-only mode. The other form fields get their
        // listeners in edit(), and the menu items get theirs in showPopu.
        gengduo.setOnClickListener(this);
        fujian.setOnClickListener(this);
        checkall.setOnClickListener(this);
        rcLL = view.findViewById(R.id.rcLL);
        rcItem = view.findViewById(R.id.rcItem);
        // The detail is requested only when the host passed a guid. The wait dialog shown here is
        // closed later by detailSuccess (or by canAudit for status "4") or by detailFail.
        if (!TextUtils.isEmpty(activity.topicGuid)) {
            WaitDialog.show(activity, "加载详情...");
            detailReportApi.getDetail(activity.topicGuid);
            // When the topic has at least one calendar schedule, the schedule row appears, and
            // tapping it opens the first schedule's scId through an implicit intent action. An
            // empty or null result leaves the row in its layout state.
            new TopicCalendarListApi(new TopicCalendarListListener() {
                @Override
                public void topicScheduleList(TopicCalendarListInfo info) {
                    if (info != null && info.getData() != null && info.getData().size() != 0) {
                        rcLL.setVisibility(View.VISIBLE);
                        rcItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent("multi.activity.CalendarPreviewActivity.action").putExtra("scId", info.getData().get(0).getScId()));
                            }
                        });
                    }
                }
            }).topicScheduleList("INSIDE", activity.topicGuid, SPUtils.getString(mActivity, "platUrl", ""));
        }
    }

    /**
     * Routes every click by view id: the form fields and pickers shown in the layout, and the
     * actions in the popup menu.
     */
    @Override
    public void onClick(View v) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (v.getId() == R.id.gengduo) {
            // Toggles the extra section and swaps the arrow icon. The 500 ms delay gives the newly
            // visible section time to be laid out before the scroll view jumps to its end.
            if (bottom.getVisibility() == View.GONE) {
                iv_gengduo.setImageResource(R.drawable.v_arrowtop);
                bottom.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        nestedScrollView.fullScroll(View.FOCUS_DOWN);
                    }
                }, 500);
            } else {
                iv_gengduo.setImageResource(R.drawable.v_arrowbottom);
                bottom.setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.dizhi) {
            // Opens the map picker centred on the current coordinates. The result arrives under
            // BDMAP_CODE.
            BDSelectLocationActivity.startActivity(this, topicLatitude, topicLongitude, BDMAP_CODE);
        } else if (v.getId() == R.id.dizhi_cha) {
            // Clears the shown address and all three stored location values, so the next save
            // sends empty strings for the place and the coordinates.
            dizhi.setText("");
            topicLongitude = "";
            topicLatitude = "";
            topicHapplace = "";
        } else if (v.getId() == R.id.xinwenleibie) {
            // Before opening the single-choice picker, the current news class is marked checked on
            // the list obtained from ReportDataUtil, in place, so the picker opens with it
            // selected.
            ArrayList<MoldInfo> newClasss = (ArrayList<MoldInfo>) ReportDataUtil.getNewClass();
            if (!TextUtils.isEmpty(topicNewsClass) && newClasss != null && newClasss.size() != 0) {
                for (MoldInfo mold : newClasss) {
                    if (mold.getId().equals(topicNewsClass)) {
                        mold.setChecked(true);
                        break;
                    }
                }
            }
            startActivityForResult(new Intent(mActivity, SingleMoldInfoActivity.class).putParcelableArrayListExtra("single_mold", newClasss).putExtra("title", "选择新闻类别"), NEWCLASS_CODE);
        } else if (v.getId() == R.id.nifashijian) {
            // The planned publish time is taken as picked, with no check against the other times.
            CustomDatePicker.show(mActivity, new CustomDatePicker.Callback() {
                @Override
                public void onTimeSelected(String time) {
                    nifashijian.setText(time);
                }
            }, "yyyy-MM-dd HH:mm");
        } else if (v.getId() == R.id.kaishishijian) {
            // A start time is accepted only when timeFit(time, endTime) holds. For example, with
            // an end time of 09:00, picking 09:30 on the same day is rejected with a toast and
            // both the field and starTime keep their old values.
            CustomDatePicker.show(mActivity, new CustomDatePicker.Callback() {
                @Override
                public void onTimeSelected(String time) {
                    if (!timeFit(time, endTime)) {
                        ToastUtils.showToastInCenter(activity, "开始时间必须小于结束时间");
                    } else {
                        starTime = time;
                        kaishishijian.setText(time);
                    }
                }
            }, "yyyy-MM-dd HH:mm");
        } else if (v.getId() == R.id.jieshushijian) {
            CustomDatePicker.show(mActivity, new CustomDatePicker.Callback() {
                @Override
                public void onTimeSelected(String time) {
                    // The same rule from the other side: the new end time must lie strictly after
                    // starTime, unless starTime is empty.
                    if (!timeFit(starTime, time)) {
                        ToastUtils.showToastInCenter(activity, "结束时间必须大于开始时间");
                    } else {
                        endTime = time;
                        jieshushijian.setText(time);
                    }
                }
            }, "yyyy-MM-dd HH:mm");
        } else if (v.getId() == R.id.baotilaiyuan) {
            ArrayList<MoldInfo> sources = (ArrayList<MoldInfo>) ReportDataUtil.getSource();
            if (!TextUtils.isEmpty(topicSource) && sources != null && sources.size() != 0) {
                for (MoldInfo mold : sources) {
                    if (mold.getId().equals(topicSource)) {
                        mold.setChecked(true);
                        break;
                    }
                }
            }
            startActivityForResult(new Intent(mActivity, SingleMoldInfoActivity.class).putParcelableArrayListExtra("single_mold", sources).putExtra("title", "选择报题来源"), SOURCE_CODE);
        } else if (v.getId() == R.id.fabuqudao) {
            // topicPlanChannel holds comma-joined ids. Each id is matched against the channel
            // list, so a value "a,b" marks both entries before the multiple-choice picker opens.
            ArrayList<MoldInfo> planchannels = (ArrayList<MoldInfo>) ReportDataUtil.getPlanchannel();
            if (!TextUtils.isEmpty(topicPlanChannel) && planchannels != null && planchannels.size() != 0) {
                String[] split = this.topicPlanChannel.split(",");
                for (String s : split) {
                    for (MoldInfo mold : planchannels) {
                        if (s.equals(mold.getId())) {
                            mold.setChecked(true);
                            break;
                        }
                    }
                }
            }
            startActivityForResult(new Intent(mActivity, MultipleMoldActivity.class).putParcelableArrayListExtra("multiple_mold", planchannels).putExtra("title", "选择发布渠道"), QUDAO_CODE);
        } else if (v.getId() == R.id.fujian) {
            // The annex screen gets the current attachment list and the edit flag. Its result
            // replaces the list under ANNEX_CODE.
            ReportAnnexActivity.startActivity(this, items, ANNEX_CODE, isEdit);
        } else if (v.getId() == R.id.fuzeren) {
            // Opens the user picker in single mode with the current principal checked. Every
            // matching entry is marked, because the loop does not stop at the first match.
            ArrayList<MoldInfo> allusers = (ArrayList<MoldInfo>) ReportDataUtil.getAllUser();
            if (fuzerenMold != null && allusers != null && allusers.size() != 0) {
                for (MoldInfo mold : allusers) {
                    if (fuzerenMold.getId().equals(mold.getId())) {
                        mold.setChecked(true);
                    }
                }
            }
            startActivityForResult(new Intent(mActivity, PinyinMoldActivity.class).putExtra("single", true).putParcelableArrayListExtra("mold", allusers), FUZEREN_CODE);
        } else if (v.getId() == R.id.canyuren) {
            // Opens the user picker in multiple mode. The nested loop marks every user that
            // appears in canyurenList.
            ArrayList<MoldInfo> allusers = (ArrayList<MoldInfo>) ReportDataUtil.getAllUser();
            if (canyurenList != null && canyurenList.size() != 0 && allusers != null && allusers.size() != 0) {
                for (MoldInfo mold : allusers) {
                    for (MoldInfo info : canyurenList) {
                        if (info.getId().equals(mold.getId())) {
                            mold.setChecked(true);
                        }
                    }
                }
            }
            startActivityForResult(new Intent(mActivity, PinyinMoldActivity.class).putExtra("single", false).putParcelableArrayListExtra("mold", allusers), CANYUREN_CODE);
        } else if (v.getId() == R.id.nifalanmu) {
            // Opens the single-choice column picker with the columns already chosen marked. The
            // result rebuilds nifalanmuList with at most one entry.
            ArrayList<MoldInfo> userColumns = (ArrayList<MoldInfo>) ReportDataUtil.getUserColumn();
            if (nifalanmuList != null && nifalanmuList.size() != 0 && userColumns != null && userColumns.size() != 0) {
                for (MoldInfo mold : userColumns) {
                    for (MoldInfo info : nifalanmuList) {
                        if (info.getId().equals(mold.getId())) {
                            mold.setChecked(true);
                            break;
                        }
                    }
                }
            }
            startActivityForResult(new Intent(mActivity, SingleMoldInfoActivity.class).putParcelableArrayListExtra("single_mold", userColumns).putExtra("title", "选择拟发栏目"), NIFALANMU_CODE);
        } else if (v.getId() == R.id.qunliao) {
            // The chat id is fetched only on first use and then cached in chatId. If the API
            // returns an empty id, nothing opens; otherwise the chat screen opens through its
            // implicit action with the id as an extra.
            if (TextUtils.isEmpty(chatId)) {
                new TopicGroupChatApi(new TopicGroupChatListener() {
                    @Override
                    public void topicGroupChat(String id) {
                        if (!TextUtils.isEmpty(id)) {
                            chatId = id;
                            startActivity(new Intent().setAction("multi.activity.EmptyActivity.action")
                                    .addCategory(Intent.CATEGORY_DEFAULT)
                                    .putExtra("chatId", id));
                        }
                    }
                }).getGroupChatId(topicGuid);
            } else {
                startActivity(new Intent().setAction("multi.activity.EmptyActivity.action")
                        .addCategory(Intent.CATEGORY_DEFAULT)
                        .putExtra("chatId", chatId));
            }
        } else if (v.getId() == R.id.bianji) {
            //编辑
            edit();
        } else if (v.getId() == R.id.tijiao) {
            //提交
            if (biaoti.getText().toString().equals(biaotiStr) && neirong.getText().toString().equals(neirongStr) &&
                    dataBean != null && dataBean.getPreReportColumn() != null && dataBean.getPreReportColumn().size() != 0 &&
                    nifalanmuList != null && nifalanmuList.size() != 0 &&
                    TextUtils.equals(dataBean.getPreReportColumn().get(0).getColumnId(), nifalanmuList.get(0).getId())) {
                // Reached when the title, the content and the first column are all unchanged from
                // the loaded detail, so the topic is submitted without a save. When
                // ReportDataUtil.getAudioByColumn() is "1", the column id goes along; otherwise an
                // empty one does. Any change takes the branch below, which saves with TIJIAO and
                // lets success() submit.
                if ("1".equals(ReportDataUtil.getAudioByColumn())) {
                    operateApi.submitTopicToCensor(topicGuid, nifalanmuList.get(0).getId());
                } else {
                    operateApi.submitTopicToCensor(topicGuid, "");
                }
            } else {
                // dotype is recorded only if the form passes validation; success() then performs
                // the submit.
                setSaveOrCommit(DOTYPE.TIJIAO);
            }
        } else if (v.getId() == R.id.wancheng) {
            //完成
            MessageDialog.show(activity, "提示", "是否完成此选题?", "完成", "取消")
                    .setOkButton(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                            // Outside edit mode, with the title and content as loaded (biaotiStr,
                            // neirongStr), the topic is finished directly. In edit mode any field
                            // may have changed, so the form is saved first.
                            if (!isEdit && biaoti.getText().toString().equals(biaotiStr) && neirong.getText().toString().equals(neirongStr)) {
                                operateApi.finishTopic(topicGuid);
                            } else {
                                setSaveOrCommit(DOTYPE.WANCHENG);
                            }
                            return false;
                        }
                    }).setButtonOrientation(LinearLayout.HORIZONTAL);
        } else if (v.getId() == R.id.zhongzhi) {
            MessageDialog.show(activity, "提示", "是否终止此选题?", "终止", "取消")
                    .setOkButton(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                            // Same rule as finishing: outside edit mode an unchanged title and
                            // content terminate directly, otherwise the form is saved and
                            // success() terminates afterwards.
                            if (!isEdit && biaoti.getText().toString().equals(biaotiStr) && neirong.getText().toString().equals(neirongStr)) {
                                operateApi.terminateTopic(topicGuid);
                            } else {
                                setSaveOrCommit(DOTYPE.ZHONGZHI);
                            }
                            return false;
                        }
                    }).setButtonOrientation(LinearLayout.HORIZONTAL);
        } else if (v.getId() == R.id.baocun) {
            //保存
            setSaveOrCommit(DOTYPE.BAOCUN);
        } else if (v.getId() == R.id.shanchu) {
            // The deleted flag chooses between the two delete calls: "1" asks for permanent
            // deletion, and anything else asks for the regular delete.
            if ("1".equals(topicIsdelete)) {
                //永久删除
                MessageDialog.show(activity, "提示", "彻底删除后无法恢复,确定删除?", "删除", "取消")
                        .setOkButton(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                                operateApi.reallyDeleteTopic(topicGuid);
                                return false;
                            }
                        }).setButtonOrientation(LinearLayout.HORIZONTAL);
            } else {
                //常规删除
                MessageDialog.show(activity, "提示", "是否删除这个选题?", "删除", "取消")
                        .setOkButton(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                                operateApi.logicDeleteTopic(topicGuid);
                                return false;
                            }
                        }).setButtonOrientation(LinearLayout.HORIZONTAL);
            }
        } else if (v.getId() == R.id.huifu) {
            //恢复
            MessageDialog.show(activity, "提示", "是否还原这个选题?", "还原", "取消")
                    .setOkButton(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                            operateApi.recoverDeleteTopic(topicGuid);
                            return false;
                        }
                    }).setButtonOrientation(LinearLayout.HORIZONTAL);
        } else if (v.getId() == R.id.tuihui) {
            //退回
            InputDialog.show(activity, "提示", "确认审核退回?", "退回", "取消")
                    .setHintText("请输入...")
                    .setOkButton(new OnInputDialogButtonClickListener() {
                        @Override
                        public boolean onClick(AbstractDefineDialog baseDialog, View v, String inputStr) {
                            // The remark is stored on the fragment before the branch below,
                            // because in the save-first path success() calls censorBackTopic later
                            // and needs it.
                            DetailTopicFragment.this.inputStr = inputStr;
                            // Unlike finish and terminate, the audit actions don't look at isEdit.
                            // Only a change to the title or the content forces a save first.
                            if (biaoti.getText().toString().equals(biaotiStr) && neirong.getText().toString().equals(neirongStr)) {
                                operateApi.censorBackTopic(topicGuid, inputStr);
                            } else {
                                setSaveOrCommit(DOTYPE.TUIHUI);
                            }
                            return false;
                        }
                    });
        } else if (v.getId() == R.id.tongguo) {
            //通过
            InputDialog.show(activity, "提示", "确认审核通过?", "通过", "取消")
                    .setHintText("请输入...")
                    .setOkButton(new OnInputDialogButtonClickListener() {
                        @Override
                        public boolean onClick(AbstractDefineDialog baseDialog, View v, String inputStr) {
                            DetailTopicFragment.this.inputStr = inputStr;
                            // Same flow as the return action: an unchanged title and content pass
                            // directly, otherwise a save with TONGGUO runs and success() passes
                            // the topic using the stored remark.
                            if (biaoti.getText().toString().equals(biaotiStr) && neirong.getText().toString().equals(neirongStr)) {
                                operateApi.censorPassTopic(topicGuid, inputStr);
                            } else {
                                setSaveOrCommit(DOTYPE.TONGGUO);
                            }
                            return false;
                        }
                    });
        } else if (v.getId() == R.id.xuantiquxiang) {
            // Builds the destination menu from the enabled modules. Each recognised module type
            // adds its label, and "Tonggao" and "Caibian" share one label. When two modules match
            // the same label, the label is listed twice and the URL of the later module is the one
            // kept.
            if (BizInfos.getModuleInfos() == null || BizInfos.getModuleInfos().size() == 0) {
                return;
            }
            ArrayList<String> values = new ArrayList<>();
            String tongguoUrl = "";
            String wangyeUrl = "";
            String weiboUrl = "";
            String weixinUrl = "";
            String dianshiUrl = "";
            for (BizInfos.ModuleInfo info : BizInfos.getModuleInfos()) {
                if (TextUtils.equals("Tonggao", info.getType()) || TextUtils.equals("Caibian", info.getType())) {
                    values.add("通稿");
                    tongguoUrl = info.getUrl();
                } else if (TextUtils.equals("Web", info.getType())) {
                    values.add("网页稿");
                    wangyeUrl = info.getUrl();
                } else if (TextUtils.equals("Weibo", info.getType()) || TextUtils.equals("Sina", info.getType())) {
                    values.add("微博稿");
                    weiboUrl = info.getUrl();
                } else if (TextUtils.equals("Wechat", info.getType()) || TextUtils.equals("Weixin", info.getType())) {
                    values.add("微信稿");
                    weixinUrl = info.getUrl();
                } else if (TextUtils.equals("TV", info.getType()) || TextUtils.equals("Television", info.getType())) {
                    values.add("电视稿");
                    dianshiUrl = info.getUrl();
                }
            }
            // Copies into effectively final locals, as Java requires for values captured by the
            // anonymous listener below.
            String finalTongguoUrl = tongguoUrl;
            String finalWangyeUrl = wangyeUrl;
            String finalWeiboUrl = weiboUrl;
            String finalWeixinUrl = weixinUrl;
            String finalDianshiUrl = dianshiUrl;
            BottomMenu.show((AppCompatActivity) mActivity, "选题去向", values, new OnBottomMenuItemClickListener() {
                @Override
                public void onClick(String text, int index) {
                    if ("通稿".equals(text)) {
                        if (BizInfos.getModuleInfos() == null || BizInfos.getModuleInfos().size() == 0) {
                            return;
                        }
                        // Picks the screen by the first module whose type is "Tonggao" or
                        // "Caibian". It always passes finalTongguoUrl, which came from the last
                        // matching module in the first loop.
                        for (BizInfos.ModuleInfo info : BizInfos.getModuleInfos()) {
                            if (TextUtils.equals("Tonggao", info.getType())) {
                                TonggaoMainActivity.enterFolder(mActivity, finalTongguoUrl, biaoti.getText().toString(), neirong.getText().toString(), topicGuid, biaoti.getText().toString());
                                break;
                            } else if (TextUtils.equals("Caibian", info.getType())) {
                                MoreManuscriptActivity.enterFolder(mActivity, finalTongguoUrl, biaoti.getText().toString(), neirong.getText().toString(), topicGuid, biaoti.getText().toString());
                                break;
                            }
                        }
                    } else if ("网页稿".equals(text)) {
                        // Every destination gets the same arguments: its module URL, the current
                        // title, the current content, the topic guid and the title again.
                        WangyeMainActivity.enterFolder(mActivity, finalWangyeUrl, biaoti.getText().toString(), neirong.getText().toString(), topicGuid, biaoti.getText().toString());
                    } else if ("微博稿".equals(text)) {
                        WeiboMainActivity.enterFolder(mActivity, finalWeiboUrl, biaoti.getText().toString(), neirong.getText().toString(), topicGuid, biaoti.getText().toString());
                    } else if ("微信稿".equals(text)) {
                        WeixinMainActivity.enterFolder(mActivity, finalWeixinUrl, biaoti.getText().toString(), neirong.getText().toString(), topicGuid, biaoti.getText().toString());
                    } else if ("电视稿".equals(text)) {
                        TelevisionMainActivity.enterFolder(mActivity, finalDianshiUrl, biaoti.getText().toString(), neirong.getText().toString(), topicGuid, biaoti.getText().toString());
                    }
                }
            });
        } else if (v.getId() == R.id.fenxiang) {
            //分享
            DefaultCustomAttachment customAttachment = new DefaultCustomAttachment();
            // Fills the share attachment from the current on-screen title and content. The column
            // is set from columnName and then replaced by the first chosen column's name when one
            // exists.
            customAttachment.setCustomType(2);
            customAttachment.setWorkId(topicGuid);
            customAttachment.setCloumn(columnName);
            customAttachment.setTitle(biaoti.getText().toString());
            customAttachment.setContent(neirong.getText().toString());
            customAttachment.setWorkBaseUrl(ReportDataUtil.getUrl());
            customAttachment.setWorkType(Integer.parseInt(topicStatus));
            if (nifalanmuList != null && nifalanmuList.size() != 0) {
                customAttachment.setCloumn(nifalanmuList.get(0).getName());
            }
            customAttachment.setTime(topicCreateTime);
            Intent intent = new Intent();
            intent.setAction("multi.activity.ShareBaseActivity.action");
            intent.putExtra("attachment", customAttachment);
            // Sharing opens through an implicit action, and a RESULT_OK under SHARE_CODE shows the
            // success toast.
            startActivityForResult(intent, SHARE_CODE);
        } else if (v.getId() == R.id.qunliaoSV) {
            // When the switch reads as not opened, the user is asked to confirm dissolving the
            // group. Cancelling or a failed call turns the switch back on, so it keeps matching
            // the server state. A successful dissolve clears chatId and hides the chat row.
            if (!qunliaoSV.isOpened()) {
                MessageDialog.show(activity, "提示", "是否解散群组?", "确定", "取消")
                        .setOkButton(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                                new TopicGroupSwitchApi(new TopicGroupSwitchListener() {
                                    @Override
                                    public void switchSuccess(String msg) {
                                        chatId = null;
                                        qunliao.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void switchFail(String msg) {
                                        qunliaoSV.toggleSwitch(true);
                                    }
                                }).switchGroup(topicGuid, 0, BizInfos.getOrgCode());
                                return false;
                            }
                        }).setCancelButton(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                        qunliaoSV.toggleSwitch(true);
                        return false;
                    }
                }).setButtonOrientation(LinearLayout.HORIZONTAL);
            } else {
                // Turning the switch on enables the group with flag 1. On success the chat id is
                // fetched and the row shown; on failure the switch is turned back off.
                new TopicGroupSwitchApi(new TopicGroupSwitchListener() {
                    @Override
                    public void switchSuccess(String msg) {
                        new TopicGroupChatApi(new TopicGroupChatListener() {
                            @Override
                            public void topicGroupChat(String id) {
                                chatId = id;
                                qunliao.setVisibility(View.VISIBLE);
                            }
                        }).getGroupChatId(topicGuid);
                    }

                    @Override
                    public void switchFail(String msg) {
                        qunliaoSV.toggleSwitch(false);
                    }
                }).switchGroup(topicGuid, 1, BizInfos.getOrgCode());
            }
        } else if (v.getId() == R.id.checkall) {
            // Opens the full-screen editor with the current content. The "eidt" key is passed as
            // spelled here, and the title extra is the link's own text. The edited text comes back
            // under NEIRONG_CODE.
            startActivityForResult(new Intent(mActivity, ReportEditActivity.class)
                            .putExtra("eidt", true)
                            .putExtra("content", neirong.getText().toString())
                            .putExtra("title", checkall.getText().toString()),
                    NEIRONG_CODE);
        }
    }

    /**
     * Returns true when either value is null or empty, or when parsing fails in any way. Otherwise
     * it returns true only when s2 is strictly later than s1: 09:00 and 09:30 on the same day give
     * a difference of 1,800,000 ms and pass, while two equal values give 0 and fail.
     */
    private static boolean timeFit(String s1, String s2) {
        if (TextUtils.isEmpty(s1) || TextUtils.isEmpty(s2)) {
            return true;
        }
        try {
            // The pattern matches what CustomDatePicker is asked to produce and what detailSuccess
            // trims loaded times to. A new formatter is created on every call, so no
            // SimpleDateFormat instance is shared.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            // parse throws on malformed input, and requireNonNull covers a null result. The catch
            // below turns both into true.
            long time1 = Objects.requireNonNull(sdf.parse(s1)).getTime();
            long time2 = Objects.requireNonNull(sdf.parse(s2)).getTime();
            long diff = time2 - time1;
            return diff > 0;
        } catch (Throwable e) {
            return true;
        }
    }

    /**
     * Switches the form into edit mode. It unlocks each group of fields only when the matching
     * privilege is present in ReportDataUtil.getPrivileges(). It can run both from detailSuccess
     * and from the edit menu item.
     */
    private void edit() {
        isEdit = true;
        neirong.setFocusableInTouchMode(true);
        lianxiren.setEnabled(true);
        lianxifangshi.setEnabled(true);
        xiaoxilaiyuan.setEnabled(true);

        // Shows the clear button for the address whenever it holds text. Each call to edit() adds
        // one more watcher, and because they all set the same visibility, repeated watchers agree.
        dizhi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    dizhi_cha.setVisibility(View.GONE);
                } else {
                    dizhi_cha.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        fujian.setHint("添加附件");
        nifalanmu.setHint("请选择拟发栏目");
        nifashijian.setHint("请选择拟发时间");
        nifalanmu.setOnClickListener(this);
        nifashijian.setOnClickListener(this);
        // With the EDITADDITION privilege, the address, news source, contact, importance, report
        // source and channel fields become editable and get hints and arrows.
        if (ReportDataUtil.getPrivileges().contains("PID_NEWSCOMMANDv2_EDITADDITION")) {
            dizhi.setHint("添加地点");
            dizhi.setOnClickListener(this);
            dizhi_cha.setOnClickListener(this);
            xiaoxilaiyuan.setHint("填写消息来源");
            xiaoxilaiyuan.setEnabled(true);
            lianxiren.setHint("填写联系人");
            lianxifangshi.setHint("填写联系方式");
            lianxiren.setEnabled(true);
            lianxifangshi.setEnabled(true);
            // The watcher only reacts to later changes, so an address already filled by
            // detailSuccess needs its clear button shown here.
            if (!TextUtils.isEmpty(dizhi.getText())) {
                dizhi_cha.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < zhongyaoxing.getChildCount(); i++) {
                zhongyaoxing.getChildAt(i).setEnabled(true);
            }
            baotilaiyuan.setOnClickListener(this);
            fabuqudao.setOnClickListener(this);
            baotilaiyuan.setHint("请选择报题来源");
            fabuqudao.setHint("请选择拟发布渠道");
            baotilaiyuan.setCompoundDrawables(null, null, arrowright, null);
            fabuqudao.setCompoundDrawables(null, null, arrowright, null);
        } else {
            dizhi_cha.setVisibility(View.GONE);
        }
        // Each remaining privilege unlocks one group: EDITCHARGEMAN the principal, EDITMEMBER the
        // participants, EDITBASIC the news class and times, and EDITTITLECONTENT the title and the
        // content hint.
        if (ReportDataUtil.getPrivileges().contains("PID_NEWSCOMMANDv2_EDITCHARGEMAN")) {
            fuzeren.setOnClickListener(this);
            fuzeren.setHint("请选择负责人");
            fuzeren.setCompoundDrawables(null, null, arrowright, null);
        }
        if (ReportDataUtil.getPrivileges().contains("PID_NEWSCOMMANDv2_EDITMEMBER")) {
            canyuren.setOnClickListener(this);
            canyuren.setHint("请选择参与人");
            canyuren.setCompoundDrawables(null, null, arrowright, null);
        }

        if (ReportDataUtil.getPrivileges().contains("PID_NEWSCOMMANDv2_EDITBASIC")) {
            xinwenleibie.setOnClickListener(this);
            kaishishijian.setOnClickListener(this);
            jieshushijian.setOnClickListener(this);
            xinwenleibie.setHint("请选择新闻类别");
            kaishishijian.setHint("请选择开始时间");
            jieshushijian.setHint("请选择结束时间");
            xinwenleibie.setCompoundDrawables(null, null, arrowright, null);
            kaishishijian.setCompoundDrawables(null, null, arrowright, null);
            jieshushijian.setCompoundDrawables(null, null, arrowright, null);
        }
        if (ReportDataUtil.getPrivileges().contains("PID_NEWSCOMMANDv2_EDITTITLECONTENT")) {
            biaoti.setEnabled(true);
            neirong.setFocusable(true);
            biaoti.setHint("请输入标题");
            neirong.setHint("添加描述信息...");
        }

        // These arrows are set in every case, including on the report source and channel fields,
        // whose listeners are attached only under EDITADDITION.
        fujian.setCompoundDrawables(null, null, arrowright, null);
        nifalanmu.setCompoundDrawables(null, null, arrowright, null);
        nifashijian.setCompoundDrawables(null, null, arrowright, null);
        baotilaiyuan.setCompoundDrawables(null, null, arrowright, null);
        fabuqudao.setCompoundDrawables(null, null, arrowright, null);
    }

    /**
     * Applies the picker results. Only RESULT_OK is handled, and a null intent leaves all state
     * unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FUZEREN_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ArrayList<MoldInfo> arrayList = data.getParcelableArrayListExtra("mold");
                if (arrayList != null && arrayList.size() != 0) {
                    // A user who is already a participant can't become principal. The toast is
                    // shown and the previous principal is kept.
                    if (canyurenList != null && canyurenList.size() != 0) {
                        for (MoldInfo info : canyurenList) {
                            if (arrayList.get(0).getId().equals(info.getId())) {
                                ToastUtils.showToastInCenter(activity, "已被选为成员的人不能添加到负责人当中!");
                                return;
                            }
                        }
                    }
                    fuzerenMold = arrayList.get(0);
                    fuzeren.setText(fuzerenMold.getName());
                } else {
                    // An empty selection clears the principal, so the next save sends no
                    // principal.
                    fuzerenMold = null;
                    fuzeren.setText("");
                }
            }
        } else if (requestCode == CANYUREN_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ArrayList<MoldInfo> arrayList = data.getParcelableArrayListExtra("mold");
                // The principal is removed from the new participant selection, with a toast for
                // each removal. Removing through the iterator avoids a
                // ConcurrentModificationException.
                if (arrayList != null && arrayList.size() != 0 && fuzerenMold != null) {
                    Iterator<MoldInfo> iterator = arrayList.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().getId().equals(fuzerenMold.getId())) {
                            iterator.remove();
                            ToastUtils.showToastInCenter(activity, "已被选为负责人的人不能添加到成员当中!");
                        }
                    }
                }
                if (arrayList != null && arrayList.size() != 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    // Names are joined with commas and no trailing separator: a selection of A and
                    // B is shown as "A,B".
                    for (int i = 0; i < arrayList.size(); i++) {
                        stringBuilder.append(arrayList.get(i).getName());
                        stringBuilder.append(i == arrayList.size() - 1 ? "" : ",");
                    }
                    canyurenList = arrayList;
                    canyuren.setText(stringBuilder.toString());
                } else {
                    canyurenList = null;
                    canyuren.setText("");
                }
            }
        } else if (requestCode == NIFALANMU_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                MoldInfo mold = data.getParcelableExtra("single_mold");
                // The column list is rebuilt even when nothing was picked. A null selection leaves
                // it empty, which makes setSaveOrCommit ask for a column. The list is also handed
                // to ReportDataUtil.
                nifalanmuList = new ArrayList<>();
                if (mold != null) {
                    nifalanmuList.add(mold);
                }
                ReportDataUtil.setRecordTopicColumn(nifalanmuList);
                if (nifalanmuList != null && nifalanmuList.size() != 0) {
                    columnName = nifalanmuList.get(0).getName();
                    columnId = nifalanmuList.get(0).getId();
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < nifalanmuList.size(); i++) {
                        stringBuilder.append(nifalanmuList.get(i).getName());
                        stringBuilder.append(i == nifalanmuList.size() - 1 ? "" : ",");
                    }
                    nifalanmu.setText(stringBuilder.toString());
                } else {
                    nifalanmu.setText("");
                }
            }
        } else if (requestCode == NEWCLASS_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                MoldInfo mold = data.getParcelableExtra("single_mold");
                topicNewsClass = mold != null ? mold.getId() : "";
                xinwenleibie.setText(mold != null ? mold.getName() : "");
            }
        } else if (requestCode == SOURCE_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                MoldInfo mold = (MoldInfo) data.getParcelableExtra("single_mold");
                topicSource = mold != null ? mold.getId() : "";
                baotilaiyuan.setText(mold != null ? mold.getName() : "");
            }
        } else if (requestCode == QUDAO_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ArrayList<MoldInfo> arrayList = data.getParcelableArrayListExtra("multiple_mold");
                if (arrayList != null && arrayList.size() != 0) {
                    // Two builders run in parallel: the ids are joined into topicPlanChannel for
                    // the request, and the names are joined for display. Picking channels with ids
                    // a and b and names A and B gives "a,b" and "A,B".
                    StringBuilder stringBuilder1 = new StringBuilder();
                    StringBuilder stringBuilder2 = new StringBuilder();
                    for (int i = 0; i < arrayList.size(); i++) {
                        stringBuilder1.append(arrayList.get(i).getId());
                        stringBuilder1.append(i == arrayList.size() - 1 ? "" : ",");
                        stringBuilder2.append(arrayList.get(i).getName());
                        stringBuilder2.append(i == arrayList.size() - 1 ? "" : ",");
                    }
                    topicPlanChannel = stringBuilder1.toString();
                    fabuqudao.setText(stringBuilder2.toString());
                } else {
                    topicPlanChannel = "";
                    fabuqudao.setText("");
                }
            }
        } else if (requestCode == ANNEX_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ArrayList<SaveOrCommitReportReq.ResourcesBean> resources = data.getParcelableArrayListExtra("items");
                // The attachment list is replaced, not merged, and the field shows the count. An
                // empty result leaves the field blank.
                items.clear();
                if (resources != null && resources.size() != 0) {
                    items.addAll(resources);
                    fujian.setText(items.size() + "");
                } else {
                    fujian.setText("");
                }
            }
        } else if (requestCode == BDMAP_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                PoiInfo poiInfo = (PoiInfo) data.getParcelableExtra("poi");
                // The location is kept only when the chosen point has a name. The coordinates are
                // stored as decimal strings made by concatenation.
                if (poiInfo != null && !TextUtils.isEmpty(poiInfo.getName())) {
                    topicHapplace = poiInfo.getName();
                    topicLatitude = poiInfo.getLocation().latitude + "";
                    topicLongitude = poiInfo.getLocation().longitude + "";
                    dizhi.setText(topicHapplace);
                }
            }
        } else if (requestCode == SHARE_CODE && resultCode == Activity.RESULT_OK) {
            ToastUtils.showToastInCenter(mActivity, "分享成功");
        } else if (requestCode == NEIRONG_CODE && resultCode == Activity.RESULT_OK) {
            // The edited content replaces the field only when the editor sent some text back.
            if (data != null && data.getStringExtra("content") != null) {
                neirong.setText(data.getStringExtra("content"));
            }
        }
    }

    /**
     * Builds the action menu each time it is opened. Every item uses this fragment as its click
     * listener, and which items are made visible depends on the deleted flag, the status, the
     * user's columns and privileges, whether the user is the creator, and isEdit. Items not set
     * here keep the visibility from the menu layout.
     */
    public void showPopu() {
        if (dataBean == null) {
            return;
        }
        View contentView = View.inflate(mActivity, R.layout.v_popumenu_topic, null);
        TextView tijiao = contentView.findViewById(R.id.tijiao);
        TextView bianji = contentView.findViewById(R.id.bianji);
        TextView zhongzhi = contentView.findViewById(R.id.zhongzhi);
        TextView shanchu = contentView.findViewById(R.id.shanchu);
        TextView baocun = contentView.findViewById(R.id.baocun);
        TextView fenxiang = contentView.findViewById(R.id.fenxiang);
        TextView huifu = contentView.findViewById(R.id.huifu);
        TextView tongguo = contentView.findViewById(R.id.tongguo);
        TextView tuihui = contentView.findViewById(R.id.tuihui);
        TextView wancheng = contentView.findViewById(R.id.wancheng);
        TextView xuantiquxiang = contentView.findViewById(R.id.xuantiquxiang);
        zhongzhi.setOnClickListener(this);
        tijiao.setOnClickListener(this);
        bianji.setOnClickListener(this);
        tongguo.setOnClickListener(this);
        shanchu.setOnClickListener(this);
        baocun.setOnClickListener(this);
        fenxiang.setOnClickListener(this);
        huifu.setOnClickListener(this);
        tuihui.setOnClickListener(this);
        wancheng.setOnClickListener(this);
        xuantiquxiang.setOnClickListener(this);
        // For a topic with the deleted flag, only delete and restore are made visible, and the
        // delete item is relabelled; onClick then sends the permanent delete.
        if ("1".equals(topicIsdelete)) {
            shanchu.setVisibility(View.VISIBLE);
            huifu.setVisibility(View.VISIBLE);
            shanchu.setText("彻底删除");
        } else {
            fenxiang.setVisibility(View.VISIBLE);
            // The ids of the user's own columns. A topic counts as belonging to the user's columns
            // when any of its target columns appears in this list.
            ArrayList<String> userCloumnds = new ArrayList<>();
            if (ReportDataUtil.getUserColumn() != null && ReportDataUtil.getUserColumn().size() != 0) {
                for (MoldInfo mold : ReportDataUtil.getUserColumn()) {
                    userCloumnds.add(mold.getId());
                }
            }
            // For status "3" the save item shows only in edit mode, and only for the creator or a
            // user with edit rights; editPermissions returning false means the user has rights.
            if ("3".equals(topicStatus)) {
                //进行中
                if (BizInfos.getUserId().equals(topicCreatorId) || !editPermissions()) {
                    //有权编辑
                    if (!isEdit) {
                        baocun.setVisibility(View.GONE);
                    } else {
                        baocun.setVisibility(View.VISIBLE);
                    }
                }
                // Terminate needs both a target column of the user's and the STOP privilege. The
                // loop stops at the first matching column even when the privilege is missing.
                if (dataBean.getPreReportColumn() != null && dataBean.getPreReportColumn().size() != 0) {
                    for (DetailReportInfo.DataBean.PreReportColumnBean columnBean : dataBean.getPreReportColumn()) {
                        if (userCloumnds.contains(columnBean.getColumnId())) {
                            if (ReportDataUtil.getPrivileges().contains("PID_NEWSCOMMANDv2_STOP")) {
                                //终止
                                zhongzhi.setVisibility(View.VISIBLE);
                            }
                            break;
                        }
                    }
                }
                // The audit toggle chooses the path: "1" offers submit, while "0" offers finish
                // under the same column and privilege rule. Any other value shows neither.
                if ("1".equals(ReportDataUtil.getAuditToggle())) {
                    //提交审核
                    tijiao.setVisibility(View.VISIBLE);
                } else if ("0".equals(ReportDataUtil.getAuditToggle())) {
                    if (dataBean.getPreReportColumn() != null && dataBean.getPreReportColumn().size() != 0) {
                        for (DetailReportInfo.DataBean.PreReportColumnBean columnBean : dataBean.getPreReportColumn()) {
                            if (userCloumnds.contains(columnBean.getColumnId())) {
                                if (ReportDataUtil.getPrivileges().contains("PID_NEWSCOMMANDv2_FINISH")) {
                                    //完成
                                    wancheng.setVisibility(View.VISIBLE);
                                }
                                break;
                            }
                        }
                    }
                }
                if (ReportDataUtil.getPrivileges().contains("PID_NEWSCOMMANDv2_DELETEALL") && dataBean.getPreReportColumn() != null && dataBean.getPreReportColumn().size() != 0) {
                    for (DetailReportInfo.DataBean.PreReportColumnBean columnBean : dataBean.getPreReportColumn()) {
                        if (userCloumnds.contains(columnBean.getColumnId())) {
                            //删除
                            shanchu.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                }
                // At status "3" the creator can delete the topic even without DELETEALL.
                if (BizInfos.getUserId().equals(topicCreatorId)) {
                    shanchu.setVisibility(View.VISIBLE);
                }
            } else if ("4".equals(topicStatus)) {
                //审核中
                if (!editPermissions()) {
                    //有权编辑
                    if (isEdit) {
                        baocun.setVisibility(View.VISIBLE);
                    }
                }
                if (dataBean.getPreReportColumn() != null && dataBean.getPreReportColumn().size() != 0) {
                    for (DetailReportInfo.DataBean.PreReportColumnBean columnBean : dataBean.getPreReportColumn()) {
                        if (userCloumnds.contains(columnBean.getColumnId())) {
                            if (ReportDataUtil.getPrivileges().contains("PID_NEWSCOMMANDv2_STOP")) {
                                //终止
                                zhongzhi.setVisibility(View.VISIBLE);
                            }
                            break;
                        }
                    }
                }
                // The pass and return items depend only on the canAudit answer requested in
                // detailSuccess.
                if (isCanAudit) {
                    tongguo.setVisibility(View.VISIBLE);
                    tuihui.setVisibility(View.VISIBLE);
                }
                if (ReportDataUtil.getPrivileges().contains("PID_NEWSCOMMANDv2_DELETEALL") && dataBean.getPreReportColumn() != null && dataBean.getPreReportColumn().size() != 0) {
                    for (DetailReportInfo.DataBean.PreReportColumnBean columnBean : dataBean.getPreReportColumn()) {
                        if (userCloumnds.contains(columnBean.getColumnId())) {
                            shanchu.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                }
            } else if ("5".equals(topicStatus)) {
                //已通过
                if (!editPermissions()) {
                    //有权编辑
                    if (isEdit) {
                        baocun.setVisibility(View.VISIBLE);
                    }
                }
                if (dataBean.getPreReportColumn() != null && dataBean.getPreReportColumn().size() != 0) {
                    for (DetailReportInfo.DataBean.PreReportColumnBean columnBean : dataBean.getPreReportColumn()) {
                        if (userCloumnds.contains(columnBean.getColumnId())) {
                            if (ReportDataUtil.getPrivileges().contains("PID_NEWSCOMMANDv2_STOP")) {
                                //终止
                                zhongzhi.setVisibility(View.VISIBLE);
                            }
                            if (ReportDataUtil.getPrivileges().contains("PID_NEWSCOMMANDv2_FINISH")) {
                                //完成
                                wancheng.setVisibility(View.VISIBLE);
                            }
                            break;
                        }
                    }
                }
                if (ReportDataUtil.getPrivileges().contains("PID_NEWSCOMMANDv2_DELETEALL") && dataBean.getPreReportColumn() != null && dataBean.getPreReportColumn().size() != 0) {
                    for (DetailReportInfo.DataBean.PreReportColumnBean columnBean : dataBean.getPreReportColumn()) {
                        if (userCloumnds.contains(columnBean.getColumnId())) {
                            shanchu.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                }
            } else if ("6".equals(dataBean.getTopicStatus())) {
                //已退回
                if (BizInfos.getUserId().equals(topicCreatorId) || !editPermissions()) {
                    //有权编辑
                    if (isEdit) {
                        baocun.setVisibility(View.VISIBLE);
                    }
                }
                if (dataBean.getPreReportColumn() != null && dataBean.getPreReportColumn().size() != 0) {
                    for (DetailReportInfo.DataBean.PreReportColumnBean columnBean : dataBean.getPreReportColumn()) {
                        if (userCloumnds.contains(columnBean.getColumnId())) {
                            if (ReportDataUtil.getPrivileges().contains("PID_NEWSCOMMANDv2_STOP")) {
                                //终止
                                zhongzhi.setVisibility(View.VISIBLE);
                            }
                            break;
                        }
                    }
                }
                //提交
                tijiao.setVisibility(View.VISIBLE);
                if (ReportDataUtil.getPrivileges().contains("PID_NEWSCOMMANDv2_DELETEALL") && dataBean.getPreReportColumn() != null && dataBean.getPreReportColumn().size() != 0) {
                    for (DetailReportInfo.DataBean.PreReportColumnBean columnBean : dataBean.getPreReportColumn()) {
                        if (userCloumnds.contains(columnBean.getColumnId())) {
                            //删除
                            shanchu.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                }
                if (BizInfos.getUserId().equals(topicCreatorId) && !isEdit) {
                    shanchu.setVisibility(View.VISIBLE);
                }
            } else if ("7".equals(dataBean.getTopicStatus())) {
                //已终止
                if (!editPermissions() && isEdit) {
                    baocun.setVisibility(View.VISIBLE);
                }
                if (ReportDataUtil.getPrivileges().contains("PID_NEWSCOMMANDv2_DELETEALL") && dataBean.getPreReportColumn() != null && dataBean.getPreReportColumn().size() != 0) {
                    for (DetailReportInfo.DataBean.PreReportColumnBean columnBean : dataBean.getPreReportColumn()) {
                        if (userCloumnds.contains(columnBean.getColumnId())) {
                            shanchu.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                }
            } else if ("8".equals(dataBean.getTopicStatus())) {
                //已完成
                if (!editPermissions() && isEdit) {
                    baocun.setVisibility(View.VISIBLE);
                }
                if (ReportDataUtil.getPrivileges().contains("PID_NEWSCOMMANDv2_DELETEALL") && dataBean.getPreReportColumn() != null && dataBean.getPreReportColumn().size() != 0) {
                    for (DetailReportInfo.DataBean.PreReportColumnBean columnBean : dataBean.getPreReportColumn()) {
                        if (userCloumnds.contains(columnBean.getColumnId())) {
                            shanchu.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                }
            }
        }
        // The menu is anchored below the host activity's more view, and the reference is kept so
        // onClick can dismiss it.
        popupWindow = PopupWindowUtil.showPopuDown(mActivity, contentView, activity.more);
    }

    // Returns true when the current user has none of the edit rights on this topic
    public boolean editPermissions() {
        // Three separate grants are checked: a target column of the user's together with
        // EDITSELECTED, being the principal together with EDITSLTED_MAIN, or being a participant
        // together with EDITSLTED_PART. A principal without EDITSLTED_MAIN and with no other grant
        // gets true.
        ArrayList<String> userCloumnds = new ArrayList<>();
        if (ReportDataUtil.getUserColumn() != null && ReportDataUtil.getUserColumn().size() != 0) {
            for (MoldInfo mold : ReportDataUtil.getUserColumn()) {
                userCloumnds.add(mold.getId());
            }
        }
        boolean isselected = false;
        if (dataBean.getPreReportColumn() != null && dataBean.getPreReportColumn().size() != 0) {
            for (DetailReportInfo.DataBean.PreReportColumnBean columnBean : dataBean.getPreReportColumn()) {
                if (userCloumnds.contains(columnBean.getColumnId())) {
                    if (ReportDataUtil.getPrivileges().contains("PID_NEWSCOMMANDv2_EDITSELECTED")) {
                        isselected = true;
                        break;
                    }
                }
            }
        }
        boolean isprincipal = false;
        if (dataBean.getPrincipals() != null && BizInfos.getUserId().equals(dataBean.getPrincipals().getTuUserId())) {
            if (ReportDataUtil.getPrivileges().contains("PID_NEWSCOMMANDv2_EDITSLTED_MAIN")) {
                isprincipal = true;
            }
        }
        boolean isparticipant = false;
        if (dataBean.getParticipant() != null && dataBean.getParticipant().size() != 0) {
            for (DetailReportInfo.DataBean.ParticipantBean bean : dataBean.getParticipant()) {
                if (BizInfos.getUserId().equals(bean.getTuUserId())) {
                    if (ReportDataUtil.getPrivileges().contains("PID_NEWSCOMMANDv2_EDITSLTED_PART")) {
                        isparticipant = true;
                    }
                    // The search stops at the user's own participant entry whether or not the
                    // privilege is present.
                    break;
                }
            }
        }
        return !(isselected || isprincipal || isparticipant);
    }

    /**
     * Copies the loaded detail into the form and the fragment state, then decides the wait dialog,
     * the edit mode and the chat section. A null response or missing data changes nothing, and the
     * wait dialog stays open.
     */
    @Override
    public void detailSuccess(DetailReportInfo dataBean) {
        if (dataBean != null && dataBean.getData() != null) {
            this.dataBean = dataBean.getData();
            // Posted right after dataBean is stored, so subscribers that react to it can already
            // rely on the detail being in place.
            EventBus.getDefault().post(new UpdateMissionListEvent());
            // Loaded resources are converted to the request bean type and appended to items, so
            // they are sent back unchanged with the next save.
            if (dataBean.getData().getResources() != null && dataBean.getData().getResources().size() != 0) {
                for (DetailReportInfo.DataBean.ResourcesBean bean : dataBean.getData().getResources()) {
                    SaveOrCommitReportReq.ResourcesBean resourcesBean = new SaveOrCommitReportReq.ResourcesBean();
                    resourcesBean.setTenantId(bean.getTenantId());
                    resourcesBean.setResourceGuid(bean.getResourceGuid());
                    resourcesBean.setTopicGuid(bean.getTopicGuid());
                    resourcesBean.setResourceTitle(bean.getResourceTitle());
                    resourcesBean.setResourceUrl(bean.getResourceUrl());
                    resourcesBean.setResourceSourcetype(bean.getResourceSourcetype());
                    resourcesBean.setAttachInfoList(bean.getAttachInfoList());
                    resourcesBean.setResourceCategory(bean.getResourceCategory());
                    resourcesBean.setResourceOutguid(bean.getResourceOutguid());
                    resourcesBean.setResourceCreatetime(bean.getResourceCreatetime());
                    resourcesBean.setUserInfo(bean.getUserInfo());
                    resourcesBean.setOperateStatus(bean.getOperateStatus());
                    items.add(resourcesBean);
                }
                fujian.setText(items.size() + "");
            }
            if (dataBean.getData().getTopicCreateTime() != null) {
                topicCreateTime = dataBean.getData().getTopicCreateTime();
            }
            // Chooses the badge colour, icon and text by status. "9" reuses the colour and icon of
            // "8", and any other value leaves the badge as laid out.
            topicStatus = dataBean.getData().getTopicStatus() != null ? dataBean.getData().getTopicStatus() : "";
            if ("3".equals(topicStatus)) {
                statuLL.setBackgroundResource(R.color.color_topic3_bg);
                ivStatu.setImageResource(R.drawable.v_zhuangtai0);
                tvStatu.setText("当前状态：进行中");
            } else if ("4".equals(topicStatus)) {
                statuLL.setBackgroundResource(R.color.color_topic4_bg);
                ivStatu.setImageResource(R.drawable.v_zhuangtai2);
                tvStatu.setText("当前状态：审核中");
            } else if ("5".equals(topicStatus)) {
                statuLL.setBackgroundResource(R.color.color_topic5_bg);
                ivStatu.setImageResource(R.drawable.v_zhuangtai1);
                tvStatu.setText("当前状态：已通过");
            } else if ("6".equals(topicStatus)) {
                statuLL.setBackgroundResource(R.color.color_topic6_bg);
                ivStatu.setImageResource(R.drawable.v_zhuangtai6);
                tvStatu.setText("当前状态：已退回");
            } else if ("7".equals(topicStatus)) {
                statuLL.setBackgroundResource(R.color.color_topic7_bg);
                ivStatu.setImageResource(R.drawable.v_zhuangtai7);
                tvStatu.setText("当前状态：已终止");
            } else if ("8".equals(topicStatus)) {
                statuLL.setBackgroundResource(R.color.color_topic8_bg);
                ivStatu.setImageResource(R.drawable.v_zhuangtai8);
                tvStatu.setText("当前状态：已完成");
            } else if ("9".equals(topicStatus)) {
                statuLL.setBackgroundResource(R.color.color_topic8_bg);
                ivStatu.setImageResource(R.drawable.v_zhuangtai8);
                tvStatu.setText("当前状态：已归档");
            }
            topicCreatorId = dataBean.getData().getTopicCreatorId() != null ? dataBean.getData().getTopicCreatorId() : "";
            topicLatitude = dataBean.getData().getTopicLatitude() != null ? dataBean.getData().getTopicLatitude() : "";
            topicLongitude = dataBean.getData().getTopicLongitude() != null ? dataBean.getData().getTopicLongitude() : "";
            topicHapplace = dataBean.getData().getTopicHapplace() != null ? dataBean.getData().getTopicHapplace() : "";
            lianxifangshi.setText(dataBean.getData().getTopicTelephone() != null ? dataBean.getData().getTopicTelephone() : "");
            // Checks the radio whose child index matches the importance name: 1, 2 or 3 for "低",
            // "中" and "高", and index 0 when no importance is set. This relies on the group's
            // children being in the same order as radio1 to radio4.
            if (!TextUtils.isEmpty(dataBean.getData().getTopicImportant())) {
                topicImportant = dataBean.getData().getTopicImportant();
                if (ReportDataUtil.getImportant() != null && ReportDataUtil.getImportant().size() != 0) {
                    for (MoldInfo mold : ReportDataUtil.getImportant()) {
                        if (mold.getId().equals(topicImportant)) {
                            if ("低".equals(mold.getName())) {
                                zhongyaoxing.check(zhongyaoxing.getChildAt(1).getId());
                            } else if ("中".equals(mold.getName())) {
                                zhongyaoxing.check(zhongyaoxing.getChildAt(2).getId());
                            } else if ("高".equals(mold.getName())) {
                                zhongyaoxing.check(zhongyaoxing.getChildAt(3).getId());
                            }
                            break;
                        }
                    }
                }
            } else {
                zhongyaoxing.check(zhongyaoxing.getChildAt(0).getId());
            }
            // The address is set before edit() can run, which is why edit() shows the clear button
            // explicitly; its watcher would not see this change.
            dizhi.setText(this.topicHapplace);

            // These snapshots are the baseline that the submit, finish, terminate and audit
            // actions compare against.
            biaotiStr = dataBean.getData().getTopicTitle() != null ? dataBean.getData().getTopicTitle() : "";
            biaoti.setText(biaotiStr);
            neirongStr = dataBean.getData().getTopicContent() != null ? dataBean.getData().getTopicContent() : "";
            neirong.setText(neirongStr);
            topicGuid = dataBean.getData().getTopicGuid() != null ? dataBean.getData().getTopicGuid() : "";
            if (!TextUtils.isEmpty(dataBean.getData().getTopicHaptimeStart())) {
                // Loaded times are cut to 16 characters, the length of "yyyy-MM-dd HH:mm". A value
                // with seconds appended (19 characters) is therefore shown and validated without
                // them.
                String start = dataBean.getData().getTopicHaptimeStart().length() > 16 ? dataBean.getData().getTopicHaptimeStart().substring(0, 16) : dataBean.getData().getTopicHaptimeStart();
                starTime = start;
                kaishishijian.setText(starTime);
            }
            if (!TextUtils.isEmpty(dataBean.getData().getTopicHaptimeEnd())) {
                String end = dataBean.getData().getTopicHaptimeEnd().length() > 16 ? dataBean.getData().getTopicHaptimeEnd().substring(0, 16) : dataBean.getData().getTopicHaptimeEnd();
                endTime = end;
                jieshushijian.setText(endTime);
            }
            if (!TextUtils.isEmpty(dataBean.getData().getTopicPlanReptime())) {
                nifashijian.setText(dataBean.getData().getTopicPlanReptime().length() > 16 ? dataBean.getData().getTopicPlanReptime().substring(0, 16) : dataBean.getData().getTopicPlanReptime());
            }
            topicNewsSource = dataBean.getData().getTopicNewsSource() != null ? dataBean.getData().getTopicNewsSource() : "";
            xiaoxilaiyuan.setText(topicNewsSource);
            // Each stored channel id is turned into its name. Ids missing from the channel list
            // are skipped, and a comma is added only between names actually found: ids "a,x,b"
            // with x unknown display as "A,B".
            if (!TextUtils.isEmpty(dataBean.getData().getTopicPlanChannel())) {
                topicPlanChannel = dataBean.getData().getTopicPlanChannel();
                ArrayList<MoldInfo> planchannels = (ArrayList<MoldInfo>) ReportDataUtil.getPlanchannel();
                if (!TextUtils.isEmpty(topicPlanChannel) && planchannels != null && planchannels.size() != 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    String[] split = topicPlanChannel.split(",");
                    for (int i = 0; i < split.length; i++) {
                        for (MoldInfo mold : planchannels) {
                            if (split[i].equals(mold.getId())) {
                                if (stringBuilder.length() != 0) {
                                    stringBuilder.append(",");
                                }
                                stringBuilder.append(mold.getName());
                                break;
                            }
                        }
                    }
                    fabuqudao.setText(stringBuilder.toString());
                }
            }
            if (!TextUtils.isEmpty(dataBean.getData().getTopicNewsClass())) {
                topicNewsClass = dataBean.getData().getTopicNewsClass();
                if (ReportDataUtil.getNewClass() != null && ReportDataUtil.getNewClass().size() != 0) {
                    for (MoldInfo mold : ReportDataUtil.getNewClass()) {
                        if (mold.getId().equals(topicNewsClass)) {
                            xinwenleibie.setText(mold.getName());
                            break;
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(dataBean.getData().getTopicSource())) {
                topicSource = dataBean.getData().getTopicSource();
                if (ReportDataUtil.getSource() != null && ReportDataUtil.getSource().size() != 0) {
                    for (MoldInfo mold : ReportDataUtil.getSource()) {
                        if (mold.getId().equals(topicSource)) {
                            baotilaiyuan.setText(mold.getName());
                            break;
                        }
                    }
                }
            }
            lianxiren.setText(dataBean.getData().getTopicLinkman() != null ? dataBean.getData().getTopicLinkman() : "");
            topicIsdelete = dataBean.getData().getTopicIsdelete() != null ? dataBean.getData().getTopicIsdelete() : "";
            fuzeren.setText(dataBean.getData().getPrincipalsStr() != null ? dataBean.getData().getPrincipalsStr() : "");
            canyuren.setText(dataBean.getData().getParticipantStr() != null ? dataBean.getData().getParticipantStr() : "");
            // The participant and principal selections are rebuilt from the detail so that the
            // pickers can pre-check them and setSaveOrCommit can resend them. Without
            // participants, canyurenList keeps its previous value.
            if (dataBean.getData().getParticipant() != null && dataBean.getData().getParticipant().size() != 0) {
                canyurenList = new ArrayList<>();
                for (DetailReportInfo.DataBean.ParticipantBean parBean : dataBean.getData().getParticipant()) {
                    MoldInfo info = new MoldInfo();
                    info.setId(parBean.getTuUserId());
                    info.setName(parBean.getTuUserName());
                    canyurenList.add(info);
                }
            }
            if (dataBean.getData().getPrincipals() != null) {
                fuzerenMold = new MoldInfo();
                fuzerenMold.setId(dataBean.getData().getPrincipals().getTuUserId());
                fuzerenMold.setName(dataBean.getData().getPrincipals().getTuUserName());
            }
            nifalanmu.setText(dataBean.getData().getPreReportColumnStr() != null ? dataBean.getData().getPreReportColumnStr() : "");
            if (dataBean.getData().getPreReportColumn() != null && dataBean.getData().getPreReportColumn().size() != 0) {
                nifalanmuList = new ArrayList<>();
                for (DetailReportInfo.DataBean.PreReportColumnBean colBean : dataBean.getData().getPreReportColumn()) {
                    MoldInfo info = new MoldInfo();
                    info.setId(colBean.getColumnId());
                    info.setName(colBean.getColumnName());
                    nifalanmuList.add(info);
                }
            }
            // For status "4", the wait dialog stays open until canAudit answers; for other
            // statuses it closes here.
            if ("4".equals(topicStatus)) {
                canAuditApi.canAuditTopic(topicGuid);
            } else {
                WaitDialog.dismiss(500);
            }
            // Non-deleted topics enter edit mode automatically. Statuses "3" and "6" allow the
            // creator or a rights holder, while "4", "5", "7" and "8" allow rights holders only;
            // others see a snackbar. Status "9" does neither.
            if (!"1".equals(topicIsdelete)) {
                if ("3".equals(topicStatus) || "6".equals(topicStatus)) {
                    if (BizInfos.getUserId().equals(topicCreatorId) || !editPermissions()) {
                        edit();
                    } else {
                        Snackbar.make(mActivity.getWindow().getDecorView(), "该选题无法编辑", Snackbar.LENGTH_SHORT).show();
                    }
                } else if ("4".equals(topicStatus) || "5".equals(topicStatus) || "7".equals(topicStatus) || "8".equals(topicStatus)) {
                    if (!editPermissions()) {
                        edit();
                    } else {
                        Snackbar.make(mActivity.getWindow().getDecorView(), "该选题无法编辑", Snackbar.LENGTH_SHORT).show();
                    }
                }
            }
            // The chat section is hidden for statuses "7" and "8". Otherwise the switch and the
            // chat row follow whether the reserved field holds a chat id.
            if ("7".equals(topicStatus) || "8".equals(topicStatus)) {
                qunliaoLL.setVisibility(View.GONE);
                qunliao.setVisibility(View.GONE);
            } else {
                qunliaoLL.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(dataBean.getData().getTopicReserved2())) {
                    chatId = dataBean.getData().getTopicReserved2();
                    qunliaoSV.toggleSwitch(true);
                    qunliao.setVisibility(View.VISIBLE);
                } else {
                    qunliaoSV.toggleSwitch(false);
                    qunliao.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * A failed load closes the wait dialog, shows the message and closes the whole screen, since
     * the form can't work without the detail.
     */
    @Override
    public void detailFail(String msg) {
        WaitDialog.dismiss(500);
        ToastUtils.showToastInCenter(activity, msg);
        activity.finish();
    }

    /**
     * Handles results of saves and operations. With no pending action, or after a plain save, it
     * refreshes listeners through UpdataVertEvent and closes the screen. With a pending action, it
     * clears dotype and starts that operation, so the operation's own result closes the screen
     * through the first branch. For example, TIJIAO: the save returns, the submit starts, the
     * submit returns with dotype null, and the screen finishes.
     */
    @Override
    public void success(String data) {
        if (dotype == DOTYPE.BAOCUN || dotype == null) {
            WaitDialog.dismiss();
            ToastUtils.showToast(activity, data);
            EventBus.getDefault().post(new UpdataVertEvent());
            activity.finish();
        } else {
            if (dotype == DOTYPE.TIJIAO) {
                dotype = null;
                if ("1".equals(ReportDataUtil.getAudioByColumn())) {
                    // After a save, the column id sent with the submit comes from the current
                    // selection and falls back to an empty id when there is none.
                    operateApi.submitTopicToCensor(topicGuid, nifalanmuList == null || nifalanmuList.size() == 0 ? "" : nifalanmuList.get(0).getId());
                } else {
                    operateApi.submitTopicToCensor(topicGuid, "");
                }
            } else if (dotype == DOTYPE.ZHONGZHI) {
                dotype = null;
                operateApi.terminateTopic(topicGuid);
            } else if (dotype == DOTYPE.WANCHENG) {
                dotype = null;
                operateApi.finishTopic(topicGuid);
            } else if (dotype == DOTYPE.TONGGUO) {
                dotype = null;
                operateApi.censorPassTopic(topicGuid, inputStr);
            } else if (dotype == DOTYPE.TUIHUI) {
                dotype = null;
                operateApi.censorBackTopic(topicGuid, inputStr);
            }
        }
    }

    /**
     * Clearing the pending action keeps a later unrelated success from starting a stale operation.
     */
    @Override
    public void fail(String msg) {
        dotype = null;
        WaitDialog.dismiss();
        ToastUtils.showToast(activity, msg);
    }

    /**
     * The action to run once the current save succeeds. It is null when no save is in flight or
     * the save stands alone.
     */
    private DOTYPE dotype;

    public enum DOTYPE {
        BAOCUN, TIJIAO, ZHONGZHI, WANCHENG, TONGGUO, TUIHUI
    }

    /**
     * Validates the form in a fixed order (title, content, column) and stops at the first empty
     * one with a toast. It then sends the complete form as one COMMIT request, and the outcome
     * arrives in success or fail.
     */
    private void setSaveOrCommit(DOTYPE dotype) {
        // dotype is recorded only after validation passes, so a failed check leaves it unset.
        if (TextUtils.isEmpty(biaoti.getText().toString().trim())) {
            ToastUtils.showToastInCenter(activity, "请填写标题");
            return;
        }

        if (TextUtils.isEmpty(neirong.getText().toString().trim())) {
            ToastUtils.showToastInCenter(activity, "请填写内容");
            return;
        }

        if (nifalanmuList == null || nifalanmuList.size() == 0) {
            ToastUtils.showToastInCenter(activity, "请选择拟发栏目");
            return;
        }
        this.dotype = dotype;
        WaitDialog.show(activity, "加载中...");
        SaveOrCommitReportReq req = new SaveOrCommitReportReq();
        req.setIsDraft("COMMIT");
        req.setOrgCode(BizInfos.getOrgCode());
        req.setTopicGuid(topicGuid);
        req.setTopicTitle(biaoti.getText().toString().trim());
        req.setTopicContent(neirong.getText().toString().trim());
        // Every chosen column is sent, so a detail that loaded several columns keeps all of them
        // unless the picker replaced the list.
        ArrayList<SaveOrCommitReportReq.PreReportColumnBean> items1 = new ArrayList<>();
        for (MoldInfo mold : nifalanmuList) {
            SaveOrCommitReportReq.PreReportColumnBean bean = new SaveOrCommitReportReq.PreReportColumnBean();
            bean.setColumnId(mold.getId());
            bean.setColumnName(mold.getName());
            items1.add(bean);
        }
        req.setPreReportColumn(items1);
        req.setTopicNewsClass(topicNewsClass);
        // Without a chosen principal the request carries none, and without participants the
        // participant list is left unset.
        if (fuzerenMold != null) {
            SaveOrCommitReportReq.PrincipalsBean bean = new SaveOrCommitReportReq.PrincipalsBean();
            bean.setTuUserId(fuzerenMold.getId());
            bean.setTuUserName(fuzerenMold.getName());
            req.setPrincipals(bean);
        }
        if (canyurenList != null && canyurenList.size() != 0) {
            ArrayList<SaveOrCommitReportReq.ParticipantBean> items2 = new ArrayList<>();
            for (MoldInfo mold : canyurenList) {
                SaveOrCommitReportReq.ParticipantBean bean = new SaveOrCommitReportReq.ParticipantBean();
                bean.setTuUserId(mold.getId());
                bean.setTuUserName(mold.getName());
                items2.add(bean);
            }
            req.setParticipant(items2);
        }
        // The shared attachment list itself is passed, including the resources converted in
        // detailSuccess.
        req.setResources(items);
        // Each time field is sent as text together with a flag. An empty field sends an empty
        // string with its null flag set to true, and a filled field sends the value with the flag
        // false.
        req.setTopicHaptimeStart(kaishishijian.getText().toString().trim());
        if (!TextUtils.isEmpty(kaishishijian.getText().toString().trim())) {
            req.setIsSetHaptimeStartNull(false);
        } else {
            req.setIsSetHaptimeStartNull(true);
        }
        req.setTopicHaptimeEnd(jieshushijian.getText().toString().trim());
        if (!TextUtils.isEmpty(jieshushijian.getText().toString().trim())) {
            req.setIsSetHaptimeEndNull(false);
        } else {
            req.setIsSetHaptimeEndNull(true);
        }
        req.setTopicPlanReptime(nifashijian.getText().toString().trim());
        if (!TextUtils.isEmpty(nifashijian.getText().toString().trim())) {
            req.setIsSetPlanReptimeNull(false);
        } else {
            req.setIsSetPlanReptimeNull(true);
        }
        req.setTopicNewsSource(xiaoxilaiyuan.getText().toString().trim());
        req.setTopicImportant(topicImportant);
        req.setTopicLinkman(lianxiren.getText().toString().trim());
        req.setTopicHapplace(topicHapplace);
        req.setTopicLatitude(topicLatitude);
        req.setTopicLongitude(topicLongitude);
        req.setTopicTelephone(lianxifangshi.getText().toString().trim());
        req.setTopicPlanChannel(topicPlanChannel);
        req.setTopicSource(topicSource);
        // The creator fields are filled from the current user on every save, not from
        // topicCreatorId.
        req.setTopicCreatorId(BizInfos.getUserId());
        req.setTopicCreator(BizInfos.getUserName());
        req.setTopicType("1");
        req.setParentTopicGuid("");
        operateApi.saveOrCommit(req);
    }

    /**
     * Unregisters what onViewCreated registered; the guard tolerates an instance that was never
     * registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Refreshes only the attachments when the topic changes elsewhere. A separate DetailReportApi
     * with its own listener is used so that detailSuccess, with its edit-mode and badge logic,
     * does not run again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdataTopicEvent event) {
        new DetailReportApi(new DetailReportListener() {
            @Override
            public void detailSuccess(DetailReportInfo dataBean) {
                // With no resources in the response, items keeps its current contents, and
                // failures are ignored.
                if (dataBean != null && dataBean.getData() != null && dataBean.getData().getResources() != null && dataBean.getData().getResources().size() != 0) {
                    items.clear();
                    for (DetailReportInfo.DataBean.ResourcesBean bean : dataBean.getData().getResources()) {
                        SaveOrCommitReportReq.ResourcesBean resourcesBean = new SaveOrCommitReportReq.ResourcesBean();
                        resourcesBean.setTenantId(bean.getTenantId());
                        resourcesBean.setResourceGuid(bean.getResourceGuid());
                        resourcesBean.setTopicGuid(bean.getTopicGuid());
                        resourcesBean.setResourceTitle(bean.getResourceTitle());
                        resourcesBean.setResourceUrl(bean.getResourceUrl());
                        resourcesBean.setResourceSourcetype(bean.getResourceSourcetype());
                        resourcesBean.setAttachInfoList(bean.getAttachInfoList());
                        resourcesBean.setResourceCategory(bean.getResourceCategory());
                        resourcesBean.setResourceOutguid(bean.getResourceOutguid());
                        resourcesBean.setResourceCreatetime(bean.getResourceCreatetime());
                        resourcesBean.setUserInfo(bean.getUserInfo());
                        resourcesBean.setOperateStatus(bean.getOperateStatus());
                        items.add(resourcesBean);
                    }
                    fujian.setText(items.size() + "");
                }
            }

            @Override
            public void detailFail(String msg) {

            }
        }).getDetail(topicGuid);
    }

    /**
     * Answers the audit check requested for status "4" and closes the wait dialog that
     * detailSuccess left open for it.
     */
    @Override
    public void canAudit(boolean isCanAudit) {
        this.isCanAudit = isCanAudit;
        WaitDialog.dismiss();
    }
}
