package com.alnelix.dysourcedata.sourcedata.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Resources fetched by id for a face search.
 */
public class GetFaceRecognizeResourceResp {
    private ArrayList<FaceRecognizeSearchResp.ItemListBean> resourcesList;

    public ArrayList<FaceRecognizeSearchResp.ItemListBean> getResourcesList() {
        return resourcesList;
    }

    public void setResourcesList(ArrayList<FaceRecognizeSearchResp.ItemListBean> resourcesList) {
        this.resourcesList = resourcesList;
    }
}
