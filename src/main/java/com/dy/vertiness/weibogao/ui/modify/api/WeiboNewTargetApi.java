/*
 * Fetches the new-target data for one manuscript and hands it to one WeiboNewTargetListener.
 * getNewTarget sends an asynchronous request through the WeiboApiInterf service obtained from
 * NetClient. The listener's single getNewTarget method receives either the response body or null,
 * so null is its only sign that something went wrong.
 */
package com.dy.vertiness.weibogao.ui.modify.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.weibogao.http.WeiboApiInterf;
import com.dy.vertiness.weibogao.ui.modify.info.WeiboNewTargetInfo;
import com.dy.vertiness.weibogao.ui.modify.listener.WeiboNewTargetListener;
import com.dy.vertiness.weibogao.util.WeiboDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeiboNewTargetApi {
  private WeiboNewTargetListener listener;

  public WeiboNewTargetApi(WeiboNewTargetListener listener) {
    this.listener = listener;
  }

  public void getNewTarget(final String manuscriptId, int targetType) {
    NetClient.getInstance()
        .initLocationManager(
            WeiboApiInterf.class,
            new VertinessHeader2(),
            WeiboDataUtil.getBaseUrl())
        .getManuscriptNewTargetByPage(manuscriptId, targetType)
        .enqueue(
            new Callback<WeiboNewTargetInfo>() {
              @Override
              public void onResponse(
                  Call<WeiboNewTargetInfo> call, Response<WeiboNewTargetInfo> response) {
                // Success needs exactly HTTP 200, a non-null body and isStatus() true; a 201, an
                // error code or a body with status false all take the null branch.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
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
              public void onFailure(Call<WeiboNewTargetInfo> call, Throwable throwable) {
                if (listener != null) {
                  // Transport failures also report null, so the listener cannot tell them from a
                  // rejected response.
                  listener.getNewTarget(null);
                }
              }
            });
  }
}
