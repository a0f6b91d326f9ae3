/*
 * Callback pair for deletion: success carries the response, and failure carries no detail.
 */
package com.sytenex.app.ui.mycommunity.presenter;

import com.sytenex.app.ui.mycommunity.model.DeleteCommunityResp;

/**
 * 删除
 */
public interface DeleteCommunityListener {
    void deleteCommunityComplete(DeleteCommunityResp resp);

    void deleteCommunityFail();
}
