/*
 * Requests the channel list for a string argument through the getChannels endpoint and passes
 * either the parsed ChannelsInfo or an error message to a ChannelsListener. The request is
 * asynchronous, and with a null listener every outcome is silently dropped.
 */
package com.dy.vertiness.weibogao.ui.modify.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.tonggao.ui.channels.info.ChannelsInfo;
import com.dy.vertiness.tonggao.ui.channels.listener.ChannelsListener;
import com.dy.vertiness.weibogao.http.WeiboApiInterf;
import com.dy.vertiness.weibogao.util.WeiboDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeiboChannelsApi
{
  private ChannelsListener listener;
  
  public WeiboChannelsApi(ChannelsListener paramChannelsListener)
  {
    this.listener = paramChannelsListener;
  }
  
  public void getChannels(String paramString)
  {
    NetClient.getInstance().initLocationManager(WeiboApiInterf.class, new VertinessHeader2(), WeiboDataUtil.getBaseUrl()).getChannels(paramString).enqueue(new Callback<ChannelsInfo>()
    {
      public void onFailure(Call<ChannelsInfo> paramAnonymousCall, Throwable paramAnonymousThrowable)
      {
        // SocketTimeoutException and ConnectException map to one fixed network message; any other
        // throwable forwards getMessage(), which can be null.
        if (((paramAnonymousThrowable instanceof SocketTimeoutException)) || ((paramAnonymousThrowable instanceof ConnectException)))
        {
          if (WeiboChannelsApi.this.listener != null) {
            WeiboChannelsApi.this.listener.getChannelsFail("网络中断,请检查您的网络状态");
          }
        }
        else if (WeiboChannelsApi.this.listener != null) {
          WeiboChannelsApi.this.listener.getChannelsFail(paramAnonymousThrowable.getMessage());
        }
      }
      
      public void onResponse(Call<ChannelsInfo> paramAnonymousCall, Response<ChannelsInfo> paramAnonymousResponse)
      {
        // Only an exact HTTP 200 with a parsed body whose status is true counts as success. For
        // example, a 200 with status false, or a 201, goes to the fail branch below.
        if ((paramAnonymousResponse.code() == 200) && (paramAnonymousResponse.body() != null) && (paramAnonymousResponse.body().isStatus()))
        {
          if (WeiboChannelsApi.this.listener != null) {
            WeiboChannelsApi.this.listener.getChannelsSuccess(paramAnonymousResponse.body());
          }
        }
        else if (WeiboChannelsApi.this.listener != null) {
          // The server msg wins if it is non-empty. Otherwise a fallback string for the channel
          // request is sent.
          WeiboChannelsApi.this.listener.getChannelsFail((paramAnonymousResponse.body() != null) && !TextUtils.isEmpty(paramAnonymousResponse.body().getMsg()) ? paramAnonymousResponse.body().getMsg() : "获取签发渠道列表失败！");
        }
      }
    });
  }
}
