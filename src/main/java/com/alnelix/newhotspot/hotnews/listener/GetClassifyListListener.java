/*
 * Callback interface for a classify list request: it receives the response on success, or a
 * failure with no details.
 */
package com.alnelix.newhotspot.hotnews.listener;

import com.alnelix.newhotspot.hotissue.model.GetClassifyListResp;

public interface GetClassifyListListener {

    void requestGetClassifyListCompleted(GetClassifyListResp getClassifyListResp);

    void requestGetClassifyListFailed();
}
