package com.dy.vertiness.broadcasts.ui.bill.info;

public class BroadcastsCensorBillReq {

    private String billColumnId;
    private String billDate;
    private String billState;
    private String billTitle;
    private int clbcensorstate;
    private PageParamBean pageParam;

    public void setBillColumnId(String billColumnId) {
        this.billColumnId = billColumnId;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public void setBillState(String billState) {
        this.billState = billState;
    }

    public void setBillTitle(String billTitle) {
        this.billTitle = billTitle;
    }

    public void setClbcensorstate(int clbcensorstate) {
        this.clbcensorstate = clbcensorstate;
    }

    public void setPageParam(PageParamBean pageParam) {
        this.pageParam = pageParam;
    }

    public static class PageParamBean {

        private String currentPage;
        private int pageSize;

        public void setCurrentPage(String currentPage) {
            this.currentPage = currentPage;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }
}
