/*
 * Pairs a success callback that receives a GetLinkDetailResp with a failure callback that takes no
 * arguments.
 */
package com.dy.vertiness.wailiangao.ui.detail.listener;

import com.dy.vertiness.wailiangao.ui.detail.model.GetLinkDetailResp;

public interface GetLinkDetailListener {

    void getLinkDetailCompleted(GetLinkDetailResp resp);

    void getLinkDetailFailed();
}
