/*
 * Pairs a success callback that receives an UpdateLinkDetail with a failure callback that takes no
 * arguments.
 */
package com.dy.vertiness.wailiangao.ui.detail.listener;

import com.dy.vertiness.wailiangao.ui.detail.model.UpdateLinkDetail;

public interface CreateLinkDetailListener {

    void createLinkCompleted(UpdateLinkDetail response);

    void createLinkFailed();
}
