/*
 * Sends an unlock-and-grab request for one item and reports a single boolean to an
 * UnLockAndGrapListener. For an HTTP 200 reply with a body, the result is the body's status. Any
 * other reply or any transport failure reports false, so a caller cannot tell the causes apart.
 */
package com.dy.vertiness.newspaper.ui.modify.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.newspaper.http.NewspaperApiInterf;
import com.dy.vertiness.newspaper.util.NewspaperDataUtil;
import com.dy.vertiness.tonggao.ui.modify.listener.UnLockAndGrapListener;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewspaperUnlockAndGrapApi {

  /**
   * Package-private and set in the constructor; when null, results are dropped.
   */
  UnLockAndGrapListener listener;

  public NewspaperUnlockAndGrapApi(UnLockAndGrapListener listener) {
    this.listener = listener;
  }

  public void unlockAndGrap(String eappGuid, String releaseEyebrowId, String tenantId) {
    NetClient.getInstance().initLocationManager(NewspaperApiInterf.class, new VertinessHeader2(), NewspaperDataUtil.getBaseUrl())
        .unlockAndGrap(eappGuid, releaseEyebrowId, tenantId)
        .enqueue(new Callback<BaseResultInfo>() {
          @Override
          public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
            if (response.code() == HttpURLConnection.HTTP_OK && response.body() != null ) {
              if (listener != null) {
                listener.unLock(response.body().isStatus());
              }
            } else {
              if (listener != null) {
                listener.unLock(false);
              }
            }
          }

          @Override
          public void onFailure(Call<BaseResultInfo> call, Throwable t) {
              // No error detail is passed on: timeouts and every other throwable all become false.
              if (listener != null) {
                listener.unLock(false);
              }
          }
        });
  }
}
