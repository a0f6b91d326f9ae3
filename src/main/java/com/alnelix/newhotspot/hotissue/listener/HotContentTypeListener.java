/*
 * On success, pairs a type string with its HotParamerInfo, so one implementer can handle several
 * types. Failure takes no arguments.
 */
package com.alnelix.newhotspot.hotissue.listener;

import com.alnelix.newhotspot.hotissue.model.HotParamerInfo;

/**
 * 类描述:  新闻内容接口
 */
public interface HotContentTypeListener {
    void contentTypeSuccess(String type, HotParamerInfo hotParamerInfo);
    void contentFail();
}
