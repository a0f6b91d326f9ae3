/*
 * Callback pair for fetching face info: the GetFaceInfoResp on success, and no arguments on
 * failure.
 */
package com.alnelix.dysourcedata.sourcedata.listener;

import com.alnelix.dysourcedata.sourcedata.model.GetFaceInfoResp;

public interface GetFaceInfoListener {

    void getFaceInfoCompleted(GetFaceInfoResp getFaceInfoResp);

    void getFaceInfoFailed();
}
