/*
 * Callback pair that receives a detail report result or a failure string.
 */
package com.dy.vertiness.report.ui.detail.listener;

import com.dy.vertiness.report.ui.detail.info.DetailReportInfo;

public interface DetailReportListener {
    void detailSuccess(DetailReportInfo info);

    void detailFail(String info);
}
