/*
 * Drives a map screen that shows tenant members, missions, report records and topic records around
 * the user's position or around the map centre. initUI sets up the views, the map and a location
 * client that reports every 5 s. initData reads stored settings and starts the member poll, and
 * the first accepted location fix starts the mission, report and topic queries. MyHandler then
 * repeats each query every 5000 ms under message codes 0 to 3, and each completion callback
 * rebuilds its own marker list, gated by settingList and the "isLocationOpened" preference. Map
 * taps and marker taps open bottom popups that start calls, chat, mission creation or the report
 * and topic screens.
 */
package com.sytenex.app.ui.resourcemap.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.api.track.AddPointResponse;
import com.baidu.trace.api.track.AddPointsResponse;
import com.baidu.trace.api.track.ClearCacheTrackResponse;
import com.baidu.trace.api.track.DistanceResponse;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.LatestPointResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.QueryCacheTrackResponse;
import com.baidu.trace.api.track.SupplementMode;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.ProcessOption;
import com.baidu.trace.model.SortType;
import com.baidu.trace.model.TransportMode;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.alnelix.baidumap.seleclocation.activity.BDSearchPositionActivity;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.listener.PermissionListener;
import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.lelinklib.LelinkUtils;
import com.alnelix.lelinklib.tp.LelinkHelper;
import com.alnelix.lelinklib.tp.Logger;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.report.http.ReportApiInterf;
import com.dy.vertiness.report.main.activity.ReportMainActivity;
import com.dy.vertiness.report.main.info.ParameterInfo;
import com.dy.vertiness.report.ui.resourcemap.api.QueryMapReportApi;
import com.dy.vertiness.report.ui.resourcemap.listener.QueryMapReportListener;
import com.dy.vertiness.report.ui.resourcemap.model.ResourceReportReq;
import com.dy.vertiness.report.ui.resourcemap.model.ResourceReportResp;
import com.dy.vertiness.report.util.ReportDataUtil;
import com.dy.vertiness.topic.main.activity.TopicMainActivity;
import com.sytenex.app.R;
import com.sytenex.app.manager.IM.WY.SessionHelper;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.service.LocationUploadService;
import com.sytenex.app.ui.mission3.activity.Mission3DetailActivity;
import com.sytenex.app.ui.mission3.activity.NewMissionActivity;
import com.sytenex.app.ui.quanshionline.activity.CydelixListActivity;
import com.sytenex.app.ui.quanshionline.util.QsCallMeetingUtil;
import com.sytenex.app.ui.resourcemap.adapter.RenyuanItemAdapter;
import com.sytenex.app.ui.resourcemap.api.GetAuthListApi;
import com.sytenex.app.ui.resourcemap.api.GetGpsListApi;
import com.sytenex.app.ui.resourcemap.api.GetRangeMissionApi;
import com.sytenex.app.ui.resourcemap.api.GetSpecDosageApi;
import com.sytenex.app.ui.resourcemap.api.UploadUserStatusApi;
import com.sytenex.app.ui.resourcemap.listener.GetAuthListListener;
import com.sytenex.app.ui.resourcemap.listener.GetGpsListListener;
import com.sytenex.app.ui.resourcemap.listener.GetRangeMissionListener;
import com.sytenex.app.ui.resourcemap.listener.GetSpecDosageListener;
import com.sytenex.app.ui.resourcemap.listener.UploadUserStatusListener;
import com.sytenex.app.ui.resourcemap.model.GetAuthListResp;
import com.sytenex.app.ui.resourcemap.model.GetGpsListResp;
import com.sytenex.app.ui.resourcemap.model.GetRangeMissionResp;
import com.sytenex.app.ui.resourcemap.model.GetSpecDosageResp;
import com.sytenex.app.ui.resourcemap.model.UploadUserStatusReq;
import com.sytenex.app.ui.resourcemap.utils.BitmapUtil;
import com.sytenex.app.ui.resourcemap.utils.MapUtil;
import com.sytenex.app.ui.work.Model.LocationSwitchEvent;
import com.sytenex.app.ui.work.Model.UploadLocationResp;
import com.sytenex.app.utils.Glide.GlideUtils;
import com.sytenex.app.utils.L;
import com.sytenex.app.utils.ToastUtils;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.uikit.business.team.CustomizeMsgDialog;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.netease.nim.uikit.common.util.AvatarUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResourceMapActivity extends BaseActivity implements View.OnClickListener, BaiduMap.OnMapClickListener, BaiduMap.OnMapLongClickListener, BaiduMap.OnMarkerClickListener, BaiduMap.OnMapTouchListener, GetAuthListListener, GetGpsListListener, GetRangeMissionListener, QueryMapReportListener {
    /**
     * Shared by the position search and the city picker. onActivityResult handles both results the
     * same way, reading a "LatLng" extra and an optional "city" extra.
     */
    private static final int REQUEST_CODE = 291;
    /**
     * Request code for the settings screen. Its result replaces settingList and removes markers of
     * any kind that was switched off.
     */
    private static final int SETTING_REQUEST_CODE = 17;
    /**
     * Message code for posting a prepared avatar to MyHandler. It is kept apart from the poll
     * codes 0 to 3, so onDestroy's removal of 0 to 3 does not cancel pending avatar posts.
     */
    public static final int SET_ICON = 18;
    private LinearLayout ll_renyuan,ll_lianxian,ll_renwu,ll_shangbao,ll_xuanti,ll_setting,ll_pindao,ll_touping;
    private RelativeLayout backButton,rl_nodata,rl_renyuan,rl_work;
    private CardView cv_online;
    private ImageView iv_online,img_location_back_origin;
    private LocationClient mLocClient;
    private MyLocationListener myLocationListener = new MyLocationListener();
    private GetAuthListApi getAuthListApi;
    private GetGpsListApi getGpsListApi;
    private GetRangeMissionApi getRangeMissionApi;
    /**
     * Set once in initUI from the map's target screen point. searchPoi does nothing while it is
     * null.
     */
    private Point mCenterPoint = null;
    private GeoCoder mSearch;
    TextView tv_search,tv_city;
    /**
     * Only the first accepted fix recentres the map, fills tv_city and starts the mission, report
     * and topic queries. Later fixes only refresh the location layer and mLoactionLatLng.
     */
    private boolean  isFirstLoc = true;
    private TextView tv_bottom_name, tv_bottom_location,tv_status,tv_max,tv_min;
    private boolean isTouch = true;
    /**
     * Centre used for every range query and passed to the report and topic screens. Each fix
     * writes the fix position here, and the end of each touch writes the map centre, so whichever
     * came last is used.
     */
    private LatLng mLoactionLatLng;
    private String mLocationValue;
   /**
    * The single pin dropped by a long press or a POI tap. Each new pin removes the previous one,
    * and a plain map click removes it.
    */
   Marker marker = null;
    private ListView listView;
    private RenyuanItemAdapter renyuanItemAdapter;
    DrawerLayout drawer_layout;
   /**
    * Holds the entry names that decide which marker kinds are drawn: "人员", "任务", "报题" and "选题".
    * Completion callbacks check it with contains, so a name missing from it hides that kind on the
    * next refresh.
    */
   private ArrayList<String > settingList = new ArrayList<>();
   /**
    * Filter values returned for request codes 101 and 102. They are copied into the matching
    * request objects and passed to the report and topic entry screens.
    */
   private String  reportStatus = "";
    private String  topicStatus = "";
   private String reportSearchContent = "";
    private String topicSearchContent = "";
    private MapStatus mapStatus;
    /**
     * Points collected by queryHistoryTrack. The track toggle clears this list before each query,
     * so points from separate queries do not mix.
     */
    private List<LatLng> trackPoints = new ArrayList<>();
    private HistoryTrackRequest historyTrackRequest = new HistoryTrackRequest();
    private BaiduMap baiduMap;
    protected MapView bmapView;
    MapUtil mapUtil;
    /**
     * True while a history track is drawn. The track toggle flips it, and dismissing the person
     * popup resets it.
     */
    private boolean isShow;
    LBSTraceClient mTraceClient;
    private String tenantid = "",platUrl = "";
    boolean hasCydelix;
    ResourceReportReq resourceReportReq,resourceTopicReq;
    QueryMapReportApi queryMapReportApi;
    /**
     * Set to false when the location permission is denied. Only then does the tenant's default map
     * centre from TENANT_NC_MAP_CENTER move the map.
     */
    private boolean sysLoaction = true;
    String cydelixUrl = "";
    private Overlay mPolyline;
    private boolean isPolyLine;
    private EditText et_renyuan_search;
    /**
     * Coordinates of the last dropped pin, kept as strings because the location popup buttons pass
     * them on as text extras.
     */
    private String poiLatitude = "",poiLongitude = "";
    private View view_xuanti,view_baoti;
    /**
     * Address of the member last reverse-geocoded in showPersonInfoPopup. It is sent as "location"
     * when a mission is created for that member.
     */
    private String personLocationName = "";
    private  PopupWindow locationPopup;
    private CustomizeMsgDialog offlineDialog;
    /**
     * Each completion callback draws only while its flag is true, and it clears the flag as it
     * draws. Results from the later timed polls are therefore ignored until the end of a touch
     * sets the flags again. All three flags start true, so the first answers are drawn.
     */
    private boolean isRefreshMission = true,isRefreshTopic = true, isRefreshReport = true;
    /**
     * Holds every member from the last successful GPS answer except the current user.
     * tmpGpsInfoListBeans is the drawer's filtered copy and is the list the adapter holds, so it
     * is always changed in place with clear and addAll.
     */
    List<GetGpsListResp.GpsInfoListBean> gpsInfoListBeans = new ArrayList<>();
    List<GetGpsListResp.GpsInfoListBean> tmpGpsInfoListBeans = new ArrayList<>();
    /**
     * One marker list per kind, so a refresh or a settings change removes exactly its own kind.
     * The removal loops also check the kind's extra key on each marker.
     */
    private List<Marker> missionMarkers = new ArrayList<>();
    private LatLng currentLatLng;
    /**
     * missionList holds the items drawn on the map. missionAllList holds every item from the last
     * successful answer, even when mission markers are hidden, and it is what the mission list
     * screen receives.
     */
    private List<GetRangeMissionResp.ItemsBean> missionList = new ArrayList<>();
    private List<GetRangeMissionResp.ItemsBean> missionAllList = new ArrayList<>();
    private List<Marker> reportMarkers = new ArrayList<>();
    private List<Marker> topicMarkers = new ArrayList<>();
    private LelinkHelper lelinkHelper;
    private List<Marker> gpsMarkers = new ArrayList<>();

    /**
     * initUI calls this directly below API 23, or when READ_PHONE_STATE is already granted. A
     * grant that comes later goes through LelinkUtils in onRequestPermissionsResult instead.
     */
    public void initLelink() {
        lelinkHelper = LelinkHelper.getInstance(this);
        lelinkHelper.initLelink();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_resource_map;
    }
    /**
     * Created while the activity is constructed, so it is bound to that thread's looper. It runs
     * the 5-second poll chains and the avatar posts that setUserHeader sends from its worker
     * thread.
     */
    private final MyHandler mHandler = new MyHandler(this);

    /**
     * Requests location permission first, then initialises the libraries. initUI must run before
     * initData, because initData uses listView, drawer_layout, rl_work and the map views that
     * initUI looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPermission();
        LelinkUtils.getInstance().init(this);
        BitmapUtil.init();
        initUI();
        initData();
    }

    /**
     * Handles the READ_PHONE_STATE request sent with code 200 from initUI, and RECORD_AUDIO if
     * that is granted under the same code. Only the first permission and its first result are
     * checked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Example: code 200 with READ_PHONE_STATE granted initialises the library, and
        // RECORD_AUDIO granted starts mirroring. Any other code, an empty result or a denial logs
        // the failure and shows the toast.
        if (requestCode == 200 && permissions.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if(Manifest.permission.READ_PHONE_STATE.equals(permissions[0])){
                Logger.i("LelinkHelper","读取权限申请成功");
                LelinkUtils.getInstance().initLelink(this);
            }else if(Manifest.permission.RECORD_AUDIO.equals(permissions[0])){
                Logger.i("LelinkHelper","录音权限申请成功");
                LelinkUtils.getInstance().startMirrorNoConnect(this);
            }
        }else {
            Logger.e("LelinkHelper","读取权限获取失败");
            Toast.makeText(this,"权限获取失败，投屏功能将无法正常使用",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Looks up and wires every view, asks for READ_PHONE_STATE when needed, configures the map,
     * and starts the location client. It also creates the trace client that queryHistoryTrack uses
     * later.
     */
    private  void initUI(){
        img_location_back_origin = (ImageView) findViewById(R.id.img_location_back_origin);
        bmapView = (MapView) findViewById(R.id.bmapView);
        ll_renyuan = (LinearLayout) findViewById(R.id.ll_renyuan);
        rl_nodata = (RelativeLayout)findViewById(R.id.rl_nodata);
        rl_renyuan = (RelativeLayout)findViewById(R.id.rl_renyuan);
        ll_lianxian = (LinearLayout) findViewById(R.id.ll_lianxian);
        backButton = (RelativeLayout) findViewById(R.id.backButton);
        iv_online = (ImageView) findViewById(R.id.iv_online);
        ll_renwu = (LinearLayout) findViewById(R.id.ll_renwu);
        ll_shangbao = (LinearLayout) findViewById(R.id.ll_shangbao);
        ll_xuanti = (LinearLayout) findViewById(R.id.ll_xuanti);
        view_baoti = findViewById(R.id.view_baoti);
        view_xuanti = findViewById(R.id.view_xuanti);
        ll_setting = (LinearLayout) findViewById(R.id.ll_setting);
        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ll_pindao = (LinearLayout) findViewById(R.id.ll_pindao);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_city  = (TextView) findViewById(R.id.tv_city);
        rl_work = (RelativeLayout) findViewById(R.id.rl_work);
        cv_online = (CardView) findViewById(R.id.cv_online);
        listView  = (ListView) findViewById(R.id.listView);
        tv_status  = (TextView) findViewById(R.id.tv_status);
        et_renyuan_search  = (EditText) findViewById(R.id.et_renyuan_search);
        tv_max  = (TextView) findViewById(R.id.tv_max);
        tv_min  = (TextView) findViewById(R.id.tv_min);
        ll_touping = (LinearLayout) findViewById(R.id.ll_touping);
        tv_search.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        backButton.setOnClickListener(this);
        ll_renyuan.setOnClickListener(this);
        ll_lianxian.setOnClickListener(this);
        ll_renwu.setOnClickListener(this);
        ll_shangbao.setOnClickListener(this);
        ll_setting.setOnClickListener(this);
        ll_pindao.setOnClickListener(this);
        rl_work.setOnClickListener(this);
        cv_online.setOnClickListener(this);
        tv_max.setOnClickListener(this);
        tv_min.setOnClickListener(this);
        ll_touping.setOnClickListener(this);
        ll_xuanti.setOnClickListener(this);
        // Below API 23 the permission is granted at install time, so the library is initialised at
        // once. The request code 200 here is the one onRequestPermissionsResult matches.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            initLelink();
        } else {
            //判断系统是否已有此权限
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                //若没有，则申请权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 200);
            } else {
                //已有此权限，初始化SDK
                initLelink();
            }
        }
        // The search key filters the drawer list by name. Any other editor action returns false,
        // so the default handling still applies.
        et_renyuan_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    // Empty text restores the full member list, so clearing the box and pressing
                    // search undoes an earlier filter.
                    if(v.getText().toString().isEmpty()){
                        tmpGpsInfoListBeans.clear();
                        tmpGpsInfoListBeans.addAll(gpsInfoListBeans);
                        renyuanItemAdapter.notifyDataSetChanged();
                    }else {
                        tmpGpsInfoListBeans.clear();
                        tmpGpsInfoListBeans.addAll(gpsInfoListBeans);
                        Iterator it=tmpGpsInfoListBeans.iterator();
                        while(it.hasNext()) {
                            // Rebuilds from the full list on each search, so the filters do not
                            // stack. Matching is a case-sensitive substring test: "an" matches
                            // "Jan" but not "ANN".
                            if(!((GetGpsListResp.GpsInfoListBean)it.next()).getUserName().contains(v.getText().toString())) {
                                it.remove();
                            }
                        }
                        renyuanItemAdapter.notifyDataSetChanged();
                    }
                    // Shows the empty placeholder when no member is left after filtering.
                    if (tmpGpsInfoListBeans.size()==0){
                        rl_nodata.setVisibility(View.VISIBLE);
                    }else {
                        rl_nodata.setVisibility(View.GONE);
                    }
                    return true;
                }else {
                    return false;
                }
            }
        });



        // Locked closed, so a swipe cannot open the drawer. Only the ll_renyuan click opens it,
        // with openDrawer(Gravity.END).
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawer_layout.addDrawerListener( new DrawerLayout.DrawerListener() {
          @Override
          public void onDrawerSlide(View drawerView, float slideOffset) {

          }
            @Override
            public void onDrawerOpened(View drawerView) {
                // The list may have changed while the drawer was closed, so the placeholder is
                // rechecked each time it opens.
                if (tmpGpsInfoListBeans.size()==0){
                    rl_nodata.setVisibility(View.VISIBLE);
                }else {
                    rl_nodata.setVisibility(View.GONE);
                }
            }
            @Override
            public void onDrawerClosed(View drawerView) {
                // Closing the drawer drops any name filter: the list is refilled from
                // gpsInfoListBeans, the search text is cleared and the keyboard is hidden.
                tmpGpsInfoListBeans.clear();
                tmpGpsInfoListBeans.addAll(gpsInfoListBeans);
                renyuanItemAdapter.notifyDataSetChanged();
                et_renyuan_search.setText("");
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(et_renyuan_search.getWindowToken(), 0);
            }
            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        //获取地图控件引用
        baiduMap = bmapView.getMap();
        // Normal map type, small padding and no zoom buttons. tv_max and tv_min provide zoom in
        // and zoom out instead.
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        bmapView.setPadding(10, 0, 0, 10);
        bmapView.showZoomControls(false);
        //放大地图，提高定位的精准,这个等级暂时这样设置
        MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(15.0f);
        baiduMap.setMapStatus(u);
        //设置定位图层
         baiduMap.setMyLocationConfiguration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.FOLLOWING, true, null));
        // Read before any fix arrives, so mLoactionLatLng and currentLatLng already hold the map's
        // default target. Back-to-origin and the poll queries therefore have a value to use before
        // the first location.
        mCenterPoint = baiduMap.getMapStatus().targetScreen;
        mLoactionLatLng = baiduMap.getMapStatus().target;
        currentLatLng = baiduMap.getMapStatus().target;
        // 初始化检索对象
        mSearch = GeoCoder.newInstance();
        //定位初始化
        mLocClient = new LocationClient(getApplicationContext());
        mLocClient.registerLocationListener(myLocationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setIsNeedAddress(true);
        option.setCoorType("bd09ll"); //返回的定位结果是百度经纬度
        // Fixes arrive about every 5 s. Each one updates the location layer, but only the first
        // starts the range queries.
        option.setScanSpan(5000); //设置发起定位请求的间隔时间为5000ms
        mLocClient.setLocOption(option); //设置定位参数
        mLocClient.start();  //调用此方法开始定位
        // 开启定位图层
        baiduMap.setMyLocationEnabled(true);
        // The map listeners are registered only after the location client is started. Touches,
        // taps and marker clicks all go to this activity.
        img_location_back_origin.setOnClickListener(this);
        baiduMap.setOnMapLongClickListener(this);
        baiduMap.setOnMapClickListener(this);
        baiduMap.setOnMarkerClickListener(this);
        baiduMap.setOnMapTouchListener(this);
        baiduMap.setCompassEnable(false);

        // The trace client is created once here and reused by every history-track query.
        mTraceClient = new LBSTraceClient(getApplicationContext());
    }
    /**
     * Builds and sends a history-track request for one member over the last 12 hours. The callback
     * appends the non-zero points to the trackPoints field and draws them through MapUtil. Only
     * onHistoryTrackCallback does work; the other callbacks just call super.
     */
    private void queryHistoryTrack(String objectId) {
        //初始化
        mapUtil = MapUtil.getInstance();
        mapUtil.init((MapView) findViewById(R.id.bmapView));

        // The window is the last 12 hours in epoch seconds, truncated to int. Example: if now is
        // 1,000,000 s, startTime is 1,000,000 − 43,200 = 956,800 and endTime is 1,000,000.
        int startTime = (int) (System.currentTimeMillis() / 1000 - 12 * 60 * 60);
        int endTime = (int) (System.currentTimeMillis() / 1000);
        OnTrackListener mTrackListener = new OnTrackListener() {
            // 历史轨迹回调
            @Override
            public void onHistoryTrackCallback(HistoryTrackResponse response) {
                super.onHistoryTrackCallback(response);
                int total = response.getTotal();
                StringBuffer sb = new StringBuffer(256);
                // A non-zero status shows the server message, and a total of 0 shows the "no
                // track" toast. Both branches still reach drawHistoryTrack below.
                if (0 != response.getStatus()) {
                    ToastUtils.showToast(ResourceMapActivity.this,response.getMessage());
                } else if (0 == total) {
                    ToastUtils.showToast(ResourceMapActivity.this,"没有查询到轨迹");
                } else {
                    List<TrackPoint> trackPoints = response.getTrackPoints();
                    if (null != trackPoints) {
                        for (TrackPoint trackPoint : trackPoints) {
                            // Drops points whose latitude and longitude both lie within 0.01 of
                            // zero, so placeholder origins do not pull the line to (0, 0).
                            if (!isZeroPoint(trackPoint.getLocation().getLatitude(),trackPoint.getLocation().getLongitude())) {
                                //只添加非0点
                                ResourceMapActivity.this.trackPoints.add(
                                        convertTrace2Map(trackPoint.getLocation()));
                                Log.i("TrackLog",trackPoint.toString());
                            }

                        }
                    }
                    sb.append("总里程：" + response.getDistance() + "米").append(
                            "\n收费里程：" + response.getTollDistance() + "米");
                    sb.append("\n低速里程：" + response.getLowSpeedDistance() + "米");

                }
                // The local trackPoints list exists only inside the else block, so this line draws
                // the activity field. On an error or an empty answer it draws whatever the field
                // holds, which the toggle cleared before the query.
                mapUtil.drawHistoryTrack(trackPoints,SortType.asc);
            }

            // 查询距离回调
            @Override
            public void onDistanceCallback(DistanceResponse response) {
                super.onDistanceCallback(response);
            }
            // 轨迹最新点回调
            @Override
            public void onLatestPointCallback(LatestPointResponse response) {
                super.onLatestPointCallback(response);
            }

            // 查询缓存轨迹回调
            @Override
            public void onQueryCacheTrackCallback(QueryCacheTrackResponse response) {
                super.onQueryCacheTrackCallback(response);
            }

            // 清空缓存轨迹回调
            @Override
            public void onClearCacheTrackCallback(ClearCacheTrackResponse response) {
                super.onClearCacheTrackCallback(response);
            }

            @Override
            public void onAddPointsCallback(AddPointsResponse addPointsResponse) {
                super.onAddPointsCallback(addPointsResponse);
            }

            // 添加实时定位点回调
            @Override
            public void onAddPointCallback(AddPointResponse response) {
                super.onAddPointCallback(response);
            }

        };
        // 组装历史轨迹请求
        historyTrackRequest.setTag(new AtomicInteger().incrementAndGet());
        historyTrackRequest.setServiceId(218998L);
        // The entity name is the member's objectId, so the track requested is that member's.
        historyTrackRequest.setEntityName(objectId);
        historyTrackRequest.setStartTime(startTime);
        historyTrackRequest.setEndTime(endTime);
        // Only the first page of at most 1000 points is requested. Points past 1000 in the window
        // are not fetched.
        historyTrackRequest.setPageIndex(1);
        historyTrackRequest.setPageSize(1000);
        // 设置纠偏选项
        historyTrackRequest.setProcessed(true);
        ProcessOption processOption = new ProcessOption();
        // 设置需要去噪
        processOption.setNeedDenoise(true);
        // 设置需要抽稀
        processOption.setNeedVacuate(true);
        processOption.setNeedMapMatch(true);
        // 设置精度过滤
        processOption.setRadiusThreshold(100);
        // 设置交通方式为驾车
        processOption.setTransportMode(TransportMode.driving);
        historyTrackRequest.setProcessOption(processOption);
        // 设置里程填充方式为驾车
        historyTrackRequest.setSupplementMode(SupplementMode.driving);
        mTraceClient.queryHistoryTrack(historyTrackRequest, mTrackListener);
    }
    /**
     * True only when both coordinates count as zero under isEqualToZero. Example: (0.004, −0.002)
     * is true, and (0.004, 0.5) is false.
     */
    public static boolean isZeroPoint(double latitude, double longitude) {
        return isEqualToZero(latitude) && isEqualToZero(longitude);
    }

    /**
     * Uses a tolerance of 0.01 rather than exact equality. Example: 0.009 gives true, and 0.01 or
     * −0.02 give false.
     */
    public static boolean isEqualToZero(double value) {
        return Math.abs(value - 0.0) < 0.01;
    }
    /**
     * Copies latitude and longitude as they are from the trace model's LatLng into the map model's
     * LatLng. No coordinate conversion is applied.
     */
    public static LatLng convertTrace2Map(com.baidu.trace.model.LatLng traceLatLng) {
        LatLng desLatLng = new LatLng(traceLatLng.latitude,
                traceLatLng.longitude);
        return desLatLng;
    }


    /**
     * 动态申请权限
     */
    private void initPermission() {
        // Requests fine, coarse and extra-command location access when either fine or coarse
        // access is missing. When both are already granted, nothing here runs and sysLoaction
        // stays true.
        if (ActivityCompat.checkSelfPermission(ResourceMapActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(ResourceMapActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestRuntimePermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS},
                    new PermissionListener() {
                        @Override
                        public void onGranted() {
                            // On a grant, LocationUploadService is started. From API 26 it must be
                            // started as a foreground service, so startForegroundService is used
                            // there and startService below it.
                            Intent intent = new Intent(ResourceMapActivity.this, LocationUploadService.class);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                startForegroundService(intent);
                            } else {
                                startService(intent);
                            }
                            L.d("允许了定位权限");

                        }

                        @Override
                        public void onDenied(List<String> deniedPermissions) {
                            // Marks the system location as unavailable, so the
                            // TENANT_NC_MAP_CENTER callback in getShowReport may recentre the map
                            // instead.
                            sysLoaction = false;
                            Log.i("MapLog","定位++");
                            Toast.makeText(ResourceMapActivity.this,"请开启定位权限",Toast.LENGTH_SHORT).show();
                        }

                    });

        }
    }

    /**
     * Loads the tenant values and the stored marker settings, starts the member poll, binds the
     * drawer list, and shows the online or offline state. It then prepares the report and topic
     * requests and looks up the Report and "Cydelix" modules.
     */
    private void initData() {
        tenantid = SPUtils.getString(ResourceMapActivity.this,"tenantid","");
        platUrl = SPUtils.getString(ResourceMapActivity.this,"platUrl","");
        ArrayList<String> setting = (ArrayList<String>) SPUtils.getList(ResourceMapActivity.this,"resourcemapSetting");
        // When the flag is unset it defaults to true, so a first run shows missions and members.
        // The stored list is used only when the flag is false and a list was saved.
        if (SPUtils.getBoolean(ResourceMapActivity.this, "resourcemapSettingFlag", true)){
            settingList.add("任务");
            settingList.add("人员");
        }else if (setting!=null){
            settingList.clear();
            settingList.addAll(setting);
        }
        getGpsListApi  = new GetGpsListApi(ResourceMapActivity.this);
        if (UserinfoSP.getInstance().getAppList()!=null&&UserinfoSP.getInstance().getAppList().getGpsServiceUrl()!=null){
            // The GPS service URL is given a trailing slash when it lacks one. Example: "host/gps"
            // becomes "host/gps/", while "host/gps/" is left unchanged. No GPS URL means no
            // immediate fetch.
            getGpsListApi.getGpsList(tenantid, UserinfoSP.getInstance().getAppList().getGpsServiceUrl().endsWith("/")?UserinfoSP.getInstance().getAppList().getGpsServiceUrl():UserinfoSP.getInstance().getAppList().getGpsServiceUrl()+"/");
        }

        // The second member fetch runs after 5000 ms. From then on MyHandler case 0 repeats it
        // every 5000 ms until onDestroy removes the message.
        Message msg = Message.obtain();
        msg.what = 0;
        mHandler.sendMessageDelayed(msg,5000);

        // The adapter holds tmpGpsInfoListBeans itself. Replacing that field with a new list would
        // leave the drawer showing stale data.
        renyuanItemAdapter = new RenyuanItemAdapter(ResourceMapActivity.this,tmpGpsInfoListBeans);
        listView.setAdapter(renyuanItemAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showSoftKeyboard(false);
                // Only live members can be shown on the map. Offline members get a toast, and the
                // drawer stays open.
                if (tmpGpsInfoListBeans.get(position).isIsLive()){
                    drawer_layout.closeDrawers();
                    if (tmpGpsInfoListBeans.get(position)!=null&&tmpGpsInfoListBeans.get(position).getLantitude()!=null){
                        // The coordinates come as strings and are parsed here. A member with a
                        // null latitude is skipped, but a null longitude would reach parseDouble.
                        MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(new LatLng(Double.parseDouble(tmpGpsInfoListBeans.get(position).getLantitude()),Double.parseDouble(tmpGpsInfoListBeans.get(position).getLongitude())));
                        baiduMap.animateMapStatus(status);
                        showPersonInfoPopup(tmpGpsInfoListBeans.get(position));
                    }
                }else {
                    Toast.makeText(ResourceMapActivity.this,"该成员处于离线状态，无法跳转到地图具体位置",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The preference defaults to true, so a user with no stored value starts online with the
        // work banner hidden.
        if (PreferenceUtils.getPrefBoolean(ResourceMapActivity.this,"isLocationOpened",true)) {
            rl_work.setVisibility(View.GONE);
            tv_status.setText("在线");
            iv_online.setImageResource(R.drawable.zaixian);
        }else {
            rl_work.setVisibility(View.VISIBLE);
            tv_status.setText("离线");
            iv_online.setImageResource(R.drawable.lixian);
        }
        getRangeMissionApi = new GetRangeMissionApi(ResourceMapActivity.this);
        queryMapReportApi = new QueryMapReportApi(this);
        // There are two request objects, one for reports and one for topics. The first location
        // fix fills their query fields, and MyHandler later updates only their coordinates.
        resourceReportReq  = new ResourceReportReq();
        resourceTopicReq  = new ResourceReportReq();
        // Answers arrive asynchronously. locationPopup is built only when an answer or a failure
        // comes back, so searchPoi checks it for null.
        getShowReport();
        int i;
            // The first item with module id "Cydelix" sets the meeting URL and later ones are
            // ignored. getAppList() and its items must be non-null here.
            for ( i = 0;i < UserinfoSP.getInstance().getAppList().getItems().size();i++){
                if ("Cydelix".equals(UserinfoSP.getInstance().getAppList().getItems().get(i).getModuleId())) {
                    cydelixUrl = UserinfoSP.getInstance().getAppList().getItems().get(i).getAppServiceUrl();
                    hasCydelix = true;
                    break;
                }
        }
        
    }

    /**
     * For each "Report" module item, builds a parameter service from the item's URL and asks for
     * two parameters. APP_VIEW_TOPIC_SWITCH decides whether the report and topic controls are
     * shown. TENANT_NC_MAP_CENTER gives a fallback map centre.
     */
    private void getShowReport() {
        int i;
        for ( i = 0;i < UserinfoSP.getInstance().getAppList().getItems().size();i++){
            if ("Report".equals(UserinfoSP.getInstance().getAppList().getItems().get(i).getModuleId())){
                String baseUrl = UserinfoSP.getInstance().getAppList().getItems().get(i).getAppServiceUrl();
                // Normalises the URL to end in "gateway/". Example: "host/dyportalserver" becomes
                // "host/dyportalserver/", then "host/", then "host/gateway/". The service is then
                // built on "host/gateway/dyportalserver/".
                if (!baseUrl.endsWith("/")) {
                    baseUrl = baseUrl + "/";
                }
                if (baseUrl.endsWith("dyportalserver/")) {
                    baseUrl = baseUrl.replace("dyportalserver/", "");
                }
                if (!baseUrl.endsWith("gateway/")) {
                    baseUrl = baseUrl + "gateway/";
                }
                final ReportApiInterf service = NetClient.getInstance().initLocationManager(ReportApiInterf.class, new VertinessHeader1(), baseUrl+"dyportalserver/");

            // A value of "1" is stored in ReportDataUtil and shows the report and topic buttons
            // and dividers. Any other non-empty value hides them.
            service.getParameter("APP_VIEW_TOPIC_SWITCH")
                    .enqueue(new Callback<ParameterInfo>() {
                        @Override
                        public void onResponse(Call<ParameterInfo> call, Response<ParameterInfo> response) {
                            if (response.code() == 200 && response.body() != null) {
                                if (response.body().isStatus()) {
                                    if (response.body().getData() != null
                                            && response.body().getData().size() != 0) {
                                        if (!TextUtils.isEmpty(response.body().getData().get(0).getParameterValue())) {
                                            ReportDataUtil.setShowReport(response.body().getData().get(0).getParameterValue());
                                            if (ReportDataUtil.getShowReport().equals("1")){
                                                ll_shangbao.setVisibility(View.VISIBLE);
                                                 view_baoti.setVisibility(View.VISIBLE);
                                                ll_xuanti.setVisibility(View.VISIBLE);
                                                 view_xuanti.setVisibility(View.VISIBLE);
                                                // With the default settings flag, "报题" and "选题" are
                                                // added, so both kinds are drawn on first use.
                                                if (ReportDataUtil.getShowReport().equals("1") && SPUtils.getBoolean(ResourceMapActivity.this, "resourcemapSettingFlag", true)){
                                                    settingList.add("报题");
                                                    settingList.add("选题");
                                                }
                                            }else {
                                                ll_shangbao.setVisibility(View.GONE);
                                                ll_xuanti.setVisibility(View.GONE);
                                                view_baoti.setVisibility(View.GONE);
                                                view_xuanti.setVisibility(View.GONE);
                                            }

                                        }

                                    }
                                }
                            }
                            // Called after every answer, even a non-200 or false-status one. The
                            // popup then reads whatever ReportDataUtil holds at that moment.
                            initLocationPopup();
                        }

                        @Override
                        public void onFailure(Call<ParameterInfo> call, Throwable t) {
                            // On failure the popup is still built, and the report and topic
                            // controls are hidden.
                            initLocationPopup();
                            ll_shangbao.setVisibility(View.GONE);
                            ll_xuanti.setVisibility(View.GONE);
                            view_baoti.setVisibility(View.GONE);
                            view_xuanti.setVisibility(View.GONE);
                        }
                    });

            // The value is expected as "longitude，latitude", split on the full-width comma. It is
            // applied only when sysLoaction is false.
            service.getParameter("TENANT_NC_MAP_CENTER")
                    .enqueue(new Callback<ParameterInfo>() {
                        @Override
                        public void onResponse(Call<ParameterInfo> call, Response<ParameterInfo> response) {
                            if (response.code() == 200 && response.body() != null) {
                                if (response.body().isStatus()) {
                                    if (response.body().getData() != null
                                            && response.body().getData().size() != 0) {
                                        if (!TextUtils.isEmpty(response.body().getData().get(0).getParameterValue())) {
                                            String reg = "，";
                                            String parameterValue = response.body().getData().get(0).getParameterValue();
                                            Log.i("MapLog","parameterValue = "+parameterValue);
                                            //对数据按“，”分组，获得经纬度
                                            if (parameterValue.contains(reg)){
                                                // Example: "116.4，39.9" splits into two parts, so
                                                // the map animates to latitude 39.9 and longitude
                                                // 116.4. A value with an ASCII comma or three parts
                                                // is ignored.
                                                String[] s = parameterValue.split("，");
                                                if (s.length == 2&&!sysLoaction){
                                                    String longitude = s[0];
                                                    String latitude = s[1];
                                                    MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(new LatLng(Double.parseDouble(latitude),Double.parseDouble(longitude)));
                                                    baiduMap.animateMapStatus(status);
                                                }
                                            }

                                        }

                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ParameterInfo> call, Throwable t) {

                        }
                    });
        }
        }
    }

    /**
     * Routes returned results by request code. Position and city results move the map, settings
     * results hide switched-off marker kinds, and codes 101 and 102 update the report and topic
     * filters.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returning result resets the back-to-origin icon, whatever the request code was.
        img_location_back_origin.setImageResource(R.drawable.back_origin_normal);
        if (requestCode == REQUEST_CODE && resultCode ==RESULT_OK){
            // Both search and city results must carry a "LatLng" extra. A blank or missing "city"
            // leaves tv_city unchanged.
            LatLng latLng = data.getParcelableExtra("LatLng");
            MapStatusUpdate status =  MapStatusUpdateFactory.newLatLng(latLng);
            // 移动到某经纬度
            baiduMap.animateMapStatus(status);
            if (data.getStringExtra("city")!=null&&!data.getStringExtra("city").isEmpty()){
                tv_city.setText(data.getStringExtra("city"));
            }

        }else if (requestCode == SETTING_REQUEST_CODE && resultCode == RESULT_OK){
            // The returned list replaces settingList. Marker removal runs only when fewer than
            // four kinds are kept. Example: keeping just "任务" and "人员" removes all report and
            // topic markers at once, while keeping all four removes none.
            settingList = data.getStringArrayListExtra("setting");
            if (settingList.size()<4){
                if (!settingList.contains("人员")){
                    for (Marker m : gpsMarkers) {
                        if (m.getExtraInfo() != null && m.getExtraInfo().getSerializable("markerInfo") != null) {
                            m.remove();
                        }
                    }
                }
                if (!settingList.contains("任务")){
                    for (Marker m : missionMarkers) {
                        if (m.getExtraInfo() != null && m.getExtraInfo().getSerializable("missionInfo") != null) {
                            m.remove();
                        }
                    }
                }
                if (!settingList.contains("报题")){
                    for (Marker m : reportMarkers) {
                        if (m.getExtraInfo() != null && m.getExtraInfo().getSerializable("reportInfo") != null) {
                            m.remove();
                        }
                    }
                }
                if (!settingList.contains("选题")){
                    for (Marker m : topicMarkers) {
                        if (m.getExtraInfo() != null && m.getExtraInfo().getSerializable("topicInfo") != null) {
                            m.remove();
                        }
                    }
                }
            }
        }else   if (requestCode == 101 && resultCode == RESULT_OK){
            if (data !=null){
                reportStatus = data.getStringExtra("status");
                reportSearchContent = data.getStringExtra("searchContent");
                resourceReportReq.setTopicStateKey(reportStatus);
                resourceReportReq.setSearchContent(reportSearchContent);
            }

        }else   if (requestCode == 102 && resultCode == RESULT_OK){
            if (data !=null){
                topicStatus = data.getStringExtra("status");
                topicSearchContent = data.getStringExtra("searchContent");
                resourceTopicReq.setTopicStateKey(topicStatus);
                resourceTopicReq.setSearchContent(topicSearchContent);
            }

        }
    }
    /** The city of the last known fix, or null before any fix. */
    private String lastCity() {
        // The value goes into the search screen's "city" extra and may be null before any fix.
        BDLocation lastLocation = mLocClient.getLastKnownLocation();
        return lastLocation != null ? lastLocation.getCity() : null;
    }

    @Override
    public void onClick(View view) {
        // Most feature buttons first check the "isLocationOpened" preference (default true). When
        // it is false, they show the "please start work" toast instead.
        switch (view.getId()){
            //定位复位
            case R.id.img_location_back_origin:
                // Returns to currentLatLng, which is the first fix or, before any fix, the map's
                // initial target. Later fixes do not move it.
                if (currentLatLng !=null){
                    MapStatusUpdate status =  MapStatusUpdateFactory.newLatLng(currentLatLng);
                    baiduMap.animateMapStatus(status);
                }
                break;
            case R.id.fl_back:
                finish();
                break;
            case R.id.fl_search:
                startActivityForResult(new Intent(ResourceMapActivity.this, BDSearchPositionActivity.class)
                        .putExtra("city",lastCity()),REQUEST_CODE);
                break;
            case R.id.tv_send:
                // Returns mLocationValue to the caller as the "position" extra and closes the
                // screen.
                Intent intent = new Intent();
                intent.putExtra("position",mLocationValue);
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.ll_lianxian: //列表只允许开启了工作的用户点击
                if (PreferenceUtils.getPrefBoolean(ResourceMapActivity.this,"isLocationOpened",true)){
                    // With a "Cydelix" module, its list screen opens with that module's URL.
                    // Otherwise the member screen slides up from the bottom.
                    if (hasCydelix){
                        CydelixListActivity.starActivity(ResourceMapActivity.this,cydelixUrl);
                    }else {
                        Intent intent_lianxian = new Intent(ResourceMapActivity.this, MapMemberActivity.class);
                        startActivity(intent_lianxian);
                        overridePendingTransition(R.anim.animation_bottom_to_top,R.anim.anim_bottom_silent);
                    }
                }else {
                    ToastUtils.showToastInCenter(ResourceMapActivity.this,"请您先开启工作");
                }


                break;
            case  R.id.backButton:
                onBackPressed();
                break;
            case  R.id.ll_renwu:
                if (PreferenceUtils.getPrefBoolean(ResourceMapActivity.this,"isLocationOpened",true)){
                    Intent intent_renwu = new Intent(ResourceMapActivity.this, MapMissionListActivity.class);
                    Bundle bundle = new Bundle();
                    // Passes every mission from the last answer, including when mission markers
                    // are hidden by settings.
                    bundle.putSerializable("missionList", (Serializable) missionAllList);
                    intent_renwu.putExtras(bundle);
                    startActivity(intent_renwu);
                }else {
                    ToastUtils.showToastInCenter(ResourceMapActivity.this,"请您先开启工作");
                }

                break;
            case  R.id.ll_setting:
                if (PreferenceUtils.getPrefBoolean(ResourceMapActivity.this,"isLocationOpened",true)){
                Intent intent_setting = new Intent(ResourceMapActivity.this,ResourceMapSettingAcitivty.class);
                // Sends the current entries. The settings result comes back under
                // SETTING_REQUEST_CODE.
                intent_setting.putStringArrayListExtra("setting",settingList);
                startActivityForResult(intent_setting,SETTING_REQUEST_CODE);
                }else {
                    ToastUtils.showToastInCenter(ResourceMapActivity.this,"请您先开启工作");
                }
                break;
            case  R.id.ll_pindao:
                if (PreferenceUtils.getPrefBoolean(ResourceMapActivity.this,"isLocationOpened",true)){
                Intent intent_pindao = new Intent(ResourceMapActivity.this, ImTeamListActivity.class);
                startActivity(intent_pindao);
                overridePendingTransition(R.anim.animation_bottom_to_top,R.anim.anim_bottom_silent);
                }else {
                    ToastUtils.showToastInCenter(ResourceMapActivity.this,"请您先开启工作");
                }

                break;
            case R.id.tv_search:
                startActivityForResult(new Intent(ResourceMapActivity.this, BDSearchPositionActivity.class)
                        .putExtra("city",lastCity()),REQUEST_CODE);
                break;
            case R.id.tv_city:
                // The current city label is passed in. The picker's result shares REQUEST_CODE
                // with the position search.
                Intent intent3 = new Intent(ResourceMapActivity.this,CityPickerActivity.class);
                intent3.putExtra("currentCity",tv_city.getText().toString());
                startActivityForResult(intent3,REQUEST_CODE);
                overridePendingTransition(R.anim.animation_bottom_to_top,R.anim.anim_bottom_silent);
                break;
            case R.id.ll_shangbao:
                if (PreferenceUtils.getPrefBoolean(ResourceMapActivity.this,"isLocationOpened",true)) {
                    // Starts the report screen once for each "Report" item, using mLoactionLatLng
                    // and the current report filter. A switch value other than "1" shows a toast
                    // instead.
                    if (ReportDataUtil.getShowReport().equals("1")) {
                        for (int i = 0; i < UserinfoSP.getInstance().getAppList().getItems().size(); i++) {
                            String moduleId = UserinfoSP.getInstance().getAppList().getItems().get(i).getModuleId();
                            if ("Report".equals(moduleId)) {
                                ReportMainActivity.entryMapTopic(ResourceMapActivity.this, UserinfoSP.getInstance().getAppList().getItems().get(i).getAppServiceUrl(), "" + mLoactionLatLng.latitude, "" + mLoactionLatLng.longitude, reportStatus, reportSearchContent);
                            }
                        }
                    } else {
                        Toast.makeText(ResourceMapActivity.this, "目前无法使用,请更新报题服务", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    ToastUtils.showToastInCenter(ResourceMapActivity.this,"请您先开启工作");
            }
                break;
            case R.id.ll_xuanti:
                if (PreferenceUtils.getPrefBoolean(ResourceMapActivity.this, "isLocationOpened", true)) {
                    if (ReportDataUtil.getShowReport().equals("1")) {
                        for (int i = 0; i < UserinfoSP.getInstance().getAppList().getItems().size(); i++) {
                            String moduleId = UserinfoSP.getInstance().getAppList().getItems().get(i).getModuleId();
                            if ("Topic".equals(moduleId)) {
                                TopicMainActivity.entryMapTopic(ResourceMapActivity.this, UserinfoSP.getInstance().getAppList().getItems().get(i).getAppServiceUrl(), "" + mLoactionLatLng.latitude, "" + mLoactionLatLng.longitude, topicStatus, topicSearchContent);
                            }
                        }
                    } else {
                        Toast.makeText(ResourceMapActivity.this, "目前无法使用,请更新选题服务", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    ToastUtils.showToastInCenter(ResourceMapActivity.this,"请您先开启工作");
                }
                break;
            case R.id.rl_work:
                // Going online stores the preference, posts LocationSwitchEvent(true) on the
                // default EventBus, and updates the status views.
                PreferenceUtils.setPrefBoolean(ResourceMapActivity.this,"isLocationOpened",true);
                EventBus.getDefault().post(new LocationSwitchEvent(true));
                iv_online.setImageResource(R.drawable.zaixian);
                tv_status.setText("在线");
                ToastUtils.showToastInCenter(ResourceMapActivity.this,"您已开启工作模式");
                rl_work.setVisibility(View.GONE);
                break;
            case R.id.cv_online:
                // While online, the click asks for confirmation before going offline. While
                // offline, it goes online at once, like rl_work.
                if (PreferenceUtils.getPrefBoolean(ResourceMapActivity.this,"isLocationOpened",true)){
                    showofflineDialog();
                }else {
                    iv_online.setImageResource(R.drawable.zaixian);
                    PreferenceUtils.setPrefBoolean(ResourceMapActivity.this,"isLocationOpened", true);
                    EventBus.getDefault().post(new LocationSwitchEvent(true));
                    rl_work.setVisibility(View.GONE);
                    tv_status.setText("在线");
                    ToastUtils.showToastInCenter(ResourceMapActivity.this,"您已开启工作模式");
                }

                break;
            case R.id.ll_renyuan:
                if (PreferenceUtils.getPrefBoolean(ResourceMapActivity.this,"isLocationOpened",true)){
                    // Opens the locked drawer from the end edge, the only way it opens.
                    drawer_layout.openDrawer(Gravity.END);
                    rl_renyuan.setVisibility(View.VISIBLE);
                }else {
                    ToastUtils.showToastInCenter(ResourceMapActivity.this,"请您先开启工作");
                }

                break;
            case R.id.tv_max:
                mapStatus = baiduMap.getMapStatus();
                // Zooms relative to the current level. Example: at level 15, tv_max gives 16 and
                // tv_min gives 14.
                baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(mapStatus.zoom+1));
                break;
            case R.id.tv_min:
                mapStatus = baiduMap.getMapStatus();
                baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(mapStatus.zoom-1));
                break;
            case R.id.ll_touping:
                if (PreferenceUtils.getPrefBoolean(ResourceMapActivity.this,"isLocationOpened",true)){
                    // Starts mirroring through LelinkUtils only while online.
                    LelinkUtils.getInstance().startMirrorWithConnect(this,false);
                }else {
                    ToastUtils.showToastInCenter(ResourceMapActivity.this,"请您先开启工作");
                }
                break;
        }
    }
    /**
     * 点击地图上的空白区域
     *
     * @param point
     */
    @Override
    public void onMapClick(LatLng point) {
        // A tap on empty map removes the dropped pin. The location popup is dismissed only when a
        // pin existed.
        if (marker!=null){
            marker.remove();
            if (locationPopup!=null && locationPopup.isShowing()) locationPopup.dismiss();
        }
    }
    /**
     * 点击地图上任意一个可以的区域，就像poi的标记
     *
     * @param mapPoi
     */
    @Override
    public void onMapPoiClick(MapPoi mapPoi) {

        // Replaces any pin with one at the tapped POI while online. It then stores the POI's
        // coordinates for the popup buttons and reverse-geocodes the position to fill and show the
        // location popup.
        if (marker!=null){
            marker.remove();
        }

        if (PreferenceUtils.getPrefBoolean(ResourceMapActivity.this,"isLocationOpened",true)){
            poiLatitude = ""+mapPoi.getPosition().latitude;
            poiLongitude = ""+mapPoi.getPosition().longitude;
            LatLng latlng = new LatLng(mapPoi.getPosition().latitude, mapPoi.getPosition().longitude);
            View drawer_maskFrame= ((LayoutInflater) getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_lianxian, null, false);
            //图标
            BitmapDescriptor fromResource = BitmapDescriptorFactory.fromResource(R.drawable.map_pin);
            //准备 marker option 添加 marker 使用
            MarkerOptions markerOptions = new MarkerOptions().position(latlng)
                    .icon(fromResource) //必传 默认图标
                    .draggable(true)
                    .animateType(MarkerOptions.MarkerAnimateType.grow);
            //获取添加的 marker 这样便于后续的操作
            marker = (Marker) baiduMap.addOverlay(markerOptions);

            // The options allow dragging, but the pin is made fixed right after it is added.
            marker.setDraggable(false);
            searchPoi(mapPoi.getPosition());
        }
    }

    /**
     * Renders a view to a bitmap: it clears the old cache, measures with unspecified size, lays
     * the view out at its measured size, and returns its drawing cache.
     */
    private Bitmap getBitmapFromView(View drawer_maskFrame) {
        drawer_maskFrame.destroyDrawingCache();
        drawer_maskFrame.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        drawer_maskFrame.layout(0, 0, drawer_maskFrame.getMeasuredWidth(),
                drawer_maskFrame.getMeasuredHeight());
        drawer_maskFrame.setDrawingCacheEnabled(true);
        return drawer_maskFrame.getDrawingCache();
    }
    /**
     * 长按地图，获取经纬度,可以通过经纬度进行反编码
     *
     * @param point
     */
    @Override
    public void onMapLongClick(LatLng point) {
        // Same flow as a POI tap, but at the pressed point. Offline users still lose the old pin
        // and get no new one.
        if (marker!=null){
            marker.remove();
        }
        if (PreferenceUtils.getPrefBoolean(ResourceMapActivity.this,"isLocationOpened",true)){
            LatLng latlng = new LatLng(point.latitude, point.longitude);
            poiLatitude = ""+point.latitude;
            poiLongitude = ""+point.longitude;
            //图标
            BitmapDescriptor fromResource = BitmapDescriptorFactory.fromResource(R.drawable.map_pin);
            //准备 marker option 添加 marker 使用
            MarkerOptions markerOptions = new MarkerOptions().position(latlng)
                    .icon(fromResource) //必传 默认图标
                    .draggable(true)
                    .animateType(MarkerOptions.MarkerAnimateType.grow);
            //获取添加的 marker 这样便于后续的操作
            marker = (Marker) baiduMap.addOverlay(markerOptions);

            marker.setDraggable(false);
            searchPoi(point);

        }
    }
    //覆盖物点击监听器
    @Override
    public boolean onMarkerClick(Marker m) {
        // Each marker kind is told apart by the Bundle key set when it was created: "markerInfo",
        // "missionInfo", "reportInfo" or "topicInfo". Offline users get no action.
        if (PreferenceUtils.getPrefBoolean(ResourceMapActivity.this,"isLocationOpened",true)){
            // The dropped pin has no extra info, so tapping it returns here.
            if (m.getExtraInfo() == null) {
                return false;
            }else {
                Bundle extraInfo = m.getExtraInfo();

                //Bundle中面的数据进行拆包，才能区分当前的点时属于哪一类的
                GetGpsListResp.GpsInfoListBean serializable = (GetGpsListResp.GpsInfoListBean) extraInfo.getSerializable("markerInfo");
                // Member markers open the person popup, mission markers open the mission detail,
                // and report or topic markers open the matching module screen for each matching
                // item.
                if (serializable != null) {
                    showPersonInfoPopup(serializable);
                }
                GetRangeMissionResp.ItemsBean serializable2 = (GetRangeMissionResp.ItemsBean) extraInfo.getSerializable("missionInfo");
                if (serializable2 != null) {
                    Mission3DetailActivity.gotoActivity(ResourceMapActivity.this,serializable2.getMissionId());
                }
                ResourceReportResp.RecordsBean serializable3 = (ResourceReportResp.RecordsBean) extraInfo.getSerializable("reportInfo");
                if (serializable3 != null) {
                    if (ReportDataUtil.getShowReport().equals("1")) {
                        for (int i = 0; i < UserinfoSP.getInstance().getAppList().getItems().size(); i++) {
                            String moduleId = UserinfoSP.getInstance().getAppList().getItems().get(i).getModuleId();
                            if ("Report".equals(moduleId)) {
                                ReportMainActivity.enterGuid(ResourceMapActivity.this, UserinfoSP.getInstance().getAppList().getItems().get(i).getAppServiceUrl(), serializable3.getId());
                            }
                        }
                    } else {
                        Toast.makeText(ResourceMapActivity.this, "目前无法使用,请更新报题服务", Toast.LENGTH_SHORT).show();
                    }
                }

                ResourceReportResp.RecordsBean serializable4 = (ResourceReportResp.RecordsBean) extraInfo.getSerializable("topicInfo");
                if (serializable4 != null) {
                    if (ReportDataUtil.getShowReport().equals("1")) {
                        for (int i = 0; i < UserinfoSP.getInstance().getAppList().getItems().size(); i++) {
                            String moduleId = UserinfoSP.getInstance().getAppList().getItems().get(i).getModuleId();
                            if ("Topic".equals(moduleId)) {
                                TopicMainActivity.enterGuid(this, UserinfoSP.getInstance().getAppList().getItems().get(i).getAppServiceUrl(), serializable4.getId());
                            }
                        }
                    } else {
                        Toast.makeText(this, "目前无法使用,请更新选题服务", Toast.LENGTH_SHORT).show();
                    }
                }



            }
        }


        // Returns false in every path.
        return false;
    }

    /**
     * Builds a bottom popup for one member with contact, mission, message and track buttons. It
     * reverse-geocodes the member's position into the address line and loads the avatar. A new
     * popup is made on each call.
     */
    private void showPersonInfoPopup(GetGpsListResp.GpsInfoListBean gpsinfoBean) {
        if (gpsinfoBean == null) return;
        View drawer_maskFrame= LayoutInflater.from(this).inflate(R.layout.popup_map_personinfo, null);
        PopupWindow popupWindow = new PopupWindow(drawer_maskFrame, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
         CircleImageView iv_user = (CircleImageView) drawer_maskFrame.findViewById(R.id.iv_user);
        TextView tv_user_name = (TextView) drawer_maskFrame.findViewById(R.id.tv_user_name);
         TextView tv_user_location = (TextView) drawer_maskFrame.findViewById(R.id.tv_user_location);

        LinearLayout ll_person_lianxian = (LinearLayout) drawer_maskFrame.findViewById(R.id.ll_person_lianxian);
        LinearLayout ll_person_renwu = (LinearLayout) drawer_maskFrame.findViewById(R.id.ll_person_renwu);
        LinearLayout ll_person_xiaoxi = (LinearLayout) drawer_maskFrame.findViewById(R.id.ll_person_xiaoxi);
        LinearLayout ll_person_guiji = (LinearLayout) drawer_maskFrame.findViewById(R.id.ll_person_guiji);
        // The track button is hidden, so its toggle below cannot be reached from this popup.
        ll_person_guiji.setVisibility(View.GONE);
        //联系
        ll_person_lianxian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Contact opens a second bottom popup offering video or voice. Both calls go
                // through the meeting utility when a "Cydelix" module exists, and otherwise
                // through a quota check.
                View parentView = LayoutInflater.from(ResourceMapActivity.this).inflate(R.layout.popup_lianxian, null);
                PopupWindow popupWindow = new PopupWindow(parentView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                LinearLayout ll_popup_shipin = (LinearLayout) parentView.findViewById(R.id.ll_popup_shipin);
                LinearLayout ll_popup_yuyin = (LinearLayout) parentView.findViewById(R.id.ll_popup_yuyin);
                TextView tv_cancel = (TextView) parentView.findViewById(R.id.tv_cancel);
                ll_popup_shipin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (hasCydelix){
                            QsCallMeetingUtil.callMeeting(ResourceMapActivity.this,cydelixUrl, UserinfoSP.getInstance().getUserinfo().getAccountId(),gpsinfoBean.getObjectId(),0);
                        }else {
                            new GetSpecDosageApi(new GetSpecDosageListener() {
                                @Override
                                public void getSpecDosageCompleted(GetSpecDosageResp getSpecDosageResp) {
                                    // Calls only when the tenant's remaining quota is above zero.
                                    // A null answer or a zero remaining value shows the top-up
                                    // toast instead.
                                    if (getSpecDosageResp !=null&&getSpecDosageResp.getSpec() !=null&&getSpecDosageResp.getSpec().getCurrentTenantRemainingNum() > 0){
                                        // The video path passes 2 and the voice path passes 1 as
                                        // the fourth argument, and both take their quota key from
                                        // their own duration parameter.
                                        AVChatKit.outgoingCall(ResourceMapActivity.this,gpsinfoBean.getImUserID(),gpsinfoBean.getUserName(),2, 1);
                                    }else {
                                        Toast.makeText(ResourceMapActivity.this,"您剩余通话时间不足，请前往充值",Toast.LENGTH_SHORT).show();
                                    }
                                }
                                @Override
                                public void getSpecDosageFailed() {
                                    Toast.makeText(ResourceMapActivity.this,"获取通话配置失败",Toast.LENGTH_SHORT).show();
                                }
                            }).getSpecDosage("NeteaseIM_Video_Call_Duration", SPUtils.getString(ResourceMapActivity.this, "tenantid", ""), SPUtils.getString(ResourceMapActivity.this,"platUrl", ""));
                        }

                    }
                });
                ll_popup_yuyin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (hasCydelix){
                            QsCallMeetingUtil.callMeeting(ResourceMapActivity.this,cydelixUrl, UserinfoSP.getInstance().getUserinfo().getAccountId(),gpsinfoBean.getObjectId(),0);
                        }else {
                            new GetSpecDosageApi(new GetSpecDosageListener() {
                                @Override
                                public void getSpecDosageCompleted(GetSpecDosageResp getSpecDosageResp) {
                                    if (getSpecDosageResp !=null&&getSpecDosageResp.getSpec() !=null&&getSpecDosageResp.getSpec().getCurrentTenantRemainingNum() > 0){
                                        AVChatKit.outgoingCall(ResourceMapActivity.this,gpsinfoBean.getImUserID(),gpsinfoBean.getUserName(),1, 1);
                                    }else {
                                        Toast.makeText(ResourceMapActivity.this,"您剩余通话时间不足，请前往充值",Toast.LENGTH_SHORT).show();
                                    }
                                }
                                @Override
                                public void getSpecDosageFailed() {
                                    Toast.makeText(ResourceMapActivity.this,"获取通话配置失败",Toast.LENGTH_SHORT).show();
                                }
                            }).getSpecDosage("NeteaseIM_Audio_Call_Duration", SPUtils.getString(ResourceMapActivity.this, "tenantid", ""), SPUtils.getString(ResourceMapActivity.this,"platUrl", ""));
                        }
                    }
                });


                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                popupWindow.setOutsideTouchable(true);
                //设置PopupWindow的退场动画
                popupWindow.setAnimationStyle(R.style.popwin_anim_style);
                popupWindow.showAtLocation(parentView,Gravity.BOTTOM,0,0);
            }
        });
        //任务
        ll_person_renwu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prefills a new mission with the member's id, name, coordinates, and
                // personLocationName as filled by the reverse-geocode callback.
                Intent intent_renwu = new Intent(ResourceMapActivity.this, NewMissionActivity.class);
                intent_renwu.putExtra("userId", gpsinfoBean.getObjectId());
                intent_renwu.putExtra("userName", gpsinfoBean.getUserName());
                intent_renwu.putExtra("location",personLocationName);
                intent_renwu.putExtra("latitude",gpsinfoBean.getLantitude());
                intent_renwu.putExtra("longitude", gpsinfoBean.getLongitude());
                startActivity(intent_renwu);
            }
        });
        //消息
        ll_person_xiaoxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionHelper.startP2PSession(ResourceMapActivity.this, gpsinfoBean.getImUserID());
            }
        });
        //轨迹
        ll_person_guiji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three-way toggle: an existing polyline is removed first; otherwise a drawn track
                // is cleared; otherwise the point list is emptied and a fresh 12-hour query is
                // sent.
                if (isPolyLine&&mPolyline!=null){
                    mPolyline.remove();
                    isPolyLine = false;
                }else {
                        if (isShow) {
                            mapUtil.clear();
                            isShow = false;
                        } else {
                            trackPoints.clear();
                            queryHistoryTrack(gpsinfoBean.getObjectId());
                            isShow = true;
                        }
                    }
            }
        });

        // The shared GeoCoder keeps one listener. This replaces the one searchPoi set, so a pin's
        // address result arriving after this call would fill this popup instead.
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                if (reverseGeoCodeResult.getPoiList() != null && reverseGeoCodeResult.getPoiList().size() > 0) {

                        // A result dismisses any open location popup, so the two popups do not
                        // show together.
                        if (locationPopup!=null && locationPopup.isShowing())locationPopup.dismiss();
                        personLocationName  = reverseGeoCodeResult.getPoiList().get(0).getAddress();
                        tv_user_location.setText(personLocationName);
                }
            }

            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }
        });
        // The member's coordinates are parsed from strings, so both must be present and numeric.
        LatLng latlng = new LatLng(Double.parseDouble(gpsinfoBean.getLantitude()), Double.parseDouble(gpsinfoBean.getLongitude()));
        mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                .location(latlng));
        // The avatar loads asynchronously through setUserHeader, with the member's name used for
        // the text fallback.
        setUserHeader(gpsinfoBean.getPicture(), gpsinfoBean.getUserName(), iv_user);
        tv_user_name.setText(gpsinfoBean.getUserName());
        popupWindow.setOutsideTouchable(true);
        //设置PopupWindow的退场动画
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.showAtLocation(drawer_maskFrame,Gravity.BOTTOM,0,0);
        // Dismissing marks the track as not shown, so the next toggle starts a fresh query.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShow = false;
            }
        });
    }
    /**
     * The root view of the location popup. searchPoi uses it as the anchor when showing
     * locationPopup, so it must be set before any result is shown.
     */
    View   drawer_maskFrame;
    /**
     * Inflates the location popup once and wires its buttons to the last pin's coordinates and POI
     * name. Report and topic buttons appear only when the switch value is "1". The popup is shown
     * later by searchPoi.
     */
    private void initLocationPopup() {
         drawer_maskFrame= LayoutInflater.from(this).inflate(R.layout.popup_map_location, null);
         locationPopup = new PopupWindow(drawer_maskFrame, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        tv_bottom_name = (TextView) drawer_maskFrame.findViewById(R.id.tv_bottom_name);
         tv_bottom_location = (TextView) drawer_maskFrame.findViewById(R.id.tv_bottom_location);
        LinearLayout ll_person_baoti = (LinearLayout) drawer_maskFrame.findViewById(R.id.ll_person_baoti);
        LinearLayout ll_person_xuanti = (LinearLayout) drawer_maskFrame.findViewById(R.id.ll_person_xuanti);
        View view1 = drawer_maskFrame.findViewById(R.id.view1);
        View view2 = drawer_maskFrame.findViewById(R.id.view2);
        LinearLayout ll_location_renwu = (LinearLayout) drawer_maskFrame.findViewById(R.id.ll_location_renwu);
        if (ReportDataUtil.getShowReport().equals("1")){
            ll_person_baoti.setVisibility(View.VISIBLE);
            ll_person_xuanti.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
        }else {
            ll_person_baoti.setVisibility(View.GONE);
            ll_person_xuanti.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
        }

        ll_person_baoti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ReportDataUtil.getShowReport().equals("1")) {
                    for (int i = 0; i < UserinfoSP.getInstance().getAppList().getItems().size(); i++) {
                        String moduleId = UserinfoSP.getInstance().getAppList().getItems().get(i).getModuleId();
                        if ("Report".equals(moduleId)) {
                            // Opens the report screen for each "Report" item, prefilled with the
                            // pin's coordinates and the POI name shown in the popup.
                            ReportMainActivity.entryLat(ResourceMapActivity.this, UserinfoSP.getInstance().getAppList().getItems().get(i).getAppServiceUrl(), poiLatitude, poiLongitude, tv_bottom_name.getText().toString());
                        }
                    }
                } else {
                    Toast.makeText(ResourceMapActivity.this, "目前无法使用,请更新报题服务", Toast.LENGTH_SHORT).show();
                }
            }
        });
        ll_person_xuanti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ReportDataUtil.getShowReport().equals("1")) {
                    for (int i = 0; i < UserinfoSP.getInstance().getAppList().getItems().size(); i++) {
                        String moduleId = UserinfoSP.getInstance().getAppList().getItems().get(i).getModuleId();
                        if ("Topic".equals(moduleId)) {
                            TopicMainActivity.entryLat(ResourceMapActivity.this, UserinfoSP.getInstance().getAppList().getItems().get(i).getAppServiceUrl(), poiLatitude, poiLongitude,tv_bottom_name.getText().toString());
                        }
                    }
                } else {
                    Toast.makeText(ResourceMapActivity.this, "目前无法使用,请更新选题服务", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ll_location_renwu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Creates a mission at the pin, using the popup's POI name as the location.
                Intent intent_renwu = new Intent(ResourceMapActivity.this, NewMissionActivity.class);
                intent_renwu.putExtra("location",tv_bottom_name.getText().toString());
                intent_renwu.putExtra("latitude",poiLatitude);
                intent_renwu.putExtra("longitude",poiLongitude);
                startActivity(intent_renwu);
            }
        });
        locationPopup.setOutsideTouchable(true);
        //设置PopupWindow的退场动画
        locationPopup.setAnimationStyle(R.style.popwin_anim_style);
    }
    /**
     * Reverse-geocodes a point and, when any POI comes back, shows the location popup with the
     * first POI's name and address. Empty or null POI lists leave the popup hidden.
     */
    public void searchPoi(LatLng point) {
        if (mCenterPoint == null) {
            return;
        }

        // Replaces the shared GeoCoder listener, so only the latest caller's listener gets this
        // answer.
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                String address = geoCodeResult.toString();
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                if (reverseGeoCodeResult.getPoiList() != null && reverseGeoCodeResult.getPoiList().size() > 0) {
                    // The popup exists only after getShowReport's parameter call has answered.
                    // Before that, the text fields are still null and this path cannot run safely.
                    if (locationPopup!=null)locationPopup.showAtLocation(drawer_maskFrame,Gravity.BOTTOM,0,0);
                    tv_bottom_name.setText(reverseGeoCodeResult.getPoiList().get(0).getName());
                    tv_bottom_location.setText(reverseGeoCodeResult.getPoiList().get(0).getAddress());
                    reverseGeoCodeResult.getPoiList().get(0);
                }
            }
        });
        mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                .location(point));

    }

    /**
     * Receives fixes from mLocClient about every 5 s on the main thread. Each fix updates
     * mLoactionLatLng and the location layer. The first fix also sets currentLatLng and starts the
     * range queries with their 5-second follow-ups.
     */
    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            Log.d( "MyLocationListener", " onReceiveLocation " + location.getLongitude()+"  "+location.getLatitude());
            //mapView销毁后不在处理新接收的位置
            if (location == null || bmapView == null)
                return;
            // A latitude of Double.MIN_VALUE is treated as no valid fix and skipped.
            if (Double.MIN_VALUE == location.getLatitude())
                return;
            double mLatitude = location.getLatitude();
            double getLongitude = location.getLongitude();
            Log.i( "baiduMapp" , "mLatitude = " + mLatitude);
            Log.i( "baiduMapp" , "getLongitude = " + getLongitude);
            Log.i( "baiduMapp" , "city = " + location.getCity());
            Log.i( "baiduMapp" , "street = " + location.getStreet());
            mLoactionLatLng = new LatLng(mLatitude, getLongitude);
            // The my-location layer is refreshed on every update.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            // The accuracy radius is passed along, so the location layer can draw the uncertainty
            // circle.
            baiduMap.setMyLocationData(locData);
            if (isFirstLoc) {
                isFirstLoc = false;
                //跳转到指定地理坐标初始化
                currentLatLng = new LatLng(mLatitude, getLongitude);
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(currentLatLng);
                baiduMap.animateMapStatus(mapStatusUpdate);
                tv_city.setText(location.getCity());
                // The first mission query uses the fix and a radius value of "100". MyHandler case
                // 1 repeats it after 5000 ms, and each run reschedules the next.
                getRangeMissionApi.getRangeMission(UserinfoSP.getInstance().getUserinfo().getSub(), SPUtils.getString(getApplicationContext(),"tenantid",""), ""+mLoactionLatLng.latitude, ""+mLoactionLatLng.longitude, "100",  SPUtils.getString(getApplicationContext(),"platUrl",""));
                Message msg2 = Message.obtain();
                msg2.what = 1;
                mHandler.sendMessageDelayed(msg2,5000);

                // Fills the report request: page 1 of 20, type "0", descending sort, distance 100,
                // and the current filters. Topic uses the same fields with type "1".
                resourceReportReq.setPageSize("20");
                resourceReportReq.setQueryModel("1");
                resourceReportReq.setTopicStateKey(reportStatus);
                resourceReportReq.setTopicType("0");
                resourceReportReq.setSortDirection1("DESC");
                resourceReportReq.setDistance(100L);
                resourceReportReq.setLatitude(""+mLoactionLatLng.latitude);
                resourceReportReq.setLongitude(""+mLoactionLatLng.longitude);
                resourceReportReq.setCurrentPage("1");
                resourceReportReq.setSearchContent(reportSearchContent);


                resourceTopicReq.setPageSize("20");
                resourceTopicReq.setQueryModel("1");
                resourceTopicReq.setTopicStateKey(topicStatus);
                resourceTopicReq.setTopicType("1");
                resourceTopicReq.setSortDirection1("DESC");
                resourceTopicReq.setDistance(100L);
                resourceTopicReq.setLatitude(""+mLoactionLatLng.latitude);
                resourceTopicReq.setLongitude(""+mLoactionLatLng.longitude);
                resourceTopicReq.setCurrentPage("1");
                resourceTopicReq.setSearchContent(topicSearchContent);
                int i;
                // One report query and one topic query are sent for each matching module item, and
                // only while the switch value is "1". Each also starts its own 5-second repeat.
                for ( i = 0;i < UserinfoSP.getInstance().getAppList().getItems().size();i++){
                    String moduleId = UserinfoSP.getInstance().getAppList().getItems().get(i).getModuleId();
                    if (ReportDataUtil.getShowReport().equals("1") && "Report".equals(moduleId)) {
                        // The base URL lives in shared ReportDataUtil state, so it is set just
                        // before each query.
                        ReportDataUtil.setBaseUrl(UserinfoSP.getInstance().getAppList().getItems().get(i).getAppServiceUrl() + "newscommand/");
                        queryMapReportApi.queryMapReport(false, resourceReportReq);
                        Message msg3 = Message.obtain();
                        msg3.what = 2;
                        mHandler.sendMessageDelayed(msg3,5000);
                    }
                    if (ReportDataUtil.getShowReport().equals("1") && "Topic".equals(moduleId)) {
                        ReportDataUtil.setBaseUrl(UserinfoSP.getInstance().getAppList().getItems().get(i).getAppServiceUrl() + "newscommand/");
                        queryMapReportApi.queryMapTopic(false, resourceTopicReq);
                        Message msg4 = Message.obtain();
                        msg4.what = 3;
                        mHandler.sendMessageDelayed(msg4,5000);
                    }
                }
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }


    @Override
    public void onTouch(MotionEvent event) {
        // The end of each touch resets the query centre to the map centre. It then re-runs the
        // mission, report and topic queries at once with their draw flags set, so the markers
        // follow the panned view.
        if (event.getAction() == MotionEvent.ACTION_UP){
            MapStatus mapStatus = baiduMap.getMapStatus();
            //地理坐标系统中的地图目标（中心点）坐标
            LatLng target = baiduMap.getProjection().fromScreenLocation(mapStatus.targetScreen);
            mLoactionLatLng = target;
            // Pending repeats are removed before new messages are sent. Without this, each touch
            // would add another 5-second chain alongside the old one.
            mHandler.removeMessages(1);
            mHandler.removeMessages(2);
            mHandler.removeMessages(3);
            Message msg = Message.obtain();
            isRefreshMission = true;
            msg.what = 1;
            mHandler.sendMessage(msg);

            Message msg2 = Message.obtain();
            isRefreshReport = true;
            msg2.what = 2;
            mHandler.sendMessage(msg2);

            Message msg3 = Message.obtain();
            isRefreshTopic = true;
            msg3.what = 3;
            mHandler.sendMessage(msg3);
            Log.i("MapLog","currentLatLng = "+target.latitude+"  "+target.longitude);
        }
    }

    @Override
    public void getGpsListCompleted(GetGpsListResp getGpsListResp) {
        // Existing member markers are always removed, even when the new answer fails, so a failed
        // poll leaves no member markers until the next success.
        if (gpsMarkers!=null&&gpsMarkers.size()>0){
            for (Marker m : gpsMarkers) {
                if (m.getExtraInfo() != null && m.getExtraInfo().getSerializable("markerInfo") != null) {
                    m.remove();
                }
            }
        }
        gpsMarkers.clear();
        if (getGpsListResp !=null&&getGpsListResp.getCommonResponse() != null && getGpsListResp.getCommonResponse().isSuccess()) {
            // Members are drawn only when the answer succeeds, "人员" is enabled and the user is
            // online.
            if (getGpsListResp.getGpsInfoList()!=null && settingList.contains("人员") && PreferenceUtils.getPrefBoolean(ResourceMapActivity.this,"isLocationOpened",true)) {
                gpsInfoListBeans.clear();
                for (GetGpsListResp.GpsInfoListBean gpsInfoListBean: getGpsListResp.getGpsInfoList()){
                    // The current user's own entry is skipped by comparing objectId with the
                    // logged-in sub.
                    if (gpsInfoListBean!=null&&gpsInfoListBean.getObjectId()!=null&&UserinfoSP.getInstance().getUserinfo() != null&&UserinfoSP.getInstance().getUserinfo().getSub()!=null&&!gpsInfoListBean.getObjectId().equals(UserinfoSP.getInstance().getUserinfo().getSub())){
                        gpsInfoListBeans.add(gpsInfoListBean);
                    }
                }
                // tmpGpsInfoListBeans is the list the drawer adapter shows. It is reset to the
                // full member list here while the drawer is closed.
                if (!drawer_layout.isDrawerOpen(Gravity.END)) {
                    tmpGpsInfoListBeans.clear();
                    tmpGpsInfoListBeans.addAll(gpsInfoListBeans);
                }
                if (tmpGpsInfoListBeans.isEmpty()){
                    listView.setVisibility(View.INVISIBLE);
                    rl_nodata.setVisibility(View.VISIBLE);
                }else {
                    listView.setVisibility(View.VISIBLE);
                    rl_nodata.setVisibility(View.GONE);
                }
                // Markers are built from the full list, not the filtered one, so a drawer search
                // never hides map markers.
                initLocationMarkInfos(gpsInfoListBeans);
                if (!drawer_layout.isDrawerOpen(Gravity.END))renyuanItemAdapter.notifyDataSetChanged();

            }

        }
    }

    @Override
    public void getGpsListFailed() {

    }


    @Override
    public void getAuthListCompleted(GetAuthListResp getAuthListResp) {

    }

    @Override
    public void getAuthListFailed() {

    }

    @Override
    public void getRangeMissionCompleted(GetRangeMissionResp getRangeMissionResp) {
        // Runs only while isRefreshMission is set, and clears it first. Marker removal and list
        // clearing happen before the result is checked.
        if (isRefreshMission){
            isRefreshMission = false;
            if (missionMarkers!=null&&missionMarkers.size()>0){
                for (Marker m : missionMarkers) {
                    if (m.getExtraInfo() != null && m.getExtraInfo().getSerializable("missionInfo") != null) {
                        m.remove();
                    }
                }
                missionMarkers.clear();
            }
            missionList.clear();
            missionAllList.clear();
            // missionAllList is filled whenever the answer has code 0 and items, even when the
            // "任务" setting is off or the user is offline.
            if (getRangeMissionResp !=null&&getRangeMissionResp.getCode()==0&&getRangeMissionResp.getItems()!=null&&getRangeMissionResp.getItems().size()>0){
                missionAllList.addAll(getRangeMissionResp.getItems());
            }
            if (getRangeMissionResp !=null&&getRangeMissionResp.getCode()==0&&getRangeMissionResp.getItems()!=null&&getRangeMissionResp.getItems().size()>0&& settingList.contains("任务")&& PreferenceUtils.getPrefBoolean(ResourceMapActivity.this,"isLocationOpened",true)){
                missionList.addAll(getRangeMissionResp.getItems());
                for (int i = 0; i < getRangeMissionResp.getItems().size(); i++) {
                    GetRangeMissionResp.ItemsBean item = getRangeMissionResp.getItems().get(i);
                    View drawer_maskFrame = LayoutInflater.from(this).inflate(R.layout.popup_map_mission, null);
                    TextView tv_content = (TextView) drawer_maskFrame.findViewById(R.id.tv_content);
                    ImageView iv_pot = (ImageView) drawer_maskFrame.findViewById(R.id.iv_pot);
                    RelativeLayout rl1 = (RelativeLayout) drawer_maskFrame.findViewById(R.id.rl1);
                    tv_content.setText(item.getMissionName());
                    iv_pot.setImageResource(R.drawable.map_dian_blue);
                    rl1.setBackgroundResource(R.drawable.bg_map_mission2);
                    // Each marker icon is a view rendered to a bitmap, with the mission name on a
                    // blue dot. The item is stored under "missionInfo" for clicks and removal.
                    BitmapDescriptor mMarker = BitmapDescriptorFactory.fromView(drawer_maskFrame);
                    LatLng latlng = new LatLng(item.getLatitude(), item.getLongitude());
                    MarkerOptions option = new MarkerOptions().position(latlng).icon(mMarker).animateType(MarkerOptions.MarkerAnimateType.none);
                    Marker  marker = (Marker) baiduMap.addOverlay(option);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("missionInfo",item);
                    marker.setExtraInfo(bundle);
                    missionMarkers.add(marker);
                }

            }
        }
    }

    @Override
    public void getRangeMissionFailed() {

    }

    @Override
    public void queryMapReportCompleted(boolean b, BaseResultInfo<ResourceReportResp> resourceReportRespBaseResultInfo) {
        // Same pattern as missions, drawn only while isRefreshReport is set and the "报题" setting
        // is on. Report markers use the green dot and background.
        if (isRefreshReport){
            isRefreshReport = false;
            if (reportMarkers!=null&&reportMarkers.size()>0){
                for (Marker m : reportMarkers) {
                    if (m.getExtraInfo() != null && m.getExtraInfo().getSerializable("reportInfo") != null) {
                        m.remove();
                    }
                }
                reportMarkers.clear();
            }
            reportMarkers.clear();
            if (resourceReportRespBaseResultInfo!=null&&resourceReportRespBaseResultInfo.isStatus()&& settingList.contains("报题")&& PreferenceUtils.getPrefBoolean(ResourceMapActivity.this,"isLocationOpened",true)){
                // A true status is taken to carry data with a records list. Each record's
                // coordinates are parsed from strings.
                List<ResourceReportResp.RecordsBean> items = resourceReportRespBaseResultInfo.getData().getRecords();
                for (int i = 0; i < items.size(); i++) {
                    ResourceReportResp.RecordsBean item = items.get(i);
                    View drawer_maskFrame = LayoutInflater.from(this).inflate(R.layout.popup_map_mission, null);
                    TextView tv_content = (TextView) drawer_maskFrame.findViewById(R.id.tv_content);
                    ImageView iv_pot = (ImageView) drawer_maskFrame.findViewById(R.id.iv_pot);
                    RelativeLayout rl1 = (RelativeLayout) drawer_maskFrame.findViewById(R.id.rl1);
                    iv_pot.setImageResource(R.drawable.map_dian_green);
                    rl1.setBackgroundResource(R.drawable.bg_map_mission);
                    tv_content.setText(item.getTitle());
                    BitmapDescriptor mMarker = BitmapDescriptorFactory.fromView(drawer_maskFrame);
                    LatLng latlng = new LatLng(Double.parseDouble(item.getLantitude()), Double.parseDouble(item.getLongitude()));
                    MarkerOptions option = new MarkerOptions().position(latlng).icon(mMarker).animateType(MarkerOptions.MarkerAnimateType.none);
                    Marker  marker = (Marker) baiduMap.addOverlay(option);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("reportInfo",item);
                    marker.setExtraInfo(bundle);
                    reportMarkers.add(marker);
                }

            }
        }


    }

    @Override
    public void queryMapReportFailed(boolean b) {

    }

    @Override
    public void queryMapTopicCompleted(boolean b, BaseResultInfo<ResourceReportResp> resourceReportRespBaseResultInfo1) {
        // Same pattern as reports, for topics, drawn only while isRefreshTopic is set and "选题" is
        // enabled. Topic markers use the yellow dot and background.
        if (isRefreshTopic){
            isRefreshTopic = false;
            if (topicMarkers!=null&&topicMarkers.size()>0){
                for (Marker m : topicMarkers) {
                    if (m.getExtraInfo() != null && m.getExtraInfo().getSerializable("topicInfo") != null) {
                        m.remove();
                    }
                }
                topicMarkers.clear();
            }
            topicMarkers.clear();
            if (resourceReportRespBaseResultInfo1!=null&&resourceReportRespBaseResultInfo1.isStatus()&& settingList.contains("选题")&& PreferenceUtils.getPrefBoolean(ResourceMapActivity.this,"isLocationOpened",true)){
                List<ResourceReportResp.RecordsBean> items = resourceReportRespBaseResultInfo1.getData().getRecords();
                for (int i = 0; i < items.size(); i++) {
                    ResourceReportResp.RecordsBean item = items.get(i);
                    View drawer_maskFrame = LayoutInflater.from(this).inflate(R.layout.popup_map_mission, null);
                    TextView tv_content = (TextView) drawer_maskFrame.findViewById(R.id.tv_content);
                    ImageView iv_pot = (ImageView) drawer_maskFrame.findViewById(R.id.iv_pot);
                    RelativeLayout rl1 = (RelativeLayout) drawer_maskFrame.findViewById(R.id.rl1);
                    iv_pot.setImageResource(R.drawable.map_dian_yellow);
                    rl1.setBackgroundResource(R.drawable.bg_map_yellow);
                    tv_content.setText(item.getTitle());
                    BitmapDescriptor mMarker = BitmapDescriptorFactory.fromView(drawer_maskFrame);
                    LatLng latlng = new LatLng(Double.parseDouble(item.getLantitude()), Double.parseDouble(item.getLongitude()));
                    MarkerOptions option = new MarkerOptions().position(latlng).icon(mMarker).animateType(MarkerOptions.MarkerAnimateType.none);
                    Marker  marker = (Marker) baiduMap.addOverlay(option);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("topicInfo",item);
                    marker.setExtraInfo(bundle);
                    topicMarkers.add(marker);
                }

            }
        }

    }

    @Override
    public void queryMapTopicFailed(boolean b) {

    }


    //通过静态内部类防止内存泄漏
    private static class MyHandler extends Handler {

        /**
         * Holds the activity weakly, so a pending delayed message does not keep a finished
         * activity in memory.
         */
        private final WeakReference<ResourceMapActivity> mActivity;

        public MyHandler(ResourceMapActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        /**
         * Dispatches the poll codes and avatar posts. Each poll case sends its own next message
         * 5000 ms later, which forms a repeating chain per code.
         */
        @Override
        public void handleMessage(Message msg) {
            ResourceMapActivity activity = mActivity.get();
            //弱引用拿不到时直接返回
            if(activity ==null){
                super.handleMessage(msg);
                return;
            }
            switch (msg.what){
                // Case 0 reschedules even when no GPS URL is set, so the member poll keeps
                // checking every 5 s.
                case 0:
                    if (UserinfoSP.getInstance().getAppList()!=null&&UserinfoSP.getInstance().getAppList().getGpsServiceUrl()!=null){
                        activity.getGpsListApi.getGpsList(activity.tenantid, UserinfoSP.getInstance().getAppList().getGpsServiceUrl().endsWith("/")?UserinfoSP.getInstance().getAppList().getGpsServiceUrl():UserinfoSP.getInstance().getAppList().getGpsServiceUrl()+"/");
                    }
                    Message msg1 = Message.obtain();
                    msg1.what = 0;
                    sendMessageDelayed(msg1,5000);

                    break;
                case 1:
                    // Case 1 reschedules only when a logged-in user with a sub exists. Otherwise
                    // the mission chain stops until the next touch restarts it.
                    if (UserinfoSP.getInstance().getUserinfo() != null&&UserinfoSP.getInstance().getUserinfo().getSub()!=null){
                        activity.getRangeMissionApi.getRangeMission(UserinfoSP.getInstance().getUserinfo().getSub(), SPUtils.getString(activity,"tenantid",""), ""+activity.mLoactionLatLng.latitude, ""+activity.mLoactionLatLng.longitude, "100",  SPUtils.getString(activity,"platUrl",""));
                        Message msg2 = Message.obtain();
                        msg2.what = 1;
                        sendMessageDelayed(msg2,5000);
                    }
                    break;
                case 2:
                    if (UserinfoSP.getInstance().getUserinfo() != null&&UserinfoSP.getInstance().getUserinfo().getSub()!=null){
                        // Cases 2 and 3 update only the coordinates of the existing request,
                        // keeping the filters. One follow-up is scheduled for each matching module
                        // item.
                        for (int i = 0;i < UserinfoSP.getInstance().getAppList().getItems().size();i++){
                            String moduleId = UserinfoSP.getInstance().getAppList().getItems().get(i).getModuleId();
                            if (ReportDataUtil.getShowReport().equals("1") && "Report".equals(moduleId)) {
                                ReportDataUtil.setBaseUrl(UserinfoSP.getInstance().getAppList().getItems().get(i).getAppServiceUrl() + "newscommand/");
                                activity.resourceReportReq.setLatitude(""+activity.mLoactionLatLng.latitude);
                                activity.resourceReportReq.setLongitude(""+activity.mLoactionLatLng.longitude);
                                activity.queryMapReportApi.queryMapReport(false, activity.resourceReportReq);
                                Message msg3 = Message.obtain();
                                msg3.what = 2;
                                sendMessageDelayed(msg3,5000);
                            }
                        }
                    }
                    break;
                case 3:
                    if (UserinfoSP.getInstance().getUserinfo() != null&&UserinfoSP.getInstance().getUserinfo().getSub()!=null){
                        for (int i = 0;i < UserinfoSP.getInstance().getAppList().getItems().size();i++){
                            String moduleId = UserinfoSP.getInstance().getAppList().getItems().get(i).getModuleId();
                            if (ReportDataUtil.getShowReport().equals("1") && "Topic".equals(moduleId)) {
                                ReportDataUtil.setBaseUrl(UserinfoSP.getInstance().getAppList().getItems().get(i).getAppServiceUrl() + "newscommand/");
                                activity.resourceTopicReq.setLatitude(""+activity.mLoactionLatLng.latitude);
                                activity.resourceTopicReq.setLongitude(""+activity.mLoactionLatLng.longitude);
                                activity.queryMapReportApi.queryMapTopic(false, activity.resourceTopicReq);
                                Message msg4 = Message.obtain();
                                msg4.what = 3;
                                sendMessageDelayed(msg4,5000);
                            }
                        }
                    }
                    break;
                // Takes the map built in setUserHeader and gives GlideUtils the URL, the text
                // fallback bitmap and the target view.
                case SET_ICON:
                    Map<String,Object> map = (Map<String, Object>) msg.obj;
                    //加载头像到控件
                    GlideUtils.setGlideImage(activity, (String) map.get("imageUrl"),
                            (Bitmap) map.get("imageBitmap"),
                            (ImageView) map.get("imageView"));
                    break;
            }
            super.handleMessage(msg);
        }
    }
    /**
     * Receives the marker view once its avatar has finished loading or failed, so the marker is
     * made from a fully filled view.
     */
    private interface ResultListener{
        void onReturnResult(View drawer_maskFrame);
    }
    /**
     * Adds a marker for each live member. Members with a picture get theirs only after the
     * asynchronous image load completes, while the others get a text avatar at once.
     */
    private void initLocationMarkInfos(List<GetGpsListResp.GpsInfoListBean> gpsInfoListBeanList) {
        for (int i = 0; i < gpsInfoListBeanList.size(); i++) {
            if (gpsInfoListBeanList.get(i) != null&&gpsInfoListBeanList.get(i).isIsLive()) {
                GetGpsListResp.GpsInfoListBean gpsinfoBean = gpsInfoListBeanList.get(i);
                final BitmapDescriptor[] bitmapHead = {null};
                if (!TextUtils.isEmpty(gpsinfoBean.getPicture())) {
                    returnPictureView(gpsinfoBean,gpsinfoBean.getPicture(), new ResultListener() {
                        @Override
                        public void onReturnResult(View drawer_maskFrame) {
                            bitmapHead[0] = BitmapDescriptorFactory.fromView(drawer_maskFrame);
                            putDataToMarkerOptions(bitmapHead[0], gpsinfoBean);
                        }
                    });
                } else {
                    //设置默认头像
                    BitmapDescriptor bitmapDes = BitmapDescriptorFactory.fromBitmap(AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(gpsinfoBean.getUserName()), AvatarUtils.dp2px(45), AvatarUtils.dp2px(45)));
                    putDataToMarkerOptions(bitmapDes, gpsinfoBean);
                }
            }
            }

    }
    //设置用户头像，先生成文字头像再交给主线程加载
    public void setUserHeader(String url, String name, ImageView imageView) {

        // The text fallback is built on a worker thread and sent with SET_ICON to mHandler, so the
        // view itself is touched only on the handler's thread. A null URL is sent as "".
        new Thread(new Runnable() {
            @Override
            public void run() {
                //设置默认头像
                Bitmap bitmap = AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(name), AvatarUtils.dp2px(45), AvatarUtils.dp2px(45));
                Map<String,Object> map = new HashMap<>();
                map.put("imageUrl", url==null?"":url);
                map.put("imageBitmap",bitmap);
                map.put("imageView",imageView);

                mHandler.obtainMessage(SET_ICON,map).sendToTarget();
            }
        }).start();
    }
    /**
     * Places a member marker from the string coordinates, stores the member under "markerInfo" for
     * clicks and removal, and records the marker in gpsMarkers.
     */
    private void putDataToMarkerOptions(BitmapDescriptor bitmapHead, GetGpsListResp.GpsInfoListBean gpsinfoBean) {
        // 定义Maker坐标点
        LatLng point = new LatLng(Double.parseDouble(gpsinfoBean.getLantitude()), Double.parseDouble(gpsinfoBean.getLongitude()));
        MarkerOptions options = new  MarkerOptions()
                .position(point)
                .icon(bitmapHead)
                .draggable(true)
                .animateType(MarkerOptions.MarkerAnimateType.none);
        //获取添加的 marker 这样便于后续的操作
        Marker marker = (Marker) baiduMap.addOverlay(options);
        marker.setDraggable(false);
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("markerInfo",gpsinfoBean);
        marker.setExtraInfo(bundle1);
        // Raised to the top, so member avatars draw above mission, report and topic markers that
        // overlap them.
        marker.setToTop();
        gpsMarkers.add(marker);
    }
    /**
     * Loads a member picture into a marker view and hands the view back through the listener after
     * success or failure. A failed load falls back to the text avatar, so the listener is still
     * called.
     */
    private void returnPictureView(GetGpsListResp.GpsInfoListBean gpsinfoBean,String person_url, ResultListener listener) {
        View drawer_maskFrame= LayoutInflater.from(this).inflate(R.layout.bd_view_marker, null);
        CircleImageView iv_user = (CircleImageView) drawer_maskFrame.findViewById(R.id.iv_user);
        // While the activity is finishing, nothing is loaded and the listener is never called, so
        // that member gets no marker.
        if (!this.isFinishing()){
            Glide.with(this).load(person_url).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    Bitmap bitmap = AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(gpsinfoBean.getUserName()), AvatarUtils.dp2px(45), AvatarUtils.dp2px(45));
                    iv_user.setImageBitmap(bitmap);
                    listener.onReturnResult(drawer_maskFrame);
                    // Returning false lets Glide go on updating the target view as usual after
                    // this listener.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    iv_user.setImageDrawable(resource);
                    listener.onReturnResult(drawer_maskFrame);
                    return false;
                }
            }).into(iv_user);
        }
    }

    /**
     * Stops location updates and the GeoCoder, turns off the location layer and destroys the map.
     * It removes the four poll codes so no chain runs after exit.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 退出时销毁定位
        mLocClient.stop();
        mSearch.destroy();
        // 关闭定位图层
        baiduMap.setMyLocationEnabled(false);
        bmapView.onDestroy();
        // Setting the field to null makes MyLocationListener ignore any fix still on its way.
        bmapView = null;
        mHandler.removeMessages(0);
        mHandler.removeMessages(1);
        mHandler.removeMessages(2);
        mHandler.removeMessages(3);
    }

    /**
     * The map view's own resume and pause are tied to the activity lifecycle here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        bmapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        bmapView.onPause();
    }


    /**
     * Reuses one confirmation dialog. OK switches the user offline: it stores the preference,
     * posts LocationSwitchEvent(false), shows the work banner, and reports status 0 to the GPS
     * service when its URL is set.
     */
    private void showofflineDialog() {
        if (offlineDialog == null) {
            offlineDialog = new CustomizeMsgDialog(this, R.style.MyDialog);
        }
        offlineDialog.tv_title.setText("当前状态：在线");
        offlineDialog.tv_msg.setText("是否确认切换为离线状态");
        offlineDialog.cancelButton.setText(R.string.cancel);
        offlineDialog.okButton.setText(R.string.ok);
        // The listeners are set again on each show, so they always use the current activity state.
        offlineDialog.cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                offlineDialog.dismiss();
            }
        });
        offlineDialog.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_online.setImageResource(R.drawable.lixian);
                // The preference is stored before the event is posted. Receivers that read the
                // preference then see the new offline value.
                PreferenceUtils.setPrefBoolean(ResourceMapActivity.this,"isLocationOpened", false);
                EventBus.getDefault().post(new LocationSwitchEvent(false));
                rl_work.setVisibility(View.VISIBLE);
                UploadUserStatusApi uploadUserStatusApi = new UploadUserStatusApi(new UploadUserStatusListener() {
                    @Override
                    public void uploadUserStatusCompleted(UploadLocationResp uploadLocationResp) {

                    }

                    @Override
                    public void uploadUserStatusFailed() {

                    }
                });
                UploadUserStatusReq uploadUserStatusReq = new UploadUserStatusReq();
                uploadUserStatusReq.setTenantId(SPUtils.getString(getApplicationContext(),"tenantid",""));
                // Status 0 is sent for going offline, with the tenant id and the user's sub. The
                // upload callbacks do nothing with the answer.
                uploadUserStatusReq.setStatus(0);
                uploadUserStatusReq.setUserId(UserinfoSP.getInstance().getUserinfo().getSub());
                if (UserinfoSP.getInstance().getAppList()!=null&&UserinfoSP.getInstance().getAppList().getGpsServiceUrl()!=null){
                    uploadUserStatusApi.uploadUserStatus(uploadUserStatusReq, UserinfoSP.getInstance().getAppList().getGpsServiceUrl().endsWith("/")?UserinfoSP.getInstance().getAppList().getGpsServiceUrl():UserinfoSP.getInstance().getAppList().getGpsServiceUrl()+"/");
                }
                offlineDialog.dismiss();
                tv_status.setText("离线");

            }
        });
        offlineDialog.show();
    }
}
