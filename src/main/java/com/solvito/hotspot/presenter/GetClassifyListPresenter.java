/*
 * Presenter for classify lists, not derived from BasePresenter. Both methods hand the token to the
 * same api, which is bound to one listener, so the plain list and the rank list report through the
 * same callbacks.
 */
package com.solvito.hotspot.presenter;

import com.alnelix.newhotspot.hotissue.api.GetClassifyListApi;
import com.alnelix.newhotspot.hotnews.listener.GetClassifyListListener;

public class GetClassifyListPresenter {

    private GetClassifyListApi api;

    public GetClassifyListPresenter(GetClassifyListListener listener) {
        api = new GetClassifyListApi(listener);
    }


    public void getClassifyList(String token) {
        api.getClassifyList( token);
    }

    public void getRankClassifyList(String token) {
        api.getRankClassifyList( token);
    }
}
