/*
 * Callback delivering new-target info; it has no separate failure method.
 */
package com.dy.vertiness.douyingao.ui.detail.listener;

import com.dy.vertiness.douyingao.ui.detail.info.DouyinNewTargetInfo;

public interface DouyinNewTargetListener {
    void getNewTarget(DouyinNewTargetInfo info);
}
