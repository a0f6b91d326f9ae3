/*
 * Receives a face-info lookup's response, or a bare failure notice.
 */
package com.sytenex.app.ui.mediaqualification.listener;

import com.sytenex.app.ui.mediaqualification.model.GetFaceInfoResp;

public interface GetFaceInfoListener {
    void getFaceInfoCompleted(GetFaceInfoResp resp);
    void getFaceInfoFailed();
}
