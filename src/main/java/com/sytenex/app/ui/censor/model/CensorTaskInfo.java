package com.sytenex.app.ui.censor.model;

/**
 * One review task.
 */
public class CensorTaskInfo {
    private CensorTaskListResp.DataBean.ListBean data;

    public CensorTaskListResp.DataBean.ListBean getData() {
        return data;
    }
}
