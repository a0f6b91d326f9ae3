/*
 * Callback pair: completion receives a GetReportParamResp, failure receives nothing.
 */
package com.sytenex.app.ui.newwork.listener;

import com.sytenex.app.ui.newwork.model.GetReportParamResp;

public interface GetReportParamApiListener{

    void getReportParamApiCompleted(GetReportParamResp getReportParamResp);

    void getReportParamApiFailed();
}
