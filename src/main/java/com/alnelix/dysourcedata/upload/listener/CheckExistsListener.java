/*
 * Callback pair: success gets a BaseUploadResp, failure carries no details.
 */
package com.alnelix.dysourcedata.upload.listener;

import com.alnelix.dysourcedata.upload.model.BaseUploadResp;

public interface CheckExistsListener {

    void checkExistsCompleted(BaseUploadResp resp);

    void checkExistsFailed();
}
