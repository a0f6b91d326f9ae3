/*
 * Callback pair for a paged manuscript list request: one method receives the parsed list, the
 * other reports failure.
 */
package com.dy.vertiness.dianshigao.ui.manuscript.listener;

import com.dy.vertiness.dianshigao.ui.manuscript.info.TelevisionManuscriptListInfo;

public interface GetNewsManuscriptByPageLinstener {
    void getNewsManuscriptByPageSuccess(TelevisionManuscriptListInfo info);
    void getNewsManuscriptByPageFail();
}
