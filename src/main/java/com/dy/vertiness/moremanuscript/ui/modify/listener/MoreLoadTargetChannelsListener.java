/*
 * Callback pair that reports loaded target-channel info on success, or an error string on failure.
 */
package com.dy.vertiness.moremanuscript.ui.modify.listener;

import com.dy.vertiness.moremanuscript.ui.modify.info.MoreLoadTargetChannelsInfo;

public interface MoreLoadTargetChannelsListener {
    void loadTargetChannelSuccess(MoreLoadTargetChannelsInfo info);
    void loadTargetChannelFail(String error);
}
