/*
 * Fetches one manuscript's attachments and detail by GUID and reports to its listener as success
 * with the body or a failure carrying no detail. It serves as the data source for the attachment
 * list activity's refresh cycle.
 */
package com.dy.vertiness.broadcasts.ui.modify.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.broadcasts.http.BroadcastsApiInterf;
import com.dy.vertiness.broadcasts.ui.modify.info.BroadcastsManuscriptAttachmentAndDetailInfo;
import com.dy.vertiness.broadcasts.ui.modify.listener.BroadcastsManuscriptAttachmentAndDetailListener;
import com.dy.vertiness.broadcasts.util.BroadcastsDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BroadcastsManuscriptAttachmentAndDetailApi {

    private BroadcastsManuscriptAttachmentAndDetailListener listener;

    public BroadcastsManuscriptAttachmentAndDetailApi(BroadcastsManuscriptAttachmentAndDetailListener listener) {
        this.listener = listener;
    }

    public void getAttachment(String mainGuid) {
        // A null GUID fails synchronously, so the caller's failure handler runs before this method
        // returns.
        if (mainGuid == null) {
            listener.getManuscriptAttachmentFail();
            return;
        }
        NetClient.getInstance().initLocationManager(BroadcastsApiInterf.class, new VertinessHeader2(), BroadcastsDataUtil.getBaseUrl())
                .getManuscriptAttachmentAndDetail(mainGuid).enqueue(new Callback<BroadcastsManuscriptAttachmentAndDetailInfo>() {
            @Override
            public void onResponse(Call<BroadcastsManuscriptAttachmentAndDetailInfo> call, Response<BroadcastsManuscriptAttachmentAndDetailInfo> response) {
                // Success needs HTTP 200, a non-null body and status true; any other reply goes to
                // the failure callback.
                if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                    listener.getManuscriptAttachmentSuccess(response.body());
                } else {
                    listener.getManuscriptAttachmentFail();
                }
            }

            @Override
            public void onFailure(Call<BroadcastsManuscriptAttachmentAndDetailInfo> call, Throwable t) {
                // Network errors take the same failure path as rejected replies, so the listener
                // cannot tell them apart.
                listener.getManuscriptAttachmentFail();
            }
        });
    }
}
