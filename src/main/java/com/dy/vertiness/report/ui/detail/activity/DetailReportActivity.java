/*
 * Shows one news topic, loaded by the guid intent extra, and lets the user edit, save, commit,
 * withdraw, select, delete, restore or share it. onCreate binds the views in a read-only state and
 * asks DetailReportApi for the detail. detailSuccess fills the views and fields from the response,
 * then calls edit() when the deletion flag, status and privileges allow it; edit() attaches
 * listeners to the fields that may change. Picker screens answer through onActivityResult, which
 * stores the chosen ids in the topic* fields and shows their names. setSaveOrCommit later reads
 * those fields and the view text to build the request, and onDestroy asks the server to unlock the
 * topic.
 */
package com.dy.vertiness.report.ui.detail.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.alnelix.baidumap.seleclocation.activity.BDSelectLocationActivity;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.datepick.CustomDatePicker;
import com.alnelix.bizbase.view.dialogfragment.BottomMenu;
import com.alnelix.bizbase.view.dialogfragment.MessageDialog;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnBottomMenuItemClickListener;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener;
import com.alnelix.bizbase.view.switchview.SwitchView;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.event.UpdataVertEvent;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.basic.ui.multiple.activity.MultipleMoldActivity;
import com.dy.vertiness.basic.ui.single.activity.SingleMoldInfoActivity;
import com.dy.vertiness.basic.util.PopupWindowUtil;
import com.dy.vertiness.report.ui.annex.activity.ReportAnnexActivity;
import com.dy.vertiness.report.ui.create.activity.ReportEditActivity;
import com.dy.vertiness.report.ui.create.info.SaveOrCommitReportReq;
import com.dy.vertiness.report.ui.detail.api.DetailReportApi;
import com.dy.vertiness.report.ui.detail.api.ReportOperateApi;
import com.dy.vertiness.report.ui.detail.info.DetailReportInfo;
import com.dy.vertiness.report.ui.detail.listener.DetailReportListener;
import com.dy.vertiness.report.ui.xuanyong.activity.XuanyongReportActivity;
import com.dy.vertiness.report.util.ReportDataUtil;
import com.netease.nim.uikit.business.custommsg.DefaultCustomAttachment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * Every screen view and every popup item uses this activity as its click listener, so onClick
 * dispatches on view id. Detail results arrive in detailSuccess or detailFail, and operation
 * results arrive in success or fail, through the implemented listener interfaces.
 */
public class DetailReportActivity extends BaseActivity implements BasicListener, View.OnClickListener, DetailReportListener {
    public static final String ADDRESS = "address";
    /**
     * Intent extra key for the topic guid: onCreate reads it to load the detail, and the same key
     * passes the guid on to the selection screen.
     */
    public static final String GUID = "guid";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    /**
     * Request codes for startActivityForResult; onActivityResult identifies the returning screen
     * by comparing requestCode with these constants, together with RESULT_OK.
     */
    private static final int NIBAOLANMU_CODE = 0x6F;
    private static final int NEWCLASS_CODE = 0xDE;
    private static final int SOURCE_CODE = 0x14D;
    private static final int BDMAP_CODE = 0x29A;
    private static final int ANNEX_CODE = 0x22B;
    private static final int QUDAO_CODE = 0x1BC;
    private static final int XUANYONG_CODE = 0x378;
    private static final int NEIRONG_CODE = 0x378;
    private static final int SHARE_CODE = 0x309;

    /**
     * Views bound in onCreate; edit() later adds listeners, hints and arrows to those the user's
     * privileges allow changing.
     */
    ImageView back;
    TextView checkall;
    TextView baotilaiyuan;
    EditText biaoti;
    EditText neirong;
    TextView dizhi;
    ImageView dizhi_cha;
    TextView fabuqudao;
    TextView fujian;
    TextView baotiren;
    TextView nibaolanmu;
    TextView nifashijian;
    TextView jieshushijian;
    TextView kaishishijian;
    EditText xiaoxilaiyuan;
    EditText lianxiren;
    EditText lianxifangshi;
    TextView xinwenleibie;
    SwitchView zhengliSV;
    RadioGroup zhongyaoxing;
    TextView zhuangtai;
    LinearLayout bottom;
    RelativeLayout gengduo;
    ImageView more;
    ImageView iv_gengduo;
    LinearLayout zhengliLL;

    /**
     * Right arrow shared as the trailing compound drawable of every field that edit() makes
     * tappable; its bounds are set once in onCreate.
     */
    private Drawable arrowright;
    /**
     * Start and end times as "yyyy-MM-dd HH:mm" strings, set from the detail and from the pickers.
     * timeFit compares them, so a new start must come before the stored end and a new end after
     * the stored start; either may still be null.
     */
    private String starTime;
    private String endTime;
    /**
     * items holds the attachments currently kept: converted from the detail response, then
     * replaced by each result from the annex screen. deletes gathers attachments removed there,
     * across visits, and setSaveOrCommit sends both lists in one resources list.
     */
    private ArrayList<SaveOrCommitReportReq.ResourcesBean> items = new ArrayList<>();
    private ArrayList<SaveOrCommitReportReq.ResourcesBean> deletes = new ArrayList<>();
    private NestedScrollView nestedScrollView;
    /**
     * Title and content as loaded; onBackPressed compares the current text with these to decide
     * whether to ask before leaving.
     */
    private String biaotiStr;
    private String neirongStr;
    /**
     * Server ids and values taken from the detail and updated by the pickers; setSaveOrCommit
     * sends these ids, not the names shown in the views. They start as empty strings, and
     * detailSuccess turns nulls from the response into empty strings.
     */
    private String topicCreateTime = "";
    private String topicImportant = "";        //重要性
    private String topicLatitude = "";     //纬度
    private String topicLongitude = "";      //经度
    private String topicHapplace = "";     //地点
    private String topicGuid = "";           //报题guid
    private String topicStatus = "";           //状态
    private String topicNewsSource = "";    //消息来源
    private String topicPlanChannel = "";      //发布渠道
    private String topicNewsClass = "";      //新闻类别
    private String topicSource = "";            //报题来源
    private String columnName = "";            //拟报栏目名称
    private String columnId = "";            //拟报栏目id
    /**
     * Set true only by edit() and never set back to false. It decides whether the annex and
     * content screens allow editing, which popup items appear, whether a commit sends the whole
     * form, and whether back asks before leaving.
     */
    private String topicIsdelete = "";//  "1"表示已删除，再次删除为彻底删除
    private boolean isEdit;
    /**
     * The menu most recently opened by showPopu; onClick dismisses it first, so tapping any item
     * also closes the menu.
     */
    private PopupWindow popupWindow;

    ReportOperateApi operateApi;
    private DetailReportApi detailReportApi;
    DetailReportActivity activity;

    private TextView tvStatu;
    private ImageView ivStatu;
    /**
     * Detail data kept for creator and column checks; showPopu does nothing while it is null, that
     * is, before the detail arrives.
     */
    private DetailReportInfo.DataBean dataBean;
    private LinearLayout statuLL;

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_report_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Kept so the anonymous callbacks below can reach the activity, because inside them this
        // refers to the listener object.
        activity = this;
        // Both APIs receive this activity, and their results return through the callback methods
        // of this class.
        operateApi = new ReportOperateApi(this);
        detailReportApi = new DetailReportApi(this);

        arrowright = getResources().getDrawable(R.drawable.v_arrowright);
        // 必须设置图片大小，否则不显示
        arrowright.setBounds(0, 0, arrowright.getMinimumWidth(), arrowright.getMinimumHeight());

        back = findViewById(R.id.back);
        more = findViewById(R.id.more);
        zhuangtai = findViewById(R.id.zhuangtai);
        biaoti = findViewById(R.id.biaoti);
        neirong = findViewById(R.id.neirong);
        dizhi = findViewById(R.id.dizhi);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        dizhi_cha = findViewById(R.id.dizhi_cha);
        // The clear-address icon follows the address text only once isEdit is true; in read-only
        // mode a text change leaves its visibility as it is.
        dizhi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isEdit) {
                    if (TextUtils.isEmpty(s)) {
                        dizhi_cha.setVisibility(View.GONE);
                    } else {
                        dizhi_cha.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        fujian = findViewById(R.id.fujian);
        baotiren = findViewById(R.id.baotiren);
        nibaolanmu = findViewById(R.id.nibaolanmu);
        nifashijian = findViewById(R.id.nifashijian);
        ivStatu = findViewById(R.id.iv_statu);
        tvStatu = findViewById(R.id.tv_statu);
        statuLL = findViewById(R.id.statuLL);
        zhengliSV = findViewById(R.id.zhengliSV);
        // Read-only listener: toggleSwitch receives the current state, so a tap leaves the switch
        // unchanged. edit() replaces this listener with one that applies the requested state.
        zhengliSV.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                view.toggleSwitch(view.isOpened());
            }

            @Override
            public void toggleToOff(SwitchView view) {
                view.toggleSwitch(view.isOpened());
            }
        });
        iv_gengduo = findViewById(R.id.iv_gengduo);
        zhengliLL = findViewById(R.id.zhengliLL);
        // The tidy row appears only when the shared setting equals "1"; null or any other value
        // hides it.
        if (ReportDataUtil.getTidy() != null && ReportDataUtil.getTidy().equals("1")) {
            zhengliLL.setVisibility(View.VISIBLE);
        } else {
            zhengliLL.setVisibility(View.GONE);
        }
        gengduo = findViewById(R.id.gengduo);
        zhongyaoxing = findViewById(R.id.zhongyaoxing);
        // The importance radios start disabled; edit() enables them only when the user holds
        // PID_NEWSCOMMANDv2_EDITADDITION.
        for (int i = 0; i < zhongyaoxing.getChildCount(); i++) {
            zhongyaoxing.getChildAt(i).setEnabled(false);
        }
        // Maps the checked radio to an importance id by name in ReportDataUtil.getImportant():
        // radio2, radio3 and radio4 look for "低", "中" and "高". radio1 clears the value. If no name
        // matches, or the list is empty, topicImportant keeps its previous value. The check()
        // calls in detailSuccess also run this listener.
        zhongyaoxing.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio1) {         //请选择
                    topicImportant = "";
                } else {
                    if (ReportDataUtil.getImportant() != null && ReportDataUtil.getImportant().size() != 0) {
                        for (MoldInfo moldInfo : ReportDataUtil.getImportant()) {
                            if (checkedId == R.id.radio2 && "低".equals(moldInfo.getName())) {
                                topicImportant = moldInfo.getId();
                                break;
                            } else if (checkedId == R.id.radio3 && "中".equals(moldInfo.getName())) {
                                topicImportant = moldInfo.getId();
                                break;
                            } else if (checkedId == R.id.radio4 && "高".equals(moldInfo.getName())) {
                                topicImportant = moldInfo.getId();
                                break;
                            }
                        }
                    }
                }
            }
        });
        xinwenleibie = findViewById(R.id.xinwenleibie);
        kaishishijian = findViewById(R.id.kaishishijian);
        jieshushijian = findViewById(R.id.jieshushijian);
        lianxiren = findViewById(R.id.lianxiren);
        lianxifangshi = findViewById(R.id.lianxifangshi);
        baotilaiyuan = findViewById(R.id.baotilaiyuan);
        xiaoxilaiyuan = findViewById(R.id.xiaoxilaiyuan);
        fabuqudao = findViewById(R.id.fabuqudao);
        bottom = findViewById(R.id.bottom);
        checkall = findViewById(R.id.checkall);

        back.setOnClickListener(this);
        gengduo.setOnClickListener(this);
        more.setOnClickListener(this);
        fujian.setOnClickListener(this);
        checkall.setOnClickListener(this);
        // Content changes decide whether the view-all link is shown.
        neirong.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // 布局更新后再读取高度
                neirong.post(new Runnable() {
                    @Override
                    public void run() {
                        // The link appears only when the content view has grown past its minimum
                        // height. The check is posted because, right after a text change, the view
                        // has not yet been measured again, so getHeight would still report the old
                        // size.
                        if (neirong.getHeight() > neirong.getMinHeight()) {
                            checkall.setVisibility(View.VISIBLE);

                        } else {
                            checkall.setVisibility(View.GONE);

                        }
                    }
                });
            }
        });

        // The detail is requested only when the guid is non-empty; otherwise nothing loads, no
        // wait dialog appears and dataBean stays null.
        if (getIntent() != null) {
            String guid = getIntent().getStringExtra(GUID);
            if (!TextUtils.isEmpty(guid)) {
                WaitDialog.show(this, "加载详情...");
                detailReportApi.getDetail(guid);
            }
        }
    }

    @Override
    public void detailSuccess(DetailReportInfo detailReportInfo) {
        WaitDialog.dismiss(500);


        if (detailReportInfo != null && detailReportInfo.getData() != null) {

            dataBean = detailReportInfo.getData();
            //附件
            List<DetailReportInfo.DataBean.ResourcesBean> resources = detailReportInfo.getData().getResources();
            // Response attachments are copied field by field into the request bean type, because
            // items is handed to the annex screen and sent back as-is by setSaveOrCommit.
            if (resources != null && detailReportInfo.getData().getResources().size() != 0) {
                for (DetailReportInfo.DataBean.ResourcesBean resourcesBean : detailReportInfo.getData().getResources()) {
                    SaveOrCommitReportReq.ResourcesBean resourcesBean1 = new SaveOrCommitReportReq.ResourcesBean();
                    resourcesBean1.setTenantId(resourcesBean.getTenantId());
                    resourcesBean1.setResourceGuid(resourcesBean.getResourceGuid());
                    resourcesBean1.setTopicGuid(resourcesBean.getTopicGuid());
                    resourcesBean1.setResourceTitle(resourcesBean.getResourceTitle());
                    resourcesBean1.setResourceUrl(resourcesBean.getResourceUrl());
                    resourcesBean1.setResourceSourcetype(resourcesBean.getResourceSourcetype());
                    resourcesBean1.setAttachInfoList(resourcesBean.getAttachInfoList());
                    resourcesBean1.setResourceCategory(resourcesBean.getResourceCategory());
                    resourcesBean1.setResourceOutguid(resourcesBean.getResourceOutguid());
                    resourcesBean1.setResourceCreatetime(resourcesBean.getResourceCreatetime());
                    resourcesBean1.setUserInfo(resourcesBean.getUserInfo());
                    resourcesBean1.setOperateStatus(resourcesBean.getOperateStatus());
                    items.add(resourcesBean1);
                }
                // fujian shows the attachment count as text; when there are no attachments it
                // keeps its layout text or hint.
                fujian.setText(items.size() + "");
            }
            if (dataBean.getTopicCreateTime() != null) {
                topicCreateTime = dataBean.getTopicCreateTime();
            }

            // Only "1" counts as tidy; null and any other value close the switch.
            if (dataBean.getIsTidy() != null && dataBean.getIsTidy().equals("1")) {
                zhengliSV.setOpened(true);
            } else {
                zhengliSV.setOpened(false);
            }

            lianxifangshi.setText(detailReportInfo.getData().getTopicTelephone() != null ? detailReportInfo.getData().getTopicTelephone() : "");

            //重要性
            if (!TextUtils.isEmpty(detailReportInfo.getData().getTopicImportant())) {
                topicImportant = detailReportInfo.getData().getTopicImportant();
                if (ReportDataUtil.getImportant() != null && ReportDataUtil.getImportant().size() != 0) {
                    for (MoldInfo moldInfo : ReportDataUtil.getImportant()) {
                        if (moldInfo.getId().equals(topicImportant)) {
                            if ("低".equals(moldInfo.getName())) {
                                zhongyaoxing.check(zhongyaoxing.getChildAt(1).getId());
                            } else if ("中".equals(moldInfo.getName())) {
                                zhongyaoxing.check(zhongyaoxing.getChildAt(2).getId());
                            } else if ("高".equals(moldInfo.getName())) {
                                zhongyaoxing.check(zhongyaoxing.getChildAt(3).getId());
                            }
                            break;
                        }
                    }
                }

            } else {
                zhongyaoxing.check(zhongyaoxing.getChildAt(0).getId());
            }

            //报题人
            baotiren.setText(detailReportInfo.getData().getTopicCreator() != null ? detailReportInfo.getData().getTopicCreator() : "");

            //经纬度
            topicLatitude = detailReportInfo.getData().getTopicLatitude() != null ? detailReportInfo.getData().getTopicLatitude() : "";

            topicLongitude = detailReportInfo.getData().getTopicLongitude() != null ? detailReportInfo.getData().getTopicLongitude() : "";

            topicHapplace = detailReportInfo.getData().getTopicHapplace() != null ? detailReportInfo.getData().getTopicHapplace() : "";

            dizhi.setText(topicHapplace);

            //标题
            biaotiStr = detailReportInfo.getData().getTopicTitle() != null ? detailReportInfo.getData().getTopicTitle() : "";
            biaoti.setText(biaotiStr);

            //内容
            neirongStr = detailReportInfo.getData().getTopicContent() != null ? detailReportInfo.getData().getTopicContent() : "";
            neirong.setText(neirongStr);

            //报题的guid
            topicGuid = detailReportInfo.getData().getTopicGuid() != null ? detailReportInfo.getData().getTopicGuid() : "";

            topicStatus = detailReportInfo.getData().getTopicStatus() != null ? detailReportInfo.getData().getTopicStatus() : "";
            //报题状态
            if ("0".equals(topicStatus)) {
                statuLL.setBackgroundResource(R.color.color_topic0_bg);
                ivStatu.setImageResource(R.drawable.v_zhuangtai0);
                tvStatu.setText("当前状态：已选择");
            } else if ("1".equals(topicStatus)) {
                statuLL.setBackgroundResource(R.color.color_topic1_bg);
                ivStatu.setImageResource(R.drawable.v_zhuangtai1);
                tvStatu.setText("当前状态：已保存");
            } else if ("2".equals(topicStatus)) {
                statuLL.setBackgroundResource(R.color.color_topic2_bg);
                ivStatu.setImageResource(R.drawable.v_zhuangtai2);
                tvStatu.setText("当前状态：待选择");

            }

            //开始时间
            if (!TextUtils.isEmpty(detailReportInfo.getData().getTopicHaptimeStart())) {
                // Values longer than 16 characters are cut, so "yyyy-MM-dd HH:mm:ss" (19
                // characters) becomes "yyyy-MM-dd HH:mm". That is the format the pickers produce
                // and timeFit parses; shorter values are kept whole.
                starTime = detailReportInfo.getData().getTopicHaptimeStart().length() > 16 ? detailReportInfo.getData().getTopicHaptimeStart().substring(0, 16) : detailReportInfo.getData().getTopicHaptimeStart();
                kaishishijian.setText(starTime);
            }


            //结束时间
            if (!TextUtils.isEmpty(detailReportInfo.getData().getTopicHaptimeEnd())) {
                endTime = detailReportInfo.getData().getTopicHaptimeEnd().length() > 16 ? detailReportInfo.getData().getTopicHaptimeEnd().substring(0, 16) : detailReportInfo.getData().getTopicHaptimeEnd();
                jieshushijian.setText(endTime);
            }


            //拟发时间
            if (!TextUtils.isEmpty(detailReportInfo.getData().getTopicPlanReptime())) {
                nifashijian.setText(detailReportInfo.getData().getTopicPlanReptime().length() > 16 ? detailReportInfo.getData().getTopicPlanReptime().substring(0, 16) : detailReportInfo.getData().getTopicPlanReptime());
            }


            //消息来源
            topicNewsSource = detailReportInfo.getData().getTopicNewsSource() != null ? detailReportInfo.getData().getTopicNewsSource() : "";
            xiaoxilaiyuan.setText(topicNewsSource);

            //发布渠道
            if (!TextUtils.isEmpty(detailReportInfo.getData().getTopicPlanChannel())) {
                topicPlanChannel = detailReportInfo.getData().getTopicPlanChannel();
                ArrayList<MoldInfo> planchannel = (ArrayList<MoldInfo>) ReportDataUtil.getPlanchannel();
                if (!TextUtils.isEmpty(topicPlanChannel) && planchannel != null && planchannel.size() != 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    String[] split = topicPlanChannel.split(",");
                    for (int i = 0; i < split.length; i++) {
                        for (MoldInfo moldInfo : planchannel) {
                            if (split[i].equals(moldInfo.getId())) {
                                stringBuilder.append(stringBuilder.length() == 0 ? "" : ",").append(moldInfo.getName());
                                break;
                            }
                        }
                    }
                    fabuqudao.setText(stringBuilder.toString());
                }
            }

            // News class and topic source each show the name of the first list entry whose id
            // matches; with no match the id stays in its field and the view keeps its layout text.
            if (!TextUtils.isEmpty(detailReportInfo.getData().getTopicNewsClass())) {
                topicNewsClass = detailReportInfo.getData().getTopicNewsClass();
                if (ReportDataUtil.getNewClass() != null && ReportDataUtil.getNewClass().size() != 0) {
                    for (MoldInfo moldInfo : ReportDataUtil.getNewClass()) {
                        if (moldInfo.getId().equals(topicNewsClass)) {
                            xinwenleibie.setText(moldInfo.getName());
                            break;
                        }
                    }
                }
            }

            if (!TextUtils.isEmpty(detailReportInfo.getData().getTopicSource())) {
                topicSource = detailReportInfo.getData().getTopicSource();
                if (ReportDataUtil.getSource() != null && ReportDataUtil.getSource().size() != 0) {
                    for (MoldInfo moldInfo : ReportDataUtil.getSource()) {
                        if (moldInfo.getId().equals(topicSource)) {
                            baotilaiyuan.setText(moldInfo.getName());
                            break;
                        }
                    }
                }
            }

            // The preset column's id and name are stored separately: the id is required for a
            // commit, and the name goes into the request and the share attachment.
            if (detailReportInfo.getData().getPrePushColumn() != null) {
                columnName = detailReportInfo.getData().getPrePushColumn().getColumnName() != null ? detailReportInfo.getData().getPrePushColumn().getColumnName() : "";

                columnId = detailReportInfo.getData().getPrePushColumn().getColumnId() != null ? detailReportInfo.getData().getPrePushColumn().getColumnId() : "";

                nibaolanmu.setText(columnName);

            }

            lianxiren.setText(detailReportInfo.getData().getTopicLinkman() != null ? detailReportInfo.getData().getTopicLinkman() : "");


            topicIsdelete = detailReportInfo.getData().getTopicIsdelete() != null ? detailReportInfo.getData().getTopicIsdelete() : "";
            // Topics flagged as deleted ("1") never enter edit mode. Topics with a status other
            // than "0", "1" or "2" stay read-only without any message.
            if (!"1".equals(topicIsdelete)) {
                // 已保存的报题只有创建者可编辑；待选择、已选择的报题需属于用户关注栏目且有未选用编辑权限
                if ("1".equals(topicStatus)) {
                    if (BizInfos.getUserId().equals(dataBean.getTopicCreatorId())) {
                        edit();
                    } else {
                        Snackbar.make(getWindow().getDecorView(), "该报题无法编辑", Snackbar.LENGTH_SHORT).show();
                    }
                } else if ("2".equals(topicStatus) || "0".equals(topicStatus)) {
                    // Collects the ids of the user's columns for the membership test below; the
                    // list stays empty when ReportDataUtil has none.
                    List<String> strings = new ArrayList<>();
                    if (ReportDataUtil.getUserColumn() != null && ReportDataUtil.getUserColumn().size() != 0) {
                        for (MoldInfo moldInfo : ReportDataUtil.getUserColumn()) {
                            strings.add(moldInfo.getId());
                        }
                    }
                    if (dataBean.getPrePushColumn() != null && dataBean.getPrePushColumn().getColumnId() != null) {
                        if (strings.contains(dataBean.getPrePushColumn().getColumnId()) && ReportDataUtil.getPrivileges().contains("PID_NEWSCOMMANDv2_EDITUNSELECTED")) {
                            edit();
                        } else {
                            Snackbar.make(getWindow().getDecorView(), "该报题无法编辑", Snackbar.LENGTH_SHORT).show();
                        }
                    } else {
                        // A pending or selected topic without a preset column enters edit mode
                        // with no privilege check.
                        edit();
                    }
                }
            }

        }
    }

    @Override
    public void detailFail(String msg) {
        WaitDialog.dismiss();
        ToastUtils.showToastInCenter(this, msg);
        finish();
    }

    /**
     * Returns true when the end is strictly after the start, both parsed as "yyyy-MM-dd HH:mm".
     * For a start at 10:00 and an end at 10:01 on the same day the difference is 60000 ms, so the
     * result is true; equal times give 0 and therefore false. If either value is empty, or parsing
     * throws (including the exception from requireNonNull), the method returns true and the pick
     * is accepted.
     */
    private static boolean timeFit(String startTime, String endTime) {
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                return Objects.requireNonNull(sdf.parse(endTime)).getTime() - Objects.requireNonNull(sdf.parse(startTime)).getTime() > 0;
            } catch (Throwable e) {
                //ignore
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (popupWindow != null && popupWindow.isShowing()) {
            //防止显示两个popupWindow
            popupWindow.dismiss();
        }
        int id = v.getId();
        if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.fenxiang) {

            // Builds a share attachment from the current title and content text, not the loaded
            // values, and starts the share screen by intent action. The status string becomes the
            // work type as an int, for example "2" becomes 2.
            DefaultCustomAttachment attachment = new DefaultCustomAttachment();

            attachment.setCustomType(1);
            attachment.setWorkId(topicGuid);
            attachment.setTitle(biaoti.getText().toString());
            attachment.setContent(neirong.getText().toString());
            attachment.setWorkBaseUrl(ReportDataUtil.getUrl());
            attachment.setWorkType(Integer.parseInt(topicStatus));
            attachment.setCloumn(columnName);
            attachment.setTime(topicCreateTime);

            Intent intent = new Intent();
            intent.setAction("multi.activity.ShareBaseActivity.action");
            intent.putExtra("attachment", attachment);
            startActivityForResult(intent, SHARE_CODE);
        } else if (id == R.id.gengduo) {
            // Toggles the extra-fields block. When it expands, scrolling to the bottom waits 500
            // ms so the newly visible block is laid out and the scroll reaches its real end.
            if (bottom.getVisibility() == View.GONE) {
                iv_gengduo.setImageResource(R.drawable.v_arrowtop);
                bottom.setVisibility(View.VISIBLE);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        nestedScrollView.fullScroll(View.FOCUS_DOWN);
                    }
                }, 500);
            } else {
                iv_gengduo.setImageResource(R.drawable.v_arrowbottom);
                bottom.setVisibility(View.GONE);
            }
        } else if (id == R.id.more) {
            showPopu();
        } else if (id == R.id.bianji) {
            edit();

        } else if (id == R.id.baocun) {
            if ("1".equals(topicStatus)) {      //报题状态：0已选择；1已保存；2待选择
                setSaveOrCommit("DRAFT");   //已保存报题点击保存是草稿；

            } else {
                setSaveOrCommit("COMMIT");      //待选择、已选择报题点击保存是提交；
            }

        } else if (id == R.id.tijiao) {
            setSaveOrCommit("COMMIT");
        } else if (id == R.id.chehui) {
            // Withdraw is sent at once, with no confirmation; success closes the screen.
            operateApi.withdrawTopic(topicGuid);
        } else if (id == R.id.xuanyong) {

            // The selection screen receives the topic guid and the creator, wrapped as a MoldInfo
            // holding the creator's id and name.
            MoldInfo moldInfo = new MoldInfo();
            moldInfo.setId(dataBean.getTopicCreatorId());
            moldInfo.setName(dataBean.getTopicCreator());

            startActivityForResult(new Intent(this, XuanyongReportActivity.class)
                    .putExtra(GUID, topicGuid)
                    .putExtra("moldInfo", moldInfo), XUANYONG_CODE);
        } else if (id == R.id.dizhi) {
            // The map picker opens at the current coordinates; empty strings are passed when no
            // location is set.
            BDSelectLocationActivity.startActivity(this, topicLatitude, topicLongitude, BDMAP_CODE);
        } else if (id == R.id.nibaolanmu) {

            // Marks the current column as checked in the shared list from ReportDataUtil before
            // opening the single picker. Only the matching entry is set here; no entry is
            // unchecked.
            ArrayList<MoldInfo> userColumn = (ArrayList<MoldInfo>) ReportDataUtil.getUserColumn();
            if (!TextUtils.isEmpty(columnId) && userColumn != null && userColumn.size() != 0) {
                for (MoldInfo moldInfo1 : userColumn) {
                    if (columnId.equals(moldInfo1.getId())) {
                        moldInfo1.setChecked(true);
                        break;
                    }
                }
            }

            startActivityForResult(new Intent(this, SingleMoldInfoActivity.class)
                    .putParcelableArrayListExtra("single_mold", userColumn)
                    .putExtra("title", "选择拟报栏目"), NIBAOLANMU_CODE);

        } else if (id == R.id.dizhi_cha) {
            // Clearing the address also empties the coordinates, so a later save sends neither
            // place nor location; the TextWatcher then hides the clear icon.
            dizhi.setText("");
            topicLongitude = "";//      经度
            topicLatitude = "";//      纬度
            topicHapplace = "";//       地点
        } else if (id == R.id.nifashijian) {
            // The planned time is only written to the view; setSaveOrCommit reads it back from the
            // view text, so no field holds it.
            CustomDatePicker.show(this, new CustomDatePicker.Callback() {
                @Override
                public void onTimeSelected(String timestamp) {
                    nifashijian.setText(timestamp);
                }
            }, "yyyy-MM-dd HH:mm");
        } else if (id == R.id.xinwenleibie) {

            ArrayList<MoldInfo> newClass = (ArrayList<MoldInfo>) ReportDataUtil.getNewClass();
            if (!TextUtils.isEmpty(topicNewsClass) && newClass != null && newClass.size() != 0) {
                for (MoldInfo moldInfo1 : newClass) {
                    if (moldInfo1.getId().equals(topicNewsClass)) {
                        moldInfo1.setChecked(true);
                        break;
                    }
                }
            }


            startActivityForResult(new Intent(this, SingleMoldInfoActivity.class)
                    .putParcelableArrayListExtra("single_mold", newClass)
                    .putExtra("title", "选择新闻类别"), NEWCLASS_CODE);

        } else if (id == R.id.kaishishijian) {
            CustomDatePicker.show(this, new CustomDatePicker.Callback() {
                @Override
                public void onTimeSelected(String timestamp) {

                    // The new start is checked against the stored end; a rejected pick keeps the
                    // old start in both the field and the view.
                    if (timeFit(timestamp, endTime)) {
                        starTime = timestamp;
                        kaishishijian.setText(timestamp);
                    } else {
                        ToastUtils.showToastInCenter(activity, "开始时间必须小于结束时间");

                    }
                }
            }, "yyyy-MM-dd HH:mm");
        } else if (id == R.id.jieshushijian) {
            CustomDatePicker.show(this, new CustomDatePicker.Callback() {
                @Override
                public void onTimeSelected(String timestamp) {


                    // The new end is checked against the stored start; a rejected pick keeps the
                    // old end in both the field and the view.
                    if (timeFit(starTime, timestamp)) {
                        endTime = timestamp;
                        jieshushijian.setText(timestamp);
                    } else {
                        ToastUtils.showToastInCenter(activity, "结束时间必须大于开始时间");

                    }

                }
            }, "yyyy-MM-dd HH:mm");

        } else if (id == R.id.baotilaiyuan) {
            ArrayList<MoldInfo> source = (ArrayList<MoldInfo>) ReportDataUtil.getSource();
            if (!TextUtils.isEmpty(topicSource) && source != null && source.size() != 0) {
                for (MoldInfo moldInfo1 : source) {
                    if (moldInfo1.getId().equals(topicSource)) {
                        moldInfo1.setChecked(true);
                        break;
                    }
                }
            }
            startActivityForResult(new Intent(this, SingleMoldInfoActivity.class)
                    .putParcelableArrayListExtra("single_mold", source)
                    .putExtra("title", "选择报题来源"), SOURCE_CODE);
        } else if (id == R.id.fabuqudao) {
            // Each comma-separated id in topicPlanChannel checks its list entry, so the multiple
            // picker opens with the current channels selected.
            ArrayList<MoldInfo> planchannel = (ArrayList<MoldInfo>) ReportDataUtil.getPlanchannel();
            if (!TextUtils.isEmpty(topicPlanChannel) && planchannel != null && planchannel.size() != 0) {
                for (String s : topicPlanChannel.split(",")) {
                    for (MoldInfo moldInfo1 : planchannel) {
                        if (s.equals(moldInfo1.getId())) {
                            moldInfo1.setChecked(true);
                            break;
                        }
                    }
                }
            }
            startActivityForResult(new Intent(this, MultipleMoldActivity.class)
                    .putParcelableArrayListExtra("multiple_mold", planchannel)
                    .putExtra("title", "选择发布渠道"), QUDAO_CODE);
        } else if (id == R.id.fujian) {
            // The annex screen receives the kept attachments and isEdit; it returns the new kept
            // list and any removed items, which onActivityResult applies.
            ReportAnnexActivity.startActivity(this, items, ANNEX_CODE, isEdit);
        } else if (id == R.id.shanchu) {
            // A topic already flagged as deleted ("1") is deleted permanently after a stronger
            // warning; any other topic is deleted logically after a plain confirmation.
            if ("1".equals(topicIsdelete)) {
                MessageDialog.show(activity, "提示", "彻底删除后无法恢复,确定删除?", "删除", "取消")
                        .setOkButton(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                                operateApi.reallyDeleteTopic(topicGuid);
                                return false;
                            }
                        })
                        .setButtonOrientation(LinearLayout.HORIZONTAL);
            } else {
                MessageDialog.show(activity, "提示", "是否删除这个报题?", "删除", "取消")
                        .setOkButton(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                                // 删除
                                operateApi.logicDeleteTopic(topicGuid);
                                return false;
                            }
                        })
                        .setButtonOrientation(LinearLayout.HORIZONTAL);
            }

        } else if (id == R.id.huifu) {
            //删除恢复
            MessageDialog.show(activity, "提示", "是否还原这个报题?", "还原", "取消")
                    .setOkButton(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                            operateApi.recoverDeleteTopic(topicGuid);
                            return false;
                        }
                    })
                    .setButtonOrientation(LinearLayout.HORIZONTAL);
        } else if (id == R.id.checkall) {
            // The full-content screen receives the edit flag under the key "eidt", the current
            // content, and the view-all label as its title; it returns content under "content".
            startActivityForResult(new Intent(this, ReportEditActivity.class)
                    .putExtra("eidt", isEdit)
                    .putExtra("content", neirong.getText().toString())
                    .putExtra("title", checkall.getText().toString()), NEIRONG_CODE);
        }
    }

    /**
     * isDraft is "DRAFT" or "COMMIT". A title is always required, and a commit also needs content
     * and a column. In read-only mode a commit sends only the guid through operateApi.commit. In
     * edit mode, or for a draft, the whole form is sent. Results come back through success or
     * fail.
     */
    private void setSaveOrCommit(String isDraft) {
        if (TextUtils.isEmpty(biaoti.getText().toString().trim())) {
            ToastUtils.showToastInCenter(this, "请填写标题");
            return;
        }
        //提交时内容和拟发栏目都必须填写
        if ("COMMIT".equals(isDraft)) {
            if (TextUtils.isEmpty(neirong.getText().toString().trim())) {
                ToastUtils.showToastInCenter(this, "请填写内容");
                return;
            }
            if (TextUtils.isEmpty(columnId)) {
                ToastUtils.showToastInCenter(this, "请选择拟发栏目");
                return;
            }
        }

        // The wait dialog is shown only after validation passes, so a failed check leaves no
        // dialog open.
        WaitDialog.show(this, "加载中...");

        if (!isEdit && "COMMIT".equals(isDraft)) {
            operateApi.commit(topicGuid);
        } else {
            SaveOrCommitReportReq saveOrCommitReportReq = new SaveOrCommitReportReq();
            saveOrCommitReportReq.setIsDraft(isDraft);
            saveOrCommitReportReq.setOrgCode(BizInfos.getOrgCode());

            SaveOrCommitReportReq.PrePushColumnBean prePushColumnBean = new SaveOrCommitReportReq.PrePushColumnBean();
            prePushColumnBean.setColumnId(columnId);
            prePushColumnBean.setColumnName(columnName);
            saveOrCommitReportReq.setPrePushColumn(prePushColumnBean);

            // Kept attachments come first, followed by every attachment removed in the annex
            // screen during this visit.
            ArrayList<SaveOrCommitReportReq.ResourcesBean> resourcesBeans = new ArrayList<>();

            if (items != null && items.size() != 0) {
                resourcesBeans.addAll(items);
            }
            if (deletes != null && deletes.size() != 0) {
                resourcesBeans.addAll(deletes);
            }
            saveOrCommitReportReq.setResources(resourcesBeans);

            saveOrCommitReportReq.setTopicContent(neirong.getText().toString().trim());//	报题内容
            saveOrCommitReportReq.setTopicHapplace(topicHapplace);//	事件地点
            saveOrCommitReportReq.setTopicLatitude(topicLatitude);//	纬度
            saveOrCommitReportReq.setTopicLongitude(topicLongitude);//	经度
            // Times are read from the view text, and an empty one also sets its matching null flag
            // to true. For example, an empty start time sends "" together with
            // isSetHaptimeStartNull true.
            saveOrCommitReportReq.setTopicHaptimeStart(kaishishijian.getText().toString().trim());//	发生时间开始
            if (zhengliSV.isOpened()) {
                saveOrCommitReportReq.setIsTidy("1");
            } else {
                saveOrCommitReportReq.setIsTidy("0");
            }
            if (!TextUtils.isEmpty(kaishishijian.getText().toString().trim())) {
                saveOrCommitReportReq.setIsSetHaptimeStartNull(false);
            } else {
                saveOrCommitReportReq.setIsSetHaptimeStartNull(true);
            }
            saveOrCommitReportReq.setTopicHaptimeEnd(jieshushijian.getText().toString().trim());//	发生时间结束
            if (!TextUtils.isEmpty(jieshushijian.getText().toString().trim())) {
                saveOrCommitReportReq.setIsSetHaptimeEndNull(false);
            } else {
                saveOrCommitReportReq.setIsSetHaptimeEndNull(true);
            }
            saveOrCommitReportReq.setTopicPlanReptime(nifashijian.getText().toString().trim());//	拟报时间
            if (!TextUtils.isEmpty(nifashijian.getText().toString().trim())) {
                saveOrCommitReportReq.setIsSetPlanReptimeNull(false);
            } else {
                saveOrCommitReportReq.setIsSetPlanReptimeNull(true);
            }
            // Values chosen in pickers (importance, class, channels, source) are sent as ids from
            // the fields; free-text values are sent trimmed from their views.
            saveOrCommitReportReq.setTopicImportant(topicImportant);//	重要性
            saveOrCommitReportReq.setTopicLinkman(lianxiren.getText().toString().trim());//	联系人
            saveOrCommitReportReq.setTopicTelephone(lianxifangshi.getText().toString().trim());//	联系人方式
            saveOrCommitReportReq.setTopicNewsClass(topicNewsClass);//	新闻类别
            saveOrCommitReportReq.setTopicNewsSource(xiaoxilaiyuan.getText().toString().trim());//	新闻来源
            saveOrCommitReportReq.setTopicPlanChannel(topicPlanChannel);//	预发渠道
            saveOrCommitReportReq.setTopicSource(topicSource);//	报题来源
            saveOrCommitReportReq.setTopicTitle(biaoti.getText().toString().trim());//	报题标题
            saveOrCommitReportReq.setTopicType("0");//	报题类型
            saveOrCommitReportReq.setTopicGuid(topicGuid);//	报题标识


            operateApi.saveOrCommit(saveOrCommitReportReq);
        }


    }

    /**
     * Builds the action menu afresh on each open. Item visibility depends on the deletion flag,
     * status, creator and privileges; items not set VISIBLE here keep the visibility the layout
     * gives them, except for the final save/edit override.
     */
    private void showPopu() {
        if (dataBean == null) {
            return;
        }
        View popumenu = View.inflate(this, R.layout.v_popumenu_report, null);
        TextView xuanyong = popumenu.findViewById(R.id.xuanyong);//选用
        TextView tijiao = popumenu.findViewById(R.id.tijiao);//提交
        TextView bianji = popumenu.findViewById(R.id.bianji);//编辑
        TextView chehui = popumenu.findViewById(R.id.chehui);//撤回
        TextView shnachu = popumenu.findViewById(R.id.shanchu);//删除
        TextView baocun = popumenu.findViewById(R.id.baocun);//保存
        TextView fenxiang = popumenu.findViewById(R.id.fenxiang);//分享
        TextView huifu = popumenu.findViewById(R.id.huifu);//恢复删除

        xuanyong.setOnClickListener(this);
        tijiao.setOnClickListener(this);
        bianji.setOnClickListener(this);
        chehui.setOnClickListener(this);
        shnachu.setOnClickListener(this);
        baocun.setOnClickListener(this);
        fenxiang.setOnClickListener(this);
        huifu.setOnClickListener(this);


        // 已删除的报题可以还原或彻底删除；其余按报题状态和权限显示按钮
        if ("1".equals(topicIsdelete)) {
            // A deleted topic offers permanent delete and restore.
            shnachu.setText("彻底删除");
            shnachu.setVisibility(View.VISIBLE);//删除
            huifu.setVisibility(View.VISIBLE);

        } else {
            // Ids of the user's columns, used only by the column checks further down.
            List<String> strings = new ArrayList<>();
            if (ReportDataUtil.getUserColumn() != null && ReportDataUtil.getUserColumn().size() != 0) {
                for (MoldInfo moldInfo : ReportDataUtil.getUserColumn()) {
                    strings.add(moldInfo.getId());
                }
            }

            // Saved topics: the creator gets share, delete and commit, plus save in edit mode or
            // edit otherwise; any other user gets only share.
            if ("1".equals(topicStatus)) {
                if (BizInfos.getUserId().equals(dataBean.getTopicCreatorId())) {
                    if (isEdit) {
                        baocun.setVisibility(View.VISIBLE);//保存
                        tijiao.setVisibility(View.VISIBLE);//提交
                        fenxiang.setVisibility(View.VISIBLE);//分享
                        shnachu.setVisibility(View.VISIBLE);//删除
                    } else {
                        fenxiang.setVisibility(View.VISIBLE);//分享
                        shnachu.setVisibility(View.VISIBLE);//删除
                        tijiao.setVisibility(View.VISIBLE);//提交
                        bianji.setVisibility(View.VISIBLE);//编辑
                    }
                } else {
                    fenxiang.setVisibility(View.VISIBLE);//分享
                }
            } else if ("2".equals(topicStatus)) {
                if (isEdit) {
                    baocun.setVisibility(View.VISIBLE);//保存
                    fenxiang.setVisibility(View.VISIBLE);//分享
                    if (BizInfos.getUserId().equals(dataBean.getTopicCreatorId())) {
                        chehui.setVisibility(View.VISIBLE);//撤回
                    }
                    if (ReportDataUtil.getPrivileges().contains("PID_NEWSCOMMANDv2_DELETEREPORT")) {
                        shnachu.setVisibility(View.VISIBLE);//删除
                    }
                    if (ReportDataUtil.getPrivileges().contains("PID_NEWSCOMMANDv2_SELECTBUTTON")) {
                        xuanyong.setVisibility(View.VISIBLE);//选用
                    }
                } else {
                    fenxiang.setVisibility(View.VISIBLE);//分享

                    if (dataBean.getPrePushColumn() != null && dataBean.getPrePushColumn().getColumnId() != null) {
                        if (strings.contains(dataBean.getPrePushColumn().getColumnId())) {
                            if (ReportDataUtil.getPrivileges().contains("PID_NEWSCOMMANDv2_EDITUNSELECTED")) {
                            }
                        }
                    }


                    if (BizInfos.getUserId().equals(dataBean.getTopicCreatorId())) {  //撤回 : 该报题为待选用状态，需要判断该报题是否由本人创建才有撤回权才可操作。
                        chehui.setVisibility(View.VISIBLE);//撤回
                    }

                    if (ReportDataUtil.getPrivileges().contains("PID_NEWSCOMMANDv2_DELETEREPORT")) {
                        shnachu.setVisibility(View.VISIBLE);//删除
                    }
                    if (ReportDataUtil.getPrivileges().contains("PID_NEWSCOMMANDv2_SELECTBUTTON")) {
                        xuanyong.setVisibility(View.VISIBLE);//选用
                    }
                }
            } else if ("0".equals(topicStatus)) {
                if (isEdit) {
                    baocun.setVisibility(View.VISIBLE);//保存
                    fenxiang.setVisibility(View.VISIBLE);//分享
                    if (ReportDataUtil.getPrivileges().contains("PID_NEWSCOMMANDv2_DELETEREPORT")) {
                        shnachu.setVisibility(View.VISIBLE);//删除
                    }
                    if (ReportDataUtil.getPrivileges().contains("PID_NEWSCOMMANDv2_SELECTBUTTON")) {
                        xuanyong.setVisibility(View.VISIBLE);//选用
                    }
                } else {
                    fenxiang.setVisibility(View.VISIBLE);//分享
                    if (dataBean.getPrePushColumn() != null && dataBean.getPrePushColumn().getColumnId() != null) {
                        if (strings.contains(dataBean.getPrePushColumn().getColumnId())) {
                            if (ReportDataUtil.getPrivileges().contains("PID_NEWSCOMMANDv2_EDITUNSELECTED")) {
                            }
                        }
                    }


                    if (ReportDataUtil.getPrivileges().contains("PID_NEWSCOMMANDv2_DELETEREPORT")) {
                        shnachu.setVisibility(View.VISIBLE);//删除
                    }
                    if (ReportDataUtil.getPrivileges().contains("PID_NEWSCOMMANDv2_SELECTBUTTON")) {
                        xuanyong.setVisibility(View.VISIBLE);//选用
                    }
                }
            }

        }
        // Runs last, so it overrides the branches above: edit mode always shows save and hides
        // edit, and read-only mode always hides save, even for a deleted topic.
        if (isEdit) {
            baocun.setVisibility(View.VISIBLE);//保存
            bianji.setVisibility(View.GONE);//编辑
        } else {
            baocun.setVisibility(View.GONE);//保存
        }


        // The returned window is kept so onClick can dismiss it.
        popupWindow = PopupWindowUtil.showPopuDown(this, popumenu, more);

    }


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
     * Switches to edit mode. Attachments, column and planned time always become editable.
     * Additional info, basic fields, and title with content each unlock only with their own
     * privilege. It can run from detailSuccess and from the popup's edit item, and each run sets
     * the same listeners again.
     */
    private void edit() {

        isEdit = true;
        //附件
        fujian.setHint("添加附件");
        //拟报栏目
        nibaolanmu.setHint("请选择拟发栏目");
        //拟发时间
        nifashijian.setHint("请选择拟报时间");


        // Column and planned-time taps are wired only here, so before edit() runs, tapping them
        // does nothing.
        nibaolanmu.setOnClickListener(this);
        nifashijian.setOnClickListener(this);

        fujian.setCompoundDrawables(null, null, arrowright, null);
        nibaolanmu.setCompoundDrawables(null, null, arrowright, null);
        nifashijian.setCompoundDrawables(null, null, arrowright, null);

        //编辑附加信息：地点、消息来源、联系人、联系方式、重要性、发布渠道、报题来源
        if (ReportDataUtil.getPrivileges().contains("PID_NEWSCOMMANDv2_EDITADDITION")) {


            // Address taps now open the map picker, and the clear icon gets its listener; the icon
            // is shown here because the TextWatcher reacts only to later changes.
            dizhi.setHint("添加地点");
            dizhi.setOnClickListener(this);
            dizhi_cha.setOnClickListener(this);
            xiaoxilaiyuan.setHint("填写消息来源");
            xiaoxilaiyuan.setEnabled(true);
            lianxiren.setHint("填写联系人");
            lianxifangshi.setHint("填写联系方式");
            lianxiren.setEnabled(true);
            lianxifangshi.setEnabled(true);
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
            // Without the privilege the clear icon stays hidden, so the address cannot be cleared.
            dizhi_cha.setVisibility(View.GONE);
        }
        //编辑基本信息：新闻类别和开始、结束时间
        if (ReportDataUtil.getPrivileges().contains("PID_NEWSCOMMANDv2_EDITBASIC")) {

            xinwenleibie.setOnClickListener(this);
            kaishishijian.setOnClickListener(this);
            jieshushijian.setOnClickListener(this);

            xinwenleibie.setCompoundDrawables(null, null, arrowright, null);
            kaishishijian.setCompoundDrawables(null, null, arrowright, null);
            jieshushijian.setCompoundDrawables(null, null, arrowright, null);

            xinwenleibie.setHint("请选择新闻类别");
            kaishishijian.setHint("请选择开始时间");
            jieshushijian.setHint("请选择结束时间");

        }
        if (ReportDataUtil.getPrivileges().contains("PID_NEWSCOMMANDv2_EDITTITLECONTENT")) {
            biaoti.setEnabled(true);
            // The content view becomes editable through focusability, while the title uses
            // setEnabled.
            neirong.setFocusable(true);
            neirong.setFocusableInTouchMode(true);
            biaoti.setHint("请输入标题");
            neirong.setHint("添加描述信息...");

        }


        // Replaces the read-only listener from onCreate, so taps now change the state that
        // setSaveOrCommit reads through isOpened.
        zhengliSV.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                view.toggleSwitch(true);

            }

            @Override
            public void toggleToOff(SwitchView view) {
                view.toggleSwitch(false);

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == NIBAOLANMU_CODE && resultCode == RESULT_OK && data != null) {


            MoldInfo moldInfo = data.getParcelableExtra("single_mold");
            // A null selection clears the column; the choice is also recorded through
            // ReportDataUtil.setRecordReportColumn.
            columnId = moldInfo != null ? moldInfo.getId() : "";
            columnName = moldInfo != null ? moldInfo.getName() : "";
            ReportDataUtil.setRecordReportColumn(moldInfo);
            nibaolanmu.setText(columnName);

        } else if (requestCode == NEWCLASS_CODE && resultCode == RESULT_OK && data != null) {


            MoldInfo moldInfo = data.getParcelableExtra("single_mold");
            topicNewsClass = moldInfo != null ? moldInfo.getId() : "";

            xinwenleibie.setText(moldInfo != null ? moldInfo.getName() : "");
        } else if (requestCode == SOURCE_CODE && resultCode == RESULT_OK && data != null) {

            MoldInfo moldInfo = data.getParcelableExtra("single_mold");

            topicSource = moldInfo != null ? moldInfo.getId() : "";

            baotilaiyuan.setText(moldInfo != null ? moldInfo.getName() : "");
        } else if (requestCode == QUDAO_CODE && resultCode == RESULT_OK && data != null) {
            // Builds comma-joined ids and names in list order: entries (1,A) and (3,C) give
            // topicPlanChannel "1,3" and the text "A,C". An empty or missing list clears both.
            ArrayList<MoldInfo> moldInfos = data.getParcelableArrayListExtra("multiple_mold");
            if (moldInfos != null && moldInfos.size() != 0) {
                StringBuilder id = new StringBuilder();
                StringBuilder name = new StringBuilder();
                for (int i = 0; i < moldInfos.size(); i++) {
                    id.append(moldInfos.get(i).getId()).append(i == moldInfos.size() - 1 ? "" : ",");
                    name.append(moldInfos.get(i).getName()).append(i == moldInfos.size() - 1 ? "" : ",");
                }
                topicPlanChannel = id.toString();
                fabuqudao.setText(name.toString());
            } else {
                topicPlanChannel = "";
                fabuqudao.setText("");
            }
        } else if (requestCode == ANNEX_CODE && resultCode == RESULT_OK && data != null) {
            // Removed attachments accumulate across visits to the annex screen, while items is
            // replaced by the returned list; an empty list blanks the count text.
            ArrayList<SaveOrCommitReportReq.ResourcesBean> deletes_l = data.getParcelableArrayListExtra("deletes");
            if (deletes_l != null && deletes_l.size() != 0) {
                deletes.addAll(deletes_l);

            }

            ArrayList<SaveOrCommitReportReq.ResourcesBean> items_l = data.getParcelableArrayListExtra("items");


            items.clear();
            if (items_l != null && items_l.size() != 0) {
                items.addAll(items_l);

                fujian.setText(items.size() + "");
            } else {
                fujian.setText("");
            }
        } else if (requestCode == BDMAP_CODE && resultCode == RESULT_OK && data != null) {
            // Place and coordinates change only for a POI that has a name; the coordinates are
            // stored as decimal strings.
            PoiInfo poi = data.getParcelableExtra("poi");
            if (poi != null && !TextUtils.isEmpty(poi.getName())) {
                topicHapplace = poi.getName();
                topicLatitude = poi.getLocation().latitude + "";
                topicLongitude = poi.getLocation().longitude + "";
                dizhi.setText(topicHapplace);
            }


        } else if (requestCode == SHARE_CODE && resultCode == RESULT_OK) {
            // The share screen's RESULT_OK needs no data; it only triggers the toast.
            ToastUtils.showToastInCenter(this, "分享成功");
        } else if (requestCode == NEIRONG_CODE && resultCode == RESULT_OK && data != null) {//编辑返回
            // Returned content replaces the content view, and the TextWatcher then re-evaluates
            // the view-all link.
            if (data.getStringExtra("content") != null) {
                neirong.setText(data.getStringExtra("content"));
            }
        } else if (requestCode == NEIRONG_CODE && resultCode == RESULT_OK) {
            // A RESULT_OK without data from this request code closes this screen as well.
            finish();
        }

    }

    @Override
    public void finish() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {

        // 退出时自动解锁报题
        operateApi.unlockTopicAuto(BizInfos.getUserName(), topicGuid);
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        if (isEdit && ((!biaoti.getText().toString().isEmpty()) || (!neirong.getText().toString().isEmpty()))) {
            // For example, if the loaded title is "A" and the content is unchanged, back finishes
            // directly; changing the title to "AB" shows the menu instead.
            if (!biaoti.getText().toString().equals(biaotiStr) || !neirong.getText().toString().equals(neirongStr)) {
                BottomMenu.show(activity, new String[]{"退出编辑"}, new OnBottomMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        if ("退出编辑".equals(text)) {
                            finish();
                        }
                    }
                });
            } else {
                finish();
            }
        } else {
            finish();
        }


    }
}
