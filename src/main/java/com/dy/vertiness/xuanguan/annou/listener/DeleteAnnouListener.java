/*
 * Callbacks for deleting an announcement: result info on success, no data on failure.
 */
package com.dy.vertiness.xuanguan.annou.listener;

import com.dy.vertiness.basic.info.BaseResultInfo;

public interface DeleteAnnouListener {
    void deleteAnnouCompleted(BaseResultInfo info);

    void deleteAnnouFailed();
}
