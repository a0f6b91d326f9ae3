/*
 * Callbacks for AcountSearchApi: the search result, or a failure with no detail.
 */
package com.alnelix.newhotspot.board.listener;

import com.alnelix.newhotspot.board.model.AcountSearchInfo;

public interface AcountSearchListener {
    void getSearchResultSuccess(AcountSearchInfo info);

    void getSearchResultFail();
}
