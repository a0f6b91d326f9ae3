/*
 * Asks the isCanAuditTask endpoint of WeiboApiInterf about a task given by a string and reports a
 * single boolean to the listener passed at construction. The request runs asynchronously through
 * Retrofit's enqueue, so the answer arrives later through the callback rather than as a return
 * value.
 */
package com.dy.vertiness.weibogao.ui.modify.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.weibogao.http.WeiboApiInterf;
import com.dy.vertiness.weibogao.ui.modify.listener.WeiboCanAuditTaskListener;
import com.dy.vertiness.weibogao.util.WeiboDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeiboCanAuditTaskApi
{
  private WeiboCanAuditTaskListener listener;
  
  public WeiboCanAuditTaskApi(WeiboCanAuditTaskListener paramWeiboCanAuditTaskListener)
  {
    this.listener = paramWeiboCanAuditTaskListener;
  }
  
  public void isCanAuditTask(String paramString)
  {
    NetClient.getInstance().initLocationManager(WeiboApiInterf.class, new VertinessHeader2(), WeiboDataUtil.getBaseUrl()).isCanAuditTask(paramString).enqueue(new Callback<BaseResultInfo>()
    {
      public void onFailure(Call<BaseResultInfo> paramAnonymousCall, Throwable paramAnonymousThrowable)
      {
        // Any transport failure, such as a timeout, is reported as false.
        WeiboCanAuditTaskApi.this.listener.canAudit(false);
      }
      
      public void onResponse(Call<BaseResultInfo> paramAnonymousCall, Response<BaseResultInfo> paramAnonymousResponse)
      {
        // Retrofit leaves the body null for non-2xx responses, so an HTTP error reports false;
        // otherwise the body's status flag is passed through as it is.
        if (paramAnonymousResponse.body() != null)
        {
          WeiboCanAuditTaskApi.this.listener.canAudit(paramAnonymousResponse.body().isStatus());
          return;
        }
        WeiboCanAuditTaskApi.this.listener.canAudit(false);
      }
    });
  }
}
