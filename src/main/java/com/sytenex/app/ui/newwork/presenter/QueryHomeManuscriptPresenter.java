/*
 * Fetches the home-page manuscript list for a user and tenant from a caller-given platform URL. It
 * reports either the data or a bare error to a QueryManuscriptListener. Each call builds its own
 * API client through NetClient, with an interceptor that adds the user's identity headers to the
 * request.
 */
package com.sytenex.app.ui.newwork.presenter;

import android.content.Context;

import com.alnelix.bizbase.net.NetClient;
import com.sytenex.app.ui.newwork.api.QueryHomeManuscriptApi;
import com.sytenex.app.ui.newwork.listener.QueryManuscriptListener;
import com.sytenex.app.ui.newwork.model.HomeManuscriptResp;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Callback;

@SuppressWarnings("unchecked")
public class QueryHomeManuscriptPresenter {

    private QueryManuscriptListener mListener;
    private Context mContext;

    public QueryHomeManuscriptPresenter(Context mContext, QueryManuscriptListener mListener) {
        this.mListener = mListener;
        this.mContext = mContext;
    }

    public void queryHomeManuscript(final String userId, final String tenantId,
                                    String token, String platUrl) {

        // Adds userId, tenantId and token headers to every request sent through this client; the
        // token header is filled from userId.
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                System.currentTimeMillis();
                Request request = chain.request();
                return chain.proceed(request.newBuilder().header("userId", userId)
                        .header("tenantId", tenantId)
                        .header("token", userId).build());
            }
        };
        QueryHomeManuscriptApi api = NetClient.getInstance().initLocationManager(QueryHomeManuscriptApi.class, interceptor, platUrl);
        // The third argument joins tenant and user with an underscore, e.g. tenantId "t1" and
        // userId "u7" give "t1_u7".
        Call<HomeManuscriptResp> call = api.getHomeManuscriptInfo(userId, tenantId, tenantId + "_" + userId);
        call.enqueue(new Callback<HomeManuscriptResp>() {
            @Override
            public void onResponse(Call<HomeManuscriptResp> call, retrofit2.Response<HomeManuscriptResp> response) {
                // Returns early only if the presenter was built with a null context; nothing in
                // this class clears mContext.
                if (mContext == null)
                    return;
                // Success needs a non-null body whose status flag is true. The data list is then
                // passed on as received, possibly null or empty.
                if (response != null && response.body() != null && response.body().isStatus()) {
                    List<HomeManuscriptResp.HomeManuscriptInfo> resps = response.body().getData();
                    mListener.requestManuscriptSuccess(resps);
                } else {
                    mListener.requestManuscriptErr();
                }
            }

            @Override
            public void onFailure(Call<HomeManuscriptResp> call, Throwable t) {
                // A transport failure reports the same bare error without the context check.
                mListener.requestManuscriptErr();
            }
        });
    }
}
