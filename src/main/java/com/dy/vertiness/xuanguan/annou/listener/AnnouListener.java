/*
 * Callback pair for an announcement request: a result on success, nothing on failure.
 */
package com.dy.vertiness.xuanguan.annou.listener;

import com.dy.vertiness.basic.info.BaseResultInfo;

public interface AnnouListener {
    void annouCompleted(BaseResultInfo info);

    void annouFailed();
}
