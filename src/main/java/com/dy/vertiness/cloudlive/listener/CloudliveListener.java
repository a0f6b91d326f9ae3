/*
 * Callbacks through which CloudliveApi reports a cloudlive request's result; failure carries no
 * detail.
 */
package com.dy.vertiness.cloudlive.listener;

import com.dy.vertiness.cloudlive.model.CloudliveResp;

/**
 * Cloudlive 监听接口
 *
 */

public interface CloudliveListener {

    void cloudliveSuccess(CloudliveResp cloudliveResp);

    void cloudliveFail();

}
