/*
 * Asks the isRevokeManuscript endpoint about a manuscript given by a string and reports one
 * boolean to a WeiboIsRevokeListener. The request is queued asynchronously through Retrofit, so
 * the answer arrives later through the callback.
 */
package com.dy.vertiness.weibogao.ui.modify.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.weibogao.http.WeiboApiInterf;
import com.dy.vertiness.weibogao.ui.modify.listener.WeiboIsRevokeListener;
import com.dy.vertiness.weibogao.util.WeiboDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeiboIsRevokeApi
{
  private WeiboIsRevokeListener listener;
  
  public WeiboIsRevokeApi(WeiboIsRevokeListener paramWeiboIsRevokeListener)
  {
    this.listener = paramWeiboIsRevokeListener;
  }
  
  public void isRevokeManuscript(String paramString)
  {
    NetClient.getInstance().initLocationManager(WeiboApiInterf.class, new VertinessHeader2(), WeiboDataUtil.getBaseUrl()).isRevokeManuscript(paramString).enqueue(new Callback<BaseResultInfo>()
    {
      public void onFailure(Call<BaseResultInfo> paramAnonymousCall, Throwable paramAnonymousThrowable)
      {
        // Every transport failure collapses to false, with no message or error detail.
        WeiboIsRevokeApi.this.listener.isRevokeManuscript(false);
      }
      
      public void onResponse(Call<BaseResultInfo> paramAnonymousCall, Response<BaseResultInfo> paramAnonymousResponse)
      {
        // A null body, which Retrofit gives for non-2xx responses, reports false; otherwise the
        // body's status flag is passed through unchanged.
        if (paramAnonymousResponse.body() != null)
        {
          WeiboIsRevokeApi.this.listener.isRevokeManuscript(paramAnonymousResponse.body().isStatus());
          return;
        }
        WeiboIsRevokeApi.this.listener.isRevokeManuscript(false);
      }
    });
  }
}
