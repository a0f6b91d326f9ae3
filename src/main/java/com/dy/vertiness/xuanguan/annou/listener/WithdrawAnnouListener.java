/*
 * Callbacks for withdrawing an announcement; implementers must match the withDraw capitalization
 * in the method names.
 */
package com.dy.vertiness.xuanguan.annou.listener;

import com.dy.vertiness.basic.info.BaseResultInfo;

public interface WithdrawAnnouListener {
    void withDrawAnnouCompleted(BaseResultInfo info);

    void withDrawAnnouFailed();
}
