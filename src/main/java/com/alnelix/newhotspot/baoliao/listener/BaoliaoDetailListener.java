/*
 * Callback pair for fetching one detail record, with a message passed on failure.
 */
package com.alnelix.newhotspot.baoliao.listener;

import com.alnelix.newhotspot.baoliao.model.BaoliaoDetailInfo;

public interface BaoliaoDetailListener {
    void getDetailSuccess(BaoliaoDetailInfo baoliaoDetailInfo);

    void getDetailFail(String message);
}
