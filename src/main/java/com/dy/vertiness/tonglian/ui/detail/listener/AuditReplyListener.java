/*
 * Callback pair for an audit reply: success receives an order master id, failure a message.
 */
package com.dy.vertiness.tonglian.ui.detail.listener;

public interface AuditReplyListener {
    void auditSuccess(String orderMasterId);

    void auditFail(String message);
}
