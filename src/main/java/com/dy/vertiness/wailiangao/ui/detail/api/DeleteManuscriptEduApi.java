/*
 * Deletes one manuscript by id and reports the result to the listener set at construction. Unlike
 * its sibling APIs, the base URL comes from the caller. deleteManuscript wraps the id in a
 * one-element array, serializes it to JSON and enqueues the call. HTTP 200 reaches
 * deleteManuscriptForEduCompleted, and anything else reaches deleteManuscriptForEduFailed.
 */
package com.dy.vertiness.wailiangao.ui.detail.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.wailiangao.http.WailianApiInterf;
import com.dy.vertiness.wailiangao.ui.detail.listener.DeleteManuscriptEduListener;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeleteManuscriptEduApi {
    public WailianApiInterf manager;
    public DeleteManuscriptEduListener listener;

    public DeleteManuscriptEduApi(DeleteManuscriptEduListener listener) {
        this.listener = listener;
    }

    public void deleteManuscript(String id, String baseUrl) {
        manager = NetClient.getInstance().initLocationManager(WailianApiInterf.class, new VertinessHeader2(), baseUrl);
        // The endpoint always receives a JSON array, even for a single id. For example, id "42"
        // becomes ["42"], and a null id becomes [null].
        String[] ids = {id};
        String jsonIds = new Gson().toJson(ids).toString();
        manager.deleteManuscript(jsonIds).enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                // Only exactly 200 is success; other statuses and transport errors share the same
                // failure callback.
                if (response.code() == 200) {
                    listener.deleteManuscriptForEduCompleted(response.body());
                } else {
                    listener.deleteManuscriptForEduFailed();
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                listener.deleteManuscriptForEduFailed();
            }
        });
    }
}
