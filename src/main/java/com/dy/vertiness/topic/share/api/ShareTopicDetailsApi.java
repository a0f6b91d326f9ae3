/*
 * Fetches share details for a topic asynchronously through Retrofit and reports the outcome to the
 * listener given at construction. shareTopicDetails builds the service with a HeaderInterceptor
 * and the topic id, issues the shareDetails call and returns at once. The result arrives later in
 * one of the two callback methods.
 */
package com.dy.vertiness.topic.share.api;

import com.alnelix.bizbase.model.ShareDetailsReq;
import com.alnelix.bizbase.model.ShareDetailsResp;
import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.dy.vertiness.topic.http.TopicApiInterf;
import com.dy.vertiness.topic.share.listener.ShareTopicDetailsListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShareTopicDetailsApi {
    ShareTopicDetailsListener listener;

    public ShareTopicDetailsApi(ShareTopicDetailsListener listener) {
        this.listener = listener;
    }

    public void shareTopicDetails(ShareDetailsReq req, String topicId) {
        NetClient.getInstance()
                .initLocationManager(TopicApiInterf.class, new HeaderInterceptor(), topicId)
                .shareDetails(req)
                .enqueue(new Callback<ShareDetailsResp>() {
                    @Override
                    public void onResponse(Call<ShareDetailsResp> call, Response<ShareDetailsResp> response) {
                        // Success needs exactly HTTP 200 and a non-null body. Any other code, such
                        // as 201 or 404, or an empty body goes to the fail callback, which carries
                        // no reason.
                        if (response.code() == 200 && response.body() != null) {
                            listener.shareTopicDetailsSuccess(response.body());
                        } else {
                            listener.shareTopicDetailsFail();
                        }
                    }

                    @Override
                    public void onFailure(Call<ShareDetailsResp> call, Throwable t) {
                        // Network errors and other exceptions raised while making the call also
                        // end here, so callers see a single fail path.
                        listener.shareTopicDetailsFail();
                    }
                });
    }
}
