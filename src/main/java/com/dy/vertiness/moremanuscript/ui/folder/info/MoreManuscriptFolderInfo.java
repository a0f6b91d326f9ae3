package com.dy.vertiness.moremanuscript.ui.folder.info;

import java.util.List;

public class MoreManuscriptFolderInfo {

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

        private ListBean list;
        private String totalPage;

        public ListBean getList() {
            return list;
        }

        public String getTotalPage() {
            return totalPage;
        }

        public static class ListBean {

            private boolean checked;
            private String id;
            private String title;

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
