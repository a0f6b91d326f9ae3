/*
 * Lets the user pick a place on a Baidu map and returns it as a PoiInfo, or in preview mode just
 * shows a place. onCreate checks location permissions, then initUI wires the map, a GeoCoder and a
 * LocationClient that reports a fix every 5 seconds. The first valid fix centres the map on the
 * caller's "LatLng" extra, or on the device position when there is none. Each reverse-geocode
 * result refills the list with the address first and nearby POIs after it. The isTouch flag
 * decides whether map movement starts a new search, and mPoiInfo holds whichever entry the send
 * button returns.
 */
package com.alnelix.baidumap.seleclocation.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.alnelix.baidumap.R;
import com.alnelix.baidumap.seleclocation.adapter.BDSelectLocationAdapter;
import com.alnelix.bizbase.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 这是选择地址的类
 */
public class BDSelectLocationActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnGetGeoCoderResultListener, BaiduMap.OnMapStatusChangeListener, View.OnClickListener {

    /**
     * 传递值的key
     */
    public static final String POI_RESULT = "poi";
    /**
     * Set only in initUI and cleared in onDestroy, so it stays null when permission was never
     * granted; the lifecycle methods and the location listener check for null for that reason.
     */
    protected MapView bmapView;
    /**
     * Any touch sets isTouch, so the status changes that follow start searches again. Lifting the
     * finger runs one more search at the screen centre and resets the origin icon, because the map
     * no longer sits on the device position.
     */
    BaiduMap.OnMapTouchListener touchListener = new BaiduMap.OnMapTouchListener() {

        @Override
        public void onTouch(MotionEvent event) {
            isTouch = true;
            if (event.getAction() == MotionEvent.ACTION_UP) {
                searchPoi();
                img_location_back_origin.setImageResource(R.drawable.back_origin_normal);
            }

        }
    };
    /**
     * 地图移动是否由用户触摸引起
     */
    private boolean isTouch = true;
    /**
     * 显示附近位置列表的控件
     */
    private ListView lv_location_position;
    /**
     * 百度地图的对象
     */
    private BaiduMap mBaiduMap;
    /**
     * 需要显示的地址的对象
     */
    private PoiInfo mPoiInfo;
    /**
     * Shows back_origin_select while the map is centred on the device position, and
     * back_origin_normal once the user drags, picks a row or returns from search.
     */
    private ImageView img_location_back_origin;
    private FrameLayout fl_back;
    private TextView tv_send;
    private FrameLayout fl_search;
    /**
     * Holds the map's default target from initUI until the first valid fix, then each later fix;
     * the origin button moves the map back to it.
     */
    private LatLng mLoactionLatLng;

    /**
     * 是否只是预览
     */
    private boolean isPreview;

    /**
     * Opens the picker with no start point, so the first device fix centres the map. The chosen
     * place returns to the caller's onActivityResult under POI_RESULT.
     */
    public static void startActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, BDSelectLocationActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The point travels as the "LatLng" extra, and the first fix centres the map there instead of
     * on the device.
     */
    public static void startActivity(Activity activity, double latitude, double longitude, int requestCode) {
        LatLng ll = new LatLng(latitude, longitude);
        Intent intent = new Intent(activity, BDSelectLocationActivity.class).
                putExtra("LatLng", ll);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * If either string is empty, or parsing throws (for example "abc"), the picker still opens but
     * without a start point.
     */
    public static void startActivity(Activity activity, String latitude, String longitude, int requestCode) {
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            try {
                LatLng ll = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                Intent intent = new Intent(activity, BDSelectLocationActivity.class).
                        putExtra("LatLng", ll);
                activity.startActivityForResult(intent, requestCode);
            } catch (Exception e) {
                Intent intent = new Intent(activity, BDSelectLocationActivity.class);
                activity.startActivityForResult(intent, requestCode);
            }
        } else {
            Intent intent = new Intent(activity, BDSelectLocationActivity.class);
            activity.startActivityForResult(intent, requestCode);
        }

    }

    /**
     * Preview launch: there is no request code, and "isPreview" hides the send and search
     * controls, so nothing comes back. Bad or empty coordinates fall back to a preview with no
     * start point.
     */
    public static void startActivity(Activity activity, String latitude, String longitude) {
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            try {
                LatLng ll = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                activity.startActivity(new Intent(activity, BDSelectLocationActivity.class).
                        putExtra("LatLng", ll).putExtra("isPreview", true));
            } catch (Exception e) {
                activity.startActivity(new Intent(activity, BDSelectLocationActivity.class).putExtra("isPreview", true));
            }
        } else {
            activity.startActivity(new Intent(activity, BDSelectLocationActivity.class).putExtra("isPreview", true));
        }

    }

    /**
     * The Fragment overloads copy the Activity ones, but they build the Intent from
     * fragment.getContext(), so the result reaches the fragment's onActivityResult.
     */
    public static void startActivity(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), BDSelectLocationActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startActivity(Fragment fragment, double latitude, double longitude, int requestCode) {
        LatLng ll = new LatLng(latitude, longitude);
        Intent intent = new Intent(fragment.getContext(), BDSelectLocationActivity.class).
                putExtra("LatLng", ll);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startActivity(Fragment fragment, String latitude, String longitude, int requestCode) {
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            try {
                LatLng ll = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                Intent intent = new Intent(fragment.getContext(), BDSelectLocationActivity.class).
                        putExtra("LatLng", ll);
                fragment.startActivityForResult(intent, requestCode);
            } catch (Exception e) {
                Intent intent = new Intent(fragment.getContext(), BDSelectLocationActivity.class);
                fragment.startActivityForResult(intent, requestCode);
            }
        } else {
            Intent intent = new Intent(fragment.getContext(), BDSelectLocationActivity.class);
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Fragment form of the preview launch, with the same fallback when the coordinates are empty
     * or fail to parse.
     */
    public static void startActivity(Fragment fragment, String latitude, String longitude) {
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            try {
                LatLng ll = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                fragment.startActivity(new Intent(fragment.getContext(), BDSelectLocationActivity.class).
                        putExtra("LatLng", ll).putExtra("isPreview", true));
            } catch (Exception e) {
                fragment.startActivity(new Intent(fragment.getContext(), BDSelectLocationActivity.class).putExtra("isPreview", true));
            }
        } else {
            fragment.startActivity(new Intent(fragment.getContext(), BDSelectLocationActivity.class).putExtra("isPreview", true));
        }
    }

    /**
     * 地理编码搜索
     */
    private GeoCoder mSearch;

    /**
     * 定位客户端
     */
    private LocationClient mLocClient;
    /**
     * 定位监听
     */
    private MyLocationListener myLocationListener = new MyLocationListener();
    /**
     * 显示位置信息的集合
     */
    private List<PoiInfo> datas;
    /**
     * 加载数据中显示的伪进度条
     */
    private ProgressBar pb_location_load_bar;
    /**
     * 显示位置的适配器
     */
    private BDSelectLocationAdapter locatorAdapter;
    /**
     * 请求码
     */
    private static final int REQUEST_CODE = 291;
    /**
     * 中心的点
     */
    private Point mCenterPoint = null;
    /**
     * 是否第一次定位
     */
    private boolean isFirstLoc = true; // 是否首次定位

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back button is wired before the permission check, so the user can leave even while
        // permission is missing.
        fl_back = (FrameLayout) findViewById(R.id.fl_back);
        fl_back.setOnClickListener(this);
        // initUI runs here only when both permissions are already granted. Otherwise it waits for
        // onRequestPermissionsResult.
        if (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)) {
            initUI();
        } else {
            initPermission();
        }

    }

    /**
     * Returns false at the first permission not granted. It returns true for an empty argument
     * list.
     */
    public boolean hasPermission(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat
                    .checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void initPermission() {

        //6.0才用动态权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both permissions are requested together even if only one is missing. Request code 1
            // must match the check in onRequestPermissionsResult.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // Only the first result decides, which is coarse location in the order of the request.
            // If it is denied, initUI never runs and only the back button works.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initUI();
            }
        }

    }

    @Override
    protected int setLayoutId() {
        return R.layout.bd_activity_selectlocation;
    }

    /**
     * 这里面是对界面的初始化
     */
    private void initUI() {
        lv_location_position = (ListView) findViewById(R.id.lv_location_position);
        pb_location_load_bar = (ProgressBar) findViewById(R.id.pb_location_load_bar);
        img_location_back_origin = (ImageView) findViewById(R.id.img_location_back_origin);
        fl_search = (FrameLayout) findViewById(R.id.fl_search);
        tv_send = (TextView) findViewById(R.id.tv_send);
        bmapView = (MapView) findViewById(R.id.bmapView);

        // Preview mode removes send and search, so the screen can only be browsed.
        if (getIntent() != null && getIntent().getBooleanExtra("isPreview", false)) {
            tv_send.setVisibility(View.GONE);
            fl_search.setVisibility(View.GONE);
        }
        // 地图初始化
        mBaiduMap = bmapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        bmapView.setPadding(10, 0, 0, 10);
        bmapView.showZoomControls(false);
        // Zoom level 15 is set before the centre point is read below.
        MapStatusUpdate status = MapStatusUpdateFactory.zoomTo(15);
        mBaiduMap.setMapStatus(status);//地图显示的大小
        mBaiduMap.setOnMapTouchListener(touchListener);

        // targetScreen is the screen pixel of the map centre. searchPoi projects it back to a
        // LatLng after each drag, so the search follows whatever sits under the centre.
        mCenterPoint = mBaiduMap.getMapStatus().targetScreen;
        mLoactionLatLng = mBaiduMap.getMapStatus().target;

        // 初始化搜索模块，注册事件监听
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        // 对地图状态的监听
        mBaiduMap.setOnMapStatusChangeListener(this);

        // 创建定位客户端
        mLocClient = new LocationClient(getApplicationContext());
        // 注册定位监听
        mLocClient.registerLocationListener(myLocationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setIsNeedAddress(true);
        // bd09ll coordinates match what the map and geocoder take. With a 5000 ms scan span, fixes
        // keep arriving, and each one updates the location marker and mLoactionLatLng.
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(5000);
        mLocClient.setLocOption(option);
        mLocClient.start();
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);

        // The adapter keeps this same list. The geocode callback clears and refills it in place,
        // so notifyDataSetChanged is enough to redraw.
        datas = new ArrayList<>();
        locatorAdapter = new BDSelectLocationAdapter(this, datas);
        lv_location_position.setAdapter(locatorAdapter);
        lv_location_position.setOnItemClickListener(this);
        img_location_back_origin.setOnClickListener(this);
        fl_search.setOnClickListener(this);
        tv_send.setOnClickListener(this);
    }

    /**
     * Handles the place chosen in BDSearchPositionActivity (REQUEST_CODE 291). It marks row 0 as
     * selected, moves the map there and geocodes it directly, because after a row click isTouch is
     * false and the move alone would not search.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        img_location_back_origin.setImageResource(R.drawable.back_origin_normal);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            locatorAdapter.setSelectItemIndex(0);
            LatLng ll = data.getParcelableExtra("LatLng");
            MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(ll);
            mBaiduMap.animateMapStatus(status);
            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_location_back_origin) {
            // Recentres on the last known device position and searches around it. The select icon
            // marks that the map is back at the origin.
            if (mLoactionLatLng != null) {
                img_location_back_origin.setImageResource(R.drawable.back_origin_select);
                MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(mLoactionLatLng);
                mBaiduMap.animateMapStatus(status);
                mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(mLoactionLatLng));
            }
        } else if (id == R.id.fl_back) {
            finish();
        } else if (id == R.id.fl_search) {
            // Passes the city of the last known fix to the search screen, or null when there has
            // been no fix yet.
            BDLocation lastLocation = mLocClient.getLastKnownLocation();
            startActivityForResult(
                    new Intent(this, BDSearchPositionActivity.class).putExtra(
                            "city", lastLocation != null ? lastLocation.getCity() : null),
                    REQUEST_CODE);
        } else if (id == R.id.tv_send) {
            // Sending needs a selection. mPoiInfo is set by each successful geocode (the address
            // entry) or by a row click, so nothing happens before the first result.
            if (mPoiInfo != null){
                Intent intent = new Intent();
                intent.putExtra(POI_RESULT,mPoiInfo);
                setResult(RESULT_OK,intent);
                finish();
            }
        }
    }

    /**
     * 开始搜索附近地址
     */
    public void searchPoi() {
        // This is reachable from a touch before initUI has set the centre point. It also returns
        // while the map has no projection yet.
        if (mCenterPoint == null){
            return;
        }
        if (mBaiduMap == null || mBaiduMap.getProjection() == null) {
            return;
        }
        // The progress bar is hidden only in the success path of onGetReverseGeoCodeResult.
        pb_location_load_bar.setVisibility(View.VISIBLE);
        LatLng target = mBaiduMap.getProjection().fromScreenLocation(mCenterPoint);
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(target));
    }

    /**
     * 此处使用了定位监听获取用户最新的位置
     */
    public class MyLocationListener extends BDAbstractLocationListener {

        /**
         * Every valid fix moves the location marker and updates mLoactionLatLng. A null location,
         * or a call after onDestroy has cleared bmapView, is ignored.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || bmapView == null) {
                return;
            }
            // A fix whose latitude equals Double.MIN_VALUE is dropped, so the marker and
            // mLoactionLatLng keep their previous values.
            if (location.getLatitude() == Double.MIN_VALUE) {

                return;
            } else {
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                mBaiduMap.setMyLocationData(locData);
                double x = location.getLatitude();
                double y = location.getLongitude();
                LatLng ll = new LatLng(x, y);
                mLoactionLatLng = new LatLng(x, y);
                // Only the first valid fix moves the map, and a "LatLng" extra wins over the
                // device position. Example: launched with (39.9, 116.4) while the device is at
                // (31.2, 121.5). The map and the search go to 39.9, 116.4, while the marker and
                // the origin button use 31.2, 121.5.
                if (isFirstLoc) {
                    isFirstLoc = false;
                    LatLng latLng = ll;
                    LatLng intentLatLng = null;
                    if (getIntent() != null) {
                        intentLatLng = getIntent().getParcelableExtra("LatLng");
                    }
                    MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(intentLatLng != null ? intentLatLng : latLng);
                    mBaiduMap.animateMapStatus(status);
                    mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(intentLatLng != null ? intentLatLng : latLng));
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each resource is checked for null because initUI may never have run. Clearing bmapView
        // makes any later location callback return early.
        if (mLocClient != null) {
            mLocClient.stop();
        }
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        if (mSearch != null) {
            mSearch.destroy();
        }
        if (bmapView != null) {
            bmapView.onDestroy();
            bmapView = null;
        }

    }

    /**
     * Forwards the activity lifecycle to the MapView, as the Baidu map SDK requires.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (bmapView != null) {
            bmapView.onResume();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bmapView != null) {
            bmapView.onPause();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clearing isTouch stops the status changes from the animation below from starting a new
        // geocode, which would replace the list the user just picked from.
        isTouch = false;
        locatorAdapter.setSelectItemIndex(position);
        locatorAdapter.notifyDataSetChanged();
        // Removes any overlays from the map before it animates to the chosen place.
        mBaiduMap.clear();
        PoiInfo poiInfo = (PoiInfo) locatorAdapter.getItem(position);
        LatLng target = poiInfo.location;
        // The clicked row becomes the value the send button returns.
        mPoiInfo = poiInfo;

        MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(target);
        mBaiduMap.animateMapStatus(status);
        img_location_back_origin.setImageResource(R.drawable.back_origin_normal);
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    /**
     * Failed or null results change nothing. On success the list is rebuilt on the main thread
     * after 500 ms.
     */
    @Override
    public void onGetReverseGeoCodeResult(final ReverseGeoCodeResult result) {
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The address becomes both the name and the address of a synthetic first
                    // entry. Example: address "A" with 3 nearby POIs gives 4 rows, with "A" at
                    // index 0. An empty address gives only the 3 POIs, yet mPoiInfo still takes
                    // the empty entry.
                    PoiInfo poiInfo = new PoiInfo();
                    poiInfo.address = result.getAddress();
                    poiInfo.location = result.getLocation();
                    poiInfo.name = result.getAddress();
                    mPoiInfo = poiInfo;
                    datas.clear();
                    if (!TextUtils.isEmpty(poiInfo.name)) {
                        datas.add(poiInfo);
                    }
                    if (result.getPoiList() != null && result.getPoiList().size() > 0) {
                        datas.addAll(result.getPoiList());
                    }
                    locatorAdapter.notifyDataSetChanged();
                    pb_location_load_bar.setVisibility(View.GONE);
                }
            }, 500);

        }
    }

    /**
     * The start and finish of a map move need no handling: searching happens during the change and
     * when the finger lifts.
     */
    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

    }

    /**
     * Runs repeatedly while the map moves. Each call made while isTouch is set empties the list,
     * geocodes the current target and resets the selection to row 0. Moves from the origin button
     * or a search result also count when isTouch is still set.
     */
    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
        if (isTouch) {
            datas.clear();
            //需要获取mapStatus.target LatLng
            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(mapStatus.target));
            lv_location_position.setSelection(0);
            locatorAdapter.setSelectItemIndex(0);
        }

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
    }
}
