/*
 * Fetches the target system array for three string arguments through getCreTargetSystemArr and
 * reports the result to a CreTargetSystemArrListener. Unlike the classes here that test code() ==
 * 200, success uses isSuccessful(), so any 2xx code passes, and it also requires a non-empty data
 * list. A failure is reported with one of three messages: a fixed one for an empty list, the
 * server's msg when present, or a second fixed one when no msg is present.
 */
package com.dy.vertiness.weibogao.ui.modify.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.tonggao.ui.modify.info.CreTargetSystemArrInfo;
import com.dy.vertiness.tonggao.ui.modify.listener.CreTargetSystemArrListener;
import com.dy.vertiness.weibogao.http.WeiboApiInterf;
import com.dy.vertiness.weibogao.util.WeiboDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeiboCreTargetSystemArrApi
{
  private CreTargetSystemArrListener mListener;
  
  public WeiboCreTargetSystemArrApi(CreTargetSystemArrListener paramCreTargetSystemArrListener)
  {
    this.mListener = paramCreTargetSystemArrListener;
  }
  
  public void getCreTargetSys(String paramString1, String paramString2, String paramString3)
  {
    NetClient.getInstance().initLocationManager(WeiboApiInterf.class, new VertinessHeader2(), WeiboDataUtil.getBaseUrl()).getCreTargetSystemArr(paramString1, paramString2, paramString3).enqueue(new Callback<CreTargetSystemArrInfo>()
    {
      public void onFailure(Call<CreTargetSystemArrInfo> paramAnonymousCall, Throwable paramAnonymousThrowable)
      {
        // Connectivity exceptions get the fixed network message; any other throwable forwards its
        // own message, which may be null.
        if (((paramAnonymousThrowable instanceof SocketTimeoutException)) || ((paramAnonymousThrowable instanceof ConnectException)))
        {
          if (WeiboCreTargetSystemArrApi.this.mListener != null) {
            WeiboCreTargetSystemArrApi.this.mListener.creTargetSystemArrFail("网络中断,请检查您的网络状态");
          }
        }
        else if (WeiboCreTargetSystemArrApi.this.mListener != null) {
          WeiboCreTargetSystemArrApi.this.mListener.creTargetSystemArrFail(paramAnonymousThrowable.getMessage());
        }
      }
      
      public void onResponse(Call<CreTargetSystemArrInfo> paramAnonymousCall, Response<CreTargetSystemArrInfo> paramAnonymousResponse)
      {
        // isSuccessful() accepts codes 200 through 299, so, for example, a 201 with a parsed body
        // and a true status proceeds to the data check.
        if ((paramAnonymousResponse.isSuccessful()) && (paramAnonymousResponse.body() != null) && (paramAnonymousResponse.body().isStatus()))
        {
          // A valid response whose data is null or has zero entries is still reported as a
          // failure, with its own fixed message rather than the server's msg.
          if ((paramAnonymousResponse.body().getData() != null) && (paramAnonymousResponse.body().getData().size() != 0)) {
            WeiboCreTargetSystemArrApi.this.mListener.creTargetSystemArrSuccess(paramAnonymousResponse.body());
          } else {
            WeiboCreTargetSystemArrApi.this.mListener.creTargetSystemArrFail("未配置签发渠道");
          }
        }
        else if ((paramAnonymousResponse.body() != null) && (!TextUtils.isEmpty(paramAnonymousResponse.body().getMsg()))) {
          WeiboCreTargetSystemArrApi.this.mListener.creTargetSystemArrFail(paramAnonymousResponse.body().getMsg());
        } else {
          // This is reached when there is no body at all, or when the body's msg is null or empty.
          WeiboCreTargetSystemArrApi.this.mListener.creTargetSystemArrFail("未获取到签发渠道");
        }
      }
    });
  }
}
