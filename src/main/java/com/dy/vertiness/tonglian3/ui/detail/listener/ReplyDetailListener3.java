/*
 * Callback pair: success delivers a ReplyDetailInfo3, and failure delivers a reason string.
 */
package com.dy.vertiness.tonglian3.ui.detail.listener;

import com.dy.vertiness.tonglian3.main.info.ReplyDetailInfo3;

public interface ReplyDetailListener3 {

    void replyDetailSuccess(ReplyDetailInfo3 replyDetailInfo);

    void replyDetailFail(String errorReason);
}
