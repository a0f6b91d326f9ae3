/*
 * Fetches manuscript detail for the given guids and reports either success with the parsed detail
 * or failure with a message. Requests run asynchronously through a client built fresh from a new
 * header and the shared base URL. As a result, repeated calls each enqueue an independent request.
 */
package com.dy.vertiness.moremanuscript.ui.modify.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.moremanuscript.http.MoreManuscriptApiInterf;
import com.dy.vertiness.moremanuscript.ui.modify.info.MoreManuscriptDetailInfo;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptDetailListener;
import com.dy.vertiness.moremanuscript.util.MoreManuscriptDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreManuscriptDetailApi {
    private MoreManuscriptDetailListener listener;

    public MoreManuscriptDetailApi(MoreManuscriptDetailListener listener) {
        this.listener = listener;
    }

    /**
     * The guids string goes to the server unchanged; no null or empty check happens here.
     */
    public void detail(String guids) {
        VertinessHeader2 vertinessHeader2 = new VertinessHeader2();
        MoreManuscriptApiInterf apiInterf = NetClient.getInstance().initLocationManager(MoreManuscriptApiInterf.class, vertinessHeader2, MoreManuscriptDataUtil.getBaseUrl());
        Call<MoreManuscriptDetailInfo> call = apiInterf.getMoreManuscriptByGuid(guids);
        call.enqueue(new Callback<MoreManuscriptDetailInfo>() {
            @Override
            public void onResponse(Call<MoreManuscriptDetailInfo> call, Response<MoreManuscriptDetailInfo> response) {
                // Success requires HTTP 200, a non-null body and a body status of true; if any one
                // is missing, the result goes to detailFrail.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        listener.detailSuccess(response.body());
                    }
                } else {
                    if (listener != null) {
                        // Failure message: the server's text when it is non-empty, and otherwise a
                        // fixed default for detail loading.
                        listener.detailFrail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "获取稿件详情失败！");
                    }
                }
            }

            @Override
            public void onFailure(Call<MoreManuscriptDetailInfo> call, Throwable t) {
                // Timeouts and connect errors get a fixed network message; other errors pass
                // t.getMessage() as is, which may be null.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    if (listener != null) {
                        listener.detailFrail("网络中断,请检查您的网络状态");
                    }
                } else {
                    if (listener != null) {
                        listener.detailFrail(t.getMessage());
                    }
                }
            }
        });
    }
}
