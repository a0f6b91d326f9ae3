/*
 * Requests one page of entries with the caller's parameters and reports the result to the listener
 * given at construction. The request is built through NetClient from TonggaoApiInterf, the
 * VertinessHeader1 header and the TonggaoDataUtil base URL, then queued asynchronously. Every
 * outcome ends in exactly one listener call: getCreuserSuccess or getCreuserFail.
 */
package com.dy.vertiness.tonggao.ui.creuser.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.tonggao.http.TonggaoApiInterf;
import com.dy.vertiness.tonggao.ui.creuser.info.TonggaoCreuserInfo;
import com.dy.vertiness.tonggao.ui.creuser.listener.TonggaoCreuserListener;
import com.dy.vertiness.tonggao.util.TonggaoDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TonggaoCreuserApi {

    private TonggaoCreuserListener listener;

    public TonggaoCreuserApi(TonggaoCreuserListener listener) {
        this.listener = listener;
    }

    /**
     * The params map is passed through unchanged to getCreUserListByPage, so the caller supplies
     * paging, search and identity fields.
     */
    public void getFolder(Map<String,Object> params){
        NetClient.getInstance().initLocationManager(TonggaoApiInterf.class,new VertinessHeader1(), TonggaoDataUtil.getBaseUrl())
                .getCreUserListByPage(params)
                .enqueue(new Callback<TonggaoCreuserInfo>() {
                    @Override
                    public void onResponse(Call<TonggaoCreuserInfo> call, Response<TonggaoCreuserInfo> response) {
                        // Success requires all three: HTTP 200, a parsed body and the body's own
                        // status flag; a 200 reply whose status is false counts as a failure.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            // Each callback checks the listener for null, so a null listener makes
                            // every outcome a silent no-op.
                            if (listener != null) {
                                listener.getCreuserSuccess(response.body());
                            }
                        } else {
                            if (listener != null) {
                                // Uses the server's msg when the body exists and msg is non-empty,
                                // otherwise a fixed fallback text; for example, a 500 reply with
                                // no body gets the fallback.
                                listener.getCreuserFail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg(): "获取列表失败! ");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<TonggaoCreuserInfo> call, Throwable t) {
                        // Timeouts and refused connections both map to one fixed network message
                        // instead of the exception text.
                        if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                            if (listener != null) {
                                listener.getCreuserFail("网络中断,请检查您的网络状态");
                            }
                        } else {
                            if (listener != null) {
                                // Any other throwable passes its own message, which may be null.
                                listener.getCreuserFail(t.getMessage() );
                            }
                        }
                    }
                });
    }
}
