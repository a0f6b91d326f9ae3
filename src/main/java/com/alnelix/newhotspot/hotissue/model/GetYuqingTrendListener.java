/*
 * Receives a GetYuqingTrendResp on completion, or a failure call with no arguments. It sits in the
 * model package but has the same shape as the listener interfaces.
 */
package com.alnelix.newhotspot.hotissue.model;

public interface GetYuqingTrendListener {
    void requestGetYuqingTrendCompleted(GetYuqingTrendResp response);
    void requestGetYuqingTrendFailed();
}
