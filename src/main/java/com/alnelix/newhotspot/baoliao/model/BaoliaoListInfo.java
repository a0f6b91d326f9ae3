package com.alnelix.newhotspot.baoliao.model;

import java.util.ArrayList;

/**
 * Reply of the hotspot service for one page of tips.
 */
public class BaoliaoListInfo {
    private ResultBean result;
    private boolean success;

    public ResultBean getResult() {
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class ResultBean {
        private ArrayList<ListBean> list;
        private int totalCount;
        private String scrollId;

        public ArrayList<ListBean> getList() {
            return list;
        }

        public void setList(ArrayList<ListBean> list) {
            this.list = list;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public String getScrollId() {
            return scrollId;
        }

        public void setScrollId(String scrollId) {
            this.scrollId = scrollId;
        }

        public static class ListBean {
            private String resource_id;
            private String submit_name;
            private String lastest_update_time;
            private String content;
            private String origin_location;
            private String from;
            private String reply;
            private String submit_head_img_url;

            public String getResource_id() {
                return resource_id;
            }

            public String getSubmit_name() {
                return submit_name;
            }

            public String getLastest_update_time() {
                return lastest_update_time;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getOrigin_location() {
                return origin_location;
            }

            public String getFrom() {
                return from;
            }

            public void setFrom(String from) {
                this.from = from;
            }

            public String getReply() {
                return reply;
            }

            public String getSubmit_head_img_url() {
                return submit_head_img_url;
            }
        }
    }
}
