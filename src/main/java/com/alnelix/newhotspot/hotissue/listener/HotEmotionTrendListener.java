/*
 * On success, gives an emotion string plus a HotTrendInfo from the api package. Failure takes no
 * arguments.
 */
package com.alnelix.newhotspot.hotissue.listener;

import com.alnelix.newhotspot.hotissue.api.HotTrendInfo;

/**
 * 类描述:  情感趋势
 */
public interface HotEmotionTrendListener {
    void hotEmotionTrendSuccess(String emotion, HotTrendInfo hotTrendInfo);
    void hotEmotionTrendFail();
}
