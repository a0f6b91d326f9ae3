/*
 * Callbacks for fetching revocable channels: success delivers the parsed response, failure passes
 * nothing.
 */
package com.dy.vertiness.wailiangao.listener;

import com.dy.vertiness.wailiangao.info.GetRevokeChannelsResp;

public interface GetRevokeChannelsListener {
    void getRevokeChannelsSuccess( GetRevokeChannelsResp getRevokeChannelsResp);
    void getRevokeChannelsFail();
}
