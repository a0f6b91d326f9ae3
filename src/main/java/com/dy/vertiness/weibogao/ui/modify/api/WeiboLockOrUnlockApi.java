/*
 * Sends a lock or unlock request for a string identifier with two boolean flags through
 * lockOrUnlockManuscript. It reports a boolean and a message to a LockOrUnLockListener, and does
 * not check the body's status before calling it.
 */
package com.dy.vertiness.weibogao.ui.modify.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.tonggao.ui.modify.listener.LockOrUnLockListener;
import com.dy.vertiness.weibogao.http.WeiboApiInterf;
import com.dy.vertiness.weibogao.util.WeiboDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeiboLockOrUnlockApi
{
  /**
   * This field is package-private rather than private, so classes in the same package can read or
   * replace it.
   */
  LockOrUnLockListener listener;
  
  public WeiboLockOrUnlockApi(LockOrUnLockListener paramLockOrUnLockListener)
  {
    this.listener = paramLockOrUnLockListener;
  }
  
  public void lockOrUnlock(String paramString, boolean paramBoolean1, boolean paramBoolean2)
  {
    NetClient.getInstance().initLocationManager(WeiboApiInterf.class, new VertinessHeader2(), WeiboDataUtil.getBaseUrl()).lockOrUnlockManuscript(paramString, paramBoolean1, paramBoolean2).enqueue(new Callback<BaseResultInfo>()
    {
      public void onFailure(Call<BaseResultInfo> paramAnonymousCall, Throwable paramAnonymousThrowable)
      {
        if (WeiboLockOrUnlockApi.this.listener != null) {
          // A transport failure sends false with a null message, the same pair as an unusable
          // response below.
          WeiboLockOrUnlockApi.this.listener.lockOrUnlock(false, null);
        }
      }
      
      public void onResponse(Call<BaseResultInfo> paramAnonymousCall, Response<BaseResultInfo> paramAnonymousResponse)
      {
        // An HTTP code of exactly 200 with a parsed body is enough to forward the server's answer,
        // whatever its status flag.
        if ((paramAnonymousResponse.code() == 200) && (paramAnonymousResponse.body() != null))
        {
          if (WeiboLockOrUnlockApi.this.listener != null) {
            // The boolean sent is the inverse of the body's status, so status true arrives as
            // false. It comes with the server's msg, which may be null.
            WeiboLockOrUnlockApi.this.listener.lockOrUnlock(!paramAnonymousResponse.body().isStatus(), paramAnonymousResponse.body().getMsg());
          }
        }
        else if (WeiboLockOrUnlockApi.this.listener != null) {
          WeiboLockOrUnlockApi.this.listener.lockOrUnlock(false, null);
        }
      }
    });
  }
}
