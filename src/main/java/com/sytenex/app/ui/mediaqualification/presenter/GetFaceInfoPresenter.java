/*
 * Passes each face-info lookup, an id and a face URL, straight to one GetFaceinfoApi built from
 * the caller's listener at construction.
 */
package com.sytenex.app.ui.mediaqualification.presenter;

import com.sytenex.app.ui.mediaqualification.api.GetFaceinfoApi;
import com.sytenex.app.ui.mediaqualification.listener.GetFaceInfoListener;

public class GetFaceInfoPresenter {

    private GetFaceinfoApi api;

    public GetFaceInfoPresenter(GetFaceInfoListener listener) {
        this.api = new GetFaceinfoApi(listener);
    }

    public void getFaceInfo(String id, String realFaceUrl) {
        api.getFaceInfo(id, realFaceUrl);
    }
}
