/*
 * The request for mainHeader is enqueued asynchronously and the listener is called once with the
 * result. The result is true only for an HTTP 200 with a body whose status is true and whose data
 * list is non-null and non-empty. Status false, null or empty data, a non-200 code and a transport
 * failure all give false.
 */
package com.dy.vertiness.broadcasts.ui.modify.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.broadcasts.http.BroadcastsApiInterf;
import com.dy.vertiness.broadcasts.ui.modify.info.GetBroadcastsTodayManuscriptInfo;
import com.dy.vertiness.broadcasts.ui.modify.listener.GetBroadcastsTodayManuscriptListener;
import com.dy.vertiness.broadcasts.util.BroadcastsDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reports as one boolean whether any manuscripts exist today for the given title (mainHeader).
 */
public class GetBroadcastsTodayManuscriptApi {
    /**
     * This field must be non-null, because each callback calls it without a check.
     */
    GetBroadcastsTodayManuscriptListener listener;

    public GetBroadcastsTodayManuscriptApi(GetBroadcastsTodayManuscriptListener listener) {
        this.listener = listener;
    }

    public void getTodayManuscript(String mainHeader){
        Call call = NetClient.getInstance().initLocationManager(BroadcastsApiInterf.class,new VertinessHeader2(),
                BroadcastsDataUtil.getBaseUrl()).getTodayManuscript(mainHeader);
        call.enqueue(new Callback<GetBroadcastsTodayManuscriptInfo>() {

            @Override
            public void onResponse
                    (Call<GetBroadcastsTodayManuscriptInfo> call, Response<GetBroadcastsTodayManuscriptInfo> response) {
                if (response.code()==200&&response.body()!=null){

                    // For example, status true with an empty data list gives false, the same as a
                    // failed request, so false does not separate an error from a day with no
                    // manuscripts.
                    if (response.body().isStatus()&&response.body().getData()!=null&&response.body().getData().size()!=0){
                        listener.getTodayManuscript(true);
                    }else {
                        listener.getTodayManuscript(false);
                    }
                }else {
                    listener.getTodayManuscript(false);
                }
            }

            @Override
            public void onFailure(Call<GetBroadcastsTodayManuscriptInfo> call, Throwable t) {
                listener.getTodayManuscript(false);
            }
        });
    }

}
