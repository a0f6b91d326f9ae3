package com.sytenex.app.ui.newwork.model;

import java.util.List;

/**
 * The report/topic service parameter: its value (the service address) and its tenant.
 */
public class GetReportParamResp {

    private boolean status;
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String parameterValue;
        private String tenantId;

        public String getParameterValue() {
            return parameterValue;
        }

        public String getTenantId() {
            return tenantId;
        }
    }
}
