/*
 * Callback pair for loading audit history: success delivers the history info, failure carries no
 * data.
 */
package com.dy.vertiness.tonglian.ui.detail.listener;

import com.dy.vertiness.tonglian.ui.detail.info.AuditHistoryInfo;

public interface AudtitHistoryListener {
    void historySuccess(AuditHistoryInfo info);

    void historyFail();
}
