/*
 * Callbacks for loading organizations: success gets AnnouOrgResp directly, not wrapped in
 * BaseResultInfo.
 */
package com.dy.vertiness.xuanguan.annou.listener;

import com.dy.vertiness.xuanguan.annou.model.AnnouOrgResp;

public interface LoadAnnouOrgListener {
    void loadAnnouOrgCompleted(AnnouOrgResp info);

    void loadAnnouOrgFailed();
}
