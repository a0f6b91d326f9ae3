package com.dy.vertiness.tonggao.main.info;

import java.util.List;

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
