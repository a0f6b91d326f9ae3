/*
 * Callback for a detail request: success delivers a DetailAppointmanuscriptInfo, and failure
 * carries no reason.
 */
package com.dy.vertiness.tonglian.ui.create.listener;

import com.dy.vertiness.tonglian.ui.create.info.DetailAppointmanuscriptInfo;

public interface DetailAppointmanuscriptListener {
    public void detailAppointmanuscriptSuccess(DetailAppointmanuscriptInfo info);

    public void detailAppointmanuscriptFail();
}
