package com.alnelix.newhotspot.hotclue.model;

import java.util.ArrayList;

/**
 * Reply of the hotspot service for the sources a clue channel can be filtered by.
 */
public class GetSubscribeSourceResp {
    private ArrayList<ResultListBean> resultList;

    public ArrayList<ResultListBean> getResultList() {
        return resultList;
    }

    public static class ResultListBean {
        private String accountName;
        private boolean checked;
        private String accountId;

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }
    }
}
