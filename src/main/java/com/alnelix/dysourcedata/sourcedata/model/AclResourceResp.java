package com.alnelix.dysourcedata.sourcedata.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the permission check: one result per resource.
 */
public class AclResourceResp {
    private ArrayList<ResultsBean> results;

    public ArrayList<ResultsBean> getResults() {
        return results;
    }

    public void setResults(ArrayList<ResultsBean> results) {
        this.results = results;
    }

    public static class ResultsBean {
        private boolean canOperate;

        public boolean isCanOperate() {
            return canOperate;
        }

        public void setCanOperate(boolean canOperate) {
            this.canOperate = canOperate;
        }
    }
}
