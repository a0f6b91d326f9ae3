package com.dy.vertiness.printmedia.ui.page.listener;

import com.dy.vertiness.printmedia.main.info.PrintMediaLayoutFlowRecordInfo;

/**
 * 版面流转记录的结果；失败时为 null。
 */
public interface PrintMediaRecordListener {
    void record(PrintMediaLayoutFlowRecordInfo record);
}
