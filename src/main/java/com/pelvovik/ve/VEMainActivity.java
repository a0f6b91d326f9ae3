/*
 * Runs the main screen of the video editing module: a two-tab pager of works and drafts, plus
 * entry buttons that open SdkEntry screens and play back what they export. onCreate sets the
 * layout, asks a server for a feature flag, computes demo media paths, copies demo assets when
 * storage allows, pushes UI, export and camera settings built from one ConfigData into the SDK,
 * and builds the tabs. Entry clicks pass a storage permission check and a one second debounce; a
 * click blocked by the prompt is parked and replayed after the grant. Every launch rebuilds the
 * SDK configuration first.
 */
package com.pelvovik.ve;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.alnelix.bizbase.base.BaseViewPagerAdapter;
import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.view.dialogfragment.MessageDialog;
import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.tonggao.http.TonggaoApiInterf;
import com.dy.vertiness.tonggao.main.info.GetParamInfo;
import com.dy.vertiness.tonggao.util.TonggaoDataUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.pelvovik.R;
import com.pelvovik.activity.BaseActivity;
import com.pelvovik.api.ChangeLanguageHelper;
import com.pelvovik.api.IShortVideoInfo;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.api.SdkService;
import com.pelvovik.manager.CameraConfiguration;
import com.pelvovik.manager.ExportConfiguration;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.manager.VEOSDBuilder;
import com.pelvovik.ve.dialog.BaseLoading;
import com.pelvovik.ve.utils.MyGlideModule;
import com.pelvovik.ve.utils.SDKUtils;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.models.Watermark;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VEMainActivity extends BaseActivity {
    /**
     * Absolute paths of the four demo media files, filled in by init() under the app's "ve" export
     * directory; exportDemoResource copies bundled assets to them and clickDirectEdit passes the
     * first two to the editor.
     */
    private String mEditPicturePath = null;
    private String mEditVideoHorPath = null;
    private String mEditVideoSquarePath = null;
    private String mEditVideoVerPath = null;
    private String mEditWatermarkPath = null;
    private String mCameraWatermarkPath = null;
    /**
     * Created lazily by initUiConfig and then shared by initExportConfig and initCameraConfig,
     * which read it without a null check.
     */
    private ConfigData mConfigData;
    /**
     * Clicks that come less than this many milliseconds after the previous accepted click are
     * dropped by onVideoImp.
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static final int MIN_SIDE = 720;
    /**
     * Time of the last accepted click in milliseconds; it starts at 0, so the first click always
     * passes the debounce.
     */
    private long mClickTime = 0;
    /**
     * View id of a click that waited on the permission prompt; -1 means nothing is pending.
     * onRequestPermissionsResult replays it and resets it.
     */
    private int mLastClickViewId = -1;
    private static final int REQUEST_CODE_EXTERNAL_STORAGE_PERMISSIONS = 1;
    /**
     * Request codes for SDK screens; they must stay distinct because onActivityResult chooses its
     * branch by them.
     */
    public static final int CODE_FOR_EDIT = 102;
    public static final int CODE_FORE_TEMPLATE = 103;//任意模板
    public static final int CODE_FORE_EXPORT_JSON = 104;
    public static final int CODE_FORE_IMPORT_JSON = 105;
    public static final int CODE_FORE_DRAFT = 106;

    /**
     * Its callback consumes no messages; the handler only runs postDelayed runnables on the main
     * thread, and onDestroy clears and nulls it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });
    /**
     * Clear-cache button whose label showCache rewrites with the current cache size; assigned at
     * the end of init().
     */
    private Button mBtnClearSize;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launch that only brought an existing task to the front closes this new instance at
        // once; because finish() is overridden, SdkEntry.onExitApp still runs here.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // The content view must exist before init() and initFragment() look up their views.
        setContentView(R.layout.activity_main_ve);
        queryCreFlag();
        init();

        initFragment();
    }

    /**
     * Finds the first module of type "CloudFileBase", normalises its URL and asynchronously
     * fetches the "EDIT_CRE_CBBV_FLAG" parameter, storing through TonggaoDataUtil.setWuTong
     * whether its value equals "1".
     */
    public void queryCreFlag() {
        List<BizInfos.ModuleInfo> authMenuInfos = BizInfos.getModuleInfos();
        String baseUrl = "";
        if (authMenuInfos != null && BizInfos.getModuleInfos().size() != 0) {
            for (BizInfos.ModuleInfo info : BizInfos.getModuleInfos()) {
                if ("CloudFileBase".equals(info.getType())) {//应用中心的地址
                    baseUrl = info.getUrl();
                    break;
                }
            }
            // A module list without a usable "CloudFileBase" URL, or a null or empty list, sets the
            // flag to true and sends no request.
            if (TextUtils.isEmpty(baseUrl)) {
                TonggaoDataUtil.setWuTong(true);
                return;
            }
            if (!baseUrl.endsWith("/")) {
                baseUrl = baseUrl + "/";
            }
            if (baseUrl.endsWith("dyportalserver/")) {
                baseUrl = baseUrl.replace("dyportalserver/", "");
            }
        } else {
            TonggaoDataUtil.setWuTong(true);
            return;
        }

        VertinessHeader1 vertinessHead = new VertinessHeader1();
        TonggaoApiInterf tonggaoApi = NetClient.getInstance().initLocationManager(TonggaoApiInterf.class, vertinessHead, baseUrl + "dyportalserver/");
        tonggaoApi.getParameter("EDIT_CRE_CBBV_FLAG").enqueue(new Callback<GetParamInfo>() {
            @Override
            public void onResponse(Call<GetParamInfo> call, Response<GetParamInfo> response) {
                // A non-200 code, a null body, a false status or empty data returns here and
                // leaves the stored flag as it was; only the first data item is read.
                if (response.code() != 200 || response.body() == null || !response.body().isStatus() || response.body().getData() == null || response.body().getData().size() == 0) {
                    return;
                }
                GetParamInfo.DataBean dataBean = response.body().getData().get(0);
                String parameterValue = dataBean.getParameterValue();
                // TextUtils.equals accepts null, so a missing parameter value stores false.
                TonggaoDataUtil.setWuTong(TextUtils.equals("1", parameterValue));
            }

            @Override
            public void onFailure(Call<GetParamInfo> call, Throwable t) {
            }
        });
    }

    /**
     * Pager holding the two tabs; kept as a field so the event handler can switch pages.
     */
    private ViewPager vp;

    private void initFragment() {
        // EventBus rejects a second registration of the same subscriber, hence the check;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        findViewById(R.id.back).setOnClickListener((v) -> {
            finish();
        });
        // The add button opens the SDK media picker, the same path as the select-and-edit entry.
        findViewById(R.id.add).setOnClickListener((v) -> {
            clickSelectEdit();
        });

        vp = (ViewPager) this.findViewById(R.id.vp);
        // With only two pages, a limit of 2 keeps both fragments alive while swiping.
        vp.setOffscreenPageLimit(2);

        SlidingTabLayout tabLayout = this.findViewById(R.id.tab_layout);
        List<Fragment> list_fragment = new ArrayList<>();
        VeProductFragment veFragment = new VeProductFragment();
        VeDraftFragment veDraftFragment = new VeDraftFragment();

        list_fragment.add(veFragment);
        list_fragment.add(veDraftFragment);
        // The list order fixes the page indices, 0 for VeProductFragment and 1 for
        // VeDraftFragment, matched by the two titles in the same order.
        BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(getSupportFragmentManager(), list_fragment, new String[]{"作品", "草稿"});
        vp.setAdapter(adapter);
        // The tab strip takes its tabs from the pager's adapter, so the adapter is set first.
        tabLayout.setViewPager(vp);
    }

    /**
     * Switches, with animation, to the page whose index is the event type; ViewPager clamps
     * out-of-range indices, so a type of 5 lands on the last page, index 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VeUpdateEvent event) {
        if (vp != null) {
            vp.setCurrentItem(event.getType(), true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume asks the SDK for an interrupted edit and, if there is one, shows the
        // recovery dialog, so it can reappear every time the screen returns; the cache label is
        // then recomputed to pick up changes made in SDK screens.
        IShortVideoInfo info = SdkEntry.getShortVideoInfo(this);
        if (info != null) {
            exceptionDialog(info);
        }
        showCache();
    }

    private void init() {
        // With mounted storage this is the app's external files directory for "ve", so the picture
        // becomes ".../ve/android.jpg"; otherwise it is a "ve" folder under the external storage
        // root.
        String exportPath = getExternalFilesDirEx(getApplication(), "ve").getAbsolutePath();
        mEditPicturePath = exportPath + "/android.jpg";
        mEditVideoHorPath = exportPath + "/demoVideo1.mp4";
        mEditVideoSquarePath = exportPath + "/demoVideo2.mp4";
        mEditVideoVerPath = exportPath + "/demoVideo3.mp4";
        mEditWatermarkPath = "asset://watermark.png";

        mCameraWatermarkPath = "asset://watermark.png";

        // When CoreUtils.hasM() is true, demo assets are copied right away only if the export
        // directory lies under the parent of the external cache directory, the app's own external
        // area, which needs no storage permission; otherwise the copy waits for
        // onRequestPermissionsResult. When it is false the copy runs at once.
        if (CoreUtils.hasM()) {
            File externalCacheDir = getExternalCacheDir();
            if (null != externalCacheDir) {
                File cacheDirFile = externalCacheDir.getParentFile();
                if (null != cacheDirFile) {
                    try {
                        if (exportPath.startsWith(cacheDirFile.getCanonicalPath())) {
                            exportDemoResource();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            exportDemoResource();
        }

        // Configuration is pushed once here; every entry click pushes it again before launching.
        initConfig();
        initLanguage();

        mBtnClearSize = (Button) findViewById(R.id.clear_thumbnail);
    }

    /**
     * Labels the button with the current language, mapping types 1 and 2 to the same array index
     * and anything else to index 0, so R.array.language needs at least three entries; the dialog
     * maps the chosen row back to a type the same way.
     */
    private void initLanguage() {
        Button btnLanguage = findViewById(R.id.btnLanguage);
        final String[] items = getResources().getStringArray(R.array.language);
        int types = ChangeLanguageHelper.getAppLanguage(this);
        if (types == 1) {
            btnLanguage.setText(items[1]);
        } else if (types == 2) {
            btnLanguage.setText(items[2]);
        } else {
            btnLanguage.setText(items[0]);
        }
        // Choosing a row calls onChangeAppLanguage, which recreates the activity only when the
        // type differs from the current one.
        btnLanguage.setOnClickListener(view -> {
            AlertListViewDialog dialog = new AlertListViewDialog(VEMainActivity.this, items, (dialog1, which) -> {
                if (which == 1) {
                    onChangeAppLanguage(1);
                } else if (which == 2) {
                    onChangeAppLanguage(2);
                } else {
                    onChangeAppLanguage(0);
                }
            });
            dialog.show();
        });
    }

    /**
     * Builds all three configurations and hands them to the SDK service; with no service the
     * builders still run but nothing is applied.
     */
    private void initConfig() {
        SdkService service = SdkEntry.getSdkService();

        // initUiConfig must run first because it creates mConfigData, which the export and camera
        // builders read.
        UIConfiguration uiConfiguration = initUiConfig();//UI配置信息
        ExportConfiguration exportConfiguration = initExportConfig();//导出配置信息
        CameraConfiguration cameraConfiguration = initCameraConfig();//录制配置信息

        if (null != service) {
            service.initConfiguration(exportConfiguration, uiConfiguration, cameraConfiguration);
        }
    }

    private UIConfiguration initUiConfig() {
        UIConfiguration uiConfiguration = null;
        // ConfigData is created once per activity instance, so later initConfig calls reuse the
        // same settings object.
        if (null == mConfigData) {
            mConfigData = new ConfigData();
        }
        UIConfiguration.Builder builder = new UIConfiguration.Builder();
        builder.useCustomAlbum(mConfigData.useCustomAlbum)//选择器:false-用SDK选择器    true-使用自己选择
                .setVideoProportion(mConfigData.videoProportionType)//视频比例
                .setMediaCountLimit(mConfigData.albumMediaCountLimit)//选择结果最大数量限制
                .enableAlbumCamera(mConfigData.enableAlbumCamera)//是否在sdk自带的多选器界面添加打开相机功能
                .setSoundUrl(ConfigData.TYPE_URL, ConfigData.SOUND_URL)//音乐
                .setResourceTypeUrl(ConfigData.TYPE_URL)//资源分类地址
                .setUploadContent(ConfigData.UPLOAD_CONTENT)
                .setUploadType(ConfigData.UPLOAD_TYPE)
                .setBackupUrl(ConfigData.BACKUP_URL)
                .setTemplateWriteGroup(false);
        // With enableNewApi the listed resource category URLs all point at customApi, and the
        // sound and resource-type URLs are set again with the same values as above.
        if (mConfigData.enableNewApi) {//开启新接口地址
            builder.setTitlingUrl(mConfigData.customApi)
                    .setFontUrl(mConfigData.customApi)
                    .setSpecialEffectsUrl(mConfigData.customApi)
                    .setFilterUrl(mConfigData.customApi)
                    .setBackground(mConfigData.customApi)
                    .setEffectUrl(mConfigData.customApi)
                    .setTransitionUrl(mConfigData.customApi)
                    .setCloudMusicUrl(mConfigData.customApi)
                    .setNewCloudMusicUrl(ConfigData.TYPE_URL, ConfigData.SOUND_URL, "Jason Shaw", "audionautix.com", "https://audionautix.com", getString(R.string.yunmusic_sign), "http://accredit.example/accredit/accredit.jpg")
                    .setSoundUrl(ConfigData.TYPE_URL, ConfigData.SOUND_URL)
                    .setResourceTypeUrl(ConfigData.TYPE_URL);
        }
        uiConfiguration = builder.get();
        return uiConfiguration;
    }

    /**
     * Exports go to DCIM/ve on external storage and are also saved to the album with the app name
     * and the DCIM/ve relative path. The watermark image is passed only when
     * ConfigData.enableWatermark is true and null otherwise; the text watermark has its own
     * switch.
     */
    private ExportConfiguration initExportConfig() {
        ExportConfiguration exportConfiguration = null;
        ExportConfiguration.Builder builder = new ExportConfiguration.Builder();
        exportConfiguration = builder.setSavePath(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/ve").getAbsolutePath())//设置导出路径
                .saveToAlbum(true)//设置是否保存到相册
                .setRelativePath(getString(R.string.app_name), Environment.DIRECTORY_DCIM + "/ve")//相册导出相对路径
                .setVideoMinSide(MIN_SIDE)//导出视频最小边
                .setVideoBitRate(4 * 1.0f)//导出视频码率
                .setVideoFrameRate(30)//导出视频帧率
                .useExportVideoSizeDialog(true)//是否开启导出设置对话框
                .setVideoDuration(mConfigData.exportVideoDuration)
                .setImportVideoDuration(0.0f)
                .setTrailerPath(mConfigData.videoTrailerPath)
                .setTrailerDuration(2.0f)
                .setWatermarkPath(mConfigData.enableWatermark ? mEditWatermarkPath : null)//水印
                .setWatermarkGravity(mConfigData.mWatermarkGravity)//水印显示位置
                .setAdj(5, 5)//边距
                .setWatermarkShowMode(Watermark.MODE_DEFAULT)//默认水印显示模式
                .enableTextWatermark(mConfigData.enableTextWatermark)//是否开启文字水印
                .setTextWatermarkContent("watermark")//设置文字水印内容
                .setTextWatermarkSize(10)//设置文字水印字体大小
                .setTextWatermarkColor(0xffffffff)//设置文字水印字体颜色
                .setTextWatermarkShadowColor(0xff000000)//设置文字水印阴影颜色
                .get();
        return exportConfiguration;
    }

    /**
     * Camera settings come from ConfigData except the fixed UI type 1, unmuted audio, a header
     * trailer time of 2, the asset watermark at the top start corner and its margins; the filter
     * URL is customApi only with enableNewApi, otherwise an empty string.
     */
    private CameraConfiguration initCameraConfig() {
        CameraConfiguration.Builder cameraConfigBuilder = new CameraConfiguration.Builder();
        cameraConfigBuilder.setVideoMinTime(mConfigData.cameraMinTime)// 视频最小时长
                .setVideoMaxTime(mConfigData.cameraMaxTime)// 视频最大时长
                .useMultiShoot(mConfigData.useMultiShoot)// 支持多选
                .setCameraUIType(1)//设置相机UI的类型
                .setSingleCameraSaveToAlbum(mConfigData.isSaveToAlbum)// 单一录制是否保存到相册
                .setAudioMute(false)// 单一录制是否需要静音
                .setDefaultRearCamera(mConfigData.isDefaultRearCamera)// 设置默认打开后置摄像头
                .enableAlbum(mConfigData.enableAlbum)//录制页面是否需要相册
                .useCustomAlbum(mConfigData.useCustomAlbum)//录制页面相册是否为自定义相册
                .hideMV(mConfigData.hideMV)//录制页面是否隐藏MV
                .hidePhoto(mConfigData.hidePhoto)//录制页面是否隐藏拍照
                .hideRec(mConfigData.hideRec)//录制页面是否隐藏录制视频
                .setCameraMVMinTime(mConfigData.cameraMVMinTime)//MV录制模式最小时长
                .setCameraMVMaxTime(mConfigData.cameraMVMaxTime)//MV录制模式最大时长
                .enableWatermark(mConfigData.enableCameraWatermark)//录制是否带水印
                .setCameraTrailerTime(VEOSDBuilder.OSDState.header, 2f)//设置录制时片头时长
                .setCameraTrailerTime(VEOSDBuilder.OSDState.end, mConfigData.cameraWatermarkEnd)//设置录制时片尾时长
                .enableAntiChange(mConfigData.enableAntiChange)//设置是否需要伪变声
                .enableFrontMirror(mConfigData.enableFrontMirror)//设置是否开启前置镜像
                .setOrientation(mConfigData.mRecordOrientation)//设置录制方向
                .enablePlayMusic(mConfigData.enablePlayMusic)
                .enableBeauty(mConfigData.enableBeauty)//录制页面是否需要美颜
                .setFilterUrl(mConfigData.enableNewApi ? mConfigData.customApi : "")//滤镜地址
                .setWatermarkPath(mCameraWatermarkPath)//水印
                .setWatermarkGravity(Gravity.START | Gravity.TOP)//水印显示位置
                .setAdj(50, 30);//边距
        // With enableNewApi the recording screen also gets the cloud music source, with the same
        // arguments the UI configuration uses.
        if (mConfigData.enableNewApi) {
            cameraConfigBuilder.setCloudMusicUrl(ConfigData.TYPE_URL, ConfigData.SOUND_URL,
                    "Jason Shaw", "audionautix.com", "https://audionautix.com", getString(R.string.yunmusic_sign), "http://accredit.example/accredit/accredit.jpg");
        }
        return cameraConfigBuilder.get();
    }

    /**
     * 检查权限
     */
    private boolean checkPermission() {
        // Below Android 6.0 there are no runtime permissions, so the method returns true there
        // without asking.
        boolean isPermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> neededPermissions = new ArrayList<>();

            // From Android 10 write access is not requested; read access is requested on every
            // version from 6.0.
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    neededPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }

            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                neededPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            // The request is asynchronous: false tells the caller to park its click, and the
            // answer arrives in onRequestPermissionsResult under this request code.
            if (!neededPermissions.isEmpty()) {
                isPermission = false;
                requestPermissions(neededPermissions.toArray(new String[0]), REQUEST_CODE_EXTERNAL_STORAGE_PERMISSIONS);
            }
        }
        return isPermission;
    }

    /**
     * Click entry point taking the clicked View. The pending id is reset first, so only the latest
     * blocked click is replayed after a grant; with permissions already in place the click is
     * handled at once.
     */
    public void onVideo(View view) {
        mLastClickViewId = -1;
        int viewId = view.getId();
        if (!checkPermission()) {
            mLastClickViewId = viewId;
        } else {
            onVideoImp(viewId);
        }
    }

    private void onVideoImp(int viewId) {
        // Debounce: after a click accepted at 5000 ms, one at 5800 ms is dropped (800 < 1000) and
        // one at 6000 ms passes. Only accepted clicks move mClickTime, and a replayed click goes
        // through this check too.
        if (System.currentTimeMillis() - mClickTime < MIN_CLICK_DELAY_TIME) {
            return;
        }

        mClickTime = System.currentTimeMillis();
        // Ids not listed here do nothing beyond moving the debounce time.
        if (viewId == R.id.draftList) {//入口-草稿
            clickDraft();
        } else if (viewId == R.id.directEdit) {//入口-直接进入编辑
            clickDirectEdit();
        } else if (viewId == R.id.selectMediaAndEdit) {//入口-选择媒体并编辑
            clickSelectEdit();
        } else if (viewId == R.id.clear_thumbnail) {//入口-清除缓存
            clickClearCache();
        } else if (viewId == R.id.cut_template) {//入口-快速制作
            clickCutTemplate();
        } else if (viewId == R.id.cut_template_comics) {
            clickCutTemplateComics();
        } else if (viewId == R.id.cut_template_local) {
            clickCutTemplateLocal();
        } else if (viewId == R.id.json_export) {//入口-导出
            clickJsonExport();
        } else if (viewId == R.id.json_import) {//入口-导入
            clickJsonImport();
        } else if (viewId == R.id.draft_box) {//草稿箱
            clickDraftBox(-1);
        }
    }

    private void clickDraft()
    {
        DraftListActivity.actionStart(this, -1);
    }

    /**
     * 清除缓存
     */
    private void clickClearCache()
    {
        SdkEntry.clearThumbNail();//清除缩略图
        // The toast and label refresh wait 1000 ms after clearing, then showCache reads the sizes
        // again; onDestroy drops this runnable if the activity goes first.
        mHandler.postDelayed(()->
        {
            onToast(getString(R.string.clear_success));
            showCache();
        },1000);
    }

    /**
     * 直接编辑
     */
    private void clickDirectEdit()
    {
        // The demo picture and horizontal video copied by exportDemoResource are the input; a
        // false return from editMedia shows an "error" toast, while a successful edit reports
        // under CODE_FOR_EDIT and is played by onActivityResult.
        initConfig();

        ArrayList<String> mediaList = new ArrayList<>();
        mediaList.add(mEditPicturePath);
        mediaList.add(mEditVideoHorPath);
        boolean bEdit = SdkEntry.editMedia(this, mediaList, CODE_FOR_EDIT);
        if (!bEdit) {
            onToast("error");
        }
    }

    /**
     * 选择媒体并编辑
     */
    private void clickSelectEdit()
    {
        initConfig();

        // The picker's result comes back under CODE_FOR_EDIT and is played by onActivityResult.
        SdkEntry.selectMediaNew(this, CODE_FOR_EDIT);
    }

    /**
     * 快速制作 点击模板列表
     */
    private void clickCutTemplate()
    {
        initConfig();
        // The boolean is false here and true in the comics entry; both lists report under
        // CODE_FORE_TEMPLATE.
        SdkEntry.template(this, false, CODE_FORE_TEMPLATE);
    }

    /**
     * 快速制作 点击动漫列表
     */
    private void clickCutTemplateComics() {

        initConfig();
        SdkEntry.template(this, true, CODE_FORE_TEMPLATE);
    }

    /**
     * 快速制作 本地模板
     */
    private void clickCutTemplateLocal()
    {
        initConfig();
        // Local templates share CODE_FORE_TEMPLATE, so their results go through the same
        // make_edit, draft_edit and edit_result handling.
        SdkEntry.templateLocal(this, CODE_FORE_TEMPLATE);
    }

    /**
     * 导出JSON
     */
    private void clickJsonExport()
    {
        initConfig();
        SdkEntry.exportJson(this, CODE_FORE_EXPORT_JSON);
    }

    /**
     * 导入JSON
     */
    private void clickJsonImport() {
        initConfig();
        // importJson returns a path right away and a non-empty one is shown in a toast; an editing
        // result arrives later under CODE_FORE_IMPORT_JSON and is played like an edit.
        String mJsonPath = SdkEntry.importJson(this, CODE_FORE_IMPORT_JSON);
        if (!TextUtils.isEmpty(mJsonPath)) {
            onToast(mJsonPath);
        }
    }

    /**
     * 草稿箱
     */
    private void clickDraftBox(int projectId)
    {
        initConfig();
        // The editor opened from the draft box reports under CODE_FORE_DRAFT, which
        // onActivityResult handles like an edit result.
        SdkEntry.draftBox(this, projectId, CODE_FORE_DRAFT);

    }

    /**
     * 改变应用语言
     *
     * @param nType 语言类型
     */
    private void onChangeAppLanguage(int nType) {
        // Compared against getCurrentLanguage; recreate() rebuilds the activity, so onCreate runs
        // again and the button label follows the new language. Choosing the current language does
        // nothing.
        if (nType != ChangeLanguageHelper.getCurrentLanguage()) {
            ChangeLanguageHelper.changeAppLanguage(this, nType);
            recreate();
        }
    }


    private void onVideoExportPlay(String exportPath) {
        // Plays the exported file whose path an SDK screen returned.
        SDKUtils.onPlayVideo(this, exportPath);
    }

    /**
     * 导出demo素材到sdcard
     */
    private void exportDemoResource()
    {
        // If any of the four files fails the check, all four are copied again on a pool thread,
        // not only the missing ones; the loading dialog cannot be cancelled and is hidden in onEnd
        // after the copies.
        boolean isNeedExportRaw = !SDKUtils.isValidFile(mEditPicturePath)
                || !SDKUtils.isValidFile(mEditVideoHorPath)
                || !SDKUtils.isValidFile(mEditVideoSquarePath)
                || !SDKUtils.isValidFile(mEditVideoVerPath);
        if (isNeedExportRaw)
        {
            showLoading(getString(R.string.export_asset));
            ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
                @Override
                public void onBackground() {
                    AssetManager assetManager = getAssets();
                    SDKUtils.assetRes2File(assetManager, "demomedia/android.jpg", mEditPicturePath);
                    SDKUtils.assetRes2File(assetManager, "demomedia/demoVideo1.mp4", mEditVideoHorPath);
                    SDKUtils.assetRes2File(assetManager, "demomedia/demoVideo2.mp4", mEditVideoSquarePath);
                    SDKUtils.assetRes2File(assetManager, "demomedia/demoVideo3.mp4", mEditVideoVerPath);
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    hideLoading();
                }
            });
        }
    }

    private void showCache() {
        // Sums the size reported by the SDK and the Glide cache size, in bytes.
        showCache(SdkEntry.getSize() + MyGlideModule.getGlideCacheSize(this));
    }

    private void showCache(final long totalSize) {
        // Bytes become megabytes: 3,145,728 bytes gives 3.0 and the label shows the size;
        // 2,097,152 bytes gives 2.0, which is at the threshold, so the plain label is used.
        final float size = totalSize * 1.0f / 1024 / 1024;
        if (null != mBtnClearSize) {
            if (size <= 2.0f) {
                mBtnClearSize.setText(getString(R.string.clear_thumbnail));
            } else {
                mBtnClearSize.setText(getString(R.string.clear_thumbnail_size, size));
            }
        }
    }

    /**
     * Current loading dialog; showLoading replaces it and hideLoading dismisses it.
     */
    private BaseLoading mBaseLoading;

    /**
     * Each call shows a fresh dialog with the given message, dismissing any earlier one first, so
     * at most one dialog held by this field is on screen.
     */
    protected void showLoading(String message) {

        if (mBaseLoading == null) {
            mBaseLoading = new BaseLoading.Builder(this)
                    .setMessage(message)
                    .setCancelable(false)
                    .setCancelOutside(false)
                    .create();

        } else {
            mBaseLoading.dismiss();
            mBaseLoading = new BaseLoading.Builder(this)
                    .setMessage(message)
                    .setCancelable(false)
                    .setCancelOutside(false)
                    .create();
        }
        mBaseLoading.show();
    }

    protected void hideLoading() {
        // Does nothing when no dialog was built or it is already dismissed.
        if (null != mBaseLoading && mBaseLoading.isShowing()) {
            mBaseLoading.dismiss();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denied permission closes the screen with a toast, and the overridden finish() also
        // calls SdkEntry.onExitApp.
        if (requestCode == REQUEST_CODE_EXTERNAL_STORAGE_PERMISSIONS) {
            for (int index = 0; index < permissions.length; index++) {
                if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "未允许读写存储！", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
            }

            // After a grant the SDK is initialised if needed and the demo files are copied now
            // that storage can be reached.
            if (!SdkEntry.isInitialized()) {
                VeInit.initializeSdk(getApplication());
            }
            exportDemoResource();
            // The parked click is replayed after 500 ms straight through onVideoImp, skipping the
            // permission check, and the pending id is cleared so it runs once.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mLastClickViewId != -1) {
                        onVideoImp(mLastClickViewId);
                        mLastClickViewId = -1;
                    }
                }
            }, 500);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Edit, JSON import and draft results share one handling: on RESULT_OK the "edit_result"
        // extra, when present, is played; a cancelled result or missing data does nothing.
        if (requestCode == CODE_FOR_EDIT || requestCode == CODE_FORE_IMPORT_JSON || requestCode == CODE_FORE_DRAFT) {//入口-单视频编辑、多媒体编辑 草稿编辑
            if (resultCode == Activity.RESULT_OK && data != null) {
                String exportPath = data.getStringExtra("edit_result");
                if (exportPath != null) {
                    onVideoExportPlay(exportPath);
                }
            }
        } else if (requestCode == CODE_FORE_TEMPLATE) {
            // Template results are checked in a fixed order: make_edit true opens the media
            // picker; otherwise a positive draft_edit id opens that draft; otherwise the
            // "edit_result" path is played. With make_edit false and draft_edit 7, draft 7 opens
            // and any edit_result is ignored.
            if (resultCode == Activity.RESULT_OK && data != null) {
                boolean makeEdit = data.getBooleanExtra("make_edit", false);//编辑
                if (makeEdit) {
                    clickSelectEdit();
                    return;
                }
                int mDraftId = data.getIntExtra("draft_edit", 0);//草稿
                if (mDraftId > 0) {
                    // The draft editor's result comes back with CODE_FOR_EDIT, so through the
                    // first branch above.
                    if (!SdkEntry.onEditDraft(this, mDraftId, CODE_FOR_EDIT)) {
                        // A false return from onEditDraft only shows a toast.
                        onToast("no init......");
                    }
                    return;
                }
                String exportPath = data.getStringExtra("edit_result");
                if (exportPath != null) {
                    onVideoExportPlay(exportPath);
                }
            }
        }
    }


    @Override
    public void finish() {
        super.finish();
        SdkEntry.onExitApp(this);
    }

    @Override
    protected void onDestroy() {
        // Removing all callbacks drops the pending clear-cache refresh and permission replay so
        // they never run against a destroyed activity; the field is then nulled.
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * 导出路径使用SD卡
     */
    private static File getExternalFilesDirEx(Context context, String type) {
        // Prefers the app-specific external files directory for the type when storage is mounted
        // and that directory exists; otherwise falls back to a folder of that name directly under
        // the external storage root, which is not created here.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File path = context.getExternalFilesDir(type);
            if (path != null && path.isDirectory()) {
                return path;
            }
        }
        return new File(Environment.getExternalStorageDirectory(), type);
    }

    /**
     * AlertListViewDialog
     */
    static class AlertListViewDialog extends Dialog {
        private final CharSequence[] m_arrItems;
        private final OnClickListener m_listenerItemClick;
        private final boolean m_bSelect;// 是否为可选中型


        AlertListViewDialog(Context context, CharSequence[] arrItems, OnClickListener listenerItemClick) {
            // Defaults to the plain list style, not the selectable one.
            this(context, arrItems, listenerItemClick, false);
        }

        AlertListViewDialog(Context context, CharSequence[] arrItems, OnClickListener listenerItemClick, boolean bSelect) {
            super(context, bSelect ? R.style.vemultitrack_selectDialog : R.style.vemultitrack_listviewDialog);
            setCanceledOnTouchOutside(true);
            m_listenerItemClick = listenerItemClick;
            m_arrItems = arrItems;
            m_bSelect = bSelect;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_listview, null);
            // A very large minimum width makes the content as wide as the window allows; the
            // window width is fixed below at 90% of the screen.
            view.setMinimumWidth(10000);
            ListView lvContent = (ListView) view.findViewById(R.id.lvContent);
            lvContent.setAdapter(new ArrayAdapter(getContext(), R.layout.dialog_listview_item, m_arrItems));
            // Without a listener the rows are shown but taps do nothing.
            if (null != m_listenerItemClick)
                lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        cancel();
                        m_listenerItemClick.onClick(AlertListViewDialog.this, position);
                    }
                });
            lvContent.setFooterDividersEnabled(false);// 这只ListView的item间不使用默认的分割
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lvContent.getLayoutParams();
            final int lineHeight = CoreUtils.dip2px(getContext(), 1.0f);// 每行的分割线高度
            // The height fits every row plus the dividers between them and none after the last:
            // with 48 px rows, a 3 px divider and 3 items it is (48 + 3) * 3 - 3 = 150 px. The
            // cast needs the list's parent in dialog_listview to be a LinearLayout.
            lp.height = (getContext().getResources().getDimensionPixelSize(R.dimen.alert_listview_dialog_item_height) + lineHeight) * lvContent.getCount() - lineHeight;
            setContentView(view);

            Window window = getWindow();
            if (null != window) {
                DisplayMetrics displayMetrics = CoreUtils.getMetrics();
                WindowManager.LayoutParams lpWindow = window.getAttributes();
                // A screen 1080 px wide gives a dialog 972 px wide.
                lpWindow.width = (int) (displayMetrics.widthPixels * 0.9);// 动态设置dialog的宽度
                lpWindow.gravity = m_bSelect ? Gravity.CENTER_VERTICAL : Gravity.BOTTOM;
                window.setAttributes(lpWindow);
            }
        }
    }

    /** An edit that ended abnormally, kept as a draft: offered to be edited on. */
    private void exceptionDialog(IShortVideoInfo shortVideoInfo) {
        // The OK button opens the recovered draft in the editor under CODE_FORE_DRAFT, so its
        // exported result is played by onActivityResult; the next resume shows this dialog again
        // while the SDK still reports the interrupted edit.
        MessageDialog.show(this, "提示", getString(R.string.ve_edit_recovered, shortVideoInfo.getName()), "继续编辑", "取消")
                .setOkButton(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(AbstractDefineDialog dialog, View view) {
                        SdkEntry.onEditDraft(VEMainActivity.this, shortVideoInfo, CODE_FORE_DRAFT);
                        return false;
                    }
                });
    }
}
