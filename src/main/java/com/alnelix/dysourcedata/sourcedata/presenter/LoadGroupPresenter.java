/*
 * Delegates group loading to a LoadGroupApi that is built once from the listener, keeping no other
 * state.
 */
package com.alnelix.dysourcedata.sourcedata.presenter;

import com.alnelix.dysourcedata.sourcedata.api.LoadGroupApi;
import com.alnelix.dysourcedata.sourcedata.listener.LoadGroupListener;
import com.alnelix.dysourcedata.sourcedata.model.LoadGroupReq;

/**
 * 分组：presenter
 */
public class LoadGroupPresenter {
    /**
     * Assigned only in the constructor, so every loadGroup call uses the same API instance.
     */
    private LoadGroupApi api;

    public LoadGroupPresenter(LoadGroupListener listener) {
        api = new LoadGroupApi(listener);
    }

    public void loadGroup(boolean requestProgress, LoadGroupReq req, String requestUrl) {
        api.loadGroup(requestProgress, req, requestUrl);
    }
}
