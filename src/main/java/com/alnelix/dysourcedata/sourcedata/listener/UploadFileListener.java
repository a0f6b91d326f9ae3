package com.alnelix.dysourcedata.sourcedata.listener;

import com.alnelix.dysourcedata.sourcedata.model.UploadFileResp;

/**
 * Callback pair for uploading one file; the resource id it was sent under comes back with it.
 */
public interface UploadFileListener {

    void uploadFileCompleted(String resourceId, UploadFileResp uploadFileResp);

    void uploadFileFailed(String resourceId);
}
