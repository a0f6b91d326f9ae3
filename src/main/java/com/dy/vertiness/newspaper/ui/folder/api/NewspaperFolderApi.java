/*
 * Fetches the folder list asynchronously and reports the outcome to the single listener given at
 * construction. getFolder builds the NewspaperApiInterf service through the shared NetClient,
 * using the VertinessHeader1 header set and the newspaper base URL, then enqueues the folder call
 * with the caller's parameters. The reply is sorted into exactly one callback per request: success
 * when the HTTP code, body and status flag all agree, failure with a readable message otherwise.
 * Nothing is returned from getFolder itself, so callers must wait for the listener.
 */
package com.dy.vertiness.newspaper.ui.folder.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.newspaper.http.NewspaperApiInterf;
import com.dy.vertiness.newspaper.ui.folder.info.NewspaperFolderInfo;
import com.dy.vertiness.newspaper.ui.folder.listener.NewspaperFolderListener;
import com.dy.vertiness.newspaper.util.NewspaperDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewspaperFolderApi {

    /**
     * May be null; every callback checks it first, so a null listener silently drops the result.
     */
    private NewspaperFolderListener listener;

    public NewspaperFolderApi(NewspaperFolderListener listener) {
        this.listener = listener;
    }

    public void getFolder(Map<String,Object> params) {
        NetClient.getInstance().initLocationManager(NewspaperApiInterf.class,new VertinessHeader1(), NewspaperDataUtil.getBaseUrl())
                .getCreFolder(params)
                .enqueue(new Callback<NewspaperFolderInfo>() {
                    @Override
                    public void onResponse(Call<NewspaperFolderInfo> call, Response<NewspaperFolderInfo> response) {
                        // All three checks are needed: a 200 response can still carry a null body,
                        // or a body whose status flag reports a server-side failure.
                        if (200==response.code()&& null != response.body() &&response.body().isStatus()){
                            if (null != listener){
                                listener.getFolderSuccess(response.body());
                            }
                        }else {
                            if (null != listener){
                                // Uses the server's message when a body exists and its message is
                                // non-empty, otherwise a fixed list-failure text, so the listener
                                // always gets some message.
                                listener.getFolderFail((null != response.body() && !TextUtils.isEmpty(response.body().getMsg()))?response.body().getMsg():"获取列表失败! ");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<NewspaperFolderInfo> call, Throwable t) {
                        // Timeouts and refused connections map to a fixed network-interrupted
                        // text; any other throwable passes its own message through, which may be
                        // null.
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException){
                            if (null != listener){
                                listener.getFolderFail("网络中断,请检查您的网络状态");
                            }
                        }else {
                            if (null != listener){
                                listener.getFolderFail(t.getMessage());
                            }
                        }
                    }
                });
    }

}
