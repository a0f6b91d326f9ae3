/*
 * Callback pair for a request that returns manuscripts or fails.
 */
package com.dy.vertiness.wennews.main.listener;

import com.dy.vertiness.wennews.main.info.ManuscriptInfo;

public interface TeleManuListListener {
    void getTeleManuListSuccess(ManuscriptInfo result);
    void getTeleManuListFail();
}
