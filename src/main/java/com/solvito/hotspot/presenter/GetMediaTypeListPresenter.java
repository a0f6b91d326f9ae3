package com.solvito.hotspot.presenter;

import com.alnelix.bizbase.base.BasePresenter;
import com.alnelix.newhotspot.hotclue.api.GetMediaTypeListApi;
import com.alnelix.newhotspot.hotclue.listener.GetMediaTypeListListener;

/**
 * Presenter for the media type list that passes uuid and token date to an api created once with
 * the listener.
 */
public class GetMediaTypeListPresenter extends BasePresenter{
    private GetMediaTypeListApi api;

    public GetMediaTypeListPresenter(GetMediaTypeListListener listener) {
        api = new GetMediaTypeListApi(listener);
    }

    public void getMediaTypeList(String uuid, String tokenDate) {
        api.getMediaTypeList(uuid, tokenDate);
    }
}
