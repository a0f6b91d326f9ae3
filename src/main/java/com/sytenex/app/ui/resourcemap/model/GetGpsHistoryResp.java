package com.sytenex.app.ui.resourcemap.model;

import java.util.List;

/**
 * The positions one colleague reported between two times.
 */
public class GetGpsHistoryResp {

    private List<GetGpsListResp.GpsInfoListBean> items;

    public List<GetGpsListResp.GpsInfoListBean> getItems() {
        return items;
    }

    public void setItems(List<GetGpsListResp.GpsInfoListBean> items) {
        this.items = items;
    }
}
