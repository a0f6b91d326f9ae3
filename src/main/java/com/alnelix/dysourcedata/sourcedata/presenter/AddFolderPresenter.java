package com.alnelix.dysourcedata.sourcedata.presenter;

import com.alnelix.dysourcedata.sourcedata.api.AddFolderApi;
import com.alnelix.dysourcedata.sourcedata.listener.AddFolderListener;
import com.alnelix.dysourcedata.sourcedata.model.AddFolderReq;

/**
 * Creates a folder in the resource library.
 */
public class AddFolderPresenter {
    private AddFolderApi api;

    public AddFolderPresenter(AddFolderListener listener) {
        api = new AddFolderApi(listener);
    }

    public void addFolder(AddFolderReq req, String url, String name) {
        api.addFolder(req, url, name);
    }
}
