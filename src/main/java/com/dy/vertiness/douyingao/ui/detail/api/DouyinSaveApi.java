/*
 * Saves a manuscript through saveMbManuscript and hands the parsed DouyinSaveInfo to a
 * DouyinSaveListener. save builds a Retrofit callback, gets the request interface from the
 * NetClient singleton and enqueues one asynchronous call. The callback then calls exactly one of
 * saveSuccess or saveFail.
 */
package com.dy.vertiness.douyingao.ui.detail.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.douyingao.http.DouYinHttpInterf;
import com.dy.vertiness.douyingao.ui.detail.info.DouyinSaveInfo;
import com.dy.vertiness.douyingao.ui.detail.info.DouyinSaveReq;
import com.dy.vertiness.douyingao.ui.detail.listener.DouyinSaveListener;
import com.dy.vertiness.douyingao.util.DouyinDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DouyinSaveApi {
    private DouyinSaveListener mListener ;

    public DouyinSaveApi(DouyinSaveListener listener){
        mListener = listener;
    }
    public void save(DouyinSaveReq param){
        Callback<DouyinSaveInfo> callback = new Callback<DouyinSaveInfo>() {
            @Override
            public void onResponse(Call<DouyinSaveInfo> call, Response<DouyinSaveInfo> response) {
                // Success requires HTTP 200, a non-null body and status true. Unlike
                // DouyinOperateApi, it passes the whole body instead of a message, so the listener
                // receives every field DouyinSaveInfo holds.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()){
                    mListener.saveSuccess(response.body());
                }else {
                    // A null body or an empty msg gives the default save-failure text; otherwise
                    // the server msg is used.
                    mListener.saveFail(response.body() == null || TextUtils.isEmpty(response.body().getMsg()) ? "保存失败, 请重试" : response.body().getMsg());
                }
            }
            @Override
            public void onFailure(Call<DouyinSaveInfo> call, Throwable t) {
                // Timeouts and connect errors share one network text. Any other throwable forwards
                // getMessage(), which can be null.
                if (t instanceof SocketTimeoutException){
                    mListener.saveFail("网络连接失败");
                }else if(t instanceof ConnectException) {
                    mListener.saveFail("网络连接失败");
                }else {
                    mListener.saveFail(t.getMessage());
                }
            }
        };
        NetClient.getInstance().initLocationManager(DouYinHttpInterf.class, new VertinessHeader2(), DouyinDataUtil.getBaseUrl()).saveMbManuscript(param).enqueue(callback);
    }
}
