/*
 * Callback pair that receives a LoadPrivilegeListResp on completion, or a failure notice with no
 * data.
 */
package com.dy.vertiness.xuanguan.topic.listener;

import com.dy.vertiness.xuanguan.topic.model.LoadPrivilegeListResp;

public interface LoadPrivilegeListListener {

    void loadPrivilegeListCompleted(LoadPrivilegeListResp resp);

    void loadPrivilegeListFailed();
}
