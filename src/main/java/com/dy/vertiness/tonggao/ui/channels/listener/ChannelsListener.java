/*
 * Declares the callbacks that report whether loading a ChannelsInfo succeeded or failed, with a
 * message on failure.
 */
package com.dy.vertiness.tonggao.ui.channels.listener;

import com.dy.vertiness.tonggao.ui.channels.info.ChannelsInfo;

public interface ChannelsListener {
    void getChannelsSuccess(ChannelsInfo channelsInfo);
    void getChannelsFail(String msg);
}
