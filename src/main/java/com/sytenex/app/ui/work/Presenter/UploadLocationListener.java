/*
 * Receives the outcome of a first-style location upload, either the response body or failure.
 */
package com.sytenex.app.ui.work.Presenter;

import com.sytenex.app.ui.work.Model.UploadLocationResp;

public interface UploadLocationListener {

    void uploadLocationCompleted(UploadLocationResp body);

    void uploadLocationFailed();

}
