package com.dy.vertiness.weixingao.ui.combination.info;

import java.util.List;

public class WeixinCombinationCensorStrategyInfo {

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

        private int cstIsStepback;
        private int cstIsNominator;

        public int getCstIsStepback() {
            return cstIsStepback;
        }

        public int getCstIsNominator() {
            return cstIsNominator;
        }
    }
}
