/*
 * Fronts a SourceSearchApi that is created once from the listener. It offers a request-based
 * search with a progress flag, a key-based lookup and two requestDataByBitmapStr overloads, and
 * each is forwarded with its arguments unchanged.
 */
package com.alnelix.dysourcedata.sourcedata.presenter;

import com.alnelix.dysourcedata.sourcedata.api.SourceSearchApi;
import com.alnelix.dysourcedata.sourcedata.listener.SourceSearchListener;
import com.alnelix.dysourcedata.sourcedata.model.GetResourceReq;
import com.alnelix.dysourcedata.sourcedata.model.SourceSearchReq;

import java.util.HashMap;

public class SourceSearchPresenter {
    private SourceSearchApi api;

    public SourceSearchPresenter(SourceSearchListener listener) {
        api = new SourceSearchApi(listener);
    }

    /**
     * requestProgress is passed straight to the API and is not read here.
     */
    public void requestData(boolean requestProgress, SourceSearchReq req, String requestUrl) {
        api.requestData(requestProgress, req, requestUrl);
    }

    public void requestDataByBitmap(String key, String requestUrl) {
        api.requestDataByBitmap(key, requestUrl);
    }

    /**
     * This overload and the GetResourceReq one are chosen by the argument's static type at compile
     * time. A bare null argument is ambiguous and needs a cast.
     */
    public void requestDataByBitmapStr(HashMap<String, Object> params, String requestUrl) {
        api.requestDataByBitmapStr(params, requestUrl);
    }

    public void requestDataByBitmapStr(GetResourceReq req, String requestUrl) {
        api.requestDataByBitmapStr(req, requestUrl);
    }
}
