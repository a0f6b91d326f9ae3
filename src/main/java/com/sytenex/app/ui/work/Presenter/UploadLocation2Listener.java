/*
 * Receives the outcome of a second-style location upload, either the response body or failure.
 */
package com.sytenex.app.ui.work.Presenter;

import com.sytenex.app.ui.work.Model.UploadLocationResp;

public interface UploadLocation2Listener {

    void uploadLocation2Completed(UploadLocationResp body);

    void uploadLocation2Failed();

}
