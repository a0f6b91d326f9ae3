package com.dy.vertiness.wailiangao.info;

import java.util.ArrayList;

public class GetManuscriptOperateResp {

    private boolean status;
    private ArrayList<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String operateTime;
        private String operateType;
        private String operateUserName;
        private String operateTargetName;

        public String getOperateTime() {
            return operateTime;
        }

        public String getOperateType() {
            return operateType;
        }

        public String getOperateUserName() {
            return operateUserName;
        }

        public String getOperateTargetName() {
            return operateTargetName;
        }
    }
}
