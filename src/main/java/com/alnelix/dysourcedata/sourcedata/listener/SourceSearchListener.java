/*
 * Callbacks for a paged source search and a bitmap search. Search success passes the originating
 * SourceSearchReq along with the response. Bitmap success passes a list of id strings.
 */
package com.alnelix.dysourcedata.sourcedata.listener;

import com.alnelix.dysourcedata.sourcedata.model.SourceSearchReq;
import com.alnelix.dysourcedata.sourcedata.model.SourceSearchResp;

import java.util.List;

public interface SourceSearchListener {

    void sourceSearchCompleted(boolean isRefresh,SourceSearchReq sourceSearchReq,SourceSearchResp sourceSearchResp);

    /**
     * The flag here is named isFirstPage, while the completed callback names its flag isRefresh.
     */
    void sourceSearchFailed(boolean isFirstPage,SourceSearchReq sourceSearchReq);


    void searchByBitmapComplete(List<String> idList);

    void searchByBitmapFailed();

}
