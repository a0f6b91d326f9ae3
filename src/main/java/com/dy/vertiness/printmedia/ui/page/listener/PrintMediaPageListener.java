package com.dy.vertiness.printmedia.ui.page.listener;

import com.dy.vertiness.printmedia.main.info.PrintMediaGetLayoutsInfo;

/**
 * 一期报纸的版面列表的结果；失败时为 null。
 */
public interface PrintMediaPageListener {
    void getPage(PrintMediaGetLayoutsInfo obj);
}
