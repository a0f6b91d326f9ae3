/*
 * Asks whether the manuscript with the given guid is revoked and reports the result as one boolean
 * to TelevisionIsRevokeListener. Any missing body or transport failure gives false.
 */
package com.dy.vertiness.dianshigao.ui.modify.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.dianshigao.http.TelevisionApiInterf;
import com.dy.vertiness.dianshigao.ui.modify.listener.TelevisionIsRevokeListener;
import com.dy.vertiness.dianshigao.util.TelevisionDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TelevisionIsRevokeApi {
    private TelevisionIsRevokeListener listener;

    public TelevisionIsRevokeApi(TelevisionIsRevokeListener listener) {
        this.listener = listener;
    }

    public void isRevokeManuscript(String guid) {
        NetClient.getInstance()
                .initLocationManager(TelevisionApiInterf.class, new VertinessHeader2(), TelevisionDataUtil.getBaseUrl())
                .isRevokeManuscript(guid)
                .enqueue(new Callback<BaseResultInfo>() {
                    @Override
                    public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
                        // The HTTP code is not checked; any reply that has a body reports its
                        // status flag, and a missing body reports false.
                        if (response.body() != null) listener.isRevokeManuscript(response.body().isStatus());
                        else listener.isRevokeManuscript(false);
                    }

                    @Override
                    public void onFailure(Call<BaseResultInfo> call, Throwable t) {
                        // Failures are reported as false, the same value as a negative answer.
                        listener.isRevokeManuscript(false);
                    }
                });
    }
}
