/*
 * Callbacks for loading announcement details: success gets the typed BaseResultInfo wrapping
 * GetAnnouDetailsResp, and failure carries no data.
 */
package com.dy.vertiness.xuanguan.annou.listener;

import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.xuanguan.annou.model.GetAnnouDetailsResp;

public interface GetAnnouDetailsListener {
    void getAnnouDetailsCompleted(BaseResultInfo<GetAnnouDetailsResp> info);

    void getAnnouDetailsFailed();
}
