/*
 * Forwards collection queries to a GetCollectApi that is created once from the listener.
 * getCollect filters by folder, while searchCollect adds a search term and paging.
 */
package com.alnelix.dysourcedata.sourcedata.presenter;

import com.alnelix.dysourcedata.sourcedata.api.GetCollectApi;
import com.alnelix.dysourcedata.sourcedata.listener.GetCollectListener;

public class GetCollectPresenter {

    private GetCollectApi api;

    public GetCollectPresenter(GetCollectListener listener) {
        this.api = new GetCollectApi(listener);
    }

    /**
     * init is forwarded as the first argument of both calls. This class does not read it.
     */
    public void getCollect(boolean init, String openId, String collectType, String resourceType,
                           String folderId, String userId) {
        api.getCollect(init,openId, collectType, resourceType, folderId, userId);
    }

    /**
     * page and size travel as strings, so formatting them as numbers is left to the caller, for
     * example "1" and "20".
     */
    public void searchCollect(boolean init,String openId, String collectType, String resourceType,
                              String search, String page, String size, String userId){
        api.searchCollect(init,openId,collectType,resourceType,search,page,size,userId);
    }
}
