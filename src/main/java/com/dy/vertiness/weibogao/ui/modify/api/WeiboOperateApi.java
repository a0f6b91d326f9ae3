/*
 * Sends manuscript operations such as submission, distribution, audit, deletion, restore and
 * revoke to the server, and reports results to one BasicListener given at construction. Each
 * method obtains the WeiboApiInterf service from NetClient with a new VertinessHeader2 and the
 * base URL from WeiboDataUtil, then enqueues the call asynchronously. The two lockOrUnlock
 * overloads ignore their results. Every other callback maps the result the same way:
 * success(message) for HTTP 200 with a body whose isStatus() is true, otherwise fail(message).
 * Timeouts and refused connections become one fixed network-down text. The listener is the only
 * state the methods share, and nothing in the class orders the calls.
 */
package com.dy.vertiness.weibogao.ui.modify.api;

import android.text.TextUtils;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.tonggao.ui.modify.info.BatchDistributeToPlatformReq;
import com.dy.vertiness.tonggao.ui.modify.info.OperatorNewTargetTimerReq;
import com.dy.vertiness.weibogao.http.WeiboApiInterf;
import com.dy.vertiness.weibogao.util.WeiboDataUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeiboOperateApi {
  /**
   * May be null; every reporting callback checks it before use, so a null listener lets requests
   * run with no report. All methods share this one listener, so a caller that runs two requests at
   * once gets two success or fail calls and cannot tell from the listener alone which request each
   * one answers.
   */
  private BasicListener listener;

  public WeiboOperateApi(BasicListener listener) {
    this.listener = listener;
  }


  //锁定稿件
  public void lockOrUnlock(String manuscriptId, String targetId, boolean lock) {
    // A null or empty manuscriptId returns before any request is built; targetId is not checked
    // and is passed on as given.
    if (TextUtils.isEmpty(manuscriptId)) {
      return;
    }
    NetClient.getInstance()
        .initLocationManager(
            WeiboApiInterf.class,
            new VertinessHeader2(),
            WeiboDataUtil.getBaseUrl())
        .lockOrUnlockManuscript(manuscriptId, targetId, lock)
        .enqueue(new Callback<BaseResultInfo>() {
          // Both callbacks of this overload are empty, so neither success nor failure reaches the
          // listener and the caller never learns the outcome.
          @Override
          public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
          }

          @Override
          public void onFailure(Call<BaseResultInfo> call, Throwable throwable) {

          }
        });
  }

  /**
   * Shares the service method name with the overload above but takes two boolean flags instead of
   * a target id and a lock flag. Java picks the overload from the argument types, so (String,
   * String, boolean) and (String, boolean, boolean) reach different service methods.
   */
  public void lockOrUnlock(String manuscriptId, boolean isCancel, boolean isCancelDis) {
    // Same guard as the other overload: a null or empty id sends nothing.
    if (TextUtils.isEmpty(manuscriptId)) {
      return;
    }
    NetClient.getInstance()
        .initLocationManager(
            WeiboApiInterf.class,
            new VertinessHeader2(),
            WeiboDataUtil.getBaseUrl())
        .lockOrUnlockManuscript(manuscriptId, isCancel, isCancelDis)
        .enqueue(new Callback<BaseResultInfo>() {
          // As above, the response and the failure are both dropped without calling the listener.
          @Override
          public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
          }

          @Override
          public void onFailure(Call<BaseResultInfo> call, Throwable throwable) {

          }
        });
  }

  /**
   * Signs a manuscript already past review off to the target systems in map. The server takes it
   * through the submit call, which decides from the manuscript's status that it goes straight out.
   */
  public void qianfaManuscript(Map<String, Object> map) {
    // Delegates unchanged, so it sends exactly the request submitManuscript sends and reports
    // through the same success and fail paths.
    submitManuscript(map);
  }

  //提交稿件
  public void submitManuscript(Map<String, Object> map) {
    // map goes to the service as it is; which keys it must hold is set by WeiboApiInterf and is
    // not checked before sending.
    NetClient.getInstance()
        .initLocationManager(
            WeiboApiInterf.class,
            new VertinessHeader2(),
            WeiboDataUtil.getBaseUrl())
        .submitManuscript(map)
        .enqueue(new Callback<BaseResultInfo>() {
          @Override
          public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
            // Only status 200 counts, so a 201 with a good body still goes to fail. For a 500,
            // Retrofit leaves body() null and fail gets the fixed fallback text. A 200 whose body
            // has isStatus() false and msg "denied" passes "denied" to fail.
            if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
              if (listener != null) {
                // TextUtils.isEmpty covers both null and "", so success always gets a non-empty
                // message: the server's msg when present, else a fixed success text.
                listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "操作成功！" : response.body().getMsg());
              }
            } else {
              if (listener != null) {
                // The body() null check comes first, so a non-2xx response, whose body Retrofit
                // leaves null, cannot throw here and falls back to the fixed failure text.
                listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作失败！");
              }
            }
          }

          @Override
          public void onFailure(Call<BaseResultInfo> call, Throwable throwable) {
            // Timeouts and refused connections share one fixed network-interrupted message, so the
            // user sees the same text for either.
            if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {
              if (listener != null) {
                listener.fail("网络中断,请检查您的网络状态");
              }
            } else {
              if (listener != null) {
                // getMessage() may be null, so fail can receive null when the exception was raised
                // without a message.
                listener.fail(throwable.getMessage());
              }
            }
          }
        });
  }


  //分发稿件
  public void batchDistribute(Map<String, Object> map) {
    // The map contents go to the service's batchDistribute without checks; the result is mapped
    // exactly as in submitManuscript.
    NetClient.getInstance()
        .initLocationManager(
            WeiboApiInterf.class,
            new VertinessHeader2(),
            WeiboDataUtil.getBaseUrl())
        .batchDistribute(map)
        .enqueue(new Callback<BaseResultInfo>() {
          @Override
          public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
            // Same rule as in submitManuscript: HTTP 200, a non-null body and isStatus() true are
            // all required before success is called.
            if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
              if (listener != null) {
                listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "操作成功！" : response.body().getMsg());
              }
            } else {
              if (listener != null) {
                listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作失败！");
              }
            }
          }

          @Override
          public void onFailure(Call<BaseResultInfo> call, Throwable throwable) {
            // Retrofit also routes failures that happen while reading or converting the response
            // here, and they report their own exception message, not the network text.
            if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {
              if (listener != null) {
                listener.fail("网络中断,请检查您的网络状态");
              }
            } else {
              if (listener != null) {
                listener.fail(throwable.getMessage());
              }
            }
          }
        });
  }
  //分发稿件
  public void batchDistributeToPlatform(BatchDistributeToPlatformReq req) {
    // Takes a typed BatchDistributeToPlatformReq instead of a map; the object is passed to the
    // service unchanged, and results map as in batchDistribute.
    NetClient.getInstance()
        .initLocationManager(
            WeiboApiInterf.class,
            new VertinessHeader2(),
            WeiboDataUtil.getBaseUrl())
        .batchDistributeToPlatform(req)
        .enqueue(new Callback<BaseResultInfo>() {
          @Override
          public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
            // A server that accepts the request but returns status false still ends in fail, with
            // its msg passed through when it has one.
            if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
              if (listener != null) {
                listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "操作成功！" : response.body().getMsg());
              }
            } else {
              if (listener != null) {
                listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作失败！");
              }
            }
          }

          @Override
          public void onFailure(Call<BaseResultInfo> call, Throwable throwable) {
            if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {
              if (listener != null) {
                listener.fail("网络中断,请检查您的网络状态");
              }
            } else {
              if (listener != null) {
                listener.fail(throwable.getMessage());
              }
            }
          }
        });
  }

  //审核
  public void auditManuscript(Map<String, Object> map) {
    // Audit parameters travel in map; a rejected audit shows up as fail with the server's msg when
    // the body carries one, else the fixed failure text.
    NetClient.getInstance()
        .initLocationManager(
            WeiboApiInterf.class,
            new VertinessHeader2(),
            WeiboDataUtil.getBaseUrl())
        .auditManuscript(map)
        .enqueue(new Callback<BaseResultInfo>() {
          @Override
          public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
            if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
              if (listener != null) {
                listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "操作成功！" : response.body().getMsg());
              }
            } else {
              if (listener != null) {
                listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作失败！");
              }
            }
          }

          @Override
          public void onFailure(Call<BaseResultInfo> call, Throwable throwable) {
            if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {
              // As in the other methods, only SocketTimeoutException and ConnectException get the
              // fixed network text; other I/O errors pass their own message.
              if (listener != null) {
                listener.fail("网络中断,请检查您的网络状态");
              }
            } else {
              if (listener != null) {
                listener.fail(throwable.getMessage());
              }
            }
          }
        });
  }

  //删除稿件
  public void deleteManuscript(String manuscriptId) {
    // Unlike lockOrUnlock, there is no guard on manuscriptId, so a null or empty id is still sent
    // and the outcome depends on the server's answer.
    NetClient.getInstance()
        .initLocationManager(
            WeiboApiInterf.class,
            new VertinessHeader2(),
            WeiboDataUtil.getBaseUrl())
        .deleteManuscript(manuscriptId)
        .enqueue(new Callback<BaseResultInfo>() {
          @Override
          public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
            if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
              if (listener != null) {
                listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "操作成功！" : response.body().getMsg());
              }
            } else {
              if (listener != null) {
                listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作失败！");
              }
            }
          }

          @Override
          public void onFailure(Call<BaseResultInfo> call, Throwable throwable) {
            if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {
              if (listener != null) {
                listener.fail("网络中断,请检查您的网络状态");
              }
            } else {
              if (listener != null) {
                listener.fail(throwable.getMessage());
              }
            }
          }
        });
  }

  //删除稿件（彻底删除）
  public void deleteManuscriptReal(String manuscriptId) {
    // Calls deleteManuscriptReal on the service instead of deleteManuscript. Result handling is
    // identical, and the id is not checked either.
    NetClient.getInstance()
        .initLocationManager(
            WeiboApiInterf.class,
            new VertinessHeader2(),
            WeiboDataUtil.getBaseUrl())
        .deleteManuscriptReal(manuscriptId)
        .enqueue(new Callback<BaseResultInfo>() {
          @Override
          public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
            if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
              if (listener != null) {
                listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "操作成功！" : response.body().getMsg());
              }
            } else {
              if (listener != null) {
                listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作失败！");
              }
            }
          }

          @Override
          public void onFailure(Call<BaseResultInfo> call, Throwable throwable) {
            if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {
              if (listener != null) {
                listener.fail("网络中断,请检查您的网络状态");
              }
            } else {
              if (listener != null) {
                listener.fail(throwable.getMessage());
              }
            }
          }
        });
  }

  //恢复稿件
  public void restoreManuscript(String manuscriptId) {
    // Same mapping as the other methods; restore success and failure reach the same listener
    // methods as delete, so a screen that uses both must track which request it sent.
    NetClient.getInstance()
        .initLocationManager(
            WeiboApiInterf.class,
            new VertinessHeader2(),
            WeiboDataUtil.getBaseUrl())
        .restoreManuscript(manuscriptId)
        .enqueue(new Callback<BaseResultInfo>() {
          @Override
          public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
            if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
              if (listener != null) {
                listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "操作成功！" : response.body().getMsg());
              }
            } else {
              if (listener != null) {
                listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作失败！");
              }
            }
          }

          @Override
          public void onFailure(Call<BaseResultInfo> call, Throwable throwable) {
            if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {
              if (listener != null) {
                listener.fail("网络中断,请检查您的网络状态");
              }
            } else {
              if (listener != null) {
                listener.fail(throwable.getMessage());
              }
            }
          }
        });
  }

  //清空回收站
  public void clearManuscriptRecycle(int type) {
    // type is an int passed straight through; the client sets no range on it, and any value is
    // sent.
    NetClient.getInstance()
        .initLocationManager(
            WeiboApiInterf.class,
            new VertinessHeader2(),
            WeiboDataUtil.getBaseUrl())
        .clearManuscriptRecycle(type)
        .enqueue(new Callback<BaseResultInfo>() {
          @Override
          public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
            if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
              if (listener != null) {
                listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "操作成功！" : response.body().getMsg());
              }
            } else {
              if (listener != null) {
                listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作失败！");
              }
            }
          }

          @Override
          public void onFailure(Call<BaseResultInfo> call, Throwable throwable) {
            if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {
              if (listener != null) {
                listener.fail("网络中断,请检查您的网络状态");
              }
            } else {
              if (listener != null) {
                listener.fail(throwable.getMessage());
              }
            }
          }
        });
  }

  //撤稿
  public void revokeManuscriptMain(String manuscriptId) {
    // manuscriptId is sent unchecked, and the outcome is reported only through the shared success
    // and fail mapping.
    NetClient.getInstance()
        .initLocationManager(
            WeiboApiInterf.class,
            new VertinessHeader2(),
            WeiboDataUtil.getBaseUrl())
        .revokeManuscriptMain(manuscriptId)
        .enqueue(new Callback<BaseResultInfo>() {
          @Override
          public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
            if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
              if (listener != null) {
                listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "操作成功！" : response.body().getMsg());
              }
            } else {
              if (listener != null) {
                listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作失败！");
              }
            }
          }

          @Override
          public void onFailure(Call<BaseResultInfo> call, Throwable throwable) {
            if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {
              if (listener != null) {
                listener.fail("网络中断,请检查您的网络状态");
              }
            } else {
              if (listener != null) {
                listener.fail(throwable.getMessage());
              }
            }
          }
        });
  }

  //复制稿件
  public void copyManuscriptBatch(String manuscriptIds, String sourceTaskId) {
    // manuscriptIds is a single String passed unchanged along with sourceTaskId; nothing here
    // splits or checks it.
    NetClient.getInstance()
        .initLocationManager(
            WeiboApiInterf.class,
            new VertinessHeader2(),
            WeiboDataUtil.getBaseUrl())
        .copyManuscriptBatch(manuscriptIds, sourceTaskId)
        .enqueue(new Callback<BaseResultInfo>() {
          @Override
          public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
            if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
              if (listener != null) {
                listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "操作成功！" : response.body().getMsg());
              }
            } else {
              if (listener != null) {
                listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作失败！");
              }
            }
          }

          @Override
          public void onFailure(Call<BaseResultInfo> call, Throwable throwable) {
            if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {
              if (listener != null) {
                listener.fail("网络中断,请检查您的网络状态");
              }
            } else {
              if (listener != null) {
                listener.fail(throwable.getMessage());
              }
            }
          }
        });
  }

  //退回审核任务
  public void backCensorTask(String manuscriptId, String sourceTaskId) {
    // Neither id is checked for null or empty before sending.
    NetClient.getInstance()
        .initLocationManager(
            WeiboApiInterf.class,
            new VertinessHeader2(),
            WeiboDataUtil.getBaseUrl())
        .backCensorTask(manuscriptId, sourceTaskId)
        .enqueue(new Callback<BaseResultInfo>() {
          @Override
          public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
            if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
              if (listener != null) {
                listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "操作成功！" : response.body().getMsg());
              }
            } else {
              if (listener != null) {
                listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作失败！");
              }
            }
          }

          @Override
          public void onFailure(Call<BaseResultInfo> call, Throwable throwable) {
            if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {
              if (listener != null) {
                listener.fail("网络中断,请检查您的网络状态");
              }
            } else {
              if (listener != null) {
                listener.fail(throwable.getMessage());
              }
            }
          }
        });
  }

  //设置新目标定时
  public void operatorNewTargetTimer(List<OperatorNewTargetTimerReq> list) {
    // The whole list goes out as one request, so one success or fail call covers every entry and
    // no per-item result comes back. A null or empty list is not caught here and is left to the
    // service and server.
    NetClient.getInstance()
        .initLocationManager(
            WeiboApiInterf.class,
            new VertinessHeader2(),
            WeiboDataUtil.getBaseUrl())
        .operatorNewTargetTimer(list)
        .enqueue(new Callback<BaseResultInfo>() {
          @Override
          public void onResponse(Call<BaseResultInfo> call, Response<BaseResultInfo> response) {
            // A 200 with isStatus() true means the server accepted the whole list; any other
            // answer reports a single failure for all entries.
            if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
              if (listener != null) {
                listener.success(TextUtils.isEmpty(response.body().getMsg()) ? "操作成功！" : response.body().getMsg());
              }
            } else {
              if (listener != null) {
                listener.fail(response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "操作失败！");
              }
            }
          }

          @Override
          public void onFailure(Call<BaseResultInfo> call, Throwable throwable) {
            // The network text covers only timeouts and refused connections; any other failure of
            // the batch reports that exception's message, which may be null.
            if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {
              if (listener != null) {
                listener.fail("网络中断,请检查您的网络状态");
              }
            } else {
              if (listener != null) {
                listener.fail(throwable.getMessage());
              }
            }
          }
        });
  }

}
