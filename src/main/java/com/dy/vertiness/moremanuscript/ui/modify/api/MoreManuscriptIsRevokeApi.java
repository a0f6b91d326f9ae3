/*
 * Asks the server whether a manuscript can be revoked and turns every outcome into one boolean for
 * the listener. Only the body's status matters; the HTTP code is not checked separately.
 */
package com.dy.vertiness.moremanuscript.ui.modify.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.moremanuscript.http.MoreManuscriptApiInterf;
import com.dy.vertiness.moremanuscript.ui.modify.listener.MoreManuscriptIsRevokeListener;
import com.dy.vertiness.moremanuscript.util.MoreManuscriptDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreManuscriptIsRevokeApi {
    private MoreManuscriptIsRevokeListener listener;

    public MoreManuscriptIsRevokeApi(MoreManuscriptIsRevokeListener listener) {
        this.listener = listener;
    }

    //id 稿件id
    public void isRevokeManuscript(String id) {
        // The listener must be non-null, since each callback below calls it without a check.
        VertinessHeader2 vertinessHeader2 = new VertinessHeader2();
        MoreManuscriptApiInterf apiInterf = NetClient.getInstance().initLocationManager(MoreManuscriptApiInterf.class, vertinessHeader2, MoreManuscriptDataUtil.getBaseUrl());
        Call<BaseResultInfo> call = apiInterf.isRevokeManuscript(id);
        call.enqueue(new Callback<BaseResultInfo>() {
            @Override
            public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                if (response.body() != null) {
                    listener.isRevokeManuscript(response.body().isStatus());
                } else {
                    // No body, as on a non-2xx reply, yields false.
                    listener.isRevokeManuscript(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                // Transport or parse failures also give false, so false covers both not revocable
                // and unknown.
                listener.isRevokeManuscript(false);
            }
        });
    }
}
