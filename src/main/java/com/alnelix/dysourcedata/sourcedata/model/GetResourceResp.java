package com.alnelix.dysourcedata.sourcedata.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Resources fetched by id.
 */
public class GetResourceResp {
    private ArrayList<SourceSearchResp.ItemListBean> resourcesList;

    public ArrayList<SourceSearchResp.ItemListBean> getResourcesList() {
        return resourcesList;
    }

    public void setResourcesList(ArrayList<SourceSearchResp.ItemListBean> resourcesList) {
        this.resourcesList = resourcesList;
    }
}
