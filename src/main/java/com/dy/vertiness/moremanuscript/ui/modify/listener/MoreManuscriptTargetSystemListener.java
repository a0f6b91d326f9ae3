/*
 * Callback pair that delivers target-system info on success, or an error string on failure.
 */
package com.dy.vertiness.moremanuscript.ui.modify.listener;

import com.dy.vertiness.moremanuscript.ui.modify.info.MoreManuscriptTargetSystemInfo;

public interface MoreManuscriptTargetSystemListener {
    void targetSystemSuccess(MoreManuscriptTargetSystemInfo info);
    void targetSystemFail(String error);
}
