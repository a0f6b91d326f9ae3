/*
 * Callback pair that delivers fetched news-target info or a failure message.
 */
package com.dy.vertiness.broadcasts.ui.modify.listener;

import com.dy.vertiness.broadcasts.ui.modify.info.BroadcastsNewsTargetInfo;

public interface BroadcastsNewsTargetListener {

    void getNewsTargetSuccess(BroadcastsNewsTargetInfo newsTargetInfo);

    void getNewsTargetFail(String msg);
}
