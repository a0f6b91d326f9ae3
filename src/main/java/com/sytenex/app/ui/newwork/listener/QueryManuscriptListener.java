/*
 * Callback pair: success receives a list of HomeManuscriptResp.HomeManuscriptInfo items, and the
 * error callback carries no data.
 */
package com.sytenex.app.ui.newwork.listener;

import com.sytenex.app.ui.newwork.model.HomeManuscriptResp;

import java.util.List;

public interface QueryManuscriptListener{

    void requestManuscriptSuccess(List<HomeManuscriptResp.HomeManuscriptInfo> homeManuscriptInfoList);

    void requestManuscriptErr();
}
