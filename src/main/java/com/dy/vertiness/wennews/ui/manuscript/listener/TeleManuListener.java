/*
 * Callback pair for loading a ManuscriptDetailInfo: one method receives the loaded detail, the
 * other a failure message string.
 */
package com.dy.vertiness.wennews.ui.manuscript.listener;

import com.dy.vertiness.wennews.main.info.ManuscriptDetailInfo;

public interface TeleManuListener {
    /**
     * 获取成功
     * @param manuscriptDetailInfo
     */
    void getDetailSuccess(ManuscriptDetailInfo manuscriptDetailInfo);

    /**
     * 获取失败
     * @param msg
     */
    void getDetailFail(String msg);
}
