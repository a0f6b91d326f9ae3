/*
 * Callback pair for GetNewAnnouListApi: the body on status 200, otherwise a bare failure signal.
 */
package com.dy.vertiness.xuanguan.xuanguanmanage.listener;

import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.xuanguan.xuanguanmanage.model.GetNewAnnouListResp;

public interface GetNewAnnouListListener {
    void getNewAnnouListCompleted(BaseResultInfo<GetNewAnnouListResp> data);

    void getNewAnnouListFailed();
}
