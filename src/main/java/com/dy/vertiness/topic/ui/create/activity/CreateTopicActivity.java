/*
 * Builds and submits a new topic: title, content, target columns, a responsible person and
 * participants, times, place, channels, attachments and an optional linked calendar entry.
 * onCreate prefills the form from several sources: a TransmitInfo extra, the lookup lists cached
 * in ReportDataUtil and the signed-in user from BizInfos. When no place was handed in, it also
 * starts a one-shot location fix. Each picker is opened with startActivityForResult under its own
 * request code, and onActivityResult writes the choice back into both a field and its TextView.
 * setSaveOrCommit validates the form and sends it through TopicSaveApi. On success the calendar
 * entry may be added and, for chat launches, the saved topic is found again and shared back before
 * the screen finishes.
 */
package com.dy.vertiness.topic.ui.create.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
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

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.core.PoiInfo;
import com.alnelix.baidumap.seleclocation.activity.BDSelectLocationActivity;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.model.ShareDetailsReq;
import com.alnelix.bizbase.model.ShareDetailsResp;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.datepick.CustomDatePicker;
import com.alnelix.bizbase.view.dialogfragment.BottomMenu;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnBottomMenuItemClickListener;
import com.alnelix.bizbase.view.switchview.SwitchView;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.event.UpdataVertEvent;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.basic.info.TransmitInfo;
import com.dy.vertiness.basic.ui.multiple.activity.MultipleMoldActivity;
import com.dy.vertiness.basic.ui.pinyin.activity.PinyinMoldActivity;
import com.dy.vertiness.basic.ui.single.activity.SingleMoldInfoActivity;
import com.dy.vertiness.report.main.api.QueryMyselfTopicApi;
import com.dy.vertiness.report.main.info.QueryMyselfTopicInfo;
import com.dy.vertiness.report.main.info.QueryMyselfTopicReq;
import com.dy.vertiness.report.main.listener.QueryMyselfTopicListener;
import com.dy.vertiness.report.ui.annex.activity.ReportAnnexActivity;
import com.dy.vertiness.report.ui.create.activity.ReportEditActivity;
import com.dy.vertiness.report.ui.create.info.SaveOrCommitReportReq;
import com.dy.vertiness.report.util.ReportDataUtil;
import com.dy.vertiness.report.util.ReportInit;
import com.dy.vertiness.topic.share.api.ShareTopicDetailsApi;
import com.dy.vertiness.topic.share.listener.ShareTopicDetailsListener;
import com.dy.vertiness.topic.ui.detail.api.TopicCalendarApi;
import com.dy.vertiness.topic.ui.detail.api.TopicSaveApi;
import com.dy.vertiness.topic.ui.detail.info.TopicCalendarReq;
import com.dy.vertiness.topic.ui.detail.listener.TopicSaveListener;
import com.google.gson.Gson;
import com.netease.nim.uikit.business.custommsg.DefaultCustomAttachment;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class CreateTopicActivity extends BaseActivity implements View.OnClickListener, TopicSaveListener, ShareTopicDetailsListener {

    /**
     * Intent extra key for a TransmitInfo whose title, content, address and coordinates prefill
     * the form.
     */
    public static final String TRANSMIT = "transmit";

    /**
     * These request codes go to startActivityForResult and are matched again in onActivityResult,
     * so each must stay distinct; the location permission request separately uses 1.
     */
    private static final int NIFALANMU_CODE = 111;//拟发栏目
    private static final int NEWCLASS_CODE = 222;//新闻类别
    private static final int SOURCE_CODE = 333;//报题来源
    private static final int QUDAO_CODE = 444;//发布渠道
    private static final int ANNEX_CODE = 555;//附件
    private static final int FUZEREN_CODE = 777;//责任人
    private static final int CANYUREN_CODE = 888;//参与人
    private static final int BDMAP_CODE = 666;//百度地图
    private static final int NEIRONG_CODE = 999;//编辑内容
    private static final int CALENDAR_CODE = 122;//日程code

    /**
     * Collapsible section shown and hidden by the gengduo row in onClick.
     */
    LinearLayout bottom;
    TextView nifashijian;
    TextView confirm;
    ImageView back;
    EditText biaoti;
    TextView checkall;//全文
    EditText neirong;
    TextView dizhi;
    ImageView dizhi_cha;//清除
    TextView nifalanmu;//拟发栏目
    TextView fuzeren;//责任人
    TextView canyuren;//参与人
    RadioGroup zhongyaoxing;//重要性
    ImageView iv_gengduo;
    RelativeLayout gengduo;//更多点击布局
    TextView xinwenleibie;//新闻类别
    TextView kaishishijian;//开始时间
    TextView jieshushijian;//结束时间
    EditText lianxiren;//联系人
    EditText lianxifangshi;//联系方式
    TextView baotilaiyuan;//报题来源
    EditText xiaoxilaiyuan;//消息来源
    TextView fabuqudao;//发布渠道
    TextView fujian;
    //日程
    private LinearLayout rcLL;
    /**
     * The opened state of this switch decides whether a calendar entry is edited now and created
     * after a successful save.
     */
    private SwitchView rcSV;
    private LinearLayout rcItem;
    private TextView rcName;
    private TextView rcAddress;
    private TextView rcTime;


    /**
     * Lets anonymous callbacks pass this activity as the Context for toasts and menus.
     */
    private CreateTopicActivity activity;
    /**
     * True when launched from chat; onCreate may then initialise ReportDataUtil, and success
     * shares the saved topic back instead of only finishing.
     */
    private boolean isFromIm;
    /**
     * Passed unchanged into the share request sent after a chat-launched save.
     */
    private String teamId;
    /**
     * Server root from the intent, normalised in onCreate before it is handed to ReportDataUtil.
     */
    private String url;
    private NestedScrollView nestedScrollView;
    ShareTopicDetailsApi shareTopicDetailsApi;
    private TransmitInfo transmitInfo;//转题

    /**
     * Selected columns; setSaveOrCommit refuses to continue while this is null or empty.
     */
    private ArrayList<MoldInfo> nifalanmuList;
    /**
     * Single responsible person; starts as the signed-in user and becomes null when the picker
     * returns nobody.
     */
    private MoldInfo fuzerenMold;
    /**
     * Chosen participants; after a picker result it never contains the id held in fuzerenMold.
     */
    private ArrayList<MoldInfo> canyurenList;
    /**
     * Participant list returned by the calendar editor and handed back to it when it is reopened.
     */
    private ArrayList<MoldInfo> scCanyurenList;
    //日程
    private String scReqJson;
    private TopicCalendarReq scReq;
    /**
     * Reminder values from the calendar editor, passed back unchanged on the next edit.
     */
    private ArrayList<Integer> scRemindList;
    /**
     * Attachments; the annex result replaces the whole list, and the list is sent as the request's
     * resources.
     */
    private ArrayList<SaveOrCommitReportReq.ResourcesBean> items = new ArrayList<>();


    /**
     * These strings hold ids and values that the TextViews do not show; an empty string means
     * nothing is chosen and is sent as is.
     */
    private String topicSource = "";//题目来源
    private String topicImportant = "";//选择重要度等级Id
    private String topicLongitude = "";//经度
    private String topicLatitude = "";//纬度
    private String topicHapplace = "";//事件发生地点
    private String topicNewsClass = "";//选择新闻类别
    private String topicPlanChannel = "";//发布渠道
    SwitchView qunliaoSV;
    TopicSaveApi mSaveApi;
    /**
     * starTime and endTime are set only by the time pickers after timeFit accepts them, so each
     * picker can check against the other bound.
     */
    private String starTime;
    private String endTime;
    /**
     * Created by getLocation; stopped after the first usable fix and again in onDestroy.
     */
    private LocationClient locationClient;

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_topic_create;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            transmitInfo = getIntent().getParcelableExtra(TRANSMIT);
            isFromIm = getIntent().getBooleanExtra("isFromIm", false);
            teamId = getIntent().getStringExtra("teamId");
            url = getIntent().getStringExtra("url");
            // Initialisation runs only for chat launches when ReportDataUtil is not yet set up. It
            // is asynchronous, so onCreate carries on while the wait dialog shows. A failure only
            // dismisses the dialog and leaves isInit false.
            if (isFromIm && !ReportDataUtil.isInit()) {
                if (url != null) {
                    // Example: "svc/dyportalserver" gains a slash, and the replace drops
                    // "dyportalserver/" to leave "svc/". Appending "gateway/" then gives
                    // "svc/gateway/", and the base URL becomes "svc/gateway/newscommand/". replace
                    // removes every occurrence of the segment, not only a trailing one.
                    if (!url.endsWith("/")) {
                        url += "/";
                    }
                    if (url.endsWith("dyportalserver/")) {
                        url = url.replace("dyportalserver/", "");
                    }
                    if (!url.endsWith("gateway/")) {
                        url += "gateway/";
                    }
                    ReportDataUtil.setUrl(url);
                    ReportDataUtil.setBaseUrl(url + "newscommand/");
                }

                WaitDialog.show(this, "加载中...");
                new ReportInit(new ReportInit.GetReportInitListener() {
                    @Override
                    public void initSuccess() {
                        ReportDataUtil.setInit(true);
                        WaitDialog.dismiss();
                    }

                    @Override
                    public void initFail(String error) {
                        WaitDialog.dismiss();
                    }
                }).init();
            }
        }
        // No enter animation; finish applies the same resource pair on exit.
        overridePendingTransition(R.anim.v_anim_no, R.anim.v_anim_no);
        super.onCreate(savedInstanceState);
        activity = this;
        shareTopicDetailsApi = new ShareTopicDetailsApi(this);
        mSaveApi = new TopicSaveApi(this);
        rcLL = findViewById(R.id.rcLL);
        rcSV = findViewById(R.id.rcSV);
        rcItem = findViewById(R.id.rcItem);
        rcName = findViewById(R.id.rcName);
        rcAddress = findViewById(R.id.rcAddress);
        rcTime = findViewById(R.id.rcTime);
        rcSV.setOnClickListener(this::onClick);
        rcItem.setOnClickListener(this::onClick);
        back = findViewById(R.id.back);
        confirm = findViewById(R.id.confirm);
        biaoti = findViewById(R.id.biaoti);
        neirong = findViewById(R.id.neirong);
        checkall = findViewById(R.id.checkall);
        neirong.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Posting to neirong defers the check until the new text has been laid out.
                // checkall then shows only while the text makes the field taller than its minimum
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
        nestedScrollView = findViewById(R.id.nestedScrollView);
        // Transmitted title and content prefill the editors; a null value leaves that field empty.
        if (transmitInfo != null && transmitInfo.getTitle() != null) {
            biaoti.setText(transmitInfo.getTitle());
        }
        if (transmitInfo != null && transmitInfo.getContent() != null) {
            neirong.setText(transmitInfo.getContent());
        }
        qunliaoSV = findViewById(R.id.qunliaoSV);

        dizhi = findViewById(R.id.dizhi);
        dizhi_cha = findViewById(R.id.dizhi_cha);
        // The clear icon shows only while the address is non-empty. The watcher also fires on
        // setText, so location fixes, map picks and clearing all update it.
        dizhi.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    dizhi_cha.setVisibility(View.GONE);
                } else {
                    dizhi_cha.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // A transmitted address also fills topicHapplace, which skips the automatic location
        // lookup further down. Transmitted coordinates are copied independently of the address.
        if (transmitInfo != null && transmitInfo.getAddress() != null) {
            topicHapplace = transmitInfo.getAddress();
            dizhi.setText(transmitInfo.getAddress());
        }
        if (transmitInfo != null && transmitInfo.getLatitude() != null) {
            topicLatitude = transmitInfo.getLatitude();
        }
        if (transmitInfo != null && transmitInfo.getLongitude() != null) {
            topicLongitude = transmitInfo.getLongitude();
        }
        fujian = findViewById(R.id.fujian);
        nifalanmu = findViewById(R.id.nifalanmu);
        // With recorded columns and user columns both present, keeps the recorded columns the user
        // still has, in recorded order, and joins their names with commas. Example: recorded A, B,
        // C with user columns B, C gives "B,C". An empty intersection leaves an empty list and a
        // blank label.
        if (ReportDataUtil.getRecordTopicColumn() != null && ReportDataUtil.getRecordTopicColumn().size() != 0) {
            if (ReportDataUtil.getUserColumn() != null && ReportDataUtil.getUserColumn().size() != 0) {
                nifalanmuList = new ArrayList<>();
                // The raw-type cast lets the recorded list be iterated as MoldInfo whatever
                // element type it is declared with.
                for (MoldInfo info : (ArrayList<MoldInfo>) (ArrayList) ReportDataUtil.getRecordTopicColumn()) {
                    for (MoldInfo userInfo : ReportDataUtil.getUserColumn()) {
                        if (TextUtils.equals(info.getId(), userInfo.getId())) {
                            nifalanmuList.add(info);
                            break;
                        }
                    }
                }
                StringBuilder str = new StringBuilder();
                for (int i = 0; i < nifalanmuList.size(); i++) {
                    str.append(nifalanmuList.get(i).getName()).append(i == nifalanmuList.size() - 1 ? "" : ",");
                }
                nifalanmu.setText(str.toString());
            }
        } else {
            //如果RecordTopicColumn没有，且UserColumn只有一个栏目，把这个栏目放到选中的项
            ArrayList<MoldInfo> columns = (ArrayList<MoldInfo>) ReportDataUtil.getUserColumn();
            // Without recorded columns, a lone user column is preselected. With none or several,
            // nifalanmuList stays null and submit asks for a choice.
            if (columns != null && columns.size() == 1) {
                MoldInfo column = columns.get(0);
                nifalanmuList = new ArrayList<>();
                nifalanmuList.add(column);
                nifalanmu.setText(column != null ? column.getName() : "");
            }
        }
        fuzeren = findViewById(R.id.fuzeren);
        // The responsible person defaults to the signed-in user, both on screen and in
        // fuzerenMold, which the request reads.
        fuzeren.setText(BizInfos.getUserName());
        fuzerenMold = new MoldInfo();
        fuzerenMold.setId(BizInfos.getUserId());
        fuzerenMold.setName(BizInfos.getUserName());
        canyuren = findViewById(R.id.canyuren);
        iv_gengduo = findViewById(R.id.iv_gengduo);
        //获取当前年月日时分
        nifashijian = findViewById(R.id.nifashijian);
        // The planned time starts at the current minute, in the same pattern the pickers return,
        // so submit normally sends it with the null flag false.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String currentDate = sdf.format(new Date());
        nifashijian.setText(currentDate);
        gengduo = findViewById(R.id.gengduo);
        zhongyaoxing = findViewById(R.id.zhongyaoxing);
        // The first button is checked before the listener is attached, so topicImportant starts as
        // the empty string without a callback.
        zhongyaoxing.check(zhongyaoxing.getChildAt(0).getId());
        zhongyaoxing.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // radio1 means no importance id. The other buttons look up the id whose name
                // matches their level in ReportDataUtil.getImportant(). When the list is missing
                // or has no match, topicImportant keeps its previous value.
                if (checkedId == R.id.radio1) {
                    topicImportant = "";
                } else if (ReportDataUtil.getImportant() != null && ReportDataUtil.getImportant().size() != 0) {//获取重要度等级
                    for (MoldInfo importantMold : ReportDataUtil.getImportant()) {
                        if (checkedId == R.id.radio2 && "低".equals(importantMold.getName())) {
                            topicImportant = importantMold.getId();
                            break;
                        } else if (checkedId == R.id.radio3 && "中".equals(importantMold.getName())) {
                            topicImportant = importantMold.getId();
                            break;
                        } else if (checkedId == R.id.radio4 && "高".equals(importantMold.getName())) {
                            topicImportant = importantMold.getId();
                            break;
                        }
                    }
                }
            }
        });
        xinwenleibie = findViewById(R.id.xinwenleibie);//新闻类别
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
        confirm.setOnClickListener(this);
        dizhi.setOnClickListener(this);
        dizhi_cha.setOnClickListener(this);
        nifalanmu.setOnClickListener(this);
        fuzeren.setOnClickListener(this);
        canyuren.setOnClickListener(this);
        xinwenleibie.setOnClickListener(this);
        kaishishijian.setOnClickListener(this);
        jieshushijian.setOnClickListener(this);
        baotilaiyuan.setOnClickListener(this);
        nifashijian.setOnClickListener(this);
        fabuqudao.setOnClickListener(this);
        fujian.setOnClickListener(this);
        checkall.setOnClickListener(this);

        // Automatic location runs only when no address was transmitted. If permissions are missing
        // it asks for them, and onRequestPermissionsResult starts the fix when they are granted.
        if (TextUtils.isEmpty(topicHapplace)) {
            if (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                getLocation();
            } else {
                initPermission();
            }
        }

        // The calendar row is shown only when a module of type "SmartCalendar" is present. The
        // returns just end the search, since nothing else follows in onCreate.
        if (BizInfos.getModuleInfos() == null || BizInfos.getModuleInfos().size() == 0) {
            return;
        }
        for (BizInfos.ModuleInfo tempModule : BizInfos.getModuleInfos()) {
            if (TextUtils.equals("SmartCalendar", tempModule.getType())) {
                rcLL.setVisibility(View.VISIBLE);
                return;
            }
        }
    }

    /**
     * Returns false at the first permission not granted; it returns true when all are granted or
     * when called with no arguments.
     */
    public boolean hasPermission(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 申请权限
     */
    private void initPermission() {
        // Below Android M, permissions are granted at install and nothing is requested. Request
        // code 1 ties the reply to onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
                ActivityCompat.requestPermissions(this, permissions, 1);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which is coarse location in the order initPermission
        // uses.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getLocation();
            }
        }
    }

    /**
     * Registers a listener and starts an asynchronous location request. The listener fills the
     * address and coordinates and stops the client after the first usable callback, so one call
     * gives at most one fix.
     */
    private void getLocation() {
        locationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // A null location or a latitude of Double.MIN_VALUE counts as no fix. The client
                // is not stopped in that case, so a later callback can still arrive.
                if (bdLocation == null || Double.MIN_VALUE == bdLocation.getLatitude()) {
                    return;
                }
                // The place name falls back in order: POI region name, first POI address, full
                // address string, then location description. The first non-empty one wins.
                if (bdLocation.getPoiRegion() != null && !TextUtils.isEmpty(bdLocation.getPoiRegion().getName())) {
                    topicHapplace = bdLocation.getPoiRegion().getName();
                } else if (bdLocation.getPoiList() != null && bdLocation.getPoiList().size() != 0 && !TextUtils.isEmpty(bdLocation.getPoiList().get(0).getAddr())) {
                    topicHapplace = bdLocation.getPoiList().get(0).getAddr();
                } else if (!TextUtils.isEmpty(bdLocation.getAddrStr())) {
                    topicHapplace = bdLocation.getAddrStr();
                } else if (!TextUtils.isEmpty(bdLocation.getLocationDescribe())) {
                    topicHapplace = bdLocation.getLocationDescribe();
                }
                // Coordinates are taken only when a name was found, so the address text and the
                // coordinates stay paired.
                if (!TextUtils.isEmpty(topicHapplace)) {
                    dizhi.setText(topicHapplace);
                    topicLatitude = bdLocation.getLatitude() + "";//获取纬度信息
                    topicLongitude = bdLocation.getLongitude() + "";//获取经度信息
                }
                locationClient.stop();
            }
        });
        //定位参数设置
        option.setCoorType("bd09ll");//定位结果为经纬度
        // The address, POI list and description options feed the fallback chain in
        // onReceiveLocation.
        option.setIsNeedAddress(true);
        option.setIsNeedLocationPoiList(true);//设置是否需要POI结果
        option.setIsNeedLocationDescribe(true);//获取位置描述信息
        option.setIsNeedAltitude(true);//获取海拔高度信息
        locationClient.setLocOption(option);
        locationClient.start();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; the rcSV and rcItem listeners also route here through a method
        // reference.
        int id = v.getId();
        if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.gengduo) {
            // Shows or hides the extra section and flips the arrow icon. When opening, it scrolls
            // to the bottom 500 ms later so the newly visible fields come into view.
            if (bottom.getVisibility() == View.GONE) {
                iv_gengduo.setImageResource(R.drawable.v_arrowtop);
                bottom.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                    }
                }, 500);
            } else {
                iv_gengduo.setImageResource(R.drawable.v_arrowbottom);
                bottom.setVisibility(View.GONE);
            }
        } else if (id == R.id.confirm) {
            setSaveOrCommit();
        } else if (id == R.id.dizhi) {
            // The map picker receives the current coordinates, which are empty strings when no
            // place is set; its result comes back under BDMAP_CODE.
            BDSelectLocationActivity.startActivity(this, topicLatitude, topicLongitude, BDMAP_CODE);
        } else if (id == R.id.dizhi_cha) {
            // Clears the text and all three location fields together, so no stale coordinates are
            // sent without a place name; the watcher hides the clear icon.
            dizhi.setText("");
            topicLongitude = "";
            topicLatitude = "";
            topicHapplace = "";
        } else if (id == R.id.xinwenleibie) {
            // Marks the entry whose id equals topicNewsClass as checked before handing the list to
            // the single-choice picker. Nothing is marked when no class is chosen.
            ArrayList<MoldInfo> news = (ArrayList<MoldInfo>) ReportDataUtil.getNewClass();
            if (!TextUtils.isEmpty(topicNewsClass) && news != null && news.size() != 0) {
                for (MoldInfo info : news) {
                    if (info.getId().equals(topicNewsClass)) {
                        info.setChecked(true);
                        break;
                    }
                }
            }
            startActivityForResult(new Intent(this, SingleMoldInfoActivity.class)
                    .putParcelableArrayListExtra("single_mold", news)
                    .putExtra("title", "选择新闻类别"), NEWCLASS_CODE);
        } else if (id == R.id.nifashijian) {
            // The planned time is not checked against the start and end bounds.
            CustomDatePicker.show(this, new CustomDatePicker.Callback() {
                @Override
                public void onTimeSelected(String time) {
                    nifashijian.setText(time);
                }
            }, "yyyy-MM-dd HH:mm");
        } else if (id == R.id.kaishishijian) {
            CustomDatePicker.show(this, new CustomDatePicker.Callback() {
                @Override
                public void onTimeSelected(String time) {
                    // Checked against the current end time. An unset end or an unparseable value
                    // passes, and a rejected pick leaves the previous start in place.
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
                    // Mirror of the start check; here the new value is the end bound.
                    if (timeFit(starTime, time)) {
                        endTime = time;
                        jieshushijian.setText(time);
                    } else {
                        ToastUtils.showToastInCenter(activity, "结束时间必须大于开始时间");
                    }
                }
            }, "yyyy-MM-dd HH:mm");
        } else if (id == R.id.baotilaiyuan) {
            // Preselects the current source id in the list given to the single-choice picker.
            ArrayList<MoldInfo> source = (ArrayList<MoldInfo>) ReportDataUtil.getSource();
            if (!TextUtils.isEmpty(topicSource) && source != null && source.size() != 0) {
                for (MoldInfo info : source) {
                    if (info.getId().equals(topicSource)) {
                        info.setChecked(true);
                        break;
                    }
                }
            }
            startActivityForResult(new Intent(this, SingleMoldInfoActivity.class)
                    .putParcelableArrayListExtra("single_mold", source)
                    .putExtra("title", "选择报题来源"), SOURCE_CODE);
        } else if (id == R.id.fabuqudao) {
            // topicPlanChannel holds comma-joined ids, so "3,7" marks the entries with ids 3 and
            // 7; ids absent from the list are skipped.
            ArrayList<MoldInfo> plan = (ArrayList<MoldInfo>) ReportDataUtil.getPlanchannel();
            if (!TextUtils.isEmpty(topicPlanChannel) && plan != null && plan.size() != 0) {
                String[] planIds = topicPlanChannel.split(",");
                for (String planId : planIds) {
                    for (MoldInfo info : plan) {
                        if (planId.equals(info.getId())) {
                            info.setChecked(true);
                            break;
                        }
                    }
                }
            }
            startActivityForResult(new Intent(this, MultipleMoldActivity.class)
                    .putParcelableArrayListExtra("multiple_mold", plan)
                    .putExtra("title", "选择发布渠道"), QUDAO_CODE);
        } else if (id == R.id.fujian) {
            // The annex screen receives the current attachments and returns the full replacement
            // list under ANNEX_CODE.
            ReportAnnexActivity.startActivity(this, items, ANNEX_CODE, true);
        } else if (id == R.id.fuzeren) {// 查询所有用户
            // Marks the current responsible person in the single-selection user picker. There is
            // no break, so every entry with that id is marked.
            ArrayList<MoldInfo> users = (ArrayList<MoldInfo>) ReportDataUtil.getAllUser();
            if (fuzerenMold != null && users != null && users.size() != 0) {
                for (MoldInfo info : users) {
                    if (fuzerenMold.getId().equals(info.getId())) {
                        info.setChecked(true);
                    }
                }
            }
            startActivityForResult(new Intent(this, PinyinMoldActivity.class).putExtra("single", true)
                    .putParcelableArrayListExtra("mold", users), FUZEREN_CODE);
        } else if (id == R.id.canyuren) {
            ArrayList<MoldInfo> users = (ArrayList<MoldInfo>) ReportDataUtil.getAllUser();
            // Marks each current participant in the multi-selection user picker.
            if (canyurenList != null && canyurenList.size() != 0 && users != null && users.size() != 0) {
                for (MoldInfo info : users) {
                    for (MoldInfo userMold : canyurenList) {
                        if (userMold.getId().equals(info.getId())) {
                            info.setChecked(true);
                        }
                    }
                }
            }
            startActivityForResult(new Intent(this, PinyinMoldActivity.class).putExtra("single", false)
                    .putParcelableArrayListExtra("mold", users), CANYUREN_CODE);
        } else if (id == R.id.nifalanmu) {//查询我的栏目
            // Marks the selected columns in the user's column list. The picker is single-choice,
            // so its result replaces the selection with one column.
            ArrayList<MoldInfo> columns = (ArrayList<MoldInfo>) ReportDataUtil.getUserColumn();
            if (nifalanmuList != null && nifalanmuList.size() != 0 && columns != null && columns.size() != 0) {
                for (MoldInfo info : columns) {
                    for (MoldInfo columnMold : nifalanmuList) {
                        if (columnMold.getId().equals(info.getId())) {
                            info.setChecked(true);
                            break;
                        }
                    }
                }
            }
            startActivityForResult(new Intent(this, SingleMoldInfoActivity.class)
                    .putParcelableArrayListExtra("single_mold", columns)
                    .putExtra("title", "选择拟发栏目"), NIFALANMU_CODE);
        } else if (id == R.id.checkall) {
            // Opens the full-screen editor with the current content; the "title" extra carries
            // checkall's own label text, and the edited text returns under NEIRONG_CODE.
            startActivityForResult(new Intent(this, ReportEditActivity.class)
                    .putExtra("eidt", true)
                    .putExtra("content", neirong.getText().toString())
                    .putExtra("title", checkall.getText().toString()), NEIRONG_CODE);
        } else if (id == R.id.rcSV || id == R.id.rcItem) {
            // Reads the switch state when clicked. Closed clears every calendar field and hides
            // the summary row; open launches the calendar editor.
            if (!rcSV.isOpened()) {
                rcItem.setVisibility(View.GONE);
                scReqJson = "";
                scCanyurenList = null;
                scRemindList = null;
                scReq = null;
                rcAddress.setText("");
                rcTime.setText("");
                rcName.setText("");
            } else {
                // The editor's person list is the participants other than the signed-in user,
                // followed by the responsible person when that is someone else. setChecked(false)
                // acts on the same objects that canyurenList and fuzerenMold hold.
                ArrayList<MoldInfo> localParticipant = new ArrayList<>();
                if (canyurenList != null && canyurenList.size() != 0) {
                    for (MoldInfo moldInfo : canyurenList) {
                        if (!TextUtils.equals(BizInfos.getUserId(), moldInfo.getId())) {
                            localParticipant.add(moldInfo);
                        }
                    }
                }
                if (fuzerenMold != null && !TextUtils.equals(BizInfos.getUserId(), fuzerenMold.getId())) {
                    localParticipant.add(fuzerenMold);
                }
                if (localParticipant.size() != 0) {
                    for (MoldInfo moldInfo : localParticipant) {
                        moldInfo.setChecked(false);
                    }
                }
                // Launched by an implicit action string, so some installed component must handle
                // it. The previous JSON, participants and reminders are passed so an existing
                // entry can be reopened.
                startActivityForResult(new Intent("multi.activity.CalendarCreateActivity.action")
                        .putExtra("formTopic", true)
                        .putExtra("reqJson", scReqJson)
                        .putParcelableArrayListExtra("persons", localParticipant)
                        .putParcelableArrayListExtra("canyurenList", scCanyurenList)
                        .putIntegerArrayListExtra("remindList", scRemindList), CALENDAR_CODE);
            }
        }
    }

    /**
     * Returns true when either bound is blank or parsing fails; otherwise it requires a strictly
     * later end. Example: 10:00 to 09:30 on the same day gives a negative difference and false,
     * and equal times give 0 and are also refused.
     */
    private static boolean timeFit(String startTime, String endTime) {
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return true;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            long beginTime = Objects.requireNonNull(format.parse(startTime)).getTime();
            long endT = Objects.requireNonNull(format.parse(endTime)).getTime();
            return endT - beginTime > 0;
        } catch (Throwable ignored) {
        }
        return true;
    }


    @Override
    public void finish() {
        // Hides the soft keyboard before finishing so it does not stay up over the previous
        // screen; the transition override must follow super.finish to suppress the exit animation.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
        overridePendingTransition(R.anim.v_anim_no, R.anim.v_anim_no);
    }

    @Override
    protected void onDestroy() {
        // Stops a location request still pending when the screen closes.
        if (locationClient != null) {
            locationClient.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FUZEREN_CODE && resultCode == RESULT_OK && data != null) {
            ArrayList<MoldInfo> users = data.getParcelableArrayListExtra("mold");
            // An empty pick clears the responsible person, so the request then omits the
            // principal.
            if (users == null || users.size() == 0) {
                fuzerenMold = null;
                fuzeren.setText("");
            } else {
                // A person already among the participants is refused with a toast, and the
                // previous responsible person stays.
                if (canyurenList != null && canyurenList.size() != 0) {
                    for (MoldInfo info : canyurenList) {
                        if (users.get(0).getId().equals(info.getId())) {
                            ToastUtils.showToastInCenter(activity, "已被选为成员的人不能添加到负责人当中!");
                            return;
                        }
                    }
                }
                fuzerenMold = users.get(0);
                fuzeren.setText(fuzerenMold.getName());
            }
        } else if (requestCode == CANYUREN_CODE && resultCode == RESULT_OK && data != null) {
            ArrayList<MoldInfo> users = data.getParcelableArrayListExtra("mold");
            // Removes the responsible person from the returned participants, using the iterator so
            // the list can shrink while it is walked. A toast shows for each removed entry.
            if (users != null && users.size() != 0 && fuzerenMold != null) {
                for (Iterator<MoldInfo> it = users.iterator(); it.hasNext(); ) {
                    if (it.next().getId().equals(fuzerenMold.getId())) {
                        it.remove();
                        ToastUtils.showToastInCenter(activity, "已被选为负责人的人不能添加到成员当中!");
                    }
                }
            }
            // An empty selection stores null rather than an empty list; the other checks treat
            // both the same.
            if (users == null || users.size() == 0) {
                canyurenList = null;
                canyuren.setText("");
            } else {
                // Names are comma-joined in returned order, for example "A,B" for two people.
                StringBuilder str = new StringBuilder();
                for (int n = 0; n < users.size(); n++) {
                    str.append(users.get(n).getName()).append(n == users.size() - 1 ? "" : ",");
                }
                canyurenList = users;
                canyuren.setText(str.toString());
            }
        } else if (requestCode == NIFALANMU_CODE && resultCode == RESULT_OK && data != null) {
            MoldInfo info = data.getParcelableExtra("single_mold");
            // The single chosen column replaces the list and is recorded through
            // ReportDataUtil.setRecordTopicColumn, the same store onCreate reads to preselect
            // columns.
            nifalanmuList = new ArrayList<>();
            nifalanmuList.add(info);
            ReportDataUtil.setRecordTopicColumn(nifalanmuList);
            if (nifalanmuList == null || nifalanmuList.size() == 0) {
                nifalanmu.setText("");
            } else {
                StringBuilder str = new StringBuilder();
                for (int n = 0; n < nifalanmuList.size(); n++) {
                    str.append(nifalanmuList.get(n).getName()).append(n == nifalanmuList.size() - 1 ? "" : ",");
                }
                nifalanmu.setText(str.toString());
            }
        } else if (requestCode == NEWCLASS_CODE && resultCode == RESULT_OK && data != null) {
            MoldInfo info = data.getParcelableExtra("single_mold");
            // A null selection resets both the id and the label to empty.
            topicNewsClass = info != null ? info.getId() : "";
            xinwenleibie.setText(info != null ? info.getName() : "");
        } else if (requestCode == SOURCE_CODE && resultCode == RESULT_OK && data != null) {
            MoldInfo info = data.getParcelableExtra("single_mold");
            topicSource = info != null ? info.getId() : "";
            baotilaiyuan.setText(info != null ? info.getName() : "");
        } else if (requestCode == QUDAO_CODE && resultCode == RESULT_OK && data != null) {
            // Ids and names are joined in the same order, so two channels with ids 3 and 7 named X
            // and Y give topicPlanChannel "3,7" and the label "X,Y".
            ArrayList<MoldInfo> plan = data.getParcelableArrayListExtra("multiple_mold");
            if (plan == null || plan.size() == 0) {
                topicPlanChannel = "";
                fabuqudao.setText("");
            } else {
                StringBuilder itemPlanIds = new StringBuilder();
                StringBuilder planName = new StringBuilder();
                for (int n = 0; n < plan.size(); n++) {
                    itemPlanIds.append(plan.get(n).getId()).append(n == plan.size() - 1 ? "" : ",");
                    planName.append(plan.get(n).getName()).append(n == plan.size() - 1 ? "" : ",");
                }
                topicPlanChannel = itemPlanIds.toString();
                fabuqudao.setText(planName.toString());
            }
        } else if (requestCode == ANNEX_CODE && resultCode == RESULT_OK && data != null) {
            ArrayList<SaveOrCommitReportReq.ResourcesBean> beans = data.getParcelableArrayListExtra("items");
            // The list is cleared first so the result fully replaces it; the label shows the
            // attachment count, or stays blank for none.
            items.clear();
            if (beans == null || beans.size() == 0) {
                fujian.setText("");
            } else {
                items.addAll(beans);
                fujian.setText(beans.size() + "");
            }
        } else if (requestCode == BDMAP_CODE && resultCode == RESULT_OK && data != null) {
            // Only a POI with a name is accepted; its coordinates overwrite the stored ones so
            // they match the new place.
            PoiInfo info = data.getParcelableExtra("poi");
            if (info != null && !TextUtils.isEmpty(info.getName())) {
                topicHapplace = info.getName();
                topicLatitude = info.getLocation().latitude + "";
                topicLongitude = info.getLocation().longitude + "";
                dizhi.setText(topicHapplace);
            }
        } else if (requestCode == NEIRONG_CODE && resultCode == RESULT_OK && data != null) {
            // A null content extra leaves the editor unchanged.
            if (data.getStringExtra("content") != null) {
                neirong.setText(data.getStringExtra("content"));
            }
        } else if (requestCode == CALENDAR_CODE) {
            // A confirmed edit shows the summary row and stores what the editor returned.
            if (resultCode == RESULT_OK && data != null) {
                rcItem.setVisibility(View.VISIBLE);
                scReqJson = data.getStringExtra("reqJson");
                scRemindList = data.getIntegerArrayListExtra("remindList");
                scCanyurenList = data.getParcelableArrayListExtra("canyurenList");
                // An empty JSON leaves scReq as it was, so an earlier entry stays in effect.
                if (!TextUtils.isEmpty(scReqJson)) {
                    scReq = new Gson().fromJson(scReqJson, TopicCalendarReq.class);
                }
                if (scReq != null) {
                    if (!TextUtils.isEmpty(scReq.getScContent())) {
                        rcName.setText(scReq.getScContent());
                    }
                    // Both dates must be at least 16 characters, the length of "yyyy-MM-dd HH:mm".
                    // The current year and its dash are stripped, so a same-year range reads
                    // "MM-dd HH:mm - MM-dd HH:mm" while other years keep the full date.
                    if (!TextUtils.isEmpty(scReq.getStartDateStr()) && scReq.getStartDateStr().length() >= 16
                            && !TextUtils.isEmpty(scReq.getEndDateStr()) && scReq.getEndDateStr().length() >= 16) {
                        rcTime.setText(scReq.getStartDateStr().substring(0, 16).replace(Calendar.getInstance().get(Calendar.YEAR) + "-", "")
                                + " - " + scReq.getEndDateStr().substring(0, 16).replace(Calendar.getInstance().get(Calendar.YEAR) + "-", ""));
                    }
                    if (!TextUtils.isEmpty(scReq.getLocation())) {
                        rcAddress.setText(scReq.getLocation());
                    }
                }
            } else {
                // On cancel, if nothing was saved before, the row is hidden and the switch turned
                // off, so it never shows on without an entry. An existing entry is kept unchanged.
                if (scReq == null) {
                    rcItem.setVisibility(View.GONE);
                    rcSV.setOpened(false);
                }
            }
        }
    }

    //保存或提交
    private void setSaveOrCommit() {
        //提交一定需要有栏目
        if (TextUtils.isEmpty(biaoti.getText().toString().trim())) {
            // Checks run in order: title, content, column. Title and content are trimmed, so
            // whitespace-only input counts as missing. Each failure shows a toast and returns
            // before the wait dialog appears.
            ToastUtils.showToastInCenter(this, "请输入标题");
            return;
        }
        if (TextUtils.isEmpty(neirong.getText().toString().trim())) {
            ToastUtils.showToastInCenter(this, "请输入内容");
            return;
        }
        if (nifalanmuList == null || nifalanmuList.size() == 0) {
            ToastUtils.showToastInCenter(this, "请选择拟发栏目");
            return;
        }
        // The dialog stays up until success dismisses it or fail turns it into an error.
        WaitDialog.show(this, "加载中...");
        SaveOrCommitReportReq bean = new SaveOrCommitReportReq();
        // Every topic from this screen is sent with isDraft "SELECT", topicType "1" and blank
        // topic and parent guids.
        bean.setIsDraft("SELECT");
        bean.setOrgCode(BizInfos.getOrgCode());
        bean.setTopicGuid("");
        bean.setTopicTitle(biaoti.getText().toString().trim());
        bean.setTopicContent(neirong.getText().toString().trim());
        ArrayList<SaveOrCommitReportReq.PreReportColumnBean> planBeans = new ArrayList<>();
        // Each selected column becomes one column bean carrying its id and name.
        for (MoldInfo moldInfo : nifalanmuList) {
            SaveOrCommitReportReq.PreReportColumnBean planBean = new SaveOrCommitReportReq.PreReportColumnBean();
            planBean.setColumnId(moldInfo.getId());
            planBean.setColumnName(moldInfo.getName());
            planBeans.add(planBean);
        }
        bean.setPreReportColumn(planBeans);
        bean.setTopicNewsClass(topicNewsClass);
        // With no responsible person, no principal is set on the request.
        if (fuzerenMold != null) {
            SaveOrCommitReportReq.PrincipalsBean responsiblePerson = new SaveOrCommitReportReq.PrincipalsBean();
            responsiblePerson.setTuUserId(fuzerenMold.getId());
            responsiblePerson.setTuUserName(fuzerenMold.getName());
            bean.setPrincipals(responsiblePerson);
        }
        // Participants are set only when at least one is chosen.
        if (canyurenList != null && canyurenList.size() != 0) {
            ArrayList<SaveOrCommitReportReq.ParticipantBean> participantBeans = new ArrayList<>();
            for (MoldInfo moldInfo : canyurenList) {
                SaveOrCommitReportReq.ParticipantBean participantBean = new SaveOrCommitReportReq.ParticipantBean();
                participantBean.setTuUserId(moldInfo.getId());
                participantBean.setTuUserName(moldInfo.getName());
                participantBeans.add(participantBean);
            }
            bean.setParticipant(participantBeans);
        }
        bean.setResources(items);
        // Times are sent as the TextView text, paired with a null flag that is true when the text
        // is blank; the same pattern repeats for the end and planned times.
        bean.setTopicHaptimeStart(kaishishijian.getText().toString().trim());
        if (!TextUtils.isEmpty(kaishishijian.getText().toString().trim())) {
            bean.setIsSetHaptimeStartNull(false);
        } else {
            bean.setIsSetHaptimeStartNull(true);//如果没选时间就传true
        }
        bean.setTopicHaptimeEnd(jieshushijian.getText().toString().trim());
        if (!TextUtils.isEmpty(jieshushijian.getText().toString().trim())) {
            bean.setIsSetHaptimeEndNull(false);
        } else {
            bean.setIsSetHaptimeEndNull(true);//如果没选时间就传true
        }
        bean.setTopicPlanReptime(nifashijian.getText().toString().trim());
        if (!TextUtils.isEmpty(nifashijian.getText().toString().trim())) {
            bean.setIsSetPlanReptimeNull(false);
        } else {
            bean.setIsSetPlanReptimeNull(true);//如果没选时间就传true
        }
        bean.setTopicNewsSource(xiaoxilaiyuan.getText().toString().trim());
        bean.setTopicImportant(topicImportant);
        bean.setTopicLinkman(lianxiren.getText().toString().trim());
        bean.setTopicHapplace(topicHapplace);
        bean.setTopicLatitude(topicLatitude);
        bean.setTopicLongitude(topicLongitude);
        bean.setTopicTelephone(lianxifangshi.getText().toString().trim());
        bean.setTopicPlanChannel(topicPlanChannel);
        bean.setTopicSource(topicSource);
        bean.setTopicCreatorId(BizInfos.getUserId());
        bean.setTopicCreator(BizInfos.getUserName());
        bean.setTopicType("1");
        bean.setParentTopicGuid("");
        // addGroup is "1" when the group-chat switch is on and "0" otherwise.
        bean.setAddGroup(qunliaoSV.isOpened() ? "1" : "0");
        // Asynchronous; the outcome arrives at success or fail, because this activity was passed
        // to TopicSaveApi's constructor as its listener.
        mSaveApi.saveOrCommit(bean);
    }

    @Override
    public void success(final String topicGuid, String message) {
        if (rcSV.isOpened() && scReq != null) {//选定日程，则创建日程
            scReq.setScType(1);
            scReq.setUserType("INSIDE");
            TopicCalendarReq.TopicInfoBean topicInfoBean = new TopicCalendarReq.TopicInfoBean();
            topicInfoBean.setTopicId(topicGuid);
            topicInfoBean.setTopicTitle(biaoti.getText().toString().trim());
            topicInfoBean.setTopicUrl(ReportDataUtil.getUrl() + "dyportalserver");
            scReq.setTopicInfo(topicInfoBean);
            new TopicCalendarApi().addCalendar(scReq, SPUtils.getString(this, "platUrl", ""));
        }

        // For chat launches, the first five of the user's topics are fetched, newest first. The
        // first whose title and content equal the trimmed input is shared. If none of the five
        // matches, the dialog closes and the activity stays open.
        if (isFromIm) {
            QueryMyselfTopicReq topicReq = new QueryMyselfTopicReq();
            topicReq.setCurrentPage(1);
            topicReq.setPageSize(5);
            topicReq.setTopicStateKey("");
            topicReq.setQueryModel(0);
            topicReq.setSortField1("topic_create_time");
            topicReq.setTopicType(1);
            topicReq.setTopicIsdelete("0");
            topicReq.setSortDirection1("DESC");
            topicReq.setSortDirection2("desc");
            new QueryMyselfTopicApi(new QueryMyselfTopicListener() {
                @Override
                public void querySuccess(QueryMyselfTopicInfo info) {
                    WaitDialog.dismiss();
                    if (info == null || info.getData() == null || info.getData().getList() == null || info.getData().getList().size() <= 0) {
                        return;
                    }
                    for (QueryMyselfTopicInfo.DataBean.ListBean list : info.getData().getList()) {
                        if (list.getTopicTitle() != null && list.getTopicTitle().equals(biaoti.getText().toString().trim())) {
                            if (list.getTopicContent() != null && list.getTopicContent().equals(neirong.getText().toString().trim())) {
                                // Builds the chat attachment from the matched row; the work type
                                // is the row's status string parsed as an integer.
                                DefaultCustomAttachment attachment = new DefaultCustomAttachment();
                                attachment.setCustomType(2);
                                attachment.setWorkId(list.getTopicGuid());
                                attachment.setTitle(list.getTopicTitle());
                                attachment.setContent(list.getTopicContent());
                                attachment.setWorkBaseUrl(ReportDataUtil.getUrl());
                                attachment.setWorkType(Integer.parseInt(list.getTopicStatus()));
                                attachment.setCloumn(list.getPreReportColumnStr());
                                attachment.setTime(list.getTopicCreateTime());

                                Intent intent = new Intent();
                                intent.putExtra("attachment", attachment);

                                // The share request copies the attachment fields and adds teamId,
                                // the user's name and the current time. It is sent asynchronously,
                                // and its callbacks do nothing.
                                ShareDetailsReq shareDetailsReq = new ShareDetailsReq();
                                shareDetailsReq.setTeamId(teamId);
                                shareDetailsReq.setCustomType(attachment.getCustomType());
                                shareDetailsReq.setWorkId(attachment.getWorkId());
                                shareDetailsReq.setTitle(attachment.getTitle());
                                shareDetailsReq.setContent(attachment.getContent());
                                shareDetailsReq.setWorkBaseUrl(attachment.getWorkBaseUrl());
                                shareDetailsReq.setWorkType(attachment.getWorkType());
                                shareDetailsReq.setColumn(attachment.getCloumn());
                                shareDetailsReq.setShareUserName(BizInfos.getUserName());
                                shareDetailsReq.setTime(TimeUtil.getNowDatetime());

                                shareTopicDetailsApi.shareTopicDetails(shareDetailsReq, SPUtils.getString(CreateTopicActivity.this, "platUrl", ""));

                                // The result intent carries the attachment back to the chat screen
                                // that started this one.
                                setResult(RESULT_OK, intent);
                                finish();

                                return;
                            }
                        }
                    }
                }

                @Override
                public void queryFail(String error) {
                    WaitDialog.dismiss();
                }
            }).query(topicReq);
        } else {
            // Shows the server's message, posts UpdataVertEvent for EventBus subscribers and
            // closes the screen.
            WaitDialog.dismiss();
            ToastUtils.showToastInCenter(this, message);
            EventBus.getDefault().post(new UpdataVertEvent());
            finish();
        }
    }

    @Override
    public void fail(String error) {
        // Turns the loading dialog into an error display; the form stays filled so the user can
        // try again.
        WaitDialog.fail(this, error);
    }

    @Override
    public void onBackPressed() {
        if (biaoti.getText().toString().isEmpty() && neirong.getText().toString().isEmpty()) {
            finish();
        } else {
            String[] names = new String[]{"退出编辑"};
            BottomMenu.show(activity, names, new OnBottomMenuItemClickListener() {
                @Override
                public void onClick(String text, int index) {
                    if ("退出编辑".equals(text)) {
                        finish();
                    }
                }
            });
        }
    }

    @Override
    public void shareTopicDetailsFail() {

    }

    @Override
    public void shareTopicDetailsSuccess(ShareDetailsResp entity) {

    }
}
