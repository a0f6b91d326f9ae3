/*
 * Unlike the other listeners, the failure callback here carries an error message string, while
 * success delivers a HotShareInfo.
 */
package com.alnelix.newhotspot.hotissue.listener;

import com.alnelix.newhotspot.hotissue.model.HotShareInfo;

/**
 * 类描述:  分享接口
 */
public interface HotShareListener {
    void hotshareSuccess(HotShareInfo hotShareInfo);
    void hotshareFail(String errorMsg);
}
