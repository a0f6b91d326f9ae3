/*
 * Loads one page of manuscripts from three server listings through a shared pattern, and reports
 * the outcome to a single listener. Each public method gets the API interface proxy from NetClient
 * with a fresh header object and the base URL, calls one endpoint with the caller's field map, and
 * enqueues it asynchronously. The three methods differ only in which endpoint they call; their
 * callbacks are identical. A result counts as success only when the HTTP code is 200, a body is
 * present and the body reports status true. Every other outcome, including transport errors,
 * reaches the same fail callback, which carries no detail.
 */
package com.dy.vertiness.moremanuscript.main.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader1;
import com.dy.vertiness.moremanuscript.http.MoreManuscriptApiInterf;
import com.dy.vertiness.moremanuscript.main.info.MoreManuscriptListInfo;
import com.dy.vertiness.moremanuscript.main.listener.MoreManuscriptListListener;
import com.dy.vertiness.moremanuscript.util.MoreManuscriptDataUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreManuscriptListApi {

    /**
     * Receives every result of every call; may be null, in which case responses are silently
     * dropped because each callback checks it first.
     */
    private MoreManuscriptListListener listener;

    public MoreManuscriptListApi(MoreManuscriptListListener listener) {
        this.listener = listener;
    }

    /**
     * The field map is handed unchanged to the endpoint method, so paging and filter keys are the
     * caller's responsibility.
     */
    public void getMoreManuscriptList(Map<String, Object> fields) {//文稿列表
        // The proxy is requested from NetClient on every call rather than kept in a field, with a
        // new VertinessHeader1 each time.
        NetClient.getInstance().initLocationManager(MoreManuscriptApiInterf.class,
                new VertinessHeader1(), MoreManuscriptDataUtil.getBaseUrl()).getManuscriptByPage(fields).enqueue(new Callback<MoreManuscriptListInfo>() {
            @Override
            public void onResponse(Call<MoreManuscriptListInfo> call, Response<MoreManuscriptListInfo> response) {
                // Order matters: the null check must come before isStatus() or a 200 with an empty
                // body would throw. A 200 whose body has status false goes to the fail branch, not
                // success.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        listener.getMoreManuListSuccess(response.body());
                    }
                } else {
                    if (listener != null) {
                        listener.getMoreManuListFail();
                    }
                }
            }

            @Override
            public void onFailure(Call<MoreManuscriptListInfo> call, Throwable t) {
                if (listener != null) {
                    listener.getMoreManuListFail();
                }
            }
        });
    }

    /**
     * Same handling as the list above, but against the censor-task endpoint; results reach the
     * same listener methods, so a listener cannot tell which call produced them.
     */
    public void getCensorTaskManuscriptByPage(Map<String, Object> fields) {//审核文稿列表
        NetClient.getInstance().initLocationManager(MoreManuscriptApiInterf.class,
                new VertinessHeader1(), MoreManuscriptDataUtil.getBaseUrl()).getCensorTaskManuscriptByPage(fields).enqueue(new Callback<MoreManuscriptListInfo>() {
            @Override
            public void onResponse(Call<MoreManuscriptListInfo> call, Response<MoreManuscriptListInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        listener.getMoreManuListSuccess(response.body());
                    }
                } else {
                    if (listener != null) {
                        listener.getMoreManuListFail();
                    }
                }
            }

            @Override
            public void onFailure(Call<MoreManuscriptListInfo> call, Throwable t) {
                if (listener != null) {
                    listener.getMoreManuListFail();
                }
            }
        });
    }

    /**
     * Same handling again against the recycle endpoint, sharing the same success and fail
     * callbacks.
     */
    public void getRecycleManuscriptByPage(Map<String, Object> fields) {//文稿回收列表
        NetClient.getInstance().initLocationManager(MoreManuscriptApiInterf.class,
                new VertinessHeader1(), MoreManuscriptDataUtil.getBaseUrl()).getRecycleManuscriptByPage(fields).enqueue(new Callback<MoreManuscriptListInfo>() {
            @Override
            public void onResponse(Call<MoreManuscriptListInfo> call, Response<MoreManuscriptListInfo> response) {
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    if (listener != null) {
                        listener.getMoreManuListSuccess(response.body());
                    }
                } else {
                    if (listener != null) {
                        listener.getMoreManuListFail();
                    }
                }
            }

            @Override
            public void onFailure(Call<MoreManuscriptListInfo> call, Throwable t) {
                if (listener != null) {
                    listener.getMoreManuListFail();
                }
            }
        });
    }

}
