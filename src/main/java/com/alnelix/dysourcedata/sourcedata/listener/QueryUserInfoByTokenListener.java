package com.alnelix.dysourcedata.sourcedata.listener;

import com.alnelix.dysourcedata.sourcedata.model.QueryUserInfoResp;

/**
 * Callback pair for the team-token user query.
 */
public interface QueryUserInfoByTokenListener {

    void queryUserInfoByTokenCompleted(QueryUserInfoResp queryUserInfoResp);

    void queryUserInfoByTokenFailed();
}
