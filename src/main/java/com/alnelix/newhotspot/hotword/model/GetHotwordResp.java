package com.alnelix.newhotspot.hotword.model;

import java.util.ArrayList;

/**
 * Reply of the hotspot service for the hot-word ranking.
 */
public class GetHotwordResp {
    private boolean success;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private ArrayList<ListBean> list;

        public ArrayList<ListBean> getList() {
            return list;
        }

        public void setList(ArrayList<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String name_zh;
            private String count;

            public String getName_zh() {
                return name_zh;
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }
        }
    }
}
