/*
 * Callback pair that returns a manuscript's attachment-and-detail bean, or reports failure without
 * any message.
 */
package com.dy.vertiness.broadcasts.ui.modify.listener;

import com.dy.vertiness.broadcasts.ui.modify.info.BroadcastsManuscriptAttachmentAndDetailInfo;

public interface BroadcastsManuscriptAttachmentAndDetailListener {
    void getManuscriptAttachmentSuccess(BroadcastsManuscriptAttachmentAndDetailInfo data);

    void getManuscriptAttachmentFail();
}
