/*
 * Request holder that pairs a policy SQL string with a list of main GUIDs; the getters and setters
 * just store and return the references they are given.
 */
package com.dy.vertiness.broadcasts.ui.manuscript.info;

import java.util.List;

public class BroadcastsNewsInBillReq {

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
