/*
 * Callback pair for the cloud-library check: the IsCloudResp on success, and no arguments on
 * failure.
 */
package com.alnelix.dysourcedata.sourcedata.listener;

import com.alnelix.dysourcedata.sourcedata.model.IsCloudResp;

public interface IsCloudLibraryListener {

    void isCloudLibraryCompleted(IsCloudResp isCloudResp);

    void isCloudLibraryFailed();
}
