/*
 * Fetches the folder list for a caller-supplied parameter map and reports the outcome to one
 * WeiboFolderListener. getFolder enqueues an asynchronous request. Its callback turns every result
 * (success, server rejection or transport error) into at most one call of getFolderSuccess or
 * getFolderFail.
 */
package com.dy.vertiness.weibogao.ui.folder.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.weibogao.http.WeiboApiInterf;
import com.dy.vertiness.weibogao.ui.folder.info.WeiboFolderInfo;
import com.dy.vertiness.weibogao.ui.folder.listener.WeiboFolderListener;
import com.dy.vertiness.weibogao.util.WeiboDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeiboFolderApi {


    /**
     * May be null; every callback checks it and then drops the result.
     */
    private WeiboFolderListener listener;


    public WeiboFolderApi(WeiboFolderListener listener) {

        this.listener = listener;
    }


    /**
     * The map is passed unchanged as the request parameters of getCreFolder; the client is built
     * with VertinessHeader1 and the base URL from WeiboDataUtil.
     */
    public void getFolder(Map<String, Object> map) {

        NetClient.getInstance().

                initLocationManager(WeiboApiInterf.class,new VertinessHeader1(),WeiboDataUtil.getBaseUrl()).getCreFolder(map).enqueue(new Callback<WeiboFolderInfo>() {
                    @Override
                    public void onResponse(Call<WeiboFolderInfo> call, Response<WeiboFolderInfo> response) {
                        // Success needs HTTP 200, a body and a true status flag; anything else
                        // falls to the failure branch.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {//200是请求成功的响应码

                            if (listener != null)
                                listener.getFolderSuccess(response.body());

                        } else {
                            if (listener != null)
                                listener.getFolderFail((response.body() != null && !TextUtils.isEmpty(response.body().getMsg())) ? response.body().getMsg() : "获取列表失败! ");
                        }
                    }

                    @Override
                    public void onFailure(Call<WeiboFolderInfo> call, Throwable t) {
                        // Timeouts and refused connections get a fixed network message; other
                        // errors pass their own message, which may be null.
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                            if (listener != null)
                                listener.getFolderFail("网络中断,请检查您的网络状态");
                        } else if (listener != null)
                            listener.getFolderFail(t.getMessage());

                    }
                });
    }
}
