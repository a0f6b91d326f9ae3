/*
 * Callback pair: success receives a PublicNotice, and error receives a String moreDataUrl.
 */
package com.sytenex.app.ui.newwork.listener;

import com.alnelix.publicnotice.model.PublicNotice;

public interface QueryNoticeListener{

    void requestNoticeSuccess(PublicNotice publicNotice);

    void requestNoticeErr(String moreDataUrl);
}
