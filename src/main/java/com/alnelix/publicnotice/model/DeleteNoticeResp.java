package com.alnelix.publicnotice.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of an announcement delete: one result per deleted id.
 */
public class DeleteNoticeResp {
    private ArrayList<Result> deleteMessageResponse;

    public ArrayList<Result> getDeleteMessageResponse() {
        return deleteMessageResponse;
    }

    public void setDeleteMessageResponse(ArrayList<Result> deleteMessageResponse) {
        this.deleteMessageResponse = deleteMessageResponse;
    }

    public static class Result {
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
