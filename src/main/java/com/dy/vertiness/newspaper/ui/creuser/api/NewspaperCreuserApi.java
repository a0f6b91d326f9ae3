/*
 * Fetches one page of the creuser list over Retrofit and turns the outcome into at most one
 * listener call. getFolder builds a client for NewspaperApiInterf with VertinessHeader1 and the
 * base URL from NewspaperDataUtil, then enqueues getCreUserListByPage with the caller's query map.
 * The parsed body goes to getCreuserSuccess, and any rejected response or transport error becomes
 * a message string for getCreuserFail.
 */
package com.dy.vertiness.newspaper.ui.creuser.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.newspaper.http.NewspaperApiInterf;
import com.dy.vertiness.newspaper.ui.creuser.info.NewspaperCreuserInfo;
import com.dy.vertiness.newspaper.ui.creuser.listener.NewspaperCreuserListener;
import com.dy.vertiness.newspaper.util.NewspaperDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewspaperCreuserApi {

    /**
     * May be null; each callback checks it before use, so a null listener simply drops the result.
     */
    private NewspaperCreuserListener listener;

    public NewspaperCreuserApi(NewspaperCreuserListener listener) {
        this.listener = listener;
    }

    /**
     * The request runs asynchronously through enqueue, so this method returns before any listener
     * call is made.
     */
    public void getFolder(Map<String, Object> params) {
        NetClient.getInstance().initLocationManager(NewspaperApiInterf.class, new VertinessHeader1(), NewspaperDataUtil.getBaseUrl())
                .getCreUserListByPage(params)
                .enqueue(new Callback<NewspaperCreuserInfo>() {
                    @Override
                    public void onResponse(Call<NewspaperCreuserInfo> call, Response<NewspaperCreuserInfo> response) {
                        // Success needs HTTP 200, a parsed body and a true status flag in that
                        // body; anything else, including other 2xx codes, goes to the failure
                        // branch.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            if (listener != null)
                                listener.getCreuserSuccess(response.body());
                        } else {
                            // The server's msg is preferred when a body exists and its msg is
                            // non-empty; otherwise a fixed fallback text is sent.
                            if (listener != null)
                                listener.getCreuserFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "获取列表失败! ");
                        }
                    }

                    @Override
                    public void onFailure(Call<NewspaperCreuserInfo> call, Throwable t) {
                        // Timeouts and connection errors map to a fixed network message; any other
                        // throwable passes t.getMessage(), which may be null.
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                            if (listener != null)
                                listener.getCreuserFail("网络中断,请检查您的网络状态");
                        } else {
                            if (listener != null)
                                listener.getCreuserFail(t.getMessage());
                        }
                    }
                });
    }
}
