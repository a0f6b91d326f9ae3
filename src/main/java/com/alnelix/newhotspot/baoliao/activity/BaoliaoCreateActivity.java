/*
 * Screen for filing a new report that takes a description, name, phone, an optional map location
 * and up to five pictures or videos. Submitting with no media sends the create request at once.
 * With media, the screen first fetches temporary cloud storage credentials, then uploads the files
 * one at a time through the Tencent COS SDK, each success starting the next. After the last file
 * it sends the create request with the resource id from the credential reply. The backend replies
 * come back through the listener methods, which close the progress dialog and on success tell
 * other screens to refresh and close this one.
 */
package com.alnelix.newhotspot.baoliao.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.alnelix.baidumap.seleclocation.activity.BDSelectLocationActivity;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.MiniDialog;
import com.alnelix.newhotspot.R;
import com.alnelix.newhotspot.baoliao.adapter.BaoliaoTianjiaAdapter;
import com.alnelix.newhotspot.baoliao.api.BaoliaoCreateApi;
import com.alnelix.newhotspot.baoliao.api.BaoliaoCredentialApi;
import com.alnelix.newhotspot.baoliao.listener.BaoliaoCreateListener;
import com.alnelix.newhotspot.baoliao.listener.BaoliaoCredentialListener;
import com.alnelix.newhotspot.baoliao.model.BaoliaoCreateInfo;
import com.alnelix.newhotspot.baoliao.model.BaoliaoCreateReq;
import com.alnelix.newhotspot.baoliao.model.BaoliaoCredentialInfo;
import com.alnelix.newhotspot.baoliao.model.UpdateBaoliaoListEvent;
import com.dy.picvid.lib.pictureselect.PictureSelector;
import com.dy.picvid.lib.pictureselect.config.PictureMimeType;
import com.dy.picvid.lib.pictureselect.entity.LocalMedia;
import com.dy.picvid.lib.preview.FilePreviewUtil;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the click and both API listener interfaces, so the same instance is passed to the
 * views and to both API objects as their callback target.
 */
public class BaoliaoCreateActivity extends BaseActivity implements View.OnClickListener , BaoliaoCreateListener , BaoliaoCredentialListener {

    private ImageView back;
    private TextView title;
    private EditText miaoshu;
    private TextView tvLoaction;
    private RecyclerView recyclerView;
    private EditText name;
    private EditText phone;
    private TextView queding;
    private TextView count;
    /**
     * Shows the items list, so every change to items must be followed by a notify call on this
     * adapter.
     */
    BaoliaoTianjiaAdapter adapter ;
    /**
     * Holds the selected file paths plus one empty string that stays last and acts as the add
     * button. Real paths always sit before it, so the number of chosen files is items.size() - 1.
     */
    private ArrayList<String> items = new ArrayList<>();
    /**
     * Loaded once in onCreate and sent with both the credential and the create requests.
     */
    private String token;

    BaoliaoCreateActivity activity;
    BaoliaoCreateApi createApi;
    /**
     * Shown when a submit passes validation and dismissed on each ending: credential failure or
     * empty result, upload failure, create success or create failure.
     */
    MiniDialog dialog;

    @Override
    protected int setLayoutId() {
        return R.layout.hot_activity_baoliao_create;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        dialog = MiniDialog.build(activity);

        createApi = new BaoliaoCreateApi(activity);
        credentialApi = new BaoliaoCredentialApi(activity);

        // Pan mode shifts the window rather than resizing it when the keyboard opens over the form
        // fields.
        getWindow().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        overridePendingTransition(R.anim.hot_anim_in, R.anim.hot_anim_no);

        // Reads the token from preferences under "hotspot_token", falling back to an empty string
        // if none is stored.
        token = PreferenceUtils.getPrefString(activity, "hotspot_token", "");
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        miaoshu = findViewById(R.id.miaoshu);
        miaoshu.setFocusable(true);
        miaoshu.setFocusableInTouchMode(true);
        tvLoaction = findViewById(R.id.tv_loaction);
        count = findViewById(R.id.count);
        miaoshu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only displays the current length against 500, so 12 typed characters show
                // "12/500".
                BaoliaoCreateActivity.this.count.setText(s.length()+"/500");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        // Three columns, so the add tile wraps to a new row after every third item.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        // 末尾的空项作为“添加”按钮
        items.add("");
        adapter = new BaoliaoTianjiaAdapter(activity, items);
        recyclerView.setAdapter(adapter);

        name = findViewById(R.id.name);
        phone = findViewById(R.id.phone);

        queding = findViewById(R.id.queding);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, String data, int position) {

                // The last position is always the placeholder, so tapping it opens the picker and
                // any other position previews that file.
                if (position == items.size() - 1) {
                    PictureSelector.create(activity)
                            .openGallery(PictureMimeType.ofImageVideo())
                            .maxSelectNum(6 - items.size())
                            .queryMaxFileSize(50)
                            .forResult(XIANGCE_CODE);
                } else {
                    // Here data is the file path stored at that position.
                    FilePreviewUtil.open(activity, data, "");
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, String data, int position) {
                return false;
            }
        });

        adapter.setDeleteListener(new BaoliaoTianjiaAdapter.OnDeleteListener() {
            @Override
            public void delete(String path) {
                // Closes the keyboard before the grid reflows, so the layout change is not hidden
                // behind it.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                // Removes by value, so if the same path was picked twice only its first copy goes.
                items.remove(path);
                adapter.notifyDataSetChanged();
            }
        });

        back.setOnClickListener(activity);
        queding.setOnClickListener(activity);
        tvLoaction.setOnClickListener(activity);

    }

    @Override
    public void finish() {
        // Closes the keyboard before the activity closes, which keeps it from staying on screen
        // over the previous screen.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }

        super.finish();

        // Runs after super.finish so the exit animation matches the entry animation set in
        // onCreate.
        overridePendingTransition(R.anim.hot_anim_no, R.anim.hot_anim_out);
    }

    /**
     * Request codes that tell picker results apart from map results in onActivityResult.
     */
    private final int XIANGCE_CODE = 1111;
    private final int BDMAP_CODE = 2222;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a missing intent leaves the list unchanged.
        if (requestCode == XIANGCE_CODE && resultCode == Activity.RESULT_OK && data != null) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            if (result == null || result.size() == 0) {
                return;
            }

            for (LocalMedia localMedia : result) {
                String path;
                // On Android Q and above the picker's Q-specific path is used in place of the
                // plain path. Entries whose path is empty are skipped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    path = localMedia.getAndroidQToPath();
                } else {
                    path = localMedia.getPath();
                }
                if (!TextUtils.isEmpty(path)) {
                    // Inserting at size - 1 puts each new path just before the placeholder,
                    // keeping it last.
                    items.add(items.size() - 1, path);
                }
            }
            adapter.notifyDataSetChanged();
        } else if (requestCode == BDMAP_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // The map screen returns the chosen place as a parcelable under "poi".
            PoiInfo poiInfo = data.getParcelableExtra("poi");
            if (poiInfo != null) {
                if (!TextUtils.isEmpty(poiInfo.getName())) {
                    // Coordinates are kept as strings and are updated only together with a place
                    // name, so the label and the coordinates stay matched.
                    latitude = poiInfo.getLocation().latitude + "";
                    longitude = poiInfo.getLocation().longitude + "";
                    tvLoaction.setText(poiInfo.getName());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.queding) {
            // Checks run in order description, name, phone. The first empty field shows its toast
            // and stops the submit before the dialog opens.
            if (TextUtils.isEmpty(miaoshu.getText().toString().trim())) {
                ToastUtils.showToast(activity, "请简要描述您的问题及意见");
                return;
            }
            if (TextUtils.isEmpty(name.getText().toString().trim())) {
                ToastUtils.showToast(activity, "请填写姓名");
                return;
            }
            if (TextUtils.isEmpty(phone.getText().toString().trim())) {
                ToastUtils.showToast(activity, "请填写联系电话");
                return;
            }

            dialog.show();
            // A size above 1 means at least one real file besides the placeholder, so the upload
            // path is taken.
            if (items.size() > 1) {
                credentialApi.credential(token, "BS");
            } else {
                BaoliaoCreateReq request = new BaoliaoCreateReq();
                request.setContent(miaoshu.getText().toString().trim());
                request.setFrom("BS");
                request.setSubmitMobile(phone.getText().toString().trim());
                request.setSubmitName(name.getText().toString().trim());
                // Location and coordinates are attached only when the location label holds text.
                if (!TextUtils.isEmpty(tvLoaction.getText().toString().trim())) {
                    request.setOriginLocation(tvLoaction.getText().toString().trim());
                    BaoliaoCreateReq.LocationCoordinateBean coordinateBean = new BaoliaoCreateReq.LocationCoordinateBean();
                    coordinateBean.setLat(latitude);
                    coordinateBean.setLon(longitude);
                    request.setLocationCoordinate(coordinateBean);
                }
                createApi.create(token, request);
            }
        } else if (id == R.id.tv_loaction) {
            // Passes the last chosen coordinates, which are still null before any place has been
            // picked.
            BDSelectLocationActivity.startActivity(activity,latitude,longitude,BDMAP_CODE);
        }
    }

    BaoliaoCredentialApi credentialApi;
    /**
     * Filled from the credential reply and read later by MyCredentialProvider and upload. They
     * must be set before upload(0) runs.
     */
    private String sessionToken ;
    private String tmpSecretId;
    private String tmpSecretKey;
    private long startTime;
    private long expiredTime;
    private String streamPrefix;
    private String uploadPath;
    private String bucket;
    private String region;
    private String requestId;
    private String resourceId;
    /**
     * Set from the map result and sent as the location coordinates of the report.
     */
    private String latitude;
    private String longitude;
    @Override
    public void credentialSuccess(BaoliaoCredentialInfo credentialInfo) {
        // A reply with no result closes the dialog without a toast. A reply with a result but no
        // credentials object still starts the upload, using whatever credential values the fields
        // already hold.
        if (credentialInfo.getResult() != null) {
            if (credentialInfo.getResult().getCredentials() != null) {
                sessionToken = credentialInfo.getResult().getCredentials().getSessionToken();
                tmpSecretId = credentialInfo.getResult().getCredentials().getTmpSecretId();
                tmpSecretKey = credentialInfo.getResult().getCredentials().getTmpSecretKey();
            }
            startTime = credentialInfo.getResult().getStartTime();
            expiredTime = credentialInfo.getResult().getExpiredTime();
            streamPrefix = credentialInfo.getResult().getStreamPrefix();
            uploadPath = credentialInfo.getResult().getUploadPath();
            bucket = credentialInfo.getResult().getBucket();
            region = credentialInfo.getResult().getRegion();
            requestId = credentialInfo.getResult().getRequestId();
            resourceId = credentialInfo.getResult().getResourceId();

            // Starts the chain with the first file. Each later upload is started from the success
            // callback of the one before it.
            upload(0);
        } else {
            dialog.doDismiss();
        }
    }

    /**
     * Holds only the most recently started upload, the one onDestroy cancels.
     */
    private COSXMLUploadTask cosxmlUploadTask;
    /**
     * Builds a new COS service and transfer manager for the file at index, using the region and
     * bucket from the credential reply, then sends it to uploadPath plus its file name.
     */
    private void upload(final int index) {
        // 创建 CosXmlServiceConfig 对象，根据需要修改默认的配置参数
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setRegion(region)
                .isHttps(true)
                .builder();

        // The provider reads the credential fields when the SDK asks for them, so it picks up the
        // values stored by credentialSuccess.
        BasicLifecycleCredentialProvider credentialProvider = new MyCredentialProvider();

        // 初始化 COS SDK 服务类
        CosXmlService cosXmlService = new CosXmlService(activity, serviceConfig, credentialProvider);

//初始化 TransferConfig
        TransferConfig transferConfig = new TransferConfig.Builder().build();

//初始化 TransferManager
        TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);

//存储桶名称
        String bucket = this.bucket;
        // The object key is uploadPath plus the file's last path segment. A name that an earlier
        // file of this tip already took gets the file's index before it, so neither is overwritten.
        String fileName = getName(items.get(index));
        // For paths "/a/x.jpg" and "/b/x.jpg", index 1 matches index 0 and is stored as "1_x.jpg".
        // Only the first match is needed, so the loop stops there.
        for (int i = 0; i < index; i++) {
            if (fileName.equals(getName(items.get(i)))) {
                fileName = index + "_" + fileName;
                break;
            }
        }
        String cosPath = uploadPath + fileName;
//本地文件的绝对路径
        String srcPath = items.get(index);

// 若存在初始化分块上传的 UploadId，则赋值对应的 uploadId 值用于续传；否则，赋值 null
        String uploadId = null;

//上传文件
         cosxmlUploadTask =
                transferManager.upload(bucket, cosPath, srcPath, uploadId);

//设置上传进度回调
        cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {

            }
        });

//设置返回结果回调
        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                COSXMLUploadTask.COSXMLUploadTaskResult cOSXMLUploadTaskResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;

                String accessUrl = cOSXMLUploadTaskResult.accessUrl;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // 依次上传，最后一个文件（末尾空项之前）完成后提交
                        if (index < items.size() - 2) {
                            upload(index + 1);
                        } else {
                            BaoliaoCreateReq request = new BaoliaoCreateReq();
                            request.setContent(miaoshu.getText().toString().trim());
                            request.setFrom("BS");
                            // The resource id from the credential reply is what ties the uploaded
                            // files to this report.
                            request.setResourceId(resourceId);
                            request.setSubmitMobile(phone.getText().toString().trim());
                            request.setSubmitName(name.getText().toString().trim());
                            if (!TextUtils.isEmpty(tvLoaction.getText().toString().trim())) {
                                request.setOriginLocation(tvLoaction.getText().toString().trim());
                                BaoliaoCreateReq.LocationCoordinateBean coordinateBean = new BaoliaoCreateReq.LocationCoordinateBean();
                                coordinateBean.setLat(latitude);
                                coordinateBean.setLon(longitude);
                                request.setLocationCoordinate(coordinateBean);
                            }
                            createApi.create(token, request);
                        }
                    }
                });
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(activity, "上传文件失败,请重试");
                        dialog.doDismiss();
                    }
                });
            }
        });

//设置任务状态回调, 可以查看任务过程
        cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {

            }
        });
    }

    /**
     * Returns the text after the last slash, the whole string if there is no slash, and an empty
     * string for null.
     */
    private String getName(String filePath) {
        if (filePath == null) {
            return "";
        }
        if (filePath.contains("/")) {
            return filePath.substring(filePath.lastIndexOf("/") + 1);
        }
        return filePath;
    }

    /**
     * Credential provider for the COS SDK that builds session credentials from the temporary id,
     * key, token and validity window held in the enclosing activity.
     */
    public class MyCredentialProvider extends BasicLifecycleCredentialProvider {

        @Override
        protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
            // 返回临时密钥信息对象
            return new SessionQCloudCredentials(tmpSecretId, tmpSecretKey, sessionToken, startTime, expiredTime);
        }
    }

    @Override
    public void credentialFail(String msg) {
        // Shows the message the API returned, after closing the dialog.
        dialog.doDismiss();
        ToastUtils.showToast(activity, msg);
    }

    @Override
    public void createSuccess(BaoliaoCreateInfo createInfo) {
        dialog.doDismiss();
        // Posts the event before finishing so list screens listening on EventBus can reload and
        // show the new report.
        EventBus.getDefault().post(new UpdateBaoliaoListEvent());
        finish();
    }

    @Override
    public void createFail(String msg) {
        dialog.doDismiss();
        ToastUtils.showToast(activity, msg);
    }

    @Override
    protected void onDestroy() {
        // Stops an upload still running when the screen goes away, so its callbacks do not act on
        // a destroyed activity.
        if (cosxmlUploadTask != null) {
            cosxmlUploadTask.cancel();
        }
        super.onDestroy();
    }
}
