/*
 * Receives a GetProfileInfoResp on completion, or a failure call that carries no reason.
 */
package com.alnelix.newhotspot.hotissue.listener;

import com.alnelix.newhotspot.hotissue.model.GetProfileInfoResp;

public interface GetProfileInfoListener {
    void requestGetProfileInfoCompleted(GetProfileInfoResp response);
    void requestGetProfileInfoFailed();
}
