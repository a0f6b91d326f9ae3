/*
 * Fetches pages of manuscripts from three list endpoints and reports each outcome to the single
 * MPManuscriptListListener passed to the constructor. Each public method takes a request-body map
 * and asks NetClient for an MPHttpInterf service at MPDataUtil.getBaseUrl() with a
 * VertinessHeader2. It then enqueues the call asynchronously and returns before any result exists.
 * All three methods use the same success rule and report to the same two listener methods, so the
 * listener cannot tell from a callback alone which list produced it.
 */
package com.dy.vertiness.manuscriptproduction.main.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.manuscriptproduction.http.MPHttpInterf;
import com.dy.vertiness.manuscriptproduction.main.info.MPManuscriptListInfo;
import com.dy.vertiness.manuscriptproduction.main.listener.MPManuscriptListListener;
import com.dy.vertiness.manuscriptproduction.util.MPDataUtil;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MPManuscriptListApi {
    /**
     * Used with no null check in every callback, so the constructor must receive a non-null
     * listener or each response throws.
     */
    private MPManuscriptListListener mListener;
    public MPManuscriptListApi( MPManuscriptListListener listener) {
             this.mListener=listener;
    }

    /**
     * Returns at once and delivers the result later through the listener. The map goes to
     * getManuscriptByPage unchanged, so any paging or filter keys must already be in it.
     */
    public void getMaunscriptList(HashMap<String, Object> requestBody) {
        NetClient.getInstance().initLocationManager(MPHttpInterf.class, new VertinessHeader2(), MPDataUtil.getBaseUrl())
                .getManuscriptByPage(requestBody).enqueue(new Callback<MPManuscriptListInfo>() {
            @Override
            public void onResponse(Call<MPManuscriptListInfo> call, Response<MPManuscriptListInfo> response) {
                // Success needs all three checks: HTTP 200, a parsed body, and body status true. A
                // 200 whose body says status false and a 500 both reach the fail callback, which
                // carries no detail.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                   mListener.getMaunscriptListSuccess(response.body());
                } else {
                    mListener.getMaunscriptListFail();
                }
            }

            @Override
            public void onFailure(Call<MPManuscriptListInfo> call, Throwable t) {
                // Transport errors such as timeouts end here, and the throwable is not passed on.
                mListener.getMaunscriptListFail();
            }
        });

    }

    /**
     * Same flow as the list fetch, but against getCensorTaskManuscriptByPage; a good result goes
     * to the same getMaunscriptListSuccess method.
     */
    public void getCensorTaskManuscriptByPage(HashMap<String, Object> requestBody) {
        NetClient.getInstance().initLocationManager(MPHttpInterf.class, new VertinessHeader2(), MPDataUtil.getBaseUrl())
                .getCensorTaskManuscriptByPage(requestBody).enqueue(new Callback<MPManuscriptListInfo>() {
            @Override
            public void onResponse(Call<MPManuscriptListInfo> call, Response<MPManuscriptListInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    mListener.getMaunscriptListSuccess(response.body());
                } else {
                    mListener.getMaunscriptListFail();
                }
            }

            @Override
            public void onFailure(Call<MPManuscriptListInfo> call, Throwable t) {
                mListener.getMaunscriptListFail();
            }
        });
    }

    /**
     * Same flow against getRecycleManuscriptByPage; results again arrive at
     * getMaunscriptListSuccess or getMaunscriptListFail.
     */
    public void getRecycleManuscriptByPage(HashMap<String, Object> requestBody) {
        NetClient.getInstance().initLocationManager(MPHttpInterf.class, new VertinessHeader2(), MPDataUtil.getBaseUrl())
                .getRecycleManuscriptByPage(requestBody).enqueue(new Callback<MPManuscriptListInfo>() {
            @Override
            public void onResponse(Call<MPManuscriptListInfo> call, Response<MPManuscriptListInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    mListener.getMaunscriptListSuccess(response.body());
                } else {
                    mListener.getMaunscriptListFail();
                }
            }

            @Override
            public void onFailure(Call<MPManuscriptListInfo> call, Throwable t) {
                mListener.getMaunscriptListFail();
            }
        });
    }
}
