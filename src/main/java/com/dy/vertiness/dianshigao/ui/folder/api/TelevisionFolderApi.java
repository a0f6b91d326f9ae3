/*
 * Fetches the folder list asynchronously and turns each outcome into one listener call: success
 * with the parsed body, or failure with a display message; a null listener drops the result.
 */
package com.dy.vertiness.dianshigao.ui.folder.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.dianshigao.http.TelevisionApiInterf;
import com.dy.vertiness.dianshigao.ui.folder.info.TelevisionFolderInfo;
import com.dy.vertiness.dianshigao.ui.folder.listener.TelevisionFolderListener;
import com.dy.vertiness.dianshigao.util.TelevisionDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TelevisionFolderApi {
    private TelevisionFolderListener listener;

    public TelevisionFolderApi( TelevisionFolderListener listener) {
        this.listener = listener;
    }

    public void getFolder(Map<String,Object> params){
        // Builds a Retrofit client for TelevisionApiInterf with VertinessHeader1 and the current
        // base URL on each call; enqueue returns at once, before any listener call.
        NetClient.getInstance().initLocationManager(TelevisionApiInterf.class, new VertinessHeader1(), TelevisionDataUtil.getBaseUrl()).getCreFolder(params).enqueue(new Callback<TelevisionFolderInfo>() {
            @Override
            public void onResponse(Call<TelevisionFolderInfo> call, Response<TelevisionFolderInfo> response) {
                // Success needs HTTP 200, a body and its status flag; a 201, or a body with status
                // false, goes to the failure path.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener!=null) {
                        listener.getFolderSuccess(response.body());
                    }
                }else {
                    if (listener!=null) {
                        // Uses the server's msg when present; an error status such as 404 leaves
                        // the body null in Retrofit, so the fixed list-failure text is sent.
                        listener.getFolderFail(response.body()!=null&&!TextUtils.isEmpty(response.body().getMsg())?response.body().getMsg():"获取列表失败! ");
                    }
                }
            }

            @Override
            public void onFailure(Call<TelevisionFolderInfo> call, Throwable t) {
                // Timeouts and refused connections become a fixed network-interrupted message; any
                // other throwable passes its own message, which may be null.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) {
                        listener.getFolderFail("网络中断,请检查您的网络状态");
                    }

                } else {
                    if (listener != null) {
                        listener.getFolderFail(t.getMessage());
                    }
                }
            }
        });
    }
}
