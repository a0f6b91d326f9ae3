/*
 * Uploads a single local file and reports its URL, first deciding whether it goes to the resource
 * library or to the file service. uploadFile asks queryCreFlag for that decision, which reads the
 * module list from BizInfos and, when a CloudFileBase module exists, fetches the
 * EDIT_CRE_CBBV_FLAG parameter from its portal server; the answer is kept in isWuTong on the
 * singleton and reused by later calls once requestFlag is set. upload then picks one of three
 * upload helpers and forwards the first result URL or an error message to the UploadCallBack.
 */
package com.alnelix.ailogin.utils;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.alnelix.ailogin.ocr.inet.CommonApi;
import com.alnelix.ailogin.ocr.modal.GetParamInfo;
import com.alnelix.ailogin.ocr.modal.VertinessHeader1;
import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.utils.ToastUtils;
import com.dy.vertiness.fastselect.info.FastFileInfo;
import com.dy.vertiness.fastselect.util.BigSourceUploadUtil;
import com.dy.vertiness.fastselect.util.FastUploadUtil;
import com.dy.vertiness.fastselect.util.SourceUploadUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <pre>
 *    desc   : 资源上传的工具类，判断资源是否需要上传到资源库
 * </pre>
 */
public class FileUploadUtils {
    private static FileUploadUtils instance;
    // 上下文
    private static Context mContext;
    // 图片是否需要上传到资源库
    private boolean isWuTong = false;
    // 请求标志
    private boolean requestFlag = false;

    /**
     * Every call replaces the shared context; upload casts it to AppCompatActivity, so the latest
     * caller must pass an activity of that type.
     */
    public static FileUploadUtils getInstance(Context context) {
        if (null == instance) {
            instance = new FileUploadUtils();
        }
        mContext = context;
        return instance;
    }

    public interface UploadCallBack{
        void uploadSuccess(String fileUrl);

        void uploadErr(String msg);
    }

    /**
     * 上传文件
     */
    public void uploadFile(String filePath, UploadCallBack callBack){
        queryCreFlag(filePath,callBack);
    }

    // 查询图片是否需要上传到资源库
    private void queryCreFlag(final String filePath, final UploadCallBack callBack) {
        // 请求过一次之后就不需要再次请求
        if (requestFlag){
            upload(filePath,callBack);
            return;
        }
        String gatewayUrl = "";
        if (null != BizInfos.getModuleInfos() && BizInfos.getModuleInfos().size() != 0) {
            for (BizInfos.ModuleInfo moduleInfo : BizInfos.getModuleInfos()) {
                if ("CloudFileBase".equals(moduleInfo.getType())) { // 文件服务
                    gatewayUrl = moduleInfo.getUrl();
                    break;
                }
            }
            if (TextUtils.isEmpty(gatewayUrl)){
                // 文件服务为空，代表无云，直接上传资源库
                isWuTong = true;
                upload(filePath, callBack);
                return;
            }
            if (!gatewayUrl.endsWith("/")) {
                gatewayUrl = gatewayUrl + "/";
            }
            if (gatewayUrl.endsWith("dyportalserver/")) {
                gatewayUrl = gatewayUrl.replace("dyportalserver/", "");
            }
        } else {
            isWuTong = true;
            upload(filePath, callBack);
            return;
        }
        CommonApi api = NetClient.getInstance().initLocationManager(CommonApi.class, new VertinessHeader1(), gatewayUrl + "dyportalserver/");
        api.getParameter("EDIT_CRE_CBBV_FLAG").enqueue(new Callback<GetParamInfo>() {
            @Override
            public void onResponse(Call<GetParamInfo> call, Response<GetParamInfo> response) {
                if (response.code() == 200 && null != response.body()) {
                    GetParamInfo editCreResponse = response.body();
                    // A non-200 code, missing body, false status or empty data leaves isWuTong
                    // unchanged yet still marks the query done; otherwise only the value "1"
                    // selects the resource library.
                    if (editCreResponse.isStatus() && null != editCreResponse.getData() && editCreResponse.getData().size() != 0) {
                        GetParamInfo.DataBean flagBean = editCreResponse.getData().get(0);
                        String creFlag = flagBean.getParameterValue();
                        // 1 代表需要上传资源库
                        isWuTong = TextUtils.equals("1", creFlag);
                    }
                }
                requestFlag = true;
                upload(filePath, callBack);
            }

            @Override
            public void onFailure(Call<GetParamInfo> call, Throwable t) {
                // A failed query falls back to the file service for this upload.
                isWuTong = false;
                upload(filePath, callBack);
            }
        });
    }

    /**
     * 上传文件
     */
    private void upload(final String filePath, final UploadCallBack callBack) {
        String vertinessSourceLib = "";
        if (null != BizInfos.getModuleInfos() && BizInfos.getModuleInfos().size() != 0) {
            for (BizInfos.ModuleInfo moduleInfo : BizInfos.getModuleInfos()) {
                if ("ResourceLibrary_WT".equals(moduleInfo.getType())) { // 资源库
                    vertinessSourceLib = moduleInfo.getUrl();
                    break;
                }
            }
        }

        // The resource library module is required on both paths, even when the file goes to the
        // file service.
        if (TextUtils.isEmpty(vertinessSourceLib)) {
            ToastUtils.showToast(mContext, "请配置梧桐资源库");
            callBack.uploadErr("请配置梧桐资源库");
            return;
        }
        // This gateway URL is passed to FastUploadUtil as configured, without the normalization
        // done in queryCreFlag.
        String gatewayUrlval = "";
        if (null != BizInfos.getModuleInfos() && BizInfos.getModuleInfos().size() != 0) {
            for (BizInfos.ModuleInfo moduleInfo : BizInfos.getModuleInfos()) {
                if ("CloudFileBase".equals(moduleInfo.getType())) { // 文件服务
                    gatewayUrlval = moduleInfo.getUrl();
                    break;
                }
            }
        }
        // The helpers take a list; this fixed-size list holds the one path.
        final List<String> selectFiles = Arrays.asList(new String[]{filePath});
        if (isWuTong) { // 上传资源库
            // The isBigUpload switch is read from bizbase SPUtils with false as default, so the
            // big-file helper is used only when it was turned on.
            if (SPUtils.getBoolean(mContext, "isBigUpload", false)) {
                BigSourceUploadUtil.upload((AppCompatActivity) mContext, selectFiles, new BigSourceUploadUtil.SourceUploadListener() {
                    @Override
                    public void uplaodComplete(String url, String filePath, String msg, long cost) {
                        Log.i("UPLOAD", url);
                        callBack.uploadSuccess(url);
                    }

                    @Override
                    public void uplaodFailed(String msg) {
                        callBack.uploadErr("资源上传失败");
                    }

                    @Override
                    public void uplaodAllFailed() {
                        callBack.uploadErr("资源上传失败");
                    }
                });
            } else {
                SourceUploadUtil.upload((AppCompatActivity) mContext, selectFiles, false, new SourceUploadUtil.SourceUploadListener() {

                    @Override
                    public void uplpading(int num, int totalNum, String uplpadingName, boolean addFlag) {
                    }

                    @Override
                    public void uplaodComplete(ArrayList<FastFileInfo> value, ArrayList<String> allUrls, String msg) {
                        // Only the first uploaded file's URL is returned; an empty or null result
                        // counts as a failure.
                        if (null != value && value.size() > 0) {
                            String res = value.get(0).getUrl();
                            callBack.uploadSuccess(res);
                        } else {
                            callBack.uploadErr("资源上传失败");
                        }
                    }
                });
            }
        } else {
            // Without the resource library flag the file goes to the file service at the gateway
            // URL, which is "" when no CloudFileBase module exists.
            FastUploadUtil.upload((AppCompatActivity) mContext, gatewayUrlval, selectFiles, false, new FastUploadUtil.FastUploadListener() {
                @Override
                public void uplpading(int num, int totalNum, String uplpadingName, boolean addFlag) {
                }

                @Override
                public void uplaodComplete(ArrayList<FastFileInfo> value, ArrayList<String> allUrls, String msg) {
                    if (null != value && value.size() > 0) {
                        String res = value.get(0).getUrl();
                        callBack.uploadSuccess(res);
                    } else {
                        callBack.uploadErr("资源上传失败");
                    }
                }
            });

        }

    }

}
