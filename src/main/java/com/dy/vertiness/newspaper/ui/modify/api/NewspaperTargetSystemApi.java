/*
 * Asks the server, through a Retrofit call built by NetClient against NewspaperApiInterf, for one
 * item's target-system data and hands the outcome to a listener. getTargetSystem only enqueues the
 * request and returns at once. Later, Retrofit runs either onResponse or onFailure, and each path
 * calls exactly one listener method unless the listener is null.
 */
package com.dy.vertiness.newspaper.ui.modify.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.newspaper.http.NewspaperApiInterf;
import com.dy.vertiness.newspaper.ui.modify.info.NewspaperTargetSystemInfo;
import com.dy.vertiness.newspaper.ui.modify.listener.NewspaperTargetSystemListener;
import com.dy.vertiness.newspaper.util.NewspaperDataUtil;

import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewspaperTargetSystemApi {

  /**
   * Set only in the constructor and may be null, so every callback checks it first.
   */
  private NewspaperTargetSystemListener listener;

  public NewspaperTargetSystemApi(NewspaperTargetSystemListener listener) {
    this.listener = listener;
  }

  public void getTargetSystem(String eappGuid, String tenantId) {
    NetClient.getInstance().initLocationManager(NewspaperApiInterf.class, new VertinessHeader2(), NewspaperDataUtil.getBaseUrl())
        .getReleaseTargetSystemArr(eappGuid, tenantId)
        .enqueue(new Callback<NewspaperTargetSystemInfo>() {
          @Override
          public void onResponse(Call<NewspaperTargetSystemInfo> call, Response<NewspaperTargetSystemInfo> response) {
            // Success needs all three checks: HTTP 200, a parsed body, and the body's own status
            // true. A 200 reply whose status is false still goes to the failure branch.
            if (response.code() == HttpURLConnection.HTTP_OK && response.body() != null && response.body().isStatus()) {
              if (listener != null) {
                listener.targetSystemSuccess(response.body());
              }
            } else {
              if (listener != null) {
                // Uses the server's msg when there is one. A null body, such as from a non-200
                // reply, or an empty msg falls back to the fixed text.
                listener.targetSystemFail(response.body() == null || TextUtils.isEmpty(response.body().getMsg()) ? "获取通稿目标系统信息失败！" : response.body().getMsg());
              }
            }
          }

          @Override
          public void onFailure(Call<NewspaperTargetSystemInfo> call, Throwable t) {
            // Timeouts and connection failures get a fixed network message. Any other throwable
            // passes its own message as is, and that message can be null.
            if (t instanceof SocketTimeoutException||t instanceof ConnectException) {
              if (listener != null) {
                listener.targetSystemFail("网络中断,请检查您的网络状态");
              }
            } else {
              if (listener != null) {
                listener.targetSystemFail(t.getMessage());
              }
            }
          }
        });
  }
}
