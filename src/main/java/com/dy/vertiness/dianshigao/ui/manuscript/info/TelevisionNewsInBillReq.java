/*
 * Pairs a policySql string with a list of mainGuids. The setter keeps the caller's list by
 * reference, and the getter returns that same list, or null if it was never set.
 */
package com.dy.vertiness.dianshigao.ui.manuscript.info;

import java.util.List;

public class TelevisionNewsInBillReq {

    private String policySql;
    private List<String> mainGuids;

    public String getPolicySql() {
        return policySql;
    }

    public void setPolicySql(String policySql) {
        this.policySql = policySql;
    }

    public List<String> getMainGuids() {
        return mainGuids;
    }

    public void setMainGuids(List<String> mainGuids) {
        this.mainGuids = mainGuids;
    }

}
