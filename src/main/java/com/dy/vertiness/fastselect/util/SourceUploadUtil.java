/*
 * Uploads a list of local files one after another to a resource library service, first re-encoding
 * each video file with FFmpeg and uploading the converted copy. A static upload method finds the
 * service address in the module infos, creates an instance and calls getParamer1. That method asks
 * the platform whether the content library is cloud-hosted, then showDialog starts the chain at
 * index 0. Each file goes through startUpload, which requests a resource id, and uploadFile, which
 * sends a multipart POST. Each outcome of a file ends in hand, which deletes any transcoded copy
 * and then either starts the next index or reports the collected successes and failures to the
 * listener.
 */
package com.dy.vertiness.fastselect.util;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.BizUtils;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.alnelix.bizbase.view.dialogfragment.CustomDialog;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.alnelix.dysourcedata.api.ApiInterface;
import com.alnelix.dysourcedata.sourcedata.model.GetResourceIdReq;
import com.alnelix.dysourcedata.sourcedata.model.GetResourceIdResp;
import com.alnelix.dysourcedata.sourcedata.model.IsCloudResp;
import com.dy.picvid.lib.preview.FileTypeUtil;
import com.dy.vertiness.R;
import com.dy.vertiness.fastselect.info.FastFileInfo;
import com.dy.vertiness.fastselect.info.SourceUploadInfo;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadNotificationConfig;
import net.gotev.uploadservice.UploadService;
import net.gotev.uploadservice.UploadStatusDelegate;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 上传文件到文档库通用方法
 */
public class SourceUploadUtil {
    /**
     * Used as the context for dialogs and the upload request; hand checks it and quietly ends the
     * chain once it is finishing or destroyed.
     */
    private AppCompatActivity activity;
    /**
     * Always ends with "/" when set through upload(), because endpoint paths such as
     * "cre/api/app/uploadFile" are appended to it directly.
     */
    private String resourceLibraryWTUrl;
    /**
     * Every index passed through the chain points into this list, and results are recorded by
     * these original paths even when a transcoded copy was uploaded.
     */
    private List<String> files;
    /**
     * Set only when isShowDialog is true; hand dismisses it after the final report.
     */
    private CustomDialog customDialog;
    /**
     * Stays null when no dialog is shown, so changeSatu checks both labels before writing.
     */
    private TextView tvProgress;
    private TextView tvBottom;
    private SourceUploadListener listener;
    private boolean isShowDialog = false;// 开始上传时,是否展示dialog
    private boolean isCould;// 是否为云
    // 上传服务只弱引用回调: 上传中的实例留在这里, 直到全部结束; 实例持有当前文件的回调 (否则回调被回收, 结束只发广播)
    private static final List<SourceUploadUtil> RUNNING = new ArrayList<>();
    private UploadStatusDelegate delegate;

    /**
     * Registers the instance in RUNNING at once; only hand removes it again.
     */
    public SourceUploadUtil(AppCompatActivity activity, String resourceLibraryWTUrl, List<String> files, SourceUploadListener listener, boolean isShowDialog) {
        this.activity = activity;
        this.resourceLibraryWTUrl = resourceLibraryWTUrl;
        this.files = files;
        this.listener = listener;
        this.isShowDialog = isShowDialog;
        RUNNING.add(this);
    }
    /**
     * Same as the other constructor, but also sets isPublic, which makes startUpload use the
     * public folder id.
     */
    public SourceUploadUtil(AppCompatActivity activity, String resourceLibraryWTUrl, List<String> files, SourceUploadListener listener, boolean isShowDialog,boolean isPublic) {
        this.activity = activity;
        this.resourceLibraryWTUrl = resourceLibraryWTUrl;
        this.files = files;
        this.listener = listener;
        this.isShowDialog = isShowDialog;
        this.isPublic = isPublic;
        RUNNING.add(this);
    }
    /**
     * uplpading receives a 1-based file number, the total count, the percent text and whether the
     * stage is transcoding; uplaodComplete is called at most once, from the last branch of hand.
     */
    public static interface SourceUploadListener {
        void uplpading(int COUNT_NOW, int COUNT_ALL, String PERSENT, boolean isConVert);

        void uplaodComplete(ArrayList<FastFileInfo> completeList, ArrayList<String> faillist, String message);
    }

    /**
     * @param activity       activity
     * @param files          需要上传的文件路径
     * @param isShowDialog   开始上传时,是否展示dialog
     * @param sourceDataUtil 该上传工具类的结果回调
     */
    public static void upload(AppCompatActivity activity, List<String> files, boolean isShowDialog, SourceUploadListener sourceDataUtil) {
        // An empty or null list returns without any callback to the listener.
        if (files == null || files.size() == 0) {
            return;
        }

        //文档库WT端的服务地址
        String resourceLibraryWTUrl = null;
        // Takes the URL of the first module whose type is "ResourceLibrary_WT".
        if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
            for (BizInfos.ModuleInfo item : BizInfos.getModuleInfos()) {
                if ("ResourceLibrary_WT".equals(item.getType())) {
                    resourceLibraryWTUrl = item.getUrl();
                    break;
                }
            }
        }
        // Without a library address nothing is uploaded and the listener is never called.
        if (TextUtils.isEmpty(resourceLibraryWTUrl)) {
            return;
        }

        // For example a base of "a/b" becomes "a/b/", so the upload URL becomes
        // "a/b/cre/api/app/uploadFile".
        if (!resourceLibraryWTUrl.endsWith("/")) {
            resourceLibraryWTUrl = resourceLibraryWTUrl + "/";
        }

        // Both callbacks of getParamer1 dismiss this wait dialog before showDialog runs.
        WaitDialog.show(activity, "初始化参数");
        new SourceUploadUtil(activity, resourceLibraryWTUrl, files, sourceDataUtil, isShowDialog).getParamer1();
    }
    /**
     * @param activity       activity
     * @param files          需要上传的文件路径
     * @param isShowDialog   开始上传时,是否展示dialog
     * @param sourceDataUtil 该上传工具类的结果回调
     */
    public static void upload(AppCompatActivity activity, List<String> files, boolean isShowDialog, SourceUploadListener sourceDataUtil,boolean isPublic) {
        // Same address lookup as the overload above; the only difference is that isPublic is
        // passed on to the instance.
        if (files == null || files.size() == 0) {
            return;
        }

        //文档库WT端的服务地址
        String resourceLibraryWTUrl = null;
        if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
            for (BizInfos.ModuleInfo item : BizInfos.getModuleInfos()) {
                if ("ResourceLibrary_WT".equals(item.getType())) {
                    resourceLibraryWTUrl = item.getUrl();
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(resourceLibraryWTUrl)) {
            return;
        }

        if (!resourceLibraryWTUrl.endsWith("/")) {
            resourceLibraryWTUrl = resourceLibraryWTUrl + "/";
        }

        WaitDialog.show(activity, "初始化参数");
        new SourceUploadUtil(activity, resourceLibraryWTUrl, files, sourceDataUtil, isShowDialog,isPublic).getParamer1();
    }

    /**
     * 获取参数步骤1,判断是云端还是非云端
     */
    private void getParamer1() {
        // The cloud check goes to the platform URL, not the library URL, and asks about service
        // "CotentLibrary" for the current tenant.
        NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), BizInfos.getPlatUrl())
                .isCloudLibrary("CotentLibrary", BizInfos.getTenantId()).enqueue(new Callback<IsCloudResp>() {
            @Override
            public void onResponse(Call<IsCloudResp> call, Response<IsCloudResp> response) {
                // isCould becomes true only for an item whose serviceId is "CotentLibrary" and
                // whose location is "cloud"; a non-200 code, an empty body or no matching item
                // leaves it false.
                if (response.code() == 200 && response.body() != null && response.body().getItems() != null&&response.body().getItems().size()>0) {
                    for (IsCloudResp.ItemsBean item : response.body().getItems()) {
                        if(item==null){
                            continue;
                        }
                        if(item.getServiceId()==null||!item.getServiceId().equals("CotentLibrary")){
                            continue;
                        }
                        if(item.getLocation()==null||!item.getLocation().equals("cloud")){
                            continue;
                        }
                        isCould = true;
                        break;
                    }
                }
                WaitDialog.dismiss();
                showDialog();
            }

            // A failed check does not stop the upload; it goes on as non-cloud, using the path
            // without the "zuul/" prefix.
            @Override
            public void onFailure(Call<IsCloudResp> call, Throwable t) {
                WaitDialog.dismiss();
                showDialog();
            }
        });
    }

    /**
     * 开始上传,此时展示dialog
     */
    private void showDialog() {
        WaitDialog.dismiss();
        if (isShowDialog) {
            // The dialog cannot be dismissed by the user except through the close view, which sets
            // cancelled so that hand stops starting later files.
            View view = View.inflate(activity, R.layout.v_view_upload, null);
            customDialog = CustomDialog.show(activity, view, new CustomDialog.OnBindView() {
                @Override
                public void onBind(final CustomDialog dialog, View v) {
                    v.findViewById(R.id.cha).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Once cancelled is set, the next call to hand goes to the report
                            // branch instead of the next index.
                            cancelled = true;
                            UploadService.stopAllUploads();
                            RxFFmpegInvoke.getInstance().exit();
                            dialog.doDismiss();
                        }
                    });
                }
            }).setAlign(CustomDialog.ALIGN.CENTER).setCancelable(false);
            tvProgress = (TextView) view.findViewById(R.id.progress);
            tvBottom = (TextView) view.findViewById(R.id.bottom);
            // Shows "0%" and a counter for the first file before any work starts.
            changeSatu("0%", 0,false);

        }

        // The first file is sent to transcoding or straight to upload by its type; hand makes the
        // same choice for each later file.
        if (FileTypeUtil.isVideo(files.get(0))) {
            runFFmpegRxJava(0);
        } else {
            startUpload(0, null);
        }
    }

    // ----------------------------------------执行转码------------------------------------------------------
    private void runFFmpegRxJava(int index) {
        final String s = files.get(index);
        File file = new File(s);
        // A missing source file counts as failed and the chain moves on without running FFmpeg.
        if (!file.exists()) {
            fails.add(files.get(index));
            hand(index);
            return;
        }
        String name = file.getName();
        // Keeps the source extension, or uses ".mp4" when the name has no dot; for example
        // "/x/clip.mov" is written to "/x/VID_<current millis>.mov" in the same folder.
        String ext = name.contains(".") ? name.substring(name.lastIndexOf(".")) : ".mp4";
        String newFileName = "VID_" + System.currentTimeMillis();
        String path = new File(file.getParentFile(), newFileName + ext).getPath();
        // Remembered so that hand deletes the converted file once this index ends, whether its
        // upload worked or not; the source file is left in place.
        transcodedPath = path;

        // Re-encodes video with libx264 at CRF 22 and the veryfast preset, mixes audio down to two
        // channels and encodes it with libfdk_aac in VBR mode 3, writing the result to path.
        String[] commands = {"ffmpeg", "-i", files.get(index), "-c:v", "libx264", "-crf", "22", "-preset:v", "veryfast", "-ac", "2", "-c:a", "libfdk_aac", "-vbr", "3", path};
        // The subscriber carries the index and output path, so that onFinish uploads the converted
        // file instead of the source.
        MyRxFFmpegSubscriber subscriber = new MyRxFFmpegSubscriber(index, path);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands)
                .subscribe(subscriber);
    }

    /**
     * PERSENT is the zero-based file index; for index 2 of 5 files the bottom label ends in
     * "(3/5)".
     */
    private void changeSatu(String progress, int PERSENT,boolean isConVert) {
        if (tvProgress != null) {
            tvProgress.setText(progress);
        }
        if (tvBottom != null) {
            tvBottom.setText((isConVert?"正在转码中(":"正在上传中(") + (PERSENT + 1) + "/" + files.size() + ")");
        }
    }

    /**
     * Set only by the six-argument constructor; it picks the folder id in startUpload.
     */
    private boolean isPublic = false;
    // ------------------------------------------开启上传------------------------------------------------------
    private void startUpload(final int index, String path) {
        // A null path means the original file is uploaded; after transcoding, the subscriber
        // passes the converted path.
        if (TextUtils.isEmpty(path)) {
            path = files.get(index);
        }
        // uploadFile reads this field rather than taking the path as a parameter, so it must be
        // set before uploadFile runs.
        uploadPath = path;
        final File file = new File(path);
        if (!file.exists()) {
            fails.add(files.get(index));
            hand(index);
            return;
        }
        // The resource id request goes to the library address, not the platform address used for
        // the cloud check.
        ApiInterface apiInterface = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), resourceLibraryWTUrl);
        GetResourceIdReq req = new GetResourceIdReq();
        req.setUserId(BizInfos.getUserId());
        req.setSource("蜂鸟");
        req.setTenantId(BizInfos.getTenantId());
        req.setFileSize(file.length() + "");
        // The public folder id is used when isPublic is set; otherwise the folder id is the user
        // id followed by "_FOLDER_ID_PERSON".
        if (isPublic)
            req.setFolderId("_PUBLIC_DOMAIN_");
        else
            req.setFolderId(BizInfos.getUserId() + "_FOLDER_ID_PERSON");
        req.setName(file.getName());
        apiInterface.getResourceId(req).enqueue(new Callback<GetResourceIdResp>() {
            @Override
            public void onResponse(Call<GetResourceIdResp> call, Response<GetResourceIdResp> response) {
                // A successful response leads to the upload. The cloud flag from getParamer1 only
                // decides whether the endpoint path is prefixed with "zuul/".
                if (response.code() == 200 && response.body() != null && response.body().isSuccess()) {
                    if (isCould) {
                        uploadFile(resourceLibraryWTUrl + "zuul/cre/api/app/uploadFile", index, response.body().getResourceId());
                    } else {
                        uploadFile(resourceLibraryWTUrl + "cre/api/app/uploadFile", index, response.body().getResourceId());
                    }
                } else {
                    // The server description is kept for the final message, which shows it only
                    // when no file succeeded; a later failure overwrites an earlier one.
                    if (response.body() != null && !TextUtils.isEmpty(response.body().getDescription())) {
                        mDescription = response.body().getDescription();
                    }
                    fails.add(files.get(index));
                    hand(index);
                }
            }

            @Override
            public void onFailure(Call<GetResourceIdResp> call, Throwable t) {
                fails.add(files.get(index));
                hand(index);
            }
        });
    }

    /**
     * Successful uploads collect here, and fails holds the original paths. The final message
     * counts failures as files.size() minus successes, so files never started after a cancel are
     * counted there although they are not in fails.
     */
    private ArrayList<FastFileInfo> list = new ArrayList<>();
    private ArrayList<String> fails = new ArrayList<>();
    private String mDescription;
    private String uploadPath;
    private String transcodedPath;
    private boolean cancelled;

    private void uploadFile(String url, final int index, final String resourceId) {

        try {
            // The size is read from the file actually uploaded, so for a video it is the size of
            // the transcoded copy.
            final File file = new File(uploadPath);
            final long size = file.length();
            long timestam = System.currentTimeMillis();
            // Each file gets a fresh random upload id for the upload service.
            String uploadId = UUID.randomUUID().toString();
            // The headers carry the resource id from getResourceId, plus a timestamp and an MD5
            // signature built from that same timestamp value.
            new MultipartUploadRequest(activity, uploadId, url) //POST请求
                    .setMethod("POST")
                    .setUtf8Charset()
                    .addHeader("resourceId", resourceId)
                    .addHeader("appkey", "1")
                    .addHeader("timestamp", timestam + "")
                    .addHeader("signature", BizUtils.md5("1111111" + timestam + ""))
                    .addFileToUpload(uploadPath, "file", file.getName())
                    .setNotificationConfig(new UploadNotificationConfig())
                    .setDelegate(delegate = new UploadStatusDelegate() {
                        @Override
                        public void onProgress(Context context, UploadInfo uploadInfo) {
                            // The listener gets a 1-based file number, while changeSatu receives
                            // the zero-based index and adds one itself.
                            int progress = uploadInfo.getProgressPercent();
                            changeSatu(progress + "%", index,false);
                            if (listener != null)
                                listener.uplpading(index + 1, files.size(), progress + "%",false);
                        }

                        @Override
                        public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
                            // A failed transfer records the original path and moves on to the next
                            // file.
                            fails.add(files.get(index));
                            hand(index);
                        }

                        @Override
                        public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
                            String string = serverResponse.getBodyAsString();
                            SourceUploadInfo sourceUploadInfo = null;
                            try {
                                // The body is parsed only for 2xx codes; for example a 500
                                // response leaves sourceUploadInfo null, so the file counts as
                                // failed, and malformed JSON ends the same way.
                                if (serverResponse.getHttpCode() / 100 == 2)
                                    sourceUploadInfo = new Gson().fromJson(string, SourceUploadInfo.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                            if (sourceUploadInfo != null) {
                                // The record points at the original local path; the streaming path
                                // becomes its URL and the resource id becomes its virtual file
                                // GUID.
                                FastFileInfo b = new FastFileInfo();
                                b.setLocalpath(files.get(index));
                                b.setUrl(sourceUploadInfo.getStreamingPath());
                                b.setVirtualfileGuid(resourceId);
                                b.setFilebaseGuid("");
                                b.setName(new File(files.get(index)).getName());
                                b.setFileSize(size);
                                // Type codes are 1 for photo, 3 for audio, 4 for video and 5 for
                                // office files; other types leave the type unset.
                                if (FileTypeUtil.isPhoto(files.get(index))) {
                                    b.setFileType(1);
                                } else if (FileTypeUtil.isAudio(files.get(index))) {
                                    b.setFileType(3);
                                } else if (FileTypeUtil.isVideo(files.get(index))) {
                                    b.setFileType(4);
                                } else if (FileTypeUtil.isOffice(files.get(index))) {
                                    b.setFileType(5);
                                }
                                list.add(b);
                            } else {
                                fails.add(files.get(index));
                            }
                            hand(index);
                        }

                        // A cancelled upload counts as a failure and goes through hand like any
                        // other end of a file.
                        @Override
                        public void onCancelled(Context context, UploadInfo uploadInfo) {
                            fails.add(files.get(index));
                            hand(index);
                        }
                    })
                    .startUpload();
        } catch (Exception e) {
            e.printStackTrace();
            fails.add(files.get(index));
            hand(index);
        }
    }

    // ------------------------------------------处理上传结果------------------------------------------------------
    private void hand(int index) {
        // The converted file is deleted first, even when the activity is gone and the chain stops
        // here.
        if (transcodedPath != null) {
            new File(transcodedPath).delete();
            transcodedPath = null;
        }
        // When the activity is closing, the chain stops without calling the listener or dismissing
        // the dialog.
        if (activity.isFinishing() || activity.isDestroyed()) {
            RUNNING.remove(this);
            return;
        }
        // With 3 files, index 1 starts index 2, while index 2, or any index after a cancel, goes
        // to the report branch.
        if (!cancelled && index < files.size() - 1) {
            if (FileTypeUtil.isVideo(files.get(index + 1))) {
                runFFmpegRxJava(index + 1);
            } else {
                startUpload(index + 1, null);
            }
        } else {
            String sumType = "";
            // If nothing succeeded, the message is the last server description or a generic
            // network failure text.
            if (list.size() == 0) {
                if (!TextUtils.isEmpty(mDescription))
                    sumType = mDescription;
                else
                    sumType = "上传文件失败,请检查网络或重新尝试!";
            } else if (list.size() == files.size()) {
                sumType = "上传成功!";
            } else {
                // For example 5 files with 3 successes give "上传成功:3,失败:2".
                sumType = "上传成功:" + list.size() + ",失败:" + (files.size() - list.size());
            }
            // The instance is removed from RUNNING before the listener runs, so it is no longer
            // held once the report is delivered.
            RUNNING.remove(this);
            if (listener != null) {
                listener.uplaodComplete(list, fails, sumType);
            }
            if (customDialog != null)
                customDialog.doDismiss();
        }
    }

    /**
     * Ties one FFmpeg run to its file index and output path, so that each FFmpeg event continues
     * the chain at the right place.
     */
    public class MyRxFFmpegSubscriber extends RxFFmpegSubscriber {
        private int index;
        private String path;

        public MyRxFFmpegSubscriber(int index, String path) {
            this.index = index;
            this.path = path;
        }

        @Override
        public void onFinish() {
            // A finished conversion goes into the normal upload flow using the converted path.
            startUpload(index, path);
        }

        @Override
        public void onProgress(int progress, long progressTime) {
            // Passes isConVert as true, so the bottom label reads as transcoding rather than
            // uploading.
            changeSatu(progress + "%", index,true);
            if (listener != null)
                listener.uplpading(index + 1, files.size(), progress + "%",true);
        }

        @Override
        public void onCancel() {
            // A cancelled or failed conversion records the original path; hand then deletes the
            // partial output through transcodedPath.
            fails.add(files.get(index));
            hand(index);
        }

        @Override
        public void onError(String message) {
            fails.add(files.get(index));
            hand(index);
        }
    }
}
