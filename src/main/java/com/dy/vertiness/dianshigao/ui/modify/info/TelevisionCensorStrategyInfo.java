package com.dy.vertiness.dianshigao.ui.modify.info;

import java.util.List;

public class TelevisionCensorStrategyInfo {

    private List<DataBean> data;
    private boolean status;
    private String msg;

    public List<DataBean> getData() {
        return data;
    }

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        private int cstIsNominator;

        public int getCstIsNominator() {
            return cstIsNominator;
        }
    }
}
