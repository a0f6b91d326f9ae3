package com.sytenex.app.ui.censor.model;

/**
 * A page of the AI results (aiType) of a review task.
 */
public class GetVideoAIListReq {
    private String censorTaskID;
    private int aiType;
    private int currentPage;
    private int pageSize;

    public void setCensorTaskID(String censorTaskID) {
        this.censorTaskID = censorTaskID;
    }

    public void setAiType(int aiType) {
        this.aiType = aiType;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
