/*
 * Fetches a manuscript's attachments and details from the television API and reports the outcome
 * to the listener given at construction. A null id fails at once and sends no request. Otherwise
 * the call is enqueued, and its callback later picks success or failure, so nothing is known when
 * getAttachment returns.
 */
package com.dy.vertiness.dianshigao.ui.modify.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.dianshigao.http.TelevisionApiInterf;
import com.dy.vertiness.dianshigao.ui.modify.info.TelevisionManuscriptAttachmentAndDetailInfo;
import com.dy.vertiness.dianshigao.ui.modify.listener.TelevisionManuscriptAttachmentAndDetailListener;
import com.dy.vertiness.dianshigao.util.TelevisionDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 获取稿件的附件以及详情
 */

public class TelevisionManuscriptAttachmentAndDetailApi {
    /**
     * Every path calls this listener without a null check, so a null listener throws on the first
     * result.
     */
    private TelevisionManuscriptAttachmentAndDetailListener listener;

    public TelevisionManuscriptAttachmentAndDetailApi(TelevisionManuscriptAttachmentAndDetailListener listener) {
        this.listener = listener;
    }

    public void getAttachment(String manuscriptId) {
        if (manuscriptId == null) {
            listener.getManuscriptAttachmentFail();
        } else {
            NetClient.getInstance()
                    .initLocationManager(TelevisionApiInterf.class, new VertinessHeader2(), TelevisionDataUtil.getBaseUrl())
                    .getManuscriptAttachmentAndDetail(manuscriptId)
                    .enqueue(new Callback<TelevisionManuscriptAttachmentAndDetailInfo>() {
                        @Override
                        public void onResponse(Call<TelevisionManuscriptAttachmentAndDetailInfo> call, Response<TelevisionManuscriptAttachmentAndDetailInfo> response) {
                            // Success needs exactly HTTP 200, a parsed body, and the body's own
                            // status flag set to true. A 200 with status false, or a 201, lands in
                            // the failure branch, which carries no message.
                            if (response.code() == 200 && response.body() != null && response.body().isStatus()) {
                                listener.getManuscriptAttachmentSuccess(response.body());
                            } else {
                                listener.getManuscriptAttachmentFail();
                            }
                        }

                        @Override
                        public void onFailure(Call<TelevisionManuscriptAttachmentAndDetailInfo> call, Throwable throwable) {
                            listener.getManuscriptAttachmentFail();
                        }
                    });
        }
    }
}
