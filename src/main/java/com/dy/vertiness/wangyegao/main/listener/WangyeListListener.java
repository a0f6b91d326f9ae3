/*
 * Callback pair a list request reports to: the loaded WangyeListInfo on success, or a failure with
 * no detail.
 */
package com.dy.vertiness.wangyegao.main.listener;

import com.dy.vertiness.wangyegao.main.info.WangyeListInfo;

public interface WangyeListListener {
    void getWangyeSuccess(WangyeListInfo info);

    void getWangyeListFail();
}
