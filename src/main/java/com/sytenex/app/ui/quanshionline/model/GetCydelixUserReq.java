package com.sytenex.app.ui.quanshionline.model;

/**
 * Asks for a page of the conference service's users (the caller's own id is left out).
 */
public class GetCydelixUserReq {

    private String qsuUserId;
    private PageParamBean pageParam;

    public String getQsuUserId() {
        return qsuUserId;
    }

    public void setQsuUserId(String qsuUserId) {
        this.qsuUserId = qsuUserId;
    }

    public PageParamBean getPageParam() {
        return pageParam;
    }

    public void setPageParam(PageParamBean pageParam) {
        this.pageParam = pageParam;
    }

    /** Which page and how big. */
    public static class PageParamBean {

        private int currentPage;
        private int pageSize;

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }
}
