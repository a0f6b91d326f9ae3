/*
 * Loads a manuscript's detail through getMbManuscriptByGuid for the given string. It delivers the
 * parsed WeiboDetailInfo to detailSuccess, or a message to detailFrail, on the
 * WeiboDetailListener. The call is asynchronous, and a null listener makes every outcome a no-op.
 */
package com.dy.vertiness.weibogao.ui.modify.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.weibogao.http.WeiboApiInterf;
import com.dy.vertiness.weibogao.ui.modify.info.WeiboDetailInfo;
import com.dy.vertiness.weibogao.ui.modify.listener.WeiboDetailListener;
import com.dy.vertiness.weibogao.util.WeiboDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeiboDetailApi
{
  private WeiboDetailListener listener;
  
  public WeiboDetailApi(WeiboDetailListener paramWeiboDetailListener)
  {
    this.listener = paramWeiboDetailListener;
  }
  
  public void detail(String paramString)
  {
    NetClient.getInstance().initLocationManager(WeiboApiInterf.class, new VertinessHeader2(), WeiboDataUtil.getBaseUrl()).getMbManuscriptByGuid(paramString).enqueue(new Callback<WeiboDetailInfo>()
    {
      public void onFailure(Call<WeiboDetailInfo> paramAnonymousCall, Throwable paramAnonymousThrowable)
      {
        // Timeouts and refused connections share one fixed network message; other throwables
        // forward their own message, which can be null.
        if (((paramAnonymousThrowable instanceof SocketTimeoutException)) || ((paramAnonymousThrowable instanceof ConnectException)))
        {
          if (WeiboDetailApi.this.listener != null) {
            WeiboDetailApi.this.listener.detailFrail("网络中断,请检查您的网络状态");
          }
        }
        else if (WeiboDetailApi.this.listener != null) {
          WeiboDetailApi.this.listener.detailFrail(paramAnonymousThrowable.getMessage());
        }
      }
      
      public void onResponse(Call<WeiboDetailInfo> paramAnonymousCall, Response<WeiboDetailInfo> paramAnonymousResponse)
      {
        // Success needs HTTP code exactly 200, a parsed body and a true status. For example, 200
        // with status false falls through to detailFrail below.
        if ((paramAnonymousResponse.code() == 200) && (paramAnonymousResponse.body() != null) && (paramAnonymousResponse.body().isStatus()))
        {
          if (WeiboDetailApi.this.listener != null) {
            WeiboDetailApi.this.listener.detailSuccess(paramAnonymousResponse.body());
          }
        }
        else if (WeiboDetailApi.this.listener != null) {
          // The server's msg is used when the body exists and msg is non-empty; otherwise, for
          // example on a 404 with no body, the fixed fallback text is sent.
          WeiboDetailApi.this.listener.detailFrail((paramAnonymousResponse.body() != null) && !TextUtils.isEmpty(paramAnonymousResponse.body().getMsg()) ? paramAnonymousResponse.body().getMsg() : "获取稿件详情失败！");
        }
      }
    });
  }
}
