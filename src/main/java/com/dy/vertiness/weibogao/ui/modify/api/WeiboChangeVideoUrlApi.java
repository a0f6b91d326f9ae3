/*
 * Calls the changeVideoUrl endpoint with a string argument and reports success or failure, each
 * with a message, to a ChangeVideoUrlListener. Errors split three ways: connectivity exceptions,
 * other exceptions, and responses that are not HTTP 200 with a parsed body whose status is true.
 * The call is asynchronous, and a null listener turns every outcome into a no-op.
 */
package com.dy.vertiness.weibogao.ui.modify.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.weibogao.http.WeiboApiInterf;
import com.dy.vertiness.weibogao.ui.modify.listener.ChangeVideoUrlListener;
import com.dy.vertiness.weibogao.util.WeiboDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeiboChangeVideoUrlApi
{
  private ChangeVideoUrlListener listener;
  
  public WeiboChangeVideoUrlApi(ChangeVideoUrlListener paramChangeVideoUrlListener)
  {
    this.listener = paramChangeVideoUrlListener;
  }
  
  public void changeVideoUrl(String paramString)
  {
    NetClient.getInstance().initLocationManager(WeiboApiInterf.class, new VertinessHeader2(), WeiboDataUtil.getBaseUrl()).changeVideoUrl(paramString).enqueue(new Callback<BaseResultInfo>()
    {
      public void onFailure(Call<BaseResultInfo> paramAnonymousCall, Throwable paramAnonymousThrowable)
      {
        // Timeouts and refused connections share one fixed network message; any other throwable
        // forwards its own message, which can be null.
        if (((paramAnonymousThrowable instanceof SocketTimeoutException)) || ((paramAnonymousThrowable instanceof ConnectException)))
        {
          if (WeiboChangeVideoUrlApi.this.listener != null) {
            WeiboChangeVideoUrlApi.this.listener.changeVideoUrlFail("网络中断,请检查您的网络状态");
          }
        }
        else if (WeiboChangeVideoUrlApi.this.listener != null) {
          WeiboChangeVideoUrlApi.this.listener.changeVideoUrlFail(paramAnonymousThrowable.getMessage());
        }
      }
      
      public void onResponse(Call<BaseResultInfo> paramAnonymousCall, Response<BaseResultInfo> paramAnonymousResponse)
      {
        if ((paramAnonymousResponse.code() == 200) && (paramAnonymousResponse.body() != null) && (paramAnonymousResponse.body().isStatus()))
        {
          if (WeiboChangeVideoUrlApi.this.listener != null) {
            // On success the server's msg is forwarded, or an empty string when msg is null or
            // empty, so the success callback never receives null.
            WeiboChangeVideoUrlApi.this.listener.changeVideoUrlSuccess(!TextUtils.isEmpty(paramAnonymousResponse.body().getMsg()) ? paramAnonymousResponse.body().getMsg() : "");
          }
        }
        else if (WeiboChangeVideoUrlApi.this.listener != null) {
          // A failed response prefers the server's msg; without one, such as a 500 with no body,
          // the fixed fallback text is sent.
          WeiboChangeVideoUrlApi.this.listener.changeVideoUrlFail((paramAnonymousResponse.body() != null) && !TextUtils.isEmpty(paramAnonymousResponse.body().getMsg()) ? paramAnonymousResponse.body().getMsg() : "生成失败！");
        }
      }
    });
  }
}
