/*
 * Fetches one page of new-target data for an id over HTTP and passes it to the listener given at
 * construction. getNewTarget builds the client from a header object and a base URL, then enqueues
 * the call asynchronously. A non-null result means success, and null stands for any failure.
 */
package com.dy.vertiness.moremanuscript.ui.modify.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.moremanuscript.http.MoreManuscriptApiInterf;
import com.dy.vertiness.moremanuscript.ui.modify.info.MoreManuscriptNewTargetInfo;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptNewTargetListener;
import com.dy.vertiness.moremanuscript.util.MoreManuscriptDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreManuscriptNewTargetApi {

    private MoreManuscriptNewTargetListener listener;

    public MoreManuscriptNewTargetApi(MoreManuscriptNewTargetListener listener) {
        this.listener = listener;
    }

    public void getNewTarget(String id, int page) {
        NetClient
                .getInstance().initLocationManager(MoreManuscriptApiInterf.class, new VertinessHeader2(), MoreManuscriptDataUtil.getBaseUrl())
                .getManuscriptNewTargetByPage(id, page)
                .enqueue(new Callback<MoreManuscriptNewTargetInfo>() {
                    @Override
                    public void onResponse(Call<MoreManuscriptNewTargetInfo> call, Response<MoreManuscriptNewTargetInfo> response) {
                        // Success needs HTTP 200, a body, and the body's own status flag set, so a
                        // 200 whose body reports false status still yields null.
                        if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                            // The listener may be null, so each callback is guarded and the result
                            // is then dropped.
                            if (listener != null) {
                                listener.getNewTarget(response.body());
                            }
                        } else {
                            if (listener != null) {
                                listener.getNewTarget(null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<MoreManuscriptNewTargetInfo> call, Throwable t) {
                        // Network or conversion failures also report null, so callers cannot tell
                        // them from a rejected response.
                        if (listener != null) {
                            listener.getNewTarget(null);
                        }
                    }
                });
    }
}
