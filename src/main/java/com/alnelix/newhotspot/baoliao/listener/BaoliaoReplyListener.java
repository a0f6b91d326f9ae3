/*
 * Callback pair for a reply request; success carries no data, failure a message.
 */
package com.alnelix.newhotspot.baoliao.listener;

public interface BaoliaoReplyListener {
    void replySuccess();

    void replyFail(String message);
}
