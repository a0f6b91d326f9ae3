/*
 * Callback interface that hands a caller a whole list of AuthorHistoryInfo records at once.
 */
package com.dy.vertiness.wennews.ui.manuscript.listener;

import com.dy.vertiness.wennews.main.info.AuthorHistoryInfo;

import java.util.List;

public interface TeleHistoryListener {
    /**
     * 获取操作记录
     * @param authorHistoryInfos
     */
    void getHistory(List<AuthorHistoryInfo> authorHistoryInfos);
}
