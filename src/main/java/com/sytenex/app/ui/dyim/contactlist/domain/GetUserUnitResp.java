package com.sytenex.app.ui.dyim.contactlist.domain;

import java.io.Serializable;
import java.util.List;

/**
 * The units a user belongs to.
 */
public class GetUserUnitResp implements Serializable {

    private List<GetOrganizationUnitResp.ItemsBean> items;

    public List<GetOrganizationUnitResp.ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<GetOrganizationUnitResp.ItemsBean> items) {
        this.items = items;
    }
}
