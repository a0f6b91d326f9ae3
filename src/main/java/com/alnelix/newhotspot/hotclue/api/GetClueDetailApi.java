/*
 * Opens the detail screen for one clue in two asynchronous steps: gotoClueDetail requests an
 * access token, and only its success callback calls getClueDetail, which fetches the news detail
 * with that token and starts an activity by action string. The token request uses a tenant id from
 * SPUtils and the user id from BizInfos, and the detail request reads its base URL from
 * preferences. Nothing is returned to the caller; every outcome ends as a toast, the started
 * activity, or no visible effect.
 */
package com.alnelix.newhotspot.hotclue.api;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.newhotspot.hotclue.listener.GetClueNewsDetailListener;
import com.alnelix.newhotspot.hotclue.model.GetClueNewsDetailResp;
import com.alnelix.newhotspot.main.api.GetTokenApi;
import com.alnelix.newhotspot.main.listener.GetTokenListener;
import com.alnelix.newhotspot.main.model.GetTokenResp;

public class GetClueDetailApi {
    public static void gotoClueDetail(final Context context, final String id){
        new GetTokenApi(new GetTokenListener() {
            @Override
            public void requestGetTokenCompleted(GetTokenResp resp) {
                // A completed callback still counts as a failure when the response or its token is
                // null, so that case and requestGetTokenFailed show the same toast.
                if(resp!=null && resp.getAccess_token()!=null){
                    getClueDetail(context,id,resp.getAccess_token());
                }else {
                    Toast.makeText(context,"获取token失败",Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void requestGetTokenFailed() {
                Toast.makeText(context,"获取token失败",Toast.LENGTH_SHORT).show();
            }
        }).getToken("client_credentials",
                SPUtils.getString(
                        context, "tenantid"),
                BizInfos.getUserId()
        );
    }

    /**
     * The context is used later, inside the callback, to start the activity or show a toast; the
     * base URL falls back to an empty string when the clueBaseUrl preference is unset.
     */
    private static void getClueDetail( final Context context, final String id, String token) {
        new GetClueNewsDetailApi(new GetClueNewsDetailListener() {
            @Override
            public void getClueNewsDetailCompleted(GetClueNewsDetailResp resp) {
                // When resp is null or isSuccess is false, this callback does nothing and shows no
                // toast; only getClueNewsDetailFailed reports an error.
                if(resp!= null && resp.isSuccess()){
                    Intent intent = new Intent();
                    intent.putExtra("html", resp.getResult().getContentRaw());
                    intent.putExtra("title", resp.getResult().getTitle());
                    intent.putExtra("completeUrl", resp.getResult().getOriginUrl());
                    intent.putExtra("source", resp.getResult().getStandardPublishMediaName());
                    intent.putExtra("time", resp.getResult().getPublishTime());

                    // No component is set, so the target is chosen by this action string alone.
                    intent.setAction("multi.activity.NewsInfoActivity.action");
                    context.startActivity(intent);
                }
            }

            @Override
            public void getClueNewsDetailFailed() {
                ToastUtils.showToastInCenter(context,"进入详情失败");
            }
        }).getClueNewsDetail(token,id,
                PreferenceUtils.getPrefString(context,"clueBaseUrl",""));
    }
}
