/*
 * BasePresenter owning one GetMediaTypeListApi bound to the listener; getMediaTypeList forwards
 * token and baseUrl, and the API reports to the listener directly.
 */
package com.sytenex.app.ui.discovery.Presenter;

import com.alnelix.bizbase.base.BasePresenter;
import com.sytenex.app.ui.discovery.Api.GetMediaTypeListApi;

public class GetMediaTypeListPresenter extends BasePresenter {
    private GetMediaTypeListApi api;

    public GetMediaTypeListPresenter(GetMediaTypeListListener listener) {
        api = new GetMediaTypeListApi(listener);
    }

    public void getMediaTypeList(String token, String baseUrl) {
        api.getMediaTypeList(token, baseUrl);
    }
}
