package com.dy.vertiness.wangyegao.ui.creuser.info;

import java.util.List;

public class WangyeCreuserInfo {

    private DataBean data;
    private boolean status;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        private List<ListBean> list;
        private int totalPage;

        public List<ListBean> getList() {
            return list;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public static class ListBean {

            private boolean checked;
            private String name;

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public String getName() {
                return name;
            }
        }
    }
}
