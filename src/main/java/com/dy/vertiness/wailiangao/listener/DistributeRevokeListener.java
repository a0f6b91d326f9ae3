/*
 * Callbacks for the distribute-revoke request: success passes the server result, failure passes
 * nothing.
 */
package com.dy.vertiness.wailiangao.listener;

import com.dy.vertiness.basic.info.BaseResultInfo;

public interface DistributeRevokeListener {
    void distributeRevokeSuccess(BaseResultInfo baseResultInfo);
    void distributeRevokeFail();
}
