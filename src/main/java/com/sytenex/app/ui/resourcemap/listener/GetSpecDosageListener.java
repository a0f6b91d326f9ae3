/*
 * Callback pair for the request that fetches the various counts: the dosage response on success,
 * or a failure call with no arguments.
 */
package com.sytenex.app.ui.resourcemap.listener;

import com.sytenex.app.ui.resourcemap.model.GetSpecDosageResp;

/**
 * 获取各种数量的监听类
 */
public interface GetSpecDosageListener {

    void getSpecDosageCompleted(GetSpecDosageResp getSpecDosageResp);

    void getSpecDosageFailed();
}
