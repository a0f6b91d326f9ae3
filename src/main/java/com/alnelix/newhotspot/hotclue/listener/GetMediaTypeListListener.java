/*
 * Callbacks for a media type list request: a response object on success, no data on failure.
 */
package com.alnelix.newhotspot.hotclue.listener;

import com.alnelix.newhotspot.hotclue.model.GetMediaTypeListResp;

public interface GetMediaTypeListListener {
    void getMediaTypeListCompleted(GetMediaTypeListResp getMediaTypeListResp);
    void getMediaTypeListFailed();
}
