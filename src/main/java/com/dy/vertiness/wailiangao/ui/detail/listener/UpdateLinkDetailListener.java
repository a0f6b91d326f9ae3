/*
 * Pairs a success callback that receives an UpdateLinkDetail with a failure callback that passes
 * no details.
 */
package com.dy.vertiness.wailiangao.ui.detail.listener;

import com.dy.vertiness.wailiangao.ui.detail.model.UpdateLinkDetail;

public interface UpdateLinkDetailListener {

    void updateLinkDetailCompleted(UpdateLinkDetail updateLinkDetail);

    void updateLinkDetailFailed();
}
