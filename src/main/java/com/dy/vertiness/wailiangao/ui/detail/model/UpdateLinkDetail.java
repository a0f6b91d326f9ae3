package com.dy.vertiness.wailiangao.ui.detail.model;

public class UpdateLinkDetail {

    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String mainGuid;

        public String getMainGuid() {
            return mainGuid;
        }
    }
}
