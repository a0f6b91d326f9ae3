/*
 * Callback pair for a manuscript page request: success delivers the page object, failure a
 * message.
 */
package com.dy.vertiness.douyingao.mian.listener;

import com.dy.vertiness.douyingao.mian.info.DouYinManuscriptByPageInfo;

public interface DouyinManuscriptListListener {
    void getManuscriptSuccess(DouYinManuscriptByPageInfo douYinManuscriptByPageInfo);
    void getManusciptFail(String msg);


}
