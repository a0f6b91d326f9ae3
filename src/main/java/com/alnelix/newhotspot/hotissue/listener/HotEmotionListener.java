/*
 * On success, delivers an emotion string together with its HotParamerInfo. Failure takes no
 * arguments.
 */
package com.alnelix.newhotspot.hotissue.listener;

import com.alnelix.newhotspot.hotissue.model.HotParamerInfo;

public interface HotEmotionListener {
    void hotEmotionSuccess(String emotion, HotParamerInfo hotParamerInfo);
    void hotEmotionFail();
}
