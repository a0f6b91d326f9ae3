package com.alnelix.ailogin.ocr.modal;

import java.util.List;

/**
 * Reply to getParameter: the values stored under the asked parameter code.
 */
public class GetParamInfo {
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

        public String getParameterValue() {
            return parameterValue;
        }
    }
}
