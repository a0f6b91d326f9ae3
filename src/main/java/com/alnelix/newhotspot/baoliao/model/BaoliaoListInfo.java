package com.alnelix.newhotspot.baoliao.model;

import java.util.ArrayList;
import java.util.List;

/**
 * TODO
 */
public class BaoliaoListInfo {
    private ResultBean result;
    private boolean success;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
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

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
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

            public void setResource_id(String resource_id) {
                this.resource_id = resource_id;
            }

            public String getSubmit_name() {
                return submit_name;
            }

            public void setSubmit_name(String submit_name) {
                this.submit_name = submit_name;
            }

            public String getLastest_update_time() {
                return lastest_update_time;
            }

            public void setLastest_update_time(String lastest_update_time) {
                this.lastest_update_time = lastest_update_time;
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

            public void setOrigin_location(String origin_location) {
                this.origin_location = origin_location;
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

            public void setReply(String reply) {
                this.reply = reply;
            }

            public String getSubmit_head_img_url() {
                return submit_head_img_url;
            }

            public void setSubmit_head_img_url(String submit_head_img_url) {
                this.submit_head_img_url = submit_head_img_url;
            }
        }
    }
}
