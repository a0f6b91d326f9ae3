package com.alnelix.dysourcedata.sourcedata.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of auditing download applications.
 */
public class DoAuditResp {
    private ArrayList<AuditResult> itemList;

    public ArrayList<AuditResult> getItemList() {
        return itemList;
    }

    public void setItemList(ArrayList<AuditResult> itemList) {
        this.itemList = itemList;
    }

    public static class AuditResult {
        private boolean success;
        private String id;
        private String message;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public AuditResult() {
        }

        public AuditResult(boolean success, String id, String message) {
            this.success = success;
            this.id = id;
            this.message = message;
        }
    }
}
