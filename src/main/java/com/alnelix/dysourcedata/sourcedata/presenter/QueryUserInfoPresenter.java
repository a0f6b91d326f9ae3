package com.alnelix.dysourcedata.sourcedata.presenter;

import com.alnelix.dysourcedata.sourcedata.api.QueryUserInfoApi;
import com.alnelix.dysourcedata.sourcedata.listener.QueryUserInfoByTokenListener;
import com.alnelix.dysourcedata.sourcedata.model.QueryUserInfoReq;

/**
 * Looks up the library account that belongs to a team token.
 */
public class QueryUserInfoPresenter {
    private QueryUserInfoApi api;

    public QueryUserInfoPresenter(QueryUserInfoByTokenListener listener) {
        api = new QueryUserInfoApi(listener);
    }

    public void queryUserInfo(QueryUserInfoReq req) {
        api.queryUserInfo(req);
    }
}
