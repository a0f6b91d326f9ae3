package com.alnelix.dysourcedata.sourcedata.model;

import java.util.ArrayList;
import java.util.List;

/**
 * TODO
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

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }
    }
}
