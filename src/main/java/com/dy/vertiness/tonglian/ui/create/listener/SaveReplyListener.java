/*
 * Callback for a save-reply request: success hands over an untyped BaseResultInfo, and failure
 * carries nothing.
 */
package com.dy.vertiness.tonglian.ui.create.listener;

import com.dy.vertiness.basic.info.BaseResultInfo;

public interface SaveReplyListener {
    public void saveReplySuccess(BaseResultInfo info);

    public void saveReplyFail();
}
