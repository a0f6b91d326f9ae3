package com.alnelix.dysourcedata.sourcedata.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of creating a favourites folder.
 */
public class AddFavoriteFolderResp {
    private ArrayList<ResultsBean> results;

    public ArrayList<ResultsBean> getResults() {
        return results;
    }

    public void setResults(ArrayList<ResultsBean> results) {
        this.results = results;
    }

    public static class ResultsBean {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
