/*
 * Callbacks for publishing an existing announcement: raw BaseResultInfo, or a bare failure.
 */
package com.dy.vertiness.xuanguan.annou.listener;

import com.dy.vertiness.basic.info.BaseResultInfo;

public interface PublishAnnouListener {
    void publishAnnouCompleted(BaseResultInfo info);

    void publishAnnouFailed();
}
