/*
 * Loads the censor strategy for a string key through the censorStrategyExist endpoint and reports
 * either the parsed WeiboCensorStrategyInfo or a failure message to the listener. A null key fails
 * at once, without a request. Failures split three ways: timeouts and refused connections get a
 * fixed network message, other exceptions pass on their own message, and unsuccessful responses
 * prefer the server's msg over a fixed fallback text.
 */
package com.dy.vertiness.weibogao.ui.modify.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.weibogao.http.WeiboApiInterf;
import com.dy.vertiness.weibogao.ui.modify.info.WeiboCensorStrategyInfo;
import com.dy.vertiness.weibogao.ui.modify.listener.WeiboCensorStrategyListener;
import com.dy.vertiness.weibogao.util.WeiboDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeiboCensorStrategyApi
{
  private WeiboCensorStrategyListener listener;
  
  public WeiboCensorStrategyApi(WeiboCensorStrategyListener paramWeiboCensorStrategyListener)
  {
    this.listener = paramWeiboCensorStrategyListener;
  }
  
  public void censorStrategy(String paramString)
  {
    // This case goes to the same fail callback as network errors, but synchronously and before any
    // request is built.
    if (paramString == null)
    {
      if (this.listener != null) {
        this.listener.getCensorStrategyFail("获取审核策略失败！");
      }
      return;
    }
    NetClient.getInstance().initLocationManager(WeiboApiInterf.class, new VertinessHeader2(), WeiboDataUtil.getBaseUrl()).censorStrategyExist(paramString).enqueue(new Callback<WeiboCensorStrategyInfo>()
    {
      public void onFailure(Call<WeiboCensorStrategyInfo> paramAnonymousCall, Throwable paramAnonymousThrowable)
      {
        // SocketTimeoutException and ConnectException are grouped as connectivity problems; for
        // any other throwable, getMessage() is forwarded and may be null.
        if (((paramAnonymousThrowable instanceof SocketTimeoutException)) || ((paramAnonymousThrowable instanceof ConnectException)))
        {
          if (WeiboCensorStrategyApi.this.listener != null) {
            WeiboCensorStrategyApi.this.listener.getCensorStrategyFail("网络中断,请检查您的网络状态");
          }
        }
        else if (WeiboCensorStrategyApi.this.listener != null) {
          WeiboCensorStrategyApi.this.listener.getCensorStrategyFail(paramAnonymousThrowable.getMessage());
        }
      }
      
      public void onResponse(Call<WeiboCensorStrategyInfo> paramAnonymousCall, Response<WeiboCensorStrategyInfo> paramAnonymousResponse)
      {
        // Success needs all three conditions: HTTP code exactly 200 (so 201 counts as failure), a
        // parsed body, and a true status in that body.
        if ((paramAnonymousResponse.code() == 200) && (paramAnonymousResponse.body() != null) && (paramAnonymousResponse.body().isStatus()))
        {
          if (WeiboCensorStrategyApi.this.listener != null) {
            WeiboCensorStrategyApi.this.listener.getCensorStrategySuccess(paramAnonymousResponse.body());
          }
        }
        else if (WeiboCensorStrategyApi.this.listener != null) {
          // For example, HTTP 200 with status false and an empty msg yields the fixed fallback
          // text.
          WeiboCensorStrategyApi.this.listener.getCensorStrategyFail((paramAnonymousResponse.body() != null) && !TextUtils.isEmpty(paramAnonymousResponse.body().getMsg()) ? paramAnonymousResponse.body().getMsg() : "获取审核策略失败！");
        }
      }
    });
  }
}
