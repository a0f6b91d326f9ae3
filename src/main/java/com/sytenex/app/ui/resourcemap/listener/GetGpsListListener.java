/*
 * Callback pair for fetching team members' positions: the GPS list response on success, or an
 * argument-free failure notice.
 */
package com.sytenex.app.ui.resourcemap.listener;

import com.sytenex.app.ui.resourcemap.model.GetGpsListResp;

/**
 * 获取队员位置的监听类
 */
public interface GetGpsListListener {
    void getGpsListCompleted(GetGpsListResp getGpsListResp);

    void getGpsListFailed();
}
