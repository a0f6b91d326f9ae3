/*
 * Requests the category list for the media ranking from the WeChat classify endpoint and relays
 * the result to one listener. The request runs asynchronously. HTTP 200 passes the body to
 * getMediaRankClassifyCompleted. Any other status, or a transport error, calls
 * getMediaRankClassifyFailed, which carries no detail about the cause.
 */
package com.alnelix.newhotspot.mediarank.api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.newhotspot.HotspotApiInterface;
import com.alnelix.newhotspot.hotissue.model.GetClassifyListResp;
import com.alnelix.newhotspot.mediarank.listener.GetMediaRankClassifyListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * description: 获取媒体排行分类列表
 */
public class GetMediaRankClassifyApi {
    private GetMediaRankClassifyListener listener;
    public HotspotApiInterface manager;

    public GetMediaRankClassifyApi(GetMediaRankClassifyListener listener) {
        this.listener = listener;
    }

    public void getWechatClassifyList(String token) {
        // A fresh service proxy is created through the shared network client on each call and kept
        // in the public field.
        manager = NetClient.getInstance().initHotspotManager(HotspotApiInterface.class);
        manager.getWechatClassifyList(token).enqueue(new Callback<GetClassifyListResp>() {
            @Override
            public void onResponse(Call<GetClassifyListResp> call, Response<GetClassifyListResp> response) {
                // Only an exact 200 passes, so any other success code such as 201 is reported as a
                // failure.
                if (response.code() == 200) {
                    listener.getMediaRankClassifyCompleted(response.body());
                } else {
                    listener.getMediaRankClassifyFailed();
                }
            }

            @Override
            public void onFailure(Call<GetClassifyListResp> call, Throwable t) {
                listener.getMediaRankClassifyFailed();
            }
        });
    }

}
