/*
 * Callbacks for two separate face searches. The paged search reports isRefresh with a main and a
 * temporary FaceRecognizeSearchResp on success, and isRefresh with one response on failure. The
 * bitmap search reports a list of id strings on success, and nothing on failure.
 */
package com.alnelix.dysourcedata.sourcedata.listener;

import com.alnelix.dysourcedata.sourcedata.model.FaceRecognizeSearchResp;

import java.util.List;

public interface FaceSourceSearchListener {

    void sourceSearchCompleted(boolean isRefresh, FaceRecognizeSearchResp faceRecognizeSearchResp, FaceRecognizeSearchResp faceRecognizeSearchResp_Temp);

    void sourceSearchFailed(boolean isRefresh, FaceRecognizeSearchResp faceRecognizeSearchResp);


    void searchByBitmapComplete(List<String> idList);

    void searchByBitmapFailed();

}
