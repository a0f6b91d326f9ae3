/*
 * Uploads a list of local files to the resource library whose base URL comes from the module info
 * entry of type ResourceLibrary_WT. A static upload call resolves that URL, builds an instance and
 * starts it; startUpload reuses a cached upload token or fetches a new one, then runs appointment
 * for every file. Each file then passes through three server steps in order: an appointment that
 * yields a storage path, an add-file call that yields a real id, and a chunked multipart upload on
 * its own thread, after which a resource id request gives the final stream path. A file's index in
 * files links these steps: it is the key into nameTypes and picks the path reported in every
 * listener callback.
 */
package com.dy.vertiness.fastselect.util;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.BizUtils;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.dysourcedata.sourcedata.api.GetResourceIdApi;
import com.alnelix.dysourcedata.sourcedata.listener.GetResourceIdListener;
import com.alnelix.dysourcedata.sourcedata.model.GetResourceIdReq;
import com.alnelix.dysourcedata.sourcedata.model.GetResourceIdResp;
import com.alnelix.dysourcedata.upload.api.AddFileApi;
import com.alnelix.dysourcedata.upload.api.AppointmentApi;
import com.alnelix.dysourcedata.upload.api.GetUploadTokenApi;
import com.alnelix.dysourcedata.upload.listener.AddFileListener;
import com.alnelix.dysourcedata.upload.listener.AppointmentListener;
import com.alnelix.dysourcedata.upload.listener.GetUploadTokenListener;
import com.alnelix.dysourcedata.upload.model.AddFileResp;
import com.alnelix.dysourcedata.upload.model.AppoinmentReq;
import com.alnelix.dysourcedata.upload.model.AppoinmentResp;
import com.alnelix.dysourcedata.upload.model.GetUploadTokenResp;
import com.alnelix.dysourcedata.upload.utils.UploadTokenUtil;
import com.alnelix.dysourcedata.utils.FileUtils;
import com.dy.vertiness.fastselect.info.FastFileInfo;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * @Description: 多文件上传
 **/
public class BigSourceUploadUtil {
    /**
     * Local paths to upload; a file's position in this list is the index carried through every
     * step and used to report that file back to the listener.
     */
    private List<String> files; // 文件路径
    private SourceUploadListener listener;
    private AppCompatActivity activity;
    private String resourceLibraryWTUrl;
    /**
     * Picks the public domain and folder ids instead of the user's ids, both in the appointment
     * and in the final resource id request.
     */
    private boolean isPublic=false;  // true 公共库   false 默认个人库
    /**
     * When non-empty it replaces the local file name as the resource name in the final request;
     * only the filename constructor sets it.
     */
    private String filename;  // 上传至资源库的文件名
    /**
     * Signs the upload token request together with appsecret and a timestamp as md5(appkey +
     * appsecret + timestamp).
     */
    private String appkey = "YOUR_APP_KEY";
    private String appsecret = "YOUR_APP_SECRET";
    private ArrayList<FastFileInfo> list=new ArrayList<>();
    private ArrayList<String> fails=new ArrayList<>();
    /**
     * Name rule returned by each file's appointment, keyed by file index; a ConcurrentHashMap, so
     * the appointment callbacks and the upload threads can put and get entries without extra
     * locking.
     */
    private Map<Integer, String> nameTypes = new ConcurrentHashMap<>();

    /**
     * Uses the private library and each local file name; the URL is expected to end with a slash,
     * since suffixes such as plupload/ are appended to it directly.
     */
    public BigSourceUploadUtil(AppCompatActivity activity, String resourceLibraryWTUrl, List<String> files, SourceUploadListener listener) {
        this.activity = activity;
        this.resourceLibraryWTUrl = resourceLibraryWTUrl;
        this.files = files;
        this.listener = listener;
    }

    /**
     * Same as the first constructor, but the caller chooses the public or private library.
     */
    public BigSourceUploadUtil(AppCompatActivity activity, String resourceLibraryWTUrl, List<String> files, SourceUploadListener listener, boolean isPublic) {
        this.activity = activity;
        this.resourceLibraryWTUrl = resourceLibraryWTUrl;
        this.files = files;
        this.listener = listener;
        this.isPublic=isPublic;
    }

    /**
     * @param filename 上传文件至资源库的文件名
     */
    public BigSourceUploadUtil(AppCompatActivity activity, String resourceLibraryWTUrl, List<String> files,String filename, SourceUploadListener listener) {
        this.activity = activity;
        this.resourceLibraryWTUrl = resourceLibraryWTUrl;
        this.files = files;
        this.listener = listener;
        this.filename = filename;
    }

    /**
     * Returns without any callback when the list is null or empty, or when no ResourceLibrary_WT
     * URL is configured, so in those cases the listener hears nothing.
     */
    public static void upload(AppCompatActivity activity, List<String> list, SourceUploadListener listener) {
        if (list == null || list.size() == 0) {
            return;
        }
        String resourceLibraryWTUrl = null;
        if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
            for (BizInfos.ModuleInfo info : BizInfos.getModuleInfos()) {
                if ("ResourceLibrary_WT".equals(info.getType())) {
                    resourceLibraryWTUrl = info.getUrl();
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(resourceLibraryWTUrl)) {
            return;
        }
        // Adds the trailing slash so "base" becomes "base/" and later suffixes such as plupload/
        // join correctly.
        if (!resourceLibraryWTUrl.endsWith("/")) {
            resourceLibraryWTUrl = resourceLibraryWTUrl + "/";
        }
        new BigSourceUploadUtil(activity, resourceLibraryWTUrl, list, listener).startUpload();
    }

    /**
     * Same URL lookup as the first overload, but passes isPublic through to choose the library.
     */
    public static void upload(AppCompatActivity activity, List<String> list, SourceUploadListener listener,boolean isPublic) {
        if (list == null || list.size() == 0) {
            return;
        }
        String resourceLibraryWTUrl = null;
        if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
            for (BizInfos.ModuleInfo info : BizInfos.getModuleInfos()) {
                if ("ResourceLibrary_WT".equals(info.getType())) {
                    resourceLibraryWTUrl = info.getUrl();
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
        new BigSourceUploadUtil(activity, resourceLibraryWTUrl, list, listener,isPublic).startUpload();
    }
    /**
     * Same URL lookup, but passes a resource name that overrides each local file name in the final
     * request.
     */
    public static void upload(AppCompatActivity activity, List<String> list,String filename, SourceUploadListener listener) {
        if (list == null || list.size() == 0) {
            return;
        }
        String resourceLibraryWTUrl = null;
        if (BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0) {
            for (BizInfos.ModuleInfo info : BizInfos.getModuleInfos()) {
                if ("ResourceLibrary_WT".equals(info.getType())) {
                    resourceLibraryWTUrl = info.getUrl();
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
        new BigSourceUploadUtil(activity, resourceLibraryWTUrl, list,filename, listener).startUpload();
    }

    /**
     * Appointments start for all files one after another without waiting for the previous file, so
     * their callbacks can arrive in any order.
     */
    private void startUpload() {
        long current = System.currentTimeMillis();
        String timestamp = "" + current;
        // 上传令牌有效期 10 小时
        if (!UploadTokenUtil.getInstance().getUploadToken().isEmpty() && current - UploadTokenUtil.getInstance().getUploadTokenTime() < 10 * 60 * 60 * 1000) {
            for (int i = 0; i < files.size(); i++) {
                String filePath = files.get(i);
                appointment(i, filePath);
            }
        } else {
            // The token request is signed with md5 of appkey, appsecret and the same timestamp
            // that is sent with it.
            new GetUploadTokenApi(new GetUploadTokenListener() {
                @Override
                public void getUploadTokenCompleted(GetUploadTokenResp resp) {
                    // A new token is stored with the current time so that uploads within the next
                    // ten hours skip this request; a failure here is reported once through
                    // uplaodAllFailed, not per file.
                    if (resp.getCode() == 0 && resp.getToken() != null) {
                        UploadTokenUtil.getInstance().setUploadToken(resp.getToken());
                        UploadTokenUtil.getInstance().setUploadTokenTime(System.currentTimeMillis());

                        for (int i = 0; i < files.size(); i++) {
                            String filePath = files.get(i);
                            appointment(i, filePath);
                        }
                    } else {
                        listener.uplaodAllFailed();
                    }
                }

                @Override
                public void getUploadTokenFailed() {
                    listener.uplaodAllFailed();
                }
            }).getUploadToken(appkey, BizUtils.md5(appkey + appsecret + timestamp), timestamp, resourceLibraryWTUrl + "plupload/");
        }

    }

    /**
     * Reserves space for one file: the single ticket carries a random file id and the file's
     * length, and the domain is either the public domain or the current user's id.
     */
    private void appointment(final int index, final String filePath) {
        final File file = new File(filePath);
        AppoinmentReq request = new AppoinmentReq();
        request.setSource("\u8702\u9e1f");
        request.setOriFileName(file.getName());
        if (isPublic) {
            request.setDomainId("_PUBLIC_DOMAIN_");
        }else {
            request.setDomainId(BizInfos.getUserId());
        }
        List<AppoinmentReq.TicketListBean> ticketListBeans = new ArrayList<>();
        AppoinmentReq.TicketListBean ticketListBean = new AppoinmentReq.TicketListBean();
        ticketListBean.setFileId(UUID.randomUUID().toString());
        ticketListBean.setSizeReserved(FileUtils.getFileLength(filePath));
        ticketListBeans.add(ticketListBean);
        request.setTicketList(ticketListBeans);
        request.setTenantId(BizInfos.getTenantId());
        new AppointmentApi(new AppointmentListener() {
            @Override
            public void appointmentCompleted(AppoinmentResp resp) {
                // returnCode 1 counts as success; the storage path falls back to mntPath when path
                // is empty.
                if (resp != null && resp.getReturnCode() == 1) {
                    String path;
                    if (TextUtils.isEmpty(resp.getPath())) {
                        path = resp.getMntPath();
                    } else {
                        path = resp.getPath();
                    }

                    // With neither path available only a toast is shown, and no listener callback
                    // is made for this file.
                    if (TextUtils.isEmpty(path)) {
                        ToastUtils.showToastInCenter(activity, "path or mntpath is empty");
                        return;
                    }

                    // Form fields for the add-file call; batchId is generated here and reused as
                    // the tick file id in the final resource id request.
                    Map map = new HashMap<>();
                    final String batchId = UUID.randomUUID().toString();
                    map.put("batchId", batchId);
                    map.put("userId", BizInfos.getTenantId() + BizInfos.getUserId());
                    map.put("fileName", file.getName());
                    map.put("filePath", path);
                    map.put("fileSize", "" + FileUtils.getFileLength(filePath));
                    map.put("fileLastmodify", "" + System.currentTimeMillis());
                    map.put("nameType", "" + resp.getFileNameRule());
                    // Stored in the shared UploadTokenUtil, and per file for every chunk in
                    // plupload.
                    UploadTokenUtil.getInstance().setNameType(resp.getFileNameRule());
                    // Keyed by index so each upload thread sends its own file's name rule, even
                    // after another file's appointment has overwritten the shared value.
                    nameTypes.put(index, "" + resp.getFileNameRule());
                    final String finalPath = path;
                    new AddFileApi(new AddFileListener() {
                        @Override
                        public void addFileCompleted(AddFileResp addFileResp) {
                            // Moves on to the chunked upload only with code 0 and a non-null real
                            // id, which becomes the fileId form field of every chunk.
                            if (addFileResp != null && addFileResp.getCode() == 0 && addFileResp.getResult() != null && addFileResp.getResult().getRealId() != null) {
                                plupload(index, batchId, finalPath, addFileResp.getResult().getRealId(), filePath, addFileResp.getResult().getSourceName());
                            } else {
                                listener.uplaodFailed(files.get(index));
                            }
                        }

                        @Override
                        public void addFileFailed() {
                            listener.uplaodFailed(files.get(index));
                        }
                    }).addFile(map, resourceLibraryWTUrl + "plupload/");
                } else {
                    listener.uplaodFailed(files.get(index));
                }
            }

            @Override
            public void appointmentFailed() {
                listener.uplaodFailed(files.get(index));
            }
        }).appoinment(request, resourceLibraryWTUrl);
    }

    /**
     * Runs on a new thread because it reads the file and makes blocking OkHttp calls;
     * uploadFilePath is the server path from the appointment, while filePath is the local file.
     */
    private void plupload(final int index, String batchId, String uploadFilePath, String fileId, final String filePath, String sourceName) {
        new Thread(){
            @Override
            public void run() {
                FileInputStream fileInputStream = null;
                // Each call uses a fresh random folder for its chunk files, so uploads of files
                // with the same name running at once write to different folders.
                File tempDir = new File(Environment.getExternalStorageDirectory().getPath() + "/dayangdownload/" + UUID.randomUUID());
                try {
                    tempDir.mkdirs();
                    File file = new File(filePath);
                    long length = FileUtils.getFileLength(filePath);
                    String baseUrl = resourceLibraryWTUrl;
                    // 每次读取的字节大小
                    fileInputStream =  new FileInputStream(file);
                    // Chunk size is 1 MB, or 10 MB when the file is larger than 10 MB; for example
                    // a 25 MB file (26,214,400 bytes) uses 10,485,760-byte chunks, while a file of
                    // exactly 10 MB stays at 1 MB chunks.
                    int l = 1024 * 1024;
                    if (length > 10 * 1024 * 1024) {
                        l = 1024 * 1024 * 10;
                    }
                    byte[] buff = null;
                    // 总共分的份数
                    long s = length % l == 0 ? length / l : length / l + 1;
                    // 循环读取，每次读取一片
                    int chunk = 0;
                    // s is the ceiling of length / l: for 26,214,400 bytes that is 3 chunks, the
                    // last one 26,214,400 - 2 * 10,485,760 = 5,242,880 bytes; a 0-byte file gives
                    // s = 0, skips the loop and goes straight to the resource id request.
                    for(; chunk < s; chunk ++) {
                        int chunkSize = 0;
                        if (chunk < s - 1) {
                            buff = new byte[l];
                            fileInputStream.read(buff);

                            chunkSize = l;
                        } else {
                            // The cast to long before the multiply keeps chunk * l from
                            // overflowing int on large files.
                            chunkSize = (int) (length - (long) chunk * l);
                            buff = new byte[chunkSize];
                            fileInputStream.read(buff);
                        }

                        // The temp name is the chunk index followed by the file name, so each
                        // chunk of one file gets its own file in a per-upload folder under
                        // dayangdownload.
                        File file1 = FileUtils.byte2File(buff, tempDir.getPath() + "/", chunk + file.getName());

                        // Every chunk repeats the file metadata along with its own index, its size
                        // and the total count s.
                        MultipartBody.Builder builder = new MultipartBody.Builder();
                        builder.setType(MultipartBody.FORM)
                                .addFormDataPart("filePath", uploadFilePath)
                                .addFormDataPart("fileId", fileId)
                                .addFormDataPart("fileName", file.getName())
                                .addFormDataPart("fileSize", "" + length)
                                .addFormDataPart("chunkSize", "" + chunkSize)
                                .addFormDataPart("chunk", "" + chunk)
                                .addFormDataPart("chunks", "" + s)
                                .addFormDataPart("nameType", nameTypes.get(index));

                        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file1);

                        builder.addFormDataPart("file", file1.getName(), requestBody);

                        long current = System.currentTimeMillis();

                        // The token from UploadTokenUtil goes in X-Access-Token; the signature is
                        // md5 of a fixed string plus the same millisecond timestamp sent in the
                        // timestamp header.
                        Request request = new Request.Builder()
                                .url(baseUrl + "plupload/plupload/upload")
                                .post(builder.build())
                                .header("X-Access-Token", UploadTokenUtil.getInstance().getUploadToken())
                                .header("appkey", "1")
                                .header("timestamp", current + "")
                                .header("signature", BizUtils.md5("1111111" + current))
                                .build();

                        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                            @Override
                            public void log(String message) {
                                Log.i("vicent", "request = " + message);
                            }
                        });
                        // A client is derived from the shared NetClient client for each chunk,
                        // adding request logging and 25-second connect, read and write timeouts.
                        OkHttpClient client = NetClient.getInstance().getOkHttpClient().newBuilder()
                                .addInterceptor(logInterceptor)
                                .connectTimeout(25, TimeUnit.SECONDS)
                                .readTimeout(25, TimeUnit.SECONDS)
                                .writeTimeout(25, TimeUnit.SECONDS)
                                .build();
                        Response response;
                        // The temporary chunk file is deleted whether the call returns or throws.
                        try {
                            response = client.newCall(request).execute();
                        } finally {
                            file1.delete();
                        }
                        response.close();
                        // A failed HTTP status ends the loop with chunk below s, so the file is
                        // reported as failed and the resource id step is skipped.
                        if (!response.isSuccessful()) {
                            listener.uplaodFailed(files.get(index));
                            break;
                        }

                        Log.i("vicent", "\u603b\u5171 " + s + " \u7247\u3002\u5f53\u524d\u4e0a\u4f20\u5230\u7b2c " + chunk + "\u7247");

                        int progress = (int)(((chunk + 1) * 100) / s);
                    }

                    // Reached only when every chunk was accepted, or at once for an empty file.
                    if (chunk == s) {
                        GetResourceIdReq resprequest = new GetResourceIdReq();
                        resprequest.setUserId(BizInfos.getUserId());
                        resprequest.setSource("\u8702\u9e1f");
                        resprequest.setTenantId(BizInfos.getTenantId());
                        // The resource name is the caller's filename if set, else the local file
                        // name; the stored file name is the server's sourceName, or the real id
                        // when that is empty.
                        if(!StringUtil.isEmpty(filename)){
                            resprequest.setName(filename);
                        }else {
                            resprequest.setName(file.getName());
                        }
                        resprequest.setTickFileId(batchId);

                        resprequest.setFileName(TextUtils.isEmpty(sourceName) ? fileId : sourceName);
                        // Public uploads go to the public folder; otherwise the folder id is the
                        // user id followed by _FOLDER_ID_PERSON.
                        if (isPublic){
                            resprequest.setFolderId("_PUBLIC_DOMAIN_");
                        }else {
                            resprequest.setFolderId(BizInfos.getUserId() + "_FOLDER_ID_PERSON");
                        }
                        if (length != 0) {
                            resprequest.setFileSize(length + "");
                        }

                        new GetResourceIdApi(new GetResourceIdListener() {
                            @Override
                            public void getResourceIdCompleted(String url, String token, GetResourceIdResp resp) {
                                // The reported path is the first returned file's stream media path
                                // joined to its file name with one slash.
                                if (resp != null && resp.isSuccess() && resp.getFiles() != null && resp.getFiles().size() != 0) {
                                    String path = resp.getFiles().get(0).getStreamMediaPath();

                                    if (!path.endsWith("/")) {
                                        path = path + "/";
                                    }
                                    path = path + resp.getFiles().get(0).getFileName();
                                    Log.d("vicent", path+"-"+files.get(index));
                                    listener.uplaodComplete(path, files.get(index), resp.getResourceId(),length);
                                } else {
                                    listener.uplaodFailed(files.get(index));
                                }
                            }

                            @Override
                            public void getResourceIdFailed() {
                                listener.uplaodFailed(files.get(index));
                            }
                        }).getResourceId("", "", resprequest, baseUrl);
                    }
                } catch (final Exception e) {
                    // Exceptions from reading or uploading are reported on the main thread through
                    // a Handler on the main looper, while the failed-status path above calls the
                    // listener from the worker thread.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.uplaodFailed(files.get(index));
                        }
                    });

                    Log.i("vicent", "e = " + e.toString());
                } finally {
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (Exception ignored) {
                        }
                    }
                    // Chunk files are already deleted after each request, so the folder is
                    // normally empty here, which File.delete needs in order to remove it.
                    tempDir.delete();
                }
            }
        }.start();
    }

    /**
     * Callbacks for one upload run: uplaodComplete and uplaodFailed are per file and carry that
     * file's local path from files, while uplaodAllFailed means the token step failed and no file
     * was attempted.
     */
    public interface SourceUploadListener {
        void uplaodComplete(String path, String filePath,String resourceId,long fileSize);
        void uplaodAllFailed();
        void uplaodFailed(String filePath);
    }

}
