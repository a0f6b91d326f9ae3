package com.dy.vertiness.tonggao.ui.comment.info;

import java.util.List;

public class CommentInfo {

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

        private String totalCount;
        private String totalPage;
        private ListBean list;

        public String getTotalCount() {
            return totalCount;
        }

        public String getTotalPage() {
            return totalPage;
        }

        public ListBean getList() {
            return list;
        }

        public static class ListBean {

            private String commentTextContent;
            private String commentUserName;
            private String commentTime;

            public String getCommentTextContent() {
                return commentTextContent;
            }

            public String getCommentUserName() {
                return commentUserName;
            }

            public String getCommentTime() {
                return commentTime;
            }
        }
    }
}
