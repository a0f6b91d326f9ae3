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
        private boolean success;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }
    }
}
