package com.sytenex.app.ui.censor.model;

/**
 * Reply of the review result requests (insert, update, delete, submit).
 */
public class InsertCensorResp {
    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
