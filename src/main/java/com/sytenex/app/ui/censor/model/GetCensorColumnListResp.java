package com.sytenex.app.ui.censor.model;

import java.util.List;

/**
 * The columns the review list can be filtered by.
 */
public class GetCensorColumnListResp {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String columncode;
        private String columnname;
        private boolean checked;

        public String getColumncode() {
            return columncode;
        }

        public String getColumnname() {
            return columnname;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
