/*
 * Fetches the news targets of a manuscript by guid and status through TelevisionApiInterf. It
 * reports back through one listener method. That method receives the parsed body on HTTP 200 and
 * null in every other case, so null is the single failure signal.
 */
package com.dy.vertiness.dianshigao.ui.modify.api;

import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.basic.http.VertinessHeader2;
import com.dy.vertiness.dianshigao.http.TelevisionApiInterf;
import com.dy.vertiness.dianshigao.ui.modify.info.GetTelevisionManuscriptNewsTargetInfo;
import com.dy.vertiness.dianshigao.ui.modify.listener.GetTelevisionManuscriptNewsTargetListener;
import com.dy.vertiness.dianshigao.util.TelevisionDataUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetTelevisionManuscriptNewsTargetApi {

    /**
     * Called without a null check, so a listener must be supplied before getNewsTarget runs.
     */
    private GetTelevisionManuscriptNewsTargetListener listener;

    public GetTelevisionManuscriptNewsTargetApi(GetTelevisionManuscriptNewsTargetListener listener) {
        this.listener = listener;
    }

    /**
     * Each call creates the service with VertinessHeader2 headers and TelevisionDataUtil's base
     * URL, then enqueues the request asynchronously.
     */
    public void getNewsTarget(String guid, int status) {
        NetClient
                .getInstance()
                .initLocationManager(TelevisionApiInterf.class, new VertinessHeader2(), TelevisionDataUtil.getBaseUrl())
                .getManuscriptNewTargetByPage(guid, status)
                .enqueue(new Callback<GetTelevisionManuscriptNewsTargetInfo>() {
                    @Override
                    public void onResponse(Call<GetTelevisionManuscriptNewsTargetInfo> call, Response<GetTelevisionManuscriptNewsTargetInfo> response) {
                        // Only an exact 200 counts; even then the body itself may be null, and it
                        // is forwarded as is.
                        if (response.code() == 200) {
                            listener.getNewsTargetInfo(response.body());
                        } else {
                            listener.getNewsTargetInfo(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<GetTelevisionManuscriptNewsTargetInfo> call, Throwable t) {
                        // A network or parsing failure is reported the same way as a non-200
                        // reply.
                        listener.getNewsTargetInfo(null);
                    }
                });
    }

}
