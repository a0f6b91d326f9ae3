/*
 * Callback pair for uploading the user's status: success hands over an UploadLocationResp, and
 * failure carries no data.
 */
package com.sytenex.app.ui.resourcemap.listener;

import com.sytenex.app.ui.work.Model.UploadLocationResp;

public interface UploadUserStatusListener {
    void uploadUserStatusCompleted(UploadLocationResp uploadLocationResp);
    void uploadUserStatusFailed();
}
