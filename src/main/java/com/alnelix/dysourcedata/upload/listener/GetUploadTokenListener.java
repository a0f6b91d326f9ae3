/*
 * Callback pair: success gets a GetUploadTokenResp, failure carries no details.
 */
package com.alnelix.dysourcedata.upload.listener;

import com.alnelix.dysourcedata.upload.model.GetUploadTokenResp;

public interface GetUploadTokenListener {

    void getUploadTokenCompleted(GetUploadTokenResp uploadTokenResp);

    void getUploadTokenFailed();

}
