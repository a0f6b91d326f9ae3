package com.sytenex.app.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.amap.api.location.AMapLocationClientOption;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.model.OnTraceListener;
import com.baidu.trace.model.PushMessage;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.utils.SPUtils;
import com.sytenex.app.R;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.logincopy.model.GetAppListsResp;
import com.sytenex.app.ui.resourcemap.api.UploadUserStatusApi;
import com.sytenex.app.ui.resourcemap.listener.UploadUserStatusListener;
import com.sytenex.app.ui.resourcemap.model.UploadUserStatusReq;
import com.sytenex.app.ui.work.Model.UploadLocation2Req;
import com.sytenex.app.ui.work.Model.UploadLocationReq;
import com.sytenex.app.ui.work.Model.UploadLocationResp;
import com.sytenex.app.ui.work.Presenter.UploadLocation2Listener;
import com.sytenex.app.ui.work.Presenter.UploadLocationListener;
import com.sytenex.app.ui.work.Presenter.UploadLocationPresenter;
import com.sytenex.app.utils.UUIDUtil;
import com.sytenex.app.utils.ValueUtil;

/**
 * 位置上传前台服务
 */
public class LocationUploadService extends Service implements UploadLocationListener {
    public LocationClient mlocationClient;
    MyLocationListener myLocationListener;
    private final int ID = 1;
    public AMapLocationClientOption mLocationOption = null;
    private UploadLocationPresenter uploadLocationPresenter;
    private UploadLocationPresenter uploadLocationPresenter2;
    private Handler handler;
    private Runnable runnable;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first so the service is in the foreground before any location work; ID 1 is also
        // the id passed to enableLocInForeground in initLocation.
        startForeground(ID, buildNotification());
        uploadLocationPresenter = new UploadLocationPresenter(this);
        // Second presenter, for the ResourceMap upload path; its results are only logged.
        uploadLocationPresenter2 = new UploadLocationPresenter(new UploadLocation2Listener() {
            @Override
            public void uploadLocation2Completed(UploadLocationResp uploadLocationResp) {
                Log.i("devlog","location22");
            }

            @Override
            public void uploadLocation2Failed() {
                Log.i("devlog","location2 failed");
            }
        });
        // The client is built only when both permissions are granted; otherwise mlocationClient
        // stays null and onStartCommand skips starting it.
        if (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            initLocation();
        }
        if (UserinfoSP.getInstance() != null && UserinfoSP.getInstance().getUserinfo() != null) {
            UserinfoSP.getInstance().getUserinfo().getSub();
        }
    }

    /**
     * True only if every permission given is granted; with no arguments it returns true.
     */
    public boolean hasPermission(String... permission) {
        for (String perm : permission) {
            int result = ContextCompat.checkSelfPermission(this, perm);
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // "isLocationOpened" counts as on when it was never stored.
        if (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION) && PreferenceUtils.getPrefBoolean(this, "isLocationOpened", true)) {
            if (mlocationClient != null) {
                mlocationClient.start();
            }
            /** 定时执行定位上传 **/
            if (handler == null) {
                // Created on the thread running onStartCommand, so each tick runs there too.
                handler = new Handler();
            }
            if (runnable == null) {
                // One tick every 5000 ms: send the status and the last stored location, then post
                // itself again.
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        // 在此执行定时逻辑
                        //定位
                        startLocation();
                        //下一次执行
                        handler.postDelayed(this, 5000);
                    }
                };
            }
            // The first tick runs at once, not after 5 seconds.
            handler.post(runnable);//第一次执行
        }
        // Sticky: after a kill the system restarts the service and calls this again with a null
        // intent, which is not read here.
        return START_STICKY;
    }

    /**
     * 监听位置更新
     **/
    private void initLocation() {
        mlocationClient = new LocationClient(getApplicationContext());
        // The location SDK's foreground notification uses id 1, the same as ID.
        mlocationClient.enableLocInForeground(1, buildNotification());
        //声明LocationClientOption对象
        LocationClientOption option = new LocationClientOption();
        myLocationListener = new MyLocationListener();
        mlocationClient.registerLocationListener(myLocationListener);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效
        option.setScanSpan(1000 * 20);
        // Coordinates are in bd09ll, and that is what gets uploaded.
        option.setCoorType("bd09ll");//百度地图经纬度类型
        //可选，设置是否返回地址信息，默认不返回
        option.setIsNeedAddress(true);
        //可选，设置是否需要位置语义化结果，
        //可以在BDLocation
        //.getLocationDescribe里得到，
        //结果类似于“在北京天安门附近”
        option.setIsNeedLocationDescribe(true);
        //可选，设置是否需要设备方向结果
        option.setNeedDeviceDirect(false);
        //可选，设置是否当卫星定位有效时按照1S/1次频率输出卫星定位结果
        option.setLocationNotify(false);
        option.setIgnoreKillProcess(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.SetIgnoreCacheException(false);
        option.setOpenGps(true);
        option.setIsNeedAltitude(false);
        mlocationClient.setLocOption(option);
        // It is also started in onStartCommand, so start() may run twice.
        mlocationClient.start();
    }

    /**
     * 监听位置更新回调实现类
     **/
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A latitude equal to Double.MIN_VALUE is treated as no fix and dropped.
            if (null != location && location.getLatitude() != Double.MIN_VALUE) {
                //Receive Location
                if (PreferenceUtils.getPrefBoolean(getApplicationContext(), "isLocationOpened", true) && UserinfoSP.getInstance().getUserinfo() != null) {
                    UploadLocationReq req = new UploadLocationReq();
                    req.setLantitude(location.getLatitude() + "");
                    req.setLongitude(location.getLongitude() + "");

                    req.setOsInfos("android");
                    // With a null account id, user id and name keep their defaults; the request is
                    // still stored and sent.
                    if (UserinfoSP.getInstance().getUserinfo().getAccountId() != null) {
                        req.setUserId(UserinfoSP.getInstance().getUserinfo().getAccountId());
                        req.setUserName(UserinfoSP.getInstance().getUserinfo().getName());
                    }
                    req.setLocations("");
                    req.setDeviceId(UUIDUtil.getUUID());
                    req.setUserType("INSIDE");
                    // Tenant id falls back to "" when none is stored.
                    req.setTenantId(SPUtils.getString(getApplicationContext(), "tenantid", ""));
                    // Overwrites the prior request; startLocation reads this key.
                    PreferenceUtils.setPreObject(LocationUploadService.this, "UploadLocationReq", req);

                    UploadLocation2Req req2 = new UploadLocation2Req();
                    req2.setLantitude(location.getLatitude() + "");
                    req2.setLongitude(location.getLongitude() + "");
                    req2.setOsInfos("android");
                    if (UserinfoSP.getInstance().getUserinfo().getAccountId() != null) {
                        req2.setObjectId(UserinfoSP.getInstance().getUserinfo().getAccountId());
                        req2.setUserName(UserinfoSP.getInstance().getUserinfo().getName());
                    }
                    req2.setLocations("");
                    req2.setDeviceId(UUIDUtil.getUUID());
                    req2.setUserType("INSIDE");
                    req2.setTenantId(SPUtils.getString(getApplicationContext(), "tenantid", ""));
                    PreferenceUtils.setPreObject(LocationUploadService.this, "UploadLocation2Req", req2);

                    // An upload needs a non-empty gpsServiceUrl; the endpoint depends on whether
                    // any app item has module id "ResourceMap". Null items mean the first request
                    // shape is used.
                    if (UserinfoSP.getInstance().getAppList() != null && !ValueUtil.isEmpty(UserinfoSP.getInstance().getAppList().getGpsServiceUrl())) {
                        boolean hasResourceMap = false;
                        if(UserinfoSP.getInstance().getAppList().getItems()!=null){
                            for(GetAppListsResp.ItemsBean itemsBean:UserinfoSP.getInstance().getAppList().getItems()){
                                if("ResourceMap".equals(itemsBean.getModuleId())){
                                    hasResourceMap = true;
                                    break;
                                }
                            }
                        }
                        if(hasResourceMap){
                            // Adds a trailing "/" to the base URL only when it lacks one, so
                            // ".../gps" and ".../gps/" both give ".../gps/".
                            uploadLocationPresenter2.uploadLocation2(req2, UserinfoSP.getInstance().getAppList().getGpsServiceUrl().endsWith("/") ? UserinfoSP.getInstance().getAppList().getGpsServiceUrl() : UserinfoSP.getInstance().getAppList().getGpsServiceUrl() + "/");
                        }else {
                            uploadLocationPresenter.uploadLocation(req, UserinfoSP.getInstance().getAppList().getGpsServiceUrl().endsWith("/") ? UserinfoSP.getInstance().getAppList().getGpsServiceUrl() : UserinfoSP.getInstance().getAppList().getGpsServiceUrl() + "/");
                        }

                    }

                    Log.i("Amap", "纬度 = " + location.getLatitude() + " ; 经度 = " + location.getLongitude() + " ; 精度信息 = " + location.getRadius() + " ; 来源 = " + location.getLocType());
                    Log.e("AmapError", "location Error, ErrCode:" + location.getLocType() + ", errInfo:" + location.getCoorType());
                }
            }
        }
    }

    /**
     * 获取前台Service通知
     **/
    private Notification buildNotification() {
        // The package name is the channel id; it is built twice (onCreate and initLocation), and
        // creating a channel that already exists does nothing.
        String channelId = getPackageName();
        // 创建通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // 给通知设置一个channelId和通道名称
            NotificationChannel notificationChannel = new NotificationChannel(channelId, getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            if (notificationManager != null) {
                // 通知管理器创建相应的通知渠道
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplication(), channelId)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText("协同定位")
                .setOngoing(false)
                .setAutoCancel(true)
                .setChannelId(channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);
        return builder.build();
    }

    /**
     * 轨迹服务回调
     **/
    LBSTraceClient mTraceClient;
    OnTraceListener mTraceListener;

    private void initTrace() {
        // Gathering follows a chain: startGather is called only once the start-trace callback
        // reports errorCode 0.
        mTraceClient = new LBSTraceClient(getApplicationContext());
        mTraceClient.setInterval(5, 10);
        //服务回调对象
        mTraceListener = new OnTraceListener() {
            // 启动服务回调接口
            @Override
            public void onStartTraceCallback(int errorCode, String message) {
                Log.i("devlog", "onStartTraceCallback errorCode = " + errorCode + " ;" + message);
                // Any non-zero code leaves gathering off; it is only logged.
                if (errorCode == 0) {
                    //开启服务成功后开始采集
                    mTraceClient.startGather(mTraceListener);
                }
            }

            // 停止服务回调接口
            @Override
            public void onStopTraceCallback(int errorCode, String message) {
                Log.i("devlog", "onStopTraceCallback errorCode = " + errorCode + " ;" + message);
            }

            // 开启采集回调接口
            @Override
            public void onStartGatherCallback(int errorCode, String message) {
                Log.i("devlog", "onStartGatherCallback errorCode = " + errorCode + " ;" + message);
            }

            // 停止采集回调接口
            @Override
            public void onStopGatherCallback(int errorCode, String message) {
                Log.i("devlog", "onStopGatherCallback errorCode = " + errorCode + " ;" + message);
            }

            // 推送回调接口
            @Override
            public void onPushCallback(byte messageType, PushMessage pushMessage) {
                Log.i("devlog", "onPushCallback ");
            }

            @Override
            public void onInitBOSCallback(int errorCode, String message) {
                Log.i("devlog", "onInitBOSCallback errorCode = " + errorCode + " ;" + message);
            }

            // 绑定服务回调接口
            @Override
            public void onBindServiceCallback(int errorCode, String message) {
                Log.i("devlog", "onBindServiceCallback errorCode = " + errorCode + " ;" + message);
            }
        };
    }

    /**
     * 定时任务执行次数
     **/
    private int count = 0;

    /**
     * Runs every tick. Status goes on ticks 0, 6, 12, ..., so with 5 s ticks on the first tick and
     * then every 30 s.
     */
    private void startLocation() {
        //每执行6次上报一次用户在线状态
        if (count % 6 == 0) {
            UploadUserStatusApi uploadUserStatusApi = new UploadUserStatusApi(new UploadUserStatusListener() {
                @Override
                public void uploadUserStatusCompleted(UploadLocationResp uploadLocationResp) {

                }

                @Override
                public void uploadUserStatusFailed() {

                }
            });
            // Needs a sub and a non-null gpsServiceUrl; an empty URL passes here, unlike the
            // isEmpty check below.
            if (UserinfoSP.getInstance().getUserinfo() != null && UserinfoSP.getInstance().getUserinfo().getSub() != null && UserinfoSP.getInstance().getAppList() != null && UserinfoSP.getInstance().getAppList().getGpsServiceUrl() != null) {
                UploadUserStatusReq req =new UploadUserStatusReq();
                req.setTenantId(SPUtils.getString(getApplicationContext(), "tenantid", ""));
                req.setStatus(1);
                req.setUserId(UserinfoSP.getInstance().getUserinfo().getSub());
                uploadUserStatusApi.uploadUserStatus(req,UserinfoSP.getInstance().getAppList().getGpsServiceUrl().endsWith("/") ? UserinfoSP.getInstance().getAppList().getGpsServiceUrl() : UserinfoSP.getInstance().getAppList().getGpsServiceUrl() + "/");
            }
        }
        // Counts every tick, whether or not a status was sent.
        count++;
        // Same endpoint choice as in onReceiveLocation, so a tick and a fix send the same request
        // shape.
        if (UserinfoSP.getInstance().getAppList() != null && !ValueUtil.isEmpty(UserinfoSP.getInstance().getAppList().getGpsServiceUrl())) {
            boolean hasResourceMap = false;
            if(UserinfoSP.getInstance().getAppList().getItems()!=null){
                for(GetAppListsResp.ItemsBean itemsBean:UserinfoSP.getInstance().getAppList().getItems()){
                    if("ResourceMap".equals(itemsBean.getModuleId())){
                        hasResourceMap = true;
                        break;
                    }
                }
            }
            if(hasResourceMap){
                // Null until the first valid fix has been stored; until then ticks upload nothing.
                if (PreferenceUtils.getPreObject(LocationUploadService.this, "UploadLocation2Req", UploadLocation2Req.class) != null) {
                    uploadLocationPresenter2.uploadLocation2(PreferenceUtils.getPreObject(LocationUploadService.this, "UploadLocation2Req", UploadLocation2Req.class), UserinfoSP.getInstance().getAppList().getGpsServiceUrl().endsWith("/") ? UserinfoSP.getInstance().getAppList().getGpsServiceUrl() : UserinfoSP.getInstance().getAppList().getGpsServiceUrl() + "/");
                }
            }else {
                if (PreferenceUtils.getPreObject(LocationUploadService.this, "UploadLocationReq", UploadLocationReq.class) != null) {
                    uploadLocationPresenter.uploadLocation(PreferenceUtils.getPreObject(LocationUploadService.this, "UploadLocationReq", UploadLocationReq.class), UserinfoSP.getInstance().getAppList().getGpsServiceUrl().endsWith("/") ? UserinfoSP.getInstance().getAppList().getGpsServiceUrl() : UserinfoSP.getInstance().getAppList().getGpsServiceUrl() + "/");
                }
            }

        }

    }

    @Override
    public void uploadLocationCompleted(UploadLocationResp resp) {
        Log.i("devlog","location successed ");
    }

    @Override
    public void uploadLocationFailed() {
        Log.i("devlog","location failed ");
    }

    @Override
    public void onDestroy() {
        // true also removes the foreground notification.
        stopForeground(true);// 停止前台服务--参数：表示是否移除之前的通知
        //关闭百度地图定位
        if (null != mlocationClient) {
            // Stop the client before unregistering, so no fix reaches the listener while it is
            // being torn down.
            mlocationClient.stop();
            mlocationClient.disableLocInForeground(true);
            mlocationClient.unRegisterLocationListener(myLocationListener);
        }
        if (handler != null && runnable != null) {
            // Removes the pending tick; without it the 5 s chain would keep running after destroy.
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }
}
