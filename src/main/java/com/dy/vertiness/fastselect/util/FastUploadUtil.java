/*
 * Uploads a list of local files one at a time to a file storage service, registers each one in a
 * file library, and reports progress and a final summary to a listener. The static entry point
 * works out the gateway address. The instance then fetches the storage and upload addresses unless
 * FastSelectDataUtil already holds them, optionally shows a cancellable progress dialog, and
 * starts on file 0. A video is first transcoded by ffmpeg into a temporary sibling file; every
 * file then gets a multipart upload followed by an insert call, and each of its outcomes ends in
 * hand, which advances to the next index or finishes the batch. Per-file state (fileSavePath,
 * fileSize, transcodedPath) lives in fields, which works only because files are processed strictly
 * in sequence.
 */
package com.dy.vertiness.fastselect.util;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.CustomDialog;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.dy.picvid.lib.preview.FileTypeUtil;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.fastselect.http.FastSelectHttpInterf;
import com.dy.vertiness.fastselect.info.FastFileInfo;
import com.dy.vertiness.fastselect.info.FastParamerInfo;
import com.dy.vertiness.fastselect.info.FastStorageInfo;
import com.dy.vertiness.fastselect.info.FastUploadInfo;
import com.dy.vertiness.fastselect.info.UploadInsertInfo;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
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

public class FastUploadUtil {

  //上传
  public static void upload(final AppCompatActivity activity, String url, List<String> files,
    boolean isShowDialog, FastUploadListener listener) {
    // The first module of type "CloudFileBase" decides the address: its URL replaces the caller's
    // when non-empty, and the loop stops at that module either way.
    if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
      for (BizInfos.ModuleInfo moduleInfo : BizInfos.getModuleInfos()) {
        if ("CloudFileBase".equals(moduleInfo.getType())) {
          if (!TextUtils.isEmpty(moduleInfo.getUrl())) {
            url = moduleInfo.getUrl();
          }
          break;
        }
      }
    }
    // Nothing is shown and the listener is never called when there is no address or no file.
    if (TextUtils.isEmpty(url)) {
      return;
    }
    if (files == null || files.size() == 0) {
      return;
    }
    if (!url.endsWith("/")) {
      url = url + "/";
    }
    if (url.endsWith("dyportalserver/")) {
      url = url.replace("dyportalserver/", "");
    }
    if (!url.endsWith("gateway/")) {
      url = url + "gateway/";
    }
    // These shared addresses are read later by every request: url plus "dyportalserver/" for
    // configuration, and the base URL for registering uploaded files.
    FastSelectDataUtil.setUrl(url);
    FastSelectDataUtil.setBaseUrl(url + "dycfbserver/");
    WaitDialog.show(activity,"初始化参数");
    // The wait dialog opened here is closed by showDialog or by the failure paths of the two
    // parameter lookups.
    new FastUploadUtil(activity, files, listener,isShowDialog).getParamer1();
  }

  private AppCompatActivity activity;
  private List<String> files;
  private TextView tvProgress;
  private TextView tvBottom;
  private FastUploadListener listener;
  private CustomDialog customDialog;
  private boolean isShowDialog;
  private String fileSavePath = "";
  private long fileSize;
  /**
   * Successfully registered files, in upload order; passed to the listener at the end.
   */
  private ArrayList<FastFileInfo> list = new ArrayList<>();
  /**
   * Original local paths (never the transcoded copies) of files whose step failed.
   */
  private ArrayList<String> fails = new ArrayList<>();
  // The upload service holds its delegates only weakly: an upload under way is held here until it ends,
  // and holds its file's delegate (else the delegate is collected and its file's end is only broadcast).
  private static final List<FastUploadUtil> RUNNING = new ArrayList<>();
  private UploadStatusDelegate delegate;
  /**
   * Set by the dialog's close control; hand checks it before moving on to another file.
   */
  private boolean stopped;
  /**
   * Temporary transcoded file for the current video; hand deletes it after that file's upload
   * ends.
   */
  private String transcodedPath;

  public FastUploadUtil(AppCompatActivity activity, List<String> files,
    FastUploadListener listener, boolean isShowDialog) {
    this.activity = activity;
    this.files = files;
    this.listener = listener;
    this.isShowDialog = isShowDialog;
    // From here on, each path that ends the batch must remove this instance from RUNNING.
    RUNNING.add(this);
  }

  /**
   * Step one of setup: loads the storage addresses only when either cached value is empty, then
   * always continues to getParamer2 on success.
   */
  private void getParamer1() {
    if (TextUtils.isEmpty(FastSelectDataUtil.getStorageStream()) || TextUtils
      .isEmpty(FastSelectDataUtil.getStorageLocal())) {
      NetClient.getInstance().initLocationManager(FastSelectHttpInterf.class,
        new VertinessHeader2(),
        FastSelectDataUtil.getUrl() + "dyportalserver/")
        .getStorage("STORAGE_ADDRESS")
        .enqueue(new Callback<FastStorageInfo>() {
          @Override
          public void onResponse(Call<FastStorageInfo> call,
            Response<FastStorageInfo> response) {
            if (response.code() == 200
              && response.body() != null
              && response.body().isStatus()) {
              // An empty data list still counts as success, leaving the cached values as they
              // were.
              if (response.body().getData() != null
                && response.body().getData().size() != 0) {
                FastSelectDataUtil
                  .setStorageStream(
                    response.body().getData().get(0).getStorageStream());
                FastSelectDataUtil
                  .setStorageLocal(
                    response.body().getData().get(0).getStorageLocal());
              }
              getParamer2();
            } else {
              // Shows the server's message when there is one, otherwise a default text; the batch
              // ends here without calling the listener.
              WaitDialog.fail(activity,response.body() != null&&!TextUtils.isEmpty(response.body().getMsg())
                ?response.body().getMsg():"查询存储配置操作失败！");
              RUNNING.remove(FastUploadUtil.this);
            }
          }

          @Override
          public void onFailure(Call<FastStorageInfo> call, Throwable t) {
            WaitDialog.dismiss();
            RUNNING.remove(FastUploadUtil.this);
            // Timeouts and refused connections get the same network message; other errors show the
            // throwable's own message.
            if (t instanceof SocketTimeoutException) {
             ToastUtils.showToastInCenter(activity, "网络中断,请检查您的网络状态");
            } else if (t instanceof ConnectException) {
              ToastUtils.showToastInCenter(activity, "网络中断,请检查您的网络状态");
            } else {
              ToastUtils.showToastInCenter(activity,t.getMessage());
            }
          }
        });
    } else {
      getParamer2();
    }
  }

  /**
   * Step two of setup: fetches the upload endpoint under a tenant-specific key unless it is
   * already cached, then opens the upload phase.
   */
  private void getParamer2() {
    if (!TextUtils.isEmpty(FastSelectDataUtil.getUploadAdress())) {
      showDialog();
      return;
    }
    NetClient.getInstance().initLocationManager(FastSelectHttpInterf.class,
      new VertinessHeader1(),
      FastSelectDataUtil.getUrl() + "dyportalserver/")
      .getParameter("PID_Fast_filelib_" + BizInfos.getTenantId(),
        "PUB_UPLOAD_ADDRESS")
      .enqueue(new Callback<FastParamerInfo>() {
        @Override
        public void onResponse(Call<FastParamerInfo> call,
          Response<FastParamerInfo> response) {
          if (response.code() == 200
            && response.body() != null
            && response.body().isStatus()) {
            if (response.body().getData() != null
              && response.body().getData().size() != 0) {
              FastSelectDataUtil
                .setUploadAdress(
                  response.body().getData().get(0).getParameterValue());
            }
            showDialog();
          } else {
            WaitDialog.fail(activity,response.body() != null&&!TextUtils.isEmpty(response.body().getMsg())
              ?response.body().getMsg():"查询参数配置操作失败！");
            RUNNING.remove(FastUploadUtil.this);
          }
        }

        @Override
        public void onFailure(Call<FastParamerInfo> call, Throwable t) {
         WaitDialog.dismiss();
          RUNNING.remove(FastUploadUtil.this);
          if (t instanceof SocketTimeoutException) {
            ToastUtils.showToastInCenter(activity, "网络中断,请检查您的网络状态");
          } else if (t instanceof ConnectException) {
            ToastUtils.showToastInCenter(activity, "网络中断,请检查您的网络状态");
          } else {
            ToastUtils.showToastInCenter(activity,t.getMessage());
          }
        }
      });
  }

  /**
   * Closes the wait dialog and starts the first file; the progress dialog is only built when the
   * caller asked for it.
   */
  private void showDialog() {
    WaitDialog.dismiss();
    if (isShowDialog){
      View view = View.inflate(activity, R.layout.v_view_upload, null);
      customDialog = CustomDialog
        .show(activity, view, new CustomDialog.OnBindView() {
          @Override
          public void onBind(final CustomDialog dialog, View rootView) {
            rootView.findViewById(R.id.cha).setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                // The flag makes hand finish the batch instead of taking the next file once the
                // interrupted step reports back; the dialog cannot be dismissed any other way
                // because it is not cancelable.
                stopped = true;
                UploadService.stopAllUploads();
                RxFFmpegInvoke.getInstance().exit();
                dialog.doDismiss();
              }
            });
          }
        }).setAlign(CustomDialog.ALIGN.CENTER).setCancelable(false);
      // These views stay null without the dialog, which is why changeSatu checks them.
      tvProgress = (TextView) view.findViewById(R.id.progress);
      tvBottom = (TextView) view.findViewById(R.id.bottom);
      changeSatu("0%", 0, false);
    }
    // Index 0 exists because upload() returned early on an empty list.
    if (FileTypeUtil.isVideo(files.get(0))){//是视频走转码
      runFFmpegRxJava(0);
    }else {
      startUpload(0,null);
    }
  }

  /**
   * 开始执行异步转码操作
   */
  private void runFFmpegRxJava(int index) {
    String filePath = files.get(index);
    File file = new File(filePath);
    // A missing source is recorded as a failure and the batch moves straight on.
    if (!file.exists()){
      fails.add(files.get(index));
      hand(index);
      return;
    }
    String copyPath = filePath;
    String fileNameFirst = file.getName();
    // Builds a sibling output path with a timestamped name but the same extension, e.g.
    // "/d/clip.mp4" becomes "/d/VID_12345.mp4"; ffmpeg picks the output container from that
    // extension.
    if (fileNameFirst.contains(".")){
      fileNameFirst = fileNameFirst.substring(0,fileNameFirst.lastIndexOf("."));
      int nameStart = filePath.lastIndexOf(file.getName());
      copyPath = filePath.substring(0, nameStart) + "VID_" + System.currentTimeMillis()
        + filePath.substring(nameStart + fileNameFirst.length());
      // Only a path built here is deleted later by hand.
      transcodedPath = copyPath;
    }
    // Each array element becomes one ffmpeg argument.
    String[] commands = new String[]{"ffmpeg", "-i", files.get(index),
      "-c:v", "libx264", "-crf", "22", "-preset:v", "veryfast", "-ac", "2", "-c:a", "libfdk_aac",
      "-vbr", "3", copyPath};
    // The subscriber carries the index and output path so that, when ffmpeg finishes, the
    // transcoded copy is uploaded in place of the source.
    MyRxFFmpegSubscriber rxFFmpegSubscriber = new MyRxFFmpegSubscriber(index,copyPath);
    RxFFmpegInvoke.getInstance()
      .runCommandRxJava(commands)
      .subscribe(rxFFmpegSubscriber);
  }

  /**
   * Updates the dialog's percentage and its stage label with a one-based position, e.g. index 0 of
   * 3 files gives "(1/3)".
   */
  private void changeSatu(String satu, int index, boolean isConvert) {
    if (tvProgress != null) {
      tvProgress.setText(satu);
    }
    if (tvBottom != null) {
      tvBottom.setText((isConvert?"正在转码中(":"正在上传中(") + (index + 1) + "/" + (files.size()) + ")");
    }
  }

  /**
   * A null copyPath means the original file is uploaded; for a video it is the transcoded copy.
   */
  private void startUpload(final int index,String copyPath) {
    try {
      if (TextUtils.isEmpty(copyPath)){
        copyPath = files.get(index);
      }
      final File file = new File(copyPath);
      if (!file.exists()){
        fails.add(files.get(index));
        hand(index);
        return;
      }
      // Kept in a field because uploadInsert reports this size, so for videos it is the size of
      // the transcoded file.
      fileSize = file.length();
      String uuid = UUID.randomUUID().toString();
      Calendar instance = Calendar.getInstance();
      // Builds a per-day folder under the storage root; month and day are not zero-padded, so
      // January 9 gives "-1-9".
      String format = instance.get(Calendar.YEAR) + "-" + (instance.get(Calendar.MONTH)+1) + "-" + instance.get(Calendar.DAY_OF_MONTH);
      if (FastSelectDataUtil.getStorageLocal().endsWith("/")){
        fileSavePath = FastSelectDataUtil.getStorageLocal() + format+"/";
      }else {
        fileSavePath = FastSelectDataUtil.getStorageLocal() + "/" +format+"/";
      }
      String fileSessionId = UUID.randomUUID().toString();
      // The server receives the target folder, a fresh session id and a rename flag as a
      // hand-built JSON string.
      String redirectParam = ""
        + "{"
        + "\"fileSavePath\":\"" + fileSavePath + "\","
        + "\"fileSessionId\":\"" + fileSessionId + "\","
        + "\"isRename\":" + true
        + "}";
      String uploadAdress = FastSelectDataUtil.getUploadAdress();
      if (!uploadAdress.endsWith("/")){
        uploadAdress = uploadAdress + "/";
      }
      // A new random upload id for each file keeps separate requests apart in the upload service.
      new MultipartUploadRequest(activity, uuid, uploadAdress)
        .setMethod("POST")
        .setUtf8Charset()
        .addParameter("redirectParam", redirectParam)
        .setNotificationConfig(new UploadNotificationConfig())
        .addFileToUpload(copyPath, "file", file.getName())
        .setDelegate(delegate = new UploadStatusDelegate() {
          @Override
          public void onProgress(Context context, UploadInfo uploadInfo) {
            int progressPercent = uploadInfo.getProgressPercent();
            changeSatu(progressPercent + "%",index,false);
            if (listener!=null){
              // Progress is reported with a one-based index and false for the upload stage.
              listener.uplpading(index+1,files.size(),progressPercent+"%",false);
            }
          }

          @Override
          public void onError(Context context, UploadInfo uploadInfo,
            ServerResponse serverResponse, Exception exception) {
            fails.add(files.get(index));
            hand(index);
          }

          @Override
          public void onCompleted(Context context, UploadInfo uploadInfo,
            ServerResponse serverResponse) {
            String response = serverResponse.getBodyAsString();
            // An empty body or malformed JSON leaves this null, and the file then counts as
            // failed.
            FastUploadInfo fastUploadInfo = null;
            try {
              fastUploadInfo = new Gson().fromJson(response, FastUploadInfo.class);
            } catch (JsonSyntaxException e) {
              e.printStackTrace();
            }
            if (fastUploadInfo == null) {
              fails.add(files.get(index));
              hand(index);
              return;
            }
            uploadInsert(fastUploadInfo,index);
          }

          @Override
          public void onCancelled(Context context, UploadInfo uploadInfo) {
            fails.add(files.get(index));
            hand(index);
          }
        }).startUpload();
    } catch (Exception e) {
     e.printStackTrace();
      fails.add(files.get(index));
      hand(index);
    }
  }

  /**
   * Registers the uploaded file in the library using the server-side names from the upload
   * response and the folder and size saved by startUpload.
   */
  private void uploadInsert(FastUploadInfo fastUploadInfo,int index) {
    FastSelectHttpInterf manager = NetClient.getInstance()
      .initLocationManager(FastSelectHttpInterf.class, new VertinessHeader2(),
        FastSelectDataUtil.getBaseUrl());
    HashMap<String, Object> map = new HashMap<>();
    map.put("filebaseGuid", "");
    map.put("parentDirId", "");
    map.put("createMemberId", BizInfos.getUserId());
    map.put("createMemberName", BizInfos.getUserName());
    map.put("virtualfileName", fastUploadInfo.getOriginFileName());
    map.put("fileName", fastUploadInfo.getMigrateFileName());
    map.put("fileSize", fileSize);
    map.put("filePath", fileSavePath);
    map.put("fileMd5", "");
    manager.uploadAndInsertFile(map)
      .enqueue(new Callback<UploadInsertInfo>() {
        @Override
        public void onResponse(Call<UploadInsertInfo> call,
          Response<UploadInsertInfo> response) {
          if (response.code() == 200
            && response.body() != null
            && response.body().isStatus()
            && response.body().getData() != null) {
            FastFileInfo info = new FastFileInfo();
            String url = "";
            if (FastSelectDataUtil.getStorageStream().endsWith("/") || response.body().getData().getRealfilePath().startsWith("/")){
              url = FastSelectDataUtil.getStorageStream()
                + response.body().getData().getRealfilePath();
            }else {
              url = FastSelectDataUtil.getStorageStream()
                + "/"+response.body().getData().getRealfilePath();
            }

            if (!url.endsWith("/")){
              url = url + "/";
            }
            url = url + response.body().getData().getRealfileName();
            // The stored local path is the caller's original file, never the transcoded copy.
            info.setLocalpath(files
              .get(index));
            info.setUrl(url);
            info.setVirtualfileGuid(response.body().getData()
              .getVirtualfileGuid());
            info.setFilebaseGuid(response.body().getData().getFilebaseGuid());
            info.setName(response.body().getData().getVirtualfileName());
            info.setFileType(response.body().getData().getVirtualfileType());
            info.setFileSize(response.body().getData().getVirtualfileSize());
            list.add(info);
          }else {
            fails.add(files.get(index));
          }
          hand(index);
        }

        @Override
        public void onFailure(Call<UploadInsertInfo> call, Throwable t) {
          fails.add(files.get(index));
          hand(index);
        }
      });
  }

  /**
   * Ends one file's processing, whatever its outcome, and decides between the next file and the
   * final report.
   */
  private void hand(int index){
    if (transcodedPath != null) {
      new File(transcodedPath).delete();
      transcodedPath = null;
    }
    // When the activity is going away the batch stops silently, without the listener or the dialog
    // being touched.
    if (activity.isFinishing() || activity.isDestroyed()){
      RUNNING.remove(this);
      return;
    }
    // Each file is checked for video on its own, so a batch can mix transcoded and direct uploads.
    if (index < files.size() - 1 && !stopped) {
      if (FileTypeUtil.isVideo(files.get(index+1))){
        runFFmpegRxJava(index + 1);
      }else {
        startUpload(index+1,null);
      }
    } else {
      // The failure count is files.size() minus successes, e.g. 5 files with 3 registered gives
      // success 3 and failure 2; after a stop it includes files never attempted, which are absent
      // from fails.
      String msg = list.size() == 0 ?"上传文件失败,请检查网络或重新尝试!":list.size() == files.size()?"上传成功!"
        :"上传成功:"+list.size()+",失败:"+(files.size() - list.size());
      RUNNING.remove(this);
      if (listener != null) {
        listener.uplaodComplete(list,fails, msg);
      }
      if (customDialog != null) {
        customDialog.doDismiss();
      }
    }
  }

  /**
   * Callbacks for the caller: the final result, and progress per step with a one-based index and a
   * flag that is true during transcoding.
   */
  public interface FastUploadListener {
    void uplaodComplete(ArrayList<FastFileInfo> successList,ArrayList<String> failedList, String message);

    void uplpading(int index,int count,String current, boolean isConvert);
  }

  /**
   * Connects one ffmpeg run to the batch: finishing moves on to the upload of the transcoded copy,
   * while cancel or error records the source file as failed and moves on.
   */
  public class MyRxFFmpegSubscriber extends RxFFmpegSubscriber{
    private int index;
    private String fileCopyPath;
    public MyRxFFmpegSubscriber(int index,String fileCopyPath){
      this.index = index;
      this.fileCopyPath = fileCopyPath;
    }
    @Override public void onFinish() {
      startUpload(index,fileCopyPath);
    }
    @Override public void onProgress(int progress, long progressTime) {
      changeSatu(progress + "%", index,true);
      if (listener!=null){
        listener.uplpading(index+1,files.size(),progress+"%",true);
      }
    }
    @Override public void onCancel() {
      fails.add(files.get(index));
      hand(index);
    }
    @Override public void onError(String message) {
      fails.add(files.get(index));
      hand(index);
    }
  }
}
