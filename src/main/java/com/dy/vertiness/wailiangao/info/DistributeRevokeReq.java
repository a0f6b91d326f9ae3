/*
 * Request body for the distribute-revoke call: the main manuscript id, a revokeAll flag, and one
 * nested bean per chosen channel that carries only its mntGuid.
 */
package com.dy.vertiness.wailiangao.info;

import java.util.List;

public class DistributeRevokeReq {
    private String mainGuid;
    /**
     * CheqianActivity sets 1 when every listed channel is selected and 0 otherwise. The
     * per-channel list is still filled in both cases.
     */
    private int revokeAll;
    private List<ManuscriptNewTargetListBean> manuscriptNewTargetList;

    public String getMainGuid() {
        return mainGuid;
    }

    public void setMainGuid(String mainGuid) {
        this.mainGuid = mainGuid;
    }

    public int getRevokeAll() {
        return revokeAll;
    }

    public void setRevokeAll(int revokeAll) {
        this.revokeAll = revokeAll;
    }

    public List<ManuscriptNewTargetListBean> getManuscriptNewTargetList() {
        return manuscriptNewTargetList;
    }

    public void setManuscriptNewTargetList(List<ManuscriptNewTargetListBean> manuscriptNewTargetList) {
        this.manuscriptNewTargetList = manuscriptNewTargetList;
    }

    public static class ManuscriptNewTargetListBean {
        private String mntGuid;

        public String getMntGuid() {
            return mntGuid;
        }

        public void setMntGuid(String mntGuid) {
            this.mntGuid = mntGuid;
        }
    }
}
