package com.dy.vertiness.tonggao.ui.comment.info;

import java.util.List;

public class CommentInfo {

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

        private int totalCount;
        private int totalPage;
        private List<ListBean> list;

        public int getTotalCount() {
            return totalCount;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<ListBean> getList() {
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
