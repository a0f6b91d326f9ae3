/*
 * Builds the form for writing a new news topic report and sends it as a draft or a submission. The
 * form is filled from optional TransmitInfo passed in the Intent, from column choices held in
 * ReportDataUtil and, when no address came in, from a single device location fix. The user then
 * picks column, news class, source, channels, attachments, map point and times in child
 * activities, and onActivityResult writes each result into the topic* fields and their labels.
 * setSaveOrCommit checks the required fields, builds a SaveOrCommitReportReq and passes it to
 * ReportOperateApi, which reports back through success or fail on this activity. When opened from
 * IM, success looks up the topic just sent, shares it to the team and returns it as an attachment
 * result; otherwise it posts an UpdataVertEvent and closes.
 */
package com.dy.vertiness.report.ui.create.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.PopupWindow;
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
import com.dy.vertiness.R;
import com.dy.vertiness.basic.event.UpdataVertEvent;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.basic.info.TransmitInfo;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.basic.ui.multiple.activity.MultipleMoldActivity;
import com.dy.vertiness.basic.ui.single.activity.SingleMoldInfoActivity;
import com.dy.vertiness.basic.util.PopupWindowUtil;
import com.dy.vertiness.report.main.api.QueryMyselfTopicApi;
import com.dy.vertiness.report.main.info.QueryMyselfTopicInfo;
import com.dy.vertiness.report.main.info.QueryMyselfTopicReq;
import com.dy.vertiness.report.main.listener.QueryMyselfTopicListener;
import com.dy.vertiness.report.ui.annex.activity.ReportAnnexActivity;
import com.dy.vertiness.report.ui.create.info.SaveOrCommitReportReq;
import com.dy.vertiness.report.ui.detail.api.ReportOperateApi;
import com.dy.vertiness.report.util.ReportDataUtil;
import com.dy.vertiness.report.util.ReportInit;
import com.dy.vertiness.topic.share.api.ShareTopicDetailsApi;
import com.dy.vertiness.topic.share.listener.ShareTopicDetailsListener;
import com.netease.nim.uikit.business.custommsg.DefaultCustomAttachment;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class CreateReportActivity extends BaseActivity implements View.OnClickListener, BasicListener, ShareTopicDetailsListener {
    private CreateReportActivity activity;
    ImageView back;
    ImageView more;
    EditText biaoti;
    TextView checkall;
    EditText neirong;
    private NestedScrollView nestedScrollView;
    TextView dizhi;
    TextView fujian;
    TextView baotiren;
    TextView nibaolanmu;
    TextView nifashijian;
    ImageView iv_gengduo;
    RelativeLayout gengduo;
    LinearLayout bottom;
    TextView xinwenleibie;
    TextView kaishishijian;
    TextView jieshushijian;
    RadioGroup zhongyaoxing;
    EditText lianxiren;
    EditText lianxifangshi;
    TextView baotilaiyuan;
    EditText xiaoxilaiyuan;
    TextView fabuqudao;
    ImageView dizhi_cha;
    private boolean isFromIm;//是否来自IM
    private String teamId;//群组id
    /**
     * Gateway address from the launching Intent; it is only normalised and used when the screen
     * opens from IM before report data has been initialised.
     */
    private String url;
    public static final String TRANSMIT = "transmit";
    /**
     * The attachment screen's result replaces this list as a whole, and the list is sent as the
     * request's resources.
     */
    private ArrayList<SaveOrCommitReportReq.ResourcesBean> items = new ArrayList<>();//附件
    /**
     * Chosen column id and name. They stay empty unless the recorded column is restored, the user
     * has exactly one column, or the picker returns one. A submission (COMMIT) needs a non-empty
     * id.
     */
    private String columnId = "";
    private String columnName = "";
    private String topicHaptimeStart = "";//开始时间
    private String topicHaptimeEnd = "";//结束时间
    private String topicSource = "";//报题来源
    /**
     * Stays empty for the first radio button; the other buttons store the id of the matching entry
     * from ReportDataUtil.getImportant().
     */
    private String topicImportant = "";//重要性
    /**
     * Held as decimal text. Set from the Intent, the location fix or the map pick, and cleared
     * together with the address by the clear icon.
     */
    private String topicLongitude = "";//经度
    private String topicLatitude = "";//纬度
    private String topicHapplace = "";//地址名称
    private String topicNewsClass = "";//新闻类别
    /**
     * Channel ids joined by commas: picking ids A and B stores "A,B". The channel picker splits
     * this value again to pre-check entries.
     */
    private String topicPlanChannel = "";//发布渠道
    /**
     * Request codes that tell onActivityResult which child screen returned; they only need to
     * differ from one another.
     */
    private static final int NIBAOLANMU_CODE = 111;
    private static final int NEWCLASS_CODE = 222;
    private static final int SOURCE_CODE = 333;
    private static final int QUDAO_CODE = 444;
    private static final int ANNEX_CODE = 555;
    private static final int BDMAP_CODE = 666;
    private static final int NEIRONG_CODE = 777;
    private TransmitInfo transmitInfo;//带入的数据
    /**
     * Overflow menu window; onClick closes it first, so any tap, menu items included, dismisses
     * it.
     */
    private PopupWindow popupWindow;
    ReportOperateApi operateApi;
    ShareTopicDetailsApi shareTopicDetailsApi;
    /**
     * Created only when a location lookup starts; onDestroy stops it if it exists.
     */
    private LocationClient locationClient;
    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_report_create;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Switches off the opening animation before super.onCreate runs; finish does the same on
        // close.
        overridePendingTransition(R.anim.v_anim_no, R.anim.v_anim_no);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            transmitInfo = getIntent().getParcelableExtra(TRANSMIT);
            isFromIm = getIntent().getBooleanExtra("isFromIm", false);
            teamId = getIntent().getStringExtra("teamId");
            url = getIntent().getStringExtra("url");
            // Report configuration is loaded here only for IM launches that find ReportDataUtil
            // not yet initialised; every other launch reads ReportDataUtil as it stands.
            if (isFromIm && !ReportDataUtil.isInit()) {
                if (url != null) {
                    if (!url.endsWith("/")) {
                        url = url + "/";
                    }
                    if (url.endsWith("dyportalserver/")) {
                        url = url.replace("dyportalserver/","");
                    }
                    if (!url.endsWith("gateway/")) {
                        url = url + "gateway/";
                    }
                    ReportDataUtil.setUrl(url);
                    ReportDataUtil.setBaseUrl(url + "newscommand/");
                }
                // The wait dialog covers the screen while ReportInit runs. Both callbacks dismiss
                // it, but only success marks the data as initialised, so after a failure the next
                // IM launch runs the init again.
                WaitDialog.show(this, "加载中...");
                ReportInit reportInit = new ReportInit(new ReportInit.GetReportInitListener() {
                    @Override
                    public void initSuccess() {
                        ReportDataUtil.setInit(true);
                        WaitDialog.dismiss();
                    }

                    @Override
                    public void initFail(String s) {
                        WaitDialog.dismiss();
                    }
                });
                reportInit.init();
            }
        }
        // Kept so anonymous callbacks can pass this screen to toasts and the bottom menu.
        activity = this;
        // Both APIs report to this activity through the listener interfaces it implements.
        shareTopicDetailsApi = new ShareTopicDetailsApi(this);
        operateApi = new ReportOperateApi(this);
        back = (ImageView) findViewById(R.id.back);
        more = (ImageView) findViewById(R.id.more);
        biaoti = (EditText) findViewById(R.id.biaoti);
        neirong = (EditText) findViewById(R.id.neirong);
        checkall = (TextView) findViewById(R.id.checkall);
        // After each edit, the height check is posted so it runs once the EditText has laid out
        // the new text. The "check all" link shows only when the content is taller than the
        // field's minimum height.
        neirong.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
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
        nestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        // Title and content are set after the content watcher is attached, so prefilled content
        // also updates the visibility of the "check all" link.
        if (transmitInfo != null && transmitInfo.getTitle() != null) {
            biaoti.setText(transmitInfo.getTitle());
        }
        if (transmitInfo != null && transmitInfo.getContent() != null) {
            neirong.setText(transmitInfo.getContent());
        }
        dizhi = (TextView) findViewById(R.id.dizhi);
        dizhi_cha = (ImageView) findViewById(R.id.dizhi_cha);
        // Shows the clear icon only while the address text is non-empty, so every place that sets
        // or clears the address keeps the icon in step.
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
        // An incoming address also skips the automatic location lookup at the end of onCreate,
        // because topicHapplace is then non-empty.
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
        fujian = (TextView) findViewById(R.id.fujian);
        baotiren = (TextView) findViewById(R.id.baotiren);
        baotiren.setText(BizInfos.getUserName());
        nibaolanmu = (TextView) findViewById(R.id.nibaolanmu);
        // Restores the column recorded in ReportDataUtil only if its id is still in the user's
        // column list. If the id is not found, the column stays empty and the single-column rule
        // below is not tried.
        if (ReportDataUtil.getRecordReportColumn() != null && !TextUtils.isEmpty(ReportDataUtil.getRecordReportColumn().getId()) && ReportDataUtil.getUserColumn() != null && ReportDataUtil.getUserColumn().size() != 0) {
            for (MoldInfo m : ReportDataUtil.getUserColumn()) {
                if (TextUtils.equals(ReportDataUtil.getRecordReportColumn().getId(), m.getId())) {
                    columnId = m.getId();
                    columnName = m.getName();
                    nibaolanmu.setText(columnName);
                    break;
                }
            }
        } else {
            // Runs when there is no recorded column or no user columns. The column is prefilled
            // only when the user has exactly one; a null entry leaves both id and name empty.
            ArrayList<MoldInfo> list = (ArrayList<MoldInfo>) ReportDataUtil.getUserColumn();
            if (list != null && list.size() == 1) {
                MoldInfo info = list.get(0);
                columnId = info != null ? info.getId() : "";
                columnName = info != null ? info.getName() : "";
                nibaolanmu.setText(columnName);
            }
        }
        nifashijian = (TextView) findViewById(R.id.nifashijian);
        // Planned time defaults to now, in the same yyyy-MM-dd HH:mm pattern the date picker
        // returns; setSaveOrCommit sends this label text as it is.
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        nifashijian.setText(sd.format(new Date()));
        iv_gengduo = (ImageView) findViewById(R.id.iv_gengduo);
        gengduo = (RelativeLayout) findViewById(R.id.gengduo);
        zhongyaoxing = (RadioGroup) findViewById(R.id.zhongyaoxing);
        // The first button is checked before the listener is attached, so no callback fires and
        // topicImportant keeps its initial empty value.
        zhongyaoxing.check(zhongyaoxing.getChildAt(0).getId());
        zhongyaoxing.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The button is matched to an importance entry by name: radio2, radio3 and radio4
                // look for 低, 中 and 高. If the list is empty or no name matches, topicImportant
                // keeps its previous value.
                if (checkedId == R.id.radio1) {
                    topicImportant = "";
                } else {
                    if (ReportDataUtil.getImportant() == null || ReportDataUtil.getImportant().size() == 0) {
                        return;
                    }
                    for (MoldInfo info : ReportDataUtil.getImportant()) {
                        if (checkedId == R.id.radio2 && "低".equals(info.getName())) {
                            topicImportant = info.getId();
                            break;
                        } else if (checkedId == R.id.radio3 && "中".equals(info.getName())) {
                            topicImportant = info.getId();
                            break;
                        } else if (checkedId == R.id.radio4 && "高".equals(info.getName())) {
                            topicImportant = info.getId();
                            break;
                        }
                    }
                }
            }
        });
        xinwenleibie = (TextView) findViewById(R.id.xinwenleibie);
        kaishishijian = (TextView) findViewById(R.id.kaishishijian);
        jieshushijian = (TextView) findViewById(R.id.jieshushijian);
        lianxiren = (EditText) findViewById(R.id.lianxiren);
        lianxifangshi = (EditText) findViewById(R.id.lianxifangshi);
        baotilaiyuan = (TextView) findViewById(R.id.baotilaiyuan);
        xiaoxilaiyuan = (EditText) findViewById(R.id.xiaoxilaiyuan);
        fabuqudao = (TextView) findViewById(R.id.fabuqudao);
        bottom = (LinearLayout) findViewById(R.id.bottom);
        back.setOnClickListener(this);
        gengduo.setOnClickListener(this);
        more.setOnClickListener(this);
        dizhi.setOnClickListener(this);
        dizhi_cha.setOnClickListener(this);
        nibaolanmu.setOnClickListener(this);
        nifashijian.setOnClickListener(this);
        xinwenleibie.setOnClickListener(this);
        kaishishijian.setOnClickListener(this);
        jieshushijian.setOnClickListener(this);
        baotilaiyuan.setOnClickListener(this);
        fabuqudao.setOnClickListener(this);
        fujian.setOnClickListener(this);
        checkall.setOnClickListener(this);
        // Looks up the location only when no address came in. If permission is already granted the
        // lookup starts at once; otherwise it waits for onRequestPermissionsResult.
        if (TextUtils.isEmpty(topicHapplace)) {
            if (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                getLocation();
            } else {
                initPermission();
            }
        }
    }

    /**
     * Returns false at the first permission that is not granted and true when all are granted; an
     * empty argument list returns true.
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
     * On Android 6.0 and later, asks for both location permissions with request code 1 when either
     * is missing. Older versions grant permissions at install, so nothing is requested.
     */
    private void initPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which is coarse location in the requested order; a
        // grant of that alone starts the lookup.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getLocation();
        }
    }


    /**
     * Starts a location lookup whose listener takes the first valid fix, picks an address name and
     * stops the client. The preferred name is the POI region name, then the first nearby POI's
     * address, then the full address string, then the location description. Coordinates are stored
     * only when one of these gave a name, so a fix without any address text leaves the address and
     * coordinates unchanged.
     */
    private void getLocation() {
        locationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();//定位的配置类
        BDAbstractLocationListener listener = new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // A latitude equal to Double.MIN_VALUE counts as no fix; the client is not stopped
                // and keeps running for a later update.
                if (location != null && Double.MIN_VALUE != location.getLatitude()) {
                    if (location.getPoiRegion() != null && !TextUtils.isEmpty(location.getPoiRegion().getName())) {
                        topicHapplace = location.getPoiRegion().getName();
                    } else if (location.getPoiList() != null && location.getPoiList().size() != 0 && !TextUtils.isEmpty(location.getPoiList().get(0).getAddr())) {
                        topicHapplace = location.getPoiList().get(0).getAddr();
                    } else if (!TextUtils.isEmpty(location.getAddrStr())) {
                        topicHapplace = location.getAddrStr();
                    } else if (!TextUtils.isEmpty(location.getLocationDescribe())) {
                        topicHapplace = location.getLocationDescribe();
                    }
                    if (!TextUtils.isEmpty(topicHapplace)) {
                        dizhi.setText(topicHapplace);
                        topicLatitude = "" + location.getLatitude();
                        topicLongitude = "" + location.getLongitude();
                    }
                    // Stops after the first valid fix, even when no address text was found.
                    locationClient.stop();
                }
            }
        };
        // 注册监听函数
        locationClient.registerLocationListener(listener);
        // Asks for bd09ll coordinates; these are the values later given to the map picker and sent
        // in the request.
        option.setCoorType("bd09ll");
        // 需要地址信息
        option.setIsNeedAddress(true);
        // 需要周边POI信息
        option.setIsNeedLocationPoiList(true);
        // 需要位置描述信息
        option.setIsNeedLocationDescribe(true);
        // 需要海拔高度
        option.setIsNeedAltitude(true);
        // Options are set and the listener registered before start() begins the lookup.
        locationClient.setLocOption(option);
        // 开始定位
        locationClient.start();
    }

    /**
     * Handles taps on the form views and on the overflow menu items; any open popup is closed
     * before the branch for the tapped view runs.
     */
    @Override
    public void onClick(View v) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (v.getId() == R.id.back) {
            onBackPressed();
        } else if (v.getId() == R.id.gengduo) {
            // Toggles the extra-fields panel. When it opens, the scroll to the bottom is delayed
            // 500 ms so the newly visible panel can be laid out before scrolling.
            if (bottom.getVisibility() == View.GONE) {
                iv_gengduo.setImageResource(R.drawable.v_arrowtop);
                bottom.setVisibility(View.VISIBLE);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);//滑到底部
                    }
                }, 500);
            } else {
                iv_gengduo.setImageResource(R.drawable.v_arrowbottom);
                bottom.setVisibility(View.GONE);
            }

        } else if (v.getId() == R.id.more) {
            showPopu();
        } else if (v.getId() == R.id.baocun) {
            // DRAFT and COMMIT are the two values setSaveOrCommit sends as isDraft; only COMMIT
            // requires content and a column.
            setSaveOrCommit("DRAFT");
        } else if (v.getId() == R.id.tijiao) {
            setSaveOrCommit("COMMIT");
        } else if (v.getId() == R.id.dizhi) {
            // Passes the current coordinates, which may be empty, to the map picker; its result
            // comes back under BDMAP_CODE.
            BDSelectLocationActivity.startActivity(this, topicLatitude, topicLongitude, BDMAP_CODE);
        } else if (v.getId() == R.id.nibaolanmu) {
            // Marks the current column as checked in the list from ReportDataUtil before opening
            // the picker, so the picker opens with it selected.
            ArrayList<MoldInfo> list = (ArrayList<MoldInfo>) ReportDataUtil.getUserColumn();
            if (!TextUtils.isEmpty(columnId)) {
                if (list != null && list.size() != 0) {
                    for (MoldInfo info : list) {
                        if (columnId.equals(info.getId())) {
                            info.setChecked(true);
                            break;
                        }
                    }
                }
            }
            startActivityForResult(new Intent(this, SingleMoldInfoActivity.class).putParcelableArrayListExtra("single_mold", list).putExtra("title", "选择拟报栏目"), NIBAOLANMU_CODE);
        } else if (v.getId() == R.id.dizhi_cha) {
            // Clears the address text, name and both coordinates together; the text watcher then
            // hides the clear icon.
            dizhi.setText("");
            topicLongitude = "";
            topicLatitude = "";
            topicHapplace = "";
        } else if (v.getId() == R.id.nifashijian) {
            // setSaveOrCommit reads the planned time back from this label, so the callback only
            // updates the text.
            CustomDatePicker.show(this, new CustomDatePicker.Callback() {
                @Override
                public void onTimeSelected(String time) {
                    nifashijian.setText(time);
                }
            }, "yyyy-MM-dd HH:mm");
        } else if (v.getId() == R.id.xinwenleibie) {
            ArrayList<MoldInfo> list = (ArrayList<MoldInfo>) ReportDataUtil.getNewClass();
            if (!TextUtils.isEmpty(topicNewsClass)) {
                if (list != null && list.size() != 0) {
                    for (MoldInfo info : list) {
                        if (info.getId().equals(topicNewsClass)) {
                            info.setChecked(true);
                            break;
                        }
                    }
                }
            }
            startActivityForResult(new Intent(this, SingleMoldInfoActivity.class).putParcelableArrayListExtra("single_mold", list).putExtra("title", "选择新闻类别"), NEWCLASS_CODE);
        } else if (v.getId() == R.id.kaishishijian) {
            CustomDatePicker.show(this, new CustomDatePicker.Callback() {
                @Override
                public void onTimeSelected(String time) {
                    // Accepts a start only if it is strictly earlier than the stored end: equal
                    // times give a difference of 0 and are rejected with a toast. A missing end
                    // accepts any start.
                    if (timeFit(time, endTime)) {
                        starTime = time;
                        kaishishijian.setText(time);
                    } else {
                        ToastUtils.showToastInCenter(activity, "开始时间必须小于结束时间");
                    }

                }
            }, "yyyy-MM-dd HH:mm");

        } else if (v.getId() == R.id.jieshushijian) {
            CustomDatePicker.show(this, new CustomDatePicker.Callback() {
                @Override
                public void onTimeSelected(String time) {
                    // Uses the same check against the stored start, so a missing start accepts any
                    // end.
                    if (timeFit(starTime, time)) {
                        endTime = time;
                        jieshushijian.setText(time);
                    } else {
                        ToastUtils.showToastInCenter(activity, "结束时间必须大于开始时间");
                    }
                }
            }, "yyyy-MM-dd HH:mm");
        } else if (v.getId() == R.id.baotilaiyuan) {
            ArrayList<MoldInfo> list = (ArrayList<MoldInfo>) ReportDataUtil.getSource();
            if (!TextUtils.isEmpty(topicSource)) {
                if (list != null && list.size() != 0) {
                    for (MoldInfo info : list) {
                        if (info.getId().equals(topicSource)) {
                            info.setChecked(true);
                            break;
                        }
                    }
                }
            }
            startActivityForResult(new Intent(this, SingleMoldInfoActivity.class).putParcelableArrayListExtra("single_mold", list).putExtra("title", "选择报题来源"), SOURCE_CODE);
        } else if (v.getId() == R.id.fabuqudao) {
            // Splits the stored comma-joined ids and checks each matching entry, so earlier
            // channel picks show as selected in the multi-choice picker.
            ArrayList<MoldInfo> list = (ArrayList<MoldInfo>) ReportDataUtil.getPlanchannel();
            if (!TextUtils.isEmpty(topicPlanChannel)) {
                if (list != null && list.size() != 0) {
                    String[] ids = topicPlanChannel.split(",");
                    for (String id : ids) {
                        for (MoldInfo info : list) {
                            if (id.equals(info.getId())) {
                                info.setChecked(true);
                                break;
                            }
                        }
                    }
                }
            }
            startActivityForResult(new Intent(this, MultipleMoldActivity.class).putParcelableArrayListExtra("multiple_mold", list).putExtra("title", "选择发布渠道"), QUDAO_CODE);
        } else if (v.getId() == R.id.fujian) {
            //获取新的附件列表
            ReportAnnexActivity.startActivity(this, items, ANNEX_CODE, true);
        } else if (v.getId() == R.id.checkall) {
            // Opens the editor with the current content and with the "check all" label text as its
            // title; the edited text returns under NEIRONG_CODE and replaces the content.
            startActivityForResult(new Intent(this, ReportEditActivity.class).putExtra("eidt", true).putExtra("content", neirong.getText().toString()).putExtra("title", checkall.getText().toString()), NEIRONG_CODE);
        }
    }

    /**
     * Last start and end picks that passed the check; both are null until picked, and timeFit
     * treats a null as no limit.
     */
    private String starTime;
    private String endTime;

    /**
     * @desc 判断时间开始早于结束时间
     *
     * @param starTime 开始时间
     * @param endTime  结束时间
     */
    private static boolean timeFit(String starTime, String endTime) {
        // Starts as true, so an empty value or a string that fails to parse never blocks a pick;
        // only two parsed times where the end is not later than the start give false. Example: a
        // start of 09:00 and an end of 08:30 on the same day give a negative difference and return
        // false.
        boolean fitTime = true;
        if (!TextUtils.isEmpty(starTime) && !TextUtils.isEmpty(endTime)) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                long time1 = Objects.requireNonNull(sdf.parse(starTime)).getTime();
                long time2 = Objects.requireNonNull(sdf.parse(endTime)).getTime();
                fitTime = time2 - time1 > 0;
            } catch (Throwable e) {
            }
        }

        return fitTime;
    }

    /**
     * Inflates the report menu and leaves only save and submit visible. Every item sends its taps
     * to onClick, but only baocun and tijiao have branches there. The window is kept so the next
     * onClick closes it.
     */
    private void showPopu() {
        View view = View.inflate(this, R.layout.v_popumenu_report, null);
        TextView xuanyong = (TextView) view.findViewById(R.id.xuanyong);
        TextView tijiao = (TextView) view.findViewById(R.id.tijiao);
        TextView bianji = (TextView) view.findViewById(R.id.bianji);
        TextView chehui = (TextView) view.findViewById(R.id.chehui);
        TextView shanchu = (TextView) view.findViewById(R.id.shanchu);
        TextView baocun = (TextView) view.findViewById(R.id.baocun);
        TextView fenxiang = (TextView) view.findViewById(R.id.fenxiang);
        TextView huifu = (TextView) view.findViewById(R.id.huifu);
        xuanyong.setOnClickListener(this);
        tijiao.setOnClickListener(this);
        bianji.setOnClickListener(this);
        chehui.setOnClickListener(this);
        shanchu.setOnClickListener(this);
        baocun.setOnClickListener(this);
        fenxiang.setOnClickListener(this);
        huifu.setOnClickListener(this);
        xuanyong.setVisibility(View.GONE);
        bianji.setVisibility(View.GONE);
        chehui.setVisibility(View.GONE);
        shanchu.setVisibility(View.GONE);
        fenxiang.setVisibility(View.GONE);
        huifu.setVisibility(View.GONE);
        baocun.setVisibility(View.VISIBLE);
        tijiao.setVisibility(View.VISIBLE);
        popupWindow = PopupWindowUtil.showPopuDown(this, view, more);
    }

    /**
     * Hides the soft keyboard before closing, then switches off the exit animation to match
     * onCreate.
     */
    @Override
    public void finish() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
        overridePendingTransition(R.anim.v_anim_no, R.anim.v_anim_no);
    }

    @Override
    protected void onDestroy() {
        // Stops a lookup that may still be waiting for a fix, so no further location updates
        // arrive for this screen after it is destroyed.
        if (locationClient != null) {
            locationClient.stop();
        }
        super.onDestroy();
    }

    /**
     * Each branch requires RESULT_OK and non-null data, so a cancelled child screen changes
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == NIBAOLANMU_CODE && resultCode == RESULT_OK && data != null) {
            MoldInfo info = data.getParcelableExtra("single_mold");
            columnId = info != null ? info.getId() : "";
            columnName = info != null ? info.getName() : "";
            // Recording the column makes it the column onCreate restores the next time this screen
            // opens.
            ReportDataUtil.setRecordReportColumn(info);
            nibaolanmu.setText(columnName);
        } else if (requestCode == NEWCLASS_CODE && resultCode == RESULT_OK && data != null) {
            MoldInfo info = data.getParcelableExtra("single_mold");
            topicNewsClass = info != null ? info.getId() : "";
            xinwenleibie.setText(info != null ? info.getName() : "");
        } else if (requestCode == SOURCE_CODE && resultCode == RESULT_OK && data != null) {
            MoldInfo info = data.getParcelableExtra("single_mold");
            topicSource = info != null ? info.getId() : "";
            baotilaiyuan.setText(info != null ? info.getName() : "");
        } else if (requestCode == QUDAO_CODE && resultCode == RESULT_OK && data != null) {
            // Joins ids and names in list order with commas: entries (1, News) and (2, Web) give
            // ids "1,2" and the label "News,Web". An empty or missing list clears the channels.
            ArrayList<MoldInfo> list = data.getParcelableArrayListExtra("multiple_mold");
            if (list != null && list.size() != 0) {
                StringBuilder sb = new StringBuilder();
                StringBuilder sb1 = new StringBuilder();
                for (int i = 0; i < list.size(); i++) {
                    sb.append(list.get(i).getId()).append(i == list.size() - 1 ? "" : ",");
                    sb1.append(list.get(i).getName()).append(i == list.size() - 1 ? "" : ",");
                }
                topicPlanChannel = sb.toString();
                fabuqudao.setText(sb1.toString());
            } else {
                topicPlanChannel = "";
                fabuqudao.setText("");
            }
        } else if (requestCode == ANNEX_CODE && resultCode == RESULT_OK && data != null) {
            // The returned list replaces the current attachments. The label shows the count, so
            // three items show "3"; no items show an empty label.
            ArrayList<SaveOrCommitReportReq.ResourcesBean> selectList = data.getParcelableArrayListExtra("items");
            items.clear();
            if (selectList != null && selectList.size() != 0) {
                items.addAll(selectList);
                fujian.setText(selectList.size() + "");
            } else {
                fujian.setText("");
            }
        } else if (requestCode == BDMAP_CODE && resultCode == RESULT_OK && data != null) {
            // A pick is applied only if it has a name; its coordinates then replace the stored
            // ones together with the address.
            PoiInfo poiInfo = data.getParcelableExtra("poi");
            if (poiInfo != null && !TextUtils.isEmpty(poiInfo.getName())) {
                topicHapplace = poiInfo.getName();
                topicLatitude = poiInfo.getLocation().latitude + "";
                topicLongitude = poiInfo.getLocation().longitude + "";
                dizhi.setText(topicHapplace);
            }
        } else if (requestCode == NEIRONG_CODE && resultCode == RESULT_OK && data != null && data.getStringExtra("content") != null) {
            neirong.setText(data.getStringExtra("content"));
        }
    }

    /**
     * Validates the form, then builds the request from the stored ids and the label texts. A title
     * is always required; COMMIT also needs content and a column. The wait dialog shown here is
     * left for the success, query or fail callbacks to end.
     */
    private void setSaveOrCommit(String isDraft) {
        if (TextUtils.isEmpty(biaoti.getText().toString().trim())) {
            ToastUtils.showToastInCenter(this, "请输入标题");
            return;
        }
        if ("COMMIT".equals(isDraft)) {
            if (TextUtils.isEmpty(neirong.getText().toString().trim())) {
                ToastUtils.showToastInCenter(this, "请输入内容");
                return;
            }
            if (TextUtils.isEmpty(columnId)) {
                ToastUtils.showToastInCenter(this, "请选择拟发栏目");
                return;
            }
        }
        WaitDialog.show(this, "加载中...");
        SaveOrCommitReportReq req = new SaveOrCommitReportReq();
        req.setIsDraft(isDraft);
        req.setOrgCode(BizInfos.getOrgCode());
        SaveOrCommitReportReq.PrePushColumnBean bean = new SaveOrCommitReportReq.PrePushColumnBean();
        bean.setColumnId(columnId);
        bean.setColumnName(columnName);
        req.setPrePushColumn(bean);
        req.setResources(items);
        req.setTopicContent(neirong.getText().toString().trim());
        req.setTopicCreatorId(BizInfos.getUserId());
        req.setTopicCreator(BizInfos.getUserName());
        req.setTopicHapplace(topicHapplace);
        req.setTopicLatitude(topicLatitude);
        req.setTopicLongitude(topicLongitude);
        req.setTopicHaptimeStart(kaishishijian.getText().toString().trim());
        // Each time field is sent as trimmed text, with a flag that is true exactly when that text
        // is empty: with no start time, the start is "" and isSetHaptimeStartNull is true.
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
        req.setTopicImportant(topicImportant);
        req.setTopicLinkman(lianxiren.getText().toString().trim());
        req.setTopicTelephone(lianxifangshi.getText().toString().trim());
        req.setTopicNewsClass(topicNewsClass);
        req.setTopicNewsSource(xiaoxilaiyuan.getText().toString().trim());
        req.setTopicPlanChannel(topicPlanChannel);
        req.setTopicSource(topicSource);
        req.setTopicTitle(biaoti.getText().toString().trim());
        req.setTopicType("0");
        req.setTopicGuid("");
        // The outcome comes back through success or fail on this activity.
        operateApi.saveOrCommit(req);
    }

    /**
     * Runs after the save or submit call succeeds; the wait dialog is still open when it starts.
     */
    @Override
    public void success(String msg) {
        // From IM, fetches page 1 (five items) of the user's own non-deleted topics, newest
        // created first, and takes the first one whose title and content equal the form's trimmed
        // text.
        if (isFromIm) {
            QueryMyselfTopicReq req = new QueryMyselfTopicReq();
            req.setCurrentPage(1);
            req.setPageSize(5);
            req.setTopicStateKey("");
            req.setIsCreatedByMe("1");
            req.setQueryModel(0);
            req.setSortField1("topic_create_time");
            req.setTopicType(0);
            req.setTopicIsdelete("0");
            req.setSortDirection1("DESC");
            req.setSortDirection2("desc");
            QueryMyselfTopicApi myselfTopicApi = new QueryMyselfTopicApi(new QueryMyselfTopicListener() {
                @Override
                public void querySuccess(QueryMyselfTopicInfo queryAuditReportInfo) {
                    WaitDialog.dismiss();
                    // If nothing matches, only the dialog is dismissed and the screen stays open
                    // with no result set.
                    if (queryAuditReportInfo != null && queryAuditReportInfo.getData() != null && queryAuditReportInfo.getData().getList() != null && queryAuditReportInfo.getData().getList().size() > 0) {
                        for (QueryMyselfTopicInfo.DataBean.ListBean b : queryAuditReportInfo.getData().getList()) {
                            if (b.getTopicTitle() != null && b.getTopicTitle().equals(biaoti.getText().toString().trim()) && b.getTopicContent() != null && b.getTopicContent().equals(neirong.getText().toString().trim())) {
                                DefaultCustomAttachment attachment = new DefaultCustomAttachment();
                                attachment.setCustomType(1);
                                attachment.setWorkId(b.getTopicGuid());
                                attachment.setTitle(b.getTopicTitle());
                                attachment.setContent(b.getTopicContent());
                                attachment.setWorkBaseUrl(ReportDataUtil.getUrl());
                                attachment.setWorkType(Integer.parseInt(b.getTopicStatus()));
                                attachment.setCloumn(b.getPrePushColumnStr());
                                attachment.setTime(b.getTopicCreateTime());
                                Intent intent = new Intent();
                                intent.putExtra("attachment", attachment);
                                //站内IM生成消息
                                ShareDetailsReq shareRep = new ShareDetailsReq();
                                shareRep.setTeamId(teamId);
                                shareRep.setCustomType(attachment.getCustomType());
                                shareRep.setWorkId(attachment.getWorkId());
                                shareRep.setTitle(attachment.getTitle());
                                shareRep.setContent(attachment.getContent());
                                shareRep.setWorkBaseUrl(attachment.getWorkBaseUrl());
                                shareRep.setWorkType(attachment.getWorkType());
                                shareRep.setColumn(attachment.getCloumn());
                                shareRep.setShareUserName(BizInfos.getUserName());
                                shareRep.setTime(TimeUtil.getNowDatetime());
                                // The share request goes to the platUrl value stored in SPUtils.
                                // Its callbacks do nothing, so the screen finishes without waiting
                                // for the share to complete.
                                shareTopicDetailsApi.shareTopicDetails(shareRep, SPUtils.getString(CreateReportActivity.this, "platUrl", ""));
                                // Returns the attachment to the screen that launched this one.
                                setResult(RESULT_OK, intent);
                                CreateReportActivity.this.finish();
                                break;
                            }
                        }
                    }
                }

                @Override
                public void queryFail(String msg) {
                    WaitDialog.dismiss();
                }
            });
            myselfTopicApi.query(req);
        } else {
            // Outside IM, shows the server message, posts UpdataVertEvent through EventBus and
            // closes.
            WaitDialog.dismiss();
            ToastUtils.showToastInCenter(this, msg);
            EventBus.getDefault().post(new UpdataVertEvent());
            finish();
        }
    }

    /**
     * Passes the message to WaitDialog.fail; the form stays open so the user can try again.
     */
    @Override
    public void fail(String msg) {
        WaitDialog.fail(this, msg);
    }

    /**
     * The sharing outcome is not acted on.
     */
    @Override
    public void shareTopicDetailsSuccess(ShareDetailsResp response) {

    }

    @Override
    public void shareTopicDetailsFail() {

    }

    /**
     * Closes at once when the title and the content are both empty. The check is untrimmed, so a
     * single space counts as text. Otherwise a one-item bottom menu is shown, and only its exit
     * item closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (biaoti.getText().toString().isEmpty() && neirong.getText().toString().isEmpty()) {
            finish();
        } else {
            String[] strings = new String[1];
            strings[0] = "退出编辑";
            BottomMenu.show(activity, strings, new OnBottomMenuItemClickListener() {
                @Override
                public void onClick(String text, int index) {
                    if ("退出编辑".equals(text)) {
                        finish();
                    }
                }
            });
        }
    }
}
