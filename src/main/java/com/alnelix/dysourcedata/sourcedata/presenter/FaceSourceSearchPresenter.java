/*
 * Routes face-search requests to a FaceSourceSearchApi built once from the listener. There are
 * three entry points: one takes a key string, one takes a parameter map and one takes a
 * GetResourceReq, and each goes to the API method of the same name and shape.
 */
package com.alnelix.dysourcedata.sourcedata.presenter;

import com.alnelix.dysourcedata.sourcedata.api.FaceSourceSearchApi;
import com.alnelix.dysourcedata.sourcedata.listener.FaceSourceSearchListener;
import com.alnelix.dysourcedata.sourcedata.model.GetResourceReq;

import java.util.HashMap;

public class FaceSourceSearchPresenter {
    FaceSourceSearchApi api;

    public FaceSourceSearchPresenter(FaceSourceSearchListener listener) {
        api = new FaceSourceSearchApi(listener);
    }

    public void requestDataByBitmap(String key, String requestUrl) {
        api.requestDataByBitmap(key, requestUrl);
    }

    /**
     * The two requestDataByBitmapStr overloads differ only in parameter type. The compiler picks
     * one from the argument's static type, so a bare null argument does not compile without a
     * cast.
     */
    public void requestDataByBitmapStr(HashMap<String, Object> params, String requestUrl) {
        api.requestDataByBitmapStr(params, requestUrl);
    }

    public void requestDataByBitmapStr(GetResourceReq req, String requestUrl) {
        api.requestDataByBitmapStr(req, requestUrl);
    }
}
