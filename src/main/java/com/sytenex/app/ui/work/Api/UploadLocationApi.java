/*
 * Sends location reports asynchronously and reports each result to the listener the instance was
 * built with. Each constructor sets only its own listener and leaves the other null. An instance
 * built with UploadLocationListener must therefore call only uploadLocation, and one built with
 * UploadLocation2Listener only uploadLocation2. Each call rebuilds the manager for the given base
 * url, then enqueues the request. HTTP 200 delivers the body to the completed callback, and any
 * other status or transport error delivers the failed callback.
 */
package com.sytenex.app.ui.work.Api;

import com.alnelix.bizbase.net.NetClient;
import com.alnelix.bizbase.utils.HeaderInterceptor;
import com.sytenex.app.api.ApiInterface;
import com.sytenex.app.ui.work.Model.UploadLocation2Req;
import com.sytenex.app.ui.work.Model.UploadLocationReq;
import com.sytenex.app.ui.work.Model.UploadLocationResp;
import com.sytenex.app.ui.work.Presenter.UploadLocation2Listener;
import com.sytenex.app.ui.work.Presenter.UploadLocationListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadLocationApi {

    public ApiInterface manager;
    private UploadLocationListener listener;
    private UploadLocation2Listener listener2;

    public UploadLocationApi(UploadLocationListener listener) {
        this.listener = listener;
    }

    public UploadLocationApi(UploadLocation2Listener listener2) {
        this.listener2 = listener2;
    }

    public void uploadLocation(UploadLocationReq uploadLocationReq, String url) {

        // The manager is rebuilt on every call from the url passed in, so each upload can go to a
        // different base address, and the field keeps the last one built.
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), url);
        Call call = manager.uploadLocation(uploadLocationReq);
        call.enqueue(new Callback<UploadLocationResp>() {
            @Override
            public void onResponse(Call call, Response response) {
                // Only exactly 200 counts as success, so another 2xx such as 201 goes to the
                // failed callback, and a 200 body may still be null.
                if (response.code() == 200) {
                    listener.uploadLocationCompleted((UploadLocationResp) response.body());
                } else {
                    listener.uploadLocationFailed();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // The Throwable is only printed, and the listener learns only that the upload
                // failed, not why.
                t.printStackTrace();
                listener.uploadLocationFailed();
            }
        });

    }

    public void uploadLocation2(UploadLocation2Req uploadLocationReq, String url) {

        // Same flow as uploadLocation, but it uses a different interface method and reports to
        // listener2.
        manager = NetClient.getInstance().initLocationManager(ApiInterface.class, new HeaderInterceptor(), url);
        Call call = manager.uploadLocation2(uploadLocationReq);
        call.enqueue(new Callback<UploadLocationResp>() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.code() == 200) {
                    listener2.uploadLocation2Completed((UploadLocationResp) response.body());
                } else {
                    listener2.uploadLocation2Failed();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                t.printStackTrace();
                listener2.uploadLocation2Failed();
            }
        });

    }
}
