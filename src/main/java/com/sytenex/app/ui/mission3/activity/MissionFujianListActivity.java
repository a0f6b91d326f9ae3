/*
 * Lets the user view, preview, add and remove the attachments of a mission, then hands both
 * attachment lists back to the caller when it closes. Two parallel lists are kept:
 * resourceListBeans holds the rows shown in the RecyclerView, and items holds report resource
 * beans for the caller; both start from intent extras. New files come from the gallery, the local
 * file picker, a file library or a resource library, and onActivityResult uploads or converts them
 * and appends them to both lists. With an empty missionId every change stays local and mHandler
 * refreshes the list; otherwise each add or delete goes to the server, and a successful reply
 * triggers a reload that replaces the rows. initCreFlag, run at the end of onCreate, sets the
 * WuTong flag that onActivityResult later reads to pick the upload route.
 */
package com.sytenex.app.ui.mission3.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tu.loadingdialog.LoadingDailog;
import com.chs.filepicker.filepicker.FilePickerActivity;
import com.chs.filepicker.filepicker.PickerManager;
import com.chs.filepicker.filepicker.model.FileEntity;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.listener.PermissionListener;
import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.BizUtils;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.BottomMenu;
import com.alnelix.bizbase.view.dialogfragment.listener.OnBottomMenuItemClickListener;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.alnelix.dysourcedata.selectsourcedata.SelectSourceDataActivity;
import com.alnelix.dysourcedata.sourcedata.model.SourceSearchResp;
import com.alnelix.dysourcedata.utils.FileUtils;
import com.alnelix.publicnotice.utils.PublicNoticeData;
import com.dy.picvid.lib.pictureselect.PictureSelector;
import com.dy.picvid.lib.pictureselect.config.PictureMimeType;
import com.dy.picvid.lib.pictureselect.entity.LocalMedia;
import com.dy.picvid.lib.preview.FilePreviewUtil;
import com.dy.picvid.lib.preview.FileTypeUtil;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.fastselect.FastSelectEntry;
import com.dy.vertiness.fastselect.info.FastFileInfo;
import com.dy.vertiness.fastselect.util.BigSourceUploadUtil;
import com.dy.vertiness.fastselect.util.FastUploadUtil;
import com.dy.vertiness.fastselect.util.SourceUploadUtil;
import com.dy.vertiness.report.ui.create.info.SaveOrCommitReportReq;
import com.dy.vertiness.tonggao.http.TonggaoApiInterf;
import com.dy.vertiness.tonggao.main.info.GetParamInfo;
import com.dy.vertiness.topic.ui.detail.mission.model.AddMissionResourceReq;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionLogCommentResp;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionResourceResp;
import com.sytenex.app.R;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.mission3.adapter.MissionFujianAdapter;
import com.sytenex.app.ui.mission3.api.AddMissionResourceApi;
import com.sytenex.app.ui.mission3.api.DeleteMissionResourceApi;
import com.sytenex.app.ui.mission3.api.GetMissionResourceApi;
import com.sytenex.app.ui.mission3.listener.AddMissionResourceListener;
import com.sytenex.app.ui.mission3.listener.DeleteMissionResourceListener;
import com.sytenex.app.ui.mission3.listener.GetMissionResourceListener;
import com.nostra13.universalimageloader.utils.L;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 附件列表
 */
public class MissionFujianListActivity extends BaseActivity implements View.OnClickListener, AddMissionResourceListener, DeleteMissionResourceListener, GetMissionResourceListener {
    private RelativeLayout backButton;
    private ImageView iv_new;
    /**
     * Status text shown while an upload runs; the upload callbacks hide it again when the batch
     * finishes or fails.
     */
    private TextView upload;
    private SwipeRecyclerView recyclerView;
    private RelativeLayout rl_nodata;
    private MissionFujianAdapter missionFujianAdapter;
    /**
     * Rows shown by the adapter, in display order; every position handed to the delete and click
     * listeners indexes into this list. Later code always refills this same instance and then
     * notifies the adapter, and never reassigns the field.
     */
    private ArrayList<MissionResourceResp.ResourceListBean> resourceListBeans = new ArrayList<>();

    /**
     * Window built by showPopup; the field lets its click handlers dismiss the same window they
     * belong to.
     */
    PopupWindow bottomPopup;//文件上传
    /**
     * Request codes for the local file picker and the gallery; onActivityResult handles both in
     * one branch, which differs only in how local paths are gathered.
     */
    public static final int REQUEST_FOR_CHOOSE_FILE = 4097;
    public static final int REQUEST_FOR_CHOOSE_PIC = 4098;

    /**
     * Progress dialog shared by the server calls. Add and delete show it, and only the reload or
     * failure callbacks dismiss it, so after a successful add or delete it stays up until the
     * reload answers.
     */
    private LoadingDailog dialog;
    //添加附件接口
    private AddMissionResourceApi addMissionResourceApi;
    //删除附件接口
    private DeleteMissionResourceApi deleteMissionResourceApi;
    //获取附件接口
    private GetMissionResourceApi getMissionResourceApi;
    /**
     * An empty value makes the screen work offline on the passed lists; any other value sends adds
     * and deletes to the server. It stays "" when the extra is missing.
     */
    String missionId = "";//任务id
    /**
     * Set only in onCreate and not changed by reloads; the delete handler treats rows at or past
     * this position as rows added on this screen, whose report beans sit at the tail of items.
     */
    private int index;//传入的已有附件数量

    @Override
    protected int setLayoutId() {
        // The layout must contain every view looked up in onCreate, and also rootview, which
        // showPopup uses as its anchor.
        return R.layout.activity_mission_fujian_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The dialog can be cancelled by back or by an outside touch, so it may close while a
        // request is still running; the callbacks check isShowing before they dismiss it.
        dialog = new LoadingDailog.Builder(this)
                .setCancelable(true)
                .setMessage("加载中...")
                .setCancelOutside(true)
                .create();

        backButton = (RelativeLayout) findViewById(R.id.backButton);
        iv_new = (ImageView) findViewById(R.id.iv_new);
        recyclerView = (SwipeRecyclerView) findViewById(R.id.recyclerView);
        rl_nodata = (RelativeLayout) findViewById(R.id.rl_nodata);
        upload = (TextView) findViewById(R.id.upload);
        backButton.setOnClickListener(this);
        iv_new.setOnClickListener(this);
        // Report beans passed in by the caller go into items first, so they stay ahead of anything
        // added on this screen.
        if (getIntent() != null) {
            ArrayList<SaveOrCommitReportReq.ResourcesBean> resources = getIntent().getParcelableArrayListExtra("ResourcesBeans");
            if (resources != null && resources.size() != 0) {
                items.addAll(resources);
            }
        }
        if (getIntent() != null && getIntent().getStringExtra("missionId") != null) {
            missionId = getIntent().getStringExtra("missionId");
        }
        if (getIntent() != null && getIntent().getSerializableExtra("resourceList") != null) {
            resourceListBeans.addAll((List<MissionResourceResp.ResourceListBean>) getIntent().getSerializableExtra("resourceList"));
            // Example: three passed rows give index 3. Without the extra, index stays 0, so the
            // delete handler treats every row as added here.
            index=resourceListBeans.size();
        }
        // Runs before the adapter exists; it only switches visibility between the list and the
        // no-data view, so an empty start shows the no-data view.
        notifyList();
        missionFujianAdapter = new MissionFujianAdapter(MissionFujianListActivity.this, resourceListBeans);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(missionFujianAdapter);
//删除
        missionFujianAdapter.setItemDeleteClickListener(new MissionFujianAdapter.OnItemDeleteClickListener() {
            @Override
            public void onItemDeleteClick(int position) {
                // Offline mode: the row is dropped at once, and the bean at the same position in
                // items is removed when one exists. This relies on the two lists lining up index
                // by index.
                if (missionId.isEmpty()) {
                    resourceListBeans.remove(position);
                    missionFujianAdapter.notifyDataSetChanged();
                    if (position < items.size()) {
                        items.remove(position);
                    }
                } else {
                    // Online mode: the row itself is not removed here. The server delete is sent,
                    // and a successful reply reloads the whole row list, while items is trimmed
                    // right away without waiting for that reply.
                    dialog.show();
                    //删除附件
                    deleteMissionResourceApi.deleteMissionResource(missionId, resourceListBeans.get(position).getId(),
                            SPUtils.getString(MissionFujianListActivity.this, "platUrl", ""));
                    // items is only touched for positions at or beyond index. Rows added here are
                    // the tails of both lists, after the beans that were passed in.
                    int at = items.size() - (resourceListBeans.size() - position);
                    // Rows before index came from the caller, so no bean is removed for them. A
                    // negative at means items is shorter than the row tail, and then nothing is
                    // removed.
                    if (position >= index && at >= 0) {
                        items.remove(at);
                    }
                }
            }
        });
//预览附件
        missionFujianAdapter.setItemClickListener(new MissionFujianAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Type 0 opens an image preview that downloads the URL. Any other type, including
                // 3, opens MissionVideoActivity with the URL and the type.
                if (resourceListBeans.get(position).getResourceType() == 0) {
                    FilePreviewUtil.openImageWithDownLoad(MissionFujianListActivity.this, resourceListBeans.get(position).getResourceUrl());
                } else {
                    Intent intent = new Intent(MissionFujianListActivity.this, MissionVideoActivity.class);
                    intent.putExtra("url", resourceListBeans.get(position).getResourceUrl());
                    intent.putExtra("type", resourceListBeans.get(position).getResourceType());//0图片1视频2音频3文件
                    startActivity(intent);
                }
            }
        });
        // The three API helpers are created after the listeners are installed. This works because
        // the listeners only run on a later tap, after onCreate has returned. Each helper reports
        // back through this activity's listener methods.
        addMissionResourceApi = new AddMissionResourceApi(this);
        deleteMissionResourceApi = new DeleteMissionResourceApi(this);
        getMissionResourceApi = new GetMissionResourceApi(this);
        // The parameter reply arrives asynchronously, so a pick handled before it lands reads the
        // flag's previous value.
        initCreFlag();
    }

    /**
     * Sets PublicNoticeData's WuTong flag, which onActivityResult reads to choose the upload
     * route. With no module list or no "CloudFileBase" entry, the flag is set true and no request
     * is sent.
     */
    private void initCreFlag() {
        List<BizInfos.ModuleInfo> moduleInfos = BizInfos.getModuleInfos();
        String creBaseUrl = "";
        // When the module list is null or empty, the flag is forced to true as for a missing
        // CloudFileBase URL, and no request is made.
        if (moduleInfos != null && BizInfos.getModuleInfos().size() != 0) {
            // The first module of type CloudFileBase wins, and the loop stops there.
            for (BizInfos.ModuleInfo info : BizInfos.getModuleInfos()) {
                if ("CloudFileBase".equals(info.getType())) {
                    creBaseUrl = info.getUrl();
                    break;
                }
            }

            // A CloudFileBase module with an empty URL also forces the flag to true and skips the
            // request.
            if (TextUtils.isEmpty(creBaseUrl)) {
                PublicNoticeData.setWuTong(true);
                return;
            } else {
                // Example: "base/dyportalserver" first becomes "base/dyportalserver/" and then
                // "base/"; "dyportalserver/" is added back when the client is built, so either
                // spelling of the module URL reaches the same endpoint.
                if (!creBaseUrl.endsWith("/")) {
                    creBaseUrl = creBaseUrl + "/";
                }
                if (creBaseUrl.endsWith("dyportalserver/")) {
                    creBaseUrl = creBaseUrl.replace("dyportalserver/", "");
                }
            }
        } else {
            PublicNoticeData.setWuTong(true);
            return;
        }
        NetClient netClient = NetClient.getInstance();
        VertinessHeader1 interceptor = new VertinessHeader1();
        // Builds a client for the tonggao interface at the normalized base plus "dyportalserver/",
        // with request headers from VertinessHeader1.
        TonggaoApiInterf apiInterface = netClient.initLocationManager(TonggaoApiInterf.class, interceptor, creBaseUrl + "dyportalserver/");
        apiInterface.getParameter("EDIT_CRE_CBBV_FLAG").enqueue(new Callback<GetParamInfo>() {
            @Override
            public void onResponse(Call<GetParamInfo> call, Response<GetParamInfo> response) {
                // Only a 200 reply with a true status and at least one data entry changes the
                // flag. It becomes true when the first entry's value is "1" and false for any
                // other value. Other replies, and onFailure, leave the flag as it was.
                if (response.code() == 200 && response.body() != null) {
                    if (response.body().isStatus() && response.body().getData() != null && response.body().getData().size() != 0) {
                        PublicNoticeData.setWuTong(TextUtils.equals("1", response.body().getData().get(0).getParameterValue()));
                        return;
                    }
                }
            }

            @Override
            public void onFailure(Call<GetParamInfo> call, Throwable t) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The back button goes through onBackPressed, so it returns the same result as the system
        // back key.
        if (v.getId() == R.id.backButton) {
            onBackPressed();
        } else if (v.getId() == R.id.iv_new) {
            // Both storage permissions must be granted before the menu opens. Otherwise the
            // request below runs, and the user has to tap again after granting, because onGranted
            // only logs.
            if (ActivityCompat.checkSelfPermission(MissionFujianListActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(MissionFujianListActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // Each menu label doubles as the action key in the click handler below, so the
                // labels added here and the equals checks there must match exactly.
                final ArrayList<String> list = new ArrayList<>();
                list.add("相册");
                list.add("本地文件");
                String baseUrl = "";
                String wtLibraryBaseUrl = "";
                String cloudFileBaseUrl = "";
                List<BizInfos.ModuleInfo> moduleInfos = BizInfos.getModuleInfos();
                // The loop does not break, so a module type listed twice adds its menu entry twice
                // and the later URL wins. Module types not listed here add no entry.
                if (moduleInfos != null && BizInfos.getModuleInfos().size() != 0) {
                    for (BizInfos.ModuleInfo info : BizInfos.getModuleInfos()) {
                        if ("ResourceLibrary".equals(info.getType())) {
                            baseUrl = info.getUrl();
                            list.add("资源库");
                        } else if ("ResourceLibrary_WT".equals(info.getType())) {
                            wtLibraryBaseUrl = info.getUrl();
                            list.add("梧桐资源库");
                        } else if ("CloudFileBase".equals(info.getType())) {
                            cloudFileBaseUrl = info.getUrl();
                            list.add("文件库");
                        }
                    }
                }
                // Final copies so the anonymous menu listener can capture the URLs found above.
                final String finalBaseUrl = baseUrl;
                final String finalCloudFileBaseUrl = cloudFileBaseUrl;
                final String finalWTLibraryBaseUrl = wtLibraryBaseUrl;
                BottomMenu.show(MissionFujianListActivity.this, list, new OnBottomMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int position) {
                        if ("相册".equals(text)) {
                            // Allows up to 9 items of any media type, compressed once over the
                            // minimum size. The selection comes back to onActivityResult under
                            // REQUEST_FOR_CHOOSE_PIC.
                            PictureSelector.create(MissionFujianListActivity.this)
                                    .openGallery(PictureMimeType.ofAll())
                                    .maxSelectNum(9)
                                    .compress(true)
                                    .minimumCompressSize(100)
                                    .synOrAsy(true)
                                    .forResult(REQUEST_FOR_CHOOSE_PIC);
                        } else if ("本地文件".equals(text)) {
                            // The picker stores its selection in PickerManager's shared files
                            // list, which onActivityResult reads instead of the result intent.
                            Intent intent1 = new Intent(MissionFujianListActivity.this, FilePickerActivity.class);
                            startActivityForResult(intent1, REQUEST_FOR_CHOOSE_FILE);
                        } else if ("文件库".equals(text)) {
                            // FAST_CODE is the request code handled by the "file_result_low" branch of
                            // onActivityResult. At most 9 files can be picked.
                            FastSelectEntry.entry(MissionFujianListActivity.this, finalCloudFileBaseUrl, FastSelectEntry.FileType.VIDEO_IMAGE_AUDIO, 9, FAST_CODE);
                        } else if ("资源库".equals(text)) {
                            // Both resource library entries open the same activity with the same
                            // request code and differ only in searchBaseUrl, so onActivityResult
                            // handles their picks the same way.
                            Intent intent1 = new Intent(MissionFujianListActivity.this, SelectSourceDataActivity.class);
                            intent1.putExtra("isNative", true);
                            intent1.putExtra("searchBaseUrl", finalBaseUrl);
                            intent1.putExtra("userId", BizInfos.getUserId());
                            intent1.putExtra("psw", PreferenceUtils.getPrefString(MissionFujianListActivity.this, "psw", ""));
                            startActivityForResult(intent1, SOURCE_CODE);
                        } else if ("梧桐资源库".equals(text)) {
                            Intent intent1 = new Intent(MissionFujianListActivity.this, SelectSourceDataActivity.class);
                            intent1.putExtra("isNative", true);
                            intent1.putExtra("searchBaseUrl", finalWTLibraryBaseUrl);
                            intent1.putExtra("userId", BizInfos.getUserId());
                            intent1.putExtra("psw", PreferenceUtils.getPrefString(MissionFujianListActivity.this, "psw", ""));
                            startActivityForResult(intent1, SOURCE_CODE);
                        }
                    }
                });
            } else {
                // Denied permissions are only logged, once for each denied entry.
                this.requestRuntimePermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        L.d("允许了权限");
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {
                        for (String permission : deniedPermission) {
                            L.d("没有允许了权限");
                        }
                    }
                });
            }
        }
    }

    //弹窗
    private void showPopup() {
        // A bottom sheet offering only the gallery and local-file choices. It dims the window to
        // 0.7 alpha while open, and the dismiss listener restores full alpha.
        View contentView = LayoutInflater.from(MissionFujianListActivity.this).inflate(
                R.layout.popup_fujian_bottom, null);
        TextView tv0 = (TextView) contentView.findViewById(R.id.tv0);
        TextView tv1 = (TextView) contentView.findViewById(R.id.tv1);
        TextView cancel = (TextView) contentView.findViewById(R.id.tv_cancel_show);
        // The window is focusable and outside-touchable and has a background set, so a tap outside
        // closes it and runs the dismiss listener.
        bottomPopup = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomPopup.setOutsideTouchable(true);// 触摸popupwindow外部，popupwindow消失
        bottomPopup.setFocusable(true);
        bottomPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BizUtils.backgroundAlpha(MissionFujianListActivity.this, 1f);
            }
        });
        // 设置动画
        bottomPopup.setAnimationStyle(R.style.popwin_anim_style);
        bottomPopup.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(this.getResources().getColor(R.color.transparent));
        bottomPopup.setBackgroundDrawable(dw);
        BizUtils.backgroundAlpha(MissionFujianListActivity.this, 0.7f);
        // Anchored at the bottom centre of the rootview view and spanning the full width.
        bottomPopup
                .showAtLocation(MissionFujianListActivity.this.<View>findViewById(R.id.rootview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                        0, 0);
        // Each choice starts the same picker as the bottom menu and then dismisses the popup,
        // which also restores the alpha.
        tv0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelector.create(MissionFujianListActivity.this)
                        .openGallery(PictureMimeType.ofAll())
                        .maxSelectNum(9)
                        .compress(true)
                        .minimumCompressSize(100)
                        .synOrAsy(true)
                        .forResult(REQUEST_FOR_CHOOSE_PIC);
                bottomPopup.dismiss();
            }
        });
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(MissionFujianListActivity.this, FilePickerActivity.class);
                startActivityForResult(intent1, REQUEST_FOR_CHOOSE_FILE);
                bottomPopup.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomPopup.dismiss();
            }
        });
    }

    /**
     * Counts files finished in the big-upload route, whether they succeeded or failed. It is reset
     * to 0 when a batch starts and compared with the batch size to hide the status text.
     */
    private int fileSize;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Holds the first CloudFileBase module URL; only the FastUploadUtil route uses it.
        String file_url = "";
        if (requestCode == REQUEST_FOR_CHOOSE_PIC || requestCode == REQUEST_FOR_CHOOSE_FILE) {
            Log.i("UPLOAD", "选择了照片");
            final ArrayList<String> paths = new ArrayList<>();
            if (requestCode == REQUEST_FOR_CHOOSE_PIC) {
                // A cancelled gallery returns null data and ends here. The file picker branch
                // reads PickerManager's shared list whatever the result code is.
                if (data == null) {
                    return;
                }
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null && selectList.size() != 0) {
                    for (LocalMedia media : selectList) {
                        // The compressed copy is used when one exists. Otherwise Android 10 (Q)
                        // and later use the path from getAndroidQToPath, and older versions use
                        // the original path.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            paths.add(media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath()) ? media.getCompressPath() : media.getAndroidQToPath());
                        } else {
                            paths.add(media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath()) ? media.getCompressPath() : media.getPath());
                        }
                    }
                }
            } else {
                for (FileEntity model : PickerManager.getInstance().files) {
                    paths.add(model.getPath());
                }
            }
            if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
                for (BizInfos.ModuleInfo info : BizInfos.getModuleInfos()) {
                    if ("CloudFileBase".equals(info.getType())) {
                        file_url = info.getUrl();
                        break;
                    }
                }
            }
            Log.i("UPLOAD", "选择了照片：" + PublicNoticeData.isWuTong());
            // Route choice: with WuTong true and "isBigUpload" set, BigSourceUploadUtil reports
            // file by file; with WuTong true and no "isBigUpload", SourceUploadUtil reports once
            // for the batch; with WuTong false, FastUploadUtil uploads against the CloudFileBase
            // URL.
            if (PublicNoticeData.isWuTong()) {
                if (SPUtils.getBoolean(MissionFujianListActivity.this, "isBigUpload", false)) {
                    upload.setVisibility(View.VISIBLE);
                    upload.setText("正在上传");
                    // Example: a batch of 3 that ends with 2 completions and 1 failure brings the
                    // counter to 3, which hides the status text.
                    fileSize = 0;
                    BigSourceUploadUtil.upload(this, paths,new BigSourceUploadUtil.SourceUploadListener(){

                        @Override
                        public void uplaodComplete(String code, String localPath, String guid,long fileSize) {
                            // The callback parameter named fileSize shadows the field, so the
                            // field is reached through the outer instance here. In uplaodFailed
                            // the plain name refers to the field.
                            MissionFujianListActivity.this.fileSize++;
                            if (MissionFujianListActivity.this.fileSize >= paths.size()) {
                                upload.setVisibility(View.GONE);
                            }

                            // Each completion builds a one-row request, so in online mode every
                            // file triggers its own add call and its own reload.
                            AddMissionResourceReq addResourceReq = new AddMissionResourceReq();
                            List<MissionResourceResp.ResourceListBean> list = new ArrayList<>();
                            MissionResourceResp.ResourceListBean resourceListBean = new MissionResourceResp.ResourceListBean();
                            resourceListBean.setMissionId(missionId);
                            resourceListBean.setUserId(UserinfoSP.getInstance().getUserinfo().getSub());
                            resourceListBean.setUserName(UserinfoSP.getInstance().getUserinfo().getName());

                            File file = new File(localPath);
                            // resourceName stays unset when the local file no longer exists.
                            if (file.exists()) {
                                resourceListBean.setResourceName(file.getName());
                            }
                            // Type comes from the local path: 0 photo, 1 video, 2 audio, 3
                            // anything else. These are the values the preview listener in onCreate
                            // switches on.
                            resourceListBean.setResourceType(FileTypeUtil.isPhoto(localPath) ? 0 : FileTypeUtil.isVideo(localPath) ? 1 : FileTypeUtil.isAudio(localPath) ? 2 : 3);
                            // The code returned by the upload is stored as the resource URL.
                            resourceListBean.setResourceUrl(code);
                            list.add(resourceListBean);
                            addResourceReq.setResourceList(list);

                            // Online, the one-row list is sent to the server. Offline, it is
                            // appended to the rows, and message 0 asks mHandler to refresh the
                            // adapter on the main thread.
                            if (!missionId.isEmpty()) {
                                if (!dialog.isShowing()) {
                                    dialog.show();
                                }
                                addMissionResourceApi.addMissionResource(addResourceReq, SPUtils.getString(MissionFujianListActivity.this, "platUrl", ""));

                            } else {
                                // Builds a temporary list of the existing rows plus the new ones,
                                // then refills resourceListBeans in place so the adapter keeps the
                                // same list instance.
                                ArrayList<MissionResourceResp.ResourceListBean> arrayList = new ArrayList<>();
                                arrayList.addAll(resourceListBeans);
                                arrayList.addAll(list);
                                resourceListBeans.clear();
                                resourceListBeans.addAll(arrayList);
                                mHandler.sendEmptyMessage(0);
                            }

                            // A report bean is added for every completion in both modes. Its
                            // category is judged from the code URL, while the row type above is
                            // judged from the local path.
                            SaveOrCommitReportReq.ResourcesBean bean = new SaveOrCommitReportReq.ResourcesBean();
                            bean.setOperateStatus("NEW");
                            bean.setResourceOutguid(guid);
                            bean.setResourceSourcetype("FILE_RE");
                            bean.setResourceUrl(code);
                            // The title is the last path segment of the code with any query
                            // removed.
                            bean.setResourceTitle(getFileNameByUrl(code));
                            if (FileTypeUtil.isPhoto(code)) {
                                bean.setResourceCategory("IMAGE");
                            } else if (FileTypeUtil.isVideo(code)) {
                                bean.setResourceCategory("VIDEO");
                            } else if (FileTypeUtil.isAudio(code)) {
                                bean.setResourceCategory("AUDIO");
                            } else if (FileTypeUtil.isOffice(code)) {
                                bean.setResourceCategory("DOCUMENT");
                            } else {
                                bean.setResourceCategory("OTHER");
                            }
                            items.add(bean);

                        }

                        @Override
                        public void uplaodFailed(String localPath) {
                            // Failures count toward the same total as completions, so the status
                            // text still hides once every file has reported.
                            fileSize++;
                            if (fileSize >= paths.size()) {
                                upload.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void uplaodAllFailed() {
                            // Hides the status text and shows a toast without touching the
                            // counter.
                            upload.setVisibility(View.GONE);
                            ToastUtils.showToastInCenter(MissionFujianListActivity.this, "上传失败");

                        }
                    });
                } else {
                    // One batch call; the progress callback rewrites the status text for each
                    // step.
                    SourceUploadUtil.upload(this, paths, false, new SourceUploadUtil.SourceUploadListener() {
                        @Override
                        public void uplpading(int progress, int totalSize, String name, boolean isVideoOrAudio) {
                            upload.setVisibility(View.VISIBLE);
                            // Example: progress 3, totalSize 5 and name a.mp4 give the status
                            // "正在上传a.mp4(3/5)".
                            upload.setText("正在上传" + name + "(" + progress + "/" + totalSize + ")");

                        }

                        @Override
                        public void uplaodComplete(ArrayList<FastFileInfo> result, ArrayList<String> failedResult, String error) {
                            // Only the successful results become rows and beans; failedResult and
                            // error are not shown to the user.
                            upload.setVisibility(View.GONE);
                            AddMissionResourceReq addResourceReq = new AddMissionResourceReq();
                            List<MissionResourceResp.ResourceListBean> list = new ArrayList<>();
                            for (FastFileInfo fastFileInfo : result) {
                                MissionResourceResp.ResourceListBean resourceListBean = new MissionResourceResp.ResourceListBean();
                                resourceListBean.setMissionId(missionId);
                                resourceListBean.setUserId(UserinfoSP.getInstance().getUserinfo().getSub());
                                resourceListBean.setUserName(UserinfoSP.getInstance().getUserinfo().getName());
                                resourceListBean.setResourceName(fastFileInfo.getName());
                                resourceListBean.setResourceType(FileTypeUtil.isPhoto(fastFileInfo.getLocalpath()) ? 0 : FileTypeUtil.isVideo(fastFileInfo.getLocalpath()) ? 1 : FileTypeUtil.isAudio(fastFileInfo.getLocalpath()) ? 2 : 3);
                                resourceListBean.setResourceUrl(fastFileInfo.getUrl());
                                list.add(resourceListBean);

                                SaveOrCommitReportReq.ResourcesBean bean = new SaveOrCommitReportReq.ResourcesBean();
                                bean.setOperateStatus("NEW");
                                bean.setResourceOutguid(fastFileInfo.getVirtualfileGuid());
                                bean.setResourceSourcetype("FILE_RE");
                                bean.setResourceUrl(fastFileInfo.getUrl());
                                bean.setResourceTitle(fastFileInfo.getName());
                                // FastFileInfo file type mapping: 1 is image, 2 and 4 are video, 3
                                // is audio, 5 through 8 are document, and any other value is
                                // other.
                                if (fastFileInfo.getFileType() == 1) {
                                    bean.setResourceCategory("IMAGE");
                                } else if (fastFileInfo.getFileType() == 2) {
                                    bean.setResourceCategory("VIDEO");
                                } else if (fastFileInfo.getFileType() == 3) {
                                    bean.setResourceCategory("AUDIO");
                                } else if (fastFileInfo.getFileType() == 4) {
                                    bean.setResourceCategory("VIDEO");
                                } else if (fastFileInfo.getFileType() == 5 || fastFileInfo.getFileType() == 6
                                        || fastFileInfo.getFileType() == 7 || fastFileInfo.getFileType() == 8) {
                                    bean.setResourceCategory("DOCUMENT");
                                } else {
                                    bean.setResourceCategory("OTHER");
                                }
                                // Beans are appended for each result before the add request is
                                // sent, so items grows even when the server add later fails.
                                items.add(bean);
                            }
                            addResourceReq.setResourceList(list);
                            // Same online and offline split as the big-upload route, except that
                            // one request carries every successful file.
                            if (!missionId.isEmpty()) {
                                if (!dialog.isShowing()) {
                                    dialog.show();
                                }
                                addMissionResourceApi.addMissionResource(addResourceReq, SPUtils.getString(MissionFujianListActivity.this, "platUrl", ""));
                            } else {
                                ArrayList<MissionResourceResp.ResourceListBean> arrayList = new ArrayList<>();
                                arrayList.addAll(resourceListBeans);
                                arrayList.addAll(list);
                                resourceListBeans.clear();
                                resourceListBeans.addAll(arrayList);
                                mHandler.sendEmptyMessage(0);
                            }
                        }
                    });
                }
            } else {
                // FastUploadUtil receives the CloudFileBase URL found above, which stays "" when
                // no such module exists.
                FastUploadUtil.upload(this, file_url, paths, false, new FastUploadUtil.FastUploadListener() {
                    @Override
                    public void uplpading(int progress, int totalSize, String name, boolean isVideoOrAudio) {
                        upload.setVisibility(View.VISIBLE);
                        upload.setText("正在上传" + name + "(" + progress + "/" + totalSize + ")");

                    }

                    @Override
                    public void uplaodComplete(ArrayList<FastFileInfo> result, ArrayList<String> failedResult, String error) {
                        upload.setVisibility(View.GONE);

                        AddMissionResourceReq addResourceReq = new AddMissionResourceReq();
                        List<MissionResourceResp.ResourceListBean> list = new ArrayList<>();
                        for (FastFileInfo fastFileInfo : result) {
                            MissionResourceResp.ResourceListBean resourceListBean = new MissionResourceResp.ResourceListBean();
                            resourceListBean.setMissionId(missionId);
                            resourceListBean.setUserId(UserinfoSP.getInstance().getUserinfo().getSub());
                            resourceListBean.setUserName(UserinfoSP.getInstance().getUserinfo().getName());
                            resourceListBean.setResourceName(fastFileInfo.getName());
                            resourceListBean.setResourceType(FileTypeUtil.isPhoto(fastFileInfo.getLocalpath()) ? 0 : FileTypeUtil.isVideo(fastFileInfo.getLocalpath()) ? 1 : FileTypeUtil.isAudio(fastFileInfo.getLocalpath()) ? 2 : 3);
                            resourceListBean.setResourceUrl(fastFileInfo.getUrl());
                            list.add(resourceListBean);

                            SaveOrCommitReportReq.ResourcesBean bean = new SaveOrCommitReportReq.ResourcesBean();
                            bean.setOperateStatus("NEW");
                            bean.setResourceOutguid(fastFileInfo.getVirtualfileGuid());
                            bean.setResourceSourcetype("FILE_RE");
                            bean.setResourceUrl(fastFileInfo.getUrl());
                            bean.setResourceTitle(fastFileInfo.getName());
                            if (fastFileInfo.getFileType() == 1) {
                                bean.setResourceCategory("IMAGE");
                            } else if (fastFileInfo.getFileType() == 2) {
                                bean.setResourceCategory("VIDEO");
                            } else if (fastFileInfo.getFileType() == 3) {
                                bean.setResourceCategory("AUDIO");
                            } else if (fastFileInfo.getFileType() == 4) {
                                bean.setResourceCategory("VIDEO");
                            } else if (fastFileInfo.getFileType() == 5 || fastFileInfo.getFileType() == 6
                                    || fastFileInfo.getFileType() == 7 || fastFileInfo.getFileType() == 8) {
                                bean.setResourceCategory("DOCUMENT");
                            } else {
                                bean.setResourceCategory("OTHER");
                            }
                            items.add(bean);
                        }
                        addResourceReq.setResourceList(list);
                        if (!missionId.isEmpty()) {
                            if (!dialog.isShowing()) {
                                dialog.show();
                            }
                            addMissionResourceApi.addMissionResource(addResourceReq, SPUtils.getString(MissionFujianListActivity.this, "platUrl", ""));
                        } else {
                            ArrayList<MissionResourceResp.ResourceListBean> arrayList = new ArrayList<>();
                            arrayList.addAll(resourceListBeans);
                            arrayList.addAll(list);
                            resourceListBeans.clear();
                            resourceListBeans.addAll(arrayList);
                            mHandler.sendEmptyMessage(0);
                        }

                    }
                });
            }
        } else if (requestCode == FAST_CODE) {

            // A missing or empty "file_result_low" returns without touching either list.
            if (resultCode == RESULT_OK && data != null) {
                // Picks from the file library already carry server URLs, so nothing is uploaded;
                // rows and beans are built straight from the returned entries.
                ArrayList<FastFileInfo> list_im = data.getParcelableArrayListExtra("file_result_low");
                if (list_im == null || list_im.size() == 0) {
                    return;
                }
                AddMissionResourceReq addResourceReq = new AddMissionResourceReq();
                List<MissionResourceResp.ResourceListBean> list = new ArrayList<>();
                for (FastFileInfo item : list_im) {
                    MissionResourceResp.ResourceListBean resourceListBean = new MissionResourceResp.ResourceListBean();
                    resourceListBean.setMissionId(missionId);
                    resourceListBean.setUserId(UserinfoSP.getInstance().getUserinfo().getSub());
                    resourceListBean.setUserName(UserinfoSP.getInstance().getUserinfo().getName());
                    resourceListBean.setResourceName(item.getName());
                    resourceListBean.setResourceType(FileTypeUtil.isPhoto(item.getLocalpath()) ? 0 : FileTypeUtil.isVideo(item.getLocalpath()) ? 1 : FileTypeUtil.isAudio(item.getLocalpath()) ? 2 : 3);
                    resourceListBean.setResourceUrl(item.getUrl());
                    list.add(resourceListBean);

                    SaveOrCommitReportReq.ResourcesBean bean = new SaveOrCommitReportReq.ResourcesBean();
                    bean.setOperateStatus("NEW");
                    // The outguid is the file's virtual file guid, the same field the upload
                    // routes use.
                    bean.setResourceOutguid(item.getVirtualfileGuid());
                    bean.setResourceSourcetype("FILE_RE");
                    bean.setResourceUrl(item.getUrl());
                    bean.setResourceTitle(item.getName());
                    if (item.getFileType() == 1) {
                        bean.setResourceCategory("IMAGE");
                    } else if (item.getFileType() == 2) {
                        bean.setResourceCategory("VIDEO");
                    } else if (item.getFileType() == 3) {
                        bean.setResourceCategory("AUDIO");
                    } else if (item.getFileType() == 4) {
                        bean.setResourceCategory("VIDEO");
                    } else if (item.getFileType() == 5 || item.getFileType() == 6
                            || item.getFileType() == 7 || item.getFileType() == 8) {
                        bean.setResourceCategory("DOCUMENT");
                    } else {
                        bean.setResourceCategory("OTHER");
                    }
                    items.add(bean);
                }

                addResourceReq.setResourceList(list);
                if (!missionId.isEmpty()) {
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                    addMissionResourceApi.addMissionResource(addResourceReq, SPUtils.getString(MissionFujianListActivity.this, "platUrl", ""));
                } else {
                    ArrayList<MissionResourceResp.ResourceListBean> arrayList = new ArrayList<>();
                    arrayList.addAll(resourceListBeans);
                    arrayList.addAll(list);
                    resourceListBeans.clear();
                    resourceListBeans.addAll(arrayList);
                    mHandler.sendEmptyMessage(0);
                }
            }

        } else if (requestCode == SOURCE_CODE) {
            if (resultCode == RESULT_OK && data != null) {
                // Resource library picks arrive as the serializable "chooseList".
                ArrayList<SourceSearchResp.ItemListBean> list1 = (ArrayList<SourceSearchResp.ItemListBean>) data.getSerializableExtra("chooseList");
                AddMissionResourceReq addResourceReq = new AddMissionResourceReq();
                List<MissionResourceResp.ResourceListBean> list = new ArrayList<>();
                for (SourceSearchResp.ItemListBean item : list1) {
                    MissionResourceResp.ResourceListBean resourceListBean = new MissionResourceResp.ResourceListBean();
                    resourceListBean.setMissionId(missionId);
                    resourceListBean.setUserId(UserinfoSP.getInstance().getUserinfo().getSub());
                    resourceListBean.setUserName(UserinfoSP.getInstance().getUserinfo().getName());
                    resourceListBean.setResourceName(item.getName());
                    // Each item's URL comes from FileUtils.getFileLowUrl over its files, and that
                    // one URL drives the type detection, the stored URL and the bean category.
                    resourceListBean.setResourceType(FileTypeUtil.isPhoto(FileUtils.getFileLowUrl(item.getFiles())) ? 0 : FileTypeUtil.isVideo(FileUtils.getFileLowUrl(item.getFiles())) ? 1 : FileTypeUtil.isAudio(FileUtils.getFileLowUrl(item.getFiles())) ? 2 : 3);
                    resourceListBean.setResourceUrl(FileUtils.getFileLowUrl(item.getFiles()));
                    list.add(resourceListBean);

                    SaveOrCommitReportReq.ResourcesBean bean = new SaveOrCommitReportReq.ResourcesBean();
                    bean.setOperateStatus("NEW");
                    bean.setResourceOutguid(item.getId());
                    // Source type "CRE" sets these beans apart from the "FILE_RE" beans made for
                    // uploads and file library picks; the outguid is the library item id.
                    bean.setResourceSourcetype("CRE");
                    bean.setResourceUrl(FileUtils.getFileLowUrl(item.getFiles()));
                    bean.setResourceTitle(item.getName());
                    if (FileTypeUtil.isPhoto(FileUtils.getFileLowUrl(item.getFiles()))) {
                        bean.setResourceCategory("IMAGE");
                    } else if (FileTypeUtil.isVideo(FileUtils.getFileLowUrl(item.getFiles()))) {
                        bean.setResourceCategory("VIDEO");
                    } else if (FileTypeUtil.isAudio(FileUtils.getFileLowUrl(item.getFiles()))) {
                        bean.setResourceCategory("AUDIO");
                    } else if (FileTypeUtil.isOffice(FileUtils.getFileLowUrl(item.getFiles()))) {
                        bean.setResourceCategory("DOCUMENT");
                    } else {
                        bean.setResourceCategory("OTHER");
                    }
                    items.add(bean);
                }
                addResourceReq.setResourceList(list);
                if (!missionId.isEmpty()) {
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                    addMissionResourceApi.addMissionResource(addResourceReq, SPUtils.getString(MissionFujianListActivity.this, "platUrl", ""));
                } else {
                    ArrayList<MissionResourceResp.ResourceListBean> arrayList = new ArrayList<>();
                    arrayList.addAll(resourceListBeans);
                    arrayList.addAll(list);
                    resourceListBeans.clear();
                    resourceListBeans.addAll(arrayList);
                    mHandler.sendEmptyMessage(0);
                }
            }
        }
    }

    @Override
    public void addMissionResourceCompleted(MissionLogCommentResp response) {
        // Code 0 counts as success and starts a reload, and the dialog stays up until the reload
        // answers. A null reply or any other code closes the dialog with a toast, and the rows
        // stay as they were.
        if (response != null && response.getCode() == 0) {
            //重新拉取文件列表
            getMissionResourceApi.getMissionResource(missionId, SPUtils.getString(MissionFujianListActivity.this, "platUrl", ""));
        } else {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            Toast.makeText(MissionFujianListActivity.this, "添加文件失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void addMissionResourceFailed() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        Toast.makeText(MissionFujianListActivity.this, "添加文件失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void deleteMissionResourceCompleted(MissionLogCommentResp response) {
        // Same success rule as for adds: code 0 reloads the list, and anything else shows a toast.
        if (response != null && response.getCode() == 0) {
            //重新拉取文件列表
            getMissionResourceApi.getMissionResource(missionId, SPUtils.getString(MissionFujianListActivity.this, "platUrl", ""));
        } else {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            Toast.makeText(MissionFujianListActivity.this, "删除文件失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void deleteMissionResourceFailed() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        Toast.makeText(MissionFujianListActivity.this, "删除文件失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getMissionResourceCompleted(MissionResourceResp response) {
        // Every online add or delete ends in this reload, so the dialog is closed here first.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        if (response != null) {
            // A reply without a list leaves the rows as they were. Reloads never touch index or
            // items.
            if (response.getResourceList() != null) {
                resourceListBeans.clear();
                resourceListBeans.addAll(response.getResourceList());
                missionFujianAdapter.notifyDataSetChanged();
                notifyList();
            }
        }
    }

    @Override
    public void getMissionResourceFailed() {
        // A failed reload leaves the rows as they were before the add or delete.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Empty-state switch. The offline handler path skips it and always shows the list, because
     * that message is only sent after rows have been appended.
     */
    private void notifyList() {
        if (resourceListBeans.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            rl_nodata.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            rl_nodata.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A static handler holding a weak reference, so a queued refresh does not keep a finished
     * activity alive. A message that arrives after the activity is gone goes to the base handler.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<MissionFujianListActivity> activityRef;

        public MyHandler(MissionFujianListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MissionFujianListActivity activity = activityRef.get();
            if (activity == null) {
                super.handleMessage(msg);
                return;
            }
            // 处理消息
            switch (msg.what) {
                // Message 0 is the only one sent; it shows the list, hides the no-data view and
                // refreshes the adapter.
                case 0:
                    activity.recyclerView.setVisibility(View.VISIBLE);
                    activity.rl_nodata.setVisibility(View.GONE);
                    activity.missionFujianAdapter.notifyDataSetChanged();
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    /**
     * Created during field initialization on the thread that builds the activity, so its messages
     * run on that thread's looper, the main thread.
     */
    private final MyHandler mHandler = new MyHandler(this);

    //定义一个附件的集合
    private ArrayList<SaveOrCommitReportReq.ResourcesBean> items = new ArrayList<>();

    /**
     * Always finishes with RESULT_OK, returning both lists under the keys they were read from, so
     * the caller can pass them straight back in next time. The base back handling is not called.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("resourceList", resourceListBeans);

        intent.putExtras(bundle);
        intent.putParcelableArrayListExtra("ResourcesBeans", items);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Example: "a/b/photo.jpg?x=1" gives "photo.jpg". A string with no "/" and no "?" comes back
     * whole, and null gives "".
     */
    private String getFileNameByUrl(String url) {
        String fileName = url;
        if (url == null) {
            return "";
        }
        if (url.contains("/")) {
            fileName = url.substring(url.lastIndexOf("/") + 1);
        }
        if (fileName.contains("?")) {
            fileName = fileName.substring(0, fileName.indexOf("?"));
        }
        return fileName;
    }

    /**
     * Request code passed to FastSelectEntry and checked in onActivityResult.
     */
    private final int FAST_CODE = 111;
    /**
     * Request code shared by both resource library menu entries; their results are read from
     * "chooseList".
     */
    private final int SOURCE_CODE = 122;
}
