/*
 * Callback pair for deleting a reply: success gets the base result, failure carries no data.
 */
package com.dy.vertiness.tonglian.ui.detail.listener;

import com.dy.vertiness.basic.info.BaseResultInfo;

public interface DeleteReplyListener {
    void deleteReplySuccess(BaseResultInfo info);

    void deleteReplyFail();
}
