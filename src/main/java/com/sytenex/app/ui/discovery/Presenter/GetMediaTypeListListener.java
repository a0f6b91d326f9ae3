/*
 * Callbacks for the media type list request: response on success, argument-free notice on failure.
 */
package com.sytenex.app.ui.discovery.Presenter;

import com.sytenex.app.ui.discovery.Model.GetMediaTypeListResp;

public interface GetMediaTypeListListener {
    void getMediaTypeListCompleted(GetMediaTypeListResp resp);

    void getMediaTypeListFailed();
}
