/*
 * Queries notifications either plainly or within a date range, and the two overloads share
 * identical response handling. The service returns raw text, which is parsed into
 * QueryNotificationResp with Gson inside the callback instead of by the converter, so malformed
 * JSON is caught here and turned into a failure callback. The isMore flag travels unchanged into
 * every callback to mark paging requests.
 */
package com.sytenex.app.ui.missionnotification.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.missionnotification.listener.QueryNotificationListener;
import com.sytenex.app.ui.missionnotification.model.QueryNotificationReq;
import com.sytenex.app.ui.missionnotification.model.QueryNotificationResp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QueryNotificationApi {

    public ApiInterface manager;
    public QueryNotificationListener listener;

    public QueryNotificationApi(QueryNotificationListener listener) {
        this.listener = listener;
    }


    public void queryNotification(final boolean isMore, QueryNotificationReq req, String token) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class,
                new HeaderInterceptor(),token);
        // The call is typed as String, so the body arrives unparsed and must be converted below.
        Call<String> call = manager.queryNotification(req);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                int resultCode = response.code();

                if (resultCode == 200) {
                    QueryNotificationResp resp = null;
                    try {
                        // Gson returns null for a null body, so a 200 with no content still
                        // reaches the completed callback, carrying null.
                        resp = new Gson().fromJson(response.body(), QueryNotificationResp.class);
                        // Because this call sits inside the try, a JsonSyntaxException thrown by
                        // the listener itself would also be reported as a failure.
                        listener.queryNotificationCompleted(isMore,resp);

                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        listener.queryNotificationFailed(isMore);
                    }

                }else{
                    listener.queryNotificationFailed(isMore);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                listener.queryNotificationFailed(isMore);
            }
        });
    }

    /**
     * Same as the overload above, except that the start and end dates are passed to the service as
     * separate arguments rather than inside the request object.
     */
    public void queryNotification(final boolean isMore, QueryNotificationReq req, String token,String startDate,String endDate) {
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class,
                new HeaderInterceptor(),token);
        Call<String> call = manager.queryNotification(req,startDate,endDate);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                int resultCode = response.code();

                if (resultCode == 200) {
                    QueryNotificationResp resp = null;
                    try {
                        resp = new Gson().fromJson(response.body(), QueryNotificationResp.class);
                        listener.queryNotificationCompleted(isMore,resp);

                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        // Parsing errors here likewise end in queryNotificationFailed with the
                        // same isMore value.
                        listener.queryNotificationFailed(isMore);
                    }

                }else{
                    listener.queryNotificationFailed(isMore);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                listener.queryNotificationFailed(isMore);
            }
        });
    }


}
