/*
 * Callback pair for a paged manuscript-list request: one method receives the parsed list info, the
 * other signals failure without any detail.
 */
package com.dy.vertiness.broadcasts.ui.manuscript.listener;

import com.dy.vertiness.broadcasts.ui.manuscript.info.BroadcastsManuscriptListInfo;

/**
 * 新闻稿list（分页）
 */
public interface GetBroadcastsManuscriptByPageLinstener {

    void getNewsManuscriptByPageSuccess(BroadcastsManuscriptListInfo info);

    void getNewsManuscriptByPageFail();
}
