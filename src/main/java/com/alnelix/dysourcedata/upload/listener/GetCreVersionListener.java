/*
 * Callback pair: success gets a GetCreVersionResp, failure carries no details.
 */
package com.alnelix.dysourcedata.upload.listener;

import com.alnelix.dysourcedata.upload.model.GetCreVersionResp;

public interface GetCreVersionListener {

    void getCreVersionCompleted(GetCreVersionResp resp);

    void getCreVersionFailed();
}
