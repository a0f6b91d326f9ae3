/*
 * Runs a form screen where the user fills in a topic report and submits it through TopicSaveApi as
 * a request marked "SELECT". onCreate binds the views, preselects columns from ReportDataUtil and,
 * when a GUID extra is present, loads an existing report with DetailReportApi. The detailSuccess
 * callback then fills the form from that report. Each picker is opened with startActivityForResult
 * under its own request code, and onActivityResult writes the chosen ids into fields and the names
 * into views. setSaveOrCommit reads those fields into one request; success may add a calendar
 * entry, posts UpdataVertEvent and finishes, and onDestroy asks ReportOperateApi to unlock
 * topicGuid.
 */
package com.dy.vertiness.report.ui.xuanyong.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.alnelix.baidumap.seleclocation.activity.BDSelectLocationActivity;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.datepick.CustomDatePicker;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.alnelix.bizbase.view.switchview.SwitchView;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.event.UpdataVertEvent;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.basic.ui.multiple.activity.MultipleMoldActivity;
import com.dy.vertiness.basic.ui.pinyin.activity.PinyinMoldActivity;
import com.dy.vertiness.basic.ui.single.activity.SingleMoldInfoActivity;
import com.dy.vertiness.report.ui.annex.activity.ReportAnnexActivity;
import com.dy.vertiness.report.ui.create.info.SaveOrCommitReportReq;
import com.dy.vertiness.report.ui.detail.api.DetailReportApi;
import com.dy.vertiness.report.ui.detail.api.ReportOperateApi;
import com.dy.vertiness.report.ui.detail.info.DetailReportInfo;
import com.dy.vertiness.report.ui.detail.listener.DetailReportListener;
import com.dy.vertiness.report.util.ReportDataUtil;
import com.dy.vertiness.topic.ui.detail.api.TopicCalendarApi;
import com.dy.vertiness.topic.ui.detail.api.TopicSaveApi;
import com.dy.vertiness.topic.ui.detail.info.TopicCalendarReq;
import com.dy.vertiness.topic.ui.detail.listener.TopicSaveListener;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the listener for three things: view clicks (onClick), loading the detail
 * (detailSuccess/detailFail) and saving (success/fail). Form state is split between the view texts
 * and the private String fields below, and both are read when the request is built.
 */
public class XuanyongReportActivity extends BaseActivity implements TopicSaveListener, View.OnClickListener, DetailReportListener {

    /**
     * Request codes for startActivityForResult; onActivityResult dispatches on them through one
     * if/else chain, so every value must stay distinct from the others.
     */
    private static final int FUZEREN_CODE = 777;
    private static final int CANYUREN_CODE = 888;
    private static final int CALENDAR_CODE = 999;
    private static final int NIFALANMU_CODE = 111;
    private static final int NEWCLASS_CODE = 222;
    private static final int SOURCE_CODE = 333;
    private static final int QUDAO_CODE = 444;
    private static final int ANNEX_CODE = 555;
    private static final int BDMAP_CODE = 666;

    TopicSaveApi mSaveApi;
    /**
     * Holds this activity so the anonymous date-picker callbacks can pass a Context to ToastUtils.
     */
    XuanyongReportActivity activity;
    /**
     * Its result comes back through detailSuccess or detailFail on this activity, which is passed
     * to the constructor as the listener.
     */
    private DetailReportApi detailReportApi;

    ImageView back;
    EditText biaoti, neirong;
    LinearLayout bottom;
    RadioGroup zhongyaoxing;
    SwitchView qunliaoSV;
    ImageView iv_gengduo;
    ImageView dizhi_cha;

    TextView nifalanmu, fuzeren, canyuren, dizhi, kaishishijian, jieshushijian, nifashijian, xinwenleibie, baotilaiyuan, fabuqudao, fujian;
    EditText lianxiren, lianxifangshi, xiaoxilaiyuan;

    RelativeLayout gengduo;
    TextView confirm;

    private Drawable arrowright;
    /**
     * Participants picked for the report; null or empty means none, and in that case no
     * participant list is added to the request.
     */
    private ArrayList<MoldInfo> canyurenList;
    /**
     * Responsible person; may come from the "moldInfo" intent extra or from the single-choice
     * picker, and null means no principal is sent.
     */
    private MoldInfo fuzerenMold;
    /**
     * Chosen columns; setSaveOrCommit refuses to submit while this is null or empty.
     */
    private ArrayList<MoldInfo> nifalanmuList;

    public static final String GUID = "guid";
    /**
     * Attachments currently on the report; the annex screen replaces the whole list each time it
     * returns.
     */
    private ArrayList<SaveOrCommitReportReq.ResourcesBean> items = new ArrayList<>();
    /**
     * Attachments removed on the annex screen; this list only grows, and its entries are sent
     * after items in the resources list.
     */
    private ArrayList<SaveOrCommitReportReq.ResourcesBean> deletes = new ArrayList<>();

    /**
     * Empty string stands for the first radio button; otherwise it holds an id taken from
     * ReportDataUtil.getImportant().
     */
    private String topicImportant = "";//报题紧急程度
    private String topicLatitude = "";//报题纬度
    private String topicLongitude = "";//报题经度
    private String topicHapplace = "";//发生地址
    /**
     * Both times stay null until loaded or picked; timeFit treats a null or empty time as always
     * fitting.
     */
    private String endTime;//结束时间
    private String starTime;//开始时间
    /**
     * Set at onCreate to the current minute; setSaveOrCommit sends this field rather than only the
     * view text.
     */
    private String topicPlanReptime = "";//拟发时间

    /**
     * Filled only by detailSuccess; it is sent as parentTopicGuid and passed to the unlock call in
     * onDestroy, so it stays "" when no report was loaded.
     */
    private String topicGuid = "";
    private String topicStatus = "";
    private String topicNewsSource = "";
    private String topicPlanChannel = "";
    private String topicNewsClass = "";
    private String topicSource = "";
    private String columnName = "";
    private String columnId = "";
    /**
     * Copied from the loaded report in detailSuccess.
     */
    private String topicIsdelete = "";
    private LinearLayout rcLL;//日程
    private SwitchView rcSV;//日程
    private LinearLayout rcItem;
    private TextView rcName;//日程名称
    private TextView rcAddress;//日程地址
    private TextView rcTime;//日程时间
    /**
     * Raw JSON returned by the calendar screen; it is sent back in the "reqJson" extra so that
     * reopening the screen resumes the same entry.
     */
    private String scReqJson;//日程json原数据
    /**
     * Remind values and participants returned with the JSON; all three are cleared when the
     * schedule switch is turned off.
     */
    private ArrayList<Integer> scRemindList;//提醒
    private ArrayList<MoldInfo> scCanyurenList;

    @Override
    protected int setLayoutId() {
        // Layout handed to BaseActivity, which is expected to inflate it before the findViewById
        // calls in onCreate.
        return R.layout.v_activity_report_xuanyong;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        mSaveApi = new TopicSaveApi(this);
        detailReportApi = new DetailReportApi(this);

        arrowright = getResources().getDrawable(R.drawable.v_arrowright);
        //这一步必须要做,否则不会显示.
        arrowright.setBounds(0, 0, arrowright.getMinimumWidth(), arrowright.getMinimumHeight());

        back = findViewById(R.id.back);
        rcLL = findViewById(R.id.rcLL);
        rcSV = findViewById(R.id.rcSV);
        rcItem = findViewById(R.id.rcItem);
        rcName = findViewById(R.id.rcName);
        rcAddress = findViewById(R.id.rcAddress);
        rcTime = findViewById(R.id.rcTime);
        // Both the switch and the schedule row go to the same onClick branch, which decides from
        // rcSV.isOpened() whether to open the calendar screen or reset.
        rcSV.setOnClickListener(this::onClick);
        rcItem.setOnClickListener(this::onClick);

        biaoti = findViewById(R.id.biaoti);
        neirong = findViewById(R.id.neirong);

        dizhi = findViewById(R.id.dizhi);
        dizhi_cha = findViewById(R.id.dizhi_cha);
        qunliaoSV = findViewById(R.id.qunliaoSV);

        //有地址时显示清除按钮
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

        fujian = findViewById(R.id.fujian);

        iv_gengduo = findViewById(R.id.iv_gengduo);

        nifalanmu = findViewById(R.id.nifalanmu);

        //获取已记录的拟发栏目
        List<MoldInfo> info = ReportDataUtil.getRecordTopicColumn();
        if (info != null && ReportDataUtil.getRecordTopicColumn().size() != 0
                && ReportDataUtil.getUserColumn() != null && ReportDataUtil.getUserColumn().size() != 0) {
            nifalanmuList = new ArrayList<>();
            for (MoldInfo moldInfo : (ArrayList<MoldInfo>) ReportDataUtil.getRecordTopicColumn()) {
                for (MoldInfo info1 : ReportDataUtil.getUserColumn()) {
                    if (TextUtils.equals(moldInfo.getId(), info1.getId())) {
                        nifalanmuList.add(moldInfo);
                        break;
                    }
                }
            }
            // Joins names with commas; the last index appends "" so there is no trailing comma,
            // for example "A,B".
            StringBuilder str = new StringBuilder();
            for (int i = 0; i < nifalanmuList.size(); i++) {
                str.append(nifalanmuList.get(i).getName());
                str.append(i == nifalanmuList.size() - 1 ? "" : ",");
            }
            nifalanmu.setText(str.toString());
        } else {
            //只有一个栏目的情况处理
            ArrayList<MoldInfo> columns = (ArrayList<MoldInfo>) ReportDataUtil.getUserColumn();
            if (columns != null && columns.size() == 1) {
                MoldInfo column = columns.get(0);
                nifalanmuList = new ArrayList<>();
                nifalanmuList.add(column);
                nifalanmu.setText(column != null ? column.getName() : "");
            }
        }

        fuzeren = findViewById(R.id.fuzeren);
        canyuren = findViewById(R.id.canyuren);

        gengduo = findViewById(R.id.gengduo);

        confirm = findViewById(R.id.confirm);

        //拟发时间
        nifashijian = findViewById(R.id.nifashijian);
        // Uses the same "yyyy-MM-dd HH:mm" pattern as the date pickers and timeFit, so default and
        // picked times have the same 16-character shape.
        String str = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        nifashijian.setText(topicPlanReptime = str);

        zhongyaoxing = findViewById(R.id.zhongyaoxing);
        zhongyaoxing.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button to an importance id by matching the names "低", "中" and
                // "高" in ReportDataUtil.getImportant(). If that list is empty or no name matches,
                // topicImportant keeps its previous value instead of being cleared.
                if (checkedId == R.id.radio1) {
                    topicImportant = "";
                } else if (ReportDataUtil.getImportant() != null && ReportDataUtil.getImportant().size() != 0) {
                    for (MoldInfo important : ReportDataUtil.getImportant()) {
                        //按所选按钮对应的重要性名称取id
                        if (checkedId == R.id.radio2 && "低".equals(important.getName())) {
                            topicImportant = important.getId();
                            break;
                        } else if (checkedId == R.id.radio3 && "中".equals(important.getName())) {
                            topicImportant = important.getId();
                            break;
                        } else if (checkedId == R.id.radio4 && "高".equals(important.getName())) {
                            topicImportant = important.getId();
                            break;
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

        back.setOnClickListener(this);
        gengduo.setOnClickListener(this);
        fujian.setOnClickListener(this);
        dizhi.setOnClickListener(this);
        dizhi_cha.setOnClickListener(this);
        nifalanmu.setOnClickListener(this);
        fuzeren.setOnClickListener(this);
        canyuren.setOnClickListener(this);
        nifashijian.setOnClickListener(this);
        xinwenleibie.setOnClickListener(this);
        kaishishijian.setOnClickListener(this);
        jieshushijian.setOnClickListener(this);
        baotilaiyuan.setOnClickListener(this);
        fabuqudao.setOnClickListener(this);
        confirm.setOnClickListener(this);

        // Two independent extras: a GUID starts an asynchronous detail load behind a wait dialog,
        // and a MoldInfo preselects the responsible person. detailSuccess never touches fuzeren,
        // so the preselection survives the load.
        if (getIntent() != null) {
            String guid = getIntent().getStringExtra(GUID);
            if (!TextUtils.isEmpty(guid)) {
                WaitDialog.show(this, "加载详情...");
                detailReportApi.getDetail(guid);
            }
            MoldInfo extra = getIntent().getParcelableExtra("moldInfo");
            if (extra != null) {
                fuzerenMold = extra;
                fuzeren.setText(extra.getName());
            }
        }

        // The schedule row starts hidden and becomes visible only when some module has type
        // "SmartCalendar"; the returns only end onCreate, which has no later steps.
        if (BizInfos.getModuleInfos() == null || BizInfos.getModuleInfos().size() == 0) return;
        for (BizInfos.ModuleInfo moduleInfo : BizInfos.getModuleInfos()) {
            if (TextUtils.equals("SmartCalendar", moduleInfo.getType())) {
                rcLL.setVisibility(View.VISIBLE);
                return;
            }
        }

    }

    @Override
    public void detailSuccess(DetailReportInfo data) {
        WaitDialog.dismiss();
        if (data == null || data.getData() == null) {
            return;
        }
        //附件
        if (data.getData().getResources() != null && data.getData().getResources().size() != 0) {
            // Each loaded attachment is copied into a request bean with operateStatus "NEW", so it
            // is sent back in that form when the report is saved.
            for (DetailReportInfo.DataBean.ResourcesBean item : data.getData().getResources()) {
                SaveOrCommitReportReq.ResourcesBean item1 = new SaveOrCommitReportReq.ResourcesBean();
                item1.setTenantId(item.getTenantId());
                item1.setResourceGuid(item.getResourceGuid());
                item1.setTopicGuid(item.getTopicGuid());
                item1.setResourceTitle(item.getResourceTitle());
                item1.setResourceUrl(item.getResourceUrl());
                item1.setResourceSourcetype(item.getResourceSourcetype());
                item1.setAttachInfoList(item.getAttachInfoList());
                item1.setResourceCategory(item.getResourceCategory());
                item1.setResourceOutguid(item.getResourceOutguid());
                item1.setResourceCreatetime(item.getResourceCreatetime());
                item1.setUserInfo(item.getUserInfo());
                item1.setOperateStatus("NEW");//提交类型 新建，原有，删除
                items.add(item1);
            }
            // The attachment row shows the count as its text, for example "3".
            fujian.setText(items.size() + "");
        }
        //联系方式
        lianxifangshi.setText(data.getData().getTopicTelephone() != null ? data.getData().getTopicTelephone() : "");

        //重要性
        if (!TextUtils.isEmpty(data.getData().getTopicImportant())) {
            // Checks the radio child at index 1, 2 or 3 by matching the name. check() fires the
            // listener set in onCreate, which looks the id up again by name. When the id is not in
            // the list no button is checked, but topicImportant still holds the loaded id.
            topicImportant = data.getData().getTopicImportant();
            if (ReportDataUtil.getImportant() != null && ReportDataUtil.getImportant().size() != 0) {
                for (MoldInfo important : ReportDataUtil.getImportant()) {
                    //按重要性名称选中对应按钮
                    if (important.getId().equals(topicImportant)) {
                        if ("低".equals(important.getName())) {
                            zhongyaoxing.check(zhongyaoxing.getChildAt(1).getId());
                        } else if ("中".equals(important.getName())) {
                            zhongyaoxing.check(zhongyaoxing.getChildAt(2).getId());
                        } else if ("高".equals(important.getName())) {
                            zhongyaoxing.check(zhongyaoxing.getChildAt(3).getId());
                        }
                        break;
                    }
                }
            }
        } else {
            // An empty loaded importance checks child 0, whose listener branch sets topicImportant
            // back to "".
            zhongyaoxing.check(zhongyaoxing.getChildAt(0).getId());
        }

        //经纬度
        topicLatitude = data.getData().getTopicLatitude() != null ? data.getData().getTopicLatitude() : "";
        topicLongitude = data.getData().getTopicLongitude() != null ? data.getData().getTopicLongitude() : "";

        //发生地址
        dizhi.setText(topicHapplace = data.getData().getTopicHapplace() != null ? data.getData().getTopicHapplace() : "");

        //标题
        biaoti.setText(data.getData().getTopicTitle() != null ? data.getData().getTopicTitle() : "");
        //内容
        neirong.setText(data.getData().getTopicContent() != null ? data.getData().getTopicContent() : "");

        topicGuid = data.getData().getTopicGuid() != null ? data.getData().getTopicGuid() : "";
        topicStatus = data.getData().getTopicStatus() != null ? data.getData().getTopicStatus() : "";

        if (!TextUtils.isEmpty(data.getData().getTopicHaptimeStart())) {
            // Keeps the first 16 characters, the length of "yyyy-MM-dd HH:mm", so a value with
            // seconds such as "yyyy-MM-dd HH:mm:ss" (19 characters) is cut to minutes, which
            // timeFit can parse.
            String str = data.getData().getTopicHaptimeStart().length() > 16 ? data.getData().getTopicHaptimeStart().substring(0, 16) : data.getData().getTopicHaptimeStart();
            starTime = str;
            kaishishijian.setText(str);
        }
        if (!TextUtils.isEmpty(data.getData().getTopicHaptimeEnd())) {
            String str = data.getData().getTopicHaptimeEnd().length() > 16 ? data.getData().getTopicHaptimeEnd().substring(0, 16) : data.getData().getTopicHaptimeEnd();
            endTime = str;
            jieshushijian.setText(str);
        }
        if (!TextUtils.isEmpty(data.getData().getTopicPlanReptime())) {
            // The same cut is applied twice: once into the field, which setSaveOrCommit sends, and
            // once into the view below.
            topicPlanReptime = data.getData().getTopicPlanReptime().length() > 16 ? data.getData().getTopicPlanReptime().substring(0, 16) : data.getData().getTopicPlanReptime();
        }
        //加载数据时时间的回显
        if (!TextUtils.isEmpty(data.getData().getTopicPlanReptime())) {
            nifashijian.setText(data.getData().getTopicPlanReptime().length() > 16 ? data.getData().getTopicPlanReptime().substring(0, 16) : data.getData().getTopicPlanReptime());
        }

        //消息来源
        xiaoxilaiyuan.setText(topicNewsSource = data.getData().getTopicNewsSource() != null ? data.getData().getTopicNewsSource() : "");

        //发布渠道
        if (!TextUtils.isEmpty(data.getData().getTopicPlanChannel())) {
            topicPlanChannel = data.getData().getTopicPlanChannel();
            ArrayList<MoldInfo> items = (ArrayList<MoldInfo>) ReportDataUtil.getPlanchannel();
            if (!TextUtils.isEmpty(topicPlanChannel) && items != null && items.size() != 0) {
                StringBuilder str = new StringBuilder();
                // The channel field holds comma-separated ids; each id is turned into its name in
                // stored order, and unknown ids are skipped. Example: "3,7" with only 7 known
                // shows just the name for 7, while topicPlanChannel still keeps "3,7".
                String[] split = topicPlanChannel.split(",");
                for (int i = 0; i < split.length; i++) {
                    for (MoldInfo item : items) {
                        if (split[i].equals(item.getId())) {
                            str.append(str.length() == 0 ? "" : ",").append(item.getName());
                            break;
                        }
                    }
                }
                fabuqudao.setText(str.toString());
            }
        }

        //报题的新闻类别
        if (!TextUtils.isEmpty(data.getData().getTopicNewsClass())) {
            // The id is kept even if no entry matches, in which case the view keeps its previous
            // text while the id is still submitted.
            topicNewsClass = data.getData().getTopicNewsClass();
            if (ReportDataUtil.getNewClass() != null && ReportDataUtil.getNewClass().size() != 0) {
                for (MoldInfo newClass : ReportDataUtil.getNewClass()) {
                    //根据保存的id回显
                    if (newClass.getId().equals(topicNewsClass)) {
                        xinwenleibie.setText(newClass.getName());
                        break;
                    }
                }
            }
        }

        //报题来源
        if (!TextUtils.isEmpty(data.getData().getTopicSource())) {
            topicSource = data.getData().getTopicSource();
            if (ReportDataUtil.getSource() != null && ReportDataUtil.getSource().size() != 0) {
                for (MoldInfo item : ReportDataUtil.getSource()) {
                    if (item.getId().equals(topicSource)) {
                        baotilaiyuan.setText(item.getName());
                        break;
                    }
                }
            }
        }

        //预推荐栏目
        if (data.getData().getPrePushColumn() != null) {
            // The pre-push column cannot be edited on this screen; it is only carried over into
            // the request in setSaveOrCommit.
            columnName = data.getData().getPrePushColumn().getColumnName() != null ? data.getData().getPrePushColumn().getColumnName() : "";
            columnId = data.getData().getPrePushColumn().getColumnId() != null ? data.getData().getPrePushColumn().getColumnId() : "";
        }
        //联系人
        lianxiren.setText(data.getData().getTopicLinkman() != null ? data.getData().getTopicLinkman() : "");
        topicIsdelete = data.getData().getTopicIsdelete() != null ? data.getData().getTopicIsdelete() : "";
    }

    @Override
    public void detailFail(String msg) {
        WaitDialog.dismiss();
        ToastUtils.showToastInCenter(this, msg);
        finish();
    }

    //后时间比前时间大为true；有时间为空或无法解析时也为true
    private static boolean timeFit(String time1, String time2) {
        boolean misFit = true;
        if (TextUtils.isEmpty(time1) || TextUtils.isEmpty(time2)) {
            return misFit;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            // requireNonNull turns a null parse result into an exception, which the catch below
            // treats like an unparseable time.
            long startT = Objects.requireNonNull(sdf.parse(time1)).getTime();
            long endT = Objects.requireNonNull(sdf.parse(time2)).getTime();
            misFit = (endT - startT > 0);
            return misFit;
        } catch (Throwable t) {
            //无法解析的时间不做限制
        }
        return misFit;
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the view id; picker branches return their results later through
        // onActivityResult.
        int id = v.getId();
        if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.confirm) {
            setSaveOrCommit();
        } else if (id == R.id.nifashijian) {
            CustomDatePicker.show(this, new CustomDatePicker.Callback() {
                @Override
                public void onTimeSelected(String time) {
                    // Updates the view and the field together; setSaveOrCommit sends the field
                    // whenever it is non-empty.
                    nifashijian.setText(topicPlanReptime = time);
                }
            }, "yyyy-MM-dd HH:mm");
        } else if (id == R.id.gengduo) {
            // Toggles the extra section and swaps the arrow icon so the icon follows the section's
            // visibility.
            if (bottom.getVisibility() == View.GONE) {
                iv_gengduo.setImageResource(R.drawable.v_arrowtop);
                bottom.setVisibility(View.VISIBLE);
            } else {
                iv_gengduo.setImageResource(R.drawable.v_arrowbottom);
                bottom.setVisibility(View.GONE);
            }
        } else if (id == R.id.dizhi) {
            // Passes the current latitude and longitude, which are empty strings when no address
            // is set; the result comes back as a "poi" extra under BDMAP_CODE.
            BDSelectLocationActivity.startActivity(this, topicLatitude, topicLongitude, BDMAP_CODE);

        } else if (id == R.id.fuzeren) {
            //负责人
            ArrayList<MoldInfo> data = (ArrayList<MoldInfo>) ReportDataUtil.getAllUser();
            if (fuzerenMold != null && data != null && data.size() != 0) {
                for (MoldInfo datum : data) {
                    if (fuzerenMold.getId().equals(datum.getId())) {
                        datum.setChecked(true);
                    }
                }
            }
            // "single" true makes it a one-person choice; the result is still read as a list under
            // "mold", and only its first element is used.
            startActivityForResult(new Intent(this, PinyinMoldActivity.class)
                    .putExtra("single", true)
                    .putParcelableArrayListExtra("mold", data), FUZEREN_CODE);

        } else if (id == R.id.canyuren) {
            //参与人
            ArrayList<MoldInfo> data = (ArrayList<MoldInfo>) ReportDataUtil.getAllUser();
            // Nested loops mark every current participant as checked in the user list; the cost is
            // users times participants.
            if (canyurenList != null && canyurenList.size() != 0 && data != null && data.size() != 0) {
                for (MoldInfo datum : data) {
                    for (MoldInfo canyurenMold : canyurenList) {
                        if (canyurenMold.getId().equals(datum.getId())) {
                            datum.setChecked(true);
                        }
                    }
                }
            }
            startActivityForResult(new Intent(this, PinyinMoldActivity.class)
                    .putExtra("single", false)
                    .putParcelableArrayListExtra("mold", data), CANYUREN_CODE);

        } else if (id == R.id.nifalanmu) {
            //拟发栏目
            ArrayList<MoldInfo> data = (ArrayList<MoldInfo>) ReportDataUtil.getUserColumn();
            // Only the chosen columns are marked; the result returns as one "single_mold" parcel,
            // so the column list never holds more than one entry after this picker.
            if (nifalanmuList != null && nifalanmuList.size() != 0 && data != null && data.size() != 0) {
                for (MoldInfo datum : data) {
                    for (MoldInfo canyurenMold : nifalanmuList) {
                        if (canyurenMold.getId().equals(datum.getId())) {
                            datum.setChecked(true);
                            break;
                        }
                    }
                }
            }
            startActivityForResult(new Intent(this, SingleMoldInfoActivity.class)
                    .putParcelableArrayListExtra("single_mold", data)
                    .putExtra("title", "选择拟发栏目"), NIFALANMU_CODE);

        } else if (id == R.id.dizhi_cha) {
            // The chained assignment clears the address and both coordinates, and setText("") lets
            // the watcher hide the clear button.
            dizhi.setText(topicLongitude = topicLatitude = topicHapplace = "");

        } else if (id == R.id.xinwenleibie) {
            //新闻类型
            ArrayList<MoldInfo> data = (ArrayList<MoldInfo>) ReportDataUtil.getNewClass();
            // Marks the current news class, found by id, as the checked entry in the single-choice
            // list.
            if (!TextUtils.isEmpty(topicNewsClass) && data != null && data.size() != 0) {
                for (MoldInfo item : data) {
                    if (item.getId().equals(topicNewsClass)) {
                        item.setChecked(true);
                        break;
                    }
                }
            }
            startActivityForResult(new Intent(this, SingleMoldInfoActivity.class)
                    .putParcelableArrayListExtra("single_mold", data)
                    .putExtra("title", "选择新闻类别"), NEWCLASS_CODE);

        } else if (id == R.id.kaishishijian) {
            CustomDatePicker.show(this, new CustomDatePicker.Callback() {
                @Override
                public void onTimeSelected(String time) {
                    // A start time is accepted only if it is strictly before the current end time,
                    // or if no end time is set yet; otherwise a toast is shown and nothing
                    // changes.
                    if (timeFit(time, endTime)) {
                        starTime = time;
                        kaishishijian.setText(time);
                    } else {
                        ToastUtils.showToastInCenter(activity, "开始时间必须小于结束时间");
                    }
                }
            }, "yyyy-MM-dd HH:mm");

        } else if (id == R.id.jieshushijian) {
            CustomDatePicker.show(this, new CustomDatePicker.Callback() {
                @Override
                public void onTimeSelected(String time) {
                    // Mirrors the start check: the new end must be strictly after starTime, unless
                    // starTime is null or empty.
                    if (timeFit(starTime, time)) {
                        endTime = time;
                        jieshushijian.setText(time);
                    } else {
                        ToastUtils.showToastInCenter(activity, "结束时间必须大于开始时间");
                    }
                }
            }, "yyyy-MM-dd HH:mm");

        } else if (id == R.id.baotilaiyuan) {
            //报题来源
            ArrayList<MoldInfo> data = (ArrayList<MoldInfo>) ReportDataUtil.getSource();
            // Marks the current source, found by id, as the checked entry in the single-choice
            // list.
            if (!TextUtils.isEmpty(topicSource) && data != null && data.size() != 0) {
                for (MoldInfo item : data) {
                    if (item.getId().equals(topicSource)) {
                        item.setChecked(true);
                        break;
                    }
                }
            }
            startActivityForResult(new Intent(this, SingleMoldInfoActivity.class)
                    .putParcelableArrayListExtra("single_mold", data)
                    .putExtra("title", "选择报题来源"), SOURCE_CODE);

        } else if (id == R.id.fabuqudao) {
            ArrayList<MoldInfo> data = (ArrayList<MoldInfo>) ReportDataUtil.getPlanchannel();
            if (!TextUtils.isEmpty(topicPlanChannel) && data != null && data.size() != 0) {
                // Splits the stored comma-separated ids and checks each matching channel, so the
                // multi-select screen opens with the current choices.
                String[] split = topicPlanChannel.split(",");
                for (String s : split) {
                    for (MoldInfo item : data) {
                        if (s.equals(item.getId())) {
                            item.setChecked(true);
                            break;
                        }
                    }
                }
            }
            startActivityForResult(new Intent(this, MultipleMoldActivity.class)
                    .putParcelableArrayListExtra("multiple_mold", data)
                    .putExtra("title", "选择发布渠道"), QUDAO_CODE);

        } else if (id == R.id.fujian) {
            //附件
            ReportAnnexActivity.startActivity(this, items, ANNEX_CODE, true);
        } else if (id == R.id.rcSV || id == R.id.rcItem) {
            //日程
            if (rcSV.isOpened()) {
                ArrayList<MoldInfo> moldInfos = new ArrayList<>();
                if (canyurenList != null && canyurenList.size() != 0) {

                    for (MoldInfo info : canyurenList) {

                        if (!TextUtils.equals(BizInfos.getUserId(), info.getId())) {
                            moldInfos.add(info);
                        }
                    }
                }
                if (fuzerenMold != null && !TextUtils.equals(BizInfos.getUserId(), fuzerenMold.getId())) {
                    moldInfos.add(fuzerenMold);
                }
                if (moldInfos.size() != 0) {
                    for (MoldInfo moldInfo : moldInfos) {
                        moldInfo.setChecked(false);
                    }
                }
                startActivityForResult(new Intent("multi.activity.CalendarCreateActivity.action")
                                .putExtra("formTopic", true)
                                .putExtra("reqJson", scReqJson)
                                .putParcelableArrayListExtra("persons", moldInfos)//人员数据
                                .putParcelableArrayListExtra("canyurenList", scCanyurenList)//人员数据
                                .putIntegerArrayListExtra("remindList", scRemindList)
                        , CALENDAR_CODE);

            } else {
                // Switching off drops all schedule data, so success will not add a calendar entry.
                scReqJson = "";
                rcItem.setVisibility(View.GONE);
                scRemindList = null;
                scCanyurenList = null;
                scReq = null;
                rcName.setText("");
                rcAddress.setText("");
                rcTime.setText("");
            }

        }
    }

    @Override
    public void success(String topicId, String msg) {

        if (rcSV.isOpened() && scReq != null) {
            scReq.setScType(1);//选题的日程
            scReq.setUserType("INSIDE");
            TopicCalendarReq.TopicInfoBean topic = new TopicCalendarReq.TopicInfoBean();
            topic.setTopicId(topicId);//接口返回的选题id
            topic.setTopicTitle(biaoti.getText().toString().trim());//选题标题
            topic.setTopicUrl(ReportDataUtil.getUrl() + "dyportalserver");//选题地址
            scReq.setTopicInfo(topic);
            new TopicCalendarApi().addCalendar(scReq, SPUtils.getString(this, "platUrl", ""));//选题的日程
        }
        WaitDialog.dismiss();
        ToastUtils.showToastInCenter(this, msg);
        EventBus.getDefault().post(new UpdataVertEvent());//发送更新信息
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void fail(String msg) {
        // A failed save keeps the screen open with the form intact, so the user can try again.
        WaitDialog.fail(this, msg);
    }

    /**
     * Parsed from scReqJson when the calendar screen returns; null means no entry will be added in
     * success.
     */
    private TopicCalendarReq scReq;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A person who is already a participant is rejected with a toast, and the previous
        // responsible person is kept. An empty result clears the responsible person.
        if (requestCode == FUZEREN_CODE && resultCode == RESULT_OK && data != null) {
            //负责人
            ArrayList<MoldInfo> item = data.getParcelableArrayListExtra("mold");
            if (item != null && item.size() != 0) {
                //已被选为成员的人不能作为负责人
                if (canyurenList != null && canyurenList.size() != 0) {
                    for (MoldInfo info : canyurenList) {
                        if (item.get(0).getId().equals(info.getId())) {
                            ToastUtils.showToastInCenter(activity, "已被选为成员的人不能添加到负责人当中!");
                            return;
                        }
                    }
                }
                fuzerenMold = item.get(0);
                fuzeren.setText(item.get(0).getName());
            } else {
                fuzerenMold = null;
                fuzeren.setText("");
            }

        } else if (requestCode == CANYUREN_CODE && resultCode == RESULT_OK && data != null) {
            //参与人
            ArrayList<MoldInfo> item = data.getParcelableArrayListExtra("mold");
            // Removes the responsible person from the returned participants while iterating;
            // Iterator.remove avoids ConcurrentModificationException, and the toast is shown for
            // each removal.
            if (item != null && item.size() != 0 && fuzerenMold != null) {
                for (Iterator<MoldInfo> iterator = item.iterator(); iterator.hasNext(); ) {
                    MoldInfo info = iterator.next();
                    if (info.getId().equals(fuzerenMold.getId())) {
                        iterator.remove();//remove掉当前元素
                        ToastUtils.showToastInCenter(activity, "已被选为负责人的人不能添加到成员当中!");
                    }
                }
            }

            // An empty result, for example after the only pick was removed above, sets
            // canyurenList to null so no participants are sent.
            if (item != null && item.size() != 0) {
                StringBuilder str = new StringBuilder();
                for (int i = 0; i < item.size(); i++) {
                    str.append(item.get(i).getName()).append(i == item.size() - 1 ? "" : ",");
                }
                canyurenList = item;
                canyuren.setText(str.toString());
            } else {
                canyurenList = null;
                canyuren.setText("");
            }

        } else if (requestCode == NIFALANMU_CODE && resultCode == RESULT_OK && data != null) {
            //拟发栏目
            MoldInfo item = data.getParcelableExtra("single_mold");
            // A fresh list replaces the old choice. It is stored through setRecordTopicColumn so
            // that the next onCreate can preselect it. A null pick stores an empty list, and
            // submitting is then blocked until a column is chosen again.
            nifalanmuList = new ArrayList<>();
            if (item != null) {
                nifalanmuList.add(item);
            }
            //存取已选中的栏目
            ReportDataUtil.setRecordTopicColumn(nifalanmuList);
            if (nifalanmuList != null && nifalanmuList.size() != 0) {
                StringBuilder str = new StringBuilder();
                for (int i = 0; i < nifalanmuList.size(); i++) {
                    str.append(nifalanmuList.get(i).getName()).append(i == nifalanmuList.size() - 1 ? "" : ",");
                }
                nifalanmu.setText(str.toString());
            } else {
                nifalanmu.setText("");
            }

        } else if (requestCode == NEWCLASS_CODE && resultCode == RESULT_OK && data != null) {
            //新闻类型
            MoldInfo item = data.getParcelableExtra("single_mold");
            // A null pick clears both the id and the name.
            topicNewsClass = item != null ? item.getId() : "";
            xinwenleibie.setText(item != null ? item.getName() : "");

        } else if (requestCode == SOURCE_CODE && resultCode == RESULT_OK && data != null) {
            //报题来源
            MoldInfo item = data.getParcelableExtra("single_mold");
            topicSource = item != null ? item.getId() : "";
            baotilaiyuan.setText(item != null ? item.getName() : "");

        } else if (requestCode == QUDAO_CODE && resultCode == RESULT_OK && data != null) {
            //发布渠道
            ArrayList<MoldInfo> item = data.getParcelableArrayListExtra("multiple_mold");
            // Ids and names are joined in the same order, so the Nth id in topicPlanChannel
            // matches the Nth name shown; for example ids "3,7" show as "name3,name7".
            if (item != null && item.size() != 0) {
                StringBuilder str = new StringBuilder();
                StringBuilder id = new StringBuilder();
                for (int i = 0; i < item.size(); i++) {
                    id.append(item.get(i).getId()).append(i == item.size() - 1 ? "" : ",");
                    str.append(item.get(i).getName()).append(i == item.size() - 1 ? "" : ",");
                }
                topicPlanChannel = id.toString();
                fabuqudao.setText(str.toString());
            } else {
                topicPlanChannel = "";
                fabuqudao.setText("");
            }

        } else if (requestCode == ANNEX_CODE && resultCode == RESULT_OK && data != null) {
            //附件
            ArrayList<SaveOrCommitReportReq.ResourcesBean> delete = data.getParcelableArrayListExtra("deletes");
            // Removed attachments add up across visits to the annex screen, while items is
            // replaced each time, so a report keeps every deletion made during this session.
            if (delete != null && delete.size() != 0) {
                deletes.addAll(delete);
            }
            ArrayList<SaveOrCommitReportReq.ResourcesBean> list = data.getParcelableArrayListExtra("items");
            items.clear();
            if (list != null && list.size() != 0) {
                items.addAll(list);
                //界面回显
                fujian.setText(list.size() + "");
            } else {
                fujian.setText("");
            }

        } else if (requestCode == BDMAP_CODE && resultCode == RESULT_OK && data != null) {
            //地址
            PoiInfo extra = data.getParcelableExtra("poi");
            // A POI without a name is ignored, leaving the previous address and coordinates. The
            // coordinates are stored as decimal strings.
            if (extra != null && !TextUtils.isEmpty(extra.getName())) {
                topicHapplace = extra.getName();
                topicLatitude = extra.getLocation().latitude + "";
                topicLongitude = extra.getLocation().longitude + "";
                dizhi.setText(topicHapplace);
            }

        } else if (requestCode == CALENDAR_CODE) {
            //日程
            if (resultCode == RESULT_OK && data != null) {
                rcItem.setVisibility(View.VISIBLE);
                scReqJson = data.getStringExtra("reqJson");//回传的json原数据
                scRemindList = data.getIntegerArrayListExtra("remindList");//回传的提醒列表
                scCanyurenList = data.getParcelableArrayListExtra("canyurenList");//回传的成员列表
                if (!TextUtils.isEmpty(scReqJson)) {
                    scReq = new Gson().fromJson(scReqJson, TopicCalendarReq.class);//转化为对象
                }
                if (scReq != null) {
                    if (!TextUtils.isEmpty(scReq.getScContent())) {
                        rcName.setText(scReq.getScContent());//日程名称
                    }
                    // Both ends must have at least 16 characters; each is cut to minutes and has
                    // the "<current year>-" prefix removed, so same-year times show as "MM-dd
                    // HH:mm - MM-dd HH:mm".
                    if (!TextUtils.isEmpty(scReq.getStartDateStr()) && scReq.getStartDateStr().length() >= 16
                            && !TextUtils.isEmpty(scReq.getEndDateStr()) && scReq.getEndDateStr().length() >= 16) {
                        //日程时间
                        rcTime.setText(scReq.getStartDateStr().substring(0, 16).replace(Calendar.getInstance().get(Calendar.YEAR) + "-", "") + " - " + scReq.getEndDateStr().substring(0, 16).replace(Calendar.getInstance().get(Calendar.YEAR) + "-", ""));
                    }
                    if (!TextUtils.isEmpty(scReq.getLocation())) {
                        rcAddress.setText(scReq.getLocation());//日程地点
                    }
                }

            } else {
                // A cancelled calendar screen turns the switch off only when no entry exists yet;
                // an earlier entry stays in place.
                if (scReq == null) {
                    rcItem.setVisibility(View.GONE);
                    rcSV.setOpened(false);
                }
            }
        }
    }

    @Override
    public void finish() {
        // Hides the soft keyboard before closing so it does not stay on screen after the activity
        // is gone.
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Asks the server to unlock the topic for this user name and topicGuid on every destroy,
        // with no listener for the result; topicGuid is "" when no report was loaded.
        new ReportOperateApi(null).unlockTopicAuto(BizInfos.getUserName(), topicGuid);
        super.onDestroy();
    }

    /**
     * Checks the title, the content and at least one column in that order, showing a toast and
     * stopping at the first failure. Only after these checks does it show the wait dialog and send
     * the request.
     */
    private void setSaveOrCommit() {
        if (TextUtils.isEmpty(biaoti.getText().toString().trim())) {
            ToastUtils.showToastInCenter(this, "请填写标题");
            return;
        }
        if (TextUtils.isEmpty(neirong.getText().toString().trim())) {
            ToastUtils.showToastInCenter(this, "请填写内容");
            return;
        }
        if (nifalanmuList == null || nifalanmuList.size() == 0) {
            ToastUtils.showToastInCenter(this, "请选择拟发栏目");
            return;
        }
        WaitDialog.show(this, "加载中...");

        SaveOrCommitReportReq req = new SaveOrCommitReportReq();
        // Each request built here is sent with the draft flag "SELECT".
        req.setIsDraft("SELECT");
        req.setTopicTitle(biaoti.getText().toString().trim());
        req.setTopicContent(neirong.getText().toString().trim());

        //指定推荐栏目
        SaveOrCommitReportReq.PrePushColumnBean prePushColumnBean = new SaveOrCommitReportReq.PrePushColumnBean();
        prePushColumnBean.setColumnId(columnId);
        prePushColumnBean.setColumnName(columnName);
        req.setPrePushColumn(prePushColumnBean);

        //拟发栏目
        ArrayList<SaveOrCommitReportReq.PreReportColumnBean> preReportColumnBeans = new ArrayList<>();
        for (MoldInfo reportColumn : nifalanmuList) {
            SaveOrCommitReportReq.PreReportColumnBean item = new SaveOrCommitReportReq.PreReportColumnBean();
            item.setColumnId(reportColumn.getId());
            item.setColumnName(reportColumn.getName());
            preReportColumnBeans.add(item);
        }
        req.setPreReportColumn(preReportColumnBeans);

        //新闻类型
        req.setTopicNewsClass(topicNewsClass);

        //负责人
        if (fuzerenMold != null) {
            SaveOrCommitReportReq.PrincipalsBean principalsBean = new SaveOrCommitReportReq.PrincipalsBean();
            principalsBean.setTuUserId(fuzerenMold.getId());
            principalsBean.setTuUserName(fuzerenMold.getName());
            req.setPrincipals(principalsBean);
        }

        //成员
        if (canyurenList != null && canyurenList.size() != 0) {
            ArrayList<SaveOrCommitReportReq.ParticipantBean> participantBeans = new ArrayList<>();
            for (MoldInfo moldInfo : canyurenList) {
                SaveOrCommitReportReq.ParticipantBean item = new SaveOrCommitReportReq.ParticipantBean();
                item.setTuUserId(moldInfo.getId());
                item.setTuUserName(moldInfo.getName());
                participantBeans.add(item);
            }
            req.setParticipant(participantBeans);
        }

        //附件
        ArrayList<SaveOrCommitReportReq.ResourcesBean> resources = new ArrayList<>();
        // Current attachments go first, then the removed ones, in one resources list.
        if (items != null && items.size() != 0) {
            resources.addAll(items);
        }
        if (deletes != null && deletes.size() != 0) {
            resources.addAll(deletes);
        }
        // The view text is set first, but the block at the topicPlanReptime check below overrides
        // both the value and the null flag with the field.
        req.setTopicPlanReptime(nifashijian.getText().toString().trim());
        if (!TextUtils.isEmpty(nifashijian.getText().toString().trim())) {
            req.setIsSetPlanReptimeNull(false);
        } else {
            req.setIsSetPlanReptimeNull(true);
        }
        req.setResources(resources);
        //基础信息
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
        if (!TextUtils.isEmpty(topicPlanReptime)) {
            req.setTopicPlanReptime(topicPlanReptime);
            req.setIsSetPlanReptimeNull(false);
        } else {
            req.setIsSetPlanReptimeNull(true);
        }
        req.setTopicNewsSource(xiaoxilaiyuan.getText().toString().trim());
        req.setTopicSource(topicSource);
        req.setTopicImportant(topicImportant);
        req.setOrgCode(BizInfos.getOrgCode());
        req.setTopicLinkman(lianxiren.getText().toString().trim());
        req.setTopicTelephone(lianxifangshi.getText().toString().trim());
        req.setTopicPlanChannel(topicPlanChannel);
        req.setTopicHapplace(topicHapplace);
        req.setTopicLatitude(topicLatitude);
        req.setTopicLongitude(topicLongitude);
        // The request uses type "0", an empty topic GUID and the loaded GUID as its parent, so a
        // loaded report is saved as a new topic linked to it.
        req.setTopicType("0");
        req.setTopicGuid("");
        req.setParentTopicGuid(topicGuid);

        //报题创建者为当前用户
        req.setTopicCreatorId(BizInfos.getUserId());
        req.setTopicCreator(BizInfos.getUserName());

        // The group switch becomes "1" when open and "0" otherwise.
        req.setAddGroup(qunliaoSV.isOpened() ? "1" : "0");

        // The save runs asynchronously; its outcome arrives in success or fail on this activity.
        mSaveApi.saveOrCommit(req);
    }

}
