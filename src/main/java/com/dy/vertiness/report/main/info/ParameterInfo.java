package com.dy.vertiness.report.main.info;

import java.util.List;

/** The answer of ParameterController/getParameter: the values of one system parameter. */
public class ParameterInfo {

    private boolean status;
    private String message;
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String parameterCode;
        private String parameterValue;

        public String getParameterCode() {
            return parameterCode;
        }

        public String getParameterValue() {
            return parameterValue;
        }
    }
}
