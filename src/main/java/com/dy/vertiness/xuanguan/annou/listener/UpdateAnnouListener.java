/*
 * Callbacks for editing an announcement: raw BaseResultInfo on success, a bare failure otherwise.
 */
package com.dy.vertiness.xuanguan.annou.listener;

import com.dy.vertiness.basic.info.BaseResultInfo;

public interface UpdateAnnouListener {
    void updateAnnouCompleted(BaseResultInfo info);

    void updateAnnouFailed();
}
