/*
 * Callback pair for a list request; failure carries no message, only the signal.
 */
package com.alnelix.newhotspot.baoliao.listener;

import com.alnelix.newhotspot.baoliao.model.BaoliaoListInfo;

public interface BaoliaoListListener {
    void baoliaoListSuccess(BaoliaoListInfo baoliaoListInfo);

    void baoliaoListFail();
}
