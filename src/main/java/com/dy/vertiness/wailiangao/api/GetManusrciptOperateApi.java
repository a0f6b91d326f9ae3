/*
 * Fetches a manuscript's operation records asynchronously and hands the parsed response to a
 * listener given at construction. Each call builds a service through NetClient for the given url
 * with a new VertinessHeader1, passes the request map unchanged, and enqueues it. The callback
 * goes to success only on HTTP 200 with a body; any other status, an empty body or a transport
 * failure calls the fail method, and nothing is reported when the listener is null.
 */
package com.dy.vertiness.wailiangao.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.wailiangao.http.WailianApiInterf;
import com.dy.vertiness.wailiangao.info.GetManuscriptOperateResp;
import com.dy.vertiness.wailiangao.listener.GetManuscriptOperateListener;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description: 拉取稿件操作记录的Api
 */
public class GetManusrciptOperateApi {

    private GetManuscriptOperateListener listener;

    public GetManusrciptOperateApi(GetManuscriptOperateListener listener) {
        this.listener = listener;
    }

    public void getManuscriptOperateList(Map<String, Object> req, String url) {
        WailianApiInterf wailianApiInterf = NetClient.getInstance().initLocationManager(WailianApiInterf.class, new VertinessHeader1(), url);
        Call<GetManuscriptOperateResp> call = wailianApiInterf.getManuscriptOperateList(req);
        call.enqueue(new Callback<GetManuscriptOperateResp>() {
            @Override
            public void onResponse(Call<GetManuscriptOperateResp> call, Response<GetManuscriptOperateResp> response) {
                // A 200 with an unparsable or empty body gives a null body and is treated as
                // failure, the same as a non-200 status.
                if (response.code() == 200 && response.body() != null) {
                    if (listener != null) {
                        listener.getManuscriptOperateSuccess(response.body());
                    }
                } else {
                    if (listener != null) {
                        listener.getManuscriptOperateFail();
                    }
                }
            }

            @Override
            public void onFailure(Call<GetManuscriptOperateResp> call, Throwable t) {
                if (listener != null) {
                    listener.getManuscriptOperateFail();
                }
            }
        });
    }


}
