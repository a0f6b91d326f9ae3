/*
 * Declares the callbacks that report whether loading a ChannelSubColumnInfo succeeded or failed,
 * with a message on failure.
 */
package com.dy.vertiness.tonggao.ui.channels.listener;

import com.dy.vertiness.tonggao.ui.channels.info.ChannelSubColumnInfo;

public interface ChannelsSubColumnIdListener {
    void getChannelsSubColumnSuccess(ChannelSubColumnInfo channelSubColumnInfo);
    void getChannelsSubColumnFail(String msg);
}
