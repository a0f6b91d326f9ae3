package com.alnelix.dysourcedata.sourcedata.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of creating folders: one result per folder, code 2 when the name is taken.
 */
public class AddFolderResp {
    private ArrayList<AddResourceFolderListResponseBean> addResourceFolderListResponse;

    public ArrayList<AddResourceFolderListResponseBean> getAddResourceFolderListResponse() {
        return addResourceFolderListResponse;
    }

    public void setAddResourceFolderListResponse(ArrayList<AddResourceFolderListResponseBean> addResourceFolderListResponse) {
        this.addResourceFolderListResponse = addResourceFolderListResponse;
    }

    public static class AddResourceFolderListResponseBean {
        private boolean success;
        private int code;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }
}
