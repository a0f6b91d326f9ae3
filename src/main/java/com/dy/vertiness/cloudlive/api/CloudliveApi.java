/*
 * Sends a cloudlive request without blocking and passes the outcome to the CloudliveListener given
 * at construction. cloudlive gets a client for CloudliveInterf from NetClient, posts the request
 * and, on completion, calls cloudliveSuccess with the response body or cloudliveFail.
 */
package com.dy.vertiness.cloudlive.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.cloudlive.http.CloudliveInterf;
import com.dy.vertiness.cloudlive.listener.CloudliveListener;
import com.dy.vertiness.cloudlive.model.CloudliveReq;
import com.dy.vertiness.cloudlive.model.CloudliveResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Cloudlive 相关的API
 */

public class CloudliveApi {
    /**
     * Set only by the constructor and possibly null, so each callback checks it first and drops
     * the result when it is absent.
     */
    private CloudliveListener mCloudliveListener;

    public CloudliveApi(CloudliveListener cloudliveListener) {
        mCloudliveListener = cloudliveListener;
    }

    public void cloudlive(String baseUrl, CloudliveReq cloudliveReq) {

        // initLocationManager runs again on every call with a new VertinessHeader2 and the given
        // baseUrl, so each request may target a different server; enqueue returns at once.
        NetClient.getInstance()
                .initLocationManager(CloudliveInterf.class, new VertinessHeader2(), baseUrl)
                .cloudlive(cloudliveReq)
                .enqueue(new Callback<CloudliveResp>() {
                    @Override
                    public void onResponse(Call<CloudliveResp> call, Response<CloudliveResp> response) {
                        // A non-2xx code, a null body or isStatus() returning false all count as
                        // failure, and the listener gets no detail about which one it was.
                        if (!response.isSuccessful() || response.body() == null || !response.body().isStatus()) {
                            if (mCloudliveListener != null) {
                                mCloudliveListener.cloudliveFail();
                            }
                        } else {
                            if (mCloudliveListener != null) {
                                mCloudliveListener.cloudliveSuccess(response.body());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CloudliveResp> call, Throwable t) {
                        if (mCloudliveListener != null) {
                            mCloudliveListener.cloudliveFail();
                        }
                    }
                });
    }
}
