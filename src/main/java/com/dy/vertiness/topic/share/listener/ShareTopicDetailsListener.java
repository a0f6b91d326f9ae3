/*
 * Callback pair for ShareTopicDetailsApi: one method receives the parsed response, and the other
 * signals a failure without details.
 */
package com.dy.vertiness.topic.share.listener;

import com.alnelix.bizbase.model.ShareDetailsResp;

public interface ShareTopicDetailsListener {
    void shareTopicDetailsSuccess(ShareDetailsResp resp);

    void shareTopicDetailsFail();
}
