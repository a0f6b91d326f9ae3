/*
 * Forwards location uploads to an UploadLocationApi built with the listener given here. The
 * constructor chosen decides which upload method may be called: the UploadLocationListener one
 * pairs with uploadLocation and the UploadLocation2Listener one with uploadLocation2. Results come
 * back only through that listener, not through return values.
 */
package com.sytenex.app.ui.work.Presenter;

import com.sytenex.app.ui.work.Api.UploadLocationApi;
import com.sytenex.app.ui.work.Model.UploadLocation2Req;
import com.sytenex.app.ui.work.Model.UploadLocationReq;

public class UploadLocationPresenter {

    private UploadLocationApi api;

    public UploadLocationPresenter(UploadLocationListener listener) {
        api = new UploadLocationApi(listener);
    }

    public UploadLocationPresenter(UploadLocation2Listener listener2) {
        api = new UploadLocationApi(listener2);
    }

    public void uploadLocation(UploadLocationReq uploadLocationReq, String url) {
        api.uploadLocation(uploadLocationReq, url);
    }

    public void uploadLocation2(UploadLocation2Req uploadLocationReq, String url) {
        api.uploadLocation2(uploadLocationReq, url);
    }

}
