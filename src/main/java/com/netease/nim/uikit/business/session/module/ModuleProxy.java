package com.netease.nim.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * What the parts of a chat screen may ask of it.
 */
public interface ModuleProxy {
    /** Sends the message and shows it in the list; false when it could not be sent. */
    boolean sendMessage(IMMessage msg);
}
