/*
 * Fetches censor detail opinion data for a string identifier through the getCensorDetailOpition
 * endpoint and passes the result to a CensorDetailOpitionListener. It checks neither the HTTP code
 * nor a status flag, so the listener receives either the parsed body or null and must handle null
 * itself.
 */
package com.dy.vertiness.weibogao.ui.modify.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.tonggao.ui.modify.info.CensorDetailOpitionInfo;
import com.dy.vertiness.tonggao.ui.modify.listener.CensorDetailOpitionListener;
import com.dy.vertiness.weibogao.http.WeiboApiInterf;
import com.dy.vertiness.weibogao.util.WeiboDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeiboCensorDetailOpitionApi
{
  private CensorDetailOpitionListener listener;
  
  public WeiboCensorDetailOpitionApi(CensorDetailOpitionListener paramCensorDetailOpitionListener)
  {
    this.listener = paramCensorDetailOpitionListener;
  }
  
  public void getCensorDetailOpition(String paramString)
  {
    NetClient.getInstance().initLocationManager(WeiboApiInterf.class, new VertinessHeader2(), WeiboDataUtil.getBaseUrl()).getCensorDetailOpition(paramString).enqueue(new Callback<CensorDetailOpitionInfo>()
    {
      public void onFailure(Call<CensorDetailOpitionInfo> paramAnonymousCall, Throwable paramAnonymousThrowable)
      {
        // A null listener silently drops the result, and a failure is signalled only by passing
        // null.
        if (WeiboCensorDetailOpitionApi.this.listener != null) {
          WeiboCensorDetailOpitionApi.this.listener.getCensorDetailOpition(null);
        }
      }
      
      public void onResponse(Call<CensorDetailOpitionInfo> paramAnonymousCall, Response<CensorDetailOpitionInfo> paramAnonymousResponse)
      {
        if (WeiboCensorDetailOpitionApi.this.listener != null) {
          // Retrofit gives a null body for non-2xx responses, so an HTTP error reaches the
          // listener the same way as a transport failure.
          WeiboCensorDetailOpitionApi.this.listener.getCensorDetailOpition(paramAnonymousResponse.body());
        }
      }
    });
  }
}
