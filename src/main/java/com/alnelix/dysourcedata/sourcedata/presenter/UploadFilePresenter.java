package com.alnelix.dysourcedata.sourcedata.presenter;

import com.alnelix.dysourcedata.sourcedata.api.UploadFileApi;
import com.alnelix.dysourcedata.sourcedata.listener.UploadFileListener;

/**
 * Uploads one file to the library under a resource id.
 */
public class UploadFilePresenter {
    private UploadFileApi api;

    public UploadFilePresenter(UploadFileListener listener) {
        api = new UploadFileApi(listener);
    }

    public void uploadFile(String resourceId, String filePath, String username, String baseUrl) {
        api.uploadFile(resourceId, filePath, username, baseUrl);
    }
}
